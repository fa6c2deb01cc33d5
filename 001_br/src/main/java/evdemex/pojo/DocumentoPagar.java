/*
 * Mutable bean for a document to be paid, holding branch code, document type and number, issue
 * date, amount, customer and operation, plus a critique message and flag. Every field except
 * criticado starts null.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.Operacao;
import java.math.BigDecimal;
import java.time.LocalDate;

public class DocumentoPagar {

	private String codigoFilial;
	private String tipoDocumento;
	private String documento;
	private LocalDate dataEmissao;
	/**
	 * BigDecimal amount. Compare it with compareTo, since equals treats 10.0 and 10.00 as
	 * different.
	 */
	private BigDecimal valor;
	private Cliente cliente;
	private Operacao operacao;
	/**
	 * The message and the flag are independent fields, so criticado may be true while critica is
	 * null, or the reverse. Do not infer one from the other.
	 */
	private String critica;
	private boolean criticado;

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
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

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		this.operacao = operacao;
	}

	public String getCritica() {
		return critica;
	}

	public void setCritica(String critica) {
		this.critica = critica;
	}

	public boolean isCriticado() {
		return criticado;
	}

	public void setCriticado(boolean criticado) {
		this.criticado = criticado;
	}
}
