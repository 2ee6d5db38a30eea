package com.taltevo.android.modual.activity.entity;

/**
 * A company the user can sign up for an activity with: one of the user's enterprises (id > 0)
 * or a name the user typed (id < 0).
 */
public class ActivityCompanyEntity {

    private long id;
    private String name;

    public ActivityCompanyEntity() {
    }

    public ActivityCompanyEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
