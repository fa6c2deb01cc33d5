/*
 * Generic lookups for any Agendamento subtype, built on the inherited AbstractDAO helpers. It
 * offers single-record searches by an NF-e key or by a user id, and a list of the records whose
 * status column equals StatusAgendamento.ATIVO's id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;

import java.util.List;

public class AgendamentoCommonDAO<E extends Agendamento> extends AbstractDAO<E> {

	public E buscaAgendamento(String chaveNfe) {
		return buscarPor(new Condicao(RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
	}

	/**
	 * Compares with the int form of ATIVO's id, so records with any other status are not returned.
	 */
	public List<E> buscaUsuariosAgendados() {
		return buscarLista(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAgendamento.ATIVO.getId().intValue()));
	}

	public E buscarPorUsuario(long idUsuario) {
		return buscarPor(new Condicao(RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}
}
