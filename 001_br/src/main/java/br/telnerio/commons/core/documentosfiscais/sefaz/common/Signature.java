package br.telnerio.commons.core.documentosfiscais.sefaz.common;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Receives the certificate and the private key loaded from the configured digital certificate.
 */
public interface Signature {

	void setCertificate(X509Certificate certificate);

	void setPrivateKey(PrivateKey privateKey);
}
