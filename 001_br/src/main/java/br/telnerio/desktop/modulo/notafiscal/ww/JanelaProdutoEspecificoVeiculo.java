/*
 * Shows a dialog where a user fills in the vehicle data of a single invoice item (NotaFiscalItem)
 * and writes that data back into the same item. Every field is built lazily by its getter, and
 * getPanelGeral builds the layout by calling those getters, so any getter can be called at any
 * time. setNotaFiscalItem loads an item into the fields, converting stored integer codes into
 * combo strings, enum constants or BigDecimal values. gravarObjeto, called by the dialog framework
 * on save, runs the reverse conversion in populaNotaFiscalItem. A listener on the operation-type
 * combo keeps the concessionaire CNPJ and state fields enabled and required only while the second
 * option is selected.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoVeiculo;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog that edits the vehicle data of one invoice item; it keeps a reference to the item and
 * changes that object in place instead of returning a new one.
 */
public class JanelaProdutoEspecificoVeiculo extends UnicoDialog {

	/**
	 * Item loaded by setNotaFiscalItem and changed in place by populaNotaFiscalItem; while it is
	 * null, saving writes nothing.
	 */
	private NotaFiscalItem notaFiscalItem;

	private UnicoComboBox comboCondicaoVeiculo;

	private UnicoComboBox comboEspecie;

	private UnicoEnumComboBox<TipoCombustivel> comboTipoCombustivel;

	/**
	 * Package-private, unlike the other fields; the item listener added in getComboTipoOperacao
	 * reads this field directly, and it is assigned before the listener is attached, so it is
	 * never null when the listener runs.
	 */
	UnicoComboBox comboTipoOperacao;

	private UnicoEnumComboBox<TipoVeiculo> comboTipoVeiculo;

	private UnicoNumberField txtAnoFabricacao;

	private UnicoNumberField txtAnoModeloFabricacao;

	private UnicoTextField txtCM3;

	private UnicoTextField txtCMKG;

	private UnicoTextField txtChassi;

	private UnicoNumberField txtCodigoMarcaModelo;

	private UnicoTextField txtCondicaoVIM;

	private UnicoComboBox comboCondicaoVIM;

	private UnicoComboBox comboCorDenatran;

	private UnicoNumberField txtLotacao;

	private UnicoComboBox comboTiporestricao;

	private UnicoTextField txtCor;

	private UnicoTextField txtDescricaoCor;

	private UnicoTextField txtDistanciaEixos;

	private UnicoTextField txtNumeroMotor;

	private UnicoTextField txtPesoBruto;

	private UnicoTextField txtPesoLiquido;

	private UnicoTextField txtPotencia;

	private UnicoTextField txtRenavam;

	private UnicoTextField txtSerie;

	private UnicoTextField txtTipoPintura;

	private UnicoTextField txtCilindradas;

	private UnicoMaskField txtPlacaVeiculo;

	private UnicoTextField txtMarcaVeiculo;

	/**
	 * Inner panel holding the two field forms; null until getPanelCampos first runs.
	 */
	private UnicoFormPanel panelCampos;

	/**
	 * Outer panel returned as the dialog content; null until getPanelGeral first runs.
	 */
	private UnicoFormPanel panelGeral;

	private UnicoCheckBox checkVeiculoNovo;

	private UnicoMaskField txtCnpjConcessionaria;

	private UnicoAutoCompletionComboBox comboEstadoConcessionaria;

	public JanelaProdutoEspecificoVeiculo() {

		// The title text comes from ConfiguradorPainelPrecoApp.IIiiIiiiiIIii and goes to the
		// UnicoDialog constructor.
		super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
	}

	/**
	 * Hook that UnicoDialog calls to get its content; it hands over the lazily built outer panel,
	 * so the whole field layout is created on that first call.
	 */
	@Override
	protected JPanel criarContentPanel() {

		return getPanelGeral();
	}

