package com.taltevo.android.browser;

/** A stored launch config of a namespace (table_path_config). */
public class PathConfig {
    public String namespace;
    public int type;
    public int version;
    public String path;
    public String remark;
}
