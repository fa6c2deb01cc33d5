/*
 * Checks, deletes and lists ProdutoEmpresa rows through the inherited AbstractDAO helpers, with
 * column names taken from static IiIIiiiiiiIiiI lookups.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;

import java.util.List;

public class ProdutoEmpresaCommonDAO extends AbstractDAO<ProdutoEmpresa> {

	/**
	 * Returns true exactly when buscarPor finds a row matching both ids, and false when it returns
	 * null.
	 */
	public boolean isPermiteVenderProdutoEmpresa(Long idEmpresa, Long idProduto) {
		return buscarPor(
			  new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa)
			, new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
		) != null;
	}

	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		excluir( sessao, new Condicao( CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ) );
	}

	public List<ProdutoEmpresa> buscarListaPorProdutos( List<Long> idsProduto ) {
		// Copies the id list into a Long[] for CONTIDO_EM, so a null list throws
		// NullPointerException here.
		return buscarLista( new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[0] ) ) );
	}

}
