/*
 * Defines the Bradesco bank for the boleto framework by extending Banco. The list of wallets and
 * the lookup by name both go to the CarteirasBradesco enum. The bank name, bank number and logo
 * resource path come from static helper calls, and the check digit is an empty string.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class Bradesco extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		// Returns every constant of CarteirasBradesco, so a wallet added to that enum shows up
		// here with no other change.
		return CarteirasBradesco.values();
	}

	@Override
	public Carteira getCarteiraPorNome(final String nome) throws UnicoMensagemUsuarioException {
		return CarteirasBradesco.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() {
		return DeliveryAddress.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return CompraCresceVendas.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return "";
	}

	@Override
	public URL getImage() {
		// The path is resolved against this class's classpath location, and the result is null if
		// no resource matches.
		return this.getClass().getResource(DeliveryAddress.IiIIiiiiiiIiiI(""));
	}

}
