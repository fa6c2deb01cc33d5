/*
 * Holds the data of one fiscal document as a mutable record built on RegistroSef. It stores who
 * issued it and for which operation, the other party's identification and registrations, the
 * model, series, number and dates, the fiscal codes, and a set of amounts covering ISS, ICMS, ICMS
 * ST, IPI, goods, freight, insurance, discount and surcharge. Callers fill it through setters and
 * read it through getters, and no method checks or links the fields to each other.
 * descricaoNotaFiscal turns the identifying fields into a readable label. getLayout never returns
 * a layout.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroSefDocumentoFiscal extends RegistroSef {

	/**
	 * Java serialization compares this value when an instance is read back, so changing it makes
	 * instances serialized earlier unreadable.
	 */
	public static final long serialVersionUID = 198086425590863383L;
	
	/**
	 * The enum-typed classifications stay null until their setters run, and the getters return
	 * that null. Code that reads them must check for null first, as descricaoNotaFiscal does for
	 * tipoOperacao and modelo.
	 */
	private IndicadorExigibilidadeISS indicadorExigibilidadeIss;
	private TipoOperacao tipoOperacao;
	private TipoEmitente tipoEmitente;
	/**
	 * The identification and reference strings are stored exactly as given, with no trimming,
	 * padding or validation. Any format the output needs must be ensured by the code that sets
	 * them.
	 */
	private String codigoParticipante;
	private String cnpjCpf;
	private String uf;
	private String inscricaoEstadual;
	/**
	 * codigoIBGE is a Long wrapper rather than a long, so an unset code reads as null, not zero.
	 */
	private Long codigoIBGE;
	private String inscricaoMunicipal;
	private ModeloNotaFiscal modelo;
	private SituacaoDocumento situacao;
	private String serie;
	private String subserie;
	private String chaveAcesso;
	private String numeroDocumento;
	/**
	 * The two dates are independent: setting one never touches the other, and no order between
	 * them is enforced.
	 */
	private LocalDate dataDocumento;
	private LocalDate dataEmissao;
	/**
	 * codigoCFOP and codigoCOP are separate fields, and filling one never fills the other.
	 */
	private String codigoCFOP;
	private String codigoCOP;
	private String numeroLancamento;
	private TipoPagamento tipoPagamento;
	
	/**
	 * Every amount starts at BigDecimal.ZERO, so a new record can be summed without null checks.
	 * The setters store whatever they receive, null included, which replaces that zero default.
	 */
	private BigDecimal valorDocumento = BigDecimal.ZERO;
	private BigDecimal valorOperacaoTributadoIss = BigDecimal.ZERO;
	private BigDecimal valorBaseIcms = BigDecimal.ZERO;
	private BigDecimal valorIss = BigDecimal.ZERO;
	private BigDecimal valorIssRetido = BigDecimal.ZERO;
	private BigDecimal valorIcms = BigDecimal.ZERO;
	private BigDecimal valorIcmsST = BigDecimal.ZERO;
	private BigDecimal valorIcmsAntecipacao = BigDecimal.ZERO;
	private BigDecimal valorIcmsSTEntrada =  BigDecimal.ZERO;
	private BigDecimal valorIcmsSTSaida =  BigDecimal.ZERO;
	private BigDecimal valorIpi = BigDecimal.ZERO;
	private BigDecimal valumeTransportado = BigDecimal.ZERO;
	private BigDecimal valorIsentoNaoTributadoIcms = BigDecimal.ZERO;
	private BigDecimal valorOutrasIcms = BigDecimal.ZERO;
	private BigDecimal valorBaseIpi = BigDecimal.ZERO;
	private BigDecimal valorIsentoNaoTributadoIpi = BigDecimal.ZERO;
	private BigDecimal valorOutrasIpi = BigDecimal.ZERO;
	private BigDecimal valorDesconto = BigDecimal.ZERO;
	private BigDecimal valorAcrescimo = BigDecimal.ZERO;
	private BigDecimal valorMercadorias = BigDecimal.ZERO;
	private BigDecimal valorFrete = BigDecimal.ZERO;
	private BigDecimal valorSeguro = BigDecimal.ZERO;
	private BigDecimal valorOutrasDespesas = BigDecimal.ZERO;
	private BigDecimal valorBaseIcmsST = BigDecimal.ZERO;
	
	/**
	 * codigoObservacao and tipoPessoa start as null. origemPafEcf is a primitive, so it reads
	 * false until it is set and can never be null.
	 */
	private String codigoObservacao;
	private TipoPessoa tipoPessoa;
	private boolean origemPafEcf;
	
	/**
	 * Produces an empty record: references null, amounts zero and the flag false. Nothing else is
	 * prepared, so callers must set every field the output needs.
	 */
	public RegistroSefDocumentoFiscal() {
		super();
	}
	
	/**
	 * @return the tipoOperacao
	 */
	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * @param tipoOperacao the tipoOperacao to set
	 */
	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		// Changing tipoOperacao changes the last segment of the descricaoNotaFiscal label, and
		// setting it to null drops that segment.
		this.tipoOperacao = tipoOperacao;
	}

	/**
	 * @return the tipoEmitente
	 */
	public TipoEmitente getTipoEmitente() {
		return tipoEmitente;
	}

	/**
	 * @param tipoEmitente the tipoEmitente to set
	 */
	public void setTipoEmitente(TipoEmitente tipoEmitente) {
		this.tipoEmitente = tipoEmitente;
	}

	/**
	 * @return the cnpjCpf
	 */
	public String getCnpjCpf() {
		return cnpjCpf;
	}

	/**
	 * @param cnpjCpf the cnpjCpf to set
	 */
	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	/**
	 * @return the uf
	 */
	public String getUf() {
		return uf;
	}

	/**
	 * @param uf the uf to set
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * @return the inscricaoEstadual
	 */
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	/**
	 * @param inscricaoEstadual the inscricaoEstadual to set
	 */
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	/**
	 * @return the codigoIBGE
	 */
	public Long getCodigoIBGE() {
		return codigoIBGE;
	}

	/**
	 * @param codigoIBGE the codigoIBGE to set
	 */
	public void setCodigoIBGE(Long codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}

	/**
	 * @return the inscricaoMunicipal
	 */
	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	/**
	 * @param inscricaoMunicipal the inscricaoMunicipal to set
	 */
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	/**
	 * @return the modelo
	 */
	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	/**
	 * @param modelo the modelo to set
	 */
	public void setModelo(ModeloNotaFiscal modelo) {
		// descricaoNotaFiscal reads only getId from the stored model, so the model's id is the
		// only part of it that appears in the label.
		this.modelo = modelo;
	}

	/**
	 * @return the situacao
	 */
	public SituacaoDocumento getSituacao() {
		return situacao;
	}

	/**
	 * @param situacao the situacao to set
	 */
	public void setSituacao(SituacaoDocumento situacao) {
		this.situacao = situacao;
	}

	/**
	 * @return the serie
	 */
	public String getSerie() {
		return serie;
	}

	/**
	 * @param serie the serie to set
	 */
	public void setSerie(String serie) {
		// A null series removes the series segment from descricaoNotaFiscal. Any non-null value
		// keeps the segment, even a blank one.
		this.serie = serie;
	}

	/**
	 * @return the subserie
	 */
	public String getSubserie() {
		return subserie;
	}

	/**
	 * @param subserie the subserie to set
	 */
	public void setSubserie(String subserie) {
		this.subserie = subserie;
	}

	/**
	 * @return the chaveAcesso
	 */
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	/**
	 * @param chaveAcesso the chaveAcesso to set
	 */
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	/**
	 * @return the numeroDocumento
	 */
	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	/**
	 * @param numeroDocumento the numeroDocumento to set
	 */
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	/**
	 * @return the codigoParticipante
	 */
	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	/**
	 * @param codigoParticipante the codigoParticipante to set
	 */
	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	/**
	 * @return the dataDocumento
	 */
	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	/**
	 * @param dataDocumento the dataDocumento to set
	 */
	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	/**
	 * @return the dataEmissao
	 */
	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	/**
	 * @return the codigoCFOP
	 */
	public String getCodigoCFOP() {
		return codigoCFOP;
	}

	/**
	 * @param codigoCFOP the codigoCFOP to set
	 */
	public void setCodigoCFOP(String codigoCFOP) {
		this.codigoCFOP = codigoCFOP;
	}

	/**
	 * @return the valorDocumento
	 */
	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	/**
	 * @param valorDocumento the valorDocumento to set
	 */
	public void setValorDocumento(BigDecimal valorDocumento) {
		// valorDocumento is stored on its own. Nothing here recomputes it when mercadorias, frete,
		// seguro, desconto, acréscimo or outras despesas change, so the code that fills the record
		// keeps them consistent.
		this.valorDocumento = valorDocumento;
	}

	/**
	 * @return the valorIss
	 */
	public BigDecimal getValorIss() {
		return valorIss;
	}

	/**
	 * @param valorIss the valorIss to set
	 */
	public void setValorIss(BigDecimal valorIss) {
		// ISS, retained ISS and the ISS-taxed operation value are three independent fields. None
		// is derived from another, so a change to one must be applied to the others explicitly.
		this.valorIss = valorIss;
	}

	/**
	 * @return the valorIssRetido
	 */
	public BigDecimal getValorIssRetido() {
		return valorIssRetido;
	}

	/**
	 * @param valorIssRetido the valorIssRetido to set
	 */
	public void setValorIssRetido(BigDecimal valorIssRetido) {
		this.valorIssRetido = valorIssRetido;
	}

	/**
	 * @return the valorIcms
	 */
	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	/**
	 * @param valorIcms the valorIcms to set
	 */
	public void setValorIcms(BigDecimal valorIcms) {
		// valorIcms is not calculated from valorBaseIcms; both are stored exactly as set.
		this.valorIcms = valorIcms;
	}
	
	/**
	 * @return the valorIcmsAntecipacao
	 */
	public BigDecimal getValorIcmsAntecipacao() {
		return valorIcmsAntecipacao;
	}

	/**
	 * @param valorIcmsAntecipacao the valorIcmsAntecipacao to set
	 */
	public void setValorIcmsAntecipacao(BigDecimal valorIcmsAntecipacao) {
		this.valorIcmsAntecipacao = valorIcmsAntecipacao;
	}

	/**
	 * @return the valorIpi
	 */
	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	/**
	 * @param valorIpi the valorIpi to set
	 */
	public void setValorIpi(BigDecimal valorIpi) {
		this.valorIpi = valorIpi;
	}

	/**
	 * @return the valumeTransportado
	 */
	public BigDecimal getValumeTransportado() {
		return valumeTransportado;
	}

	/**
	 * @param valumeTransportado the valumeTransportado to set
	 */
	public void setValumeTransportado(BigDecimal valumeTransportado) {
		this.valumeTransportado = valumeTransportado;
	}

	/**
	 * Overrides the parent's layout accessor by throwing UnicoException on every call, with both
	 * message texts built by static helpers. Any caller that asks this record for a layout gets
	 * the exception instead of a string.
	 */
	@Override
	public String getLayout() {
		throw new UnicoException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
	}

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	/**
	 * ICMS ST is kept as four independent amounts: valorIcmsST, valorIcmsSTEntrada,
	 * valorIcmsSTSaida and valorBaseIcmsST. None of them is the sum of the others.
	 */
	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	public void setValorIcmsST(BigDecimal valorIcmsST) {
		this.valorIcmsST = valorIcmsST;
	}

	public String getCodigoCOP() {
		return codigoCOP;
	}
	public void setCodigoCOP(String codigoCOP) {
		this.codigoCOP = codigoCOP;
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public TipoPagamento getTipoPagamento() {
		return tipoPagamento;
	}
	public void setTipoPagamento(TipoPagamento tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
	}

	public BigDecimal getValorOperacaoTributadoIss() {
		return valorOperacaoTributadoIss;
	}

	public void setValorOperacaoTributadoIss(BigDecimal valorOperacaoTributadoIss) {
		this.valorOperacaoTributadoIss = valorOperacaoTributadoIss;
	}

	public BigDecimal getValorBaseIcms() {
		return valorBaseIcms;
	}

	public void setValorBaseIcms(BigDecimal valorBaseIcms) {
		this.valorBaseIcms = valorBaseIcms;
	}

	public BigDecimal getValorIcmsSTEntrada() {
		return valorIcmsSTEntrada;
	}

	public void setValorIcmsSTEntrada(BigDecimal valorIcmsSTEntrada) {
		this.valorIcmsSTEntrada = valorIcmsSTEntrada;
	}

	public BigDecimal getValorIcmsSTSaida() {
		return valorIcmsSTSaida;
	}

	public void setValorIcmsSTSaida(BigDecimal valorIcmsSTSaida) {
		this.valorIcmsSTSaida = valorIcmsSTSaida;
	}

	/**
	 * The ICMS breakdown here (base, isento or não tributado, outras) and the matching IPI fields
	 * below are separate values. Nothing checks that they add up to valorDocumento.
	 */
	public BigDecimal getValorIsentoNaoTributadoIcms() {
		return valorIsentoNaoTributadoIcms;
	}

	public void setValorIsentoNaoTributadoIcms(BigDecimal valorIsentoNaoTributadoIcms) {
		this.valorIsentoNaoTributadoIcms = valorIsentoNaoTributadoIcms;
	}

	public BigDecimal getValorOutrasIcms() {
		return valorOutrasIcms;
	}

	public void setValorOutrasIcms(BigDecimal valorOutrasIcms) {
		this.valorOutrasIcms = valorOutrasIcms;
	}

	public BigDecimal getValorBaseIpi() {
		return valorBaseIpi;
	}

	public void setValorBaseIpi(BigDecimal valorBaseIpi) {
		this.valorBaseIpi = valorBaseIpi;
	}

	public BigDecimal getValorIsentoNaoTributadoIpi() {
		return valorIsentoNaoTributadoIpi;
	}

	public void setValorIsentoNaoTributadoIpi(BigDecimal valorIsentoNaoTributadoIpi) {
		this.valorIsentoNaoTributadoIpi = valorIsentoNaoTributadoIpi;
	}

	public BigDecimal getValorOutrasIpi() {
		return valorOutrasIpi;
	}

	public void setValorOutrasIpi(BigDecimal valorOutrasIpi) {
		this.valorOutrasIpi = valorOutrasIpi;
	}

	public String getCodigoObservacao() {
		return codigoObservacao;
	}

	public void setCodigoObservacao(String codigoObservacao) {
		this.codigoObservacao = codigoObservacao;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	public BigDecimal getValorMercadorias() {
		return valorMercadorias;
	}

	public void setValorMercadorias(BigDecimal valorMercadorias) {
		this.valorMercadorias = valorMercadorias;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public BigDecimal getValorSeguro() {
		return valorSeguro;
	}

	public void setValorSeguro(BigDecimal valorSeguro) {
		this.valorSeguro = valorSeguro;
	}

	public BigDecimal getValorOutrasDespesas() {
		return valorOutrasDespesas;
	}

	public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
		this.valorOutrasDespesas = valorOutrasDespesas;
	}

	public BigDecimal getValorBaseIcmsST() {
		return valorBaseIcmsST;
	}

	public void setValorBaseIcmsST(BigDecimal valorBaseIcmsST) {
		this.valorBaseIcmsST = valorBaseIcmsST;
	}

	public IndicadorExigibilidadeISS getIndicadorExigibilidadeIss() {
		return indicadorExigibilidadeIss;
	}

	public void setIndicadorExigibilidadeIss(IndicadorExigibilidadeISS indicadorExigibilidadeIss) {
		this.indicadorExigibilidadeIss = indicadorExigibilidadeIss;
	}

	/**
	 * Builds a one-line label in a fixed order: a leading text with numeroDocumento, then series,
	 * model id and operation description. Each of the last three has its own leading text and is
	 * added only when its value is non-null.
	 */
	public String descricaoNotaFiscal() {
		
		StringBuilder sb = new StringBuilder();
		// The number is appended without a check. If it is null, string concatenation writes the
		// text null instead of failing.
		sb.append(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")+getNumeroDocumento());
		if (getSerie() != null) {
			sb.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")+getSerie());
		}
		// Example: number 123, serie null, modelo set and tipoOperacao null give the number
		// segment followed directly by the model segment, with the series and operation segments
		// skipped.
		if (getModelo() != null) {
			sb.append(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")+getModelo().getId());
		}
		// Only the operation's getDescricao is used. If a non-null operation returns a null
		// description, concatenation prints null after that segment's leading text.
		if (getTipoOperacao() != null) {
			sb.append(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")+getTipoOperacao().getDescricao());
		}
		
		return sb.toString();
	}

	public boolean isOrigemPafEcf() {
		return origemPafEcf;
	}

	public void setOrigemPafEcf(boolean origemPafEcf) {
		this.origemPafEcf = origemPafEcf;
	}
}
