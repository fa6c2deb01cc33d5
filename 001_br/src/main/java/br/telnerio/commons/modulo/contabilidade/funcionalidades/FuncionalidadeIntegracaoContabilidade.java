/*
 * Registers the feature Funcionalidade.INTEGRACAO_COM_CONTABILIDADE for UNIPLUS licences only,
 * active when licensed and switched on and off by default. It adds menu entries: submenu 926 only
 * on the web when no entry 926 exists yet, program 923 under 926, and programs 927–929 under 926
 * only when neither the CONTABILIDADE nor the ATIVO_IMOBILIZADO module is active. Submenu 925
 * under 501 with program 924 inside it is added for everyone. It also adds one checkbox
 * preference, 635, and leaves the shortcut, invisible-preference and task hooks empty.
 */
package br.telnerio.commons.modulo.contabilidade.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoContabilidade implements InterfaceFuncionalidade {

    /**
     * Both isLicenciado and isFuncionalidadeAtivo must hold, so a licensed but disabled feature
     * reports false.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_COM_CONTABILIDADE;
    }


    /**
     * Returns null rather than an empty list, so this feature declares no aggregated features.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }


    /**
     * Reports false as its default value, unlike the period feature, which reads its default from
     * a property.
     */
    @Override
    public boolean isValorDefault() {
        return false;
    }


    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }


    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        menu
                // LISTA DE MENUS APENAS PARA O WEB, SE O SUBMENU 926 AINDA NÃO EXISTIR
                .condicao(
                        UnicoSistema.isWeb()
                                && !menu.getListaMenu().stream().anyMatch(it -> {
                                // The predicate is true only for an entry with id 926. If the menu
                                // list already holds 926, the whole condition is false and the
                                // submenu is not added a second time.
                                if (it.getId() == 926) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                )
                .addSubMenu(926, 8, 0, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS)
        ;
        // This call carries no condicao, so program 923 is added under parent 926 whatever the web
        // and duplicate check decided above.
        menu.addPrograma(923, 926, 0, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);


        // MENUS APENAS PARA QUEM NÃO TEM OS MÓDULOS DE CONTABILIDADE E ATIVO IMOBILIZADO ATIVADOS
        boolean semModuloContabil = !ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)
                && !ModuloManager.getInstance().isAtivo(Modulo.ATIVO_IMOBILIZADO);
        // The semModuloContabil flag is computed once, and each of programs 927, 928 and 929
        // repeats condicao with it. Activating either module removes all three.
        menu
                .condicao(semModuloContabil)
                .addPrograma(927, 926, 0, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS)
        ;
        menu
                .condicao(semModuloContabil)
                .addPrograma(928, 926, 0, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS)
        ;
        menu
                .condicao(semModuloContabil)
                .addPrograma(929, 926, 0, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS)
        ;


        // LISTA DE MENUS PARA TODOS
        menu.addSubMenu(925, 501, 0, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
        // Program 924 uses parent 925, the submenu added on the line just above.
        menu.addPrograma(924, 925, 0, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 635 is typed Boolean and shown as a CHECKBOX, and it passes an empty
        // ProdutoLicenca array rather than naming licences.
        propriedades.add(new Propriedade(635, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
                Boolean.class, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

}
