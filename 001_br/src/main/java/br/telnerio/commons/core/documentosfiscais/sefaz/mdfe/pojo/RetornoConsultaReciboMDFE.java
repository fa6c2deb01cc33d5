/*
 * Maps the retConsReciMDFe reply to a receipt query: the versao attribute, status fields, the
 * receipt number nRec and a nested protMDFe protocol, all filled by XStream from element aliases.
 * It also carries a static XOR decoder that uses no key and touches none of the fields. The
 * decoder alternates two fixed masks from the end of the text backwards.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("retConsReciMDFe")
public class RetornoConsultaReciboMDFE {

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    /**
     * nRec is held as a Long rather than as text, so callers compare receipt numbers numerically.
     */
    @XStreamAlias("nRec")
    private Long recibo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    /**
     * Reads the same cUF element that the sibling classes map to codigoUF; here the field and its
     * accessors are named codigoEstado.
     */
    @XStreamAlias("cUF")
    private Integer codigoEstado;

    @XStreamAlias("protMDFe")
    private ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE;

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

    public Long getRecibo() {
        return recibo;
    }

    public void setRecibo(Long recibo) {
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

    public ProtocoloRecebimentoMDFE getProtocoloRecebimentoMDFE() {
        return protocoloRecebimentoMDFE;
    }

    public void setProtocoloRecebimentoMDFE(ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE) {
        this.protocoloRecebimentoMDFE = protocoloRecebimentoMDFE;
    }

    // Decodifica o texto com XOR, alternando duas máscaras a partir do último caractere
    public static String decodificar(Object texto) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length(). Empty input returns an empty string.
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        int primeiraMascara = 1;
        int segundaMascara = 94;
        int indice = tamanho - 1;
        // The last character always takes primeiraMascara, and the masks then alternate downward.
        // For length 4, indices 3 and 1 use primeiraMascara and 2 and 0 use segundaMascara. For
        // length 3, index 0 takes primeiraMascara and the break ends the loop there.
        while (indice >= 0) {
            resultado[indice] = (char) (cifrado.charAt(indice) ^ primeiraMascara);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (cifrado.charAt(indice) ^ segundaMascara);
            indice--;
        }
        // Each position is XORed with a mask that depends only on its distance from the end.
        // Feeding the output back in with the same length therefore restores the input.
        return new String(resultado);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
