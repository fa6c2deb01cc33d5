/*
 * Asks for a start and end date. OK checks that both dates are filled and that the start is not
 * after the end; a failed check shows a message and keeps the dialog open, while success sets ok
 * and disposes. Cancel clears ok and disposes. The buttons and date fields are created lazily in
 * their getters, so the public date getters return the same instances the form shows. The caller
 * checks isOk and then reads both dates through those getters.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.WS.VersaoPafEcfAutorizada;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.time.LocalDate;

import javax.swing.SwingConstants;

public class JanelaPeriodo extends Dialog {

	private static final long serialVersionUID = 1L;

	/**
	 * False by default and set true only by an OK that passes validation, so closing with the
	 * window controls also reports false.
	 */
	private boolean ok;
	private PdvControl pc;

	private Button btnCancela;
	private Button btnOk;
	private DateInput textDataInicial;
	private DateInput textDataFinal;

	public JanelaPeriodo(final PdvControl pc, final String rotulo) {
		super(pc.getFrame(), rotulo);
		// Must be assigned before initComponents, which centers the window using this.pc;
		// reversing these lines would throw a NullPointerException.
		this.pc = pc;
		this.initComponents();
	}

	private void initComponents() {
		this.setLayout(new BorderLayout());
		this.desabilitaMenuFiscal();

		final FormPanel painelDados = new FormPanel(Densidade.BAIXA);
		painelDados.addComponent(this.getTextDataInicial(),
				VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
		painelDados.addComponent(this.getTextDataFinal(),
				AplicaDescontoMercafacil.IIiiIiiIIiIi(""));

		final RoundedPanel painelBotoes = new RoundedPanel(false);
		painelBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT));
		painelBotoes.add(this.getBtnOk());
		painelBotoes.add(this.getBtnCancela());

		this.add(painelDados, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
		this.add(painelBotoes, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		// pack sizes the window to its components' preferred sizes before centering; centering
		// uses the current size, so this order matters.
		this.pack();
		this.setLocationRelativeTo(this.pc.getFrame());
	}

	private Button getBtnCancela() {
		// Created on the first call with its listener attached; later calls return the same
		// button, so the listener is added only once.
		if (this.btnCancela == null) {
			this.btnCancela = new Button(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
			this.btnCancela.addActionListener((final ActionEvent evt) -> {
				this.ok = false;
				this.dispose();
			});
		}
		return this.btnCancela;
	}

	private Button getBtnOk() {
		if (this.btnOk == null) {
			this.btnOk = new Button(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
			// Checks run in order and each failure returns early. Both dates are confirmed
			// non-null before compareTo runs, so it never receives null.
			this.btnOk.addActionListener(e -> {
				final LocalDate dataIni = this.getTextDataInicial().getValor();
				final LocalDate dataFin = this.getTextDataFinal().getValor();
				if (dataIni == null) {
					this.pc.exibeMensagem(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
							AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
					return;
				} else if (dataFin == null) {
					this.pc.exibeMensagem(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
							AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
					return;
				} else if (dataIni.compareTo(dataFin) > 0) {
					this.pc.exibeMensagem(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
							AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
					return;
				}
				this.ok = true;
				this.dispose();
			});
		}
		return this.btnOk;
	}

	/**
	 * Public so the caller can read the chosen dates after the dialog closes; getValor returns
	 * null when no date was entered.
	 */
	public DateInput getTextDataInicial() {
		if (this.textDataInicial == null) {
			this.textDataInicial = new DateInput();
			this.textDataInicial.setColumns(10);
			this.textDataInicial.setFocusable(true);
			this.textDataInicial.setHorizontalAlignment(SwingConstants.RIGHT);
			this.textDataInicial.setEnviaTeclaAcao(false);
		}
		return this.textDataInicial;
	}

	public DateInput getTextDataFinal() {
		if (this.textDataFinal == null) {
			this.textDataFinal = new DateInput();
			this.textDataFinal.setColumns(10);
			this.textDataFinal.setFocusable(true);
			this.textDataFinal.setHorizontalAlignment(SwingConstants.RIGHT);
			this.textDataFinal.setEnviaTeclaAcao(false);
		}
		return this.textDataFinal;
	}

	public boolean isOk() {
		return this.ok;
	}

}
