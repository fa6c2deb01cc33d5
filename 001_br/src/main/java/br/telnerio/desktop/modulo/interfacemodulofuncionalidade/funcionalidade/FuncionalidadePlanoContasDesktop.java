/*
 * Resolves six menu program codes of the chart-of-accounts feature to windows sharing the Janela
 * type: one hierarchy window and five report views, two of them DRE variants. The chosen window,
 * or null for an unknown code, goes to getChamadaMenu with the code. No patches are registered,
 * and the reported feature is always PLANO_DE_CONTAS.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.financeiro.relatorio.BalanceteGerencialView;
import br.telnerio.desktop.modulo.financeiro.relatorio.PlanoContasView;
import br.telnerio.desktop.modulo.financeiro.relatorio.ResultadoOperacionalView;
import br.telnerio.desktop.modulo.financeiro.relatorio.dre.DREView;
import br.telnerio.desktop.modulo.financeiro.relatorio.dre.DREView2;
import br.telnerio.desktop.modulo.financeiro.ww.HierarquiaPlanoContasWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadePlanoContasDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {

        // Typed as Janela so that one variable can hold any of the six window classes chosen
        // below.
        Janela janela = null;

        // Cases match exact values and are not in numeric order. 441 builds DREView while 1474
        // builds DREView2, so adding a case needs a value not already used. Any code outside the
        // six leaves janela null.
        switch (programa) {
            case 14 : janela = new HierarquiaPlanoContasWW();
                break;
            case 418: janela = new BalanceteGerencialView();
                break;
            case 431: janela = new ResultadoOperacionalView();
                break;
            case 425: janela = new PlanoContasView();
                break;
            case 441: janela = new DREView();
                break;
            case 1474: janela = new DREView2();
                break;
        }

        // Called for every code, including unknown ones, where the window argument is null.
        return getChamadaMenu(programa, janela, null);
    }

    /**
     * Carrega os patchs da funcionalidade Plano de Contas desktop
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PLANO_DE_CONTAS;
    }
}
