/*
 * A Unicred carteira that passes three helper-built strings and a true flag (3 >> 1 is 1) to
 * AbstractCarteiraUnicred and reports its billing as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.unicred;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

public class CarteiraUnicred21Simples extends AbstractCarteiraUnicred {

    public CarteiraUnicred21Simples() {
	super(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""),
		InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);
    }

    @Override
    public boolean isCobrancaRegistrada() {
	// 3 & 5 is 1, so this always returns true.
	return (3 & 5) != 0;
    }

}
