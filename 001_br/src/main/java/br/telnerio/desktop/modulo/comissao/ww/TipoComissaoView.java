/*
 * Builds the Swing screen that edits one TipoComissao: a general form with a description and a
 * base commission, plus extra tabs chosen once from an integer property of the current filial.
 * Each tab pairs an entry form with a sortable table and Incluir, Alterar and Excluir buttons.
 * Clicking a row, or pressing Alterar, copies that row into the form and keeps it in a matching
 * ...Atual field. Incluir clears that field, and the form's Ok button then either writes into the
 * kept object or appends a new one, and clears the form. Each pauta row carries its own product
 * and hierarchy lists, which are edited in a collapsible pane.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaDesconto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaLucro;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Typed on TipoComissao through UnicoFormPanel; the add and addNovaTab calls in initComponents use
 * that base class's layout. The component fields are filled lazily by their getters, so code
 * reaches them through the getter and never through the raw field.
 */
public class TipoComissaoView extends UnicoFormPanel<TipoComissao> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editDescricao;

	/**
	 * Base commission editor for the whole TipoComissao. Like every UnicoComissaoComponente in
	 * this class it is built with the argument false.
	 */
	private UnicoComissaoComponente editComissao;

	/**
	 * One commission editor per kind of row. The confirma method of each kind reads its four
	 * values (getEditComissao, getEditComissaoAVista, getEditComissaoAPrazo,
	 * getEditComissaoQuitacao), and the matching update method writes them back before calling
	 * configuraCampos.
	 */
	private UnicoComissaoComponente editComissaoProduto;
	private UnicoComissaoComponente editComissaoHierarquia;
	private UnicoComissaoComponente editComissaoFamilia;
	private UnicoComissaoComponente editComissaoPauta;
	private UnicoComissaoComponente editComissaoPautaProduto;
	private UnicoComissaoComponente editComissaoPautaHierarquia;

	/**
	 * The tabs are laid out during construction by initComponents, which reads the filial property
	 * at that moment. The layout is not rebuilt if the property changes while this view is open.
	 */
	public TipoComissaoView() {
		super("", "");

		initComponents();
	}

	/**
	 * Adds the general form first, then one group of tabs picked by the integer property. For
	 * example, a value of 0 with FAMILIA_PRODUTO active gives tabs for products, hierarchies,
	 * families and pautas. The same value with that feature off drops the family tab. A value of 1
	 * adds only the profit ranges tab and 2 adds only the discount ranges tab. Any other value
	 * leaves the general form alone. Each addNovaTab call comes right before the add of the one
	 * panel it holds.
	 */
	public void initComponents() {
		add("", this.getPanelGeral(), true);

		// tipo de comissão configurado para a filial
		int tipoComissao = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 614);
		// Value 0 selects commission by product, hierarchy, family and pauta. The tables for the
		// range modes are then never created, because their getters are only reached from the
		// other branches.
		if (tipoComissao == 0) {
			this.addNovaTab("", "");
			this.add("", this.getPanelProdutos(), true);

			this.addNovaTab("", "");
			this.add("", this.getPanelHierarquias(), true);

			// The family tab is added only when the FAMILIA_PRODUTO feature is active, so
			// confirmaFamilia can only be reached from a button that is actually on screen in that
			// case.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				this.addNovaTab("", "");
				this.add("", this.getPanelFamilias(), true);
			}

			this.addNovaTab("", "");
			this.add("", this.getPanelPautas(), true);

		} else if (tipoComissao == 1) {
			// Value 1 shows only the profit ranges panel (TipoComissaoFaixaLucro rows).
			this.addNovaTab("", "");
			this.add("", this.getPanelFaixasLucro(), true);

		} else if (tipoComissao == 2) {
			// Value 2 shows only the discount ranges panel (TipoComissaoFaixaDesconto rows).
			this.addNovaTab("", "");
			this.add("", this.getPanelFaixasDesconto(), true);
		}
	}

	/**
	 * Unlike the other panel getters, this builds a new UnicoForm on every call and does not cache
	 * it. It still reuses the cached description and commission components, so calling it twice
	 * would put the same components in two forms. initComponents calls it once.
	 */
	private UnicoForm getPanelGeral() {
		UnicoForm form = new UnicoForm();
		// Description and base commission are both given width 50 in the general form.
		form.addFormComponente("", "", this.getEditDescricao(), 50, true);
		form.addFormComponente("", "", this.getEditComissao(), 50, true);

		return form;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField("");
		}
		return editDescricao;
	}

	public UnicoComissaoComponente getEditComissao() {
		if (editComissao == null) {
			editComissao = new UnicoComissaoComponente(false);
		}
		return editComissao;
	}

	private UnicoFormPanel<?> panelProdutos;

	/**
	 * Pairs the product entry form (added with true) with its table-and-buttons panel (added with
	 * false). Both pieces come from cached getters, so updateProduto and confirmaProduto work on
	 * the very components shown here.
	 */
	public UnicoFormPanel<?> getPanelProdutos() {
		if (panelProdutos == null) {
			panelProdutos = new UnicoFormPanel<>();
			panelProdutos.setTitulo("");
			panelProdutos.add("", this.getFormProduto(), true);
			panelProdutos.add("", this.getPanelEditarProdutos(), false);
		}
		return panelProdutos;
	}

	private UnicoFormPanel<?> panelHierarquias;

	/**
	 * Same layout as the product tab, using the hierarchy form and the hierarchy table panel.
	 */
	public UnicoFormPanel<?> getPanelHierarquias() {
		if (panelHierarquias == null) {
			panelHierarquias = new UnicoFormPanel<>();
			panelHierarquias.setTitulo("");
			panelHierarquias.add("", this.getFormHierarquia(), true);
			panelHierarquias.add("", this.getPanelEditarHierarquias(), false);
		}
		return panelHierarquias;
	}

	private UnicoFormPanel<?> panelFamilias;

	/**
	 * Same layout as the product tab, for families. It is reached only when FAMILIA_PRODUTO is
	 * active.
	 */
	public UnicoFormPanel<?> getPanelFamilias() {
		if (panelFamilias == null) {
			panelFamilias = new UnicoFormPanel<>();
			panelFamilias.setTitulo("");
			panelFamilias.add("", this.getFormFamilia(), true);
			panelFamilias.add("", this.getPanelEditarFamilias(), false);
		}
		return panelFamilias;
	}

	private UnicoFormPanel<?> panelPautas;

	/**
	 * Unlike the other tab panels no title is set here. Its form is the UnicoFormPanel from
	 * getFormPauta, which itself holds the collapsible pane with the nested tables.
	 */
	public UnicoFormPanel<?> getPanelPautas() {
		if (panelPautas == null) {
			panelPautas = new UnicoFormPanel<>();
			panelPautas.add("", this.getFormPauta(), true);
			panelPautas.add("", this.getPanelEditarPautas(), false);
		}
		return panelPautas;
	}

	private UnicoFormPanel<?> panelFaixasDesconto;

	private UnicoFormPanel<?> panelFaixasLucro;

	private UnicoFormPanel<?> panelPautasProdutos;

	private UnicoFormPanel<?> panelPautasHierarquias;

	/**
	 * Nested tab for the products of the pauta being edited. It is placed inside
	 * getPaneProdutosHierarquias, not as a top-level tab.
	 */
	public UnicoFormPanel<?> getPanelPautasProdutos() {
		if (panelPautasProdutos == null) {
			panelPautasProdutos = new UnicoFormPanel<>();
			panelPautasProdutos.add("", this.getFormPautaProduto(), true);
			panelPautasProdutos.add("", this.getPanelEditarPautasProdutos(), false);
		}
		return panelPautasProdutos;
	}

	/**
	 * Nested tab for the hierarchies of the pauta being edited, shown beside the nested product
	 * tab in the same collapsible pane.
	 */
	public UnicoFormPanel<?> getPanelPautasHierarquias() {
		if (panelPautasHierarquias == null) {
			panelPautasHierarquias = new UnicoFormPanel<>();
			panelPautasHierarquias.add("", this.getFormPautaHierarquia(), true);
			panelPautasHierarquias.add("", this.getPanelEditarPautasHierarquias(), false);
		}
		return panelPautasHierarquias;
	}

	private UnicoTableBotoesPanel panelEditarProdutos;

	/**
	 * Wraps the product table with its three buttons, added in the order Incluir, Alterar,
	 * Excluir. The other table panels below follow the same order with their own table and
	 * buttons.
	 */
	public UnicoTableBotoesPanel getPanelEditarProdutos() {
		if (panelEditarProdutos == null) {
			panelEditarProdutos = new UnicoTableBotoesPanel();
			panelEditarProdutos.setTable(this.getTableProdutos());
			panelEditarProdutos.addBotao(this.getBotaoIncluirProduto());
			panelEditarProdutos.addBotao(this.getBotaoAlterarProduto());
			panelEditarProdutos.addBotao(this.getBotaoExcluirProduto());
		}
		return panelEditarProdutos;
	}

	private UnicoTableBotoesPanel panelEditarHierarquias;

	/**
	 * Hierarchy table with its Incluir, Alterar and Excluir buttons.
	 */
	public UnicoTableBotoesPanel getPanelEditarHierarquias() {
		if (panelEditarHierarquias == null) {
			panelEditarHierarquias = new UnicoTableBotoesPanel();
			panelEditarHierarquias.setTable(this.getTableHierarquias());
			panelEditarHierarquias.addBotao(this.getBotaoIncluirHierarquia());
			panelEditarHierarquias.addBotao(this.getBotaoAlterarHierarquia());
			panelEditarHierarquias.addBotao(this.getBotaoExcluirHierarquia());
		}
		return panelEditarHierarquias;
	}

	private UnicoTableBotoesPanel panelEditarFamilias;

	/**
	 * Family table with its Incluir, Alterar and Excluir buttons.
	 */
	public UnicoTableBotoesPanel getPanelEditarFamilias() {
		if (panelEditarFamilias == null) {
			panelEditarFamilias = new UnicoTableBotoesPanel();
			panelEditarFamilias.setTable(this.getTableFamilias());
			panelEditarFamilias.addBotao(this.getBotaoIncluirFamilia());
			panelEditarFamilias.addBotao(this.getBotaoAlterarFamilia());
			panelEditarFamilias.addBotao(this.getBotaoExcluirFamilia());
		}
		return panelEditarFamilias;
	}

	private UnicoTableBotoesPanel panelEditarPautas;

	/**
	 * Pauta table with its buttons. Excluir here removes a whole pauta row, together with the
	 * nested lists that row holds.
	 */
	public UnicoTableBotoesPanel getPanelEditarPautas() {
		if (panelEditarPautas == null) {
			panelEditarPautas = new UnicoTableBotoesPanel();
			panelEditarPautas.setTable(this.getTablePautas());
			panelEditarPautas.addBotao(this.getBotaoIncluirPauta());
			panelEditarPautas.addBotao(this.getBotaoAlterarPauta());
			panelEditarPautas.addBotao(this.getBotaoExcluirPauta());
		}
		return panelEditarPautas;
	}

	private UnicoTableBotoesPanel panelEditarPautasProdutos;

	/**
	 * Table panel for the nested pauta products. Its buttons act on whatever list
	 * getTablePautasProdutos currently holds, which updatePauta sets from the selected pauta.
	 */
	public UnicoTableBotoesPanel getPanelEditarPautasProdutos() {
		if (panelEditarPautasProdutos == null) {
			panelEditarPautasProdutos = new UnicoTableBotoesPanel();
			panelEditarPautasProdutos.setTable(this.getTablePautasProdutos());
			panelEditarPautasProdutos.addBotao(this.getBotaoIncluirPautaProduto());
			panelEditarPautasProdutos.addBotao(this.getBotaoAlterarPautaProduto());
			panelEditarPautasProdutos.addBotao(this.getBotaoExcluirPautaProduto());
		}
		return panelEditarPautasProdutos;
	}

	private UnicoTableBotoesPanel panelEditarPautasHierarquias;

	/**
	 * Table panel for the nested pauta hierarchies, bound the same way as the nested products.
	 */
	public UnicoTableBotoesPanel getPanelEditarPautasHierarquias() {
		if (panelEditarPautasHierarquias == null) {
			panelEditarPautasHierarquias = new UnicoTableBotoesPanel();
			panelEditarPautasHierarquias.setTable(this.getTablePautasHierarquias());
			panelEditarPautasHierarquias.addBotao(this.getBotaoIncluirPautaHierarquia());
			panelEditarPautasHierarquias.addBotao(this.getBotaoAlterarPautaHierarquia());
			panelEditarPautasHierarquias.addBotao(this.getBotaoExcluirPautaHierarquia());
		}
		return panelEditarPautasHierarquias;

	}

	private UnicoTableBotoesPanel panelEditarFaixasDesconto;

	/**
	 * Discount range table with its buttons. It is only placed on screen when the property read in
	 * initComponents is 2.
	 */
	public UnicoTableBotoesPanel getPanelEditarFaixasDesconto() {
		if (panelEditarFaixasDesconto == null) {
			panelEditarFaixasDesconto = new UnicoTableBotoesPanel();
			panelEditarFaixasDesconto.setTable(this.getTableFaixasDesconto());
			panelEditarFaixasDesconto.addBotao(this.getBotaoIncluirFaixaDesconto());
			panelEditarFaixasDesconto.addBotao(this.getBotaoAlterarFaixaDesconto());
			panelEditarFaixasDesconto.addBotao(this.getBotaoExcluirFaixaDesconto());
		}
		return panelEditarFaixasDesconto;
	}

	private UnicoTableBotoesPanel panelEditarFaixasLucro;

	/**
	 * Profit range table with its buttons. It is only placed on screen when the property read in
	 * initComponents is 1.
	 */
	public UnicoTableBotoesPanel getPanelEditarFaixasLucro() {
		if (panelEditarFaixasLucro == null) {
			panelEditarFaixasLucro = new UnicoTableBotoesPanel();
			panelEditarFaixasLucro.setTable(this.getTableFaixasLucro());
			panelEditarFaixasLucro.addBotao(this.getBotaoIncluirFaixaLucro());
			panelEditarFaixasLucro.addBotao(this.getBotaoAlterarFaixaLucro());
			panelEditarFaixasLucro.addBotao(this.getBotaoExcluirFaixaLucro());
		}
		return panelEditarFaixasLucro;

	}

	/**
	 * Each table's data source is the list that the confirma and Excluir handlers change directly.
	 * Duplicate checks read it through getFonteDados, while additions and removals go through
	 * getModelo().getFonteDados().
	 */
	private UnicoTable<TipoComissaoProduto> tableProdutos;
	private UnicoTable<TipoComissaoHierarquia> tableHierarquias;
	private UnicoTable<TipoComissaoFamilia> tableFamilias;
	private UnicoTable<TipoComissaoPauta> tablePautas;
	private UnicoTable<TipoComissaoPautaProduto> tablePautasProdutos;
	private UnicoTable<TipoComissaoPautaHierarquia> tablePautasHierarquias;

	/**
	 * Product table. Its width of 800 equals the column widths from getColunasTableProdutos (70 +
	 * 370 + 4 × 90).
	 */
	public UnicoTable<TipoComissaoProduto> getTableProdutos() {
		if (tableProdutos == null) {
			tableProdutos = new UnicoTable<TipoComissaoProduto>(this.getColunasTableProdutos());
			tableProdutos.setPreferredScrollableViewportSize(new Dimension(800, 372));
			// mouseClicked fires on every click, even one that leaves the selection unchanged, so
			// a click reloads the row into the form and discards unsaved edits in it. When no row
			// is selected, updateProduto does nothing.
			tableProdutos.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updateProduto();
				}
			});

			// Sorting is enabled, which is why the update and Excluir code reads rows through
			// getObjetoSelecionadoSortable rather than by row index.
			tableProdutos.setSortable(true);

		}
		return tableProdutos;
	}

	/**
	 * Hierarchy table, 800 wide and 372 high like the product table, although its columns add up
	 * to only 630.
	 */
	public UnicoTable<TipoComissaoHierarquia> getTableHierarquias() {
		if (tableHierarquias == null) {
			tableHierarquias = new UnicoTable<TipoComissaoHierarquia>(this.getColunasTableHierarquias());
			tableHierarquias.setPreferredScrollableViewportSize(new Dimension(800, 372));
			tableHierarquias.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updateHierarquia();
				}
			});

			tableHierarquias.setSortable(true);

		}
		return tableHierarquias;
	}

	/**
	 * Family table. It uses its own column list, which has the same widths as the hierarchy
	 * columns.
	 */
	public UnicoTable<TipoComissaoFamilia> getTableFamilias() {
		if (tableFamilias == null) {
			tableFamilias = new UnicoTable<TipoComissaoFamilia>(this.getColunasTableFamilias());
			tableFamilias.setPreferredScrollableViewportSize(new Dimension(800, 372));
			tableFamilias.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updateFamilia();
				}
			});

			tableFamilias.setSortable(true);

		}
		return tableFamilias;
	}

	/**
	 * The pauta table is only 120 high because it shares the pauta tab with the entry form and the
	 * collapsible pane of nested tables.
	 */
	public UnicoTable<TipoComissaoPauta> getTablePautas() {
		if (tablePautas == null) {
			tablePautas = new UnicoTable<TipoComissaoPauta>(this.getColunasTablePautas());
			tablePautas.setPreferredScrollableViewportSize(new Dimension(800, 120));
			tablePautas.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updatePauta();
				}
			});

			tablePautas.setSortable(true);

		}
		return tablePautas;
	}

	/**
	 * The nested product table reuses the product column layout and is 100 high, since it sits
	 * inside the collapsible pane.
	 */
	public UnicoTable<TipoComissaoPautaProduto> getTablePautasProdutos() {
		if (tablePautasProdutos == null) {
			tablePautasProdutos = new UnicoTable<TipoComissaoPautaProduto>(this.getColunasTableProdutos());
			tablePautasProdutos.setPreferredScrollableViewportSize(new Dimension(800, 100));
			tablePautasProdutos.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updatePautaProduto();
				}
			});

			tablePautasProdutos.setSortable(true);

		}
		return tablePautasProdutos;
	}

	/**
	 * The nested hierarchy table reuses the hierarchy column layout and is 100 high.
	 */
	public UnicoTable<TipoComissaoPautaHierarquia> getTablePautasHierarquias() {
		if (tablePautasHierarquias == null) {
			tablePautasHierarquias = new UnicoTable<TipoComissaoPautaHierarquia>(this.getColunasTableHierarquias());
			tablePautasHierarquias.setPreferredScrollableViewportSize(new Dimension(800, 100));
			tablePautasHierarquias.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updatePautaHierarquia();
				}
			});

			tablePautasHierarquias.setSortable(true);

		}
		return tablePautasHierarquias;
	}

	/**
	 * Six columns: two plain ones of widths 70 and 370, then four numeric ones of 90 each, 800 in
	 * total. The list capacity of 6 matches the number of columns added.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableProdutos() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);

		// representa a coluna, recebendo o nome que deverá ser exibido no
		// cabecalho, o campo no objeto que será exibido no corpo e o tamanho da
		// mesma
		colunas.add(new UnicoTableModelTwoColuna("", "", 70));
		colunas.add(new UnicoTableModelTwoColuna("", "", 370));

		// Each numeric column gets its own BigDecimalCellRenderer(2) instance, whereas
		// getColunasTableFaixasValor shares one instance among all its columns.
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, new BigDecimalCellRenderer(2)));
		return colunas;
	}

	/**
	 * Widths 80 + 150 + 4 × 100 = 630. The nested hierarchy table uses this list too.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableHierarquias() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);

		// representa a coluna, recebendo o nome que deverá ser exibido no
		// cabecalho, o campo no objeto que será exibido no corpo e o tamanho da
		// mesma
		colunas.add(new UnicoTableModelTwoColuna("", "", 80));
		colunas.add(new UnicoTableModelTwoColuna("", "", 150));

		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		return colunas;
	}

	/**
	 * Same widths as the hierarchy columns: 80 + 150 + 4 × 100.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableFamilias() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);

		// representa a coluna, recebendo o nome que deverá ser exibido no
		// cabecalho, o campo no objeto que será exibido no corpo e o tamanho da
		// mesma
		colunas.add(new UnicoTableModelTwoColuna("", "", 80));
		colunas.add(new UnicoTableModelTwoColuna("", "", 150));

		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		return colunas;
	}

	/**
	 * Same widths again: 80 + 150 + 4 × 100 for the pauta rows.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTablePautas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);

		// representa a coluna, recebendo o nome que deverá ser exibido no
		// cabecalho, o campo no objeto que será exibido no corpo e o tamanho da
		// mesma
		colunas.add(new UnicoTableModelTwoColuna("", "", 80));
		colunas.add(new UnicoTableModelTwoColuna("", "", 150));

		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, new BigDecimalCellRenderer(2)));
		return colunas;
	}

	/**
	 * Loads the selected product row into the form and keeps a reference to it in produtoAtual.
	 * confirmaProduto then writes the form values into that object and does not add it to the list
	 * again. With no selection (row -1) nothing changes, so produtoAtual keeps its previous value.
	 */
	final void updateProduto() {
		if (this.getTableProdutos().getSelectedRow() > -1) {
			// The cast is safe because the product table is typed on TipoComissaoProduto and only
			// confirmaProduto adds to its list.
			produtoAtual = (TipoComissaoProduto) this.getTableProdutos().getObjetoSelecionadoSortable();
			this.getEditProduto().setValor(produtoAtual.getIdProduto());
			this.getEditComissaoProduto().getEditComissao().setValor(produtoAtual.getComissao());
			this.getEditComissaoProduto().getEditComissaoAVista().setValor(produtoAtual.getComissaoAVista());
			this.getEditComissaoProduto().getEditComissaoAPrazo().setValor(produtoAtual.getComissaoAPrazo());
			this.getEditComissaoProduto().getEditComissaoQuitacao().setValor(produtoAtual.getComissaoQuitacao());
			// configuraCampos runs only after all four commission values are set, so it sees the
			// complete row.
			this.getEditComissaoProduto().configuraCampos();
			this.getEditProduto().requestFocus();
		}
	}

	/**
	 * Hierarchy version of updateProduto. The combo is set by hierarchy id, and focus moves to it
	 * through UtilDesktop.
	 */
	final void updateHierarquia() {
		if (this.getTableHierarquias().getSelectedRow() > -1) {
			hierarquiaAtual = (TipoComissaoHierarquia) this.getTableHierarquias().getObjetoSelecionadoSortable();
			this.getComboHierarquia().setValor(hierarquiaAtual.getIdHierarquia());
			this.getEditComissaoHierarquia().getEditComissao().setValor(hierarquiaAtual.getComissao());
			this.getEditComissaoHierarquia().getEditComissaoAVista().setValor(hierarquiaAtual.getComissaoAVista());
			this.getEditComissaoHierarquia().getEditComissaoAPrazo().setValor(hierarquiaAtual.getComissaoAPrazo());
			this.getEditComissaoHierarquia().getEditComissaoQuitacao().setValor(hierarquiaAtual.getComissaoQuitacao());
			this.getEditComissaoHierarquia().configuraCampos();
			UtilDesktop.setFocoNoComponente(this.getComboHierarquia());
		}
	}

	/**
	 * Family version of updateProduto. It sets the family combo by id and keeps the row in
	 * familiaAtual.
	 */
	final void updateFamilia() {
		if (this.getTableFamilias().getSelectedRow() > -1) {
			familiaAtual = (TipoComissaoFamilia) this.getTableFamilias().getObjetoSelecionadoSortable();
			this.getComboFamilia().setValor(familiaAtual.getIdFamilia());
			this.getEditComissaoFamilia().getEditComissao().setValor(familiaAtual.getComissao());
			this.getEditComissaoFamilia().getEditComissaoAVista().setValor(familiaAtual.getComissaoAVista());
			this.getEditComissaoFamilia().getEditComissaoAPrazo().setValor(familiaAtual.getComissaoAPrazo());
			this.getEditComissaoFamilia().getEditComissaoQuitacao().setValor(familiaAtual.getComissaoQuitacao());
			this.getEditComissaoFamilia().configuraCampos();
			UtilDesktop.setFocoNoComponente(this.getComboFamilia());
		}
	}

	/**
	 * Besides the pauta's own fields, this points both nested tables at the selected pauta's
	 * product and hierarchy lists and refreshes them. The nested confirma and Excluir handlers
	 * then work on those lists until another pauta is selected or limparCamposPauta detaches them.
	 * It does not expand or collapse the pane.
	 */
	final void updatePauta() {
		if (this.getTablePautas().getSelectedRow() > -1) {
			pautaAtual = (TipoComissaoPauta) this.getTablePautas().getObjetoSelecionadoSortable();
			this.getFormPauta().setTitulo("");
			this.getComboPauta().setValor(pautaAtual.getPauta());
			this.getEditComissaoPauta().getEditComissao().setValor(pautaAtual.getComissao());
			this.getEditComissaoPauta().getEditComissaoAVista().setValor(pautaAtual.getComissaoAVista());
			this.getEditComissaoPauta().getEditComissaoAPrazo().setValor(pautaAtual.getComissaoAPrazo());
			this.getEditComissaoPauta().getEditComissaoQuitacao().setValor(pautaAtual.getComissaoQuitacao());
			this.getEditComissaoPauta().configuraCampos();
			// confirmaPauta later stores whatever lists these nested tables hold back into the
			// pauta with setProdutos and setHierarquias.
			this.getTablePautasProdutos().setFonteDados(pautaAtual.getProdutos());
			this.getTablePautasHierarquias().setFonteDados(pautaAtual.getHierarquias());
			// Both nested tables are refreshed after the rebinding, so the display follows the new
			// data source.
			this.getTablePautasProdutos().fireTableDataChanged();
			this.getTablePautasHierarquias().fireTableDataChanged();
			UtilDesktop.setFocoNoComponente(this.getComboPauta());
		}
	}

	/**
	 * Nested product version of updateProduto. It reads from the nested table and fills the
	 * separate editPautaProduto field.
	 */
	final void updatePautaProduto() {
		if (this.getTablePautasProdutos().getSelectedRow() > -1) {
			pautaProdutoAtual = (TipoComissaoPautaProduto) this.getTablePautasProdutos().getObjetoSelecionadoSortable();
			this.getEditPautaProduto().setValor(pautaProdutoAtual.getIdProduto());
			this.getEditComissaoPautaProduto().getEditComissao().setValor(pautaProdutoAtual.getComissao());
			this.getEditComissaoPautaProduto().getEditComissaoAVista().setValor(pautaProdutoAtual.getComissaoAVista());
			this.getEditComissaoPautaProduto().getEditComissaoAPrazo().setValor(pautaProdutoAtual.getComissaoAPrazo());
			this.getEditComissaoPautaProduto().getEditComissaoQuitacao().setValor(pautaProdutoAtual.getComissaoQuitacao());
			this.getEditComissaoPautaProduto().configuraCampos();
			UtilDesktop.setFocoNoComponente(this.getEditPautaProduto());
		}
	}

	/**
	 * Nested hierarchy version of updateHierarquia, using comboPautaHierarquia and
	 * pautaHierarquiaAtual.
	 */
	final void updatePautaHierarquia() {
		if (this.getTablePautasHierarquias().getSelectedRow() > -1) {
			pautaHierarquiaAtual = (TipoComissaoPautaHierarquia) this.getTablePautasHierarquias().getObjetoSelecionadoSortable();
			this.getComboPautaHierarquia().setValor(pautaHierarquiaAtual.getIdHierarquia());
			this.getEditComissaoPautaHierarquia().getEditComissao().setValor(pautaHierarquiaAtual.getComissao());
			this.getEditComissaoPautaHierarquia().getEditComissaoAVista().setValor(pautaHierarquiaAtual.getComissaoAVista());
			this.getEditComissaoPautaHierarquia().getEditComissaoAPrazo().setValor(pautaHierarquiaAtual.getComissaoAPrazo());
			this.getEditComissaoPautaHierarquia().getEditComissaoQuitacao().setValor(pautaHierarquiaAtual.getComissaoQuitacao());
			this.getEditComissaoPautaHierarquia().configuraCampos();

			UtilDesktop.setFocoNoComponente(this.getComboPautaHierarquia());
		}

	}

	/**
	 * Loads the selected discount range: the initial and final percentages go into the two number
	 * fields, then the four commission values, then configuraCampos runs. As in the other update
	 * methods, the row is kept in faixaDescontoAtual for the next Ok.
	 */
	final void updateFaixaDesconto() {
		if (this.getTableFaixasDesconto().getSelectedRow() > -1) {
			faixaDescontoAtual = (TipoComissaoFaixaDesconto) this.getTableFaixasDesconto().getObjetoSelecionadoSortable();
			this.getEditPercentualFaixaDescontoInicial().setValor(faixaDescontoAtual.getPercentualInicial());
			this.getEditPercentualFaixaDescontoFinal().setValor(faixaDescontoAtual.getPercentualFinal());
			this.getEditComissaoFaixaDesconto().getEditComissao().setValor(faixaDescontoAtual.getComissao());
			this.getEditComissaoFaixaDesconto().getEditComissaoAVista().setValor(faixaDescontoAtual.getComissaoAVista());
			this.getEditComissaoFaixaDesconto().getEditComissaoAPrazo().setValor(faixaDescontoAtual.getComissaoAPrazo());
			this.getEditComissaoFaixaDesconto().getEditComissaoQuitacao().setValor(faixaDescontoAtual.getComissaoQuitacao());
			this.getEditComissaoFaixaDesconto().configuraCampos();
			this.getEditPercentualFaixaDescontoInicial().requestFocus();
		}
	}

	/**
	 * Profit range counterpart of updateFaixaDesconto, using the profit range fields and
	 * faixaLucroAtual.
	 */
	final void updateFaixaLucro() {
		if (this.getTableFaixasLucro().getSelectedRow() > -1) {
			faixaLucroAtual = (TipoComissaoFaixaLucro) this.getTableFaixasLucro().getObjetoSelecionadoSortable();
			this.getEditPercentualFaixaLucroInicial().setValor(faixaLucroAtual.getPercentualInicial());
			this.getEditPercentualFaixaLucroFinal().setValor(faixaLucroAtual.getPercentualFinal());
			this.getEditComissaoFaixaLucro().getEditComissao().setValor(faixaLucroAtual.getComissao());
			this.getEditComissaoFaixaLucro().getEditComissaoAVista().setValor(faixaLucroAtual.getComissaoAVista());
			this.getEditComissaoFaixaLucro().getEditComissaoAPrazo().setValor(faixaLucroAtual.getComissaoAPrazo());
			this.getEditComissaoFaixaLucro().getEditComissaoQuitacao().setValor(faixaLucroAtual.getComissaoQuitacao());
			this.getEditComissaoFaixaLucro().configuraCampos();
			this.getEditPercentualFaixaLucroInicial().requestFocus();
		}
	}

	private UnicoForm formProduto;
	private UnicoForm formHierarquia;
	private UnicoForm formFamilia;
	/**
	 * formPauta is a UnicoFormPanel rather than a UnicoForm because it holds both the entry form
	 * and the collapsible pane of nested tables.
	 */
	private UnicoFormPanel<?> formPauta;
	private UnicoForm formPautaProduto;
	private UnicoForm formPautaHierarquia;

	/**
	 * Product entry row: the product prompt (width 25), its display text as a separate component
	 * (width 50, passed with a null second argument), the commission editor (50) and the Ok button
	 * (10).
	 */
	public UnicoForm getFormProduto() {
		if (formProduto == null) {
			formProduto = new UnicoForm();
			formProduto.addFormComponente("", "", this.getEditProduto(), 25, false, false);
			// The prompt's getTextDisplay is laid out as a separate component beside the code
			// field, with the last flag set to true only on this entry.
			formProduto.addFormComponente("", null, this.getEditProduto().getTextDisplay(), 50, false, true);
			formProduto.addFormComponente("", "", this.getEditComissaoProduto(), 50, false, false);
			formProduto.addFormComponente("", this.getBotaoOkProduto(), 10, false);
		}
		return formProduto;
	}

	/**
	 * Hierarchy entry row. The seven-argument overload is called with the last flag true for the
	 * combo and false for the commission editor.
	 */
	public UnicoForm getFormHierarquia() {
		if (formHierarquia == null) {
			formHierarquia = new UnicoForm();
			formHierarquia.addFormComponente("", "", this.getComboHierarquia(), 50, false, false, true);
			formHierarquia.addFormComponente("", "", this.getEditComissaoHierarquia(), 50, false, false, false);
			formHierarquia.addFormComponente("", this.getBotaoOkHierarquia(), 10, false);
		}
		return formHierarquia;
	}

	/**
	 * Family entry row, laid out the same way as the hierarchy row but with the family combo.
	 */
	public UnicoForm getFormFamilia() {
		if (formFamilia == null) {
			formFamilia = new UnicoForm();
			formFamilia.addFormComponente("", "", this.getComboFamilia(), 50, false, false, true);
			formFamilia.addFormComponente("", "", this.getEditComissaoFamilia(), 50, false, false, false);
			formFamilia.addFormComponente("", this.getBotaoOkFamilia(), 10, false);
		}
		return formFamilia;
	}

	/**
	 * Builds the pauta entry form inside a panel and adds the collapsible nested pane below it.
	 * Unlike the other entry rows, the Ok button here is added with true.
	 */
	public UnicoFormPanel<?> getFormPauta() {
		if (formPauta == null) {
			formPauta = new UnicoFormPanel<>();
			formPauta.setTitulo("");
			UnicoForm form = new UnicoForm();
			form.addFormComponente("", "", this.getComboPauta(), 50, false, false, true);
			form.addFormComponente("", "", this.getEditComissaoPauta(), 50, false, false, false);
			form.addFormComponente("", this.getBotaoOkPauta(), 10, true);

			formPauta.add("", form, true);
			formPauta.add("", this.getPaneProdutosHierarquias(), true);
		}

		return formPauta;
	}

	private CollapsiblePane paneProdutosHierarquias;

	/**
	 * Creates a tabbed panel holding the nested product and hierarchy panels and wraps it in a
	 * JIDE CollapsiblePane that starts collapsed. limparCamposPauta collapses it again on every
	 * clear.
	 */
	public CollapsiblePane getPaneProdutosHierarquias() {
		if (paneProdutosHierarquias == null) {
			// The local panelAgendamentos only holds the two nested tabs. addNovaTab separates the
			// product panel from the hierarchy panel.
			UnicoFormPanel<?> panelAgendamentos = new UnicoFormPanel<>("", "");
			panelAgendamentos.add("", this.getPanelPautasProdutos(), true);
			panelAgendamentos.addNovaTab("", "");
			panelAgendamentos.add("", this.getPanelPautasHierarquias(), true);

			paneProdutosHierarquias = new CollapsiblePane();
			paneProdutosHierarquias.setTitle("");
			paneProdutosHierarquias.setEmphasized(true);
			// CollapsiblePane.setCollapsed declares PropertyVetoException. Here it is rethrown as
			// UnicoException, which needs no throws clause, so a veto would end the getter with
			// that exception.
			try {
				paneProdutosHierarquias.setCollapsed(true);
			} catch (PropertyVetoException e) {
				throw new UnicoException("", e);
			}

			paneProdutosHierarquias.add(panelAgendamentos);

		}
		return paneProdutosHierarquias;
	}

	/**
	 * Nested product entry row with the same layout as getFormProduto but separate components, so
	 * the product tab and the pauta tab never share form state.
	 */
	public UnicoForm getFormPautaProduto() {
		if (formPautaProduto == null) {
			formPautaProduto = new UnicoForm();
			formPautaProduto.addFormComponente("", "", this.getEditPautaProduto(), 25, false, false);
			formPautaProduto.addFormComponente("", null, this.getEditPautaProduto().getTextDisplay(), 50, false, true);
			formPautaProduto.addFormComponente("", "", this.getEditComissaoPautaProduto(), 50, false, false);
			formPautaProduto.addFormComponente("", this.getBotaoOkPautaProduto(), 10, false);
		}
		return formPautaProduto;
	}

	/**
	 * Nested hierarchy entry row with the same layout as getFormHierarquia but its own combo and
	 * commission editor.
	 */
	public UnicoForm getFormPautaHierarquia() {
		if (formPautaHierarquia == null) {
			formPautaHierarquia = new UnicoForm();
			formPautaHierarquia.addFormComponente("", "", this.getComboPautaHierarquia(), 50, false, false, true);
			formPautaHierarquia.addFormComponente("", "", this.getEditComissaoPautaHierarquia(), 50, false, false, false);
			formPautaHierarquia.addFormComponente("", this.getBotaoOkPautaHierarquia(), 10, false);
		}
		return formPautaHierarquia;
	}

	private UnicoButton botaoIncluirProduto;

	/**
	 * Incluir adds nothing to the table. It clears the form and sets produtoAtual to null, so the
	 * next Ok creates and appends a new row instead of changing the last selected one.
	 */
	public UnicoButton getBotaoIncluirProduto() {
		if (botaoIncluirProduto == null) {
			botaoIncluirProduto = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirProduto.setNomeAcao("");
			botaoIncluirProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposProduto();
				}
			});
		}
		return botaoIncluirProduto;
	}

	private UnicoButton botaoIncluirHierarquia;

	/**
	 * Sets hierarquiaAtual to null and resets the combo to its default, so the next Ok appends a
	 * row.
	 */
	public UnicoButton getBotaoIncluirHierarquia() {
		if (botaoIncluirHierarquia == null) {
			botaoIncluirHierarquia = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirHierarquia.setNomeAcao("");
			botaoIncluirHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposHierarquia();
				}
			});
		}
		return botaoIncluirHierarquia;
	}

	private UnicoButton botaoIncluirFamilia;

	/**
	 * Sets familiaAtual to null, so the next Ok on the family form appends a row.
	 */
	public UnicoButton getBotaoIncluirFamilia() {
		if (botaoIncluirFamilia == null) {
			botaoIncluirFamilia = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirFamilia.setNomeAcao("");
			botaoIncluirFamilia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposFamilia();
				}
			});
		}
		return botaoIncluirFamilia;
	}

	private UnicoButton botaoIncluirPauta;

	/**
	 * Clearing the pauta also detaches and empties both nested tables and collapses the pane, so a
	 * new pauta starts without nested rows shown.
	 */
	public UnicoButton getBotaoIncluirPauta() {
		if (botaoIncluirPauta == null) {
			botaoIncluirPauta = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirPauta.setNomeAcao("");
			botaoIncluirPauta.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					limparCamposPauta();
				}
			});
		}
		return botaoIncluirPauta;
	}

	private UnicoButton botaoIncluirPautaProduto;

	/**
	 * Sets pautaProdutoAtual to null, so the next nested Ok appends to the list the nested product
	 * table currently holds.
	 */
	public UnicoButton getBotaoIncluirPautaProduto() {
		if (botaoIncluirPautaProduto == null) {
			botaoIncluirPautaProduto = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirPautaProduto.setNomeAcao("");
			botaoIncluirPautaProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposPautaProduto();
				}
			});
		}
		return botaoIncluirPautaProduto;
	}

	private UnicoButton botaoIncluirPautaHierarquia;

	/**
	 * Sets pautaHierarquiaAtual to null, so the next nested Ok appends to the nested hierarchy
	 * list.
	 */
	public UnicoButton getBotaoIncluirPautaHierarquia() {
		if (botaoIncluirPautaHierarquia == null) {
			botaoIncluirPautaHierarquia = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirPautaHierarquia.setNomeAcao("");
			botaoIncluirPautaHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposPautaHierarquia();
				}
			});
		}
		return botaoIncluirPautaHierarquia;
	}

	private UnicoButton botaoIncluirFaixaDesconto;

	/**
	 * Resets both percentages to zero and sets faixaDescontoAtual to null, so the next Ok appends
	 * a range.
	 */
	public UnicoButton getBotaoIncluirFaixaDesconto() {
		if (botaoIncluirFaixaDesconto == null) {
			botaoIncluirFaixaDesconto = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirFaixaDesconto.setNomeAcao("");
			botaoIncluirFaixaDesconto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposFaixaDesconto();
				}
			});
		}
		return botaoIncluirFaixaDesconto;
	}

	private UnicoButton botaoIncluirFaixaLucro;

	/**
	 * Resets both percentages to zero and sets faixaLucroAtual to null, so the next Ok appends a
	 * range.
	 */
	public UnicoButton getBotaoIncluirFaixaLucro() {
		if (botaoIncluirFaixaLucro == null) {
			botaoIncluirFaixaLucro = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluirFaixaLucro.setNomeAcao("");
			botaoIncluirFaixaLucro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					limparCamposFaixaLucro();
				}
			});
		}
		return botaoIncluirFaixaLucro;
	}

	private UnicoButton botaoAlterarProduto;

	/**
	 * Alterar does the same thing as clicking a product row: it reloads the current selection into
	 * the form.
	 */
	public UnicoButton getBotaoAlterarProduto() {
		if (botaoAlterarProduto == null) {
			botaoAlterarProduto = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarProduto.setNomeAcao("");
			botaoAlterarProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateProduto();
				}
			});
		}
		return botaoAlterarProduto;
	}

	private UnicoButton botaoAlterarHierarquia;

	/**
	 * Reloads the selected hierarchy row, the same as a click on the table.
	 */
	public UnicoButton getBotaoAlterarHierarquia() {
		if (botaoAlterarHierarquia == null) {
			botaoAlterarHierarquia = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarHierarquia.setNomeAcao("");
			botaoAlterarHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateHierarquia();
				}
			});
		}
		return botaoAlterarHierarquia;
	}

	private UnicoButton botaoAlterarFamilia;

	public UnicoButton getBotaoAlterarFamilia() {
		if (botaoAlterarFamilia == null) {
			botaoAlterarFamilia = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarFamilia.setNomeAcao("");
			botaoAlterarFamilia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFamilia();
				}
			});
		}
		return botaoAlterarFamilia;
	}

	private UnicoButton botaoAlterarPauta;

	/**
	 * Reloads the selected pauta and also rebinds the nested tables to that pauta's lists.
	 */
	public UnicoButton getBotaoAlterarPauta() {
		if (botaoAlterarPauta == null) {
			botaoAlterarPauta = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarPauta.setNomeAcao("");
			botaoAlterarPauta.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updatePauta();
				}
			});
		}
		return botaoAlterarPauta;
	}

	private UnicoButton botaoAlterarPautaProduto;

	public UnicoButton getBotaoAlterarPautaProduto() {
		if (botaoAlterarPautaProduto == null) {
			botaoAlterarPautaProduto = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarPautaProduto.setNomeAcao("");
			botaoAlterarPautaProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updatePautaProduto();
				}
			});
		}
		return botaoAlterarPautaProduto;
	}

	private UnicoButton botaoAlterarPautaHierarquia;

	public UnicoButton getBotaoAlterarPautaHierarquia() {
		if (botaoAlterarPautaHierarquia == null) {
			botaoAlterarPautaHierarquia = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarPautaHierarquia.setNomeAcao("");
			botaoAlterarPautaHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updatePautaHierarquia();
				}
			});
		}
		return botaoAlterarPautaHierarquia;
	}

	private UnicoButton botaoAlterarFaixaDesconto;

	/**
	 * Reloads the selected discount range into the form.
	 */
	public UnicoButton getBotaoAlterarFaixaDesconto() {
		if (botaoAlterarFaixaDesconto == null) {
			botaoAlterarFaixaDesconto = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarFaixaDesconto.setNomeAcao("");
			botaoAlterarFaixaDesconto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFaixaDesconto();
				}
			});
		}
		return botaoAlterarFaixaDesconto;
	}

	private UnicoButton botaoAlterarFaixaLucro;

	public UnicoButton getBotaoAlterarFaixaLucro() {
		if (botaoAlterarFaixaLucro == null) {
			botaoAlterarFaixaLucro = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarFaixaLucro.setNomeAcao("");
			botaoAlterarFaixaLucro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFaixaLucro();
				}
			});
		}
		return botaoAlterarFaixaLucro;
	}

	private UnicoButton botaoExcluirProduto;

	/**
	 * Removes the selected row from the table's list, refreshes the table and clears the form.
	 * Clearing also sets produtoAtual to null, so a later Ok cannot write into the removed object,
	 * even when that object was the one being edited.
	 */
	public UnicoButton getBotaoExcluirProduto() {
		if (botaoExcluirProduto == null) {
			botaoExcluirProduto = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirProduto.setNomeAcao("");
			botaoExcluirProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableProdutos().getSelectedRow() > -1) {
						// Removal goes by object reference, not by row index, so sorting does not
						// change which row goes.
						getTableProdutos().getModelo().getFonteDados().remove(getTableProdutos().getObjetoSelecionadoSortable());
						getTableProdutos().getModelo().fireTableDataChanged();
						limparCamposProduto();
					}
				}
			});
		}
		return botaoExcluirProduto;
	}

	private UnicoButton botaoExcluirHierarquia;

	public UnicoButton getBotaoExcluirHierarquia() {
		if (botaoExcluirHierarquia == null) {
			botaoExcluirHierarquia = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirHierarquia.setNomeAcao("");
			botaoExcluirHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableHierarquias().getSelectedRow() > -1) {
						getTableHierarquias().getModelo().getFonteDados().remove(getTableHierarquias().getObjetoSelecionadoSortable());
						getTableHierarquias().getModelo().fireTableDataChanged();
						limparCamposHierarquia();
					}
				}
			});
		}
		return botaoExcluirHierarquia;
	}

	private UnicoButton botaoExcluirFamilia;

	public UnicoButton getBotaoExcluirFamilia() {
		if (botaoExcluirFamilia == null) {
			botaoExcluirFamilia = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirFamilia.setNomeAcao("");
			botaoExcluirFamilia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableFamilias().getSelectedRow() > -1) {
						getTableFamilias().getModelo().getFonteDados().remove(getTableFamilias().getObjetoSelecionadoSortable());
						getTableFamilias().getModelo().fireTableDataChanged();
						limparCamposFamilia();
					}
				}
			});
		}
		return botaoExcluirFamilia;
	}

	private UnicoButton botaoExcluirPauta;

	/**
	 * Removing a pauta drops it, with the nested lists it holds, from the pauta table.
	 * limparCamposPauta then detaches the nested tables from those lists.
	 */
	public UnicoButton getBotaoExcluirPauta() {
		if (botaoExcluirPauta == null) {
			botaoExcluirPauta = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirPauta.setNomeAcao("");
			botaoExcluirPauta.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTablePautas().getSelectedRow() > -1) {
						getTablePautas().getModelo().getFonteDados().remove(getTablePautas().getObjetoSelecionadoSortable());
						getTablePautas().getModelo().fireTableDataChanged();
						limparCamposPauta();
					}
				}
			});
		}
		return botaoExcluirPauta;
	}

	private UnicoButton botaoExcluirPautaProduto;

	public UnicoButton getBotaoExcluirPautaProduto() {
		if (botaoExcluirPautaProduto == null) {
			botaoExcluirPautaProduto = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirPautaProduto.setNomeAcao("");
			botaoExcluirPautaProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Removes from whatever list the nested product table holds, which is the
					// selected pauta's list after updatePauta.
					if (getTablePautasProdutos().getSelectedRow() > -1) {
						getTablePautasProdutos().getModelo().getFonteDados().remove(getTablePautasProdutos().getObjetoSelecionadoSortable());
						getTablePautasProdutos().getModelo().fireTableDataChanged();
						limparCamposPautaProduto();
					}
				}
			});
		}
		return botaoExcluirPautaProduto;
	}

	private UnicoButton botaoExcluirPautaHierarquia;

	public UnicoButton getBotaoExcluirPautaHierarquia() {
		if (botaoExcluirPautaHierarquia == null) {
			botaoExcluirPautaHierarquia = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirPautaHierarquia.setNomeAcao("");
			botaoExcluirPautaHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTablePautasHierarquias().getSelectedRow() > -1) {
						getTablePautasHierarquias().getModelo().getFonteDados().remove(getTablePautasHierarquias().getObjetoSelecionadoSortable());
						getTablePautasHierarquias().getModelo().fireTableDataChanged();
						limparCamposPautaHierarquia();
					}
				}
			});
		}
		return botaoExcluirPautaHierarquia;
	}

	private UnicoButton botaoExcluirFaixaDesconto;

	public UnicoButton getBotaoExcluirFaixaDesconto() {
		if (botaoExcluirFaixaDesconto == null) {
			botaoExcluirFaixaDesconto = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirFaixaDesconto.setNomeAcao("");
			botaoExcluirFaixaDesconto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Range rows are removed the same way. No other row is renumbered or adjusted.
					if (getTableFaixasDesconto().getSelectedRow() > -1) {
						getTableFaixasDesconto().getModelo().getFonteDados().remove(getTableFaixasDesconto().getObjetoSelecionadoSortable());
						getTableFaixasDesconto().getModelo().fireTableDataChanged();
						limparCamposFaixaDesconto();
					}
				}
			});
		}
		return botaoExcluirFaixaDesconto;
	}

	private UnicoButton botaoExcluirFaixaLucro;

	public UnicoButton getBotaoExcluirFaixaLucro() {
		if (botaoExcluirFaixaLucro == null) {
			botaoExcluirFaixaLucro = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirFaixaLucro.setNomeAcao("");
			botaoExcluirFaixaLucro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableFaixasLucro().getSelectedRow() > -1) {
						getTableFaixasLucro().getModelo().getFonteDados().remove(getTableFaixasLucro().getObjetoSelecionadoSortable());
						getTableFaixasLucro().getModelo().fireTableDataChanged();
						limparCamposFaixaLucro();
					}
				}
			});
		}
		return botaoExcluirFaixaLucro;
	}

	private UnicoPromptTextFieldProduto editProduto;

	/**
	 * Product prompt for the product tab, built with TipoRegistroProduto.PRODUTO and two true
	 * flags.
	 */
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, true);
			// Validation on save is turned off for this helper field. limparCamposProduto resets
			// it to 0L, so it is usually empty whenever the whole form is saved.
			editProduto.setValidaComponenteAoGravar(false);
		}

		return editProduto;
	}

	private UnicoHierarquiaComponente comboHierarquia;

	/**
	 * The numeric argument and the RN instance are passed as given. comboPautaHierarquia is built
	 * with exactly the same arguments but is a separate instance.
	 */
	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN.getInstance());
		}
		return comboHierarquia;
	}

	private UnicoHierarquiaComponente comboFamilia;

	public UnicoHierarquiaComponente getComboFamilia() {
		if (comboFamilia == null) {
			// Same component class as the hierarchy combo, backed by FamiliaProdutoRN and a
			// different numeric argument.
			comboFamilia = new UnicoHierarquiaComponente("", 1336, FamiliaProdutoRN.getInstance());
		}
		return comboFamilia;
	}

	private UnicoComboBoxPautaPreco comboPauta;

	public UnicoComboBoxPautaPreco getComboPauta() {
		if (comboPauta == null) {
			comboPauta = new UnicoComboBoxPautaPreco();
			// Starts with no selection. confirmaPauta rejects a null value, and limparCamposPauta
			// puts the combo back to null.
			comboPauta.setSelectedItem(null);
		}
		return comboPauta;
	}

	private UnicoPromptTextFieldProduto editPautaProduto;

	public UnicoPromptTextFieldProduto getEditPautaProduto() {
		if (editPautaProduto == null) {
			// Separate instance from editProduto with identical settings, so editing a nested
			// pauta product does not disturb the product tab.
			editPautaProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, true);
			editPautaProduto.setValidaComponenteAoGravar(false);
		}

		return editPautaProduto;
	}

	private UnicoHierarquiaComponente comboPautaHierarquia;

	public UnicoHierarquiaComponente getComboPautaHierarquia() {
		if (comboPautaHierarquia == null) {
			comboPautaHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN.getInstance());
		}
		return comboPautaHierarquia;
	}

	/**
	 * These commission editor getters are lazy in the same way. Each one backs a single entry form
	 * and its update and confirma pair.
	 */
	public UnicoComissaoComponente getEditComissaoProduto() {
		if (editComissaoProduto == null) {
			editComissaoProduto = new UnicoComissaoComponente(false);
		}
		return editComissaoProduto;
	}

	public UnicoComissaoComponente getEditComissaoHierarquia() {
		if (editComissaoHierarquia == null) {
			editComissaoHierarquia = new UnicoComissaoComponente(false);
		}
		return editComissaoHierarquia;
	}

	public UnicoComissaoComponente getEditComissaoFamilia() {
		if (editComissaoFamilia == null) {
			editComissaoFamilia = new UnicoComissaoComponente(false);
		}
		return editComissaoFamilia;
	}

	public UnicoComissaoComponente getEditComissaoPauta() {
		if (editComissaoPauta == null) {
			editComissaoPauta = new UnicoComissaoComponente(false);
		}
		return editComissaoPauta;
	}

	public UnicoComissaoComponente getEditComissaoPautaProduto() {
		if (editComissaoPautaProduto == null) {
			editComissaoPautaProduto = new UnicoComissaoComponente(false);
		}
		return editComissaoPautaProduto;
	}

	public UnicoComissaoComponente getEditComissaoPautaHierarquia() {
		if (editComissaoPautaHierarquia == null) {
			editComissaoPautaHierarquia = new UnicoComissaoComponente(false);
		}
		return editComissaoPautaHierarquia;
	}

	/**
	 * A null value makes the next confirmaProduto create and append a row. A non-null value makes
	 * it write into that object in place.
	 */
	private TipoComissaoProduto produtoAtual = null; // usado apenas como campo
	// auxiliar nas rotinas
	// da interface.

	private void limparCamposProduto() {
		// Sets produtoAtual to null first, so the product tab returns to "new row" mode whatever
		// happens to the fields afterwards.
		produtoAtual = null;
		// The product prompt is cleared with the id 0L rather than null.
		this.getEditProduto().setValor(0L);
		this.getEditComissaoProduto().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getEditProduto() );
	}

	private TipoComissaoHierarquia hierarquiaAtual = null; // usado apenas como
	// campo auxiliar
	// nas rotinas da
	// interface.

	private void limparCamposHierarquia() {
		hierarquiaAtual = null;
		// The combo goes back to its own default instead of being set to null.
		this.getComboHierarquia().aplicaValorDefault();
		this.getEditComissaoHierarquia().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getComboHierarquia() );
	}

	private TipoComissaoFamilia familiaAtual = null; // usado apenas como campo
	// auxiliar nas rotinas
	// da interface.

	private void limparCamposFamilia() {
		familiaAtual = null;
		this.getComboFamilia().aplicaValorDefault();
		this.getEditComissaoFamilia().limparCampos();
		UtilDesktop.setFocoNoComponente(this.getComboFamilia());
	}

	private TipoComissaoPauta pautaAtual = null; // usado apenas como campo
	// auxiliar nas rotinas
	// da interface.

	private void limparCamposPauta() {
		// Besides the pauta fields, this detaches both nested tables (data source null), refreshes
		// them, clears the title and collapses the pane. The previously selected pauta keeps its
		// own lists because only the tables are detached.
		pautaAtual = null;
		this.getComboPauta().setSelectedItem(null);
		// After this, the nested tables show no rows until updatePauta binds them to a pauta
		// again.
		this.getTablePautasProdutos().setFonteDados(null);
		this.getTablePautasHierarquias().setFonteDados(null);
		this.getTablePautasProdutos().fireTableDataChanged();
		this.getTablePautasHierarquias().fireTableDataChanged();
		this.getEditComissaoPauta().limparCampos();
		this.getFormPauta().setTitulo("");
		try {
			// Collapsing can throw PropertyVetoException, which is wrapped in UnicoException as in
			// getPaneProdutosHierarquias.
			this.getPaneProdutosHierarquias().setCollapsed(true);
		} catch (PropertyVetoException e) {
			throw new UnicoException("", e);
		}

		UtilDesktop.setFocoNoComponente( this.getComboPauta() );
	}

	private TipoComissaoPautaProduto pautaProdutoAtual = null; // usado apenas
	// como campo
	// auxiliar
	// nas rotinas
	// da
	// interface.

	private void limparCamposPautaProduto() {
		// Resets nested product mode to "new row" but leaves the nested table bound to the current
		// pauta's list.
		pautaProdutoAtual = null;
		this.getEditPautaProduto().setValor(0L);
		this.getEditComissaoPautaProduto().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getEditPautaProduto() );
	}

	private TipoComissaoPautaHierarquia pautaHierarquiaAtual = null; // usado
	// apenas
	// como campo
	// auxiliar
	// nas rotinas
	// da
	// interface.

	private void limparCamposPautaHierarquia() {
		// Resets nested hierarchy mode to "new row" and puts the combo back to its default.
		pautaHierarquiaAtual = null;
		this.getComboPautaHierarquia().aplicaValorDefault();
		this.getEditComissaoPautaHierarquia().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getComboPautaHierarquia() );
	}

	private void limparCamposFaixaDesconto() {
		// Both percentages go back to BigDecimal.ZERO rather than null, so a range confirmed right
		// after a clear has 0 to 0 bounds.
		faixaDescontoAtual = null;
		this.getEditPercentualFaixaDescontoInicial().setValor(BigDecimal.ZERO);
		this.getEditPercentualFaixaDescontoFinal().setValor(BigDecimal.ZERO);
		this.getEditComissaoFaixaDesconto().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getEditPercentualFaixaDescontoInicial() );
	}

	private void limparCamposFaixaLucro() {
		// Profit range counterpart of limparCamposFaixaDesconto, also resetting both bounds to
		// zero.
		faixaLucroAtual = null;
		this.getEditPercentualFaixaLucroInicial().setValor(BigDecimal.ZERO);
		this.getEditPercentualFaixaLucroFinal().setValor(BigDecimal.ZERO);
		this.getEditComissaoFaixaLucro().limparCampos();
		UtilDesktop.setFocoNoComponente( this.getEditPercentualFaixaLucroInicial() );
	}

	private UnicoButton botaoOkProduto;

	/**
	 * Every Ok handler catches UnicoMensagemUsuarioException and passes it to
	 * UnicoTratamentoExcecao.tratarErro. Because the confirma methods throw before they change any
	 * row, a rejected Ok leaves both the table and the typed values as they were, for the user to
	 * correct.
	 */
	public UnicoButton getBotaoOkProduto() {
		if (botaoOkProduto == null) {
			botaoOkProduto = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A successful confirmaProduto ends by clearing the form. A failed one returns
					// here through the catch with nothing cleared.
					try {
						confirmaProduto();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});

		}

		return botaoOkProduto;
	}

	private UnicoButton botaoOkHierarquia;

	/**
	 * The hierarchy Ok can fail for an empty combo, an unknown id or a duplicate id in a new row.
	 */
	public UnicoButton getBotaoOkHierarquia() {
		if (botaoOkHierarquia == null) {
			botaoOkHierarquia = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaHierarquia();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});

		}

		return botaoOkHierarquia;
	}

	private UnicoButton botaoOkFamilia;

	public UnicoButton getBotaoOkFamilia() {
		if (botaoOkFamilia == null) {
			botaoOkFamilia = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkFamilia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaFamilia();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkFamilia;
	}

	private UnicoButton botaoOkPauta;

	/**
	 * The pauta Ok can fail for a missing or negative pauta or a duplicate in a new row.
	 */
	public UnicoButton getBotaoOkPauta() {
		if (botaoOkPauta == null) {
			botaoOkPauta = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkPauta.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaPauta();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkPauta;
	}

	private UnicoButton botaoOkPautaProduto;

	public UnicoButton getBotaoOkPautaProduto() {
		if (botaoOkPautaProduto == null) {
			botaoOkPautaProduto = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkPautaProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaPautaProduto();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkPautaProduto;
	}

	private UnicoButton botaoOkPautaHierarquia;

	public UnicoButton getBotaoOkPautaHierarquia() {
		if (botaoOkPautaHierarquia == null) {
			botaoOkPautaHierarquia = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkPautaHierarquia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaPautaHierarquia();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkPautaHierarquia;
	}

	/**
	 * Validates the chosen product, then either creates a new TipoComissaoProduto (new mode) or
	 * reuses produtoAtual (edit mode). It copies the product data and the four commission values
	 * into it, appends it only when new, refreshes the table and clears the form.
	 */
	private void confirmaProduto() throws UnicoMensagemUsuarioException {

		Produto produto;
		// An empty prompt is rejected before anything changes, so produtoAtual and the table stay
		// as they were.
		if ((produto = this.getEditProduto().getValor()) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		// True means produtoAtual is a row already in the list and will be changed in place.
		Boolean alterandoObjeto = true;
		if (produtoAtual == null) {
			alterandoObjeto = false;
			// alterandoObjeto has just been set to false, so the flag is 0 and a single row with
			// the same product id counts as a duplicate. For example, adding product 7 when 7 is
			// already listed is refused. In edit mode this check is skipped entirely.
			if (isRegistroDuplicado(this.getTableProdutos().getFonteDados(), produto.getId(), "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			produtoAtual = new TipoComissaoProduto();
		}

		// Id, code and name are copied onto the row, so the table can show them without looking
		// the product up again.
		produtoAtual.setIdProduto(produto.getId());
		produtoAtual.setCodigoProduto(produto.getCodigo());
		produtoAtual.setNomeProduto(produto.getNome());
		produtoAtual.setComissao(this.getEditComissaoProduto().getEditComissao().getValor());
		produtoAtual.setComissaoAVista(this.getEditComissaoProduto().getEditComissaoAVista().getValor());
		produtoAtual.setComissaoAPrazo(this.getEditComissaoProduto().getEditComissaoAPrazo().getValor());
		produtoAtual.setComissaoQuitacao(this.getEditComissaoProduto().getEditComissaoQuitacao().getValor());

		// A new row is appended here. An edited row is already in the list and only needs the
		// refresh below.
		if (!alterandoObjeto) {
			this.getTableProdutos().getModelo().getFonteDados().add(produtoAtual);
		}

		// The refresh runs in both modes, so edited values repaint too.
		this.getTableProdutos().getModelo().fireTableDataChanged();

		limparCamposProduto();
	}

	/**
	 * Hierarchy counterpart of confirmaProduto with two checks: the combo must have a value, and
	 * HierarquiaGrupoProdutoRN.buscarPorId must find it. A stale id rejected by the lookup gives
	 * the same user message path as an empty combo.
	 */
	private void confirmaHierarquia() throws UnicoMensagemUsuarioException {

		Long idHierarquia;
		if ((idHierarquia = this.getComboHierarquia().getValor()) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		HierarquiaGrupoProduto hierarquia;
		// The loaded entity is the source of the id, code and name copied onto the row below.
		if ((hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia)) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		Boolean alterandoObjeto = true;
		if (hierarquiaAtual == null) {
			alterandoObjeto = false;
			// As with products, a new row is refused when the hierarchy id is already listed, with
			// the flag 0.
			if (isRegistroDuplicado(this.getTableHierarquias().getFonteDados(), hierarquia.getId(), "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			hierarquiaAtual = new TipoComissaoHierarquia();
		}

		hierarquiaAtual.setIdHierarquia(hierarquia.getId());
		hierarquiaAtual.setCodigoHierarquia(hierarquia.getCodigo());
		hierarquiaAtual.setNomeHierarquia(hierarquia.getNome());
		hierarquiaAtual.setComissao(this.getEditComissaoHierarquia().getEditComissao().getValor());
		hierarquiaAtual.setComissaoAVista(this.getEditComissaoHierarquia().getEditComissaoAVista().getValor());
		hierarquiaAtual.setComissaoAPrazo(this.getEditComissaoHierarquia().getEditComissaoAPrazo().getValor());
		hierarquiaAtual.setComissaoQuitacao(this.getEditComissaoHierarquia().getEditComissaoQuitacao().getValor());

		if (!alterandoObjeto) {
			this.getTableHierarquias().getModelo().getFonteDados().add(hierarquiaAtual);
		}

		this.getTableHierarquias().getModelo().fireTableDataChanged();

		limparCamposHierarquia();
	}

	/**
	 * Family counterpart of confirmaHierarquia, loading the family through FamiliaProdutoRN before
	 * copying its id, code and name.
	 */
	private void confirmaFamilia() throws UnicoMensagemUsuarioException {

		Long idFamilia;
		if ((idFamilia = this.getComboFamilia().getValor()) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		FamiliaProduto familia;
		if ((familia = FamiliaProdutoRN.getInstance().buscarPorId(idFamilia)) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		Boolean alterandoObjeto = true;
		if (familiaAtual == null) {
			alterandoObjeto = false;
			if (isRegistroDuplicado(this.getTableFamilias().getFonteDados(), familia.getId(), "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			familiaAtual = new TipoComissaoFamilia();
		}

		familiaAtual.setIdFamilia(familia.getId());
		familiaAtual.setCodigoFamilia(familia.getCodigo());
		familiaAtual.setNomeFamilia(familia.getNome());
		familiaAtual.setComissao(this.getEditComissaoFamilia().getEditComissao().getValor());
		familiaAtual.setComissaoAVista(this.getEditComissaoFamilia().getEditComissaoAVista().getValor());
		familiaAtual.setComissaoAPrazo(this.getEditComissaoFamilia().getEditComissaoAPrazo().getValor());
		familiaAtual.setComissaoQuitacao(this.getEditComissaoFamilia().getEditComissaoQuitacao().getValor());

		if (!alterandoObjeto) {
			this.getTableFamilias().getModelo().getFonteDados().add(familiaAtual);
		}

		this.getTableFamilias().getModelo().fireTableDataChanged();

		limparCamposFamilia();
	}

	/**
	 * Validates the selected pauta number, fills a new or kept TipoComissaoPauta with its
	 * description, commissions and the two nested lists, appends it only when new, and clears the
	 * form. A negative number such as -1 is rejected like an empty combo.
	 */
	private void confirmaPauta() throws UnicoMensagemUsuarioException {

		Long pauta;
		if ((pauta = this.getComboPauta().getValor()) == null || pauta < 0) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		Boolean alterandoObjeto = true;
		if (pautaAtual == null) {
			alterandoObjeto = false;
			// The duplicate check compares the pauta number itself, not an entity id, since pauta
			// rows store the number through setPauta.
			if (isRegistroDuplicado(this.getTablePautas().getFonteDados(), pauta, "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			pautaAtual = new TipoComissaoPauta();
		}

		pautaAtual.setPauta(pauta);

		// With PAUTA_PRECO_CADASTRO active the description comes from PautaPrecoRN. Otherwise it
		// comes from PautaPreco with the current session from Contexto.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			pautaAtual.setDescricaoPauta(PautaPrecoRN.getInstance().getDescricaoPauta(pauta));
		} else {
			pautaAtual.setDescricaoPauta(PautaPreco.getInstance().getDescricaoPautaPreco(Contexto.getInstance().getSessao(), pauta));
		}
		pautaAtual.setComissao(this.getEditComissaoPauta().getEditComissao().getValor());
		pautaAtual.setComissaoAVista(this.getEditComissaoPauta().getEditComissaoAVista().getValor());
		pautaAtual.setComissaoAPrazo(this.getEditComissaoPauta().getEditComissaoAPrazo().getValor());
		pautaAtual.setComissaoQuitacao(this.getEditComissaoPauta().getEditComissaoQuitacao().getValor());
		// The nested tables' current lists become the pauta's lists. For an edited pauta these are
		// the lists updatePauta bound from it. For a new pauta they are whatever the tables hold
		// after the last clear.
		pautaAtual.setProdutos(this.getTablePautasProdutos().getFonteDados());
		pautaAtual.setHierarquias(this.getTablePautasHierarquias().getFonteDados());

		if (!alterandoObjeto) {
			this.getTablePautas().getModelo().getFonteDados().add(pautaAtual);
		}

		this.getTablePautas().getModelo().fireTableDataChanged();

		// limparCamposPauta detaches the nested tables right after the lists were stored, so later
		// nested edits do not reach this pauta until it is selected again.
		limparCamposPauta();
	}

	/**
	 * Nested product counterpart of confirmaProduto. The duplicate check and the append both use
	 * the list the nested product table currently holds.
	 */
	private void confirmaPautaProduto() throws UnicoMensagemUsuarioException {

		Produto produto;
		if ((produto = this.getEditPautaProduto().getValor()) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		Boolean alterandoObjeto = true;
		if (pautaProdutoAtual == null) {
			alterandoObjeto = false;
			if (isRegistroDuplicado(this.getTablePautasProdutos().getFonteDados(), produto.getId(), "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			pautaProdutoAtual = new TipoComissaoPautaProduto();
		}

		pautaProdutoAtual.setIdProduto(produto.getId());
		pautaProdutoAtual.setCodigoProduto(produto.getCodigo());
		pautaProdutoAtual.setNomeProduto(produto.getNome());
		pautaProdutoAtual.setComissao(this.getEditComissaoPautaProduto().getEditComissao().getValor());
		pautaProdutoAtual.setComissaoAVista(this.getEditComissaoPautaProduto().getEditComissaoAVista().getValor());
		pautaProdutoAtual.setComissaoAPrazo(this.getEditComissaoPautaProduto().getEditComissaoAPrazo().getValor());
		pautaProdutoAtual.setComissaoQuitacao(this.getEditComissaoPautaProduto().getEditComissaoQuitacao().getValor());

		if (!alterandoObjeto) {
			this.getTablePautasProdutos().getModelo().getFonteDados().add(pautaProdutoAtual);
		}

		this.getTablePautasProdutos().getModelo().fireTableDataChanged();

		limparCamposPautaProduto();
	}

	/**
	 * Nested hierarchy counterpart of confirmaHierarquia, working on the nested hierarchy table's
	 * current list.
	 */
	private void confirmaPautaHierarquia() throws UnicoMensagemUsuarioException {

		Long idHierarquia;
		if ((idHierarquia = this.getComboPautaHierarquia().getValor()) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		HierarquiaGrupoProduto hierarquia;
		if ((hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia)) == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		Boolean alterandoObjeto = true;
		if (pautaHierarquiaAtual == null) {
			alterandoObjeto = false;
			if (isRegistroDuplicado(this.getTablePautasHierarquias().getFonteDados(), hierarquia.getId(), "", (alterandoObjeto ? 1 : 0))) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			pautaHierarquiaAtual = new TipoComissaoPautaHierarquia();
		}

		pautaHierarquiaAtual.setIdHierarquia(hierarquia.getId());
		pautaHierarquiaAtual.setCodigoHierarquia(hierarquia.getCodigo());
		pautaHierarquiaAtual.setNomeHierarquia(hierarquia.getNome());
		pautaHierarquiaAtual.setComissao(this.getEditComissaoPautaHierarquia().getEditComissao().getValor());
		pautaHierarquiaAtual.setComissaoAVista(this.getEditComissaoPautaHierarquia().getEditComissaoAVista().getValor());
		pautaHierarquiaAtual.setComissaoAPrazo(this.getEditComissaoPautaHierarquia().getEditComissaoAPrazo().getValor());
		pautaHierarquiaAtual.setComissaoQuitacao(this.getEditComissaoPautaHierarquia().getEditComissaoQuitacao().getValor());

		if (!alterandoObjeto) {
			this.getTablePautasHierarquias().getModelo().getFonteDados().add(pautaHierarquiaAtual);
		}

		this.getTablePautasHierarquias().getModelo().fireTableDataChanged();

		limparCamposPautaHierarquia();
	}

	/**
	 * No emptiness, order or duplicate test runs here. The two percentages and four commission
	 * values are copied as read, so overlapping or reversed ranges are accepted.
	 */
	private void confirmaFaixaDesconto() throws UnicoMensagemUsuarioException {

		// The flag becomes false only when a new range object is created, and false is what
		// triggers the append below. For example, after Incluir, faixaDescontoAtual is null, the
		// flag is false and the range is appended. After a row click the flag stays true and the
		// row changes in place.
		Boolean incluindoObjeto = true;
		if (faixaDescontoAtual == null) {
			incluindoObjeto = false;
			faixaDescontoAtual = new TipoComissaoFaixaDesconto();
		}

		faixaDescontoAtual.setPercentualInicial(this.getEditPercentualFaixaDescontoInicial().getValor());
		faixaDescontoAtual.setPercentualFinal(this.getEditPercentualFaixaDescontoFinal().getValor());
		faixaDescontoAtual.setComissao(this.getEditComissaoFaixaDesconto().getEditComissao().getValor());
		faixaDescontoAtual.setComissaoAVista(this.getEditComissaoFaixaDesconto().getEditComissaoAVista().getValor());
		faixaDescontoAtual.setComissaoAPrazo(this.getEditComissaoFaixaDesconto().getEditComissaoAPrazo().getValor());
		faixaDescontoAtual.setComissaoQuitacao(this.getEditComissaoFaixaDesconto().getEditComissaoQuitacao().getValor());

		if (!incluindoObjeto) {
			this.getTableFaixasDesconto().getModelo().getFonteDados().add(faixaDescontoAtual);
		}

		this.getTableFaixasDesconto().getModelo().fireTableDataChanged();

		limparCamposFaixaDesconto();
	}

	/**
	 * Profit range counterpart of confirmaFaixaDesconto, with the same flag logic and no
	 * validation.
	 */
	private void confirmaFaixaLucro() throws UnicoMensagemUsuarioException {

		Boolean incluindoObjeto = true;
		if (faixaLucroAtual == null) {
			incluindoObjeto = false;
			faixaLucroAtual = new TipoComissaoFaixaLucro();
		}

		faixaLucroAtual.setPercentualInicial(this.getEditPercentualFaixaLucroInicial().getValor());
		faixaLucroAtual.setPercentualFinal(this.getEditPercentualFaixaLucroFinal().getValor());
		faixaLucroAtual.setComissao(this.getEditComissaoFaixaLucro().getEditComissao().getValor());
		faixaLucroAtual.setComissaoAVista(this.getEditComissaoFaixaLucro().getEditComissaoAVista().getValor());
		faixaLucroAtual.setComissaoAPrazo(this.getEditComissaoFaixaLucro().getEditComissaoAPrazo().getValor());
		faixaLucroAtual.setComissaoQuitacao(this.getEditComissaoFaixaLucro().getEditComissaoQuitacao().getValor());

		if (!incluindoObjeto) {
			this.getTableFaixasLucro().getModelo().getFonteDados().add(faixaLucroAtual);
		}

		this.getTableFaixasLucro().getModelo().fireTableDataChanged();

		limparCamposFaixaLucro();
	}

	/*******************************************************************
	 * Verifica se existe na coleção da tabela um registro com o mesmo valor no campo informado. Com flagIncluindo 0
	 * basta um registro; com flagIncluindo 1 é preciso localizar mais de 1 registro.
	 * 
	 * @return true Se existir um campo com o mesmo valor do atributo.
	 */
	private boolean isRegistroDuplicado(List<? extends AbstractPojo> lista, Object valor, String nomeCampo, int flagIncluindo) {
		// Counts the rows whose field, read by name through BeanUtil.get, equals valor, and stops
		// as soon as the count passes the threshold. With flag 0 the first match returns true.
		// With flag 1 a second match is needed, so a row that matches only itself is not counted.
		// For example, ids 5, 7, 7 and valor 7 give true at the third row with flag 1 and at the
		// second row with flag 0.
		int counter = 0;
		for (AbstractPojo abstractPojo : lista) {
			// The value is read by property name with no arguments (an empty Object array) and
			// compared with equals, so the Long ids passed by the callers compare by value.
			Object object = BeanUtil.get(abstractPojo, nomeCampo, new Object[0]);

			if (object.equals(valor))
				counter++;

			// && binds tighter than ||, so this reads as (flag 0 and at least one match) or (flag
			// 1 and at least two matches). Any other flag never returns true.
			if (flagIncluindo == 0 && counter > 0 || flagIncluindo == 1 && counter > 1) {
				return true;
			}
		}
		// An empty list, or one with too few matches, gives false, so the caller proceeds.
		return false;
	}

	/**
	 * Discount range tab: the range entry form above the table with its buttons.
	 */
	public UnicoFormPanel<?> getPanelFaixasDesconto() {
		if (panelFaixasDesconto == null) {
			panelFaixasDesconto = new UnicoFormPanel<>();
			panelFaixasDesconto.setTitulo("");
			panelFaixasDesconto.add("", this.getFormFaixaDesconto(), true);
			panelFaixasDesconto.add("", this.getPanelEditarFaixasDesconto(), false);
		}

		return panelFaixasDesconto;
	}

	/**
	 * Profit range tab, laid out like the discount range tab.
	 */
	public UnicoFormPanel<?> getPanelFaixasLucro() {
		if (panelFaixasLucro == null) {
			panelFaixasLucro = new UnicoFormPanel<>();
			panelFaixasLucro.setTitulo("");
			panelFaixasLucro.add("", this.getFormFaixaLucro(), true);
			panelFaixasLucro.add("", this.getPanelEditarFaixasLucro(), false);
		}

		return panelFaixasLucro;
	}

	/**
	 * Two percentage fields (width 15 each, the final one with the last flag true), the commission
	 * editor (50) and the Ok button (10, added with true).
	 */
	public UnicoForm getFormFaixaDesconto() {
		if (formFaixaDesconto == null) {
			formFaixaDesconto = new UnicoForm();
			formFaixaDesconto.addFormComponente("", "", this.getEditPercentualFaixaDescontoInicial(), 15, false, false, false);
			formFaixaDesconto.addFormComponente("", "", this.getEditPercentualFaixaDescontoFinal(), 15, false, false, true);
			formFaixaDesconto.addFormComponente("", "", this.getEditComissaoFaixaDesconto(), 50, false, false, false);
			formFaixaDesconto.addFormComponente("", this.getBotaoOkFaixaDesconto(), 10, true);
		}

		return formFaixaDesconto;
	}

	/**
	 * Same layout as the discount range form, using the profit range fields and Ok button.
	 */
	public UnicoForm getFormFaixaLucro() {
		if (formFaixaLucro == null) {
			formFaixaLucro = new UnicoForm();
			formFaixaLucro.addFormComponente("", "", this.getEditPercentualFaixaLucroInicial(), 15, false, false, false);
			formFaixaLucro.addFormComponente("", "", this.getEditPercentualFaixaLucroFinal(), 15, false, false, true);
			formFaixaLucro.addFormComponente("", "", this.getEditComissaoFaixaLucro(), 50, false, false, false);
			formFaixaLucro.addFormComponente("", this.getBotaoOkFaixaLucro(), 10, true);
		}

		return formFaixaLucro;
	}

	public UnicoNumberField getEditPercentualFaixaDescontoInicial() {
		if (editPercentualFaixaDescontoInicial == null) {
			editPercentualFaixaDescontoInicial = new UnicoNumberField("", "");
		}
		return editPercentualFaixaDescontoInicial;
	}

	/**
	 * Backed by the field editValorFaixaDescontoFinal. The other three percentage getters use
	 * fields named after themselves.
	 */
	public UnicoNumberField getEditPercentualFaixaDescontoFinal() {
		if (editValorFaixaDescontoFinal == null) {
			editValorFaixaDescontoFinal = new UnicoNumberField("", "");
		}
		return editValorFaixaDescontoFinal;
	}

	public UnicoNumberField getEditPercentualFaixaLucroInicial() {
		if (editPercentualFaixaLucroInicial == null) {
			editPercentualFaixaLucroInicial = new UnicoNumberField("", "");
		}
		return editPercentualFaixaLucroInicial;
	}

	public UnicoNumberField getEditPercentualFaixaLucroFinal() {
		if (editPercentualFaixaLucroFinal == null) {
			editPercentualFaixaLucroFinal = new UnicoNumberField("", "");
		}
		return editPercentualFaixaLucroFinal;
	}

	public UnicoComissaoComponente getEditComissaoFaixaDesconto() {
		if (editComissaoFaixaDesconto == null) {
			editComissaoFaixaDesconto = new UnicoComissaoComponente(false);
		}
		return editComissaoFaixaDesconto;
	}

	public UnicoComissaoComponente getEditComissaoFaixaLucro() {
		if (editComissaoFaixaLucro == null) {
			editComissaoFaixaLucro = new UnicoComissaoComponente(false);
		}
		return editComissaoFaixaLucro;
	}

	/**
	 * Calls confirmaFaixaDesconto and reports any UnicoMensagemUsuarioException through
	 * UnicoTratamentoExcecao, like the other Ok buttons.
	 */
	public UnicoButton getBotaoOkFaixaDesconto() {
		if (botaoOkFaixaDesconto == null) {
			botaoOkFaixaDesconto = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkFaixaDesconto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaFaixaDesconto();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkFaixaDesconto;
	}

	/**
	 * Calls confirmaFaixaLucro and reports any UnicoMensagemUsuarioException the same way.
	 */
	public UnicoButton getBotaoOkFaixaLucro() {
		if (botaoOkFaixaLucro == null) {
			botaoOkFaixaLucro = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkFaixaLucro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						confirmaFaixaLucro();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return botaoOkFaixaLucro;
	}

	private TipoComissaoFaixaDesconto faixaDescontoAtual = null; // usado apenas
	// como campo
	// auxiliar
	// nas rotinas
	// da
	// interface.
	private UnicoForm formFaixaDesconto;
	private UnicoTable<TipoComissaoFaixaDesconto> tableFaixasDesconto;
	private UnicoNumberField editPercentualFaixaDescontoInicial;
	private UnicoNumberField editValorFaixaDescontoFinal;
	private UnicoComissaoComponente editComissaoFaixaDesconto;
	private UnicoButton botaoOkFaixaDesconto;
	private TipoComissaoFaixaLucro faixaLucroAtual = null; // usado apenas como
	// campo auxiliar nas
	// rotinas da
	// interface.

	private UnicoForm formFaixaLucro;

	private UnicoTable<TipoComissaoFaixaLucro> tableFaixasLucro;





	private UnicoNumberField editPercentualFaixaLucroInicial;

	private UnicoNumberField editPercentualFaixaLucroFinal;

	private UnicoComissaoComponente editComissaoFaixaLucro;

	private UnicoButton botaoOkFaixaLucro;

	/**
	 * Discount range table. It shares the column layout from getColunasTableFaixasValor with the
	 * profit range table and reloads the clicked row through updateFaixaDesconto.
	 */
	public UnicoTable<TipoComissaoFaixaDesconto> getTableFaixasDesconto() {
		if (tableFaixasDesconto == null) {
			tableFaixasDesconto = new UnicoTable<TipoComissaoFaixaDesconto>(this.getColunasTableFaixasValor());
			tableFaixasDesconto.setPreferredScrollableViewportSize(new Dimension(800, 372));
			tableFaixasDesconto.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updateFaixaDesconto();
				}
			});

			tableFaixasDesconto.setSortable(true);

		}
		return tableFaixasDesconto;
	}

	/**
	 * Profit range table, built like the discount range table and reloading through
	 * updateFaixaLucro.
	 */
	public UnicoTable<TipoComissaoFaixaLucro> getTableFaixasLucro() {
		if (tableFaixasLucro == null) {
			tableFaixasLucro = new UnicoTable<TipoComissaoFaixaLucro>(this.getColunasTableFaixasValor());
			tableFaixasLucro.setPreferredScrollableViewportSize(new Dimension(800, 372));
			tableFaixasLucro.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					updateFaixaLucro();
				}
			});

			tableFaixasLucro.setSortable(true);

		}
		return tableFaixasLucro;
	}

	/**
	 * Six numeric columns with widths 100 + 100 + 4 × 90 = 560, used by both range tables.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableFaixasValor() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);
		// One renderer instance is shared by all six columns of a table, and each call creates a
		// new instance, so the two range tables do not share one.
		BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(2);
		// representa a coluna, recebendo o nome que deverá ser exibido no
		// cabecalho, o campo no objeto que será exibido no corpo e o tamanho da
		// mesma
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, bigDecimalCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", "", 100, bigDecimalCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, bigDecimalCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, bigDecimalCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, bigDecimalCellRenderer));
		colunas.add(new UnicoTableModelTwoColuna("", "", 90, bigDecimalCellRenderer));
		return colunas;
	}
}
