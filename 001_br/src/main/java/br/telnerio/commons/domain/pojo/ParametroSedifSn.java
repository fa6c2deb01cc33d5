package br.telnerio.commons.domain.pojo;


public class ParametroSedifSn extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String apresentacaoRegInventSedifSn;
	private String conteudoSedifSn;
	private String documentoContidoSedifSn;
	private String entradaDadosSedifSn;
	private String escrituracaoContabilSedifSn;
	private String exigibilidadeICMSSedifSn;
	private String exigibilidadeISSSedifSn;
	private String exigibilidadeImpDocSedifSn;
	private String exigibilidadeLivroCombSedifSn;
	private String exigibilidadeRegInventSedifSn;
	private String exigibilidadeRegVeicSedifSn;
	private String exigibilidadeUtiDocSedifSn;
	private String operacoesAntecICMSSedifSn;
	private String operacoesICMSSTSedifSn;
	private String operacoesICMSSedifSn;
	private String operacoesIPISedifSn;
	private String operacoesISSSedifSn;
	private String retencaoISSSedifSn;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getApresentacaoRegInventSedifSn() {
		return apresentacaoRegInventSedifSn;
	}

	public void setApresentacaoRegInventSedifSn(String apresentacaoRegInventSedifSn) {
		this.apresentacaoRegInventSedifSn = apresentacaoRegInventSedifSn;
	}

	public String getConteudoSedifSn() {
		return conteudoSedifSn;
	}

	public void setConteudoSedifSn(String conteudoSedifSn) {
		this.conteudoSedifSn = conteudoSedifSn;
	}

	public String getDocumentoContidoSedifSn() {
		return documentoContidoSedifSn;
	}

	public void setDocumentoContidoSedifSn(String documentoContidoSedifSn) {
		this.documentoContidoSedifSn = documentoContidoSedifSn;
	}

	public String getEntradaDadosSedifSn() {
		return entradaDadosSedifSn;
	}

	public void setEntradaDadosSedifSn(String entradaDadosSedifSn) {
		this.entradaDadosSedifSn = entradaDadosSedifSn;
	}

	public String getEscrituracaoContabilSedifSn() {
		return escrituracaoContabilSedifSn;
	}

	public void setEscrituracaoContabilSedifSn(String escrituracaoContabilSedifSn) {
		this.escrituracaoContabilSedifSn = escrituracaoContabilSedifSn;
	}

	public String getExigibilidadeICMSSedifSn() {
		return exigibilidadeICMSSedifSn;
	}

	public void setExigibilidadeICMSSedifSn(String exigibilidadeICMSSedifSn) {
		this.exigibilidadeICMSSedifSn = exigibilidadeICMSSedifSn;
	}

	public String getExigibilidadeISSSedifSn() {
		return exigibilidadeISSSedifSn;
	}

	public void setExigibilidadeISSSedifSn(String exigibilidadeISSSedifSn) {
		this.exigibilidadeISSSedifSn = exigibilidadeISSSedifSn;
	}

	public String getExigibilidadeImpDocSedifSn() {
		return exigibilidadeImpDocSedifSn;
	}

	public void setExigibilidadeImpDocSedifSn(String exigibilidadeImpDocSedifSn) {
		this.exigibilidadeImpDocSedifSn = exigibilidadeImpDocSedifSn;
	}

	public String getExigibilidadeLivroCombSedifSn() {
		return exigibilidadeLivroCombSedifSn;
	}

	public void setExigibilidadeLivroCombSedifSn(String exigibilidadeLivroCombSedifSn) {
		this.exigibilidadeLivroCombSedifSn = exigibilidadeLivroCombSedifSn;
	}

	public String getExigibilidadeRegInventSedifSn() {
		return exigibilidadeRegInventSedifSn;
	}

	public void setExigibilidadeRegInventSedifSn(String exigibilidadeRegInventSedifSn) {
		this.exigibilidadeRegInventSedifSn = exigibilidadeRegInventSedifSn;
	}

	public String getExigibilidadeRegVeicSedifSn() {
		return exigibilidadeRegVeicSedifSn;
	}

	public void setExigibilidadeRegVeicSedifSn(String exigibilidadeRegVeicSedifSn) {
		this.exigibilidadeRegVeicSedifSn = exigibilidadeRegVeicSedifSn;
	}

	public String getExigibilidadeUtiDocSedifSn() {
		return exigibilidadeUtiDocSedifSn;
	}

	public void setExigibilidadeUtiDocSedifSn(String exigibilidadeUtiDocSedifSn) {
		this.exigibilidadeUtiDocSedifSn = exigibilidadeUtiDocSedifSn;
	}

	public String getOperacoesAntecICMSSedifSn() {
		return operacoesAntecICMSSedifSn;
	}

	public void setOperacoesAntecICMSSedifSn(String operacoesAntecICMSSedifSn) {
		this.operacoesAntecICMSSedifSn = operacoesAntecICMSSedifSn;
	}

	public String getOperacoesICMSSTSedifSn() {
		return operacoesICMSSTSedifSn;
	}

	public void setOperacoesICMSSTSedifSn(String operacoesICMSSTSedifSn) {
		this.operacoesICMSSTSedifSn = operacoesICMSSTSedifSn;
	}

	public String getOperacoesICMSSedifSn() {
		return operacoesICMSSedifSn;
	}

	public void setOperacoesICMSSedifSn(String operacoesICMSSedifSn) {
		this.operacoesICMSSedifSn = operacoesICMSSedifSn;
	}

	public String getOperacoesIPISedifSn() {
		return operacoesIPISedifSn;
	}

	public void setOperacoesIPISedifSn(String operacoesIPISedifSn) {
		this.operacoesIPISedifSn = operacoesIPISedifSn;
	}

	public String getOperacoesISSSedifSn() {
		return operacoesISSSedifSn;
	}

	public void setOperacoesISSSedifSn(String operacoesISSSedifSn) {
		this.operacoesISSSedifSn = operacoesISSSedifSn;
	}

	public String getRetencaoISSSedifSn() {
		return retencaoISSSedifSn;
	}

	public void setRetencaoISSSedifSn(String retencaoISSSedifSn) {
		this.retencaoISSSedifSn = retencaoISSSedifSn;
	}
}
