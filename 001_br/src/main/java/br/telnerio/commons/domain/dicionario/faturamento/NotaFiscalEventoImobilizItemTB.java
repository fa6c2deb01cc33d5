/*
 * Declares an event-item table of type NOTAS_FISCAIS with the inherited columns only. The string
 * given as its description also feeds the entity part of the two base foreign keys.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NotaFiscalEventoImobilizItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoImobilizItemTB() {

		super(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The key name comes from the same call as the table name.
		setChavePrimaria(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(EnderecoSimples.IiIIiiiiiiIiiI(""));
	}
}
