/*
 * Declares a table with a notNull serial column, two mandatory bigInt columns, five text columns
 * of differing widths and one smallInt flag tied to EnumSimNao. One foreign key is added in
 * adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.service.ServicesPDVREST;

public class EntidadeContatoTB extends Tabela
{
  public EntidadeContatoTB()
  {
    super(CsrtDFe.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(CsrtDFe.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    serial("", "").notNull();
    // Both bigInt columns are notNull, so every row must carry both values. Besides the serial
    // column, they are the only columns with that rule.
    bigInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")).notNull();

    bigInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")).notNull();

    varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 50);
  
    varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 40);
  
    varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 40);
  
    varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 50);
  
    // At 1024 characters this is the widest text column in the table; the others allow 40 or 50.
    varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 1024);
  
    // The smallInt column is bound to EnumSimNao through classeEnum, so its values are meant to be
    // that enum's constants rather than free numbers.
    smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
  }

  public void adicionaChavesEstrangeiras()
  {
    // This is the table's only relation, even though two bigInt columns are declared above.
    addChaveEstrangeira(ServicesPDVREST.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
  }
}
