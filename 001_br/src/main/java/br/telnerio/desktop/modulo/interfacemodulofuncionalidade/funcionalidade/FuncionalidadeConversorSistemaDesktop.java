/*
 * Maps menu code 1387 to a new ImportacaoSistemaTransacao and passes it to the interface's
 * getChamadaMenu, or passes null for any other code. The class identifies itself as
 * Funcionalidade.CONVERSOR_SISTEMAS and leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.importacao.ww.ImportacaoSistemaTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeConversorSistemaDesktop implements InterfaceFuncionalidadeDesktop {
    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        ImportacaoSistemaTransacao janelaTransacao = null;
        switch (programa) {
            case 1387:
                janelaTransacao = new ImportacaoSistemaTransacao();
                break;            
            // Default is the last case, so no break is needed; control reaches the return with
            // null.
            default:
                janelaTransacao = null;
        }
        return getChamadaMenu(programa, janelaTransacao, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchModel) {}

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CONVERSOR_SISTEMAS;
    } 
}
