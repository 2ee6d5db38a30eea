package com.taltevo.android.modual.auth.enterpriseauth2.event;

/** Closes every screen of the enterprise authentication chain. */
public class EnterpriseAuthFinishEvent {
}
