/*
 * Declares the CONSIGNACAO module to the licensing and menu framework. It names the two products
 * that license it and its two features, and it fills the menu and preference containers the caller
 * passes in with two programs and one checkbox preference.
 */
package br.telnerio.commons.modulo.consignacao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import java.util.Arrays;
import java.util.List;

public class ModuloConsignacao implements InterfaceModulo {

    public Modulo getModulo() {
        return Modulo.CONSIGNACAO;
    }

    /**
     * Arrays.asList returns a new fixed-size list on each call, so callers cannot add products to
     * it or remove them.
     */
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    public List<Funcionalidade> getFuncionalidades() {
        return Arrays.asList(new Funcionalidade[]{Funcionalidade.CONSIGNACAO_ENTRADA, Funcionalidade.CONSIGNACAO_SAIDA});
    }

    /**
     * Because && short-circuits, isModuloAtivo runs only when isLicenciado returns true, so an
     * unlicensed module never reports active.
     */
    public boolean isAtivado() {
        return isLicenciado() && isModuloAtivo();
    }

    public boolean isModuloDefault() {
        return false;
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menuAtual) {
    }

    public void carregarMenu(BaseUnicoMenu menuAtual) {
        // Both entries repeat the two products from getLicencas. The second also passes the
        // IMPRESSAO icon.
        menuAtual.addPrograma(140, 101, 0, RegistroTabela.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
        menuAtual.addPrograma(148, 101, 0, FechamentoPdvItem.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    public void carregarPreferencias(Sessao sessao, Propriedades preferences) {
        // Registers preference 256 as a Boolean checkbox. Unlike the menu entries, it passes an
        // empty product array instead of the module's licences.
        preferences.add(new Propriedade(256, RegistroTabela.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""), Boolean.class, RegistroTabela.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, FechamentoPdvItem.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferences) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
}
