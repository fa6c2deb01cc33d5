/*
 * Reads an already parsed NfeXML once, in the constructor, and flattens it into display values for
 * the import screen. It covers the supplier from the emitter, the carrier from the transport
 * group, summed volumes and weights, ICMS totals, remarks and instalments. The carrier's state
 * code is resolved to a registered state id through EstadoCommonRN. The new-supplier, new-carrier
 * and state-selection flags are final and fixed at construction. Every other value is read-only
 * after construction, since only getters are exposed.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * What the import screen shows of an NF-e XML before it becomes an incoming invoice: supplier,
 * carrier, volumes, totals, remarks and instalments. Supplier and carrier are new when no
 * registered one matched.
 */
public class DadosImportadoXML {

	/**
	 * This flag is true only when no supplier id matched and the import type allows creating a
	 * supplier.
	 */
	private final boolean novoFornecedor;
	private String razaoSocialFornecedor;
	private String nomeFornecedor;
	private String cnpjFornecedor;
	private String inscricaoEstadualFornecedor;
	private String cidadeFornecedor;
	private String estadoFornecedor;

	private final boolean novoTransportador;
	private String razaoSocialTransportador;
	private String cnpjTransportador;
	private String inscricaoEstadualTransportador;
	private String cidadeTransportador;
	private Long idEstadoTransportador;
	/**
	 * This flag is fixed at construction and never recomputed, even if the state id were resolved
	 * later.
	 */
	private final boolean habilitarEstado;

	private String fretePorConta;
	private String placaVeiculo;
	private BigDecimal quantidadeVolume;
	private String especie;
	private String marca;
	private BigDecimal pesoBruto;
	private BigDecimal pesoLiquido;

	private BigDecimal baseIcms;
	private BigDecimal valorIcms;
	private BigDecimal baseIcmsSt;
	private BigDecimal valorIcmsSt;
	private BigDecimal valorTotalProdutos;
	private BigDecimal valorFrete;
	private BigDecimal valorSeguro;
	private BigDecimal valorDesconto;
	private BigDecimal valorOutrasDespesas;
	private BigDecimal valorTotalNota;
	private BigDecimal valorIpi;

	private String observacoes;
	/**
	 * The list starts empty, so getDuplicatas returns an empty list when the XML has no cobranca
	 * group.
	 */
	private List<DuplicataNFE> duplicatas = new ArrayList<>();

