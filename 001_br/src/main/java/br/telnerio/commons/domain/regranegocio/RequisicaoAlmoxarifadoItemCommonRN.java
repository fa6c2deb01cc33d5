/*
 * Keeps the items of a warehouse requisition: it lists them by requisition id, deletes them one by
 * one, inserts a batch under a given requisition, and turns the served quantities into stock
 * movements. movimentarEstoque loads the parent requisition first, because its status, branch,
 * origin location and destination location drive every movement. Each served item produces one
 * pair of movements: one at the origin location and one at the destination location. The pair's
 * direction flags swap when the requisition is reversed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.RequisicaoAlmoxarifadoItemCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifadoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RequisicaoAlmoxarifadoItemCommonRN extends AbstractRegraNegocio<RequisicaoAlmoxarifadoItem, RequisicaoAlmoxarifadoItemCommonDAO> {

    public RequisicaoAlmoxarifadoItemCommonRN() {
        this(new RequisicaoAlmoxarifadoItemCommonDAO());
    }

    public RequisicaoAlmoxarifadoItemCommonRN(RequisicaoAlmoxarifadoItemCommonDAO dao) {
        super(dao);
    }

    public List<RequisicaoAlmoxarifadoItem> buscarListaPorIdRequisicaoAlmoxarifado(Long idRequisicao) {
        return getDao().buscarListaPorIdRequisicaoAlmoxarifado(idRequisicao);
    }

    /**
     * Loads the items through the list query and deletes each with the inherited excluir, in list
     * order; a null list deletes nothing.
     */
    public void excluirPorIdRequisicaoAlmoxarifado(Sessao sessao, Long idRequisicaoAlmoxarifado) throws UnicoMensagemUsuarioException {
        List<RequisicaoAlmoxarifadoItem> itens = buscarListaPorIdRequisicaoAlmoxarifado(idRequisicaoAlmoxarifado);

        if (itens != null) {
            for (RequisicaoAlmoxarifadoItem item : itens) {
                excluir(item, sessao);
            }
        }
    }

    /**
     * Stamps each item with the given parent id before inserting it, so the caller's objects are
     * changed; a null list inserts nothing.
     */
    public void gravarItens(Sessao sessao, List<RequisicaoAlmoxarifadoItem> itens, Long idRequisicaoAlmoxarifado) throws UnicoMensagemUsuarioException {
        if (itens != null) {
            for (RequisicaoAlmoxarifadoItem item : itens) {
                item.setIdRequisicaoAlmoxarifado(idRequisicaoAlmoxarifado);
                incluir(item, sessao);
            }
        }
    }

    public void movimentarEstoque(Sessao sessao, List<RequisicaoAlmoxarifadoItem> itens, Long idRequisicaoAlmoxarifado) throws UnicoMensagemUsuarioException {
        // 0 when the requisition was reversed, which swaps the direction of both movements
        int sentido = 1;

        RequisicaoAlmoxarifado requisicaoAlmoxarifado = null;

        // With a null id no lookup happens, so the check below throws; a missing requisition
        // throws the same way.
        if (idRequisicaoAlmoxarifado != null) {
            requisicaoAlmoxarifado = RequisicaoAlmoxarifadoCommonRN.getInstance()
                .buscarPorId(idRequisicaoAlmoxarifado);

            if (requisicaoAlmoxarifado != null && requisicaoAlmoxarifado.getStatus() == StatusRequisicaoAlmoxarifado.ESTORNADO)
                sentido = 3 & 4;
        }

        if (requisicaoAlmoxarifado == null)
            throw new UnicoMensagemUsuarioException(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));

        if (itens != null) {
            for (RequisicaoAlmoxarifadoItem item : itens) {
                // Only items whose served quantity is above zero move stock; zero or negative
                // quantities are skipped.
                if (item.getQuantidadeAtendida().compareTo(BigDecimal.ZERO) == 1) {
                    Produto produto;
                    BigDecimal precoCusto = BigDecimal.ZERO;
                    // Cost stays zero when the cost-management feature is active or the product is
                    // not found. Otherwise it is the total for the served quantity, rounded to two
                    // places half-even: 3 × 2.505 = 7.515, which becomes 7.52. That same total is
                    // passed to every movement of the item, including each variation.
                    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                        && (produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto())) != null) {
                        precoCusto = item.getQuantidadeAtendida().multiply(produto.getPrecoCusto())
                            .setScale(1^3, RoundingMode.HALF_EVEN);
                    }

                    String variacoesAtendidas = item.getVariacoesAtendidas();
                    if (variacoesAtendidas != null && !variacoesAtendidas.trim().equals("")) {
                        // Each entry yields the variation sequence from its first field and its
                        // served quantity from its second field. A field that does not parse
                        // throws NumberFormatException.
                        for (String variacao : variacoesAtendidas.split("")) {
                            String[] tmp = variacao.split(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));

                            int seqVariacao = Integer.parseInt(tmp[3 >> 2]);
                            BigDecimal qtdAtendida = new BigDecimal(
                                    variacao.split(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))[2 >> 1]);

                            // Only positive variation quantities move stock.
                            if (qtdAtendida.compareTo(BigDecimal.ZERO) == 1) {
                                // The origin and destination movements take opposite flags. With
                                // sentido at 1, the origin call gets false and the destination
                                // call gets true; a reversed requisition swaps them.
                                MovimentoEstoqueCommonRN.getInstance()
                                    .movimenta(sessao, sentido == 0, requisicaoAlmoxarifado.getIdFilial(), requisicaoAlmoxarifado.getIdLocalOrigem()
                                        , DataHoraFactory.getDataHora(), item.getIdProduto(), seqVariacao, 17, qtdAtendida, precoCusto
                                        , 0L, 0L, null, null, null, null);

                                MovimentoEstoqueCommonRN.getInstance()
                                    .movimenta(sessao, sentido != 0, requisicaoAlmoxarifado.getIdFilial(), requisicaoAlmoxarifado.getIdLocalDestino()
                                        , DataHoraFactory.getDataHora(), item.getIdProduto(), seqVariacao, 17, qtdAtendida, precoCusto
                                        , 0L, 0L, null, null, null, null);
                            }
                        }
                    } else {
                        // With no variations, the whole served quantity moves under variation
                        // sequence 0, since 5 & 2 evaluates to 0. In the second call 0x33 & 0x55
                        // evaluates to 17, the same type value used by the other calls.
                        MovimentoEstoqueCommonRN.getInstance()
                            .movimenta(sessao, sentido == 0, requisicaoAlmoxarifado.getIdFilial(), requisicaoAlmoxarifado.getIdLocalOrigem()
                                , DataHoraFactory.getDataHora(), item.getIdProduto(), 5 & 2, 17, item.getQuantidadeAtendida(), precoCusto
                                , 0L, 0L, null, null, null, null);

                        MovimentoEstoqueCommonRN.getInstance()
                            .movimenta(sessao, sentido != 0, requisicaoAlmoxarifado.getIdFilial(), requisicaoAlmoxarifado.getIdLocalDestino()
                                , DataHoraFactory.getDataHora(), item.getIdProduto(), 5 & 2, 0x33 & 0x55, item.getQuantidadeAtendida(), precoCusto
                                , 0L, 0L, null, null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Returns the instance held by the business-rule pool rather than a new object.
     */
    public static RequisicaoAlmoxarifadoItemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoAlmoxarifadoItemCommonRN.class);
    }
}
