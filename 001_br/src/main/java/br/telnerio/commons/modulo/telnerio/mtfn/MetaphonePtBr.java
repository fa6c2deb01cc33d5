/*
 * A Metaphone subclass that supplies its own rule set. The constructor hands the word to the base
 * class, prepare passes a list of strings to removeMultiples, and algorithm issues a fixed run of
 * translate, ignore and keep calls. Apart from a single space in prepare and the empty literals,
 * each rule string is computed by a static helper call with an empty argument, so the actual
 * letters cannot be read from this file. Metaphone decides when and how these two hooks run and
 * what each rule call does to the word, so check any change here against its behavior.
 */
package br.telnerio.commons.modulo.telnerio.mtfn;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

/**
 * Uma variante do Metaphone para o Português Brasileiro.
 */
public class MetaphonePtBr extends Metaphone {

	/**
	 * The word is only forwarded, and this class declares no fields, so every rule below works on
	 * whatever state the base class holds.
	 */
	public MetaphonePtBr(final String word) {
		super(word);
	}

	/**
	 * A implementação do algoritmo
	 */
	@Override
	protected void algorithm() {
		// Calls execute in source order, so moving a line changes the order in which the base
		// class receives its rules; if the base class applies each rule to the result of the
		// previous one, an earlier rule can change what a later one matches. Calls whose second
		// argument is the literal "" pass an empty replacement.
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		// This is the first of two ignore calls placed among the translations; its position
		// decides which translations are issued before it and which after.
		this.ignore(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// This is the two-argument form in which the replacement is also built by a helper call,
		// unlike the preceding lines, whose replacement is the literal "".
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		this.translate(CancelaNfceDav.IiIIiiiiiiIiiI(""), "");
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""));
		// The second ignore closes the run of translations and comes just before keep.
		this.ignore(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

		// keep receives nine helper-built strings in one array, issued after every translate above
		// and before the single translate that follows.
		this.keep(new String[] { CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI("") });
		// This is the last translation, issued after keep, with an empty replacement.
		this.translate(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// ignore is passed the literal empty string here, while the two earlier ignore calls
		// receive helper-built strings.
		this.ignore("");

	}

	/**
	 * This second hook override has a single removeMultiples call as its body, and Metaphone
	 * decides when it runs relative to algorithm.
	 */
	@Override
	protected void prepare() {
		// The array holds fifteen entries: a literal single space followed by fourteen
		// helper-built strings that alternate between the two helper classes. What removeMultiples
		// does with them is defined in Metaphone.
		this.removeMultiples(new String[] { " ",
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				CancelaNfceDav.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") });
	}

}
