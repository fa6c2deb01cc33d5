/*
 * Business rules for RetiradaItemBaixa records: fetching an item's write-offs by document kind and
 * picking the latest write-off that is not reversed. Queries go through RetiradaItemBaixaDAO, and
 * instances come from the shared pool.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.dao.RetiradaItemBaixaDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaDocumento;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.Comparator;
import java.util.List;

public class RetiradaItemBaixaRN extends AbstractRegraNegocio<RetiradaItemBaixa, RetiradaItemBaixaDAO> {

    public RetiradaItemBaixaRN() {
        super(new RetiradaItemBaixaDAO());
    }

    /**
     * Lets a caller supply its own DAO instead of a new one.
     */
    public RetiradaItemBaixaRN(RetiradaItemBaixaDAO dao) {
        super(dao);
    }

    public static RetiradaItemBaixaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RetiradaItemBaixaRN.class);
    }

    /**
     * NOTA_FISCAL and PDV each use their own DAO query. Any other tipo, or null, returns null
     * rather than an empty list.
     */
    public List<RetiradaItemBaixa> getBuscarListaBaixaPorIdItem(Long idItem, TipoRetiradaDocumento tipo) {
        List<RetiradaItemBaixa> retornoAgrupaNotas = null;
        if (TipoRetiradaDocumento.NOTA_FISCAL.equals(tipo)) {
            return getDao().getBuscarListaBaixaPorIdItemNotaFiscal(idItem);
        } else if (TipoRetiradaDocumento.PDV.equals(tipo)) {
            retornoAgrupaNotas = getDao().getBuscarListaBaixaPorIdItemOperacoa(idItem);
        }
        return retornoAgrupaNotas;
    }

    public List<RetiradaItemBaixa> buscarRetirada(Long idItem, Long idRetirada, Integer tipoRetirada) {
        return this.getDao().buscarRetirada(idItem, idRetirada, tipoRetirada);
    }

    /**
     * Ignores ESTORNADA write-offs, then takes the latest final load time, then the latest date,
     * then the highest id; nulls rank lowest at each step. Example: load times 10:00 and null pick
     * the 10:00 one, and equal times fall back to date. With nothing left, it returns null.
     */
    public RetiradaItemBaixa buscarUltimaRetirada(List<Long> idsRetiradaItem, List<Long> idProdutos) {
        return this.getDao().buscarListaPorIdsItens(idsRetiradaItem, idProdutos).stream()
                .filter(baixa -> !StatusRetirada.ESTORNADA.equals(baixa.getStatus()))
                .max(Comparator.comparing(RetiradaItemBaixa::getDataHoraFinalCarga, Comparator.nullsFirst(Comparator.naturalOrder()))
                        .thenComparing(RetiradaItemBaixa::getData, Comparator.nullsFirst(Comparator.naturalOrder()))
                        .thenComparing(RetiradaItemBaixa::getId, Comparator.nullsFirst(Comparator.naturalOrder()))).orElse(null);
    }

}
