/*
 * Modal dialog where the user spreads a product quantity across its grade variations; the grid,
 * its data and its validators live in a ViewDistribuicaoGrade created lazily by getView, and most
 * public methods just forward to it. Each constructor stores the product id, the target quantity
 * and the packaging flag before calling criarContentPanel, because that call creates the view from
 * those fields. criarContentPanel then builds the layout, chooses the buttons and binds the
 * keyboard shortcuts. gravarObjeto only validates that the distributed total matches a positive
 * target.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaDistribuicaoGrade extends AbstractJanelaGrade {

	private ViewDistribuicaoGrade view;
	/**
	 * Target quantity to distribute; zero or less disables the total check in validar.
	 */
	private int distribuicao;
	private Long idProduto, idFilial, idLocalEstoque;
	private UnicoButton btnSaldoGrade;
private UnicoFormPanel panelPrincipal;
	private boolean exibirUnidade = false;

	
	/**
	 * Builds a dialog without the packaging combo, since exibirUnidade keeps its false default.
	 */
	public JanelaDistribuicaoGrade(Long idProduto, int distribuicao) {
		super(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		this.idProduto = idProduto;
		this.distribuicao = distribuicao;
		this.criarContentPanel();
		this.setModal(true);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(getFramePai());

	}
	public JanelaDistribuicaoGrade(Long idProduto, int distribuicao, boolean exibeEmbalagem) {
		super(AtualizacaoBase.IIiiIiiiiIIii(""));
		this.idProduto = idProduto;
		this.distribuicao = distribuicao;
		this.exibirUnidade = exibeEmbalagem;
		this.criarContentPanel();
		this.setModal(true);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(getFramePai());

	}

	@Override
	public void montaComponentesNaTela(JFrame frame) {
	
	}

	@Override
	public void montaComponentesNaTela(JFrame frame, boolean host) {

	}

	@Override
	protected JPanel criarContentPanel() {
		panelPrincipal = new UnicoFormPanel();

		panelPrincipal.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getView(), true);
		UnicoFormPanel painelGERAL = new UnicoFormPanel();
		painelGERAL.setLayout(new BorderLayout());
		painelGERAL.add(panelPrincipal, AtualizacaoBase.IIiiIiiiiIIii(""));

		// Clears the shared button panel so that only the buttons added below appear, in the order
		// saldo, OK, cancel.
		getPanelBotoes().removeAll();

		// Origens tratadas como venda na consulta do tipo de saldo
		int origem = getView().getOrigem();
		boolean isVenda=(origem == 5 || origem == 8 || origem == 18 || origem == 6);
		// The session preferences for the stock-balance type decide whether the saldo button is
		// offered at all.
		ComponenteSaldoPreferencias preferencias = ProdutoRN.getInstance().verificaTipoSaldoComponente(Contexto.getInstance().getSessao(),
				isVenda);
		if ((idProduto != null) && (preferencias.isAtual()||preferencias.isPrevisto())) // Não mostra se o produto ainda não existe
			getPanelBotoes().add(getBtnSaldoGrade());
		getPanelBotoes().add(getBotaoOk());
		getPanelBotoes().add(getBotaoCancelar());
		painelGERAL.add(getPanelBotoes(),CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

		setContentPane(painelGERAL);

		// Shortcuts are bound on panelPrincipal: F10 and Escape reuse the OK and cancel actions,
		// and F2, F3 and F4 trigger the view's insert, alter and delete buttons.
		Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		
		Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F2, 0, getView().getBtnInserir().getActionPerformed());
		Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F3, 0, getView().getBtnAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F4, 0, getView().getBtnExcluir().getActionPerformed());
		

		// The inner forms are packed first, so the dialog's pack sizes the window to their final
		// layout.
		panelPrincipal.packAllForms();
		pack();

		return panelPrincipal;
	}

	/**
	 * The first call fixes the view's product, target and packaging flag, so later changes to
	 * those fields do not reach an existing view.
	 */
	protected ViewDistribuicaoGrade getView() {
		if (view == null)
			this.view = new ViewDistribuicaoGrade(idProduto, distribuicao, exibirUnidade);

		return view;
	}

	@SuppressWarnings("serial")
	protected UnicoButton getBtnSaldoGrade() {
		if (btnSaldoGrade == null) {
			btnSaldoGrade = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);

			btnSaldoGrade.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the balance query with the filial from getIdFilial, which falls back
					// to the session. It also passes the local estoque given to setIdLocalEstoque,
					// or null if none was set, and the map from getSaldoEstoqueVariacao.
					new JanelaConsultaSaldoVariacao(idProduto, getIdFilial(), idLocalEstoque, true, getSaldoEstoqueVariacao());
				}
			});
		}

		return btnSaldoGrade;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		validar();
	}

	private void validar() throws UnicoMensagemUsuarioException {
		Integer quantidadeDistribuida = getQuantidadeDistribuida();
		
		// Example: a target of 10 with 8 distributed throws, and the message embeds both numbers.
		// With a target of 0 any total passes.
		if (distribuicao>0 && distribuicao != quantidadeDistribuida) {
			throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), 
					CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + quantidadeDistribuida +
					AtualizacaoBase.IIiiIiiiiIIii("") + distribuicao+CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}
	}

	@Override
	public void setVerificarEstoque(boolean verificar, int origemPedido) {
		getView().setVerificarEstoque(verificar, origemPedido);
	}

	
	
	@Override
	public void setIdFilial(Long idFilial) {
		// The filial is kept here for the saldo query and also pushed to the view, so both use the
		// same value.
		this.idFilial = idFilial;
		getView().setIdFilial(idFilial);
	}

	public Long getIdFilial() {
		// Caches the session filial on first use; a later setIdFilial replaces it.
		if(idFilial==null)
			idFilial= Contexto.getInstance().getSessao().getIdFilial();
		return idFilial;
	}

	@Override
	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
		getView().setIdLocalEstoque(idLocalEstoque);
	}

	@Override
	public void setExibirSaldo(boolean exibirSaldo) {
		// Only hides the button; passing true does not show it again. pack then shrinks the window
		// to the remaining buttons.
		if (!exibirSaldo) {
			getBtnSaldoGrade().setVisible(false);
			pack();
		}
	}

	@Override
	public void setVariacoes(Map<Integer, Integer> mapVariacoes) {
		getView().setVariacoes(mapVariacoes);
	}

	@Override
	public void setValidador(ValidadorQtdVenda validador) {
		getView().setValidador(validador);
	}

	@Override
	public boolean isVariacaoAlterada() {
		return getView().isVariacaoAlterada();
	}
	
	@Override
	public Integer getQuantidadeDistribuida() {
		return getView().getQuantidadeDistribuida();
	}
	
	@Override
	public String getStringVariacoes() {
		return getView().getStringVariacoes();
	}

	@Override
	public Map<Integer, Integer> getMapVariacoes() {
		return getView().getMapVariacoes();
	}

	public Map<Integer, Integer> getSaldoEstoqueVariacao() {
		return null;
	}

	public int getDistribuicao() {
		return distribuicao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	@Override
	public void addValidadorDistribuicao(ValidadorDistribuicaoGrade validador) {
		getView().addValidadorDistribuicao(validador);
	}
	
	@Override
	public Long getEmbalagemSelecionada() {
		// Returns the id of the packaging chosen in the view's unit combo.
		return getView().getComboUnidadeMedidaProduto().getValorLong();
	}
	
	@Override
	public void setEmbalagens(List<Embalagem> lista, Long embalagemDefault, boolean habilitarCombo) {
		getView().setListaEmbalagens(lista, embalagemDefault, habilitarCombo);
	}
}
