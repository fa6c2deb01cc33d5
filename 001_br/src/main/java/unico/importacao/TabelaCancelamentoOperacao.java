/*
 * Holds one imported record of a cancelled operation: a branch code, the ECF and COO numbers, the
 * cancellation time and user, the NF-ce model, series and number, and the SAT and ECF equipment
 * serials. Each field carries an AnotacaoImportacaoCampo whose descricao, and for text fields a
 * tamanho, give the import layout its metadata. The plain accessors are how code built on
 * LayoutTabela reads and fills the values. Nothing here validates or links the fields, so an
 * instance can hold any mix of nulls.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.time.LocalDateTime;

public class TabelaCancelamentoOperacao extends LayoutTabela{

	/**
	 * Java serialization matches a stream to this class by this value, so changing it makes data
	 * written under the old value unreadable.
	 */
	public static final long serialVersionUID = 1L;
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4)
	private String filial;
	@AnotacaoImportacaoCampo(descricao = "ECF")
	private Integer pdv;
	@AnotacaoImportacaoCampo(descricao = "COO")
	private Integer coo;
	@AnotacaoImportacaoCampo(descricao = "Data e Hora Cancelamento")
	private LocalDateTime canceladoData;
	@AnotacaoImportacaoCampo(descricao = "Usuario cancelamento", tamanho = 10)
	private String canceladoUsuario;
	@AnotacaoImportacaoCampo(descricao = "Modelo nota", tamanho = 4)
	private String modeloNfce;
	@AnotacaoImportacaoCampo(descricao = "Série nota", tamanho = 4)
	private String serieNfce;
	@AnotacaoImportacaoCampo(descricao = "Número nota")
	private Integer numeroNfce;
	@AnotacaoImportacaoCampo(descricao = "Série do equipamento SAT", tamanho = 20)
	private String satSerie;
	@AnotacaoImportacaoCampo(descricao = "Série da ECF", tamanho = 20)
	private String ecfSerie;
	
	public TabelaCancelamentoOperacao() {
		// Passes three values from static calls on DocumentoTransporteAnteriorPapel and
		// ResultadoImportacaoPedidosCotacao to LayoutTabela; the first and third come from the
		// same call, and how they are used is decided in LayoutTabela.
		super(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}
	
	public String getFilial() {
		return filial;
	}
	
	public void setFilial(String filial) {
		this.filial = filial;
	}
	
	public Integer getPdv() {
		return pdv;
	}
	
	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}
	
	public Integer getCoo() {
		return coo;
	}
	
	public void setCoo(Integer coo) {
		this.coo = coo;
	}
	
	public LocalDateTime getCanceladoData() {
		return canceladoData;
	}
	
	public void setCanceladoData(LocalDateTime canceladoData) {
		this.canceladoData = canceladoData;
	}
	
	public String getCanceladoUsuario() {
		return canceladoUsuario;
	}
	
	public void setCanceladoUsuario(String canceladoUsuario) {
		this.canceladoUsuario = canceladoUsuario;
	}
	
	public String getModeloNfce() {
		return modeloNfce;
	}
	
	public void setModeloNfce(String modeloNfce) {
		this.modeloNfce = modeloNfce;
	}
	
	public String getSerieNfce() {
		return serieNfce;
	}
	
	public void setSerieNfce(String serieNfce) {
		this.serieNfce = serieNfce;
	}
	
	public Integer getNumeroNfce() {
		return numeroNfce;
	}
	
	public void setNumeroNfce(Integer numeroNfce) {
		this.numeroNfce = numeroNfce;
	}

	public void setSatSerie(String satSerie) {
		this.satSerie = satSerie;
	}

	public String getSatSerie() {
		return satSerie;
	}

	public String getEcfSerie() {
		return ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return null;
	}
}
