/*
 * Builds the Swing panel for a price adjustment. It holds a filter form (product name, supplier,
 * group hierarchy, optional product family, price range, inactive products), a choice between
 * percentage and fixed-price adjustment, a form for the base list, the target list and the
 * adjustment value, and a table of resulting items. The preview button runs visualizaProdutos,
 * which reads every filter, asks ProgramacaoAlteracaoPrecoItemRN for the items, may load
 * per-product variations into variacoesPorIdProduto, drops items with no new price and fills the
 * table. Each component is built lazily by a getter that caches it in a field, so repeated calls
 * share one instance. The reajusteEvlarix flag is fixed at construction and decides which group
 * component is built and which group id is sent to the query.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemVariacao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.evlarix.ww.JanelaVariacoes;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * Form panel bound to ProgramacaoAlteracaoPreco. Callers read the outcome through getItens,
 * getItensSelecionados and the accessors for the target list, the scheduled date and the price
 * range.
 */
public class ReajustePrecoView extends UnicoFormPanel<ProgramacaoAlteracaoPreco>
{
	/**
	 * One listener instance is shared by both radio buttons, so either selection change runs the
	 * same reconfiguration of the adjustment field.
	 */
	private ItemListener listener;
	
	private UnicoEntidadeComponente comboFornecedor;
    private UnicoButton btnVisualizarReajuste;
    private UnicoButtonGroup buttonGroup;
    private UnicoCheckboxTableHeader chkTableHeader;
    private UnicoComboBoxPautaPreco comboAplicarEm;
    private UnicoComboBoxPautaPreco comboBaseadoEm;
    private UnicoCheckBox checkProdutosInativos;
    private UnicoDateField editDataProgramada;
    private UnicoForm formFiltro;
    private UnicoForm formReajuste;
    private UnicoFormPanel<AbstractPojo> panelTable;
    private UnicoLabel labelReajuste;
    private UnicoNumberField txtPercentualReajuste;
    /**
     * Package-private so that code in the same package can reach the price range fields directly;
     * the getters below still perform the lazy creation.
     */
    UnicoNumberField txtPrecoDe;
    UnicoNumberField txtPrecoAte;
    private UnicoLabel labelPrecoDe;
    private UnicoLabel labelPrecoAte;
    private UnicoRadioButton rbrPercentual;
    private UnicoRadioButton rbrPrecoFixo;
    private UnicoSplitButton menuOpcoesPreco;
    private UnicoTable<ProgramacaoAlteracaoPrecoItem> table;
    private UnicoTextField txtProduto;
    private UnicoButton btnCadastroProduto;
    private UnicoFormComponent<?>  comboHierarquia;
    private UnicoHierarquiaComponente comboFamilia;
    /**
     * Variations keyed by product id. The field is replaced wholesale by each preview that runs
     * with the Evlarix module active and the flag set. The variations button, the table selection
     * listener and the four rounding menu items all read it; it starts empty so that they find no
     * entries before the first preview.
     */
    private Map<Long, List<ProgramacaoAlteracaoPrecoItemVariacao>> variacoesPorIdProduto;
    private UnicoButton botaoVariacoes;
    /**
     * Final and set before any component exists, because the hierarchy combo, the table panel and
     * the preview query each branch on it.
     */
    private final boolean reajusteEvlarix;

    /**
     * Package-private constructor. The flag and the map are assigned before initComponents,
     * because building the table panel and the hierarchy combo reads the flag.
     */
    ReajustePrecoView(final boolean reajusteEvlarix)
    {
        super();
        this.reajusteEvlarix = reajusteEvlarix;
        variacoesPorIdProduto = new HashMap<Long, List<ProgramacaoAlteracaoPrecoItemVariacao>>();
        initComponents();
    }

