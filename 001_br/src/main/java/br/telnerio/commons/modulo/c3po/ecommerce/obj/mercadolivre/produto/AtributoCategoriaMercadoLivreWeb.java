/*
 * Carries one category attribute for an editing screen: its identity, kind, size and mandatory
 * flag, the offered values and units as lists of string maps, and the chosen value and unit with
 * separate text for showing them. It has no logic; each getter returns the field reference as
 * stored, so lists handed out are the same objects the bean holds, and changes made through them
 * show up here.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import java.util.List;
import java.util.Map;

public class AtributoCategoriaMercadoLivreWeb {

    private Long id;
    private String codigo;
    private String nome;
    private String tipo;
    private Integer tamanho;
    /**
     * Primitive boolean, so a new instance counts as not mandatory, while wrapper fields such as
     * tamanho start as null.
     */
    private boolean obrigatorio;
    /**
     * Each entry is a map of string keys to string values; this class puts no rule on which keys
     * appear, and the list stays null until set.
     */
    private List<Map<String, String>> valores;
    private List<Map<String, String>> unidades;
    /**
     * Typed as Object so any value can be stored; readers must cast it, and its display text is
     * kept apart in valorVisualizacao.
     */
    private Object valorSelecionado;
    private Object unidadeSelecionada;
    private String valorVisualizacao;
    private String unidadeVisualizacao;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getTamanho() {
        return tamanho;
    }

    public void setTamanho(Integer tamanho) {
        this.tamanho = tamanho;
    }

    public List<Map<String, String>> getValores() {
        return valores;
    }

    public void setValores(List<Map<String, String>> valores) {
        this.valores = valores;
    }

    public List<Map<String, String>> getUnidades() {
        return unidades;
    }

    public void setUnidades(List<Map<String, String>> unidades) {
        this.unidades = unidades;
    }

    public Object getValorSelecionado() {
        return valorSelecionado;
    }

    public void setValorSelecionado(Object valor) {
        this.valorSelecionado = valor;
    }

    public Object getUnidadeSelecionada() {
        return unidadeSelecionada;
    }

    public void setUnidadeSelecionada(Object unidade) {
        this.unidadeSelecionada = unidade;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public String getValorVisualizacao() {
        return valorVisualizacao;
    }

    public void setValorVisualizacao(String valorVisualizacao) {
        this.valorVisualizacao = valorVisualizacao;
    }

    public String getUnidadeVisualizacao() {
        return unidadeVisualizacao;
    }

    public void setUnidadeVisualizacao(String unidadeVisualizacao) {
        this.unidadeVisualizacao = unidadeVisualizacao;
    }

}
