/*
 * Holds one column reference of a configured report: code, alias, description, foreign keys, data
 * type, value list and source table. Unlike the column and ordering classes above, it has no
 * position. Apart from plain accessors, getAlias falls back to codigo, and the foreign-key array
 * is copied when set and when read.
 */
package br.telnerio.commons.domain.pojo.relatorioconfigurado;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

public class RelatorioConfiguradoReferenciaWeb extends AbstractPojoSimplificado {

    private String codigo;
    private String alias;
    private String descricao;
    private String[] chavesEstrangeiras;
    private TipoDadoBase tipoDado;
    private String listaValores;
    private String tabelaOriginal;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String[] getChavesEstrangeiras() {
        return chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null;
    }

    public void setChavesEstrangeiras(String[] chavesEstrangeiras) {
        // Copies the caller's array so later writes to it do not reach this object; null stays
        // null.
        this.chavesEstrangeiras = chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null;
    }

    public TipoDadoBase getTipoDado() {
        return tipoDado;
    }

    public void setTipoDado(TipoDadoBase tipoDado) {
        this.tipoDado = tipoDado;
    }

    public String getListaValores() {
        return listaValores;
    }

    public void setListaValores(String listaValores) {
        this.listaValores = listaValores;
    }

    public String getTabelaOriginal() {
        return tabelaOriginal;
    }

    public void setTabelaOriginal(String tabelaOriginal) {
        this.tabelaOriginal = tabelaOriginal;
    }

    /**
     * Reading fixes the fallback: with no alias and codigo "X", this stores and returns "X". A
     * later setCodigo does not change the alias until setAlias is called.
     */
    public String getAlias() {
        if (Util.stringNullOrEmpty(alias)) {
            this.alias = this.getCodigo();
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
