/*
 * Lets a web page run a sequence of POS device actions. pos reads parallel actions and params
 * arrays and, for vendorId 0, posts a task to a background HandlerThread that runs invoke on a
 * shared UPos instance. For each action, invoke finds the UPos method whose PosInterface
 * annotation value matches the action name, ignoring case and surrounding spaces. It fills that
 * method's arguments by name from the matching params object and stops at the first failure, so
 * the page gets success only when every action succeeds. Every answer is a code/desc object from
 * returnResult. onRecycle releases the UPos and quits the thread, and scanWatcherDialog hands the
 * JsContext to a ScanDialog.
 */
package com.taltevo.android.browser.jssdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.PosCallResult;
import com.taltevo.android.browser.PosInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.ScanDialog;
import com.taltevo.android.browser.UPos;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PosApi extends ApiWrapper {

    /**
     * Created on the first pos call and reused; because every task goes to one thread, actions
     * from different pos calls run one after another in posting order.
     */
    private UPos uPos;
    private HandlerThread thread;
    private Handler handler;

    public PosApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pos(JsContext jsContext) {
        JSONObject param = jsContext.getArg();
        // A missing vendorId reads as 0, which selects the UPos path.
        final int vendorId = param.getInt("vendorId", 0);
        JSONArray actionsArr = param.getJSONArraySecurity("actions");
        // Copied into final arrays so the Runnable posted below can capture them.
        final String[] actions = new String[actionsArr.length()];
        for (int i = 0; i < actions.length; i++){
            actions[i] = actionsArr.optString(i);
        }

        JSONArray paramsArr = param.getJSONArraySecurity("params");
        final JSONObject[] params = new JSONObject[paramsArr.length()];
        for (int i = 0; i< params.length; i++){
            params[i] = paramsArr.optJSONObject(i);
        }

        // Thread and handler are created once and shared by all later calls until onRecycle.
        if (thread == null){
            thread = new HandlerThread("pos thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        if (vendorId == 0){
            if (uPos == null){
                uPos = new UPos(getContext());
            }
            // The JS entry runs on the UI thread, so device calls are moved to the pos thread; the
            // JsContext is answered from that thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(uPos, jsContext, actions, params);
                }
            });
        }else{
            // Any non-zero vendorId is answered at once with code -1.
            jsContext.fail(returnResult(-1, "暂不支持"));
        }

    }

    private void invoke(Object invokeObj, JsContext jsContext, String[] actions, JSONObject[] params){
        if (actions == null || actions.length == 0){
            jsContext.fail(returnResult(-1, "actions参数错误"));
            return;
        }
        if (params == null || params.length == 0){
            jsContext.fail(returnResult(-1, "params参数错误"));
            return;
        }
        // For example, actions ["a","b"] with params [{}] fail here before any device method runs.
        if (actions.length != params.length){
            jsContext.fail(returnResult(-1, "actions与params参数元素个数不相等"));
            return;
        }

        // getDeclaredMethods covers only methods declared by the object's own class, not inherited
        // ones.
        Method[] methods = invokeObj.getClass().getDeclaredMethods();
        for (int index = 0; index < actions.length; index++){
            String action = actions[index];
            JSONObject param = params[index];
            // Set only when a matching method is found and reports success; otherwise this action
            // fails below.
            boolean isSuc = false;

            try {
                for (Method method : methods){
                    if (method.isAnnotationPresent(PosInterface.class)){
                        PosInterface posInterface = method.getAnnotation(PosInterface.class);
                        // For example, action " Print " matches an annotation value of "print".
                        if (posInterface.value().toLowerCase().trim().equals(action.toLowerCase().trim())){
                            String[] paramsStr = posInterface.params();
                            Object[] paramsObj = null;
                            PosCallResult posCallResult = null;
                            // An annotation params list of one entry that Utils.isNullString
                            // accepts marks a method called with no arguments.
                            if (paramsStr.length == 1 && Utils.isNullString(paramsStr[0])){
                                posCallResult = (PosCallResult) method.invoke(invokeObj);
                                if (posCallResult.isSuc()){
                                    isSuc = true;
                                }else{
                                    jsContext.fail(returnResult(-1, posCallResult.getDesc()));
                                    return;
                                }
                            }else {
                                paramsObj = new Object[paramsStr.length];
                                for (int i = 0; i < paramsStr.length; i++){
                                    // Arguments follow the order of names in the annotation; for
                                    // example, names ["amount"] with {"amount":100} lead to
                                    // invoke(uPos, 100).
                                    paramsObj[i] = param.opt(paramsStr[i]);
                                }
                                posCallResult = (PosCallResult) method.invoke(invokeObj, paramsObj);
                                if (posCallResult.isSuc()){
                                    isSuc = true;
                                }else{
                                    jsContext.fail(returnResult(-1, posCallResult.getDesc()));
                                    return;
                                }
                            }
                            // The first matching method ends the search for this action.
                            break;

                        }
                    }
                }
                // Actions earlier in the list have already run on the device when a later one is
                // not found.
                if (!isSuc){
                    jsContext.fail(returnResult(-1, "没有此方法: " + action));
                    return;
                }

            } catch (IllegalAccessException e) {
                jsContext.fail(returnResult(-1, "方法调用失败: " + action));
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                jsContext.fail(returnResult(-1, "方法调用失败: " + action));
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                jsContext.fail(returnResult(-1, "方法调用失败: " + action));
                e.printStackTrace();
                return;
            }
        }

        // Reached only after every action has matched and succeeded.
        jsContext.success(returnResult(0, "调用成功"));
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        if (uPos != null){
            uPos.onRecycle();
        }

        if (thread != null){
            // HandlerThread.quit stops the looper, and tasks still queued do not run.
            thread.quit();
        }
    }

    /**
     * For example, returnResult(-1, desc) gives {"code":-1,"desc":desc}.
     */
    private JSONObject returnResult(int code, String desc){
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("desc", desc);
        return object;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void scanWatcherDialog(JsContext jsContext){
        ScanDialog dialog = new ScanDialog(getContext());
        // The dialog holds the context and answers the page itself; this method returns without
        // answering.
        dialog.setJsContext(jsContext);
        dialog.show();
    }
}
