/*
 * Asks the operator for a total price and turns it into a sale quantity for the product, handing
 * it back to the action that opened this one. executa starts a numeric read. trataEntradaDados
 * validates the amount and gets the quantity from calcularQuantidadePorPrecoTotal. The control-key
 * path returns to the same action without a quantity.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.util.Util;

import tellevia.jni.SWIGTYPE_p_short;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PrecoTotalAcao implements Acao {
	private PdvControl pdvControl;
	private Acao retorno;
	private ProdutoPdv produto;

	public PrecoTotalAcao(Acao retornoAcao, ProdutoPdv pdv) {
		retorno = retornoAcao;
		produto = pdv;
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(SWIGTYPE_p_short.textoSwig(""), CartaoFidelidadeHelper.textoCartao(""));
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(SWIGTYPE_p_short.textoSwig(""));
		// The literal arguments evaluate to 10, 2, true and false.
		pdvControl.getPainelEntradaSaida().leituraNumerica(CartaoFidelidadeHelper.textoCartao(""), 0xf & 0x7a, 1 ^ 3, (4 ^ 5) != 0, (3 & 4) != 0);
	}

	@Override
	public void trataRequisicaoFuncao(int tecla) {
	}

	@Override
	public void trataEntradaDados(String entrada) {
		BigDecimal preocoTotal;
		// The input is parsed with two decimal places, and only a strictly positive amount
		// continues; anything else resumes the read with an error.
		if ((preocoTotal = Util.string2BigDecimal(entrada, -(-2))).compareTo(BigDecimal.ZERO) > 0) {
			// A product without a positive price cannot yield a quantity, so the read is resumed
			// with an error instead of dividing.
			if (produto.getPreco().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal quantidade = calcularQuantidadePorPrecoTotal(produto, preocoTotal);
				// Only these two return types receive the quantity; any other return action is
				// still executed but gets none.
				if (retorno instanceof VendaAcao) {
					((VendaAcao) retorno).setaQuantidadePorPrecoTotal(quantidade);
				}else if (retorno instanceof LancaProdutoEvlarixAcao) {
					((LancaProdutoEvlarixAcao) retorno).setaQuantidadePorPrecoTotal(quantidade);
				}
				pdvControl.executaAcao(retorno);
			} else {
				pdvControl.getPainelEntradaSaida().retomaLeituraComErro(SWIGTYPE_p_short.textoSwig(""), (4 ^ 5) != 0);
			}
		} else {
			pdvControl.getPainelEntradaSaida().retomaLeituraComErro(CartaoFidelidadeHelper.textoCartao(""), (2 ^ 3) != 0);
		}
	}

	/**
	 * Example: a total of 0.01 at price 100.00 with 2 unit places divides to 0.0001, which rounds
	 * half-even to 0.00 and is replaced by 0.01.
	 */
	public static BigDecimal calcularQuantidadePorPrecoTotal(ProdutoPdv pdv, BigDecimal precoTotal) {
		BigDecimal quantidade;
		if ((quantidade = precoTotal.divide(pdv.getPreco().subtract(pdv.getDescontoPromocao()),
				pdv.getCasasDecimaisUnidade(), RoundingMode.HALF_EVEN)).compareTo(BigDecimal.ZERO) == 0) {
			// quantidade mínima representável quando o arredondamento resulta em zero
			quantidade = BigDecimal.ONE.movePointLeft(pdv.getCasasDecimaisUnidade());
		}
		return quantidade;
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
		// On this key the pending product is dropped: an Evlarix launch is aborted, a sale gets
		// product code 0 and an empty string, and control returns to the return action.
		if (tecla == (0x5b & 0x3f)) {
			if (retorno instanceof LancaProdutoEvlarixAcao) {
				((LancaProdutoEvlarixAcao) retorno).abortarLancamento();
			}else if(retorno instanceof VendaAcao){
				((VendaAcao) retorno).setaProduto((long)(3>>2), "");
			}
			pdvControl.executaAcao(retorno);
		}
	}
}
