package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

public class ApuracaoCbsDebito {

	private String modelo;
	private String chave;
	private String emissao;
	private String registro;
	private String idNotaFiscal;
	private String idOperacao;
	private String valorCbsUniplus;
	private String valorApurado;
	private String valorExtinto;
	private String saldoDevedor;
	private String situacaoConciliacao;
	private String origem;
	private String valorPgtoAntecipado;
	private String idConhecimentoTransporte;
	private String valorSuspenso;
	private String valorInexigivel;
	private String cnpjBase;
	private Integer periodo;
	private String atualizacao;
	private String valorExcedente;
	private String idSolicitacao;
	private String idFilial;
	private String id;
	private String valorInapropriavel;
	private String valorPrescrito;
	private String valorAApropriar;
	private String valorApropriado;
	private String valorInutilizavel;
	private String valorUtilizado;
	private String valorRestabelecido;
	private String saldoCredor;
	private String pedidoRessarcimento;

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getEmissao() {
		return emissao;
	}

	public void setEmissao(String emissao) {
		this.emissao = emissao;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(String idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(String idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getValorCbsUniplus() {
		return valorCbsUniplus;
	}

	public void setValorCbsUniplus(String valorCbsUniplus) {
		this.valorCbsUniplus = valorCbsUniplus;
	}

	public String getValorApurado() {
		return valorApurado;
	}

	public void setValorApurado(String valorApurado) {
		this.valorApurado = valorApurado;
	}

	public String getValorExtinto() {
		return valorExtinto;
	}

	public void setValorExtinto(String valorExtinto) {
		this.valorExtinto = valorExtinto;
	}

	public String getSaldoDevedor() {
		return saldoDevedor;
	}

	public void setSaldoDevedor(String saldoDevedor) {
		this.saldoDevedor = saldoDevedor;
	}

	public String getSituacaoConciliacao() {
		return situacaoConciliacao;
	}

	public void setSituacaoConciliacao(String situacaoConciliacao) {
		this.situacaoConciliacao = situacaoConciliacao;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getValorPgtoAntecipado() {
		return valorPgtoAntecipado;
	}

	public void setValorPgtoAntecipado(String valorPgtoAntecipado) {
		this.valorPgtoAntecipado = valorPgtoAntecipado;
	}

	public String getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(String idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}

	public String getValorSuspenso() {
		return valorSuspenso;
	}

	public void setValorSuspenso(String valorSuspenso) {
		this.valorSuspenso = valorSuspenso;
	}

	public String getValorInexigivel() {
		return valorInexigivel;
	}

	public void setValorInexigivel(String valorInexigivel) {
		this.valorInexigivel = valorInexigivel;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public Integer getPeriodo() {
		return periodo;
	}

	public void setPeriodo(Integer periodo) {
		this.periodo = periodo;
	}

	public String getAtualizacao() {
		return atualizacao;
	}

	public void setAtualizacao(String atualizacao) {
		this.atualizacao = atualizacao;
	}

	public String getValorExcedente() {
		return valorExcedente;
	}

	public void setValorExcedente(String valorExcedente) {
		this.valorExcedente = valorExcedente;
	}

	public String getIdSolicitacao() {
		return idSolicitacao;
	}

	public void setIdSolicitacao(String idSolicitacao) {
		this.idSolicitacao = idSolicitacao;
	}

	public String getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(String idFilial) {
		this.idFilial = idFilial;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValorInapropriavel() {
		return valorInapropriavel;
	}

	public void setValorInapropriavel(String valorInapropriavel) {
		this.valorInapropriavel = valorInapropriavel;
	}

	public String getValorPrescrito() {
		return valorPrescrito;
	}

	public void setValorPrescrito(String valorPrescrito) {
		this.valorPrescrito = valorPrescrito;
	}

	public String getValorAApropriar() {
		return valorAApropriar;
	}

	public void setValorAApropriar(String valorAApropriar) {
		this.valorAApropriar = valorAApropriar;
	}

	public String getValorApropriado() {
		return valorApropriado;
	}

	public void setValorApropriado(String valorApropriado) {
		this.valorApropriado = valorApropriado;
	}

	public String getValorInutilizavel() {
		return valorInutilizavel;
	}

	public void setValorInutilizavel(String valorInutilizavel) {
		this.valorInutilizavel = valorInutilizavel;
	}

	public String getValorUtilizado() {
		return valorUtilizado;
	}

	public void setValorUtilizado(String valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}

	public String getValorRestabelecido() {
		return valorRestabelecido;
	}

	public void setValorRestabelecido(String valorRestabelecido) {
		this.valorRestabelecido = valorRestabelecido;
	}

	public String getSaldoCredor() {
		return saldoCredor;
	}

	public void setSaldoCredor(String saldoCredor) {
		this.saldoCredor = saldoCredor;
	}

	public String getPedidoRessarcimento() {
		return pedidoRessarcimento;
	}

	public void setPedidoRessarcimento(String pedidoRessarcimento) {
		this.pedidoRessarcimento = pedidoRessarcimento;
	}
}
