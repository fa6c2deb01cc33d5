/*
 * Shows a Mercafacil message in a dialog, with its text in a central panel supplied by each
 * subclass and one button per response along the bottom. Each button's action command is that
 * response's position in the list, and a click maps it back to the response. A response that ends
 * the message flow closes the dialog at once. Any other response closes it only if the subclass's
 * input check passes. When the dialog closes, getResposta returns the chosen response.
 */
package Sistema.View.Mercafacil;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Model.KitProduto;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacilResposta;
import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import evdemex.AparenciaEvdeMex;

/**
 * View para as mensagens do Mercafacil.
 */
public abstract class AbstractMercafacilView extends Dialog implements ActionListener {

	private TextAreaDisplay textArea;
	protected MensagemMercafacil message;
	/**
	 * Fixed at construction and never empty, because a message without responses gets a single
	 * default response; list order is also button order.
	 */
	private final List<MensagemMercafacilResposta> respostas;
	/**
	 * Stays null until a button or Esc closes the dialog.
	 */
	private MensagemMercafacilResposta resposta;

	public AbstractMercafacilView(String title, MensagemMercafacil message) {
		super(title);

		this.message = message;
		// Must be assigned before initComponents, which builds one button per entry; message must
		// be non-null because getResponses is called on it.
		this.respostas = getRespostas(message);

		// initComponents calls the abstract getPanelCentral while the subclass constructor has not
		// yet run, so subclasses create their widgets lazily in getters instead of in field
		// initializers.
		initComponents();
	}

	private static List<MensagemMercafacilResposta> getRespostas(MensagemMercafacil message) {
		if (Util.collectionNullOrEmpty(message.getResponses())) {
			// The default response ends the flow, so its button always closes the dialog without
			// validating input.
			return Collections.singletonList(respostaPadrao());
		} else {
			return message.getResponses();
		}
	}

	private static MensagemMercafacilResposta respostaPadrao() {
		MensagemMercafacilResposta response = new MensagemMercafacilResposta();
		response.setButton(KitProduto.IIiiIiiIIiIi(""));
		response.setEndMessageFlow(true);
		return response;
	}

	public MensagemMercafacilResposta getResposta() {
		return resposta;
	}

	/**
	 * Base dialogs have no input field; input subclasses override this.
	 */
	public String getInput() {
		return null;
	}

	private void initComponents() {
		setLayout(new BorderLayout(5, 5));

		add(getPanelCentral(), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
		add(getPanelBotoes(), KitProduto.IIiiIiiIIiIi(""));

		UIUtil.setCorRotulos(this);
		// Subclasses may resize after this; the self-checkout input dialog does.
		setSize(600, 250);
	}

	protected abstract JPanel getPanelCentral();

	private JPanel getPanelBotoes() {
		JPanel panel = new RoundedPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// o índice do botão é a posição da resposta na lista
		int i = 0;
		for (MensagemMercafacilResposta response : respostas) {
			panel.add(getButton(i++, response));
		}
		return panel;
	}

	private Button getButton(int index, MensagemMercafacilResposta response) {
		Button button = new Button(response.getButton());
		button.setActionCommand(Integer.toString(index));
		button.addActionListener(this);
		// In self-checkout mode buttons are enlarged to 130x90, non-focusable and bold at 5 points
		// larger, so a 12pt font becomes 17pt.
		if (pc.isSelfCheckout()) {
			Color corFundo = AparenciaEvdeMex.getTema().getCorBotaoNeutroFundo();
			button.setBackground(corFundo);
			button.setCorMoldura(corFundo);
			button.setFocusable(false);
			button.setFont(button.getFont().deriveFont(Font.BOLD, button.getFont().getSize() + 5f));
			button.setPreferredSize(new Dimension(130, 90));
		}
		return button;
	}

	/**
	 * Created on first call with the message text read once; later changes to message are not
	 * shown.
	 */
	protected TextAreaDisplay getTextArea() {
		if (textArea == null) {
			textArea = new TextAreaDisplay();
			textArea.setText(message.getText());
			textArea.setRows(5);
			textArea.setColumns(50);
			textArea.setFocusable(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setOpaque(false);
			if (pc.isSelfCheckout()) {
				textArea.setFont(FontePdv.derivar(Font.BOLD, 23f));
			} else {
				textArea.setFont(FontePdv.derivar(Font.BOLD, 17f));
			}
		}
		return textArea;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Parses the index stored by getButton; the second button carries "1" and selects
		// respostas.get(1).
		int index = Util.string2int(((Button) e.getSource()).getActionCommand());
		MensagemMercafacilResposta response = respostas.get(index);
		// Failed validation leaves the dialog open and resposta unchanged.
		if (response.isEndMessageFlow() || isInputRespostaValido()) {
			resposta = response;
			dispose();
		}
	}

	/**
	 * Base dialogs have nothing to validate.
	 */
	protected boolean isInputRespostaValido() {
		return true;
	}

	@Override
	public void escPressionado() {
		// Esc picks the first end-of-flow response in list order, or a fresh default one, so
		// resposta is never null after Esc.
		resposta = respostas.stream()
				.filter(MensagemMercafacilResposta::isEndMessageFlow)
				.findFirst()
				.orElseGet(AbstractMercafacilView::respostaPadrao);
		dispose();
	}
}
