/*
 * Shows, in a modal dialog, the promotions of one product in a table, with a product label and a
 * checkbox filter above the table. The constructor stores the flags and calls criarContentPanel.
 * That method builds the label, the checkbox and the table lazily through their getters. Rows are
 * loaded only by setPopulaDados with a non-null product id, and again on every change of the
 * checkbox, whose state is passed to PromocaoCommonRN as the filter flag. When the dialog closes,
 * the table's current rows are copied into dados if there are any, and callers read them through
 * getDados.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Janela com o grid das promoções de produto
 */
public class JanelaGradeProdutoPromocao extends UnicoDialog {

	public static final long	serialVersionUID	= 7494371949807318798L;

	/**
	 * Chooses the close operation in criarContentPanel: true disposes the dialog on window close,
	 * false makes the close button do nothing.
	 */
	private boolean				permiteFechar;
	/**
	 * Read by getLabelProduto to look up the product text and by the checkbox listener to reload
	 * rows; setPopulaDados overwrites it, even with null.
	 */
	private Long				idProduto;

	private UnicoCheckBox		checkApenasPromocoesAtivas;
	private UnicoLabel			labelProduto;

	/**
	 * Starts as an empty list and is replaced only when the grid has at least one row, so an empty
	 * grid leaves the previous contents in place.
	 */
	private List<ListagemProdutoPromocao> dados = new ArrayList<ListagemProdutoPromocao>();

	private UnicoTable<ListagemProdutoPromocao>							tableListagemProdutoPromocao;

	/**
	 * Construtor principal da classe
	 */
	JanelaGradeProdutoPromocao(Boolean permiteFechar, Long idProduto) {
        super(GradeManager.IIiiIiiiiIIii(""));
		this.permiteFechar = permiteFechar;
		this.idProduto = idProduto;

		// Must run after both assignments: the label lookup needs idProduto and the close
		// operation depends on permiteFechar.
		criarContentPanel();
	}

	@Override
	public void montaComponentesNaTela(final JFrame frame) {
		// Não utilizado
	}

	@Override
	public void montaComponentesNaTela(final JFrame frame, final boolean date) {
		// Não utilizado
	}

