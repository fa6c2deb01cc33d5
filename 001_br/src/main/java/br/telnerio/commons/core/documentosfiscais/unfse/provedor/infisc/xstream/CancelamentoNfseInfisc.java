/*
 * XStream bean for a cancellation request: xmlns and versao become attributes, while CNPJ, the
 * access key (written as chvAcessoNFS-e) and motivo become child elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("")
public class CancelamentoNfseInfisc {
		
	@XStreamAsAttribute
	private String xmlns;
	@XStreamAsAttribute
	private String versao = "1.0";
	private String CNPJ;
	@XStreamAlias("chvAcessoNFS-e")
	private String chaveAcesso;
	private String motivo;
		
	public String getCNPJ() {
		return CNPJ;
	}
	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}
	public String getChaveAcesso() {
		return chaveAcesso;
	}
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}
	public String getMotivo() {
		return motivo;
	}
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
	public String getXmlns() {
		return xmlns;
	}
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
}
