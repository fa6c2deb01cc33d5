/*
 * Data access for ContaContabil with two queries. The first finds one account by three equality
 * conditions through the inherited buscarPor. The second builds its own USelect on the DAO's table
 * to read the largest value of a column chosen by level. That query is filtered by exercicio and
 * empresa, and also by level and parent account when those are given. The query runs through Sql,
 * the first row is read, and the statement is closed before the value is returned.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

public class ContaContabilDAO extends br.telnerio.commons.domain.dao.ContaContabilCommonDAO {
    public ContaContabil buscaContaContabilPorCodigoReduzidoExercicio(
            String codigoReduzido, Long exercicio, Long empresa) {
        // The three equality conditions on exercicio, empresa and codigoReduzido go to buscarPor
        // together, with column names taken from the IiIIiiiiiiIiiI helpers.
        return buscarPor(
                new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, exercicio),
                new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa),
                new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        codigoReduzido));
    }

    public String buscaCodigoExtensoPorNivel(int nivel, Long exercicio, Long contaSuperior, Long empresa) {
        final USelect select = new USelect(getTabela());
        // The aggregated column is a base name with the level number appended. A nivel of 0 or
        // below falls back to suffix 1: nivel 3 appends "3", while nivel 0 or -2 appends "1".
        select.add(new ColunaSQL(Funcao.MAX, TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + (nivel > 0 ? nivel : 1),
                InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        // Only a positive nivel adds this extra reference and the equality filter on the level.
        // Otherwise the maximum is taken across all levels, using the suffix-1 column.
        if (nivel > 0) {
            select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                    InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, nivel));
        }
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, exercicio));
        select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
        // A null or zero contaSuperior skips the parent reference and its filter. That widens the
        // maximum to every account of the exercicio and empresa.
        if (!Util.longNullOuZero(contaSuperior)) {
            select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
                    TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    contaSuperior));
        }
        // The query runs here, and the cursor moves to the single aggregate row before the value
        // is read by column name.
        final Sql sql = new Sql(select);
        sql.executaQuery();
        sql.next();
        final String codigoExtenso = sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        // The statement is closed before returning, so the method gives back only the plain
        // String.
        sql.close();
        return codigoExtenso;
    }
}
