package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Sends a command that has no request class of its own: com.taltevo.rest.&lt;module&gt;.XxxCommand
 * goes to /&lt;module&gt;/xxx and its reply is read as XxxRestResponse of the same package.
 */
public class RestConfigs {

    private static final String REST_PACKAGE = "com.taltevo.rest.";

    public static void executeCommand(Context context, Object command, RestCallback callback, int requestId, Object tag) {
        Class<?> clazz = command.getClass();
        String name = clazz.getSimpleName().replaceFirst("Command$", "");
        String module = clazz.getPackage().getName().substring(REST_PACKAGE.length()).replace('.', '/');
        RestRequestBase request = new RestRequestBase(context, command);
        request.setApi("/" + module + "/" + Character.toLowerCase(name.charAt(0)) + name.substring(1));
        try {
            request.setResponseClazz(Class.forName(clazz.getPackage().getName() + "." + name + "RestResponse"));
        } catch (ClassNotFoundException e) {
            // the reply has no payload of its own
        }
        request.setId(requestId);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), tag);
    }
}
