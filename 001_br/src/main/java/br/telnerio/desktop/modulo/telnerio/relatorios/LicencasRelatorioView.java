/*
 * Builds the parameter form for the license report and runs the report in the background while a
 * progress window is shown. Each input widget is created by its getter on first use and kept in a
 * field, so getFormPanelParametros places the same instances that executar later reads. gerar
 * creates the progress window first, then starts a SwingWorker whose doInBackground calls executar
 * and shows any non-null Remessa, and only then shows the window. The worker's done step reports
 * errors and disposes the window. executar passes the janelaProgresso field itself to
 * LicencasRelatorio.getRelatorio, so it depends on gerar having created that window.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.telnerio.relatorio.LicencasRelatorio;
import br.telnerio.commons.modulo.telnerio.relatorio.TipoCriticaLicencaRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Report window whose parameters are a client entity, a client text, an activation key, a
 * TipoCriticaLicencaRelatorio choice and five checkbox filters.
 */
public class LicencasRelatorioView extends JanelaRelatorio2 {

    private UnicoTextField txtCliente;
    private UnicoTextField chaveAtivacao;
    private UnicoEntidadeComponente entidadeComponente;
    private UnicoEnumComboBox<TipoCriticaLicencaRelatorio> comboTipoCritica;
    private UnicoCheckBox chkApenasContratosComProblemas;
    private UnicoCheckBox chkApenasContratosAbertos;
    private UnicoCheckBox chkCompararComSiteAntigo;
    private UnicoCheckBox chkNaoExibirContratosComDiferencaUsuario;
    private UnicoCheckBox chkExibirApenasContratosComDiferencaUsuario;

    /**
     * Progress window shared by gerar, the worker's done step and executar; it stays null until
     * getJanelaProgresso first runs.
     */
    private JanelaProgresso janelaProgresso;

    public LicencasRelatorioView() {
        super(null, AtualizacaoBase.IIiiIiiiiIIii(""), true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        LicencasRelatorio licencasRelatorio = new LicencasRelatorio();

        Remessa remessa = licencasRelatorio.getRelatorio(getSaidaRelatorio(), getEntidadeComponente().getValor(),
                getTxtCliente().getText(), getTxtChaveAtivacao().getText(), getChkApenasContratosAbertos().isSelected(), getChkApenasContratosComProblemas().isSelected(), getChkCompararComSiteAntigo().isSelected(), getChkNaoExibirContratosComDiferencaUsuario().isSelected(),
                getChkExibirApenasContratosComDiferencaUsuario().isSelected(), getComboTipoCritica().getValor(), janelaProgresso);

        return remessa;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel formPanel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm(AgendamentoUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getEntidadeComponente(), 60, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getTxtCliente(), 20, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getTxtChaveAtivacao(), 30, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboTipoCritica(), 50, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getChkApenasContratosAbertos(), 40, true);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getChkApenasContratosComProblemas(), 40, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getChkCompararComSiteAntigo(), 40, true);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getChkNaoExibirContratosComDiferencaUsuario(), 60, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getChkExibirApenasContratosComDiferencaUsuario(), 60, true);

        formPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), form, true);
        return formPanel;
    }

    /**
     * Creates the progress window once, with determinate progress, and returns that same instance
     * afterwards. Being final, it cannot be overridden in a subclass.
     */
    final JanelaProgresso getJanelaProgresso() {
        if (janelaProgresso == null) {
            janelaProgresso = new JanelaProgresso(true, false);
            janelaProgresso.setTitle(AtualizacaoBase.IIiiIiiiiIIii(""));
            janelaProgresso.setProgressoIndeterminado(false);
        }
        return janelaProgresso;
    }

    /**
     * Lazy getter: repeated calls return the same field, so text typed into the form is still
     * there when executar reads it.
     */
    private UnicoTextField getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new UnicoTextField(50, AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return txtCliente;
    }

    private UnicoTextField getTxtChaveAtivacao() {
        if (chaveAtivacao == null) {
            chaveAtivacao = new UnicoTextField(50, AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chaveAtivacao;
    }

    /**
     * Entity picker limited to TipoEntidade.CLIENTE; its getValor result follows getSaidaRelatorio
     * in the getRelatorio call.
     */
    private UnicoEntidadeComponente getEntidadeComponente() {
        if (entidadeComponente == null) {
            entidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return entidadeComponente;
    }

    private UnicoCheckBox getChkApenasContratosAbertos() {
        if (chkApenasContratosAbertos == null) {
            chkApenasContratosAbertos = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chkApenasContratosAbertos;
    }

    private UnicoCheckBox getChkApenasContratosComProblemas() {
        if (chkApenasContratosComProblemas == null) {
            chkApenasContratosComProblemas = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chkApenasContratosComProblemas;
    }

    private UnicoCheckBox getChkCompararComSiteAntigo() {
        if (chkCompararComSiteAntigo == null) {
            chkCompararComSiteAntigo = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chkCompararComSiteAntigo;
    }

    private UnicoCheckBox getChkNaoExibirContratosComDiferencaUsuario() {
        if (chkNaoExibirContratosComDiferencaUsuario == null) {
            chkNaoExibirContratosComDiferencaUsuario = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chkNaoExibirContratosComDiferencaUsuario;
    }

    private UnicoCheckBox getChkExibirApenasContratosComDiferencaUsuario() {
        if (chkExibirApenasContratosComDiferencaUsuario == null) {
            chkExibirApenasContratosComDiferencaUsuario = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return chkExibirApenasContratosComDiferencaUsuario;
    }

    /**
     * Lists the constants of TipoCriticaLicencaRelatorio; getValor passes the chosen one to the
     * report.
     */
    private UnicoEnumComboBox<TipoCriticaLicencaRelatorio> getComboTipoCritica() {
        if (comboTipoCritica == null) {
            comboTipoCritica = new UnicoEnumComboBox<TipoCriticaLicencaRelatorio>(TipoCriticaLicencaRelatorio.class, AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return comboTipoCritica;
    }

    @Override
    protected void gerar() {
        // Creates the progress window before the worker starts, so the janelaProgresso field that
        // executar reads is already set.
        getJanelaProgresso();
        SwingWorker worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                Remessa remessa = executar();
                if (remessa != null) {
                    JanelaRelatorio2.visualizar(remessa);
                }
                return true;
            }

            @Override
            protected void done() {
                // get rethrows whatever doInBackground threw, wrapped in an ExecutionException. A
                // user-message cause is handed to UnicoTratamentoExcecao and handling stops there.
                // Anything else, including an interruption that has no such cause, is rethrown as
                // a UnicoException.
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {

                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                        return;
                    }

                    throw new UnicoException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), e);
                } finally {
                    // Runs on every path, the early return included, so the progress window is
                    // closed once the work ends.
                    getJanelaProgresso().dispose();
                }

            }

        };
        // The worker is started before the window is shown, so the work is already queued by the
        // time setVisible is reached.
        worker.execute();
        getJanelaProgresso().setVisible(true);
    }

}
