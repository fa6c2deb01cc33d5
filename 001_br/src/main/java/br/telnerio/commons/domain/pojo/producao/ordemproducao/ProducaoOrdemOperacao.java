/*
 * Represents one operation of a production order, adding to the shared operation data the owning
 * order id, the original quantity and standard time, a running produced total, and child
 * collections. Child data comes in pairs of a current list and an Excluir list of the same element
 * type, plus one list of branch stock locations. The total and all of these lists carry the DAO
 * layer's BDTransient annotation. The Excluir lists and the stock location list are created empty
 * on first read, whereas the current lists are returned as stored and can be null.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProducaoOrdemOperacao extends AbstractProducaoOperacao {

	private Long idProducaoOrdem;
	private BigDecimal quantidadeOriginal;
	private BigDecimal tempoPadraoOriginal;
	
	/**
	 * Read this through getQuantidadeProduzida, which substitutes zero for null.
	 */
	@BDTransient
	private BigDecimal quantidadeProduzida;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoInsumo> listaInsumo;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoInsumo> listaInsumoExcluir;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoMaquina> listaMaquina;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoMaquina> listaMaquinaExcluir;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoFuncao> listaMaoObra;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoFuncao> listaMaoObraExcluir;
	
	@BDTransient 
	private List<ProducaoOrdemOperacaoIndicador> listaIndicador;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoIndicador> listaIndicadorExcluir;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoAnexo> listaArquivo;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoAnexo> listaArquivoExcluir;
	
	@BDTransient
	private List<ProducaoOrdemOperacaoLocalEstoque> listaFilialLocalEstoque;
	

	public Long getIdProducaoOrdem() {
		return idProducaoOrdem;
	}

	public void setIdProducaoOrdem(Long idProducaoOrdem) {
		this.idProducaoOrdem = idProducaoOrdem;
	}
	
	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	public BigDecimal getTempoPadraoOriginal() {
		return tempoPadraoOriginal;
	}

	public void setTempoPadraoOriginal(BigDecimal tempoPadraoOriginal) {
		this.tempoPadraoOriginal = tempoPadraoOriginal;
	}
	
	/**
	 * Stores BigDecimal.ZERO on the first read of a null value, so a new operation reports zero
	 * produced instead of null.
	 */
	public BigDecimal getQuantidadeProduzida() {	
		if (this.quantidadeProduzida == null) {
			this.quantidadeProduzida = BigDecimal.ZERO;
		}
		return quantidadeProduzida;
	}

	public void setQuantidadeProduzida(BigDecimal quantidadeProduzida) {
		this.quantidadeProduzida = quantidadeProduzida;
	}
	
	/**
	 * Adds to the total through the getter, so a null starting value counts as zero: from null,
	 * adding 5 and then 2.5 leaves 7.5. A null argument throws NullPointerException from
	 * BigDecimal.add, and the field is replaced only after the addition succeeds.
	 */
	public void somaQuantidadeProduzida(BigDecimal quantidade) {
		this.quantidadeProduzida = this.getQuantidadeProduzida().add(quantidade);
	}
	
	/**
	 * Unlike getListaInsumoExcluir, this returns the field unchanged, so it is null until
	 * setListaInsumo is called; check for null before iterating.
	 */
	public List<ProducaoOrdemOperacaoInsumo> getListaInsumo() {
		return listaInsumo;
	}

	/**
	 * Created and stored on first read, so items added to the returned list stay attached to this
	 * operation.
	 */
	public List<ProducaoOrdemOperacaoInsumo> getListaInsumoExcluir() {
		if (listaInsumoExcluir == null) {
			listaInsumoExcluir = new ArrayList<ProducaoOrdemOperacaoInsumo>();
		}
		return listaInsumoExcluir;
	}

	public void setListaInsumoExcluir(List<ProducaoOrdemOperacaoInsumo> listaInsumoExcluir) {
		this.listaInsumoExcluir = listaInsumoExcluir;
	}

	public void setListaInsumo(List<ProducaoOrdemOperacaoInsumo> listaInsumo) {
		this.listaInsumo = listaInsumo;
	}

	/**
	 * Like the other current lists, this is returned as stored and may be null, while its Excluir
	 * counterpart is created on demand.
	 */
	public List<ProducaoOrdemOperacaoMaquina> getListaMaquina() {
		return listaMaquina;
	}

	public void setListaMaquina(List<ProducaoOrdemOperacaoMaquina> listaMaquina) {
		this.listaMaquina = listaMaquina;
	}

	public List<ProducaoOrdemOperacaoMaquina> getListaMaquinaExcluir() {
		if (listaMaquinaExcluir == null) {
			listaMaquinaExcluir = new ArrayList<ProducaoOrdemOperacaoMaquina>();
		}
		return listaMaquinaExcluir;
	}

	public void setListaMaquinaExcluir(List<ProducaoOrdemOperacaoMaquina> listaMaquinaExcluir) {
		this.listaMaquinaExcluir = listaMaquinaExcluir;
	}

	public List<ProducaoOrdemOperacaoFuncao> getListaMaoObra() {
		return listaMaoObra;
	}

	public void setListaMaoObra(List<ProducaoOrdemOperacaoFuncao> listaMaoObra) {
		this.listaMaoObra = listaMaoObra;
	}

	public List<ProducaoOrdemOperacaoFuncao> getListaMaoObraExcluir() {
		if (listaMaoObraExcluir == null) {
			listaMaoObraExcluir = new ArrayList<ProducaoOrdemOperacaoFuncao>();
		}
		return listaMaoObraExcluir;
	}

	public void setListaMaoObraExcluir(List<ProducaoOrdemOperacaoFuncao> listaMaoObraExcluir) {
		this.listaMaoObraExcluir = listaMaoObraExcluir;
	}

	public List<ProducaoOrdemOperacaoIndicador> getListaIndicador() {
		return listaIndicador;
	}

	public List<ProducaoOrdemOperacaoIndicador> getListaIndicadorExcluir() {
		if (listaIndicadorExcluir == null) {
			listaIndicadorExcluir = new ArrayList<ProducaoOrdemOperacaoIndicador>();
		}
		return listaIndicadorExcluir;
	}

	public void setListaIndicadorExcluir(List<ProducaoOrdemOperacaoIndicador> listaIndicadorExcluir) {
		this.listaIndicadorExcluir = listaIndicadorExcluir;
	}

	public void setListaIndicador(List<ProducaoOrdemOperacaoIndicador> listaIndicador) {
		this.listaIndicador = listaIndicador;
	}
	
	public List<ProducaoOrdemOperacaoAnexo> getListaArquivo() {
		return listaArquivo;
	}

	public void setListaArquivo(List<ProducaoOrdemOperacaoAnexo> listaArquivo) {
		this.listaArquivo = listaArquivo;
	}

	public List<ProducaoOrdemOperacaoAnexo> getListaArquivoExcluir() {
		if (listaArquivoExcluir == null) {
			listaArquivoExcluir = new ArrayList<ProducaoOrdemOperacaoAnexo>();
		}
		return listaArquivoExcluir;
	}

	public void setListaArquivoExcluir(List<ProducaoOrdemOperacaoAnexo> listaArquivoExcluir) {
		this.listaArquivoExcluir = listaArquivoExcluir;
	}

	/**
	 * Lazily created like the Excluir lists; this collection has no Excluir counterpart.
	 */
	public List<ProducaoOrdemOperacaoLocalEstoque> getListaFilialLocalEstoque() {
		if (listaFilialLocalEstoque == null) {
			listaFilialLocalEstoque = new ArrayList<ProducaoOrdemOperacaoLocalEstoque>();
		}
		return listaFilialLocalEstoque;
	}

	public void setListaFilialLocalEstoque(List<ProducaoOrdemOperacaoLocalEstoque> listaFilialLocalEstoque) {
		this.listaFilialLocalEstoque = listaFilialLocalEstoque;
	}

}
