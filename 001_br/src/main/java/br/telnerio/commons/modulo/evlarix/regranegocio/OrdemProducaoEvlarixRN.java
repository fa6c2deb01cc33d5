/*
 * Business rules for production orders. Most methods pass queries and deletes to
 * OrdemProducaoEvlarixDAO. gerarOrdemDeProducao holds the real logic. It takes a customer
 * account's items that have no order yet and groups them by print type through
 * ImpressaoPedidoEvlarixManager. It then saves one order per group and links each item back to its
 * order. When any new order is still pending, it marks the account as placed. The final step asks
 * the DAO to remove the account's empty orders.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.OrdemProducaoEvlarixCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.dao.OrdemProducaoEvlarixDAO;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

public class OrdemProducaoEvlarixRN extends OrdemProducaoEvlarixCommonRN {

    public OrdemProducaoEvlarixRN() {
        super(new OrdemProducaoEvlarixDAO());
    }

    public static OrdemProducaoEvlarixRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemProducaoEvlarixRN.class);
    }     
    
    public List<OrdemProducaoEvlarix> buscarListaFiltradaParaProducao(ParametrosProducaoEvlarix parametrosProducao, Sessao sessao) {
        return getDao().buscarListaFiltradaParaProducao(parametrosProducao, sessao);
    }
    
    /**
     * Narrows the inherited DAO to OrdemProducaoEvlarixDAO. The cast only succeeds because the
     * constructor passes that type to the parent.
     */
    @Override
    protected OrdemProducaoEvlarixDAO getDao() {
        return (OrdemProducaoEvlarixDAO) super.getDao();
    }

    public void excluirPorHashConta(Sessao sessao, UUID hashConta) {
        getDao().excluirPorHashConta(sessao, hashConta);
    }

    public List<OrdemProducaoEvlarix> buscarPorHashDaConta(Sessao sessao, UUID hashConta) {
        return getDao().buscarPorHashDaConta(sessao, hashConta);
    }

    public List<OrdemProducaoEvlarix> buscarProntasPorHashContaGarcom(Sessao sessao, UUID hashConta, Long idGarcom) {
        return getDao().buscarProntasPorHashContaGarcom(sessao, hashConta, idGarcom);
    }

    public OrdemProducaoEvlarix buscarPorHash(UUID hashOrdem) {
        return getDao().buscarPorHash(hashOrdem);
    }

    public List<OrdemProducaoEvlarix> buscarPorHashPedido(UUID hashPedido) {
        return getDao().buscarPorHashPedido(hashPedido);
    }

    public List<OrdemProducaoEvlarix> buscarPorHashContaGarcom(Sessao sessao, UUID hashConta, Long idGarcom) {
        // Shortcut that calls the overload with buscarComItens set to false.
        return buscarPorHashContaGarcom(sessao, hashConta, idGarcom, false);
    }
    
    public List<OrdemProducaoEvlarix> buscarPorHashContaGarcom(Sessao sessao, UUID hashConta, Long idGarcom, boolean buscarComItens) {
        return getDao().buscarContasGarcom(sessao, hashConta, idGarcom, buscarComItens);
    }

    public void excluirPorIdConta(Long idConta, Sessao sessao) {
        getDao().excluirPorIdConta(idConta, sessao);
    }

    /**
     * A null account is ignored. If the account carries no items, they are loaded from the
     * database by account id. Example: groups keyed 0, 5 and 7. Key 0 is skipped. Group 5 has all
     * items ready, so it becomes PRONTO. Group 7 has one item not ready, so it becomes
     * PEDIDO_EFETUADO, which makes the account PEDIDO_EFETUADO.
     */
    public void gerarOrdemDeProducao(final Sessao sessao, final ContaCliente conta) throws UnicoMensagemUsuarioException {

        if (conta == null) {
            return;
        }

        TipoPedidoEvlarix tipoPedido = conta.getTipoPedido();

        List<ContaClienteItem> itens = conta.getItens();

        if (Util.listNullOrEmpty(itens)) {
            itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        }

        boolean impressaoEfetuada = false;

        Map<Long, List<ContaClienteItem>> mapTipoItens = getDestinoDosItens(itens, sessao);
        for (Map.Entry<Long, List<ContaClienteItem>> entry : mapTipoItens.entrySet()) {

            // A null or zero print type means the items have no destination. No order is made for
            // them, and their idOp stays empty.
            if (Util.longNullOuZero(entry.getKey())) {
                continue;
            }

            LocalDateTime dataHora = DataHoraFactory.getDataHora();
            SituacaoEvlarix situacao = situacaoDaOrdem(entry.getValue());

            OrdemProducaoEvlarix op = new OrdemProducaoEvlarix();
            op.setCodigoTipoImpressao(entry.getKey());
            op.setTipoDoPedido(tipoPedido);
            op.setNumeroDoPedido(conta.getNumeroConta());
            op.setIdContaCliente(conta.getId());
            op.setSituacao(situacao);
            op.setHoraPedidoEfetuado(dataHora);
            // The ready time is filled only for orders born PRONTO, and it is the same instant as
            // the order time.
            if (SituacaoEvlarix.PRONTO == situacao) {
                op.setHoraPronto(dataHora);
            }
            op.setIdFilial(sessao.getIdFilial());
            op.setIntegracao(conta.getTipoIntegracao());
            
            // The insert goes through the pooled instance, not this one, and its returned id is
            // written into each item below.
            Long idOp = getInstance().incluir(op, sessao);

            // This flag only ever turns on. One pending order in any group is enough to update the
            // account after the loop.
            if (impressaoEfetuada || SituacaoEvlarix.PEDIDO_EFETUADO == situacao) {
                impressaoEfetuada = true;
            }

            if (entry.getValue() != null) {
                for (ContaClienteItem item : entry.getValue()) {
                    item.setIdOp(idOp);
                    // The order's hash is read after the insert and saved on each item along with
                    // the id.
                    item.setHashOp(op.getHash());
                    ContaClienteItemRN.getInstance().alterar(item, sessao);
                }
            }
        }

        if (impressaoEfetuada) {
            conta.setSituacao(SituacaoEvlarix.PEDIDO_EFETUADO);
            ContaClienteRN.getInstance().alterar(conta, sessao);
        }

        // Runs every time the account is non-null, even when no order was created.
        getDao().excluirVazias(conta.getHash(), sessao);
    }

    /**
     * An order is PRONTO only if every non-null item is ready. An empty or null list counts as
     * pending, and null items are skipped.
     */
    private SituacaoEvlarix situacaoDaOrdem(List<ContaClienteItem> itensOp) {

        if (Util.listNullOrEmpty(itensOp)) {
            return SituacaoEvlarix.PEDIDO_EFETUADO;
        }

        for (ContaClienteItem item : itensOp) {
            if (item != null && !item.isProntoNaOp()) {
                return SituacaoEvlarix.PEDIDO_EFETUADO;
            }
        }
        return SituacaoEvlarix.PRONTO;
    }

    /**
     * Keeps only items with a null or zero idOp, so items already tied to an order are not given a
     * second one when this runs again.
     */
    private Map<Long, List<ContaClienteItem>> getDestinoDosItens(List<ContaClienteItem> itens, Sessao sessao) throws UnicoMensagemUsuarioException {

        List<ContaClienteItem> itensSemOp = new ArrayList<ContaClienteItem>();

        for (ContaClienteItem item : itens) {
            if (Util.longNullOuZero(item.getIdOp())) {
                itensSemOp.add(item);
            }
        }

        return ImpressaoPedidoEvlarixManager.separarItensPorTipo(itensSemOp, true, sessao);
    }    

    public List<OrdemProducaoEvlarix> buscarPorHashDaContaMobile(Sessao sessao, UUID uuid) {
        return getDao().buscarPorHashDaContaMobile(sessao, uuid);
    }
}
