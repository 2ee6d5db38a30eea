/*
 * Accepts file names ending in ".log", and when a prefix is set, only those that also start with
 * it. The directory argument is ignored and a null name is always rejected.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FilenameFilter;

public class LogFileFilter implements FilenameFilter {
    /**
     * Empty by default; the no-argument constructor keeps this value.
     */
    private String prefix = "";

    public LogFileFilter() {

    }

    public LogFileFilter(String prefixName) {
        this.prefix = prefixName;
    }


    @Override
    public boolean accept(File dir, String name) {
        // When Utils.isNullString flags the prefix, only the suffix is checked: "a.log" passes,
        // "a.archive" fails.
        if (Utils.isNullString(prefix)) {
            if(name == null){
                return false;
            }else if(name.endsWith(".log")){
                return true;
            }
            return false;
        }

        // With prefix "app", "app_1.log" passes but "x_app.log" fails the start check.
        if(name == null){
            return false;
        }else if(!(name.startsWith(prefix))){
            return false;
        }else if(name.endsWith(".log")){
            return true;
        }

        return false;
    }
}
