/*
 * Routes each static health request to the Health app's service API after a fixed sequence of
 * checks: sport tracking, device listing, data queries, RRI, heart-rate and atrial readings, and
 * profile lookups. Every entry point first logs. It then returns silently if its callback is null,
 * reports code 4 for a null context and code 1 when the Health app package is not installed, and
 * only then checks its own arguments. An OutOfBandContext is sent to HiHealthKitExtendApi and any
 * other context to HiHealthKitApi, except that startSport and stopSport always use HiHealthKitApi.
 * The class holds no fields, so each call stands alone and results come back only through the
 * caller's callback.
 */
package com.huawei.hihealthkit.datastore;

import android.content.Context;
import android.util.Log;

import com.huawei.hihealth.HiHealthAggregateQuery;
import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.HiHealthKitExtendApi;
import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.auth.HealthAppChecker;
import com.huawei.hihealthkit.context.OutOfBandContext;

/**
 * Health data store class.
 */
public class HiHealthDataStore {
    /**
     * Private and the only constructor, so the class is used solely through its static methods.
     */
    private HiHealthDataStore() {
    }

    /**
     * Converts a kit query, including its option, into the service-side query.
     */
    private static HiHealthDataQuery convertQuery(com.huawei.hihealthkit.HiHealthDataQuery hiHealthDataQuery) {
        // Called only from querySleepWakeTime after its null check, so the query is non-null here;
        // a null option is allowed.
        HiHealthDataQueryOption option = hiHealthDataQuery.getOption();
        // Only limit, offset and order carry over, so any group unit or aggregate types set on the
        // kit option do not reach the service; a missing option stays null.
        com.huawei.hihealth.HiHealthDataQueryOption hiHealthDataQueryOption = option != null ? new com.huawei.hihealth.HiHealthDataQueryOption(option.getLimit(), option.getOffset(), option.getOrder()) : null;
        return new HiHealthDataQuery(hiHealthDataQuery.getSampleType(), hiHealthDataQuery.getStartTime(), hiHealthDataQuery.getEndTime(), hiHealthDataQueryOption);
    }

