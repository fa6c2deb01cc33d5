/*
 * Builds the printed text of a cancellation receipt for a DanfeNfce document by appending fixed
 * text pieces, separator lines and fields from the held document to the StringBuilder that
 * AbstractImpressao exposes through getSb(). The constructor hands the size array to the
 * superclass and keeps the document. getComprovante then fills the builder in one fixed order and
 * returns it.
 */
package Sistema.RN;

import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.TotalizadoresOperacao;

import br.telnerio.commons.core.util.Util;

import evdemex.AbstractImpressao;
import evdemex.pojo.nfce.DanfeNfce;

public class ComprovanteCancelamentoNaoFiscal extends AbstractImpressao {
   private DanfeNfce danfe;

   public ComprovanteCancelamentoNaoFiscal(DanfeNfce danfeNfce, Integer[] tamanhos) {
      super(tamanhos);
      this.danfe = danfeNfce;
   }

   /**
    * Each step appends to whatever getSb() returns, and that same object is returned at the end,
    * so the order of these appends is the order of the printed lines.
    */
   public StringBuilder getComprovante() {
      this.getSb().append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(this.getTraco());
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(this.getTraco());
      // Series and number are read from the document and separated by fixed text pieces, so they
      // print on one line in that order.
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(this.danfe.getSerie()).append(ReducaoZPdv.IIiiIiiIIiIi("")).append(this.danfe.getNumero()).append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
      this.getSb().append(ReducaoZPdv.IIiiIiiIIiIi("")).append(this.danfe.getDataHora()).append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
      // The total is the only field passed through Util.formataNumero with a pattern; the other
      // fields are appended in their plain string form.
      this.getSb().append(ReducaoZPdv.IIiiIiiIIiIi("")).append(Util.formataNumero(this.danfe.getValorTotal(), TotalizadoresOperacao.IIiiIiiIIiIi(""))).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(this.danfe.getDataHoraCancelamento()).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(this.danfe.getMotivoCancelamento()).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(this.danfe.getOperadorCancelamento()).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
      // Util.replicate repeats a piece getTamanhoNormal() times, so these filler lines match the
      // normal width set by the superclass sizes.
      this.getSb().append(ReducaoZPdv.IIiiIiiIIiIi("")).append(Util.replicate(TotalizadoresOperacao.IIiiIiiIIiIi(""), this.getTamanhoNormal())).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(ReducaoZPdv.IIiiIiiIIiIi(""));
      this.getSb().append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(Util.replicate(ReducaoZPdv.IIiiIiiIIiIi(""), this.getTamanhoNormal())).append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
      this.getSb().append(ReducaoZPdv.IIiiIiiIIiIi("")).append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
      return this.getSb();
   }
}
