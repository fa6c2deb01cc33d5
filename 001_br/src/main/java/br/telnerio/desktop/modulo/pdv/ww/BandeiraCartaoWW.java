/*
 * Shows the list window for card brands, backed by BandeiraCartaoRN. The constructor sets the
 * business rule and description column, builds the window, and adds an inactive checkbox to the
 * header and an identifier action button. It then relabels the standard buttons and hides the
 * close button. Toggling the checkbox rebuilds the grid conditions, refreshes the table and tells
 * an optional listener. New edit transactions come from criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

@SuppressWarnings("serial")
public class BandeiraCartaoWW extends JanelaTrabalharCom<BandeiraCartaoRN> {

	/**
	 * Optional and set from outside. It is null-checked before each use.
	 */
	private AdministradoraCartaoListener listener;
	private UnicoCheckBox checkInativo;
	private UnicoButton botaoIdentificador;

	public BandeiraCartaoWW() {
		super(null, MetaVendasFaixaView.IIiiIiiiiIIii(""));
		setRegraNegocio(BandeiraCartaoRN.getInstance());
		setColunaDescricao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		montaJanela();
		addComponenteCabecalho(getCheckInativo());
		addButtonAcao(getBotaoIdentificador());
		resetKeyboardActions();
		// (3 & 4) != 0 is false, so the close button is hidden.
		this.getBtnFechar().setVisible((3 & 4) != 0);

		this.getBtnIncluir().setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		this.getBtnAlterar().setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		this.getBtnExcluir().setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		this.getBtnVisualizar().setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		this.getBtnAuditoria().setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		this.getBtnImprimir().setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// A new transaction is created for each request, with an empty first argument.
		return new BandeiraCartaoTransacao("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
	}
	
	public UnicoButton getBotaoIdentificador() {
		if (botaoIdentificador == null) {
			botaoIdentificador = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoIdentificador.addActionListener((evento) -> {
				janelaIdentificador();
			});
		}
		return botaoIdentificador;
	}

	/**
	 * Does nothing when the selected row yields no id. Otherwise it loads the brand by that id and
	 * opens its identifier transaction under the parent window's id, showing any failure through
	 * tratarErro.
	 */
	private void janelaIdentificador() {
		Long valorFromLinhaSelecionadaLong;
		if ((valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("")) != null) {
			BandeiraCartao cartao = BandeiraCartaoRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
			try {
				TrabalharComFrame.addDocument(new BandeiraCartaoIdentificadorTransacao(this.getIdJanelaPai(), cartao));
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), "");
			checkInativo.addActionListener((evento) -> {
				mostrarInativo();
			});
		}
		return this.checkInativo;
	}

	private void mostrarInativo() {
		GridControler gridControler = this.getTablePanel().getGridControler();
		// All conditions are cleared first, so repeated toggles never stack filters.
		gridControler.limparCondicoes();
		// When the box is unchecked, the filter keeps rows whose first column equals 0 (3 ^ 3) or
		// whose second column is null. When it is checked, no condition is set and every row is
		// listed.
		if (!this.getCheckInativo().isSelected()) {
			gridControler.addCondicao(new Condicao(MetaVendasFaixaView.IIiiIiiiiIIii(""), Operador.IGUAL, 3 ^ 3));
			gridControler.addCondicao(new Condicao(OperadorLogico.OU));
			gridControler.addCondicao(new Condicao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Operador.IS_NULL));
		}
		this.atualizaTabela();

		// The listener is told after the table refresh and receives the checkbox's current state.
		if (getListener() != null) {
			getListener().filtrarInativos(this.getCheckInativo().isSelected());
		}
	}

	public void setListener(AdministradoraCartaoListener listener) {
		this.listener = listener;
	}

	public AdministradoraCartaoListener getListener() {
		return listener;
	}

}
