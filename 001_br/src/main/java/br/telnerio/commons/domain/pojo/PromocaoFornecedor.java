/*
 * Mutable supplier-level promotion record holding ids, a supplier code and name, percentual and
 * valor, plus a list of PromocaoFornecedorHierarquia rows. Apart from getCodigo, every member only
 * stores or returns its field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;
import java.util.List;

public class PromocaoFornecedor extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * codigoFornecedor backs both getCodigoFornecedor and getCodigo, and setCodigoFornecedor is
	 * the only writer for both.
	 */
	private String codigoFornecedor;
	private Long idFornecedor;
	private Long idPromocao;
	/**
	 * This is the only field in the class marked BDTransient; the list is held by reference and
	 * stays null until setListPromocaoFornecedorHierarquia is called.
	 */
	@BDTransient
	private List<PromocaoFornecedorHierarquia> listPromocaoFornecedorHierarquia;
	private String nomeFornecedor;
	private BigDecimal percentual;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	/** O codigo do registro e o codigo do fornecedor da promocao. */
	@Override
	public String getCodigo() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	/**
	 * Returns the held list itself, not a copy, so changes made through it show on this object
	 * too.
	 */
	public List<PromocaoFornecedorHierarquia> getListPromocaoFornecedorHierarquia() {
		return listPromocaoFornecedorHierarquia;
	}

	public void setListPromocaoFornecedorHierarquia(List<PromocaoFornecedorHierarquia> listPromocaoFornecedorHierarquia) {
		this.listPromocaoFornecedorHierarquia = listPromocaoFornecedorHierarquia;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
