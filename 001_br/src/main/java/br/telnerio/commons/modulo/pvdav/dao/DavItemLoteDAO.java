package br.telnerio.commons.modulo.pvdav.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.DavItemLote;

public class DavItemLoteDAO extends AbstractDAO<DavItemLote> {

    @Override
    public String getTabela() {
        return "davitemlote";
    }
}
