/*
 * Looks up and deletes ProdutoEcommerce rows through the inherited AbstractDAO helpers, passing
 * Condicao filters whose column names come from static IiIIiiiiiiIiiI lookups on CargaFilialHelper
 * and ItensGNRE. Most methods pass plain equality conditions. The first
 * buscarListaProdutoEcommerceParaAtualizar overload adds ordering, a row limit and a parenthesised
 * OU group, and the second overload filters by a list of ids with CONTIDO_EM. Nothing is kept
 * between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.util.List;

public class ProdutoEcommerceCommonDAO extends AbstractDAO<ProdutoEcommerce> {

	public List<ProdutoEcommerce> buscarListaPorProduto( Long idProduto ) {
		return buscarLista( new Condicao( CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ) );
	}

	public List<ProdutoEcommerce> buscarListaPorProdutoFilial( Long idProduto, Long idFilial ) {
		return buscarLista( new Condicao( ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto )
			, new Condicao( CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial ) );
	}

	public List<ProdutoEcommerce> buscarListaPorFilialConfiguacaoEcommerce( Long idConfiguracaoEcommerce, Long idFilial ) {
		return buscarLista( new Condicao( ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce )
			, new Condicao( CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial ) );
	}

	public List<ProdutoEcommerce> buscarListaPorProdutoFilialConfiguracaoEcommerce( Long idProduto, Long idFilial, Long idConfiguracaoEcommerce ) {
		return buscarLista(
			  new Condicao( ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto )
			, new Condicao( CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial )
			, new Condicao( ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce )
		);
	}

	/**
	 * Returns at most the single entity found by buscarPor rather than a list.
	 */
	public ProdutoEcommerce buscarPorCodigoEcommerceConfiguracaoEcommerce( String codigoEcommerce, Long idConfiguracaoEcommerce ) {
		return buscarPor(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEcommerce), new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}

	/**
	 * Returns one entity via buscarPor, matched on all three equality conditions.
	 */
	public ProdutoEcommerce buscarPorCodigoEcommerceFilialConfiguracaoEcommerce( String codigoEcommerce, Long idProduto, Long idFilial ) {
		return buscarPor(
			  new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEcommerce)
			, new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
		);
	}

	/**
	 * Deletes through excluirLista inside the caller's Sessao, not through excluir as the sibling
	 * DAOs do.
	 */
	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		excluirLista(sessao, new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	public List<ProdutoEcommerce> buscarListaPorIdConfiguracaoEcommerce( Long idConfiguracaoEcommerce ) {
		return buscarLista( new Condicao( CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce ) );
	}

	/**
	 * Sorts the results by one Ordem column and passes limite as the row cap ahead of the
	 * conditions.
	 */
	public List<ProdutoEcommerce> buscarListaProdutoEcommerceParaAtualizar( Long idFilial, Long idProduto, Integer limite  ) {
		return buscarLista(new Ordem(ItensGNRE.IiIIiiiiiiIiiI(""))
			, limite
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
			, new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto )
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue() )
			, new Condicao(OperadorLogico.E )
			, new Condicao(Separador.ABRE_PARENTESIS)
			, new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA.getId().intValue() )
			, new Condicao(OperadorLogico.OU )
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL )
			, new Condicao(Separador.FECHA_PARENTESIS)
			);
	}

	/**
	 * This overload restricts rows to the given ids and requires the SIM flag. Turning the list
	 * into an array means a null list throws NullPointerException before any query runs.
	 */
	public List<ProdutoEcommerce> buscarListaProdutoEcommerceParaAtualizar(Long idProduto, Long idFilial
		, List<Long> idsProdutoEcommerce) {
		return buscarLista( new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto )
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
			, new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (idsProdutoEcommerce.toArray(new Long[0])))
			, new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue())
		);
	}
}
