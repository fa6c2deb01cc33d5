/*
 * For a list of invoice ids, builds a map from each invoice to the access keys it references. Each
 * reference row is resolved through one of two batched lookups: rows of type 2 are looked up in
 * invoices, and rows of types 1, 35 and 42 in operations. Keys found on the invoices' items are
 * then merged into the same map. chavesPorId collects the distinct ids for one lookup and returns
 * a map from id to key. Invoices without any key are left out of the result.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalDocumentoReferenciadoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.integracao.abrahao.json.OrderResult;

public class NotaFiscalDocumentoReferenciadoCommonRN extends AbstractRegraNegocio<NotaFiscalDocumentoReferenciado, NotaFiscalDocumentoReferenciadoCommonDAO>{

	public NotaFiscalDocumentoReferenciadoCommonRN() {
		super(new NotaFiscalDocumentoReferenciadoCommonDAO());
	}
	
	public NotaFiscalDocumentoReferenciadoCommonRN(NotaFiscalDocumentoReferenciadoCommonDAO dao) {
		super(dao);
	}
	
	public static NotaFiscalDocumentoReferenciadoCommonRN getInstance(){
		return (NotaFiscalDocumentoReferenciadoCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(NotaFiscalDocumentoReferenciadoCommonRN.class);
	}

	public Map<Long, Set<String>> buscarChavesReferenciadasPorNotas(List<Long> listaNotaIds) {
	    Map<Long, Set<String>> resultado = new HashMap<Long, Set<String>>();
	    // A null or empty input returns an empty mutable map and makes no query.
	    if (Util.listNullOrEmpty(listaNotaIds)) {
	        return resultado;
	    }

	    Long[] ids = listaNotaIds.toArray(new Long[listaNotaIds.size()]);  
	    List<Map<String, Object>> referenciadas =
	        getDao().buscarListaPorNotas(ids);
	    // Only rows of type 2 feed this lookup, which resolves the referenced ids against
	    // invoices.
	    final Map<Long, String> chavesOriginais = chavesPorId(
	        referenciadas, Collections.singletonList(2),
	        idsReferenciadas -> NotaFiscalCommonRN.getInstance().buscarValoresPorIDs(idsReferenciadas,
	            new String[] {"", DavUltimaVendaREST.IiIIiiiiiiIiiI("")}),
	        DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
	    
	    List<Integer> tiposOperacaoDocumentosFiscais = Arrays.asList(1, 35, 42);
	    
	    final Map<Long, String> chavesOutraOperacao = chavesPorId( 
	        referenciadas,
	        tiposOperacaoDocumentosFiscais,
	        idsReferenciadas -> OperacaoCommonRN.getInstance().buscarValoresPorIDs(idsReferenciadas,
	            new String[] {"", OrderResult.IiIIiiiiiiIiiI("")}),
	        OrderResult.IiIIiiiiiiIiiI(""));

	    // Each row takes its key from the map that matches its type. A key that is missing comes
	    // back as null and adicionar drops it.
	    referenciadas.forEach(linha -> {
	        Long idChave = paraLong(linha.get(OrderResult.IiIIiiiiiiIiiI("")));
	        String chave = 2 == paraInt(linha.get("")) ? chavesOriginais.get(idChave)
	                : chavesOutraOperacao.get(idChave);
	        adicionar(resultado, paraLong(linha.get(DavUltimaVendaREST.IiIIiiiiiiIiiI(""))), chave);
	    });

	    // Item-level keys land in the same sets, so a key found both on a reference row and on an
	    // item appears once.
	    NotaFiscalItemCommonRN.getInstance().buscarChavesReferenciadasPorNotas(ids).forEach(
	        linha -> adicionar(resultado, paraLong(linha.get(OrderResult.IiIIiiiiiiIiiI(""))),
	            (String) linha.get(DavUltimaVendaREST.IiIIiiiiiiIiiI(""))));
	    return resultado;
	}

	private static Map<Long, String> chavesPorId(List<Map<String, Object>> linhas, List<Integer> tipos,
	    Function<Long[], List<Map<String, Object>>> buscador, String campoChave) {
	    // Rows are filtered by type, then ids that are not numbers or are null are removed and
	    // duplicates dropped, so each id is looked up once.
	    Long[] ids = linhas.stream().filter(linha -> tipos.contains(paraInt(linha.get(""))))
	        .map(linha -> paraLong(linha.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")))).filter(Objects::nonNull).distinct()
	        .toArray(Long[]::new);
	    // Returning early means the lookup is never called with an empty array.
	    if (ids.length == 0) {
	        return Collections.emptyMap();
	    }
	    // Lookup rows with a null key are skipped. When an id comes back twice, the merge function
	    // keeps the first key.
	    return buscador.apply(ids).stream().filter(linha -> linha.get(campoChave) != null)
	        .collect(Collectors.toMap(linha -> paraLong(linha.get("")), linha -> linha.get(campoChave).toString(),
	            (existente, atual) -> existente));
	}

	private static void adicionar(Map<Long, Set<String>> resultado, Long idNota, String chave) {
	    if (idNota == null || Util.stringNullOrEmpty(chave)) {
	        return;
	    }
	    // Keys are trimmed before insertion, so "ABC " and "ABC" count as one. LinkedHashSet keeps
	    // the order of first insertion.
	    resultado.computeIfAbsent(idNota, k -> new LinkedHashSet<String>()).add(chave.trim());
	}

	private static Long paraLong(Object valor) {
	    // Any Number is truncated, so 5.9 gives 5. A non-number such as the string "5" gives null.
	    return valor instanceof Number ? Long.valueOf(((Number) valor).longValue()) : null;
	}

	private static int paraInt(Object valor) {
	    // A non-number gives 0, which matches neither type 2 nor types 1, 35 or 42, so such rows
	    // are never resolved.
	    return valor instanceof Number ? ((Number) valor).intValue() : 0;
	}

}
