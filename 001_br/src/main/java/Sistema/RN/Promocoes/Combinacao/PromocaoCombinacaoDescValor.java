/*
 * Computes a fixed-amount combo discount: the promotion value times the number of combos, minus
 * what getTotalPromocaoValor reports for the combo items. The figures are logged before they are
 * checked. The discount is apportioned through ratearDesconto and returned only when it is
 * positive and below the items' total.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PromocaoCombinacaoDescValor extends AbstractPromocaoCombinacao {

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
        // Example: 5.00 per combo × 3 combos = 15.00. Subtracting 4.00 already reported leaves
        // 11.00.
        BigDecimal valorDesconto = promocao.getValor().multiply(quantidadeCombos).setScale(2, RoundingMode.HALF_EVEN);
        valorDesconto = valorDesconto.subtract(totalPromocaoValor);
        logarPromocao(filtrarItensMaiorValor, null, null);
        logar(ConfiguracaoEstacionamentoPdv.obterRotulo(""), totalItens,
                LancaSangriaSuprimento.obterRotulo(""), totalPromocaoValor,
                ConfiguracaoEstacionamentoPdv.obterRotulo(""), valorDesconto,
                LancaSangriaSuprimento.obterRotulo(""), quantidadeTotal,
                ConfiguracaoEstacionamentoPdv.obterRotulo(""), quantidadeCombos);
        // Two cases return null after a log line. One is a discount of zero or less. The other is
        // a discount that reaches or exceeds the items' total, such as 11.00 against items worth
        // 10.00.
        if (valorDesconto.compareTo(BigDecimal.ZERO) <= 0) {
            logar(LancaSangriaSuprimento.obterRotulo(""));
            return null;
        } else if (totalItens.compareTo(valorDesconto) <= 0) {
            logar(ConfiguracaoEstacionamentoPdv.obterRotulo(""));
            return null;
        }
        ratearDesconto(promocao.getCodigoPromocao(), filtrarItensMaiorValor, totalItens, valorDesconto);
        return toPromocaoAplicada(valorDesconto, filtrarItensMaiorValor);
    }
}
