/*
 * Checks the offsets that a GridSpaceItemDecoration built with 4 and 6 gives each item under grid
 * and linear layouts in both orientations. A real RecyclerView is laid out at 1000 by 1000 with
 * 10-pixel items, so every item gets a child view. Each child's offsets are stored as text at its
 * adapter position.
 */
package app.dynamic.list;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpaceItemDecorationTest {

    /** The offsets, "left top right bottom", of count items laid out by the manager, by position. */
    private static String[] offsets(RecyclerView.LayoutManager layoutManager, int count) {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(layoutManager);
        parent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
                View view = new View(group.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // OR-ing EXACTLY with 1000 forms the same spec as makeMeasureSpec(1000, EXACTLY), since
        // the size fits in the low bits.
        parent.measure(View.MeasureSpec.EXACTLY | 1000, View.MeasureSpec.EXACTLY | 1000);
        parent.layout(0, 0, 1000, 1000);
        String[] offsets = new String[count];
        for (int i = 0; i < count; i++) {
            Rect rect = new Rect();
            View child = parent.getChildAt(i);
            new GridSpaceItemDecoration(4, 6).getItemOffsets(rect, child, parent, null);
            // Indexed by adapter position, not child index, so the expected strings follow item
            // order.
            offsets[parent.getChildAdapterPosition(child)] = rect.left + " " + rect.top + " " + rect.right + " " + rect.bottom;
        }
        return offsets;
    }

    @Test
    public void offsetsAsItsCommentsGive() {
        // Two spans and five items give rows 0-1, 2-3 and 4. In every expectation, 4 appears only
        // as a left or right offset and 6 only as a top or bottom offset.
        String[] grid = offsets(new GridLayoutManager(null, 2), 5);
        assertEquals("0 0 0 6|4 0 0 6|0 0 0 6", grid[0] + "|" + grid[1] + "|" + grid[4]);
        // Three rows laid out sideways fill columns 0-2, 3-5 and 6, so item 5 ends the second
        // column and item 6 sits alone in the last.
        String[] partlyFilled = offsets(new GridLayoutManager(null, 3, RecyclerView.HORIZONTAL, false), 7);
        assertEquals("4 6 0 0|4 6 4 0", partlyFilled[5] + "|" + partlyFilled[6]);
        // In both linear cases only the last item gets the far-side offset: bottom 6 vertically,
        // right 4 horizontally.
        String[] linear = offsets(new LinearLayoutManager(null), 3);
        assertEquals("4 6 4 0|4 6 4 6", linear[1] + "|" + linear[2]);
        String[] horizontal = offsets(new LinearLayoutManager(null, RecyclerView.HORIZONTAL, false), 3);
        assertEquals("4 6 0 6|4 6 4 6", horizontal[1] + "|" + horizontal[2]);
    }
}
