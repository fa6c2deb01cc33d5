/*
 * Defines a table schema through the inherited Tabela builder. The constructor passes two names
 * and the OUTRAS category to the base class, then sets the primary key. adicionaColunas declares
 * the columns in order: a serial key, integer, date and text columns, and three columns bound to
 * NF-e enums. adicionaChavesEstrangeiras links the table to one other table.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

public class ConciliacaoFinanceiraDetalheTB extends Tabela {

	public ConciliacaoFinanceiraDetalheTB() {
		super(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
		// Each builder call returns the new column, so notNull and notMostrarGrid chain onto it;
		// this serial key is required and left out of the grid.
		serial("", ClientPinbankURL
				.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
		// classeEnum binds this smallInt column to IndicadorPagamentoNFE, so its values come from
		// that enum rather than free numbers.
		smallInt(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).
		classeEnum(IndicadorPagamentoNFE.class);
		// The column holds only 2 characters, so every FormaPagamentoNFE code stored here must fit
		// in that width.
		varChar(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 2)
		.classeEnum(FormaPagamentoNFE.class);
		varChar(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 60);
		// If 12 and 2 are precision and scale as in SQL NUMERIC, this column holds up to 10
		// integer digits and 2 decimals, at most 9999999999.99.
		numeric("",TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 12, 2);
		date(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 20);
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 20);
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 20);
		// This is a third enum-bound column, tied to TipoBandeiraNFE and limited to 2 characters
		// like the payment form column above.
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 2)
		.classeEnum(TipoBandeiraNFE.class);
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 20);
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 20);
		varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 128);
		
	}	
				
	@Override
	protected void adicionaChavesEstrangeiras() {
		// The single foreign key is given its description through the chained descricao call on
		// the key that addChaveEstrangeira returns.
		addChaveEstrangeira(
				ClientPinbankURL.IiIIiiiiiiIiiI(""),
				TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
				ClientPinbankURL.IiIIiiiiiiIiiI(""),
				"").descricao("");			
	}


}
