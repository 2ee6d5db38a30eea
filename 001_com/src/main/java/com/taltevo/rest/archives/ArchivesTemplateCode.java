/*
 * Groups the archives notification scope with four integer template codes for archive case events.
 */
package com.taltevo.rest.archives;

public interface ArchivesTemplateCode {
    String SCOPE = "archives.notification";

    int ARCHIVES_PROBATION_CASE = 1;
    int ARCHIVES_ON_THE_JOB_CASE = 2;
    int ARCHIVES_DISMISS_CASE = 3;
    int ARCHIVES_DEPARTMENT_CHANGE = 4;

}
