/*
 * XStream-mapped cteOSProc root element with the same shape as the cteProc wrapper: namespace and
 * version attributes, a CTeXMLNormal document and a protocol, all exposed through the distribution
 * interface.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("cteOSProc")
public class CTeOSDistribuicao implements CTeDistribuicaoInterface{
	
	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
	private String xmlns;
	
	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias("")
	private CTeXMLNormal cteXMLNormal;
	
	@XStreamAlias("")
	private ProtocoloCTe protocolo;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(final String xmlns) {
		this.xmlns = xmlns;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(final String versao) {
		this.versao = versao;
	}
	
	public CTeXMLNormal getCteXMLNormal() {
		return cteXMLNormal;
	}

	public void setCteXMLNormal(final CTeXMLNormal cteXMLNormal) {
		this.cteXMLNormal = cteXMLNormal;
	}

	public ProtocoloCTe getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(final ProtocoloCTe protocolo) {
		this.protocolo = protocolo;
	}

	@Override
	public CTeXML getCteXML() {
		return getCteXMLNormal();
	}

	@Override
	public void setCteXML(final CTeXML cteXML) {
		// Unlike the cteProc wrapper, a CTeXML of another type is ignored and the current document
		// is kept. Only null or a CTeXMLNormal changes the field, so no ClassCastException arises
		// here.
		if (cteXML == null || cteXML instanceof CTeXMLNormal) {
			this.setCteXMLNormal((CTeXMLNormal) cteXML);
		}
	}
	
}
