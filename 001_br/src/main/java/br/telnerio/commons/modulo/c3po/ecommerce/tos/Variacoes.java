/*
 * Variation setup of a product: two named fields, CampoA and CampoB, each with a CampoVariacao
 * kind, and the list of Variante in Listagem.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.CampoVariacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Variacoes {

	public String CampoA;
	public CampoVariacao CampoAIs;
	public String CampoB;
	public CampoVariacao CampoBIs;
	public List<Variante> Listagem;
}
