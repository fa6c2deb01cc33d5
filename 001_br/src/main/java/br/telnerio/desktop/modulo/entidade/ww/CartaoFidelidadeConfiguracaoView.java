/*
 * Builds the loyalty-card configuration screen as three stacked sub-forms: general options, point
 * redemption, and card numbering. Each field and form is created lazily by its getter and cached
 * in a field, so repeated calls return the same instance. habilitacampos keeps the card-numbering
 * form and the price combo in step with two checkboxes. It runs when the panel is shown and again
 * whenever either checkbox is toggled. A focus listener on the point-generator combo shows or
 * hides the redemption form.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Form panel bound to a CartaoFidelidadeConfiguracao; the inherited add(...) calls place the
 * sub-forms onto it.
 */
public class CartaoFidelidadeConfiguracaoView extends UnicoFormPanel<CartaoFidelidadeConfiguracao> {

	private UnicoNumberField txtPontos;
	private UnicoNumberField txtValor;
	private UnicoNumberField txtPrazoExpiracao;
	private UnicoNumberField txtTamanhoNumeroCartao;
	private UnicoNumberField txtTamanhoDigitoVerificador;
	private UnicoNumberField txtPrefixoNumerCartao;
	private UnicoNumberField txtProximoNumeroCartao;
	private UnicoCheckBox chkGerarNumeroCartao;
	private UnicoCheckBox chkUsarSenha;
	private UnicoCheckBox chkPrecoDiferenciado;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoEnumComboBox<TipoGeradorPontuacaoFidelidade> comboTipoGeradorPontuacao; 
	
	/**
	 * Sub-forms are null until their getters first run, which happens during construction through
	 * initComponts.
	 */
	private UnicoForm formConfig;
	private UnicoForm formAbatimento;
	private UnicoForm formConfigCartao;
	
	public CartaoFidelidadeConfiguracaoView() {
		initComponts();
	}
	
	/**
	 * Re-applies the enabled and required state each time the panel is displayed, so it matches
	 * the checkbox values current at that moment rather than only those at construction.
	 */
	@Override
	public void eventoMostraFormPanel(Janela janela) {
		habilitacampos();
	}