	@Override
	protected JPanel criarContentPanel() {

	    JanelaGradeProdutoPromocao janela = this;

		UnicoFormPanel principal = new UnicoFormPanel();

		UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelFiltro.setTitulo("");
		panelFiltro.add(janela.getLabelProduto());
		panelFiltro.add(janela.getCheckApenasPromocoesAtivas());

		principal.add(UnicoFocusTracker.IIiiIiiiiIIii(""), panelFiltro, true);

		UnicoTableBotoesPanel p = janela.getView();
		principal.add(GradeManager.IIiiIiiiiIIii(""), p, true);

		// A modal dialog makes setVisible(true) block the caller until the dialog is hidden or
		// disposed, so getDados can be read right after it returns.
		janela.setDefaultCloseOperation(permiteFechar ? JFrame.DISPOSE_ON_CLOSE : JFrame.DO_NOTHING_ON_CLOSE);
		janela.setModal(true);
		principal.packAllForms();

		UnicoFormPanel mainPanel = new UnicoFormPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(principal, UnicoFocusTracker.IIiiIiiiiIIii(""));

		// The OK button is hidden, so only the cancel button is shown in the button panel.
		janela.getBotaoOk().setVisible(false);
		mainPanel.add(janela.getPanelBotoes(), GradeManager.IIiiIiiiiIIii(""));
		janela.setContentPane(mainPanel);

		// Shortcuts are bound on the form panel: F10 runs the OK button's action and Escape runs
		// the cancel button's action.
		if (janela.getPanelBotoes() != null) {
			Janela.configuraTeclaAtalho(principal, KeyEvent.VK_F10, 0, janela.getBotaoOk().getActionPerformed());
			Janela.configuraTeclaAtalho(principal, KeyEvent.VK_ESCAPE, 0, janela.getBotaoCancelar().getActionPerformed());
		}

		// Packing happens after the content pane is set, so the 1000x400 preferred size of the
		// table view decides the dialog size; a null argument centres the dialog on screen.
		janela.pack();
		janela.setLocationRelativeTo(null);

		return principal;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {

		// Zero rows skips the copy, and dados keeps whatever it held before.
		if (this.getTableListagemProdutoPromocao().getFonteDados().size() > 0) {
			this.setDados(this.getTableListagemProdutoPromocao().getFonteDados());
		}
	}

	@Override
	public void cancelarOperacao() throws UnicoMensagemUsuarioException {

		// Cancelling copies the grid rows too, so dados ends up the same whichever button closes
		// the dialog.
		if (this.getTableListagemProdutoPromocao().getFonteDados().size() > 0) {
			this.setDados(this.getTableListagemProdutoPromocao().getFonteDados());
		}
	}

	public Long getIdProduto() {
		return idProduto;
	}

	private UnicoCheckBox getCheckApenasPromocoesAtivas() {
		if (checkApenasPromocoesAtivas == null) {
			checkApenasPromocoesAtivas = new UnicoCheckBox(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
			// Starts selected, so the first load passes true as the filter flag.
			checkApenasPromocoesAtivas.setSelected(true);
			// Each item change queues a reload on the event thread with invokeLater, using the
			// idProduto held at that moment, so the query runs after the current event finishes
			// dispatching.
			checkApenasPromocoesAtivas.addItemListener((ItemEvent e) -> SwingUtilities.invokeLater(() -> setPopulaDados(idProduto)));
		}
		return checkApenasPromocoesAtivas;
	}

	public UnicoTableBotoesPanel getView() {
		// A new panel is built on each call, but it wraps the same lazily created table, so two
		// calls give two panels that share one table.
		UnicoTableBotoesPanel view = new UnicoTableBotoesPanel();
		view.setTable(getTableListagemProdutoPromocao());
		view.setPreferredSize(new Dimension(1000, 400));

		return view;
	}

	private UnicoTable<ListagemProdutoPromocao> getTableListagemProdutoPromocao() {
		if (tableListagemProdutoPromocao == null) {
			// The column list is built only here, so the licence check in it is read once, when
			// the table is first created.
			tableListagemProdutoPromocao = new UnicoTable<ListagemProdutoPromocao>(getColunasTabelaListagemProdutoPromocao());
		}
		return tableListagemProdutoPromocao;
	}

	/**
	 * Always eight columns, with widths 80, 110, 250, 80, 80, 60, 80 and 60. The last two of these
	 * use BigDecimalCellRenderer(2). A ninth column, 250 wide, is added when the licence reports
	 * enterprise.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTabelaListagemProdutoPromocao() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 110));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 250));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer(2)));
		if (LicencaManager.getInstance().isEnterprise()) {
            colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 250));
		}

		return colunas;
	}

	@SuppressWarnings("unchecked")
	void setPopulaDados(Long idProduto) {
		// With a null id the query is skipped and the table keeps its rows, but null is still
		// stored below.
		if (idProduto != null){
			List<ListagemProdutoPromocao> d = PromocaoCommonRN.getInstance().montaListaPromocaoPorProduto(idProduto, getCheckApenasPromocoesAtivas().isSelected());
			this.getTableListagemProdutoPromocao().getModelo().setFonteDados(d);
			// The model's source list is swapped, and this call tells the table to redraw every
			// row.
			this.getTableListagemProdutoPromocao().fireTableDataChanged();
		}
 		this.idProduto = idProduto;
	}

	private UnicoLabel getLabelProduto() {
		if(labelProduto == null){
			// Built once: the looked-up prefix plus the product's toString. It needs idProduto set
			// before its first call, which the constructor does before criarContentPanel.
			labelProduto = new UnicoLabel(UnicoFocusTracker.IIiiIiiiiIIii("") + ProdutoRN.getInstance().buscarPorId(idProduto).toString());
			labelProduto.setUtilizarSufixoLabel(false);
			labelProduto.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return labelProduto;
	}

	public List<ListagemProdutoPromocao> getDados() {
		return dados;
	}

	/**
	 * Stores the reference given, without copying it.
	 */
	public void setDados(List<ListagemProdutoPromocao> dados) {
		this.dados = dados;
	}

}
