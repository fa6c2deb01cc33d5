/*
 * Shows a form with a required period and a StatusLicencaRelatorio choice. On executar it hands
 * the period bounds and the selected status to LicencasNaoAutorizadasRelatorio.getRelatorio. Both
 * inputs are built lazily and cached by their getters, so the form and executar read the same
 * components.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.telnerio.enums.StatusLicencaRelatorio;
import br.telnerio.commons.modulo.telnerio.relatorio.LicencasNaoAutorizadasRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class LicencasNaoAutorizadasRelatorioView extends JanelaRelatorio2{

  private UnicoPeriodoComponente editPeriodo;
  private UnicoEnumComboBox comboTipo;

  public LicencasNaoAutorizadasRelatorioView() {
    // The third superclass argument evaluates to true, since (0 ^ 2) >> 1 is 1.
    super(null, ChamadaMenu.IIiiIiiiiIIii(""), ((0 ^ 2) >> 1) != 0);
  }

  /**
   * @return the editPeriodo
   */
  public UnicoPeriodoComponente getEditPeriodo() {
    if (this.editPeriodo == null) {
      this.editPeriodo = new UnicoPeriodoComponente();
      // (5 >> 2) is 1, so the period is required. It starts preset from getLocalDateInicioMes
      // through getLocalDateFimMes.
      this.editPeriodo.setObrigatorio((5 >> 2) != 0);
      this.editPeriodo.getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
      this.editPeriodo.getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
    }   
    return this.editPeriodo;
  } 
  
  /**
   * @return the comboTipo
   */
  public UnicoEnumComboBox<StatusLicencaRelatorio> getComboTipo() {
    if (this.comboTipo == null) {
      // Lists every StatusLicencaRelatorio constant, and nothing is removed.
      this.comboTipo = new UnicoEnumComboBox(StatusLicencaRelatorio.class, ChamadaMenu.IIiiIiiiiIIii(""));
    }
    return this.comboTipo;
  }

  @Override
  public Remessa executar() throws UnicoMensagemUsuarioException {
   // The cast relies on the combo holding only StatusLicencaRelatorio values, which getComboTipo
   // ensures by building it from that enum class.
   return (new LicencasNaoAutorizadasRelatorio()).getRelatorio(this.getSaidaRelatorio(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), (StatusLicencaRelatorio)this.getComboTipo().getSelectedItem());
  }

  @Override
  public UnicoFormPanel getFormPanelParametros() {

    final UnicoFormPanel painelRet = new UnicoFormPanel<>();

    final UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
    // The int argument evaluates to 0 for the period and to 30 (0x3f & 0x5e = 0x1e) for the combo,
    // and both flags are true.
    form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getEditPeriodo(), ((0 ^ 0) ^ (0 & 3)) & 3, (-(-1)) != 0);
    form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getComboTipo(), 0x3f & 0x5e, (-(-1)) != 0 );

    
    // The shift amount reduces to 1, so 4 >> 1 = 2 and the flag is true.
    painelRet.add(ChamadaMenu.IIiiIiiiiIIii(""), form, (4 >> ((0 >> 2) ^ (((3 >> 1) ^ (0 >> 3)) ^ (0 >> 2)))) != 0);

    return painelRet;
  }
  
}
