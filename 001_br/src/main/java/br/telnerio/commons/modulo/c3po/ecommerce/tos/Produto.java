/*
 * Product held in public fields that nest the other transfer types: a Descricao, a list of Foto,
 * an Estoque and a Variacoes. Weight and the normal, promotional and cost prices are BigDecimal.
 * The lowercase id field is a boxed Long, so it may be null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.Destaque;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Status;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Produto {

	public Long id;
	public String Codigo;
	public String CodigoImportacao;
	public String Nome;
	public String SKU;
	public BigDecimal Peso;
	public BigDecimal PrecoNormal;
	public BigDecimal PrecoPromocional;
	public BigDecimal PrecoCusto;
	public Destaque IsDestaque;
	public Status Status;
	public String Fabricante;
	public String DepartamentoPrincipal;
	public Descricao Descricao;
	public List<Foto> Fotos;
	public Estoque Estoque;
	public Variacoes Variacoes;
}
