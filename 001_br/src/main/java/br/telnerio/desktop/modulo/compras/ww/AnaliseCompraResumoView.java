/*
 * Swing panel for reviewing and adjusting purchase-replenishment summaries. An upper table holds
 * ResumoReposicaoProdutoEmpresa rows, and a lower table holds the ResumoReposicaoProduto list of
 * whichever upper row is selected. Alterar buttons copy the selected row's values into edit fields
 * and remember the selected rows in fields. Ok buttons validate those fields, write them back
 * (spreading quantity changes between parent and children), and refresh the upper table while
 * keeping its selection. Every component is built lazily by its getter, so any getter may run
 * first. One shared key listener keeps the base-unit fields and the supplier-unit fields in step
 * through the conversion factor.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class AnaliseCompraResumoView extends UnicoFormPanel {

	/**
	 * Single instance shared by the empresa quantity, price, supplier quantity and supplier price
	 * fields; the product quantity field does not get it.
	 */
	private KeyListener keyListener;
	/**
	 * Parent row captured by the last Alterar press and read by the Ok handler and the key
	 * listener; limpaCampos does not reset it, so a later Ok still targets this row.
	 */
	ResumoReposicaoProdutoEmpresa resumoEmpresaSelecionado;
	/**
	 * Child row captured together with the parent; it may be null when no product row was selected
	 * at Alterar time.
	 */
	private ResumoReposicaoProduto resumoProdutoSelecionado;

	private UnicoButton btnAlterarRegistroEmpresa;
	private UnicoButton btnAlterarRegistroProduto;
	private UnicoButton btnExcluirRegistroEmpresa;
	private UnicoButton btnExcluirRegistroProduto;
	private UnicoButton btnOkResumoEmpresa;
	private UnicoButton btnOkResumoProduto;

	private UnicoForm formEdicaoResumo;
	private UnicoNumberField txtPreco;
	private UnicoNumberField txtPrecoFornecedor;
	private UnicoNumberField txtQuantidadeFornecedor;
	private UnicoNumberField txtQuantidadeResumoProduto;
	private UnicoNumberField txtQuantidadeResumoEmpresa;

	private UnicoTable<ResumoReposicaoProdutoEmpresa> tabelaResumoEmpresa;
	private UnicoTable<ResumoReposicaoProduto> tabelaResumoProduto;

	public AnaliseCompraResumoView() {
		montaComponentesResumo();
	}

	/**
	 * Builds two stacked sections, each with an edit form above a table with its own button bar.
	 * The supplier fields are added to the first form but start hidden until an edited row needs
	 * them.
	 */
	private void montaComponentesResumo() {
		setTitulo("");
		UnicoFormPanel panelEmpresa = new UnicoFormPanel();

		panelEmpresa.setTitulo("");

		panelEmpresa.setTitulo(MainPvDav.IIiiIiiiiIIii(""));

		formEdicaoResumo = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
		formEdicaoResumo.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getTxtQuantidadeResumoEmpresa(),
				15, false);
		formEdicaoResumo.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getTxtPreco(),
				15, false);
		formEdicaoResumo.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getTxtQuantidadeFornecedor(),
				15, false);
		formEdicaoResumo.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getTxtPrecoFornecedor(),
				15, false);
		formEdicaoResumo.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBtnOkResumoEmpresa(),
				10, false);

		panelEmpresa.add(MdfeManagerView.IIiiIiiiiIIii(""), formEdicaoResumo,
				true);

		UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
		// The upper table area is given 200 px of height and the lower one 140 px.
		painelBotoes.setPreferredSize(new Dimension(1228, 200));
		painelBotoes.setLarguraPadraoBotao(70);
		painelBotoes.addBotao(getBtnAlterarRegistroEmpresa());
		painelBotoes.addBotao(getBtnExcluirRegistroEmpresa());
		painelBotoes.setTable(getTabelaResumoEmpresa(), 22, 30);

		panelEmpresa.add(MainPvDav.IIiiIiiiiIIii(""), painelBotoes, true);

		add(MdfeManagerView.IIiiIiiiiIIii(""), panelEmpresa, true);

		UnicoFormPanel panelProduto = new UnicoFormPanel();

		panelProduto.setTitulo("");
		// The product section's title line sets the title on panelEmpresa, not on panelProduto.
		panelEmpresa.setTitulo(MainPvDav.IIiiIiiiiIIii(""));

		UnicoForm formProduto = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
		formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getTxtQuantidadeResumoProduto(),
				15, false);
		formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBtnOkResumoProduto(),
				10, true);

		panelProduto.add(MdfeManagerView.IIiiIiiiiIIii(""), formProduto, true);

		UnicoTableBotoesPanel painelBotoesProduto = new UnicoTableBotoesPanel();
		painelBotoesProduto.setPreferredSize(new Dimension(1228, 140));
		painelBotoesProduto.setLarguraPadraoBotao(70);
		painelBotoesProduto.setTable(getTabelaResumoProduto(), 22, 30);
		painelBotoesProduto.addBotao(getBtnAlterarRegistroProduto());
		painelBotoesProduto.addBotao(getBtnExcluirRegistroProduto());

		panelProduto.add(MainPvDav.IIiiIiiiiIIii(""), painelBotoesProduto, true);

		add(MdfeManagerView.IIiiIiiiiIIii(""), panelProduto, true);
	}

	/**
	 * Caching the instance matters beyond speed. carregaDadoAlteracao tells the two Alterar
	 * buttons apart by comparing event.getSource() with this getter's result, so a second instance
	 * would never match.
	 */
	final UnicoButton getBtnAlterarRegistroEmpresa() {
		if (btnAlterarRegistroEmpresa == null) {
			btnAlterarRegistroEmpresa = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAlterarRegistroEmpresa.addActionListener(event -> carregaDadoAlteracao(event));
		}
		return btnAlterarRegistroEmpresa;
	}

	/**
	 * Both delete buttons share excluir(ActionEvent), which compares the source with this instance
	 * to choose between deleting a parent and deleting a child.
	 */
	private UnicoButton getBtnExcluirRegistroEmpresa() {
		if (btnExcluirRegistroEmpresa == null) {
			btnExcluirRegistroEmpresa = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""),
					MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirRegistroEmpresa.addActionListener(event -> excluir(event));
		}
		return btnExcluirRegistroEmpresa;
	}

	/**
	 * A double-click on the product table calls doClick on this button, so keyboard, mouse and
	 * double-click all go through the same carregaDadoAlteracao branch.
	 */
	final UnicoButton getBtnAlterarRegistroProduto() {
		if (btnAlterarRegistroProduto == null) {
			btnAlterarRegistroProduto = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""),
					MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterarRegistroProduto.addActionListener(event -> carregaDadoAlteracao(event));
		}
		return btnAlterarRegistroProduto;
	}

	private UnicoButton getBtnExcluirRegistroProduto() {
		if (btnExcluirRegistroProduto == null) {
			btnExcluirRegistroProduto = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""),
					MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirRegistroProduto.addActionListener(event -> excluir(event));
		}
		return btnExcluirRegistroProduto;
	}

	/**
	 * Both a selection change and a plain click reload the lower table from the selected row. A
	 * double-click also fires the empresa Alterar button.
	 */
	protected UnicoTable<ResumoReposicaoProdutoEmpresa> getTabelaResumoEmpresa() {
		if (tabelaResumoEmpresa == null) {
			tabelaResumoEmpresa = new UnicoTable<>(getColunasResumoEmpresa());

			tabelaResumoEmpresa.setSortable(false);
			tabelaResumoEmpresa.getTableHeader().setReorderingAllowed(false);
			tabelaResumoEmpresa.setTipoObjetoSerializado(TipoObjetoSerializado.ANALISE_REPOSICAO_COMPRA);
			tabelaResumoEmpresa.getSelectionModel().addListSelectionListener(event -> carregaDetalheRegistroSelecionadoResumo());
			tabelaResumoEmpresa.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					carregaDetalheRegistroSelecionadoResumo();
					if (e.getClickCount() >= 2) {
						getBtnAlterarRegistroEmpresa().doClick();
					}
				}
			});

			// Runs while still inside this getter. The field is already assigned at this point, so
			// the getter calls it makes return at once instead of recursing.
			configuraTableResumoEmpresa();
		}

		return tabelaResumoEmpresa;
	}

	/**
	 * Defines exactly 12 columns. configuraTableResumoEmpresa fixes widths for indexes 0 to 11, so
	 * adding or removing a column here requires changing that method too.
	 */
	private List<UnicoTableModelTwoColuna> getColunasResumoEmpresa() {
		UnicoTableModelTwoColuna[] model = new UnicoTableModelTwoColuna[12];
		model[0] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
		model[1] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
		model[2] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
		model[3] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true));
		model[4] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MdfeManagerView.IIiiIiiiiIIii(""), true));
		model[5] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true));
		model[6] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2));
		model[7] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
		model[8] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2));
		model[9] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer());
		model[10] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MdfeManagerView.IIiiIiiiiIIii(""), true));
		model[11] = new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true));
		return Arrays.asList(model);
	}

	/**
	 * No selection listener is attached here, unlike the upper table: selecting a product row only
	 * matters when Alterar or delete is pressed.
	 */
	protected UnicoTable<ResumoReposicaoProduto> getTabelaResumoProduto() {
		if (tabelaResumoProduto == null) {
			tabelaResumoProduto = new UnicoTable<>(getColunasTabelaProduto());
			tabelaResumoProduto.setSortable(false);
			tabelaResumoProduto.getTableHeader().setReorderingAllowed(false);
			configuraTabelaResumoProduto();
			tabelaResumoProduto.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() >= 2) {
						getBtnAlterarRegistroProduto().doClick();
					}
				}
			});
		}
		return tabelaResumoProduto;
	}

	/**
	 * Defines 10 columns, matching the width setup for indexes 0 to 9 in
	 * configuraTabelaResumoProduto.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTabelaProduto() {
		List<UnicoTableModelTwoColuna> model = new ArrayList<>();

		model.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
		model.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""),
				MainPvDav.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, MdfeManagerView.IIiiIiiiiIIii(""), true)));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true)));
		model.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				new PrecoCellRenderer(0, MdfeManagerView.IIiiIiiiiIIii(""), true)));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new BigDecimalCellRenderer(0)));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new LocalDateCellRenderer("")));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new LocalDateCellRenderer("")));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true)));
		model.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				new PrecoCellRenderer(0, MdfeManagerView.IIiiIiiiiIIii(""), true)));
		model.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
				new PrecoCellRenderer(0, MainPvDav.IIiiIiiiiIIii(""), true)));

		return model;
	}

	private UnicoNumberField getTxtQuantidadeResumoProduto() {
		if (txtQuantidadeResumoProduto == null) {
			txtQuantidadeResumoProduto = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
			txtQuantidadeResumoProduto.setComportamentoAtual(1);
		}
		return txtQuantidadeResumoProduto;
	}

	/**
	 * The key listener attached here routes edits to the final else branch of the listener, which
	 * updates the supplier quantity.
	 */
	final UnicoNumberField getTxtQuantidadeResumoEmpresa() {
		if (txtQuantidadeResumoEmpresa == null) {
			txtQuantidadeResumoEmpresa = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtQuantidadeResumoEmpresa.setComportamentoAtual(1);
			txtQuantidadeResumoEmpresa.addKeyListener(getKeyListener());
		}
		return txtQuantidadeResumoEmpresa;
	}

	/**
	 * Both Ok buttons call alterarRegistroResumo, which checks whether the source is this button;
	 * any other source takes the product branch.
	 */
	public UnicoButton getBtnOkResumoEmpresa() {
		if (btnOkResumoEmpresa == null) {
			btnOkResumoEmpresa = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnOkResumoEmpresa.addActionListener(event -> alterarRegistroResumo(event));
		}
		return btnOkResumoEmpresa;
	}

	public UnicoButton getBtnOkResumoProduto() {
		if (btnOkResumoProduto == null) {
			btnOkResumoProduto = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnOkResumoProduto.addActionListener(event -> alterarRegistroResumo(event));
		}
		return btnOkResumoProduto;
	}

	final UnicoNumberField getTxtPreco() {
		if (txtPreco == null) {
			txtPreco = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
			txtPreco.setComportamentoAtual(1);
			txtPreco.addKeyListener(getKeyListener());
		}
		return txtPreco;
	}

	/**
	 * Hidden by default. carregaDadoAlteracao shows it only for rows whose unit differs from the
	 * supplier's unit, and limpaCampos hides it again.
	 */
	final UnicoNumberField getTxtQuantidadeFornecedor() {
		if (txtQuantidadeFornecedor == null) {
			txtQuantidadeFornecedor = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtQuantidadeFornecedor.setComportamentoAtual(1);
			txtQuantidadeFornecedor.setVisible(false);
			txtQuantidadeFornecedor.addKeyListener(getKeyListener());
		}
		return txtQuantidadeFornecedor;
	}

	/**
	 * Follows the same visibility cycle as the supplier quantity field: shown when the units
	 * differ, hidden after each save.
	 */
	final UnicoNumberField getTxtPrecoFornecedor() {
		if (txtPrecoFornecedor == null) {
			txtPrecoFornecedor = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
			txtPrecoFornecedor.setComportamentoAtual(1);
			txtPrecoFornecedor.setVisible(false);
			txtPrecoFornecedor.addKeyListener(getKeyListener());
		}
		return txtPrecoFornecedor;
	}

	/**
	 * Setting min and max to the same value locks every upper-table column to a fixed width.
	 */
	private void configuraTableResumoEmpresa() {
		getTabelaResumoEmpresa().getColumnModel().getColumn(0).setMinWidth(60);
		getTabelaResumoEmpresa().getColumnModel().getColumn(0).setMaxWidth(60);
		getTabelaResumoEmpresa().getColumnModel().getColumn(1).setMinWidth(160);
		getTabelaResumoEmpresa().getColumnModel().getColumn(1).setMaxWidth(160);
		getTabelaResumoEmpresa().getColumnModel().getColumn(2).setMinWidth(35);
		getTabelaResumoEmpresa().getColumnModel().getColumn(2).setMaxWidth(35);
		getTabelaResumoEmpresa().getColumnModel().getColumn(3).setMinWidth(80);
		getTabelaResumoEmpresa().getColumnModel().getColumn(3).setMaxWidth(80);
		getTabelaResumoEmpresa().getColumnModel().getColumn(4).setMinWidth(110);
		getTabelaResumoEmpresa().getColumnModel().getColumn(4).setMaxWidth(110);
		getTabelaResumoEmpresa().getColumnModel().getColumn(5).setMinWidth(120);
		getTabelaResumoEmpresa().getColumnModel().getColumn(5).setMaxWidth(120);
		getTabelaResumoEmpresa().getColumnModel().getColumn(6).setMinWidth(105);
		getTabelaResumoEmpresa().getColumnModel().getColumn(6).setMaxWidth(105);
		getTabelaResumoEmpresa().getColumnModel().getColumn(7).setMinWidth(85);
		getTabelaResumoEmpresa().getColumnModel().getColumn(7).setMaxWidth(85);
		getTabelaResumoEmpresa().getColumnModel().getColumn(8).setMinWidth(135);
		getTabelaResumoEmpresa().getColumnModel().getColumn(8).setMaxWidth(135);
		getTabelaResumoEmpresa().getColumnModel().getColumn(9).setMinWidth(90);
		getTabelaResumoEmpresa().getColumnModel().getColumn(9).setMaxWidth(90);
		getTabelaResumoEmpresa().getColumnModel().getColumn(10).setMinWidth(80);
		getTabelaResumoEmpresa().getColumnModel().getColumn(10).setMaxWidth(80);
		getTabelaResumoEmpresa().getColumnModel().getColumn(11).setMinWidth(80);
		getTabelaResumoEmpresa().getColumnModel().getColumn(11).setMaxWidth(80);
	}

	/**
	 * Only columns 0 (200 to 235) and 3 (100 to 110) are given a resizable range; the rest are
	 * fixed.
	 */
	private void configuraTabelaResumoProduto() {
		getTabelaResumoProduto().getColumnModel().getColumn(0).setMinWidth(200);
		getTabelaResumoProduto().getColumnModel().getColumn(0).setMaxWidth(235);
		getTabelaResumoProduto().getColumnModel().getColumn(1).setMinWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(1).setMaxWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(2).setMinWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(2).setMaxWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(3).setMinWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(3).setMaxWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(4).setMinWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(4).setMaxWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(5).setMinWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(5).setMaxWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(6).setMinWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(6).setMaxWidth(100);
		getTabelaResumoProduto().getColumnModel().getColumn(7).setMinWidth(80);
		getTabelaResumoProduto().getColumnModel().getColumn(7).setMaxWidth(80);
		getTabelaResumoProduto().getColumnModel().getColumn(8).setMinWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(8).setMaxWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(9).setMinWidth(110);
		getTabelaResumoProduto().getColumnModel().getColumn(9).setMaxWidth(110);
	}

	/**
	 * When nothing is selected, the lower table keeps the rows it showed before.
	 */
	final void carregaDetalheRegistroSelecionadoResumo() {
		ResumoReposicaoProdutoEmpresa resumoSelecionado = (ResumoReposicaoProdutoEmpresa) getTabelaResumoEmpresa().getObjetoSelecionado();
		if (resumoSelecionado != null) {
			getTabelaResumoProduto().setFonteDados(resumoSelecionado.getResumosProdutos());
			getTabelaResumoProduto().fireTableDataChanged();
		}
	}

	/**
	 * The local variable shadows the field of the same name. Both selections are stored only when
	 * a parent row is selected, and the child may be stored as null.
	 */
	private void carregaDadoAlteracao(ActionEvent event) {
		ResumoReposicaoProdutoEmpresa resumoEmpresaSelecionado = (ResumoReposicaoProdutoEmpresa) getTabelaResumoEmpresa()
				.getObjetoSelecionado();
		ResumoReposicaoProduto resumoSelecionado = (ResumoReposicaoProduto) getTabelaResumoProduto().getObjetoSelecionado();
		if (resumoEmpresaSelecionado != null) {
			this.resumoEmpresaSelecionado = resumoEmpresaSelecionado;
			this.resumoProdutoSelecionado = resumoSelecionado;
			if (event.getSource().equals(getBtnAlterarRegistroEmpresa())) {
				// The decimal places come from the row itself, so the field's precision follows
				// the row's unit.
				getTxtQuantidadeResumoEmpresa().setValor(resumoEmpresaSelecionado.getQuantidadeEfetivada());
				getTxtQuantidadeResumoEmpresa().setCasasDecimais(resumoEmpresaSelecionado.getCasasDecimais());
				getTxtPreco().setValor(resumoEmpresaSelecionado.getPrecoCompra());

				// Unidade do fornecedor diferente: exibe os campos convertidos pelo fator de conversao
				if (!resumoEmpresaSelecionado.getIdUnidadeMedida().equals(resumoEmpresaSelecionado.getIdUnidadeMedidaFor())) {
					getTxtQuantidadeFornecedor().setVisible(true);
					getTxtQuantidadeFornecedor().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(resumoEmpresaSelecionado.getIdUnidadeMedidaFor()));
					// A stored supplier quantity of zero is treated as not set, and a value is
					// derived from the base quantity. Example: quantity 24 with factor 12 gives 24
					// / 12 = 2.000000 at 6 places, rounded to 2.00.
					if (resumoEmpresaSelecionado.getQuantidadeFornecedor().compareTo(BigDecimal.ZERO) == 0) {
						getTxtQuantidadeFornecedor().setValor(resumoEmpresaSelecionado.getQuantidadeEfetivada().divide(
								resumoEmpresaSelecionado.getFatorConversao(),
								6,
								RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
					} else {
						getTxtQuantidadeFornecedor().setValor(resumoEmpresaSelecionado.getQuantidadeFornecedor());
					}
					getTxtPrecoFornecedor().setVisible(true);
					// A zero supplier price is likewise derived, as price times factor at the
					// row's cost decimals. Example: 1.50 × 12 with 2 cost decimals gives 18.00. A
					// non-zero stored price is shown as it is.
					if (resumoEmpresaSelecionado.getPrecoCompraFornecedor().compareTo(BigDecimal.ZERO) == 0) {
						getTxtPrecoFornecedor().setValor(resumoEmpresaSelecionado.getPrecoCompra().multiply(resumoEmpresaSelecionado.getFatorConversao())
								.setScale(resumoEmpresaSelecionado.getCasasDecimaisCusto().intValue(), RoundingMode.HALF_EVEN));
					} else {
						getTxtPrecoFornecedor().setValor(resumoEmpresaSelecionado.getPrecoCompraFornecedor());
					}
				}
				UtilDesktop.setFocoNoComponente(getTxtQuantidadeResumoEmpresa());
				// Repacking lets the form's layout pick up the supplier fields that may just have
				// become visible.
				formEdicaoResumo.repack();
			} else if (event.getSource().equals(getBtnAlterarRegistroProduto()) && resumoSelecionado != null) {
				getTxtQuantidadeResumoProduto().setValor(resumoSelecionado.getQuantidadeEfetivada());
				getTxtQuantidadeResumoProduto().setCasasDecimais(resumoSelecionado.getCasasDecimais());
				UtilDesktop.setFocoNoComponente(getTxtQuantidadeResumoProduto());
			}
		}
	}

	/**
	 * Nothing happens unless an earlier Alterar stored a parent row. Validation stops at the first
	 * invalid field and focuses it. The supplier fields are checked only while they are visible.
	 */
	private void alterarRegistroResumo(ActionEvent event) {
		if (resumoEmpresaSelecionado != null) {

			if (event.getSource().equals(getBtnOkResumoEmpresa())) {
				if (!getTxtQuantidadeResumoEmpresa().isValido()) {
					getTxtQuantidadeResumoEmpresa().requestFocus();
					return;
				}
				if (!getTxtPreco().isValido()) {
					getTxtPreco().requestFocus();
					return;
				}
				if (!getTxtPrecoFornecedor().isValido() && getTxtPrecoFornecedor().isVisible()) {
					getTxtPrecoFornecedor().requestFocus();
					return;
				}
				if (!getTxtQuantidadeFornecedor().isValido() && getTxtQuantidadeFornecedor().isVisible()) {
					getTxtQuantidadeFornecedor().requestFocus();
					return;
				}
				BigDecimal qtdNova = getTxtQuantidadeResumoEmpresa().getValor();
				// Children are rescaled only when the quantity really changed. Leaving an
				// unchanged quantity skips the division and any rounding drift.
				if (qtdNova.compareTo(resumoEmpresaSelecionado.getQuantidadeEfetivada()) != 0) {

					// Redistribui a nova quantidade proporcionalmente entre os produtos
					resumoEmpresaSelecionado.getResumosProdutos().forEach(resumo -> {
						// Each child keeps its share of the old total. Example: children 6 and 4
						// (total 10) and a new quantity of 15 give 0.6 × 15 = 9 and 0.4 × 15 = 6.
						// Each share is first rounded to 6 places, and the result to the parent's
						// decimal places.
						resumo.setQuantidadeEfetivada(resumo.getQuantidadeEfetivada()
								.divide(resumoEmpresaSelecionado.getQuantidadeEfetivada(), 6, RoundingMode.HALF_EVEN)
								.multiply(qtdNova).setScale(resumoEmpresaSelecionado.getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
					});

					// The rounding leftover goes to one of the largest children, so the children
					// sum exactly to the new quantity. Example: children 1, 1, 1, a new quantity
					// of 10 and 0 decimals give 3, 3, 3. The leftover of 1 then raises one of them
					// to 4.
					BigDecimal subTotal = qtdNova.subtract(resumoEmpresaSelecionado.getResumosProdutos().stream()
							.map(r -> r.getQuantidadeEfetivada())
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					// A diferenca de arredondamento vai para o produto de maior quantidade
					if(subTotal.compareTo(BigDecimal.ZERO) != 0 ) {
						Optional<ResumoReposicaoProduto> max = resumoEmpresaSelecionado.getResumosProdutos()
								.stream().max((e1, e2) -> e1.getQuantidadeEfetivada().compareTo(e2.getQuantidadeEfetivada()));
						if(max.isPresent()) {
							ResumoReposicaoProduto maiorComprado = max.get();
							maiorComprado.setQuantidadeEfetivada(maiorComprado.getQuantidadeEfetivada().add(subTotal));
						}
					}
					resumoEmpresaSelecionado.setQuantidadeEfetivada(qtdNova);
				}
				// The price and both supplier values are written from the fields in every case.
				// When the supplier fields are hidden, their current values are written too.
				resumoEmpresaSelecionado.setPrecoCompra(getTxtPreco().getValor());
				resumoEmpresaSelecionado.setPrecoCompraFornecedor(getTxtPrecoFornecedor().getValor());
				resumoEmpresaSelecionado.setQuantidadeFornecedor(getTxtQuantidadeFornecedor().getValor());
				atualizaResumo(resumoEmpresaSelecionado);

			} else if (resumoProdutoSelecionado != null) {
				if (!getTxtQuantidadeResumoProduto().isValido()) {
					getTxtQuantidadeResumoProduto().requestFocus();
					return;
				}
				resumoProdutoSelecionado.setQuantidadeEfetivada(getTxtQuantidadeResumoProduto().getValor());

				resumoEmpresaSelecionado.setQuantidadeEfetivada(resumoEmpresaSelecionado.getResumosProdutos()
						.stream().map(r -> r.getQuantidadeEfetivada())
						.reduce(BigDecimal.ZERO, BigDecimal::add));

				getTabelaResumoProduto().fireTableDataChanged();
				atualizaResumo(resumoEmpresaSelecionado);
			}
			// Fields are cleared only after a save. An early return on a validation failure leaves
			// the typed values in place.
			limpaCampos();
		}
	}

	/**
	 * The selected row index is read before the refresh and selected again afterwards. Selecting
	 * it again fires the selection listener, which reloads the lower table for that row.
	 */
	private void atualizaResumo(ResumoReposicaoProdutoEmpresa dado) {
		int indexLinhaPai = getTabelaResumoEmpresa().getSelectedRow();
		getTabelaResumoEmpresa().adicionarOuAtualizar(dado);
		getTabelaResumoEmpresa().fireTableDataChanged();
		getTabelaResumoEmpresa().setRowSelectionInterval(indexLinhaPai, indexLinhaPai);
	}

	/**
	 * A parent delete also removes the matching product rows. A child delete needs its parent; if
	 * none is selected, the parent is looked up by the same idProduto and variacao. If no parent
	 * matches, a warning is shown and nothing is removed.
	 */
	private void excluir(ActionEvent e) {

		if (e.getSource().equals(getBtnExcluirRegistroEmpresa())) {
			ResumoReposicaoProdutoEmpresa empresa = (ResumoReposicaoProdutoEmpresa) getTabelaResumoEmpresa().getObjetoSelecionado();
			if (empresa != null) {
				excluir(empresa, null, true);
			}
		} else {
			ResumoReposicaoProduto produto = (ResumoReposicaoProduto) getTabelaResumoProduto().getObjetoSelecionado();
			if (produto != null) {
				ResumoReposicaoProdutoEmpresa pai = (ResumoReposicaoProdutoEmpresa) getTabelaResumoEmpresa().getObjetoSelecionado();
				if (pai == null) {
					Optional<ResumoReposicaoProdutoEmpresa> parentResumo = getTabelaResumoEmpresa().getFonteDados().stream().filter(resumoPai -> {
						if (resumoPai.getIdProduto().equals(produto.getIdProduto()) && resumoPai.getVariacao().equals(produto.getVariacao())) {
							return true;
						}
						return false;
					}).findFirst();
					if (parentResumo.isPresent()) {
						pai = parentResumo.get();
					} else {
						MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
						return;
					}

				}
				excluir(pai, produto, false);
			}
		}

	}

	/**
	 * With excluirTodos true, every lower-table row with the parent's idProduto and variacao is
	 * removed, then the parent itself. Otherwise only the given child is removed, and the parent
	 * is recalculated.
	 */
	private void excluir(ResumoReposicaoProdutoEmpresa empresa, ResumoReposicaoProduto produto, boolean excluirTodos) {
		if (excluirTodos) {

			List<ResumoReposicaoProduto> prodResumo = getTabelaResumoProduto().getFonteDados().stream().filter(resumoProd -> {
				if (resumoProd.getIdProduto().equals(empresa.getIdProduto()) && resumoProd.getVariacao().equals(empresa.getVariacao())) {
					return true;
				}
				return false;
			}).collect(Collectors.toList());
			if (!Util.listNullOrEmpty(prodResumo)) {
				getTabelaResumoProduto().getFonteDados().removeAll(prodResumo);
				getTabelaResumoProduto().fireTableDataChanged();
			}

			getTabelaResumoEmpresa().remover(empresa);
			getTabelaResumoEmpresa().fireTableDataChanged();

		} else {

			getTabelaResumoProduto().getFonteDados().remove(produto);
			getTabelaResumoProduto().fireTableDataChanged();

			// The parent quantity is summed from what the lower table still holds, which assumes
			// that table currently shows this parent's children. Example: rows 9 and 6, with 6
			// deleted, leave 9. Deleting the last row gives zero.
			empresa.setQuantidadeEfetivada(getTabelaResumoProduto().getFonteDados().stream()
					.map(p -> p.getQuantidadeEfetivada())
					.reduce(BigDecimal.ZERO, BigDecimal::add));

			getTabelaResumoEmpresa().adicionarOuAtualizar(empresa);
			getTabelaResumoEmpresa().fireTableDataChanged();
		}
	}

	/**
	 * Created once and shared. Each source field updates its counterpart through
	 * resumoEmpresaSelecionado's conversion factor.
	 */
	private KeyListener getKeyListener() {
		if (keyListener == null) {
			keyListener = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e == null) {
						return;
					}
					// Enter and Tab are consumed and ignored, so moving between fields never
					// triggers a conversion.
					if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
						e.consume();
						return;
					}
					// Conversion runs only while both supplier fields are visible, which happens
					// only after Alterar loaded a row whose units differ.
					if (!getTxtPrecoFornecedor().isVisible() || !getTxtQuantidadeFornecedor().isVisible()) {
						return;
					}
					UnicoNumberField campoOrigem = (UnicoNumberField) e.getSource();

					// Mantem os valores da empresa e do fornecedor sincronizados pelo fator de conversao
					BigDecimal valorOrigem = campoOrigem.getValor();
					if (e.getSource() == getTxtQuantidadeFornecedor()) {
						// Supplier quantity times factor gives the base quantity. Example: 2 × 12
						// = 24.
						getTxtQuantidadeResumoEmpresa().setValor(valorOrigem.multiply(resumoEmpresaSelecionado.getFatorConversao()));
					} else if (e.getSource() == getTxtPrecoFornecedor()) {
						// Supplier price divided by factor at the cost decimals gives the base
						// price. Example: 18.00 / 12 = 1.50 with 2 decimals.
						getTxtPreco().setValor(valorOrigem.divide(resumoEmpresaSelecionado.getFatorConversao(), resumoEmpresaSelecionado.getCasasDecimaisCusto().intValue(), RoundingMode.HALF_EVEN));
					} else if(e.getSource() == getTxtPreco()){
						getTxtPrecoFornecedor().setValor(valorOrigem.multiply(resumoEmpresaSelecionado.getFatorConversao())
								.setScale(resumoEmpresaSelecionado.getCasasDecimaisCusto().intValue(), RoundingMode.HALF_EVEN));
					} else {
						getTxtQuantidadeFornecedor().setValor(valorOrigem.divide(resumoEmpresaSelecionado.getFatorConversao(), 6,
								RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
					}
				}
			};
		}
		return keyListener;
	}

	/**
	 * Zeroes every edit field, hides both supplier fields and repacks the form. The stored
	 * selected rows stay unchanged.
	 */
	private void limpaCampos() {
		getTxtQuantidadeResumoEmpresa().setValor(BigDecimal.ZERO);
		getTxtQuantidadeResumoProduto().setValor(BigDecimal.ZERO);
		getTxtPreco().setValor(BigDecimal.ZERO);
		getTxtQuantidadeFornecedor().setValor(BigDecimal.ZERO);
		getTxtQuantidadeFornecedor().setVisible(false);
		getTxtPrecoFornecedor().setValor(BigDecimal.ZERO);
		getTxtPrecoFornecedor().setVisible(false);
		formEdicaoResumo.repack();
	}
}
