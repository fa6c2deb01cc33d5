/*
 * Turns an NF-e XML into an entry invoice through a step-by-step window. The constructor takes the
 * XML from the bytes it is given, or from the import record pending for the logged-in user, and
 * then either loads that XML into the form panel or starts the empty wizard. The navigation
 * buttons move the panel between steps. verificarTributacaoNota checks that every item and every
 * required detail is resolved, builds the invoice inside its own database transaction, loads the
 * tax criticisms and enables saving. grava then passes that invoice and the handled criticisms to
 * gerarNotaFiscal2, which opens a pre-filled entry-invoice window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorXMLParaNotaFiscal2;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorXMLParaNotaFiscalImpostos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ValidadorXMLEntradaImpostos;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.integracao.integracaofiscal.EnvioProdutosAoGravar;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponent;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * Formulário de utilização do importador.<br>
 */
@SuppressWarnings("serial")
public class ImportarXmlNfe2 extends JanelaTransacao<ImportarXmlNfeView2>
{

    private UnicoButton btnAnterior;

    UnicoButton btnProximo;

    private UnicoButton btnVisualizarDanfe;

    private UnicoButton btnImprimirProdutos;

    private UnicoButton btnCadastrarTodosProdutosServicos;

    /**
     * True only when the constructor got no bytes; the window then works on the current user's
     * pending import record, so fechar offers to discard it and verificarTributacaoNota passes the
     * flag to the status update.
     */
    private boolean controlarPorUsuario;

    /**
     * Fixed at construction and passed to panel processing, invoice generation, the tax validator
     * and gerarNotaFiscal2, so every stage works with the same import type.
     */
    private final TipoImportacaoXML tipo;

    /**
     * Construtor da classe.<br>
     * 
     * @param idJanelaPai Id da Janela Pai
     * @param pTipo Tipo de importação do XML.
     */
    public ImportarXmlNfe2(String idJanelaPai, TipoImportacaoXML pTipo) throws UnicoMensagemUsuarioException
    {
        // Passing null bytes makes the other constructor resume the user's pending import instead
        // of a given file, and sets controlarPorUsuario.
        this(idJanelaPai, null, pTipo);
    }

