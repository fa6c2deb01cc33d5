/*
 * Maps menu program code 1318 to a new PeriodoContabilWW and passes it, with the code, to
 * getChamadaMenu. It adds no patches and always reports the PERIODO_CONTABIL feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.contabilidade.ww.PeriodoContabilWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadePeriodoContabilDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        PeriodoContabilWW periodoContabilWW = null;
        // Only 1318 is handled. Any other code reaches getChamadaMenu with periodoContabilWW still
        // null.
        switch (programa) {
            case 1318:
                periodoContabilWW = new PeriodoContabilWW();
                break;
        }
        return getChamadaMenu(programa, periodoContabilWW, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PERIODO_CONTABIL;
    }
}
