package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Semaforo;

public class SemaforoDAO extends AbstractDAO<Semaforo> {

    @Override
    public String getTabela() {
        return "semaforo";
    }
}
