/*
 * Maps four menu codes to cost-centre windows: 1339 opens the work-with window CentroCustoWW, 1337
 * the configuration transaction, 1338 the short-code transaction and 439 the report view. The
 * chosen window, or null for any other code, goes to the interface's getChamadaMenu. The class
 * identifies itself as Funcionalidade.CENTRO_CUSTO and leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CentroCustoWW;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CodigoReduzidoCentroCustoTransacao;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.ConfiguracaoCentroCustoTransacao;
import br.telnerio.desktop.modulo.financeiro.relatorio.CentroCustoRelatorioView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeCentroCustoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // Typed as Janela so one variable can hold a work-with window, either transaction or the
        // report view.
        Janela janela = null;
        switch (programa) {
            case 1339:
                janela = new CentroCustoWW();
                break;
            case 1337:
                janela = new ConfiguracaoCentroCustoTransacao();
                break;
            case 1338:
                janela = new CodigoReduzidoCentroCustoTransacao();
                break;
            case 439:
                janela = new CentroCustoRelatorioView();
                break;
            default:
                janela = null;
                break;
        }
        // For example, code 1338 passes a CodigoReduzidoCentroCustoTransacao, while 1340 passes
        // null.
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> listaPatchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CENTRO_CUSTO;
    }
}
