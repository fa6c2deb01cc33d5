/*
 * Drives the pedido de faturamento window on top of the generic faturamento transaction, using
 * PedidoRN as its business rules and a PedidoView that also answers the conferência flag and
 * divergence list passed in. In mode 0 a temporary pedido kept for the current session ties the
 * steps together: it is loaded into the form when the window opens, and it is deleted after a
 * successful save or when the window closes. Before saving, modes 0, 1 and 7 validate the detailed
 * financial data. After saving, the pedido code may be shown and printing may be queued. getObjeto
 * completes the Pedido the superclass builds with document type, title, status, financial
 * documents and item stock location.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporario;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoTemporarioItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoTemporarioRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class PedidoTransacao extends AbstractFaturamentoTransacao<PedidoView, Pedido, PedidoItem> {

    /**
     * The anonymous PedidoView captures isConferencia and divergencias, so the view returns the
     * same flag and list reference it was given, including null.
     */
    public PedidoTransacao(String nomeModulo, String nomeJanela, Long id, boolean isConferencia, List<ConferenciaDocumentoItemDivergencia> divergencias) {
        super(nomeModulo, nomeJanela);
        setFormPanel(new PedidoView(id) {
            @Override
            public boolean isConferencia() {
                return isConferencia;
            }

            @Override
            public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
                return divergencias;
            }
        });
        setRegraNegocio(PedidoRN.getInstance());
        // This must follow setFormPanel, because the listener is taken from the product form of
        // the view just installed.
        getBotaoImportar().addActionListener(getFormPanel().getFormProdutos().getListenerImportacao());
    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        // The base opening runs first, so the temporary pedido is loaded into a form that is
        // already prepared.
        super.eventoAoAbrirJanela();
        if (getModo() == 0) {
            // The temporary pedido is looked up by session, and a null result leaves the form
            // empty.
            PedidoTemporario pedidoTemporario = PedidoTemporarioRN.getInstance().buscarPedidoTemporario(Contexto.getInstance().getSessao());
            if (pedidoTemporario != null) {
                getFormPanel().carregaPedidoTemporario(pedidoTemporario);
            }
        }
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Modes other than 0, 1 and 7 skip the detailed financial check, but all modes still reach
        // the base validation.
        if (getModo() == 1 || getModo() == 0 || getModo() == 7) {
            validarFinanceiroDetalhado();
        }
        super.verificaGravar();
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        // The saved pedido is held in a local variable so that the deferred print below uses this
        // same object.
        Pedido pedido = getObjetoGravado();
        if (getModo() == 0) {
            // The pedido code is placed between two message texts and is shown only in mode 0.
            MensagemSistema.showMensagemInformacao(DicaDoDia.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + pedido.getCodigo() + DicaDoDia.IIiiIiiiiIIii(""));
        }

        // propriedade da filial que define a impressão automática do pedido após gravar
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 442)) {
            // Printing is queued on the Swing event thread, so it runs after depoisGravar returns
            // and after the temporary pedido has been removed. The catch covers the checked
            // exception that imprimir declares.
            SwingUtilities.invokeLater(() -> {
                try {
                    imprimir(pedido);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        // This runs whether or not printing was queued. It is skipped only if an earlier step
        // throws.
        limparTemporario();
    }

    /**
     * Prints the configured PEDIDO_FATURAMENTO model for the pedido id. A print failure is logged
     * and shown as an error containing the exception message, and it is not rethrown.
     */
    private void imprimir(Pedido pedido) throws UnicoMensagemUsuarioException {
        try {
            ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), TipoModelo.PEDIDO_FATURAMENTO, pedido.getId());
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.logar(e);
            MensagemSistema.showMensagemErro(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii("") + e.getMessage());
        }
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // The base close runs first, then the mode 0 temporary pedido is removed, then the view's
        // tipo pedido cache is cleared.
        super.fechar();
        limparTemporario();
        getFormPanel().limparCacheTipoPedido();
    }

    /**
     * Does nothing outside mode 0 or when the session has no temporary pedido. Otherwise it
     * removes the items by temporary pedido id before removing the temporary pedido itself.
     */
    public void limparTemporario() throws UnicoMensagemUsuarioException {
        if (getModo() == 0) {
            PedidoTemporario pedidoTemporario = PedidoTemporarioRN.getInstance().buscarPedidoTemporario(Contexto.getInstance().getSessao());
            if (pedidoTemporario != null) {
                PedidoTemporarioItemRN.getInstance().excluiListaPorIdPedidoTemporario(Contexto.getInstance().getSessao(), pedidoTemporario.getId());
                PedidoTemporarioRN.getInstance().excluir(pedidoTemporario, Contexto.getInstance().getSessao());
            }
        }
    }

    @Override
    protected Pedido getObjeto() throws UnicoMensagemUsuarioException {
        Pedido pedido = super.getObjeto();
        // Document type and title are always forced to PEDIDO_FATURAMENTO. The title is its
        // description in upper case.
        pedido.setTipodocumento(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
        pedido.setTituloDav(TipoDocumentoDAV.PEDIDO_FATURAMENTO.getDescricao().toUpperCase());
        if (getModo() == 1) {
            // In mode 1 the status is recalculated by PedidoRN from the pedido being saved, not
            // taken from the form.
            pedido.setStatus(PedidoRN.getInstance().buscaStatusPedidoAtualizado(pedido));
        }

        // The financial documents are replaced only when all three conditions hold. Otherwise the
        // values set by the superclass stay.
        if (isTranscaoEditavel() && getFormPanel().isFinanceiroDetalhado() && !getFormPanel().getFormFinanceiroDetalhado().getIntegracaoCFOP().equals(TipoIntegracaoFinanceiro.NENHUM)) {
            // The documents are appended in a fixed order: grid documents, then POS à vista, then
            // POS a prazo. Null or empty sources are skipped, so an empty list can still replace
            // the previous one.
            List<PedidoDocumentoFinanceiro> listaDocumentos = new ArrayList<>();
            if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getTableFinanceiro().getFonteDados())) {
                listaDocumentos.addAll(getFormPanel().getFormFinanceiroDetalhado().getTableFinanceiro().getFonteDados());
            }
            if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAVista())) {
                listaDocumentos.addAll(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAVista());
            }
            if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAPrazo())) {
                listaDocumentos.addAll(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAPrazo());
            }
            pedido.setDocumentosFinanceiros(listaDocumentos);
            pedido.setValorTotalFinanceiro(getFormPanel().getFormFinanceiroDetalhado().getTotalFinanceiro());
        }
        // The condition does not depend on the item. For example, with EXPEDICAO active,
        // LOCAL_ESTOQUE active, idLocalEstoque 5 and a non-enterprise license, every item gets
        // retirada location 5. A null or zero location leaves the items unchanged.
        for (PedidoItem item : pedido.getItens()) {
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)
                    && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
                    && !Util.longNullOuZero(pedido.getIdLocalEstoque())
                    && !LicencaManager.getInstance().isEnterprise()) {
                item.setIdLocalEstoqueRetirada(pedido.getIdLocalEstoque());
            }
        }
        return pedido;
    }
}
