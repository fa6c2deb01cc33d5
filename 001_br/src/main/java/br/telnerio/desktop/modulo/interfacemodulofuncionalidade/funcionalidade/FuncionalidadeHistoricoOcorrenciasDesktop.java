/*
 * Resolves menu program code 42 to a new TipoHistoricoContatoWW for the occurrence history
 * feature, passes it to getChamadaMenu, adds no patches and reports
 * Funcionalidade.HISTORICO_OCORRENCIAS_ENTIDADE.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.entidade.ww.TipoHistoricoContatoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeHistoricoOcorrenciasDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        TipoHistoricoContatoWW janela = null;

        // Only code 42 builds a window; any other value, for instance 43, sends null to
        // getChamadaMenu.
        switch (codigoPrograma) {
            case 42:
                janela = new TipoHistoricoContatoWW();
                break;
        }

        // UnicoMensagemUsuarioException is not caught in this method, so one raised during
        // construction or by getChamadaMenu goes straight to the caller.
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patch) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.HISTORICO_OCORRENCIAS_ENTIDADE;
    }
}
