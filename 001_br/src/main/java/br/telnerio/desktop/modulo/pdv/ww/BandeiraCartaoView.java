/*
 * Builds the edit form for a card brand (BandeiraCartao) and checks that its name or brand code is
 * not already registered. The constructor first loads the two conciliation combo controllers and
 * then builds the components. The main form always holds code, name, acquirer, brand code, brand
 * type and the inactive flag. The conciliation section is added only when the current branch's
 * CNPJ has the conciliation-receipt license. Fields are created lazily by their getters. The two
 * refresh buttons update the remote brands or products, reload the controller fields and
 * re-register the combo listeners, so later loads return the new controllers.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class BandeiraCartaoView extends UnicoFormPanel<BandeiraCartao> implements UnicoValidadorListener {

	private UnicoTextField txtCodigo, txtNome, txtCodigoBandeira;
	private UnicoCheckBox chkInativo;
	private UnicoPromptTextFieldEntidade textEntidade;
	private UnicoEnumComboBox<TipoBandeiraNFE> comboTipoBandeira;
	private UnicoEnumComboBox<FormaPagamentoConciflex> comboFormaPagamentoConciflex;
	private UnicoAutoCompletionComboBox comboTipoProdutoNaConciliadora, comboTipoBandeiraNaConciliadora;
	private UnicoButton btnAtualizarBandeiraConciliadora, btnAtualizarProdutoConciliadora;

	/**
	 * Controllers fetched from the conciliation integration. They stay null without the license or
	 * when loading fails. The combo listeners read these fields each time they are invoked, not
	 * when they are created.
	 */
	private UnicoComboboxControler comboProdutosConciliacao, comboBandeirasConciliacao;
	
	public BandeiraCartaoView() {
		super();
		// The controllers are loaded before any component exists, so a combo that loads while
		// being built already sees them.
		carregaComboConciliacao();
		initComponents();
	}
	
	
	
	private void carregaComboConciliacao(){
		// The license is checked against the CNPJ of the current branch. Without it, neither field
		// is assigned.
		if (LicencaManager.getInstance().possuiLicencaConciliacaoRecebimento(Contexto.getInstance().getFilial().getCnpj())) {
			try {
				// Each controller uses its own integration instance with the current session. If
				// the product call throws, the brand call is skipped, the error is shown and
				// construction goes on with null fields.
				this.comboProdutosConciliacao = new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao()).getComboProduto();
				this.comboBandeirasConciliacao = new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao()).getComboBandeira();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private void initComponents() {
		final UnicoForm form = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
		
		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getTxtCodigo(), 0x5d & 0x36, true);
		form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getTxtNome(), 0x77 & 0x3a, true);
		form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getTextEntidade(), 0x2f & 0x5f, 3 >> 2 != 0);
		// The acquirer prompt takes two form slots, one for the field and one for its display
		// component.
		form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTextEntidade().getTextDisplay(), 0x76 & 0x3b, 5 >> 3 != 0, 3 >> 1 != 0);

		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getTxtCodigoBandeira(), 0x77 & 0x1c, true);
		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getComboTipoBandeira(), 0x1e & 0x7f, true);

		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getChkInativo(), 0x7e & 0x1f, true);
		this.add(DicaDoDia.IIiiIiiiiIIii(""), form, (3 & 5) != 0);
		
		// The license is checked again here, so an unlicensed branch gets no conciliation section
		// at all. If building the section throws, the error is shown and the section is left out.
		if (LicencaManager.getInstance().possuiLicencaConciliacaoRecebimento(Contexto.getInstance().getFilial().getCnpj())) {
			try {
				this.add(MainPvDav.IIiiIiiiiIIii(""), getPainelConfiguracaoConciflex(), true);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
		
		
		
	}
	
	/**
	 * Builds the conciliation section from three combos: payment form, product at the conciliator
	 * with its refresh button, and brand at the conciliator with its refresh button.
	 */
	private UnicoForm getPainelConfiguracaoConciflex() throws UnicoMensagemUsuarioException{
		final UnicoForm formConciflex = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
		
		formConciflex.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getComboFormaPagamentoConciflex(), 0x1f & 0x7e, 3 >> 1 != 0);
		
		formConciflex.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getComboTipoProdutoNaConciliadora(), 0x1f & 0x7e, 5 >> 3 != 0);
		formConciflex.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getBtnAtualizarProdutoConciliadora(), 0x13 & 0x7f, (2 & 5) != 0, true);
		
		formConciflex.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getComboTipoBandeiraNaConciliadora(), 0x5f & 0x3e, (2 & 5) != 0);
		formConciflex.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, getBtnAtualizarBandeirasConciliadora(), 0x14 & 0x7f, (3 ^ 3) != 0, true);
		
		return formConciflex;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(MainPvDav.IIiiIiiiiIIii(""));
			// (4 ^ 5) != 0 is true, so the name is mandatory. It is also checked for duplicates in
			// validaCampo.
			txtNome.setObrigatorio((4 ^ 5) != 0);
			txtNome.addValidador(this);
			txtNome.setComportamentoDigitacao(1 ^ 3);
		}
		return txtNome;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio((4 ^ 5) != 0);
			// The code field is handed to the panel as both sequencer and default component.
			setComponenteSequenciador(txtCodigo);
			setComponentDefault(txtCodigo);
		}
		return txtCodigo;
	}
	
	public UnicoTextField getTxtCodigoBandeira() {
		if (txtCodigoBandeira == null) {
			txtCodigoBandeira = new UnicoTextField(MainPvDav.IIiiIiiiiIIii(""));
			// The brand code is not marked mandatory, but a non-empty value still goes through the
			// duplicate checks.
			txtCodigoBandeira.addValidador(this);
		}
		return txtCodigoBandeira;
	}
	
	private UnicoPromptTextFieldEntidade getTextEntidade() {
		if (this.textEntidade == null) {
			// The prompt only offers entities of type ADQUIRENTE.
			this.textEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.ADQUIRENTE });
		}
		return this.textEntidade;
	}
	
	public UnicoEnumComboBox<TipoBandeiraNFE> getComboTipoBandeira() {
		if (comboTipoBandeira == null) {
			comboTipoBandeira = new UnicoEnumComboBox<TipoBandeiraNFE>(TipoBandeiraNFE.class, DicaDoDia.IIiiIiiiiIIii(""));
			// Whether the field is mandatory is decided once, when the combo is first created,
			// from the isUniNfcePlus check on the current CNPJ.
			comboTipoBandeira.setObrigatorio(LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj()));
		}
		return comboTipoBandeira;
	}
	
	public UnicoEnumComboBox<FormaPagamentoConciflex> getComboFormaPagamentoConciflex() {
		if (this.comboFormaPagamentoConciflex == null) {
			this.comboFormaPagamentoConciflex = new UnicoEnumComboBox<FormaPagamentoConciflex>(FormaPagamentoConciflex.class, MainPvDav.IIiiIiiiiIIii(""));
		}
		return this.comboFormaPagamentoConciflex;
	}
	
	public UnicoAutoCompletionComboBox getComboTipoBandeiraNaConciliadora() throws UnicoMensagemUsuarioException {
		if(this.comboTipoBandeiraNaConciliadora == null){
			this.comboTipoBandeiraNaConciliadora = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""), null);
			// The lambda returns whatever comboBandeirasConciliacao holds when it is called, which
			// may be null.
			comboTipoBandeiraNaConciliadora.setCarregarComboboxListener(() -> {
				return comboBandeirasConciliacao;
			});
		}
		return this.comboTipoBandeiraNaConciliadora;
	}
	
	public UnicoAutoCompletionComboBox getComboTipoProdutoNaConciliadora() throws UnicoMensagemUsuarioException {
		if(this.comboTipoProdutoNaConciliadora == null){
			this.comboTipoProdutoNaConciliadora = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
			comboTipoProdutoNaConciliadora.setCarregarComboboxListener(() -> {
				return comboProdutosConciliacao;
			});
		}
		return this.comboTipoProdutoNaConciliadora;
	}
	
	private UnicoCheckBox getChkInativo() {
		if (this.chkInativo == null) {
			this.chkInativo = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""), "");
		}
		return this.chkInativo;
	}
	
	public UnicoButton getBtnAtualizarBandeirasConciliadora() {
		if (btnAtualizarBandeiraConciliadora == null) {
			btnAtualizarBandeiraConciliadora = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnAtualizarBandeiraConciliadora.addActionListener((evento) -> {
				try {
					// 3 >> 1 != 0 evaluates to true.
					new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao()).atualizarBandeiras(Contexto.getInstance().getSessao(), null, 3 >> 1 != 0);
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
				// the combo is reloaded even when the update above failed
				try {
					// Both controllers are reloaded here, not only the brand one. The listener is
					// then re-registered on the existing combo.
					carregaComboConciliacao();
					getComboTipoBandeiraNaConciliadora().setCarregarComboboxListener(() -> {
						return comboBandeirasConciliacao;
					});
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
				// The forms are repacked whatever the outcome, so the panel layout reflects the
				// reloaded combos.
				repackAllForms();
			});
		}
		return btnAtualizarBandeiraConciliadora;
	}
	
	public UnicoButton getBtnAtualizarProdutoConciliadora() {
		if (btnAtualizarProdutoConciliadora == null) {
			btnAtualizarProdutoConciliadora = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnAtualizarProdutoConciliadora.addActionListener((evento) -> {
				try {
					// 5 >> 2 != 0 evaluates to true. Unlike the brand refresh, a failed update
					// here skips both the reload and the listener re-registration, but the repack
					// below still runs.
					new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao()).atualizarProdutosConciliadora(Contexto.getInstance().getSessao(), null, 5 >> 2 != 0);
					carregaComboConciliacao();
					getComboTipoProdutoNaConciliadora().setCarregarComboboxListener(() -> {
						return comboProdutosConciliacao;
					});
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
				repackAllForms();
			});
		}
		return btnAtualizarProdutoConciliadora;
	}

	/**
	 * Null or empty input passes without checks. Otherwise the same value is looked up both by
	 * name and by brand code, whichever field triggered the call.
	 */
	@Override
	public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(valor)) {
			return;
		}
		// The message supplier runs only when called. The insert position 5 >> 3 is 0, so for the
		// value "ABC" an empty builder becomes the fixed prefix followed by "ABC".
		throwExceptionSeCadastrado(BandeiraCartaoRN.getInstance().getByNome(valor), MainPvDav.IIiiIiiiiIIii(""), () -> {
			StringBuilder b = new StringBuilder();
			b.insert(5 >> 3, DicaDoDia.IIiiIiiiiIIii(""));
			b.append(valor);
			return b.toString();
		});

		throwExceptionSeCadastrado(BandeiraCartaoRN.getInstance().getPorCodigoBandeira(valor), DicaDoDia.IIiiIiiiiIIii(""), () -> {
			StringBuilder b = new StringBuilder();
			// 2 & 5 is 0, so this also puts the prefix first and the value after it.
			b.insert(2 & 5, MainPvDav.IIiiIiiiiIIii(""));
			b.append(valor);
			return b.toString();
		});
	}
}
