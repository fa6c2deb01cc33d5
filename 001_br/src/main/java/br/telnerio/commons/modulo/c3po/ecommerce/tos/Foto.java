/*
 * One entry of Produto.Fotos: a format, the Foto string that shares the class name, and an IsCapa
 * marker, all as public fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.CapaFoto;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.FormatoFoto;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Foto {

	public FormatoFoto Formato;
	public String Foto;
	public CapaFoto IsCapa;
}
