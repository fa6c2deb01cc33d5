/*
 * Handles pre-paid payable documents for a client entity. gerarPrePago turns a sale Operacao into
 * one open payable FinanceiroDado and saves it through an EventoFinanceiro. That document records
 * the operation's id as its origin, and its number is built from filial, pdv, cro and coo.
 * baixarComPrePago finds the client's payable documents of the pre-paid action, keeps only those
 * named in the payment plan when the plan names any, and settles them with one PagamentoFinanceiro
 * per plan entry. The class has no fields, so the two methods share nothing but persisted data.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.microterminal.ConexaoTerminal;

public class ProcessaPrePago {

    /**
     * A null or zero idCliente, or an idUsuario with no user record, ends in
     * UnicoMensagemUsuarioException before any lookup of documents. planoPagto must not be null,
     * because it is streamed without a check. When the client has no documents and the plan names
     * none, the method returns without settling anything.
     */
    public void baixarComPrePago(final Sessao sessao, final Long idCliente, final Long idOperacao,
            final Long idUsuario, final List<Pagamento> planoPagto, final LocalDate dataMovimento)
            throws UnicoMensagemUsuarioException
    {
        Long idAtualizador = idUsuario;
        if (Util.longNullOuZero(idCliente)) {
            throw new UnicoMensagemUsuarioException(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
                    ConexaoTerminal.IiIIiiiiiiIiiI(""));
        }
        if (UsuarioRN.getInstance().buscarPorId(idAtualizador) == null) {
            throw new UnicoMensagemUsuarioException(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
                    ConexaoTerminal.IiIIiiiiiiIiiI("") + idAtualizador
                            + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
        }

        // The search is keyed by client and limited to payable documents of the GERA_PRE_PAGO
        // action. The other arguments are passed as shown.
        List<FinanceiroDado> listaFinanceiroDado =
                FinanceiroDadoRN.getInstance().buscaListaDocumento(null, idCliente,
                    TipoAcaoFinanceiro.GERA_PRE_PAGO, TipoFinanceiro.PAGAR, true, null, null);

        // Only document numbers that are neither null nor empty count. For example, a plan whose
        // entries carry "A", null and "B" yields ["A", "B"].
        List<String> documentosPlanoPagto =
                planoPagto.stream().map(Pagamento::getDocumento)
                        .filter(doc -> !Util.stringNullOrEmpty(doc)).collect(Collectors.toList());

        // When the plan names documents, the client's list is cut down to those numbers, and an
        // empty result is an error, so the plan is rejected rather than settling nothing. When the
        // plan names no document, every document found is settled.
        if (!Util.listNullOrEmpty(documentosPlanoPagto)) {
            listaFinanceiroDado = listaFinanceiroDado.stream()
                    .filter(f -> documentosPlanoPagto.contains(f.getDocumento()))
                    .collect(Collectors.toList());

            if (Util.listNullOrEmpty(listaFinanceiroDado)) {
                throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""),
                        GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")
                                + String.join(ConexaoTerminal.IiIIiiiiiiIiiI(""), documentosPlanoPagto)
                                + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
            }
        }

        List<PagamentoFinanceiro> pgtosFinanceiro = null;

        if (!Util.listNullOrEmpty(listaFinanceiroDado)) {
            pgtosFinanceiro = new ArrayList<>();

            if (!Util.listNullOrEmpty(listaFinanceiroDado)) {
                BigDecimal valorTotal = BigDecimal.ZERO;
                // Each plan entry becomes one payment of its own total, under the document type
                // with id -11. Each payment is dated with the current date for both emission and
                // due date and is flagged as not creating a new document. Plan entries of 30 and
                // 20 therefore give two payments, of 30 and 20.
                for (Pagamento pagto : planoPagto) {
                    valorTotal = valorTotal.add(pagto.getValorTotal());
                    final TipoDocumentoFinanceiro tipoDocumento =
                            TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-11L);

                    PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
                    pagamentoFinanceiro.setDescricaoFormaPgto(tipoDocumento.getDescricao());
                    pagamentoFinanceiro.setIdFormaPagamento(tipoDocumento.getId());
                    pagamentoFinanceiro.setValor(pagto.getValorTotal());
                    pagamentoFinanceiro.setEmissao(DataHoraFactory.getData());
                    pagamentoFinanceiro.setVencimento(DataHoraFactory.getData());
                    pagamentoFinanceiro.setNovoDocumento(false);
                    pgtosFinanceiro.add(pagamentoFinanceiro);
                }

                // Settles all selected documents against those payments in one call. The three
                // BigDecimal amounts are zero, dataMovimento fills both date arguments and the
                // session user is passed, not idUsuario. idOperacao is the last argument.
                FinanceiroDadoRN.getInstance().efetuarBaixaDocumentosFinanceiro(
                    sessao,
                        TipoFinanceiro.PAGAR,
                        listaFinanceiroDado,
                        pgtosFinanceiro,
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        dataMovimento,
                        dataMovimento,
                        "",
                        "",
                    null,
                        false,
                    sessao.getUsuario(),

                        null, null, null, null, null, null, null, null, null, 1, idOperacao);
            }
        }
    }

    /**
     * The Operacao needs client, pdv, cro, coo, filial, data, valorLiquido and id set. pdv, cro
     * and coo are unboxed with intValue, so a null there throws NullPointerException. An unknown
     * client code raises UnicoMensagemUsuarioException before anything is built or saved.
     */
    public void gerarPrePago(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        Operacao op = operacao;
        Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(op.getCliente());
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""),
                    GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("") + op.getCliente()
                            + ConexaoTerminal.IiIIiiiiiiIiiI(""));
        }

        // The history is pdv formatted to width 3 followed by coo formatted to width 6 through
        // Util.zeroEsquerda. The document number puts filial in front and cro between pdv and coo,
        // then appends a fixed suffix.
        String observacao = Util.zeroEsquerda(Integer.toString(op.getPdv().intValue()), 3)
                + Util.zeroEsquerda(Integer.toString(op.getCoo().intValue()), 6);
        String documento = Util.zeroEsquerda(op.getFilial(), 3)
                + Util.zeroEsquerda(Integer.toString(op.getPdv().intValue()), 3)
                + Util.zeroEsquerda(Integer.toString(op.getCro().intValue()), 3)
                + Util.zeroEsquerda(Integer.toString(op.getCoo().intValue()), 6)
                + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("");
        // The document is an open payable in the client's name for the operation's net value.
        // Entry, emission and due date all fall on the sale date.
        FinanceiroDado finDado = new FinanceiroDado();
        finDado.setIdFilial(sessao.getFilial().getId());
        finDado.setDocumento(documento);
        finDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-10L));
        finDado.setEntrada(op.getData());
        finDado.setEmissao(op.getData());
        finDado.setRegistro(DataHoraFactory.getDataHora());
        finDado.setVencimento(op.getData());
        finDado.setIdEntidade(entidade.getId());
        finDado.setValor(op.getValorLiquido());
        finDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
        finDado.setTipo(TipoFinanceiro.PAGAR.getId());
        finDado.setTipoOrigem(1);
        finDado.setIdOrigem(op.getId());
        finDado.setHistorico(observacao);

        // The event carries the same value, entity and operation id as the document, plus the
        // session user's id. The document is attached as its destination, so it reaches grava only
        // through the event.
        EventoFinanceiro eve =
                new EventoFinanceiro(DataHoraFactory.getDataHora(), op.getData(),
                        "", Integer.valueOf(1),
                        op.getValorLiquido(), entidade.getId(), StatusEvento.NORMAL.getId(),
                        op.getId(), sessao.getUsuario().getId(), TipoFinanceiro.PAGAR.getId(),
                        TipoEventoFinanceiro.CADASTRO.getId());
        eve.addListaDestinos(finDado);
        EventoFinanceiroCommonRN.getInstance().grava(eve, true, sessao);
    }

}
