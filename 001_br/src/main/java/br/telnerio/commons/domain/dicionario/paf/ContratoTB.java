/*
 * Declares a PAF_ECF table with an empty second constructor argument, keyed on one column. It
 * holds a not-null serial column and a not-null bigint column, followed by three nullable varchar
 * columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

public class ContratoTB extends Tabela {

  public ContratoTB() {
    super(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "", TipoTabela.PAF_ECF);
    String s = FechamentoPdvParam.IiIIiiiiiiIiiI("");
    // 0x2 >> 1 is 1 and 0x66 & 0x1 is 0, so one key name fills index 0.
    String[] ss = new String[0x2 >> 1];
    ss[0x66 & 0x1] = "";
    setChavePrimaria(s, ss);
  }



  @Override

  public void adicionaColunas() {
    serial("", "").notNull();
    bigInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI("")).notNull();
    // The widths evaluate to 32 here, 128 on the next line (0x30b9 & 0x380 = 0x80) and 32 on the
    // last.
    varChar(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0x34 & 0x6b);
    varChar(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0x30b9 & 0x380);
    varChar(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0x2a & 0x75);
  }



}
