/*
 * Presents HSBC as a Banco: the wallet listing returns CarteirasHSBC.values(), lookup by name goes
 * to CarteirasHSBC.getPorNome, and the formatted name, number and digit strings and the image path
 * come from helper calls.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import java.net.URL;

public class HSBC extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasHSBC.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira)	throws UnicoMensagemUsuarioException {
		return CarteirasHSBC.getPorNome(nomeCarteira);
	}

	@Override
	public String getNomeBancoFormatado() {
		return Collector.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return DadosOperacaoCiot.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return Collector.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getImage() {
		// The path is resolved against this class's location on the classpath; getResource returns
		// null when nothing is found there.
		return getClass().getResource(
				DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
	}

}
