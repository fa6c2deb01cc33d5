/*
 * Works on the enviodotz table: it finds a sending by operation, ties the day's sent rows to a
 * layout, and lists the filiais present in a layout. buscarFiliaisEnvioLayout finds only rows
 * already tied to the layout. In this class, only registrarEnvioLayout ties rows to a layout, so
 * it has to run first for the same layout.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class EnvioDotzDAO extends AbstractDAO<EnvioDotz> {

    @Override
    public String getTabela() {
        return "enviodotz";
    }

    public EnvioDotz buscarPorIdOperacao(Long idOperacao) {
        return buscarPor(new Condicao("idoperacao", Operador.IGUAL, idOperacao));
    }

    /** Ties the sendings made on the date and not yet in a layout to the layout. */
    public void registrarEnvioLayout(Long idEnvioLayout, LocalDate dataEnvio) {
        // Only rows with status ENVIADO and no layout yet are changed, so rows already tied to a
        // layout keep theirs.
        SqlNativo sql = new SqlNativo("update enviodotz set idenviolayout = ? where dataenvio = ? and status = ? and idenviolayout is null");
        sql.setLong(1, idEnvioLayout);
        sql.setDate(2, dataEnvio);
        sql.setInt(3, StatusEnvioDotz.ENVIADO.getId());
        sql.executaUpdate();
        sql.close();
    }

    /** Filiais that have sendings in the layout. */
    public List<Long> buscarFiliaisEnvioLayout(Long idEnvioLayout) {
        // distinct gives each filial once, however many sendings it has in the layout; a layout
        // with no rows gives an empty list.
        SqlNativo sql = new SqlNativo("select distinct idfilial from enviodotz where idenviolayout = ?");
        sql.setLong(1, idEnvioLayout);
        sql.executaQuery();
        List<Long> idsFiliais = new ArrayList<>();
        while (sql.next()) {
            idsFiliais.add(sql.getLong("idfilial"));
        }
        // The cursor is closed only after every row has been copied into the list.
        sql.close();
        return idsFiliais;
    }
}
