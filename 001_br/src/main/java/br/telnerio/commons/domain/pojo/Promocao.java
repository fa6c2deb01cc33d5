/*
 * Holds the settings of one promotion as a mutable bean, read and written almost entirely through
 * plain getters and setters. Scalar fields cover identity, validity dates, commissions, weekday
 * flags with start and end times, gift and price-mode settings, and several extra ids and code
 * strings. List fields hold related PromocaoFilial, PromocaoProduto, PromocaoKit and similar
 * records by reference. Only the two add methods, getResponsavelPromocao and toString contain
 * logic: the add methods create their list on first use, the getter fills in a default on first
 * read, and toString builds a label from code and name. No setter validates or copies its
 * argument.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.contabil.MesContabil;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoBrinde;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.pojo.vendas.PromocaoEntidade;
import br.telnerio.commons.domain.pojo.vendas.PromocaoPor;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

/**
 * Extends AbstractPojo and overrides its id and code accessors; no equals or hashCode is declared
 * here, so equality is whatever AbstractPojo or Object provides.
 */
public class Promocao extends AbstractPojo {

	public static final long serialVersionUID = 3351134928882849542L;

	public static final int VALOR = 0;
	public static final int PRAZO = 3;

	private Long id;
	private Long idTabelaFinanciamento;
	private String codigo;
	private String nome;
	private boolean inativo;
	private boolean preferencial;
	/**
	 * Starts true, so isAplicarSempre returns true on a new instance until setAplicarSempre(false)
	 * is called; every other boolean field starts false.
	 */
	private boolean aplicarSempre = true;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Long tabelaPreco;
	/**
	 * The four commission values are independent nullable BigDecimals; nothing here sets a scale,
	 * range or relation between them.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoQuitacao;
	private boolean aplicaPromocaoPrazo;
	private TipoPromocao tipo;
	private MesContabil mes;
	private boolean naoPermitirDesconto;
	/**
	 * tipoBrinde and valorbrinde are stored separately, and this class never checks one against
	 * the other.
	 */
	private TipoBrinde tipoBrinde;
	private BigDecimal valorbrinde;
	private ResponsavelPromocao responsavelPromocao;
	/**
	 * Primitive int, so it reads 0 when never set and can never be null.
	 */
	private int limitePromocao;
	/**
	 * Kept as a raw String; this class neither parses nor validates its content.
	 */
	private String jsonPromocao;

	/**
	 * All seven day flags start false; each matches by name a horaInicial/horaFinal pair below,
	 * but no method here reads a flag together with its hours.
	 */
	private boolean domingo;
	private boolean segunda;
	private boolean terca;
	private boolean quarta;
	private boolean quinta;
	private boolean sexta;
	private boolean sabado;

	/**
	 * Start and end are full LocalDateTime values, not times of day, so they carry a date part
	 * too; no check keeps start before end or requires the day flag to be set.
	 */
	private LocalDateTime horaInicialDomingo;
	private LocalDateTime horaFinalDomingo;

	private LocalDateTime horaInicialSegunda;
	private LocalDateTime horaFinalSegunda;
	
	private LocalDateTime horaInicialTerca;
	private LocalDateTime horaFinalTerca;
	
	private LocalDateTime horaInicialQuarta;
	private LocalDateTime horaFinalQuarta;
	
	private LocalDateTime horaInicialQuinta;
	private LocalDateTime horaFinalQuinta;
	
	private LocalDateTime horaInicialSexta;
	private LocalDateTime horaFinalSexta;
	
	private LocalDateTime horaInicialSabado;
	private LocalDateTime horaFinalSabado;
	
	/**
	 * Null until set, like the enum fields tipo and tipoBrinde.
	 */
	private ModoCalculoPreco modoCalculoPreco;

	/**
	 * Every list field from here on is null on a new instance; only filiaisCadastroPromocao and
	 * kits gain an ArrayList automatically, through their add methods, so code reading any other
	 * list must handle null.
	 */
	@BDTransient
	private List<PromocaoFilial> filiaisPromocao;

