package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.SaldoFiscal;

public class SaldoFiscalDAO extends AbstractDAO<SaldoFiscal> {

    @Override
    public String getTabela() {
        return "saldofiscal";
    }
}
