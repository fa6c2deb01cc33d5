/*
 * Checks two derived values of DetalhePagamento. getValorLancado adds troco to the pagamento's
 * valorTotal, treating a null troco as none. getNumeroParcelas gives 1 when there is no parcel
 * list, and otherwise the list size.
 */
package Sistema.Model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.Pagamento;
import evdemex.pojo.Parcela;

class DetalhePagamentoTest {

	@Test
	void valorLancadoSomaOTrocoEParcelasVemDaLista() {
		Pagamento pagamento = new Pagamento();
		pagamento.setValorTotal(new BigDecimal("42.50"));
		pagamento.setTroco(new BigDecimal("7.50"));
		DetalhePagamento detalhe = new DetalhePagamento();
		detalhe.setPagamento(pagamento);

		// 42.50 plus 7.50 gives 50.00, and the scale of two decimals must hold for BigDecimal
		// equality.
		assertEquals(new BigDecimal("50.00"), detalhe.getValorLancado(), "o operador lancou o pago mais o troco");
		pagamento.setTroco(null);
		assertEquals(new BigDecimal("42.50"), detalhe.getValorLancado());

		assertEquals(1, detalhe.getNumeroParcelas(), "sem parcelas e pagamento a vista");
		LocalDate hoje = LocalDate.of(2024, 5, 10);
		detalhe.setParcelas(List.of(new Parcela(1, hoje, BigDecimal.TEN, "D1"), new Parcela(2, hoje.plusMonths(1), BigDecimal.TEN, "D2")));
		assertEquals(2, detalhe.getNumeroParcelas());
	}
}
