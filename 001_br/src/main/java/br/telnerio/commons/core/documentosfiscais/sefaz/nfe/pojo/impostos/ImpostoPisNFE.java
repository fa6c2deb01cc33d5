/*
 * Holds the PIS group of an item as four alternative XStream-mapped slots that share one detail
 * type, each tied to a different XML element. Parsing fills the slot whose element is present, and
 * getImpostoPisNFE lets callers read it without checking which one it was.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ImpostoPisNFE {

	@XStreamAlias("PISAliq")
	private DetalheImpostoPisNFE pisTributadoPorAliquota;

	@XStreamAlias("PISQtde")
	private DetalheImpostoPisNFE pisTributadoPorQuantidade;

	@XStreamAlias("PISNT")
	private DetalheImpostoPisNFE pisNaoTributado;

	@XStreamAlias("PISOutr")
	private DetalheImpostoPisNFE pisOutros;

	public DetalheImpostoPisNFE getPisTributadoPorAliquota() {
		return pisTributadoPorAliquota;
	}

	public void setPisTributadoPorAliquota(DetalheImpostoPisNFE pisTributadoPorAliquota) {
		this.pisTributadoPorAliquota = pisTributadoPorAliquota;
	}

	public DetalheImpostoPisNFE getPisTributadoPorQuantidade() {
		return pisTributadoPorQuantidade;
	}

	public void setPisTributadoPorQuantidade(DetalheImpostoPisNFE pisTributadoPorQuantidade) {
		this.pisTributadoPorQuantidade = pisTributadoPorQuantidade;
	}

	public DetalheImpostoPisNFE getPisOutros() {
		return pisOutros;
	}

	public void setPisOutros(DetalheImpostoPisNFE pisOutros) {
		this.pisOutros = pisOutros;
	}

	public DetalheImpostoPisNFE getPisNaoTributado() {
		return pisNaoTributado;
	}

	public void setPisNaoTributado(DetalheImpostoPisNFE pisNaoTributado) {
		this.pisNaoTributado = pisNaoTributado;
	}

	/**
	 * Returns the first non-null slot in the fixed order PISNT, PISOutr, PISAliq, PISQtde, or null
	 * when all four are empty. If both pisOutros and pisTributadoPorAliquota are set, pisOutros
	 * wins, so reordering the checks changes which detail callers see.
	 */
	public DetalheImpostoPisNFE getImpostoPisNFE(){
	
		if (pisNaoTributado != null){
			return pisNaoTributado;
		}
		if (pisOutros != null){
			return pisOutros;
		}
		if (pisTributadoPorAliquota != null){
			return pisTributadoPorAliquota;
		}
		if (pisTributadoPorQuantidade != null){
			return pisTributadoPorQuantidade;
		}
		
		return null;
		
	}

}
