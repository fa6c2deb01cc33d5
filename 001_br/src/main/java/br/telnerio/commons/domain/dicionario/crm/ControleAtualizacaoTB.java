/*
 * Describes one table to the Tabela base with type OUTRAS, the key columns and setPodeResetar
 * turned on, plus three columns: a notNull serial and two integer columns.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class ControleAtualizacaoTB extends Tabela {

	public ControleAtualizacaoTB() {
		super(RetornoIPM.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		String colunaChave = RetornoIPM.IiIIiiiiiiIiiI("");
		// -(-1) = 1 slot, filled at index 3 >> 2 = 0; below, 4 ^ 5 = 1 passes true.
		String[] demaisColunasChave = new String[-(-1)];
		demaisColunasChave[(3 >> 2)] = "";
		setChavePrimaria(colunaChave, demaisColunasChave);
		setPodeResetar((4 ^ 5) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		integer(Takeout.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
		integer(Takeout.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
	}
}
