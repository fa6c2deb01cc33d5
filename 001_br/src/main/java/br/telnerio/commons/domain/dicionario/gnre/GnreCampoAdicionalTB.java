/*
 * Defines a table for the Tabela model with SQL-typed columns, one foreign key and a primary key,
 * and tags it with the NOTAS_FISCAIS table type. adicionaColunas and adicionaChavesEstrangeiras
 * override Tabela methods to declare the columns and the key. The constructor sets the table
 * identity, the primary key and the reset flag. Every name and label comes from the IiIIiiiiiiIiiI
 * helpers on TokenCorreios and AbstractServidorPrimarioClient.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GnreCampoAdicionalTB extends Tabela {

  @Override
  public void adicionaColunas() {
    // The serial column is non-null and hidden from grids through notMostrarGrid.
    serial("", TokenCorreios.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
    integer("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    // 3 & 5 evaluates to 1, so this varChar gets 1 as its third argument, and classeEnum binds the
    // column to TipoCampoAdicional.
    varChar(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 3 & 5).classeEnum(TipoCampoAdicional.class);
    smallInt(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    smallInt(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    // 0x7b & 0x2c evaluates to 0x28, which is 40, and that is the third argument of this varChar.
    varChar(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 0x7b & 0x2c);
    // classeEnum binds this smallInt to EnumSimNao.
    smallInt(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
  }

  public GnreCampoAdicionalTB() {
    super(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), new String[] { "" });
    // (2 ^ 3) is 1, so the flag passed is true.
    setPodeResetar((2 ^ 3) != 0);
  }
}
