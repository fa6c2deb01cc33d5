/*
 * Builds the parameter window for the cargo manifest report of one load and passes the chosen
 * options to ManifestoCargaRelatorio when the window runs. Each widget is created lazily by its
 * getter, so getFormPanelParametros, executar and the listeners all share the same instances,
 * whichever touches a widget first. Choosing a model other than ENTREGA disables and clears the
 * delivery-only options, and choosing a grouping other than SEM_AGRUPAMENTO locks the ordering to
 * CLIENTE. executar reads the current state of every widget and hands it all over in a single
 * report call.
 */
package br.telnerio.desktop.modulo.expedicao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.expedicao.AgrupamentoManifestoCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.ModeloManifestoCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.OrdenacaoManifestoCarga;
import br.telnerio.commons.modulo.expedicao.relatorio.ManifestoCargaRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.math.BigDecimal;

@SuppressWarnings({"CloneableClassWithoutClone", "FieldCanBeLocal", "unused"})
public class ManifestoCargaView extends JanelaRelatorio2{

	// Id of the load the report is for; set once by the constructor and passed to the report
	// unchanged.
	private final Long idCarga;
	private UnicoEnumComboBox<ModeloManifestoCarga> comboTipo;
	private UnicoEnumButtonGroup<AgrupamentoManifestoCarga> radioAgrupamento;
	private UnicoEnumButtonGroup<OrdenacaoManifestoCarga> radioOrdenacao;
	private UnicoCheckBox checkBoxImprimirAssinatura;
	private UnicoCheckBox checkBoxFormasPagamento;
	private UnicoCheckBox checkBoxObservacaoPedidos;
	private UnicoCheckBox checkBoxNumeroPedidos;
	private UnicoCheckBox checkBoxVendedores;
	private UnicoCheckBox checkBoxPesoBrutoVolume;
	private UnicoCheckBox checkBoxImprimeNomeFantasia;
	private UnicoNumberField txtDocumentosPorPagina;

	public ManifestoCargaView(Long idCarga, String codigoCarga) {
		// The title is a fixed text, followed by a separator text and the code only when
		// codigoCarga is neither null nor empty; otherwise nothing is appended.
		super(null,
			  NotaFiscalTransmissao.IIiiIiiiiIIii("") + "" +
					  (!Util.stringNullOrEmpty(codigoCarga) ? GeraDocumentacao.IIiiIiiiiIIii("") + codigoCarga : ""),
			  true);
		this.idCarga = idCarga;
		// This call goes through the override below, so the arguments given here have no effect of
		// their own.
		this.setPermiteGravarVisaoTela(true, 1417);
	}

	@Override
	public boolean permiteGravarVisaoTela() {
		return true;
	}

	@Override
	protected void setPermiteGravarVisaoTela(boolean permiteGravarVisaoTela, int combinacao) {
		// Both parameters are ignored, and true with 1417 is always forwarded, so every caller
		// ends with the same setting.
		super.setPermiteGravarVisaoTela(true, 1417);
	}

	public UnicoEnumComboBox<ModeloManifestoCarga> getComboTipo() {
		if (comboTipo == null) {
			comboTipo = new UnicoEnumComboBox<>(ModeloManifestoCarga.class, "");
			comboTipo.setObrigatorio(true);
			// Runs on each item change. enable is true only for ENTREGA, so any other model and a
			// null selection both disable the dependent options.
			comboTipo.addItemListener(e -> {
				boolean enable = ModeloManifestoCarga.ENTREGA.equals(comboTipo.getValor());
				this.getRadioAgrupamento().setEnabled(enable);
				this.getRadioOrdenacao().setEnabled(enable);
				this.getCheckBoxVendedores().setEnabled(enable);
				this.getCheckBoxFormasPagamento().setEnabled(enable);
				this.getCheckBoxObservacaoPedidos().setEnabled(enable);
				this.getTxtDocumentosPorPagina().setEnabled(enable);

				// Disabled options are also reset, so values left over from ENTREGA do not reach
				// executar: switching to another model unchecks the three boxes and empties the
				// page count. The two radio groups are disabled but keep their values.
				if (!enable) {
					this.getCheckBoxVendedores().setSelected(false);
					this.getCheckBoxFormasPagamento().setSelected(false);
					this.getCheckBoxObservacaoPedidos().setSelected(false);
					this.getTxtDocumentosPorPagina().setValor(null);
				}
			});
		}
		return comboTipo;
	}

	public UnicoEnumButtonGroup<AgrupamentoManifestoCarga> getRadioAgrupamento() {
		if(radioAgrupamento == null) {
			radioAgrupamento = new UnicoEnumButtonGroup<>(AgrupamentoManifestoCarga.class);
			// The default is set before the listener is attached, so comportamentoRadio does not
			// run for this initial value.
			radioAgrupamento.setValor(AgrupamentoManifestoCarga.SEM_AGRUPAMENTO);
			radioAgrupamento.addChangeListener(e -> comportamentoRadio());
		}
		return radioAgrupamento;
	}

	public UnicoEnumButtonGroup<OrdenacaoManifestoCarga> getRadioOrdenacao() {
		if(radioOrdenacao == null) {
			radioOrdenacao = new UnicoEnumButtonGroup<>(OrdenacaoManifestoCarga.class);
			radioOrdenacao.setValor(OrdenacaoManifestoCarga.INCLUSAO);
		}
		return radioOrdenacao;
	}

