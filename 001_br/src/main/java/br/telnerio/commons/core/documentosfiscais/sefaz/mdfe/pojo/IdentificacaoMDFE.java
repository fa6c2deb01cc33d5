/*
 * Holds a flat set of identification fields such as cUF, tpAmb, nMDF and dhEmi for XStream. Each
 * field maps to an element through its alias, or through its field name for serie and modal. Enum
 * fields go through XStreamEnumConverter and date-times through XStreamLocalDateTimeConverter
 * instead of XStream's default handling. The loading municipalities and route states are repeated
 * elements with no wrapper. The getters and setters only read and store, and the static
 * decodeString maps a string by XOR with a key taken from its caller's method and class names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IdentificaforProcessoMDFE;
import br.telnerio.commons.domain.pojo.enuns.manifesto.ModalManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoTransportador;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDateTime;
import java.util.List;

public class IdentificacaoMDFE {

    /**
     * cUF is kept as an Integer, so it is read and written as a number, and a missing element
     * leaves the field null.
     */
    @XStreamAlias("cUF")
    private Integer estado;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("tpEmit")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoEmitenteManifesto tipoEmitente;

    @XStreamAlias("tpTransp")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoTransportador tipoTransportador;

    @XStreamAlias("mod")
    private String modelo;

    /**
     * With no alias, XStream uses the field name and writes this as a serie element.
     */
    private Integer serie;

    /**
     * nMDF and cMDF are Strings, so any leading zeros are kept exactly as given.
     */
    @XStreamAlias("nMDF")
    private String numeroManifesto;

    @XStreamAlias("cMDF")
    private String codigoManifesto;

    /**
     * cDV is an Integer, so a leading zero in the source text is lost when the value is read and
     * written back.
     */
    @XStreamAlias("cDV")
    private Integer digitoVerificador;

    /**
     * With no alias, the element is named modal after the field, and its value passes through
     * XStreamEnumConverter like the other enum fields.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private ModalManifesto modal;

    /**
     * LocalDateTime carries no offset; the text form read and written is whatever
     * XStreamLocalDateTimeConverter produces, the same as for dhIniViagem below.
     */
    @XStreamAlias("dhEmi")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraEmissao;

    @XStreamAlias("tpEmis")
    @XStreamConverter(XStreamEnumConverter.class)
    private FormaEmissaoManifesto formaEmissao;

    @XStreamAlias("procEmi")
    @XStreamConverter(XStreamEnumConverter.class)
    private IdentificaforProcessoMDFE identificaforProcessoMDFE;

    @XStreamAlias("verProc")
    private String versaoAplicativoEmissor;

    @XStreamAlias("UFIni")
    private String estadoCarregamento;

    @XStreamAlias("UFFim")
    private String estadoDescarregamento;

    /**
     * Each MunicipioCargaMDFE is written as a separate infMunCarrega element inside this block,
     * with no wrapping list element. A null list adds none, and on reading every infMunCarrega is
     * gathered here.
     */
    @XStreamImplicit(itemFieldName = "infMunCarrega")
    private List<MunicipioCargaMDFE> municipiosCarga;

    /**
     * infPercurso entries use the same implicit layout and keep their list order.
     */
    @XStreamImplicit(itemFieldName = "infPercurso")
    private List<EstadoPercursoMDFE> estadosPercurso;

    @XStreamAlias("dhIniViagem")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraInicioViagem;

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public TipoEmitenteManifesto getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitenteManifesto tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Integer getSerie() {
        return serie;
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    public String getNumeroManifesto() {
        return numeroManifesto;
    }

    public void setNumeroManifesto(String numeroManifesto) {
        this.numeroManifesto = numeroManifesto;
    }

    public String getCodigoManifesto() {
        return codigoManifesto;
    }

    public void setCodigoManifesto(String codigoManifesto) {
        this.codigoManifesto = codigoManifesto;
    }

    public Integer getDigitoVerificador() {
        return digitoVerificador;
    }

    public void setDigitoVerificador(Integer digitoVerificador) {
        this.digitoVerificador = digitoVerificador;
    }

    public ModalManifesto getModal() {
        return modal;
    }

    public void setModal(ModalManifesto modal) {
        this.modal = modal;
    }

    public LocalDateTime getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public FormaEmissaoManifesto getFormaEmissao() {
        return formaEmissao;
    }

    public void setFormaEmissao(FormaEmissaoManifesto formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

    public IdentificaforProcessoMDFE getIdentificaforProcessoMDFE() {
        return identificaforProcessoMDFE;
    }

    public void setIdentificaforProcessoMDFE(IdentificaforProcessoMDFE identificaforProcessoMDFE) {
        this.identificaforProcessoMDFE = identificaforProcessoMDFE;
    }

    public String getVersaoAplicativoEmissor() {
        return versaoAplicativoEmissor;
    }

    public void setVersaoAplicativoEmissor(String versaoAplicativoEmissor) {
        this.versaoAplicativoEmissor = versaoAplicativoEmissor;
    }

    public String getEstadoCarregamento() {
        return estadoCarregamento;
    }

    public void setEstadoCarregamento(String estadoCarregamento) {
        this.estadoCarregamento = estadoCarregamento;
    }

    public String getEstadoDescarregamento() {
        return estadoDescarregamento;
    }

    public void setEstadoDescarregamento(String estadoDescarregamento) {
        this.estadoDescarregamento = estadoDescarregamento;
    }

    public List<MunicipioCargaMDFE> getMunicipiosCarga() {
        return municipiosCarga;
    }

    public void setMunicipiosCarga(List<MunicipioCargaMDFE> municipiosCarga) {
        this.municipiosCarga = municipiosCarga;
    }

    public List<EstadoPercursoMDFE> getEstadosPercurso() {
        return estadosPercurso;
    }

    public void setEstadosPercurso(List<EstadoPercursoMDFE> estadosPercurso) {
        this.estadosPercurso = estadosPercurso;
    }

    public TipoTransportador getTipoTransportador() {
        return tipoTransportador;
    }

    public void setTipoTransportador(TipoTransportador tipoTransportador) {
        this.tipoTransportador = tipoTransportador;
    }

    public LocalDateTime getDataHoraInicioViagem() {
        return dataHoraInicioViagem;
    }

    public void setDataHoraInicioViagem(LocalDateTime dataHoraInicioViagem) {
        this.dataHoraInicioViagem = dataHoraInicioViagem;
    }


    /**
     * The key comes from stack frame 1 (frame 0 is this method) and is the caller's method name
     * followed by its class name; the masks here are 0x37 and 0x17. A non-String argument fails
     * the cast, null throws on length(), and an empty string returns empty.
     */
    public static String decodeString(Object s) {
        StackTraceElement ste = new LinkageError().getStackTrace()[0x01];
        // a chave depende do metodo e da classe que chamam este decodificador
        String chaveDecode = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
        String textoDecode = (String) s;

        int tamanhoArray = textoDecode.length();
        char[] textoCharArray = new char[tamanhoArray];

        int chaveInicial = chaveDecode.length() - 0x01;
        int indiceChave = chaveInicial;
        int k = tamanhoArray - 0x01;
        while (k >= 0) {
            // Chars are filled from the end in pairs that share one key char, with 0x37 on the
            // later char and 0x17 on the earlier one. For length 4, k=3 and 2 use the last key
            // char and k=1 and 0 the one before it. With an odd length, index 0 is alone in the
            // last pass and gets 0x37.
            textoCharArray[k] = (char) (0x37 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            if (k < 0) {
                break;
            }
            textoCharArray[k] = (char) (0x17 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            indiceChave--;
            // When the key runs out from the back, it restarts at its last char, so long texts
            // reuse it. XOR undoes itself, so calling again from the same method on the output
            // gives the input back.
            if (indiceChave < 0) {
                indiceChave = chaveInicial;
            }
        }
        return new String(textoCharArray);
    }
}
