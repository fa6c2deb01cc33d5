/*
 * Groups one product's fiscal data into nested XStream-mapped parts under the CategoriaProduto
 * element: product identity, detail, federal taxation, outgoing taxation and incoming taxation.
 * Four parts are created with the object, so their getters return objects without a null check
 * unless a setter replaces them with null. The incoming part starts null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Componente;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("CategoriaProduto")
public class AlertaFiscalProduto implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * The alias here is the same RevisaoFiscal name that AlertaFiscalDadosProduto declares on its
	 * class.
	 */
	@Componente
	@XStreamAlias("RevisaoFiscal")
	private AlertaFiscalDadosProduto dadosProduto = new AlertaFiscalDadosProduto();

	@Componente
	@XStreamAlias("Detalhamento")
	private AlertaFiscalDetalhamento detalhamento = new AlertaFiscalDetalhamento();

	@Componente
	@XStreamAlias("Federal")
	private AlertaFiscalTributacaoFederal federal = new AlertaFiscalTributacaoFederal();

	@Componente
	@XStreamAlias("Saida")
	private AlertaFiscalTributacaoSaida saida = new AlertaFiscalTributacaoSaida();

	/**
	 * Unlike the four fields above, this one has no initializer and is marked BDTransient rather
	 * than Componente, so callers of getEntrada must handle null.
	 */
	@BDTransient
	@XStreamAlias("Entrada")
	private AlertaFiscalTributacaoEntrada entrada;

	public AlertaFiscalDadosProduto getDadosProduto() {
		return dadosProduto;
	}

	public void setDadosProduto(AlertaFiscalDadosProduto dadosProduto) {
		this.dadosProduto = dadosProduto;
	}

	public AlertaFiscalDetalhamento getDetalhamento() {
		return detalhamento;
	}

	public void setDetalhamento(AlertaFiscalDetalhamento detalhamento) {
		this.detalhamento = detalhamento;
	}

	public AlertaFiscalTributacaoFederal getFederal() {
		return federal;
	}

	public void setFederal(AlertaFiscalTributacaoFederal federal) {
		this.federal = federal;
	}

	public AlertaFiscalTributacaoSaida getSaida() {
		return saida;
	}

	public void setSaida(AlertaFiscalTributacaoSaida saida) {
		this.saida = saida;
	}

	public AlertaFiscalTributacaoEntrada getEntrada() {
		return entrada;
	}

	public void setEntrada(AlertaFiscalTributacaoEntrada entrada) {
		this.entrada = entrada;
	}
	
}
