/*
 * Binds each commodity record to one row of a recyclable list, showing its code, name, sales,
 * stock, price, listing date and type label, with its picture loaded through Glide. The record's
 * status decides which of two action areas appears and how its button reads and looks. Taps on
 * either button are passed on as child clicks, so the hosting screen acts on them by view id.
 */
package com.lanvira.o2oprovider.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.glide.GlideApp;
import com.lanvira.o2oprovider.model.CommListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityListAdapter extends BaseQuickAdapter<CommListBean, BaseViewHolder> {

    private int status;
    /**
     * The status argument is kept in a field, while each row's display follows the record's own
     * status.
     */
    public CommodityListAdapter(@Nullable List<CommListBean> data, int status) {
        super(R.layout.item_comm_list, data);
        this.status = status;
    }


    @Override
    protected void convert(BaseViewHolder helper, CommListBean item) {

        // A HashMap accepts one null key, so a record whose type is null gets an empty label here
        // instead of a lookup miss.
        Map<Integer, String> typeMap = new HashMap<>();
        typeMap.put(0, "本地生活商品");
        typeMap.put(1, "拼团商品");
        typeMap.put(null, "");

        helper.setText(R.id.home_list_order_number, "商品编号：" + item.getGoodsCode())
                .setText(R.id.home_list_goods_name, item.getGoodsName())
                .setText(R.id.home_list_number, "已售：" + item.getQuantitySold() + "    库存：" + item.getQuantityStock())
                .setText(R.id.home_list_money, "￥" + item.getPlatformPrice())
                .setText(R.id.home_list_date, "上架日期：" + item.getOnLineTime())
                .setText(R.id.commodity_identification, "  " + typeMap.get(item.getType()) + "  ");
        // getType() can be null, so it is checked before unboxing to avoid a NullPointerException.
        // Rows are recycled, so other types set the layout's own label back.
        if (item.getType() != null && item.getType() == 1) {
            helper.setText(R.id.commodity_price, "拼团金额");
        } else {
            helper.setText(R.id.commodity_price, "平台价");
        }

        // Statuses 2 and 3 show the xj_rl area and remove sj_button from the layout, and all other
        // statuses do the reverse, so only one action area shows per row.
        if (item.getStatus() == 2 || item.getStatus() == 3) {
            helper.setVisible(R.id.xj_rl, true);
            helper.setGone(R.id.sj_button, false);
        } else {
            helper.setVisible(R.id.sj_button, true);
            helper.setGone(R.id.xj_rl, false);
        }

        // Statuses 1 and 3 are pending requests, so their button is made unclickable and given the
        // white background; statuses 0 and 2 get a clickable button with its own background.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.sj_button, "申请上架");
                TextView sjTv = helper.getView(R.id.sj_button);
                sjTv.setClickable(true);
                sjTv.setBackgroundResource(R.drawable.the_rounded_background_sj);
                break;
            case 1:
                helper.setText(R.id.sj_button, "上架申请中");
                TextView sj1Tv = helper.getView(R.id.sj_button);
                sj1Tv.setClickable(false);
                sj1Tv.setBackgroundResource(R.drawable.the_rounded_background_button_white);
                break;
            case 2:
                helper.setText(R.id.xj_button, "申请下架");
                TextView xjTv = helper.getView(R.id.xj_button);
                xjTv.setClickable(true);
                xjTv.setBackgroundResource(R.drawable.the_rounded_background_xj);
                break;
            case 3:
                helper.setText(R.id.xj_button, "下架申请中");
                TextView xj1Tv = helper.getView(R.id.xj_button);
                xj1Tv.setClickable(false);
                xj1Tv.setBackgroundResource(R.drawable.the_rounded_background_button_white);
                break;
        }

        ImageView imageView = helper.getView(R.id.home_list_iv);
        // Glide is tied to the adapter's context.
        GlideApp.with(mContext)
                .load(item.getPictureUrl())
                .into(imageView);

        // Both ids are registered on every bind, including the hidden one.
        helper.addOnClickListener(R.id.xj_button);
        helper.addOnClickListener(R.id.sj_button);
    }

}
