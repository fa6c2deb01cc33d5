/*
 * Holds one customer's record: identity, registered and delivery addresses, credit limits and
 * debts, loyalty-card passwords and settings, and block or overdue flags. Most members are plain
 * getters and setters, but several getters turn a null field into an empty string or
 * BigDecimal.ZERO. Two amount getters and the dependents-list getter also store that default back
 * into the field, so a read can change the object. The address and complement are cut to 60
 * characters on read by left, while their fields keep the full text. Equality and hashing look
 * only at codigo, and isSolicitarSenha builds on possuiSenha and the loyalty-card configuration.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.EntidadeBiometria;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Instances are mutable, and some getters write fields when they find null, so reading a Cliente
 * is not always free of side effects.
 */
public class Cliente {
  /**
   * isOffLine compares codigo with this exact, case-sensitive text.
   */
  public static final String CLIENTE_OFFLINE = "OFFLINE";
	public static final String CPFCNPJ_NAO_CADASTRADO = "CPF/CNPJ NAO CADASTRADO";
	/**
	 * Codes for tipoLimiteCredito; the setter stores any int without checking it against these. A
	 * new Cliente has tipoLimiteCredito 0, which equals LIMITE_ROTATIVO.
	 */
	public static final int LIMITE_ROTATIVO = 0;
	public static final int LIMITE_MENSAL = 1;
	public static final int LIMITE_HIBRIDO = 2; 
  public static final int LIMITE_LIBERA_VENDA_BLOQUEADA = 3;
	
	/**
	 * Codes for acaoLimiteExtrapolado; the int field starts at 0, so a new Cliente reads as
	 * ACAO_LIMITE_EXTRAPOLADO_LIBERAR until set otherwise.
	 */
	public static final int ACAO_LIMITE_EXTRAPOLADO_NAO_SE_APLICA = -1;
	public static final int ACAO_LIMITE_EXTRAPOLADO_LIBERAR = 0;
	public static final int ACAO_LIMITE_EXTRAPOLADO_AVISAR = 1;
	public static final int ACAO_LIMITE_EXTRAPOLADO_BLOQUEAR = 2;
	/**
	 * Codes for pessoaFisicaJurica; its default of 0 means a new Cliente reads as PESSOA_FISICA.
	 */
	public static final int PESSOA_FISICA = 0;
	public static final int PESSOA_JURIDICA = 1;
	private Long id;
	private String codigo;
	private String nome;
	private String cpfCnpj;
	private String rg;
	private LocalDate rgExpedicao;
	/**
	 * Holds one of PESSOA_FISICA or PESSOA_JURIDICA, but the setter does not enforce that.
	 */
	private int pessoaFisicaJurica;
	private String inscricaoEstadual;
	private String endereco;
	private String numero;
	private String complemento;
	private String bairro;
	private String cep;
	private Long idCidade;
	private Long codigoIbgeCidade;
	private String cidade;
	private String estado;
	private Long idEstado;
	private Long idPais;
	private String telefone;
	private java.math.BigDecimal valorLimiteCredito; // Acessar o get, pois pode estar null
	private java.math.BigDecimal valorLimiteCreditoExtra; 
	private LocalDate validadeLimiteCredito;
	/**
	 * getLimiteCreditoDisponivel returns ZERO for null without writing the field, unlike
	 * getValorLimiteCredito.
	 */
	private java.math.BigDecimal limiteCreditoDisponivel; 
	private java.math.BigDecimal dividaAtiva; 
	/**
	 * Expected to hold one of the LIMITE_* codes above.
	 */
	private int tipoLimiteCredito;
	private int diaVencimentoCartao;
	private int diaFechamentoCartao;
	private String critica;
	private boolean criticado;
	private java.math.BigDecimal valorVencido;
	private java.math.BigDecimal valorVencer;
	/** Não possui juros/correção */
	private java.math.BigDecimal saldoDevedorSemEncargo;
	/** Possui juros/correção */
	private java.math.BigDecimal saldoDevedorComEncargo;
	private java.math.BigDecimal valorNegociacao; 
  /**
   * Expected to hold one of the ACAO_LIMITE_EXTRAPOLADO_* codes above.
   */
  private int acaoLimiteExtrapolado;
	/**
	 * Created lazily by its getter, so it stays null only until the first read.
	 */
	private List<Cliente> listaDependentesUnico;
	private List<DividaMensal> listaDividaMensal;
	private List<CartaoCliente> cartoes;
	private Long pautaDefault;
	private String vendedorDefault;
	private LocalDate dataNascimento;
	/**
	 * Must be set before temFinalizador is called, since that method reads it without a null
	 * check.
	 */
	private Set<Integer> finalizadores;
	private String nomeDependente;
	private String razaoSocial;
	private boolean naoPularMes;
	/**
	 * Kept as a private copy: both the setter and the getter clone the array.
	 */
	private byte[] imagem;
	private boolean cartaofidelidade;
	private BigDecimal pontosAcumulados;
	/**
	 * This password and the two below feed possuiSenha, which treats null and empty alike.
	 */
	private String senhaCartaoFidelidade;
	private String senhaDES;
	private String senha3DES;
	private boolean identificadoPorCartaoFidelidade;
	private String numeroCartaoIdentificado;
	private boolean clienteJaValidadoFidelidade;
  private String celular;
  private String whatsapp;
	private java.math.BigDecimal saldoPrePago;
	/**
	 * Returned as stored, with no copy and no null default, so callers see and can change the live
	 * map.
	 */
	private java.util.Map<String, java.math.BigDecimal> limiteCreditoPorFormaPagamento; 
	private Long idRota;
	private boolean financeiroAtraso;
	private String msgFinanceiroAtraso;
	private boolean clienteBloqueado;
	private String msgClienteBloqueado;
	private String entregaNome;
	private String entregaEndereco;
	private String entregaNumero;
	private String entregaComplemento;
	private String entregaBairro;
	private String entregaCep;
	private String entregaCidade;
	private String entregaEstado;
	private String entregaTelefone;
	private Long  entregaIdEstado;
	private Long entregaIdCidade;
	private Long idDependente;
	private String informacaoPDV;
	private String condicaoPagamento;
	private boolean usarLimiteCreditoPai;
	private boolean clienteAtacarejo;
	private boolean desbloqueioAutorizadoSupervisor; 
	private boolean atrasoAutorizadoSupervisor;
	private Long idCategoriaCliente;
	private TipoContribuinte tipoContribuinte;
	private Long idOperacaoFiscal;
	private CartaoFidelidadeConfiguracao cartaoFidelidadeConfig;
	private List<EntidadeBiometria> biometrias;
  private String email;
	private String cpfToken;
	private boolean pendenciaProcessamento;
	private boolean dependenteTrocadoPeloPai;
	private boolean baseLocal;
	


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

