package digital.iph.colmena.service.request;

public class NotificationRequest {
    private Long userId;
    private Long notificationId;

    /**
     * notificationId stays null: the call concerns all of the user's notifications.
     */
    public NotificationRequest(Long userId) {
        this.userId = userId;
    }

    public NotificationRequest(Long userId, Long notificationId) {
        this.userId = userId;
        this.notificationId = notificationId;
    }
}
