/*
 * A list window for ICMS DIFAL collected records. It binds the window to the IcmsRecolhidoDifalRN
 * singleton and puts a period date field, a state combo, and filter and clear buttons in its
 * header. Row editing opens IcmsRecolhidoDifalTransacao. filtrar() rebuilds the grid's references
 * and conditions from the two header fields and refreshes the table. The constructor runs
 * filtrar() once after filling the period, so the first load is already limited to that date's
 * year and month. Each component is created on the first call to its getter, and later calls
 * return the same instance.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.regranegocio.IcmsRecolhidoDifalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class IcmsRecolhidoDifalWW extends JanelaTrabalharCom<IcmsRecolhidoDifalRN> {
    private UnicoDateField editPeriodo;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoButton botaFiltrar;
    private UnicoButton botaoLimparFiltro;

    public IcmsRecolhidoDifalWW() {
        super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        setRegraNegocio(IcmsRecolhidoDifalRN.getInstance());
        // Registers a date renderer for one grid column in the table panel's renderer map; the
        // renderer gets its own format text.
        getTablePanel().getMapRenderer().put(TemaFactory.IIiiIiiiiIIii(""),
            new UnicoDateTableCellRenderer(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
        montaJanela();
        setColunaDescricao(TemaFactory.IIiiIiiiiIIii(""));
        // The period must be filled before the first filtrar(), because filtrar() adds the year
        // and month conditions only when the field holds a date.
        getEditPeriodo().setValor(DataHoraFactory.getData());
        filtrar();
        addComponenteCabecalho(new UnicoLabel(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getEditPeriodo());
        addComponenteCabecalho(new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboEstado());
        addComponenteCabecalho(getBotaoFiltrar());
        addComponenteCabecalho(getBotaoLimparFiltro());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new IcmsRecolhidoDifalTransacao(getId(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
    }

    /**
     * Filtering runs only from this button's listener and from the constructor; editing the period
     * or state fields alone does not refresh the grid.
     */
    private UnicoButton getBotaoFiltrar() {
        if (botaFiltrar == null) {
            botaFiltrar = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaFiltrar.setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            botaFiltrar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    filtrar();
                }
            });
        }
        return botaFiltrar;
    }
    
    public UnicoDateField getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoDateField(TemaFactory.IIiiIiiiiIIii(""));
            editPeriodo.setMascara(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            // The period is a filter field, not part of a saved record, so it is left out of the
            // validation done on save.
            editPeriodo.setValidaComponenteAoGravar(false);
        }
        return editPeriodo;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 16);
            // The combo's options and its long value come from EstadoCommonRN.
            comboEstado.setRegraNegocio(EstadoCommonRN.getInstance());
        }
        return comboEstado;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.setText(TemaFactory.IIiiIiiiiIIii(""));
            botaoLimparFiltro.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Clearing only empties both fields and does not call filtrar(), so the grid
                    // keeps its current rows until the filter button is pressed.
                    getComboEstado().setValor(null);
                    getEditPeriodo().setValor(null);
                }
            });
        }
        return botaoLimparFiltro;
    }

    /**
     * Builds the references and conditions lists side by side and hands both to the grid
     * controller. A date yields one plain reference plus YEAR and MONTH function references, and
     * two equality conditions. For example, a day in the third month of a year gives the
     * conditions year equals that year and month equals 3. The day itself is ignored.
     */
    private void filtrar() {
        List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList<>();
        if (getEditPeriodo().getLocalDate() != null) {
            LocalDate mes = getEditPeriodo().getLocalDate();
            referencias.add(new Referencia(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("")));
            referencias.add(new Referencia(Funcao.YEAR, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), new Object[0]));
            referencias.add(new Referencia(Funcao.MONTH, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), new Object[0]));
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.IGUAL, mes.getYear()));
            condicoes.add(new Condicao(TemaFactory.IIiiIiiiiIIii(""), Operador.IGUAL, mes.getMonthValue()));
        }
        // A null or zero state id means no state is chosen, so no state reference or condition is
        // added.
        if (!Util.longNullOuZero(getComboEstado().getValorLong())) {
            referencias.add(new Referencia(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.IGUAL, getComboEstado().getValorLong()));
        }
        // Both lists are replaced on every call, so earlier filters never pile up; if neither
        // field is set, empty lists are passed.
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }
}