	public UnicoCheckBox getCheckBoxImprimirAssinatura() {
		if(checkBoxImprimirAssinatura == null)
			checkBoxImprimirAssinatura =
					new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		return checkBoxImprimirAssinatura;
	}

	public UnicoCheckBox getCheckBoxFormasPagamento() {
		if(checkBoxFormasPagamento == null)
			checkBoxFormasPagamento =
					new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), "");
		return checkBoxFormasPagamento;
	}

	public UnicoCheckBox getCheckBoxObservacaoPedidos() {
		if(checkBoxObservacaoPedidos == null)
			checkBoxObservacaoPedidos =
					new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		return checkBoxObservacaoPedidos;
	}

	public UnicoCheckBox getCheckBoxNumeroPedidos() {
		if(checkBoxNumeroPedidos == null)
			checkBoxNumeroPedidos =
					new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), "");
		return checkBoxNumeroPedidos;
	}

	public UnicoCheckBox getCheckBoxVendedores() {
		if(checkBoxVendedores == null)
			checkBoxVendedores =
					new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		return checkBoxVendedores;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		ManifestoCargaRelatorio relatorio = new ManifestoCargaRelatorio();
		// A null combo selection is sent as ENTREGA here, even though the item listener treats
		// null as a non-ENTREGA model. The arguments follow the positional order the report method
		// expects, so reordering the checkbox reads changes the meaning of each flag.
		return relatorio.getRelatorio(Contexto.getInstance().getSessao(),
				this.getSaidaRelatorio(),
				getComboTipo().getSelectedItem() == null ? ModeloManifestoCarga.ENTREGA :
						(ModeloManifestoCarga) getComboTipo().getSelectedItem(),
				this.getRadioAgrupamento().getValor(),
				this.getRadioOrdenacao().getValor(),
				this.idCarga,this.getCheckBoxImprimirAssinatura().isSelected(),
				this.getCheckBoxFormasPagamento().isSelected(),
				this.getCheckBoxVendedores().isSelected(),
				this.getCheckBoxPesoBrutoVolume().isSelected(),
				this.getCheckBoxObservacaoPedidos().isSelected(),
				this.getCheckBoxNumeroPedidos().isSelected(),
				this.getCheckBoxImprimeNomeFantasia().isSelected(),
				this.getTxtDocumentosPorPagina().getValor().intValue());
	}

	@SuppressWarnings("unchecked")
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
		// Three titled sections are added in order: the model, the page count and the checkboxes
		// first, then grouping, then ordering.
		UnicoFormPanel panel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipo(), 20, true);

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDocumentosPorPagina(), 20, true);

		form.addFormComponente(
				NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
				getCheckBoxImprimirAssinatura(), 40, true);

		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getCheckBoxFormasPagamento(), 40, true);

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
				getCheckBoxVendedores(), 40, true);

		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getCheckBoxObservacaoPedidos(), 40, true);

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
				getCheckBoxNumeroPedidos(), 40, true);

		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getCheckBoxPesoBrutoVolume(), 40, true);

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
				getCheckBoxImprimeNomeFantasia(), 40, true);

		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);

		form = new UnicoForm(NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getRadioAgrupamento(),50,true);

		panel.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), form, true);

		form = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));
		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getRadioOrdenacao(), 50, true);


		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);

		return  panel;
	}

	public UnicoCheckBox getCheckBoxPesoBrutoVolume() {
		if(checkBoxPesoBrutoVolume == null)
			checkBoxPesoBrutoVolume =
					new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		return checkBoxPesoBrutoVolume;
	}

	// For example, picking any grouping other than SEM_AGRUPAMENTO disables ordering and forces
	// CLIENTE. Returning to SEM_AGRUPAMENTO re-enables ordering but leaves CLIENTE selected until
	// the user changes it.
	private void comportamentoRadio() {
		boolean enable =
				AgrupamentoManifestoCarga.SEM_AGRUPAMENTO.equals(this.getRadioAgrupamento().getValor());
		this.getRadioOrdenacao().setEnabled(enable);
			if(!enable){
				this.getRadioOrdenacao().setValor(OrdenacaoManifestoCarga.CLIENTE);
			}
	}

	public UnicoCheckBox getCheckBoxImprimeNomeFantasia() {
		if(checkBoxImprimeNomeFantasia == null)
			checkBoxImprimeNomeFantasia =
					new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), "");
		return checkBoxImprimeNomeFantasia;
	}

	public UnicoNumberField getTxtDocumentosPorPagina() {
		if (txtDocumentosPorPagina == null)
			txtDocumentosPorPagina = new UnicoNumberField("", NotaFiscalTransmissao.IIiiIiiiiIIii("")) {
				@Override
				public void setValor(Object valor) {
					// BigDecimal.equals also compares scale, so BigDecimal.ZERO becomes null,
					// while new BigDecimal("0.00") or a non-BigDecimal zero is stored as given.
					if(BigDecimal.ZERO.equals(valor)){
						super.setValor(null); //zero é tratado como campo vazio
						return;
					}

					super.setValor(valor);
				}
			};

		return txtDocumentosPorPagina;
	}

}
