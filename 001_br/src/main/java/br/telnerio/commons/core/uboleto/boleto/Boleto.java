/*
 * Models one bank payment slip as a mutable object built by chaining "com" methods, each of which
 * stores a value and returns the same instance. The slip is created only through novoBoleto, which
 * attaches the bank and the carteira before the currency, because comMoeda, comEspecieDocumento
 * and comInstrucaoCobranca each ask the carteira to accept their value first. The juros, multa,
 * desconto and instrução de cobrança methods compute amounts and dates from the due date and the
 * base value, then append printable lines to the shared instrucoes list, which keeps only the
 * first seven non-empty lines. The due date and the currency must therefore be set before those
 * methods run. Many getters replace null with a default and store it, so reading a field can
 * change it.
 */
package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.Ocorrencia;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoImagemUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from novoBoleto because the constructor is private, so every slip starts
 * with a bank, a carteira and a checked currency.
 */
@SuppressWarnings({"all"})
public class Boleto {

	/**
	 * Objets
	 */
	private String identificacaoEmpresa;
	// Face value; read through getValorBoleto, which stores zero if it was never set, and then
	// combined with valorAcrescimo for every interest and fine calculation.
	private BigDecimal valorBoleto;
	private BigDecimal valorAcrescimo;
	// Discount subtracted by getValorFormatado, but only when the beneficiary both informs and
	// deducts discounts; it is not the same field as valorDesconto, which drives the dated
	// discount instruction.
	private BigDecimal valorDescontoInformado;
	private BigDecimal quantidadeMoeda;
	private Moeda moeda;
	private EspecieDocumento especieDocumento;
	private String numeroDocumento;

	// numero da parcela
	private int numeroParcela;
	// numero de parcelas
	private int quantidadeParcelas;

	private String digitoNossoNumero;
	private String nossoNumero;

	// Falls back to dataDocumento on first read when left unset.
	private LocalDate dataGeracaoNossoNumero;

	private boolean aceite;

	/**
	 * Entidades
	 */

	private Banco banco;
	private Carteira carteira;
	private String descricaoCarteiraBoleto;
	private Pagador pagador;
	private Beneficiario beneficiario;
	private SacadorAvalista sacadorAvalista;

	/**
	 * Instruções
	 */
	private List<String> instrucoes;
	private List<String> locaisDePagamento;
	private Ocorrencia ocorrencia;

	// Stays null until comInstrucaoCobranca succeeds, and temInstrucaoCobranca reports exactly
	// that.
	private InstrucaoCobranca instrucaoCobranca = null;
	private int diasInstrucaoCobranca = 0;

	private LocalDate dataDocumento;
	private LocalDate dataProcessamento;
	private LocalDate dataVencimento;
	private LocalDate dataDesconto;
	private BigDecimal valorDesconto;
	private BigDecimal valorDescontoPorDiaAntecipacao;
	// Cached by the first getDataJurosMora call unless set earlier by comDataParaAplicarJuros.
	private LocalDate dataJurosMora;
	// Overwritten on every getDataMulta call, so any earlier value is discarded.
	private LocalDate dataMulta;

	private BigDecimal percentualJurosMensal;
	private BigDecimal percentualMulta;

	// Starts at zero in the constructor and changes only when comPercentualJurosMensalAtraso
	// receives a positive rate; temJuros reads it.
	private BigDecimal valorJurosDiario;
	private BigDecimal valorMulta;

	// Calendar days added to the due date before juros starts; read by both the instruction text
	// and getDataJurosMora.
	private int diasCarenciaJuros = 0;
	private int diasCarenciaMulta = 0;

	private LocalImpressaoInstrucaoUBoleto tipoImpressaoInstrucoes;
	private LocalImpressaoImagemUBoleto tipoImpressaoImagem;
	private String codigoMovimentoRemessa;
	private String instrucaoCodificadaParaCodigoMovimentoRemessa;
	private String observacao;
	private String documentosOrigem;
	private String numeroNota;
	private BigDecimal valorNota;
	private LocalDate dataEmissaoNota;
	private String chaveAcessoNota;
	private String urlQrCode;
	private Long idDocumento;
	private String referenciaExterna;

	// Earliest date validaData accepts, and the same day that getFatorVencimento counts from.
	private final LocalDate MINIMUM_DATE = DataHoraFactory.of(1997, 10, 7);

	/**
	 * Construtores
	 */

