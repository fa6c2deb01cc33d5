/*
 * Opens the scheduled task window for program code 1316 and reports the TAREFAS_AGENDADAS feature,
 * passing the window to getChamadaMenu from the interface.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.ferramentas.ww.TarefaWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeTarefaAgendadaDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Any code other than 1316 leaves this null, and it goes to getChamadaMenu as is.
        Janela janela = null;
        switch (codigoPrograma) {
            case 1316:
                // A new window is built on each call, with false as its constructor argument.
                janela = new TarefaWW(false);
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TAREFAS_AGENDADAS;
    }
}
