/*
 * Business rules for the additional costs tied to a product or a service order, built on
 * AbstractRegraNegocio and reaching the database through CustoAdicionalCommonDAO. Lookups go to
 * the DAO. Each insert or delete goes one record at a time through the inherited incluir and
 * excluir with the caller's Sessao.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CustoAdicionalCommonDAO;
import br.telnerio.commons.domain.pojo.adicional.CustoAdicional;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class CustoAdicionalCommonRN extends AbstractRegraNegocio<CustoAdicional, CustoAdicionalCommonDAO> {
    public CustoAdicionalCommonRN() {
        super(new CustoAdicionalCommonDAO());
    }

    public CustoAdicionalCommonRN(CustoAdicionalCommonDAO dao) {
        super(dao);
    }

    /**
     * Looks the costs up by product and deletes them one by one. A null list from the DAO means
     * nothing is deleted. An exception from excluir stops the loop, and the deletes before it have
     * already run.
     */
    public void excluirListaPorProduto(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
        List<CustoAdicional> lista;
        if ((lista = this.buscarListaPorProduto(idProduto)) != null) {
            Iterator iterator = lista.iterator();

            while (iterator.hasNext()) {
                CustoAdicional adicional = (CustoAdicional) iterator.next();
                this.excluir(adicional, sessao);
            }
        }

    }

    public List<CustoAdicional> buscarListaPorProduto(Long idProduto) {
        return ((CustoAdicionalCommonDAO) this.getDao()).buscarListaPorProduto(idProduto);
    }

    /**
     * A null list is ignored, but any non-null list, even an empty one, needs idProduto, because
     * the check runs before the loop.
     */
    public void incluirCustos(Sessao sessao, Long idProduto, List<CustoAdicional> listaCustos) throws UnicoMensagemUsuarioException {
        if (listaCustos != null) {
            if (idProduto == null) {
                throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }

            Iterator iterator = listaCustos.iterator();

            while (iterator.hasNext()) {
                CustoAdicional custo = (CustoAdicional) iterator.next();
                // Overwrites whatever product id the cost carried, so every cost in the list ends
                // up on this product; the caller's objects are changed in place.
                custo.setIdProduto(idProduto);
                this.incluir(custo, sessao);
            }
        }

    }

    private List<CustoAdicional> buscarListaPorOrdemServico(Long idOrdemServico) {
        return ((CustoAdicionalCommonDAO) this.getDao()).buscarListaPorOrdemServico(idOrdemServico);
    }

    /**
     * Returns the distinct product ids of the deleted costs, so costs on products 5, 5 and 7 give
     * {5, 7}. The set is empty when the DAO returns null.
     */
    public HashSet<Long> excluirListaPorOrdemServico(Sessao sessao, Long idOrdemServico) throws UnicoMensagemUsuarioException {
        List<CustoAdicional> lista;
        HashSet<Long> lsIdProdutos = new HashSet();
        if ((lista = this.buscarListaPorOrdemServico(idOrdemServico)) != null) {
            Iterator iterator = lista.iterator();

            while (iterator.hasNext()) {
                CustoAdicional adicional = (CustoAdicional) iterator.next();
                lsIdProdutos.add(adicional.getIdProduto());
                this.excluir(adicional, sessao);
            }
        }

        return lsIdProdutos;
    }

    public BigDecimal getTotalCustoAdicional(Long idProduto) {
        // Sums getValor over the product's costs starting from zero, reading them through the
        // pooled instance rather than this one. Values 10.50 and 2.25 give 12.75, and a product
        // with no costs gives 0.
        return (BigDecimal) getInstance().buscarListaPorProduto(idProduto).stream().map(CustoAdicional::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio rather than creating a new one.
     */
    public static CustoAdicionalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoAdicionalCommonRN.class);
    }
}