    /**
     * Construtor da classe.<br>
     * 
     * @param idJanelaPai Id da Janela Pai
     * @param arquivo Arquivo XML a ser importado.
     * @param pTipo Tipo de importação do XML.
     */
    public ImportarXmlNfe2(String idJanelaPai, byte[] arquivo, TipoImportacaoXML pTipo) throws UnicoMensagemUsuarioException
    {
        super(idJanelaPai, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tipo = pTipo;
        ImportacaoXmlNotaFiscal importXml = null;

        // With bytes given, the import record is looked up by file contents and
        // controlarPorUsuario stays false.
        if (arquivo != null)
        {
            importXml = ImportacaoXmlNotaFiscalRN.getInstance().buscarPorArquivo(arquivo);
        }

        else
        {
            // Without bytes, the session user's pending record is loaded; it is null when the user
            // has none, which leads to the empty-wizard branch further down.
            importXml = ImportacaoXmlNotaFiscalRN.getInstance().buscarPorIdUsuario(Contexto.getInstance().getSessao().getIdUsuario());

            controlarPorUsuario = true;

            if (importXml != null)
            {
                // Verifica se a nota já foi importada.
                String chaveNFE = importXml.getChaveNFE();
                // A record with no stored key has its key read from its saved XML, so the
                // duplicate check below still runs.
                if (Util.stringNullOrEmpty(chaveNFE))
                {
                    chaveNFE = ImportacaoXmlNotaFiscalRN.getInstance().buscarChavePorArquivo(importXml.getArquivoXml());
                }

                if (!Util.stringNullOrEmpty(chaveNFE))
                {
                    // The lookup is limited to the session's branch; a hit means this XML already
                    // produced an invoice there.
                    NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(chaveNFE, Contexto.getInstance().getSessao().getIdFilial());

                    if (notaFiscal != null)
                    {
                        // Atualiza o registro como já importado!
                        ImportacaoXmlNotaFiscalRN.getInstance().alterarStatusImportacaoPorUsuario(Contexto.getInstance().getSessao(), null,
                                StatusImportacaoXMLNotaFiscal.NOTA_IMPORTADA, true);

                        // Clearing the record keeps an already imported note from being reopened;
                        // since no bytes were given, the window starts as an empty wizard.
                        importXml = null;
                    }
                }
            }
        }

        // Turned off for this window; the database work this class does is bracketed by the
        // inicioTransacao/commit pair in verificarTributacaoNota.
        setUsarTransacaoAoGravar(false);
        // The panel gets the same type and per-user flag, so its processing matches this window's
        // mode.
        setFormPanel(new ImportarXmlNfeView2(pTipo, controlarPorUsuario));

        // Each action button is added at its position, and its shortcut (Ctrl+P, F7, F8) is bound
        // to the same action the click runs, so key and mouse behave alike.
        addButtonAcao(getBtnVisualizarDanfe(), 0);

        configuraTeclaAtalho(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, getBtnVisualizarDanfe().getActionPerformed());
        addButtonAcao(getBtnAnterior(), 1);
        configuraTeclaAtalho(KeyEvent.VK_F7, getBtnAnterior().getActionPerformed());
        addButtonAcao(getBtnProximo(), 2);
        configuraTeclaAtalho(KeyEvent.VK_F8, getBtnProximo().getActionPerformed());

        // The save button is taken out of this container and relabelled. Its enabled state is set
        // later by verificarTributacaoNota and by the empty-wizard branch below.
        remove(getBtnGravar());
        getBtnGravar().setToolTipText(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        getBtnGravar().setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        
        // Adiciona o botão para cadastrar todos os produtos e serviços.
        addButtonAcao(getBtnCadastrarTodosProdutosServicos(), 4);

        // The product report button is only placed when that micro-feature is active for the
        // licence.
        if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RELATORIO_PRODUTO_XML))
        {
        	addButtonAcao(getBtnImprimirProdutos(), 5);        	
        }
        
        // Precedence: a found import record's stored XML wins, then the given bytes, else the
        // empty wizard. When bytes were given and a record matched them, the record's stored XML
        // is what gets processed.
        if (importXml != null)
        {
            abrirJanelaComArquivo(importXml.getArquivoXml());
        }

        else if (arquivo != null)
        {
            abrirJanelaComArquivo(arquivo);
        }

        else
        {
            // Deferred to the event thread so the panel is fully set up before it advances.
            // Everything that needs a processed file is disabled, and tabs are locked, until a
            // file is processed in the wizard.
            SwingUtilities.invokeLater(() -> {
                getFormPanel().doProximoPasso();
                getBtnGravar().setEnabled(false);
                getBtnVisualizarDanfe().setEnabled(false);
                getBtnAnterior().setEnabled(false);
                getBtnProximo().setEnabled(false);
                getBtnCadastrarTodosProdutosServicos().setEnabled(false);
                getFormPanel().setTabEnabled(ImpressaoOSUtil.IIiiIiiiiIIii(""), false);
                getFormPanel().setTabEnabled(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), false);
                getFormPanel().setTabEnabled(ImpressaoOSUtil.IIiiIiiiiIIii(""), false);
            });
        }
    }

    /**
     * Processa o arquivo XML informado e prepara a janela para a importação.<br>
     * 
     * @param pArquivo Arquivo XML a ser processado.
     * @throws UnicoMensagemUsuarioException
     */
    private void abrirJanelaComArquivo(byte[] pArquivo) throws UnicoMensagemUsuarioException
    {
        // Configuration saving is switched off before processing, and the configuration form is
        // disabled afterwards, so a preloaded file is processed and reviewed with the settings
        // left as they are.
        getFormPanel().setSalvarConfiguracoes(false);

        // Execução do processamento XML.
        getFormPanel().processarArquivo(tipo, pArquivo, null, true);

        // Jumps straight to the tab at index 3, bypassing the earlier wizard steps that would
        // normally choose the file.
        getFormPanel().getTabbedPane().setSelectedIndex(3);

        // Trava a aba de configurações.
        getFormPanel().getFormConfiguracoes().setEnabled(false);

        getFormPanel().setTabEnabled(ImpressaoOSUtil.IIiiIiiiiIIii(""), false);

        // For a preloaded file the key field is no longer mandatory, so form validation does not
        // block on it.
        getFormPanel().getPanelImportarParaNota().getTxtChaveNfe().setObrigatorio(false);
    }

    /**
     * Opens an entry-invoice window pre-filled with notaFiscal and returns its document. When
     * notaFiscal is null, nothing is opened and null is returned, which grava uses to keep the
     * import window open.
     */
    public static DocumentComponent gerarNotaFiscal2(TipoImportacaoXML pTipo, byte[] pArquivo, NotaFiscal notaFiscal, List<ItemCriticaImportacaoImpostosXmlNfe> criticas, String idJanelaPai) throws UnicoMensagemUsuarioException
    {
        DocumentComponent documentComponent = null;

        if (notaFiscal != null)
        {
            // The generator instance is discarded, so only what its constructor does with the
            // invoice and the criticism list matters; it runs before the invoice is handed to the
            // window.
            new GeradorXMLParaNotaFiscalImpostos(pTipo, Contexto.getInstance().getFilial(), criticas, notaFiscal);
            NotaFiscalTransacao2 notaJanela = new NotaFiscalTransacao2(idJanelaPai, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TipoNotaFiscal.ENTRADA, false, false, null)
            {

                // After the inherited save succeeds, the parent list is refreshed so the new
                // invoice shows there; if the save throws, the refresh is skipped.
                @Override
                protected void grava(Sessao pSessao) throws UnicoMensagemUsuarioException
                {
                    super.grava(pSessao);
                    atualizarTrabalharComPai();
                }

            };
            // The order matters: mode and panel display come first, the binding is cleared, and
            // then criaNotaFiscal fills the window from the invoice and the origin of the import
            // type.
            notaJanela.setModo(0);
            notaJanela.getFormPanel().eventoMostraFormPanel(notaJanela);
            notaJanela.setIdBinding(null);
            notaJanela.criaNotaFiscal(notaFiscal, pTipo.getOrigem(), null, null);
            notaJanela.setIdPrograma(203);
            // Registering the window as a document provides the name that grava later activates.
            documentComponent = TrabalharComFrame.addDocument(notaJanela);
        }
        return documentComponent;
    }

    @Override
    protected void grava(Sessao pSessao) throws UnicoMensagemUsuarioException
    {
        // Runs before any invoice window is built, so a failed criticism check stops the save
        // without opening one.
        getFormPanel().getPanelImportarXmlTributacaoNfe().validaCriticas();

        // This invoice is the one the panel holds. It can be null when no invoice was produced,
        // and then gerarNotaFiscal2 returns null.
        NotaFiscal notaFiscal = getFormPanel().getNotaFiscal();

        List<ItemCriticaImportacaoImpostosXmlNfe> criticasTratadas = getFormPanel().getPanelImportarXmlTributacaoNfe().getCriticasTratadas();

        DocumentComponent doc = gerarNotaFiscal2(tipo, getFormPanel().getArquivo(), notaFiscal, criticasTratadas, getIdJanelaPai());
        if (doc != null)
        {
            // Activation is queued on the event thread, so the new invoice document is brought
            // forward after the current save handling finishes.
            SwingUtilities.invokeLater(() -> TrabalharComFrame.activeDocument(doc.getName()));
        }
        // The import window closes only when an invoice window actually opened; otherwise it stays
        // open for the user to retry.
        setFecharAoGravar(doc != null);
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException
    {
        // Only the per-user mode asks before closing. Choice 0 deletes the user's pending record,
        // but only when the panel has a processor. Choice 1 cancels the close. Any other choice,
        // for example 2, closes and keeps the record.
        if (controlarPorUsuario)
        {
            int retorno = MensagemSistema.showMensagemEscolha(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                    1, new String[] { ImpressaoOSUtil.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii("") });
            if (retorno == 0 && getFormPanel().getProcessadorXmlEntrada() != null)
            {
                // Confirmou a exclusão!
                ImportacaoXmlNotaFiscalRN.getInstance().excluirPorIdUsuario(Contexto.getInstance().getSessao());
            }

            else if (retorno == 1)
            {
                // Mantém a janela aberta.
                return;
            }
        }
        super.fechar();

    }

    /**
     * Created lazily once; the constructor, the F8 shortcut and the empty-wizard branch all use
     * this same instance.
     */
    public UnicoButton getBtnProximo()
    {
        if (btnProximo == null)
        {
            btnProximo = new UnicoButton(
                            ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            ImpressaoOSUtil.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.PROXIMO);

            btnProximo.addActionListener(pE -> getFormPanel().doProximoPasso());

            btnProximo.addMouseListener(new MouseAdapter()
            {

                @Override
                public void mouseEntered(MouseEvent pE)
                {
                    // Hovering moves keyboard focus to the button, so a field still being edited
                    // loses focus before the click lands.
                    btnProximo.requestFocus();
                    super.mouseEntered(pE);
                }

            });
        }

        return btnProximo;
    }

    public UnicoButton getBtnAnterior()
    {
        if (btnAnterior == null)
        {
            btnAnterior = new UnicoButton(
                            ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            ImpressaoOSUtil.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.ANTERIOR);

            // Starts disabled; the wizard steps decide when going back is allowed.
            btnAnterior.setEnabled(false);

            btnAnterior.addActionListener(pE -> getFormPanel().doPassoAnterior());
        }

        return btnAnterior;
    }

    public UnicoButton getBtnVisualizarDanfe()
    {
        if (btnVisualizarDanfe == null)
        {
            btnVisualizarDanfe = new UnicoButton(
                            ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            ImpressaoOSUtil.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.IMPRIMIR);

            btnVisualizarDanfe.setEnabled(false);

            btnVisualizarDanfe.addActionListener(pE -> {
                try
                {
                    // With no processed file there is nothing to render, so the click is ignored.
                    if (getFormPanel().getArquivo() == null)
                    {
                        return;
                    }

                    // The DANFE is named after the key field. When that field is empty, the
                    // current date and time, formatted, are used instead.
                    String nomeArquivo = getFormPanel().getEditChave().getValorString();
                    if (Util.stringNullOrEmpty(nomeArquivo))
                    {
                        nomeArquivo = Util.formataDataHora(DataHoraFactory.getDataHora(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                    }

                    // The DANFE is rendered from the raw XML bytes, not from a generated invoice,
                    // so it can be viewed before verificarTributacaoNota runs.
                    Danfe2.getInstance().geraDanfe(nomeArquivo, 0, null, new ByteArrayInputStream(getFormPanel().getArquivo()), false, null, null, null,
                                    null, false, UnicoSistema.getNomeSistema(), null, Contexto.getInstance().getFilial(), StatusNotaFiscal.NORMAL);
                }

                catch (UnicoMensagemUsuarioException e)
                {
                    // Errors are passed to the shared handler so they reach the user instead of
                    // escaping the listener.
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnVisualizarDanfe;
    }

    public UnicoButton getBtnCadastrarTodosProdutosServicos()
    {
        if (btnCadastrarTodosProdutosServicos == null)
        {
            btnCadastrarTodosProdutosServicos = new UnicoButton(
                            ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            ImpressaoOSUtil.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.GRAVAR);

            // Starts disabled until the panel has items to register.
            btnCadastrarTodosProdutosServicos.setEnabled(false);

            btnCadastrarTodosProdutosServicos.addActionListener(pE -> {
                try
                {
                    getFormPanel().cadastrarTodosProdutosServicos();
                }

                catch (UnicoMensagemUsuarioException e)
                {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnCadastrarTodosProdutosServicos;
    }

    /**
     * Valida o documento importado e gera a nota fiscal a partir do XML.<br>
     * 
     * @param pDocumento Documento importado do XML.
     * @param recalcular Indica se as críticas de impostos devem ser recalculadas.
     * @throws UnicoMensagemUsuarioException
     */
    public NotaFiscal verificarTributacaoNota(DocumentoNFeImportadoXML pDocumento, boolean recalcular) throws UnicoMensagemUsuarioException
    {
        // Starting at false makes a null or empty item list fail as well. For example, three items
        // where one is not OK make allMatch return false, and the exception stops the import.
        boolean todosCorretos = false;

        // Verifica se todos os itens estão corretos
        if (!Util.listNullOrEmpty(pDocumento.getListaItens()))
        {
            todosCorretos = pDocumento.getListaItens().stream().allMatch(item -> StatusItemImportacaoXML.OK.equals(item.getStatus()));
        }

        if (todosCorretos == false)
        {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }

        // When this branch property is set, a fiscal operation must be chosen. A null or zero
        // selection is rejected before any detail is touched.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747))
        {
            if (Util.longNullOuZero(getFormPanel().getComboOperacaoFiscal().getValorLong()))
            {
                throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                ImpressaoOSUtil.IIiiIiiiiIIii(""));
            }

            // Only the first operation detail receives the chosen id and is marked OK. With no
            // such detail, the selection is validated but not recorded on the document.
            Optional<DetalheImportacaoXML> detalhe = pDocumento.getListaDetalhes().stream().filter(detalheDocumento -> detalheDocumento instanceof DetalheImportacaoXMLOperacaoFiscal)
                            .findFirst();

            if (detalhe.isPresent())
            {
                DetalheImportacaoXMLOperacaoFiscal detalheDocumentoFinalizado = (DetalheImportacaoXMLOperacaoFiscal)detalhe.get();
                detalheDocumentoFinalizado.setIdAssociado(getFormPanel().getComboOperacaoFiscal().getValorLong());
                detalheDocumentoFinalizado.setStatus(StatusDetalheItemImportacaoXML.OK);
            }
        }

        // The transporter state is only enforced when the field is both enabled and mandatory;
        // otherwise the detail is left as processed.
        if (getFormPanel().getTxtEstadoTransportador().isEnabled() && getFormPanel().getTxtEstadoTransportador().isObrigatorio())
        {
            if (Util.longNullOuZero(getFormPanel().getTxtEstadoTransportador().getValorLong()))
            {
                throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                ImpressaoOSUtil.IIiiIiiiiIIii(""));
            }

            Optional<DetalheImportacaoXML> detalhe = pDocumento.getListaDetalhes().stream()
                            .filter(detalheDocumento -> detalheDocumento instanceof DetalheImportacaoXMLEstadoTransportador).findFirst();

            if (detalhe.isPresent())
            {
                DetalheImportacaoXMLEstadoTransportador detalheDocumentoFinalizado = (DetalheImportacaoXMLEstadoTransportador)detalhe.get();
                detalheDocumentoFinalizado.setIdAssociado(getFormPanel().getTxtEstadoTransportador().getValorLong());
                detalheDocumentoFinalizado.setStatus(StatusDetalheItemImportacaoXML.OK);
            }
        }

        // Invoice generation and the status change to CADASTROS_EFETUADOS run inside one explicit
        // transaction. Products are sent only after the commit, using the ids of products the
        // generator created or reactivated.
        ConnectionSql.inicioTransacao();
        GeradorXMLParaNotaFiscal2 gerador = new GeradorXMLParaNotaFiscal2(Contexto.getInstance().getSessao(), getFormPanel().getArquivo(), pDocumento, tipo);
        NotaFiscal notaFiscal = gerador.getNotaFiscal();
        ImportacaoXmlNotaFiscalRN.getInstance().alterarStatusImportacaoPorUsuario(Contexto.getInstance().getSessao(), pDocumento,
                        StatusImportacaoXMLNotaFiscal.CADASTROS_EFETUADOS, controlarPorUsuario);
        ConnectionSql.commit();
        EnvioProdutosAoGravar.enviar(gerador.getIdsProdutosNovosOuReativados());

        if (notaFiscal != null)
        {
            // Stored criticisms are reused only when recalcular is false and the list is not
            // empty. Example: recalcular false with two stored criticisms reuses them; recalcular
            // false with none, or recalcular true, runs the validator against the new invoice.
            List<ItemCriticaImportacaoImpostosXmlNfe> criticas = recalcular == false && Util.listNullOrEmpty(pDocumento.getListaCriticasImpostos())
                            == false ? pDocumento.getListaCriticasImpostos() : (new ValidadorXMLEntradaImpostos(tipo, notaFiscal, Contexto.getInstance().getFilial())).getCriticas();

            // An empty result leaves the panel's current criticisms untouched.
            if (!Util.listNullOrEmpty(criticas))
            {
                getFormPanel().getPanelImportarXmlTributacaoNfe().setCriticas(criticas);
            }
            // Saving becomes possible only once an invoice exists; a null invoice is returned with
            // the button left as it was.
            getBtnGravar().setEnabled(true);
        }

        return notaFiscal;
    }

    public UnicoButton getBtnImprimirProdutos()
    {
        if (btnImprimirProdutos == null)
        {
            btnImprimirProdutos = new UnicoButton(
            				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
            				ImpressaoOSUtil.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.IMPRIMIR);

            // Starts disabled until the panel has items to list.
            btnImprimirProdutos.setEnabled(false);

            btnImprimirProdutos.addActionListener(pE -> {
                try
                {
                	// The report is built from the item table's data plus the number, supplier
                	// name and issue date currently shown on the form.
                	TrabalharComFrame.addDocument(new ProdutosDaImportacaoXmlView(getFormPanel().getTableItens().getFonteDados(), getFormPanel().getEditNumero().getValorString(),
                                getFormPanel().getTxtRazaoSocialFornecedor().getValorString(), getFormPanel().getEditDataEmissao().getLocalDate()));
                }

                catch (UnicoMensagemUsuarioException e)
                {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnImprimirProdutos;
    }
}
