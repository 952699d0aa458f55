package standin;

import java.io.IOException;

/** Builds the stand-in server with the handlers of every area registered (each area adds its line). */
public class StandIn {
    public static StandInServer create() throws IOException {
        StandInServer s = new StandInServer();
        PlatformServices.register(s);
        NativeApi.register(s);
        return s;
    }
}
