/*
 * Fetches, evaluates, saves and deletes a user's regulation consents on a remote service. Each
 * public call first resolves the device id asynchronously through DeviceHelper. It then builds
 * ConnectLoginData either from explicit credentials, hashing the password with SHA-1 after a fixed
 * prefix, or from the stored user in UserHelper, and runs a task with that data. The task's
 * success or error callback becomes an IJobEnd result with a boolean status. needShowRegulations
 * adds a decision on top of getConnectRegulations and reports true only when a regulation still
 * has to be shown.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.obmebex.rmfmaxxx.model.ConnectRegulation;
import com.obmebex.rmfmaxxx.tasks.ConnectDeleteUserTask;
import com.obmebex.rmfmaxxx.tasks.ConnectLoginData;
import com.obmebex.rmfmaxxx.tasks.ConnectRegulationsTask;
import com.obmebex.rmfmaxxx.tasks.ConnectUpdateRegulationsTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;

import java.util.List;

public class ConnectRegulationsHelper {

    public static void getConnectRegulations(Context context, IJobEnd<List<ConnectRegulation>> jobEnd) {
        // Passing null for login and pass makes the fetch use the stored user's credentials.
        getConnectRegulations(context, jobEnd, null, null, null);
    }

    public static void getConnectRegulations(final Context context, final IJobEnd<List<ConnectRegulation>> jobEnd, final String login, final String pass, final Boolean facebook) {
        DeviceHelper.getDeviceId(context, new IDeviceId() {
            @Override
            public void onDeviceIdResult(String id) {
                ConnectLoginData loginData = new ConnectLoginData();
                // Explicit credentials are used only when both login and pass are non-null;
                // facebook may still be null here. Otherwise the stored password is sent as
                // UserHelper returns it, with no hashing in this method.
                if(login!=null&&pass!=null) {
                    loginData.pass = SecurityHelper.sha1Hash("HASH_SALT_PLACEHOLDER" + pass);
                    loginData.login = login;
                    loginData.facebook = facebook;
                } else {
                    loginData.pass = UserHelper.getPasss();
                    loginData.login = UserHelper.getLogin();
                    loginData.facebook = UserHelper.isFacebook();
                }

                new ConnectRegulationsTask(new IRmfTask() {
                    @Override
                    public void onCompleteRmfTask(Object sender, Object arg) {
                        // Casts the task result to the list type without a check; jobEnd may be
                        // null, which is why both callbacks test it.
                        List<ConnectRegulation> list = (List<ConnectRegulation>) arg;
                        if(jobEnd != null) {
                            jobEnd.jobEnd(true, list);
                        }
                    }

                    @Override
                    public void onErrorRmfTask(Object sender, Object arg) {
                        if(jobEnd != null) {
                            jobEnd.jobEnd(false, null);
                        }
                    }
                },context,id).execute(loginData);
            }
        });
    }



    public static void needShowRegulations(final Context context,final IJobEnd<List<ConnectRegulation>> jobEndShow, boolean checkConnect){
        ConnectRegulationsHelper.needShowRegulations(context, jobEndShow, null,null, checkConnect);
    }

    public static void needShowRegulations(final Context context, final IJobEnd<List<ConnectRegulation>> jobEndShow, String login, String pass, final boolean checkConnect){
        // Forwards login and pass and always sets facebook to false.
        ConnectRegulationsHelper.getConnectRegulations(context, new IJobEnd<List<ConnectRegulation>>() {
            @Override
            public void jobEnd(boolean status, List<ConnectRegulation> list) {
                // Reports true only when the fetch succeeded and showRegulationis finds a
                // regulation to show. A failed fetch reports false with a null list, and a
                // successful fetch with nothing to show reports false with the fetched list.
                // jobEndShow is called without a null check.
                if(true == status ){
                    if(true == showRegulationis(list)) {
                        jobEndShow.jobEnd(true, list);
                        return;
                    }
                }
                jobEndShow.jobEnd(false, list);
            }
        },login,pass,false);
    }

    /**
     * Returns true at the first regulation that is required but unconfirmed, or whose show flag is
     * set. For example, [{required=false, show=false}, {required=true, confirmed=false}] gives
     * true at the second item; an empty list gives false.
     */
    private static boolean showRegulationis(List<ConnectRegulation> list){
        for(ConnectRegulation regulation:list){
            if(regulation._is_required&&!regulation._confirm_status) {
                return true;
            } else if(true == regulation._show_status){
                return true;
            }
        }
        return false;
    }

    public static void saveRegulationsToServer(final Context context, final IJobEnd<Object> onEndSaveRegulationsToServer , final List<ConnectRegulation> regulations, final String login, final String pass, final Boolean facebook){
        DeviceHelper.getDeviceId(context, new IDeviceId() {
            @Override
            public void onDeviceIdResult(String id) {
                ConnectLoginData loginData = new ConnectLoginData();
                // Unlike getConnectRegulations, this branch depends only on login being non-empty,
                // whatever pass holds.
                if (!TextUtils.isEmpty(login)) {
                    loginData.pass = SecurityHelper.sha1Hash("HASH_SALT_PLACEHOLDER" + pass);
                    loginData.login = login;
                    loginData.facebook = facebook;
                } else {
                    loginData.pass = UserHelper.getPasss();
                    loginData.login = UserHelper.getLogin();
                    loginData.facebook = UserHelper.isFacebook();
                }
                new ConnectUpdateRegulationsTask(new IRmfTask() {
                    @Override
                    public void onCompleteRmfTask(Object sender, Object arg) {
                        // The callback is called without a null check, so the caller must pass a
                        // non-null listener.
                        onEndSaveRegulationsToServer.jobEnd(true, null);
                    }

                    @Override
                    public void onErrorRmfTask(Object sender, Object arg) {
                        onEndSaveRegulationsToServer.jobEnd(false, null);
                    }
                }, context,id, regulations).execute(loginData);

            }
        });
    }

    /**
     * Always uses the stored user's credentials; jobEnd must be non-null because both outcomes
     * call it directly.
     */
    public static void deleteUser(final Context context, final IJobEnd<Object> jobEnd){
        DeviceHelper.getDeviceId(context, new IDeviceId() {
            @Override
            public void onDeviceIdResult(String id) {
                ConnectLoginData loginData = new ConnectLoginData();
                loginData.pass =  UserHelper.getPasss();
                loginData.login = UserHelper.getLogin();
                loginData.facebook = UserHelper.isFacebook();

                new ConnectDeleteUserTask(new IRmfTask() {
                    @Override
                    public void onCompleteRmfTask(Object sender, Object arg) {
                        jobEnd.jobEnd(true, null);
                    }

                    @Override
                    public void onErrorRmfTask(Object sender, Object arg) {
                        jobEnd.jobEnd(false, null);
                    }
                },context, id).execute(loginData);

            }
        });
    }
}
