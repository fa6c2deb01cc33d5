/*
 * Data holder pairing a UUID account hash with a branch id under a Long id, overriding the id
 * accessors of AbstractPojo; it has no logic beyond storing these values.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.UUID;

public class ControleContaIntegracao extends AbstractPojo {
	private Long id;
	private UUID hashConta;
	private Long idFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public UUID getHashConta() {
		return hashConta;
	}

	public void setHashConta(UUID hashConta) {
		this.hashConta = hashConta;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

}
