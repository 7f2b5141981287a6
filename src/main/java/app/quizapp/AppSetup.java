package app.quizapp;

import java.util.HashMap;
import java.util.Map;

import app.bible.AppSettings;

/**
 * The app's one configuration: the AppSettings that every screen gets, and the screens that the
 * players and lists open by key (11 question player, 100 exam player, 101 topic tests, 102 results;
 * the topic types 12, 14 and 41 to 44 open the question player).
 */
public final class AppSetup {

    public static final AppSettings SETTINGS = new AppSettings();

    public static final Map<Integer, Class> SCREENS = new HashMap<>();

    static {
        // The real exams entry of the test-type menu shows only when this is set.
        SETTINGS.setRealExamsShown(true);
        // Simple mode sends the simulator, the topic pick and the real exams through the ad gate.
        SETTINGS.getDisplayMode().useSimpleMode();
        // The question player for plain tests and every topic type; its results.
        for (int key : new int[] {11, 12, 14, 41, 42, 43, 44}) SCREENS.put(key, QuestionPlayer.class);
        // The tests of a topic, which the players open after one of its tests.
        SCREENS.put(101, TopicTestsScreen.class);
        SCREENS.put(102, ResultsScreen.class);
        // The subject of the main menu's share.
        SETTINGS.setTitle("Test de oposiciones");
        // The address of the PC version: the main menu shows its button only when there is one.
        SETTINGS.setPcVersionUrl("https://apps.microsoft.com/search?query=test%20de%20oposiciones");
        // The exam simulator, the whole test against the clock.
        SCREENS.put(100, ExamPlayer.class);
    }

    private AppSetup() {
    }
}
