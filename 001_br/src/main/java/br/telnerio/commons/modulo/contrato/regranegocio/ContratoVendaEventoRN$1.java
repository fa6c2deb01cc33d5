/*
 * Supplies the value for one grid column of contract events, and
 * ContratoVendaEventoRN.atualizaColunaSQLGrid attaches it. Both getValor overloads apply one rule.
 * When a looked-up field of the row is filled, they return null. Otherwise they read an id from
 * the row and return the user name built by the enclosing rule's buscarNomeUsuario.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.List;
import java.util.Map;

import evdemex.OAuth2Client;

class ContratoVendaEventoRN$1 implements ColunaSQLBuscarValorListener {
	/**
	 * Enclosing rule that does the name lookup. The constructor sets it once.
	 */
	final ContratoVendaEventoRN contratoVendaEventoRN;

	ContratoVendaEventoRN$1(ContratoVendaEventoRN contratoVendaEventoRN) {
		this.contratoVendaEventoRN = contratoVendaEventoRN;
	}

	public String getValor(Map recordMap, String nomeColunaOriginal, ColunaSQL coluna) {
		Object valor = recordMap.get(OAuth2Client.IiIIiiiiiiIiiI(""));
		// Only a missing value, or one whose text is empty, goes on to the lookup.
		if (valor != null && !valor.toString().isEmpty()) {
			return null;
		}
		// The id is cast straight to Long, so a row holding another numeric type throws
		// ClassCastException here.
		return contratoVendaEventoRN.buscarNomeUsuario((Long) recordMap.get(""));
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
