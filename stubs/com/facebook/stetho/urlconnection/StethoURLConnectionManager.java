// Stand-in for com.facebook.stetho.urlconnection.StethoURLConnectionManager (Stetho), which no
// registry serves here. Takes the calls HotDealsRequest and BitcoinTransferRequest make and
// passes everything through; nothing is inspected.
package com.facebook.stetho.urlconnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class StethoURLConnectionManager {

    public StethoURLConnectionManager(String friendlyName) {
    }

    public void preConnect(HttpURLConnection connection, Object requestEntity) {
    }

    public void postConnect() throws IOException {
    }

    public void httpExchangeFailed(IOException ex) {
    }

    public InputStream interpretResponseStream(InputStream responseStream) {
        return responseStream;
    }
}
