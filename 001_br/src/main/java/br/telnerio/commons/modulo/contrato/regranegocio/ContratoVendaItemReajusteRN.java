/*
 * Records price adjustments made to a sales contract item and looks them up later, with every read
 * and write going through the DAO handed to the superclass constructor. Callers reach one shared
 * instance through getInstance, which takes it from PoolRegraNegocio on first use and keeps it in
 * a static field. gravarReajuste writes a history row only when the item's current unit price
 * differs from the price it is about to be adjusted to. The row stores both prices and the given
 * percentage, and is saved with the inherited incluir under the caller's session. The finders pass
 * their arguments straight to the DAO, reached through the narrowed getDao.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemReajuste;
import br.telnerio.commons.domain.regranegocio.ContratoVendaItemReajusteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaItemReajusteDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ContratoVendaItemReajusteRN extends ContratoVendaItemReajusteCommonRN {
    /**
     * Filled by the first getInstance call. Every later call returns the same object, so any state
     * it holds is shared by all callers.
     */
    private static ContratoVendaItemReajusteRN instance;

    public ContratoVendaItemReajusteRN() {
        // getDao below casts to this DAO type, and that cast holds only because the constructor
        // passes this type to the superclass.
        super(new ContratoVendaItemReajusteDAO());
    }

    public static ContratoVendaItemReajusteRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance()
                    .getRegraNegocio(ContratoVendaItemReajusteRN.class);
        }
        return instance;
    }

    public void gravarReajuste(Sessao sessao, ContratoVendaItem contratoVendaItem, BigDecimal percentualReajuste,
                               LocalDate dataFinalContrato) throws UnicoMensagemUsuarioException {
        // compareTo ignores scale, so 10.0 and 10.00 count as equal and no row is written for
        // them, where equals would treat them as different. Both prices must be non-null, because
        // compareTo throws on null.
        if (contratoVendaItem.getPrecoUnitario().compareTo(contratoVendaItem.getPrecoUnitarioParaReajustar()) == 0) {
            return;
        }

        ContratoVendaItemReajuste contratoVendaItemReajuste = new ContratoVendaItemReajuste();
        // The adjustment date is today's date from DataHoraFactory, not a parameter, so the
        // contract end date passed in is the only date the caller controls.
        contratoVendaItemReajuste.setDataReajuste(DataHoraFactory.getData());
        contratoVendaItemReajuste.setDataFinalContrato(dataFinalContrato);

        contratoVendaItemReajuste.setIdContratoVendaItem(contratoVendaItem.getId());
        contratoVendaItemReajuste.setObservacao(contratoVendaItem.getObservacao());
        contratoVendaItemReajuste.setObservacaoPeriodo(contratoVendaItem.getObservacaoPeriodo());

        // The percentage is stored as given and is not checked against the two prices. For
        // example, 5 with prices 100.00 and 110.00 is stored unchanged.
        contratoVendaItemReajuste.setPercentualReajuste(percentualReajuste);
        contratoVendaItemReajuste.setValorAntigo(contratoVendaItem.getPrecoUnitario());
        contratoVendaItemReajuste.setValorNovo(contratoVendaItem.getPrecoUnitarioParaReajustar());

        incluir(contratoVendaItemReajuste, sessao);
    }

    public List<ContratoVendaItemReajuste> buscaListaReajustePorPeriodo(LocalDate periodoDe, LocalDate periodoAte,
                                                                        LocalDate dataInicialContrato, LocalDate dataFinalContrato) {
        return getDao().buscaListaReajustePorPeriodo(periodoDe, periodoAte, dataInicialContrato, dataFinalContrato);
    }

    public List<ContratoVendaItemReajuste> buscaListaPorItemContrato(Long idContratoVendaItem) {
        return getDao().buscaListaPorItemContrato(idContratoVendaItem);
    }

    public List<ContratoVendaItemReajuste> buscaListaItensPorIdsItemContrato(Long[] ids) {
        return getDao().buscaListaItensPorIdsItemContrato(ids);
    }

    @Override
    public ContratoVendaItemReajusteDAO getDao() {
        return (ContratoVendaItemReajusteDAO) super.getDao();
    }
}
