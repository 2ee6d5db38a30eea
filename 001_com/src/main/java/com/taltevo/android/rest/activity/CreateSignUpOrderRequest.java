/*
 * Sends a CreateSignupOrderCommand to the /activity/createSignupOrder endpoint and parses the
 * reply as a CreateSignupOrderRestResponse, relying on RestRequestBase for sending and parsing.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.CreateSignupOrderCommand;
import com.taltevo.rest.activity.CreateSignupOrderRestResponse;

public class CreateSignUpOrderRequest extends RestRequestBase {
	
	public CreateSignUpOrderRequest(Context context, CreateSignupOrderCommand cmd) {
		super(context, cmd);
		
		setApi("/activity/createSignupOrder");
		setResponseClazz(CreateSignupOrderRestResponse.class);
	}

}
