package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.EntidadeDependente;

public class EntidadeDependenteDAO extends AbstractDAO<EntidadeDependente> {

    @Override
    public String getTabela() {
        return "entidadedependente";
    }
}
