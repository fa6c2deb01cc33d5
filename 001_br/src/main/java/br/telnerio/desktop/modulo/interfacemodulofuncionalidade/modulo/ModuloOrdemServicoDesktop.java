/*
 * Maps service-order program codes to their windows and reports Modulo.ORDEMSERVICO. Three codes
 * reuse ModeloImpressaoWW with a different TipoModelo each, so one window class serves each of
 * those print models. Unlike the other modules' switches, an unknown code returns null directly
 * and never reaches getChamadaMenu. carregarPatchs registers no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.modulo.ordemservico.relatorio.OrdemServicoItemRelatorioView;
import br.telnerio.desktop.modulo.ordemservico.relatorio.OrdemServicoRelatorioView;
import br.telnerio.desktop.modulo.ordemservico.ww.AreaWW;
import br.telnerio.desktop.modulo.ordemservico.ww.ConfiguracaoOrdemServicoTransacao;
import br.telnerio.desktop.modulo.ordemservico.ww.ObjetoWW;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoWW;
import br.telnerio.desktop.modulo.ordemservico.ww.PrioridadeWW;
import br.telnerio.desktop.modulo.ordemservico.ww.TipoOrdemServicoEventoWW;
import br.telnerio.desktop.modulo.ordemservico.ww.TipoProblemaWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

/**
 *
 * @ModuloOrdemServicoDesktop é contrutor e gerente da quantidade de 
 * programas a serem chamados
 *
 */
public class ModuloOrdemServicoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;

        // For example, 603 builds ModeloImpressaoWW(TipoModelo.ORDEMSERVICO) and 611 builds the
        // same class with LAUDO_TECNICO. Either window is then wrapped by getChamadaMenu with a
        // null third argument.
        switch (codigoPrograma) {
            case 38:
                janela = new AreaWW();
                break;
            case 39:
                janela = new PrioridadeWW();
                break;
            case 40:
                janela = new TipoProblemaWW();
                break;
            case 602:
                janela = new OrdemServicoWW();
                break;
            case 603:
                janela = new ModeloImpressaoWW(TipoModelo.ORDEMSERVICO);
                break;
            case 604:
                janela = new OrdemServicoRelatorioView();
                break;
            case 606:
                // Verifica o modelo de recibo de entrega antes de abrir a janela
                ModeloImpressaoRN.getInstance().verificaModeloRecibo();
                // The window is built only after the check above returns. Any exception that check
                // raises leaves getPrograma before this window exists.
                janela = new ModeloImpressaoWW(TipoModelo.RECIBO_ENTREGA_EQUIPAMENTO);
                break;
            case 607:
                janela = new ObjetoWW();
                break;
            case 608:
                janela = new OrdemServicoItemRelatorioView();
                break;
            case 609:
                janela = new ConfiguracaoOrdemServicoTransacao();
                break;
            case 610:
                janela = new TipoOrdemServicoEventoWW();
                break;
            case 611:
                janela = new ModeloImpressaoWW(TipoModelo.LAUDO_TECNICO);
                break;
            default:
                // Callers must handle null here. Any code outside 38 to 40 and 602 to 611,
                // including 605, gets no ChamadaMenu.
                return null;
        }
        return getChamadaMenu(codigoPrograma, janela, null);

    }

    /**
     * Adds nothing, so the caller's list stays exactly as it was passed in.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchModels) {

    }

    @Override
    public Modulo getModulo() {
        return Modulo.ORDEMSERVICO;
    }
}
