/*
 * Declares a table of type NAO_UTILIZADO_NO_CONCENTRADOR, built with an empty second constructor
 * argument and keyed on one column. It holds a not-null serial column followed by eleven nullable
 * numeric and varchar columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConfiguracaoMicroTerminalTB extends Tabela {

  public ConfiguracaoMicroTerminalTB() {
    super(RetencaoInfisc.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
    String s = WarehouseManager.IiIIiiiiiiIiiI("");
    // 0x2 >> 1 is 1 and 0x7e & 0x1 is 0, so the key array holds one name at index 0; unlike
    // ComandaCatracaTB and ConfiguracaoPdvTB, this constructor makes no setPodeResetar call.
    String[] ss = new String[0x2 >> 1];
    ss[0x7e & 0x1] = "";
    setChavePrimaria(s, ss);
  }



  @Override

  public void adicionaColunas() {
    serial("", RetencaoInfisc.IiIIiiiiiiIiiI("")).notNull();
    // 0x5e & 0x35 evaluates to 20, the width of this varchar; the last varchar uses 0x73 & 0x3e,
    // which gives 50.
    varChar(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), 0x5e & 0x35);
    smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    integer(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    integer(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    bigInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    smallInt(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    integer(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    varChar(WarehouseManager.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), 0x73 & 0x3e);
  }



}
