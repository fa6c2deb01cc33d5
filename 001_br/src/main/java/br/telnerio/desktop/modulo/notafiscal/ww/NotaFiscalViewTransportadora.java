/*
 * Builds and drives the transport section of the invoice editor. It holds one form for freight
 * type, delivery forecast, carrier and cargo data, and a second form for a redispatch carrier.
 * Each widget is created lazily by its getter on first call. Picking a carrier copies that
 * entity's tax id, address, state, city, state registration and, for the main carrier only,
 * vehicle data from CacheSistema into the fields. Setting a state reloads that state's cities
 * through CidadeRN. The freight type combo enables or disables the main carrier form, and changes
 * to redispatch data call back into the owning NotaFiscalView2 to regenerate the invoice
 * observation.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Panel bound to NotaFiscal. It keeps a reference to its parent view, which its listeners use to
 * reach the client combo, the transaction buttons, the invoice object and the observation
 * generator.
 */
public class NotaFiscalViewTransportadora extends UnicoFormPanel<NotaFiscal> {

	/**
	 * Set once in the constructor and never replaced, so every listener created later reaches the
	 * same parent view.
	 */
	private final NotaFiscalView2 notaFiscalView;

	/**
	 * The three forms below stay null until their getters first build them; formTransportadora is
	 * nested inside formDadosTransporte rather than added to the panel directly.
	 */
	private UnicoForm formTransportadora;
	private UnicoForm formTransportadoraRedespacho;
	private UnicoForm formDadosTransporte;
	UnicoEnumComboBox<TipoFrete> comboTipoFrete;
	private UnicoDateField editPrevisaoEntrega;
	private UnicoNumberField txtQtdeTrans;
	private UnicoNumberField txtPesoBruto;
	private UnicoNumberField txtPesoLiquido;
	private UnicoTextField txtEspecie;
	private UnicoTextField txtMarca;
	private UnicoTextField txtNumero;
	private UnicoEntidadeTableComboBox comboTransportadora;
	private UnicoTextField txtEnderecoTrans;
	private UnicoTextField txtNumeroTrans;
	UnicoAutoCompletionComboBox comboEstadoTransportadora;
	private UnicoAutoCompletionComboBox comboCidadeTrans;
	private UnicoMaskField txtCNPJTrans;
	private UnicoLabel lbCnpjCpfTrans;
	private UnicoTextField txtIETrans;
	/**
	 * Kept in a field so that getTxtIETrans attaches one validator instance, built once by
	 * getValidadorIE.
	 */
	private UnicoValidadorListener validadorIE;
	private UnicoMaskField txtPlaca;
	private UnicoAutoCompletionComboBox comboEstadoVeiculo;

	// Campos Transportadora de Redespacho
	private UnicoEntidadeTableComboBox comboTransportadoraRedespacho;
	UnicoTextField txtEnderecoTransportadoraRedespacho;
	UnicoTextField txtNumeroTransportadoraRedespacho;
	UnicoAutoCompletionComboBox comboEstadoTransportadoraRedespacho;
	UnicoAutoCompletionComboBox comboCidadeTransportadoraRedespacho;
	UnicoMaskField txtCNPJTransportadoraRedespacho;
	private UnicoLabel lbCnpjCpfTransportadoraRedespacho;
	UnicoTextField txtIETransportadoraRedespacho;
	UnicoTextField txtObsTransportadoraRedespacho;

	/**
	 * The parent view is stored before initComponents runs, so every listener attached while the
	 * forms are built already sees a non-null parent when it fires.
	 */
	public NotaFiscalViewTransportadora(NotaFiscalView2 notaFiscalView) {
		super();
		this.notaFiscalView = notaFiscalView;

		initComponents();
	}

	/**
	 * Adds the transport data form, which contains the nested carrier panel, first and the
	 * redispatch form second; this call order is the order in which they appear in the panel.
	 */
	private void initComponents() {
		// Adiciono o painel com todos os dados referentes a transportadora
		add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getFormDadosTransporte(), true);

