package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio {

	private String codigo;
	private String produto;
	private String grupoProduto;
	private String valorBase;
	private String valorBaseBruto;
	private String valorBaseBrutoLiquido;
	private String cstIcms;
	private String aliquotaIcms;
	private String aliquotaReducaoIcms;
	private String icms;
	private String fcp;
	private String iss;
	private String ipi;
	private String icmsSt;
	private String fcpSt;
	private String cstPisCofins;
	private String pis;
	private String cofins;
	private String codigoReceitaSemContribuicao;
	private String documento;
	private String data;
	private String ncm;
	private String cfop;
	private String descricaoCfop;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public String getValorBase() {
		return valorBase;
	}

	public void setValorBase(String valorBase) {
		this.valorBase = valorBase;
	}

	public String getValorBaseBruto() {
		return valorBaseBruto;
	}

	public void setValorBaseBruto(String valorBaseBruto) {
		this.valorBaseBruto = valorBaseBruto;
	}

	public String getValorBaseBrutoLiquido() {
		return valorBaseBrutoLiquido;
	}

	public void setValorBaseBrutoLiquido(String valorBaseBrutoLiquido) {
		this.valorBaseBrutoLiquido = valorBaseBrutoLiquido;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}

	public String getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(String aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public String getAliquotaReducaoIcms() {
		return aliquotaReducaoIcms;
	}

	public void setAliquotaReducaoIcms(String aliquotaReducaoIcms) {
		this.aliquotaReducaoIcms = aliquotaReducaoIcms;
	}

	public String getIcms() {
		return icms;
	}

	public void setIcms(String icms) {
		this.icms = icms;
	}

	public String getFcp() {
		return fcp;
	}

	public void setFcp(String fcp) {
		this.fcp = fcp;
	}

	public String getIss() {
		return iss;
	}

	public void setIss(String iss) {
		this.iss = iss;
	}

	public String getIpi() {
		return ipi;
	}

	public void setIpi(String ipi) {
		this.ipi = ipi;
	}

	public String getIcmsSt() {
		return icmsSt;
	}

	public void setIcmsSt(String icmsSt) {
		this.icmsSt = icmsSt;
	}

	public String getFcpSt() {
		return fcpSt;
	}

	public void setFcpSt(String fcpSt) {
		this.fcpSt = fcpSt;
	}

	public String getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(String cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public String getPis() {
		return pis;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	public String getCofins() {
		return cofins;
	}

	public void setCofins(String cofins) {
		this.cofins = cofins;
	}

	public String getCodigoReceitaSemContribuicao() {
		return codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getDescricaoCfop() {
		return descricaoCfop;
	}

	public void setDescricaoCfop(String descricaoCfop) {
		this.descricaoCfop = descricaoCfop;
	}
}
