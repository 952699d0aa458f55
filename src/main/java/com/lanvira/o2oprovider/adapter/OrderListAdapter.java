/*
 * Binds a mixed order list in which order headers, goods lines and write-off code lines each use
 * their own layout; a fourth layout is also registered. convert switches on the holder's view
 * type, and for goods lines it also switches on receive mode, order status and delivery number,
 * turning many views VISIBLE or GONE through small show and write helpers. In group-buy mode a
 * goods line can open a shipping dialog that posts the company and number through Api2, then
 * updates both the visible row and the matching items in mData. The adapter keeps one shared draft
 * of the dialog inputs and a CompositeDisposable of pending requests that unDisposable cancels.
 * Tip dialogs close themselves after 1200 ms.
 */
package com.lanvira.o2oprovider.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.weight.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.dialog.LoginOutDialog;
import com.lanvira.o2oprovider.glide.GlideApp;
import com.lanvira.o2oprovider.model.DeliverGoodsBody;
import com.lanvira.o2oprovider.model.OrderListOneBean;
import com.lanvira.o2oprovider.model.OrderListThreeBean;
import com.lanvira.o2oprovider.model.OrderListTwoBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;
import com.lanvira.o2oprovider.utils.ClipBoardUtil;
import com.lanvira.o2oprovider.utils.WechatMiniProgramShareManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Holders are recycled between rows, so each bind has to set the visibility of every view it
 * touches. Otherwise a view hidden or shown for an earlier item would stay that way for the next
 * one.
 */
