/*
 * Reads the configuration of a point of sale for one business. buscarPorFilialPdv loads the whole
 * entity by business and PDV id. getString runs native SQL to read one named setting and falls
 * back to a default value.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.PdvConfLocalGo;

import lombok.SneakyThrows;
import evlarix.unipluspos.ContaMesaStatusPos;

public class PdvConfLocalGoDAO extends AbstractDAO<PdvConfLocalGo> {

    /**
     * idPdv is unboxed with intValue, so a null idPdv throws before the query runs.
     */
    public PdvConfLocalGo buscarPorFilialPdv(Long idNegocio, Integer idPdv) {
        return buscarPor(
                new Condicao(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNegocio),
                new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv.intValue())
        );
    }

    @SneakyThrows
    public String getString(String coluna, String defaultValue, Long idNegocio, Integer idPdv) {
        // The SQL is built from two fixed fragments around the table name, and it has three
        // positional placeholders filled below.
        String sql = new StringBuilder()
                .append(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
                .append(getTabela())
                .append(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))
                .toString();

        String str = null;

        try (Sql nativo = new SqlNativo(sql)) {
            // The setting name is bound as a parameter value, in position 1, ahead of the business
            // and PDV ids.
            nativo.setString(1, coluna);
            nativo.setLong(2, idNegocio);
            nativo.setInt(3, idPdv);
            nativo.executaQuery();

            if (nativo.next()) {
                str = nativo.getString(1);
            }
        }

        // The default is returned both when no row exists and when the stored value is null or
        // empty.
        return Util.stringNullOrEmpty(str) ?
                defaultValue :
                str;
    }

}
