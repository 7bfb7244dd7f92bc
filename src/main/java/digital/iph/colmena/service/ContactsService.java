/*
 * Fetches the contact list by POSTing a GetContactsRequest, and the Call yields
 * TransactionResultContacts.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetContactsRequest;
import digital.iph.colmena.service.response.TransactionResultContacts;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactsService {

    @POST("agenda/getContacts")
    Call<TransactionResultContacts> getContacts(@Body GetContactsRequest getContactsRequest);
}
