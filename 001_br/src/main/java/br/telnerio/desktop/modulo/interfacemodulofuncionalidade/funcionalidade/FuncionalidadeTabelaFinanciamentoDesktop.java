/*
 * Opens the financing table window for program code 72 and reports the TABELA_FINANCIAMENTO
 * feature, handing the window to getChamadaMenu from the interface.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.pdv.ww.TabelaFinanciamentoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeTabelaFinanciamentoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Null unless the code is 72. The null is passed on unchanged, so getChamadaMenu decides
        // what an unmatched code leads to.
        Janela janela = null;
        switch (codigoPrograma) {
            case 72:
                janela = new TabelaFinanciamentoWW();
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TABELA_FINANCIAMENTO;
    }
}
