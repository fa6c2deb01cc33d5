package br.telnerio.commons.modulo.financeiro.centrocusto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;

public class CentroCustoRateioDAO extends AbstractDAO<CentroCustoRateio> {

    @Override
    public String getTabela() {
        return "centrocustorateio";
    }
}
