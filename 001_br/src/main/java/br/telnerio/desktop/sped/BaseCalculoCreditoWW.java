/*
 * Work-with window listing BaseCalculoCredito records through the BaseCalculoCreditoRN singleton.
 * After montaJanela builds the window, it passes an empty string to setColunaDescricao.
 * criaTransacaoFilha creates a BaseCalculoCreditoTransacao carrying this window's id.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class BaseCalculoCreditoWW extends JanelaTrabalharCom<BaseCalculoCreditoRN> {

    public static final long serialVersionUID = 3437791738360029948L;

    public BaseCalculoCreditoWW() {
        super(null, NfseManagerView.IIiiIiiiiIIii(""));
        setRegraNegocio(BaseCalculoCreditoRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new BaseCalculoCreditoTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""));
    }
}
