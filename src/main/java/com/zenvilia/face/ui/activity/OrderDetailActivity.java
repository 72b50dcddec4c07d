/*
 * Shows one order. Its id, payment time, price and status come from the launching Intent, and its
 * item lines come from a detail request for orderId. initView reads the extras before initData
 * sends the request. A reply with err_code 0 fills all five labels at once, and empty bodies,
 * error codes and network failures leave the labels as the layout set them.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.OrderDetaliList;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *查看订单详情
 */
public final class OrderDetailActivity extends MyActivity {
         @BindView(R.id.tv_id)
         TextView tv_id;
         @BindView(R.id.tv_time)
         TextView tv_time;
         @BindView(R.id.tv_price)
         TextView tv_price;
         @BindView(R.id.tv_status)
         TextView tv_status;
         @BindView(R.id.tv_detail)
         TextView tv_detail;

         /**
          * Sent as order_id in the request, while displayId, from the "id" extra, is the text
          * shown as the order number.
          */
         private String orderId = "";
         private String logTag = "OrderDetailActivity";
         private List<OrderDetaliList.OrderDetailBean> detailList = new ArrayList<>();
         private String detailLine = "";
         /**
          * Stays null until a reply with a data array arrives; the last label checks it for that.
          */
         private StringBuilder detailBuilder = null;

         private String displayId = "";
         private String payTime ="";
         private String price = "";
         private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getTitleBarId() {
       return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
         Intent intent = getIntent();
         // Each extra is read once here, and each of these fields is used only inside the response
         // handler.
         orderId = intent.getStringExtra("orderId");

         displayId = intent.getStringExtra("id");
         payTime = intent.getStringExtra("time");
         price = intent.getStringExtra("price");
         status = intent.getStringExtra("status");
    }

    @Override
    protected void initData() {
             loadOrderDetail();
    }

     /**
      * Posts uid, token and order_id, then parses the reply first as BaseBean for err_code and
      * then as OrderDetaliList for the items.
      */
     private void loadOrderDetail(){
              Map<String , String > requestMap = new HashMap<>();
              requestMap.put("uid", PreferenceUtils.getString("uid","") );
              requestMap.put("token", PreferenceUtils.getString("token","") );
              requestMap.put("order_id",orderId);

              Log.e(logTag,"order_id"+orderId);

              HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=getOrderDetail",requestMap,new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A screen closed before the answer has its views unbound (null): nothing to show.
                            if (tv_id == null) {
                                return;
                            }
                            if(!TextUtils.isEmpty(response.body())){
                                Log.e(logTag,"GET_ORDER_DETAIL:"+response.body());
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(response.body(),BaseBean.class);
                                if(baseBean.getErr_code()==0){
                                    OrderDetaliList orderDetaliList = gson.fromJson(response.body(),OrderDetaliList.class);
                                    detailList = orderDetaliList.getData();
                                    if(detailList!=null){
                                        detailBuilder = new StringBuilder();
                                        // Each item becomes one bracketed group with name, unit
                                        // price and count, and groups are appended with no
                                        // separator, so two items show as two groups side by side.
                                        for (int i = 0; i <detailList.size() ; i++) {
                                                 String proName = detailList.get(i).getPro_name();
                                                 String proNum =  detailList.get(i).getPro_num();
                                                 String proPrice = detailList.get(i).getPro_price();
                                                 detailLine = "【 商品名："+proName+"   单价："+proPrice+"   数量："+proNum+" 】";
                                                 detailBuilder.append(detailLine);
                                        }
                                    }
                                         tv_id.setText("订单编号："+displayId);
                                         tv_time.setText("支付时间："+payTime);
                                         tv_price.setText("金额：¥ "+price);

                                         // Only "1" and "4" set a status text; any other value
                                         // leaves this label as the layout had it.
                                         if(status.equals("1")){
                                             tv_status.setText("支付状态：未支付");
                                         }else if(status.equals("4")){
                                             tv_status.setText("支付状态：支付完成");
                                         }

                                         // No item lines (no data array) leave the details empty.
                                         tv_detail.setText("订单详情："+(detailBuilder != null ? detailBuilder.toString() : ""));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
               });
     }

}
