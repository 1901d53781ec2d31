/*
 * Adds spacing around RecyclerView items. getItemOffsets picks offsetGrid or offsetLinear by
 * layout manager, and checks grid first because GridLayoutManager extends LinearLayoutManager. Any
 * other layout manager leaves the offsets untouched, and onDraw draws nothing extra.
 */
package app.dynamic.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;  // 每个item的左右间隔
    public final int verticalSpacing;  // 每个item的上下间隔

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    private void offsetGrid(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int itemCount = layoutManager.getItemCount();
        // Number of items in the final partial row or column; 0 when every row is full.
        int lastRowCount = itemCount % spanCount;
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // 位置对 spanCount 取余为 1 的格子左边的间隔为 horizontalSpacing，其余为 0
            if (childAdapterPosition % spanCount == 1) {
                outRect.left = horizontalSpacing;
            } else {
                outRect.left = 0;
            }

            // 格子右边的间隔都是 0
            outRect.right = 0;
            // 格子下面的间隔为 verticalSpacing，上面的间隔为 0
            outRect.bottom = verticalSpacing;
            outRect.top = 0;
        } else {
            // 当格子填满 spanCount 的行数时，最后一列的格子的右边的间隔为 horizontalSpacing
            if (lastRowCount == 0 && childAdapterPosition > (itemCount - spanCount) - 1) {
                outRect.right = horizontalSpacing;
            } else if (lastRowCount != 0 && childAdapterPosition > (itemCount - lastRowCount)
                    - 1) {
                // 当格子没有填满 spanCount 的行数时，最后一列凌乱的格子的右边的间隔为 horizontalSpacing
                outRect.right = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    private void offsetLinear(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Only the last item also gets a bottom gap, so the list ends with spacing; the other
            // items get top and side gaps.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.right = outRect.left = horizontalSpacing;
        } else {
            // The horizontal case mirrors the vertical one: the last item alone gets a right gap.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.bottom = outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            offsetGrid(outRect, view, parent, state);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            offsetLinear(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
