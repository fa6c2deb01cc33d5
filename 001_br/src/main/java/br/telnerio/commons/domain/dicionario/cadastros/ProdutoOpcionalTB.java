/*
 * Declares a table typed TipoTabela.OUTRAS as a Tabela subclass. It has a serial key, two bigint
 * columns, a PRECO_UNITARIO-domain column, a smallint bound to EnumComSem, a QUANTIDADE-domain
 * column and two foreign keys. Its names come from IiIIiiiiiiIiiI calls on
 * ResponseConsultaValeComprasCresceVendas and TotTribTinus.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Of the four tables in this package, this is the only one with no class-level description.
 */
public class ProdutoOpcionalTB extends Tabela {
	
	public ProdutoOpcionalTB() {
		// TipoTabela.OUTRAS sets this table apart from the three CADASTROS tables next to it.
		super(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", TotTribTinus.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
		bigInt(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
		// Dominio.PRECO_UNITARIO and, below, Dominio.QUANTIDADE type their columns from shared
		// domains instead of explicit sizes, so their precision follows whatever those constants
		// define.
		dominio(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, TotTribTinus.IiIIiiiiiiIiiI(""));
		// classeEnum binds this smallint to EnumComSem.
		smallInt(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")).classeEnum(EnumComSem.class);
		dominio(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, TotTribTinus.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Two foreign keys match the count of the two bigint columns; the generated names decide
		// which key covers which column.
		addChaveEstrangeira(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TotTribTinus.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), "");
	}
}
