/*
 * A list window for LancamentosGerais records, bound to the LancamentosGeraisRN singleton. Its
 * child transaction is LancamentosGeraisTransacao.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.LancamentosGeraisRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.view.ImplantarHashPafNfce;

public class LancamentosGeraisWW extends JanelaTrabalharCom<LancamentosGeraisRN> {

    public LancamentosGeraisWW() {
        super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        setRegraNegocio(LancamentosGeraisRN.getInstance());
        montaJanela();
        setColunaDescricao(ProcessoManager.IIiiIiiiiIIii(""));
    }
    
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child form gets this window's id, so it is linked to the list that opened it.
        return new LancamentosGeraisTransacao(getId(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
    }
}
