package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;

import java.util.List;

import evdemex.OAuth2Client;

class ContratoVendaEventoRN$1 implements ColunaSQLBuscarValorListener {
	final ContratoVendaEventoRN contratoVendaEventoRN;

	ContratoVendaEventoRN$1(ContratoVendaEventoRN contratoVendaEventoRN) {
		this.contratoVendaEventoRN = contratoVendaEventoRN;
	}

	public String getValor(List listaColunaSQL, Object[] linha, boolean exportacao) {
		Object valor = this.getValorPorIDColuna(OAuth2Client.IiIIiiiiiiIiiI(""), listaColunaSQL, linha, exportacao);
		if (valor != null && !valor.toString().isEmpty()) {
			return null;
		} else {
			Long id = (Long)this.getValorPorIDColuna("", listaColunaSQL, linha, exportacao);
			return contratoVendaEventoRN.buscarNomeUsuario(id);
		}
	}
}
