/*
 * Plugs Unicred into the Banco contract. It delegates carteira listing and lookup to
 * CarteirasUnicred and takes the number, name and logo path from static helper calls.
 */
package br.telnerio.commons.core.uboleto.bancos.unicred;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.domain.pojo.Consignacao;

import java.net.URL;

public class Unicred extends Banco {

    @Override
    public CarteiraDisponivel[] getCarteiras() {
	return CarteirasUnicred.values();
    }

    @Override
    public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException {
	return CarteirasUnicred.getPorNome(nomeCarteira);
    }

    @Override
    public String getNumeroBancoFormatado() {
	return Consignacao.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeBancoFormatado() {
	return InformacaoCFECanc.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getDigitoBancoFormatado() {
	// With an empty digit, Banco.getNumeroBancoComDigitoFormatado yields the number followed by a
	// bare "-".
	return "";
    }

    @Override
    public URL getImage() {
	// Same Class.getResource rule as the other banks: the path is relative to this class's
	// package, and the result is null when nothing is found.
	return getClass().getResource(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
    }

}
