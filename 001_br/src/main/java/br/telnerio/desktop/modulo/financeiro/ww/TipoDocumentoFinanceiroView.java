/*
 * Builds the Swing editing form for a financial document type. A main section shows fields
 * according to license, module and feature checks, and a charges section (fine, interest,
 * early-payment discount) has controls that are enabled only while their master checkbox is
 * ticked. When the per-document payment-condition feature is on, a separate tab holds an editable
 * list of payment conditions. Each control is created lazily by its getter and kept in a field, so
 * initComponents and the listeners always share one instance. Changes to the action combo, or to
 * the local-use and type-of-use combos, rerun the enable and visibility rules; several rules run
 * through SwingUtilities.invokeLater, so they read the selections after the current event has
 * finished.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoJuros;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.TipoCobranca;
import br.telnerio.commons.modulo.financeiro.regranegocio.MotivoBaixaFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboAcaoFinanceiro;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Form panel bound to TipoDocumentoFinanceiro through UnicoFormPanel. The annotation silences the
 * SE_BAD_FIELD_STORE report for this class, which concerns non-serializable values (such as lambda
 * listeners) stored in fields of a serializable component.
 */
@SuppressFBWarnings(value="SE_BAD_FIELD_STORE", justification="Melhor não corrigir este bug para evitar problemas posteriores")
public class TipoDocumentoFinanceiroView extends UnicoFormPanel<TipoDocumentoFinanceiro> {
	public static final long serialVersionUID = -4386990591512101152L;

	/**
	 * Drives most enable rules. Several helpers read this field directly instead of calling the
	 * getter, so it must already exist when they run; they are only triggered from listeners
	 * registered after creation.
	 */
	private UnicoComboAcaoFinanceiro comboAcao;
	
	private UnicoCheckBox inativoChk;
	
	private UnicoTextField txtDescricao;
	
	private UnicoCheckBox checkBaixaGeraComissao;
	
	private UnicoCheckBox checkPermitirGerarBoleto;
	
	private UnicoCheckBox consideraParaInadimplencia;
	
	private UnicoCheckBox checkUtilizadoEmNegociacao;
	
	private UnicoAutoCompletionComboBox comboMotivoBaixa;

	private UnicoEnumComboBox<LocalUsoTipoDocumentoFinanceiro> comboLocalUso;

	private UnicoEnumComboBox<TipoUsoTipoDocumentoFinanceiro> comboTipoUso;

	private UnicoEnumComboBox<FormaPagamentoNFE> comboFormaPagamentoNFe;

	/**
	 * A single listener instance registered on both the local-use and type-of-use combos, so a
	 * change in either one runs the same refresh sequence.
	 */
	private ItemListener listenerTipoUsoLocalUso;

	private UnicoCheckBox chkEnviaMobile;

	private UnicoCheckBox chkEnviaEcommerce;

	private UnicoCheckBox checkCalcularEncargosFinanceiros;

	private UnicoNumberField editJuros;

	private UnicoNumberField editMulta;

	private UnicoNumberField editDescontoAntecipacao;

	private UnicoCheckBox checkDesconsideraSabado;

	private UnicoCheckBox checkDesconsideraDomingo;

	private UnicoNumberField editDiasDesconsiderarJuros;

	private UnicoNumberField editDiasDesconsiderarMulta;

	private UnicoNumberField editDiasDesconsiderarDesconto;

	private UnicoEnumComboBox<TipoCalculoJuros> comboTipoCalculoJuros;
	
	private UnicoEnumComboBox<TipoCobranca> comboTipoCobrancaAsaas;

	/**
	 * Rows are TipoDocumentoFinanceiroCondicaoPagamento objects. The include, OK and delete
	 * actions edit the table's data source list in place and then fire a data-changed event.
	 */
	private UnicoTable<TipoDocumentoFinanceiroCondicaoPagamento> tableCondicaoPagamento;

	private UnicoButton botaoIncluirCondicaoPagamento;

	private UnicoButton botaoExcluirCondicaoPagamento;

	private UnicoAutoCompletionComboBox comboCondicaoPagamento;

	private UnicoButton botaoOkCondicaoPagamento;
	
