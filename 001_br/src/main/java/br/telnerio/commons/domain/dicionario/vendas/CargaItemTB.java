/*
 * Defines a sales-category table for the schema model. The constructor passes two names and
 * TipoTabela.VENDAS to Tabela, sets a one-column primary key and marks the table as resettable.
 * Three methods then declare eleven columns, eight foreign keys and three single-column indexes,
 * all through builder calls inherited from Tabela. The class keeps no fields of its own, so every
 * declaration lives on the inherited table state.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

public class CargaItemTB extends Tabela {
   public CargaItemTB() {
      // Java requires the super call first, so the names and the VENDAS category are handed to
      // Tabela before any key or flag is set.
      super(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
      String nomeChave = ItemFeed.IiIIiiiiiiIiiI("");
      // 2 ^ 3 is XOR (binary 010 ^ 011 = 001), so the key array has length 1; 3 ^ 3 = 0 on the
      // next line fills that single slot, giving a one-column primary key.
      String[] colunasChave = new String[2 ^ 3];
      colunasChave[3 ^ 3] = "";
      this.setChavePrimaria(nomeChave, colunasChave);
      // 5 >> 2 is 1, which is nonzero, so the argument is true.
      this.setPodeResetar(5 >> 2 != 0);
   }

   public void adicionaColunas() {
      // The leading serial column is the only one in this table given notNull.
      this.serial("", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
      this.bigInt(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
      // The only column typed through a Dominio (QUANTIDADE) rather than an explicit SQL type; its
      // name argument comes third, unlike the bigInt calls.
      this.dominio("", Dominio.QUANTIDADE, ItemFeed.IiIIiiiiiiIiiI(""));
      this.bigInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
      this.bigInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
      this.bigInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
      this.bigInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
      // 0x7b49 & 0x14b6 share only the bit 0x1000, so the varchar length is 4096; notMostrarGrid
      // is applied to this column alone.
      this.varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), 0x7b49 & 0x14b6).notMostrarGrid();
   }

   /**
    * Eight foreign keys; each call leaves the fourth argument empty, and the last one also leaves
    * the third empty.
    */
   public void adicionaChavesEstrangeiras() {
      this.addChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ItemFeed.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", "");
   }

   public void adicionaIndices() {
      String nomeIndice1 = ItemFeed.IiIIiiiiiiIiiI("");
      // 3 >> 1 is 1, so the array has one slot, and 5 >> 3 is 0, which addresses that slot.
      String[] colunasIndice1 = new String[3 >> 1];
      colunasIndice1[5 >> 3] = ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("");
      this.addIndice(nomeIndice1, colunasIndice1);
      String nomeIndice2 = ItemFeed.IiIIiiiiiiIiiI("");
      // 2 ^ 3 = 1 and 3 >> 2 = 0 again give one column at index 0; adding a column means enlarging
      // the array, otherwise the extra slots stay null.
      String[] colunasIndice2 = new String[2 ^ 3];
      colunasIndice2[3 >> 2] = ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("");
      this.addIndice(nomeIndice2, colunasIndice2);
      String nomeIndice3 = ItemFeed.IiIIiiiiiiIiiI("");
      String[] colunasIndice3 = new String[2 ^ 3];
      colunasIndice3[3 ^ 3] = ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("");
      this.addIndice(nomeIndice3, colunasIndice3);
   }
}
