/*
 * Maps numeric program identifiers of the shipping module to the windows that serve them, and
 * reports which module this mapping belongs to. For each known id, getPrograma builds a new window
 * and passes it to getChamadaMenu with no separate action; that call's result is what the caller
 * receives. The module declares no patches, so carregarPatchs leaves the caller's list as it was.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.ecommerce.ww.transporte.ConfiguracaoEcommerceTransportadoraWW;
import br.telnerio.desktop.modulo.expedicao.relatorio.RequisicaoTransferenciaRelatorioView;
import br.telnerio.desktop.modulo.expedicao.relatorio.RetiradaRelatorioView;
import br.telnerio.desktop.modulo.expedicao.ww.CargaWW;
import br.telnerio.desktop.modulo.expedicao.ww.ClassificacaoRotaWW;
import br.telnerio.desktop.modulo.expedicao.ww.HistoricoEntregaWW;
import br.telnerio.desktop.modulo.expedicao.ww.MeioTransporteWW;
import br.telnerio.desktop.modulo.expedicao.ww.NotaTransferenciaCupomWW;
import br.telnerio.desktop.modulo.expedicao.ww.RequisicaoTransferenciaAtendimentoWW;
import br.telnerio.desktop.modulo.expedicao.ww.RequisicaoTransferenciaWW;
import br.telnerio.desktop.modulo.expedicao.ww.RetiradaWW;
import br.telnerio.desktop.modulo.expedicao.ww.RotaWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloExpedicaoDesktop implements InterfaceModuloDesktop {
    @Override
    public ChamadaMenu getPrograma(int idPrograma) throws UnicoMensagemUsuarioException {
        // Stays null for any id not listed below, and that null is what getChamadaMenu then
        // receives.
        Janela janela = null;
        // Every case constructs a fresh instance, so two calls for the same id do not share one
        // window object.
        switch (idPrograma) {
            case 219:
                janela = new RequisicaoTransferenciaWW();
                break;
            case 220:
                janela = new RequisicaoTransferenciaAtendimentoWW();
                break;
            case 1341:
                janela = new RotaWW();
                break;
            case 1489:
                janela = new ClassificacaoRotaWW();
                break;
            case 318:
                janela = new NotaTransferenciaCupomWW();
                break;
            case 317:
                janela = new CargaWW();
                break;
            case 137:
                janela = new MeioTransporteWW();
                break;
            case 136:
                janela = new HistoricoEntregaWW();
                break;
            case 1343:
                janela = new RetiradaWW();
                break;
            case 1413:
                janela = new RetiradaRelatorioView();
                break;
            case 1420:
                janela = new RequisicaoTransferenciaRelatorioView();
                break;
            case 1421:
                janela = new ConfiguracaoEcommerceTransportadoraWW();
                break;
            default:
                janela = null;
                break;
        }

        // The action argument is always null because each program here is a window. For example,
        // id 317 yields a new CargaWW that is handed over here.
        return getChamadaMenu(idPrograma, janela, null);
    }

    /**
     * The body is empty, so a call adds nothing and removes nothing from listaLocal.
     */
    @Override
    public void carregarPatchs(List<PatchModel> listaLocal) {
        // nao possui patchs
    }

    /**
     * Identifies this implementation as the shipping module.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.EXPEDICAO;
    }

}
