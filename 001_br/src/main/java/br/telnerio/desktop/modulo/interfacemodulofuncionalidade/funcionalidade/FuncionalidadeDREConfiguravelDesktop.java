/*
 * Resolves the configurable DRE feature's menu program codes to windows, 445 to GrupoDREWW and
 * 1474 to DREView2, and hands the result to getChamadaMenu; no patches are registered and the
 * feature is reported as Funcionalidade.DRE_CONFIGURAVEL.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.financeiro.relatorio.dre.DREView2;
import br.telnerio.desktop.modulo.financeiro.ww.GrupoDREWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeDREConfiguravelDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Typed as Janela so either window class fits; it stays null when no case matches.
        Janela janela = null;

        switch (codigoPrograma) {
            case 445:
                janela = new GrupoDREWW();
                break;
            case 1474:
                janela = new DREView2();
                break;
        }

        // A fresh window is created on every matching call, and nothing is cached; for an unlisted
        // code such as 100, null is passed on unchanged.
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patch) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.DRE_CONFIGURAVEL;
    }

}
