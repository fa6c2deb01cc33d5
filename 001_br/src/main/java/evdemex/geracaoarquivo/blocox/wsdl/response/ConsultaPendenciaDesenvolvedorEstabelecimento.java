package evdemex.geracaoarquivo.blocox.wsdl.response;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("Estabelecimento")
public class ConsultaPendenciaDesenvolvedorEstabelecimento {

    @XStreamAlias("IE")
    private String inscricaoEstadual;

    @XStreamAlias("NomeEmpresarial")
    private String nomeEmpresarial;

    /**
     * These primitive counts and the flag hold 0 or false when their elements are absent, so a
     * zero cannot be told apart from a missing value.
     */
    @XStreamAlias("QuantidadePendencias")
    private int quantidadePendencias;

    @XStreamAlias("QuantidadeAvisos")
    private int quantidadeAvisos;

    /**
     * The date text this field accepts depends on the named converter class.
     */
    @XStreamAlias("DataInicioObrigacao")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataInicioObrigacao;

    @XStreamAlias("TransmiteEstoque")
    private boolean transmiteEstoque;

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getNomeEmpresarial() {
        return nomeEmpresarial;
    }

    public int getQuantidadePendencias() {
        return quantidadePendencias;
    }

    public int getQuantidadeAvisos() {
        return quantidadeAvisos;
    }

    public LocalDate getDataInicioObrigacao() {
        return dataInicioObrigacao;
    }

    public boolean isTransmiteEstoque() {
        return transmiteEstoque;
    }

    /**
     * Each helper below casts without checking: null passes through, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
