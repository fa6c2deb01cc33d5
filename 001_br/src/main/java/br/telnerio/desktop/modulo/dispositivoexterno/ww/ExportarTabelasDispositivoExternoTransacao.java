/*
 * Exports device tables to a directory. grava checks and stores the directory, then calls
 * gerarArquivos, which the unattended entry point also calls directly. gerarArquivos copies every
 * option from the view on the calling thread. It then runs DispositivoExternoRN.exportar on a
 * SwingWorker background thread, and in done it unpacks the returned Remessa's malote into the
 * directory. A progress window and the wait cursor cover the run, and two boolean flags let a
 * caller force all tables and silence the closing dialogs.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoDispositivoExterno;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.dispositivoexterno.regranegocio.DispositivoExternoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.io.File;
import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;
import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ExportarTabelasDispositivoExternoTransacao extends JanelaTransacao<ExportarTabelasDispositivoExternoView> {

    public static final long serialVersionUID = -2853391429691409255L;

    public ExportarTabelasDispositivoExternoTransacao(String ww, String titulo) {
        super(ww, titulo);
        this.setFormPanel(new ExportarTabelasDispositivoExternoView());
        // grava wraps only the property write in its own inicioTransacao/commit pair, so the long
        // export that follows runs outside a database transaction.
        this.setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

        ExportarTabelasDispositivoExternoTransacao transacao = this;

        String diretorio;

        // A null or whitespace-only directory stops the save with a user-facing exception before
        // anything is written or exported.
        if ((diretorio = transacao.getFormPanel().getEditDiretorio().getValorString()) == null || diretorio.trim().equals("")) {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
        }

        ConnectionSql.inicioTransacao();
        // The key expression evaluates to 229 (0xe5), the same key
        // ExportarTabelasDispositivoExternoMain builds from 0x5ed & 0x7af7. The unattended export
        // therefore reads the directory saved here. The flag expression is simply true.
        PropriedadeRN.getInstance().setPropriedade(sessao, 0x6aed & 0x15f7, diretorio, true | false | true);
        ConnectionSql.commit();
        // Runs after the commit, exports only the checked tables and shows the closing dialogs.
        gerarArquivos(diretorio, false, true);
    }

    public void gerarArquivos(final String diretorio, boolean todasTabelas, final boolean mostrarMensagem) {
        // Captured so that the anonymous SwingWorker can reach this window, since this inside the
        // worker means the worker itself.
        final ExportarTabelasDispositivoExternoTransacao transacao = this;


        final TipoDispositivoExterno tipo = (TipoDispositivoExterno) ((ExportarTabelasDispositivoExternoView)transacao.getFormPanel()).getComboTipoDispositivo().getValor();
        // Each table flag is the checkbox state OR todasTabelas, so passing true selects all
        // thirteen tables whatever the form shows.
        final boolean criaClientes = transacao.getFormPanel().getCheckCriaTabelaClientes().isSelected() || todasTabelas;
        final boolean criaCobrancaEmpresa = transacao.getFormPanel().getCheckCriaTabelaCobrancaEmpresa().isSelected() || todasTabelas;
        final boolean criaPrecosProdutos = transacao.getFormPanel().getCheckCriaTabelaPrecosProdutos().isSelected() || todasTabelas;
        final boolean criaProdutos = transacao.getFormPanel().getCheckCriaTabelaProdutos().isSelected() || todasTabelas;
        final boolean criaPrazoPauta = transacao.getFormPanel().getCheckCriaTabelaPrazoPauta().isSelected() || todasTabelas;
        final boolean criaPauta = transacao.getFormPanel().getCheckCriaTabelaPauta().isSelected() || todasTabelas;
        final boolean criaVencimento = transacao.getFormPanel().getCheckCriaTabelaVencimento().isSelected() || todasTabelas;
        final boolean criaVendedores = transacao.getFormPanel().getCheckCriaTabelaVendedores().isSelected() || todasTabelas;
        final boolean criaTitulos = transacao.getFormPanel().getCheckCriaTabelaTitulos().isSelected() || todasTabelas;
        final boolean criaJustificativa = transacao.getFormPanel().getCheckCriaTabelaJustificativaNaoVenda().isSelected() || todasTabelas;
        final boolean criaHistorico = transacao.getFormPanel().getCheckCriaTabelaHistorico().isSelected() || todasTabelas;

        // Blank period fields fall back to a fixed far-past start and a fixed far-future end, so
        // an empty range covers the whole history. Both values are read here, on the calling
        // thread, and handed to the worker as finals.
        final LocalDate dataInicialHistorico = transacao.getFormPanel().getEditPeriodoInicial().getLocalDate() != null ? transacao.getFormPanel().getEditPeriodoInicial().getLocalDate() : DataHoraFactory.of(1900,
                                                                           1,
                                                                           1);
        final LocalDate dataFinalHistorico =
                transacao.getFormPanel().getEditPeriodoFinal().getLocalDate() != null ? transacao.getFormPanel().getEditPeriodoFinal().getLocalDate() :
                DataHoraFactory.of(2200,
                         11,
                         30);

        final boolean criaMensagemVendedor = transacao.getFormPanel().getCheckCriaTabelaMensagemVendedor().isSelected() || todasTabelas;
        final boolean criaCotas = transacao.getFormPanel().getCheckCriaTabelaCotas().isSelected() || todasTabelas;

        // The wait cursor is restored only in done, after a successful extraction.
        transacao.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        final JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

        new SwingWorker<Remessa, Void>() {

                @Override
                public Remessa doInBackground() {
                    try {
                        // Passes the type, the period and the thirteen flags by position, so this
                        // order must match exportar's parameter list.
                        return DispositivoExternoRN.getInstance().exportar(Contexto.getInstance().getSessao(),
                                tipo,
                                dataInicialHistorico,
                                dataFinalHistorico,
                                criaClientes,
                                criaCobrancaEmpresa,
                                criaPrecosProdutos,
                                criaProdutos,
                                criaPrazoPauta,
                                criaPauta,
                                criaVencimento,
                                criaVendedores,
                                criaTitulos,
                                criaJustificativa,
                                criaHistorico,
                                criaMensagemVendedor,
                                criaCotas);
                    } catch (UnicoMensagemUsuarioException ex) {
                        // The user exception is reported from the background thread and null is
                        // returned instead of rethrowing, so get() in done raises no
                        // ExecutionException for it.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }

                    return null;
                }

                @Override
                public void done() {
                    janelaProgresso.setVisible(false);

                    try {
                        Remessa remessaRetorno = get();
                        // A null result, including the one returned after a reported export error,
                        // ends here with no extraction and no dialog.
                        if (remessaRetorno == null) {
                            return;
                        }
                        // Unpacks the files carried in the result's malote into the chosen
                        // directory. A user exception raised here goes to tratarErro below.
                        remessaRetorno.getMalote().extraiArquivos(new File(diretorio));

                        if (mostrarMensagem) {
                            MensagemSistema.showMensagemInformacao(WindowListenerBuilder.IIiiIiiiiIIii(""),
                                    LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                        }

                        transacao.setCursor(Cursor.getDefaultCursor());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    } catch (ExecutionException | InterruptedException e) {
                        // Failures raised by get() itself show the error dialog only when
                        // mostrarMensagem is set, and otherwise pass silently.
                        if (mostrarMensagem) {
                            MensagemSistema.showMensagemErro(WindowListenerBuilder.IIiiIiiiiIIii(""),
                                LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }.execute();
        // The expression evaluates to true. The progress window is shown after execute has started
        // the worker, and done hides it again.
        janelaProgresso.setVisible((false | true) & (false | true));
    }
}
