/*
 * Builds a flattened snapshot of an Entidade: seven copied fields plus an existente flag. It does
 * not extend AbstractPojo, and it can also be filled by hand through its setters, starting from
 * the no-argument constructor.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.Entidade;
import java.time.LocalDate;

public class EntidadeResumida {

	private Long id;
	private String codigo;
	private String nome;
	private String documento;
	private String email;
	private String celular;
	private LocalDate dataNascimento;
	/**
	 * Primitive boolean, so it reads false rather than null when never set.
	 */
	private boolean existente;

	public EntidadeResumida() {
	}

	/**
	 * Copies field by field, moving getCnpjCpf into documento and getNascimento into
	 * dataNascimento. A null entidade throws NullPointerException at the first getter.
	 */
	public EntidadeResumida(Entidade entidade) {
		this.id = entidade.getId();
		this.codigo = entidade.getCodigo();
		this.nome = entidade.getNome();
		this.documento = entidade.getCnpjCpf();
		this.email = entidade.getEmail();
		this.celular = entidade.getCelular();
		this.dataNascimento = entidade.getNascimento();
		// Only this constructor marks the record existente. The no-argument constructor leaves the
		// flag at false until setExistente(true) is called.
		this.existente = true;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public boolean isExistente() {
		return existente;
	}

	public void setExistente(boolean existente) {
		this.existente = existente;
	}
}
