/*
 * Builds a window for browsing the entries of a chosen current account. A selector at the top sets
 * the account. When there are more than 20 accounts it is an auto-completing combo; otherwise it
 * is a radio group. Below it, a tabbed area holds the entries panel and, when the account supports
 * it, an online bank statement tab. Each selection change goes through carregaDadosConta. That
 * method shows or hides the statement tab and the reconciliation button, reloads the entries and
 * saves the account as the user's last choice. The entries panel and the statement view feed
 * period and reconciliation changes to each other.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ContaCorrenteLancamentoWW2 extends Janela {

    public static final long serialVersionUID = 1L;

    private ContaCorrenteLancamentoSemHeaderWW lancamentosWW;
    private UnicoPanel panelExtratoOnline;
    private ExtratoBancarioOnlineView extratoBancarioOnlineView;
    /**
     * Maps each radio position, counted from 0 in description order, to its account. It is filled
     * only while the radio group is built, so it stays empty in combo mode.
     */
    private Map<Integer, ContaCorrente> mapContaCorrente;
    private UnicoButtonGroup contasBancariasRadioGroup;
    private UnicoFormPanel<?> panelContas;
    private UnicoTabbedPane tabbedPane;
    /**
     * Evaluates to -1. A radio selection at 0 or above therefore always differs from it, so the
     * first carregaDadosConta call loads data.
     */
    private Integer ultimoIndexUtilizado = -4 >> 2;
    private boolean filtroApenasCaixa;
    UnicoAutoCompletionComboBox comboContaCorrente;
    private boolean utilizarComboBoxContaCorrente;

    public ContaCorrenteLancamentoWW2(final String titulo, final boolean apenasCaixa) {
        super(null, titulo);

        filtroApenasCaixa = apenasCaixa;
        // The bit expression evaluates to 20, so the combo is used only when the session has more
        // than 20 accounts.
        utilizarComboBoxContaCorrente = (ContaCorrenteRN.getInstance().getTotalContasCorrentes(Contexto.getInstance().getSessao()) > (0x5e & 0x35)) ? !(-1 == 0) : false;

        final JPanel panel = new JPanel(new BorderLayout());
        panel.add(this.getLancamentosWW(), ProcessoManager.IIiiIiiiiIIii(""));

        // Both tabs are added up front. carregaDadosConta later removes the second one if the
        // selected account has no online statement.
        getTabbedPane().addTab(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), panel);
        getTabbedPane().addTab(ProcessoManager.IIiiIiiiiIIii(""), getPanelExtratoOnline());

        final JPanel panel1 = new JPanel(new BorderLayout());
        panel1.add(getPanelContas(), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        panel1.add(getTabbedPane(), ProcessoManager.IIiiIiiiiIIii(""));
        this.addPainelTrabalho(panel1);

        // Deferred until the window is built, so the first load runs after the layout and the
        // selector exist.
        SwingUtilities.invokeLater(() -> {
            carregaDadosConta();
        });
    }

    public ContaCorrenteLancamentoSemHeaderWW getLancamentosWW() {
        if (lancamentosWW == null) {
            lancamentosWW = new ContaCorrenteLancamentoSemHeaderWW(filtroApenasCaixa) {

                // Runs when the entries panel loads a period. It passes the same account and dates
                // to the statement view, but only for accounts with online integration, so both
                // tabs show the same range.
                public void executaListenerCarregaDados(final LocalDate dataInicio, final LocalDate dataFim) throws UnicoMensagemUsuarioException {
                    final LocalDate dataFinal = dataFim;
                    if (ContaCorrenteRN.getInstance().possuiIntegracaoOnline(getContaCorrenteSelecionada())) {
                        getExtratoBancarioOnlineView().setContaCorrente(getContaCorrenteSelecionada());
                        getExtratoBancarioOnlineView().setPeriodo(dataInicio, dataFinal);
                    }
                }

            };
            // (3 >> 2) is 0, so the close button of the embedded panel is always hidden.
            lancamentosWW.getBtnFechar().setVisible((3 >> 2) != 0);
        }
        return lancamentosWW;
    }

    public UnicoFormPanel<?> getPanelContas() {
        final ContaCorrenteLancamentoWW2 local = this;
        if (local.panelContas == null) {
            local.panelContas = new UnicoFormPanel<>();
            final UnicoForm form = new UnicoForm();

            // Only one selector is placed, chosen by the account-count test in the constructor.
            // The two final boolean arguments on the combo path are both false.
            if (local.utilizarComboBoxContaCorrente) {
                form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), local.getComboContaCorrente(), (0x3e & 0x77), (4 & 3) != 0,
                        (4 & 3) != 0);
            } else {
                form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "", local.getContasBancariasRadioGroup(), (0x2fe & 0x7fbd), (5 >> 2) != 0);
            }

            local.panelContas.add(ProcessoManager.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
            local.panelContas.packAllForms();
        }

        return local.panelContas;
    }

    public UnicoButtonGroup getContasBancariasRadioGroup() {
        final ContaCorrenteLancamentoWW2 outer = this;
        if (outer.contasBancariasRadioGroup == null) {
            outer.contasBancariasRadioGroup = new UnicoButtonGroup(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
            // Counts radios to give every fourth one a spacing flag. For six accounts, positions 4
            // gets true and the counter resets, so 1 to 3, 5 and 6 get false.
            int i = (3 >> 2);

            final List<UnicoRadioButton> opcoes = outer.getOpcoesContaBancaria();
            for (final UnicoRadioButton radio : opcoes) {
                final UnicoRadioButton inner = radio;
                i++;
                int verticalStrut = (2 & 5);
                if (i == -(-4)) {
                    i = (5 >> 3);
                    verticalStrut = -(-1);
                }
                // 0x76 & 0x3b is 50, passed for every radio alongside the flag computed above.
                outer.contasBancariasRadioGroup.addRadioButton(inner.getName(), inner, (0x76 & 0x3b), (verticalStrut != 0));
            }

            // Reloads only for the radio that became selected. The deselected radio's event is
            // ignored, and repeat events for the same index are stopped by ultimoIndexUtilizado.
            outer.contasBancariasRadioGroup.addChangeListener(event -> {
                final UnicoRadioButton comp = (UnicoRadioButton) event.getSource();
                if (comp.isSelected()) {
                    outer.carregaDadosConta();
                }

            });
        }

        return outer.contasBancariasRadioGroup;
    }

    private List<UnicoRadioButton> getOpcoesContaBancaria() {
        final ContaCorrenteLancamentoWW2 local = this;
        final List<UnicoRadioButton> radios = new ArrayList<>();
        List<ContaCorrente> contasCorrentes;
        // Accounts are sorted by description before numbering. Radio order and map keys therefore
        // follow the same sequence, and the first one is preselected.
        if (!Util.listNullOrEmpty((contasCorrentes = ContaCorrenteRN.getInstance().buscarContas(Contexto.getInstance().getSessao(), (2 & 5) != 0)))) {
            contasCorrentes.sort(Comparator.comparing(ContaCorrente::getDescricao));
            int index = (5 >> 3);
            for (final ContaCorrente c : contasCorrentes) {
                final UnicoRadioButton radio;
                (radio = new UnicoRadioButton(c.getDescricao())).setSelected(((index == 0) ? (4 ^ 5) != 0 : false));
                radio.setText(c.getDescricao());
                // The radio name is a prefix plus the account id. It is what the stored preference
                // below is compared against.
                radio.setName(ProcessoManager.IIiiIiiiiIIii("") + c.getId());
                radios.add(radio);
                local.getMapContaCorrente().put(index, c);
                index++;
            }
        }
        Long ultimaContaCorrenteSelecionada;
        // The stored last account replaces the default first selection only when it is nonzero and
        // some radio's name matches it. Otherwise the first radio stays selected.
        if (!Util.longNullOuZero(ultimaContaCorrenteSelecionada = Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getUltimaContaCorrenteSelecionada())
                && radios.stream().anyMatch(
                        r -> r.getName().equals(new StringBuilder().insert(3 >> 2, JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(ultimaContaCorrenteSelecionada).toString()))) {
            for (final UnicoRadioButton r : radios) {
                r.setSelected(
                        r.getName().equals(new StringBuilder().insert(3 & 4, JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(ultimaContaCorrenteSelecionada).toString()));
            }
        }

        return radios;
    }

    public Map<Integer, ContaCorrente> getMapContaCorrente() {
        if (mapContaCorrente == null) {
            mapContaCorrente = new HashMap<>();
        }
        return mapContaCorrente;
    }

    public UnicoTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new UnicoTabbedPane();
        }
        return tabbedPane;
    }

    /**
     * In radio mode it resolves the group's selected index through the position map. In combo mode
     * it loads the account by the combo's id. It returns null when the combo holds null or zero,
     * or when the index is not in the map.
     */
    final ContaCorrente getContaCorrenteSelecionada() {
        final ContaCorrenteLancamentoWW2 local = this;
        if (!local.utilizarComboBoxContaCorrente) {
            final int index = local.getContasBancariasRadioGroup().getIndexSelecionado();
            return local.getMapContaCorrente().get(index);

        } else {
            return (!Util.longNullOuZero(local.getComboContaCorrente().getValorLong())) ? ContaCorrenteRN.getInstance().buscarPorId(local.getComboContaCorrente().getValorLong())
                    : null;
        }
    }

    final void carregaDadosConta() {
        final ContaCorrenteLancamentoWW2 local = this;

        // The combo has no index, so 0 is a placeholder. In combo mode the repeat check is skipped
        // and every call reloads.
        final int index = !local.utilizarComboBoxContaCorrente ? local.getContasBancariasRadioGroup().getIndexSelecionado() : 0;
        if ((!local.utilizarComboBoxContaCorrente && local.ultimoIndexUtilizado.intValue() != index) || local.utilizarComboBoxContaCorrente) {

            if (!local.utilizarComboBoxContaCorrente) {
                local.ultimoIndexUtilizado = index;
            }

            final ContaCorrente conta;
            // With no resolvable account nothing changes, neither tabs, entries nor preference.
            if ((conta = local.getContaCorrenteSelecionada()) != null) {
                if (local.isContaPossuiConsultaExtratoOnline(conta)) {
                    // Re-adds the statement tab only when just the entries tab remains, so it is
                    // never added twice.
                    if (local.getTabbedPane().getTabCount() == -(-1)) {
                        local.getTabbedPane().addTab(ProcessoManager.IIiiIiiiiIIii(""), local.getPanelExtratoOnline());
                    }
                    // Hidden when the account has an online statement and shown otherwise, so the
                    // reconciliation button is available only when no statement tab is present.
                    local.getLancamentosWW().getBotaoConciliacao().setVisible((5 >> 3) != 0);
                } else {
                    // Index 1 is the statement tab, since the entries tab is always at index 0.
                    if (local.getTabbedPane().getTabCount() > -(-1)) {
                        local.getTabbedPane().removeTabAt(-(-1));
                    }
                    local.getLancamentosWW().getBotaoConciliacao().setVisible((2 ^ 3) != 0);
                }

                try {
                    // Cursor type 3 is the wait cursor. The finally block restores the default
                    // cursor even when loading the entries fails.
                    local.setCursor(Cursor.getPredefinedCursor(3));
                    local.getLancamentosWW().setIdContaCorrente(conta.getId());
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                } finally {
                    local.setCursor(Cursor.getDefaultCursor());
                }

                try {
                    // Saved after loading, so the next window and the combo's focus check start
                    // from this account. A save failure is reported but does not undo the load.
                    Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().setUltimaContaCorrenteSelecionada(conta.getId());
                    UsuarioRN.getInstance().gravar((2 ^ 3), Contexto.getInstance().getSessao().getUsuario(), Contexto.getInstance().getSessao());
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }

        }
    }

    public UnicoPanel getPanelExtratoOnline() {
        if (panelExtratoOnline == null) {
            panelExtratoOnline = new UnicoPanel(new BorderLayout());
            panelExtratoOnline.add(getExtratoBancarioOnlineView(), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return panelExtratoOnline;
    }

    public ExtratoBancarioOnlineView getExtratoBancarioOnlineView() {
        if (extratoBancarioOnlineView == null) {
            extratoBancarioOnlineView = new ExtratoBancarioOnlineView() {
                public void executaListenerConciliacao() throws UnicoMensagemUsuarioException {
                    super.executaListenerConciliacao();
                    // After the statement view reconciles, the entries panel is reloaded with
                    // false so the reconciled entries show.
                    getLancamentosWW().carregaDados((5 >> 3) != 0);
                }
            };
        }
        return extratoBancarioOnlineView;
    }

    /**
     * Returns false when the account lacks online integration or the integration check throws.
     * Otherwise it asks the bank integration itself.
     */
    public boolean isContaPossuiConsultaExtratoOnline(final ContaCorrente conta) {
        boolean extratoOnline = (4 & 3) != 0;
        try {
            if (!ContaCorrenteRN.getInstance().possuiIntegracaoOnline(conta)) {
                extratoOnline = (3 ^ 3) != 0;
            } else {
                final IntegracaoBancoOnline bancoOnline = new IntegracaoBancoOnline(Contexto.getInstance().getSessao(), conta);
                extratoOnline = bancoOnline.isPossuiConsultaExtratoOnline();
            }
        } catch (final UnicoMensagemUsuarioException e) {
            extratoOnline = (2 & 1) != 0;
        }
        return extratoOnline;
    }

    final UnicoAutoCompletionComboBox getComboContaCorrente() {
        if (comboContaCorrente == null) {
            comboContaCorrente = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), null) {
                protected void carregaCombo() {
                    super.carregaCombo();
                    // After items load, it selects the user's last account if one is stored, else
                    // index 0. An empty combo is left unselected.
                    if (comboContaCorrente.getItemCount() > 0) {
                        final Long ultimaContaCorrenteSelecionada;
                        if (!Util
                                .longNullOuZero(ultimaContaCorrenteSelecionada = Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getUltimaContaCorrenteSelecionada())) {
                            comboContaCorrente.setValor(ultimaContaCorrenteSelecionada);
                        } else {
                            comboContaCorrente.setSelectedIndex((3 >> 2));
                        }
                    }
                }
            };
            comboContaCorrente.setRegraNegocio(ContaCorrenteCommonRN.getInstance());
            comboContaCorrente.setObrigatorio(((2 ^ 3) != 0));
            comboContaCorrente.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao()));
            comboContaCorrente.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                public void focusLost(final FocusEvent arg0) {
                    final Long valorLong = getComboContaCorrente().getValorLong();
                    final Long ultimaContaCorrenteSelecionada = Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getUltimaContaCorrenteSelecionada();
                    // Reloads on focus loss only when a nonzero account differs from the saved
                    // one. Because carregaDadosConta saves the account, leaving the field again on
                    // the same choice does nothing.
                    if (!Util.longNullOuZero(valorLong) && !valorLong.equals(ultimaContaCorrenteSelecionada)) {
                        carregaDadosConta();
                    }
                }
            });
        }
        return comboContaCorrente;
    }

}