public class OrderListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * View-type keys, each mapped to a layout in the constructor. The value returned by an
     * entity's getItemType picks which layout and which case in convert is used.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    /**
     * Mini program id passed to WechatMiniProgramShareManager when the look-express button is
     * tapped.
     */
    public static final String EXPRESS_100_MINI_PROGRAM_ID = "gh_a63a83fbf60a";
    /**
     * Draft of the shipping dialog inputs. Cancel saves what was typed and the next dialog starts
     * from it. A success or failure response clears it. It is one pair for the whole adapter, so a
     * draft left on one order prefills the dialog opened for any other order.
     */
    private String expressCompanyName = "";
    private String expressCompanyId = "";
    /**
     * Holds the header item bound most recently. Each TYPE_ONE bind overwrites it, which is why
     * the click listener captures a local copy of the order code instead of reading this field.
     */
    private OrderListOneBean oneBean;
    /***
     * 订单类型
     */
    // 社区自提
    public static final String ORDER_TYPE_COMMUNITY_SELF_DELIVERY = "1";
    // 店铺消费
    public static final String ORDER_TYPE_SHOP_CONSUMPTION = "0";
    // 社区拼团
    public static final String ORDER_TYPE_COMMUNITY_GROUP = "3";
    // 在线充值
    public static final String ORDER_TYPE_ONLINE_RECHARGE = "4";
    // 上门服务
    public static final String ORDER_TYPE_DOOR_TO_DOOR_SERVICE = "5";
    /**
     * 上下文
     */
    private Context context;
    /**
     * Dismissed by dismissLoadingDialog. No code here assigns it, so while it stays null that call
     * does nothing.
     */
    private TipDialog tipDialog;
    /**
     * Created lazily by addDisposable and cancelled as a group by unDisposable.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The context passed here is only used for the Activity finishing checks around tip dialogs.
     * Dialogs and views are built with the base adapter's mContext.
     */
    public OrderListAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Binds TYPE_ONE through TYPE_FOUR to their item layouts. convert has a case for only the
        // first three.
        addItemType(TYPE_ONE, R.layout.item_order_one);
        addItemType(TYPE_TWO, R.layout.item_order_two);
        addItemType(TYPE_THREE, R.layout.item_order_three);
        addItemType(TYPE_FOUR, R.layout.item_order_four);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {

            case TYPE_ONE:
                // Header row: shows the order code, paid amount and a delivery label, and opens
                // the order detail page on tap.
                oneBean = (OrderListOneBean) item;
                helper.setText(R.id.order_item_id, "订单号:" + oneBean.getOrderCode());
                helper.setText(R.id.order_item_price, "￥" + oneBean.getPaidAmount());
                // Maps receive mode to a label: "0" shop, "1" self pickup, "4" recharge, "5" home
                // service. Every other value, "3" included, falls to the group-buy label.
                if (oneBean.getReceiveMode().equals("0")) {
                    helper.setText(R.id.order_item_type, "到店消费");
                } else if (oneBean.getReceiveMode().equals("1")) {
                    helper.setText(R.id.order_item_type, "社区自提");
                } else if (oneBean.getReceiveMode().equals("4")) {
                    helper.setText(R.id.order_item_type, "在线充值");
                } else if (oneBean.getReceiveMode().equals("5")) {
                    helper.setText(R.id.order_item_type, "上门服务");
                } else {
                    helper.setText(R.id.order_item_type, "社区拼团");
                }
                // Copied to a local so that each row's click opens its own order, not whatever
                // oneBean holds when the tap happens.
                String oneOrderCode = oneBean.getOrderCode();
                helper.itemView.setOnClickListener(v->{
                    ChatWebviewActivity.show(mContext, "order/order-detail?id="+oneOrderCode);
                });
                break;
            case TYPE_TWO:
                // Goods row: the image, name, price and count are always filled. The location,
                // express and ship-button blocks are then chosen from receive mode, canDelivery,
                // order status and delivery number.
                OrderListTwoBean twoBean = (OrderListTwoBean) item;
                RoundImageView pictureUrl = helper.getView(R.id.order_item_picture);
                GlideApp.with(mContext).load(twoBean.getPictureUrl()).into(pictureUrl);
                helper.setText(R.id.order_item_name, twoBean.getGoodsName());
                helper.setText(R.id.order_item_price, "￥" + twoBean.getPaidAmount());
                helper.setText(R.id.order_item_number, "数量:" + twoBean.getCount());
                // 社区自提 上门服务

                if (twoBean.getReceiveMode().equals(ORDER_TYPE_COMMUNITY_SELF_DELIVERY)
                        || twoBean.getReceiveMode().equals(ORDER_TYPE_DOOR_TO_DOOR_SERVICE)) {
                    // 预约位置与电话， 展现：是，   地址展现：是,   快递列表：否， 发货按钮：否
                    showOrderItemLocation(true,helper);
                    // With setGone, true makes the view VISIBLE and false makes it GONE. The blank
                    // spacer is shown here, while the express list is hidden.
                    helper.setGone(R.id.blank,true);
                    writeOrderItemLocation(twoBean,helper);
                    showExpressInformationList(false,helper);
                    helper.setGone(R.id.deliver_goods_button,false);

                // 社区拼团
                } else if (twoBean.getReceiveMode().equals(ORDER_TYPE_COMMUNITY_GROUP)) {

                    // canDelivery 1 means the item can still be shipped, so only the ship button
                    // is shown. Any other value falls through to the status checks below.
                    if (twoBean.getCanDelivery().intValue() == 1 ) {
                        // 预约位置与电话，展现：否 快递列表：否，发货按钮：是
                        showOrderItemLocation(false,helper);
                        helper.setGone(R.id.deliver_goods_button,true);
                        helper.setGone(R.id.express_information_list,false);
                        helper.setGone(R.id.blank,false);
                    } else {
                        // Status "220" shows neither the button nor the express block, only the
                        // spacer.
                        if (twoBean.getOrderStatus().equals("220")) {
                            helper.setGone(R.id.blank,true);
                            helper.setGone(R.id.deliver_goods_button,false);
                            showExpressInformationList(false,helper);
                        } else if (twoBean.getOrderStatus().equals("150")) {
                            // Status "150" shows the express block and the shipped label only when
                            // a delivery number exists. A null or empty number hides both and
                            // keeps the spacer.
                            if (twoBean.getDeliverySn()==null || twoBean.getDeliverySn().length()<=0) {
                                helper.setGone(R.id.deliver_goods_button,false);
                                showExpressInformationList(false,helper);
                                helper.setGone(R.id.delivered,false);
                                // 未展示 快递列表 ， 所以留白
                                helper.setGone(R.id.blank,true);
                            } else {
                                // 展示快递信息
                                helper.setGone(R.id.deliver_goods_button,false);
                                // delivered has to be shown and labelled after
                                // showExpressInformationList, because that helper toggles
                                // delivered along with the rest of the block.
                                showExpressInformationList(true,helper);
                                writeExpressInformation(twoBean,helper);
                                helper.setGone(R.id.delivered,true);
                                helper.setText(R.id.delivered,"已发货");
                                helper.setGone(R.id.blank,true);
                            }
                        } else if (twoBean.getOrderStatus().equals("200")) {
                            // Status "200" follows the same test on the delivery number as "150"
                            // but labels the row as finished. With no number, even the spacer is
                            // hidden.
                            if (twoBean.getDeliverySn()==null || twoBean.getDeliverySn().length()<=0) {
                                showExpressInformationList(false,helper);
                                helper.setGone(R.id.delivered,false);
                                helper.setGone(R.id.deliver_goods_button,false);
                                helper.setGone(R.id.blank,false);
                            } else {
                                showExpressInformationList(true,helper);
                                writeExpressInformation(twoBean,helper);
                                helper.setGone(R.id.delivered,true);
                                helper.setGone(R.id.deliver_goods_button,false);
                                helper.setText(R.id.delivered,"已完成");
                                helper.setGone(R.id.blank,true);
                            }
                        } else {
                            // Any other status hides the spacer and the button. The express block
                            // keeps whatever visibility the recycled holder already had.
                            helper.setGone(R.id.blank,false);
                            helper.setGone(R.id.deliver_goods_button,false);
                        }
                    }

                    //预约位置与电话，展现：否
                    helper.setGone(R.id.order_item_two_location_ll,false);

                    // The listener is set again on every bind, so it always ships the order
                    // currently bound to this holder. A missing order code is passed on as an
                    // empty string.
                    helper.itemView.findViewById(R.id.deliver_goods_button).setOnClickListener(v->{
                        if (!TextUtils.isEmpty(twoBean.getOrderCode())) {
                            inputExpressInformation(twoBean.getOrderCode(),helper);
                        } else {
                            inputExpressInformation("",helper);
                        }
                    });

                    helper.itemView.findViewById(R.id.button_look_express)
                            .setOnClickListener(v -> {
                        // Copies the number that express_id_context is showing right now, which
                        // after a successful shipping dialog is the newly entered one, then opens
                        // the mini program.
                        ClipBoardUtil.copyContentsToClipboard(((TextView)helper.itemView.findViewById(R.id.express_id_context)).getText().toString());
                        WechatMiniProgramShareManager.shareWeChatMiniProgram(mContext,EXPRESS_100_MINI_PROGRAM_ID);
                    });

                } else if (twoBean.getReceiveMode().equals(ORDER_TYPE_SHOP_CONSUMPTION)) {

                    // 预约位置与电话，展现：是 地址展现：是
                    showOrderItemLocation(true,helper);
                    // Shop-consumption rows show the address and phone, like self pickup, and
                    // never show the express block.
                    writeOrderItemLocation(twoBean,helper);
                    helper.setGone(R.id.blank,true);
                    showExpressInformationList(false,helper);
                    helper.setGone(R.id.deliver_goods_button,false);

                } else {
                    // 在线充值
                    showOrderItemLocation(false,helper);
                    showExpressInformationList(false,helper);
                    helper.setGone(R.id.blank,false);
                    helper.setGone(R.id.deliver_goods_button,false);
                }

                // 核销码为0000000001时显示联系电话，否则隐藏
                if (twoBean.getSubItem(0) != null && twoBean.getSubItem(0).getWriteOffCode().equals("0000000001")) {
                    showContacts(true,helper);
                    writeContacts(twoBean,helper);
                } else {
                    showContacts(false,helper);
                }
                // The detail path here starts with a slash and uses the sub-order code, whereas
                // the header row uses the order code.
                helper.itemView.setOnClickListener(v->{
                    ChatWebviewActivity.show(mContext, "/order/order-detail?id="+twoBean.getSubOrderCode());
                });
                break;
            case TYPE_THREE:
                // Write-off row: shows the code, a status label with its colour and background, a
                // date that depends on the status, and the verifier.
                OrderListThreeBean threeBean = (OrderListThreeBean) item;
                // Makes the whole coupon block visible again first. A recycled holder may have had
                // it hidden by the group-buy branch further down.
                showCouponCode(true,helper);
                // Outside group buy the code line always shows, even when the code is empty. In
                // group buy it is shown only when a code exists.
                if (!threeBean.getReceiverMode().equals(ORDER_TYPE_COMMUNITY_GROUP)) {
                    helper.setText(R.id.order_item_code, "劵码:" + threeBean.getWriteOffCode());
                } else {
                    if (!TextUtils.isEmpty(threeBean.getWriteOffCode())) {
                        helper.setGone(R.id.order_item_code, true);
                        helper.setText(R.id.order_item_code, "劵码:" + threeBean.getWriteOffCode());
                    } else {
                        helper.setGone(R.id.order_item_code, false);
                    }
                }

                if (!threeBean.getReceiverMode().equals(ORDER_TYPE_COMMUNITY_GROUP)) {
                    // used 0 shows the purchase date, 1 the write-off date, and 2 and 3 the refund
                    // date. Any other value changes none of the status views.
                    switch (threeBean.getUsed()) {
                        case 0:
                            helper.setText(R.id.order_item_status, "待核销");
                            helper.setTextColor(R.id.order_item_status, Color.parseColor("#E93B52"));
                            helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_back_one);
                            helper.setText(R.id.order_item_time, "购买日期:" + threeBean.getCreateTime());
                            break;
                        case 1:
                            helper.setText(R.id.order_item_status, "已核销");
                            helper.setTextColor(R.id.order_item_status, Color.parseColor("#19C5C5"));
                            helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_two);
                            helper.setText(R.id.order_item_time, "核销日期:" + threeBean.getUsedTime());
                            break;
                        case 2:
                            helper.setText(R.id.order_item_status, "退款申请中");
                            helper.setTextColor(R.id.order_item_status, Color.parseColor("#666666"));
                            helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_three);
                            helper.setText(R.id.order_item_time, "退款日期:" + threeBean.getRefundTime());
                            break;
                        case 3:
                            helper.setText(R.id.order_item_status, "已退款");
                            helper.setTextColor(R.id.order_item_status, Color.parseColor("#666666"));
                            helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_three);
                            helper.setText(R.id.order_item_time, "退款日期:" + threeBean.getRefundTime());
                            break;
                    }
                } else {
                    // 社区拼团状态
                    // 3.退款
                    if (threeBean.getUsed()==3) {
                        helper.setText(R.id.order_item_status, "已退款");
                        helper.setTextColor(R.id.order_item_status, Color.parseColor("#666666"));
                        helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_three);
                        helper.setText(R.id.order_item_time, "退款日期:" + threeBean.getRefundTime());
                    } else if (threeBean.getUsed()==1) {// 1.核销
                        helper.setText(R.id.order_item_status, "已核销");
                        helper.setTextColor(R.id.order_item_status, Color.parseColor("#19C5C5"));
                        helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_two);
                        helper.setText(R.id.order_item_time, "核销日期:" + threeBean.getUsedTime());
                        // The code line stays hidden when there is no write-off code.
                        helper.setGone(R.id.order_item_code, !TextUtils.isEmpty(threeBean.getWriteOffCode()));
                    } else {  // 0.未核销
                        // In group buy, an unused code is shown as waiting only when status is 1
                        // or 2. For example, used 0 with a null status or status 0 hides the whole
                        // coupon block.
                        if (threeBean.getUsed()==0 && threeBean.getStatus()!=null &&
                                (threeBean.getStatus().intValue() == 2 || threeBean.getStatus().intValue()==1)) {
                            helper.setText(R.id.order_item_status, "待核销");
                            helper.setTextColor(R.id.order_item_status, Color.parseColor("#E93B52"));
                            helper.setBackgroundRes(R.id.order_item_status,R.drawable.hx_back_one);
                            helper.setText(R.id.order_item_time, "购买日期:" + threeBean.getCreateTime());
                            helper.setGone(R.id.order_item_code, !TextUtils.isEmpty(threeBean.getWriteOffCode()));
                        } else {
                            // 将原先 未核销的全部置为空
                            showCouponCode(false,helper);
                        }
                    }
                }
                // The verifier line appears only outside group buy and only when a verifier name
                // is present. setVisible switches between VISIBLE and INVISIBLE, while the hide
                // paths use GONE.
                if (!TextUtils.isEmpty(threeBean.getWriteOffMan())) {
                    if (!threeBean.getReceiverMode().equals(ORDER_TYPE_COMMUNITY_GROUP)) {
                        helper.setVisible(R.id.order_item_people, true);
                        helper.setText(R.id.order_item_people, "核销人:" + threeBean.getWriteOffMan());
                    } else {
                        helper.setGone(R.id.order_item_people,false);
                    }
                } else {
                    helper.setGone(R.id.order_item_people,false);
                }

                helper.itemView.setOnClickListener(v->{
                    ChatWebviewActivity.show(mContext, "/order/order-detail?id="+threeBean.getSubOrderCode());
                });
                break;
            // TYPE_FOUR rows, and any other view type, are left exactly as inflated, with nothing
            // bound.
            default:
                break;

        }
    }

    /**
     * 输入发货快递弹框
     */
    private void inputExpressInformation(String orderNumber,BaseViewHolder helper) {
        // Opens a dialog that cannot be cancelled by touching outside it. It is prefilled from the
        // shared draft fields, and its confirm and cancel buttons drive the shipping request.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        View inflate = View.inflate(mContext, R.layout.enter_express_information, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView determine = inflate.findViewById(R.id.determine);
        TextView cancel = inflate.findViewById(R.id.cancel);
        EditText inputExpressCompany = inflate.findViewById(R.id.input_express_company_context);
        EditText inputExpressId = inflate.findViewById(R.id.input_express_id_context);

        inputExpressCompany.setText(expressCompanyName);
        inputExpressId.setText(expressCompanyId);

        // Confirm needs a non-empty company name and a number of at least 5 characters. Spaces are
        // stripped only after that check, so "12 34" passes with length 5 and is sent as "1234".
        determine.setOnClickListener(v -> {
            String companyName = inputExpressCompany.getText().toString();
            String expressId = inputExpressId.getText().toString();
            if (!TextUtils.isEmpty(companyName) && expressId.length()>=5) {
                // The subscription is added to mCompositeDisposable, so unDisposable drops it and
                // neither callback then runs.
                addDisposable(Api2.deliverGoods(
                        new DeliverGoodsBody(companyName.replace(" ",""),
                                expressId.replace(" ",""), orderNumber))
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                // A code of 200 counts as success. Any other code shows the server
                                // message. Either way the draft is cleared and the dialog closes.
                                if (result.getCode() == 200) {
                                    showSuccess(result.getMsg());
                                    // Updates the visible row in place, so the shipped state shows
                                    // at once without rebinding.
                                    helper.setGone(R.id.deliver_goods_button,false);
                                    helper.setGone(R.id.express_information_list,true);
                                    helper.setText(R.id.express_id_context,expressId);
                                    helper.setText(R.id.express_company_id_context,companyName);
                                    helper.setGone(R.id.delivered,true);
                                    helper.setGone(R.id.blank,true);
                                    helper.setText(R.id.delivered,"已发货");

                                    // Patches every goods item whose order code matches, because
                                    // one order can have several goods lines. A later rebind then
                                    // takes the status "150" branch with a delivery number and
                                    // shows the express block and shipped label, since canDelivery
                                    // is now 0.
                                    for (int i = 0;i<mData.size();i++) {
                                        MultiItemEntity multiItemEntity = mData.get(i);
                                        if (multiItemEntity instanceof OrderListTwoBean) {
                                            OrderListTwoBean orderListTwoBean = (OrderListTwoBean) multiItemEntity;
                                            if (orderListTwoBean.getOrderCode().equals(orderNumber)) {
                                                orderListTwoBean.setDeliverySn(expressId);
                                                orderListTwoBean.setDeliveryCompany(companyName);
                                                orderListTwoBean.setCanDelivery(0);
                                                orderListTwoBean.setOrderStatus("150");
                                            }
                                        }
                                    }
                                } else {
                                    showErrorDialog(0, result.getMsg());
                                }
                                clearInformationString();
                                dialog.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // ExceptionHandle turns the throwable into the message text. The
                                // draft is cleared here too, so typed input is kept only when the
                                // user cancels.
                                showErrorDialog(0, ExceptionHandle.handleException(throwable));
                                clearInformationString();
                                dialog.dismiss();
                            }
                        }));
            } else {
                // Failed validation leaves the dialog open with its inputs as typed.
                showErrorDialog(0, "请填写完整的信息");
            }
        });

        cancel.setOnClickListener(v->{
            // Saves the current input as the draft before closing, so reopening the dialog
            // restores it.
            setInformationString(inputExpressCompany.getText().toString(),
                    inputExpressId.getText().toString());
            dialog.dismiss();
        });
    }

    /**
     * Starts a new container when none exists or when the old one was disposed, because a disposed
     * CompositeDisposable disposes anything added to it at once.
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null ||
                mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Cancels every pending request added so far. A later addDisposable creates a fresh container.
     */
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 错误的dialog
     */
    public void showErrorDialog(int bugCode , String str) {
        // Every call in this adapter passes 0, so these always take the tip-dialog path below.
        showErrorDialog(bugCode,null,str);
    }

    /**
     * Success tip with no follow-up action.
     */
    public void showSuccess(String str){
        showSuccess(null,str);
    }

    /**
     * 错误的dialog
     */
    public void showErrorDialog(int bugCode, final Action action , String str) {
        // Codes -99 and -98 hand the message to LoginOutDialog. Any other code shows an error tip
        // that closes after 1200 ms.
        dismissLoadingDialog();
        if (bugCode==-99 || bugCode==-98) {
            LoginOutDialog.showLoginOut(mContext, str);
        } else {
            try {
                TipDialog failDia = new TipDialog.Builder(mContext)
                        .setTipWord(str)
                        .setIconType(3)
                        .create();
                // The tip is shown only when the constructor context is an Activity that is not
                // finishing, so that no window is added to a closing Activity.
                if (context!=null) {
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            failDia.show();
                        }
                    }
                }
                // The delayed task repeats the Activity check before it dismisses the tip and runs
                // the action. When the host is finishing, the action is skipped as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context!=null) {
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    if (failDia!=null) {
                                        if (failDia.isShowing()) {
                                            failDia.dismiss();
                                        }
                                    }
                                    if (action!=null) {
                                        action.call();
                                    }
                                }
                            }
                        }
                    }
                },1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike the error path, the tip is shown without an Activity check. After 1200 ms it is
     * dismissed if context is non-null, and the action runs in either case.
     */
    public void showSuccess(final Action action,String str){
        dismissLoadingDialog();
        TipDialog succeed = new TipDialog.Builder(mContext)
                .setTipWord(str)
                .setIconType(2)
                .create();
        succeed.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context!=null) {
                    succeed.dismiss();
                }
                if (action!=null) {
                    action.call();
                }
            }
        },1200);
    }

    /**
     * 消失
     */
    public void dismissLoadingDialog(){
        if (tipDialog!=null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }


    /**
     * Resets the shared draft after a server response so that the next dialog opens empty.
     */
    final void clearInformationString() {
        expressCompanyName = "";
        expressCompanyId = "";
    }

    private void setInformationString(String expressCompanyName, String expressCompanyId) {
        this.expressCompanyName = expressCompanyName;
        this.expressCompanyId = expressCompanyId;
    }

    /**
     * Toggles the whole express block, the delivered label included, as one unit.
     */
    private void showExpressInformationList(boolean isShow,BaseViewHolder helper) {
        helper.setGone(R.id.express_information_list, isShow);
        helper.setGone(R.id.first_line, isShow);

        helper.setGone(R.id.express_id_text, isShow);
        helper.setGone(R.id.express_id_context, isShow);
        helper.setGone(R.id.button_look_express, isShow);

        helper.setGone(R.id.express_company_id_text, isShow);
        helper.setGone(R.id.express_company_id_context, isShow);

        helper.setGone(R.id.delivered,isShow);
    }

    /**
     * Toggles the appointment location row together with its address and phone views.
     */
    private void showOrderItemLocation(boolean isShow,BaseViewHolder helper) {
        helper.setGone(R.id.order_item_two_location_ll, isShow);
        helper.setGone(R.id.commodity_name_text, isShow);
        helper.setGone(R.id.order_item_location, isShow);
        helper.setGone(R.id.order_item_phone, isShow);
    }

    /**
     * Toggles the contact-phone block that the write-off code check controls.
     */
    private void showContacts(boolean isShow,BaseViewHolder helper) {
        helper.setGone(R.id.charge_liner, isShow);
        helper.setGone(R.id.list_phone_text, isShow);
        helper.setGone(R.id.list_phone, isShow);
    }

    /**
     * Fills the express number and company from the item. The look-express button later copies
     * this number.
     */
    private void writeExpressInformation(OrderListTwoBean twoBean,BaseViewHolder helper) {
        helper.setText(R.id.express_id_context,twoBean.getDeliverySn());
        helper.setText(R.id.express_company_id_context,twoBean.getDeliveryCompany());
    }

    /**
     * Writes the receiver address and the item's phone into the location row.
     */
    private void writeOrderItemLocation(OrderListTwoBean twoBean,BaseViewHolder helper){
        helper.setText(R.id.order_item_location, twoBean.getReceiverDetailAddress());
        helper.setText(R.id.order_item_phone, twoBean.getPhone());
    }

    /**
     * Uses the receiver phone, which differs from the phone shown in the location row.
     */
    private void writeContacts(OrderListTwoBean twoBean,BaseViewHolder helper) {
        helper.setText(R.id.list_phone,twoBean.getReceiverPhone());
    }

    /**
     * Toggles every view of the write-off block. The group-buy branch uses it to hide all of them,
     * and the start of each bind uses it to bring them back.
     */
    private void showCouponCode(boolean isShow,BaseViewHolder helper){
        helper.setGone(R.id.coupon_code, isShow);
        helper.setGone(R.id.line, isShow);
        helper.setGone(R.id.order_item_code, isShow);
        helper.setGone(R.id.middle_blank, isShow);
        helper.setGone(R.id.order_item_time, isShow);
        helper.setGone(R.id.order_item_status,isShow);
        helper.setGone(R.id.order_item_people,isShow);
    }
}
