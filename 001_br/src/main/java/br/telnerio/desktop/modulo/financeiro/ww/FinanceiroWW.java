/*
 * Lists the financial documents of one TipoFinanceiro (payable or receivable) in a grid window and
 * launches every action on them: settling, online payment, collection changes, reopening cheques,
 * discounts, extensions, deletion and many prints. The constructor fixes the setup order: grid
 * controller, filter bar, legends, table listeners, then the first load, which is chosen from
 * branch properties, then buttons and footer totals that depend on the type and on active
 * licences. Both filter paths, the quick filter in carregaFiltro and the field-based filter in
 * filtrarDocumentos, build Condicao lists that montarCondicoes extends with branch and extra-panel
 * conditions before the table panel reloads. Actions read the marked rows through
 * getListaDocumentosSelecionados, which reloads each document by id and can require all of them to
 * be open. Buttons, combos and encargo parameter maps are created lazily and cached in fields, and
 * the maps are cleared whenever the table panel reloads.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumOrigemSms;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.ContatoEntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoCobrancaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaMalaDireta;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.financeiro.componentes.DialogoAgendamentoPagamentoOnline;
import br.telnerio.desktop.modulo.financeiro.componentes.DialogoImportacaoDda;
import br.telnerio.desktop.modulo.financeiro.impressao.FinanceiroImpressaoDesktop;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Raw and unchecked warnings are suppressed because the grid hands back untyped lists, such as
 * getColunasSQL(), which are cast to typed lists below.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class FinanceiroWW extends JanelaTrabalharCom<FinanceiroDadoRN> {

	public static final long serialVersionUID = -1518235260075566607L;
	
	// Created lazily in getTablePanel(), whose override clears the encargo caches before each
	// reload and refreshes the footer totals after it.
	private UnicoTablePanel<FinanceiroDadoRN> tablePanel;
	// Read once when the window is built. The cell renderer compares due dates with this value and
	// does not read the clock again on each repaint.
	final LocalDate HOJE = DataHoraFactory.getData();
	// Period indices are compared with comboPeriodoFiltro.getSelectedIndex() in filtrarDocumentos,
	// so they must follow the order of the items in that combo.
	private static int EMISSAO = 0;
	private static int PAGAMENTO = 1;
	private static int VENCIMENTO = 2;
	private static int REFERENCIA = 3;
	// Status indices are compared with comboStatusFiltro.getSelectedIndex(). Index 0 matches none
	// of them, so that choice adds no status condition at all.
	private static int ABERTOS = 1;
	private static int QUITADOS = 2;
	private static int SUBSTITUIDOS = 3;
	private static int BAIXADOS = 4;
	private static int CANCELADOS = 5;
	// Decides which branch properties, menu items, footer labels, row listeners and extra prints
	// this window uses.
	private TipoFinanceiro tipoFinanceiro;
	private UnicoButton btnBaixar;
	private UnicoButton btnPagamentoOnline;
	private UnicoButton btnImportarDda;
	private UnicoMenuItem btnNegociar;
	private UnicoMenuItem btnReabrir;
	private UnicoButton btnEnviarSMS;
	private UnicoMenuItem btnGerarRemessa;
	private UnicoMenuItem btnImprimirSegundaViaBoleto;
	private UnicoMenuItem btnAlterarCobranca;
	private UnicoMenuItem btnVerReferencias;
	private UnicoMenuItem btnAlterarPlanoContas;
	private UnicoMenuItem btnZerarNossoNumero;
	private UnicoMenuItem btnAlterarDadosCartao;
	private UnicoMenuItem btnLancamentoDesconto;
	private UnicoMenuItem btnLancamentoAcrescimo;
	private UnicoMenuItem btnProrrogacao;
	private UnicoMenuItem btnRastreabilidade;
	private UnicoMenuItem btnRecalculaTaxAdmCartao;
	private UnicoSplitButton btnOpcoesCobranca;
	private UnicoSplitButton btnMaisOpcoes;
	// The quick-filter combo. Choosing an item runs carregaFiltro directly and replaces the grid
	// conditions.
	private UnicoEnumComboBox<TipoFiltro> comboFiltros;
	private UnicoEnumComboBox<TipoPeriodoFiltro> comboPeriodoFiltro;
	private ComboStatusFiltro comboStatusFiltro;
	private UnicoDateField dataInicialFiltro;
	private UnicoDateField dataFinalFiltro;
	// Holds the extra filter fields. Its conditions are appended by montarCondicoes on every
	// filter, and it is shown inside paneFiltrosAdicionais.
	private FinanceiroFiltrosAdicionaisPanel panelFiltrosAdicionais;
	private CollapsiblePane paneFiltrosAdicionais;
	private UnicoButton btnFiltrar;
	private UnicoButton btnLimparFitro;
	// The four footer value labels are rewritten together by atualizaTotalSelecionado. The
	// interest, fine and net labels are added to the footer only for receivables.
	private UnicoLabel labelValorSelecionado;
	private UnicoLabel labelValorJurosSelecionado;
	private UnicoLabel labelValorMultaSelecionado;
	private UnicoLabel labelValorLiquidoSelecionado;
	// Reused by every reabrirCheque call. That method resets the field to today before it shows
	// the dialog.
	private UnicoDateField dataReabertura;
	private UnicoMenuItem btnDesconto;

	// Set in the constructor from branch property 725, and only when the grid is not paged. When
	// true, the first load gets an extra -1 condition and the extra filter pane starts expanded.
	private boolean carregaGridSemDados = false;

    HashMap<Long,Integer> guardaAcaoTipoDoc;

    HashMap<Long,String> guardaDescricaoContaCorrente;
    
    /**
     * Construtor.
     * 
     * @param tipoFinanceiro
     */
    public FinanceiroWW(TipoFinanceiro tipoFinanceiro) {
        // The frame title is built from a prefix plus the type description. The same pattern is
        // used for setTitulo just below.
        super(null, LogCampoItem.IIiiIiiiiIIii("") + tipoFinanceiro.getDescricao());
        this.tipoFinanceiro = tipoFinanceiro;
        
        setTitulo(GerenciadorTarefas.IIiiIiiiiIIii("") + tipoFinanceiro.getDescricao());
		// The grid controller must be built and adjusted before it is handed to the table panel,
		// because the first load uses whatever conditions it holds at that point.
		GridControler gridControler = FinanceiroDadoRN.getInstance().getGridFinanceiro(Contexto.getInstance().getSessao(),
				tipoFinanceiro);

		// The property is read for the current branch. Paged grids are excluded, so they always
		// start with the controller's own conditions.
		carregaGridSemDados = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				725) && !gridControler.isPaginado();
		if (carregaGridSemDados) {
			// Narrows the first load with an equality condition against -1. It stays in effect
			// until a filter replaces the controller's conditions through setCondicoes or
			// limparCondicoes.
			gridControler.addCondicao(new Condicao("", Operador.IGUAL, -1L));
		}

        getTablePanel().setGridControler(gridControler);

        setColunaID("");
        setColunaDescricao(LogCampoItem.IIiiIiiiiIIii(""));
        // Passes the set of user-customizable columns for this type. The same set is given again
        // to the column popup customizer further down when one exists.
        getTablePanel().setColunasCustomizavel(
            	FinanceiroDadoRN.getInstance().getColunaGridCustomozavelFinanceiroWW(tipoFinanceiro)); 

        // The layout must exist before configurarTable runs, because configurarTable looks up
        // column indices through getTable().
        montaJanela();
        montarBarraFerramentas();
        montarLegendas();
        configurarTable();

        // The first load is chosen by branch properties. With the date-today property on, open
        // documents are filtered around today. Otherwise, with the branch property on, the current
        // filter fields are applied. If neither is on, a plain reload uses the controller's own
        // conditions.
        if (isFiltrarContasDataAtual(true)) {
            filtroDataAtual();
        } else if (isFiltrarContasPorFilialCorrente()) {
            filtrarDocumentos();
        } else {
            atualizaTabela();
		}

        // Extra print entries are registered only for receivables. Each one gets a label and a
        // listener whose imprimir() calls one of this window's print methods.
        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
            if (ModuloManager.getInstance().isAtivo(Modulo.COBRANCA_ESCRITURAL)) {
                // Needs the escritural collection module. Printing goes through isEnviaBoletos
                // first, so nothing is generated when the selected row's current account does not
                // print boletos.
                addImpressaoAdicional(GerenciadorTarefas.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
                    @Override
                    public String getDescricao() {
                        return SwingExceptionHandler.IIiiIiiiiIIii("");
                    }

                    @Override
                    public String getIcone() {
                        return null;
                    }

                    @Override
                    public void imprimir() throws UnicoMensagemUsuarioException {
                    	if (isEnviaBoletos()){
                    		gerarBoleto();
                    	}
                    }
                });
            }

            // Registered only when the collection letter functionality is licensed. Its printing
            // is delegated to FinanceiroWWImpressaoCobranca, which gets this window.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTA_COBRANCA)) {            	
            	addImpressaoAdicional(LogCampoItem.IIiiIiiiiIIii(""), new FinanceiroWWImpressaoCobranca(this));
            }

            // Carnê print. imprimirCarnePagamento requires open documents of a single entity.
            addImpressaoAdicional(GerenciadorTarefas.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
                @Override
                public String getDescricao() {
                    return NotaFiscalTransmissao.IIiiIiiiiIIii("");
                }

                @Override
                public String getIcone() {
                    return null;
                }

                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                    imprimirCarnePagamento();
                }
            });

            // Contract print for the marked open documents.
            addImpressaoAdicional(LogCampoItem.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
                @Override
                public String getDescricao() {
                    return ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("");
                }

                @Override
                public String getIcone() {
                    return null;
                }

                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                	imprimirContrato();
                }
            });

			// The duplicata print is delegated to FinanceiroWWImpressaoDuplicata.
			// imprimirDuplicata is package-visible so that class can reach it.
			addImpressaoAdicional(GerenciadorTarefas.IIiiIiiiiIIii(""), new FinanceiroWWImpressaoDuplicata(this));
            
			// Mailing-label print. Unlike the other prints, it collects entities from every row in
			// the grid, not only the marked ones.
			addImpressaoAdicional(LogCampoItem.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
                @Override
                public String getDescricao() {
                    return NfeManagerView.IIiiIiiiiIIii("");
                }
    
                @Override
                public String getIcone() {
                    return null;
                }
    
                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                	imprimirEtiquetaMalaDireta();
                }
            });

            // Instalment print for the marked open documents.
            addImpressaoAdicional(GerenciadorTarefas.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {

                @Override
                public String getDescricao() {
                    return LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                }

                @Override
                public String getIcone() {
                    return null;
                }

                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                    imprimirParcelamento();
                }
            });
        }

        // F6 and the toolbar button share one UnicoButton instance and therefore one action
        // listener.
        configuraTeclaAtalho(KeyEvent.VK_F6, getBtnBaixar().getActionPerformed());
        
        addButtonAcao(getBtnBaixar());
        //configura tecla de atalho somente se o modulo estiver ativo
        if(TipoFinanceiro.PAGAR.equals(tipoFinanceiro)
        		&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)
	        	 && ContaCorrenteRN.getInstance().possuiAlgumaContaComPagamentoOnline(Contexto.getInstance().getSessao())){
        	// F8 and the online payment button appear only for payables, when online banking is
        	// licensed and at least one account supports online payment.
        	configuraTeclaAtalho(KeyEvent.VK_F8, getBtnPagamentoOnline().getActionPerformed());
        	addButtonAcao(getBtnPagamentoOnline());
        }
        
		// The DDA import button also needs online banking and at least one DDA account, as
		// reported by DialogoImportacaoDda.possuiContaDda().
		if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)
				&& DialogoImportacaoDda.possuiContaDda()) {
			addButtonAcao(getBtnImportarDda());
		}

        // SMS sending is available for both types. F7 is bound only when the button is added.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_SMS)) {
            addButtonAcao(getBtnEnviarSMS());
            configuraTeclaAtalho(KeyEvent.VK_F7, getBtnEnviarSMS().getActionPerformed());
        }

        // The options menu is always added, but its items depend on the type and on the licences
        // read when getBtnMaisOpcoes first builds it.
        addButtonAcao(getBtnMaisOpcoes());

        // The collection options menu (nosso número, second copy, remittance) appears only for
        // receivables with the escritural collection module.
        if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && ModuloManager.getInstance().isAtivo(Modulo.COBRANCA_ESCRITURAL) ) {
        	addButtonAcao(getBtnOpcoesCobranca());
        }

        
        // Each footer value is preceded by a bold caption label. The captions are added in the
        // same order as their values.
        UnicoLabel labelSelecionado = new UnicoLabel(LogCampoItem.IIiiIiiiiIIii(""));
        labelSelecionado.setFont(new Font(GerenciadorTarefas.IIiiIiiiiIIii(""), Font.BOLD, 11));

        addComponenteRodape(labelSelecionado);
        addComponenteRodape(getLabelValorSelecionado());

        // Interest, fine and net totals exist only for receivables, matching the receivable-only
        // branches in atualizaTotalSelecionado.
        if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro)){
        	UnicoLabel labelJurosSelecionado = new UnicoLabel(LogCampoItem.IIiiIiiiiIIii(""));
        	labelJurosSelecionado.setFont(new Font(GerenciadorTarefas.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	addComponenteRodape(labelJurosSelecionado);
        	addComponenteRodape(getLabelValorJurosSelecionado());

        	UnicoLabel labelMulta = new UnicoLabel(LogCampoItem.IIiiIiiiiIIii(""));
        	labelMulta.setFont(new Font(GerenciadorTarefas.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	addComponenteRodape(labelMulta);
        	addComponenteRodape(getLabelValorMultaSelecionado());

        	UnicoLabel labelLiquido = new UnicoLabel(LogCampoItem.IIiiIiiiiIIii(""));
        	labelLiquido.setFont(new Font(GerenciadorTarefas.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	addComponenteRodape(labelLiquido);
        	addComponenteRodape(getLabelValorLiquidoSelecionado());
        }
        
        // Listens to in-grid cell edits. The handling lives in FinanceiroWWEditorAdapter, which
        // gets this window.
        getTable().addCellEditorListener(new FinanceiroWWEditorAdapter(this));

        // Header clicks are handled by FinanceiroWWCabecalhoMouseAdapter.
        getTable().getTableHeader().addMouseListener(new FinanceiroWWCabecalhoMouseAdapter(this));

        // The customizer can be absent, so it is null-checked before the customizable columns are
        // passed to it.
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
        	 getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(FinanceiroDadoRN.getInstance().getColunaGridCustomozavelFinanceiroWW(tipoFinanceiro)) ;
        }

		// Payables get their own column configuration for printing, supplied by FinanceiroWW$10.
		if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
			setImpressaoConfigurarColuna(new FinanceiroWW$10(this));
		}
    }
    
    // Grid prints from this window always use landscape orientation.
    @Override
    public boolean isImprimirPaisagem(){
		return true;
	}

	// Installs the initial sort, the row colouring, key and mouse handling, per-type row listeners
	// and the totalizer footer. It must run after montaJanela so that getTable() and its column
	// indices exist.
	private void configurarTable() {
        // Kept in a final local so the listener classes below get this window as their owner.
        final FinanceiroWW ww = this;

        // Only non-paged grids are sorted here. Paged grids keep the order that comes from the
        // query.
        if (!getTablePanel().isPaginado()) {
            int indexColuna = getTable().getIndexColuna(LogCampoItem.IIiiIiiiiIIii(""));

            // Sorts only when the lookup column exists (the index is at least 0). The sort column
            // is then resolved by a second index lookup.
            if (indexColuna > -1) {
                getTablePanel().getTable().sortColumn(getTable().getIndexColuna(GerenciadorTarefas.IIiiIiiiiIIii("")));
            }
        }

        // Colours only the status cell, and only for non-cancelled rows. Settled, substituted and
        // written-off rows turn green. Any other row is coloured by its date against HOJE: equal
        // gives yellow, earlier gives red, and later or missing keeps the table background.
        // Example: with HOJE as day D, a row dated D-1 is red and one dated D+1 is unchanged.
        getTablePanel().setConfiguradorTableCellRenderer((Component component, int row, int column) -> {

                  if (column == getTable().getIndexColuna(GerenciadorTarefas.IIiiIiiiiIIii(""))
                		  && !getTable().getValorPorIdColuna(LogCampoItem.IIiiIiiiiIIii(""),row).equals(StatusDocumentoFinanceiro.CANCELADO.getId())) {
                      if (getTable().getValorPorIdColuna(GerenciadorTarefas.IIiiIiiiiIIii(""),row).equals(StatusDocumentoFinanceiro.QUITADO.getId())
                              || getTable().getValorPorIdColuna(LogCampoItem.IIiiIiiiiIIii(""),row).equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId())
                              || getTable().getValorPorIdColuna(GerenciadorTarefas.IIiiIiiiiIIii(""),row).equals(StatusDocumentoFinanceiro.BAIXADO.getId())) {
                          component.setBackground(UnicoPaletaCor.GREEN.getCor());
                      } else {
                    	  // The row value is converted from Date to LocalDate. A null date falls
                    	  // through to the default background.
                    	  LocalDate data = DataHoraFactory.date2LocalDate((Date) getTable().getValorPorIdColuna(LogCampoItem.IIiiIiiiiIIii(""),row));
                          if ((data != null) && data.compareTo(HOJE) == 0) {
                              component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                          } else if ((data != null) && data.compareTo(HOJE) < 0) {
                              component.setBackground(UnicoPaletaCor.RED.getCor());
                          } else {
                              component.setBackground(getTable().getBackground());
                          }
                      }
                  }
        });

        
        // Keyboard and mouse handling for the grid live in FinanceiroWW$11 and FinanceiroWW$12,
        // each given this window.
        getTable().addKeyListener(new FinanceiroWW$11(ww));
       
        getTable().addMouseListener(new FinanceiroWW$12(ww));
        
        // Payables get a row listener from verificaColunaBancoContasPagar, registered at position
        // 0 of the table panel's listeners.
        if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
			verificaColunaBancoContasPagar();
		}
       
        // Receivables get the encargo and overdue-days listeners, both registered at position 0.
        // FinanceiroWW$13 is added through the overload without a position.
        if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro)){
        	calcularEncargosFinanceiros();
        	calcularDiasVencidosTitulo();
        	getTablePanel().addUnicoTableListener(new FinanceiroWW$13(ww));
        }
        

        // The totalizer footer is enabled for every grid. For paged grids one column's footer
        // value is cleared just below.
        getTablePanel().doUseTotalizador(true);
        if(getTablePanel().isPaginado()){
        	// A second column id is tried when the first is absent (index below 0). The footer
        	// cell is cleared only when a footer exists and a column was found.
        	int indexColuna = getTable().getIndexColuna("");
        	if (indexColuna < 0){
        		indexColuna = getTable().getIndexColuna("");
        	}
	        	
        	// retira o valor do rodape desta coluna
        	if(getTablePanel().getTableFooter() != null && indexColuna > -1){
	        	getTablePanel().getTableFooter().setValueAt(null, 0, indexColuna);
        	}
        }
	}
    
    // Returns true as soon as one SQL column of the grid belongs to the table named by the lookup
    // string. It returns false when the grid has no column list. The method is package-visible and
    // final so helper classes in this package can call it.
    final boolean isExisteColunaTabelaBanco() {
		boolean retorno = false;
		if (getTablePanel().getColunasSQL() != null) {
			for (ColunaSQL colunaSql : (List<ColunaSQL>) getTablePanel().getColunasSQL()) {
				if (LogCampoItem.IIiiIiiiiIIii("").equals(colunaSql.getTabela())) {
					retorno = true;
					break;
				}
			}
		}
		return retorno;
    }
    
	// Collects the alias of every grid column that belongs to that table and has the given name.
	// The result can be empty, or hold several aliases when the same column appears more than
	// once.
	final List<String> getAliasColunaTabelaBanco(String nomeColuna) {
		List<String> alias = new ArrayList<>();

		if (getTablePanel().getColunasSQL() != null) {
			for (ColunaSQL colunaSql : (List<ColunaSQL>) getTablePanel().getColunasSQL()) {
				if (GerenciadorTarefas.IIiiIiiiiIIii("").equals(colunaSql.getTabela())
						&& nomeColuna.equals(colunaSql.getNome())) {
					alias.add(colunaSql.getAlias());
				}
			}
		}
		return alias;
	}

    // The listener is inserted at position 0 so it runs its row handling in that place among the
    // table panel listeners.
    private void verificaColunaBancoContasPagar() {
        getTablePanel().addUnicoTableListener(0, new FinanceiroWW$14(this));
    }
    
    // Encargo calculation is done per row by FinanceiroWW$15. It can use the parameter maps cached
    // by getParametros and the related getters.
    private void calcularEncargosFinanceiros(){
    	getTablePanel().addUnicoTableListener(0, new FinanceiroWW$15(this));
    }
    
    // Adds an overdue-days value to every loaded row map while the grid loads. The start and end
    // callbacks do nothing.
    private void calcularDiasVencidosTitulo() {
    	getTablePanel().addUnicoTableListener(0, new UnicoTableListener() {
			@Override
			public void inicioCarga() {
			}

			@Override
			public void carregaLinha(int linha, Map<String, Object> map) {
				// Every row starts at 0, so the column is filled even when no positive difference
				// is found.
				map.put(ImportarPedidoRN.IIiiIiiiiIIii(""), 0);
				// The status and both dates are read from the row map. Date columns are converted
				// to LocalDate and may be null.
				String status = (String) map.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				LocalDate dataFinal = DataHoraFactory.date2LocalDate((Date) map.get(ImportarPedidoRN.IIiiIiiiiIIii("")));
				LocalDate dataInicial = DataHoraFactory.date2LocalDate((Date) map.get(NotaFiscalTransmissao.IIiiIiiiiIIii("")));

                // documentos abertos ou sem data sao comparados com a data atual
                if(dataFinal == null || status.equals(StatusDocumentoFinanceiro.ABERTO.getId())){
                    dataFinal = DataHoraFactory.getData();
                }

                // The day count comes from Util.getDiferencaEmDias(dataInicial, dataFinal). Only a
                // positive result overwrites the 0 written above. Zero or a negative count leaves
                // 0. For an open document, dataFinal is always today, whatever the row held.
                int diferenca = Util.getDiferencaEmDias(dataInicial, dataFinal);

				if (diferenca > 0)
					map.put(ImportarPedidoRN.IIiiIiiiiIIii(""), diferenca);
				
			}

			@Override
			public void finalCarga() {
			}
    	  
		});
    }

    // Changes the collection type of the marked documents, whatever their status. Settled
    // documents also move to a chosen current account. All changes run in one transaction, and the
    // grid reloads afterwards even when the change fails.
    private void alterarCobranca() throws UnicoMensagemUsuarioException {
        int cont = 0;
        int contQuitado = 0;

        Long idOrigem = null;

        List<Long> listaTipoDocumento= new ArrayList<Long>();

        // No status validation and no payment defaults here, so settled documents can be included.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(false,false);
        
        for (FinanceiroDado doc : listaFinanceiro) {
            cont++;
            // Settled and substituted documents both count towards contQuitado, which decides
            // whether an account must be chosen. In the loop that applies the change, only QUITADO
            // documents take the path that uses the account.
            if (StatusDocumentoFinanceiro.QUITADO.getId().equals(doc.getStatus()) ||
                    StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(doc.getStatus())) {
                contQuitado++;
            }
            // One entry per document, duplicates included. It is used only for the contains check
            // when the collection combo is filled.
            listaTipoDocumento.add(doc.getTipoDocumento().getId());
        }

        

        // Nothing marked, or every marked id failed to load: the user is told and no dialog opens.
        if (cont == 0) {
            throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii(""));
        }

        final UnicoComboBox cobranca = new UnicoComboBox("");

        final UnicoAutoCompletionComboBox comboContaCorrente = new UnicoAutoCompletionComboBox("", null);
        comboContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
        // The account combo can be edited only when at least one settled or substituted document
        // is selected.
        comboContaCorrente.setEnabled(contQuitado > 0);

        JPanel panelFiltro = new JPanel(new GridLayout(4, 1));
        panelFiltro.add(new JLabel(LogCampoItem.IIiiIiiiiIIii("")));
        panelFiltro.add(cobranca);
        panelFiltro.add(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        panelFiltro.add(comboContaCorrente);

        // Only collection types whose document type matches a marked document are offered. The
        // first match is remembered as the preselected item.
        for (TipoCobranca tipoCobranca : TipoCobrancaRN.getInstance().buscarLista()) {
            if (listaTipoDocumento.contains(tipoCobranca.getIdTipoDocumentoFinanceiro())) {
                cobranca.addItem(tipoCobranca);

                if(Util.longNullOuZero(idOrigem)) {
                    idOrigem = tipoCobranca.getId();
                }
            }
        }

        // The remembered type is loaded again by id and selected. Whether it highlights an
        // existing combo entry depends on how TipoCobranca compares for equality.
        if(idOrigem!=null) {
            TipoCobranca localCobranca = TipoCobrancaRN.getInstance().buscarPorId(idOrigem);
            if(localCobranca!=null) {
                cobranca.setSelectedItem(localCobranca);
            }
        }

        int result = JOptionPane.showConfirmDialog(null, panelFiltro, LogCampoItem.IIiiIiiiiIIii(""),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // 0 is OK_OPTION. Cancel or closing the dialog leaves every document as it was.
        if(result == 0) {
            TipoCobranca cobrancaSelecionado = (TipoCobranca) cobranca.getSelectedItem();
            Long contaCorrente = (Long) comboContaCorrente.getValor();

            if(cobrancaSelecionado == null) {
                throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""),
                        LogCampoItem.IIiiIiiiiIIii(""));
            }

            // An account is required only when the selection contains settled or substituted
            // documents.
            if (contaCorrente == null && contQuitado>0) {
                throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""),
                        LogCampoItem.IIiiIiiiiIIii(""));
            }

            ContaCorrente local= ContaCorrenteRN.getInstance().buscarPorId(contaCorrente);

            // The whole batch shares one transaction that is committed after the loop. A
            // UnicoMensagemUsuarioException goes to tratarErro, and finally reloads the grid in
            // every case.
            try {
                ConnectionSql.inicioTransacao();

                for (FinanceiroDado doc : listaFinanceiro) {
                    if (StatusDocumentoFinanceiro.QUITADO.getId().equals(doc.getStatus())) {
                        FinanceiroDadoRN.getInstance().alterarTipoCobranca(Contexto.getInstance().getSessao(), doc, cobrancaSelecionado,local);
                    } else {
                        FinanceiroDadoRN.getInstance().alterarApenasTipoCobranca(Contexto.getInstance().getSessao(), doc, cobrancaSelecionado.getId());
                    }
                }

                ConnectionSql.commit();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            } finally {
                atualizaTabela();
            }
        }


    }

    // Moves the marked documents to a plan-of-accounts entry chosen in a modal dialog. With
    // nothing marked, no dialog opens. The grid reloads only when the dialog is confirmed.
    private void alterarContaContabil() throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(false,false);
        if (!Util.listNullOrEmpty(listaFinanceiro)) {
        	
        	JanelaEscolhaPlanoContas janelaEscolhaPlanoContas = new JanelaEscolhaPlanoContas(null, tipoFinanceiro);
            janelaEscolhaPlanoContas.setVisible(true);

			if (janelaEscolhaPlanoContas.isOk()) {
				FinanceiroDadoRN.getInstance().alterarPlanoContas(Contexto.getInstance().getSessao(), listaFinanceiro,
						janelaEscolhaPlanoContas.getEditPlanoContas().getValor());
				atualizaTabela();
			}
        }
    }

    // Asks for confirmation and then resets nosso número on the marked documents through the
    // business rule. The button that calls this reloads the grid afterwards, whether or not the
    // user confirmed.
    private void zerarNossoNumero() throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(false,false);
        if (MensagemSistema.showMensagemPerguntaYESNO(GerenciadorTarefas.IIiiIiiiiIIii(""),
                LogCampoItem.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {

                FinanceiroDadoRN.getInstance().zerarNossoNumero(Contexto.getInstance().getSessao(), listaFinanceiro);


        }
    }

    // Accepts only debit or credit card receivables. The first other document stops the whole
    // action with a message before the dialog opens. The calling button reloads the grid
    // afterwards.
    private void alterarDadosCartao() throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(false,false);
        if (!Util.listNullOrEmpty(listaFinanceiro)) {
            for (FinanceiroDado documento : listaFinanceiro) {
                if (!TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(documento.getTipoDocumento().getAcao())
                        && !TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(documento.getTipoDocumento().getAcao())) {
                    throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""),
                            LogCampoItem.IIiiIiiiiIIii(""));
                }
            }
            JanelaAlterarDadosCartao janelaAlterarDadosCartao = new JanelaAlterarDadosCartao(listaFinanceiro);
            janelaAlterarDadosCartao.setVisible(true);
        }
    }

    // Shorthand used by most actions: it validates open status and fills payment defaults, so it
    // can return null.
    private List<FinanceiroDado> getListaDocumentosSelecionados() {
        return getListaDocumentosSelecionados(true,true);
    }
    /**
     * Retorna a lista de documentos financeiros marcados no grid.
     * 
     * @param valida
     *            exige que os documentos estejam abertos e que exista ao menos um marcado
     * @param acaoPeloBotao
     *            preenche os dados de pagamento e baixa com a data atual
     * @return List<FinanceiroDado>, ou null quando a validacao falha
     */

    final List<FinanceiroDado> getListaDocumentosSelecionados(boolean valida,boolean acaoPeloBotao) {
        // Each marked row is reloaded from the database by its id. Rows whose document can no
        // longer be found are skipped without a message.
        String erro = null;
        List<FinanceiroDado> lista = new ArrayList<>();

        List<LinkedHashMap<String, Object>> marcados = getTablePanel().getLinhasMarcadas();
        for (LinkedHashMap<String, Object> cada : marcados) {
            FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorId((Long) cada.get(""));
            if (financeiro != null) {
            	// For button actions the loaded copies get today's payment and write-off dates,
            	// zero paid value and the current user. These are in-memory defaults for the next
            	// screen, and nothing is saved here.
            	if (acaoPeloBotao) {
            		financeiro.setPagamento(DataHoraFactory.getData());
            		financeiro.setBaixa(DataHoraFactory.getData());
            		financeiro.setValorPago(BigDecimal.ZERO);
            		financeiro.setIdUsuario(Contexto.getInstance().getUsuario().getId());
            	}
                // Null ids are turned into 0 so later equality checks, such as the allMatch tests
                // in baixar, compare non-null values.
                ajustaCamposNulos(financeiro);
                lista.add(financeiro);
            }
        }

        // With validation on, one non-open document sets the first error. An empty list sets the
        // second one instead. Either error is shown once and the result becomes null. Example:
        // three marked rows with one settled give one warning and null. Without validation the
        // method returns a list, possibly empty.
        if (valida) {
            for (int i = 0; i < lista.size(); i++) {
                FinanceiroDado financeiro = lista.get(i);
                if (!financeiro.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {

                    erro = GerenciadorTarefas.IIiiIiiiiIIii("");
                }
            }
            // caso não existam documentos selecionados
            if (lista.isEmpty()) {         
            	erro = LogCampoItem.IIiiIiiiiIIii("");
            }
            if (erro != null) {
            	// Mostra mensagem de acordo com o erro caso exista.
            	MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""), erro);
            	lista = null;
            }
        }

        return lista;
    }

    /**
     * @param financeiro
     */
    private void ajustaCamposNulos(FinanceiroDado financeiro) {
        // Only these four ids are normalised. Other nullable fields, such as the branch id, are
        // left as loaded.
        if (financeiro.getIdCodigoContabil() == null)
            financeiro.setIdCodigoContabil(0L);

        if (financeiro.getIdRepresentante() == null)
            financeiro.setIdRepresentante(0L);

        if (financeiro.getIdRepresentante2() == null)
            financeiro.setIdRepresentante2(0L);

        if (financeiro.getIdEntidade() == null)
            financeiro.setIdEntidade(0L);
    }

    // Returns true straight away when no document has a scheduled online payment. Otherwise the
    // user sees the scheduled document numbers, and true comes back only on YES.
    private boolean avisaAgendamentoAtivoAntesDaBaixa(List<FinanceiroDado> financeiros) {
        List<String> documentos = financeiros.stream()
            .filter(f -> StatusCobrancaOnline.PAGAMENTO_AGENDADO.equals(f.getStatusCobrancaOnline()))
            .map(f -> f.getDocumento())
            .collect(Collectors.toList());

        if (Util.listNullOrEmpty(documentos)) {
            return true;
        }

        // The prompt is a heading line, the document numbers joined by the separator, a blank
        // line, and two closing lines.
        String dialog = GerenciadorTarefas.IIiiIiiiiIIii("") + Util.lineSeparator +
            Util.list2String(documentos, LogCampoItem.IIiiIiiiiIIii("")) + Util.lineSeparator + Util.lineSeparator +
            GerenciadorTarefas.IIiiIiiiiIIii("") + Util.lineSeparator +
            LogCampoItem.IIiiIiiiiIIii("");

        int response = MensagemSistema.showMensagemPerguntaYESNO(LogCampoItem.IIiiIiiiiIIii(""), dialog);
        return response == JOptionPane.YES_OPTION;
    }

    // Scheduling works on open marked documents only. A failed validation has already shown its
    // message, so the method just returns. The grid reloads only when the dialog reports that it
    // scheduled something.
    private void pagamentoOnline() throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> financeiros = getListaDocumentosSelecionados();
        if(financeiros == null) return;

        boolean agendado = DialogoAgendamentoPagamentoOnline.agendar(financeiros, null);

        if (agendado) {
			atualizaTabela();
		}
    }

    /**
     * Baixa o documento Financeiro.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void baixar() throws UnicoMensagemUsuarioException {

        // The list is validated, so every document is open and payment defaults are already filled
        // in. Null means the user has already been warned.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(true,true);
        if(listaFinanceiro != null) {
            // Declining the scheduled-payment warning cancels the write-off before any other
            // check.
            if (!avisaAgendamentoAtivoAntesDaBaixa(listaFinanceiro)) {
                return;
            }

        	// Stops with an exception when any document was already renegotiated.
        	NegociacaoFinanceiroOrigemRN.getInstance().validaFinanceiroJaNegociado(listaFinanceiro);
            // The first document is the reference for the homogeneity checks. ajustaCamposNulos
            // has made its accounting, representative and entity ids non-null.
            Long codigoContabil = listaFinanceiro.get(0).getIdCodigoContabil();
            Long representante  = listaFinanceiro.get(0).getIdRepresentante();
            Long representante2 = listaFinanceiro.get(0).getIdRepresentante2();
            Long entidade       = listaFinanceiro.get(0).getIdEntidade();
            Long fillial        = listaFinanceiro.get(0).getIdFilial();

    		// Branch property 476 is read negated, and its result decides whether mixed
    		// plan-of-accounts entries require a confirmation.
    		boolean isExigePlanoContas = !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 476);
            boolean isGeraAvisolBaixaPlanoContas = listaFinanceiro.stream().allMatch(d -> codigoContabil.equals(d.getIdCodigoContabil()));
     		// Asks only when plan of accounts is licensed, the property requires it and the
     		// documents differ in accounting code. Any answer other than YES (0) aborts.
     		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS) && isExigePlanoContas && !isGeraAvisolBaixaPlanoContas &&
        			MensagemSistema.showMensagemPerguntaYESNO(GerenciadorTarefas.IIiiIiiiiIIii(""),
                        LogCampoItem.IIiiIiiiiIIii("")) != 0) {

                return;
            }

     		// Each flag is true when all documents share the first one's value. Example: two
     		// documents of different entities give isGeraAvisolBaixaEntidade false.
     		boolean isGeraAvisolBaixaFilial = listaFinanceiro.stream().allMatch(d -> fillial.equals(d.getIdFilial()));
    		boolean isGeraAvisolBaixaEntidade = listaFinanceiro.stream().allMatch(d -> entidade.equals(d.getIdEntidade()));
    		boolean isGeraAvisolBaixaRepresentante = listaFinanceiro.stream().allMatch(d -> representante.equals(d.getIdRepresentante()));
    		boolean isGeraAvisolBaixaRepresentante2 = listaFinanceiro.stream().allMatch(d -> representante2.equals(d.getIdRepresentante2()));

    		// With the second commissioned party licensed, the representative flag also requires
    		// the second representative to match.
    		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
    			isGeraAvisolBaixaRepresentante = isGeraAvisolBaixaRepresentante && isGeraAvisolBaixaRepresentante2;
    		}

            // Message and title texts are chosen by type, then each gets a common suffix.
            String mensagem = (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? LogCampoItem.IIiiIiiiiIIii("") : GerenciadorTarefas.IIiiIiiiiIIii(""));
            mensagem = mensagem + LogCampoItem.IIiiIiiiiIIii("");

            String titulo = (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)? GerenciadorTarefas.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii(""));
            titulo = titulo + GerenciadorTarefas.IIiiIiiiiIIii("");

            // Opens the write-off transaction as a new document with the prepared list. The flags
            // are passed negated, so true tells it that the documents differ in that field.
            TrabalharComFrame.addDocument(
                    new FinanceiroBaixaParcelasTransacao(
                            getId(),
                            titulo,
                            tipoFinanceiro,
                            listaFinanceiro,
                            mensagem,
                            !isGeraAvisolBaixaPlanoContas,
                            !isGeraAvisolBaixaRepresentante,
                            !isGeraAvisolBaixaEntidade,
                            !isGeraAvisolBaixaFilial));
        }
    }

    /**
     * Imprime carne de pagamento do documento do Financeiro selecionado.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void imprimirCarnePagamento() throws UnicoMensagemUsuarioException {
        // Validated list. validarEntidade does nothing for a null list, so the null check after it
        // still guards the print.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados();
        // verifica se a entidade das selecionadas é a mesma, caso não seja exibe o erro.
        validarEntidade(listaFinanceiro);

        if (listaFinanceiro != null) {
            FinanceiroImpressaoDesktop.getInstance().imprimirCarnePagamento(listaFinanceiro);
        }
    }
    
    /**
     * Valida se o cliente da lista e o mesmo.
     * 
     * @param listaFinanceiro
     * @throws UnicoMensagemUsuarioException
     */
    private void validarEntidade(List<FinanceiroDado> listaFinanceiro) throws UnicoMensagemUsuarioException {
    	// The first document's entity is the reference. Any document with another entity raises a
    	// message whose suffix depends on the type.
    	if (!Util.listNullOrEmpty(listaFinanceiro)) {
    		final Long idEntidade = listaFinanceiro.get(0).getIdEntidade();
    		boolean todosOsIdsSaoIguais = listaFinanceiro.stream().allMatch(f -> idEntidade.equals(f.getIdEntidade()));
    		if (!todosOsIdsSaoIguais) {
    			throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), 
    					LogCampoItem.IIiiIiiiiIIii("")
    					+ (this.tipoFinanceiro.equals(TipoFinanceiro.PAGAR) 
    							? GerenciadorTarefas.IIiiIiiiiIIii("") 
    									: LogCampoItem.IIiiIiiiiIIii("")));
    		}
    	}

    }

	/**
	 * Imprimir contrato do documento do Financeiro selecionado.
	 */
	private void imprimirContrato() {
		// Uses validated open documents and prints nothing when validation fails or nothing is
		// marked.
		List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados();

		if (!Util.listNullOrEmpty(listaFinanceiro)) {
			FinanceiroImpressaoDesktop.getInstance().imprimirContrato(listaFinanceiro);
		}
	}

	// Same selection rules as the contract print, but sends the list to the instalment print.
	private void imprimirParcelamento() {
		List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados();

		if (!Util.listNullOrEmpty(listaFinanceiro)) {
			FinanceiroImpressaoDesktop.getInstance().imprimirParcelamento(listaFinanceiro);
		}
	}

    /**
     * Busca lista de documentos selecionados para 2 via ou emissao de boleto, removendo documentos que nao permitem gerar boleto
     *
     * @return
     */
    private List<FinanceiroDado> getListaDocumentosParaGerarBoletoRemessaBancaria() {
        // No open-status check, but payment defaults are filled. Documents whose type does not
        // allow boletos, or whose action is not RECEBER, are dropped. Example: three marked with
        // one card receipt leave two documents and one warning. If all are dropped, the user is
        // warned and null comes back.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosSelecionados(false,true);
        if (listaFinanceiro != null) {
            List<FinanceiroDado> removidos = new ArrayList<>();
            for (FinanceiroDado each : listaFinanceiro) {
                if (!each.getTipoDocumento().isPermiteGerarBoleto()
                        || !each.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER)) {
                    removidos.add(each);
                }
            }

            // Removal happens in a second loop so the first loop does not change the list it is
            // iterating.
            for (FinanceiroDado each : removidos) {
                listaFinanceiro.remove(each);
            }

            if(Util.listNullOrEmpty(listaFinanceiro)) {
                MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    LogCampoItem.IIiiIiiiiIIii(""));
                return null;
            }

            if(!Util.listNullOrEmpty(removidos)) {
                MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                        LogCampoItem.IIiiIiiiiIIii(""));
            }
        }
        return listaFinanceiro;
    }

    /**
     * Gerar nova emissão de Boleto e Arquivo de Remessa para os títulos selecionados.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void gerarBoleto() throws UnicoMensagemUsuarioException {
        // Opens the remittance screen preloaded with the eligible documents. This path does not
        // check isEnviaBoletos itself.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosParaGerarBoletoRemessaBancaria();
        if(listaFinanceiro!=null) {
            GerarArquivoRemessa gerarArquivoRemessa = new GerarArquivoRemessa();

            gerarArquivoRemessa.getView().carregarListaDocumentos(listaFinanceiro);
            TrabalharComFrame.addDocument(gerarArquivoRemessa);
        }
    }

    /**
     * Imprimir 2a via do boleto para os títulos selecionados.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void imprimir2ViaBoleto() throws UnicoMensagemUsuarioException {

        // Reprints directly only when the first document has an account, wallet, instruction and
        // instruction days, and every document shares those values and the boleto note. Otherwise
        // the remittance screen opens with the documents so the user can issue them again.
        List<FinanceiroDado> listaFinanceiro = getListaDocumentosParaGerarBoletoRemessaBancaria();
        if(listaFinanceiro!=null) {
            // validara se as contas de cobranca sao iguais para todos os documentos

            boolean imprimirBoleto =true;
            Long contaGeradora = listaFinanceiro.get(0).getIdContaGeraBoleto();
            Long carteira = listaFinanceiro.get(0).getIdCarteiraGeradaUBoleto();
            InstrucaoCobranca instrucaoCobranca = InstrucaoCobranca.getPorId(listaFinanceiro.get(0).getInstrucaoCobrancaBoleto());
            Integer diasInstrucaoCobranca = listaFinanceiro.get(0).getDiasInstrucaoCobrancaBoleto();

            String observacao = listaFinanceiro.get(0).getObservacaoBoleto();

            // Any missing reference value on the first document sends the whole batch to the
            // remittance screen.
            if( Util.longNullOuZero(contaGeradora)
                    || Util.longNullOuZero(carteira) || instrucaoCobranca == null || diasInstrucaoCobranca == null ){
                imprimirBoleto = false;
            } else {
                for (FinanceiroDado doc : listaFinanceiro) {
                    // The first mismatch in account, wallet, note, instruction or days stops the
                    // comparison.
                    if (!contaGeradora.equals( doc.getIdContaGeraBoleto() ) || !carteira.equals(doc.getIdCarteiraGeradaUBoleto())
                            || !observacao.equals(doc.getObservacaoBoleto())
                            || !instrucaoCobranca.getId().equals(doc.getInstrucaoCobrancaBoleto())
                            || !diasInstrucaoCobranca.equals(doc.getDiasInstrucaoCobrancaBoleto())) {
                        imprimirBoleto = false;
                        break;
                    }
                }
            }

            if(imprimirBoleto) {
                // The documents are reloaded in remittance form by id and printed with the shared
                // account, wallet, note, instruction and days. The amount comes from branch
                // property 592, and output goes to the printer.
                List<Long> listaId = listaFinanceiro.stream().map(FinanceiroDado::getId).collect(Collectors.toList());
                CobrancaEscrituralTransacao.getInstance().geraUboleto(Contexto.getInstance().getSessao(),
                        FinanceiroDadoRN.getInstance().buscarDocumentosParaRemessa(Contexto.getInstance().getSessao(), listaId),
                        contaGeradora, carteira, false, true, false, TipoSaidaBoleto.IMPRESSORA, observacao,
                        null, null,
                        PropriedadeRN.getInstance().getPropriedadeBigDecimal(
                                Contexto.getInstance().getFilial(), 592),
                        instrucaoCobranca, diasInstrucaoCobranca);
            }
            else {
                // mostrar tela para gerar nova remessa com mesmos dados
                GerarArquivoRemessa gerarArquivoRemessa = new GerarArquivoRemessa();

                gerarArquivoRemessa.getView().carregarListaDocumentos(listaFinanceiro);
                TrabalharComFrame.addDocument(gerarArquivoRemessa);
            }
        }
    }

    // Checks the current account of the highlighted row, not of the marked ones. When that account
    // does not print boletos, the user is informed and false is returned.
    private boolean isEnviaBoletos() {
    	boolean retorno =true;
       	Long idContaCorrente = getValorFromLinhaSelecionadaLong(GerenciadorTarefas.IIiiIiiiiIIii(""));
    	if(!ContaCorrenteRN.getInstance().isContaCorrenteImprimeBoleto(idContaCorrente)){
    		retorno=false;
    		MensagemSistema.showMensagemInformacao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));

    	}
    	return retorno;
    }

    // Prints validated open documents with the configured DUPLICATA model, passing their ids as an
    // array.
    final void imprimirDuplicata() throws UnicoMensagemUsuarioException{
        Sessao sessao = Contexto.getInstance().getSessao();
        List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados();
        if (listaDocumentosSelecionados != null) {
            List<Long> listaId = Util.getListaId(listaDocumentosSelecionados);
            ImprimirModeloConfigurado.imprimir(sessao, TipoModelo.DUPLICATA, listaId.toArray(new Long[listaId.size()]));
        }
    }
 
    // Walks every grid row, not just marked ones, and loads each distinct entity once. The map key
    // removes duplicates. Example: five rows of two customers give two labels.
    private void imprimirEtiquetaMalaDireta() throws UnicoMensagemUsuarioException {
        Map<Long, Entidade> entidades = new HashMap<>();
        int qtdeLinhas = getTablePanel().getTable().getRowCount();
        for (int i = 0; i < qtdeLinhas; i++) {
            Long idEntidade = (Long) getTable().getValorPorIdColuna(LogCampoItem.IIiiIiiiiIIii(""), i);
            if (!entidades.containsKey(idEntidade)) {
                entidades.put(idEntidade, (Entidade) EntidadeRN.getInstance().buscarPorId(idEntidade));
            }
        }

        // An open label window is reused when TrabalharComFrame can find it. Otherwise a new one
        // is created and registered, then the entities are added and that window is activated.
        EmissaoEtiquetaMalaDireta documento = (EmissaoEtiquetaMalaDireta) TrabalharComFrame.getJanela("");

        if (documento == null) {
            documento = new EmissaoEtiquetaMalaDireta();
            TrabalharComFrame.addDocument(documento);
        }
        ArrayList entidadesEtiquetaMalaDireta = new ArrayList<>(entidades.values());
        documento.addEntidades(entidadesEtiquetaMalaDireta);

        TrabalharComFrame.activeDocument("");
    }

    // Insert and edit screens are built with this window's id, a type-specific title, the type and
    // the view-only flag.
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new FinanceiroTransacao(getId(), GerenciadorTarefas.IIiiIiiiiIIii("")
                + tipoFinanceiro.getDescricao(), tipoFinanceiro, isApenasVisualizar());
    }

    // Before the inherited edit, the highlighted document is checked for renegotiation. An
    // exception there prevents the edit. A missing document skips the check but still continues to
    // super.alterar().
    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

            if (financeiroDado != null) {
            	List<FinanceiroDado> listaDocumentoFinanceiro = new ArrayList<>();
            	listaDocumentoFinanceiro.add(financeiroDado);
            	NegociacaoFinanceiroOrigemRN.getInstance().validaFinanceiroJaNegociado(listaDocumentoFinanceiro);
            }
            super.alterar();
        }
    }

    // Marked rows come first. Without marks, the highlighted row is used. The result is empty,
    // never null, when neither gives a loaded document.
    private List<FinanceiroDado> getDocumentosMarcadosOUselecionados() {
    	List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados(false,false);
    	if (listaDocumentosSelecionados == null || listaDocumentosSelecionados.isEmpty()) {
    		listaDocumentosSelecionados = new ArrayList<>();
    		if (isLinhaSelecionada()) {
    			Long idDocumentoSelecionado = getValorFromLinhaSelecionadaLong("");
    			if(idDocumentoSelecionado != null){
    				FinanceiroDado fin = FinanceiroDadoRN.getInstance().buscarPorId(idDocumentoSelecionado);
                    if(fin != null){
                        listaDocumentosSelecionados.add(fin);
                    }
    			}
    		}
    	}
    	return listaDocumentosSelecionados;
    }

    // Asks the business rule whether each document can be deleted, passing whether recurrence
    // deletion was chosen. processarStatusExclusao may show a message or ask a question for each
    // document, and only accepted documents are returned.
    private List<FinanceiroDado> validaDocumentosParaExlusao(List<FinanceiroDado> listaDocumentosSelecionados, boolean janelaAtivaRecorrente) throws UnicoMensagemUsuarioException {
    	List<FinanceiroDado> listaValidos = new ArrayList<FinanceiroDado>();
    	StatusExclusaoEventoFinanceiro status = null;
    	for (FinanceiroDado cada : listaDocumentosSelecionados) {
    		status = FinanceiroDadoRN.getInstance().verificaSePodeExcluir(Contexto.getInstance().getSessao(), cada, janelaAtivaRecorrente);
    		if (processarStatusExclusao(status)) {
    			listaValidos.add(cada);
			}
    	}
    	return listaValidos;

    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
    	// Works on marked documents or, with no marks, on the highlighted one. An empty result
    	// does nothing.
    	List<FinanceiroDado> listaDocumentosSelecionados = getDocumentosMarcadosOUselecionados();

    	if (!Util.listNullOrEmpty(listaDocumentosSelecionados)) {
    			
    		NegociacaoFinanceiroOrigemRN.getInstance().validaFinanceiroJaNegociado(listaDocumentosSelecionados);
    		
        	// Holds the choice index. With recurrent documents the three-button dialog returns 0,
        	// 1 or 2 directly. Otherwise YES maps to 0 and NO maps to 2.
        	int janelaAtivaRecorrente = 0;
    		if (FinanceiroDadoRN.getInstance().isPossuiDocumentoRecorrenteSelecionado(listaDocumentosSelecionados)) { 
    			String titulo = LogCampoItem.IIiiIiiiiIIii("");
    			String mensagem = GerenciadorTarefas.IIiiIiiiiIIii("");
    			janelaAtivaRecorrente = MensagemSistema.showMensagemEscolha(titulo, mensagem, new String[] {
    					LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), "" });
			} else {
				janelaAtivaRecorrente = MensagemSistema.showMensagemPerguntaYESNO(LogCampoItem.IIiiIiiiiIIii(""),
						GerenciadorTarefas.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION ? 0 : 2;
			}
    		// 2 cancela a exclusao; 1 exclui tambem a recorrencia
    		if (janelaAtivaRecorrente != 2) {
    			// Documents rejected by the per-document checks are left out. The transaction
    			// opens only when something remains to delete.
    			List<FinanceiroDado> listaValidos = validaDocumentosParaExlusao(listaDocumentosSelecionados, janelaAtivaRecorrente == 1);
    			if (!listaValidos.isEmpty()) {
    				ConnectionSql.inicioTransacao();
    				FinanceiroDadoRN.getInstance().excluirDocumentos(Contexto.getInstance().getSessao(), listaValidos, janelaAtivaRecorrente);
					ConnectionSql.commit();
				}
    		// Reloads after any choice other than cancel, even when nothing was deleted.
    		atualizaTabela();
			}

    	}
    	
    }

    // DEFAULT shows the message and rejects the document. CONTINUA asks and accepts only on YES.
    // EXCLUIR and any other type accept it. The method is public so other classes can reuse the
    // same decisions.
    public boolean processarStatusExclusao(StatusExclusaoEventoFinanceiro status) {
    	switch (status.getTipoMensagem()) {
        case DEFAULT: {
        	MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), status.getMensagem());
        	return false;
        }
        case CONTINUA: {
        	int resposta = MensagemSistema.showMensagemPerguntaYESNO(GerenciadorTarefas.IIiiIiiiiIIii(""), status.getMensagem());
        	return resposta == JOptionPane.YES_OPTION;
        }
        case EXCLUIR: {
        	return true;
        }
        default: return true;
    	}
    }

    // Built once and shared by the toolbar and F6. Message exceptions raised by baixar are shown
    // through tratarErro.
    final UnicoButton getBtnBaixar() {
        if (btnBaixar == null) {
            btnBaixar = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            btnBaixar.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnBaixar.setText(LogCampoItem.IIiiIiiiiIIii(""));
            btnBaixar.addActionListener(event -> {
				try {
					baixar();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }
        return btnBaixar;
    }

    public UnicoButton getBtnImportarDda() {
        // Reloads the grid only when the import dialog reports success.
        if (btnImportarDda == null) {
            btnImportarDda = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.IMPORTAR);
            btnImportarDda.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnImportarDda.addActionListener(evento -> {
                if (DialogoImportacaoDda.importar()) {
                    atualizaTabela();
                }
            });
        }
        return btnImportarDda;
    }

    public UnicoButton getBtnPagamentoOnline() {
		// Built once and shared by the toolbar and F8. pagamentoOnline handles validation and the
		// reload.
		if (btnPagamentoOnline == null) {
			btnPagamentoOnline = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR_SUBGRUPO);
			btnPagamentoOnline.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
			btnPagamentoOnline.addActionListener(event -> {
				try {
					pagamentoOnline();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnPagamentoOnline;
	}

	/**
	 * @return UnicoSplitButton
	 */
	private UnicoSplitButton getBtnMaisOpcoes() {
		// The menu is filled once, on the first call, from the type and the licences active at
		// that moment. Separators split it into document actions, collection or plan changes,
		// adjustments and traceability.
		if (btnMaisOpcoes == null) {
			btnMaisOpcoes = new UnicoSplitButton((GerenciadorTarefas.IIiiIiiiiIIii("")));
			btnMaisOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
			if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
				btnMaisOpcoes.add(getBtnAlterarDadosCartao());
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REABRIR_CHEQUE)) {
				btnMaisOpcoes.add(getBtnReabrir());
			}

			if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NEGOCIACAO)) {
				btnMaisOpcoes.add(getBtnNegociar());
			}

			if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO)) {
                btnMaisOpcoes.add(getBtnDesconto());
            }

            if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
            	btnMaisOpcoes.add(getBtnRecalculaTaxAdmCartao());
            }

            btnMaisOpcoes.addSeparator();

            btnMaisOpcoes.add(getBtnAlterarCobranca());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                btnMaisOpcoes.add(getBtnAlterarPlanoContas());
            }

            btnMaisOpcoes.addSeparator();

            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LANCA_DESCONTO_ACRESCIMO_FINANCEIRO)) {
                btnMaisOpcoes.add(getBtnLancamentoAcrescimo());
                btnMaisOpcoes.add(getBtnLancamentoDesconto());
            }

            if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.PRORROGACAO_TITULO)) {
                btnMaisOpcoes.add(getBtnProrrogacao());
            }

            btnMaisOpcoes.addSeparator();

            btnMaisOpcoes.add(getBtnRastreabilidade());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONSULTAR_REFERENCIAS)) {
                btnMaisOpcoes.add(getBtnVerReferencias());
            }
        }

        return btnMaisOpcoes;
    }

    private UnicoSplitButton getBtnOpcoesCobranca() {
    	// Holds the nosso número reset, the second-copy print and the remittance items. They are
    	// added only when the type is receivable.
    	if(btnOpcoesCobranca == null) {
    		btnOpcoesCobranca = new UnicoSplitButton(LogCampoItem.IIiiIiiiiIIii(""));
    		btnOpcoesCobranca.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
    		if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
    			btnOpcoesCobranca.add(getBtnZerarNossoNumero());	
    			btnOpcoesCobranca.add(getBtnImprimirSegundaViaBoleto());

    			btnOpcoesCobranca.add(getBtnGerarRemessa());
    		}
    	}
    	return btnOpcoesCobranca;
    }

    private UnicoMenuItem getBtnGerarRemessa() {
        // Goes straight to gerarBoleto, without the isEnviaBoletos check used by the second-copy
        // item.
        if (btnGerarRemessa == null) {
        	btnGerarRemessa = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	btnGerarRemessa.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
        	btnGerarRemessa.addActionListener(event -> {
				try {
					gerarBoleto();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});

        }
        return btnGerarRemessa;
    }
    
    private UnicoMenuItem getBtnImprimirSegundaViaBoleto() {
        if (btnImprimirSegundaViaBoleto == null) {
        	btnImprimirSegundaViaBoleto = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	btnImprimirSegundaViaBoleto.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
        	// The second copy is printed only after isEnviaBoletos accepts the highlighted row's
        	// account.
        	btnImprimirSegundaViaBoleto.addActionListener(event -> {
				try {
					if(isEnviaBoletos()){
						imprimir2ViaBoleto();
					}
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }
        return btnImprimirSegundaViaBoleto;
    }
    
    private UnicoMenuItem getBtnAlterarCobranca() {
        if (btnAlterarCobranca == null) {
            btnAlterarCobranca =
                    new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnAlterarCobranca
                    .setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            btnAlterarCobranca.addActionListener(event -> {
				try {
					alterarCobranca();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});

        }

        return btnAlterarCobranca;
    }

    private UnicoMenuItem getBtnVerReferencias() {
        // Uses the highlighted row's id, not the marks. Nothing happens when the id or the
        // document is missing.
        if (btnVerReferencias == null) {
            btnVerReferencias = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnVerReferencias.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            btnVerReferencias.addActionListener(event -> {
				Long idDocumentoFinanceiro =
				        getValorFromLinhaSelecionadaLong("");
				if (idDocumentoFinanceiro != null) {
				    FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(idDocumentoFinanceiro);
				    if (documento != null) {
				        try {
				            TrabalharComFrame.addDocument(
				                    new ConsultaEventoPorDocumentoTransacao(getId(),
				                            LogCampoItem.IIiiIiiiiIIii(""),
				                            documento));
				        } catch (UnicoMensagemUsuarioException e) {
				            UnicoTratamentoExcecao.tratarErro(e);
				        }
				    }
				}
			});
        }
        return btnVerReferencias;
    }

    private UnicoMenuItem getBtnAlterarPlanoContas() {
        if (btnAlterarPlanoContas == null) {
            btnAlterarPlanoContas = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnAlterarPlanoContas.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            btnAlterarPlanoContas.addActionListener(event -> {
				try {
					alterarContaContabil();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }

        return btnAlterarPlanoContas;
    }

    private UnicoMenuItem getBtnZerarNossoNumero() {
        if (btnZerarNossoNumero == null) {
            btnZerarNossoNumero =
                    new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnZerarNossoNumero.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            // The reload after zerarNossoNumero runs even when the user declined the confirmation.
            btnZerarNossoNumero.addActionListener(event -> {
				try {
					zerarNossoNumero();
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }

        return btnZerarNossoNumero;
    }

    private UnicoMenuItem getBtnAlterarDadosCartao() {
        if (btnAlterarDadosCartao == null) {
            btnAlterarDadosCartao = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnAlterarDadosCartao.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            // Reloads after the card-data dialog closes. An exception from validation skips the
            // reload.
            btnAlterarDadosCartao.addActionListener(event -> {
				try {
					alterarDadosCartao();
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }

        return btnAlterarDadosCartao;
    }


    private UnicoMenuItem getBtnRecalculaTaxAdmCartao() {
        if (btnRecalculaTaxAdmCartao == null) {
        	btnRecalculaTaxAdmCartao = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	btnRecalculaTaxAdmCartao.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
        	// The recalculation task is started before the progress dialog is shown, so the dialog
        	// appears while the work is already running. The task gets this window, so it can
        	// report back through mostrarResultadoRecalculoTaxaCartao.
        	btnRecalculaTaxAdmCartao.addActionListener(e -> {
                final JanelaProgresso progresso = new JanelaProgresso();
        		progresso.setTitle(GerenciadorTarefas.IIiiIiiiiIIii(""));
        		progresso.getProgressBar().setIndeterminate(true);
        
                final FinanceiroWW ww = this;

                new FinanceiroWWRecalculoTaxaCartao(ww, progresso).execute();

        		progresso.setVisible(true);

        	});
        }

        return btnRecalculaTaxAdmCartao;
    }
    
	/**
	 * Mostra a mensagem de acordo com o processamento do recalculo das taxas da
	 * administradora no cartao de credito.
	 * 
	 * @param totalDocumentosSelecionados
	 * @param documentosNaoProcessados
	 */
	final void mostrarResultadoRecalculoTaxaCartao(int totalDocumentosSelecionados, List<String> documentosNaoProcessados) {
		// No failures gives a success message. When every selected document failed, the first
		// title is used, and when only some failed, the second one is. Example: five selected with
		// five failures uses the first title, and with two failures the second. The failed
		// document numbers are joined after the title.
		if (Util.listNullOrEmpty(documentosNaoProcessados)) {
			MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		} else {
			String titulo = null;
			if (documentosNaoProcessados.size() == totalDocumentosSelecionados) {
				titulo = GerenciadorTarefas.IIiiIiiiiIIii("");
			} else {
				titulo = LogCampoItem.IIiiIiiiiIIii("");
			}
			MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""),
					titulo + LogCampoItem.IIiiIiiiiIIii("")
							+ Util.list2String(documentosNaoProcessados, GerenciadorTarefas.IIiiIiiiiIIii("")));
		}
	}

    /**
     * Customiza o Item de menu de prorrogação de documentos já emitidos
     * @return menuItem
     */
    private UnicoMenuItem getBtnProrrogacao() {
    	if (btnProrrogacao == null) {
    		btnProrrogacao = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    		btnProrrogacao.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));

    		// Extension needs exactly one marked document in open status. For a document whose
    		// remittance was already generated, the user must confirm, and NO aborts. The
    		// extension screen then opens for that single document.
    		btnProrrogacao.addActionListener(event -> {
				try {
					List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados(false, false);

					if (Util.listNullOrEmpty(listaDocumentosSelecionados)) {
						throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
					}

					// Zero marks and several marks are rejected with separate messages before the
					// status check.
					if (listaDocumentosSelecionados.size() > 1) {
						throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
					}

					if (!StatusFinanceiro.ABERTO.getId().equals(listaDocumentosSelecionados.get(0).getStatus())) {
						throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""),
								(LogCampoItem.IIiiIiiiiIIii("")));
					}

					if (listaDocumentosSelecionados.get(0).isRemessaGerada()) {
						int resposta = MensagemSistema.showMensagemPerguntaYESNO(GerenciadorTarefas.IIiiIiiiiIIii(""),
								LogCampoItem.IIiiIiiiiIIii("") + listaDocumentosSelecionados.get(0).getDocumento()
										+ GerenciadorTarefas.IIiiIiiiiIIii(""), 1);

						if (resposta == JOptionPane.NO_OPTION) {
							return;
						}
					}

					TrabalharComFrame.addDocument(new FinanceiroProrrogacaoTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""), listaDocumentosSelecionados.get(0)));
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
    	}
    	return btnProrrogacao;
    }

    /**
     * Customiza o Item de menu de lançamento de acréscimo nos documentos selecionados
     * @return menuItem
     */
    private UnicoMenuItem getBtnLancamentoAcrescimo() {
    	if (btnLancamentoAcrescimo == null) {
    		btnLancamentoAcrescimo = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    		btnLancamentoAcrescimo.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
    		// Launches the shared adjustment flow as an increase. The desconto item below uses the
    		// same flow as a decrease.
    		btnLancamentoAcrescimo.addActionListener(event -> {
						abreJanelaDescontoAcrescimo(TipoEventoFinanceiro.ACRESCIMO);
					});
    	}
    	return btnLancamentoAcrescimo;
    }

    /**
     * Customiza o Item de menu de lançamento de desconto nos documentos selecionados
     * @return menuItem
     */
    private UnicoMenuItem getBtnLancamentoDesconto() {
    	if (btnLancamentoDesconto == null) {
    		btnLancamentoDesconto = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    		btnLancamentoDesconto.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
    		btnLancamentoDesconto.addActionListener(event -> {
						abreJanelaDescontoAcrescimo(TipoEventoFinanceiro.DESCONTO);
					});
    	}
    	return btnLancamentoDesconto;
    }

    // Validated open documents only. When validation fails, its message is shown and then this
    // method's own warning as well. Any document already in a pending discount stops the whole
    // action.
    private void abreJanelaDescontoAcrescimo(TipoEventoFinanceiro tipoEvento) {

        List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados(true,false);

    	if (Util.listNullOrEmpty(listaDocumentosSelecionados)) {
    		MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        	return;
    	}
    	
    	// The first document found in a discount that is not yet carried out blocks the dialog,
    	// and its number is named in the warning.
    	for (FinanceiroDado documento: listaDocumentosSelecionados) {
        	if (DescontoDocumentoFinanceiroItemRN.getInstance().isDocumentoExisteEmDescontoNaoEfetivado(null, documento.getId(), false)) {
        		MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), 
						GerenciadorTarefas.IIiiIiiiiIIii("") + documento.getDocumento() + LogCampoItem.IIiiIiiiiIIii(""));
        		return;
        	}
        }

    	JanelaDescontoAcrescimoFinanceiro janela = new  JanelaDescontoAcrescimoFinanceiro(tipoFinanceiro, tipoEvento, listaDocumentosSelecionados);
    	janela.setVisible(true);

		// After confirmation the grid reloads, and then each document's partner collection is
		// updated. A failure on one document is reported and does not stop the others.
		if (janela.isOk()) {
			atualizaTabela();
			for (FinanceiroDado documento : listaDocumentosSelecionados) {
				try {
					FinanceiroDadoRN.getInstance().atualizarCobrancaParceiro(documento, Contexto.getInstance().getSessao(), null);
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		}
    }

    /**
     * @return UnicoEnumComboBox
     */
    private UnicoEnumComboBox<TipoPeriodoFiltro> getComboPeriodoFiltro() {
        // Defaults to due date. Receivables drop the entry-date option, which shifts the positions
        // of the items after it in the combo.
        if (comboPeriodoFiltro == null) {
            comboPeriodoFiltro =
                    new UnicoEnumComboBox<>(TipoPeriodoFiltro.class, "");
            comboPeriodoFiltro.setSelectedItem(TipoPeriodoFiltro.VENCIMENTO);
            if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro)){
            	comboPeriodoFiltro.removeItem(TipoPeriodoFiltro.ENTRADA);
            }
        }

        return comboPeriodoFiltro;
    }

    /**
     * @return ComboStatusFiltro
     */
    private ComboStatusFiltro getComboStatusFiltro() {
        // Starts on open documents, matching the default of the quick filter.
        if (comboStatusFiltro == null) {
            comboStatusFiltro =
                    new ComboStatusFiltro("");
            comboStatusFiltro.setSelectedItem(TipoFiltro.ABERTOS);
        }

        return comboStatusFiltro;
    }

    /**
     * @return UnicoDateField
     */
    private UnicoDateField getDataInicialFiltro() {
        if (dataInicialFiltro == null) {
            dataInicialFiltro = new UnicoDateField("");
        }

        return dataInicialFiltro;
    }

    /**
     * @return UnicoDateField
     */
    private UnicoDateField getDataFinalFiltro() {
        if (dataFinalFiltro == null) {
            dataFinalFiltro = new UnicoDateField("");
        }

        return dataFinalFiltro;
    }

    /**
     * @return UnicoButton
     */
    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Applies the status, period and date fields through filtrarDocumentos.
            btnFiltrar.addActionListener(event -> {
						filtrarDocumentos();
					});
        }

        return btnFiltrar;
    }

    /**
     * @return UnicoButton
     */
    private UnicoButton getBtnLimparFiltro() {
        if (btnLimparFitro == null) {
            btnLimparFitro = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // The extra panel is cleared before carregaFiltro runs, because montarCondicoes adds
            // that panel's conditions. The pane is collapsed, and the status combo and date fields
            // are reset afterwards.
            btnLimparFitro.addActionListener(event -> {
				getPanelFiltrosAdicionais().limpar();
				setPaneFiltrosAdicionaisRecolhido(true);
				carregaFiltro(TipoFiltro.ABERTOS);
				getComboStatusFiltro().setSelectedItem(TipoFiltro.ABERTOS);
				getDataInicialFiltro().setValor(null);
				getDataFinalFiltro().setValor(null);
				getTablePanel().limparFiltro();
			});
        }

        return btnLimparFitro;
    }

    /**
     * @return UnicoEnumComboBox
     */
    private UnicoEnumComboBox<TipoFiltro> getComboFiltros() {
        if (comboFiltros == null) {
            comboFiltros = new UnicoEnumComboBox<>(TipoFiltro.class, "");
            comboFiltros.setSelectedItem(TipoFiltro.ABERTOS);
            comboFiltros.setPreferredSize(new Dimension(80, 20));
            // Selecting an item fires DESELECTED for the old one and SELECTED for the new one.
            // Only SELECTED reloads, so each change reloads once.
            comboFiltros.addItemListener(evento -> {
				TipoFiltro item = comboFiltros.getValor();

				if (evento.getStateChange() == ItemEvent.SELECTED) {
				    carregaFiltro(item);
				}
			});
        }

        return comboFiltros;
    }

    // Reads comboStatusFiltro and comboPeriodoFiltro directly, so their getters must have created
    // them first, as montarBarraFerramentas does. Status index 0 adds no status condition. Empty
    // date fields add no date bounds.
    private void filtrarDocumentos() {
        LocalDate dataInicial = getDataInicialFiltro().getLocalDate();
        LocalDate dataFinal = getDataFinalFiltro().getLocalDate();
        List<Condicao> condicoes = new ArrayList<>();
        String coluna = null;

        if (comboStatusFiltro.getSelectedIndex() == ABERTOS) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
        } else if (comboStatusFiltro.getSelectedIndex() == QUITADOS) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""),
                    Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
        } else if (comboStatusFiltro.getSelectedIndex() == SUBSTITUIDOS) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    Operador.IGUAL,
                    StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        } else if (comboStatusFiltro.getSelectedIndex() == BAIXADOS) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""),
                    Operador.IGUAL,
                    StatusDocumentoFinanceiro.BAIXADO.getId()));
        } else if (comboStatusFiltro.getSelectedIndex() == CANCELADOS) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    Operador.IGUAL,
                    StatusDocumentoFinanceiro.CANCELADO.getId()));
        }

        // A payment period adds inclusive bounds only for the dates that are filled. Example: only
        // a start date gives a single greater-or-equal condition.
        if (comboPeriodoFiltro.getSelectedIndex() == PAGAMENTO) {
            if (dataInicial != null || dataFinal != null) {

                if (dataInicial != null) {
                    condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE,
                            dataInicial));
                }

                if (dataFinal != null) {
                    condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE,
                            dataFinal));
                }
            }
        } else {
            
            // Other periods pick one column by index and apply the filled bounds to it as
            // greater-or-equal and less-or-equal.
            if (comboPeriodoFiltro.getSelectedIndex() == EMISSAO) {
            	coluna = LogCampoItem.IIiiIiiiiIIii("");
            }else if (comboPeriodoFiltro.getSelectedIndex() == VENCIMENTO) {
            	coluna = GerenciadorTarefas.IIiiIiiiiIIii("");
            }else if (comboPeriodoFiltro.getSelectedIndex() == REFERENCIA) {
            	coluna = LogCampoItem.IIiiIiiiiIIii("");
            }else if (TipoPeriodoFiltro.ENTRADA.getId().equals(comboPeriodoFiltro.getSelectedIndex())) {
            	coluna = GerenciadorTarefas.IIiiIiiiiIIii("");
            }

            if (dataInicial != null) {
            	condicoes.add(new Condicao(coluna, Operador.MAIOR_IGUAL_QUE,
                        dataInicial));
            }

            if (dataFinal != null) {
            	condicoes.add(new Condicao(coluna, Operador.MENOR_IGUAL_QUE,
                        dataFinal));
            }
        }

        // Replaces all controller conditions, including the initial -1 one, with the new list plus
        // branch and extra-panel conditions, then reloads.
        getTablePanel().getGridControler().setCondicoes(montarCondicoes(condicoes));

        getTablePanel().atualizaTabela();
    }

    /**
     * Monta condicoes de pesquisa adicionando a filial corrente e os filtros adicionais
     * @param condicoes
     * @return list
     */
    private List<Condicao> montarCondicoes(List<Condicao> condicoes) {
        // Works on a copy, so the caller's list is left unchanged. The current branch condition is
        // added only when the branch property for this type is on.
        List<Condicao> condicoesFiltro = new ArrayList<>(condicoes);

        if (isFiltrarContasPorFilialCorrente()) {
            Condicao condicaoFilialAtual = new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, Contexto.getInstance().getFilial().getId());
            condicoesFiltro.add(condicaoFilialAtual);
        }

        condicoesFiltro.addAll(getPanelFiltrosAdicionais().getCondicoes());

        return condicoesFiltro;
    }
    
    // Checks the property again. When it is on, both dates are set to today, the status is set to
    // open, and the controller conditions are replaced with one equality on today before
    // filtrarDocumentos sets the condition list from the fields. When it is off, the quick open
    // filter is loaded.
    private void filtroDataAtual() {
        if (isFiltrarContasDataAtual(true)) {
            LocalDate data = DataHoraFactory.getData();
            getDataInicialFiltro().setValor(data);
            getDataFinalFiltro().setValor(data);
            getComboStatusFiltro().setSelectedItem(TipoFiltro.ABERTOS);
            getTablePanel().getGridControler().limparCondicoes();
            getTablePanel().getGridControler().addCondicao(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL, data));
            filtrarDocumentos();
            atualizaTotalSelecionado();
        } else {
            carregaFiltro(TipoFiltro.ABERTOS);
        }
    }

    /**
     * Monta legendas.
     */
    private void montarLegendas() {
        // The legend colours match the renderer: yellow, red, then green.
        addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), LogCampoItem.IIiiIiiiiIIii("")));
        addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.RED.getCor(),GerenciadorTarefas.IIiiIiiiiIIii("")));
        addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(),LogCampoItem.IIiiIiiiiIIii("")));
    }

    /**
     * Monta barra de filtros.
     */
    private void montarBarraFerramentas() {
        // The toolbar order is caption and quick filter, caption and status, period, start date,
        // caption and end date, then filter and clear. The collapsible extra filters sit in the
        // lower header.
        addComponenteCabecalho(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboFiltros());
        addComponenteCabecalho(new JLabel(LogCampoItem.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboStatusFiltro());
        addComponenteCabecalho(getComboPeriodoFiltro());
        addComponenteCabecalho(getDataInicialFiltro());
        addComponenteCabecalho(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataFinalFiltro());
        addComponenteCabecalho(getBtnFiltrar());
        addComponenteCabecalho(getBtnLimparFiltro());

        addComponenteCabecalhoInferior(getPaneFiltrosAdicionais());
    }


    /**
     * @return FinanceiroFiltrosAdicionaisPanel
     */
    private FinanceiroFiltrosAdicionaisPanel getPanelFiltrosAdicionais() {
        if (panelFiltrosAdicionais == null) {
        	// The panel gets the type and the branch flag, which may change the fields it offers.
        	panelFiltrosAdicionais = new FinanceiroFiltrosAdicionaisPanel(tipoFinanceiro, isFiltrarContasPorFilialCorrente());
        }

        return panelFiltrosAdicionais;
    }



    /**
     * @return CollapsiblePane
     */
    private CollapsiblePane getPaneFiltrosAdicionais() {
        if (paneFiltrosAdicionais == null) {
            paneFiltrosAdicionais = new CollapsiblePane();
            paneFiltrosAdicionais.setTitle(LogCampoItem.IIiiIiiiiIIii(""));
            paneFiltrosAdicionais.setEmphasized(true);
            paneFiltrosAdicionais.getContentPane().setLayout(new BorderLayout());
            paneFiltrosAdicionais.getContentPane().add(getPanelFiltrosAdicionais(), GerenciadorTarefas.IIiiIiiiiIIii(""));

            // o filtro adicional fica aberto apenas quando o grid e carregado sem dados
            setPaneFiltrosAdicionaisRecolhido(!carregaGridSemDados);
        }

        return paneFiltrosAdicionais;
    }

    
    private void setPaneFiltrosAdicionaisRecolhido(boolean recolhido) {
		try {
			// A PropertyVetoException becomes a UnicoException, so callers do not have to declare
			// it.
			getPaneFiltrosAdicionais().setCollapsed(recolhido);
		} catch (PropertyVetoException e) {
			throw new UnicoException(LogCampoItem.IIiiIiiiiIIii(""), e);
		}
		
	}

	/**
     * @return UnicoLabel
     */
    private UnicoLabel getLabelValorJurosSelecionado() {
        if (labelValorJurosSelecionado == null) {
        	labelValorJurosSelecionado = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	labelValorJurosSelecionado.setFont(new Font(LogCampoItem.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	// Turning the form suffix off keeps the label showing only the formatted amount set by
        	// atualizaTotalSelecionado.
        	labelValorJurosSelecionado.setComplementaTextoComSufixoForm(false);
        }

        return labelValorJurosSelecionado;
    }
    
    private UnicoLabel getLabelValorMultaSelecionado() {
        if (labelValorMultaSelecionado == null) {
        	labelValorMultaSelecionado = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	labelValorMultaSelecionado.setFont(new Font(LogCampoItem.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	labelValorMultaSelecionado.setComplementaTextoComSufixoForm(false);
        }

        return labelValorMultaSelecionado;
    }
    
    private UnicoLabel getLabelValorLiquidoSelecionado() {
        if (labelValorLiquidoSelecionado == null) {
        	labelValorLiquidoSelecionado = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	labelValorLiquidoSelecionado.setFont(new Font(LogCampoItem.IIiiIiiiiIIii(""), Font.BOLD, 11));
        	labelValorLiquidoSelecionado.setComplementaTextoComSufixoForm(false);
        }

        return labelValorLiquidoSelecionado;
    }
    
    /**
     * @return UnicoLabel
     */
    private UnicoLabel getLabelValorSelecionado() {
        if (labelValorSelecionado == null) {
            labelValorSelecionado = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
            labelValorSelecionado.setFont(new Font(LogCampoItem.IIiiIiiiiIIii(""), Font.BOLD, 11));
            labelValorSelecionado.setComplementaTextoComSufixoForm(false);
        }

        return labelValorSelecionado;
    }

    @Override
    public void atualizaTabela() {
        // The window-level reload also refreshes the footer totals after the inherited reload.
        super.atualizaTabela();
        atualizaTotalSelecionado();
    }

    // Sums the marked rows into the four footer labels. The open amount is read from one key,
    // falling back to a second one. Interest and fine are counted only for receivables, and only
    // when the row value is a BigDecimal.
    final void atualizaTotalSelecionado() {
        List<LinkedHashMap<String, Object>> marcados = getTablePanel().getLinhasMarcadas();
        BigDecimal valorSomadoAberto = BigDecimal.ZERO;
        BigDecimal valorSomado = BigDecimal.ZERO;
        BigDecimal valorSomadoJuros = BigDecimal.ZERO;
        BigDecimal valorSomadoMulta = BigDecimal.ZERO;
        BigDecimal valorSomadoLiquido = BigDecimal.ZERO;
        
        
        for (LinkedHashMap<String, Object> each : marcados) {
            BigDecimal valorAberto = (each.get("") != null ? (BigDecimal) each
                    .get("") : (BigDecimal) each
                    .get(""));
            BigDecimal valor = (BigDecimal) each.get(GerenciadorTarefas.IIiiIiiiiIIii(""));
            BigDecimal juros = BigDecimal.ZERO;
            BigDecimal multa = BigDecimal.ZERO;
            
            if(TipoFinanceiro.RECEBER.equals(tipoFinanceiro)){
	            if(each.get(LogCampoItem.IIiiIiiiiIIii("")) instanceof BigDecimal){
	            	juros = (BigDecimal) each.get(GerenciadorTarefas.IIiiIiiiiIIii(""));
	            }
	            if(each.get(LogCampoItem.IIiiIiiiiIIii("")) instanceof BigDecimal){
	            	multa = (BigDecimal) each.get(GerenciadorTarefas.IIiiIiiiiIIii(""));
	            }
            }
            
            FinanceiroDado financeiroDado = null;

            // When the open amount or the value is missing from the row, the document is loaded
            // and its saldo or valor fills the gap. A document that is not found adds nothing.
            if (valorAberto == null || valor == null) {
                financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId((Long) each.get(""));
                if (financeiroDado != null) {
                    if (valorAberto == null) {
                        valorAberto = financeiroDado.getSaldo();
                    }
                    if (valor == null) {
                        valor = financeiroDado.getValor();
                    }
                }
            }

            if (valorAberto != null) {
                valorSomadoAberto = valorSomadoAberto.add(valorAberto);
            }

            if (valor != null) {
                valorSomado = valorSomado.add(valor);
            }
            valorSomadoJuros = valorSomadoJuros.add(juros);
            

            valorSomadoMulta = valorSomadoMulta.add(multa);
            // Net is open minus interest minus fine for each row, or 0 when the open amount is
            // missing. Example: rows open at 100 and 50, with interest 2 and 0 and fine 1 and 0,
            // give 150, 2, 1 and net 147.
            valorSomadoLiquido = valorSomadoLiquido.add(valorAberto != null ? valorAberto.subtract(juros).subtract(multa) : BigDecimal.ZERO);
        }

        // The main label shows the open total when it is positive. Otherwise it shows the sum of
        // face values, for example when only settled documents are marked.
        if (valorSomadoAberto.compareTo(BigDecimal.ZERO) > 0) {
            getLabelValorSelecionado().setText(Util.bigDecimal2String(valorSomadoAberto, ""));
        } else {
            getLabelValorSelecionado().setText(Util.bigDecimal2String(valorSomado, ""));
        }
        getLabelValorJurosSelecionado().setText(Util.bigDecimal2String(valorSomadoJuros, ""));
        getLabelValorMultaSelecionado().setText(Util.bigDecimal2String(valorSomadoMulta, ""));
        getLabelValorLiquidoSelecionado().setText(Util.bigDecimal2String(valorSomadoLiquido, ""));
    }

    /**
     * @return UnicoTablePanel
     */
    @Override
    public UnicoTablePanel<FinanceiroDadoRN> getTablePanel() {
        if (tablePanel == null) {
            // The panel's reload clears the cached encargo parameters first, so row listeners
            // reading them during the load get fresh maps. The totals are recomputed afterwards.
            tablePanel = new UnicoTablePanel<FinanceiroDadoRN>() {
				public static final long serialVersionUID = 5810368330908659851L;

			@Override
			public void atualizaTabela() {
				limparParametrosCalculoEncargos();
				super.atualizaTabela();
				atualizaTotalSelecionado();
			}
            };
        }

        return tablePanel;
    }

    private UnicoMenuItem getBtnNegociar(){
    	if(btnNegociar == null){
    		btnNegociar = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    		btnNegociar.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
    		btnNegociar.addActionListener(event -> {
				try {
					negociar();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
    	}
		return btnNegociar;
    }

    // Needs validated open documents. An already renegotiated document stops the action with an
    // exception. The negotiation screen then opens with the list.
    private void negociar() throws UnicoMensagemUsuarioException {
    	List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados();

		if(Util.listNullOrEmpty(listaDocumentosSelecionados)){
			return;
		}
		
		NegociacaoFinanceiroOrigemRN.getInstance().validaFinanceiroJaNegociado(listaDocumentosSelecionados);

		TrabalharComFrame.addDocument(new NegociacaoFinanceiroTransacao(getId(), listaDocumentosSelecionados));
    }

    private UnicoMenuItem getBtnReabrir(){
    if(btnReabrir == null){
    	btnReabrir = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    	btnReabrir.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
    	// Errors raised while reopening a cheque reach the user through tratarErro.
    	btnReabrir.addActionListener(event -> {
				try {
					reabrirCheque();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
    }
	return btnReabrir;
}

    // Turns a quick-filter choice into conditions. Most choices use today from DataHoraFactory,
    // while some compare against the database server date. Example: VENCENDO_PROXIMOS_30_DIAS on
    // day D gives open documents with dates from D to D+30 inclusive. A choice with no branch adds
    // only branch and extra-panel conditions.
    private void carregaFiltro(TipoFiltro item) {
        LocalDate dataInicial = DataHoraFactory.getData();
        LocalDate dataFinal = DataHoraFactory.getData();
        List<Condicao> condicoes = new ArrayList<>();
        if (item == TipoFiltro.ABERTOS) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
        } else if (item == TipoFiltro.QUITADOS) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
        } else if (item == TipoFiltro.SUBSTITUIDOS) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        } else if (item == TipoFiltro.BAIXADOS) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.BAIXADO.getId()));
        } else if (item == TipoFiltro.CANCELADO) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.CANCELADO.getId()));
        } else if (item == TipoFiltro.VENCENDO_HOJE) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    SGBDManager.getInstance().buscarDataServidor()));
        } else if (item == TipoFiltro.VENCENDO_AMANHA) {
            dataFinal = dataFinal.plusDays(1);

            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, dataFinal));
        } else if (item == TipoFiltro.VENCENDO_PROXIMOS_30_DIAS) {
            dataFinal = dataFinal.plusDays(30);

            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));

            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.VENCENDO_PROXIMOS_60_DIAS) {
            dataFinal = dataFinal.plusDays(60);

            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.VENCENDO_PROXIMOS_90_DIAS) {
            dataFinal = dataFinal.plusDays(90);

            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.ABERTO.getId()));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.VENCIDOS) {
        	condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
        			StatusDocumentoFinanceiro.ABERTO.getId()));
        	condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MENOR_QUE,
        			SGBDManager.getInstance().buscarDataServidor()));
        } else if (item == TipoFiltro.QUITADOS_HOJE) {
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    SGBDManager.getInstance().buscarDataServidor()));
        } else if (item == TipoFiltro.QUITADOS_ONTEM) {
            // The "yesterday" choices shift the start date one day back and compare with equality.
            dataInicial = dataInicial.minusDays(1);
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));

            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL, dataInicial));
        } else if (item == TipoFiltro.QUITADOS_ULTIMOS_30_DIAS) {
            // The "last N days" choices keep today as the upper bound. Example:
            // QUITADOS_ULTIMOS_30_DIAS on day D covers D-30 to D inclusive.
            dataInicial = dataInicial.minusDays(30);

            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.QUITADOS_ULTIMOS_60_DIAS) {
            dataInicial = dataInicial.minusDays(60);

            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.QUITADOS_ULTIMOS_90_DIAS) {
            dataInicial = dataInicial.minusDays(90);

            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL,
                    StatusDocumentoFinanceiro.QUITADO.getId()));
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (item == TipoFiltro.EMITIDOS_HOJE) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL, dataFinal));
        } else if (item == TipoFiltro.EMITIDOS_ONTEM) {
            dataInicial = dataInicial.minusDays(1);
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, dataInicial));
        } else if (item == TipoFiltro.EMITIDOS_ULTIMOS_30_DIAS) {
            dataInicial = dataInicial.minusDays(30);
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            condicoes.add(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // Sets a default descending order alongside the new conditions, clears the encargo caches
        // and reloads.
        Ordem ordemDefault = new Ordem(GerenciadorTarefas.IIiiIiiiiIIii(""), false);
        getTablePanel().getGridControler().setCondicoes(montarCondicoes(condicoes));
        getTablePanel().getGridControler().setOrdemDefault(ordemDefault);
        limparParametrosCalculoEncargos();
        getTablePanel().atualizaTabela();
    }

	private UnicoDateField getDataReabertura(){
		if(dataReabertura == null){
			dataReabertura = new UnicoDateField(LogCampoItem.IIiiIiiiiIIii(""));
			// Marked as mandatory so the form shows it as required. reabrirCheque still checks it
			// for null after confirmation.
			dataReabertura.setObrigatorio(true);
		}

		return dataReabertura;
	}

	// Reopens one settled or written-off cheque. It finds the current account of the latest
	// payment, asks for date and collection type, then flags the cheque as returned, reopens it
	// and records entity history in one transaction.
	private void reabrirCheque() throws UnicoMensagemUsuarioException{
		UnicoComboBox cobranca = new UnicoComboBox("");
        UnicoComboBox comboContaCorrente = new UnicoComboBox("");
        comboContaCorrente.setEnabled(false);

        JPanel panelFiltro = new JPanel(new GridLayout(3, 1));
        panelFiltro.add(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        panelFiltro.add(getDataReabertura());
        getDataReabertura().setValor(DataHoraFactory.getData());
        panelFiltro.add(new JLabel(LogCampoItem.IIiiIiiiiIIii("")));
        panelFiltro.add(cobranca);
        panelFiltro.add(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        panelFiltro.add(comboContaCorrente);

        List<FinanceiroDado> listaDocumentosSelecionados = getListaDocumentosSelecionados(false,false);

       
        // Exactly one marked document is accepted. More or none returns with a message before any
        // check.
        if(listaDocumentosSelecionados.size()>1){
        	MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        	return;
        }else 	if (listaDocumentosSelecionados.size()==0)  {
        	MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
			return;
        }
        
    	for (FinanceiroDado doc : listaDocumentosSelecionados) {
    		FinanceiroDado financeiroNovo = (FinanceiroDado) doc.clonar();

    		//Verifica se o documento foi quitado
    		if (!StatusDocumentoFinanceiro.QUITADO.getId().equals(doc.getStatus()) && !StatusDocumentoFinanceiro.BAIXADO.getId().equals(doc.getStatus())) {
    			MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
    			return;
    		}

    		//Verifica se o documento e um cheque
    		if (!(TipoAcaoFinanceiro.CHEQUE.equals(doc.getTipoDocumento().getAcao()) || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(doc.getTipoDocumento().getAcao()))) {
    			MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
    			return;
    		}
    		
    		// Offers the collection types of the document's type and preselects the type the
    		// document currently has.
    		for (TipoCobranca tipoCobranca : TipoCobrancaRN.getInstance().buscarLista()) {
    			if (doc.getTipoDocumento().getId().equals(tipoCobranca.getIdTipoDocumentoFinanceiro())) {
    				cobranca.addItem(tipoCobranca);
    			}

                if(tipoCobranca.getId().equals(doc.getIdTipoCobranca())){
                    cobranca.setSelectedItem(tipoCobranca);
                }
    		}

            Long idContaCorrenteFinaceiro=null;

            List<FinanceiroLancamento> listaLancamentos = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(doc.getId());

            if(!Util.listNullOrEmpty(listaLancamentos)) {
                LocalDateTime ultimaData = null;
                FinanceiroLancamento lancamento = null;

                // encontra ultimo lancamento
                for (FinanceiroLancamento lancamentoAtual : listaLancamentos) {
                    // The first entry seeds the search. Only a strictly later write-off replaces
                    // it, so on a tie the earlier entry in the list wins. Example: write-offs on
                    // D, D+2 and D+2 pick the first one dated D+2.
                    if(ultimaData==null) {
                        ultimaData = lancamentoAtual.getBaixa();
                        lancamento = lancamentoAtual;
                    }
                    if(ultimaData.compareTo(lancamentoAtual.getBaixa()) < 0) {
                        ultimaData = lancamentoAtual.getBaixa();
                        lancamento = lancamentoAtual;
                    }
                }

                if(lancamento!=null) {
                    // Walks the destinations of that entry's event. When several have an account
                    // entry, the last one found sets the origin account.
                    for(EventoFinanceiroDestino evento:
                            EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(lancamento.getEvento())) {
                        ContaCorrenteLancamento contaCorrente = ContaCorrenteLancamentoRN.getInstance().buscarPorId(evento.getIdContaCorrenteLancamento());

                        if(contaCorrente!=null) {
                            idContaCorrenteFinaceiro = contaCorrente.getIdcontacorrente();
                        }
                    }
                }
            }

            // Without an origin account the reopening stops with a message, because the reversal
            // needs it.
            if(Util.longNullOuZero(idContaCorrenteFinaceiro)) {
                // mensagem nao possui conta corrente origem
                throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
            }

            ContaCorrente contaOrigem = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrenteFinaceiro);

            if(contaOrigem!=null) {
                // The account combo is disabled and holds only this origin account, so the user
                // sees it but cannot change it.
                comboContaCorrente.addItem(contaOrigem);
            }

            int resultado = JOptionPane.showConfirmDialog(null, panelFiltro,
                    LogCampoItem.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            // 0 is OK. Each check below returns with a warning and leaves the database untouched.
            if (resultado == 0) {
	    		if (getDataReabertura().getLocalDate() == null) {
	    	      	MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
	    	      	return;
	    	  	}
	    		
	    		// The reopening date cannot be before the payment date. Example: paid on day D,
	    		// reopening on D-1 is rejected, and D is accepted.
	    		if (doc.getPagamento().compareTo(getDataReabertura().getLocalDate()) > 0) {
	    			MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
	    	      	return;
	    		}
	    		
	    		// Future reopening dates are rejected.
	    		if (getDataReabertura().getLocalDate().compareTo(DataHoraFactory.getData()) > 0) {
					MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		      		return;
				}
	    		
	    		TipoCobranca selecionada = (TipoCobranca) cobranca.getSelectedItem();
	    		if (selecionada == null) {
	    			MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
	    			return;
				}
	    		
	    		// The returned flag, the reopening and the entity history share one transaction,
	    		// committed before the grid reloads.
	    		ConnectionSql.inicioTransacao();
	    		
	    		doc.setChequeDevolvido(true);

	            FinanceiroDadoRN.getInstance().reabreCheque(Contexto.getInstance().getSessao(), doc, selecionada,contaOrigem,getDataReabertura().getLocalDate());
	    		
	    		String status = GerenciadorTarefas.IIiiIiiiiIIii("")+doc.getDocumento()+LogCampoItem.IIiiIiiiiIIii("")+doc.getValor()+GerenciadorTarefas.IIiiIiiiiIIii("");
	    		ContatoEntidadeRN.getInstance().gravaHistoricoEntidade(Contexto.getInstance().getSessao(), 
						doc.getIdEntidade(), 
						status);
	    		
	    		ConnectionSql.commit();
	    		
	    		atualizaTabela();
            }
    	}
	}

    private UnicoMenuItem getBtnDesconto() {
        if (btnDesconto == null) {
        	btnDesconto = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
        	btnDesconto.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        	btnDesconto.addActionListener(event -> {
				try {
					desconto();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
        }
        return btnDesconto;
    }

    // Works on the raw marked rows. Nothing marked raises a message. Any loaded document that is
    // not open stops the action. Rows whose document is missing are skipped. The discount items
    // are built for today.
    private void desconto() throws UnicoMensagemUsuarioException {

        List<Long> listaIdFinancerioSelecionados = new ArrayList<>();
        List<LinkedHashMap<String, Object>> marcados = getTablePanel().getLinhasMarcadas();

        if( marcados.isEmpty() ) {
            throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""),GerenciadorTarefas.IIiiIiiiiIIii(""));
        } else {

            for (LinkedHashMap<String, Object> each : marcados) {
                Long id = (Long) each.get("");
                FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorId(id);

                if (financeiro != null) {
                    if (!financeiro.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {
                        throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""),GerenciadorTarefas.IIiiIiiiiIIii(""));
                    }
                    listaIdFinancerioSelecionados.add(id);
                }
            }
            
            DescontoDocumentoFinanceiroTransacao.gerarDocumentoDesconto(DescontoDocumentoFinanceiroItemRN.getInstance().getItensDesconto(listaIdFinancerioSelecionados, DataHoraFactory.getData(),false));
        }
    }
    
    // One entity id per marked row. Duplicates and nulls are kept as they are and handed to the
    // SMS queue.
    private List<Long> getListIdEntidade() {
        List<Long> listaIdEntidade = new ArrayList<>();
        List<LinkedHashMap<String, Object>> marcados = getTablePanel().getLinhasMarcadas();
        for (LinkedHashMap<String, Object> each : marcados) {
            Long idEntidade = (Long) each.get(LogCampoItem.IIiiIiiiiIIii(""));
            listaIdEntidade.add(idEntidade);
        }
        return listaIdEntidade;
    }
    
    
    private UnicoButton getBtnEnviarSMS() {
        if (btnEnviarSMS == null) {
            btnEnviarSMS =
                    new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.SMS);
            btnEnviarSMS.setText(LogCampoItem.IIiiIiiiiIIii(""));
            btnEnviarSMS.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnEnviarSMS.addActionListener(event -> FilaSMSUtil.enfileirarParaEntidades(getListIdEntidade(), EnumOrigemSms.FINANCEIRO));
        }
        return btnEnviarSMS;
    }
    
    // When a row with a non-zero id is highlighted, the answer comes only from the
    // pending-discount check and replaces the result of super.podeAlterar(). A blocked edit shows
    // a warning.
    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
    	boolean resposta = super.podeAlterar();
    	
    	if(isLinhaSelecionada()) {
    		Long idDocumentoFinanceiro =  getValorFromLinhaSelecionadaLong("");
        	if (!Util.longNullOuZero(idDocumentoFinanceiro)) {
            	boolean isLivre = !DescontoDocumentoFinanceiroItemRN.getInstance().isDocumentoExisteEmDescontoNaoEfetivado(null, idDocumentoFinanceiro, false);
            	resposta = isLivre;
            	if (resposta == false) MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
    		}
    	}
    	return resposta;
    }

    private UnicoMenuItem getBtnRastreabilidade() {
    	if (btnRastreabilidade == null) {
    		btnRastreabilidade = new UnicoMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
    		btnRastreabilidade.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
    		btnRastreabilidade.setToolTipText(LogCampoItem.IIiiIiiiiIIii(""));
    		// The traceability action is delegated to FinanceiroWWAcaoRastreabilidade, which gets
    		// this window.
    		btnRastreabilidade.addActionListener(new FinanceiroWWAcaoRastreabilidade(this));
		}
    	return btnRastreabilidade;
    }
    
    /**
     * @param porTipoFinanceiro
     *            considera apenas a propriedade do tipo financeiro da janela
     * @return boolean
     */
    private boolean isFiltrarContasDataAtual(boolean porTipoFinanceiro) {
    	// With true, only the property for this type counts: 279 for payables, 591 for
    	// receivables. With false, either property enables it. Calls here always pass true.
    	if (porTipoFinanceiro) {
    		if ((tipoFinanceiro.equals(TipoFinanceiro.PAGAR) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 279))
					|| (tipoFinanceiro.equals(TipoFinanceiro.RECEBER) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 591))) {
    			return true;
    		} else {
    			return false;
    		}
    	} else {
    		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 279)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 591)) {
					return true;
				} else {
					return false;
				}
    	}

    }

    /**
     * @return boolean
     */
    private boolean isFiltrarContasPorFilialCorrente() {
        // Property 932 applies to payables and 933 to receivables. When it is on, montarCondicoes
        // adds the current branch id as a condition.
        if ((tipoFinanceiro.equals(TipoFinanceiro.PAGAR) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 932))
            || (tipoFinanceiro.equals(TipoFinanceiro.RECEBER) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 933))) {
            return true;
        } else {
            return false;
        }
    }

	// Encargo parameter maps cached for the duration of one grid load. Each is fetched lazily by
	// its public getter and dropped by limparParametrosCalculoEncargos before reloads.
	private Map<Long, ParametroCalculoEncargo> parametros;
	private Map<Long, ParametroCalculoEncargo> parametrosTiposDocumentos;
	private Map<Long, ParametroCalculoEncargo> parametrosEncargosPorContaCorrente;
	

	// Loaded on first use after each reset and reused for every row of the same load.
	public Map<Long, ParametroCalculoEncargo> getParametros() {
		if (parametros == null) {
			parametros = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
		}
		return parametros;
	}
	
	public Map<Long, ParametroCalculoEncargo> getParametrosEncargosPorContaCorrente() {
		if (parametrosEncargosPorContaCorrente == null) {
			parametrosEncargosPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
		}
		return parametrosEncargosPorContaCorrente;
	}


	public Map<Long, ParametroCalculoEncargo> getParametrosTiposDocumentos() {
		if (parametrosTiposDocumentos == null) {
			parametrosTiposDocumentos = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
		}
		return parametrosTiposDocumentos;
		
	}

	// Resetting all three maps makes the next load read encargo settings from the rules again.
	private void limparParametrosCalculoEncargos() {
		parametros = null;
		parametrosTiposDocumentos = null;
		parametrosEncargosPorContaCorrente = null;
	}

	// Replaces every grid condition with the origin id and origin type, then reloads. It skips
	// montarCondicoes, so branch and extra-panel filters do not apply.
	public void filtrarPorOrigem(Long idOrigem, int origem) {
		getTablePanel().getGridControler().limparCondicoes();
		getTablePanel().getGridControler().addCondicao(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.IGUAL, idOrigem));
		getTablePanel().getGridControler().addCondicao(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, origem));
		atualizaTabela();
	}
}
