/*
 * Resolves the cost and price management feature's nine menu program codes to windows and passes
 * the chosen one to getChamadaMenu, adding no patches and reporting
 * Funcionalidade.GESTAO_CUSTO_PRECO. The codes form three groups: 150 to 153 open views from the
 * vendas.relatorio package, 1100001 to 1100004 open cost and price windows, and 1480 opens
 * GrupoPrecificacaoWW.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.AnaliseGestaoCustoPrecoJanela;
import br.telnerio.desktop.modulo.produto.ww.CustoAliquotaCredPresumidoPEWW;
import br.telnerio.desktop.modulo.produto.ww.GestaoCustoPrecoJanela;
import br.telnerio.desktop.modulo.produto.ww.GrupoPrecificacaoWW;
import br.telnerio.desktop.modulo.produto.ww.PrecoProdutoViewFactory;
import br.telnerio.desktop.modulo.vendas.relatorio.AnaliseComportamentoGestaoView;
import br.telnerio.desktop.modulo.vendas.relatorio.ProgressaoVendasDiariaGestaoView;
import br.telnerio.desktop.modulo.vendas.relatorio.RankingVendasLucratividadeGestaoView;
import br.telnerio.desktop.modulo.vendas.relatorio.VendaCompraPorGrupoView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeGestaoCustoPrecoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Typed as Janela so the constructed windows and the factory result below can all be
        // stored; it stays null for codes outside the nine cases, such as 154.
        Janela janela = null;

        switch (codigoPrograma) {
            case 150:
                janela = new RankingVendasLucratividadeGestaoView();
                break;
            case 151:
                janela = new VendaCompraPorGrupoView();
                break;
            case 152:
                janela = new ProgressaoVendasDiariaGestaoView();
                break;
            case 153:
                janela = new AnaliseComportamentoGestaoView();
                break;
            case 1100001:
                janela = new GestaoCustoPrecoJanela(null);
                break;
            case 1100002:
                janela = new AnaliseGestaoCustoPrecoJanela();
                break;
            case 1100003:
                // Unlike the other cases, this window comes from a static factory method called
                // with three null arguments rather than from a constructor, and its result must be
                // assignable to Janela.
                janela = PrecoProdutoViewFactory.getJanelaTransacaoReajuste( null, null, null);
                break;
            case 1100004:
                janela = new CustoAliquotaCredPresumidoPEWW();
                break;
            // Case order does not matter here: every case breaks, so 1480, listed after the
            // 1100000 range, still matches only itself.
            case 1480:
                janela= new GrupoPrecificacaoWW();  
                break;



        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patch) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GESTAO_CUSTO_PRECO;
    }
}
