/*
 * Stand-in for the RecyclerView view holder that DispatchTask case 25 animates; the app never
 * starts this case.
 */
package itemanim;

import android.view.View;

public class ItemHolder {
    public View itemView;
}
