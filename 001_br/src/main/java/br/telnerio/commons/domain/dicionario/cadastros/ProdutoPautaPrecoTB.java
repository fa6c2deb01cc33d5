/*
 * Describes one database table to the Tabela base class: the constructor sets its identity, its
 * category TipoTabela.CADASTROS, its primary key and its reset flag, and the two overrides declare
 * its columns and then its foreign keys. Every table and column name comes at run time from
 * IiIIiiiiiiIiiI calls on RegistroZ4 and ProcessaPagamentoValePresente, so no name appears
 * literally here.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;
import evdemex.processa.ProcessaPagamentoValePresente;

public class ProdutoPautaPrecoTB extends Tabela {

  public ProdutoPautaPrecoTB() {
  super(RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
  setChavePrimaria(RegistroZ4.IiIIiiiiiiIiiI(""), "");
    // 3 & 5 is 1 (binary 011 & 101 = 001), so this passes true.
    setPodeResetar((3 & 5) != 0);
  }

  @Override
  public void adicionaColunas() {
  // The serial column is the only one here marked notNull, and it is the only one whose first
  // argument is a literal rather than a looked-up name.
  serial("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")).notNull();
  bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
  bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
  bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
  // The dominio calls take each column's type from a Dominio constant: one PRECO6, then one
  // QUANTIDADE, then four PERCENTUAL.
  dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
  dominio("", Dominio.QUANTIDADE, RegistroZ4.IiIIiiiiiiIiiI(""));
  dominio(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RegistroZ4.IiIIiiiiiiIiiI(""));
  dominio(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RegistroZ4.IiIIiiiiiiIiiI(""));
  dominio(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RegistroZ4.IiIIiiiiiiIiiI(""));
  dominio(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RegistroZ4.IiIIiiiiiiIiiI(""));
  dateTime(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
  dateTime(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
  bigInt(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    // Four foreign keys are added; the third passes a literal as its third argument where the
    // other three use a looked-up name.
    addChaveEstrangeira(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "", "");
    addChaveEstrangeira(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), "");
  }

}
