/*
 * XStream bean for the envioLote batch: xmlns and versao are attributes, CNPJ and dhTrans are
 * child elements, and each NfseInfisc in the list is written as its own NFS-e element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias("envioLote")
public class EnvioLoteNfseInfisc {
	
	@XStreamAsAttribute
	private String xmlns;
	/**
	 * Has no setter, so it stays "1.0" unless XStream fills it while reading.
	 */
	@XStreamAsAttribute
	private String versao = "1.0";
	private String CNPJ;
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime dhTrans;
	/**
	 * Implicit collection: the items appear as sibling NFS-e elements directly under envioLote,
	 * with no wrapper element.
	 */
	@XStreamImplicit(itemFieldName ="NFS-e")
	private List<NfseInfisc> nfse;
	
	public String getCNPJ() {
		return CNPJ;
	}
	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}
	public LocalDateTime getDhTrans() {
		return dhTrans;
	}
	public void setDhTrans(LocalDateTime dhTrans) {
		this.dhTrans = dhTrans;
	}
	public List<NfseInfisc> getNfse() {
		return nfse;
	}
	public void setNfse(List<NfseInfisc> nfse) {
		this.nfse = nfse;
	}
	public String getXmlns() {
		return xmlns;
	}
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

}
