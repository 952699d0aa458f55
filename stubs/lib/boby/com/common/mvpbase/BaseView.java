// Stand-in for boby.com.common.mvpbase.BaseView (the boby common library's MVP view).
package boby.com.common.mvpbase;

import boby.com.common.handler.runable.Action;

public interface BaseView {
    void dismissLoadingDialog();

    void showLoadingDialog(String message);

    void showErrorDialog(int code, String message);

    void showTipDialog(String message);

    void showSuccess(Action action, String message);

    void showSuccess(String message);
}
