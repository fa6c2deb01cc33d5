/*
 * Generic AbstractDAO for Grade, bound through getTabela to the table "grade".
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Grade;

public class GradeDAO extends AbstractDAO<Grade> {

    @Override
    public String getTabela() {
        return "grade";
    }
}
