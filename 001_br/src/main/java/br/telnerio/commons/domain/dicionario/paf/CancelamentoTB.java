/*
 * Declares a PAF_ECF-type table whose constructor sets a six-column composite primary key and
 * whose adicionaColunas defines seven columns, every one but the last marked not null.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

import evlarix.integracao.anotaai.json.Item;

public class CancelamentoTB extends Tabela {

  public CancelamentoTB() {
    super(Item.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                                                                   TipoTabela.PAF_ECF);
    String s = Item.IiIIiiiiiiIiiI("");
    // 0x3e & 0x47 evaluates to 6, and the masked indices resolve to 0 through 5 in order, so data
    // is the first key column, filial the third and usuario the sixth.
    String[] ss = new String[0x3e & 0x47];
    ss[2 & 5] = "data";
    ss[3 & 5] = PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
    ss[0x6 & 0x3] = "filial";
    ss[0x7 & 0x3] = Item.IiIIiiiiiiIiiI("");
    ss[0x6 & 0x5] = PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
    ss[0x17 & 0x65] = "usuario";
    setChavePrimaria(s, ss);
  }



  @Override

  public void adicionaColunas() {
    // The width traces to 4 here and for filial (0x17d & 0x4), and to 10 for usuario (0x7b & 0xe).
    varChar(Item.IiIIiiiiiiIiiI(""), "", 0x17c & 0x4).notNull();
    varChar("filial", "", 0x17d & 0x4).notNull();
    date("data", "").notNull();
    smallInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "").notNull();
    varChar("usuario", "", 0x7b & 0xe).notNull();
    smallInt(Item.IiIIiiiiiiIiiI(""), "").notNull();
    smallInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "");
  }



}
