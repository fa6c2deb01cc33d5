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
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO
  extends MovimentoEstoqueCommonDAO
{
  // Returns the date of the first movement matching the filters within the given period, or null if none.
  private LocalDate buscaPrimeiraDataEntradaMovimentoAposInicioCustoMedioPreferencia(Long idTipoMovimentoEntrada, List<Filial> filiais, Filial filial, Long idProduto, int tipoMovimento, LocalDate dataInicial, LocalDate dataFinal, Long idGrupo, Long idLocalEstoque)
  {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia("", ""));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
    ProdutoCommonRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(select, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
    if (!Util.longNullOuZero(idTipoMovimentoEntrada))
    {
      select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoMovimentoEntrada));
    }
    else if (!Util.listNullOrEmpty(filiais))
    {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[])filiais.toArray(new Filial[0])));
    }
    else if (!Util.longNullOuZero(filial.getId())) {
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
    }
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
    select.add(new Condicao("", Operador.MENOR_QUE, dataFinal));
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    if (!Util.longNullOuZero(idGrupo))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
    }
    if (!Util.longNullOuZero(idLocalEstoque)) {
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
    }
    select.add(new Ordem(""));
    select.setLimit(1);
    Sql sql = new Sql(select);
    sql.executaQuery();
    LocalDate primeiroDia = null;
    while (sql.next()) {
      primeiroDia = sql.getDate("");
    }
    sql.close();
    return primeiroDia;
  }
  
  public Map<Long, BigDecimal> getMapSaldoEstoqueNaData(Long idFilialEstoque, List<Filial> filiais, Long idFilial, Long idLocalEstoque, int tipoMovimento, LocalDate data)
  {
    Map<Long, BigDecimal> mapSaldoEstoque = new HashMap<>();
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Funcao.SUM, new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    if (!Util.longNullOuZero(idFilialEstoque))
    {
      select.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialEstoque));
    }
    else if (!Util.listNullOrEmpty(filiais))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[])filiais.toArray(new Filial[0])));
    }
    else if (!Util.longNullOuZero(idFilial))
    {
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    if (data != null)
    {
      select.add(new Referencia("", ""));
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
    }
    if (!Util.longNullOuZero(idLocalEstoque))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
    }
    select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    Sql sql = new Sql(select);
    sql.executaQuery();
    while (sql.next())
    {
      Long idProduto = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
      mapSaldoEstoque.put(idProduto, sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    }
    sql.close();
    return mapSaldoEstoque;
  }
}
