/*
 * Posts this phone's Aparelho record to "aparelhos", and a location as a JSON map of latitude and
 * longitude to "aparelhos/{id}/localizacoes". Both calls answer with an Aparelho on the main
 * thread.
 */
package com.sms.savemysim.rest.services.devices;

import android.location.Location;

import com.sms.savemysim.model.Aparelho;
import com.sms.savemysim.rest.RestClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This phone's record on the server and the locations it reports.
 */
public class AparelhoRestClient {

    interface AparelhoService {
        @POST("aparelhos")
        Single<Aparelho> syncAparelho(@Body Aparelho aparelho);

        @POST("aparelhos/{id}/localizacoes")
        Single<Aparelho> sendLocalizacao(@Path("id") Long aparelhoId, @Body Map<String, Double> localizacao);
    }

    private final AparelhoService service = RestClient.create(AparelhoService.class);

    public Single<Aparelho> syncAparelho(Aparelho aparelho) {
        return RestClient.onMain(service.syncAparelho(aparelho));
    }

    /**
     * Only latitude and longitude are taken from the Location; accuracy, time and altitude are not
     * sent. aparelhoId fills the {id} path segment, and Retrofit rejects a null path value with
     * IllegalArgumentException.
     */
    public Single<Aparelho> sendLocalizacao(Long aparelhoId, Location location) {
        Map<String, Double> localizacao = new HashMap<>();
        localizacao.put("latitude", location.getLatitude());
        localizacao.put("longitude", location.getLongitude());
        return RestClient.onMain(service.sendLocalizacao(aparelhoId, localizacao));
    }
}
