/*
 * Holds the settings of one column of a configured report: its code, alias, description, source
 * table, data type, size, decimals, foreign keys, position and several display and filter flags.
 * It can be filled in one of three ways: from a ColunaSQL in one step, from four basic values, or
 * field by field through the setters. getAlias falls back to codigo when no alias is set. The
 * foreign-key array is copied by its setter and getter, so callers holding those arrays do not
 * share the stored one.
 */
package br.telnerio.commons.domain.pojo.relatorioconfigurado;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

public class RelatorioConfiguradoColunaWeb extends AbstractPojoSimplificado {

    private String codigo;
    private String alias;
    private String descricao;
    private int tamanho;
    private boolean visivel;
    private boolean virtual;
    private boolean totalizar;
    private String[] chavesEstrangeiras;
    private int posicao;
    private TipoDadoBase tipoDado;
    private String listaValores;
    private int decimal;
    private String descricaoTipoDado;
    private String tabelaOriginal;
    private boolean naoUtilizarPesquisaRapida;
    private boolean permitiFiltrarColunaCustomizavel;
    private String nomeCabecalho;

    public RelatorioConfiguradoColunaWeb() {
    }

    /**
     * Leaves alias null, so getAlias will later supply codigo. Size, flags, position and foreign
     * keys keep their 0, false or null defaults.
     */
    public RelatorioConfiguradoColunaWeb(String codigo, String descricao, String tabelaOriginal, TipoDadoBase tipoDado) {
        super();
        this.codigo = codigo;
        this.descricao = descricao;
        this.tabelaOriginal = tabelaOriginal;
        this.tipoDado = tipoDado;
    }

    /**
     * Copies the column's metadata from colunaSql, which must not be null because its getters are
     * called directly. visivel, totalizar, posicao, decimal, listaValores and descricaoTipoDado
     * are not read from it and keep their defaults (false, 0 or null).
     */
    public RelatorioConfiguradoColunaWeb(ColunaSQL colunaSql, TipoDadoBase tipoDado) {
        super();
        this.codigo = colunaSql.getNome();
        // An alias that Util.stringNullOrEmpty flags is replaced by the column name. For example,
        // name "VALOR" with alias "" gives alias "VALOR".
        this.alias = Util.stringNullOrEmpty(colunaSql.getAlias()) ? codigo : colunaSql.getAlias();
        this.descricao = colunaSql.getDescricao();
        this.tabelaOriginal = colunaSql.getTabela();
        this.tipoDado = tipoDado;
        this.tamanho = colunaSql.getTamanho();
        // Stored exactly as colunaSql returns it, without the copy that setChavesEstrangeiras
        // makes.
        this.chavesEstrangeiras = colunaSql.getChavesEstrangeiras();
        this.virtual = colunaSql.isVirtual();
        this.nomeCabecalho = colunaSql.getNomeCabecalho();
        this.naoUtilizarPesquisaRapida = colunaSql.isNaoUtilizarPesquisaRapida();
        this.permitiFiltrarColunaCustomizavel = colunaSql.isPermitiFiltrarColunaCustomizavel();
    }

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

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }

    public boolean isTotalizar() {
        return totalizar;
    }

    public void setTotalizar(boolean totalizar) {
        this.totalizar = totalizar;
    }

    /**
     * Returns a shallow copy, so writing into the returned array does not change this column; null
     * is returned as null.
     */
    public String[] getChavesEstrangeiras() {
        return chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null;
    }

    public void setChavesEstrangeiras(String[] chavesEstrangeiras) {
        // Copies the caller's array so that later writes to it do not reach this object.
        this.chavesEstrangeiras = chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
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

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public String getDescricaoTipoDado() {
        return descricaoTipoDado;
    }

    public void setDescricaoTipoDado(String descricaoTipoDado) {
        this.descricaoTipoDado = descricaoTipoDado;
    }

    public String getTabelaOriginal() {
        return tabelaOriginal;
    }

    public void setTabelaOriginal(String tabelaOriginal) {
        this.tabelaOriginal = tabelaOriginal;
    }

    /**
     * Reading can write: a missing alias is replaced by the current codigo and kept. With codigo
     * "A" and no alias, this returns "A", and after a later setCodigo("B") it still returns "A"
     * until setAlias is called.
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

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isNaoUtilizarPesquisaRapida() {
        return naoUtilizarPesquisaRapida;
    }

    public void setNaoUtilizarPesquisaRapida(boolean naoUtilizarPesquisaRapida) {
        this.naoUtilizarPesquisaRapida = naoUtilizarPesquisaRapida;
    }

    public String getNomeCabecalho() {
        return nomeCabecalho;
    }

    public void setNomeCabecalho(String nomeCabecalho) {
        this.nomeCabecalho = nomeCabecalho;
    }

    public boolean isPermitiFiltrarColunaCustomizavel() {
        return permitiFiltrarColunaCustomizavel;
    }

    public void setPermitiFiltrarColunaCustomizavel(boolean permitiFiltrarColunaCustomizavel) {
        this.permitiFiltrarColunaCustomizavel = permitiFiltrarColunaCustomizavel;
    }
}
