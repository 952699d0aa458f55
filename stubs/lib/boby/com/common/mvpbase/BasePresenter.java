// Stand-in for boby.com.common.mvpbase.BasePresenter (the boby common library's MVP presenter).
package boby.com.common.mvpbase;

/** Holds its view until the view is torn down. */
public class BasePresenter<V extends BaseView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }
}