    /**
     * Starts live sport data for the callback; failures before dispatch arrive as int-only
     * onResult codes with no message.
     */
    public static void startRealTimeSportData(Context context, SportDataCallback sportDataCallback) {
        Log.i("HiHealthDataStore", "enter startRealTimeSportData");
        // A null callback ends the call with only a log line, since there is nowhere to report an
        // error.
        if (sportDataCallback == null) {
            Log.w("HiHealthDataStore", "startRealTimeSportData sportDataCallback is null");
            return;
        }
        // Set by the two failure branches and delivered once at the end; the dispatch branch
        // returns first, so it gets no extra onResult from here. Example: a non-null context with
        // the Health app missing sets 1, and the callback receives onResult(1).
        int errorCode;
        if (context == null) {
            Log.w("HiHealthDataStore", "startRealTimeSportData context is null");
            errorCode = 4;
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            // The cast is needed because the extended API's getInstance takes an OutOfBandContext.
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).startRealTimeSportData(sportDataCallback);
            } else {
                // Any other non-null context goes to the standard API singleton.
                HiHealthKitApi.getInstance(context).startRealTimeSportData(sportDataCallback);
            }
            return;
        } else {
            errorCode = 1;
        }
        sportDataCallback.onResult(errorCode);
    }

    /**
     * Uses the same checks, codes and routing as startRealTimeSportData, ending with the stop call
     * on the chosen API.
     */
    public static void stopRealTimeSportData(Context context, SportDataCallback sportDataCallback) {
        Log.i("HiHealthDataStore", "enter stopRealTimeSportData");
        if (sportDataCallback == null) {
            Log.w("HiHealthDataStore", "stopRealTimeSportData sportDataCallback is null");
            return;
        }
        // Example: a null context logs a warning and sets 4, which leads to onResult(4) at the
        // end.
        int errorCode;
        if (context == null) {
            Log.w("HiHealthDataStore", "stopRealTimeSportData context is null");
            errorCode = 4;
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).stopRealTimeSportData(sportDataCallback);
            } else {
                HiHealthKitApi.getInstance(context).stopRealTimeSportData(sportDataCallback);
            }
            return;
        } else {
            errorCode = 1;
        }
        sportDataCallback.onResult(errorCode);
    }

    /**
     * Failures before dispatch use the two-argument onResult with a code and a message, unlike the
     * int-only sport callbacks.
     */
    public static void getDeviceList(Context context, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter getDeviceList");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "getDeviceList deviceListCallback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "getDeviceList context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).getDeviceList(resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).getDeviceList(resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Runs a data query with the given timeout and uses the kit option to choose between a plain
     * and an aggregate service query.
     */
    public static void execQuery(Context context, com.huawei.hihealthkit.HiHealthDataQuery hiHealthDataQuery, int timeout, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter execQuery");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "execQuery callback is null");
            return;
        }
        // Context and installation are checked before the query itself. So with a null query, a
        // null context still reports 4 with the context message, and a missing Health app reports
        // 1.
        if (context == null) {
            Log.w("HiHealthDataStore", "execQuery context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (hiHealthDataQuery == null) {
                Log.w("HiHealthDataStore", "execQuery hiHealthDataQuery is null");
                resultCallback.onResult(4, "hiHealthDataQuery is null");
                return;
            }
            // Example: an option with no group unit and an empty aggregate-type list takes the
            // plain path, while setting a group unit alone switches to the aggregate path.
            HiHealthDataQueryOption option = hiHealthDataQuery.getOption();
            // Options that need aggregation go through the aggregate query, which only the extended API supports
            if (option == null || (option.getGroupUnit() == null && option.getAggregateTypes().isEmpty())) {
                // The service query is built straight from the kit query here, not through
                // convertQuery.
                HiHealthDataQuery dataQuery = new HiHealthDataQuery(hiHealthDataQuery);
                if (context instanceof OutOfBandContext) {
                    HiHealthKitExtendApi.getInstance((OutOfBandContext) context).execQuery(dataQuery, timeout, resultCallback);
                    // Each plain-path branch returns, so execution never falls through to the
                    // aggregate query below.
                    return;
                } else {
                    HiHealthKitApi.getInstance(context).execQuery(dataQuery, timeout, resultCallback);
                    return;
                }
            }
            // Reached only when the option has a group unit or at least one aggregate type.
            HiHealthAggregateQuery hiHealthAggregateQuery = new HiHealthAggregateQuery(hiHealthDataQuery);
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).execQuery(hiHealthAggregateQuery, timeout, resultCallback);
            } else {
                // A standard context is refused with code 2 for aggregate options, so the option
                // is never quietly ignored.
                resultCallback.onResult(2, "unsupported query option");
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Queries sleep and wake times through convertQuery, so only the sample type, time range,
     * limit, offset and order reach the service.
     */
    public static void querySleepWakeTime(Context context, com.huawei.hihealthkit.HiHealthDataQuery hiHealthDataQuery, int timeout, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter querySleepWakeTime");
        // An if-else chain stands in for the early returns used elsewhere: with a null callback
        // this only logs and no later branch runs.
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "querySleepWakeTime callback is null");
        } else if (context == null) {
            Log.w("HiHealthDataStore", "querySleepWakeTime context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            // The query is checked only once the app is known to be installed, and a null query
            // gives code 4 with a method-specific message.
            if (hiHealthDataQuery == null) {
                Log.w("HiHealthDataStore", "querySleepWakeTime hiHealthDataQuery is null");
                resultCallback.onResult(4, "querySleepWakeTime hiHealthDataQuery is null");
                return;
            }
            // Converted only after the null check, because convertQuery reads the query's option
            // and fields.
            HiHealthDataQuery convertedQuery = convertQuery(hiHealthDataQuery);
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).querySleepWakeTime(convertedQuery, timeout, resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).querySleepWakeTime(convertedQuery, timeout, resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Passes the command string to the chosen API unchanged; it is checked only for null.
     */
    public static void sendDeviceCommand(Context context, String commandOptions, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter sendDeviceCommand");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "sendDeviceCommand callback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "sendDeviceCommand context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            // A null command reports 4, the same code as a null context, so only the message tells
            // the two apart.
            if (commandOptions == null) {
                Log.w("HiHealthDataStore", "sendDeviceCommand commandOptions is null");
                resultCallback.onResult(4, "commandOptions is null");
                return;
            }
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).sendDeviceCommand(commandOptions, resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).sendDeviceCommand(commandOptions, resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Reads a named switch value through the chosen API.
     */
    public static void getSwitch(Context context, String key, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter getSwitch");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "getSwitch weightCallback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "getSwitch context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            // A null key reports code 2 with the message HiHealthError gives for that code, not
            // the code 4 used for other null arguments.
            if (key == null) {
                Log.w("HiHealthDataStore", "getSwitch key is null");
                resultCallback.onResult(2, HiHealthError.getErrorMessage(2));
                return;
            }
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).getSwitch(key, resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).getSwitch(key, resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Starts RRI readings; failures before dispatch reach the listener as int-only onResult codes,
     * 4 or 1.
     */
    public static void startReadingRri(Context context, HiRealTimeListener realTimeListener2) {
        Log.i("HiHealthDataStore", "enter startReadingRri");
        if (realTimeListener2 == null) {
            Log.w("HiHealthDataStore", "startReadingRri hiRealTimeListener is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "startReadingRri context is null");
            realTimeListener2.onResult(4);
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).startReadingRri(realTimeListener2);
            } else {
                HiHealthKitApi.getInstance(context).startReadingRri(realTimeListener2);
            }
        } else {
            realTimeListener2.onResult(1);
        }
    }

    /**
     * Stops RRI readings with the same checks, codes and routing as startReadingRri.
     */
    public static void stopReadingRri(Context context, HiRealTimeListener realTimeListener2) {
        Log.i("HiHealthDataStore", "enter stopReadingRri");
        if (realTimeListener2 == null) {
            Log.w("HiHealthDataStore", "stopReadingRri hiRealTimeListener is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "stopReadingRri context is null");
            realTimeListener2.onResult(4);
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).stopReadingRri(realTimeListener2);
            } else {
                HiHealthKitApi.getInstance(context).stopReadingRri(realTimeListener2);
            }
        } else {
            realTimeListener2.onResult(1);
        }
    }

    /**
     * Heart-rate counterpart of startReadingRri, with the same checks, codes and routing.
     */
    public static void startReadingHeartRate(Context context, HiRealTimeListener realTimeListener2) {
        Log.i("HiHealthDataStore", "enter startReadingHeartRate");
        if (realTimeListener2 == null) {
            Log.w("HiHealthDataStore", "startReadingHeartRate hiRealTimeListener is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "startReadingHeartRate context is null");
            realTimeListener2.onResult(4);
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).startReadingHeartRate(realTimeListener2);
            } else {
                HiHealthKitApi.getInstance(context).startReadingHeartRate(realTimeListener2);
            }
        } else {
            realTimeListener2.onResult(1);
        }
    }

    /**
     * Stops heart-rate readings; the checks and codes match the start call.
     */
    public static void stopReadingHeartRate(Context context, HiRealTimeListener realTimeListener2) {
        Log.i("HiHealthDataStore", "enter stopReadingHeartRate");
        if (realTimeListener2 == null) {
            Log.w("HiHealthDataStore", "stopReadingHeartRate hiRealTimeListener is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "stopReadingHeartRate context is null");
            realTimeListener2.onResult(4);
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).stopReadingHeartRate(realTimeListener2);
            } else {
                HiHealthKitApi.getInstance(context).stopReadingHeartRate(realTimeListener2);
            }
        } else {
            realTimeListener2.onResult(1);
        }
    }

    /**
     * The extended API starts the readings with its own startReadingAtrial, which reports through
     * RealTimeResultCallback.
     */
    public static void startReadingAtrial(Context context, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter startReadingAtrial");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "startReadingAtrial callback is null");
            return;
        }
        // Failures before dispatch use the two-argument callback: 4 for a null context, 1 for a
        // missing app.
        if (context == null) {
            Log.w("HiHealthDataStore", "startReadingAtrial context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).startReadingAtrial(resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).startReadingAtrial(resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * The extended API stops the readings with its own stopReadingAtrial, as with the start.
     */
    public static void stopReadingAtrial(Context context, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter stopReadingAtrial");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "stopReadingAtrial callback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "stopReadingAtrial context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            if (context instanceof OutOfBandContext) {
                HiHealthKitExtendApi.getInstance((OutOfBandContext) context).stopReadingAtrial(resultCallback);
            } else {
                HiHealthKitApi.getInstance(context).stopReadingAtrial(resultCallback);
            }
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Starts a sport session of the given type; the type is passed on without any range check.
     */
    public static void startSport(Context context, int sportType, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter start sport");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "callback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            // Always uses HiHealthKitApi, so even an OutOfBandContext goes through the standard
            // getInstance.
            HiHealthKitApi.getInstance(context).startSport(sportType, resultCallback);
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * Ends the sport session; the checks match startSport, and dispatch again always uses
     * HiHealthKitApi.
     */
    public static void stopSport(Context context, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter stop sport");
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", "callback is null");
            return;
        }
        if (context == null) {
            Log.w("HiHealthDataStore", "context is null");
            resultCallback.onResult(4, "context is null");
        } else if (HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            HiHealthKitApi.getInstance(context).stopSport(resultCallback);
        } else {
            resultCallback.onResult(1, "Health application does not exist");
        }
    }

    /**
     * The Health app profile's gender, birthday, height (int) and weight (float). Same checks and
     * codes as getDeviceList; UserProfileService calls them by name.
     */
    public static void getGender(Context context, ResultCallback resultCallback) {
        // A null result means profileApi has already reported the error or found no callback, so
        // nothing more is done.
        HiHealthKitApi api = profileApi("getGender", context, resultCallback);
        if (api != null) {
            api.getGender(resultCallback);
        }
    }

    public static void getBirthday(Context context, ResultCallback resultCallback) {
        HiHealthKitApi api = profileApi("getBirthday", context, resultCallback);
        if (api != null) {
            api.getBirthday(resultCallback);
        }
    }

    public static void getHeight(Context context, ResultCallback resultCallback) {
        HiHealthKitApi api = profileApi("getHeight", context, resultCallback);
        if (api != null) {
            api.getHeight(resultCallback);
        }
    }

    public static void getWeight(Context context, ResultCallback resultCallback) {
        HiHealthKitApi api = profileApi("getWeight", context, resultCallback);
        if (api != null) {
            api.getWeight(resultCallback);
        }
    }

    /**
     * Shared guard for the four profile getters: it runs the callback, context and installation
     * checks and returns the API to call, or returns null once a failure is handled.
     */
    private static HiHealthKitApi profileApi(String method, Context context, ResultCallback resultCallback) {
        Log.i("HiHealthDataStore", "enter " + method);
        if (resultCallback == null) {
            Log.w("HiHealthDataStore", method + " callback is null");
            return null;
        }
        // Unlike the other entry points, a null context here reports code 4 without a warning log.
        if (context == null) {
            resultCallback.onResult(4, "context is null");
            return null;
        }
        if (!HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            resultCallback.onResult(1, "Health application does not exist");
            return null;
        }
        // Returning an extended instance as HiHealthKitApi compiles only because
        // HiHealthKitExtendApi is a subtype of it, so the getters call the same methods on either.
        return context instanceof OutOfBandContext ? HiHealthKitExtendApi.getInstance((OutOfBandContext) context) : HiHealthKitApi.getInstance(context);
    }
}
