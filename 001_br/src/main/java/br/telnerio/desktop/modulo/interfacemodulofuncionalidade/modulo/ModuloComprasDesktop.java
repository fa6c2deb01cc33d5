/*
 * Maps the purchasing module's program codes to windows for purchase orders, requisitions,
 * quotations, purchase suggestions, stock-for-purchase and ABC curve reports, and a print-model
 * editor. getPrograma creates a new Janela for the matched code and passes it on to
 * getChamadaMenu. carregarPatchs adds nothing, and getModulo reports Modulo.COMPRAS.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.modulo.compras.relatorio.CotacoesCompraRelatorioView;
import br.telnerio.desktop.modulo.compras.relatorio.PedidoCompraRelatorioView;
import br.telnerio.desktop.modulo.compras.ww.CotacaoCompraWW;
import br.telnerio.desktop.modulo.compras.ww.GestaoCompras;
import br.telnerio.desktop.modulo.compras.ww.PedidoCompraWW;
import br.telnerio.desktop.modulo.compras.ww.RequisicaoCompraWW;
import br.telnerio.desktop.modulo.estoque.relatorio.EstoqueParaComprasView;
import br.telnerio.desktop.modulo.estoque.relatorio.SugestaoComprasView;
import br.telnerio.desktop.modulo.vendas.relatorio.CurvaABCComprasView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloComprasDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoPrograma) {
            case 702:
                janela = new PedidoCompraWW();
                break;
            case 703:
                janela = new RequisicaoCompraWW();
                break;
            case 309:
                janela = new SugestaoComprasView();
                break;
            case 1368:
                janela = new CurvaABCComprasView();
                break;
            case 315:
                janela = new EstoqueParaComprasView();
                break;
            case 48:
                // Code 48 reuses the generic ModeloImpressaoWW window, built with the
                // PEDIDO_COMPRA model type, instead of a purchasing-specific class.
                janela = new ModeloImpressaoWW(TipoModelo.PEDIDO_COMPRA);
                break;
            case 705:
                janela = new CotacoesCompraRelatorioView();
                break;
            case 1837:
                janela = new PedidoCompraRelatorioView();
                break;
             // Codes 1314 and 1479 open the quotation and purchase-management windows; their extra
             // indentation does not change the switch.
             case 1314:
                janela = new CotacaoCompraWW();
                break;
             case 1479:
                janela = new GestaoCompras();
                break;
            default:
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Modulo getModulo() {
        return Modulo.COMPRAS;
    }
}
