/*
 * Routes a deep link opened on a screen that has no layout. On each resume it reads the intent's
 * URI. Users without a stored token or project-check flag go to the splash screen. Otherwise the
 * URI path decides what happens next: a "/fromSportHealth" path carries a JSON object that sets
 * the channel and, for one package name, the environment before opening MainActivity. Any other
 * path is forwarded to MainActivity as a push notification. Once a URI has been handled, the
 * activity finishes itself.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.SportHealthMsg;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.study.common.log.Logger;
import com.study.common.util.AppState;
import com.study.heart.util.PreferenceStore;

public class PushInfoHandlerActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.info(tag, "onCreate");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // onResume runs after onNewIntent, so replacing the stored intent here lets onResume read the
    // new URI instead of the one that first started the activity.
    setIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Intent intent = getIntent();
    Logger.info(tag, "intent push --- ");
    // With no intent or no URI, the method returns before reaching the finish() call at the end,
    // so the activity stays open.
    if (intent == null || intent.getData() == null) {
      return;
    }
    String userCode = PreferenceStore.getString("token", "");
    boolean isLogin = PreferenceStore.getBoolean("flag_check_projects", false);
    // Both values must be present: a non-empty token and a true flag. If either is missing, the
    // splash screen is started instead.
    if (TextUtils.isEmpty(userCode) || !isLogin) {
      Intent loginIntent = new Intent(this, SplashActivity.class);
      startActivity(loginIntent);
    } else {
      Uri data = intent.getData();
      String dataStr = data.toString();
      String path = data.getPath();
      Logger.info(tag, "dataStr:" + dataStr + ", path：" + path);
      if (path != null && path.startsWith("/fromSportHealth")) {
        // Everything from the first '{' to the end of the URI string is taken as JSON, including
        // any characters that follow the closing brace.
        int jsonStart = dataStr.indexOf("{");
        SportHealthMsg sportHealthMsg = null;
        if (jsonStart >= 0) {
          String jsonStr = dataStr.substring(jsonStart);
          Logger.info(tag, "jsonStr:" + jsonStr);
          Gson gson = new Gson();
          try {
            sportHealthMsg = gson.fromJson(jsonStr, SportHealthMsg.class);
          } catch (JsonParseException e) {
            Logger.info(tag, "invalid json");
          }
        }
        // A URI with no '{', or JSON that Gson rejects, ends here with no navigation.
        if (sportHealthMsg == null) {
          finish();
          return;
        }
        String packageName = sportHealthMsg.getPackageName();
        int type = sportHealthMsg.getPageType();
        AppState.setChannel(sportHealthMsg.getSource());
        Logger.info(tag, "packageName:" + packageName);
        Logger.info(tag, "type:" + type);
        // Only this one package name leads to navigation. For any other package, only the channel
        // is set before the final finish().
        if ("com.huawei.health".equals(packageName)) {
          int envFlag;
          // Page type 1 maps to environment 2. Type 9 and every other type map to 4, so pageType 1
          // gives envFlag 2 and pageType 5 gives 4.
          if (9 == type) {
            envFlag = 4;
          } else if (1 == type) {
            envFlag = 2;
          } else {
            envFlag = 4;
          }
          Logger.info(tag, "type->" + envFlag);
          AppState.setDebuggable(true);
          AppState.setEnvironment(envFlag);
          Class<?> clazz = MainActivity.class;
          ActivityNavigator.navigate(this, clazz, envFlag);
        }
      } else {
        // The incoming intent itself is redirected, so its URI and any extras reach MainActivity
        // along with this flag.
        intent.putExtra("StartFromPushNotification", true);
        intent.setClass(getContext(), MainActivity.class);
        startActivity(intent);
      }
    }
    finish();
  }
}
