package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeComissao implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuUnico) {
        // Program 1366 receives its licence as an explicit array, and its second argument is
        // 500003 * 2, which the compiler folds to 1000006; the other programs here use 101.
        menuUnico.addPrograma(1366, 500003 * 2, 0, MetaDataPedidoEcommerceWooCommerce.decodificar(""), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS});
        menuUnico.addPrograma(1367, 101, 0, VendasGourmetPedido.decodificar(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.UNIPLUS);
        // The session null check comes first so that && skips getSessao().getFilial() when no
        // session exists; the entry added to dotV7 appears only when the filial's integer
        // preference 614 equals 3, and carregarPreferencias below registers that same preference.
        BaseUnicoMenu dotV7 = menuUnico.condicao(Contexto.getInstance().getSessao() != null && PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 614) == 3);
        dotV7.addPrograma(1369, 101, 0, MetaDataPedidoEcommerceWooCommerce.decodificar(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS);
        // When COMISSAO is inactive, exactly one of the evlarix and semEvlarix conditions holds,
        // so either program 135 or program 112 is added; when COMISSAO is active, neither is
        // added. For example, with COMISSAO off and EVLARIX on, only 135 is added.
        BaseUnicoMenu evlarix = menuUnico.condicao(!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && ModuloManager.getInstance().isAtivo(Modulo.EVLARIX));
        evlarix.addPrograma(135, 101, 0, VendasGourmetPedido.decodificar(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.TODOS);
        BaseUnicoMenu semEvlarix = menuUnico.condicao(!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !ModuloManager.getInstance().isAtivo(Modulo.EVLARIX));
        semEvlarix.addPrograma(112, 101, 0, MetaDataPedidoEcommerceWooCommerce.decodificar(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Registers preference 614 as an Integer combo with four options and an empty licence
        // array; carregarMenu reads this preference per filial, so its value when the menu is
        // built decides whether program 1369 is shown.
        propriedades.add(new Propriedade(614, VendasGourmetPedido.decodificar(""), MetaDataPedidoEcommerceWooCommerce.decodificar(""), Integer.class, VendasGourmetPedido.decodificar(""), PropriedadeTipo.COMBO, new String[]{MetaDataPedidoEcommerceWooCommerce.decodificar(""), VendasGourmetPedido.decodificar(""), MetaDataPedidoEcommerceWooCommerce.decodificar(""), VendasGourmetPedido.decodificar("")}, new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.COMISSAO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas(){
        return null;
    }

}
