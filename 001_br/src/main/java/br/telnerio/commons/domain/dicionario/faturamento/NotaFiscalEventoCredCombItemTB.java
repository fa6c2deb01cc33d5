/*
 * Declares a concrete event-item table of type NOTAS_FISCAIS that keeps all inherited columns and
 * builds its two base foreign keys from the same string it passes as the description.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

public class NotaFiscalEventoCredCombItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoCredCombItemTB() {

		super(Atualizacao.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// Names the primary key with the same call that gave the table name, over a one-element
		// column array.
		setChavePrimaria(Atualizacao.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(StatusPdvEx.IiIIiiiiiiIiiI(""));
	}
}
