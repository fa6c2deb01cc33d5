/*
 * Edits how one product is published to an e-commerce channel: shop texts and group, extra shop
 * categories, stock and price rules, Mercado Livre category attributes, and Mercado Livre listings
 * with their variations. The constructor parks the Produto and ProdutoEcommerce in static fields
 * through getTitulo, then carregaDados fills lazily built widgets and configuraCampoEcommerce
 * shows or hides parts by integration type. Listing edits change the listings table's rows, and
 * each commit or delete copies those rows into produtoEcommerce. gravarObjeto writes the other
 * widget values back into the same two objects. Mercado Livre is queried for attributes, images,
 * sales and existing listings.
 */
package br.telnerio.desktop.modulo.produto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoVendaMercadoLivre;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.UnicoTableAtributoCategoriaMercadoLivre;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.json.JSONArray;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.event.ListSelectionEvent;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NumberCellRenderer;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ValorAtributoCategoriaMercadoLivre;
import java.awt.event.ItemEvent;
import javax.swing.SwingUtilities;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Shipping;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.desktop.modulo.produto.ww.JanelaAnunciosMercadoLivre;
import br.telnerio.desktop.util.ProcessoManager;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.ListSelectionModel;

/**
 * Most widgets are created on the first call of their getter and cached in a field, so new code
 * should reach them through the getters. The product data lives in the two static fields below.
 */
