/*
 * Receives either a failure message string or a Result object.
 */
package callbacks;

import results.Result;

public abstract class ResultCallback {
    public abstract void onFailure(String str);

    public abstract void onResult(Result result);
}
