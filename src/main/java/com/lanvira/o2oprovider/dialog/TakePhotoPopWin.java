/*
 * A full-screen popup over a translucent black background that lists the given strings and reports
 * the one the user taps. The constructor inflates the layout and binds the list to a RecyclerView
 * through MyAdapter. It then wires the cancel button and the item clicks. It also closes the popup
 * when the user lifts a finger above the pop_layout panel.
 */
package com.lanvira.o2oprovider.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvira.o2oprovider.R;

import java.util.List;

public class TakePhotoPopWin extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private Context mContext;
    private View view;
    private MyAdapter myAdapter;
    private List<String> mDatas;
    private RecyclerView recyclerView;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * Receives the tapped string. A null listener makes item taps do nothing, so set it before the
     * popup is shown.
     */
    private TakePhotoPopWin.onYesOnclickListener yesOnclickListener;

    public TakePhotoPopWin(Context context, List<String> list) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.choose_map, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.choose_map_rv);


        mDatas = list;
        myAdapter = new MyAdapter(mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(myAdapter);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (yesOnclickListener != null) {

                    // This reads from the constructor's list, the same list given to the adapter,
                    // so position maps straight to the row shown. The popup stays open after this
                    // call.
                    yesOnclickListener.onYesClick(list.get(position));
                }
            }
        });

        setOutsideTouchable(true);
        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured relative to pop_layout's parent, while the event's y is
                // relative to the root view, so the check needs pop_layout to sit directly in the
                // root. For example, with the panel top at 1200 px, a release at y=800 dismisses
                // the popup and a release at y=1300 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                // Returning true consumes every touch on the root view, including those that do
                // not dismiss.
                return true;
            }
        });
        setContentView(view);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.take_photo_anim_map);
    }

    /**
     * Binds each string to the item_pop_tv text view of one row.
     */
    class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(@Nullable List<String> data) {
            super(R.layout.item_take_photo_pop, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_pop_tv, item);
        }
    }

    public interface onYesOnclickListener {

        void onYesClick(String home);
    }

}
