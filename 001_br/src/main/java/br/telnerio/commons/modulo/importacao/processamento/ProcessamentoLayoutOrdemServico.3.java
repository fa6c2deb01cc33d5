package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorUnidadeMedida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemNumeroSerieCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServicoItem;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItem;
import unico.importacao.TabelaOrdemServicoItemVariacao;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {
   
	// Rateia entre os componentes, como desconto, a diferença entre a soma dos componentes e o total do kit pai
	private void calculaRateioKit(OrdemServicoItem ordemServicoItemKitPai, List<OrdemServicoItem> itensKit) {
		if (Util.listNullOrEmpty(itensKit))
			return;
		
		BigDecimal totalBruto = itensKit.stream().map(OrdemServicoItem::getTotalSemDecontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		totalBruto = totalBruto.setScale(5 >> 1, RoundingMode.HALF_EVEN);
		BigDecimal valorRateado = totalBruto.subtract(ordemServicoItemKitPai.getTotal()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
		BigDecimal acumuladoPercentual = BigDecimal.ZERO;
		OrdemServicoItem maior = null;

		for (OrdemServicoItem itemFilho : itensKit) {
			BigDecimal parcelaProporcional = itemFilho.getTotal().divide(totalBruto, 0x5e & 0x3f, RoundingMode.HALF_EVEN);
			BigDecimal valorAbsoluto = parcelaProporcional.multiply(valorRateado).setScale(-(-2), RoundingMode.HALF_EVEN);

			acumuladoPercentual = acumuladoPercentual.add(valorAbsoluto);
			itemFilho.setDesconto(valorAbsoluto);
			itemFilho.setPercentualDesconto(Util.percentual(valorAbsoluto, itemFilho.getTotal()));
			itemFilho.setTotal(itemFilho.getPreco().multiply(itemFilho.getQuantidade()).subtract(valorAbsoluto).setScale(5 >> 1, RoundingMode.HALF_EVEN));

			if (maior == null || itemFilho.getTotal().compareTo(maior.getTotal()) > 0) {
				maior = itemFilho;
			}
		}

		// A sobra de arredondamento vai para o item de maior total
		BigDecimal acerto = valorRateado.subtract(acumuladoPercentual);
		if (maior != null && acerto.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal novoDesconto = maior.getDesconto().add(acerto).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
			maior.setTotal(maior.getPreco().multiply(maior.getQuantidade()).subtract(novoDesconto).setScale(5 >> 1, RoundingMode.HALF_EVEN));
		}
	}

	
	private List<OrdemServicoItem> montarProdutoKit(Sessao sessao, Produto produto, GeradorOrdemServico gerador, OrdemServicoItem ordemServicoItemKitPai) throws UnicoMensagemUsuarioException {
		List<OrdemServicoItem> listaItensKitComponente = new ArrayList<>();
		if (produto.isKit()) {
			List<Kit> listaKitComponente = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
			if (!Util.listNullOrEmpty(listaKitComponente)) {
				for (Kit kitComponente : listaKitComponente) {
					OrdemServicoItem ordemServicoItemKit = montaOrdemServicoItemKit(sessao.getFilial(), kitComponente, gerador, ordemServicoItemKitPai);
					ordemServicoItemKit.setIdProdutoKit(ordemServicoItemKitPai.getIdProduto());
					ordemServicoItemKit.setCfop(ordemServicoItemKitPai.getCfop());
					ordemServicoItemKit.setIdCfop(ordemServicoItemKitPai.getIdCfop());
					ordemServicoItemKit.setIdTecnico(ordemServicoItemKitPai.getIdTecnico());
					listaItensKitComponente.add(ordemServicoItemKit);
				}
				calculaRateioKit(ordemServicoItemKitPai, listaItensKitComponente);

				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x5dcd & 0x22ff)) {
					for (OrdemServicoItem osi : listaItensKitComponente) {
						BigDecimal valFator = osi.getTotal().divide(osi.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(osi.getIdproduto()), RoundingMode.HALF_EVEN); 
						BigDecimal recom = valFator.multiply(osi.getQuantidade()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
						BigDecimal difere = recom.subtract(osi.getTotal());

						if( difere.compareTo(BigDecimal.ZERO) < 0 ) {
							valFator = osi.getTotalSemDecontoSubTotal().divide(osi.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(osi.getIdproduto()), RoundingMode.UP);
							recom = valFator.multiply(osi.getQuantidade()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
							difere = recom.subtract(osi.getTotalSemDecontoSubTotal());
						}

						osi.setDesconto(difere);
						osi.setPreco(valFator);
					}
				}
			}
		}
		return listaItensKitComponente;
	}

	private OrdemServicoItem montaOrdemServicoItemKit(Filial filial, Kit kit, GeradorOrdemServico gerador, OrdemServicoItem ordemServicoItemKitPai) throws UnicoMensagemUsuarioException {
		Produto produtoKit = ProdutoRN.getInstance().buscarPorId(kit.getIdproduto());
		ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produtoKit.getId(), ordemServicoItemKitPai.getPautaPreco()));
		BigDecimal quantidade = kit.getQuantidade().multiply(ordemServicoItemKitPai.getQuantidade()).setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoKit.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
		BigDecimal preco = !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco();
		BigDecimal total = preco.multiply(quantidade).setScale(5 >> 1, RoundingMode.HALF_EVEN);

		if (gerador != null) {
			return gerador.adicionarItem(produtoKit.getId(), produtoKit.getIdUnidadeMedida(), null, BigDecimal.ONE, quantidade, preco, produtoPreco.getPreco(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, total, null, ordemServicoItemKitPai.getBrinde(), null, null, null, null, null, null, null, ordemServicoItemKitPai.getPautaPreco(), TipoKit.KIT_COMPONENTE.getId());
		} else {
			return new GeradorOrdemServicoItem().setDadosItem(
				produtoKit.getId(), produtoKit.getIdUnidadeMedida(), null, BigDecimal.ONE, quantidade, preco, produtoPreco.getPreco(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, total, null, ordemServicoItemKitPai.getBrinde(), null, null, null, null, null, null, null, ordemServicoItemKitPai.getPautaPreco(), TipoKit.KIT_COMPONENTE.getId()
			);
		}
	}

	private void calculaTotalItemOS(OrdemServicoItem item) throws UnicoMensagemUsuarioException {
		BigDecimal desconto        = BigDecimal.ZERO;
		BigDecimal percentDesconto = BigDecimal.ZERO;
		BigDecimal total           = item.getPreco().multiply(item.getQuantidade());

		if (!Util.bigDecimalNullOrZero(item.getPercentualDesconto())) {
			desconto = Util.valorDesconto(total, item.getPercentualDesconto(), 5 >> 1);
			percentDesconto = item.getPercentualDesconto();
		} else if (!Util.bigDecimalNullOrZero(item.getDesconto())) {
			desconto = item.getDesconto();
			percentDesconto = Util.percentual(item.getDesconto(), total, 1 ^ 3);
		}
		if (desconto.compareTo(total) > 0) {
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),GridMercafacilParam.IiIIiiiiiiIiiI(""));
		}
		
		item.setTotal(total.subtract(desconto).setScale(5 >> 1, RoundingMode.HALF_EVEN));
		item.setDesconto(desconto);
		item.setPercentualDesconto(percentDesconto);
	}

    private BigDecimal getBaseDescontoOS(List<OrdemServicoItem> itens) {
        BigDecimal baseDesconto = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(itens)) {
            baseDesconto = itens
                    .stream()
                    .filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                                    item.getBrinde() == 0 &&
                                    Util.bigDecimalNullOrZero(item.getDesconto()) )
                    .map(OrdemServicoItem::getTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        return baseDesconto;
    }

	private BigDecimal getValorProdutoServico(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
		return itens
			.stream()
			.filter(item ->
				item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
				item.getBrinde() == 0 &&
				item.getTipoProduto().equals(tipoProduto))
			.map(OrdemServicoItem::getTotalSemDecontoSubTotal)
			.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	private void gravaItens(Sessao sessao, OrdemServico ordemServico, boolean limpaID) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(ordemServico.getItens())) {
			
			if(limpaID){
				OrdemServicoItemRN.getInstance().excluirPorIdOrdemServico(sessao, ordemServico.getId());
				ordemServico.getItens().forEach(t->t.setId(null));
			}			

			int contador = 0;
			for (OrdemServicoItem item : ordemServico.getItens()) {
				
				contador++;
				item.setIdOrdemServico(ordemServico.getId());
				item.setContador(contador);
				if(Util.longNullOuZero(item.getId())){
					OrdemServicoItemRN.getInstance().incluir(item, sessao);
				}else{
					OrdemServicoItemNumeroSerieCommonRN.getInstance().excluirListaPorIdOSItem(sessao, item.getId());
					OrdemServicoItemRN.getInstance().alterar(item, sessao);
					OrdemServicoItemNumeroSerieCommonRN.getInstance().gravarListaPorIdOSItem(sessao, item.getId(), item.getListaNumeroSerieOS());
				}
			}
		}
	}

	private String calculaHora(Produto produto, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
		if (unidade != null) {
			if (unidade.getTipoValor().equals(TipoValorUnidadeMedida.HORA)) {
				String[] hora = String.valueOf(quantidade).split(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
				if (Integer.parseInt(hora[3 & 4]) > (0x37 & 0x5f)) {
					throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(produto).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).toString());
				}
				if (Integer.parseInt(hora[2 ^ 3]) > (0x7b & 0x3f)) {
					throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),new StringBuilder().insert(5 >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(produto).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());
				}

				// completando a hora com zeros a esquerda
				String horas = Util.zeroEsquerda(hora[2 & 5], 5 >> 1);
				String minutos = Util.zeroDireita(Util.substringSePossivel(hora[4 ^ 5], -(-2)), 5 >> 1);

				return new StringBuilder().insert(2 & 5, horas).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(minutos).toString();
			}
		}
		return null;
	}

	private String montaVariacaoOS(TabelaOrdemServicoItem item, Produto produto, Filial filial) throws UnicoMensagemUsuarioException {
		StringBuilder variacoes = new StringBuilder();
		List<Variacao> listaVariacao = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), TipoVariacao.TIPO_VARIACAO);
		
		if(Util.listNullOrEmpty(listaVariacao)){
			return variacoes.toString();
		}
		
		if (!Util.listNullOrEmpty(listaVariacao) && Util.listNullOrEmpty(item.getVariacoes())) {
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),new StringBuilder().insert(5 >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(produto).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());
		}

		BigDecimal totalVariacoes = item.getVariacoes().stream().map(TabelaOrdemServicoItemVariacao::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
		if ((totalVariacoes.compareTo(BigDecimal.ZERO) > 0 && item.getQuantidade() == null) || totalVariacoes.compareTo(item.getQuantidade()) != 0) {
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),new StringBuilder().insert(3 & 4, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(produto).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).toString());
		}
		Unidademedida unidademedida = buscarUnidadeMedida(item.getUnidadeMedida(), produto);
		for (TabelaOrdemServicoItemVariacao variacao : item.getVariacoes()) {
			if (Util.bigDecimalNullOrZero(variacao.getQuantidade())) {
				throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),GridMercafacilParam.IiIIiiiiiiIiiI(""));
			}
			Variacao novaVariacao = buscarVariacao(listaVariacao, variacao);
			BigDecimal quantidadeVaracao = variacao.getQuantidade().setScale(unidademedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
			verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), novaVariacao.getOrdem(), quantidadeVaracao);
			variacoes.append(novaVariacao.getOrdem()).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(quantidadeVaracao).append("");
		}

		return variacoes.toString();
	}
	
}
