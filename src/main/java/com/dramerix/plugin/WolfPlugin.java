/*
 * Bridges a Cordova web page to Android runtime permissions, the app's own settings screen and an
 * update check. execute maps each action string to a handler: the permission and settings actions
 * run on Cordova's thread pool, while checkUpdate runs on the calling thread and only posts a
 * CheckUpdateEvent on the default EventBus. A permission request that still lacks grants stores
 * its callback in permissionsCallback and hands the prompt to PermissionHelper. The answer arrives
 * later in onRequestPermissionResult, which sorts each permission into authorized, denied or
 * forbidden lists and replies through that stored callback. Every reply is a JSONObject carrying
 * the action name, filled through addProperty.
 */
package com.dramerix.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.event.result.CheckUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PermissionHelper;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WolfPlugin extends CordovaPlugin {

    private static final String TAG = WolfPlugin.class.getSimpleName();

    /** 检查权限 */
    private static final String ACTION_CHECK_PERMISSION = "checkPermission";

    /** 请求权限 */
    private static final String ACTION_REQUEST_PERMISSIONS = "requestPermissions";

    /** 打开权限设置页面 */
    private static final String ACTION_OPEN_SETTINGS = "openAppSettings";

    /** 检测更新 */
    private static final String ACTION_CHECK_UPDATE = "checkUpdate";

    /** 请求返回的key值 */
    private static final String KEY_RESULT_ACTION = "action";
    /**
     * Keys of the JSON replies: authorized appears on permission replies, message only on error
     * replies, and the forbidden flag and the three lists only on denied replies built from a
     * permission request.
     */
    private static final String KEY_RESULT_PERMISSION_AUTHORIZED = "authorized";
    private static final String KEY_RESULT_MESSAGE = "message";
    private static final String KEY_RESULT_PERMISSION_FORBIDDEN = "forbidden";
    private static final String KEY_RESULT_PERMISSION_AUTHORIZED_LIST = "authorizedList";
    private static final String KEY_RESULT_PERMISSION_DENIED_LIST = "deniedList";
    private static final String KEY_RESULT_PERMISSION_FORBIDDEN_LIST = "forbiddenList";

    /** 请求返回的code */
    private static final int REQUEST_CODE_ENABLE_PERMISSION = 55433;
    /**
     * Callback of the permission request waiting for the system answer. It is set just before the
     * prompt and cleared once that answer is sent; a newer request started before then overwrites
     * it.
     */
    private CallbackContext permissionsCallback;

    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Returning false for an unknown action lets Cordova report the action as invalid to the
        // page.
        boolean flag = true;

        if(ACTION_CHECK_PERMISSION.equals(action)){
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    WolfPlugin.this.checkPermissionAction(callbackContext, args);
                }
            });
        }else if(ACTION_REQUEST_PERMISSIONS.equals(action)){
            // The request handler may throw, so a failure is reported as an error and the pending
            // callback is dropped, so a later system result does not answer this call.
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try
                    {
                        WolfPlugin.this.requestPermissionAction(callbackContext, args);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        WolfPlugin.this.permissionError(callbackContext, ACTION_REQUEST_PERMISSIONS, "请求权限异常");
                        WolfPlugin.this.permissionsCallback = null;
                    }
                }
            });
        }else if(action.equals(ACTION_OPEN_SETTINGS)){
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    WolfPlugin.this.openAppSettings(callbackContext);
                }
            });
        }else if(action.equals(ACTION_CHECK_UPDATE)){
            // optBoolean gives false when the first argument is missing or not convertible, so a
            // call without arguments is treated as a non-secret check.
            boolean isSecret = args.optBoolean(0);
            LogEx.d(TAG, "ACTION_CHECK_UPDATE isSecret=" + isSecret);
            // Runs directly on the calling thread; it only posts an event and replies.
            checkUpdate(isSecret, callbackContext);
        }else{
            flag = false;
        }

        return flag;
    }

    private void checkPermissionAction(CallbackContext callbackContext, JSONArray permission) {
        // Exactly one permission name is accepted; null, empty or longer argument arrays get an
        // error reply.
        if(permission==null || permission.length()==0 || permission.length()>1){
            permissionError(callbackContext, ACTION_CHECK_PERMISSION,"每次只能检查一个权限");
        }else {
            // Below Android 6.0 (API 23) permissions are granted at install time, so success is
            // reported without checking.
            if ( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ) {
                permissionSuccess(callbackContext, ACTION_CHECK_PERMISSION);
            } else {
                try {
                    boolean hasPermission = PermissionHelper.hasPermission(this, permission.getString(0));
                    if(hasPermission){
                        permissionSuccess(callbackContext, ACTION_CHECK_PERMISSION);
                    }else{
                        // A missing permission is sent through the success callback with
                        // authorized false, not as an error, so the page must read the authorized
                        // field.
                        permissionDenied(callbackContext, ACTION_CHECK_PERMISSION);
                    }
                }catch (JSONException e){
                    permissionError(callbackContext, ACTION_CHECK_PERMISSION,"请求权限异常"); // JSON error
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 权限已经被授予
     * @param callbackContext
     * @param action
     */
    private void permissionSuccess(CallbackContext callbackContext, String action) {
        // Builds a reply such as {"action":"checkPermission","authorized":true}; both permission
        // actions use it.
        JSONObject returnObj = new JSONObject();
        addProperty(returnObj, KEY_RESULT_ACTION, action);
        addProperty(returnObj, KEY_RESULT_PERMISSION_AUTHORIZED, true);
        callbackContext.success(returnObj);
    }

    private void permissionDenied(CallbackContext callbackContext, String action) {
        // The check action has no lists or forbidden flag, so this yields only action and
        // authorized false.
        permissionDenied(callbackContext, action, false, null, null, null);
    }

    /**
     * Sends through the success callback with authorized false. forbidden is written only for
     * requestPermissions, and each list only when non-null.
     */
    private void permissionDenied(CallbackContext callbackContext, String action, boolean forbidden,
                                  List<String> authorizedList, List<String> deniedList, List<String> forbiddenList) {
        JSONObject returnObj = new JSONObject();
        addProperty(returnObj, KEY_RESULT_ACTION, action);
        addProperty(returnObj, KEY_RESULT_PERMISSION_AUTHORIZED, false);
        if (ACTION_REQUEST_PERMISSIONS.equals(action))
        {
            addProperty(returnObj, KEY_RESULT_PERMISSION_FORBIDDEN, forbidden);
        }
        if (authorizedList != null)
        {
            addProperty(returnObj, KEY_RESULT_PERMISSION_AUTHORIZED_LIST, convert2JSONArray(authorizedList));
        }
        if (deniedList != null)
        {
            addProperty(returnObj, KEY_RESULT_PERMISSION_DENIED_LIST, convert2JSONArray(deniedList));
        }
        if (forbiddenList != null)
        {
            addProperty(returnObj, KEY_RESULT_PERMISSION_FORBIDDEN_LIST, convert2JSONArray(forbiddenList));
        }
        callbackContext.success(returnObj);
    }

    /**
     * Only this method and callbackError use the error callback; the reply carries the action and
     * a message.
     */
    private void permissionError(CallbackContext callbackContext, String action, String msg) {
        JSONObject returnObj = new JSONObject();
        addProperty(returnObj, KEY_RESULT_ACTION, action);
        addProperty(returnObj, KEY_RESULT_MESSAGE, msg);
        callbackContext.error(returnObj);
    }

    private JSONArray convert2JSONArray(List<String> list)
    {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray;
    }

    /**
     * Null or empty input errors out. Below API 23, or when every permission is already held,
     * success is sent at once; otherwise the system prompt is shown and the reply is deferred.
     */
    private void requestPermissionAction(CallbackContext callbackContext, JSONArray permissions) throws Exception {
        if(permissions == null || permissions.length()==0){
            permissionError(callbackContext, ACTION_REQUEST_PERMISSIONS,"至少需要请求一个权限");
        }else{
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M )
            {
                permissionSuccess(callbackContext, ACTION_REQUEST_PERMISSIONS);
            }
            else
            {
                if(hasAllPermissions(permissions)){
                    permissionSuccess(callbackContext, ACTION_REQUEST_PERMISSIONS);
                }else {
                    // Stored before the prompt because the answer reaches this plugin only through
                    // onRequestPermissionResult.
                    permissionsCallback = callbackContext;
                    String[] permissionArray = getPermissions(permissions);
                    PermissionHelper.requestPermissions(this,REQUEST_CODE_ENABLE_PERMISSION, permissionArray);
                }
            }
        }
    }

    private String[] getPermissions(JSONArray permissions)
    {
        // An entry for which getString throws is left null in the array, because the exception is
        // swallowed.
        String[] stringArray = new String[permissions.length()];
        for(int i=0; i<permissions.length(); i++){
            try
            {
                stringArray[i] = permissions.getString(i);
                Log.d(TAG, "getPermissions="+permissions.getString(i));
            }
            catch (JSONException e) { }
        }
        return stringArray;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException
    {
        try {
            // Only answers a result that has the same request code, a pending callback and a
            // non-empty permission list. Any other result gets an error only while a callback is
            // pending; with none pending there is no one to answer.
            if (permissionsCallback != null && requestCode == REQUEST_CODE_ENABLE_PERMISSION && permissions != null && permissions.length != 0) {
                // Each returned permission lands in exactly one list. For example, CAMERA granted
                // and LOCATION denied with no rationale to show gives authorized [CAMERA], denied
                // [], forbidden [LOCATION] and forbidden true.
                List<String> authorizedList = new ArrayList<String>();
                List<String> deniedList = new ArrayList<String>();
                List<String> forbiddenList = new ArrayList<String>();
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    Log.d(TAG, "permission=" + permission);
                    // grantResults is read at the same index as permissions, so both arrays are
                    // expected to line up.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        Log.d(TAG, "grantResults=" + grantResults[i]);  // 返回码
                        // For a denied permission, a false rationale answer from the system puts
                        // it in forbiddenList rather than deniedList.
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(), permission);
                        if (!showRationale)
                        {
                            forbiddenList.add(permission);
                        } else
                        {
                            deniedList.add(permission);
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        authorizedList.add(permission);
                    } else
                    {
                        // Any result code other than granted or denied is counted as denied.
                        deniedList.add(permission);
                    }
                }

                // Success only when the count of granted permissions equals the count returned,
                // meaning every one was granted.
                if (permissions.length == authorizedList.size())  // 同意
                {
                    permissionSuccess(permissionsCallback, ACTION_REQUEST_PERMISSIONS);
                } else  // 拒绝
                {
                    // forbidden is true when at least one permission fell into forbiddenList; all
                    // three lists are sent in either case.
                    if (forbiddenList.size() > 0)
                    {
                        permissionDenied(permissionsCallback, ACTION_REQUEST_PERMISSIONS, true, authorizedList, deniedList, forbiddenList);
                    } else
                    {
                        permissionDenied(permissionsCallback, ACTION_REQUEST_PERMISSIONS, false, authorizedList, deniedList, forbiddenList);
                    }
                }
                // Cleared so a later result with no new request gets no reply.
                permissionsCallback = null;
            } else if (permissionsCallback != null) {
                permissionError(permissionsCallback, ACTION_REQUEST_PERMISSIONS, "请求权限异常");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while sorting the results is answered with an error on the pending
            // callback.
            permissionError(permissionsCallback, ACTION_REQUEST_PERMISSIONS, "请求权限异常");
        }
    }

    /**
     * Converts the JSON names and then checks each one with PermissionHelper.
     */
    private boolean hasAllPermissions(JSONArray permissions) throws JSONException {
        return hasAllPermissions(getPermissions(permissions));
    }

    private boolean hasAllPermissions(String[] permissions) throws JSONException {
        boolean hasAllPermissions = false;
        for (String permission : permissions) {
            // Stops at the first permission not held and returns false; an empty array returns
            // true.
            if (!PermissionHelper.hasPermission(this, permission)) {
                return hasAllPermissions;
            }
        }
        hasAllPermissions = true;
        return hasAllPermissions;
    }

    /**
     * Helper method to add properties to a JSONObject and not throw a JSONException
     * Handle null object
     * @param obj
     * @param key
     * @param value
     */
    private void addProperty(JSONObject obj, String key, Object value)
    {
        // A JSONException from put is dropped, so that key is simply absent from the reply.
        try
        {
            if (value == null)
            {
                obj.put(key, JSONObject.NULL);
            } else
            {
                obj.put(key, value);
            }
        }
        catch (JSONException e) { }
    }

    // 打开应用设置页面
    private void openAppSettings(CallbackContext callbackContext) {
        try
        {
            // Targets the system App info screen of this app's own package through a package: URI.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", this.cordova.getActivity().getPackageName(), null);
            intent.setData(uri);
            // Success is reported once startActivity returns, not when the user leaves the
            // settings screen; an exception such as no matching activity becomes an error reply.
            this.cordova.getActivity().startActivity(intent);
            callbackSuccess(callbackContext, ACTION_OPEN_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(callbackContext, ACTION_OPEN_SETTINGS, "设置页面打开失败");
        }
    }


    private void callbackSuccess(CallbackContext callbackContext, String action) {
        // Reply carrying only the action name; openAppSettings and checkUpdate use it.
        JSONObject returnObj = new JSONObject();
        addProperty(returnObj, KEY_RESULT_ACTION, action);
        callbackContext.success(returnObj);
    }

    private void callbackError(CallbackContext callbackContext, String action, String msg) {
        JSONObject returnObj = new JSONObject();
        addProperty(returnObj, KEY_RESULT_ACTION, action);
        addProperty(returnObj, KEY_RESULT_MESSAGE, msg);
        callbackContext.error(returnObj);
    }

    // 检查更新
    private void checkUpdate(boolean isSecret, CallbackContext callbackContext)
    {
        try
        {
            // The reply only means the event was posted; the version result is not returned to the
            // page but handled by the CheckUpdateEvent subscriber.
            EventBus.getDefault().post(new CheckUpdateEvent(isSecret));

            callbackSuccess(callbackContext, ACTION_CHECK_UPDATE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callbackError(callbackContext, ACTION_CHECK_UPDATE, "检查更新失败");
        }
    }

}
