/*
 * Callbacks the countdown timer uses: context, ending the test, and elapsed seconds.
 */
package app.quiz2;

import android.content.Context;

public interface TestHost {

	public abstract Context getContext();

	public abstract void finishTest();

	public abstract void setElapsed(int elapsedSeconds);

}
