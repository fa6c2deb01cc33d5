/*
 * Registers the price module (Modulo.PRECO) with the host system by answering the calls of
 * InterfaceModulo: which licenses it serves, which menu programs it adds, which visible and hidden
 * preferences it contributes, and which functionalities it groups. Some preferences are added only
 * under runtime conditions: the license edition, whether the system runs on the web, and whether
 * the PRECIFICAO functionality is active. The module counts as active, and as configurable, only
 * while the common cost-and-price management is switched off, so the two never apply at the same
 * time. No state is kept between calls; every method reads the shared singletons afresh.
 */
package br.telnerio.commons.modulo.preco;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoBotaoComandoPrecificacao;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class ModuloPreco implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // All three entries share the same second and third arguments (301, 0). This first one
        // passes true where the other two pass a print icon, and it is offered to four products.
        menu.addPrograma(302, 301, 0, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true, ProdutoLicenca.MANAGER,
                ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

        menu.addPrograma(1400, 301, 0, Status.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.MANAGER,
                ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

        // Unlike the two entries above, this one leaves out ProdutoLicenca.MANAGER, so only three
        // products see it.
        menu.addPrograma(1402, 301, 0, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Registered through the group method rather than add, with an empty license array, so it
        // is not tied to any product list.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000081, Status.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // The options of this Integer combo come from ModoCalculoPreco.getArrayPropriedade(), so
        // adding a value to that enum changes the choices shown here.
        propriedades.add(new Propriedade(203, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Status.IiIIiiiiiiIiiI(""), Integer.class,
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, ModoCalculoPreco.getArrayPropriedade(),
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(302, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        // Properties 660, 661 and 662 are typed by the TipoAcaoBotaoComandoPrecificacao enum, and
        // each supplies a two-element array of option texts for its combo.
        propriedades.add(new Propriedade(660, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                TipoAcaoBotaoComandoPrecificacao.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                new String[]{ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI("")},
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(661, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""),
                TipoAcaoBotaoComandoPrecificacao.class, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                new String[]{Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")},
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(662, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                TipoAcaoBotaoComandoPrecificacao.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                new String[]{ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI("")},
                new ProdutoLicenca[0]));


        // Unlike the checkboxes that follow, this one passes Boolean.FALSE in the position where
        // the others pass a text value.
        propriedades.add(new Propriedade(665, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""),
                String.class, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Boolean.FALSE,
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(668, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                String.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(816, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                String.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(689, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                String.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));


        // Property 49 is offered when pricing is inactive or when running on the web. For example,
        // a desktop install with PRECIFICAO active does not get it, while a web install always
        // does.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) || UnicoSistema.isWeb()) {
            propriedades.add(new Propriedade(49, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    new ProdutoLicenca[0]));
        }

        propriedades.add(new Propriedade(259, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(111, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        // Properties 243 and 244 use the constructor form without the trailing license array.
        propriedades.add(new Propriedade(243, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(244, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

        // Offered only when the license is the enterprise edition, so other editions never list
        // property 1025.
        if (LicencaManager.getInstance().isEnterprise()) {
            propriedades.add(new Propriedade(1025, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    Boolean.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        }

        propriedades.add(new Propriedade(1027, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                String.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

        // Offered only on the web. Its combo is built from the TipoCustoBaseCalculoPreco class
        // rather than from an array of texts.
        if (UnicoSistema.isWeb()) {
            propriedades.add(new Propriedade(1072, Status.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    Integer.class, Status.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoCustoBaseCalculoPreco.class));
        }

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

        // Hidden preferences are registered without checking the session or the license. Three of
        // them start as null and 1071 starts as true.
        propriedades.add(new Propriedade(140, null));
        propriedades.add(new Propriedade(657, null));
        propriedades.add(new Propriedade(663, null));
        propriedades.add(new Propriedade(1071, Boolean.TRUE));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {

        // All three checks must pass. Because of short-circuit evaluation, the cost-and-price
        // check runs only when the module is both licensed and active. For example, a licensed,
        // active module still reports false while cost-and-price management is on.
        return isLicenciado() && isModuloAtivo() && ! ConfiguradorFuncionalidadeCommonRN.getInstance().isGestaoCustoPrecoAtivo() ;
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Keeps the interface's default rule and adds the same exclusion, so the module cannot be
        // configured while cost-and-price management is active.
        return InterfaceModulo.super.isConfiguravel(sessao) && ! ConfiguradorFuncionalidadeCommonRN.getInstance().isGestaoCustoPrecoAtivo();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Arrays.asList returns a fixed-size list of these five functionalities, so a caller's add
        // or remove fails. Among them is PRECIFICAO, which carregarPreferencias also tests.
        return Arrays.asList(Funcionalidade.PROGRAMAR_PRECO,
                Funcionalidade.PRECO_POR_FILIAL,
                Funcionalidade.HISTORICO_PRECO,
                Funcionalidade.PRECIFICAO,
                Funcionalidade.CUSTOS_ADICIONAIS);
    }

    @Override
    public Modulo getModulo() {
        // This constant identifies the module, for example to decide whether it is active.
        return Modulo.PRECO;
    }

    @Override
    public boolean isModuloDefault() {
        // Returning false means the module is not treated as a default one.
        return false;
    }
}
