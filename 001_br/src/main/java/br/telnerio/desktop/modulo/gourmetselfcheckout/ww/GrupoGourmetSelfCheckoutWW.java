/*
 * List window for self-checkout gourmet groups. It binds the group business-rule singleton, builds
 * its layout, and creates a GrupoGourmetSelfCheckoutTransacao that shares this window's id
 * whenever a child edit window is needed.
 */
package br.telnerio.desktop.modulo.gourmetselfcheckout.ww;

import br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio.GrupoGourmetSelfCheckoutRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoGourmetSelfCheckoutWW extends JanelaTrabalharCom<GrupoGourmetSelfCheckoutRN> {


    public GrupoGourmetSelfCheckoutWW() {
        super(null, NfseManagerView.IIiiIiiiiIIii(""));
        setRegraNegocio(GrupoGourmetSelfCheckoutRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }


    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each call creates a new transaction window, so no edit state carries over from one
        // opening to the next.
        return new GrupoGourmetSelfCheckoutTransacao(getId(), GradeManager.IIiiIiiiiIIii(""));
    }


}
