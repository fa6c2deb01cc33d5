/*
 * Shows a confirmation screen with the gift-voucher data held by the ValePresenteAcao passed in.
 * On function 3 it writes the recipient and e-mail to the current operation, subtotals with the
 * voucher value, and shows a new payment panel before handing over to FinalizaAcao. ESC restores
 * the saved display and restarts with a new ValePresenteAcao, so the values typed earlier are not
 * carried over.
 */
package Sistema.Control;

import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.Tef.ComprovanteTef;
import Sistema.EvdeMexSistema;
import Sistema.View.PainelPagamento;
import Sistema.View.ValePresenteConfirmacaoView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

public class ValePresenteConfirmacaoAcao
		extends AbstractAcao {

	private ValePresenteConfirmacaoView view = new ValePresenteConfirmacaoView();
	private ValePresenteAcao acao;

	public ValePresenteConfirmacaoAcao(ValePresenteAcao acao) {
		this.acao = acao;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(EvdeMexSistema.IIiiIiiIIiIi(""), getClass().getSimpleName());

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(ComprovanteTef.IIiiIiiIIiIi(""));
		// -(-3) is 3, matching the key tested in trataRequisicaoFuncao.
		getPC().getPainelMenu().habilitaOpcao(
				-(-3), EvdeMexSistema.IIiiIiiIIiIi(""));
		getPC().getPainelEntradaSaida().habilitaMensagem("");

		view.getTxtValor().setValor(acao.getValor());
		view.getTxtEmail().setText(acao.getEmail());
		view.getTxtPresenteado().setText(acao.getPresenteado());

		// The current display is saved before the view replaces it, and both ESC and confirm
		// restore it first.
		getPC().backupAreaDisplay();
		getPC().setaAreaDisplay(view);
	}

	@Override
	public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
		// 0x7f & 0x1b evaluates to 27.
		if (controle == (0x7f & 0x1b)) {// ESC
			getPC().restoreAreaDisplay();
			getPC().executaAcao(new ValePresenteAcao());
		}
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
		if (funcao == -(-3)) {// Func. 03 - Confirmar
			confirmar();
		}
	}

	private void confirmar() {
		getPC().restoreAreaDisplay();

		OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
		Operacao operacao = operacaoContexto.getOperacao();
		// Recipient and e-mail are set on the operation before it is subtotaled with the voucher
		// value.
		operacao.setEntregaNome(acao.getPresenteado());
		operacao.setEmail(acao.getEmail());
		SubtotalizarOperacao.getInstance().subtotaliza(
				acao.getValor(), "");

		// A new payment panel is built for this context and displayed before FinalizaAcao runs.
		getPC().setPainelPagamento(new PainelPagamento(operacaoContexto));
		getPC().setaAreaDisplay(getPC().getPainelPagamento());

		getPC().executaAcao(new FinalizaAcao());
	}

}
