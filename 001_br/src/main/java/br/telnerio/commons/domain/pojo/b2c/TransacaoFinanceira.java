/*
 * Holds the data for a single financial transaction as a plain bean extending AbstractPojo: the
 * amount, installments and fee, the payment entity and means of payment, card fragments, the raw
 * messages exchanged, linked financial-event ids, and approval data. Every field is read and
 * written through a plain getter/setter pair with no validation, so callers must enforce
 * consistency between related fields themselves. The only derived value is isFinanceiroProprio,
 * computed from entidade and meioPagamento. Fields marked with the BD annotations carry
 * persistence hints (lazy, transient) that are interpreted by code outside this class.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraAvisoLoja;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Each accessor stores or returns the reference as given; no defensive copies are needed because
 * every field type here is immutable (String, Long, Integer, BigDecimal, LocalDateTime, enums).
 */
public class TransacaoFinanceira extends AbstractPojo
{

	/**
	 * Backs the getId/setId overrides required by AbstractPojo; null until assigned.
	 */
	private Long id;
	/**
	 * Deprecated but still stored and exposed through deprecated accessors, so existing callers
	 * keep compiling, only with warnings.
	 */
	@Deprecated
	private Long idDav;
	private Long idCarrinhoCompras; 
	/**
	 * Compared against TransacaoFinanceiraEntidade.PROPRIO in isFinanceiroProprio.
	 */
	private TransacaoFinanceiraEntidade entidade;
	private String identificador; 
	private LocalDateTime dataHora; 
	/**
	 * valor and taxa are BigDecimal with no scale or rounding imposed here; BigDecimal.equals is
	 * scale-sensitive (10.0 vs 10.00 differ), so compare amounts with compareTo.
	 */
	private BigDecimal valor; 
	/**
	 * Nullable Integer kept independently of the parcelado flag; no code here ties the two
	 * together.
	 */
	private Integer parcelas; 
	private BigDecimal taxa; 
	private TransacaoFinanceiraMeioPagamento meioPagamento;
	/**
	 * Both card fields are free-form Strings; no length or digit check is done on set.
	 */
	private String cartaoCreditoBin; 
	private String cartaoCredito4; 
	private TransacaoFinanceiraStatus status; 
	/**
	 * The three mensagemOriginal fields hold raw message text as Strings, with no parsing applied.
	 */
	private String mensagemOriginalEnviada;
	private String mensagemOriginalRecebida; 
	private String mensagemOriginalCancelamento; 
	private String link; 
	/**
	 * Three separate event ids (cadastro, baixa, cancelar), each nullable and set independently of
	 * status.
	 */
	private Long idEventoFinanceiroCadastro; 
	private Long idEventoFinanceiroBaixa; 
	private Long idEventoFinanceiroCancelar; 
	private Long idEntidade;
	private Long idAdmCarteiraDigital; 
	private String linhaDigitavel; 
	private Long idUsuarioAprovacao; 
	private LocalDateTime dataHoraAprovacao; 
	private Long idFinalizador;
	private Long idIntermediadorMarketplace;
	/**
	 * Primitive boolean, so it defaults to false and can never be null, unlike parcelas.
	 */
	private boolean parcelado;
	private Integer prazoVencimentoFinanceiro;
	/**
	 * Annotated BDLazy, unlike the other persisted fields.
	 */
	@BDLazy
	private String dadosPedido;
	private TransacaoFinanceiraAvisoLoja avisoLoja;
	
	
	/**
	 * nomeFinalizador and descricaoPagamento are annotated BDTransient; nomeFinalizador sits
	 * beside idFinalizador but is filled only through its own setter, never derived from the id.
	 */
	@BDTransient 
	private String nomeFinalizador;
	
	@BDTransient
	private String descricaoPagamento;
	


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Deprecated
	public Long getIdDav() {
		return idDav;
	}

	@Deprecated
	public void setIdDav(Long idDav) {
		this.idDav = idDav;
	}

	public Long getIdCarrinhoCompras() {
		return idCarrinhoCompras;
	}

	public void setIdCarrinhoCompras(Long idCarrinhoCompras) {
		this.idCarrinhoCompras = idCarrinhoCompras;
	}

	public Integer getParcelas() {
		return parcelas;
	}

