/*
 * Computes a percentage combo discount by calling Util.valorDesconto with the combo items' total,
 * the promotion value and scale 2. It then subtracts the amount from getTotalPromocaoValor. Only a
 * positive remainder is logged, passed to ratearDesconto and returned through toPromocaoAplicada.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.List;

public class PromocaoCombinacaoDescPercentual extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {
        List<ItemDescontoAplicada> filtrarItensMaiorValor;
        if ((filtrarItensMaiorValor = getItensCombo()).isEmpty()) {
            return null;
        }
        BigDecimal quantidadeTotal = this.getQuantidade(filtrarItensMaiorValor);
        BigDecimal totalItens = this.getTotalItens(filtrarItensMaiorValor);
        BigDecimal totalPromocaoValor = this.getTotalPromocaoValor(filtrarItensMaiorValor);
        BigDecimal quantidadeCombos = this.getQuantidadeCombos(quantidadeTotal);
        // quantidadeCombos is only logged, so this amount depends on the items' total alone and
        // not on the number of combos.
        BigDecimal desconto = Util.valorDesconto(totalItens, promocao.getValor(), 2);
        BigDecimal valorDesconto = desconto.subtract(totalPromocaoValor);
        // A remainder of zero or less yields null before any logging or apportioning. This happens
        // when totalPromocaoValor is at least the computed desconto.
        if (valorDesconto.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }
        logarPromocao(filtrarItensMaiorValor, null, null);
        logar(Serasa.obterRotulo(""), totalItens,
                MetricasGourmetSelfCheckout.obterRotulo(""), totalPromocaoValor,
                Serasa.obterRotulo(""), valorDesconto,
                MetricasGourmetSelfCheckout.obterRotulo(""), quantidadeTotal,
                Serasa.obterRotulo(""), quantidadeCombos);
        ratearDesconto(promocao.getCodigoPromocao(), filtrarItensMaiorValor, totalItens, valorDesconto);
        return toPromocaoAplicada(valorDesconto, filtrarItensMaiorValor);
    }
}
