/*
 * Connects the conference-scale and signal-post sub-panels of the attendance settings to the
 * shared local PDV model. inicializarPropriedades copies the stored brand, model, serial port and
 * serial parameters into the widgets. registrarListeners wires the scale brand combo and the test
 * button. gravarPropriedades reads the widgets back into model properties. The brand combo drives
 * the rest: picking a brand reloads the model list and enables or disables the scale fields, and
 * the test button uses the current widget values without saving them.
 */
package evdemex.view.pdvconf.local.controle.aplicativo;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.TesteBalancaDeluxeDialog;

import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import evdemex.pdvconf.Serial;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.ImplantarHashPafNfce;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfControleLocal;
import evdemex.view.pdvconf.local.BalancaAbaLocal;
import evdemex.view.pdvconf.local.aplicativo.AplicativoAtendimentoPanelLocal;
import evdemex.view.pdvconf.local.aplicativo.BalancaConferenciaPanel;
import evdemex.view.pdvconf.local.aplicativo.PosteSinalizadorPanel;

public class AplicativoAtendimentoControleLocal extends PanelControle<AplicativoAtendimentoPanelLocal> {
   /**
    * Values are read from this model at load and written back with setProp on save;
    * AplicativoControleLocal hands the same model to the receipt controller as well.
    */
   private final PdvConfLocalModel model;

   public AplicativoAtendimentoControleLocal(PdvConfLocalModel m, AplicativoAtendimentoPanelLocal p) {
      super(p);
      this.model = m;
   }

   protected void inicializarPropriedades() {
      BalancaConferenciaPanel pb = this.panel.getPanelBalanca();
      PosteSinalizadorPanel ps = this.panel.getPanelPoste();

      // The four stored serial parameters are wrapped in a Serial only to render the one-line
      // summary put in the configuration text field; gravarPropriedades and testarBalanca later
      // parse that same text back into a Serial.
      Serial comparar = new Serial(this.model.getString(GradeManager.IIiiIiiiiIIii("")), this.model.getString(ImplantarHashPafNfce.IIiiIiiiiIIii("")), this.model.getString(GradeManager.IIiiIiiiiIIii("")), this.model.getString(ImplantarHashPafNfce.IIiiIiiiiIIii("")));
      // Brands and models are stored as integer ids and mapped back to enum constants here, before
      // the deferred block, so the lambda only captures locals.
      MarcaBalanca marcaBalanca = EnumUtils.getPorId(MarcaBalanca.class, this.model.getInt(GradeManager.IIiiIiiiiIIii("")));
      ModeloBalanca modeloBalanca = EnumUtils.getPorId(ModeloBalanca.class, this.model.getInt(ImplantarHashPafNfce.IIiiIiiiiIIii("")));
      MarcaPosteSinalizador marcaPoste = EnumUtils.getPorId(MarcaPosteSinalizador.class, this.model.getInt(GradeManager.IIiiIiiiiIIii("")));

      // Runs later on the event thread. The brand is selected before the model because the brand
      // combo's listener, when attached, clears and refills the model combo; a model selected
      // first would be wiped out.
      SwingUtilities.invokeLater(() -> {
         MarcaBalanca m = marcaBalanca;
         BalancaConferenciaPanel p  = pb;

         p.getCmbMarca().setSelectedItem(m);
         p.getCmbModelo().setSelectedItem(modeloBalanca);
                                                                                 
         // Habilitar / desabilitar a tolerância dependendo se o módulo balança conferência está habilitado ou não
         boolean key = !MarcaBalanca.DESABILITADO.equals(PdvConfControleLocal.getPanel(BalancaAbaLocal.class).getCmbTipo().getSelectedItem());
         // The tolerance follows the scale type chosen on the separate scale tab, not this panel's
         // brand: it is editable only when that tab's type combo is not DESABILITADO.
         p.getTxtToleranciaEntreBalancas().setEnabled(key);
                                                                                 
         // When the field is disabled, its text is overwritten with a fixed value rather than
         // keeping what was typed.
         if (!key) {
            p.getTxtToleranciaEntreBalancas().setText(GradeManager.IIiiIiiiiIIii(""));
         }
      });

      // These setters run immediately, not in the deferred block, so they can take effect before
      // the brand and model selections above.
      pb.getCmbPortaSerial().setSelectedItem(this.model.getString(ImplantarHashPafNfce.IIiiIiiiiIIii("")));
      String txt = comparar.getConfiguracaoResumida();
      pb.getTxtConfiguracao().setText(txt);

      ps.getCmbMarca().setSelectedItem(marcaPoste);
      ps.getCmbPortaSerial().setSelectedItem(this.model.getString(GradeManager.IIiiIiiiiIIii("")));
   }

   protected void registrarListeners() {
      // A brand change toggles the scale fields and reloads the model list; the test button opens
      // the scale test dialog.
      this.panel.getPanelBalanca().getCmbMarca().addActionListener(e -> {
         ActionEvent event = e;
         this.comboMarcaListener();
      });

      this.panel.getPanelBalanca().getBtnTestar().addActionListener(e -> {
         ActionEvent event = e;
         this.testarBalanca();
      });
   }