	/**
	 * In an import invoice with DI the emitter is the company itself, so the supplier is never new.
	 */
	public DadosImportadoXML(NfeXML nfeXML, Long idFornecedor, Long idTransportador, TipoImportacaoXML tipoImportacao) {
		// The NfeXML and its information group must be non-null; a null at either point throws
		// NullPointerException here or on the next lines.
		InformacaoNFE informacao = nfeXML.getInformacao();
		// For example: no supplier id and a null import type gives true; supplier id 5 gives
		// false; no id with an import type whose isImportarFornecedor is false gives false.
		this.novoFornecedor = idFornecedor == null && (tipoImportacao == null || tipoImportacao.isImportarFornecedor());

		EmitenteNFE emitente = informacao.getEmitente();
		if (emitente != null) {
			this.razaoSocialFornecedor = emitente.getRazaoSocial();
			// The trade name is preferred, falling back to the legal name, so a missing trade name
			// never leaves the display name blank while a legal name exists.
			this.nomeFornecedor = emitente.getNomeFantasia() != null ? emitente.getNomeFantasia() : emitente.getRazaoSocial();
			// The CNPJ is taken when present, otherwise the CPF, so this field holds either
			// document for individual issuers.
			this.cnpjFornecedor = emitente.getCnpj() != null ? emitente.getCnpj() : emitente.getCpf();
			this.inscricaoEstadualFornecedor = emitente.getInscricaoEstadual();
			if (emitente.getEndereco() != null) {
				this.cidadeFornecedor = emitente.getEndereco().getCidade();
				this.estadoFornecedor = emitente.getEndereco().getEstado();
			}
		}

		InformacaoTransporteNFE transporte = informacao.getInformacaoTransporte();
		TransportadoraNFE transportadora = transporte != null ? transporte.getTransportadora() : null;
		// This is only true when a transportadora block exists, so an invoice without a carrier
		// never counts as a new carrier, even with a null id.
		this.novoTransportador = transportadora != null && idTransportador == null;
		if (transportadora != null) {
			this.razaoSocialTransportador = transportadora.getNome();
			this.cnpjTransportador = transportadora.getCnpj() != null ? transportadora.getCnpj() : transportadora.getCpf();
			this.inscricaoEstadualTransportador = transportadora.getInscricaoEstadual();
			this.cidadeTransportador = transportadora.getCidade();
			if (transportadora.getEstado() != null) {
				// The state lookup is by the code read from the XML. An unknown code leaves the id
				// null, which then enables manual choice for a new carrier.
				Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(transportadora.getEstado());
				this.idEstadoTransportador = estado != null ? estado.getId() : null;
			}
		}
		// A new carrier without a known state needs the user to choose it.
		this.habilitarEstado = this.novoTransportador && this.idEstadoTransportador == null;

		if (transporte != null) {
			if (transporte.getTipoFrete() != null) {
				this.fretePorConta = transporte.getTipoFrete().getDescricao();
			}
			if (transporte.getVeiculoTransportadoraNFE() != null) {
				this.placaVeiculo = transporte.getVeiculoTransportadoraNFE().getPlaca();
			}
			if (transporte.getVolumesTransportadoraNFE() != null) {
				// Quantities and weights are summed across all volumes through somar, which skips
				// nulls. For example, quantities 2, null and 3 give 5, and if every quantity is
				// null the total stays null instead of zero.
				for (VolumeTransportadoraNFE volume : transporte.getVolumesTransportadoraNFE()) {
					this.quantidadeVolume = somar(this.quantidadeVolume, volume.getQuantidade());
					this.pesoBruto = somar(this.pesoBruto, volume.getPesoBruto());
					this.pesoLiquido = somar(this.pesoLiquido, volume.getPesoLiquido());
					// Species and brand come from the first volume that has one; values in later
					// volumes are ignored.
					if (this.especie == null) {
						this.especie = volume.getEspecie();
					}
					if (this.marca == null) {
						this.marca = volume.getMarca();
					}
				}
			}
		}

		// If the total group or its ICMS totals are missing, every total field stays null.
		TotalIcmsNFE total = informacao.getTotal() != null ? informacao.getTotal().getTotalIcms() : null;
		if (total != null) {
			this.baseIcms = total.getBaseIcms();
			this.valorIcms = total.getIcms();
			this.baseIcmsSt = total.getBaseIcmsST();
			this.valorIcmsSt = total.getIcmsST();
			this.valorTotalProdutos = total.getProdutos();
			this.valorFrete = total.getFrete();
			this.valorSeguro = total.getSeguro();
			this.valorDesconto = total.getDescontos();
			this.valorOutrasDespesas = total.getOutrasDespesas();
			this.valorTotalNota = total.getTotal();
			this.valorIpi = total.getIpi();
		}

		if (informacao.getInformacoesAdicionais() != null) {
			this.observacoes = informacao.getInformacoesAdicionais().getInformacoesComplementares();
		}
		if (informacao.getCobranca() != null && informacao.getCobranca().getDuplicatas() != null) {
			// This keeps the list object returned by getDuplicatas, not a copy made here, and
			// replaces the empty default only when that list is non-null.
			this.duplicatas = informacao.getCobranca().getDuplicatas();
		}
	}

	/**
	 * This adds while keeping null as "no value yet". Null plus 4 gives 4, 4 plus null stays 4,
	 * and 4 plus 6 gives 10.
	 */
	private static BigDecimal somar(BigDecimal total, BigDecimal valor) {
		if (valor == null) {
			return total;
		}
		return total == null ? valor : total.add(valor);
	}

	public boolean isNovoFornecedor() {
		return novoFornecedor;
	}

	public String getRazaoSocialFornecedor() {
		return razaoSocialFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public String getCnpjFornecedor() {
		return cnpjFornecedor;
	}

	public String getInscricaoEstadualFornecedor() {
		return inscricaoEstadualFornecedor;
	}

	public String getCidadeFornecedor() {
		return cidadeFornecedor;
	}

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public boolean isNovoTransportador() {
		return novoTransportador;
	}

	public String getRazaoSocialTransportador() {
		return razaoSocialTransportador;
	}

	public String getCnpjTransportador() {
		return cnpjTransportador;
	}

	public String getInscricaoEstadualTransportador() {
		return inscricaoEstadualTransportador;
	}

	public String getCidadeTransportador() {
		return cidadeTransportador;
	}

	public Long getIdEstadoTransportador() {
		return idEstadoTransportador;
	}

	public boolean isHabilitarEstado() {
		return habilitarEstado;
	}

	public String getFretePorConta() {
		return fretePorConta;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public BigDecimal getQuantidadeVolume() {
		return quantidadeVolume;
	}

	public String getEspecie() {
		return especie;
	}

	public String getMarca() {
		return marca;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public BigDecimal getBaseIcmsSt() {
		return baseIcmsSt;
	}

	public BigDecimal getValorIcmsSt() {
		return valorIcmsSt;
	}

	public BigDecimal getValorTotalProdutos() {
		return valorTotalProdutos;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public BigDecimal getValorSeguro() {
		return valorSeguro;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public BigDecimal getValorOutrasDespesas() {
		return valorOutrasDespesas;
	}

	public BigDecimal getValorTotalNota() {
		return valorTotalNota;
	}

	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public List<DuplicataNFE> getDuplicatas() {
		return duplicatas;
	}

	/**
	 * Returns the argument cast to String. Null gives null, and any non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Only casts the argument to String, with no transformation of its content. Null returns null,
	 * and a non-String argument throws ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
