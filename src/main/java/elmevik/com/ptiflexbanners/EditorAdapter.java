/*
 * Binds a list of Modle items to a RecyclerView. Each item gets a view inflated from item_editor
 * that shows the item's getImageId() drawable, and a tap hands that item to the listener given at
 * construction. The list is kept by reference, so changes to it show only after the RecyclerView
 * is notified.
 */
package elmevik.com.ptiflexbanners;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter of the editor: shows each Modle's drawable and hands a tapped item to the listener.
 */
public class EditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemCLickListener {
        void onItemClick(Modle modle);
    }

    private List<Modle> mList;
    private OnItemCLickListener mListener;

    public EditorAdapter(List<Modle> list, OnItemCLickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below requires item_editor's root view to be an ImageView.
        final Modle modle = mList.get(position);
        ((ImageView) holder.itemView).setImageResource(modle.getImageId());
        // The listener is set again on every bind so that a recycled view reports the item it
        // shows now, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(modle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
