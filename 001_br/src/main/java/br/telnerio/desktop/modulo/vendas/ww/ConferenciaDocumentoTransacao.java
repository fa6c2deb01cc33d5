/*
 * Runs the check of one or more sales, load, pre-sale or invoice documents against their items,
 * and records the result. The constructor picks the action buttons from the documents' type and
 * status, then builds the view and binds any conference already saved for these documents.
 * setIdBinding loads that conference's items and related purchase orders into the view, and
 * atualizarVolumes fills the volume and weight fields from the first document. Saving links the
 * documents and records the check through ConferenciaDocumentoRN. The documentos array is shared
 * by every method, and most type-specific choices look only at its first element.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoDetalheRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoPedidoCompraRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.compras.ww.JanelaEscolhaPedidoCompra;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.PedidoTransacao;
import br.telnerio.desktop.modulo.expedicao.ww.CargaTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.pvdav.ww.DavTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.Login;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public class ConferenciaDocumentoTransacao extends JanelaTransacao<ConferenciaDocumentoView> {

    /**
     * When true, the constructor adds no action buttons and leaves the save button's text alone,
     * and imprimir always produces the blind-check report.
     */
    private final boolean conferenciaCega;
    /**
     * Every type check reads index 0, so the array must hold at least one document;
     * atualizarVolumes(true) may replace it with a one-element array holding a freshly loaded
     * order.
     */
    private DocumentoConferidoInterface[] documentos;
    private UnicoButton botaoAlterarDocumento;
    private UnicoButton botaoLiberarNfSemConferir;
    private UnicoButton botaoEscolherPedidosCompra;

    public ConferenciaDocumentoTransacao(String id, String titulo, TipoMovimento tipoMovimento,
            DocumentoConferidoInterface[] documentos, boolean conferenciaCega, int idPrograma) {

        super(id, titulo);
        this.documentos = documentos;
        this.conferenciaCega = conferenciaCega;
        setIdPrograma(idPrograma);
        this.getBtnFechar().setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        // Only a non-blind check gets extra buttons and a relabelled save button.
        if (conferenciaCega == false) {
            // True when at least one document is a NotaFiscal that is still PENDENTE, is an
            // inbound note, and has no stock movement saved by a conference. With two notes, where
            // only the second is a pending inbound note without movement, the result is still
            // true.
            boolean anyMatch = Arrays.stream(documentos).filter(documento -> documento instanceof NotaFiscal)
                    .anyMatch(documento -> {
                        if (StatusConferencia.PENDENTE.equals(documento.getStatusConferencia())
                                && ((NotaFiscal) documento).isNotaEntrada()
                                && !((NotaFiscal) documento).isMovimentacaoGravadaConferencia()) {
                            return true;
                        }
                        return false;
                    });

            // The release button takes precedence: the edit-document button is added only when no
            // such note exists and the first document is a Pedido, Carga or Dav.
            if (anyMatch) {
                this.addButtonAcao(getBotaoLiberarNfSemConferir(), 1);
            } else if (documentos[0] instanceof Pedido
                    || documentos[0] instanceof Carga
                    || documentos[0] instanceof Dav) {
                this.addButtonAcao(getBotaoAlterarDocumento(), 1);
            }

            // Independent of the two buttons above, so a third-party inbound note can show both
            // the release button and the purchase-order button.
            if (this.isConferenciaNotaEntradaTerceiros()) {
                this.addButtonAcao(getBotaoEscolherPedidosCompra());
            }

            this.getBtnGravar().setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        this.setRegraNegocio(ConferenciaDocumentoRN.getInstance());
        
        this.setVerificaTimeMillis(false);
        // The view has to exist before setIdBinding below, because that method writes to
        // getFormPanel().
        this.setFormPanel(new ConferenciaDocumentoView(documentos, conferenciaCega, tipoMovimento));
        this.setTransacaoImprimivel(true);
        try {
            // A null id from the lookup means no conference exists yet and sends setIdBinding into
            // its else branch; a lookup error is reported, but the window is still built.
            this.setIdBinding(ConferenciaDocumentoDetalheRN.getInstance().buscarIdConferenciaPorDocumentos(documentos));
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * With an id, switches to mode 1 before the base binding, then loads the conference items into
     * the table; an empty item list leaves the table as it was. Without an id, a third-party
     * inbound note has its linked purchase orders copied into the view, and if there are any, the
     * conference is saved at once. Either way the conference panel and the volume fields are
     * refreshed last, without reloading the document.
     */
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        
        if (id != null) {
            this.setModo(1);
            super.setIdBinding(id);
            // The last argument follows whether the VARIACAO feature is licensed, so item
            // variations are loaded only when it is active.
            List itens =
                    ConferenciaDocumentoItemRN.getInstance().buscarItensPorIdConferencia(
                            (Long) id,
                            true,
                            true,
                            FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO));
            if (!Util.listNullOrEmpty(itens)) {
                this.getFormPanel().getTable().setFonteDados(itens);
                this.getFormPanel().getTable().fireTableDataChanged();
            }
            if (this.isConferenciaNotaEntradaTerceiros()) {
                this.getFormPanel().setPedidosCompraRelacionados(
                        ConferenciaDocumentoPedidoCompraRN.getInstance().buscarIdsPedidosCompraRelacionados((Long) id));
            }
        } else if (this.isConferenciaNotaEntradaTerceiros()) {
            this.getFormPanel().setPedidosCompraRelacionados(
                    NotaFiscalRN.getInstance().buscaIdsPedidosCompraRelacionadoComNotaFiscal(documentos));
            if (!Util.listNullOrEmpty(this.getFormPanel().getPedidosCompraRelacionados())) {
                ConferenciaDocumento obj = (ConferenciaDocumento) getObjeto();
                // The operation code is 0 when the object has no id yet (null or zero) and 1
                // otherwise; escolherPedidosCompra uses the same rule.
                ConferenciaDocumentoRN.getInstance().gravar(Util.longNullOuZero(obj.getId()) ? 0 : 1, obj,
                        Contexto.getInstance().getSessao());
            }
        }
        this.getFormPanel().atualizarConferencia(this.documentos);
        this.atualizarVolumes(false);

    }

    /**
     * Decides from the first document alone: it must be a NotaFiscal that is both inbound and
     * issued by a third party.
     */
    private boolean isConferenciaNotaEntradaTerceiros() {
        if (this.documentos[0] instanceof NotaFiscal && ((NotaFiscal) this.documentos[0]).isNotaEntrada()
                && ((NotaFiscal) this.documentos[0]).isEmissaoTerceiros()) {
            return true;
        }
        return false;
    }

    /**
     * For a Pedido, copies the carrier quantity and gross and net weights into the volume fields,
     * reloading the order by id first when asked. For a NotaFiscal, copies the note's own quantity
     * and weights and disables the fields. For Carga or Dav, neither branch runs and the fields
     * keep their values.
     */
    final void atualizarVolumes(boolean recarregarDocumento) {
        if (this.documentos[0] instanceof Pedido) {
            if (recarregarDocumento) {
                // After this the array holds only the reloaded order, so later calls see its saved
                // carrier values.
                this.documentos = new DocumentoConferidoInterface[] {
                        PedidoRN.getInstance().buscarPorId(this.documentos[0].getId()) };
            }
            Pedido pedido = (Pedido) this.documentos[0];
            this.getFormPanel().getEditQtdeVolumes().setValor(pedido.getQuantidadeTransportadora());
            this.getFormPanel().getEditPesoBrutoVolumes().setValor(pedido.getPesoBrutoTransportadora());
            this.getFormPanel().getEditPesoLiquidoVolumes().setValor(pedido.getPesoLiquidoTransportadora());
        } else if (this.documentos[0] instanceof NotaFiscal) {
            NotaFiscal nota = (NotaFiscal) this.documentos[0];
            this.getFormPanel().getEditQtdeVolumes().setValor(nota.getQuantidade());
            this.getFormPanel().getEditPesoBrutoVolumes().setValor(nota.getPesoBruto());
            this.getFormPanel().getEditPesoLiquidoVolumes().setValor(nota.getPesoLiquido());

            // The fields are disabled for notes, so gravarObjeto always passes the note's own
            // values for them.
            this.getFormPanel().getEditQtdeVolumes().setEnabled(false);
            this.getFormPanel().getEditPesoBrutoVolumes().setEnabled(false);
            this.getFormPanel().getEditPesoLiquidoVolumes().setEnabled(false);
        }
    }

    @Override
    protected void gravarObjeto(int operacao, AbstractPojo obj, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(obj.getId())) {
            ConferenciaDocumentoDetalheRN.getInstance().vincularDocumentosConferencia(
                    Contexto.getInstance().getSessao(),
                    obj.getId(), this.documentos);
        }
        ConferenciaDocumentoRN.getInstance().conferirDocumento(
                Contexto.getInstance().getSessao(),
                this.documentos,
                this.getFormPanel().getEditQtdeVolumes().getValor(),
                this.getFormPanel().getEditPesoBrutoVolumes().getValor(),
                this.getFormPanel().getEditPesoLiquidoVolumes().getValor(),
                ((ConferenciaDocumento) obj).isDivergencia());
    }

    /**
     * Created on first call and cached, so F4 is bound and the listener added only once, however
     * often the getter is called.
     */
    public UnicoButton getBotaoLiberarNfSemConferir() {

        if (this.botaoLiberarNfSemConferir == null) {
            this.botaoLiberarNfSemConferir =
                    new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.CALCULA_PRECO_VENDA);

            this.botaoLiberarNfSemConferir.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0,
                    this.botaoLiberarNfSemConferir.getActionPerformed());

            // When the release is not authorised, the user message thrown below is caught by the
            // same try and shown, so the window stays open.
            this.botaoLiberarNfSemConferir.addActionListener((ActionEvent e) -> {

                try {
                    Usuario supervisor;

                    // Without admin or supervisor rights, a supervisor has to authorize the release
                    if (Contexto.getInstance().getUsuario().isAdministrador() ||
                            Contexto.getInstance().getUsuario().getSupervisor() == 1 ||
                            ((supervisor = this.chamaJanelaSupervisor()) != null
                            && (supervisor.isAdministrador()
                            || supervisor.getSupervisor() == 1))) {
                        // The release runs inside an explicit transaction; if
                        // liberarSemConferirNotaFiscal throws, the commit and sairDepoisGravar are
                        // skipped and the error is reported.
                        ConnectionSql.inicioTransacao();
                        ConferenciaDocumentoRN.getInstance().liberarSemConferirNotaFiscal(
                                Contexto.getInstance().getSessao(), this.documentos);
                        ConnectionSql.commit();
                        this.sairDepoisGravar();
                    } else {
                        throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                                ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoLiberarNfSemConferir;

    }

    /**
     * Opens the login dialog in password-only mode and looks up the user whose id the dialog
     * reports; the caller treats a null result as no authorisation.
     */
    private Usuario chamaJanelaSupervisor() {
        Login loginDialog = new Login();
        loginDialog.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        loginDialog.setApenasVerificarSenha(true);
        loginDialog.setVisible(true);
        return UsuarioRN.getInstance().buscarPorId(loginDialog.getIdUsuario());
    }

    /**
     * Created once and cached. The listener picks the edit window from the first document's type,
     * and F3 runs the same action.
     */
    public UnicoButton getBotaoAlterarDocumento() {
        
        if (this.botaoAlterarDocumento == null) {
            this.botaoAlterarDocumento =
                    new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);

            this.botaoAlterarDocumento.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

            this.botaoAlterarDocumento.addActionListener((ActionEvent e) -> {

                JanelaTransacao<?> transacao = null;
                if (this.documentos[0] instanceof Pedido) {
                    transacao = this.alterarPedido();
                } else if (this.documentos[0] instanceof Carga) {
                    transacao = this.alterarCarga();
                } else if (this.documentos[0] instanceof Dav) {
                    transacao = this.alterarDav();
                }
                
                // transacao stays null when the first document is none of the three types, and
                // then nothing opens.
                if (transacao != null) {
                    try {
                        // Once the edit window is shown, the volume fields are refreshed from
                        // storage. This reloads data only for a Pedido; for Carga or Dav,
                        // atualizarVolumes changes nothing.
                        TrabalharComFrame.addDocument(transacao).getComponent().addComponentListener(
                                new ComponentAdapter() {
                                    
                                    @Override
                                    public void componentShown(ComponentEvent e) {

                                        atualizarVolumes(true);
                                    }
                                });
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0,
                    this.botaoAlterarDocumento.getActionPerformed());
        }
        return this.botaoAlterarDocumento;
    }

    /**
     * Created once and cached; unlike the other two buttons, no shortcut key is bound to it.
     */
    public UnicoButton getBotaoEscolherPedidosCompra() {
        
        if (this.botaoEscolherPedidosCompra == null) {
            this.botaoEscolherPedidosCompra =
                new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            
            this.botaoEscolherPedidosCompra.addActionListener((ActionEvent e) -> {
                
                try {
                    this.escolherPedidosCompra();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

            });
        }
        return this.botaoEscolherPedidosCompra;
    }
    
    /**
     * Builds the candidate list from the purchase orders already related in the view plus those
     * linked to the notes, using the supplier of the first note. The cast holds because the button
     * is only added for third-party inbound notes. addAll keeps duplicates: related [10] and
     * note-linked [10, 12] give [10, 10, 12].
     */
    private void escolherPedidosCompra() throws UnicoMensagemUsuarioException {
        
        List<Long> pedidosCompraRelacionados = this.getFormPanel().getPedidosCompraRelacionados();
        
        List<Long> pedidosCompraRelacionadosComNf = new ArrayList<>(pedidosCompraRelacionados);
        
        pedidosCompraRelacionadosComNf
                .addAll(NotaFiscalRN.getInstance().buscaIdsPedidosCompraRelacionadoComNotaFiscal(documentos));
        
        Long idFornecedor = ((NotaFiscal) this.documentos[0]).getIdEntidade();
        
        JanelaEscolhaPedidoCompra escolhaPedidoCompra = new JanelaEscolhaPedidoCompra(
                idFornecedor, 
                pedidosCompraRelacionadosComNf, 
                pedidosCompraRelacionados);
        escolhaPedidoCompra.setVisible(true);
        
        // Cancelling leaves the related list and the stored conference unchanged.
        if (escolhaPedidoCompra.isOk()) {
            
            // Replaces the related list with exactly the rows ticked in the dialog; rows that are
            // no longer ticked drop out.
            this.getFormPanel().setPedidosCompraRelacionados(
                    escolhaPedidoCompra.getTablePedidos().getFonteDados().stream()
                    .filter(PedidoCompra::isSelecionado)
                    .map(PedidoCompra::getId)
                    .collect(Collectors.toList()));
            
            ConferenciaDocumento obj = this.getFormPanel().getObjetoParaGravar();
            
            // The id returned by gravar is stored on the object, so a later save uses operation 1
            // instead of creating a new conference.
            obj.setId(ConferenciaDocumentoRN.getInstance()
                    .gravar(Util.longNullOuZero(obj.getId()) ? 0 : 1, obj, Contexto.getInstance().getSessao()));
            
            this.getFormPanel().atualizarConferencia(documentos);
        }
    }

    /**
     * Opens the order in its own window in mode 1 and passes the divergence rows on to it. Once it
     * is bound, the carrier quantity and weights are overwritten with the current values from this
     * view, so volumes typed here carry over. A binding error is reported, but the window is still
     * returned.
     */
    private JanelaTransacao<?> alterarPedido() {
        
        Pedido pedido = (Pedido) this.documentos[0];
        
        PedidoTransacao janela = new PedidoTransacao(this.getId(),
                ActionEncerrarMdfe.IIiiIiiiiIIii("") + pedido.getCodigo(),
                pedido.getIdTransacaoFinanceira(),
                true,
                this.getFormPanel().getTableDivergencias().getFonteDados());

        janela.setIdPrograma(this.getIdPrograma());
        janela.setModo(1);
        janela.eventoExibirTransacao();
        janela.getFormPanel().eventoMostraFormPanel(janela);
        try {
            janela.setIdBinding(pedido.getId());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
        janela.getFormPanel().getFormTransportadora().getTxtQtdeTrans()
                .setValor(this.getFormPanel().getEditQtdeVolumes().getValor());
        janela.getFormPanel().getFormTransportadora().getTxtPesoBruto()
                .setValor(this.getFormPanel().getEditPesoBrutoVolumes().getValor());
        janela.getFormPanel().getFormTransportadora().getTxtPesoLiquido()
                .setValor(this.getFormPanel().getEditPesoLiquidoVolumes().getValor());
        
        return janela;
    }

    /**
     * Like alterarPedido, but the flag tells the load window whether the load is BAIXADA. After
     * binding, it refreshes the window's criticism label and adds the window to TrabalharComFrame
     * itself.
     */
    private JanelaTransacao<?> alterarCarga() {
        Carga carga = (Carga) this.documentos[0];
        CargaTransacao transacao = new CargaTransacao(this.getId(),
                ImportarAtivacaoRN.IIiiIiiiiIIii("") + carga.getCodigo(),
                true,
                StatusCarga.BAIXADA.equals(carga.getStatus()),
                this.getFormPanel().getTableDivergencias().getFonteDados());

        transacao.setIdPrograma(this.getIdPrograma());
        transacao.setModo(1);
        transacao.eventoExibirTransacao();
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        try {
            transacao.setIdBinding(carga.getId());
            transacao.getFormPanel().atualizaLabelCriticas();
            TrabalharComFrame.addDocument(transacao);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
        return transacao;
    }

    /**
     * The title gets a prefix only when the DAV's document type is PEDIDO; other types use just
     * the code. The last constructor argument is passed as null.
     */
    private JanelaTransacao<?> alterarDav() {
        Dav dav = (Dav) this.documentos[0];
        DavTransacao transacao = new DavTransacao(this.getId(),
                (TipoDocumentoDAV.PEDIDO.equals(dav.getTipodocumento()) ? ActionEncerrarMdfe.IIiiIiiiiIIii("") : "") + dav.getCodigo(),
                dav.getTipodocumento(),
                true,
                this.getFormPanel().getTableDivergencias().getFonteDados(),
                null);

        transacao.setIdPrograma(this.getIdPrograma());
        transacao.setModo(1);
        transacao.eventoExibirTransacao();
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        try {
            transacao.setIdBinding(dav.getId());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
        
        return transacao;
    }

    /**
     * Asks for the output options first; any answer other than OK prints nothing and keeps the old
     * preferences.
     */
    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {

        SaidaImpressaoPanel panel = new SaidaImpressaoPanel(1);

        int opcao = JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(),
                panel, ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (opcao == JOptionPane.OK_OPTION) {
            UViewer remessa;
            // The divergence report is only for a non-blind check on the first tab
            if ((this.conferenciaCega || this.getFormPanel().getPanelAbas().getSelectedIndex() != 0)) {
                
                // The report gets the item table and one string made of every document's
                // identifier, joined by a separator.
                remessa = ConferenciaDocumentoRN.getInstance().gerarRelatorioConferenciaCega(
                        panel.getSaida(),
                        panel.getDelimitador(),
                        panel.isImprimirPaisagem(),
                        panel.getExtensao(),
                        this.getFormPanel().getTable().getFonteDados(),
                        Arrays.stream(this.documentos)
                                .map(DocumentoConferidoInterface::getIdentificadorDocumento)
                                .collect(Collectors.joining(ImportarAtivacaoRN.IIiiIiiiiIIii(""))));
                
            } else {
                
                // The divergence report uses the divergence table instead of the item table.
                remessa = ConferenciaDocumentoRN.getInstance().gerarRelatorioDivergencia(
                        panel.getSaida(),
                        panel.getDelimitador(),
                        panel.isImprimirPaisagem(),
                        panel.getExtensao(),
                        this.getFormPanel().getTableDivergencias().getFonteDados(),
                        this.documentos[0] instanceof NotaFiscal
                                && !Util.listNullOrEmpty(getFormPanel().getPedidosCompraRelacionados())
                        , Arrays.stream(this.documentos)
                                .map(DocumentoConferidoInterface::getIdentificadorDocumento)
                                .collect(Collectors.joining(ActionEncerrarMdfe.IIiiIiiiiIIii(""))));
                
            }
            
            // Preferences are saved only after the report is shown, so a failure while building or
            // showing the report keeps the previous choices.
            JanelaRelatorio2.visualizar(remessa.getRemessa());
            panel.gravarPreferencias();
        }
    }

    /**
     * Ignores the requested size and always passes 0 to the base class; each font-size override
     * below does the same for its own component type.
     */
    @Override
    public void setTamanhoFonteFixaBotao(int tamanho) {

        // Buttons get 0 whatever the caller asks for.
        super.setTamanhoFonteFixaBotao(0);
    }

    @Override
    public void setTamanhoFonteFixaCampo(int tamanho) {

        // Fields get 0 whatever the caller asks for.
        super.setTamanhoFonteFixaCampo(0);
    }

    @Override
    public void setTamanhoFonteFixaLabel(int tamanho) {

        // Labels get 0 whatever the caller asks for.
        super.setTamanhoFonteFixaLabel(0);
    }

    @Override
    public void setTamanhoFonteFixaLinhasTable(int tamanho) {

        // Table rows get 0 whatever the caller asks for.
        super.setTamanhoFonteFixaLinhasTable(0);
    }

    @Override
    public void setTamanhoFonteFixaTab(int tamanho) {

        // Tabs get 0 whatever the caller asks for.
        super.setTamanhoFonteFixaTab(0);
    }

    @Override
    public void setTamanhoFonteFixaTituloTable(int tamanho) {

        // Table headers get 0 whatever the caller asks for, like the other overrides.
        super.setTamanhoFonteFixaTituloTable(0);
    }
}
