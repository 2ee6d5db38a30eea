/*
 * Validates login and password form fields, showing a short toast for the first rule that fails,
 * and formats phone region codes for display. Each check reads text from the given EditText views
 * and uses the TaltevoApp context for strings and toasts. It returns true only when every rule
 * passes. The region helpers fall back to code 86 when no region data or code is given.
 * getPhoneWithRegionCode builds on getRegionCodeDisplay, which builds on getRegionCode.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils {

    private static final String TAG = LoginUtils.class.getName();


    /**
     * Fails with a toast when the field is empty or ValidatorUtil rejects the number. The field
     * itself must not be null, since its text is read without a check.
     */
    public static boolean checkPhone(EditText phoneEditView) {
        boolean pass = false;
        Context context = TaltevoApp.getContext();
        String phone = phoneEditView.getText().toString();
        if (phone == null || "".equals(phone)) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_phone_null));
        } else if (!ValidatorUtil.isPhoneNumber(phone)) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_correct_phone));
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * Rules are tested in order and only the first failure is toasted: empty name, name longer
     * than 16 characters, empty password, then password shorter than 6. No upper password limit
     * applies here, unlike checkPassword.
     */
    public static boolean checkNameAndPwd(EditText nameEditView, EditText passwordEditView) {
        if (nameEditView == null || passwordEditView == null) {
            ELog.e(TAG, "checkNameAndPwd, null return");
            return false;
        }

        boolean pass = false;
        Context context = TaltevoApp.getContext();
        String name = nameEditView.getText().toString();

        // "".endsWith(name) is true only when name is empty.
        if (nameEditView == null || "".endsWith(name)) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_name_empty));
        } else if (nameEditView.length() > 16) {
            ToastManager.showToastShort(context, context.getString(R.string.info_editor_error));
        } else {
            String password = passwordEditView.getText().toString();
            if (password == null || "".equals(password)) {
                ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
            } else if (password.length() < 6) {
                ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
            } else {
                pass = true;
            }
        }
        return pass;
    }


    /**
     * Accepts 6 to 20 characters inclusive. A length of 5 or 21 shows the password error toast,
     * while an empty field shows the missing-password toast instead.
     */
    public static boolean checkPassword(EditText passwordEditView) {

        if (passwordEditView == null) {
            return false;
        }
        boolean pass = false;
        Context context = TaltevoApp.getContext();
        String  password = passwordEditView.getText().toString();
        if (password==null||"".equals(password)){
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
        }else if (password.length()>=6&&password.length()<=20){
            pass = true;
        }else{
            ToastManager.showToastShort(context,context.getString(R.string.toast_sign_in_password_error));
        }
        return pass;

    }




    /**
     * 忘记密码输入验证
     * @param passwordEditView passwordEditView
     * @param confirmPasswordEditView confirmPasswordEditView
     * @return true 验证通过
     */
    public static boolean checkForgotPasswd(EditText passwordEditView,EditText confirmPasswordEditView){
        // Length is checked before the password is compared with the confirmation, so a matching
        // 4-character pair still fails with the length toast.
        boolean pass = false;
        Context context = TaltevoApp.getContext();
        String password = passwordEditView.getText().toString();
        String confirmPassword = confirmPasswordEditView.getText().toString();
        if (password == null || "".equals(password)) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
        }else if (confirmPassword == null || "".equals(confirmPassword)) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd_confirm));
        }else if (password.length() < 6 || password.length() > 20 ) {
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
        }else if (!password.equals(confirmPassword)){
            ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd_unconherence));
        }else {
            pass = true;
        }
        return pass;
    }

    /**
     * The verify layout is made visible, while GONE hides the region picker and also removes it
     * from layout.
     */
    public static void configRegionPickerVisible(View verifyLindLayout, View regionPickerLindLayout){
        verifyLindLayout.setVisibility(View.VISIBLE);
        regionPickerLindLayout.setVisibility(View.GONE);
    }

    /**
     * True only for the exact string "+86"; "86" or " +86" returns false.
     */
    public static boolean isChinaRegion(String countryName) {
        if (!Utils.isNullString(countryName) && countryName.equals("+86")) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to 86 when either the DTO or its code is null.
     */
    public static int getRegionCode(RegionCodeDTO regionCodeDTO) {
        int regionCode = 86;
        if (regionCodeDTO == null) {
            return regionCode;
        }
        if (regionCodeDTO.getCode() != null) {
            regionCode = regionCodeDTO.getCode();
        }
        return regionCode;
    }

    /**
     * Concatenates without a separator, so a display of "+86" and phone "123456" give "+86123456".
     */
    public static String getPhoneWithRegionCode(RegionCodeDTO regionCodeDTO, String phoneNo) {
        String display = getRegionCodeDisplay(regionCodeDTO);
        if (Utils.isNullString(display)) {
            return phoneNo;
        }
        return display+phoneNo;
    }

    /**
     * Prefers the DTO's own region code text when it is non-empty. Otherwise it prefixes "+" to
     * the numeric code, so a null DTO yields "+86" and a code of 44 with empty text yields "+44".
     */
    public static String getRegionCodeDisplay(RegionCodeDTO regionCodeDTO) {
        if (regionCodeDTO == null) {
            return "+"+getRegionCode(regionCodeDTO);
        }
        if (!Utils.isNullString(regionCodeDTO.getRegionCode())) {
            return regionCodeDTO.getRegionCode();
        }
        return "+"+getRegionCode(regionCodeDTO);
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([-_]?[a-zA-Z0-9])*@([-_]?[a-zA-Z0-9])+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(strPattern);
        // strEmail must not be null, since Pattern.matcher throws on a null input.
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

}
