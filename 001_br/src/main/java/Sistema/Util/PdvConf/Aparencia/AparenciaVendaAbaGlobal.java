/*
 * Builds the appearance tab for the sale screen. It holds a slider for the cancelled-item
 * transparency, a read-only number field beside it, a text field for the promotion-item colour, a
 * colour preview panel and a button. Each component is created lazily by its getter and then kept,
 * so AparenciaVendaControleGlobal reads and writes the same instances the form shows. The
 * constructor builds the form once and packs it.
 */
package Sistema.Util.PdvConf.Aparencia;

import Sistema.RN.ComponenteKitUtil;
import Sistema.evlarix.BlocoOpcionalModel;

import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoSlider;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Color;

import javax.swing.border.LineBorder;

import evdemex.view.pdvconf.PdvConfAba;

public class AparenciaVendaAbaGlobal extends PdvConfAba {

  private UnicoSlider sliderTranspItemCancelado;
  private UnicoNumberField txtTranspItemCancelado;
  private UnicoTextField txtCorItemPromocao;
  private UnicoButton btnMudaCor;
  private UnicoPanel panelPreview;

  public AparenciaVendaAbaGlobal() {
    super(BlocoOpcionalModel.IIiiIiiIIiIi(""));
    // getFormVenda makes a new UnicoForm on each call while the components inside it are shared,
    // so the form is built here just once.
    this.add(ComponenteKitUtil.IIiiIiiIIiIi(""), this.getFormVenda(), true);
    this.packAllForms();
  }

  public UnicoForm getFormVenda() {
    final UnicoForm form = new UnicoForm();
    form.addFormComponente(BlocoOpcionalModel.IIiiIiiIIiIi(""),ComponenteKitUtil.IIiiIiiIIiIi(""), this.getSliderTranspItemCancelado(), 50, false, false);
    form.addFormComponente(BlocoOpcionalModel.IIiiIiiIIiIi(""), null, this.getTxtTranspItemCancelado(), 7, false, true);
    form.addFormComponente(ComponenteKitUtil.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""), this.getTxtCorItemPromocao(), 15, false, false);
    form.addFormComponente(ComponenteKitUtil.IIiiIiiIIiIi(""), null, this.getPanelPreview(), 7, false, false);
    form.addFormComponente(BlocoOpcionalModel.IIiiIiiIIiIi(""), null, this.getBtnMudaCor(), 13, false, false);
    return form;
  }

  /**
   * The slider value is the raw transparency stored in the theme; the controller shows it as a
   * percentage of the maximum in the number field.
   */
  public UnicoSlider getSliderTranspItemCancelado() {
    if (this.sliderTranspItemCancelado == null) {
      this.sliderTranspItemCancelado = new UnicoSlider();
      this.sliderTranspItemCancelado.setEnabled(true);
      // The range is 0 to 255, so the controller's percentage runs from 0 to 100.
      this.sliderTranspItemCancelado.setMaximum(255);
      // The default of 51 shows as 20 in the number field, since 51 * 100 / 255 is 20 with integer
      // division.
      this.sliderTranspItemCancelado.setValue(51);
      // With spacing 64 and maximum 255, ticks fall at 0, 64, 128 and 192.
      this.sliderTranspItemCancelado.setMinorTickSpacing(64);
      this.sliderTranspItemCancelado.setPaintTrack(true);
      this.sliderTranspItemCancelado.setPaintTicks(true);
    }
    return this.sliderTranspItemCancelado;
  }

  public UnicoNumberField getTxtTranspItemCancelado() {
    if (this.txtTranspItemCancelado == null) {
      this.txtTranspItemCancelado = new UnicoNumberField(ComponenteKitUtil.IIiiIiiIIiIi(""), "");
      // Not focusable, so the user cannot type here; its value comes only from the slider through
      // the controller.
      this.txtTranspItemCancelado.setFocusable(false);
    }
    return this.txtTranspItemCancelado;
  }

  public UnicoTextField getTxtCorItemPromocao() {
    if (this.txtCorItemPromocao == null) {
      // The controller reads this text with Color.decode when focus is lost and on save.
      this.txtCorItemPromocao = new UnicoTextField(7, BlocoOpcionalModel.IIiiIiiIIiIi(""));
    }
    return this.txtCorItemPromocao;
  }

  public UnicoButton getBtnMudaCor() {
    if (this.btnMudaCor == null) {
      this.btnMudaCor = new UnicoButton(ComponenteKitUtil.IIiiIiiIIiIi(""), "", "");
    }
    return this.btnMudaCor;
  }

  public UnicoPanel getPanelPreview() {
    if (panelPreview == null) {
      panelPreview = new UnicoPanel();
      this.panelPreview.setBorder(new LineBorder(Color.BLACK));
      // Blue is only the initial colour; the controller replaces it with the theme's colour when
      // it loads properties.
      this.panelPreview.setBackground(Color.blue);
    }
    return panelPreview;
  }

}
