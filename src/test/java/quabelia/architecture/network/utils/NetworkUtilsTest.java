package quabelia.architecture.network.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quabelia.architecture.utils.ReflectionUtils;

/**
 * The query string AgentClient builds from a request object:
 * NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(request)).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {

    static class BaseRequest {
        static String SHARED = "never sent";
        public String token = "a b&c=d";
    }

    static class SearchRequest extends BaseRequest {
        public int page = 2;
        public String keyword = "上海";
        public String unset;
        transient String cached = "never sent";
    }

    @Test
    public void queryHoldsTheRequestsAndItsBaseClassFieldsEncoded() {
        String query = NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new SearchRequest()));
        assertEquals("token=a+b%26c%3Dd&page=2&keyword=%E4%B8%8A%E6%B5%B7", query);
    }
}
