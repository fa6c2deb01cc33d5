/*
 * Business rules for transfer-request items, taken from PoolRegraNegocio and backed by a
 * RequisicaoTransferenciaItemDAO. buscarListaPorIdRequisicaoTransferencia loads a request's items,
 * and atualizaDadosItens fills each one with display and quantity data: codes and descriptions
 * from request, product and unit of measure; movement totals from
 * RequisicaoTransferenciaItemBaixaRN; purchase and stock balances of the requested filial; and the
 * quantity still to serve. buscaSaldoVariacaoItemPedido then replaces the item's variation string
 * with per-variation balances, using buscaMapVariacoes to add up ';'-separated variation/quantity
 * pairs.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoTransferenciaItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.RequisicaoTransferenciaItemCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraItemRN;
import br.telnerio.commons.modulo.expedicao.dao.RequisicaoTransferenciaItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequisicaoTransferenciaItemRN extends RequisicaoTransferenciaItemCommonRN {
	
	public RequisicaoTransferenciaItemRN(){
		super(new RequisicaoTransferenciaItemDAO());
	}
	
	public static RequisicaoTransferenciaItemRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaItemRN.class);
	}
	
	/**
	 * The flag is passed through both to the quantity-to-serve rule and to the per-variation
	 * balance.
	 */
	@SuppressWarnings("unchecked")
	public List<RequisicaoTransferenciaItem> buscarListaPorIdRequisicaoTransferencia(Sessao sessao, Long idRequisicao, boolean desconsiderarQuantidadeCompra) throws UnicoMensagemUsuarioException{
		List<RequisicaoTransferenciaItem> itens = this.getDao().buscarListaPorIdRequisicaoTransferencia(idRequisicao);
		
		atualizaDadosItens(sessao, itens, desconsiderarQuantidadeCompra);
		return itens;
	}

	@SuppressWarnings("unchecked")
	private void atualizaDadosItens(Sessao sessao, List<RequisicaoTransferenciaItem> itens, boolean desconsiderarQuantidadeCompra) throws UnicoMensagemUsuarioException {
		BigDecimal saldoPedidosCompra = null;
		BigDecimal saldoReqCompra = null;
		BigDecimal saldoEstoque = null;
		BigDecimal qtdBaixasEntrada = null;
		BigDecimal qtdBaixasSaida = null;
		BigDecimal qtdBloqueadoEntrada = null;
		BigDecimal qtdBloqueadoSaida = null;
		BigDecimal qtdAtender = null;
		// Read once per call, before the loop, from property 75 of the session's filial; only the
		// value BLOQUEAR lets stock cap the quantity to serve.
		TipoConfiguracaoEstoqueNegativo tipoConfiguracaoEstoqueNegativo = 
			  (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().
					  getPropriedadeEnum(sessao.getFilial(), 75);
		for (RequisicaoTransferenciaItem item: itens){
			// Request and product are looked up per item; items whose product is not found are
			// returned without any of the fields below.
			RequisicaoTransferencia requisicao = RequisicaoTransferenciaRN.getInstance().buscarPorId(item.getIdRequisicaoTransferencia());
			Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
			
			if(produto != null){
				// The same query runs four times, once per direction (SAIDA, ENTRADA) and Boolean
				// flag. The TRUE totals feed the quantity already served, and the FALSE totals the
				// quantity already requested.
				qtdBaixasSaida = RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.SAIDA, item.getId(), Boolean.TRUE);
				qtdBaixasEntrada = RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.ENTRADA, item.getId(), Boolean.TRUE);
				qtdBloqueadoSaida = RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.SAIDA, item.getId(), Boolean.FALSE);
				qtdBloqueadoEntrada = RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.ENTRADA, item.getId(), Boolean.FALSE);
				saldoPedidosCompra = ProdutoRN.getInstance().getSaldoPedidosCompra(requisicao.getIdFilialRequisitada(), produto.getId());
				saldoReqCompra = RequisicaoCompraItemRN.getInstance().buscarQuantidadePorIdProduto(requisicao.getIdFilialRequisitada(), produto.getId());
				// Stock is read for the requested filial, not the session's, and may be null; only
				// the stock cap below checks for that.
				saldoEstoque = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto(false, sessao, requisicao.getIdFilialRequisitada(), null, produto.getId(), 0, null, null, null);
				// Requested quantity minus outgoing plus incoming TRUE totals; for example, 10
				// requested, 4 out and 1 in gives 7. Unless the flag is set, the FALSE totals are
				// netted the same way, so 2 more out gives 5.
				qtdAtender = item.getQuantidade().subtract(qtdBaixasSaida).add(qtdBaixasEntrada);
				
				if (!desconsiderarQuantidadeCompra) {
					qtdAtender = qtdAtender.subtract(qtdBloqueadoSaida).add(qtdBloqueadoEntrada);
				}
				
				// With the flag set and the configuration BLOQUEAR, stock below the quantity caps
				// it. For example, 7 to serve with stock 3 gives 3, and a stock of -2 gives 0.
				if(desconsiderarQuantidadeCompra){
					if (     saldoEstoque != null
					      && saldoEstoque.compareTo(qtdAtender) < 0 
					      && TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(tipoConfiguracaoEstoqueNegativo)) {

						qtdAtender = saldoEstoque.compareTo(BigDecimal.ZERO) > 0 ? saldoEstoque :  BigDecimal.ZERO;
					}
				}

				// Netting can go below zero; for example, 10 requested with 12 out gives -2, which
				// is floored at 0.
				if (qtdAtender.compareTo(BigDecimal.ZERO) < 0) {
					qtdAtender = BigDecimal.ZERO;
				}
				
				Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(item.getIdUnidadeMedida()); 
				
				if(unidadeMedida != null){
					item.setUnidadeMedida(unidadeMedida.getCodigo());
					item.setDecimaisUnidadeMedida(unidadeMedida.getCasasdecimais());
				}
				
				item.setCodigoRequisicao(String.valueOf(requisicao.getCodigo()));
				item.setProduto(produto.getCodigo());
				item.setDescricao(produto.getDescricao());
				// Purchase quantity is the sum of both purchase balances for the requested filial.
				item.setQuantidadeCompras(saldoPedidosCompra.add(saldoReqCompra));
				item.setQuantidadeEstoque(saldoEstoque);
				// Served and requested figures are net amounts: outgoing minus incoming for the
				// TRUE and FALSE totals respectively.
				item.setQuantidadeAtendida(qtdBaixasSaida.subtract(qtdBaixasEntrada));
				item.setQuantidadeRequisitadaItem(qtdBloqueadoSaida.subtract(qtdBloqueadoEntrada));
				item.setQuantidadeAtender(qtdAtender);
				item.setQuantidadeAtenderAjustada(qtdAtender);
				// The description is built from the item's original variation string before the
				// next line overwrites it with balances.
				item.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(item.getIdProduto(), item.getVariacoes()));
				
				item.setVariacoes(buscaSaldoVariacaoItemPedido(item, desconsiderarQuantidadeCompra));
			}
		}
	}
	
	/**
	 * Balance per variation is the item's own quantity plus ENTRADA minus SAIDA movements, floored
	 * at 0; for example, 8 ordered, 1 in and 6 out gives 3. Entries are joined with ';', each id
	 * and balance separated by the string that LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") returns, in
	 * HashMap order. A null item gives null, and an item without variations gives an empty string.
	 */
	public String buscaSaldoVariacaoItemPedido(RequisicaoTransferenciaItem itemPedido, boolean desconsiderarQuantidadeCompra){
		if(itemPedido == null){
			return null;
		}
		HashMap<Integer, BigDecimal> mapExpedicao = new HashMap<Integer, BigDecimal>();
		HashMap<Integer, BigDecimal> mapBaixasEntrada = new HashMap<Integer, BigDecimal>();
		HashMap<Integer, BigDecimal> mapBaixasSaida = new HashMap<Integer, BigDecimal>();
		
		mapExpedicao = buscaMapVariacoes(mapExpedicao, itemPedido.getVariacoes());

		
		// The flag is forwarded to the movement query, so the same setting that shaped the
		// quantity to serve also selects which movements count here.
		List<RequisicaoTransferenciaItemBaixa> listaBaixasEntrada = RequisicaoTransferenciaItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemRequisicao(TipoMovimento.ENTRADA, itemPedido.getId(), desconsiderarQuantidadeCompra);
		if(listaBaixasEntrada != null){
			for(RequisicaoTransferenciaItemBaixa baixa : listaBaixasEntrada){
				mapBaixasEntrada = buscaMapVariacoes(mapBaixasEntrada, baixa.getVariacoes());
			}
		}
		
		List<RequisicaoTransferenciaItemBaixa> listaBaixasSaida = RequisicaoTransferenciaItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemRequisicao(TipoMovimento.SAIDA, itemPedido.getId(), desconsiderarQuantidadeCompra);
		if(listaBaixasSaida != null){
			for(RequisicaoTransferenciaItemBaixa baixa : listaBaixasSaida){
				mapBaixasSaida = buscaMapVariacoes(mapBaixasSaida, baixa.getVariacoes());
			}
		}
		StringBuilder s = new StringBuilder();
		// Only variations in the item's own string appear in the result; movement totals for other
		// variations are ignored.
		for(Map.Entry<Integer, BigDecimal> map : mapExpedicao.entrySet()){
			Integer variacao1 = map.getKey();
			BigDecimal quantidade = map.getValue();
			
			BigDecimal baixaEntrada = mapBaixasEntrada.get(variacao1) != null ? mapBaixasEntrada.get(variacao1) : BigDecimal.ZERO;
			BigDecimal baixaSaida = mapBaixasSaida.get(variacao1) != null ? mapBaixasSaida.get(variacao1) : BigDecimal.ZERO;
			
			BigDecimal totalSaldo = quantidade.add(baixaEntrada).subtract(baixaSaida);
			
			if(totalSaldo.compareTo(BigDecimal.ZERO) < 0){
				totalSaldo = BigDecimal.ZERO;
			}
			
			if(s.length() > 0){
				s.append(";");
			}
			
			s.append(variacao1).append(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")).append(totalSaldo);
		}
		return s.toString();
	}

	// Soma ao mapa as quantidades dos pares variação/quantidade separados por ';'
	private HashMap<Integer, BigDecimal> buscaMapVariacoes(HashMap<Integer, BigDecimal> mapReturn, String stringVariacoes) {
		// Null or blank input adds nothing and returns the map as given.
		if(stringVariacoes == null || stringVariacoes.trim().equals("")){
			return mapReturn;
		}
		
		// Each pair is split twice with separators from helper calls: element 0 is parsed as the
		// Integer id and element 1 as the BigDecimal quantity. A malformed pair throws
		// NumberFormatException or ArrayIndexOutOfBoundsException.
		String stringVariacoesSplit[] = stringVariacoes.split(";");
		for(int index = 0; index < stringVariacoesSplit.length; index++){
			String variacaoQtde = stringVariacoesSplit[index];
			Integer idVariacao = Integer.parseInt(variacaoQtde.split(HttpClientResponse.IiIIiiiiiiIiiI(""))[0]);
			BigDecimal qtde = new BigDecimal(variacaoQtde.split(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))[1]);
			BigDecimal qtdeMap = BigDecimal.ZERO;
			if(mapReturn.get(idVariacao) != null){
				qtdeMap = mapReturn.get(idVariacao);
			}
			// A repeated id adds to its earlier total, as does an id already in the map passed in,
			// so one map can gather several strings.
			mapReturn.put(idVariacao, qtdeMap.add(qtde));
		}
		return mapReturn;
	}

	@Override
	public RequisicaoTransferenciaItemDAO getDao() {
		return (RequisicaoTransferenciaItemDAO) super.getDao();
	}

}
