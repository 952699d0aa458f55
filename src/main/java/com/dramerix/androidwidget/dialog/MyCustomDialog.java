/*
 * Builds a dialog from one inflated layout with a title bar, a scrolling message, three button
 * slots and a list area. It is configured through chained setters that each return the same
 * instance. restoreUI hides the title bar and the button area; setting a title, or a left or right
 * button, makes its part visible again. setItems switches to list mode, which hides the button
 * area, message and icon. A button click runs its listener, then dismisses unless the two-argument
 * constructor turned that off; a list click always dismisses. show() does nothing while the dialog
 * is already showing.
 */
package com.dramerix.androidwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerix.androidwidget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框.
 *
 * 布局由两部分组成, 上面的内容显示区, 下面的按钮显示区(有三个按钮位置).
 * 内容显示区, 又可显示一个图标和标题文字.
 */
public class MyCustomDialog extends Dialog {

    /**
     * Holds this instance. Setters return it, and listeners dismiss through it, so inside the
     * anonymous classes it refers to the same dialog as MyCustomDialog.this.
     */
    private MyCustomDialog mInstances = null;
    private Context mContext;

    private ListView mListView;
    private MyCustomDialogListAdapter mAdapter;
    private OnItemSelectListener mListListener;
    /**
     * The list the adapter reads. setItems fills it with copies of the caller's items.
     */
    private List<String> mListdata = new ArrayList<String>();

    private View mView;                              // root view
    private LinearLayout mLlayoutListRoot;            // 列表根布局
    private LinearLayout mLlayoutTitle;               // 标题栏布局
    private LinearLayout mLlayoutBottomRoot;          // 按钮根布局

    private ImageView mIvIcon;                        // 标题栏左边的图标
    private TextView mTvTitle;                       // 标题栏的标题文字
    private ScrollView mSvContent;                    // 标题栏下面的内容
    private TextView mTvMessage;                     // 标题栏下面的内容的文字

    private TextView mTvLeftButton;   // 最下面显示的左按钮
    private TextView mTvRightButton;  // 最下面显示的右按钮
    private TextView mTvLongButton;   // 最下面显示的一个长按钮

    private WindowManager.LayoutParams lp;

    private boolean isNeedDismissAfterClick = true; //点击了Button后,是否要dismiss dialog,默认是dismiss


    public MyCustomDialog(Context context) {
        super(context, R.style.VersionDialogTheme);
        init(context);
    }

    /**
     * Passing false keeps the dialog open after any button click; each button's listener then
     * decides whether to dismiss.
     */
    public MyCustomDialog(Context context, boolean isNeedDismissAfterClick) {
        super(context, R.style.VersionDialogTheme);
        this.isNeedDismissAfterClick = isNeedDismissAfterClick;
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        // Assigned before createDialog, so every setter and listener can return or dismiss through
        // it.
        this.mInstances = this;
        createDialog();
    }

    private void createDialog() {
        mView = View.inflate(mContext,
                R.layout.dialog_custom_layout_new, null);

        mLlayoutTitle = (LinearLayout) mView
                .findViewById(R.id.custom_dialog_llayout_title);

        // title and message
        mTvTitle = (TextView) mView.findViewById(R.id.custom_dialog_title);
        mSvContent = (ScrollView) mView.findViewById(R.id.custom_dialog_sv_content);
        mTvMessage = (TextView) mView.findViewById(R.id.custom_dialog_content);
        mIvIcon = (ImageView) mView.findViewById(R.id.custom_dialog_icon);

        mLlayoutBottomRoot = (LinearLayout) mView
                .findViewById(R.id.custom_dialog_llayout_bottom_root);

        // button
        mTvLeftButton = (TextView) mView.findViewById(R.id.custom_dialog_tv_left_button);
        mTvRightButton = (TextView) mView.findViewById(R.id.custom_dialog_tv_right_button);
        mTvLongButton = (TextView) mView.findViewById(R.id.custom_dialog_tv_long_button);

        // listview
        mLlayoutListRoot = (LinearLayout) mView.findViewById(R.id.custom_dialog_llayout_list_root);
        mListView = (ListView) mView.findViewById(R.id.custom_dialog_listview);

        // Hides the title bar and buttons before the view is attached; the setters reveal them
        // later.
        restoreUI();
        setContentView(mView);

        // The window attributes are changed after setContentView: the dialog is centred and fully
        // opaque.
        lp = this.getWindow().getAttributes();
        // 设置居中
        lp.gravity = Gravity.CENTER;
        // 设置对话框背景透明度:0全部透明; 1:不透明
        lp.alpha = 1.0f;
        this.getWindow().setAttributes(lp);

        // List mode turns outside-touch cancelling back on.
        this.setCanceledOnTouchOutside(false);  //点击外部, 不能dismiss
    }

    /**
     * Governs cancelling with the back key only; outside-touch cancelling is set separately.
     */
    public MyCustomDialog setCancelableWithBack(boolean isNeedPressBackKey){
        this.setCancelable(isNeedPressBackKey);
        return mInstances;
    }
    /**
     * 默认不显示标题栏,底部按钮
     */
    private void restoreUI() {
        // 标题栏默认不显示
        mLlayoutTitle.setVisibility(View.GONE);
        mTvTitle.setText("");

        // 底部按钮区域默认不显示
        mLlayoutBottomRoot.setVisibility(View.GONE);
        mTvLeftButton.setVisibility(View.GONE);
        mTvRightButton.setVisibility(View.GONE);
        mTvLongButton.setVisibility(View.GONE);
    }

