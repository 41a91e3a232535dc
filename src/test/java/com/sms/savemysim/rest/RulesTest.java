package com.sms.savemysim.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sms.savemysim.Backend;
import com.sms.savemysim.rest.services.conta.ContaRestClient;
import com.sms.savemysim.scheduler.NotificationIds;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static HttpException refusal(String body) {
        return new HttpException(Response.error(409, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void callbackWrapperGivesTheServersMessageOrNothing() {
        assertEquals("Este e-mail já está cadastrado", CallbackWrapper.getMessage(refusal("{\"message\":\"Este e-mail já está cadastrado\"}")));
        assertEquals("", CallbackWrapper.getMessage(refusal("<html>erro</html>")));
        assertEquals("", CallbackWrapper.getMessage(refusal("{}")));
        assertEquals("", CallbackWrapper.getMessage(new IOException("sem rede")));
    }

    @Test
    public void serverRefusesAccountWithoutSession() throws Exception {
        Backend.server();
        AtomicReference<Throwable> error = new AtomicReference<>();
        new ContaRestClient().getConta().subscribe(conta -> {}, error::set);
        Backend.idleUntil(() -> error.get() != null);
        assertEquals(401, ((HttpException) error.get()).code());
        assertEquals("Sessão inválida, entre novamente", CallbackWrapper.getMessage(error.get()));
    }

    @Test
    public void syncTimeIsTheNextNoonWithinADay() {
        Calendar now = Calendar.getInstance();
        Calendar sync = NotificationIds.getSyncCalendar();
        assertEquals(12, sync.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, sync.get(Calendar.MINUTE));
        assertTrue(sync.after(now));
        assertTrue(sync.getTimeInMillis() - now.getTimeInMillis() <= 24 * 60 * 60 * 1000L);
    }
}