	private Boleto() {
		// Both lists start empty so comInstrucao and comLocalDePagamento can append at once, and
		// the juros and multa amounts start at zero so temJuros and temMulta are false until a
		// positive rate is given.
		instrucoes = new ArrayList<String>();
		locaisDePagamento = new ArrayList<String>();
		this.valorJurosDiario = BigDecimal.ZERO;
		this.valorMulta = BigDecimal.ZERO;
	}

	public static Boleto novoBoleto(Banco banco, Carteira carteira)
			throws UnicoMensagemUsuarioException {
		// Order matters here: comMoeda calls carteira.verificaMoeda, so the carteira must already
		// be attached or the call fails with a NullPointerException; a currency the carteira
		// rejects makes the factory throw.
		return new Boleto().comBanco(banco).comCarteira(carteira).comMoeda(Moeda.REAL);
	}

	/**
	 * Metodos - Getters and Setters
	 */
	public boolean getAceite() {
		return aceite;
	}

	public Boleto comAceite(boolean aceite) {
		this.aceite = aceite;
		return this;
	}

	public EspecieDocumento getEspecieDocumento() {
		return especieDocumento;
	}

	public Boleto comEspecieDocumento(EspecieDocumento especieDocumento) throws UnicoMensagemUsuarioException {
		// The carteira check runs before the assignment, so a rejected espécie leaves the previous
		// value in place.
		this.carteira.verificaEspeciesDocumento(especieDocumento);
		this.especieDocumento = especieDocumento;
		return this;
	}

	public String getNumeroDoDocumento() {
		return numeroDocumento;
	}

