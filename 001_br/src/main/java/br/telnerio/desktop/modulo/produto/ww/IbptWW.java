/*
 * Opens a list window over the IbptRN business rules: the constructor sets those rules, builds the
 * window, and sets an empty description column. Each child transaction it creates is an
 * IbptTransacao that receives this window's id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.IbptRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class IbptWW extends JanelaTrabalharCom<IbptRN> {

    public IbptWW() {
        super(null, NfeManagerView.IIiiIiiiiIIii(""));
        this.setRegraNegocio(IbptRN.getInstance());
        this.montaJanela();
        this.setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new IbptTransacao(this.getId(), WhatsAppEnvio.IIiiIiiiiIIii(""));
    }

}
