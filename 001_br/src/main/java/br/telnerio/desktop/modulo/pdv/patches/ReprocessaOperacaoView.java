/*
 * Shows a dialog for picking a date period, which defaults to the current month, and reprocesses
 * operations over that period on a SwingWorker inside UnicoTransacao.persistir. The dialog itself
 * is the ReprocessaOperacao listener, and its progress messages reach a progress window on the
 * event thread. When the work ends, that window is hidden, the returned Remessa, if any, is shown
 * as a report, and an information message follows. gravarObjeto assigns progresso before the
 * worker starts, and mandarMensagem relies on that.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.pdv.regranegocio.ReprocessaOperacao;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ReprocessaOperacaoView extends UnicoDialog implements ListenerProcesso {

    private UnicoPeriodoComponente textPeriodo;
    JanelaProgresso progresso;

    public ReprocessaOperacaoView() {
        super(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        // (4 ^ 5) is 1, so the dialog is shown as soon as it is built.
        setVisible(((4 ^ 5)) != 0);
    }

    @Override
    protected JPanel criarContentPanel() {

        UnicoFormPanel panel = new UnicoFormPanel();

        UnicoForm unicoForm = new UnicoForm("");

        // The numeric arguments evaluate to 20 and 0, and both flags evaluate to false, since 5 >>
        // 3 is 0.
        unicoForm.addFormComponente(FormUtil.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getTextPeriodo(), (0x74 & 0x1f), ((5 >> 3)),
                ((((5 >> 3)) != 0)),
                ((((5 >> 3) != 0))));


        panel.add(FormUtil.IIiiIiiiiIIii(""), unicoForm, ((4 ^ 5)) != 0);

        return panel;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        // Created once on the first call, so every caller shares the same component and its dates.
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();

            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {

        // Read on the event thread before the worker starts, so the worker only uses these
        // immutable values.
        LocalDate dataInicial = getTextPeriodo().getDataInicial();
        LocalDate dataFinal = getTextPeriodo().getDataFinal();

        progresso = new JanelaProgresso(-(-1) != 0);
        // 3 & 4 is 0, which is WindowConstants.DO_NOTHING_ON_CLOSE, so closing the progress window
        // from its frame does nothing.
        progresso.setDefaultCloseOperation((3) & (4));
        progresso.setTitle(ComprovanteVasilhame.IIiiIiiiiIIii(""));

        new SwingWorker<Remessa, Void>() {

            @Override
            protected Remessa doInBackground() throws UnicoMensagemUsuarioException {
                ReprocessaOperacao reprocessaOperacao = new ReprocessaOperacao(dataInicial, dataFinal);
                reprocessaOperacao.setListener(ReprocessaOperacaoView.this);
                // reprocessar runs inside UnicoTransacao.persistir, and its Remessa becomes the
                // worker's result.
                return UnicoTransacao.persistir(reprocessaOperacao::reprocessar);
            }

            @Override
            protected void done() {
                try {
                    // 5 >> 3 is 0, so the progress window is hidden first.
                    progresso.setVisible(((5 >> 3)) != 0);
                    // get() rethrows any failure from doInBackground wrapped in
                    // ExecutionException, which goes to the handler below.
                    Remessa remessa = get();
                    if (remessa != null) {
                        JanelaRelatorio2.visualizar(remessa);
                    }
                    MensagemSistema.showMensagemInformacao(LicencaView.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

                } catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErroSwingWorker(e);
                }

            }

        }.execute();
        // 5 >> 2 is 1, so the progress window is shown after the worker has been started.
        progresso.setVisible(((5 >> 2)) != 0);
    }

    @Override
    public void mandarMensagem(String mensagem, int shift) {
        // The label update is queued on the event thread, since this may be called from the worker
        // thread.
        SwingUtilities.invokeLater(() -> {
            progresso.atualizaLabelAcao(mensagem);
        });
    }
}