	/**
	 * The superclass receives two labels first; initComponents must run after super() because it
	 * calls add and addNovaTab inherited from UnicoFormPanel.
	 */
	public TipoDocumentoFinanceiroView() {
		super(
			ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 
			ActionEncerrarMdfe.IIiiIiiiiIIii("")
		);
		initComponents();
	}

	private void initComponents() {
		// The main form. Its third and fourth arguments are constant expressions: for example,
		// 0x3f & 0x77 is 55, and 3>>2 is 0, so the trailing boolean on the description line is
		// false.
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente("",ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtDescricao(), 0x3f & 0x77, 3>>2 !=0);
		// (4^5) is 1, so the trailing boolean here is true.
		form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),"", getInativoChk(), 0x4f & 0x3a, (4^5) !=0);
		
		// The local-use and type-of-use combos are placed only when this micro-feature is active.
		// Their getters are still called by the listeners and enable rules, so both combos can
		// exist without being on the form.
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO)) {
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboLocalUso(), 0x59 & 0x3f, (3&5) !=0);
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboTipoUso(), 0x3b & 0x6c, (2^3) !=0);
		}
		
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboAcao(), 0x5b & 0x3d, 5>>2 !=0);
		
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboFormaPagamentoNFe(), 0x5d & 0x3b, -(-1) !=0);
		
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboMotivoBaixa(), 0x3f & 0x77, (3&5) !=0);
		
		// The Asaas charge-type combo is only offered with the online-banking feature.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)) {
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboTipoCobrancaAsaas(), 0x77 & 0x3f, -(-1) !=0);
		}
		
		// Each optional checkbox below is placed only when its license, module or feature check
		// passes. The getters still create the box on demand, so rules like
		// habilitaDesabilitaCheckNegociacao can change a box that was never placed.
		if (LicencaManager.getInstance().isPlus() || LicencaManager.getInstance().isGnio()) {
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getCheckConsideraParaInadimplencia(), 0x3e & 0x5f, -(-1) !=0);
		}
		
		if (LicencaManager.getInstance().isBoleto()) {
			form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getCheckPermitirGerarBoleto(), 0x3f & 0x5e, (3&5) !=0);
		}
		
		if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getCheckBaixaGeraComissao(), 0x7e & 0x1f, 3>>1 !=0);
		}
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NEGOCIACAO)) {			
			form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getCheckUtilizadoEmNegociacao(), 0x3e & 0x5f, (3&5) !=0);
		}
		
		// The mobile checkbox appears either for the REST module with a mobile-sales license or
		// for the PDV module with a mobile-PDV license.
		if ((ModuloManager.getInstance().isAtivo(Modulo.R2D2REST) && LicencaManager.getInstance().isUniMobileVendas())
				|| (ModuloManager.getInstance().isAtivo(Modulo.PDV) && LicencaManager.getInstance().isUniMobilePDV())) {
			form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getChkEnviaMobile(), 0x5d & 0x3e, -(-1) !=0);
		}

		if (isEnviaEcommerce()) {
			form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getChkEnviaEcommerce(), 0x1f & 0x7e, -(-1) !=0);
		}

		// The charges form. Every control in it starts disabled in its getter and is toggled by
		// the listener in getCheckCalcularEncargosFinanceiros.
		UnicoForm formEncargos = new UnicoForm(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		formEncargos.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getCheckCalcularEncargosFinanceiros(), 0x77 & 0x3a, -(-1) !=0);
		// 5>>3 is 0, so this trailing boolean is false, as it is for the discount field below.
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditMulta(), 0x2f & 0x5f, 5>>3 !=0);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditDiasDesconsiderarMulta(), 10, -(-1) !=0);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditJuros(), 15, 3>>2 !=0);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditDiasDesconsiderarJuros(), 10, (4^5) !=0);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditDescontoAntecipacao(), 15, 5>>3 !=0);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditDiasDesconsiderarDesconto(), 10, true);
		formEncargos.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),"", getCheckDesconsideraSabado(), 50, true);
		formEncargos.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),"", getCheckDesconsideraDomingo(), 50, true);

		add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), form, true);

		add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), formEncargos, true);

		// The payment-condition tab is built only with this feature. addNovaTab is called before
		// the two add calls that follow it.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)) {
			UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
			panel.setTable(getTableCondicaoPagamento());
			panel.addBotao(getBotaoIncluirCondicaoPagamento());
			panel.addBotao(getBotaoExcluirCondicaoPagamento());
			
			UnicoForm formCondicaoPagamento = new UnicoForm("");
			// The combo and the OK button form the entry row. The OK button adds the chosen
			// condition to the table below.
			formCondicaoPagamento.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboCondicaoPagamento(), 50, false, false);
			formCondicaoPagamento.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getBotaoOkCondicaoPagamento(), 10, true);
			
			addNovaTab(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), formCondicaoPagamento , true);
			add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), panel, true);
		}
	}

	public UnicoTextField getTxtDescricao() {
		// Lazy creation: the first call builds the field and later calls return the same instance.
		if (txtDescricao==null) {
			txtDescricao = new UnicoTextField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// 3>>1 is 1, so the description is marked as required.
			txtDescricao.setObrigatorio(3>>1 !=0);
		}
		return txtDescricao;
	}

	public UnicoCheckBox getInativoChk() {
		if (inativoChk==null) {
			inativoChk = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return inativoChk;
	}

	public UnicoComboAcaoFinanceiro getComboAcao() {
		if (comboAcao==null) {
			comboAcao = new UnicoComboAcaoFinanceiro(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// (3&5) is 1, so the action is required.
			comboAcao.setObrigatorio((3&5) !=0);
			// Every change of action reruns the dependent rules in this order. The
			// reason-for-write-off combo is enabled only for BAIXA; the negotiation,
			// payment-condition tab, mobile and NF-e payment-form rules follow.
			comboAcao.addItemListener(event -> {
					getComboMotivoBaixa().setEnabled(TipoAcaoFinanceiro.BAIXA.equals(comboAcao.getSelectedItem()));
					habilitaDesabilitaCheckNegociacao();
					habilitaDesabilitaAbaCondicaoPagamento();
				habilitaDesabilitaCheckEnviaMobile();
				atualizarComponenteFormaPagamentoNFe();
			});
		}
		return comboAcao;
	}

	/**
	 * Enables the NF-e payment-form combo only when all of these hold: the transaction is
	 * editable, an action is chosen, that action's NF-e payment form is DUPLICATA, and type of use
	 * is not FORMA_PAGAMENTO_RECEBIMENTO. For example, an editable record with a DUPLICATA action
	 * and a type of use of FORMA_PAGAMENTO_RECEBIMENTO is disabled. The ternary yields true ((3&5)
	 * is 1) or false.
	 */
	private void atualizarComponenteFormaPagamentoNFe() {
		getComboFormaPagamentoNFe().setEnabled(
				(getTransacao().isTranscaoEditavel() &&  comboAcao.getValor() != null) && (FormaPagamentoNFE.DUPLICATA.equals(comboAcao.getValor().getFormaPagamentoNFe())) && (!TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(getComboTipoUso().getValor()))
				? (3&5) !=0 : false);
	}

	/**
	 * Deferred with invokeLater so the check reads the combo selections after the event that
	 * triggered it has been processed.
	 */
	public void habilitaDesabilitaCheckNegociacao() {
		SwingUtilities.invokeLater(() -> {
			// Only the six receiving-style actions (cheque, third-party cheque, receive, digital
			// wallet, debit card, credit card) can allow negotiation.
			if ((TipoAcaoFinanceiro.CHEQUE.equals(comboAcao.getSelectedItem())) 
					|| (TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(comboAcao.getSelectedItem()))) {
				// Even for those actions, negotiation stays disabled when type of use is
				// FORMA_PAGAMENTO_RECEBIMENTO or local use is PAGAR. Enabled is -(-1) != 0, which
				// is true; disabled is 5>>3 != 0, which is false.
				if(!TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(getComboTipoUso().getSelectedItem()) && !LocalUsoTipoDocumentoFinanceiro.PAGAR.equals(getComboLocalUso().getSelectedItem())) {
					getCheckUtilizadoEmNegociacao().setEnabled(-(-1) !=0);
					} else {
						getCheckUtilizadoEmNegociacao().setEnabled(5>>3 !=0);
					}
			} else {
				getCheckUtilizadoEmNegociacao().setEnabled(5>>3 !=0);
			}
		});
	}
	
	/**
	 * Enables the payment-condition tab for RECEBER, CARTEIRA_DIGITAL, CHEQUE or PAGAR, and
	 * disables it for every other action.
	 */
	public void habilitaDesabilitaAbaCondicaoPagamento() {
		TipoAcaoFinanceiro valor = getComboAcao().getValor();
		// (3&4) is 0, so with no action selected the tab stays disabled.
		boolean b = (3&4) !=0;
		if (valor != null) {
			b = valor.in(TipoAcaoFinanceiro.RECEBER, TipoAcaoFinanceiro.CARTEIRA_DIGITAL, TipoAcaoFinanceiro.CHEQUE, TipoAcaoFinanceiro.PAGAR);
		}
		setTabEnabled(ActionEncerrarMdfe.IIiiIiiiiIIii(""), b);
	}
	
	public UnicoCheckBox getCheckBaixaGeraComissao() {
		if (checkBaixaGeraComissao==null) {
			checkBaixaGeraComissao = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return checkBaixaGeraComissao;
	}

	public UnicoCheckBox getCheckPermitirGerarBoleto() {
		if (checkPermitirGerarBoleto==null) {
			checkPermitirGerarBoleto = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return checkPermitirGerarBoleto;
	}
	
	public UnicoCheckBox getCheckConsideraParaInadimplencia() {
		if (consideraParaInadimplencia==null) {
			consideraParaInadimplencia = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// Starts ticked for new records.
			consideraParaInadimplencia.setValorDefault(true);
		}
		return consideraParaInadimplencia;
	}
	
	public UnicoCheckBox getCheckUtilizadoEmNegociacao() {
		if (checkUtilizadoEmNegociacao==null) {
			checkUtilizadoEmNegociacao = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return checkUtilizadoEmNegociacao;
	}
	
	public UnicoAutoCompletionComboBox getComboMotivoBaixa() {
		if (comboMotivoBaixa==null) {
			// The options are supplied by MotivoBaixaFinanceiroRN. The combo is only enabled while
			// the action is BAIXA.
			comboMotivoBaixa = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),null);
			comboMotivoBaixa.setRegraNegocio(MotivoBaixaFinanceiroRN.getInstance());
		}
		return comboMotivoBaixa;
	}

	public UnicoEnumComboBox<LocalUsoTipoDocumentoFinanceiro> getComboLocalUso() {
		if (comboLocalUso==null) {
			comboLocalUso = new UnicoEnumComboBox<LocalUsoTipoDocumentoFinanceiro>(LocalUsoTipoDocumentoFinanceiro.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			comboLocalUso.addItemListener(getListenerTipoUsoLocalUso());
		}
		return comboLocalUso;
	}

	public UnicoEnumComboBox<TipoUsoTipoDocumentoFinanceiro> getComboTipoUso() {
		if (comboTipoUso==null) {
			comboTipoUso = new UnicoEnumComboBox<TipoUsoTipoDocumentoFinanceiro>(TipoUsoTipoDocumentoFinanceiro.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			comboTipoUso.addItemListener(getListenerTipoUsoLocalUso());
		}
		return comboTipoUso;
	}

	public UnicoEnumComboBox<FormaPagamentoNFE> getComboFormaPagamentoNFe() {
		if (comboFormaPagamentoNFe == null) {
			// The options are limited to the list returned by buscarListaReceberPagar, not every
			// FormaPagamentoNFE constant.
			comboFormaPagamentoNFe = new UnicoEnumComboBox<FormaPagamentoNFE>(FormaPagamentoNFE.class, FormaPagamentoNFE.buscarListaReceberPagar(), "");
		}
		return comboFormaPagamentoNFe;
	}

	/**
	 * Both combo getters register this same instance, so it is created once on first request.
	 */
	public ItemListener getListenerTipoUsoLocalUso() {
		if (listenerTipoUsoLocalUso==null) {
			listenerTipoUsoLocalUso = event -> {
				// Rebuilds the action options for the new local-use and type-of-use pair, passing
				// the current action as the third argument. The dependent rules then run against
				// the rebuilt list.
				getComboAcao().populaListaValoresPorLocalUsoTipoUso((LocalUsoTipoDocumentoFinanceiro) getComboLocalUso().getSelectedItem(), (TipoUsoTipoDocumentoFinanceiro)getComboTipoUso().getSelectedItem(), getComboAcao().getValor());
				habilitaDesabilitaCheckNegociacao();
				habilitaDesabilitaCheckEnviaMobile();
				habilitaDesabilitaChkEnviaEcommerce();
				atualizarComponenteFormaPagamentoNFe();
			};
		}
		return listenerTipoUsoLocalUso;
	}
	
	/**
	 * Locks the identifying fields. Each argument evaluates to false: (3^3), (3&4), 5>>3 and 3>>2
	 * are all 0. The local and type combos are touched only when they were placed on the form.
	 */
	public void desabilitarCampos() {
		getTxtDescricao().setEnabled((3^3) !=0);
		getComboAcao().setEnabled((3&4) !=0);
		getInativoChk().setEnabled((3^3) !=0);
		
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO)) {
			getComboLocalUso().setEnabled(5>>3 !=0);
			getComboTipoUso().setEnabled(3>>2 !=0);
		}
	}

	public UnicoCheckBox getChkEnviaMobile() {
		if (chkEnviaMobile == null) {
			chkEnviaMobile = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""),ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		}
		return chkEnviaMobile;
	}

	public UnicoCheckBox getChkEnviaEcommerce() {
		if (chkEnviaEcommerce == null) {
			chkEnviaEcommerce = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""),ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		}
		return chkEnviaEcommerce;
	}

	public UnicoCheckBox getCheckCalcularEncargosFinanceiros() {
		if (checkCalcularEncargosFinanceiros == null) {
			checkCalcularEncargosFinanceiros = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// Mirrors the checkbox state onto all nine charges controls, including the
			// interest-type combo. Unticking disables them again but leaves their values in place.
			checkCalcularEncargosFinanceiros.addItemListener(itemEvent -> {
				getEditJuros().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getEditMulta().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getEditDescontoAntecipacao().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getEditDiasDesconsiderarDesconto().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getEditDiasDesconsiderarJuros().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getEditDiasDesconsiderarMulta().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getComboTipoCalculoJuros().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getCheckDesconsideraSabado().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
				getCheckDesconsideraDomingo().setEnabled(checkCalcularEncargosFinanceiros.isSelected());
			});
		}
		return checkCalcularEncargosFinanceiros;
	}

	public UnicoNumberField getEditJuros() {
		if (editJuros == null) {
			editJuros = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// (3^3) is 0, so the field starts disabled until the charges checkbox is ticked.
			editJuros.setEnabled((3^3) !=0);
		}
		return editJuros;
	}

	public UnicoNumberField getEditMulta() {
		if (editMulta == null) {
			editMulta = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			editMulta.setEnabled((3^3) !=0);
		}
		return editMulta;
	}

	public UnicoNumberField getEditDescontoAntecipacao() {
		if (editDescontoAntecipacao == null) {
			editDescontoAntecipacao = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			editDescontoAntecipacao.setEnabled(3>>2 !=0);
		}
		return editDescontoAntecipacao;
	}

	public UnicoCheckBox getCheckDesconsideraSabado() {
		if (checkDesconsideraSabado == null) {
			checkDesconsideraSabado = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			checkDesconsideraSabado.setEnabled((3^3) !=0);
		}
		return checkDesconsideraSabado;
	}

	public UnicoCheckBox getCheckDesconsideraDomingo() {
		if (checkDesconsideraDomingo == null) {
			checkDesconsideraDomingo = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			checkDesconsideraDomingo.setEnabled(5>>3 !=0);
		}
		return checkDesconsideraDomingo;
	}

	public UnicoNumberField getEditDiasDesconsiderarJuros() {
		if (editDiasDesconsiderarJuros == null) {
			editDiasDesconsiderarJuros = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			editDiasDesconsiderarJuros.setEnabled(3>>2 !=0);
		}
		return editDiasDesconsiderarJuros;
	}

	public UnicoNumberField getEditDiasDesconsiderarMulta() {
		if (editDiasDesconsiderarMulta == null) {
			editDiasDesconsiderarMulta = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			editDiasDesconsiderarMulta.setEnabled(5>>3 !=0);
		}
		return editDiasDesconsiderarMulta;
	}

	public UnicoNumberField getEditDiasDesconsiderarDesconto() {
		if (editDiasDesconsiderarDesconto == null) {
			editDiasDesconsiderarDesconto = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			editDiasDesconsiderarDesconto.setEnabled(3>>2 !=0);
		}
		return editDiasDesconsiderarDesconto;
	}

	public UnicoEnumComboBox<TipoCalculoJuros> getComboTipoCalculoJuros() {
		if (comboTipoCalculoJuros == null) {
			comboTipoCalculoJuros = new UnicoEnumComboBox<TipoCalculoJuros>(TipoCalculoJuros.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// (3&4) is 0, so the combo starts disabled like the other charges controls.
			comboTipoCalculoJuros.setEnabled((3&4) !=0);
		}
		return comboTipoCalculoJuros;
	}
	
	public UnicoEnumComboBox<TipoCobranca> getComboTipoCobrancaAsaas() {
		if (comboTipoCobrancaAsaas == null) {
			comboTipoCobrancaAsaas = new UnicoEnumComboBox<TipoCobranca>(TipoCobranca.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// The debit-card, deposit and transfer charge types are removed, so only the remaining
			// TipoCobranca values can be chosen.
			comboTipoCobrancaAsaas.removeItem(TipoCobranca.DEBIT_CARD);
			comboTipoCobrancaAsaas.removeItem(TipoCobranca.DEPOSIT);
			comboTipoCobrancaAsaas.removeItem(TipoCobranca.TRANSFER);
		}
		return comboTipoCobrancaAsaas;
	}

	public UnicoTable<TipoDocumentoFinanceiroCondicaoPagamento> getTableCondicaoPagamento() {
		if (tableCondicaoPagamento == null) {
			tableCondicaoPagamento = new UnicoTable<>(getColunasCondicaoPagamento());
		}
		return tableCondicaoPagamento;
	}
	
	/**
	 * Defines the three table columns, each as a two-value UnicoTableModelTwoColuna.
	 */
	private List<UnicoTableModelTwoColuna> getColunasCondicaoPagamento() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ""));
		lista.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		return lista;
	}
	
	public UnicoButton getBotaoIncluirCondicaoPagamento() {
		if (botaoIncluirCondicaoPagamento == null) {
			botaoIncluirCondicaoPagamento = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// Include only clears the entry combo and focuses it; the row is added by the OK
			// button.
			botaoIncluirCondicaoPagamento.addActionListener(e -> {
				limpaCamposCondicaoPagamento();
			});
		}
		return botaoIncluirCondicaoPagamento;
	}
	
	/**
	 * Shared by include, delete and OK, so after each action the entry combo is empty and focused.
	 */
	private void limpaCamposCondicaoPagamento() {
		getComboCondicaoPagamento().setValor(null);
		getComboCondicaoPagamento().requestFocus();
	}
	
	public UnicoButton getBotaoExcluirCondicaoPagamento() {
		if (botaoExcluirCondicaoPagamento == null) {
			botaoExcluirCondicaoPagamento = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirCondicaoPagamento.addActionListener(e -> {
				int row = 0;
				// -4>>2 is -1, so the branch runs only when a row index above -1 is selected.
				if ((row = getTableCondicaoPagamento().getSelectedRow()) > (-4 >>2)) {
					// Converts the selected view row to its position in the data source, so that
					// under a sort the row removed is the one the user sees selected.
					row = getTableCondicaoPagamento().getSortedRowAt(row);
					getTableCondicaoPagamento().getModelo().getFonteDados().remove(row);
					getTableCondicaoPagamento().getModelo().fireTableDataChanged();
					limpaCamposCondicaoPagamento();
				}
			});
		}
		return botaoExcluirCondicaoPagamento;
	}
	
	public UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
		if (comboCondicaoPagamento == null) {
			// 0xf & 0x7c evaluates to 12. The options come from CondicaoPagamentoRN.
			comboCondicaoPagamento = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),0xf & 0x7c);
			comboCondicaoPagamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
		}
		return comboCondicaoPagamento;
	}

	public UnicoButton getBotaoOkCondicaoPagamento() {
		if (botaoOkCondicaoPagamento == null) {
			botaoOkCondicaoPagamento = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOkCondicaoPagamento.addActionListener(e -> {addCondicaoPagamento();});
		}
		return botaoOkCondicaoPagamento;
	}
	
	/**
	 * Adds the selected condition as a new table row, unless nothing is chosen or the same
	 * condition id is already listed.
	 */
	private void addCondicaoPagamento() {
		// Returns silently when the combo's id is null or zero, so every row added here has a
		// non-null, non-zero id.
		if (Util.longNullOuZero(getComboCondicaoPagamento().getValorLong())) {
			return;
		}
		TipoDocumentoFinanceiroCondicaoPagamento pagamentoCondicao = new TipoDocumentoFinanceiroCondicaoPagamento();

		pagamentoCondicao.setIdCondicaoPagamento(getComboCondicaoPagamento().getValorLong());
		// The id is looked up again to copy its code, description and terms into the row. If the
		// lookup returns null, those three stay unset but the row is still added.
		CondicaoPagamento condicaoPagamento = CondicaoPagamentoCommonRN.getInstance().buscarPorId(getComboCondicaoPagamento().getValorLong());
		if (condicaoPagamento != null) {
			pagamentoCondicao.setCodigoCondicao(condicaoPagamento.getCodigo());
			pagamentoCondicao.setDescricaoCondicao(condicaoPagamento.getDescricao());
			pagamentoCondicao.setPrazosCondicao(condicaoPagamento.getPrazos());
		}
		
		// The duplicate check compares ids only, so the same condition cannot appear twice. The
		// message concatenates the looked-up object into its text.
		if (condicaoJaExiste()) {
			MensagemSistema.showMensagemErro(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + condicaoPagamento + ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			return;
		}
		// The row is appended to the data source and the table is refreshed before the entry combo
		// is cleared.
		getTableCondicaoPagamento().getFonteDados().add(pagamentoCondicao);
		getTableCondicaoPagamento().fireTableDataChanged();

		limpaCamposCondicaoPagamento();
	}

	/**
	 * A linear scan over the table rows that stops at the first id that matches the combo's value.
	 */
	private boolean condicaoJaExiste() {
		boolean result = (3&4) !=0;
		for (TipoDocumentoFinanceiroCondicaoPagamento pagamentoCondicaoTmp: getTableCondicaoPagamento().getFonteDados()) {
			// Long values are compared with equals, so boxed ids match by value. Each row's id
			// must be non-null at this point.
			if (pagamentoCondicaoTmp.getIdCondicaoPagamento().equals(getComboCondicaoPagamento().getValorLong())) {
				result = -(-1) !=0;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Deferred like the negotiation rule so it sees the settled selections. It uses the same six
	 * actions but checks only local use, not type of use.
	 */
	public void habilitaDesabilitaCheckEnviaMobile() {
		SwingUtilities.invokeLater(() -> {
				boolean tipoAcaoValida = (TipoAcaoFinanceiro.CHEQUE.equals(comboAcao.getSelectedItem())) 
					|| (TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(comboAcao.getSelectedItem()))
					|| (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(comboAcao.getSelectedItem()));
			// Local use PAGAR always turns mobile sending off.
			boolean naoEPagar  = !LocalUsoTipoDocumentoFinanceiro.PAGAR.equals(getComboLocalUso().getSelectedItem());
			if (tipoAcaoValida
					&& naoEPagar) {
				getChkEnviaMobile().setEnabled(3>>1 !=0);
			} else {
				getChkEnviaMobile().setEnabled(5>>3 !=0);
				// When disabled, the box is also unticked, so a document type that no longer
				// qualifies cannot keep mobile sending on.
				getChkEnviaMobile().setValor((3^3) !=0);
			}
		});
	}

	/**
	 * Delegates to TipoDocumentoFinanceriorRN; the same answer decides whether initComponents
	 * places the e-commerce checkbox.
	 */
	private boolean isEnviaEcommerce() {
		return TipoDocumentoFinanceiroRN.getInstance().isEnviaEcommerce();
	}

	/**
	 * Unlike the mobile rule, this changes visibility rather than enabled state, and it depends
	 * only on local use.
	 */
	private void habilitaDesabilitaChkEnviaEcommerce() {
		SwingUtilities.invokeLater(() -> {
			boolean naoEPagar  = !LocalUsoTipoDocumentoFinanceiro.PAGAR.equals(getComboLocalUso().getSelectedItem());
			if (naoEPagar) {
				getChkEnviaEcommerce().setVisible(3>>1 !=0);
			} else {
				// (2&5) is 0, so the box is unticked before being hidden when local use is PAGAR,
				// and a hidden box never stays ticked.
				getChkEnviaEcommerce().setValor((2&5) !=0);
				getChkEnviaEcommerce().setVisible(3>>2 !=0);
			}
		});
	}

}
