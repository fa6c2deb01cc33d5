/*
 * Declares a table of type OUTRAS, marked resettable and keyed on one column. adicionaColunas
 * defines a serial, two bigint, a fixed-width character, an integer, two enum-backed smallint and
 * two datetime columns, and adicionaIndices registers one three-column index and one single-column
 * index.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.OrigemComandaCatraca;
import br.telnerio.commons.domain.pojo.enuns.StatusComandaCatraca;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

public class ComandaCatracaTB extends Tabela {

  public ComandaCatracaTB() {
    super(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                                                                   TipoTabela.OUTRAS);
    String s = DadoFrancesaItau.IiIIiiiiiiIiiI("");
    // 0x02b & 0x1 is 1 and 0x38 & 0x6 is 0, so the key array has exactly one slot, filled at index
    // 0.
    String[] ss = new String[0x02b & 0x1];
    ss[0x38 & 0x6] = "";
    setChavePrimaria(s, ss);
    // 0x2 >> 1 is 1, so the argument is always true.
    setPodeResetar(0x2 >> 1 != 0);
  }



  @Override

  public void adicionaColunas() {
    serial("", ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).notNull();
    bigInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).notNull();
    bigInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).notNull();
    // 0x78 & 0x2c evaluates to 40, which is the width of the character column.
    character(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0x78 & 0x2c).notNull();
    integer(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    // classeEnum binds this smallint column to OrigemComandaCatraca, and the next column to
    // StatusComandaCatraca.
    smallInt("", DadoFrancesaItau.IiIIiiiiiiIiiI(""))
                             .classeEnum(OrigemComandaCatraca.class).notNull();
    smallInt(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""))
                             .classeEnum(StatusComandaCatraca.class).notNull();
    dateTime(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")).notNull();
    dateTime(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
  }



  @Override

  public void adicionaIndices() {
    String s = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
    // 0x2 | 0x1 is 3, and the indices 0x1 & 0x2, 0x3 & 0x1 and 0x6 & 0x3 resolve to 0, 1 and 2, so
    // this index lists three columns in the order they are assigned.
    String[] ss = new String[0x2 | 0x1];
    ss[0x1 & 0x2] = DadoFrancesaItau.IiIIiiiiiiIiiI("");
    ss[0x3 & 0x1] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
    ss[0x6 & 0x3] = DadoFrancesaItau.IiIIiiiiiiIiiI("");
    addIndice(s, ss);
    String s1 = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
    // 0x45 & 0x3 is 1 and 0x25 & 0x2 is 0, giving a one-column index.
    String[] ss1 = new String[0x45 & 0x3];
    ss1[0x25 & 0x2] = DadoFrancesaItau.IiIIiiiiiiIiiI("");
    addIndice(s1, ss1);
  }



}
