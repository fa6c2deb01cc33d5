package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModeloRelatorioApuracaoImpostos;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorNcmDetalheRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Regra de processamento da emissão do relatório de apuração de imposto
 * */

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

	private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
	private List<Filial> filiais;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Long idHierarquia;
	private List<CstPisCofins> listaCstPisCofins;
	private List<CstICMS> listaCstIcms;
	private List<CstSNICMS> listaCsosn;
	private List<TributacaoProduto> listaTributacaoPaf;
	private List<String> listaCfop;
	private String numeroNota;
	private String serieNota;
	private String modeloNota;
	private TipoPessoa tipoPessoa;
	private Long idProduto;
	private Long idReceitaSemContribuicao;
	private boolean filtraCfopCompleta;

	private void processarDetalhesPorCfop(AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe, boolean usarItensEcf) {
		// Ordenacao das linhas
		itensDetalhe.sort(
				(o1, o2) -> Util.compararObjetos(o1.getCodigoCfop(), o2.getCodigoCfop()));
		itensDetalhe.stream().collect(Collectors.groupingBy(
				ApuracaoImpostoItemRelatorio::getCodigoCfop, LinkedHashMap::new,
				Collectors.toList())).entrySet().forEach(itens -> {
					ApuracaoImpostoModeloPorCfopDetalheRelatorio linha = new ApuracaoImpostoModeloPorCfopDetalheRelatorio();
					linha.setCfop((String) itens.getKey());
					linha.setDescricaoCfop(itens.getValue().stream().findFirst()
							.isPresent()
							? itens.getValue().stream().findFirst().get()
									.getDescricaoCfop()
							: "");
					linha.setValorBase((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorBase)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setValorBaseBruto((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorBruto)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setValorBaseBrutoLiquido((BigDecimal) itens.getValue()
							.stream().map(ApuracaoImpostoItemRelatorio::getValorLiquido)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIcms((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIcms)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setFcp((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIss((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIss)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIpi((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIpi)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIcmsSt((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setFcpSt((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					BigDecimal totalPis = BigDecimal.ZERO;
					BigDecimal totalCofins = BigDecimal.ZERO;
					// Caso seja para considerar os itens do ECF,
					// os PIS/Cofins sao obtidos desses itens
					if (!usarItensEcf) {

						totalPis = itens.getValue().stream()
								.map(ApuracaoImpostoItemRelatorio::getPis)
								.reduce(BigDecimal.ZERO, BigDecimal::add);

						totalCofins = itens.getValue().stream()
								.map(ApuracaoImpostoItemRelatorio::getCofins)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
					} else {
						totalPis = this.getItensECF().stream()
								.filter(e -> itens.getKey().equals(e.getCfop()))
								.map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
						totalCofins = this.getItensECF().stream()
								.filter(e -> itens.getKey().equals(e.getCfop()))
								.map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
					}
					linha.setPis(totalPis);
					linha.setCofins(totalCofins);
					cabecalho.adicionaDetalhe(linha);
				});
	}

	private void processarDetalhesPorNcm(AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe) {
		boolean usarValoresSped = this.isPossuiSpedContribuicoes();
		// Ordenacao das linhas
		itensDetalhe.sort((o1, o2) -> Util.compararObjetos(o1.getNcm(), o2.getNcm()));

		itensDetalhe.stream().collect(Collectors.groupingBy(
				det -> det.getChaveAgrupamentoPorNCM(usarValoresSped),
				LinkedHashMap::new, Collectors.toList())).forEach(
						(k, v) -> cabecalho.adicionaDetalhe(v.stream().collect(
								ApuracaoImpostoModeloPorNcmDetalheRelatorio::new,
								ApuracaoImpostoModeloPorNcmDetalheRelatorio::accumulator,
								(acumulador, novoItem) -> {
								})));
	}

	private void processarDetalhesAgrupadoProdutoGrupo(ModeloRelatorioApuracaoImpostos modelo,
			AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe) {
		boolean usarValoresSped = this.isPossuiSpedContribuicoes();
		// Pergunta se o modelo selecionado é o de produto ou grupo de produto
		boolean porProduto = ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO.equals(modelo);
		// Ordena pela descricao do produto ou grupo de produto
		LinkedHashMap<Object, List<ApuracaoImpostoItemRelatorio>> linhas;
		if (porProduto) {
			itensDetalhe.sort(
					(o1, o2) -> Util.compararObjetos(o1.getDescricaoProduto(),
							o2.getDescricaoProduto()));
			linhas = itensDetalhe.stream().collect(Collectors.groupingBy(
					k -> k.getKeyAgrupamentoPorProduto(usarValoresSped),
					LinkedHashMap::new, Collectors.toList()));
		} else {
			itensDetalhe.sort(
					(o1, o2) -> Util.compararObjetos(o1.getGrupoProduto(), o2.getGrupoProduto()));
			linhas = itensDetalhe.stream().collect(Collectors.groupingBy(
					k -> k.getKeyAgrupamentoPorGrupo(usarValoresSped),
					LinkedHashMap::new, Collectors.toList()));
		}

		for (Map.Entry<Object, List<ApuracaoImpostoItemRelatorio>> item : linhas.entrySet()) {
			List<ApuracaoImpostoItemRelatorio> itens = item.getValue();
			ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio linha = new ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio();
			Optional<ApuracaoImpostoItemRelatorio> itemProduto = itens.stream().findFirst();
			if (itemProduto.isPresent()) {
				ApuracaoImpostoItemRelatorio prod = itemProduto.get();
				if (porProduto) {
					linha.setCodigo(prod.getCodigoProduto());
					linha.setProduto(prod.getDescricaoProduto());
				} else {
					linha.setGrupoProduto(prod.getGrupoProduto());
				}
				linha.setCstIcms(prod.getTributacaoICMS());
				linha.setCstPisCofins(prod.getTributacaoPisCofins());
				linha.setCodigoReceitaSemContribuicao(prod.getCodigoReceitaSemContribuicao());
				linha.setAliquotaIcms(prod.getAliquotaIcms());
				linha.setAliquotaReducaoIcms(prod.getAliquotaReducaoIcms());
				linha.setValorBase((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorBase)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setValorBaseBruto((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorBruto)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setValorBaseBrutoLiquido((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIcms((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIcms)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setFcp((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIss((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIss)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIpi((BigDecimal) itens.stream().map(ApuracaoImpostoItemRelatorio::getIpi)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIcmsSt((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setFcpSt((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setPis((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getPis)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setCofins((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getCofins)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
			}
			cabecalho.adicionaDetalhe(linha);
		}
	}

	/**
	 * Pergunta se os parâmetros estão configurados para utilizar o SPED Contribuições
	 * Obtendo valores de Base de PIS/Cofins do SPED
	 *
	 * @return true/false se está configurado para obter SPED Contribuições
	 */
	private boolean isPossuiSpedContribuicoes() {
		// Consulta a propriedade (codigo 166) da primeira filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(
				this.filiais.get(0),
				166);
	}

	private void gerar(List<Filial> filiais, LocalDate dataInicial,
			LocalDate dataFinal, boolean gerarNotasEntrada, boolean gerarNotasSaida,
			boolean gerarCupons, boolean gerarConhecimentos, boolean considerarCanceladas,
			Long idHierarquia, List<CstPisCofins> listaCstPisCofins,
			List<CstICMS> listaCstIcms, List<CstSNICMS> listaCsosn,
			List<TributacaoProduto> listaTributacaoPaf, String textoCfop, String numeroNota,
			String serieNota, String modeloNota, boolean considerarSped,
			TipoPessoa tipoPessoa, boolean considerarDevolucoes,
			boolean considerarInutilizadas, Long idProduto,
			Long idReceitaSemContribuicao, boolean filtraCfopCompleta)
			throws UnicoMensagemUsuarioException {

		// Sem datas informadas, o periodo abrange todo o intervalo possivel
		if (dataInicial == null) {
			dataInicial = DataHoraFactory.of(1753, 1, 1);
		}

		if (dataFinal == null) {
			dataFinal = DataHoraFactory.of(9999, 12, 31);
		}

		this.filiais = filiais;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.idHierarquia = idHierarquia;
		this.listaCstIcms = listaCstIcms;
		this.listaCsosn = listaCsosn;
		this.listaTributacaoPaf = listaTributacaoPaf;
		this.numeroNota = numeroNota;
		this.modeloNota = modeloNota;
		this.serieNota = serieNota;
		this.listaCstPisCofins = listaCstPisCofins;
		this.tipoPessoa = tipoPessoa;
		this.idProduto = idProduto;
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
		this.filtraCfopCompleta = filtraCfopCompleta;

		this.listaCfop = new ArrayList<>();
		if (!Util.stringNullOrEmpty(textoCfop)) {
			textoCfop = textoCfop.replace("\r\n", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			textoCfop = textoCfop.replace(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
					PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			String[] arrayCfop = textoCfop.split(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			for (int i = 0; i < arrayCfop.length; i++) {
				this.listaCfop.add(arrayCfop[i].trim());
			}
		}

		// Buscando tributacoes anteriores
		this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance()
				.buscarTributacoesParaCalculoSped(dataInicial, dataFinal);

		boolean possuiFiltroPaf = !Util.listNullOrEmpty(this.listaTributacaoPaf);
		boolean possuiFiltroNotaFiscal = !(Util.stringNullOrEmpty(numeroNota) && tipoPessoa == null);
		boolean possuiFiltroHierarquia = !Util.longNullOuZero(this.idHierarquia);

		// Gera tributos de notas fiscais
		if (gerarNotasEntrada || gerarNotasSaida) {
			if (!possuiFiltroPaf) {
				this.processarNotasFiscais(gerarNotasEntrada, gerarNotasSaida, considerarCanceladas, considerarDevolucoes,
						considerarInutilizadas);
			}
		}

		// Gera tributos de cupons fiscais
		if (gerarCupons) {
			if (!possuiFiltroNotaFiscal) {
				this.processarCupons();
			}
		}

		// Gera tributos de conhecimentos de transporte
		if (gerarConhecimentos) {
			if (!possuiFiltroHierarquia && !possuiFiltroPaf && !possuiFiltroNotaFiscal) {
				if (Util.longNullOuZero(idReceitaSemContribuicao) &&
						Util.longNullOuZero(idProduto)) {
					this.processarConhecimentosEntrada();
				}
				if (Util.longNullOuZero(idProduto)) {
					this.processarCtesSaida();
				}
			}
		}

		// Gera tributo de SPED
		if (Util.longNullOuZero(idReceitaSemContribuicao) && Util.longNullOuZero(idProduto)) {
			if (considerarSped && !possuiFiltroHierarquia && !possuiFiltroPaf && !possuiFiltroNotaFiscal) {
				this.processarLancamentosSpedIcms();
				this.processarLancamentosSpedIpi();
				this.processarLancamentosSpedPisCofins();
			}
		}
	}
}
