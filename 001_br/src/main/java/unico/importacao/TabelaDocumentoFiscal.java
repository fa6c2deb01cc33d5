/*
 * Carries one fiscal document as a bean of annotated fields with plain getter and setter pairs and
 * no logic beyond them. Coded values and their text, such as formaEmissao and
 * descricaoFormaEmissao, finalidade and descricaoFinalidade, or codigoStatus and descricaoStatus,
 * live in separate fields that no method here keeps in step, so a caller setting a code sets its
 * description separately. The same holds for the date and date-time of issue and for situacao
 * against the cancellation fields.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Tabela de importação de documentos fiscais.
 *
 * <p>A origem do documento é informada em {@link #origem}:
 * <ul>
 *   <li>{@code NF} → nota fiscal;</li>
 *   <li>{@code PDV} → NFC-e do PDV;</li>
 *   <li>{@code PDV_PENDENTE} → documento pendente da venda do PDV.</li>
 * </ul>
 *
 * <p>O par origem + {@link #idDocumento} (id na tabela de origem) identifica
 * o documento.
 *
 * <p>Os campos de XML ({@link #xml} e {@link #xmlCancelamento}) trafegam em
 * base64.
 */
public class TabelaDocumentoFiscal extends LayoutTabela {

	public static final long serialVersionUID = 1L;


	/**
	 * Only this field and codigoFilial override the column name; every other annotation here sets
	 * just descricao, with no size, decimals or required flag, so no field is declared mandatory.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Id do documento na tabela de origem. Junto com a origem, identifica o documento",
			nomeColuna = "id"
			)
	private Long idDocumento;

	/**
	 * A free String: the setter takes any text, so a value outside NF, PDV and PDV_PENDENTE is
	 * stored as given.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Origem do documento: NF (nota fiscal), PDV (NFC-e do PDV) ou PDV_PENDENTE (documento pendente da venda do PDV)"
			)
	private String origem;

	/**
	 * Held as a String, so 55 and 65 are text here, while formaEmissao and finalidade below are
	 * Integer.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Modelo do documento: 55 (NF-e) ou 65 (NFC-e)"
			)
	private String modelo;

	@AnotacaoImportacaoCampo(
			descricao = "Série do documento"
			)
	private String serie;

	/**
	 * serie and numero are Strings as well, so any leading zeros the caller supplies are stored as
	 * given.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Número do documento"
			)
	private String numero;

	@AnotacaoImportacaoCampo(
			descricao = "Chave de acesso"
			)
	private String chaveAcesso;

	@AnotacaoImportacaoCampo(
			descricao = "Tipo de operação: S (saída) ou E (entrada)"
			)
	private String tipoOperacao;

	@AnotacaoImportacaoCampo(
			descricao = "Tipo de emissão: P (própria) ou T (terceiros)"
			)
	private String tipoEmissao;

	/**
	 * Integer wrapper, so null means not informed and differs from every code.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Forma de emissão (tpEmis): 1 normal, 2 FS, 3 SCAN, 4 EPEC, 6 SVC-AN, 7 SVC-RS ou 9 contingência off-line da NFC-e"
			)
	private Integer formaEmissao;

	@AnotacaoImportacaoCampo(
			descricao = "Descrição da forma de emissão"
			)
	private String descricaoFormaEmissao;

	@AnotacaoImportacaoCampo(
			descricao = "Finalidade do documento: 0 (normal), 4 (devolução de venda), 5 (devolução de compra) e demais finalidades da natureza de operação"
			)
	private Integer finalidade;

	@AnotacaoImportacaoCampo(
			descricao = "Descrição da finalidade do documento"
			)
	private String descricaoFinalidade;

	/**
	 * emissao holds only the date and dataHoraEmissao the date and time; neither setter updates
	 * the other, so the two can disagree.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Data de emissão"
			)
	private LocalDate emissao;

	@AnotacaoImportacaoCampo(
			descricao = "Data e hora de emissão"
			)
	private LocalDateTime dataHoraEmissao;

	@AnotacaoImportacaoCampo(
			descricao = "Código da filial",
			nomeColuna = "filial"
			)
	private String codigoFilial;

	/**
	 * One field serves both roles, so what it identifies depends on tipoEmissao, P or T.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Código do participante: destinatário na emissão própria, emitente na entrada de terceiros"
			)
	private String codigoParticipante;

	@AnotacaoImportacaoCampo(
			descricao = "Nome do participante"
			)
	private String nomeParticipante;

	@AnotacaoImportacaoCampo(
			descricao = "CNPJ/CPF do participante"
			)
	private String cnpjCpfParticipante;

	/**
	 * No decimal places are declared, unlike the money fields of the item layout, so the scale is
	 * whatever the stored BigDecimal carries.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Valor total do documento"
			)
	private BigDecimal valorTotal;

	/**
	 * A Long wrapper, so it can stay null as the description expects for the PDV NFC-e.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Id da operação fiscal da nota (GET /public-api/v1/commons/operacaofiscal). Vazio na NFC-e do PDV"
			)
	private Long idOperacaoFiscal;

	@AnotacaoImportacaoCampo(
			descricao = "Nome da operação fiscal da nota"
			)
	private String nomeOperacaoFiscal;

	/**
	 * situacao is text and codigoStatus a number; they are separate fields and this class maps
	 * neither to the other.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Situação do documento: AUTORIZADA, CANCELADA, DENEGADA, REJEITADA, PENDENTE ou INUTILIZADA"
			)
	private String situacao;

	@AnotacaoImportacaoCampo(
			descricao = "Código do status do documento no Uniplus"
			)
	private Integer codigoStatus;

	@AnotacaoImportacaoCampo(
			descricao = "Descrição do status do documento no Uniplus"
			)
	private String descricaoStatus;

	@AnotacaoImportacaoCampo(
			descricao = "Protocolo de autorização"
			)
	private String protocolo;

	@AnotacaoImportacaoCampo(
			descricao = "Código de retorno da SEFAZ (cStat)"
			)
	private Integer codigoRetornoSefaz;

	@AnotacaoImportacaoCampo(
			descricao = "Motivo do retorno da SEFAZ (xMotivo), inclusive o da rejeição"
			)
	private String motivo;

	/**
	 * Set independently of situacao; no code here ties a cancellation time to a CANCELADA status.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "Data e hora do cancelamento"
			)
	private LocalDateTime dataHoraCancelamento;

	/**
	 * The getter returns and the setter stores the array itself, so writing into it afterwards
	 * changes this record's XML.
	 */
	@AnotacaoImportacaoCampo(
			descricao = "XML do documento em base64: autorizado, denegado, da inutilização ou, na entrada de terceiros, o do fornecedor"
			)
	private byte[] xml;