	/**
	 * Recebe as filiais da peça cadastro Promocao
	 */
	@BDTransient
	private List<PromocaoFilial> filiaisCadastroPromocao;

	@BDTransient
	private List<PromocaoProduto> produtosPromocao;

	@BDTransient
	private List<PromocaoHierarquia> gruposPromocao;
	@BDTransient
	private List<PromocaoFamilia> familiasPromocao;

	@BDTransient
	private List<PromocaoFornecedor> fornecedoresPromocao;

	/**
	 * Uses the same PromocaoProduto type as produtosPromocao, so the two lists are told apart only
	 * by the field that holds them.
	 */
	@BDTransient
	private List<PromocaoProduto> brindesPromocao;

	@BDTransient
	private List<PromocaoKit> kits;

	@BDTransient
	private List<PromocaoFinalizador> finalizadores;
	
	private boolean clienteFidelidade;

	@BDTransient
	private PromocaoPor promocaoPor;

	/**
	 * Nullable Long ids, null until set.
	 */
	private Long idCategoriaCliente;
	
	private Long idPromocaoMercos;
	
	@BDTransient
	private boolean processamentoScanntech;
	
	private String codigoPromocaoScanntech;
	
	/**
	 * Stored as a plain flag with no logic attached in this class.
	 */
	private boolean continua;
	
	private String codigoPromocaoMercadoLivre;
	
	@BDTransient
	private List<PromocaoScanntechCrmGrupoCliente> listaPromocaoGrupoClienteScanntech;
	
	@BDTransient
	private List<PromocaoEntidade> entidadesPromocao;
	
	private boolean promocaoScanntechCrm;
	
	@BDTransient
	private boolean rapida;

	/**
	 * Overrides the AbstractPojo accessor; returns null until an id is set.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides AbstractPojo, while the matching setCodigo below is a plain method.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	/**
	 *
	 * Verifica se a promocao é preferencial.
	 * @return
	 */
	public boolean isPreferencial() {
		return preferencial;
	}

