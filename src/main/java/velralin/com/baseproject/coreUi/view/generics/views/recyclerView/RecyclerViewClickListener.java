/*
 * Receives the clicked row's item together with its position in the list.
 */
package velralin.com.baseproject.coreUi.view.generics.views.recyclerView;

/** Click on one row of a {@link BaseRecyclerViewAdapter}. */
public interface RecyclerViewClickListener<T> {
    void onItemClick(T item, int position);
}
