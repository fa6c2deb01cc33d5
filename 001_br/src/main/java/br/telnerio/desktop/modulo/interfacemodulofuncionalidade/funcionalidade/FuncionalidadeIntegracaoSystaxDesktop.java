/*
 * Turns a menu program code for the Systax integration into a window: 1375 builds SystaxProdutoWW
 * and 1376 builds SystaxConfiguracaoTransacao. The result is handed to getChamadaMenu with the
 * code and a null third argument. No patches are registered, and the reported feature is always
 * INTEGRACAO_SYSTAX.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaosystax.ww.SystaxConfiguracaoTransacao;
import br.telnerio.desktop.modulo.integracao.integracaosystax.ww.SystaxProdutoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeIntegracaoSystaxDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        // With no default branch, any other code (1377, for example) leaves janela null when it
        // reaches getChamadaMenu.
        switch (programa) {
            case 1375:
                janela = new SystaxProdutoWW();
                break;
            case 1376:
                janela = new SystaxConfiguracaoTransacao();
                break;
        }
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_SYSTAX;
    }
}
