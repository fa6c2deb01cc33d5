/*
 * Lists product classification records for one product id or for a list of ids.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class ProdutoClassificacaoTributariaDAO extends AbstractDAO<ProdutoClassificacaoTributaria> {

	public List<ProdutoClassificacaoTributaria> buscarPorIdProduto(Long id) {

		return buscarLista(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

	/**
	 * The list is turned into a Long array so that a single CONTIDO_EM condition matches every id
	 * at once.
	 */
	public List<ProdutoClassificacaoTributaria> buscarPorIdsProdutos(List<Long> ids) {

		return buscarLista(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				(Long[]) Util.lista2Array(Long.class, ids)));
	}
}
