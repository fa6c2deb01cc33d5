/*
 * Critique detail for Ean: getTipoCritica is fixed to the EAN constant, and getDescricaoDetalhe
 * and getOrdem read the description and sort order from that constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLEan extends DetalheImportacaoXMLDiferencaCadastro {

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.EAN;
	}

	@Override
	public String getDescricaoDetalhe() {
		return this.getTipoCritica().getDescricao();
	}

	@Override
	public Integer getOrdem() {
		return this.getTipoCritica().getOrdem();
	}
}
