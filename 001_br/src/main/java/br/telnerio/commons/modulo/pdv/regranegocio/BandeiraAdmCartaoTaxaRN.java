/*
 * Business rules for fee rates tied to a card brand under an administrator, per installment count
 * and optionally per branch. Most lookups pass straight to the BandeiraAdmCartaoTaxaDAO.
 * buscarTaxaAdmCartao and the newer getTaxaBandeira choose between a branch-specific row and the
 * default row, then pick the credit or debit rate. getTaxasAdm builds unselected brand rates from
 * the padded administrator list in AdministradoraCartaoTaxaRN. A single eager instance is shared
 * through getInstance.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.BandeiraAdmCartaoTaxaCommonRN;
import br.telnerio.commons.modulo.pdv.dao.BandeiraAdmCartaoTaxaDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BandeiraAdmCartaoTaxaRN extends BandeiraAdmCartaoTaxaCommonRN {
    /**
     * Created at class load. The constructor is public, so other instances can still be made.
     */
    private static final BandeiraAdmCartaoTaxaRN instance = new BandeiraAdmCartaoTaxaRN();

    public static BandeiraAdmCartaoTaxaRN getInstance() {
        return instance;
    }

    public BandeiraAdmCartaoTaxaRN() {
        super(new BandeiraAdmCartaoTaxaDAO());
    }

    /**
     * Uses the deprecated padded lookup, so the result has at least 24 entries. Each entry is
     * unselected and copies the parcel count and the credit and debit rates of one administrator
     * rate.
     */
    public List<BandeiraAdmCartaoTaxa> getTaxasAdm(Long idAdministradora) {
        List<BandeiraAdmCartaoTaxa> taxas= new ArrayList<BandeiraAdmCartaoTaxa>();
        for ( AdministradoraCartaoTaxa admTaxa : AdministradoraCartaoTaxaRN.getInstance().buscarListaPorAdm(idAdministradora) ) {
            BandeiraAdmCartaoTaxa b = new BandeiraAdmCartaoTaxa();

            b.setSelecao(false);
            b.setNumeroParcelas(admTaxa.getNumeroParcelas());
            b.setTaxaCredito(admTaxa.getTaxaCredito());
            b.setTaxaDebito(admTaxa.getTaxaDebito());

            taxas.add(b);
        }

        return taxas;
    }

    public BandeiraAdmCartaoTaxa buscarPorIdBandeiraAdmNumeroParcelas(Long idBandeiraAdm, int numeroParcelas) {
        return getDao().buscarPorIdBandeiraAdmNumeroParcelas(idBandeiraAdm, numeroParcelas);
    }

    public List<BandeiraAdmCartaoTaxa> buscarTodosPorIdBandeiraAdmNumeroParcelas(Long idBandeiraAdm, int numeroParcelas) {
        return getDao().buscarTodosPorIdBandeiraAdmNumeroParcelas(idBandeiraAdm, numeroParcelas);
    }

    public List<BandeiraAdmCartaoTaxa> buscarTodosPorIdBandeiraAdm(List<Long> idsBandeiraAdm) {
        return getDao().buscarTodosPorIdBandeiraAdm(idsBandeiraAdm);
    }

    /**
     * Scans all rows for the brand and parcel count. A row with no branch (null or zero) supplies
     * the rate only while the result is still null or zero. A row for the requested branch always
     * overwrites it. Rows for other branches, and every branched row when idFilial is null, are
     * ignored. Example: a default row at 2.5 and a branch 7 row at 3.0 with idFilial 7 give 3.0 in
     * either order. Non-CREDITO types take the debit rate, and with no match the result stays
     * zero.
     */
    public BigDecimal buscarTaxaAdmCartao(Long idBandeiraAdm, int numeroParcelas, TipoPOS tipoPOS, Long idFilial){

        BigDecimal taxa = BigDecimal.ZERO;
        
        List<BandeiraAdmCartaoTaxa> listaTaxa = buscarTodosPorIdBandeiraAdmNumeroParcelas(idBandeiraAdm, numeroParcelas);
        
        if (listaTaxa != null) {
            for (BandeiraAdmCartaoTaxa bandeiraAdm : listaTaxa) {
                
                if (Util.longNullOuZero(bandeiraAdm.getIdFilial())) {
                    if (Util.bigDecimalNullOrZero(taxa)) {
                        taxa = tipoPOS.equals(TipoPOS.CREDITO) ? bandeiraAdm.getTaxaCredito() : bandeiraAdm.getTaxaDebito();
                    }
                    continue;
                } 
                
                if (idFilial == null) {
                    continue;
                }
                
                if (bandeiraAdm.getIdFilial().equals(idFilial)) {
                    taxa = tipoPOS.equals(TipoPOS.CREDITO) ? bandeiraAdm.getTaxaCredito() : bandeiraAdm.getTaxaDebito();
                }
            }
        }
        
        return taxa;
    }
    
    @Override
    public BandeiraAdmCartaoTaxaDAO getDao() {
        return (BandeiraAdmCartaoTaxaDAO) super.getDao();
    }

    /**
     * Returns {brand name, rate, brand id}, defaulting to an empty name, zero and 0L. Only the row
     * with no branch is read. The array is filled only when the relation exists, the rate is above
     * zero and the default brand is found. Debit is chosen only for the DEBITO id; any other value
     * uses credit.
     */
    @Deprecated
    public Object[] getTaxaBandeira(Long idAdministradora, String nomeAdm, String nomeBandeira, int parcelas, int tipoFormaPagto) {
        Object[] retorno = { "", BigDecimal.ZERO, 0L};

        RelacionaBandeira relaciona = RelacionaBandeiraRN.getInstance().getRelacionaPorNomeBandeiraIdAdm(nomeAdm, nomeBandeira, idAdministradora);

        BigDecimal taxa = BigDecimal.ZERO;

        if (relaciona != null) {
            BandeiraAdmCartaoTaxa bandeiraTaxa = getDao().getTaxaBandeira(relaciona.getId(), null, parcelas);
            if (bandeiraTaxa != null) {
                if (tipoFormaPagto == TipoFormaPagamentoTef.DEBITO.getId()) {
                    taxa = bandeiraTaxa.getTaxaDebito();
                } else {
                    taxa = bandeiraTaxa.getTaxaCredito();
                }
            }

            if (taxa.compareTo(BigDecimal.ZERO) > 0) {
                BandeiraCartao bandeiraPadrao = BandeiraCartaoRN.getInstance().buscarPorId(relaciona.getIdBandeira());

                if (bandeiraPadrao != null) {
                    retorno[0] = bandeiraPadrao.getNome();
                    retorno[1] = taxa;
                    retorno[2] = relaciona.getIdBandeira();
                }
            }
        }

        return retorno;
    }

    /**
     * Returns null when the administrator and brand are not related or no rate row exists. A
     * missing branch row falls back to the row with no branch, and a null idFilial queries that
     * row directly. The DEBITO id picks the debit rate; any other value picks the credit rate.
     */
    public BigDecimal getTaxaBandeira(Long idAdministradora, Long idBandeira, Long idFilial, int parcelas, int tipoFormaPagto) {
        BigDecimal taxa = null;
        RelacionaBandeira relaciona = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(idAdministradora, idBandeira);

        if (relaciona == null) {
            return null;
        }

        BandeiraAdmCartaoTaxa bandeiraTaxa = getDao().getTaxaBandeira(relaciona.getId(), idFilial, parcelas);

        if (bandeiraTaxa == null && idFilial != null) {
            //caso não encontre a taxa da filial, pega o valor padrão.
            bandeiraTaxa = getDao().getTaxaBandeira(relaciona.getId(), null, parcelas);
        }

        if (bandeiraTaxa == null) {
            return null;
        }
        if (tipoFormaPagto == TipoFormaPagamentoTef.DEBITO.getId()) {
            taxa = bandeiraTaxa.getTaxaDebito();
        } else {
            taxa = bandeiraTaxa.getTaxaCredito();
        }
        return taxa;
    }

}
