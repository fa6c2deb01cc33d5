/*
 * Holds the settings of one Finalizador record as a flat bean of fields with getters and setters.
 * It also has derived checks that read tipoDocumento and nome, and static helpers that classify a
 * TipoDocumentoFinalizador by its id. isTef and isPos read only tipoDocumento, and
 * isCompativelComRetaguarda reads tipoDocumento and nome, so their answers change only through
 * setTipoDocumento and setNome. Three fields carry BDTransient, among them the list of
 * FinalizadorContaCorrente rows, and they are filled only through their setters. Primitive fields
 * start at 0 or false, and object fields start at null until a setter runs.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFinalizadorEntrada;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoParcelaCrediarioECF;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoVencimento;

import java.math.BigDecimal;
import java.util.List;

/**
 * Overrides getId, setId and getCodigo from AbstractPojo, so code that handles an AbstractPojo
 * reaches this class's own id and codigo fields; equals and hashCode are not overridden here and
 * come from the superclass.
 */
public class Finalizador extends AbstractPojo {

	/**
	 * Null after the no-argument constructor; set by the two-argument constructor or by setId.
	 */
	private Long id;
	/**
	 * Boxed, so getCodigo returns null rather than 0 until setCodigo has run.
	 */
	private Integer codigo;
	/**
	 * Returned as is by toString and compared without regard to case in isCompativelComRetaguarda;
	 * both handle null, toString by returning null.
	 */
	private String nome;
	private String abreviacao;
	private TipoTroco troco;
	private TipoParcelaCrediarioECF tipoParcela;
	/**
	 * A plain int that its setter stores without any range check, so any value, negatives
	 * included, is kept; it reads 0 when never set.
	 */
	private int tipoEdicaoParcela;
	private String tipoDocumentoRetaguarda;
	private Long idTipoDocumentoDebito;
	private Long idTipoDocumentoVoucher;
	private TipoImpressaoCrediario tipoImpressao;
	private TipoVencimento tipoVencimento;
	private TipoRetaguarda tipoRetaguarda;
	private String modeloComprovante;
	private FormaPagamentoNFE formaPagamentoNfce;
	/**
	 * The only input of isTef and isPos and one of the two inputs of isCompativelComRetaguarda;
	 * when null, isTef and isPos return false and the first branch of isCompativelComRetaguarda is
	 * skipped.
	 */
	private TipoDocumentoFinalizador tipoDocumento;
	private TipoFinalizadorEntrada entrada;
	/**
	 * This and the other int settings default to 0, and the booleans default to false; because the
	 * setters store values unchecked, a stored 0 cannot be told apart from a value that was never
	 * set.
	 */
	private int maximoParcelas;
	private int tecla;
	/**
	 * BigDecimal limits, rates and percentages such as this one stay null until set, unlike the
	 * primitive fields, so a caller that reads them must handle null before doing arithmetic.
	 */
	private BigDecimal valorMaximo;
	private boolean cliente;
	private boolean cpf;
	private boolean data;
	private boolean tipoVerificacao;
	private boolean valor;
	/**
	 * venda, recebimento and doacao are ints rather than booleans, so they can hold more than two
	 * values; this class only stores them and gives them no meaning.
	 */
	private int venda;
	private int recebimento;
	private int doacao;
	private boolean cartaoFidelidade;
	private boolean recargaCelular;
	private boolean adiantamento;
	private boolean prePago;
	private boolean banco;
	private boolean agencia;
	private boolean conta;
	private boolean emitente;
	private boolean cadastraCliente;
	private int integracao;
	private int sangria;
	private int imprimeCheque;
	private int tipoCartaoProprio;
	private int formatoContasPagar;
	private int pularParames;
	private int diasUso;
	private int quantidadeMaxima;
	private BigDecimal cartaoFidelidadeValor;
	private int cartaoFidelidadePontos;
	private int linhasEntreParcelas;
	private int teclaVenda;
	private int teclaRecebimento;
	private int teclaValePresente;
	private boolean garantiaEstendida;
	private String tipoCobrancaRetaguarda;
	private BigDecimal valorMinimoParcela;
	private Long idPlanoConta;
	private boolean informarAutorizacaoPOS;
	private boolean ticketRefeicao;
	private boolean agruparCentavosPrimeiraParcela;
	private boolean enviarMobilePdv;
	private boolean finalizadorRapido;
	private boolean enviarUniplusShop;
	/**
	 * A taxa is kept both here and on each FinalizadorContaCorrente in contasCorrentes; this class
	 * does not keep the two in step, and each is set on its own.
	 */
	private BigDecimal taxa;
	private Long idAdministradoraCartao;
	private String nomeRede;
	private Long idContaCorrente;
	private boolean valePresente;
	private BigDecimal percentualDesconto;
	private BigDecimal percentualAcrescimo;
	private boolean posIntegrado;
	/**
	 * Kept as a raw String; nothing in this class parses or checks its contents.
	 */
	private String operacoesDescontoAcrescimo;
	private Long idIntermediador1601;
	private boolean geraCupomPromocional;
	private boolean imprimirEncargosFinanceiros;
	private boolean valeGas;

