/*
 * Declares a table definition whose constructor supplies two identifiers, the TipoTabela.OUTRAS
 * category and a primary key, and whose adicionaColunas lists a not-null serial, two bigints, a
 * smallint and three columns typed by the Dominio constants PRECO6, QUANTIDADE and PRECO6.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

public class SaldoDevolucaoTB extends Tabela {

	public SaldoDevolucaoTB() {
		super(
				PatchModel.IiIIiiiiiiIiiI(""),
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 
				TipoTabela.OUTRAS);
		
		setChavePrimaria(PatchModel.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial is the only column this method declares notNull; the others keep no
		// constraint here.
		serial("", "").notNull();
		bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""));
		bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 
				PatchModel.IiIIiiiiiiIiiI(""));
		smallInt("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		// Domain columns pass no size or SQL type of their own, because the Dominio constant
		// supplies it.
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, PatchModel.IiIIiiiiiiIiiI(""));
		dominio(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PatchModel.IiIIiiiiiiIiiI(""));
	}

}
