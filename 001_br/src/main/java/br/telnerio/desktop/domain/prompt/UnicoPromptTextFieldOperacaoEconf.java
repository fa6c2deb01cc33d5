/*
 * Prompt text field for Operacao records. Its grid adds a date period filter on top of the base
 * prompt's own filters. The constructor installs the OperacaoCommonRN Econf grid controller,
 * builds a row of captions around one shared UnicoPeriodoComponente, and calls configurarFiltros.
 * configurarFiltros inserts that row into the prompt table's filter panel and registers three
 * listeners. The clear listener empties both dates. The other two listeners turn each set date
 * into a greater-or-equal or less-or-equal Condicao. All three listeners reach the period through
 * getEditPeriodoFiltro, so they read the same instance the user edits.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import java.awt.FlowLayout;
import java.time.LocalDate;

import javax.swing.JPanel;

public class UnicoPromptTextFieldOperacaoEconf extends UnicoPromptTextField<Operacao, OperacaoCommonRN> {

    /**
     * Created lazily by getEditPeriodoFiltro. After that it is the single period component shared
     * by the panel and all filter listeners.
     */
    private UnicoPeriodoComponente editPeriodoFiltro;

    public UnicoPromptTextFieldOperacaoEconf() {
        super(
            11,
            ""
        );

        setPromptControler(
            OperacaoCommonRN
                .getInstance()
                .getGridPromptEconf(
                    Contexto
                        .getInstance()
                        .getSessao()
                )
        );

        // A left-aligned FlowLayout keeps the caption, the period component and the trailing
        // caption on one line, in the order they are added.
        JPanel panelFiltros =
            new JPanel(
                new FlowLayout(
                    FlowLayout.LEFT
                )
            );

        panelFiltros.add(
            new UnicoLabel(
                PendenciaRpsMultiplosVendedores.decodeString("")
            )
        );

        panelFiltros.add(
            getEditPeriodoFiltro()
        );

        panelFiltros.add(
            new UnicoLabel(
                ExcluirMovimentoNfceAutorizadaComPendencia.decodeString("")
            )
        );

        // Needs the prompt controller set above, because configurarFiltros works through
        // getPromptWindow and its table panel.
        configurarFiltros(panelFiltros);
    }

    private void configurarFiltros(JPanel panelFiltros) {
        // The constructor turns this option off. The PedidoCliente prompt leaves it unchanged.
        getPromptWindow()
            .getUnicoTablePanel2()
            .setFocoTablePaginadoEnter(
                false
            );

        // Inserts the row at index 2 among the filter panel's existing components. Under the
        // Container index rules this needs at least two components already there.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getPanelFiltro()
            .add(
                panelFiltros,
                2
            );

        getPromptWindow()
            .getUnicoTablePanel2()
            .getBtnAplicarFiltro()
            .setFocusable(
                true
            );

        // Clearing the filters resets both ends of the period to null. After that, both condition
        // listeners below return null.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersLimparFiltroPaginadoExtra()
            .add(
                () -> {
                    getEditPeriodoFiltro()
                        .setDataFinal(null);

                    getEditPeriodoFiltro()
                        .setDataInicial(null);
                }
            );

        // Lower bound. Returns null when no start date is set, so an empty start adds no
        // greater-or-equal condition.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                () -> {
                    LocalDate dataInicial = getEditPeriodoFiltro().getDataInicial();
                    if (
                        dataInicial != null
                    ) {
                        return new Condicao(
                            ExcluirMovimentoNfceAutorizadaComPendencia.decodeString(""),
                            Operador.MAIOR_IGUAL_QUE,
                            dataInicial
                        );
                    }

                    return null;
                }
            );

        // Upper bound, built the same way with MENOR_IGUAL_QUE. For example, setting only an end
        // date yields a single less-or-equal Condicao. Setting both dates yields a closed range.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                () -> {
                    LocalDate dataFinal = getEditPeriodoFiltro().getDataFinal();

                    if (
                        dataFinal != null
                    ) {
                        return new Condicao(
                            PendenciaRpsMultiplosVendedores.decodeString(""),
                            Operador.MENOR_IGUAL_QUE,
                            dataFinal
                        );
                    }

                    return null;
                }
            );
    }

    /**
     * Lazy getter: builds the component with argument false on the first call and returns that
     * same instance on every later call.
     */
    public UnicoPeriodoComponente getEditPeriodoFiltro() {
        if (
            editPeriodoFiltro == null
        ) {
            editPeriodoFiltro =
                new UnicoPeriodoComponente(
                    false
                );
        }

        return editPeriodoFiltro;
    }

}
