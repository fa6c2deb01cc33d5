/*
 * Resolves product-module menu codes to their registration and import windows. It also registers
 * three patch actions, each tagged with the ProdutoLicenca values it applies to. getPrograma
 * passes the chosen window to getChamadaMenu, or null for an unknown code. carregarPatchs appends
 * to the list supplied by its caller.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.entidade.ww.MarcaWW;
import br.telnerio.desktop.modulo.produto.patches.ActionAtualizarNCM;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.produto.patches.ActionLimparPontosDeImpressao;
import br.telnerio.desktop.modulo.produto.ww.CestWW;
import br.telnerio.desktop.modulo.produto.ww.GrupoProdutoEvlarixWW;
import br.telnerio.desktop.modulo.produto.ww.HierarquiaGrupoProdutoWW;
import br.telnerio.desktop.modulo.produto.ww.ImportacaoProdutoFranquiaTransacao;
import br.telnerio.desktop.modulo.produto.ww.MotivoRebaixaWW;
import br.telnerio.desktop.modulo.produto.ww.NcmWW;
import br.telnerio.desktop.modulo.produto.ww.OpcionalWW;
import br.telnerio.desktop.modulo.produto.ww.ProdutoWW;
import br.telnerio.desktop.modulo.produto.ww.TaraWW;
import br.telnerio.desktop.modulo.produto.ww.UnidadeMedidaWW;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloProdutoDesktop implements InterfaceModuloDesktop {
    @Override
    public ChamadaMenu getPrograma(int chamada) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        // Codes run from small values such as 6 up to seven-digit ones such as 1000076, and all
        // are plain int cases. Every matched case builds a new window per call, and there is no
        // default.
        switch(chamada){
            case 6:
                janela = new ProdutoWW();
                break;
            case 11:
                janela = new UnidadeMedidaWW();
                break;
            case 9:
                janela = new HierarquiaGrupoProdutoWW();
                break;
            case 1000014:
                janela = new NcmWW();
                break;
            case 6005:
                janela = new MotivoRebaixaWW();
                break;
            case 1513:
                janela = new TaraWW();
                break;
            case 538:
                janela = new ImportacaoProdutoFranquiaTransacao();
                break;
            case 1000037:
                janela = new CestWW();
                break;
            case 1000029:
                janela = new OpcionalWW();
                break;
            case 1000040:
                janela = new GrupoProdutoEvlarixWW();
                break;
            case 1000076:
                janela = new MarcaWW();
                break;
        } 
        return getChamadaMenu(chamada, janela, null);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.PRODUTO;
    }

    @Override
    public void carregarPatchs(List<PatchModel> patches){
        // Each action object is created once, when the patches are loaded, and is then held by its
        // PatchModel. The first argument comes from an IIiiIiiiiIIii call on ChamadaMenu or
        // ConfiguradorPainelPrecoApp.
        patches.add(new PatchModel(ChamadaMenu.IIiiIiiiiIIii(""), new ActionExcluirProdutosSemMovimentacao(), ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS));
        // The licence values follow the action as varargs: two for the entry above and four for
        // this one.
        patches.add(new PatchModel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), new ActionLimparPontosDeImpressao(), ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS,ProdutoLicenca.EVLARIX2, ProdutoLicenca.UNICHEFPLUS));
        patches.add(new PatchModel(ChamadaMenu.IIiiIiiiiIIii(""), new ActionAtualizarNCM(), ProdutoLicenca.TODOS));
    }
}
