/*
 * Opens an HttpByteStream for the given URL and HTTP method on each call, passing the redirect,
 * cache and timeout values held in its public fields at that moment.
 */
package unnamed;

import java.io.IOException;

public class HttpConnectionFactory
        implements ConnectionFactory
{
    public boolean followRedirects = true;
    public boolean useCache = false;
    public int connectTimeout = 15000;
    public int readTimeout = 30000;

    @Override
    public ByteStream open(String urlString, String httpMethod)
            throws IOException
    {
        return new HttpByteStream(urlString, httpMethod, followRedirects, useCache, connectTimeout, readTimeout);
    }
}
