/*
 * Builds a modal product-entry window that captures a product without persisting it. An inner
 * ProdutoTransacao subclass is prefilled from the given product, and its save step only records
 * the edited object and sets ok before closing the window. Because the dialog is modal and made
 * visible at the end of the constructor, the constructor returns only after the window closes.
 * Callers then read isOk() and getProduto().
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JanelaProdutoTransacaoDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private UnicoCheckBox checkReplicarAcao;
	private final ProdutoTransacao transacao;
	/**
	 * Set to true only by the transaction's save step, so it stays false when the window is closed
	 * without saving.
	 */
	boolean ok = false;
	/**
	 * Holds the form's object after a save and stays null otherwise; the local variable of the
	 * same name in the constructor does not assign it.
	 */
	Produto produto;

	public JanelaProdutoTransacaoDialog(Produto produtoOriginal, boolean podeGravar, String nome, List<String> codigosBalancaIgnorar) {
		// Overrides route the transaction's save and close steps into this dialog instead of a
		// database write, so both paths end by disposing the window.
		transacao = new ProdutoTransacao(nome, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), true) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
				// Nothing is written through the session; the edited object is only handed back to
				// the caller.
				JanelaProdutoTransacaoDialog.this.produto = getObjeto();
				JanelaProdutoTransacaoDialog.this.ok = true;
			}

			@Override
			protected void depoisGravar() {
				JanelaProdutoTransacaoDialog.this.dispose();
			}

			@Override
			public void fechar() throws UnicoMensagemUsuarioException {
				super.fechar();
				JanelaProdutoTransacaoDialog.this.dispose();
			}

		};
		transacao.setModo(0);
		setTitle(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

		// With no source product the form opens empty and only the scale-code list and layout
		// below are applied.
		if (produtoOriginal != null) {
			Produto produto;
			try {
				// All prefill works on the result of clonar() rather than on produtoOriginal
				// itself.
				produto = (Produto) produtoOriginal.clonar();
				// Decimal places are set and configured before populaView, so the price fields
				// have their precision when the values arrive.
				transacao.getFormPanel().getComboCasasDecimaisPreco().setValor(produto.getCasasDecimais());
				transacao.getFormPanel().configuraCasasDecimaisPreco();
				((ProdutoView) transacao.getFormPanel()).getComboTributacao().aplicaValorDefault();
				((ProdutoView) transacao.getFormPanel()).getComboSituacaoTributaria().aplicaValorDefault();
				((ProdutoView) transacao.getFormPanel()).getComboSituacaoTributariaEntrada().aplicaValorDefault();
				((ProdutoView) transacao.getFormPanel()).getComboCstPisCofinsEntrada().setValor(produto.getCstPisEntrada());
				((ProdutoView) transacao.getFormPanel()).getComboCstPisCofinsSaida().setValor(produto.getCstPis());
				transacao.getFormPanel().populaView(produto);
				// The company combo is filled only when per-company products are active.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
					transacao.getFormPanel().getComboEmpresa().setValor(produto.getIdsEmpresa());
				}
				// Price prefill is skipped entirely when cost/price management is active.
				if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
					// Per-branch pricing without replication shows the whole per-branch list in
					// the table; otherwise a single sale price goes into the text field.
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && !PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(Contexto.getInstance().getFilial())) {
						((ProdutoView) transacao.getFormPanel()).getTablePrecoPorFilial().setFonteDados(produto.getFormacaoPrecosPorFilial());
						((ProdutoView) transacao.getFormPanel()).getTablePrecoPorFilial().fireTableDataChanged();
					}else {
						BigDecimal preco;
						// Falls back to the first branch entry when the product price is null or
						// zero; for example, price 0 and a first entry of 5.00 gives 5.00 in the
						// field.
						if (Util.bigDecimalNullOrZero(preco = produto.getPreco()) && !Util.listNullOrEmpty(produto.getFormacaoPrecosPorFilial()) ) {
							preco = produto.getFormacaoPrecosPorFilial().get(0).getPreco();
						}
						transacao.getFormPanel().getTxtPrecoVenda().setValor(preco);
					}
				}
			} catch (UnicoMensagemUsuarioException e) {
				// A failure during prefill is only logged, and the window still opens with
				// whatever fields were already set.
				UnicoTratamentoExcecao.logar(e);
			}
		}

		((ProdutoView)transacao.getFormPanel()).setCodigosProdutoBalancaParaIgnorar(codigosBalancaIgnorar);

		// The top panel holds only the replicate-action checkbox.
		UnicoFormPanel panel;
		(panel = new UnicoFormPanel<>()).add(getCheckReplicarAcao());

		setLayout(new BorderLayout());
		getContentPane().add(panel, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		getContentPane().add(transacao, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

		setSize(new Dimension(0x6f9d & 0x1576, 0x5afd & 0x27df));
		setModal(true);

		// Deferred until after the dialog is shown, so focus lands on the code field once it is on
		// screen.
		SwingUtilities.invokeLater(() -> transacao.getFormPanel().getTxtCodigo().requestFocus());
		setIconImage(AbstractTema.getInstance().getIcone().getImage());
		setLocationRelativeTo(null);
		// For a modal dialog this call blocks until the window is disposed by a save or close.
		setVisible(true);

	}
	
	/**
	 * Created lazily on first call and starts selected.
	 */
	public UnicoCheckBox getCheckReplicarAcao() {
		if (checkReplicarAcao == null) {
			checkReplicarAcao = new UnicoCheckBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			checkReplicarAcao.setSelected(true);
		}
		return checkReplicarAcao;
	}	

	/**
	 * Returns null unless the transaction was saved.
	 */
	public Produto getProduto() throws UnicoMensagemUsuarioException {
		return produto;
	}

	public boolean isOk() {
		return ok;
	}

}
