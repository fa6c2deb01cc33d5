/*
 * Declares a NOTAS_FISCAIS event-item table that adds no columns. Its description lookup doubles
 * as the entity string that adicionaChavesEstrangeirasBase splices into both foreign-key names.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;

public class NotaFiscalEventoImpAlcZfItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoImpAlcZfItemTB() {

		super(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// Primary key reuses the table-name call, declared over a one-element column array.
		setChavePrimaria(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
	}
}
