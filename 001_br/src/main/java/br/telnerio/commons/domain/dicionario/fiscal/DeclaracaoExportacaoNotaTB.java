/*
 * Follows the same pattern, with IbsUfIPM and DetalhePromocao supplying the identifiers. A
 * constructor sets the table data and primary key, adicionaColunas adds a hidden not-null serial
 * plus two bigInt columns, and two foreign keys are added.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class DeclaracaoExportacaoNotaTB extends Tabela {
  
  public DeclaracaoExportacaoNotaTB() {
    super(IbsUfIPM.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(IbsUfIPM.IiIIiiiiiiIiiI(""), "");
  }
  
  @Override
  public void adicionaColunas() {
    serial("", DetalhePromocao.IiIIiiiiiiIiiI(""))
      .notNull()
      .notMostrarGrid();
    bigInt(IbsUfIPM.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));
    bigInt(IbsUfIPM.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));

  }

  @Override
  protected void adicionaChavesEstrangeiras() {
    // As in the sibling export tables, the two addChaveEstrangeira calls swap the order of the
    // helper classes, and each ends with an empty string.
    addChaveEstrangeira(IbsUfIPM.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""),"");
    addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "");
  }

}
