/*
 * Combo box that lists PRODUTO-type records from ProdutoRN's grid for the given session. It takes
 * its value from column 0, searches on column 3 and matches typed text across columns 1 to 5.
 */
package br.telnerio.desktop.modulo.produto.componentes;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoTableComboBox;

public class UnicoTableProdutoComboBox extends UnicoTableComboBox {

 public static final long serialVersionUID = -2383121184833745392L;

 public UnicoTableProdutoComboBox(Sessao sessao, String dica) {
  // 47 & 150 is 6, but the next call sets the value column to 0 (3 ^ 3); -(-3) is 3.
  super(dica, 47 & 150);
  this.setGridControler(ProdutoRN.getInstance().getGrid(sessao, TipoRegistroProduto.PRODUTO));
  this.setColunaValor(3 ^ 3);
  this.setColunaPesquisa(-(-3));
  this.setSearchColumnIndices(new int[]{1, 2, 3, 4, 5});
 }

}
