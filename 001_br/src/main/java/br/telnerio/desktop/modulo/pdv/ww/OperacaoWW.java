/*
 * Lists point-of-sale operations in a filterable grid. The constructor sets up the grid with
 * today's date as both ends of the period, using the current COO and cancelled-checkbox values,
 * and swaps empty cells in one column for a fixed text. It then builds the window and adds the
 * filter panel. filtrar rebuilds the grid's conditions from the filter fields and reloads the
 * table, and limparFiltro resets those fields and calls filtrar. The COO field and the cancelled
 * checkbox are created lazily, so the constructor, the filter panel and filtrar all share the same
 * two instances.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.Component;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class OperacaoWW extends AbstractOperacaoWW<OperacaoRN> {
    private UnicoCheckBox chkMostrarCancelados;
    private UnicoNumberField txtCoo;

    /**
     * Both fields are read through their lazy getters before the filter panel exists, so the
     * initial grid uses a fresh unselected checkbox and whatever value a new number field holds.
     */
    public OperacaoWW() {
        super(CPServidor.IIiiIiiiiIIii(""));
        LocalDate data = DataHoraFactory.getData();
        Sessao sessao = Contexto.getInstance().getSessao();

        final boolean mostrarCancelados = getChkMostrarCancelados().isSelected();
        int coo = getTxtCoo().getValor().intValue();
        getTablePanel().setGridControler(OperacaoRN.getInstance().getGrid(sessao, data, data, coo, mostrarCancelados));
        // Only values whose text is empty are replaced. Null passes through unchanged, and any
        // other value is shown as it is.
        getTablePanel().getMapRenderer().put(Controle.IIiiIiiiiIIii(""), new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Object displayValue = value;
                if (value != null && value.toString().isEmpty()) {
                    displayValue = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                }
                return super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, row, column);
            }
        });

        setColunaDescricao(CPServidor.IIiiIiiiiIIii(""));
        getTablePanel().setColunasCustomizavel(OperacaoRN.getInstance().getColunaGridCustomozavelOperacaoWW(Contexto.getInstance().getSessao()));

        montaJanela();

        // The popup customizer can be absent, so the customizable columns are given to it only
        // when it exists.
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(OperacaoRN.getInstance().getColunaGridCustomozavelOperacaoWW(Contexto.getInstance().getSessao()));
        }

        boolean utilizaTotalizador = true;
        getTablePanel().doUseTotalizador(utilizaTotalizador);
        addButtonAcao(getBotaoRastreabilidade());
        addPainelTrabalho(createPanelFiltro(), 0);
    }

    /**
     * Builds the filter form in this order: branch combo, period, COO, cancelled checkbox, filter
     * button and clear button. The numbers passed in are the widths given to each component.
     */
    private UnicoFormPanel createPanelFiltro() {
        UnicoForm painel = new UnicoForm();
        int margem = 1;

        painel.setMargem(margem, margem, margem, margem);
        // The branch selector is added only under an enterprise license. Otherwise the combo never
        // appears in the panel, but filtrar and limparFiltro still read it and set its value.
        if (LicencaManager.getInstance().isEnterprise()) {
            painel.addFormComponente(Controle.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getCmbFilial(), 60, false, true);
        }

        painel.addFormComponente(Controle.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtPeriodo(), 15, false, false);
        painel.addFormComponente(Controle.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtCoo(), 15, false, false);
        painel.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkMostrarCancelados(), 20, false, false);

        painel.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getBotaoFiltrar(), 13, false, false);
        painel.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getBotaoLimparFiltro(), 15, false, false);

        UnicoFormPanel painelFiltro = new UnicoFormPanel();
        // The last argument works out to true, because 3 >> 2 is 0 and 0 - 2 + 5 = 3 > 2.
        painelFiltro.add(CPServidor.IIiiIiiiiIIii(""), painel, ((3 >> 2) - 2 + 5) > 2);
        painelFiltro.packAllForms();

        return painelFiltro;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new OperacaoTransacao(getIdJanelaPai(), Controle.IIiiIiiiiIIii(""));
    }

    @Override
    protected void filtrar() {

        GridControler grid = getTablePanel().getGridControler();
        grid.limparCondicoes();
        grid.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
        grid.addCondicao(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.IS_NULL));
        grid.addCondicao(new Condicao(OperadorLogico.OU));
        grid.addCondicao(new Condicao(Controle.IIiiIiiiiIIii(""), Operador.DIFERENTE, 1));
        grid.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        grid.addCondicao(new Condicao(OperadorLogico.E));

        String[] codigosFiliais;

        // The array is assigned and tested in one expression. A null or empty selection adds no
        // branch condition, so no branch restriction applies.
        if (!Util.arrayNullOrEmpty(codigosFiliais = getCmbFilial().getCodigosFiliais())) {
            grid.addCondicao(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, codigosFiliais));
        }

        // Each end of the period is checked on its own, so a filter with only a start date or only
        // an end date gives an open range.
        if (getTxtPeriodo().getDataInicial() != null) {
            grid.addCondicao(new Condicao(Controle.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getTxtPeriodo().getDataInicial()));
        }

        if (getTxtPeriodo().getDataFinal() != null) {
            grid.addCondicao(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getTxtPeriodo().getDataFinal()));
        }

        // A COO of null or zero means no COO filter. After limparFiltro sets it to
        // BigDecimal.ZERO, no COO condition is added.
        if (!Util.bigDecimalNullOrZero(getTxtCoo().getValor())) {
            grid.addCondicao(new Condicao(Controle.IIiiIiiiiIIii(""), Operador.IGUAL, getTxtCoo().getValor().intValue()));
        }

        // Cancelled operations are left out unless the checkbox is ticked, by requiring the flag
        // column to equal the id of EnumSimNao.NAO.
        if (!getChkMostrarCancelados().isSelected()) {
            grid.addCondicao(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        atualizaTabela();
    }

    @Override
    protected void limparFiltro() {
        LocalDate data = DataHoraFactory.getData();
        getCmbFilial().setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
        getTxtPeriodo().setDataInicial(data);
        getTxtPeriodo().setDataFinal(data);
        getTxtCoo().setValor(BigDecimal.ZERO);
        getChkMostrarCancelados().setSelected(false);
        filtrar();
    }

    private UnicoNumberField getTxtCoo() {
        if (txtCoo == null) {
            txtCoo = new UnicoNumberField(Controle.IIiiIiiiiIIii(""));
            txtCoo.setTamanho(10);
            // The condition (1 + 2) > 1 is always true, so the behaviour is always set to 2.
            txtCoo.setComportamentoAtual((1 + 2) > 1 ? 2 : BigDecimal.ROUND_DOWN);
        }
        return txtCoo;
    }

    public UnicoCheckBox getChkMostrarCancelados() {
        if (chkMostrarCancelados == null) {
            chkMostrarCancelados = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""));
            chkMostrarCancelados.setText(Controle.IIiiIiiiiIIii(""));
        }
        return chkMostrarCancelados;
    }
}
