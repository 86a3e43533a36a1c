package com.umeng.comm.ui;

import com.umeng.comm.core.beans.CommConfig;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import stubserver.Server;

/**
 * Test support: the replacement server around each test (CommunityScreens.startServer); after the
 * test, no one is signed in and the server stops once the app's queued requests have ended.
 */
public final class CommunityServer implements TestRule {

    private Server server;

    public int port() {
        return server.port();
    }

    @Override
    public Statement apply(final Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                server = CommunityScreens.startServer();
                try {
                    test.evaluate();
                } finally {
                    CommConfig.getConfig().loginedUser = null;
                    CommunityScreens.stop(server);
                }
            }
        };
    }
}
