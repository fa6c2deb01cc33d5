/*
 * Gives the desktop screens one shared entry point for MDF-e manifest work and for CIOT work. The
 * MDF-e work covers transmitting, cancelling, closing, adding a driver, printing, XML export and
 * update. The CIOT work covers cancelling and suggesting a distance. Most calls forward to an
 * MdfeManager or a CiotManager, each built lazily from the current session and the stored
 * ListenerProcesso. The MdfeManager shows its certificate validity notice when it is built, and
 * destruirInstanciaTransmissorMdfe can drop it so the next call rebuilds it. Bulk XML export asks
 * for a folder once, then writes each stored XML variant of every manifest through the manager,
 * collecting notices in one StringBuilder.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoSaidaDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.modulo.ciot.CiotManager;
import br.telnerio.commons.modulo.manifesto.MdfeManager;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.swing.FolderChooser;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * View atrelada ao MdfeManager.
 */

public class MdfeManagerView {

    static final String TEXTO_EMAIL = "";
    /**
     * Listener handed to each manager when it is constructed; it is still null unless
     * setListenerProcesso ran before the manager's first use.
     */
    private ListenerProcesso listenerProcesso;
    private MdfeManager mdfeManager;
    private CiotManager ciotManager;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static MdfeManagerView instance;

    private MdfeManagerView() {
    }

    public static MdfeManagerView getInstance() {
        if (instance == null) {
            instance = new MdfeManagerView();
        }
        return instance;
    }

    /**
     * Builds the MdfeManager on the first call and reuses it afterward. If reading the certificate
     * validity throws, the field is reset to null before rethrowing, so a failed construction is
     * never cached and the next call tries again. A non-empty validity message is shown as an
     * information notice, once per construction.
     */
    private MdfeManager getMdfeManager() throws UnicoMensagemUsuarioException {
        if (mdfeManager == null) {
            mdfeManager = new MdfeManager(Contexto.getInstance().getSessao(), listenerProcesso);
            try {
                String mensagemCertificado = mdfeManager.getTransmissor().getValidadeCertificado();
                if (!Util.stringNullOrEmpty(mensagemCertificado)) {
                    MensagemSistema.showMensagemInformacao(FocusAdapterNumberFieldImposto.recuperarTexto(""),
                            mensagemCertificado);
                }
            } catch (UnicoMensagemUsuarioException e) {
                mdfeManager = null;
                throw e;
            }
        }
        return mdfeManager;
    }

    public void processaMdfe(Long idMdfe) throws UnicoMensagemUsuarioException {
        getMdfeManager().processaMdfe(idMdfe);
    }

    public void cancelarMDFe(ManifestoDocumento manifestoDocumento, String justificativa, boolean imprimirDAMDFE)
            throws UnicoMensagemUsuarioException {
        getMdfeManager().cancelarMDFe(manifestoDocumento, justificativa, imprimirDAMDFE);
    }

    public void encerrarMDFe(ManifestoDocumento manifestoDocumento, LocalDate dtEncerramento, Long cidade, Long userId)
            throws UnicoMensagemUsuarioException {
        getMdfeManager().encerrarMDFe(manifestoDocumento, dtEncerramento, cidade, userId);
    }

    public void incluirCondutor(Long mdfeId, Long condutor) throws UnicoMensagemUsuarioException {
        getMdfeManager().incluirCondutor(mdfeId, condutor);
    }

    public RetornoCiot cancelarCiot(Long ciotId, String razao) throws UnicoMensagemUsuarioException {
        return getCiotManager().cancelarCiot(ciotId, razao);
    }

    public BigDecimal sugerirDistanciaKmCiot(Long idLocalCarregamento, Long idLocalDescarregamento)
            throws UnicoMensagemUsuarioException {
        return getCiotManager().sugerirDistanciaKm(idLocalCarregamento, idLocalDescarregamento);
    }

