/*
 * Fills a text template with values read from one object and, optionally, with totals taken from a
 * list of objects. getObservacao first replaces formula tokens with the sum of a numeric field
 * across the list, then replaces variable tokens with the field read from the single object. Both
 * kinds of token are found by regular expressions, and each value comes from a Map key or, for any
 * other object, from BeanUtil property access. Numbers and dates are formatted before insertion,
 * and a field that cannot be read becomes empty text.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeradorObservacao {

	private static final String MASCARA_NUMERO = "";

	public static String getObservacao(String observacaoCampoOrigem, Object obj) {
		return getObservacao(observacaoCampoOrigem, obj, null);
	}

	@SuppressWarnings("unchecked")
	public static String getObservacao(String observacaoCampoOrigem, Object obj, List<?> objetos) {

		String observacao = observacaoCampoOrigem;

		// A null object or a null or empty template returns the template unchanged; formulas are
		// replaced before variables.
		if (obj != null && !Util.stringNullOrEmpty(observacao)) {

			 observacao = substituirFormulas(observacao, objetos);
			 observacao = substituirVariaveis(observacao, obj);

		}
		return observacao;
	}

	private static String substituirVariaveis(String observacao, Object obj) {
		String observacaoTrocada = observacao;
		
		List<String> listaObservacoes = getVariaveis(observacaoTrocada, MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
		// String.replace swaps every occurrence, so a repeated token is filled on its first pass
		// and later duplicates in the match list find nothing left to replace.
		for (String var : listaObservacoes) {
			Object valor = getValorVariavel(obj, var);
			// Only BigDecimal and LocalDate values get the mask; anything else goes straight to
			// text conversion.
			if (valor instanceof BigDecimal) {
				valor = Util.bigDecimal2String((BigDecimal) valor, MASCARA_NUMERO);

			} else if (valor instanceof LocalDate) {
				valor = Util.formataDataHora(((LocalDate) valor), MASCARA_NUMERO);

			}
			String varFinal = Util.all2Atring(valor);

			observacaoTrocada = observacaoTrocada.replace(var, varFinal);
		}
		return observacaoTrocada;
	}

	private static String substituirFormulas(String observacao, List<?> objetos) {
		String observacaoTrocada = observacao;
		
		// Without a non-empty list, no formula is evaluated and formula tokens stay in the text.
		if (!Util.listNullOrEmpty(objetos)) {
			List<String> listaFormulas = getVariaveis(observacaoTrocada, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			for (String var : listaFormulas) {
				BigDecimal valorTotal = BigDecimal.ZERO;
				Object valor;
				// Only BigDecimal values add to the total, and nulls, failed reads and other types
				// are skipped, so a formula with no numeric hits becomes a formatted zero; field
				// values 10.5 and 2 on two objects give 12.5.
				for (Object obj : objetos) {

					valor = getValorVariavel(obj, var.replace(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), ""));
					if (valor instanceof BigDecimal) {
						valorTotal = valorTotal.add((BigDecimal) valor);
					}
				}
				valor = Util.bigDecimal2String(valorTotal, MASCARA_NUMERO);
				String valorFinal = Util.all2Atring(valor);

				observacaoTrocada = observacaoTrocada.replace(var, valorFinal);
			}
		}
		return observacaoTrocada;
	}

	private static List<String> getVariaveis(String observacao, String regex) {
		// The pattern is compiled on each call, and every match is returned in order of
		// appearance, duplicates included.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(observacao);

		List<String> listaObservacoes = new ArrayList<>();
		while (matcher.find())
			listaObservacoes.add(observacao.substring(matcher.start(), matcher.end()));
		return listaObservacoes;
	}

	private static Object getValorVariavel(Object obj, String variavel) {

		Object valor = " ";

		try {
			String var;

			var = variavel.replace(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
			var = var.replace(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), "");

			if (obj instanceof Map<?, ?>) {
				Map<String, Object> map = (Map<String, Object>) obj;
				// A key absent from the map yields null here.
				valor = map.get(var);

			} else {
				valor = BeanUtil.get(obj, var, new Object[0]);
			}

		} catch (Throwable e) {
			valor = "";
		}

		return valor;
	}

}
