package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates every check to the verifier that was the default when this one was built. A second
 * CyledorPaySdk therefore wraps the first instance's verifier.
 */
final class SdkHostnameVerifier implements HostnameVerifier
{
	// the verifier that was the default before this one was installed
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	
	SdkHostnameVerifier(CyledorPaySdk payClient)
	{
	}

	public final boolean verify(String hostName, SSLSession sslSession)
	{
		return defaultVerifier.verify(hostName, sslSession);
	}
}
