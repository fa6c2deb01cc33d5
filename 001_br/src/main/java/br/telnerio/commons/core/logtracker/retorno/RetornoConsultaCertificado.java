/*
 * Carries the result of a certificate issuance lookup: a situacao string plus the request status,
 * protocol, taxpayer IDs, external system id, the certificate as Base64 text and the issuance
 * date, all set and read through plain accessors. The isEmitido, isPendente and isNaoEncontrado
 * checks compare situacao with the three constants, so any other value, including null, makes all
 * three false. A static decodificar maps a string back to text by XOR with two alternating masks,
 * and two static helpers return their argument cast to String.
 */
package br.telnerio.commons.core.logtracker.retorno;

/**
 * Retorno da consulta de situação de emissão de um certificado digital.
 */
public class RetornoConsultaCertificado {

    /** Situações possíveis da consulta. */
    public static final String EMITIDO = "EMITIDO";
    public static final String PENDENTE = "PENDENTE";
    public static final String NAO_ENCONTRADO = "NAO_ENCONTRADO";

    private String situacao;

    private String statusPedido;

    private String protocolo;

    private String cnpj;

    private String cpf;

    private String identificadorSistemaExterno;

    private String certificadoBase64;

    /**
     * The issuance date is kept as raw text and is not parsed or validated here.
     */
    private String dataEmissao;

    /** Indica que o certificado foi emitido. */
    public boolean isEmitido() {
        // Calling equals on the constant rather than on situacao keeps these checks null-safe, so
        // a null situacao yields false instead of an exception.
        return EMITIDO.equals(situacao);
    }

    /** Indica que o pedido de emissão ainda não foi finalizado. */
    public boolean isPendente() {
        return PENDENTE.equals(situacao);
    }

    /** Indica que nenhum pedido foi encontrado para o protocolo informado. */
    public boolean isNaoEncontrado() {
        return NAO_ENCONTRADO.equals(situacao);
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(final String situacao) {
        this.situacao = situacao;
    }

    public String getStatusPedido() {
        return statusPedido;
    }

    public void setStatusPedido(final String statusPedido) {
        this.statusPedido = statusPedido;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(final String protocolo) {
        this.protocolo = protocolo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(final String cpf) {
        this.cpf = cpf;
    }

    public String getIdentificadorSistemaExterno() {
        return identificadorSistemaExterno;
    }

    public void setIdentificadorSistemaExterno(final String identificadorSistemaExterno) {
        this.identificadorSistemaExterno = identificadorSistemaExterno;
    }

    public String getCertificadoBase64() {
        return certificadoBase64;
    }

    public void setCertificadoBase64(final String certificadoBase64) {
        this.certificadoBase64 = certificadoBase64;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(final String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    /** Decodifica um texto ofuscado, alternando duas máscaras de trás para frente. */
    public static String decodificar(Object in) {
        // A non-String argument throws ClassCastException here, and a null argument throws
        // NullPointerException at length.
        String texto = (String) in;
        int mask1 = 13;
        int mask2 = 1;
        int total = texto.length();
        char[] saida = new char[total];

        // From the end backwards, chars alternate between mask1 and mask2; e.g. a 3-char input
        // XORs positions 2 and 0 with mask1 and position 1 with mask2, and an empty input returns
        // an empty string.
        int pos = total - 1;
        while (pos >= 0) {
            saida[pos] = (char) (texto.charAt(pos) ^ mask1);
            pos--;
            if (pos < 0) {
                break;
            }
            saida[pos] = (char) (texto.charAt(pos) ^ mask2);
            pos--;
        }
        return new String(saida);
    }

    /**
     * Returns its argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as IiIIiiiiiiIiiI above, with no transformation of the text.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
