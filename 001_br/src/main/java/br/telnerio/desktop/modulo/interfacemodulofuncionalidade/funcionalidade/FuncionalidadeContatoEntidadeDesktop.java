/*
 * Maps menu code 1209 to a new TipoContatoWW window and passes it to the interface's
 * getChamadaMenu; every other code passes null. The class identifies itself as
 * Funcionalidade.CONTATOS_ENTIDADE and leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.crm.ww.TipoContatoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeContatoEntidadeDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        TipoContatoWW janela = null;
        switch (programa) {
            case 1209:
                janela = new TipoContatoWW();
                break;
            default:
                janela = null;
                break;
        }
        // For code 1209 the new window is passed on; for any other code, such as 1210, janela is
        // still null here.
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> listaPatchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CONTATOS_ENTIDADE;
    }

}
