/*
 * Applies a quantity-tier price to the items of one product, writing the discount into each item
 * and returning a DescontoAplicado that sums it. aplicarDesconto reads the product's tiers through
 * the inherited contexto and getPautasProduto, keeps the eligible items of that product from the
 * inherited itens list and sums their quantity. It then picks the first tier that quantity
 * reaches. From there it either applies the product's value promotion or the tier discount,
 * mutating the items in place. It returns null whenever no tier, promotion or positive discount
 * applies.
 */
package Sistema.RN.Atacarejo;

import Sistema.Model.ProdutoPdv;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Model.Promocao;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Promocoes.PromocaoUtil;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class LancaPautaPrecoAtacarejo extends AbstractPautaPrecoAtacarejo {

    @Override
    protected Function<ItemDescontoAplicada, String> getCodigoFiltro() {
        // Items are grouped by product code here, whereas the family variant groups them by family
        // code.
        return ItemDescontoAplicada::getProduto;
    }

    @Override
    protected DescontoAplicado aplicarDesconto(final String codigoProduto) {
        final ProdutoPdv produto = contexto.getProduto(codigoProduto);
        final ListaPautaProduto pautasProduto = getPautasProduto(produto);
        // Stops before any item is touched when the product's tier list reports no quantity tiers.
        if (!pautasProduto.isTemQuantidade()) {
            return null;
        }

        // Keeps only items of this product whose price was not changed by hand, that are not a
        // priced packaging, and that carry no discount or only a value promotion or a customer
        // product discount.
        final List<ItemDescontoAplicada> itensFiltrados = itens.stream()
                .filter(item -> filtrarItem(item, produto.getCodigo()))
                .collect(Collectors.toList());

        final BigDecimal quantidadeItens = somarQuantidade(itensFiltrados);

        // findFirst means list order decides between several reached tiers: with tiers of 12 and 6
        // in that order and 8 units summed, 12 fails and 6 is chosen.
        final ProdutoPdvPautaPreco pauta = pautasProduto.getPautas().stream()
                .filter(pauta2 -> filtrarPauta(pauta2, quantidadeItens))
                .findFirst()
                .orElse(null);
        if (pauta == null) {
            return null;
        }

        final Promocao promocao = new PromocaoUtil().getPromocaoProduto(produto, 3 & 4);
        // The promotion wins if it is always applied or cheaper than the tier, and
        // atribuirPromocao accepts it. Otherwise the tier discount applies, unless the product has
        // an always-applied promotion, in which case the result is null.
        if (promocao != null
                && (promocao.isAplicarSempre() || promocao.getPreco().compareTo(pauta.getPreco()) < 0)
                && ProdutoPdv.atribuirPromocao(quantidadeItens, produto, promocao, pauta.getIdPauta())) {
            return lancarDescontosPromocaoValor(produto, promocao, pauta, itensFiltrados);
        } else if (!isPromocaoAplicarSempre(produto)) {
            return lancarDescontos(produto, pauta, itensFiltrados);
        }

        return null;
    }

    /**
     * Verifica se a pauta tem quantidade e preço e se a quantidade dos itens atinge a quantidade da pauta.
     *
     * @param pauta      Pauta de preço do produto
     * @param quantidade Quantidade somada dos itens
     * @return <b>true</b> Se a quantidade dos itens atinge a pauta; <b>false</b> Se não atinge.
     */
    private boolean filtrarPauta(final ProdutoPdvPautaPreco pauta, final BigDecimal quantidade) {
        // A tier needs a positive quantity and price, and its quantity must not exceed the summed
        // quantity; a tier of 6 matches at 6 or more units.
        return pauta.getQuantidade().compareTo(BigDecimal.ZERO) > 0
                && pauta.getPreco().compareTo(BigDecimal.ZERO) > 0
                && pauta.getQuantidade().compareTo(quantidade) <= 0;
    }

    /**
     * Verifica se o item tem o código de produto passado e se permite o desconto.
     *
     * @param item          Item do PDV
     * @param codigoProduto Código do produto
     * @return <b>true</b> Se o item tem o código de produto passado e se permite o desconto; <b>false</b> Se não tem.
     */
    private boolean filtrarItem(final ItemDescontoAplicada item, final String codigoProduto) {
        return item.getProduto().equals(codigoProduto)
                && !item.isPrecoAlterado()
                && !item.isEmbalagemComPreco()
                && (item.getTipoDesconto() == null
                || item.getTipoDesconto() == TipoDescontoPdv.PROMOCAO_VALOR
                || item.getTipoDesconto() == TipoDescontoPdv.DESCONTO_PRODUTO_CLIENTE);
    }

    /**
     * Lança os descontos da promoção com valor nos itens da pauta, diminuindo do preço original o preço da promoção.
     */
    private DescontoAplicado lancarDescontosPromocaoValor(final ProdutoPdv produto, final Promocao promocao, final ProdutoPdvPautaPreco pauta, final List<ItemDescontoAplicada> itensFiltrados) {
        // Discount per base unit is the original price without packaging minus the promotion
        // price: 10.00 minus 8.50 gives 1.50, so 12 base units give 18.00.
        BigDecimal desconto = produto.getPrecoSemEmbalagemOriginal().subtract(promocao.getPreco());
        BigDecimal descontoTotal = BigDecimal.ZERO;

        for (final ItemDescontoAplicada item : itensFiltrados) {
            // Converts the sold quantity to base units with the item's conversion factor, rounded
            // half-even to the item's quantity decimals: 2 boxes with factor 6 give 12.
            BigDecimal quantidadeItem = item.getQuantidade().multiply(item.getFatorConversao())
                    .setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN);

            // Each item's discount is rounded half-even to two decimal places before totalling, so
            // the total is the sum of rounded values.
            BigDecimal descontoItem = desconto.multiply(quantidadeItem).setScale(-(-2), RoundingMode.HALF_EVEN);

            // When discounts may stack, the item's existing descontoItem is added on top; on this
            // path the sum is stored as the promotion discount.
            if (permiteDescontoSobreDesconto) {
                descontoItem = descontoItem.add(item.getDescontoItem());
            }

            item.setPauta(pauta.getIdPauta());
            item.setDescontoPromocao(descontoItem);
            item.setQuantidadePromocao(quantidadeItem);
            item.setTipoDesconto(TipoDescontoPdv.PROMOCAO_VALOR);
            item.setPromocao(promocao.getCodigoPromocao());

            descontoTotal = descontoTotal.add(descontoItem);
        }

        final DescontoAplicado descontoAplicado = new DescontoAplicado();
        descontoAplicado.setCodigoPromocao(promocao.getCodigoPromocao());
        descontoAplicado.setDescricao(promocao.getNome());
        descontoAplicado.setTipo(MapaTeclado.IIiiIiiIIiIi(""));
        descontoAplicado.setDescontos(descontoTotal);
        // Every filtered item is returned with the result, and each was stamped with the tier id
        // and promotion code.
        descontoAplicado.getItens().addAll(itensFiltrados);
        return descontoAplicado;
    }

    /**
     * Lança os descontos para pauta com desconto para quantidade, diminuindo do preço original os descontos de promoção e o preço da pauta.
     */
    private DescontoAplicado lancarDescontos(final ProdutoPdv produto, final ProdutoPdvPautaPreco pauta, final List<ItemDescontoAplicada> itensFiltrados) {
        // The tier discount also subtracts promotion amounts already on the product: 10.00 minus
        // 0.50 minus 0 minus 8.00 leaves 1.50 per unit.
        BigDecimal desconto = produto.getPrecoSemEmbalagemOriginal()
                .subtract(produto.getDescontoPromocao())
                .subtract(produto.getDescontoPromocaoAbatido())
                .subtract(pauta.getPreco());

        // A tier price that is not below the already discounted price gives null and leaves the
        // items unchanged.
        if (desconto.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        BigDecimal desconto2 = BigDecimal.ZERO;
        for (final ItemDescontoAplicada item : itensFiltrados) {
            BigDecimal quantidadeItem = item.getQuantidade().multiply(item.getFatorConversao())
                    .setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN);
            BigDecimal descontoItem = desconto.multiply(quantidadeItem).setScale(-(-2), RoundingMode.HALF_EVEN);

            if (permiteDescontoSobreDesconto) {
                descontoItem = descontoItem.add(item.getDescontoItem());
            }

            item.setPauta(pauta.getIdPauta());
            item.setDescontoItem(descontoItem);
            // Unlike the promotion path, the promotion quantity here is the raw item quantity, not
            // the converted one.
            item.setQuantidadePromocao(item.getQuantidade());
            item.setTipoDesconto(TipoDescontoPdv.DESCONTO_ATACAREJO);

            desconto2 = desconto2.add(descontoItem);
        }

        final DescontoAplicado descontoAplicado = new DescontoAplicado();
        descontoAplicado.setTipo(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));

        // The description joins two fixed texts with the product's toString and the tier name.
        descontoAplicado.setDescricao(String.join(
                "",
                MapaTeclado.IIiiIiiIIiIi(""),
                produto.toString(),
                AplicaDescontoMercafacil.IIiiIiiIIiIi(""),
                pauta.getNomePauta()));

        descontoAplicado.setDescontos(desconto2);
        descontoAplicado.getItens().addAll(itensFiltrados);
        return descontoAplicado;
    }

}
