package app.bible;

import android.app.Activity;

/**
 * The online address of a question's chapter in the source text of a test's book (its topic).
 */
public class ChapterLinks {

    private int bookId;

    public ChapterLinks(Activity activity, int bookId, AppSettings settings) {
        this.bookId = bookId;
    }

    /**
     * For example book 1, topic 2 and chapter 3 give AppConfig.SOURCE_URL + "1/2/3".
     */
    public String buildUrl(int topicId, int chapter) {
        return AppConfig.SOURCE_URL + bookId + "/" + topicId + "/" + chapter;
    }
}
