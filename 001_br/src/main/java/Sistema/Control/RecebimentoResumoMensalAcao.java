/*
 * Shows a scrollable monthly summary of documents to receive and hands control back, on code 27,
 * to the action it was opened from. executa builds the panel from the list given to the
 * constructor. The up and down codes in trataRequisicaoControle use that panel, so they rely on
 * executa having run first. Function keys and typed text are ignored.
 */
package Sistema.Control;

import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.EvdeMexSistema;
import Sistema.View.PainelRecebimentoResumoMensal;

import java.util.List;

import evdemex.pojo.DocumentoReceber;

public class RecebimentoResumoMensalAcao implements Acao {

   private PdvControl pdvControl;
   private PainelRecebimentoResumoMensal painelRecebimentoResumoMensal;
   private List<DocumentoReceber> listaDocumentosReceber;
   private Acao retorno;

   public RecebimentoResumoMensalAcao(List<DocumentoReceber> listaDocumentosReceber, Acao retorno) {
      this.listaDocumentosReceber = listaDocumentosReceber;
      this.retorno = retorno;
   }

   public void setaPdvControl(PdvControl pdvControl) {
      this.pdvControl = pdvControl;
   }

   public void executa() {
      this.pdvControl.getLog().escreve(EvdeMexSistema.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi(""));
      this.painelRecebimentoResumoMensal = new PainelRecebimentoResumoMensal(this.listaDocumentosReceber);
      this.pdvControl.setaAreaDisplay(this.painelRecebimentoResumoMensal);
      this.pdvControl.getPainelMenu().iniciaMenu();
      this.pdvControl.getPainelMenu().habilitaESC(EvdeMexSistema.IIiiIiiIIiIi(""));
   }

   public void trataRequisicaoFuncao(int tecla) {
   }

   public void trataEntradaDados(String texto) {
   }

   public void trataRequisicaoControle(int acao) {
      // Codes 40 and 38 move the panel down and up; the tests are separate ifs, but any code
      // matches at most one of them.
      if (acao == 40) {
         this.painelRecebimentoResumoMensal.moveParaBaixo();
      }

      if (acao == 38) {
         this.painelRecebimentoResumoMensal.moveParaCima();
      }

      if (acao == 27) {
         // Returns to the action supplied by the caller rather than to a fixed screen.
         this.pdvControl.executaAcao(this.retorno);
      }

   }
}
