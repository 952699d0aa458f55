/*
 * Runs VersionService's JSON calls through Endpoint against a local server: the StandInTest base
 * redirects every request there and call waits for either callback. The round-trip test seeds
 * versions on the server, then adds, gets, modifies, queries and removes in that order, each step
 * reading what the step before it left. The other tests cover a missing parameter, an unknown
 * application and decoding a CategoryItem whose date cannot be read.
 */
package com.pritenor.api.service;

import com.braladex.component.composition.Indictor;
import com.braladex.component.composition.Pager;
import com.braladex.component.composition.Sorter;
import com.braladex.component.cryptography.Base64;
import com.pritenor.api.model.CategoryItem;
import com.pritenor.api.model.Version;
import com.pritenor.api.model.VersionPagedResult;
import com.pritenor.api.parser.JsonDecoder;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;

import standin.StandInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A2: the JSON services through Endpoint's communicator, encoder and decoder. */
public class VersionServiceTest extends StandInTest {
    private static final String APP = "ApplicationCategory_O2O_Provider.Android";

    private static VersionService.GetRequest get(String application) {
        VersionService.GetRequest request = new VersionService.GetRequest();
        request.Application = application;
        return request;
    }

    @Test
    public void versionRoundTrip() throws Exception {
        // Seeds version 1 for this app and version 9 for another app, so the query below sees
        // versions from both apps.
        platform.addVersion(APP, 1, "1.0.1", false, "first");
        platform.addVersion("ApplicationCategory_Other.Android", 9, "9.0", false, "other app");
        // The same pattern builds the submit time and formats it back, so the check shows the time
        // survives to the second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        VersionService.AddRequest add = new VersionService.AddRequest();
        add.Item = new Version();
        add.Item.Number = 2;
        add.Item.Name = "1.0.2";
        add.Item.ApplicationInfo = new CategoryItem();
        add.Item.ApplicationInfo.Code = APP;
        add.Item.SubmitTime = format.parse("2020-05-06 07:08:09");
        // Add answers with an Indictor whose Keys[0] is the new record's id.
        Reply<Indictor> added = call((ok, fail) -> VersionService.Add(add, ok, fail));
        assertTrue(added.result.Success);

        // Get returns the newest version of the app, here number 2.
        Reply<Version> newest = call((ok, fail) -> VersionService.Get(get(APP), ok, fail));
        assertEquals(added.result.Keys[0], newest.result.Id);
        assertEquals("1.0.2", newest.result.Name);
        assertEquals("2020-05-06 07:08:09", format.format(newest.result.SubmitTime));

        VersionService.ModifyRequest modify = new VersionService.ModifyRequest();
        modify.Item = newest.result;
        // The fetched object is changed in place, so newest.result also carries Force when it is
        // removed later.
        modify.Item.Force = true;
        assertTrue(StandInTest.<Indictor>call((ok, fail) -> VersionService.Modify(modify, ok, fail)).result.Success);

        VersionService.QueryRequest query = new VersionService.QueryRequest();
        Sorter sorter = new Sorter();
        sorter.Property = "Number";
        sorter.Direction = Sorter.Descending;
        query.Sorts = new Sorter[]{sorter};
        query.Pager = new Pager();
        query.Pager.Limit = 2;
        // Three versions exist (1 and 2 for this app, 9 for the other); sorted by Number
        // descending and limited to 2, this gives 9 and then the forced 2, with Count 3.
        Reply<VersionPagedResult> page = call((ok, fail) -> VersionService.Query(query, ok, fail));
        assertEquals(3, page.result.Count);
        assertEquals(2, page.result.Value.length);
        assertEquals(9, page.result.Value[0].Number);
        assertTrue(page.result.Value[1].Force);

        VersionService.RemoveRequest remove = new VersionService.RemoveRequest();
        remove.Items = new Version[]{newest.result};
        assertTrue(StandInTest.<Indictor>call((ok, fail) -> VersionService.Remove(remove, ok, fail)).result.Success);
        // With version 2 removed, the newest left for the app is the seeded version 1.
        Reply<Version> after = call((ok, fail) -> VersionService.Get(get(APP), ok, fail));
        assertEquals(1, after.result.Number);
        // The seeded version's Uri points at the local server's own host.
        assertTrue(after.result.Uri.startsWith(server.baseUrl()));
    }

    @Test
    public void badRequestAndFailedEnvelopeGiveNoResult() throws Exception {
        Reply<Version> bad = call((ok, fail) -> VersionService.Get(get(null), ok, fail));
        assertNull(bad.result);
        // A missing application gives HTTP 400 and no result; the reason arrives Base64-encoded in
        // the Message header.
        assertEquals(400, bad.context.status().code());
        assertEquals("缺少参数 application", Base64.decodeString(bad.context.headers().get("Message")));

        Reply<Version> missing = call((ok, fail) -> VersionService.Get(get("ApplicationCategory_None"), ok, fail));
        assertNull(missing.result);
        // An unknown application still gets HTTP 200, yet the reply's envelope carries no result.
        assertEquals(200, missing.context.status().code());
    }

    @Test
    public void decodedCategoryItemReadsAnOddDateAsNoneAndSerializes() throws Exception {
        CategoryItem item = JsonDecoder.decode("{\"Id\":7,\"SubmitTime\":\"06/05/2020\",\"Name\":\"Android\","
                + "\"CategoryInfo\":{\"Id\":3,\"Name\":\"Application\",\"WebsiteInfo\":{\"Id\":1}}}", CategoryItem.class);
        assertEquals("Android", item.Name);
        // A date not in the expected format decodes to null instead of failing, and the other
        // fields are still read.
        assertNull(item.SubmitTime);
        assertEquals("Application", item.CategoryInfo.Name);
        // ObjectOutputStream throws NotSerializableException if the item or any nested object
        // cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(item);
    }
}
