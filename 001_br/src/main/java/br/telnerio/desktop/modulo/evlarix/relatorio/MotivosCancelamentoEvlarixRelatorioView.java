/*
 * Collects the parameters for a report on cancellation reasons and passes them to
 * MotivosCancelamentoEvlarixRelatorio when the report runs. Each widget is built lazily by its
 * getter and then cached in a field. The constructor, getFormPanelParametros and executar
 * therefore share the same instances, and executar reads exactly what the user entered in the
 * form. executar turns the radio choice into a TipoFiltro and passes it to getRelatorio with the
 * period bounds, the selected integration and the output chosen in the superclass. It returns the
 * resulting Remessa.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.evlarix.relatorio.MotivosCancelamentoEvlarixRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.ShortCutUtil;

import java.util.ArrayList;
import java.util.Set;

import evlarix.helper.IntegracoesEvlarixHelper;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class MotivosCancelamentoEvlarixRelatorioView
        extends JanelaRelatorio2
{
    private UnicoPeriodoComponente editPeriodo;
    private UnicoRadioButton radFiltrarPorDataAbertura;
    private UnicoRadioButton radFiltrarPorDataCancelamento;
    private UnicoButtonGroup buttonGroup;
    private UnicoEnumComboBox<TipoIntegracaoEvlarix> cbxIntegracao;

    public MotivosCancelamentoEvlarixRelatorioView()
    {
        // The superclass gets a null first argument and the window title. setComponenteDefault
        // then calls getEditPeriodo, which builds the period field before the form exists and
        // makes it the default component.
        super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""), true);

        setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoButtonGroup getButtonGroup()
    {
        if (this.buttonGroup == null)
        {
            this.buttonGroup = new UnicoButtonGroup();
            // The group gets a left margin of 50. Both date-filter radios are added to this single
            // group, so the form offers them as one choice.
            this.buttonGroup.setMargem(0, 50, 0, 0);

            this.buttonGroup
                    .addRadioButton(ShortCutUtil.IIiiIiiiiIIii(""),
                                    this.getRadFiltrarPorDataAbertura(), 20, false, false);
            this.buttonGroup
                    .addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                                    this.getRadFiltarPorDataCancelamento(), 20, false, true);
        }

        return this.buttonGroup;
    }

    private UnicoRadioButton getRadFiltrarPorDataAbertura()
    {
        if (this.radFiltrarPorDataAbertura == null)
        {
            this.radFiltrarPorDataAbertura = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""),
                                                                  SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // Filtering by opening date is preselected. Unless the user picks the other radio,
            // executar sends POR_DATA_ABERTURA.
            this.radFiltrarPorDataAbertura.setSelected(true);
        }
        return this.radFiltrarPorDataAbertura;
    }

    private UnicoRadioButton getRadFiltarPorDataCancelamento()
    {
        if (this.radFiltrarPorDataCancelamento == null)
        {
            this.radFiltrarPorDataCancelamento = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""),
                                                                      SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // This radio starts unselected, which keeps the opening-date radio as the only initial
            // choice.
            this.radFiltrarPorDataCancelamento.setSelected(false);
        }
        return this.radFiltrarPorDataCancelamento;
    }

    private UnicoPeriodoComponente getEditPeriodo()
    {
        if (this.editPeriodo == null)
        {
            this.editPeriodo = new UnicoPeriodoComponente();
            // The period defaults to the current month, from its first day to its last, as
            // computed by DataHoraFactory.
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            // Of the period fields in these views, only this one is flagged with
            // setCamposObrigatorios(true).
            this.editPeriodo.setCamposObrigatorios(true);
        }

        return this.editPeriodo;
    }

    public UnicoEnumComboBox<TipoIntegracaoEvlarix> getCbxIntegracao()
    {
        if (this.cbxIntegracao == null)
        {
            // The combo starts from an empty list rather than every TipoIntegracaoEvlarix
            // constant. It offers only the types that getHabilitadas returns below.
            this.cbxIntegracao = new UnicoEnumComboBox<>(TipoIntegracaoEvlarix.class,
                                                         new ArrayList<>(),
                                                         true,
                                                         ShortCutUtil.IIiiIiiiiIIii(""));

            final Set<TipoIntegracaoEvlarix> integracoes = IntegracoesEvlarixHelper.getHabilitadas();
            // Sem integrações habilitadas o filtro fica oculto
            if (integracoes.isEmpty())
            {
                // Only the visibility changes here. The combo is still added to the form, and
                // executar still reads its selected item.
                this.cbxIntegracao.setVisible(false);
            }
            else
            {
                integracoes.forEach(this.cbxIntegracao::addItem);
            }
        }
        return this.cbxIntegracao;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException
    {
        // The choice is binary. Any state in which the opening-date radio is not selected maps to
        // POR_DATA_CANCELAMENTO.
        MotivosCancelamentoEvlarixRelatorio.TipoFiltro filtro = this.getRadFiltrarPorDataAbertura().isSelected() ?
                MotivosCancelamentoEvlarixRelatorio.TipoFiltro.POR_DATA_ABERTURA :
                MotivosCancelamentoEvlarixRelatorio.TipoFiltro.POR_DATA_CANCELAMENTO;

        // A new report object is created on each run. The cast relies on the combo holding only
        // TipoIntegracaoEvlarix items, which getCbxIntegracao ensures by filling it solely from
        // getHabilitadas.
        return new MotivosCancelamentoEvlarixRelatorio()
                .getRelatorio(this.getSaidaRelatorio(), filtro,
                              this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
                              (TipoIntegracaoEvlarix) this.getCbxIntegracao().getSelectedItem());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros()
    {
        // Each call builds a new panel and form. The components placed in them are the cached
        // instances, so the user's values survive a rebuild.
        UnicoFormPanel retorno = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""),
                               this.getButtonGroup(), true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""),
                               this.getEditPeriodo(), 50, false,
                               true);
        // The integration combo is added with width 44, next to the period at width 50, using the
        // same trailing flags as the period.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""),
                               this.getCbxIntegracao(), 44, false,
                               true);
        retorno.add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
        return retorno;
    }
}
