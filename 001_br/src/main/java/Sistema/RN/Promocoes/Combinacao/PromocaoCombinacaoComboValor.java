/*
 * Fixed-value combo promotion: the promotion units of the listed products are capped at the
 * quantity each product needs, the number of combos comes from how many times the promotion value
 * fits into their total, and the resulting discount is spread over the combo items. Totals here
 * are computed from promotion quantities rather than full sale quantities.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromocaoCombinacaoComboValor extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {
        List<ItemDescontoAplicada> itensCombo;
		if ((itensCombo = getItensCombo()).isEmpty()) {
            return null;
        }
        BigDecimal totalItens = getTotalItens(itensCombo);
        BigDecimal quantidadeCombos;
		// Combos are the whole number of times the promotion value fits into the total; for
		// example 25.00 over 10 gives 2, and a total below the value gives 0 and no promotion. A
		// zero promotion value makes divide throw ArithmeticException.
		if ((quantidadeCombos = totalItens.divide(promocao.getValor(), 0, RoundingMode.FLOOR)).compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        BigDecimal limitePromocao = new BigDecimal(promocao.getLimitePromocao());
        // A positive limit caps the combo count; zero or less means no cap.
        if (limitePromocao.compareTo(BigDecimal.ZERO) > 0 && (quantidadeCombos.compareTo(limitePromocao) > 0)) {
            quantidadeCombos = limitePromocao;
        }

        BigDecimal totalPromocaoValor = getTotalPromocaoValor(itensCombo);
        // Example: 2 combos times a promotion quantity of 5 give 10.00, from which the promotion
        // value total of the combo items is taken to give the discount.
        BigDecimal descontoTotal = quantidadeCombos.multiply(promocao.getQuantidade());
        descontoTotal = descontoTotal.setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal desconto = descontoTotal.subtract(totalPromocaoValor);

        logarPromocao(itensCombo, null, null);

        logar("", 
        		totalItens, 
        		"",
                totalPromocaoValor, 
                "", desconto, 
                "", quantidadeCombos);

        // The discount is spread over the combo items using the items' total as the base.
        ratearDesconto(promocao.getCodigoPromocao(), itensCombo, totalItens, desconto);

        return toPromocaoAplicada(desconto, itensCombo);
    }

    @Override
    protected List<ItemDescontoAplicada> getItensCombo() {
        Map<String, BigDecimal> quantidadeByItem = new HashMap<>(itensPromocao.size());

        List<ItemDescontoAplicada> itensValidos = new ArrayList<>();
        for (ItemDescontoAplicada itemDesconto : itensPromocao) {
            PromocaoItemKit item;
			if ((item = promocao.getItens()
                                   .get(itemDesconto.getProduto())) == null) {
                continue;
            }
            BigDecimal acumulado;
			// Once a product has reached its required quantity, any further lines of it are
			// skipped.
			if ((acumulado = quantidadeByItem.getOrDefault(itemDesconto.getProduto(), BigDecimal.ZERO)).compareTo(item.getQuantidade()) >= 0) {
                continue;
            }

            acumulado = acumulado.add(itemDesconto.getQuantidade());
            itemDesconto.setQuantidadePromocao(itemDesconto.getQuantidade()
                                                           .setScale(itemDesconto.getDecimaisQuantidade(), RoundingMode.FLOOR));
            BigDecimal sobra;
			// A line that pushes the product past its requirement is trimmed by the excess; for
			// example a requirement of 3 with lines of 2 and 2 leaves the second line with 1 unit.
			// The stored running total stays at the raw sum, 4 here.
			if ((sobra = acumulado.subtract(item.getQuantidade())).compareTo(BigDecimal.ZERO) > 0) {
                itemDesconto.setQuantidadePromocao(itemDesconto.getQuantidadePromocao()
                                                               .subtract(sobra)
                                                               .setScale(itemDesconto.getDecimaisQuantidade(), RoundingMode.FLOOR));
            }

            itensValidos.add(itemDesconto);
            quantidadeByItem.put(itemDesconto.getProduto(), acumulado);
        }
        // Lines with zero promotion units, such as lines of zero quantity, are dropped.
        itensValidos.removeIf(item -> item.getQuantidadePromocao()
                                          .compareTo(BigDecimal.ZERO) == 0);
        return itensValidos;
    }

    @Override
    protected BigDecimal getTotalItens(List<ItemDescontoAplicada> itens) {
        // Each line is rounded to two decimals before the sum, so the total can differ from
        // rounding the raw sum once.
        return itens.stream()
                    .map(this::getTotalItem)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getTotalItem(ItemDescontoAplicada item) {
        // Example: 1.5 units at 3.33 gives 4.995, which HALF_EVEN rounds to 5.00.
        return item.getQuantidadePromocao()
                   .multiply(item.getPrecoUnitario())
                   .setScale(2, RoundingMode.HALF_EVEN);
    }
}
