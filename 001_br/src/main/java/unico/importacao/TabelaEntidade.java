/*
 * Describes one entity row (client, supplier and so on) for import. It holds identity and document
 * fields, a main address, delivery and billing address groups, personal data, an inactive flag,
 * six extra text fields and an observation. Each field's AnotacaoImportacaoCampo sets its
 * description, maximum size, decimals, required flag and notes. codigo is the only required field.
 * The constructor registers the layout under "entidade", and getDescricaoCampoAdicional always
 * returns an empty string. The observation is kept as an Observacao object, and a String overload
 * of its setter wraps plain text into one.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.domain.pojo.Observacao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TabelaEntidade extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * The only field in this layout marked obrigatorio. It allows up to 14 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código", tamanho = 14, obrigatorio = true)
	private String codigo;

	@AnotacaoImportacaoCampo(descricao = "Nome", tamanho = 60)
	private String nome;

	@AnotacaoImportacaoCampo(descricao = "Razão social", tamanho = 60)
	private String razaoSocial;

	/**
	 * Kept as a one-character String rather than an Integer, so the codes arrive as the text "0"
	 * or "1" and not as numbers.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo de pessoa", tamanho = 1, observacao = "0=Física 1=Jurídica")
	private String tipoPessoa;

	/**
	 * One field holds both document types. Its size of 18 fits a formatted CNPJ such as
	 * 00.000.000/0000-00 (2+1+3+1+3+1+4+1+2 = 18). A formatted CPF such as 000.000.000-00 takes
	 * 14.
	 */
	@AnotacaoImportacaoCampo(descricao = "CNPJ/CPF", tamanho = 18)
	private String cnpjCpf;

	@AnotacaoImportacaoCampo(descricao = "Inscrição estadual", tamanho = 20)
	private String inscricaoEstadual;

	@AnotacaoImportacaoCampo(descricao = "RG", tamanho = 20)
	private String rg;

	/**
	 * Several types share one string, separated by commas, all within 20 characters.
	 * TabelaEntidadeMobile carries one 0/1 flag per type instead.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo", tamanho = 20, observacao = "Tipos do cadastro separados por vírgula")
	private String tipo;

	/**
	 * The main address fields set the sizes that the delivery and billing groups repeat: 50 for
	 * street, complement and district, 6 for number, 9 for CEP, 2 for state and 100 for city.
	 */
	@AnotacaoImportacaoCampo(descricao = "Endereço", tamanho = 50)
	private String endereco;

	@AnotacaoImportacaoCampo(descricao = "Número do endereço", tamanho = 6)
	private String numeroEndereco;

	@AnotacaoImportacaoCampo(descricao = "Complemento", tamanho = 50)
	private String complemento;

	@AnotacaoImportacaoCampo(descricao = "Bairro", tamanho = 50)
	private String bairro;

	/**
	 * A size of 9 fits a CEP written with its hyphen, as 00000-000 (5+1+3).
	 */
	@AnotacaoImportacaoCampo(descricao = "CEP", tamanho = 9)
	private String cep;

	@AnotacaoImportacaoCampo(descricao = "Cidade", tamanho = 100)
	private String cidade;

	/**
	 * Two characters, the length of a state abbreviation.
	 */
	@AnotacaoImportacaoCampo(descricao = "Estado", tamanho = 2)
	private String estado;

	@AnotacaoImportacaoCampo(descricao = "Telefone", tamanho = 20)
	private String telefone;

	@AnotacaoImportacaoCampo(descricao = "Celular", tamanho = 20)
	private String celular;

	@AnotacaoImportacaoCampo(descricao = "Fax", tamanho = 20)
	private String fax;

	@AnotacaoImportacaoCampo(descricao = "E-mail", tamanho = 100)
	private String email;

	/**
	 * Typed as LocalDate, so no tamanho is declared.
	 */
	@AnotacaoImportacaoCampo(descricao = "Data de nascimento")
	private LocalDate dataNascimento;

	/**
	 * The only monetary field here. It is a BigDecimal with 2 decimal places, while renda further
	 * down is plain text.
	 */
	@AnotacaoImportacaoCampo(descricao = "Limite de crédito", tamanho = 12, decimais = 2)
	private BigDecimal limiteCredito;

	@AnotacaoImportacaoCampo(descricao = "Nome do contato", tamanho = 50)
	private String nomeContato;

	/**
	 * An Integer with no code table in its observacao, unlike tipoPessoa and inativo.
	 */
	@AnotacaoImportacaoCampo(descricao = "Estado civil")
	private Integer estadoCivil;

	@AnotacaoImportacaoCampo(descricao = "Cônjuge", tamanho = 50)
	private String conjuge;

	@AnotacaoImportacaoCampo(descricao = "Pai", tamanho = 50)
	private String pai;

	@AnotacaoImportacaoCampo(descricao = "Mãe", tamanho = 50)
	private String mae;

	@AnotacaoImportacaoCampo(descricao = "Profissão", tamanho = 50)
	private String profissao;

	/**
	 * Stored as a 20-character String, so no numeric check or scale applies to it, unlike
	 * limiteCredito.
	 */
	@AnotacaoImportacaoCampo(descricao = "Renda", tamanho = 20)
	private String renda;

	/**
	 * Although named usuario, the description labels it the salesperson, and its observacao says
	 * it holds that user's id as text of up to 10 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Vendedor", tamanho = 10, observacao = "Id do usuário vendedor")
	private String usuario;

	/**
	 * The delivery group repeats the main address, phone, mobile, fax and e-mail fields with the
	 * same sizes.
	 */
	@AnotacaoImportacaoCampo(descricao = "Contato da entrega", tamanho = 50)
	private String contatoEntrega;

	@AnotacaoImportacaoCampo(descricao = "CEP da entrega", tamanho = 9)
	private String cepEntrega;

	@AnotacaoImportacaoCampo(descricao = "Estado da entrega", tamanho = 2)
	private String estadoEntrega;

	@AnotacaoImportacaoCampo(descricao = "Cidade da entrega", tamanho = 100)
	private String cidadeEntrega;

	@AnotacaoImportacaoCampo(descricao = "Endereço da entrega", tamanho = 50)
	private String enderecoEntrega;

	@AnotacaoImportacaoCampo(descricao = "Número do endereço da entrega", tamanho = 6)
	private String numeroEntrega;

	@AnotacaoImportacaoCampo(descricao = "Complemento da entrega", tamanho = 50)
	private String complementoEntrega;

	@AnotacaoImportacaoCampo(descricao = "Bairro da entrega", tamanho = 50)
	private String bairroEntrega;

	@AnotacaoImportacaoCampo(descricao = "Telefone da entrega", tamanho = 20)
	private String telefoneEntrega;

	@AnotacaoImportacaoCampo(descricao = "Celular da entrega", tamanho = 20)
	private String celularEntrega;

	@AnotacaoImportacaoCampo(descricao = "Fax da entrega", tamanho = 20)
	private String faxEntrega;

	@AnotacaoImportacaoCampo(descricao = "E-mail da entrega", tamanho = 100)
	private String emailEntrega;

	/**
	 * The billing group matches the delivery group except that it has no fax field.
	 */
	@AnotacaoImportacaoCampo(descricao = "Contato da cobrança", tamanho = 50)
	private String contatoCobranca;

	@AnotacaoImportacaoCampo(descricao = "CEP da cobrança", tamanho = 9)
	private String cepCobranca;

	@AnotacaoImportacaoCampo(descricao = "Estado da cobrança", tamanho = 2)
	private String estadoCobranca;

	@AnotacaoImportacaoCampo(descricao = "Cidade da cobrança", tamanho = 100)
	private String cidadeCobranca;

	@AnotacaoImportacaoCampo(descricao = "Endereço da cobrança", tamanho = 50)
	private String enderecoCobranca;

	@AnotacaoImportacaoCampo(descricao = "Número do endereço da cobrança", tamanho = 6)
	private String numeroCobranca;

	@AnotacaoImportacaoCampo(descricao = "Complemento da cobrança", tamanho = 50)
	private String complementoCobranca;

	@AnotacaoImportacaoCampo(descricao = "Bairro da cobrança", tamanho = 50)
	private String bairroCobranca;

	@AnotacaoImportacaoCampo(descricao = "Telefone da cobrança", tamanho = 20)
	private String telefoneCobranca;

	@AnotacaoImportacaoCampo(descricao = "Celular da cobrança", tamanho = 20)
	private String celularCobranca;

	@AnotacaoImportacaoCampo(descricao = "E-mail da cobrança", tamanho = 100)
	private String emailCobranca;

	/**
	 * An Integer flag, where the observacao gives 0 for active and 1 for inactive.
	 */
	@AnotacaoImportacaoCampo(descricao = "Inativo", observacao = "0=Não 1=Sim")
	private Integer inativo;

	/**
	 * The six extra fields are free text of up to 100 characters each, and none is required.
	 */
	@AnotacaoImportacaoCampo(descricao = "Campo extra 1", tamanho = 100)
	private String extra1;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 2", tamanho = 100)
	private String extra2;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 3", tamanho = 100)
	private String extra3;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 4", tamanho = 100)
	private String extra4;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 5", tamanho = 100)
	private String extra5;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 6", tamanho = 100)
	private String extra6;

	/**
	 * Declared with isTransient = true and a size of 4096. The value is an Observacao object
	 * rather than a String, which is why there are two setters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Observação", tamanho = 4096, isTransient = true)
	private Observacao observacao;

	/**
	 * The first and last arguments are both "entidade", and the middle one is the readable label.
	 */
	public TabelaEntidade() {
		super("entidade", "Entidades (clientes, fornecedores, ...)", "entidade");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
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

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	public void setNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}

	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}

	public String getNomeContato() {
		return nomeContato;
	}

	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}

	public Integer getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(Integer estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	public String getConjuge() {
		return conjuge;
	}

	public void setConjuge(String conjuge) {
		this.conjuge = conjuge;
	}

	public String getPai() {
		return pai;
	}

	public void setPai(String pai) {
		this.pai = pai;
	}

	public String getMae() {
		return mae;
	}

	public void setMae(String mae) {
		this.mae = mae;
	}

	public String getProfissao() {
		return profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public String getRenda() {
		return renda;
	}

	public void setRenda(String renda) {
		this.renda = renda;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getContatoEntrega() {
		return contatoEntrega;
	}

	public void setContatoEntrega(String contatoEntrega) {
		this.contatoEntrega = contatoEntrega;
	}

	public String getCepEntrega() {
		return cepEntrega;
	}

	public void setCepEntrega(String cepEntrega) {
		this.cepEntrega = cepEntrega;
	}

	public String getEstadoEntrega() {
		return estadoEntrega;
	}

	public void setEstadoEntrega(String estadoEntrega) {
		this.estadoEntrega = estadoEntrega;
	}

	public String getCidadeEntrega() {
		return cidadeEntrega;
	}

	public void setCidadeEntrega(String cidadeEntrega) {
		this.cidadeEntrega = cidadeEntrega;
	}

	public String getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(String enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public String getNumeroEntrega() {
		return numeroEntrega;
	}

	public void setNumeroEntrega(String numeroEntrega) {
		this.numeroEntrega = numeroEntrega;
	}

	public String getComplementoEntrega() {
		return complementoEntrega;
	}

	public void setComplementoEntrega(String complementoEntrega) {
		this.complementoEntrega = complementoEntrega;
	}

	public String getBairroEntrega() {
		return bairroEntrega;
	}

	public void setBairroEntrega(String bairroEntrega) {
		this.bairroEntrega = bairroEntrega;
	}

	public String getTelefoneEntrega() {
		return telefoneEntrega;
	}

	public void setTelefoneEntrega(String telefoneEntrega) {
		this.telefoneEntrega = telefoneEntrega;
	}

	public String getCelularEntrega() {
		return celularEntrega;
	}

	public void setCelularEntrega(String celularEntrega) {
		this.celularEntrega = celularEntrega;
	}

	public String getFaxEntrega() {
		return faxEntrega;
	}

	public void setFaxEntrega(String faxEntrega) {
		this.faxEntrega = faxEntrega;
	}

	public String getEmailEntrega() {
		return emailEntrega;
	}

	public void setEmailEntrega(String emailEntrega) {
		this.emailEntrega = emailEntrega;
	}

	public String getContatoCobranca() {
		return contatoCobranca;
	}

	public void setContatoCobranca(String contatoCobranca) {
		this.contatoCobranca = contatoCobranca;
	}

	public String getCepCobranca() {
		return cepCobranca;
	}

	public void setCepCobranca(String cepCobranca) {
		this.cepCobranca = cepCobranca;
	}

	public String getEstadoCobranca() {
		return estadoCobranca;
	}

	public void setEstadoCobranca(String estadoCobranca) {
		this.estadoCobranca = estadoCobranca;
	}

	public String getCidadeCobranca() {
		return cidadeCobranca;
	}

	public void setCidadeCobranca(String cidadeCobranca) {
		this.cidadeCobranca = cidadeCobranca;
	}

	public String getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(String enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

	public String getNumeroCobranca() {
		return numeroCobranca;
	}

	public void setNumeroCobranca(String numeroCobranca) {
		this.numeroCobranca = numeroCobranca;
	}

	public String getComplementoCobranca() {
		return complementoCobranca;
	}

	public void setComplementoCobranca(String complementoCobranca) {
		this.complementoCobranca = complementoCobranca;
	}

	public String getBairroCobranca() {
		return bairroCobranca;
	}

	public void setBairroCobranca(String bairroCobranca) {
		this.bairroCobranca = bairroCobranca;
	}

	public String getTelefoneCobranca() {
		return telefoneCobranca;
	}

	public void setTelefoneCobranca(String telefoneCobranca) {
		this.telefoneCobranca = telefoneCobranca;
	}

	public String getCelularCobranca() {
		return celularCobranca;
	}

	public void setCelularCobranca(String celularCobranca) {
		this.celularCobranca = celularCobranca;
	}

	public String getEmailCobranca() {
		return emailCobranca;
	}

	public void setEmailCobranca(String emailCobranca) {
		this.emailCobranca = emailCobranca;
	}

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	/**
	 * Returns the Observacao wrapper, or null when none is set. It does not return the text.
	 */
	public Observacao getObservacao() {
		return observacao;
	}

	/**
	 * Stores the given object as it is, so later changes to it are seen here.
	 */
	public void setObservacao(Observacao observacao) {
		this.observacao = observacao;
	}

	/**
	 * A call written with a bare null literal does not compile, because both overloads accept it
	 * and neither String nor Observacao is more specific. Callers have to cast the null to pick
	 * one.
	 */
	public void setObservacao(String observacao) {
		// Clears the field instead of building an Observacao with a null description, so null
		// keeps meaning that there is no observation.
		if (observacao == null) {
			this.observacao = null;
			return;
		}
		// Builds a new object on every call, replacing the previous one rather than changing it.
		// An empty string still produces an Observacao whose description is empty.
		Observacao obs = new Observacao();
		obs.setDescricao(observacao);
		this.observacao = obs;
	}
}