	public void setParcelas(Integer parcelas) {
		this.parcelas = parcelas;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public TransacaoFinanceiraEntidade getEntidade() {
		return entidade;
	}

	public void setEntidade(TransacaoFinanceiraEntidade entidade) {
		this.entidade = entidade;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	public TransacaoFinanceiraMeioPagamento getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(TransacaoFinanceiraMeioPagamento meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public String getCartaoCreditoBin() {
		return cartaoCreditoBin;
	}

	public void setCartaoCreditoBin(String cartaoCreditoBin) {
		this.cartaoCreditoBin = cartaoCreditoBin;
	}

	public String getCartaoCredito4() {
		return cartaoCredito4;
	}

	public void setCartaoCredito4(String cartaoCredito4) {
		this.cartaoCredito4 = cartaoCredito4;
	}

	public TransacaoFinanceiraStatus getStatus() {
		return status;
	}

	public void setStatus(TransacaoFinanceiraStatus status) {
		this.status = status;
	}

	public String getMensagemOriginalEnviada() {
		return mensagemOriginalEnviada;
	}

	public void setMensagemOriginalEnviada(String mensagemOriginalEnviada) {
		this.mensagemOriginalEnviada = mensagemOriginalEnviada;
	}

	public String getMensagemOriginalRecebida() {
		return mensagemOriginalRecebida;
	}

	public void setMensagemOriginalRecebida(String mensagemOriginalRecebida) {
		this.mensagemOriginalRecebida = mensagemOriginalRecebida;
	}

	public String getMensagemOriginalCancelamento() {
		return mensagemOriginalCancelamento;
	}

	public void setMensagemOriginalCancelamento(String mensagemOriginalCancelamento) {
		this.mensagemOriginalCancelamento = mensagemOriginalCancelamento;
	}

	public Long getIdEventoFinanceiroCadastro() {
		return idEventoFinanceiroCadastro;
	}

	public void setIdEventoFinanceiroCadastro(Long idEventoFinanceiroCadastro) {
		this.idEventoFinanceiroCadastro = idEventoFinanceiroCadastro;
	}

	public Long getIdEventoFinanceiroBaixa() {
		return idEventoFinanceiroBaixa;
	}

	public void setIdEventoFinanceiroBaixa(Long idEventoFinanceiroBaixa) {
		this.idEventoFinanceiroBaixa = idEventoFinanceiroBaixa;
	}

	public Long getIdEventoFinanceiroCancelar() {
		return idEventoFinanceiroCancelar;
	}

	public void setIdEventoFinanceiroCancelar(Long idEventoFinanceiroCancelar) {
		this.idEventoFinanceiroCancelar = idEventoFinanceiroCancelar;
	}

	public Long getIdEntidade()
	{
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade)
	{
		this.idEntidade = idEntidade;
	}

	public Long getIdAdmCarteiraDigital()
	{
		return idAdmCarteiraDigital;
	}

	public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital)
	{
		this.idAdmCarteiraDigital = idAdmCarteiraDigital;
	}

	public String getLinhaDigitavel()
	{
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel)
	{
		this.linhaDigitavel = linhaDigitavel;
	}

	public Long getIdUsuarioAprovacao() {
		return idUsuarioAprovacao;
	}

	public void setIdUsuarioAprovacao(Long idUsuarioAprovacao) {
		this.idUsuarioAprovacao = idUsuarioAprovacao;
	}

	public LocalDateTime getDataHoraAprovacao() {
		return dataHoraAprovacao;
	}

	public void setDataHoraAprovacao(LocalDateTime dataHoraAprovacao) {
		this.dataHoraAprovacao = dataHoraAprovacao;
	}

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}

	public String getNomeFinalizador() {
		return nomeFinalizador;
	}

	public void setNomeFinalizador(String nomeFinalizador) {
		this.nomeFinalizador = nomeFinalizador;
	}

	public Long getIdIntermediadorMarketplace() {
		return idIntermediadorMarketplace;
	}

	public void setIdIntermediadorMarketplace(Long idIntermediadorMarketplace) {
		this.idIntermediadorMarketplace = idIntermediadorMarketplace;
	}

	public String getDescricaoPagamento() {
		return descricaoPagamento;
	}

	public void setDescricaoPagamento(String descricaoPagamento) {
		this.descricaoPagamento = descricaoPagamento;
	}

	/**
	 * Calls equals on the enum constants rather than on the getters, so a null entidade or
	 * meioPagamento yields false instead of a NullPointerException; both PROPRIO and DEFAULT must
	 * match for true.
	 */
	public boolean isFinanceiroProprio() {
		return TransacaoFinanceiraEntidade.PROPRIO.equals(getEntidade()) 
				&& TransacaoFinanceiraMeioPagamento.DEFAULT.equals(getMeioPagamento());
	}

	/**
	 * Returns the stored flag only; parcelas = 3 with parcelado never set still gives false.
	 */
	public boolean isParcelado() {
		return parcelado;
	}

	public void setParcelado(boolean parcelado) {
		this.parcelado = parcelado;
	}

	public Integer getPrazoVencimentoFinanceiro() {
		return prazoVencimentoFinanceiro;
	}

	public void setPrazoVencimentoFinanceiro(Integer prazoVencimentoFinanceiro) {
		this.prazoVencimentoFinanceiro = prazoVencimentoFinanceiro;
	}

	public String getDadosPedido() {
		return dadosPedido;
	}

	public void setDadosPedido(String dadosPedido) {
		this.dadosPedido = dadosPedido;
	}

	public TransacaoFinanceiraAvisoLoja getAvisoLoja() {
		return avisoLoja;
	}

	public void setAvisoLoja(TransacaoFinanceiraAvisoLoja avisoLoja) {
		this.avisoLoja = avisoLoja;
	}
	
	
}
