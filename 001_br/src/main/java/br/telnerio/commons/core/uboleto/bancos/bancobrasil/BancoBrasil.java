/*
 * Describes Banco do Brasil as a Banco: the carteira list and the lookup by name both go to
 * CarteirasBancoBrasil, while the name, number and digit strings and the logo path come from
 * static calls on other classes.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

import java.net.URL;

public class BancoBrasil extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasBancoBrasil.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome) throws UnicoMensagemUsuarioException {
		// Whatever CarteirasBancoBrasil.getPorNome returns or throws for an unknown name reaches
		// the caller unchanged.
		return CarteirasBancoBrasil.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() {
		return PedidoEntregaCommerceHub2bEcommerce.ofuscado("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return InformacaoSeguro.ofuscado("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		// Uses the same expression as getNomeBancoFormatado, so the name and the digit come from
		// one call.
		return PedidoEntregaCommerceHub2bEcommerce.ofuscado("");
	}

	@Override
	public URL getImage() {
	    // Class.getResource resolves a path relative to this class's package unless it begins with
	    // a slash, and returns null when the resource is not on the classpath.
	    return this.getClass().getResource(InformacaoSeguro.ofuscado(""));
	}

}