    /**
     * Created lazily like the MdfeManager but with no certificate check and no way to discard it,
     * so it keeps the listener that was stored when it was first built.
     */
    private CiotManager getCiotManager() {
        if (ciotManager == null) {
            ciotManager = new CiotManager(Contexto.getInstance().getSessao(), listenerProcesso);
        }
        return ciotManager;
    }

    public void imprimirDaMDFE(Long mdfeId, TipoSaidaDocumento tipoSaidaDocumento)
            throws UnicoMensagemUsuarioException {
        getMdfeManager().imprimirDaMDFE(mdfeId, tipoSaidaDocumento);
    }

    /**
     * The generated XML goes to the clipboard before the browser opens, so it is ready to paste
     * once the page from FormUtil.recuperarTexto loads.
     */
    public void validarXML(Long manifestoDocumentoId) throws UnicoMensagemUsuarioException {
        UtilDesktop.setClipboard(getMdfeManager().gerarXMLMdfe(manifestoDocumentoId));
        UtilDesktop.abrirUrlBrowserPadrao(FormUtil.recuperarTexto(""));
    }

    /**
     * Runs the bulk export for a single id. Any text collected by the export, including the notice
     * for a manifest that is still transmittable, is raised as a UnicoMensagemUsuarioException;
     * true is returned only when nothing was collected.
     */
    public boolean salvarXmlEmDisco(Long manifestoMdfeId) throws UnicoMensagemUsuarioException {
        String mensagem = salvarXmlEmDiscoEmMassa(Collections.singletonList(manifestoMdfeId)).toString();
        if (!Util.stringNullOrEmpty(mensagem)) {
            throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.recuperarTexto(""), mensagem,
                    null, true);
        } else {
            return true;
        }
    }

    public StringBuilder salvarXmlEmDiscoEmMassa(List<?> idsMdfes) throws UnicoMensagemUsuarioException {
        // Each id may be any Number subtype and is widened to Long, e.g. Integer 42 becomes 42L;
        // an element that is not a Number throws ClassCastException.
        List<Long> mdfes = idsMdfes.stream().map(id -> ((Number) id).longValue()).collect(java.util.stream.Collectors.toList());
        List<ManifestoDocumento> manifestos = ManifestoDocumentoRN.getInstance().buscarListaPorIds(mdfes);
        StringBuilder resultado = new StringBuilder();
        // The folder dialog appears only when at least one manifest was found, and only once for
        // the whole batch.
        if (!Util.listNullOrEmpty(manifestos)) {
            FolderChooser fileChooser = new FolderChooser();
            int response = fileChooser.showSaveDialog(null);
            for (ManifestoDocumento manifestoDocumento : manifestos) {
                // A manifest whose status still allows transmission is not written; a line with
                // its number is added to the result instead, whether or not the user picked a
                // folder.
                if (manifestoDocumento.getStatus().isPermiteTransmitir()) {
                    resultado.append(FormUtil.recuperarTexto("")).append(manifestoDocumento.getNumeroManifesto())
                            .append(FocusAdapterNumberFieldImposto.recuperarTexto("")).append(Util.lineSeparator);
                } else if (response == JFileChooser.APPROVE_OPTION) {
                    File arquivo = fileChooser.getSelectedFile();
                    // Each of the four stored XML variants (authorized, cancelled, contingency,
                    // closed) is written only when non-empty, so one manifest yields zero to four
                    // files in the chosen folder, each passed with the manifest's access key and
                    // code.
                    if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlAutorizado())) {
                        criaArquivoXML(manifestoDocumento.getArquivoXmlAutorizado().
                                        getBytes(StandardCharsets.UTF_8),
                                arquivo.toString(), manifestoDocumento.getChaveAcesso(),
                                manifestoDocumento.getCodigo(), resultado, FormUtil.recuperarTexto(""));
                    }
                    if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlCancelado())) {
                        criaArquivoXML(manifestoDocumento.getArquivoXmlCancelado().
                                        getBytes(StandardCharsets.UTF_8),
                                arquivo.toString(), manifestoDocumento.getChaveAcesso(),
                                manifestoDocumento.getCodigo(), resultado,
                                FocusAdapterNumberFieldImposto.recuperarTexto(""));
                    }
                    if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlContingencia())) {
                        criaArquivoXML(manifestoDocumento.getArquivoXmlContingencia().
                                        getBytes(StandardCharsets.UTF_8),
                                arquivo.toString(), manifestoDocumento.getChaveAcesso(),
                                manifestoDocumento.getCodigo(), resultado, FormUtil.recuperarTexto(""));
                    }
                    if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlEncerrado())) {
                        criaArquivoXML(manifestoDocumento.getArquivoXmlEncerrado().
                                        getBytes(StandardCharsets.UTF_8),
                                arquivo.toString(), manifestoDocumento.getChaveAcesso(),
                                manifestoDocumento.getCodigo(), resultado,
                                FocusAdapterNumberFieldImposto.recuperarTexto(""));
                    }
                }
            }
        }
        return resultado;
    }

    /**
     * Delegates to the manager, passing the shared result builder along so every file of the batch
     * goes to the same accumulated text.
     */
    private void criaArquivoXML(byte[] xmlBytes, String folderPath, String chaveAcesso, Object codigo,
                                StringBuilder resultado, String tipoXml) throws UnicoMensagemUsuarioException {
        getMdfeManager().criaArquivoXML(xmlBytes, folderPath, chaveAcesso, codigo, resultado, tipoXml);
    }

    /**
     * Looks the manifest up first and raises a user message when no record matches the id, so the
     * manager is never handed null.
     */
    public void atualizarMdfe(Long manifestoDocumentoId) throws UnicoMensagemUsuarioException {
        ManifestoDocumento manifestoDocumento = ManifestoDocumentoRN.getInstance().buscarPorId(manifestoDocumentoId);
        if (manifestoDocumento == null) {
            throw new UnicoMensagemUsuarioException(FormUtil.recuperarTexto(""),
                    FocusAdapterNumberFieldImposto.recuperarTexto(""));
        }
        getMdfeManager().atualizarMdfe(manifestoDocumento);
    }

    public void enviarEventoPagamentoFrete(Long manifestoDocumentoId) throws UnicoMensagemUsuarioException {
        getMdfeManager().enviarEventoPagamentoFrete(manifestoDocumentoId);
    }

    public String encerrarNaoEncerrados(String napTrocarArquivo) throws UnicoMensagemUsuarioException {
        return getMdfeManager().encerrarNaoEncerrados(napTrocarArquivo);
    }

    /*
     * Descarta o gerenciador para que seja recriado com as configuracoes
     * atualizadas no proximo uso
     */
    public void destruirInstanciaTransmissorMdfe() {
        mdfeManager = null;
    }

    /**
     * Stores the listener for later manager construction and pushes it into the MdfeManager, which
     * this call creates if needed, so it can also show the certificate notice or throw. A
     * CiotManager built earlier keeps its old listener.
     */
    public void setListenerProcesso(ListenerProcesso listenerProcesso) throws UnicoMensagemUsuarioException {
        this.listenerProcesso = listenerProcesso;
        getMdfeManager().setListenerProcesso(listenerProcesso);
    }

    /*
     * Decodifica um texto ofuscado aplicando XOR em cada caractere,
     * do ultimo para o primeiro, alternando entre duas chaves
     */
    public static String recuperarTexto(Object params) {

        // A null argument throws NullPointerException at length(), and a non-String argument
        // throws ClassCastException at the cast.
        String texto = (String) params;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        // Both keys hold the same value here, so every character is XORed with the same number
        // regardless of its position.
        int chaveImpar = 77;
        int chavePar = 77;
        // Walks from the last index toward zero, two characters per pass, and the break handles
        // odd lengths. For example, length 3 processes index 2 with chavePar, index 1 with
        // chaveImpar, then index 0 with chavePar, and stops. Empty input skips the loop and
        // returns an empty string.
        int indice = tamanho - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chavePar);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
            indice--;
        }
        return new String(resultado);

    }



    /**
     * Returns its argument cast to String, unchanged; input that is not a String throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
