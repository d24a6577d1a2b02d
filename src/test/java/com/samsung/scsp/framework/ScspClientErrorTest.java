/*
 * Each test starts a ScspServer with port 0 over a temporary folder that holds one model image. It
 * stores the server's url() in the ERS settings preference and initialises ScspHelper, then calls
 * ScspResource and checks the rcode carried by the ScspException it throws.
 */
package com.samsung.scsp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.ers.ErsImpl;
import com.samsung.scsp.framework.resource.ScspResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import scsp.ScspServer;

/**
 * The SCSP client's error paths against the stand-in server: an error answer keeps the server's
 * rcode and writes no file, a server that is down is a network failure, and empty arguments are
 * refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ScspClientErrorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ScspServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Creates root/resource/model, so watch.png is the file the download test reaches as
        // /files/resource/model/watch.png.
        File resources = folder.newFolder("resource", "model");
        Files.writeString(new File(resources, "watch.png").toPath(), "png");
        server = new ScspServer(0, folder.getRoot().toPath());
        // The requests below can reach the local server only through this stored URL, so it is
        // written before ScspHelper is initialised.
        context.getSharedPreferences(ErsImpl.SETTINGS, Context.MODE_PRIVATE)
                .edit().putString(ErsImpl.SERVER_URL, server.url()).commit();
        ScspHelper.INSTANCE.initialize(null);
    }

    @After
    public void tearDown() {
        // Two tests have already stopped the server by now, so stop is called twice for them and
        // must cope with that.
        server.stop();
    }

    @Test
    public void errorAnswerKeepsServerCode() throws Exception {
        try {
            new ScspResource().list("no-such-key", "");
            // fail() throws an AssertionError, not an ScspException, so a call that wrongly
            // succeeds escapes the catch and fails the test.
            fail("an error answer must throw");
        } catch (ScspException e) {
            assertEquals(40400000, e.rcode);
            assertEquals("No resources for no-such-key", e.rmsg);
        }
        // A missing file is an error answer too; nothing is written.
        File target = new File(context.getFilesDir(), "missing.png");
        try {
            new ScspResource().download("/files/resource/model/missing.png", target.getPath());
            fail("a missing file must throw");
        } catch (ScspException e) {
            assertEquals(40400000, e.rcode);
        }
        // Checked after the failed download, so even an empty file left behind would fail the
        // test. The later download to the same path shows that the path itself was writable.
        assertFalse(target.exists());
        assertTrue(new ScspResource().download("/files/resource/model/watch.png", target.getPath()));
    }

    @Test
    public void serverDownIsNetworkFailure() throws Exception {
        // With nothing listening at the stored URL, the request fails while connecting, so the
        // code is 60000000 rather than an HTTP-based one.
        server.stop();
        try {
            new ScspResource().list("model", "");
            fail("a server that is down must throw");
        } catch (ScspException e) {
            assertEquals(60000000, e.rcode);
        }
    }

    @Test
    public void emptyArgumentsAreRefusedBeforeAnyRequest() throws Exception {
        // Stopping the server first means any request that was actually sent would fail with
        // 60000000. Getting 80000000 instead shows that the argument check runs before the network
        // is touched.
        server.stop();
        try {
            // An empty etag is accepted, since list("model", "") in the test above reaches the
            // network, so the 80000000 here comes from the empty content key.
            new ScspResource().list("", "etag");
            fail("an empty content key must throw");
        } catch (ScspException e) {
            assertEquals(80000000, e.rcode);
        }
        try {
            new ScspResource().download("/files/resource/model/watch.png", "");
            fail("an empty path must throw");
        } catch (ScspException e) {
            assertEquals(80000000, e.rcode);
        }
    }
}
