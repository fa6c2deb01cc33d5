package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {

	public void recalcularCusto(Sessao sessao,List<Long> ids, CustoProdutoListener listener,LocalDate dataInicial,LocalDate dataFinal,List<Long> idsFilial, CacheLocal cache, Map<Long,HashMap<Long,LocalDateTime>> datasMovimentosRecalculo) throws UnicoMensagemUsuarioException {
		ProdutoRN produtoRN = this;
		if(listener != null) {
			listener.setTotalLinhas(5>>2);
			listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		List<Long> list = NotaFiscalItemRN.getInstance().buscaProdutosCompradosPorPeriodo(ids,dataInicial,dataFinal,idsFilial);

		if(listener != null) {
			listener.setTotalLinhas(list.size());
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}
		if(!Util.listNullOrEmpty(list)) {

			List<NotaFiscalItem> itensNotasComprados = NotaFiscalItemRN.getInstance().buscarApenasNotaFiscalItemPorId(Util.lista2Array(Long.class, list));

			Set<Long> idsNotaFiscal = itensNotasComprados.stream().map(NotaFiscalItem::getIdnotafiscal ).collect(Collectors.toSet());

			Set<Long> idsProdutosItensNotaFiscal = itensNotasComprados.stream().map(item -> item.getIdProduto()).collect(Collectors.toSet());

			NotaFiscalRN.getInstance().buscarListaPorIds(Util.lista2Array(Long.class, new ArrayList<Long>( idsNotaFiscal ))).forEach(notaFiscal -> {
				cache.setNotaFiscal(notaFiscal.getId(),notaFiscal);
			});

			produtoRN.getDao().buscarLista(new ArrayList<Long>( idsProdutosItensNotaFiscal )).forEach(item -> {
				cache.setProduto(item.getId(), item);
			});

			for(NotaFiscalItem item : itensNotasComprados) {

				if (listener != null) {
					listener.atualizador();
				}

				NotaFiscal notaFiscal = cache.getNotaFiscal(item.getIdnotafiscal());

				PeriodoContabilRN.getInstance().validaPeriodoContabil(sessao,  notaFiscal.getOrigem(), notaFiscal.getSistema(), notaFiscal.getDataPeriodoContabil());

				Produto produto = cache.getProduto(item.getIdProduto());

				if(produto == null)
					continue;

				Custo custo = CustoRN.getInstance().calcularCusto(notaFiscal, item, cache.getFilial(notaFiscal.getIdFilial()),
						notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), produto.getCodigo(),
						produto.getCasasDecimaisPrecoCusto(),cache);

				UnicoTransacao.beginTransaction();

				if(!PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 259) && !notaFiscal.isNotaSaida() && !produtoRN.isJaTemMovimento(datasMovimentosRecalculo,notaFiscal,item)) {
					produto.setGravandoNotaFiscal(3>>1!=0);

					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
						produtoRN.atualizaCustoProdutoPorFilial(sessao,notaFiscal,custo,item,produto,cache);
					} else {
						produtoRN.atualizaCustoProduto(sessao, produto, item,notaFiscal,custo);
					}
				}

				if(item.getPrecoCusto().compareTo(custo.getPrecoCusto()) !=0 || item.getCustoTotal().compareTo(custo.getCustoTotal()) !=0 || item.getCustoAquisicao().compareTo(custo.getCustoAquisicao()) !=0
						|| item.getPontoEquilibrio().compareTo(custo.getPontoEquilibrio()) !=0) {
					UUpdate uupdate = new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), NotaFiscalItem.class, item.getId(), new ColunaUPD[]{
							new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custo.getPrecoCusto()),
							new ColunaUPD(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custo.getCustoTotal()),
							new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custo.getCustoAquisicao()),
							new ColunaUPD(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custo.getPontoEquilibrio())
					});

					Sql sql = new Sql(uupdate);
					sql.executaUpdate((3&4)!=0);
					sql.close();
				}
				MovimentoEstoque movEst = MovimentoEstoqueRN.getInstance().buscarMovimento(notaFiscal.getIdFilial(), item.getIdProduto(), 3^3, -(-2), item.getIdnotafiscal(), item.getId());
				if(movEst != null) {
					if(custo.getPrecoCusto().compareTo(movEst.getPrecoCusto()) != 0 || custo.getCustoTotal().compareTo(movEst.getCustoTotal()) !=0 || custo.getCustoAquisicao().compareTo(movEst.getCustoAquisicao()) !=0
							|| custo.getPontoEquilibrio().compareTo(movEst.getPontoEquilibrio()) !=0) {
						MovimentoEstoqueRN.getInstance().atualizaCustoCustoTotalMovimentos(custo.getPrecoCusto(),custo.getCustoTotal(),custo.getCustoAquisicao(),custo.getPontoEquilibrio(),movEst.getId());
					}
				}
				UnicoTransacao.commit();
			}
		}
		MovimentoEstoqueRN.getInstance().atualizaCustoMovimentos(sessao, ids, idsFilial, dataInicial, dataFinal, listener);
	}

	private void atualizaCustoProduto(Sessao sessao,Produto produto,NotaFiscalItem item,NotaFiscal notaFiscal,Custo custo) throws UnicoMensagemUsuarioException {
		produto.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
		produto.setCustoAlteradoPor(OrigemCusto.NOTA_FISCAL.getDescricao() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
		produto.setOutrosImpostosCusto(item.getOutrosImpostosCusto());
		produto.setPercentualOutrosValoresCusto(item.getPercentualOutrosValoresCusto());
		produto.setOutrosValoresCusto(item.getOutrosValoresCusto());
		produto.setIcmsStEntrada(item.getValorICMSSTEntrada());
		produto.setPrecoCusto(custo.getPrecoCusto());
		produto.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
		produto.setDataPrecoCusto(notaFiscal.getEmissao());
		produto.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
		produto.setFreteOutrasDespesas(custo.getFreteOutrasDespesas());
		produto.setIcmsEntrada(custo.getPercentualIcms());
		produto.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
		produto.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
		produto.setIpiUltimaNota(custo.getPercentualIpi());
		produto.setValorIpiUltimaNota(custo.getIpi());
		produto.setBaseIpiUltimaNota(custo.getBaseIpi());
		produto.setDataUltimaCompra(notaFiscal.getEmissao());
		produto.setUltimaBaseICMSST(custo.getBaseICMSST());
		produto.setUltimoValorICMSST(custo.getValorICMSST());
		produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
		produto.setPercentualIcmsStEntrada(custo.getPercentualIcmsSt());
		produto.setIcmsStEntrada(custo.getValorICMSST());
		produto.setPercentualFcpEntrada(custo.getPercentualFcp());
		produto.setUltimaBaseFcpST(custo.getBaseFcpST());
		produto.setUltimoValorFcpST(custo.getValorFcpST());
		produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
		produto.setPercentualFcpStEntrada(custo.getPercentualFcpSt());
		produto.setFcpStEntrada(custo.getValorFcpST());
		produto.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());
		produto.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
		produto.setFreteConhecimento(custo.getFreteConhecimento());
		produto.setValorVendor(custo.getValorVendor());
		produto.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
		produto.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
		produto.setIcmsConhecimento(custo.getIcmsConhecimento());
		produto.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
		FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao.getFilial(),produto);
		formacaoPreco.setCustoCompra(custo.getPrecoCusto());
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
		FormacaoPrecoRN.getInstance().validaPercentuaisLucro(formacaoPreco);
		produto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
		produto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
		FormacaoPrecoRN.getInstance().calcularCustoAquisicao(formacaoPreco,formacaoPreco.getTipoValorCalculoCusto());
		FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(formacaoPreco);
		produto.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		produto.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		ProdutoCommonRN.getInstance().alterar(produto, sessao);
	}
}
