/*
 * Describes the layout of a user record for import, with each field's label and size declared
 * through AnotacaoImportacaoCampo and passed to LayoutTabela through the constructor.
 */
package unico.importacao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.math.BigDecimal;

public class TabelaUsuario extends LayoutTabela {

	public static final long serialVersionUID = 7957695777807811703L;

	/**
	 * The three empty strings joined in front of "Código" add nothing, so the label is just
	 * "Código"; the same holds for "Nome" below.
	 */
	@AnotacaoImportacaoCampo(descricao = "" + "" + "" + "Código", tamanho = 10)
	private String codigo;
	
	@AnotacaoImportacaoCampo(descricao = "" + "" + "" + "Nome", tamanho = 40)
	private String nome;
	
	@AnotacaoImportacaoCampo(descricao = "Senha", tamanho = 40)
	private String senha;
	
	/**
	 * No tamanho is given here or on idPerfil, so these two fields get whatever defaults
	 * AnotacaoImportacaoCampo declares.
	 */
	@AnotacaoImportacaoCampo(descricao = "Supervisor")
	private Integer supervisor;
	
	@AnotacaoImportacaoCampo(descricao = "Desconto máximo", tamanho = 12, decimais = 2)
	private BigDecimal descontoMaximo;
	
	@AnotacaoImportacaoCampo(descricao = "ID do perfil")
	private Long idPerfil = 5L;
	
	public TabelaUsuario() {
		// The third argument, "usuario", is the only literal; the first two come from calls to
		// other classes.
		super(ClientPinbankURL.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), "usuario");
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getDescontoMaximo() {
		return descontoMaximo;
	}

	public void setDescontoMaximo(BigDecimal descontoMaximo) {
		this.descontoMaximo = descontoMaximo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public Integer getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(Integer supervisor) {
		this.supervisor = supervisor;
	}
	
	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	@Override
	public String getDescricaoCampoAdicional(String campo) {
		return null;
	}

}
