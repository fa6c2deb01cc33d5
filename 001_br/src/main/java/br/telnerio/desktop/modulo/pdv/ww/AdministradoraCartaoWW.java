/*
 * Builds a list window for card administrators on top of JanelaTrabalharCom, adding a header
 * checkbox that filters inactive rows and two action buttons that open child windows for the
 * selected row. The constructor sets the business-rule singleton and builds the window, then adds
 * the checkbox and buttons. A row selection forwards the selected id to the listener, so
 * setListener must be called before the table can fire a selection. Both actions read the selected
 * id, load the entity with buscarPorId and open it through addDocumento, which reports
 * user-message exceptions instead of propagating them.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class AdministradoraCartaoWW extends JanelaTrabalharCom<AdministradoraCartaoRN>	{

	private AdministradoraCartaoListener listener;
	private UnicoButton botaoTaxas;
	private UnicoButton botaoIdentificador;
	private UnicoCheckBox checkInativo;

	public AdministradoraCartaoWW(){
		super(null, FilialItem.IIiiIiiiiIIii(""));
		setRegraNegocio(AdministradoraCartaoRN.getInstance());
		setColunaDescricao(AtualizacaoBase.IIiiIiiiiIIii(""));

		this.montaJanela();
		addComponenteCabecalho(getCheckInativo());
		addButtonAcao(this.getBotaoTaxas());
		addButtonAcao(this.getBotaoIdentificador());
		
		// Swing fires this on every selection-model event, adjusting ones included, so the
		// listener can be called more than once per click.
		getTablePanel().getTable().getSelectionModel().addListSelectionListener(e -> {
			listener.filtrarAdministradora(getValorFromLinhaSelecionadaLong(""));
		});

		resetKeyboardActions();
		this.getBtnFechar().setVisible(false);
		this.getBtnIncluir().setText(FilialItem.IIiiIiiiiIIii(""));
		this.getBtnAlterar().setText(AtualizacaoBase.IIiiIiiiiIIii(""));
		this.getBtnExcluir().setText(FilialItem.IIiiIiiiiIIii(""));
		this.getBtnVisualizar().setText(AtualizacaoBase.IIiiIiiiiIIii(""));
		this.getBtnAuditoria().setText(FilialItem.IIiiIiiiiIIii(""));
		this.getBtnImprimir().setText(AtualizacaoBase.IIiiIiiiiIIii(""));
	}

	public UnicoButton getBotaoTaxas() {
		// Created lazily on the first call, which the constructor makes; later calls return the
		// same button, so the action listener is attached only once.
		if (botaoTaxas == null) {
			botaoTaxas = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoTaxas.addActionListener(e -> janelaTaxas());
		}
		return botaoTaxas;
	}
	
	private void janelaTaxas() {
		// With no row selected the lookup gives null and the action does nothing.
		Long idAdministradora = getValorFromLinhaSelecionadaLong("");
		if(idAdministradora != null) {
			Filial filial = this.getListener().getFilial();
			// A null filial skips the property check, and the fee window then opens with a null
			// filial. Otherwise property 366 of that filial must be true, or an error naming the
			// filial is shown and no window opens.
			if (filial != null && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 366)) {
				MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("") + filial + FilialItem.IIiiIiiiiIIii(""));
				return;
			}
			AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradora);
			addDocumento(new AdministradoraCartaoTaxaTransacao(this.getIdJanelaPai(), administradoraCartao, filial));
		}
	}
	
	public UnicoButton getBotaoIdentificador() {
		if (botaoIdentificador == null) {
			botaoIdentificador = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoIdentificador.addActionListener(e -> janelaIdentificadores());
		}
		return botaoIdentificador;
	}
	
	private void janelaIdentificadores() {
		Long idAdministradora = getValorFromLinhaSelecionadaLong("");
		if(idAdministradora != null) {
			AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradora);
			addDocumento(new AdmCartaoIdentificadorTransacao(this.getIdJanelaPai(), administradoraCartao));
		}
	}
	
	/**
	 * Only UnicoMensagemUsuarioException is caught and handed to the common error handler, so the
	 * calling action returns normally after it is reported.
	 */
	private void addDocumento(Janela w) {
		try {
			TrabalharComFrame.addDocument(w);
		} catch (UnicoMensagemUsuarioException e1) {
			UnicoTratamentoExcecao.tratarErro(e1);
		}
	}

	private UnicoCheckBox getCheckInativo() {
		if(checkInativo == null) {
			checkInativo = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), "");
			checkInativo.addActionListener(e -> mostrarInativo());
		}
		return checkInativo;
	}

	private void mostrarInativo() {
		final GridControler gridControler = getTablePanel().getGridControler();
		
		// Conditions are cleared first so that repeated toggles do not stack filters. Unchecked
		// keeps only rows whose column equals 0 or is null, and checked leaves no condition, so
		// every row is shown.
		gridControler.limparCondicoes();
		if (!getCheckInativo().isSelected()) {
			gridControler.addCondicao(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
			gridControler.addCondicao(new Condicao(OperadorLogico.OU));
			gridControler.addCondicao(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.IS_NULL));
		}
		
		// The table is reloaded on every toggle so that the new condition list takes effect.
		atualizaTabela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// A new transaction instance is built on each call.
		return new AdministradoraCartaoTransacao("", FilialItem.IIiiIiiiiIIii(""));
	}

	public void setListener(AdministradoraCartaoListener listener) {
		this.listener = listener;
	}

	public AdministradoraCartaoListener getListener() {
		return listener;
	}

}
