/*
 * Prompt text field for Dav records. The constructor installs the DavRN getPromptPedidoCliente
 * controller for the current session. It then builds a filter row with three inputs: a date
 * period, a free-text order field placed in its own UnicoForm, and a client entity picker whose
 * code and display text share a second UnicoForm. configurarFiltros inserts the row into the
 * prompt table's filter panel. It registers one clear listener and four condition listeners, for
 * the start date, the end date, the entity and the order text. Each condition listener reads its
 * input through a lazy getter and returns null when that input is empty. A filter is therefore
 * applied only for the inputs the user has filled.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTablePaginadoCondicaoListener;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.FlowLayout;
import java.time.LocalDate;

import javax.swing.JPanel;

public class UnicoPromptTextFieldPedidoCliente extends UnicoPromptTextField<Dav, DavCommonRN> {

    /**
     * Created lazily. The period supplies the start-date and end-date conditions.
     */
    private UnicoPeriodoComponente txtPeriodoFiltro;
    /**
     * Created lazily. It is restricted to TipoEntidade.CLIENTE, and its chosen entity's id becomes
     * an equality condition.
     */
    private UnicoPromptTextFieldEntidade txtEntidade;
    /**
     * Created lazily. Its text becomes an equality condition when not null or empty.
     */
    private UnicoTextField txtPedidoCliente;

    public UnicoPromptTextFieldPedidoCliente() {
        super(
            60,
            ""
        );

        setPromptControler(
            DavRN
                .getInstance()
                .getPromptPedidoCliente(
                    Contexto
                        .getInstance()
                        .getSessao()
                )
        );

        // A left-aligned FlowLayout keeps all filter inputs on one line, in the order they are
        // added below.
        JPanel panelFiltros =
            new JPanel(
                new FlowLayout(
                    FlowLayout.LEFT
                )
            );

        panelFiltros.add(
            new UnicoLabel(
                TemaCorUtil.decodeString("")
            )
        );

        panelFiltros.add(getTxtPeriodoFiltro());

        panelFiltros.add(
            new UnicoLabel(
                ActionApagarMovimentoEstoqueComGrade.decodeString("")
            )
        );

        // Wraps the order text field in a zero-margin form so it lines up with the other inputs.
        // The arguments 15, false and false are passed through to addFormComponente.
        UnicoForm formPedido = new UnicoForm();

        formPedido.addFormComponente(
            TemaCorUtil.decodeString(""),
            null,
            getTxtPedidoCliente(),
            15,
            false,
            false
        );

        // Zero margins on all four sides, then pack, so the form takes no more space in the flow
        // row than its field needs.
        formPedido.setMargem(
            0,
            0,
            0,
            0
        );

        formPedido.pack();

        panelFiltros.add(
            formPedido
        );

        panelFiltros.add(
            new UnicoLabel(
                ActionApagarMovimentoEstoqueComGrade.decodeString("")
            )
        );

        // The entity picker and its getTextDisplay component go into one form, with widths 10 and
        // 20. This keeps the code and the display text side by side.
        UnicoForm formEntidade = new UnicoForm();

        formEntidade.addFormComponente(
            TemaCorUtil.decodeString(""),
            null,
            getTxtEntidade(),
            10,
            false,
            false
        );

        formEntidade.addFormComponente(
            ActionApagarMovimentoEstoqueComGrade.decodeString(""),
            null,
            getTxtEntidade().getTextDisplay(),
            20,
            false,
            false
        );

        formEntidade.setMargem(
            0,
            0,
            0,
            0
        );

        formEntidade.pack();

        panelFiltros.add(
            formEntidade
        );

        // Must run after setPromptControler, because configurarFiltros reaches the table panel
        // through getPromptWindow.
        configurarFiltros(panelFiltros);
    }

    private void configurarFiltros(JPanel panelFiltros) {
        // Inserts the row at index 2 of the filter panel. Under the Container index rules, at
        // least two components must already be there.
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

        // Clearing the filters empties both dates and the entity. Afterwards the date and entity
        // condition listeners return null.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersLimparFiltroPaginadoExtra()
            .add(
                () -> {
                    getTxtPeriodoFiltro()
                        .setDataFinal(null);

                    getTxtPeriodoFiltro()
                        .setDataInicial(null);

                    // The cast to Long picks the setValor overload that takes a Long, so the null
                    // argument is not ambiguous.
                    getTxtEntidade()
                        .setValor(
                            (Long) null
                        );
                }
            );

        // Lower date bound. An empty start date yields null and no condition.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                () -> {
                    LocalDate dataInicial = getTxtPeriodoFiltro().getDataInicial();

                    if (
                        dataInicial != null
                    ) {
                        return new Condicao(
                            ActionApagarMovimentoEstoqueComGrade.decodeString(""),
                            Operador.MAIOR_IGUAL_QUE,
                            dataInicial
                        );
                    }

                    return null;
                }
            );

        // Upper date bound with MENOR_IGUAL_QUE. For example, with both dates set, the start and
        // end listeners together give an inclusive date range.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                () -> {
                    LocalDate dataFinal = getTxtPeriodoFiltro().getDataFinal();

                    if (
                        dataFinal != null
                    ) {
                        return new Condicao(
                            TemaCorUtil.decodeString(""),
                            Operador.MENOR_IGUAL_QUE,
                            dataFinal
                        );
                    }

                    return null;
                }
            );

        // An anonymous class is used here instead of a lambda because this listener implements two
        // methods: it supplies a Referencia as well as a Condicao.
        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                new UnicoTablePaginadoCondicaoListener() {

                    @Override
                    public Condicao adicionarCondicao() {
                        // Compares by the entity's id with IGUAL. When no client is chosen,
                        // getValor is null and this method returns null.
                        Entidade valor = getTxtEntidade().getValor();

                        if (
                            valor != null
                        ) {
                            return new Condicao(
                                NfseManagerView.decodeString(""),
                                Operador.IGUAL,
                                valor.getId()
                            );
                        }

                        return null;
                    }

                    @Override
                    public Referencia adicionarReferencia() {
                        // Returns the same Referencia on every call, including calls where
                        // adicionarCondicao returned null.
                        return new Referencia(
                            ParametrosLF.decodeString(""),
                            NfseManagerView.decodeString("")
                        );
                    }

                }
            );

        getPromptWindow()
            .getUnicoTablePanel2()
            .getListnersCondicaoFiltroPaginadoExtra()
            .add(
                () -> {
                    // Util.stringNullOrEmpty guards the text, so a blank field adds no condition.
                    // getValorString is read again to build the Condicao.
                    if (
                        !Util.stringNullOrEmpty(
                            getTxtPedidoCliente()
                                .getValorString()
                        )
                        ) {
                        return new Condicao(
                            ActionApagarMovimentoEstoqueComGrade.decodeString(""),
                            Operador.IGUAL,
                            getTxtPedidoCliente()
                                .getValorString()
                        );
                    }
                    return null;
                }
            );
    }

    /**
     * Lazy getter. The panel and every period listener share the single instance created here with
     * argument false.
     */
    public UnicoPeriodoComponente getTxtPeriodoFiltro() {
        if (
            txtPeriodoFiltro == null
        ) {
            txtPeriodoFiltro =
                new UnicoPeriodoComponente(
                    false
                );
        }

        return txtPeriodoFiltro;
    }

    /**
     * Lazy getter. The entity picker is limited to a one-element TipoEntidade array holding
     * CLIENTE.
     */
    public UnicoPromptTextFieldEntidade getTxtEntidade() {
        if (
            txtEntidade == null
        ) {
            txtEntidade =
                new UnicoPromptTextFieldEntidade(
                    new TipoEntidade[] {
                        TipoEntidade.CLIENTE
                    }
                );
        }

        return txtEntidade;
    }

    /**
     * Lazy getter. It creates the field with a decoded argument and sets the maximum size once, on
     * creation.
     */
    public UnicoTextField getTxtPedidoCliente() {
        if (
            txtPedidoCliente == null
        ) {
            txtPedidoCliente =
                new UnicoTextField(
                    TemaCorUtil.decodeString("")
                );

            // Caps the order text at 100, which also bounds the value that the order condition
            // compares against.
            txtPedidoCliente.setTamanhoMaximo(
                100
            );
        }

        return txtPedidoCliente;
    }

}
