/*
 * Defines a financial table with a serial key, one bigint column, one integer column, four
 * percentage columns and a single foreign key. The constructor sets the table identity and primary
 * key, and the two overridden hooks add the columns and the one reference. All names come from
 * helper calls.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

/**
 * Tabela que armazena o percentual de comissão.
 *
 */
public class TipoComissaoPautaTB extends Tabela {

	/**
	 * Passes the table name and the FINANCEIRO category to the base class, then names the primary
	 * key.
	 */
	public TipoComissaoPautaTB() {
		super(ShipayResponse.nomeShipay(""), AdditionalInfo.nomeAdicional(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(ShipayResponse.nomeShipay(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only this serial column is explicitly marked notNull.
		serial("", "").notNull();
		bigInt(AdditionalInfo.nomeAdicional(""), ShipayResponse.nomeShipay(""));
		// This second numeric column uses integer rather than bigint, unlike the other commission
		// tables shown.
		integer(AdditionalInfo.nomeAdicional(""), ShipayResponse.nomeShipay(""));
		// The four columns with the PERCENTUAL domain hold percentage values under one shared
		// rule.
		dominio(AdditionalInfo.nomeAdicional(""), Dominio.PERCENTUAL, ShipayResponse.nomeShipay(""));
		dominio(AdditionalInfo.nomeAdicional(""), Dominio.PERCENTUAL, ShipayResponse.nomeShipay(""));
		dominio(AdditionalInfo.nomeAdicional(""), Dominio.PERCENTUAL, ShipayResponse.nomeShipay(""));
		dominio(AdditionalInfo.nomeAdicional(""), Dominio.PERCENTUAL, ShipayResponse.nomeShipay(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
    	// Only one foreign key is declared here, labelled through the chained descricao call.
    	addChaveEstrangeira(AdditionalInfo.nomeAdicional(""), ShipayResponse.nomeShipay(""), AdditionalInfo.nomeAdicional(""), "")
    		.descricao(ShipayResponse.nomeShipay(""));
	}

}
