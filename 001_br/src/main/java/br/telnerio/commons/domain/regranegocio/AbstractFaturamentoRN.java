package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractFaturamentoDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.ProdutoLoteRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ResultadoGeracaoRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoCabecalho;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractFaturamentoRN<E extends AbstractFaturamento, DAO extends AbstractFaturamentoDAO<E>, IRN extends AbstractFaturamentoItemRN<?, ?>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFaturamentoRN(DAO dao) {
		super(dao);
	}

	/** The document sent by the mobile app with this code. */
	public E buscarPorCodigoMobile(String codigoMobile) {
		return getDao().buscarPorCodigoMobile(codigoMobile);
	}

	public void calcularImpostosMobileAPI(E documento) throws UnicoMensagemUsuarioException {
		calcularImpostosMobileAPI(documento, false);
	}

	/**
	 * Taxes of the items of a document that came from the mobile API or an import, by the fiscal operation (or
	 * the CFOP) of the document for its customer, then the taxes of the document; kit parents carry none. With
	 * semImpostos nothing is calculated and only the totals are worked out again.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void calcularImpostosMobileAPI(E documento, boolean semImpostos) throws UnicoMensagemUsuarioException {
		List<AbstractFaturamentoItem> itens = documento.getItens();
		if (!semImpostos && !Util.listNullOrEmpty(itens)) {
			CacheLocal cache = new CacheLocal();
			Entidade entidade = documento.getIdCliente() != null ? cache.getEntidade(documento.getIdCliente()) : null;
			Filial filial = FilialCommonRN.getInstance().buscarPorId(documento.getIdFilial());
			ParametrosNotaFiscalInterface parametros = documento.getIdOperacaoFiscal() != null ? cache.getOperacaoFiscal(documento.getIdOperacaoFiscal()) : null;
			if (parametros == null && documento.getIdCfop() != null) {
				parametros = cache.getNaturezaOperacao(documento.getIdCfop());
			}
			for (AbstractFaturamentoItem item : itens) {
				if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
					continue;
				}
				TipoCalculoImposto tipoCalculo = TipoCalculoImposto.getTipoCalculoInicialImposto(EnumUtils.getPorId(TipoRegistroProduto.class, item.getTipo()));
				new CalculoImposto().calcularImpostos(item, entidade, tipoCalculo, TipoNotaFiscal.SAIDA, documento.getData(), null,
						TipoEmissaoNotaFiscal.PROPRIA, parametros, filial, 0);
			}
			new CalculoImpostoCabecalho().calcularImpostos(documento, itens);
		}
		totalizarMobileAPI(documento);
	}

	/** Status id of the document. */
	public Integer getStatus(Long id) {
		return getDao().getStatus(id);
	}

	public boolean isDavsPossuemMesmoStatus(List<Long> ids, StatusDAV status) {
		return getDao().isDavsPossuemMesmoStatus(ids, status);
	}

	/** The document was made by merging other documents (they point to it). */
	public boolean isDocumentoPedidosMesclados(Long id) {
		return !Util.longNullOuZero(id) && !Util.listNullOrEmpty(getDao().buscarPedidosMesclados(id));
	}

	/** Documents of different customers are not merged into one. */
	public void verificaPodeMesclarDocumentos(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		if (getDao().isClientesDiferentes(ids)) {
			throw new UnicoMensagemUsuarioException("FAT0001", "Somente documentos do mesmo cliente podem ser mesclados.");
		}
	}

	/**
	 * Undoes a merge: the documents merged into this one are closed again and lose the link; the merged
	 * document is cancelled when asked. A merged document already invoiced is not undone.
	 */
	public void estornarPedidoMesclado(Sessao sessao, Long idMesclado, boolean cancelarMesclado) throws UnicoMensagemUsuarioException {
		E mesclado = buscarPorId(idMesclado);
		if (mesclado == null) {
			return;
		}
		if (StatusDAV.NOTAFISCAL_GERADA.equals(mesclado.getStatus()) || StatusDAV.PARCIAL.equals(mesclado.getStatus())) {
			throw new UnicoMensagemUsuarioException("FAT0002", "O documento mesclado já foi faturado e não pode ser estornado.");
		}
		List<E> originais = getDao().buscarPedidosMesclados(idMesclado);
		if (Util.listNullOrEmpty(originais)) {
			throw new UnicoMensagemUsuarioException("FAT0003", "O documento não é resultado de uma mesclagem.");
		}
		for (E original : originais) {
			original.setIdDavMesclada(null);
			original.setStatus(StatusDAV.FECHADO);
			alterar(original, sessao);
		}
		if (cancelarMesclado) {
			mesclado.setStatus(StatusDAV.CANCELADO);
			alterar(mesclado, sessao);
		}
	}

	/** Columns of the document grid the user may add to the list. */
	public List<Coluna> getColunaGridCustomizavelDavWW(TipoDocumentoDAV tipoDocumento) {
		List<Coluna> colunas = new ArrayList<>();
		colunas.add(new Coluna("observacao", TipoDadoBase.CHARACTER_VARYING, 60, "Observação"));
		colunas.add(new Coluna("valorfrete", TipoDadoBase.NUMERIC, 15, 2, "Frete"));
		colunas.add(new Coluna("descontosubtotal", TipoDadoBase.NUMERIC, 15, 2, "Desconto"));
		if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumento)) {
			colunas.add(new Coluna("pedidocliente", TipoDadoBase.CHARACTER_VARYING, 30, "Pedido do cliente"));
		}
		return colunas;
	}

	/** Only documents still open (not cancelled, invoiced, merged or transformed) can be checked together. */
	public boolean permiterMultiplaSelecao(Long id) {
		Integer status = Util.longNullOuZero(id) ? null : getStatus(id);
		return status != null && (status.equals(StatusDAV.ABERTO.getId()) || status.equals(StatusDAV.FECHADO.getId())
				|| status.equals(StatusDAV.PARCIAL.getId()) || status.equals(StatusDAV.AGUARDANDO_FATURAMENTO.getId()));
	}

	/**
	 * Merges the documents into a new one, a copy of the first with the items chosen (totals worked out again
	 * by the item RN) and, when given, another representative; the documents merged get the status MESCLADO
	 * and point to the new one. Returns the codes of the documents that were no longer closed and were left
	 * out, or null when all were merged.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String mesclarDocumentos(Sessao sessao, Long idRepresentante, List<Long> ids, List<? extends AbstractFaturamentoItem> itens,
			AbstractFaturamentoItemRN<?, ?> itemRN) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(itens)) {
			throw new UnicoMensagemUsuarioException("FAT0004", "Nenhum item selecionado para a mesclagem.");
		}
		E novo = buscarPorId(ids.get(0));
		novo.setId(null);
		if (idRepresentante != null) {
			novo.setIdRepresentante(idRepresentante);
		}
		novo.setCodigo(getDao().getCodigo());
		novo.setData(DataHoraFactory.getData());
		novo.setImpresso(false);
		novo.setDataHoraImpressao(null);
		novo.setIdDavMesclada(null);
		novo.setIgnoraValidacaoEstoque(true);
		BigDecimal valor = BigDecimal.ZERO;
		List novosItens = new ArrayList<>();
		for (AbstractFaturamentoItem item : itens) {
			item.setId(null);
			item.setIddav(null);
			((AbstractFaturamentoItemRN) itemRN).calculaTotalItem(item);
			if (!item.isCancelado() && item.getBrinde() == 0 && item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
				valor = valor.add(item.getTotal());
			}
			novosItens.add(item);
		}
		novo.setItens(novosItens);
		novo.setValor(valor);
		novo.setStatus(StatusDAV.FECHADO);
		gravar(0, novo, sessao);
		StringBuilder erro = new StringBuilder();
		for (Long id : ids) {
			E original = buscarPorId(id);
			if (original == null || !StatusDAV.FECHADO.equals(original.getStatus())) {
				erro.append(erro.length() > 0 ? ", " : "").append(original == null ? id : original.getCodigo());
				continue;
			}
			original.setStatus(StatusDAV.MESCLADO);
			original.setIdDavMesclada(novo.getId());
			alterar(original, sessao);
		}
		return erro.length() > 0 ? erro.toString() : null;
	}

	/** The documents are kept in the DAV table: the production rules of the DAV apply to them as they are. */
	public List<ProdutoLoteRegistroProducao> buscarProdutosComLoteParaProducao(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		return DavRN.getInstance().buscarProdutosComLoteParaProducao(sessao, ids);
	}

	/** Production records of the documents; a document that already originated one is refused. */
	public ResultadoGeracaoRegistroProducao incluirRegistroProducao(Sessao sessao, List<Long> ids, LocalDateTime dataHoraProducao, Long idLocalEstoque,
			List<ProdutoLoteRegistroProducao> produtosLote) throws UnicoMensagemUsuarioException {
		return DavRN.getInstance().incluirRegistroProducao(sessao, ids, true, dataHoraProducao, idLocalEstoque, produtosLote);
	}

	public String incluirOrdemProducao(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		return DavRN.getInstance().incluirOrdemProducao(sessao, ids);
	}

	/**
	 * Copies the closed document idOrigem (DAV or billing document) as a new document of the type tipoDestino.
	 * An origin the copy leaves closed gets statusOrigem (when given) and points to the new document.
	 * Returns the id of the new document.
	 */
	protected Long gerarDocumentoAPartirDe(Sessao sessao, Long idOrigem, TipoDocumentoDAV tipoDestino, StatusDAV statusOrigem) throws UnicoMensagemUsuarioException {
		Long idGerado = DavRN.getInstance().criarDavAPartirDeOutra(sessao, idOrigem, tipoDestino);
		Dav origem = DavRN.getInstance().buscarPorId(idOrigem);
		if (idGerado != null && statusOrigem != null && origem != null && StatusDAV.FECHADO.equals(origem.getStatus())) {
			origem.setStatus(statusOrigem);
			origem.setIdDavGerada(idGerado);
			DavRN.getInstance().alterar(origem, sessao);
		}
		return idGerado;
	}

	/**
	 * Print parameters of the document (header, branch, customer, freight). The document is kept in the DAV
	 * table, so they are those of the DAV print of the same row; itens are the items printed with it.
	 */
	public HashMap<String, Object> getParametrosImpressao(Sessao sessao, E documento, String informacao, List<? extends AbstractFaturamentoItem<?>> itens) {
		return DavRN.getInstance().getParametrosImpressaoDav(sessao, DavRN.getInstance().buscarPorId(documento.getId()), informacao);
	}

	/**
	 * Works out the totals of the document again from its items after its taxes were calculated.
	 */
	protected void totalizarMobileAPI(E documento) {
	}
}
