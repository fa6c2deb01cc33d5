/*
 * Shows a dialog with one text field, prefilled from the constructor argument, plus Confirm and
 * Cancel buttons. The caller reads the outcome through isConfirmado and getNomeConsumidor once the
 * constructor, which ends by showing the dialog, returns. Confirm copies the field text and sets
 * confirmado. Cancel only disposes, leaving confirmado false and nomeConsumidor null.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.Periferico.Teclado.TecladoFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JanelaAguardarVenda extends Dialog {

	private PdvControl pc = PdvControl.getPdvControl();

	private Button botaoConfirmar;
	private Button botaoCancelar;

	private TextInput txtNomeConsumidor;

	private String nomeConsumidor;
	private boolean confirmado;

	public JanelaAguardarVenda(String nomeImportaveis) {
		super(TecladoFactory.IIiiIiiIIiIi(""));

		RoundedPanel content = new RoundedPanel();
		content.setOpaque((2 & 5) != 0);
		// The outer panel has only a 10-pixel top margin (0x6a & 0x1f) and 5-pixel gaps between
		// the form and the buttons. The transparent wrapper below adds a 5-pixel margin on every
		// side.
		content.setBorder(BorderFactory.createEmptyBorder(0x6a & 0x1f, (3 ^ 3), (3 ^ 3), (3 ^ 3)));
		content.setLayout(new BorderLayout(-(-5), -(-5)));
		content.add(getPanelPrincipal(), CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
		content.add(getPanelBotoes(), TecladoFactory.IIiiIiiIIiIi(""));

		JPanel contentPanel = new JPanel();
		contentPanel.setOpaque((2 & 5) != 0);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(content, CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
		// The lazy getter returns the instance already placed in the form, so this prefill appears
		// in the visible field.
		getTxtNomeConsumidor().setText(nomeImportaveis);
		getContentPane().add(contentPanel);
		// 0x77bc & 0x9d3 is 400 and 0x3fe & 0x7cc9 is 200, giving a 400 by 200 dialog centred on
		// the main frame.
		setSize(new Dimension(0x77bc & 0x9d3, 0x3fe & 0x7cc9));
		setLocationRelativeTo(pc.getFrame());

		setVisible((4 ^ 5) != 0);
	}

	private FormPanel getPanelPrincipal() {
		FormPanel panelPrincipal = new FormPanel(TecladoFactory.IIiiIiiIIiIi(""), 0x1a & 0x77, Densidade.ALTA);
		panelPrincipal.setComBorda((2 & 5) != 0);
		panelPrincipal.addComponent(getTxtNomeConsumidor(), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 5 >> 2 != 0);
		return panelPrincipal;
	}

	private TextInput getTxtNomeConsumidor() {
		if (txtNomeConsumidor == null) {
			txtNomeConsumidor = new TextInput(0x3e & 0x7d);
			txtNomeConsumidor.enviaTeclaAcao(3 >> 2 != 0);
		}
		return txtNomeConsumidor;
	}

	private RoundedPanel getPanelBotoes() {
		RoundedPanel panelBotoes = new RoundedPanel();
		panelBotoes.setComBorda((3 ^ 3) != 0);
		// 5 >> 2 is 1, which is FlowLayout.CENTER.
		panelBotoes.setLayout(new FlowLayout(5 >> 2));
		panelBotoes.add(getBotaoConfirmar());
		panelBotoes.add(getBotaoCancelar());
		return panelBotoes;
	}

	private Button getBotaoConfirmar() {
		if (botaoConfirmar == null) {
			botaoConfirmar = new Button(TecladoFactory.IIiiIiiIIiIi(""));
			botaoConfirmar.addActionListener(event -> {
				// The text is read at click time, so any edit the operator made to the prefilled
				// name is what getNomeConsumidor returns.
				nomeConsumidor = getTxtNomeConsumidor().getText();
				confirmado = 5 >> 2 != 0;
				dispose();
			});
		}
		return botaoConfirmar;
	}

	private Button getBotaoCancelar() {
		if (botaoCancelar == null) {
			botaoCancelar = new Button(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
			botaoCancelar.addActionListener(event -> dispose());
		}
		return botaoCancelar;
	}

	public boolean isConfirmado() {
		return confirmado;
	}

	public String getNomeConsumidor() {
		return nomeConsumidor;
	}
}
