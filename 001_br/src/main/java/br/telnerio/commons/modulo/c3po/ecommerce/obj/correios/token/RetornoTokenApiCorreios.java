/*
 * Receives the token reply of the Correios API. Jackson fills the flat string fields and three
 * nested objects (certificate, posting card and contract) from the keys named in the annotations.
 * The token and its issue and expiry times arrive as plain strings, so any date parsing or expiry
 * check has to happen in the caller. Two static helpers return their argument cast to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoTokenApiCorreios {
    @JsonProperty("ambiente")
    private String ambiente;
    /**
     * The JSON "id" key lands here under a different Java name.
     */
    @JsonProperty("id")
    private String codigoUsuario;
    @JsonProperty("perfil")
    private String perfil;
    @JsonProperty("cnpj")
    private String cnpj;
    @JsonProperty("cpf")
    private String cpf;
    @JsonProperty("pjInternacional")
    private String pjInternacional;
    @JsonProperty("cie")
    private String cie;
    /**
     * Each nested object stays null when its key is missing from the reply, so callers must check
     * it before reading its fields.
     */
    @JsonProperty("certificado")
    private TokenCertificadoApiCorreios certificado;
    @JsonProperty("cartaoPostagem")
    private TokenCartaoPostagemApiCorreios cartaoPostagem;
    @JsonProperty("contrato")
    private TokenContratoApiCorreios contrato;
    /**
     * Numeric entries of the "api" array; an entry Jackson cannot coerce to a Long makes the whole
     * read fail instead of being skipped.
     */
    @JsonProperty("api")
    private List<Long> api;
    @JsonProperty("paths")
    private List<String> paths;
    /**
     * Kept as the raw text received; nothing here converts it or compares it with the clock.
     */
    @JsonProperty("emissao")
    private String emissao;
    @JsonProperty("expiraEm")
    private String expiraEm;
    /**
     * The token value itself; this class never checks it against expiraEm.
     */
    @JsonProperty("token")
    private String token;

    public String getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getPerfil() {
        return perfil;
    }

    public void setPerfil(String perfil) {
        this.perfil = perfil;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getPjInternacional() {
        return pjInternacional;
    }

    public void setPjInternacional(String pjInternacional) {
        this.pjInternacional = pjInternacional;
    }

    public String getCie() {
        return cie;
    }

    public void setCie(String cie) {
        this.cie = cie;
    }

    public TokenCertificadoApiCorreios getCertificado() {
        return certificado;
    }

    public void setCertificado(TokenCertificadoApiCorreios certificado) {
        this.certificado = certificado;
    }

    public TokenCartaoPostagemApiCorreios getCartaoPostagem() {
        return cartaoPostagem;
    }

    public void setCartaoPostagem(TokenCartaoPostagemApiCorreios cartaoPostagem) {
        this.cartaoPostagem = cartaoPostagem;
    }

    public TokenContratoApiCorreios getContrato() {
        return contrato;
    }

    public void setContrato(TokenContratoApiCorreios contrato) {
        this.contrato = contrato;
    }

    public List<Long> getApi() {
        return api;
    }

    public void setApi(List<Long> api) {
        this.api = api;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getEmissao() {
        return emissao;
    }

    public void setEmissao(String emissao) {
        this.emissao = emissao;
    }

    public String getExpiraEm() {
        return expiraEm;
    }

    public void setExpiraEm(String expiraEm) {
        this.expiraEm = expiraEm;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }



    /**
     * A plain cast: a null argument returns null, and any non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * The same cast as the helper above, with the same null and ClassCastException behaviour.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
