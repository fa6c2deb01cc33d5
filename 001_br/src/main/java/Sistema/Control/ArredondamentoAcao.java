/*
 * Reads a signed amount and applies it to the sale subtotal. A negative value becomes a discount
 * and a positive one a surcharge. trataEntradaDados checks the amount against the balance (and,
 * for discounts, a configured ceiling). If it is accepted, the method writes the totalizers, shows
 * the line on the payment panel and hands control to FinalizaAcao. If it is rejected, reading
 * resumes with an error. The Delete key skips straight to finalization, and key 27 returns to the
 * capture panel.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.RelatorioProdutosNaoRecuperados;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class ArredondamentoAcao implements Acao {
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

	@Override
	public void setaPdvControl(PdvControl control) {

	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""));

		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaDEL(ElginTefTransacao.IIiiIiiIIiIi(""));

		// Both boolean arguments evaluate to true, since 3 >> 1 is 1.
		pdvControl.getPainelEntradaSaida().leituraNumerica(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), 12, 2, ((3 >> 1) != 0), ((3 >> 1) != 0));

	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {

	}

	@Override
	public void trataEntradaDados(String strValor) {
		BigDecimal valor = Util.string2BigDecimal(strValor, 2);

		boolean valido = true;

		// Both signs must stay strictly below this balance. With a balance of 100.00, an entry of
		// 100.00 or -100.00 is rejected, while 99.99 is accepted (as is -99.99 if the discount
		// ceiling allows it).
		BigDecimal valorSaldoOuEntrada = operacaoContexto.getTotalizadores().getValorSaldoOuEntrada();

		// Desconto
		if (valor.compareTo(BigDecimal.ZERO) < 0) {

			// The discount ceiling is read from configuration as a two-decimal value. Its
			// magnitude is checked first, so an entry over the ceiling reports that error rather
			// than the balance error.
			BigDecimal desconto = Util.string2BigDecimal(pdvControl.getConfiguracao().getString(ElginTefTransacao.IIiiIiiIIiIi("")), 2);

			if (valor.abs().compareTo(desconto) > 0) {
				valido = false;
				pdvControl.getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), 3 >> 1 != 0);
			} else if (valor.abs().compareTo(valorSaldoOuEntrada) >= 0) {
				valido = false;
				pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ElginTefTransacao.IIiiIiiIIiIi(""), true);
			}

		} else if (valor.compareTo(BigDecimal.ZERO) > 0) {
			if (valor.compareTo(valorSaldoOuEntrada) >= 0) {
				valido = false;
				pdvControl.getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), true);
			}

		} else {
			// Zero is neither a discount nor a surcharge, so it is refused.
			valido = false;
			pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ElginTefTransacao.IIiiIiiIIiIi(""), true);
		}

		if (valido) {
			if (valor.compareTo(BigDecimal.ZERO) > 0) {
				operacaoContexto.getTotalizadores().setValorAcrescimoSubTotal(valor);
			} else {
				operacaoContexto.getTotalizadores().setValorDescontosSubtotal(valor.abs());
				// The supervisor is recorded only for discounts, not surcharges.
				operacaoContexto.setUsuarioDescontoSubtotal(pdvControl.getSupervisor());
			}

			// The amount is shown unsigned. The last argument is true for a surcharge ((2 ^ 3) is
			// 1) and false for a discount.
			pdvControl.getPainelPagamento().escreveItem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), valor.abs(),
					(valor.compareTo(BigDecimal.ZERO) > 0) ? ((2 ^ 3) != 0) : false);

			pdvControl.executaAcao(new FinalizaAcao());
		}

	}

	@Override
	public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
		// FINALIZA
		if (controle == pdvControl.getTeclaDelete()) {
			pdvControl.executaAcao(new FinalizaAcao());
		}

		// VOLTA
		if (controle == 27) {
			pdvControl.retomaPainelCaptura();
		}

	}

}
