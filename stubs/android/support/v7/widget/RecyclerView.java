// Stand-in for the Android support library's RecyclerView: a ListView fed by a RecyclerView-style adapter.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private LayoutManager layoutManager;
    private Wrapper wrapper;

    public RecyclerView(Context context) {
        super(context);
        setDivider(null);
        setDividerHeight(0);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
    }

    public void setAdapter(Adapter adapter) {
        wrapper = new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    /**
     * Any layout manager gives the same vertical list; only whether one is set matters, since
     * getCount shows no rows without it.
     */
    public void setLayoutManager(LayoutManager lm) {
        layoutManager = lm;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void addItemDecoration(ItemDecoration d) {
        decorations.add(d);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration d : decorations) {
            d.onDraw(canvas, this);
        }
        super.dispatchDraw(canvas);
    }

    private class Wrapper extends BaseAdapter {
        private final Adapter adapter;

        Wrapper(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return layoutManager == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Always asks for view type 0 and reuses any recycled row, whereas the library
                // asks getItemViewType and reuses only rows of the same type.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }
}
