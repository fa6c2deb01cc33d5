/*
 * Extra cost entry with a date, a document, a history text and a value. It links by id to a
 * service order and a product. Its document type is one of the TipoDocumentoAdicional constants.
 * Every accessor reads or writes its field with no checks.
 */
package br.telnerio.commons.domain.pojo.adicional;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class CustoAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate data;
	private String documento;
	private String historico;
	/**
	 * Both links are nullable Long ids, not loaded objects.
	 */
	private Long idOrdemServico;
	private Long idProduto;
	/**
	 * The enum field can only hold OS, LA or null.
	 */
	private TipoDocumentoAdicional tipoDocumento;
	/**
	 * The amount is a BigDecimal that is null when unset, so code summing these values has to
	 * handle null.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public TipoDocumentoAdicional getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoAdicional tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
