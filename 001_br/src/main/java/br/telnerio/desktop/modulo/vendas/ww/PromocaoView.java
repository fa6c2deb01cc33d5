/*
 * Builds the main promotion form: header fields for name, type, period, branches, commission and a
 * combination switch, then lists of products, suppliers, families and product groups, and a kits
 * panel that takes their place when combination is on. Each list pairs a UnicoCadastroLista with a
 * small form whose value and percentage fields get key listeners from their getters, and
 * zerarCampoExcludente and verificaHabilitaCamposValorPercentual keep such a pair exclusive.
 * Product rows also show current price and, when the cost and price management feature is active,
 * cost and margin that calcularPrecificacao gets from PrecoProdutoRN. Fields are created lazily by
 * their getters, so every caller shares one instance of each. Pricing settings are fixed in the
 * constructor; atualizaPanelDados and desabiblitarCamposCresceVendas adapt the panel to a loaded
 * promotion.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromocaoView extends UnicoFormPanel<Promocao> {

	/**
	 * Characters that count as editing a number in isCalcularPreco, together with backspace and
	 * delete.
	 */
	private static final String DIGITOS = "0123456789,.";

	/**
	 * Fixed at construction and passed to PrecoProdutoRN on every calcularPrecificacao call.
	 */
	private final ModoCalculoPreco modoCalculoPreco;
	private final boolean precificarPorLucroBruto;
	private final boolean visualizarCustoAquisicao;

	/** casas decimais de preço [0] e de custo [1] por código de produto */
	final Map decimaisRendererPorCodigo = new HashMap<>();

	private UnicoTextField txtNome;
	private UnicoDateField txtDataInicial;
	private UnicoDateField txtDataFinal;
	private UnicoCheckBox chkContinua;
	private UnicoEnumComboBox<TipoPromocao> comboTipoPromocao;
	private UnicoFilialComboBox comboFiliais;
	private UnicoComissaoComponente editComissao;

	UnicoCadastroListaPromocao<PromocaoProduto> cadastroPromocaoProduto;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtValorAtual;
	private UnicoNumberField txtValorProduto;
	private UnicoNumberField txtPercentual;
	private UnicoNumberField txtCusto;
	private UnicoNumberField txtPercentualLucro;
	private UnicoNumberField txtPrecoCresceVendas;
	private UnicoNumberField txtPercentualCresceVendas;
	UnicoCheckBox chkCopiarCresceVendas;

	private UnicoCadastroLista<PromocaoFornecedor> cadastroFornecedor;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoNumberField txtFornecedorPercentual;
	private UnicoNumberField txtFornecedorValor;
	private UnicoCadastroLista<PromocaoFamilia> cadastroFamilia;
	private UnicoHierarquiaComponente comboFamilia;
	private UnicoNumberField txtFamiliaPercentual;
	private UnicoNumberField txtFamiliaValor;
	private UnicoCadastroLista<PromocaoHierarquia> cadastroGrupos;
	private UnicoHierarquiaComponente comboGrupo;
	private UnicoNumberField txtGruposPercentual;
	private UnicoNumberField txtGruposValor;

	private UnicoCheckBox chkHabilitaCombinacao;
	private PromocaoCombinacaoView promocaoCombinacaoView;

	public PromocaoView(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
		// Read once; a later change of this setting is not seen by an open panel.
		this.precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();
		// 876: tipo de custo usado na precificação
		String tipoCusto = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 876));
		// Only the digits of the property are kept; if none remain the flag is false, otherwise
		// the number is compared with the id of CUSTO_AQUISICAO.
		this.visualizarCustoAquisicao = !Util.stringNullOrEmpty(tipoCusto)
				&& TipoCustoGestao.CUSTO_AQUISICAO.getId().equals(Integer.valueOf(tipoCusto));
		initComponents();
	}

	private void initComponents() {
		setComponentDefault(getTxtNome());
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("nome", "", getTxtNome(), 60, false, true);
		form.addFormComponente("tipo", "", getComboTipoPromocao(), 15, false, true);
		form.addFormComponente("dataInicial", "", getTxtDataInicial(), 12, true, false);
		form.addFormComponente("dataFinal", "", getTxtDataFinal(), 12, false, false);
		form.addFormComponente("", "", getChkContinua(), 15, false, false);
		// The branch combo is only placed on the form under an enterprise licence.
		if (LicencaManager.getInstance().isEnterprise()) {
			form.addFormComponente("", "", getComboFiliais(), 60, true, false);
		}
		form.addFormComponente("", "", getEditComissao(), 70, true, false);
		form.addFormComponente("", "", getChkHabilitaCombinacao(), 30, true, false);
		add("", form, true);

		UnicoForm formProduto = new UnicoForm("");
		formProduto.addFormComponente("idProduto", "", getTxtProduto(), 20, false, true);
		formProduto.addFormComponente("", null, getTxtProduto().getTextDisplay(), 40, false, false);
		formProduto.addFormComponente("valorAtual", "", getTxtValorAtual(), 13, true, false);
		formProduto.addFormComponente("valor", "", getTxtValorProduto(), 13, false, false);
		formProduto.addFormComponente("percentual", "", getTxtPercentual(), 13, false, false);
		// Cost and margin fields appear only when the feature is active at build time;
		// getColunasProduto checks the same feature, so form fields and table columns match.
		if (isGestaoCustoPreco()) {
			formProduto.addFormComponente("custo", "", getTxtCusto(), 13, false, false);
			formProduto.addFormComponente("percentualMargem", "", getTxtPercentualLucro(), 13, false, false);
		}
		// Cresce Vendas fields are only built into the form when that integration is active.
		if (isCresceVendas()) {
			formProduto.addFormComponente("precoCresceVendas", "", getTxtPrecoCresceVendas(), 13, true, false);
			formProduto.addFormComponente("percentualCresceVendas", "", getTxtPercentualCresceVendas(), 13, false, false);
			formProduto.addFormComponente("copiarCresceVendas", "", getChkCopiarCresceVendas(), 20, false, false);
		}
		getCadastroPromocaoProduto().setFormCampos(formProduto);
		add("produtosPromocao", getCadastroPromocaoProduto(), true);
		getCadastroPromocaoProduto().addComponentListener(new PromocaoView$2(this));

		UnicoForm formFornecedor = new UnicoForm("");
		formFornecedor.addFormComponente("idFornecedor", "", getEditFornecedor(), 20, false, true);
		formFornecedor.addFormComponente("", null, getEditFornecedor().getTextDisplay(), 40, false, false);
		formFornecedor.addFormComponente("valor", "", getTxtFornecedorValor(), 13, true, false);
		formFornecedor.addFormComponente("percentual", "", getTxtFornecedorPercentual(), 13, false, false);
		getCadastroFornecedor().setFormCampos(formFornecedor);
		add("fornecedoresPromocao", getCadastroFornecedor(), true);

		UnicoForm formFamilia = new UnicoForm("");
		formFamilia.addFormComponente("idFamilia", "", getComboFamilia(), 50, false, true);
		formFamilia.addFormComponente("valor", "", getTxtFamiliaValor(), 13, true, false);
		formFamilia.addFormComponente("percentual", "", getTxtFamiliaPercentual(), 13, false, false);
		getCadastroFamilia().setFormCampos(formFamilia);
		add("familiasPromocao", getCadastroFamilia(), true);

		UnicoForm formGrupo = new UnicoForm("");
		formGrupo.addFormComponente("idHierarquia", "", getComboGrupo(), 50, false, true);
		formGrupo.addFormComponente("valor", "", getTxtGruposValor(), 13, true, false);
		formGrupo.addFormComponente("percentual", "", getTxtGruposPercentual(), 13, false, false);
		getCadastroGrupos().setFormCampos(formGrupo);
		add("gruposPromocao", getCadastroGrupos(), true);

		// The kits panel is added like the lists but starts hidden; habilitarCombinacao switches
		// it with them.
		add("kits", getPromocaoCombinacaoView(), true);
		getPromocaoCombinacaoView().setVisible(false);
		// Packed once, after every form has been added.
		packAllForms();
	}

	private UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(60, "");
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	private UnicoDateField getTxtDataInicial() {
		if (txtDataInicial == null) {
			txtDataInicial = new UnicoDateField("");
		}
		return txtDataInicial;
	}

	private UnicoDateField getTxtDataFinal() {
		if (txtDataFinal == null) {
			txtDataFinal = new UnicoDateField("");
		}
		return txtDataFinal;
	}

	public UnicoCheckBox getChkContinua() {
		if (chkContinua == null) {
			chkContinua = new UnicoCheckBox("");
			// promoção contínua não tem período
			chkContinua.addItemListener(e -> {
				getTxtDataInicial().setEnabled(!chkContinua.isSelected());
				getTxtDataFinal().setEnabled(!chkContinua.isSelected());
			});
		}
		return chkContinua;
	}

	public UnicoEnumComboBox<TipoPromocao> getComboTipoPromocao() {
		if (comboTipoPromocao == null) {
			comboTipoPromocao = new UnicoEnumComboBox<>(TipoPromocao.class, "");
			// Any type change rechecks the product fields, so choosing PRAZO locks the promotional
			// value at once.
			comboTipoPromocao.addItemListener(e -> verificaHabilitaCamposProduto());
		}
		return comboTipoPromocao;
	}

	public UnicoFilialComboBox getComboFiliais() {
		if (comboFiliais == null) {
			comboFiliais = new UnicoFilialComboBox(null, "", null, true);
		}
		return comboFiliais;
	}

	public UnicoComissaoComponente getEditComissao() {
		if (editComissao == null) {
			editComissao = new UnicoComissaoComponente(true);
		}
		return editComissao;
	}

	public UnicoCheckBox getChkHabilitaCombinacao() {
		if (chkHabilitaCombinacao == null) {
			chkHabilitaCombinacao = new UnicoCheckBox("");
			// Each toggle switches between the kits panel and the four item lists.
			chkHabilitaCombinacao.addItemListener(e -> habilitarCombinacao(chkHabilitaCombinacao.isSelected()));
		}
		return chkHabilitaCombinacao;
	}

	public PromocaoCombinacaoView getPromocaoCombinacaoView() {
		if (promocaoCombinacaoView == null) {
			promocaoCombinacaoView = new PromocaoCombinacaoView();
		}
		return promocaoCombinacaoView;
	}

	/* a promoção por combinação (kits) substitui a lista de produtos */
	private void habilitarCombinacao(boolean combinacao) {
		getPromocaoCombinacaoView().setVisible(combinacao);
		getCadastroPromocaoProduto().setVisible(!combinacao);
		getCadastroFornecedor().setVisible(!combinacao);
		getCadastroFamilia().setVisible(!combinacao);
		getCadastroGrupos().setVisible(!combinacao);
		// Layout is revalidated so the panel reflows after the visibility changes above.
		revalidate();
	}

	UnicoCadastroListaPromocao<PromocaoProduto> getCadastroPromocaoProduto() {
		if (cadastroPromocaoProduto == null) {
			// The columns are computed here, at first use, so the cost feature state at that
			// moment fixes the table's columns.
			cadastroPromocaoProduto = new PromocaoView$1(this, getColunasProduto());
		}
		return cadastroPromocaoProduto;
	}

	private List<UnicoTableModelTwoColuna> getColunasProduto() {
		// Column order gives the indices used by getColunasPreco, getColunasCusto and
		// getColunaPercentual: codigo 0, produto 1, valor 2, percentual 3, valorAtual 4, then
		// custo 5 and percentualMargem 6 when the feature is active.
		UnicoTableModelTwoColuna.Builder builder = UnicoTableModelTwoColuna.builder()
				.novaColuna("codigo").descricao("").tamanho(10)
				.novaColuna("produto").descricao("").tamanho(40)
				.novaColuna("valor").descricao("").tamanho(12)
				.novaColuna("percentual").descricao("").tamanho(10)
				.novaColuna("valorAtual").descricao("").tamanho(12);
		if (isGestaoCustoPreco()) {
			builder.novaColuna("custo").descricao("").tamanho(12)
					.novaColuna("percentualMargem").descricao("").tamanho(10);
		}
		return builder.getLista();
	}

	private UnicoCadastroLista<PromocaoFornecedor> getCadastroFornecedor() {
		if (cadastroFornecedor == null) {
			cadastroFornecedor = new UnicoCadastroLista<>(PromocaoFornecedor.class, UnicoTableModelTwoColuna.builder()
					.novaColuna("codigoFornecedor").descricao("").tamanho(10)
					.novaColuna("nomeFornecedor").descricao("").tamanho(40)
					.novaColuna("valor").descricao("").tamanho(12)
					.novaColuna("percentual").descricao("").tamanho(10).getLista());
		}
		return cadastroFornecedor;
	}

	private UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (editFornecedor == null) {
			// The prompt only accepts entities of type FORNECEDOR.
			editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
		}
		return editFornecedor;
	}

	UnicoNumberField getTxtFornecedorPercentual() {
		if (txtFornecedorPercentual == null) {
			txtFornecedorPercentual = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			// Value and percentage of the supplier pair each get their own PromocaoView$9; the
			// family and group pairs below follow the same pattern with PromocaoView$11 and
			// PromocaoView$10.
			txtFornecedorPercentual.addKeyListener(new PromocaoView$9(this));
		}
		return txtFornecedorPercentual;
	}

	UnicoNumberField getTxtFornecedorValor() {
		if (txtFornecedorValor == null) {
			txtFornecedorValor = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtFornecedorValor.addKeyListener(new PromocaoView$9(this));
		}
		return txtFornecedorValor;
	}

	private UnicoCadastroLista<PromocaoFamilia> getCadastroFamilia() {
		if (cadastroFamilia == null) {
			cadastroFamilia = new UnicoCadastroLista<>(PromocaoFamilia.class, UnicoTableModelTwoColuna.builder()
					.novaColuna("nomeFamilia").descricao("").tamanho(50)
					.novaColuna("valor").descricao("").tamanho(12)
					.novaColuna("percentual").descricao("").tamanho(10).getLista());
		}
		return cadastroFamilia;
	}

	private UnicoHierarquiaComponente getComboFamilia() {
		if (comboFamilia == null) {
			comboFamilia = new UnicoHierarquiaComponente("", 1336, FamiliaProdutoRN.getInstance());
		}
		return comboFamilia;
	}

	UnicoNumberField getTxtFamiliaPercentual() {
		if (txtFamiliaPercentual == null) {
			txtFamiliaPercentual = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			txtFamiliaPercentual.addKeyListener(new PromocaoView$11(this));
		}
		return txtFamiliaPercentual;
	}

	UnicoNumberField getTxtFamiliaValor() {
		if (txtFamiliaValor == null) {
			txtFamiliaValor = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtFamiliaValor.addKeyListener(new PromocaoView$11(this));
		}
		return txtFamiliaValor;
	}

	private UnicoCadastroLista<PromocaoHierarquia> getCadastroGrupos() {
		if (cadastroGrupos == null) {
			cadastroGrupos = new UnicoCadastroLista<>(PromocaoHierarquia.class, UnicoTableModelTwoColuna.builder()
					.novaColuna("nomeHierarquia").descricao("").tamanho(50)
					.novaColuna("valor").descricao("").tamanho(12)
					.novaColuna("percentual").descricao("").tamanho(10).getLista());
		}
		return cadastroGrupos;
	}

	private UnicoHierarquiaComponente getComboGrupo() {
		if (comboGrupo == null) {
			comboGrupo = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN.getInstance());
		}
		return comboGrupo;
	}

	UnicoNumberField getTxtGruposPercentual() {
		if (txtGruposPercentual == null) {
			txtGruposPercentual = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			txtGruposPercentual.addKeyListener(new PromocaoView$10(this));
		}
		return txtGruposPercentual;
	}

	UnicoNumberField getTxtGruposValor() {
		if (txtGruposValor == null) {
			txtGruposValor = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtGruposValor.addKeyListener(new PromocaoView$10(this));
		}
		return txtGruposValor;
	}

	/** colunas de valores de preço (valor e valor atual) e de custo */
	List<Integer> getColunasPreco() {
		// With the feature on, indices 2, 4 and 5 are valor, valorAtual and custo; with it off
		// only 2 and 4 exist.
		return isGestaoCustoPreco() ? Arrays.asList(2, 4, 5) : Arrays.asList(2, 4);
	}

	List<Integer> getColunasCusto() {
		// Empty when the feature is off, since no cost column is built then.
		return isGestaoCustoPreco() ? Arrays.asList(5) : Arrays.asList();
	}

	int getColunaPercentual() {
		// Index 6 is percentualMargem; -1 is returned when that column is not built.
		return isGestaoCustoPreco() ? 6 : -1;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Losing focus fills the current price from the chosen product.
			txtProduto.addFocusListener(new ProdutoFocusListener());
		}
		return txtProduto;
	}

	UnicoNumberField getTxtValorAtual() {
		if (txtValorAtual == null) {
			txtValorAtual = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtValorAtual.setEnabled(false);
		}
		return txtValorAtual;
	}

	UnicoNumberField getTxtValorProduto() {
		if (txtValorProduto == null) {
			txtValorProduto = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtValorProduto.addKeyListener(new PromocaoView$8(this));
			// The Cresce Vendas price field is passed as a method reference, so it is fetched, and
			// created if needed, only when the listener calls it.
			txtValorProduto.addKeyListener(new PromocaoView$15(this, this::getTxtPrecoCresceVendas));
		}
		return txtValorProduto;
	}

	UnicoNumberField getTxtValor() {
		// Another name for the promotional value field; both return the same instance.
		return getTxtValorProduto();
	}

	UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			txtPercentual.addKeyListener(new PromocaoView$8(this));
			// Mirrors the value field: the percentage is paired with the Cresce Vendas percentage
			// field.
			txtPercentual.addKeyListener(new PromocaoView$15(this, this::getTxtPercentualCresceVendas));
		}
		return txtPercentual;
	}

	private UnicoNumberField getTxtCusto() {
		if (txtCusto == null) {
			txtCusto = new UnicoNumberField(UnicoNumberField.PRECO, "");
			// Shown only; calcularPrecificacao fills it from PrecoProdutoRN.
			txtCusto.setEnabled(false);
		}
		return txtCusto;
	}

	private UnicoNumberField getTxtPercentualLucro() {
		if (txtPercentualLucro == null) {
			txtPercentualLucro = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			// Typing a margin goes through PromocaoView$6.
			txtPercentualLucro.addKeyListener(new PromocaoView$6(this));
		}
		return txtPercentualLucro;
	}

	UnicoNumberField getTxtPrecoCresceVendas() {
		if (txtPrecoCresceVendas == null) {
			txtPrecoCresceVendas = new UnicoNumberField(UnicoNumberField.PRECO, "");
			txtPrecoCresceVendas.addKeyListener(new PromocaoView$14(this));
		}
		return txtPrecoCresceVendas;
	}

	UnicoNumberField getTxtPercentualCresceVendas() {
		if (txtPercentualCresceVendas == null) {
			txtPercentualCresceVendas = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
			txtPercentualCresceVendas.addKeyListener(new PromocaoView$14(this));
		}
		return txtPercentualCresceVendas;
	}

	private UnicoCheckBox getChkCopiarCresceVendas() {
		if (chkCopiarCresceVendas == null) {
			chkCopiarCresceVendas = new UnicoCheckBox("");
		}
		return chkCopiarCresceVendas;
	}

	private boolean isCresceVendas() {
		// Asked of FuncionalidadeManager on each call rather than stored at construction.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS);
	}

	/* valor e percentual se excluem: digitar em um zera o outro */
	void zerarCampoExcludente(Object origem, UnicoNumberField campoValor, UnicoNumberField campoPercentual) {
		// Fields are matched by identity with the event source. Example: typing 10 in the value
		// while the percentage is 5 sets the percentage to 0; a value left null or zero changes
		// nothing.
		if (origem == campoValor && !Util.bigDecimalNullOrZero(campoValor.getValor())) {
			campoPercentual.setValor(BigDecimal.ZERO);
		} else if (origem == campoPercentual && !Util.bigDecimalNullOrZero(campoPercentual.getValor())) {
			campoValor.setValor(BigDecimal.ZERO);
		}
	}

	void verificaHabilitaCamposValorPercentual(UnicoNumberField campoPercentual, UnicoNumberField campoValor) {
		// Each field stays enabled only while the other is null or zero. Example: value 10 and
		// percentage 0 disable the percentage; both zero enable both.
		campoPercentual.setEnabled(Util.bigDecimalNullOrZero(campoValor.getValor()));
		campoValor.setEnabled(Util.bigDecimalNullOrZero(campoPercentual.getValor()));
	}

	void verificaHabilitaCamposProduto() {
		verificaHabilitaCamposValorPercentual(getTxtPercentual(), getTxtValorProduto());
		// promoção a prazo mantém o preço atual do produto
		if (TipoPromocao.PRAZO.equals(getComboTipoPromocao().getValor())) {
			// Done after the enable step so that PRAZO overrides it: the value is disabled and set
			// to the current price.
			getTxtValorProduto().setEnabled(false);
			getTxtValorProduto().setValor(getTxtValorAtual().getValor());
		}
	}

	final boolean isCalcularPreco(KeyEvent event) {
		// A digit, comma or dot counts by key character, backspace and delete by key code; typing
		// a letter returns false.
		return DIGITOS.contains(String.valueOf(event.getKeyChar()))
				|| event.getKeyCode() == KeyEvent.VK_BACK_SPACE || event.getKeyCode() == KeyEvent.VK_DELETE;
	}

	/**
	 * Calcula custo, margem e preço promocional do produto (o do formulário quando promocaoProduto é null).
	 */
	void calcularPrecificacao(PromocaoProduto promocaoProduto, TipoCalculoPrecoMargem tipoCalculo) {
		Produto produto = getTxtProduto().getValor();
		// Only the id is taken from promocaoProduto; every value below still comes from the form
		// fields.
		Long idProduto = promocaoProduto != null ? promocaoProduto.getIdProduto() : (produto != null ? produto.getId() : null);
		// Without a product id nothing is calculated and no field changes.
		if (Util.longNullOuZero(idProduto)) {
			return;
		}
		boolean isCalculoLucro = TipoCalculoPrecoMargem.LUCRO_MANUAL.equals(tipoCalculo)
				|| TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL.equals(tipoCalculo);
		// The base defaults to the current price. For LUCRO_MANUAL or LUCRO_BRUTO_MANUAL the typed
		// margin is passed instead; otherwise a non-zero promotional value wins, and failing that
		// a non-zero percentage is applied to the current price through Util.valorComDesconto with
		// scale 2.
		BigDecimal precoBase = getTxtValorAtual().getValor();
		if (isCalculoLucro) {
			precoBase = getTxtPercentualLucro().getValor();
		} else if (!Util.bigDecimalNullOrZero(getTxtValorProduto().getValor())) {
			precoBase = getTxtValorProduto().getValor();
		} else if (!Util.bigDecimalNullOrZero(getTxtPercentual().getValor())) {
			precoBase = Util.valorComDesconto(precoBase, getTxtPercentual().getValor(), 2);
		}
		try {
			PrecoProduto precificacao = PrecoProdutoRN.getInstance().gerarPrecificacaoCalculadaPromocao(
					Contexto.getInstance().getSessao(), idProduto, getModoCalculoPreco(), precoBase, null, tipoCalculo);
			getTxtCusto().setValor(precificacao.getCusto());
			// A margin-driven calculation writes back the price; any other writes back the margin,
			// gross or net depending on precificarPorLucroBruto.
			if (isCalculoLucro) {
				getTxtValorProduto().setValor(precificacao.getPreco());
			} else {
				getTxtPercentualLucro().setValor(isPrecificarPorLucroBruto()
						? precificacao.getPercentualLucroBrutoMargem() : precificacao.getPercentualLucroMargem());
			}
		} catch (UnicoMensagemUsuarioException e) {
			// When PrecoProdutoRN throws, no field is updated here and the message goes to
			// UnicoTratamentoExcecao.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/** ajusta o painel ao conteúdo da promoção carregada */
	public void atualizaPanelDados(Promocao promocao) {
		// A null promotion leaves the panel as it is.
		if (promocao == null) {
			return;
		}
		// A promotion with at least one kit is shown in combination mode.
		boolean combinacao = !Util.collectionNullOrEmpty(promocao.getKits());
		getChkHabilitaCombinacao().setSelected(combinacao);
		// Called directly as well, because the checkbox's item listener only fires when its state
		// actually changes.
		habilitarCombinacao(combinacao);
		// The product fields are rechecked last so the promotion type's rules apply to the loaded
		// data.
		verificaHabilitaCamposProduto();
	}

	/** os campos da grade Cresce Vendas só valem para promoções dessa integração */
	public void desabiblitarCamposCresceVendas(Promocao promocao, ResponsavelPromocao responsavelPromocao) {
		// Either argument can turn the fields on. Example: a null responsible with a promotion
		// whose responsible is CRESCE_VENDAS still enables them.
		boolean cresceVendas = ResponsavelPromocao.CRESCE_VENDAS.equals(responsavelPromocao)
				|| (promocao != null && ResponsavelPromocao.CRESCE_VENDAS.equals(promocao.getResponsavelPromocao()));
		getTxtPrecoCresceVendas().setEnabled(cresceVendas);
		getTxtPercentualCresceVendas().setEnabled(cresceVendas);
		getChkCopiarCresceVendas().setEnabled(cresceVendas);
		if (!cresceVendas) {
			// When the fields are disabled the copy box is also unchecked, so no copy is left
			// pending while it cannot be changed.
			getChkCopiarCresceVendas().setSelected(false);
		}
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public boolean isPrecificarPorLucroBruto() {
		return precificarPorLucroBruto;
	}

	public boolean isVisualizarCustoAquisicao() {
		return visualizarCustoAquisicao;
	}

	final boolean isGestaoCustoPreco() {
		// Also asked on each call; initComponents and the column and index getters all depend on
		// it.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	/** ao escolher o produto traz o preço atual */
	private class ProdutoFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			Produto produto = getTxtProduto().getValor();
			// An empty product leaves the previous current price in place.
			if (produto != null) {
				getTxtValorAtual().setValor(produto.getPreco());
				verificaHabilitaCamposProduto();
			}
		}
	}

	/** lista de itens da promoção com casas decimais de preço por produto */
	static class UnicoCadastroListaPromocao<E> extends UnicoCadastroLista<E> {

		final Class classe;

		UnicoCadastroListaPromocao(Class classe, List<UnicoTableModelTwoColuna> colunas) {
			super(classe, colunas);
			this.classe = classe;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected UnicoTable<E> criarTable() {
			// The table gets this list and its columns.
			return new PromocaoView$UnicoCadastroListaPromocao$1(this, getColunas());
		}
	}
}
