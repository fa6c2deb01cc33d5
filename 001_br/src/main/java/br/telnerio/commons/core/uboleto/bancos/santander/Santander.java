/*
 * Describes the Santander bank to the boleto layer. Wallet listing and lookup by name are handed
 * to CarteirasSantander, and the lookup can throw UnicoMensagemUsuarioException. The name and the
 * digit share one expression. The number and the image path share another.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.net.URL;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class Santander extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() { return CarteirasSantander.values(); }

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException { return CarteirasSantander.getPorNome(nomeCarteira); }

	@Override
	public String getNomeBancoFormatado() { return QrCodePixItau.IiIIiiiiiiIiiI(""); }

	@Override
	public String getNumeroBancoFormatado() {
		return ParametrosUnirConta.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return QrCodePixItau.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getImage() {
		// The runtime class resolves a relative resource path against its own package; when
		// nothing matches, the result is null.
		return getClass().getResource(ParametrosUnirConta.IiIIiiiiiiIiiI(""));
	}

}
