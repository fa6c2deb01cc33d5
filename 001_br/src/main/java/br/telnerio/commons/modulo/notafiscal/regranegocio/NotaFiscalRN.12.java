package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public Consignacao getConsignacao(Sessao sessao, Long idNotaFiscal, List<NotaFiscalItem> listaItensDevolucaoConsignacao, TipoDocumentoConsignacao tipoDocumentoDevolucao, Long idNaturezaEntrada, Long idNaturezaSaida) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscal = this.buscarPorId(idNotaFiscal);
		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}
		notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		Long idNatureza = null;
		if (Util.longNullOuZero(idNaturezaEntrada)) {
			NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopConsignacaoEntrada(notaFiscal.getEstado(), filial);
			if (naturezaOperacao == null) {
				throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
			}
			idNatureza = naturezaOperacao.getId();
		}
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.ENTRADA, idNaturezaEntrada, true, true, true, TipoEmissaoNotaFiscal.PROPRIA, notaFiscal.getIdFilial(), SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie()), null, null, null, idNatureza, null, null, null, null);
		Iterator iterator = notaFiscal.getNotaFiscalItens().iterator();
		while (iterator.hasNext()) {
			NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator.next();
			Produto produto = CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto());
			List<NotaFiscalItemLote> itemLotes = notaFiscalItem.getLotes();
			if (LoteRN.getInstance().isLoteAutomatico(filial, produto) && Util.listNullOrEmpty(itemLotes)) {
				// rebuild the lots from the stock movements of the original document
				MovimentoEstoqueRN.getInstance().buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(2, notaFiscal.getId(), notaFiscalItem.getId()).stream().filter(m -> (!Util.longNullOuZero(m.getIdLote()) && m.getCancelado().intValue() == 0)).forEach(ms -> {
					NotaFiscalItemLote notaFiscalItemLote = new NotaFiscalItemLote();
					notaFiscalItemLote.setIdLote(ms.getIdLote());
					notaFiscalItemLote.setCodigoLote((String) LoteRN.getInstance().buscarValorPorID(ms.getIdLote(), ""));
					notaFiscalItemLote.setQuantidade(ms.getQuantidadeSaida());
					itemLotes.add(notaFiscalItemLote);
				});
			}
			geradorNotaFiscal.adicionarItem(produto, notaFiscalItem.getQuantidade(), notaFiscalItem.getPrecoUnitario(), notaFiscalItem.getDescontoPromocao(), notaFiscalItem.getIdPromocao(), notaFiscalItem.getIdUnidadeMedida(), notaFiscalItem.getIdEmbalagem(), notaFiscalItem.getDesconto(), notaFiscalItem.getPercentualDesconto(), notaFiscalItem.getDescontoSubtotal(), notaFiscalItem.getTotalBruto(), notaFiscalItem.getTotal(), notaFiscalItem.getTipoKit(), notaFiscalItem.getIdProdutoKit(), itemLotes, notaFiscalItem.getEmbalagem(), null, notaFiscalItem.getInformacaoAdicional(), false, 0L, notaFiscalItem.getVariacao(), VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()), false, notaFiscalItem, notaFiscalItem.getListaNumeroSeries(), notaFiscalItem.getIdMotivoDesconto(), idNatureza, null);
		}
		Consignacao consignacao = new Consignacao();
		consignacao.setTipoDocumentoConsignacao(tipoDocumentoDevolucao);
		consignacao.setNotaFiscalOriginal(notaFiscal);
		consignacao.setNotaFiscalEntrada(geradorNotaFiscal.getNotaFiscal());
		Long longNull = idNaturezaEntrada;
		if (!Util.listNullOrEmpty(listaItensDevolucaoConsignacao)) {
			if (tipoDocumentoDevolucao.equals(TipoDocumentoConsignacao.NOTAFISCAL)) {
				Entidade entidade2 = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
				Long idRepresentante = notaFiscal.getIdRepresentante();
				Long idRepresentante2 = notaFiscal.getIdRepresentante2();
				GeradorNotaFiscal geradorNotaFiscal2 = new GeradorNotaFiscal(entidade2, null, idRepresentante, idRepresentante2, null, TipoNotaFiscal.SAIDA, idNaturezaSaida, true, true, true, TipoEmissaoNotaFiscal.PROPRIA, notaFiscal.getIdFilial(), null, null, null, null, notaFiscal.getIdCfop(), null, null, null, null);
				Iterator iterator2 = listaItensDevolucaoConsignacao.iterator();
				while (iterator2.hasNext()) {
					NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator2.next();
					geradorNotaFiscal2.adicionarItem(CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto()), notaFiscalItem.getQuantidade(), notaFiscalItem.getPrecoUnitario(), notaFiscalItem.getDescontoPromocao(), notaFiscalItem.getIdPromocao(), notaFiscalItem.getIdUnidadeMedida(), notaFiscalItem.getIdEmbalagem(), notaFiscalItem.getDesconto(), notaFiscalItem.getPercentualDesconto(), notaFiscalItem.getDescontoSubtotal(), notaFiscalItem.getTotalBruto(), notaFiscalItem.getTotal(), notaFiscalItem.getTipoKit(), notaFiscalItem.getIdProdutoKit(), this.getLotesVendaConsignacao(notaFiscalItem, notaFiscal.getNotaFiscalItens()), notaFiscalItem.getEmbalagem(), null, notaFiscalItem.getInformacaoAdicional(), false, 0L, notaFiscalItem.getVariacao(), VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()), false, notaFiscalItem, notaFiscalItem.getListaNumeroSeries(), notaFiscalItem.getIdMotivoDesconto(), null, null);
				}
				consignacao.setNotaFiscalSaida(geradorNotaFiscal2.getNotaFiscal());
			} else if (tipoDocumentoDevolucao.equals(TipoDocumentoConsignacao.PREVENDA)) {
				Dav preVenda = new Dav();
				preVenda.setIdCliente(notaFiscal.getIdEntidade());
				preVenda.setIdRepresentante(notaFiscal.getIdRepresentante());
				preVenda.setIdRepresentante2(notaFiscal.getIdRepresentante2());
				preVenda.setIdcondicaopagamento(notaFiscal.getIdCondicaoPagto());
				preVenda.setPautaPreco(notaFiscal.getPautaPreco());
				preVenda.setIdTipoDocumentoFinanceiro(notaFiscal.getIdTipoDocumento());
				preVenda.setData(DataHoraFactory.getData());
				preVenda.setDataInclusao(DataHoraFactory.getDataHora());
				preVenda.setDataAlteracao(DataHoraFactory.getDataHora());
				ArrayList<DavItem> itens = new ArrayList<DavItem>();
				Iterator iterator3 = listaItensDevolucaoConsignacao.iterator();
				while (iterator3.hasNext()) {
					NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator3.next();
					DavItem davItem = new DavItem();
					davItem.setIdproduto(notaFiscalItem.getIdProduto());
					davItem.setCodigoProduto(notaFiscalItem.getProduto());
					davItem.setProduto(notaFiscalItem.getProduto());
					davItem.setNomeProduto(notaFiscalItem.getDescricao());
					davItem.setUnidadeMedida(notaFiscalItem.getUnidade());
					davItem.setPreco(notaFiscalItem.getPrecoUnitario());
					davItem.setPrecoOriginal(notaFiscalItem.getPrecoUnitario());
					davItem.setPrecoComAcrecimo(notaFiscalItem.getPrecoUnitario());
					davItem.setQuantidade(notaFiscalItem.getQuantidade());
					davItem.setDesconto(notaFiscalItem.getDesconto());
					davItem.setTotal(notaFiscalItem.getTotalBruto());
					davItem.setVariacoes(VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()));
					itens.add(davItem);
				}
				preVenda.setItens(itens);
				consignacao.setPreVenda(preVenda);
			}
		}
		// store the chosen operation natures as session properties
		if (!Util.longNullOuZero(longNull)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 419, idNaturezaEntrada);
		}
		if (!Util.longNullOuZero(idNaturezaSaida)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 420, idNaturezaSaida);
		}
		return consignacao;
	}

	private List<NotaFiscalItemLote> getLotesVendaConsignacao(NotaFiscalItem notaFiscalItemDevolucao, List<NotaFiscalItem> notaFiscalItenOriginal) {
		List<NotaFiscalItemLote> lotesParaVenda = new ArrayList<NotaFiscalItemLote>();
		List<NotaFiscalItemLote> itemLotes = notaFiscalItemDevolucao.getLotes();
		if (Util.listNullOrEmpty(itemLotes)) {
			return itemLotes;
		}
		BigDecimal quantidadeTotalLotes = this.getQuantidadeLotes(itemLotes);
		BigDecimal quantidade = notaFiscalItenOriginal.stream().filter(notaFIt -> this._lambda$getLotesVendaConsignacao$0(notaFiscalItemDevolucao, quantidadeTotalLotes, notaFIt)).map(NotaFiscalItem::getQuantidade).findFirst().orElse(notaFiscalItemDevolucao.getQuantidade());
		BigDecimal embalagem = Util.bigDecimalNullOrZero(notaFiscalItemDevolucao.getEmbalagem()) ? BigDecimal.ONE : notaFiscalItemDevolucao.getEmbalagem();
		// lots given in base units: convert the sold quantity by the package factor
		BigDecimal quantidadeVenda = quantidadeTotalLotes.compareTo(quantidade) != 0 && quantidadeTotalLotes.compareTo(quantidade.multiply(embalagem)) == 0 ? notaFiscalItemDevolucao.getQuantidade().multiply(embalagem) : notaFiscalItemDevolucao.getQuantidade();
		Iterator iterator = itemLotes.iterator();
		while (iterator.hasNext()) {
			NotaFiscalItemLote nfiLote = (NotaFiscalItemLote)iterator.next();
			if (quantidadeVenda.signum() <= 0) break;
			BigDecimal qtd = nfiLote.getQuantidade().min(quantidadeVenda);
			NotaFiscalItemLote lote = (NotaFiscalItemLote)nfiLote.clonar();
			lote.setQuantidade(qtd);
			lotesParaVenda.add(lote);
			quantidadeVenda = quantidadeVenda.subtract(qtd);
		}
		return lotesParaVenda;
	}

	private BigDecimal getQuantidadeLotes(List<NotaFiscalItemLote> notaFiscalItemLotes) {
		return notaFiscalItemLotes.stream().map(AbstractItemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
	}
}
