package com.taltevo.android.browser;

import java.lang.reflect.Method;

/** A feature's name, class and the script that exposes its methods to the page. */
public class FeatureInfo {

    public String featureName;
    public Class<? extends Feature> className;
    public String jsCore;

    /**
     * Builds jsCore, one statement that adds a page function for each @JsInterface method; the
     * functions call the named bridge (see www/js/jsBridge.js).
     */
    public void inject(String bridgeName) {
        StringBuilder sb = new StringBuilder();
        sb.append("taltevo$define('").append(featureName).append("','").append(bridgeName).append("',[");
        boolean first = true;
        for (Method method : className.getMethods()) {
            if (!method.isAnnotationPresent(JsInterface.class)) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            sb.append('\'').append(method.getName()).append('\'');
            first = false;
        }
        sb.append("]);");
        jsCore = sb.toString();
    }
}
