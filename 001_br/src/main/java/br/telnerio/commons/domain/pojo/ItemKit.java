package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public interface ItemKit<T> {

	BigDecimal getDesconto();

	BigDecimal getDescontoSubTotal();

	BigDecimal getFatorConversao();

	Long getIdEmbalagem();

	Long getIdUnidadeMedida();

	BigDecimal getPrecoComAcrecimo();

	BigDecimal getQuantidade();

	int getTipoKit();

	BigDecimal getTotal();

	void setDesconto(BigDecimal decimal);

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	void setIdEntidadeDesconto(Long idEntidade);

	void setPrecoComAcrecimo(BigDecimal decimal);

	void setQuantidade(BigDecimal quantidade);

	void setTipoKit(int i);

	void setTotal(BigDecimal total);

	void setUnidadeMedida(String unidadeMedida);
}
