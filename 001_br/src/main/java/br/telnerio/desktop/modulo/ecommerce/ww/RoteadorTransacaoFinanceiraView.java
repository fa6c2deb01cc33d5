/*
 * Swing form panel that edits one RoteadorTransacaoFinanceira. It collects a description, an
 * entity, a payment method, an identifier, a digital wallet, a payment condition and a receivable
 * document type. Each component comes from a lazy getter, so the layout code and the listeners all
 * share the same instances. Whenever the entity or the payment method changes, the pair is checked
 * by RoteadorTransacaoFinanceiraRN and the payment-method combo is marked valid or invalid. The
 * identifier can be typed in or chosen from a pending-identifier dialog that is scoped by the
 * configuration id given to the constructor.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.regranegocio.b2c.RoteadorTransacaoFinanceiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class RoteadorTransacaoFinanceiraView extends UnicoFormPanel<RoteadorTransacaoFinanceira> {
	
	private UnicoTextField txtDescricao;	
	private UnicoEnumComboBox<TransacaoFinanceiraEntidade> comboEntidade;
	private UnicoEnumComboBox<TransacaoFinanceiraMeioPagamento> comboMeioPagamento;
	private UnicoTextField txtIdentificador;
	private UnicoAutoCompletionComboBox comboCarteiraDigital;
	private UnicoAutoCompletionComboBox comboCondicaoPagamento;
	private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
	private UnicoButton btnIdentificadoresPendentes;
	/**
	 * Read only inside the pending-identifiers button listener, not during construction, so
	 * assigning it after initComponent is enough.
	 */
	private Long idConfiguracaoEcommerce;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	RoteadorTransacaoFinanceiraView(Long idConfiguracaoEcommerce) {
		super();
		
		initComponent();
		// Queued on the Swing event thread, so it runs after the constructor returns. This checks
		// the starting pair of entity and payment method once, even if neither combo ever fires an
		// action event.
		SwingUtilities.invokeLater(this::validarMeioPagamento);
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;

		
	}
	
	
	/**
	 * Calling each getter here is what first creates the component. Fields appear on the form in
	 * the order of these calls.
	 */
	private void initComponent() {

		
		UnicoForm form = new UnicoForm("");		
		
		form.addFormComponente("", MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtDescricao(), 70, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getComboEntidade(), 50, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getComboMeioPagamento(), 50,true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtIdentificador(), 40,false);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getBtnIdentificadoresPendentes(), 30,true);
		form.addFormComponente( MouseListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getComboCarteiraDigital(),70, true);
		form.addFormComponente( MouseListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getComboCondicaoPagamento(),70, true);
		form.addFormComponente( MouseListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getComboTipoDocumentoFinanceiro(),70, true);

		// The form is attached to the panel before packAllForms, so the packing covers it.
		add(MouseListenerBuilder.IIiiIiiiiIIii( ""), form, true);

		packAllForms();

	}
	
	/**
	 * Same lazy pattern as the other getters: the field is built and marked mandatory once, and
	 * later calls return that instance.
	 */
	private UnicoTextField getTxtIdentificador() {
		if (txtIdentificador == null) {
			txtIdentificador = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtIdentificador.setObrigatorio(true);
		}
		return txtIdentificador;
	}	
	
	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(MouseListenerBuilder.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}



	private UnicoAutoCompletionComboBox getComboCarteiraDigital() {
		if (comboCarteiraDigital == null) {
			comboCarteiraDigital = new UnicoAutoCompletionComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null);
			// Items come through a loader listener backed by AdministradoraCartaoRN rather than
			// from a fixed list.
			comboCarteiraDigital.setCarregarComboboxListener(()-> 
					AdministradoraCartaoRN.getInstance().getComboCarteiraDigital());		
			comboCarteiraDigital.setObrigatorio(true);
		}
		return comboCarteiraDigital;
	}


	private UnicoEnumComboBox<TransacaoFinanceiraEntidade> getComboEntidade() {
		if (comboEntidade == null) {
			comboEntidade = new UnicoEnumComboBox<>(TransacaoFinanceiraEntidade.class,	MouseListenerBuilder.IIiiIiiiiIIii(""));
			comboEntidade.setObrigatorio(true);
			// Any selection change on the entity revalidates the payment method, because the rule
			// depends on both values.
			comboEntidade.addActionListener(acao -> validarMeioPagamento());
		}
		return comboEntidade;
	}


	private UnicoEnumComboBox<TransacaoFinanceiraMeioPagamento> getComboMeioPagamento() {
		if (comboMeioPagamento == null) {
			comboMeioPagamento = new UnicoEnumComboBox<>(TransacaoFinanceiraMeioPagamento.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboMeioPagamento.setObrigatorio(true);
			comboMeioPagamento.addActionListener(acao -> validarMeioPagamento());
		}
		return comboMeioPagamento;
	}
	
	
	private UnicoButton getBtnIdentificadoresPendentes() {
		if (btnIdentificadoresPendentes == null) {
			btnIdentificadoresPendentes = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			// isOk is read right after setVisible. The identifier field is overwritten only on a
			// confirmed choice, so closing the dialog any other way leaves the typed value as it
			// was.
			btnIdentificadoresPendentes.addActionListener(acao -> {
				JanelaIdentificadorPendente janelaPendente = new JanelaIdentificadorPendente<>(idConfiguracaoEcommerce);
				janelaPendente.setVisible(true);
				if (janelaPendente.isOk()) {
					getTxtIdentificador().setValor(janelaPendente.getIdentificadorSelecionado());
				}
			});
		}		
		return btnIdentificadoresPendentes;
	}
	
	private UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
		if (comboTipoDocumentoFinanceiro == null) {
			comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(MouseListenerBuilder.IIiiIiiiiIIii(""), 24);
			// Unlike the wallet combo, this one is not marked mandatory. Its items are receivable
			// document types for the session current at load time.
			comboTipoDocumentoFinanceiro.setCarregarComboboxListener(() -> 
					TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao()));
		}
		return comboTipoDocumentoFinanceiro;
	}
	

	private UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
		if (comboCondicaoPagamento == null) {
			comboCondicaoPagamento = new UnicoAutoCompletionComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 12);
			// Limits the choices to deferred-payment conditions in the VENDA scope for the current
			// session, and like the document-type combo it is not marked mandatory.
			comboCondicaoPagamento.setCarregarComboboxListener(() ->
				CondicaoPagamentoRN.getInstance().getSelectComboAPrazo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.VENDA));
		}
		return comboCondicaoPagamento;
	}	
	
	
	/**
	 * Both combo listeners and the deferred startup call land here. A
	 * UnicoMensagemUsuarioException from the rule marks the combo invalid with the message minus
	 * its error code, while any other exception is not caught here. The selected items are cast
	 * directly, so the combos must hold these enum types.
	 */
	private void validarMeioPagamento() {		
		try {
			RoteadorTransacaoFinanceiraRN.getInstance().validaMeioDePagamento((TransacaoFinanceiraMeioPagamento) getComboMeioPagamento().getSelectedItem(), (TransacaoFinanceiraEntidade) getComboEntidade().getSelectedItem());
			getComboMeioPagamento().marcarValido();
		}catch (UnicoMensagemUsuarioException e) {			
			getComboMeioPagamento().marcarInvalido(e.getMensagemSemCodigoDeErro());
		}			
	}
}