    // icon
    public MyCustomDialog setIcon(int IconID) {
        // The resource becomes the icon's background, not its image; list mode hides the icon
        // again.
        mIvIcon.setVisibility(View.VISIBLE);
        mIvIcon.setBackgroundResource(IconID);
        return mInstances;
    }

    // title
    public MyCustomDialog setTitleMsg(int titleResId) {
        return setTitleMsg(getString(titleResId));
    }

    public MyCustomDialog setTitleMsg(String title) {
        mLlayoutTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return mInstances;
    }

    // message
    public MyCustomDialog setMessage(int messageResId) {
        return setMessage(getString(messageResId));
    }

    public MyCustomDialog setMessage(String message) {
        // Sets only the text. The visibility of the scrolling area is left as the layout defines
        // it, except that list mode hides it.
        mTvMessage.setText(message);
        return mInstances;
    }

    // left button
    public MyCustomDialog setLeftButton(int nameResId, final OnBtnClickListener l) {
        return setLeftButton(getString(nameResId), l);
    }

    /**
     * Each call replaces the previous click listener. With a null listener the button only
     * dismisses, or does nothing when dismissing is turned off.
     */
    public MyCustomDialog setLeftButton(String name, final OnBtnClickListener l) {
        mLlayoutBottomRoot.setVisibility(View.VISIBLE);
        mTvLeftButton.setVisibility(View.VISIBLE);
        mTvLeftButton.setText(name);

        mTvLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mTvLeftButton);
                }
                if (isNeedDismissAfterClick) {
                    mInstances.dismiss();
                }
            }
        });
        return mInstances;
    }

    // right button
    public MyCustomDialog setRightButton(int nameResId, final OnBtnClickListener l) {
        return setRightButton(getString(nameResId), l);
    }

    public MyCustomDialog setRightButton(String name, final OnBtnClickListener l) {
        mLlayoutBottomRoot.setVisibility(View.VISIBLE);
        mTvRightButton.setVisibility(View.VISIBLE);
        mTvRightButton.setText(name);
        mTvRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mTvRightButton);
                }
                if (isNeedDismissAfterClick) {
                    mInstances.dismiss();
                }
            }
        });
        return mInstances;
    }

    // right green button
    public MyCustomDialog setRightButtonGreen(int nameResId, final OnBtnClickListener l) {
        return setRightButtonGreen(getString(nameResId), l);
    }

    /**
     * Restyles only the right button's colours and then delegates. The green style stays for any
     * later setRightButton call on this instance.
     */
    public MyCustomDialog setRightButtonGreen(String name, final OnBtnClickListener l) {
        // 设置绿色按钮
        mTvRightButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_custom_dialog_new_btn_white));
        mTvRightButton.setBackgroundResource(R.drawable.custom_dialog_new_btn_right_selector_green);

        return setRightButton(name, l);
    }


    // long button
    public MyCustomDialog setLongButton(int nameResId, final OnBtnClickListener l) {
        return setLongButton(getString(nameResId), l);
    }

    /**
     * Unlike the left and right setters, this does not change the bottom container's visibility.
     */
    public MyCustomDialog setLongButton(String name, final OnBtnClickListener l) {
        mTvLongButton.setVisibility(View.VISIBLE);
        mTvLongButton.setText(name);

        mTvLongButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mTvLongButton);
                }
                if (isNeedDismissAfterClick) {
                    mInstances.dismiss();
                }
            }
        });
        return mInstances;
    }

    // list
    public MyCustomDialog setItems(String[] items, OnItemSelectListener l) {
        // Replaces the previous items. A null array throws in the loop below.
        mListdata.clear();
        for(String data:items){
            mListdata.add(data);
        }
        mListListener = l;
        showListView();
        return mInstances;
    }

    // list
    public MyCustomDialog setItems(List<String> listdata, OnItemSelectListener l) {
        mListdata.clear();
        // Copies the caller's elements, so later changes to listdata do not reach the adapter.
        mListdata.addAll(listdata);
        mListListener = l;

        showListView();
        return mInstances;
    }

    private void showListView() {
        // List mode allows cancelling by an outside touch, overriding the setting from
        // createDialog.
        setCanceledOnTouchOutside(true);

        // 隐藏其它不必要显示的UI
        mLlayoutBottomRoot.setVisibility(View.GONE);
        mSvContent.setVisibility(View.GONE);
        mIvIcon.setVisibility(View.GONE);
        // The title is centred and turned blue; these changes persist on this instance.
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(mContext.getResources().getColor(
                R.color.custom_dialog_title_text_blue));

        //显示 ListView
        mLlayoutListRoot.setVisibility(View.VISIBLE);
        // A new adapter is created on each call, over the same mListdata list.
        mAdapter = new MyCustomDialogListAdapter(mContext, mListdata);  //新建适配器
        mListView.setAdapter(mAdapter);   //设置listview 适配器

        //处理 list 项点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the button listeners, this one is called without a null check. The dialog
                // dismisses after every selection, whatever isNeedDismissAfterClick says.
                mListListener.select(position);
                mInstances.dismiss();
            }
        });
    }

    private String getString(int ResId){
        return mContext.getResources().getString(ResId);
    }

    /**
     * 防止重复弹出
     */
    @Override
    public void show() {
        // Calls made while the dialog is already visible are ignored.
        if (!isShowing()) {
            super.show();
        }
    }

    // button click listener
    public interface OnBtnClickListener {
        void onClick(View v);
    }

    // list item click listener
    public interface OnItemSelectListener {
        void select(int position);
    }
}
