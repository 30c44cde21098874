/*
 * Callback that receives the View it should act on.
 */
package callbacks;

import android.view.View;

public interface ViewHandler {
    void handle(View view);
}
