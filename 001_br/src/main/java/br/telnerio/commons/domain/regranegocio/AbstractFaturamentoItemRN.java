package br.telnerio.commons.domain.regranegocio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.AbstractFaturamentoItemDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

public abstract class AbstractFaturamentoItemRN<E extends AbstractFaturamentoItem, DAO extends AbstractFaturamentoItemDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFaturamentoItemRN(DAO dao) {
		super(dao);
	}

	/**
	 * Items of the billing document.
	 */
	public List<E> buscarListaPorIdFaturamento(Long idFaturamento) {
		return getDao().buscarListaPorIdDav(idFaturamento);
	}

	/**
	 * Lines of the items of the document for its print. The items are kept in the DAV item table, so the lines
	 * are those of the DAV print of the same document (kit parents, serials, lots and variations as there).
	 */
	public List<Map<String, ?>> getItensFaturamentoParaImpressao(Sessao sessao, AbstractFaturamento<?> documento, List<E> itens) {
		return DavRN.getInstance().getItensDavParaImpressao(sessao, DavRN.getInstance().buscarPorId(documento.getId()));
	}

	/**
	 * Spreads the value over the items in proportion to their gross total, into the property named campo.
	 */
	public void calculaRateioValor(List<? extends AbstractDavItem<?>> itens, String campo, BigDecimal valor) {
		DavItemCommonRN.getInstance().calculaRateioValor(itens, campo, valor);
	}

	/**
	 * Total of the item: gross total less the share of the subtotal discount, in two decimals.
	 */
	public void calculaTotalItem(E item) {
		BigDecimal descontoSubTotal = item.getDescontoSubTotal() != null ? item.getDescontoSubTotal() : BigDecimal.ZERO;
		item.setTotal(item.getTotalBruto().subtract(descontoSubTotal).setScale(2, RoundingMode.HALF_EVEN));
	}

	/**
	 * Base of the subtotal discount: gross total of the items, without kit components and gifts.
	 */
	public BigDecimal buscarBaseDescontoDosItens(List<? extends AbstractDavItem<?>> itens, br.telnerio.commons.domain.pojo.Filial filial) {
		BigDecimal baseDesconto = BigDecimal.ZERO;
		if (itens == null) {
			return baseDesconto;
		}
		for (AbstractDavItem<?> item : itens) {
			if (br.telnerio.commons.domain.pojo.enuns.TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit()) || item.getBrinde() != 0 || item.getTotalBruto() == null) {
				continue;
			}
			baseDesconto = baseDesconto.add(item.getTotalBruto());
		}
		return baseDesconto;
	}
}
