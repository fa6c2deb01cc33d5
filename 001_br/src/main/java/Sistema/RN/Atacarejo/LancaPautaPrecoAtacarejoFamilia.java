/*
 * Applies a quantity-tier discount to a product family: items of different products in one family
 * are summed together, and the family tier they reach sets each item's discount. aplicarDesconto
 * looks up the family, loads its tiers through getPautasFamilia, filters eligible items and picks
 * the first tier reached. lancarDescontos then prices each item by its own product's tier with the
 * same id. Family tier lists are cached per family id in mapPautasFamilia for the life of the
 * instance, and items are mutated in place.
 */
package Sistema.RN.Atacarejo;

import Sistema.Model.ProdutoPdv;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.IdentificaConsumidor;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public class LancaPautaPrecoAtacarejoFamilia extends AbstractPautaPrecoAtacarejo {

    /**
     * Cache of family id to tier list, sorted by descending quantity; the shown code fills it on
     * first use and never clears it.
     */
    private final Map<Long, List<FamiliaProdutoPautaPreco>> mapPautasFamilia = new HashMap<>();

    @Override
    protected Function<ItemDescontoAplicada, String> getCodigoFiltro() {
        return ItemDescontoAplicada::getFamiliaProduto;
    }

    @Override
    protected DescontoAplicado aplicarDesconto(final String codigoProdutoFamilia) {
        final FamiliaProduto produtoFamilia = FamiliaProdutoRN.getInstance().buscarPorCodigo(codigoProdutoFamilia);
        // An unknown family code gives null, with no item changed.
        if (produtoFamilia == null) {
            return null;
        }

        final List<FamiliaProdutoPautaPreco> pautasFamilia = getPautasFamilia(produtoFamilia);
        if (pautasFamilia.isEmpty()) {
            return null;
        }

        // filtrarItem calls getPautasFamilia for every item, which hits the cache after the first
        // load.
        final List<ItemDescontoAplicada> itensFiltrados = itens.stream()
                .filter(item -> filtrarItem(item, produtoFamilia))
                .collect(Collectors.toList());
        if (itensFiltrados.isEmpty()) {
            return null;
        }

        final BigDecimal quantidadeItens = somarQuantidade(itensFiltrados);

        // The tiers are sorted by descending quantity, so the first match is the largest tier
        // reached: with tiers 24, 12 and 6 and 15 units, 12 is chosen.
        final FamiliaProdutoPautaPreco pauta = pautasFamilia.stream()
                .filter(pauta2 -> filtrarPauta(pauta2, quantidadeItens))
                .findFirst()
                .orElse(null);
        if (pauta == null) {
            return null;
        }

        return lancarDescontos(produtoFamilia, pauta, itensFiltrados);
    }

    /**
     * Lança o desconto para pauta de preço de família no item, diminuindo do preço original o preço da pauta do produto correspondente à pauta da família.
     */
    private DescontoAplicado lancarDescontos(final FamiliaProduto produtoFamilia, final FamiliaProdutoPautaPreco pauta, final List<ItemDescontoAplicada> itensFiltrados) {
        BigDecimal descontoTotal = BigDecimal.ZERO;

        for (final ItemDescontoAplicada item : itensFiltrados) {
            final ProdutoPdv produto = contexto.getProduto(item.getProduto());
            // The family tier only supplies an id; the price comes from the item's own product
            // tier with that id, and an item whose product lacks it is skipped.
            final ProdutoPdvPautaPreco pautaProduto = getPautasProduto(produto).getPautas().stream()
                    .filter(pauta2 -> Objects.equals(pauta2.getIdPauta(), pauta.getIdPauta()))
                    .findFirst()
                    .orElse(null);
            if (pautaProduto == null) {
                continue;
            }

            // Items whose product has an always-applied promotion are skipped, keep their values
            // and still appear in the returned item list.
            if (isPromocaoAplicarSempre(produto)) {
                continue;
            }

            // This uses the original price, not the price without packaging used for single
            // products: 5.00 minus 0 minus 0 minus 4.20 gives 0.80 per unit.
            BigDecimal desconto = produto.getPrecoOriginal()
                    .subtract(produto.getDescontoPromocao())
                    .subtract(produto.getDescontoPromocaoAbatido())
                    .subtract(pautaProduto.getPreco());

            if (desconto.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            BigDecimal quantidadeItem = item.getQuantidade().multiply(item.getFatorConversao())
                    .setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN);
            // The result is rounded half-even to two decimal places, so 10 base units at 0.80 give
            // 8.00.
            BigDecimal descontoItem = desconto.multiply(quantidadeItem).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
            if (permiteDescontoSobreDesconto) {
                descontoItem = descontoItem.add(item.getDescontoItem());
            }

            item.setPauta(pauta.getIdPauta());
            item.setDescontoItem(descontoItem);
            item.setQuantidadePromocao(item.getQuantidade());
            item.setTipoDesconto(TipoDescontoPdv.DESCONTO_ATACAREJO_FAMILIA);

            descontoTotal = descontoTotal.add(descontoItem);
        }

        final DescontoAplicado descontoAplicado = new DescontoAplicado();
        descontoAplicado.setTipo(TecladoFactory.IIiiIiiIIiIi(""));

        descontoAplicado.setDescricao(String.join(
                "",
                IdentificaConsumidor.IIiiIiiIIiIi(""),
                produtoFamilia.getNome(),
                TecladoFactory.IIiiIiiIIiIi(""),
                pauta.getNomePauta()));

        descontoAplicado.setDescontos(descontoTotal);
        // All filtered items are returned, including skipped ones, so the total may be zero while
        // items are listed.
        descontoAplicado.getItens().addAll(itensFiltrados);
        return descontoAplicado;
    }

    /**
     * Verifica se o item na promoção tem as informações preenchidas corretamente para ser um item válido para pegar a pauta de preço de família.
     */
    private boolean filtrarItem(final ItemDescontoAplicada item, final FamiliaProduto produtoFamilia) {
        final List<FamiliaProdutoPautaPreco> pautasFamilia = getPautasFamilia(produtoFamilia);
        final ProdutoPdv produto = contexto.getProduto(item.getProduto());
        final ListaPautaProduto pautasProduto = getPautasProduto(produto);

        // Eligible items belong to this family, are not kits and were not repriced by hand or sold
        // as priced packaging. Their product must report no quantity tiers of its own but must
        // report prices. Their discount type must be empty, a value promotion or a customer
        // product discount.
        return item.getFamiliaProduto().equals(produtoFamilia.getCodigo())
                && item.getKit() == TipoKit.SEM_KIT
                && !item.isPrecoAlterado()
                && !item.isEmbalagemComPreco()
                && !pautasFamilia.isEmpty()
                && !pautasProduto.isTemQuantidade()
                && pautasProduto.isTemPreco()
                && (item.getTipoDesconto() == null
                || item.getTipoDesconto() == TipoDescontoPdv.PROMOCAO_VALOR
                || item.getTipoDesconto() == TipoDescontoPdv.DESCONTO_PRODUTO_CLIENTE);

    }

    /**
     * There is no price check here, since the price used comes from each product's matching tier.
     */
    private boolean filtrarPauta(final FamiliaProdutoPautaPreco pauta, final BigDecimal quantidade) {
        return pauta.getQuantidade().compareTo(BigDecimal.ZERO) > 0
                && pauta.getQuantidade().compareTo(quantidade) <= 0;
    }

    private List<FamiliaProdutoPautaPreco> getPautasFamilia(final FamiliaProduto produtoFamilia) {
        List<FamiliaProdutoPautaPreco> pautas = mapPautasFamilia.get(produtoFamilia.getId());

        if (pautas != null) {
            return pautas;
        }

        // With the registration feature on, tiers are read from storage and those without a
        // positive quantity are dropped; removeIf needs the returned list to be mutable.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            pautas = FamiliaProdutoPautaPrecoRN.getInstance().buscarListaPorIdFamilia(produtoFamilia.getId());
            pautas.removeIf(pauta -> pauta.getQuantidade().compareTo(BigDecimal.ZERO) <= 0);
        } else {
            // Without the feature, up to four tiers with ids 1 to 4 are built from the four tier
            // name and active fields and the family's four quantities.
            pautas = new ArrayList<>(-(-4));
            addPautaFamilia(pautas, (long) (2 ^ 3), pauta1Nome, pauta1Ativa, produtoFamilia.getQuantidadePauta1());
            addPautaFamilia(pautas, (long) (5 >> 1), pauta2Nome, pauta2Ativa, produtoFamilia.getQuantidadePauta2());
            addPautaFamilia(pautas, (long) -(-3), pauta3Nome, pauta3Ativa, produtoFamilia.getQuantidadePauta3());
            addPautaFamilia(pautas, (long) -(-4), pauta4Nome, pauta4Ativa, produtoFamilia.getQuantidadePauta4());
        }

        // The sort is done in place before caching, and the findFirst in aplicarDesconto relies on
        // this order.
        pautas.sort(Comparator.comparing(FamiliaProdutoPautaPreco::getQuantidade).reversed());
        mapPautasFamilia.put(produtoFamilia.getId(), pautas);
        return pautas;
    }

    /**
     * Inactive tiers and tiers whose quantity is zero or less are not added; the added tier gets
     * no price, and the flag parameter serves all four tiers.
     */
    protected void addPautaFamilia(final List<FamiliaProdutoPautaPreco> pautas, final Long idPauta, final String nomePauta, final boolean pauta1Ativa, final BigDecimal quantidadePauta) {
        if (!pauta1Ativa || quantidadePauta.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        final FamiliaProdutoPautaPreco pauta = new FamiliaProdutoPautaPreco();
        pauta.setIdPauta(idPauta);
        pauta.setNomePauta(nomePauta);
        pauta.setQuantidade(quantidadePauta);
        pautas.add(pauta);
    }

}
