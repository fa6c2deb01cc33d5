/*
 * Registers the manifest module with the licensing framework. The module is tied to the MDFE
 * license and the CIOT functionality, is marked web-capable and not default, and counts as
 * activated only when licensed and active. carregarMenu adds a submenu and programs under fixed
 * ids, and places program 137 according to whether the CTE and MANIFESTO modules are both active
 * and whether menu 1000023 already exists. carregarPreferencias adds a single Boolean checkbox
 * preference, and the remaining hooks do nothing.
 */
package br.telnerio.commons.modulo.manifesto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.Collections;
import java.util.List;

public class ModuloManifesto implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.MDFE);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
        // Submenu 1000024 is added before the programs that pass 1000024 as their second argument.
        baseUnicoMenu.addSubMenu(1000024, 8, 0, ListaIDWrapper.IiIIiiiiiiIiiI(""), ProdutoLicenca.MDFE);
        baseUnicoMenu.addPrograma(1000022, 1000024, 0, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoLicenca.MDFE);

        baseUnicoMenu.addPrograma(1000021, 1000024, 0, ListaIDWrapper.IiIIiiiiiiIiiI(""), ProdutoLicenca.MDFE);
        baseUnicoMenu.addPrograma(224, 201, 0, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoLicenca.MDFE);

        // novaTela requires both modules to be active and menu 1000023 to be absent. If it is
        // true, the shared submenu and program 137 are added under it with both the CTE and MDFE
        // licenses. If another module already created 1000023, neither is added here again.
        boolean novaTela = ModuloManager.getInstance().isAtivo(Modulo.CTE) && ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO) && !baseUnicoMenu.isContemMenuPorID(1000023);
        baseUnicoMenu.condicao(novaTela)
                .addSubMenu(1000023, 8, 0, ListaIDWrapper.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE, ProdutoLicenca.MDFE);
        baseUnicoMenu.condicao(novaTela)
                .addPrograma(137, 1000023, 0, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE, ProdutoLicenca.MDFE);
        // With novaTela false, program 137 goes under 1000024 only when CTE is inactive. If CTE is
        // active and 1000023 already exists, this module adds no entry for 137.
        baseUnicoMenu.condicao(!novaTela && !ModuloManager.getInstance().isAtivo(Modulo.CTE)).addPrograma(137, 1000024, 0, ListaIDWrapper.IiIIiiiiiiIiiI(""), ProdutoLicenca.MDFE);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 972 is a Boolean shown as a checkbox and passes an empty license array rather
        // than naming a product.
        propriedades.add(new Propriedade(972, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), Boolean.class, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ListaIDWrapper.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // The module-active check is consulted only after the license check passes, so an
        // unlicensed module is never reported as activated.
        if (isLicenciado()) {
            return isModuloAtivo();
        }
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Collections.singletonList(Funcionalidade.CIOT);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.MANIFESTO;
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public boolean isWeb() {
        return true;
    }

}
