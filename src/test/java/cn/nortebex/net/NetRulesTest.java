/*
 * Pins pure rules of the network and money helpers without Android: how HttpCode maps statuses,
 * how NetClient signs a request, how fen and yuan convert and what form an MD5 digest takes.
 */
package cn.nortebex.net;

import static org.junit.Assert.assertEquals;

import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.HttpCode;
import cn.nortebex.net.http.RequestParams;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.MoneyUtils;

import org.junit.Test;

public class NetRulesTest {

    @Test
    public void httpCodeMapsStatusesAndKeepsEachConstantsCode() {
        assertEquals(HttpCode.EMPTY_CONTENT, HttpCode.valueOf(205));
        // 403 maps to NOT_FOUNT even though that constant's own code is 404, so valueOf groups
        // statuses rather than matching getCode.
        assertEquals(HttpCode.NOT_FOUNT, HttpCode.valueOf(403));
        assertEquals(404, HttpCode.NOT_FOUNT.getCode());
        assertEquals(HttpCode.SERVER_ERROR, HttpCode.valueOf(502));
        // A status with no mapping, such as 418, falls to UN_KNOW; a default HttpException carries
        // code -1, and status 0 maps to the network-error constant.
        assertEquals(HttpCode.UN_KNOW, HttpCode.valueOf(418));
        assertEquals(-1, new HttpException().getHttpCode().getCode());
        assertEquals(HttpCode.NET_WORK_ERROR, HttpCode.valueOf(0));
    }

    @Test
    public void signSortsKeysByCharacterCodeAndDropsTheScheme() {
        RequestParams params = new RequestParams();
        params.addBodyParams("b", "2");
        params.addQueryParams("a", "1");
        params.addBodyParams("Z", "0");
        // Body and query params are merged and sorted by character code, so upper-case Z comes
        // before a and b. The scheme is dropped from the URL, the key is appended after a final
        // ampersand, and the whole string is hashed.
        assertEquals(MD5Utils.md5("host/x?Z=0&a=1&b=2&KEY"),
                NetClient.createSign("https://host/x", params, "KEY"));
    }

    @Test
    public void moneyConvertsBetweenFenAndYuan() {
        assertEquals("12.34", MoneyUtils.fenToYuan("1234"));
        // Amounts under 100 fen are zero-padded, so 5 fen becomes 0.05.
        assertEquals("0.05", MoneyUtils.fenToYuan("5"));
        assertEquals(12.34, Double.parseDouble(MoneyUtils.fenToYuan("1234")), 0);
        assertEquals("1250", MoneyUtils.yuanToFen("12.5"));
        assertEquals("10", MoneyUtils.yuanToFen("0.1"));
        // 12.5 yuan gives 1250 fen, 0.1 yuan gives exactly 10 with no float rounding left over,
        // and an empty string counts as zero.
        assertEquals("0", MoneyUtils.yuanToFen(""));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The digest must come out as 32 lower-case hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456"));
    }
}
