package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

	private static ProdutoEcommerce produtoEcommerce;
	private UnicoTreeCombobox comboGrupoShop;
	private UnicoTextField txtNomeEcommerce;
	private UnicoTextArea txtDescricaoShop;
	private UnicoTextField txtUrlVideo;
	private UnicoForm formEstoqueFixo;
	private UnicoNumberField txtQuantidadeFixa;
	private UnicoCheckBox chkEstoqueFixo;
	private UnicoForm formPreco;
	private UnicoCheckBox chkPrecoSobConsulta;
	private UnicoNumberField txtPercentualPreco;
	private UnicoNumberField txtPrecoFixo;
	private UnicoTextField txtDescricaoColunaGrade;
	private UnicoTextField txtDescricaoLinhaGrade;
	private UnicoCheckBox chkEnviarOutrosECommerce;
	private UnicoTreeCombobox comboCategoriaEcommerce;
	private UnicoForm formCategoriaEcommerce;
	private UnicoFormPanel<?> formPanelOutrasCategoriaEcommerce;
	UnicoButton btnCategoriaEcommerceOk;
	private UnicoButton btnCategoriaEcommerceExcluir;
	private UnicoTableBotoesPanel panelTableBotoesCategoriaEcommerce;
	private UnicoTable<CategoriaEcommerce> tableCategoriaEcommerce;
	private List<CategoriaEcommerce> listaCategoriaEcommerceExcluir;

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
		this.getTxtNomeFamiliaMercadoLivre().setEnabled(this.getConfiguracaoEcommerce().isProdutoPorFamilia()
				|| this.getChkEnviaFamilia().getValorBoolean());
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

	public UnicoTextField getTxtNomeEcommerce() {
		if (txtNomeEcommerce == null) {
			txtNomeEcommerce = new UnicoTextField(Dominio.NOME_PRODUTO.getTamanho(),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtNomeEcommerce;
	}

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

	private UnicoTextField getTxtUrlVideo() {
		if (txtUrlVideo == null) {
			txtUrlVideo = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtUrlVideo.setTamanhoMaximo(250);
		}
		return txtUrlVideo;
	}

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

	public UnicoTreeCombobox getComboGrupoShop() {
		if (comboGrupoShop == null) {
			comboGrupoShop = new UnicoTreeCombobox(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 1000063,
					GrupoShopRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
		}
		return comboGrupoShop;
	}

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

	public List<CategoriaEcommerce> getListaCategoriaEcommerceExcluir() {
		if (listaCategoriaEcommerceExcluir == null) {
			listaCategoriaEcommerceExcluir = new ArrayList<>();
		}
		return listaCategoriaEcommerceExcluir;
	}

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

	private boolean isMercadoLivre() {
		return TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(produtoEcommerce.getTipoIntegracaoEcommerce());
	}

}
