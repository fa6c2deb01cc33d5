/*
 * Builds the filter form for the license analysis report: a required period field and a checkbox
 * panel of TipoErro values. Each component is created the first time its getter is called.
 * initComponents and the report window therefore work on the same instances. The report reads the
 * dates and the checked types from them.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoErro;
import br.telnerio.desktop.UnicoCheckboxEnumPanel;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.awt.BorderLayout;

public class AnaliseLogWebServiceRelatorioView extends UnicoFormPanel {

   private UnicoPeriodoComponente editPeriodo;

   private UnicoCheckboxEnumPanel<TipoErro> panelTipoErro;

   public AnaliseLogWebServiceRelatorioView() {
      initComponents();
   }

   /**
    * The period field is registered as the default component, then each section is added in its
    * own panel. packAllForms runs only after both sections are in place.
    */
   private void initComponents() {
      // periodo
      setComponentDefault(getEditPeriodo());
      UnicoForm panelPeriodo = new UnicoForm(MetaVendasFaixaView.decodificarMeta(""));
      panelPeriodo.addFormComponente(GeraHelpSet.decodificarHelp(""), MetaVendasFaixaView.decodificarMeta(""), this.getEditPeriodo() , 0, true);
      add(GeraHelpSet.decodificarHelp(""), panelPeriodo, true);
      UnicoPanel panelTipoErros = new UnicoPanel(new BorderLayout());
      panelTipoErros.setTitulo(MetaVendasFaixaView.decodificarMeta(""));
      panelTipoErros.add(this.getPanelTipoErro(), GeraHelpSet.decodificarHelp(""));
      add(MetaVendasFaixaView.decodificarMeta(""), panelTipoErros, true);
      packAllForms();
   }

   /**
    * @return o editPeriodo.
    */
   public UnicoPeriodoComponente getEditPeriodo() {
      if (editPeriodo == null) {
         editPeriodo = new UnicoPeriodoComponente();
         // The period is mandatory and starts as the current month, from its first day to its
         // last.
         editPeriodo.setObrigatorio(true);
         editPeriodo.getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
         editPeriodo.getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
      }
      return editPeriodo;
   }

   /**
    * @return o panelTipoErro.
    */
   public UnicoCheckboxEnumPanel<TipoErro> getPanelTipoErro() {
      if (panelTipoErro == null) {
         panelTipoErro = new UnicoCheckboxEnumPanel<>(TipoErro.class, 1);
         // Every type starts checked, so a report run without changes to the panel covers every
         // TipoErro.
         panelTipoErro.marcarTodos();
      }
      return panelTipoErro;
   }
}
