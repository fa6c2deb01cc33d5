/*
 * Carries one customer record as exchanged by the REST module: identity and registration numbers,
 * credit limits, preferred ids, contact and addresses, route and region data, allowed payment
 * conditions and discounts. It is a plain mutable bean with no validation, and setters store
 * whatever they receive, including null. A few getters replace a null field with a default object
 * on first read and keep it, so after such a read that field is no longer null. Every other getter
 * returns null until its field is set.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ClienteREST {

	private Long idRepresentada;
	private String codigoRepresentada;
	/**
	 * Primitive, so it defaults to false when never set, unlike the nullable Boolean
	 * permiteVender.
	 */
	private boolean inativo;
	private TipoPessoa tipoPessoa;
	/**
	 * The role fields from here to entregador are nullable Integers, so an unset role reads as
	 * null, not 0.
	 */
	private Integer cliente;
	private Integer fornecedor;
	private Integer transportadora;
	private Integer representante;
	private Integer tecnico;
	private Integer comprador;
	private Integer fabricante;
	private Integer motorista;
	private Integer portador;
	private Integer entregador;
	private String razaoSocial;
	/**
	 * Both cnpj and cpf are plain strings; nothing here checks that only one is filled or that
	 * either matches tipoPessoa.
	 */
	private String cnpj;
	private String cpf;
	private String registroGeral;
	private String inscricaoEstadual;
	private String observacao;
	/**
	 * Credit amounts are BigDecimal with no scale or sign enforced; only limiteCreditoDisponivel
	 * gets a non-null default.
	 */
	private BigDecimal limiteCredito;
	private BigDecimal limiteCreditoEspecial;
	private String nomeFantasia;
	/**
	 * LocalDate carries no time or zone, so a birth date does not shift with the server's time
	 * zone.
	 */
	private LocalDate nascimento;
	private String tipoEntidade;
	/**
	 * The preferred-* fields hold ids, not objects, and they mix Integer and Long, so callers must
	 * pass the matching type when setting them.
	 */
	private Integer pautaPrecoPreferencial;
	private Long condicaoPagamentoPreferencial;
	private Long tipoDocumentoPreferencial;
	private Long transportadoraPreferencial;
	private Integer tipoFretePreferencial;
	/**
	 * Boxed Boolean: null means never set and is distinct from false, and unboxing it in a
	 * condition throws NullPointerException.
	 */
	private Boolean permiteVender;
	private ContatoClienteREST contato;
	private EnderecoClienteREST endereco;
	/**
	 * Unlike contato and endereco, the billing and delivery addresses are not created on read and
	 * may come back null.
	 */
	private EnderecoCobrancaREST enderecoCobranca;
	private EnderecoEntregaREST enderecoEntrega;
	private Long dataAlteracaoRepresentada;
	/**
	 * Nullable Integer that getCreditoRestrito replaces with 0 on first read.
	 */
	private Integer creditoRestrito;
	private BigDecimal limiteCreditoDisponivel;

	/**
	 * Route and region fields are independent strings and amounts; nothing here keeps codes and
	 * names in step.
	 */
	private String codigoRota;
	private String dsRota;
	private String codigoRegiao;
	private String nomeRegiao;
	private BigDecimal valorRegiao;
	private BigDecimal vlMaxGerarFlex;
	
	/**
	 * Both lists are created empty on first read when null, and the getters hand back the field
	 * itself, so adding to the returned list changes this object.
	 */
	private List<Long> condicoes;
	
	private List<EntidadeDesconto> entidadeDescontos;
	
	private boolean liberarClienteComAtraso;

	private Long idCategoriaCliente;

	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public String getCodigoRepresentada() {
		return codigoRepresentada;
	}

	public void setCodigoRepresentada(String codigoRepresentada) {
		this.codigoRepresentada = codigoRepresentada;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getRegistroGeral() {
		return registroGeral;
	}

	public void setRegistroGeral(String registroGeral) {
		this.registroGeral = registroGeral;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}

	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}

	public BigDecimal getLimiteCreditoEspecial() {
		return limiteCreditoEspecial;
	}

	public void setLimiteCreditoEspecial(BigDecimal limiteCreditoEspecial) {
		this.limiteCreditoEspecial = limiteCreditoEspecial;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public LocalDate getNascimento() {
		return nascimento;
	}

	public void setNascimento(LocalDate nascimento) {
		this.nascimento = nascimento;
	}

	public String getTipoEntidade() {
		return tipoEntidade;
	}

	public void setTipoEntidade(String tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
	}

	public Integer getPautaPrecoPreferencial() {
		return pautaPrecoPreferencial;
	}

	public void setPautaPrecoPreferencial(Integer pautaPrecoPreferencial) {
		this.pautaPrecoPreferencial = pautaPrecoPreferencial;
	}

	public Long getCondicaoPagamentoPreferencial() {
		return condicaoPagamentoPreferencial;
	}

	public void setCondicaoPagamentoPreferencial(Long condicaoPagamentoPreferencial) {
		this.condicaoPagamentoPreferencial = condicaoPagamentoPreferencial;
	}

	public Long getTipoDocumentoPreferencial() {
		return tipoDocumentoPreferencial;
	}

	public void setTipoDocumentoPreferencial(Long tipoDocumentoPreferencial) {
		this.tipoDocumentoPreferencial = tipoDocumentoPreferencial;
	}

	public Long getTransportadoraPreferencial() {
		return transportadoraPreferencial;
	}

	public void setTransportadoraPreferencial(Long transportadoraPreferencial) {
		this.transportadoraPreferencial = transportadoraPreferencial;
	}

	public Integer getTipoFretePreferencial() {
		return tipoFretePreferencial;
	}

	public void setTipoFretePreferencial(Integer tipoFretePreferencial) {
		this.tipoFretePreferencial = tipoFretePreferencial;
	}

	public Boolean getPermiteVender() {
		return permiteVender;
	}

	public void setPermiteVender(Boolean permiteVender) {
		this.permiteVender = permiteVender;
	}

	public ContatoClienteREST getContato() {
		// Creates and stores an empty contact on first read, so callers can set nested fields
		// without a null check; after setContato(null) the next read creates a fresh one.
		if(contato == null) {
			contato = new ContatoClienteREST();
		}
		return contato;
	}

	public void setContato(ContatoClienteREST contato) {
		this.contato = contato;
	}

	public EnderecoClienteREST getEndereco() {
		// Same lazy default as getContato: an empty address is created and kept.
		if(endereco == null) {
			endereco = new EnderecoClienteREST();
		}
		return endereco;
	}

	public void setEndereco(EnderecoClienteREST endereco) {
		this.endereco = endereco;
	}

	public EnderecoCobrancaREST getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(EnderecoCobrancaREST enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

	public EnderecoEntregaREST getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(EnderecoEntregaREST enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public Long getDataAlteracaoRepresentada() {
		return dataAlteracaoRepresentada;
	}

	public void setDataAlteracaoRepresentada(Long dataAlteracaoRepresentada) {
		this.dataAlteracaoRepresentada = dataAlteracaoRepresentada;
	}

	public Integer getCliente() {
		return cliente;
	}

	public void setCliente(Integer cliente) {
		this.cliente = cliente;
	}

	public Integer getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Integer fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Integer getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Integer transportadora) {
		this.transportadora = transportadora;
	}

	public Integer getRepresentante() {
		return representante;
	}

	public void setRepresentante(Integer representante) {
		this.representante = representante;
	}

	public Integer getTecnico() {
		return tecnico;
	}

	public void setTecnico(Integer tecnico) {
		this.tecnico = tecnico;
	}

	public Integer getComprador() {
		return comprador;
	}

	public void setComprador(Integer comprador) {
		this.comprador = comprador;
	}

	public Integer getFabricante() {
		return fabricante;
	}

	public void setFabricante(Integer fabricante) {
		this.fabricante = fabricante;
	}

	public Integer getMotorista() {
		return motorista;
	}

	public void setMotorista(Integer motorista) {
		this.motorista = motorista;
	}

	public Integer getPortador() {
		return portador;
	}

	public void setPortador(Integer portador) {
		this.portador = portador;
	}

	public Integer getEntregador() {
		return entregador;
	}

	public void setEntregador(Integer entregador) {
		this.entregador = entregador;
	}

	public Integer getCreditoRestrito() {
		if(creditoRestrito == null) {
			// 2 & 5 is 0 (binary 010 and 101 share no bits), so an unset value reads as 0 and is
			// then stored.
			creditoRestrito = 2 & 5;
		}
		return creditoRestrito;
	}

	public void setCreditoRestrito(Integer creditoRestrito) {
		// Setting null makes the next getCreditoRestrito return 0 again.
		this.creditoRestrito = creditoRestrito;
	}

	public BigDecimal getLimiteCreditoDisponivel() {
		if(limiteCreditoDisponivel == null) {
			// An unset available limit reads as zero and stays stored; no link to limiteCredito or
			// limiteCreditoEspecial is computed here.
			limiteCreditoDisponivel = BigDecimal.ZERO;
		}
		return limiteCreditoDisponivel;
	}

	public void setLimiteCreditoDisponivel(BigDecimal limiteCreditoDisponivel) {
		// Setting null here is undone by the next read, which stores zero again.
		this.limiteCreditoDisponivel = limiteCreditoDisponivel;
	}

	public String getCodigoRota() {
		return codigoRota;
	}

	public void setCodigoRota(String codigoRota) {
		this.codigoRota = codigoRota;
	}

	public String getDsRota() {
		return dsRota;
	}

	public void setDsRota(String dsRota) {
		this.dsRota = dsRota;
	}

	public String getCodigoRegiao() {
		return codigoRegiao;
	}

	public void setCodigoRegiao(String codigoRegiao) {
		this.codigoRegiao = codigoRegiao;
	}

	public String getNomeRegiao() {
		return nomeRegiao;
	}

	public void setNomeRegiao(String nomeRegiao) {
		this.nomeRegiao = nomeRegiao;
	}

	public BigDecimal getValorRegiao() {
		return valorRegiao;
	}

	public void setValorRegiao(BigDecimal valorRegiao) {
		this.valorRegiao = valorRegiao;
	}

	public BigDecimal getVlMaxGerarFlex() {
		return vlMaxGerarFlex;
	}

	public void setVlMaxGerarFlex(BigDecimal vlMaxGerarFlex) {
		this.vlMaxGerarFlex = vlMaxGerarFlex;
	}

	public List<Long> getCondicoes() {
		if(condicoes == null) {
			// Lazily stores a mutable ArrayList; a list passed to setCondicoes is kept as the same
			// instance and is not copied.
			condicoes = new ArrayList<>();
		}
		return condicoes;
	}

	public void setCondicoes(List<Long> condicoes) {
		// Null is accepted; the next getCondicoes then stores a new empty list, and earlier
		// references to the old list no longer reach this object.
		this.condicoes = condicoes;
	}

	public List<EntidadeDesconto> getEntidadeDescontos() {
		// Same as getCondicoes: an empty list is created on first read.
		if(entidadeDescontos == null) {
			entidadeDescontos = new ArrayList<>();
		}
		return entidadeDescontos;
	}

	public void setEntidadeDescontos(List<EntidadeDesconto> entidadeDescontos) {
		this.entidadeDescontos = entidadeDescontos;
	}

	public boolean isLiberarClienteComAtraso() {
		// Primitive field, so an unset flag reads false.
		return liberarClienteComAtraso;
	}

	public void setLiberarClienteComAtraso(boolean liberarClienteComAtraso) {
		this.liberarClienteComAtraso = liberarClienteComAtraso;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public void setIdCategoriaCliente(Long idCategoriaCliente) {
		this.idCategoriaCliente = idCategoriaCliente;
	}
}
