/*
 * Data access for ListaProdutoItem records, adding lookups of item rows by one parent list id or
 * by several at once.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ListaProdutoItem;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ListaProdutoItemDAO extends AbstractDAO<ListaProdutoItem> {

	public List<ListaProdutoItem> buscarListaPorIdListaProduto(Long idListaProduto) {
		// Equality filter, so only items of exactly this list id are returned.
		return buscarLista(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaProduto));
	}
	
	public List<ListaProdutoItem> buscaListaPorIdsListaProduto(List<Long> idsListaProduto) {
		// The list is copied into a Long array because CONTIDO_EM takes an array of values; a null
		// list throws here before any query runs.
		return buscarLista(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsListaProduto.toArray(new Long[idsListaProduto.size()])));
	}
}
