/*
 * Password recovery body; email stays null until setEmail runs.
 */
package digital.iph.colmena.service.request;

public class RecoverPassRequest {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
