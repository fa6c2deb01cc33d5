/*
 * Finds RecursoExterno rows by type, by type and version, or picks the top row for a type through
 * a hand-built USelect. The first two methods rely on the inherited buscarPor and buscarLista.
 * buscarMaiorVersaoPorTipo reads only the first result row and builds the object itself, filling
 * in type and test flag from its own arguments.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.RecursoExterno;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class RecursoExternoCommonDAO extends AbstractDAO<RecursoExterno> {

  /**
   * Busca a versao de um recurso externo
   *
   * @param tipo
   * @param versao
   */
  public RecursoExterno buscarPorTipoVersao(TipoArquivoRecursoExterno tipo, Integer versao) {
    // Both tipo and versao must be non-null, as getId() and intValue() are called on them; the
    // type id goes in as an int.
    return buscarPor(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
                     new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, versao.intValue()));
  }

  /**
   * Busca versoes disponíveis de recursos externos a partir de um tipo
   *
   * @param tipo
   */
  public List<RecursoExterno> buscarPorTipo(TipoArquivoRecursoExterno tipo) {
    return buscarLista(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
  }
  
  /**
   * Busca a maior versão de um recurso externo
   *
   * @param tipo
   * @param teste
   */
  public RecursoExterno buscarMaiorVersaoPorTipo(TipoArquivoRecursoExterno tipo, boolean teste) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));

    // Unlike the other two methods, this one accepts a null tipo; the type filter is then dropped
    // and rows of every type are searched.
    if (tipo != null) {
      select.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }

    // teste picks which of two flag columns must equal EnumSimNao.SIM, so test and non-test
    // resources are searched under different conditions.
    if (teste) {
      select.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    } else {
      select.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    }
    select.add(new Ordem(Discount.IiIIiiiiiiIiiI(""), true));

    Sql sql = new Sql(select);
    sql.executaQuery();
    RecursoExterno recursoExterno = null;
    // Only the first row is read, so the Ordem above decides which version comes back; with no row
    // the method returns null.
    if (sql.next()) {
      recursoExterno = new RecursoExterno();
      // tipo is copied from the argument, not read from the row, so a null tipo gives a result
      // whose tipo is null.
      recursoExterno.setTipo(tipo);
      recursoExterno.setTeste(teste);
      // ativo is not read from the row but set to the opposite of teste: teste true gives ativo
      // false, and teste false gives ativo true.
      recursoExterno.setAtivo(teste ? false : true);
      recursoExterno.setId(sql.getLong(""));
      recursoExterno.setVersao(sql.getInt(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
      recursoExterno.setLink(sql.getString(Discount.IiIIiiiiiiIiiI("")));
    }
    sql.close();
    return recursoExterno;
  }
}
