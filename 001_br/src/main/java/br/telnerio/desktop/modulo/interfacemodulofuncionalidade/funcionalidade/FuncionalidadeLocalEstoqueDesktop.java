/*
 * Maps menu program code 66 to a new LocalEstoqueWW window and passes it to getChamadaMenu. It
 * registers no patches and always reports the LOCAL_ESTOQUE feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.estoque.ww.LocalEstoqueWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeLocalEstoqueDesktop implements InterfaceFuncionalidadeDesktop {
    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {

        LocalEstoqueWW localWW = null;

        // Only 66 is handled. Any other code leaves localWW at its null initial value, and that
        // null is passed on as the window.
        switch (programa) {
            case 66 :
                    localWW = new LocalEstoqueWW();
                break;
        }

        return getChamadaMenu(programa, localWW, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {}

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LOCAL_ESTOQUE;
    }
}
