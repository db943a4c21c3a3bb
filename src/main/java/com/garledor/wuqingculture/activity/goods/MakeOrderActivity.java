/*
 * Builds and submits an order for a mall item or a movie ticket. The order arrives as a sticky
 * OrderEvent once the activity registers with EventBus. Its type selects setOrderData or
 * setMovieOrderData, which fill the views, decide whether the coupon or points panel shows and
 * compute totals via setAmountPoint. Confirm picks a purchase call from the event's type and flag,
 * the intent's flag and any chosen coupon or entered points. On success each call stores the
 * server's order on the event, reposts it sticky, opens the pay or result screen and finishes.
 * Fields such as price, money, couponid and priceAfterPoints carry values between these steps.
 */
package com.garledor.wuqingculture.activity.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.core.impl.MallAction;
import com.garledor.model.AddressModel;
import com.garledor.model.CouponModel;
import com.garledor.model.entity.UsableCouponEntity;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.person.AddrListActivity;
import com.garledor.wuqingculture.adapter.CouponAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.event.AddressEvent;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.utils.WeiboDialogUtils;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 生成并支付订单
 */
public class MakeOrderActivity extends BaseActivity {

    /**
     * View references filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.iv_goods_cover)
    ImageView ivGoodsCover;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_goods_point)
    TextView tvGoodsPoint;
    @Bind(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @Bind(R.id.tv_amount_subtract)
    TextView tvAmountSubtract;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_amount_plus)
    TextView tvAmountPlus;
    @Bind(R.id.tv_name_phone)
    TextView tvNamePhone;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tv_point_total_boootom)
    TextView tvPointTotalBoootom;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.coupon_pay)
    LinearLayout coupon_pay;
    @Bind(R.id.integral)
    LinearLayout integral;
    @Bind(R.id.ll_bootom)
    LinearLayout ll_bootom;
    @Bind(R.id.useCoupon)
    LinearLayout useCoupon;
    @Bind(R.id.btn_close)
    TextView btn_close;
    @Bind(R.id.btn_cencle)
    TextView btn_cencle;
    @Bind(R.id.usable_coupon)
    TextView usable_coupon;
    @Bind(R.id.Unusable_coupon)
    TextView Unusable_coupon;
    @Bind(R.id.re_clercoupon)
    RecyclerView re_clercoupon;
    @Bind(R.id.integral_number)
    TextView integral_number;
    @Bind(R.id.integral_rule_text)
    TextView integral_rule_text;
    @Bind(R.id.integral_compile_text)
    EditText integral_compile_text;
    @Bind(R.id.integral_counteract_text)
    TextView integral_counteract_text;
    @Bind(R.id.buynumber)
    LinearLayout buynumber;
    @Bind(R.id.coupon1)
    TextView CouponText;
    @Bind(R.id.tv_goods)
    TextView tvgoods;


    /**
     * Delivery address: the first one returned by loadAddr, or one taken from an AddressEvent;
     * confirm refuses physical goods while it is null.
     */
    private AddressModel addressModel;
    private OrderEvent orderEvent;
    /**
     * price times amount, refreshed by setAmountPoint; the coupon check uses it as its base when
     * no money extra was passed.
     */
    private int priceTotal;
    /**
     * Points per unit of the chosen goods specification; only setOrderData sets it.
     */
    private int unitPoint;
    /**
     * unitPoint times amount, shown as the total for points-priced goods.
     */
    private int pointsum;
    private GoodsDetailModel.SpecificationListBean specification;
    // The amount left to pay after points; -1 while no points are entered.
    private double priceAfterPoints = -1;
    /**
     * Currency taken off by entered points: half the point count, capped at the payable total, set
     * by the watcher in Showintegral.
     */
    private float pointDeduction;
    private double originalPrice;
    private int goodsId;
    private int goodsSpecId;
    private int goodsAmount;
    /**
     * Id of the applied coupon; 0 means none, and confirm uses that to choose between the coupon
     * and the plain cash purchase for flag-1 movie orders.
     */
    private int couponid;
    String loginInfoStr = null;
    private int price;
    private CouponAdapter adapter;
    private List<CouponModel> modelList;
    /**
     * Payable total after the chosen coupon, passed on as goodsprice; it only has meaning once
     * couponid is nonzero, since both are set in the same click.
     */
    private double userCouponprice;
    /**
     * Total from the intent extra "money"; 0 means absent, and when nonzero it replaces price
     * times amount as the base for coupon and points math and for the displayed total.
     */
    private int money;
    private Dialog myDialog;
    /**
     * Intent flag; 1 hides the quantity row and sends every movie purchase to the seat-carrying
     * variants with SeatNumber and seatDetail.
     */
    private int flag;
    private String SeatNumber;
    private String seatDetail;
    /**
     * Raw coupon list from the last getUsableCoupon response; its positions line up with modelList
     * because each entry adds one model, in order.
     */
    private List<UsableCouponEntity.Couponlist> usableCouponentitylist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order);
        // Binding must come before registration, because a sticky event that is already pending is
        // delivered during register on the main thread, and its handler writes to these views.
        ButterKnife.bind(this);
        // Delivers any pending sticky OrderEvent to onOrderEvent at once; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        // The token is used only by the coupon queries.
        loginInfoStr = SharePreferenceUtil.getLoginInfo().getToken();
        setTitleText("订单支付");

        // The extras are read after registration, so the money texts below overwrite the totals
        // the event handler has just written.
        Intent intent = getIntent();
        money = intent.getIntExtra("money", 0);
        SeatNumber = intent.getStringExtra("SeatNumber");
        seatDetail=intent.getStringExtra("seatDetail");
        flag = intent.getIntExtra("flag", 0);
        if (flag==1){
            buynumber.setVisibility(View.GONE);
        }
        // For example, money 80 shows "80￥" in both the unit price view and the total view; 0
        // leaves the event-derived texts in place.
        if (money!=0){
            tvGoodsPoint.setText(String.valueOf(money) +"￥");
            tvPointTotalBoootom.setText(String.valueOf(money)+"￥");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOrderEvent(OrderEvent event) {
        // This screen's own post after a purchase is for the next screen: it stays sticky.
        if (event == orderEvent) {
            return;
        }
        // Removing the sticky copy stops a later registration from receiving this same order
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        orderEvent = event;
        // Type 0 is a mall item; any other type is handled as a movie order.
        if (orderEvent.getType() == 0) {
            setOrderData(orderEvent);
        } else {
            setMovieOrderData(orderEvent);
        }


    }

    /**
     * Stores the movie id, spec id and amount in fields, which the usable and unusable tab clicks
     * reuse, then queries usable coupons (status 0) of kind 2, the same kind the movie purchases
     * send.
     */
    private void loadUsableCoupons(OrderEvent orderEvent) {
        // The movie id is read from spec 0, while the spec id below comes from the selected index.
        goodsId = orderEvent.getMovieModel().getMovieSpec().get(0).getMovieId();
        goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        goodsAmount = orderEvent.getAmount();
        getUsableCoupon(loginInfoStr, 2, goodsId, goodsSpecId, 0, goodsAmount);


    }

    /**
     * Sets up the coupon list with an empty modelList shared with the adapter; getUsableCoupon
     * later refills that list in place, so the adapter must keep this same instance. Only flag-1
     * movie orders call it, so modelList and adapter are created nowhere else.
     */
    private void initView() {
        modelList = new ArrayList<>();
        adapter = new CouponAdapter(this, modelList);
        re_clercoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        re_clercoupon.addItemDecoration(new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen15dp, LinearLayoutManager.VERTICAL));
        re_clercoupon.setAdapter(adapter);
        // The item click attaches a listener to the row's status icon, so a coupon is applied by
        // tapping that icon after the row has been tapped; rows with useStatus 0 get the listener
        // and the rest have the icon made unclickable.
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            ImageView imageView;

            @Override
            public void onItemClick(View view, final int position) {
                imageView = (ImageView) view.findViewById(R.id.iv_status);
                if (modelList.get(position).getUseStatus() == 0) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Threshold and discount come from usableCouponentitylist at the same
                            // position, which relies on its order matching modelList.
                            int conditionPrice = usableCouponentitylist.get(position).getConditionPrice();
                            int discountPrice = usableCouponentitylist.get(position).getDiscountPrice();
                            // The base is money when given, otherwise priceTotal; stripping
                            // non-digits keeps only digits, so a priceTotal of 120 gives "120" and
                            // then 120.0.
                            String total = String.valueOf(money != 0 ? money : priceTotal);
                            String regEx = "[^0-9]";
                            Pattern p = Pattern.compile(regEx);
                            String num = p.matcher(total).replaceAll("").trim();

                            double toal_price = 0;
                            // An empty string leaves the base at 0, which passes only coupons
                            // whose threshold is 0 or less.
                            if (!TextUtils.isEmpty(num)) {
                                toal_price = Double.parseDouble(num);
                            }
                            // Example: base 120, threshold 100 and discount 20 pass the check,
                            // show 100.0元 and store 100.0 as userCouponprice; a base of 90 fails
                            // and nothing changes.
                            if (toal_price >= conditionPrice) {
                                couponid = modelList.get(position).getId();
                                tvPointTotalBoootom.setText(String.valueOf(toal_price - discountPrice) + "元");
                                userCouponprice = toal_price - discountPrice;

                                CouponText.setText("已选择"+modelList.get(position).getName() + "优惠券          -" + discountPrice + "元");

                                // Closes the coupon panel once a coupon is applied; after a failed
                                // threshold check the panel stays open.
                                useCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    imageView.setClickable(false);
                }
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddrEvent(AddressEvent event) {
        // Only address events of type 2 update the selection; other types are ignored.
        if (event != null && event.getType() == 2) {
            addressModel = event.getAddressModel();
            tvNamePhone.setText(addressModel.getUserName() + "  " + addressModel.getPhone());
            tvAddr.setText(addressModel.toString());
        }
    }

    /**
     * Single dispatcher for all bound clicks; ids in the annotation that have no case,
     * ll_goods_info and integral, do nothing.
     */
    @OnClick({R.id.ll_goods_info, R.id.btn_confirm, R.id.tv_amount_subtract, R.id.tv_amount_plus, R.id.ll_address, R.id.integral, R.id.usable_coupon, R.id.btn_close, R.id.btn_cencle, R.id.coupon_pay, R.id.Unusable_coupon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Physical goods (type 0 with virtual type 0) need an address before any purchase
                // call is made.
                if (orderEvent.getType() == 0 && orderEvent.getGoodsDetailModel().getVirtualGoodsType() == 0 && addressModel == null) {
                    T.s("请选择或添加收货地址");
                } else {
                    // For type 0, points-priced goods go through buyPointGoods and others through
                    // buyCashGoods; the flag checks after this block run as well, and each movie
                    // purchase method returns early when the event holds no movie model.
                    if (orderEvent.getType() == 0) {
                        if (orderEvent.getGoodsDetailModel().getGoodsPayType() == GoodsDetailActivity.TYPE_BUY_WAY_POINT) {
                            buyPointGoods();
                        } else {
                            buyCashGoods();
                        }
                    }
                    // Flag-1 orders pay with a coupon if one was applied (couponid nonzero),
                    // otherwise in plain cash; the intent flag picks the seat variants.
                    if (orderEvent.getFlag() == 1) {
                        if (couponid != 0) {
                            if (flag==1){
                                buyMovie2(couponid, SeatNumber,userCouponprice, seatDetail);
                            }else {
                                buyMovie(couponid, userCouponprice);
                            }
                        } else {
                            if (flag==1){
                                buyCashMovie2(SeatNumber,seatDetail);
                            }else {
                                buyCashMovie();
                            }

                        }
                    } else if (orderEvent.getFlag() == 0) {
                        // Flag-0 orders pay with points when some were entered; an empty field
                        // falls back to a cash purchase.
                        if (TextUtils.isEmpty(integral_compile_text.getText())) {
                            if (flag==1){
                                buyCashMovie2(SeatNumber,seatDetail);
                            }else {
                                buyCashMovie();
                            }

                        } else {
                            // The field text is parsed as an int, so "30" sends 30 points to the
                            // server.
                            int usePoint = Integer.parseInt(integral_compile_text.getText().toString());
                            // priceAfterPoints stays -1 until the points watcher has computed it,
                            // and in that case no purchase is sent.
                            if (priceAfterPoints >= 0) {
                                if (flag==1){
                                    buyPointMovie2(usePoint, SeatNumber,priceAfterPoints);
                                }else {
                                    buyPointMovie(usePoint,priceAfterPoints);
                                }
                            }

                        }

                    } else {
                        if (flag==1){
                            buyCashMovie2(SeatNumber,seatDetail);
                        }else {
                            buyCashMovie();
                        }
                    }
                }
                break;
            case R.id.tv_amount_subtract:
                // The quantity does not go below 1, and each change recomputes the totals through
                // setAmountPoint.
                if (orderEvent.getAmount() > 1) {
                    orderEvent.setAmount(orderEvent.getAmount() - 1);
                    tvAmount.setText(String.valueOf(orderEvent.getAmount()));
                    setAmountPoint(orderEvent);
                }
                break;
            case R.id.tv_amount_plus:
                // No upper limit is checked on the quantity here.
                orderEvent.setAmount(orderEvent.getAmount() + 1);
                tvAmount.setText(String.valueOf(orderEvent.getAmount()));
                setAmountPoint(orderEvent);
                break;
            case R.id.ll_address:
                Intent intent = new Intent(this, AddrListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            // Both close and cancel only hide the coupon panel; a coupon that is already applied
            // stays applied.
            case R.id.btn_close:
                useCoupon.setVisibility(View.GONE);
                break;
            case R.id.btn_cencle:
                useCoupon.setVisibility(View.GONE);
                break;
            case R.id.coupon_pay:
                // Opening the coupon panel queries the usable coupons for the current movie spec
                // and amount.
                loadUsableCoupons(orderEvent);
                break;
            // The two tabs requery with status 1 or 0 and reuse the ids that loadUsableCoupons
            // stored, so they depend on the panel having been opened through coupon_pay first.
            case R.id.Unusable_coupon:
                getUsableCoupon(loginInfoStr, 2, goodsId, goodsSpecId, 1, goodsAmount);
                break;
            case R.id.usable_coupon:
                getUsableCoupon(loginInfoStr, 2, goodsId, goodsSpecId, 0, goodsAmount);
                break;

        }
    }

    /**
     * Fills the screen for a mall item from its chosen specification, hides both the coupon and
     * the points panel, and shows the address row only for physical goods.
     */
    public void setOrderData(OrderEvent orderEvent) {
        specification = orderEvent.getGoodsDetailModel().getSpecificationList().get(orderEvent.getSpecificationIndex());
        tvGoodsName.setText(orderEvent.getGoodsDetailModel().getGoodsName());
        // price and unitPoint are kept in fields because setAmountPoint multiplies them by the
        // amount on every quantity change.
        price = specification.getCurrentPrice();
        unitPoint = specification.getUsePoint();
        if (orderEvent.getGoodsDetailModel().getGoodsPayType() == GoodsDetailActivity.TYPE_BUY_WAY_POINT) {
            tvGoodsPoint.setText(String.valueOf(specification.getUsePoint()) + "积分");
        } else {
            tvGoodsPoint.setText(String.valueOf(price) + "元");
        }
        coupon_pay.setVisibility(View.GONE);
        integral.setVisibility(View.GONE);
        // setAmountPoint below replaces this total at once with the unit-suffixed form.
        tvPointTotalBoootom.setText(String.valueOf(specification.getUsePoint() * orderEvent.getAmount()));
        Glide.with(this)
                .load(orderEvent.getGoodsDetailModel().getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivGoodsCover);
        setAmountPoint(orderEvent);
        if (orderEvent.getGoodsDetailModel().getVirtualGoodsType() == 0) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddr.setText("获取默认地址中...");
            // loadAddr is asynchronous; the placeholder text stays until its callback runs.
            loadAddr();
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen for a movie ticket from the spec at the model's selected index, and shows
     * the coupon panel (flag 1), the points panel (flag 0) or neither.
     */
    public void setMovieOrderData(OrderEvent orderEvent) {
        tvGoodsName.setText(orderEvent.getMovieModel().getMovieName());
        price = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getMovieModel().getSelectSpecIndex()).getCurrentPrice();
        originalPrice = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getMovieModel().getSelectSpecIndex()).getOriginalPrice();

        // The subsidy is the original price minus the current one; for example, 50.0 minus 35
        // shows 15.0 in the note.
        double subsidy = originalPrice - price;
        tvGoodsPoint.setText("￥"+price);
        tvgoods.setVisibility(View.VISIBLE);
        tvgoods.setText("（此商品政府补贴价"+String.valueOf(subsidy)+"）");
        // setAmountPoint below overwrites this with a total that carries the currency unit.
        tvPointTotalBoootom.setText(String.valueOf(price * orderEvent.getAmount()));
        if (orderEvent.getFlag() == 1) {
            coupon_pay.setVisibility(View.VISIBLE);
            integral.setVisibility(View.GONE);
            // initView runs only here, so the coupon list exists only for flag-1 orders.
            initView();

        } else if (orderEvent.getFlag() == 0) {
            coupon_pay.setVisibility(View.GONE);
            integral.setVisibility(View.VISIBLE);
            int amount = orderEvent.getAmount();
            // Max_used_point is the point count shown in the panel, and it decides whether a
            // watcher is attached to the input.
            Showintegral(orderEvent.getMax_used_point(), amount);
        } else {
            coupon_pay.setVisibility(View.GONE);
            integral.setVisibility(View.GONE);
        }

        Glide.with(this).load(orderEvent.getMovieModel().getCoverImgUrl()).placeholder(R.drawable.img_loading).into(ivGoodsCover);
        setAmountPoint(orderEvent);
        // onOrderEvent reaches this method only for non-zero types, so the address row is hidden
        // for those orders.
        if (orderEvent.getType() == 0 && orderEvent.getGoodsDetailModel().getVirtualGoodsType() == 0) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddr.setText("获取默认地址中...");
            loadAddr();
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the point count and the ratio text; when points are available it adds a watcher that
     * recomputes the deduction on each edit, and each call adds one more watcher.
     */
    private void Showintegral(int used_point, final int Amount) {
        integral_number.setText(used_point + "分");
        integral_rule_text.setText("10积分=5元");
        // With 0 points no watcher is attached, so priceAfterPoints stays -1.
        if (used_point == 0) {
            integral_compile_text.setClickable(false);
            T.s("您暂时没有可用积分");
        } else {
            integral_compile_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field resets the deduction display, sets priceAfterPoints back
                    // to -1 and restores the total from money when money was given.
                    if (TextUtils.isEmpty(integral_compile_text.getText())) {
                        tvPointTotalBoootom.setText(String.valueOf(price * Amount) + "元");
                        integral_counteract_text.setText("-" + String.valueOf(0) + "元");
                        priceAfterPoints = -1;
                        if (money!=0){
                            tvPointTotalBoootom.setText(String.valueOf(money) + "元");
                        }
                        T.s("请输入要使用的积分！");
                    } else {

                        // The points are parsed as a float and the deduction is half of them,
                        // capped at the base (money if given, otherwise price times Amount): 30
                        // points at price 40 with Amount 2 give min(15, 80) = 15 and
                        // priceAfterPoints 65.0, while 200 points cap at 80 and leave 0.0.
                        float points = Float.parseFloat(integral_compile_text.getText().toString());
                        pointDeduction = Math.min(points / 2, money != 0 ? money : price * Amount);
                        integral_counteract_text.setText("-" + String.valueOf(pointDeduction) + "元");
                        tvPointTotalBoootom.setText(String.valueOf((price * Amount) - pointDeduction) + "元");
                        priceAfterPoints = (price * Amount) - pointDeduction;
                        // With money set, money replaces the base, so money 50 and 30 points give
                        // 35.0.
                        if (money!=0){
                            tvPointTotalBoootom.setText(String.valueOf(money - pointDeduction)+ "元");
                            priceAfterPoints = money - pointDeduction;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Recomputes priceTotal and pointsum from the current amount (price 35 and amount 3 give 105)
     * and writes the total in points for points-priced mall goods, or in currency otherwise.
     */
    public void setAmountPoint(OrderEvent orderEvent) {
        priceTotal = price * orderEvent.getAmount();
        pointsum = unitPoint * orderEvent.getAmount();
        tvAmount.setText(String.valueOf(orderEvent.getAmount()));
        // The && short-circuit reaches getGoodsDetailModel only for type 0, so movie orders never
        // call it here.
        if (orderEvent.getType() == 0 && orderEvent.getGoodsDetailModel().getGoodsPayType() == GoodsDetailActivity.TYPE_BUY_WAY_POINT) {
            tvPointTotalBoootom.setText(pointsum + "积分");
        } else {
            tvPointTotalBoootom.setText(priceTotal + "元");
        }
    }

    /**
     * 获取默认地址
     */
    public void loadAddr() {
        // Takes the first returned address as the default and stores it both in the field and on
        // the event; an empty list only shows a prompt.
        CommonAction.getInstance().getAddrList(new CallBackListener<List<AddressModel>>() {
            @Override
            public void onSuccess(List<AddressModel> modelList) {
                if (modelList != null && modelList.size() > 0) {
                    addressModel = modelList.get(0);
                    orderEvent.setAddressModel(addressModel);
                    tvNamePhone.setText(addressModel.getUserName() + "  " + addressModel.getPhone());
                    tvAddr.setText(addressModel.toString());

                } else {
                    tvAddr.setText("无默认收货地址请选择或添加收货地址");
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }

    /**
     * 积分兑换商品支付
     */
    private void buyPointGoods() {
        // The ids come from the event's goods and its selected specification; this request carries
        // no address.
        int goodsId = orderEvent.getGoodsDetailModel().getId();
        int goodsSpecId = orderEvent.getGoodsDetailModel().getSpecificationList().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();
        x.http().post(HttpParamsUtil.buyPointGoods(goodsId, goodsSpecId, amount), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    // Code 1 is the success code checked in each xUtils callback here; other codes
                    // show the server message, and a response that does not parse is dropped
                    // without a message.
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(0);
                        // Posting the event sticky hands the order to the next screen; this
                        // screen's own onOrderEvent skips it because it is the same object.
                        EventBus.getDefault().postSticky(orderEvent);
                        // Points goods have no payment step, so this goes straight to the result
                        // screen.
                        Intent intent = new Intent(MakeOrderActivity.this, PayResultActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 现金直接购买
     */
    private void buyCashGoods() {
        // The toast is shown first, and the purchase request below is still sent.
        T.s("现金商品暂时无法购买");
        int goodsId = orderEvent.getGoodsDetailModel().getId();
        int goodsSpecId = orderEvent.getGoodsDetailModel().getSpecificationList().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();
        // -100 is sent as the address id when no address is selected.
        int addrId = addressModel != null ? addressModel.getId() : -100;
        MallAction.getInstance().buyCashGoods(1, goodsId, goodsSpecId, amount, addrId, null, new CallBackListener<MakeOrderModel>() {
            @Override
            public void onSuccess(MakeOrderModel makeOrderModel) {
                orderEvent.setMakeOrderModel(makeOrderModel);
                orderEvent.setType(0);
                EventBus.getDefault().postSticky(orderEvent);
                Intent intent = new Intent(MakeOrderActivity.this, PayActivity.class);
                // goodsprice is price times amount as a double, so 35 times 2 gives 70.0.
                intent.putExtra("goodsprice", (double) (price * amount));
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }


    /**
     * Coupon purchase of the selected movie spec: the server gets the coupon id, and the pay
     * screen gets the post-coupon total as goodsprice.
     */
    private void buyMovie(int userCouponId, final Double userCouponprice) {
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();

        // Kind 2, address -100 and pay mode 1 are fixed for coupon purchases; the points and cash
        // variants below send modes 2 and 0.
        x.http().post(HttpParamsUtil.buyCouponGoods(2, goodsId, goodsSpecId, amount, -100, null, 1, userCouponId), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        // The event's type becomes 4 before it is reposted, as in each movie
                        // purchase method here.
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        Intent intent = new Intent(MakeOrderActivity.this, PayActivity.class);
                        intent.putExtra("flag", orderEvent.getFlag());
                        intent.putExtra("goodsprice", userCouponprice);
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same as buyMovie, but it also sends SeatNumber and seatDetail for flag-1 screens.
     */
    private void buyMovie2(int userCouponId, String SeatNumber, final Double userCouponprice, String seatDetail) {
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();

        x.http().post(HttpParamsUtil.buyCouponGoods2(2, goodsId, goodsSpecId, amount, -100, null, 1, userCouponId, SeatNumber,seatDetail), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        Intent intent = new Intent(MakeOrderActivity.this, PayActivity.class);
                        intent.putExtra("goodsprice", userCouponprice);
                        intent.putExtra("flag", orderEvent.getFlag());
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog held in myDialog, which is the one last opened by
                // getUsableCoupon.
                WeiboDialogUtils.closeDialog(myDialog);
            }
        });
    }



    /**
     * Points purchase: it sends usePoint with pay mode 2 and passes priceAfterPoints on as
     * goodsprice.
     */
    private void buyPointMovie(int usePoint, final double priceAfterPoints) {
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();

        x.http().post(HttpParamsUtil.buyPOIGoods(2, goodsId, goodsSpecId, amount, -100, null, 2, usePoint), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        // Points that cover the whole price leave nothing to pay: the result
                        // follows, as for points goods.
                        Intent intent = new Intent(MakeOrderActivity.this, priceAfterPoints > 0 ? PayActivity.class : PayResultActivity.class);
                        intent.putExtra("goodsprice", priceAfterPoints);
                        intent.putExtra("flag", orderEvent.getFlag());
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Seat variant of buyPointMovie; it sends SeatNumber but not seatDetail.
     */
    private void buyPointMovie2(int usePoint, String SeatNumber, final double priceAfterPoints) {
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();

        x.http().post(HttpParamsUtil.buyPOIGoods2(2, goodsId, goodsSpecId, amount, -100, null, 2, usePoint, SeatNumber), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    // The dialog is closed for any response that parses, before the code is
                    // checked.
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (object.getCode() == 1) {
                        WeiboDialogUtils.closeDialog(myDialog);
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        // Points that cover the whole price leave nothing to pay: the result
                        // follows, as for points goods.
                        Intent intent = new Intent(MakeOrderActivity.this, priceAfterPoints > 0 ? PayActivity.class : PayResultActivity.class);
                        intent.putExtra("goodsprice", priceAfterPoints);
                        intent.putExtra("flag", orderEvent.getFlag());
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 现金购买电影票
     */
    private void buyCashMovie() {
        // Cash purchase without seats; goodsprice is read back from the displayed total.
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();
        x.http().post(HttpParamsUtil.buyCaGoods(2, goodsId, goodsSpecId, amount, -100, null, 0), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        Intent intent = new Intent(MakeOrderActivity.this, PayActivity.class);
                        // The total text is stripped to digits, so "105元" becomes "105" and then
                        // 105.0.
                        String total = tvPointTotalBoootom.getText().toString();
                        String regEx = "[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        String num = p.matcher(total).replaceAll("").trim();
                        intent.putExtra("goodsprice", Double.valueOf(Double.parseDouble(num)));
                        intent.putExtra("flag", orderEvent.getFlag());
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Seat variant of the cash purchase: it sends SeatNumber and seatDetail and passes money on as
     * goodsprice (80 gives 80.0), whatever the quantity.
     */
    private void buyCashMovie2(String SeatNumber, String seatDetail) {
        MovieModel movieModel = orderEvent.getMovieModel();
        if (movieModel == null) {
            return;
        }
        int goodsId = movieModel.getId();
        int goodsSpecId = orderEvent.getMovieModel().getMovieSpec().get(orderEvent.getSpecificationIndex()).getId();
        int amount = orderEvent.getAmount();
        x.http().post(HttpParamsUtil.buyCaGoods2(2, goodsId, goodsSpecId, amount, -100, null, 0, SeatNumber, seatDetail), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MakeOrderModel object = GsonUtil.getObject(result, MakeOrderModel.class);
                if (object != null) {
                    if (object.getCode() == 1) {
                        orderEvent.setMakeOrderModel(object);
                        orderEvent.setType(4);
                        EventBus.getDefault().postSticky(orderEvent);
                        Intent intent = new Intent(MakeOrderActivity.this, PayActivity.class);
                        intent.putExtra("goodsprice", Double.valueOf(Double.parseDouble(String.valueOf(money))));
                        intent.putExtra("flag", orderEvent.getFlag());
                        startActivity(intent);
                        finish();
                    } else {
                        T.s(object.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(myDialog);
            }
        });
    }


    /**
     * Loads coupons for one movie spec and amount with status 0 or 1, rebuilds modelList in place
     * and opens the coupon panel when the list is not empty; each model copies status into
     * useStatus, which decides whether its row can be applied.
     */
    private void getUsableCoupon(String token, int kind, int goodsId, int goodsSpecId, final int status, int goodsAmount) {
        // A new loading dialog replaces the one held in myDialog; onFinished closes it as well,
        // which also covers a successful empty list.
        myDialog = WeiboDialogUtils.createLoadingDialog(MakeOrderActivity.this, "正在加载中......");
        // Clearing before the request stops the old entries from showing while the new ones load.
        if (!T.isEmpty(modelList)) {
            modelList.clear();
            adapter.notifyDataSetChanged();
        }
        x.http().post(HttpParamsUtil.getUsableCoupon(token, kind, goodsId, goodsSpecId, status, goodsAmount), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UsableCouponEntity usableCouponentity = GsonUtil.getObject(result, UsableCouponEntity.class);
                if (usableCouponentity != null) {
                    if (usableCouponentity.getCode() == 1) {
                        usableCouponentitylist = usableCouponentity.getList();
                        // An empty successful list leaves the panel hidden and the list empty.
                        if (!T.isEmpty(usableCouponentitylist)) {
                            for (int i = 0; i < usableCouponentitylist.size(); i++) {
                                CouponModel couponModel = new CouponModel();
                                couponModel.setId(usableCouponentitylist.get(i).getCouponId());
                                couponModel.setValue("￥" + usableCouponentitylist.get(i).getDiscountPrice());
                                couponModel.setCondition("满" + usableCouponentitylist.get(i).getConditionPrice() + "可用,仅限于" + usableCouponentitylist.get(i).getKindName() + "使用");
                                couponModel.setName(usableCouponentitylist.get(i).getCouponName());
                                // useStatus 0 makes the row selectable in initView's click
                                // handler.
                                couponModel.setUseStatus(status);
                                couponModel.setStatus(5);
                                couponModel.setFlag(5);
                                couponModel.setStartTime(usableCouponentitylist.get(i).getStartTime());
                                couponModel.setStopTime(usableCouponentitylist.get(i).getEndTime());
                                modelList.add(couponModel);
                            }
                            adapter.notifyDataSetChanged();
                            // The panel opens only after the adapter has been told about the
                            // refilled list.
                            useCoupon.setVisibility(View.VISIBLE);
                            WeiboDialogUtils.closeDialog(myDialog);
                        }
                    } else {
                        T.s(usableCouponentity.getMessage());
                        WeiboDialogUtils.closeDialog(myDialog);
                    }
                }

                Log.d("TAG", result + "/////");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                WeiboDialogUtils.closeDialog(myDialog);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                WeiboDialogUtils.closeDialog(myDialog);
            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(myDialog);
            }
        });
    }
}
