/*
 * Tag queries: by a list of ids, by a tag and value pair, or by value alone. It also builds an
 * unexecuted select for combo boxes. All lookups delegate to the inherited buscarLista and
 * buscarPor.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.Tag;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.anotaai.json.Response;
import evlarix.pojo.ParametrosProducaoEvlarix;

public class TagDAO extends AbstractDAO<Tag> {

    /**
     * Null or empty input returns an immutable empty list without querying. Otherwise the ids are
     * copied into a Long array for a CONTIDO_EM condition.
     */
    public List<Tag> buscarListaPorIds(List<Long> tagsId) {
        if (Util.listNullOrEmpty(tagsId)) {
            return Collections.emptyList();
        }

        return buscarLista(
                new Condicao("", Operador.CONTIDO_EM, tagsId.toArray(new Long[] {})));
    }

    /**
     * The select is returned without running it, and the caller executes it. The two null
     * arguments are passed as they stand, and two columns are selected.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), null, null,
                new ColunaSQL("", ""),
                new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
                    Response.IiIIiiiiiiIiiI("")));
    }

    /**
     * Matches both the tag argument and valor by equality through the inherited buscarPor.
     */
    public Tag buscarTag(String tag, String valor) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, tag),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor));
    }

    /**
     * Single-condition variant that matches on valor alone.
     */
    public Tag buscarTag(String valor) {
        return buscarPor(
                new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor));
    }
}
