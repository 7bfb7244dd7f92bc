/*
 * Holds one nullable user id, stored as idUser and read and replaced through getUserId and
 * setUserId.
 */
package digital.iph.colmena.service.request;

public class InstitucionalesRequest {
    private Long idUser;

    public InstitucionalesRequest(Long idUser) {
        this.idUser = idUser;
    }

   public Long getUserId(){
       return this.idUser;
   }

    public void setUserId(Long idUser) {
        this.idUser = idUser;
    }
}
