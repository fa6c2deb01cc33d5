/*
 * Declares a four-column table: a serial column, a 50-character text column, an integer column and
 * a 20-character text column. The class declares no foreign, unique or candidate keys, so its
 * definition refers to no other table.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

public class PrioridadeCasoTB extends Tabela
{
  public PrioridadeCasoTB()
  {
    super(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    // notMostrarGrid is chained after notNull on the serial column. SetorTB and SeveridadeCasoTB
    // do the same; the other tables here do not.
    serial("", "").notNull().notMostrarGrid();
    varChar(Autorizadora.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 50);
    // This is the only integer column in this set; the other tables use bigInt or smallInt.
    integer(Autorizadora.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
    varChar(Autorizadora.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 20);
  }
}
