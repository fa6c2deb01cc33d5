/*
 * Mutable bean that gathers the options for generating a remittance of charge documents, along
 * with the documents themselves and an optional sharing notification. Callers fill it through
 * setters and read it back. Each field is a plain get/set pair except diasInstrucao, whose getter
 * fills in a default. Equality and hashing come from the inherited id, not from these fields.
 */
package br.telnerio.commons.domain.wrapper;

import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;

import java.math.BigDecimal;
import java.util.List;

/**
 * Extends the raw AbstractWrapper, so getId and setId work with Object, and the inherited cloenar
 * needs every field value here to be Serializable.
 */
public class GeracaoRemessaWrapper extends AbstractWrapper {

	private Long idContaCorrenteRemessa;
	
	private Long idCarteira;
	
	private Long idAcaoCobrancaRemessa;
	
	private InstrucaoCobranca instrucaoProtesto;
	
	/**
	 * Null until set; getDiasInstrucao replaces null with 0 on the first read.
	 */
	private Integer diasInstrucao;

	private TipoImpressaoUBoleto tipoImpressao;
	
	/**
	 * No range or scale check is made here, and null is kept as given.
	 */
	private BigDecimal percentualDescontoPagamentoAteVencimento;
	
	private String observacao;
	
	private TipoSaidaBoleto tipoSaidaBoleto;
	
	/**
	 * Held by reference: the setter stores the caller's list and the getter returns that same
	 * list, so edits on either side are shared.
	 */
	private List<DocumentoCobranca> documentos;
	
	/**
	 * Primitive, so it stays false until setValidarRemessa(true) is called.
	 */
	private boolean validarRemessa;
	
	private AcaoCobrancaBancoOnline acaoCobrancaAPI;
	
	/**
	 * NotificacaoCompartilhamento sets its own notification type to EMAIL when that type is read
	 * while unset.
	 */
	private NotificacaoCompartilhamento notificacao;
	
	public Long getIdContaCorrenteRemessa() {
		return idContaCorrenteRemessa;
	}

	public void setIdContaCorrenteRemessa(Long idContaCorrenteRemessa) {
		this.idContaCorrenteRemessa = idContaCorrenteRemessa;
	}

	/**
	 * @return the idCarteira
	 */
	public Long getIdCarteira() {
		return idCarteira;
	}

	/**
	 * @param idCarteira the idCarteira to set
	 */
	public void setIdCarteira(Long idCarteira) {
		this.idCarteira = idCarteira;
	}

	/**
	 * @return the idAcaoCobrancaRemessa
	 */
	public Long getIdAcaoCobrancaRemessa() {
		return idAcaoCobrancaRemessa;
	}

	/**
	 * @param idAcaoCobrancaRemessa the idAcaoCobrancaRemessa to set
	 */
	public void setIdAcaoCobrancaRemessa(Long idAcaoCobrancaRemessa) {
		this.idAcaoCobrancaRemessa = idAcaoCobrancaRemessa;
	}

	/**
	 * @return the instrucaoProtesto
	 */
	public InstrucaoCobranca getInstrucaoProtesto() {
		return instrucaoProtesto;
	}

	/**
	 * @param instrucaoProtesto the instrucaoProtesto to set
	 */
	public void setInstrucaoProtesto(InstrucaoCobranca instrucaoProtesto) {
		this.instrucaoProtesto = instrucaoProtesto;
	}

	/**
	 * @return the diasInstrucao
	 */
	public Integer getDiasInstrucao() {
		// This is a lazy default that writes the value back, so the getter changes state and later
		// reads see 0 even if nothing was set. For example, setDiasInstrucao(null) followed by
		// getDiasInstrucao() yields 0.
		if(this.diasInstrucao == null) {
			// 3 ^ 3 evaluates to 0.
			this.diasInstrucao = 3 ^ 3;
		}
		return diasInstrucao;
	}

	/**
	 * @param diasInstrucao the diasInstrucao to set
	 */
	public void setDiasInstrucao(Integer diasInstrucao) {
		// Null is accepted, and the next read turns it back into 0.
		this.diasInstrucao = diasInstrucao;
	}

	/**
	 * @return the tipoImpressao
	 */
	public TipoImpressaoUBoleto getTipoImpressao() {
		return tipoImpressao;
	}

	/**
	 * @param tipoImpressao the tipoImpressao to set
	 */
	public void setTipoImpressao(TipoImpressaoUBoleto tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	/**
	 * @return the percentualDescontoPagamentoAteVencimento
	 */
	public BigDecimal getPercentualDescontoPagamentoAteVencimento() {
		return percentualDescontoPagamentoAteVencimento;
	}

	/**
	 * @param percentualDescontoPagamentoAteVencimento the percentualDescontoPagamentoAteVencimento to set
	 */
	public void setPercentualDescontoPagamentoAteVencimento(BigDecimal percentualDescontoPagamentoAteVencimento) {
		this.percentualDescontoPagamentoAteVencimento = percentualDescontoPagamentoAteVencimento;
	}

	/**
	 * @return the observacao
	 */
	public String getObservacao() {
		return observacao;
	}

	/**
	 * @param observacao the observacao to set
	 */
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * @return the tipoSaidaBoleto
	 */
	public TipoSaidaBoleto getTipoSaidaBoleto() {
		return tipoSaidaBoleto;
	}

	/**
	 * @param tipoSaidaBoleto the tipoSaidaBoleto to set
	 */
	public void setTipoSaidaBoleto(TipoSaidaBoleto tipoSaidaBoleto) {
		this.tipoSaidaBoleto = tipoSaidaBoleto;
	}

	/**
	 * @return the documentos
	 */
	public List<DocumentoCobranca> getDocumentos() {
		return documentos;
	}

	/**
	 * @param documentos the documentos to set
	 */
	public void setDocumentos(List<DocumentoCobranca> documentos) {
		this.documentos = documentos;
	}

	public boolean isValidarRemessa() {
		return validarRemessa;
	}

	public void setValidarRemessa(boolean validarRemessa) {
		this.validarRemessa = validarRemessa;
	}

    public AcaoCobrancaBancoOnline getAcaoCobrancaAPI() {
		return acaoCobrancaAPI;
	}

	public void setAcaoCobrancaAPI(AcaoCobrancaBancoOnline acaoCobrancaAPI) {
		this.acaoCobrancaAPI = acaoCobrancaAPI;
	}

	public NotificacaoCompartilhamento getNotificacao() {
		return notificacao;
	}

	public void setNotificacao(NotificacaoCompartilhamento notificacao) {
		this.notificacao = notificacao;
	}

}
