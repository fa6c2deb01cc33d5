package br.telnerio.commons.modulo.estoque.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

    public USelect getMovimentoEstoqueComLocalEstoque(List<Filial> filialList, Long localId) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2&5));
        uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3^3));

        if (!Util.listNullOrEmpty(filialList)) {
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filialList.toArray(new Filial[2&5])));
        }

        if (!Util.longNullOuZero(localId)) {
            uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, localId));
        }

        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        return uSelect;
    }

    public Map<Integer, BigDecimal> getSaldoRazaoPorVariacao(Long produtoId, Long localEstoqueId, Long variacaoId) {
        try {
            Map<Integer, BigDecimal> saldos = new HashMap<Integer, BigDecimal>();

            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Funcao.SUM, new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacaoId));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5>>3));

            if (!Util.longNullOuZero(localEstoqueId)) {
                select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
            }
            select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    saldos.put(sql.getInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
                }
            }

            return saldos;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public Map<Long, BigDecimal> getSaldoRazaoPorLote(Long produtoId, Long localEstoqueId) {
        try {
            Map<Long, BigDecimal> saldos = new HashMap<Long, BigDecimal>();

            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Funcao.SUM, new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3>>2));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

            select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    saldos.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                }
            }

            return saldos;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    public BigDecimal getSaldoEstoqueNaData(Long empresaId, List<Filial> filiais, Long filialId, Long localEstoqueId, Long produtoId, Long variacaoId, int tipo, LocalDate dataRef, LocalDateTime dataHoraRef) {
        BigDecimal saldoEstoque = BigDecimal.ZERO;
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

        if (!Util.longNullOuZero(empresaId)) {
            select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] {OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresaId));
        } else if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[2&5])));
        } else if (!Util.longNullOuZero(filialId)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        }

        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3>>2));
        if (dataRef != null) {
            select.add(new Referencia("", ""));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataRef));
        } else if (dataHoraRef != null) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHoraRef));
        }

        if (!Util.longNullOuZero(variacaoId)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacaoId));
        }

        if (!Util.longNullOuZero(localEstoqueId)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal saldo = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            saldoEstoque = saldoEstoque.add(saldo);
        }
        sql.close();

        return saldoEstoque;
    }

}
