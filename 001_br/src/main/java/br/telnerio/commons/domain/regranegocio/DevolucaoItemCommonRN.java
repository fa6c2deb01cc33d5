package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DevolucaoItemCommonDAO;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.devolucao.regranegocio.SaldoItensDevolvidos;

import java.util.ArrayList;

import java.util.List;

public class DevolucaoItemCommonRN extends AbstractRegraNegocio<DevolucaoItem, DevolucaoItemCommonDAO> {

	public DevolucaoItemCommonRN() {
		super(new DevolucaoItemCommonDAO());
	}

	public DevolucaoItemCommonRN(DevolucaoItemCommonDAO dao) {
		super(dao);
	}

	public static DevolucaoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoItemCommonRN.class);
	}

	/**
	 * What was already returned of the sale/invoice items the given return items come from (other returns not
	 * cancelled, whatever branch made them: the origin item identifies the sale), with the lots of those returns when
	 * carregarLotes.
	 */
	public SaldoItensDevolvidos buscarSaldoItensDevolvidos(List<DevolucaoItem> itens, Long idFilial, boolean carregarLotes) {
		Long idDevolucao = itens.stream().map(DevolucaoItem::getIdDevolucao).filter(id -> !Util.longNullOuZero(id)).findFirst().orElse(null);
		Long[] idsOperacaoItem = itens.stream().map(DevolucaoItem::getIdOperacaoItem).filter(id -> !Util.longNullOuZero(id)).distinct().toArray(Long[]::new);
		Long[] idsNotaFiscalItem = itens.stream().filter(item -> Util.longNullOuZero(item.getIdOperacaoItem()))
				.map(DevolucaoItem::getIdNotaFiscalItem).filter(id -> !Util.longNullOuZero(id)).distinct().toArray(Long[]::new);
		List<DevolucaoItem> devolvidos = new ArrayList<>(getDao().buscarItensDevolvidosPorItemOrigem("idoperacaoitem", idsOperacaoItem, idDevolucao));
		devolvidos.addAll(getDao().buscarItensDevolvidosPorItemOrigem("idnotafiscalitem", idsNotaFiscalItem, idDevolucao));
		List<DevolucaoItemLote> lotes = new ArrayList<>();
		if (carregarLotes && !devolvidos.isEmpty()) {
			List<DevolucaoItemLote> lotesDevolvidos = DevolucaoItemLoteCommonRN.getInstance()
					.buscarPorIdsDevolucaoItem(devolvidos.stream().map(DevolucaoItem::getId).toArray(Long[]::new));
			if (lotesDevolvidos != null) {
				lotes.addAll(lotesDevolvidos);
			}
		}
		return new SaldoItensDevolvidos(devolvidos, lotes);
	}

	/**
	 * Lotes devolvidos do item: os ja carregados no item ou os gravados para ele. Sem lotes quando
	 * o produto nao controla lote.
	 */
	public List<DevolucaoItemLote> buscaLotesItemDevolucao(Produto produto, Devolucao devolucao, DevolucaoItem item) {
		if (produto == null || !produto.isPossuiLote() || devolucao == null || item == null) {
			return null;
		}
		if (!Util.listNullOrEmpty(item.getLotes())) {
			return item.getLotes();
		}
		return Util.longNullOuZero(item.getId()) ? null : DevolucaoItemLoteCommonRN.getInstance().buscarPorIdDevolucaoItem(item.getId());
	}
}
