/*
 * Declares the smallest table in this set: a notNull serial column chained with notMostrarGrid,
 * plus one 50-character text column. Apart from the primary key set in the constructor, it
 * declares no keys.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

public class SeveridadeCasoTB extends Tabela
{
  public SeveridadeCasoTB()
  {
    // Like every table here it is resettable, and it falls under the OUTRAS category.
    super(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    serial("", "").notNull().notMostrarGrid();
    varChar(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
  }
}
