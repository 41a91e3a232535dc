/*
 * Reads and cancels the account through the same "conta" path, GET for reading and DELETE for
 * cancelling. Both answer with a Conta delivered on the main thread, and both carry the token
 * header that RestClient adds.
 */
package com.sms.savemysim.rest.services.conta;

import com.sms.savemysim.model.Conta;
import com.sms.savemysim.rest.RestClient;

import io.reactivex.Single;
import retrofit2.http.DELETE;
import retrofit2.http.GET;

/**
 * The signed-in user's account.
 */
public class ContaRestClient {

    interface ContaService {
        @GET("conta")
        Single<Conta> getConta();

        @DELETE("conta")
        Single<Conta> cancelarConta();
    }

    private final ContaService service = RestClient.create(ContaService.class);

    public Single<Conta> getConta() {
        return RestClient.onMain(service.getConta());
    }

    public Single<Conta> cancelarConta() {
        return RestClient.onMain(service.cancelarConta());
    }
}
