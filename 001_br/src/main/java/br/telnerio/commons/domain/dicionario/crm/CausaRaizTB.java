/*
 * Describes one table to the Tabela base with type OUTRAS, the key columns, setPodeResetar turned
 * on and two columns; adicionaChavesEstrangeiras is not overridden.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import evlarix.microterminal.ConexaoTerminal;

public class CausaRaizTB extends Tabela {

	public CausaRaizTB() {
		super(ImportacaoBase.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		String colunaChave = ImportacaoBase.IiIIiiiiiiIiiI("");
		// 3 >> 1 = 1 slot, filled at 3 & 4 = 0; below, 4 ^ 5 = 1 makes the flag true.
		String[] demaisColunasChave = new String[(3 >> 1)];
		demaisColunasChave[(3 & 4)] = "";
		setChavePrimaria(colunaChave, demaisColunasChave);
		setPodeResetar((4 ^ 5) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// 0x36 & 0x7b = 0x32 = 50.
		varChar(ConexaoTerminal.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), (0x36 & 0x7b));
	}
}
