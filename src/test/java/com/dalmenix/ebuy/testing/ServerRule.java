package com.dalmenix.ebuy.testing;

import org.junit.rules.ExternalResource;

import shopserver.ShopServer;

/** Runs the stand-in shop server in-process on a free port and points api.base.url at it. */
public class ServerRule extends ExternalResource {
    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        server.stop();
    }
}
