/*
 * Report window that produces either the Diario or the Razao report for a period and an optional
 * accounting account, through RelatorioDiarioRazao. The period is tied to the accounting fiscal
 * year. When the period component is created and an open fiscal year exists for the current date's
 * year and the branch's company, both dates default to today and the account prompt is scoped to
 * that fiscal year. Each action on the start-date field looks the fiscal year up again for the
 * typed year and clears an account that belongs to another one. Lazy getters share each component
 * between getFormPanelParametros and executar. executar receives the Diario radio's selection
 * flag, which starts out selected.
 */
package br.telnerio.desktop.modulo.contrato.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.commons.modulo.contabilidade.relatorio.RelatorioDiarioRazao;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

public class RelatorioDiarioRazaoView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -4481104154313647105L;

    UnicoPeriodoComponente editPeriodo;

    /**
     * Transient, so it is left out when the window is serialized; getFocusAdapter recreates it
     * whenever the field is null. One instance is shared by every component it is attached to.
     */
    private transient FocusAdapter focusAdapter;

    private UnicoPromptTextFieldContaContabil editConta;
    private UnicoTextField editDescricaoConta;

    private UnicoButtonGroup buttonGroup;
    private UnicoRadioButton radioDiario;
    private UnicoRadioButton radioRazao;

    public RelatorioDiarioRazaoView() {
        super(null, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), -(-1) != 0);
    }

    /**
     * Builds the account prompt once. Focus selects its whole text, tipoPrompt is set to 1 (5 >>
     * 2), and idTrabalharCom is set to 905 (0x1b99 & 0x67ef is 0x389).
     */
    final UnicoPromptTextFieldContaContabil getEditConta() {
        if (editConta == null) {
            editConta = new UnicoPromptTextFieldContaContabil();
            editConta.addFocusListener(this.getFocusAdapter());
            editConta.setTipoPrompt(5 >> 2);
            editConta.setIdTrabalharCom((0x1b99 & 0x67ef));
        }
        return editConta;
    }

    /**
     * The cast to JTextComponent requires that this adapter be added only to text components, or
     * focusGained throws ClassCastException.
     */
    private FocusAdapter getFocusAdapter() {
        if (focusAdapter == null) {
            focusAdapter = new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent focusEvent) {
                    ((JTextComponent) focusEvent.getSource()).selectAll();
                }
            };
        }
        return focusAdapter;
    }

    private UnicoTextField getEditDescricaoConta() {

        if (editDescricaoConta == null) {
            int tamanho = 0x4e & 0x77;
            editDescricaoConta = new UnicoTextField(tamanho, "");
            editDescricaoConta.setEnabled(5 >> 3 != 0);
        }
        return editDescricaoConta;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.getTxtDataInicio().addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -9138577463462009307L;

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Returns before the fiscal-year lookup, because getYear on a null start date
                    // would throw.
                    if (editPeriodo.getDataInicial() == null) {
                        editPeriodo.getTxtDataInicio().grabFocus();
                        MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
                        return;
                    }

                    ExercicioContabil exercicioContabil;
                    // Looks up the fiscal year for the start date's year and the current branch's
                    // company. If none exists, focus goes back to the start date and a warning is
                    // shown.
                    if ((exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(editPeriodo.getDataInicial().getYear(), Contexto.getInstance().getFilial().getIdEmpresa())) == null) {
                        editPeriodo.getTxtDataInicio().grabFocus();
                        MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
                        return;
                    }

                    // Rescopes the account prompt to the fiscal year of the newly typed year.
                    getEditConta().setIdExercicio(exercicioContabil.getId());
                    ContaContabil buscaRapida;
                    // A selected account is kept only if its fiscal year id matches the one just
                    // found; otherwise it is cleared. The (Long) cast picks the Long overload of
                    // setValor.
                    if ((buscaRapida = getEditConta().getValor()) != null && !buscaRapida.getIdExercicioContabil().equals(exercicioContabil.getId())) {
                        getEditConta().setValor((Long) null);
                    }
                }
            });

            ExercicioContabil exercicioContabil;
            // Unlike the start-date listener, this also requires the fiscal year not to be closed.
            // If there is none, or it is closed, both dates stay empty and the account prompt is
            // not scoped here.
            if ((exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(DataHoraFactory.getData().getYear(), Contexto.getInstance().getFilial().getIdEmpresa())) != null && !exercicioContabil.isEncerrado()) {
                editPeriodo.setDataInicial(DataHoraFactory.getData());
                editPeriodo.getTxtDataInicio().setValorDefault(DataHoraFactory.getData());
                editPeriodo.setDataFinal(DataHoraFactory.getData());
                editPeriodo.getTxtDataFinal().setValorDefault(DataHoraFactory.getData());

                getEditConta().setIdExercicio(exercicioContabil.getId());
            }
        }
        return editPeriodo;
    }

    /**
     * Both radios are added with the value 10 (0x6a & 0x1f and 0x1b & 0x6e both give 0x0a) and
     * with both flags false (5 >> 3 is 0).
     */
    private UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            buttonGroup.addRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getRadioDiario(), (0x6a & 0x1f), 5 >> 3 != 0, 5 >> 3 != 0);
            buttonGroup.addRadioButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), getRadioRazao(), (0x1b & 0x6e), 5 >> 3 != 0, 5 >> 3 != 0);
        }
        return buttonGroup;
    }

    private UnicoRadioButton getRadioDiario() {
        if (radioDiario == null) {
            radioDiario = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true, so Diario starts selected and executar passes true until the
            // user picks the other option.
            radioDiario.setSelected(-(-1) != 0);
        }
        return radioDiario;
    }

    private UnicoRadioButton getRadioRazao() {
        if (radioRazao == null) {
            radioRazao = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return radioRazao;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The account id is null when no account is chosen, so the report runs without an account
        // filter. Only the Diario radio's isSelected result tells the report which mode to use.
        return new RelatorioDiarioRazao().getRelatorio(getSaidaRelatorio(), Contexto.getInstance().getSessao(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(),
                getEditConta().getValor() != null ? getEditConta().getValor().getId() : null,
                getRadioDiario().isSelected());
    }

    /**
     * Método para montar a tela de parâmetros.
     *
     * @return UnicoFormPanel - contendo a tela
     */

    @Override
    public UnicoFormPanel getFormPanelParametros() {

        UnicoFormPanel painelParametros = new UnicoFormPanel();

        /*
          Painel de filtros
         */
        UnicoForm formAbaPeriodoReferencia = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

		// Period row with value 50 (0x3f & 0x72 is 0x32). The flags are false (2 & 5 is 0) and
		// true.
		formAbaPeriodoReferencia.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				getEditPeriodo(),  0x3f & 0x72, (2 & 5) != 0, -(-1) != 0);

        // Account prompt row with value 20 (0x15 & 0x7e is 0x14) and both flags false.
        formAbaPeriodoReferencia.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				getEditConta(),
				0x15 & 0x7e, 5 >> 3 != 0,  5 >> 3 != 0);
        // The prompt's own text display gets a separate row with no second label, value 50 (0x36 &
        // 0x7b is 0x32), and flags false and true (3 >> 1 is 1).
        formAbaPeriodoReferencia.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                null,
				getEditConta().getTextDisplay(),  0x36 & 0x7b, 5 >> 3 != 0,  3 >> 1 != 0);
        /*
          Montando painel de tela
         */

        painelParametros.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), formAbaPeriodoReferencia, -(-1) != 0);
        // The radio group is added below the filters with the flag true, because 3 & 5 is 1.
        painelParametros.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getButtonGroup(), (3 & 5) != 0);

        return painelParametros;
    }

}
