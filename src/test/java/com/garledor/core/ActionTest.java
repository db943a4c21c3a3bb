/*
 * Drives the singleton Actions (HomeAction, CommonAction, MallAction) over HTTP and records what
 * reaches each CallBackListener. It covers paging and filtering, a server refusal, a refused
 * connection, a non-JSON answer, and the mapping of numeric codes to ErrorCode. Transport cases
 * point the JVM's http.proxyPort at a chosen port, so requests go to a closed port or to a local
 * HttpServer that returns one fixed body.
 */
package com.garledor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.CommonAction;
import com.garledor.core.impl.HomeAction;
import com.garledor.core.impl.MallAction;
import com.garledor.model.ActivityListModel;
import com.garledor.model.LoginModel;
import com.garledor.model.ShopModel;
import com.garledor.wuqingculture.PortalTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Action layer against the portal stand-in: success, server refusals and transport failures. */
public class ActionTest extends PortalTestBase {

    /** What a listener was handed: the data on success, the error code on failure. */
    private static class Result<T> implements CallBackListener<T> {
        T data;
        ErrorCode error;
        /**
         * Copied from the code when the failure arrives, because the same UNKNOWN constant carries
         * different texts: the server's "密码错误" in one test, "未知错误" in another.
         */
        String message;
        boolean done;

        @Override
        public void onSuccess(T response) {
            data = response;
            done = true;
        }

        @Override
        public void onFailure(ErrorCode code) {
            error = code;
            message = code.msg;
            done = true;
        }
    }

    /**
     * Blocks the test until the listener has been called, through the inherited waitUntil polling.
     */
    private <T> Result<T> await(Result<T> result) throws Exception {
        waitUntil(() -> result.done);
        return result;
    }

    private Result<List<ActivityListModel>> activities(int pageSize, int page, int typeId) throws Exception {
        Result<List<ActivityListModel>> result = new Result<>();
        // Only pageSize, page and typeId vary in these tests; the other filters are passed as null
        // and -1.
        HomeAction.getInstance().getActivityList(pageSize, page, typeId, null, -1, -1, result);
        return await(result);
    }

    @Test
    public void listIsFilteredAndPaged() throws Exception {
        // Type 2 has 8 activities, so pages of 5 give 5 and then 3. The id set proves the two
        // pages don't overlap and that nothing else was returned.
        List<ActivityListModel> first = activities(5, 1, 2).data;
        List<ActivityListModel> second = activities(5, 2, 2).data;
        assertEquals(5, first.size());
        assertEquals(3, second.size());
        List<ActivityListModel> all = new ArrayList<>(first);
        all.addAll(second);
        Set<Integer> ids = new HashSet<>();
        for (ActivityListModel model : all) {
            ids.add(model.getId());
        }
        // seed.json: the training activities of type 2
        assertEquals(new HashSet<>(Arrays.asList(2, 5, 8, 11, 14, 17, 20, 23)), ids);
    }

    @Test
    public void refusalCarriesTheServersMessage() throws Exception {
        Result<LoginModel> ok = new Result<>();
        // A correct login comes first, so the later failure can be put down to the password alone.
        CommonAction.getInstance().login("13800138000", "123456", null, ok);
        assertNotNull(await(ok).data.getToken());

        Result<LoginModel> refused = new Result<>();
        CommonAction.getInstance().login("13800138000", "wrong-password", null, refused);
        await(refused);
        // A business refusal has no code of its own here: it arrives as UNKNOWN, with the server's
        // text in msg.
        assertEquals(ErrorCode.UNKNOWN, refused.error);
        assertEquals("密码错误", refused.message);
    }

    @Test
    public void transportFailuresMapToTheirCodes() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket leaves a port with nothing listening, so the
        // request is refused and maps to CONNECTERROR.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        Result<List<ActivityListModel>> refused = new Result<>();
        HomeAction.getInstance().getActivityList(5, 1, -1, null, -1, -1, refused);
        assertEquals(ErrorCode.CONNECTERROR, await(refused).error);

        // Answers every path with HTTP 200 and an HTML body, so the transport succeeds and only
        // parsing fails, which gives JSONERROR.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notJson.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(notJson.getAddress().getPort()));
            Result<List<ActivityListModel>> garbled = new Result<>();
            HomeAction.getInstance().getActivityList(5, 1, -1, null, -1, -1, garbled);
            assertEquals(ErrorCode.JSONERROR, await(garbled).error);
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            notJson.stop(0);
        }
    }

    @Test
    public void unknownErrorCodeReadsUnknown() {
        // Codes with no constant fall back to UNKNOWN and its default text. The other assertions
        // pin known codes to their constants: 100003 is not UNKNOWN, 10 is TOKEN_ERROR and 25001
        // is ERROR_ALEADY_SIGN.
        ErrorCode code = ErrorCode.valueOf(424242);
        assertEquals(ErrorCode.UNKNOWN, code);
        assertEquals("未知错误", code.msg);
        assertFalse(ErrorCode.valueOf(100003) == ErrorCode.UNKNOWN);
        assertTrue(ErrorCode.valueOf(10) == ErrorCode.TOKEN_ERROR);
        assertTrue(ErrorCode.valueOf(25001) == ErrorCode.ERROR_ALEADY_SIGN);
    }

    @Test
    public void movieBusinessRefusalCarriesTheServersMessage() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // A well-formed JSON answer with code 0 and a message; getMovieBusiness reports it as
            // UNKNOWN carrying that message, not as a parse failure.
            byte[] body = "{\"code\":0,\"message\":\"暂无影剧商家\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
            Result<List<ShopModel>> refused = new Result<>();
            MallAction.getInstance().getMovieBusiness(refused);
            assertEquals(ErrorCode.UNKNOWN, await(refused).error);
            assertEquals("暂无影剧商家", refused.message);
        } finally {
            refusing.stop(0);
        }
    }
}
