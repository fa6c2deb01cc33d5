/*
 * Maps a totals block: counts of CTe, NFe and NF documents, cargo value, a unit code and cargo
 * quantity. Every numeric value is a BigDecimal. A static XOR decoder with two fixed masks sits
 * alongside and reads none of these fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoUnidadeMedidaPesoMercadoria;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * Has no class alias, so when nested its element name comes from the field that holds it.
 */
public class TotalizadorMDFE {

    /**
     * Counts use BigDecimal like the value and weight fields, so a count written with decimals
     * parses without error.
     */
    @XStreamAlias("qCTe")
    private BigDecimal quantidadeCTe;

    @XStreamAlias("qNFe")
    private BigDecimal quantidadeNFe;

    @XStreamAlias("qNF")
    private BigDecimal quantidadeNotaFiscal;

    @XStreamAlias("vCarga")
    private BigDecimal valorCarga;

    /**
     * cUnid becomes a TipoUnidadeMedidaPesoMercadoria through XStreamEnumConverter, the same
     * converter the reply classes use for tpAmb.
     */
    @XStreamAlias("cUnid")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoUnidadeMedidaPesoMercadoria tipoUnidadeMercadoria;

    @XStreamAlias("qCarga")
    private BigDecimal pesoCarga;

    public BigDecimal getQuantidadeCTe() {
        return quantidadeCTe;
    }

    public void setQuantidadeCTe(BigDecimal quantidadeCTe) {
        this.quantidadeCTe = quantidadeCTe;
    }

    public BigDecimal getQuantidadeNFe() {
        return quantidadeNFe;
    }

    public void setQuantidadeNFe(BigDecimal quantidadeNFe) {
        this.quantidadeNFe = quantidadeNFe;
    }

    public BigDecimal getQuantidadeNotaFiscal() {
        return quantidadeNotaFiscal;
    }

    public void setQuantidadeNotaFiscal(BigDecimal quantidadeNotaFiscal) {
        this.quantidadeNotaFiscal = quantidadeNotaFiscal;
    }

    public BigDecimal getValorCarga() {
        return valorCarga;
    }

    public void setValorCarga(BigDecimal valorCarga) {
        this.valorCarga = valorCarga;
    }

    public TipoUnidadeMedidaPesoMercadoria getTipoUnidadeMercadoria() {
        return tipoUnidadeMercadoria;
    }

    public void setTipoUnidadeMercadoria(TipoUnidadeMedidaPesoMercadoria tipoUnidadeMercadoria) {
        this.tipoUnidadeMercadoria = tipoUnidadeMercadoria;
    }

    public BigDecimal getPesoCarga() {
        return pesoCarga;
    }

    public void setPesoCarga(BigDecimal pesoCarga) {
        this.pesoCarga = pesoCarga;
    }

    // Decodifica o texto com XOR, alternando duas máscaras a partir do último caractere
    public static String decodificar(Object texto) {
        // The cast and the length() call make non-String or null input throw. Empty input returns
        // an empty string.
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        int primeiraMascara = 107;
        int segundaMascara = 99;
        int indice = tamanho - 1;
        // Works from the last index backwards with primeiraMascara on the last position and the
        // masks alternating. For length 2, index 1 uses primeiraMascara and index 0 uses
        // segundaMascara. Odd lengths end with primeiraMascara at index 0, where the break stops
        // the loop.
        while (indice >= 0) {
            resultado[indice] = (char) (cifrado.charAt(indice) ^ primeiraMascara);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (cifrado.charAt(indice) ^ segundaMascara);
            indice--;
        }
        // The mask at each position depends only on its distance from the end, so decoding the
        // result again with the same length returns the original text.
        return new String(resultado);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
