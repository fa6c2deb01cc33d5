/*
 * Offers a self-checkout menu for cancelling a fiscal sale document, either the last number this
 * terminal issued or a number the user types on an on-screen numeric keypad. executa builds the
 * panels and menu, and trataRequisicaoFuncao routes the chosen option. The keypad calls
 * tecladoEnter or tecladoCancelou because this class registers itself as its listener. Both paths
 * end in cancelarOperacao, which loads the document, asks for confirmation, cancels it through
 * CancelaNfceAcao and then returns to SelfCheckoutOutrasFuncoes through the Escape handling.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.Control.CancelaNfceAcao;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.NFCE.BuscaNfceCancelamento;
import Sistema.View.PainelStandBy;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;

import tellevia.jni.FISCAL;
import java.awt.event.KeyEvent;

public class SelfCheckoutCancelaOperacaoAcao extends AbstractAcao implements TecladoNumericoListener {

	/**
	 * Option ids passed to habilitaOpcao and received back in trataRequisicaoFuncao, so the two
	 * values must stay distinct.
	 */
	private static final int CANCELAR_ULTIMA = 1;
	private static final int CANCELAR_ESPECIFICA = 2;

	@Override
	public void executa() {
		getPC().getLog().escreve(LancaItemEstacionamento.IIiiIiiIIiIi(""), getClass().getSimpleName());
		
		getPC().getPdv().mostrarPainelAuxiliar();
		getPC().getPdv().mostrarPainelDireita();
		getPC().getPdv().esconderPainelEntrada();
		getPC().setaAreaDisplay(new PainelStandBy(FISCAL.IIiiIiiIIiIi("")));

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(LancaItemEstacionamento.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(CANCELAR_ULTIMA, FISCAL.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(CANCELAR_ESPECIFICA, LancaItemEstacionamento.IIiiIiiIIiIi(""));
}

	@Override
	public void trataRequisicaoFuncao(int opcao) {
		// Any other option id is ignored and the menu stays as shown.
		switch (opcao) {
		case CANCELAR_ULTIMA:
			cancelarUltima();
			break;
		case CANCELAR_ESPECIFICA:
			cancelarEspecifica();
			break;
		default:
			break;
		}
	}

	private void cancelarUltima() {
		String numeroPdv = getPC().getNumeroPdv();
		String nfv;
		// The lookup is limited to this branch code and terminal number. A null or empty result
		// means there is nothing to cancel, so a message is shown and the user stays on the menu.
		if (Util.stringNullOrEmpty((nfv = OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(getFilial().getCodigo(), numeroPdv)))) {
			getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi("")); //$NON-NLS-1$
			return;
		}
		cancelarOperacao(numeroPdv, nfv);
	}

	private void cancelarEspecifica() {
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
		TecladoNumericoInput input = new TecladoNumericoInput(LancaItemEstacionamento.IIiiIiiIIiIi(""), 10);
		// Passing this as the listener makes the keypad report the typed number to tecladoEnter
		// and a cancel to tecladoCancelou.
		TecladoNumerico teclado = new TecladoNumerico(input, this);
		getPC().setaAreaDisplay(teclado.getPanel());
	}

	private void cancelarOperacao(String numeroPdv, String nfv) {
		try {
			Operacao operacaoOrigem = new BuscaNfceCancelamento().getNfce(numeroPdv, nfv);
			// If the user declines, the method returns with the document untouched and the screen
			// unchanged. The prompt shows the document number between two texts.
			if (!getPC().confirma("", "", FISCAL.IIiiIiiIIiIi("") + nfv + LancaItemEstacionamento.IIiiIiiIIiIi(""))) //$NON-NLS-1$ //$NON-NLS-2$
				return;
			operacaoOrigem.setHistorico(FISCAL.IIiiIiiIIiIi(""));
			CancelaNfceAcao cancelaNfceAcao = new CancelaNfceAcao();
			cancelaNfceAcao.setOperacao(operacaoOrigem);
			cancelaNfceAcao.cancelarDocumento();
			// Reached only after cancelarDocumento returns normally. If getNfce or
			// cancelarDocumento throws UnicoMensagemUsuarioException, its message is shown and the
			// user stays on this screen.
			trataRequisicaoControle(KeyEvent.VK_ESCAPE);
		} catch (UnicoMensagemUsuarioException e) {
			getPC().exibeMensagem(e);
		}
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		// 27 is the Escape key code, the same value as KeyEvent.VK_ESCAPE, so every other control
		// code is ignored.
		if (controle == 27)
			getPC().executaAcao(new SelfCheckoutOutrasFuncoes());
	}

	@Override
	public void tecladoCancelou() {
		trataRequisicaoControle(KeyEvent.VK_ESCAPE);
	}

	@Override
	public void tecladoEnter(String valor) {
		// The typed text is used directly as the document number for this terminal, with no check
		// here. Lookup failures surface through the exception handling in cancelarOperacao.
		cancelarOperacao(getPC().getNumeroPdv(), valor);
	}
}
