/*
 * Deletes and lists the lot rows of devolution items by item id. Each method passes a single
 * Condicao to the inherited excluir or buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;

import java.util.List;

import evdemex.pojo.Tributacao;

public class DevolucaoItemLoteCommonDAO extends AbstractDAO<DevolucaoItemLote> {

	/**
	 * The delete runs within the given session and removes every lot row that matches the item id.
	 */
	public void exluirPorIdDevolucaoItem(Sessao sessao, Long idDevolucaoItem) {
		this.excluir(sessao, new Condicao(Tributacao.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IGUAL, idDevolucaoItem));
	}

	public List<DevolucaoItemLote> buscarPorIdDevolucaoItem(Long idDevolucaoItem) {
		return this.buscarLista(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IGUAL, idDevolucaoItem));
	}
	
	/**
	 * CONTIDO_EM matches any id in the array, so the lots of many items load in one query.
	 */
	public List<DevolucaoItemLote> buscarPorIdsDevolucaoItem(Long[] ids) {
		return this.buscarLista(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, ids));
	}
}
