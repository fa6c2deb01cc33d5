/*
 * Loads fiscal operations from the DAO's table through USelect queries built on the inherited
 * getTabela, and turns the rows into OperacaoFiscal objects. The single-object path goes through
 * getObjeto, which lets the base mapping fill the object and then attaches its CFOP rules from
 * NaturezaOperacaoRN. The two list methods each pair a query builder with a row loop:
 * getSelectCombo feeds getComboWeb, and getSelectValidaNfePdv feeds buscarListaValidaNfePdv. Both
 * loops build each item from just a long value and one text column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class OperacaoFiscalCommonDAO extends AbstractDAO<OperacaoFiscal> {

    @Override
    protected OperacaoFiscal getObjeto(Sql pSql) {
        // The base class fills the object first, and the CFOP rules are then looked up by the long
        // id of the same row. That makes one extra NaturezaOperacaoRN call for every row read, and
        // a null returned by super would fail on the setRegras call.
        var operacaoFiscal = super.getObjeto(pSql);
        var rn = NaturezaOperacaoRN.getInstance();
        operacaoFiscal.setRegras(rn.buscarCfopsPorOperacaoFiscal(pSql.getLong("")));
        return operacaoFiscal;
    }

    public USelect getSelectCombo() {
        var select = new USelect(getTabela(), new Ordem(ConversorRecebimento.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI("")));

        return select;
    }

    /**
     * Método para buscar todas as operações fiscais utilizadas por notas do PDV
     */
    @SneakyThrows
    public List<OperacaoFiscal> buscarListaValidaNfePdv() {
        List<OperacaoFiscal> lista = new ArrayList<OperacaoFiscal>();

        // Try-with-resources closes the Sql even if the query or a row read throws, and
        // @SneakyThrows lets checked exceptions escape without a throws clause.
        try (Sql sql = new Sql(getSelectValidaNfePdv())) {
            sql.executaQuery();
            while (sql.next()) {
                // Items are built with the two-argument constructor, so the rule lookup that
                // getObjeto performs is not applied to them.
                lista.add(new OperacaoFiscal(sql.getLong(""), sql.getString(Configuracao.IiIIiiiiiiIiiI(""))));
            }
        }
        return lista;
    }

    /**
     * Monta a consulta das operações fiscais válidas para notas de PDV:
     * <li> Integração financeira do tipo RECEBER
     * <li> Indicador marcado como SIM
     * <li> Finalidade de emissão do CFOP = Normal ou NULL
     */
    public USelect getSelectValidaNfePdv() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoIntegracaoFinanceiro.RECEBER.getId().intValue()));
        select.add(new Condicao(Configuracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // The explicit E and the parenthesised OU keep the finality test grouped. Take a row whose
        // integration is not RECEBER but whose CFOP finality is NULL: ungrouped, "a AND b AND c OR
        // d" would still match it, because AND binds tighter than OR. The grouped form rejects it.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, FinalidadeEmissaoNfeCFOP.NORMAL.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Configuracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(ConversorRecebimento.IiIIiiiiiiIiiI("")));
        return select;
    }

    public List<OperacaoFiscal> getComboWeb() {
        List<OperacaoFiscal> lista = new ArrayList<OperacaoFiscal>();
        // Uses the same row mapping as buscarListaValidaNfePdv but runs getSelectCombo, so none of
        // the RECEBER, SIM or finality conditions apply.
        Sql sql = new Sql(getSelectCombo());
        sql.executaQuery();
        while (sql.next()) {
            lista.add(new OperacaoFiscal(sql.getLong(""), sql.getString(Configuracao.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return lista;
    }

}
