/*
 * Gift-type combination promotion: once the combo items are found and the number of complete
 * combos is worked out, it takes one of two paths. If the promotion defines discount items, those
 * items get a percentage discount limited to the combo count; otherwise the matching gift items
 * are given away by spreading their value over the combo items and the gifts. filtrarLista decides
 * which gift or discount lines, and how many units of each, take part, writing the chosen units
 * into each line's promotion quantity for the later steps.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PromocaoCombinacaoBrinde extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {
        List<ItemDescontoAplicada> itensCombo;
		if ((itensCombo = getItensCombo()).isEmpty()) {
            return null;
        }

        BigDecimal quantidadeCombos = getQuantidadeCombos(getQuantidade(itensCombo));

        // A non-empty discount map selects the discount path, even if gifts are also defined.
        if (!promocao.getDescontos()
                     .isEmpty()) {
            return venderDescontos(itensCombo, quantidadeCombos);
        }
        return venderBrindes(itensCombo, quantidadeCombos);
    }

    private DescontoAplicado venderDescontos(List<ItemDescontoAplicada> itens, BigDecimal quantidadeCombos) {
        List<ItemDescontoAplicada> descontos;
		// Only as many discount units as there are complete combos are taken.
		if ((descontos = filtrarLista(promocao.getDescontos(), quantidadeCombos)).isEmpty()) {
            return null;
        }
        // The combo items' promotion discounts are zeroed before any check below, so they stay
        // zero even when null is returned.
        itens.forEach(i -> i.setDescontoPromocao(BigDecimal.ZERO));

        logarPromocao(itens, descontos, null);

        List<ItemDescontoAplicada> todos = new ArrayList<>(itens.size() + descontos.size());
        todos.addAll(itens);
        todos.addAll(descontos);

        // Only units that really got a positive discount add to the total; a total of zero or less
        // means nothing is applied.
        BigDecimal total = aplicarDescontos(descontos);
        if (total.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }
        return toPromocaoAplicada(total, todos);
    }

    private DescontoAplicado venderBrindes(List<ItemDescontoAplicada> itens, BigDecimal quantidadeCombos) {
        List<ItemDescontoAplicada> brindes;
		if ((brindes = filtrarLista(promocao.getBrindes(), quantidadeCombos)).isEmpty()) {
            return null;
        }

        // Both totals go through getTotalItem, so they are based on the items' promotion
        // quantities.
        BigDecimal totalItens = getTotalItens(itens);
        BigDecimal totalBrindes = getTotalItens(brindes);
        BigDecimal totalDocumento = totalItens.add(totalBrindes);
        logarPromocao(itens, null, brindes);
        logar("",totalItens,"",totalBrindes,"",totalDocumento,"",totalBrindes);

        // The gift total can only reach the document total when the combo items add up to zero or
        // less; then there is nothing to spread the gift over.
        if (totalBrindes.compareTo(totalDocumento) >= 0) {
            logar("");
            return null;
        }

        List<ItemDescontoAplicada> todos = new ArrayList<>(itens.size() + brindes.size());
        todos.addAll(itens);
        todos.addAll(brindes);

        // The gift value is spread over combo items and gifts together against the document total;
        // for example items worth 30.00 plus gifts worth 10.00 give a document of 40.00 with 10.00
        // to spread.
        ratearDesconto(promocao.getCodigoPromocao(), todos, totalDocumento, totalBrindes);
        return toPromocaoAplicada(totalBrindes, todos);
    }

    private BigDecimal aplicarDescontos(List<ItemDescontoAplicada> descontos) {
        logar("");
        BigDecimal desconto = BigDecimal.ZERO;
        for (ItemDescontoAplicada item : descontos) {
            // Lines trimmed to no promotion units by filtrarLista are skipped.
            if (item.getQuantidadePromocao()
                    .compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            // The line was chosen from this same map in filtrarLista, so the lookup finds its
            // entry.
            PromocaoItemKit promoItem = promocao.getDescontos()
                                                .get(item.getProduto());

            // The line's earlier promotion discount is read and zeroed, and then taken off the new
            // value; for example a computed 2.00 with 0.50 already on the line sets 1.50.
            BigDecimal descontoPromocao = item.getDescontoPromocao();
            item.setDescontoPromocao(BigDecimal.ZERO);

            BigDecimal descontoItem = getTotalItem(item);
            descontoItem = Util.valorDesconto(descontoItem, promoItem.getPercentual(), 2);
            descontoItem = descontoItem.subtract(descontoPromocao);
            // If the new value is not above the earlier one, the line is left at zero and adds
            // nothing to the total.
            if (descontoItem.compareTo(BigDecimal.ZERO) > 0) {
                item.setDescontoPromocao(descontoItem);
                desconto = desconto.add(descontoItem);
                logar(
                		item.getProduto(), 
                		"",
                        item.getNomeProduto(),
                		"",
                        promoItem.getPercentual(), 
                        "", 
                        descontoItem);
            }
        }
        logar("", desconto);
        return desconto;
    }

    private List<ItemDescontoAplicada> filtrarLista(Map<String, PromocaoItemKit> itens, BigDecimal quantidade) {
        List<ItemDescontoAplicada> lista = new ArrayList<>();
        // Lines are taken in the order of the promotion's items, so earlier lines get promotion
        // units first.
        for (ItemDescontoAplicada itemDesconto : itensPromocao) {
            PromocaoItemKit item;
						
			if ((item = itens.get(itemDesconto.getProduto())) == null) {
                continue;
            }
            lista.add(itemDesconto);
        }
        if (lista.isEmpty()) {
            return Collections.emptyList();
        }

        BigDecimal limite = quantidade;

        BigDecimal total = BigDecimal.ZERO;
        for (ItemDescontoAplicada itemDesconto : lista) {
            // Each line starts with its full quantity, floored to its number of decimals, as
            // promotion units.
            itemDesconto.setQuantidadePromocao(itemDesconto.getQuantidade()
                                                           .setScale(itemDesconto.getDecimaisQuantidade(), RoundingMode.FLOOR));
            total = total.add(itemDesconto.getQuantidade());

            // A running total of raw quantities is checked against the combo count; lines still
            // within it keep all their units.
            if (total.compareTo(limite) <= 0) {
                continue;
            }

            // The line that crosses the limit is cut by the excess and the loop stops; for example
            // with a limit of 3 and lines of 2 and 2, the second line keeps 1 unit.
            BigDecimal diferenca = total.subtract(limite);
            if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
                itemDesconto.setQuantidadePromocao(itemDesconto.getQuantidadePromocao()
                                                               .subtract(diferenca)
                                                               .setScale(itemDesconto.getDecimaisQuantidade(), RoundingMode.FLOOR));
                break;
            }
        }
        // Lines cut to zero units are dropped, which also happens when the limit is zero.
        lista.removeIf(item -> item.getQuantidadePromocao()
                                   .compareTo(BigDecimal.ZERO) == 0);
        return lista;
    }
}