public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

	/**
	 * Static and assigned by getTitulo with the caller's own reference, so gravarObjeto's setters
	 * change the object the caller passed in. Every instance reads whichever product was given to
	 * the most recent constructor call.
	 */
	private static Produto produto;
	/**
	 * The channel record, also set by getTitulo. Its configuration id feeds
	 * getConfiguracaoEcommerce and the attribute and image queries. addAnuncioMercadoLivre and
	 * excluirAnuncioMercadoLivre rewrite its listing lists.
	 */
	private static ProdutoEcommerce produtoEcommerce;
	/**
	 * Stays null until getConfiguracaoEcommerce loads it from produtoEcommerce's configuration id,
	 * then is kept for the dialog's life. Always read it through that getter.
	 */
	private ConfiguracaoEcommerce configuracaoEcommerce;

	private UnicoFormPanel<?> formPanelPrincipal;
	private UnicoTreeCombobox comboGrupoShop;
	private UnicoTextField txtNomeEcommerce;
	private UnicoTextArea txtDescricaoShop;
	private UnicoForm formUrlVideo;
	private UnicoTextField txtUrlVideo;
	private UnicoForm formEstoqueFixo;
	private UnicoNumberField txtQuantidadeFixa;
	private UnicoCheckBox chkEstoqueFixo;
	private UnicoForm formPreco;
	private UnicoCheckBox chkPrecoSobConsulta;
	private UnicoNumberField txtPercentualPreco;
	private UnicoNumberField txtPrecoFixo;
	private UnicoForm formGrade;
	private UnicoTextField txtDescricaoColunaGrade;
	private UnicoTextField txtDescricaoLinhaGrade;
	UnicoTreeCombobox comboCategoriaMercadoLivre;
	private UnicoTableAtributoCategoriaMercadoLivre tableAtributoCategoriaMercadoLivre;
	private UnicoLabel labelVariacaoMercadoLivre;
	private UnicoCheckBox chkRelacionaVariacaoTabelaMedida;
	private UnicoForm formAtualizacao;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaPreco;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaEstoque;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaInformacoes;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaImagem;
	private UnicoFormPanel<?> formPanelAtributoML;
	private UnicoFormPanel<?> formPanelCategoria;
	private UnicoCheckBox chkEnviarOutrosECommerce;
	private UnicoTreeCombobox comboCategoriaEcommerce;
	private UnicoForm formCategoriaEcommerce;
	private UnicoFormPanel<?> formPanelOutrasCategoriaEcommerce;
	UnicoButton btnCategoriaEcommerceOk;
	private UnicoButton btnCategoriaEcommerceExcluir;
	private UnicoTableBotoesPanel panelTableBotoesCategoriaEcommerce;
	private UnicoTable<CategoriaEcommerce> tableCategoriaEcommerce;
	/**
	 * Persisted categories removed from the extra categories table. gravarObjeto hands this list
	 * to produto as the categories to exclude.
	 */
	private List<CategoriaEcommerce> listaCategoriaEcommerceExcluir;

	private UnicoTextField txtdescricaoProdutoEcommerceAnuncio;
	/**
	 * Row index, in the listings table's source list, of the listing loaded by
	 * alterarAnuncioMercadoLivre; -1 means the form describes a new listing.
	 * addAnuncioMercadoLivre replaces that row when the index is 0 or more and appends otherwise.
	 * limpaCamposAnuncioMercadoLivre puts it back to -1, and excluirAnuncioMercadoLivre relies on
	 * that so a deleted row's index is not reused.
	 */
	private int idAnuncioMercadoLiver = -1;
	private UnicoFormPanel<?> formPanelAnuncioMercadoLivre;
	private UnicoButton btnAnuncioMercadoLivreOk;
	private UnicoButton btnAnuncioMercadoLivreIncluir;
	private UnicoButton btnAnuncioMercadoLivreAlterar;
	private UnicoButton btnAnuncioMercadoLivreExcluir;
	private UnicoButton btnAnuncioMercadoLivreImportarImagens;
	private UnicoAutoCompletionComboBox comboTipoAnuncioMercadoLivre;
	private UnicoTextField codigoProdutoEcommerceMercadoLivre;
	private UnicoComboBoxPautaPreco comboPautaPrecoMercadoLivre;
	private UnicoNumberField quantidadeAnuncioMercadoLivre;
	private UnicoNumberField precoAnuncioMercadoLivre;
	private UnicoTableBotoesPanel panelTableBotoesAnuncioMercadoLivre;
	private UnicoTable<ProdutoEcommerceAnuncio> tableAnuncioMercadoLivre;
	private UnicoEnumComboBox<TipoGarantiaMercadoLivre> comboTipoGarantiaMercadoLivre;
	private UnicoEnumComboBox<TempoGarantiaMercadoLivre> comboTempoGarantiaMercadoLivre;
	private UnicoNumberField txtValorTempoGarantiaMercadoLivre;
	private UnicoEnumComboBox<TipoVendaMercadoLivre> comboTipoVendaMercadoLivre;
	private UnicoButton btnImportarAnuncios;
	private UnicoCheckBox chkAnuncioEstoqueFixo;
	private UnicoCheckBox chkAnuncioInativo;
	private UnicoCheckBox chkAnuncioPrecoFixo;
	private UnicoEnumComboBox<ModoShippingMercadoLivre> comboModoShippingMercadoLivre;
	private UnicoCheckBox chkFreteGratisMercadoLivre;
	private UnicoCheckBox chkRetiradaLocalMercadoLivre;
	private UnicoCheckBox chkEnviaFamilia;
	private UnicoTextField txtNomeFamiliaMercadoLivre;
	private UnicoFormPanel<?> formAnuncioMercadoLivre;

	private UnicoTableBotoesPanel panelAnuncioGradeMercadoLivre;
	private UnicoTable<ProdutoEcommerceAnuncioGrade> tabelaAnuncioGradeMercadoLivre;
	private UnicoButton btnAnuncioGradeExcluir;

	/**
	 * getTitulo runs as the super() argument, so the static product fields are set before the
	 * UnicoDialog constructor runs.
	 */
	public JanelaProdutoEcommerceConfiguracao(Produto produto, ProdutoEcommerce produtoEcommerce) {
		super(getTitulo(produto, produtoEcommerce));
		// Runs before configuraCampoEcommerce because it fills a missing integration type from the
		// configuration, and configuraCampoEcommerce calls isCalculaPercentualPreco on that type.
		// It also hides tabs of formPanelPrincipal, which only criarContentPanel assigns, so the
		// content panel has to exist by this point.
		carregaDados();
		// Applies the visibility rules once values are loaded. It ends by queuing the check that
		// locks the category when listings already have sales or marketplace codes.
		configuraCampoEcommerce();
	}

	// Stores the product in the static fields before the dialog is built, since super() needs the title first
	private static String getTitulo(Produto produto, ProdutoEcommerce produtoEcommerce) {
		ProdutoEcommerce produtoEcommerce2 = produtoEcommerce;
		JanelaProdutoEcommerceConfiguracao.produto = produto;
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce = produtoEcommerce2;
		return EstacionamentoPdvConfForm.IIiiIiiiiIIii("");
	}

	@Override
	protected JPanel criarContentPanel() {
		// Builds four sections in order: general data, shop categories, Mercado Livre category
		// attributes and Mercado Livre listings, separated by addNovaTab calls. carregaDados later
		// hides some of these tabs by their title, depending on the integration type.
		formPanelPrincipal = new UnicoFormPanel(
						PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		formPanelPrincipal.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormPanelGeralEcommerce(),
				true);
		formPanelPrincipal.addNovaTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		formPanelPrincipal.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getFormPanelCategoria(),
				true);
		formPanelPrincipal.addNovaTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		formPanelPrincipal.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				getFormPanelAbributoML(), true);
		formPanelPrincipal.addNovaTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		formPanelPrincipal.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				getFormPanelAnuncioMercadoLivre(), true);
		return formPanelPrincipal;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {

		// Attribute rows are serialized to JSON on produtoEcommerce only when the table has rows.
		// With an empty table, the JSON already stored there is left as it was.
		List fonteDados = getTableAtributoCategoriaMercadoLivre().getFonteDados();
		if (!Util.listNullOrEmpty(fonteDados)) {

			JSONArray jsonArray = JSONUtil.getJSONArray(fonteDados);
			JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtributosMercadoLivre(jsonArray.toString());
		}

		// Widget values are copied straight into produto. The only checks in this method are the
		// percentage clamp below and the attribute rules applied by
		// getListaProdutoAtributoCategoriaMercadoLivre.
		JanelaProdutoEcommerceConfiguracao.produto.setIdGrupoShop(getComboGrupoShop().getValorLong());
		JanelaProdutoEcommerceConfiguracao.produto.setDescricaoShop(getTxtDescricaoShop().getValorSring());
		JanelaProdutoEcommerceConfiguracao.produto.setNomeEcommerce(getTxtNomeEcommerce().getValorString());
		JanelaProdutoEcommerceConfiguracao.produto.setPrecoSobConsultaEcommerce(getChkPrecoSobConsulta().getValorBoolean());
		BigDecimal percentual = getTxtPercentualPreco().getValor();
		// A missing or negative percentage is stored as zero. For -5, ZERO.compareTo(-5) is 1, so
		// zero is saved, while 12.5 is kept as typed. carregaDados applies the same clamp when
		// loading.
		if ((percentual == null) || (BigDecimal.ZERO.compareTo(percentual) > 0)) {
			percentual = BigDecimal.ZERO;
		}
		JanelaProdutoEcommerceConfiguracao.produto.setPercentualPrecoEcommerce(percentual);
		JanelaProdutoEcommerceConfiguracao.produto.setEnviarOutrosECommerce(getChkenviarOutrosECommerce().getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produto.setDescricaoColunaGrade(getTxtDescricaoColunaGrade().getValorString());
		JanelaProdutoEcommerceConfiguracao.produto.setDescricaoLinhaGrade(getTxtDescricaoLinhaGrade().getValorString());
		JanelaProdutoEcommerceConfiguracao.produto.setUrlVideo(getTxtUrlVideo().getValorString());
		JanelaProdutoEcommerceConfiguracao.produto.setPrecoFixoEcommerce(getTxtPrecoFixo().getValor());
		JanelaProdutoEcommerceConfiguracao.produto
				.setIdCategoriaMercadoLivre(getComboCategoriaMercadoLivre().getValorLong());
		// The table's source list goes to produto as is, together with the removed persisted
		// categories from getListaCategoriaEcommerceExcluir.
		JanelaProdutoEcommerceConfiguracao.produto
				.setListaCategoriaEcommerce(getTableCategoriaEcommerce().getFonteDados());
		JanelaProdutoEcommerceConfiguracao.produto
				.setListaCategoriaEcommerceExcluir(getListaCategoriaEcommerceExcluir());
		// This call can throw when an attribute lacks a required unit or value. In that case the
		// produto fields set above stay changed, and the JSON written at the start of the method
		// stays on produtoEcommerce.
		JanelaProdutoEcommerceConfiguracao.produto
				.setAtributosCategoriaMercadoLivre(getListaProdutoAtributoCategoriaMercadoLivre());
		// The raw table rows are kept too. When carregaDados finds this list non-empty, it refills
		// the attribute table from it instead of rebuilding the rows from the category.
		JanelaProdutoEcommerceConfiguracao.produto
				.setAtributosCategoriaMercadoLivreOriginal(getTableAtributoCategoriaMercadoLivre().getFonteDados());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setEstoqueFixo(getChkEstoqueFixo().getValorBoolean());
		// With the fixed-stock box cleared, the quantity is saved as zero whatever the field
		// holds; a leftover 15 becomes 0.
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setQuantidadeFixa((getChkEstoqueFixo().getValorBoolean()) ? getTxtQuantidadeFixa().getValor() : BigDecimal.ZERO);
		// These casts expect each combo to hold an EnumSimNao. carregaDados sets all four through
		// validaNovoAnuncio, which returns SIM or NAO.
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setAtualizarEstoque(((EnumSimNao) getComboAtualizaEstoque().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtualizarPreco(((EnumSimNao) getComboAtualizaPreco().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setAtualizarInformacoes(((EnumSimNao) getComboAtualizaInformacoes().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtualizarImagem(((EnumSimNao) getComboAtualizaImagem().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setRelacionaVariacaoTabelaMedida(getChkRelacionaVariacaoTabelaMedida().getValorBoolean());
	}

	/**
	 * Builds the general section fresh on each call and caches nothing itself; criarContentPanel
	 * calls it once.
	 */
	private UnicoFormPanel<?> getFormPanelGeralEcommerce() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTxtNomeEcommerce(),
				50, false, true);
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);

		UnicoForm formDescricao = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		formDescricao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
				getTxtDescricaoShop(), 120, 10, false, true);
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formDescricao, true);
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormUrlVideo(),
				true);
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				getFormEstoqueFixo(), true);
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormPreco(),
				true);

		// The enviarOutrosECommerce checkbox is laid out only when the OUTROS_ECOMMERCE feature is
		// active. gravarObjeto reads the checkbox either way, so without the feature it saves back
		// the value carregaDados loaded.
		if (isOutrosEcommerce()) {
			UnicoForm formEnviarOutros = new UnicoForm("");
			formEnviarOutros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					null, getChkenviarOutrosECommerce(), 35, false, false);
			panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formEnviarOutros, true);
		}
		// The grade form is added here in every case; carregaDados decides whether it is visible
		// and what its title is.
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getFormGrade(), true);
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormAtualizacao(),
				true);
		return panel;
	}

	/**
	 * Builds the shop category section: the main shop group, which gravarObjeto saves as
	 * idGrupoShop, and below it the panel for adding further groups as extra categories.
	 */
	private UnicoFormPanel<?> getFormPanelCategoria() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm formGrupoShop = new UnicoForm("");
		formGrupoShop.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getComboGrupoShop(), 50,
				false, true);
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formGrupoShop, true);

		UnicoFormPanel panelOutras = new UnicoFormPanel();
		panelOutras.setTitulo("");
		panelOutras.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				getFormPanelOutrasCategoriaEcommerce(), true);
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panelOutras, true);
		return panel;
	}

	/**
	 * Built once and cached in formPanelCategoria. It holds the Mercado Livre category picker, the
	 * attribute table inside a scroll pane, the label reporting whether the category takes
	 * variations, and chkRelacionaVariacaoTabelaMedida.
	 */
	private UnicoFormPanel<?> getFormPanelAbributoML() {
		if (formPanelCategoria == null) {
			formPanelCategoria = new UnicoFormPanel();
			formPanelCategoria.setTitulo("");

			UnicoForm formCategoriaMl = new UnicoForm();
			formCategoriaMl.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getComboCategoriaMercadoLivre(), 70, false,
					false);
			formPanelCategoria.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formCategoriaMl,
					true);
			UnicoFormPanel panelAtributo = new UnicoFormPanel();
			panelAtributo.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// The table sits in a JScrollPane so its header is shown and long attribute lists
			// scroll.
			JScrollPane scrollPane = new JScrollPane(getTableAtributoCategoriaMercadoLivre());
			panelAtributo.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), scrollPane, true);

			// A left-aligned row pairing a fixed caption with labelVariacaoMercadoLivre, whose
			// text carregarAtributosCategoria sets from the category's variation flag.
			UnicoPanel panelLabel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
			panelLabel.add(new JLabel(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
			panelLabel.add(getLabelVariacaoMercadoLivre());
			panelAtributo.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panelLabel,
					true);
			formPanelCategoria.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panelAtributo,
					true);

			UnicoForm formVariacao = new UnicoForm();
			formVariacao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					getChkRelacionaVariacaoTabelaMedida(), 100, false, true);
			formPanelCategoria.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formVariacao, true);
		}

		return formPanelCategoria;
	}

	/**
	 * Row and column caption fields for the product's grade. carregaDados sets whether the form
	 * shows and which title it has, and gravarObjeto saves both texts on produto.
	 */
	public UnicoForm getFormGrade() {
		if (formGrade == null) {
			formGrade = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			formGrade.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtDescricaoLinhaGrade(),
					50, false, true);
			formGrade.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					getTxtDescricaoColunaGrade(), 50,
					false, true);
		}
		return formGrade;
	}

	/**
	 * The four yes/no flags that tell the integration which data to update.
	 * configuraCampoEcommerce shows this form only for Mercado Livre, and gravarObjeto copies the
	 * flags to produtoEcommerce.
	 */
	public UnicoForm getFormAtualizacao() {
		if (formAtualizacao == null) {
			formAtualizacao = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formAtualizacao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getComboAtualizaPreco(), 0xf & 0x7f, 5 >> 3 != 0, (2 ^ 3) != 0);
			formAtualizacao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getComboAtualizaEstoque(), 0x2f & 0x5f, 3 >> 2 != 0, -(-1) != 0);
			formAtualizacao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getComboAtualizaInformacoes(), 0x4f & 0x3f, 5 >> 3 != 0, (4 ^ 5) != 0);
			formAtualizacao.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getComboAtualizaImagem(), 0x7f & 0xf, (3 & 4) != 0, (3 & 4) != 0);
		}
		return formAtualizacao;
	}
	/**
	 * The price, stock and information flags each clear the listing form when changed. These three
	 * are the flags desabilitaCamposAnuncioMercadoLivre reads to decide which listing fields are
	 * editable, so a listing open in the form is discarded once one of them changes.
	 */
	public UnicoEnumComboBox<EnumSimNao> getComboAtualizaPreco() {
		if (comboAtualizaPreco == null) {
			comboAtualizaPreco = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			comboAtualizaPreco.addActionListener((ActionEvent evt) -> {
				limpaCamposAnuncioMercadoLivre();
			});
		}
		return comboAtualizaPreco;
	}
	public UnicoEnumComboBox<EnumSimNao> getComboAtualizaEstoque() {
		if (comboAtualizaEstoque == null) {
			comboAtualizaEstoque = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboAtualizaEstoque.addActionListener((ActionEvent evt) -> {
				limpaCamposAnuncioMercadoLivre();
			});
		}
		return comboAtualizaEstoque;
	}
	public UnicoEnumComboBox<EnumSimNao> getComboAtualizaInformacoes() {
		if (comboAtualizaInformacoes == null) {
			comboAtualizaInformacoes = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			comboAtualizaInformacoes.addActionListener((ActionEvent evt) -> {
				limpaCamposAnuncioMercadoLivre();
			});
		}
		return comboAtualizaInformacoes;
	}
	/**
	 * The image flag has no listener, since no listing field's enabling depends on it.
	 * configuraCampoEcommerce shows it only when the configuration sends images.
	 */
	public UnicoEnumComboBox<EnumSimNao> getComboAtualizaImagem() {
		if (comboAtualizaImagem == null) {
			comboAtualizaImagem = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return comboAtualizaImagem;
	}
	/**
	 * Holds the video URL field. carregaDados makes it visible only for NUVEMSHOP, but
	 * gravarObjeto saves the field for every channel.
	 */
	public UnicoForm getFormUrlVideo() {
		if (formUrlVideo == null) {
			formUrlVideo = new UnicoForm();
			formUrlVideo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTxtUrlVideo(),
					0x37 & 0x7a, (2 & 5) != 0, (3 & 5) != 0);
		}
		return formUrlVideo;
	}
	/**
	 * Mercado Livre category picker, fed by the category rule's tree controller. When its editor
	 * loses focus, the attribute table is reloaded from Mercado Livre for the chosen node.
	 * gravarObjeto saves the picker's id as idCategoriaMercadoLivre.
	 */
	public UnicoTreeCombobox getComboCategoriaMercadoLivre() {
		if (comboCategoriaMercadoLivre == null) {
			comboCategoriaMercadoLivre = new UnicoTreeCombobox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					CategoriaMercadoLivreCommonRN.getInstance().getTreeComboBoxController());
			comboCategoriaMercadoLivre.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evt) {
					try {

						// The table is emptied first, so when no category node is chosen the table
						// stays empty after focus leaves.
						getTableAtributoCategoriaMercadoLivre().limpar();

						// carrega os atributos da categoria selecionada
						if (comboCategoriaMercadoLivre.getTreeNodeSelecionado() != null && comboCategoriaMercadoLivre.getTreeNodeSelecionado().getUserObject() != null) {
							// Attributes are requested with the category's marketplace id, the
							// configuration id, and the listing type in
							// comboTipoAnuncioMercadoLivre. That type goes through its string form
							// into an Integer, so a value 2 becomes "2" and then 2.
							getTableAtributoCategoriaMercadoLivre().setFonteDados(
									new ProcessarEcommerceMercadoLivre().consultarAtributosCategoria(Contexto.getInstance().getSessao(),
											((CategoriaMercadoLivre) comboCategoriaMercadoLivre.getTreeNodeSelecionado().getUserObject()).getIdCategoria(), produtoEcommerce.getIdConfiguracaoEcommerce(),
											Integer.valueOf(String.valueOf(comboTipoAnuncioMercadoLivre.getValor()))));
							getTableAtributoCategoriaMercadoLivre().fireTableDataChanged();
							return;
						}
					} catch (UnicoMensagemUsuarioException erro) {
						// A message exception from the query is shown to the user, and the table
						// stays empty.
						UnicoTratamentoExcecao.tratarErro(erro);
					}

				}

			});
		}
		return comboCategoriaMercadoLivre;
	}
	/**
	 * Shared by several steps. carregaDados and carregarAtributosCategoria fill it, and the
	 * category focus listener replaces its rows. gravarObjeto reads its rows for the JSON and for
	 * getListaProdutoAtributoCategoriaMercadoLivre, and desabilitarCamposMercadoLivreParaEdicao
	 * can disable it.
	 */
	public UnicoTableAtributoCategoriaMercadoLivre getTableAtributoCategoriaMercadoLivre() {
		if (tableAtributoCategoriaMercadoLivre == null) {
			tableAtributoCategoriaMercadoLivre = new UnicoTableAtributoCategoriaMercadoLivre();
			tableAtributoCategoriaMercadoLivre.setPreferredScrollableViewportSize(new Dimension(0x5abe & 0x27fd, 0x32e6 & 0x4dff));
			tableAtributoCategoriaMercadoLivre.getTableHeader().setReorderingAllowed((2 & 5) != 0);
		}
		return tableAtributoCategoriaMercadoLivre;
	}
	/**
	 * Created with an initial text that carregarAtributosCategoria replaces, depending on whether
	 * the category accepts variations.
	 */
	private UnicoLabel getLabelVariacaoMercadoLivre() {
		if (labelVariacaoMercadoLivre == null) {
			labelVariacaoMercadoLivre = new UnicoLabel(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			labelVariacaoMercadoLivre.setUtilizarSufixoLabel(3 >> 2 != 0);
		}
		return labelVariacaoMercadoLivre;
	}
	/**
	 * Its value comes from produtoEcommerce in carregaDados and goes back in gravarObjeto.
	 */
	private UnicoCheckBox getChkRelacionaVariacaoTabelaMedida() {
		if (chkRelacionaVariacaoTabelaMedida == null) {
			chkRelacionaVariacaoTabelaMedida = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return chkRelacionaVariacaoTabelaMedida;
	}
	/**
	 * Listing type picker backed by TipoAnuncioMercadoLivreCommonRN. addAnuncioMercadoLivre
	 * requires a value and stores both its id and its text. The category focus listener sends its
	 * value with the attribute query.
	 */
	public UnicoAutoCompletionComboBox getComboTipoAnuncioMercadoLivre() {
		if (comboTipoAnuncioMercadoLivre == null) {
			comboTipoAnuncioMercadoLivre = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null);
			comboTipoAnuncioMercadoLivre.setRegraNegocio(TipoAnuncioMercadoLivreCommonRN.getInstance());
		}
		return comboTipoAnuncioMercadoLivre;
	}
	/**
	 * Listing title field. alterarAnuncioMercadoLivre disables it when the listing has a
	 * marketplace code, buscarRelacionarAnunciosML disables it after filling it from a found
	 * listing, and the deferred update disables it for a listing with sales.
	 * limpaCamposAnuncioMercadoLivre enables it again.
	 */
	private UnicoTextField getTxtdescricaoProdutoEcommerceAnuncio() {
		if (txtdescricaoProdutoEcommerceAnuncio == null) {
			txtdescricaoProdutoEcommerceAnuncio = new UnicoTextField(0x1cff & 0x63ff, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtdescricaoProdutoEcommerceAnuncio;
	}
	/**
	 * Commits the listing form through addAnuncioMercadoLivre. A validation message it throws is
	 * shown, and the form keeps its values, because the clearing step comes after all checks.
	 */
	private UnicoButton getBtnAnuncioMercadoLivreOk() {
		if (btnAnuncioMercadoLivreOk == null) {
			btnAnuncioMercadoLivreOk = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnAnuncioMercadoLivreOk.addActionListener((ActionEvent event) -> {
				try {
					addAnuncioMercadoLivre();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnAnuncioMercadoLivreOk;
	}
	/**
	 * Button bar over the listings table. The image import button is offered only when the product
	 * does not use families, the same condition under which getColunasAnuncioMercadoLivre adds its
	 * extra columns.
	 */
	private UnicoTableBotoesPanel getPanelTableBotoesAnuncioMercadoLivre() {
		if (panelTableBotoesAnuncioMercadoLivre == null) {
			panelTableBotoesAnuncioMercadoLivre = new UnicoTableBotoesPanel();
			panelTableBotoesAnuncioMercadoLivre.setLarguraPadraoBotao(0x7a & 0x37);
			panelTableBotoesAnuncioMercadoLivre.setAlturaPadraoBotao(0x72 & 0x3f);
			panelTableBotoesAnuncioMercadoLivre.setTitulo("");
			panelTableBotoesAnuncioMercadoLivre.setTable(getTableAnuncioMercadoLivre(), 0x56 & 0x3f, 0x3e & 0x5f);
			panelTableBotoesAnuncioMercadoLivre.setTable(getTableAnuncioMercadoLivre());
			panelTableBotoesAnuncioMercadoLivre.addBotao(getBtnAnuncioMercadoLivreIncluir());
			panelTableBotoesAnuncioMercadoLivre.addBotao(getBtnAnuncioMercadoLivreAlterar());
			panelTableBotoesAnuncioMercadoLivre.addBotao(getBtnAnuncioMercadoLivreExcluir());
			if (!isProdutoUtilizaFamilia()) {
				panelTableBotoesAnuncioMercadoLivre.addBotao(getBtnAnuncioMercadoLivreImportarImagens());
			}
			panelTableBotoesAnuncioMercadoLivre.setPreferredSize(new Dimension(0x575c & 0x2cef, 0x2add & 0x55ea));
		}
		return panelTableBotoesAnuncioMercadoLivre;
	}
	/**
	 * Deletes the selected listing through excluirAnuncioMercadoLivre.
	 */
	private UnicoButton getBtnAnuncioMercadoLivreExcluir() {
		if (btnAnuncioMercadoLivreExcluir == null) {
			btnAnuncioMercadoLivreExcluir = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnAnuncioMercadoLivreExcluir.addActionListener((ActionEvent evt) -> {
				excluirAnuncioMercadoLivre();
			});
		}
		return btnAnuncioMercadoLivreExcluir;
	}
	/**
	 * Loads the selected listing into the form for editing. The table's double-click handler fires
	 * this same button, so both paths share the error handling here.
	 */
	final UnicoButton getBtnAnuncioMercadoLivreAlterar() {
		if (btnAnuncioMercadoLivreAlterar == null) {
			btnAnuncioMercadoLivreAlterar = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAnuncioMercadoLivreAlterar.addActionListener((ActionEvent evt) -> {
				try {
					alterarAnuncioMercadoLivre();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnAnuncioMercadoLivreAlterar;
	}
	/**
	 * Only clears the form. limpaCamposAnuncioMercadoLivre resets idAnuncioMercadoLiver to -1, so
	 * the next OK appends a new listing instead of replacing the one being edited.
	 */
	private UnicoButton getBtnAnuncioMercadoLivreIncluir() {
		if (btnAnuncioMercadoLivreIncluir == null) {
			btnAnuncioMercadoLivreIncluir = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnAnuncioMercadoLivreIncluir.addActionListener((ActionEvent evt) -> {
				limpaCamposAnuncioMercadoLivre();
			});
		}
		return btnAnuncioMercadoLivreIncluir;
	}
	/**
	 * Downloads the pictures of the selected listing and stores them on that listing object.
	 * Because the table and produtoEcommerce's list are shallow ArrayList copies of each other,
	 * that object is also the one produtoEcommerce holds.
	 */
	private UnicoButton getBtnAnuncioMercadoLivreImportarImagens() {
		if (btnAnuncioMercadoLivreImportarImagens == null) {
			btnAnuncioMercadoLivreImportarImagens = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnAnuncioMercadoLivreImportarImagens.addActionListener((ActionEvent evt) -> {
				try {

					// Without a selected row the click does nothing and shows no message.
					int selectedRow = getTableAnuncioMercadoLivre().getSelectedRow();
					if (selectedRow >= 0) {
						ProdutoEcommerceAnuncio produtoEcommerceAnuncio = getTableAnuncioMercadoLivre().getObjeto(selectedRow);

						if (produtoEcommerceAnuncio != null) {
							ProcessarEcommerceMercadoLivre processarEcommerceMercadoLivre = new ProcessarEcommerceMercadoLivre();
							// Images are looked up by the listing's marketplace code and the
							// configuration id, then downloaded under the product id and that same
							// code.
							List imagensDoAnuncio = processarEcommerceMercadoLivre.consultaImagensAnuncio(Contexto.getInstance().getSessao(), produtoEcommerceAnuncio.getCodigoProdutoEcommerce(),
									produtoEcommerce.getIdConfiguracaoEcommerce());
							produtoEcommerceAnuncio.setListaImagens(processarEcommerceMercadoLivre.downloadImagemMercadoLivre(produto.getId(), produtoEcommerceAnuncio.getCodigoProdutoEcommerce(),
									imagensDoAnuncio, null));

							// a mensagem com o resultado da importação é exibida pelo tratamento da exceção
							throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getMensagemImportacaoImagens(produtoEcommerceAnuncio));
						}

					}
				} catch (UnicoMensagemUsuarioException erro) {
					UnicoTratamentoExcecao.tratarErro(erro);
				}
			});
		}
		return btnAnuncioMercadoLivreImportarImagens;
	}
	/**
	 * Picks one of three messages by image count: none (null or empty list), exactly one, or more
	 * than one. For more than one, the count goes between two texts, so for 4 images the result is
	 * the first text, then 4, then the second.
	 */
	private static String getMensagemImportacaoImagens(ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {

		if (Util.listNullOrEmpty(produtoEcommerceAnuncio.getListaImagens())) {
			return PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
		} else if (produtoEcommerceAnuncio.getListaImagens().size() > -(-1)) {
			return new StringBuilder()
					.insert(2 & 5, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))
					.append(produtoEcommerceAnuncio.getListaImagens().size()).append(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).toString();
		} else {
			return EstacionamentoPdvConfForm.IIiiIiiiiIIii("");
		}
	}
	/**
	 * Listings grid whose source list is the working copy of produtoEcommerce's listings. Every
	 * add, change and delete goes through this list before being copied back.
	 */
	public UnicoTable<ProdutoEcommerceAnuncio> getTableAnuncioMercadoLivre() {
		if (tableAnuncioMercadoLivre == null) {
			tableAnuncioMercadoLivre = new UnicoTable<>(getColunasAnuncioMercadoLivre());
			tableAnuncioMercadoLivre.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click acts like pressing the change button and loads the row into
					// the form.
					if (e.getClickCount() == 2) {
						getBtnAnuncioMercadoLivreAlterar().doClick();
					}
				}
			});
			// Tested on the configuration's family flag, not on isProdutoUtilizaFamilia. Selecting
			// a listing that is already saved (non-zero id) shows its variations in the grade
			// table. Selecting one without an id leaves the grade table showing its previous rows.
			tableAnuncioMercadoLivre.getSelectionModel().addListSelectionListener((ListSelectionEvent event) -> {
				final int selectedRow = getTableAnuncioMercadoLivre().getSelectedRow();
				if (getConfiguracaoEcommerce().isProdutoPorFamilia() && selectedRow >= 0) {

					ProdutoEcommerceAnuncio produtoEcommerceAnuncio = getTableAnuncioMercadoLivre().getObjeto(selectedRow);
					if (produtoEcommerceAnuncio != null && !Util.longNullOuZero(produtoEcommerceAnuncio.getId())) {
						getTabelaAnuncioGradeMercadoLivre().setFonteDados(produtoEcommerceAnuncio.getListaVariacoes());
						getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();

					}

				}
			});
			tableAnuncioMercadoLivre.setPreferredScrollableViewportSize(new Dimension(0x33fd & 0x4f86, 0x65dd & 0x1aea));
			tableAnuncioMercadoLivre.setAutoResizeMode(3 >> 2);
			tableAnuncioMercadoLivre.setSelectionMode(3 ^ 3);
			tableAnuncioMercadoLivre.getTableHeader().setReorderingAllowed(5 >> 3 != 0);
		}
		return tableAnuncioMercadoLivre;
	}
    /**
     * Builds the column definitions of the Mercado Livre listings grid; some columns
     * depend on whether the product or the e-commerce configuration works by family.
     */
    private List<UnicoTableModelTwoColuna> getColunasAnuncioMercadoLivre() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        // Columns are listed in display order. Each renderer has to fit the value type the table
        // model gives for that field: check boxes for flags, number renderers for numeric fields,
        // and an enum renderer for the sync status.
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer()));
        // Without family use, an extra 100-wide column is inserted second, and another one follows
        // the next two columns. The number of columns therefore changes with
        // isProdutoUtilizaFamilia.
        if (!isProdutoUtilizaFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 100, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        }
        // The same position gets a 300-wide column when the configuration works by family and a
        // 200-wide one otherwise.
        if (getConfiguracaoEcommerce().isProdutoPorFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 300, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 200, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 80, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        if (!isProdutoUtilizaFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100));
        }
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 130, new EnumCellRenderer(TipoStatusSincronizacaoProdutoEcommerce.class)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 60, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(0)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(0)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 130, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 40, new BigDecimalCellRenderer(0), null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 100, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 90, new BooleanCheckBoxCellRenderer(), null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        // The last two columns appear only when the configuration does not work by family. That is
        // the same condition under which the listing form shows the send-family checkbox and the
        // family name.
        if (!getConfiguracaoEcommerce().isProdutoPorFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 100, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        return colunas;
    }
    /**
     * Marketplace listing code. alterarAnuncioMercadoLivre, addAnuncioMercadoLivre and the
     * category lock use a non-empty code to tell listings already linked on Mercado Livre from new
     * ones.
     */
    public UnicoTextField getCodigoProdutoEcommerceMercadoLivre() {
        if (this.codigoProdutoEcommerceMercadoLivre != null) {
            return this.codigoProdutoEcommerceMercadoLivre;
        }
        this.codigoProdutoEcommerceMercadoLivre = new UnicoTextField(255, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        return this.codigoProdutoEcommerceMercadoLivre;
    }
    /**
     * Starts at zero and disabled, and the fixed-price checkbox enables it. addAnuncioMercadoLivre
     * reads it only for fixed-price listings and rejects values of zero or less.
     */
    public UnicoNumberField getPrecoAnuncioMercadoLivre() {
        if (this.precoAnuncioMercadoLivre != null) {
            return this.precoAnuncioMercadoLivre;
        }
        this.precoAnuncioMercadoLivre = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        this.precoAnuncioMercadoLivre.setValor(BigDecimal.ZERO);
        this.precoAnuncioMercadoLivre.setEnabled(false);
        return this.precoAnuncioMercadoLivre;
    }
    /**
     * Price list picker used when the listing has no fixed price. limpaCamposAnuncioMercadoLivre
     * resets it to its default value.
     */
    public UnicoComboBoxPautaPreco getComboPautaPrecoMercadoLivre() {
        if (this.comboPautaPrecoMercadoLivre == null) {
            this.comboPautaPrecoMercadoLivre = new UnicoComboBoxPautaPreco();
        }
        return this.comboPautaPrecoMercadoLivre;
    }
    /**
     * Disabled at creation; the listing's fixed-stock box enables it. addAnuncioMercadoLivre saves
     * zero when that box is clear.
     */
    private UnicoNumberField getQuantidadeAnuncioMercadoLivre() {
        if (this.quantidadeAnuncioMercadoLivre != null) {
            return this.quantidadeAnuncioMercadoLivre;
        }
        this.quantidadeAnuncioMercadoLivre = new UnicoNumberField(12, 0, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        this.quantidadeAnuncioMercadoLivre.setComportamentoAtual(2);
        this.quantidadeAnuncioMercadoLivre.setEnabled(false);
        return this.quantidadeAnuncioMercadoLivre;
    }
    /**
     * Lays out the listing form, the listings table and, for products using families, the
     * variation panel. Without family use, the form gains the search button and the code field. A
     * configuration that works by family swaps the listing title for the family name and leaves
     * out the send-family pair.
     */
    private UnicoFormPanel<?> getFormPanelAnuncioMercadoLivre() {
        if (this.formPanelAnuncioMercadoLivre == null) {
            this.formPanelAnuncioMercadoLivre = new UnicoFormPanel<>();
            UnicoForm unicoForm = new UnicoForm();
            unicoForm.setTitulo("");
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getComboTipoAnuncioMercadoLivre(), 25, false, false);
            if (!this.isProdutoUtilizaFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
                        this.getBtnBuscarAnunciosMercadoLivre(),
                        35, false, false);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, this.getChkAnuncioInativo(), 15, false, true);

            if (!this.isProdutoUtilizaFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
                        this.getCodigoProdutoEcommerceMercadoLivre(), 25, false, true);
            }
            if (!this.getConfiguracaoEcommerce().isProdutoPorFamilia()) {
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtdescricaoProdutoEcommerceAnuncio(),
                        52, false, true);
            } else {
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtNomeFamiliaMercadoLivre(),
                        35, false, true);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getComboTipoGarantiaMercadoLivre(),
                    25, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getTxtValorTempoGarantiaMercadoLivre(),
                    9, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
                    this.getComboTempoGarantiaMercadoLivre(),
                    11, false, true);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getComboModoShippingMercadoLivre(),
                    25, false, false);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
                    this.getChkFreteGratisMercadoLivre(),
                    20, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
                    this.getChkRetiradaLocalMercadoLivre(),
                    25, false, true);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    "",
                    this.getChkAnuncioPrecoFixo(), 25, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getPrecoAnuncioMercadoLivre(),
                    20, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    getComboPautaPrecoMercadoLivre(),
                    25, false, true);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
                    this.getChkAnuncioEstoqueFixo(), 25, false, false);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getQuantidadeAnuncioMercadoLivre(),
                    20, false, !this.getConfiguracaoEcommerce().isProdutoPorFamilia());
            if (!this.getConfiguracaoEcommerce().isProdutoPorFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
                        this.getChkEnviaFamilia(), 25, false, false);
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtNomeFamiliaMercadoLivre(),
                        35, false, false);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, this.getBtnAnuncioMercadoLivreOk(), 10, false, true);
            this.formPanelAnuncioMercadoLivre.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), unicoForm, true);
            this.formPanelAnuncioMercadoLivre.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getPanelTableBotoesAnuncioMercadoLivre(),
                    true);
            // The variation panel is added only for products using families. For other products,
            // carregaDados hides a tab of this panel instead.
            if(this.isProdutoUtilizaFamilia()) {
                this.formPanelAnuncioMercadoLivre.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getPanelAnuncioGradeMercdoLivre(),
                        true);
            }
        }
        return this.formPanelAnuncioMercadoLivre;
    }
    /**
     * Returns the form to the new-listing state and sets idAnuncioMercadoLiver back to -1. Values
     * go to their defaults: no warranty, time in days, shipping not specified, price zero, default
     * price list. Fields that edits may have disabled are enabled again. The stock quantity stays
     * disabled because the fixed-stock box is cleared.
     */
    private void limpaCamposAnuncioMercadoLivre() {
        this.idAnuncioMercadoLiver = -1;
        this.getCodigoProdutoEcommerceMercadoLivre().setValor(null);
        this.getTxtdescricaoProdutoEcommerceAnuncio().setValor(null);
        this.getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(true);
        this.getComboTipoAnuncioMercadoLivre().setEnabled(true);
        this.getComboTipoAnuncioMercadoLivre().setValor(null);
        this.getComboTipoGarantiaMercadoLivre().setEnabled(true);
        this.getComboTipoGarantiaMercadoLivre().setValor(TipoGarantiaMercadoLivre.SEM_GARANTIA);
        this.getTxtValorTempoGarantiaMercadoLivre().setValor(null);
        this.getComboTempoGarantiaMercadoLivre().setValor(TempoGarantiaMercadoLivre.DIAS);
        this.getComboModoShippingMercadoLivre().setEnabled(true);
        this.getComboModoShippingMercadoLivre().setValor(ModoShippingMercadoLivre.NAO_ESPECIFICADO);
        this.getChkFreteGratisMercadoLivre().setEnabled(true);
        this.getChkFreteGratisMercadoLivre().setValor(false);
        this.getChkRetiradaLocalMercadoLivre().setEnabled(true);
        this.getChkRetiradaLocalMercadoLivre().setValor(false);
        this.getChkAnuncioEstoqueFixo().setEnabled(true);
        this.getChkAnuncioEstoqueFixo().setValor(false);
        this.getChkAnuncioInativo().setValor(false);
        this.getQuantidadeAnuncioMercadoLivre().setEnabled(false);
        this.getQuantidadeAnuncioMercadoLivre().setValor(null);
        this.getChkAnuncioPrecoFixo().setEnabled(true);
        this.getChkAnuncioPrecoFixo().setValor(false);
        this.getPrecoAnuncioMercadoLivre().setValor(BigDecimal.ZERO);
        this.getComboPautaPrecoMercadoLivre().setEnabled(true);
        this.getComboPautaPrecoMercadoLivre().setValor(this.getComboPautaPrecoMercadoLivre().getValorDefault());
        this.getChkAnuncioPrecoFixo().setEnabled(true);
        this.getTxtNomeFamiliaMercadoLivre().setValor(null);
        // The send-family box is cleared only when isProdutoUtilizaFamilia is false.
        // alterarAnuncioMercadoLivre loads it only in the opposite case.
        if(!this.isProdutoUtilizaFamilia()) {
            this.getChkEnviaFamilia().setValor(false);
        }
    }
    /**
     * Copies the selected listing into the form and remembers its row in idAnuncioMercadoLiver;
     * with no selection it returns without touching the form. For a listing with a marketplace
     * code, it locks the title and asks Mercado Livre whether the listing has sales. That answer
     * decides which fields desabilitaCamposAnuncioMercadoLivre leaves editable.
     */
    private void alterarAnuncioMercadoLivre() throws UnicoMensagemUsuarioException {
        int linhaSelecionada;
        if ((linhaSelecionada = this.getTableAnuncioMercadoLivre().getSelectedRow()) < 0) {
            return;
        }
        this.idAnuncioMercadoLiver = linhaSelecionada;
        // The selected row index is used directly on the source list, and addAnuncioMercadoLivre
        // later writes back to that same index.
        ProdutoEcommerceAnuncio produtoEcommerceAnuncio = (ProdutoEcommerceAnuncio) this.getTableAnuncioMercadoLivre().getFonteDados().get(linhaSelecionada);
        this.getCodigoProdutoEcommerceMercadoLivre().setValor(produtoEcommerceAnuncio.getCodigoProdutoEcommerce());
        this.getTxtdescricaoProdutoEcommerceAnuncio().setValor(produtoEcommerceAnuncio.getDescricaoProdutoEcommerce());
        this.getComboPautaPrecoMercadoLivre().setValor(produtoEcommerceAnuncio.getPautaPreco());
        if (!Util.stringNullOrEmpty(this.getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
            this.getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(false);
        }
        this.getQuantidadeAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getQuantidadeAnuncio());
        this.getComboTipoAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getIdTipoAnuncioMercadoLivre());
        this.getComboTipoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getTipoGarantiaMercadoLivre());
        this.getTxtValorTempoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getValorTempoGarantiaMercadoLivre());
        this.getComboTempoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getTempoGarantiaMercadoLivre());
        this.getComboModoShippingMercadoLivre().setValor(produtoEcommerceAnuncio.getModoShippingMercadoLivre());
        this.getChkFreteGratisMercadoLivre().setValor(produtoEcommerceAnuncio.isFreteGratisMercadoLivre());
        this.getChkRetiradaLocalMercadoLivre().setValor(produtoEcommerceAnuncio.isRetiradaLocalMercadoLivre());
        this.getChkAnuncioEstoqueFixo().setValor(produtoEcommerceAnuncio.isEstoqueFixo());
        this.getChkAnuncioInativo().setValor(produtoEcommerceAnuncio.isInativo());
        this.getChkAnuncioPrecoFixo().setValor(produtoEcommerceAnuncio.isPrecoFixo());
        this.getPrecoAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getPrecoAnuncio());
        this.getTxtNomeFamiliaMercadoLivre().setValor(produtoEcommerceAnuncio.getNomeFamilia());
        if(this.isProdutoUtilizaFamilia()) {
            this.getChkEnviaFamilia().setValor(produtoEcommerceAnuncio.isEnviaFamilia());
        }
        // A listing without a code skips the remote call and counts as having no sales.
        boolean possuiVendas = false;
        if (!Util.stringNullOrEmpty(this.getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
            possuiVendas = ((ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN
                    .getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE)
                    .getProcessarEcommerce())
                    .isAnuncioPossuiVendas(Contexto.getInstance().getSessao(),
                            this.getConfiguracaoEcommerce(),
                            this.getCodigoProdutoEcommerceMercadoLivre().getValorString());
        }
        this.desabilitaCamposAnuncioMercadoLivre(possuiVendas);
    }
	/**
	 * Validates the form and writes it into a listing. Checks run in this order: listing type
	 * chosen, family name present when a family rule applies, code not used by another row (new
	 * listings only), family name unique in the table and, when changed, in other products. It
	 * then fills the listing, stores it, copies the rows into produtoEcommerce, clears the form
	 * and re-runs the category lock.
	 */
	private void addAnuncioMercadoLivre() throws UnicoMensagemUsuarioException {
		if (getComboTipoAnuncioMercadoLivre().getValor() == null) {
			UtilDesktop.setFocoNoComponente(getComboTipoAnuncioMercadoLivre());
			throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}

		// A family name is required when the send-family box is ticked, the product uses families,
		// or the configuration works by family. For example, a family configuration with the name
		// field blank is rejected.
		if ((getChkEnviaFamilia().getValorBoolean() || isProdutoUtilizaFamilia() || getConfiguracaoEcommerce().isProdutoPorFamilia()) &&
				Util.stringNullOrEmpty(getTxtNomeFamiliaMercadoLivre().getValorString()))
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

		ProdutoEcommerceAnuncio anuncio;
		// Editing reuses the listing object already in the table, so the setters below change that
		// row directly, even before the replace at the end.
		if (idAnuncioMercadoLiver > -1)
			anuncio = getTableAnuncioMercadoLivre().getFonteDados().get(idAnuncioMercadoLiver);
		else {
			if (!Util.stringNullOrEmpty(getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
				// Only rows with a non-empty code are compared, and the match is exact. With a row
				// coded A1, a new listing typed A1 is rejected, while a new listing with no code
				// skips this check.
				boolean provalemaAnuncioCadastrado = getTableAnuncioMercadoLivre().getFonteDados().stream().filter(f -> {
					if (!Util.stringNullOrEmpty(f.getCodigoProdutoEcommerce()))
						return true;
					else
						return false;
				}).anyMatch(item -> item.getCodigoProdutoEcommerce().equals(getCodigoProdutoEcommerceMercadoLivre().getValorString()));
				if (provalemaAnuncioCadastrado)
					throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

			}

			anuncio = new ProdutoEcommerceAnuncio();
		}

		if (getConfiguracaoEcommerce().isProdutoPorFamilia()) {
			final ProdutoEcommerceAnuncioRN anuncioRN = ProdutoEcommerceAnuncioRN.getInstance();
			final String novaFamilia = getTxtNomeFamiliaMercadoLivre().getValorString();

			// Rows are compared by reference. The listing being edited is skipped, and a new
			// listing, not yet in the list, is checked against every row; isMesmaFamilia decides
			// what counts as the same family name.
			boolean existeFamilia = getTableAnuncioMercadoLivre().getFonteDados().stream().filter(item -> item != anuncio).anyMatch(item -> {
				return anuncioRN.isMesmaFamilia(item.getNomeFamilia(), novaFamilia);
			});
			if (existeFamilia)
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

			// Other products are checked only when the family name differs from the one this
			// listing already has. Renaming triggers the check; saving again with the same name
			// does not.
			if (!anuncioRN.isMesmaFamilia(anuncio.getNomeFamilia(), novaFamilia)) {
				anuncioRN.validarFamiliaEmOutroProduto(produtoEcommerce.getIdConfiguracaoEcommerce(), produto.getId(), novaFamilia);
			}
		}

		// A listing without a marketplace code gets its status cleared and its last reported stock
		// set to zero, before the form values are copied.
		if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
			anuncio.setStatus(null);
			anuncio.setUltimoEstoqueInformado(BigDecimal.ZERO);
		}
		anuncio.setDescricaoProdutoEcommerce(getTxtdescricaoProdutoEcommerceAnuncio().getValorString());
		anuncio.setCodigoProdutoEcommerce(getCodigoProdutoEcommerceMercadoLivre().getValorString());
		// With fixed stock ticked the typed quantity is stored; otherwise zero is stored.
		if (getChkAnuncioEstoqueFixo().isSelected())
			anuncio.setQuantidadeAnuncio(getQuantidadeAnuncioMercadoLivre().getValor());
		else
			anuncio.setQuantidadeAnuncio(BigDecimal.ZERO);
		// For a fixed price the price must be above zero, so 0 or -3 is rejected and focus goes to
		// the price field. The fields written above are already on the listing object when this
		// throws.
		anuncio.setPrecoFixo(getChkAnuncioPrecoFixo().getValorBoolean());
		if (anuncio.isPrecoFixo()) {
			if (getPrecoAnuncioMercadoLivre().getValor().compareTo(BigDecimal.ZERO) <= 0) {
				UtilDesktop.setFocoNoComponente(getPrecoAnuncioMercadoLivre());
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			}

			anuncio.setPrecoAnuncio(getPrecoAnuncioMercadoLivre().getValor());
		} else {
			// Without a fixed price, the price list is stored and the listing price is set to
			// zero. With a fixed price, the price list already on the object is left as it was.
			anuncio.setPautaPreco(getComboPautaPrecoMercadoLivre().getValor());
			anuncio.setPrecoAnuncio(BigDecimal.ZERO);
		}
		anuncio.setIdTipoAnuncioMercadoLivre(getComboTipoAnuncioMercadoLivre().getValorLong());
		anuncio.setNomeTipoAnuncioMercadoLivre(getComboTipoAnuncioMercadoLivre().getTextoSelecionado());
		anuncio.setTipoGarantiaMercadoLivre((TipoGarantiaMercadoLivre) getComboTipoGarantiaMercadoLivre().getSelectedItem());
		anuncio.setNometipoGarantiaMercadoLivre(getComboTipoGarantiaMercadoLivre().getTextoSelecionado());
		anuncio.setValorTempoGarantiaMercadoLivre(getTxtValorTempoGarantiaMercadoLivre().getValor());
		anuncio.setTempoGarantiaMercadoLivre((TempoGarantiaMercadoLivre) getComboTempoGarantiaMercadoLivre().getSelectedItem());
		anuncio.setNomeTempoGarantiaMercadoLivre(getComboTempoGarantiaMercadoLivre().getTextoSelecionado());
		anuncio.setModoShippingMercadoLivre((ModoShippingMercadoLivre) getComboModoShippingMercadoLivre().getSelectedItem());
		anuncio.setNomeShippingMercadoLivre(getComboModoShippingMercadoLivre().getTextoSelecionado());
		anuncio.setFreteGratisMercadoLivre(getChkFreteGratisMercadoLivre().getValorBoolean());
		anuncio.setRetiradaLocalMercadoLivre(getChkRetiradaLocalMercadoLivre().getValorBoolean());
		anuncio.setEstoqueFixo(getChkAnuncioEstoqueFixo().getValorBoolean());
		anuncio.setInativo(getChkAnuncioInativo().getValorBoolean());
		// Every committed listing, new or changed, is marked as waiting for synchronization.
		anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
		anuncio.setEnviaFamilia(getChkEnviaFamilia().getValorBoolean());
		anuncio.setNomeFamilia(getTxtNomeFamiliaMercadoLivre().getValorString());

		// An index of zero or more replaces that row; -1 appends at the end.
		if (idAnuncioMercadoLiver > -1)
			getTableAnuncioMercadoLivre().getFonteDados().set(idAnuncioMercadoLiver, anuncio);
		else
			getTableAnuncioMercadoLivre().getFonteDados().add(anuncio);

		getTableAnuncioMercadoLivre().fireTableDataChanged();

		// For products using families, the grade table switches to the committed listing's
		// variations.
		if (this.isProdutoUtilizaFamilia()) {
			getTabelaAnuncioGradeMercadoLivre().setFonteDados(anuncio.getListaVariacoes());
			getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
		}

		// produtoEcommerce receives a new ArrayList holding the same listing objects, so the two
		// share listing objects but not the list. gravarObjeto does not touch the listings, so
		// this copy is how listing changes reach produtoEcommerce.
		produtoEcommerce.setListaAnuncios(new ArrayList<>(getTableAnuncioMercadoLivre().getFonteDados()));

		// Cleared after the copy, so idAnuncioMercadoLiver returns to -1 only once the row is
		// stored.
		limpaCamposAnuncioMercadoLivre();

		// Re-checks sales and codes now that the listing list has changed, which may lock the
		// category picker.
		desabilitarCamposMercadoLivreParaEdicao();
	}
	/**
	 * Removes the selected listing. A listing with a non-zero id is also queued in
	 * produtoEcommerce's list of listings to delete, while an unsaved one simply leaves the table.
	 */
	private void excluirAnuncioMercadoLivre() {
		int linhaSelecionada = getTableAnuncioMercadoLivre().getSelectedRow();
		if (linhaSelecionada < 0)
			return;

		List<ProdutoEcommerceAnuncio> listaAnunciosExcluir = produtoEcommerce.getListaAnunciosExcluir();
		ProdutoEcommerceAnuncio itemExcluir = (ProdutoEcommerceAnuncio) getTableAnuncioMercadoLivre().getObjeto(linhaSelecionada);

		if (itemExcluir != null && !Util.longNullOuZero(itemExcluir.getId()))
			listaAnunciosExcluir.add(itemExcluir);

		getTableAnuncioMercadoLivre().getFonteDados().remove(linhaSelecionada);
		getTableAnuncioMercadoLivre().fireTableDataChanged();

		// The grade table is emptied because the variations it shows may belong to the removed
		// listing.
		getTabelaAnuncioGradeMercadoLivre().setFonteDados(new ArrayList<>());
		getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();

		// Clearing resets idAnuncioMercadoLiver, so an index captured by
		// alterarAnuncioMercadoLivre before the delete cannot point at a shifted row.
		limpaCamposAnuncioMercadoLivre();

		produtoEcommerce.setListaAnuncios(new ArrayList<>(getTableAnuncioMercadoLivre().getFonteDados()));

		desabilitarCamposMercadoLivreParaEdicao();
	}
	/**
	 * Moves stored values into the widgets. Mercado Livre listings are loaded before the update
	 * flags, because validaNovoAnuncio reads the listings table.
	 */
	private void carregaDados() {
		// A channel record without an integration type takes the configuration's type. The equals
		// calls further down and configuraCampoEcommerce depend on this value.
		if (produtoEcommerce.getTipoIntegracaoEcommerce() == null)
			produtoEcommerce.setTipoIntegracaoEcommerce(getConfiguracaoEcommerce().getTipoIntegracao());

		// For Mercado Livre one tab is hidden and the listings are loaded; for other channels two
		// tabs are hidden. Tabs are addressed by their title text.
		if (this.isMercadoLivre()) {
			formPanelPrincipal.hideTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			carregarAnunciosMercadoLivre();

			// Without family use, a tab inside the listing panel is hidden as well.
			if (!this.isProdutoUtilizaFamilia())
				getFormPanelAnuncioMercadoLivre().hideTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		} else {
			formPanelPrincipal.hideTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formPanelPrincipal.hideTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		// Rows kept by an earlier gravarObjeto take priority. Otherwise carregarAtributosCategoria
		// rebuilds the rows from the product's category id and its saved attribute records.
		if (!Util.listNullOrEmpty(produto.getAtributosCategoriaMercadoLivreOriginal())) {
			getTableAtributoCategoriaMercadoLivre().setListaAtributos(produto.getAtributosCategoriaMercadoLivreOriginal());
		} else {
			carregarAtributosCategoria(produto.getIdCategoriaMercadoLivre(), ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId()));
		}

		getTxtNomeEcommerce().setValor(produto.getNomeEcommerce());
		getTxtDescricaoShop().setValor(produto.getDescricaoShop());
		getComboGrupoShop().setValor(produto.getIdGrupoShop());
		getChkenviarOutrosECommerce().setValor(produto.isEnviarOutrosECommerce());
		getFormUrlVideo().setVisible(produtoEcommerce.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.NUVEMSHOP));
		getTxtUrlVideo().setValor(produto.getUrlVideo());
		// Package synchronization counts only when the configuration enables it and the product
		// has no active variation; in that case the grade form is shown with another title. The
		// grade form is also shown for products with the old-style grade.
		boolean isSincronizaEmbalagem = ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(getConfiguracaoEcommerce()) && !VariacaoRN
				.getInstance()
				.isProdutoPossuiVariacaoAtiva(produto.getId());
		getFormGrade().setVisivel(ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId()) || isSincronizaEmbalagem);
		if (isSincronizaEmbalagem)
			getFormGrade().setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		getTxtDescricaoColunaGrade().setValor(produto.getDescricaoColunaGrade());
		getTxtDescricaoLinhaGrade().setValor(produto.getDescricaoLinhaGrade());

		// Categories already on the product take priority over the database. If both are empty,
		// the table is left untouched.
		List listaCategoria = produto.getListaCategoriaEcommerce();
		if (Util.listNullOrEmpty(listaCategoria))
			listaCategoria = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());

		if (!Util.listNullOrEmpty(listaCategoria)) {
			getTableCategoriaEcommerce().setFonteDados(listaCategoria);
			getTableCategoriaEcommerce().fireTableDataChanged();
		}

		getComboCategoriaMercadoLivre().setValor(produto.getIdCategoriaMercadoLivre());
		// The general fixed-stock form is hidden for Mercado Livre, where each listing has its own
		// fixed-stock box.
		getFormEstoqueFixo().setVisivel(!produtoEcommerce.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE));
		getChkEstoqueFixo().setValor(produtoEcommerce.isEstoqueFixo());
		getTxtQuantidadeFixa().setValor(produtoEcommerce.getQuantidadeFixa());
		// The quantity field's enabled state is set to match the loaded checkbox value.
		getTxtQuantidadeFixa().setEnabled(getChkEstoqueFixo().getValorBoolean());
		getChkRelacionaVariacaoTabelaMedida().setValor(produtoEcommerce.isRelacionaVariacaoTabelaMedida());
		// Each flag shows SIM when stored as true, and also for a Mercado Livre product with no
		// listing yet; see validaNovoAnuncio.
		getComboAtualizaEstoque().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarEstoque()));
		getComboAtualizaPreco().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarPreco()));
		getComboAtualizaInformacoes().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarInformacoes()));
		getComboAtualizaImagem().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarImagem()));
		BigDecimal percentualPreco = produto.getPercentualPrecoEcommerce();
		if (percentualPreco == null || BigDecimal.ZERO.compareTo(percentualPreco) > 0)
			percentualPreco = BigDecimal.ZERO;
		getTxtPercentualPreco().setValor(percentualPreco);
		getChkPrecoSobConsulta().setValor(produto.isPrecoSobConsultaEcommerce());
		getTxtPrecoFixo().setValor(produto.getPrecoFixoEcommerce());
	}
	/**
	 * Chooses the initial yes/no for an update flag. A stored true gives SIM. A stored false on
	 * Mercado Livre with an empty listings table gives SIM. A stored false with one listing, or on
	 * any other channel, gives NAO. It reads the listings table, so it must run after
	 * carregarAnunciosMercadoLivre.
	 */
	private EnumSimNao validaNovoAnuncio(ProdutoEcommerce produtoEcom, boolean valores) {
		EnumSimNao retorno = EnumSimNao.NAO;

		if (valores)
			retorno = EnumSimNao.SIM;
		else
			if (produtoEcom.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE) && Util.listNullOrEmpty(getTableAnuncioMercadoLivre().getFonteDados()))
				retorno = EnumSimNao.SIM;

		return retorno;
	}
	/**
	 * Calls ProdutoEcommerceAnuncioRN.carregaDadosMercadoLivre on produtoEcommerce, then gives the
	 * table a new ArrayList of its listings, or an empty one. Table edits reach produtoEcommerce's
	 * list only when an add or delete copies the rows back.
	 */
	private void carregarAnunciosMercadoLivre() {
		ProdutoEcommerceAnuncioRN.getInstance().carregaDadosMercadoLivre(produtoEcommerce);

		List<ProdutoEcommerceAnuncio> listaAnuncios = new ArrayList<>();
		if (!Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios()))
			listaAnuncios = new ArrayList<>(produtoEcommerce.getListaAnuncios());

		getTableAnuncioMercadoLivre().setFonteDados(listaAnuncios);
		getTableAnuncioMercadoLivre().fireTableDataChanged();
	}
    /**
     * Works only when the configuration's integration is Mercado Livre, tested on the
     * configuration rather than on produtoEcommerce. The table rows come from
     * buscarAtributosCategoria, given the category id, the saved records, the product id and the
     * configuration. The variation label then follows the category's flag. An id with no matching
     * category returns after the table was already refilled and leaves the label as it was.
     * Message exceptions are shown to the user.
     */
    final void carregarAtributosCategoria(Long idCategoria, List<ProdutoAtributoCategoriaMercadoLivre> atributos) {
        try {
            if (!getConfiguracaoEcommerce().getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
                return;
            }

            getTableAtributoCategoriaMercadoLivre().setListaAtributos(CategoriaMercadoLivreCommonRN.getInstance()
                .buscarAtributosCategoria(Contexto.getInstance().getSessao(), idCategoria, atributos, produto.getId(), getConfiguracaoEcommerce()));
            CategoriaMercadoLivre categoria = CategoriaMercadoLivreCommonRN.getInstance().buscarPorId(idCategoria);

            if (categoria == null) {
                return;
            }

            if (categoria.isVariacao()) {
                getLabelVariacaoMercadoLivre().setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            } else {
                getLabelVariacaoMercadoLivre().setText(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
    /**
     * Turns table rows into records to save; a row counts as filled unless its value is null or a
     * blank string. A value picked from the attribute's list is stored by its id, in both
     * atributoID and valor; any other value is stored in its string form, and a chosen unit is
     * added. On Mercado Livre, a filled attribute that offers units but has none chosen stops the
     * save, naming the attribute.
     */
    public List<ProdutoAtributoCategoriaMercadoLivre> getListaProdutoAtributoCategoriaMercadoLivre() throws UnicoMensagemUsuarioException {
        List<ProdutoAtributoCategoriaMercadoLivre> autributoProdutoCategoria = new ArrayList<>();

        for (AtributoCategoriaMercadoLivre atributo : getTableAtributoCategoriaMercadoLivre().getFonteDados()) {
            Object valorSelecionado = atributo.getValorSelecionado();
            // Blankness is tested only for strings; any other non-null value, such as a picked
            // list value, counts as filled.
            if (valorSelecionado != null && !(valorSelecionado instanceof String && Util.stringNullOrEmpty(Util.all2Atring(valorSelecionado)))) {
                ProdutoAtributoCategoriaMercadoLivre produtoAtributo = new ProdutoAtributoCategoriaMercadoLivre();
                produtoAtributo.setAtributo(atributo.getId());
                if (valorSelecionado instanceof ValorAtributoCategoriaMercadoLivre) {
                    produtoAtributo.setAtributoID(((ValorAtributoCategoriaMercadoLivre) valorSelecionado).getId());
                    produtoAtributo.setValor(((ValorAtributoCategoriaMercadoLivre) valorSelecionado).getId());
                } else {
                    produtoAtributo.setValor(Util.all2Atring(valorSelecionado));
                }

                if (!Util.listNullOrEmpty(atributo.getUnidades()) && atributo.getUnidadeSelecionada() == null && isMercadoLivre()) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + atributo.getName());
                }

                if (atributo.getUnidadeSelecionada() != null) {
                    produtoAtributo.setUnidade(atributo.getUnidadeSelecionada().getId());
                }
                autributoProdutoCategoria.add(produtoAtributo);
            } else {
                // An empty attribute stops the save only when all of these hold: it is marked
                // required, the channel is Mercado Livre, variations are not being sent, and its
                // id matches one of two specific ids. Other empty attributes are dropped without a
                // message.
                if (atributo.getTags().isRequired()
                    && isMercadoLivre()
                    && !isEnviarVariacao()
                    && (atributo.getId().equalsIgnoreCase(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
                    || atributo.getId().equalsIgnoreCase(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")))) {
                    throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii("") + atributo.getName() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }
            }
        }
        return autributoProdutoCategoria;
    }
    /**
     * Queues on the Swing event queue a check of whether any listing has already sold. With sales,
     * the category picker and the attribute table are disabled. Without sales but with at least
     * one listing holding a marketplace code, only the category picker is disabled; otherwise both
     * are enabled. A failed query is shown and treated as no sales.
     */
    private void desabilitarCamposMercadoLivreParaEdicao() {
        if (isMercadoLivre()) {
            SwingUtilities.invokeLater(() -> {
                boolean possuiVendas = false;
                try {
                    ProcessarEcommerceMercadoLivre processarEcommerce = (ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN.getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE).getProcessarEcommerce();
                    possuiVendas = processarEcommerce.isAnuncioPossuiVendas(Contexto.getInstance().getSessao(), getConfiguracaoEcommerce(), produtoEcommerce.getListaAnuncios());
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
                getComboCategoriaMercadoLivre().setEnabled(!(possuiVendas));
                UtilDesktop.setEnableComponente(getTableAtributoCategoriaMercadoLivre(), !(possuiVendas));

                if (!possuiVendas && !Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios())) {
                    boolean possuiAnuncio = produtoEcommerce.getListaAnuncios().stream().anyMatch(anuncio -> {
                        if (!Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                            return true;
                        }
                        return false;
                    });
                    getComboCategoriaMercadoLivre().setEnabled(!(possuiAnuncio));
                }
            });
        }
    }
    /**
     * Opens the search for existing Mercado Livre listings. This button sits in the listing form
     * when the product does not use families and in the variation panel when it does, since the
     * two placements test opposite conditions.
     */
    public UnicoButton getBtnBuscarAnunciosMercadoLivre() {
        if (btnImportarAnuncios == null) {
            btnImportarAnuncios = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            btnImportarAnuncios.addActionListener(e -> {
                try {
                    buscarRelacionarAnunciosML();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnImportarAnuncios;
    }
    /**
     * Shipping mode is required, and ME1 and CUSTOMIZADO are removed from the choices.
     * limpaCamposAnuncioMercadoLivre starts it at NAO_ESPECIFICADO.
     */
    public UnicoEnumComboBox<ModoShippingMercadoLivre> getComboModoShippingMercadoLivre() {
        if (comboModoShippingMercadoLivre == null) {
            comboModoShippingMercadoLivre = new UnicoEnumComboBox<>(ModoShippingMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            comboModoShippingMercadoLivre.setObrigatorio(true);
            comboModoShippingMercadoLivre.removeItem(ModoShippingMercadoLivre.ME1);
            comboModoShippingMercadoLivre.removeItem(ModoShippingMercadoLivre.CUSTOMIZADO);
        }
        return comboModoShippingMercadoLivre;
    }
    public UnicoCheckBox getChkFreteGratisMercadoLivre() {
        if (chkFreteGratisMercadoLivre == null) {
            chkFreteGratisMercadoLivre = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return chkFreteGratisMercadoLivre;
    }
    public UnicoCheckBox getChkRetiradaLocalMercadoLivre() {
        if (chkRetiradaLocalMercadoLivre == null) {
            chkRetiradaLocalMercadoLivre = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return chkRetiradaLocalMercadoLivre;
    }
    public UnicoEnumComboBox<TipoGarantiaMercadoLivre> getComboTipoGarantiaMercadoLivre() {
        if (comboTipoGarantiaMercadoLivre == null) {
            comboTipoGarantiaMercadoLivre = new UnicoEnumComboBox<TipoGarantiaMercadoLivre>(TipoGarantiaMercadoLivre.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")) {
                // Shows Portuguese captions for the three listed warranty types and the constant
                // name for any other.
                protected String montarOuResultDescricao(Enum<TipoGarantiaMercadoLivre> enumMontar) {
                    switch ((TipoGarantiaMercadoLivre) enumMontar) {
                        case SEM_GARANTIA:
                            return "Sem Garantia";
                        case FABRICA:
                            return "Fábrica";
                        case VENDEDOR:
                            return "Vendedor";
                        default:
                            return enumMontar.name();
                    }
                }
            };

            comboTipoGarantiaMercadoLivre.setObrigatorio(true);
            comboTipoGarantiaMercadoLivre.setValorDefault(TipoGarantiaMercadoLivre.SEM_GARANTIA);
            // Selecting a type re-applies configurarCamposGarantia, so picking no warranty at once
            // clears and locks the warranty time.
            comboTipoGarantiaMercadoLivre.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    configurarCamposGarantia();
                }
            });
        }
        return comboTipoGarantiaMercadoLivre;
    }
    /**
     * The warranty time and its unit are editable only when a warranty is chosen. Switching to no
     * warranty resets the unit combo to its default (days) and empties the value, so 12 months
     * becomes an empty value in days.
     */
    public void configurarCamposGarantia() {
        boolean comGarantia = !TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(getComboTipoGarantiaMercadoLivre().getValor());
        getComboTempoGarantiaMercadoLivre().setEnabled(comGarantia);
        getTxtValorTempoGarantiaMercadoLivre().setEnabled(comGarantia);
        if (!comGarantia) {
            getComboTempoGarantiaMercadoLivre().aplicaValorDefault();
            getTxtValorTempoGarantiaMercadoLivre().setValor(null);
        }
    }
    public UnicoNumberField getTxtValorTempoGarantiaMercadoLivre() {
        if (txtValorTempoGarantiaMercadoLivre == null) {
            txtValorTempoGarantiaMercadoLivre = new UnicoNumberField(7, 0, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return txtValorTempoGarantiaMercadoLivre;
    }
    /**
     * Warranty time unit, required and defaulting to days. configurarCamposGarantia falls back to
     * this default.
     */
    public UnicoEnumComboBox<TempoGarantiaMercadoLivre> getComboTempoGarantiaMercadoLivre() {
        if (comboTempoGarantiaMercadoLivre == null) {
            comboTempoGarantiaMercadoLivre = new UnicoEnumComboBox<>(TempoGarantiaMercadoLivre.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            comboTempoGarantiaMercadoLivre.setObrigatorio(true);
            comboTempoGarantiaMercadoLivre.setValorDefault(TempoGarantiaMercadoLivre.DIAS);
        }
        return comboTempoGarantiaMercadoLivre;
    }
    private UnicoEnumComboBox<TipoVendaMercadoLivre> getComboTipoVendaMercadoLivre() {
        if (comboTipoVendaMercadoLivre == null) {
            comboTipoVendaMercadoLivre = new UnicoEnumComboBox<>(TipoVendaMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            comboTipoVendaMercadoLivre.setObrigatorio(true);
        }
        return comboTipoVendaMercadoLivre;
    }
    /**
     * Ticking the box enables the listing quantity and clearing it disables it. A typed value is
     * kept, but it is saved as zero while the box is clear.
     */
    public UnicoCheckBox getChkAnuncioEstoqueFixo() {
        if (chkAnuncioEstoqueFixo == null) {
            chkAnuncioEstoqueFixo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkAnuncioEstoqueFixo.addActionListener(e -> {
                getQuantidadeAnuncioMercadoLivre().setEnabled(getChkAnuncioEstoqueFixo().isSelected());
            });
        }

        return chkAnuncioEstoqueFixo;
    }
    public UnicoCheckBox getChkAnuncioInativo() {
        if (chkAnuncioInativo == null) {
            chkAnuncioInativo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }

        return chkAnuncioInativo;
    }
    /**
     * Fixed price and price list exclude each other: ticking enables the price field and disables
     * the price list, and clearing does the reverse.
     */
    public UnicoCheckBox getChkAnuncioPrecoFixo() {
        if (chkAnuncioPrecoFixo == null) {
            chkAnuncioPrecoFixo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkAnuncioPrecoFixo.addActionListener(e -> {
                getPrecoAnuncioMercadoLivre().setEnabled(getChkAnuncioPrecoFixo().isSelected());
                getComboPautaPrecoMercadoLivre().setEnabled(!getChkAnuncioPrecoFixo().isSelected());
            });
        }

        return chkAnuncioPrecoFixo;
    }
    /**
     * Ticking it enables the family name, which addAnuncioMercadoLivre then requires.
     */
    private UnicoCheckBox getChkEnviaFamilia() {
        if (chkEnviaFamilia == null) {
            chkEnviaFamilia = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkEnviaFamilia.addActionListener(e -> {
                getTxtNomeFamiliaMercadoLivre().setEnabled(getChkEnviaFamilia().isSelected());
            });
        }
        return chkEnviaFamilia;
    }
    /**
     * Disabled at creation. configuraCampoEcommerce enables it when the configuration works by
     * family or the send-family box is ticked.
     */
    private UnicoTextField getTxtNomeFamiliaMercadoLivre() {
        if (txtNomeFamiliaMercadoLivre == null) {
            txtNomeFamiliaMercadoLivre = new UnicoTextField(255, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            txtNomeFamiliaMercadoLivre.setEnabled(false);
        }
        return txtNomeFamiliaMercadoLivre;
    }
    /**
     * editar is true when the listing already has sales.
     */
    public void desabilitaCamposAnuncioMercadoLivre(boolean editar) {
        boolean atualizaInformacoes = ((EnumSimNao) getComboAtualizaInformacoes().getValor()).getValorBoolean();
        boolean atualizaEstoque = ((EnumSimNao) getComboAtualizaEstoque().getValor()).getValorBoolean();
        boolean atualizaPreco = ((EnumSimNao) getComboAtualizaPreco().getValor()).getValorBoolean();
        // The three update flags are read before queuing, so the deferred update uses their values
        // from the moment of the call even if a combo changes in between.
        SwingUtilities.invokeLater(() -> _lambda$desabilitaCamposAnuncioMercadoLivre$0(editar, atualizaInformacoes, atualizaPreco, atualizaEstoque));
    }
    /**
     * An announcement that already has sales keeps its title and listing type; the other fields stay editable only
     * when the e-commerce updates the matching data (information, price, stock).
     */
    private void _lambda$desabilitaCamposAnuncioMercadoLivre$0(boolean editar, boolean atualizaInformacoes, boolean atualizaPreco, boolean atualizaEstoque) {
        if (editar) {
            getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(false);
        }
        getComboTipoAnuncioMercadoLivre().setEnabled(!editar);
        getComboTipoGarantiaMercadoLivre().setEnabled(atualizaInformacoes);
        getComboModoShippingMercadoLivre().setEnabled(atualizaInformacoes);
        getChkFreteGratisMercadoLivre().setEnabled(atualizaInformacoes);
        getChkRetiradaLocalMercadoLivre().setEnabled(atualizaInformacoes);
        getChkAnuncioPrecoFixo().setEnabled(atualizaPreco);
        // The price list stays disabled while fixed price is ticked, even when price updates are
        // allowed.
        getComboPautaPrecoMercadoLivre().setEnabled(atualizaPreco && !getChkAnuncioPrecoFixo().isSelected());
        getChkAnuncioEstoqueFixo().setEnabled(atualizaEstoque);
    }
	/**
	 * Shows and hides parts by integration type. Price on request is shown only for TRAY, and the
	 * percentage only where the type computes one. The price form is hidden on Mercado Livre, and
	 * the update flags are shown only there (the image flag only when the configuration sends
	 * images). The extra categories are hidden on TRAY. Forms are repacked after their visibility
	 * changes.
	 */
	private void configuraCampoEcommerce() {
		TipoIntegracaoEcommerce tipoIntegracao = produtoEcommerce.getTipoIntegracaoEcommerce();
		ConfiguracaoEcommerce configuracao = this.getConfiguracaoEcommerce();
		this.getChkPrecoSobConsulta()
				.setVisible(TipoIntegracaoEcommerce.TRAY.equals(produtoEcommerce.getTipoIntegracaoEcommerce()));
		this.getTxtPercentualPreco().setVisible(tipoIntegracao.isCalculaPercentualPreco());
		this.getFormPreco().setVisible(!TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(tipoIntegracao));
		this.getFormPreco().repack();
		this.getFormAtualizacao().setVisivel(TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(tipoIntegracao));
		this.getComboAtualizaImagem().setVisible(configuracao.isEnviarImagem());
		this.getFormAtualizacao().repack();
		this.getFormPanelOutrasCategoriaEcommerce().setVisivel(!TipoIntegracaoEcommerce.TRAY.equals(tipoIntegracao));
		this.getFormPanelOutrasCategoriaEcommerce().packAllForms();
		// The family name starts editable for configurations that work by family, or when
		// send-family is loaded as ticked.
		this.getTxtNomeFamiliaMercadoLivre().setEnabled(this.getConfiguracaoEcommerce().isProdutoPorFamilia()
				|| this.getChkEnviaFamilia().getValorBoolean());
		// Queues the sales check at opening, so the category lock reflects the loaded listings.
		this.desabilitarCamposMercadoLivreParaEdicao();
	}
	public UnicoTextField getTxtDescricaoLinhaGrade() {
		if (txtDescricaoLinhaGrade == null) {
			txtDescricaoLinhaGrade = new UnicoTextField(255,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtDescricaoLinhaGrade;
	}
	public UnicoTextField getTxtDescricaoColunaGrade() {
		if (txtDescricaoColunaGrade == null) {
			txtDescricaoColunaGrade = new UnicoTextField(255,
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return txtDescricaoColunaGrade;
	}
	/**
	 * The field's size follows the product name domain.
	 */
	public UnicoTextField getTxtNomeEcommerce() {
		if (txtNomeEcommerce == null) {
			txtNomeEcommerce = new UnicoTextField(Dominio.NOME_PRODUTO.getTamanho(),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtNomeEcommerce;
	}
	/**
	 * License check for the OUTROS_ECOMMERCE feature, made on each call.
	 */
	private boolean isOutrosEcommerce() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE);
	}
	public UnicoTextArea getTxtDescricaoShop() {
		if (txtDescricaoShop == null) {
			txtDescricaoShop = new UnicoTextArea(
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return txtDescricaoShop;
	}
	/**
	 * The URL length is capped at 250 through setTamanhoMaximo.
	 */
	private UnicoTextField getTxtUrlVideo() {
		if (txtUrlVideo == null) {
			txtUrlVideo = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtUrlVideo.setTamanhoMaximo(250);
		}
		return txtUrlVideo;
	}
	/**
	 * Shop-level fixed stock: a checkbox and the quantity it enables.
	 */
	private UnicoForm getFormEstoqueFixo() {
		if (formEstoqueFixo == null) {
			formEstoqueFixo = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			formEstoqueFixo.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
					this.getChkEstoqueFixo(), 20, false, false);
			formEstoqueFixo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getTxtQuantidadeFixa(), 10, false,
					true);
		}
		return formEstoqueFixo;
	}
	/**
	 * The checkbox enables or disables the fixed quantity; carregaDados sets the initial enabled
	 * state directly.
	 */
	private UnicoCheckBox getChkEstoqueFixo() {
		if (chkEstoqueFixo == null) {
			chkEstoqueFixo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			chkEstoqueFixo.addActionListener((e) -> {
				this.getTxtQuantidadeFixa().setEnabled(this.getChkEstoqueFixo().getValorBoolean());
			});
		}
		return chkEstoqueFixo;
	}
	private UnicoNumberField getTxtQuantidadeFixa() {
		if (txtQuantidadeFixa == null) {
			txtQuantidadeFixa = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtQuantidadeFixa.setComportamentoAtual(2);
			txtQuantidadeFixa.setEnabled(false);
		}
		return txtQuantidadeFixa;
	}
	/**
	 * Price rules of the general section: price on request, percentage and fixed price.
	 * configuraCampoEcommerce hides the form for Mercado Livre and shows its first two fields per
	 * channel.
	 */
	private UnicoForm getFormPreco() {
		if (formPreco == null) {
			formPreco = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formPreco.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					this.getChkPrecoSobConsulta(), 45, false, true);
			formPreco.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					this.getTxtPercentualPreco(), 10, false, true);
			formPreco.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getTxtPrecoFixo(), 10, false,
					true);
		}
		return formPreco;
	}
	public UnicoCheckBox getChkPrecoSobConsulta() {
		if (chkPrecoSobConsulta == null) {
			chkPrecoSobConsulta = new UnicoCheckBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return chkPrecoSobConsulta;
	}
	public UnicoNumberField getTxtPercentualPreco() {
		if (txtPercentualPreco == null) {
			txtPercentualPreco = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtPercentualPreco.setComportamentoAtual(2);
		}
		return txtPercentualPreco;
	}
	public UnicoNumberField getTxtPrecoFixo() {
		if (txtPrecoFixo == null) {
			txtPrecoFixo = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtPrecoFixo.setComportamentoAtual(2);
		}
		return txtPrecoFixo;
	}
	/**
	 * Main shop group of the product, built from GrupoShopRN's tree controller for the current
	 * session; gravarObjeto saves its id.
	 */
	public UnicoTreeCombobox getComboGrupoShop() {
		if (comboGrupoShop == null) {
			comboGrupoShop = new UnicoTreeCombobox(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 1000063,
					GrupoShopRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
		}
		return comboGrupoShop;
	}
	/**
	 * Its value comes from produto in carregaDados and returns in gravarObjeto, even when the
	 * feature keeps it off the form.
	 */
	public UnicoCheckBox getChkenviarOutrosECommerce() {
		if (chkEnviarOutrosECommerce == null) {
			chkEnviarOutrosECommerce = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return chkEnviarOutrosECommerce;
	}
	public UnicoForm getFormCategoriaEcommerce() {
		if (formCategoriaEcommerce == null) {
			formCategoriaEcommerce = new UnicoForm();
			formCategoriaEcommerce.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getComboCategoriaEcommerce(), 53,
					false, false);
			formCategoriaEcommerce.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					getBtnCategoriaEcommerceOk(), 10, false, true);
		}

		return formCategoriaEcommerce;
	}
	public UnicoFormPanel<?> getFormPanelOutrasCategoriaEcommerce() {
		if (formPanelOutrasCategoriaEcommerce == null) {
			formPanelOutrasCategoriaEcommerce = new UnicoFormPanel<>();
			formPanelOutrasCategoriaEcommerce.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formPanelOutrasCategoriaEcommerce.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					getFormCategoriaEcommerce(), true);
			formPanelOutrasCategoriaEcommerce.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getPanelTableBotoesCategoriaEcommerce(), true);
		}

		return formPanelOutrasCategoriaEcommerce;
	}
	/**
	 * Extra categories are picked from the same GrupoShop tree as the main group, so each extra
	 * category is a shop group.
	 */
	public UnicoTreeCombobox getComboCategoriaEcommerce() {
		if (comboCategoriaEcommerce == null) {
			comboCategoriaEcommerce = new UnicoTreeCombobox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					null,
					GrupoShopRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));

		}
		return comboCategoriaEcommerce;
	}
	public UnicoButton getBtnCategoriaEcommerceOk() {
		if (btnCategoriaEcommerceOk == null) {
			btnCategoriaEcommerceOk = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.INCLUIR);
			btnCategoriaEcommerceOk.addMouseListener(new MouseAdapter() {
			});
			// Adds the chosen group as an extra category. Messages for a missing choice or a
			// duplicate are shown to the user.
			btnCategoriaEcommerceOk.addActionListener((ActionEvent event) -> {
				try {
					adicionarCategoriaEcommerce();
				} catch (UnicoMensagemUsuarioException mue) {
					UnicoTratamentoExcecao.tratarErro(mue);
				}
			});
		}
		return btnCategoriaEcommerceOk;
	}
	public UnicoTableBotoesPanel getPanelTableBotoesCategoriaEcommerce() {
		if (panelTableBotoesCategoriaEcommerce == null) {
			panelTableBotoesCategoriaEcommerce = new UnicoTableBotoesPanel();
			panelTableBotoesCategoriaEcommerce.setLarguraPadraoBotao(50);
			panelTableBotoesCategoriaEcommerce.setTitulo("");
			panelTableBotoesCategoriaEcommerce.setTable(getTableCategoriaEcommerce());
			panelTableBotoesCategoriaEcommerce.addBotao(getBtnCategoriaEcommerceExcluir());
			panelTableBotoesCategoriaEcommerce.setPreferredSize(new Dimension(40, 140));
		}
		return panelTableBotoesCategoriaEcommerce;
	}
	public UnicoButton getBtnCategoriaEcommerceExcluir() {
		if (btnCategoriaEcommerceExcluir == null) {
			btnCategoriaEcommerceExcluir = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.EXCLUIR);
			btnCategoriaEcommerceExcluir.addActionListener((ActionEvent event) -> {
				int selectedRow;

				// With no selection, getSelectedRow returns -1 and nothing is removed.
				if ((selectedRow = getTableCategoriaEcommerce().getSelectedRow()) > -1) {
					CategoriaEcommerce categoriaEcommerce = this.getTableCategoriaEcommerce().getFonteDados()
							.get(selectedRow);
					// only categories already persisted need to be deleted later
					if (!Util.longNullOuZero(categoriaEcommerce.getId())) {
						getListaCategoriaEcommerceExcluir().add(categoriaEcommerce);
					}
					getTableCategoriaEcommerce().getFonteDados().remove(categoriaEcommerce);
					getTableCategoriaEcommerce().fireTableDataChanged();
				}
			});
		}
		return btnCategoriaEcommerceExcluir;
	}
	/**
	 * Created on first call and kept for the dialog's life, so removals add up until gravarObjeto
	 * hands the list to produto.
	 */
	public List<CategoriaEcommerce> getListaCategoriaEcommerceExcluir() {
		if (listaCategoriaEcommerceExcluir == null) {
			listaCategoriaEcommerceExcluir = new ArrayList<>();
		}
		return listaCategoriaEcommerceExcluir;
	}
	/**
	 * Extra categories table; gravarObjeto passes its rows to produto as listaCategoriaEcommerce.
	 */
	public UnicoTable<CategoriaEcommerce> getTableCategoriaEcommerce() {
		if (tableCategoriaEcommerce == null) {
			tableCategoriaEcommerce = new UnicoTable<>(getColunasCategoriaEcommerce());
			tableCategoriaEcommerce.setPreferredSize(new Dimension(80, 100));
		}
		return tableCategoriaEcommerce;
	}
	private List<UnicoTableModelTwoColuna> getColunasCategoriaEcommerce() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		lista.add(new UnicoTableModelTwoColuna(
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 80));
		return lista;
	}
	/**
	 * Requires a chosen group, loads it by id, and rejects it when a row already has the same
	 * group id, so choosing group 7 twice fails the second time. The new category gets no id here,
	 * so the delete button will not queue it while its id stays null or zero. The combo is cleared
	 * after adding.
	 */
	private void adicionarCategoriaEcommerce() throws UnicoMensagemUsuarioException {
		if (getComboCategoriaEcommerce().getValor() == null) {
			throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}

		GrupoShop grupoShop = GrupoShopRN.getInstance().buscarPorId(getComboCategoriaEcommerce().getValorLong());
		if (getTableCategoriaEcommerce().getFonteDados().stream()
				.anyMatch(categoria -> categoria.getIdGrupoShop().equals(grupoShop.getId()))) {
			throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}

		CategoriaEcommerce categoriaEcommerce = new CategoriaEcommerce();
		categoriaEcommerce.setIdGrupoShop(grupoShop.getId());
		categoriaEcommerce.setNomeGrupoShop(grupoShop.getNome());

		this.getTableCategoriaEcommerce().getFonteDados().add(categoriaEcommerce);
		this.getTableCategoriaEcommerce().fireTableDataChanged();
		this.getComboCategoriaEcommerce().setValor(null);
	}
	/**
	 * Tested on produtoEcommerce's integration type, which carregaDados fills from the
	 * configuration when it is missing. carregarAtributosCategoria tests the configuration's type
	 * instead.
	 */
	private boolean isMercadoLivre() {
		return TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(produtoEcommerce.getTipoIntegracaoEcommerce());
	}
    /**
     * True when the configuration registers variations and ProdutoEanRN finds barcodes of the
     * product flagged for e-commerce variation; the lookup runs on each call.
     * getListaProdutoAtributoCategoriaMercadoLivre reaches this only for empty required attributes
     * on Mercado Livre.
     */
    private boolean isEnviarVariacao() {
        return getConfiguracaoEcommerce().isCadastraVariacaoEcommerce()
                && !Util.listNullOrEmpty(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()));
    }
    /**
     * Loaded once by produtoEcommerce's configuration id. It needs the static produtoEcommerce,
     * which getTitulo sets before anything else runs.
     */
    private ConfiguracaoEcommerce getConfiguracaoEcommerce() {
        if (configuracaoEcommerce == null) {
            configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce());
        }
        return configuracaoEcommerce;
    }
    /**
     * Variation panel for family products: its table, the search button and a delete button.
     */
    private UnicoTableBotoesPanel getPanelAnuncioGradeMercdoLivre() {
        if (panelAnuncioGradeMercadoLivre == null) {
            panelAnuncioGradeMercadoLivre = new UnicoTableBotoesPanel();
            panelAnuncioGradeMercadoLivre.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            panelAnuncioGradeMercadoLivre.setLarguraPadraoBotao(50);
            panelAnuncioGradeMercadoLivre.setTable(getTabelaAnuncioGradeMercadoLivre(), 22, 30);
            panelAnuncioGradeMercadoLivre.addBotao(getBtnBuscarAnunciosMercadoLivre());
            panelAnuncioGradeMercadoLivre.addBotao(getBtnAnuncioGradeExcluir());
            panelAnuncioGradeMercadoLivre.setPreferredSize(new Dimension(1100, 200));
        }
        return panelAnuncioGradeMercadoLivre;
    }
    /**
     * Shows the variations of the listing that was selected or just committed. The selection
     * listener, addAnuncioMercadoLivre, excluirAnuncioMercadoLivre and buscarRelacionarAnunciosML
     * replace or refresh its rows.
     */
    private UnicoTable<ProdutoEcommerceAnuncioGrade> getTabelaAnuncioGradeMercadoLivre() {
        if (tabelaAnuncioGradeMercadoLivre == null) {
            tabelaAnuncioGradeMercadoLivre = new UnicoTable<>(getColunaAnuncioGradeMercadoLivre());
            tabelaAnuncioGradeMercadoLivre.setPreferredScrollableViewportSize(new Dimension(900, 200));
            tabelaAnuncioGradeMercadoLivre.setAutoResizeMode(UnicoTable.AUTO_RESIZE_OFF);
            tabelaAnuncioGradeMercadoLivre.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tabelaAnuncioGradeMercadoLivre.getTableHeader().setReorderingAllowed(false);
        }
        return tabelaAnuncioGradeMercadoLivre;
    }
    private List<UnicoTableModelTwoColuna> getColunaAnuncioGradeMercadoLivre() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // The first column gets a check-box editor as well as a renderer; the other columns get no
        // editor here.
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 100));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 150));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 200, new EnumCellRenderer(TipoStatusSincronizacaoProdutoEcommerce.class)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new NumberCellRenderer()));
        return colunas;
    }
    /**
     * Removes the selected variation from the grade table's source list; with no selection it does
     * nothing.
     */
    private UnicoButton getBtnAnuncioGradeExcluir() {
        if (btnAnuncioGradeExcluir == null) {
            btnAnuncioGradeExcluir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnAnuncioGradeExcluir.addActionListener(e -> {
                int linhaAtual = getTabelaAnuncioGradeMercadoLivre().getSelectedRow();
                if (linhaAtual >= 0) {
                    getTabelaAnuncioGradeMercadoLivre().getFonteDados().remove(linhaAtual);
                    getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
                }
            });
        }
        return btnAnuncioGradeExcluir;
    }
    /**
     * A product uses families only when all three conditions hold: the configuration works by
     * family, the product has barcodes, and the configuration registers variations. A family
     * configuration for a product without barcodes gives false. That product then gets the
     * per-listing code, search and image controls instead of the variation panel.
     */
    private boolean isProdutoUtilizaFamilia() {
        return getConfiguracaoEcommerce().isProdutoPorFamilia() && !Util.listNullOrEmpty(produto.getCodigosBarra()) && getConfiguracaoEcommerce().isCadastraVariacaoEcommerce();
    }
    /**
     * Opens the Mercado Livre listing browser under a progress window and applies the chosen
     * listing. Family products must have a listing selected first, because the choice becomes a
     * variation of it; for other products the form is filled with the chosen listing.
     */
    private void buscarRelacionarAnunciosML() throws UnicoMensagemUsuarioException {
        int linhaProdutoEcommerceAnuncio = getTableAnuncioMercadoLivre().getSelectedRow();

        if (isProdutoUtilizaFamilia() && linhaProdutoEcommerceAnuncio < 0) {
            throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        // The browser window is created in the processing step and shown in the completion step.
        // The AtomicReference carries it between the two lambdas, which can only capture
        // effectively final locals.
        AtomicReference<JanelaAnunciosMercadoLivre> janela = new AtomicReference<>();
        ProcessoManager gerenciador = new ProcessoManager<>(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),  false);
        gerenciador.setProcessarListener(() -> {
            gerenciador.getJanelaProgresso().setProgressoIndeterminado(true);
            janela.set(new JanelaAnunciosMercadoLivre(produtoEcommerce.getIdConfiguracaoEcommerce()));
            return null;
        });

        gerenciador.setProcessadoListener(param -> {
            // The choice is read from the window after setVisible; with no choice, the form and
            // tables stay unchanged.
            janela.get().setVisible(true);

            ProdutoMercadoLivre mlSelecionado = janela.get().getProdutoMercadoLivreSelecionado();
            if (mlSelecionado != null) {
                // A null or zero sold quantity is set to zero, so the comparison at the end has a
                // value to compare.
                if (Util.bigDecimalNullOrZero(mlSelecionado.getQuantidadeVendida())) {
                    mlSelecionado.setQuantidadeVendida(BigDecimal.ZERO);
                }
                // The listing's category code must exist locally; otherwise the message names that
                // code.
                CategoriaMercadoLivre categoriaMercadoLivre = CategoriaMercadoLivreCommonRN.getInstance().buscarPorCodigo(mlSelecionado.getCategoria());

                if (categoriaMercadoLivre == null) {
                    throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                            EstacionamentoPdvConfForm.IIiiIiiiiIIii("") + mlSelecionado.getCategoria() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                // A product without a category takes the listing's category and loads its
                // attributes with no saved values. A product whose category differs is rejected,
                // for example product category 10 against listing category 12.
                if (Util.longNullOuZero(getComboCategoriaMercadoLivre().getValorLong())) {
                    getComboCategoriaMercadoLivre().setValor(categoriaMercadoLivre.getId());
                    carregarAtributosCategoria(categoriaMercadoLivre.getId(), null);
                } else if (getComboCategoriaMercadoLivre().getValorLong().compareTo(categoriaMercadoLivre.getId()) != 0) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                // Clearing first puts idAnuncioMercadoLiver at -1, so the filled form commits as a
                // new listing.
                limpaCamposAnuncioMercadoLivre();

                // For family products, the listing becomes a variation of the selected row once
                // isPodeAdicionarGrade accepts it.
                if (isProdutoUtilizaFamilia()) {
                    ProdutoEcommerceAnuncio pea = (ProdutoEcommerceAnuncio) getTableAnuncioMercadoLivre().getObjetoSelecionado();
                    if (isPodeAdicionarGrade(pea, mlSelecionado)) {
                        ProdutoEcommerceAnuncioGrade anuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().montarAnuncioGrade(getConfiguracaoEcommerce().getId(), produto.getId(), mlSelecionado);
                        pea.getListaVariacoes().add(anuncioGrade);
                        getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
                    }
                } else {
                    // Otherwise the form gets the listing's type (when known locally), its code,
                    // its title (then locked) and its shipping settings.
                    if (!Util.stringNullOrEmpty(mlSelecionado.getTipoAnuncio())) {
                        TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorCodigo(mlSelecionado.getTipoAnuncio());
                        if (tipoAnuncioMercadoLivre != null) {
                            getComboTipoAnuncioMercadoLivre().setValor(tipoAnuncioMercadoLivre.getId());
                        }
                    }

                    getCodigoProdutoEcommerceMercadoLivre().setValor(mlSelecionado.getId());

                    getTxtdescricaoProdutoEcommerceAnuncio().setValor(mlSelecionado.getTitulo());
                    getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(false);

                    if (mlSelecionado.getShipping() != null) {
                        Shipping shipping = mlSelecionado.getShipping();
                        // EnumUtils.getPorCampo picks the ModoShippingMercadoLivre constant that
                        // matches the listing's mode text.
                        ModoShippingMercadoLivre modoShipping = EnumUtils.getPorCampo(ModoShippingMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), shipping.getMode());

                        getComboModoShippingMercadoLivre().setValor(modoShipping);
                        getChkFreteGratisMercadoLivre().setValor(shipping.getFreeShipping());
                        getChkRetiradaLocalMercadoLivre().setValor(shipping.getLocalPickUp());
                    }

                    // Fields are locked as for a listing with sales when more than zero units were
                    // sold; 3 sold locks the title and the listing type.
                    desabilitaCamposAnuncioMercadoLivre(BigDecimal.ZERO.compareTo(mlSelecionado.getQuantidadeVendida()) < 0);
                }
            }
        });

        gerenciador.iniciar();
    }
    /**
     * A null listing or choice gives false. A message is raised when an existing variation has the
     * same code, or when the family names differ, both compared ignoring case. Otherwise the
     * variation may be added.
     */
    private boolean isPodeAdicionarGrade(ProdutoEcommerceAnuncio pea, ProdutoMercadoLivre mlSelecionado) throws UnicoMensagemUsuarioException {
        if (mlSelecionado != null && pea != null) {
            if (!Util.listNullOrEmpty(pea.getListaVariacoes()) &&
                    pea.getListaVariacoes().stream().anyMatch(grade -> grade.getCodigoProdutoEcommerce().equalsIgnoreCase(mlSelecionado.getId()))) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            } else if (!pea.getNomeFamilia().equalsIgnoreCase(mlSelecionado.getNomeFamilia())) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }
            return true;
        }
        return false;
    }
    // Enables or disables the announcement, price and stock fields of the Mercado Livre tab
    private void atualizarHabilitacaoCampos(boolean desabilita, boolean habilitaAnuncio, boolean habilitaPreco, boolean habilitaEstoque) {
        UtilDesktop.setEnableComponente(getComboTipoAnuncioMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboTipoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getTxtValorTempoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboTempoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboModoShippingMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getChkFreteGratisMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getChkRetiradaLocalMercadoLivre(), !desabilita && habilitaAnuncio);
        // When desabilita is true, the lines above disable everything. The warranty time fields
        // are then enabled again if a warranty is chosen and habilitaAnuncio holds; with no
        // warranty they stay disabled.
        if (desabilita) {
            boolean z = !TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(getComboTipoGarantiaMercadoLivre().getValor());
            UtilDesktop.setEnableComponente(getComboTempoGarantiaMercadoLivre(), z && habilitaAnuncio);
            UtilDesktop.setEnableComponente(getTxtValorTempoGarantiaMercadoLivre(), z && habilitaAnuncio);
        }
        // Price and stock controls ignore desabilita: each checkbox follows its flag, and the
        // value field or price list follows the checkbox. With habilitaPreco true and fixed price
        // ticked, the price is enabled and the price list disabled.
        UtilDesktop.setEnableComponente(getChkAnuncioPrecoFixo(), habilitaPreco);
        UtilDesktop.setEnableComponente(getPrecoAnuncioMercadoLivre(), getChkAnuncioPrecoFixo().getValorBoolean() && habilitaPreco);
        UtilDesktop.setEnableComponente(getComboPautaPrecoMercadoLivre(), !getChkAnuncioPrecoFixo().getValorBoolean() && habilitaPreco);
        UtilDesktop.setEnableComponente(getChkAnuncioEstoqueFixo(), habilitaEstoque);
        UtilDesktop.setEnableComponente(getQuantidadeAnuncioMercadoLivre(), getChkAnuncioEstoqueFixo().getValorBoolean() && habilitaEstoque);

        // The family name is adjusted only for products that do not use families.
        if (!isProdutoUtilizaFamilia()) {
            UtilDesktop.setEnableComponente(getTxtNomeFamiliaMercadoLivre(), getConfiguracaoEcommerce().isProdutoPorFamilia() || getChkEnviaFamilia().getValorBoolean());
        }
    }
    /**
     * Exact, case-sensitive comparison of a listing's code with the code typed in the form.
     */
    private boolean codigoProdutoIgual(ProdutoEcommerceAnuncio p) {
        return p.getCodigoProdutoEcommerce().equals(getCodigoProdutoEcommerceMercadoLivre().getValorString());
    }
}
