/*
 * Declares a table schema typed OUTRAS rather than PAF_ECF like its package neighbours. The
 * constructor sets the primary key and the reset flag. adicionaColunas declares ten columns, and
 * one unique key is added.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class RequisicaoExternaTB extends Tabela {

	public RequisicaoExternaTB() {
		super(DeliveryAddress.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(DeliveryAddress.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		serial("", MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notNull();
		// The first six columns, from the serial through the integer below, are all not null, so
		// every insert must supply the five non-serial values.
		bigInt(DeliveryAddress.IiIIiiiiiiIiiI(""), "").notNull();
		smallInt("", MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notNull();
		// A fixed-width character column of length 1, where the other tables use only varChar for
		// text.
		character(DeliveryAddress.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), 1).notNull();
		date("", DeliveryAddress.IiIIiiiiiiIiiI("")).notNull();
		integer(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("")).notNull();
		bigInt(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		// This small integer column is tied to TipoDocumentoDAV through classeEnum.
		smallInt(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("")).classeEnum(TipoDocumentoDAV.class);
		varChar(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 40);
		numeric(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), "", 12, 2);
	}

	@Override
	protected void adicionaChavesUnicas() {
		// Uniqueness is the only constraint added; this table declares no foreign keys or indexes.
		addChaveUnica(DeliveryAddress.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
	}

}
