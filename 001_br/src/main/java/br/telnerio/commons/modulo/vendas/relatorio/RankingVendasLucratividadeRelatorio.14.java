package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {
	private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
	private Map<String, Produto> mapProdutos;
	private NaturezaOperacao tributacaoCFOP5102;
	private TipoRelatorioRankingVendas tipoRelatorio;
	private TipoCalculoCusto tipoCusto;
	private CacheLocal cache;
	private ModoCalculoPreco modoCalculoPreco;

	private RegistroMestreAuxRelRankingVendas getMestreDevolucao(Sql sql, Map<Long, RegistroMestreAuxRelRankingVendas> mestres, Long idHierarquia, Long idCliente) {
		// Relatorios por cliente agrupam pelo cliente, os demais pela hierarquia
		Long chave = this.tipoRelatorio.in(new AbstractEnum[] { TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE }) ? idCliente : idHierarquia;

		RegistroMestreAuxRelRankingVendas mestre = null;
		if ((mestre = mestres.get(chave)) == null) {
			mestre = new RegistroMestreAuxRelRankingVendas();
			mestre.setIdHierarquia(idHierarquia);
			mestre.setCodigoHierarquia(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
			mestre.setIdCliente(idCliente);
			mestre.setNomeHierarquia(Util.longNullOuZero(idHierarquia) ? "" : sql.getString(Response.IiIIiiiiiiIiiI("")));
			mestre.setNomeCliente(Util.longNullOuZero(idCliente) ? "" : new StringBuilder().append(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""))).append(Response.IiIIiiiiiiIiiI("")).append(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""))).toString());
			mestres.put(chave, mestre);
		}
		return mestre;
	}

	private RegistroDetalheAuxRelRankingVendas criarDetalheSomenteDevolucao(Sql sql, RegistroMestreAuxRelRankingVendas mestre, String codigoProduto, LocalDate dataEmissao, Long idProduto, Long idFilial) {
		RegistroDetalheAuxRelRankingVendas detalhe = new RegistroDetalheAuxRelRankingVendas();
		detalhe.setCasasDecimaisCustoProduto(sql.getInt(Response.IiIIiiiiiiIiiI("")));
		detalhe.setCasasDecimaisProduto(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")));
		detalhe.setIdProduto(idProduto);
		detalhe.setCodigoProduto(codigoProduto);
		detalhe.setNomeProduto(sql.getString(Response.IiIIiiiiiiIiiI("")));
		detalhe.setUnidadeMedida(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
		detalhe.setDataEmissao(dataEmissao);
		detalhe.setIppt(sql.getString(Response.IiIIiiiiiiIiiI("")));
		detalhe.setPrecoCusto(this.getPrecoCustoDevolucao(sql, detalhe, idFilial));
		mestre.addDetalhe(codigoProduto, detalhe);
		return detalhe;
	}

	private BigDecimal getPrecoCustoDevolucao(Sql sql, RegistroDetalheAuxRelRankingVendas detalhe, Long idFilial) {
		if (!this.tipoCusto.isAtual()) {
			return sql.getBigDecimal("", detalhe.getCasasDecimaisCustoProduto());
		}
		switch (this.tipoCusto) {
			case CMA:
				return detalhe.getCustoMedioFilial(idFilial);
			case AQUISICAO:
				return detalhe.getCustoAquisicaoFilial(idFilial);
		}
		return this.getPrecoCustoUltimaCompraDevolucao(sql, detalhe, idFilial);
	}

	private BigDecimal getPrecoCustoUltimaCompraDevolucao(Sql sql, RegistroDetalheAuxRelRankingVendas detalhe, Long idFilial) {
		//Verifica onde custo esta preenchido, preferencia filial.
		BigDecimal custo = detalhe.getCustoFilial(idFilial);
		if (!Util.bigDecimalNullOrZero(custo)) {
			return custo;
		}
		return sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), detalhe.getCasasDecimaisCustoProduto());
	}

	private PisCofinsAuxRelRankingVendas calcularPisCofins(String codigoProduto, BigDecimal valorBase, BigDecimal valorTotal, LocalDate data, BigDecimal valorAdicional, Filial filial) throws UnicoMensagemUsuarioException {
		Produto produto = null;
		if ((produto = this.getProduto(codigoProduto)) == null) {
			return null;
		}

		if (this.tributacaoCFOP5102 == null) {
			this.tributacaoCFOP5102 = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		}

		if (this.tributacaoCFOP5102 == null) {
			throw new UnicoMensagemUsuarioException(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		TributacaoAnteriorProduto tributacaoAnteriorProduto = this.getTributacaoAnteriorProduto(produto.getId(), data);
		CstPisCofins cstPis = produto.getCstPis();

		CalculoPisCofins pisCofins = null;
		if (tributacaoAnteriorProduto != null) {
			pisCofins = new CalculoPisCofins(tributacaoAnteriorProduto, valorBase, valorTotal, valorAdicional, filial);
		} else if (cstPis != null) {
			pisCofins = new CalculoPisCofins(cstPis, valorBase, valorTotal, produto.getAliquotaPis(), produto.getAliquotaCofins(), valorAdicional, filial, produto.getPercRedBasePisCofinsSaida());
		} else {
			pisCofins = new CalculoPisCofins(this.tributacaoCFOP5102, valorBase, valorTotal, valorAdicional, filial);
		}
		return new PisCofinsAuxRelRankingVendas(pisCofins.getValorPis(), pisCofins.getValorCofins());
	}

	private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
		TributacaoAnteriorProduto resposta = null;
		List<TributacaoAnteriorProduto> lista = null;
		if (this.tributacoesAnteriores != null && idProduto != null && (lista = this.tributacoesAnteriores.get(idProduto)) != null) {
			for (TributacaoAnteriorProduto tributacao : lista) {
				if (!data.isBefore(tributacao.getDataInicial()) && !data.isAfter(tributacao.getDataFinal())) {
					resposta = tributacao;
				}
			}
		}
		return resposta;
	}

	private Produto getProduto(String codigo) {
		if (this.mapProdutos == null) {
			this.mapProdutos = new HashMap<>();
		}

		Produto produto = null;
		if ((produto = this.mapProdutos.get(codigo)) == null) {
			produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
			this.mapProdutos.put(codigo, produto);
		}
		return produto;
	}

	public void dadosAgrupadosOrdenadoPor(List<DadosAgrupados> lista, RankingVendasLucratividadeOrdem ordem) {
		lista.sort((dados1, dados2) -> {
			if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
				return Util.compararObjetos(dados1.descricao, dados2.descricao);
			} else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
				return Util.compararObjetos(dados2.margemLucro, dados1.margemLucro);
			} else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
				return Util.compararObjetos(dados2.valorTotalBrutoGeral, dados1.valorTotalBrutoGeral);
			}
			return Util.compararObjetos(dados2.lucroGeral, dados1.lucroGeral);
		});
	}

	private CacheLocal getCache() {
		if (this.cache == null) {
			this.cache = new CacheLocal();
		}
		return this.cache;
	}

	private BigDecimal getPercentualLucroMarkup(BigDecimal precoVenda, BigDecimal totalGeral, BigDecimal outrosValoresGeral, BigDecimal impostos, BigDecimal custoGeral, BigDecimal comissao) {
		if (this.modoCalculoPreco == ModoCalculoPreco.MARKUP) {
			if (Util.bigDecimalNullOrZero(custoGeral)) {
				return BigDecimal.ZERO;
			}
			BigDecimal lucro = totalGeral.subtract(custoGeral);
			return lucro.divide(custoGeral, 10, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_EVEN);
		}
		//fromSaleValue
		BigDecimal custoDespesas = totalGeral.subtract(outrosValoresGeral).subtract(impostos).subtract(comissao);
		return Util.getMargemLucro(precoVenda, custoDespesas);
	}

	public static class DadosAgrupados {
		String descricao;
		BigDecimal valorTotalBrutoGeral;
		BigDecimal outrosValoresGeral;
		BigDecimal valorDescontoGeral;
		BigDecimal custoGeral;
		BigDecimal lucroGeral;
		BigDecimal margemLucro;
	}
}
