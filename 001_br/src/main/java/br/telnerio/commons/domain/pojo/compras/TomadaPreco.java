/*
 * A mutable record for one supplier's price quote under a quotation, with supplier contact and tax
 * data, freight, delivery terms, a UUID and its items. Most accessors copy values straight in and
 * out, with three exceptions that callers can rely on. The constructor sets the freight type to
 * SEMFRETE, so a new quote never starts with a null freight type. getTomadaPrecoItens creates and
 * stores an empty list on first use, so it never returns null and items added to the returned list
 * stay on the quote. getIcmsCadastradoFornecedor returns zero in place of a null field, while the
 * field itself keeps the null.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusTomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TomadaPreco extends AbstractPojo {
	
	/**
	 * Java serialization compares this value when reading a stream; changing it breaks reading
	 * instances written before.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idCotacaoCompra;
	private Long idFornecedor;
	private String codigoFornecedor;
	private String nomeFornecedor;
	private String ufFornecedor;
	private Integer prazoEntrega;
	private String nomeCotador;
	private TipoFrete tipoFrete;
	/**
	 * No default and no link to tipoFrete: a quote can be SEMFRETE and still carry a value here,
	 * or have another freight type with this left null.
	 */
	private BigDecimal valorFrete;
	private String observacaoCotador;
	/**
	 * Nothing in this class generates the UUID; it stays null until setUuid is called.
	 */
	private UUID uuid;
	private String emailFornecedor;
	private String celularFornecedor;
	private Long idEntidadeContato;
	/**
	 * May hold null; getIcmsCadastradoFornecedor substitutes zero when reading it.
	 */
	private BigDecimal icmsCadastradoFornecedor;
	private LocalDateTime dataHoraPreenchimento;
	
	@BDTransient
	private String nomeEntidadeContato;
	@BDTransient
	private List<TomadaPrecoItem> tomadaPrecoItens;
	@BDTransient
	private Long idCondicaoPagamento;
	@BDTransient
	private String condicaoPagamento;
	@BDTransient
	private LocalDate dataPrevisaoEntrega;
	@BDTransient
	private StatusTomadaPreco statusTomadaPreco;
	@BDTransient
	private String enderecoFornecedor;
	@BDTransient
	private String ieFornecedor;
	@BDTransient
	private String cnpjFornecedor;
	@BDTransient
	private String telefoneFornecedor;
	@BDTransient
	private boolean isTomadaPrecoNova = false;
	
	
	

	
	/**
	 * Goes through the setter so the freight type is SEMFRETE from the start; a later setTipoFrete
	 * call, even with null, replaces it.
	 */
	public TomadaPreco() {
		setTipoFrete(TipoFrete.SEMFRETE);
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCotacaoCompra() {
		return idCotacaoCompra;
	}

	public void setIdCotacaoCompra(Long idCotacaoCompra) {
		this.idCotacaoCompra = idCotacaoCompra;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public Integer getPrazoEntrega() {
		return prazoEntrega;
	}

	public void setPrazoEntrega(Integer prazoEntrega) {
		this.prazoEntrega = prazoEntrega;
	}

	public String getNomeCotador() {
		return nomeCotador;
	}

	public void setNomeCotador(String nomeCotador) {
		this.nomeCotador = nomeCotador;
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	/**
	 * No null check: setTipoFrete(null) removes the default the constructor put in place.
	 */
	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public String getObservacaoCotador() {
		return observacaoCotador;
	}

	public void setObservacaoCotador(String observacaoCotador) {
		this.observacaoCotador = observacaoCotador;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	/**
	 * On the first call with a null field an empty ArrayList is stored and returned, and later
	 * calls return that same instance, so callers may add to it directly and the items remain on
	 * the quote.
	 */
	public List<TomadaPrecoItem> getTomadaPrecoItens() {
		if (tomadaPrecoItens == null) {
			tomadaPrecoItens = new ArrayList<TomadaPrecoItem>();
		}
		return tomadaPrecoItens;
	}

	/**
	 * Stores the given reference as is; if null is passed, the next getTomadaPrecoItens call
	 * replaces it with a new empty list.
	 */
	public void setTomadaPrecoItens(List<TomadaPrecoItem> tomadaPrecoItens) {
		this.tomadaPrecoItens = tomadaPrecoItens;
	}

	public String getUfFornecedor() {
		return ufFornecedor;
	}

	public void setUfFornecedor(String ufFornecedor) {
		this.ufFornecedor = ufFornecedor;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public LocalDate getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	public StatusTomadaPreco getStatusTomadaPreco() {
		return statusTomadaPreco;
	}

	public void setStatusTomadaPreco(StatusTomadaPreco statusTomadaPreco) {
		this.statusTomadaPreco = statusTomadaPreco;
	}

	public String getEnderecoFornecedor() {
		return enderecoFornecedor;
	}

	public void setEnderecoFornecedor(String enderecoFornecedor) {
		this.enderecoFornecedor = enderecoFornecedor;
	}

	public String getIeFornecedor() {
		return ieFornecedor;
	}

	public void setIeFornecedor(String ieFornecedor) {
		this.ieFornecedor = ieFornecedor;
	}

	public String getCnpjFornecedor() {
		return cnpjFornecedor;
	}

	public void setCnpjFornecedor(String cnpjFornecedor) {
		this.cnpjFornecedor = cnpjFornecedor;
	}

	/**
	 * CNPJ or CPF of the supplier: the same value as getCnpjFornecedor, which holds the supplier's
	 * CNPJ/CPF whatever its kind of person.
	 */
	public String getCnpjCpfFornecedor() {
		return getCnpjFornecedor();
	}

	/**
	 * Total of the quote: the sum of its items' totals (supplier quantity times net price) plus the
	 * freight value when one is set.
	 */
	public BigDecimal getValorTotal() {
		BigDecimal total = BigDecimal.ZERO;
		for (TomadaPrecoItem item : getTomadaPrecoItens()) {
			if (item.getPrecoLiquido() != null) {
				total = total.add(item.getValorTotal());
			}
		}
		return valorFrete != null ? total.add(valorFrete) : total;
	}

	public String getTelefoneFornecedor() {
		return telefoneFornecedor;
	}

	public void setTelefoneFornecedor(String telefoneFornecedor) {
		this.telefoneFornecedor = telefoneFornecedor;
	}

	public String getEmailFornecedor() {
		return emailFornecedor;
	}

	public void setEmailFornecedor(String emailFornecedor) {
		this.emailFornecedor = emailFornecedor;
	}

	public String getCelularFornecedor() {
		return celularFornecedor;
	}

	public void setCelularFornecedor(String celularFornecedor) {
		this.celularFornecedor = celularFornecedor;
	}

	public Long getIdEntidadeContato() {
		return idEntidadeContato;
	}

	public void setIdEntidadeContato(Long idEntidadeContato) {
		this.idEntidadeContato = idEntidadeContato;
	}

	public String getNomeEntidadeContato() {
		return nomeEntidadeContato;
	}

	public void setNomeEntidadeContato(String nomeEntidadeContato) {
		this.nomeEntidadeContato = nomeEntidadeContato;
	}

	/**
	 * Lets callers use the rate in BigDecimal arithmetic without a null check: after
	 * setIcmsCadastradoFornecedor(null), this returns BigDecimal.ZERO, so adding it to 12 gives 12
	 * instead of throwing NullPointerException.
	 */
	public BigDecimal getIcmsCadastradoFornecedor() {
		if (icmsCadastradoFornecedor != null) {
			return icmsCadastradoFornecedor;
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Accepts null and keeps it in the field; only the getter turns it into zero, so code reading
	 * the field directly still sees null.
	 */
	public void setIcmsCadastradoFornecedor(BigDecimal icmsCadastradoFornecedor) {
		this.icmsCadastradoFornecedor = icmsCadastradoFornecedor;
	}

	public LocalDateTime getDataHoraPreenchimento() {
		return dataHoraPreenchimento;
	}

	public void setDataHoraPreenchimento(LocalDateTime dataHoraPreenchimento) {
		this.dataHoraPreenchimento = dataHoraPreenchimento;
	}

	/**
	 * The accessor pair drops the field's is prefix, giving isTomadaPrecoNova and
	 * setTomadaPrecoNova as the property methods.
	 */
	public boolean isTomadaPrecoNova() {
		return isTomadaPrecoNova;
	}

	public void setTomadaPrecoNova(boolean isTomadaPrecoNova) {
		this.isTomadaPrecoNova = isTomadaPrecoNova;
	}
	

	
	
}
