/*
 * Asks the operator whether the current sale should accumulate Dotz points. It offers yes, no, an
 * opt-in lookup, and an opt-in submission that also captures the consumer's CPF/CNPJ.
 * acumularPontos reads isAcumular and getCpfCnpj right after the constructor returns, so the flow
 * relies on setVisible blocking until a button calls setAcumular, which stores the choice and
 * disposes. If the dialog ends without setAcumular, acumular stays false.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.CPFCNPJ;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;

public class IdendificacaoDotzDialog extends Dialog {

	private TextAreaDisplay textArea;
	private Button botaoSim;
	private Button botaoNao;
	private Button botaoConsultaOptin;
	private Button botaoEnviarOptin;

	private boolean acumular;
	private String cpfCnpj;

	public IdendificacaoDotzDialog() {
		super(getPC().getFrame(), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
		initComponents();
	}

	private void initComponents() {
		// 0x3e & 0x4b is 10, giving 10-pixel gaps between the text area and the button row.
		getContentPane().setLayout(new BorderLayout(0x3e & 0x4b, 0x3e & 0x4b));
		getContentPane().add(getScrollTextArea(), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		getContentPane().add(getPanelBotao(), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
		pack();
		setLocationRelativeTo(getPC().getFrame());
		getBotaoSim().grabFocus();
		setVisible(3 >> 1 != 0);
	}

	private Scroll getScrollTextArea() {
		Scroll scroll = new Scroll(3 >> 2 != 0);
		scroll.setViewportBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
		scroll.setViewportView(getTextArea());
		return scroll;
	}

	private RoundedPanel getPanelBotao() {
		RoundedPanel panel = new RoundedPanel((2 & 5) != 0);
		// FlowLayout alignment 0 is FlowLayout.LEFT.
		panel.setLayout(new FlowLayout((3 ^ 3)));
		panel.add(getBotaoSim());
		panel.add(getBotaoNao());
		panel.add(getBotaoConsultaOptin());
		panel.add(getBotaoEnviarOptin());
		return panel;
	}

	private TextAreaDisplay getTextArea() {
		if (textArea == null) {
			textArea = new TextAreaDisplay();
			// 0x74 & 0x1f is 20 columns over 5 rows, with word wrapping on and editing off, so the
			// area only displays text.
			textArea.setColumns(0x74 & 0x1f);
			textArea.setFont(FontePdv.NEGRITO_16);
			textArea.setLineWrap((3 & 5) != 0);
			textArea.setRows(-(-5));
			textArea.setWrapStyleWord((3 & 5) != 0);
			textArea.setAutoscrolls((3 & 4) != 0);
			textArea.setOpaque((3 & 4) != 0);
			textArea.setEditable(5 >> 3 != 0);
			textArea.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return textArea;
	}

	private Button getBotaoSim() {
		if (botaoSim == null) {
			// Sim sets acumular to true and closes the dialog, and Nao does the same with false.
			// Both buttons are 90 pixels wide, since 0x7a & 0x5f = 0x5A.
			botaoSim = criarBotao(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), 0x7a & 0x5f, event -> setAcumular(-(-1) != 0));
		}
		return botaoSim;
	}

	private Button getBotaoNao() {
		if (botaoNao == null) {
			botaoNao = criarBotao(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 0x5f & 0x7a, event -> setAcumular((2 & 5) != 0));
		}
		return botaoNao;
	}

	private Button getBotaoConsultaOptin() {
		if (botaoConsultaOptin == null) {
			// Opens the opt-in lookup but leaves this dialog open, because it never calls
			// setAcumular. The width is 0x82, or 130.
			botaoConsultaOptin = criarBotao(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), 0x2dd3 & 0x52ae,
					event -> new ConsultaOptinDialog().setVisible((2 ^ 3) != 0));
		}
		return botaoConsultaOptin;
	}

	private Button getBotaoEnviarOptin() {
		if (botaoEnviarOptin == null) {
			botaoEnviarOptin = criarBotao(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 0xbf7 & 0x748a, event -> {
				final EnviaOptinDialog enviaOptinDialog = new EnviaOptinDialog();
				enviaOptinDialog.setVisible((4 ^ 5) != 0);
				// Only a confirmed submission counts: the typed CPF/CNPJ is stripped of its mask
				// and stored, then accumulation is set to true, which closes this dialog. A
				// cancelled submission keeps this dialog open.
				if (!enviaOptinDialog.isCancelado()) {
					cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(enviaOptinDialog.getTextCpfCnpj().getText());
					setAcumular(-(-1) != 0);
				}
			});
		}
		return botaoEnviarOptin;
	}

	private Button criarBotao(String text, int width, ActionListener listener) {
		Button button = new Button(text);
		// The height is 0x3d & 0x6a = 40. The mnemonic is the label's first character, so the
		// label must be non-empty or charAt(0) throws.
		button.setPreferredSize(new Dimension(width, 0x3d & 0x6a));
		button.addActionListener(listener);
		button.setMnemonic(text.charAt(3 >> 2));
		return button;
	}

	private void setAcumular(boolean acumular) {
		this.acumular = acumular;
		dispose();
	}

	public boolean isAcumular() {
		return acumular;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Keys pass through the terminal keyboard's converte mapping first. N, S, C and E trigger
		// the matching button with doClick, so shortcuts run the same listeners as clicks. Any
		// other key goes to the base handler.
		switch (getPC().getTeclado().converte(event.getKeyCode())) {
		case KeyEvent.VK_N:
			getBotaoNao().doClick();
			break;
		case KeyEvent.VK_S:
			getBotaoSim().doClick();
			break;
		case KeyEvent.VK_C:
			getBotaoConsultaOptin().doClick();
			break;
		case KeyEvent.VK_E:
			getBotaoEnviarOptin().doClick();
			break;
		default:
			super.keyPressed(event);
		}
	}

	public static boolean acumularPontos(OperacaoContexto operacaoContexto) {
		// Shows the dialog only when the Dotz license is active and this operation has not asked
		// yet. Otherwise it returns false without touching the operation.
		if (LicencaEvdeMex.getInstance().isDotz() && !operacaoContexto.isPerguntouDotz()) {
			final IdendificacaoDotzDialog dialog = new IdendificacaoDotzDialog();
			final boolean acumular = dialog.isAcumular();
			final String cpfCnpj = dialog.getCpfCnpj();
			// cpfCnpj is assigned only on the submission path, so after Sim or Nao the value
			// stored here is null.
			operacaoContexto.getOperacao().setConsumidorCpfCnpj(cpfCnpj);
			operacaoContexto.getOperacao().setAcumularPontosDotz(acumular);
			// The consumer counts as identified only when the unmasked CPF/CNPJ is non-empty.
			// Setting perguntouDotz keeps later calls for the same operation from asking again.
			operacaoContexto.setConsumidorIdentificado(!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj).isEmpty() ? -(-1) != 0 : false);
			operacaoContexto.setPerguntouDotz(-(-1) != 0);
			return acumular;
		}
		return false;
	}
}
