/*
 * Stand-in for the ads SDK's banner view, plain and offline: a grey strip that says "Ad" once
 * loaded, with the lifecycle calls the screens make.
 */
package N0;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class LifecycleHook extends TextView {
    public boolean paused;
    public boolean destroyed;

    public LifecycleHook(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void load() {
        setText("Ad");
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        setText("");
    }
}
