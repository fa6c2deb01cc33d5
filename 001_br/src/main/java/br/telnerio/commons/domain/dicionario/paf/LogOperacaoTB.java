/*
 * Defines a table in the TipoTabela.PAF_ECF category. The constructor sets its names, primary key
 * and reset flag, and the single override declares fifteen columns in sequence. No unique key or
 * API publication is added, and only the serial column carries notNull. Column names come from
 * IiIIiiiiiiIiiI calls on two classes.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

public class LogOperacaoTB extends Tabela {

	public LogOperacaoTB() {
		super(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				TipoTabela.PAF_ECF);

		setChavePrimaria(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				"");
		
		// Turns the reset flag on through setPodeResetar; tables that skip this call, such as
		// LimiteMaximoAcrescimoFinanceiroTB, keep whatever default Tabela holds.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				TributacaoFederal.IiIIiiiiiiIiiI(""))
		.notNull();
		
		smallInt(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		// The date column and the two text columns below take no length argument; varChar is the
		// only builder here that is given a size.
		date(
				"",
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		
		smallInt(
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		
		// The varChar lengths in this table are 10, 20, 10, 40 and 40, and they are its only size
		// limits.
		varChar(
				"",
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				10);
		
		varChar(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				20);
		
		// The three integer calls are written identically, so any difference between the resulting
		// columns comes only from the values IiIIiiiiiiIiiI returns on each call.
		integer(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		integer(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		integer(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		varChar(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				10);
		
		text(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		text(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		integer(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		
		varChar(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				40);
		
		varChar(
				ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				40);
		
	}
}
