/*
 * Critique detail for Escala: getTipoCritica is fixed to the ESCALA constant, and
 * getDescricaoDetalhe and getOrdem read the description and sort order from that constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLEscala extends DetalheImportacaoXMLDiferencaCadastro {

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.ESCALA;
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
