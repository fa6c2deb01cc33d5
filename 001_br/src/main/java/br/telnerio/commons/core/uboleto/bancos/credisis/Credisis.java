/*
 * Describes the Credisis bank to the boleto layer. Wallets are listed and looked up through the
 * CarteirasCredisis enumeration, and the name, number and logo path come from helper calls.
 */
package br.telnerio.commons.core.uboleto.bancos.credisis;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.net.URL;

public class Credisis extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasCredisis.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira)
			throws UnicoMensagemUsuarioException {
		return CarteirasCredisis.getPorNome(nomeCarteira);
	}

	@Override
	public String getNomeBancoFormatado() {
		return OperacaoFitaCaixa.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return ShipayResponse.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return "";
	}

	@Override
	public URL getImage() {
		return getClass().getResource(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
	}

}
