/*
 * Title and text pair in public fields, held by Produto as its Descricao.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Descricao {

	public String Titulo;
	public String Texto;
}
