/*
 * Shows, in a modal dialog, the variations of one product within a promotion, as a checkbox column
 * and a text column. setVariacoes fills the table from the variations already held by the
 * PromocaoProduto, or else from PromocaoVariacaoRN, and skips reloading when the product id is
 * unchanged. OK sets ok to true and copies the grid rows into dados. Cancel sets ok to false, then
 * restores the original variations when the PromocaoProduto has an original, or else copies the
 * grid rows. Both buttons then dispose the dialog, and callers read isOk and getDados after the
 * modal call returns.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoVariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Janela com o grid das variações de um produto em uma promoção.
 *
 */
public class JanelaGradePromocaoProdutoVariacao extends UnicoDialog {

	public static final long		serialVersionUID	= 7494371949807318798L;

	/**
	 * Set only by ok() and cancelar(); closing the window through the frame leaves its last value.
	 */
	private boolean					ok;
	private boolean					permiteFechar;
	private Long					idProduto;

	private UnicoFormPanel			panelPrincipal;

	private List<PromocaoVariacao>	dados				= new ArrayList<PromocaoVariacao>();

	/**
	 * Set on each call to setVariacoes, even when no reload happens; cancelar reads its original
	 * to roll back edits.
	 */
	private PromocaoProduto			promocaoProduto;

	private UnicoTable<PromocaoVariacao>	tableVariacaoPromocaoProduto;

	/**
	 * Construtor principal da classe
	 */
	public JanelaGradePromocaoProdutoVariacao(Boolean permiteFechar) {
		super(ImportarPedidoRN.IIiiIiiiiIIii(""));
		this.permiteFechar = permiteFechar;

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

		// Kept in a field because the keyboard shortcuts below are bound on this panel.
		panelPrincipal = new UnicoFormPanel();

		UnicoTableBotoesPanel p = getView();
		panelPrincipal.add(GerenciadorBackup.IIiiIiiiiIIii(""), p, true);

		setDefaultCloseOperation(permiteFechar ? JFrame.DISPOSE_ON_CLOSE : JFrame.DO_NOTHING_ON_CLOSE);
		setModal(true);
		panelPrincipal.packAllForms();

		UnicoFormPanel mainPanel = new UnicoFormPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(panelPrincipal, ImportarPedidoRN.IIiiIiiiiIIii(""));

		// The button panel is cleared and rebuilt so that it holds just OK and then Cancel, in
		// that order.
		getPanelBotoes().removeAll();
		getPanelBotoes().add(getBotaoOk());
		getPanelBotoes().add(getBotaoCancelar());

		mainPanel.add(getPanelBotoes(), GerenciadorBackup.IIiiIiiiiIIii(""));
		setContentPane(mainPanel);

		if (getPanelBotoes() != null) {
			Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
			Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		}

		pack();
		setLocationRelativeTo(null);

		return panelPrincipal;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Saving goes through ok(), which marks the result and closes the dialog.
		ok();
	}

