/*
 * Swing form panel that edits one product's e-commerce links: each row ties the product to an
 * e-commerce configuration and an optional code in that channel. carregaDados must run first; it
 * stores the product, loads its rows into the list table, and hides the first column. Include and
 * edit actions share the produtoEcommerceAlterando and idProdutoEcommerceAlterando fields: alterar
 * sets them, incluir clears them, and adicionar and the include listener read them to tell a new
 * row from an edited one. getProduto writes the table's row list back onto the product, so edits
 * only reach the product through that call.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoFreteMercadoLivre;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.produto.JanelaProdutoEcommerceConfiguracao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NumberCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

public class PanelEcommerceView extends UnicoFormPanel {

	public static final long serialVersionUID = -2296157323123197975L;

	/**
	 * Set by carregaDados, or loaded lazily by getProduto. The configuration button's action
	 * dereferences it without a null check, so it must be set before that button is used.
	 */
	private Produto produto = null;
	
	/**
	 * Key used by getProduto to fetch the product when produto is still null.
	 */
	private Long idProduto;

	private PanelUniplusShopView panelUniplusShop;

	private UnicoCadastroLista<ProdutoEcommerce> cadastroProdutoEcommerce;

	private UnicoAutoCompletionComboBox comboConfiguracaoEcommerce;
	private UnicoTextField txtCodigoProdutoEcommerce;
	
	/**
	 * The row as it was when editing began. Null means the form is adding a new row; the include
	 * listener and adicionar both branch on this.
	 */
	ProdutoEcommerce produtoEcommerceAlterando;
	/**
	 * Table row index of the row being edited, or -1 when no edit is in progress. adicionar reads
	 * the row back through this index after the base class stores it.
	 */
	int idProdutoEcommerceAlterando = -1;
	
	private UnicoCadastroLista<ProdutoFreteMercadoLivre> cadastroListaProdutoFrete;
	private UnicoTextField txtDescricaoFrete;
	private UnicoNumberField txtValorFrete;
	private UnicoButton btnConfiguracaoProdutoEcommerce;
	
	/**
	 * Builds the panel and places the e-commerce list in it at once, so the list and its form
	 * fields exist as soon as the panel does.
	 */
	PanelEcommerceView() {
		super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
		initComponents();
	}

	public void initComponents() {
		// The expression -1 != 0 evaluates to true, so true is passed as the third argument.
		this.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getCadastroProdutoEcommerce(), -1 != 0);
	}
	
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	@Deprecated
    public UnicoTable<ProdutoEcommerce> getTableFilialEcommerce() {
        return getCadastroProdutoEcommerce().getTable();
    }
	
	/**
	 * Builds the list and form on first call and returns the same instance afterwards. Validation
	 * is split between two places: adicionar checks duplicates against the other rows, and the
	 * include listener checks the configuration itself.
	 */
	public UnicoCadastroLista<ProdutoEcommerce> getCadastroProdutoEcommerce() {
		if (cadastroProdutoEcommerce == null) {
			
			// Form shown for the selected row: a configuration combo and a code text field. Both
			// come from lazy getters, so the same components are reused.
			UnicoForm form = new UnicoForm();
			
			form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getComboConfiguracaoEcommerce(), 50, false, false);
			form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getTxtCodigoProdutoEcommerce(), 30, false, false);
			
			cadastroProdutoEcommerce = new UnicoCadastroLista<ProdutoEcommerce>(ProdutoEcommerce.class, getColunas(), true, false, true, true) {
				@Override
				protected int getAlturaPadraoBotoes() {
					return 55;
				}

				@Override
				protected int getLarguraPadraoBotoes() {
					return 90;
				}
				
				@Override
				public void incluir() throws UnicoMensagemUsuarioException {
					// A new row is starting, so any leftover edit state is cleared. Otherwise
					// adicionar and the include listener would treat the new row as an edit.
					idProdutoEcommerceAlterando = -1;
					produtoEcommerceAlterando = null;
					getObjeto().setEnviarEcommerce(true);
					
					super.incluir();
				}
				
				@Override
				public void alterar() throws UnicoMensagemUsuarioException {
					// Captured before super.alterar so that adicionar can later find this row by
					// index and copy its server-side data forward.
					idProdutoEcommerceAlterando = getTable().getSelectedRow();
					produtoEcommerceAlterando = getTable().getObjetoSelecionado();
					super.alterar();
				}
				
				@Override
				public void adicionar() throws UnicoMensagemUsuarioException {
					// The code format is checked on every add, even when the table is still empty.
					validaCodigoNoEcommerce(getObjeto());
					// Duplicate checks only apply when other rows exist. The first row skips them
					// and goes straight to super.adicionar.
					if (!getTable().getFonteDados().isEmpty()) {
						if (produtoEcommerceAlterando == null) {
							ProdutoEcommerce ecommerce = getObjeto();
							// Collects the existing rows that use the same configuration as the
							// row being added.
							List<ProdutoEcommerce> ecommerces = new ArrayList<>(getTable().getFonteDados().stream().filter(ecommerce2 -> ecommerce2.getIdConfiguracaoEcommerce().equals(ecommerce.getIdConfiguracaoEcommerce())).collect(Collectors.toList()));
							if (Util.listNullOrEmpty(ecommerces)) {
								// Tudo ok
							} else {
								ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(ecommerce.getIdConfiguracaoEcommerce());
								// For that integration type, adding is refused once the table
								// already holds more than one row for the configuration.
								if (configuracao.getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE) && ecommerces.size() > 1) {
									throw new UnicoMensagemUsuarioException(
											ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 
											ProcessoManager.IIiiIiiiiIIii(""));
								}
								
								// With a blank code, exactly one of the next two checks always
								// fires, because each existing row's code is either blank or not.
								// A configuration that already has rows therefore never gets a
								// second row without a code.
								if (Util.stringNullOrEmpty(ecommerce.getCodigoProdutoEcommerce())) {
									if (ecommerces.stream().anyMatch(item -> Util.stringNullOrEmpty(item.getCodigoProdutoEcommerce()))) {
										throw new UnicoMensagemUsuarioException(
												ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 
												ProcessoManager.IIiiIiiiiIIii("") +
												configuracao.getNome() + 
												ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
									}
									if (ecommerces.stream().anyMatch(item -> Util.stringNullOrEmpty(item.getCodigoProdutoEcommerce()) ? false : true)) {
										throw new UnicoMensagemUsuarioException(
												ProcessoManager.IIiiIiiiiIIii(""), 
												ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + 
												configuracao.getNome() + 
												ProcessoManager.IIiiIiiiiIIii(""));
									}
								}
								
								// Rows without a code are dropped so the comparison below only
								// looks at real codes and never calls equalsIgnoreCase on a null
								// code.
								ecommerces.removeIf(item -> {
									return Util.stringNullOrEmpty(item.getCodigoProdutoEcommerce());
								});
								
								// Codes are compared without regard to case. For example, an
								// existing "ABC" blocks a new "abc" under the same configuration.
								if (!Util.stringNullOrEmpty(ecommerce.getCodigoProdutoEcommerce()) && ecommerces.stream().anyMatch(ecommerce2 -> ecommerce2.getCodigoProdutoEcommerce().equalsIgnoreCase(ecommerce.getCodigoProdutoEcommerce()))) {
									throw new UnicoMensagemUsuarioException(
											ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 
											ProcessoManager.IIiiIiiiiIIii("") +
											configuracao.getNome() +
											ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
								}
							}
						} else {
							ProdutoEcommerce ecommerce = getObjeto();
							// While editing, the row's configuration must stay the one it had. Any
							// different configuration id is rejected.
							if (ecommerce != null && ecommerce.getIdConfiguracaoEcommerce().compareTo(produtoEcommerceAlterando.getIdConfiguracaoEcommerce()) != 0) {
								throw new UnicoMensagemUsuarioException(
										ProcessoManager.IIiiIiiiiIIii(""), 
										ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
							}
						}
					}

					super.adicionar();
					
					// In include mode the index is -1, and because produtoEcommerceAlterando is
					// null the copy below is skipped.
					ProdutoEcommerce produtoEcommerce = getTable().getObjeto(idProdutoEcommerceAlterando);
					
					// The stored row is a fresh object built from the form. The original's id, ad
					// lists, fixed-stock flag and fixed quantity are copied onto it so they
					// survive the edit, and it is marked as awaiting synchronisation.
					if (produtoEcommerce != null && produtoEcommerceAlterando != null) {
						produtoEcommerce.setId(produtoEcommerceAlterando.getId());
						produtoEcommerce.setListaAnuncios(produtoEcommerceAlterando.getListaAnuncios());
						produtoEcommerce.setListaAnunciosExcluir(produtoEcommerceAlterando.getListaAnunciosExcluir());
						produtoEcommerce.setEstoqueFixo(produtoEcommerceAlterando.isEstoqueFixo());
						produtoEcommerce.setQuantidadeFixa(produtoEcommerceAlterando.getQuantidadeFixa());
						produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO); 
					}
					
					// Edit state is reset once the row is stored, so the next action starts clean.
					idProdutoEcommerceAlterando = -1;
					produtoEcommerceAlterando = null;
				}
				
				@Override
				public void excluir() throws UnicoMensagemUsuarioException {
					super.excluir();
					
				}
			};
			
			cadastroProdutoEcommerce.getTable().setPreferredScrollableViewportSize(new Dimension(1100, 400));
			
			cadastroProdutoEcommerce.setMensagemValidacaoDuplicado(GerenciadorBackup.IIiiIiiiiIIii(""));
			cadastroProdutoEcommerce.setFormCampos(form);
			
			cadastroProdutoEcommerce.getTableBotoesPanel().addBotao(getBtnConfiguracaoProdutoEcommerce());
			
			// Runs when a row is built from the form. It returns the row to use; when no
			// configuration is chosen it focuses the combo and returns null.
			cadastroProdutoEcommerce.setIncluirObjetoListener((filialEcommerce, salvar) -> {
				
				// The combo's visible text is kept on the row so the table can show the
				// configuration's name.
				filialEcommerce.setDescricaoConfiguracaoEcommerce(getComboConfiguracaoEcommerce().getTextoSelecionado());
				if (Util.longNullOuZero(filialEcommerce.getIdConfiguracaoEcommerce())) {
					UtilDesktop.setFocoNoComponente(getComboConfiguracaoEcommerce());
					return null;
				}

				ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(filialEcommerce.getIdConfiguracaoEcommerce());
				
				// Selecting an inactive configuration raises an error that includes the
				// configuration's name.
				if (configuracao != null && configuracao.isInativo()) {
					throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
									GerenciadorBackup.IIiiIiiiiIIii("") + configuracao.getNome()
											+ RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}
				
				// A new row is always sent and starts as awaiting synchronisation. An edited row
				// keeps the send flag of the row it replaces.
				if (produtoEcommerceAlterando == null) {
					filialEcommerce.setEnviarEcommerce(true);
					filialEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO); 
					return filialEcommerce;
				}

				filialEcommerce.setEnviarEcommerce(produtoEcommerceAlterando.isEnviarEcommerce());
				return filialEcommerce;
			});
			
			// Single selection keeps the configuration button tied to exactly one row.
			cadastroProdutoEcommerce.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            cadastroProdutoEcommerce.getTable().getSelectionModel().addListSelectionListener( event -> {
                int row = cadastroProdutoEcommerce.getTable().getSelectedRow();
                if (row >= 0) {
                    ProdutoEcommerce objetoSelecionado = cadastroProdutoEcommerce.getTable().getFonteDados().get(row);
                    // The button becomes enabled when a row holding an object is selected. This
                    // listener itself never disables it again.
                    getBtnConfiguracaoProdutoEcommerce().setEnabled(objetoSelecionado != null ? true : false);
                }
            });
		}
		return cadastroProdutoEcommerce;
	}

	/**
	 * A blank or null code, or a null row, passes. Otherwise the whole code must match the pattern
	 * returned by the call on the next line.
	 */
	final void validaCodigoNoEcommerce(ProdutoEcommerce ecommerce) throws UnicoMensagemUsuarioException {
		if (ecommerce != null) {
			if (!Util.stringNullOrEmpty(ecommerce.getCodigoProdutoEcommerce())) {
				if (!ecommerce.getCodigoProdutoEcommerce().matches(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))) {
					throw new UnicoMensagemUsuarioException(
									GerenciadorBackup.IIiiIiiiiIIii(""),
									RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	public UnicoButton getBtnConfiguracaoProdutoEcommerce() {
        if (btnConfiguracaoProdutoEcommerce == null) {
        	btnConfiguracaoProdutoEcommerce = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""),RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
        	// Starts disabled until the table's selection listener enables it.
        	btnConfiguracaoProdutoEcommerce.setEnabled(false);
        	btnConfiguracaoProdutoEcommerce.addActionListener( event -> {
				
        		// Reads the row from the table's data list by the selected view index. Nothing
        		// happens when no row is selected.
        		int row = getCadastroProdutoEcommerce().getTable().getSelectedRow();
                if (row >= 0) {
                	ProdutoEcommerce produtoEcommerce = getCadastroProdutoEcommerce().getTable().getFonteDados().get(row);

                	// Só adiciono os eans de variações, que possui cadastrado na configuração do ecommerce
        			produto.setCodigosBarra(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()));
        			
        			// Opens the settings window for the selected row, passing the product with its
        			// barcode list replaced as above.
        			JanelaProdutoEcommerceConfiguracao janelaConfiguracao = new JanelaProdutoEcommerceConfiguracao(produto, produtoEcommerce);
        			janelaConfiguracao.setVisible(true);
        		}
			});
        }
        return btnConfiguracaoProdutoEcommerce;
	}
	
	/**
	 * Builds a new list of nine column definitions on each call. The first has width 0 and the
	 * last uses a checkbox renderer and editor, so that column can be edited in the table.
	 */
	public List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunasEcommerce = new ArrayList<>();
		colunasEcommerce.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), "", 0));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 200));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 110));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 50, new EnumCellRenderer(StatusProdutoEcommerce.class)));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 80, new EnumCellRenderer(TipoStatusSincronizacaoProdutoEcommerce.class)));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 80, new LocalDateTimeCellRenderer(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 30, new NumberCellRenderer()));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 30, new NumberCellRenderer()));
		colunasEcommerce.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 1, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		return colunasEcommerce;
	}

	/**
	 * Entry point for showing a product. It replaces the stored product, attaches the product's
	 * category attributes to it, and reloads the table.
	 */
	public void carregaDados(Produto produto) throws UnicoMensagemUsuarioException {
		this.produto = produto;
		this.produto.setAtributosCategoriaMercadoLivre(ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId()));
		setIdProduto(produto.getId());
		getCadastroProdutoEcommerce().getTable().setColumnVisible(false, getColunas().get(0));

		// If the lookup returns null, the table keeps whatever rows it already had.
		List<ProdutoEcommerce> listaProdutoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarListaPorProdutoComDados(Contexto.getInstance().getSessao(), produto.getId());
		if (listaProdutoEcommerce != null) {
			getCadastroProdutoEcommerce().getTable().setFonteDados(listaProdutoEcommerce);
			getCadastroProdutoEcommerce().getTable().fireTableDataChanged();
		}
		
		// Lays the forms out again after the table contents change.
		this.repackAllForms();
	}

	private UnicoTextField getTxtDescricaoFrete() {
		if (txtDescricaoFrete == null) {
			txtDescricaoFrete = new UnicoTextField(50, GerenciadorBackup.IIiiIiiiiIIii(""));
			// Marked as required, so the freight form needs a description.
			txtDescricaoFrete.setObrigatorio(true);
		}
		return txtDescricaoFrete;
	}

	private UnicoNumberField getTxtValorFrete() {
		if (txtValorFrete == null) {
			// Numeric field sized 15 with 2 decimal places.
			txtValorFrete = new UnicoNumberField(15, 2, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			txtValorFrete.setComportamentoAtual(1);
		}
		return txtValorFrete;
	}

	/**
	 * Builds a separate list for freight entries, with a description and a two-decimal value
	 * column. It is created only when this getter is called; the constructor does not add it.
	 */
	public UnicoCadastroLista<ProdutoFreteMercadoLivre> getCadastroListaProdutoFrete() {
		if (cadastroListaProdutoFrete == null) {
			UnicoForm formFrete = new UnicoForm("");
			formFrete.addFormComponente("", GerenciadorBackup.IIiiIiiiiIIii(""), getTxtDescricaoFrete(), 70, false,
					false);
			formFrete.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getTxtValorFrete(), 12, false,
					false);

			List<UnicoTableModelTwoColuna> colunasFrete = new ArrayList<>();
			colunasFrete.add(new UnicoTableModelTwoColuna("", RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 300));
			colunasFrete.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
			cadastroListaProdutoFrete = new UnicoCadastroLista<ProdutoFreteMercadoLivre>(
					ProdutoFreteMercadoLivre.class, colunasFrete);
			cadastroListaProdutoFrete.setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
			cadastroListaProdutoFrete.setFormCampos(formFrete);
			cadastroListaProdutoFrete.setPreferredSize(new Dimension(700, 200));
		}
		return cadastroListaProdutoFrete;
	}

	public UnicoTextField getTxtCodigoProdutoEcommerce() {
		if (txtCodigoProdutoEcommerce == null) {
			txtCodigoProdutoEcommerce = new UnicoTextField(255, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoEcommerce;
	}
	
	public UnicoAutoCompletionComboBox getComboConfiguracaoEcommerce() {
		if (comboConfiguracaoEcommerce == null) {
			// Options come from the configuration business rule set on the next line.
			comboConfiguracaoEcommerce = new UnicoAutoCompletionComboBox(GerenciadorBackup.IIiiIiiiiIIii(""), null);
			comboConfiguracaoEcommerce.setRegraNegocio(ConfiguracaoEcommerceCommonRN.getInstance());
		}
		return comboConfiguracaoEcommerce;
	}
	
	public PanelUniplusShopView getPanelUniplusShop() {
		if (panelUniplusShop == null) {
			panelUniplusShop = new PanelUniplusShopView();
		}
		return panelUniplusShop;
	}

	/**
	 * If no product is loaded, it is fetched by idProduto, so at least one of the two must be set.
	 * Either way, the table's current row list is attached to the product before it is returned.
	 */
	public Produto getProduto() throws UnicoMensagemUsuarioException {
		
		if( this.produto == null ) {
			this.produto = ProdutoRN.getInstance().buscarPorId(this.idProduto);
		}

        this.produto.setListaProdutoEcommerce( this.getCadastroProdutoEcommerce().getTable().getFonteDados() );
        
		return this.produto;
	}
}
