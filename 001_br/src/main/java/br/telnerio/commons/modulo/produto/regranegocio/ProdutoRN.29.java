package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.ColunaVisaoGridCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.balanca.FornecedorProdutoBalancaPOJO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Classe de regras de negócio para Produto
 */
public class ProdutoRN extends ProdutoCommonRN {

    public void verificaVisaoGridGestao(Sessao sessao) {
		List lista = ColunaVisaoGridCommonRN.getInstance().buscarListaPorTabelaColuna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
				new String[] { EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") });
		if (!Util.listNullOrEmpty(lista)) {
			ColunaVisaoGridCommonRN.getInstance().excluirPorListaId(sessao, lista);
		}
	}

    public Map<Long, BigDecimal> buscarPrecoCadastroProdutos(List<Long> idsProdutos) {
        return getDao().buscarPrecoCadastroProdutos(idsProdutos);
    }

    public List<ProdutoPautaPreco> buscarListaPautaPrecoProduto(Sessao sessao, Long idProduto) {
    	
		List<ProdutoPautaPreco> pautasProduto = new ArrayList<>();
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			return ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProdutoFilial(idProduto, sessao.getIdFilial());
			
		} else {
			Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
			
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 7))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 7);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(1L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta1());
				pautaProduto.setComissao(produto.getComissaoPauta1());
				pautaProduto.setQuantidade(produto.getQuantidadePauta1());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta1());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta1());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta1());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 10))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 10);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(2L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta2());
				pautaProduto.setComissao(produto.getComissaoPauta2());
				pautaProduto.setQuantidade(produto.getQuantidadePauta2());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta2());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta2());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta2());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 13))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 13);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(3L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta3());
				pautaProduto.setComissao(produto.getComissaoPauta3());
				pautaProduto.setQuantidade(produto.getQuantidadePauta3());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta3());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta3());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta3());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 16))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 16);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(4L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta4());
				pautaProduto.setComissao(produto.getComissaoPauta4());
				pautaProduto.setQuantidade(produto.getQuantidadePauta4());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta4());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta4());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta4());
				
				pautasProduto.add(pautaProduto);
			}
			
			return pautasProduto;
		}
	}

	public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes) throws UnicoMensagemUsuarioException {
    	return this.atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, produto, salvarAlteracoes, false);
    }

	public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes,
        boolean ignorarUltimaComposicaoPreco) throws UnicoMensagemUsuarioException {
        return atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, produto, salvarAlteracoes, ignorarUltimaComposicaoPreco, false);
    }

    public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes,
        boolean ignorarUltimaComposicaoPreco, boolean ignorarUltimoST) throws UnicoMensagemUsuarioException {
    	
    	if (produto == null) {
			produto = ProdutoRN.getInstance().buscarPorId(formacaoPreco.getIdProduto());
		}
    	
        if (produto != null &&
        	!TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588))) {

    		if (!ignorarUltimaComposicaoPreco) {
				produto.setOrigemCusto(formacaoPreco.getOrigemCusto());
				produto.setCustoAlteradoPor(formacaoPreco.getCustoAlteradoPor());
				produto.setOutrosImpostosCusto(formacaoPreco.getOutrosImpostosCusto());
				produto.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());
				produto.setIcmsStEntrada(formacaoPreco.getIcmsStEntrada());
				produto.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
				produto.setDataPrecoCusto(formacaoPreco.getDataPrecoCusto());
				produto.setPercentualFreteOutrasDespesas(formacaoPreco.getPercentualFreteOutrasDespesas());
				produto.setFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
				produto.setIcmsEntrada(formacaoPreco.getIcmsEntrada());

				produto.setReducaoIcmsEntrada(formacaoPreco.getReducaoIcmsEntrada());
				produto.setDiferidoIcmsEntrada(formacaoPreco.getDiferidoIcmsEntrada());
				produto.setPercentualFcpEntrada(formacaoPreco.getPercentualFcpEntrada());
				produto.setIpiUltimaNota(formacaoPreco.getIpiUltimaNota());
				produto.setDataUltimaCompra(formacaoPreco.getDataUltimaCompra());

				produto.setDataUltimaComposicaoPreco(formacaoPreco.getDataUltimaComposicaoPreco());
                if (!ignorarUltimoST) {
					produto.setUltimaBaseICMSST(formacaoPreco.getUltimaBaseICMSST());
					produto.setUltimoValorICMSST(formacaoPreco.getUltimoValorICMSST());
					produto.setUltimaBaseFcpST(formacaoPreco.getUltimaBaseFcpST());
					produto.setUltimoValorFcpST(formacaoPreco.getUltimoValorFcpST());
				}

				produto.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
				produto.setFcpStEntrada(formacaoPreco.getFcpStEntrada());
				produto.setBasePisCofinsEntradaPreco(formacaoPreco.getBasePisCofinsEntradaPreco());
				produto.setAliquotaPisCofinsEntradaPreco(formacaoPreco.getAliquotaPisCofinsEntradaPreco());

				produto.setFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
				produto.setValorVendor(formacaoPreco.getValorVendor());
				produto.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
				produto.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
				produto.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());
				produto.setUltimoDescontoNotaEntrada(formacaoPreco.getUltimoDescontoNotaEntrada());

				produto.setValorIcmsDiferencialEntrada(formacaoPreco.getValorIcmsDiferencialEntrada());
				produto.setAliquotaIcmsDiferencialEntrada(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
				produto.setCmvAtual(formacaoPreco.getCmvAtual());
				produto.setDataImpEtiquetaPreco(formacaoPreco.getDataImpEtiquetaPreco());

				produto.setSaldoEstoqueRebaixa(formacaoPreco.getRebaixa());
				produto.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());

				produto.setPrecoOriginal(formacaoPreco.getPrecoOriginal());
				produto.setPrecoCusto(formacaoPreco.getPrecoCusto());
			}
			
			if (!this.isProgramarPreco(produto, sessao) || ignorarUltimaComposicaoPreco) {

				// the product's own commission is only taken over when no billing commission is configured
				boolean semComissaoFaturamento = Util.bigDecimalNullOrZero(ComissaoRN.getInstance().getComissao(sessao.getFilial(), null, produto.getId(),
						null, Long.valueOf(0L), null).getTaxaComissaoFaturamento(true));

				produto.setRebaixa(formacaoPreco.getRebaixa());
				produto.setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
				produto.setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
				produto.setCustoIndireto(formacaoPreco.getCustoIndireto());

				produto.setIcmsSaida(formacaoPreco.getIcmsSaida());
				produto.setOutrosImpostosPreco(formacaoPreco.getOutrosImpostosPreco());
				

				if (semComissaoFaturamento) {
					produto.setComissao(formacaoPreco.getComissao());
				}

				produto.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());

				produto.setAliquotaPisCofinsSaidaPreco(formacaoPreco.getAliquotaPisCofinsSaidaPreco());
				produto.setPercentualIPISaida(formacaoPreco.getPercentualIpiSaida());

				produto.setTipoValorCustoFormPrecoVenda(formacaoPreco.getTipoValorCustoFormPrecoVenda());
				produto.setLucroBruto(formacaoPreco.getLucroBruto());
				produto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
				produto.setPercentualMarkup(formacaoPreco.getPercentualMarkup());
				produto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
				produto.setPreco(formacaoPreco.getPreco());
				produto.setPercentualPrecoMinimoVenda(
						formacaoPreco.getPercentualPrecoMinimoVenda());
				produto.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());
				produto.setPrecoOriginal(formacaoPreco.getPrecoOriginal());

				produto.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
				produto.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
				produto.setPisConhecimento(formacaoPreco.getPisConhecimento());
				produto.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
				produto.setBaseIpiUltimaNota(formacaoPreco.getBaseIpiUltimaNota());

				produto.setCustoMedio(formacaoPreco.getCustoMedio());

				produto.setPontoEquilibrio((formacaoPreco.getPontoEquilibrio()));
			}
			
			if (salvarAlteracoes) {
				getDao().alterar(sessao, produto);
			}
		}

        return produto;
	}

    public List<FornecedorProdutoBalancaPOJO> buscaFornecedoresProdutoBalanca(int consulta) {
        return getDao().buscaFornecedoresProdutoBalanca(consulta);
    }
    
    public FeedGoogle buscarFeedGooglePorIdProduto(Long idProduto) {
    	return this.getDao().buscarFeedGooglePorIdProduto(idProduto);
    }
    
    public List<Produto> buscarListaComboLicencaTelnerio() {
    	return getDao().buscarListaComboLicencaTelnerio();
    }
}
