/*
 * Carries the result of looking up the BlocoX signing certificate: whether it is configured, an
 * error code and message, the certificate itself, and a license-derived flag. Plain mutable holder
 * whose fields are set by whoever builds it.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;

import evdemex.geracaoarquivo.CertificadoAssinatura;

public class InfoCertificadoBlocoX {

	boolean configurado;

	String codigoErro;

	String msgErro;

	CertificadoAssinatura certificado;
	
	/**
	 * Computed once per instance, when the object is created, from LicencaManager: true only when
	 * the installation is not a demonstration and holds the PORTAL_CANAL license. setTelnerio can
	 * later override it.
	 */
	boolean telnerio = 
		!LicencaManager.getInstance().isDemonstracao() &&
		LicencaManager.getInstance().contemLicenca(ProdutoLicenca.PORTAL_CANAL);

	public boolean isConfigurado() {
		return configurado;
	}

	public void setConfigurado(boolean configurado) {
		this.configurado = configurado;
	}

	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getMsgErro() {
		return msgErro;
	}

	public void setMsgErro(String msgErro) {
		this.msgErro = msgErro;
	}

	public CertificadoAssinatura getCertificado() {
		return certificado;
	}

	public void setCertificado(CertificadoAssinatura certificado) {
		this.certificado = certificado;
	}

	public boolean isTelnerio() {
		return telnerio;
	}

	public void setTelnerio(boolean telnerio) {
		this.telnerio = telnerio;
	}

}
