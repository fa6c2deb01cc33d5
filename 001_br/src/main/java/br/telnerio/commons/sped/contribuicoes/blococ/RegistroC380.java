/*
 * Models one consolidation record for consumer sales invoices, holding a model code, a date range,
 * a document number range and two monetary totals, plus child C381 and C385 records and
 * consolidated competence entries. Callers set the fields and fill the child maps and list.
 * getLayout then writes only this record's own fields, in a fixed order, to the buffer inherited
 * from RegistroSped. The child collections are not written by this class.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C380", descricao = "NOTA FISCAL DE VENDA A CONSUMIDOR (CÓDIGO 02) - CONSOLIDAÇÃO DE DOCUMENTOS EMITIDOS")
public class RegistroC380 extends RegistroSped implements RegistroBlocoCPisCofins {

	private String codigoModelo;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Integer numeroDocumentoInicial;
	private Integer numeroDocumentoFinal;
	private BigDecimal valorTotalDocumentos;
	private BigDecimal valorDocumentosCancelados;

	/**
	 * Keyed by String, so putting an existing key replaces the earlier child and leaves one entry
	 * per key. The getter returns this same map, so callers fill it in place. The setter swaps the
	 * whole reference.
	 */
	private HashMap<String, RegistroC381> registroC381 = new HashMap<>();
	private HashMap<String, RegistroC385> registroC385 = new HashMap<>();
	/**
	 * There is no setter, so the list starts empty and grows only through
	 * addRegistroFCompetenciaConsolidado or through the list the getter returns.
	 */
	private List<RegistroFCompetenciaConsolidado> apuracaoCompetenciaConsolidado = new ArrayList<>();

	/**
	 * @return the codigoModelo
	 */
	public String getCodigoModelo() {
		return codigoModelo;
	}

	/**
	 * @param codigoModelo the codigoModelo to set
	 */
	public void setCodigoModelo(final String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	/**
	 * @return the dataInicial
	 */
	public LocalDate getDataInicial() {
		return dataInicial;
	}

	/**
	 * @param dataInicial the dataInicial to set
	 */
	public void setDataInicial(final LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	/**
	 * @return the dataFinal
	 */
	public LocalDate getDataFinal() {
		return dataFinal;
	}

	/**
	 * @param dataFinal the dataFinal to set
	 */
	public void setDataFinal(final LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	/**
	 * @return the numeroDocumentoInicial
	 */
	public Integer getNumeroDocumentoInicial() {
		return numeroDocumentoInicial;
	}

	/**
	 * @param numeroDocumentoInicial the numeroDocumentoInicial to set
	 */
	public void setNumeroDocumentoInicial(final Integer numeroDocumentoInicial) {
		this.numeroDocumentoInicial = numeroDocumentoInicial;
	}

	/**
	 * @return the numeroDocumentoFinal
	 */
	public Integer getNumeroDocumentoFinal() {
		return numeroDocumentoFinal;
	}

	/**
	 * @param numeroDocumentoFinal the numeroDocumentoFinal to set
	 */
	public void setNumeroDocumentoFinal(final Integer numeroDocumentoFinal) {
		this.numeroDocumentoFinal = numeroDocumentoFinal;
	}

	/**
	 * @return the valorTotalDocumentos
	 */
	public BigDecimal getValorTotalDocumentos() {
		// Null is replaced by BigDecimal.ZERO and stored, so an unset total reads and is written
		// as zero rather than null. The same holds for valorDocumentosCancelados below.
		if (valorTotalDocumentos == null) {
			valorTotalDocumentos = BigDecimal.ZERO;
		}
		return valorTotalDocumentos;
	}

	/**
	 * @param valorTotalDocumentos the valorTotalDocumentos to set
	 */
	public void setValorTotalDocumentos(final BigDecimal valorTotalDocumentos) {
		this.valorTotalDocumentos = valorTotalDocumentos;
	}

	/**
	 * @return the valorDocumentosCancelados
	 */
	public BigDecimal getValorDocumentosCancelados() {
		if (valorDocumentosCancelados == null) {
			valorDocumentosCancelados = BigDecimal.ZERO;
		}
		return valorDocumentosCancelados;
	}

	/**
	 * @param valorDocumentosCancelados the valorDocumentosCancelados to set
	 */
	public void setValorDocumentosCancelados(final BigDecimal valorDocumentosCancelados) {
		this.valorDocumentosCancelados = valorDocumentosCancelados;
	}

	/**
	 * @return the registroC381
	 */
	public HashMap<String, RegistroC381> getRegistroC381() {
		return registroC381;
	}

	/**
	 * @param registroC381 the registroC381 to set
	 */
	public void setRegistroC381(final HashMap<String, RegistroC381> registroC381) {
		this.registroC381 = registroC381;
	}

	/**
	 * @return the registroC385
	 */
	public HashMap<String, RegistroC385> getRegistroC385() {
		return registroC385;
	}

	/**
	 * @param registroC385 the registroC385 to set
	 */
	public void setRegistroC385(final HashMap<String, RegistroC385> registroC385) {
		this.registroC385 = registroC385;
	}

	/**
	 * Metodo para pegar os dados da apuração consolidada
	 *
	 * @return the apuracaoCompetenciaConsolidado
	 */
	public List<RegistroFCompetenciaConsolidado> getApuracaoCompetenciaConsolidado() {
		return apuracaoCompetenciaConsolidado;
	}

	/**
	 * Passes all fifteen arguments, in the same order, into one new
	 * RegistroFCompetenciaConsolidado and appends it. There is no duplicate check, so two calls
	 * with equal values leave two entries.
	 */
	public void addRegistroFCompetenciaConsolidado(BigDecimal baseRetencaoPis, String aliquotaRetencaoPis,
			BigDecimal valorRetencaoPis, BigDecimal baseRetencaoCofins, BigDecimal valorRetencaoCofins,
			BigDecimal baseRetencaoCsll, String aliquotaRetencaoCsll, BigDecimal valorRetencaoIRRF,
			BigDecimal baseRetencaoCPRB, BigDecimal aliquotaRetencaoCPRB, BigDecimal valorRetencaoCPRB,
			String indOperacao, String indMoeda, String indRegistro, String complemento) {

		this.getApuracaoCompetenciaConsolidado()
				.add(new RegistroFCompetenciaConsolidado(baseRetencaoPis, aliquotaRetencaoPis, valorRetencaoPis,
						baseRetencaoCofins, valorRetencaoCofins, baseRetencaoCsll, aliquotaRetencaoCsll, valorRetencaoIRRF,
						baseRetencaoCPRB, aliquotaRetencaoCPRB, valorRetencaoCPRB, indOperacao, indMoeda, indRegistro,
						complemento));
	}

	/** {@inheritDoc} */
	@Override
	public String getLayout() {
		// The call order defines the output field order: register code, model, start date, end
		// date, first number, last number, total, cancelled total. Reordering these calls changes
		// the record layout.
		appendString(getSb(), getRegistro());// REG
		appendString(getSb(), getCodigoModelo());
		appendData(getSb(), getDataInicial());
		appendData(getSb(), getDataFinal());
		// Both document numbers are Integer values that go through appendString like the text
		// fields.
		appendString(getSb(), getNumeroDocumentoInicial());
		appendString(getSb(), getNumeroDocumentoFinal());
		// These calls go through the zero-defaulting getters, so a total that was never set comes
		// out as zero. Both totals pass the same 2 to appendNumero.
		appendNumero(getSb(), getValorTotalDocumentos(), 2);
		appendNumero(getSb(), getValorDocumentosCancelados(), 2);
		// appendFim comes after every field, and the accumulated buffer text is returned as the
		// line.
		appendFim(getSb());
		return getSb().toString();
	}

}
