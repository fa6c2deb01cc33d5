/*
 * Lists and deletes the FilialTributacaoPafSN rows linked to one branch, each through a single
 * equality condition on idFilial. Deletion runs inside the caller's Sessao, while the list query
 * takes no session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FilialTributacaoPafSN;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.util.List;

public class FilialTributacaoPafSNCommonDAO extends AbstractDAO<FilialTributacaoPafSN> {

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// The filter column is named by ImportacaoBase.IiIIiiiiiiIiiI; the list query uses the one
		// from RelatorioPagarReceber.IiIIiiiiiiIiiI.
		this.excluirLista(sessao, new Condicao[] {
				new Condicao(ImportacaoBase.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	/**
	 * Montar lista de tributacoes PAF vinculadas a filial.
	 * 
	 * @param idFilial
	 * @return
	 */
	public List<FilialTributacaoPafSN> buscarListaPorFilial(Long idFilial) {
		return buscarLista(new Condicao[] {
				new Condicao(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}
}
