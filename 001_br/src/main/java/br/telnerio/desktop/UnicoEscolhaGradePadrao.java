/*
 * Builds a Swing panel where the user picks a grade in an autocompleting combo and then ticks that
 * grade's values. The values appear either in a table with buttons or in a scrolling checkbox
 * list, chosen once by isComponenteTable at construction. When the combo loses focus, the value
 * view reloads for the newly picked id, but only if it differs from the id held in ultimoId; an
 * empty combo empties the view. The mark-all and clear buttons act on whichever view is active,
 * and getValoresSelecionados returns the ticked values. In list mode, carregaDados reads idProduto
 * and tipoVariacao to preselect values, so those setters must run first.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.GradeCommonRN;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

public class UnicoEscolhaGradePadrao extends UnicoFormPanel {

    private boolean isPularLinhaEntreComponentes;
    private boolean isObrigatorio;
    /**
     * Fixed at construction; every method that touches the values branches on it to pick the table
     * or the checkbox list.
     */
    boolean isComponenteTable;
    /**
     * Id of the grade whose values were last loaded; compared on focus loss so that the same grade
     * is not reloaded.
     */
    Long ultimoId;
    private String nomeComponente;
    private UnicoAutoCompletionComboBox comboGrade;
    private UnicoButton btnMarcarTodos;
    private UnicoButton btnLimpar;
    private UnicoGradeValorCheckBoxList comboGradeValor;
    private UnicoGradeValorTable tableGradeValor;
    /**
     * In table mode this is forwarded to the table; in list mode it is only kept here for
     * carregaDados.
     */
    private Long idProduto;
    private TipoVariacao tipoVariacao;

    /**
     * Passes true for isPularLinhaEntreComponentes and false for isComponenteTable, so this form
     * always uses the checkbox list.
     */
    public UnicoEscolhaGradePadrao(String nomeComponente, boolean isObrigatorio) {
        this(nomeComponente, true, isObrigatorio);
    }

    public UnicoEscolhaGradePadrao(String nomeComponente, boolean isPularLinhaEntreComponentes, boolean isObrigatorio) {
        this(nomeComponente, isPularLinhaEntreComponentes, isObrigatorio, false);
    }

    /**
     * Fields are assigned before initComponents because the lazy getters it calls read
     * nomeComponente, isObrigatorio and isComponenteTable when they first create their widgets.
     */
    public UnicoEscolhaGradePadrao(String nomeComponente, boolean isPularLinhaEntreComponentes, boolean isObrigatorio, boolean isComponenteTable) {
        this.nomeComponente = nomeComponente;
        this.isPularLinhaEntreComponentes = isPularLinhaEntreComponentes;
        this.isObrigatorio = isObrigatorio;
        this.isComponenteTable = isComponenteTable;
        initComponents();
    }

    /**
     * Lays out two blocks: a form with the grade combo, then a titled panel holding the value view
     * above a form with the mark-all and clear buttons.
     */
    private void initComponents() {
        UnicoForm unicoFormGrade = new UnicoForm();
        UnicoFormPanel panelChoiceGradeValor;
        unicoFormGrade.setMargem(3 >> 2, 3 >> 2, 3 >> 2, 3 >> 2);
        unicoFormGrade.addFormComponente(
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), nomeComponente, getComboGrade(), 40, (128 & 256) != 0, isPularLinhaEntreComponentes
        );
        add(WrapLayout.IIiiIiiiiIIii(""), unicoFormGrade, true);
        UnicoFormPanel panelGradeValor = new UnicoFormPanel();
        panelGradeValor.setTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + nomeComponente);
        UnicoPanel panel = new UnicoPanel();
        panel.setPreferredSize(new Dimension(330, 14495 & 18422));
        panel.setLayout(new BorderLayout(-(-4), -(-4)));
        // Both branches end with the same panel; only the widget placed inside it differs.
        if (isComponenteTable) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            tableBotoesPanel.setTable(getTableGradeValor(), 20, 31);
            panel.add(tableBotoesPanel);
            panelChoiceGradeValor = panelGradeValor;
        } else {
            JScrollPane scrollPane = new JScrollPane(getComboGradeValor());
            panel.add(scrollPane);
            panelChoiceGradeValor = panelGradeValor;
        }
        panelChoiceGradeValor.add(WrapLayout.IIiiIiiiiIIii(""), panel, true);

        unicoFormGrade = new UnicoForm();
        unicoFormGrade.setMargem(3 >> 2, 3 >> 2, 3 >> 2, 3 >> 2);
        unicoFormGrade.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null, getBtnMarcarTodos(), -(-5), 3 >> 2 != 0);
        unicoFormGrade.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), null, getBtnLimparSelecao(), -(-5), 3 >> 1 != 0);
        panelGradeValor.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), unicoFormGrade, true);
        add(WrapLayout.IIiiIiiiiIIii(""), panelGradeValor, true);
    }

    /**
     * Created lazily. The focus listener sits on the editor component, where the typing happens,
     * so leaving the text field triggers the reload.
     */
    public UnicoAutoCompletionComboBox getComboGrade() {
        if (comboGrade == null) {
            comboGrade = new UnicoAutoCompletionComboBox(nomeComponente, null);
            comboGrade.setObrigatorio(isObrigatorio);
            comboGrade.setRegraNegocio(GradeCommonRN.getInstance());
            comboGrade.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent arg0) {
                    Long valorSelecionado = getComboGrade().getValorLong();
                    // Reloading would discard ticks already made, hence the ultimoId check.
                    // Example: the user picks grade 7, ticks values, then tabs in and out again;
                    // the id is still 7 and equals ultimoId, so nothing reloads.
                    if (valorSelecionado != null && !valorSelecionado.equals(ultimoId)) {
                        ultimoId = valorSelecionado;
                        if (isComponenteTable) {
                            getTableGradeValor().carregaDados(valorSelecionado);
                        } else {
                            getComboGradeValor().carregaDados(valorSelecionado);
                        }
                    } else if (valorSelecionado == null) {
                        ultimoId = null;
                        if (isComponenteTable) {
                            getTableGradeValor().getFonteDados().clear();
                            getTableGradeValor().fireTableDataChanged();
                        } else {
                            getComboGradeValor().carregaDados(null);
                        }
                    }
                    // Focus moves on to the value view whether or not anything was reloaded.
                    if (isComponenteTable) {
                        UtilDesktop.setFocoNoComponente(getBtnMarcarTodos());
                    } else {
                        UtilDesktop.setFocoNoComponente(getComboGradeValor());
                    }
                }
            });
        }
        return comboGrade;
    }




    /**
     * Created lazily with the same mandatory flag as the grade combo.
     */
    final UnicoGradeValorCheckBoxList getComboGradeValor() {
        if (comboGradeValor == null) {
            comboGradeValor = new UnicoGradeValorCheckBoxList(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + nomeComponente);
            comboGradeValor.setObrigatorio(isObrigatorio);
        }
        return comboGradeValor;
    }



    /**
     * Unlike the list, the table receives no mandatory flag.
     */
    final UnicoGradeValorTable getTableGradeValor() {
        if (tableGradeValor == null) {
            tableGradeValor = new UnicoGradeValorTable();
        }
        return tableGradeValor;
    }

    /**
     * A user-message exception from selecionarTodos is handed to UnicoTratamentoExcecao instead of
     * escaping the listener.
     */
    final UnicoButton getBtnMarcarTodos() {
        if (btnMarcarTodos == null) {
            btnMarcarTodos = new UnicoButton("", WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            btnMarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        selecionarTodos();
                    } catch (UnicoMensagemUsuarioException me) {
                        UnicoTratamentoExcecao.tratarErro(me);
                    }
                }
            });
        }
        return btnMarcarTodos;
    }

    private UnicoButton getBtnLimparSelecao() {
        if (btnLimpar == null) {
            btnLimpar = new UnicoButton("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimpar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    limparSelecao();
                }
            });
        }
        return btnLimpar;
    }

    /**
     * Selects all values only when Util.longNullOuZero rejects the combo's id. Otherwise it moves
     * focus back to the combo and throws a user-message exception whose text ends with the
     * component name in lower case.
     */
    final void selecionarTodos() throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(getComboGrade().getValorLong())) {
            if (isComponenteTable) {
                getTableGradeValor().selecionaTodos();
            } else {
                getComboGradeValor().selecionaTodos();
            }
        } else {
            UtilDesktop.setFocoNoComponente(getComboGrade());
            throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + nomeComponente.toLowerCase());
        }
    }

    /**
     * Lets a caller that loaded values itself mark that id as current, so the next focus loss does
     * not reload and wipe them.
     */
    public void setUltimoIdSelecionado(Long ultimoId) {
        this.ultimoId = ultimoId;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
        if (isComponenteTable) {
            getTableGradeValor().setIdProduto(idProduto);
        }
    }

    /**
     * As with idProduto, only the table receives this at once; list mode reads the field later in
     * carregaDados and getValoresSelecionados.
     */
    public void setTipoVariacao(TipoVariacao tipoVariacao) {
        this.tipoVariacao = tipoVariacao;
        if (isComponenteTable) {
            getTableGradeValor().setTipoVariacao(tipoVariacao);
        }
    }

    private void limparSelecao() {
        if (isComponenteTable) {
            getTableGradeValor().limparSelecao();
        } else {
            getComboGradeValor().limparSelecao();
        }
    }

    /**
     * In table mode with TIPO_COLUNA, it throws when the count of inactive rows equals the row
     * count. Example: 3 rows all inactive gives 3 == 3, so it throws. An empty table also gives 0
     * == 0 and throws. Otherwise it returns the rows whose isSelecionado is true.
     */
    public List<GradeValor> getValoresSelecionados() throws UnicoMensagemUsuarioException {
        if (isComponenteTable) {
            List<GradeValor> itens = getTableGradeValor().getFonteDados();
            if (tipoVariacao == TipoVariacao.TIPO_COLUNA && Long.valueOf(itens.size()).equals(itens.stream().filter(v -> v.isInativo()).count())) {
                throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            }
            return itens.stream().filter(v -> v.isSelecionado()).collect(Collectors.toList());
        } else {
            return getComboGradeValor().getDadosSelecionados();
        }
    }

    public Long getIdGradeSelecionado() {
        return getComboGrade().getValorLong();
    }

    /**
     * Neither the combo nor ultimoId is updated here. In list mode a non-null id also preselects
     * the values that GradeValorCommonRN lists for idProduto and tipoVariacao; a null id only
     * reloads the list.
     */
    public void carregaDados(Long idGrade) {
        if (isComponenteTable) {
            getTableGradeValor().carregaDados(idGrade);
        } else {
            getComboGradeValor().carregaDados(idGrade);
            if (idGrade != null) {
                List<GradeValor> gradeValoresSelecionados = GradeValorCommonRN.getInstance().getListaSelecionados(idProduto, tipoVariacao);
                getComboGradeValor().setValorSelecionado(gradeValoresSelecionados);
            }
        }
    }

    /**
     * Has an effect only in table mode; in list mode the call does nothing.
     */
    public void carregaDados(Long idGrade, List<Variacao> variacoes) {
        if (isComponenteTable) {
            getTableGradeValor().carregaDados(idGrade, variacoes);
        }
    }

}
