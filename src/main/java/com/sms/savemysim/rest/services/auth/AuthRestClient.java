/*
 * Wraps four POST endpoints, each taking a JSON object with an email and, for register and login,
 * a senha, and each answering with a Usuario. Every public method builds that body, calls the
 * Retrofit proxy and returns a Single delivered on the main thread by RestClient.onMain. The
 * request is only sent once the Single is subscribed.
 */
package com.sms.savemysim.rest.services.auth;

import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.rest.RestClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-up, confirmation, password reset and login on the server.
 */
public class AuthRestClient {

    interface AuthService {
        @POST("auth/register")
        Single<Usuario> register(@Body Map<String, String> body);

        @POST("auth/confirm")
        Single<Usuario> confirmAccount(@Body Map<String, String> body);

        @POST("auth/recover")
        Single<Usuario> recoverPassword(@Body Map<String, String> body);

        @POST("auth/login")
        Single<Usuario> login(@Body Map<String, String> body);
    }

    /**
     * Created through RestClient, so the server URL and the Authorization header apply to these
     * calls as well.
     */
    private final AuthService service = RestClient.create(AuthService.class);

    public Single<Usuario> register(CharSequence email, CharSequence senha) {
        return RestClient.onMain(service.register(body(email, senha)));
    }

    public Single<Usuario> confirmAccount(CharSequence email) {
        // A null senha leaves that key out, so confirmAccount and recoverPassword send only the
        // email.
        return RestClient.onMain(service.confirmAccount(body(email, null)));
    }

    public Single<Usuario> recoverPassword(CharSequence email) {
        return RestClient.onMain(service.recoverPassword(body(email, null)));
    }

    public Single<Usuario> login(CharSequence email, CharSequence senha) {
        return RestClient.onMain(service.login(body(email, senha)));
    }

    private static Map<String, String> body(CharSequence email, CharSequence senha) {
        Map<String, String> body = new HashMap<>();
        // email must not be null, or toString throws NullPointerException. With senha null the
        // body has one entry, email; otherwise it has two.
        body.put("email", email.toString());
        if (senha != null) {
            body.put("senha", senha.toString());
        }
        return body;
    }
}
