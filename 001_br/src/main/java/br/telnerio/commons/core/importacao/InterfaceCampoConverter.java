/*
 * Turns the current Sql result into a value of type E, and montarSql is an optional USelect hook
 * that does nothing unless a class overrides it.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;

public interface InterfaceCampoConverter<E> {
  E getValue(Sql sql);
  
  default void montarSql(USelect uSelect) {
  }
}
