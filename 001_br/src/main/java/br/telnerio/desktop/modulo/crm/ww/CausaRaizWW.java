/*
 * Opens the work-with window for CausaRaiz records. It binds the shared CausaRaizRN instance
 * before montaJanela builds the window, and it opens a CausaRaizTransacao for each child
 * transaction.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.CausaRaizRN;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CausaRaizWW extends JanelaTrabalharCom<CausaRaizRN> {

    public static final long serialVersionUID = -3975026530182666862L;

    public CausaRaizWW() {
        super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        setRegraNegocio(CausaRaizRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // A new CausaRaizTransacao is built on every call and carries this window's id.
        return new CausaRaizTransacao(getId(), GerenciadorTarefas.IIiiIiiiiIIii(""));
    }

}
