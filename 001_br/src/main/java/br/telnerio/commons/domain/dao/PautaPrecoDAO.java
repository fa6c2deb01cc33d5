/*
 * Builds and runs PautaPreco queries for selection lists and per-branch listings. getSelectCombo
 * and getSelectComboPorFilial only assemble a USelect. getSelectComboWeb,
 * getSelectComboPorFilialWeb and buscarListaPorFilial execute a select with Sql, map each row to a
 * new PautaPreco and close the cursor. Branch filtering is kept in addSubQueryFilial, which does
 * nothing without an enterprise license; otherwise it adds two correlated count subqueries and a
 * parenthesised OR group after any existing conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.ArrayList;
import java.util.List;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class PautaPrecoDAO extends AbstractDAO<PautaPreco> {

    public PautaPreco buscarPautaPreco(String pautaPreco) {
        return buscarPor(new Condicao("", Operador.IGUAL, pautaPreco));
    }

    /**
     * Only describes the query; getSelectComboWeb or another caller has to run it. The result is a
     * USelect over getTabela() with ordering and three columns, plus the optional inactive filter
     * below.
     */
    public USelect getSelectCombo(Sessao sessao, boolean inativos) {

        USelect uSelect = new USelect(getTabela());

        uSelect.add(new Ordem(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));

        // With inativos false, one more column and a DIFERENTE condition are added. Rows whose
        // column holds the integer id of EnumSimNao.SIM are left out.
        if (!inativos) {
            uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            // intValue() makes the compared value an int rather than the boxed id that getId
            // returns.
            uSelect.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        }
        uSelect.add(new Ordem(""));

        return uSelect;
    }

    /**
     * Runs getSelectCombo and copies id, code and name from every row into a fresh PautaPreco, in
     * result order. No rows gives an empty list, never null.
     */
    public List<PautaPreco> getSelectComboWeb(Sessao sessao, boolean inativos) {
        List<PautaPreco> lista = new ArrayList<>();

        Sql sql = new Sql(getSelectCombo(sessao, inativos));
        sql.executaQuery();

        while (sql.next()) {
            PautaPreco pautaPreco = new PautaPreco();
            pautaPreco.setId(sql.getLong(""));
            pautaPreco.setCodigo(sql.getString(""));
            pautaPreco.setNome(sql.getString(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            lista.add(pautaPreco);
        }
        sql.close();

        return lista;
    }

    /**
     * Three switches shape this query. With inativos false, SIM-flagged rows are excluded as in
     * getSelectCombo. With matrizSeFilialNaoPreenchida false, only values above 0 are kept. An
     * idFilial that passes the null-or-zero check adds the branch filter. Example: idFilial 0,
     * inativos true and matriz true give just columns and ordering, with no conditions.
     */
    public USelect getSelectComboPorFilial(Long idFilial, boolean inativos, boolean matrizSeFilialNaoPreenchida) {

        USelect uSelect = new USelect(getTabela());

        uSelect.add(new Ordem(""));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));

        if (!inativos) {
            uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        }

        if (!matrizSeFilialNaoPreenchida) {
            // The same flag is also passed to addSubQueryFilial. When it is false, that group gets
            // no equals-0 alternative, so rows with 0 here are not matched there either.
            uSelect.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
        }

        // idFilial values that Util.longNullOuZero rejects skip the branch filter entirely,
        // leaving every pauta visible.
        if (!Util.longNullOuZero(idFilial)) {
            addSubQueryFilial(uSelect, idFilial, matrizSeFilialNaoPreenchida);
        }

        uSelect.add(new Ordem(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));

        return uSelect;
    }

    /**
     * Same row mapping as getSelectComboWeb, but over getSelectComboPorFilial, so every argument
     * changes which rows come back.
     */
    public List<PautaPreco> getSelectComboPorFilialWeb(Long idFilial, boolean inativos, boolean matrizSeFilialNaoPreenchida) {
        List<PautaPreco> lista = new ArrayList<>();

        Sql sql = new Sql(getSelectComboPorFilial(idFilial, inativos, matrizSeFilialNaoPreenchida));
        sql.executaQuery();

        while (sql.next()) {
            PautaPreco pautaPreco = new PautaPreco();
            pautaPreco.setId(sql.getLong(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            pautaPreco.setCodigo(sql.getString(""));
            pautaPreco.setNome(sql.getString(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            lista.add(pautaPreco);
        }
        sql.close();

        return lista;
    }

    /**
     * Selects all fields for the pautas visible to idFilial, with no inactive filter and
     * matrizSeFilialNaoPreenchida fixed to false. Each integer flag column becomes a boolean only
     * when it equals 1, so 0, 2 or any other value maps to false.
     */
    public List<PautaPreco> buscarListaPorFilial(Long idFilial) {
        List<PautaPreco> lista = new ArrayList<>();

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));

        // Called unconditionally, unlike getSelectComboPorFilial, so idFilial is used as given
        // even when it is null or 0. There are no earlier conditions here, so no leading E is
        // added.
        addSubQueryFilial(uSelect, idFilial, false);

        uSelect.add(new Ordem(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            PautaPreco pautaPreco = new PautaPreco();
            pautaPreco.setId(sql.getLong(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            pautaPreco.setCodigo(sql.getString(""));
            pautaPreco.setNome(sql.getString(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            pautaPreco.setInativo(sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) == 1);
            pautaPreco.setComissao(sql.getBigDecimal(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            pautaPreco.setComissaoAVista(sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            pautaPreco.setComissaoAPrazo(sql.getBigDecimal(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
            pautaPreco.setComissaoQuitacao(sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            pautaPreco.setFlex(sql.getInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")) == 1);
            pautaPreco.setEnviaMobilePdv(sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) == 1);
            pautaPreco.setEnviaMobileVendas(sql.getInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")) == 1);
            pautaPreco.setAtivarPdv(sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) == 1);
            lista.add(pautaPreco);
        }
        sql.close();

        return lista;
    }

    /**
     * Appends the branch restriction to uSelect in place. It adds two COUNT subqueries, each
     * correlated to the outer row, as named references, and then a parenthesised condition over
     * them.
     */
    private void addSubQueryFilial(USelect uSelect, Long idFilial, boolean matrizSeFilialNaoPreenchida) {

        // Without an enterprise license the select is left unchanged, so no branch restriction is
        // applied at all.
        if (!LicencaManager.getInstance().isEnterprise()) return;

        // The first subquery counts the linked rows for the outer row through
        // IGUAL_REFERENCIA_EXTERNA, without any branch condition.
        USelect subQueryCountConjunto = new USelect(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        subQueryCountConjunto.add(new ColunaSQL(Funcao.COUNT, "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        subQueryCountConjunto.add(new Referencia(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        subQueryCountConjunto.add(new Condicao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CondicaoPagamentoController.IiIIiiiiiiIiiI("")));

        // The second subquery joins one more reference and adds an equality on idFilial, so it
        // counts only links to that branch.
        USelect subQueryFilialConjunto = new USelect(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        subQueryFilialConjunto.add(new ColunaSQL(Funcao.COUNT, "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        subQueryFilialConjunto.add(new Referencia(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        subQueryFilialConjunto.add(new Referencia(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        subQueryFilialConjunto.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        subQueryFilialConjunto.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        uSelect.add(new Referencia(subQueryCountConjunto, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(subQueryFilialConjunto, CondicaoPagamentoController.IiIIiiiiiiIiiI("")));

        // E is added only when conditions already exist; otherwise the group would start with a
        // dangling logical operator.
        if (!Util.listNullOrEmpty(uSelect.getCondicoes()))
            uSelect.add(new Condicao(OperadorLogico.E));
        // The parentheses keep the OR alternatives together so that a preceding E applies to the
        // whole group, producing: existing E (x = 0 OU y >= 1).
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 1));
        // With matrizSeFilialNaoPreenchida true, a third alternative comparing to 0L widens the
        // group: (x = 0 OU y >= 1 OU z = 0).
        if (matrizSeFilialNaoPreenchida) {
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
        }
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

    }

}
