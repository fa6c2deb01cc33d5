/*
 * Import layout for receivables. Each record gives a sequence number, the document type and
 * number, a due date and five money amounts (valor, desconto, juros, multa and valor pago), all at
 * 2 decimals. No amount is derived from another: getters and setters only store and return values,
 * so valorPago is whatever was imported and is not computed from valor, desconto, juros and multa.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TabelaRecebimento extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * The field named contador holds the value labelled Sequência; as an Integer it stays null
	 * when not given.
	 */
	@AnotacaoImportacaoCampo(descricao = "Sequência")
	private Integer contador;

	/**
	 * The document type and number are text of 10 and 20 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo de documento", tamanho = 10)
	private String tipoDocumento;

	@AnotacaoImportacaoCampo(descricao = "Documento", tamanho = 20)
	private String documento;

	@AnotacaoImportacaoCampo(descricao = "Data de vencimento")
	private LocalDate dataVencimento;

	@AnotacaoImportacaoCampo(descricao = "Valor", tamanho = 12, decimais = 2)
	private BigDecimal valor;

	@AnotacaoImportacaoCampo(descricao = "Desconto", tamanho = 12, decimais = 2)
	private BigDecimal desconto;

	@AnotacaoImportacaoCampo(descricao = "Juros", tamanho = 12, decimais = 2)
	private BigDecimal juros;

	@AnotacaoImportacaoCampo(descricao = "Multa", tamanho = 12, decimais = 2)
	private BigDecimal multa;

	@AnotacaoImportacaoCampo(descricao = "Valor pago", tamanho = 12, decimais = 2)
	private BigDecimal valorPago;

	public TabelaRecebimento() {
		super("recebimento", "Recebimentos", "recebimento");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}

	public Integer getContador() {
		return contador;
	}

	public void setContador(Integer contador) {
		this.contador = contador;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}
}
