/*
 * Declares the Cresce Vendas integration for the licensing framework. It reports one license
 * product, adds a submenu with two programs, and adds two groups of visible preferences, each
 * started with a call that saves for all branches. Activation needs both the inherited license and
 * activation checks, and isValorDefault is overridden to false. No hidden preferences or tasks are
 * registered. Aggregated features come back as an empty list rather than null, so callers can
 * iterate the result directly.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoCresceVendas implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_CRESCE_VENDAS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuComercial) {
        // The submenu is placed under 8, and both programs that follow pass its first argument,
        // 11002, as their second, so these values must be changed together.
        menuComercial.addSubMenu(11002, 8, 0, ProductBatch.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_CRESCE_VENDAS});
        menuComercial.addPrograma(1000079, 11002, 0, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_CRESCE_VENDAS});
        menuComercial.addPrograma(1000080, 11002, 0, ProductBatch.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_CRESCE_VENDAS});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu atalhoMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000076, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
        // Each text setting pairs String.class with PropriedadeTipo.STRING and an empty default,
        // and that class and type are kept in step for every entry.
        propriedades.add(new Propriedade(934, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(935, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(937, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(938, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        // The flag pairs Boolean.class with CHECKBOX and takes its default from a helper call
        // instead of an empty string. It is added after 937 and 938 even though its id is lower,
        // so the calls are not ordered by id.
        propriedades.add(new Propriedade(936, ProductBatch.IiIIiiiiiiIiiI(""), "", Boolean.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ProductBatch.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.TODOS}));

        // The second group is built the same way as the first: an all-branches call, then four
        // text settings, then one flag.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000077, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
        propriedades.add(new Propriedade(1089, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(1090, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(1092, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
        propriedades.add(new Propriedade(1093, ProductBatch.IiIIiiiiiiIiiI(""), "", String.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}));

        // The flag for the second group is added after 1092 and 1093, although its id 1091 falls
        // between 1090 and 1092.
        propriedades.add(new Propriedade(1091, ProductBatch.IiIIiiiiiiIiiI(""), "", Boolean.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ProductBatch.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedadesInvisiveis) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Both inherited checks must pass, and the activation check is skipped when the product is
        // not licensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_CRESCE_VENDAS;
    }

    @Override
    public boolean isValorDefault() {
        // Overridden to report false instead of relying on the interface's own answer.
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // An empty list, unlike the null returned by the other two integrations in this package.
        return Collections.emptyList();
    }
}
