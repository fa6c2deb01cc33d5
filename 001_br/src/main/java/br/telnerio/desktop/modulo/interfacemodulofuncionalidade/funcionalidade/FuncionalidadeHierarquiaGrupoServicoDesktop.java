/*
 * Resolves menu program code 1000068 to a new HierarquiaGrupoServicoWW, passes it to
 * getChamadaMenu and adds no patches; getFuncionalidade reports Funcionalidade.GRUPO_SERVICO,
 * which is the value that identifies this class.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.HierarquiaGrupoServicoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeHierarquiaGrupoServicoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        HierarquiaGrupoServicoWW janela = null;

        // Any code but 1000068, such as 1000069, leaves janela null.
        switch (codigoPrograma) {
            case 1000068:
                janela = new HierarquiaGrupoServicoWW();
                break;
        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    /**
     * Leaves the supplied patch list untouched.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patch) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GRUPO_SERVICO;
    }
}
