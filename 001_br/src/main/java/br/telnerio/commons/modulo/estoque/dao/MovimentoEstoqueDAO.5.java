package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {


    public BigDecimal getSaldoEstoqueEntreDatas(final Long idProduto, final List<Filial> filiais,
                                                final Long idDeposito, final Long idEmpresa,
                                                final Long idAplicacao, final Long idLote,
                                                int idTipoMovimento, LocalDate localDateIni, LocalDate localDateFim) {
        BigDecimal saldo = BigDecimal.ZERO;

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(Funcao.SUM, new Formula(OperacaoHelper.IiIIiiiiiiIiiI(""))
                .menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        } else if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiais.toArray(new Filial[0])));
        } else if (!Util.longNullOuZero(idDeposito)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
        }
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAplicacao));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoMovimento));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Referencia("", ""));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, localDateIni));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, localDateFim));
        if (!Util.longNullOuZero(idLote)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
        }
        if (!Util.longNullOuZero(idEmpresa)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }


        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            saldo = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return saldo;
    }

    public int apagarMovimentoEstoqueComGradeDeProdutosSemGrade() {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

        USelect seleCountGradeGrade = new USelect(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI(""));
        seleCountGradeGrade.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
        seleCountGradeGrade.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        seleCountGradeGrade.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(seleCountGradeGrade, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        List<Long> listMovGradeProdutosSemGrade = new ArrayList<>();

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            listMovGradeProdutosSemGrade.add(sql.getLong(""));
        }
        sql.close();

        Iterator<Long> it = listMovGradeProdutosSemGrade.iterator();
        while (it.hasNext()) {
            Long id = it.next();
            UDelete delete = new UDelete(this.getTabela(), this.getClazz(), id);
            sql = new Sql(delete);
            sql.executaUpdate();
            sql.close();

        }

        return listMovGradeProdutosSemGrade.size();
    }
    public List<Lote> buscarListaLote(final int sinalMovimentacao,
                                      final Long idArmazem,
                                      final Long idProdutoGrade) {
        USelect select = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArmazem));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoGrade));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sinalMovimentacao));

        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Lote> listLote = new ArrayList<>();
        while (sql.next()) {
            Long idLote = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
            if (!Util.longNullOuZero(idLote)) {
                Lote lote = LoteRN.getInstance().buscarPorId(idLote);
                BigDecimal quantidade = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal quantidadeAtual;
                if(quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadeAtual = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
                } else {
                    quantidadeAtual = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }
                lote.setSaldo(quantidadeAtual);
                listLote.add(lote);
            }
        }
        sql.close();

        return listLote;
    }


    public List<Map<String, Object>> buscarMovimentacaoNotasFiscaisNegadas(Long idEstabelecimento) {
        List<Map<String, Object>> listMovimentoteNFEsComStatusNFENegada = new ArrayList<>();

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), "", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_NEGADA.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            Map<String, Object> map = new HashMap<>();

            map.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
            map.put("", sql.getLong(""));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put("", sql.getDate(""));
            map.put("", sql.getBigDecimal(""));
            map.put("", sql.getBigDecimal(""));

            listMovimentoteNFEsComStatusNFENegada.add(map);
        }
        sql.close();
        return listMovimentoteNFEsComStatusNFENegada;
    }

}
