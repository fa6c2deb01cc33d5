/*
 * Gives web callers one entry point for manifest and CIOT operations by forwarding each request to
 * an MdfeManager or CiotManager. Both managers are built on first use from the session and process
 * listener given to the constructor, then reused. gerarDamdfe turns the manager's in-memory PDF
 * stream into a byte array. getValidadeCertificado turns the transmitter certificate date into an
 * exception, a message or null. The static decodificar rebuilds a text by XOR against the caller's
 * class and method names, and IiIIiiiiiiIiiI returns its argument unchanged.
 */
package br.telnerio.commons.modulo.manifesto;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoSaidaDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.ciot.CiotManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;

public class MdfeManagerWeb {

    private final Sessao sessao;
    private final ListenerProcesso listenerProcesso;

    /**
     * Left null by the constructor and set by the first getMdfeManager call, so every delegate
     * method on one instance shares the same manager.
     */
    private MdfeManager mdfeManager;
    private CiotManager ciotManager;

    public MdfeManagerWeb(Sessao sessao, ListenerProcesso listenerProcesso) {
        this.sessao = sessao;
        this.listenerProcesso = listenerProcesso;
    }

    /**
     * Building on demand means a facade used only for CIOT calls never creates an MdfeManager;
     * getCiotManager below follows the same pattern.
     */
    public MdfeManager getMdfeManager() {
        if (mdfeManager == null) {
            mdfeManager = new MdfeManager(sessao, listenerProcesso);
        }
        return mdfeManager;
    }

    public CiotManager getCiotManager() {
        if (ciotManager == null) {
            ciotManager = new CiotManager(sessao, listenerProcesso);
        }
        return ciotManager;
    }

    public void processar(Long idManifesto) throws UnicoMensagemUsuarioException {
        getMdfeManager().processaMdfe(idManifesto);
    }

    public void atualizarMdfe(ManifestoDocumento manifestoDocumento) throws UnicoMensagemUsuarioException {
        getMdfeManager().atualizarMdfe(manifestoDocumento);
    }

    public RetornoCiot cancelarCiot(Long idCiot, String justificativa) throws UnicoMensagemUsuarioException {
        return getCiotManager().cancelarCiot(idCiot, justificativa);
    }

    public void validarPermiteCancelarCiot(Long idCiot) throws UnicoMensagemUsuarioException {
        getCiotManager().validarPermiteCancelarCiot(idCiot);
    }

    public BigDecimal sugerirDistanciaKmCiot(Long idCiot, Long idCidade) throws UnicoMensagemUsuarioException {
        return getCiotManager().sugerirDistanciaKm(idCiot, idCidade);
    }

    /**
     * The cast requires imprimirDaMDFE to return a ByteArrayInputStream for PDF_MEMORIA, and any
     * other stream type fails with ClassCastException. For that class available() is the count of
     * unread bytes, so the array gets exactly the PDF size and one read fills it.
     */
    public byte[] gerarDamdfe(ManifestoDocumento doc) throws UnicoMensagemUsuarioException {
        try {
            try (ByteArrayInputStream bais = (ByteArrayInputStream) getMdfeManager().imprimirDaMDFE(doc.getId(), TipoSaidaDocumento.PDF_MEMORIA)) {
                byte[] arr = new byte[bais.available()];
                bais.read(arr);
                return arr;
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + doc.getNumeroManifesto(), e);
        }
    }

    public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
        // A null certificate date skips every check, and the method returns null.
        LocalDate dataCertificado = getMdfeManager().getTransmissor().getDataCertificado();
        String msg = null;
        if (dataCertificado != null) {
            // The day difference picks the outcome: below 0 throws with the formatted date, 0
            // gives a fixed message, 1 to 30 gives a message with the date, and above 30 leaves
            // msg null. For example, diff 12 warns and diff 45 returns null.
            int diff = Util.getDiferencaEmDias(DataHoraFactory.getData(), dataCertificado);
            if (diff < 0) {
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataCertificado, ""));
            } else {
                if (diff == 0) {
                    msg = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
                } else if (diff <= 30) {
                    msg = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataCertificado, "");
                }
            }
            // The prefix is added only when a message was chosen, so callers receive either null
            // or a prefixed text, never the bare prefix.
            if (!Util.stringNullOrEmpty(msg)) {
                msg = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").concat(msg);
            }
        }
        return msg;
    }

    /**
     * Decodes a text using the class and method name of the caller as the key.
     */
    public static String decodificar(Object texto) {
        // Index 1 of a freshly created throwable's stack trace is the method that called
        // decodificar, so the key depends on the call site. Calling it through another helper
        // would change the key and the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String cifrado = (String) texto;
        char[] decifrado = new char[cifrado.length()];
        int posicaoChave = ultimaPosicaoChave;
        int i = cifrado.length() - 1;
        // characters are processed from the end in pairs, each pair sharing one key position
        while (i >= 0) {
            // For a 4-character input and a key of length k, indexes 3 and 2 use key character k-1
            // (XOR with 27 and 125), and indexes 1 and 0 use key character k-2.
            decifrado[i] = (char) (27 ^ (cifrado.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            decifrado[i] = (char) (125 ^ (cifrado.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            // When the key runs out it restarts at its last character, so inputs longer than twice
            // the key length reuse it cyclically.
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decifrado);
    }


    /**
     * The argument is returned as is, and a non-String argument fails with ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
