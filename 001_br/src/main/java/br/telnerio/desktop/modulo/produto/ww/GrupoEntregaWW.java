/*
 * Browse window over GrupoEntregaRN records. The constructor sets the rules object, builds the
 * window with montaJanela and then sets the description column; criaTransacaoFilha supplies the
 * GrupoEntregaTransacao edit window.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.GrupoEntregaRN;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class GrupoEntregaWW extends JanelaTrabalharCom<GrupoEntregaRN> {

    public GrupoEntregaWW() {
        super(null, GeraHelpSet.IIiiIiiiiIIii(""));
        setRegraNegocio(GrupoEntregaRN.getInstance());
        montaJanela();
        this.setColunaDescricao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Builds a new transaction on every call, passing in this window's id from getId().
        return new GrupoEntregaTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""));
    }
    
}
