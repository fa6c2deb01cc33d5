/*
 * Describes a database view on top of the Visao base class. The constructor passes two name
 * strings to the superclass. adicionaColunas declares the view's columns with their SQL types,
 * sizes, and not-null or grid-visibility flags. adicionaChavesEstrangeiras declares two foreign
 * keys, and getSQL supplies the query text. Most names and the query come from IiIIiiiiiiIiiI
 * calls on two helper classes rather than from literals.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import evdemex.helper.CorrigeMovimentoHelper;

public class CabecalhoVendaVW extends Visao {
	
	public CabecalhoVendaVW() {		
		super(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaColunas() {
		// Each column builder returns an object that accepts chained flags; this serial column is
		// required and hidden from the grid.
		serial("", "").notNull().notMostrarGrid();
		varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 20).notNull();		
		smallInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).notNull();		
		varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 14);
		varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 60);		
		varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 60);
		
		date(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		dateTime(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		
		integer(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));		
		integer(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		integer(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		
		date(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));		
		
		// Both numeric columns take 12 and 2, which as SQL numeric precision and scale allow ten
		// integer digits and two decimals.
		numeric(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 12, 2);		
		numeric(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "", 12, 2);
		
		varChar("", "", 4).notNull();
		
		integer(AdditionalInfo.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")).notNull();	
		varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 50);
		
		// This required three-character column is kept out of the grid, like the serial column and
		// the bytea column below.
		varChar("", AdditionalInfo.IiIIiiiiiiIiiI(""), 3).notNull().notMostrarGrid();

		bytea(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}	

	@Override
	public void adicionaChavesEstrangeiras() {
		// Only this foreign key sets a descricao.
		addChaveEstrangeira(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "").descricao(AdditionalInfo.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "", "", "");		
	}	

	@Override
	public String getSQL() {		
		// Returns the SQL text that defines the view's rows.
		return AdditionalInfo.IiIIiiiiiiIiiI("");
	}
}
