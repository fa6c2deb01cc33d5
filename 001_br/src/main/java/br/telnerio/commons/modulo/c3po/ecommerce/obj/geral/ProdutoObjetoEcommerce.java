package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Product as one e-commerce platform sends and takes it. A platform whose body has no such field
 * keeps the defaults: the getter gives null and the setter refuses the value. The name and the
 * description are Object because some platforms send them as nested values.
 */
public interface ProdutoObjetoEcommerce {

	@JsonIgnore
	default String getIdProdutoMM() {
		return null;
	}

	@JsonIgnore
	default void setIdProdutoMM(String idProdutoMM) {
		throw new UnsupportedOperationException();
	}

	@JsonIgnore
	default Object getNome() {
		return null;
	}

	@JsonIgnore
	default void setNome(String nome) {
		throw new UnsupportedOperationException();
	}

	@JsonIgnore
	default Object getDescricao() {
		return null;
	}

	@JsonIgnore
	default void setDescricao(String descricao) {
		throw new UnsupportedOperationException();
	}

	@JsonIgnore
	default String getIdProduto() {
		return null;
	}

	@JsonIgnore
	default void setIdProduto(String idProduto) {
		throw new UnsupportedOperationException();
	}

	@JsonIgnore
	default StatusProdutoEcommerce getStatus() {
		return null;
	}

	@JsonIgnore
	default void setStatus(StatusProdutoEcommerce status) {
		throw new UnsupportedOperationException();
	}
}
