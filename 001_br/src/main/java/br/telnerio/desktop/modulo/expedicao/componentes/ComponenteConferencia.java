/*
 * Builds a split button whose menu runs conferência actions on whatever documents a subclass
 * reports as selected: it opens a normal or blind conferência window, reverses a conferência,
 * prints three reports and, if enabled, generates a devolução nota fiscal. Each menu item is built
 * lazily by its getter, and the constructor adds the items in a fixed order. Every action first
 * asks the subclass for the current selection, then calls the conferência or nota fiscal business
 * rules, and reports user-facing exceptions through UnicoTratamentoExcecao so they do not escape
 * the Swing listener. The devolução flow runs prepararDevolucao, which validates the documents and
 * lets the user pick items, and then gerarDevolucao, which builds the nota and opens it for
 * editing.
 */
package br.telnerio.desktop.modulo.expedicao.componentes;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGeracaoAutomaticaNotaFiscal;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorNotaFiscalAutomaticaXML;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoDetalheRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaItensNotaFiscalDevolucao;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.vendas.ww.ConferenciaDocumentoTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public abstract class ComponenteConferencia extends UnicoSplitButton {

	/**
	 * Identifier of the owning window. It becomes the parent id of every transaction window opened
	 * here, and estornarConferencia uses it to find the window whose table must be refreshed.
	 */
	private final String idJanelaPai;
	
	/**
	 * Each menu item field stays null until its getter first runs, so listeners are attached
	 * exactly once however often the getter is called.
	 */
	private UnicoMenuItem botaoConferencia;
    private UnicoMenuItem botaoConferenciaCega;
    private UnicoMenuItem botaoImpressaoListaConferenciaFisica;
    private UnicoMenuItem botaoImpressaoListaDivergencias;
    private UnicoMenuItem botaoImpressaoListaConferenciaCega;
    private UnicoMenuItem botaoGerarDevolucao;
    private UnicoMenuItem botaoEstornarConferencia;
	
	public ComponenteConferencia(String idJanelaPai) {
		this(idJanelaPai, false);
	}
	
	/**
	 * The order of the add calls fixes the order of the menu entries. The devolução entry is added
	 * only when devolucaoHabilitada is true; otherwise its field stays null unless a caller
	 * invokes its getter directly.
	 */
	public ComponenteConferencia(String idJanelaPai, final boolean devolucaoHabilitada) {
        super(UnicoStatusBar.IIiiIiiiiIIii(""));
        setIcon(IconesFactory.getImageIcon(IconesFactory.WindowImages.FUNCOESAUXILIARES));
        add(getBotaoConferenciaCega());
        add(getBotaoConferencia());
        add(getBotaoEstornarConferencia());
        add(getBotaoImpressaoListaConferenciaCega());
        add(getBotaoImpressaoListaConferenciaFisica());
        add(getBotaoImpressaoListaDivergencias());
        if (devolucaoHabilitada) {
            add(getBotaoGerarDevolucao());
        }
        this.idJanelaPai = idJanelaPai;
    }
	
	/**
	 * Supplies the documents the actions work on. The result may be null or empty: conferencia,
	 * estornarConferencia and prepararDevolucao then do nothing, but the print methods pass it to
	 * the report generator as it is.
	 */
	public abstract DocumentoConferidoInterface[] getDocumentoConferenciaSelecionado();
	
	/**
	 * Passed unchanged to ConferenciaDocumentoTransacao when a conferência window is opened.
	 */
	public abstract int getIdProgramaJanela();
	
	public UnicoMenuItem getBotaoConferencia() {
        if (botaoConferencia == null) {
            botaoConferencia = new UnicoMenuItem(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoConferencia.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoConferencia.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.GRAVAR));
            botaoConferencia.addActionListener(event -> conferencia(false));
        }
        return botaoConferencia;
    }
	
	public UnicoMenuItem getBotaoConferenciaCega() {
        if (botaoConferenciaCega == null) {
            botaoConferenciaCega = new UnicoMenuItem(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoConferenciaCega.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoConferenciaCega.setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.TECNICO));
            botaoConferenciaCega.addActionListener(event -> conferencia(true));
        }
        return botaoConferenciaCega;
    }
	
	public UnicoMenuItem getBotaoEstornarConferencia() {
        if (botaoEstornarConferencia == null) {
            botaoEstornarConferencia = new UnicoMenuItem(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoEstornarConferencia.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoEstornarConferencia.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CANCELAR));
            botaoEstornarConferencia.addActionListener(event -> estornarConferencia());
        }
        return botaoEstornarConferencia;
    }
	
	/**
	 * The cega flag selects the blind mode and also switches off saving in the opened window. Both
	 * flows open the same transaction class and differ only in this flag.
	 */
	private void conferencia(final boolean cega) {
        DocumentoConferidoInterface[] documentos = getDocumentoConferenciaSelecionado();
        if (!Util.arrayNullOrEmpty(documentos)) {
            DocumentoConferidoInterface[] documentosConferencia = null;
            try {
                // The window works on the related documents returned here, not on the raw
                // selection, and validation receives both arrays so it can compare them.
                documentosConferencia = ConferenciaDocumentoDetalheRN.getInstance().buscarDocumentosRelacionadosConferencia(documentos);
                ConferenciaDocumentoDetalheRN.getInstance().validarDocumentoConferencia(documentos, documentosConferencia);
            } catch (UnicoPerguntaUsuarioException ex) {
                // A question exception lets the user override the validation. Answering YES falls
                // through and opens the window with whatever documentosConferencia holds, while
                // any other answer aborts.
                if (MensagemSistema.showMensagemPerguntaYESNO(ex.getCodigoErro(), ex.getMensagemSemCodigoDeErro(),
                        0) != JOptionPane.YES_OPTION) {
                	return;
                }
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
                return;
            }
            try {
                // The title and the movement type are both taken from the first related document,
                // so a mixed selection is labelled by whichever document comes first.
                TrabalharComFrame.addDocument(new ConferenciaDocumentoTransacao(idJanelaPai, 
                		getTituloJanela(documentosConferencia), getTipoMovimento(documentosConferencia[0]), 
                		documentosConferencia, cega, getIdProgramaJanela()) {
                    @Override
                    protected boolean transacaoPossuiGravacao() {
                        // Saving is turned off in blind mode, so a blind conferência window never
                        // records anything.
                        return !cega;
                    }
                });
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
	
	/**
	 * Null and empty selections return without asking the user anything. The confirmation question
	 * must be answered YES before the business rule reverses anything.
	 */
	private void estornarConferencia() {
        DocumentoConferidoInterface[] documentos = getDocumentoConferenciaSelecionado();
        if (documentos == null) {
            return;
        }
        try {
            if (Util.arrayNullOrEmpty(documentos)) {
                return;
            }
            String mensagemPergunta = UnicoFocusTracker.IIiiIiiiiIIii("");
            // The question gets an extra sentence only when the GESTAO_CUSTO_PRECO feature is
            // active and at least one selected document is an entry NotaFiscal whose movement was
            // recorded by the conferência. For example, a selection of one output nota and one
            // such entry nota gets the extra text.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                    && Arrays.stream(documentos).anyMatch(documento -> documento instanceof NotaFiscal && ((NotaFiscal) documento).isNotaEntrada()
                            && ((NotaFiscal) documento).isMovimentacaoGravadaConferencia())) {
                mensagemPergunta += Util.lineSeparator + UnicoStatusBar.IIiiIiiiiIIii("");
            }
            if (MensagemSistema.showMensagemPerguntaYESNO(UnicoFocusTracker.IIiiIiiiiIIii(""), mensagemPergunta) != JOptionPane.YES_OPTION) {
                return;
            }
            ConferenciaDocumentoRN.getInstance().estornarConferenciaDocumento(Contexto.getInstance().getSessao(), documentos);
            // After the reversal, only a JanelaTrabalharCom parent has its table reloaded; other
            // parent window types are left unchanged.
            Janela janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(idJanelaPai);
            if (janela instanceof JanelaTrabalharCom) {
                ((JanelaTrabalharCom) janela).atualizaTabela();
            }
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
	
	public UnicoMenuItem getBotaoImpressaoListaDivergencias() {
        if (botaoImpressaoListaDivergencias == null) {
            botaoImpressaoListaDivergencias = new UnicoMenuItem(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoImpressaoListaDivergencias.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoImpressaoListaDivergencias.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
            botaoImpressaoListaDivergencias.addActionListener(event -> {
                try {
                    imprimirListaDivergencias();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoImpressaoListaDivergencias;
    }
	
	/**
	 * Cancelling the output dialog does nothing. On OK, the report uses the output, delimiter,
	 * orientation and extension chosen in the panel together with the selection read at that
	 * moment. The panel preferences are saved only after the report call returns, so a failed
	 * generation leaves them unchanged.
	 */
	private void imprimirListaDivergencias() throws UnicoMensagemUsuarioException {
        SaidaImpressaoPanel panelSaida = new SaidaImpressaoPanel(1);
        if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panelSaida, 
        		UnicoStatusBar.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) 
        		== JOptionPane.OK_OPTION) {
            JanelaRelatorio2.visualizar(ConferenciaDocumentoRN.getInstance().gerarRelatorioDivergencia(
            		panelSaida.getSaida(), panelSaida.getDelimitador(), panelSaida.isImprimirPaisagem(), 
            		panelSaida.getExtensao(), getDocumentoConferenciaSelecionado())
                    .getRemessa());
            panelSaida.gravarPreferencias();
        }
    }
	
	public UnicoMenuItem getBotaoImpressaoListaConferenciaCega() {
        if (botaoImpressaoListaConferenciaCega == null) {
            botaoImpressaoListaConferenciaCega = new UnicoMenuItem(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoImpressaoListaConferenciaCega.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoImpressaoListaConferenciaCega.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
            botaoImpressaoListaConferenciaCega.addActionListener(event -> {
                try {
                    imprimirListaConferenciaCega();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoImpressaoListaConferenciaCega;
    }	
	
	/**
	 * Follows the same dialog, generate and save-preferences sequence as
	 * imprimirListaDivergencias, but calls the blind conferência report.
	 */
	private void imprimirListaConferenciaCega() throws UnicoMensagemUsuarioException {
        SaidaImpressaoPanel panelSaida = new SaidaImpressaoPanel(1);
        if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panelSaida,
                UnicoFocusTracker.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            JanelaRelatorio2.visualizar(ConferenciaDocumentoRN.getInstance().gerarRelatorioConferenciaCega(
            		panelSaida.getSaida(), panelSaida.getDelimitador(), panelSaida.isImprimirPaisagem(), 
            		panelSaida.getExtensao(), getDocumentoConferenciaSelecionado())
                    .getRemessa());
            panelSaida.gravarPreferencias();
        }
    }
	
	public UnicoMenuItem getBotaoImpressaoListaConferenciaFisica() {
        if (botaoImpressaoListaConferenciaFisica == null) {
            botaoImpressaoListaConferenciaFisica = new UnicoMenuItem(UnicoStatusBar.IIiiIiiiiIIii(""));
            botaoImpressaoListaConferenciaFisica.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoImpressaoListaConferenciaFisica.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
            botaoImpressaoListaConferenciaFisica.addActionListener(event -> {
                try {
                    imprimirListaConferenciaFisica();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoImpressaoListaConferenciaFisica;
    }
	
	/**
	 * Follows the same sequence again for the physical conferência list report; the three print
	 * methods differ only in the dialog title and the report method.
	 */
	private void imprimirListaConferenciaFisica() throws UnicoMensagemUsuarioException {
        SaidaImpressaoPanel panelSaida = new SaidaImpressaoPanel(1);
        if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panelSaida, 
        		UnicoStatusBar.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) 
        		== JOptionPane.OK_OPTION) {
            JanelaRelatorio2.visualizar(ConferenciaDocumentoRN.getInstance().gerarRelatorioListaConferenciaFisica(
            		panelSaida.getSaida(), panelSaida.getDelimitador(), panelSaida.isImprimirPaisagem(), 
            		panelSaida.getExtensao(), getDocumentoConferenciaSelecionado())
                    .getRemessa());
            panelSaida.gravarPreferencias();
        }
    }
	
	public UnicoMenuItem getBotaoGerarDevolucao() {
        if (botaoGerarDevolucao == null) {
            botaoGerarDevolucao = new UnicoMenuItem(UnicoFocusTracker.IIiiIiiiiIIii(""));
            botaoGerarDevolucao.setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.DEVOLUCAO));
            botaoGerarDevolucao.addActionListener(event -> {
                try {
                    prepararDevolucao();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoGerarDevolucao;
    }
	
	@SuppressWarnings("boxing")
	private void prepararDevolucao() throws UnicoMensagemUsuarioException {
        DocumentoConferidoInterface[] documentos = getDocumentoConferenciaSelecionado();
        if (!Util.arrayNullOrEmpty(documentos)) {
            DocumentoConferidoInterface[] documentosConferencia = null;
            try {
                documentosConferencia = ConferenciaDocumentoDetalheRN.getInstance().buscarDocumentosRelacionadosConferencia(documentos);
                ConferenciaDocumentoDetalheRN.getInstance().validarDocumentosDevolucaoConferencia(documentos, documentosConferencia);
            } catch (UnicoPerguntaUsuarioException ex) {
                if (MensagemSistema.showMensagemPerguntaYESNO(ex.getCodigoErro(), ex.getMensagemSemCodigoDeErro(),
                        0) != JOptionPane.YES_OPTION) {
                	return;
                }
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
                return;
            }
            Long idModelo = null;
            // Every related document that has stored values must be an NF-e. The first such
            // document fixes a reference value, and each later one must match it. For example,
            // with documents A, B and C, A sets the reference, B passes if it is equal, and C
            // throws if it differs. Documents with an empty map are skipped and never set the
            // reference.
            for (DocumentoConferidoInterface documentoConferencia : documentosConferencia) {
                Map<String, Object> mapValores = NotaFiscalRN.getInstance().buscarValoresPorID(documentoConferencia.getId(), 
                		new String[] { UnicoStatusBar.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii("") });
                if (Util.mapNullOrEmpty(mapValores)) {
                    continue;
                }
                if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(mapValores.get(UnicoStatusBar.IIiiIiiiiIIii("")))) {
                    throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
                }
                if (idModelo == null) {
                    idModelo = (Long) mapValores.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
                    continue;
                }
                if (!idModelo.equals(mapValores.get(UnicoStatusBar.IIiiIiiiiIIii("")))) {
                    throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
                }
            }
            // The ids keep the order of the related documents, and the same list is passed on to
            // the note generator.
            List<Long> idsConferencia = Arrays.stream(documentosConferencia).map(DocumentoConferidoInterface::getId)
                    .collect(Collectors.toList());
            JanelaEscolhaItensNotaFiscalDevolucao janelaSelecao = new JanelaEscolhaItensNotaFiscalDevolucao(idsConferencia, true);
            janelaSelecao.setVisible(true);
            if (janelaSelecao.isOk()) {
            	// Generation runs only if the selection window was confirmed; the freight,
            	// insurance and other-expense flags come from that window.
            	gerarDevolucao(janelaSelecao.getMapItensSelecionados(), idsConferencia, janelaSelecao.isDevolverFrete(),
                        janelaSelecao.isDevolverSeguro(), janelaSelecao.isDevolverOutrasDespesas());
            }
        }
    }
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void gerarDevolucao(List<HashMap<String, Object>> itensSelecionados, List<Long> idDocuemntos,
            boolean devolverFrete, boolean devolverSeguro, boolean devolverOutrasDespesas) throws UnicoMensagemUsuarioException {

        // Keeps the items where the first BigDecimal entry is strictly greater than the second;
        // for example, 10 against 8 is kept, while 8 against 8 is not. The resulting message is
        // only informational, and generation continues afterwards.
        List<HashMap<String, Object>> listaItensComValorMaiorConferido = itensSelecionados.stream()
            .filter(m -> ((BigDecimal) m.get(UnicoStatusBar.IIiiIiiiiIIii(""))).compareTo((BigDecimal) m.get("")) > 0)
            .collect(Collectors.toList());

        if (!Util.listNullOrEmpty(listaItensComValorMaiorConferido)) {
            MensagemSistema.showMensagemInformacaoComDescricao(UnicoFocusTracker.IIiiIiiiiIIii(""),
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    listaItensComValorMaiorConferido.stream()
                            .map(m -> m.get(UnicoStatusBar.IIiiIiiiiIIii("")) 
                                    + UnicoFocusTracker.IIiiIiiiiIIii("") 
                                    + m.get(UnicoStatusBar.IIiiIiiiiIIii("")) 
                                    + UnicoFocusTracker.IIiiIiiiiIIii(""))
                            .collect(Collectors.joining()));
        }

        NotaFiscal notaFiscal = null;
        // Propriedade 372: pede ao usuário a operação fiscal da nota de devolução
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
            JanelaEscolhaOperacaoFiscal janelaEscolhaOperacao = new JanelaEscolhaOperacaoFiscal();
            janelaEscolhaOperacao.setVisible(true);
            // Cancelling the operation window ends the flow before any nota is generated; on OK
            // the chosen operation id becomes the generator's fifth argument, which the other
            // branch leaves null.
            if (janelaEscolhaOperacao.isOk()) {
                notaFiscal = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA, Contexto.getInstance().getSessao(),
                        idDocuemntos, itensSelecionados, janelaEscolhaOperacao.getComboOperacaoFiscal().getValorLong(), null, null, 
                        devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
            } else {
                return;
            }
        } else {
            notaFiscal = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA, 
            		Contexto.getInstance().getSessao(), idDocuemntos, itensSelecionados, null, null, null,
                    devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
        }
        // The generator may return null, in which case nothing is opened.
        if (notaFiscal != null) {
            NotaFiscalTransacao2 janelaNota = new NotaFiscalTransacao2(idJanelaPai, 
            		UnicoFocusTracker.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, false, false, null);
            // These calls prepare the transaction window as a new record with no binding before
            // the generated nota is loaded into it with criaNotaFiscal.
            janelaNota.setModo(0);
            janelaNota.eventoExibirTransacao();
            janelaNota.getFormPanel().eventoMostraFormPanel(janelaNota);
            janelaNota.setIdBinding(null);
            // The key 2 used to read the origin list from getMapOrigens matches the 2 passed to
            // criaNotaFiscal and to validaImportacao.
            janelaNota.criaNotaFiscal(notaFiscal, 2, 
            		(List) notaFiscal.getMapOrigens().get(2), 
            		null);
            // When the generated nota has no items, the prepared window is never added to the
            // frame, so the user sees nothing.
            if (!Util.listNullOrEmpty(notaFiscal.getNotaFiscalItens())) {
            	NotaFiscalTransacao2.validaImportacao(janelaNota, 2);
                TrabalharComFrame.addDocument(janelaNota);
            }
        }
    }
	
	/**
	 * The title depends only on the type of the first document, and it is empty for any type not
	 * listed here. A single NotaFiscal gets its identifier appended, while several notas share one
	 * fixed title. The caller must pass a non-empty array, because documentos[0] is read without a
	 * check.
	 */
	private String getTituloJanela(DocumentoConferidoInterface... documentos) {
        String titulo = "";
        if (documentos[0] instanceof Pedido) {
            titulo = UnicoStatusBar.IIiiIiiiiIIii("") + documentos[0].getIdentificadorDocumento();
        } else if (documentos[0] instanceof NotaFiscal) {
            if (documentos.length > 1) {
                titulo = UnicoFocusTracker.IIiiIiiiiIIii("");
            } else {
                titulo = UnicoStatusBar.IIiiIiiiiIIii("") + documentos[0].getIdentificadorDocumento();
            }
        } else if (documentos[0] instanceof Carga) {
            titulo = UnicoFocusTracker.IIiiIiiiiIIii("") + documentos[0].getIdentificadorDocumento();
        } else if (documentos[0] instanceof Dav) {
            // For a Dav, the title includes the document type's description, and one of two
            // strings is inserted depending on whether that description ends with a given suffix.
            String sigla = ((Dav) documentos[0]).getTipodocumento().getDescricao();
            titulo = UnicoStatusBar.IIiiIiiiiIIii("") + (sigla.endsWith(UnicoFocusTracker.IIiiIiiiiIIii(""))
                    ? UnicoStatusBar.IIiiIiiiiIIii("") : UnicoFocusTracker.IIiiIiiiiIIii("")) + UnicoStatusBar.IIiiIiiiiIIii("")
                    + sigla + UnicoFocusTracker.IIiiIiiiiIIii("") + documentos[0].getIdentificadorDocumento();
        }
        return titulo;
    }
	
	/**
	 * Pedido and Dav always map to SAIDA, and a NotaFiscal maps by its isNotaSaida flag. Any other
	 * type, including Carga, yields null, which is then passed on to the conferência window.
	 */
	private TipoMovimento getTipoMovimento(DocumentoConferidoInterface documento) {
        TipoMovimento tipoMovimento = null;
        if (documento instanceof Pedido || documento instanceof Dav) {
            tipoMovimento = TipoMovimento.SAIDA;
        } else if (documento instanceof NotaFiscal) {
            tipoMovimento = ((NotaFiscal) documento).isNotaSaida() ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;
        }
        return tipoMovimento;
    }
}
