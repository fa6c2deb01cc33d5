/*
 * Maps price-module menu codes to the window each one opens and registers four patch entries for
 * the module. getPrograma picks a window by the numeric code and hands the code and the window to
 * getChamadaMenu, with null as the third argument. carregarPatchs only appends to the list its
 * caller passes in, so that list must be non-null and accept additions.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.modulo.preco.patches.AtualizarPercentualLucroMarkupProdutoPauta;
import br.telnerio.desktop.modulo.estoque.patches.JanelaAjustaPercentuaisMargemMarkupAtualView;
import br.telnerio.desktop.modulo.estoque.patches.JanelaRecalcularCustoAquisicaoProdutosView;
import br.telnerio.desktop.modulo.preco.patches.AtualizarPercentualLucroAjustadoProduto;
import br.telnerio.desktop.modulo.preco.ww.CriticaPrecoView;
import br.telnerio.desktop.modulo.preco.ww.PrecosAlteradosSistemaView;
import br.telnerio.desktop.modulo.preco.ww.ReajustePreco;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ModuloPrecoDesktop implements InterfaceModuloDesktop {
    @Override
    public ChamadaMenu getPrograma(int chamada) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        // Codes 1400, 302 and 1402 each build a new window on every call. Any other code goes
        // through default, which leaves janela null, and that null is what getChamadaMenu
        // receives.
        switch(chamada){
            case 1400:
                janela = new CriticaPrecoView();
                break;
            case 302:
                // ReajustePreco takes a boolean, and this menu entry always passes false.
                janela = new ReajustePreco(false);
                break;
            case 1402:
                janela = new PrecosAlteradosSistemaView();
                break;
            default:
                break;
        }
        return getChamadaMenu(chamada, janela, null);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.PRECO;
    }

    @Override
    public void carregarPatchs(List<PatchModel> patches){
        // The first two entries register a patch class by reference. The last two register lambdas
        // that build and show a new window each time the event fires. The first argument of each
        // entry comes from an IIiiIiiiiIIii call on TesteImpressao or GoConfigCampo.
        patches.add(new PatchModel(TesteImpressao.IIiiIiiiiIIii(""), AtualizarPercentualLucroMarkupProdutoPauta.class));
        patches.add(new PatchModel(GoConfigCampo.IIiiIiiiiIIii(""), AtualizarPercentualLucroAjustadoProduto.class));
        patches.add(new PatchModel(TesteImpressao.IIiiIiiiiIIii(""), event -> new JanelaRecalcularCustoAquisicaoProdutosView().setVisible(true)));
        patches.add(new PatchModel(GoConfigCampo.IIiiIiiiiIIii(""), event -> new JanelaAjustaPercentuaisMargemMarkupAtualView().setVisible(true)));
    }
}
