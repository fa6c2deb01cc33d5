/*
 * Gathers what is kept about one client: identity and tax numbers, a main address, contact data,
 * sales and finance flags, product and price-table codes, block status and timestamps. Contact
 * data is held twice: as single strings (email, telefone, celular, whatsapp, telefoneTrabalho,
 * contatos) and as lists of phone, email and contact objects, and nothing here keeps the two in
 * step. Extra addresses live in listaEnderecosAdicionais, apart from the main address fields. All
 * state is plain mutable fields without validation, so null, empty or duplicate entries pass
 * through as set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteTelefonesMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEmailMercosEcommerce;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class ClienteMercosEcommerce {

	/**
	 * A numeric identifier kept apart from the String id field, and the class never derives one
	 * from the other.
	 */
	private Long idClienteCommerce;
	private String razaoSocial;
	private String nomeFatasia;
	/**
	 * One string holds either kind of tax number, and no length or digit check tells an 11-digit
	 * CPF from a 14-digit CNPJ here.
	 */
	private String cpfCnpj;
	private String incricaEstadual;
	/**
	 * The main address is held as separate strings, while additional addresses go in
	 * listaEnderecosAdicionais, whose items call the street line endereco.
	 */
	private String rua;
	private String numero;
	private String complemento;
	private String cep;
	private String bairro;
	private String cidade;
	private String estado;
	private String suframa;
	/**
	 * The phone and email lists start null, not empty, so callers must check for null before
	 * iterating.
	 */
	private List<ClienteTelefonesMercosEcommerce> listaTelefones;
	private List<ClienteEmailMercosEcommerce> listaEmail;
	/**
	 * These primitive flags default to false, and unlike a Boolean they cannot record that a value
	 * was never provided.
	 */
	private boolean forcaVendas;
	private boolean enviarTituloFinanceiro;
	private String id;
	/**
	 * A local date-time with no zone, so comparing it with times taken in another zone needs a
	 * shared reference.
	 */
	private LocalDateTime ultimaSincronizacao;
	/**
	 * The day count is stored as text, so it must be parsed before any arithmetic, and text that
	 * is not a number is not rejected here.
	 */
	private String diasAtualizacaoFinanceiro;
	/**
	 * Codes are kept as text, so a code such as 007 keeps its leading zeros.
	 */
	private String codigoProdutoMercos;
	private String codigoTabelaPrecoMercos;
	/**
	 * BigDecimal keeps the price exact, and null means no value has been set.
	 */
	private BigDecimal precoPauta;
	private boolean excluido;
	/**
	 * A single email string kept beside listaEmail with no link between them, so this value need
	 * not appear in the list.
	 */
	private String email;
	private String contatoCobranca;
	private String contatoEntrega;
	private String telefone;
	private String celular;
	private String whatsapp;
	private String telefoneTrabalho;
	/**
	 * Contacts as one string, separate from the structured listaContados.
	 */
	private String contatos;

	public Long getIdClienteCommerce() {
		return idClienteCommerce;
	}

	public void setIdClienteCommerce(Long idClienteCommerce) {
		this.idClienteCommerce = idClienteCommerce;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNomeFatasia() {
		return nomeFatasia;
	}

	public void setNomeFatasia(String nomeFatasia) {
		this.nomeFatasia = nomeFatasia;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getIncricaEstadual() {
		return incricaEstadual;
	}

	public void setIncricaEstadual(String incricaEstadual) {
		this.incricaEstadual = incricaEstadual;
	}

	public String getRua() {
		return rua;
	}

	public void setRua(String rua) {
		this.rua = rua;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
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

	public String getSuframa() {
		return suframa;
	}

	public void setSuframa(String suframa) {
		this.suframa = suframa;
	}

	public List<ClienteTelefonesMercosEcommerce> getListaTelefones() {
		return listaTelefones;
	}

	public void setListaTelefones(List<ClienteTelefonesMercosEcommerce> listaTelefones) {
		this.listaTelefones = listaTelefones;
	}

	public List<ClienteEmailMercosEcommerce> getListaEmail() {
		return listaEmail;
	}

	public void setListaEmail(List<ClienteEmailMercosEcommerce> listaEmail) {
		this.listaEmail = listaEmail;
	}

	public boolean isForcaVendas() {
		return forcaVendas;
	}

	public void setForcaVendas(boolean forcaVendas) {
		this.forcaVendas = forcaVendas;
	}

	public boolean isEnviarTituloFinanceiro() {
		return enviarTituloFinanceiro;
	}

	public void setEnviarTituloFinanceiro(boolean enviarTituloFinanceiro) {
		this.enviarTituloFinanceiro = enviarTituloFinanceiro;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LocalDateTime getUltimaSincronizacao() {
		return ultimaSincronizacao;
	}

	public void setUltimaSincronizacao(LocalDateTime ultimaSincronizacao) {
		this.ultimaSincronizacao = ultimaSincronizacao;
	}

	public String getDiasAtualizacaoFinanceiro() {
		return diasAtualizacaoFinanceiro;
	}

	public void setDiasAtualizacaoFinanceiro(String diasAtualizacaoFinanceiro) {
		this.diasAtualizacaoFinanceiro = diasAtualizacaoFinanceiro;
	}

	public String getCodigoProdutoMercos() {
		return codigoProdutoMercos;
	}

	public void setCodigoProdutoMercos(String codigoProdutoMercos) {
		this.codigoProdutoMercos = codigoProdutoMercos;
	}

	public String getCodigoTabelaPrecoMercos() {
		return codigoTabelaPrecoMercos;
	}

	public void setCodigoTabelaPrecoMercos(String codigoTabelaPrecoMercos) {
		this.codigoTabelaPrecoMercos = codigoTabelaPrecoMercos;
	}

	public BigDecimal getPrecoPauta() {
		return precoPauta;
	}

	public void setPrecoPauta(BigDecimal precoPauta) {
		this.precoPauta = precoPauta;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContatoCobranca() {
		return contatoCobranca;
	}

	public void setContatoCobranca(String contatoCobranca) {
		this.contatoCobranca = contatoCobranca;
	}

	public String getContatoEntrega() {
		return contatoEntrega;
	}

	public void setContatoEntrega(String contatoEntrega) {
		this.contatoEntrega = contatoEntrega;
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

	public String getWhatsapp() {
		return whatsapp;
	}

	public void setWhatsapp(String whatsapp) {
		this.whatsapp = whatsapp;
	}

	public String getTelefoneTrabalho() {
		return telefoneTrabalho;
	}

	public void setTelefoneTrabalho(String telefoneTrabalho) {
		this.telefoneTrabalho = telefoneTrabalho;
	}

	public String getContatos() {
		return contatos;
	}

	public void setContatos(String contatos) {
		this.contatos = contatos;
	}

	/**
	 * Casts its argument to String: a String comes back as the same reference, null stays null,
	 * and any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
	/**
	 * Exposed through a getter only, and no method of this class assigns it.
	 */
	private String ultimaAlteracao;

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}
	/**
	 * The client type is free text, and no fixed set of values is enforced.
	 */
	private String tipoCliente;
	/**
	 * Structured contacts, each with its own name, email list and phone list, null until set.
	 */
	private List<ClienteContatosMercosEcommerce> listaContados;
	private List<ClienteEnderecoAdicionaisMercosEcommerce> listaEnderecosAdicionais;
	private boolean bloqueado;
	/**
	 * Boxed, so a missing reason stays null, and nothing links it to bloqueado, so a reason can be
	 * stored on a client that is not blocked.
	 */
	private Long idMotivoBloqueio;

	public String getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public List<ClienteContatosMercosEcommerce> getListaContados() {
		return listaContados;
	}

	public void setListaContados(List<ClienteContatosMercosEcommerce> listaContados) {
		this.listaContados = listaContados;
	}

	public List<ClienteEnderecoAdicionaisMercosEcommerce> getListaEnderecosAdicionais() {
		return listaEnderecosAdicionais;
	}

	public void setListaEnderecosAdicionais(List<ClienteEnderecoAdicionaisMercosEcommerce> listaEnderecosAdicionais) {
		this.listaEnderecosAdicionais = listaEnderecosAdicionais;
	}

	public boolean isBloqueado() {
		return bloqueado;
	}

	public void setBloqueado(boolean bloqueado) {
		this.bloqueado = bloqueado;
	}

	public Long getIdMotivoBloqueio() {
		return idMotivoBloqueio;
	}

	public void setIdMotivoBloqueio(Long idMotivoBloqueio) {
		this.idMotivoBloqueio = idMotivoBloqueio;
	}
}
