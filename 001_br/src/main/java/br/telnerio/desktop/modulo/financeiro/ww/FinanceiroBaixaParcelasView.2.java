package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

/*
 * Form for settling financial installments: builds the document, launch, cheque,
 * card and digital wallet panels, and the card administrator combo with its
 * repetition counter.
 */
public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

	final TipoFinanceiro tipoFinanceiro;
	private final boolean isDocumentosComEntidadesDiferentes;
	private final boolean isDocumentosComFiliaisDiferentes;
	private UnicoDateField txtEmissao;
	private UnicoNumberField txtPercentualDesconto;
	private UnicoTextArea txtObs;
	private UnicoLabel lblDestino;
	private UnicoAutoCompletionComboBox comboAdm;
	private UnicoForm formDireitoDocumentos;
	private UnicoFormPanel<?> panelLancamento;
	private UnicoForm formEsquerdoLancamento;
	private UnicoForm formDireitoLancamentoDadosCheque;
	private UnicoForm formDireitoLancamentoDadosCartao;
	private UnicoForm formDireitoCarteiraDigital;
	private UnicoNumberField txtNumeroRepeticoes;
	private UnicoAutoCompletionComboBox comboCarteiraDigital;
	private final String tituloTextoEntidade;

	final UnicoForm getFormDireitoDocumentos() {
		if (this.formDireitoDocumentos == null) {
			this.formDireitoDocumentos = new UnicoForm();
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtJuros(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoJuros(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtMulta(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoMulta(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtPercentualDesconto(), 16, false, false);
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtDesconto(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoDesconto(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtObs(), 50, 2, true, true, false, true, true);
		}
		return formDireitoDocumentos;
	}
	
	private UnicoFormPanel<?> getPanelLancamento() {
		if (this.panelLancamento == null) {
			this.panelLancamento = new UnicoFormPanel<>();
			this.panelLancamento.setTitulo(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormEsquerdoLancamento(), false);
			this.panelLancamento.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getFormDireitoLancamentoDadosCheque(), false);
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormDireitoLancamentoDadosCartao(), false);
			this.panelLancamento.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getFormDireitoCarteiraDigital(), true);
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormBotaoIncluir(), true);
		}
		return this.panelLancamento;
	}

	private UnicoForm getFormEsquerdoLancamento() {
		if (this.formEsquerdoLancamento == null) {
			this.formEsquerdoLancamento = new UnicoForm();
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboFormaPagamento(), 40, false, true);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.tipoFinanceiro.equals(TipoFinanceiro.RECEBER)? ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") : ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtValorPago(), 16, false, true);
			this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, this.getLblDestino(), 0, false, false);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, this.getComboDestino(), 40, false, true); 

			if (EntidadeCommonRN.getInstance().isExibePortador()) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getComboPortador(), 40, false, true);
			}

			if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtCodigoBarraCheque(), 40, false, true);
			}

			this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtNumero(), 40, false, true);

			if (this.isDocumentosComFiliaisDiferentes) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getComboFilial(), 40, false, true);
			}

			if (this.isDocumentosComEntidadesDiferentes) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.tituloTextoEntidade, this.getTxtEntidade(), 40, false, true);
			}
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtEmissao(), 17, false, false);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtBomPara(), 17, false, true);
		}
		return this.formEsquerdoLancamento;
	}
	
	private UnicoForm getFormDireitoLancamentoDadosCheque() {
		if(this.formDireitoLancamentoDadosCheque == null) {
			this.formDireitoLancamentoDadosCheque = new UnicoForm();
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtAg(), 20, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtCC(), 30, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtEmitente(), 50, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtCNPJCPFEmitente(), 30, false, true);
		}
		return this.formDireitoLancamentoDadosCheque;
	}
	
	private UnicoForm getFormDireitoLancamentoDadosCartao() {
		if(this.formDireitoLancamentoDadosCartao == null) {
			this.formDireitoLancamentoDadosCartao = new UnicoForm();
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboAdm(), 40, false, true);
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboBandeira(), 40, false, true);
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtNumeroRepeticoes(), 7, false, true);
		}
		return this.formDireitoLancamentoDadosCartao;
	}
	
	private UnicoForm getFormDireitoCarteiraDigital() {
		if(this.formDireitoCarteiraDigital == null) {
			this.formDireitoCarteiraDigital = new UnicoForm();
			this.formDireitoCarteiraDigital.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboCarteiraDigital(), 40, false, true);
		}
		return this.formDireitoCarteiraDigital;
	}

	public UnicoAutoCompletionComboBox getComboCarteiraDigital() {
		if (this.comboCarteiraDigital == null) {
			this.comboCarteiraDigital = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
			this.comboCarteiraDigital.setCarregarComboboxListener(() -> AdministradoraCartaoRN.getInstance().getComboCarteiraDigital());
			this.comboCarteiraDigital.setObrigatorio(this.comboCarteiraDigital.isVisible());
		}
		return this.comboCarteiraDigital;
	}

	private UnicoAutoCompletionComboBox getComboAdm() {
		if (this.comboAdm == null) {
			this.comboAdm = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null);
			this.comboAdm.setLoadDataOnFocus(false);
			this.comboAdm.setRegraNegocio(AdministradoraCartaoRN.getInstance());
			// on selecting an administrator, reload its card brands and reset the repetitions
			this.comboAdm.addItemListener((final ItemEvent e) -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					this.getComboBandeira().atualizaDados();
					this.getComboBandeira().setObrigatorio(this.getComboBandeira().getIds().size() > 0 ? true : false);
					this.getTxtNumeroRepeticoes().setValor(1);
				}
			});
			this.comboAdm.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(final FocusEvent e) {
					if(!FinanceiroBaixaParcelasView.this.getTxtValorPago().isVisible() && e.getOppositeComponent() == FinanceiroBaixaParcelasView.this.getTxtObs().getTextArea()) {
						FinanceiroBaixaParcelasView.this.comboAdm.requestFocus();
					}
				}
			});
		}
		return this.comboAdm;
	}

	public UnicoNumberField getTxtNumeroRepeticoes() {
		if(this.txtNumeroRepeticoes == null) {
			this.txtNumeroRepeticoes = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			this.txtNumeroRepeticoes.setComportamentoAtual(1);
		}
		return this.txtNumeroRepeticoes;
	}
}
