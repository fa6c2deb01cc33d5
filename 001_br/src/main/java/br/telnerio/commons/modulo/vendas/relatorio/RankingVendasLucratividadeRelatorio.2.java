package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	private final String[] comoboPromocaoDesc;

	public static class DadosAgrupados {
		String descricao;
		BigDecimal valorTotalBrutoGeral;
		BigDecimal outrosValoresGeral;
		BigDecimal valorDescontoGeral;
		BigDecimal custoGeral;
		BigDecimal lucroGeral;
		BigDecimal margemLucro;
	}

	private TipoRelatorioRankingVendas tipoRelatorio;
	private TipoCalculoCusto tipoCusto;
	private LocalDate periodoInicial;
	private LocalDate periodoFinal;
	private ModoCalculoPreco modoCalculoPreco;

	private Remessa imprimirRelatorioSinteticoComNivelAgrupador(Sessao sessao, List<Filial> filiais, Entidade entidadeInicial,
	                                                            Entidade entidadeFinal, Produto produtoFiltro, Long codigoHierarquia,
	                                                            SaidaRelatorio saida, Entidade vendedor, Long codigoFiltro, String descricaoFiltro,
	                                                            boolean apenasComVendas, int ComboPromoc, Promocao promocao,
	                                                            Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> porFilial,
	                                                            RankingVendasLucratividadeOrdem ordem, Long localEstoqueId, Entidade clienteFiltro,
	                                                            Long pauta, List<HierarquiaGrupoProduto> listagemGrupoProduto, int limiteRegistros,
	                                                            Long listaProdutoId, Long listaClienteId) throws UnicoMensagemUsuarioException {

		UViewer relatorio = this.iniciaRelatorio(saida);
		relatorio.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));

		relatorio.inicioRelatorio();
		this.imprimirParametroFilias(relatorio, filiais);
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(this.periodoInicial, "") + Response.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(this.periodoFinal, ""));
		if (entidadeInicial != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					entidadeInicial.getCodigo() + Response.IiIIiiiiiiIiiI("") + entidadeInicial.getNome());
		}
		if (entidadeFinal != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					entidadeFinal.getCodigo() + Response.IiIIiiiiiiIiiI("") + entidadeFinal.getNome());
		}

		if (vendedor != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					vendedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + vendedor.getNome());
		}
		this.imprimirParametroGrupoProduto(relatorio, codigoHierarquia);
		if (codigoFiltro != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), codigoFiltro + Response.IiIIiiiiiiIiiI("") + descricaoFiltro);
		}
		if (produtoFiltro != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					produtoFiltro.getCodigo() + Response.IiIIiiiiiiIiiI("") + produtoFiltro.getNome());
		}

		if (promocao != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
		}
		if (clienteFiltro != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), clienteFiltro.getNome());
		}

		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.comoboPromocaoDesc[ComboPromoc]);

		if (apenasComVendas) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), this.tipoRelatorio.getDescricao());
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.tipoCusto.getDescricaoVenda());

		if (!Util.longNullOuZero(localEstoqueId)) {
			LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(localEstoqueId);
			if (localEstoque != null) {
				relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
			}
		}

		if (pauta != null) {
			String pautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) ? PautaPrecoRN
					.getInstance().getDescricaoPauta(pauta) : pauta > -1 ? PautaPreco.getInstance().getDescricaoPautaPreco(sessao,
					pauta) : ImpostoNFE.IiIIiiiiiiIiiI("");
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), pautaPreco);
		}

		if (!Util.longNullOuZero(listaProdutoId)) {
			ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(listaProdutoId);
			if (listaProduto != null) {
				relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
			}
		}

		if (!Util.longNullOuZero(listaClienteId)) {
			ListaEntidade listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(listaClienteId);
			if (listaEntidade != null) {
				relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
			}
		}

		if (!(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio) || TipoRelatorioRankingVendas.SINTETICO
				.equals(this.tipoRelatorio))) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordem.getDescricao());
		}
		if (limiteRegistros > 0) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), String.valueOf(limiteRegistros));
		}
		relatorio.saltaLinha();
		relatorio.inicioLinha();
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();
		relatorio.fimLinha();
		relatorio.saltaLinha();
		for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> porFilialEntry : porFilial.entrySet()) {
			Long filialId = porFilialEntry.getKey();
			// With more than one branch, each branch gets its own heading
			if (porFilial.size() > 1) {
				relatorio.saltaLinha();
				relatorio.escreveTexto(Response.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(filialId).toString());
			}

			List<DadosAgrupados> listaDadosAgrupados = new ArrayList<>();
			for (HierarquiaGrupoProduto grupo : listagemGrupoProduto) {
				List<RegistroMestreAuxRelRankingVendas> collect = porFilialEntry.getValue().values().stream()
						.filter(val -> val.getCodigoHierarquia().startsWith(grupo.getCodigo()))
						.collect(Collectors.toList());

				if (!Util.listNullOrEmpty(collect)) {
					DadosAgrupados dadosAgrupadosGrupo = new DadosAgrupados();
					dadosAgrupadosGrupo.descricao = grupo.getNome();
					// Preenchendo atributos de valores totais do mestre no novo agrupador
					dadosAgrupadosGrupo.valorTotalBrutoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorTotalBruto)
							.reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.outrosValoresGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getOutrosValores).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.valorDescontoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.custoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getCustoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.lucroGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
					BigDecimal totalValorIcmsSt = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorICMSST).reduce(BigDecimal.ZERO, BigDecimal::add);
					BigDecimal totalIPI = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorIPI).reduce(BigDecimal.ZERO, BigDecimal::add);

					dadosAgrupadosGrupo.margemLucro = this
							.getPercentualLucroMarkup(dadosAgrupadosGrupo.lucroGeral, dadosAgrupadosGrupo.valorTotalBrutoGeral,
									totalValorIcmsSt, totalIPI, dadosAgrupadosGrupo.custoGeral, dadosAgrupadosGrupo.outrosValoresGeral);
					listaDadosAgrupados.add(dadosAgrupadosGrupo);
				}
			}
			listaDadosAgrupados.sort((o1, o2) -> {
				if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
					return Util.compararObjetos(o1.descricao, o2.descricao);
				} else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
					return Util.compararObjetos(o2.margemLucro, o1.margemLucro);
				} else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
					return Util.compararObjetos(o2.valorTotalBrutoGeral, o1.valorTotalBrutoGeral);
				} else {
					return Util.compararObjetos(o2.lucroGeral, o1.lucroGeral);
				}
			});

			for (DadosAgrupados dados : listaDadosAgrupados) {
				relatorio.inicioLinha();
				relatorio.escreveColuna(dados.descricao);
				relatorio.escreveColuna(dados.valorTotalBrutoGeral, 2);
				relatorio.escreveColuna(dados.outrosValoresGeral, 2);
				relatorio.escreveColuna(dados.valorDescontoGeral, 2);
				relatorio.escreveColuna(dados.custoGeral, 2);
				relatorio.escreveColuna(dados.lucroGeral, 2);
				relatorio.escreveColuna(dados.margemLucro, 2);
				relatorio.fimLinha();
				relatorio.saltaLinha();
			}
		}

		relatorio.saltaLinha();
		BigDecimal totalQuantidadeSintetico = BigDecimal.ZERO;
		BigDecimal totalValorSintetico = BigDecimal.ZERO;
		BigDecimal totalValorBrutoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorICMSProdutoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorICMSTSynthetic = BigDecimal.ZERO;
		BigDecimal totalValorIPISynthetic = BigDecimal.ZERO;
		BigDecimal totalCustoSintetico = BigDecimal.ZERO;
		BigDecimal totalCustoTotalSintetico = BigDecimal.ZERO;
		BigDecimal totalLucroSintetico = BigDecimal.ZERO;

		BigDecimal totalValorPisSintetico = BigDecimal.ZERO;
		BigDecimal totalValorCofinsSintetico = BigDecimal.ZERO;

		BigDecimal totalOutrosValoresSintetico = BigDecimal.ZERO;

		BigDecimal totalValorLiquidoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorDescontoSintetico = BigDecimal.ZERO;

		List<RegistroMestreAuxRelRankingVendas> mestres = porFilial.values().stream()
				.map(m -> new ArrayList<>(m.values())).collect(Collectors.toList())
				.stream()
				.flatMap(Collection::stream)
				.sorted((m1, m2) -> Util.compararObjetos(m1.getNomeHierarquia(), m2.getNomeHierarquia()))
				.collect(Collectors.toList());

		for (RegistroMestreAuxRelRankingVendas mestre : mestres) {
			for (RegistroDetalheAuxRelRankingVendas detalhe : mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco)) {
				BigDecimal custo = this.buscaCustoDetalheSintetico(detalhe);

				totalQuantidadeSintetico = totalQuantidadeSintetico.add(detalhe.getQuantidade());
				totalValorSintetico = totalValorSintetico.add(detalhe.getValorTotal());

				totalValorBrutoSintetico = totalValorBrutoSintetico.add(detalhe.getValorTotalBruto());
				totalValorICMSProdutoSintetico = totalValorICMSProdutoSintetico.add(detalhe.getValorICMS());
				totalValorICMSTSynthetic = totalValorICMSTSynthetic.add(detalhe.getValorICMSST());
				totalValorIPISynthetic = totalValorIPISynthetic.add(detalhe.getValorIPI());

				totalValorPisSintetico = totalValorPisSintetico.add(detalhe.getValorPis());
				totalValorCofinsSintetico = totalValorCofinsSintetico.add(detalhe.getValorCofins());

				totalCustoSintetico = totalCustoSintetico.add(custo);
				totalCustoTotalSintetico = totalCustoTotalSintetico.add(detalhe.getCustoTotal());
				totalLucroSintetico = totalLucroSintetico.add(detalhe.getLucro());

				totalOutrosValoresSintetico = totalOutrosValoresSintetico.add(detalhe.getOutrosValores());
				totalValorLiquidoSintetico = totalValorLiquidoSintetico.add(detalhe.getValorTotalLiquido());
				totalValorDescontoSintetico = totalValorDescontoSintetico.add(detalhe.getValorDesconto());
			}
		}

		if (saida.getSaida() == 0) {
			relatorio.separaBloco();
			relatorio.inicioTitulo();
		}
		relatorio.inicioNivel(new int[] { 40, 140 });
		if (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio)) {
			relatorio.inicioLinha();
			relatorio.escreveColunaComFundo(ImpostoNFE.IiIIiiiiiiIiiI(""));
			relatorio.escreveColunaComFundo(" ");
			relatorio.fimLinha();
		}

		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorBrutoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalOutrosValoresSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorDescontoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorICMSProdutoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorICMSTSynthetic);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorIPISynthetic);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorPisSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorCofinsSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalCustoTotalSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalLucroSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""),
				this.getPercentualLucroMarkup(totalLucroSintetico, totalValorSintetico, totalValorICMSTSynthetic, totalValorIPISynthetic,
						totalCustoTotalSintetico, totalOutrosValoresSintetico));
		relatorio.fimNivel();

		relatorio.fimRelatorio();
		return relatorio.getRemessa();
	}

}
