/*
 * Defines a Tabela of kind TipoTabela.VENDAS with a serial column, a bigInt column and three
 * numeric columns, plus one foreign key that has a descricao. The constructor sets the primary key
 * and sets setPodeResetar to true.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import evlarix.integracao.food99.json.AckEvent;

public class MetaVendasItemFaixaTB extends Tabela {

	public MetaVendasItemFaixaTB() {
		super(AckEvent.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
				TipoTabela.VENDAS);
		setChavePrimaria(AckEvent.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);

	}

	@Override
	public void adicionaColunas() {
		serial("", DAVPDVFacade.IiIIiiiiiiIiiI(""))
				.notNull();
		bigInt(AckEvent.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
		// Each of the three numeric columns is passed 0xC and 0x2, which are 12 and 2 in decimal.
		numeric(AckEvent.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
				0xC, 0x2);
		numeric(AckEvent.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
				0xC, 0x2);
		numeric(AckEvent.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
				0xC, 0x2);

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""),
				DAVPDVFacade.IiIIiiiiiiIiiI(""),
				AckEvent.IiIIiiiiiiIiiI(""), "")
						.descricao(DAVPDVFacade.IiIIiiiiiiIiiI(""));

	}

}
