/*
 * Lets the user choose a date-time period, an optional supervisor and one of two report kinds,
 * then runs RelatorioControleSupervisorGourmet with them. Every component is built lazily by its
 * getter and cached. getFormPanelParametros places those same instances in the form, so executar
 * reads what the user set. The supervisor combo gets its choices through a listener that asks
 * UsuarioCommonRN for a supervisor combo controller, and a clear button resets it to null. The
 * report kind reaches executar as a single boolean: whether the other-releases radio is selected.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioControleSupervisorGourmet;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class RelatorioControleSupervisorGourmetView
        extends JanelaRelatorio2
{
    private UnicoPeriodoComponente txtPeriodo;
    private UnicoAutoCompletionComboBox comboSupervisor;
    private UnicoButtonGroup buttonGroupRelatorio;
    private UnicoRadioButton radOutrasLiberacoes;
    private UnicoRadioButton radDescontosConcedidos;
    private UnicoButton btnLimparSupervisor;

    public RelatorioControleSupervisorGourmetView()
    {
        // Unlike the other views here, no default component is set. The components are therefore
        // created only when the form is built or executar runs.
        super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""), true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException
    {
        // The last argument is true only when the other-releases radio is selected. With the
        // discounts radio preselected, it is false until the user changes the choice.
        return new RelatorioControleSupervisorGourmet()
                .getRelatorio(this.getSaidaRelatorio(), this.getTxtPeriodo().getDataHoraInicial(),
                              this.getTxtPeriodo().getDataHoraFinal(), this.getComboSupervisor().getValorLong(),
                              this.getRadOutrasLiberacoes().isSelected());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException
    {
        UnicoFormPanel retorno = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                               RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                               this.getTxtPeriodo(), true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                               RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                               this.getComboSupervisor(), 30, false);
        // The clear button is added with a null second argument, where every other component gets
        // a text. It follows the supervisor combo it resets.
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getBtnLimparSupervisor(),
                               14, true);
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                               MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                               this.getButtonGroupRelatorio(), 30, true);
        retorno.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);

        return retorno;
    }

    public UnicoPeriodoComponente getTxtPeriodo()
    {
        if (this.txtPeriodo == null)
        {
            // Constructed with true and filled with LocalDateTime bounds for the start and end of
            // the current month. executar reads it back through getDataHoraInicial and
            // getDataHoraFinal, matching these setters rather than the date-only ones used in the
            // other views.
            this.txtPeriodo = new UnicoPeriodoComponente(true);
            this.txtPeriodo.setDataHoraInicial(DataHoraFactory.getLocalDateTimeInicioMes());
            this.txtPeriodo.setDataHoraFinal(DataHoraFactory.getLocalDateTimeFimMes());
        }

        return this.txtPeriodo;
    }

    public UnicoAutoCompletionComboBox getComboSupervisor()
    {
        if (this.comboSupervisor == null)
        {
            this.comboSupervisor = new UnicoAutoCompletionComboBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null);
            // The combo does not load its options here. It is given a listener, and each time the
            // combo invokes getCombo the listener fetches a controller from UsuarioCommonRN. When
            // that happens is up to UnicoAutoCompletionComboBox.
            this.comboSupervisor.setCarregarComboboxListener(new UnicoCarregarComboboxListener()
            {
                @Override
                public UnicoComboboxControler getCombo()
                {
                    return UsuarioCommonRN.getInstance().getComboSupervisor();
                }
            });
        }

        return this.comboSupervisor;
    }

    public UnicoButtonGroup getButtonGroupRelatorio()
    {
        if (this.buttonGroupRelatorio == null)
        {
            this.buttonGroupRelatorio = new UnicoButtonGroup();
            // The group holds exactly these two radios, discounts first, so the single isSelected
            // check in executar is enough to tell the report kinds apart.
            this.buttonGroupRelatorio.addRadioButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                                                     this.getRadDescontosConcedidos(),
                                                     30, true);
            this.buttonGroupRelatorio.addRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                                                     this.getRadOutrasLiberacoes(),
                                                     30, false);
        }

        return this.buttonGroupRelatorio;
    }

    public UnicoRadioButton getRadOutrasLiberacoes()
    {
        if (this.radOutrasLiberacoes == null)
        {
            // No initial selection is set for this radio. The preselection in
            // getRadDescontosConcedidos decides the starting state.
            this.radOutrasLiberacoes = new UnicoRadioButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                                                            MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.radOutrasLiberacoes;
    }

    public UnicoRadioButton getRadDescontosConcedidos()
    {
        if (this.radDescontosConcedidos == null)
        {
            this.radDescontosConcedidos = new UnicoRadioButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                                                               MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Discounts granted is the preselected report kind.
            this.radDescontosConcedidos.setSelected(true);
        }
        return this.radDescontosConcedidos;
    }

    private UnicoButton getBtnLimparSupervisor()
    {
        if (this.btnLimparSupervisor == null)
        {
            this.btnLimparSupervisor = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                                                       MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                                                       IconesFactory.Botoes.LIMPAR);
            // Setting the combo's value to null clears the chosen supervisor. The next executar
            // then passes whatever getValorLong yields for an empty combo instead of the
            // previously chosen id.
            this.btnLimparSupervisor.addActionListener(event -> this.getComboSupervisor().setValor(null));
        }

        return this.btnLimparSupervisor;
    }
}
