/*
 * Read-only dialog that shows error text in a scrollable area, with one button that closes it. It
 * is fixed at 800 by 500 pixels and centred on the screen.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextAreaInput;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.Util.FontePdv;
import Sistema.evlarix.selfservice.SelfServiceMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class ErroDescargaPreVendaView extends Dialog {

	private TextAreaInput textArea;

	public ErroDescargaPreVendaView(String erros) {
		super(SelfServiceMain.IIiiIiiIIiIi(""));
		// getTextArea creates the area lazily, so the text can be set before the layout is built.
		getTextArea().setText(erros);
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(new JScrollPane(getTextArea()), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
		getContentPane().add(getPanelBotao(), SelfServiceMain.IIiiIiiIIiIi(""));
		setSize(800, 500);
		setLocationRelativeTo(null);
	}

	private RoundedPanel getPanelBotao() {
		Button botao = new Button(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
		botao.addActionListener(a -> dispose());
		RoundedPanel painelBotao = new RoundedPanel();
		painelBotao.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		painelBotao.add(botao);
		return painelBotao;
	}

	public TextAreaInput getTextArea() {
		if (textArea == null) {
			textArea = new TextAreaInput();
			textArea.setEditable(false);
			// The area is created once and reused. Editing is off so the errors can be read and
			// copied but not changed.
			textArea.setFont(FontePdv.NORMAL_14);
		}
		return textArea;
	}

}
