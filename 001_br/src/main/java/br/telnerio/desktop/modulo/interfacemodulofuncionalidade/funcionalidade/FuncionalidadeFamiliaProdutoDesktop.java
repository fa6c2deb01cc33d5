/*
 * Resolves the product family feature's menu codes to windows, 1336 to FamiliaProdutoWW and
 * 1000090 to ListaProdutoWW, forwards the result to getChamadaMenu, registers no patches and
 * reports Funcionalidade.FAMILIA_PRODUTO.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.FamiliaProdutoWW;
import br.telnerio.desktop.modulo.produto.ww.ListaProdutoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeFamiliaProdutoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Declared as Janela so both window classes can be held; null remains for unmatched codes.
        Janela janela = null;

        // Each case ends in break, so code 1336 creates only a FamiliaProdutoWW and never falls
        // through into the ListaProdutoWW case.
        switch (codigoPrograma) {
            case 1336:
                janela = new FamiliaProdutoWW();
                break;
            case 1000090:
                janela = new ListaProdutoWW();
                break;
        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patch) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FAMILIA_PRODUTO;
    }

}
