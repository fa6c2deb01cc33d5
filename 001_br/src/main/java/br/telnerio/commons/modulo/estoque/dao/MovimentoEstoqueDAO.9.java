package br.telnerio.commons.modulo.estoque.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {


    public HashMap<String, Object> buscarCustoAplicavelParaDesmontagem(Long produtoId, LocalDateTime dataHoraMovimento, String equipamentoId) {
        HashMap<String, Object> custoAplicavel = new HashMap<>();
        USelect selectUltimoCusto = this.getSelectUltimoCusto(produtoId, dataHoraMovimento);
        if (equipamentoId != null) {
            // valor diferente do informado ou nulo
            selectUltimoCusto.add(new Condicao(OperadorLogico.E));
            selectUltimoCusto.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectUltimoCusto.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    Operador.DIFERENTE, equipamentoId));
            selectUltimoCusto.add(new Condicao(OperadorLogico.OU));
            selectUltimoCusto.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectUltimoCusto.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        Sql sql = new Sql(selectUltimoCusto);
        sql.executaQuery();
        while (sql.next()) {
            LocalDateTime dataRegistro = sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                    .truncatedTo(ChronoUnit.MINUTES);
            LocalDateTime min = dataHoraMovimento.truncatedTo(ChronoUnit.MINUTES);
            if (dataRegistro.compareTo(min) > 0) {
                // registro posterior à data informada: considera custo zero
                this.setCustoZero(custoAplicavel);
                break;
            }
            this.setUltimoCusto(sql, custoAplicavel);
            if (custoAplicavel.get(OperacaoHelper.IiIIiiiiiiIiiI("")) != null) {
                break;
            }
        }
        sql.close();
        return custoAplicavel;
    }

    private USelect getSelectUltimoCusto(Long produtoId, LocalDateTime min) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("",
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[]{PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[]{PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI(""),
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{13, 14, 15, 16, -23, 2, -27}));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE , min));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
        return select;
    }

    private void setCustoZero(HashMap<String, Object> custoAplicavel) {
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), false);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), null);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), null);
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), true);
    }

    private void setUltimoCusto(Sql sql, HashMap<String, Object> custoAplicavel) {
        String origem = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        String origemPrioritaria = sql.getString(OperacaoHelper.IiIIiiiiiiIiiI(""));
        String descricao = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        int tipo = sql.getInt(OperacaoHelper.IiIIiiiiiiIiiI(""));
        BigDecimal custo = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal custoMovimento = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
        Long referenciaId = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        LocalDate dataCusto = sql.getDate(OperacaoHelper.IiIIiiiiiiIiiI(""));

        BigDecimal custoAplicavelValor = custo;

        if( ! Util.stringNullOrEmpty(origemPrioritaria) ) {
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), origemPrioritaria);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), null);
            custoAplicavelValor = custoMovimento;
        } else if( ! Util.stringNullOrEmpty(origem) ) {
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), origem);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), false);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), null);
        } else {
            if( tipo != 1 ) {
                return;
            }
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), descricao);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), referenciaId);
            custoAplicavelValor = custoMovimento;
        }

        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), custoAplicavelValor);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dataCusto);
    }
}
