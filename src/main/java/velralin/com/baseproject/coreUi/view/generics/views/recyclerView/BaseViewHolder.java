/*
 * Generic row holder that routes binding through preOnBind to the subclass's onBind.
 */
package velralin.com.baseproject.coreUi.view.generics.views.recyclerView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a {@link BaseRecyclerViewAdapter}: the adapter hands it the row's item
 * through preOnBind, and the subclass draws the item in onBind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The position stops here; a subclass that needs it overrides this and calls onBind itself.
     */
    public void preOnBind(T item, int position) {
        onBind(item);
    }

    public abstract void onBind(T item);
}
