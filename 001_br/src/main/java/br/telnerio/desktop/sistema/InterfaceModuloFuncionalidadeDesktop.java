/*
 * Contract for desktop modules and features: look up a menu call by program id, load patches and
 * report whether it is active. The default getChamadaMenu wraps a window or, failing that, an
 * action in a ChamadaMenu.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.util.List;

import javax.swing.Action;

public interface InterfaceModuloFuncionalidadeDesktop {

    public ChamadaMenu getPrograma(int idPrograma) throws UnicoMensagemUsuarioException;

    public void carregarPatchs(List<PatchModel> patchs);

    public boolean isAtivo();

    /**
     * A non-null janela takes precedence over action. The window is tagged with idPrograma and set
     * to view-only when the context's permission for that id is APENAS_VISUALIZAR. If both are
     * null, the result is null.
     */
    default ChamadaMenu getChamadaMenu(int idPrograma, Janela janela, Action action) {
        ChamadaMenu chamadaMenu = null;

        if (janela != null) {
            chamadaMenu = new ChamadaMenu(janela);
            janela.setIdPrograma(idPrograma);

            if (janela instanceof JanelaRelatorio2)
                janela.setApenasVisualizar((Contexto.getInstance().getPermissao(idPrograma) == TipoPermissao.APENAS_VISUALIZAR ? true : false));
            else
                janela.setApenasVisualizar((Contexto.getInstance().getPermissao(idPrograma) == TipoPermissao.APENAS_VISUALIZAR ? true : false));
        } else if (action != null)
            chamadaMenu = new ChamadaMenu(action);

        return chamadaMenu;
    }

}
