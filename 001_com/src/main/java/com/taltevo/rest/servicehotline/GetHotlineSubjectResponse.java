/*
 * Holds the HotlineSubject list, returned by reference from its getter.
 */
package com.taltevo.rest.servicehotline;

import java.util.List;

public class GetHotlineSubjectResponse {
    private List<HotlineSubject> subjects;

    public List<HotlineSubject> getSubjects() {
        return subjects;
    }
}
