/*
 * Maps one lista XML element to service-line fields: codes and text as Strings and amounts as
 * BigDecimals. It also holds a static helper whose XOR key comes from the name of whichever class
 * and method calls it. Apart from that helper, the class only stores values through its accessors.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("lista")
public class ListaIPM {

    /**
     * The element names are these underscored field names. With XStream's default name coder an
     * underscore is written as a double underscore, so the XML carries single underscores only if
     * the XStream instance uses a coder that leaves them alone.
     */
    private String tributa_municipio_prestador;
    private String codigo_local_prestacao_servico;
    private String unidade_codigo;
    /**
     * Each BigDecimal field here uses XStreamBigDecimalComVirgulaConverter, so every numeric
     * element in an item shares that converter's text format.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal unidade_quantidade;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal unidade_valor_unitario;
    private String codigo_item_lista_servico;
    private String codigo_nbs;
    private String descritivo;
    /**
     * An item with no aliquota_item_lista_servico element leaves this field null, since nothing
     * here supplies a default.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquota_item_lista_servico;
    private String situacao_tributaria;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_tributavel;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_deducao;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_issrf;
    private String cno;
    private String codigo_atividade;


    public String getTributa_municipio_prestador() {
        return tributa_municipio_prestador;
    }

    public void setTributa_municipio_prestador(String tributa_municipio_prestador) {
        this.tributa_municipio_prestador = tributa_municipio_prestador;
    }

    public String getCodigo_local_prestacao_servico() {
        return codigo_local_prestacao_servico;
    }

    public void setCodigo_local_prestacao_servico(String codigo_local_prestacao_servico) {
        this.codigo_local_prestacao_servico = codigo_local_prestacao_servico;
    }

    public String getUnidade_codigo() {
        return unidade_codigo;
    }

    public void setUnidade_codigo(String unidade_codigo) {
        this.unidade_codigo = unidade_codigo;
    }

    public BigDecimal getUnidade_quantidade() {
        return unidade_quantidade;
    }

    public void setUnidade_quantidade(BigDecimal unidade_quantidade) {
        this.unidade_quantidade = unidade_quantidade;
    }

    public BigDecimal getUnidade_valor_unitario() {
        return unidade_valor_unitario;
    }

    public void setUnidade_valor_unitario(BigDecimal unidade_valor_unitario) {
        this.unidade_valor_unitario = unidade_valor_unitario;
    }

    public String getCodigo_item_lista_servico() {
        return codigo_item_lista_servico;
    }

    public void setCodigo_item_lista_servico(String codigo_item_lista_servico) {
        this.codigo_item_lista_servico = codigo_item_lista_servico;
    }

    public String getCodigo_nbs() {
        return codigo_nbs;
    }

    public void setCodigo_nbs(String codigo_nbs) {
        this.codigo_nbs = codigo_nbs;
    }

    public String getDescritivo() {
        return descritivo;
    }

    public void setDescritivo(String descritivo) {
        this.descritivo = descritivo;
    }

    public BigDecimal getAliquota_item_lista_servico() {
        return aliquota_item_lista_servico;
    }

    public void setAliquota_item_lista_servico(BigDecimal aliquota_item_lista_servico) {
        this.aliquota_item_lista_servico = aliquota_item_lista_servico;
    }

    public String getSituacao_tributaria() {
        return situacao_tributaria;
    }

    public void setSituacao_tributaria(String situacao_tributaria) {
        this.situacao_tributaria = situacao_tributaria;
    }

    public BigDecimal getValor_tributavel() {
        return valor_tributavel;
    }

    public void setValor_tributavel(BigDecimal valor_tributavel) {
        this.valor_tributavel = valor_tributavel;
    }

    public BigDecimal getValor_deducao() {
        return valor_deducao;
    }

    public void setValor_deducao(BigDecimal valor_deducao) {
        this.valor_deducao = valor_deducao;
    }

    public BigDecimal getValor_issrf() {
        return valor_issrf;
    }

    public void setValor_issrf(BigDecimal valor_issrf) {
        this.valor_issrf = valor_issrf;
    }

    public String getCodigo_atividade() {
        return codigo_atividade;
    }

    public void setCodigo_atividade(String codigo_atividade) {
        this.codigo_atividade = codigo_atividade;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    // XOR-decodes a string from its end, keyed by the calling class and method name
    public static java.lang.String decodeString(java.lang.Object v) {
        // A null argument throws NullPointerException at the length call below, and a non-String
        // throws ClassCastException here.
        java.lang.String s = (java.lang.String) v;

        // Index 0 of the trace is this method, where the LinkageError is created, so index 1 is
        // the method that called it. The result therefore changes if the same call is moved to
        // another method or class.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the caller's fully qualified class name followed directly by its method name.
        java.lang.String key = new java.lang.StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int keyLast = key.length() - 1;
        int l = s.length();
        char[] d = new char[l];
        int k = 111;
        int e = 3;
        // The key is read from its last character backwards, in step with the string.
        int keyIndex = keyLast;
        int i = l - 1;
        while (i >= 0) {
            // Each character is XORed with both the key character and one of the two constants: e
            // on this step, k on the next.
            d[i] = (char) (e ^ (s.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0) break;
            d[i] = (char) (k ^ (s.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            // The key index moves once per pair of characters. For a key of length 4 and a string
            // of length 5, indexes 4 and 3 use key[3], 2 and 1 use key[2], and 0 uses key[1].
            keyIndex--;
            // Wraps back to the key's last character when a string is longer than twice the key
            // length.
            if (keyIndex < 0) {
                keyIndex = keyLast;
            }
        }
        return new java.lang.String(d);
    }
}
