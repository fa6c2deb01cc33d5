/*
 * Builds reconciliation entries for return notes (sales returns, or purchase returns when the
 * constructor flag is set) that are not yet among the already reconciled documents, and matches
 * each against CBS assessment debit and credit entries. montar loads the notes and their
 * referenced keys, then fetches every entry for both sets of keys in one batch through
 * buscarLancamentos. Each note then goes through documento, which decides registered or pending
 * through registroNaReceita and registrar, then adds per-reference notes through
 * descreverOriginais. The already reconciled documents passed to montar are not only read:
 * avisarOriginal adds alerts and timeline events to the original document of each return.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ModeloDocumentoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.OrigemApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.NotaFiscalDocumentoReferenciadoCommonRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EventoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Devoluções (de venda ou de compra) cruzadas com os lançamentos de débito e crédito da Apuração CBS.
 */
class DevolucoesConciliacaoApuracaoCbs {

	/**
	 * Sales-side purposes: a sales return and a credit note are handled alike, so both are queried
	 * when the flag is false.
	 */
	private static final List<FinalidadeEmissaoNfeCFOP> DE_VENDA = Arrays.asList(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA, FinalidadeEmissaoNfeCFOP.CREDITO);

	private static final List<FinalidadeEmissaoNfeCFOP> DE_COMPRA = Collections.singletonList(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA);

	private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("");

	private static final DateTimeFormatter FORMATO_PERIODO = DateTimeFormatter.ofPattern(ProdutoGestor.IiIIiiiiiiIiiI(""));

	private static final String ARQUIVO_DEBITOS = "";

	private static final String ARQUIVO_CREDITOS = "";

	/**
	 * Selects the direction for every method that reads it: true handles purchase returns matched
	 * against the credits file, false handles sales returns matched against the debits file.
	 */
	private final boolean compras;

	DevolucoesConciliacaoApuracaoCbs(boolean compras) {
		this.compras = compras;
	}

	static List<FinalidadeEmissaoNfeCFOP> finalidades(boolean compras) {
		return compras ? DE_COMPRA : DE_VENDA;
	}

	/**
	 * Returns the purposes opposite to finalidades: with the flag set, the two sales purposes;
	 * without it, the purchase purpose followed by both sales purposes, three entries in all.
	 */
	static List<FinalidadeEmissaoNfeCFOP> finalidadesForaDoSoNoUniplus(boolean compras) {
		if (compras) {
			return DE_VENDA;
		}
		return Stream.concat(DE_COMPRA.stream(), DE_VENDA.stream()).collect(Collectors.toList());
	}

	/**
	 * Monta as devoluções do período cuja chave ainda não está entre os documentos informados.
	 */
	List<DocumentoConciliacaoApuracaoCbs> montar(List<Long> idEstabelecimentos, LocalDate inicio, LocalDate fim,
			List<DocumentoConciliacaoApuracaoCbs> documentosConciliados) {
		// Keys of documents already in the reconciliation; a note whose key is in this set is
		// dropped, so the same document is never built twice.
		Set<String> registradas = documentosConciliados.stream()
				.map(DocumentoConciliacaoApuracaoCbs::getChave).collect(Collectors.toSet());
		List<Map<String, Object>> linhas = NotaFiscalRN.getInstance()
				.buscarListaPorFinalidadesComCbs(idEstabelecimentos, finalidades(compras), inicio, fim)
				.stream()
				.filter(linha -> !registradas.contains(linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).toString())).collect(Collectors.toList());
		// Returning early skips the reference and entry queries when nothing is left to build.
		if (linhas.isEmpty()) {
			return new ArrayList<>();
		}
		Map<Long, Set<String>> referenciadas = NotaFiscalDocumentoReferenciadoCommonRN.getInstance()
				.buscarChavesReferenciadasPorNotas(linhas.stream().map(linha -> ((Number) linha.get("")).longValue()).collect(Collectors.toList()));
		// Entries are fetched once for the notes' own keys and for every referenced key,
		// deduplicated, so that later lookups are map reads instead of one query per note.
		Map<String, List<Lancamento>> lancamentos = buscarLancamentos(Stream.concat(linhas.stream()
				.map(linha -> linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")).toString()),
				referenciadas.values().stream().flatMap(Collection::stream))
				.distinct().collect(Collectors.toList()));


		// On duplicate keys the first document wins, so each key maps to exactly one document that
		// may later receive alerts.
		Map<String, DocumentoConciliacaoApuracaoCbs> documentosPorChave = documentosConciliados.stream()
				.collect(Collectors.toMap(DocumentoConciliacaoApuracaoCbs::getChave, Function.identity(), (antigo, novo) -> antigo));
		// Notes with no referenced documents get an empty set, which descreverOriginais turns into
		// a single alert.
		return linhas.stream().map(linha -> documento(linha, referenciadas.getOrDefault(((Number) linha.get("")).longValue(), Collections.emptySet()), lancamentos, documentosPorChave)).collect(Collectors.toList());
	}

