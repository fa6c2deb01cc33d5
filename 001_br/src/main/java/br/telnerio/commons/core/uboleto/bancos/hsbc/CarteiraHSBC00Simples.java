/*
 * Describes one HSBC wallet by fixed values: a 7-digit agreement, a 10-digit nosso número and
 * isCobrancaRegistrada returning true; the barcode and formatting logic comes from
 * AbstractCarteiraHSBC.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class CarteiraHSBC00Simples extends AbstractCarteiraHSBC {

	public CarteiraHSBC00Simples() {
		super("", "",
				ParametrosUnirConta.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
	}
	
	@Override
	public int getTamanhoConvenio() {
		return 0x37&0x4f;
	}

	@Override
	public int getTamanhoNossoNumero() {
		// 0x6f & 0x1a = 0x0a, giving 10 digits.
		return 0x6f&0x1a;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return (0x05>>2) != 0;
	}

	@Override
	public String getTipoCobranca() {
		return TotalizadorMDFE.IiIIiiiiiiIiiI("");
	}

}
