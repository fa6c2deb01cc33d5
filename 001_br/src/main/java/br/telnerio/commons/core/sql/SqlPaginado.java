/*
 * Sql that reads a USelect in pages. In fetch-size mode, chosen on the web or Yoda system or by
 * connection config, the query runs once and next is plain. Otherwise a LIMIT is set, and next
 * re-runs the query with a larger offset each time a full page has been consumed.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.USelect;

public class SqlPaginado extends Sql {
    private final int limite;
    private final boolean fetchSize;
    private final USelect uSelect;
    private int registrosLidos;

    public SqlPaginado(USelect uSelect, int limite) {
        super(uSelect);
        this.limite = limite;
        this.fetchSize = UnicoSistema.isWebOrYoda() || ConnectionSql.getConfiguraConexao().isFetchSize();
        if (!fetchSize) {
            uSelect.setLimit(limite);
        }
        // After the limit is applied, the SQL is regenerated, the statement prepared by the parent
        // constructor is closed, and it is prepared again.
        sqlMontado = SGBDManager.getInstance().geraSql(uSelect);
        this.close();
        this.preparaSql();
        this.registrosLidos = 0;
        this.uSelect = uSelect;
    }

    @Override
    public boolean next() {
        if (fetchSize) {
            return super.next();
        }

        // With limite 100, the call after the 100th row reruns at offset 100, and the call after
        // the 200th at offset 200. limite must be positive here, or the modulo throws once a row
        // has been read.
        if (registrosLidos > 0 && (registrosLidos % limite == 0)) {
            this.close();
            uSelect.setOffset(registrosLidos);
            sqlMontado = SGBDManager.getInstance().geraSql(uSelect);
            this.preparaSql();
            this.executaQuery();
        }

        boolean next = super.next();
        if (next) {
            // Only rows actually returned are counted, so the offset always equals the number of
            // rows consumed.
            registrosLidos++;
        }
        return next;
    }

}
