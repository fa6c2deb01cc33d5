/*
 * Describes one database table to the Tabela base class. The constructor gives the table's names,
 * its TipoTabela category and its primary key, and marks it resettable. adicionaColunas lists the
 * columns in order, and adicionaChavesEstrangeiras adds one relation.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class ControleAtualizacaoVersaoTB extends Tabela
{
  public ControleAtualizacaoVersaoTB()
  {
    // The table is classed as TipoTabela.OUTRAS, unlike the CADASTROS tables alongside it.
    super(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    // The serial column is the only one marked notNull here. It is followed by two 50-character
    // text columns and a bigInt.
    serial("", "").notNull();
    varChar(MensagemItemBetha.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 50);
  
    varChar(MensagemItemBetha.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 50);
  
    bigInt(MensagemItemBetha.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
  }

  public void adicionaChavesEstrangeiras()
  {
    // This is the only relation the table declares, and the class adds no unique or candidate
    // keys.
    addChaveEstrangeira(MensagemItemBetha.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), "");
  }
}
