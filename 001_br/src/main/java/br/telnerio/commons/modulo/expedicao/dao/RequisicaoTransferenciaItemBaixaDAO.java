/*
 * Provides lookups of transfer-request item write-off records through the inherited single and
 * list searches. Each method filters by equality or membership on one of two resolved column keys.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.RequisicaoTransferenciaItemBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

/**
 * Classe de banco de dados para a entidade RequisicaoTransferenciaItemBaixa.
 */
public class RequisicaoTransferenciaItemBaixaDAO extends RequisicaoTransferenciaItemBaixaCommonDAO {

	public List<RequisicaoTransferenciaItemBaixa> buscarPorIdRequisicaoTransferenciaItem(final Long idItemRequisicao, final Long idDocumento) {
		// Both conditions go to the same list search, one for the item id and one for the document
		// id.
		return this.buscarLista(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemRequisicao),
			new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
	}

	public RequisicaoTransferenciaItemBaixa buscaPorIdNotaFiscalItem(final Long idNotaItem) {
		// Uses the same filter as buscaListaPorIdNotaFiscalItem but asks for one record instead of
		// a list.
		return this.buscarPor(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaItem));
	}

	public List<RequisicaoTransferenciaItemBaixa> buscaPorIdsNotaFiscalItem(final List<Long> idsNotaItem) {
		// Converts the list to an array for the membership filter. A null list throws
		// NullPointerException before any search runs.
		return this.buscarLista(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotaItem.toArray(new Long[idsNotaItem.size()])));
	}

	public List<RequisicaoTransferenciaItemBaixa> buscaListaPorIdNotaFiscalItem(final Long idNotaItem) {
		// Returns every record that matches the id.
		return this.buscarLista(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaItem));
	}

}
