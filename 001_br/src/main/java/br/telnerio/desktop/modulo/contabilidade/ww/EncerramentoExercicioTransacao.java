/*
 * Report-style window whose print action closes a fiscal year. imprimir asks a yes/no question. On
 * yes, encerraExercicio starts a SwingWorker that, on a background thread, opens a transaction,
 * has SaldoContabilRN close the selected year at the chosen date, commits, and reloads the current
 * branch into the context. When the worker finishes, done shows a message, closes this window and
 * disposes the progress dialog.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import java.util.concurrent.ExecutionException;

import com.jidesoft.utils.SwingWorker;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.SaldoContabilRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class EncerramentoExercicioTransacao extends JanelaRelatorio<EncerramentoExercicioView> {

    public static final long serialVersionUID = -5370949038295230568L;

    public EncerramentoExercicioTransacao() {
        super(null, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), false);
        setFormPanel(new EncerramentoExercicioView());
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // Only answer 0 goes on to close the year; any other answer returns without doing
        // anything.
        final boolean encerraExercicio = MensagemSistema.showMensagemPerguntaYESNO(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")) == 0;

        if (!encerraExercicio) {
            return;
        }

        encerraExercicio();

    }

    public void encerraExercicio() {

        // Kept in a local variable so the anonymous worker can call this window's methods.
        final EncerramentoExercicioTransacao transacao = this;

        final JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

        new SwingWorker<Boolean, Void>() {

            @Override
            public Boolean doInBackground() {

                try {
                    // Runs on the worker thread; the year and the date are read from the view's
                    // fields at this point.
                    ConnectionSql.inicioTransacao();
                    SaldoContabilRN.getInstance().encerraExercicio(Contexto.getInstance().getSessao(), getFormPanel().getComboExercicioContabil().getValorLong(), getFormPanel().getEditDataEncerramento().getLocalDate());
                    ConnectionSql.commit();

                    if (Contexto.getInstance().getFilial() != null) {
                        // The branch is reloaded by id so the context reflects the data changed by
                        // the closing.
                        transacao.atualizaContextoFilial(FilialRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getId()));
                    }

                } catch (final UnicoMensagemUsuarioException erro) {
                    // User-message errors are handled here, so doInBackground still returns true
                    // and done goes on to show its message and close the window.
                    UnicoTratamentoExcecao.tratarErro(erro);
                }

                return true;
            }

            @Override
            protected void done() {
                try {
                    get();
                    MensagemSistema.showMensagemAtencao(ComprovanteVasilhame.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
                    transacao.fechar();
                } catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
                    // get throws ExecutionException for any other exception from doInBackground.
                    // It is wrapped and rethrown on the event thread, which skips super.done and
                    // dispose below.
                    throw new UnicoException(ComprovanteVasilhame.IIiiIiiiiIIii(""), e);
                }
                super.done();
                janelaProgresso.dispose();
            }

        }.execute();

        // Shown after the worker starts; the worker's done method is what disposes it.
        janelaProgresso.setVisible(true);

    }

}
