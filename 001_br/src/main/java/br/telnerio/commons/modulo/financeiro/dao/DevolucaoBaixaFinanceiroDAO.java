/*
 * Gives two queries on devolution settlements through the shared base DAO. One sums a value column
 * over the rows of one devolution. The other lists the settlements flagged by either of two
 * conditions joined with OU.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.DevolucaoBaixaFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.DevolucaoBaixaFinanceiro;

import java.math.BigDecimal;
import java.util.List;

public class DevolucaoBaixaFinanceiroDAO extends DevolucaoBaixaFinanceiroCommonDAO {
  /**
   * Starts from BigDecimal.ZERO, so a query that yields no row returns zero rather than null.
   */
  public BigDecimal buscaTotalBaixas(Long idDevolucao) {
    BigDecimal saldo = BigDecimal.ZERO;
    USelect select = new USelect(getTabela());
    
    // The aggregate SUM is read back through its alias once the query has run.
    select.add(new ColunaSQL(Funcao.SUM, BarCodeUtil.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), new Object[0]));
    select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
    select.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDevolucao));
    
    Sql sql = new Sql(select);
    sql.executaQuery();
    // Only the first row is read, since the aggregate is expected to give a single total.
    if (sql.next()) {
      saldo = sql.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""));
    }
    sql.close(); return saldo;
  }
  
  /**
   * Passes three Condicao entries to buscarLista: a null test, an OU connector, and an equality
   * with 0. A row is selected when either test holds.
   */
  public List<DevolucaoBaixaFinanceiro> buscaBaixasQueNaoAtualizaramSaldoDevolucao() {
    return buscarLista(new Condicao[] { new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(OperadorLogico.OU), new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) });
  }
}
