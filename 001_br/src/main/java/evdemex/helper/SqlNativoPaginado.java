/*
 * Runs a native query page by page. Outside web mode it fetches limit rows at a time and, as each
 * page runs out, reissues the query with the current offset appended. In web mode the limit is not
 * passed on and rows are read straight through.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;

public class SqlNativoPaginado extends Sql {
    private String sql;
    private int offSet;
    private int limit;
    private boolean fetchSize;

    public SqlNativoPaginado(final String comandoSQl, final int limit, final String schema) {
        this(comandoSQl, limit, 0, schema);
    }

    public SqlNativoPaginado(String comandoSQl, final int limit, final int offSet, final String schema) {
        super(comandoSQl + TcNfseGiss.IiIIiiiiiiIiiI("") + schema, UnicoSistema.isWeb() ? 0 : limit, 0);
        this.sql = super.sqlMontado;
        this.limit = limit;
        this.offSet = offSet;
        this.fetchSize = UnicoSistema.isWeb();
    }

    @Override
    public boolean next() {
        if (fetchSize) {
            return super.next();
        }
        // Ao completar uma página, remonta a consulta a partir do deslocamento atual
        if (this.offSet > 0 && this.offSet % this.limit == 0) {
            super.sqlMontado = this.sql + NfeXML.IiIIiiiiiiIiiI("") + this.offSet;
            close();
            preparaSql();
            executaQuery();
        }
        boolean b = super.next();
        if (b) {
            this.offSet++;
        }
        return b;
    }
}
