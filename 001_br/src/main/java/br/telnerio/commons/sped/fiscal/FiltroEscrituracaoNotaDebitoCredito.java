/*
 * Adds OR-joined clauses to a caller's USelect so that rows whose column value is one of the
 * debit-note or credit-note type ids also match. adicionarExcecaoSpedFiscal sends four id lists
 * through adicionarPorTipoNota. That method wraps each list in a parenthesised IN test and, for
 * the legacy-tax lists, ANDs a subquery built by getUSelectItemComTributoLegado.
 * adicionarExcecaoSpedContribuicoes adds one IN test against the subquery from
 * getUSelectItemComPisCofins. Both subqueries use adicionarCstPreenchido to require filled fields;
 * the class keeps no state and only appends to the select it is given.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class FiltroEscrituracaoNotaDebitoCredito {
	
	/**
	 * The lists that are always escriturated go in without the item check, and the legacy-tax
	 * lists go in with it; a null or empty list adds nothing.
	 */
	public void adicionarExcecaoSpedFiscal(final USelect select) {
		adicionarPorTipoNota(select, CancelaNfceDav.IiIIiiiiiiIiiI(""), TipoNotaDebito.buscarIdsEscrituracaoSempre(), false);
		adicionarPorTipoNota(select, AdditionalInfo.IiIIiiiiiiIiiI(""), TipoNotaCredito.buscarIdsEscrituracaoSempre(), false);
		adicionarPorTipoNota(select, CancelaNfceDav.IiIIiiiiiiIiiI(""), TipoNotaDebito.buscarIdsEscrituracaoSeTributoLegado(), true);
		adicionarPorTipoNota(select, AdditionalInfo.IiIIiiiiiiIiiI(""), TipoNotaCredito.buscarIdsEscrituracaoSeTributoLegado(), true);
	}
	
	/**
	 * No id list is involved here, so the OR clause is always added: it matches rows whose column
	 * is in the set of items with either checked field filled.
	 */
	public void adicionarExcecaoSpedContribuicoes(final USelect select) {
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, getUSelectItemComPisCofins()));
	}
	
	/**
	 * Emits OR ( coluna IN ids ), or with exigeTributoLegado OR ( coluna IN ids AND column IN
	 * subquery ); for ids ["1","2"] and true this gives OR ( coluna IN ('1','2') AND column IN
	 * (subquery) ).
	 */
	private void adicionarPorTipoNota(
	        final USelect select,
	        final String coluna,
	        final List<String> ids,
	        final boolean exigeTributoLegado) {

	    // Returning before the OR is added keeps a null or empty list from leaving a dangling OR
	    // or an empty IN list.
	    if (Util.listNullOrEmpty(ids)) {
	        return;
	    }

	    select.add(new Condicao(OperadorLogico.OU));
	    // The parentheses bind the optional AND to this IN test, so it cannot combine with
	    // conditions outside the group.
	    select.add(new Condicao(Separador.ABRE_PARENTESIS));
	    select.add(new Condicao(coluna, Operador.CONTIDO_EM, ids.toArray(new String[] {})));
	    if (exigeTributoLegado) {
	        select.add(new Condicao(OperadorLogico.E));
	        select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getUSelectItemComTributoLegado()));
	    }
	    select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}
	
	/**
	 * Builds a subquery that selects one column over three references and keeps rows where at
	 * least one of the three grouped fields is non-null and non-empty.
	 */
	private USelect getUSelectItemComTributoLegado() {
		final USelect subQueryItem = new USelect(CancelaNfceDav.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		subQueryItem.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI("")));
		subQueryItem.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
		subQueryItem.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI("")));

		// The outer parentheses hold the ORed field checks together, so the subquery's filter
		// stays one unit.
		subQueryItem.add(new Condicao(Separador.ABRE_PARENTESIS));
		adicionarCstPreenchido(subQueryItem, AdditionalInfo.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new Condicao(OperadorLogico.OU));
		adicionarCstPreenchido(subQueryItem, CancelaNfceDav.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new Condicao(OperadorLogico.OU));
		adicionarCstPreenchido(subQueryItem, AdditionalInfo.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new Condicao(Separador.FECHA_PARENTESIS));
		return subQueryItem;
	}
	
	/**
	 * Has the same shape as the legacy-tax subquery, but with two references and two field checks.
	 */
	private USelect getUSelectItemComPisCofins() {
		final USelect subQueryItem = new USelect(CancelaNfceDav.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		subQueryItem.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI("")));
		subQueryItem.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));

		subQueryItem.add(new Condicao(Separador.ABRE_PARENTESIS));
		adicionarCstPreenchido(subQueryItem, CancelaNfceDav.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new Condicao(OperadorLogico.OU));
		adicionarCstPreenchido(subQueryItem, AdditionalInfo.IiIIiiiiiiIiiI(""));
		subQueryItem.add(new Condicao(Separador.FECHA_PARENTESIS));
		return subQueryItem;
	}
	
	/**
	 * Appends ( campo IS NOT NULL AND campo <> '' ), so a field counts as filled only when it is
	 * neither null nor the empty string.
	 */
	private void adicionarCstPreenchido(USelect subQueryItem, String campo) {
		subQueryItem.add(new Condicao(Separador.ABRE_PARENTESIS));
		subQueryItem.add(new Condicao(campo, Operador.IS_NOT_NULL));
		subQueryItem.add(new Condicao(OperadorLogico.E));
		subQueryItem.add(new Condicao(campo, Operador.DIFERENTE, ""));
		subQueryItem.add(new Condicao(Separador.FECHA_PARENTESIS));
	}
	
	/**
	 * Decodes an encoded string, using the calling method and class names as the key.
	 */
	public static String IiIIiiiiiiIiiI(final Object obj) {

		// Index 1 of a fresh stack trace is the immediate caller, so the key changes with the
		// calling method and class; calling from another method or class gives a different result.
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;

		String texto = (String) obj;
		int tamanho = texto.length();
		char[] decoder = new char[tamanho];
		// Characters are processed from the end, alternating between XOR masks 25 and 108 combined
		// with the current key character; the key index moves back once per pair and wraps to its
		// last character.
		int j = ultimaPosicaoChave;
		int i = tamanho - 1;
		while (i >= 0) {
			decoder[i] = (char) (25 ^ (texto.charAt(i) ^ chave.charAt(j)));
			i--;
			// This break handles an odd-length text, where the final pair has only one character.
			if (i < 0) {
				break;
			}
			decoder[i] = (char) (108 ^ (texto.charAt(i) ^ chave.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = ultimaPosicaoChave;
			}
		}
		return new String(decoder);
	}
	
}
