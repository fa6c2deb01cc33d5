/*
 * HSBC wallet with fixed values: a 7-digit agreement, a 10-digit nosso número and registered
 * billing; unlike the Simples wallets, its first two constructor arguments also come from helper
 * calls.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;

import evdemex.helper.VariacaoHelper;

public class CarteiraHSBC09Desconto extends AbstractCarteiraHSBC {

	public CarteiraHSBC09Desconto() {
		super(VariacaoHelper.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""),
				VariacaoHelper.IiIIiiiiiiIiiI(""), (0x02 ^ 0x03) != 0);
	}

	@Override
	public int getTamanhoConvenio() {
		return 0x2f&0x57;
	}

	@Override
	public int getTamanhoNossoNumero() {
		// 0x1b & 0x6e = 0x0a, so 10 digits.
		return 0x1b&0x6e;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return (0x04 ^ 0x05) != 0;
	}

	@Override
	public String getTipoCobranca() {
		return PedidoEvento.IiIIiiiiiiIiiI("");
	}

}
