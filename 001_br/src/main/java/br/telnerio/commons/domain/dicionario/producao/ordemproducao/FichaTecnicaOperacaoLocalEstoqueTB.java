/*
 * Defines a TipoTabela.PRODUCAO table on AbstractFilialLocalEstoqueTB. The constructor sets a
 * resettable primary key. The hooks add one bigInt column, three foreign keys and one index.
 * Identifiers come from IiIIiiiiiiIiiI calls on FinalizadorMap and CarteiraShipayResponse.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

public class FichaTecnicaOperacaoLocalEstoqueTB extends AbstractFilialLocalEstoqueTB {
	public FichaTecnicaOperacaoLocalEstoqueTB() {
		super(FinalizadorMap.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(FinalizadorMap.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
		// This foreign key passes an empty third argument. The next one passes an identifier there
		// instead. Both are then given atributos(7).
		addChaveEstrangeira(FinalizadorMap.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "", "").atributos(7);
		addChaveEstrangeira(FinalizadorMap.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), "").atributos(7);
	}

	@Override
	protected void adicionaIndices() {
		// This is the only index declared for the table. It takes the same two-argument shape as
		// the bigInt column.
		addIndice(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
	}
}
