/*
 * Builds a keyboard settings tab as one form of lazily created Swing widgets: a keyboard type
 * combo with a key-map button, a port combo, a display checkbox governing column and row counts, a
 * detection-time field, and checkboxes for the virtual and numeric keyboards. Each getter creates
 * its widget on first call and caches it in a field, so getForm always places the same instances
 * that the getters later return. The constructor builds the form at once. The one interplay
 * between widgets is the display checkbox's listener, which enables the column and row fields;
 * those fields start disabled.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.SaldoDia;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;

import javax.swing.DefaultComboBoxModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class TecladoAba extends Aba {
   private UnicoForm form;
   private UnicoComboBox cmbTipoTeclado;
   private UnicoComboBox cmbPortaTeclado;
   /**
    * Unlike the other widgets this field is package-visible, and the anonymous listener in
    * getChkTecladoDisplay reads it directly.
    */
   UnicoCheckBox chkTecladoDisplay;
   private UnicoNumberField textTempoDetectarDigitado;
   private UnicoButton btnMapaTeclas;
   private UnicoCheckBox chkTecladoVirtual;
   private UnicoCheckBox chkExibirTecladoNumericoGourmet;
   private UnicoCheckBox chkExibirTecladoNumericoPdv;
   private UnicoNumberField numColunas;
   private UnicoNumberField numLinhas;
   private UnicoCheckBox chkExibirTecladoVirtualAutomaticamente;

   public TecladoAba() {
      super(SaldoDia.IIiiIiiIIiIi(""));
      // Calling getForm here builds the whole form and every widget placed on it during
      // construction, so the public getters later return instances that are already placed.
      this.add(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), this.getForm(), true);
   }

   private UnicoForm getForm() {
      // The form is built only once. The order of the addFormComponente calls below is the order
      // in which the components reach the form.
      if (this.form == null) {
         this.form = new UnicoForm();
         this.form.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), this.getCmbTipoTeclado(), 20, false);
         this.form.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), this.getBtnMapaTeclas(), 30, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), this.getCmbPortaTeclado(), 20, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), this.getChkTecladoDisplay(), 20, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), this.getNumColunas(), 10, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), this.getNumLinhas(), 10, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), this.getTextTempoDetectarDigitado(), 20, false);
         // This entry adds a plain UnicoLabel that has no getter behind it, so it keeps no field
         // and cannot be reached later.
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), new UnicoLabel(SaldoDia.IIiiIiiIIiIi("")), true);
         // These four checkbox entries pass null where the other rows pass a second text. The last
         // two of them use the overload with an extra boolean argument.
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), null, this.getChkTecladoVirtual(), 60, true);
         this.form.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), null, this.getChkExibirTecladoVirtualAutomaticamente(), 60, true);
         this.form.addFormComponente(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), null, this.getChkExibirTecladoNumericoGourmet(), 60, true, true);
         this.form.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), null, this.getChkExibirTecladoNumericoPdv(), 60, true, true);
      }

      return this.form;
   }

   public UnicoCheckBox getChkTecladoVirtual() {
      // On the first call the checkbox is built and labelled; later calls return the same
      // instance.
      if (this.chkTecladoVirtual == null) {
         this.chkTecladoVirtual = new UnicoCheckBox("");
         this.chkTecladoVirtual.setText(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
      }

      return this.chkTecladoVirtual;
   }

   public UnicoComboBox getCmbTipoTeclado() {
      if (this.cmbTipoTeclado == null) {
         this.cmbTipoTeclado = new UnicoComboBox("");
         // The combo's item indexes 0 to 4 follow this array order, so reordering the array shifts
         // them.
         this.cmbTipoTeclado.setModel(new DefaultComboBoxModel<>(new String[]{SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi("")}));
      }

      return this.cmbTipoTeclado;
   }

   public UnicoComboBox getCmbPortaTeclado() {
      if (this.cmbPortaTeclado == null) {
         this.cmbPortaTeclado = new UnicoComboBox("");
         // The array has eleven entries, so as with the type combo, item indexes 0 to 10 follow
         // the array order.
         this.cmbPortaTeclado.setModel(new DefaultComboBoxModel<>(new String[]{JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi("")}));
      }

      return this.cmbPortaTeclado;
   }

   private UnicoCheckBox getChkTecladoDisplay() {
      if (this.chkTecladoDisplay == null) {
         this.chkTecladoDisplay = new UnicoCheckBox("");
         this.chkTecladoDisplay.setText(SaldoDia.IIiiIiiIIiIi(""));
         // The listener is attached after the field is assigned, so when it reads the field it
         // sees this checkbox.
         this.chkTecladoDisplay.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
               // Both fields follow the checkbox state. Going through the getters means they are
               // created here if they do not exist yet.
               TecladoAba.this.getNumColunas().setEnabled(TecladoAba.this.chkTecladoDisplay.isSelected());
               TecladoAba.this.getNumLinhas().setEnabled(TecladoAba.this.chkTecladoDisplay.isSelected());
            }
         });
      }

      return this.chkTecladoDisplay;
   }

   private UnicoNumberField getTextTempoDetectarDigitado() {
      if (this.textTempoDetectarDigitado == null) {
         // Unlike the column and row fields, this field stays enabled from the start.
         this.textTempoDetectarDigitado = new UnicoNumberField(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), "");
      }

      return this.textTempoDetectarDigitado;
   }

   public UnicoButton getBtnMapaTeclas() {
      if (this.btnMapaTeclas == null) {
         this.btnMapaTeclas = new UnicoButton("", null);
         // Only the text is set here; no listener is attached in this class.
         this.btnMapaTeclas.setText(SaldoDia.IIiiIiiIIiIi(""));
      }

      return this.btnMapaTeclas;
   }

   public UnicoCheckBox getChkExibirTecladoNumericoGourmet() {
      if (this.chkExibirTecladoNumericoGourmet == null) {
         this.chkExibirTecladoNumericoGourmet = new UnicoCheckBox("");
         this.chkExibirTecladoNumericoGourmet.setText(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
      }

      return this.chkExibirTecladoNumericoGourmet;
   }

   public UnicoCheckBox getChkExibirTecladoNumericoPdv() {
      if (this.chkExibirTecladoNumericoPdv == null) {
         this.chkExibirTecladoNumericoPdv = new UnicoCheckBox("");
         this.chkExibirTecladoNumericoPdv.setText(SaldoDia.IIiiIiiIIiIi(""));
      }

      return this.chkExibirTecladoNumericoPdv;
   }

   final UnicoNumberField getNumColunas() {
      if (this.numColunas == null) {
         this.numColunas = new UnicoNumberField(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""));
         // The field starts disabled, and only the display checkbox's listener turns it on, when
         // that box becomes ticked.
         this.numColunas.setEnabled(false);
      }

      return this.numColunas;
   }

   final UnicoNumberField getNumLinhas() {
      if (this.numLinhas == null) {
         this.numLinhas = new UnicoNumberField(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""));
         // This field gets the same start state as the column field and is driven by the same
         // listener.
         this.numLinhas.setEnabled(false);
      }

      return this.numLinhas;
   }

   public UnicoCheckBox getChkExibirTecladoVirtualAutomaticamente() {
      if (this.chkExibirTecladoVirtualAutomaticamente == null) {
         this.chkExibirTecladoVirtualAutomaticamente = new UnicoCheckBox("");
         this.chkExibirTecladoVirtualAutomaticamente.setText(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
         // Besides its text, this is the only widget here that is given a tooltip.
         this.chkExibirTecladoVirtualAutomaticamente.setToolTipText(SaldoDia.IIiiIiiIIiIi(""));
      }

      return this.chkExibirTecladoVirtualAutomaticamente;
   }
}
