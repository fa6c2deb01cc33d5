/*
 * Routes NFS-e operations from the desktop UI to one of two business-rule engines, chosen by
 * whether the current branch's NFS-e model is the national one. A single shared instance holds
 * both engines, each created lazily from the current context's session on first use, plus a
 * routing flag that getInstance refreshes on every call. Transmission, status refresh,
 * cancellation and printing go to whichever engine is active. Batch returns, AIDF import, number
 * voiding, cancellation reasons and exclusion checks run only for the non-national engine and
 * otherwise do nothing. Cancellation transactions are opened and closed here around the engine
 * calls.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumMotivoCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoSaidaImpressaoNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.nfse.RetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.TipoRetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NfseManagerView {

    /**
     * Shared singleton, so both engine fields and the certificate-warning flag persist across
     * every caller.
     */
    private static NfseManagerView instance;
    private NfseManagerRN nfseManagerRN;
    private NFSeManagerRN nfseNacionalManagerRN;
    /**
     * True when the current branch uses the national model. It is reset by each getInstance call,
     * so a reference kept across a branch change still routes by the older value.
     */
    private boolean nfseNacional;
    /**
     * Set once the national certificate check has returned, so the validity message is shown at
     * most once per instance. It is only ever set to true in this class.
     */
    private boolean avisouCertificado;

    /**
     * Synchronized so two threads cannot create separate instances. The flag is recomputed even
     * for an existing instance, so after switching to a branch whose model is NFSE_NACIONAL the
     * next call routes to the national engine.
     */
    public static synchronized NfseManagerView getInstance() {
        if (instance == null) {
            instance = new NfseManagerView();
        }
        instance.nfseNacional = ModeloNfse.NFSE_NACIONAL.equals(
                Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse());
        return instance;
    }

    /**
     * Built with the session current at first use. destroiInstanciaNfse compares that stored
     * session's branch with the current one to decide when to drop it.
     */
    private NfseManagerRN getNfseManagerRN() {
        if (nfseManagerRN == null) {
            nfseManagerRN = new NfseManagerRN(Contexto.getInstance().getSessao());
        }
        return nfseManagerRN;
    }

    /**
     * Built lazily like the other engine; a null field means the next call creates a new one with
     * the session current at that moment.
     */
    public NFSeManagerRN getNfseNacionalManagerRN() {
        if (nfseNacionalManagerRN == null) {
            nfseNacionalManagerRN = new NFSeManagerRN(Contexto.getInstance().getSessao());
        }
        return nfseNacionalManagerRN;
    }

    /**
     * Only the engine matching the flag receives the listener, being created first if needed; the
     * other engine keeps whatever listener it had.
     */
    public void setListenerProcesso(ListenerProcessoNfse listenerProcessoNfse) throws UnicoMensagemUsuarioException {
        if (nfseNacional) {
            getNfseNacionalManagerRN().setListenerProcesso(listenerProcessoNfse);
        } else {
            getNfseManagerRN().setListenerProcesso(listenerProcessoNfse);
        }
    }

    /**
     * On the national path, the first transmission asks the engine for certificate validity text
     * and shows it only if it is non-blank. If that check fails, the flag stays false, so the
     * check runs again on the next call. The non-national path passes the session straight
     * through.
     */
    public void processaNfse(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
        if (nfseNacional) {
            try {
                if (!avisouCertificado) {
                    String vencimentoCertificado = getNfseNacionalManagerRN().getValidadeCertificado();
                    if (!Util.stringNullOrEmpty(vencimentoCertificado)) {
                        MensagemSistema.showMensagemInformacao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), vencimentoCertificado);
                    }
                    avisouCertificado = true;
                }
            } catch (UnicoMensagemUsuarioException e) {
                // Dropping the engine makes the next getNfseNacionalManagerRN call rebuild it with
                // the then-current session.
                this.nfseNacionalManagerRN = null;
                throw e;
            }
            getNfseNacionalManagerRN().transmitir(ids);
        } else {
            getNfseManagerRN().processaNfse(sessao, ids);
        }
    }

    /**
     * Marks the note cancelled in the local system first, inside a transaction, and keeps that
     * change only if the engine side agrees. For the national model, the boolean result alone
     * decides commit or rollback.
     */
    public void cancelarNfse(Sessao sessao, Long nfseId, String motivo, JustificativaCancelamento justificativa)
            throws UnicoMensagemUsuarioException {
        UnicoTransacao.beginTransaction();
        NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, nfseId, TipoAcaoExcluir.CANCELAR, true);
        if (nfseNacional) {
            if (getNfseNacionalManagerRN().cancelarNotaFiscal(sessao, nfseId, motivo, justificativa)) {
                UnicoTransacao.commit();
            } else {
                UnicoTransacao.rollback();
            }
        } else {
            // Non-national cases, in order: an already cancelled note only sends a message and
            // commits; local-only cancellation warns and commits; otherwise the provider is called
            // and its return decides.
            StatusNfse statusNfse = getNfseManagerRN().getStatusNfse(sessao, nfseId);
            if (StatusNfse.CANCELADA.equals(statusNfse)) {
                getNfseManagerRN().mandarMensagem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                UnicoTransacao.commit();
            } else if (getNfseManagerRN().isCancelamentoSomenteNoSistema(sessao)) {
                getNfseManagerRN().avisarCancelamentoSomenteNoSistema();
                UnicoTransacao.commit();
            } else {
                RetornoProvedor retorno = getNfseManagerRN().cancelarNfse(sessao, nfseId, motivo);
                if (getNfseManagerRN().cancelouNoProvedor(retorno)) {
                    getNfseManagerRN().gravarRetornoCancelamentoNfse(sessao, nfseId, motivo, retorno);
                    UnicoTransacao.commit();
                } else {
                    // The local cancellation is undone, but any provider response is still stored
                    // in a fresh transaction so the failed reply is kept.
                    UnicoTransacao.rollback();

                    // Se recebeu resposta do provedor gravar o retorno
                    if (retorno != null) {
                        UnicoTransacao.beginTransaction();
                        getNfseManagerRN().gravarRetornoCancelamentoNfse(sessao, nfseId, motivo, retorno);
                        UnicoTransacao.commit();
                    }
                }
            }
        }
    }

    /**
     * Batch return files are processed only by the non-national engine; with the national model
     * the call does nothing.
     */
    public void processaRetornoLoteNfse(Sessao sessao, List<File> validadoresAbertos) throws UnicoMensagemUsuarioException {
        if (!nfseNacional) {
            getNfseManagerRN().processaRetornoLoteNfse(sessao, validadoresAbertos);
        }
    }

    public void importarAIDFNotas(Sessao sessao, List<String> aidfs) throws UnicoMensagemUsuarioException {
        if (!nfseNacional) {
            getNfseManagerRN().importarArquivoAIDF(sessao, aidfs);
        }
    }

    public void atualizaStatusNfse(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
        if (nfseNacional) {
            getNfseNacionalManagerRN().atualizarStatus(ids);
        } else {
            getNfseManagerRN().atualizaStatusNfse(sessao, ids);
        }
    }

    /**
     * Gets a print result from the active engine and acts on its type. NENHUM does nothing and
     * returns null, LINK opens the browser and returns null, and ARQUIVO writes the bytes to disk
     * and returns the file name used.
     */
    public String imprimirNFSe(Sessao sessao, Long nfseId, TipoSaidaImpressaoNfse tipoSaida) throws UnicoMensagemUsuarioException {
        RetornoImpressaoNfse retornoImpressao;
        if (nfseNacional) {
            retornoImpressao = getNfseNacionalManagerRN().imprimirDanfe(nfseId);
        } else {
            retornoImpressao = getNfseManagerRN().imprimirNFSe(sessao, nfseId);
        }
        String nomeArquivo = null;
        if (!TipoRetornoImpressaoNfse.NENHUM.equals(retornoImpressao.getTipo())) {
            if (TipoRetornoImpressaoNfse.ARQUIVO.equals(retornoImpressao.getTipo())) {
                nomeArquivo = retornoImpressao.getNomeArquivo();
                if (!Util.stringNullOrEmpty(retornoImpressao.getDiretorio())) {
                    // When a subdirectory is given, a directory made of a fixed prefix, a
                    // separator and that subdirectory is created. The returned name becomes
                    // subdirectory plus separator plus file name: for example, "nfse" and
                    // "123.pdf" give "nfse/123.pdf" on Unix.
                    Util.criarDiretorio(new StringBuilder(5)
                            .append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
                            .append(Util.fileSeparator)
                            .append(retornoImpressao.getDiretorio())
                            .toString());
                    nomeArquivo = new StringBuilder(3)
                            .append(retornoImpressao.getDiretorio())
                            .append(Util.fileSeparator)
                            .append(nomeArquivo)
                            .toString();
                }

                // Parent directories of the final path are created as well, covering names that
                // already include a directory.
                File arq = new File(nomeArquivo);
                if (arq.getParent() != null) {
                    File dir = new File(arq.getParent());
                    dir.mkdirs();
                }
                // An existing file is not overwritten, yet it is still opened and its name
                // returned. A write failure is wrapped in a user-message exception that carries
                // the absolute path.
                if (!arq.exists()) {
                    try (FileOutputStream fos = new FileOutputStream(arq)) {
                        fos.write(retornoImpressao.getArquivo());
                    } catch (IOException e) {
                        throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                                new StringBuilder(5)
                                        .append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
                                        .append(arq.getAbsolutePath())
                                        .append(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))
                                        .toString(),
                                e);
                    }
                }
                // Only screen output opens the file with the system's default program; other
                // output types just leave it on disk.
                if (TipoSaidaImpressaoNfse.TELA.equals(tipoSaida)) {
                    UtilDesktop.abrirArquivoProgramaPadrao(arq.getAbsolutePath());
                }
            } else if (TipoRetornoImpressaoNfse.LINK.equals(retornoImpressao.getTipo())) {
                UtilDesktop.abrirUrlBrowserPadrao(retornoImpressao.getLink());
            }
        }
        return nomeArquivo;
    }

    /**
     * Voiding a number range happens only for the non-national model; for the national one the
     * call returns without doing anything.
     */
    public void inutilizarNumeracao(String serie, String numeroInicial, String numeroFinal, String justificativa) throws UnicoMensagemUsuarioException {
        if (!nfseNacional) {
            getNfseManagerRN().inutilizarNumeracao(serie, numeroInicial, numeroFinal, justificativa);
        }
    }

    /**
     * Returns null for the national model, when the dialog is not confirmed, or when no item is
     * selected. If the engine supplies an enum class of reasons, the user picks one from a combo
     * box; otherwise free text is requested.
     */
    public String getMotivoCancelamento() throws UnicoMensagemUsuarioException {
        String motivo = null;
        if (!nfseNacional) {
            Class clazz = getNfseManagerRN().getClasseEnumMotivoCancelamento();
            if (clazz != null) {
                UnicoEnumComboBox combo = new UnicoEnumComboBox(clazz, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
                JPanel painel = new JPanel();
                painel.add(new JLabel(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
                painel.add(combo);
                // Option type 2 is OK_CANCEL_OPTION and message type -1 is PLAIN_MESSAGE; a result
                // of 0 is OK_OPTION.
                int op = JOptionPane.showConfirmDialog(null, painel, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 2, -1);
                if (op == 0) {
                    AbstractEnumMotivoCancelamento itemSelecionado = (AbstractEnumMotivoCancelamento) combo.getSelectedItem();
                    if (itemSelecionado != null) {
                        // The reason starts as the item's id. Items flagged to need detail get the
                        // typed text appended between two fixed pieces of text.
                        motivo = (String) itemSelecionado.getId();
                        if (itemSelecionado.isInformaMotivo()) {
                            motivo = new StringBuilder(3).append(motivo).append(UnicoTratamentoExcecao.IIiiIiiiiIIii("")).append(JanelaEntradaTexto.mostraJanelaTexto(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 10)).append(UnicoTratamentoExcecao.IIiiIiiiiIIii("")).toString();
                        }
                    }
                }
            } else {
                motivo = JanelaEntradaTexto.mostraJanelaTexto(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 15);
            }
        }

        return motivo;
    }

    public void destroiInstanciaNfse() {
        // Destrói a instância quando a filial da sessão mudou ou a propriedade está desativada
        if (nfseManagerRN != null) {
            // Compares the branch id of the session the engine was built with against the current
            // session's branch id; Objects.equals treats two null ids as equal.
            boolean destruirInstancia = !Objects.equals(nfseManagerRN.getSessao().getFilial().getId(), Contexto.getInstance().getSessao().getFilial().getId());
            // The engine is also dropped when the branch's boolean property 221 is false, even
            // without a branch change.
            if (destruirInstancia || !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 221)) {
                getNfseManagerRN().destroiInstanciaNfse();
                nfseManagerRN = null;
            }
        }
    }

    /**
     * Unlike the non-national case, the national engine is released whenever it exists, with no
     * branch or property check; a later call rebuilds it lazily.
     */
    public void destroiInstanciaNfseNacional() {
        if (nfseNacionalManagerRN != null) {
            getNfseNacionalManagerRN().destroiInstanciaNfe3();
            nfseNacionalManagerRN = null;
        }
    }

    /**
     * Exclusion is checked only for the non-national model; for the national one no check is made
     * here.
     */
    public void validaExclusaoNfse(Sessao sessao, Long notaId) throws UnicoMensagemUsuarioException {
        if (!nfseNacional) {
            getNfseManagerRN().validaExclusaoNota(sessao, notaId);
        }
    }

    /**
     * Each of these static helpers only casts its argument to String. A non-String argument throws
     * ClassCastException, and null returns null.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
