/*
 * Declares a small table of type TipoTabela.CADASTROS with a serial key, a varChar of length 512
 * and a bigInt, plus one foreign key. The constructor registers the primary key on the serial
 * column named by the literal "1L=o".
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class CriterioAvaliacaoTB extends Tabela
{

	public CriterioAvaliacaoTB()
    {
		super(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("$9c?Lll"), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(";.C:L?o"), TipoTabela.CADASTROS);
		
		//Seta a chave primária
		setChavePrimaria(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("$9c?Lll"), "1L=o");
    }
	
	@Override
	public void adicionaColunas() 
	{		
		// The key column is notNull and hidden with notMostrarGrid, and its literal matches the
		// one given to setChavePrimaria.
		serial("1L=o", AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("1L=o")).notNull()
		.notMostrarGrid();		
		varChar(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("P?o.)l?oo"), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("?<wLmco.M"), 512);
		bigInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("1L=o2Co/..RxP=2"), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("1L=o"));
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		// The single foreign key ends with an empty argument, like the last foreign key in
		// ContratoVendaMovimentoTB.
		addChaveEstrangeira(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("1L=oD-D1L=oo.oll/."), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("1L=o"), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("1L=oo.oll/.") , "");	
	}
}
