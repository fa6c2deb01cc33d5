/*
 * Business rules for card-administrator fee rates per installment count, built on a common rule
 * class whose DAO is always an AdministradoraCartaoTaxaDAO. Lookups by administrator, by a list of
 * administrators or by branch go straight to that DAO. The single-argument forms pass a null
 * branch. gravarLista replaces a stored rate set by deleting it and inserting the new one, and
 * getGrid supplies the columns for a listing grid. Callers get the shared instance through
 * getInstance, which asks the rule pool.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.domain.regranegocio.AdministradoraCartaoTaxaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.pdv.dao.AdministradoraCartaoTaxaDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdministradoraCartaoTaxaRN extends AdministradoraCartaoTaxaCommonRN {

    public AdministradoraCartaoTaxaRN() {
        super(new AdministradoraCartaoTaxaDAO());
    }

    /**
     * Pads the list the DAO returned so it holds 24 entries. Padding is numbered from the list
     * size, not from the stored parcel numbers. Example: 10 rows come back, so blank rates for
     * parcels 11 to 24 are appended. A list of 24 or more rows is returned unchanged.
     */
    @Deprecated
    public List<AdministradoraCartaoTaxa> buscarListaPorAdm(Long idAdministradora) {
        int maxParcelas = 24;
        List<AdministradoraCartaoTaxa> taxas = getDao().buscarListaPorAdm(idAdministradora);

        if (taxas.size() < maxParcelas) {
            int i;
            // preenche os valores das parcelas que faltam como se fossem parcelas de fato
            for (i = taxas.size() + 1 ; i <= maxParcelas; i++) {
                AdministradoraCartaoTaxa taxa = new AdministradoraCartaoTaxa();
                taxa.setNumeroParcelas(i);
                taxas.add(taxa);
            }
        }

        return taxas;
    }

    /**
     * Delegates to the two-argument form with a null branch.
     */
    public List<AdministradoraCartaoTaxa> buscarListaPorAdministradora(Long idAdministradora) {
        return buscarListaPorAdministradora(idAdministradora, null);
    }

    public List<AdministradoraCartaoTaxa> buscarListaPorAdministradora(Long idAdministradora, Long idFilial) {
        return getDao().buscarListaPorAdm(idAdministradora, idFilial);
    }

    /**
     * Delegates to the two-argument form with a null branch.
     */
    public List<AdministradoraCartaoTaxa> buscarListaPorListaIdsAdministradoras(List<Long> idsAdministradoras) {
        return buscarListaPorListaIdsAdministradoras(idsAdministradoras, null);
    }

    public List<AdministradoraCartaoTaxa> buscarListaPorListaIdsAdministradoras(List<Long> idsAdministradoras, Long idFilial) {
        return getDao().buscarListaPorListaIdsAdministradoras(idsAdministradoras, idFilial);
    }

    public BigDecimal getTaxaPorFilial(String codigoFilial, TipoFormaPagamentoTef tipoFormaPagamento, int numeroParcelas, Long idAdministradora) throws UnicoMensagemUsuarioException {
        // A null or empty branch code is rejected with a user-facing exception before any query
        // runs.
        if (Util.stringNullOrEmpty(codigoFilial)) {
            throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }

        return getDao().getTaxa(codigoFilial, tipoFormaPagamento, numeroParcelas, idAdministradora);
    }

    public static AdministradoraCartaoTaxaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AdministradoraCartaoTaxaRN.class);

    }

    @Override
    public AdministradoraCartaoTaxaDAO getDao() {
        // The cast holds because the constructor hands the parent an AdministradoraCartaoTaxaDAO.
        return (AdministradoraCartaoTaxaDAO) super.getDao();
    }

    public AdministradoraCartaoTaxa getTaxa(Long idAdministradora, Long idFilial, int numeroParcelas) {
        return getDao().getTaxa(idAdministradora, idFilial, numeroParcelas);
    }

    /**
     * Replaces the whole rate set for one administrator and branch. The stored rows are deleted
     * first, then each given rate is stamped with both ids and inserted, so parcels left out of
     * taxas do not survive. An empty taxas list only deletes.
     */
    public void gravarLista(Long idAdministradora, Long idFilial, List<AdministradoraCartaoTaxa> taxas, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirLista(sessao, getDao().buscarListaPorAdm(idAdministradora, idFilial));

        for (AdministradoraCartaoTaxa taxa : taxas) {
            taxa.setIdAdministradora(idAdministradora);
            taxa.setIdFilial(idFilial);

            incluir(taxa, sessao);
        }
    }

    @Override
    public GridControler<AdministradoraCartaoTaxaRN> getGrid(final Sessao sessao) {
        // Builds the listing grid from four columns: the first is created with 0 and false, the
        // other three with 33 and true.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 33, true));
        colunas.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 33, true));
        colunas.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 33, true));

        return new GridControler<>(sessao, this, colunas);
    }
}
