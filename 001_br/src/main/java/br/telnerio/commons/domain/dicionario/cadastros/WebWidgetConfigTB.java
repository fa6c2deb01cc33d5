/*
 * Declares a table of type OUTRAS to the Tabela base. The constructor fixes the table's identity
 * and primary key, adicionaColunas declares eight columns in order, and adicionaChavesEstrangeiras
 * adds one foreign key. Every identifier except the bare literals comes from an IiIIiiiiiiIiiI
 * call on one of two imported classes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

public class WebWidgetConfigTB extends Tabela {

	public WebWidgetConfigTB() {
		super(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),TipoTabela.OUTRAS);
		
		// The key is given as a one-element array, so it covers a single column.
		this.setChavePrimaria(TcNfse2.IiIIiiiiiiIiiI(""),new String[]{""});
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one hidden from the grid; notNull and notMostrarGrid are
		// chained onto the column object that serial returns.
		serial("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),256).notNull();
		text(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull();
		// This varChar holds at most 7 characters and, with no notNull call, is optional, as are
		// the integer columns declared without one.
		varChar(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),7);
		integer(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")); 
		integer(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull();
		integer(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(TcNfse2.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), "", "");
	}
}
