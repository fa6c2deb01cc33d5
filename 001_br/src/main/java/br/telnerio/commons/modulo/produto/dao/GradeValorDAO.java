package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GradeValor;

public class GradeValorDAO extends AbstractDAO<GradeValor> {

    @Override
    public String getTabela() {
        return "gradevalor";
    }
}
