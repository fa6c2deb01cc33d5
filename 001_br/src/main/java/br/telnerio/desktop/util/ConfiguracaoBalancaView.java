/*
 * Builds a form panel for configuring a serial device described by UnicoBalanca: one of four radio
 * buttons, a port, a serial configuration string, a model, divide and multiply factors, and a test
 * button. Each component is created lazily by its getter, so the first call from initComponentes
 * both builds it and fixes its place in the form. Any radio change fills the model list from
 * ModeloBalanca for that brand and enables the fields; the disabled option turns them off. The
 * test button copies the current field values into a UnicoBalanca and passes it to
 * TesteBalancaDialog.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

public class ConfiguracaoBalancaView extends UnicoFormPanel {

	private UnicoButtonGroup buttonGroup;
	private UnicoRadioButton radDesabilitado;
	/**
	 * These three buttons are package-private, and the radio listener tells brands apart by
	 * comparing the event source with these fields.
	 */
	UnicoRadioButton radToledo;
	UnicoRadioButton radFilizola;
	UnicoRadioButton radUrano;
	private ItemListener radItemListener;
	private UnicoComboBox cbxPortaSerial;
	private UnicoTextField txtConfiguracao;
	private UnicoComboBox cbxModelo;
	private UnicoNumberField txtDividirPor;
	private UnicoNumberField txtMultiplicarPor;
	private UnicoButton btnTestarBalanca;

	public ConfiguracaoBalancaView() {
		super();
		initComponentes();
	}

	/**
	 * The order of the addFormComponente calls sets the order of the rows. Calling getButtonGroup
	 * first creates all four radio buttons, and with them the shared listener.
	 */
	private void initComponentes() {
		UnicoForm frmSistema = new UnicoForm("");

		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getButtonGroup(), 70, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getCbxPortaSerial(), 12, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getTxtConfiguracao(), 30, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getCbxModelo(), 30, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getTxtDividirPor(), 10, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				getTxtMultiplicarPor(), 10, false, true);
		frmSistema.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), "", getBtnTestarBalanca(), 20, false, true);

		this.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), frmSistema);

		this.packAllForms();
	}

	public UnicoComboBox getCbxModelo() {
		if (cbxModelo == null) {
			cbxModelo = new UnicoComboBox(MainPvDav.IIiiIiiiiIIii(""));
		}

		return cbxModelo;
	}

	public UnicoComboBox getCbxPortaSerial() {
		if (cbxPortaSerial == null) {

			int serial = 0;

			cbxPortaSerial = new UnicoComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

			// Portas numeradas de 1 a 20
			for (; serial < 20; serial++) {
				// The insert position 2 & 5 is 0, so the prefix goes first and is followed by
				// serial + 1. The items therefore end in 1 through 20.
				cbxPortaSerial.addItem(new StringBuilder().insert(2 & 5, MainPvDav.IIiiIiiiiIIii("")).append(serial + 1)
						.toString());
			}

			cbxPortaSerial.setObrigatorio(true);
		}

		return cbxPortaSerial;
	}

	public UnicoRadioButton getRadDesabilitado() {
		if (radDesabilitado == null) {
			radDesabilitado = criarRadioButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			// 5 >> 2 is 1, so this selects the button. criarRadioButton has already attached the
			// listener, so if this changes the button's state, the else branch runs later and the
			// panel starts with its fields disabled and the model list empty.
			radDesabilitado.setSelected(5 >> 2 != 0);
		}

		return radDesabilitado;
	}

	public UnicoRadioButton getRadFilizola() {
		if (radFilizola == null) {
			radFilizola = criarRadioButton(MainPvDav.IIiiIiiiiIIii(""));
		}

		return radFilizola;
	}

	public UnicoRadioButton getRadToledo() {
		if (radToledo == null) {
			radToledo = criarRadioButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		}

		return radToledo;
	}

	public UnicoRadioButton getRadUrano() {
		if (radUrano == null) {
			radUrano = criarRadioButton(MainPvDav.IIiiIiiiiIIii(""));
		}

		return radUrano;
	}

	private UnicoRadioButton criarRadioButton(String label) {
		UnicoRadioButton radio = new UnicoRadioButton(label);
		radio.setText(label);
		// All four radio buttons share this one listener instance, so one handler serves every
		// brand.
		radio.addItemListener(getRadItemListener());
		return radio;
	}

	public UnicoTextField getTxtConfiguracao() {
		if (txtConfiguracao == null) {
			txtConfiguracao = new UnicoTextField(50, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			// 5 >> 2 != 0 is true, so the field is mandatory.
			txtConfiguracao.setObrigatorio(5 >> 2 != 0);
			txtConfiguracao.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componet, String valor) throws UnicoMensagemUsuarioException {

					// The check reads the field's own text instead of the valor argument. It
					// rejects any text whose Serial parse reports isErro, and
					// iniciarTesteDeBalanca later uses that same parse.
					Serial serial = new Serial(txtConfiguracao.getText());
					if (serial.isErro()) {
						throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
								RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
					}
				}
			});
		}

		return txtConfiguracao;
	}

	public UnicoNumberField getTxtDividirPor() {
		if (txtDividirPor == null) {
			txtDividirPor = new UnicoNumberField("", "");
			txtDividirPor.setComportamentoAtual(1);
		}

		return txtDividirPor;
	}

	public UnicoNumberField getTxtMultiplicarPor() {
		if (txtMultiplicarPor == null) {
			txtMultiplicarPor = new UnicoNumberField("", "");
			// 3 >> 1 is 1, so both number fields get the same setComportamentoAtual value.
			txtMultiplicarPor.setComportamentoAtual(3 >> 1);
		}

		return txtMultiplicarPor;
	}

	private UnicoButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new UnicoButtonGroup();
			buttonGroup.addRadioButton(MainPvDav.IIiiIiiiiIIii(""), getRadDesabilitado(), 15, false);
			buttonGroup.addRadioButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getRadToledo(), 12, false);
			// 3 >> 2 is 0, so this flag is false, the same as the literal false on the first two
			// buttons.
			buttonGroup.addRadioButton(MainPvDav.IIiiIiiiiIIii(""), getRadFilizola(), 12, 3 >> 2 != 0);
			buttonGroup.addRadioButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getRadUrano(), 12, 3 >> 2 != 0);
		}

		return buttonGroup;
	}

	public ItemListener getRadItemListener() {
		if (radItemListener == null) {
			radItemListener = new ItemListener() {

				// The handler does not check getStateChange, so deselection events also run it,
				// keyed on their own source. When the selection moves between buttons, each event
				// queues its own runnable, and they run in queue order.
				public void itemStateChanged(final ItemEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The list is cleared before any branch, so the disabled option leaves
							// it empty. The getter also makes sure the combo box exists before
							// adicionaModeloPorMarca touches the field directly.
							getCbxModelo().removeAllItems();
							if (e.getSource() == radToledo) {
								habilitaCompoentes(-(-1) != 0);
								adicionaModeloPorMarca(MarcaBalanca.TOLEDO);
							} else if (e.getSource() == radFilizola) {
								habilitaCompoentes(-(-1) != 0);
								adicionaModeloPorMarca(MarcaBalanca.FILIZOLA);
							} else if (e.getSource() == radUrano) {
								habilitaCompoentes(-(-1) != 0);
								adicionaModeloPorMarca(MarcaBalanca.URANO);
							} else {
								// 3 >> 2 != 0 is false. This branch is reached for radDesabilitado
								// and for any source that is not one of the three brand buttons.
								habilitaCompoentes(3 >> 2 != 0);
							}
						}
					});
				}
			};
		}

		return radItemListener;
	}

	public void adicionaModeloPorMarca(MarcaBalanca marca) {
		cbxModelo.removeAllItems();
		// Models are added in the order getListaPorMarca returns them.
		for (ModeloBalanca modelo : ModeloBalanca.getListaPorMarca(marca)) {
			cbxModelo.addItem(modelo);
		}
	}

	/**
	 * Only the five input fields are toggled. The radio buttons and the test button stay as they
	 * are.
	 */
	final void habilitaCompoentes(boolean isHabilitado) {
		getCbxPortaSerial().setEnabled(isHabilitado);
		getTxtConfiguracao().setEnabled(isHabilitado);
		getCbxModelo().setEnabled(isHabilitado);
		getTxtDividirPor().setEnabled(isHabilitado);
		getTxtMultiplicarPor().setEnabled(isHabilitado);
	}

	public UnicoButton getBtnTestarBalanca() {
		if (btnTestarBalanca == null) {
			btnTestarBalanca = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnTestarBalanca.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			btnTestarBalanca.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					iniciarTesteDeBalanca();
				}
			});
		}

		return btnTestarBalanca;
	}

	private void iniciarTesteDeBalanca() {
		// The configuration text is parsed again here. The speed, word size, parity and stop bits
		// come from the Serial object, and each one is converted with Util.string2int.
		Serial serial = new Serial(getTxtConfiguracao().getText());

		// The selected port label is built in getCbxPortaSerial, for example the prefix followed
		// by 7. Util.apenasNumeros reduces it before parsing, which yields port 7.
		int portaSerial = Util.string2int(Util.apenasNumeros((String) getCbxPortaSerial().getSelectedItem()));
		int baudRate = Util.string2int(serial.getVelocidade());
		int dataBits = Util.string2int(serial.getPalavra());
		int paridade = Util.string2int(serial.getParidade());
		int stopBits = Util.string2int(serial.getStopbits());

		UnicoBalanca balanca = new UnicoBalanca();
		balanca.setModelo((ModeloBalanca) getCbxModelo().getSelectedItem());
		balanca.setPortaSerial(portaSerial);
		balanca.setBaudRate(baudRate);
		balanca.setDataBits(dataBits);
		balanca.setParidade(paridade);
		balanca.setStopBits(stopBits);
		// 5 >> 2 gives 1.
		balanca.setTodosProdutosPesaveis(5 >> 2);
		// 0x75 & 0x6e is 0x64, so the read time is set to 100.
		balanca.setTempoLeitura(0x75 & 0x6e);
		balanca.setDividePor(getTxtDividirPor().getValor());
		balanca.setMultiplicaPor(getTxtMultiplicarPor().getValor());
		// -(-3) gives 3 decimal places. On the next two lines, the send flag is true and the
		// continue-sending flag is false, because 5 >> 2 != 0 is true and is then negated.
		balanca.setCasasDecimais(-(-3));
		balanca.setEnvia(-(-1) != 0);
		balanca.setContinuaEnviandoPeso(5 >> 2 != 0);

		// A new dialog is built for every button press. It receives this freshly filled
		// UnicoBalanca, not a stored one.
		TesteBalancaDialog teste = new TesteBalancaDialog(balanca);
		teste.testa();
	}
}
