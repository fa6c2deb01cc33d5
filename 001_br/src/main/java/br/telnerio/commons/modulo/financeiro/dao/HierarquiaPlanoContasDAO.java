/*
 * Reads the chart-of-accounts hierarchy from the table that getTabela returns, and every method
 * builds its USelect on that name. One method returns an unexecuted select for a combo box. The
 * grid method runs its select and maps each row into a HierarquiaPlanoContas. The third maps plan
 * ids to an inactive flag, and it closes the query on both the success and failure paths.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.HierarquiaDAO;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HierarquiaPlanoContasDAO extends HierarquiaDAO<HierarquiaPlanoContas> {
  @Override
  public String getTabela() {
    return CfopIMendes.IiIIiiiiiiIiiI("");
  }
  
  /**
   * Returns the builder without running it, so the caller decides how to execute it and may add
   * further clauses. Rows whose column equals 1 are excluded, and the result is ordered.
   */
  public USelect getSelectCombo() {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL("", ""));
    select.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));
    select.add(new Referencia(ImpostoCFE.IiIIiiiiiiIiiI("")));
    select.add(new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
    select.add(new Ordem(""));
    return select;
  }
  
  @Override
  public List<HierarquiaPlanoContas> buscarTodosGrid(boolean filtrarAtivos) {
    USelect select = new USelect(getTabela());
    
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI("")));
    if (filtrarAtivos) {
      select.add(new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
    }
    
    select.add(new Ordem(""));
    // This column is added after the Ordem, so what it does depends on how USelect treats an entry
    // that follows an ordering.
    select.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI("")));
    
    List<HierarquiaPlanoContas> planos = new ArrayList<>();
    Sql sql = new Sql(select);
    sql.executaQuery();
    
    while (sql.next()) {
      HierarquiaPlanoContas plano = new HierarquiaPlanoContas();
      
      plano.setId(sql.getLong(""));
      plano.setCodigo(sql.getString(""));
      plano.setNome(sql.getString(ImpostoCFE.IiIIiiiiiiIiiI("")));
      // Any positive value marks the plan inactive, so 1 or 2 gives true and 0 gives false.
      plano.setInativo((sql.getInt(CfopIMendes.IiIIiiiiiiIiiI("")) > 0));
      // EnumUtils.getPorId converts the string read from the row into a TipoMovimentoPlanoContas.
      plano.setTipoMovimento(EnumUtils.<TipoMovimentoPlanoContas>getPorId(TipoMovimentoPlanoContas.class, sql.getString(ImpostoCFE.IiIIiiiiiiIiiI(""))));
      
      planos.add(plano);
    } 
    sql.close();
    
    return planos;
  }
  
  /**
   * Gives one entry per returned id. Ids that are absent from the table have no key at all,
   * instead of a false value.
   */
  public Map<Long, Boolean> buscarPlanosInativos(Long[] ids) {
    USelect select = new USelect(getTabela());
    
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI("")));
    select.add(new Condicao("", Operador.CONTIDO_EM, ids));
    
    Map<Long, Boolean> mapa = new HashMap<>();
    Sql sql = new Sql(select);
    
    try {
      sql.executaQuery();
      
      while (sql.next()) {
        // Only a value of exactly 1 gives true, so 2 gives false here.
        mapa.put(sql.getLong(""), Boolean.valueOf((sql.getInt(ImpostoCFE.IiIIiiiiiiIiiI("")) == 1)));
      }
    } catch (Throwable e) {
      // closes the query without losing the original failure
      try {
        sql.close();
      } catch (Throwable e2) {
        e.addSuppressed(e2);
      }
      // The caught Throwable can be rethrown without a throws clause because Java's precise
      // rethrow sees that the try body throws only unchecked exceptions.
      throw e;
    }
    // This is the normal-path close. On failure the catch block has already closed the query
    // before rethrowing, so this line is skipped.
    sql.close();
    
    return mapa;
  }
}
