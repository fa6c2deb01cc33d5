/*
 * Maps menu program codes to this feature's windows. getPrograma builds an export-tables
 * transaction for code 520 or an import-tables transaction for code 521, then passes that window
 * to the interface's getChamadaMenu; any other code passes null. getFuncionalidade ties the class
 * to Funcionalidade.APOGEUS, carregarPatchs leaves the patch list untouched, and isAtivo reports
 * the feature as inactive.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoTransacao;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ImportarTabelasDispositivoExternoTransacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class FuncionalidadeApogeusDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // Stays null unless a case matches, so for a code such as 522 getChamadaMenu receives a
        // null window.
        JanelaTransacao janelaTransacao = null;
        switch (programa) {
            case 520:
                // Both transactions get null as their first argument; the second argument comes
                // from a static call on another class, made anew each time the program is
                // requested.
                janelaTransacao = new ExportarTabelasDispositivoExternoTransacao(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                break;
            case 521:
                janelaTransacao = new ImportarTabelasDispositivoExternoTransacao(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
                break;
            default:
                janelaTransacao = null;
        }
        return getChamadaMenu(programa, janelaTransacao, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchModel) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.APOGEUS;
    }

    /***
     * true = funcionalidade de produto está ativa
     * */
    @Override
    public boolean isAtivo() {
        // Always false, so by the convention stated above this feature reports itself as not
        // active.
        return false;
    }
}
