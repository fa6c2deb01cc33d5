package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ItemKit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Spreads the value of a kit sold as one item over its components, in proportion to what each
 * component is worth on its own (unit price times quantity).
 */
public abstract class GeradorKitVenda<I extends ItemKit> {

    /** Total of the item as it would be after its values are recalculated. */
    protected abstract BigDecimal getTotalItem(I item);

    /** Recalculates the total of the item from its values. */
    public abstract void calcularTotalItem(I item);

    /** Value of the kit item that is spread over the components. */
    protected abstract BigDecimal getTotalKitPai(I item);

    /** Unit price that weighs the component in the spread: its own price by default. */
    protected BigDecimal getPrecoUnitario(Sessao sessao, I item, I itemProduto, List<I> itens) {
        return itemProduto.getPrecoUnitario();
    }

    public void calcularRateioKit(Sessao sessao, ItemKit itemKit, List<I> componentes, Long idCondicaoPagamento)
            throws UnicoMensagemUsuarioException {
        calcularRateioKit(sessao, itemKit, componentes, idCondicaoPagamento, null, false);
    }

    /**
     * @param valorKit value to spread; null spreads the kit item's own value
     * @param ratearDesconto also spreads the kit item's discount over the components
     */
    @SuppressWarnings("unchecked")
    public void calcularRateioKit(Sessao sessao, ItemKit itemKit, List<I> componentes, Long idCondicaoPagamento,
            BigDecimal valorKit, boolean ratearDesconto) throws UnicoMensagemUsuarioException {
        if (itemKit == null || componentes == null || componentes.isEmpty()) {
            return;
        }
        I pai = (I) itemKit;
        BigDecimal total = valorKit != null ? valorKit : getTotalKitPai(pai);
        if (total == null) {
            return;
        }
        BigDecimal[] pesos = new BigDecimal[componentes.size()];
        BigDecimal somaPesos = BigDecimal.ZERO;
        for (int i = 0; i < componentes.size(); i++) {
            I componente = componentes.get(i);
            BigDecimal preco = getPrecoUnitario(sessao, pai, componente, componentes);
            BigDecimal quantidade = componente.getQuantidade() == null ? BigDecimal.ZERO : componente.getQuantidade();
            pesos[i] = preco == null ? BigDecimal.ZERO : preco.multiply(quantidade);
            somaPesos = somaPesos.add(pesos[i]);
        }
        BigDecimal desconto = ratearDesconto && itemKit.getDesconto() != null ? itemKit.getDesconto() : BigDecimal.ZERO;
        BigDecimal totalDistribuido = BigDecimal.ZERO;
        BigDecimal descontoDistribuido = BigDecimal.ZERO;
        for (int i = 0; i < componentes.size(); i++) {
            I componente = componentes.get(i);
            boolean ultimo = i == componentes.size() - 1;
            BigDecimal proporcao = somaPesos.signum() == 0
                    ? BigDecimal.ONE.divide(BigDecimal.valueOf(componentes.size()), 10, RoundingMode.HALF_EVEN)
                    : pesos[i].divide(somaPesos, 10, RoundingMode.HALF_EVEN);
            BigDecimal parte = ultimo ? total.subtract(totalDistribuido)
                    : total.multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);
            totalDistribuido = totalDistribuido.add(parte);
            BigDecimal quantidade = componente.getQuantidade();
            if (quantidade != null && quantidade.signum() != 0) {
                componente.setPrecoUnitario(parte.divide(quantidade, 10, RoundingMode.HALF_EVEN));
            }
            if (ratearDesconto) {
                BigDecimal parteDesconto = ultimo ? desconto.subtract(descontoDistribuido)
                        : desconto.multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);
                descontoDistribuido = descontoDistribuido.add(parteDesconto);
                componente.setDesconto(parteDesconto);
            }
            calcularTotalItem(componente);
        }
    }
}
