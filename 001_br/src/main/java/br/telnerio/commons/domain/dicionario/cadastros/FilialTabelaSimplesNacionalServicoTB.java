/*
 * Declares a table of the CADASTROS type by subclassing Tabela. The constructor fixes its two
 * names and primary key. adicionaColunas registers a non-null serial column, a bigInt, a date and
 * six columns typed by the PERCENTUAL domain, and adicionaChavesEstrangeiras adds one foreign key.
 * Every name is the result of an IiIIiiiiiiIiiI call on CardapioDTO or VendasPorFilialVenda, so
 * renaming a column means changing those call arguments.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class FilialTabelaSimplesNacionalServicoTB extends Tabela{
	public FilialTabelaSimplesNacionalServicoTB(){
		
		// Java requires the super call to come first, before setChavePrimaria.
		super(CardapioDTO.IiIIiiiiiiIiiI(""), 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""),TipoTabela.CADASTROS);
		setChavePrimaria(CardapioDTO.IiIIiiiiiiIiiI(""), "");
		
	}
	@Override
	public void adicionaColunas() {
		
		// notNull is chained on the column object that serial returns, so it affects this column
		// alone.
		serial("",
				VendasPorFilialVenda.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(CardapioDTO.IiIIiiiiiiIiiI(""),
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		date(CardapioDTO.IiIIiiiiiiIiiI(""),
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		// All six dominio calls share Dominio.PERCENTUAL, so they carry the same domain-defined
		// type.
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		dominio(CardapioDTO.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		

	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// The last two arguments are empty literals, unlike the two computed names before them.
		addChaveEstrangeira(CardapioDTO.IiIIiiiiiiIiiI(""), 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
				"", "");
	}

}
