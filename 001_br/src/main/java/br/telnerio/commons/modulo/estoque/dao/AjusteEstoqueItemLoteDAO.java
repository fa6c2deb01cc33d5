/*
 * Deletes and lists the lot rows of one stock-adjustment item, each through a single equality
 * condition on the item id passed to AbstractDAO's excluir or buscarLista.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.List;

import evdemex.helper.ConsultaDAVHelper;

public class AjusteEstoqueItemLoteDAO extends AbstractDAO<AjusteEstoqueItemLote> {

	/**
	 * Takes the caller's Sessao, unlike the lookup below, which runs without one.
	 */
	public void exluirPorIdAjusteEstoqueItem(Sessao sessao, Long idAjusteEstoqueItem) {
		excluir(sessao, new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoqueItem));
	}

	public List<AjusteEstoqueItemLote> buscarPorIdAjusteEstoqueItem(Long idAjusteEstoqueItem) {
		return buscarLista(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoqueItem));
	}
	
}
