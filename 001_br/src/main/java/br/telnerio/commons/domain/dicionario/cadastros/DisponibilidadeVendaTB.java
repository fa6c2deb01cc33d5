/*
 * Declares a database table of type CADASTROS on the Tabela model. The constructor hands the base
 * its naming values and type, sets a primary key and allows reset. The two overrides declare five
 * columns and one unique key. Every column and key name comes from IiIIiiiiiiIiiI calls on other
 * classes, not from literals.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class DisponibilidadeVendaTB extends Tabela{
	
	public DisponibilidadeVendaTB() {
		super(NfdEntradaResponse.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void adicionaColunas() {
		// Serial column, required and kept off the grid.
		this.serial("", ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		this.bigInt("", NfdEntradaResponse.IiIIiiiiiiIiiI("")).notNull();
		// The only column with a length limit, 255 characters.
		this.varChar(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), 255).notNull();
		this.smallInt(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		// JSON column, required and hidden from the grid, like the serial column.
		this.json(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void adicionaChavesUnicas() {
		this.addChaveUnica(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "");
		
	}
}
