/*
 * Maps menu code 1000082 to a new GrupoEntregaWW window and passes it to the interface's
 * getChamadaMenu, or passes null for any other code. The class identifies itself as
 * Funcionalidade.COMPROVANTE_ENTREGA and leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.GrupoEntregaWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeComprovanteEntregaDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        GrupoEntregaWW janela = null;
        switch (programa) {
            case 1000082:
                janela = new GrupoEntregaWW();
                break;
            default:
                janela = null;
                break;
        }
        // For code 1000082 the new window is passed on; for any other code, such as 1000081,
        // janela is still null here.
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> listaPatchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.COMPROVANTE_ENTREGA;
    }
}
