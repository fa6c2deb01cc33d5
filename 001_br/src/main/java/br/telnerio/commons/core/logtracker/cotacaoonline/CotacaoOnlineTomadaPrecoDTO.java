package br.telnerio.commons.core.logtracker.cotacaoonline;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A supplier's price taking of a quotation as the online quotation service keeps it, with the
 * supplier's answer once filled in.
 */
public class CotacaoOnlineTomadaPrecoDTO {

	private UUID uuidTomadaPreco;
	private Long idCotacao;
	private Long codigoCotacao;
	private String cnpjFilial;
	private Long idFornecedor;
	private String nomeFornecedor;
	private String cnpjFornecedor;
	private String emailFornecedor;
	private boolean preencherIcms;
	private boolean preencherIcmsSt;
	private boolean preencherIPI;
	private Integer prazoEntrega;
	private TipoFrete tipoFrete;
	private String nomeCotador;
	private String observacaoCotador;
	private LocalDateTime dataHoraPreenchimento;
	private List<CotacaoOnlineTomadaPrecoItemDTO> itens = new ArrayList<>();

	public CotacaoOnlineTomadaPrecoDTO() {
	}

	public CotacaoOnlineTomadaPrecoDTO(Filial filial, CotacaoCompra cotacaoCompra, TomadaPreco tomadaPreco) {
		this.uuidTomadaPreco = tomadaPreco.getUuid();
		this.idCotacao = cotacaoCompra.getId();
		this.codigoCotacao = cotacaoCompra.getCodigo();
		this.cnpjFilial = filial != null ? filial.getCnpj() : null;
		this.idFornecedor = tomadaPreco.getIdFornecedor();
		this.nomeFornecedor = tomadaPreco.getNomeFornecedor();
		this.cnpjFornecedor = tomadaPreco.getCnpjFornecedor();
		this.emailFornecedor = tomadaPreco.getEmailFornecedor();
		this.prazoEntrega = tomadaPreco.getPrazoEntrega();
		this.tipoFrete = tomadaPreco.getTipoFrete();
		this.nomeCotador = tomadaPreco.getNomeCotador();
		this.observacaoCotador = tomadaPreco.getObservacaoCotador();
		this.dataHoraPreenchimento = tomadaPreco.getDataHoraPreenchimento();
	}

	public UUID getUuidTomadaPreco() {
		return uuidTomadaPreco;
	}

	public Long getIdCotacao() {
		return idCotacao;
	}

	public Long getCodigoCotacao() {
		return codigoCotacao;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public String getCnpjFornecedor() {
		return cnpjFornecedor;
	}

	public String getEmailFornecedor() {
		return emailFornecedor;
	}

	public boolean isPreencherIcms() {
		return preencherIcms;
	}

	public void setPreencherIcms(boolean preencherIcms) {
		this.preencherIcms = preencherIcms;
	}

	public boolean isPreencherIcmsSt() {
		return preencherIcmsSt;
	}

	public void setPreencherIcmsSt(boolean preencherIcmsSt) {
		this.preencherIcmsSt = preencherIcmsSt;
	}

	public boolean isPreencherIPI() {
		return preencherIPI;
	}

	public void setPreencherIPI(boolean preencherIPI) {
		this.preencherIPI = preencherIPI;
	}

	public Integer getPrazoEntrega() {
		return prazoEntrega;
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public String getNomeCotador() {
		return nomeCotador;
	}

	public String getObservacaoCotador() {
		return observacaoCotador;
	}

	public LocalDateTime getDataHoraPreenchimento() {
		return dataHoraPreenchimento;
	}

	public List<CotacaoOnlineTomadaPrecoItemDTO> getItens() {
		return itens;
	}
}
