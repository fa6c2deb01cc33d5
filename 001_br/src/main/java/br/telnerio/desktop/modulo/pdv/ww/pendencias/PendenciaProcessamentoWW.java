/*
 * Browse window for PendenciaProcessamentoRN records. The grid comes from the rule for the current
 * session, the include and duplicate buttons are hidden, and opening a row creates a
 * PendenciaProcessamentoTransacao with this window's id.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PendenciaProcessamentoWW extends JanelaTrabalharCom<PendenciaProcessamentoRN> {

    public PendenciaProcessamentoWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        getTablePanel().setGridControler(PendenciaProcessamentoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));

        // as pendencias nascem do processamento das operacoes do PDV
        setBtnIncluirVisible(false);
        setBtnDuplicarVisible(false);

        // montaJanela comes last, after the grid, the description column and the button visibility
        // are set.
        montaJanela();
    }

    @Override
    protected JanelaTransacao<PendenciaProcessamentoView> criaTransacaoFilha() {
        return new PendenciaProcessamentoTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }

}
