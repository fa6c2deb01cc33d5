/*
 * Declares a resettable PAF_ECF table through the five-argument Tabela constructor, keyed on one
 * column, with a serial column, a smallint column and four varchar columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class ConfiguracaoPdvTB extends Tabela {

  public ConfiguracaoPdvTB() {
    // (0x2 | 0x1) != 0 is always true, so the boolean argument is fixed at true.
    super(NfeXML.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), (0x2 | 0x1) != 0, NfeXML.IiIIiiiiiiIiiI(""),
                                                                                                              TipoTabela.PAF_ECF);
    String s = NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
    String[] ss = new String[0x4b & 0x1];
    ss[2 & 1] = "";
    setChavePrimaria(s, ss);
    // 0x4b & 0x4e gives 0x4a, which is non-zero, so this passes true.
    setPodeResetar((0x4b & 0x4e) != 0);
  }



  @Override
  public void adicionaColunas() {
    serial("", NfeXML.IiIIiiiiiiIiiI("")).notNull();
    smallInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // The varchar widths trace to 64, 64, 1024 (0x7c00 & 0x4f0 = 0x400) and 4 (0x3d0e & 0x204), in
    // the order they are declared.
    varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 0x64 & 0x49);
    varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 0x72 & 0x4d);
    varChar("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), 0x7c00 & 0x4f0);
    varChar("", NfeXML.IiIIiiiiiiIiiI(""), 0x3d0e & 0x204);
  }



}
