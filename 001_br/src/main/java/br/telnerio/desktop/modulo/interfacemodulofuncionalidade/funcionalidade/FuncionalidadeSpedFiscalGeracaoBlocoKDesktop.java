/*
 * Exposes the SPED fiscal block K generation window under program code 1121 and reports the
 * GERACAO_SPED_FISCAL_BLOCO_K feature, delegating the menu call to getChamadaMenu from the
 * interface.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sped.fiscal.GeracaoSpedFiscalBlocoKView;

import java.util.List;

public class FuncionalidadeSpedFiscalGeracaoBlocoKDesktop
        implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Only 1121 builds a window here. For any other code, such as 1116, getChamadaMenu below
        // receives null as the window.
        switch (codigoPrograma) {
            case 1121:
                return getChamadaMenu(codigoPrograma, new GeracaoSpedFiscalBlocoKView(), null);
        }

        return getChamadaMenu(codigoPrograma, null, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GERACAO_SPED_FISCAL_BLOCO_K;
    }

}
