/*
 * Defines a resettable TipoTabela.PAF_ECF table with two columns, a serial and a 50-character
 * varChar. It is marked for API publication, and its constructor also sets a separate API table
 * description.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;
import evlarix.unimobile.pojo.PautaPrecoRP;

public class MotivoCancelamentoOperacaoTB extends Tabela {

	public MotivoCancelamentoOperacaoTB() {
		super(
				PautaPrecoRP.IiIIiiiiiiIiiI(""),
				DeliveryAddress.IiIIiiiiiiIiiI(""),
				TipoTabela.PAF_ECF);

		setDescricaoTabelaApi(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		
		setChavePrimaria(
				DeliveryAddress.IiIIiiiiiiIiiI(""),
				"");
		
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				PautaPrecoRP.IiIIiiiiiiIiiI(""))
		.notNull();

		varChar(
				DeliveryAddress.IiIIiiiiiiIiiI(""),
				PautaPrecoRP.IiIIiiiiiiIiiI(""),
				50);
	}

	/**
	 * Overrides adicionaPublicaApi to turn publication on; tables that do not override it keep the
	 * behaviour of Tabela.
	 */
	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
	}
}