		add(FormUtil.IIiiIiiiiIIii(""), getFormTransportadoraRedespacho(), true);
	}

	/**
	 * Builds the transport data form on first call and returns the same instance afterwards.
	 * Components are laid out in the order of the addFormComponente calls, and the carrier panel
	 * is inserted whole as one component between the delivery forecast and the cargo fields.
	 */
	private UnicoForm getFormDadosTransporte() {
		if (formDadosTransporte == null) {
			formDadosTransporte = new UnicoForm(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboTipoFrete(),
					50, false);
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditPrevisaoEntrega(),
					15, true);
			// The whole carrier sub-form goes in as a single item, so enabling or disabling it
			// from the freight combo affects all carrier fields together.
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), getPanelTransportadora(), true);
			formDadosTransporte.addFormComponente("", ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtQtdeTrans(), 15, false);
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtPesoBruto(), 15,
					false);
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 15,
					true);
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtEspecie(), 15, false);
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtMarca(), 15, false);
			// The number field is the last one in this form; its focus listener moves focus on to
			// the transaction's next button.
			formDadosTransporte.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtNumero(), 15, true);

			formDadosTransporte.getFormItem("").setTamanhoPeloComponente(true);
		}

		return formDadosTransporte;
	}

	/**
	 * Lazily builds the untitled carrier sub-form with zero margins so it sits inside the
	 * transport data form. This is the component that the freight type combo enables and disables.
	 */
	final UnicoForm getPanelTransportadora() {

		if (formTransportadora == null) {
			formTransportadora = new UnicoForm();
			formTransportadora.setMargem(0, 0, 0, 0);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboTransportadora(), 70,
					true);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtEnderecoTrans(), 60,
					false);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtNumeroTrans(), 10,
					true);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboEstadoTransportadora(),
					15, false);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboCidadeTrans(), 47,
					true);
			// The CNPJ/CPF label is added as its own component and the field after it gets a null
			// label. This lets carregaDadosTransportadora rewrite the label text when the
			// carrier's person type changes.
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), getLbCnpjCpfTrans(), false);
			formTransportadora.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getTxtCNPJTrans(), 20, false);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtIETrans(), 20, true);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtPlaca(), 14, false);
			formTransportadora.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboEstadoVeiculo(), 15,
					true);
		}
		return formTransportadora;
	}

	/**
	 * Lazily builds the redispatch carrier form. It mirrors the carrier sub-form without the
	 * vehicle plate and vehicle state, and it adds an observation field at the end; most fields
	 * here trigger regeneration of the invoice observation when edited.
	 */
	public UnicoForm getFormTransportadoraRedespacho() {
		if (formTransportadoraRedespacho == null) {
			formTransportadoraRedespacho = new UnicoForm(FormUtil.IIiiIiiiiIIii(""));

			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getComboTransportadoraRedespacho(), 70, true);

			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getTxtEnderecoTransportadoraRedespacho(), 60, false);
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getTxtNumeroTransportadoraRedespacho(), 10, true);
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getComboEstadoTransportadoraRedespacho(), 15, false);
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getComboCidadeTransportadoraRedespacho(), 47, true);
			// As in the main carrier form, the label stands alone so
			// carregaDadosTransportadoraRedespacho can switch its text between the CNPJ and CPF
			// forms.
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getLbCnpjCpfTransportadoraRedespacho(),
					false);
			formTransportadoraRedespacho.addFormComponente(FormUtil.IIiiIiiiiIIii(""), null, getTxtCNPJTransportadoraRedespacho(), 20, false);
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getTxtIETransportadoraRedespacho(), 20, true);
			formTransportadoraRedespacho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					getTxtObsTransportadoraRedespacho(), 78, true);
		}
		return formTransportadoraRedespacho;
	}

	/**
	 * The freight combo toggles the carrier panel through two paths. The setValor override handles
	 * values set in code, and the item listener handles selection by the user. A focus listener
	 * fills in the client's preferred carrier when the user leaves the combo with a different
	 * value.
	 */
	public UnicoEnumComboBox<TipoFrete> getComboTipoFrete() {
		if (comboTipoFrete == null) {
			comboTipoFrete = new UnicoEnumComboBox<TipoFrete>(TipoFrete.class, ImplantarHashPafNfce.IIiiIiiiiIIii("")) {

				private static final long serialVersionUID = -1625684772440983147L;

				@Override
				public void setValor(Object valor) {
					super.setValor(valor);

					// The panel's enabled state is changed only when the transaction mode is 0 or
					// 1; in any other mode it is left as it was. In those modes SEMFRETE disables
					// the carrier panel and any other value enables it.
					if (NotaFiscalViewTransportadora.this.getTransacao().getModo() == 1
							|| NotaFiscalViewTransportadora.this.getTransacao().getModo() == 0) {
						getPanelTransportadora().setEnabled(getComboTipoFrete().getValor() != TipoFrete.SEMFRETE ? true : false);
					}
				}
			};
			// A new combo defaults to EMITENTE, which differs from setFreteDefault, which sets
			// SEMFRETE.
			comboTipoFrete.setValorDefault(TipoFrete.EMITENTE);

			comboTipoFrete.addItemListener(evt -> {
				// Only SELECTED events are handled, so a user change, which also fires a
				// DESELECTED event for the previous item, toggles the panel once.
				if ((evt.getStateChange() == ItemEvent.SELECTED) && ((getTransacao().getModo() == 1) || (getTransacao().getModo() == 0))) {
					getPanelTransportadora()
							.setEnabled(getComboTipoFrete().getValor() != TipoFrete.SEMFRETE ? true : false);
				}
			});

			comboTipoFrete.addFocusListener(new java.awt.event.FocusAdapter() {
				// Holds the value captured when the combo gains focus, so focusLost can tell
				// whether the user changed it.
				private TipoFrete valorAnterior;

				public void focusGained(FocusEvent e) {
					valorAnterior = comboTipoFrete.getValor();
				}

				public void focusLost(FocusEvent e) {
					TipoFrete valorNovo = comboTipoFrete.getValor();

					// Focus losses that Util.isTemporary reports are ignored, so only a real
					// departure from the combo can trigger the preferred carrier lookup.
					if (!Util.isTemporary(e)) {
						// A missing previous value counts as a change; for example, going from
						// EMITENTE to SEMFRETE triggers the lookup, while leaving EMITENTE
						// unchanged does not.
						if (valorAnterior == null || !valorAnterior.equals(valorNovo)) {
							// Com essa validação, evito ficar chamando o carregamento desse método
							// desnecessariamente.
							verificaTransportadoraPreferencial(valorNovo);
						}
					}
				}
			});
		}
		return comboTipoFrete;
	}

	public UnicoDateField getEditPrevisaoEntrega() {
		if (editPrevisaoEntrega == null) {
			editPrevisaoEntrega = new UnicoDateField("");
		}
		return editPrevisaoEntrega;
	}

	/**
	 * Applies the client's preferred carrier for a freight type. The client comes from the header
	 * panel's client combo, and tipoFrete must be non-null because equals is called on it. For
	 * SEMFRETE every carrier field is cleared instead.
	 */
	final void verificaTransportadoraPreferencial(TipoFrete tipoFrete) {
		Entidade cliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
		if (!tipoFrete.equals(TipoFrete.SEMFRETE)) {
			// A carrier is selected only when a client is chosen and its carrier id is neither
			// null nor zero; otherwise the current carrier selection stays as it is.
			if (cliente != null && !Util.longNullOuZero(cliente.getIdTransportadora())) {
				// Only the carrier id is set here; the address and tax fields are filled later by
				// carregaDadosTransportadora, which atualizarTipoFretePreferencial calls after
				// this method.
				getComboTransportadora().setValor(cliente.getIdTransportadora());
				carregaComboCidadeTransportadora();
			}
		} else {
			limpaDadosTransportadora();
		}
	}

	/**
	 * Applies a preferred freight type, but only on outgoing notes; on other notes nothing
	 * changes. The chosen type is written to the combo, the client's preferred carrier is applied,
	 * and then the carrier's details are loaded unless the result is SEMFRETE.
	 */
	public void atualizarTipoFretePreferencial(TipoFrete tipoFrete, ParametrosNotaFiscalInterface parametros) {
		if (getNotaFiscalView().isNotaSaida()) {
			// A null type becomes SEMFRETE. A non-null type also becomes SEMFRETE when parametros
			// are given and their emission purpose says there is no physical movement. For
			// example, EMITENTE with such a purpose ends as SEMFRETE and clears the carrier
			// fields. A null parametros keeps the given type.
			if (tipoFrete == null
					|| (parametros != null && !parametros.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe()
							.isPossuiMovimentacaoFisicaC170())) {
				tipoFrete = TipoFrete.SEMFRETE;
			}
			getNotaFiscalView().getPanelTransportadora().getComboTipoFrete().setValor(tipoFrete);
			getNotaFiscalView().getPanelTransportadora().verificaTransportadoraPreferencial(tipoFrete);

			if (!TipoFrete.SEMFRETE.equals(tipoFrete)) {
				// Loads details for whatever carrier is in the combo at this point, which is
				// either the client's preferred carrier or a selection made earlier.
				carregaDadosTransportadora();
			}
		}
	}

	/**
	 * Resets the carrier part of the form to no freight. Cargo volume and weight fields are left
	 * untouched, as are the CNPJ/CPF label and the field mask.
	 */
	public void limpaDadosTransportadora() {
		// desabilito o formulário
		this.getComboTipoFrete().setSelectedItem(TipoFrete.SEMFRETE);

		// limpo os campos
		getComboTransportadora().setValor(null);
		getTxtCNPJTrans().setValor(null);
		// A null state makes the overridden setValor call carregaComboCidadeTransportadora, which
		// does nothing when no state is set, so the city list is not reloaded here.
		getComboEstadoTransportadora().setValor(null);
		getComboCidadeTrans().setValor(null);
		getTxtEnderecoTrans().setValor(null);
		getTxtNumeroTrans().setValor(null);
		getTxtIETrans().setValor(null);
		getTxtPlaca().setValor(null);
		getComboEstadoVeiculo().setValor(null);
	}

	/**
	 * Copies the selected carrier's data from CacheSistema into the carrier fields. Nothing
	 * happens when no carrier is selected or when the id is not found in the cache, so stale field
	 * values remain in those cases.
	 */
	private void carregaDadosTransportadora() {
		Long idTransportadora;
		if ((idTransportadora = (Long) getComboTransportadora().getValor()) != null) {
			Entidade transportadora = CacheSistema.getInstance().getEntidade(idTransportadora);

			if (transportadora != null) {
				// JURIDICA gets the CNPJ mask and label; any other person type, including null,
				// gets the CPF mask and label. The mask is set before the value so that the value
				// is shown through the matching mask.
				if (transportadora.getTipoPessoa() == TipoPessoa.JURIDICA) {
					getTxtCNPJTrans().setMascara(TipoMascara.CNPJ.getId());
					getLbCnpjCpfTrans().setText(FormUtil.IIiiIiiiiIIii(""));
				} else {
					getTxtCNPJTrans().setMascara(TipoMascara.CPF.getId());
					getLbCnpjCpfTrans().setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				}

				getTxtCNPJTrans().setValor(transportadora.getCnpjCpf());
				// The state is set before the city because setting the state reloads the city list
				// for that state through the combo's setValor override, and the city id is then
				// set against that list.
				getComboEstadoTransportadora().setValor(transportadora.getEndereco().getIdEstado());
				getComboCidadeTrans().setValor(transportadora.getEndereco().getIdCidade());
				getTxtEnderecoTrans().setValor(transportadora.getEndereco().getEndereco());
				getTxtNumeroTrans().setValor(transportadora.getEndereco().getNumero());
				// The state registration defaults to empty. An ICMS contributor gets its own
				// registration number, an exempt contributor gets a fixed text from FormUtil, and
				// any other or null contributor type stays empty.
				String ie = "";
				if (transportadora.getTipoContribuinte() != null) {
					if (transportadora.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ICMS)) {
						ie = transportadora.getInscricaoEstadual();
					} else {
						if (transportadora.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ISENTO)) {
							ie = FormUtil.IIiiIiiiiIIii("");
						}
					}
				}
				getTxtIETrans().setValor(ie);
				// Only the main carrier carries vehicle data; the plate and vehicle state come
				// from the carrier's registration record.
				getTxtPlaca().setValor(transportadora.getPlacaVeiculo());
				getComboEstadoVeiculo().setValor(transportadora.getIdEstadoVeiculo());
			}
		}
	}

	public UnicoNumberField getTxtQtdeTrans() {
		if (txtQtdeTrans == null) {
			txtQtdeTrans = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return txtQtdeTrans;
	}

	public UnicoNumberField getTxtPesoBruto() {
		if (txtPesoBruto == null) {
			txtPesoBruto = new UnicoNumberField("", FormUtil.IIiiIiiiiIIii(""));
		}
		return txtPesoBruto;
	}

	public UnicoNumberField getTxtPesoLiquido() {
		if (txtPesoLiquido == null) {
			txtPesoLiquido = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return txtPesoLiquido;
	}

	public UnicoTextField getTxtEspecie() {
		if (txtEspecie == null) {
			txtEspecie = new UnicoTextField(15, FormUtil.IIiiIiiiiIIii(""));
		}
		return txtEspecie;
	}

	public UnicoTextField getTxtMarca() {
		if (txtMarca == null) {
			txtMarca = new UnicoTextField(15, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return txtMarca;
	}

	/**
	 * The number field closes the transport data form; leaving it sends focus to the transaction's
	 * next button.
	 */
	public UnicoTextField getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new UnicoTextField(FormUtil.IIiiIiiiiIIii(""));

			txtNumero.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusLost(java.awt.event.FocusEvent e) {
					// Runs on every focus loss, including temporary ones, because this listener
					// does not check the event.
					getNotaFiscalView().getTransacao().getBtnProximo().requestFocus();

				}
			});
		}
		return txtNumero;
	}

	/**
	 * Creates the carrier combo limited to TRANSPORTADORA entities. The listener sits on the
	 * editor component because that is what receives keyboard focus.
	 */
	public UnicoEntidadeTableComboBox getComboTransportadora() {
		if (comboTransportadora == null) {
			comboTransportadora = new UnicoEntidadeTableComboBox(TipoEntidade.TRANSPORTADORA);

			// adiciono o listener de foco para preencher o restante dos dados da
			// transportadora.
			comboTransportadora.getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusLost(java.awt.event.FocusEvent e) {
					// Reloads on every focus loss, even when the carrier did not change, so values
					// typed by hand into the carrier fields are overwritten by the registered
					// data.
					carregaDadosTransportadora();
				}
			});
		}

		return comboTransportadora;
	}

	public UnicoTextField getTxtEnderecoTrans() {
		if (txtEnderecoTrans == null) {
			txtEnderecoTrans = new UnicoTextField(50, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return txtEnderecoTrans;
	}

	public UnicoTextField getTxtNumeroTrans() {
		if (txtNumeroTrans == null) {
			txtNumeroTrans = new UnicoTextField(10, FormUtil.IIiiIiiiiIIii(""));
		}
		return txtNumeroTrans;
	}

	/**
	 * Creates the carrier state combo. Its setValor override reloads the city list on every set,
	 * including sets from carregaDadosTransportadora and verificaTransportadoraPreferencial.
	 */
	public UnicoAutoCompletionComboBox getComboEstadoTransportadora() {
		if (comboEstadoTransportadora == null) {
			comboEstadoTransportadora = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					16) {
				private static final long serialVersionUID = 7336348150693476375L;

				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboCidadeTransportadora();
				}

			};
			comboEstadoTransportadora.setRegraNegocio(EstadoRN.getInstance());

			comboEstadoTransportadora.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				Object valorAntigo = null;

				@Override
				public void focusLost(FocusEvent e) {
					Object valorAtual;

					// On focus loss, the cities are reloaded only when a non-null state was
					// present on focus gain and the same state is still present; a change made by
					// the user is not handled by this listener.
					if ((valorAtual = getComboEstadoTransportadora().getValor()) != null) {

						if (valorAntigo != null && valorAtual.equals(valorAntigo)) {
							carregaComboCidadeTransportadora();
						}
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
					valorAntigo = comboEstadoTransportadora.getValor();
				}
			});
		}
		return comboEstadoTransportadora;
	}

	/**
	 * Refreshes the city combo only when a state is selected; atualizaDados runs the loader
	 * registered in getComboCidadeTrans.
	 */
	public void carregaComboCidadeTransportadora() {
		if (getComboEstadoTransportadora().getValor() != null) {
			getComboCidadeTrans().atualizaDados();
		}
	}

	public UnicoAutoCompletionComboBox getComboCidadeTrans() {
		if (comboCidadeTrans == null) {
			comboCidadeTrans = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 15);
			// The loader reads the state id at the time it runs and returns that state's cities
			// from CidadeRN. It returns null when the id is null or zero.
			comboCidadeTrans.setCarregarComboboxListener(() -> {
				Long idEstado;
				if (!Util.longNullOuZero(idEstado = getComboEstadoTransportadora().getValorLong())) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeTrans;
	}

	public UnicoLabel getLbCnpjCpfTrans() {
		if (lbCnpjCpfTrans == null) {
			lbCnpjCpfTrans = new UnicoLabel(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return lbCnpjCpfTrans;
	}

	public UnicoMaskField getTxtCNPJTrans() {
		if (txtCNPJTrans == null) {
			txtCNPJTrans = new UnicoMaskField(TipoMascara.CNPJ.getId(), FormUtil.IIiiIiiiiIIii(""));
		}
		return txtCNPJTrans;
	}

	public UnicoTextField getTxtIETrans() {
		if (txtIETrans == null) {
			txtIETrans = new UnicoTextField(20, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			txtIETrans.addValidador(getValidadorIE());
		}
		return txtIETrans;
	}

	/**
	 * Builds the state registration validator once. Null and empty values pass. Any other value
	 * first requires a state in the carrier state combo and is then checked by Util.validaIE
	 * against that state. Each failure throws UnicoMensagemUsuarioException with its own message.
	 */
	public UnicoValidadorListener getValidadorIE() {
		if (validadorIE == null) {
			validadorIE = (campo, valor) -> {
				if (valor != null && !valor.equalsIgnoreCase("")) {
					// Uses the state's displayed text, not its id, as the state argument for
					// Util.validaIE; the empty-state check comes first so validaIE never receives
					// an empty state.
					String estadoSelecionado = getComboEstadoTransportadora().getTextoSelecionado();
					if (estadoSelecionado == null || estadoSelecionado.equalsIgnoreCase("")) {
						throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
					}
					if (!Util.validaIE(valor, estadoSelecionado, true)) {
						throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
					}
				}
			};
		}
		return validadorIE;
	}

	public UnicoMaskField getTxtPlaca() {
		if (txtPlaca == null) {
			txtPlaca = new UnicoMaskField(TipoMascara.PLACA_VEICULO.getId(), FormUtil.IIiiIiiiiIIii(""));
		}
		return txtPlaca;
	}

	public UnicoAutoCompletionComboBox getComboEstadoVeiculo() {
		if (comboEstadoVeiculo == null) {
			comboEstadoVeiculo = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), 16);
			comboEstadoVeiculo.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoVeiculo;
	}

	/**
	 * Sets SEMFRETE through setValor, so the override also disables the carrier panel when the
	 * transaction mode is 0 or 1.
	 */
	public void setFreteDefault() {
		getComboTipoFrete().setValor(TipoFrete.SEMFRETE);
	}

	public NotaFiscalView2 getNotaFiscalView() {
		return notaFiscalView;
	}

	/**
	 * Runs only when the licensed feature CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF is active.
	 * NotaFiscalRN recomputes the load data on the parent's invoice from its items, and the
	 * resulting gross weight, net weight and quantity are then copied into the three fields.
	 * Exceptions from the recomputation propagate to the caller and leave the fields unchanged.
	 */
	public void atualizarPesoVolumeNotaFiscal() throws UnicoMensagemUsuarioException {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF)) {
			NotaFiscal notaFiscal = getNotaFiscalView().getObjeto();
			NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(notaFiscal, notaFiscal.getNotaFiscalItens());
			getNotaFiscalView().getPanelTransportadora().getTxtPesoBruto().setValor(notaFiscal.getPesoBruto());
			getNotaFiscalView().getPanelTransportadora().getTxtPesoLiquido().setValor(notaFiscal.getPesoLiquido());
			getNotaFiscalView().getPanelTransportadora().getTxtQtdeTrans().setValor(notaFiscal.getQuantidade());
		}
	}

	/**
	 * On focus loss this combo loads the redispatch carrier's data and compares the redispatch
	 * state before and after. The observation is regenerated only when the state ends non-null and
	 * different from before. For example, swapping to a carrier in another state regenerates it,
	 * while swapping between two carriers in the same state does not.
	 */
	public UnicoEntidadeTableComboBox getComboTransportadoraRedespacho() {
		if (comboTransportadoraRedespacho == null) {
			comboTransportadoraRedespacho = new UnicoEntidadeTableComboBox(TipoEntidade.TRANSPORTADORA);

			comboTransportadoraRedespacho.getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = comboEstadoTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					carregaDadosTransportadoraRedespacho();
					// The fields filled in code by carregaDadosTransportadoraRedespacho do not
					// fire their own focus listeners, so this state comparison is the only path
					// from a carrier change to an observation update.
					Object valorAtual = comboEstadoTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});

		}
		return comboTransportadoraRedespacho;
	}

	/**
	 * Copies the redispatch carrier's data from CacheSistema into the redispatch fields, using the
	 * same mask, label, state-before-city and registration rules as carregaDadosTransportadora but
	 * without any vehicle data.
	 */
	final void carregaDadosTransportadoraRedespacho() {
		Long idTransportadoraRedespacho;
		if ((idTransportadoraRedespacho = (Long) getComboTransportadoraRedespacho().getValor()) != null) {
			Entidade transportadoraRedespacho = CacheSistema.getInstance().getEntidade(idTransportadoraRedespacho);

			if (transportadoraRedespacho != null) {
				if (transportadoraRedespacho.getTipoPessoa() == TipoPessoa.JURIDICA) {
					getTxtCNPJTransportadoraRedespacho().setMascara(TipoMascara.CNPJ.getId());
					getLbCnpjCpfTransportadoraRedespacho().setText(FormUtil.IIiiIiiiiIIii(""));
				} else {
					getTxtCNPJTransportadoraRedespacho().setMascara(TipoMascara.CPF.getId());
					getLbCnpjCpfTransportadoraRedespacho().setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				}

				getTxtCNPJTransportadoraRedespacho().setValor(transportadoraRedespacho.getCnpjCpf());
				getComboEstadoTransportadoraRedespacho().setValor(transportadoraRedespacho.getEndereco().getIdEstado());
				getComboCidadeTransportadoraRedespacho().setValor(transportadoraRedespacho.getEndereco().getIdCidade());
				getTxtEnderecoTransportadoraRedespacho().setValor(transportadoraRedespacho.getEndereco().getEndereco());
				getTxtNumeroTransportadoraRedespacho().setValor(transportadoraRedespacho.getEndereco().getNumero());
				String ie = "";
				// The constant is on the left of equals, so a null contributor type simply leaves
				// the registration empty.
				if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(transportadoraRedespacho.getTipoContribuinte())) {
					ie = transportadoraRedespacho.getInscricaoEstadual();
				} else {
					if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(transportadoraRedespacho.getTipoContribuinte())) {
						ie = FormUtil.IIiiIiiiiIIii("");
					}
				}
				getTxtIETransportadoraRedespacho().setValor(ie);
			}
		}
	}

	/**
	 * Each redispatch text field follows the same pattern: it records its value on focus gain and
	 * regenerates the invoice observation on focus loss if the new value is non-null and differs.
	 * Clearing a field to null therefore does not regenerate the observation.
	 */
	public UnicoTextField getTxtEnderecoTransportadoraRedespacho() {
		if (txtEnderecoTransportadoraRedespacho == null) {
			txtEnderecoTransportadoraRedespacho = new UnicoTextField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			txtEnderecoTransportadoraRedespacho.addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = txtEnderecoTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = txtEnderecoTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return txtEnderecoTransportadoraRedespacho;
	}

	/**
	 * Same change-detection pattern as the redispatch address, applied to the street number.
	 */
	public UnicoTextField getTxtNumeroTransportadoraRedespacho() {
		if (txtNumeroTransportadoraRedespacho == null) {
			txtNumeroTransportadoraRedespacho = new UnicoTextField(FormUtil.IIiiIiiiiIIii(""));
			txtNumeroTransportadoraRedespacho.addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = txtNumeroTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = txtNumeroTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return txtNumeroTransportadoraRedespacho;
	}

	/**
	 * The setValor override reloads the redispatch city list on every set. Unlike the main carrier
	 * state combo, the focus listener here reacts to a change: it reloads the cities and
	 * regenerates the observation when the state ends non-null and different.
	 */
	public UnicoAutoCompletionComboBox getComboEstadoTransportadoraRedespacho() {
		if (comboEstadoTransportadoraRedespacho == null) {
			comboEstadoTransportadoraRedespacho = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), 16) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboCidadeTransportadoraRedespacho();
				}
			};
			comboEstadoTransportadoraRedespacho.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoTransportadoraRedespacho.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				Object valorAntigo = null;

				@Override
				public void focusLost(FocusEvent e) {
					Object valorAtual;

					if ((valorAtual = getComboEstadoTransportadoraRedespacho().getValor()) != null) {
						if (!valorAtual.equals(valorAntigo)) {
							carregaComboCidadeTransportadoraRedespacho();
							try {
								getNotaFiscalView().gerarObservacaoNotaFiscal();
							} catch (UnicoMensagemUsuarioException e1) {
								UnicoTratamentoExcecao.tratarErro(e1);
							}
						}
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
					valorAntigo = comboEstadoTransportadoraRedespacho.getValor();
				}
			});
		}
		return comboEstadoTransportadoraRedespacho;
	}

	/**
	 * Refreshes the redispatch city list only when a redispatch state is selected; the list's
	 * contents come from the loader registered in getComboCidadeTransportadoraRedespacho.
	 */
	public void carregaComboCidadeTransportadoraRedespacho() {
		if (getComboEstadoTransportadoraRedespacho().getValor() != null) {
			getComboCidadeTransportadoraRedespacho().atualizaDados();
		}
	}

	public UnicoAutoCompletionComboBox getComboCidadeTransportadoraRedespacho() {
		if (comboCidadeTransportadoraRedespacho == null) {
			comboCidadeTransportadoraRedespacho = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 15);
			// Returns the cities of the selected redispatch state from CidadeRN, or null when the
			// state id is null or zero.
			comboCidadeTransportadoraRedespacho.setCarregarComboboxListener(() -> {
				Long idEstado;
				if (!Util.longNullOuZero(idEstado = getComboEstadoTransportadoraRedespacho().getValorLong())) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
			// Besides loading by state, the city combo regenerates the observation when the user
			// leaves it with a different non-null city.
			comboCidadeTransportadoraRedespacho.getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = comboCidadeTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = comboCidadeTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return comboCidadeTransportadoraRedespacho;
	}

	/**
	 * The field starts with the CNPJ mask; carregaDadosTransportadoraRedespacho switches it to CPF
	 * for non-JURIDICA carriers. A manual edit that changes the value regenerates the observation.
	 */
	public UnicoMaskField getTxtCNPJTransportadoraRedespacho() {
		if (txtCNPJTransportadoraRedespacho == null) {
			txtCNPJTransportadoraRedespacho = new UnicoMaskField(TipoMascara.CNPJ.getId(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			txtCNPJTransportadoraRedespacho.addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = txtCNPJTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = txtCNPJTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return txtCNPJTransportadoraRedespacho;
	}

	public UnicoLabel getLbCnpjCpfTransportadoraRedespacho() {
		if (lbCnpjCpfTransportadoraRedespacho == null) {
			lbCnpjCpfTransportadoraRedespacho = new UnicoLabel(FormUtil.IIiiIiiiiIIii(""));
		}
		return lbCnpjCpfTransportadoraRedespacho;
	}

	/**
	 * Unlike the main carrier's registration field, this one has no validator attached; it only
	 * triggers observation regeneration when its value changes.
	 */
	public UnicoTextField getTxtIETransportadoraRedespacho() {
		if (txtIETransportadoraRedespacho == null) {
			txtIETransportadoraRedespacho = new UnicoTextField(20, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			txtIETransportadoraRedespacho.addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = txtIETransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = txtIETransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return txtIETransportadoraRedespacho;
	}

	/**
	 * The free-text observation for the redispatch carrier also triggers regeneration of the
	 * invoice observation when it changes to a different non-null value.
	 */
	public UnicoTextField getTxtObsTransportadoraRedespacho() {
		if (txtObsTransportadoraRedespacho == null) {
			txtObsTransportadoraRedespacho = new UnicoTextField(FormUtil.IIiiIiiiiIIii(""));
			txtObsTransportadoraRedespacho.addFocusListener(new java.awt.event.FocusAdapter() {
				Object valorAntigo = null;

				public void focusGained(java.awt.event.FocusEvent e) {
					valorAntigo = txtObsTransportadoraRedespacho.getValor();
				}

				public void focusLost(java.awt.event.FocusEvent e) {
					Object valorAtual = txtObsTransportadoraRedespacho.getValor();

					if ((valorAtual != null) && (!valorAtual.equals(valorAntigo))) {
						try {
							getNotaFiscalView().gerarObservacaoNotaFiscal();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

				}
			});
		}
		return txtObsTransportadoraRedespacho;
	}
}
