/*
 * Plugs the service order module into the licensing and menu framework. It declares which licences
 * cover the module, builds its menu entries behind one shared access check, and adds its visible
 * and hidden preferences. Activation needs both the licence and the module-active checks.
 * Licensing is refused whenever the system runs as Gourmet, for the plain check and for the
 * any-branch check alike.
 */
package br.telnerio.commons.modulo.ordemservico;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.LiberarItemMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.OrdemServicoCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class ModuloOrdemServico implements InterfaceModulo {


    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Five licences are listed here, but the menu check in carregarMenu passes only OS,
        // UNIPLUS and GNIO to liberarMenu, leaving SERVICE_START and SERVICE out of that call.
        return Arrays.asList(ProdutoLicenca.OS, ProdutoLicenca.SERVICE_START, ProdutoLicenca.SERVICE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // One check is shared by every entry below. A demonstration licence on a service starter
        // system unlocks each item outright. Otherwise the decision is left to
        // LicencaManager.liberarMenu with the three licences listed.
        LiberarItemMenu liberarItem = itemMenu -> {
            if (LicencaManager.getInstance().isDemonstracao() && UnicoSistema.isServiceStarter()) {
                return true;
            }
            LicencaManager instance = LicencaManager.getInstance();
            return instance.liberarMenu(itemMenu, Arrays.asList(ProdutoLicenca.OS, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
         };

         menu.addPrograma(603, 43, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(606, 43, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), null, null, liberarItem);

         menu.addPrograma(611, 43, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), null, null, liberarItem);

         // The six entries that follow pass 44, the first number given here, as their second
         // number. Likewise, the three entries after addMenu pass 601, the number that call
         // receives.
         menu.addSubMenu(44, 8, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), liberarItem);
         menu.addPrograma(38, 44, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(609, 44, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(39, 44, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(610, 44, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(40, 44, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), null, null, liberarItem);
         menu.addPrograma(607, 44, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), null, null, liberarItem);

         menu.addMenu(601, 40, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), liberarItem );
         // Only this entry and the two after it pass an icon. Every other entry in this method
         // passes null in that position.
         menu.addPrograma(602, 601, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORDEM_SERVICO, null, liberarItem);
         menu.addPrograma(604, 601, 0, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, null, liberarItem);
         menu.addPrograma(608, 601, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, null, liberarItem);

    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu menuCorrente) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, final Propriedades props) {

        // Registered through adicionarPropriedadeGravarGrupoTodasFiliais rather than add, unlike
        // the entries below. Every preference in this method passes an empty licence array.
        props.adicionarPropriedadeGravarGrupoTodasFiliais(1000015, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

            props.add(new Propriedade(88, GeraDanfeNfce.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
                    Boolean.class, GeraDanfeNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

            // This is the only Integer preference here: a COMBO whose options come from the
            // OrdemServicoCommonRN singleton, so that instance must be obtainable when preferences
            // load. The others are Boolean CHECKBOX entries.
            props.add(new Propriedade(428, GeraDanfeNfce.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Integer.class,
                    GeraDanfeNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, OrdemServicoCommonRN.getInstance().getArrayTiposAvisoFinalizarOS(), new ProdutoLicenca[0]));

            props.add(new Propriedade(84, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    Boolean.class, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

            props.add(new Propriedade(323, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    Boolean.class, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

            props.add(new Propriedade(462, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    Boolean.class, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

            props.add(new Propriedade(715, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    Boolean.class, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));


    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // The lone hidden preference uses the two-argument Propriedade constructor, with no value
        // type, control kind or licence array.
        propriedades.add(new Propriedade(853, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both conditions must hold. isLicenciado already includes the Gourmet exclusion, so a
        // Gourmet system is never active here.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public boolean isLicenciado() {
        // Adds the Gourmet exclusion on top of the interface default, so a Gourmet system never
        // counts as licensed, whatever the default answers.
        return InterfaceModulo.super.isLicenciado() && !UnicoSistema.isGourmet();
    }

    @Override
    public boolean isLicenciadoQualquerFilial() {
        // Applies the same Gourmet exclusion to the any-branch variant, keeping both licence
        // checks consistent.
        return InterfaceModulo.super.isLicenciadoQualquerFilial() && !UnicoSistema.isGourmet();
    }


    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // singletonList returns an immutable list, so callers cannot add functionalities to it.
        return Collections.singletonList(Funcionalidade.OS_ORCAMENTO);
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.ORDEMSERVICO;
    }

}
