/*
 * Maps numeric menu program codes to Scanntech-related windows and reports which licensed feature
 * these codes belong to. getPrograma builds at most one window for each call and hands the code
 * and the window to getChamadaMenu, which comes from the interface. getFuncionalidade ties the
 * mapping to the SCANNTECH feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.desktop.modulo.ferramentas.ww.EventoSistemaView;
import br.telnerio.desktop.modulo.pdv.promocaoscanntech.relatorio.RelatorioScanntechView;
import br.telnerio.desktop.modulo.pdv.promocaoscanntech.ww.ScanntechAcaoManualTransacao;
import br.telnerio.desktop.modulo.pdv.ww.LoteTokenizacaoCpfWW;
import br.telnerio.desktop.modulo.pdv.ww.ProcessamentoScanntechWW;
import br.telnerio.desktop.modulo.vendas.ww.ConfiguracaoScanntechCanaisVendaTransacao;
import br.telnerio.desktop.modulo.vendas.ww.ConfiguracaoScanntechTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeScanntechDesktop implements InterfaceFuncionalidadeDesktop {
    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Stays null when the code matches none of the seven cases. An unknown code such as 1
        // still reaches getChamadaMenu, with a null window, instead of failing here.
        Janela janela = null;
        // Each matching case builds a new window on every call. Code 1419 reuses the general
        // system event view, limited to the SCANNTECH category.
        switch (codigoPrograma) {
            case 6001:
                janela = new ConfiguracaoScanntechTransacao();
                break;
            case 1414:
                janela = new ConfiguracaoScanntechCanaisVendaTransacao();
                break;
            case 1422:
                janela = new LoteTokenizacaoCpfWW();
                break;
            case 6003:
                janela = new ScanntechAcaoManualTransacao();
                break;
            case 1419: {
                janela = new EventoSistemaView(CategoriaEventoSistema.SCANNTECH);
                break;
            }
            case 6002: {
                janela = new ProcessamentoScanntechWW();
                break;
            }
            case 6004: {
                janela = new RelatorioScanntechView();
                break;
            }
        }
        // The third argument is null for every code in this file.
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.SCANNTECH;
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }
}
