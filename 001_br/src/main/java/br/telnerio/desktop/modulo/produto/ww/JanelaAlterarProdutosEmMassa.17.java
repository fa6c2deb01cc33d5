package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog
{
	// Botoes
	UnicoButton btnCategoriaEcommerceOk;
	private UnicoButton btnCategoriaEcommerceExcluir;
	private UnicoTableBotoesPanel panelTableBotoesCategoriaEcommerce;
	private UnicoTable<GrupoShop> tableCategoriaEcommerce;
	private UnicoNumberField percentualPrecoEcommerce;
	private UnicoEnumComboBox<EnumSimNao> comboPossuiSistematicaAtacadistaPE;
	private UnicoNumberField txtPercToleranciaConferencia;

	private UnicoAutoCompletionComboBox comboBeneficioFiscalPresu;
	private UnicoNumberField editAliquotaBeneficioFiscalPresu;
	private UnicoAutoCompletionComboBox comboBeneficioFiscalNfPresu;
	private UnicoNumberField editAliquotaBeneficioFiscalNfPresu;
	
	private boolean sucessoAlteracao;

	private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> panelClassificacaoTributariaIbsCbs;

	private UnicoNumberField txtAliquotaPisRedBeneficio;

	private UnicoTableBotoesPanel getPanelTableBotoesCategoriaEcommerce()
	{
		if (this.panelTableBotoesCategoriaEcommerce == null)
		{
			this.panelTableBotoesCategoriaEcommerce = new UnicoTableBotoesPanel();
			this.panelTableBotoesCategoriaEcommerce.setLarguraPadraoBotao(50);
			this.panelTableBotoesCategoriaEcommerce.setTitulo("");
			this.panelTableBotoesCategoriaEcommerce.setTable(this.getTableCategoriaEcommerce());
			this.panelTableBotoesCategoriaEcommerce.addBotao(this.getBtnCategoriaEcommerceExcluir());
			this.panelTableBotoesCategoriaEcommerce.setPreferredSize(new Dimension(200, 140));
		}

		return this.panelTableBotoesCategoriaEcommerce;
	}

	private UnicoTable<GrupoShop> getTableCategoriaEcommerce()
	{
		if (this.tableCategoriaEcommerce == null)
		{
			this.tableCategoriaEcommerce = new UnicoTable<>(getColunasCategoriaEcommerce());
		}

		return this.tableCategoriaEcommerce;
	}

	private UnicoNumberField getPercentualPrecoEcommerce()
	{
		if (this.percentualPrecoEcommerce == null)
		{
			this.percentualPrecoEcommerce = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			this.percentualPrecoEcommerce.setComportamentoAtual(2);
		}

		return this.percentualPrecoEcommerce;
	}

	private List<UnicoTableModelTwoColuna> getColunasCategoriaEcommerce()
	{
		List<UnicoTableModelTwoColuna> cols = new ArrayList<UnicoTableModelTwoColuna>();

		cols.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), 200));

		return cols;
	}

	private UnicoTreeCombobox comboCategoriaEcommerce;
	private UnicoNumberField editOutrosValoresCredGestaoCusto;
	private UnicoEnumComboBox<EnumSimNao> comboPrecoDiferenciado;
	private UnicoNumberField editCustoVariavelGestaoPreco;
	private UnicoNumberField editOutrasDespesasGestaoPreco;
	private UnicoNumberField editOutrosImpostosGestaoPreco;
	private UnicoNumberField editComissaoGestaoPreco;
	private UnicoNumberField editDiferencialIcmsGestaoCusto;
	private UnicoNumberField editOutrosValoresDebGestaoCusto;
	private UnicoNumberField editMarkdownMinimo;
	private UnicoNumberField editMarkdownMaximo;
	private UnicoEnumComboBox<TipoProdutoRodizio> comboTipoProdutoRodizio;

	private UnicoTreeCombobox getComboCategoriaEcommerce()
	{
		if (this.comboCategoriaEcommerce == null)
		{
			this.comboCategoriaEcommerce = new UnicoTreeCombobox(GoConfigCampo.IIiiIiiiiIIii(""), 1000063, GrupoShopRN.getInstance()
				.getTreeComboBoxController(Contexto.getInstance().getSessao()));
		}

		return this.comboCategoriaEcommerce;
	}

	private UnicoButton getBtnCategoriaEcommerceOk()
	{
		if (this.btnCategoriaEcommerceOk == null)
		{
			this.btnCategoriaEcommerceOk = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			this.btnCategoriaEcommerceOk.addActionListener(e ->
			{
				try {
					// Valor nulo não faz nada
					if (this.getComboCategoriaEcommerce().getValor() == null)
					{
						return;
					}

					GrupoShop categoria = GrupoShopRN.getInstance().buscarPorId(this.getComboCategoriaEcommerce().getValorLong());

					if (categoria == null)
					{
						throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
					}

					if (!Util.listNullOrEmpty(this.getTableCategoriaEcommerce().getFonteDados()) && this.getTableCategoriaEcommerce().getFonteDados().stream()
						.anyMatch(c -> this._lambda$getBtnCategoriaEcommerceOk$1(c)))
					{
						throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
					}

					this.getTableCategoriaEcommerce().getFonteDados().add(categoria);
					this.getTableCategoriaEcommerce().fireTableDataChanged();
					this.getComboCategoriaEcommerce().setValor(null);
				}
				catch (UnicoMensagemUsuarioException ex)
				{
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			
			this.btnCategoriaEcommerceOk.addMouseListener(new JanelaAlterarProdutosEmMassa$10(this));
		}

		return this.btnCategoriaEcommerceOk;
	}

	private UnicoButton getBtnCategoriaEcommerceExcluir()
	{
		if (this.btnCategoriaEcommerceExcluir == null)
		{
			this.btnCategoriaEcommerceExcluir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			this.btnCategoriaEcommerceExcluir.addActionListener(e ->
			{
				int iRow;
				if ((iRow = this.getTableCategoriaEcommerce().getSelectedRow()) > -1)
				{
					this.getTableCategoriaEcommerce().getFonteDados().remove(iRow);
					this.getTableCategoriaEcommerce().fireTableDataChanged();
				}
			});
		}

		return this.btnCategoriaEcommerceExcluir;
	}

	private UnicoEnumComboBox<EnumSimNao> getComboPossuiSistematicaAtacadistaPE()
	{
		if (this.comboPossuiSistematicaAtacadistaPE == null)
		{
			this.comboPossuiSistematicaAtacadistaPE = new UnicoEnumComboBox<>(EnumSimNao.class, true, "");

		}

		return this.comboPossuiSistematicaAtacadistaPE;
	}

	private UnicoEnumComboBox<TipoProdutoRodizio> getComboTipoProdutoRodizio()
	{
		if (this.comboTipoProdutoRodizio == null)
		{
			this.comboTipoProdutoRodizio = new UnicoEnumComboBox<>(TipoProdutoRodizio.class, true, VendasDAO.IIiiIiiiiIIii(""));

		}

		return this.comboTipoProdutoRodizio;
	}

	private UnicoNumberField getTxtPercToleranciaConferencia()
	{
		if (txtPercToleranciaConferencia == null)
		{
			txtPercToleranciaConferencia = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}

		return txtPercToleranciaConferencia;
	}

	private boolean isGestaoCustoPreco()
	{
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	private boolean isPautaPrecoCadastro()
	{
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
	}

	private PanelPautaProdutoAlteracaoEmMassa panelPautaPrecoCadastro;

	private PanelPautaProdutoAlteracaoEmMassa getPanelPautaPrecoCadastro()
	{
		if (this.panelPautaPrecoCadastro == null)
		{
			this.panelPautaPrecoCadastro = new PanelPautaProdutoAlteracaoEmMassa();
		}

		return this.panelPautaPrecoCadastro;
	}

	private Map<Long, List<ProdutoPautaPreco>> getPautasPrecoCadastroInformadas()
	{
		if (this.panelPautaPrecoCadastro == null)
		{
			return null;
		}
		
		Map<Long, List<ProdutoPautaPreco>> map = this.panelPautaPrecoCadastro.getMapListaPorFilial().entrySet().stream()
			// Pegar apenas os que não estão vazio
			.filter(e -> !Util.listNullOrEmpty(e.getValue()))
			// Colocar em um map novo
			.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldList, newList) -> oldList, HashMap::new));

		if (Util.mapNullOrEmpty(map))
		{
			return null;
		}
		
		// Se nao estiver selecionado que todas as filiais devem receber devemos pegar as filiais selecionadas
		if (!this.panelPautaPrecoCadastro.isUtilizaFiltroFilial())
		{
			map = ProdutoRN.getInstance().getPrecosPautaFiliais(Contexto.getInstance().getSessao(), map);
		}

		return map;
	}

	private UnicoNumberField getEditDiferencialIcmsGestaoCusto()
	{
		if (editDiferencialIcmsGestaoCusto == null)
		{
			editDiferencialIcmsGestaoCusto = new UnicoNumberField("");
			editDiferencialIcmsGestaoCusto.setTamanho(5);
			editDiferencialIcmsGestaoCusto.setCasasDecimais(2);
		}

		return editDiferencialIcmsGestaoCusto;
	}

	private UnicoNumberField getEditOutrosValoresDebGestaoCusto()
	{
		if (editOutrosValoresDebGestaoCusto == null)
		{
			editOutrosValoresDebGestaoCusto = new UnicoNumberField("");
			editOutrosValoresDebGestaoCusto.setTamanho(5);
			editOutrosValoresDebGestaoCusto.setCasasDecimais(2);

		}

		return editOutrosValoresDebGestaoCusto;
	}

	private UnicoNumberField getEditOutrosValoresCredGestaoCusto()
	{
		if (editOutrosValoresCredGestaoCusto == null)
		{
			editOutrosValoresCredGestaoCusto = new UnicoNumberField("");
			editOutrosValoresCredGestaoCusto.setTamanho(5);
			editOutrosValoresCredGestaoCusto.setCasasDecimais(2);

		}

		return editOutrosValoresCredGestaoCusto;
	}

	private UnicoNumberField getEditMarkdownMinimo()
	{
		if (editMarkdownMinimo == null)
		{
			editMarkdownMinimo = new UnicoNumberField("");
			editMarkdownMinimo.setTamanho(12);
			editMarkdownMinimo.setCasasDecimais(2);
		}

		return editMarkdownMinimo;
	}

	private UnicoNumberField getEditMarkdownMaximo()
	{
		if (editMarkdownMaximo == null)
		{
			editMarkdownMaximo = new UnicoNumberField("");
			editMarkdownMaximo.setTamanho(12);
			editMarkdownMaximo.setCasasDecimais(2);
		}

		return editMarkdownMaximo;
	}

	private UnicoNumberField getEditCustoVariavelGestaoPreco()
	{
		if (editCustoVariavelGestaoPreco == null)
		{
			editCustoVariavelGestaoPreco = new UnicoNumberField("");
			editCustoVariavelGestaoPreco.setTamanho(5);
			editCustoVariavelGestaoPreco.setCasasDecimais(2);
		}

		return editCustoVariavelGestaoPreco;
	}

	private UnicoNumberField getEditOutrasDespesasGestaoPreco()
	{
		if (editOutrasDespesasGestaoPreco == null)
		{
			editOutrasDespesasGestaoPreco = new UnicoNumberField("");
			editOutrasDespesasGestaoPreco.setTamanho(5);
			editOutrasDespesasGestaoPreco.setCasasDecimais(2);
		}

		return editOutrasDespesasGestaoPreco;
	}

	private UnicoNumberField getEditOutrosImpostosGestaoPreco()
	{
		if (editOutrosImpostosGestaoPreco == null)
		{
			editOutrosImpostosGestaoPreco = new UnicoNumberField("");
			editOutrosImpostosGestaoPreco.setTamanho(5);
			editOutrosImpostosGestaoPreco.setCasasDecimais(2);
		}

		return editOutrosImpostosGestaoPreco;
	}

	private UnicoNumberField getEditComissaoGestaoPreco()
	{
		if (editComissaoGestaoPreco == null)
		{
			editComissaoGestaoPreco = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
			editComissaoGestaoPreco.setTamanho(5);
			editComissaoGestaoPreco.setCasasDecimais(2);
		}

		return editComissaoGestaoPreco;
	}

	private UnicoEnumComboBox<EnumSimNao> getComboPrecoDiferenciado()
	{
		if (comboPrecoDiferenciado == null)
		{
			comboPrecoDiferenciado = new UnicoEnumComboBox<>(EnumSimNao.class, true, "");

		}

		return comboPrecoDiferenciado;
	}


	private UnicoAutoCompletionComboBox getComboBeneficioFiscalNfPresu()
	{
		if (comboBeneficioFiscalNfPresu == null)
		{
			comboBeneficioFiscalNfPresu = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1521);
			comboBeneficioFiscalNfPresu.setRegraNegocio(BeneficioFiscalRN.getInstance());
		}

		return comboBeneficioFiscalNfPresu;
	}

	private UnicoNumberField getEditAliquotaBeneficioFiscalNfPresu()
	{
		if (editAliquotaBeneficioFiscalNfPresu == null)
		{
			editAliquotaBeneficioFiscalNfPresu = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			editAliquotaBeneficioFiscalNfPresu.setCasasDecimais(2);
		}

		return editAliquotaBeneficioFiscalNfPresu;
	}

	private UnicoAutoCompletionComboBox getComboBeneficioFiscalPresu()
	{
		if (comboBeneficioFiscalPresu == null)
		{
			comboBeneficioFiscalPresu = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1521);
			comboBeneficioFiscalPresu.setRegraNegocio(BeneficioFiscalRN.getInstance());
		}

		return comboBeneficioFiscalPresu;
	}

	private UnicoNumberField getEditAliquotaBeneficioFiscalPresu()
	{
		if (editAliquotaBeneficioFiscalPresu == null)
		{
			editAliquotaBeneficioFiscalPresu = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			editAliquotaBeneficioFiscalPresu.setCasasDecimais(2);
		}
		
		return editAliquotaBeneficioFiscalPresu;
	}
	
	private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> getPanelClassificacaoTributariaIbsCbs()
	{
		if(panelClassificacaoTributariaIbsCbs == null)
		{
			panelClassificacaoTributariaIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(ProdutoClassificacaoTributaria.class);
		}
		
		return panelClassificacaoTributariaIbsCbs;
	}
	
	private void setSucessoAlteracao(boolean isSucesso)
	{
		this.sucessoAlteracao = isSucesso;
	}
	
	public boolean isSucessoAlteracao()
	{
		return this.sucessoAlteracao;
	}

	private void configuraTela()
	{
		if (isAlteraResolucao())
		{
			montaComponentesNaTela(null, true);
			setBounds(0, 0, getLarguraPadrao(), getAlturaPadrao());

			setLocationRelativeTo(null);
			setResizable(false);

			getPanelGeral().packAllForms();
		}
	}
	
	private int getAlturaPadrao()
	{
		int altura = getBounds().height;
		double alturaMax = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		if (altura > alturaMax)
		{
			altura = (int) alturaMax - (int) (alturaMax * 0.1);
		}

		return altura;
	}
	
	private int getLarguraPadrao()
	{
		int largura = getBounds().width - 10;
		double larguraMax = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		if (largura > larguraMax)
		{
			largura = (int) larguraMax - (int) (larguraMax * 0.1);
		}
		
		return largura;
	}
	
	private boolean isAlteraResolucao()
	{
		if (getBounds().width > Toolkit.getDefaultToolkit().getScreenSize().getWidth() || getBounds().height > Toolkit.getDefaultToolkit().getScreenSize().getHeight())
		{
			return true;
		}

		return false;
	}
	
	public UnicoNumberField getTxtAliquotaPisRedBeneficio()
	{
		if (this.txtAliquotaPisRedBeneficio == null)
		{
			this.txtAliquotaPisRedBeneficio = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
			this.txtAliquotaPisRedBeneficio.setFormato(7, 4);
		}

		return this.txtAliquotaPisRedBeneficio;
	}
}
