/*
 * Lets the user pick seats from a venue seat map and hands the picks to the order screen. A sticky
 * OrderEvent, delivered on the main thread after onCreate registers with EventBus, supplies the
 * product id and zone name and starts getSeatMap. Its response fills the sold, zone and valid-seat
 * coordinate lists and the row and column counts, and then initView installs a SeatTable checker
 * that reads those fields. Each checked seat calls getSeatdetails, which appends models to
 * chooseSeatModellist and updates the count and total, and unCheck removes them again. onClick
 * joins the picked coordinates, adds the total and reposts the event before opening
 * MakeOrderActivity.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.model.entity.SeatMapEntity;
import com.garledor.model.entity.SeatdetailsEntity;
import com.garledor.model.goods.ChooseSeatModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.goods.MakeOrderActivity;
import com.garledor.wuqingculture.adapter.ChooseSeatAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.utils.WeiboDialogUtils;
import com.garledor.wuqingculture.view.SeatTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

public class ChooseSeatActivity extends BaseActivity {
    @Bind(R.id.tv_cinema)
    TextView tvCinema;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.confirm)
    LinearLayout confirm;
    @Bind(R.id.seat)
    SeatTable seat;
    @Bind(R.id.seatshu)
    TextView seatshu;
    @Bind(R.id.tvzhang)
    TextView tvzhang;
    @Bind(R.id.picetext)
    TextView picetext;
    @Bind(R.id.rv_RecyclerView)
    RecyclerView rv_RecyclerView;

    /**
     * Set by getSeatMap. Its first entry supplies the row and column counts, the venue name and
     * the id that checked passes as the venue id.
     */
    protected List<SeatMapEntity.ArrList> seatmapentitylist=null;
    /**
     * Each entry is a comma-separated list of column_row tokens, such as "3_5,4_5", and the zone
     * lists below use the same format.
     */
    protected List<String> unavailablelist=null; //不可用座位
    protected List<String> alist=null;//A区
    protected List<String> blist=null;//B区
    protected List<String> clist=null;//C区
    protected List<String> dlist=null;//D区
    protected List<String> elist=null;//E区
    protected List<String> flist=null;//F区
    protected List<String> glist=null;//g区
    protected List<String> hlist=null;//h区
    protected Dialog myDialog;
    ChooseSeatAdapter chooseSeatAdapter;
    /**
     * Holds one model per row returned by getSeatdetails. It is handed to the adapter in init, and
     * each change to it is followed by notifyDataSetChanged.
     */
    List<ChooseSeatModel> chooseSeatModellist;
    protected int productId;//需要传递给订单提交的id
    /**
     * Zone name taken from the event, such as "B区". When it names one of the eight zones, isSold
     * reports every seat outside that zone as sold.
     */
    protected String partition;//区
    protected int rows; //行
    protected int cols;//列
    /**
     * Comma-separated column_row tokens of the seats isValidSeat accepts. It is null until
     * OptimizationTraversal() runs after the seat map loads, and while it is null every seat is
     * invalid.
     */
    protected String OptimizationTraversal; //优化遍历
    private OrderEvent orderEvent;

    /**
     * Set in getSeatdetails and unCheck to the number of selected models times the first model's
     * price, and read by onClick.
     */
    int  money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_seat);
        ButterKnife.bind(this);
        // Registering can deliver a previously posted sticky OrderEvent straight away, which
        // starts the seat map request.
        EventBus.getDefault().register(this);
        setTitleText("选择座位");
        init();
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered. The movie model id is used both as productId and as the movie id sent to
     * getSeatMap.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        this.orderEvent = event;
        productId=orderEvent.getMovieModel().getId();
        partition=orderEvent.getIntro();
        getSeatMap(15,orderEvent.getMovieModel().getId());

    }

    /**
     * Runs from getSeatMap's success path, so rows, cols and the zone lists are already set. The
     * checker methods read these fields each time they are called, so a later change to
     * OptimizationTraversal applies to later queries.
     */
    protected void initView(){
        seat.setScreenName("中央荧幕");//设置屏幕名称
        seat.setMaxSelected(5);//设置最多选中
        //设置提示座位是否可选
        seat.setSeatChecker(new SeatTable.SeatChecker() {

            @Override
            public boolean isValidSeat(int column, int row) {

                // A seat is valid only if its column_row token appears in OptimizationTraversal.
                // For example, with "3_5,4_5", column 4 row 5 matches the second token and returns
                // true, while column 5 row 4 returns false.
                if(!TextUtils.isEmpty(OptimizationTraversal)){
                    // The elapsed time is printed only when no token matched, because a match
                    // returns before the end time is taken.
                    Long startTime = (new Date()).getTime(); //获取开始时间

                    for(String str:OptimizationTraversal.split(",")){
                        String columns=str.split("_")[0];
                        String rows=str.split("_")[1];
                        int colint=Integer.parseInt(columns);
                        int rowint=Integer.parseInt(rows);
                        if(column==colint && row==rowint){
                            return true;
                        }

                    }
                    Long endTime = (new Date()).getTime();   //获取结束时间
                    System.out.println("时间：++++++++++++++++" + (endTime - startTime));

                }


                return false;
            }

            @Override //A区
            public int isSeatpartitionA(int column, int row) {
                // Each isSeatpartitionX returns its zone number, from 1 for A through 8 for H,
                // when the seat is in that zone's list. It returns 0 when the seat is not found or
                // the list check fails.
                int partition=0;
                if(!T.isEmpty(alist)){
                    partition=zoneOf(alist,1,column,row);
                }
                return partition;
            }

            @Override //B区
            public int isSeatpartitionB(int column, int row) {

                int partition=0;
                if(!T.isEmpty(blist)){
                    partition=zoneOf(blist,2, column, row);
                }
                return partition;
            }

            @Override //C区
            public int isSeatpartitionC(int column, int row) {
                int partition=0;
                if(!T.isEmpty(clist)){
                    partition=zoneOf(clist,3,column, row);
                }
                return partition;
            }

            @Override //D区
            public int isSeatpartitionD(int column, int row) {
                int partition=0;
                if(!T.isEmpty(dlist)){
                    partition=zoneOf(dlist,4,column, row);
                }
                return partition;
            }

            @Override //E区
            public int isSeatpartitionE(int column, int row) {
                int partition=0;
                if(!T.isEmpty(elist)){
                    partition=zoneOf(elist,5,column, row);
                }
                return partition;
            }

            @Override //F区
            public int isSeatpartitionF(int column, int row) {

                int partition=0;
                if(!T.isEmpty(flist)){
                    partition=zoneOf(flist,6,column, row);
                }
                return partition;
            }

            @Override //G区
            public int isSeatpartitionG(int column, int row) {

                int partition=0;
                if(!T.isEmpty(glist)){
                    partition=zoneOf(glist,7,column, row);
                }
                return partition;
            }

            @Override //H区
            public int isSeatpartitionH(int column, int row) {
                int partition=0;
                if(!T.isEmpty(hlist)){
                    partition=zoneOf(hlist,8,column, row);
                }
                return partition;
            }

            @Override
            public boolean isSold(int column, int row) {//根据场次查询的座位列表和坐标来判断坐标是否已经被卖出

                // Unlike zoneOf and isOutsideZone, this scan skips empty tokens, so an entry such
                // as ",3_5" still parses.
                if(!T.isEmpty(unavailablelist)) {

                    for (int i = 0; i < unavailablelist.size(); i++) {

                        String strsplit = unavailablelist.get(i);
                        String[] strarr = strsplit.split(",");

                        for (int s = 0; s < strarr.length; s++) {
                            String st = strarr[s];
                            if (!"".equals(st)) {
                                String columns = st.split("_")[0];
                                String rows = st.split("_")[1];
                                int colint = Integer.parseInt(columns);
                                int rowint = Integer.parseInt(rows);
                                if (column == colint && row == rowint) {

                                    return true;
                                }

                            }

                        }

                    }
                }
                // When partition names a zone, any seat outside that zone's list also reports
                // sold, which keeps selection inside that zone. For example, with "B区" and a blist
                // entry "1_1,2_1", seat 3_1 is sold and seat 1_1 is not. Any other partition value
                // leaves only the unavailable seats sold.
                if("A区".equals(partition)){
                return   isOutsideZone(alist,column,row);
                }else if("B区".equals(partition)){
                   return   isOutsideZone(blist,column,row);
                }else if("C区".equals(partition)){
                    return   isOutsideZone(clist,column,row);
                }else if("D区".equals(partition)){
                    return   isOutsideZone(dlist,column,row);
                }else if("E区".equals(partition)){
                    return   isOutsideZone(elist,column,row);
                }
                else if("F区".equals(partition)){
                    return   isOutsideZone(flist,column,row);
                }
                else if("G区".equals(partition)){
                    return   isOutsideZone(glist,column,row);
                }
                else if("H区".equals(partition)){
                    return   isOutsideZone(hlist,column,row);
                }

                return false;
            }

            @Override
            public void checked(int column, int row) {//添加数据
                // The column_row key built here is stored on every model that getSeatdetails adds,
                // so unCheck can find them by the same key.
                String str=String.valueOf(column)+"_"+String.valueOf(row);
                // Uses the first seat map entry's id as the venue id, so it needs getSeatMap to
                // have succeeded with a non-empty list.
                int   id=seatmapentitylist.get(0).getId();//场次id
                getSeatdetails(str,id,productId);//id查询详情
                Log.d("Tag","添加");
            }

            @Override
            public void unCheck(int column, int row) {//删除数据

             String  coordinate= String.valueOf(column)+"_"+String.valueOf(row);
                // The i-- steps back after a removal so the element that shifted into index i is
                // also checked. One seat can own several models, because getSeatdetails adds one
                // per returned row.
                for(int i=0;i<chooseSeatModellist.size();i++){
                 if(coordinate.equals(chooseSeatModellist.get(i).getCoordinate())){
                     chooseSeatModellist.remove(i);
                     i--;
                     chooseSeatAdapter.notifyDataSetChanged();

                     if(!T.isEmpty(chooseSeatModellist)){
                         seatshu. setText("已选座位["+chooseSeatModellist.size()+"]");
                         tvzhang.setText(chooseSeatModellist.size()+"张");
                         // For example, with two models left at price 40, the label reads ￥80 and
                         // money becomes 80.
                         picetext.setText("￥"+chooseSeatModellist.size()* chooseSeatModellist.get(0).getPrice());
                         money=chooseSeatModellist.size()* chooseSeatModellist.get(0).getPrice();
                     }else{
                         seatshu. setText("已选座位[0]");
                         tvzhang.setText("0张");
                         picetext.setText("￥0");
                     }

                 }
                }
                Log.d("Tag","删除");
            }
        });
        // The grid is sized only when both counts are non-zero, and a count stays 0 until a seat
        // map loads.
        if(rows!=0 & cols!=0)
        seat.setData(rows,cols);

    }
    private void init(){
        // The list and adapter must exist before checked, unCheck or a seat details response uses
        // them.
        chooseSeatModellist=new ArrayList();
        chooseSeatAdapter= new ChooseSeatAdapter(ChooseSeatActivity.this, chooseSeatModellist);
        rv_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_RecyclerView.setAdapter(chooseSeatAdapter);
        //绑定点击事件
        chooseSeatAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                   LinearLayout lindelte=(LinearLayout) view.findViewById(R.id.lindelete);
                lindelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        });

    }
    /*
       查询场次座位列表
     */
    private void  getSeatMap(final int page, final  int movieId){
        // The new dialog replaces myDialog. onFinished closes it even when the response code is
        // not 1, the case in which onSuccess leaves it open.
        myDialog= WeiboDialogUtils.createLoadingDialog(this, "正在加载中.....");
        x.http().post(HttpParamsUtil.getSeatMap(movieId), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SeatMapEntity seatmapinfo=  GsonUtil.getObject(result,SeatMapEntity.class);
                // Only a parsed response with code 1 changes state. A null result or any other
                // code leaves every list and count as it was.
                if(seatmapinfo!=null && seatmapinfo.getCode()==1){
                    WeiboDialogUtils.closeDialog(myDialog);
                    seatmapentitylist= seatmapinfo.getList();
                    //不可用座位
                    unavailablelist=seatmapinfo.getUnavailable();
                    alist=seatmapinfo.getA();
                    blist=seatmapinfo.getB();
                    clist=seatmapinfo.getC();
                    dlist=seatmapinfo.getD();
                    elist=seatmapinfo.getE();
                    flist=seatmapinfo.getF();
                    glist=seatmapinfo.getG();
                    hlist=seatmapinfo.getH();
                    // The row and column counts come from the first list entry, so the list must
                    // be non-empty before initView is reached.
                    rows=seatmapinfo.getList().get(0).getRow();
                    cols=seatmapinfo.getList().get(0).getCol();
                    initView();//根据获取的行和列加载座位图
                    tvCinema.setText(String.valueOf(seatmapentitylist.get(0).getVenueName()));
                    // Fills the valid-seat string after the checker is installed. The checker
                    // reads it on each later query, so the ordering still works.
                    OptimizationTraversal();
                }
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
    /**
     * @param coordinate 座位
     * @param venueId 场次id
     * @param productid 商品id
      */
    protected void getSeatdetails(final  String coordinate, int venueId, int productid){
        myDialog= WeiboDialogUtils.createLoadingDialog(this, "正在加载中.....");
        x.http().post(HttpParamsUtil.getSeatDetails(coordinate,venueId,productid), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SeatdetailsEntity seatdetailsentity=GsonUtil.getObject(result,SeatdetailsEntity.class);
                // Each row in the response becomes one model carrying the seat text, the spec's
                // price and intro, its index as id, and the clicked coordinate. All models from
                // one click share that coordinate.
                if(seatdetailsentity!=null && seatdetailsentity.getCode()==1){
                    WeiboDialogUtils.closeDialog(myDialog);
                 for(int i=0;i<seatdetailsentity.getList().size();i++){
                   ChooseSeatModel model=new ChooseSeatModel();
                     model.setSeat(String.valueOf(seatdetailsentity.getList().get(i).getSeat()));
                     model.setPrice(seatdetailsentity.getSpec().getCurrent_price());
                     model.setIntro(String.valueOf(seatdetailsentity.getSpec().getIntro()));
                     model.setId(i);
                     model.setCoordinate(coordinate);
                  chooseSeatModellist.add(model);
                 }
                    // Count and total use the first model's price for every ticket. For example,
                    // three models at price 40 show 3张 and ￥120 and set money to 120.
                    seatshu. setText("已选座位["+chooseSeatModellist.size()+"]");
                    tvzhang.setText(chooseSeatModellist.size()+"张");
                    picetext.setText("￥"+chooseSeatModellist.size()*chooseSeatModellist.get(0).getPrice());
                    money=chooseSeatModellist.size()* chooseSeatModellist.get(0).getPrice();
                    chooseSeatAdapter.notifyDataSetChanged();
                }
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
    /*
    处理每个区的数据
     */
    public  int  zoneOf(List<String> strlist, int zone, int column, int row){


        // Scans every entry's column_row tokens and returns zone on the first match, or 0 if none
        // matches. Each token must contain an underscore with integer parts on both sides, or the
        // split or parse throws.
        for(int i=0;i<strlist.size();i++){
            String strsplit = strlist.get(i);
            String[] strarr = strsplit.split(",");

            for(int s=0;s<strarr.length;s++) {
                String st=strarr[s];
                String columns = st.split("_")[0];
                String rows = st.split("_")[1];
                int colint = Integer.parseInt(columns);
                int rowint = Integer.parseInt(rows);
                if (column == colint && row == rowint) {

                    return  zone;
                }
            }

        }
        return  0;
    }
    /*
    根据名称判断是否是，相应的名称区
     */

    public boolean isOutsideZone(List<String> stringList,int column,int row){
    // The inverse test returns false as soon as the seat's token is found and true after a full
    // scan, so an empty list puts every seat outside the zone.
    for(int i=0;i<stringList.size();i++){
        String strsplit = stringList.get(i);
        String[] strarr = strsplit.split(",");

        for(int s=0;s<strarr.length;s++) {
            String st=strarr[s];
            String columns = st.split("_")[0];
            String rows = st.split("_")[1];
            int colint = Integer.parseInt(columns);
            int rowint = Integer.parseInt(rows);
            if (column == colint && row == rowint) {
                return  false;
            }
        }

    }
        return true;
    }
   /*
   优化遍历
    */
   public String OptimizationTraversal(){
      if(!T.isEmpty(seatmapentitylist)){

          // Each pass overwrites the field, so the last entry's seat string is what isValidSeat
          // checks against.
          for(int i=0;i<seatmapentitylist.size();i++){
           OptimizationTraversal=seatmapentitylist.get(i).getSeat();
          }
      }
       return OptimizationTraversal;
   }
    @OnClick(R.id.confirm)
    public void onClick() {
        Intent intent=new Intent(ChooseSeatActivity.this,MakeOrderActivity.class);
      Joiner.on(",").join(chooseSeatModellist);
        if(!T.isEmpty(chooseSeatModellist)){
            String str="";
            // Joins the coordinates with commas and no trailing comma, so "3_5" and "4_5" give
            // "3_5,4_5". The extra is rewritten on each pass and the last pass leaves the full
            // string. A seat with several models appears once per model.
            for(int i=0;i<chooseSeatModellist.size();i++){
                String row=chooseSeatModellist.get(i).getCoordinate();
                if(i<chooseSeatModellist.size()-1){
                  str=str+row+",";
                }else{
                  str=str+row;
                }
                System.out.print(str);
              intent.putExtra("SeatNumber",str);
            }
        }

        if(T.isEmpty(chooseSeatModellist)){
          T.s("您还没有选座！");
        }else {
           // A zero total sends no "money" extra and opens nothing.
           if( money==0){
               T.s("您还没有选座");
               return;
           }else{
               intent.putExtra("money",money);
           }
            intent.putExtra("flag",1); //标志位
            // Reposting as sticky lets a subscriber that registers after this point still receive
            // the same order event.
            EventBus.getDefault().postSticky(orderEvent);
            startActivity(intent);

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further events to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
