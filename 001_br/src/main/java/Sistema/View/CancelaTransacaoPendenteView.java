/*
 * Shows a dialog with a date, an nsu string and an amount in non-focusable inputs, above a centred
 * message label whose text setMensagem can replace. The constructor stores the three values before
 * building the content, then packs the dialog and centres it on the main frame. setMensagem wraps
 * the text into lines, joins them, frames the result with fixed strings and hands the label update
 * to the Swing event thread.
 */
package Sistema.View;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CancelaTransacaoPendenteView extends Dialog {
	private LocalDate data;
	private String nsu;
	private BigDecimal valor;
	private Label lblMensagem;

	public CancelaTransacaoPendenteView(LocalDate data, String nsu, BigDecimal valor) {

		super(Pdv.getFrame(), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
		// The fields must be assigned before setContentPane(getPanel()), because getPanelDados
		// reads data, nsu and valor while building the inputs.
		this.data = data;
		this.nsu = nsu;
		this.valor = valor;
		setContentPane(getPanel());
		pack();
		setLocationRelativeTo(Pdv.getFrame());
	}

	private JPanel getPanel(){
		lblMensagem = new Label();
		lblMensagem.setFont(FontePdv.NEGRITO_28);
		lblMensagem.setHorizontalAlignment(SwingConstants.CENTER);
		lblMensagem.setVerticalAlignment(SwingConstants.CENTER);

		RoundedPanel panelMensagem = new RoundedPanel();
		panelMensagem.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelMensagem.add(lblMensagem);
		panelMensagem.setPreferredSize(new Dimension(600, 80));

		JPanel panel = new RoundedPanel(false);
		panel.setLayout(new BorderLayout(0, 0));
		panel.setOpaque(false);
		panel.add(getPanelDados(), FinanciamentoPretendido.IIiiIiiIIiIi(""));
		panel.add(panelMensagem, CancelaCouponMercafacil.IIiiIiiIIiIi(""));

		return panel;
	}

	private FormPanel getPanelDados() {
		// All three inputs are made non-focusable, so keyboard focus skips them and they serve
		// only to display the values.
		DateInput txtData = new DateInput();
		txtData.setValor(data);
		txtData.setColumns(10);
		txtData.setFocusable(false);

		TextInput txtNsu = new TextInput(100);
		txtNsu.setText(nsu);
		txtNsu.setColumns(10);
		txtNsu.setFocusable(false);

		NumericInput txtValor = new NumericInput(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
		txtValor.setValor(valor);
		txtValor.setColumns(10);
		txtValor.setFocusable(false);

		FormPanel panelDados = new FormPanel(Densidade.BAIXA);
		panelDados.addComponent(txtData, CancelaCouponMercafacil.IIiiIiiIIiIi(""), false);
		panelDados.addComponent(txtNsu, FinanciamentoPretendido.IIiiIiiIIiIi(""), false);
		panelDados.addComponent(txtValor, CancelaCouponMercafacil.IIiiIiiIIiIi(""), false);
		return panelDados;
	}

	public void setMensagem(String mensagem) {
		// Util.wrapStr receives the width 40 and returns the list of lines; a single line is used
		// as is, several are joined with a separator string.
		List<String> lines = Util.wrapStr(mensagem, 40);
		String line;
		if (lines.size() == 1) {
			line = lines.get(0);
		} else {
			line = String.join(FinanciamentoPretendido.IIiiIiiIIiIi(""), lines);
		}
		// The label update is queued on the Swing event thread, so setMensagem can be called from
		// other threads; line is assigned once on each branch, so the lambda can capture it.
		SwingUtilities.invokeLater(() ->
				lblMensagem.setText(String.join("", CancelaCouponMercafacil.IIiiIiiIIiIi(""), line, FinanciamentoPretendido.IIiiIiiIIiIi(""))));
	}
}
