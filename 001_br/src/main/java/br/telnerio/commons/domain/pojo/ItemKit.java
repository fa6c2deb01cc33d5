/*
 * Contract for a node in a tree of items: getItemKitPai gives the parent and getFilhosKit gives
 * the children, both typed T, next to quantity, price, discount and total values.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;

/**
 * T has no bound, so nothing here forces the parent or the children to be ItemKit themselves.
 */
public interface ItemKit<T> {

	BigDecimal getDesconto();

	BigDecimal getDescontoPromocao();

	BigDecimal getDescontoSubTotal();

	BigDecimal getFatorConversao();

	List<T> getFilhosKit();

	Long getIdEmbalagem();

	Long getIdProduto();

	Long getIdPromocao();

	Long getIdUnidadeMedida();

	T getItemKitPai();

	BigDecimal getPrecoComAcrecimo();

	BigDecimal getPrecoUnitario();

	BigDecimal getQuantidade();

	int getTipoKit();

	BigDecimal getTotal();

	BigDecimal getTotalBruto();

	void setDesconto(BigDecimal decimal);

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	/**
	 * Parent and child links have separate setters, so tying two items both ways takes
	 * setFilhosKit on one item and setItemKitPai on the other.
	 */
	void setFilhosKit(List<T> filhosKit);

	void setIdEntidadeDesconto(Long idEntidade);

	void setIdProduto(Long idProduto);

	void setIdUsuarioDesconto(Long idUsuario);

	void setItemKitPai(T itemKitPai);

	void setNomeUsuarioDesconto(String nomeUsuario);

	void setPercentualDesconto(BigDecimal valor);

	void setPrecoComAcrecimo(BigDecimal decimal);

	void setPrecoUnitario(BigDecimal precoUnitario);

	void setQuantidade(BigDecimal quantidade);

	void setTipoKit(int tipoKit);

	void setTotal(BigDecimal total);

	void setUnidadeMedida(String unidadeMedida);
}
