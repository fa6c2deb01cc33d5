/*
 * Describes the Cresol bank to the boleto layer. CarteirasCresol supplies the wallet list and name
 * lookup, and helper calls supply the display name, bank number and logo path.
 */
package br.telnerio.commons.core.uboleto.bancos.cresol;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

import java.net.URL;

public class Cresol extends Banco {
	
	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteirasCresol.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException {
		return CarteirasCresol.getPorNome(nomeCarteira);
	}

	@Override
	public String getNomeBancoFormatado() {
		return InformacoesDPS.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return "";
	}

	@Override
	public URL getImage() {
		return getClass().getResource(InformacoesDPS.IiIIiiiiiiIiiI(""));
	}
}
