/*
 * Declares a table of type OUTRAS on the Tabela model. The constructor names the table, sets its
 * primary key and allows reset. adicionaColunas declares serial, text, varchar, smallint flag and
 * date columns, and adicionaIndices adds one index. Names come from IiIIiiiiiiIiiI calls on
 * VendasPorECFAgrupamentoECF and ItemFeed.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

public class DispositivoMovelTB extends Tabela {

	@Override
	public void adicionaColunas() {		
		// Only this serial column is marked notNull; every other column here may hold nulls.
		this.serial("", ItemFeed.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		this.text(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
		// Four varchar columns of 128 characters, followed by two of 64.
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), 128);
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), 128);
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), 128);
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), 128);
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),ItemFeed.IiIIiiiiiiIiiI(""),64);
		this.varChar(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),ItemFeed.IiIIiiiiiiIiiI(""),64);
		// Second text column, hidden from the grid.
		this.text(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).notMostrarGrid();
		
		// Plain smallInt with no enum or default, unlike the six columns after it.
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),ItemFeed.IiIIiiiiiiIiiI(""));		
		// Six columns are bound to EnumSimNao and given a default; only this one and the next are
		// hidden from the grid.
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class).valorDefault("");
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class).valorDefault("");
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
		this.smallInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");

		
		this.date(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
		
	}

	@Override
	public void adicionaIndices() {
		// Single index built from three name values, the first and third taken from the same
		// class.
		this.addIndice(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * The second argument to setChavePrimaria is an empty string, the same pattern as the
	 * cadastros table.
	 */
	public DispositivoMovelTB()
	{
		super(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		this.setChavePrimaria(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
	}

}
