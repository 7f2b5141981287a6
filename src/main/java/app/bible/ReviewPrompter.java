/*
 * Asks the Play in-app review API for a review flow once the count passes
 * AppConfig.MIN_REVIEW_COUNT, then launches the flow when the request completes. Both steps run
 * asynchronously through Task completion listeners.
 */
package app.bible;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public abstract class ReviewPrompter {

    private static void onReviewFlowDone(Task task){

        // Nothing to do once the review flow has finished.

    }

    private static void launchReview(ReviewManager manager, Activity activity, Task<ReviewInfo> request) {

        // A failed request ends here silently, and no flow is shown.
        if (request.isSuccessful()) {

            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();

            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task ->

                    ReviewPrompter.onReviewFlowDone(task)

            );

        }

    }

    public static void requestReview(Activity activity, int report_count){

        // The count must be strictly greater than the minimum.
        if (report_count > AppConfig.MIN_REVIEW_COUNT) {

            ReviewManager manager = ReviewManagerFactory.create(activity);

            Task<ReviewInfo> request = manager.requestReviewFlow();

            request.addOnCompleteListener(task ->

                    ReviewPrompter.launchReview(manager, activity, task));

        }

    }

}
