/*
 * Shows the orders of one device over a date range, a page at a time, and lets the user change the
 * device and both dates. initView reads the saved device id, sets the range to yesterday through
 * today, starts the device request and sets up the list. The list's refresh() calls loadOrders for
 * page 1, and scrolling to the end calls loadMoreOrders to append the next page. The fields
 * deviceId, startTime, endTime and pageNo hold the filter that every request reads when it is
 * sent, so a handler has to change them before it calls refresh(). The device picker lists
 * whatever loadDeviceList last stored in deviceList.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.DatePickerDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.OrderAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.OrderBeanList;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *查看订单列表
 * Shows the orders of one device over a date range. The right title action picks the device,
 * and the two date labels set the range. Each change calls refresh() on the list.
 */
public final class OrderActivity extends MyActivity   implements View.OnClickListener  {
      private String logTag = "OrderActivity";
      /**
       * Replaced only by a successful loadDeviceList. Picker rows are built in this list's order,
       * so a picked position indexes it directly; until the list arrives, the picker has no rows.
       */
      private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();
      @BindView(R.id.tb_copy_title)
      TitleBar titleBar;
      @BindView(R.id.tv_from)
      TextView tv_from;
      @BindView(R.id.tv_stop)
      TextView tv_stop;


      /**
       * Found by id in initView instead of bound, so unbind does not clear it; the null checks on
       * it guard the callbacks and the case of a layout without this id.
       */
      private XRecyclerView recyclerView;

      /**
       * Rows on screen: loadOrders replaces this list on page 1 and builds a new adapter from it,
       * and loadMoreOrders appends to it and then notifies that adapter.
       */
      private List<OrderBeanList.OrderBean> orderList = new ArrayList<>();
      /**
       * Holds only the last page that loadMoreOrders fetched; a null or empty page means there are
       * no more rows.
       */
      private List<OrderBeanList.OrderBean> moreOrderList = new ArrayList<>();
      private OrderAdapter adapter;
      /**
       * pageNo is 1-based. loadOrders resets it to 1 and onLoadMore raises it before
       * loadMoreOrders. With 30 per page, pageNo=3 asks for rows 61 to 90.
       */
      private int pageSize = 30;
      private int pageNo = 1;
      /**
       * Sent as device_id with each order request, and set together with Constant.deviceId
       * wherever it changes.
       */
      private String deviceId = "";

      /**
       * Kept as text and sent as is. The check in onRefresh compares them as strings.
       */
      private String startTime = "";
      private String endTime = "";

     @Override
     public void onRightClick(View v) {
         super.onRightClick(v);
         showDevicePicker();
     }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected int getTitleBarId() {
       return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
            recyclerView = findViewById(R.id.recycleView_up_goods);
             // Both reads default to empty, so with no saved id the first order request sends an
             // empty device_id until loadDeviceList switches to the first device.
             deviceId = PreferenceUtils.getString("deviceId","");
             Constant.deviceId = PreferenceUtils.getString("deviceId","");

            // Both bounds start from TimeFormatUtils values, and the two labels below show the
            // same values with their prefixes.
            startTime = TimeFormatUtils.getYesterday();
            endTime =  TimeFormatUtils.getToday();

            // Both labels send their taps to onClick, which opens a date picker for the label that
            // was tapped.
            tv_stop.setOnClickListener(this);
            tv_from.setOnClickListener(this);

            tv_from.setText("起："+TimeFormatUtils.getYesterday());
            tv_stop.setText("止："+TimeFormatUtils.getToday());
            // The device request runs on its own. The first order load does not wait for it and
            // uses the saved deviceId (which it changes only when no listed device has it).
            loadDeviceList();
            initRecyclerView();
    }

          /**
           * 初始化RecyclerView
           */
          private void initRecyclerView() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Vertical layout, one order per row, with the divider drawable placed between rows.
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            Drawable divider=ContextCompat.getDrawable(getContext(),R.drawable.divider_sample);
            if(recyclerView!=null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(divider));

                recyclerView.setRefreshProgressStyle(22);
                recyclerView.setLoadingMoreProgressStyle(22);

