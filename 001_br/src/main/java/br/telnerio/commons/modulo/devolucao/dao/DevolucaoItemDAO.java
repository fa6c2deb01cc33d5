/*
 * Reads returned-item rows from this DAO's table for a set of return ids and turns each row into a
 * DevolucaoItemAuxMercaFacil. The one method builds a USelect with a fixed column list and a
 * condition on the ids, then runs it through Sql. It copies the columns of each row into an
 * object, deriving the discount and the net total along the way. Column names are not literals;
 * they come from helper calls on other classes.
 */
package br.telnerio.commons.modulo.devolucao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DevolucaoItemCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoItemAuxMercaFacil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DevolucaoItemDAO extends DevolucaoItemCommonDAO {

  /**
   * Returns a new list on every call. When ids is null or has no elements, no query is built or
   * run and the list is empty; otherwise the list holds one element per result row, in cursor
   * order.
   */
  public List<DevolucaoItemAuxMercaFacil> buscaDevolucoesMercaFacil(Long... ids) {
    List<DevolucaoItemAuxMercaFacil> devolucoes = new ArrayList<>();
    if (Util.arrayNullOrEmpty(ids)) {
      return devolucoes;
    }
    USelect select = new USelect(this.getTabela());
    select.add(new ColunaSQL("", "", NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
        LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
        NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
    // A CONTIDO_EM condition against the given ids, so only rows whose column matches one of them
    // are returned.
    select.add(new Condicao(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
    select.add(new ColunaSQL("", NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
        LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
    Sql sql = new Sql(select);
    sql.executaQuery();
    while (sql.next()) {
      DevolucaoItemAuxMercaFacil devolucaoItem = new DevolucaoItemAuxMercaFacil();
      devolucaoItem.setFilial(sql.getString(""));
      devolucaoItem.setIdDevolucao(sql.getLong(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
      devolucaoItem.setProduto(sql.getString(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
      devolucaoItem.setQuantidade(sql.getBigDecimal(""));
      devolucaoItem.setValorUnitario(sql.getBigDecimal(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
      // The discount is the sum of two columns; for example, 5.00 and 2.00 give 7.00.
      BigDecimal valorDesconto = sql.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
          .add(sql.getBigDecimal(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
      // The net total is the total column minus another column; for example, 100.00 minus 10.00
      // gives 90.00, while the total itself is stored unchanged.
      BigDecimal valorTotal = sql.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI("")),
          valorTotalLiquido = valorTotal.subtract(sql.getBigDecimal(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
      devolucaoItem.setValorDesconto(valorDesconto);
      devolucaoItem.setValorTotalLiquido(valorTotalLiquido);
      devolucaoItem.setValorTotal(valorTotal);
      devolucaoItem.setDesconto(sql.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
      devolucaoItem.setCodigoRepresentante(sql.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
      devolucoes.add(devolucaoItem);
    }
    // Closes the query once the loop has consumed every row, before the filled list is handed
    // back.
    sql.close();
    return devolucoes;
  }
}
