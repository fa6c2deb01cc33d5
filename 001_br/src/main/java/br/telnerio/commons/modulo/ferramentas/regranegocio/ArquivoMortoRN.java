/*
 * Runs four native SQL updates, each bound to one cutoff instant derived from a day count, through
 * a lazily created shared instance. Each statement is executed and closed before the next one
 * opens.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import evdemex.pojo.ComprovanteEntrega;

public class ArquivoMortoRN extends AbstractRegraNegocioSimplificada
{

    /**
     * Holds the shared instance, set on the first getInstance call and reused afterwards.
     */
    private static ArquivoMortoRN instance;

    public static ArquivoMortoRN getInstance()
    {
        if (instance == null)
        {
            instance = new ArquivoMortoRN();
        }
        return instance;
    }

    public boolean apagarDadosAntigos(int dias)
    {
        // A count of zero or less runs no statement and returns false.
        if (dias > 0)
        {
            // The cutoff is the current date from DataHoraFactory moved back by dias days and
            // converted to millis. For example, dias 30 gives the date thirty days before today.
            long localDate2Millis = DataHoraFactory.localDate2Millis(DataHoraFactory.getData().minusDays(dias));

            SqlNativo sql = new SqlNativo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
            // The indexes -(-1) here, 3 & 5 and 2 ^ 3 all evaluate to 1, so every statement binds
            // the cutoff to its first parameter.
            sql.setLong(-(-1), localDate2Millis);
            sql.executaUpdate();
            sql.close();

            SqlNativo sql1 = new SqlNativo(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            sql1.setLong(-(-1), localDate2Millis);
            sql1.executaUpdate();
            sql1.close();

            SqlNativo sql2 = new SqlNativo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
            sql2.setLong(3 & 5, localDate2Millis);
            sql2.executaUpdate();
            sql2.close();

            SqlNativo sql3 = new SqlNativo(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            sql3.setLong(2 ^ 3, localDate2Millis);
            sql3.executaUpdate();
            sql3.close();

            // 3 & 5 is 1, so this returns true once all four updates have run.
            return (3 & 5) != 0;
        }
        return false;
    }

}
