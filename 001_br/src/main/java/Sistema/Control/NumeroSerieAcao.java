/*
 * Reads a serial number for a product and, after validation, passes it to the action that opened
 * this screen. The constructor picks sale mode when that action is a VendaAcao; otherwise
 * CancelaItemAcao is assumed. trataEntradaDados applies its checks in order and stops at the first
 * failure, resuming the read with an error. ESC clears the product on the return action and
 * resumes it.
 */
package Sistema.Control;

import Sistema.Util.NumeroSerie;
import Sistema.evlarix.ListagemComanda;

import java.math.BigDecimal;

public class NumeroSerieAcao extends AbstractAcao {

	private Acao retorno;
	private boolean venda;
	private String codigoProdutoAtual;

	public NumeroSerieAcao(Acao acaoRetorno, String codigoProduto) {

		super();
		retorno = acaoRetorno;
		codigoProdutoAtual = codigoProduto;
		venda = acaoRetorno instanceof VendaAcao;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(ListagemComanda.IIiiIiiIIiIi(""), getClass().getSimpleName()); //$NON-NLS-1$
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(GravaSupervisorControlePdv.IIiiIiiIIiIi("")); //$NON-NLS-1$
		getPC().getPainelEntradaSaida().leituraNumeroSerie(ListagemComanda.IIiiIiiIIiIi("")); //$NON-NLS-1$
		getPC().desbloqueiaTeclado();
	}

	@Override
	public void trataEntradaDados(String serial) {
		if (serial.isEmpty()) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), true); //$NON-NLS-1$
			return;
		}

		// A serial identifies one unit, so a sale line with quantity above 1 is refused; for
		// example, quantity 2 is rejected and quantity 1 passes.
		if (venda && ((VendaAcao) retorno).getQuantidadeAtual().compareTo(BigDecimal.ONE) > 0) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(ListagemComanda.IIiiIiiIIiIi(""), true); //$NON-NLS-1$
			return;
		}

		// The same lookup drives both modes in opposite ways. A sale needs the serial to be unused
		// in this operation, and a cancellation needs it to be present there.
		boolean jaUsadoNaOperacao = NumeroSerie.isUsadoNaOperacao(getPC().getOperacaoContexto(),
				codigoProdutoAtual, serial);
		if (venda && jaUsadoNaOperacao) {
			getPC().getPainelEntradaSaida()
					.retomaLeituraComErro(GravaSupervisorControlePdv.IIiiIiiIIiIi("") + serial + ListagemComanda.IIiiIiiIIiIi(""), true); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (!venda && !jaUsadoNaOperacao) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(GravaSupervisorControlePdv.IIiiIiiIIiIi("") + serial + ListagemComanda.IIiiIiiIIiIi(""), true); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// Sale-only checks: the serial must not have been sold before and must be in stock.
		if (venda && NumeroSerie.isVendido(codigoProdutoAtual, serial)) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(GravaSupervisorControlePdv.IIiiIiiIIiIi("") + serial + ListagemComanda.IIiiIiiIIiIi(""), true); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (venda && !NumeroSerie.isEmEstoque(getPC(), codigoProdutoAtual, serial)) {
			getPC().getPainelEntradaSaida()
					.retomaLeituraComErro(GravaSupervisorControlePdv.IIiiIiiIIiIi("") + serial + ListagemComanda.IIiiIiiIIiIi(""), true); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// The serial reaches the return action only after every check for its mode has passed.
		if (venda) {
			((VendaAcao) retorno).setaNumeroSerie(serial);
		} else {
			((CancelaItemAcao) retorno).setaNumeroSerie(serial);
		}
		getPC().executaAcao(retorno);
	}

	@Override
	public void trataRequisicaoControle(int controle) {

		switch (controle) {
			// ESC
			case 27:
				getPC().desbloqueiaTeclado();
				// As with the lot screen, only VendaAcao and CancelaItemAcao returns are resumed
				// on ESC.
				if (retorno instanceof VendaAcao) {
					((VendaAcao) retorno).setaProduto(0L, ""); //$NON-NLS-1$
					getPC().executaAcao(retorno);
				}
				if (retorno instanceof CancelaItemAcao) {
					((CancelaItemAcao) retorno).setaProduto(""); //$NON-NLS-1$
					getPC().executaAcao(retorno);
				}
				break;
		}
	}
}