                // The refresh header shows this arrow and its last refresh time, and the footer
                // shows the hint text once setNoMore(true) is called.
                recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

                recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");

                recyclerView.setLimitNumberToCallLoadMore(2);
                // The two callbacks are the list's only routes into loading: a pull or refresh()
                // reaches onRefresh, and scrolling near the end reaches onLoadMore.
                recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        // onDateSet builds both bounds as year, then month and day through
                        // padTwoDigits, so this string comparison compares the dates themselves.
                        if(startTime.compareTo(endTime)>0){
                            showMessage("起始时间不能大于终止时间哦～");
                        }

                        if(recyclerView!=null) {
                            loadOrders();
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        // The page number is raised before the request so loadMoreOrders sends the
                        // next page; a page that fails is taken back.
                        pageNo++;
                        if(recyclerView!=null) {
                            // recyclerView is non-null here because this listener is only attached
                            // inside the null check above.
                            loadMoreOrders();
                        }
                    }
                });

                if(recyclerView!=null) {
                    // Runs once setup is done. The date and device handlers call refresh() again after
                    // changing a filter.
                    recyclerView.refresh();
                }
            }
         }

         /**
          * Requests page 1 with the current device and range and shows it through a new adapter.
          * Every path, failure included, ends with refreshComplete() on the list, and new branches should keep
          * that.
          */
         public void loadOrders(){
             pageNo = 1;
             // Same form fields as loadMoreOrders; pageNo is the only value that differs between
             // them.
             Map<String , String > requestMap = new HashMap<>();
             // uid and token come from preferences with empty defaults and go with every request
             // in this class.
             requestMap.put("uid", PreferenceUtils.getString("uid",""));
             requestMap.put("token", PreferenceUtils.getString("token",""));
             requestMap.put("device_id", deviceId);
             requestMap.put("pageSize", pageSize+"");
             requestMap.put("pageNo", pageNo+"");
             requestMap.put("start_time", startTime);
             requestMap.put("end_time", endTime);

               Log.e(logTag,"deviceId:"+deviceId);
                // The reply is read as a raw string, parsed once as BaseBean to check err_code
                // and, on success, again as OrderBeanList for the rows.
                HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=getOrderlist",requestMap,new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                      // An empty or missing body counts as no data: it shows a message and still
                      // ends the refresh.
                      if(!TextUtils.isEmpty(response.body())){
                          Log.e(logTag,"ORDER_LIST:"+response.body());
                          Gson gson = new Gson();
                          BaseBean baseBean = gson.fromJson(response.body(),BaseBean.class);
                          if(baseBean.getErr_code()==0){
                              OrderBeanList orderBeanList = gson.fromJson(response.body(),OrderBeanList.class);
                              // Replaces all rows, so pages loaded earlier and rows from an
                              // earlier filter go away.
                              orderList = orderBeanList.getData();
                              // A new adapter on every page-1 load; loadMoreOrders notifies
                              // whichever adapter was set last.
                              adapter =  new OrderAdapter(orderList,getContext());
                              if(adapter!=null) {
                                  if(recyclerView!=null) {
                                      recyclerView.setAdapter(adapter);
                                      recyclerView.refreshComplete();
                                  }
                              }
                          }else{
                              // A nonzero err_code shows the server's message and keeps the rows
                              // already on screen.
                              showMessage(baseBean.getErr_msg());

                              if(recyclerView!=null) {
                                  recyclerView.refreshComplete();
                              }
                          }
                      }else{
                          showMessage("数据为空");
                          if(recyclerView!=null) {
                              recyclerView.refreshComplete();
                          }
                      }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                          // Network failure keeps the current rows and only stops the refresh
                          // spinner.
                          showMessage("网络开小差了～");
                        if(recyclerView!=null) {
                            recyclerView.refreshComplete();
                        }
                    }
                });
         }

         /**
          * Requests the page in pageNo, which onLoadMore has already raised, and appends its rows
          * to orderList. An error code, an empty body or a network failure lowers pageNo again, so
          * the next scroll asks for the same page: pageNo 2 is raised to 3, a failure sets it back
          * to 2, and the next onLoadMore sends 3 again. An empty page stays counted and marks the
          * list as ended. Every path calls loadMoreComplete only once an adapter exists, which
          * happens after loadOrders has succeeded once.
          */
         public void loadMoreOrders(){
            Map<String ,String > requestMap = new HashMap<>();
            requestMap.put("uid", PreferenceUtils.getString("uid",""));
            requestMap.put("token", PreferenceUtils.getString("token",""));
            requestMap.put("device_id", deviceId);
            requestMap.put("pageSize", pageSize+"");
            requestMap.put("pageNo", pageNo+"");
            requestMap.put("start_time", startTime);
            requestMap.put("end_time", endTime);

            HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=getOrderlist",requestMap,new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The same two-step parse as loadOrders, first BaseBean and then
                    // OrderBeanList.
                    if(!TextUtils.isEmpty(response.body())){
                        Log.e(logTag,"ORDER_LIST:"+response.body());
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(response.body(),BaseBean.class);
                        if(baseBean.getErr_code()==0){
                            OrderBeanList orderBeanList = gson.fromJson(response.body(),OrderBeanList.class);
                            moreOrderList = orderBeanList.getData();

                            // A null or empty page ends paging: the footer shows the no-more hint
                            // set in initRecyclerView.
                            if (moreOrderList == null || moreOrderList.size() == 0) {
                                if(recyclerView!=null) {
                                    recyclerView.setNoMore(true);
                                }
                                showMessage("没有更多了");
                            } else {
                                // Rows are appended after the existing ones, so page 2 follows
                                // page 1 in the list.
                                orderList.addAll(moreOrderList);
                            }

                            // Stops the footer spinner and redraws so the appended rows appear.
                            if(adapter!=null) {
                                if(recyclerView!=null) {
                                    recyclerView.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // On a server error the page that was asked for is given back.
                            showMessage(baseBean.getErr_msg());
                            pageNo--;
                            if(adapter!=null) {
                                if(recyclerView!=null) {
                                    recyclerView.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }else{
                        showMessage("数据为空");
                        // An empty body counts as a failed page, so the page number is given back.
                        pageNo--;
                        if(adapter!=null) {
                            if(recyclerView!=null) {
                                recyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                       showMessage("网络开小差了～");
                       // On a network failure the next scroll asks for the same page again.
                       pageNo--;
                       if(adapter!=null) {
                           if(recyclerView!=null) {
                               recyclerView.loadMoreComplete();
                               adapter.notifyDataSetChanged();
                           }
                       }
                }
            });
         }

         /**
          * Fetches up to 200 devices in one page for the picker and the title. It runs alongside
          * the first order load, and it affects the orders only through the refresh() below, which
          * runs when no listed device has the saved id.
          */
         public void loadDeviceList(){
             Map<String, String> requestMap = new HashMap<String, String>();
             requestMap.put("uid", PreferenceUtils.getString("uid", ""));
             requestMap.put("token", PreferenceUtils.getString("token", ""));
             requestMap.put("pageSize", "200");
             requestMap.put("pageNo", "1");

             HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=deviceList", requestMap, new Callback<String>() {
                 @Override
                 public void onResponse(Call<String> call, Response<String> response) {
                     // A screen closed before the answer has its views unbound (null): nothing to show.
                     if (titleBar == null) {
                         return;
                     }
                     if (!TextUtils.isEmpty(response.body())) {
                         // Success here needs both err_code 0 and the message "success"; any other
                         // reply shows the server's message.
                         Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                         Gson gson = new Gson();
                         BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                         if (baseBean.getErr_code() == 0&&baseBean.getErr_msg().equals("success")) {
                             ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                             deviceList = containerBeanList.getData();
                             // A null or empty list leaves the title and deviceId as they were,
                             // while deviceList still takes the new value.
                             if (deviceList != null && !deviceList.isEmpty()) {
                                 // The title names the device with the saved deviceId; when none
                                 // has it, the first device, whose orders are then loaded.
                                 int selected = ContainerBeanList.selectedIndex(deviceList, deviceId);
                                 titleBar.setRightTitle("设备："+deviceList.get(selected).getSerial_num());
                                 if (!deviceList.get(selected).getId().equals(deviceId)) {
                                     deviceId = deviceList.get(selected).getId();
                                     Constant.deviceId = deviceId;
                                     // Reloads page 1 for the device that was just chosen, because
                                     // the load started from initView sent the old id.
                                     recyclerView.refresh();
                                 }
                             }
                         } else {
                             showMessage(baseBean.getErr_msg());
                         }
                     } else {
                         showMessage("数据为空");
                     }
                 }
                 @Override
                 public void onFailure(Call<String> call, Throwable t) {
                     // On a network failure deviceList keeps its earlier contents, empty at first.
                     showMessage("网络开小差了～");
                 }
             });
         }

   /**
    * Builds one label per device, its address and then its serial number, in deviceList order, and
    * shows them in a bottom sheet. A pick changes the device, reloads the orders and renames the
    * title; cancelling changes nothing.
    */
   private void showDevicePicker() {
       //设备列表
            List<String> deviceStr = new ArrayList<>();
            for (int i = 0; i <deviceList.size() ; i++) {
                deviceStr.add(deviceList.get(i).getAddress()+" 编号："+deviceList.get(i).getSerial_num());
            }

            new ListDialog.Builder(this)
                    // 取消按钮文本
                    .setCancel("取消")
                    .setList(deviceStr)
                    .setListener(new ListDialog.OnSelectListener() {
                        @Override
                        public void onSelected(Dialog dialog, int position, String data) {
                            // Both ids are set together, as in initView, so refresh() below runs with
                            // the new device_id.
                            deviceId = deviceList.get(position).getId();
                            Constant.deviceId = deviceList.get(position).getId();

                            if(recyclerView!=null) {
                                recyclerView.refresh();
                            }
                            // The title shows the serial number of the picked device, in the same
                            // way loadDeviceList sets it.
                            titleBar.setRightTitle("设备："+deviceList.get(position).getSerial_num());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                    .show();
        }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
         // Each date label opens a picker. A chosen date replaces that label and the matching
         // bound, then refresh() is called as after a device pick.
         if(v!=null){
             // Only the two date labels are handled; other ids fall through the switch without
             // doing anything.
             switch(v.getId()){
                 case R.id.tv_stop:
                     new DatePickerDialog.Builder(this)
                             .setTitle("请终止选择日期")
                             .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                 @Override
                                 public void onDateSet(Dialog dialog, int year, int month, int day){
                                     tv_stop.setText("止："+year+"-"+ TimeFormatUtils.padTwoDigits(month+"")+"-"+TimeFormatUtils.padTwoDigits(day+""));
                                     // endTime gets the same text as the label minus its prefix,
                                     // built with padTwoDigits like startTime, so the comparison
                                     // in onRefresh sees matching formats.
                                     endTime = year+"-"+ TimeFormatUtils.padTwoDigits(month+"")+"-"+TimeFormatUtils.padTwoDigits(day+"");
                                     if(recyclerView!=null) {
                                         recyclerView.refresh();
                                     }
                                 }

                                 @Override
                                 public void onCancel(Dialog dialog) {

                                 }
                             })
                             .show();
                     break;
                 case R.id.tv_from:
                     new DatePickerDialog.Builder(this)
                             .setTitle("请起始选择日期")
                             .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                 @Override
                                 public void onDateSet(Dialog dialog, int year, int month, int day){
                                         tv_from.setText("起："+year+"-"+TimeFormatUtils.padTwoDigits(month+"")+"-"+TimeFormatUtils.padTwoDigits(day+""));
                                         // Mirrors the end-date branch: the label and startTime
                                         // share the same padded text, then page 1 is loaded
                                         // again.
                                         startTime = year+"-"+ TimeFormatUtils.padTwoDigits(month+"")+"-"+TimeFormatUtils.padTwoDigits(day+"");
                                         if(recyclerView!=null) {
                                             recyclerView.refresh();
                                         }
                                 }

                                 @Override
                                 public void onCancel(Dialog dialog) {

                                 }
                             })
                             .show();
                     break;
             }
         }
    }

}
