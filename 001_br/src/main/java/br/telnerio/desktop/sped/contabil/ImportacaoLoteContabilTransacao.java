/*
 * Imports accounting lots from a text file chosen on the form into the selected fiscal year.
 * imprimir checks the current branch, the form and the fiscal year. It then reads the whole file
 * into memory and hands the lines to importar. importar runs LoteManualCommonRN.importaLotes
 * inside a database transaction on a background worker while a progress window is shown. The
 * import is committed only when no error messages come back; otherwise it is rolled back and the
 * messages are shown in a report by imprimirExcecoesArquivo.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteManualCommonRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ImportacaoLoteContabilTransacao extends JanelaRelatorio<ImportacaoLoteContabilView> {

    public static final long serialVersionUID = 5121409096545176709L;

    public ImportacaoLoteContabilTransacao() {
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""), false);
        // The form panel must be set here, because imprimir reads every input through
        // getFormPanel().
        setFormPanel(new ImportacaoLoteContabilView());
    }

    @Override
    @SneakyThrows
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // Declared outside the try so the finally block can close the reader on every path. It
        // stays null when validation returns or throws before the file is opened.
        BufferedReader br = null;
        try {
            Filial filial = Contexto.getInstance().getFilial();
            // Without a current branch nothing can be checked against the fiscal year, so the user
            // is warned and nothing happens.
            if (filial == null) {
                MensagemSistema.showMensagemAtencao(ImpressaoOSUtil.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                return;
            }

            // Validates the form before its combo and text field are read below.
            getFormPanel().getFormGeral().validaForm();

            ExercicioContabil exercicio = ExercicioContabilCommonRN.getInstance().buscarPorId(getFormPanel().getComboExercicioContabil().getValorLong());
            // The fiscal year must exist, must not be closed, must have no closing date, and must
            // belong to the same company as the current branch. Failing any of these shows a
            // warning and stops the import.
            if (exercicio == null || exercicio.isEncerrado() || (exercicio.getDataEncerramento() != null) || !exercicio.getIdEmpresa().equals(Contexto.getInstance().getFilial().getIdEmpresa())) {
                MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
                return;
            }

            String nomeArquivo = getFormPanel().getTxtNomeArquivo().getText();
            File arquivo = new File(nomeArquivo);
            if (!Util.existeArquivo(nomeArquivo)) {
                throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("") + nomeArquivo + ImpressaoOSUtil.IIiiIiiiiIIii(""));
            }

            List<String> linhas = new ArrayList<String>();
            br = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
            // Reads line by line until the reader reports nothing more is ready. The whole file is
            // held in memory before import begins.
            while (br.ready()) {
                linhas.add(br.readLine());
            }

            // An empty file is rejected before any transaction is opened.
            if (linhas.size() == 0) {
                throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            }

            // The lines are already in memory, so the finally block closing the reader does not
            // affect the import.
            importar(linhas, exercicio);
        } catch (IOException e) {
            // Read failures are rethrown wrapped in UnicoException, with the original exception as
            // cause.
            throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    throw new UnicoException(ImpressaoOSUtil.IIiiIiiiiIIii(""), e);
                }
            }
        }
    }

    public void importar(final List<String> linhas, final ExercicioContabil exercicio) {
        final JanelaProgresso progress = new JanelaProgresso();
        progress.setTitle(NotaFiscalTransmissao.IIiiIiiiiIIii(""));

        // Captures the window so the anonymous worker can call imprimirExcecoesArquivo on it.
        final ImportacaoLoteContabilTransacao transacao = this;
        SwingWorker swing = new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {
                try {
                    ConnectionSql.inicioTransacao();

                    List<String> excecoes = LoteManualCommonRN.getInstance().importaLotes(Contexto.getInstance().getSessao(), linhas, exercicio);
                    // Any message at all rolls back the whole batch. With one bad line among 100,
                    // no lot from the file is saved.
                    if (excecoes.size() > 0) {
                        ConnectionSql.rollback();

                        transacao.imprimirExcecoesArquivo(excecoes);
                    } else {
                        ConnectionSql.commit();

                        MensagemSistema.showMensagemInformacao(UnicoFormItem.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                        // Clearing the file name after a commit keeps the same file from being
                        // submitted twice by accident.
                        getFormPanel().getTxtNomeArquivo().setText("");
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    // User-facing errors are reported here, and the worker still returns true.
                    UnicoTratamentoExcecao.tratarErro(e);
                }

                return true;
            }

            @Override
            protected void done() {
                // Runs after doInBackground finishes, on success, rollback or handled error, so
                // the progress window is always disposed.
                super.done();
                progress.dispose();
            }
        };
        // The worker is started before the progress window is shown.
        swing.execute();
        progress.setVisible(true);
    }

    /**
     * Builds a one-column report of width 100 with a title and one row per error message, then
     * opens it in the report viewer.
     */
    public void imprimirExcecoesArquivo(List<String> linhas) {
        try {
            UViewer r = new UViewer(true, ImpressaoOSUtil.IIiiIiiiiIIii(""), 1, null, new int[] {100});
            r.inicioRelatorio();

            r.inicioTitulo();
            r.escreveTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii(""), false);
            r.fimTitulo();

            for (String linha : linhas) {
                r.inicioLinha();
                r.escreveColuna(linha);
                r.fimLinha();
            }

            r.fimRelatorio();

            JanelaRelatorio2.visualizar(r.getRemessa());
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
