/*
 * Collects, for one document identified by an origin and an id, its institution and intermediary
 * codes, its total and service total, and two payment sums. Both sums start at zero and grow
 * through chained add calls, and getChave combines origin and id into a single text key.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class Rateio1601 extends AbstractPojoSimplificado {

	private int origem;
	private Long id;
	private String codigoInstituicao;
	private String codigoIntermediador; 
	
	private BigDecimal valorTotalDocumento;
	private BigDecimal valorServicoTotalDocumento;

	private BigDecimal valorPagamentoProdutoServico = BigDecimal.ZERO;
	private BigDecimal valorPagamentoOutros = BigDecimal.ZERO;

	public Rateio1601(int origem, Long id, String codigoInstituicao, String codigoIntermediador, BigDecimal valorTotalDocumento, BigDecimal valorServicoTotalDocumento) {
		super();

		this.origem = origem;
		this.id = id;
		this.codigoInstituicao = codigoInstituicao;
		this.codigoIntermediador = codigoIntermediador;
		this.valorTotalDocumento = valorTotalDocumento;
		this.valorServicoTotalDocumento = valorServicoTotalDocumento;
	}

	public int getOrigem() {
		return origem;
	}
	
	public Long getId() {
		return id;
	}

	/**
	 * Example: origem 2 and id 15 give "2-15"; a null id is appended as the text null.
	 */
	public String getChave() {
		StringBuilder chave= new StringBuilder()
			.append(origem)
			.append("-")
			.append(id);
		
		return chave.toString();
	}
	
	public String getCodigoInstituicao() {
		return codigoInstituicao;
	}
	
	public String getCodigoIntermediador() {
		return codigoIntermediador;
	}
	
	public BigDecimal getValorTotalDocumento() {
		return valorTotalDocumento;
	}
	/**
	 * The only constructor value that can be replaced afterwards; the service total keeps the
	 * value it was built with.
	 */
	public void setValorTotalDocumento(BigDecimal valor) {
		this.valorTotalDocumento= valor;
	}

	public BigDecimal getValorServicoTotalDocumento() {
		return valorServicoTotalDocumento;
	}

	public BigDecimal getValorPagamentoProdutoServico() {
		return valorPagamentoProdutoServico;
	}
	
	/**
	 * Returns this so several amounts can be added in one chain; BigDecimal.add throws
	 * NullPointerException on a null argument.
	 */
	public Rateio1601 somaValorPagamentoProdutoServico(BigDecimal valor) {
		this.valorPagamentoProdutoServico= this.valorPagamentoProdutoServico.add(valor);
		return this;
	}

	public BigDecimal getValorPagamentoOutros() {
		if (valorPagamentoOutros == null) {
			valorPagamentoOutros = BigDecimal.ZERO;
		}
		return valorPagamentoOutros;
	}
	
	/**
	 * Adds to the same field that getValorPagamentoOutros reads, and is chained like
	 * somaValorPagamentoProdutoServico.
	 */
	public Rateio1601 somaValorCartaoOutros(BigDecimal valor) {
		this.valorPagamentoOutros= this.valorPagamentoOutros.add(valor);
		return this;
	}
	
}
