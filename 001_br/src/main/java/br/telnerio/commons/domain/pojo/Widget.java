/*
 * Mutable bean extending AbstractPojo that holds the configuration of one widget. It stores the
 * widget's identity (id, codigo, titulo) and its classification enums. It also stores a data
 * period, a refresh interval split into an amount and a UnidadeTempo, a size in largura and
 * altura, and a free-form attribute string. Only horaUltimaAtualizacao carries @BDTransient, which
 * sets it apart from the configuration fields. Accessors store and return values as given, with no
 * validation. toString builds a one-line dump of every field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CategoriaWidget;
import br.telnerio.commons.domain.pojo.enuns.TipoGrafico;
import br.telnerio.commons.domain.pojo.enuns.TipoPeriodo;
import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.commons.domain.pojo.enuns.UnidadeTempo;

import java.time.LocalDateTime;

import evdemex.servidor.service.ServicesPDVREST;

public class Widget extends AbstractPojo {

    private Long id;

    private String codigo;

    private String titulo;

    private TipoWidget tipo;

    private CategoriaWidget categoria;

    private TipoGrafico tipoGrafico;

    private TipoPeriodo tipoPeriodo;

    /**
     * Primitive, so it reads 0 until set; nothing here checks it against tipoPeriodo.
     */
    private int diasDoPeriodo;

    private boolean usaCache;

    private boolean habilitado;

    /**
     * This is only an amount, and it is read together with unidadeTaxaAtualizacao, so the same 5
     * means a different interval under each UnidadeTempo value; set both together.
     */
    private long taxaAtualizacao;

    private UnidadeTempo unidadeTaxaAtualizacao;

    /**
     * Kept as one String that this class never parses, so its format is defined only by whoever
     * writes and reads it.
     */
    private String atributosEspecificos;

    private int largura;

    private int altura;

    @BDTransient
    private LocalDateTime horaUltimaAtualizacao;

    /**
     * id is a Long, so it is null until assigned.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public TipoGrafico getTipoGrafico() {
        return tipoGrafico;
    }

    public void setTipoGrafico(final TipoGrafico tipoGrafico) {
        this.tipoGrafico = tipoGrafico;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(final String titulo) {
        this.titulo = titulo;
    }

    public CategoriaWidget getCategoria() {
        return categoria;
    }

    public void setCategoria(final CategoriaWidget categoria) {
        this.categoria = categoria;
    }

    public boolean isUsaCache() {
        return usaCache;
    }

    public void setUsaCache(final boolean usaCache) {
        this.usaCache = usaCache;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(final boolean habilitado) {
        this.habilitado = habilitado;
    }

    public TipoWidget getTipo() {
        return tipo;
    }

    public void setTipo(final TipoWidget tipo) {
        this.tipo = tipo;
    }

    public LocalDateTime getHoraUltimaAtualizacao() {
        return horaUltimaAtualizacao;
    }

    public void setHoraUltimaAtualizacao(final LocalDateTime horaUltimaAtualizacao) {
        this.horaUltimaAtualizacao = horaUltimaAtualizacao;
    }

    public TipoPeriodo getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(final TipoPeriodo tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public long getTaxaAtualizacao() {
        return taxaAtualizacao;
    }

    public void setTaxaAtualizacao(final long taxaAtualizacao) {
        this.taxaAtualizacao = taxaAtualizacao;
    }

    public UnidadeTempo getUnidadeTaxaAtualizacao() {
        return unidadeTaxaAtualizacao;
    }

    public void setUnidadeTaxaAtualizacao(final UnidadeTempo unidadeTaxaAtualizacao) {
        this.unidadeTaxaAtualizacao = unidadeTaxaAtualizacao;
    }

    public int getDiasDoPeriodo() {
        return diasDoPeriodo;
    }

    public void setDiasDoPeriodo(final int diasDoPeriodo) {
        this.diasDoPeriodo = diasDoPeriodo;
    }

    public String getAtributosEspecificos() {
        return atributosEspecificos;
    }

    public void setAtributosEspecificos(final String atributosEspecificos) {
        this.atributosEspecificos = atributosEspecificos;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(final int largura) {
        this.largura = largura;
    }

    public int getAltura() {
        return altura;
    }

    public void setAltura(final int altura) {
        this.altura = altura;
    }

    /**
     * Each field is appended after a prefix returned by IiIIiiiiiiIiiI on an empty literal,
     * alternating between ServicesPDVREST and ObservacaoFiscoCFE, and a final call closes the
     * text. String concatenation renders unset references as null and primitives as their
     * defaults, 0 or false.
     */
    @Override
    public String toString() {
        return new StringBuilder().append(ServicesPDVREST.IiIIiiiiiiIiiI("") + id).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + titulo)
                .append(ServicesPDVREST.IiIIiiiiiiIiiI("") + tipo).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + categoria)
                .append(ServicesPDVREST.IiIIiiiiiiIiiI("") + tipoGrafico).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + tipoPeriodo)
                .append(ServicesPDVREST.IiIIiiiiiiIiiI("") + diasDoPeriodo).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + usaCache)
                .append(ServicesPDVREST.IiIIiiiiiiIiiI("") + habilitado).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + taxaAtualizacao)
                .append(ServicesPDVREST.IiIIiiiiiiIiiI("") + unidadeTaxaAtualizacao)
                .append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + atributosEspecificos).append(ServicesPDVREST.IiIIiiiiiiIiiI("") + largura)
                .append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + altura).append(ServicesPDVREST.IiIIiiiiiiIiiI("") + horaUltimaAtualizacao)
                .append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")).toString();
    }

    /**
     * Overrides the AbstractPojo accessor; codigo is independent of id and changes only through
     * setCodigo.
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }
}
