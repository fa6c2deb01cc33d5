/*
 * Declares a resettable NOTAS_FISCAIS table with a serial key, one bigInt and two character
 * columns. The table name comes from TribMunTinus, the primary key name comes from
 * CondicaoPagamentoController, and each column pairs one call from each class.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class NotaFiscalAIDFTB extends Tabela {

	public NotaFiscalAIDFTB() {
		super(TribMunTinus.IiIIiiiiiiIiiI(""), "", TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(TribMunTinus.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
		// Both character columns use a fixed size of 10; the sibling tables use varChar instead.
		character(TribMunTinus.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 10);
		character(TribMunTinus.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 10);
	}

}
