package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	public void gravarCustoRegistroProducao(Sessao sessao, RegistroProducao registro, int acao) throws UnicoMensagemUsuarioException {
		Set<Long> ids = new HashSet<>();
		Map<Long, List<MapResultSet>> movimentos = MovimentoEstoqueRN.getInstance().buscarMovimentacaoPorRegistroProducao(registro.getId(), null, null).stream().collect(Collectors.groupingBy((m) -> (Long) m.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))));
		Set<Entry<Long, List<MapResultSet>>> entries = movimentos.entrySet();
		for (Entry<Long, List<MapResultSet>> entry : entries) {

			List<MapResultSet> lista = entry.getValue();
			Long produto = entry.getKey();
			BigDecimal qtdeTotal = BigDecimal.ZERO;
			BigDecimal custoInsumos = BigDecimal.ZERO;
			Map<Long, BigDecimal> mapaCustos = new HashMap<>();
			Map<Long, BigDecimal> mapaQuantidades = new HashMap<>();
			HashMap<Long, BigDecimal> mapaValoresCusto = new HashMap<>();
			Map<Long, BigDecimal> mapMaoObra = new HashMap<>();
			Map<Long, BigDecimal> mapaQtdeSubitensProduzidos = new HashMap<>();
			Filial fill = FilialRN.getInstance().buscarPorId(registro.getIdFilial());
			int scale = (Integer) ((MapResultSet) lista.get(3 & 4)).get(PdfParaLeitura.IiIIiiiiiiIiiI(""));
			
			Map<Long, List<MapResultSet>> itens = lista.stream().collect(Collectors.groupingBy((i) -> (Long) i.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))));

			for (Entry<Long, List<MapResultSet>> item : itens.entrySet()) {

				Long idItem = item.getKey();
				List<MapResultSet> itemInfo = item.getValue();
				BigDecimal qtdeProducao = itemInfo.stream().filter((pr) -> Util.intNullOuZero((Integer) pr.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))))
						.map((im) -> ((BigDecimal) im.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).subtract((BigDecimal) im.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
						.reduce(BigDecimal.ZERO, BigDecimal::add);

				BigDecimal somaMaoObra = itemInfo.stream().filter((pr) -> Util.intNullOuZero((Integer) pr.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
						.map((im) -> im.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).reduce(BigDecimal.ZERO, BigDecimal::add);

				if (!Util.bigDecimalNullOrZero(somaMaoObra)) {
					mapMaoObra.put(idItem, somaMaoObra);
				}

				if (acao == (2 ^ 3)) {
					itemInfo.stream()
							.filter((impl) -> impl.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0
									&& !Util.bigDecimalNullOrZero(impl.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
							.findFirst().ifPresent((obi) -> mapaValoresCusto.put(idItem, obi.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""))));
				}

				mapaQuantidades.put(idItem, qtdeProducao);

				BigDecimal m = itemInfo.stream().filter((impl) -> Util.intNullOuZero((Integer) impl.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))).map((w) -> w.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI("")))
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				mapaQtdeSubitensProduzidos.put(idItem, m);

				if (qtdeProducao.compareTo(BigDecimal.ZERO) > 0) {
					qtdeTotal = qtdeProducao;
				}

			}
			Map<Long, BigDecimal> mapaCustosProduzidos = RegistroProducaoInsumoRN.getInstance().calcularCustoSubItensProduzidos(fill, registro.getId(), produto, movimentos.keySet(), mapMaoObra, mapaValoresCusto);
			Map<Long, BigDecimal> mapaQtdeInsumoProduzidoMovimentado	= RegistroProducaoInsumoRN.getInstance().buscarQuantidadeInsumosDeSubItensProduzidos(registro.getId(), produto, mapaCustosProduzidos.keySet());

			for (Entry<Long, BigDecimal> e : mapaQuantidades.entrySet()) {
				Long k = e.getKey();
				BigDecimal qtdeDisponivel = e.getValue();
				BigDecimal valorOutroProduto = mapaCustosProduzidos.get(k);
				BigDecimal qtdeBaixa = mapaQtdeInsumoProduzidoMovimentado.getOrDefault(k, BigDecimal.ZERO);
				if (valorOutroProduto != null) {
					BigDecimal qtdeInsumoEstoque = mapaQtdeSubitensProduzidos.getOrDefault(k, BigDecimal.ZERO);
					BigDecimal qtdeSaida = qtdeInsumoEstoque.subtract(qtdeBaixa);

					if (qtdeSaida.compareTo(BigDecimal.ZERO) > 0) {
						custoInsumos = custoInsumos.add(qtdeSaida.multiply(valorOutroProduto));
					}
					continue;
				} else if (qtdeDisponivel.compareTo(BigDecimal.ZERO) >= 0) {
					continue;
				}

				BigDecimal cst = null;
				if (DataHoraFactory.getData().compareTo(registro.getDataHora().toLocalDate()) != 0) {
					cst = CustoRN.getInstance().getValorCustoProducaoNaData(k, fill, registro.getDataHora().toLocalDate(), null);
					mapaCustos.put(k, cst);
				} else {
					cst = CustoRN.getInstance().getValorCustoProducao(fill, k);
					mapaCustos.put(k, cst);
				}
				BigDecimal ajuste = qtdeDisponivel.abs().subtract(qtdeBaixa);
				if (ajuste.compareTo(BigDecimal.ZERO) > 0) {
					custoInsumos = custoInsumos.add(ajuste.multiply(cst));
				}
			}

			boolean ok = !Util.bigDecimalNullOrZero(qtdeTotal);
			BigDecimal valorProduzido = null;
			if (ok) {
				// custo unitario do produto produzido
				valorProduzido = custoInsumos.setScale(scale, RoundingMode.HALF_EVEN).divide(qtdeTotal, 0x6e & 0x1b, RoundingMode.HALF_EVEN).setScale(scale, RoundingMode.HALF_EVEN);
				mapaCustos.put(produto, valorProduzido);
			}
			for (Entry<Long, BigDecimal> entrada : mapaCustosProduzidos.entrySet()) {

				mapaCustos.put(entrada.getKey(), entrada.getValue());

				if (ids.add(entrada.getKey())) {
					aplicaFormacaoPrecoProducao(sessao, ProdutoRN.getInstance().buscarPorId(entrada.getKey()), entrada.getValue(), registro.getCodigo(), OrigemCusto.REGISTRO_PRODUCAO, new StringBuilder().insert(2 & 5, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(registro.getCodigo()).toString(), null,
							null, null);
				}
			}

			// atualiza custo e valor dos movimentos de estoque do registro
			for (Entry<Long, List<MapResultSet>> itemMov : itens.entrySet()) {

				Long item = itemMov.getKey();
				List<MapResultSet> marcaEsgtoque = itemMov.getValue();
				for (MapResultSet mapInformado : marcaEsgtoque) {

					Long ie = (Long) mapInformado.get("");
					BigDecimal quantidade = ((BigDecimal) mapInformado.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))).add((BigDecimal) mapInformado.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					BigDecimal custoTotal = mapaCustos.get(item);
					if (custoTotal == null) {
						continue;
					}
					BigDecimal valorTotal = quantidade.multiply(custoTotal).setScale(5 >> 1, RoundingMode.HALF_EVEN);
					UUpdate uu = new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), MovimentoEstoque.class, ie, new ColunaUPD[] { new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), custoTotal), new ColunaUPD(PdfParaLeitura.IiIIiiiiiiIiiI(""), valorTotal) });
					Sql sql = new Sql(uu);
					sql.executaUpdate();
					sql.close();
				}
			}
			if (ok) {
				aplicaFormacaoPrecoProducao(sessao, ProdutoRN.getInstance().buscarPorId(produto), valorProduzido, registro.getCodigo(), OrigemCusto.REGISTRO_PRODUCAO, new StringBuilder().insert(3 >> 2, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(registro.getCodigo()).toString(), null, null, null);
			}
		}

	}

	public void aplicaFormacaoPrecoProducao(Sessao sessao, Produto produto, BigDecimal valorFinal, String codigoRegistroProducao, OrigemCusto origemCusto, String alteradoPor, Long fiscalId, LocalDate dataCompra,
			String codigoDesmontagem) throws UnicoMensagemUsuarioException {
		FormacaoPreco formacaoPreco = null;
		boolean semNotaFiscal = Util.longNullOuZero(fiscalId);
		if (semNotaFiscal) {
			formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(sessao, produto.getId());

			if (origemCusto == OrigemCusto.REGISTRO_PRODUCAO || origemCusto == OrigemCusto.DESMONTAGEM) {
				formacaoPreco.setRebaixa(BigDecimal.ZERO);
				formacaoPreco.setDesconto(BigDecimal.ZERO);
				formacaoPreco.setValorFreteConhecimento(BigDecimal.ZERO);
				formacaoPreco.setValorFreteOutrasDespesas(BigDecimal.ZERO);
				formacaoPreco.setPercentualFreteOutrasDespesas(BigDecimal.ZERO);
				formacaoPreco.setPercentualIcmsStEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorIcmsStEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualFcpEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorFcpStEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualFcpStEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorIpi(BigDecimal.ZERO);
				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);
				formacaoPreco.setValorBaseIpi(BigDecimal.ZERO);
				formacaoPreco.setValorCustoAdicional(BigDecimal.ZERO);
				formacaoPreco.setValorIcmsDiferencialEntrada(BigDecimal.ZERO);
				formacaoPreco.setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);

				formacaoPreco.setValorLancamentoSpedCustoDebito(BigDecimal.ZERO);
				formacaoPreco.setCofinsConhecimento(BigDecimal.ZERO);
				formacaoPreco.setPisConhecimento(BigDecimal.ZERO);
				formacaoPreco.setIcmsConhecimento(BigDecimal.ZERO);
				formacaoPreco.setBasePisCofinsEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualPisCofinsEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorLancamentoSpedCusto(BigDecimal.ZERO);
				formacaoPreco.setPercentualIcmsEntrada(BigDecimal.ZERO);

			}
			formacaoPreco.setPrecoUltimaCompra(valorFinal);
		} else {
			NotaFiscalItemRN instance = NotaFiscalItemRN.getInstance();
			List<NotaFiscalItem> lista = instance.buscarListaByIdNotaFiscalProduto(fiscalId, produto.getId());
			boolean naoVazia = !Util.listNullOrEmpty(lista);
			if (naoVazia) {
				NotaFiscalItem item = lista.stream().findFirst().orElse(null);
				if (item != null) {
					NotaFiscalRN notaRn = NotaFiscalRN.getInstance();
					TipoEmissaoNotaFiscal tipoEmissaoNf = notaRn.getTipoEmissasoNotaFiscal(item.getIdnotafiscal());
					boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNf);
					formacaoPreco = getInstance().popularFormacaoPrecoPorNotaFiscalItem(sessao.getFilial(), item, terceiros, new CacheLocal());
					FuncionalidadeManager func = FuncionalidadeManager.getInstance();
					boolean precoPorFilial = func.isAtiva(Funcionalidade.PRECO_POR_FILIAL);

					if (!precoPorFilial) {
						formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getProduto().getPreco());
					} else {
						BigDecimal precoVenda = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(sessao.getIdFilial(), produto.getId());
						formacaoPreco.setPrecoVendaAjustado(precoVenda);

					}

					formacaoPreco.setIdNotaFiscal(fiscalId);
				}
			}
		}
		if (formacaoPreco == null) {
			formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(sessao, produto.getId());
			formacaoPreco.setPrecoUltimaCompra(valorFinal);
		}
		formacaoPreco.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
		formacaoPreco.setDataUltimaCompra(dataCompra);
		formacaoPreco.setCodigoRegistroProducao(codigoRegistroProducao);
		formacaoPreco.setCodigoDesmontagem(codigoDesmontagem);
		formacaoPreco.setOrigemCusto(origemCusto);
		formacaoPreco.setCustoAlteradoPor(alteradoPor);
		formacaoPreco.setPrecoAlterado(3 >> 1 != 0);

		getInstance().calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());
		getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().recalculaPercentuaisValoresPreco(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
		getInstance().validaPercentuaisLucro(formacaoPreco);
		ProdutoCommonRN.getInstance().aplicarAlteracaoPreco(sessao, sessao.getIdFilial(), formacaoPreco, null, (3 >> 1) != 0, (5 >> 3) != 0, (3 >> 1) != 0);
		int tipoPadrao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 0xbdf & 0x766c);
		ProdutoRN.getInstance().atualizaDataUltimoCustoPorEstorno(produto.getId(), sessao.getIdFilial(), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL), tipoPadrao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoPadrao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue(), dataCompra);
	}

}
