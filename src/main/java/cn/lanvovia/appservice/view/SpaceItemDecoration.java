/*
 * Gives each RecyclerView item fixed left, right and bottom offsets, and gives a top offset only
 * to the item at layout position 0, so the gap between neighbouring items comes from bottom
 * offsets alone.
 */
package cn.lanvovia.appservice.view;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
      int mlspace;
       int mrspace;
    int muspace;
    int mdspace;

    /**
     * Arguments run left, right, top, bottom, and each is copied into outRect as given, in pixels.
     */
    public SpaceItemDecoration(int lspace,int rspace,int uspace,int dspace){
        mlspace=lspace;
        mrspace=rspace;
        muspace=uspace;
        mdspace=dspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left=mlspace;
        outRect.right=mrspace;
        outRect.bottom=mdspace;

        // Add top margin only for the first item
        if(parent.getChildLayoutPosition(view) == 0)
            outRect.top = muspace;
        else
            outRect.top = 0;
    }
}
