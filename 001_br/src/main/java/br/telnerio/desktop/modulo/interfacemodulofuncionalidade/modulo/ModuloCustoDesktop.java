/*
 * Maps the cost module's program codes to the daily average cost window, its report and the
 * average-cost calculation scheduling window, and reports Modulo.CUSTO. carregarPatchs registers
 * one patch that is tied to a specific license product.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.custo.relatorio.CustoMedioDiarioRelatorioView;
import br.telnerio.desktop.modulo.custo.ww.CustoMedioDiarioWW;
import br.telnerio.desktop.modulo.vendas.ww.AgendamentoCalculoCustoMedioTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.util.List;

public class ModuloCustoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoPrograma) {
            case 1321:
                janela = new CustoMedioDiarioWW();
                break;
            case 1319:
                janela = new CustoMedioDiarioRelatorioView();
                break;
            case 1389:
                janela = new AgendamentoCalculoCustoMedioTransacao();
                break;
            default:
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
        // The single patch carries an ActionAjusteCustoNotaFiscalEntrada instance and lists
        // ProdutoLicenca.GNIO. This differs from the empty ProdutoLicenca arrays passed by the
        // commission and DIA modules.
        patchs.add(new PatchModel(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), new ActionAjusteCustoNotaFiscalEntrada(), new ProdutoLicenca[]{ProdutoLicenca.GNIO}));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.CUSTO;
    }
}