   public void gravarPropriedades() {
      BalancaConferenciaPanel pb = this.panel.getPanelBalanca();
      PosteSinalizadorPanel ps = this.panel.getPanelPoste();
      // The configuration text field is parsed back into its separate serial parameters, which are
      // saved below.
      Serial s = new Serial(pb.getTxtConfiguracao().getText());

      // gravarEnum skips null selections, while the port combos are cast straight to String and
      // saved as they are.
      this.gravarEnum(ImplantarHashPafNfce.IIiiIiiiiIIii(""), (AbstractEnum)pb.getCmbMarca().getSelectedItem());
      this.gravarEnum(GradeManager.IIiiIiiiiIIii(""), (ModeloBalanca)pb.getCmbModelo().getSelectedItem());
      this.gravarEnum(ImplantarHashPafNfce.IIiiIiiiiIIii(""), (AbstractEnum)ps.getCmbMarca().getSelectedItem());
      this.model.setProp(GradeManager.IIiiIiiiiIIii(""), (String)ps.getCmbPortaSerial().getSelectedItem());

      this.model.setProp(ImplantarHashPafNfce.IIiiIiiiiIIii(""), (String)pb.getCmbPortaSerial().getSelectedItem());

      this.model.setProp(GradeManager.IIiiIiiiiIIii(""), s.getVelocidade());
      this.model.setProp(ImplantarHashPafNfce.IIiiIiiiiIIii(""), s.getParidade());
      this.model.setProp(GradeManager.IIiiIiiiiIIii(""), s.getPalavra());
      this.model.setProp(ImplantarHashPafNfce.IIiiIiiiiIIii(""), s.getStopbits());
   }

   private void comboMarcaListener() {
      BalancaConferenciaPanel pb = this.panel.getPanelBalanca();
      MarcaBalanca marcaBalanca = (MarcaBalanca)pb.getCmbMarca().getSelectedItem();
      // 3 & 5 evaluates to 1, so key is 1 for any brand other than DESABILITADO, null included,
      // and 0 only for DESABILITADO; every scale field and the test button follow it.
      int key = (marcaBalanca != MarcaBalanca.DESABILITADO) ? 3 & 5 : 0;

      pb.getCmbModelo().setEnabled(key != 0);
      pb.getCmbPortaSerial().setEnabled(key != 0);
      pb.getTxtConfiguracao().setEnabled(key != 0);
      pb.getTxtDividir().setEnabled(key != 0);
      pb.getTxtMultiplicar().setEnabled(key != 0);
      pb.getBtnTestar().setEnabled(key != 0);

      // The model list is reloaded on every brand change, even when the fields have just been
      // disabled.
      this.carregarModelosBanca(pb.getCmbModelo(), marcaBalanca);
   }

   private void carregarModelosBanca(UnicoComboBox cmbModelo, MarcaBalanca marca) {
      MarcaBalanca marcaBalanca = marca;
      // ELGIN is looked up as FILIZOLA, so choosing ELGIN lists FILIZOLA's models.
      if (marca == MarcaBalanca.ELGIN) {
         marcaBalanca = MarcaBalanca.FILIZOLA;
      }

      // The combo is emptied first so models of the previous brand do not remain. List.sort sorts
      // in place, so the list returned by getListaPorMarca must be modifiable.
      cmbModelo.removeAllItems();
      List<ModeloBalanca> lista = ModeloBalanca.getListaPorMarca(marcaBalanca);
      lista.sort(Comparator.comparing(ModeloBalanca::getDescricao));
      Iterator iterator = lista.iterator();

      while(iterator.hasNext()) {
         ModeloBalanca m = (ModeloBalanca)iterator.next();
         cmbModelo.addItem(m);
      }

   }

   /**
    * Writes the enum's Integer id as a decimal string, e.g. id 3 becomes "3"; a null value writes
    * nothing and leaves the property's previous value in the model.
    */
   private void gravarEnum(String key, AbstractEnum<Integer> valor) {
      AbstractEnum v = valor;
      if (v != null) {
         this.model.setProp(key, Integer.toString((Integer)v.getId()));
      }

   }

   /**
    * Does nothing when no model is selected. Otherwise it fills the dialog from the current,
    * unsaved widgets: port, Serial parsed from the configuration text, divisor and multiplier.
    * Only then does it call testar.
    */
   private void testarBalanca() {
      BalancaConferenciaPanel pb = this.panel.getPanelBalanca();
      ModeloBalanca modelo = (ModeloBalanca)pb.getCmbModelo().getSelectedItem();
      if (modelo != null) {
         TesteBalancaDeluxeDialog dlg = new TesteBalancaDeluxeDialog();
         dlg.setModelo(modelo);
         dlg.setPortaSerial((String)pb.getCmbPortaSerial().getSelectedItem());
         dlg.setSerial(new Serial(pb.getTxtConfiguracao().getText()));
         dlg.setDivisor(pb.getTxtDividir().getValor());
         dlg.setMultiplicador(pb.getTxtMultiplicar().getValor());
         dlg.testar();
      }

   }
}
