/*
 * Dialog that asks for a date, runs AnaliseMovimentoEcf over the whole month containing that date,
 * and tells the user which file was produced. The constructor shows the dialog right away, and
 * gravarObjeto does the work. The date field is preset with DataHoraFactory.getData().
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.io.File;
import java.time.LocalDate;

import javax.swing.JPanel;

public class AnaliseMovimentoEcfView extends UnicoDialog {
   private UnicoDateField textData;

   public AnaliseMovimentoEcfView() {
      super(SwingExceptionHandler.IIiiIiiiiIIii(""));
      this.setVisible((2 ^ 3) != 0);
   }

   protected JPanel criarContentPanel() {
      UnicoForm form;
      (form = new UnicoForm()).addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), this.getTextData(), 0x7f & 0x14, (3 & 5) != 0);
      UnicoFormPanel panel;
      (panel = new UnicoFormPanel()).add(form, DicaDoDia.IIiiIiiiiIIii(""));
      return panel;
   }

   public void gravarObjeto() throws UnicoMensagemUsuarioException {
      LocalDate data;
      // An empty date field stops here with a user-facing exception, before any analysis runs.
      if((data = this.getTextData().getLocalDate()) == null) {
         throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
      } else {
         // 3 & 5 is 1, so data becomes day 1 of the chosen month, and di is one month later minus
         // one day, which is the month's last day. For example, the 15th of a 30-day month gives
         // days 1 and 30. analisar receives the start date first, then the end date.
         LocalDate di = (data = data.withDayOfMonth(3 & 5)).plusMonths(3 & 5).minusDays(3 & 5);
         File arquivo = (new AnaliseMovimentoEcf()).analisar(data, di);
         MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""), (new StringBuilder(3 ^ 3)).append(DicaDoDia.IIiiIiiiiIIii("")).append(arquivo).toString());
      }
   }

   public UnicoDateField getTextData() {
      if(this.textData == null) {
         this.textData = new UnicoDateField("");
         this.textData.setMascara(SwingExceptionHandler.IIiiIiiiiIIii(""));
         this.textData.setValor(DataHoraFactory.getData());
      }

      return this.textData;
   }
}
