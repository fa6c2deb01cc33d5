package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;

/**
 * Signs the XML documents of an NFS-e provider with the certificate and private key given.
 */
public interface SignatureNFSe {

	String assinarDocumento(String xml, String nomeElementoAAssinar) throws UnicoMensagemUsuarioException;

	String assinarDocumentoDeEnvio(String xml, boolean assinarLote) throws UnicoMensagemUsuarioException;

	String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException;

	void setCertificate(X509Certificate certificate);

	void setPrivateKey(PrivateKey privateKey);

	/**
	 * Expiry date of the certificate in use.
	 */
	LocalDate getDataCertificado();
}
