package com.dalmenix.ebuy.testing;

import org.junit.rules.ExternalResource;

import shopserver.ShopServer;

/** Runs the stand-in shop server in-process on a free port (or the given one) and points api.base.url at it. */
public class ServerRule extends ExternalResource {
    public ShopServer server;
    private final int port;

    public ServerRule() {
        this(0);
    }

    public ServerRule(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(port);
        System.setProperty("api.base.url", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        server.stop();
    }
}
