/*
 * Plugs Sicredi into the Banco contract. Carteira listing and lookup go to CarteirasSicredi, and
 * the number, name, digit and logo path come from static helper calls.
 * Banco.getNumeroBancoComDigitoFormatado joins the number and digit returned here.
 */
package br.telnerio.commons.core.uboleto.bancos.sicredi;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.net.URL;

public class Sicredi extends Banco {

    @Override
    public CarteiraDisponivel[] getCarteiras() {
	// Returns the array from CarteirasSicredi.values() as it comes.
	return CarteirasSicredi.values();
    }

    @Override
    public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException {
	// Name resolution, and any UnicoMensagemUsuarioException for it, come from
	// CarteirasSicredi.getPorNome.
	return CarteirasSicredi.getPorNome(nomeCarteira);
    }

    @Override
    public String getNumeroBancoFormatado() {
	return ProtestoItau.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeBancoFormatado() {
	return ListaIDWrapper.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getDigitoBancoFormatado() {
	return ListaIDWrapper.IiIIiiiiiiIiiI("");
    }

    @Override
    public URL getImage() {
	// Class.getResource resolves a path without a leading slash against this class's package and
	// returns null when the resource is absent.
	return getClass().getResource(ProtestoItau.IiIIiiiiiiIiiI(""));
    }

}