	/**
	 * Marked BDTransient, the annotation from the DAO annotations package, which sets it apart
	 * from the fields above; it is null until setContasCorrentes runs, and no getter here creates
	 * an empty list in its place.
	 */
	@BDTransient
	private List<FinalizadorContaCorrente> contasCorrentes;
	/**
	 * Also BDTransient; it starts false and changes only through setGerarFinanceiro, so nothing in
	 * this class derives it from other settings.
	 */
	@BDTransient
	private boolean gerarFinanceiro;
	/**
	 * BDTransient as well; it holds a whole TipoDocumentoFinanceiro object next to plain id fields
	 * such as idTipoDocumentoDebito and idTipoDocumentoVoucher, and this class does not keep the
	 * object and the ids consistent.
	 */
	@BDTransient
	private TipoDocumentoFinanceiro tipoDocumentoFinanceiro;

	/**
	 * Leaves every field at its Java default: object fields null, int fields 0, boolean fields
	 * false.
	 */
	public Finalizador() {
		super();
	}

	/**
	 * Sets only id and nome, enough for toString to give a readable result; every other setting
	 * keeps its default.
	 */
	public Finalizador(Long id, String nome) {
		super();
		this.id = id;
		this.nome = nome;
	}

	/**
	 * Overrides the AbstractPojo accessor, so generic code that works on AbstractPojo reads this
	 * class's own id field.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAbreviacao() {
		return this.abreviacao;
	}

	public void setAbreviacao(String abreviacao) {
		this.abreviacao = abreviacao;
	}

	@Override
	public Integer getCodigo() {
		return this.codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public TipoTroco getTroco() {
		return this.troco;
	}

	public void setTroco(TipoTroco troco) {
		this.troco = troco;
	}

	public String getTipoDocumentoRetaguarda() {
		return this.tipoDocumentoRetaguarda;
	}

	public void setTipoDocumentoRetaguarda(String tipoDocumentoRetaguarda) {
		this.tipoDocumentoRetaguarda = tipoDocumentoRetaguarda;
	}

	public Long getIdTipoDocumentoDebito() {
		return this.idTipoDocumentoDebito;
	}

	public void setIdTipoDocumentoDebito(Long idTipoDocumentoDebito) {
		this.idTipoDocumentoDebito = idTipoDocumentoDebito;
	}
	
	public Long getIdTipoDocumentoVoucher() {
		return idTipoDocumentoVoucher;
	}

	public void setIdTipoDocumentoVoucher(Long idTipoDocumentoVoucher) {
		this.idTipoDocumentoVoucher = idTipoDocumentoVoucher;
	}

	public int getTipoEdicaoParcela() {
		return this.tipoEdicaoParcela;
	}

	public void setTipoEdicaoParcela(int tipoEdicaoParcela) {
		this.tipoEdicaoParcela = tipoEdicaoParcela;
	}

	public TipoParcelaCrediarioECF getTipoParcela() {
		return this.tipoParcela;
	}

	public void setTipoParcela(TipoParcelaCrediarioECF tipoParcela) {
		this.tipoParcela = tipoParcela;
	}

	public TipoImpressaoCrediario getTipoImpressao() {
		return this.tipoImpressao;
	}

	public void setTipoImpressao(TipoImpressaoCrediario tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	public TipoVencimento getTipoVencimento() {
		return this.tipoVencimento;
	}

	public void setTipoVencimento(TipoVencimento tipoVencimento) {
		this.tipoVencimento = tipoVencimento;
	}

	public TipoRetaguarda getTipoRetaguarda() {
		return this.tipoRetaguarda;
	}

	public void setTipoRetaguarda(TipoRetaguarda tipoRetaguarda) {
		this.tipoRetaguarda = tipoRetaguarda;
	}

	public String getModeloComprovante() {
		return this.modeloComprovante;
	}

	public void setModeloComprovante(String modeloComprovante) {
		this.modeloComprovante = modeloComprovante;
	}

	public TipoDocumentoFinalizador getTipoDocumento() {
		return this.tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoFinalizador tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public TipoFinalizadorEntrada getEntrada() {
		return this.entrada;
	}

	public void setEntrada(TipoFinalizadorEntrada entrada) {
		this.entrada = entrada;
	}

	public int getMaximoParcelas() {
		return this.maximoParcelas;
	}

	public void setMaximoParcelas(int maximoParcelas) {
		this.maximoParcelas = maximoParcelas;
	}

	public int getTecla() {
		return this.tecla;
	}

	public void setTecla(int tecla) {
		this.tecla = tecla;
	}

	public BigDecimal getValorMaximo() {
		return this.valorMaximo;
	}

	public void setValorMaximo(BigDecimal valorMaximo) {
		this.valorMaximo = valorMaximo;
	}

	public boolean isCliente() {
		return this.cliente;
	}

	public void setCliente(boolean cliente) {
		this.cliente = cliente;
	}

	public boolean isCpf() {
		return this.cpf;
	}

	public void setCpf(boolean cpf) {
		this.cpf = cpf;
	}

	public boolean isData() {
		return this.data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	public boolean isTipoVerificacao() {
		return this.tipoVerificacao;
	}

	public void setTipoVerificacao(boolean tipoVerificacao) {
		this.tipoVerificacao = tipoVerificacao;
	}

	public boolean isValor() {
		return this.valor;
	}

	public void setValor(boolean valor) {
		this.valor = valor;
	}

	public int getIntegracao() {
		return this.integracao;
	}

	public void setIntegracao(int integracao) {
		this.integracao = integracao;
	}

	public int getSangria() {
		return this.sangria;
	}

	public void setSangria(int sangria) {
		this.sangria = sangria;
	}

	public int getImprimeCheque() {
		return this.imprimeCheque;
	}

	public void setImprimeCheque(int imprimeCheque) {
		this.imprimeCheque = imprimeCheque;
	}

	public int getTipoCartaoProprio() {
		return this.tipoCartaoProprio;
	}

	public void setTipoCartaoProprio(int tipoCartaoProprio) {
		this.tipoCartaoProprio = tipoCartaoProprio;
	}

	public int getFormatoContasPagar() {
		return this.formatoContasPagar;
	}

	public void setFormatoContasPagar(int formatoContasPagar) {
		this.formatoContasPagar = formatoContasPagar;
	}

	public int getPularParames() {
		return pularParames;
	}

	public void setPularParames(int pularParames) {
		this.pularParames = pularParames;
	}

	public int getDiasUso() {
		return diasUso;
	}

	public void setDiasUso(int diasUso) {
		this.diasUso = diasUso;
	}

	public int getQuantidadeMaxima() {
		return quantidadeMaxima;
	}

	public void setQuantidadeMaxima(int quantidadeMaxima) {
		this.quantidadeMaxima = quantidadeMaxima;
	}

	public BigDecimal getCartaoFidelidadeValor() {
		return cartaoFidelidadeValor;
	}

	public void setCartaoFidelidadeValor(BigDecimal cartaoFidelidadeValor) {
		this.cartaoFidelidadeValor = cartaoFidelidadeValor;
	}

	public int getCartaoFidelidadePontos() {
		return cartaoFidelidadePontos;
	}

	public void setCartaoFidelidadePontos(int cartaoFidelidadePontos) {
		this.cartaoFidelidadePontos = cartaoFidelidadePontos;
	}

	public boolean isCartaoFidelidade() {
		return this.cartaoFidelidade;
	}

	public void setCartaoFidelidade(boolean cartaoFidelidade) {
		this.cartaoFidelidade = cartaoFidelidade;
	}

	public boolean isRecargaCelular() {
		return this.recargaCelular;
	}

	public void setRecargaCelular(boolean recargaCelular) {
		this.recargaCelular = recargaCelular;
	}

	public boolean isBanco() {
		return this.banco;
	}

	public void setBanco(boolean banco) {
		this.banco = banco;
	}

	public boolean isAgencia() {
		return this.agencia;
	}

	public void setAgencia(boolean agencia) {
		this.agencia = agencia;
	}

	public boolean isConta() {
		return this.conta;
	}

	public void setConta(boolean conta) {
		this.conta = conta;
	}

	public boolean isEmitente() {
		return this.emitente;
	}

	public void setEmitente(boolean emitente) {
		this.emitente = emitente;
	}

	public boolean isCadastraCliente() {
		return this.cadastraCliente;
	}

	public void setCadastraCliente(boolean cadastraCliente) {
		this.cadastraCliente = cadastraCliente;
	}

	public boolean isAdiantamento() {
		return this.adiantamento;
	}

	public void setAdiantamento(boolean adiantamento) {
		this.adiantamento = adiantamento;
	}

	public FormaPagamentoNFE getFormaPagamentoNfce() {
		return this.formaPagamentoNfce;
	}

	public void setFormaPagamentoNfce(FormaPagamentoNFE formaPagamentoNfce) {
		this.formaPagamentoNfce = formaPagamentoNfce;
	}

	public int getLinhasEntreParcelas() {
		return this.linhasEntreParcelas;
	}

	public void setLinhasEntreParcelas(int linhasEntreParcelas) {
		this.linhasEntreParcelas = linhasEntreParcelas;
	}

	/**
	 * Returns nome directly, so the string form of a Finalizador is its name; with nome unset it
	 * returns null, and string concatenation then prints the text null.
	 */
	@Override
	public String toString() {
		return this.nome;
	}

