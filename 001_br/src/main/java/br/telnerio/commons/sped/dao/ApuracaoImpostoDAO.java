/*
 * Finds the tax apuração of a given month and apuração type by running a select that compares the
 * year and month of a stored date with those of localDate. It reads an id from the first result
 * row and then loads the full entity through the inherited buscarPorId.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.time.LocalDate;

public class ApuracaoImpostoDAO extends AbstractDAO<ApuracaoImposto> {

    public ApuracaoImposto buscaApuracaoPorPeriodo(LocalDate localDate, Long idTipoApuracaoImposto) {

        ApuracaoImposto apuracaoImposto = null;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, Cabecalho.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.MONTH, Cabecalho.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), new Object[0]));
        // Only the year and month of localDate are compared, so any day within the same month
        // selects the same record.
        select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getYear()));
        select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDate.getMonthValue()));
        select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoApuracaoImposto));
        Sql sql = new Sql(select);
        sql.executaQuery();

        // Only the first row is read; when no row matches, the method returns null.
        if (sql.next()) {
            apuracaoImposto = buscarPorId(sql.getLong(""));
        }
        // The result set is closed only after the id has been read from it.
        sql.close();

        return apuracaoImposto;
    }
}
