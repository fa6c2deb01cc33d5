/*
 * Lists sale items that need disassembly, lets the user filter them, and turns the marked rows
 * into disassembly records. The constructor loads the grid for yesterday's items that are not yet
 * disassembled and marks every row. The two include buttons share incluirDesmontagem, which builds
 * the records from the marked rows. It then either opens a DesmontagensTransacao window for the
 * user to finish them, or validates stock and saves them directly in one transaction. Both paths
 * end in atualizaJanelaDesmontagensDepoisGravacao, and the filter panel rebuilds the grid
 * controller whenever the criteria change.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemDesmontagemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalReclassificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.desmontagem.DesmontagensTransacao;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class VendasParaDesmontagemWW extends JanelaTrabalharCom<NotaFiscalReclassificacaoRN> {
	
	public static final long serialVersionUID = 1L;
	
	private UnicoButton botaoIncluirDesmontagem;
	private UnicoButton botaoIncluirDesmontagemENotaFiscal;
	private UnicoButton botaoRastreabilidade;
    /**
     * Computed once, when the window is built, as the current date minus one day. A window left
     * open past midnight keeps the earlier day as its default filter and as the target of the
     * clear button.
     */
    private final LocalDate ONTEM = DataHoraFactory.getData().minusDays(1);
	/**
	 * Fixed at construction. When true, the filter panel shows a branch combo and sends its
	 * selected branches to the grid query; when false, no branch list is sent.
	 */
	private final boolean possuiFiltroFiliais;
	
	public VendasParaDesmontagemWW(boolean possuiFiltroFiliais) {
		super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));
		this.possuiFiltroFiliais = possuiFiltroFiliais;
		
		// Initial query covers yesterday only (start and end both ONTEM), passes no branch list
		// and shows only NAO_DESMONTADO items, matching the defaults the filter panel sets.
		getTablePanel().setGridControler(NotaFiscalItemDesmontagemRN.getInstance().getGridItensReclassificados(Contexto.getInstance().getSessao(),
		        possuiFiltroFiliais, null, ONTEM, ONTEM, StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO));
		
		// The standard include, delete, edit, audit and view actions are hidden; rows are acted on
		// only through the action buttons added below.
		getBtnIncluir().setVisible(false);
		 
		getBtnExcluir().setVisible(false);
        getBtnAlterar().setVisible(false);
        
		getBtnAuditoria().setVisible(false);
        getBtnVisualizar().setVisible(false);

		montaJanela();
		
		getTablePanel().addComponenteCabecalho(createPanelFiltro());
		 
		// The two include buttons are placed at positions 0 and 1, and the traceability button is
		// appended after the existing actions.
		addButtonAcao(getBotaoIncluirDesmontagem(), 0);
		addButtonAcao(getBotaoIncluirDesmontagemENotaFiscal(), 1);
		addButtonAcao(getBotaoRastreabilidade());
		// Every loaded row starts marked, so pressing an include button right away acts on all
		// pending items.
		getTablePanel().selecionarTodos();
		 
		getTablePanel().addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), LogCampoItem.IIiiIiiiiIIii("")));
		
		// Runs per rendered cell and does two things. It colors the cell, and for two quantity
		// columns it rewrites the value at a scale read from another column of the same row.
		getTablePanel().setConfiguradorTableCellRenderer((component, row, column) -> {
			// For the status column, the cell value is tried both as an enum id and as the
			// DESMONTADO description, so either form of the value turns the cell green. Any other
			// status turns it blue.
			if (column == getTable().getIndexColuna(LogCampoItem.IIiiIiiiiIIii(""))) {
				StatusDesmontagemNotaFiscalItem status = EnumUtils.getPorId(StatusDesmontagemNotaFiscalItem.class,	
					this.getTablePanel().getTable().getValueAt(row, column));
				if (StatusDesmontagemNotaFiscalItem.DESMONTADO.equals(status) || 
					StatusDesmontagemNotaFiscalItem.DESMONTADO.getDescricao().equals(this.getTablePanel().getTable().getValueAt(row, column))) {
					component.setBackground(UnicoPaletaCor.GREEN.getCor());
				} else {
					component.setBackground(UnicoPaletaCor.BLUE.getCor());
				}
			} else {
				// Every other column is painted red when the row's quantity is negative and white
				// otherwise. A null quantity counts as not negative.
				BigDecimal quantidade = (BigDecimal) getTable().getValorPorIdColuna("", row);
				if ((quantidade != null) && (quantidade.compareTo(BigDecimal.ZERO) < 0)) {
					component.setBackground(UnicoPaletaCor.RED.getCor());
				} else {
					component.setBackground(Color.WHITE);
				}	
			}
			
			// Rounds the quantity to the row's own scale with HALF_EVEN and stores it back in the
			// table model. For example, 1.125 at scale 2 becomes 1.12 and 1.135 becomes 1.14,
			// because ties go to the even digit.
			if (column == getTable().getIndexColuna("")) {
	        	BigDecimal quantidade = (BigDecimal) getTable().getValorPorIdColuna("", row);
	        	int escala = (int) getTable().getValorPorIdColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), row);
	        	getTable().setValueAt(quantidade.setScale(escala, RoundingMode.HALF_EVEN), row, column);
	        } else if (column == getTable().getIndexColuna(LogCampoItem.IIiiIiiiiIIii(""))) {
	        	BigDecimal quantidade = (BigDecimal) getTable().getValorPorIdColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), row);
	        	int escala = (int) getTable().getValorPorIdColuna(LogCampoItem.IIiiIiiiiIIii(""), row);
	        	getTable().setValueAt(quantidade.setScale(escala, RoundingMode.HALF_EVEN), row, column);
	        }  
		});
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}
	
	/**
	 * Created lazily on first call, so the listener and the F2 shortcut are registered only once.
	 * A user-message exception thrown during inclusion is routed to the shared error handler
	 * instead of escaping the Swing event.
	 */
	public UnicoButton getBotaoIncluirDesmontagem() {
		if (this.botaoIncluirDesmontagem == null) {
			this.botaoIncluirDesmontagem = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluirDesmontagem.addActionListener(e -> {
				try {
					this.incluirDesmontagem(false);
				} catch (UnicoMensagemUsuarioException e1) {
				    UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
			configuraTeclaAtalho(KeyEvent.VK_F2 ,this.botaoIncluirDesmontagem.getActionPerformed());
		}
		return this.botaoIncluirDesmontagem;
	}
	
	/**
	 * Same lazy setup as the plain include button, but it passes true so invoices are generated
	 * too, and it is bound to Ctrl+F2 instead of F2.
	 */
	public UnicoButton getBotaoIncluirDesmontagemENotaFiscal() {
		if (this.botaoIncluirDesmontagemENotaFiscal == null) {
			this.botaoIncluirDesmontagemENotaFiscal = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluirDesmontagemENotaFiscal.addActionListener(e -> {
				try {
					this.incluirDesmontagem(true);
				} catch (UnicoMensagemUsuarioException e1) {
				    UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
			this.configuraTeclaAtalho(KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK,this.botaoIncluirDesmontagemENotaFiscal.getActionPerformed());
		}
		return this.botaoIncluirDesmontagemENotaFiscal;
	}
	
	/**
	 * Works only on the rows currently marked in the grid. gerarNotaFiscal is passed unchanged to
	 * either the editing window or the direct save.
	 */
	private void incluirDesmontagem(boolean gerarNotaFiscal) throws UnicoMensagemUsuarioException {
        List itensSelecionados = getTablePanel().getLinhasMarcadas();
        // Starts empty, is handed to geraDesmontagensDeVendas and is read back afterwards. The
        // items it holds then are reported to the user in a warning, and the remaining records
        // still go ahead.
        List itensNaoDesmontados = new ArrayList<>();
        List<Desmontagem> listaDesmontagens = DesmontagemRN.getInstance().geraDesmontagensDeVendas(Contexto.getInstance().getSessao(),
                itensSelecionados, itensNaoDesmontados);
		
        if (!Util.listNullOrEmpty(itensNaoDesmontados)) {
        	String mensagem = DesmontagemRN.getInstance().geraMensagemItensVendaNaoDesmontados(itensNaoDesmontados);
        	JanelaMensagemComDetalhe.showMensagemAtencao(WhatsAppEnvio.IIiiIiiiiIIii(""), mensagem);
        }
        
        // Stops here when no disassembly could be built, so an empty selection saves nothing and
        // opens no window.
        if (Util.listNullOrEmpty(listaDesmontagens)) {
            return;
        }
        
        // When branch property 1005 is on, or any product uses manual lot entry, the records are
        // not saved here. They open in a separate window, and the grid refreshes when that window
        // closes, whether or not the user saved there.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1005)
                || isPrecisaInformarLote(listaDesmontagens)) {
            
            DesmontagensTransacao janela = new DesmontagensTransacao(this.getId(), listaDesmontagens, 
                gerarNotaFiscal);
            TrabalharComFrame.addDocument(janela).addDocumentComponentListener(new DocumentComponentAdapter() {
                
                @Override
                public void documentComponentClosed(DocumentComponentEvent e) {
                    super.documentComponentClosed(e);
                    atualizaJanelaDesmontagensDepoisGravacao();
                }
            });
        } else {
	        /*
	         * Mensagem informativa para que o usuário insira o custo do produto, quando se gera desmontagem deste tipo, e o produto não possua o 
	         * custo atualizado.
	         */
	        if (listaDesmontagens.stream().anyMatch(d -> Util.bigDecimalNullOrZero(d.getPrecoUnitario()))) {
	            // With a single record lacking a unit price, the exception aborts the whole
	            // inclusion before anything is saved. With several, an informational message lists
	            // them and the flow continues to the stock check.
	            if (listaDesmontagens.size() == 1) {
	                throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") 
	                    + listaDesmontagens.get(0).getNomeProduto() + LogCampoItem.IIiiIiiiiIIii(""));
	            } else {
	                String mensagem = DesmontagemRN.getInstance().geraMensagemDesmontagensSemCusto(listaDesmontagens);
	                JanelaMensagemComDetalhe.showMensagemInformacao(WhatsAppEnvio.IIiiIiiiiIIii(""), mensagem, LogCampoItem.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
	            }
	        }
	        
	        // Maps the stock-validation outcome to a save decision. No exception saves. A question
	        // saves only when the user answers Yes. Information is shown and saves anyway. Any
	        // other user message is shown as a warning and blocks the save.
	        boolean confirmar;
	        try {
	            EstoqueNegativoRN.getInstance().validarEstoqueDesmontagens(Contexto.getInstance().getSessao(), listaDesmontagens);
	            confirmar = true;
	        } catch (UnicoPerguntaUsuarioException e) {
                confirmar = JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(e.getMessage(), e.getDetalhe()) == JOptionPane.YES_OPTION;	            
            } catch (UnicoInformacaoUsuarioException e) {
	            confirmar = true;
                JanelaMensagemComDetalhe.showMensagemInformacao(e.getMessage(), e.getDetalhe(), e.getCodigoErro(),
                    e.getIdentificadorMensagem());
	        } catch (UnicoMensagemUsuarioException e) {
	            confirmar = false;
                JanelaMensagemComDetalhe.showMensagemAtencao(e.getMessage(), e.getDetalhe(), confirmar,
                    e.getCodigoErro(), e.getIdentificadorMensagem());
	        }
	        
	        if (confirmar) {
	            // The save and commit run inside one explicit transaction, so all generated
	            // records are written together.
	            ConnectionSql.inicioTransacao();
	            DesmontagemRN.getInstance().gravarDesmontagensGeradas(Contexto.getInstance().getSessao(), listaDesmontagens, gerarNotaFiscal);
	            ConnectionSql.commit();
	            
	            if (!Util.listNullOrEmpty(listaDesmontagens)) {
	                String mensagem = DesmontagemRN.getInstance().geraMensagemDesmontagensGeradas(listaDesmontagens);
	                JanelaMensagemComDetalhe.showMensagemInformacao(LogCampoItem.IIiiIiiiiIIii(""), mensagem, WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
	            }
	            // Reloads the grid so the saved items show their new status, as the editing-window
	            // path does on close.
	            atualizaJanelaDesmontagensDepoisGravacao();
	        }
        }
	}
	
	/*
	 * Verifica se algum dos produtos das desmontagens precisa informar o numero do Lote.
	 */
	private boolean isPrecisaInformarLote(List<Desmontagem> desmontagensGeradas) {
	    // Stops at the first product with manual lot entry in the current branch, so one such
	    // product is enough to force the editing window.
	    return desmontagensGeradas.stream().anyMatch(d -> LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), d.getIdProduto()));
	}
	
	/**
	 * Lazily created like the include buttons. On click it reads the product id and invoice model
	 * from the selected row and opens the traceability dialog. When the product id is null or
	 * zero, nothing is shown.
	 */
	public UnicoButton getBotaoRastreabilidade() {
        if (botaoRastreabilidade == null) {
        	botaoRastreabilidade = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
        	botaoRastreabilidade.addActionListener(e -> {
	            Long idProduto = getValorFromLinhaSelecionadaLong("");
	            // The model is looked up by id from the row's string value and passed to the
	            // traceability query together with the product id.
	            ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, getValorFromLinhaSelecionadaString(WhatsAppEnvio.IIiiIiiiiIIii("")));
	            if (!Util.longNullOuZero(idProduto)) {	                
	                List lista = NotaFiscalItemDesmontagemRN.getInstance().buscarListaRastreabilidade(modelo, idProduto);
                    JanelaRastreabilidade dialog = new JanelaRastreabilidade(lista);
                    dialog.setVisible(true);
	            } 
			});
        }
		return botaoRastreabilidade;
	}
	
    /**
     * Builds the header filter bar. Its date, status, branch and product fields are local to this
     * method and reachable only through the two button listeners defined here.
     */
    private JPanel createPanelFiltro() {
        JPanel panelFiltro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        UnicoDateField campoDataInicio = new UnicoDateField(WhatsAppEnvio.IIiiIiiiiIIii(""));
        // Both dates default to yesterday, matching the query the constructor loads.
        campoDataInicio.setValor(ONTEM);
        
        UnicoDateField campoDataFinal = new UnicoDateField(LogCampoItem.IIiiIiiiiIIii(""));
        campoDataFinal.setValor(ONTEM);

        UnicoEnumComboBox<StatusDesmontagemNotaFiscalItem> comboBoxStatus = new UnicoEnumComboBox<>(
            StatusDesmontagemNotaFiscalItem.class, true, WhatsAppEnvio.IIiiIiiiiIIii(""));
        comboBoxStatus.setSelectedItem(StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO);
        // DESMONTADO_PARCIALMENTE is removed from the choices, so the user can filter only by the
        // remaining statuses or leave the status empty.
        comboBoxStatus.removeItem(StatusDesmontagemNotaFiscalItem.DESMONTADO_PARCIALMENTE);
                
        UnicoFilialComboBox comboFilial = new UnicoFilialComboBox(null, LogCampoItem.IIiiIiiiiIIii(""), null, false);
        comboFilial.setPreferredSize(new Dimension(300, 20));
        comboFilial.selecionarTodos();
  
        UnicoPromptTextFieldProduto comboBoxProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        comboBoxProduto.setPreferredSize(new Dimension(120, 20));
        comboBoxProduto.getTextDisplay().setPreferredSize(new Dimension(250, 20));
       
        UnicoButton botaoFiltro = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
        // Replaces the grid controller with one built from the current field values and then
        // reloads the table. The product id stays null when no product is chosen.
        botaoFiltro.addActionListener(e -> {
	           
            Long idProduto = null;
            if (comboBoxProduto.getValor() != null) {
                idProduto = comboBoxProduto.getValor().getId();
            }
                   
             getTablePanel().setGridControler(NotaFiscalItemDesmontagemRN.getInstance().getGridItensReclassificados(
                 Contexto.getInstance().getSessao(), possuiFiltroFiliais, possuiFiltroFiliais ? comboFilial.getFiliais() : null,
                 campoDataInicio.getLocalDate(), campoDataFinal.getLocalDate(), comboBoxStatus.getValor(), idProduto));
             
             USelect select = getTablePanel().getGridControler().getSelect();
             getTablePanel().getGridControler().setSelect(select);
             
             getTablePanel().atualizaTabela();
	            
	            // Rows are marked automatically only when the filter is NAO_DESMONTADO, since
	            // those are the rows the include buttons should act on.
	            if (comboBoxStatus.getValor() != null && comboBoxStatus.getValor().equals(StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO)) {
	                getTablePanel().selecionarTodos();
	            } 
        });
        
        UnicoButton botaoLimpar = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
              
        // Empties every field, but reloads the grid with the constructor's defaults: yesterday and
        // NAO_DESMONTADO. The table then shows those defaults while the fields appear blank, until
        // the filter button is pressed again.
        botaoLimpar.addActionListener(e -> {
            campoDataInicio.setValor(null);
            campoDataFinal.setValor(null);
            comboBoxStatus.setSelectedItem(null);
            comboBoxProduto.setValor((Produto) null);
            
            getTablePanel().setGridControler(
                NotaFiscalItemDesmontagemRN.getInstance().getGridItensReclassificados(Contexto.getInstance().getSessao(), possuiFiltroFiliais,
                    null, ONTEM, ONTEM, StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO));
            
			getTablePanel().atualizaTabela();
			getTablePanel().selecionarTodos();
        });
        
        // The branch label and combo are added only when the window was created with the branch
        // filter enabled.
        if (possuiFiltroFiliais) {
            panelFiltro.add(new UnicoLabel(""));
            panelFiltro.add(comboFilial);
        }
        panelFiltro.add(new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("")));
        panelFiltro.add(campoDataInicio);
        panelFiltro.add(new UnicoLabel(LogCampoItem.IIiiIiiiiIIii("")));
        panelFiltro.add(campoDataFinal);
        panelFiltro.add(new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("")));
        panelFiltro.add(comboBoxStatus);
        panelFiltro.add(new UnicoLabel(LogCampoItem.IIiiIiiiiIIii("")));
        panelFiltro.add(comboBoxProduto);
        panelFiltro.add(comboBoxProduto.getTextDisplay());
        panelFiltro.add(botaoFiltro);
        panelFiltro.add(botaoLimpar);
        
        return panelFiltro;
    }
    
    /**
     * Public hook called after a direct save and when the disassembly editing window closes; it
     * reloads the table through the inherited atualizaTabela.
     */
    public void atualizaJanelaDesmontagensDepoisGravacao() {
        atualizaTabela();
    }
}
