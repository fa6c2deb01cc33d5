/*
 * Maps the single menu code 1000017 to a new BandeiraCartaoWW window and passes it to the
 * interface's getChamadaMenu; every other code passes null instead. The class identifies itself as
 * Funcionalidade.BANDEIRA_CARTAO and does nothing with the patch list it is given.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.pdv.ww.BandeiraCartaoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeBandeiraCartaoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // A fresh window is built on each matching call, so no window instance is shared between
        // menu openings.
        BandeiraCartaoWW janela = null;
        switch (programa) {
            case 1000017:
                janela = new BandeiraCartaoWW();
                break;
            default:
                janela = null;
                break;
        }
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.BANDEIRA_CARTAO;
    }
}
