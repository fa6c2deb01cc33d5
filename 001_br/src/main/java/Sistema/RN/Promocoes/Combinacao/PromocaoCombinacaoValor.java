/*
 * Computes a combo-price discount: the combo items' total minus the promotion value times the
 * number of combos. When isImprimirDescontoPromocao is true, the amount from getTotalPromocaoValor
 * is deducted first. In that case the combo is dropped if that amount covers the whole discount.
 * Only a positive result is apportioned through ratearDesconto and returned.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.ProcessamentoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PromocaoCombinacaoValor extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {
        List<ItemDescontoAplicada> filtrarItensMaiorValor;
        if ((filtrarItensMaiorValor = this.getItensCombo()).isEmpty()) {
            return null;
        }
        BigDecimal quantidadeTotal = this.getQuantidade(filtrarItensMaiorValor);
        BigDecimal totalItens = this.getTotalItens(filtrarItensMaiorValor);
        BigDecimal quantidadeCombos = this.getQuantidadeCombos(quantidadeTotal);
        BigDecimal totalPromocaoValor = this.getTotalPromocaoValor(filtrarItensMaiorValor);
        // Example: items totalling 25.00, a combo price of 9.00 and 2 combos give 25.00 − 18.00 =
        // 7.00.
        BigDecimal valorDesconto = totalItens.subtract(promocao.getValor().multiply(quantidadeCombos)).setScale(2, RoundingMode.HALF_EVEN);
        logarPromocao(filtrarItensMaiorValor, null, null);
        logar(MapaTeclado.obterRotulo(""), totalItens,
                ProcessamentoOperacao.obterRotulo(""), totalPromocaoValor,
                MapaTeclado.obterRotulo(""), valorDesconto,
                ProcessamentoOperacao.obterRotulo(""), quantidadeTotal,
                MapaTeclado.obterRotulo(""), quantidadeCombos);
        // totalPromocaoValor is subtracted only in this mode. With 2.00 reported, 7.00 becomes
        // 5.00 here, but stays 7.00 when the mode is off.
        if (isImprimirDescontoPromocao()) {
            if (totalPromocaoValor.compareTo(valorDesconto) >= 0) {

                logar(ProcessamentoOperacao.obterRotulo(""));
                return null;
            } else {
                valorDesconto = valorDesconto.subtract(totalPromocaoValor);
            }
        }
        // Rejects combos whose price is at or above the items' total, such as 18.00 of items
        // against a 20.00 combo price.
        if (valorDesconto.compareTo(BigDecimal.ZERO) <= 0) {
            logar(MapaTeclado.obterRotulo(""));
            return null;
        }
        ratearDesconto(promocao.getCodigoPromocao(), filtrarItensMaiorValor, totalItens, valorDesconto);
        return toPromocaoAplicada(valorDesconto, filtrarItensMaiorValor);
    }
}
