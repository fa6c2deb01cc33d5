/*
 * Shows the critiques raised while importing CFOPs from NF-e XML in a table and lets the user
 * resolve each row by choosing an action: no action, register or associate. The constructor builds
 * the layout and loads the list. A changed choice in the shared action combo (on focus lost) or a
 * press of the column-3 refresh button goes to aplicarSolucao, which dispatches to
 * limparSolucaoCfop, cadastrarCfop or associarCfop. Those helpers can ask whether to apply the
 * result to every row with the same CFOP code and change the data-source items in place;
 * aplicarSolucao then repaints the affected cells and recounts the summary label. validarCriticas
 * throws while any row has no action or SEM_ACAO.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopPadraoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Panel with the critique table above a bold summary label; both widgets are created lazily by
 * their getters and kept in the two fields.
 */
public class ImportarXmlCfopNfe extends UnicoFormPanel {

	/**
	 * Stays null until the first getTable call; the anonymous renderer, the cell editors and the
	 * focus listener all reach the rows through it.
	 */
	UnicoTable<ItemCriticaImportacaoCfopXmlNfe> table;
	private	UnicoLabel labelCriticas;

    /**
     * initComponents creates the table through getTable, so setDadosTable fills the same instance
     * and then refreshes the label counts.
     */
    public ImportarXmlCfopNfe(List<ItemCriticaImportacaoCfopXmlNfe> listaCriticas) {
    	
    	initComponents();
    	
        setDadosTable(listaCriticas);
        
    }
    
    private void initComponents() {
    	
    	UnicoFormPanel painelTabela = new UnicoFormPanel();
    	
    	UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        // Passing getTable() here is what first creates the table, and with it the columns and the
        // shared combo editor.
        botoesPanel.setTable(getTable(), 20,
        		30);
        botoesPanel.setPreferredSize(new Dimension(
        		1260,
        		400));
        
        UnicoPanel panelLabel = new UnicoPanel();
        panelLabel.add(getLabelCritica(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        
        painelTabela.add(Intervalo.IIiiIiiiiIIii(""), botoesPanel,
        		true);
        painelTabela.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), panelLabel,
        		true);
        // 1 << 1 is 2, so the flag is true, the same value as in the two calls above.
        add(Intervalo.IIiiIiiiiIIii(""), painelTabela, 1 << 1 != 0);
    	
    }
    
