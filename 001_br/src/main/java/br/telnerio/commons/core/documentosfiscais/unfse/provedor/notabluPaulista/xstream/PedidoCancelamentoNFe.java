/*
 * XStream mapping for a "PedidoCancelamentoNFe" request. The root carries a caller-supplied
 * default namespace plus fixed xsd and xsi prefix declarations as attributes, then one Cabecalho
 * and the Detalhe entries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("PedidoCancelamentoNFe")
public class PedidoCancelamentoNFe {
	@XStreamAsAttribute
	private String xmlns;

	@XStreamAlias("xmlns:xsd")
	@XStreamAsAttribute
	private String xmlnsXsd;

	@XStreamAlias("xmlns:xsi")
	@XStreamAsAttribute
	private String xmlnsXsi;

	private Cabecalho Cabecalho;

	/**
	 * Implicit collection: each list item is written as its own Detalhe element directly under the
	 * root, with no wrapping list element; a null list writes nothing.
	 */
	@XStreamImplicit(itemFieldName = "Detalhe")
	private List<TpChaveNFeRPS> Detalhe;

	/**
	 * Only the default namespace varies; the xsd and xsi schema namespace URIs are fixed here.
	 */
	public PedidoCancelamentoNFe(String xmlns) {
		xmlnsXsd = "http://www.w3.org/2001/XMLSchema";

		xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

		this.xmlns = xmlns;
	}

	public Cabecalho getCabecalho() {
		return Cabecalho;
	}

	public void setCabecalho(Cabecalho cabecalho) {
		Cabecalho = cabecalho;
	}

	public List<TpChaveNFeRPS> getDetalhe() {
		return Detalhe;
	}

	public void setDetalhe(List<TpChaveNFeRPS> detalhe) {
		Detalhe = detalhe;
	}

}
