/*
 * Maps menu program code 437 to a new NegociacaoFinanceiroWW and hands it with the code to
 * getChamadaMenu. It adds no patches and always reports the NEGOCIACAO feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.financeiro.ww.NegociacaoFinanceiroWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeNegociacaoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        NegociacaoFinanceiroWW negociacaoWW = null;
        // Only 437 creates a window. Other codes leave negociacaoWW null, and the call below still
        // happens.
        switch (programa) {
            case 437:
                negociacaoWW = new NegociacaoFinanceiroWW();
                break;
        }
        return getChamadaMenu(programa, negociacaoWW, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NEGOCIACAO;
    }
}