    public UnicoTable<ItemCriticaImportacaoCfopXmlNfe> getTable() {
        
    	if (this.table == null) {
            // The column list from getColunas fixes the index layout that prepareRenderer, the
            // focus listener and aplicarSolucao rely on: 2 is the action, 3 the refresh button, 4
            // is repainted when a solution changes.
            this.table = new UnicoTable<ItemCriticaImportacaoCfopXmlNfe>(
            		this.getColunas()) {
            	
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, 
                		int row, int column) {
                	
                	// column 2 shows the action combo, column 3 the refresh button
                	if (column == 2) {
                		
                		// Reads the row's object directly because prepareRenderer only runs after
                		// the field has been assigned.
                		ItemCriticaImportacaoCfopXmlNfe objeto = 
                				ImportarXmlCfopNfe.this.table.getObjeto(row);
                    	
                		// A fresh renderer is built for each paint with the row's chosen action,
                		// so the combo drawn in column 2 follows the item's acaoEscolhida rather
                		// than the cell value.
                		return super.prepareRenderer(
                    		new ComboTipoAcaoRenderer(objeto.getAcaoEscolhida()), 
                    		row, column);
                        
                    }
                	
                	else if (column == 3) 
                		return super.prepareRenderer(
                				new BotaoAtualizarRenderer(), row, column);
                    
                    else
                    	return super.prepareRenderer(renderer, row, column);
                	
                }
                
            };
            this.table.setRowHeight(20);
            this.table.setPreferredScrollableViewportSize(
					new Dimension(800, 
							400));
        }
        return this.table;
        
    }
    
    private UnicoLabel getLabelCritica() {
        if (this.labelCriticas == null) {
            this.labelCriticas = new UnicoLabel("");
            this.labelCriticas.setFont(new Font(this.labelCriticas.getFont()
            		.getName(), Font.BOLD, 12));
            // 8 ^ 8 is 0, so the argument is false and the label shows no suffix.
            this.labelCriticas.setUtilizarSufixoLabel((8 ^ 8) != 0);
        }
        return this.labelCriticas;
        
    }
    
    /**
     * Defines five columns with widths 130, 290, 120, 50 and 210; only the third and fourth carry
     * custom editors, and their positions must match the column indices tested elsewhere in this
     * class.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
    	
        List colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna(
        		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), 
        		130));
        colunas.add(new UnicoTableModelTwoColuna(
        		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), 
        		290));
        // getComboTipoAcao runs once here, so one combo box and its focus listener serve the
        // action cell of every row.
        colunas.add(new UnicoTableModelTwoColuna(
        		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), 
        		120, null, 
        		new ComboTipoAcaoEditor(this.getComboTipoAcao())));
        colunas.add(new UnicoTableModelTwoColuna(
        		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), 
        		50, null, 
        		new BotaoAtualizarEditor()));
        colunas.add(new UnicoTableModelTwoColuna(
        		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), 
        		210));
        return colunas;
        
    }
    
    /**
     * Replaces the whole data source, tells the model it changed and recomputes the totals shown
     * in the label.
     */
    public void setDadosTable(List<ItemCriticaImportacaoCfopXmlNfe> dados) {
        this.getTable().setFonteDados(dados);
        this.getTable().fireTableDataChanged();
        this.atualizarLabelCriticas();
    }
    
    /**
     * Starts with every enum constant, but ComboTipoAcaoEditor clears and refills it with the
     * row's available actions each time editing begins.
     */
    private JComboBox getComboTipoAcao() {
    	
        JComboBox<TipoAcaoImportacaoCfopXmlNfe> box 
        	= new JComboBox<TipoAcaoImportacaoCfopXmlNfe>();
        
        for (TipoAcaoImportacaoCfopXmlNfe acao 
        		: TipoAcaoImportacaoCfopXmlNfe.values()) {
        	
        	box.addItem(acao);
        	
        }
        // Remembers the selection and the row when the combo gains focus; when focus leaves, a
        // solution is applied only if the selection differs on that same row.
        box.addFocusListener(new FocusAdapter() {
            
        	// Listener state is shared by all rows because a single combo is reused, which is why
        	// the row is recorded alongside the value.
        	TipoAcaoImportacaoCfopXmlNfe valorParaConferencia = null;
            int linhaParaConferencia = -1;
            
            @Override
            public void focusGained(FocusEvent event) {
                this.valorParaConferencia = (TipoAcaoImportacaoCfopXmlNfe) box.getSelectedItem();
                this.linhaParaConferencia = getTable().getSelectedRow();
            }
            
            @Override
            public void focusLost(FocusEvent event) {
            	
                int columnIndex = getTable().getSelectedColumn();
                int rowIndex = getTable().getSelectedRow();
                ItemCriticaImportacaoCfopXmlNfe objeto;
                
                // only applies when the action of the same row was changed
                if (Util.isTemporary(event) || columnIndex != 2 
                		|| this.valorParaConferencia.equals(box.getSelectedItem()) 
                		|| this.linhaParaConferencia != rowIndex 
                		|| ((objeto = getTable().getFonteDados()
                		.get(rowIndex)) == null))
                    return;
                
                // Passes the remembered value as the previous action so a cancelled dialog can
                // restore it.
                aplicarSolucao(
                		objeto, (TipoAcaoImportacaoCfopXmlNfe) box.getSelectedItem(), 
                		this.valorParaConferencia, rowIndex);
                
            }
            
        });
        return box;
        
    }

	/**
	 * Any action without a case here leaves atualizarLinhas at 0, so only column 4 of the edited
	 * row is repainted.
	 */
	@SuppressWarnings("incomplete-switch")
	final void aplicarSolucao(ItemCriticaImportacaoCfopXmlNfe objeto,
			TipoAcaoImportacaoCfopXmlNfe acaoNova,
            TipoAcaoImportacaoCfopXmlNfe acaoAnterior, int rowIndex) {
		
        // Each helper returns true when its result was applied to every row sharing the CFOP; 2 ^
        // 3 is 1, so atualizarLinhas is 1 in that case and 0 otherwise.
        int atualizarLinhas = 0;
        
        switch (acaoNova) {
        	
	        case SEM_ACAO:
	            atualizarLinhas = this.limparSolucaoCfop(objeto, acaoNova) 
	            		? (2 ^ 3) : 0;
	        break;
	        case CADASTRAR:
	            atualizarLinhas = this.cadastrarCfop(objeto, acaoAnterior, acaoNova) 
	            		? (2 ^ 3) : 0;
	        break;
	        case ASSOCIAR:
	            atualizarLinhas = this.associarCfop(objeto, acaoAnterior, acaoNova) 
	            		? (2 ^ 3) : 0;
	        break;
	        
        }
        
        if (atualizarLinhas != 0) {
        	
        	// 2 & 5 is 0, so the scan starts at the first row; if rows 0, 2 and 5 share code 5102
        	// with objeto, columns 4 and 2 of exactly those three rows are repainted.
        	int rowCount = 2 & 5;
            while (rowCount < this.getTable().getFonteDados().size()) {
            	
                if (this.getTable().getFonteDados().get(rowCount)
                		.getCodigoCfop().equals(objeto.getCodigoCfop())) {
                	
                    this.getTable().getModelo().fireTableCellUpdated(rowCount, 
                    		4);
                    this.getTable().getModelo().fireTableCellUpdated(rowCount, 
                    		2);
                    
                }
                ++rowCount;
                
            }
        } else {
        	
            this.getTable().getModelo().fireTableCellUpdated(rowIndex, 
            		4);
            
        }
        // Keeps the edited row selected after the repaint; rowIndex must be a valid row index.
        this.getTable().setRowSelectionInterval(rowIndex, rowIndex);
        this.atualizarLabelCriticas();
        
    }
    
    /**
     * Shows the question only when more than one row has the same CFOP code, and returns true only
     * if the user picks option 0; with a single matching row it returns false without a dialog.
     */
    private boolean verificaSeSolucaoSeraAplicadaEmTodasCfops(
    		ItemCriticaImportacaoCfopXmlNfe objeto) {
    	
        String todasSolucoes = objeto.getCodigoCfop();
        boolean todasCfops = false;
        if (this.getTable().getFonteDados().stream()
        		.filter(item -> item.getCodigoCfop().equals(todasSolucoes))
        		.count() > 1) {
        	
            String msgsistema = ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
            // 2 & 5 is 0, so the builder starts with capacity 0; the message is the CFOP code
            // between two fixed texts.
            String msgsistema2 = new StringBuilder(2 & 5)
            		.append(Intervalo.IIiiIiiiiIIii("")).append(todasSolucoes)
            		.append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString();
            String[] opcoes = new String[2];
            // 5 >> 3 is 0, so the options fill indices 0 and 1, and index 0 is the answer that
            // means apply to all.
            opcoes[5 >> 3] = Intervalo.IIiiIiiiiIIii("");
            opcoes[1] = ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
            todasCfops = MensagemSistema.showMensagemEscolha(
            		msgsistema, msgsistema2, opcoes) == 0;
            
        }
        return todasCfops;
        
    }
    
    /**
     * Either way the list holds the table's own item objects, so changes the callers make show up
     * in the table; the single-item list from Arrays.asList is fixed-size, which is fine because
     * callers only iterate it.
     */
    private List<ItemCriticaImportacaoCfopXmlNfe> buscaListaCriticasParaAplicarSolucao(
    		ItemCriticaImportacaoCfopXmlNfe objeto,
    		boolean todasCfops) {
    	
        if (todasCfops)
            return this.getTable().getFonteDados().stream()
            		.filter(item -> item.getCodigoCfop()
            		.equals(objeto.getCodigoCfop()))
            		.collect(Collectors.toList());
        return Arrays.asList(objeto);
        
    }
    
    /**
     * Resets the solution text, registered nature and selected CFOP id on the chosen rows and
     * stores the new action; there is no dialog to cancel apart from the apply-to-all question.
     */
    private boolean limparSolucaoCfop(ItemCriticaImportacaoCfopXmlNfe objeto, 
    		TipoAcaoImportacaoCfopXmlNfe acaoNova) {
    	
        boolean todasCfops = this.verificaSeSolucaoSeraAplicadaEmTodasCfops(objeto);
        Iterator<ItemCriticaImportacaoCfopXmlNfe> iterator = this
        		.buscaListaCriticasParaAplicarSolucao(objeto, todasCfops).iterator();
        
        while (iterator.hasNext()) {
        	
        	ItemCriticaImportacaoCfopXmlNfe item = iterator.next();
            item.setSolucao("");
            item.setNaturezaOperacaoCadastrada(null);
            item.setIdCfopSelecionado(null);
            item.setAcaoEscolhida(acaoNova);
            
        }
        return todasCfops;
        
    }
    
    private boolean associarCfop(ItemCriticaImportacaoCfopXmlNfe objeto, 
    		TipoAcaoImportacaoCfopXmlNfe acaoAnterior,
    		TipoAcaoImportacaoCfopXmlNfe acaoNova) {
    	
        // substring(2 & 5, 3 >> 1) is substring(0, 1), the first character of the code, so "5102"
        // passes "5" as the second argument.
        boolean todasCfops = false;
        JanelaEscolhaCFOPParaAssociar janelaAssociarCFOP 
        	= new JanelaEscolhaCFOPParaAssociar(
        			objeto.getCodigoCfop(), objeto.getCodigoCfop().substring(
        					2 & 5, 3 >> 1));
        
        // Preselects the id already associated with the row, if any, so reopening the dialog shows
        // the current choice.
        janelaAssociarCFOP.getComboCfop().setValor(
        		objeto.getIdCfopSelecionado());
        
        // 0 == 0 is true; isOk is read right after setVisible(true) returns.
        janelaAssociarCFOP.setVisible(0 == 0);
        if (janelaAssociarCFOP.isOk()) {
        	
            todasCfops = this.verificaSeSolucaoSeraAplicadaEmTodasCfops(objeto);
            
            // Looked up once for the chosen id and reused for every affected row; the solution
            // text is a fixed prefix followed by this nature's code.
            NaturezaOperacao naturezaOperacao 
            	= NaturezaOperacaoRN.getInstance().buscarPorId(
            			janelaAssociarCFOP.getIdCfop());
            
            Iterator<ItemCriticaImportacaoCfopXmlNfe> iterator = this
            		.buscaListaCriticasParaAplicarSolucao(objeto, todasCfops).iterator();
            
            while (iterator.hasNext()) {
            	
            	ItemCriticaImportacaoCfopXmlNfe item = iterator.next();
                item.setIdCfopSelecionado(janelaAssociarCFOP.getIdCfop());
                item.setSolucao(new StringBuilder().append(Intervalo
                		.IIiiIiiiiIIii("")).append(naturezaOperacao.getCodigo())
                		.toString());
                // Clearing the registered nature keeps each item holding only one kind of
                // solution; cadastrarCfop mirrors this by clearing the selected id.
                item.setNaturezaOperacaoCadastrada(null);
                item.setAcaoEscolhida(acaoNova);
                
            }    
        } else {
        	
            // On cancel only the edited row gets its previous action back, and the method returns
            // false, so aplicarSolucao repaints just that row.
            objeto.setAcaoEscolhida(acaoAnterior);
            
        }
        return todasCfops;
        
    }
    
    private boolean cadastrarCfop(ItemCriticaImportacaoCfopXmlNfe objeto, 
    		TipoAcaoImportacaoCfopXmlNfe acaoAnterior,
            TipoAcaoImportacaoCfopXmlNfe acaoNova) {
    	
        boolean todasCfops = false;
        // The dialog is seeded by buscarNaturezaOperacaoCadastrada, so a nature already entered
        // for this CFOP is shown again instead of a blank one.
        JanelaConfirmaDadosCFOP janelaCfop 
        	= new JanelaConfirmaDadosCFOP(
        			this.buscarNaturezaOperacaoCadastrada(objeto));
        
        janelaCfop.setVisible(0 == 0);
        if (janelaCfop.isOk()) {
        	
            todasCfops = this.verificaSeSolucaoSeraAplicadaEmTodasCfops(objeto);
            Iterator<ItemCriticaImportacaoCfopXmlNfe> iterator 
            	= this.buscaListaCriticasParaAplicarSolucao(objeto, todasCfops)
            	.iterator();
            
            while (iterator.hasNext()) {
            	
            	ItemCriticaImportacaoCfopXmlNfe item = iterator.next();
                item.setNaturezaOperacaoCadastrada(janelaCfop.getNaturezaOperacao());
                // Uses objeto's code for every item, which matches each item's own code because
                // apply-to-all selects only rows with that code.
                item.setSolucao(new StringBuilder().append(ActionCadastrarTempoLogarQuery
                		.IIiiIiiiiIIii("")).append(objeto.getCodigoCfop())
                		.toString());
                
                item.setIdCfopSelecionado(null);
                item.setAcaoEscolhida(acaoNova);
                
            }
        } else {
        	
            objeto.setAcaoEscolhida(acaoAnterior);
            
        }
        return todasCfops;
        
    }
    
    /**
     * Resolution order: the row's own registered nature, then the first CFOP_NAO_CADASTRADA row
     * with the same code that already has one, and only then a new nature with defaults.
     */
    private NaturezaOperacao buscarNaturezaOperacaoCadastrada(ItemCriticaImportacaoCfopXmlNfe objeto) {
    	
        if (objeto.getNaturezaOperacaoCadastrada() != null)
            return objeto.getNaturezaOperacaoCadastrada();
        Optional<ItemCriticaImportacaoCfopXmlNfe> naturezaOperacaoCadastrada 
        	= this.getTable().getFonteDados().stream()
        	.filter(predicate -> {
        		if (!predicate.getTipoCritica()
        				.equals(TipoCriticaImportacaoCfopXmlNfe.CFOP_NAO_CADASTRADA) 
        				|| !predicate.getCodigoCfop().equals(objeto.getCodigoCfop()) 
        				|| predicate.getNaturezaOperacaoCadastrada() == null) {
        			
        			return false;
        			
        		}
        		return 0 == 0;
        	})
        	.findFirst();
        if (naturezaOperacaoCadastrada.isPresent()) 
            return naturezaOperacaoCadastrada.get().getNaturezaOperacaoCadastrada();
        NaturezaOperacao naturezaOperacao = new NaturezaOperacao();
        // 4 ^ 5 is 1, so average cost is on; with 3 & 5 and 3 >> 1 both equal to 1, product and
        // service are on as well.
        naturezaOperacao.setConsideracustomedio((4 ^ 5) != 0);
        naturezaOperacao.setIntegracao(TipoIntegracaoFinanceiro.PAGAR);
        naturezaOperacao.setCodigo(objeto.getCodigoCfop());
        // The description comes from CfopPadraoRN for the row's code, while the code itself is
        // copied unchanged.
        naturezaOperacao.setDescricao(CfopPadraoRN.getInstance()
        		.buscarDescricao(objeto.getCodigoCfop()));
        
        naturezaOperacao.setConsiderarProduto((3 & 5) != 0);
        naturezaOperacao.setConsiderarServico(3 >> 1 != 0);
        return naturezaOperacao;
        
    }
    
    private void atualizarLabelCriticas() {
        // The total counts the table's rows, while the SEM_ACAO count comes from the data-source
        // items.
        int rowCount = this.getTable().getRowCount();
        long semAcao = this.getTable().getFonteDados().stream()
        		.filter(item -> item.getAcaoEscolhida()
        		.equals(TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO)).count();
        // The text is the total row count and then the number of rows still on SEM_ACAO, each
        // after a fixed text; 2 & 5 again gives an initial capacity of 0.
        this.getLabelCritica().setText(new StringBuilder(2 & 5)
        		.append(Intervalo.IIiiIiiiiIIii("")).append(rowCount)
        		.append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
        		.append(semAcao).toString());
        
    }
    
    /**
     * Stops at the first item whose action is null or SEM_ACAO and throws a user-facing message;
     * an empty data source passes.
     */
    public void validarCriticas() throws UnicoMensagemUsuarioException {
    	
        Iterator<ItemCriticaImportacaoCfopXmlNfe> iterator 
        	= this.getTable().getFonteDados().iterator();
        
        while (iterator.hasNext()) {
        	
            ItemCriticaImportacaoCfopXmlNfe item = iterator.next();
            if (item.getAcaoEscolhida() != null 
            		&& !item.getAcaoEscolhida().equals(TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO))
                continue;
            throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), 
            		ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            
        }
        
    }
    
    /**
     * Paints column 3 as a refresh button; prepareRenderer builds a new instance for each paint,
     * and the cell value and selection state are ignored.
     */
    @SuppressFBWarnings(value="SIC_INNER_SHOULD_BE_STATIC", 
    		justification="Classe interna n\u00e3o h\u00e1 necessidade de ser static")
    class BotaoAtualizarRenderer extends DefaultTableCellRenderer {
        
    	private JButton botao;
        
        public BotaoAtualizarRenderer() {
        	
            if (this.botao == null) {
            	
                this.botao = new JButton();
                this.botao.setIcon(IconesFactory.getImageIcon(
                		IconesFactory.Botoes.REFRESH));
                
            }
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, 
        		Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
        	
            return this.botao;
            
        }
        
    }

    /**
     * One editor instance serves every row of column 3, so idxLinha holds the row being edited
     * when the button is clicked.
     */
    class BotaoAtualizarEditor extends AbstractCellEditor implements TableCellEditor {
        
    	private JButton botao = new JButton("", null);
        int idxLinha;
        
        public BotaoAtualizarEditor() {
        	
            this.botao.setIcon(IconesFactory.getImageIcon(
            		IconesFactory.Botoes.REFRESH));
            
            this.botao.addActionListener(new ActionListener() {
                
            	@Override
                public void actionPerformed(ActionEvent event) {
                	
                	ItemCriticaImportacaoCfopXmlNfe objeto;
                	
                    if ((objeto = getTable().getFonteDados().get(
                    		BotaoAtualizarEditor.this.idxLinha)) != null) {
                    	
                    	// Reapplies the row's current action as both the new and the previous one;
                    	// for ASSOCIAR this reopens the dialog, and a cancel leaves ASSOCIAR in
                    	// place.
                    	aplicarSolucao(objeto, objeto.getAcaoEscolhida(), 
                    			objeto.getAcaoEscolhida(), 
                    			BotaoAtualizarEditor.this.idxLinha);
                    	
                    }
                }
                
            });
        }
        
        @Override
        public Object getCellEditorValue() {
            // The table receives the button's text as the edited value when editing stops.
            return this.botao.getText();
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, 
        		Object value,
                boolean isSelected, int row, int column) {
        	
            // Records the row before handing out the button so the action listener works on the
            // clicked row.
            this.idxLinha = row;
            return this.botao;
            
        }
        
    }
    
    @SuppressFBWarnings(value="SIC_INNER_SHOULD_BE_STATIC", 
    		justification="Classe interna n\u00e3o h\u00e1 necessidade de ser static")
    class ComboTipoAcaoRenderer extends DefaultTableCellRenderer {
    	
        /**
         * Lists every enum constant, not just the row's available ones, because it only draws the
         * current selection.
         */
        private JComboBox<TipoAcaoImportacaoCfopXmlNfe> combo;
        
        public ComboTipoAcaoRenderer(TipoAcaoImportacaoCfopXmlNfe acao) {
        	
            if (this.combo == null) {
            	
                this.combo = new JComboBox<TipoAcaoImportacaoCfopXmlNfe>();
                for (TipoAcaoImportacaoCfopXmlNfe tacao 
                		: TipoAcaoImportacaoCfopXmlNfe.values()) {
                	
                    this.combo.addItem(tacao);
                    
                }
            }
            // The selection comes from the constructor argument; getTableCellRendererComponent
            // ignores the value it is passed.
            this.combo.setSelectedItem(acao);
            
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, 
        		Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        	
            return this.combo;
            
        }
        
    }
    
    @SuppressFBWarnings(value="SIC_INNER_SHOULD_BE_STATIC", 
    		justification="Classe interna n\u00e3o h\u00e1 necessidade de ser static")
    private class ComboTipoAcaoEditor extends DefaultCellEditor {
    	
        /**
         * Wraps the single combo built by getComboTipoAcao, so its focus listener fires for edits
         * on any row.
         */
        public ComboTipoAcaoEditor(JComboBox comboBox) {
            super(comboBox);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
        	
            // the editor only offers the actions available for the row
            if (table instanceof UnicoTable) {
            	
                ItemCriticaImportacaoCfopXmlNfe objeto 
                	= ((UnicoTable<ItemCriticaImportacaoCfopXmlNfe>) table).getObjeto(row);
                
                ((JComboBox<TipoAcaoImportacaoCfopXmlNfe>) this.getComponent())
                	.removeAllItems();
                
                // After the refill, the DefaultCellEditor call below selects the cell's value in
                // the combo, and the focus listener captures that value as the one to compare
                // against.
                for (TipoAcaoImportacaoCfopXmlNfe acao : objeto.getAcoesDisponiveis()) {
                    ((JComboBox<TipoAcaoImportacaoCfopXmlNfe>) this.getComponent())
                    	.addItem(acao);
                }
            }
            
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            
        }
        
    }
    
}
