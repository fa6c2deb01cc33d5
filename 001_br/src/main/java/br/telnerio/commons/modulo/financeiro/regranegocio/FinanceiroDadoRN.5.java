package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AcumuladorValores;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	// Settles financial documents grouped by branch and entity, prorating discounts, interest and fines
	// over the cost-centre allocation lists.
	private List<EventoFinanceiro> baixarDocumentosFinanceiroPorFilialEntidade(Sessao sessao, TipoFinanceiro tipoFinanceiro, List<FinanceiroDado> lista, List<PagamentoFinanceiro> pagamentos, BigDecimal desconto, BigDecimal juros, BigDecimal multa, LocalDate dataBaixa, LocalDate dataVencimento, String descricao, String observacao, Long idMoeda, boolean interface2, Usuario usuario, Long idContaContabil, Long idCentroCusto, Long idNaturezaFinanceiro, TipoRateioCentroCusto jurosTipoRateioCentroCusto, List<CentroCustoRateio> jurosRateioCentroCusto, TipoRateioCentroCusto multaTipoRateioCentroCusto, List<CentroCustoRateio> multaRateioCentroCusto, TipoRateioCentroCusto descontoTipoRateioCentroCusto, List<CentroCustoRateio> descontoRateioCentroCusto, int gerarLote, Long idLote) throws UnicoMensagemUsuarioException {
		FinanceiroDadoRN fdrn = this;
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 397)) {
			BigDecimal totalNovosDocumentos = BigDecimal.ZERO;
			for (PagamentoFinanceiro pagamento : pagamentos) {
				if (pagamento.isNovoDocumento()) {
					pagamento.setNovoDocumento(false);
					pagamento.setValor(pagamento.getValor().subtract(pagamento.getValorNovoDocumento()));
					totalNovosDocumentos = totalNovosDocumentos.add(pagamento.getValorNovoDocumento());
				}
			}

			if (totalNovosDocumentos.compareTo(BigDecimal.ZERO) > 0) {
				Long idEntidade = lista.stream().map(f -> f.getIdEntidade()).findFirst().orElse(null);
				Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
				if (entidade != null) {
					if (entidade.getFornecedor().intValue() == 0) {
						entidade.setFornecedor(1);
						EntidadeRN.getInstance().alterar(entidade, sessao);
					}

					Long idNovoDocumento = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 988);

					if (Util.longNullOuZero(idNovoDocumento)) {
						USelect us = new USelect(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
						us.add(new ColunaSQL(Funcao.MIN, "", ValoresCbsIPM.IiIIiiiiiiIiiI(""), new Object[5 - 5]));
						us.add(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
						us.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAcaoFinanceiro.PAGAR.getId().intValue()));

						Sql sql = new Sql(us);
						sql.executaQuery();
						if (sql.next()) {
							idNovoDocumento = sql.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
						}

						sql.close();
					}

					PagamentoFinanceiro pf = new PagamentoFinanceiro();

					pf.setNovoDocumento(true);
					pf.setDocumento(new StringBuilder().insert(0, entidade.getCodigo()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(Util.localDateTime2String(DataHoraFactory.getDataHora(), ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
					pf.setValor(totalNovosDocumentos);
					pf.setVencimento(DataHoraFactory.getData());
					pf.setIdFormaPagamento(idNovoDocumento);

					pagamentos.add(pf);
				}
			}

		}

		BigDecimal totalValor = BigDecimal.ZERO;
		BigDecimal totalValorCNovoDocumento = BigDecimal.ZERO;
		BigDecimal acumuladorBaixa = BigDecimal.ZERO;
		BigDecimal acumuladorPagamento = BigDecimal.ZERO;
		boolean trocaEndosso = 5 - 5 != 0;

		for (PagamentoFinanceiro pagamento : pagamentos) {
			TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(pagamento.getIdFormaPagamento());

			if (tipoDocumentoFinanceiro != null) {
				trocaEndosso = tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.TROCA_ENDOSSO);

				if (tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO)) {
					totalValorCNovoDocumento = totalValorCNovoDocumento.add(pagamento.getValor());
				}

				if (!pagamento.isNovoDocumento() && !TipoAcaoFinanceiro.DEVOLUCAO.equals(tipoDocumentoFinanceiro.getAcao()) && !TipoAcaoFinanceiro.BAIXA.equals(tipoDocumentoFinanceiro.getAcao())) {
					totalValor = totalValor.add(pagamento.getValor());
				}

				if (TipoAcaoFinanceiro.BAIXA.equals(tipoDocumentoFinanceiro.getAcao())) {
					acumuladorBaixa = acumuladorBaixa.add(pagamento.getValor());
				}

				if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
					if (TipoAcaoFinanceiro.RECEBER.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.CHEQUE.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipoDocumentoFinanceiro.getAcao())) {
						acumuladorPagamento = acumuladorPagamento.add(pagamento.getValor());
					}
				}
				else if (TipoAcaoFinanceiro.PAGAR.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.CHEQUE.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao()) || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipoDocumentoFinanceiro.getAcao())) {
					acumuladorPagamento = acumuladorPagamento.add(pagamento.getValor());
				}
			}

		}

		BigDecimal totalBaixaAcumulador = totalValor.add(acumuladorBaixa).add(totalValorCNovoDocumento);
		BigDecimal saldoBaixa = fdrn.buscaSaldoDaBaixa(lista, pagamentos, juros, multa, desconto, totalValorCNovoDocumento);
		boolean baixarCompleto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 278);
		boolean fim = 7 == 1;
		if (baixarCompleto && lista.size() > 0 && saldoBaixa.compareTo(BigDecimal.ZERO) > 0) {
			fim = true;
		}

		if (baixarCompleto && fim) {
			fdrn.ratearValoresDaBaixaBaixandoTotalmente(lista, dataBaixa, dataVencimento, totalValor.subtract(acumuladorPagamento), acumuladorPagamento, desconto, juros, multa, totalValorCNovoDocumento, acumuladorBaixa, sessao);
		}
		else {
			fdrn.ratearValoresDaBaixa(lista, dataBaixa, dataVencimento, totalValor.subtract(acumuladorPagamento), acumuladorPagamento, desconto, juros, multa, totalValorCNovoDocumento, acumuladorBaixa, sessao);
		}

		List<EventoFinanceiro> eventosFinanceiros = new ArrayList();
		Map<String, List<FinanceiroDado>> mapFinanceiro = fdrn.getMapFinanceiroPorEntidade(pagamentos, lista);
		Map<String, List<PagamentoFinanceiro>> novaListaPagamentoFinanceiro = fdrn.criaNovaListaPagamentoFinanceiro(mapFinanceiro, pagamentos, totalBaixaAcumulador);

		for (Map.Entry<String, List<FinanceiroDado>> mapaFinanceiro : mapFinanceiro.entrySet()) {
			String chaveMap = mapaFinanceiro.getKey();
			List<FinanceiroDado> valorMapaFinanceiro = mapaFinanceiro.getValue();

			List<PagamentoFinanceiro> listaPagamentosFinanceiros = novaListaPagamentoFinanceiro.getOrDefault(chaveMap, new ArrayList<>());
			BigDecimal descontoDaLista = valorMapaFinanceiro.stream().map(FinanceiroDado::getDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
			BigDecimal jurosDaLista = valorMapaFinanceiro.stream().map(FinanceiroDado::getJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
			BigDecimal multaDaLista = valorMapaFinanceiro.stream().map(FinanceiroDado::getMulta).reduce(BigDecimal.ZERO, BigDecimal::add);
			List<CentroCustoRateio> ajuste = fdrn.criaNovaListaRateioCentroCusto(descontoRateioCentroCusto, descontoDaLista, desconto);
			List<CentroCustoRateio> m = fdrn.criaNovaListaRateioCentroCusto(multaRateioCentroCusto, multaDaLista, multa);
			List<CentroCustoRateio> i = fdrn.criaNovaListaRateioCentroCusto(jurosRateioCentroCusto, jurosDaLista, juros);
			EventoFinanceiro eventoFinanceiro = fdrn.baixarDocumentosFinanceiro(Long.valueOf(Long.parseLong(chaveMap.split("")[0])), sessao, tipoFinanceiro, valorMapaFinanceiro, listaPagamentosFinanceiros, descontoDaLista, jurosDaLista, multaDaLista, dataBaixa, dataVencimento, descricao, observacao, idMoeda, interface2, Long.valueOf(Long.parseLong(chaveMap.split("")[1])), usuario, idContaContabil, idCentroCusto, idNaturezaFinanceiro, jurosTipoRateioCentroCusto, i, multaTipoRateioCentroCusto, m, descontoTipoRateioCentroCusto, ajuste, gerarLote, idLote);
			eventosFinanceiros.add(eventoFinanceiro);
			if (trocaEndosso) {
				fdrn.atualizaDocsTrocaEndosso(chaveMap, listaPagamentosFinanceiros, mapFinanceiro, novaListaPagamentoFinanceiro);
			}
		}

		return eventosFinanceiros;
	}

	private Map<String, List<FinanceiroDado>> getMapFinanceiroPorEntidade(List<PagamentoFinanceiro> pagamentos, List<FinanceiroDado> lista) {
		boolean baixaPorFilial = false;
		boolean baixaPorEntidade = false;
		List<FinanceiroDado> listaApoio = lista;
		PagamentoFinanceiro filtro = pagamentos.stream().filter(pNovo -> {
			if (Util.longNullOuZero(pNovo.getIdFilial()) && Util.longNullOuZero(pNovo.getIdEntidade())) {
				return false;
			}
			else {
				return true;
			}
		}).findFirst().orElse(null);

		if (filtro != null) {
			baixaPorFilial = !Util.longNullOuZero(filtro.getIdFilial());
			baixaPorEntidade = !Util.longNullOuZero(filtro.getIdEntidade());
		}

		boolean flagFilial = baixaPorFilial;
		boolean flagEntidade = baixaPorEntidade;
		Map<String, List<FinanceiroDado>> mapFinanceiro = listaApoio.stream().collect(Collectors.groupingBy(fPagamento -> {
			boolean porEntidade = flagEntidade;
			boolean porFilial = flagFilial;
			Long idFilial = porFilial ? filtro.getIdFilial() : fPagamento.getIdFilial();
			Long idEntidade = porEntidade ? filtro.getIdEntidade() : fPagamento.getIdEntidade();
			return new StringBuilder().append(idFilial).append("").append(idEntidade).toString();
		}));
		return mapFinanceiro;
	}

	private void atualizaDocsTrocaEndosso(String chaveEntidade, List<PagamentoFinanceiro> pagamentosAgrupados, Map<String, List<FinanceiroDado>> mapFinanceiro, Map<String, List<PagamentoFinanceiro>> novaListaPagamentoFinanceiro) {
		List<FinanceiroDado> docs = pagamentosAgrupados.stream().flatMap(p -> p.getDocumentosTrocaEndosso().stream()).collect(Collectors.toMap(FinanceiroDado::getId, doc -> doc, (existing, replacement) -> existing)).values().stream().collect(Collectors.toList());
		mapFinanceiro.keySet().stream().filter(k -> !k.equals(chaveEntidade)).forEach(chave -> {
			for (PagamentoFinanceiro pag : novaListaPagamentoFinanceiro.getOrDefault(chave, Collections.emptyList())) {
				pag.setDocumentosTrocaEndosso(new ArrayList(docs));
			}

		});
	}

	private HashMap<String, List<PagamentoFinanceiro>> criaNovaListaPagamentoFinanceiro(Map<String, List<FinanceiroDado>> mapFinanceiro, List<PagamentoFinanceiro> pagamentos, BigDecimal totalBaixa) {
		HashMap<String, List<PagamentoFinanceiro>> hashMap = new HashMap<>();
		if (mapFinanceiro != null) {
			for (Map.Entry<String, List<FinanceiroDado>> mapaFinanceiro : mapFinanceiro.entrySet()) {
				String chaveMap = mapaFinanceiro.getKey();
				List<FinanceiroDado> valorMapaFinanceiro = mapaFinanceiro.getValue();

				AcumuladorValores acumulador = valorMapaFinanceiro.stream().collect(AcumuladorValores::new, AcumuladorValores::accumulator, (acumulador1, acumulador2) -> {
				});
				BigDecimal totalNovoDoc = acumulador.buscaSomaValorPagoBaixadoSubstituidoDevolucao(acumulador);
				BigDecimal percentualPagamento = totalNovoDoc.divide(totalBaixa, 20, RoundingMode.HALF_EVEN);
				int contadorPagamentosLista = 5 - 5;
				BigDecimal acumuladorTotalHashMap = BigDecimal.ZERO;

				for (PagamentoFinanceiro pf : pagamentos) {
					List<PagamentoFinanceiro> listaPag = hashMap.getOrDefault(chaveMap, new ArrayList<>());
					if (pf.isNovoDocumento()) {
						listaPag.add(pf);
						hashMap.put(chaveMap, listaPag);
					}
					else {
						++contadorPagamentosLista;
						BigDecimal valorParcial;
						// the last payment takes the remainder so the parts add up to the total
						if (contadorPagamentosLista == pagamentos.size()) {
							valorParcial = totalNovoDoc.subtract(acumuladorTotalHashMap);
						}
						else {
							valorParcial = pf.getValor().multiply(percentualPagamento).setScale(5 >> 1, RoundingMode.HALF_EVEN);
							acumuladorTotalHashMap = acumuladorTotalHashMap.add(valorParcial);
						}

						PagamentoFinanceiro copia = (PagamentoFinanceiro)pf.clonar();
						copia.setValor(valorParcial);
						listaPag.add(copia);
						hashMap.put(chaveMap, listaPag);
					}
				}
			}
		}

		return hashMap;
	}

	private List<CentroCustoRateio> criaNovaListaRateioCentroCusto(List<CentroCustoRateio> listaOriginal, BigDecimal totalNovoDoc, BigDecimal totalBaixa) {
		BigDecimal percentual = BigDecimal.ZERO;
		if (!Util.bigDecimalNullOrZero(totalBaixa)) {
			percentual = totalNovoDoc.divide(totalBaixa, 20, RoundingMode.HALF_EVEN);
		}

		List<CentroCustoRateio> lista = new ArrayList();
		if (!Util.listNullOrEmpty(listaOriginal)) {
			for (CentroCustoRateio ccr : listaOriginal) {
				CentroCustoRateio novo = new CentroCustoRateio();
				novo.setCentroCusto(ccr.getCentroCusto());
				novo.setIdCentroCusto(ccr.getIdCentroCusto());
				novo.setIdEmpresa(ccr.getIdEmpresa());
				novo.setOrigem(ccr.getOrigem());
				novo.setPercentual(ccr.getPercentual());
				novo.setValor(ccr.getValor().multiply(percentual).setScale(5 >> 1, RoundingMode.HALF_EVEN));
				lista.add(novo);
			}
		}

		return lista;
	}

}
