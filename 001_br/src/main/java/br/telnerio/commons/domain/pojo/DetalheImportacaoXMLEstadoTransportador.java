package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

/**
 * Critique raised when the carrier of the imported XML has no state; the state the user associates
 * is kept in idAssociado.
 */
public class DetalheImportacaoXMLEstadoTransportador extends DetalheImportacaoXML {

	public static final long serialVersionUID = 1L;

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.ESTADO_TRANSPORTADOR;
	}

	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}

	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}
