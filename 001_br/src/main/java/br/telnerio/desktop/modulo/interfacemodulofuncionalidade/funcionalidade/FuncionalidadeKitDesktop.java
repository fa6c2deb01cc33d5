/*
 * Resolves menu program code 121 to a new VendasDeKitView and passes it with the code to
 * getChamadaMenu. It contributes no patches and always identifies itself as the KIT feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.vendas.relatorio.VendasDeKitView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeKitDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // Stays null for every code except 121, because the switch has no default branch.
        VendasDeKitView vendasDeKitV = null;
        switch (programa) {
            case 121 :
                vendasDeKitV = new VendasDeKitView();
                break;
        }
        return getChamadaMenu(programa, vendasDeKitV, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.KIT;
    }
}
