package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.util.HashMap;
import java.util.Map;

/**
 * Record "0140" for one establishment. It also holds that establishment's child records in maps
 * and in registro0145. getLayout writes only the establishment's own fields, never the children.
 */
@RegistroSpedFiscalAnotacao(registro = "0140", descricao = "TABELA DE CADASTRO DO ESTABELECIMENTO")
public class Registro0140 extends RegistroSped implements RegistroBloco0PisCofins {

    public static final long serialVersionUID = -5047755576528031555L;

    private String codigoEstabelecimento;
    private String nome;
    private String cnpj;
    private String uf;
    private String inscricaoEstadual;
    private String codigoMunicipio;
    private String inscricaoMunicipal;
    private String suframa;
    /**
     * The maps are keyed by String, so putting a second record under an existing key replaces the
     * first. HashMap does not keep insertion order when iterated.
     */
    private Map<String, Registro0150Contribuicoes> registro0150;
    private Map<String, Registro0190Contribuicoes> registro0190;
    private Map<String, Registro0200Contribuicoes> registro0200;
    private Map<String, Registro0400Contribuicoes> registro0400;
    private Map<String, Registro0450Contribuicoes> registro0450;
    /**
     * Unlike the maps, this field is not created in the constructor and stays null until it is
     * set.
     */
    private Registro0145 registro0145;

    /**
     * Creates empty maps so the getters return a usable map until a setter replaces it.
     */
    public Registro0140() {
        this.registro0150 = new HashMap<>();
        this.registro0190 = new HashMap<>();
        this.registro0200 = new HashMap<>();
        this.registro0400 = new HashMap<>();
        this.registro0450 = new HashMap<>();
    }

    /**
     * @return the codigoEstabelecimento
     */
    public String getCodigoEstabelecimento() {
        return codigoEstabelecimento;
    }

    /**
     * @param codigoEstabelecimento the codigoEstabelecimento to set
     */
    public void setCodigoEstabelecimento(String codigoEstabelecimento) {
        this.codigoEstabelecimento = codigoEstabelecimento;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the cnpj
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * @param cnpj the cnpj to set
     */
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * @return the uf
     */
    public String getUf() {
        return uf;
    }

    /**
     * @param uf the uf to set
     */
    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * @return the inscricaoEstadual
     */
    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    /**
     * @param inscricaoEstadual the inscricaoEstadual to set
     */
    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    /**
     * @return the codigoMunicipio
     */
    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    /**
     * @param codigoMunicipio the codigoMunicipio to set
     */
    public void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    /**
     * @return the inscricaoMunicipal
     */
    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    /**
     * @param inscricaoMunicipal the inscricaoMunicipal to set
     */
    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    /**
     * @return the suframa
     */
    public String getSuframa() {
        return suframa;
    }

    /**
     * @param suframa the suframa to set
     */
    public void setSuframa(String suframa) {
        this.suframa = suframa;
    }

    /**
     * @return the registro0150
     */
    public Map<String, Registro0150Contribuicoes> getRegistro0150() {
        return registro0150;
    }

    /**
     * @param registro0150 the registro0150 to set
     */
    public void setRegistro0150(Map<String, Registro0150Contribuicoes> registro0150) {
        // Stores the caller's map itself, not a copy. Later changes made through either reference
        // are shared, and passing null brings back a null getter.
        this.registro0150 = registro0150;
    }

    /**
     * @return the registro0190
     */
    public Map<String, Registro0190Contribuicoes> getRegistro0190() {
        return registro0190;
    }

    /**
     * @param registro0190 the registro0190 to set
     */
    public void setRegistro0190(Map<String, Registro0190Contribuicoes> registro0190) {
        this.registro0190 = registro0190;
    }

    /**
     * @return the registro0200
     */
    public Map<String, Registro0200Contribuicoes> getRegistro0200() {
        return registro0200;
    }

    /**
     * @param registro0200 the registro0200 to set
     */
    public void setRegistro0200(Map<String, Registro0200Contribuicoes> registro0200) {
        this.registro0200 = registro0200;
    }

    /**
     * @return the registro0400
     */
    public Map<String, Registro0400Contribuicoes> getRegistro0400() {
        return registro0400;
    }

    /**
     * @param registro0400 the registro0400 to set
     */
    public void setRegistro0400(Map<String, Registro0400Contribuicoes> registro0400) {
        this.registro0400 = registro0400;
    }

    /**
     * @return the registro0450
     */
    public Map<String, Registro0450Contribuicoes> getRegistro0450() {
        return registro0450;
    }

    /**
     * @param registro0450 the registro0450 to set
     */
    public void setRegistro0450(Map<String, Registro0450Contribuicoes> registro0450) {
        this.registro0450 = registro0450;
    }

    /**
     * @return the registro0145
     */
    public Registro0145 getRegistro0145() {
        return registro0145;
    }

    /**
     * @param registro0145 the registro0145 to set
     */
    public void setRegistro0145(Registro0145 registro0145) {
        this.registro0145 = registro0145;
    }

    /**
     * Appends to the builder from getSb() and returns its whole contents. The order of the calls
     * is the column order.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigoEstabelecimento());
        appendString(getSb(), getNome());
        // The CNPJ and the state registration have dedicated helpers, appendCnpj and appendIE. The
        // other values go out as plain strings.
        appendCnpj(getSb(), getCnpj());
        appendString(getSb(), getUf());
        appendIE(getSb(), getInscricaoEstadual());
        appendString(getSb(), getCodigoMunicipio());
        appendString(getSb(), getInscricaoMunicipal());
        appendString(getSb(), getSuframa());
        appendFim(getSb());
        return getSb().toString();
    }
}
