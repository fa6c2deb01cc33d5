package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaFiscalItemRN
		extends NotaFiscalItemCommonRN {

	private String montarChaveConsignacao(MapResultSet dados) {
		return new StringBuilder().append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.toString();
	}

    public BigDecimal buscaValorCustoVeiculoUsadoParaCalculoImposto(Long idProduto, Long idFilial) {
		BigDecimal custoAquisicao = BigDecimal.ZERO;

        NotaFiscalItem dadosCompra = getDao().buscarDadosUltimaCompraPorProduto(idProduto, idFilial);
        if (dadosCompra != null) {
            custoAquisicao = dadosCompra.getTotalTributavel();

        }

        return custoAquisicao;
    }

    public List<NotaFiscalItemComposicaoPreco> getListaComposicaoPrecoDaFormacaoPreco(List<FormacaoPrecoPautaPreco> formacaoPrecoPautas) {

		List<NotaFiscalItemComposicaoPreco> listaComposicaoPreco = new ArrayList<>();

		if (!Util.listNullOrEmpty(formacaoPrecoPautas)) {

			for (FormacaoPrecoPautaPreco formacaoPrecoPautaPreco : formacaoPrecoPautas) {

				NotaFiscalItemComposicaoPreco notaFiscalItemComposicaoPreco = new NotaFiscalItemComposicaoPreco();
				notaFiscalItemComposicaoPreco.setIdPauta(formacaoPrecoPautaPreco.getIdPauta());
				notaFiscalItemComposicaoPreco.setNomePauta(formacaoPrecoPautaPreco.getNomePauta());
				notaFiscalItemComposicaoPreco.setQuantidade(formacaoPrecoPautaPreco.getQuantidade());
				notaFiscalItemComposicaoPreco.setPrecoVendaAjustado(formacaoPrecoPautaPreco.getPreco());

				listaComposicaoPreco.add(notaFiscalItemComposicaoPreco);				
			}

		}

		return listaComposicaoPreco;
	}

    public void gravarValorRebaixa(Long idNotaFiscalItem, BigDecimal valorRebaixa) {

		if (!Util.longNullOuZero(idNotaFiscalItem) && valorRebaixa.compareTo(BigDecimal.ZERO) > 0) {
			UUpdate uupdate = new UUpdate(getTabela(), getDao().getClazz(), idNotaFiscalItem, new ColunaUPD(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), valorRebaixa));
			Sql sql = new Sql(uupdate);
			sql.executaUpdate();
			sql.close();
		}
	}

    public BigDecimal buscarQuantidadeEntradaPorProdutoNotaFiscal(Long produtoId, Long notaFiscalId) {
		return getDao().buscarQuantidadeEntradaPorProdutoNotaFiscal(produtoId, notaFiscalId);
	}

    public boolean isNotaFiscalPossuiRetiradaExpedicao(Long idNotaFiscal){
		return getDao().isNotaFiscalPossuiRetiradaExpedicao(idNotaFiscal);
	}

    public List<NotaFiscalItem> processarItensColetor(Filial filial, TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface configuracaoVenda, boolean possuiOperacao,
													  List<NotaFiscalItem> notaFiscalItems, TipoContribuinte tipoContribuinte, String codigoModalidade, TipoEmissaoNotaFiscal tipoEmissao, String tipoAmbienteNFE,
													  Entidade entidade, boolean isImportacaoEmLote, LocalDate dataEmissao,
													  int crt)
			throws UnicoMensagemUsuarioException {
		CacheLocal cacheLocal = new CacheLocal();
		boolean naoConsideraTributacaoEspecialProduto = configuracaoVenda.isNaoConsideraTribEspecProduto();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		for (NotaFiscalItem notaFiscalItemProcessado : notaFiscalItems) {

			Produto produto = cacheLocal.getProduto(notaFiscalItemProcessado.getIdProduto());

			NaturezaOperacao naturezaOperacao;

			populaNotaFiscalItem(produto, notaFiscalItemProcessado, possuiOperacao, filial, configuracaoVenda, tipoNotaFiscal);

			if (possuiOperacao) {
				naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(notaFiscalItemProcessado.getIdProduto(), configuracaoVenda.getId(), tipoContribuinte, codigoModalidade, isSaida, false, tipoAmbienteNFE, filial, entidade.getId(), crt);
			} else {
				naturezaOperacao = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(notaFiscalItemProcessado.getIdProduto(), codigoModalidade, filial.getEstado(), isSaida, naoConsideraTributacaoEspecialProduto, isImportacaoEmLote ? 12 : crt, configuracaoVenda, isImportacaoEmLote, tipoContribuinte, filial, entidade, null, null);
			}

			if (naturezaOperacao != null) {
				notaFiscalItemProcessado.setIdCfop(naturezaOperacao.getId());
				notaFiscalItemProcessado.setCfop(naturezaOperacao.getCodigo());
			}

			if (Util.longNullOuZero(notaFiscalItemProcessado.getIdCfop()) && configuracaoVenda instanceof NaturezaOperacao) {
				notaFiscalItemProcessado.setIdCfop(configuracaoVenda.getId());
				notaFiscalItemProcessado.setCfop(((NaturezaOperacao) configuracaoVenda).getCodigo());
			}

			if (Util.longNullOuZero(notaFiscalItemProcessado.getIdCfop())) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).toString());
			}

			CustoInterface custo = CustoFactory.getCusto(notaFiscalItemProcessado.getIdProduto(), filial);

			if (TipoValorPreco.CUSTO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCusto().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			} else if (TipoValorPreco.CUSTO_MEDIO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCustoMedio().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			} else if (TipoValorPreco.CUSTO_AQUISICAO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCustoAquisicao().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			}

			if (Util.bigDecimalNullOrZero(notaFiscalItemProcessado.getPrecoUnitario())) {
				throw new UnicoMensagemUsuarioException(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo()).append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(configuracaoVenda.getTipoValorPreco() == null ? StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") : configuracaoVenda.getTipoValorPreco().getDescricao().toLowerCase()).append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).toString());
			}

			CalculoImposto calculoImposto = new CalculoImposto();
			calculoImposto.calcularImpostos(notaFiscalItemProcessado, entidade, TipoCalculoImposto.CST_IPI, tipoNotaFiscal, dataEmissao, codigoModalidade, tipoEmissao, configuracaoVenda, filial, false, crt);
		}
		return notaFiscalItems;
	}

    public List<OrigemCalculoBonificacao> buscarOrigensBonificacao(List<Long> idsNotaFiscalItem) {
		return getDao().buscarOrigensBonificacao(idsNotaFiscalItem);
	}

    public BigDecimal buscarQuantidadeEntrada(Long idProduto, Long idFilial) {
		return getDao().buscarQuantidadeEntrada(idProduto, idFilial);
	}

    public List<NotaFiscalItem> buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(LocalDate dataInicial, LocalDate dataFinal, Long idFilial){
		return getDao().buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(dataInicial, dataFinal, idFilial);
	}

    public List<HashMap<String,Object>> gerarMapParaEntregaRetirada(Long idNotaFiscal) throws UnicoMensagemUsuarioException{
		List<HashMap<String, Object>> list  = new ArrayList<>();

		List<NotaFiscalItem> listaItem = buscarListaByIdNotaFiscal(idNotaFiscal);
		for (NotaFiscalItem item : listaItem) {
			Map<String,Object> produto = ProdutoRN.getInstance().buscarValoresPorID(item.getIdProduto(),"",StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));

			HashMap<String, Object> map = new HashMap<>();
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getIdProduto());
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), produto.getOrDefault("",""));
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), produto.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),""));
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), produto.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),""));

			map.put("", item.getTotal());
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoRetiradaEntregaItem() != null ? item.getTipoRetiradaEntregaItem().getId() : "");
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getTipoRetiradaEntregaItem());
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoKit());
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getId());

			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idNotaFiscal);

			if(LicencaManager.getInstance().isEnterprise()) {
				String filialRetirada = "";
				if (!Util.longNullOuZero(item.getIdFilialRetiradaEntrega())) {
					Map<String, Object> dados = FilialRN.getInstance().buscarValoresPorID(item.getIdFilialRetiradaEntrega(), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "");
					if (dados != null) {
						filialRetirada = dados.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "")
								+ StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + dados.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "")
								+ StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + dados.getOrDefault("", "");
					}
				}
				map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdFilialRetiradaEntrega());
				map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), filialRetirada);

				if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
					String localEstoqueRetirada = "";

					if (!Util.longNullOuZero(item.getIdLocalEstoqueRetiradaEntrega())) {
						localEstoqueRetirada = LocalEstoqueRN.getInstance().buscarValorPorID(item.getIdLocalEstoqueRetiradaEntrega(), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
								.toString();
					}

					map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getIdLocalEstoqueRetiradaEntrega());
					map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), localEstoqueRetirada);
				}
			}
			list.add(map);
		}

		return list;
	}

    public void atualizaEntregaRetiradaItem(Long idNotaFiscalItem, Integer tipoEntregaRetirada, 
    		Long idFilialRetirada, Long idLocalEstoqueRetirada, Long idEntregaRetirada) {
    	
    	getDao().atualizaEntregaRetiradaItem(idNotaFiscalItem, tipoEntregaRetirada, idFilialRetirada, idLocalEstoqueRetirada, idEntregaRetirada);
	}

}
