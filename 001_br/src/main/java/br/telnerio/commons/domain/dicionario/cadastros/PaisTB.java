/*
 * Declares a registry table that also sets a separate API description and turns on API publishing
 * through adicionaPublicaApi. Its columns are a hidden serial key, three text columns and two
 * integer columns, the first integer being required.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PaisTB extends Tabela {

	public PaisTB() {
		super(Join.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(Join.IiIIiiiiiiIiiI(""));
		setChavePrimaria(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// 0x3d & 0x7e is 0x3c, a 60-character limit.
		varChar(Join.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), 0x3d & 0x7e).grid(Join.IiIIiiiiiiIiiI(""));
		integer(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")).grid(
				NewDataSetSmarapd.IiIIiiiiiiIiiI(""))
				.notNull();
		integer(Join.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")).grid(Join.IiIIiiiiiiIiiI(""));
		// 5 >> 1 is 2 and -(-3) on the next line is 3, giving two short text columns of 2 and 3
		// characters.
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 5 >> 1);
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), -(-3));
	}

	@Override
	protected void adicionaPublicaApi() {
		// 3 & 5 is 1, so setPublicaApi always receives true.
		setPublicaApi((3 & 5) != 0);
	}
}
