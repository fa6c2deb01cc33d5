/*
 * Looks up ProdutoEcommerceAnuncioGrade rows by listing id, product code and configuration id.
 * Each method wraps its arguments in equality conditions keyed by TokenCorreios.IiIIiiiiiiIiiI or
 * AdditionalFee.IiIIiiiiiiIiiI. It sends them to buscarLista for many rows or to buscarPor for
 * one.
 */
package br.telnerio.commons.domain.dao.ecommerce;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class ProdutoEcommerceAnuncioGradeDAO extends AbstractDAO<ProdutoEcommerceAnuncioGrade> {

	/**
	 * Returns all grade rows matching the listing id through a single equality condition.
	 */
	public List<ProdutoEcommerceAnuncioGrade> buscarListaPorIdAnuncio(Long idProdutoEcommerceAnuncio){
		return buscarLista(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoEcommerceAnuncio));
	}
	
	/**
	 * The single-argument overload matches only the product code and returns one record.
	 */
	public ProdutoEcommerceAnuncioGrade buscarPorCodigoProdutoEcommerce(String codigoProdutoEcommerce){
		return buscarPor(new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProdutoEcommerce));
	}
	
	/**
	 * This overload adds a second condition on idConfiguracaoEcommerce, so the same product code
	 * can resolve to different records per configuration.
	 */
	public ProdutoEcommerceAnuncioGrade buscarPorCodigoProdutoEcommerce(String codigoProdutoEcommerce, Long idConfiguracaoEcommerce){
		return buscarPor(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProdutoEcommerce), new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
	
	/**
	 * Builds its condition the same way as buscarListaPorIdAnuncio and returns every matching row
	 * as a list.
	 */
	public List<ProdutoEcommerceAnuncioGrade> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce){
		return buscarLista(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
}
