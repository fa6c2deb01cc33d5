/*
 * Implements X509TrustManager with client and server checks that return without looking at the
 * chain, and with null as the accepted issuers.
 */
package Sistema.evlarix.selfservice.client;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllCerts implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
	
}
