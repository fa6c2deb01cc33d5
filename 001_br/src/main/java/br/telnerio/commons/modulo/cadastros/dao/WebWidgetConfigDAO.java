/*
 * Fetches every WebWidgetConfig row matching one user through the inherited buscarLista, using a
 * single equality on idUsuario; the whole list is returned with no ordering applied here.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.WebWidgetConfigCommonDAO;
import br.telnerio.commons.domain.pojo.WebWidgetConfig;

import java.util.List;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class WebWidgetConfigDAO extends WebWidgetConfigCommonDAO {

    public List<WebWidgetConfig> buscaPorIdUsuario(Long idUsuario) {
        return buscarLista(new Condicao(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
    }

}
