/*
 * Collects export parameters from the form, validates them, and runs the export on a background
 * SwingWorker while a progress window is shown. grava reads the target directory and hands it to
 * gerarArquivos, which checks the system, company number, branches and period before starting the
 * worker. The worker returns a Remessa. On the event thread, done() extracts its Malote into the
 * chosen directory and opens each extracted file whose name contains a marker string. The wait
 * cursor set before the worker starts is restored in done() whatever the outcome.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.contabilidade.enums.SistemaContabilEnum;
import br.telnerio.commons.modulo.contabilidade.regranegocio.integracao.UnicoIntegracaoContabilidade;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public class ExportarLancamentosContabilidadeTransacao extends JanelaTransacao<ExportarLancamentosContabilidadeView> {

    public static final long serialVersionUID = 1L;

    public ExportarLancamentosContabilidadeTransacao() {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        // Installs the view whose fields grava and gerarArquivos read, so it must be set before
        // any form getter is used.
        setFormPanel(new ExportarLancamentosContabilidadeView());
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void sairDepoisGravar() {
    }

    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
        String diretorio;
        // A null or whitespace-only directory is rejected with a user message before anything else
        // is checked; otherwise gerarArquivos is called with false as its last argument.
        if ((diretorio = this.getFormPanel().getEditDiretorio().getValorString()) != null && !diretorio.trim().equals("")) {
            this.gerarArquivos(sessao, diretorio, false);
        } else {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
    }

    public void gerarArquivos(final Sessao sessao, final String diretorio, final boolean isPuxarContasPararContasReceber) throws UnicoMensagemUsuarioException {
        SistemaContabilEnum selectedItem;
        // The checks run in order, and each failure throws before the cursor or progress window
        // change, so a rejected form leaves the UI as it was.
        if ((selectedItem = (SistemaContabilEnum) ((ExportarLancamentosContabilidadeView) this.getFormPanel()).getComboSistemaContabil().getSelectedItem()) == null) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        final String numeroEmpresaContabilidade = this.getFormPanel().getEditNumeroEmpresaContabilidade().getText();
        // The number is required only when the selected system asks for it; a null or empty text
        // then fails.
        if (selectedItem.isInformaNumeroEmpresaContabilidade() && Util.stringNullOrEmpty(numeroEmpresaContabilidade)) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        // A null or zero company in the combo falls back to the session branch's company id. For
        // example, a combo value of 0 with a session company of 7 exports for company 7.
        final Long idEmpresa = Util.longNullOuZero(this.getFormPanel().getComboEscolhaFilial().getComboEmpresa().getValorLong()) ? sessao.getFilial().getIdEmpresa() : this.getFormPanel().getComboEscolhaFilial().getComboEmpresa().getValorLong();
        List<Filial> filiais;
        // At least one branch must be chosen; only the branch ids go to the export.
        if (Util.listNullOrEmpty(filiais = this.getFormPanel().getComboEscolhaFilial().getFiliais())) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        final List<Long> idsFiliais = filiais.stream().map(Filial::getId).collect(Collectors.toList());
        final boolean isExportarContasReceber = this.getFormPanel().getCheckBoxContasReceber().isSelected();
        final boolean isExportarContasPagar = this.getFormPanel().getCheckBoxContasPagar().isSelected();
        final boolean isExportarCaixas = this.getFormPanel().getCheckBoxCaixas().isSelected();
        final boolean isExportarBancos = this.getFormPanel().getCheckBoxBancos().isSelected();
        final LocalDate dataInicial;
        // Both ends of the period are required and are passed to the worker unchanged.
        if ((dataInicial = this.getFormPanel().getEditPeriodo().getDataInicial()) == null) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        final LocalDate dataFinal;
        if ((dataFinal = this.getFormPanel().getEditPeriodo().getDataFinal()) == null) {
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }

        // Muda o cursor..
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Cria o dialog de progresso..
        final JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

        // Inicia a thread...
        new SwingWorker<Remessa, Void>() {

            @Override
            public Remessa doInBackground() {
                try {
                    UnicoIntegracaoContabilidade integracao;
                    // A user-message exception is reported here and turned into a null result,
                    // which done() treats as nothing to extract. Any other exception reaches
                    // done() as an ExecutionException from get().
                    return (integracao = new UnicoIntegracaoContabilidade(selectedItem, true)).exportarDados(idEmpresa, sessao.getFilial(), idsFiliais, numeroEmpresaContabilidade, dataInicial, dataFinal, isExportarContasReceber, isExportarContasPagar, isExportarCaixas, isExportarBancos);
                } catch (UnicoMensagemUsuarioException ume) {
                    UnicoTratamentoExcecao.tratarErro(ume);
                    return null;
                }
            }

            @Override
            public void done() {
                // This runs on the event thread. The progress window is hidden first, so it closes
                // even if extraction or a message fails.
                janelaProgresso.setVisible(false);
                try {
                    Remessa remessa;
                    // Files are extracted only when the export produced both a Remessa and a
                    // Malote; otherwise done() just restores the cursor.
                    if ((remessa = get()) != null && remessa.getMalote() != null) {
                        remessa.getMalote().extraiArquivos(new File(diretorio));
                        MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                        this.abrirRelatorioCriticas(remessa.getMalote(), diretorio);
                    }
                } catch (final ExecutionException | InterruptedException ex) {
                    UnicoTratamentoExcecao.logar(ex);
                    MensagemSistema.showMensagemErro(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                } catch (final UnicoMensagemUsuarioException ex2) {
                    UnicoTratamentoExcecao.logar(ex2);
                    UnicoTratamentoExcecao.tratarErro(ex2);
                } finally {
                    // Qualified with the outer instance because a bare this here would refer to
                    // the SwingWorker.
                    ExportarLancamentosContabilidadeTransacao.this.setCursor(Cursor.getDefaultCursor());
                }
            }

            private void abrirRelatorioCriticas(final Malote malote, final String diretorioArquivos) {
                // Keys of the Malote's file map are cast to String and matched by substring. Each
                // match is opened from the directory the files were extracted to, and a failure to
                // open one file is logged without stopping the loop.
                for (Map.Entry entry : malote.getMapArquivos().entrySet()) {
                    final String nomeArquivo;
                    if ((nomeArquivo = (String) entry.getKey()).contains(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
                        try {
                            Desktop.getDesktop().open(new File(diretorioArquivos + Util.fileSeparator + nomeArquivo));
                        } catch (IOException e) {
                            UnicoTratamentoExcecao.logar(e);
                        }
                    }
                }
            }
        }.execute();
        // Shown only after execute(), so the worker is already running; done() is what hides it.
        janelaProgresso.setVisible(true);
    }
}