	/**
	 * The three sub-forms are added in this order: general configuration, redemption, card
	 * numbering.
	 */
	private void initComponts(){
		add(LogCampoItem.IIiiIiiiiIIii(""), getFormConfig(), true);
		add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormAbatimento(), true);
		add(LogCampoItem.IIiiIiiiiIIii(""), getFormConfigCartao(), true);
	}
	
	/**
	 * Built once; the order of the addFormComponente calls below is the order the components
	 * appear in the form.
	 */
	public UnicoForm getFormConfig(){
		if(formConfig==null){
			formConfig = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getChkGerarNumeroCartao(), 5 , true, false);
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getChkUsarSenha(), 5 , true, true);
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getChkPrecoDiferenciado(), 5 , true, false);
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboPautaPreco(), 0x7e & 0x1f , true, true);
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoGeradorPontuacao(), 0x7f & 0x1c, true, true);
			formConfig.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtPrazoExpiracao(), 0x7e & 0xb, true, true);
		}
		
		return formConfig;
	}
	

	public UnicoForm getFormAbatimento(){
		if(formAbatimento==null){
			formAbatimento = new UnicoForm(LogCampoItem.IIiiIiiiiIIii(""));
			formAbatimento.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),LogCampoItem.IIiiIiiiiIIii(""), getTxtPontos(), 0x7b& 0x0e, true, false);
			formAbatimento.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),LogCampoItem.IIiiIiiiiIIii(""), getTxtValor(), 0x7e& 11, true, true);
		}

		return formAbatimento;
		
	}
	
	public UnicoForm getFormConfigCartao(){
		if(formConfigCartao==null){
			formConfigCartao = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
			formConfigCartao.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), getTxtTamanhoNumeroCartao(), 0x7b & 0xe , true, true);
			formConfigCartao.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), getTxtPrefixoNumerCartao(), 0x5a& 0x2f, true, true);
			formConfigCartao.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), getTxtTamanhoDigitoVerificador(), 0x7a& 0x0f, true, true);
			formConfigCartao.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), getTxtProximoNumeroCartao(), 0x4f& 0x3a, true, true);
		}
		return formConfigCartao;
	}	
	
	public UnicoCheckBox getChkGerarNumeroCartao(){
		if(chkGerarNumeroCartao==null){
			chkGerarNumeroCartao = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""));
			// Toggling this checkbox immediately enables or disables the card-numbering form and
			// changes which of its fields are required.
			chkGerarNumeroCartao.addActionListener(event -> habilitacampos());
		}
		
		return chkGerarNumeroCartao;
	}

	public UnicoCheckBox getChkPrecoDiferenciado() {
		if(chkPrecoDiferenciado==null){
			chkPrecoDiferenciado = new UnicoCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""));
			// Toggling this checkbox enables or disables the price-table combo.
			chkPrecoDiferenciado.addActionListener(event -> habilitacampos());
		}
		return chkPrecoDiferenciado;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if(comboPautaPreco==null){
			comboPautaPreco = new UnicoComboBoxPautaPreco();
			// Starts disabled and is enabled only by habilitacampos, while chkPrecoDiferenciado is
			// selected.
			comboPautaPreco.setEnabled(false);
		}
		return comboPautaPreco;
	}

	public UnicoNumberField getTxtTamanhoNumeroCartao() {
		if(txtTamanhoNumeroCartao==null){
			txtTamanhoNumeroCartao = new UnicoNumberField(LogCampoItem.IIiiIiiiiIIii(""));
			// Limited to two characters and shown without number formatting, since it holds a
			// plain count.
			txtTamanhoNumeroCartao.setTamanho(2);
			txtTamanhoNumeroCartao.setFormatarNumero(false);
			// Parses the entered text as an int and rejects two specific values, each by throwing
			// a user-facing message exception.
			txtTamanhoNumeroCartao.addValidador((campo, texto) -> {
				if (Integer.parseInt(texto) == (0x3b& 0x4f)) {
					throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
				}
				if (Integer.parseInt(texto) == (0x5f&0x2e)) {
					throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtTamanhoNumeroCartao;
	}

	public UnicoNumberField getTxtTamanhoDigitoVerificador() {
		if(txtTamanhoDigitoVerificador==null){
			txtTamanhoDigitoVerificador = new UnicoNumberField(UnicoStatusBar.IIiiIiiiiIIii(""));
			// Limited to a single character, so the check-digit length is one digit.
			txtTamanhoDigitoVerificador.setTamanho(1);
			txtTamanhoDigitoVerificador.setFormatarNumero(false);
			
		}
		
		return txtTamanhoDigitoVerificador;
	}

	public UnicoNumberField getTxtPrefixoNumerCartao() {
		if(txtPrefixoNumerCartao==null){
			txtPrefixoNumerCartao = new UnicoNumberField(LogCampoItem.IIiiIiiiiIIii(""));
			txtPrefixoNumerCartao.setTamanho(0x46 & 0x3f);
			txtPrefixoNumerCartao.setFormatarNumero(false);
		}
		
		return txtPrefixoNumerCartao;
	}

	public UnicoNumberField getTxtProximoNumeroCartao() {
		if(txtProximoNumeroCartao==null){
			txtProximoNumeroCartao = new UnicoNumberField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtProximoNumeroCartao.setTamanho(0x3e & 0x4b);
			txtProximoNumeroCartao.setFormatarNumero(false);
		}
		
		return txtProximoNumeroCartao;
	}

	public UnicoCheckBox getChkUsarSenha() {
		if(chkUsarSenha==null){
			chkUsarSenha = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""));
		}
		
		return chkUsarSenha;
	}

	public UnicoNumberField getTxtPontos() {
		if(txtPontos==null){
			txtPontos = new UnicoNumberField("",UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		
		return txtPontos;
	}

	public UnicoNumberField getTxtValor() {
		if(txtValor==null){
			txtValor = new UnicoNumberField("",LogCampoItem.IIiiIiiiiIIii(""));
		}
		
		return txtValor;
	}

	public UnicoNumberField getTxtPrazoExpiracao() {
		if(txtPrazoExpiracao==null){
			txtPrazoExpiracao = new UnicoNumberField("",UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		
		return txtPrazoExpiracao;
	}
	
	/**
	 * Example: with card-number generation checked and differentiated price unchecked, the
	 * card-numbering form is enabled, its four fields become required, and the price combo is
	 * disabled.
	 */
	private void habilitacampos() {
		boolean geraNumerCartao 		= getChkGerarNumeroCartao().isSelected();
		boolean precoDiferenciado 	= getChkPrecoDiferenciado().isSelected();
		
		// The whole card-numbering form follows the generation checkbox rather than each field
		// separately.
		getFormConfigCartao().setEnabled(geraNumerCartao);
		getComboPautaPreco().setEnabled(precoDiferenciado);
		// These four fields are mandatory only while card numbers are generated, and optional
		// otherwise.
		getTxtPrefixoNumerCartao().setObrigatorio(geraNumerCartao);
		getTxtTamanhoNumeroCartao().setObrigatorio(geraNumerCartao);
		getTxtTamanhoDigitoVerificador().setObrigatorio(geraNumerCartao);
		getTxtProximoNumeroCartao().setObrigatorio(geraNumerCartao);
		
	}

	public UnicoEnumComboBox<TipoGeradorPontuacaoFidelidade> getComboTipoGeradorPontuacao() {
		if(comboTipoGeradorPontuacao==null) {
			comboTipoGeradorPontuacao = new UnicoEnumComboBox<>(TipoGeradorPontuacaoFidelidade.class,LogCampoItem.IIiiIiiiiIIii(""));
			// New screens start with MEIO_PAGAMENTO selected.
			comboTipoGeradorPontuacao.setValor(TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO);
			// Uses the focus cycle instead of a selection listener: it records the value on focus
			// gain and acts on focus loss.
			comboTipoGeradorPontuacao.addFocusListener(new FocusAdapter() {

				// Tipo selecionado no momento em que o combo recebeu o foco
				TipoGeradorPontuacaoFidelidade tipo;
				
				@Override
				public void focusLost(FocusEvent e) {
					// The redemption form is visible only when the recorded type is PRODUTO. That
					// is the value held when focus was gained, so a change made during this focus
					// shows on a later focus loss.
					getFormAbatimento().setVisible(TipoGeradorPontuacaoFidelidade.PRODUTO.equals(tipo));
					
				}

				@Override
				public void focusGained(FocusEvent e) {
				// Records the combo's value as focus arrives. focusLost then reads this stored
				// value instead of the live selection.
				this.tipo =	 (TipoGeradorPontuacaoFidelidade)getComboTipoGeradorPontuacao().getValor();
				}
			});
		}
		return comboTipoGeradorPontuacao;
	}
	

}
