/*
 * Stores one registered party in a single large record. Numeric role fields such as cliente,
 * fornecedor, transportadora and representante sit next to personal, fiscal, contact, commission
 * and marketplace data. Most members are plain accessors. The rest are overloads that turn a
 * boolean, an Observacao or a BigDecimal into the stored form, and setComissao(BigDecimal) builds
 * the nested Comissao on demand. Most nested objects and child lists carry BDTransient, along with
 * a few scalars such as observacao and the special credit fields. Setters store the passed
 * reference itself, so lists, arrays and nested objects stay shared with the caller.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.EstadoCivil;
import br.telnerio.commons.domain.pojo.enuns.Sexo;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTomadorServico;
import br.telnerio.commons.domain.pojo.enuns.TipoWhatsapp;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class Entidade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * An int flag that starts at 0. Besides the int setter, a boolean overload writes 1 or 0.
	 */
	private int adquirente;
	private String apelidoAdquirente;
	private String caminhoImagem;
	private boolean cartaoFidelidade;
	private String categoriaCnh;
	private String celular;
	/**
	 * A child list that stays null until a setter supplies one, so callers must check for null
	 * before iterating.
	 */
	@BDTransient
	private List<EntidadeCidadeAtendida> cidadeAtendidas;
	/**
	 * A nullable role flag. Unlike the int adquirente it starts null, so a test such as
	 * getCliente() == 1 throws NullPointerException on unboxing while it is unset.
	 */
	private Integer cliente;
	private boolean clienteAtacarejo;
	private String cnpjCpf;
	private String codigo;
	private String codigoApogeus;
	private Long codigoCaptacao;
	private String codigoECommerce;
	private Long codigoNuvemShop;
	private String codigoVendedorMercos;
	private Long codigoWooCommerce;
	/**
	 * Nested Comissao, which setComissao(BigDecimal) creates on first use and then writes into.
	 */
	@BDTransient
	private Comissao comissao;
	/**
	 * Commission rates arranged as a grid. The kinds APrazo, AVista and Quitacao each have an
	 * unsuffixed field plus Pauta1 to Pauta4, and the plain comissaoPauta kind has only Pauta1 to
	 * Pauta4. That makes nineteen BigDecimal fields, all starting null and none derived from
	 * another.
	 */
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAPrazoPauta1;
	private BigDecimal comissaoAPrazoPauta2;
	private BigDecimal comissaoAPrazoPauta3;
	private BigDecimal comissaoAPrazoPauta4;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAVistaPauta1;
	private BigDecimal comissaoAVistaPauta2;
	private BigDecimal comissaoAVistaPauta3;
	private BigDecimal comissaoAVistaPauta4;
	private BigDecimal comissaoPauta1;
	private BigDecimal comissaoPauta2;
	private BigDecimal comissaoPauta3;
	private BigDecimal comissaoPauta4;
	private BigDecimal comissaoQuitacao;
	private BigDecimal comissaoQuitacaoPauta1;
	private BigDecimal comissaoQuitacaoPauta2;
	private BigDecimal comissaoQuitacaoPauta3;
	private BigDecimal comissaoQuitacaoPauta4;
	/**
	 * Held as a PojoDetailList, like contatoEntidades and dependentes, while the other child
	 * collections use a plain List.
	 */
	@BDTransient
	private PojoDetailList<EntidadeCondicaoPagamento> condicoes;
	private String conjuge;
	/**
	 * Three independent Contato slots for general, billing and delivery contact. Setting one never
	 * fills the others.
	 */
	@BDTransient
	private Contato contato;
	@BDTransient
	private Contato contatoCobranca;
	@BDTransient
	private PojoDetailList<ContatoEntidade> contatoEntidades;
	@BDTransient
	private Contato contatoEntrega;
	/**
	 * A List of EntidadeContato from the crm package, kept apart from the contatoEntidades detail
	 * list.
	 */
	@BDTransient
	private List<EntidadeContato> contatos;
	/**
	 * A nullable Integer like the role flags, so it reads null rather than 0 until set.
	 */
	private Integer creditoRestrito;
	/**
	 * LocalDate fields start null, and nothing here orders dataCadastro against dataUltCompra or
	 * checks dataValidadeCnh.
	 */
	private LocalDate dataCadastro;
	private LocalDate dataUltCompra;
	private LocalDate dataValidadeCnh;
	@BDTransient
	private PojoDetailList<EntidadeDependente> dependentes;
	private String descricaoPauta;
	private Integer destacarIcmsSt;
	/**
	 * The contract billing day is a nullable Integer, while diaLimite and diaVencimento below are
	 * int and read 0 when unset. No day range such as 1 to 31 is enforced for any of them.
	 */
	private Integer diaFaturamentoContrato;
	private int diaLimite;
	private int diaVencimento;
	/**
	 * Seven e-mail slots, one per purpose, each stored as given without any format check.
	 */
	private String email;
	private String emailComprador;
	private String emailCotacao;
	private String emailFaturamento;
	private String emailFaturamentoCopia;
	private String emailFinanceiro;
	private String emailTecnico;
	/**
	 * Main, billing and delivery addresses are separate references. Passing one Endereco instance
	 * to two setters makes both slots share every later edit.
	 */
	@BDTransient
	private Endereco endereco;
	@BDTransient
	private Endereco enderecoCobranca;
	@BDTransient
	private Endereco enderecoEntrega;
	/**
	 * A primitive int flag, unlike most role fields, so it reads 0 rather than null when unset.
	 */
	private int entregador;
	private EstadoCivil estadoCivil;
	/**
	 * Free-text extras numbered 1 to 6, plus 16; there are no fields 7 to 15. The accessors for
	 * extra2 to extra6 come after ALIAS_ID, away from those for extra1 and extra16.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra16;
	/**
	 * Nullable Integer role flags: fabricante, comprador, motorista and portador, and below them
	 * fornecedor, garcom, representante, tecnico and transportadora.
	 */
	private Integer fabricante;
	private Integer comprador;
	private Integer motorista;
	private Integer portador;
	private String fax;
	private Integer fornecedor;
	private Integer garcom;
	/**
	 * Marketplace ids use mixed types: id99Food and idIfood are text, while idMercadoLivre and
	 * idMercos are Long.
	 */
	private String id99Food;
	private Long idCategoriaCliente;
	private Long idClassificacaoCliente;
	private Long idCondicaoPagamento;
	private Long idContaBaixaConciliacao;
	private Long idContaContabilIntegracao;
	private Long idEstadoVeiculo;
	private String idIfood;
	private Long idIncentivofiscal;
	private String idLoteTokenizacaoCpf;
	private Long idMercadoLivre;
	private Long idMercos;
	private Long idOperacaoFiscal;
	private Long idOperadoraConciliacao;
	private Long idPlanoContas;
	private Long idRegiao;
	/**
	 * Three representative ids kept side by side; each is independent and may be null without
	 * affecting the others.
	 */
	private Long idRepresentante;
	private Long idRepresentante2;
	private Long idRepresentante3;
	private Long idTipoComissao;
	private Long idTipoDocumentoFinanceiro;
	private Long idTipoEntidadeOpFiscal;
	private Long idTransportadora;
	private Long idUltimoTipoDocFinanceiro;
	private Long idUsuarioVendedor;
	/**
	 * Raw image bytes, stored alongside the separate caminhoImagem path and the imagens list.
	 */
	private byte[] imagem;
	@BDTransient
	private List<EntidadeImagem> imagens;
	private boolean inativo;
	private String informacaoPdv;
	private String inscricaoEstadual;
	private String inscricaoMunicipal;
	private String inscricaoSuframa;
	private boolean liberarClienteComAtraso;
	/**
	 * The regular credit limit, stored apart from limiteCreditoEspecial and its validity dates,
	 * which are declared near the end of the class.
	 */
	private BigDecimal limiteCredito;
	private String localTrabalho;
	private String mae;
	private boolean naoValidarQuantidadeRegistros;
	private LocalDate nascimento;
	private String nome;
	private String numeroCnh;
	private String numeroEnvioWhatsapp;
	private Long numeroPedidosIfood;
	/**
	 * A String that carries BDTransient; the Observacao overload of setObservacao keeps only that
	 * object's descricao here.
	 */
	@BDTransient
	private String observacao;
	private String observacaoNotaFiscal;
	private String pai;
	/**
	 * A single Long price-list value, separate from the pautasPreco child list below; nothing
	 * keeps the two consistent.
	 */
	private Long pautaPreco;
	@BDTransient
	private List<EntidadePautaPreco> pautasPreco;
	private boolean pertenceFilial;
	private String phoneIfood;
	private String placaVeiculo;
	private BigDecimal porcMaxGerarFlex;
	private String profissao;
	private String razaoSocial;
	private String registradoSpc;
	private boolean registroImportado;
	/**
	 * Kept as text even though setRenda also accepts a BigDecimal, which is converted on the way
	 * in.
	 */
	private String renda;
	private Integer representante;
	private String rg;
	private String rgOrgaoExpedidor;
	private String rntrcTransportador;
	private String senha3DES;
	private String senhaCartaoFidelidade;
	private String senhaDES;
	private Sexo sexo;
	/**
	 * Its status type lives in this package, without an import, unlike the enums taken from the
	 * enuns subpackages.
	 */
	private StatusTokenizacaoCpfEntidade statusTokenizacaoCpf;
	private boolean substitutoTributarioISS;
	private Integer tecnico;
	private String telefone;
	private String telefoneTrabalho;
	/**
	 * Declared with its fully qualified enum type because that enum is not imported. The field and
	 * accessors say Finalizar while the type name says Finalizacao.
	 */
	private br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS tipoAvisoFinalizarOS;
	private TipoContribuinte tipoContribuinte;
	private TipoEnquadramentoEntidade tipoEnquadramento;
	private TipoEnteGovernamental tipoEnteGovernamental;
	private TipoPessoa tipoPessoa;
	/**
	 * A primitive int code that defaults to 0, unlike the enum-typed tipo fields around it, which
	 * default to null.
	 */
	private int tipoTelefone;
	private TipoTomadorServico tipoTomadorServico;
	private TipoWhatsapp tipoWhatsapp;
	private boolean transmiteLimiteDescontoNeg;
	private Integer transportadora;
	private boolean trote;
	private String troteObs;
	private BigDecimal valorLimiteDesconto;
	/**
	 * Five flags numbered 0 to 4, one more than the Pauta1 to Pauta4 commission suffixes; all
	 * start false.
	 */
	private boolean venderMobilePauta0;
	private boolean venderMobilePauta1;
	private boolean venderMobilePauta2;
	private boolean venderMobilePauta3;
	private boolean venderMobilePauta4;
	private String whatsapp;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getAdquirente() {
		return adquirente;
	}

	/**
	 * Stores any int unchanged, so getAdquirente can return values other than 0 and 1 when this
	 * overload is used.
	 */
	public void setAdquirente(int adquirente) {
		this.adquirente = adquirente;
	}

	/**
	 * Maps true to 1 and false to 0. A Boolean argument is unboxed to reach this overload, so a
	 * null Boolean throws NullPointerException rather than falling back to the int version.
	 */
	public void setAdquirente(boolean adquirente) {
		this.adquirente = adquirente ? 1 : 0;
	}

	public String getApelidoAdquirente() {
		return apelidoAdquirente;
	}

	public void setApelidoAdquirente(String apelidoAdquirente) {
		this.apelidoAdquirente = apelidoAdquirente;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public boolean isCartaoFidelidade() {
		return cartaoFidelidade;
	}

	public void setCartaoFidelidade(boolean cartaoFidelidade) {
		this.cartaoFidelidade = cartaoFidelidade;
	}

	public String getCategoriaCnh() {
		return categoriaCnh;
	}

	public void setCategoriaCnh(String categoriaCnh) {
		this.categoriaCnh = categoriaCnh;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public List<EntidadeCidadeAtendida> getCidadeAtendidas() {
		return cidadeAtendidas;
	}

	public void setCidadeAtendidas(List<EntidadeCidadeAtendida> cidadeAtendidas) {
		this.cidadeAtendidas = cidadeAtendidas;
	}

	public Integer getCliente() {
		return cliente;
	}

	/**
	 * A bare null literal resolves here, because the boolean overload cannot take null, and it
	 * clears the flag.
	 */
	public void setCliente(Integer cliente) {
		this.cliente = cliente;
	}

	/**
	 * Writes 1 or 0 into the Integer. A Boolean variable resolves to this overload through
	 * unboxing, so a null Boolean fails here instead of clearing the field.
	 */
	public void setCliente(boolean cliente) {
		this.cliente = cliente ? 1 : 0;
	}

	public boolean isClienteAtacarejo() {
		return clienteAtacarejo;
	}

	public void setClienteAtacarejo(boolean clienteAtacarejo) {
		this.clienteAtacarejo = clienteAtacarejo;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoApogeus() {
		return codigoApogeus;
	}

	public void setCodigoApogeus(String codigoApogeus) {
		this.codigoApogeus = codigoApogeus;
	}

	public Long getCodigoCaptacao() {
		return codigoCaptacao;
	}

	public void setCodigoCaptacao(Long codigoCaptacao) {
		this.codigoCaptacao = codigoCaptacao;
	}

	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}

	public Long getCodigoNuvemShop() {
		return codigoNuvemShop;
	}

	public void setCodigoNuvemShop(Long codigoNuvemShop) {
		this.codigoNuvemShop = codigoNuvemShop;
	}

	public String getCodigoVendedorMercos() {
		return codigoVendedorMercos;
	}

	public void setCodigoVendedorMercos(String codigoVendedorMercos) {
		this.codigoVendedorMercos = codigoVendedorMercos;
	}

	public Long getCodigoWooCommerce() {
		return codigoWooCommerce;
	}

	public void setCodigoWooCommerce(Long codigoWooCommerce) {
		this.codigoWooCommerce = codigoWooCommerce;
	}

	public Comissao getComissao() {
		return comissao;
	}

	public void setComissao(Comissao comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAPrazoPauta1() {
		return comissaoAPrazoPauta1;
	}

	public void setComissaoAPrazoPauta1(BigDecimal comissaoAPrazoPauta1) {
		this.comissaoAPrazoPauta1 = comissaoAPrazoPauta1;
	}

	public BigDecimal getComissaoAPrazoPauta2() {
		return comissaoAPrazoPauta2;
	}

	public void setComissaoAPrazoPauta2(BigDecimal comissaoAPrazoPauta2) {
		this.comissaoAPrazoPauta2 = comissaoAPrazoPauta2;
	}

	public BigDecimal getComissaoAPrazoPauta3() {
		return comissaoAPrazoPauta3;
	}

	public void setComissaoAPrazoPauta3(BigDecimal comissaoAPrazoPauta3) {
		this.comissaoAPrazoPauta3 = comissaoAPrazoPauta3;
	}

	public BigDecimal getComissaoAPrazoPauta4() {
		return comissaoAPrazoPauta4;
	}

	public void setComissaoAPrazoPauta4(BigDecimal comissaoAPrazoPauta4) {
		this.comissaoAPrazoPauta4 = comissaoAPrazoPauta4;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoAVistaPauta1() {
		return comissaoAVistaPauta1;
	}

	public void setComissaoAVistaPauta1(BigDecimal comissaoAVistaPauta1) {
		this.comissaoAVistaPauta1 = comissaoAVistaPauta1;
	}

	public BigDecimal getComissaoAVistaPauta2() {
		return comissaoAVistaPauta2;
	}

	public void setComissaoAVistaPauta2(BigDecimal comissaoAVistaPauta2) {
		this.comissaoAVistaPauta2 = comissaoAVistaPauta2;
	}

	public BigDecimal getComissaoAVistaPauta3() {
		return comissaoAVistaPauta3;
	}

	public void setComissaoAVistaPauta3(BigDecimal comissaoAVistaPauta3) {
		this.comissaoAVistaPauta3 = comissaoAVistaPauta3;
	}

	public BigDecimal getComissaoAVistaPauta4() {
		return comissaoAVistaPauta4;
	}

	public void setComissaoAVistaPauta4(BigDecimal comissaoAVistaPauta4) {
		this.comissaoAVistaPauta4 = comissaoAVistaPauta4;
	}

	public BigDecimal getComissaoPauta1() {
		return comissaoPauta1;
	}

	public void setComissaoPauta1(BigDecimal comissaoPauta1) {
		this.comissaoPauta1 = comissaoPauta1;
	}

	public BigDecimal getComissaoPauta2() {
		return comissaoPauta2;
	}

	public void setComissaoPauta2(BigDecimal comissaoPauta2) {
		this.comissaoPauta2 = comissaoPauta2;
	}

	public BigDecimal getComissaoPauta3() {
		return comissaoPauta3;
	}

	public void setComissaoPauta3(BigDecimal comissaoPauta3) {
		this.comissaoPauta3 = comissaoPauta3;
	}

	public BigDecimal getComissaoPauta4() {
		return comissaoPauta4;
	}

	public void setComissaoPauta4(BigDecimal comissaoPauta4) {
		this.comissaoPauta4 = comissaoPauta4;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public BigDecimal getComissaoQuitacaoPauta1() {
		return comissaoQuitacaoPauta1;
	}

	public void setComissaoQuitacaoPauta1(BigDecimal comissaoQuitacaoPauta1) {
		this.comissaoQuitacaoPauta1 = comissaoQuitacaoPauta1;
	}

	public BigDecimal getComissaoQuitacaoPauta2() {
		return comissaoQuitacaoPauta2;
	}

	public void setComissaoQuitacaoPauta2(BigDecimal comissaoQuitacaoPauta2) {
		this.comissaoQuitacaoPauta2 = comissaoQuitacaoPauta2;
	}

	public BigDecimal getComissaoQuitacaoPauta3() {
		return comissaoQuitacaoPauta3;
	}

	public void setComissaoQuitacaoPauta3(BigDecimal comissaoQuitacaoPauta3) {
		this.comissaoQuitacaoPauta3 = comissaoQuitacaoPauta3;
	}

	public BigDecimal getComissaoQuitacaoPauta4() {
		return comissaoQuitacaoPauta4;
	}

	public void setComissaoQuitacaoPauta4(BigDecimal comissaoQuitacaoPauta4) {
		this.comissaoQuitacaoPauta4 = comissaoQuitacaoPauta4;
	}

	/**
	 * Returns the stored detail list itself, or null if none was set; callers that modify it
	 * change this object.
	 */
	public PojoDetailList<EntidadeCondicaoPagamento> getCondicoes() {
		return condicoes;
	}

	public void setCondicoes(PojoDetailList<EntidadeCondicaoPagamento> condicoes) {
		this.condicoes = condicoes;
	}

	public String getConjuge() {
		return conjuge;
	}

	public void setConjuge(String conjuge) {
		this.conjuge = conjuge;
	}

	public Contato getContato() {
		return contato;
	}

	public void setContato(Contato contato) {
		this.contato = contato;
	}

	public Contato getContatoCobranca() {
		return contatoCobranca;
	}

	public void setContatoCobranca(Contato contatoCobranca) {
		this.contatoCobranca = contatoCobranca;
	}

	public PojoDetailList<ContatoEntidade> getContatoEntidades() {
		return contatoEntidades;
	}

	public void setContatoEntidades(PojoDetailList<ContatoEntidade> contatoEntidades) {
		this.contatoEntidades = contatoEntidades;
	}

	public Contato getContatoEntrega() {
		return contatoEntrega;
	}

	public void setContatoEntrega(Contato contatoEntrega) {
		this.contatoEntrega = contatoEntrega;
	}

	public List<EntidadeContato> getContatos() {
		return contatos;
	}

	public void setContatos(List<EntidadeContato> contatos) {
		this.contatos = contatos;
	}

	public Integer getCreditoRestrito() {
		return creditoRestrito;
	}

	public void setCreditoRestrito(Integer creditoRestrito) {
		this.creditoRestrito = creditoRestrito;
	}

	public LocalDate getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(LocalDate dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	public LocalDate getDataUltCompra() {
		return dataUltCompra;
	}

	public void setDataUltCompra(LocalDate dataUltCompra) {
		this.dataUltCompra = dataUltCompra;
	}

	public LocalDate getDataValidadeCnh() {
		return dataValidadeCnh;
	}

	public void setDataValidadeCnh(LocalDate dataValidadeCnh) {
		this.dataValidadeCnh = dataValidadeCnh;
	}

	public PojoDetailList<EntidadeDependente> getDependentes() {
		return dependentes;
	}

	public void setDependentes(PojoDetailList<EntidadeDependente> dependentes) {
		this.dependentes = dependentes;
	}

	public String getDescricaoPauta() {
		return descricaoPauta;
	}

	public void setDescricaoPauta(String descricaoPauta) {
		this.descricaoPauta = descricaoPauta;
	}

	public Integer getDestacarIcmsSt() {
		return destacarIcmsSt;
	}

	public void setDestacarIcmsSt(Integer destacarIcmsSt) {
		this.destacarIcmsSt = destacarIcmsSt;
	}

	public Integer getDiaFaturamentoContrato() {
		return diaFaturamentoContrato;
	}

	public void setDiaFaturamentoContrato(Integer diaFaturamentoContrato) {
		this.diaFaturamentoContrato = diaFaturamentoContrato;
	}

	public int getDiaLimite() {
		return diaLimite;
	}

	public void setDiaLimite(int diaLimite) {
		this.diaLimite = diaLimite;
	}

	public int getDiaVencimento() {
		return diaVencimento;
	}

	public void setDiaVencimento(int diaVencimento) {
		this.diaVencimento = diaVencimento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailComprador() {
		return emailComprador;
	}

	public void setEmailComprador(String emailComprador) {
		this.emailComprador = emailComprador;
	}

	public String getEmailCotacao() {
		return emailCotacao;
	}

	public void setEmailCotacao(String emailCotacao) {
		this.emailCotacao = emailCotacao;
	}

	public String getEmailFaturamento() {
		return emailFaturamento;
	}

	public void setEmailFaturamento(String emailFaturamento) {
		this.emailFaturamento = emailFaturamento;
	}

	public String getEmailFaturamentoCopia() {
		return emailFaturamentoCopia;
	}

	public void setEmailFaturamentoCopia(String emailFaturamentoCopia) {
		this.emailFaturamentoCopia = emailFaturamentoCopia;
	}

	public String getEmailFinanceiro() {
		return emailFinanceiro;
	}

	public void setEmailFinanceiro(String emailFinanceiro) {
		this.emailFinanceiro = emailFinanceiro;
	}

	public String getEmailTecnico() {
		return emailTecnico;
	}

	public void setEmailTecnico(String emailTecnico) {
		this.emailTecnico = emailTecnico;
	}

	/**
	 * Returns the shared Endereco reference, so edits made through it show on this object without
	 * a setter call.
	 */
	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public Endereco getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(Endereco enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

	public Endereco getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(Endereco enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public int getEntregador() {
		return entregador;
	}

	public void setEntregador(int entregador) {
		this.entregador = entregador;
	}

	public EstadoCivil getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(EstadoCivil estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	/**
	 * extra16 is paired with extra1 in this part of the accessors.
	 */
	public String getExtra16() {
		return extra16;
	}

	public void setExtra16(String extra16) {
		this.extra16 = extra16;
	}

	public Integer getFabricante() {
		return fabricante;
	}

	public void setFabricante(Integer fabricante) {
		this.fabricante = fabricante;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Integer getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Integer fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Integer getGarcom() {
		return garcom;
	}

	public void setGarcom(Integer garcom) {
		this.garcom = garcom;
	}

	public String getId99Food() {
		return id99Food;
	}

	public void setId99Food(String id99Food) {
		this.id99Food = id99Food;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public void setIdCategoriaCliente(Long idCategoriaCliente) {
		this.idCategoriaCliente = idCategoriaCliente;
	}

	public Long getIdClassificacaoCliente() {
		return idClassificacaoCliente;
	}

	public void setIdClassificacaoCliente(Long idClassificacaoCliente) {
		this.idClassificacaoCliente = idClassificacaoCliente;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public Long getIdContaBaixaConciliacao() {
		return idContaBaixaConciliacao;
	}

	public void setIdContaBaixaConciliacao(Long idContaBaixaConciliacao) {
		this.idContaBaixaConciliacao = idContaBaixaConciliacao;
	}

	public Long getIdContaContabilIntegracao() {
		return idContaContabilIntegracao;
	}

	public void setIdContaContabilIntegracao(Long idContaContabilIntegracao) {
		this.idContaContabilIntegracao = idContaContabilIntegracao;
	}

	public Long getIdEstadoVeiculo() {
		return idEstadoVeiculo;
	}

	public void setIdEstadoVeiculo(Long idEstadoVeiculo) {
		this.idEstadoVeiculo = idEstadoVeiculo;
	}

	public String getIdIfood() {
		return idIfood;
	}

	public void setIdIfood(String idIfood) {
		this.idIfood = idIfood;
	}

	public Long getIdIncentivofiscal() {
		return idIncentivofiscal;
	}

	public void setIdIncentivofiscal(Long idIncentivofiscal) {
		this.idIncentivofiscal = idIncentivofiscal;
	}

	public String getIdLoteTokenizacaoCpf() {
		return idLoteTokenizacaoCpf;
	}

	public void setIdLoteTokenizacaoCpf(String idLoteTokenizacaoCpf) {
		this.idLoteTokenizacaoCpf = idLoteTokenizacaoCpf;
	}

	public Long getIdMercadoLivre() {
		return idMercadoLivre;
	}

	public void setIdMercadoLivre(Long idMercadoLivre) {
		this.idMercadoLivre = idMercadoLivre;
	}

	public Long getIdMercos() {
		return idMercos;
	}

	public void setIdMercos(Long idMercos) {
		this.idMercos = idMercos;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public Long getIdOperadoraConciliacao() {
		return idOperadoraConciliacao;
	}

	public void setIdOperadoraConciliacao(Long idOperadoraConciliacao) {
		this.idOperadoraConciliacao = idOperadoraConciliacao;
	}

	public Long getIdPlanoContas() {
		return idPlanoContas;
	}

	public void setIdPlanoContas(Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public Long getIdRegiao() {
		return idRegiao;
	}

	public void setIdRegiao(Long idRegiao) {
		this.idRegiao = idRegiao;
	}

	public Long getIdRepresentante() {
		return idRepresentante;
	}

	public void setIdRepresentante(Long idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	public Long getIdRepresentante2() {
		return idRepresentante2;
	}

	public void setIdRepresentante2(Long idRepresentante2) {
		this.idRepresentante2 = idRepresentante2;
	}

	public Long getIdRepresentante3() {
		return idRepresentante3;
	}

	public void setIdRepresentante3(Long idRepresentante3) {
		this.idRepresentante3 = idRepresentante3;
	}

	public Long getIdTipoComissao() {
		return idTipoComissao;
	}

	public void setIdTipoComissao(Long idTipoComissao) {
		this.idTipoComissao = idTipoComissao;
	}

	public Long getIdTipoDocumentoFinanceiro() {
		return idTipoDocumentoFinanceiro;
	}

	public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
	}

	public Long getIdTipoEntidadeOpFiscal() {
		return idTipoEntidadeOpFiscal;
	}

	public void setIdTipoEntidadeOpFiscal(Long idTipoEntidadeOpFiscal) {
		this.idTipoEntidadeOpFiscal = idTipoEntidadeOpFiscal;
	}

	public Long getIdTransportadora() {
		return idTransportadora;
	}

	public void setIdTransportadora(Long idTransportadora) {
		this.idTransportadora = idTransportadora;
	}

	public Long getIdUltimoTipoDocFinanceiro() {
		return idUltimoTipoDocFinanceiro;
	}

	public void setIdUltimoTipoDocFinanceiro(Long idUltimoTipoDocFinanceiro) {
		this.idUltimoTipoDocFinanceiro = idUltimoTipoDocFinanceiro;
	}

	public Long getIdUsuarioVendedor() {
		return idUsuarioVendedor;
	}

	public void setIdUsuarioVendedor(Long idUsuarioVendedor) {
		this.idUsuarioVendedor = idUsuarioVendedor;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object.
	 */
	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public List<EntidadeImagem> getImagens() {
		return imagens;
	}

	public void setImagens(List<EntidadeImagem> imagens) {
		this.imagens = imagens;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public String getInformacaoPdv() {
		return informacaoPdv;
	}

	public void setInformacaoPdv(String informacaoPdv) {
		this.informacaoPdv = informacaoPdv;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public String getInscricaoSuframa() {
		return inscricaoSuframa;
	}

	public void setInscricaoSuframa(String inscricaoSuframa) {
		this.inscricaoSuframa = inscricaoSuframa;
	}

	public boolean isLiberarClienteComAtraso() {
		return liberarClienteComAtraso;
	}

	public void setLiberarClienteComAtraso(boolean liberarClienteComAtraso) {
		this.liberarClienteComAtraso = liberarClienteComAtraso;
	}

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}

	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}

	public String getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(String localTrabalho) {
		this.localTrabalho = localTrabalho;
	}

	public String getMae() {
		return mae;
	}

	public void setMae(String mae) {
		this.mae = mae;
	}

	/**
	 * Uses the get prefix rather than is, like getRegistroImportado. Any code that finds accessors
	 * by name must look for this form for these two flags.
	 */
	public boolean getNaoValidarQuantidadeRegistros() {
		return naoValidarQuantidadeRegistros;
	}

	public void setNaoValidarQuantidadeRegistros(boolean naoValidarQuantidadeRegistros) {
		this.naoValidarQuantidadeRegistros = naoValidarQuantidadeRegistros;
	}

	public LocalDate getNascimento() {
		return nascimento;
	}

	public void setNascimento(LocalDate nascimento) {
		this.nascimento = nascimento;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNumeroCnh() {
		return numeroCnh;
	}

	public void setNumeroCnh(String numeroCnh) {
		this.numeroCnh = numeroCnh;
	}

	public String getNumeroEnvioWhatsapp() {
		return numeroEnvioWhatsapp;
	}

	public void setNumeroEnvioWhatsapp(String numeroEnvioWhatsapp) {
		this.numeroEnvioWhatsapp = numeroEnvioWhatsapp;
	}

	public Long getNumeroPedidosIfood() {
		return numeroPedidosIfood;
	}

	public void setNumeroPedidosIfood(Long numeroPedidosIfood) {
		this.numeroPedidosIfood = numeroPedidosIfood;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Keeps only the description text, and a null Observacao clears the field. A bare
	 * setObservacao(null) does not compile, because both the String overload and this one accept
	 * it; cast the null to choose an overload.
	 */
	public void setObservacao(Observacao observacao) {
		this.observacao = observacao != null ? observacao.getDescricao() : null;
	}

	public String getObservacaoNotaFiscal() {
		return observacaoNotaFiscal;
	}

	public void setObservacaoNotaFiscal(String observacaoNotaFiscal) {
		this.observacaoNotaFiscal = observacaoNotaFiscal;
	}

	public String getPai() {
		return pai;
	}

	public void setPai(String pai) {
		this.pai = pai;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public List<EntidadePautaPreco> getPautasPreco() {
		return pautasPreco;
	}

	public void setPautasPreco(List<EntidadePautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}

	public boolean isPertenceFilial() {
		return pertenceFilial;
	}

	public void setPertenceFilial(boolean pertenceFilial) {
		this.pertenceFilial = pertenceFilial;
	}

	public String getPhoneIfood() {
		return phoneIfood;
	}

	public void setPhoneIfood(String phoneIfood) {
		this.phoneIfood = phoneIfood;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public BigDecimal getPorcMaxGerarFlex() {
		return porcMaxGerarFlex;
	}

	public void setPorcMaxGerarFlex(BigDecimal porcMaxGerarFlex) {
		this.porcMaxGerarFlex = porcMaxGerarFlex;
	}

	public String getProfissao() {
		return profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getRegistradoSpc() {
		return registradoSpc;
	}

	public void setRegistradoSpc(String registradoSpc) {
		this.registradoSpc = registradoSpc;
	}

	/**
	 * Named with get although the field is a primitive boolean, unlike the is accessors of the
	 * other flags.
	 */
	public boolean getRegistroImportado() {
		return registroImportado;
	}

	public void setRegistroImportado(boolean registroImportado) {
		this.registroImportado = registroImportado;
	}

	public String getRenda() {
		return renda;
	}

	public void setRenda(String renda) {
		this.renda = renda;
	}

	public Integer getRepresentante() {
		return representante;
	}

	public void setRepresentante(Integer representante) {
		this.representante = representante;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getRgOrgaoExpedidor() {
		return rgOrgaoExpedidor;
	}

	public void setRgOrgaoExpedidor(String rgOrgaoExpedidor) {
		this.rgOrgaoExpedidor = rgOrgaoExpedidor;
	}

	public String getRntrcTransportador() {
		return rntrcTransportador;
	}

	public void setRntrcTransportador(String rntrcTransportador) {
		this.rntrcTransportador = rntrcTransportador;
	}

	public String getSenha3DES() {
		return senha3DES;
	}

	public void setSenha3DES(String senha3DES) {
		this.senha3DES = senha3DES;
	}

	public String getSenhaCartaoFidelidade() {
		return senhaCartaoFidelidade;
	}

	public void setSenhaCartaoFidelidade(String senhaCartaoFidelidade) {
		this.senhaCartaoFidelidade = senhaCartaoFidelidade;
	}

	public String getSenhaDES() {
		return senhaDES;
	}

	public void setSenhaDES(String senhaDES) {
		this.senhaDES = senhaDES;
	}

	public Sexo getSexo() {
		return sexo;
	}

	public void setSexo(Sexo sexo) {
		this.sexo = sexo;
	}

	public StatusTokenizacaoCpfEntidade getStatusTokenizacaoCpf() {
		return statusTokenizacaoCpf;
	}

	public void setStatusTokenizacaoCpf(StatusTokenizacaoCpfEntidade statusTokenizacaoCpf) {
		this.statusTokenizacaoCpf = statusTokenizacaoCpf;
	}

	public boolean isSubstitutoTributarioISS() {
		return substitutoTributarioISS;
	}

	public void setSubstitutoTributarioISS(boolean substitutoTributarioISS) {
		this.substitutoTributarioISS = substitutoTributarioISS;
	}

	public Integer getTecnico() {
		return tecnico;
	}

	public void setTecnico(Integer tecnico) {
		this.tecnico = tecnico;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelefoneTrabalho() {
		return telefoneTrabalho;
	}

	public void setTelefoneTrabalho(String telefoneTrabalho) {
		this.telefoneTrabalho = telefoneTrabalho;
	}

	public br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS getTipoAvisoFinalizarOS() {
		return tipoAvisoFinalizarOS;
	}

	public void setTipoAvisoFinalizarOS(br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS tipoAvisoFinalizarOS) {
		this.tipoAvisoFinalizarOS = tipoAvisoFinalizarOS;
	}

	public TipoContribuinte getTipoContribuinte() {
		return tipoContribuinte;
	}

	public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
		this.tipoContribuinte = tipoContribuinte;
	}

	public TipoEnquadramentoEntidade getTipoEnquadramento() {
		return tipoEnquadramento;
	}

	public void setTipoEnquadramento(TipoEnquadramentoEntidade tipoEnquadramento) {
		this.tipoEnquadramento = tipoEnquadramento;
	}

	public TipoEnteGovernamental getTipoEnteGovernamental() {
		return tipoEnteGovernamental;
	}

	public void setTipoEnteGovernamental(TipoEnteGovernamental tipoEnteGovernamental) {
		this.tipoEnteGovernamental = tipoEnteGovernamental;
	}

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public int getTipoTelefone() {
		return tipoTelefone;
	}

	public void setTipoTelefone(int tipoTelefone) {
		this.tipoTelefone = tipoTelefone;
	}

	public TipoTomadorServico getTipoTomadorServico() {
		return tipoTomadorServico;
	}

	public void setTipoTomadorServico(TipoTomadorServico tipoTomadorServico) {
		this.tipoTomadorServico = tipoTomadorServico;
	}

	public TipoWhatsapp getTipoWhatsapp() {
		return tipoWhatsapp;
	}

	public void setTipoWhatsapp(TipoWhatsapp tipoWhatsapp) {
		this.tipoWhatsapp = tipoWhatsapp;
	}

	public boolean isTransmiteLimiteDescontoNeg() {
		return transmiteLimiteDescontoNeg;
	}

	public void setTransmiteLimiteDescontoNeg(boolean transmiteLimiteDescontoNeg) {
		this.transmiteLimiteDescontoNeg = transmiteLimiteDescontoNeg;
	}

	public Integer getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Integer transportadora) {
		this.transportadora = transportadora;
	}

	public boolean isTrote() {
		return trote;
	}

	public void setTrote(boolean trote) {
		this.trote = trote;
	}

	public String getTroteObs() {
		return troteObs;
	}

	public void setTroteObs(String troteObs) {
		this.troteObs = troteObs;
	}

	public BigDecimal getValorLimiteDesconto() {
		return valorLimiteDesconto;
	}

	public void setValorLimiteDesconto(BigDecimal valorLimiteDesconto) {
		this.valorLimiteDesconto = valorLimiteDesconto;
	}

	public boolean isVenderMobilePauta0() {
		return venderMobilePauta0;
	}

	public void setVenderMobilePauta0(boolean venderMobilePauta0) {
		this.venderMobilePauta0 = venderMobilePauta0;
	}

	public boolean isVenderMobilePauta1() {
		return venderMobilePauta1;
	}

	public void setVenderMobilePauta1(boolean venderMobilePauta1) {
		this.venderMobilePauta1 = venderMobilePauta1;
	}

	public boolean isVenderMobilePauta2() {
		return venderMobilePauta2;
	}

	public void setVenderMobilePauta2(boolean venderMobilePauta2) {
		this.venderMobilePauta2 = venderMobilePauta2;
	}

	public boolean isVenderMobilePauta3() {
		return venderMobilePauta3;
	}

	public void setVenderMobilePauta3(boolean venderMobilePauta3) {
		this.venderMobilePauta3 = venderMobilePauta3;
	}

	public boolean isVenderMobilePauta4() {
		return venderMobilePauta4;
	}

	public void setVenderMobilePauta4(boolean venderMobilePauta4) {
		this.venderMobilePauta4 = venderMobilePauta4;
	}

	public String getWhatsapp() {
		return whatsapp;
	}

	public void setWhatsapp(String whatsapp) {
		this.whatsapp = whatsapp;
	}

	/**
	 * Holds "id", the same text as the name of the id field. It is declared among the accessors,
	 * not with the other members.
	 */
	public static final String ALIAS_ID = "id";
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

	public Integer getComprador() {
		return comprador;
	}

	public void setComprador(Integer comprador) {
		this.comprador = comprador;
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

	/**
	 * These fields are declared after the accessors and all carry BDTransient. Their place in the
	 * class does not change their defaults: false for the boolean, null for the rest.
	 */
	@BDTransient
	private boolean cadastroCliente;
	/**
	 * A special credit limit with a start and an end date. Nothing here checks that the start
	 * comes before the end, or that the limit is set whenever the dates are.
	 */
	@BDTransient
	private BigDecimal limiteCreditoEspecial;
	@BDTransient
	private LocalDate validadeInicialCreditoEspecial;
	@BDTransient
	private LocalDate validadeFinalCreditoEspecial;
	/**
	 * More child collections, several typed with fully qualified names from the conhecimento and
	 * entidade subpackages. Each getter returns null until its setter is called.
	 */
	@BDTransient
	private List<EntidadeFinalizador> finalizadores;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida> unidades;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo> contatosCotacaoGrupo;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico> historicoLimiteCredito;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto> limiteCreditoPagmto;
	@BDTransient
	private List<CartaoCliente> cartaoCliente;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.entidade.MetaVenda> metasVenda;
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico> listEntidadeSPCHistorico;
	@BDTransient
	private List<EntidadeEnderecoAdicional> enderecosAdicionais;
	@BDTransient
	private List<EntidadeBiometria> biometrias;
	@BDTransient
	private List<EntidadeAnexo> anexos;

	/**
	 * Creates a Comissao with its no-argument constructor the first time, then writes the
	 * percentage straight into its comissao field, which must be public for this access across
	 * packages. If a Comissao arrived through setComissao(Comissao), that same caller-owned object
	 * is modified. A null BigDecimal still creates the Comissao and leaves its field null. A bare
	 * null literal does not compile, because both overloads accept it.
	 */
	public void setComissao(BigDecimal percentual) {
		if (comissao == null) {
			comissao = new Comissao();
		}
		comissao.comissao = percentual;
	}

	/**
	 * Stores the plain decimal text: a BigDecimal built from "1E+3" becomes "1000", not the "1E+3"
	 * that toString gives, and scale is kept, so 1500.50 is stored as "1500.50". A null BigDecimal
	 * stays null. A bare null argument is ambiguous between this overload and the String one and
	 * needs a cast.
	 */
	public void setRenda(BigDecimal renda) {
		this.renda = renda == null ? null : renda.toPlainString();
	}

	public boolean isCadastroCliente() {
		return cadastroCliente;
	}

	public void setCadastroCliente(boolean cadastroCliente) {
		this.cadastroCliente = cadastroCliente;
	}

	public BigDecimal getLimiteCreditoEspecial() {
		return limiteCreditoEspecial;
	}

	public void setLimiteCreditoEspecial(BigDecimal limiteCreditoEspecial) {
		this.limiteCreditoEspecial = limiteCreditoEspecial;
	}

	public LocalDate getValidadeInicialCreditoEspecial() {
		return validadeInicialCreditoEspecial;
	}

	public void setValidadeInicialCreditoEspecial(LocalDate validadeInicialCreditoEspecial) {
		this.validadeInicialCreditoEspecial = validadeInicialCreditoEspecial;
	}

	public LocalDate getValidadeFinalCreditoEspecial() {
		return validadeFinalCreditoEspecial;
	}

	public void setValidadeFinalCreditoEspecial(LocalDate validadeFinalCreditoEspecial) {
		this.validadeFinalCreditoEspecial = validadeFinalCreditoEspecial;
	}

	/**
	 * Returns the stored list reference; adding to it changes this entity's finalizadores
	 * directly.
	 */
	public List<EntidadeFinalizador> getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(List<EntidadeFinalizador> finalizadores) {
		this.finalizadores = finalizadores;
	}

	public List<br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida> getUnidades() {
		return unidades;
	}

	public void setUnidades(List<br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida> unidades) {
		this.unidades = unidades;
	}

	public List<br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo> getContatosCotacaoGrupo() {
		return contatosCotacaoGrupo;
	}

	public void setContatosCotacaoGrupo(List<br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo> contatosCotacaoGrupo) {
		this.contatosCotacaoGrupo = contatosCotacaoGrupo;
	}

	public List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico> getHistoricoLimiteCredito() {
		return historicoLimiteCredito;
	}

	public void setHistoricoLimiteCredito(List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico> historicoLimiteCredito) {
		this.historicoLimiteCredito = historicoLimiteCredito;
	}

	public List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto> getLimiteCreditoPagmto() {
		return limiteCreditoPagmto;
	}

	public void setLimiteCreditoPagmto(List<br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto> limiteCreditoPagmto) {
		this.limiteCreditoPagmto = limiteCreditoPagmto;
	}

	public List<CartaoCliente> getCartaoCliente() {
		return cartaoCliente;
	}

	public void setCartaoCliente(List<CartaoCliente> cartaoCliente) {
		this.cartaoCliente = cartaoCliente;
	}

	public List<br.telnerio.commons.domain.pojo.entidade.MetaVenda> getMetasVenda() {
		return metasVenda;
	}

	public void setMetasVenda(List<br.telnerio.commons.domain.pojo.entidade.MetaVenda> metasVenda) {
		this.metasVenda = metasVenda;
	}

	public List<br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico> getListEntidadeSPCHistorico() {
		return listEntidadeSPCHistorico;
	}

	public void setListEntidadeSPCHistorico(List<br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico> listEntidadeSPCHistorico) {
		this.listEntidadeSPCHistorico = listEntidadeSPCHistorico;
	}

	public List<EntidadeEnderecoAdicional> getEnderecosAdicionais() {
		return enderecosAdicionais;
	}

	public void setEnderecosAdicionais(List<EntidadeEnderecoAdicional> enderecosAdicionais) {
		this.enderecosAdicionais = enderecosAdicionais;
	}

	public List<EntidadeBiometria> getBiometrias() {
		return biometrias;
	}

	public void setBiometrias(List<EntidadeBiometria> biometrias) {
		this.biometrias = biometrias;
	}

	/**
	 * Like the other child-list getters, it returns null rather than an empty list when nothing
	 * was set.
	 */
	public List<EntidadeAnexo> getAnexos() {
		return anexos;
	}

	public void setAnexos(List<EntidadeAnexo> anexos) {
		this.anexos = anexos;
	}
}
