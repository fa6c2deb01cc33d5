/*
 * Shows a work-with window whose grid lists transport-document entries from NotaFiscalRN, either
 * all of them or only those tied to one entry note given at construction. The header holds a
 * date-type combo, a period field and filter and clear buttons. Filtering turns the chosen dates
 * into references and conditions on the grid controller and then refreshes the table. Action
 * buttons import a transport document from an XML file into a new transaction, open fiscal
 * observations for the selected row, and open the service-disagreement window, each added only
 * when its feature or module check passes. Components are created lazily by their getters, so the
 * toolbar and the listeners share one instance of each.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FiltroDataConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalObsLancamentoFiscalTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ConhecimentoTransporteWW extends JanelaTrabalharCom<NotaFiscalRN>{
		
	/**
	 * Period whose start and end dates drive the filter; the clear button resets it.
	 */
	private UnicoPeriodoComponente editPeriodoEmissao;
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoLimparFiltro;
	private UnicoButton botaoImportarXml;
	/**
	 * Null when built with the no-argument constructor. When set, it limits the grid to related
	 * records, gates incluir and is handed to every transaction this window creates.
	 */
	private ConhecimentoEntradaNota notaOrigemConhecimentos;
	private UnicoButton btnObservacoesFiscais;

	private UnicoEnumComboBox<FiltroDataConhecimentoTransporte> comboPeriodoFiltro;

	private UnicoButton botaoServicoDesacordo;

	/**
	 * Lists every transport-document entry for the session and enables customizable columns.
	 */
	public ConhecimentoTransporteWW() {
		super(null,
				UnicoFocusTracker.IIiiIiiiiIIii(""));
		getTablePanel().setGridControler(NotaFiscalRN.getInstance().getGridConhecimentoTransporteEntrada(Contexto.getInstance().getSessao()));
		
		// The grid controller and customizable columns are set before configuraJanela builds the
		// window.
		getTablePanel().setColunasCustomizavel(NotaFiscalRN.getInstance().getColunaGridCustomizavelConhecimentoTransporteWW());
		configuraJanela();
		// The column popup customizer can be null, and only an existing one receives the
		// customizable columns.
		if(getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null){
			getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(NotaFiscalRN.getInstance().getColunaGridCustomizavelConhecimentoTransporteWW());
		}
			
	}	

	/**
	 * nota must not be null, because its id is read right away to load only the records related to
	 * it; this path sets no customizable columns.
	 */
	public ConhecimentoTransporteWW(final String titulo,ConhecimentoEntradaNota nota) {
		super(null,
				titulo);
		this.notaOrigemConhecimentos = nota;
		getTablePanel().setGridControler(NotaFiscalRN.getInstance().getGridConhecimentoRelacionados(Contexto.getInstance().getSessao(), nota.getIdNotaFiscal()));
		configuraJanela();		
	}

	/**
	 * Shared by both constructors, so both list modes get the same header and the same
	 * conditionally added action buttons.
	 */
	private void configuraJanela() {		
		getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid() {
			@Override
			public String getDescricaoNodePrincipal() {
				return getTitulo();
			}
		});
		
		montaJanela();
		setColunaDescricao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		montarBarraFerramentas();
		// The import button and its F8 shortcut exist only while the XML-import feature is active.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_XML_CONHECIMENTO_ENTRADA)){
			addButtonAcao(getBotaoImportarXml());
			configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoImportarXml().getActionPerformed());
		}
		// Always added, but the getter hides it when the SPED fiscal module is off.
		addButtonAcao(getBtnObservacoesFiscais());
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.EVENTO_SERVICO_DESACORDO)) {
			addButtonAcao(getBotaoServicoDesacordo());
		}
	}

	@Override
	protected JanelaTransacao<ConhecimentoTransporteView> criaTransacaoFilha() {
		// The child transaction receives the origin note, which is null in the general list mode.
		return new ConhecimentoTransporteTransacao(getId(), UnicoFocusTracker.IIiiIiiiiIIii(""), this.notaOrigemConhecimentos);
	}
	
	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// Short-circuits: with no origin note the status is never checked and inclusion goes
		// straight to the parent class.
		if ( this.notaOrigemConhecimentos != null 
				&& !NotaFiscalRN.getInstance().isStatusValidoParaAdicionarConhecimento(this.notaOrigemConhecimentos.getIdNotaFiscal()) ) {
			
			// Warns with the origin note's number placed between two texts and does not open an
			// inclusion.
			MensagemSistema.showMensagemAtencao(
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""), 
					UnicoFocusTracker.IIiiIiiiiIIii("") +
						this.notaOrigemConhecimentos.getNumeroNotaFiscal() + 
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		} else {
			super.incluir();
		}
	}
	
	public UnicoPeriodoComponente getEditPeriodoEmissao() {
		if (editPeriodoEmissao == null) {
			editPeriodoEmissao = new UnicoPeriodoComponente();
		}
		return editPeriodoEmissao;
	}

	public UnicoButton getBotaoFiltrar() {
		if(this.botaoFiltrar == null){
			this.botaoFiltrar = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			this.botaoFiltrar.addActionListener(new AbstractAction() {
				
				public static final long serialVersionUID = 6887557175389789518L;
	
				@Override
				public void actionPerformed(ActionEvent e) {
					// New lists are built on each click, so earlier filters are replaced rather
					// than added to.
					List 	condicoes 	= new ArrayList<>();
					List 	referencias = new ArrayList<>();
					
					// For either date option, a start date adds one reference and a
					// greater-or-equal condition, and an end date adds one reference and a
					// less-or-equal condition. With both dates set that gives two of each; with
					// neither, both lists stay empty and the grid is unfiltered.
					if (FiltroDataConhecimentoTransporte.DATA_EMISSAO.equals(getComboPeriodoFiltro().getSelectedItem())) {
						if(getEditPeriodoEmissao().getDataInicial() != null){
							referencias.add(new Referencia(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii("")));
							condicoes.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),Operador.MAIOR_IGUAL_QUE, getEditPeriodoEmissao().getDataInicial()));
						}
						if(getEditPeriodoEmissao().getDataFinal() != null){
							referencias.add(new Referencia(LogCampoTab.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
							condicoes.add(new Condicao(LogCampoTab.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getEditPeriodoEmissao().getDataFinal()));
						}
					} else if (FiltroDataConhecimentoTransporte.DATA_ENTRADA.equals(getComboPeriodoFiltro().getSelectedItem())) {
						if(getEditPeriodoEmissao().getDataInicial() != null){
							referencias.add(new Referencia(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii("")));
							condicoes.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),Operador.MAIOR_IGUAL_QUE, getEditPeriodoEmissao().getDataInicial()));
						}
						if(getEditPeriodoEmissao().getDataFinal() != null){
							referencias.add(new Referencia(LogCampoTab.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
							condicoes.add(new Condicao(LogCampoTab.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getEditPeriodoEmissao().getDataFinal()));
						}
						
					}
					
					// References and conditions must be in place before atualizaTabela, so the
					// refresh reads the new filter.
					ConhecimentoTransporteWW.this.getTablePanel().getGridControler().setReferencias(referencias);
					ConhecimentoTransporteWW.this.getTablePanel().getGridControler().setCondicoes(condicoes);
					ConhecimentoTransporteWW.this.getTablePanel().atualizaTabela();
				}
	
			});
		}		
		return this.botaoFiltrar;
	}

	public UnicoButton getBotaoLimparFiltro() {
		if(this.botaoLimparFiltro == null){		
			this.botaoLimparFiltro = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			this.botaoLimparFiltro.setText(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
	
			this.botaoLimparFiltro.addActionListener(e -> {
				// Both dates are cleared and a filter click is simulated, which yields empty lists
				// and reloads the full listing; the combo keeps its choice.
				getEditPeriodoEmissao().setDataInicial(null);
				getEditPeriodoEmissao().setDataFinal(null);
				getBotaoFiltrar().doClick();
			});
		}
		
		return this.botaoLimparFiltro;
	}

	/**
	 * The order of the calls sets the left-to-right order in the header.
	 */
	private void montarBarraFerramentas() {
		
		addComponenteCabecalho(getComboPeriodoFiltro());
		addComponenteCabecalho(getEditPeriodoEmissao());
		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBotaoLimparFiltro());		
	}

	public UnicoButton getBotaoImportarXml() {
		if(this.botaoImportarXml == null){
			this.botaoImportarXml = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			this.botaoImportarXml.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = 4902585316631344423L;
				
				@Override
					public void actionPerformed(ActionEvent arg0) {
						// Import errors are handled here and shown to the user instead of leaving
						// the listener.
						try {
							importaConhecimento();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}								
					}
			});
		}
		return botaoImportarXml;
	}

	final void importaConhecimento() throws UnicoMensagemUsuarioException {
			final JFileChooser fc = new JFileChooser();
			// The Swing constants are FILES_AND_DIRECTORIES = 2 and FILES_ONLY = 0, so 2 & 0 = 0
			// selects files only.
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES&JFileChooser.FILES_ONLY);
			
			fc.setFileFilter(new FileNameExtensionFilter(UnicoFocusTracker.IIiiIiiiiIIii(""), 
					UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
			
			// Opens a modal dialog over the main window and waits until it closes.
			int returnVal = fc.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());
			
			// Cancel or a dialog error does nothing. A missing file is skipped silently too.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				if(file != null && file.exists()){
					// The file bytes pass through the XML normalizer before NotaFiscalRN parses
					// them into a map holding the imported note and its items.
					Map<String, Object> retorno = NotaFiscalRN.getInstance().importarXmlConhecimentoTransporte(Contexto.getInstance().getSessao(),  Util.file2ByteArrayNormalizerXML(file) );
					// The note must be present in the map, because its due date is read when the
					// child transaction is created.
					NotaFiscal notaFiscalConhecimento = (NotaFiscal)retorno.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
					
					List itensConhecimento = (List) retorno.get(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
					// The transaction is built with the origin note, so an import started from a
					// related list stays tied to it.
					ConhecimentoTransporteTransacao conhecimentoTransporteTransacao =  new ConhecimentoTransporteTransacao(getId(), UnicoFocusTracker.IIiiIiiiiIIii(""),this.notaOrigemConhecimentos);
					// Mode 0 is set and the form is shown before the binding id is cleared. Only
					// then does the child transaction get the imported note, its due date and its
					// items, and the whole transaction is opened as a document.
					conhecimentoTransporteTransacao.setModo(0);
					conhecimentoTransporteTransacao.getFormPanel().eventoMostraFormPanel(conhecimentoTransporteTransacao);
					conhecimentoTransporteTransacao.eventoExibirTransacao();
					conhecimentoTransporteTransacao.setIdBinding(null);
					((ConhecimentoTransporteTransacao)conhecimentoTransporteTransacao).criaTransacaoFilha(notaFiscalConhecimento,notaFiscalConhecimento.getVencimento(),itensConhecimento);
					TrabalharComFrame.addDocument(conhecimentoTransporteTransacao);
				}
			}		
	}

	public UnicoButton getBtnObservacoesFiscais() {
		if (btnObservacoesFiscais == null) {			
			btnObservacoesFiscais = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.SPED);
			btnObservacoesFiscais.setNomeAcao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			// Works only on a selected row and opens observations only for models that allow
			// C195/C197 entries. Otherwise it shows an informational message.
			btnObservacoesFiscais.addActionListener((ActionEvent e) -> {  
				if (isLinhaSelecionada()) {
					Long idNotaFiscal = getValorFromLinhaSelecionadaLong("");
					NotaFiscal notaFiscal;
					// If no note matches the row's id, nothing happens.
					if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal)) != null) {
						// The model is looked up from the note's series number.
						if (EnumUtils.getPorId(ModeloNotaFiscal.class, notaFiscal.getSerie()).isPermiteC195C197()) {
							try {
								TrabalharComFrame.addDocument(new NotaFiscalObsLancamentoFiscalTransacao(getId(), idNotaFiscal, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO));
							} catch (UnicoMensagemUsuarioException ex) {
								UnicoTratamentoExcecao.tratarErro(ex);
							}
						} else {
							MensagemSistema.showMensagemInformacao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
						}
					}
				} else {								
					MensagemSistema.showMensagemInformacao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
				}
			});
			// Visibility is decided once, when the button is first created, from the SPED fiscal
			// module state.
			btnObservacoesFiscais.setVisible(ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL));
		}
		return btnObservacoesFiscais;
	}

	public UnicoEnumComboBox<FiltroDataConhecimentoTransporte> getComboPeriodoFiltro() {
		if(this.comboPeriodoFiltro == null){
			this.comboPeriodoFiltro = new UnicoEnumComboBox<>(FiltroDataConhecimentoTransporte.class, UnicoFocusTracker.IIiiIiiiiIIii(""));
			// Defaults to filtering by issue date.
			this.comboPeriodoFiltro.setValorDefault(FiltroDataConhecimentoTransporte.DATA_EMISSAO);
		}
		return this.comboPeriodoFiltro;
	}
	
	public UnicoButton getBotaoServicoDesacordo() {
		if (botaoServicoDesacordo == null) {
			botaoServicoDesacordo = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoServicoDesacordo.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						// Each click opens a new disagreement window, and a failure to build it is
						// shown to the user.
						TrabalharComFrame.addDocument(new PrestacaoServicoDesacordoCteWW());
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return this.botaoServicoDesacordo;
	}
	
}
