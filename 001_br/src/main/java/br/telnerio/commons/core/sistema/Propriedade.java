/*
 * Holds the description of one configurable property: its id, name, texts, value class, category,
 * kind, default value, optional endpoint, licences, and whether it is per branch and applies to
 * web. The long constructors chain so that omitted flags default to web true, porFilial false, and
 * no endpoint. Three setters return this so a property can be configured in one expression where
 * it is declared. A static helper transforms a string using a key taken from its caller's method
 * and class names.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Propriedade implements Serializable {
    private int id;
    private String nome;
    private String descricao;
    private Class tipo;
    private String categoria;
    private PropriedadeTipo propriedadeTipo;
    private Object valorDefault;
    private String endpoint;
    private Object novoValor;
    private List<ProdutoLicenca> licencas;
    private boolean porFilial = false;
    private String descricaoValor;
    private boolean web;
    @BDTransient
    private boolean exibirCodigoDescricao;
    @BDTransient
    private Object valorDefaultWeb;
    @BDTransient
    private boolean forcarGlobal;
    @BDTransient
    private BuscarValorPropriedadeInterface buscarValorPropriedadeInterface;

    /**
     * Delegates with web set to true.
     */
    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, Object valorDefault,
            ProdutoLicenca... licencas) {
        this(id, nome, descricao, tipo, categoria, propriedadeTipo, true, valorDefault, licencas);
    }

    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, boolean web, Object valorDefault) {
        this(id, nome, descricao, tipo, categoria, propriedadeTipo, web, valorDefault, (ProdutoLicenca[]) null);
    }

    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, boolean web, Object valorDefault, ProdutoLicenca... licencas) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.tipo = tipo;
        this.categoria = categoria;
        this.propriedadeTipo = propriedadeTipo;
        this.web = web;
        this.valorDefault = valorDefault;
        // Arrays.asList gives a fixed-size list backed by the argument array, so add or remove on
        // it throws UnsupportedOperationException.
        if (!Util.arrayNullOrEmpty(licencas)) {
            this.licencas = Arrays.asList(licencas);
        }
    }

    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, Object valorDefault, String endpoint, ProdutoLicenca... licencas) {
        // Delegates with web set to true; porFilial stays false.
        this(id, nome, descricao, tipo, categoria, propriedadeTipo, valorDefault, endpoint, true, licencas);
    }

    /**
     * Endpoint variant: porFilial keeps its false initialiser.
     */
    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, Object valorDefault, String endpoint, boolean web, ProdutoLicenca... licencas) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.tipo = tipo;
        this.categoria = categoria;
        this.propriedadeTipo = propriedadeTipo;
        this.web = web;
        this.valorDefault = valorDefault;
        this.endpoint = endpoint;
        if (!Util.arrayNullOrEmpty(licencas)) {
            this.licencas = Arrays.asList(licencas);
        }
    }

    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, Object valorDefault, boolean porFilial, ProdutoLicenca... licencas) {
        // Delegates with web set to true; endpoint stays null.
        this(id, nome, descricao, tipo, categoria, propriedadeTipo, valorDefault, porFilial, true, licencas);
    }

    /**
     * Per-branch variant: endpoint stays null.
     */
    public Propriedade(int id, String nome, String descricao, Class tipo, String categoria,
            PropriedadeTipo propriedadeTipo, Object valorDefault, boolean porFilial, boolean web, ProdutoLicenca... licencas) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.tipo = tipo;
        this.categoria = categoria;
        this.propriedadeTipo = propriedadeTipo;
        this.web = web;
        this.valorDefault = valorDefault;
        this.porFilial = porFilial;
        if (!Util.arrayNullOrEmpty(licencas)) {
            this.licencas = Arrays.asList(licencas);
        }
    }

    /**
     * Unlike the chained constructors, these leave web false and every other field at its default.
     */
    public Propriedade(int id) {
        this.id = id;
    }

    public Propriedade(int id, Object valorDefault) {
        this.id = id;
        this.valorDefault = valorDefault;
    }

    public Propriedade() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PropriedadeTipo getPropriedadeTipo() {
        return propriedadeTipo;
    }

    public void setPropriedadeTipo(PropriedadeTipo propriedadeTipo) {
        this.propriedadeTipo = propriedadeTipo;
    }

    @JsonIgnore
    public Object getValorDefault() {
        return valorDefault;
    }

    public void setValorDefault(Object valorDefault) {
        this.valorDefault = valorDefault;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Class getTipo() {
        return tipo;
    }

    public void setTipo(Class tipo) {
        this.tipo = tipo;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public Object getNovoValor() {
        return novoValor;
    }

    public void setNovoValor(Object novoValor) {
        this.novoValor = novoValor;
    }

    public boolean isGrupo() {
        // Comparing from the constant side makes a null propriedadeTipo give false instead of
        // throwing.
        return PropriedadeTipo.GRUPO.equals(propriedadeTipo);
    }

    public List<ProdutoLicenca> getLicencas() {
        // The fallback is cached, so after the first call this always returns a one-element,
        // fixed-size list.
        if (licencas == null) {
            licencas = Arrays.asList(ProdutoLicenca.TODOS);
        }
        return licencas;
    }

    public void setLicencas(List<ProdutoLicenca> licencas) {
        this.licencas = licencas;
    }

    public boolean isPorFilial() {
        return porFilial;
    }

    /**
     * Returns this so the flag can be chained onto a constructor call.
     */
    public Propriedade setPorFilial(boolean porFilial) {
        this.porFilial = porFilial;
        return this;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getDescricaoValor() {
        return descricaoValor;
    }

    public void setDescricaoValor(String descricaoValor) {
        this.descricaoValor = descricaoValor;
    }

    public boolean isExibirCodigoDescricao() {
        return exibirCodigoDescricao;
    }

    public void setExibirCodigoDescricao(boolean exibirCodigoDescricao) {
        this.exibirCodigoDescricao = exibirCodigoDescricao;
    }

    @Override
    public String toString() {
        // Returns null when the name was never set.
        return getNome();
    }

    public boolean isWeb() {
        return web;
    }

    public Object getValorDefaultWeb() {
        return valorDefaultWeb;
    }

    public void setValorDefaultWeb(Object valorDefaultWeb) {
        this.valorDefaultWeb = valorDefaultWeb;
    }

    public boolean isForcarGlobal() {
        return forcarGlobal;
    }

    public Propriedade setForcarGlobal(boolean forcarGlobal) {
        this.forcarGlobal = forcarGlobal;
        return this;
    }

    @JsonIgnore
    public BuscarValorPropriedadeInterface getBuscarValorPropriedadeInterface() {
        return buscarValorPropriedadeInterface;
    }

    public Propriedade setBuscarValorPropriedadeInterface(BuscarValorPropriedadeInterface bvpi) {
        buscarValorPropriedadeInterface = bvpi;
        return this;
    }

    // XORs each character with the caller's method and class name, walking from the end
    public static String decodificar(Object str) {
        // Element 1 of the stack is the direct caller, so the key is that caller's method name
        // followed by its fully qualified class name. The same input gives different output from
        // different call sites, and renaming or moving the caller changes the result. The
        // LinkageError is only used to capture the stack and is never thrown.
        StackTraceElement st = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(st.getMethodName()).append(st.getClassName()).toString();
        int max = key.length() - 1;
        int kidx = max;
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String oracao = (String) str;
        int length = oracao.length();
        char[] resp = new char[length];
        // Masks alternate by distance from the end, not by index parity: the last character gets
        // 88, the one before it 19, and so on.
        int maskImpar = 19;
        int maskPar = 88;
        int len = length - 1;
        // Worked trace for length 5: positions 4 and 3 use key[max], positions 2 and 1 use
        // key[max-1], and position 0 uses key[max-2] with mask 88. For an empty string the loop
        // never runs and an empty string is returned.
        while (len >= 0) {
            int pos = len;
            len--;
            resp[pos] = (char) (maskPar ^ (oracao.charAt(pos) ^ key.charAt(kidx)));
            // Odd lengths end here after a lone mask-88 character.
            if (len < 0) {
                break;
            }
            pos = len;
            len--;
            resp[pos] = (char) (maskImpar ^ (oracao.charAt(pos) ^ key.charAt(kidx)));
            // The key index moves once per pair of characters and wraps to the last key character,
            // so a key shorter than half the text repeats cyclically.
            kidx--;
            if (kidx < 0) {
                kidx = max;
            }
        }
        return new String(resp);
    }


    /**
     * Returns the argument cast to String with no change; null passes through, and any other type
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
