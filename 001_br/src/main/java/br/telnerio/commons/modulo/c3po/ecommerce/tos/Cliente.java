/*
 * Customer data held in public fields that callers read and write directly. Because it extends
 * Endereco, each customer also carries the address fields, and a Cliente can be used wherever an
 * Endereco is expected.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.SexoCliente;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.TipoCliente;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Cliente extends Endereco {

	public String Codigo;
	public String Nome_RazaoSocial;
	public String Empresa;
	public String Contato;
	public String CPF_CNPJ;
	public String RG_IE;
	public String Email;
	public String Telefone01;
	public String Telefone02;
	public LocalDate DataNascimento;
	public TipoCliente IsPessoa;
	public SexoCliente Sexo;
}
