/*
 * Describes the Daycoval bank to the boleto layer. CarteirasDaycoval supplies the wallet list and
 * name lookup, OrderResult supplies the display name and logo path, and ItemConsultaLoteResponse
 * supplies the bank number.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

import evlarix.integracao.abrahao.json.OrderResult;

public class Daycoval extends Banco {
	
	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasDaycoval.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira)
			throws UnicoMensagemUsuarioException {
		return CarteirasDaycoval.getPorNome(nomeCarteira);
	}

	@Override
	public String getNomeBancoFormatado() {
		return OrderResult.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return ItemConsultaLoteResponse.IiIIiiiiiiIiiI("");
	}

	// NOP daycoval n tem digito verificador
	@Override
	public String getDigitoBancoFormatado() {//nop
		// Callers get null here, not the empty string the other banks return, so any code that
		// builds strings from this value must check for null.
		return null;
	}

	@Override
	public URL getImage() {
		return getClass().getResource(OrderResult.IiIIiiiiiiIiiI(""));
	}
}
