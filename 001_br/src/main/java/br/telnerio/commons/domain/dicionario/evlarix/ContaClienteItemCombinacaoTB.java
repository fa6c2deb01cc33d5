/*
 * Declares a PAF_ECF-category table. The constructor gives Tabela two decoded strings and the
 * category, sets the primary key and passes true to setPodeResetar. The overridden hooks add eight
 * columns and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import evlarix.integracao.abrahao.json.ItemResult;

public class ContaClienteItemCombinacaoTB extends Tabela {
	public ContaClienteItemCombinacaoTB() {
		super(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), TipoTabela.PAF_ECF);
		setChavePrimaria(ItemResult.decodificar(""), "");
		setPodeResetar(true);
	}
	/**
	 * Only the serial column calls notNull(). The two dominio columns take their type from
	 * Dominio.CODIGOPRODUTO and Dominio.NOME_PRODUTO rather than from the method name.
	 */
	@Override
	public void adicionaColunas() {
		serial("", ValorVariacaoCommerceNuvemShopEcommerce.decodificar("")).notNull();
		bigInt(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));		
		bigInt(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar("")); 
		integer(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));
		dominio(ItemResult.decodificar(""), Dominio.CODIGOPRODUTO, ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));		
		// Both smallInt columns are declared without classeEnum, so this class binds no enum type
		// to them.
		smallInt(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));
		dominio(ItemResult.decodificar(""), Dominio.NOME_PRODUTO, ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));
		smallInt(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""));

	}	
	
	/**
	 * Both foreign keys are added without a descricao() call.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), ItemResult.decodificar(""), "");
		addChaveEstrangeira(ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), ItemResult.decodificar(""), ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), "");
	}
	
}
