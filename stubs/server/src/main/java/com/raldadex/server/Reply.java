package com.raldadex.server;

/** An answer with another status than 200 (a handler may return one in place of its body). */
public class Reply {

    public final int status;
    public final Object body;

    public Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }
}
