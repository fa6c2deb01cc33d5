/*
 * Maps code 515 to a new RelatorioWW and passes it, with the code and a null third argument, to
 * getChamadaMenu. Any other code passes null instead. No patches are added, and the module
 * reported is Modulo.GERADOR_RELATORIO.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.geradorrelatorio.ww.RelatorioWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;

import java.util.List;

public class ModuloGeradorRelatorioDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codFuncionalidade) throws UnicoMensagemUsuarioException {
        // Typed as RelatorioWW, the only window class this switch can create.
        RelatorioWW programa = null;
        switch (codFuncionalidade) {
            case 515:
                programa = new RelatorioWW();
                break;

            default:
                break;
        }

        return getChamadaMenu(codFuncionalidade, programa, null);
    }

    /**
     * Adds nothing, so the caller's list is left as it was received.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Modulo getModulo() {
        return Modulo.GERADOR_RELATORIO;
    }
}
