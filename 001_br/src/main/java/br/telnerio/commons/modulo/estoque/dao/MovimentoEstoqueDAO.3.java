package br.telnerio.commons.modulo.estoque.dao;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

    //verifica a preferencia de custo medio antes de somar o saldo
    public BigDecimal getSaldoEstoqueParaCustoMedio(Long idProduto, List<Filial> filiais, Filial filial, Long idList, Long idItem, Long idLote, int qualEstoque, LocalDate diaHoraInicio, LocalDate diaHoraFim) {

        BigDecimal intRetorno = BigDecimal.ZERO;

        LocalDate dataInicioCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);

        if (dataInicioCustoMedio != null && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 267)) {
            return buscaSaldoEstoqueParaCustoMedioConsiderandoDataPreferencia(idProduto, filiais, filial, idItem, qualEstoque, dataInicioCustoMedio, diaHoraFim, idLote, idList);
        } else {
            USelect sqlStat = new USelect(this.getTabela());

            sqlStat.add(new ColunaSQL(new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new ColunaSQL("", ""));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia("", ""));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

            if (!Util.longNullOuZero(idProduto)) {
                sqlStat.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] {OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            } else if (!Util.listNullOrEmpty(filiais)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
            } else if (!Util.longNullOuZero(filial.getId())) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
            }

            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, qualEstoque));
            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            sqlStat.add(new Condicao("", Operador.MENOR_IGUAL_QUE, diaHoraInicio));

            if (!Util.longNullOuZero(idLote)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
            }
            if (!Util.longNullOuZero(idList)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idList));
            }

            Sql sql1 = new Sql(sqlStat);
            sql1.executaQuery();
            while (sql1.next()) {
                intRetorno = intRetorno.add(sql1.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
            }
            sql1.close();
        }
        return intRetorno;
    }

    private BigDecimal buscaSaldoEstoqueParaCustoMedioConsiderandoDataPreferencia(Long idLista, List<Filial> filiais, Filial filial, Long idItem, int qualEstoque, LocalDate diaHoraInicio, LocalDate diaHoraFim, Long idLote, Long idLocal) {

        BigDecimal intRetorno = BigDecimal.ZERO;

        LocalDate primeiroMovimentoItem = buscaPrimeiraDataEntradaMovimentoAposInicioCustoMedioPreferencia(idLista, filiais, filial, idItem, qualEstoque, diaHoraInicio, diaHoraFim, idLote, idLocal);

        if (primeiroMovimentoItem != null) {
            USelect sqlStat = new USelect(this.getTabela());
            sqlStat.add(new ColunaSQL(new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new ColunaSQL("", ""));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia("", ""));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            if (!Util.longNullOuZero(idLista)) {
                sqlStat.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] {PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")}));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLista));
            } else if (!Util.listNullOrEmpty(filiais)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
            } else if (!Util.longNullOuZero(filial.getId())) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
            }
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, qualEstoque));
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            sqlStat.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, primeiroMovimentoItem));
            sqlStat.add(new Condicao("", Operador.MENOR_QUE, diaHoraFim)); // exclui a data final

            if (!Util.longNullOuZero(idLote)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
            }
            if (!Util.longNullOuZero(idLocal)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
            }

            Sql sql1 = new Sql(sqlStat);
            sql1.executaQuery();
            while (sql1.next()) {
                intRetorno = intRetorno.add(sql1.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            }
            sql1.close();
        }
        return intRetorno;
    }

}
