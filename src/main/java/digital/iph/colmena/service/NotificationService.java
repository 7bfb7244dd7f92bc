/*
 * Declares the user notification calls: list notifications, fetch the unshown ones, mark
 * notifications viewed, and mark them shown. Every call takes a NotificationRequest. Only the
 * unshown query has its own response type; the two marking calls reuse the list type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.NotificationRequest;
import digital.iph.colmena.service.response.TransactionResultNotification;
import digital.iph.colmena.service.response.TransactionResultNotificationUnShowed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationService {
    @POST("notification/getNotificationsForUser")
    Call<TransactionResultNotification> getNotificationsForUser(@Body NotificationRequest notificationRequest);

    @POST("notification/getUnShowedNotifications")
    Call<TransactionResultNotificationUnShowed> getUnShowedNotifications(@Body NotificationRequest notificationRequest);

    @POST("notification/setNotificationsViewed")
    Call<TransactionResultNotification> setNotificationsViewed(@Body NotificationRequest notificationRequest);

    /**
     * The Java name ends in Showeds, while the path is setNotificationsShowed; callers use the
     * method name and the server sees the path.
     */
    @POST("notification/setNotificationsShowed")
    Call<TransactionResultNotification> setNotificationsShoweds(@Body NotificationRequest notificationRequest);
}