	@AnotacaoImportacaoCampo(
			descricao = "XML do evento de cancelamento em base64"
			)
	private byte[] xmlCancelamento;


	/**
	 * Passes three values to LayoutTabela, each from a static helper called with an empty string;
	 * the first and third come from the identical call.
	 */
	public TabelaDocumentoFiscal() {
		super(HibridoBanrisul.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Não há campos adicionais nesta tabela.
	 */
	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		// Null is returned for any nomeCampo, null included, since the argument is never read.
		return null;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(String tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(String tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public Integer getFormaEmissao() {
		return formaEmissao;
	}

	public void setFormaEmissao(Integer formaEmissao) {
		this.formaEmissao = formaEmissao;
	}

	public String getDescricaoFormaEmissao() {
		return descricaoFormaEmissao;
	}

	public void setDescricaoFormaEmissao(String descricaoFormaEmissao) {
		this.descricaoFormaEmissao = descricaoFormaEmissao;
	}

	public Integer getFinalidade() {
		return finalidade;
	}

	public void setFinalidade(Integer finalidade) {
		this.finalidade = finalidade;
	}

	public String getDescricaoFinalidade() {
		return descricaoFinalidade;
	}

	public void setDescricaoFinalidade(String descricaoFinalidade) {
		this.descricaoFinalidade = descricaoFinalidade;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public LocalDateTime getDataHoraEmissao() {
		return dataHoraEmissao;
	}

	public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public String getNomeParticipante() {
		return nomeParticipante;
	}

	public void setNomeParticipante(String nomeParticipante) {
		this.nomeParticipante = nomeParticipante;
	}

	public String getCnpjCpfParticipante() {
		return cnpjCpfParticipante;
	}

	public void setCnpjCpfParticipante(String cnpjCpfParticipante) {
		this.cnpjCpfParticipante = cnpjCpfParticipante;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public String getNomeOperacaoFiscal() {
		return nomeOperacaoFiscal;
	}

	public void setNomeOperacaoFiscal(String nomeOperacaoFiscal) {
		this.nomeOperacaoFiscal = nomeOperacaoFiscal;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public Integer getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(Integer codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	public String getDescricaoStatus() {
		return descricaoStatus;
	}

	public void setDescricaoStatus(String descricaoStatus) {
		this.descricaoStatus = descricaoStatus;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public Integer getCodigoRetornoSefaz() {
		return codigoRetornoSefaz;
	}

	public void setCodigoRetornoSefaz(Integer codigoRetornoSefaz) {
		this.codigoRetornoSefaz = codigoRetornoSefaz;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public LocalDateTime getDataHoraCancelamento() {
		return dataHoraCancelamento;
	}

	public void setDataHoraCancelamento(LocalDateTime dataHoraCancelamento) {
		this.dataHoraCancelamento = dataHoraCancelamento;
	}

	public byte[] getXml() {
		return xml;
	}

	public void setXml(byte[] xml) {
		this.xml = xml;
	}

	/**
	 * Same by-reference handling as getXml.
	 */
	public byte[] getXmlCancelamento() {
		return xmlCancelamento;
	}

	public void setXmlCancelamento(byte[] xmlCancelamento) {
		this.xmlCancelamento = xmlCancelamento;
	}
}
