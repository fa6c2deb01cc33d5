/*
 * A Metaphone subclass with its own rule list, built the same way as the other subclass in this
 * package. The constructor forwards the word, prepare hands removeMultiples an array, and
 * algorithm issues translate, keep and ignore calls in a fixed order. Rule strings come from
 * static helper calls on two other classes with an empty argument, so the letters involved cannot
 * be read from this file. Metaphone defines how the hooks are scheduled and what each rule does to
 * the word.
 */
package br.telnerio.commons.modulo.telnerio.mtfn;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

/**
 * Uma variante mais flexível ("frouxa") do Metaphone para o Português
 * Brasileiro.
 */
public class MetaphonePtBrFrouxo extends Metaphone {


	/**
	 * This constructor only forwards the word; the class declares no fields of its own.
	 */
	public MetaphonePtBrFrouxo(final String word) {
		super(word);
	}

	/**
	 * A implementação do algoritmo
	 */
	@Override
	protected void algorithm() {
		// Calls run in source order, so reordering them changes the sequence in which the base
		// class receives rules. The opening run is made of translate calls only, most with a
		// literal "" replacement. No ignore appears until after keep, unlike the other variant,
		// which places two ignore calls among its translations.
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		// This is the two-argument form in which the replacement also comes from a helper call
		// rather than an empty literal.
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		// Here the helper classes swap roles: the pattern comes from the second class and the
		// replacement from the first.
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));

		// The nine-entry array goes to keep, issued after the opening translations and before the
		// last three translate calls.
		this.keep(new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") });
		// Three translations follow keep here, compared with a single one in the other variant.
		this.translate(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.translate(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		// The rules end with three consecutive ignore calls: two with helper-built strings and the
		// last with the literal empty string.
		this.ignore(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		this.ignore(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		this.ignore("");

	}

	/**
	 * This second hook override has one removeMultiples call as its body, and Metaphone decides
	 * when it runs relative to algorithm.
	 */
	@Override
	protected void prepare() {
		// The array holds seventeen entries: a literal single space followed by sixteen
		// helper-built strings, two more than the other variant passes.
		this.removeMultiples(new String[] { " ",
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("") });
	}

}
