/*
 * Business rules for stock adjustments: finding and discarding the user's pending adjustment or
 * count, building the listing grids, and moving stock when an adjustment is processed.
 * processarAjusteEstoque sends each item to MovimentoEstoqueRN, either as an inventory or as an
 * entry or exit, then marks the adjustment finalized; estornar cancels those movements and turns
 * it back to pending. Counts go through iniciaFinalizacaoContagem, which splits items into counted
 * and not counted with current balances, and finalizarContagem, which stores the prior balance on
 * each item before processing. Item rows are handled through AjusteEstoqueItemRN.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.FinalizacaoAjusteEstoque;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueDAO;

public class AjusteEstoqueRN extends AbstractRegraNegocio<AjusteEstoque, AjusteEstoqueDAO> {

	public AjusteEstoqueRN() {
		super(new AjusteEstoqueDAO());
	}

	@Override
	protected AjusteEstoqueDAO getDao() {
		return (AjusteEstoqueDAO) super.getDao();
	}

	public String buscarCodigoAjusteEstoque(Long idAjuste) {
		// Returns the adjustment code that processarAjusteEstoque records as the document of every
		// movement.
		return getDao().buscarCodigoAjusteEstoque(idAjuste);
	}

	public static AjusteEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueRN.class);
	}

	/** Unties the stock adjustments whose loss-control invoice is the given one. */
	public void excluirReferenciaNotaFiscalControlePerda(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		// Each linked adjustment is saved on its own with the invoice reference cleared; the
		// adjustments themselves stay.
		for (AjusteEstoque ajuste : getDao().buscarLista(new Condicao("idnotafiscalcontroleperda", Operador.IGUAL, idNotaFiscal))) {
			ajuste.setIdNotaFiscalControlePerda(null);
			alterar(ajuste, sessao);
		}
	}

	/** Pending adjustment (or count, when contagem) the user left open at the filial of the session. */
	public AjusteEstoque buscarAjustePendente(Sessao sessao, Long idUsuario, boolean contagem) {
		// Four conditions combine: the user, the session's filial, pending status, and the type
		// compared with the count type, equal when contagem and different otherwise.
		return getDao().buscarPor(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario),
				new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()),
				new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAjusteEstoque.PENDENTE.getId().intValue()),
				new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), contagem ? Operador.IGUAL : Operador.DIFERENTE, TipoAjusteEstoque.CONTAGEM.getId().intValue()));
	}

	public boolean isPossuiAjusteNaoFinalizado(Sessao sessao, boolean contagem) {
		return buscarAjustePendente(sessao, sessao.getIdUsuario(), contagem) != null;
	}

	/** Discards the pending adjustment of the user with its items and count records. */
	public void excluirListaPendente(Sessao sessao, boolean contagem) throws UnicoMensagemUsuarioException {
		AjusteEstoque ajuste = buscarAjustePendente(sessao, sessao.getIdUsuario(), contagem);
		if (ajuste != null) {
			// Deletion runs from the leaves up: count records, then each item's lots, then the
			// items, and the adjustment last, so no row is left pointing at a deleted parent.
			AjusteEstoqueContagemRealizadaRN.getInstance().excluirListaPorAjusteEstoque(sessao, ajuste.getId());
			for (AjusteEstoqueItem item : AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(ajuste.getId())) {
				AjusteEstoqueItemLoteRN.getInstance().exluirPorIdAjusteEstoqueItem(sessao, item.getId());
			}
			AjusteEstoqueItemRN.getInstance().getDao().excluirPorIdInventarioEstoque(sessao, ajuste.getId());
			excluir(ajuste, sessao);
		}
	}

	/** Only pending adjustments may be changed. */
	public boolean permiteAlterar(Long idAjuste) {
		AjusteEstoque ajuste = buscarPorId(idAjuste);
		// A missing adjustment counts as not changeable instead of raising an error.
		return ajuste != null && StatusAjusteEstoque.PENDENTE.equals(ajuste.getStatus());
	}

	public GridControler<AjusteEstoqueRN> getGridContagem(Sessao sessao) {
		// The two grids share getGrid and differ only in whether they show counts or every other
		// type.
		return getGrid(sessao, true);
	}

	public GridControler<AjusteEstoqueRN> getGridAjuste(Sessao sessao) {
		return getGrid(sessao, false);
	}

	private GridControler<AjusteEstoqueRN> getGrid(Sessao sessao, boolean contagem) {
		List<Coluna> colunas = new ArrayList<>();
		// Column definitions are the same for both grids; only the default conditions below
		// differ.
		colunas.add(new ColunaSQL("", LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), 80, true));
		GridControler<AjusteEstoqueRN> gridControler = new GridControler<AjusteEstoqueRN>(sessao, this, colunas);
		// Default conditions keep the grid to the session's filial and to count or non-count
		// adjustments, the same split used in buscarAjustePendente.
		gridControler.addCodicaoDefault(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		gridControler.addCodicaoDefault(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), contagem ? Operador.IGUAL : Operador.DIFERENTE, TipoAjusteEstoque.CONTAGEM.getId().intValue()));
		return gridControler;
	}

	/** Stock document type of the adjustment movements: the reason code, or -4 for surveys and counts. */
	private int getTipoDocumento(AjusteEstoque ajuste) {
		// Surveys, counts and adjustments without a reason all use -4; otherwise the reason's code
		// is the document type, with -4 again when the reason id finds no row.
		if (ajuste.getTipoMovimento() == TipoAjusteEstoque.LEVANTAMENTO || ajuste.getTipoMovimento() == TipoAjusteEstoque.CONTAGEM
				|| ajuste.getIdMotivo() == null) {
			return -4;
		}
		MotivoAjusteEstoque motivo = MotivoAjusteEstoqueRN.getInstance().buscarPorId(ajuste.getIdMotivo());
		return motivo != null ? motivo.getCodigo() : -4;
	}

	/**
	 * Moves the stock of the adjustment: a survey or count sets the balance of each product to the quantity
	 * informed, an entry or exit moves the quantity of each item; then the adjustment is finalized.
	 * Kit parents are not moved (their children are).
	 */
	public void processarAjusteEstoque(Sessao sessao, AjusteEstoque ajuste, List<AjusteEstoqueItem> itens) throws UnicoMensagemUsuarioException {
		// The movement time is the adjustment's date combined with the current clock time, or the
		// current date and time when the adjustment has no date.
		LocalDateTime dataHora = ajuste.getData() != null ? ajuste.getData().atTime(DataHoraFactory.getDataHora().toLocalTime()) : DataHoraFactory.getDataHora();
		Long idFilial = ajuste.getIdFilial() != null ? ajuste.getIdFilial() : sessao.getIdFilial();
		int tipoDocumento = getTipoDocumento(ajuste);
		String documento = buscarCodigoAjusteEstoque(ajuste.getId());
		for (AjusteEstoqueItem item : itens) {
			// Kit parents and items without quantity are skipped; a kit's stock moves only through
			// its child items, when they are in the list.
			if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() || item.getQuantidade() == null) {
				continue;
			}
			BigDecimal fator = item.getFatorConversao() != null ? item.getFatorConversao() : BigDecimal.ONE;
			// Quantity is converted by the item's factor, one when absent: 4 units with factor 12
			// move 48.
			BigDecimal quantidade = item.getQuantidade().multiply(fator);
			BigDecimal total = item.getTotal() != null ? item.getTotal() : BigDecimal.ZERO;
			long idItem = item.getId() != null ? item.getId() : 0L;
			// Any movement type other than survey, count, entry or exit moves nothing, yet the
			// adjustment is still finalized below.
			if (ajuste.getTipoMovimento() == TipoAjusteEstoque.LEVANTAMENTO || ajuste.getTipoMovimento() == TipoAjusteEstoque.CONTAGEM) {
				MovimentoEstoqueRN.getInstance().inventarioEstoqueSemVariacao(sessao, idFilial, ajuste.getIdLocalEstoqueOrigem(), dataHora,
						item.getIdProduto(), quantidade, documento, null, item.getLotes(), ajuste.getId(), idItem, item.getPreco(), total,
						BigDecimal.ZERO, BigDecimal.ZERO, tipoDocumento, fator);
			} else if (ajuste.getTipoMovimento() == TipoAjusteEstoque.ENTRADA || ajuste.getTipoMovimento() == TipoAjusteEstoque.SAIDA) {
				// The first flag is true only for exits, telling movimenta the direction of the
				// same quantity.
				MovimentoEstoqueRN.getInstance().movimenta(sessao, ajuste.getTipoMovimento() == TipoAjusteEstoque.SAIDA, idFilial,
						ajuste.getIdLocalEstoqueOrigem(), dataHora, item.getIdProduto(), tipoDocumento, 0, quantidade, total, ajuste.getId(),
						idItem, documento, null, item.getLotes(), fator);
			}
		}
		// Status is set only after the loop, so an exception from a movement leaves alterar
		// unreached and the new status unsaved.
		ajuste.setStatus(StatusAjusteEstoque.FINALIZADO);
		alterar(ajuste, sessao);
	}

	/** Cancels the stock movements of a finalized adjustment and turns it back to pending. */
	public boolean estornar(Sessao sessao, Long idAjuste) throws UnicoMensagemUsuarioException {
		AjusteEstoque ajuste = buscarPorId(idAjuste);
		// Only finalized adjustments can be reversed; anything else returns false with no change.
		if (ajuste == null || !StatusAjusteEstoque.FINALIZADO.equals(ajuste.getStatus())) {
			return false;
		}
		// The cancellation uses the same document type the processing used; if MovimentoEstoqueRN
		// reports failure the status stays finalized.
		if (!MovimentoEstoqueRN.getInstance().cancela(sessao, idAjuste, false, getTipoDocumento(ajuste), -5, -6)) {
			return false;
		}
		ajuste.setStatus(StatusAjusteEstoque.PENDENTE);
		alterar(ajuste, sessao);
		return true;
	}

	/** Splits the items of a count into counted and not counted, with the current balance of each. */
	public FinalizacaoAjusteEstoque iniciaFinalizacaoContagem(Long idAjuste) {
		// Loads the adjustment and reuses the private overload, which needs it for filial and
		// stock location.
		return iniciaFinalizacaoContagem(buscarPorId(idAjuste), idAjuste);
	}

	private FinalizacaoAjusteEstoque iniciaFinalizacaoContagem(AjusteEstoque ajuste, Long idAjuste) {
		List<AjusteEstoqueItem> contados = new ArrayList<>();
		List<AjusteEstoqueItem> naoContados = new ArrayList<>();
		List<AjusteEstoqueItem> itens = AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(idAjuste);
		// Balances are refreshed before the split so both lists carry the current balance at the
		// adjustment's filial and origin location.
		AjusteEstoqueItemRN.getInstance().atualizarSaldoAtualEstoque(ajuste.getIdFilial(), ajuste.getIdLocalEstoqueOrigem(), itens);
		for (AjusteEstoqueItem item : itens) {
			(item.isProdutoNaoContado() ? naoContados : contados).add(item);
		}
		FinalizacaoAjusteEstoque finalizacao = new FinalizacaoAjusteEstoque();
		finalizacao.setItensContados(contados);
		finalizacao.setItensNaoContados(naoContados);
		return finalizacao;
	}

	/**
	 * Finalizes a count: the counted items and the not counted ones the user selected (counted as zero) set the
	 * balance; the balance before is kept on each item.
	 */
	public void finalizarContagem(Sessao sessao, Long idAjuste, List<AjusteEstoqueItem> naoContados) throws UnicoMensagemUsuarioException {
		AjusteEstoque ajuste = buscarPorId(idAjuste);
		// The counted list is rebuilt from storage here, so only the not-counted items come from
		// the caller.
		FinalizacaoAjusteEstoque finalizacao = iniciaFinalizacaoContagem(ajuste, idAjuste);
		List<AjusteEstoqueItem> itens = new ArrayList<>(finalizacao.getItensContados());
		if (naoContados != null) {
			for (AjusteEstoqueItem item : naoContados) {
				// Only selected not-counted items are included, each with quantity set to zero so
				// the count brings their balance to zero.
				if (item.isContagemSelecionada()) {
					item.setQuantidade(BigDecimal.ZERO);
					itens.add(item);
				}
			}
		}
		for (AjusteEstoqueItem item : itens) {
			// The balance read before processing is stored on each item first, since processing
			// changes the stock and this value would otherwise be lost.
			item.setSaldoEstoqueFinalizado(item.getSaldoEstoque());
			AjusteEstoqueItemRN.getInstance().alterar(item, sessao);
		}
		// Processing gets only this combined list, so unselected not-counted items keep their
		// stock.
		processarAjusteEstoque(sessao, ajuste, itens);
	}
}
