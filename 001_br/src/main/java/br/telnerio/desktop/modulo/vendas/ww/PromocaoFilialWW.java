/*
 * Lists the branch links of one promotion: the grid is filtered by idPromocao at construction, and
 * each new or edit action opens a PromocaoFilialTransacao carrying the same id so saved links stay
 * attached to that promotion.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class PromocaoFilialWW extends JanelaTrabalharCom<PromocaoFilialRN> {

    private Long idPromocao;

    public PromocaoFilialWW(Long idPromocao) {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        this.idPromocao = idPromocao;
        this.getTablePanel().setGridControler(PromocaoFilialRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idPromocao));
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new PromocaoFilialTransacao(getId(), UnicoFocusTracker.IIiiIiiiiIIii(""), idPromocao);
    }
}