	public int getTeclaVenda() {
		return teclaVenda;
	}

	public void setTeclaVenda(int teclaVenda) {
		this.teclaVenda = teclaVenda;
	}

	public int getTeclaRecebimento() {
		return teclaRecebimento;
	}

	public void setTeclaRecebimento(int teclaRecebimento) {
		this.teclaRecebimento = teclaRecebimento;
	}

	public int getTeclaValePresente() {
		return teclaValePresente;
	}

	public int getVenda() {
		return venda;
	}

	public void setVenda(int venda) {
		this.venda = venda;
	}

	public int getRecebimento() {
		return recebimento;
	}

	public void setRecebimento(int recebimento) {
		this.recebimento = recebimento;
	}

	public int getDoacao() {
		return doacao;
	}

	public void setDoacao(int doacao) {
		this.doacao = doacao;
	}

	public void setTeclaValePresente(int teclaValePresente) {
		this.teclaValePresente = teclaValePresente;
	}

	public boolean isGarantiaEstendida() {
		return garantiaEstendida;
	}

	public void setGarantiaEstendida(boolean garantiaEstendida) {
		this.garantiaEstendida = garantiaEstendida;
	}

	public String getTipoCobrancaRetaguarda() {
		return tipoCobrancaRetaguarda;
	}

