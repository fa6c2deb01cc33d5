/*
 * Opens the variation template window for program code 47 and reports the VARIACAO feature,
 * passing the window to getChamadaMenu, which comes from the interface.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.VariacaoTemplateWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

/**
 * The explicit extends Object changes nothing, since every Java class already extends Object.
 */
public class FuncionalidadeVariacaoDesktop extends Object
        implements InterfaceFuncionalidadeDesktop {

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.VARIACAO;
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma)
            throws UnicoMensagemUsuarioException {
        // Stays null for any code other than 47, and that null is what getChamadaMenu receives
        // below.
        Janela janela = null;
        switch (codigoPrograma) {
            case 47:
                janela = new VariacaoTemplateWW();
                break;

        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

}
