/*
 * Holds one GNRE record as a mutable bean: BigDecimal amounts, LocalDate dates plus one
 * LocalDateTime, Long id fields, enum-typed status, environment, version and value kinds, and
 * String codes and lot-result texts. Every accessor reads or writes its field directly with no
 * validation, conversion or defaults, so boxed fields start null and the two primitive booleans
 * start false. Four fields carry @BDTransient: the additional-value list, a GuiaGnre, an Integer
 * produto and a TipoReceita. No setter updates any other field, so paired forms such as idReceita
 * and receita must be kept in step by the caller.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class Gnre extends AbstractPojo {

	/**
	 * If instances are serialized, Java compares this constant when reading one back, so changing
	 * it makes instances written under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so it is null until setId is called; nothing in this class assigns it.
	 */
	private Long id;

	/**
	 * Monetary parts are stored exactly as set: the class never combines atualizacaoMonetaria,
	 * juros, multa, valor and valorFecp, nor checks their sign or scale.
	 */
	private BigDecimal atualizacaoMonetaria;
	/**
	 * Each GnreValorCampoAdicional element carries its own idGnre, so the link back to this record
	 * sits on the elements, not on this list; the list is null until setCamposAdicionais is
	 * called.
	 */
	@BDTransient
	private List<GnreValorCampoAdicional> camposAdicionais;
	private String codigoBarras;
	/**
	 * Integer code paired with descricaoProcessamentoLote and resultadoProcessamentoLote; the
	 * three are set separately and nothing checks that they agree, and the same holds for
	 * codigoRecepcaoLote with descricaoRecepcaoLote.
	 */
	private Integer codigoProcessamentoLote;
	private Integer codigoRecepcaoLote;
	private String convenio;
	private LocalDate data;
	/**
	 * The only date field here with a time of day; data, limitePagamento, pagamento,
	 * periodoApuracao and vencimento are all LocalDate.
	 */
	private LocalDateTime dataProcessamentoRetorno;
	private String descricaoProcessamentoLote;
	private String descricaoProdutoRetorno;
	private String descricaoRecepcaoLote;
	private String descricaoSituacao;
	/**
	 * Primitive boolean: false until set and never null, read through isDestinatarioInscritoUf.
	 */
	private boolean destinatarioInscritoUf;
	private String detalhamentoReceita;
	/**
	 * Also a primitive boolean defaulting to false, but its getter is getGuiaGeradaContingencia
	 * with a get prefix rather than is, which any lookup by accessor name must expect.
	 */
	private boolean guiaGeradaContingencia;
	/**
	 * A whole GuiaGnre object held beside the flat fields; no code here builds it from them or
	 * copies its contents into them, so the two can differ.
	 */
	@BDTransient
	private GuiaGnre guiaGnre;
	/**
	 * Held as a String rather than a byte array, whatever form the caller puts in it.
	 */
	private String guiaPdf;
	/**
	 * These Long id fields hold only numbers; this class never resolves them into objects or
	 * checks them, and each is null until set.
	 */
	private Long idContribuinteDestinatario;
	private Long idDocumento;
	private Long idEstado;
	private Long idFilial;
	private Long idNotaFiscal;
	private Long idReceita;
	private String informacoesComplementares;
	private BigDecimal juros;
	private LocalDate limitePagamento;
	private String linhaDigitavel;
	private BigDecimal multa;
	/**
	 * numeroControle is a Long while numeroDocumento is a String, so leading zeros survive only in
	 * numeroDocumento.
	 */
	private Long numeroControle;
	private String numeroDocumento;
	private LocalDate pagamento;
	private Integer parcela;
	/**
	 * A LocalDate kept apart from tipoPeriodoApuracao, the CodigoPeriodoApuracao enum; setting one
	 * never changes the other.
	 */
	private LocalDate periodoApuracao;
	@BDTransient
	private Integer produto;
	private String protocolo;
	@BDTransient
	private TipoReceita receita;
	/**
	 * Long, so unlike the String protocolo it cannot keep leading zeros.
	 */
	private Long reciboTransmissao;
	private String reservado;
	private String resultadoProcessamentoLote;
	private StatusGnre status;
	private TipoAmbiente tipoAmbiente;
	private String tipoDocumentoOrigem;
	private CodigoPeriodoApuracao tipoPeriodoApuracao;
	/**
	 * TipoValorExigido here, while GnreNaturezaOperacaoEstado uses a different enum,
	 * TipoValorGnre, for its tipoValorGnre field; converting between them is left to callers.
	 */
	private TipoValorExigido tipoValor;
	private BigDecimal valor;
	private BigDecimal valorFecp;
	private LocalDate vencimento;
	private VersaoGnre versao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAtualizacaoMonetaria() {
		return atualizacaoMonetaria;
	}

	public void setAtualizacaoMonetaria(BigDecimal atualizacaoMonetaria) {
		this.atualizacaoMonetaria = atualizacaoMonetaria;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements through the
	 * result changes this record's list.
	 */
	public List<GnreValorCampoAdicional> getCamposAdicionais() {
		return camposAdicionais;
	}

	/**
	 * Keeps the caller's list reference; later changes the caller makes to that list are seen
	 * here, and passing null clears it.
	 */
	public void setCamposAdicionais(List<GnreValorCampoAdicional> camposAdicionais) {
		this.camposAdicionais = camposAdicionais;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public Integer getCodigoProcessamentoLote() {
		return codigoProcessamentoLote;
	}

	public void setCodigoProcessamentoLote(Integer codigoProcessamentoLote) {
		this.codigoProcessamentoLote = codigoProcessamentoLote;
	}

	public Integer getCodigoRecepcaoLote() {
		return codigoRecepcaoLote;
	}

	public void setCodigoRecepcaoLote(Integer codigoRecepcaoLote) {
		this.codigoRecepcaoLote = codigoRecepcaoLote;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataProcessamentoRetorno() {
		return dataProcessamentoRetorno;
	}

	public void setDataProcessamentoRetorno(LocalDateTime dataProcessamentoRetorno) {
		this.dataProcessamentoRetorno = dataProcessamentoRetorno;
	}

	public String getDescricaoProcessamentoLote() {
		return descricaoProcessamentoLote;
	}

	public void setDescricaoProcessamentoLote(String descricaoProcessamentoLote) {
		this.descricaoProcessamentoLote = descricaoProcessamentoLote;
	}

	public String getDescricaoProdutoRetorno() {
		return descricaoProdutoRetorno;
	}

	public void setDescricaoProdutoRetorno(String descricaoProdutoRetorno) {
		this.descricaoProdutoRetorno = descricaoProdutoRetorno;
	}

	public String getDescricaoRecepcaoLote() {
		return descricaoRecepcaoLote;
	}

	public void setDescricaoRecepcaoLote(String descricaoRecepcaoLote) {
		this.descricaoRecepcaoLote = descricaoRecepcaoLote;
	}

	public String getDescricaoSituacao() {
		return descricaoSituacao;
	}

	public void setDescricaoSituacao(String descricaoSituacao) {
		this.descricaoSituacao = descricaoSituacao;
	}

	public boolean isDestinatarioInscritoUf() {
		return destinatarioInscritoUf;
	}

	public void setDestinatarioInscritoUf(boolean destinatarioInscritoUf) {
		this.destinatarioInscritoUf = destinatarioInscritoUf;
	}

	public String getDetalhamentoReceita() {
		return detalhamentoReceita;
	}

	public void setDetalhamentoReceita(String detalhamentoReceita) {
		this.detalhamentoReceita = detalhamentoReceita;
	}

	public boolean getGuiaGeradaContingencia() {
		return guiaGeradaContingencia;
	}

	public void setGuiaGeradaContingencia(boolean guiaGeradaContingencia) {
		this.guiaGeradaContingencia = guiaGeradaContingencia;
	}

	public GuiaGnre getGuiaGnre() {
		return guiaGnre;
	}

	public void setGuiaGnre(GuiaGnre guiaGnre) {
		this.guiaGnre = guiaGnre;
	}

	public String getGuiaPdf() {
		return guiaPdf;
	}

	public void setGuiaPdf(String guiaPdf) {
		this.guiaPdf = guiaPdf;
	}

	public Long getIdContribuinteDestinatario() {
		return idContribuinteDestinatario;
	}

	public void setIdContribuinteDestinatario(Long idContribuinteDestinatario) {
		this.idContribuinteDestinatario = idContribuinteDestinatario;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdReceita() {
		return idReceita;
	}

	public void setIdReceita(Long idReceita) {
		this.idReceita = idReceita;
	}

	public String getInformacoesComplementares() {
		return informacoesComplementares;
	}

	public void setInformacoesComplementares(String informacoesComplementares) {
		this.informacoesComplementares = informacoesComplementares;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public LocalDate getLimitePagamento() {
		return limitePagamento;
	}

	public void setLimitePagamento(LocalDate limitePagamento) {
		this.limitePagamento = limitePagamento;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public Long getNumeroControle() {
		return numeroControle;
	}

	public void setNumeroControle(Long numeroControle) {
		this.numeroControle = numeroControle;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public LocalDate getPagamento() {
		return pagamento;
	}

	public void setPagamento(LocalDate pagamento) {
		this.pagamento = pagamento;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	public LocalDate getPeriodoApuracao() {
		return periodoApuracao;
	}

	public void setPeriodoApuracao(LocalDate periodoApuracao) {
		this.periodoApuracao = periodoApuracao;
	}

	public Integer getProduto() {
		return produto;
	}

	public void setProduto(Integer produto) {
		this.produto = produto;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public TipoReceita getReceita() {
		return receita;
	}

	public void setReceita(TipoReceita receita) {
		this.receita = receita;
	}

	public Long getReciboTransmissao() {
		return reciboTransmissao;
	}

	public void setReciboTransmissao(Long reciboTransmissao) {
		this.reciboTransmissao = reciboTransmissao;
	}

	public String getReservado() {
		return reservado;
	}

	public void setReservado(String reservado) {
		this.reservado = reservado;
	}

	public String getResultadoProcessamentoLote() {
		return resultadoProcessamentoLote;
	}

	public void setResultadoProcessamentoLote(String resultadoProcessamentoLote) {
		this.resultadoProcessamentoLote = resultadoProcessamentoLote;
	}

	public StatusGnre getStatus() {
		return status;
	}

	public void setStatus(StatusGnre status) {
		this.status = status;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getTipoDocumentoOrigem() {
		return tipoDocumentoOrigem;
	}

	public void setTipoDocumentoOrigem(String tipoDocumentoOrigem) {
		this.tipoDocumentoOrigem = tipoDocumentoOrigem;
	}

	public CodigoPeriodoApuracao getTipoPeriodoApuracao() {
		return tipoPeriodoApuracao;
	}

	public void setTipoPeriodoApuracao(CodigoPeriodoApuracao tipoPeriodoApuracao) {
		this.tipoPeriodoApuracao = tipoPeriodoApuracao;
	}

	public TipoValorExigido getTipoValor() {
		return tipoValor;
	}

	public void setTipoValor(TipoValorExigido tipoValor) {
		this.tipoValor = tipoValor;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorFecp() {
		return valorFecp;
	}

	public void setValorFecp(BigDecimal valorFecp) {
		this.valorFecp = valorFecp;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public VersaoGnre getVersao() {
		return versao;
	}

	public void setVersao(VersaoGnre versao) {
		this.versao = versao;
	}
}
