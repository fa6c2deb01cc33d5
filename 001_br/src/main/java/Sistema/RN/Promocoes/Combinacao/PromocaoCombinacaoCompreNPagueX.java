/*
 * Computes a buy-N-pay-X combo discount from three factors and subtracts what
 * getTotalPromocaoValor reports for the combo items. The factors are the combo items' average unit
 * price, the number of units given free per combo, and the number of combos. lancar fetches the
 * combo items, derives the totals, and logs them. It then passes the discount to ratearDesconto
 * and wraps it with toPromocaoAplicada. The two overrides make every item total include that
 * item's descontoPromocaoAbatido.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PromocaoCombinacaoCompreNPagueX extends AbstractPromocaoCombinacao {

    @Override
    protected DescontoAplicado lancar() {

        List<ItemDescontoAplicada> filtrarItensMaiorValor;
        if ((filtrarItensMaiorValor = this.getItensCombo()).isEmpty()) {
            return null;
        }
        BigDecimal quantidadeTotal = this.getQuantidade(filtrarItensMaiorValor);
        BigDecimal totalItens = this.getTotalItens(filtrarItensMaiorValor);
        BigDecimal totalPromocaoValor = this.getTotalPromocaoValor(filtrarItensMaiorValor);
        BigDecimal quantidadeCombos = this.getQuantidadeCombos(quantidadeTotal);
        // Average unit price at two decimals: 30.00 over 3 units gives 10.00. A zero total
        // quantity would make this division throw ArithmeticException.
        BigDecimal valorProduto = totalItens.divide(quantidadeTotal, 2, RoundingMode.HALF_EVEN);
        // Units given free per combo: buy 3, pay 2 gives 1.
        BigDecimal quantidadeItens = promocao.getQuantidade().subtract(promocao.getValor());
        // Example: 10.00 × 1 free unit × 2 combos, minus 0.00 already reported, gives 20.00.
        BigDecimal valorDesconto = ((valorProduto.multiply(quantidadeItens))
                .multiply(quantidadeCombos))
                .subtract(totalPromocaoValor)
                .setScale(2, RoundingMode.HALF_EVEN);
        logarPromocao(filtrarItensMaiorValor, null, null);
        logar(ConfirmaTransacaoMercafacil.obterRotulo(""), totalItens,
                ImpressoraChequeFactory.obterRotulo(""), totalPromocaoValor,
                ConfirmaTransacaoMercafacil.obterRotulo(""), quantidadeTotal,
                ImpressoraChequeFactory.obterRotulo(""), valorProduto,
                ConfirmaTransacaoMercafacil.obterRotulo(""), quantidadeItens,
                ImpressoraChequeFactory.obterRotulo(""), valorDesconto,
                ConfirmaTransacaoMercafacil.obterRotulo(""), quantidadeCombos);
        ratearDesconto(promocao.getCodigoPromocao(), filtrarItensMaiorValor, totalItens, valorDesconto);
        return toPromocaoAplicada(valorDesconto, filtrarItensMaiorValor);
    }

    @Override
    protected BigDecimal getTotalItens(List<ItemDescontoAplicada> itensCombo) {
        return itensCombo.stream()
                .map(this::getTotalItem)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getTotalItem(ItemDescontoAplicada item) {
        // Example: 2 units at 4.99 plus 0.50 of descontoPromocaoAbatido gives 10.48, rounded
        // HALF_EVEN to cents.
        return item.getQuantidadePromocao().multiply(item.getPrecoUnitario()).add(item.getDescontoPromocaoAbatido()).setScale(2, RoundingMode.HALF_EVEN);
    }
}
