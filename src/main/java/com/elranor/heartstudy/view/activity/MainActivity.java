/*
 * The app's main screen: four tab pages in a ViewPager, with a row of bottom tab views, plus the
 * startup work of the signed-in session. Tab clicks, page swipes, the "bean" extra of launch and
 * new intents, and the not-joined dialog all go through selectTab, which keeps currentTabIndex,
 * the pager and the tab highlight in step. onCreate also registers the push receiver, fetches and
 * uploads a push token, and subscribes EventCenter observers that onDestroy removes. Account
 * binding runs through loginWithAuthCode, then BindHuaweiAccountPresenter, then onBindResult or
 * onBindError, and each outcome ends the popup step in lifeCycleComponents. The high-risk dialog
 * waits on two flags: highRiskPending, set by an event, and isStarted, which is true only between
 * onStart and onStop.
 */
package com.elranor.heartstudy.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.callback.BindResultView;
import com.elranor.heartstudy.listener.OfflineHandler;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.request.DeviceBodyBean;
import com.elranor.heartstudy.model.bean.response.BindAccountBean;
import com.elranor.heartstudy.model.bean.response.BindedResultBean;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.model.statistics.HuaweiStatisticsService;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.presenter.contract.SearchPresenter;
import com.elranor.heartstudy.presenter.AppVersionPresenter;
import com.elranor.heartstudy.presenter.BindHuaweiAccountPresenter;
import com.elranor.heartstudy.presenter.DeviceTokenPresenter;
import com.elranor.heartstudy.receiver.DataSynchroReceiver;
import com.elranor.heartstudy.receiver.HUAWEIPushReceiver;
import com.elranor.heartstudy.service.DataSynchroService;
import com.elranor.heartstudy.service.DataSynchronizationIntentService;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.util.LocationHelper;
import com.elranor.heartstudy.util.NotificationHandler;
import com.elranor.heartstudy.view.adapter.FragAdapter;
import com.elranor.heartstudy.view.callback.SimplePageChangeListener;
import com.elranor.heartstudy.view.fragment.FoundFragment;
import com.elranor.heartstudy.view.fragment.HomeContainerFragment;
import com.elranor.heartstudy.view.fragment.LocalDevicesFragment;
import com.elranor.heartstudy.view.fragment.MineFragment;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.SportHealthConnector;
import com.elranor.heartstudy.view.manager.UpdateDeviceManager;
import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.elranor.heartstudy.view.manager.home.HomeTitleListener;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.elranor.heartstudy.view.manager.popup.LifeCycleManager;
import com.elranor.heartstudy.view.manager.popup.LifeEndListener;
import com.study.apnea.questionnaire.ApneaCalculateRiskHelper;
import com.study.common.event.ContextAction;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.statistics.EventTracker;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.ToastUtils;
import com.study.heart.manager.ConcernManager;
import com.study.heart.manager.RxBus;
import com.study.heart.util.GsonProvider;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides the screen itself, this class is the BindResultView that receives binding results and
 * the ContextAction that routes "public_activity" codes to ActivityNavigator.
 */
public class MainActivity extends HMSLoginActivity implements BindResultView, ContextAction {

    /**
     * Created in initLifeCycleAndListeners and set back to null by its own LifeEndListener after
     * release, so every use checks for null first.
     */
    private LifeCycleManager lifeCycleComponents; //生命周期组件

    @BindView(R.id.content_rb_home)
    TextView mContentRbHome;
    @BindView(R.id.content_rb_found)
    TextView mContentRbFound;
    @BindView(R.id.content_rb_devices)
    TextView mContentRbDevices;
    @BindView(R.id.rl_content_rb_mine)
    RelativeLayout mContentRbMine;
    @BindView(R.id.iv_mine_red_point)
    ImageView mIvMineRedPoint;
    @BindView(R.id.content_viewpager)
    ViewPager mContentViewpager;
    /**
     * Indexed in the same order as tabViews: 0 home, 1 found, 2 devices, 3 mine. selectTab relies
     * on the two lists matching index for index.
     */
    private List<Fragment> fragments; //fragment数组
    private List<View> tabViews; //选项卡集合
    /**
     * -1 means no tab yet, so the first selectTab(0) is not skipped and no page end is recorded.
     */
    private int currentTabIndex = -1; //viewpager当前选中的index

