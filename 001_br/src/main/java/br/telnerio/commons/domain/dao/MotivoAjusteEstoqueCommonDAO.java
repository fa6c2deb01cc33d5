/*
 * Reads stock-adjustment reasons keyed by an int codigo, with a table name that replaces the
 * AbstractDAO default. Besides lookups by codigo, it finds the highest codigo and the ids of
 * reasons with codigo below 51 other than -1. The web async list and the combo USelect share one
 * private condition builder, so both apply the same operation filter and the same branch-property
 * check on codigo -1.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sistema.PropriedadeRN;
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
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import java.util.ArrayList;
import java.util.List;

public class MotivoAjusteEstoqueCommonDAO extends AbstractDAO<MotivoAjusteEstoque> {

    @Override
    public String getTabela() {
        return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    }

    public MotivoAjusteEstoque buscarPorCodigo(int codigo) {
        return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo));
    }

    /**
     * codigo starts at 0 and stays 0 if no row is read. MAX yields at most one row, read back by
     * column name, and the loop keeps the last value it read.
     */
    public int getUltimoCodigo() {
        int codigo = 0;

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(Funcao.MAX, "codigo", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new Object[0]));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            codigo = sql.getInt(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return codigo;
    }

    /**
     * Collects the values of the first selected column for reasons below 51, leaving out codigo
     * -1, and returns an empty list when none match.
     */
    public List<Long> getIdsMotivosIncorretos() {
        List<Long> ids = new ArrayList<Long>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia("codigo"));
        // codigos abaixo de 51, exceto o codigo reservado -1
        select.add(new Condicao("codigo", Operador.MENOR_QUE, 51));
        select.add(new Condicao("codigo", Operador.DIFERENTE, -1));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ids.add(sql.getLong(""));
        }
        sql.close();

        return ids;
    }

    public List<MotivoAjusteEstoque> buscarListaOrdenadaPorCodigo() {
        return buscarLista(new Ordem("codigo"));
    }

    public List<MotivoAjusteEstoque> getDadosAsyncSelectWeb(Sessao sessao, OperacaoMotivoAjusteEstoque operacao) {
        // Runs at once the same conditions that getSelectCombo attaches, after turning the list
        // into an array for buscarLista's varargs.
        return buscarLista(new Ordem(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")), getCondicoesSelectCombo(sessao, operacao).stream().toArray(Condicao[]::new));
    }

    /**
     * Built without being run, so the caller executes it. Conditions come from the shared builder,
     * which keeps this combo and getDadosAsyncSelectWeb showing the same rows.
     */
    public USelect getSelectCombo(Sessao sessao, OperacaoMotivoAjusteEstoque operacao) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("codigo"));
        select.add(new Ordem(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.addAll(getCondicoesSelectCombo(sessao, operacao));
        return select;
    }

    private List<Condicao> getCondicoesSelectCombo(Sessao sessao, OperacaoMotivoAjusteEstoque operacao){
        // Each branch wraps its OR terms in parentheses so that later conditions do not join the
        // OR chain. Example: an operation whose id is 2 gives (column = 2 OU other column IS NULL
        // OU column = NENHUM's id).
        List<Condicao> condicoes = new ArrayList<Condicao>();
        if (operacao != null) {
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao.getId().intValue()));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, OperacaoMotivoAjusteEstoque.NENHUM.getId().intValue()));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            // With a null operacao, only rows where one column is null or equals NENHUM's id are
            // kept.
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, OperacaoMotivoAjusteEstoque.NENHUM.getId().intValue()));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // propriedade 368 da filial decide se o codigo -1 entra na lista
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 368)) {
            condicoes.add(new Condicao("codigo", Operador.DIFERENTE, -1));
        }

        return condicoes;
    }
}
