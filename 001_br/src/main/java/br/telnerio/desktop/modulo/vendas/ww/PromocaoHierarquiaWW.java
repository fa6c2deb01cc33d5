/*
 * Master-detail window for one promotion. The upper grid lists its hierarchy links from
 * PromocaoHierarquiaRN. The lower table lists PRODUTO records from ProdutoRN, and atualizaProdutos
 * re-filters it whenever the upper selection settles. The constructor installs the grid, builds
 * the window, adds the product panel, registers the selection listener and then selects the first
 * row, which triggers the first product load. New and edited links open a
 * PromocaoHierarquiaTransacao carrying this promotion's id.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoHierarquiaRN;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PromocaoHierarquiaWW extends JanelaTrabalharCom<PromocaoHierarquiaRN> {

	/**
	 * serial version UID.
	 */
	public static final long serialVersionUID = 5291925325432202313L;

	/**
	 * Id da promoção.
	 */
	private Long idPromocao;

	/**
	 * Descrição da promoção.
	 */
	private String descPromocao;

	/**
	 * Lista de produtos.
	 */
	private UnicoTablePanel<ProdutoRN> tableChildren;

	/**
	 * Construtor da Classe.
	 * 
	 * @param id
	 *            Id da promoção.
	 * @param desc
	 *            Descrição da promoção.
	 */
	public PromocaoHierarquiaWW(Long id, String desc) {
		// When desc is null the title is only the prefix, without the null text.
		super(null, ConfiguracaoVendas.IIiiIiiiiIIii("") + (desc == null ? "" : desc));

		idPromocao = id;
		descPromocao = desc;

		this.getTablePanel().setGridControler(
				PromocaoHierarquiaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), id));
		montaJanela();

		// getTableChildren creates the product table on its first call. If the upper grid is empty
		// at that moment, it also runs atualizaProdutos once.
		addPainelTrabalho(getTableChildren());
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent evt) {
				// Intermediate events are skipped while a selection is still changing, so the
				// product table is refreshed once per final selection.
				if (evt.getValueIsAdjusting()) {
					return;
				}
				atualizaProdutos();
			}
		});

		// Selecting row 0 fires the listener above and loads the products for the first link. With
		// no rows, the filter set when the table was created stays in place.
		if (getTable().getRowCount() > 0) {
			getTable().setRowSelectionInterval(0, 0);
		}

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PromocaoHierarquiaTransacao(getId(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + descPromocao,
				idPromocao);
	}

	/**
	 * Tabela de produtos.
	 * 
	 * @return UnicoTablePanel de produtos.
	 */
	private UnicoTablePanel<ProdutoRN> getTableChildren() {
		if (tableChildren == null) {
			tableChildren = new UnicoTablePanel<ProdutoRN>();
			tableChildren.setBorder(BorderFactory.createTitledBorder(ConfiguracaoVendas.IIiiIiiiiIIii("")));
			tableChildren.setGridControler(ProdutoRN.getInstance().getGridProduto(Contexto.getInstance().getSessao(),
					TipoRegistroProduto.PRODUTO));
			tableChildren.createTable();
			if (getTable().getRowCount() == 0) {
				atualizaProdutos();
			}
		}
		return tableChildren;
	}

	/**
	 * Atualiza a tabela de produtos.
	 */
	private void atualizaProdutos() {
		// With no row selected the id is null and is replaced by -1. The equality condition is
		// then built with a number, never with null.
		Long id = getValorFromLinhaSelecionadaLong(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		if (id == null) {
			id = -1L;
		}
		// Conditions are cleared before the reference and the equality condition are added again,
		// so each call rebuilds the filter for the current selection.
		getTableChildren().getGridControler().limparCondicoes();
		getTableChildren().getGridControler().addReferencia(new Referencia(ConfiguracaoVendas.IIiiIiiiiIIii("")));
		getTableChildren().getGridControler().addCondicao(
				new Condicao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), Operador.IGUAL, id));

		// The table is reloaded only after the new filter is in place.
		getTableChildren().atualizaTabela();
	}

}
