/*
 * Static helpers that find the EndlessLoadingFooter inside a RecyclerView whose adapter is an
 * EndlessRecyclerViewAdapter and read or change its state. With any other adapter they change
 * nothing, and the getter reports Normal. The full setter also decides whether a footer belongs at
 * all, reuses or creates it, wires the retry click and scrolls it into view. The short setter only
 * updates a footer that is already attached.
 */
package com.dramerix.androidwidget.endlessrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndlessRecyclerViewStateUtils {


    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                   EndlessLoadingFooter.State state, View.OnClickListener errClickListener) {
        // Skips all work once the activity is gone or closing, since a new footer would be created
        // with it as context.
        if (instance == null || instance.isFinishing()) {
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof EndlessRecyclerViewAdapter) {
            EndlessRecyclerViewAdapter endlessAdapter = (EndlessRecyclerViewAdapter) outerAdapter;
            // Fewer inner items than one page means there are no more pages. For example, pageSize
            // 20 with 12 items removes the footer and stops here.
            if (endlessAdapter.getInnerAdapter().getItemCount() < pageSize) {
                endlessAdapter.removeFooterView();
                return;
            }

            EndlessLoadingFooter footView;
            // Reuses the attached footer, else the one removed last, else a new one, so a footer
            // taken off and put back keeps its state.
            if (endlessAdapter.getFooterViewsCount() > 0) {
                footView = (EndlessLoadingFooter) endlessAdapter.getFooterView();
            } else {
                if (endlessAdapter.getLastFootView() != null) {
                    footView = (EndlessLoadingFooter) endlessAdapter.getLastFootView();
                } else {
                    footView = new EndlessLoadingFooter(instance);
                }
                endlessAdapter.addFooterView(footView);
            }

            footView.setState(state);
            // setState leaves the listener in place for this state, so the retry handler set here
            // stays until another state clears it.
            if (state == EndlessLoadingFooter.State.NetWorkError) {
                footView.setOnClickListener(errClickListener);
            }

            // Only Loading and NetWorkError scroll to the last adapter position, which brings the
            // footer into view.
            if (state != EndlessLoadingFooter.State.Normal && state != EndlessLoadingFooter.State.TheEnd) {
                recyclerView.scrollToPosition(endlessAdapter.getItemCount() - 1);
            }
        }
    }

    public static EndlessLoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        // Returned when there is no endless adapter or no footer attached.
        EndlessLoadingFooter.State state = EndlessLoadingFooter.State.Normal;
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof EndlessRecyclerViewAdapter) {
            EndlessRecyclerViewAdapter endlessAdapter = (EndlessRecyclerViewAdapter) outerAdapter;

            if (endlessAdapter.getFooterViewsCount() > 0) {
                EndlessLoadingFooter footView = (EndlessLoadingFooter) endlessAdapter.getFooterView();
                state = footView.getState();
            }
        }
        return state;
    }

    public static void setFooterViewState(RecyclerView recyclerView, EndlessLoadingFooter.State state){
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof EndlessRecyclerViewAdapter) {
            EndlessRecyclerViewAdapter endlessAdapter = (EndlessRecyclerViewAdapter) outerAdapter;
            // Unlike the Activity overload, this never adds a footer, sets a listener or scrolls.
            if (endlessAdapter.getFooterViewsCount() > 0) {
                EndlessLoadingFooter footView = (EndlessLoadingFooter) endlessAdapter.getFooterView();
                footView.setState(state);
            }
        }
    }
}