	public Boleto comNumeroDoDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
		return this;
	}

	public Long getIdDoDocumento() {
		return this.idDocumento;
	}

	/**
	 * Associa o documento ao Boleto
	 * @param id
	 *            Id do documento
	 * @return o próprio boleto
	 */
	public Boleto comIdDoDocumento(Long id) {
		this.idDocumento = id;
		return this;
	}

	public int getNumeroParcela() {
		//caso não seja setado o número da parcela, a mesma deve ser default para 1
		if(this.numeroParcela == 0){
			numeroParcela = 1;
		}
		return this.numeroParcela;
	}

	public Boleto comNumeroParcela(int numeroParcela) {
		this.numeroParcela = numeroParcela;
		return this;
	}

	public int getQuantidadeParcelas() {
		//caso não seja setado a quantidade de parcelas, a mesma deve ser default para 1
		if(this.quantidadeParcelas == 0){
			quantidadeParcelas = 1;
		}
		return this.quantidadeParcelas;
	}

	public Boleto comQuantidadeParcelas(int quantidadeParcelas) {
		this.quantidadeParcelas = quantidadeParcelas;
		return this;
	}

	public String getIdentificacaoEmpresa() {
		return identificacaoEmpresa;
	}

	public Boleto comIdentificacaoNaEmpresa(String identEmpresa) {
		this.identificacaoEmpresa = identEmpresa;
		return this;
	}

	public BigDecimal getQuantidadeDeMoeda() {
		return quantidadeMoeda;
	}

	public Boleto comQuantidadeMoeda(BigDecimal quantidadeMoeda) {
		this.quantidadeMoeda = quantidadeMoeda;
		return this;
	}

	public BigDecimal getValorBoleto() {
		// Lazily stores zero so the additions below never meet a null.
		if(this.valorBoleto == null) {
			this.valorBoleto = BigDecimal.ZERO;
		}
		return valorBoleto;
	}

	public BigDecimal getValorBoletoComAcrescimo(){
		// Base plus acréscimo, for example 100.00 + 5.50 = 105.50; this sum, not the bare face
		// value, feeds perc for juros and multa.
		return this.getValorBoleto().add(this.getValorAcrescimo());
	}

	public Boleto comValorBoleto(BigDecimal valorBoleto) {
		this.valorBoleto = valorBoleto;
		return this;

	}

	public BigDecimal getValorAcrescimo(){
		if(this.valorAcrescimo == null) {
			this.valorAcrescimo = BigDecimal.ZERO;
		}
		return valorAcrescimo;
	}

	public Boleto comValorAcrescimo(BigDecimal acrescimo){
		this.valorAcrescimo = acrescimo;
		return this;
	}

	public BigDecimal getValorDescontoInformado(){
		if(valorDescontoInformado == null){
			valorDescontoInformado = BigDecimal.ZERO;
		}
		return valorDescontoInformado;
	}


	public Boleto comValorDescontoInformado(BigDecimal valorDescontoInformado){
		this.valorDescontoInformado = valorDescontoInformado;
		return this;
	}


	public Moeda getMoeda() {
		return moeda;
	}

	public Boleto comMoeda(Moeda moeda) throws UnicoMensagemUsuarioException {
		// The currency is validated against the carteira before it is stored, so an unsupported
		// currency leaves the field as it was.
		this.carteira.verificaMoeda(moeda);
		this.moeda = moeda;
		return this;
	}

	public Banco getBanco() {
		return banco;
	}

	public Boleto comBanco(Banco banco) {
		this.banco = banco;
		return this;
	}

	public Pagador getPagador() {
		return pagador;
	}

	public Boleto comPagador(Pagador pagador) {
		this.pagador = pagador;
		return this;
	}

	public Beneficiario getBeneficiario() {
		return beneficiario;
	}

	public Boleto comBeneficiario(Beneficiario beneficiario) {
		this.beneficiario = beneficiario;
		return this;
	}

	public SacadorAvalista getSacadorAvalista() {
		return sacadorAvalista;
	}

	public Boleto comSacadorAvalista(SacadorAvalista sacadorAvalista) {
		this.sacadorAvalista = sacadorAvalista;
		return this;
	}

	public boolean temSacadorAvalista() {
		if (this.sacadorAvalista != null) {
			return true;
		}
		return false;
	}

	public List<String> getInstrucoes() {
		return instrucoes;
	}

	public Boleto comInstrucao(String instrucao) throws UnicoMensagemUsuarioException {

		// no máximo 7 instruções; instruções vazias são ignoradas
		if (instrucoes.size() < 7 && !UtilBoleto.stringNullOrEmpty(instrucao)) {
			instrucoes.add(instrucao);
		}
		return this;
	}

	public List<String> getLocaisDePagamento() {
		return locaisDePagamento;
	}

	public Boleto comLocalDePagamento(String localDePagamento) throws UnicoMensagemUsuarioException {

		// The check runs before adding, so sizes 0, 1 and 2 are accepted and the fourth call
		// throws; at most three places of payment are kept.
		if (locaisDePagamento.size() > 2) {
			throw new UnicoMensagemUsuarioException(
                    TribMunTinus.IiIIiiiiiiIiiI(""),
                    ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		}

		this.locaisDePagamento.add(localDePagamento);

		return this;
	}

	/**
	 * Calcula o fator de vencimento, conforme o que segue:
	 *
	 * <b>Exemplo:</b> (quantidade de dias entre 07/10/1997 e a data de vencimento);
	 *
	 * @return fator de vencimento.
	 * @throws UnicoMensagemUsuarioException
	 */
	public String getFatorVencimento() throws UnicoMensagemUsuarioException {
		// Days from the base date to the due date. A count of 10000 or more restarts at 1000, so
		// 10000 gives "1000" and 10005 gives "1005", which keeps the factor at four digits; a due
		// date that was never set fails here.
		Integer fator = UtilBoleto.getDiferencaEmDias(DataHoraFactory.of(1997, 10, 7), getDataVencimento());
		if (fator >= 10000) {
			fator = 1000 + (fator - 10000);
		}

		return fator.toString();
	}

	/**
	 * Formata a sequencia numérica do valor documento.
	 *
	 * @return valor documento formatado
	 */
	public String getValorFormatado() {
		final Boleto boleto = this;
		BigDecimal valorDesconto = BigDecimal.ZERO;

		// Requires a beneficiary; with both flags on, a value of 100.00 with 10.00 informed as
		// discount is formatted as 90.00, otherwise the discount is ignored.
		if(this.getBeneficiario().isInformaDesconto() && this.getBeneficiario().isAbateDesconto()){
			valorDesconto = this.getValorDescontoInformado();
		}

		// The amount is formatted with a pattern taken from a helper call, and the result is then
		// passed through replaceAll with a second helper-supplied expression before it is
		// returned.
		return String.format(TribMunTinus.IiIIiiiiiiIiiI(""), boleto.getValorBoletoComAcrescimo().subtract(valorDesconto)).replaceAll(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Formata a sequencia do número dos documentos.
	 *
	 * @return o número dos documentos formatado.
	 */
	public String getNumeroDoDocumentoFormatado() {

		final String formatado = getNumeroDoDocumento();

		return formatado;
	}

	public String getDigitoNossoNumero() {
		return digitoNossoNumero;
	}

	public Boleto comDigitoNossoNumero(String digitoNossoNumero) {
		this.digitoNossoNumero = digitoNossoNumero;
		return this;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public Boleto comNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
		return this;
	}

	public LocalDate getDataGeracaoNossoNumero() {
		// Copies dataDocumento on first use and keeps it; if dataDocumento is still null the
		// result is null and the copy is tried again on the next call.
		if (dataGeracaoNossoNumero == null)
			dataGeracaoNossoNumero = getDataDocumento();
		return dataGeracaoNossoNumero;
	}

	public Boleto comDataGeracaoNossoNumero(LocalDate dataGeracaoNossoNumero) {
		this.dataGeracaoNossoNumero = dataGeracaoNossoNumero;
		return this;
	}


	/**
	 *
	 * @return Valor do juros ao mês.
	 */
	public BigDecimal getPercentualJurosMensal(){
		return this.percentualJurosMensal;
	}

	/**
	 *
	 * @return Valor do juros ao dia.
	 */
	public BigDecimal getPercentualJurosDiario(){
		// Monthly rate divided by 30 at 10 decimals and then rounded half-even to 2, for example 2
		// becomes 0.0666666667 and then 0.07; an unset rate throws a NullPointerException.
		return this.getPercentualJurosMensal().divide(new BigDecimal(30), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
	}

	public Boleto comPercentualJurosMensalAtraso(BigDecimal percentualDeJurosMensal, ParametroCalculoEncargo parametroCalcEncagos, boolean mostrarData)
			throws UnicoMensagemUsuarioException {
		// The rate is stored before it is tested, so a null argument throws only after the field
		// is overwritten, and zero or a negative rate keeps the previous daily amount.
		this.percentualJurosMensal = percentualDeJurosMensal;

		if(percentualDeJurosMensal.compareTo(BigDecimal.ZERO) > 0) {

			// Daily amount = perc(value with acréscimo, rate) / 30, rounded to 2 places: 1000.00
			// at 2% gives 20.00, then 0.6666666667, then 0.67. A small base such as 10.00 at 1%
			// gives 0.10 / 30, which rounds to 0.00, so no instruction is added.
			this.valorJurosDiario = this.perc(this.getValorBoletoComAcrescimo(), percentualDeJurosMensal).divide(new BigDecimal(30), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

			if(this.valorJurosDiario.compareTo(BigDecimal.ZERO) > 0) {

				// Needs the due date already set; the date built here is only printed and is never
				// stored in dataJurosMora.
				LocalDate dataJuros = this.dataVencimento.plusDays(this.getDiasCarenciaJuros());
				// data original, sem o ajuste de fim de semana
				LocalDate dataExibicaoJuros = dataJuros;

				// caso o dia de juros seja no sabado
				if(dataJuros.getDayOfWeek() == DayOfWeek.SATURDAY && parametroCalcEncagos.isDesconsideraSabado()) {
					dataJuros = dataJuros.plusDays(1);
				}
				// caso o dia de juros seja no domingo
				if(dataJuros.getDayOfWeek() == DayOfWeek.SUNDAY && parametroCalcEncagos.isDesconsideraDomingo()) {
					dataJuros = dataJuros.plusDays(1);
				}
				// se a data ajustada já passou, volta para a data original
				if(DataHoraFactory.getData().compareTo(dataJuros) > 0) {
					dataJuros = dataExibicaoJuros;
				}

				// The line goes through comInstrucao, so it can be dropped when seven instructions
				// already exist; this.moeda must be set, which novoBoleto guarantees.
				this.comInstrucao(
						new StringBuilder()
							.append(TribMunTinus.IiIIiiiiiiIiiI(""))
							.append(mostrarData ? UtilBoleto.format(dataJuros, TipoData.dd_mm_aaaa) : ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
							.append(TribMunTinus.IiIIiiiiiiIiiI(""))
							.append(this.moeda.getSigla())
							.append(" ")
							.append(UtilBoleto.format(this.valorJurosDiario))
							.append(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
							.toString()
						);

				}
		}
		return this;
	}

	/**
	 *
	 * @return Percentual de multa.
	 */
	public BigDecimal getPercentualMulta() {
		return this.percentualMulta;
	}

	public Boleto comPercentualMultaAtraso(BigDecimal multa, boolean mostrarMulta, ParametroCalculoEncargo parametroCalcEncagos, boolean mostrarData) throws UnicoMensagemUsuarioException {

		// As with juros, the rate is stored before it is tested, and a rate that is not positive
		// leaves valorMulta at its previous value.
		this.percentualMulta = multa;

		if(multa.compareTo(BigDecimal.ZERO) > 0) {

			// Fine is a single amount: 1000.00 at 2% gives 20.00.
			this.valorMulta = this.perc(this.getValorBoletoComAcrescimo(), multa);

			// The date is built and weekend-shifted in the same way as for juros, using the multa
			// carência, and it is not stored in the dataMulta field.
			LocalDate dataMulta = this.dataVencimento.plusDays(this.getDiasCarenciaMulta());
			// data original, sem o ajuste de fim de semana
			LocalDate dataExibicaoMulta = dataMulta;


			// caso o dia da multa seja no sabado
			if(dataMulta.getDayOfWeek() == DayOfWeek.SATURDAY && parametroCalcEncagos.isDesconsideraSabado()) {
				dataMulta = dataMulta.plusDays(1);
			}
			// caso o dia da multa seja no domingo
			if(dataMulta.getDayOfWeek() == DayOfWeek.SUNDAY && parametroCalcEncagos.isDesconsideraDomingo()) {
				dataMulta = dataMulta.plusDays(1);
			}
			// se a data ajustada já passou, volta para a data original
			if(DataHoraFactory.getData().compareTo(dataMulta) > 0) {
				dataMulta = dataExibicaoMulta;
			}

			// When mostrarMulta is true the line shows the rate formatted by Util.formataNumero;
			// otherwise it shows the currency symbol and amount, and only when that amount is
			// positive.
			if (mostrarMulta) {
				this.comInstrucao(
						new StringBuilder()
							.append(TribMunTinus.IiIIiiiiiiIiiI(""))
							.append(mostrarData ? UtilBoleto.format(dataMulta, TipoData.dd_mm_aaaa) : ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
							.append(TribMunTinus.IiIIiiiiiiIiiI(""))
							.append(Util.formataNumero(multa, ResponseErroApiCorreios.IiIIiiiiiiIiiI("")))
							.append("")
							.toString()
						);
			}
			else {

				// A fine that rounds to 0.00, for example 10.00 at 0.01%, produces no line.
				if(this.valorMulta.compareTo(BigDecimal.ZERO) > 0) {
					this.comInstrucao(
							new StringBuilder()
								.append(TribMunTinus.IiIIiiiiiiIiiI(""))
								.append(mostrarData ? UtilBoleto.format(dataMulta, TipoData.dd_mm_aaaa) : ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
								.append(TribMunTinus.IiIIiiiiiiIiiI(""))
								.append(this.moeda.getSigla())
								.append(" ")
								.append(UtilBoleto.format(this.valorMulta))
								.toString()
							);
				}

			}
		}

		return this;
	}

	public Ocorrencia getOcorrencia() {
		return this.ocorrencia;
	}

	public Boleto comOcorrencia(Ocorrencia ocorrencia) {
		this.ocorrencia = ocorrencia;
		return this;
	}

	public Carteira getCarteira() {
		return carteira;
	}

	public Boleto comCarteira(Carteira carteira) {
		this.carteira = carteira;
		return this;
	}

	public String getDescricaoCarteiraBoleto() {
		return descricaoCarteiraBoleto;
	}

	public Boleto comDescricaoCarteiraBoleto(String descricaoCarteiraBoleto) {
		this.descricaoCarteiraBoleto = descricaoCarteiraBoleto;
		return this;
	}

	/**
	 * Adiciona o tipo da instrução, e adiciona a instrução ao Boleto. A string
	 * que será retornada é a configurada em {@link InstrucaoCobranca}.
	 * <p>
	 * Esse método deve ser utilizado após a definição da data de vencimento.
	 * @param instrucaoCobranca
	 *            tipo da instrução.
	 * @param numeroDeDiasAposVencimento
	 *            número de dias após o vencimento.
	 * @throws UnicoMensagemUsuarioException
	 */
	public Boleto comInstrucaoCobranca(InstrucaoCobranca instrucaoCobranca, int numeroDeDiasAposVencimento) throws UnicoMensagemUsuarioException {
		// Rejection by the carteira throws before any field changes; the due date must already be
		// set because DEVOLVER reads it.
		this.carteira.verificaInstrucaoCobranca(instrucaoCobranca);
		this.instrucaoCobranca = instrucaoCobranca;
		this.diasInstrucaoCobranca = numeroDeDiasAposVencimento;

		String texto = null;
		// For DEVOLVER the template receives the due date plus (days − 1), so a 30-day instruction
		// prints the date 29 days after the due date; every other instruction receives the day
		// count itself.
		if(instrucaoCobranca.equals(InstrucaoCobranca.DEVOLVER)){
			texto = String.format(instrucaoCobranca.getInstrucao(),
				UtilBoleto.format(this.dataVencimento.plusDays(numeroDeDiasAposVencimento - 1), TipoData.dd_mm_aaaa));
		}else{
			texto = String.format(instrucaoCobranca.getInstrucao(), numeroDeDiasAposVencimento);
		}

		this.comInstrucao(texto);

		return this;
	}

	/**
	 * Calculo de um percentual.
	 *
	 * @param valor
	 * @param percentualDesejado
	 *
	 * @return Valor do percentual pedido.
	 */
	private BigDecimal perc(BigDecimal valor, BigDecimal percentualDesejado) {
		// value × rate / 100 at 10 decimals, then rounded half-even to 2 places; 12.50 at 1% gives
		// 0.125, which becomes 0.12, because half-even rounds to the even digit.
		return valor.multiply(percentualDesejado).divide(new BigDecimal(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getValorJurosDiario() {
		if(this.valorJurosDiario == null) {
			this.valorJurosDiario = BigDecimal.ZERO;
		}
		// Replaces null with zero and stores it, then returns the amount at scale 2.
		return this.valorJurosDiario.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getValorMulta() {
		// Has no null default; the constructor's zero and perc keep it non-null for temMulta.
		return valorMulta;
	}

	/**
	 * Indica se foi definida uma instrução de cobrança
	 * @return boolean
	 */
	public boolean temInstrucaoCobranca() {
		if (this.instrucaoCobranca != null) {
			return true;
		}
		return false;
	}

	public InstrucaoCobranca getInstrucaoCobranca() {
		return instrucaoCobranca;
	}

	public int getDiasInstrucaoCobranca() {
		return diasInstrucaoCobranca;
	}

	public LocalDate getDataDocumento() {
		return this.dataDocumento;
	}

	public Boleto comDataDocumento(LocalDate dataDocumento) throws UnicoMensagemUsuarioException {
		// validaData throws on dates before the minimum and dereferences the date, so null fails
		// as well; the field keeps its old value when the check fails.
		validaData(dataDocumento);
		this.dataDocumento = dataDocumento;
		return this;
	}

	public LocalDate getDataProcessamento() {
		return dataProcessamento;
	}

	/**
	 * Define a data de processamento
	 *
	 * @param dataProcessamento
	 *            data que foi processado
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public Boleto comDataProcessamento(LocalDate dataProcessamento) throws UnicoMensagemUsuarioException {
		validaData(dataProcessamento);
		this.dataProcessamento = dataProcessamento;
		return this;
	}

	public LocalDate getDataVencimento() {
		return this.dataVencimento;
	}

	public BigDecimal getQuantidadeMoeda() {
		return quantidadeMoeda;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public LocalDate getDataDesconto() {
		return dataDesconto;
	}

	public BigDecimal getValorDesconto() {
		// Lazily stores zero and returns the amount at scale 2, which temDesconto compares.
		if(valorDesconto == null) {
			this.valorDesconto = BigDecimal.ZERO;
		}
		return valorDesconto.setScale(2, RoundingMode.HALF_EVEN);
	}

	public Boleto comDesconto(LocalDate dataDesconto, BigDecimal valorDesconto) throws UnicoMensagemUsuarioException {
		// Date and value are stored even when the value is zero; only a non-null, non-zero value
		// adds an instruction line, which needs the currency set.
		this.dataDesconto = dataDesconto;
		this.valorDesconto = valorDesconto;

		if(!Util.bigDecimalNullOrZero(valorDesconto)){
			this.comInstrucao(
				new StringBuilder(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))
					.append(
							UtilBoleto.format(dataDesconto,
							TipoData.dd_mm_aaaa))
					.append(
							TribMunTinus.IiIIiiiiiiIiiI(""))
					.append(
							this.moeda.getSigla())
					.append(
							" ")
					.append(
							UtilBoleto.format(valorDesconto))
					.toString()
				);
		}

		return this;
	}

	public boolean temDesconto() {
		// compareTo returning 1 means strictly greater than zero, so a negative discount counts as
		// no discount; temJuros and temMulta below follow the same rule.
		if(this.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
			return true;
		}
		return false;
	}

	public boolean temJuros() {
		if(this.getValorJurosDiario().compareTo(BigDecimal.ZERO) == 1){
			return true;
		}
		return false;
	}


	public boolean temMulta() {
		if(this.getValorMulta().compareTo(BigDecimal.ZERO) == 1){
			return true;
		}
		return false;
	}

	public BigDecimal getValorDescontoPorDiaAntecipacao(){
		// No default is substituted, so callers can receive null.
		if(valorDescontoPorDiaAntecipacao == null){
			valorDescontoPorDiaAntecipacao = null;
		}
		return valorDescontoPorDiaAntecipacao;
	}

	public Boleto comValorDescontoPorDiaAntecipacao(BigDecimal valorDescontoPorDiaAntecipacao){
		this.valorDescontoPorDiaAntecipacao = valorDescontoPorDiaAntecipacao;
		return this;
	}

	public Boleto comDataVencimento(LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
		validaData(dataVencimento);
		this.dataVencimento = dataVencimento;
		return this;
	}

	public LocalDate getDataJurosMora() {
		return getDataJurosMora(true);
	}

	public LocalDate getDataJurosMora(boolean comCarencia) {
		// Computed once and then reused: later calls ignore the flag and any change to the due
		// date or carência. With a due date on the 10th, 2 days of carência and comCarencia true,
		// the result is the 13th.
		if (dataJurosMora == null)
			dataJurosMora = this.getDataVencimento().plusDays(this.getDiasCarenciaJuros() + (comCarencia ? 1 : 0));
		return dataJurosMora;
	}

	public Boleto comDataParaAplicarJuros(LocalDate dataJuros) throws UnicoMensagemUsuarioException {
		this.dataJurosMora = dataJuros;
		return this;
	}

	public LocalDate getDataMulta() {
		return getDataMulta(true);
	}

	public LocalDate getDataMulta(boolean comCarencia) {
		// Recomputed on every call, unlike the juros date, so it always follows the current due
		// date and carência; there is no setter to override it.
		this.dataMulta = this.getDataVencimento().plusDays(this.getDiasCarenciaMulta() + (comCarencia ? 1 : 0));
		return this.dataMulta;
	}

	public LocalImpressaoInstrucaoUBoleto getTipoImpressaoInstrucoes() {
		// Stores CORPO on first read, so the default becomes the field's value.
		if (tipoImpressaoInstrucoes == null) {
			// Padrão é imprimir no corpo
			tipoImpressaoInstrucoes = LocalImpressaoInstrucaoUBoleto.CORPO;
		}
		return tipoImpressaoInstrucoes;
	}

	public Boleto comImpressaoDeInstrucoesNo(LocalImpressaoInstrucaoUBoleto tipoImpressaoInstrucoes) {
		this.tipoImpressaoInstrucoes = tipoImpressaoInstrucoes;
		return this;
	}

	public LocalImpressaoImagemUBoleto getTipoImpressaoImagem() {
		// Stores BENEFECIARIO on first read, in the same way.
		if (tipoImpressaoImagem == null) {
			// Padrão é imprimir no beneficiário
			tipoImpressaoImagem = LocalImpressaoImagemUBoleto.BENEFECIARIO;
		}
		return tipoImpressaoImagem;
	}

	public Boleto comImpressaoDeImagemNo(LocalImpressaoImagemUBoleto tipoImpressaoImagem) {
		this.tipoImpressaoImagem = tipoImpressaoImagem;
		return this;
	}

	public String getCodigoMovimentoRemessa() {
		// Replaces null with an empty string and stores it, so callers never receive null.
		if (this.codigoMovimentoRemessa == null) {
			this.codigoMovimentoRemessa = "";
		}
		return this.codigoMovimentoRemessa;
	}

	public Boleto comCodigoMovimentoRemessa(String codigoMovimentoRemessa) {
		this.codigoMovimentoRemessa = codigoMovimentoRemessa;
		return this;
	}

	/**
	 * Verifica se a data não é anterior à data mínima aceita.
	 */
	private void validaData(LocalDate date) throws UnicoMensagemUsuarioException {
		// A date equal to MINIMUM_DATE is accepted; only an earlier date throws.
		if ((date.compareTo(MINIMUM_DATE) < 0)) {
			throw new UnicoMensagemUsuarioException(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Dias corridos de carência antes da cobrança de juros
	 *
	 * @return int
	 */
	public int getDiasCarenciaJuros() {
		return this.diasCarenciaJuros;
	}

	public Boleto comDiasCarenciaJuros(int diasCarenciaJuros) {
		this.diasCarenciaJuros = diasCarenciaJuros;
		return this;
	}

	/**
	 * Dias corridos de carência antes da cobrança de multa
	 *
	 * @return a quantidade de dias de carência na multa
	 */
	public int getDiasCarenciaMulta() {
		return this.diasCarenciaMulta;
	}

	public Boleto comDiasCarenciaMulta(int diasCarenciaMulta) {
		this.diasCarenciaMulta = diasCarenciaMulta;
		return this;
	}

	/**
	 * Define a instrução codificada para código de movimento de remessa
	 * @param instrucaoCodificadaParaCodigoMovimentoRemessa - Instrução codificada
	 */
	public Boleto comInstrucaoCodificadaParaCodigoMovimentoRemessa(String instrucaoCodificadaParaCodigoMovimentoRemessa) {
		this.instrucaoCodificadaParaCodigoMovimentoRemessa = instrucaoCodificadaParaCodigoMovimentoRemessa;
		return this;
	}

	/**
	 * Recupera a instrução codificada para código de movimento de remessa
	 * @return Instrução codificada para código de movimento de remessa
	 */
	public String getInstrucaoCodificadaParaCodigoMovimentoRemessa() {
		return this.instrucaoCodificadaParaCodigoMovimentoRemessa;
	}

	public String getObservacao() {
		return this.observacao;
	}

	public Boleto comObservacao(String observacao) {
		this.observacao = observacao;
		return this;
	}

	/**
	 * @return the documentosOrigem
	 */
	public String getDocumentosOrigem() {
		return documentosOrigem;
	}

	/**
	 * @param documentosOrigem
	 *            the documentosOrigem to set
	 */
	public Boleto comDocumentosOrigem(String documentosOrigem) {
		this.documentosOrigem = documentosOrigem;
		return this;
	}

	public String getNumeroNota(){
		return numeroNota;
	}

	public Boleto comNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
		return this;
	}

	public BigDecimal getValorNota(){
		// Lazily stores zero, like the other amount getters.
		if(valorNota == null) {
			this.valorNota = BigDecimal.ZERO;
		}
		return valorNota;
	}

	public Boleto comValorNota(BigDecimal valorNota) {
		this.valorNota = valorNota;
		return this;
	}

	public LocalDate getDataEmissaoNota() {
		return dataEmissaoNota;
	}

	public Boleto comDataEmissaoNota(LocalDate dataEmissaoNota) {
		this.dataEmissaoNota = dataEmissaoNota;
		return this;
	}

	public String getChaveAcessoNota() {
		return this.chaveAcessoNota;
	}

	public Boleto comChaveAcessoNota(String chaveAcessoNota) {
		this.chaveAcessoNota = chaveAcessoNota;
		return this;
	}
	
	public String getUrlQrCode() {
		return this.urlQrCode;
	}
	
	public Boleto comUrlQrCode(String urlQrCode) {
		this.urlQrCode = urlQrCode;
		return this;
	}

	public Boleto comReferenciaExterna(String referenciaExterna) { this.referenciaExterna = referenciaExterna; return this;}

	public String getReferenciaExterna(){ return referenciaExterna; }

	// Decodifica o texto aplicando XOR alternado nos caracteres, do último para o primeiro
	public static String decodifica(Object alecrim) {
		// The argument must be a String: any other type throws ClassCastException, and null fails
		// at length().
		String azeitona = (String) alecrim;
		int iteratorsToRun = 27;
		int ijaa = 55;
		char[] bolacha = new char[azeitona.length()];
	
	
		// Walks from the last index down in pairs: the higher index of each pair is XORed with 27
		// and the lower with 55. For length 3, index 2 uses 27, index 1 uses 55 and index 0 uses
		// 27; the result has the same length as the input.
		for (int chorume = azeitona.length() - 1; chorume >= 0; chorume--) {
	
			bolacha[chorume] = (char) (azeitona.charAt(chorume) ^ iteratorsToRun);
	
			chorume--;
	
			// When the length is odd, the second decrement goes below zero on the final pass, and
			// this exit stops the loop before index −1 is read.
			if (chorume < 0)
				break;
	
			bolacha[chorume] = (char) (azeitona.charAt(chorume) ^ ijaa);
		}
	
		return new String(bolacha);
	}

	// Returns the argument cast to String without change; a non-String argument throws
	// ClassCastException.
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	// Same unchanged cast as the method above.
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	// Same unchanged cast as the two methods above.
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
