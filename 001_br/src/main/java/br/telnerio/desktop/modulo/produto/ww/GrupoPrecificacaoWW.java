/*
 * Browse window over GrupoPrecificacaoRN records. The constructor sets the rules object, builds
 * the window with montaJanela and sets the description column; criaTransacaoFilha returns a
 * GrupoPrecificacaoTransacao for editing.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.GrupoPrecificacaoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoPrecificacaoWW extends JanelaTrabalharCom<GrupoPrecificacaoRN> {

    public GrupoPrecificacaoWW() {
        super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        setRegraNegocio(GrupoPrecificacaoRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }
        
    @Override
    protected JanelaTransacao<GrupoPrecificacaoView> criaTransacaoFilha() {
        // Returns a new transaction on each call, built with this window's id.
        return new GrupoPrecificacaoTransacao(getId(), FormUtil.IIiiIiiiiIIii(""));
    }

}
