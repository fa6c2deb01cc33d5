/*
 * Business rules for return balances, built on a SaldoDevolucaoDAO and obtained through
 * PoolRegraNegocio. Its own addition is a list-shaped wrapper around the inherited buscaSaldo
 * lookup.
 */
package br.telnerio.commons.modulo.devolucao.regranegocio;

import br.telnerio.commons.domain.pojo.SaldoDevolucao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoDevolucaoCommonRN;
import br.telnerio.commons.modulo.devolucao.dao.SaldoDevolucaoDAO;

import java.util.ArrayList;
import java.util.List;

public class SaldoDevolucaoRN extends SaldoDevolucaoCommonRN {

    public SaldoDevolucaoRN() {
        super(new SaldoDevolucaoDAO());
    }

    public static SaldoDevolucaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoDevolucaoRN.class);
    }

    /**
     * Returns one element when buscaSaldo finds a balance and an empty list when it returns null,
     * never null itself.
     */
    public List<SaldoDevolucao> getSaldoDevolucao(Long idContrato, Long idItem, int tipo) {
        SaldoDevolucao saldo;
        List<SaldoDevolucao> saldos = new ArrayList<>();
        saldo = buscaSaldo(idContrato, idItem, tipo);
        if (saldo != null) {
            saldos.add(saldo);
        }
        return saldos;
    }

    @Override
    public SaldoDevolucaoDAO getDao() {
        return (SaldoDevolucaoDAO) super.getDao();
    }
}
