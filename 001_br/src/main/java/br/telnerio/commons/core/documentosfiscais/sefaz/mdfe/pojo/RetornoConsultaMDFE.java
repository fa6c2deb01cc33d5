/*
 * Maps the retConsSitMDFe reply to a bean through XStream annotations: a versao attribute, status
 * fields, an optional nested protMDFe protocol and any number of procEventoMDFe events. It also
 * has a static XOR decoder that uses none of these fields. Its output depends on which class and
 * method call it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("retConsSitMDFe")
public class RetornoConsultaMDFE {

    @XStreamAsAttribute
    private String versao;

    /**
     * tpAmb text becomes a TipoAmbiente through XStreamEnumConverter, so the mapping of codes to
     * constants lives in that converter.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    @XStreamAlias("cUF")
    private Integer codigoUF;

    @XStreamAlias("protMDFe")
    private ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE;

    /**
     * Implicit collection: each procEventoMDFe element repeated directly under the root becomes
     * one list item, with no wrapper element.
     */
    @XStreamImplicit(itemFieldName = "procEventoMDFe")
    private List<EventoMdfeDistribuicao> listaEventoMDFE;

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

    public Integer getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(Integer codigoUF) {
        this.codigoUF = codigoUF;
    }

    public List<EventoMdfeDistribuicao> getListaEventoMDFE() {
        return listaEventoMDFE;
    }

    public void setListaEventoMDFE(List<EventoMdfeDistribuicao> listaEventoMDFE) {
        this.listaEventoMDFE = listaEventoMDFE;
    }

    public ProtocoloRecebimentoMDFE getProtocoloRecebimentoMDFE() {
        return protocoloRecebimentoMDFE;
    }

    public void setProtocoloRecebimentoMDFE(ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE) {
        this.protocoloRecebimentoMDFE = protocoloRecebimentoMDFE;
    }

    // Decodifica o texto com XOR; a chave é o nome da classe e do método que chamam
    public static String decodificar(Object texto) {
        // Element 1 of a fresh stack trace is the frame that called this method. The key is
        // therefore the caller's class name followed by its method name, and the same text decodes
        // differently from any other caller.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A non-String argument fails here with ClassCastException, and null fails at length(). An
        // empty string skips the loop and returns an empty string.
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        int segundaMascara = 55;
        int primeiraMascara = 72;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks from the last index to the first in pairs. Both characters of a pair use the same
        // key character, with primeiraMascara on the higher index and segundaMascara on the lower.
        // The key index then moves left and wraps to its end. For length 5, indices 4 and 3 use
        // the last key character, 2 and 1 the one before it, and 0 the one before that.
        while (indice >= 0) {
            resultado[indice] = (char) (primeiraMascara ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (segundaMascara ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        // XOR undoes itself, so running the result through again from the same caller gives back
        // the input.
        return new String(resultado);
    }

}
