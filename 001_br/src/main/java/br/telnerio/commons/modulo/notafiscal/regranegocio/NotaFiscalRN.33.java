package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoPesavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.vendas.CargaItemRelatorio;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavRankingREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

// Business rules for fiscal notes: discount bases and cargo totals, the traceability
// lookup for fiscal notes, and the reversal of deferred and scheduled financial entries.
@SuppressWarnings({ "unchecked" })
public class NotaFiscalRN extends NotaFiscalCommonRN {

	public BigDecimal buscarBaseDescontoDosItens(List<NotaFiscalItem> itens, Filial filial) {
		BigDecimal baseDesconto = BigDecimal.ZERO;
		for (NotaFiscalItem item : itens) {
			// kit components and gifts do not take part in the subtotal discount
			if (TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit()) || item.isBrinde())
				continue;
			if (NotaFiscalItemRN.getInstance().permiteDescontoSubtotal(item, filial))
				baseDesconto = baseDesconto.add(item.getTotalBruto());
		}
		return baseDesconto;
	}

	public void atualizarInformacoesCargaNotaFiscal(DocumentoPesavelInterface documento, List<? extends ItemTributavelInterface>itens) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF) 
				|| documento instanceof CargaItemRelatorio){
			BigDecimal pesoBruto = BigDecimal.ZERO;
			BigDecimal pesoLiquido = BigDecimal.ZERO;
			BigDecimal quantidadeVolume = BigDecimal.ZERO;

			for(ItemTributavelInterface iti : itens) {
				Produto produto = ProdutoRN.getInstance().buscarPorId(iti.getIdProduto());
				if(produto == null) continue;

				BigDecimal fatorEmbalagem = BigDecimal.ONE;

				if (iti instanceof CargaItemRelatorio) {
					if (((CargaItemRelatorio)iti).getEmbalagem() != null) {
						fatorEmbalagem = ((CargaItemRelatorio)iti).getEmbalagem();
					} else {
						Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(iti.getIdEmbalagem());
						if (embalagem != null) {
							fatorEmbalagem = embalagem.getFatorConversao();
						}
					}
				} else if (iti instanceof NotaFiscalItem) {
					fatorEmbalagem = ((NotaFiscalItem) iti).getEmbalagem();
				} else {
					Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(iti.getIdEmbalagem());
					if (embalagem != null) {
						fatorEmbalagem = embalagem.getFatorConversao();
					}
				}

				BigDecimal quantidade = iti.getQuantidade().multiply(fatorEmbalagem);
				
				if(!Util.bigDecimalNullOrZero(produto.getPeso()))
					pesoBruto = pesoBruto.add(quantidade.multiply(produto.getPeso()));
				
				if(!Util.bigDecimalNullOrZero(produto.getPesoLiquido()))
					pesoLiquido = pesoLiquido.add(quantidade.multiply(produto.getPesoLiquido()));
				
				if (!Util.intNullOuZero(produto.getQuantidadeVolume()) && produto.getTipoVolume() != null) {
					if (produto.getTipoVolume().equals(TipoVolume.EMBALAGEM))
						quantidadeVolume = quantidadeVolume.add(quantidade.divide(
								new BigDecimal(produto.getQuantidadeVolume().intValue()), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.CEILING));
					else quantidadeVolume = quantidadeVolume.add(quantidade.multiply(new BigDecimal(produto.getQuantidadeVolume().intValue())));
				}
			}
			documento.setPesoBruto(pesoBruto);
			documento.setPesoLiquido(pesoLiquido);
			documento.setQuantidade(quantidadeVolume);
		}
	}

	public List<Long> buscaIdsNotasCanceladas(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscaIdsNotasCanceladas(filiais, dataInicial, dataFinal);
	}
	
	@Override
	public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idNota) {
		List<RastreabilidadeDocumento> retorno = 
				NotaFiscalOrigemCommonRN.getInstance().buscarListaRastreabilidadeOrigem(idNota);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_TERCEIROS)) {
			retorno.addAll(SaldoFiscalRN.getInstance().buscarListaRastreabilidadeOrigem(idNota));
		}
		retorno.addAll(NotaFiscalItemRN.getInstance().buscarListaRastreabilidadeTerceiros(idNota));
		List<NotaFiscal> notasReferenciadas = new ArrayList<NotaFiscal>();
		NotaFiscalDocumentoReferenciadoRN.getInstance().buscarListaNotasQueReferenciaramNotaFiscal(idNota)
			.forEach((referenciado) -> _lambda$buscarListaRastreabilidade$0(notasReferenciadas,referenciado));
		notasReferenciadas.forEach(
				(nota) -> retorno.add(new RastreabilidadeDocumento(
						nota, 
						TipoRastreabilidadeDocumento.NOTAFISCAL
					))
		);
		CacheLocal cache = new CacheLocal();
		this.getDao().buscarListaValores(
				Arrays.asList(FinalizadorFacade.IiIIiiiiiiIiiI(""), 
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null,
				new Condicao("", Operador.IGUAL, idNota)
			).forEach((referenciado) -> {
				Long idNotaRef;
				NotaFiscal notaRef;
				if (!Util.longNullOuZero((idNotaRef = (Long) referenciado.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaRef = this.getDao().buscarPorId(idNotaRef);
					retorno.add(new RastreabilidadeDocumento(
							notaRef, 
							TipoRastreabilidadeDocumento.NOTAFISCAL,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaRef.getIdFilial()).getCodigo()
						));
				}
				idNotaRef = (Long) referenciado.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				if (!Util.longNullOuZero(idNotaRef)) {
					notaRef = this.getDao().buscarPorId(idNotaRef);
					retorno.add(new RastreabilidadeDocumento(
							notaRef, 
							TipoRastreabilidadeDocumento.NOTAFISCAL,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaRef.getIdFilial()).getCodigo()
						));
				}
			});
		List<MapResultSet> result = this.getDao().buscarNotasExpedicaoVinculadas(idNota);
		if (!Util.listNullOrEmpty(result)) {
			for(MapResultSet rs : result) {
				Long idNotaExp;
				NotaFiscal notaExp;
				if(!Util.longNullOuZero((idNotaExp = (Long) rs.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaExp = this.getDao().buscarPorId(idNotaExp);
					retorno.add(new RastreabilidadeDocumento(
							notaExp, 
							TipoRastreabilidadeDocumento.NOTAFISCAL, 
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaExp.getIdFilial()).getCodigo()
						));
				}
				if (!Util.longNullOuZero((idNotaExp = (Long)rs.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaExp = this.getDao().buscarPorId(idNotaExp);
					try {
						Filial filial = FilialRN.getInstance().buscarFilialPorEntidade(notaExp.getIdEntidade());
						retorno.add(new RastreabilidadeDocumento(
								notaExp, 
								TipoRastreabilidadeDocumento.NOTAFISCAL,
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (filial != null ? FinalizadorFacade.IiIIiiiiiiIiiI("") + filial.getCodigo() : "")
							));
					} catch (UnicoMensagemUsuarioException e) {
						retorno.add(new RastreabilidadeDocumento(notaExp, TipoRastreabilidadeDocumento.NOTAFISCAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					}
				}
			}
		} else {
			result = this.getDao().buscarNotaTransferenciaVinculada(idNota);
			for(MapResultSet rs : result) {
				NotaFiscal notaNormal = this.getDao().buscarPorId((Long)rs.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
				Filial filial = cache.getFilial(notaNormal.getIdFilial());
				retorno.add(new RastreabilidadeDocumento(notaNormal, 
						TipoRastreabilidadeDocumento.NOTAFISCAL, 
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (filial != null ? FinalizadorFacade.IiIIiiiiiiIiiI("") + filial.getCodigo() : "")
					));
			}
		}
		retorno.addAll(CargaDocumentoCommonRN.getInstance().buscarListaRastreabilidadeNota(Collections.singletonList(idNota)));
		RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoNotaFiscal(idNota);
		if (registroProducao != null) {
			retorno.add(new RastreabilidadeDocumento(registroProducao, TipoRastreabilidadeDocumento.ENTRADA_PRODUCAO));
		}
		return retorno;
	}

	private void estornaLancamentosFinanceiroEntregaFuturaProgramada(Sessao sessao, NotaFiscal nota, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		List<Long> idsDavItem = itens.stream().map(NotaFiscalItem::getIdDavItem)
				.filter(idDavItem -> !Util.longNullOuZero(idDavItem))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(idsDavItem)) {
			Map<Pedido, ?> itensPorDav = DavItemBaixaCommonRN.getInstance().agrupaItensPorDav(idsDavItem);
			Pedido dav;
			for (Map.Entry<Pedido, ?> e : itensPorDav.entrySet()) {
				dav = e.getKey();
				if (dav.getTipoVenda() == TipoVenda.ENTREGA_FUTURA
						|| dav.getTipoVenda() == TipoVenda.PROGRAMADA) {
					FinanceiroDado fin = FinanceiroDadoRN.getInstance()
							.buscaDocumentoEntregaFuturaProgramada(dav.getIdOperacao());
					if (fin == null)
						continue;
					List<FinanceiroLancamento> listaLanc = 
							FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(fin.getId());
					if (Util.listNullOrEmpty(listaLanc))
						continue;
					EventoFinanceiro ev;
					for (FinanceiroLancamento lanc : listaLanc) {
						ev = EventoFinanceiroRN.getInstance().buscarPorId(lanc.getEvento());
						// only events originated by this fiscal note (origin type 2)
						if (ev != null && ev.getTipoOrigem().intValue() == 2 && ev.getIdOrigem().equals(nota.getId())) {
							EventoFinanceiroRN.getInstance().estornaBaixa(ev, sessao);
						}
					}
				}
			}
		}
	}

	public List<DavUltimaVendaREST> buscarUltimasVendasPorCliente(Sessao sessao, Long idCliente,
			int quantidade, Long[] ids, List<Long> list) {
		return getDao().buscarUltimasVendasPorCliente(sessao, idCliente, quantidade, ids, list);
	}

	public List<NotaFiscal> buscarListaPorIds(Long[] ids) {
		return getDao().buscarListaPorIds(ids);
	}

	public List<DavRankingREST> buscaNotasFiscaisPorVendedorMobile(Long idVendedor, LocalDate dataInicial,
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		return getDao().buscaNotasFiscaisPorVendedorMobile(idVendedor, dataInicial, dataFinal);
	}
}
