/*
 * Produces a trial-balance report in two clicks on one print button. The first click builds the
 * column set from the form's checkboxes, loads balance rows through SaldoContabilRN and shows them
 * on the second tab. The second click walks that same table and writes it through a UViewer: two
 * title rows, then one row per balance item, with an extra marker cell after each value column
 * whose name passes colunaComDebitoCredito. The tab change listener keeps the button caption in
 * step with whichever of these two phases comes next.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.contabil.MesContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabilBalancete;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.SaldoContabilRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.BigDecimalCreditoDebitoCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BalanceteRelatorio extends JanelaRelatorio<BalanceteView> {

    /**
     * Shared by every instance; CREDITO_DEBITO_CELL_RENDERER goes to the opening, budget,
     * month-movement and closing columns, BIGDECIMAL_CELL_RENDERER to the debit and credit columns
     * built in getColunas.
     */
    public static final long serialVersionUID = 6655601152673643255L;
    public static final BigDecimalCellRenderer BIGDECIMAL_CELL_RENDERER = new BigDecimalCellRenderer();
    public static final BigDecimalCreditoDebitoCellRenderer CREDITO_DEBITO_CELL_RENDERER = new BigDecimalCreditoDebitoCellRenderer();

    public BalanceteRelatorio() {
        super(null, Fontes.IIiiIiiiiIIii(""));
        setFormPanel(new BalanceteView());
        // Setting the selected index in imprimir fires this listener too, so the caption changes
        // as soon as the data is loaded, before any export happens.
        getFormPanel().getTabbedPane().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent _evento) {
                if (getFormPanel().getTabbedPane().getSelectedIndex() == 0) {
                    getBtnImprimir().setText(GerenciadorTarefas.IIiiIiiiiIIii(""));
                } else {
                    getBtnImprimir().setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                }

            }
        });

    }

    /**
     * Tab 0 means nothing is loaded yet: the table is filled and the view moves to tab 1. Any
     * other tab exports what the table already holds, so this phase depends on an earlier run of
     * the first.
     */
    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        if (getFormPanel().getTabbedPane().getSelectedIndex() == 0) {
            // A fresh model is built on each load, so changes to the checkboxes between loads
            // change the columns.
            UnicoTableModelTwo _modelo = new UnicoTableModelTwo(getColunas());
            getFormPanel().getTable().setModelo(_modelo);
            getFormPanel().getTable().setFonteDados(getDados());
            getFormPanel().getTabbedPane().setSelectedIndex(1);

        } else {
            // column type codes passed to the viewer: first column, value columns and the debit/credit marker
            List<Integer> tiposLista = new ArrayList();

            UnicoTableModelTwoColuna[] colunas = getFormPanel().getTable().getModelo().getColunas();
            int col = 0;
            // Every value column after the first adds one code, plus a second code when it gets a
            // marker cell. For example, an account column followed by A (which passes the name
            // check) and B (which does not) gives 20, 5, 1, 5.
            for (UnicoTableModelTwoColuna _coluna : colunas) {
                if (col == 0) {
                    tiposLista.add(20);
                } else {
                    tiposLista.add(5);

                    if (colunaComDebitoCredito(_coluna.getDescricao())) {
                        tiposLista.add(1);
                    }
                }
                col++;
            }

            // The limit and the font size are based on the table's column count, not on the longer
            // list of type codes. With 32 columns and PDF output selected, the export stops with a
            // user message before the viewer is created.
            final int totalcolunas = getFormPanel().getTable().getColumnCount();

            if (totalcolunas > 31 && getSaidaImpressaoPanel().getRadPdf().isSelected()) {
                throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii("") + totalcolunas + MdfeManagerView.IIiiIiiiiIIii(""));
            }

            int tipos[] = new int[tiposLista.size()];
            col = 0;
            // col and i advance together, so this is a plain copy of the list into the int array
            // the UViewer constructor takes.
            for (int i = 0; i < tiposLista.size(); i++) {
                tipos[col] = tiposLista.get(col++);
            }

            UViewer visualizador = new UViewer(true, getFormPanel().getEditTituloRelatorio().getValorString(), getSaida(), getDelimitador(), isImprimirPaisagem(), getExtensao(), tipos);
            // the more columns, the smaller the font
            int tamanhoFonte = 6;
            // For example, 22 columns passes the first test and fails the 25 test, giving size 4;
            // 10 columns or fewer keep size 6.
            if (totalcolunas > 25) {
                tamanhoFonte = 3;
            } else if (totalcolunas > 20) {
                tamanhoFonte = 4;
            } else if (totalcolunas > 10) {
                tamanhoFonte = 5;
            }
            visualizador.setFonte(new Font(1, tamanhoFonte, 0));

            visualizador.inicioRelatorio();
            // Holds the group names already written, so each group is named once and later columns
            // of the same group get blank cells. Columns of one month share a group, which gives a
            // spanning label.
            List<String> joinConta = new ArrayList();

            visualizador.inicioTitulo();
            int nivelMes = 0;
            for (UnicoTableModelTwoColuna _coluna : colunas) {
                if (!joinConta.contains(_coluna.getNomeGrupo())) {
                    // The flag is false only for the first column, mirroring the code choice of 20
                    // versus 5 above.
                    visualizador.escreveTitulo(_coluna.getNomeGrupo(), nivelMes > 0);
                    joinConta.add(_coluna.getNomeGrupo());
                } else {
                    visualizador.escreveTitulo("", nivelMes > 0);
                }
                // The blank cell lines up with the marker cell written after this column's values
                // in each data row.
                if (nivelMes > 0 && colunaComDebitoCredito(_coluna.getDescricao())) {
                    visualizador.escreveTitulo("", false);
                }
                nivelMes++;
            }
            visualizador.fimTitulo();

            // The second title row writes each column's own description, with the same blank
            // padding after columns that get a marker.
            visualizador.inicioTitulo();
            int colx = 0;
            for (UnicoTableModelTwoColuna _coluna : colunas) {
                visualizador.escreveTitulo(_coluna.getDescricao(), colx > 0);
                if (colx > 0 && colunaComDebitoCredito(_coluna.getDescricao())) {
                    visualizador.escreveTitulo("", false);
                }
                colx++;
            }
            visualizador.fimTitulo();

            Object valorCelula;
            BigDecimal valorCelulaBD;
            for (int tot = 0; tot < getFormPanel().getTable().getRowCount(); tot++) {
                boolean isSintetica = false;
                boolean isPrimeiroNivel = false;

                visualizador.inicioLinha();
                // Rows are read by the same index from the list loaded in the first phase, so the
                // table's row order is taken to match that list.
                SaldoContabilBalancete balanceteItem = (SaldoContabilBalancete) getFormPanel().getTable().getFonteDados().get(tot);
                // Rows without an account are never treated as first-level or synthetic, and keep
                // the normal font.
                if (balanceteItem.getConta() != null) {
                    isPrimeiroNivel = (balanceteItem.getConta().getNivelConta().equals(1));
                    isSintetica = (balanceteItem.getConta().getTipoContaContabil().equals(TipoContaContabil.SINTETICA));
                }
                // First-level accounts get one point more than the base size, while synthetic ones
                // keep the base size; both use style argument 1 instead of 0.
                if (isPrimeiroNivel) {
                    visualizador.setFonte(new Font(1, tamanhoFonte + 1, 1));
                } else if (isSintetica) {
                    visualizador.setFonte(new Font(1, tamanhoFonte, 1));
                }
                for (int col2 = 0; col2 < totalcolunas; col2++) {
                    valorCelula = getFormPanel().getTable().getValueAt(tot, col2);
                    if (valorCelula instanceof BigDecimal) {
                        valorCelulaBD = (BigDecimal) valorCelula;
                        // Only the magnitude is printed. The sign is carried by the marker cell
                        // that follows, which gets one text for negative values and the other for
                        // zero or positive ones.
                        visualizador.escreveColuna(valorCelulaBD.abs());
                        if (colunaComDebitoCredito(getFormPanel().getTable().getColumnName(col2))) {
                            if (valorCelulaBD.compareTo(BigDecimal.ZERO) == -1) {
                                visualizador.escreveColuna(Fontes.IIiiIiiiiIIii(""));
                            } else {
                                visualizador.escreveColuna(MdfeManagerView.IIiiIiiiiIIii(""));
                            }
                        }
                    } else {
                        // Non-BigDecimal cells must be non-null here, as they are written through
                        // toString.
                        visualizador.escreveColuna(valorCelula.toString());
                    }
                }
                visualizador.fimLinha();
                // The font is reset after the row so that the next, possibly ordinary, row goes
                // back to the base size and style 0.
                if (isPrimeiroNivel || isSintetica) {
                    visualizador.setFonte(new Font(1, tamanhoFonte, 0));
                }
            }

            visualizador.fimRelatorio();
        }
    }

    public List<SaldoContabilBalancete> getDados() throws UnicoMensagemUsuarioException {
        // Every filter on the form is read at call time. The month list comes from getGrupos, so
        // the data and the columns from getColunas use the same selection.
        return SaldoContabilRN.getInstance().buscaDadosParaBalancete(getFormPanel().getCheckAgrupado().isSelected(), getGrupos(), getNivelConta(), getFormPanel().getComboFilial().getValorLong(), getFormPanel().getComboExercicioContabil().getValorLong(), getIdContaContabil(), getFormPanel().getCheckAglutinado().isSelected(), getFormPanel().getComboEmpresa().getValorLong());
    }

    public List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();

        // The first column has width 200, and every value column after it has width 130.
        if (getFormPanel().getComboTipoCodigoConta().getSelectedIndex() == 0) {
            colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 200));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 200));
        }

        // Ungrouped, each selected month adds up to six columns in a fixed order: opening, debit,
        // credit, budget, movement, closing. Grouped, one such set covers the whole selection.
        // With no checkbox ticked, only the account column remains.
        if (!getFormPanel().getCheckAgrupado().isSelected()) {
            for (MesContabil mesIdx : getGrupos()) {
                if (getFormPanel().getCheckSaldoInicial().isSelected()) {
                    colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + mesIdx.getId(), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), CREDITO_DEBITO_CELL_RENDERER, 130));
                }
                if (getFormPanel().getCheckDebito().isSelected()) {
                    colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + mesIdx.getId(), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), BIGDECIMAL_CELL_RENDERER, 130));
                }
                if (getFormPanel().getCheckCredito().isSelected()) {
                    colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + mesIdx.getId(), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), BIGDECIMAL_CELL_RENDERER, 130));
                }
                if (getFormPanel().getCheckOrcado().isSelected()) {
                    colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + mesIdx.getId(), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), CREDITO_DEBITO_CELL_RENDERER, 130));
                }
                if (getFormPanel().getCheckMovimentoMes().isSelected()) {
                    colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + mesIdx.getId(), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), CREDITO_DEBITO_CELL_RENDERER, 130));
                }
                if (getFormPanel().getCheckSaldoFinal().isSelected()) {
                    // The closing column's key uses the next month's id, so month id 3 gives
                    // suffix 4. December has no next month and uses a key without an id.
                    if (!mesIdx.equals(MesContabil.DEZEMBRO)) {
                        colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii("") + (mesIdx.getId().intValue() + 1), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), CREDITO_DEBITO_CELL_RENDERER, 130));
                    } else {
                        colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), mesIdx.getDescricao(), CREDITO_DEBITO_CELL_RENDERER, 130));
                    }
                }
            }
        } else {
            if (getFormPanel().getCheckSaldoInicial().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, CREDITO_DEBITO_CELL_RENDERER));
            }
            if (getFormPanel().getCheckDebito().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, BIGDECIMAL_CELL_RENDERER));
            }
            if (getFormPanel().getCheckCredito().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, BIGDECIMAL_CELL_RENDERER));
            }
            if (getFormPanel().getCheckOrcado().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, CREDITO_DEBITO_CELL_RENDERER));
            }
            if (getFormPanel().getCheckMovimentoMes().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, CREDITO_DEBITO_CELL_RENDERER));
            }
            if (getFormPanel().getCheckSaldoFinal().isSelected()) {
                colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 130, CREDITO_DEBITO_CELL_RENDERER));
            }
        }
        return colunas;
    }

    public List<MesContabil> getGrupos() {
        // Months are returned in calendar order whatever order the boxes were ticked in, and the
        // list is empty when none is ticked.
        List<MesContabil> meses = new ArrayList();
        if (getFormPanel().getCheck1().isSelected()) {
            meses.add(MesContabil.JANEIRO);
        }
        if (getFormPanel().getCheck2().isSelected()) {
            meses.add(MesContabil.FEVEREIRO);
        }
        if (getFormPanel().getCheck3().isSelected()) {
            meses.add(MesContabil.MARCO);
        }
        if (getFormPanel().getCheck4().isSelected()) {
            meses.add(MesContabil.ABRIL);
        }
        if (getFormPanel().getCheck5().isSelected()) {
            meses.add(MesContabil.MAIO);
        }
        if (getFormPanel().getCheck6().isSelected()) {
            meses.add(MesContabil.JUNHO);
        }
        if (getFormPanel().getCheck7().isSelected()) {
            meses.add(MesContabil.JULHO);
        }
        if (getFormPanel().getCheck8().isSelected()) {
            meses.add(MesContabil.AGOSTO);
        }
        if (getFormPanel().getCheck9().isSelected()) {
            meses.add(MesContabil.SETEMBRO);
        }
        if (getFormPanel().getCheck10().isSelected()) {
            meses.add(MesContabil.OUTUBRO);
        }
        if (getFormPanel().getCheck11().isSelected()) {
            meses.add(MesContabil.NOVEMBRO);
        }
        if (getFormPanel().getCheck12().isSelected()) {
            meses.add(MesContabil.DEZEMBRO);
        }
        return meses;
    }

    public Integer getNivelConta() {
        // Casts the selected item directly, so the combo must hold Integer values.
        return (Integer) getFormPanel().getComboGrau().getSelectedItem();
    }

    public Long getIdContaContabil() {
        // Stays null when no account is chosen in the editor; otherwise it holds the chosen
        // account's id.
        Long idContaContabil = null;
        if (getFormPanel().getEditContaContabil().getValor() != null) {
            idContaContabil = getFormPanel().getEditContaContabil().getValor().getId();
        }
        return idContaContabil;
    }

    /**
     * Matches on the lower-cased name, so only the two search strings' case matters. A name
     * containing either one gets no marker column; any other name, including the first column's,
     * returns true, but the callers skip the first column themselves.
     */
    private boolean colunaComDebitoCredito(String _nomeColuna) {
        boolean retorno = true;
        if (_nomeColuna.toLowerCase().contains(Fontes.IIiiIiiiiIIii("")) || _nomeColuna.toLowerCase().contains(MdfeManagerView.IIiiIiiiiIIii(""))) {
            retorno = false;
        }
        return retorno;
    }

}
