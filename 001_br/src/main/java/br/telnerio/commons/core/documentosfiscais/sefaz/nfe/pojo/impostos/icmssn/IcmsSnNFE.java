/*
 * Serves as the abstract base for ICMS groups, holding the origin and the CSOSN code that every
 * subclass shares. Subclasses preset the code in their constructors through
 * setSituacaoTributariaSN. XStream maps both fields, through XStreamEnumConverter, to the elements
 * named in their aliases.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public abstract class IcmsSnNFE {

	@XStreamAlias("orig")
	@XStreamConverter(XStreamEnumConverter.class)
	private OrigemProduto origem;
	
	/**
	 * This field stays null until a subclass constructor or a caller sets it. The setter accepts
	 * any value, including null, and does not check it against the subclass.
	 */
	@XStreamAlias("CSOSN")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstSNICMS situacaoTributariaSN;

	public OrigemProduto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProduto origem) {
		this.origem = origem;
	}

	public CstSNICMS getSituacaoTributariaSN() {
		return situacaoTributariaSN;
	}

	public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
		this.situacaoTributariaSN = situacaoTributariaSN;
	}


}
