/*
 * Business rules for CfopIncentivoFiscal records on top of CfopTributacaoRN. The DAO answers the
 * lookup by CFOP and incentive ids, and the listing by natureza de operação is reordered here.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CfopIncentivoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;

import java.util.List;

public class CfopIncentivoFiscalCommonRN extends CfopTributacaoRN<CfopIncentivoFiscal, CfopIncentivoFiscalCommonDAO> {

    public CfopIncentivoFiscalCommonRN() {
        super(new CfopIncentivoFiscalCommonDAO());
    }

    public CfopIncentivoFiscalCommonRN(CfopIncentivoFiscalCommonDAO dao) {
        super(dao);
    }

    public static CfopIncentivoFiscalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CfopIncentivoFiscalCommonRN.class);
    }

    public CfopIncentivoFiscal buscarIcentivoFiscal(Long idCfop, Long idIncentivoFiscal) {
        return getDao().buscarIcentivoFiscal(idCfop, idIncentivoFiscal);
    }

    /**
     * Sorts the superclass's list in place by incentive name with Util.compararObjetos, so that
     * list must accept modification. Callers get the same list object back, now in that order.
     */
    @Override
    public List<CfopIncentivoFiscal> buscarPorIdNaturezaOperacao(Long idNaturezaOperacao) {
        List<CfopIncentivoFiscal> cfopsIncentivosFiscais = super.buscarPorIdNaturezaOperacao(idNaturezaOperacao);
        cfopsIncentivosFiscais.sort((obj1, obj2) -> Util.compararObjetos(obj1.getNomeIncentivoFiscal(), obj2.getNomeIncentivoFiscal()));
        return cfopsIncentivosFiscais;
    }

}
