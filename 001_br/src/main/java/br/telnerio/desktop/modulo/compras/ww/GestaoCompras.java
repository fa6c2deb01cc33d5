/*
 * Purchase management window that wraps a GestaoComprasView and turns its list of purchase items
 * into quotations (F9) or a purchase order (F10). Both flows load the user's saved analysis
 * filter, ask for details in a dialog, and pass a copy of the table's rows to AnaliseComprasRN.
 * They then clear the table and reload pending requisitions. New quotations may afterwards be
 * published online and marked shared. Closing checks that filter for leftover draft items, and the
 * two action buttons stay disabled until the view reports a non-empty list.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraFiltro;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraFiltroRN;
import br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.regranegocio.AnaliseComprasRN;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class GestaoCompras
extends Janela {
    public static final String ID_JANELA_GESTAO_DE_COMPRAS = "";
    /**
     * Set once in the constructor. Its override of habilitaDesabilitaBotoesGeracaoPedidoCotacao is
     * what enables or disables the two action buttons.
     */
    final GestaoComprasView view;
    private UnicoButton btnPedidoCompra;
    private UnicoButton btnCotacao;
    private UnicoButton btnConfiguracoes;

    public GestaoCompras() throws UnicoMensagemUsuarioException {
        super(null, "");
        // Runs before any component is built. If the licence check throws, the window is never
        // assembled and the caller receives the exception.
        LicencaManager.getInstance().validarLicencaPorFilial(ProdutoLicenca.GESTAO_COMPRAS, FilialRN.getInstance().buscarLista());
        this.view = new GestaoComprasView(){

            @Override
            public void habilitaDesabilitaBotoesGeracaoPedidoCotacao() {
                // Queued on the event thread. The buttons are enabled only when the table's data
                // source is neither null nor empty: 3 rows gives true, while null or an empty list
                // gives false.
                SwingUtilities.invokeLater(() -> {
                    boolean habilitar = false;
                    if (!Util.listNullOrEmpty(GestaoCompras.this.view.getTableListaCompras().getFonteDados())) {
                        habilitar = true;
                    }
                    GestaoCompras.this.getBtnPedidoCompra().setEnabled(habilitar);
                    GestaoCompras.this.getBtnCotacao().setEnabled(habilitar);
                });
            }
        };
        this.addPainelTrabalho(this.view);
        this.setComponenteDefault(this.view.getComponenteEmpresaFilialReposicao().getComboMultiFilial());
        this.addButtonAcao(this.getBtnCotacao());
        this.addButtonAcao(this.getBtnPedidoCompra());
        this.addButtonDefault(this.getBtnConfiguracoes());
        // Queued after construction so both buttons start disabled until the view reports rows.
        SwingUtilities.invokeLater(() -> {
            this.getBtnPedidoCompra().setEnabled(false);
            this.getBtnCotacao().setEnabled(false);
        });
    }

    /**
     * Creates the button lazily once. Later calls return the same instance, so the listener and
     * the F10 shortcut are registered only once.
     */
    final UnicoButton getBtnPedidoCompra() {
        if (this.btnPedidoCompra != null) return this.btnPedidoCompra;
        this.btnPedidoCompra = new UnicoButton(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.PEDIDO_COMPRA);
        this.btnPedidoCompra.setEnabled(false);
        this.btnPedidoCompra.addActionListener(e -> {
            try {
                this.gerarPedidoCompra();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
        this.configuraTeclaAtalho(KeyEvent.VK_F10, this.btnPedidoCompra.getActionPerformed());
        return this.btnPedidoCompra;
    }

    /**
     * Same lazy single-creation pattern as getBtnPedidoCompra, bound to F9.
     */
    final UnicoButton getBtnCotacao() {
        if (this.btnCotacao != null) return this.btnCotacao;
        this.btnCotacao = new UnicoButton(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO);
        this.btnCotacao.setEnabled(false);
        this.btnCotacao.addActionListener(e -> {
            try {
                this.gerarCotacao();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
        this.configuraTeclaAtalho(KeyEvent.VK_F9, this.btnCotacao.getActionPerformed());
        return this.btnCotacao;
    }

    public UnicoButton getBtnConfiguracoes() {
        if (this.btnConfiguracoes != null) return this.btnConfiguracoes;
        this.btnConfiguracoes = new UnicoButton(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
        this.btnConfiguracoes.addActionListener(e -> this.abrirConfiguracoes());
        return this.btnConfiguracoes;
    }

    private void abrirConfiguracoes() {
        new JanelaConfiguracaoGestaoCompras().setVisible(true);
    }

    private void gerarCotacao() throws UnicoMensagemUsuarioException {
        // The filter is fetched for the current user and the selected supplier's id, or for a null
        // supplier id when none is chosen.
        AnaliseCompraFiltro filtro = AnaliseCompraFiltroRN.getInstance().buscaFiltroPorUsuario(Contexto.getInstance().getUsuario().getId(), this.view.getTxtFornecedor().getValor() != null ? this.view.getTxtFornecedor().getValor().getId() : null);
        JanelaDadosGeracaoCotacaoCompra janelaDados = new JanelaDadosGeracaoCotacaoCompra(this.view.getTxtFornecedor().getValor());
        janelaDados.setVisible(true);
        // Cancelling the dialog leaves the table and the stored data untouched.
        if (!janelaDados.isOk()) return;
        // A new list copy of the table rows is passed, so clearing the table afterwards does not
        // change the list the business rule received. The call returns the ids of the quotations
        // it created.
        List<Long> idsCotacoes = AnaliseComprasRN.getInstance().gerarCotacaoAnaliseCompra(Contexto.getInstance().getSessao(), new ArrayList<>(this.view.getTableListaCompras().getFonteDados()), janelaDados.getFornecedores(), janelaDados.isCompraCentralizada(), janelaDados.isGerarRequisicoesTransferencia(), janelaDados.getIdFilialCotacao(), janelaDados.getDescricao(), janelaDados.getObservacao(), filtro);
        // Dropping the data source and firing the change empties the grid. The requisitions table
        // is reloaded afterwards.
        this.view.getTableListaCompras().setFonteDados(null);
        this.view.getTableListaCompras().getModelo().fireTableDataChanged();
        this.view.carregaTableRequisicoesPendentes();
        this.publicarCotacoes(idsCotacoes);
    }

    private void publicarCotacoes(List<Long> idsCotacoes) throws UnicoMensagemUsuarioException {
        // Publishing needs both the online quotation licence for the branch's CNPJ and branch
        // property 1050 set to true. If either is missing, a single information message is shown
        // and no quotation is published.
        if (!LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj()) || !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1050)) {
            MensagemSistema.showMensagemInformacao(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
            return;
        }
        for (Long idCotacao : idsCotacoes) {
            CotacaoOnlineResponse response = CotacaoOnlineRNSimplificada.getInstance().publicarCotacao(Contexto.getInstance().getSessao(), idCotacao);
            // A failed publication ends the loop by throwing with the service's error message, so
            // later ids in the list are not published.
            if (!response.isSucesso()) throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), response.getMensagemErro());
            MensagemSistema.showMensagemInformacao(PainelMensagemHTML.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
            JanelaEnviarNotificacaoCotacaoCompra janela = new JanelaEnviarNotificacaoCotacaoCompra(idCotacao, TipoNotificacao.EMAIL);
            janela.setVisible(true);
            // If the notification dialog is not confirmed, the quotation is left unshared and the
            // loop moves on to the next id.
            if (!janela.isOk()) continue;
            CotacaoCompra cotacaoCompra = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
            cotacaoCompra.setCompartilhado(true);
            try {
                CotacaoCompraRN.getInstance().alterar(cotacaoCompra, Contexto.getInstance().getSessao());
                continue;
            }
            catch (UnicoMensagemUsuarioException ex) {
                // A failure to save the shared flag is only logged with the quotation id, and the
                // loop carries on with the remaining ids.
                LogSistema.escreve(Log.ERRO, PainelMensagemHTML.IIiiIiiiiIIii("") + String.valueOf(idCotacao), true);
            }
        }
    }

    private void gerarPedidoCompra() throws UnicoMensagemUsuarioException {
        AnaliseCompraFiltro filtro = AnaliseCompraFiltroRN.getInstance().buscaFiltroPorUsuario(Contexto.getInstance().getUsuario().getId(), this.view.getTxtFornecedor().getValor() != null ? this.view.getTxtFornecedor().getValor().getId() : null);
        // This dialog receives the supplier id, or null when none is chosen, rather than the
        // supplier value itself.
        JanelaDadosGeracaoPedidoCompra janelaDados = new JanelaDadosGeracaoPedidoCompra(this.view.getTxtFornecedor().getValor() != null ? this.view.getTxtFornecedor().getValor().getId() : null);
        janelaDados.setVisible(true);
        if (!janelaDados.isOk()) return;
        // A transaction brackets the order generation and is committed right after it. If the
        // business rule throws, execution never reaches the lines that clear the table, so the
        // rows stay on screen.
        ConnectionSql.inicioTransacao();
        AnaliseComprasRN.getInstance().gerarPedidoCompraAnalise(Contexto.getInstance().getSessao(), janelaDados.getIdFilialPedido(), janelaDados.getIdForncedor(), new ArrayList<>(this.view.getTableListaCompras().getFonteDados()), janelaDados.getIdComprador(), janelaDados.getIdCondicaoPagamento(), janelaDados.getDataPrevisaoEntrega(), janelaDados.isCompraCentralizada(), janelaDados.isGerarRequisicoesTransferencia(), janelaDados.getIdCfop(), filtro);
        ConnectionSql.commit();
        this.view.getTableListaCompras().setFonteDados(null);
        this.view.getTableListaCompras().getModelo().fireTableDataChanged();
        this.view.carregaTableRequisicoesPendentes();
        MensagemSistema.showMensagemInformacao(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        Long idFornecedor = this.view.getTxtFornecedor().getValor() != null ? this.view.getTxtFornecedor().getValor().getId() : null;
        // Looks up the same per-user, per-supplier filter used by the generation flows, to find
        // draft items still attached to it.
        AnaliseCompraFiltro filtro = AnaliseCompraFiltroRN.getInstance().buscaFiltroPorUsuario(Contexto.getInstance().getSessao().getIdUsuario(), idFornecedor);
        if (filtro != null && !Util.listNullOrEmpty(filtro.getItensRascunho())) {
            // Option 0 discards the draft items, option 1 cancels closing
            int buttonSelecionado = MensagemSistema.showMensagemEscolha(ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 1, new String[]{ImpressaoOSUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii("")});
            // Any other result, including the third button, falls through and closes the window
            // without clearing the draft.
            if (buttonSelecionado == 0) {
                AnaliseCompraFiltroRN.getInstance().limpaRascunhoUtilizado(Contexto.getInstance().getSessao(), filtro);
            } else if (buttonSelecionado == 1) {
                return;
            }
        }
        super.fechar();
    }

}
