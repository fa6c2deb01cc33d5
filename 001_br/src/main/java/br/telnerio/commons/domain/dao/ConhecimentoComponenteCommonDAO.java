/*
 * Reads and deletes ConhecimentoComponente rows through the inherited AbstractDAO helpers,
 * filtering on the idconhecimento column, the identrega column or a set of row ids. The lookups
 * take no Sessao and return rows ordered by id. Each delete runs inside the Sessao that the caller
 * passes in.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;

import java.util.List;

public class ConhecimentoComponenteCommonDAO extends AbstractDAO<ConhecimentoComponente> {

	/**
	 * Removes every component row whose idconhecimento equals the given id, using one conditional
	 * delete.
	 */
	public void excluirPorConhecimento(Sessao sessao, Long idConhecimento) {
		excluirLista(sessao, new Condicao("idconhecimento", Operador.IGUAL, idConhecimento));
	}

	public List<ConhecimentoComponente> buscarComponentesPorConhecimento(Long idConhecimento) {
		return buscarLista(new Ordem("id"), new Condicao("idconhecimento", Operador.IGUAL, idConhecimento));
	}

	public List<ConhecimentoComponente> buscarComponentesPorEntrega(Long idEntrega) {
		return buscarLista(new Ordem("id"), new Condicao("identrega", Operador.IGUAL, idEntrega));
	}

	/**
	 * Deletes the components with the given ids (those a delivery no longer uses).
	 */
	public void excluirComponentesPorEntrega(Sessao sessao, List<Long> idsComponentes) {
		// Returns early on a null or empty list, so no delete is issued with an empty id set.
		if (idsComponentes == null || idsComponentes.isEmpty()) {
			return;
		}
		// The list becomes a Long array for the CONTIDO_EM condition, so one statement removes all
		// the listed ids.
		excluirLista(sessao, new Condicao("id", Operador.CONTIDO_EM, idsComponentes.toArray(new Long[0])));
	}
}
