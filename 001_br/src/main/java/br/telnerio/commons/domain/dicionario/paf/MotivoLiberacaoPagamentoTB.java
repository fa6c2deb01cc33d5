/*
 * Defines a TipoTabela.CADASTROS table with a serial column, a required smallInt and a
 * 50-character varChar. Every name comes from ProcessaSangriaSuprimento.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaSangriaSuprimento;

public class MotivoLiberacaoPagamentoTB extends Tabela {

	public MotivoLiberacaoPagamentoTB() {
		// This five-argument super form adds a boolean true and a third name ahead of the
		// category, and Tabela decides what they mean.
		super(
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				true,
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);

		setChavePrimaria(
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				"");
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""))
		.notNull();

		// Both the serial and this smallInt carry notNull, so every row needs a value here.
		smallInt(
				"",
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""))
		.notNull();
		
		varChar(
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""),
				50);
	}
}
