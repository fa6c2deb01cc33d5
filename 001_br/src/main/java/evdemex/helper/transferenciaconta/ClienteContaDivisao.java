/*
 * Holds one copy of a customer's identification so that it can be carried from one account to
 * another when an account is split. One of two static factories fills it, either from an existing
 * ContaCliente or from an EntidadeResumida. Either factory returns null when its source has no
 * customer data. aplicarEm then writes the stored values onto a target account. Every field is
 * final, so the data cannot change between reading it and applying it.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.util.Util;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.EntidadeResumida;

/**
 * Helper puro para cliente/consumidor em divisao de conta no Evlarix.
 */
public final class ClienteContaDivisao {

	private final Long idCliente;

	private final String codigoCliente;

	private final String nomeCliente;

	private final String documento;

	private final String telefone;

	private final Long idCategoriaCliente;

	private final boolean consumidorIdentificado;

	private final boolean emitirNfe;

	public ClienteContaDivisao(Long idCliente, String codigoCliente, String nomeCliente, String documento,
			String telefone, Long idCategoriaCliente, boolean consumidorIdentificado, boolean emitirNfe) {
		this.idCliente = idCliente;
		this.codigoCliente = codigoCliente;
		this.nomeCliente = nomeCliente;
		this.documento = documento;
		this.telefone = telefone;
		this.idCategoriaCliente = idCategoriaCliente;
		this.consumidorIdentificado = consumidorIdentificado;
		this.emitirNfe = emitirNfe;
	}

	/**
	 * Returns null for a null account, and also when the account has no customer. It has one if it
	 * has a non-zero id, a non-empty document, the identified-consumer flag or the NF-e flag. For
	 * example, id 0, an empty document and both flags false give null. A name alone does not count
	 * here.
	 */
	public static ClienteContaDivisao daContaOrigem(ContaCliente contaCliente) {
		if (contaCliente == null) {
			return null;
		}

		final boolean possuiCliente = !Util.longNullOuZero(contaCliente.getIdCliente())
				|| !Util.stringNullOrEmpty(contaCliente.getDocumento()) || contaCliente.isConsumidorIdentificado()
				|| contaCliente.isEmitirNfe();

		if (!possuiCliente) {
			return null;
		}

		return new ClienteContaDivisao(contaCliente.getIdCliente(), contaCliente.getCodigoCliente(),
				contaCliente.getNomeCliente(), contaCliente.getDocumento(), contaCliente.getTelefone(),
				contaCliente.getIdCategoriaCliente(), contaCliente.isConsumidorIdentificado(),
				contaCliente.isEmitirNfe());
	}

	/**
	 * Here an id, a document or a name is enough to count as a customer. The category is always
	 * null, consumidorIdentificado is always true, and the entity's mobile number becomes the
	 * phone.
	 */
	public static ClienteContaDivisao daEntidadeResumida(EntidadeResumida entidade, boolean emitirNfe) {
		if (entidade == null) {
			return null;
		}

		final boolean possuiCliente = !Util.longNullOuZero(entidade.getId())
				|| !Util.stringNullOrEmpty(entidade.getDocumento()) || !Util.stringNullOrEmpty(entidade.getNome());

		if (!possuiCliente) {
			return null;
		}

		return new ClienteContaDivisao(entidade.getId(), entidade.getCodigo(), entidade.getNome(),
				entidade.getDocumento(), entidade.getCelular(), null, true, emitirNfe);
	}

	/**
	 * Overwrites all eight customer fields on the target, nulls included, so anything the target
	 * held before is lost. A null target is ignored.
	 */
	public void aplicarEm(ContaCliente contaCliente) {
		if (contaCliente == null) {
			return;
		}

		contaCliente.setIdCliente(this.idCliente);
		contaCliente.setCodigoCliente(this.codigoCliente);
		contaCliente.setNomeCliente(this.nomeCliente);
		contaCliente.setDocumento(this.documento);
		contaCliente.setTelefone(this.telefone);
		contaCliente.setIdCategoriaCliente(this.idCategoriaCliente);
		contaCliente.setConsumidorIdentificado(this.consumidorIdentificado);
		contaCliente.setEmitirNfe(this.emitirNfe);
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getDocumento() {
		return documento;
	}

	public String getTelefone() {
		return telefone;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public boolean isConsumidorIdentificado() {
		return consumidorIdentificado;
	}

	public boolean isEmitirNfe() {
		return emitirNfe;
	}

}
