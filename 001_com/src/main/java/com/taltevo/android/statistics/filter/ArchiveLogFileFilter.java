/*
 * Accepts file names ending in ".archive", and when a prefix is set, only those that also start
 * with it. The directory argument is ignored and a null name is always rejected.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FilenameFilter;

public class ArchiveLogFileFilter implements FilenameFilter {
    /**
     * Empty by default; the no-argument constructor keeps this value.
     */
    private String prefix = "";

    public ArchiveLogFileFilter() {

    }

    public ArchiveLogFileFilter(String prefixName) {
        this.prefix = prefixName;
    }


    @Override
    public boolean accept(File dir, String name) {
        // When Utils.isNullString flags the prefix, only the suffix is checked: "a.archive"
        // passes, "a.log" fails.
        if (Utils.isNullString(prefix)) {
            if(name == null){
                return false;
            }else if(name.endsWith(".archive")){
                return true;
            }
            return false;
        }

        // With prefix "app", "app_1.archive" passes but "x_app.archive" fails the start check.
        if(name == null){
            return false;
        }else if(!(name.startsWith(prefix))){
            return false;
        }else if(name.endsWith(".archive")){
            return true;
        }

        return false;
    }
}
