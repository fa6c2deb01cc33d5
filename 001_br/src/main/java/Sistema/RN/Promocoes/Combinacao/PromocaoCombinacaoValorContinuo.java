/*
 * Applies a per-unit price promotion. Once the items whose product is in the promotion's kit reach
 * the promotion quantity, each one priced at or above the promotion value is discounted down to
 * it. aplicarDescontos sets the promotion code, discount and type on each qualifying item and sums
 * the discounts. lancar returns that sum only when it is positive, and ratearDesconto is not
 * called here.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromocaoCombinacaoValorContinuo extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {
        List<ItemDescontoAplicada> list;
        BigDecimal aplicarDescontos;
        // An empty list from getItensCombo sums to zero, so it also ends in null.
        if ((list = this.getItensCombo()) != null && (aplicarDescontos = this.aplicarDescontos(list)).compareTo(BigDecimal.ZERO) > 0) {
            this.logarPromocao(list, null, null);
            return this.toPromocaoAplicada(aplicarDescontos, list);
        } else {
            return null;
        }
    }

    private BigDecimal aplicarDescontos(List<ItemDescontoAplicada> itensPromocao) {
        BigDecimal descontoFinal = BigDecimal.ZERO;

        for (ItemDescontoAplicada itemDesconto : itensPromocao) {
            // Example: a unit price of 7.50 against a promotion value of 5.00 gives 2.50, times 3
            // units is 7.50. A price of 4.00 gives a negative value and the item is left
            // unchanged.
            BigDecimal desconto = itemDesconto.getPrecoUnitario().subtract(this.promocao.getValor());
            if (desconto.compareTo(BigDecimal.ZERO) >= 0) {
                desconto = desconto.multiply(itemDesconto.getQuantidadePromocao()).setScale(2, RoundingMode.HALF_EVEN);
                descontoFinal = descontoFinal.add(desconto);
                itemDesconto.setPromocao(this.promocao.getCodigoPromocao());
                itemDesconto.setDescontoPromocao(desconto);
                itemDesconto.setTipoDesconto(TipoDescontoPdv.PROMOCAO_COMBINACAO);
            }
        }

        return descontoFinal;
    }

    @Override
    protected List<ItemDescontoAplicada> getItensCombo() {
        BigDecimal quantidade = BigDecimal.ZERO;
        List<ItemDescontoAplicada> itensPromocao = new ArrayList<>();
        for (ItemDescontoAplicada item : this.itensPromocao) {
            PromocaoItemKit itemKit = this.promocao.getItens().get(item.getProduto());
            if (itemKit != null) {
                quantidade = quantidade.add(item.getQuantidade());
                itensPromocao.add(item);
            }
        }
        // The count uses getQuantidade, not quantidadePromocao. Below the promotion quantity the
        // result is an empty list. Otherwise atribuirQuantidades receives the items and their
        // summed quantity.
        if (quantidade.compareTo(this.promocao.getQuantidade()) < 0) {
            itensPromocao = Collections.emptyList();
        } else {
            this.atribuirQuantidades(itensPromocao, quantidade);
        }
        return itensPromocao;
    }
}
