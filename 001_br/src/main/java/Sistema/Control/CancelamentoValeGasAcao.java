/*
 * Prepares the screen for a vale-gás cancellation and then starts a TEF transaction for it.
 * Self-checkout shows its panels and the default auxiliary area, while the operator layout gets a
 * menu offering only ESC with the other menus disabled. Both layouts then show a standby panel.
 */
package Sistema.Control;

import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.View.PainelStandBy;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public class CancelamentoValeGasAcao extends AbstractAcao {

	@Override
	public void executa() {
		getPC().getLog().escreve(SeparaPagamentos.IIiiIiiIIiIi(""), this
				.getClass().getSimpleName());

		if (getPC().isSelfCheckout()) {
        	getPC().getPdv().mostrarPainelDireita();
            getPC().getPdv().mostrarPainelAuxiliar();
            getPC().getPdv().mostrarPainelEntrada();
            getPC().setaAreaAuxiliar1Default();
        } else {
        	getPC().getPainelEntradaSaida().habilitaMensagem("");
        	getPC().getPainelMenu().iniciaMenu();
    		getPC().getPainelMenu().habilitaESC(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
    		getPC().getPdv().habilitaMenus(false);
        }

		getPC().setaAreaDisplay(new PainelStandBy(SeparaPagamentos.IIiiIiiIIiIi("")));

		// A transação é iniciada depois do ciclo de eventos atual
		SwingUtilities.invokeLater(() -> {
			// Starts the TEF transaction with code 14, -1, a zero amount and null; because it runs
			// later, the standby panel set above takes effect first.
			getPC().getTef().inicializaTransacao(14, -1, BigDecimal.ZERO, null);
		});

	}

}
