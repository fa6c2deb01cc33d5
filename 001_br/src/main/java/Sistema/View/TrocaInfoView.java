/*
 * Form panel showing one bold 20-point label in a transparent vertical box; setInfo replaces the
 * label's text.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.Util.FontePdv;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TrocaInfoView extends FormPanel {

	private Label labelInfo;

	public TrocaInfoView() {
		super(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), Densidade.ALTA);

		JPanel painel = new JPanel();
		painel.setLayout(new BoxLayout(painel, BoxLayout.Y_AXIS));
		painel.setOpaque(false);
		painel.add(getLabelInfo());

		add(painel);
	}

	/**
	 * Created on the first call, so the constructor and setInfo share one label.
	 */
	private Label getLabelInfo() {
		if (labelInfo == null) {
			labelInfo = new Label();
			labelInfo.setFont(FontePdv.derivar(Font.BOLD, 20.0F));
		}

		return labelInfo;
	}

	public void setInfo(String info) {
		getLabelInfo().setText(info);
	}
}
