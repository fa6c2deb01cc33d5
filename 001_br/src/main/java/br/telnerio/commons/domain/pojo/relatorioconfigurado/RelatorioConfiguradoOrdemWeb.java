/*
 * Holds one positioned column entry of a configured report: code, alias, description, foreign
 * keys, data type, value list, source table and position. It has only getters and setters. There
 * are two exceptions: getAlias supplies codigo when no alias is set, and the foreign-key array is
 * copied in both directions.
 */
package br.telnerio.commons.domain.pojo.relatorioconfigurado;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

public class RelatorioConfiguradoOrdemWeb extends AbstractPojoSimplificado {

    private String codigo;
    private String alias;
    private String descricao;
    private String[] chavesEstrangeiras;
    private TipoDadoBase tipoDado;
    private String listaValores;
    private String tabelaOriginal;
    private int posicao;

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
        // Returns a copy, so callers cannot replace entries in the stored array; null is returned
        // as null.
        return chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null;
    }

    public void setChavesEstrangeiras(String[] chavesEstrangeiras) {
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

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    /**
     * A missing alias is filled from codigo and stored, so after the first read it no longer
     * follows setCodigo. For example, codigo "DT" gives alias "DT", and a later setCodigo("NR")
     * still returns "DT".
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
