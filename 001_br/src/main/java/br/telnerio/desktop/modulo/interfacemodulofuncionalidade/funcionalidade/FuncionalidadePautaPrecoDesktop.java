/*
 * Resolves menu program code 41 to a new PautaPrecoView and passes it to getChamadaMenu with the
 * code. It registers no patches and always reports the PAUTA_PRECO feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.preco.relatorio.PautaPrecoView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadePautaPrecoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {

        // Has no initializer, so the default branch's null assignment is what lets the return
        // statement read it. Any code other than 41 yields a null window.
        PautaPrecoView pautaPrecoView;

        switch (programa) {
            case 41 :
                pautaPrecoView = new PautaPrecoView();
                break;
            default: pautaPrecoView = null;
        }

        return getChamadaMenu(programa, pautaPrecoView, null);
    }

    /**
     * Carrega os patchs da funcionalidade Pauta de Preço desktop
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PAUTA_PRECO;
    }
}
