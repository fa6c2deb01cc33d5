/*
 * Describes the Itau bank to the boleto code. Its carteiras come from the CarteirasItau enum, and
 * its name, number, digit and logo path each come from an IiIIiiiiiiIiiI("") call.
 */
package br.telnerio.commons.core.uboleto.bancos.itau;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.net.URL;

import evdemex.nfce.GeraDanfeNfce;

public class Itau extends Banco {
	@Override
	public CarteiraDisponivel[] getCarteiras() {
		// Returns every constant of CarteirasItau as a new array on each call.
		return CarteirasItau.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome)
			throws UnicoMensagemUsuarioException {
		// Lookup by name goes to CarteirasItau.getPorNome, which may throw
		// UnicoMensagemUsuarioException.
		return CarteirasItau.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() {
		return UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return GeraDanfeNfce.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		// Makes the same call as getNomeBancoFormatado.
		return UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getImage() {
		// getResource resolves relative to this class's package unless the path starts with a
		// slash, and yields null if nothing matches.
		return getClass().getResource(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
	}
}
