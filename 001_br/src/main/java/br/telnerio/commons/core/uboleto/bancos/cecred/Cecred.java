/*
 * Describes the Cecred bank to the boleto layer. Wallet listing and lookup go through the
 * CarteirasCecred enumeration, while the bank name, number and logo path come from helper calls.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;

import java.net.URL;

public class Cecred extends Banco {
	
	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasCecred.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira)
			throws UnicoMensagemUsuarioException {
		return CarteirasCecred.getPorNome(nomeCarteira);
	}

	@Override
	public String getNomeBancoFormatado() {
		return ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return WSUtils.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return "";
	}

	@Override
	public URL getImage() {
		return getClass().getResource(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
	}
	

}
