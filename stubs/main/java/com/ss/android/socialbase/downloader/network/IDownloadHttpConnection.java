// Stand-in for the ad SDK downloader's IDownloadHttpConnection (no registry serves it): an open HTTP connection's body.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface IDownloadHttpConnection {

    InputStream getInputStream() throws IOException;
}
