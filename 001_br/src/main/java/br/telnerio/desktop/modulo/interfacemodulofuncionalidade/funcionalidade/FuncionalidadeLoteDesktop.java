/*
 * Maps menu program code 1344 to a new PosicaoLoteRelatorioView and passes it to getChamadaMenu
 * with the code. It registers no patches and always reports the LOTE feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.inventarioestoque.relatorio.PosicaoLoteRelatorioView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeLoteDesktop implements InterfaceFuncionalidadeDesktop {
    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {

        PosicaoLoteRelatorioView posicaoLoteRV = null;

        // Only 1344 builds the report view. Any other code keeps posicaoLoteRV null when it is
        // passed on.
        switch (programa) {
            case 1344 :
                    posicaoLoteRV = new PosicaoLoteRelatorioView();
                break;
        }

        return getChamadaMenu(programa, posicaoLoteRV, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LOTE;
    }
}
