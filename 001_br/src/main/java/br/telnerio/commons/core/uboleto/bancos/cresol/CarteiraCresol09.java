/*
 * Declares Cresol wallet 09 with three constructor arguments. It reports registered collection and
 * supplies no variation of its own.
 */
package br.telnerio.commons.core.uboleto.bancos.cresol;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class CarteiraCresol09 extends AbstractCarteiraCresol {

	public CarteiraCresol09() {
		super(ParametrosUnirConta.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