	@Override
	public UnicoButton getBotaoCancelar() {
		// Wraps the inherited cancel button so that a click also runs cancelar, which sets ok to
		// false and disposes the dialog.
		UnicoButton cancelar = super.getBotaoCancelar();
		cancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelar();
			}
		});
		return cancelar;
	}

	private void cancelar() {
		this.ok = false;
		// Rollback: if the original held three variations and the user unchecked one in the grid,
		// dados receives the original's list rather than the edited rows.
		if (promocaoProduto != null && promocaoProduto.getPromocaoProdutoOriginal() != null) {
			this.setDados(promocaoProduto.getPromocaoProdutoOriginal().getVariacoes());
		} else if (this.getTableVariacaoPromocaoProduto().getFonteDados().size() > 0) {
			this.setDados(this.getTableVariacaoPromocaoProduto().getFonteDados());
		}
		dispose();
	}

	private void ok() {
		this.ok = true;
		// Zero rows skips the copy, leaving dados as it was, but ok is still true.
		if (this.getTableVariacaoPromocaoProduto().getFonteDados().size() > 0) {
			this.setDados(this.getTableVariacaoPromocaoProduto().getFonteDados());
		}
		dispose();
	}

	@Override
	public boolean isOk() {
		return ok;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setVisibleButtonOk(boolean isVisible) {
		this.getBotaoOk().setVisible(isVisible);
	}

	public void setTextButtonCancel(String text) {
		this.getBotaoCancelar().setText(text);
	}

	public UnicoTableBotoesPanel getView() {
		UnicoTableBotoesPanel view = new UnicoTableBotoesPanel();
		view.setTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""));
		view.setTable(getTableVariacaoPromocaoProduto());
		view.setPreferredSize(new Dimension(850, 400));

		return view;
	}

	public UnicoTable<PromocaoVariacao> getTableVariacaoPromocaoProduto() {
		if (tableVariacaoPromocaoProduto == null) {
			tableVariacaoPromocaoProduto = new UnicoTable<PromocaoVariacao>(getColunasTabelaVariacaoPromocaoProduto());
			// Caps the checkbox column at 30 pixels wide.
			tableVariacaoPromocaoProduto.getColumnModel().getColumn(0).setMaxWidth(30);
		}
		return tableVariacaoPromocaoProduto;
	}

	private List<UnicoTableModelTwoColuna> getColunasTabelaVariacaoPromocaoProduto() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

		// Column 0 uses the JIDE boolean checkbox renderer and editor, so each row can be ticked
		// in place; these edits live in the row objects that ok() copies.
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(),
				new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("", ImportarPedidoRN.IIiiIiiiiIIii("")));

		return colunas;
	}

	/**
	 * Método para preencher a lista de variação do grid.
	 *
	 * @param idPromocao
	 *            id da promoção.
	 * @param idProduto
	 *            id do produto que terá suas variações listadas.
	 */
	public void setVariacoes(Long idPromocao, Long idProduto, PromocaoProduto promocaoProduto) {
		this.promocaoProduto = promocaoProduto;
		// The first call always loads, because idProduto starts null. Two calls in a row with
		// product 5 load only once, while promocaoProduto is still replaced each time.
		if (this.idProduto == null || !this.idProduto.equals(idProduto)) {
			List<PromocaoVariacao> variacoes;
			if (promocaoProduto == null || Util.listNullOrEmpty(promocaoProduto.getVariacoes())) {
				// The PromocaoProduto id is null when no PromocaoProduto was given; it is passed
				// along with the promotion id and the product id.
				Long idPromocaoProduto = promocaoProduto != null ? promocaoProduto.getId() : null;
				variacoes = PromocaoVariacaoRN.getInstance().buscarListaPorPromocaoProduto(idPromocao, idProduto, idPromocaoProduto);
			} else {
				// Copied so that the sort below does not reorder the PromocaoProduto's own list.
				variacoes = new ArrayList<PromocaoVariacao>(promocaoProduto.getVariacoes());
			}

			// Rows are ordered by their variation, using Util.compararObjetos.
			Collections.sort(variacoes, (a, b) -> Util.compararObjetos(a.getVariacao(), b.getVariacao()));

			this.getTableVariacaoPromocaoProduto().getModelo().setFonteDados(variacoes);
			this.getTableVariacaoPromocaoProduto().fireTableDataChanged();
		}
 		// Stored after loading, so that the next call can compare against it.
 		this.idProduto = idProduto;
	}

	public List<PromocaoVariacao> getDados() {
		return dados;
	}

	public void setDados(List<PromocaoVariacao> dados) {
		this.dados = dados;
	}

	public boolean isPermiteFechar() {
		return permiteFechar;
	}

	public void setPermiteFechar(boolean permiteFechar) {
		this.permiteFechar = permiteFechar;
	}
}
