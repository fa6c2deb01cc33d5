package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.UnicoTableAtributoCategoriaMercadoLivre;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.event.ListSelectionEvent;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

@SuppressWarnings("unchecked")
public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

	// MERCADO LIVRE
	private UnicoForm formUrlVideo;
	private UnicoTableBotoesPanel panelTableBotoesAnuncioMercadoLivre;
	private UnicoTable<ProdutoEcommerceAnuncio> tableAnuncioMercadoLivre;
	private UnicoButton btnAnuncioMercadoLivreOk;

	UnicoTreeCombobox comboCategoriaMercadoLivre;
	private UnicoTableAtributoCategoriaMercadoLivre tableAtributoCategoriaMercadoLivre;
	private UnicoLabel labelVariacaoMercadoLivre;
	private UnicoCheckBox chkRelacionaVariacaoTabelaMedida;
	private UnicoForm formAtualizacao;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaPreco;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaEstoque;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaInformacoes;
	private UnicoEnumComboBox<EnumSimNao> comboAtualizaImagem;
	private UnicoAutoCompletionComboBox comboTipoAnuncioMercadoLivre;

	private UnicoTextField txtdescricaoProdutoEcommerceAnuncio;
	private UnicoButton btnAnuncioMercadoLivreIncluir;
	private UnicoButton btnAnuncioMercadoLivreAlterar;
	private UnicoButton btnAnuncioMercadoLivreExcluir;
	private UnicoButton btnAnuncioMercadoLivreImportarImagens;
	private static Produto produto;
	private static ProdutoEcommerce produtoEcommerce;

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

	public UnicoEnumComboBox<EnumSimNao> getComboAtualizaImagem() {
		if (comboAtualizaImagem == null) {
			comboAtualizaImagem = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return comboAtualizaImagem;
	}

	public UnicoForm getFormUrlVideo() {
		if (formUrlVideo == null) {
			formUrlVideo = new UnicoForm();
			formUrlVideo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTxtUrlVideo(),
					0x37 & 0x7a, (2 & 5) != 0, (3 & 5) != 0);
		}
		return formUrlVideo;
	}

	public UnicoTreeCombobox getComboCategoriaMercadoLivre() {
		if (comboCategoriaMercadoLivre == null) {
			comboCategoriaMercadoLivre = new UnicoTreeCombobox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					CategoriaMercadoLivreCommonRN.getInstance().getTreeComboBoxController());
			comboCategoriaMercadoLivre.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evt) {
					try {

						getTableAtributoCategoriaMercadoLivre().limpaTabela();

						// carrega os atributos da categoria selecionada
						if (comboCategoriaMercadoLivre.getTreeNodeSelecionado() != null && comboCategoriaMercadoLivre.getTreeNodeSelecionado().getUserObject() != null) {
							getTableAtributoCategoriaMercadoLivre().setFonteDados(
									new ProcessarEcommerceMercadoLivre().consultarAtributosCategoria(Contexto.getInstance().getSessao(),
											((CategoriaMercadoLivre) comboCategoriaMercadoLivre.getTreeNodeSelecionado().getUserObject()).getIdCategoria(), produtoEcommerce.getIdConfiguracaoEcommerce(),
											Integer.valueOf(comboTipoAnuncioMercadoLivre.getSelectedObjectValue())));
							getTableAtributoCategoriaMercadoLivre().fireTableDataChanged();
							return;
						}
					} catch (UnicoMensagemUsuarioException erro) {
						UnicoTratamentoExcecao.tratarErro(erro);
					}

				}

			});
		}
		return comboCategoriaMercadoLivre;
	}

	public UnicoTableAtributoCategoriaMercadoLivre getTableAtributoCategoriaMercadoLivre() {
		if (tableAtributoCategoriaMercadoLivre == null) {
			tableAtributoCategoriaMercadoLivre = new UnicoTableAtributoCategoriaMercadoLivre();
			tableAtributoCategoriaMercadoLivre.setPreferredScrollableViewportSize(new Dimension(0x5abe & 0x27fd, 0x32e6 & 0x4dff));
			tableAtributoCategoriaMercadoLivre.getTableHeader().setReorderingAllowed((2 & 5) != 0);
		}
		return tableAtributoCategoriaMercadoLivre;
	}

	private UnicoLabel getLabelVariacaoMercadoLivre() {
		if (labelVariacaoMercadoLivre == null) {
			labelVariacaoMercadoLivre = new UnicoLabel(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			labelVariacaoMercadoLivre.setUtilizarSufixoLabel(3 >> 2 != 0);
		}
		return labelVariacaoMercadoLivre;
	}

	private UnicoCheckBox getChkRelacionaVariacaoTabelaMedida() {
		if (chkRelacionaVariacaoTabelaMedida == null) {
			chkRelacionaVariacaoTabelaMedida = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return chkRelacionaVariacaoTabelaMedida;
	}

	public UnicoAutoCompletionComboBox getComboTipoAnuncioMercadoLivre() {
		if (comboTipoAnuncioMercadoLivre == null) {
			comboTipoAnuncioMercadoLivre = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null);
			comboTipoAnuncioMercadoLivre.setRegraNegocio(TipoAnuncioMercadoLivreCommonRN.getInstance());
		}
		return comboTipoAnuncioMercadoLivre;
	}

	private UnicoTextField getTxtdescricaoProdutoEcommerceAnuncio() {
		if (txtdescricaoProdutoEcommerceAnuncio == null) {
			txtdescricaoProdutoEcommerceAnuncio = new UnicoTextField(0x1cff & 0x63ff, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtdescricaoProdutoEcommerceAnuncio;
	}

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

	private UnicoButton getBtnAnuncioMercadoLivreImportarImagens() {
		if (btnAnuncioMercadoLivreImportarImagens == null) {
			btnAnuncioMercadoLivreImportarImagens = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnAnuncioMercadoLivreImportarImagens.addActionListener((ActionEvent evt) -> {
				try {

					int selectedRow = getTableAnuncioMercadoLivre().getSelectedRow();
					if (selectedRow >= 0) {
						ProdutoEcommerceAnuncio produtoEcommerceAnuncio = getTableAnuncioMercadoLivre().getObjeto(selectedRow);

						if (produtoEcommerceAnuncio != null) {
							ProcessarEcommerceMercadoLivre processarEcommerceMercadoLivre = new ProcessarEcommerceMercadoLivre();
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

	public UnicoTable<ProdutoEcommerceAnuncio> getTableAnuncioMercadoLivre() {
		if (tableAnuncioMercadoLivre == null) {
			tableAnuncioMercadoLivre = new UnicoTable<>(getColunasAnuncioMercadoLivre());
			tableAnuncioMercadoLivre.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						getBtnAnuncioMercadoLivreAlterar().doClick();
					}
				}
			});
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

}