	/**
	 * Seta a promocao como preferencial.
	 * @param preferencial
	 */
	public void setPreferencial(boolean preferencial) {
		this.preferencial = preferencial;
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

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public boolean isAplicarSempre() {
		return aplicarSempre;
	}

	public void setAplicarSempre(boolean aplicarSempre) {
		this.aplicarSempre = aplicarSempre;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public Long getTabelaPreco() {
		return tabelaPreco;
	}

	public void setTabelaPreco(Long tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	/**
	 * List getters return the live list, not a copy, so a caller that adds or removes elements
	 * changes this promotion directly.
	 */
	public List<PromocaoFilial> getFiliaisPromocao() {
		return filiaisPromocao;
	}

	/**
	 * List setters store the caller's reference as given, so later changes to that list show up
	 * here, and passing null clears it.
	 */
	public void setFiliaisPromocao(List<PromocaoFilial> filiaisPromocao) {
		this.filiaisPromocao = filiaisPromocao;
	}

	public List<PromocaoProduto> getProdutosPromocao() {
		return produtosPromocao;
	}

	public void setProdutosPromocao(List<PromocaoProduto> produtosPromocao) {
		this.produtosPromocao = produtosPromocao;
	}

	public List<PromocaoHierarquia> getGruposPromocao() {
		return gruposPromocao;
	}

	public void setGruposPromocao(List<PromocaoHierarquia> gruposPromocao) {
		this.gruposPromocao = gruposPromocao;
	}

	public List<PromocaoFamilia> getFamiliasPromocao() {
		return familiasPromocao;
	}

	public void setFamiliasPromocao(List<PromocaoFamilia> familiasPromocao) {
		this.familiasPromocao = familiasPromocao;
	}

	public boolean isAplicaPromocaoPrazo() {
		return aplicaPromocaoPrazo;
	}

	public void setAplicaPromocaoPrazo(boolean aplicaPromocaoPrazo) {
		this.aplicaPromocaoPrazo = aplicaPromocaoPrazo;
	}

	public TipoPromocao getTipo() {
		return tipo;
	}

	public void setTipo(TipoPromocao tipo) {
		this.tipo = tipo;
	}

	public MesContabil getMes() {
		return mes;
	}

	public void setMes(MesContabil mes) {
		this.mes = mes;
	}

	public boolean isNaoPermitirDesconto() {
		return naoPermitirDesconto;
	}

	public void setNaoPermitirDesconto(boolean naoPermitirDesconto) {
		this.naoPermitirDesconto = naoPermitirDesconto;
	}

	public TipoBrinde getTipoBrinde() {
		return tipoBrinde;
	}

	public void setTipoBrinde(TipoBrinde tipoBrinde) {
		this.tipoBrinde = tipoBrinde;
	}

	public BigDecimal getValorbrinde() {
		return valorbrinde;
	}

	public void setValorbrinde(BigDecimal valorbrinde) {
		this.valorbrinde = valorbrinde;
	}

	public LocalDateTime getHoraInicialDomingo() {
		return horaInicialDomingo;
	}

	public void setHoraInicialDomingo(LocalDateTime horaInicialDomingo) {
		this.horaInicialDomingo = horaInicialDomingo;
	}

	public LocalDateTime getHoraFinalDomingo() {
		return horaFinalDomingo;
	}

	public void setHoraFinalDomingo(LocalDateTime horaFinalDomingo) {
		this.horaFinalDomingo = horaFinalDomingo;
	}

	public LocalDateTime getHoraInicialSegunda() {
		return horaInicialSegunda;
	}

	public void setHoraInicialSegunda(LocalDateTime horaInicialSegunda) {
		this.horaInicialSegunda = horaInicialSegunda;
	}

	public LocalDateTime getHoraFinalSegunda() {
		return horaFinalSegunda;
	}

	public void setHoraFinalSegunda(LocalDateTime horaFinalSegunda) {
		this.horaFinalSegunda = horaFinalSegunda;
	}

	public LocalDateTime getHoraInicialTerca() {
		return horaInicialTerca;
	}

	public void setHoraInicialTerca(LocalDateTime horaInicialTerca) {
		this.horaInicialTerca = horaInicialTerca;
	}

	public LocalDateTime getHoraFinalTerca() {
		return horaFinalTerca;
	}

	public void setHoraFinalTerca(LocalDateTime horaFinalTerca) {
		this.horaFinalTerca = horaFinalTerca;
	}

	public LocalDateTime getHoraInicialQuarta() {
		return horaInicialQuarta;
	}

	public void setHoraInicialQuarta(LocalDateTime horaInicialQuarta) {
		this.horaInicialQuarta = horaInicialQuarta;
	}

	public LocalDateTime getHoraFinalQuarta() {
		return horaFinalQuarta;
	}

	public void setHoraFinalQuarta(LocalDateTime horaFinalQuarta) {
		this.horaFinalQuarta = horaFinalQuarta;
	}

	public LocalDateTime getHoraInicialQuinta() {
		return horaInicialQuinta;
	}

	public void setHoraInicialQuinta(LocalDateTime horaInicialQuinta) {
		this.horaInicialQuinta = horaInicialQuinta;
	}

	public LocalDateTime getHoraFinalQuinta() {
		return horaFinalQuinta;
	}

	public void setHoraFinalQuinta(LocalDateTime horaFinalQuinta) {
		this.horaFinalQuinta = horaFinalQuinta;
	}

	public LocalDateTime getHoraInicialSexta() {
		return horaInicialSexta;
	}

	public void setHoraInicialSexta(LocalDateTime horaInicialSexta) {
		this.horaInicialSexta = horaInicialSexta;
	}

	public LocalDateTime getHoraFinalSexta() {
		return horaFinalSexta;
	}

	public void setHoraFinalSexta(LocalDateTime horaFinalSexta) {
		this.horaFinalSexta = horaFinalSexta;
	}

	public LocalDateTime getHoraInicialSabado() {
		return horaInicialSabado;
	}

	public void setHoraInicialSabado(LocalDateTime horaInicialSabado) {
		this.horaInicialSabado = horaInicialSabado;
	}

	public LocalDateTime getHoraFinalSabado() {
		return horaFinalSabado;
	}

	public void setHoraFinalSabado(LocalDateTime horaFinalSabado) {
		this.horaFinalSabado = horaFinalSabado;
	}

	public boolean isDomingo() {
		return domingo;
	}

	public void setDomingo(boolean domingo) {
		this.domingo = domingo;
	}

	public boolean isSegunda() {
		return segunda;
	}

	public void setSegunda(boolean segunda) {
		this.segunda = segunda;
	}

	public boolean isTerca() {
		return terca;
	}

	public void setTerca(boolean terca) {
		this.terca = terca;
	}

	public boolean isQuarta() {
		return quarta;
	}

	public void setQuarta(boolean quarta) {
		this.quarta = quarta;
	}

	public boolean isQuinta() {
		return quinta;
	}

	public void setQuinta(boolean quinta) {
		this.quinta = quinta;
	}

	public boolean isSexta() {
		return sexta;
	}

	public void setSexta(boolean sexta) {
		this.sexta = sexta;
	}

	public boolean isSabado() {
		return sabado;
	}

	public void setSabado(boolean sabado) {
		this.sabado = sabado;
	}

	public Long getIdTabelaFinanciamento() {
		return idTabelaFinanciamento;
	}

	public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
		this.idTabelaFinanciamento = idTabelaFinanciamento;
	}

	public boolean isClienteFidelidade() {
		return clienteFidelidade;
	}

	public void setClienteFidelidade(boolean clienteFidelidade) {
		this.clienteFidelidade = clienteFidelidade;
	}

	public List<PromocaoFornecedor> getFornecedoresPromocao() {
		return fornecedoresPromocao;
	}

	public void setFornecedoresPromocao(List<PromocaoFornecedor> fornecedoresPromocao) {
		this.fornecedoresPromocao = fornecedoresPromocao;
	}

	public List<PromocaoProduto> getBrindesPromocao() {
		return brindesPromocao;
	}

	public void setBrindesPromocao(List<PromocaoProduto> brindesPromocao) {
		this.brindesPromocao = brindesPromocao;
	}

	public List<PromocaoFilial> getFiliaisCadastroPromocao() {
		return filiaisCadastroPromocao;
	}

	public void setFiliaisCadastroPromocao(List<PromocaoFilial> filiaisCadastroPromocao) {
		this.filiaisCadastroPromocao = filiaisCadastroPromocao;
	}

	/**
	 * Creates an ArrayList on the first call, then appends; a null argument is appended as a null
	 * element and duplicates are not filtered. Example: on a new instance, two calls with the same
	 * filial leave a list of size 2.
	 */
	public void addFilialCadastroPromocao(
			PromocaoFilial filial) {

		if (filiaisCadastroPromocao == null) {
			filiaisCadastroPromocao = new ArrayList<PromocaoFilial>();
		}

		filiaisCadastroPromocao.add(filial);
	}

	public List<PromocaoKit> getKits() {
		return kits;
	}

	public void setKits(List<PromocaoKit> kits) {
		this.kits = kits;
	}

	/**
	 * Follows the same lazy pattern but goes through getKits and setKits instead of the field, so
	 * a subclass overriding those accessors takes part. On a new instance, one call leaves kits as
	 * a list of one element.
	 */
	public void addItem(
			PromocaoKit kit) {
		if (getKits() == null) {
			setKits(new ArrayList<>());
		}
		getKits().add(kit);
	}

	public int getLimitePromocao() {
		return limitePromocao;
	}

	public void setLimitePromocao(int limitePromocao) {
		this.limitePromocao = limitePromocao;
	}

	/**
	 * Reading has a side effect: when the field is null it stores EMPRESA before returning it.
	 * This getter therefore never returns null; even after setResponsavelPromocao(null), the next
	 * call returns EMPRESA and stores it again.
	 */
	public ResponsavelPromocao getResponsavelPromocao() {
		if(responsavelPromocao == null) {
			responsavelPromocao = ResponsavelPromocao.EMPRESA;
		}
		return responsavelPromocao;
	}

	/**
	 * Accepts null; the default is applied only later, by the getter.
	 */
	public void setResponsavelPromocao(ResponsavelPromocao responsavelPromocao) {
		this.responsavelPromocao = responsavelPromocao;
	}

	public String getJsonPromocao() {
		return jsonPromocao;
	}

	public void setJsonPromocao(String jsonPromocao) {
		this.jsonPromocao = jsonPromocao;
	}

	public PromocaoPor getPromocaoPor() {
		return promocaoPor;
	}

	public void setPromocaoPor(PromocaoPor promocaoPor) {
		this.promocaoPor = promocaoPor;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public void setIdCategoriaCliente(Long idCategoriaCliente) {
		this.idCategoriaCliente = idCategoriaCliente;
	}

	@Override
	public String toString() {
		// String concatenation turns a null code or null name into the text null; between them it
		// appends the value returned by the ExtratoCfeDetalhe call.
		return getCodigo() + ExtratoCfeDetalhe.IiIIiiiiiiIiiI("") + getNome();
	}

	public Long getIdPromocaoMercos() {
		return idPromocaoMercos;
	}

	public void setIdPromocaoMercos(Long idPromocaoMercos) {
		this.idPromocaoMercos = idPromocaoMercos;
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public boolean isProcessamentoScanntech() {
		return processamentoScanntech;
	}

	public void setProcessamentoScanntech(boolean processamentoScanntech) {
		this.processamentoScanntech = processamentoScanntech;
	}

	public String getCodigoPromocaoScanntech() {
		return codigoPromocaoScanntech;
	}

	public void setCodigoPromocaoScanntech(String codigoPromocaoScanntech) {
		this.codigoPromocaoScanntech = codigoPromocaoScanntech;
	}

	public boolean isContinua() {
		return continua;
	}

	public void setContinua(boolean continua) {
		this.continua = continua;
	}

	public String getCodigoPromocaoMercadoLivre() {
		return codigoPromocaoMercadoLivre;
	}

	public void setCodigoPromocaoMercadoLivre(String codigoPromocaoMercadoLivre) {
		this.codigoPromocaoMercadoLivre = codigoPromocaoMercadoLivre;
	}

	/**
	 * Null until set, like the other list fields; the getter returns the stored reference.
	 */
	public List<PromocaoScanntechCrmGrupoCliente> getListaPromocaoGrupoClienteScanntech() {
		return listaPromocaoGrupoClienteScanntech;
	}

	public void setListaPromocaoGrupoClienteScanntech(List<PromocaoScanntechCrmGrupoCliente> listaPromocaoGrupoClienteScanntech) {
		this.listaPromocaoGrupoClienteScanntech = listaPromocaoGrupoClienteScanntech;
	}

	public boolean isPromocaoScanntechCrm() {
		return promocaoScanntechCrm;
	}

	public void setPromocaoScanntechCrm(boolean promocaoScanntechCrm) {
		this.promocaoScanntechCrm = promocaoScanntechCrm;
	}

	public List<PromocaoEntidade> getEntidadesPromocao() {
		return entidadesPromocao;
	}

	public void setEntidadesPromocao(List<PromocaoEntidade> entidadesPromocao) {
		this.entidadesPromocao = entidadesPromocao;
	}

	public List<PromocaoFinalizador> getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(List<PromocaoFinalizador> finalizadores) {
		this.finalizadores = finalizadores;
	}

	public boolean isRapida() {
		return rapida;
	}

	public void setRapida(boolean rapida) {
		this.rapida = rapida;
	}

	
}
