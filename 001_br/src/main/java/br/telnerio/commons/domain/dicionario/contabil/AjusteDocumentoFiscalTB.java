/*
 * Declares a table of kind OUTRAS as a Tabela subclass. The constructor sets its name, label, API
 * description and primary key. adicionaColunas declares six columns with nullability, grid
 * visibility and enum bindings, and adicionaPublicaApi switches API publishing on.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

public class AjusteDocumentoFiscalTB extends Tabela {

	public AjusteDocumentoFiscalTB() {
		super(OtherFee.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		this.setDescricaoTabelaApi(OtherFee.IiIIiiiiiiIiiI(""));
		this.setChavePrimaria(WarehouseManager.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		serial("", OtherFee.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The bitwise AND gives 10 (0x5a & 0x2f = 0x0a); the numeric arguments on the next two
		// varChar calls likewise come to 300 (0x4dbd & 0x336e = 0x012c) and 25 (0x3b & 0x5d =
		// 0x19).
		varChar("", WarehouseManager.IiIIiiiiiiIiiI(""), 0x5a & 0x2f).notNull().notMostrarGrid();
		varChar(OtherFee.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), 0x4dbd & 0x336e).notNull()	.notMostrarGrid();
		// This column's values are bound to EnumSimNao, and the last column's to
		// TipoMovimentoContabil, whose numeric argument -(-5) is 5.
		smallInt(OtherFee.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(OtherFee.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), 0x3b & 0x5d).notMostrarGrid();
		varChar(OtherFee.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), -(-5)).classeEnum(TipoMovimentoContabil.class);
	}
	
	@Override
	protected void adicionaPublicaApi() {
		// -(-1) != 0 is true, so the flag passed here is true.
		this.setPublicaApi(-(-1) != 0);
	}

}
