/*
 * Describes the Inter bank to the boleto code. Its carteiras come from the CarteirasInter enum,
 * while its name, number, digit and logo path each come from an IiIIiiiiiiIiiI("") call on an
 * imported class.
 */
package br.telnerio.commons.core.uboleto.bancos.inter;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

import evdemex.OAuth2Client;

public class Inter extends Banco {
	@Override
	public CarteiraDisponivel[] getCarteiras() {
		// Returns every constant of CarteirasInter; values() builds a new array on each call.
		return CarteirasInter.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome)
			throws UnicoMensagemUsuarioException {
		// Lookup by name is delegated to CarteirasInter.getPorNome, which may throw
		// UnicoMensagemUsuarioException.
		return CarteirasInter.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() {
		return RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return OAuth2Client.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		// Makes the same call as getNomeBancoFormatado.
		return RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getImage() {
		// Class.getResource resolves the path relative to this class's package unless it starts
		// with a slash, and returns null when no resource matches.
		return getClass().getResource(OAuth2Client.IiIIiiiiiiIiiI(""));
	}
}