	/**
	 * Returns an empty string for a null name. toString reads the field directly and so can still
	 * print "null".
	 */
	public String getNome() {
    if (nome != null) {
      return nome;
    }
    return "";
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Returns an empty string for a null CPF/CNPJ, so callers can test isEmpty without a null
	 * check.
	 */
	public String getCpfCnpj() {
    if (cpfCnpj != null) {
      return cpfCnpj;
    }
    return "";
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public LocalDate getRgExpedicao() {
		return rgExpedicao;
	}

	public void setRgExpedicao(LocalDate rgExpedicao) {
		this.rgExpedicao = rgExpedicao;
	}

	public int getPessoaFisicaJurica() {
		return pessoaFisicaJurica;
	}

	public void setPessoaFisicaJurica(int pessoaFisicaJurica) {
		this.pessoaFisicaJurica = pessoaFisicaJurica;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	/**
	 * Reads through left, so a null address gives "" and an address of 75 characters gives its
	 * first 60. The stored field is not shortened.
	 */
	public String getEndereco() {
		return left(endereco, 60);
  }

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * Same 60-character cut as getEndereco. A complement of exactly 60 characters comes back
	 * whole.
	 */
	public String getComplemento() {
		return left(complemento, 60);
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

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getCodigoIbgeCidade() {
		return codigoIbgeCidade;
	}

	public void setCodigoIbgeCidade(Long codigoIbgeCidade) {
		this.codigoIbgeCidade = codigoIbgeCidade;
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

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdPais() {
		return idPais;
	}

	public void setIdPais(Long idPais) {
		this.idPais = idPais;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public LocalDate getValidadeLimiteCredito() {
		return validadeLimiteCredito;
	}

	public void setValidadeLimiteCredito(LocalDate validadeLimiteCredito) {
		this.validadeLimiteCredito = validadeLimiteCredito;
	}

	public int getTipoLimiteCredito() {
		return tipoLimiteCredito;
	}

	public void setTipoLimiteCredito(int tipoLimiteCredito) {
		this.tipoLimiteCredito = tipoLimiteCredito;
	}

	public int getDiaVencimentoCartao() {
		return diaVencimentoCartao;
	}

	public void setDiaVencimentoCartao(int diaVencimentoCartao) {
		this.diaVencimentoCartao = diaVencimentoCartao;
	}

	public int getDiaFechamentoCartao() {
		return diaFechamentoCartao;
	}

	public void setDiaFechamentoCartao(int diaFechamentoCartao) {
		this.diaFechamentoCartao = diaFechamentoCartao;
	}

	public String getCritica() {
		return critica;
	}

	public void setCritica(String critica) {
		this.critica = critica;
	}

	public boolean isCriticado() {
		return criticado;
	}

	public void setCriticado(boolean criticado) {
		this.criticado = criticado;
	}

	public java.math.BigDecimal getValorVencido() {
		return valorVencido;
	}

	public void setValorVencido(java.math.BigDecimal valorVencido) {
		this.valorVencido = valorVencido;
	}

	public java.math.BigDecimal getValorVencer() {
		return valorVencer;
	}

	public void setValorVencer(java.math.BigDecimal valorVencer) {
		this.valorVencer = valorVencer;
	}

	public int getAcaoLimiteExtrapolado() {
		return acaoLimiteExtrapolado;
	}

	public void setAcaoLimiteExtrapolado(int acaoLimiteExtrapolado) {
		this.acaoLimiteExtrapolado = acaoLimiteExtrapolado;
	}

	/**
	 * On first read with a null field, creates an empty ArrayList and stores it. Items that
	 * callers add to the returned list therefore stay on this Cliente. Setting null restarts the
	 * cycle.
	 */
	public List<Cliente> getListaDependentesUnico() {
		if (listaDependentesUnico == null) {
			listaDependentesUnico = new ArrayList<>();
		}
		return listaDependentesUnico;
	}

	public void setListaDependentesUnico(List<Cliente> listaDependentesUnico) {
		this.listaDependentesUnico = listaDependentesUnico;
	}

	public List<DividaMensal> getListaDividaMensal() {
		return listaDividaMensal;
	}

	public void setListaDividaMensal(List<DividaMensal> listaDividaMensal) {
		this.listaDividaMensal = listaDividaMensal;
	}

	public Long getPautaDefault() {
		return pautaDefault;
	}

	public void setPautaDefault(Long pautaDefault) {
		this.pautaDefault = pautaDefault;
	}

	public String getVendedorDefault() {
		return vendedorDefault;
	}

	public void setVendedorDefault(String vendedorDefault) {
		this.vendedorDefault = vendedorDefault;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public Set<Integer> getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(Set<Integer> finalizadores) {
		this.finalizadores = finalizadores;
	}

	public String getNomeDependente() {
		return nomeDependente;
	}

	public void setNomeDependente(String nomeDependente) {
		this.nomeDependente = nomeDependente;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public boolean isNaoPularMes() {
		return naoPularMes;
	}

	public void setNaoPularMes(boolean naoPularMes) {
		this.naoPularMes = naoPularMes;
	}

	/**
	 * Returns a copy, so changes to the returned array do not reach the stored image. A null field
	 * gives null.
	 */
	public byte[] getImagem() {
		return imagem != null ? (byte[]) imagem.clone() : null;
	}

	/**
	 * Stores a copy, so the caller can reuse or change its array afterwards without affecting this
	 * object.
	 */
	public void setImagem(byte[] imagem) {
		this.imagem = imagem != null ? (byte[]) imagem.clone() : null;
	}

	public boolean isCartaofidelidade() {
		return cartaofidelidade;
	}

	public void setCartaofidelidade(boolean cartaofidelidade) {
		this.cartaofidelidade = cartaofidelidade;
	}

	/**
	 * Returns ZERO for a null balance without storing it, so the field can stay null.
	 */
	public BigDecimal getPontosAcumulados() {
    if (pontosAcumulados != null) {
      return pontosAcumulados;
    }
    return BigDecimal.ZERO;
	}

	public void setPontosAcumulados(BigDecimal pontosAcumulados) {
		this.pontosAcumulados = pontosAcumulados;
	}

	/**
	 * Null comes back as "", which lets possuiSenha call isEmpty directly.
	 */
	public String getSenhaCartaoFidelidade() {
    if (senhaCartaoFidelidade != null) {
      return senhaCartaoFidelidade;
    }
    return "";
	}

	public void setSenhaCartaoFidelidade(String senhaCartaoFidelidade) {
		this.senhaCartaoFidelidade = senhaCartaoFidelidade;
	}

	/**
	 * Null becomes "", as with the loyalty-card password.
	 */
	public String getSenhaDES() {
    if (senhaDES != null) {
      return senhaDES;
    }
    return "";
	}

	public void setSenhaDES(String senhaDES) {
		this.senhaDES = senhaDES;
	}

	/**
	 * Null becomes "", as with the other two passwords.
	 */
	public String getSenha3DES() {
    if (senha3DES != null) {
      return senha3DES;
    }
    return "";
	}

	public void setSenha3DES(String senha3DES) {
		this.senha3DES = senha3DES;
	}

	/**
	 * @param valorLimiteCredito the valorLimiteCredito to set
	 */
	public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
		this.valorLimiteCredito = valorLimiteCredito;
	}

	/**
	 * @param valorLimiteCreditoExtra the valorLimiteCreditoExtra to set
	 */
	public void setValorLimiteCreditoExtra(BigDecimal valorLimiteCreditoExtra) {
		this.valorLimiteCreditoExtra = valorLimiteCreditoExtra;
	}

	/**
	 * @param limiteCreditoDisponivel the limiteCreditoDisponivel to set
	 */
	public void setLimiteCreditoDisponivel(BigDecimal limiteCreditoDisponivel) {
		this.limiteCreditoDisponivel = limiteCreditoDisponivel;
	}

	/**
	 * @param valorNegociacao the valorNegociacao to set
	 */
	public void setValorNegociacao(java.math.BigDecimal valorNegociacao) {
		this.valorNegociacao = valorNegociacao;
	}

	/**
	 * 
	 * @return valorLimiteCredito
	 */
	public BigDecimal getValorLimiteCredito() {
		if (valorLimiteCredito == null) {
			valorLimiteCredito = BigDecimal.ZERO;
		}
		return valorLimiteCredito;
	}

	/**
	 * Writes ZERO into the field on a null read, the same way getValorLimiteCredito does.
	 */
	public java.math.BigDecimal getValorNegociacao() {
    if (valorNegociacao == null) {
			valorNegociacao = BigDecimal.ZERO;
    }
    return valorNegociacao;
	}


	/**
	 * 
	 * @return valorLimiteCreditoExtra
	 */
	public BigDecimal getValorLimiteCreditoExtra() {
    if (valorLimiteCreditoExtra != null) {
      return valorLimiteCreditoExtra;
    }
    return BigDecimal.ZERO;
	}

	/**
	 * 
	 * @return limiteCreditoDisponivel
	 */
	public BigDecimal getLimiteCreditoDisponivel() {
    if (limiteCreditoDisponivel != null) {
      return limiteCreditoDisponivel;
    }
    return BigDecimal.ZERO;
	}

	/**
	 * The int argument is boxed to Integer for the Set lookup. If finalizadores was never set, the
	 * call throws NullPointerException.
	 */
	public boolean temFinalizador(int finalizador) {
		return finalizadores.contains(finalizador);
	}

	/**
	 * Joins the raw fields with a dash, so codigo "123" and nome "Ana" give "123-Ana". A null
	 * field prints as "null" because the getters are bypassed.
	 */
	@Override
	public String toString() {
		return String.join("", this.codigo, "-", this.nome);
	}

	public boolean isIdentificadoPorCartaoFidelidade() {
		return identificadoPorCartaoFidelidade;
	}

	public void setIdentificadoPorCartaoFidelidade(boolean identificadoPorCartaoFidelidade) {
		this.identificadoPorCartaoFidelidade = identificadoPorCartaoFidelidade;
	}

	public String getNumeroCartaoIdentificado() {
		return numeroCartaoIdentificado;
	}

	public void setNumeroCartaoIdentificado(String numeroCartaoIdentificado) {
		this.numeroCartaoIdentificado = numeroCartaoIdentificado;
	}

	/**
	 * Returned as stored and may be null, unlike the debt-balance getters that default to ZERO.
	 */
	public java.math.BigDecimal getDividaAtiva() {
		return dividaAtiva;
	}

	public void setDividaAtiva(java.math.BigDecimal dividaAtiva) {
		this.dividaAtiva = dividaAtiva;
	}

	public boolean isClienteJaValidadoFidelidade() {
		return clienteJaValidadoFidelidade;
	}

	public void setClienteJaValidadoFidelidade(boolean clienteJaValidadoFidelidade) {
		this.clienteJaValidadoFidelidade = clienteJaValidadoFidelidade;
	}

  public String getCelular() {
    return celular;
  }

  public void setCelular(String celular) {
    this.celular = celular;
  }

	/**
	 * Returns the live map or null. Callers must check for null before looking up a payment form.
	 */
	public java.util.Map<String, java.math.BigDecimal> getLimiteCreditoPorFormaPagamento() {
		return limiteCreditoPorFormaPagamento;
	}

	public void setLimiteCreditoPorFormaPagamento(java.util.Map<String, java.math.BigDecimal> limiteCreditoPorFormaPagamento) {
		this.limiteCreditoPorFormaPagamento = limiteCreditoPorFormaPagamento;
	}

	/**
	 * May return null, since this balance has no ZERO default.
	 */
	public java.math.BigDecimal getSaldoPrePago() {
		return saldoPrePago;
	}

	public void setSaldoPrePago(java.math.BigDecimal saldoPrePago) {
		this.saldoPrePago = saldoPrePago;
	}

	public Long getIdRota() {
		return idRota;
	}

	public void setIdRota(Long idRota) {
		this.idRota = idRota;
	}

	public String getEntregaNome() {
		return entregaNome;
	}

	public void setEntregaNome(String entregaNome) {
		this.entregaNome = entregaNome;
	}

	public String getEntregaEndereco() {
		return entregaEndereco;
	}

	public void setEntregaEndereco(String entregaEndereco) {
		this.entregaEndereco = entregaEndereco;
	}

	public String getEntregaNumero() {
		return entregaNumero;
	}

	public void setEntregaNumero(String entregaNumero) {
		this.entregaNumero = entregaNumero;
	}

	public String getEntregaComplemento() {
		return entregaComplemento;
	}

	public void setEntregaComplemento(String entregaComplemento) {
		this.entregaComplemento = entregaComplemento;
	}

	public String getEntregaBairro() {
		return entregaBairro;
	}

	public void setEntregaBairro(String entregaBairro) {
		this.entregaBairro = entregaBairro;
	}

	public String getEntregaCep() {
		return entregaCep;
	}

	public void setEntregaCep(String entregaCep) {
		this.entregaCep = entregaCep;
	}

	public String getEntregaCidade() {
		return entregaCidade;
	}

	public void setEntregaCidade(String entregaCidade) {
		this.entregaCidade = entregaCidade;
	}

	public String getEntregaEstado() {
		return entregaEstado;
	}

	public void setEntregaEstado(String entregaEstado) {
		this.entregaEstado = entregaEstado;
	}

	public String getEntregaTelefone() {
		return entregaTelefone;
	}

	public void setEntregaTelefone(String entregaTelefone) {
		this.entregaTelefone = entregaTelefone;
	}

	public Long getEntregaIdEstado() {
		return entregaIdEstado;
	}

	public void setEntregaIdEstado(Long entregaIdEstado) {
		this.entregaIdEstado = entregaIdEstado;
	}

	public Long getEntregaIdCidade() {
		return entregaIdCidade;
	}

	public void setEntregaIdCidade(Long entregaIdCidade) {
		this.entregaIdCidade = entregaIdCidade;
	}

	public boolean isFinanceiroAtraso() {
		return financeiroAtraso;
	}

	public void setFinanceiroAtraso(boolean financeiroAtraso) {
		this.financeiroAtraso = financeiroAtraso;
	}

	public String getMsgFinanceiroAtraso() {
		return msgFinanceiroAtraso;
	}

	public void setMsgFinanceiroAtraso(String msgFinanceiroAtraso) {
		this.msgFinanceiroAtraso = msgFinanceiroAtraso;
	}

	public boolean isClienteBloqueado() {
		return clienteBloqueado;
	}

	public void setClienteBloqueado(boolean clienteBloqueado) {
		this.clienteBloqueado = clienteBloqueado;
	}

	public String getMsgClienteBloqueado() {
		return msgClienteBloqueado;
	}

	public void setMsgClienteBloqueado(String msgClienteBloqueado) {
		this.msgClienteBloqueado = msgClienteBloqueado;
	}

	public Long getIdDependente() {
		return idDependente;
	}

	public void setIdDependente(Long idDependente) {
		this.idDependente = idDependente;
	}

	public String getInformacaoPDV() {
		return informacaoPDV;
	}

	public void setInformacaoPDV(String informacaoPDV) {
		this.informacaoPDV = informacaoPDV;
	}

	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public boolean isUsarLimiteCreditoPai() {
		return usarLimiteCreditoPai;
	}

	public void setUsarLimiteCreditoPai(boolean usarLimiteCreditoPai) {
		this.usarLimiteCreditoPai = usarLimiteCreditoPai;
	}

	/**
	 * Cuts text to at most maxLengthNovaStringParam characters. Null gives "", and a negative
	 * limit returns the text unchanged. Text shorter than the limit is returned as is. With
	 * "ABCDEFGH" and 5, the result is "ABCDE". A limit of 0 on a non-empty string gives "".
	 */
	public String left(String origearStringParam, int maxLengthNovaStringParam){
		String strMaxLengthNovaSTringParam;
		if (origearStringParam == null) return "";
		int tamanhoNovaString = origearStringParam.length();
		
		// Text of exactly the limit's length does not take this early return; it falls through and
		// comes back whole from the else branch below.
		if(tamanhoNovaString < maxLengthNovaStringParam || maxLengthNovaStringParam < 0){
			return origearStringParam;
		}
		short inicioStringSubString = 0;
		// At this point the limit is no larger than the length. The else branch runs only when the
		// two are equal and returns the whole string.
		if (maxLengthNovaStringParam < tamanhoNovaString) {
			strMaxLengthNovaSTringParam = origearStringParam.substring(inicioStringSubString, maxLengthNovaStringParam);
		} else {
			strMaxLengthNovaSTringParam = origearStringParam.substring(inicioStringSubString, tamanhoNovaString);
		}

		return strMaxLengthNovaSTringParam;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isClienteAtacarejo() {
		return clienteAtacarejo;
	}

	public void setClienteAtacarejo(boolean clienteAtacarejo) {
		this.clienteAtacarejo = clienteAtacarejo;
	}

	/**
	 * Returns ZERO for null without storing it. The field comment marks this as the balance
	 * without interest or correction.
	 */
	public BigDecimal getSaldoDevedorSemEncargo() {
    if (saldoDevedorSemEncargo != null) {
      return saldoDevedorSemEncargo;
    }
    return BigDecimal.ZERO;
	}

	public void setSaldoDevedorSemEncargo(BigDecimal saldoDevedorSemEncargo) {
		this.saldoDevedorSemEncargo = saldoDevedorSemEncargo;
	}

	/**
	 * Same defaulting as the balance without charges. This one is the balance with interest and
	 * correction.
	 */
	public BigDecimal getSaldoDevedorComEncargo() {
    if (saldoDevedorComEncargo != null) {
      return saldoDevedorComEncargo;
    }
    return BigDecimal.ZERO;
	}

	public void setSaldoDevedorComEncargo(BigDecimal saldoDevedorComEncargo) {
		this.saldoDevedorComEncargo = saldoDevedorComEncargo;
	}

	public boolean isDesbloqueioAutorizadoSupervisor() {
		return desbloqueioAutorizadoSupervisor;
	}

	public void setDesbloqueioAutorizadoSupervisor(boolean desbloqueioAutorizadoSupervisor) {
		this.desbloqueioAutorizadoSupervisor = desbloqueioAutorizadoSupervisor;
	}

	public boolean isAtrasoAutorizadoSupervisor() {
		return atrasoAutorizadoSupervisor;
	}

	public void setAtrasoAutorizadoSupervisor(boolean atrasoAutorizadoSupervisor) {
		this.atrasoAutorizadoSupervisor = atrasoAutorizadoSupervisor;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public void setIdCategoriaCliente(Long idCategoriaCliente) {
		this.idCategoriaCliente = idCategoriaCliente;
	}

	/**
	 * True only when codigo is exactly CLIENTE_OFFLINE. A null code or one that differs in case
	 * gives false.
	 */
	public boolean isOffLine(){
		if (this.getCodigo() != null && this.getCodigo().equals(CLIENTE_OFFLINE)) {
			return true;
		}
		return false;
	}

	/**
	 * True when at least one of the three passwords is non-empty. Because each getter turns null
	 * into "", a Cliente with no passwords set returns false.
	 */
	public boolean possuiSenha(){
		if (getSenhaCartaoFidelidade().isEmpty() && getSenha3DES().isEmpty() && getSenhaDES().isEmpty()) {
			return false;	
		}
		return true;
	}

	
	/**
	 * Asks for a password when the customer has any stored password, or when the loyalty
	 * configuration uses passwords and the customer has a loyalty card. With no passwords,
	 * usarSenha true and cartaofidelidade false, the result is false. A null configuration leaves
	 * only possuiSenha to decide.
	 */
	public boolean isSolicitarSenha(){
		boolean solicitarSenhaCartao = this.cartaoFidelidadeConfig != null 
																	&& this.cartaoFidelidadeConfig.isUsarSenha() 
																	&& this.isCartaofidelidade();
		if (this.possuiSenha() || solicitarSenhaCartao) {
			return true;
		}
		return false;
	}

  /**
   * Returns the stored list or null, with no lazy creation, unlike the dependents list.
   */
  public List<CartaoCliente> getCartoes() {
    return cartoes;
  }

  public void setCartoes(List<CartaoCliente> cartoes) {
    this.cartoes = cartoes;
  }

	public CartaoFidelidadeConfiguracao getCartaoFidelidadeConfig() {
		return cartaoFidelidadeConfig;
	}

	public void setCartaoFidelidadeConfig(CartaoFidelidadeConfiguracao cartaoFidelidadeConfig) {
		this.cartaoFidelidadeConfig = cartaoFidelidadeConfig;
	}

	/**
	 * Returns the stored list or null; no copy is made.
	 */
	public List<EntidadeBiometria> getBiometrias() {
		return biometrias;
	}

	public void setBiometrias(List<EntidadeBiometria> biometrias) {
		this.biometrias = biometrias;
	}

	public TipoContribuinte getTipoContribuinte() {
		return tipoContribuinte;
	}

	public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
		this.tipoContribuinte = tipoContribuinte;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public boolean isPendenciaProcessamento() {
		return pendenciaProcessamento;
	}

	public void setPendenciaProcessamento(boolean pendenciaProcessamento) {
		this.pendenciaProcessamento = pendenciaProcessamento;
	}

	public String getWhatsapp() {
		return whatsapp;
	}

	public void setWhatsapp(String whatsapp) {
		this.whatsapp = whatsapp;
	}

	/**
	 * Hashes only codigo, which matches equals. If codigo changes while the object is in a HashSet
	 * or a HashMap key, lookups can miss it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.codigo);
	}

	/**
	 * Two instances with the same codigo are equal even if every other field differs. Two
	 * instances with null codigo are also equal. The instanceof test lets subclasses compare equal
	 * to a plain Cliente.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Cliente)) {
			return false;
		}
		return Objects.equals(this.codigo, ((Cliente) obj).codigo);
	}

	public String getCpfToken() {
		return cpfToken;
	}

	public void setCpfToken(String cpfToken) {
		this.cpfToken = cpfToken;
	}

	/**
	 * A plain flag with no logic in this class; the setter stores whatever callers pass.
	 */
	public boolean isDependenteTrocadoPeloPai() {
		return dependenteTrocadoPeloPai;
	}

	public void setDependenteTrocadoPeloPai(boolean dependenteTrocadoPeloPai) {
		this.dependenteTrocadoPeloPai = dependenteTrocadoPeloPai;
	}

  /**
   * A plain flag with no default logic. It starts false for a new Cliente.
   */
  public boolean isBaseLocal() {
    return baseLocal;
  }


  public void setBaseLocal(boolean baseLocal) {
    this.baseLocal = baseLocal;
  }

}
