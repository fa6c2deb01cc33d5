/*
 * A list window over states, with the include and delete buttons hidden. Its grid comes from
 * EstadoRN for the current session. Opening a row creates a VersaoPafEstadoTransacao, which edits
 * that state's VersaoPafEstado records.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.VersaoPafEstadoRN;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class VersaoPafEstadoWW extends JanelaTrabalharCom<VersaoPafEstadoRN> {

    public VersaoPafEstadoWW() {
        super(null, ExportarTabelasDispositivoExternoMain.decodificar(""));
        getTablePanel().setGridControler(EstadoRN.getInstance().getGridVersaoPafEstado(Contexto.getInstance().getSessao()));
        // Both buttons are hidden, because 3 & 4 and 5 >> 3 both evaluate to 0.
        setBtnExcluirVisible((3 & 4) != 0);
        setBtnIncluirVisible(5 >> 3 != 0);
        // Called after the grid and button visibility are set, so the window is assembled with
        // them.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction receives this window's getId() as its path argument.
        return new VersaoPafEstadoTransacao(getId(), SwingExceptionHandler.decodificar(""));
    }
}
