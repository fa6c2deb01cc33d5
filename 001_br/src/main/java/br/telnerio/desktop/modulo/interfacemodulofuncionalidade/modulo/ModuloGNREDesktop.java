/*
 * Maps two GNRE functionality codes to new desktop windows wrapped through getChamadaMenu, adds no
 * patches, and reports Modulo.GNRE.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.gnre.ww.GeracaoGnreWW;
import br.telnerio.desktop.modulo.gnre.ww.ParametrosGnreTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloGNREDesktop implements InterfaceModuloDesktop {

    /**
     * Code 536 opens GeracaoGnreWW. Code 1000019 opens ParametrosGnreTransacao with the id of the
     * filial held by the Contexto singleton, so that lookup needs a filial to be set there. If
     * getFilial() returns null, the call throws NullPointerException before any window exists. Any
     * other code passes a null window to getChamadaMenu.
     */
    @Override
    public ChamadaMenu getPrograma(int codFuncionalidade) throws UnicoMensagemUsuarioException {
        Janela programa = null;
        switch (codFuncionalidade) {
            case 536:
                programa = new GeracaoGnreWW();
                break;
            case 1000019:
                programa = new ParametrosGnreTransacao(Contexto.getInstance().getFilial().getId());
                break;
            default:
                break;
        }

        return getChamadaMenu(codFuncionalidade, programa, null);
    }

    /**
     * Has an empty body, so the caller's list comes back unchanged.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Modulo getModulo() {
        return Modulo.GNRE;
    }
}