    private void initComponents()
    {
        // The four sections are added in this order, and packAllForms runs only after all of them
        // are present. getButtonGroup is reached here, and through the percentage radio it first
        // creates and configures the adjustment field.
        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getFormFiltro(), true);
        add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getButtonGroup(), true);
        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getFormReajuste(), true);
        add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getPanelTable(), true);
        packAllForms();
    }

    /**
     * Wraps the table in a UnicoTableBotoesPanel and adds a button row beneath it. The variations
     * button joins that row only when the Evlarix module is active and this view was built for it,
     * so the button never appears in the plain adjustment.
     */
    public UnicoFormPanel<AbstractPojo> getPanelTable()
    {
        if (panelTable == null)
        {
            panelTable = new UnicoFormPanel();
            panelTable.setTitulo("");
            UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
            panel.setTable(getTable());
            
            // Fixed preferred sizes keep the table area at 1000 by 239 pixels and the button row
            // at 650 by 30.
            panel.setPreferredSize(new Dimension(1000, 239));
            panelTable.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), panel, true);
            // FlowLayout(0) is FlowLayout.LEFT, so the buttons line up from the left edge.
            JPanel panelBotao = new JPanel(new FlowLayout(0));
            panelBotao.add(getSplitButton());
            if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && reajusteEvlarix)
            {
            	panelBotao.add(getBotaoVariacoes());
            }
            panelBotao.setPreferredSize(new Dimension(650, 30));
            panelTable.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), panelBotao, true);
            panelTable.packAllForms();
        }

        return panelTable;
    }

    /**
     * Creates the variations button disabled; the table selection listener enables it only for
     * rows whose product id has an entry in variacoesPorIdProduto.
     */
    private UnicoButton getBotaoVariacoes()
    {
		if (botaoVariacoes == null)
		{
			botaoVariacoes = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
					TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoVariacoes.setEnabled(false);
			botaoVariacoes.addActionListener(e -> 
			{
				// A click does nothing when no row is selected or the product has no cached
				// variations. Otherwise it opens JanelaVariacoes on the same list object held in
				// the map, so edits made there stay visible to the rounding menu.
				ProgramacaoAlteracaoPrecoItem item = getTable().getObjetoSelecionado();
				if (item != null)
				{
					if (variacoesPorIdProduto.containsKey(item.getIdProduto()))
					{
						List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes = variacoesPorIdProduto.get(item.getIdProduto());
						JanelaVariacoes janela = new JanelaVariacoes(variacoes);
						janela.setVisible(true);
					}
				}
			});
			
		}
		
		return botaoVariacoes;
	}

	/**
	 * Lays out the filter fields in rows. The family combo is added only when the FAMILIA_PRODUTO
	 * feature is active, but the component is still created on demand wherever getComboFamilia is
	 * called.
	 */
	public UnicoForm getFormFiltro()
    {
        if (formFiltro == null)
        {
        	formFiltro = new UnicoForm(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTxtProduto(), 75, false, false);
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getBtnCadastroProduto(), 4, true);
            formFiltro.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "", getComboFornecedor(), 80, false, true);
            
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getComboHierarquia(), 80, false, true);
            
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO))
            {
            	formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getComboFamilia(), 80, false, true);
            }
            
            // The price range labels take width 0 and the two number fields take 15, so each label
            // sits just before its field on one row.
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getLabelPrecoDe(), 0, false, false);
            formFiltro.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getTxtPrecoDe(), 15, false, false);
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getLabelPrecoAte(), 0, false, false);
            formFiltro.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getTxtPrecoAte(), 15, false, true);
            formFiltro.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", getCheckProdutosInativos(), 30, false, false);
            
            UnicoButton buttonLimpar = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // The clear button sets product text, supplier, hierarchy, family and both price
            // limits to null; the preview then treats those filters as unset.
            buttonLimpar.addActionListener(e -> 
            {
            	getTxtProduto().setText(null);
            	getComboFornecedor().setValor(null);
            	getComboHierarquia().setValor(null);
            	getComboFamilia().setValor(null);
            	getTxtPrecoDe().setValor(null);
            	getTxtPrecoAte().setValor(null);
            });
            
            // Not focusable, so tabbing through the filters skips the clear button.
            buttonLimpar.setFocusable(false);
            
            formFiltro.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "", buttonLimpar, 20, false, true);
            
        }
        
        return formFiltro;
    }

	

    /**
     * Adjustment form. The scheduled-date field is added only when PropriedadeRN reports
     * programmed price adjustment for the current branch; the field object may still exist through
     * getEditDataProgramada.
     */
    private UnicoForm getFormReajuste()
    {
        if (formReajuste == null)
        {
            formReajuste = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            
            if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial()))
            {
            	formReajuste.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getEditDataProgramada(), 15, true);
            }
            
            formReajuste.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getComboBaseadoEm(), 40, false, false);
            formReajuste.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getComboAplicarEm(), 40, false, true);
            formReajuste.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getLabelReajuste(), 0, false, false);
            formReajuste.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getTxtReajuste(), 20, false, false);
            formReajuste.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getBtnVisualizarReajuste(), 38, true);
        }

        return formReajuste;
    }

    /**
     * Preview button; every click reruns the full query in visualizaProdutos with the current
     * filter values.
     */
    private UnicoButton getBtnVisualizarReajuste()
    {
        if (btnVisualizarReajuste == null)
        {
            btnVisualizarReajuste = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR_REAJUSTEPRECO);
            btnVisualizarReajuste.setText(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            btnVisualizarReajuste.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            btnVisualizarReajuste.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    visualizaProdutos();
                }
            });
        }
        return btnVisualizarReajuste;
    }

    /**
     * Target price list combo, exposed publicly so that the enclosing code can read where the new
     * prices go.
     */
    public UnicoComboBoxPautaPreco getComboAplicarEm()
    {
        if (comboAplicarEm == null)
        {
            comboAplicarEm = new UnicoComboBoxPautaPreco();
            comboAplicarEm.setDica(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        }

        return comboAplicarEm;
    }

    /**
     * The base list combo is not filled by a query (setPopuladoPorSelect(false)). An extra
     * PautaPreco with id 9999 is added by hand; when it is selected, visualizaProdutos passes 9999
     * as idPautaPreco.
     */
    private UnicoComboBoxPautaPreco getComboBaseadoEm()
    {
        if (comboBaseadoEm == null)
        {
            comboBaseadoEm = new UnicoComboBoxPautaPreco();
            comboBaseadoEm.setDica(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            comboBaseadoEm.setPopuladoPorSelect(false);
            comboBaseadoEm.addItem(new PautaPreco(Long.valueOf(9999), PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")));
        }

        return comboBaseadoEm;
    }

    public UnicoTextField getTxtProduto()
    {
        if (txtProduto == null)
        {
            // The text length is capped by the size declared for Dominio.NOME_PRODUTO.
            txtProduto = new UnicoTextField(Dominio.NOME_PRODUTO.getTamanho(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return txtProduto;
    }

    private UnicoButton getBtnCadastroProduto()
    {
        if (btnCadastroProduto == null)
        {
            // Search button beside the product field, sized 18 wide and as tall as this panel.
            btnCadastroProduto = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
            btnCadastroProduto.setSize(18, getHeight());
            // The button cannot take focus, so the caret stays in the product field while the
            // search window opens.
            btnCadastroProduto.setRequestFocusEnabled(false);
            btnCadastroProduto.setFocusable(false);
            // The enabled state is copied from this panel once, when the button is created.
            btnCadastroProduto.setEnabled(isEnabled());

            btnCadastroProduto.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    // Errors raised while opening the search window go to UnicoTratamentoExcecao
                    // instead of escaping the Swing event thread.
                    try
                    {
                        chamaTrabalharCom();
                    }
                    catch (UnicoMensagemUsuarioException e)
                    {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }

        return btnCadastroProduto;
    }
    
    /**
     * Opens the "trabalhar com" window of entry 6 of the command bar program list in prompt mode
     * as a child document of the active window. This panel is recorded as that window's last
     * focused component, so focus can return here.
     */
    private void chamaTrabalharCom() throws UnicoMensagemUsuarioException
    {
    	final JanelaTrabalharCom janelaTrabalharCom = ((JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(6).getJanela());
        janelaTrabalharCom.setModoPrompt(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        final Janela janelaCapturada = TrabalharComFrame.getJanelaAtiva();
        janelaCapturada.setUltimoComponenteComFoco(this);
        
        janelaTrabalharCom.setIdJanelaPai(janelaCapturada.getId());
        DocumentComponent documentComponent = TrabalharComFrame.addDocument(janelaTrabalharCom);
        
        // On close, a non-null prompt result becomes the product filter text; a cancelled prompt
        // leaves the field as it was. On activation, the captured window's focus target moves to
        // the product field itself.
        documentComponent.addDocumentComponentListener(new DocumentComponentAdapter()
        {
            @Override
            public void documentComponentClosed(DocumentComponentEvent e)
            {
            	Object object = janelaTrabalharCom.getValorRetornoPrompt();
                
            	if (object != null)
            	{
            		getTxtProduto().setValor(object);
            	}
            }
            
            @Override
            public void documentComponentActivated(DocumentComponentEvent e)
            {
            	janelaCapturada.setUltimoComponenteComFoco(getTxtProduto());
            }
        });
    }

    /**
     * Supplier picker over TipoEntidade.FORNECEDOR, with the VALIDAR_AO_GRAVAR behaviour for
     * inactive records.
     */
    public UnicoEntidadeComponente getComboFornecedor()
    {
        if (comboFornecedor == null)
        {
            comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
            comboFornecedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR);
        }

        return comboFornecedor;
    }

    /**
     * The declared type is a wildcard because two different components can fill it. With the flag
     * set it is a tree combobox driven by GrupoProdutoEvlarixRN; otherwise it is a hierarchy
     * component over HierarquiaGrupoProdutoRN that also accepts non-leaf levels. In both cases
     * visualizaProdutos casts the value to Long.
     */
    public UnicoFormComponent<?> getComboHierarquia()
    {
        if (comboHierarquia == null)
        {
        	if (reajusteEvlarix)
        	{
        		comboHierarquia = new UnicoTreeCombobox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), 1000040, GrupoProdutoEvlarixRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
        	}
        	else
        	{
        		comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN.getInstance());
        		((UnicoHierarquiaComponente) comboHierarquia).setSelecionaApenasUltimoNivel(false);
        	}
        }

        return comboHierarquia;
    }
    
    /**
     * Family picker over FamiliaProdutoRN; like the group hierarchy it accepts any level, not only
     * the last one.
     */
    private UnicoHierarquiaComponente getComboFamilia()
    {
        if (comboFamilia == null)
        {
        	comboFamilia = new UnicoHierarquiaComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
        	comboFamilia.setSelecionaApenasUltimoNivel(false);
        }

        return comboFamilia;
    }
    

    /**
     * Column 0 holds the row checkbox. Its header renderer is the select-all checkbox, and it is
     * locked to 30 pixels so it cannot be resized.
     */
    public UnicoTable<ProgramacaoAlteracaoPrecoItem> getTable()
    {
        if (table == null)
        {
            table = new UnicoTable<ProgramacaoAlteracaoPrecoItem>(getColunas());
            table.getColumnModel().getColumn(0).setHeaderRenderer(getChkTableHeader());
            table.getColumnModel().getColumn(0).setIdentifier("");
            table.getColumnModel().getColumn(0).setResizable(false);
            table.getColumnModel().getColumn(0).setMinWidth(30);
            table.getColumnModel().getColumn(0).setMaxWidth(30);
            
            //Listener
            ListSelectionListener listSelectListener = e -> 
        	{
        		// Only the final event of a selection gesture is handled. If the selection becomes
        		// empty the item is null and the variations button keeps its previous state.
        		if (!e.getValueIsAdjusting())
        		{
        			ProgramacaoAlteracaoPrecoItem item = table.getObjetoSelecionado();
        			if (item != null)
        			{
        				getBotaoVariacoes().setEnabled(variacoesPorIdProduto.containsKey(item.getIdProduto()));
        			}
        		}
        	};
        	
            table.getSelectionModel().addListSelectionListener(listSelectListener);
        }

        return table;
    }

    /**
     * The header checkbox is built over the same table and keeps its selection when the table data
     * refreshes.
     */
    private UnicoCheckboxTableHeader getChkTableHeader()
    {
        if (chkTableHeader == null)
        {
            chkTableHeader = new UnicoCheckboxTableHeader(getTable());
            chkTableHeader.setPermanecerSelecaoAoAtualizar(true);
        }

        return chkTableHeader;
    }

    /**
     * Seven columns: a boolean checkbox column, two plain columns of widths 50 and 400, and four
     * BigDecimal columns. Only the last of these has a BigDecimalCellEditor, so it is the only
     * numeric column the user can edit.
     */
    private List<UnicoTableModelTwoColuna> getColunas()
    {
        List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        list.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", 50));
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 400));
        
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer()));
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer()));
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer()));
        list.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer(), new BigDecimalCellEditor("")));

        return list;
    }

    private UnicoLabel getLabelReajuste()
    {
        if (labelReajuste == null)
        {
            labelReajuste = new UnicoLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            labelReajuste.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return labelReajuste;
    }

    /**
     * Starts in behaviour 2 with value zero. In practice the percentage radio's listener
     * reconfigures it during startup, as traced at getRadioPercentual.
     */
    private UnicoNumberField getTxtReajuste()
    {
        if (txtPercentualReajuste == null)
        {
            txtPercentualReajuste = new UnicoNumberField("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            txtPercentualReajuste.setComportamentoAtual(2);
            txtPercentualReajuste.setValor(BigDecimal.ZERO);
        }

        return txtPercentualReajuste;
    }

    /**
     * Both radios join one group, so selecting one deselects the other and fires an ItemEvent on
     * each.
     */
    private UnicoButtonGroup getButtonGroup()
    {
        if (buttonGroup == null)
        {
            buttonGroup = new UnicoButtonGroup(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            buttonGroup.addRadioButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getRadioPercentual(), 30, false, false);
            buttonGroup.addRadioButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getRadioPrecoFixo(), 30, false, true);
        }

        return buttonGroup;
    }

    private UnicoRadioButton getRadioPercentual()
    {
        if (rbrPercentual == null)
        {
            rbrPercentual = new UnicoRadioButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            rbrPercentual.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            // The listener is attached before setSelected(true), so the initial selection fires it
            // once. That first call creates the adjustment field and switches it to behaviour 0
            // with 2 decimals, replacing the behaviour 2 set in getTxtReajuste.
            rbrPercentual.addItemListener(getListener());
            rbrPercentual.setSelected(true);
        }

        return rbrPercentual;
    }

    private UnicoRadioButton getRadioPrecoFixo()
    {
        if (rbrPrecoFixo == null)
        {
            rbrPrecoFixo = new UnicoRadioButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            rbrPrecoFixo.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            rbrPrecoFixo.addItemListener(getListener());
        }

        return rbrPrecoFixo;
    }

    /**
     * Split button with four rounding actions: arrendondarCasaDecimalParaNove with false and with
     * true, then arrendondarCasaDecimalParaZero with false and with true. Each action applies to
     * every row in the table, selected or not.
     */
    private UnicoSplitButton getSplitButton()
    {
        if (menuOpcoesPreco == null)
        {
            menuOpcoesPreco = new UnicoSplitButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            menuOpcoesPreco.setToolTipText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            menuOpcoesPreco.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CALCULA_PRECO_VENDA));
            UnicoMenuItem item = null;
            item = new UnicoMenuItem(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            item.addActionListener(e -> 
    		{
    			// The table rows are rounded in place and then repainted. Afterwards every cached
    			// variation list is rounded with the same flag, even for products whose rows are
    			// not shown.
    			List<ProgramacaoAlteracaoPrecoItem> itens = getTable().getFonteDados();
    			
    			ProgramacaoAlteracaoPrecoItemRN.getInstance().arrendondarCasaDecimalParaNove(itens, false);
    			
    			getTable().fireTableDataChanged();
    			
    			//Variações
    			for (List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes : variacoesPorIdProduto.values())
    			{
    				ProgramacaoAlteracaoPrecoItemVariacaoRN.getInstance().arrendondarCasaDecimalParaNove(variacoes, false);
    			}
    		});
            menuOpcoesPreco.add(item);
            
            // Same sequence as the first item, passing true to the nine rounding for both the
            // items and the variations.
            item = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            item.addActionListener(e -> 
    		{
    			List<ProgramacaoAlteracaoPrecoItem> itens = getTable().getFonteDados();
    			
    			ProgramacaoAlteracaoPrecoItemRN.getInstance().arrendondarCasaDecimalParaNove(itens, true);
    			
    			getTable().fireTableDataChanged();
    			
    			//Variações
    			for (List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes : variacoesPorIdProduto.values())
    			{
    				ProgramacaoAlteracaoPrecoItemVariacaoRN.getInstance().arrendondarCasaDecimalParaNove(variacoes, true);
    			}
    		});
            menuOpcoesPreco.add(item);
            
            // Rounds items and variations with arrendondarCasaDecimalParaZero and the flag false,
            // then repaints the table.
            item = new UnicoMenuItem(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            item.addActionListener(e -> 
    		{
    			List<ProgramacaoAlteracaoPrecoItem> itens = getTable().getFonteDados();
    			
    			ProgramacaoAlteracaoPrecoItemRN.getInstance().arrendondarCasaDecimalParaZero(itens, false);
    			
    			getTable().fireTableDataChanged();
    			
    			//Variações
    			for (List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes : variacoesPorIdProduto.values())
    			{
    				ProgramacaoAlteracaoPrecoItemVariacaoRN.getInstance().arrendondarCasaDecimalParaZero(variacoes, false);
    			}
    		});
            menuOpcoesPreco.add(item);
            
            // Same as the previous item, but with the flag true.
            item = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            item.addActionListener(e -> 
    		{
    			List<ProgramacaoAlteracaoPrecoItem> itens = getTable().getFonteDados();
    			
    			ProgramacaoAlteracaoPrecoItemRN.getInstance().arrendondarCasaDecimalParaZero(itens, true);
    			
    			getTable().fireTableDataChanged();
    			
    			//Variações
    			for (List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes : variacoesPorIdProduto.values())
    			{
    				ProgramacaoAlteracaoPrecoItemVariacaoRN.getInstance().arrendondarCasaDecimalParaZero(variacoes, true);
    			}
    		});
            menuOpcoesPreco.add(item);
        }

        return menuOpcoesPreco;
    }

    /**
     * Scheduled date; it defaults to DataHoraFactory.getData() and is marked mandatory for form
     * validation.
     */
    UnicoDateField getEditDataProgramada()
    {
        if (editDataProgramada == null)
        {
            editDataProgramada = new UnicoDateField(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            editDataProgramada.setLocalDate(DataHoraFactory.getData());
            editDataProgramada.setObrigatorio(true);
        }

        return editDataProgramada;
    }

    /**
     * Shared failure path for an invalid adjustment value. It warns, returns focus to the value
     * field and empties the table, so no stale preview stays on screen.
     */
    private void exibeErrosCampoReajuste()
    {
        MensagemSistema.showMensagemAtencao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        UtilDesktop.setFocoNoComponente(getTxtReajuste());
        getTable().setFonteDados(null);
        getTable().fireTableDataChanged();
    }

	/**
	 * Guard for the fixed-price mode: a value of 0 or below aborts before any query. For example,
	 * fixed price with 0.00 shows the warning and leaves the table empty; percentage mode accepts
	 * 0 and negative values.
	 */
	private void visualizaProdutos()
	{
		if (getRadioPrecoFixo().isSelected() && (getTxtReajuste().getValor().compareTo(BigDecimal.ZERO) <= 0))
		{
			exibeErrosCampoReajuste();
			return;
		}
				
		String nomeProduto = getTxtProduto().getValorString();
		boolean isReajustePrecoFixo = getRadioPrecoFixo().isSelected();
		Long idFornecedor = (Long) getComboFornecedor().getValor();
		Long idGrupoProduto = null;
		Long idGrupoEvlarix = null;
		// One hierarchy value is routed to either the Evlarix group id or the product group id,
		// depending on the flag.
		Object valor = getComboHierarquia().getValor();
		
		if (reajusteEvlarix)
		{
			idGrupoEvlarix = (Long) valor;
		}
		else
		{
			idGrupoProduto = (Long) valor;
		}
		
		Long idFamilia = (Long) getComboFamilia().getValor();
		
		BigDecimal valorReajuste = getTxtReajuste().getValor();
		BigDecimal precoDe =  getTxtPrecoDe().getValor();
		BigDecimal precoAte = getTxtPrecoAte().getValor();
		// The id from getValor is only a default. When the selected entry is an ItemComboBox or a
		// PautaPreco, its own id takes over; this is how the hand-added entry yields 9999.
		Long idPautaPreco = getComboBaseadoEm().getValor();
		
		if (getComboBaseadoEm().getModel().getSelectedItem() instanceof ItemComboBox)
		{
			ItemComboBox itemSelecionado = (ItemComboBox) getComboBaseadoEm().getModel().getSelectedItem();
			
			if (itemSelecionado != null)
			{
				idPautaPreco = (Long) itemSelecionado.getId();
			}
		}
		else if (getComboBaseadoEm().getModel().getSelectedItem() instanceof PautaPreco)
		{
			PautaPreco pautaSelecionada = (PautaPreco) getComboBaseadoEm().getModel().getSelectedItem();
			
			if (pautaSelecionada != null)
			{
				idPautaPreco = pautaSelecionada.getId();
			}
		}
		
		boolean incluirInativos = getCheckProdutosInativos().isSelected();
		
		// Clears the id that does not belong to the current mode, so exactly one group filter can
		// reach getItensReajustePreco.
		if (reajusteEvlarix)
		{
			idGrupoProduto = null;
		}
		else
		{
			idGrupoEvlarix = null;
		}
		List<ProgramacaoAlteracaoPrecoItem> itens = ProgramacaoAlteracaoPrecoItemRN.getInstance().getItensReajustePreco(
				Contexto.getInstance().getSessao(), nomeProduto, idFornecedor, idGrupoProduto, idGrupoEvlarix, 
				idFamilia, valorReajuste, idPautaPreco, isReajustePrecoFixo, incluirInativos, precoDe, precoAte);
		
		// Variations are computed from the fetched items with the same value and mode. Each item
		// gets the list stored for its product id, or null when the map has no entry for it.
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && reajusteEvlarix)
		{
			variacoesPorIdProduto = ProgramacaoAlteracaoPrecoItemVariacaoRN.getInstance().getVariacoesReajustePreco(itens, valorReajuste, isReajustePrecoFixo);
			for (ProgramacaoAlteracaoPrecoItem item : itens)
			{
				item.setVariacoes(variacoesPorIdProduto.get(item.getIdProduto()));
			}
		}
		
		
		// Items whose new price is null or zero are removed through the iterator, which avoids a
		// ConcurrentModificationException. Their descriptions are collected one per line for a
		// single message.
		StringBuilder mensagem = new StringBuilder();
		Iterator<ProgramacaoAlteracaoPrecoItem> it = itens.iterator();
		while (it.hasNext())
		{
			ProgramacaoAlteracaoPrecoItem item = (ProgramacaoAlteracaoPrecoItem) it.next();
			
			if (Util.bigDecimalNullOrZero(item.getNovoPrecoProduto()))
			{	
				mensagem.append(item.getDescricaoProduto()).append(Util.newLine());
				it.remove();
			}
		}
		
		// The message is shown only if at least one item was dropped, and it names the base list
		// currently selected.
		if (mensagem.length() > 0)
		{
			String nomeListaBase = getComboBaseadoEm().getSelectedItem().toString();
			MensagemSistema.showMensagemInformacaoComDescricao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
					PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + nomeListaBase + TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
					mensagem.toString());
		}
			
		getTable().setFonteDados(itens);
		getTable().fireTableDataChanged();
		
		// The header checkbox is ticked when rows exist and cleared when the result is empty, so
		// every loaded row starts selected.
		getChkTableHeader().setSelecao(!Util.listNullOrEmpty(itens));
		
		if (getRadioPrecoFixo().isSelected())
		{
			// The check runs only in fixed-price mode, where one price replaces possibly different
			// earlier prices.
			verificaPrecosDiferente(itens);
		}
	}

    /**
     * Returns the table's current data source, which is the list last set by visualizaProdutos or
     * cleared by exibeErrosCampoReajuste.
     */
    public List<ProgramacaoAlteracaoPrecoItem> getItens()
    {
        return getTable().getFonteDados();
    }

    /**
     * Filters the table rows by their isSelecionado flag, which the checkbox column and its header
     * toggle. Rows keep their table order.
     */
    public List<ProgramacaoAlteracaoPrecoItem> getItensSelecionados()
    {
        List<ProgramacaoAlteracaoPrecoItem> itensSelecionados = new ArrayList<ProgramacaoAlteracaoPrecoItem>();

        List<ProgramacaoAlteracaoPrecoItem> itens = getItens();
        for (ProgramacaoAlteracaoPrecoItem item : itens)
        {
            if (item.isSelecionado())
            {
                itensSelecionados.add(item);
            }
        }

        return itensSelecionados;
    }

    /**
     * The first non-zero previous price becomes the reference, and the loop stops at the first row
     * that differs, showing one warning at most. Trace: 0, 5, 5 gives no warning because the zero
     * is skipped; 10, 10, 12 warns at the third row.
     */
    private void verificaPrecosDiferente(List<ProgramacaoAlteracaoPrecoItem> itens)
    {
        boolean mostrarAviso = false;

        BigDecimal precoAnterior = BigDecimal.ZERO;
        for (ProgramacaoAlteracaoPrecoItem item : itens)
        {
            if (precoAnterior.compareTo(BigDecimal.ZERO) == 0)
            {
                precoAnterior = item.getPrecoAnterior();
                continue;
            }

            if (precoAnterior.compareTo(item.getPrecoAnterior()) != 0)
            {
                mostrarAviso = true;
                break;
            }
        }

        if (mostrarAviso)
        {
            MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Both radios fire on every switch, one with DESELECTED and one with SELECTED. Reacting only
     * to SELECTED makes the reconfiguration run once per switch.
     */
    private ItemListener getListener()
    {
        if (listener == null)
        {
            listener = new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Percentage mode sets behaviour 0 with 2 decimals; fixed-price mode sets
                        // behaviour 1 with 6 decimals. The label text changes along with them.
                        if (getRadioPercentual().isSelected())
                        {
                            getLabelReajuste().setText(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                            getTxtReajuste().setComportamentoAtual(0);
                            getTxtReajuste().setCasasDecimais(2);
                        }
                        else
                        {
                            getLabelReajuste().setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                            getTxtReajuste().setComportamentoAtual(1);
                            getTxtReajuste().setCasasDecimais(6);
                        }

                        // Revalidates the value already typed against the new behaviour and
                        // decimal count.
                        getTxtReajuste().validar();
                    }
                }
            };
        }

        return listener;
    }

    private UnicoCheckBox getCheckProdutosInativos()
    {
        if (checkProdutosInativos == null)
        {
            checkProdutosInativos = new UnicoCheckBox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }
        
        return checkProdutosInativos;
    }

    /**
     * Package-private accessor for the lower price limit.
     */
    final UnicoNumberField getTxtPrecoDe()
    {
        if (txtPrecoDe == null)
        {
        	txtPrecoDe = new UnicoNumberField("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        	txtPrecoDe.setComportamentoAtual(2);
        	
        	txtPrecoDe.addFocusListener(new FocusListener()
        	{
				@Override
				public void focusGained(FocusEvent e)
				{
				}
				
				@Override
				public void focusLost(FocusEvent e)
				{
					// On focus loss, zero clears the field to null, which means no lower limit.
					// Otherwise the upper limit is raised to match: for example, from 50 with up
					// to 30, empty or 0 makes up to become 50.
					if (txtPrecoDe.getValor().compareTo(BigDecimal.ZERO) == 0)
					{
						txtPrecoDe.setValor(null);
					}
					else if (getTxtPrecoAte().getValor() == null || getTxtPrecoAte().getValor().compareTo(BigDecimal.ZERO) == 0 
							 || getTxtPrecoAte().getValor() != null && getTxtPrecoAte().getValor().compareTo(txtPrecoDe.getValor()) < 0) 
							{
						getTxtPrecoAte().setValor(txtPrecoDe.getValor());
					}
				}
			});
        }
        
        return txtPrecoDe;
    }

    /**
     * Package-private accessor for the upper price limit.
     */
    final UnicoNumberField getTxtPrecoAte()
    {
        if (txtPrecoAte == null)
        {
           txtPrecoAte = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
           txtPrecoAte.setComportamentoAtual(2);
           txtPrecoAte.addFocusListener(new FocusListener()
           {
				@Override
				public void focusGained(FocusEvent e)
				{
				}
				
				@Override
				public void focusLost(FocusEvent e)
				{
					// On focus loss, zero clears the field. Otherwise the lower limit is pulled
					// down to match: for example, from 50 and up to 30 makes from become 30, so
					// the range never ends inverted.
					if (txtPrecoAte.getValor().compareTo(BigDecimal.ZERO) == 0)
					{
						txtPrecoAte.setValor(null);
					}
					else if (getTxtPrecoDe().getValor() != null && getTxtPrecoDe().getValor().compareTo(txtPrecoAte.getValor()) > 0)
					{
						getTxtPrecoDe().setValor(txtPrecoAte.getValor());
					}
				}
			});
        }
        
        return txtPrecoAte;
    }

    /**
     * Label shown before the lower price field; its width in the filter form is 0.
     */
    private UnicoLabel getLabelPrecoDe()
    {
    	if (labelPrecoDe == null)
    	{
    		labelPrecoDe = new UnicoLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
    		labelPrecoDe.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    	}
		return labelPrecoDe;
	}
    
    /**
     * Label shown before the upper price field, with the same layout as the lower one.
     */
    private UnicoLabel getLabelPrecoAte()
    {
    	if (labelPrecoAte == null)
    	{
    		labelPrecoAte = new UnicoLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
    		labelPrecoAte.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    	}
		return labelPrecoAte;
	}
}
