package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.RegistroProducaoDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import java.math.BigDecimal;
import java.util.List;

public class RegistroProducaoRN extends AbstractRegraNegocio<RegistroProducao, RegistroProducaoDAO> {

	public RegistroProducaoRN() {
		super(new RegistroProducaoDAO());
	}

	public RegistroProducaoRN(RegistroProducaoDAO dao) {
		super(dao);
	}

	public static RegistroProducaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoRN.class);
	}

	public String buscaCodigoRegistroProducaoAbertoNotaFiscal(Long idNotaFiscal) {
		return getDao().buscaCodigoRegistroProducaoAbertoNotaFiscal(idNotaFiscal);
	}

	public RegistroProducao buscarPorCodigoIdFilial(String codigo, Long idFilial) {
		return getDao().buscarPorCodigoIdFilial(codigo, idFilial);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarRegistroProducaoOriginadoNotaFiscal(idNotaFiscal);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoOperacao(Long idOperacao) {
		return getDao().buscarRegistroProducaoOriginadoOperacao(idOperacao);
	}

	public RegistroProducao buscarRegistroProducaoOriginadoPedidoDav(Long idPedidoDav) {
		return getDao().buscarRegistroProducaoOriginadoPedidoDav(idPedidoDav);
	}

	/**
	 * True when the finished product controls lots but the item was given none.
	 */
	public boolean isAcabadoSemLote(Long idProduto, List<RegistroProducaoItemLote> lotes) {
		Produto produto = idProduto == null ? null : ProdutoCommonRN.getInstance().buscarPorId(idProduto);
		return produto != null && produto.isPossuiLote() && (lotes == null || lotes.isEmpty());
	}

	/**
	 * True when every item of the production names a product and a positive quantity (a production without items is not valid).
	 */
	public boolean isItensValidos(RegistroProducao registroProducao) {
		if (registroProducao == null || registroProducao.getItens() == null || registroProducao.getItens().isEmpty()) {
			return false;
		}
		for (RegistroProducaoItem item : registroProducao.getItens()) {
			if (item.getIdProduto() == null || item.getQuantidade() == null || item.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every input of the production names a product, needs no negative quantity and, when the input controls lots, has lots.
	 */
	public boolean isInsumosValidos(Sessao sessao, RegistroProducao registroProducao) {
		if (registroProducao == null) {
			return false;
		}
		List<RegistroProducaoInsumo> insumos = registroProducao.getListaInsumos();
		if (insumos == null) {
			return true;
		}
		for (RegistroProducaoInsumo insumo : insumos) {
			if (insumo.getIdProduto() == null) {
				return false;
			}
			if (insumo.getQuantidadeNecessaria() != null && insumo.getQuantidadeNecessaria().compareTo(BigDecimal.ZERO) < 0) {
				return false;
			}
			if (insumo.isPossuiLote() && (insumo.getLotes() == null || insumo.getLotes().isEmpty())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A production record needs at least one item produced and one input consumed.
	 */
	public void verificaExisteItensInsumos(List<RegistroProducaoItem> itens, List<RegistroProducaoInsumo> insumos) throws UnicoMensagemUsuarioException {
		if (itens == null || itens.isEmpty()) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
		if (insumos == null || insumos.isEmpty()) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
	}

	public void estornaRegistroProducaoOriginadoNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		estornaRegistroProducao(sessao, idNotaFiscal != null ? buscarRegistroProducaoOriginadoNotaFiscal(idNotaFiscal) : null);
	}

	public void estornaRegistroProducaoOriginadoOperacao(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
		estornaRegistroProducao(sessao, idOperacao != null ? buscarRegistroProducaoOriginadoOperacao(idOperacao) : null);
	}

	/**
	 * A production record still open is dropped with its origin document; one already produced has moved
	 * stock and must be reversed in production first, so the origin cannot be reversed.
	 */
	private void estornaRegistroProducao(Sessao sessao, RegistroProducao registroProducao) throws UnicoMensagemUsuarioException {
		if (registroProducao == null) {
			return;
		}
		if (StatusRegistroProducao.PRODUZIDO.equals(registroProducao.getStatus())) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + registroProducao.getCodigo());
		}
		excluir(registroProducao, sessao);
	}

	public boolean isProdutoControlaLote(Produto produto) {
		return produto != null && produto.isPossuiLote();
	}

	/**
	 * Lot suggested for a production: the given code, made on the given date (today when null) and due after
	 * the product's lot expiry term.
	 */
	public RegistroProducaoItemLote sugerirLoteProducao(Sessao sessao, String codigoLote, Produto produto, BigDecimal quantidade, java.time.LocalDate fabricacao) {
		RegistroProducaoItemLote lote = new RegistroProducaoItemLote();
		java.time.LocalDate emissao = fabricacao != null ? fabricacao : br.telnerio.commons.core.util.DataHoraFactory.getData();
		lote.setCodigoLote(codigoLote);
		lote.setEmissao(emissao);
		Integer prazo = produto != null ? produto.getPrazoVencimentoLote() : null;
		lote.setVencimento(prazo != null && prazo > 0 ? emissao.plusDays(prazo) : null);
		lote.setQuantidade(quantidade);
		return lote;
	}

	/**
	 * Lots of the produced item: a single lot takes the whole quantity produced (recipes times the standard
	 * quantity when the production is counted in recipes); several lots keep their own quantities.
	 */
	public List<RegistroProducaoItemLote> prepararLotesItemProducao(Sessao sessao, Produto produto, List<RegistroProducaoItemLote> lotes, BigDecimal quantidadeProduzir,
			br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao tipoQuantidade, BigDecimal quantidadePadrao) {
		List<RegistroProducaoItemLote> lista = new java.util.ArrayList<>();
		if (lotes == null) {
			return lista;
		}
		for (RegistroProducaoItemLote lote : lotes) {
			if (lote != null) {
				lista.add(lote);
			}
		}
		if (lista.size() == 1 && quantidadeProduzir != null) {
			BigDecimal quantidade = quantidadeProduzir;
			if (br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao.NUMERO_RECEITAS.equals(tipoQuantidade) && quantidadePadrao != null
					&& quantidadePadrao.signum() > 0) {
				quantidade = quantidadeProduzir.multiply(quantidadePadrao);
			}
			lista.get(0).setQuantidade(quantidade);
		}
		return lista;
	}

	/**
	 * Quantidade produzida do item: por numero de receitas, as receitas vezes o rendimento de cada uma (quantidade
	 * padrao do item); senao a propria quantidade. Fica nas casas decimais do produto.
	 */
	public BigDecimal getQuantidadeProduzida(RegistroProducaoItem item, Produto produto, BigDecimal quantidade,
			br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao tipoQuantidade) {
		if (quantidade == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal produzida = quantidade;
		if (br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao.NUMERO_RECEITAS.equals(tipoQuantidade) && item != null
				&& item.getQuantidadePadrao() != null && item.getQuantidadePadrao().signum() > 0) {
			produzida = quantidade.multiply(item.getQuantidadePadrao());
		}
		if (produto != null && produto.getCasasDecimais() != null) {
			produzida = produzida.setScale(produto.getCasasDecimais(), java.math.RoundingMode.HALF_EVEN);
		}
		return produzida;
	}

	/**
	 * Produces the records not yet produced: each item enters the stock and its inputs leave it (item rules), then
	 * the record and its items are marked as produced, at the production date of the record or now.
	 */
	public void registraProducao(Sessao sessao, List<RegistroProducao> registros) throws UnicoMensagemUsuarioException {
		if (registros == null) {
			return;
		}
		for (RegistroProducao registro : registros) {
			if (registro == null || StatusRegistroProducao.PRODUZIDO.equals(registro.getStatus())) {
				continue;
			}
			java.time.LocalDateTime dataProducao = registro.getDataHoraProducao() != null ? registro.getDataHoraProducao()
					: br.telnerio.commons.core.util.DataHoraFactory.getDataHora();
			List<RegistroProducaoItem> itens = RegistroProducaoItemRN.getInstance().buscaListaItensPorRegistroProducao(sessao, registro.getId(), true,
					registro.getIdLocalEstoque(), true);
			for (RegistroProducaoItem item : itens) {
				RegistroProducaoItemRN.getInstance().produzirItem(sessao, registro, item, dataProducao, true);
			}
			registro.setDataHoraProducao(dataProducao);
			registro.setStatus(StatusRegistroProducao.PRODUZIDO);
			alterar(registro, sessao);
			for (RegistroProducaoItem item : itens) {
				item.setDataProducao(dataProducao);
				item.setStatusProducao(StatusRegistroProducao.PRODUZIDO);
				RegistroProducaoItemRN.getInstance().alterar(item, sessao);
			}
		}
	}
}
