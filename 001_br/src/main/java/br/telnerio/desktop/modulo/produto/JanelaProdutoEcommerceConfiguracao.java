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

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

	private static Produto produto;
	private static ProdutoEcommerce produtoEcommerce;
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
	private List<CategoriaEcommerce> listaCategoriaEcommerceExcluir;

	private UnicoTextField txtdescricaoProdutoEcommerceAnuncio;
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

	public JanelaProdutoEcommerceConfiguracao(Produto produto, ProdutoEcommerce produtoEcommerce) {
		super(getTitulo(produto, produtoEcommerce));
		carregaDados();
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

		List fonteDados = getTableAtributoCategoriaMercadoLivre().getFonteDados();
		if (!Util.listNullOrEmpty(fonteDados)) {

			JSONArray jsonArray = JSONUtil.getJSONArray(fonteDados);
			JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtributosMercadoLivre(jsonArray.toString());
		}

		JanelaProdutoEcommerceConfiguracao.produto.setIdGrupoShop(getComboGrupoShop().getValorLong());
		JanelaProdutoEcommerceConfiguracao.produto.setDescricaoShop(getTxtDescricaoShop().getValorSring());
		JanelaProdutoEcommerceConfiguracao.produto.setNomeEcommerce(getTxtNomeEcommerce().getValorString());
		JanelaProdutoEcommerceConfiguracao.produto.setPrecoSobConsultaEcommerce(getChkPrecoSobConsulta().getValorBoolean());
		BigDecimal percentual = getTxtPercentualPreco().getValor();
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
		JanelaProdutoEcommerceConfiguracao.produto
				.setListaCategoriaEcommerce(getTableCategoriaEcommerce().getFonteDados());
		JanelaProdutoEcommerceConfiguracao.produto
				.setListaCategoriaEcommerceExcluir(getListaCategoriaEcommerceExcluir());
		JanelaProdutoEcommerceConfiguracao.produto
				.setAtributosCategoriaMercadoLivre(getListaProdutoAtributoCategoriaMercadoLivre());
		JanelaProdutoEcommerceConfiguracao.produto
				.setAtributosCategoriaMercadoLivreOriginal(getTableAtributoCategoriaMercadoLivre().getFonteDados());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setEstoqueFixo(getChkEstoqueFixo().getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setQuantidadeFixa((getChkEstoqueFixo().getValorBoolean()) ? getTxtQuantidadeFixa().getValor() : BigDecimal.ZERO);
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setAtualizarEstoque(((EnumSimNao) getComboAtualizaEstoque().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtualizarPreco(((EnumSimNao) getComboAtualizaPreco().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setAtualizarInformacoes(((EnumSimNao) getComboAtualizaInformacoes().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce.setAtualizarImagem(((EnumSimNao) getComboAtualizaImagem().getValor()).getValorBoolean());
		JanelaProdutoEcommerceConfiguracao.produtoEcommerce
				.setRelacionaVariacaoTabelaMedida(getChkRelacionaVariacaoTabelaMedida().getValorBoolean());
	}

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

		if (isOutrosEcommerce()) {
			UnicoForm formEnviarOutros = new UnicoForm("");
			formEnviarOutros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					null, getChkenviarOutrosECommerce(), 35, false, false);
			panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formEnviarOutros, true);
		}
		panel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getFormGrade(), true);
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getFormAtualizacao(),
				true);
		return panel;
	}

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
			JScrollPane scrollPane = new JScrollPane(getTableAtributoCategoriaMercadoLivre());
			panelAtributo.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), scrollPane, true);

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
}
