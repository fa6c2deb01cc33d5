package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public interface ItemKit<T> {

	BigDecimal getDesconto();

	BigDecimal getDescontoPromocao();

	BigDecimal getDescontoSubTotal();

	BigDecimal getFatorConversao();

	Long getIdEmbalagem();

	Long getIdProduto();

	Long getIdPromocao();

	Long getIdUnidadeMedida();

	BigDecimal getPrecoComAcrecimo();

	BigDecimal getPrecoUnitario();

	BigDecimal getQuantidade();

	BigDecimal getTotal();

	BigDecimal getTotalBruto();

	void setDesconto(BigDecimal decimal);

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	void setIdEntidadeDesconto(Long idEntidade);

	void setIdProduto(Long idProduto);

	void setIdUsuarioDesconto(Long idUsuario);

	void setNomeUsuarioDesconto(String nomeUsuario);

	void setPercentualDesconto(BigDecimal valor);

	void setPrecoComAcrecimo(BigDecimal decimal);

	void setPrecoUnitario(BigDecimal precoUnitario);

	void setQuantidade(BigDecimal quantidade);

	void setTotal(BigDecimal total);

	void setUnidadeMedida(String unidadeMedida);
}
