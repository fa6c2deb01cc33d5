package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.regranegocio.DavItemSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemNumeroSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemNumeroSerieRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItem;
import unico.importacao.TabelaOrdemServicoItemNumeroSerie;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {
	TipoConfiguracaoEstoqueNegativo tipoConfEstoqueNegativo;

	private void atualizaDescontosOS(OrdemServico osImp, TabelaOrdemServico tbImp) throws UnicoMensagemUsuarioException {
    	boolean jaPossuiDescontoOS = false;

    	//Valida os descontos para evitar descontos inconsistentes.
    	this.validaDescontosOS(tbImp);

    	//Verifica se existe desconto no cabeçalho.
    	if(!Util.bigDecimalNullOrZero(tbImp.getDescontoSubTotal()) || !Util.bigDecimalNullOrZero(tbImp.getPercentualDescontoSubtotal())) {
    		//Zera o desconto do cabeçalho.
    		osImp.setDescontoSubTotal(BigDecimal.ZERO);
    		osImp.setPercentualDescontoSubtotal(BigDecimal.ZERO);

    		//Zera o desconto de produtos e serviços.
    		osImp.setDescSubtotalProduto(BigDecimal.ZERO);
    		osImp.setPercDescSubtotalProduto(BigDecimal.ZERO);
    		osImp.setDescSubtotalServico(BigDecimal.ZERO);
    		osImp.setPercDescSubtotalServico(BigDecimal.ZERO);

    		if(!Util.bigDecimalNullOrZero(tbImp.getDescontoSubTotal())) {
    			osImp.setDescontoSubTotal(tbImp.getDescontoSubTotal());
    			jaPossuiDescontoOS = true;

    		}else if(!Util.bigDecimalNullOrZero(tbImp.getPercentualDescontoSubtotal())) {
    			osImp.setPercentualDescontoSubtotal(tbImp.getPercentualDescontoSubtotal());
    			jaPossuiDescontoOS = true;
    		}
    	}

    	//Se não possui desconto no cabeçalho, verifica se existe desconto em produtos e serviços.
    	if(!jaPossuiDescontoOS) {
    		//Verifica se existe desconto nos produtos ou nos serviços.
    		if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto()) ||
    				!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    			//Zera e aplica o desconto de produtos.
    			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto())) {
    				osImp.setDescSubtotalProduto(BigDecimal.ZERO);
        			osImp.setPercDescSubtotalProduto(BigDecimal.ZERO);

        			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto())) {
        				osImp.setDescSubtotalProduto(tbImp.getDescSubtotalProduto());
        			}else if(!Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto())) {
        				osImp.setPercDescSubtotalProduto(tbImp.getPercDescSubtotalProduto());
        			}
    			}

    			//Zera e aplica o desconto de serviços.
    			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    				osImp.setDescSubtotalServico(BigDecimal.ZERO);
    				osImp.setPercDescSubtotalServico(BigDecimal.ZERO);

    				if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico())) {
    					osImp.setDescSubtotalServico(tbImp.getDescSubtotalServico());
    				}else if(!Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    					osImp.setPercDescSubtotalServico(tbImp.getPercDescSubtotalServico());
    				}
    			}

    			//Se produtos e serviços não possuem valor ou já possuem desconto próprio,
				//zera o desconto da OS.
    			if((Util.bigDecimalNullOrZero(osImp.getValorProdutos()) || !Util.bigDecimalNullOrZero(osImp.getPercDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(osImp.getDescSubtotalProduto())) &&
    					(Util.bigDecimalNullOrZero(osImp.getValorServicos()) || !Util.bigDecimalNullOrZero(osImp.getPercDescSubtotalServico()) || !Util.bigDecimalNullOrZero(osImp.getDescSubtotalServico()))) {
    				osImp.setDescontoSubTotal(BigDecimal.ZERO);
    				osImp.setPercentualDescontoSubtotal(BigDecimal.ZERO);
    			}
    		}
    	}
    }

    private void zerarDescontosCabecalho(OrdemServico os){
        os.setDescontoSubTotal(BigDecimal.ZERO);
        os.setPercentualDescontoSubtotal(BigDecimal.ZERO);
        os.setDescSubtotalProduto(BigDecimal.ZERO);
        os.setPercDescSubtotalProduto(BigDecimal.ZERO);
        os.setDescSubtotalServico(BigDecimal.ZERO);
        os.setPercDescSubtotalServico(BigDecimal.ZERO);
    }

    private void gravarProcessamentoOrdemServico(Sessao sessao, int idUsuario, OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
		//Seta os valores de produtos.
    	ordemServico.setValorProdutos(this.getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.PRODUTO));

		//Seta os valores de serviços.
		ordemServico.setValorServicos(this.getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.SERVICO));

		//Seta os descontos.
	   	this.calculaDescontosTotais(ordemServico,
	   			ordemServico.getDescontoSubTotal(), ordemServico.getPercentualDescontoSubtotal(),
	   			ordemServico.getDescSubtotalProduto(),ordemServico.getPercDescSubtotalProduto(),
	   			ordemServico.getDescSubtotalServico(),ordemServico.getPercDescSubtotalServico());

		//Grava novamente os itens.
	   	this.gravaItens(sessao, ordemServico, false);

		if(idUsuario != 2) {
			this.verificaLimiteClienteCliente(ordemServico.getIdCliente(), ordemServico.getValor());
		}

		//Grava Ordem serviço.
		OrdemServicoRN.getInstance().gravar(1, ordemServico, sessao);
    }

    private Integer getBrinde(Integer brinde){
        return Util.intNullOuZero(brinde) ? 0 : 1;
    }

    private void validaLote (Produto produto) throws UnicoMensagemUsuarioException {
        if(produto.isPossuiLote()){
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")+produto+ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
    }

	private void validaNumeroSerieItem(Produto produto, TabelaOrdemServicoItem tabelaItem, Long idOrdemServicoItem, String numeroSerieOS) throws UnicoMensagemUsuarioException {
    	if(produto.isNumeroSerie() && Util.listNullOrEmpty(tabelaItem.getNumerosSerie())) {
			throw new UnicoMensagemUsuarioException(
				   GridMercafacilParam.IiIIiiiiiiIiiI(""),
				   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+
						  produto +
						  GridMercafacilParam.IiIIiiiiiiIiiI("")
			);

	    } else if(!produto.isNumeroSerie() && !Util.listNullOrEmpty(tabelaItem.getNumerosSerie())){
			throw new UnicoMensagemUsuarioException(
				   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
				   GridMercafacilParam.IiIIiiiiiiIiiI("") +
						  produto +
						  ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
		   );
	    }
		
		if(produto.isNumeroSerie()) {
			if(Util.longNullOuZero(tabelaItem.getId())) {
				for(TabelaOrdemServicoItemNumeroSerie numeroSerie : tabelaItem.getNumerosSerie()) {
					//Verifica se o número de série existe para o produto.
					this.verificaExisteNumeroSerie(produto, numeroSerie.getNumeroSerie());

					//Verifica o se o número de série está em outras OS.
					this.verificaNumeroSerieEmOS(produto.getId(), numeroSerie.getNumeroSerie(), numeroSerieOS);
				}
				
			}else {
				/*
				* Valida número de série
				* de item OS já existente
				*/
				
				for (TabelaOrdemServicoItemNumeroSerie numeroSerie :
					tabelaItem.getNumerosSerie()){

                    //Verifica se o número de série existe para o produto.
                    this.verificaExisteNumeroSerie(produto, numeroSerie.getNumeroSerie());
                    
                    //Verifica se o número de série está em outros DAVS.
                    DavItemSerieCommonRN.getInstance().verificarSeExisteDAVComNumeroSerieEmAberto(produto.getId(), numeroSerie.getNumeroSerie());
				
                    //Verifica se o número de série está em outros itens OS.
                    List<OrdemServicoItemNumeroSerie> osItemNumeroSerie
						= OrdemServicoItemNumeroSerieCommonRN.getInstance().buscarIdProdutoNumeroSerie(produto.getId(), numeroSerie.getNumeroSerie());
				
					if(!Util.listNullOrEmpty(osItemNumeroSerie) && osItemNumeroSerie.stream().anyMatch(os ->  !os.getIdOrdemServicoItem().equals(tabelaItem.getId()))){
						throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
						);
					}
				}
			}
		}
	}
	
	private void verificaExisteNumeroSerie(Produto produto, String numeroSerie) throws UnicoMensagemUsuarioException{
		if(ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(produto.getId(), numeroSerie) == null) {
			throw new UnicoMensagemUsuarioException(
		    	   GridMercafacilParam.IiIIiiiiiiIiiI(""),
		    	   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+numeroSerie+GridMercafacilParam.IiIIiiiiiiIiiI("")+produto+ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
		      );
		}
	}
	
	private void verificaNumeroSerieDuplicado(OrdemServico os) throws UnicoMensagemUsuarioException{
	    // Valida número de série repetido entre itens do mesmo produto
	    if(os != null && !Util.listNullOrEmpty(os.getItens())) {
		List<OrdemServicoItem> itens = os
			.getItens()
			.stream()
			.filter(item -> !Util.listNullOrEmpty(item.getListaNumeroSerieOS()))
			.collect(Collectors.groupingBy(OrdemServicoItem::getIdProduto))
			.values()
			.stream()
			.map(itemList -> {
				int posicaoNumeroSerieItemPrincipal = 0;
				OrdemServicoItem itemRetorno = new OrdemServicoItem();
				itemRetorno.setIdProduto(itemList.get(posicaoNumeroSerieItemPrincipal).getIdProduto());
				itemRetorno.setListaNumeroSeries(
					itemList
						.stream()
						.flatMap(itemLista -> itemLista.getListaNumeroSerieOS().stream().map(nsDav -> nsDav.getNumeroSerie()))
						.collect(Collectors.toList()));
				return itemRetorno;
			})
			.collect(Collectors.toList());

		if(!Util.listNullOrEmpty(itens)) {
			for(OrdemServicoItem item : itens) {
				Set<Object> seen = new HashSet<>();
				for (OrdemServicoItemNumeroSerie itemNumeroSerie : item.getListaNumeroSerieOS()){
					if (!seen.add(itemNumeroSerie.getNumeroSerie())) {
						throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
						);
					}
				}
			}
		}
	    }
    }
	
	private void verificaNumeroSerieEmOS(Long idProduto, String numeroSerie, String numeroSerieOS) throws UnicoMensagemUsuarioException{
		//Verifica se o número de série está em outros DAVS.
		DavItemSerieCommonRN.getInstance().verificarSeExisteDAVComNumeroSerieEmAberto(idProduto, numeroSerie);

		//Verifica se o número de série está em outros itens OS.
		List<String> listaNumeroSerieOS = OrdemServicoItemNumeroSerieRN.getInstance().buscarOSPorNumeroSerieEmAberto(idProduto, numeroSerie);
		if(!Util.listNullOrEmpty(listaNumeroSerieOS) && (Util.stringNullOrEmpty(numeroSerieOS) || listaNumeroSerieOS.stream().anyMatch(a -> !a.equals(numeroSerieOS)))){
			throw new UnicoMensagemUsuarioException(
					GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+ numeroSerie+
							GridMercafacilParam.IiIIiiiiiiIiiI("")+ listaNumeroSerieOS.stream().distinct().collect(Collectors.joining(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")))
			);
		}
	}

	private void verificaComportamentoVendaSaldoEstoque(Produto produto, Long idLocalEmpresa, int quantidadeFillial, BigDecimal quantidade) throws UnicoMensagemUsuarioException{
		if(produto.getTipo().equals(TipoRegistroProduto.SERVICO))return;
		//se o comportamento for permitir venda negativa, não faz nada.
		if(tipoConfEstoqueNegativo.in(TipoConfiguracaoEstoqueNegativo.BLOQUEAR, TipoConfiguracaoEstoqueNegativo.INFORMAR, TipoConfiguracaoEstoqueNegativo.PERGUNTAR)) {

			//Faz a verificação de quantidade.
			if (!Util.bigDecimalNullOrZero(quantidade) && (quantidade.compareTo(SaldoEstoqueCommonRN.getInstance().getQuantidade(produto.getId(), idLocalEmpresa, quantidadeFillial))>0)) {
				if ((tipoConfEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR))) {
					//Se estiver informado para bloquear venda do produto do sem estoque.
					throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
									+ produto + GridMercafacilParam.IiIIiiiiiiIiiI("")
					);
				}
				getModel().addAviso(
						ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
				);
			}
		}
	}
}
