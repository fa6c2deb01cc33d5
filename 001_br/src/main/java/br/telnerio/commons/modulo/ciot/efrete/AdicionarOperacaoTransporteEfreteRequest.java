/*
 * Holds the body of a request that adds a transport operation: the trip type and dates,
 * head-office and branch CNPJ, cargo data, trips, taxes, payments, contracted party, driver,
 * recipient, contracting party and vehicles. The caller fills the public fields directly. Jackson
 * writes them under the capitalized names given in each @JsonProperty. The class extends
 * UniRestRequest.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;
import br.telnerio.commons.modulo.ciot.efrete.json.ContratadoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ImpostosEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.MotoristaOperacaoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.PagamentoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ParticipanteEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.VeiculoPlacaEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ViagemEfrete;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.util.List;

/**
 * Null fields are left out of the JSON, including unset lists and boxed Boolean or Integer fields.
 * The primitive versao always appears because it cannot be null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdicionarOperacaoTransporteEfreteRequest extends UniRestRequest {
	@JsonProperty("TipoViagem")
	public String tipoViagem;
	@JsonProperty("Integrador")
	public String integrador;
	/**
	 * 0x4c & 0x3b keeps only the bits set in both, 01001100 & 00111011 = 00001000, so Versao is
	 * sent as 8 unless the caller overwrites it.
	 */
	@JsonProperty("Versao")
	public int versao = 0x4c & 0x3b;
	@JsonProperty("Token")
	public String token;
	@JsonProperty("MatrizCNPJ")
	public String matrizCNPJ;
	@JsonProperty("FilialCNPJ")
	public String filialCNPJ;
	@JsonProperty("IdOperacaoCliente")
	public String idOperacaoCliente;
	@JsonProperty("DataInicioViagem")
	public String dataInicioViagem;
	@JsonProperty("DataFimViagem")
	public String dataFimViagem;
	@JsonProperty("CodigoNCMNaturezaCarga")
	public String codigoNCMNaturezaCarga;
	/**
	 * Written with BigDecimalNumeroSerializer instead of Jackson's default BigDecimal output. A
	 * null weight is dropped by NON_NULL before the serializer is reached.
	 */
	@JsonProperty("PesoCarga")
	@JsonSerialize(using = BigDecimalNumeroSerializer.class)
	public BigDecimal pesoCarga;
	@JsonProperty("TipoEmbalagem")
	public String tipoEmbalagem;
	@JsonProperty("Viagens")
	public List<ViagemEfrete> viagens;
	@JsonProperty("Impostos")
	public ImpostosEfrete impostos;
	@JsonProperty("Pagamentos")
	public List<PagamentoEfrete> pagamentos;
	@JsonProperty("Contratado")
	public ContratadoEfrete contratado;
	@JsonProperty("Motorista")
	public MotoristaOperacaoEfrete motorista;
	@JsonProperty("Destinatario")
	public ParticipanteEfrete destinatario;
	@JsonProperty("Contratante")
	public ParticipanteEfrete contratante;
	@JsonProperty("Veiculos")
	public List<VeiculoPlacaEfrete> veiculos;
	@JsonProperty("ContratantesCargaFracionada")
	public List<String> contratantesCargaFracionada;
	/**
	 * Boxed types on these flags and codes let an unset value be omitted from the JSON, unlike
	 * versao.
	 */
	@JsonProperty("ComposicaoVeicular")
	public Boolean composicaoVeicular;
	@JsonProperty("RetornoVazio")
	public Boolean retornoVazio;
	@JsonProperty("CodigoTipoCarga")
	public Integer codigoTipoCarga;
	@JsonProperty("AltoDesempenho")
	public Boolean altoDesempenho;
	@JsonProperty("TipoPagamento")
	public String tipoPagamento;
}
