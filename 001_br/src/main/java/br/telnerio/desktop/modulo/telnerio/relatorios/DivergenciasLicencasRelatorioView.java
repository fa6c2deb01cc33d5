/*
 * Form panel for the report whose only input is a required period editor. getEditPeriodo creates
 * the editor once, so initComponents and the report read the same instance. It starts filled with
 * the dates from DataHoraFactory.getLocalDateInicioMes and getLocalDateFimMes.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;

public class DivergenciasLicencasRelatorioView extends UnicoFormPanel {

   private UnicoPeriodoComponente editPeriodo;

   public DivergenciasLicencasRelatorioView() {
      initComponents();
   }

   private void initComponents() {
      // The editor is made the panel's default component before it is placed in the form.
      setComponentDefault(getEditPeriodo());

      UnicoForm frmPeriodo = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
      frmPeriodo.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
          TemaFactory.IIiiIiiiiIIii(""), getEditPeriodo(),
          0,
          true);
      add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), frmPeriodo, true);

      // Called after all forms are added, so it lays out the complete panel.
      packAllForms();
   }

   public UnicoPeriodoComponente getEditPeriodo() {
      if (editPeriodo == null) {
         editPeriodo = new UnicoPeriodoComponente();
         editPeriodo.setObrigatorio(true);
         editPeriodo.getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
         editPeriodo.getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
      }

      return editPeriodo;
   }
}
