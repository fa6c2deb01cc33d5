package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.regranegocio.LocalEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {

	private Precificacao montarDadoProdutos(Sessao sessao, Filial filial, Long idProduto, String modoCalculo,
			boolean calcularIcms, boolean calcularPisCofins, boolean formacaoPrecoPorFilial) {
		Precificacao dadoProdutos = new Precificacao();
		dadoProdutos.setIdProduto(idProduto);
		dadoProdutos.setDataHora(DataHoraFactory.getDataHora());
		dadoProdutos.setIdFilial(filial.getId());
		dadoProdutos.setOrigem(9);
		dadoProdutos.setIdUsuario(sessao.getIdUsuario());
		FormacaoPreco formacaoPreco;
		List<Long> idsFilial = new ArrayList<>();
		List<Filial> filiais = new ArrayList<>();

		if (formacaoPrecoPorFilial && !Util.longNullOuZero(filial.getId())) {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, filial.getId(),
					dadoProdutos.getIdProduto());
			idsFilial.add(filial.getId());
			filiais.add(filial);
		} else {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, dadoProdutos.getIdProduto());
			idsFilial.add(sessao.getIdFilial());
			filiais.add(sessao.getFilial());
		}

		if (UnicoSistema.isWeb()) {
			// 1072: propriedade do tipo de custo base para o cálculo do preço
			formacaoPreco.setTipoCustoBaseCalculoPreco((TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance()
					.getPropriedadeEnum(filial, 1072));
		}

		dadoProdutos.setSaldoEstoque(buscaSaldoEstoqueProduto(sessao, dadoProdutos.getIdProduto(), idsFilial, filiais));
		dadoProdutos.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());

		if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoUltimaCompra())) {
			dadoProdutos.setCustoAtual(formacaoPreco.getCustoCompra());
			dadoProdutos.setCustoNovo(formacaoPreco.getCustoCompra());
		}

		dadoProdutos.setRebaixa(formacaoPreco.getRebaixa());

		PercentuaisComposicaoPrecoProduto percentualProdutoComposicaoPreco = this
				.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), sessao.getFilial());

		dadoProdutos.setLucroBrutoMinimo(percentualProdutoComposicaoPreco.getLucroBrutoMinimo());
		dadoProdutos.setLucroBrutoMaximo(percentualProdutoComposicaoPreco.getLucroBrutoMaximo());
		dadoProdutos.setPercentualMarkupMinimo(percentualProdutoComposicaoPreco.getPercentualMarkupMinimo());
		dadoProdutos.setPercentualMarkupMaximo(percentualProdutoComposicaoPreco.getPercentualMarkupMaximo());
		dadoProdutos.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
		dadoProdutos.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
		dadoProdutos.setPontoEquilibrio(
				formacaoPreco.getPontoEquilibrio().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		dadoProdutos.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		dadoProdutos.setProdutoNovo(
				formacaoPreco.getProduto().getDataUltimaComposicaoPreco() == null ? EnumSimNao.SIM : EnumSimNao.NAO);

		if (calcularIcms) {

			if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())) {
				formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
			}

			if (calcularPisCofins) {
				formacaoPreco
						.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
			}

			if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
			} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
				formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
			}
		}

		formacaoPreco.setModoCalculoPreco(
				EnumUtils.getPorId(ModoCalculoPreco.class, modoCalculo, ModoCalculoPreco.MARGEM_CONTRIBUICAO));
		// 816: propriedade que mantém o preço de venda e recalcula a margem
		formacaoPreco.setManterPrecoVendaRecalcularMargem(
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 816));

		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
			FormacaoPrecoRN.getInstance().calcularLucroAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
			dadoProdutos
					.setLucroDesejado(formacaoPreco.getValorLucroCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos
					.setLucroObtido(formacaoPreco.getValorLucroAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroDesejadoPercentual(
					formacaoPreco.getPercentualLucroCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtidoPercentual(
					formacaoPreco.getPercentualLucroAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		} else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
			dadoProdutos.setLucroDesejado(formacaoPreco.getValorMarkupCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtido(formacaoPreco.getValorMarkupAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			dadoProdutos.setPautasPreco(this.getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
		} else {
			dadoProdutos.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			dadoProdutos.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			dadoProdutos.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			dadoProdutos.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
		}

		dadoProdutos.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
		dadoProdutos.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
		dadoProdutos.setFormacaoPreco(formacaoPreco);
		dadoProdutos.setStatusPrecoCompra(dadoProdutos.getPrecoCompra().compareTo(dadoProdutos.getPrecoNovo()) != 0 ? StatusPrecoCompra.PRECO_ALTERADO : StatusPrecoCompra.SEM_ALTERACAO);
		if(formacaoPreco.getProduto() != null && formacaoPreco.getProduto().getId() != null) {
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				FormacaoPrecoProduto fpp = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), filial.getId());
				if(fpp != null) {
					formacaoPreco.setCustoAtualProduto(fpp.getPrecoCusto());
					formacaoPreco.setPrecoVendaAtual(fpp.getPreco());
				}
			}else {
				formacaoPreco.setPrecoVendaAtual(formacaoPreco.getProduto().getPreco());
				if(!Util.longNullOuZero(formacaoPreco.getProduto().getId())) {
					formacaoPreco.setCustoAtualProduto((BigDecimal)ProdutoRN.getInstance().buscarValoresPorID(formacaoPreco.getProduto().getId(), new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }).get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
				}
			}
		}
		return dadoProdutos;
	}

	private BigDecimal buscaSaldoEstoqueProduto(Sessao sessao, Long idProduto, List<Long> idFiliais, List<Filial> filiais) {
		BigDecimal saldoEstoque = BigDecimal.ZERO;

		boolean controlarSaldoLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
		List localEstoques = new ArrayList<>();
		if (controlarSaldoLocalEstoque) {
			localEstoques = LocalEstoqueCommonRN.getInstance().buscarLista();
		}

		List<HashMap<String, Object>> listaSaldoProdutoPorFilial = ProdutoRN.getInstance().buscarSaldoPorFilial(idProduto,
				idFiliais, null, filiais, localEstoques, false, controlarSaldoLocalEstoque, true, false, true);
		for (HashMap<String, Object> saldoProdutoPorFilial: listaSaldoProdutoPorFilial) {
			// Soma apenas saldos sem local de estoque ou do local de trabalho do usuário
			if (Util.longNullOuZero((Long) saldoProdutoPorFilial.get(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) || saldoProdutoPorFilial.get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).equals(sessao.getUsuario().getIdLocalEstoqueTrabalho())) {
				saldoEstoque = saldoEstoque.add((BigDecimal) saldoProdutoPorFilial.get(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
			}
		}
		return saldoEstoque;
	}

	private PercentuaisComposicaoPrecoProduto preecheValor(BigDecimal valorLucroBrutoMinimo,
			BigDecimal valorlucroBrutoMaximo, BigDecimal valorPercentualMarkupMinimo, BigDecimal valorPercentualMarkupMaximo) {
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setLucroBrutoMinimo(valorLucroBrutoMinimo);
		percentuais.setLucroBrutoMaximo(valorlucroBrutoMaximo);
		percentuais.setPercentualMarkupMinimo(valorPercentualMarkupMinimo);
		percentuais.setPercentualMarkupMaximo(valorPercentualMarkupMaximo);
		return percentuais;
	}

	public List<PrecificacaoPautaPreco> getPautasFormacaoPreco(List<FormacaoPrecoPautaPreco> pautas) {
		List<PrecificacaoPautaPreco> pautasPreco = new ArrayList<>();
		if (!Util.listNullOrEmpty(pautas)) {
			for (FormacaoPrecoPautaPreco pautaPreco: pautas) {
				PrecificacaoPautaPreco precPauta = new PrecificacaoPautaPreco();
				precPauta.setIdPauta(pautaPreco.getIdPauta());
				precPauta.setPreco(pautaPreco.getPreco());
				pautasPreco.add(precPauta);
			}
		}
		return pautasPreco;
	}

}