	public void setTipoCobrancaRetaguarda(String tipoCobrancaRetaguarda) {
		this.tipoCobrancaRetaguarda = tipoCobrancaRetaguarda;
	}

	public BigDecimal getValorMinimoParcela() {
		return valorMinimoParcela;
	}

	public void setValorMinimoParcela(BigDecimal valorMinimoParcela) {
		this.valorMinimoParcela = valorMinimoParcela;
	}

	public boolean isPrePago() {
		return prePago;
	}

	public void setPrePago(boolean prePago) {
		this.prePago = prePago;
	}

	public Long getIdPlanoConta() {
		return idPlanoConta;
	}

	public void setIdPlanoConta(Long idPlanoConta) {
		this.idPlanoConta = idPlanoConta;
	}

	/**
	 * Returns true when tipoDocumento is one of six constants: TEF, TEF_CREDITO, TEF_DEBITO,
	 * TEF_CARTEIRA_DIGITAL_PIX, POS_CREDITO or POS_DEBITO. Both POS constants are in that set, so
	 * any instance for which isPos is true is also true here. A null tipoDocumento matches none of
	 * them, so the method returns false.
	 */
	public boolean isTef() {
		// Enum constants are single instances, so != tests whether the value is that constant;
		// each getTipoDocumento call reads the same field, which makes the chain a membership test
		// on one value.
		if ((getTipoDocumento() != TipoDocumentoFinalizador.TEF)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.POS_CREDITO)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.POS_DEBITO)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.TEF_CREDITO)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.TEF_DEBITO)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX)) {
			return false;
		}
		return true;
	}

	/**
	 * True only for POS_CREDITO and POS_DEBITO, a subset of the isTef set; it does not read
	 * informarAutorizacaoPOS or posIntegrado, which are stored independently.
	 */
	public boolean isPos() {
		if ((getTipoDocumento() != TipoDocumentoFinalizador.POS_CREDITO)
				&& (getTipoDocumento() != TipoDocumentoFinalizador.POS_DEBITO)) {
			return false;
		}
		return true;
	}

	public boolean isInformarAutorizacaoPOS() {
		return informarAutorizacaoPOS;
	}

	public void setInformarAutorizacaoPOS(boolean informarAutorizacaoPOS) {
		this.informarAutorizacaoPOS = informarAutorizacaoPOS;
	}

	public boolean isTicketRefeicao() {
		return ticketRefeicao;
	}

	public void setTicketRefeicao(boolean ticketRefeicao) {
		this.ticketRefeicao = ticketRefeicao;
	}

	public boolean isAgruparCentavosPrimeiraParcela() {
		return agruparCentavosPrimeiraParcela;
	}

	public void setAgruparCentavosPrimeiraParcela(boolean agruparCentavosPrimeiraParcela) {
		this.agruparCentavosPrimeiraParcela = agruparCentavosPrimeiraParcela;
	}

	/**
	 * Unboxes the document type's id with intValue and hands it to the int overload; a null
	 * tipoDocumento throws NullPointerException at getId, and a null id throws at intValue.
	 */
	public static boolean isChequeOuTicketOuVale(TipoDocumentoFinalizador tipoDocumento) {
		return isChequeOuTicketOuVale(tipoDocumento.getId().intValue());
	}

	/**
	 * Returns true only when the CHEQUE id or the TICKET_REFEICAO id equals the boxed argument.
	 * Example: passing the TICKET_REFEICAO id makes the first negated test true and the second
	 * false, so the AND fails and the method returns true; any other id makes both negated tests
	 * true and returns false.
	 */
	public static boolean isChequeOuTicketOuVale(int id) {
		// Boxes id with Integer.valueOf and tests it through the constant id's equals method, so
		// the match is decided by equals rather than by object identity.
		if ((!TipoDocumentoFinalizador.CHEQUE.getId().equals(Integer.valueOf(id)))
				&& (!TipoDocumentoFinalizador.TICKET_REFEICAO.getId().equals(Integer.valueOf(id)))) {
			return false;
		}
		return true;
	}

	public boolean isEnviarMobilePdv() {
		return enviarMobilePdv;
	}

	public void setEnviarMobilePdv(boolean enviarMobilePdv) {
		this.enviarMobilePdv = enviarMobilePdv;
	}

	public boolean isFinalizadorRapido() {
		return finalizadorRapido;
	}

	public void setFinalizadorRapido(boolean finalizadorRapido) {
		this.finalizadorRapido = finalizadorRapido;
	}

	public boolean isEnviarUniplusShop() {
		return enviarUniplusShop;
	}

	public void setEnviarUniplusShop(boolean enviarUniplusShop) {
		this.enviarUniplusShop = enviarUniplusShop;
	}

	public boolean isGerarFinanceiro() {
		return gerarFinanceiro;
	}

	public void setGerarFinanceiro(boolean gerarFinanceiro) {
		this.gerarFinanceiro = gerarFinanceiro;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	public Long getIdAdministradoraCartao() {
		return idAdministradoraCartao;
	}

	public void setIdAdministradoraCartao(Long idAdministradoraCartao) {
		this.idAdministradoraCartao = idAdministradoraCartao;
	}

	public String getNomeRede() {
		return nomeRede;
	}

	public void setNomeRede(String nomeRede) {
		this.nomeRede = nomeRede;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public boolean isValePresente() {
		return valePresente;
	}

	public void setValePresente(boolean valePresente) {
		this.valePresente = valePresente;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so changes made through it are seen by
	 * this instance; it is null until set.
	 */
	public List<FinalizadorContaCorrente> getContasCorrentes() {
		return contasCorrentes;
	}

	/**
	 * Stores the caller's list reference as given, so later changes the caller makes to that list
	 * also show through getContasCorrentes.
	 */
	public void setContasCorrentes(List<FinalizadorContaCorrente> contasCorrentes) {
		this.contasCorrentes = contasCorrentes;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public BigDecimal getPercentualAcrescimo() {
		return percentualAcrescimo;
	}

	public void setPercentualAcrescimo(BigDecimal percentualAcrescimo) {
		this.percentualAcrescimo = percentualAcrescimo;
	}

	/**
	 * True when tipoDocumento is set and its isPermiteRefazer reports true, or when nome equals,
	 * ignoring case, the String returned by InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI; otherwise
	 * false. The two tests are joined by ||, so the name test runs only when the document-type
	 * test fails.
	 */
	public boolean isCompativelComRetaguarda() {
		// Each side checks its field for null before calling a method on it, so a Finalizador with
		// neither tipoDocumento nor nome returns false instead of throwing.
		if (((this.tipoDocumento != null) && (this.tipoDocumento.isPermiteRefazer())) || ((this.nome != null) && (this.nome.equalsIgnoreCase(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))))) {
			return true;
		}
		return false;
	}

	public boolean isPosIntegrado() {
		return posIntegrado;
	}

	public void setPosIntegrado(boolean posIntegrado) {
		this.posIntegrado = posIntegrado;
	}

	public String getOperacoesDescontoAcrescimo() {
		return operacoesDescontoAcrescimo;
	}

	public void setOperacoesDescontoAcrescimo(String operacoesDescontoAcrescimo) {
		this.operacoesDescontoAcrescimo = operacoesDescontoAcrescimo;
	}

	public Long getIdIntermediador1601() {
		return idIntermediador1601;
	}

	public void setIdIntermediador1601(Long idIntermediador1601) {
		this.idIntermediador1601 = idIntermediador1601;
	}

	public TipoDocumentoFinanceiro getTipoDocumentoFinanceiro() {
		return tipoDocumentoFinanceiro;
	}

	public void setTipoDocumentoFinanceiro(TipoDocumentoFinanceiro tipoDocumentoFinanceiro) {
		this.tipoDocumentoFinanceiro = tipoDocumentoFinanceiro;
	}

	public boolean isGeraCupomPromocional() {
		return geraCupomPromocional;
	}

	public void setGeraCupomPromocional(boolean geraCupomPromocional) {
		this.geraCupomPromocional = geraCupomPromocional;
	}

	public boolean isImprimirEncargosFinanceiros() {
		return imprimirEncargosFinanceiros;
	}

	public void setImprimirEncargosFinanceiros(boolean imprimirEncargosFinanceiros) {
		this.imprimirEncargosFinanceiros = imprimirEncargosFinanceiros;
	}

	/**
	 * valeGas and valePresente are stored flags only; isChequeOuTicketOuVale reads neither of them
	 * and decides from the document type id alone.
	 */
	public boolean isValeGas() {
		return valeGas;
	}

	public void setValeGas(boolean valeGas) {
		this.valeGas = valeGas;
	}
}
