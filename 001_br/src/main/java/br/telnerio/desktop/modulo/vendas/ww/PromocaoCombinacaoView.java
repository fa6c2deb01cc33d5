/*
 * Builds a master-detail editing panel for kit promotions: a header list of PromocaoKit rows, a
 * detail list of PromocaoItemKit entries for the selected header, and, when a licensed feature is
 * active, a table of card BIN entries. The constructor lays out the sections in order. Selecting a
 * header row runs selecaoItem, which binds the detail and BIN tables to that kit's lists and
 * enables the detail fields that suit the kit's type. Widgets are created lazily by getters and
 * shared by the forms and listeners. The include listeners validate each row and reject it by
 * throwing UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

public class PromocaoCombinacaoView extends UnicoFormPanel {
	private UnicoCadastroLista<PromocaoKit> cadastroCabecalho;
	private UnicoNumberField txtValor;
	private UnicoNumberField txtQuantidadeCabecalho;
	private UnicoTextField txtDescricao;
	private UnicoEnumComboBox<TipoPromocaoKit> comboTipo;
	private UnicoForm formCabecalho;
	private UnicoForm formDetalhe;

	/**
	 * Holds the items of whichever header row is selected; its data source is replaced on every
	 * selection and cleared when a header is deleted.
	 */
	private	UnicoCadastroLista<PromocaoItemKit> cadastroDetalhe;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQuantidadeDetalhe;
	private UnicoCheckBox chkBrinde;
	private	UnicoNumberField txtPercentual;
	private	UnicoEnumComboBox<TipoPromocaoItemKit> cmbTipoItem;
	private	UnicoHierarquiaComponente cmbFamilia;
	/**
	 * Created even when the BIN section is not shown, because selecaoItem always feeds it the
	 * selected kit's BIN list.
	 */
	private	UnicoTable<PromocaoKitBinCartao> tableBinCartao;

	/**
	 * The header is built first because the detail section's type listener and
	 * getPromocaoSelecionada read the header table.
	 */
	public PromocaoCombinacaoView() {
		inicializarCabecalho();
		inicializarDetalhe();
		inicializarBinCartao();
	}

	private void inicializarCabecalho() {
		formCabecalho = new UnicoForm("");
		formCabecalho.addFormComponente("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtDescricao(), 60, false, true);
		formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getComboTipo(), 20, false, false);
		formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtValor(), 13, false, false);
		formCabecalho.addFormComponente("", GerenciadorBackup.IIiiIiiiiIIii(""), getTxtQuantidadeCabecalho(), 13, false, false);
		getCadastroCabecalho().setFormCampos(formCabecalho);
		// The header table gets a short viewport (90 px high) so the detail table, at 180 px, gets
		// most of the vertical space.
		getCadastroCabecalho().getTable().setPreferredScrollableViewportSize(new Dimension(800, 90));
		add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getCadastroCabecalho(), true);
	}

	private void inicializarDetalhe() {
		formDetalhe = new UnicoForm(GerenciadorBackup.IIiiIiiiiIIii(""));
		formDetalhe.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getCmbTipoItem(), 25, false, true);
		formDetalhe.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getCmbFamilia(), 80, false, false);
		formDetalhe.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getTxtProduto(), 20, false, false);
		formDetalhe.addFormComponente("", null, getTxtProduto().getTextDisplay(), 40, false, false);
		formDetalhe.addFormComponente("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtQuantidadeDetalhe(), 13, false, false);
		formDetalhe.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtPercentual(), 13, false, false);
		formDetalhe.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getChkBrinde(), 10, false, false);
		// Repacking here sizes the form with every field visible; tipoItemListener then hides the
		// fields that don't apply to the default item type and repacks again.
		formDetalhe.repack();
		// Runs only after formDetalhe is assigned, since the listener repacks that form.
		tipoItemListener();

		getCadastroDetalhe().setFormCampos(formDetalhe);
		getCadastroDetalhe().getTable().setPreferredScrollableViewportSize(new Dimension(800, 180));
		add(GerenciadorBackup.IIiiIiiiiIIii(""), getCadastroDetalhe(), true);
	}

	private void inicializarBinCartao() {
		// Only the on-screen BIN section depends on the feature flag; the table and its data
		// binding exist either way.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
			final JScrollPane panelTable = new JScrollPane(getTableBinCartao());
			panelTable.setPreferredSize(new Dimension(500, 150));

			final UnicoFormPanel panelBin = new UnicoFormPanel();
			panelBin.setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			panelBin.add(GerenciadorBackup.IIiiIiiiiIIii(""), panelTable, true);

			add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panelBin, true);
		}
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			// The prompt searches only records of type PRODUTO and is required, though
			// incluirProduto still checks for a null product.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.setObrigatorio(true);
		}
		return txtProduto;
	}

	private UnicoNumberField getTxtQuantidadeDetalhe() {
		if (txtQuantidadeDetalhe == null) {
			txtQuantidadeDetalhe = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			// Defaults to one item and starts disabled; selecaoItem enables it only when the
			// selected kit has no header quantity or is a COMBO.
			txtQuantidadeDetalhe.setValorDefault(BigDecimal.ONE);
			txtQuantidadeDetalhe.setEnabled(false);
		}
		return txtQuantidadeDetalhe;
	}

	private UnicoCheckBox getChkBrinde() {
		if (chkBrinde == null) {
			chkBrinde = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
			// Starts disabled, like the percentage field; selecaoItem enables both only for a kit
			// of type BRINDE.
			chkBrinde.setEnabled(false);
		}
		return chkBrinde;
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(40, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoNumberField getTxtQuantidadeCabecalho() {
		if (txtQuantidadeCabecalho == null) {
			txtQuantidadeCabecalho = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			// Required in the form; the header include listener also rejects zero or negative
			// values.
			txtQuantidadeCabecalho.setObrigatorio(true);
		}
		return txtQuantidadeCabecalho;
	}

	private UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return txtValor;
	}

	public UnicoEnumComboBox<TipoPromocaoKit> getComboTipo() {
		if (comboTipo == null) {
			comboTipo = new UnicoEnumComboBox<>(TipoPromocaoKit.class, GerenciadorBackup.IIiiIiiiiIIii(""));
			comboTipo.setValorDefault(TipoPromocaoKit.VALOR);
			// On every type change the header labels are retitled for the new type, and the value
			// field is disabled only while BRINDE is selected.
			comboTipo.addItemListener(event -> {
				atualizaCampos(comboTipo.getSelectedItem());
				getTxtValor().setEnabled(comboTipo.getSelectedItem() != TipoPromocaoKit.BRINDE);
			});
		}
		return comboTipo;
	}

	private UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtPercentual.setEnabled(false);
		}
		return txtPercentual;
	}

	public UnicoEnumComboBox<TipoPromocaoItemKit> getCmbTipoItem() {
		if (cmbTipoItem == null) {
			cmbTipoItem = new UnicoEnumComboBox<>(TipoPromocaoItemKit.class, "");
			// Without the product-family feature the FAMILIA option is removed, so items can't be
			// added by family.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				cmbTipoItem.removeItem(TipoPromocaoItemKit.FAMILIA);
			}
			cmbTipoItem.setValorDefault(TipoPromocaoItemKit.PRODUTO);
			cmbTipoItem.addItemListener(event -> tipoItemListener());
		}
		return cmbTipoItem;
	}

	/**
	 * Any type other than PRODUTO is treated as a family item: the family selector is shown and
	 * the product, its description, quantity, percentage and gift fields are hidden. Storing the
	 * current choice as the combo's default keeps it selected when the form resets.
	 */
	public void tipoItemListener() {
		TipoPromocaoItemKit selectedItem = (TipoPromocaoItemKit) getCmbTipoItem().getSelectedItem();
		getCmbTipoItem().setValorDefault(selectedItem);
		boolean mostrarProduto = selectedItem == TipoPromocaoItemKit.PRODUTO;
		boolean mostrarFamilia = !mostrarProduto;

		getCmbFamilia().setVisible(mostrarFamilia);

		getTxtProduto().setVisible(mostrarProduto);
		getTxtProduto().getTextDisplay().setVisible(mostrarProduto);
		getTxtQuantidadeDetalhe().setVisible(mostrarProduto);
		getTxtPercentual().setVisible(mostrarProduto);
		getChkBrinde().setVisible(mostrarProduto);

		formDetalhe.repack();
	}
	private UnicoHierarquiaComponente getCmbFamilia() {
		if (cmbFamilia == null) {
			cmbFamilia = new UnicoHierarquiaComponente(GerenciadorBackup.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
			// Required only while visible matters to the form; incluirFamilia still rejects a
			// selector value that finds no family.
			cmbFamilia.setObrigatorio(true);
		}
		return cmbFamilia;
	}

	public UnicoCadastroLista<PromocaoKit> getCadastroCabecalho() {
		if (cadastroCabecalho == null) {
			// The anonymous subclass tracks objetoBase for the base class: null while including a
			// new kit, the selected kit while altering, and reset after adicionar so the next
			// include starts from scratch.
			cadastroCabecalho = new UnicoCadastroLista<PromocaoKit>(PromocaoKit.class,
					getColunasCabecalho()) {
				private PromocaoKit objetoBase;

				@Override
				protected PromocaoKit getObjetoBase() {
					return objetoBase;
				}

				@Override
				public void incluir() throws UnicoMensagemUsuarioException {
					objetoBase = null;
					super.incluir();
				}

				@Override
				public void alterar() throws UnicoMensagemUsuarioException {
					objetoBase = (PromocaoKit) getTable().getObjetoSelecionado();
					super.alterar();
				}

				@Override
				public void excluir() throws UnicoMensagemUsuarioException {
					// After a header is deleted the detail table is emptied so it doesn't keep
					// showing the removed kit's items.
					super.excluir();
					PromocaoCombinacaoView.this.getCadastroDetalhe().getTable().setFonteDados(null);
					PromocaoCombinacaoView.this.getCadastroDetalhe().getTable().fireTableDataChanged();
				}

				@Override
				public void adicionar() throws UnicoMensagemUsuarioException {
					super.adicionar();
					objetoBase = null;
				}
			};
			// Validates a header before it is stored. VALOR and VALOR_CONTINUO need a non-zero
			// value; any type needs a quantity above zero. For COMPREN_PAGUEX the value may not
			// exceed the quantity: quantity 3 with value 2 passes, quantity 3 with value 4 is
			// rejected.
			cadastroCabecalho.setIncluirObjetoListener((kit, alteracao) -> {
				PromocaoKit promocaoKit = kit;
				if ((promocaoKit.getTipo() == TipoPromocaoKit.VALOR
						|| promocaoKit.getTipo() == TipoPromocaoKit.VALOR_CONTINUO)
						&& promocaoKit.getValor().compareTo(BigDecimal.ZERO) == 0) {
					throw new UnicoMensagemUsuarioException(
							PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
							GerenciadorBackup.IIiiIiiiiIIii(""));
				}
				if (promocaoKit.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
					throw new UnicoMensagemUsuarioException(
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
				}
				if ((promocaoKit.getTipo() == TipoPromocaoKit.COMPREN_PAGUEX)
						&& (promocaoKit.getValor().compareTo(promocaoKit.getQuantidade()) > 0)) {
					throw new UnicoMensagemUsuarioException(
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
				}
				if (promocaoKit.getTipo() == TipoPromocaoKit.VALOR_CONTINUO && Util.bigDecimalNullOrZero(promocaoKit.getQuantidade())) {
					throw new UnicoMensagemUsuarioException(
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
							GerenciadorBackup.IIiiIiiiiIIii(""));
				}
				// Alterations keep their existing sequence. A new kit takes the last row's
				// sequence plus one, so a list ending at 5 gives 6, and an empty list gives 1.
				if (!alteracao) {
					// nova promocao recebe a sequencia seguinte a da ultima da lista
					Integer sequencia = 1;
					int size = 0;
					if ((size = getCadastroCabecalho().getTable().getFonteDados().size()) > 0) {
						PromocaoKit ultimoObjeto = (PromocaoKit) getCadastroCabecalho().getTable().getFonteDados().get(size - 1);
						sequencia = ultimoObjeto.getSequencia() + 1;
					}
					promocaoKit.setSequencia(sequencia);
				}
				return promocaoKit;
			});
			// Mode 0 is single selection, which selecaoItem and getPromocaoSelecionada depend on,
			// since both read a single selected row.
			cadastroCabecalho.getTable().setSelectionMode(0);
			// Every selection change rebinds the detail and BIN tables to the newly selected kit.
			cadastroCabecalho.getTable().getSelectionModel().addListSelectionListener(event -> selecaoItem());
		}
		return cadastroCabecalho;
	}

	/**
	 * When the selection is cleared (row -1) nothing changes, so the detail table keeps the last
	 * kit's items.
	 */
	private void selecaoItem() {
		final int selectedRow = getCadastroCabecalho().getTable().getSelectedRow();

		if (selectedRow >= 0) {
			final PromocaoKit promocaoSelecionada = (PromocaoKit) getCadastroCabecalho().getTable().getFonteDados().get(selectedRow);
			getChkBrinde().setEnabled(TipoPromocaoKit.BRINDE.equals(promocaoSelecionada.getTipo()));
			getTxtPercentual().setEnabled(TipoPromocaoKit.BRINDE.equals(promocaoSelecionada.getTipo()));
			// A kit with no item list gets an empty one, so the detail table and the include
			// checks in incluirProduto always have a list to read.
			if (promocaoSelecionada.getItens() == null) {
				promocaoSelecionada.setItens(new ArrayList<>());
			}
			getCadastroDetalhe().getTable().setFonteDados(promocaoSelecionada.getItens());
			getCadastroDetalhe().getTable().fireTableDataChanged();
			// The item quantity is editable only when the kit has no header quantity or is a
			// COMBO; in the other cases incluirProduto overwrites the item quantity with zero
			// anyway.
			getTxtQuantidadeDetalhe().setEnabled((Util.bigDecimalNullOrZero(promocaoSelecionada.getQuantidade()) || promocaoSelecionada.getTipo().equals(TipoPromocaoKit.COMBO)));

			getTableBinCartao().setFonteDados(promocaoSelecionada.getBinCartao());
			getTableBinCartao().fireTableDataChanged();
		}
	}

	public UnicoCadastroLista<PromocaoItemKit> getCadastroDetalhe() {
		if (cadastroDetalhe == null) {
			cadastroDetalhe = new UnicoCadastroLista<>(PromocaoItemKit.class, getColunasDetalhe());
			cadastroDetalhe.getTable().setSelectionMode(0);
			// Routes by item type the same way tipoItemListener does: PRODUTO goes to
			// incluirProduto and every other type to incluirFamilia.
			cadastroDetalhe.setIncluirObjetoListener((kit, alteracao) -> {
				PromocaoItemKit promocaoItemKit = kit;
				if (promocaoItemKit.getTipo() == TipoPromocaoItemKit.PRODUTO) {
					return incluirProduto(promocaoItemKit, alteracao);
				} else {
					return incluirFamilia(promocaoItemKit, alteracao);
				}
			});
			// While an item is being altered its type is locked to the item's own type; the
			// listener below unlocks the combo once the list has changed.
			cadastroDetalhe.setAlterarObjetoListener((final PromocaoItemKit promocaoItemKit) -> {
				getCmbTipoItem().setValorDefault(promocaoItemKit.getTipo());
				getCmbTipoItem().setEnabled(false);
			});
			cadastroDetalhe.setAlterouCadastroListaListener((final PromocaoItemKit promocaoItemKit, final int linha) -> {
				getCmbTipoItem().setEnabled(true);
			});
		}
		return cadastroDetalhe;
	}

	/**
	 * Requires a selected header, through getPromocaoSelecionada, and a chosen product, then
	 * applies price, duplicate, quantity and gift checks before copying the product code into the
	 * item.
	 */
	private PromocaoItemKit incluirProduto(final PromocaoItemKit kit, final boolean alteracao)
			throws UnicoMensagemUsuarioException {
		final PromocaoKit promocaoSelecionada = getPromocaoSelecionada();

		final Produto produto = getTxtProduto().getValor();
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}

		// The product's own price is used unless price formation is active, in which case the
		// branch price for the current filial replaces it; a product with no formation entry is
		// rejected.
		BigDecimal preco = produto.getPreco();
		if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
			final FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance()
					.buscarFormacaoPrecoPorProdutoFilial(produto.getId(), Contexto.getInstance().getFilial().getId());

			if (formacaoPrecoProduto != null) {
				preco = formacaoPrecoProduto.getPreco();
			} else {
				throw new UnicoMensagemUsuarioException(
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
			}
		}

		// For DESC_VALOR the product must cost more than the kit's discount value: with a value of
		// 10, a price of 10 is rejected and 12 is accepted.
		if (preco.compareTo(promocaoSelecionada.getValor()) <= 0
				&& (promocaoSelecionada.getTipo().equals(TipoPromocaoKit.DESC_VALOR))) {
			throw new UnicoMensagemUsuarioException(
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}

		// Duplicates are checked only on inclusion, so altering an item doesn't clash with its own
		// entry.
		if (!alteracao && promocaoSelecionada.isProdutoIncluido(kit)) {
			throw new UnicoMensagemUsuarioException(
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					new StringBuilder().insert(0, GerenciadorBackup.IIiiIiiiiIIii(""))
							.append(produto).append(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
							.toString());
		}
		// When the kit carries a positive quantity and isn't a COMBO, the kit quantity governs and
		// the item quantity is set to zero.
		if (promocaoSelecionada.getQuantidade().compareTo(BigDecimal.ZERO) > 0
				&& !promocaoSelecionada.getTipo().equals(TipoPromocaoKit.COMBO)) {
			kit.setQuantidade(BigDecimal.ZERO);
		}
		// An item with a percentage and a gift item can't coexist in one kit. A percentage item is
		// rejected if any existing item is a gift, and the check below rejects a gift if any
		// existing item has a percentage.
		if (kit.getPercentual().compareTo(BigDecimal.ZERO) > 0 && promocaoSelecionada.getItens() != null) {
			for (PromocaoItemKit existente : promocaoSelecionada.getItens()) {
				if (existente.isBrinde()) {
					throw new UnicoMensagemUsuarioException(
						GerenciadorBackup.IIiiIiiiiIIii(""),
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
				}
			}
		}
		if (kit.isBrinde()) {
			for (PromocaoItemKit existente : promocaoSelecionada.getItens()) {
				if (existente.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
					throw new UnicoMensagemUsuarioException(
						GerenciadorBackup.IIiiIiiiiIIii(""),
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
				}
			}
		}

		// The item stores the product code, not the product object.
		kit.setProduto(produto.getCodigo());
		return kit;
	}

	/**
	 * Looks up the family by the id chosen in the selector, rejects a missing one and, on
	 * inclusion only, a family already in the kit, then copies the family's code and name into the
	 * item.
	 */
	private PromocaoItemKit incluirFamilia(final PromocaoItemKit kit, final boolean alteracao)
			throws UnicoMensagemUsuarioException {
		final PromocaoKit promocaoSelecionada = getPromocaoSelecionada();

		final FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance()
				.buscarPorId(getCmbFamilia().getValor());

		if (familiaProduto == null) {
			throw new UnicoMensagemUsuarioException(
					GerenciadorBackup.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}

		if (!alteracao && promocaoSelecionada.isFamiliaIncluida(kit)) {
			throw new UnicoMensagemUsuarioException(
					GerenciadorBackup.IIiiIiiiiIIii(""),
					new StringBuilder().insert(0, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
							.append(familiaProduto).append(GerenciadorBackup.IIiiIiiiiIIii(""))
							.toString());
		}

		kit.setFamilia(familiaProduto.getCodigo());
		kit.setDescricao(familiaProduto.getNome());

		return kit;
	}

	/**
	 * Reads the single selected header row; with no selection it throws a user message instead of
	 * returning null, so the callers need no null check.
	 */
	private PromocaoKit getPromocaoSelecionada() throws UnicoMensagemUsuarioException {
		final int selectedRow = getCadastroCabecalho().getTable().getSelectedRow();

		if (selectedRow == -1) {
			throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}

		return (PromocaoKit) getCadastroCabecalho().getTable().getFonteDados().get(selectedRow);
	}

	private UnicoTable<PromocaoKitBinCartao> getTableBinCartao() {
		if (tableBinCartao == null) {
			tableBinCartao = new UnicoTable<>(getColunasBinCartao());
		}
		return tableBinCartao;
	}

	/**
	 * Each column is defined by two texts and a pixel width; the numeric columns use
	 * BigDecimalCellRenderer and the last uses a checkbox renderer. The order must match what the
	 * table model reads from PromocaoItemKit.
	 */
	private List<UnicoTableModelTwoColuna> getColunasDetalhe() {
		final List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				GerenciadorBackup.IIiiIiiiiIIii(""), 70));
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 50));
		lista.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), "", 70));
		lista.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 380));
		lista.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 30, new UnicoBooleanCheckBoxCellRenderer()));
		return lista;
	}

	/**
	 * Header columns follow the same pattern; the third and fourth use BigDecimalCellRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasCabecalho() {
		final List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				GerenciadorBackup.IIiiIiiiiIIii(""), 20));
		lista.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 400));
		lista.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 100));
		return lista;
	}

	/**
	 * In the builder each novaColuna starts a new column and the calls after it set that column's
	 * text, width and renderer; only the second column gets TipoBinCartaoCellRender.
	 */
	private List<UnicoTableModelTwoColuna> getColunasBinCartao() {
		return UnicoTableModelTwoColuna.builder()
				.novaColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
				.descricao(GerenciadorBackup.IIiiIiiiiIIii(""))
				.tamanho(100)
				.novaColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
				.descricao(GerenciadorBackup.IIiiIiiiiIIii(""))
				.tamanho(100)
				.render(new TipoBinCartaoCellRender())
				.getLista();
	}

	/**
	 * Retitles two header form items to suit the promotion type, then repacks all forms so the new
	 * label widths take effect. Every type not listed in the cases falls to the default titles.
	 * Storing the type as the combo's default keeps it selected after a form reset.
	 */
	private void atualizaCampos(TipoPromocaoKit tipo) {
		Map<String, UnicoFormItem> itens = formCabecalho.getMapItens();
		getComboTipo().setValorDefault(tipo);
		switch (tipo) {
		case VALOR_CONTINUO:
			itens.get(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
			itens.get("").setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			break;
		case COMPREN_PAGUEX:
			itens.get(GerenciadorBackup.IIiiIiiiiIIii("")).setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			itens.get("").setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
			break;
		case COMBO:
			itens.get(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
			itens.get("").setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			break;
		default:
			itens.get(GerenciadorBackup.IIiiIiiiiIIii("")).setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			itens.get("").setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
			break;
		}
		repackAllForms();
	}

}
