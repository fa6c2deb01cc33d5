/*
 * Extends AbstractItemLoteTB with a table of type VENDAS. The constructor sets its identifiers,
 * primary key and reset flag. adicionaColunas adds one bigInt column to the inherited ones, and
 * the other two hooks add one foreign key and one index.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AjusteEstoqueItemLoteTB extends AbstractItemLoteTB {

	public AjusteEstoqueItemLoteTB() {
		super(HttpClientResponse.IiIIiiiiiiIiiI(""), 
				ServicoSmarapd.IiIIiiiiiiIiiI(""), 
				TipoTabela.VENDAS);

		setChavePrimaria(HttpClientResponse.IiIIiiiiiiIiiI(""),
				"");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// The parent's columns are declared first; without this call the table would lack them and
		// keep only the extra bigInt.
		super.adicionaColunas();
		bigInt(ServicoSmarapd.IiIIiiiiiiIiiI(""), 
				HttpClientResponse.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ServicoSmarapd.IiIIiiiiiiIiiI(""), 
				HttpClientResponse.IiIIiiiiiiIiiI(""),
				ServicoSmarapd.IiIIiiiiiiIiiI(""), "");

	}

	@Override
	protected void adicionaIndices() {
		// A single index is added, built from two arguments.
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), 
				ServicoSmarapd.IiIIiiiiiiIiiI(""));
	}
}
