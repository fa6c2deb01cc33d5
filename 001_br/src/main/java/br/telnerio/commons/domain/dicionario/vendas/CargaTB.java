/*
 * Defines a second sales-category table: the constructor names it, sets a one-column primary key
 * and enables reset. adicionaColunas declares fifteen columns, two of them smallInt values bound
 * through classeEnum to StatusCarga and StatusConferencia. adicionaChavesEstrangeiras adds seven
 * foreign keys, two of which also get a descricao. adicionaColunaListener attaches a listener to
 * one column whose afterAction, at order 0 and only while SGBDManager still finds a given column
 * in the database, runs three native SQL commands in sequence.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

public class CargaTB extends Tabela {
   public CargaTB() {
      // The super call must come first, so the names and VENDAS reach Tabela before the key is
      // built.
      super(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
      String nomeChave = ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("");
      // -(-1) is 1, so the key has one column, stored at index 5 >> 3 = 0 on the next line.
      String[] colunasChave = new String[-(-1)];
      colunasChave[5 >> 3] = "";
      this.setChavePrimaria(nomeChave, colunasChave);
      // 3 >> 1 is 1, nonzero, so resetting is enabled.
      this.setPodeResetar(3 >> 1 != 0);
   }

   public void adicionaColunas() {
      // Both notNull and notMostrarGrid are applied to the serial column.
      this.serial("", TrechoDocumentacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
      // 0x1e & 0x75 is binary 00011110 & 01110101 = 00010100, so this required varchar holds 20
      // characters.
      this.varChar("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 0x1e & 0x75).notNull();
      this.date("", TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      // classeEnum binds this smallInt to StatusCarga; the same pattern is repeated a few lines
      // below for StatusConferencia.
      this.smallInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")).classeEnum(StatusCarga.class);
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.smallInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")).classeEnum(StatusConferencia.class);
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.dateTime(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.text(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      // 0x3773 & 0x498c share only the bit 0x0100, so this varchar length is 256.
      this.varChar(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0x3773 & 0x498c);
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.bigInt(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
   }

   /**
    * The anonymous listener keeps no fields, so each callback acts only on the arguments it
    * receives.
    */
   protected void adicionaColunaListener() {
      this.addColunaListener(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new ColunaListener() {
         public void beforeAction(Coluna coluna, int ordem) {
            int ordemAtual = ordem;
            ColunaListener listener = this;
         }

         // All work in this callback is gated on ordem being 0.
         public void afterAction(Coluna coluna, int ordem) {
            int ordemAtual = ordem;
            ColunaListener listener = this;
            // Runs the data migration only when the old column still exists
            if (ordemAtual == 0 && SGBDManager.getInstance().existeColuna(TcNfse2.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""))) {
               // The existence check is evaluated on every call, so these commands run only while
               // that column is still found; they execute one after another as separate
               // executaComandoSql calls, in the order written.
               SqlNativo.executaComandoSql(TcNfse2.IiIIiiiiiiIiiI(""));
               SqlNativo.executaComandoSql(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
               SqlNativo.executaComandoSql(TcNfse2.IiIIiiiiiiIiiI(""));
            }

         }
      });
   }

   public void adicionaChavesEstrangeiras() {
      this.addChaveEstrangeira(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
      this.addChaveEstrangeira(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", "");
      this.addChaveEstrangeira(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), "");
      // descricao is chained onto the value returned by addChaveEstrangeira, so the description is
      // attached to this key alone.
      this.addChaveEstrangeira(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), "", "").descricao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
      this.addChaveEstrangeira(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
      this.addChaveEstrangeira(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), "", "");
   }
}
