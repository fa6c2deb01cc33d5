package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;

public class EnvioCresceVendasDAO extends AbstractDAO<EnvioCresceVendas> {

    @Override
    public String getTabela() {
        return "enviocrescevendas";
    }
}
