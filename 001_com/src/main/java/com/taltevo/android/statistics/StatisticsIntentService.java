/*
 * Handles intents on a background worker: it registers the device with the server, uploads logs of
 * every type, or uploads logs of one type under a stored upload strategy. Registering the device
 * saves the session ID and the strategy JSON to shared preferences. It then resets the log ID,
 * archives the current log files and runs the general-event strategy. A strategy upload matches
 * stored entries by log type and current network type, then applies an immediate, interval or
 * daily-count rule before sending archived files in batches of 100 lines. Each server call blocks
 * the worker on a future for up to two minutes.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.taltevo.android.rest.stat.PostDeviceRequest;
import com.taltevo.android.rest.stat.PostLogRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.statistics.filter.LogFileFilter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;
import com.taltevo.rest.statistics.event.StatPostDeviceResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 统计日志IntentService
 */

public class StatisticsIntentService extends IntentServiceBase {

    private static final String TAG = StatisticsIntentService.class.getSimpleName();

    /** action:提交设备信息 */
    public static final int ACTION_POST_DEVICE_INFO = 0;
    /** action:上传所有日志 */
    public static final int ACTION_UPLOAD_LOGS = 1;
    /** action:按上传策略上传日志 */
    public static final int ACTION_UPLOAD_LOGS_BY_TYPE = 2;

    /** key:action */
    public static final String KEY_ACTION = "key_action";
    /** key:上传日志类型 */
    public static final String KEY_UPLOAD_LOG_TYPE = "key_upload_log_type";

