/*
 * Exposes the SPED fiscal accounting export window under program code 1116 and reports the
 * EXPORTACAO_SPED_FISCAL_CONTABILIDADE feature, delegating the menu call to getChamadaMenu from
 * the interface.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sped.fiscal.ExportacaoSpedFiscalContabilidadeView;

import java.util.List;

public class FuncionalidadeSpedFiscalContabilidadeDesktop
        implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Returns straight from the matching case instead of storing a window. Every other code
        // skips the switch and reaches the call below with a null window.
        switch (codigoPrograma) {
            case 1116:
                return getChamadaMenu(codigoPrograma, new ExportacaoSpedFiscalContabilidadeView(), null);
        }

        return getChamadaMenu(codigoPrograma, null, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EXPORTACAO_SPED_FISCAL_CONTABILIDADE;
    }

}
