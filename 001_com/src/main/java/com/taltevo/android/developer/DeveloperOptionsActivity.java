/*
 * Builds a settings screen of developer tools: it loads preference headers, opens the first one at
 * once, and shows a single general fragment whose switches and fields change the server address,
 * logging flags and file exports, or open test pages. The fragment's onCreate inflates the XML,
 * looks up each preference by key, then fills in summaries and attaches two shared listeners, so
 * lookups must come before any listener or summary is set. Clicks and value changes both switch on
 * the preference key. A server change signs the user out, reopens the logon screen and closes this
 * screen.
 */
package com.taltevo.android.developer;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

public class DeveloperOptionsActivity extends PreferenceActivity{

    public static void action(Context context){
        Intent intent = new Intent(context,DeveloperOptionsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Masks out the size bits of screenLayout and compares them with the extra-large bucket, for
     * example a large screen (size 3) is below extra-large (4), so it returns false.
     */
    private static boolean isXLargeTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Shared by every bound preference: list preferences show the label of the chosen entry, and
     * other preferences show the raw value as text.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue gives -1 when no entry matches, so the summary is cleared
                // instead of indexing out of range.
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            } else {
                preference.setSummary(stringValue);
            }
            // Returning true lets the new value be stored.
            return true;
        }
    };
    /**
     * Attaches the summary listener, then calls it once with the stored string (empty when none is
     * stored) so the summary is correct before any edit.
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }
    /**
     * getActionBar returns null when the theme has no action bar, so the up arrow is only enabled
     * when one exists.
     */
    private void setupActionBar(){
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }




    /**
     * Two panes, header list beside content, only on extra-large screens.
     */
    @Override
    public boolean onIsMultiPane() {
        return isXLargeTablet(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        // Fills target from the header XML; the first header is then opened straight away so its
        // content shows without a tap.
        loadHeadersFromResource(R.xml.pref_developer_headers, target);
        if (target != null && target.size() > 0) {
            onHeaderClick(target.get(0), 0); // show the first one;
        }
    }

    /**
     * PreferenceActivity only creates fragments whose class name this method accepts, so a header
     * naming any other fragment will not open.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName) || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }





    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {

        private SwitchPreference prefConsole, prefLoggable;
        private Preference prefServerConfig, prefVersion, prefInternalBrowser;
        private SwitchPreference prefCheckOutLog;
        private ListPreference mListPreference;
        /**
         * Set in initializeConfigs and used by the click listener for database and preference
         * exports.
         */
        private Controller controller;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before any findPreference call, or the lookups return null.
            addPreferencesFromResource(R.xml.pref_developer_general);
            // Needed for this fragment to get the home item in onOptionsItemSelected.
            setHasOptionsMenu(true);
            // Sets the initial server summary; initializeConfigs later gives this preference the
            // shared onChange listener instead, so the summary listener does not handle later
            // edits.
            bindPreferenceSummaryToValue(findPreference("developer_options_server_config"));

            findViews();
            initializeConfigs();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // The home item is the action-bar up arrow enabled by the activity; it simply closes
            // the screen.
            if (id == android.R.id.home) {
                getActivity().finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Each cast must match the preference type declared in the XML, or a ClassCastException is
         * thrown here.
         */
        private void findViews(){
            prefConsole = (SwitchPreference) findPreference("developer_options_console");
            prefLoggable = (SwitchPreference) findPreference("developer_options_loggable");
            prefServerConfig = findPreference("developer_options_server_config");
            prefVersion = findPreference("developer_options_version_info");
            prefInternalBrowser = findPreference("developer_options_internal_browser");
            prefCheckOutLog = (SwitchPreference) findPreference("developer_options_check_out_log");
            mListPreference = (ListPreference) findPreference("developer_options_server_list");
        }

        /**
         * The version preference is disabled so it serves only as a read-only summary of the eight
         * values formatted into the string resource.
         */
        private void initializeConfigs(){
            controller = Controller.getInstance(TaltevoApp.getContext());

            prefVersion.setEnabled(false);
            prefVersion.setSummary(getString(R.string.developer_option_version_info,
                    StaticUtils.getChannel()
                    ,String.valueOf(StaticUtils.getTrackPid())
                    ,StaticUtils.getVersion()
                    ,String.valueOf(StaticUtils.getVersionCode())
                    ,StaticUtils.getPackageName()
                    ,BuildConfig.NAMESPACE
                    , "release"
                    , StaticUtils.getPayServerBase()));
            // The editable server field and the server list both start from the current server
            // base, shown as their summary.
            prefServerConfig.setDefaultValue(StaticUtils.getServerBase());
            prefServerConfig.setSummary(StaticUtils.getServerBase());
            ((EditTextPreference)prefServerConfig).setText(StaticUtils.getServerBase());
            prefServerConfig.setOnPreferenceChangeListener(onChange);
            mListPreference.setSummary(StaticUtils.getServerBase());
            mListPreference.setOnPreferenceChangeListener(onChange);

            // The browser field is prefilled so the user only types the rest of the address.
            prefInternalBrowser.setOnPreferenceChangeListener(onChange);
            ((EditTextPreference)prefInternalBrowser).setText("http://");

            // The switches are set from the current logging state rather than from stored
            // preference values.
            prefLoggable.setChecked(ELog.isLoggable());
            prefCheckOutLog.setChecked(ELog.isWriteLogToSDCard());
            prefCheckOutLog.setSummary(Controller.OUT_PATH_BASE_LOG);

            prefLoggable.setOnPreferenceChangeListener(onChange);
            prefLoggable.setOnPreferenceClickListener(onClick);
            prefCheckOutLog.setOnPreferenceClickListener(onClick);
            findPreference("developer_options_check_out_db").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_check_out_preference").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_js_sdk").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_upos_sdk").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_access_control").setOnPreferenceClickListener(onClick);
            // Outside debuggable builds the console and log-export switches are disabled, and
            // writing logs to storage is forced off in both places that hold that flag.
            if (!StaticUtils.isDebuggable()) {
                prefConsole.setDefaultValue(false);
                prefConsole.setEnabled(false);
                prefCheckOutLog.setEnabled(false);
                ELog.setWriteLogToSDCard(false);
                VolleyTrigger.setCheckoutLogToSDCard(false);
            }
        }

        /**
         * Created with the fragment, before onCreate, so it already exists when initializeConfigs
         * attaches it.
         */
        Preference.OnPreferenceClickListener onClick = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (null == preference) {
                    return false;
                }

                // Keys not listed return false so the default click handling still runs.
                switch (preference.getKey()) {
                    case "developer_options_loggable": // 多渠道
                        // For a switch the framework calls the change listener before this click
                        // listener, so isLoggable already holds the new state: the channel dialog
                        // appears only when logging was just turned on.
                        if (ELog.isLoggable()) {
                            showLoggableDialog();
                        }
                        break;
                    case "developer_options_check_out_db":
                        // Writes first, then shows where the database copy was placed.
                        controller.writeOutDB();
                        preference.setSummary(Controller.getOutPathDb());
                        break;
                    case "developer_options_check_out_preference":
                        preference.setSummary(Controller.getOutPathSharedPrefs());
                        controller.writeOutSharedPrefs();
                        break;
                    case "developer_options_js_sdk":
                        UrlHandler.redirect(getActivity(),"file:///android_asset/www/html/api.html");
                        break;
                    case "developer_options_upos_sdk":
                        UrlHandler.redirect(getActivity(),"file:///android_asset/www/html/UPosApi.html");
                        break;
                    case "developer_options_access_control":
                    {
                        // Turns on QR, smart and my-key support, stores the result as JSON in the
                        // cache, then opens the access screen with it.
                        AccessCapability doorCapability = new AccessCapability();
                        doorCapability.setIsSupportQR(1);
                        doorCapability.setIsSupportSmart(1);
                        doorCapability.setIsShowMyKey(1);
                        CacheDoorKey.cacheAccessCapapility(getActivity(), GsonHelper.toJson(doorCapability));
                        AccesscontrolActivity.actionActivity(getActivity(),"门禁",AccesscontrolActivity.TYPE_ACTIVITY,0);
                        break;
                    }
                    case "developer_options_check_out_log":
                        // Flips the current log-export state instead of reading the switch value,
                        // and sets the same value in both places so they stay in step.
                        boolean value = ELog.isWriteLogToSDCard() ? false : true;
                        VolleyTrigger.setCheckoutLogToSDCard(value);
                        ELog.setWriteLogToSDCard(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };

        /**
         * Returning false rejects the change, so the preference keeps its old value.
         */
        Preference.OnPreferenceChangeListener onChange = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                String key = preference.getKey();
                switch (key) {
                    case "developer_options_server_list":
                    case "developer_options_server_config":
                        // Both server inputs deliver a String; an empty one falls through to
                        // return false and nothing changes.
                        if (null != o) {
                            if (!Utils.isNullString((String)o)) {
                                // After the new base is stored the session is taken offline, the
                                // logon screen opens, the request layer is rebuilt for the new
                                // address and this screen closes.
                                StaticUtils.setServerBase((String) o);
                                LocalPreferences.offLine(getActivity());
                                LogonActivity.actionActivity(getActivity());
                                TaltevoApp.initializeVolley();
                                getActivity().finish();
                                return true;
                            }
                        }
                        break;
                    case "developer_options_loggable":
                        // The switch delivers a Boolean, which is copied straight into the logging
                        // flag.
                        if ((Boolean) o) {
                            ELog.setLoggable(true);
                        } else {
                            ELog.setLoggable(false);
                        }
                        return true;

                    case "developer_options_internal_browser":
                        // A non-empty address is opened in the in-app browser; true keeps it as
                        // the field's text.
                        if (null != o) {
                            if (!Utils.isNullString((String)o)) {
                                UrlHandler.redirect(getActivity(), (String) o);
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * The label order matches the array indices, so index 0 is Network, 1 DebugInfo, 2
         * Pushserver and 3 WebSocket.
         */
        private void showLoggableDialog(){
            final String[] items = {"Network", "DebugInfo", "Pushserver", "WebSocket"};
            // Starts from the current per-channel flags so the dialog shows them checked.
            final boolean[] defaultSelectedStatus = {false, false, false, false};
            defaultSelectedStatus[0] =  ELog.isNetworkLoggable();
            defaultSelectedStatus[1] =  ELog.isDebugInfoLoggable();
            defaultSelectedStatus[2] =  ELog.isPushServerLoggable();
            defaultSelectedStatus[3] =  ELog.isWebSocketLoggable();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Extra Channel")
                    .setMultiChoiceItems(
                            items,
                            defaultSelectedStatus,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // Only the local array changes while the dialog is open; no
                                    // flag is set until OK.
                                    defaultSelectedStatus[which] = isChecked;
                                }
                            }
                    )
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // Copies each of the four entries into its flag, for example
                                // unchecking Network and pressing OK calls
                                // setNetworkLoggable(false); Cancel leaves all flags as they were.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //选项1返回
                                    if(defaultSelectedStatus[0]){
                                        ELog.setNetworkLoggable(true);
                                    }else{
                                        ELog.setNetworkLoggable(false);
                                    }
                                    //选项2返回
                                    if(defaultSelectedStatus[1]){
                                        ELog.setDebugInfoLoggable(true);
                                    }else{
                                        ELog.setDebugInfoLoggable(false);
                                    }
                                    //选项3返回
                                    if(defaultSelectedStatus[2]){
                                        ELog.setPushServerLoggable(true);
                                    }else{
                                        ELog.setPushServerLoggable(false);
                                    }
                                    //选项4返回
                                    if(defaultSelectedStatus[3]){
                                        ELog.setWebSocketLoggable(true);
                                    }else{
                                        ELog.setWebSocketLoggable(false);
                                    }
                                }
                            }).setNegativeButton("Cancel", null).show();
        }
    }
}
