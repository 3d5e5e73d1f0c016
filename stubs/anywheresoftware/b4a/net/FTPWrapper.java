// Stand-in for B4A's FTP client (anywheresoftware.b4a.net.FTPWrapper): not in the repo; written from
// its callers. The app only uses it to fetch its licence file from the vendor's licence server.
// This stand-in is a licence server that ALWAYS REFUSES: it contacts nothing, and every download
// ends with DownloadCompleted(serverPath, False), raised on the main thread.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;

public class FTPWrapper {
    private String eventName;
    private String host;
    private int port;
    private String user;
    private boolean passiveMode;

    public void Initialize(BA ba, String eventName, String host, int port, String user,
            String password) {
        this.eventName = eventName.toLowerCase();
        this.host = host;
        this.port = port;
        this.user = user;
    }

    public void setPassiveMode(boolean passive) {
        passiveMode = passive;
    }

    /** Refuses: raises DownloadCompleted(serverPath, False) once the current sub has returned. */
    public Object DownloadFile(BA ba, String serverPath, boolean asciiFile, String localDir,
            String localFile) {
        BA.handler.post(() -> ba.raiseEvent(FTPWrapper.this, eventName + "_downloadcompleted",
                serverPath, false));
        // Null in this stub, whereas B4A's DownloadFile returns an object to use as the sender
        // filter of Wait For.
        return null;
    }
}