	/**
	 * Monta o documento de uma devolução e a sua situação na Apuração CBS.
	 */
	private DocumentoConciliacaoApuracaoCbs documento(Map<String, Object> linha, Set<String> chavesReferenciadas, Map<String, List<Lancamento>> lancamentos, Map<String, DocumentoConciliacaoApuracaoCbs> documentosPorChave) {
		// The purpose is resolved from its numeric id; it later picks the emission wording and,
		// for sales, the pending-alert text for credit notes.
		FinalidadeEmissaoNfeCFOP finalidade = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, Integer.valueOf(((Number) linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""))).intValue()));
		String chave = linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")).toString();

		DocumentoConciliacaoApuracaoCbs devolucao = new DocumentoConciliacaoApuracaoCbs();
		devolucao.setIdNotaFiscal(((Number) linha.get("")).longValue());
		devolucao.setNotaSaida(TipoNotaFiscal.SAIDA.getId().equals(linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""))));
		Long modelo = MontagemConciliacaoApuracaoCbs.numero(linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")));
		devolucao.setModelo(ModeloDocumentoApuracaoCbs.descricao(modelo == null ? null : Integer.valueOf(modelo.intValue())));
		devolucao.setNumero(MontagemConciliacaoApuracaoCbs.numero(linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""))));
		devolucao.setSerie(linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")) == null ? "" : linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).toString());
		devolucao.setChave(chave);
		devolucao.setParticipante(linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")) == null ? "" : Util.desfazerEscapeXml(linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).toString()));
		LocalDate emissao = MontagemConciliacaoApuracaoCbs.paraLocalDate(linha.get(ProdutoGestor.IiIIiiiiiiIiiI("")));
		devolucao.setEmissao(emissao == null ? null : emissao.atStartOfDay());
		// This amount is the note's own CBS value; registrar compares it with the assessed value,
		// and the pending alerts print it, as zero when null.
		devolucao.setCbsUniplus((BigDecimal) linha.get(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
		// Without an emission date there is no emission event, and avisarOriginal also skips the
		// original's timeline event.
		if (devolucao.getEmissao() != null) {
			devolucao.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(devolucao.getEmissao(), descricaoEmissao(finalidade), false, false));
		}

		// A match found here by the note's own key or through a referenced key's adjustment marks
		// the return as registered; otherwise it stays pending with an alert carrying its CBS
		// amount.
		Lancamento lancamento = registroNaReceita(chave, chavesReferenciadas, lancamentos);
		if (lancamento != null) {
			registrar(devolucao, lancamento);
		} else {
			devolucao.setSituacao(SituacaoConciliacaoApuracaoCbs.DEVOLUCAO_PENDENTE);
			devolucao.setSituacaoReceita(ProdutoGestor.IiIIiiiiiiIiiI(""));
			devolucao.getAlertas().add(compras
					? IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(devolucao.getCbsUniplus())) + ProdutoGestor.IiIIiiiiiiIiiI("")
					: IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + (FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidade) ? ProdutoGestor.IiIIiiiiiiIiiI("") : IBSCBSMunRetorno.IiIIiiiiiiIiiI("")) + ProdutoGestor.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(devolucao.getCbsUniplus())) + IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		}
		// Runs in both cases; the flag decides whether found originals also produce a value alert
		// on this return and how the original document is warned.
		descreverOriginais(devolucao, chavesReferenciadas, lancamentos, documentosPorChave, lancamento != null);
		// Events come from emission, registration and originals in insertion order, so they are
		// sorted by date here; events without a date go to the end instead of failing the
		// comparison.
		devolucao.getLinhaTempo().sort(Comparator.comparing(EventoConciliacaoApuracaoCbs::getDataHora,
				Comparator.nullsLast(Comparator.naturalOrder())));
		return devolucao;
	}

	/**
	 * Credit notes get their own wording whatever the direction; the flag only decides between the
	 * other two.
	 */
	private String descricaoEmissao(FinalidadeEmissaoNfeCFOP finalidade) {
		if (FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidade)) {
			return ProdutoGestor.IiIIiiiiiiIiiI("");
		}
		if (compras) {
			return IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
		}
		return ProdutoGestor.IiIIiiiiiiIiiI("");
	}

	/**
	 * O primeiro lançamento da própria chave ou, na falta dele, o primeiro ajuste de uma chave referenciada.
	 */
	static Lancamento registroNaReceita(String chave, Set<String> chavesReferenciadas, Map<String, List<Lancamento>> lancamentos) {
		// Entries of a key keep the order built by buscarLancamentos, debits before credits, so a
		// debit wins when the key has both.
		List<Lancamento> porChave = lancamentos.getOrDefault(chave, Collections.emptyList());
		if (!porChave.isEmpty()) {
			return porChave.get(0);
		}
		// Only adjustment entries of referenced keys count, taken in the set's iteration order; a
		// normal entry of the original document does not mark the return as registered.
		return chavesReferenciadas.stream()
				.flatMap(c -> lancamentos.getOrDefault(c, Collections.emptyList()).stream())
				.filter(l -> OrigemApuracaoCbs.isAjuste(l.origem))
				.findFirst().orElse(null);
	}

	private static void registrar(DocumentoConciliacaoApuracaoCbs devolucao, Lancamento lancamento) {
		devolucao.setSituacao(SituacaoConciliacaoApuracaoCbs.DEVOLUCAO_REGISTRADA);
		devolucao.setCbsReceita(lancamento.valor);
		devolucao.setRegistro(lancamento.registro);
		String referencia = lancamento.arquivo + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + lancamento.periodo();
		devolucao.setSituacaoReceita(ProdutoGestor.IiIIiiiiiiIiiI("") + referencia + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + OrigemApuracaoCbs.descrever(lancamento.origem));
		devolucao.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(lancamento.registro, ProdutoGestor.IiIIiiiiiiIiiI("") + OrigemApuracaoCbs.descrever(lancamento.origem) + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(lancamento.valor)) + ProdutoGestor.IiIIiiiiiiIiiI("") + referencia + IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), false, false));
		// The alert needs both values present and compares them with compareTo, so 10.0 and 10.00
		// count as equal while 10.00 against 9.50 raises it.
		if (lancamento.valor != null && devolucao.getCbsUniplus() != null && lancamento.valor.compareTo(devolucao.getCbsUniplus()) != 0) {
			devolucao.getAlertas().add(ProdutoGestor.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(devolucao.getCbsUniplus()) + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(lancamento.valor) + ProdutoGestor.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Descreve, para cada documento referenciado, o lançamento original e avisa o documento original já montado.
	 */
	private void descreverOriginais(DocumentoConciliacaoApuracaoCbs devolucao, Set<String> chavesReferenciadas, Map<String, List<Lancamento>> lancamentos, Map<String, DocumentoConciliacaoApuracaoCbs> documentosPorChave, boolean registrada) {
		// With no referenced document there is nothing to look up and no original document to
		// warn, so one alert is added and the method stops.
		if (chavesReferenciadas.isEmpty()) {
			devolucao.getAlertas().add(IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + (compras ? ProdutoGestor.IiIIiiiiiiIiiI("") : IBSCBSMunRetorno.IiIIiiiiiiIiiI("")) + ProdutoGestor.IiIIiiiiiiIiiI(""));
			return;
		}
		// A purchase return is matched against originals in the credits file, a sales return
		// against the debits file.
		String arquivo = compras ? ARQUIVO_CREDITOS : ARQUIVO_DEBITOS;
		chavesReferenciadas.forEach(chave -> {
			String referencia = ModeloDocumentoApuracaoCbs.descricao(modeloDaChave(chave)) + " " + numeroOuChave(chave);
			// Adjustments are excluded here, the opposite of registroNaReceita, so this finds the
			// original assessment of the referenced document.
			Lancamento original = lancamentos.getOrDefault(chave, Collections.emptyList()).stream()
					.filter(l -> arquivo.equals(l.arquivo) && !OrigemApuracaoCbs.isAjuste(l.origem))
					.findFirst().orElse(null);
			if (original == null) {
				devolucao.getAlertas().add(ProdutoGestor.IiIIiiiiiiIiiI("") + referencia + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + (compras ? ProdutoGestor.IiIIiiiiiiIiiI("") : IBSCBSMunRetorno.IiIIiiiiiiIiiI("")) + ProdutoGestor.IiIIiiiiiiIiiI(""));
			} else {
				devolucao.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(original.registro, IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + referencia + ProdutoGestor.IiIIiiiiiiIiiI("") + (compras ? IBSCBSMunRetorno.IiIIiiiiiiIiiI("") : ProdutoGestor.IiIIiiiiiiIiiI("")) + IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(original.valor)) + ProdutoGestor.IiIIiiiiiiIiiI("") + original.periodo() + IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), false, false));
				// A pending return whose original was assessed gets an extra alert citing the
				// original's value.
				if (!registrada) {
					devolucao.getAlertas().add((compras ? ProdutoGestor.IiIIiiiiiiIiiI("") : IBSCBSMunRetorno.IiIIiiiiiiIiiI("")) + referencia + ProdutoGestor.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(original.valor)) + IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				}
			}
			// Warns the original only if it is among the reconciled documents passed to montar;
			// that object is changed in place.
			DocumentoConciliacaoApuracaoCbs noMonitor = documentosPorChave.get(chave);
			if (noMonitor != null) {
				avisarOriginal(noMonitor, devolucao, registrada);
			}
		});
	}

	private void avisarOriginal(DocumentoConciliacaoApuracaoCbs original, DocumentoConciliacaoApuracaoCbs devolucao, boolean registrada) {
		// The summary always has model, number and CBS amount (zero when null); the emission date
		// is added only when present.
		String resumo = devolucao.getModelo() + " " + devolucao.getNumero()
				+ (devolucao.getEmissao() == null ? "" : IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + devolucao.getEmissao().format(FORMATO_DATA))
				+ ProdutoGestor.IiIIiiiiiiIiiI("") + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(devolucao.getCbsUniplus())) + IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
		original.getAlertas().add(registrada
				? ProdutoGestor.IiIIiiiiiiIiiI("") + resumo + IBSCBSMunRetorno.IiIIiiiiiiIiiI("")
				: ProdutoGestor.IiIIiiiiiiIiiI("") + resumo + IBSCBSMunRetorno.IiIIiiiiiiIiiI("")
						+ (compras ? ProdutoGestor.IiIIiiiiiiIiiI("") : IBSCBSMunRetorno.IiIIiiiiiiIiiI("")) + ProdutoGestor.IiIIiiiiiiIiiI(""));
		// The last flag passed is true only when the return is still pending.
		if (devolucao.getEmissao() != null) {
			original.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(devolucao.getEmissao(),
					IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + resumo, false, !registrada));
		}
	}

	/**
	 * Only a 44-character access key carries the model, read from characters 20 and 21; for
	 * example a key with "55" there yields 55. Other lengths give null, and non-digit characters
	 * there make Integer.valueOf throw NumberFormatException.
	 */
	private static Integer modeloDaChave(String chave) {
		return chave.length() == 44 ? Integer.valueOf(chave.substring(20, 22)) : null;
	}

	/**
	 * Número do documento extraído da chave, ou a própria referência quando não é possível extraí-lo.
	 */
	private static String numeroOuChave(String referencia) {
		Long numero = MontagemConciliacaoApuracaoCbs.numeroDaChave(referencia);
		return numero == null ? referencia : numero.toString();
	}

	/**
	 * Both files are queried with the same key list and tagged with their label; adding debits
	 * first fixes the in-key order that registroNaReceita relies on.
	 */
	private static Map<String, List<Lancamento>> buscarLancamentos(List<String> chaves) {
		List<Lancamento> lancamentos = new ArrayList<>();
		ApuracaoCbsDebitoRN.getInstance().buscarListaPorChaves(chaves).forEach(debito -> lancamentos.add(new Lancamento(ARQUIVO_DEBITOS, debito.getChave(), debito.getPeriodo(), debito.getOrigem(), debito.getValorApurado(), debito.getRegistro())));
		ApuracaoCbsCreditoRN.getInstance().buscarListaPorChaves(chaves).forEach(credito -> lancamentos.add(new Lancamento(ARQUIVO_CREDITOS, credito.getChave(), credito.getPeriodo(), credito.getOrigem(), credito.getValorApurado(), credito.getRegistro())));
		return lancamentos.stream().collect(Collectors.groupingBy(lancamento -> lancamento.chave));
	}

	/**
	 * Um lançamento de débito ou crédito da Apuração CBS.
	 */
	static final class Lancamento {
		/**
		 * Either ARQUIVO_DEBITOS or ARQUIVO_CREDITOS; descreverOriginais filters on it with
		 * equals.
		 */
		private final String arquivo;
		private final String chave;
		/**
		 * Period stored as 100 times the year plus the month, decoded by periodo().
		 */
		private final Integer periodo;
		/**
		 * Numeric origin code, tested with OrigemApuracaoCbs.isAjuste and printed with
		 * OrigemApuracaoCbs.descrever.
		 */
		private final Integer origem;
		private final BigDecimal valor;
		/**
		 * Registration time, used as the date of the entry's timeline events.
		 */
		private final LocalDateTime registro;

		Lancamento(String arquivo, String chave, Integer periodo, Integer origem, BigDecimal valor, LocalDateTime registro) {
			this.arquivo = arquivo;
			this.chave = chave;
			this.periodo = periodo;
			this.origem = origem;
			this.valor = valor;
			this.registro = registro;
		}

		/**
		 * Integer division by 100 gives the year and the remainder gives the month; a remainder
		 * outside 1 to 12 makes YearMonth.of throw DateTimeException.
		 */
		String periodo() {
			if (periodo == null) {
				// A missing period prints as an empty text instead of failing.
				return "";
			}
			return YearMonth.of(periodo / 100, periodo % 100).format(FORMATO_PERIODO);
		}
	}
}
