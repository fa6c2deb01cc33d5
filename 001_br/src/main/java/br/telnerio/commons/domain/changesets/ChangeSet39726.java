/*
 * Runs as a database changeset tagged 6.11.74. It selects rows from a join of two referenced
 * tables, keeping only rows where one column equals 1, and reads a long and an int from each row.
 * Those two values drive two lookup queries per row. For each lookup that returns nothing, it
 * builds a PermissaoAcao with ACESSO_LIBERADO and saves it through PermissaoAcaoCommonRN, using
 * the current session.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.regranegocio.PermissaoAcaoCommonRN;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

@DBChangeset("6.11.74")
public class ChangeSet39726 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The outer query has two selected columns and two joined references. It is filtered by
        // one column equal to the literal 1 and by a condition that sets a column of one reference
        // equal to a column of the other.
        USelect usc = new USelect(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
        usc.add(new ColunaSQL(NotasConsultadas.IiIIiiiiiiIiiI("")));
        usc.add(new ColunaSQL(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
        usc.add(new Referencia(NotasConsultadas.IiIIiiiiiiIiiI("")));
        usc.add(new Referencia(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
        usc.add(new Condicao(NotasConsultadas.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        usc.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, NotasConsultadas.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(usc);
        sql.executaQuery();
        // for each row found, adds the two action permissions when they do not exist yet
        while(sql.next()) {
            // The first existence check repeats the join and narrows it to the long and int of the
            // current outer row. A hit means a matching permission row is already there.
            USelect usc2 = new USelect(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
            usc2.add(new ColunaSQL(NotasConsultadas.IiIIiiiiiiIiiI("")));
            usc2.add(new Referencia(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
            usc2.add(new Referencia(NotasConsultadas.IiIIiiiiiiIiiI("")));
            usc2.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, NotasConsultadas.IiIIiiiiiiIiiI("")));
            // These values come from the outer cursor while it still points at this row, so they
            // must be read before the loop calls sql.next() again.
            usc2.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(NotasConsultadas.IiIIiiiiiiIiiI(""))));
            usc2.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getInt(NotasConsultadas.IiIIiiiiiiIiiI(""))));
            Sql sql2 = new Sql(usc2);
            sql2.executaQuery();
            // The session is fetched on every iteration and passed to incluir for both possible
            // inserts of this row.
            Sessao sessao = SessaoUtil.getSessao();
            // When sql2 has no row, the permission is created. When it has one, nothing is
            // written, so running the changeset again does not add the same permission twice.
            if(!sql2.next()) {
                PermissaoAcao pa = new PermissaoAcao();
                pa.setDescricao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
                // The flag is false and access is fixed to ACESSO_LIBERADO, so the new record
                // grants the action.
                pa.setGnio(false);
                pa.setPermissao(TipoPermissaoAcao.ACESSO_LIBERADO);
                pa.setIdAcao(NotasConsultadas.IiIIiiiiiiIiiI(""));
                // The program id is the outer row's int column and the profile id is its long
                // column, the same pair used to filter sql2. The timestamp is the current epoch
                // milliseconds.
                pa.setIdPrograma(sql.getInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
                pa.setIdPerfil(sql.getLong(NotasConsultadas.IiIIiiiiiiIiiI("")));
                pa.setCurrentTimeMillis(System.currentTimeMillis());
                PermissaoAcaoCommonRN.getInstance().incluir(pa, sessao);
            }
            // sql2 is closed before sql3 is opened, so each iteration holds at most the outer
            // cursor and one lookup cursor.
            sql2.close();
            // The second check mirrors the first with its own action id. The checks are
            // independent, so one outer row can yield zero, one or two new permissions.
            USelect usc3 = new USelect(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
            usc3.add(new ColunaSQL(NotasConsultadas.IiIIiiiiiiIiiI("")));
            usc3.add(new Referencia(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
            usc3.add(new Referencia(NotasConsultadas.IiIIiiiiiiIiiI("")));
            usc3.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, NotasConsultadas.IiIIiiiiiiIiiI("")));
            usc3.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(NotasConsultadas.IiIIiiiiiiIiiI(""))));
            usc3.add(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getInt(NotasConsultadas.IiIIiiiiiiIiiI(""))));
            Sql sql3 = new Sql(usc3);
            sql3.executaQuery();
            if(!sql3.next()) {
                PermissaoAcao pa = new PermissaoAcao();
                pa.setDescricao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
                pa.setGnio(false);
                pa.setPermissao(TipoPermissaoAcao.ACESSO_LIBERADO);
                pa.setIdAcao(NotasConsultadas.IiIIiiiiiiIiiI(""));
                pa.setIdPrograma(sql.getInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")));
                pa.setIdPerfil(sql.getLong(NotasConsultadas.IiIIiiiiiiIiiI("")));
                pa.setCurrentTimeMillis(System.currentTimeMillis());
                PermissaoAcaoCommonRN.getInstance().incluir(pa, sessao);
            }
            sql3.close();
        }sql.close();
    }
}
