/*
 * Declares the per-filial stock feature for the licensing framework. It applies to four license
 * tiers, adds one checkbox preference and no menu entries, and counts as active only when it is
 * both licensed and switched on. Its one piece of real work runs after activation: it seeds the
 * per-filial balance settings through ComplementoProdutoFilialRN, then switches off the
 * ESTOQUE_PRODUTO feature so the two stock modes are not left on together.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeEstoqueProdutoFilial implements InterfaceFuncionalidade {

    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.ENTERPRISE_PLUS, ProdutoLicenca.ENTERPRISE_GNIO, ProdutoLicenca.MULTICNPJ, ProdutoLicenca.MULTIEMPRESA);
    }

    public void carregarMenu(BaseUnicoMenu baseMenu) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades pp) {
        // Adds preference 454 as a Boolean checkbox with an empty ProdutoLicenca array; the menu,
        // shortcut and task hooks around it do nothing.
        pp.add(new Propriedade(454, PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, PaginacaoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{}));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades pp) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // isLicenciado runs first and short-circuits, so isFuncionalidadeAtivo is not consulted
        // when the license check fails.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ESTOQUE_PRODUTO_FILIAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Seeding happens before ESTOQUE_PRODUTO is disabled; if it throws, the exception
        // propagates and the other feature stays active.
        ComplementoProdutoFilialRN.getInstance().populaConfiguracaoSaldoDadosIniciais(sessao);

        // o estoque por filial substitui o estoque de produto comum
        ConfiguradorFuncionalidade prodFilial = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarPorFuncionalidade(Funcionalidade.ESTOQUE_PRODUTO);
        // The lookup is for ESTOQUE_PRODUTO, whatever the variable name says; when no configurator
        // exists there is nothing to switch off and the step is skipped.
        if (prodFilial != null) {
            prodFilial.setAtivo(false);
            ConfiguradorFuncionalidadeCommonRN.getInstance().alterar(prodFilial, sessao);
        }
    }

}
