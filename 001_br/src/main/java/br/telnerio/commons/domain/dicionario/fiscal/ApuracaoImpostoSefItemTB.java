/*
 * Declares an accounting-type table through Tabela with five columns: a not-null serial, a
 * not-null bigInt, a smallint, a numeric with precision 12 and scale 2, and a three-character
 * varChar, plus one foreign key. The names come from decodificar on ResponseErroApiCorreios and
 * Itens.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

public class ApuracaoImpostoSefItemTB extends Tabela {

  public ApuracaoImpostoSefItemTB() {
    super(
        ResponseErroApiCorreios.decodificar(""),
        Itens.decodificar(""),
        TipoTabela.CONTABILIDADE);

    setChavePrimaria(ResponseErroApiCorreios.decodificar(""), "");
  }

  @Override
  public void adicionaColunas() {
    super.serial("", "").notNull();

    super.bigInt(Itens.decodificar(""), ResponseErroApiCorreios.decodificar("")).notNull();
    super.smallInt(Itens.decodificar(""), ResponseErroApiCorreios.decodificar(""));
    super.numeric(Itens.decodificar(""), ResponseErroApiCorreios.decodificar(""), 12, 2);
    super.varChar(Itens.decodificar(""), ResponseErroApiCorreios.decodificar(""), 3);
  }

  /**
   * Only the columns and this one foreign key are overridden. Unique and candidate keys therefore
   * fall back to whatever Tabela provides by default.
   */
  @Override
  public void adicionaChavesEstrangeiras() {
    super.addChaveEstrangeira(
        Itens.decodificar(""), ResponseErroApiCorreios.decodificar(""), Itens.decodificar(""), "");
  }
}
