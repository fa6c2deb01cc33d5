/*
 * Business rules for order items, built on a common base that is given a PedidoItemDAO.
 * buscaSaldoVariacaoItemPedido totals each variation's stock change: it starts from the order's
 * own quantities, adds entry movements and subtracts exit movements, with both read through
 * DavItemBaixaRN and NotaFiscalItemRN. validaEstoqueItens compares each product's projected
 * balance with the combined quantity of all its active items. getTotalParcial,
 * rateiaValorParcialItens and getRateio split item totals and discounts when only part of the
 * quantity is billed. ratearDescontoSubTotal spreads a subtotal discount over items, and the
 * e-commerce listing fills in packaging descriptions from the system cache.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DavItemBaixa;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.PedidoItemDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PedidoItemRN extends PedidoItemCommonRN {
	
	public PedidoItemRN() {
		super(new PedidoItemDAO());
	}

	/**
	 * Asks the pool on every call and keeps no reference of its own; the cast holds as long as the
	 * pool registers this class under its own class key.
	 */
	public static PedidoItemRN getInstance(){
		return (PedidoItemRN) PoolRegraNegocio.getInstance().getRegraNegocio(PedidoItemRN.class);
	}
	
	@Override
	public PedidoItemDAO getDao() {
		// The cast relies on the base keeping the PedidoItemDAO that the constructor hands it.
		return (PedidoItemDAO) super.getDao();
	}

    /**
     * Retorna a alteração do estoque gerado por itens do pedido, seja baixa de  
     * itens, seja por devolução, esta alteração pode ser negativo (que já gerou 
     * saldo  e depois foi devolvido parcial ou inteiro)
     */
    public String buscaSaldoVariacaoItemPedido(PedidoItem item) {
    	// The three maps are keyed by variation id. The helper adds into the map it receives and
    	// returns that same map, so the reassignments below keep the same objects.
    	HashMap<Integer, BigDecimal> grades = new HashMap<Integer, BigDecimal>();
    	HashMap<Integer, BigDecimal> entrada = new HashMap<Integer, BigDecimal>();
    	HashMap<Integer, BigDecimal> saida = new HashMap<Integer, BigDecimal>();
    	grades = buscaMapVariacoes(grades, item.getVariacoes());//baixa do pedido

    	// movimentação de entrada do item
        List<DavItemBaixa> lItensBaixaEntrada = DavItemBaixaRN.getInstance().buscaMovimentacoesPorItemPedido(TipoMovimento.ENTRADA, item.getId());
        if (lItensBaixaEntrada != null) {
            for (DavItemBaixa davItemBaixa: lItensBaixaEntrada) {
            	// Quantities come from the invoice item linked to each movement; a movement whose
            	// invoice item is not found adds nothing.
            	NotaFiscalItem pedidoItem = NotaFiscalItemRN.getInstance().buscarPorId(davItemBaixa.getIdNotaFiscalItem());
            	if(pedidoItem != null) {
            		entrada = buscaMapVariacoes(entrada, pedidoItem.getVariacoes());
            	}
            }	
        }    	

        // movimentação de saida do item
        List<DavItemBaixa> lItensBaixaSaida = DavItemBaixaRN.getInstance().buscaMovimentacoesPorItemPedido(TipoMovimento.SAIDA, item.getId());
        if (lItensBaixaSaida != null) {
	        for(DavItemBaixa davItemBaixa: lItensBaixaSaida) {
	        	NotaFiscalItem pedidoItem = NotaFiscalItemRN.getInstance().buscarPorId(davItemBaixa.getIdNotaFiscalItem());
	        	if(pedidoItem != null) {
	        		saida = buscaMapVariacoes(saida, pedidoItem.getVariacoes());
	        	}
	        }        	
        }
        
        StringBuilder variacoes = new StringBuilder();
        // Only variations found in the order's own quantities are reported; a variation that
        // appears only in entry or exit movements is never output.
        Iterator<?> it = grades.entrySet().iterator();
        
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            BigDecimal quantidadeGrade = grades.get(pairs.getKey()) == null ? 
            		BigDecimal.ZERO : 
            			grades.get(pairs.getKey()); 
            // baixa de entrada
            BigDecimal quantidadeEntrada = entrada.get(pairs.getKey()) == null ? 
            		BigDecimal.ZERO : 
            			entrada.get(pairs.getKey()); 
            
            // baixa de saida
            BigDecimal quantidadeSaida = saida.get(pairs.getKey()) == null ? 
            		BigDecimal.ZERO : 
            			saida.get(pairs.getKey()); 
            
            // Example: order quantity 10, entries 2 and exits 5 give 10 + 2 - 5 = 7 for that
            // variation.
            BigDecimal total = quantidadeGrade.add(quantidadeEntrada).subtract(quantidadeSaida);
            
            // verifica se o total de saida eh menor do que a de entrada
            if (0 < total.compareTo(BigDecimal.ZERO)) {
	            if (variacoes.length() > 0)
	            	variacoes.append("");
	            // Each reported entry is the variation id, a separator from the helper, and then
	            // the net total.
	            variacoes.append(pairs.getKey()).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
	            .append(total);
	        }
        }
        return variacoes.toString();
	}

    /**
     * Parses the text form of variations into the map. Each entry is split into an id part, parsed
     * as Integer, and a quantity part, parsed as BigDecimal, and quantities of a repeated id are
     * summed. Null or blank text leaves the map unchanged; a malformed entry throws a
     * NumberFormatException or an ArrayIndexOutOfBoundsException.
     */
    private HashMap<Integer, BigDecimal> buscaMapVariacoes(HashMap<Integer, BigDecimal> grades, String variacoes) {
        if (variacoes != null && !variacoes.trim().equals("")) {
            for (String grade: variacoes.split("")) {
                Integer idVariacao = Integer.parseInt(grade.split(GrupoCBS.IiIIiiiiiiIiiI(""))[0]);
                BigDecimal qtVariacao = new BigDecimal(grade.split(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))[1]);
                BigDecimal qt = grades.get(idVariacao) == null ? BigDecimal.ZERO : grades.get(idVariacao);
                grades.put(idVariacao, qt.add(qtVariacao));
            }
        }
        return grades;
    }

	/**
	 * Adds the Integer quantities of the map into the accumulator. Example: accumulator 3→5 plus
	 * map entry 3→2 gives 3→7. A null map leaves the accumulator unchanged.
	 */
	private HashMap<Integer, BigDecimal> buscaMapVariacoes(HashMap<Integer, BigDecimal> grades, Map<Integer, Integer> mapVariacoes) {
		if(mapVariacoes != null) {
			for (Iterator<?> iterator = mapVariacoes.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry variacoes = (Map.Entry)iterator.next();
				
				BigDecimal quantidade = new BigDecimal((Integer)variacoes.getValue());
				BigDecimal quantidadeAnterior = grades.get(variacoes.getKey()) == null ? BigDecimal.ZERO : grades.get(variacoes.getKey());
				grades.put((Integer)variacoes.getKey(), quantidadeAnterior.add(quantidade));
			}
		}
		return grades;
	}

	/**
	 * Returns one message per item whose product would go below zero; an empty list means every
	 * item fits its stock.
	 */
	public List<String> validaEstoqueItens(Sessao sessao, List<PedidoItem> itens) throws UnicoMensagemUsuarioException {
		List<String> mensagens = new ArrayList<String>();

		for (Iterator<PedidoItem> iterator = itens.iterator(); iterator.hasNext();) {
			PedidoItem davItem = iterator.next();

			// Cancelled items are not checked. Service products are skipped as well; an item whose
			// product is not found is still checked.
			if (davItem.isCancelado()) {
				continue;
			}

			Produto produto = ProdutoRN.getInstance().buscarPorId(davItem.getIdproduto());
			if (produto != null && produto.getTipo() == TipoRegistroProduto.SERVICO) {
				continue;
			}

			// Projected balance for the session's branch, passing the item's order id along with
			// the product.
			BigDecimal saldoDisponivel = ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, sessao.getFilial().getId(),
					davItem.getIdproduto(), 0, davItem.getIddav(), (Long) null);
			BigDecimal saldoUsadoPeloItem = BigDecimal.ZERO;

			// Verifica se no D.A.V existem mais itens com esse mesmo produto
			for (PedidoItem davItemEstoque : itens) {
				if (davItemEstoque.getIdproduto() != null && davItemEstoque.getIdproduto().equals(davItem.getIdproduto()) 
						&& !davItemEstoque.isCancelado()) {

					saldoUsadoPeloItem = saldoUsadoPeloItem.add(davItemEstoque.getQuantidade());
				}
			}

			if (saldoDisponivel.subtract(saldoUsadoPeloItem).compareTo(BigDecimal.ZERO) < 0) {
				// Both quantities are formatted with a mask built from the unit's number of
				// decimal places.
				String mascaraqtEst = Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(davItem.getIdUnidadeMedida()));
				String saldoAtual = GrupoCBS.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(saldoDisponivel, mascaraqtEst) + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")
						+ Util.bigDecimal2String(saldoUsadoPeloItem, mascaraqtEst);
				StringBuilder mensagem = new StringBuilder();
				
				mensagem.append(saldoAtual).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(davItem.getProduto()).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				
				mensagens.add(mensagem.toString());
			}
		}
		return mensagens;
    }
	
	/** Deletes the items of the order. */
	public void excluirPorIdDav(Sessao sessao, Long idPedido) throws UnicoMensagemUsuarioException {
		// Looks up the items through buscarListaPorIdFaturamento with the order id and deletes
		// them as one list.
		excluirLista(sessao, buscarListaPorIdFaturamento(idPedido));
	}

	public List<PedidoItem> buscarListaPorIdPedidoSemCancelados(Long idDav) {
		return getDao().buscarListaPorIdPedidoSemCancelados(idDav);
	}
	
	/**
	 * Retorna a relação de percentuais entre os valores parciais e o total do item
	 */
	public Map<String, BigDecimal> getTotalParcial(PedidoItem item, BigDecimal parcial) {
		// Fills the map with the item's full values first. Dividing by the full total throws
		// ArithmeticException when quantity times price is zero. Example: quantity 10 at price 5
		// gives a total of 50; a subtotal discount of 5 gives 5 × 100 / 50 = 10.00 percent.
		Map<String, BigDecimal> mapa = new HashMap<>();
		
		BigDecimal total = item.getQuantidade().multiply(item.getPreco());
		BigDecimal percentualDescontoSubilha = item.getDescontoSubTotal().multiply(Util.CEM).divide(total, 2, BigDecimal.ROUND_HALF_EVEN);
		
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), total); 
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), item.getTotalBruto().subtract(item.getDescontoSubtotal())); 
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), item.getPercentualdesconto()); 
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), item.getDesconto()); 
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), item.getDescontoPromocao()); 
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), percentualDescontoSubilha); 
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), item.getDescontoSubTotal()); 

		// compareTo ignores scale, so 10 and 10.00 count as the full quantity and the full values
		// are kept. Any other quantity has its entries overwritten by the proportional values.
		if (parcial.compareTo(item.getQuantidade()) != 0) {
			rateiaValorParcialItens(item, parcial, mapa);
		}

		return mapa;
	}

	/**
	 * Rateia os valores parciais de item de acordo com a quantidade parcial da nota
	 */
	private void rateiaValorParcialItens(PedidoItem item, BigDecimal parcial, Map<String, BigDecimal> mapa) {
		BigDecimal totalDesconto;
		BigDecimal totalProduto;
		BigDecimal totalLiquido;
		BigDecimal totalDescontoSubtotal;
		BigDecimal totalDescontoPromocional;

		// caso seja a ultima parcial do item
		if (parcial.compareTo(item.getSaldoItem()) == 0) {
			Map<String, BigDecimal> totaisFaturados = getDao().getTotalFaturado(item.getId());
			totalProduto = item.getQuantidade().multiply(item.getPreco()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			// desconta o que ja foi faturado
			totalProduto = totalProduto.subtract(totaisFaturados.get(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
			
			// In the last part only one discount kind is carried: a positive item discount zeroes
			// the subtotal discount, and otherwise the item discount is zero.
			if (item.getDesconto().compareTo(BigDecimal.ZERO) > 0) {
				totalDesconto = item.getDesconto().subtract(totaisFaturados.get(GrupoCBS.IiIIiiiiiiIiiI("")));
				totalDescontoSubtotal = BigDecimal.ZERO;
			} else {
				totalDescontoSubtotal = item.getDescontoSubTotal().subtract(totaisFaturados.get(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
				totalDesconto = BigDecimal.ZERO;
			}

			totalDescontoPromocional = item.getDescontoPromocao().subtract(totaisFaturados.get(GrupoCBS.IiIIiiiiiiIiiI(""))); 
			totalLiquido = item.getTotalBruto().subtract(item.getDescontoSubtotal());
			totalLiquido = totalLiquido.subtract(totaisFaturados.get(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

		} else {
			// Example: price 5 and partial 4 give 20.00. An item discount of 10 on quantity 10 is
			// spread at 1.000000 per unit, so this part takes 4.00. The net value is 20.00 minus
			// the item, subtotal and promotional shares.
			totalProduto = parcial.multiply(item.getPreco()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			totalDesconto = getRateio(item, parcial, item.getDesconto());
			totalDescontoSubtotal = getRateio(item, parcial, item.getDescontoSubTotal());
			totalDescontoPromocional = getRateio(item, parcial, item.getDescontoPromocao());
			totalLiquido = totalProduto.subtract(totalDesconto).subtract(totalDescontoSubtotal).subtract(totalDescontoPromocional);
		}

		// calcula os percentuais referente ao desconto
		BigDecimal percentualDesconto = BigDecimal.ZERO;
		BigDecimal percentualDescontoSubtotal = BigDecimal.ZERO;
				
		// Percentages are only computed for a positive product total; otherwise they stay zero and
		// no division happens.
		if (totalProduto.compareTo(BigDecimal.ZERO) > 0) {
			percentualDesconto = totalDesconto.multiply(Util.CEM).divide(totalProduto, 2, BigDecimal.ROUND_HALF_EVEN);
			percentualDescontoSubtotal = totalDescontoSubtotal.multiply(Util.CEM).divide(totalProduto,2, BigDecimal.ROUND_HALF_EVEN);
		}
		
		// retorna os valores proporcionais
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), totalProduto);
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), totalLiquido);
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), percentualDesconto);
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), totalDesconto);
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), totalDescontoPromocional);
		mapa.put(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), totalDescontoSubtotal);
		mapa.put(GrupoCBS.IiIIiiiiiiIiiI(""), percentualDescontoSubtotal);
	}
	
	/**
	 * Rateia o valor do desconto proporcionalmente a quantidade parcial
	 */
	private BigDecimal getRateio(PedidoItem item, BigDecimal parcial, BigDecimal desconto) {
		// The unit discount is kept at 6 decimals before it is multiplied by the partial quantity,
		// and only the result is rounded to 2. Example: discount 10 on quantity 3 gives 3.333333;
		// with partial 2 that is 6.666666, which becomes 6.67. A zero quantity throws
		// ArithmeticException.
		BigDecimal TOTAL_UNITARIO = item.getQuantidade();

		BigDecimal DESCONTO_UNITARIO = desconto.divide(TOTAL_UNITARIO, 6, BigDecimal.ROUND_HALF_EVEN);
		DESCONTO_UNITARIO = DESCONTO_UNITARIO.multiply(parcial);

		return DESCONTO_UNITARIO.setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}
	
	public List<PedidoItem> buscarListaUniplusShop(Long idDav) {
		List<PedidoItem> itens = getDao().buscarListaUniplusShop(idDav);
		carregaEmbalagemItensUniplusShop(itens);
		return itens;
	}
	
	/**
	 * Only items with a positive packaging id and a positive unit id are handled. The unit comes
	 * from the system cache, and the return inside the lambda skips only the item whose unit is
	 * not cached, leaving its description unchanged.
	 */
	private void carregaEmbalagemItensUniplusShop(List<PedidoItem> itens) {
		if(Util.listNullOrEmpty(itens)) {
			return;
		}
		
		itens.stream().filter(item -> !(Util.longNullOuZeroOuNegativo(item.getIdEmbalagem()) 
						|| Util.longNullOuZeroOuNegativo(item.getIdUnidadeMedida()))).forEach((item) -> {
			CacheSistema cacheSistema = CacheSistema.getInstance();
			Unidademedida unidadeMedida = cacheSistema.getUnidadeMedida(item.getIdUnidadeMedida());
			if(unidadeMedida == null) {
				return;
			}
			
			item.setDescricaoEmbalagem(Util.getDescricaoEmbalagemEcommerce(unidadeMedida.getNome(), item.getFatorConversao(), unidadeMedida.getCasasdecimais()));	
		});
	}

	/** Spreads the subtotal discount over the items in proportion to their gross total; the last item takes the rounding rest. */
	public void ratearDescontoSubTotal(Sessao sessao, List<PedidoItem> itens, BigDecimal valorDesconto, Long idUsuarioDesconto)
			throws UnicoMensagemUsuarioException {
		// A null or empty list does nothing. A null discount is spread as zero, so every item gets
		// a zero subtotal discount.
		if (itens == null || itens.isEmpty()) {
			return;
		}
		BigDecimal desconto = valorDesconto == null ? BigDecimal.ZERO : valorDesconto;
		BigDecimal totalBruto = BigDecimal.ZERO;
		// Items with a null gross total count as zero, both in the sum and in their own share.
		for (PedidoItem item : itens) {
			totalBruto = totalBruto.add(item.getTotalBruto() == null ? BigDecimal.ZERO : item.getTotalBruto());
		}
		BigDecimal distribuido = BigDecimal.ZERO;
		for (int i = 0; i < itens.size(); i++) {
			PedidoItem item = itens.get(i);
			BigDecimal parte;
			// The last item takes whatever the earlier rounded shares left over. Example: 10.00
			// over gross totals 30, 30 and 40 gives 3.00, 3.00 and then 10 - 6 = 4.00. Split
			// evenly over three items it gives 3.33, 3.33 and 3.34.
			if (i == itens.size() - 1) {
				parte = desconto.subtract(distribuido);
			} else if (totalBruto.signum() == 0) {
				parte = desconto.divide(BigDecimal.valueOf(itens.size()), 2, RoundingMode.HALF_EVEN);
			} else {
				parte = desconto.multiply(item.getTotalBruto() == null ? BigDecimal.ZERO : item.getTotalBruto())
						.divide(totalBruto, 2, RoundingMode.HALF_EVEN);
			}
			distribuido = distribuido.add(parte);
			item.setDescontoSubTotal(parte);
			// Without a user id, each item keeps the user it already had.
			if (idUsuarioDesconto != null) {
				item.setIdUsuarioDesconto(idUsuarioDesconto);
			}
		}
	}

	/** An order item may be changed or removed while nothing of it was billed (as recorded). */
	public boolean isPodeAlterarExcluir(br.telnerio.commons.domain.pojo.PedidoItem item) {
		if (item == null) {
			return false;
		}
		// A saved item is checked against its stored copy, while an item without an id is checked
		// as given. An id that finds nothing counts as changeable, and so does a null or zero
		// billed total.
		br.telnerio.commons.domain.pojo.PedidoItem gravado = item.getId() != null ? buscarPorId(item.getId()) : item;
		return gravado == null || br.telnerio.commons.core.util.Util.bigDecimalNullOrZero(gravado.getTotalFaturado());
	}
}
