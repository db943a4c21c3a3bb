/*
 * Screen where a user gives a star rating and writes a review for either an order's goods or a
 * venue, chosen by an integer in the launch intent. The item under review arrives as a sticky
 * EventBus event, an OrderEvent or a SiteModel, which fills in the name, cover image and price
 * line. The confirm button checks the text length. It then sends the rating and text through
 * CommonAction for orders or HomeAction for venues, and closes the screen on success. The rating
 * sent is read from the rating bar at submit time and doubled.
 */
package com.garledor.wuqingculture.activity.goods;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.CommonAction;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.OrderListModel;
import com.garledor.model.SiteModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate: the review type goes under KEY_COMMENT_TYPE, and the
     * venue id, used only for venue reviews, goes under KEY_id.
     */
    public static final String KEY_COMMENT_TYPE = "type";
    public static final String KEY_id = "id";

    /**
     * Values for the type extra. onCreate and the confirm handler test only for TYPE_ORDER, so any
     * other value is treated as a venue review.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_SITE = 1;

    @Bind(R.id.iv_goods_cover)
    ImageView ivGoodsCover;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_goods_point)
    TextView tvGoodsPoint;
    @Bind(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @Bind(R.id.iv_comment_start1)
    ImageView ivCommentStart1;
    @Bind(R.id.iv_comment_start2)
    ImageView ivCommentStart2;
    @Bind(R.id.iv_comment_start3)
    ImageView ivCommentStart3;
    @Bind(R.id.iv_comment_start4)
    ImageView ivCommentStart4;
    @Bind(R.id.iv_comment_start5)
    ImageView ivCommentStart5;
    @Bind(R.id.rating)
    AppCompatRatingBar ratingBar;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_comment_type)
    TextView tvCommentType;


    /**
     * Set by onOrderEvent and null until an order event arrives; comment() sends nothing while it
     * is null.
     */
    private OrderEvent orderEvent;
    /**
     * Set by onSiteEvent and read only for display. Venue submission goes by id instead.
     */
    private SiteModel siteModel;
    /**
     * type defaults to TYPE_ORDER and id defaults to 0 when the extras are absent; an id of 0
     * makes commentSite return without sending.
     */
    private int type, id;
    /**
     * Twice the number of stars. The star images set it to 2, 4, 6, 8 or 10, and each submit
     * overwrites it from the rating bar.
     */
    private int rate = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(KEY_COMMENT_TYPE, TYPE_ORDER);
        id = getIntent().getIntExtra(KEY_id, 0);
        // Only the label differs for orders. For venues the price line is hidden here as well as
        // in setSiteData, so it stays hidden even if no venue event arrives.
        if (type==TYPE_ORDER){
            tvCommentType.setText("商品评价");
        }else{
            tvCommentType.setText("场馆评价");
            tvGoodsPoint.setVisibility(View.GONE);
        }
        // Registered after ButterKnife.bind because sticky events already posted are delivered
        // during register when it is called on the main thread. Their handlers write to the bound
        // views at once.
        EventBus.getDefault().register(this);
        setTitleText("评价");
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from keeping a reference to the destroyed activity and
        // calling its handlers.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent orderEvent) {
        // Removing the sticky event stops it from being delivered again to a later registration.
        // The event is also kept in a field because comment() later needs its order number.
        EventBus.getDefault().removeStickyEvent(orderEvent);
        this.orderEvent = orderEvent;
        setOrderData(orderEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSiteEvent(SiteModel siteModel) {
        // Same handling as onOrderEvent, for venue reviews.
        EventBus.getDefault().removeStickyEvent(siteModel);
        this.siteModel = siteModel;
        setSiteData(siteModel);
    }

    private void setOrderData(OrderEvent orderEvent) {
        // Only the first entry of the order's detail list is read, so the list must be non-empty;
        // that same entry supplies the name, price and image.
        tvGoodsName.setText(orderEvent.getOrderListModel().getOrderDetailList().get(0).getGoodsName());
        // Pay type 1 shows the points used with a points suffix, e.g. usePoint 200 shows as 200
        // followed by that suffix. Any other pay type shows the current price with a currency
        // suffix.
        if (orderEvent.getOrderListModel().getGoodsPayType() == 1) {
            tvGoodsPoint.setText(orderEvent.getOrderListModel().getOrderDetailList().get(0).getUsePoint() + "积分");
        } else {
            tvGoodsPoint.setText(orderEvent.getOrderListModel().getOrderDetailList().get(0).getGoodsCurrentPrice() + "元");
        }
        // Glide shows the loading drawable until the cover is loaded, and with(this) ties the
        // request to this activity's lifecycle.
        Glide.with(this).load(orderEvent.getOrderListModel().getOrderDetailList().get(0).getCoverImgUrl())
                .placeholder(R.drawable.img_loading).into(ivGoodsCover);
    }

    private void setSiteData(SiteModel siteModel) {
        tvGoodsName.setText(siteModel.getName());
        tvGoodsPoint.setVisibility(View.GONE);
        Glide.with(this).load(siteModel.getPictureUrl())
                .placeholder(R.drawable.img_loading).into(ivGoodsCover);
    }


    private void comment() {
        // Returns without any message if no order event has arrived, so pressing confirm then does
        // nothing visible.
        if (orderEvent == null || orderEvent.getOrderListModel() == null)
            return;
        // Two points a star, half stars included: 3.5 becomes 7. This overwrites any rate set by
        // the star images.
        rate = (int) (ratingBar.getRating() * 2);
        Log.d(TAG, "comment: rate = " + rate);
        // The order number comes from the first detail entry, as in setOrderData; the fourth
        // argument is passed as null.
        CommonAction.getInstance().commentOrder(
                orderEvent.getOrderListModel().getOrderDetailList().get(0).getOrderNumber(),
                rate, etComment.getText().toString(), null, new CallBackListener<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        T.s("评论成功");
                        CommentActivity.this.finish();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        T.s(errorCode);
                    }
                });
    }

    private void commentSite() {
        // id comes only from the intent extra; 0, which is the default when the extra is missing,
        // or a negative id skips the request.
        if (id<=0)
            return;
        // Same conversion as in comment(). For example, a rating of 4.5 sends 9.
        rate = (int) (ratingBar.getRating() * 2);
        Log.d(TAG, "comment: rate = " + rate);
        // Sends the venue id, the doubled rating and the text; the callbacks behave as in
        // comment().
        HomeAction.getInstance().addVenueComment(
                id, rate, etComment.getText().toString(), null, new CallBackListener<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        T.s("评论成功");
                        CommentActivity.this.finish();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        T.s(errorCode);
                    }
                });

    }

    @OnClick({R.id.iv_comment_start1, R.id.iv_comment_start2, R.id.iv_comment_start3,
            R.id.iv_comment_start4, R.id.iv_comment_start5,
            R.id.ll_goods_info, R.id.btn_confirm})
    public void onClick(View view) {
        // Each star case lights the first n stars and sets rate to 2n. For example, the third star
        // gives rate 6 with stars 1 to 3 red and stars 4 and 5 grey.
        switch (view.getId()) {
            case R.id.iv_comment_start1:
                rate = 2;
                ivCommentStart1.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart2.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart3.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart4.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart5.setImageResource(R.drawable.ic_star_grey_24dp);
                break;
            case R.id.iv_comment_start2:
                rate = 4;
                ivCommentStart1.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart2.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart3.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart4.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart5.setImageResource(R.drawable.ic_star_grey_24dp);
                break;
            case R.id.iv_comment_start3:
                rate = 6;
                ivCommentStart1.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart2.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart3.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart4.setImageResource(R.drawable.ic_star_grey_24dp);
                ivCommentStart5.setImageResource(R.drawable.ic_star_grey_24dp);
                break;
            case R.id.iv_comment_start4:
                rate = 8;
                ivCommentStart1.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart2.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart3.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart4.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart5.setImageResource(R.drawable.ic_star_grey_24dp);
                break;
            case R.id.iv_comment_start5:
                rate = 10;
                ivCommentStart1.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart2.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart3.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart4.setImageResource(R.drawable.ic_star_red_24dp);
                ivCommentStart5.setImageResource(R.drawable.ic_star_red_24dp);
                break;
            // Clicks on the goods block are routed here but do nothing.
            case R.id.ll_goods_info:
                break;
            case R.id.btn_confirm:
                // The comment needs more than ten characters, so a ten-character comment is
                // rejected and an eleven-character one passes. The rating is not checked, so a
                // rating bar left at 0 sends rate 0.
                if (etComment.getText().length()>10){
                    // Any type other than TYPE_ORDER goes to the venue path.
                    if (type==TYPE_ORDER){
                        comment();
                    }else{
                        commentSite();
                    }
                }else{
                    T.s("输入10字以上评论！");
                }
                break;
        }
    }
}