	/**
	 * Builds, once, two forms whose field order follows the order of the addFormComponente calls;
	 * calling every field getter here means all fields shown on screen exist as soon as this panel
	 * exists.
	 */
	public UnicoFormPanel getPanelCampos() {

		if (panelCampos == null) {
			panelCampos = new UnicoFormPanel<>(1);
			panelCampos.setTitulo("");
			// First form: operation type, new-vehicle flag, concessionaire CNPJ and state, then
			// the chassis, engine, weight, fuel, axle and RENAVAM fields.
			UnicoForm form = new UnicoForm();
			// The numeric argument varies per field (40 here, 35 for most fields in this form, 20
			// and 12 for the concessionaire fields); the two booleans are the same in almost every
			// call.
			form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboTipoOperacao(),
					40, false, true);
			form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getCheckVeiculoNovo(), 35, false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtCnpjConcessionaria(),
					20, false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboEstadoConcessionaria(),
					12, false, true);

			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtChassi(), 35, false, true);

			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtNumeroMotor(), 35, false,
					true);

			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtSerie(), 35, false, true);

			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtCMKG(), 35, false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtPotencia(), 35, false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtCilindradas(), 35, false,
					true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 35, false,
					true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtPesoBruto(), 35, false,
					true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboTipoCombustivel(), 35,
					false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtDistanciaEixos(), 35,
					false, true);
			form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtRenavam(), 35, false,
					true);

			// Adds the first form to the panel under its own title before the second form is
			// built.
			panelCampos.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, true);

			// Second form: brand/model code, years, vehicle type and species, capacity, paint and
			// colour data, restriction, VIM condition, vehicle condition, plate and brand.
			UnicoForm form1 = new UnicoForm();

			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtCodigoMarcaModelo(),
					20, false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtAnoModeloFabricacao(),
					20, false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtAnoFabricacao(), 20,
					false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboTipoVeiculo(), 23,
					false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboEspecie(), 23, false,
					true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtLotacao(), 20, false,
					true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtTipoPintura(), 15,
					false, true);
			// Unlike the other calls in this method, the colour code field passes false as the
			// last boolean.
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtCor(), 10, false,
					false);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtDescricaoCor(), 20,
					false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboCorDenatran(), 25,
					false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboTiporestricao(),
					35, false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboCondicaoVIM(), 20,
					false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboCondicaoVeiculo(),
					25, false, true);
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtPlacaVeiculo(), 15,
					false, true);
			// Uses the overload that takes a single boolean after the numeric argument, unlike
			// every other call in this method.
			form1.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtMarcaVeiculo(), 20,
					true);
			panelCampos.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form1, true);
		}

		return panelCampos;
	}

	/**
	 * Wraps the fields panel once and packs all forms after it has been added, so the layout is
	 * worked out with every field in place.
	 */
	@Override
	public UnicoFormPanel getPanelGeral() {

		if (panelGeral == null) {
			panelGeral = new UnicoFormPanel();
			panelGeral.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelCampos(), true);
			// Must run after the fields panel is added; packing earlier would size the forms
			// without their fields.
			panelGeral.packAllForms();
		}

		return panelGeral;
	}

	public NotaFiscalItem getNotaFiscalItem() {

		return notaFiscalItem;
	}

	/**
	 * Combo with three fixed entries; its value is stored on the item as an integer code, for
	 * example code 2 is shown via Integer.toString as "2" and read back through
	 * Util.string2Integer.
	 */
	public UnicoComboBox getComboCondicaoVeiculo() {

		if (comboCondicaoVeiculo == null) {
			comboCondicaoVeiculo = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			comboCondicaoVeiculo.setModel(new DefaultComboBoxModel(new String[] { ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") }));
			// Called with 1, like the other combos whose code is loaded and saved through
			// Integer.toString and string2Integer.
			comboCondicaoVeiculo.setQuantidadeCaracteresValor(1);
			comboCondicaoVeiculo.setObrigatorio(true);
		}

		return comboCondicaoVeiculo;
	}

	/**
	 * Required species combo with six fixed entries, loaded and saved the same way as the vehicle
	 * condition.
	 */
	public UnicoComboBox getComboEspecie() {

		if (comboEspecie == null) {
			comboEspecie = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			comboEspecie.setModel(new DefaultComboBoxModel(new String[] { ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") }));
			comboEspecie.setObrigatorio(true);
			comboEspecie.setQuantidadeCaracteresValor(1);
		}

		return comboEspecie;
	}

	/**
	 * Enum combo over TipoCombustivel; the item stores the constant's id, and the value is set
	 * with 2 where most string combos use 1.
	 */
	public UnicoEnumComboBox<TipoCombustivel> getComboTipoCombustivel() {

		if (comboTipoCombustivel == null) {
			comboTipoCombustivel = new UnicoEnumComboBox<>(TipoCombustivel.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			comboTipoCombustivel.setQuantidadeCaracteresValor(2);
			comboTipoCombustivel.setObrigatorio(true);
		}

		return comboTipoCombustivel;
	}

	/**
	 * Required operation-type combo with four entries; choosing an entry also changes the state of
	 * the concessionaire fields.
	 */
	public UnicoComboBox getComboTipoOperacao() {

		if (comboTipoOperacao == null) {
			comboTipoOperacao = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			comboTipoOperacao.setModel(new DefaultComboBoxModel(new String[] { ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") }));
			comboTipoOperacao.setObrigatorio(true);
			comboTipoOperacao.setQuantidadeCaracteresValor(1);
			// The listener is attached once, when the combo is created, so it stays active for the
			// dialog's lifetime.
			comboTipoOperacao.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent event) {

					// Deferring to a later event-queue turn means the index is read after the
					// selection change has finished; if the listener fires for both the deselected
					// and the newly selected entry, each deferred run reads the same final index
					// and gives the same result.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {

							// All four statements apply one rule: index 1, the second of the four
							// entries, enables the CNPJ and state fields and makes them required;
							// any other index, including -1 when nothing is selected, disables
							// them and makes them optional.
							getTxtCnpjConcessionaria().setEnabled(comboTipoOperacao.getSelectedIndex() == 1 ? true : false);
							getComboEstadoConcessionaria().setEnabled(comboTipoOperacao.getSelectedIndex() == 1 ? true : false);
							getTxtCnpjConcessionaria().setObrigatorio(comboTipoOperacao.getSelectedIndex() == 1 ? true : false);
							getComboEstadoConcessionaria().setObrigatorio(comboTipoOperacao.getSelectedIndex() == 1 ? true : false);
						}
					});
				}
			});
		}

		return comboTipoOperacao;
	}

	/**
	 * Required enum combo over TipoVeiculo; the item stores the constant's id.
	 */
	public UnicoEnumComboBox<TipoVeiculo> getComboTipoVeiculo() {

		if (comboTipoVeiculo == null) {
			comboTipoVeiculo = new UnicoEnumComboBox<>(TipoVeiculo.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			comboTipoVeiculo.setObrigatorio(true);
		}

		return comboTipoVeiculo;
	}

	/**
	 * Required number field; loaded from an Integer wrapped in BigDecimal and saved back with
	 * intValue.
	 */
	public UnicoNumberField getTxtAnoFabricacao() {

		if (txtAnoFabricacao == null) {
			txtAnoFabricacao = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtAnoFabricacao.setObrigatorio(true);
		}

		return txtAnoFabricacao;
	}

	/**
	 * Same loading and saving pattern as the manufacturing year field.
	 */
	public UnicoNumberField getTxtAnoModeloFabricacao() {

		if (txtAnoModeloFabricacao == null) {
			txtAnoModeloFabricacao = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtAnoModeloFabricacao.setObrigatorio(true);
		}

		return txtAnoModeloFabricacao;
	}

	public UnicoTextField getTxtCM3() {

		if (txtCM3 == null) {
			txtCM3 = new UnicoTextField(4, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtCM3.setObrigatorio(true);
		}

		return txtCM3;
	}

	public UnicoTextField getTxtCMKG() {

		if (txtCMKG == null) {
			txtCMKG = new UnicoTextField(9, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtCMKG.setObrigatorio(true);
		}

		return txtCMKG;
	}

	/**
	 * Required chassis text field; 17 is the first constructor argument, the largest among these
	 * text fields after the engine number and colour description.
	 */
	public UnicoTextField getTxtChassi() {

		if (txtChassi == null) {
			txtChassi = new UnicoTextField(17, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtChassi.setObrigatorio(true);
		}

		return txtChassi;
	}

	/**
	 * Required brand/model code; loaded only when the item holds a code, saved through intValue.
	 */
	public UnicoNumberField getTxtCodigoMarcaModelo() {

		if (txtCodigoMarcaModelo == null) {
			txtCodigoMarcaModelo = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtCodigoMarcaModelo.setObrigatorio(true);
		}

		return txtCodigoMarcaModelo;
	}

	public UnicoTextField getTxtCondicaoVIM() {

		if (txtCondicaoVIM == null) {
			txtCondicaoVIM = new UnicoTextField(1, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtCondicaoVIM.setObrigatorio(true);
		}

		return txtCondicaoVIM;
	}

	/**
	 * Required combo with two fixed entries; its string value is copied straight to the item's vim
	 * property in both directions.
	 */
	public UnicoComboBox getComboCondicaoVIM() {

		if (comboCondicaoVIM == null) {
			comboCondicaoVIM = new UnicoComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			comboCondicaoVIM.setModel(new DefaultComboBoxModel(new String[] { VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") }));
			comboCondicaoVIM.setQuantidadeCaracteresValor(1);
			comboCondicaoVIM.setObrigatorio(true);
		}

		return comboCondicaoVIM;
	}

	/**
	 * Required colour code field; the first constructor argument is 4.
	 */
	public UnicoTextField getTxtCor() {

		if (txtCor == null) {
			txtCor = new UnicoTextField(4, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtCor.setObrigatorio(true);
		}

		return txtCor;
	}

	public UnicoTextField getTxtDescricaoCor() {

		if (txtDescricaoCor == null) {
			txtDescricaoCor = new UnicoTextField(40, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtDescricaoCor.setObrigatorio(true);
		}

		return txtDescricaoCor;
	}

	public UnicoTextField getTxtDistanciaEixos() {

		if (txtDistanciaEixos == null) {
			txtDistanciaEixos = new UnicoTextField(4, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtDistanciaEixos.setObrigatorio(true);
		}

		return txtDistanciaEixos;
	}

	public UnicoTextField getTxtNumeroMotor() {

		if (txtNumeroMotor == null) {
			txtNumeroMotor = new UnicoTextField(21, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtNumeroMotor.setObrigatorio(true);
		}

		return txtNumeroMotor;
	}

	public UnicoTextField getTxtPesoBruto() {

		if (txtPesoBruto == null) {
			txtPesoBruto = new UnicoTextField(9, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtPesoBruto.setObrigatorio(true);
		}

		return txtPesoBruto;
	}

	public UnicoTextField getTxtPesoLiquido() {

		if (txtPesoLiquido == null) {
			txtPesoLiquido = new UnicoTextField(9, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtPesoLiquido.setObrigatorio(true);
		}

		return txtPesoLiquido;
	}

	public UnicoTextField getTxtPotencia() {

		if (txtPotencia == null) {
			txtPotencia = new UnicoTextField(4, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtPotencia.setObrigatorio(true);
		}

		return txtPotencia;
	}

	/**
	 * RENAVAM field; it is not marked required, so an empty value is accepted and only the
	 * validator below can reject input.
	 */
	public UnicoTextField getTxtRenavam() {

		if (txtRenavam == null) {
			txtRenavam = new UnicoTextField(11, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// The validator is attached only once, when the field is created.
			UnicoValidadorListener validador = new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {

					// Null or empty input passes; a value is rejected only when it is non-empty
					// but nothing is left after Util.limpaMascara strips it using the argument
					// from ConfiguracaoVendas.IIiiIiiiiIIii.
					if (valor != null && !valor.isEmpty() && Util.limpaMascara(valor, ConfiguracaoVendas.IIiiIiiiiIIii("")).isEmpty()) {
						// Raises a user-facing exception whose two texts come from
						// LogCampoItem.IIiiIiiiiIIii and ConfiguracaoVendas.IIiiIiiiiIIii.
						throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
					}
				}
			};
			txtRenavam.addValidador(validador);
		}

		return txtRenavam;
	}

	public UnicoTextField getTxtSerie() {

		if (txtSerie == null) {
			txtSerie = new UnicoTextField(9, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtSerie.setObrigatorio(true);
		}

		return txtSerie;
	}

	public UnicoTextField getTxtTipoPintura() {

		if (txtTipoPintura == null) {
			txtTipoPintura = new UnicoTextField(1, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtTipoPintura.setObrigatorio(true);
		}

		return txtTipoPintura;
	}

	/**
	 * Checkbox whose selected state is saved to the item's veiculoNovo flag; its label is set
	 * apart from the constructor argument.
	 */
	public UnicoCheckBox getCheckVeiculoNovo() {

		if (checkVeiculoNovo == null) {
			checkVeiculoNovo = new UnicoCheckBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			checkVeiculoNovo.setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}

		return checkVeiculoNovo;
	}

	/**
	 * CNPJ mask field for the concessionaire; only the operation-type listener turns it on.
	 */
	public UnicoMaskField getTxtCnpjConcessionaria() {

		if (txtCnpjConcessionaria == null) {
			txtCnpjConcessionaria = new UnicoMaskField(TipoMascara.CNPJ.getId(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			// Starts disabled, the same state the listener sets for any operation index other than
			// 1, so the field is off until the second operation entry is chosen.
			txtCnpjConcessionaria.setEnabled(false);
		}

		return txtCnpjConcessionaria;
	}

	/**
	 * Auto-completing state combo; the second constructor argument is 16.
	 */
	public UnicoAutoCompletionComboBox getComboEstadoConcessionaria() {

		if (comboEstadoConcessionaria == null) {
			comboEstadoConcessionaria = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 16);
			// Linked to EstadoRN.getInstance(); the value read from and written to the item is a
			// Long state id.
			comboEstadoConcessionaria.setRegraNegocio(EstadoRN.getInstance());
			// Starts disabled for the same reason as the CNPJ field; the listener switches both
			// together.
			comboEstadoConcessionaria.setEnabled(false);
		}

		return comboEstadoConcessionaria;
	}

	public UnicoTextField getTxtCilindradas() {

		if (txtCilindradas == null) {
			txtCilindradas = new UnicoTextField(4, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtCilindradas.setObrigatorio(true);
		}

		return txtCilindradas;
	}

	/**
	 * Plate field using the PLACA_VEICULO mask; it is never marked required.
	 */
	public UnicoMaskField getTxtPlacaVeiculo() {

		if (txtPlacaVeiculo == null) {
			txtPlacaVeiculo = new UnicoMaskField(TipoMascara.PLACA_VEICULO.getId(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}

		return txtPlacaVeiculo;
	}

	/**
	 * Brand field whose required flag depends on a per-branch setting.
	 */
	public UnicoTextField getTxtMarcaVeiculo() {

		if (txtMarcaVeiculo == null) {
			txtMarcaVeiculo = new UnicoTextField(20, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

			// Checks boolean property 801 for the current Contexto branch only once, when the
			// field is built; a later change to that property does not affect a field that already
			// exists.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 801)) {
				txtMarcaVeiculo.setObrigatorio(true);
			}
		}

		return txtMarcaVeiculo;
	}

	/**
	 * Required combo with sixteen fixed entries whose value is copied to and from the item as a
	 * string; like the fuel combo, it is set with 2.
	 */
	public UnicoComboBox getComboCorDenatran() {

		if (comboCorDenatran == null) {
			comboCorDenatran = new UnicoComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			comboCorDenatran.setModel(new DefaultComboBoxModel(new String[] { VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") }));
			comboCorDenatran.setQuantidadeCaracteresValor(2);
			comboCorDenatran.setObrigatorio(true);
		}

		return comboCorDenatran;
	}

	/**
	 * Required restriction combo with six entries; saving parses its value with Integer.parseInt,
	 * and loading converts the stored value with Util.all2Atring.
	 */
	public UnicoComboBox getComboTiporestricao() {

		if (comboTiporestricao == null) {
			comboTiporestricao = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			comboTiporestricao.setModel(new DefaultComboBoxModel(new String[] { ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") }));
			comboTiporestricao.setQuantidadeCaracteresValor(1);
			comboTiporestricao.setObrigatorio(true);
		}

		return comboTiporestricao;
	}

	/**
	 * Required capacity field; unlike the other number fields it is built with the arguments 3 and
	 * 0, and it is the only field given setComportamentoAtual(1).
	 */
	public UnicoNumberField getTxtLotacao() {

		if (txtLotacao == null) {
			txtLotacao = new UnicoNumberField(3, 0, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtLotacao.setObrigatorio(true);
			txtLotacao.setComportamentoAtual(1);
		}

		return txtLotacao;
	}

	/**
	 * Stores the item and copies each vehicle property into its field; a null item is stored but
	 * leaves every field unchanged.
	 */
	public void setNotaFiscalItem(NotaFiscalItem item) {

		// Stored first, so the later reads through notaFiscalItem refer to the same object as
		// item.
		this.notaFiscalItem = item;

		if (item != null) {

			// Only some properties are null-guarded; when a guarded property is null, that field
			// keeps whatever value it already had.
			if (item.getTipoOperacao() != null) {
				// The Integer code becomes the combo's string value, for example 3 becomes "3".
				getComboTipoOperacao().setValor(Integer.toString(item.getTipoOperacao().intValue()));
			}

			getTxtChassi().setValor(item.getChassi());
			getTxtNumeroMotor().setValor(item.getNumeroMotor());
			getTxtSerie().setValor(item.getSerial());
			getTxtCMKG().setValor(item.getCmkg());
			getTxtPotencia().setValor(item.getPotenciaMotor());
			getTxtPesoLiquido().setValor(item.getPesoLiquidoVeiculo());
			getTxtPesoBruto().setValor(item.getPesoBrutoVeiculo());
			// EnumUtils.getPorId turns the stored fuel id back into its TipoCombustivel constant;
			// unlike the vehicle type, the id is passed through without a null check.
			getComboTipoCombustivel().setValor(EnumUtils.getPorId(TipoCombustivel.class, item.getTipoCombustivel()));
			getTxtDistanciaEixos().setValor(item.getDistanciaEixos());
			getTxtRenavam().setValor(item.getRenavam());

			// Integer codes are wrapped in BigDecimal for the number fields, for example 12345
			// becomes BigDecimal 12345.
			if (item.getCodigoMarcaModelo() != null) {
				getTxtCodigoMarcaModelo().setValor(new BigDecimal(item.getCodigoMarcaModelo().intValue()));
			}

			if (item.getAnoModeloFabricacao() != null) {
				getTxtAnoModeloFabricacao().setValor(new BigDecimal(item.getAnoModeloFabricacao().intValue()));
			}

			if (item.getAnoFabricacao() != null) {
				getTxtAnoFabricacao().setValor(new BigDecimal(item.getAnoFabricacao().intValue()));
			}

			// Vehicle type goes through the same id-to-enum lookup as fuel, but only when an id is
			// present.
			if (item.getTipoVeiculo() != null) {
				getComboTipoVeiculo().setValor(EnumUtils.getPorId(TipoVeiculo.class, item.getTipoVeiculo()));
			}

			if (item.getEspecieVeiculo() != null) {
				getComboEspecie().setValor(Integer.toString(item.getEspecieVeiculo().intValue()));
			}

			getTxtTipoPintura().setValor(item.getTipoPintura());
			getTxtCor().setValor(item.getCor());
			getTxtDescricaoCor().setValor(item.getDescricaoCor());

			if (item.getCondicaoVeiculo() != null) {
				getComboCondicaoVeiculo().setValor(Integer.toString(item.getCondicaoVeiculo().intValue()));
			}

			// Loading the CNPJ and state values does not change whether those fields are enabled;
			// only the operation-type listener sets that.
			getTxtCnpjConcessionaria().setValor(item.getCnpjConcessionaria());
			getComboEstadoConcessionaria().setValor(item.getIdEstadoConcessionaria());
			getCheckVeiculoNovo().setValor(item.isVeiculoNovo());
			// From here on the item is read through the field, which holds the same object as the
			// parameter.
			getTxtCilindradas().setValor(notaFiscalItem.getCilindrada());
			getComboCorDenatran().setValor(notaFiscalItem.getCorDenatran());
			getComboTiporestricao().setValor(Util.all2Atring(notaFiscalItem.getTipoRestricao()));
			getTxtLotacao().setValor(notaFiscalItem.getLotacao());
			getComboCondicaoVIM().setValor(notaFiscalItem.getVim());
			getTxtPlacaVeiculo().setValor(notaFiscalItem.getPlacaVeiculo());
			getTxtMarcaVeiculo().setValor(notaFiscalItem.getMarcaVeiculo());

		}
	}

	/**
	 * Reverse of setNotaFiscalItem: reads every field and writes it into the same item, converting
	 * combo strings to Integer codes, enum constants to ids and BigDecimal values to int.
	 */
	private void populaNotaFiscalItem() {

		// With no item loaded, saving changes nothing.
		if (notaFiscalItem != null) {

			// The combo's string value is converted back to an Integer code, so "3" loaded from 3
			// is written as 3 again.
			notaFiscalItem.setTipoOperacao(Util.string2Integer((String) getComboTipoOperacao().getValor()));
			notaFiscalItem.setChassi((String) getTxtChassi().getValor());
			notaFiscalItem.setNumeroMotor((String) getTxtNumeroMotor().getValor());
			notaFiscalItem.setSerial((String) getTxtSerie().getValor());
			notaFiscalItem.setCmkg((String) getTxtCMKG().getValor());
			notaFiscalItem.setPotenciaMotor((String) getTxtPotencia().getValor());
			notaFiscalItem.setPesoLiquidoVeiculo((String) getTxtPesoLiquido().getValor());
			notaFiscalItem.setPesoBrutoVeiculo((String) getTxtPesoBruto().getValor());
			// Fuel is read from the selected item and cast to TipoCombustivel, and its id is
			// stored.
			notaFiscalItem.setTipoCombustivel(((TipoCombustivel) getComboTipoCombustivel().getSelectedItem()).getId());
			notaFiscalItem.setDistanciaEixos((String) getTxtDistanciaEixos().getValor());
			notaFiscalItem.setRenavam((String) getTxtRenavam().getValor());
			// intValue keeps only the integer part of the BigDecimal, so a value such as 12.7 is
			// stored as 12.
			notaFiscalItem.setCodigoMarcaModelo(getTxtCodigoMarcaModelo().getValor().intValue());
			notaFiscalItem.setAnoModeloFabricacao(getTxtAnoModeloFabricacao().getValor().intValue());
			notaFiscalItem.setAnoFabricacao(getTxtAnoFabricacao().getValor().intValue());

			// When no vehicle type is selected, the item keeps its previous vehicle type id
			// instead of being cleared.
			if (getComboTipoVeiculo().getValor() != null) {
				notaFiscalItem.setTipoVeiculo(((TipoVeiculo) getComboTipoVeiculo().getValor()).getId());
			}

			notaFiscalItem.setEspecieVeiculo(Util.string2Integer((String) getComboEspecie().getValor()));
			notaFiscalItem.setTipoPintura((String) getTxtTipoPintura().getValor());
			notaFiscalItem.setCor((String) getTxtCor().getValor());
			notaFiscalItem.setDescricaoCor((String) getTxtDescricaoCor().getValor());
			notaFiscalItem.setCondicaoVeiculo(Util.string2Integer((String) getComboCondicaoVeiculo().getValor()));
			notaFiscalItem.setCnpjConcessionaria((String) getTxtCnpjConcessionaria().getValor());
			// Cast to Long, the same type of state id that setNotaFiscalItem passes into this
			// combo.
			notaFiscalItem.setIdEstadoConcessionaria((Long) getComboEstadoConcessionaria().getValor());
			notaFiscalItem.setVeiculoNovo(getCheckVeiculoNovo().isSelected());
			notaFiscalItem.setVim((String) getComboCondicaoVIM().getValor());
			notaFiscalItem.setCorDenatran((String) getComboCorDenatran().getValor());
			// Parsed with Integer.parseInt, unlike the other code combos, which use
			// Util.string2Integer.
			notaFiscalItem.setTipoRestricao(Integer.parseInt((String) getComboTiporestricao().getValor()));
			notaFiscalItem.setLotacao(getTxtLotacao().getValor().intValue());
			// These three fields are read with getValorString, not by casting getValor as the
			// other text fields are.
			notaFiscalItem.setCilindrada(getTxtCilindradas().getValorString());
			notaFiscalItem.setPlacaVeiculo(getTxtPlacaVeiculo().getValorString());
			notaFiscalItem.setMarcaVeiculo(getTxtMarcaVeiculo().getValorString());

		}
	}

	/**
	 * Save hook called by the dialog framework; it only copies field values into the loaded item
	 * and neither checks the fields nor persists anything itself.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {

		populaNotaFiscalItem();
	}
}
