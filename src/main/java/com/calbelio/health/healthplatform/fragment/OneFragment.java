/*
 * Drives a step-tracking screen: a ListView whose header shows the displayed step count, distance,
 * calories, a goal ring, the user's company ranking card and a scrolling activity banner, and
 * whose rows show a ranking list. initView binds the header, computes distance and calories
 * locally from the stored step count, then starts server requests for the goal (refreshhead), the
 * ranking (refreshlist) and the activity banner; onResume and pull-to-refresh repeat the first
 * two. Live step, distance and calorie strings arrive through MainActivity's callback and are
 * routed through mHandler to the text views, and the company navigation replies also pass through
 * mHandler under other message codes. Every reply handler writes the shared code field before
 * branching, and several taps first upload the displayed values via poststep before opening a
 * screen.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.activity.HistoricalDataActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.ManagmentCompanyActivity;
import com.calbelio.health.healthplatform.activity.MileageListActivity;
import com.calbelio.health.healthplatform.activity.MoreRankActivity;
import com.calbelio.health.healthplatform.activity.MsgCenterAcitivy;
import com.calbelio.health.healthplatform.activity.MyMessageActivity;
import com.calbelio.health.healthplatform.activity.SeeCompanyActivity;
import com.calbelio.health.healthplatform.activity.TodayRecordActivity;
import com.calbelio.health.healthplatform.activity.TodayRewardActivity;
import com.calbelio.health.healthplatform.adapter.ActivityListAdapter;
import com.calbelio.health.healthplatform.adapter.RankingAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ActivityListBean;
import com.calbelio.health.healthplatform.bean.GetDialogInfoBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.HealthBeansBean;
import com.calbelio.health.healthplatform.bean.LikesBean;
import com.calbelio.health.healthplatform.bean.RefreshHeadBean;
import com.calbelio.health.healthplatform.bean.RefreshListBean;
import com.calbelio.health.healthplatform.bean.SaveStepBackBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.DataTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.MoreRankDialogTools;
import com.calbelio.health.healthplatform.tools.NetworkUtils;
import com.calbelio.health.healthplatform.tools.RoundProgressBar;
import com.calbelio.health.healthplatform.tools.steptools.StepUtils;
import com.calbelio.health.healthplatform.view.PullDownElasticImp;
import com.calbelio.health.healthplatform.view.PullDownScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends BaseFragment implements PullDownScrollView.RefreshListener {

    /**
     * Message what values for the three live-update kinds; mHandler also uses 4 to 7 and 2002, so
     * any new code must not collide with those.
     */
    private static final int CALORIES_MSG = 3;
    private static final int DISTANCE_MSG = 2;
    private static final int STEPS_MSG = 1;

    /**
     * Single shared fragment returned by getInstance; it lives for the whole process once created.
     */
    private static OneFragment instance;

    private PullDownScrollView mPullDownScrollView;
    private View viewHead;
    private TextView step_value;

    /**
     * Factor constants; in the shown code only IMPERIAL_RUNNING_FACTOR takes part in a
     * calculation, inside onstep.
     */
    private static double METRIC_RUNNING_FACTOR = 1.02784823;
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private static double METRIC_WALKING_FACTOR = 0.708;
    private static double IMPERIAL_WALKING_FACTOR = 0.517;

    /**
     * Text forms of the distance and calorie results produced by onstep and written into
     * distance_value and calories_value.
     */
    private String mDistanceValue;
    private String mCaloriesValue;
    private TextView distance_value;
    private TextView calories_value;
    private RoundProgressBar mRoundProgressBar1;
    /**
     * Pages for the activity banner; getActivityList replaces this list on each call, so repeated
     * calls do not pile up old pages.
     */
    private List<View> activityViewList;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building a fragment.
     */
    public static OneFragment getInstance() {
        if (instance == null) {
            // 多线程访问同步
            synchronized (OneFragment.class) {
                if (instance == null) {
                    instance = new OneFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(View rootView) {

            // Inflated without a parent because the view is later attached as the ListView header
            // rather than as part of the fragment layout.
            viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.view_fragment_one_head, null);

            Context ctx = getContext();
            mPullDownScrollView = (PullDownScrollView) rootView.findViewById(R.id.refresh_root);
            mPullDownScrollView.setRefreshListener(this);
            // The fragment is the refresh listener, so a pull-down ends up in onRefresh below.
            mPullDownScrollView.setPullDownElastic(new PullDownElasticImp(ctx));

            btn_main_gocomapny = (LinearLayout) viewHead.findViewById(R.id.btn_main_gocomapny);
            btn_main_gocomapny.setOnClickListener(this);

            top_title = (RelativeLayout)viewHead.findViewById(R.id.top_title);
            top_title.setOnClickListener(this);

            tv_reward_title = (TextView) viewHead.findViewById(R.id.tv_reward_title);

            my_tv_praise = (TextView) viewHead.findViewById(R.id.my_tv_praise);
            my_tv_ranking = (TextView)viewHead.findViewById(R.id.my_tv_ranking);
            my_tv_ranking_name = (TextView)viewHead.findViewById(R.id.my_tv_ranking_name);
            my_tv_average_number = (TextView)viewHead.findViewById(R.id.my_tv_average_number);
            my_tv_average_number.getPaint().setFakeBoldText(true);//加粗
            my_cimg_ranking_bg = (CircleImageView)viewHead.findViewById(R.id.my_cimg_ranking_bg);
            gson = new Gson();


            mStepValue = 0;

            step_value = (TextView) viewHead.findViewById(R.id.step_value);
            // The stored step count is shown before any live update from MainActivity arrives.
            step_value.setText("" + StepUtils.getStep(ctx));

            distance_value = (TextView) viewHead.findViewById(R.id.distance_value);
            calories_value = (TextView) viewHead.findViewById(R.id.calories_value);

            // Concatenating with "" and parsing back yields an int whatever type getStep returns;
            // this fills distance and calories once from the stored count.
            onstep(Integer.parseInt("" + StepUtils.getStep(ctx)));

            distance = (TextView) viewHead.findViewById(R.id.distance);
            my_message = (TextView) viewHead.findViewById(R.id.my_message);
            my_message.setOnClickListener(this);

            //定义圆形进度条
            mRoundProgressBar1 = (RoundProgressBar) viewHead.findViewById(R.id.roundProgressBar1);

            listView = (ListView) rootView.findViewById(R.id.list);

            // companycode is still null here; refreshlist passes the real code to the adapter once
            // the ranking reply arrives, together with the same ListEntityAll instance.
            rankingAdapter = new RankingAdapter(getActivity(), ListEntityAll,companycode,mHandler);
            // The header is added before setAdapter, the order ListView requires on older Android
            // versions for header views.
            listView.addHeaderView(viewHead);
            listView.setAdapter(rankingAdapter);


            getreward = (Button) viewHead.findViewById(R.id.getreward);
            getreward.setOnClickListener(this);
            //点赞按钮checbox
            my_cb_thumb = (CheckBox) viewHead.findViewById(R.id.my_cb_thumb);
            my_layout_cb = (LinearLayout) viewHead.findViewById(R.id.my_layout_cb);
            // A tap only acts when a network is available and a ranking reply has already been
            // stored in listbean; otherwise it is ignored.
            my_layout_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(NetworkUtils.isAvailable(OneFragment.this.getContext()) && listbean != null){
                        // The like request is sent first, then the checkbox is flipped at once for
                        // instant feedback; the reply handler in likes later sets it to the
                        // server's status.
                        likes(listbean.getBean().getT().getCompanyCode());
                        if (my_cb_thumb.isChecked()) {
                            my_cb_thumb.setChecked(false);
                        }else{
                            my_cb_thumb.setChecked(true);
                        }
                    }
                }
            });
            // Order matters: the views used by the reply handlers (tv_reward_title, step_value,
            // mRoundProgressBar1, the ranking card and the adapter) are all bound above, and
            // viewPager is bound just before getActivityList because that callback reads it.
            refreshhead();
            refreshlist();
            viewPager = (AutoScrollViewPager) viewHead.findViewById(R.id.view_inner_activity_pager);
            getActivityList();
        fourClick(viewHead);

    }

    private TextView tv_one_jrpm,tv_one_jrzj,tv_one_lcbd,tv_one_lssj;
    /**
     * Binds the four header shortcuts; each one sets a different intClass in onClick so poststep
     * knows which screen to open after its upload.
     */
    private void fourClick(View rootView) {
        tv_one_jrpm = (TextView) rootView.findViewById(R.id.tv_one_jrpm);
        tv_one_jrzj = (TextView) rootView.findViewById(R.id.tv_one_jrzj);
        tv_one_lcbd = (TextView) rootView.findViewById(R.id.tv_one_lcbd);
        tv_one_lssj = (TextView) rootView.findViewById(R.id.tv_one_lssj);

        tv_one_jrpm.setOnClickListener(this);
        tv_one_jrzj.setOnClickListener(this);
        tv_one_lcbd.setOnClickListener(this);
        tv_one_lssj.setOnClickListener(this);

    }


    @Override
    public void onRefresh(PullDownScrollView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String time = DataTools.formatShortTime();
                mPullDownScrollView.finishRefresh("上次刷新时间:" + time);

                mprogress = 0;
                mRoundProgressBar1.setProgress(mprogress);
                // Argument 0 uploads the displayed values without opening any screen and without
                // the failure toast.
                poststep(0);
                refreshhead();

                refreshlist();
            }
        }, 2000);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.main_title_one));
        setRightTvClick("公司");
        setLeftIvClick();
    }


    /**
     * Passes the given drawable id on to the title bar's right icon.
     */
    public void setMessageIcon(int icon_msg) {
        setRightIvClick(icon_msg);
    }

    @Override
    public void onClick(View v) {
        // The four shortcut cases set intClass 1 to 4; the screen opens only after poststep's
        // upload returns code 0, not straight from the tap.
        switch (v.getId()) {
            case R.id.left_iv_click:
                getActivity().finish();
                break;
            case R.id.right_tv_click:
                gotocompany();
                break;
            case R.id.right_iv_click:
                intent = new Intent(getActivity(), MsgCenterAcitivy.class);
                startActivity(intent);
                break;

            case R.id.my_message:
                intent = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intent);
                break;

            case R.id.getreward:
                getbeans();
                break;
            case R.id.tv_one_jrpm:
                intClass = 1;
                poststep(intClass);
                break;
            case R.id.tv_one_jrzj:
                intClass = 2;
                poststep(intClass);
                break;
            case R.id.tv_one_lcbd:
                intClass = 3;
                poststep(intClass);
                break;
            case R.id.tv_one_lssj:
                intClass = 4;
                poststep(intClass);
                break;
            case R.id.top_title:
                  /*公司logo*/
                String url;
               if(!TextUtils.isEmpty(listbean.getBean().getT().getImagePath())){
                   url = listbean.getBean().getT().getImagePath();
               }else {
                   // An empty image path is replaced by the literal string "null", and that string
                   // is what getdialoginfo and the dialog receive.
                   url = "null";
               }
                getdialoginfo(listbean.getBean().getT().getCompanyCode(),"company","",url);

                break;
            case R.id.btn_main_gocomapny:
                intent = new Intent(getActivity(), CreateCompanyActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Fetches company details by code, tag and department id; on code 0 it builds a
     * MoreRankDialogTools from the logo url passed in, the name, area, industry and count stored
     * in listbean, and the average step value from this reply.
     */
    private void getdialoginfo(String companyCode ,String tag,String deptId,String imageurl) {

        Map<String, String> map = new HashMap<String, String>();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_COMPANY_FORM_URL;
        map.put("companyCode",companyCode);
        map.put("tag",tag);
        map.put("deptId",deptId);
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {

                Log.d("=====info",jsonString);
                Gson gson = new Gson();
                GetDialogInfoBean infobean = gson.fromJson(jsonString, GetDialogInfoBean.class);
                code = infobean.getCode();
                if (code == 0) {
                   // Anonymous subclass with an empty body; all data reaches the dialog through
                   // its constructor arguments.
                   new MoreRankDialogTools(getContext(),imageurl,listbean.getBean().getT().getName(),
                           listbean.getBean().getT().getAreaName(),listbean.getBean().getT().getIndustryName(),
                           String.valueOf(infobean.getAvgStep()),
                           String.valueOf(listbean.getBean().getT().getCount()), 0){};

                }

            }

            @Override
            public void onFailure(String response) {

            }
        });

    }

    /**
     * Registering the callback here routes MainActivity's live step updates to this fragment while
     * it is resumed; the header and list are reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.registerCallback(mCallback);
        refreshhead();
        refreshlist();
    }


    /**
     * Uploads the values currently shown in the three text views, then, on code 0, refreshes the
     * ranking and opens the screen chosen by intClass: 1 ranking, 2 today's record, 3 mileage
     * list, 4 historical data; 0 opens nothing.
     */
    public void poststep(int intClass){

        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        // A null calories_value means the header has not been bound yet; then nothing is sent and
        // no screen opens.
        if (calories_value != null){
            map.put("calories", String.valueOf(calories_value.getText().toString()));
            //distance_value去掉E字符，记步
            String dis = distance_value.getText().toString().replace("E", "");
            map.put("distance",dis);

            map.put("hikingStep", String.valueOf(step_value.getText().toString()));
            // All values, numbers included, go to the server as JSON strings taken straight from
            // the text views.
            String jsonstr = gson.toJson(map);
            String path = UrlConstants.SERVER_IP1 + UrlConstants.SAVE_HIKINGDATA_URL;

            HttpUtil.requestPostJson(path, jsonstr, new RequestListenter() {
                @Override
                public void onSuccess(String jsonString) {

                    Log.d("======json", jsonString);
                    SaveStepBackBean messagebean = gson.fromJson(jsonString, SaveStepBackBean.class);
                    code = messagebean.getCode();
                    if (code == 0) {
                       refreshlist();
                        // Uses the method parameter, captured by the listener, not the intClass
                        // field, so a later tap cannot change which screen this reply opens.
                        if(intClass == 1) {
                            intent = new Intent(getActivity(), MoreRankActivity.class);
                            startActivity(intent);
                        }else if (intClass == 2){
                            intent = new Intent(getActivity(), TodayRecordActivity.class);
                            startActivity(intent);
                        }else if (intClass == 3){
                            intent = new Intent(getActivity(), MileageListActivity.class);
                            startActivity(intent);
                        }else if (intClass == 4){
                            intent = new Intent(getActivity(), HistoricalDataActivity.class);
                            startActivity(intent);
                        }
                    }


                }

                @Override
                public void onFailure(String response) {
                    Log.d("============失败", response);
                    // Only user-started uploads show the toast; the silent refresh with 0 fails
                    // without notice.
                    if (intClass != 0){
                        Toast.makeText(getActivity(),"网络异常,请稍后再试",Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }
    }
    RefreshHeadBean headbean;
    /**
     * Loads the encouragement text and the step goal, then animates the ring toward the percentage
     * of the goal reached by the displayed step count.
     */
    public void refreshhead(){
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HIKING_DATA_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {

            // Listener-local fields; this message shadows the fragment's message field, and only
            // the code field is shared with the fragment.
            JSONObject jsonObject;
            String message;

            @Override
                    public void onSuccess(String jsonString) {

                Log.d("======json", jsonString);
                try {

                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getInt("code");
                    // If parsing fails, the reply is not used, because code is a shared field
                    // that may still hold a value from an earlier request.
                    message = jsonObject.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Log.d("====code",code+"");
                if (code == 0) {
                    int targetStep = 0;
                    // Read in a separate try so a missing targetStep leaves the goal at 0 while
                    // the code 0 branch still runs.
                    try {
                        encourage = jsonObject.getString("encourage");
                        targetStep = jsonObject.getInt("targetStep");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("==Encourage",encourage + "");
                     //设置鼓励语
                    tv_reward_title.setText(encourage);

                    // The ratio uses the step count shown on screen, which may come from a live
                    // callback rather than from this reply.
                    mStepValue = Integer.parseInt(step_value.getText().toString());
                    Float a = (float)mStepValue;

                    Float b = (float)targetStep;

                    // Example: 3000 steps against a goal of 10000 gives (3000/10000)*100 = 30.
                    // With a goal of 0 the float division yields Infinity, the int cast yields
                    // Integer.MAX_VALUE, and the loop below fills to 100.
                    progress = (int) ((a/b)*100);
                    Log.d("===progress",progress+"");
                     // Zero steps sets the ring directly to 0, which also avoids the 0/0 case.
                     if(mStepValue == 0){
                           mRoundProgressBar1.setProgress(0);
                       }else{
                         // Animates on a background thread, adding 2 per 100 ms pause: for a
                         // progress of 30 it sets 2, 4, ..., 32 over about 1.6 seconds; values
                         // above 100 animate up to 102 the same way.
                         new Thread(new Runnable() {
                             @Override
                             public void run() {
                                 mprogress = 0;
                                 if (progress <= 100){
                                     while (mprogress <= progress) {
                                         mprogress += 2;
                                         mRoundProgressBar1.setProgress(mprogress);
                                         try {
                                             Thread.sleep(100);
                                         } catch (InterruptedException e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }else{
                                     while (mprogress <= 100) {
                                         mprogress += 2;
                                         mRoundProgressBar1.setProgress(mprogress);
                                         try {
                                             Thread.sleep(100);
                                         } catch (InterruptedException e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }

                             }
                         }).start();
                       }
                }
            }
                    @Override
                    public void onFailure(String response) {

                    }

                });
            }

    /**
     * Latest ranking reply from refreshlist; the like click, the company logo click and
     * getdialoginfo all read it, so they depend on a reply having arrived.
     */
    RefreshListBean listbean;
    private ListView listView=null;
    GotoCompanyBean bean;
    private Intent intent;
    private RankingAdapter rankingAdapter;
    /**
     * Backing list for RankingAdapter; it is cleared and refilled in place, so the adapter keeps
     * holding the same list object.
     */
    private List<RefreshListBean.BeanEntity.ListEntity> ListEntityAll =new ArrayList<>();
    /**
     * Result code shared by every reply handler in this fragment; each handler overwrites it
     * before branching.
     */
    private int code;
    private TextView tv_reward_title;

    private CheckBox my_cb_thumb;
    private TextView my_tv_praise;
    private TextView my_tv_ranking;
    private TextView my_tv_ranking_name;
    private TextView my_tv_average_number;
    private CircleImageView my_cimg_ranking_bg;
    private LinearLayout my_layout_cb;
    private RelativeLayout top_title;
    private LinearLayout btn_main_gocomapny;
   private TextView my_message;
    private Button getreward;

    private TextView distance;
    private String encourage;
    private String message;


    private int progress=0;
    private int mprogress=0;
    private Gson gson;

    private String companycode;
    private int myuserid;
    /**
     * Last shortcut picked in onClick, 1 to 4; 0 means no screen to open.
     */
    private  int intClass = 0;


    /**
     * Loads the ranking. Code 0 hides the create-company button, shows the company card, fills
     * rank, name, average steps, likes, logo and like state, and refills the list; code 2002 shows
     * the button, hides the card and still refills the list; other codes toast the server message.
     */
    private void refreshlist(){
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HIKING_LIST_URL;
        HttpUtil.requestGet(path, map,new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                listbean = gson.fromJson(jsonString, RefreshListBean.class);

                 code = listbean.getCode();
                if(code == 0){
                    // myuserid and companycode are kept from the reply; companycode is later
                    // passed to the adapter.
                    myuserid = listbean.getBean().getT().getUserId();
                    btn_main_gocomapny.setVisibility(View.GONE);
                    top_title.setVisibility(View.VISIBLE);
                    int ranking = listbean.getBean().getT().getRanking();
                    my_tv_ranking.setText(ranking+"");//我的排名
                    my_tv_ranking_name.setText(listbean.getBean().getT().getName());//部门名字
                    my_tv_average_number.setText(listbean.getBean().getT().getStep()+"");//平均步数
                    my_tv_praise.setText(listbean.getBean().getT().getLikes()+"");//几个赞

                     /*公司logo*/
                    String url;
                    if(!TextUtils.isEmpty(listbean.getBean().getT().getImagePath())){
                        url = listbean.getBean().getT().getImagePath();
                    }else {
                        url = "null";
                    }
                    // Loads the logo, or the local company icon as placeholder and error image; an
                    // empty path is sent as the string "null" as in onClick.
                    ImageLoaderTool.load(getContext(), my_cimg_ranking_bg, url, R.drawable.icon_company, R.drawable.icon_company);

                    int statusoflikes=listbean.getBean().getT().getStatusOfLikes();
                    companycode = listbean.getBean().getT().getCompanyCode();
                    // A like status of 0 clears the checkbox; any other value checks it.
                    if (statusoflikes == 0){
                        my_cb_thumb.setChecked(false);
                    }else{
                        my_cb_thumb.setChecked(true);
                    }

                    List<RefreshListBean.BeanEntity.ListEntity> ListEntity = listbean.getBean().getList();
                    ListEntityAll.clear();
                    ListEntityAll.addAll(ListEntity);
                    Log.d("===size",ListEntityAll.size()+"");

                    // The adapter receives the refilled list, the company code and mHandler, so
                    // messages it sends reach mHandler below.
                    rankingAdapter.onRefresh(ListEntityAll,companycode,mHandler);

                }else if (code ==2002){
                    btn_main_gocomapny.setVisibility(View.VISIBLE);
                    top_title.setVisibility(View.GONE);

                    List<RefreshListBean.BeanEntity.ListEntity> ListEntity = listbean.getBean().getList();
                    ListEntityAll.clear();
                    ListEntityAll.addAll(ListEntity);
                    Log.d("===size",ListEntityAll.size()+"");

                    companycode = listbean.getBean().getT().getCompanyCode();
                    rankingAdapter.onRefresh(ListEntityAll,companycode,mHandler);
                }else {
                    Toast.makeText(getActivity(), listbean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                Log.d("====response", response);

            }
        });

    }
    /**
     * Asks the server where the company button should lead and hands the result to mHandler: code
     * 2009 sends the Gson-parsed bean as message 4, 2010 a bean built by hand as message 5, 2008
     * and 2002 message 6, 2027 message 7; any other code shows the server message.
     */
    private void gotocompany(){
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.GOTO_COMPANY_URL;
        HttpUtil.requestGet(path, map,new RequestListenter() {
            JSONObject jsonObject;
            String message;
            Message msg = Message.obtain();
            @Override
            public void onSuccess(String jsonString) {

                try {
                    jsonObject = new JSONObject(jsonString);
                    // The code is read as a string and parsed, so a numeric or quoted code both
                    // parse to the same int.
                    code = Integer.parseInt(jsonObject.getString("code"));
                    message = jsonObject.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code ==Integer.parseInt("2009")){
                    GotoCompanyBean bean = gson.fromJson(jsonString, GotoCompanyBean.class);

                    mHandler.sendMessage(mHandler.obtainMessage(4,bean));

                }else if (code ==Integer.parseInt("2010")){
                    // For this code the company object is copied into the bean field by field; if
                    // a key is missing, the JSONException stops the copying there, the remaining
                    // fields keep their defaults and the partial bean is still sent.
                    GotoCompanyBean bean =new GotoCompanyBean();
                    GotoCompanyBean.ObjectEntity entity=new GotoCompanyBean.ObjectEntity();

                    JSONObject object = null;
                    try {
                        object = jsonObject.getJSONObject("object");
                        entity.setId(object.getInt("id"));
                       entity.setCompanyCode(object.getString("companyCode"));
                       entity.setUserId(object.getInt("userId"));
                       entity.setFullName(object.getString("fullName"));
                       entity.setSortName(object.getString("sortName"));
                       entity.setAreaName(object.getString("areaName"));
                       entity.setIndustryId(object.getString("industryId"));
                       entity.setIndustryName(object.getString("industryName"));
                       entity.setTargetStep(object.getInt("targetStep"));
                       entity.setDepNames(object.getString("depNames"));
                       entity.setFileName(object.getString("fileName"));
                       entity.setFilePath(object.getString("filePath"));
                       entity.setStop(object.getString("stop"));
                       entity.setCreateUser(object.getString("createUser"));
                       entity.setCreateDate(object.getString("createDate"));
                       entity.setDescString(object.getString("descString"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bean.setObject(entity);

                        mHandler.sendMessage(mHandler.obtainMessage(5,bean));


                }else if(code == Integer.parseInt("2008")){
                    // Message 6 ignores its obj, so the fragment's bean field, possibly still
                    // null, is passed along unused.
                    mHandler.sendMessage(mHandler.obtainMessage(6,bean));

                }else if(code == Integer.parseInt("2002")){
                    mHandler.sendMessage(mHandler.obtainMessage(6,bean));
                }else if(code == Integer.parseInt("2027")){
                    GotoCompanyBean bean = gson.fromJson(jsonString, GotoCompanyBean.class);
                    mHandler.sendMessage(mHandler.obtainMessage(7,bean));

                }else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
    HealthBeansBean healthbean;

    /**
     * Posts the displayed step count as form data; whatever the reply code, TodayRewardActivity
     * opens with the parsed reply under the "bean" extra, and a non-zero code also toasts the
     * server message.
     */
    private void getbeans(){
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        map.put("step",step_value.getText().toString());
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HEALTH_BEANS_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                healthbean = gson.fromJson(jsonString,HealthBeansBean.class);
                code = healthbean.getCode();
                if(code == 0){

                    intent = new Intent(getActivity(), TodayRewardActivity.class);
                    intent.putExtra("bean",healthbean );
                    startActivity(intent);

                }else {
                    intent = new Intent(getActivity(), TodayRewardActivity.class);
                    intent.putExtra("bean",healthbean );
                    startActivity(intent);
                    Toast.makeText(getActivity(), healthbean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });
    }

/**
 * Like count and status from the latest like reply or from a what 2002 message in mHandler.
 */
private int likes;
private int status;
    /**
     * Sends a like for the given company as JSON; on code 0 it shows the new count, sets the
     * checkbox for status 1 or 0 (other values leave it as is) and reloads the ranking.
     */
    private void likes(String  beLikedCompanyCode){
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("likerId",userid);
        map.put("beLikedCompanyCode",beLikedCompanyCode);
        String json = gson.toJson(map);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.USER_LIKES_URL;
        HttpUtil.requestPostJson(path,json,new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                likesbean = gson.fromJson(jsonString, LikesBean.class);
                code = likesbean.getCode();
                if(code == 0){
                    likes = likesbean.getBean().getLikes();
                    status = likesbean.getBean().getStatus();
                    my_tv_praise.setText(likes+"");
                    if(status == 1){

                        my_cb_thumb.setChecked(true);
                    }else if (status == 0){
                        my_cb_thumb.setChecked(false);
                    }
                    refreshlist();
                }else {
                    Toast.makeText(getActivity(), likesbean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });
    }

    private AutoScrollViewPager viewPager;//活动viewpager
    private ActivityListAdapter activityListAdapter;
    LikesBean likesbean;

    /**
     * Replaced by each activity-list reply; the adapter is built with the same object it holds.
     */
    public ActivityListBean activityListBean = new ActivityListBean();
    /**
     * 活动列表
     */
    public void getActivityList() {

        activityViewList = new ArrayList<>();
        /*活动列表*/
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ACTIVITY_LIST_URL;
        // No query parameters are passed for this request.
        HttpUtil.requestGet(url, null, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
               activityListBean = gson.fromJson(jsonString, ActivityListBean.class);
                if (activityListBean.getCode() != 0) {
                    viewPager.setVisibility(View.GONE);
                } else if (activityListBean.getCode() == 2028) {
                    viewPager.setVisibility(View.GONE);
                } else {
                    if (activityListBean.getActList().size() == 0) {
                        viewPager.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < activityListBean.getActList().size(); i++) {
                            // 加载布局文件
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_activity_list, null);
                            TextView tv_marquee =(TextView) view.findViewById(R.id.tv_marquee);
                            tv_marquee.setText(activityListBean.getActList().get(i).getTitle()+":"+ activityListBean.getActList().get(i).getDescription());

                            // 添加到VIewList集合
                            activityViewList.add(view);

                        }

                        // 初始化自定义适配器
                        activityListAdapter = new ActivityListAdapter(activityViewList,getActivity(),activityListBean);
                        // 给ViewPager设置适配器
                        viewPager.setAdapter(activityListAdapter);
                        viewPager.setInterval(4000);
                        viewPager.startAutoScroll();
                        viewPager.setCycle(true);
                        viewPager.setCurrentItem(0);

                        // With one page or none, auto-scroll is stopped again right after being
                        // started, so a single item stays still.
                        if (activityViewList.size() <= 1) {
                            viewPager.stopAutoScroll();
                        }

                    }
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });

    }


    /**
     * Runs on the thread the fragment was constructed on; what 1 to 3 set the live text views, 4
     * to 7 open company screens, and 2002 updates the like state. It is also handed to
     * RankingAdapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case STEPS_MSG:
                    String value = (String) msg.obj;
                    step_value.setText(value);
                    break;

                case DISTANCE_MSG:
                    distance_value.setText((String) msg.obj);
                    break;

                case CALORIES_MSG:
                    calories_value.setText((String) msg.obj);
                    break;
                case 4:
                    // Messages 4 and 7 both open the management screen with the bean; only the
                    // "flag" extra differs, 0 for server code 2009 and 1 for 2027.
                    bean = (GotoCompanyBean) msg.obj;
                    intent = new Intent(getActivity(), ManagmentCompanyActivity.class);
                    intent.putExtra("flag",0);
                    intent.putExtra("company",bean);
                    startActivity(intent);
                    break;

                case 5:
                    bean = (GotoCompanyBean) msg.obj;
                    intent = new Intent(getActivity(), SeeCompanyActivity.class);
                    intent.putExtra("company",bean);
                    startActivity(intent);
                    break;

                // Opens the company creation screen; msg.obj is not read.
                case 6:
                       intent = new Intent(getActivity(), CreateCompanyActivity.class);
                       startActivity(intent);
                       break;

                case 7:
                    bean = (GotoCompanyBean) msg.obj;
                    intent = new Intent(getActivity(), ManagmentCompanyActivity.class);
                    intent.putExtra("flag",1);
                    intent.putExtra("company",bean);
                    startActivity(intent);
                    break;

                case 2002:
                    // Expects a LikesBean in obj; status 0 clears the checkbox and any other value
                    // checks it, then the count is shown.
                    LikesBean likedBean = (LikesBean) msg.obj;
                    likes = likedBean.getBean().getLikes();
                    status = likedBean.getBean().getStatus();
                    if(status == 0 ){
                        my_cb_thumb.setChecked(false);
                    }else {
                        my_cb_thumb.setChecked(true);
                    }
                    my_tv_praise.setText(likes+"");
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }

        };
    };

    private float mDistance = 0;
    private double mCalories = 0;

    /**
     * Converts a step count into distance and calories at 70 cm per step. Example: 1000 steps
     * gives 1000*70/100000.0 = 0.7 for distance and 1000*70*(0.75031498*70/100000.0) ≈ 36.77 for
     * calories, shown as "36" after the int cast.
     */
    private void onstep(int CURRENT_SETP) {

        // 毎歩70CM計算
        mDistance = (float) (CURRENT_SETP * 70 / 100000.0);
        mCalories = CURRENT_SETP
                * 70
                * (IMPERIAL_RUNNING_FACTOR * 70 / 100000.0);
        mCaloriesValue = String.valueOf((int) mCalories);
        // A count of 1, or a distance of zero or less, shows "0.0" instead of a computed value.
        if ((mDistance <= 0) || CURRENT_SETP == 1) {
            mDistanceValue = "0.0";
        } else {
            // Adding 0.000001 keeps the text at least four characters long before cutting: 0.7
            // alone prints "0.7", which substring(0, 4) could not cut, while 0.700001 gives
            // "0.70"; 10.5 gives "10.5".
            mDistanceValue = (mDistance + 0.000001f + "").substring(0, 4);
        }

        // 距離
        distance_value.setText(mDistanceValue);

        // 卡路里
        calories_value.setText(mCaloriesValue);
    }

    /**
     * Wraps each value in a Message so the text views are updated on mHandler's thread, whatever
     * thread MainActivity calls from.
     */
    private MainActivity.ICallback mCallback = new MainActivity.ICallback() {

        @Override
        public void stepsChanged(String value) {
            Message msg = mHandler.obtainMessage();
            msg.what = STEPS_MSG;
            msg.obj = value;
            mHandler.sendMessage(msg);
        }

        @Override
        public void distanceChanged(String value) {
            Message msg = mHandler.obtainMessage();
            msg.what = DISTANCE_MSG;
            msg.obj = value;
            mHandler.sendMessage(msg);
        }

        @Override
        public void caloriesChanged(String value) {
            Message msg = mHandler.obtainMessage();
            msg.what = CALORIES_MSG;
            msg.obj = value;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Step count parsed from step_value in refreshhead; initView resets it to 0.
     */
    private int mStepValue;

}
