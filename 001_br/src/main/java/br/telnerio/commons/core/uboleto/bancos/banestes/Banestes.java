/*
 * Registers the Banestes bank with the boleto framework by extending Banco. Listing carteiras and
 * looking one up by name both go to CarteirasBanestes, and the bank name, number and logo come
 * from fixed values.
 */
package br.telnerio.commons.core.uboleto.bancos.banestes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.net.URL;

public class Banestes extends Banco {

    @Override
    public CarteiraDisponivel[] getCarteiras() {
        return CarteirasBanestes.values();
    }

    @Override
    public Carteira getCarteiraPorNome(String s) throws UnicoMensagemUsuarioException {
        // A lookup failure reaches the caller as the UnicoMensagemUsuarioException thrown by
        // CarteirasBanestes.getPorNome.
        return CarteirasBanestes.getPorNome(s);
    }

    @Override
    public String getNomeBancoFormatado() {
        return CfopIMendes.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNumeroBancoFormatado() {
        return AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getDigitoBancoFormatado() {
        return "";
    }

    @Override
    public URL getImage() {
        // The resource name comes from the same helper call as getNomeBancoFormatado.
        // Class.getResource resolves a name without a leading slash against this class's package
        // and returns null when nothing matches.
        return this.getClass().getResource(CfopIMendes.IiIIiiiiiiIiiI(""));
    }


}
