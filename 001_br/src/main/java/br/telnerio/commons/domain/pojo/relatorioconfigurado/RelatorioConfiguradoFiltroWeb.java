/*
 * Holds one filter entry of a configured report: the field and its description, a comparison
 * operator, a logical operator, a separator, the kind of value, two single values or an array of
 * values, the data type and a position. It holds no logic beyond getters and setters. Only the
 * value array is copied on the way in and on the way out.
 */
package br.telnerio.commons.domain.pojo.relatorioconfigurado;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.TipoValorFiltroRelatorioConfigurado;

public class RelatorioConfiguradoFiltroWeb extends AbstractPojoSimplificado {

    private String campo;
    private String descricaoCampo;
    private Operador operacao;
    private OperadorLogico operadoLogico;
    private Separador separador;
    private TipoValorFiltroRelatorioConfigurado tipoValor;
    /**
     * Typed as Object, so any value is accepted and the reader has to cast it to the type it
     * expects.
     */
    private Object valor1;
    private Object valor2;
    private Object[] multiplosValores;
    private TipoDadoBase tipoDado;
    private int posicao;

    public String getCampo() {
	return campo;
    }

    public void setCampo(String campo) {
	this.campo = campo;
    }

    public String getDescricaoCampo() {
	return descricaoCampo;
    }

    public void setDescricaoCampo(String descricaoCampo) {
	this.descricaoCampo = descricaoCampo;
    }

    public Operador getOperacao() {
	return operacao;
    }

    public void setOperacao(Operador operacao) {
	this.operacao = operacao;
    }

    public OperadorLogico getOperadoLogico() {
	return operadoLogico;
    }

    public void setOperadoLogico(OperadorLogico operadoLogico) {
	this.operadoLogico = operadoLogico;
    }

    public Separador getSeparador() {
	return separador;
    }

    public void setSeparador(Separador separador) {
	this.separador = separador;
    }

    public TipoValorFiltroRelatorioConfigurado getTipoValor() {
	return tipoValor;
    }

    public void setTipoValor(TipoValorFiltroRelatorioConfigurado tipoValor) {
	this.tipoValor = tipoValor;
    }

    public Object getValor1() {
	return valor1;
    }

    public void setValor1(Object valor1) {
	this.valor1 = valor1;
    }

    public Object getValor2() {
	return valor2;
    }

    public void setValor2(Object valor2) {
	this.valor2 = valor2;
    }

    /**
     * The copy is shallow: the array is new but its elements are the same objects, so a mutable
     * element changed through the copy also changes here.
     */
    public Object[] getMultiplosValores() {
	return multiplosValores != null ? multiplosValores.clone() : null;
    }

    public void setMultiplosValores(Object[] multiplosValores) {
	// Copies the caller's array so that later writes to it do not alter the stored values; null is
	// stored as null.
	this.multiplosValores = multiplosValores != null ? multiplosValores
		.clone() : null;
    }

    public TipoDadoBase getTipoDado() {
	return tipoDado;
    }

    public void setTipoDado(TipoDadoBase tipoDado) {
	this.tipoDado = tipoDado;
    }

    public int getPosicao() {
	return posicao;
    }

    public void setPosicao(int posicao) {
	this.posicao = posicao;
    }
}
