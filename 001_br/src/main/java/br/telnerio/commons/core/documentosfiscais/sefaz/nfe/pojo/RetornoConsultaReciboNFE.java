/*
 * Receives a receipt query reply mapped from XML by XStream. The reply holds the environment,
 * application version, receipt number, status code and text, state code, receipt time and an
 * optional message code and text. The per-document protocols come as an implicit list of
 * ProtocoloRecebimentoNFE. Besides accessors, the class carries two static string helpers:
 * decodeString, whose result depends on the calling method and class, and an identity cast.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias("")
public class RetornoConsultaReciboNFE {

    @XStreamAsAttribute
    private String versao;

    /**
     * Parsed into the TipoAmbiente enum from the common enums package, not into TipoAmbienteNfe.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("nRec")
    private String recibo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    @XStreamAlias("cUF")
    private Integer codigoEstado;

    @XStreamAlias("dhRecbto")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataRecebimento;

    @XStreamAlias("cMsg")
    private Integer codigoMensagem;

    @XStreamAlias("xMsg")
    private String descricaoMensagem;


    /**
     * An implicit list, so the protocol elements appear directly under the root, one list entry
     * per element in document order.
     */
    @XStreamImplicit(itemFieldName = "")
    private List<ProtocoloRecebimentoNFE> protocoloRecebimentoNFE;


    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public String getRecibo() {
        return recibo;
    }

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public Integer getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(Integer codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public String getDescricaoStatus() {
        return descricaoStatus;
    }

    public void setDescricaoStatus(String descricaoStatus) {
        this.descricaoStatus = descricaoStatus;
    }

    public Integer getCodigoEstado() {
        return codigoEstado;
    }

    public void setCodigoEstado(Integer codigoEstado) {
        this.codigoEstado = codigoEstado;
    }


    public Integer getCodigoMensagem() {
        return codigoMensagem;
    }

    public void setCodigoMensagem(Integer codigoMensagem) {
        this.codigoMensagem = codigoMensagem;
    }

    public String getDescricaoMensagem() {
        return descricaoMensagem;
    }

    public void setDescricaoMensagem(String descricaoMensagem) {
        this.descricaoMensagem = descricaoMensagem;
    }

    public List<ProtocoloRecebimentoNFE> getProtocoloRecebimentoNFE() {
        return protocoloRecebimentoNFE;
    }

    public void setProtocoloRecebimentoNFE(List<ProtocoloRecebimentoNFE> protocoloRecebimentoNFE) {
        this.protocoloRecebimentoNFE = protocoloRecebimentoNFE;
    }

    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    // the key is built from the calling method and class names
    public static String decodeString(Object o) {
        String decript = (String) o;
        String result;

        // elementarray[0] is decodeString itself, and index 1 is its caller, whose names form the
        // key.
        StackTraceElement[] elementarray = (new LinkageError()).getStackTrace();
        int base = 1;
        StackTraceElement atuallistka = elementarray[base];
        // The key is the method name followed by the class name; for method run in class a.B it is
        // "runa.B".
        String keypass = (new StringBuffer(atuallistka.getMethodName())).append(atuallistka.getClassName()).toString();
        // n is 4 / 4 = 1, so oldvBase is the last key index and grayrepo starts at the last input
        // index.
        int n = (1 << 2) / (1 << 2);
        // codoldv1 = (5 << 3) ^ 1 = 40 ^ 1 = 41, and codoldv2 = (4 << 4) ^ 4 = 64 ^ 4 = 68.
        int leny = keypass.length(),
                oldvBase = leny - n,
                codoldv1 = (5 << 3) ^ 1,
                codoldv2 = (4 << 4) ^ 4;
        char outfile[] = new char[decript.length()];
        int grayrepo = decript.length() - n,
                ex = oldvBase, tmpgr = oldvBase;
        // For a three-character input with key index k, index 2 gets key[k] ^ 41 and index 1 gets
        // key[k] ^ 68; then k drops by one, and index 0 gets key[k-1] ^ 41.
        while (grayrepo >= 0) {
            char ch = (char) (decript.charAt(grayrepo--) ^ keypass.charAt(ex));
            ch ^= codoldv1;
            outfile[grayrepo + 1] = ch;
            // Ends an odd-length input after its lone final character.
            if (grayrepo < 0) break;
            ch = (char) (decript.charAt(grayrepo--) ^ keypass.charAt(ex));
            ch ^= codoldv2;
            ex--;
            outfile[grayrepo + 1] = ch;
            // Resets to the last key character once the key is used up, so the key repeats over
            // long input.
            if (ex < 0) ex = tmpgr;
        }
        result = new String(outfile);
        return result;
    }


    /**
     * Returns the argument cast to String: null comes back unchanged, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
