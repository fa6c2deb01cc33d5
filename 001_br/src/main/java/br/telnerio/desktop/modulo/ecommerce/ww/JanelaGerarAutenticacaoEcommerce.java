/*
 * A modal dialog for linking an e-commerce configuration to Mercado Livre in two steps. The app
 * key, app secret and redirect address from the ConfiguracaoEcommerce fill the first form, and its
 * button asks ProcessarEcommerceMercadoLivre for an authorization URL and opens it in the default
 * browser. The second form takes a required code, which gravarObjeto hands over with the same
 * configuration to gerarTokenAcesso. Every action checks the integration type, and any type other
 * than MERCADO_LIVRE makes the button and the save step do nothing. Fields are built lazily, so
 * the constructor's calls and the panel build share the same instances whichever runs first.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.util.UtilDesktop;

import javax.swing.JPanel;

public class JanelaGerarAutenticacaoEcommerce extends UnicoDialog {

	/**
	 * Set once in the constructor and read by every action. It must be non-null with a non-null
	 * integration type, because each type check calls equals on getTipoIntegracao().
	 */
	ConfiguracaoEcommerce configuracaoEcommerce;
	
	private UnicoFormPanel<?>panelPrincipal;
	
	//Autorização
	private UnicoTextField txtAppkey;
	private UnicoTextField txtAppSecret;
	private UnicoTextField txtCode;
	private UnicoTextField txtUrlRedirecionamento;
	private UnicoButton btnUrlAutorizacao;
	
	//AUTENTICACAO
	private UnicoButton btnAutenticacao;
	
	/**
	 * The configuration is assigned before habilitaCampos and carregaCampos because both read it;
	 * with the opposite order they would hit a null field.
	 */
	public JanelaGerarAutenticacaoEcommerce(ConfiguracaoEcommerce configuracao) {
		super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		configuracaoEcommerce = configuracao;
		// Runs before carregaCampos, but the order does not matter for the values: disabled fields
		// still receive and show the loaded text.
		habilitaCampos();
		carregaCampos();
	}
	

	@Override
	protected JPanel criarContentPanel() {
		return getPanelPrincipal();
	}
	
	/**
	 * Built on the first call and cached, so repeated calls return the same panel with the two
	 * sections. These are authorization fields plus button, then the code field.
	 */
	private UnicoFormPanel<?> getPanelPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new UnicoFormPanel<>();
			panelPrincipal.setTitulo("");
			
			panelPrincipal.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormAutorizacao(), true);
			panelPrincipal.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getFormAutenticacao(), true);
		}
		return panelPrincipal;
	}
	
	
	private UnicoForm getFormAutorizacao() {
		UnicoForm formAutorizacao = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		
		formAutorizacao.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 
				getTxtAppkey(), 50, true);
		
		formAutorizacao.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTxtAppSecret(), 50, true);
		
		formAutorizacao.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
				ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
				, getTxtUrlRedirecionamento(), 50, true);
		
		// The button row gets an empty second label, unlike the text fields above it.
		formAutorizacao.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "",
				getBtnUrlAutorizacao(), 30, true);
		
		return formAutorizacao;
	}
	
	private UnicoForm getFormAutenticacao() {
		UnicoForm formAutenticacao = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		
		formAutenticacao.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 
				getTxtCode(), 67, true);
		
		
		return formAutenticacao;
	}

	private UnicoTextField getTxtAppkey() {
		if (txtAppkey == null) {
			txtAppkey = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtAppkey.setTamanhoMaximo(255);
		}
		
		return txtAppkey;
	}
	
	private UnicoTextField getTxtAppSecret() {
		if (txtAppSecret == null) {
			txtAppSecret = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			txtAppSecret.setTamanhoMaximo(255);
		}
		
		return txtAppSecret;
	}
	
	/**
	 * The code is the only mandatory field and allows 250 characters, while the other fields allow
	 * 255. Its value is read only when the dialog is saved.
	 */
	private UnicoTextField getTxtCode() {
		if (txtCode == null) {
			txtCode = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtCode.setTamanhoMaximo(250);
			txtCode.setObrigatorio(true);
		}
		return txtCode;
	}
	
	private UnicoTextField getTxtUrlRedirecionamento() {
		if (txtUrlRedirecionamento == null) {
			txtUrlRedirecionamento = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			txtUrlRedirecionamento.setTamanhoMaximo(255);
		}
		return txtUrlRedirecionamento;
	}
	
	/**
	 * For Mercado Livre the key, secret and redirect fields become read-only, so the values come
	 * only from the stored configuration. The code field stays editable in every case.
	 */
	private void habilitaCampos() {
		if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
			getTxtAppkey().setEnabled(false);
			getTxtAppSecret().setEnabled(false);
			getTxtUrlRedirecionamento().setEnabled(false);
		}
	}
	
	private void carregaCampos() {
		getTxtAppkey().setValor(configuracaoEcommerce.getAppKey());
		getTxtAppSecret().setValor(configuracaoEcommerce.getAppSecret());
		getTxtUrlRedirecionamento().setValor(configuracaoEcommerce.getEnderecoRedirecionamento());
		
	}
	
	private UnicoButton getBtnUrlAutorizacao() {
		if (btnUrlAutorizacao == null) {
			btnUrlAutorizacao = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnUrlAutorizacao.addActionListener(actionEvent -> getGerarUrlAutorizacao());
		}
		return btnUrlAutorizacao;
	}
	
	/**
	 * When the returned URL is null or empty, nothing opens and nothing is reported to the user.
	 */
	private void getGerarUrlAutorizacao() {
		if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
			String urlAutorizacao = new ProcessarEcommerceMercadoLivre().buscarUrlAutorizacao(configuracaoEcommerce);
			if (! Util.stringNullOrEmpty(urlAutorizacao))
				UtilDesktop.abrirUrlBrowserPadrao(urlAutorizacao);
		}
		
	}
	
	
	/**
	 * Saving does not store the typed fields. It only runs token generation, and a
	 * UnicoMensagemUsuarioException from it propagates to the caller of gravarObjeto.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		getGerarAutenticacao();
	}
	
	private void getGerarAutenticacao() throws UnicoMensagemUsuarioException {
		if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
			// Only the code text is taken from the screen. The key, secret and redirect values
			// travel inside the configuration object as loaded, and the return value is not read.
			new ProcessarEcommerceMercadoLivre().gerarTokenAcesso(configuracaoEcommerce, getTxtCode().getValorString());
		}
		
	}

}