    /**
     * The implicit action is limited to this app's package by setPackage, so no other app's
     * service can receive it; action should be one of the ACTION_ constants.
     */
    public static void startService(Context context, int action) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.statistics");
        intent.putExtra(KEY_ACTION, action);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    /**
     * 按照日志策略上传日志
     *
     * @param context
     * @param action
     * @param logUploadType
     */
    public static void startService(Context context, int action, byte logUploadType) {
        // The byte overload of putExtra is chosen because logUploadType is a byte, which matches
        // the getByteExtra read in onHandleIntent.
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.statistics");
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_UPLOAD_LOG_TYPE, logUploadType);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing action extra reads as 0, which is ACTION_POST_DEVICE_INFO. Values outside the
        // three constants match no case and do nothing.
        int action = intent.getIntExtra(KEY_ACTION, 0);
        switch (action) {
            case ACTION_POST_DEVICE_INFO:
                // 提交设备信息
                postDeviceInfo();
                break;
            case ACTION_UPLOAD_LOGS:
                // 上传所有日志
                uploadAllLogs();
                break;
            case ACTION_UPLOAD_LOGS_BY_TYPE:
                // 查询指定类型日志并上传
                byte logUploadType = intent.getByteExtra(KEY_UPLOAD_LOG_TYPE, (byte) 0);
                uploadLogsByStrategy(logUploadType);
                break;
        }

    }

    private void postDeviceInfo() {
        // The future serves as both the success and the error listener, so the get call below
        // returns the parsed response or throws with the request's error.
        RequestFuture<EventPostDeviceRestResponse> future = RequestFuture.newFuture();
        PostDeviceRequest request = new PostDeviceRequest(getApplicationContext());
        GsonRequest<EventPostDeviceRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            // This blocks the worker thread for at most two minutes. A timeout, interruption or
            // failed request ends in the catch blocks, and no session or strategy is saved.
            EventPostDeviceRestResponse response = future.get(2, TimeUnit.MINUTES);
            if (response == null) {
                return;
            }

            if (response.getResponse() == null) {
                return;
            }

            StatPostDeviceResponse responseDto = response.getResponse();

            if (responseDto == null) {
                return;
            }

            // The old strategy is read before the editor overwrites it, so a change of strategy
            // can be detected below.
            String oldStrategy = StatisticsPreferences.getUploadStrategy();

            SharedPreferences sharedPreferences = StatisticsPreferences.getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // 固化本次日志SessionID
            editor.putString("pref_key_session_id", responseDto.getSessionId());
            // 固化本次日志上传策略
            String strategy = responseDto.getUploadStrategy() == null ?
                    "" : GsonHelper.toJson(responseDto.getUploadStrategy());
            editor.putString("pref_key_upload_strategy", strategy);
            // 清空日志最近上传记录
            if (strategy == null) {
                editor.putString("pref_key_log_upload_record", "");
            } else if (!oldStrategy.equals(strategy)) {
                editor.putString("pref_key_log_upload_record", "");
            }

            editor.apply();

            // 重置logId
            StatisticsPreferences.resetLogId();

            // 设定SessionId
            StatisticsAgent.setSessionId(responseDto.getSessionId());

            // 对日志进行归档
            archiveAllLogFile();

            // 按策略上传通用事件日志
            uploadLogsByStrategy(StatEventLogType.GENERAL_EVENT.getCode());

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames each current log file to the next archive number after the latest one in use. For
     * example, if the latest index is 4 and two log files are listed, they become archives 5 and
     * 6, in listing order.
     */
    private void archiveAllLogFile() {
        File logFileFolder = new File(LoggerManager.getInstance().getLogFolder());
        File[] logFiles = logFileFolder.listFiles(new LogFileFilter());
        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        int latestArchiveFileIndex = StatisticsUtils.getLatestArchiveLogFileIndex();

        for (File logFile : logFiles) {
            if (logFile == null || !logFile.exists()) {
                continue;
            }

            latestArchiveFileIndex++;
            StatisticsUtils.archiveLogFile(logFile, latestArchiveFileIndex);

        }

    }

    /**
     * 上传所有类型事件
     */
    private void uploadAllLogs() {
        // Runs the strategy upload once for each log type code, one after another on this thread.
        StatEventLogType[] logUploadTypes = StatEventLogType.values();

        // 按照策略上传日志
        for (StatEventLogType logUploadType : logUploadTypes) {
            uploadLogsByStrategy(logUploadType.getCode());
        }
    }

    /**
     * 按日志上传策略上传日志
     *
     * @param logType 日志类型
     */
    private void uploadLogsByStrategy(byte logType) {

        List<StatLogUploadStrategyDTO> strategies = null;

        try {
            // An anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // can build a List of StatLogUploadStrategyDTO instead of plain maps.
            Type strategiesType = new TypeToken<List<StatLogUploadStrategyDTO>>() {
            }.getType();
            strategies = GsonHelper.fromJson(StatisticsPreferences.getUploadStrategy(), strategiesType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or empty stored list falls back to the default strategies, so uploads still
        // happen before any strategy has been received.
        if (strategies == null) {
            strategies = StatisticsUtils.generateDefaultLogUploadStrategy();
        } else if (strategies.size() == 0) {
            strategies = StatisticsUtils.generateDefaultLogUploadStrategy();
        }

        // Every entry whose log type equals logType is processed. Within it, every environment
        // matching the current network runs its rule, so a single call may upload more than once.
        for (StatLogUploadStrategyDTO logUploadStrategy : strategies) {

            // 跳过非本类型的日志上传策略
            if (logUploadStrategy.getLogType() == null) {
                continue;
            } else if (logUploadStrategy.getLogType() != logType) {
                continue;
            }

            List<StatLogUploadStrategyEnvironmentDTO> logUploadStrategyEnvironments = logUploadStrategy.getEnvironments();
            if (logUploadStrategyEnvironments == null) {
                continue;
            } else if (logUploadStrategyEnvironments.size() == 0) {
                continue;
            }

            // 遍历上传日志策略
            for (StatLogUploadStrategyEnvironmentDTO logUploadStrategyEnvironment : logUploadStrategyEnvironments) {
                if (logUploadStrategyEnvironment == null) {
                    continue;
                }

                if (logUploadStrategyEnvironment.getAccess() == null) {
                    continue;
                }

                // An environment applies only when its access value equals the current network
                // type; environments for other networks are skipped.
                if (!logUploadStrategyEnvironment.getAccess()
                        .equals(StatisticsUtils.getCurrentNetworkType())) {
                    continue;
                }

                StatLogUploadStrategy statLogUploadStrategy =
                        StatLogUploadStrategy
                                .fromCode(logUploadStrategyEnvironment.getStrategy());

                // A strategy code unknown to StatLogUploadStrategy.fromCode gives null and the
                // environment is skipped.
                if (statLogUploadStrategy == null) {
                    continue;
                }

                // 执行日志上传逻辑
                switch (statLogUploadStrategy) {
                    // An immediate upload keeps no record, so it runs on every call.
                    case IMMEDIATE:
                        uploadEventLogs2();
                        break;
                    case INTERVAL:
                        Integer interval = logUploadStrategyEnvironment.getIntervalSeconds();
                        if (interval == null) {
                            break;
                        }

                        Map<String, String> logUploadRecord = StatisticsPreferences.getLogUploadRecord();
                        if (logUploadRecord == null) {
                            break;
                        }

                        // (logType,上传策略环境的hash)
                        String recordKey = logType
                                + ","
                                + logUploadStrategyEnvironment.toString().hashCode();

                        String recordValue = logUploadRecord.get(recordKey);
                        long lastPostTime = 0;

                        // A missing or unparsable record leaves lastPostTime at 0, so the interval
                        // counts as elapsed and the upload runs.
                        try {
                            lastPostTime = Long.parseLong(recordValue);
                        } catch (Exception ignored) {

                        }

                        // The interval is in seconds. With 300 it becomes 300000 ms, so an upload
                        // made 200 seconds ago causes a skip, and one made 400 seconds ago lets
                        // this upload run.
                        if (System.currentTimeMillis() - lastPostTime < interval * 1000) {
                            break;
                        }

                        // 上传成功
                        if (uploadEventLogs2()) {
                            // 写入上传记录
                            StatisticsPreferences.saveLogUploadRecord(
                                    recordKey,
                                    String.valueOf(System.currentTimeMillis())
                            );
                        }

                        break;
                    case DAILY_ON_COUNT:
                        Integer timesPerDay = logUploadStrategyEnvironment.getTimesPerDay();
                        if (timesPerDay == null) {
                            break;
                        }
                        logUploadRecord = StatisticsPreferences.getLogUploadRecord();
                        if (logUploadRecord == null) {
                            break;
                        }

                        // (logType,上传策略环境的hash)
                        recordKey = logType
                                + ","
                                + logUploadStrategyEnvironment.toString().hashCode();

                        recordValue = logUploadRecord.get(recordKey);
                        long uploadTimes = 0;
                        // The value is "<day>:<successful uploads that day>"; a count of an
                        // earlier day reads as 0.
                        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

                        // A missing or malformed record, or one dated an earlier day, leaves the
                        // count at 0.
                        try {
                            if (recordValue.startsWith(today + ":")) {
                                uploadTimes = Long.parseLong(recordValue.substring(today.length() + 1));
                            }
                        } catch (Exception ignored) {

                        }

                        // For example, with timesPerDay 3 a record of today's date with count 3
                        // skips the upload. A record from an earlier day reads as 0, so the upload
                        // runs and today's count is stored as 1.
                        if (uploadTimes >= timesPerDay) {
                            break;
                        }

                        // 上传成功
                        if (uploadEventLogs2()) {
                            // 写入上传记录
                            StatisticsPreferences.saveLogUploadRecord(
                                    recordKey,
                                    today + ":" + (uploadTimes + 1)
                            );
                        }

                        break;
                }
            }
        }
    }

    /**
     * 上传需要归档的日志
     *
     * @return 日志上传是否成功
     */
    private boolean uploadEventLogs2() {
        // Returns true when at least one batch from any archived file reached the server. With no
        // archived files it returns false and sends nothing.
        File logFileFolder = new File(LoggerManager.getInstance().getLogFolder());
        File[] logFiles = logFileFolder.listFiles(new ArchiveLogFileFilter());
        if (logFiles == null || logFiles.length == 0) {
            return false;
        }

        List<String> postLogs = new ArrayList<>();
        boolean uploadSuccessful = false;

        for (File logFile : logFiles) {

            if (logFile == null || !logFile.exists()) {
                continue;
            }

            // Each file is sent in its own batches, so lines from two files never share a request.
            postLogs.clear();

            // 加载日志到提交日志List
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(logFile));
                boolean postFileSuccessful = true;

                // Lines that Utils.isNullString reports are dropped rather than sent.
                while (bufferedReader.ready()) {

                    String logLine = bufferedReader.readLine();

                    if (logLine == null) {
                        break;
                    } else if (Utils.isNullString(logLine)) {
                        continue;
                    }

                    postLogs.add(logLine);

                    // 日志批量提交，每次100条
                    if (postLogs.size() < 100) {
                        continue;
                    }

                    // 记录上传日志是否全部提交成功，文件内容分成多次提交，全部提交成功才删除文件
                    boolean result = postLogRequest(postLogs);
                    // postFileSuccessful needs every batch of this file to succeed, while
                    // uploadSuccessful needs only one success overall. A file with any failed
                    // batch is kept and later sent again in full, including batches that already
                    // succeeded.
                    postFileSuccessful &= result;
                    uploadSuccessful |= result;

                    postLogs.clear();
                }

                if (postLogs.size() > 0) {
                    // 文件最后一部分没有达到100条Log，也需要提交
                    boolean result = postLogRequest(postLogs);
                    postFileSuccessful &= result;
                    uploadSuccessful |= result;

                    postLogs.clear();
                }

                // 文件已经完成提交，删除文件
                if (postFileSuccessful) {
                    logFile.delete();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed even after a read error, and a failure to close it is
                // ignored.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        }

        return uploadSuccessful;
    }

    /**
     * 提交日志到服务器
     *
     * @param logs 日志List
     * @return 上传是否成功
     */
    private boolean postLogRequest(List<String> logs) {
        // Sends one batch and waits up to two minutes for the answer. It succeeds only when the
        // response carries error code 200; a null response or code, another code, a timeout or a
        // failed request all give false.
        StatPostLogCommand cmd = new StatPostLogCommand();
        cmd.setLogs(logs);

        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        PostLogRequest request = new PostLogRequest(getApplicationContext(), cmd);
        GsonRequest<StringRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            StringRestResponse response = future.get(2, TimeUnit.MINUTES);
            if (response != null) {
                if (response.getErrorCode() != null) {
                    if (response.getErrorCode() == 200) {
                        return true;
                    }
                }
            }

            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return false;
    }
}
