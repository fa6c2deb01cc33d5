/*
 * Records financial transactions and keeps the linked order's status in step with them. Approval
 * stamps the settlement event, APROVADO status, approving user and time, saves, and then moves an
 * order waiting for payment on to waiting for invoicing. Reversal clears the settlement event,
 * user and time and has PedidoRN recompute the order status. The other methods answer questions
 * about the intermediary, isFinanceiroProprio and generated documents, and validation requires an
 * intermediary.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.TransacaoFinanceiraDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.util.List;

public class TransacaoFinanceiraRN extends AbstractRegraNegocio<TransacaoFinanceira, TransacaoFinanceiraDAO> {

    public TransacaoFinanceiraRN() {
        super(new TransacaoFinanceiraDAO());
    }

    public TransacaoFinanceira buscarPorIdentificador(String nossoNumero) {
        return getDao().buscarPorIdentificador(nossoNumero);
    }

    public static TransacaoFinanceiraRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TransacaoFinanceiraRN.class);
    }

    public TransacaoFinanceira buscarPorIdEventoFinanceiroCadastro(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiroCadastro(idEventoFinanceiro);
    }

    public TransacaoFinanceira buscarPorIdEventoFinanceiroBaixa(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiroBaixa(idEventoFinanceiro);
    }

    /**
     * Each settlement is matched to a transaction whose identifier equals its nosso número, and
     * settlements with no match are skipped. Transactions must have a non-null identifier because
     * equals is called on it. Each match is saved on its own, so a failure partway leaves the
     * earlier ones approved.
     */
    public void atualizaTransacaoFinanceiraPorLista(Long idEventoFinanceiro, List<TransacaoFinanceira> listaTransacoes, List<FinanceiroDado> baixas, Sessao sessao) throws UnicoMensagemUsuarioException {
            for (FinanceiroDado baixa : baixas) {
                TransacaoFinanceira transacaoAux = listaTransacoes.stream().filter(tss -> tss.getIdentificador().equals(baixa.getNossoNumero())).findAny().orElse(null);
                if (transacaoAux != null) {
                    atualizaTransacaoFinanceira(idEventoFinanceiro, transacaoAux, sessao);
                }
            }
    }

    /**
     * A null transaction does nothing. The transaction is saved before its order is looked up by
     * transaction id. Only an order in AGUARDANDO_PAGAMENTO moves to AGUARDANDO_FATURAMENTO, and
     * orders in any other status are left as they are.
     */
    public void atualizaTransacaoFinanceira(Long idEventoFinanceiro, TransacaoFinanceira transacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (transacao != null) {
            transacao.setIdEventoFinanceiroBaixa(idEventoFinanceiro);
            transacao.setStatus(TransacaoFinanceiraStatus.APROVADO);
            transacao.setIdUsuarioAprovacao(sessao.getIdUsuario());
            transacao.setDataHoraAprovacao(DataHoraFactory.getDataHora());
            alterar(transacao, sessao);
            Pedido pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(transacao.getId());
            if (pedido != null && StatusDAV.AGUARDANDO_PAGAMENTO.equals(pedido.getStatus())) {
                pedido.setStatus(StatusDAV.AGUARDANDO_FATURAMENTO);
                PedidoRN.getInstance().alterar(pedido, sessao);
            }
        }
    }

    /**
     * Nothing happens when no transaction points at this settlement event. The transaction's
     * status field is left as it is; only the settlement links are cleared.
     */
    public void estornaBaixaTransacaoFinanceira(Sessao sessao, Long idEventoFinanceiro) throws UnicoMensagemUsuarioException {
        TransacaoFinanceira transacao = buscarPorIdEventoFinanceiroBaixa(idEventoFinanceiro);
        if (transacao != null) {
            transacao.setIdEventoFinanceiroBaixa(null);
            transacao.setIdUsuarioAprovacao(null);
            transacao.setDataHoraAprovacao(null);
            alterar(transacao, sessao);
            Pedido pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(transacao.getId());
            if(pedido != null) {
                pedido.setStatus(PedidoRN.getInstance().buscaStatusPedidoAtualizado(pedido));
                PedidoRN.getInstance().alterar(pedido, sessao);
            }
        }
    }

    public boolean isIntermediadorShop(TransacaoFinanceira transacaoFinanceira) {
        // The intermediary must exist, since getParceiroIntegracao is called on the result with no
        // null check.
        IntermediadorMarketplace iM = IntermediadorMarketplaceRN.getInstance().buscarPorId(transacaoFinanceira.getIdIntermediadorMarketplace());

        return ParceiroIntegracao.UNIPLUS_SHOP.equals(iM.getParceiroIntegracao());
    }

    public Boolean isFinanceiroQuitado(Long idTransacaoFinanceira) {
        // A null id or an id with no transaction gives false. Otherwise the result is true exactly
        // when isFinanceiroProprio is false.
        TransacaoFinanceira transacao = ((idTransacaoFinanceira != null) ? buscarPorId(idTransacaoFinanceira) : null);

        return transacao != null && !transacao.isFinanceiroProprio();

    }

    public String buscarDadosPedido(Long idPedido) {
        return (String) buscarValorPorID(idPedido, ConversorResultSet.IiIIiiiiiiIiiI(""));
    }
    
    public boolean possuiDocumentoGerado(Long id) {
        return getDao().possuiDocumentoGerado(id);
    }

    public boolean possuiDocumentoGeradoNoCarrinho(Long idCarrinho) {       
        // The DAO is asked about each id of the cart and stops at the first one with a document,
        // so a cart with no transactions gives false.
        return getDao().buscarIdsPorCarrinho(idCarrinho).stream().anyMatch(getDao()::possuiDocumentoGerado);
    }

    @Override
    public void validarObjeto(int tipoRegra,
            TransacaoFinanceira objeto,
            Sessao sessao) throws UnicoMensagemUsuarioException {

        // Util.longNullOuZero treats both null and 0 as missing, and either raises the user-facing
        // exception whatever tipoRegra is.
        if (Util.longNullOuZero(objeto.getIdIntermediadorMarketplace())) {
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        }
    }

}
