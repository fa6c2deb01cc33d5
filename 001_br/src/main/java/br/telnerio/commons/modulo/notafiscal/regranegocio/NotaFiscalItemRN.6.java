package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.MovimentoNumeroSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalVariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {

	public void atualizarContadorItem(List<NotaFiscalItem> listaNotaFiscalItem, NotaFiscalItem notaFiscalItem) {
		if (notaFiscalItem.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
			// contador = quantidade de itens que nao sao kit pai + 1
			int contItem = (int) listaNotaFiscalItem.stream()
					.filter(itMatch -> itMatch.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
					.count() + 1;

			notaFiscalItem.setContador(contItem);
		}
	}
	
	public void atualizarContadorListaItens(List<NotaFiscalItem> listaItens) {
		int contador = 1;
		for (NotaFiscalItem item : listaItens) {
			if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
				item.setContador(contador++);
			} else if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
				item.setContador(null);
				if (item.getFilhosKit() != null) {
					for (NotaFiscalItem i : item.getFilhosKit()) {
						i.setContador(contador++);
					}
				}
			}	
		}
	}

	public List<MapResultSet> buscarMapItensParaImportarC197(Long idNotaFiscal,
			TipoBaseCalculoObservacoesFiscais tipoDifal) {
		List<MapResultSet> consultaC197 = getDao().buscarMapItensParaImportarC197(idNotaFiscal, tipoDifal);
		return consultaC197;
	}

	@SuppressWarnings("unchecked")
	public List<MapResultSet> buscarMapItensParaAcertoConsignacao(Sessao sessao, List<Long> idsNotaFiscalOrigem,
			LocalDate dtInicial, LocalDate dtFim) throws UnicoMensagemUsuarioException {

		if (dtInicial == null || dtFim == null) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		}

		// valida se todas as notas foram informadas, caso contrário
		// subentende-se que existe nota de outras filiais
		List<MapResultSet> notas = NotaFiscalOrigemRN.getInstance().buscarNotasDoAcertoConsignacao(idsNotaFiscalOrigem);
		if (!Util.listNullOrEmpty(notas)) {
			boolean plural = false;
			StringBuilder bldIdNf = new StringBuilder();
			Set<Long> idsNfOrig = new HashSet<Long>();
			Set<String> chavesAcesso = new HashSet<String>();
			MapResultSet mapNf;
			// armazena os IDs e as chaves diferentes
			for (Iterator<MapResultSet> it = notas.iterator(); it.hasNext();) {
				mapNf = it.next();
				idsNfOrig.add((Long) mapNf.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
				chavesAcesso.add((String) mapNf.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

			}
			// checa se algum ID foi fornecido em outra filial
			if (idsNfOrig.size() != idsNotaFiscalOrigem.size()) {
				plural = true;
			}
			// Retira da lista os IDs corretos, e sobrara apenas os que tem em
			// outra filial
			idsNotaFiscalOrigem.forEach(newArgs -> idsNfOrig.remove(newArgs));
			// Se a lista restante tiver algum ID esta varios IDs fora desta
			// filial
			if (idsNfOrig.size() > 0 || plural) {
				// Monta a concatenacao das chaves, para informar ao usuario
				for (Iterator<String> it = chavesAcesso.iterator(); it.hasNext();) {
					String s = it.next();
					if (bldIdNf.length() > 0) {
						bldIdNf.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
					}
					bldIdNf.append(s);
				}
				throw new UnicoMensagemUsuarioException(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
						StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
								+ bldIdNf.toString() + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}
		}

		Set<String> administradorasNC = new LinkedHashSet<String>();
		Map<String, MapResultSet> mapNotasTotalizadas = new LinkedHashMap<String, MapResultSet>();

		MapResultSet mapNF;
		for (MapResultSet currDados : getDao().buscarMapItensParaAcertoConsignacao(idsNotaFiscalOrigem,
				sessao.getIdFilial(), dtInicial, dtFim)) {
			mapNF = currDados;

			Long idNFOrigem = (Long) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			administradorasNC.add((String) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

			String chaveConsignacao = montarChaveConsignacao(mapNF);

			// buscar nros. séries e validar itens exigem nro. série
			// caso haja nro. série, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			List<String> listNroSerie = new ArrayList<String>();
			for (ProdutoNumeroSerie numeroSerie : MovimentoNumeroSerieCommonRN.getInstance()
					.buscarPorIdOrigemTipoOrigem(idNFOrigem, new Integer[] { 2 })) {
				listNroSerie.add(numeroSerie.getNumeroserie());
			}
			if (!Util.listNullOrEmpty(listNroSerie)) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			// buscar variações e validar itens que têm variação
			// caso haja qualquer variação, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			Map<Integer, Integer> mapNFVar = new HashMap<Integer, Integer>();
			for (NotaFiscalVariacao notaFiscalVariacao : NotaFiscalVariacaoCommonRN.getInstance()
					.buscarListaPorIdNotaFiscalItem(new Long[] { idNFOrigem })) {
				mapNFVar.put(notaFiscalVariacao.getVariacao(), notaFiscalVariacao.getQuantidade().intValue());
			}
			if (!mapNFVar.isEmpty()) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			// buscar lotes e validar itens que têm lote
			// caso haja qualquer lote, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			List<NotaFiscalItemLote> listLotes = NotaFiscalItemLoteCommonRN.getInstance()
					.buscarPorIdNotaFiscalItem(idNFOrigem);
			if (!Util.listNullOrEmpty(listLotes)) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			if (!mapNotasTotalizadas.containsKey(chaveConsignacao)) {
				mapNotasTotalizadas.put(chaveConsignacao, mapNF);

				List<Long> listIDs = new ArrayList<Long>();
				listIDs.add(idNFOrigem);

				List<Long> listIDItensNF = new ArrayList<Long>();
				listIDItensNF.add((Long) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));

				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listLotes);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), listNroSerie);
				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), mapNFVar);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), listIDs);
				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listIDItensNF);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), chaveConsignacao);
			} else {
				MapResultSet mapNotaTotalizada = mapNotasTotalizadas.get(chaveConsignacao);
				mapNotaTotalizada.put("", mapNotaTotalizada.getBigDecimal("").add(
						mapNF.getBigDecimal("")));
				mapNotaTotalizada.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
						mapNotaTotalizada.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).add(
								mapNF.getBigDecimal(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))));

				((List<String>) mapNotaTotalizada.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).addAll(listNroSerie);
				((List<Long>) mapNotaTotalizada.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).add(idNFOrigem);
				((List<Object>) mapNotaTotalizada.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).add(mapNF
						.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

				Map<Integer, Integer> mapNumerosSeries = (Map<Integer, Integer>) mapNotaTotalizada
						.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
				Integer nroCount;
				for (Map.Entry<Integer, Integer> entNroS : mapNFVar.entrySet()) {
					if ((nroCount = mapNumerosSeries.get(entNroS.getKey())) == null)
						nroCount = 0;

					mapNumerosSeries.put(entNroS.getKey(), nroCount + entNroS.getValue());
				}

				List<NotaFiscalItemLote> listLotesTotalizados = (List<NotaFiscalItemLote>) mapNotaTotalizada
						.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
				if (!Util.listNullOrEmpty(listLotes) && !Util.listNullOrEmpty(listLotesTotalizados)) {
					for (NotaFiscalItemLote notaFiscalItemLote : listLotes) {
						boolean add = false;
						for (NotaFiscalItemLote notaFiscalItemLote2 : listLotesTotalizados) {
							if (notaFiscalItemLote2.getCodigoLote().equals(notaFiscalItemLote.getCodigoLote())) {
								add = true;
								notaFiscalItemLote2.setQuantidade(notaFiscalItemLote2.getQuantidade().add(
										notaFiscalItemLote.getQuantidade()));
								break;
							}
						}
						if (!add) {
							listLotesTotalizados.add((NotaFiscalItemLote) notaFiscalItemLote.clonar());
						}

					}
				}
			}
		}

		StringBuilder bldAdministradoras = new StringBuilder();
		for (Iterator<String> it = administradorasNC.iterator(); it.hasNext();) {
			String s = (String) it.next();
			if (bldAdministradoras.length() > 0) {
				bldAdministradoras.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			}
			bldAdministradoras.append(s);
		}
		String strAdministradoras = bldAdministradoras.toString();

		List<MapResultSet> mapComConsignacao = new ArrayList<MapResultSet>(mapNotasTotalizadas.values());

		// Obter itens acertados, totalizando itens para avaliar disponibilidade
		// de saldo
		Map<String, BigDecimal> mapAcertados = new HashMap<String, BigDecimal>();
		for (MapResultSet currDados : getDao().buscarMapItensJaAcertadosConsignacao(idsNotaFiscalOrigem)) {
			mapNF = currDados;
			String chaveConsignacao = montarChaveConsignacao(mapNF);
			BigDecimal qtd;
			if ((qtd = mapAcertados.get(chaveConsignacao)) == null) {
				mapAcertados.put(chaveConsignacao, mapNF.getBigDecimal(""));
			} else {
				mapAcertados.put(chaveConsignacao, qtd.add(mapNF.getBigDecimal("")));
			}
		}

		BigDecimal qtdTotalDisponivel;
		BigDecimal qtdAquisicao;
		BigDecimal qtdeAdquirida;
		for (MapResultSet mapNFAcertoConsig : mapComConsignacao) {
			mapNF = mapNFAcertoConsig;

			// quantidades para compor Nota de Acerto
			int casasDecimais = (Integer) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			int casasDecimaisTotal = (Integer) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			qtdAquisicao = mapNF.getBigDecimal("").setScale(
					((Integer) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).intValue(),
					RoundingMode.HALF_EVEN);
			qtdeAdquirida = mapNF.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));

			// objeto SaldoEstoque para obter a qtd atual DISPONÍVEL para
			// devolução
			qtdTotalDisponivel = BigDecimal.ZERO;
			SaldoEstoque saldoEstoque = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(sessao.getIdFilial(),
					(Long) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")), 0);
			if (saldoEstoque != null) {
				qtdTotalDisponivel = saldoEstoque.getQuantidade();
			}

			// define a quantiade já acertada para esta nota de origem e este
			// produto
			BigDecimal qtdAcertado = mapAcertados.get(mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
			if (qtdAcertado == null) {
				qtdAcertado = BigDecimal.ZERO;
			}

			// Quantidade restante para acerto, descontando o que já foi
			// acertado, nunca negativa
			BigDecimal qtdRestanteAcerto = qtdAquisicao.subtract(qtdAcertado);

			if (qtdRestanteAcerto.compareTo(BigDecimal.ZERO) < 0) {
				qtdRestanteAcerto = BigDecimal.ZERO;
			}

			// Se a quantidade DISPONÍVEL para acerto for maior que a QTD ainda
			// consignada, então utiliza a QTD ainda consignada.
			BigDecimal qtdDisponivelParaAcerto = qtdRestanteAcerto;
			if (qtdRestanteAcerto.compareTo(qtdeAdquirida) > 0) {
				qtdDisponivelParaAcerto = qtdeAdquirida;
			}

			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdeAdquirida.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put("", qtdAquisicao.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					qtdDisponivelParaAcerto.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					mapNF.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
							.setScale(casasDecimaisTotal, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdTotalDisponivel.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					BigDecimal.ZERO.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), strAdministradoras);
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					qtdAcertado.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdRestanteAcerto.setScale(casasDecimais, RoundingMode.HALF_EVEN));
		}

		// Verificando se tem ao menos 1 item para o acerto
		long totalItens = mapComConsignacao.stream()
				.filter(linhaAcertada -> !Util.bigDecimalNullOrZero(
						(BigDecimal) linhaAcertada.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))))
				.count();
		if (totalItens == 0) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		}

		return mapComConsignacao;
	}

	public List<RastreabilidadeDocumento> buscarListaRastreabilidadeTerceiros(Long idNota) {
		List<RastreabilidadeDocumento> lista = new ArrayList<RastreabilidadeDocumento>();
		List<Long> listIdNotaFiscal = getDao().buscarIdNotaRastreabilidadeTerceiros(idNota);

		for (Long id : listIdNotaFiscal) {
			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(id);
			lista.add(new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.NOTAFISCAL));
		}
		return lista;
	}
}
