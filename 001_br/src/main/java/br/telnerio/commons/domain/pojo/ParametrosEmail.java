/*
 * Holds the outgoing-mail server settings and derives from them the credentials used for SMTP
 * login. getUsuarioSMTP falls back from the explicit SMTP user to the sender address.
 * getSenhaAuthenticacaoSMTP prefers an access token from the attached ExternalToken over the
 * stored password. The raw getters skip both fallbacks. Apart from getServidorSmtp, the getters
 * return their fields as stored, null included.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;

public class ParametrosEmail extends AbstractPojoSimplificado {

	private String emailEnvio;
	private String servidorSmtp;
	private String usuarioServidorSmtp;
	private String senhaServidorSmtp;
	/**
	 * The port is kept as a String and is not parsed or range-checked here.
	 */
	private String portaServidorSmtp;
	/**
	 * The SSL and TLS flags are independent and may both be true; nothing in this class chooses
	 * between them.
	 */
	private boolean servidorSMTPUsaSSL;
	private boolean servidorSMTPUsaTLS;
	private String emailCCPreferencias;
	private String versaoTLS;

	private String protocolo;

	private TipoServicoCaixaEmail tipoServicoCaixaEmail;
	
	/**
	 * When non-null, this replaces the stored password in getSenhaAuthenticacaoSMTP.
	 */
	private ExternalToken externalToken;

	public String getEmailEnvio() {
		return emailEnvio;
	}

	public void setEmailEnvio(String emailEnvio) {
		this.emailEnvio = emailEnvio;
	}

	/**
	 * Never returns null: an unset server comes back as an empty string, unlike the other String
	 * getters.
	 */
	public String getServidorSmtp() {
		if (servidorSmtp == null) {
			return "";
		}
		return servidorSmtp;
	}

	public void setServidorSmtp(String servidorSmtp) {
		this.servidorSmtp = servidorSmtp;
	}

	public String getUsuarioServidorSmtp() {
		return usuarioServidorSmtp;
	}

	public void setUsuarioServidorSmtp(String usuarioServidorSmtp) {
		this.usuarioServidorSmtp = usuarioServidorSmtp;
	}

	public String getSenhaServidorSmtp() {
		return senhaServidorSmtp;
	}

	public void setSenhaServidorSmtp(String senhaServidorSmtp) {
		this.senhaServidorSmtp = senhaServidorSmtp;
	}

	public String getPortaServidorSmtp() {
		return portaServidorSmtp;
	}

	public void setPortaServidorSmtp(String portaServidorSmtp) {
		this.portaServidorSmtp = portaServidorSmtp;
	}

	public boolean isServidorSMTPUsaSSL() {
		return servidorSMTPUsaSSL;
	}

	public void setServidorSMTPUsaSSL(boolean servidorSMTPUsaSSL) {
		this.servidorSMTPUsaSSL = servidorSMTPUsaSSL;
	}

	public boolean isServidorSMTPUsaTLS() {
		return servidorSMTPUsaTLS;
	}

	public void setServidorSMTPUsaTLS(boolean servidorSMTPUsaTLS) {
		this.servidorSMTPUsaTLS = servidorSMTPUsaTLS;
	}

	public String getEmailCCPreferencias() {
		return emailCCPreferencias;
	}

	public void setEmailCCPreferencias(String emailCCPreferencias) {
		this.emailCCPreferencias = emailCCPreferencias;
	}

	public String getVersaoTLS() {
		return versaoTLS;
	}

	public void setVersaoTLS(String versaoTLS) {
		this.versaoTLS = versaoTLS;
	}

	/**
	 * Example: with usuarioServidorSmtp unset or empty and emailEnvio set, this returns the sender
	 * address, but once a user is set, the user is returned instead.
	 */
	public String getUsuarioSMTP() {
		if (Util.stringNullOrEmpty(getUsuarioServidorSmtp())) {
			return getEmailEnvio();
		}
		return getUsuarioServidorSmtp();
	}

	/**
	 * Only the presence of externalToken decides the result: while it is non-null, the stored
	 * password is ignored even if one is set.
	 */
	public String getSenhaAuthenticacaoSMTP() {
		if (getExternalToken() != null) {
			return getExternalToken().getAuth2Token().getAccessToken();
		}
		return getSenhaServidorSmtp();
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public TipoServicoCaixaEmail getTipoServicoCaixaEmail() {
		return tipoServicoCaixaEmail;
	}

	public void setTipoServicoCaixaEmail(TipoServicoCaixaEmail tipoServicoCaixaEmail) {
		this.tipoServicoCaixaEmail = tipoServicoCaixaEmail;
	}

	public ExternalToken getExternalToken() {
		return externalToken;
	}

	public void setExternalToken(ExternalToken externalToken) {
		this.externalToken = externalToken;
	}

}
