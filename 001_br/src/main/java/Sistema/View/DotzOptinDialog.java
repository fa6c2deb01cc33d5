/*
 * Modal template dialog for sending a CPF/CNPJ and a phone number to the Dotz client. Subclasses
 * supply the form, the action label and the client call. This base builds the buttons, the
 * CPF/CNPJ masking and the checks. The action button reads the branch's token property and strips
 * the document's mask. It rejects an empty token or document, validates the document, and passes
 * digits-only phone text to invocarMetodoClient. Any UnicoMensagemUsuarioException is shown to the
 * user.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.KitInteligenteUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.integracaodotz.ClientDotzFactory;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public abstract class DotzOptinDialog extends Dialog {

	TextInput textCpfCnpj;
	private TelefoneInput textTelefone;
	private Button botaoAcao;
	private Button botaoCancelar;
	private boolean cancelado;

	protected abstract FormPanel getFormPanel();

	protected abstract String getDescricaoBotaoAcao();

	protected abstract void invocarMetodoClient(ClientDotz clientDotz, String token, String cpfCnpj, String celular) throws UnicoMensagemUsuarioException;

	public DotzOptinDialog(String titulo) {
		super(getPC().getFrame(), titulo);
		initComponents();
	}

	/**
	 * Runs from the constructor, so getFormPanel and getDescricaoBotaoAcao are called before any
	 * subclass field initializers have run. Those overrides must not rely on subclass instance
	 * fields.
	 */
	protected void initComponents() {
		setModal(true);
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(getFormPanel(), KitInteligenteUtil.IIiiIiiIIiIi(""));
		getContentPane().add(getPanelBotoes(), BannerImagemProduto.IIiiIiiIIiIi(""));
		pack();
		setLocationRelativeTo(null);
	}

	private RoundedPanel getPanelBotoes() {
		RoundedPanel panelBotoes = new RoundedPanel();
		panelBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panelBotoes.add(getBotaoAcao());
		panelBotoes.add(getBotaoCancelar());
		return panelBotoes;
	}

	public TextInput getTextCpfCnpj() {
		if (textCpfCnpj == null) {
			textCpfCnpj = new TextInput(18);
			textCpfCnpj.setColumns(15);
			// The mask is removed while the field has focus so the user edits raw characters. It
			// is put back when focus leaves.
			textCpfCnpj.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					textCpfCnpj.setText(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(textCpfCnpj.getText()));
				}

				@Override
				public void focusLost(FocusEvent e) {
					textCpfCnpj.setText(CPFCNPJ.formataCpfCnpj(textCpfCnpj.getText()));
					// Moving focus on after reformatting gives the field a tab-like advance.
					UtilDesktop.setFocoNoProximoComponente(getTextCpfCnpj());
				}

			});
		}
		return textCpfCnpj;
	}

	public TelefoneInput getTextTelefone() {
		if (textTelefone == null) {
			textTelefone = new TelefoneInput(false);
			// Fixes the preferred width at 200 while keeping the component's own height.
			textTelefone.setPreferredSize(new Dimension(200, textTelefone.getPreferredSize().height));
		}
		return textTelefone;
	}

	public Button getBotaoCancelar() {
		if (botaoCancelar == null) {
			botaoCancelar = new Button(KitInteligenteUtil.IIiiIiiIIiIi(""));
			botaoCancelar.addActionListener(e -> {
				// Only this button sets the flag. A subclass closing the dialog after success
				// leaves it false.
				cancelado = true;
				dispose();
			});
		}
		return botaoCancelar;
	}

	public Button getBotaoAcao() {
		if (botaoAcao == null) {
			botaoAcao = new Button(getDescricaoBotaoAcao());
			botaoAcao.addActionListener(e -> {
				try {
					acao();
				} catch (UnicoMensagemUsuarioException ex) {
					getPC().exibeMensagem(ex);
				}
			});
		}
		return botaoAcao;
	}

	private void acao() throws UnicoMensagemUsuarioException {
		Filial filial = getPC().getSessao().getFilial();
		// Reads property 835 for the session's branch. Without it no client call is attempted.
		String token = PropriedadeRN.getInstance().getPropriedadeString(filial, 835);
		if (Util.stringNullOrEmpty(token)) {
			throw new UnicoMensagemUsuarioException(BannerImagemProduto.IIiiIiiIIiIi(""), KitInteligenteUtil.IIiiIiiIIiIi(""));
		}
		ClientDotz clientDotz = ClientDotzFactory.get(filial);
		String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTextCpfCnpj().getText());
		if (Util.stringNullOrEmpty(cpfCnpj)) {
			throw new UnicoMensagemUsuarioException(BannerImagemProduto.IIiiIiiIIiIi(""), KitInteligenteUtil.IIiiIiiIIiIi(""));
		}
		// Throws UnicoMensagemUsuarioException for an invalid document. The action listener
		// catches it and shows the message.
		CPFCNPJ.validaCPFCNPJ(2, cpfCnpj);
		// Util.apenasNumeros strips the phone mask, so subclasses receive only digits.
		invocarMetodoClient(clientDotz, token, cpfCnpj, Util.apenasNumeros(getTextTelefone().getText()));
	}

	public boolean isCancelado() {
		return cancelado;
	}
}
