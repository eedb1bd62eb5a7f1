/*
 * Shows alert dialogs and a blocking progress dialog on CG.context. The alert helpers build a new
 * AlertDialog on each call, and most disable cancel and consume every key so only the confirm
 * button closes them. showUploading keeps one progress dialog and one timeout task in static
 * fields. show resets them, sets Net.boolAcceptData false and starts a sleep of the given
 * milliseconds. close sets the flag back to true and cancels the timer, while a timeout that fires
 * first closes the dialog itself and shows R.string.chaoshi.
 */
package cn.meltazo.e5_wifi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.net.Net;

/**
 * 页面通用的提示框
 */

public class MeltazoDialog {
    public static String TAG = "MeltazoDialog-->";
    /**
     * Reassigned on every call, so it only ever refers to the builder of the most recent dialog.
     */
    private static AlertDialog.Builder builder;

    public static void showMessageDialog(String message) {
        showDialog(CG.context, R.string.tishi, message);
    }

    public static void showMessageDialog1(String message) {
        // The button finishes showUploading.act, which only the show overloads taking an Activity
        // set and which init resets to null, so this must follow such a call.
        builder = new AlertDialog.Builder(CG.context);
        builder.setTitle(R.string.tishi).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showUploading.act.finish();
                            }
                        }).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Consuming every key, back included, together with setCancelable(false),
                        // leaves the button as the only way to close the dialog.
                        return true;
                    }
                }).show();
    }

    public static void showMessageDialog(int arg) {
        showDialog(CG.context, R.string.tishi, arg);
    }

    /**
     * mContext is not used; the builder always takes CG.context.
     */
    private static void showDialog(Context mContext, String title, String message) {
        builder = new AlertDialog.Builder(CG.context);
        builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding, null).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                }).show();
    }

    private static void showDialog(Context mContext, int title, String message) {
        builder = new AlertDialog.Builder(CG.context);
        builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding, null).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                }).show();
    }

    /**
     * Unlike the other overloads, this sets no key listener and leaves cancelable at its default,
     * so back dismisses this dialog.
     */
    private static void showDialog(Context mContext, int title, int message) {
        builder = new AlertDialog.Builder(CG.context);
        builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding, null).show();
    }

    /**
     * Shows an uncancelable message whose button only dismisses the dialog; with no key listener,
     * keys still reach the dialog, but back does not cancel it.
     */
    public static void showExitProcedureDialog(String message) {
        new AlertDialog.Builder(CG.context)
                .setTitle(R.string.tishi)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
    }

    public static void showDialogExit(Context mContext, int title, String message) {
        // The only helper here that builds on the caller's context instead of CG.context.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton(R.string.queding,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                }).show();
    }

    /**
     * All fields are static, so there is one progress dialog and one timeout task per process, and
     * each show replaces the previous pair.
     */
    public static class showUploading {
        private static Dialog dialog;
        /**
         * True while a wait is pending; close clears it so a timer that still runs does not report
         * chaoshi.
         */
        public static boolean boolTishi;
        public static AsyncTask<Void, Void, Void> thread;
        public static Activity act;

        private static void init() {
            act = null;
            if (thread != null) {
                // Cancelling the previous timer stops it from closing the newly built dialog,
                // since onPostExecute reads the shared dialog field.
                thread.cancel(true);// 上一个等待的计时不再有效
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            dialog = new Dialog(CG.context, R.style.alertDialog);
            dialog.addContentView(
                    LayoutInflater.from(CG.context).inflate(
                            R.layout.uploading_e5wifi, null),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Every key is logged and consumed, so the user cannot back out of the wait.
                    Log.d(TAG, "KeyCode=" + keyCode);
                    return true;
                }
            });
            dialog.setCancelable(false);
        }

        public static void show(int time) {
            init();
            dialog.show();
            // Net.boolAcceptData stays false until close runs, whether a caller invokes it or the
            // timeout below does.
            boolTishi = true;
            Net.boolAcceptData = false;
            thread = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // time is in milliseconds. A cancel(true) from close or init interrupts
                        // this sleep, and the exception is printed. AsyncTask then skips
                        // onPostExecute because the task was cancelled.
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Acts only if the dialog is still up and close has not cleared boolTishi;
                    // close itself sets Net.boolAcceptData true before the message appears.
                    if (dialog.isShowing() && boolTishi) {
                        close();
                        Net.boolAcceptData = true;
                        showMessageDialog(R.string.chaoshi);
                    }
                }
            }.execute();
        }

        public static void show(int time, Activity activity) {
            init();
            dialog.show();
            boolTishi = true;
            Net.boolAcceptData = false;
            // Kept for the timeout path below and for the button in showMessageDialog1, which
            // finishes it.
            act = activity;
            thread = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (dialog.isShowing() && boolTishi) {
                        close();
                        // When act is null, the dialog is closed but no chaoshi message is shown.
                        if (act != null) {
                            act.finish();
                            Net.boolAcceptData = true;
                            showMessageDialog(R.string.chaoshi);
                        }
                    }
                }
            }.execute();
        }

        public static void show(int time, Activity activity,
                                final MeltazoDialogCallback callback) {
            init();
            dialog.show();
            boolTishi = true;
            Net.boolAcceptData = false;
            act = activity;
            thread = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (dialog.isShowing() && boolTishi) {
                        close();
                        if (act != null) {
                            act.finish();
                            Net.boolAcceptData = true;
                            showMessageDialog(R.string.chaoshi);
                            // Runs after the chaoshi dialog is shown, and only when an activity
                            // was given and has been finished.
                            callback.timeOut();
                        }
                    }
                }
            }.execute();
        }

        public static void show(int time,
                                final MeltazoDialogCallback callback) {
            init();
            dialog.show();
            boolTishi = true;
            Net.boolAcceptData = false;
            thread = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (dialog.isShowing() && boolTishi) {
                        close();
                        Net.boolAcceptData = true;
                        showMessageDialog(R.string.chaoshi);
                        // Runs on the main thread inside onPostExecute, after the chaoshi dialog
                        // is shown.
                        callback.timeOut();
                    }
                }
            }.execute();
        }

        /**
         * Called when no dialog is showing, it still resets both flags but leaves the timer
         * running; with boolTishi false, that timer then does nothing.
         */
        public static void close() {
            Net.boolAcceptData = true;
            boolTishi = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                thread.cancel(true);
            }
        }
    }
}
