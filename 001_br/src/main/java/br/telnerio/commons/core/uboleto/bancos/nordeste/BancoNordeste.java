/*
 * Describes the Banco do Nordeste to the boleto code. Carteiras come from the
 * CarteirasBancoNordeste enum, name, number and logo path come from IiIIiiiiiiIiiI("") calls, and
 * the check digit is left empty.
 */
package br.telnerio.commons.core.uboleto.bancos.nordeste;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import java.net.URL;

import evdemex.pojo.Tributacao;

public class BancoNordeste extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		// Returns every CarteirasBancoNordeste constant as a new array on each call.
		return CarteirasBancoNordeste.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome)
			throws UnicoMensagemUsuarioException {
		// CarteirasBancoNordeste.getPorNome does the lookup and may throw
		// UnicoMensagemUsuarioException.
		return CarteirasBancoNordeste.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() {
		return ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return Tributacao.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		// Returns an empty string rather than null, unlike the other getters here.
		return "";
	}

	@Override
	public URL getImage() {
		// This uses the same call as getNomeBancoFormatado as the resource path; getResource
		// returns null when no resource matches.
		return getClass().getResource(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}
}
