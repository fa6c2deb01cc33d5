/*
 * Another fixed HSBC wallet: a 7-digit agreement, a 10-digit nosso número and registered billing,
 * with everything else inherited from AbstractCarteiraHSBC.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class CarteiraHSBC01Simples extends AbstractCarteiraHSBC {

	public CarteiraHSBC01Simples() {
		super("", "",
				Coordinates.IiIIiiiiiiIiiI(""), 0x05 >> 0x02 != 0);
	}
	
	@Override
	public int getTamanhoConvenio() {
		return 0x2f&0x57;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 0x1a&0x6f;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// -1 - (-2) = 1, so this always returns true.
		return (0xFFFFFFFF-0xFFFFFFFE) != 0;
	}

	@Override
	public String getTipoCobranca() {
		return ShipayResponse.IiIIiiiiiiIiiI("");
	}

}
