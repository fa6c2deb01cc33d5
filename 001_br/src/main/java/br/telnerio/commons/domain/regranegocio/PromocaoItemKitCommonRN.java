/*
 * Checks and saves the items of promotion kits. incluirLista copies each item's code, promotion
 * id, kit id and sequence from a kit that must already be saved, then inserts the item.
 * validaProdutosPromocao walks a promotion's kits. For combo kits it checks the combo value
 * against item prices in each branch. For every item it asks whether an overlapping active
 * promotion already holds the product. Prices come from ProdutoRN, branch overlap from
 * PromocaoFilialRN, and each check stops at the first failure by throwing
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoItemKitCommonDAO;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromocaoItemKitCommonRN extends AbstractRegraNegocio<PromocaoItemKit, PromocaoItemKitCommonDAO> {
    /**
     * Eager shared instance built on the default DAO; the DAO-taking constructor lets callers
     * supply another DAO.
     */
    private static final PromocaoItemKitCommonRN instance = new PromocaoItemKitCommonRN();

    public static PromocaoItemKitCommonRN getInstance() {
        return PromocaoItemKitCommonRN.instance;
    }

    public PromocaoItemKitCommonRN() {
        super(new PromocaoItemKitCommonDAO());
    }

    public PromocaoItemKitCommonRN(final PromocaoItemKitCommonDAO dao) {
        super(dao);
    }

    /**
     * A null list does nothing. The kit must already be persisted, because its getId becomes each
     * item's idPromocaoKit.
     */
    public void incluirLista(final Sessao sessao, final PromocaoKit promocaoKit, final List<PromocaoItemKit> list) throws UnicoMensagemUsuarioException {
        if (list != null) {
            for (final PromocaoItemKit o : list) {
                o.setCodigo(promocaoKit.getCodigo());
                o.setIdPromocao(promocaoKit.getIdPromocao());
                o.setIdPromocaoKit(promocaoKit.getId());
                o.setSequencia(promocaoKit.getSequencia());
                this.incluir(o, sessao);
            }
        }
    }

    /**
     * Loads every item of the promotion and deletes them one by one; a null or empty result is a
     * no-op.
     */
    public void excluirPorIdPromocao(final Sessao sessao, final Long idPromocaoAtual) throws UnicoMensagemUsuarioException {
        final List<PromocaoItemKit> lista = this.buscarListaPorPromocao(idPromocaoAtual);
        if (!Util.collectionNullOrEmpty(lista)) {
            for (final PromocaoItemKit o : lista) {
                this.excluir(o, sessao);
            }
        }
    }

    public List<PromocaoItemKit> buscarListaPorPromocao(final Long idPromocao) {
        return this.getDao().buscarListaPorPromocao(idPromocao);
    }

    public List<PromocaoItemKit> buscarListaPorPromocaoKit(final Long idPromocaoKit) {
        return this.getDao().buscarListaPorPromocaoKit(idPromocaoKit);
    }

    public PromocaoItemKit buscarPorPromocaoPromocaoKitProduto(final Long idPromocao, final Long idPromocaoKit, final Long idProduto) {
        return this.getDao().buscarPorPromocaoPromocaoKitProduto(idPromocao, idPromocaoKit, idProduto);
    }

    /**
     * No checks run when there are no kits or the responsible party is the excluded enum constant.
     * A kit with no items is skipped entirely, combo check included.
     */
    public void validaProdutosPromocao(final Promocao promocao) throws UnicoMensagemUsuarioException {
        if (Util.collectionNullOrEmpty(promocao.getKits()) || promocao.getResponsavelPromocao() == ResponsavelPromocao.SCANNTECH) {
            return;
        }
        // Branches are loaded lazily, only when the first combo kit with items appears, and reused
        // for later combos.
        List<Filial> filiais = null;
        for (final PromocaoKit kit : promocao.getKits()) {
            if (!Util.collectionNullOrEmpty(kit.getItens())) {
                if (kit.getTipo() == TipoPromocaoKit.COMBO) {
                    if (filiais == null) {
                        filiais = this.getFiliaisPromocao(promocao);
                    }
                    this.validarPromocaoComboValor(filiais, kit);
                }
                for (final PromocaoItemKit itemKit : kit.getItens()) {
                    this.validaProdutoEmOutraPromocao(promocao, itemKit);
                }
            }
        }
    }

    /**
     * Single-item entry point: inactive promotions, the excluded responsible party and promotions
     * missing either date pass without the overlap query.
     */
    public void validaProdutoEmOutraPromocaoAoGravarItem(final Promocao promocao, final PromocaoItemKit promocaoItemKit) throws UnicoMensagemUsuarioException {
        if (promocao.isInativo()) {
            return;
        }
        if (promocao.getResponsavelPromocao() == ResponsavelPromocao.SCANNTECH) {
            return;
        }
        if (promocao.getDataInicial() == null || promocao.getDataFinal() == null) {
            return;
        }
        this.validaProdutoEmOutraPromocao(promocao, promocaoItemKit);
    }

    /**
     * A non-empty result from the lookup is treated as a conflict. The product's values are
     * fetched only to build the user message before throwing.
     */
    private void validaProdutoEmOutraPromocao(final Promocao promocao, final PromocaoItemKit promocaoItemKit) throws UnicoMensagemUsuarioException {
        final String resultado = this.buscarProdutoEmOutraPromocaoAtiva(promocaoItemKit.getIdProduto(), promocao);
        if (!Util.stringNullOrEmpty(resultado)) {
            final Map<?, ?> obj = ProdutoRN.getInstance().buscarValoresPorID(promocaoItemKit.getIdProduto(),
                    new String[] {"", FluxoCaixaProjecao.IiIIiiiiiiIiiI("")});
            // 5 >> 3 is 0, so the first text goes at the start of the builder.
            final String mensagem = new StringBuilder().insert(5 >> 3,
                    FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).append(
                    obj.get("")).append(
                    EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(
                    obj.get(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""))).append(
                    EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(
                    resultado).append(
                    FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).toString();
            throw new UnicoMensagemUsuarioException(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    /**
     * A null product id yields null, which the validator reads as no conflict. Otherwise the DAO's
     * active promotions containing the product are narrowed by PromocaoFilialRN to those sharing a
     * branch with this promotion.
     */
    public String buscarProdutoEmOutraPromocaoAtiva(final Long idProduto, final Promocao promocao) {
        if (idProduto != null) {
            final List promocoes = this.getDao().buscarProdutoEmOutrasPromocoesAtiva(idProduto, promocao);
            return PromocaoFilialRN.getInstance().buscarOutraPromocaoCadastradaParaMesmaFilial(promocao, promocoes);
        }
        return null;
    }

    /**
     * The combo must pass in every branch, so a price difference in any one branch is enough to
     * reject it.
     */
    private void validarPromocaoComboValor(final List<Filial> filiais, final PromocaoKit promocaoKit) throws UnicoMensagemUsuarioException {
        for (final Filial o : filiais) {
            this.validarPromocaoComboValor(o, promocaoKit);
        }
    }

    // The combo value may not exceed the sum of its items' prices, unless one of the items is a family
    private void validarPromocaoComboValor(final Filial filial, final PromocaoKit promocaoKit) throws UnicoMensagemUsuarioException {
        // A null or zero combo value means there is nothing to compare, so the check is skipped.
        if (Util.bigDecimalNullOrZero(promocaoKit.getValor())) {
            return;
        }
        BigDecimal valorTotalCombo = BigDecimal.ZERO;
        BigDecimal valorTotalItem;
        // (2 & 5) is 0, so the flag starts false.
        boolean temPromocaoComboFamilia = (2 & 5) != 0;
        for (final PromocaoItemKit itemKit : promocaoKit.getItens()) {
            if (!temPromocaoComboFamilia && itemKit.getTipo().equals(TipoPromocaoItemKit.FAMILIA)) {
                // (2 ^ 3) is 1, so the flag becomes true and stays true. The sum still keeps
                // adding the remaining items.
                temPromocaoComboFamilia = ((2 ^ 3) != 0);
            }
            valorTotalItem = this.getValorTotalItemCombo(filial, itemKit);
            // Null totals (no product or quantity) and zero or negative totals are left out of the
            // sum.
            if (!Util.bigDecimalNullOrZeroOrMenorZero(valorTotalItem)) {
                valorTotalCombo = valorTotalCombo.add(valorTotalItem);
            }
        }
        // Example: items 2 × 3.50 and 1 × 5.00 give 12.00. A combo value of 12.50 throws; 12.00
        // passes because the comparison is strict.
        if (!temPromocaoComboFamilia && promocaoKit.getValor().compareTo(valorTotalCombo) > 0) {
            // 3 >> 2 is 0, so the message starts with the first text, then the formatted combo
            // value and item total.
            throw new UnicoMensagemUsuarioException(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2,
                    FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).append(
                    Util.formataNumero(promocaoKit.getValor(), "")).append(
                    EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(
                    Util.formataNumero(valorTotalCombo, "")).append(
                    FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).toString());
        }
    }

    /**
     * Returns null when the product id or quantity is null or zero. Returns zero when the branch
     * has no nonzero price. Otherwise returns quantity times the branch price, e.g. 2 × 3.50 =
     * 7.00.
     */
    private BigDecimal getValorTotalItemCombo(final Filial filial, final PromocaoItemKit itemKit) {
        if (!Util.longNullOuZero(itemKit.getIdProduto()) && !Util.bigDecimalNullOrZero(itemKit.getQuantidade())) {
            BigDecimal valorTotalItem = BigDecimal.ZERO;
            final ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(filial, itemKit.getIdProduto(), null);
            final ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);
            if (produtoPreco != null && !Util.bigDecimalNullOrZero(produtoPreco.getPreco())) {
                valorTotalItem = itemKit.getQuantidade().multiply(produtoPreco.getPreco());
            }
            return valorTotalItem;
        }
        return null;
    }

    /**
     * When getFiliaisPromocao is non-empty, each getFiliaisCadastroPromocao entry is loaded by id.
     * Otherwise every branch from FilialCommonRN is returned.
     */
    private List<Filial> getFiliaisPromocao(final Promocao promocao) {
        if (!Util.collectionNullOrEmpty(promocao.getFiliaisPromocao())) {
            final List<Filial> filiais = new ArrayList<Filial>(promocao.getFiliaisCadastroPromocao().size());
            for (final PromocaoFilial item : promocao.getFiliaisCadastroPromocao()) {
                filiais.add((Filial) FilialCommonRN.getInstance().buscarPorId(item.getIdFilial()));
            }
            return filiais;
        }
        return FilialCommonRN.getInstance().buscarLista();
    }
}