    /**
     * The observers are kept in fields so onDestroy can unregister the same instances that were
     * registered.
     */
    private EventObserver offlineListener;
    private EventObserver syncListener;
    private EventObserver publicActivityListener;
    private EventObserver highRiskListener;
    private BroadcastReceiver pushReceiver;
    /**
     * Set true by onSaveInstanceState and onStop, and false by onStart and onResume.
     * showAbnormalBindDialog will not show a dialog while it is true.
     */
    private boolean isPaused = false;
    private boolean mineTabRead = true;

    private HomeContainerFragment homeFragment;
    private FoundFragment foundFragment;
    private LocalDevicesFragment devicesFragment;
    private MineFragment mineFragment;

    /**
     * loginWithAuthCode reuses this bean, and any rebind flag set on it, only while openId still
     * equals lastAccount.
     */
    private BindAccountBean bindAccount;
    /**
     * Written only when the user confirms the abnormal-bind dialog.
     */
    private String lastAccount;
    private BindHuaweiAccountPresenter bindPresenter;
    private DeviceTokenPresenter deviceTokenPresenter;
    private SearchPresenter versionPresenter;
    //记录是否处于start状态，防止在后台弹框
    private boolean isStarted = false;
    /**
     * Set by a "user_high_risk" event. The dialog is shown only while this flag and isStarted are
     * both true.
     */
    private boolean highRiskPending = false;

    private GeneralDialog dialog;

