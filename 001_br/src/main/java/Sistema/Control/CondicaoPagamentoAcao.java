/*
 * Chooses the payment condition for the current payment finalizer and then hands control to the
 * next finalization action. executa picks the route: a crediário condition already kept in the
 * context, else the DAV condition, else the identified customer's own condition offered for
 * confirmation, else a menu of conditions. The field leitura records which prompt is open, so
 * trataEntradaDados knows whether the typed input is a condition code or a confirmation option.
 * getCondicoesPagamento narrows the menu and the lookups to the document type when that feature is
 * on. Every accepted condition goes through setCondicaoPagamento, which stores it and moves on.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.CondicaoPagamentoUtil;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroCondicaoPagamentoRN;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class CondicaoPagamentoAcao extends AbstractAcao {
    private static final int LEITURA_CONDICAO = 0;
    private static final int LEITURA_CONFIRMA_CONDICAO_CLIENTE = 1;
    /**
     * These fields are filled when the action is constructed, so the operation context, its
     * payment buffer and the condition list must already exist by then; later changes to the
     * utility's list are not picked up.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final BufferPagamento bufferPagamento = contexto.getBufferPagamento();
    private final List<CondicaoPagamentoPdv> listaCondicoes = CondicaoPagamentoUtil.getInstance().getListaCondicoesPagamento();
    /**
     * Starts at LEITURA_CONDICAO (0); only confirmaCondicaoCliente switches it to the confirmation
     * prompt, and montaMenu switches it back.
     */
    private int leitura;

    @Override
    public void executa() {
        getPC().getLog().escreve(FinanciamentoDesconto.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelEntradaSaida().desabilitaPainelInterno();
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(GeraDanfeMei.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaDEL(FinanciamentoDesconto.IIiiIiiIIiIi(""));
        // A crediário condition already chosen earlier in this operation is reused without asking
        // again; it takes priority over the DAV condition.
        if (bufferPagamento.getFinalizador().isCrediario() && contexto.getCondicaoPagamentoCrediario() != null) {
            setCondicaoPagamento(contexto.getCondicaoPagamentoCrediario());
        } else if (contexto.getCondicaoPagamentoDav() == null) {
            if (clientePossuiCondicaoPagamento()) {
                confirmaCondicaoCliente();
            } else {
                montaMenu();
            }
        } else {
            setCondicaoPagamento(contexto.getCondicaoPagamentoDav());
        }
    }

    @Override
    public void trataEntradaDados(String entrada) {
        if (leitura == LEITURA_CONDICAO) {
            // A code only matches when the condition is also in VENDA or COMPRA_VENDA scope and in
            // the list narrowed by document type, the same rules montaMenu uses. A code that fails
            // either rule just shows the menu again.
            final CondicaoPagamentoPdv condicao = getCondicoesPagamento().stream().filter(c -> (c.getCodigo().equals(entrada)
                        && (c.getEscopo() == EscopoCondicaoPagamento.COMPRA_VENDA || c.getEscopo() == EscopoCondicaoPagamento.VENDA))).findFirst().orElse(null);
            if (condicao != null) {
                setCondicaoPagamento(condicao);
            } else {
                montaMenu();
            }
        } else if (leitura == LEITURA_CONFIRMA_CONDICAO_CLIENTE) {
            // Any answer other than 1, including input that does not parse, falls back to the full
            // menu.
            final int opcao = Util.string2int(entrada);
            if(opcao == 1) {
                leitura = LEITURA_CONDICAO;
                // The customer's code is fed back through the code branch, so it passes the same
                // scope and document-type filter; if it is not in the narrowed list the menu is
                // shown instead.
                trataEntradaDados(contexto.getClienteIdentificado().getCondicaoPagamento());
            } else
                montaMenu();
        }
    }

    /**
     * Returns the full list when the feature is off or the finalizer's document type has no links.
     * Otherwise it keeps the linked conditions in link order, dropping links whose id is not in
     * the list, so the result can be empty and the menu then offers nothing.
     */
    private List<CondicaoPagamentoPdv> getCondicoesPagamento() {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)) {
            return listaCondicoes;
        }

        final List<TipoDocumentoFinanceiroCondicaoPagamento> listaTipoDoc = TipoDocumentoFinanceiroCondicaoPagamentoRN.getInstance().buscarListaPorTipoDocumento(Util.string2long(bufferPagamento.getFinalizador().getTipoDocumentoRetaguarda()));
        if (listaTipoDoc.isEmpty()) {
            return listaCondicoes;
        }

        final List<CondicaoPagamentoPdv> listaFiltrada = new ArrayList<>(listaTipoDoc.size());
        for (TipoDocumentoFinanceiroCondicaoPagamento tipoPagamento : listaTipoDoc) {
            final CondicaoPagamentoPdv condicao = listaCondicoes.stream().filter(c -> c.getId().equals(tipoPagamento.getIdCondicaoPagamento())).findFirst().orElse(null);
            if (condicao != null) {
                listaFiltrada.add(condicao);
            }
        }
        return listaFiltrada;
    }

    private void setCondicaoPagamento(CondicaoPagamentoPdv condicao) {
        bufferPagamento.setCondicaoPagamento(condicao);
        // Keeping the choice in the context is what lets a later executa for a crediário finalizer
        // skip the prompt through the first branch.
        if (bufferPagamento.getFinalizador().isCrediario()) {
            contexto.setCondicaoPagamentoCrediario(condicao);
        }
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // The checks are separate ifs, so each key is tested against every case; Delete returns to
        // FinalizaAcao and ESC resumes the capture panel.
        if (tecla == getPC().getTeclaDelete()) {
            getPC().executaAcao(new FinalizaAcao());
        }
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().retomaPainelCaptura();
        }
        if (tecla == KeyEvent.VK_DOWN) {
            getPC().getPainelEntradaSaida().rolaBaixo();
        }
        if (tecla == KeyEvent.VK_UP) {
            getPC().getPainelEntradaSaida().rolaCima();
        }
    }

    private void montaMenu() {
        leitura = LEITURA_CONDICAO;
        final StringBuilder condicoes = new StringBuilder("");
        for (CondicaoPagamentoPdv condicao : getCondicoesPagamento()) {
            // Only sale-side scopes are listed, matching the filter applied to the typed code.
            if (condicao.getEscopo().equals(EscopoCondicaoPagamento.VENDA) || condicao.getEscopo().equals(EscopoCondicaoPagamento.COMPRA_VENDA)) {
                condicoes.append(condicao.getCodigo()).append(GeraDanfeMei.IIiiIiiIIiIi("")).append(condicao.getDescricao()).append(FinanciamentoDesconto.IIiiIiiIIiIi(""));
            }
        }
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(GeraDanfeMei.IIiiIiiIIiIi(""), condicoes.toString());
    }

    private void confirmaCondicaoCliente() {
        final CondicaoPagamentoPdv condicaoCliente = CondicaoPagamentoUtil.getInstance().buscarPorCodigo(contexto.getClienteIdentificado().getCondicaoPagamento());
        // Each rejection shows an error, waits for ENTER and returns without changing leitura, so
        // nothing is selected here; the order fixes which error is shown when several apply.
        if (condicaoCliente == null) {
            getPC().getPainelEntradaSaida().habilitaMensagemErro(FinanciamentoDesconto.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
            return;
        } else if (condicaoCliente.isNaoUtilizarNoPdv()) {
            getPC().getPainelEntradaSaida().habilitaMensagemErro(GeraDanfeMei.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
            return;
        } else if (condicaoCliente.isInativo()) {
            getPC().getPainelEntradaSaida().habilitaMensagemErro(FinanciamentoDesconto.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
            return;
        } else if (condicaoCliente.getEscopo() != EscopoCondicaoPagamento.COMPRA_VENDA && condicaoCliente.getEscopo() != EscopoCondicaoPagamento.VENDA) {
            getPC().getPainelEntradaSaida().habilitaMensagemErro(GeraDanfeMei.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
            return;
        }
        leitura = LEITURA_CONFIRMA_CONDICAO_CLIENTE;
        getPC().getPainelEntradaSaida().leituraAlfanumerica(FinanciamentoDesconto.IIiiIiiIIiIi("") + condicaoCliente.getDescricao() + GeraDanfeMei.IIiiIiiIIiIi(""), 1, true);
    }

    /**
     * True only when a customer is identified and has a non-empty condition code.
     */
    private boolean clientePossuiCondicaoPagamento() {
        return contexto.getClienteIdentificado() != null && !Util.stringNullOrEmpty(contexto.getClienteIdentificado().getCondicaoPagamento());
    }

}
