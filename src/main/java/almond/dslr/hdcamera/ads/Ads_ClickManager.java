/*
 * Makes every row of a RecyclerView clickable without help from the adapter. Each child view gets
 * one shared listener when it is attached. A click looks up that view's holder and passes its
 * adapter position to the registered OnItemClickListener. Create one with addTo, then set the
 * listener; the setter returns this so calls can be chained.
 */
package almond.dslr.hdcamera.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView row clicks: a tap on any row reports that row's adapter position.
 */
public class Ads_ClickManager {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private Ads_ClickManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows are recycled, so the listener is set again on every attach; this replaces
                // any click listener set on the row view elsewhere.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored.
            if (onItemClickListener != null) {
                int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
                onItemClickListener.onItemClicked(recyclerView, position, view);
            }
        }
    };

    public static Ads_ClickManager addTo(RecyclerView recyclerView) {
        return new Ads_ClickManager(recyclerView);
    }

    public Ads_ClickManager setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
