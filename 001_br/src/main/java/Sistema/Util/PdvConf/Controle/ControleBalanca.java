/*
 * Binds the scale settings tab to a Configuracao store. inicializa keeps the store and then runs
 * the base initialisation. inicializaPropriedades copies stored values into the tab's widgets, and
 * inicializaComponentes wires listeners that re-run the brand-based layout whenever the brand or
 * the direct-communication checkbox changes. That layout decides which widgets are enabled and
 * which model list the model combo shows. gravaPropriedades reads the widgets back into the store,
 * and validar checks the divisor field.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Util.PdvConf.Aba.BalancaAba;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.Serial;

public class ControleBalanca extends AbstractControle<BalancaAba> {

	/**
	 * Store that is read on load and written on save; it stays null until inicializa runs, so
	 * gravaPropriedades and inicializaPropriedades depend on that call first.
	 */
	private Configuracao configuracao;

	public ControleBalanca(BalancaAba aba) {
		super(aba);
	}

	public void inicializa(Configuracao config) {
		// The field is assigned before super.inicializa() so that any loading reached from that
		// call can already read the store.
		this.configuracao = config;

		super.inicializa();
	}

	@Override
	protected void inicializaPropriedades() {
		// The combo is cleared before the brands are added, so initialising a second time does not
		// list each brand twice.
		this.getAba().getComboBalacaTipo().removeAllItems();
		for (MarcaBalanca marca : MarcaBalanca.values()) {
			this.getAba().getComboBalacaTipo().addItem(marca);
		}

		// Nº Porta
		this.getAba().getCmbPortaSerialBalanca().setSelectedItem(this.configuracao.getString(SeparaPagamentos.IIiiIiiIIiIi("")));

		// Marca da balança
		boolean comDireta = this.configuracao.getInt(PingUtil.IIiiIiiIIiIi(""), 0) == 1;
		// The checkbox is set before the brand is applied because the brand layout reads it to
		// choose between the brand's ModeloBalanca list and the fixed string list.
		this.getAba().getChkComunicacaoDireta().setSelected(comDireta);

		// An id that matches no brand, or a missing one, falls back to DESABILITADO, which
		// disables every field.
		MarcaBalanca marcaBalanca = EnumUtils.getPorId(MarcaBalanca.class, this.configuracao.getInt(SeparaPagamentos.IIiiIiiIIiIi("")));
		if (marcaBalanca == null) {
			marcaBalanca = MarcaBalanca.DESABILITADO;
		}

		this.getAba().getComboBalacaTipo().setSelectedItem(marcaBalanca);
		// The model combo must be filled here, before the stored model is selected further down,
		// or there would be nothing to select.
		desabilitaCamposMarca(marcaBalanca);

		// Configuração comm resumida
		Serial serial = new Serial(this.configuracao.getString(PingUtil.IIiiIiiIIiIi("")),
				this.configuracao.getString(SeparaPagamentos.IIiiIiiIIiIi("")),
				this.configuracao.getString(PingUtil.IIiiIiiIIiIi("")),
				this.configuracao.getString(SeparaPagamentos.IIiiIiiIIiIi("")));
		// The four stored serial values are condensed into the one summary text; gravaPropriedades
		// parses that text back into the same four values.
		this.getAba().getTextConfigSerialBalanca().setText(serial.getConfiguracaoResumida());
		// Nº Balaça
		this.getAba().getTextBalancaNumero().setText(this.configuracao.getString(PingUtil.IIiiIiiIIiIi("")));
		// Etiqueta Balança
		this.getAba().getRdBalancaEtiquetaQuantidade().setSelected(this.configuracao.getInt(SeparaPagamentos.IIiiIiiIIiIi("")) == 0);
		// The two radios come from separate stored ints: quantity is selected when its value is 0,
		// and price total when its value is 1.
		this.getAba().getRdBalancaEtiquetaPrecoTotal().setSelected(this.configuracao.getInt(PingUtil.IIiiIiiIIiIi("")) == 1);
		this.getAba().getCmbEtiquetaBalancaDV().setSelectedItem(this.configuracao.getString(SeparaPagamentos.IIiiIiiIIiIi("")));

		try {
			// With direct communication the stored number is a ModeloBalanca id; otherwise it is a
			// position in the combo. For example, stored 3 with Filizola not direct selects the
			// fourth fixed entry.
			int modeloBalanca = this.configuracao.getInt(PingUtil.IIiiIiiIIiIi(""), 0);

			// Verifica se é Com Direta ou não
			if (comDireta) {
				ModeloBalanca modBal = ModeloBalanca.getPorId(modeloBalanca);
				this.getAba().getCmbBalancaModelo().setSelectedItem(modBal);
			} else {
				// JComboBox.getItemAt returns null for an index out of range, so a stale position
				// leaves the selection untouched. For example, position 9 against Urano's seven
				// entries selects nothing, and so does -1.
				if (this.getAba().getCmbBalancaModelo().getItemAt(modeloBalanca) != null)
					this.getAba().getCmbBalancaModelo().setSelectedIndex(modeloBalanca);
			}
		} catch (IllegalArgumentException e) {
			// Any IllegalArgumentException raised while resolving or selecting the model is
			// rethrown as UnicoException with its own message, keeping the cause.
			throw new UnicoException(SeparaPagamentos.IIiiIiiIIiIi(""), e);
		}
	}

	@Override
	protected void inicializaComponentes() {
		// TIPO DE COMUNICAÇÃO
		this.getAba().getCmbTipoComunicacao().addActionListener(event -> {
			// Index 0 of the communication type enables the serial port and serial config and
			// disables the IP address and port; any other index does the reverse.
			boolean enabled = this.getAba().getCmbTipoComunicacao().getSelectedIndex() == 0;
			this.getAba().getCmbPortaSerialBalanca().setEnabled(enabled);
			this.getAba().getTextConfigSerialBalanca().setEnabled(enabled);
			this.getAba().getTextNumeroIP().setEnabled(!enabled);
			this.getAba().getTextPortaIP().setEnabled(!enabled);
		});

		// ITEM - MARCA
		ItemListener itemListener = eventItem -> {
			// One listener serves both widgets, so toggling direct communication also rebuilds the
			// model list for the current brand.
			desabilitaCamposMarca((MarcaBalanca) this.getAba().getComboBalacaTipo().getSelectedItem());
		};

		this.getAba().getChkComunicacaoDireta().addItemListener(itemListener);
		this.getAba().getComboBalacaTipo().addItemListener(itemListener);
	}

	/**
	 * ELGIN shares the Filizola layout. A brand not named here leaves every widget as it was.
	 */
	private void desabilitaCamposMarca(MarcaBalanca marcaBalanca) {
		if ((marcaBalanca == null) || (marcaBalanca == MarcaBalanca.DESABILITADO)) {
			this.desabilitaCampos();
		} else if (marcaBalanca == MarcaBalanca.TOLEDO) {
			this.atualizaCamposToledo();
		} else if (marcaBalanca == MarcaBalanca.ELGIN || marcaBalanca == MarcaBalanca.FILIZOLA) {
			this.atualizaCamposFilizola();
		} else if (marcaBalanca == MarcaBalanca.URANO) {
			this.atualizaCamposUrano();
		} else if (marcaBalanca == MarcaBalanca.DATALOGIC) {
			this.atualizaCamposDatalogic();
		}
	}

	/**
	 * A List of ModeloBalanca is added item by item, a String[] replaces the combo model, and null
	 * leaves the combo empty after the clear.
	 */
	private void setModelosBalanca(Object lsiModelos) {
		this.getAba().getCmbBalancaModelo().removeAllItems();

		if (lsiModelos instanceof List) {
			for (ModeloBalanca modelo : (List<ModeloBalanca>) lsiModelos) {
				this.getAba().getCmbBalancaModelo().addItem(modelo);
			}
		} else if (lsiModelos != null) {
			this.getAba().getCmbBalancaModelo().setModel(new DefaultComboBoxModel<>((String[]) lsiModelos));
		}
	}

	public void atualizaCamposDatalogic() {
		this.setModelosBalanca(ModeloBalanca.getListaPorMarca(MarcaBalanca.DATALOGIC));
		this.getAba().getTextBalancaNumero().setEnabled(true);
		this.getAba().getCmbBalancaModelo().setEnabled(true);
		this.getAba().getTextBalancaDividirPor().setEnabled(true);
		this.getAba().getCmbBalancaPeso().setEnabled(true);
		// Serial and IP fields follow the communication type with the same rule as the listener in
		// inicializaComponentes.
		boolean enabled = this.getAba().getCmbTipoComunicacao().getSelectedIndex() == 0;
		this.getAba().getCmbTipoComunicacao().setEnabled(true);
		this.getAba().getCmbPortaSerialBalanca().setEnabled(enabled);
		this.getAba().getTextConfigSerialBalanca().setEnabled(enabled);
		this.getAba().getTextNumeroIP().setEnabled(!enabled);
		this.getAba().getTextPortaIP().setEnabled(!enabled);
	}

	public void atualizaCamposUrano() {
		if (this.getAba().getChkComunicacaoDireta().isSelected()) {
			this.setModelosBalanca(ModeloBalanca.getListaPorMarca(MarcaBalanca.URANO));
			this.getAba().getTextConfigSerialBalanca().setEnabled(true);
		} else {
			// Without direct communication Urano offers seven fixed entries, so the saved model is
			// their position. Serial config is disabled in that case.
			this.setModelosBalanca(new String[] { PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""),
					PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi("") });
			this.getAba().getTextConfigSerialBalanca().setEnabled(false);
		}

		this.getAba().getCmbPortaSerialBalanca().setEnabled(true);
		// Urano keeps the communication type, scale number, weight and IP fields disabled
		// whichever list is shown.
		this.getAba().getTextBalancaNumero().setEnabled(false);
		this.getAba().getCmbBalancaModelo().setEnabled(true);
		this.getAba().getTextBalancaDividirPor().setEnabled(true);
		this.getAba().getTextBalancaMultiplicarPor().setEnabled(true);
		this.getAba().getCmbBalancaPeso().setEnabled(false);
		this.getAba().getCmbTipoComunicacao().setEnabled(false);
		this.getAba().getTextNumeroIP().setEnabled(false);
		this.getAba().getTextPortaIP().setEnabled(false);
	}

	public void atualizaCamposFilizola() {
		if (this.getAba().getChkComunicacaoDireta().isSelected()) {
			this.setModelosBalanca(ModeloBalanca.getListaPorMarca(MarcaBalanca.FILIZOLA));
		} else {
			// Without direct communication Filizola and Elgin offer fourteen fixed entries, saved
			// by position.
			this.setModelosBalanca(new String[] { SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""),
					SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""),
					SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi("") });
		}

		this.getAba().getTextBalancaNumero().setEnabled(true);
		this.getAba().getCmbBalancaModelo().setEnabled(true);
		this.getAba().getTextBalancaDividirPor().setEnabled(true);
		this.getAba().getTextBalancaMultiplicarPor().setEnabled(true);
		this.getAba().getCmbBalancaPeso().setEnabled(true);
		boolean porta = this.getAba().getCmbTipoComunicacao().getSelectedIndex() == 0;
		this.getAba().getCmbTipoComunicacao().setEnabled(true);
		this.getAba().getCmbPortaSerialBalanca().setEnabled(porta);
		this.getAba().getTextConfigSerialBalanca().setEnabled(porta);
		this.getAba().getTextNumeroIP().setEnabled(!porta);
		this.getAba().getTextPortaIP().setEnabled(!porta);
	}

	public void atualizaCamposToledo() {
		if (this.getAba().getChkComunicacaoDireta().isSelected()) {
			this.setModelosBalanca(ModeloBalanca.getListaPorMarca(MarcaBalanca.TOLEDO));
			this.getAba().getCmbBalancaModelo().setEnabled(true);
		} else {
			// Toledo without direct communication has no model list, so the saved position becomes
			// -1.
			this.setModelosBalanca(null);
			this.getAba().getCmbBalancaModelo().setEnabled(false);
		}

		this.getAba().getCmbPortaSerialBalanca().setEnabled(true);
		this.getAba().getTextConfigSerialBalanca().setEnabled(true);
		this.getAba().getTextBalancaNumero().setEnabled(false);
		this.getAba().getTextBalancaDividirPor().setEnabled(true);
		this.getAba().getTextBalancaMultiplicarPor().setEnabled(true);
		this.getAba().getCmbBalancaPeso().setEnabled(false);
		this.getAba().getCmbTipoComunicacao().setEnabled(false);
		this.getAba().getTextNumeroIP().setEnabled(false);
		this.getAba().getTextPortaIP().setEnabled(false);
	}

	public void desabilitaCampos() {
		// The model list is emptied as well as disabled, so a save with no brand stores -1 as the
		// position, or 0 when direct communication is checked.
		this.getAba().getCmbBalancaModelo().removeAllItems();
		this.getAba().getCmbPortaSerialBalanca().setEnabled(false);
		this.getAba().getTextConfigSerialBalanca().setEnabled(false);
		this.getAba().getTextBalancaNumero().setEnabled(false);
		this.getAba().getCmbBalancaModelo().setEnabled(false);
		this.getAba().getTextBalancaDividirPor().setEnabled(false);
		this.getAba().getTextBalancaMultiplicarPor().setEnabled(false);
		this.getAba().getCmbBalancaPeso().setEnabled(false);
		this.getAba().getCmbTipoComunicacao().setEnabled(false);
		this.getAba().getTextNumeroIP().setEnabled(false);
		this.getAba().getTextPortaIP().setEnabled(false);
	}

	@Override
	public void gravaPropriedades() {
		// The summary text is parsed once, and its four parts are stored in the order the loader
		// reads them.
		Serial serial = new Serial(this.getAba().getTextConfigSerialBalanca().getText());
		// Nº Porta
		this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), (String) this.getAba().getCmbPortaSerialBalanca().getSelectedItem());
		// Configuração comm resumida
		this.configuracao.setaPropriedade(PingUtil.IIiiIiiIIiIi(""), serial.getVelocidade());
		this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), serial.getParidade());
		this.configuracao.setaPropriedade(PingUtil.IIiiIiiIIiIi(""), serial.getPalavra());
		this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), serial.getStopbits());
		// Etiqueta Balança
		this.configuracao.setaPropriedade(PingUtil.IIiiIiiIIiIi(""), this.getAba().getRdBalancaEtiquetaPrecoTotal().isSelected() ? SeparaPagamentos.IIiiIiiIIiIi("") : PingUtil.IIiiIiiIIiIi(""));
		// Marca da Balança
		this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), this.getAba().getChkComunicacaoDireta().isSelected() ? PingUtil.IIiiIiiIIiIi("") : SeparaPagamentos.IIiiIiiIIiIi(""));
		// When no brand is selected, a fixed fallback value is stored instead of a brand id.
		MarcaBalanca marcaBalanca = (MarcaBalanca) this.getAba().getComboBalacaTipo().getSelectedItem();
		if (marcaBalanca != null) {
			this.configuracao.setaPropriedade(PingUtil.IIiiIiiIIiIi(""), String.valueOf(marcaBalanca.getId()));
		} else {
			this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
		}
		// Modelo da balança
		int modelo = 0;

		// Verifica se é Com Direta ou não
		if (this.getAba().getChkComunicacaoDireta().isSelected()) {
			// With direct communication the model's id is stored, or 0 when nothing is selected.
			ModeloBalanca modeloBalanca = (ModeloBalanca) this.getAba().getCmbBalancaModelo().getSelectedItem();
			if (modeloBalanca != null) {
				modelo = modeloBalanca.getId();
			}
		} else {
			// Otherwise the position is stored, and getSelectedIndex gives -1 when there is no
			// selection. On reload, -1 selects nothing.
			modelo = this.getAba().getCmbBalancaModelo().getSelectedIndex();
		}

		this.configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), Integer.toString(modelo));
		this.configuracao.setaPropriedade(PingUtil.IIiiIiiIIiIi(""), String.valueOf(this.getAba().getCmbEtiquetaBalancaDV().getValor()));
	}

	@Override
	protected ValidacaoControle validar() {
		// A divisor of 0 or less fails. The result names that field so the caller can point to it,
		// while null means the tab is valid.
		if (this.getAba().getTextBalancaDividirPor().getValor().intValue() <= 0) {
			return new ValidacaoControle(SeparaPagamentos.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), this.getAba().getTextBalancaDividirPor());
		}

		return null;
	}
}
