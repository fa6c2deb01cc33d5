/*
 * Critique detail for serial numbers. It holds the list of new serial numbers. Its critique type
 * is fixed to NUMERO_SERIE, which gives the description and the sort order.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLNumeroSerie extends DetalheImportacaoXML {

	/**
	 * No list is created here. It stays null until setNumerosSerieNovo is called, and the setter
	 * stores the given list reference as it is.
	 */
	private List<String> numerosSerieNovo;

	public DetalheImportacaoXMLNumeroSerie() {
	}

	public List<String> getNumerosSerieNovo() {
		return numerosSerieNovo;
	}

	public void setNumerosSerieNovo(List<String> numerosSerieNovo) {
		this.numerosSerieNovo = numerosSerieNovo;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.NUMERO_SERIE;
	}

	@Override
	public String getDescricaoDetalhe() {
		return this.getTipoCritica().getDescricao();
	}

	/**
	 * Unlike the CFOP and supplier details, this removes ASSOCIAR, again as an immutable
	 * single-element list.
	 */
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		return Collections.singletonList(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
	}

	public Integer getOrdem() {
		return this.getTipoCritica().getOrdem();
	}

}