    /**
     * Created with the activity, so the delayed tab actions posted through it run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * 双击返回退出app的相关变量
     */
    private static boolean backPressedOnce;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(tag, "onNewIntent");
        // The "bean" extra is handled before the push extra, so a tab switch happens before
        // NotificationHandler acts.
        handleSignInIntent(intent);
       if (intent != null && intent.getBooleanExtra("StartFromPushNotification", false)) {
          Logger.warn(tag, "handleNotificationPath  111 ");
          NotificationHandler.handle(this, intent);
       }
    }

    //根据intent中的bean切换页面
    private void handleSignInIntent(Intent intent) {
        if (null == intent || intent.getSerializableExtra("bean") == null) {
            return;
        }

        // The extra must hold an Integer. Values other than 0, 2, 3, 4 and 5 are ignored.
        int extra = (Integer) intent.getSerializableExtra("bean");
        Logger.info(tag, "onNewIntent extra：" + extra);
        if (extra == 0) {
            //自动跳转到首页
            selectTab(0);
        } else if (extra == 4) {
            // Codes 4 and 2 open the home tab, then select module 1 or 2 after 100 ms if either
            // project is joined, or otherwise reset the home state.
            selectTab(0);
            // The delayed Runnable runs after selectTab has already moved the pager to home.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The instanceof test also fails when homeFragment is null, so nothing is
                    // called on a missing fragment.
                    if (homeFragment instanceof HomeTitleListener) {
                        if (ProjectStatusStore.isApneaJoined() || ProjectStatusStore.isHeartJoined()) {
                            homeFragment.onModuleSelected(1);
                        } else {
                            homeFragment.onStateReset();
                        }
                    }
                }
            }, 100);
        } else if (extra == 2) {
            selectTab(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (homeFragment instanceof HomeTitleListener) {
                        if (ProjectStatusStore.isApneaJoined() || ProjectStatusStore.isHeartJoined()) {
                            homeFragment.onModuleSelected(2);
                        } else {
                            homeFragment.onStateReset();
                        }
                    }
                }
            }, 100);
        } else if (extra == 3) {
            selectTab(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (homeFragment instanceof HomeTitleListener) {
                        // Code 3 selects module 1 whether or not a project is joined, then posts
                        // RxBus code 30121 with the value 0.
                        homeFragment.onModuleSelected(1);
                        RxBus.getInstance().post(30121, 0);
                    }
                }
            }, 100);
        } else if (extra == 5) {
            // Goes through the join check in selectTab, so with no project joined a dialog appears
            // instead.
            selectTab(2);

        }
    }

    private void showNotJoinDialog(String message) {
        // The dialog is kept in a field. Its only action is the confirm button, which sends the
        // user to the home tab to join a project.
        dialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setConfirmText(R.string.go_join)
                .setCancelText(R.string.cancel)
                .setMessage(message)
                .setCancelable(false)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(0);
                    }
                })
                .build();
        dialog.show(getFragmentManager(), "MainActivity");
    }

    /**
     * 选中底部选项卡
     */
    private void selectTab(int position) {
        // Every tab change ends up here. The guards below can stop it before anything changes.
        Logger.info(tag, "setRbSelected:pos:" + position + ",mCurTabIndex:" + currentTabIndex
                + "time:" + System.currentTimeMillis());
        // This early return stops the echo from onPageSelected and makes repeated taps do nothing.
        // Because currentTabIndex starts at -1, the first call with 0 still goes through.
        if (currentTabIndex == position) {
            return;
        }
        //未加入任何项目时不能进入设备页
        if (2 == position && !ProjectStatusStore.isApneaJoined() && !ProjectStatusStore.isHeartJoined()) {
            showNotJoinDialog(getString(R.string.not_join_any_project));
            return;
        }
        Fragment fragment = fragments.get(position);
        // The devices page is reset and refreshed each time it becomes the selected tab.
        if (fragment instanceof LocalDevicesFragment) {
            ((LocalDevicesFragment) fragment).resetAndRefresh();
        }
        switchTab(position);
        int size = tabViews.size();
        // Exactly one tab view ends up selected: the one whose index matches position.
        for (int index = 0; index < size; index++) {
            View view = tabViews.get(index);
            if (index == position) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    private void switchTab(int position) {
        recordTabStatistics(position);
        // Set before setCurrentItem because the pager reports the change back through
        // onPageSelected, which calls selectTab with the same index. That call then hits the early
        // return instead of looping.
        currentTabIndex = position;
        mContentViewpager.setCurrentItem(position, false);
    }

    //统计离开的页面和进入的页面
    private void recordTabStatistics(int position) {
        // Only home (0) and found (1) are tracked. For example, going from 0 to 2 records only a
        // leave of home. The first call from -1 to 0 records only an enter of home.
        int lastIndex = currentTabIndex;
        if (lastIndex == 0) {
            EventStatisticsRecorder.getInstance().recordLeave("HomeContainerFragment", 0);
        } else if (lastIndex == 1) {
            EventStatisticsRecorder.getInstance().recordLeave("FoundFragment", 0);
        }
        if (position == 0) {
            EventStatisticsRecorder.getInstance().recordEnter("HomeContainerFragment", 0);
        } else if (position == 1) {
            EventStatisticsRecorder.getInstance().recordEnter("FoundFragment", 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sink is set first, so events tracked later in onCreate, such as recordAppLaunch,
        // have somewhere to go.
        EventTracker.setSink(new HuaweiStatisticsService(this));
        Logger.info(tag, "handleNotificationPath  333 ");
        ConcernManager.getInstance().initialize();
        if (getIntent().getBooleanExtra("StartFromPushNotification", false)) {
            Logger.warn(tag, "handleNotificationPath  222 ");
            NotificationHandler.handle(this, getIntent());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the status bar is transparent with dark icons, and the layout
            // draws under it.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        registerHighRiskListener();
        // The order of these calls matters. initFragments fills the fields that initViewPager puts
        // into the list. initViewPager builds the tab lists, the presenters and
        // lifeCycleComponents. handleSignInIntent and notifyLifeCycleComponents both depend on
        // those.
        initFragments();
        // The token callback posts back with runOnUiThread. It cannot run before this onCreate
        // finishes on the UI thread, so deviceTokenPresenter exists by the time it is used.
        registerPushAndFetchToken();
        initViewPager();
        registerEventListeners();
        handleSignInIntent(getIntent());
        notifyLifeCycleComponents();
        Logger.info(tag, "sFirst::" + MyApplication.getMainProcessFlag());
        LoginManager.getInstance().login();
        UpdateDeviceManager.getInstance().setEnabled(true);
        UpdateDeviceManager.getInstance().checkUpdate();
        startApneaMonitor();
        EventStatisticsRecorder.getInstance().recordAppLaunch();
        uploadLocationIfDue();
    }

    /**
     * 监听高风险通知
     */
    private void registerHighRiskListener() {
        Logger.info(tag, "registHighRiskListener");
        // The activity is handed to UserVisitManager before any event can arrive, so the manager
        // can show its dialog on this screen.
        UserVisitManager.getInstance().setActivity(this);
        highRiskListener = new EventObserver() {
            @Override
            public void onEvent(Object o) {
                Logger.info(tag, "收到高风险弹框通知");
                // An event received while stopped only sets the flag. onStart later shows the
                // dialog if UserVisitManager is not pending.
                highRiskPending = true;
                if (!UserVisitManager.getInstance().isPending()) {
                    showHighRiskDialogIfNeeded();
                }
                UserVisitManager.getInstance().tryShowDialog();
            }
        };
        EventCenter.registerObserver(highRiskListener, "user_high_risk");
    }

    private void startApneaMonitor() {
        if (ProjectStatusStore.isApneaJoined()) {
            ApneaCalculateRiskHelper.getInstance().syncRisk();
        }
    }

    private void initFragments() {
        // After the activity is recreated, the FragmentManager already holds the restored
        // fragments. Reusing them avoids adding duplicates, and a new instance is made only for a
        // type that was not found.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeContainerFragment) {
                homeFragment = (HomeContainerFragment) fragment;
            } else if (fragment instanceof FoundFragment) {
                foundFragment = (FoundFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mineFragment = (MineFragment) fragment;
            } else if (fragment instanceof LocalDevicesFragment) {
                devicesFragment = (LocalDevicesFragment) fragment;
            }
        }

        if (homeFragment == null) {
            homeFragment = new HomeContainerFragment();
        }
        if (foundFragment == null) {
            foundFragment = new FoundFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        if (devicesFragment == null) {
            devicesFragment = new LocalDevicesFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startDataSync();
        isPaused = false;
        isStarted = true;
        if (!UserVisitManager.getInstance().isPending()) {
            showHighRiskDialogIfNeeded();
        }
    }

    private void startDataSync() {
        // The flag is cleared at the end, so this block runs once per flag setting, not on every
        // onStart.
        if (MyApplication.getMainProcessFlag()) {
            DataSynchronizationIntentService.enqueue(MainActivity.this);
            // 取消已设置的定时同步，并立即启动同步服务
            AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(MainActivity.this, DataSynchroReceiver.class);
            intent.setAction("com.elranor.heartstudy.service.action.SYNCHRO_DATA");
            // cancel matches only an alarm whose PendingIntent used the same receiver class,
            // action and request code 0. The sync is then started at once through the service.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager.cancel(pendingIntent);

            Intent dataSyncIntent = new Intent(MainActivity.this, DataSynchroService.class);
            dataSyncIntent.setAction("com.elranor.heartstudy.service.action.SYNCHRO_DATA");
            startService(dataSyncIntent);
            MyApplication.setMainProcessFlag(false);
        }
    }

    //通知生命周期组件事件
    public void notifyLifeCycleComponents() {
        if (lifeCycleComponents != null) {
            lifeCycleComponents.load();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (lifeCycleComponents != null) {
            lifeCycleComponents.pause();
        }

        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * 显示高风险弹框
     */
    private void showHighRiskDialogIfNeeded() {
        Logger.info(tag, "highRisk:" + highRiskPending + "showHighRiskDialog:" + isStarted);
        if (highRiskPending && isStarted) {
            UserVisitManager.getInstance().showDialog(this);
        }
    }

    private void registerPushAndFetchToken() {
        pushReceiver = HUAWEIPushReceiver.create();
        registerReceiver(pushReceiver, HUAWEIPushReceiver.createIntentFilter());
        /**
         * 获取Token
         */
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 读取app_id
                    String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                    // tokenscope设置为HCM
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, tokenScope);
                    // 校验token是否为空
                    if (!TextUtils.isEmpty(token)) {
                        uploadDeviceToken(token);
                    }
                } catch (ApiException e) {
                    Logger.error(tag, "get token failed, " + e);
                }
            }
        });
    }

    /**
     * 处理push返回的devicetoken
     *
     * @param pushToken devicetoken
     */
    private void uploadDeviceToken(String pushToken) {
        Logger.info(tag, "handleDeviceToken");
        // Runs on the pool thread. Without a device id nothing is uploaded. The presenter call
        // itself moves to the UI thread.
        String deviceId = AppVersionUtils.getDeviceId(this);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        final DeviceBodyBean deviceBody = new DeviceBodyBean(deviceId, pushToken);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(tag, "postDeviceToken");
                deviceTokenPresenter.submitDevice(deviceBody);
            }
        });
    }


    /**
     * 初始化viewpager和fragment
     */
    private void initViewPager() {
        //fragment放入viewpager
        fragments = new ArrayList<>(4);
        fragments.add(homeFragment);
        fragments.add(foundFragment);
        fragments.add(devicesFragment);
        fragments.add(mineFragment);

        //设置viewpager全部缓存
        mContentViewpager.setOffscreenPageLimit(fragments.size() - 1);
        mContentViewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));
        tabViews = new ArrayList<>(4);
        tabViews.add(mContentRbHome);
        tabViews.add(mContentRbFound);
        tabViews.add(mContentRbDevices);
        tabViews.add(mContentRbMine);
        //默认主页被选中
        selectTab(0);

        initLifeCycleAndListeners();

        deviceTokenPresenter = new DeviceTokenPresenter();
        addPresenter(deviceTokenPresenter, false);
        bindPresenter = new BindHuaweiAccountPresenter();
        addPresenter(bindPresenter);

        versionPresenter = new AppVersionPresenter();
        addPresenter(versionPresenter, false);
        // The installed version name is sent with a "V" prefix. For example, "2.1.0" becomes
        // "V2.1.0".
        versionPresenter.checkAppVersion("V" + AppVersionUtils.getVersionName(MyApplication.getAppContext()));
    }

    private void initLifeCycleAndListeners() {
        // Once the popup module reports its end, it is released and the field is set to null.
        // After that, onResumeFragments, onStop, loginWithAuthCode and dismissComponent do nothing
        // with it.
        lifeCycleComponents = LifeCycleManager.create(this)
                .setLifeEndListener(new LifeEndListener() {
                    @Override
                    public void onLifeEnd() {
                        if (lifeCycleComponents != null) {
                            lifeCycleComponents.release();
                            lifeCycleComponents = null;
                            Logger.info(tag, "整个弹窗模块资源已回收");
                        }
                    }
                });

        // The mine tab's red point is visible exactly while MineFragment reports an unread state.
        mineFragment.setBadgeStateListener(new MineFragment.OnBadgeStateListener() {
            @Override
            public void onBadgeStateChanged(boolean isRead) {
                mineTabRead = isRead;
                //show red badge
                if (!mineTabRead) {
                    mIvMineRedPoint.setVisibility(View.VISIBLE);
                } else {
                    mIvMineRedPoint.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 底部tab点击事件
     */
    @OnClick({R.id.content_rb_home, R.id.content_rb_found, R.id.content_rb_devices, R.id.rl_content_rb_mine})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.content_rb_home:
                selectTab(0);
                break;
            case R.id.content_rb_found:
                selectTab(1);
                break;
            case R.id.content_rb_devices:
                selectTab(2);
                break;
            case R.id.rl_content_rb_mine:
                // The mine tab is the last entry, so size minus 1 gives index 3.
                selectTab(tabViews.size() - 1);
                break;

            default:
        }
    }

    /**
     * 注册各种事件监听
     */
    private void registerEventListeners() {
        mContentViewpager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe reaches selectTab after the pager has already moved. A tap reaches it
                // before, and the echo from the pager then hits selectTab's early return.
                selectTab(position);
            }
        });

        offlineListener = new OfflineHandler();
        syncListener = new EventObserver() {
            @Override
            public void onEvent(Object o) {
                SyncManager.getInstance().startSync(true);
            }
        };
        publicActivityListener = new EventObserver() {
            @Override
            public void onEvent(Object payload) {
                // The payload must be an Integer code. It is unboxed and routed through
                // applyAction to ActivityNavigator.
                Integer code = (Integer) payload;
                applyAction(activity, code);
            }
        };
        EventCenter.registerObserver(offlineListener, "offline");
        EventCenter.registerObserver(syncListener, "please_sync");
        EventCenter.registerObserver(publicActivityListener, "public_activity");
    }

    @Override
    public void onBack() {
        handleBackPress();
    }

    //处理返回事件，两次退出
    private void handleBackPress() {
        // The first press shows a toast and starts a one-shot Timer on its own thread, which
        // clears the flag and cancels itself after 2000 ms. A second press before that exits the
        // app through ActivityManager2.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.text_exit_back2), Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                    timer.cancel();
                }
            }, 2000);//两秒内按下返回键，则退出程序
        } else {
            Logger.warn(tag, "两次返回键退出");
            ActivityManager2.getInstance().exitApp();
        }
    }

    @Override
    protected void onResumeFragments() {
        Logger.info(tag, "onResumeFragments->");
        super.onResumeFragments();
        // Resumes the popup module each time the fragments resume, unless the module has already
        // ended and been cleared.
        if (lifeCycleComponents != null) {
            lifeCycleComponents.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifeCycleComponents != null) {
            lifeCycleComponents.pause();
        }
        isPaused = true;
        // With isStarted false, high-risk events that arrive in the background wait for onStart.
        // Any visit dialog that is open is closed here.
        isStarted = false;
        UserVisitManager.getInstance().dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every observer and the push receiver registered in onCreate are removed here.
        if (lifeCycleComponents != null) {
            lifeCycleComponents.release();
        }
        EventCenter.unregisterObserver(offlineListener);
        EventCenter.unregisterObserver(syncListener);
        EventCenter.unregisterObserver(publicActivityListener);
        unregisterReceiver(pushReceiver);
        EventCenter.unregisterObserver(highRiskListener);
    }

    @Override
    public void loginWithAuthCode(AuthCodeBean bean) {
        // Without the popup module there is no step to finish, so the auth code is dropped.
        if (null == lifeCycleComponents) {
            Logger.info(tag, "mLifeCycleComponents is null.");
            return;
        }

        // A new bean, with rebind false, is built when there is no bean yet or when openId differs
        // from lastAccount. Otherwise only the auth code changes, so a rebind flag set by the
        // abnormal-bind dialog carries over to the retry with the same account.
        if (null == bindAccount || !openId.equals(lastAccount)) {
            bindAccount = new BindAccountBean(bean.getAuthCode(), false);
        } else {
            bindAccount.setAuthCode(bean.getAuthCode());
        }

        bindPresenter.bindAccount(bindAccount);
    }

    @Override
    public void onBindResult(BindedResultBean result) {
        dismissLoading();
        // Result 0 is success. Result 2 with checkPhoneNume true asks the user to confirm the
        // rebind. Any other result sets the failure flag in preferences and ends the popup step.
        if (result.getBindedResult() == 0) {//绑定成功
            Logger.info(tag, "绑定华为帐号成功");
            ToastUtils.showShort(getString(R.string.bind_hwid_success));
            dismissComponent();
        } else {//绑定失败
            String json = GsonProvider.getGson().toJson(result);
            Logger.error(tag, "绑定华为帐号失败，result：" + json);
            if (2 == result.getBindedResult()
                    && result.checkPhoneNume()) {
                showAbnormalBindDialog(result);
            } else {
                Logger.error(tag, "未处理流程，绑定华为帐号失败");
                PreferenceStore.putBoolean("hw_account_bind_failed_flag_v2",
                        true);
                dismissComponent();
            }
        }
    }

    private void showAbnormalBindDialog(BindedResultBean bean) {
        // The prompt is filled with the old phone number first and the new one second.
        String message = String.format(getString(R.string.account_bind_abnormal_prompt),
                bean.getOldPhoneNum(), bean.getPhoneNum());
        GeneralDialog abnormalDialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.abnormal_prompt)
                .setMessage(message)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info(tag, "取消华为帐号绑定。");
                        PreferenceStore.putBoolean("hw_account_bind_failed_flag_v2",
                                true);
                        dismissComponent();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming marks the bean for rebind and records openId as lastAccount,
                        // so the next loginWithAuthCode reuses this bean.
                        bindAccount.setRebind(true);
                        lastAccount = openId;
                        //让用户重新登录
                        startHuaweiSignIn();
                    }
                })
                .build();
        // After state is saved the dialog is not shown, only logged, so the popup step stays open.
        if (!isPaused) {
            abnormalDialog.show(getFragmentManager(), null);
        } else {
            Logger.warn(tag, "onSaveInstanceState后不能弹出窗口");
        }
    }

    private void dismissComponent() {
        if (lifeCycleComponents != null) {
            // Every final binding outcome (success, failure, error, cancel, failed sign-in) ends
            // here, which tells the popup module its step is done.
            lifeCycleComponents.onPopupFinished(null);
        }
    }

    private void uploadLocationIfDue() {
        long lastUploadTime = PreferenceStore.getLong("upload_location_time", 0L);
        Logger.info(tag, "last time:" + lastUploadTime);
        // 2592000000 ms is 30 × 24 × 3600 × 1000, or 30 days. With no stored time, the default of
        // 0 lets the first run go ahead.
        if (System.currentTimeMillis() - lastUploadTime < 2592000000L) {
            return;//距上次上报未超过30天
        }
        // Without location permission the upload is skipped. No permission request is made from
        // here.
        if (!EasyPermissions.hasPermissions(this, LocationHelper.getLocationPermissions())) {
            Logger.info(tag, "没有定位权限");
            return;//未通过定位权限
        }

        Logger.info(tag, "start get location");
        new LocationHelper(this).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onSuccess(String lat, String lon) {
                Logger.info(tag, "get location succeed.");
                LocationHelper.uploadLocation(lat, lon);
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.info(tag, "get location failed.");
            }
        });
    }


    @Override
    public void onBindError(ApiResponse result) {
        dismissLoading();
        Logger.warn(tag, "绑定华为帐号失败，msg:" + result.getMsg());
        // A toast is shown only when the server sent a message, but the popup step always ends.
        if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showShort(R.string.bind_hw_failed);
        }
        dismissComponent();
    }

    @Override
    public void onSignInFailed() {
        dismissComponent();
    }

    @Override
    public void applyAction(Context context, int code) {
        Logger.info("MainActivity", "jumpWithCode");
        ActivityNavigator.navigate(context, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(tag, "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Code 1121 is forwarded when Bluetooth is available. Code 12202 is forwarded only when
        // the Bluetooth status is 2001. Every result, forwarded or not, still reaches super.
        if (requestCode == 1121) {
            if (BluetoothStateHelper.isAvailable()) {
                SportHealthConnector.getInstance(this).onActivityResult(requestCode);
            }
        } else if (requestCode == 12202 && BluetoothStateHelper.getStatus() == 2001) {
            SportHealthConnector.getInstance(this).onActivityResult(requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public boolean isStopDispose() {
        return false;
    }

}
