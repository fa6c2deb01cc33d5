package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;

/**
 * DOCUMENTO NF REFERENCIADO
 */
public class NotaFiscalDocumentoReferenciado extends AbstractPojo {

	private Long id;

	/** Variavel idNotaFiscal. */
	private Long idNotaFiscal;

	/** Variavel idDocumentoReferenciado. */
	private Long idDocumentoReferenciado;
	
	/** ORIGEM */
	private int origem;

	/** CHAVE ACESSO CTE TERCEIROS. */
	private String chaveAcessoCteTerceiros;

	/** NUMERO DOCUMENTO REFERENCIADO. **/
	@BDTransient
	private String numeroDocumento;

	/** CHAVE DE ACESSO DE REFERENCIA. */
	@BDTransient
	private String chaveAcesso;

	/**
	 * Retorna o valor do id.
	 * 
	 * @return o valor do id.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/**
	 * Configura o valor do id.
	 * 
	 * @param aId
	 *            a ser configurado.
	 */
	@Override
	public void setId(final Long aId) {
		this.id = aId;
	}

	/**
	 * Retorna o valor do idNotaFiscal.
	 * 
	 * @return o valor do idNotaFiscal.
	 */
	public Long getIdNotaFiscal() {
		return this.idNotaFiscal;
	}

	/**
	 * Configura o valor do idNotaFiscal.
	 * 
	 * @param aIdNotaFiscal
	 *            a ser configurado.
	 */
	public void setIdNotaFiscal(final Long aIdNotaFiscal) {
		this.idNotaFiscal = aIdNotaFiscal;
	}

	/**
	 * Retorna o valor do idDocumentoReferenciado.
	 * 
	 * @return o valor do idDocumentoReferenciado.
	 */
	public Long getIdDocumentoReferenciado() {
		return this.idDocumentoReferenciado;
	}

	/**
	 * Configura o valor do idDocumentoReferenciado.
	 * 
	 * @param aIdDocumentoReferenciado
	 *            a ser configurado.
	 */
	public void setIdDocumentoReferenciado(final Long aIdDocumentoReferenciado) {
		this.idDocumentoReferenciado = aIdDocumentoReferenciado;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(final String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getChaveAcessoCteTerceiros() {
		return chaveAcessoCteTerceiros;
	}

	public void setChaveAcessoCteTerceiros(String chaveAcessoCteTerceiros) {
		this.chaveAcessoCteTerceiros = chaveAcessoCteTerceiros;
	}

	public void setNumeroDocumentoOperacao(final Operacao operacao) {
		String numero = "";
		if (operacao != null) {
			if (operacao.isNfce()) {
				if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.getModeloNfce())) {
					numero = operacao.getNumeroNfce() + "/" + operacao.getSatSerie();
				} else {
					numero = operacao.getNumeroNfce() + "/" + operacao.getSerieNfce();
				}
				this.setChaveAcesso(operacao.getChaveAcessoNfce());
			} else {
				numero = operacao.getCoo() + "/" + operacao.getPdv();
			}
		}
		this.setNumeroDocumento(numero);
	}

	public void setNumeroDocumentoNotaFiscal(final NotaFiscal notaFiscal) {
		String numero = "";
		if (notaFiscal != null) {
			numero = notaFiscal.getNumeroNotaFiscal() + "/" + notaFiscal.getModelo();
			this.setChaveAcesso(notaFiscal.getChaveNfe());
		}
		this.setNumeroDocumento(numero);
	}
}
