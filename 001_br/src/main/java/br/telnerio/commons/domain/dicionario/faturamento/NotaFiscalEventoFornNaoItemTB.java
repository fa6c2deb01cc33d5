/*
 * Declares a NOTAS_FISCAIS event-item table that keeps the base columns and passes its description
 * string as the entity of both base foreign keys.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.ParametrosProducaoEvlarix;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class NotaFiscalEventoFornNaoItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoFornNaoItemTB() {

		super(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The primary key reuses the table-name call over a one-element column array.
		setChavePrimaria(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
	}
}
