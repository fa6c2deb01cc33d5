/*
 * Declares a registration-type table with a serial key column, one long varchar column and two
 * bigint columns, then adds two foreign keys. All names come from helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.agrupador.AgrupamentoContaHelper;

public class NaturezaOperacaoCfopXmlTB extends Tabela {
	public NaturezaOperacaoCfopXmlTB() {
		super(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		this.serial("", ImpostoCFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// 0x4cc8 & 0x3737 keeps only the 0x0400 bit, so the varchar length is 1024.
		this.varChar(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), 0x4cc8 & 0x3737);
		this.bigInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")   , ImpostoCFE.IiIIiiiiiiIiiI(""));
		// Of the two bigint columns, only this second one is marked notNull.
		this.bigInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")  , ImpostoCFE.IiIIiiiiiiIiiI("")).notNull();
	}
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),ImpostoCFE.IiIIiiiiiiIiiI(""),AgrupamentoContaHelper.IiIIiiiiiiIiiI("")
		,"");
		addChaveEstrangeira(ImpostoCFE.IiIIiiiiiiIiiI(""),AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),"","");
	}
}
