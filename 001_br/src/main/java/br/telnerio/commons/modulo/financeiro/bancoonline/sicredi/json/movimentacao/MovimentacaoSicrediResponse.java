package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.movimentacao;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.SicrediResponse;

import java.util.List;

public class MovimentacaoSicrediResponse extends SicrediResponse {

  private List<MovimentacaoSicredi> resultado;
  private Long total;
  private Long pagina;
  private Integer totalPaginas;
  private Long quantidadePorPagina;

  /**
   * @return the resultado
   */
  public List<MovimentacaoSicredi> getResultado() {
    return resultado;
  }

  /**
   * @param resultado the resultado to set
   */
  public void setResultado(List<MovimentacaoSicredi> resultado) {
    this.resultado = resultado;
  }

  /**
   * @return the total
   */
  public Long getTotal() {
    return total;
  }

  /**
   * @param total the total to set
   */
  public void setTotal(Long total) {
    this.total = total;
  }

  /**
   * @return the pagina
   */
  public Long getPagina() {
    return pagina;
  }

  /**
   * @param pagina the pagina to set
   */
  public void setPagina(Long pagina) {
    this.pagina = pagina;
  }

  /**
   * @return the totalPaginas
   */
  public Integer getTotalPaginas() {
    return totalPaginas;
  }

  /**
   * @param totalPaginas the totalPaginas to set
   */
  public void setTotalPaginas(Integer totalPaginas) {
    this.totalPaginas = totalPaginas;
  }

  /**
   * @return the quantidadePorPagina
   */
  public Long getQuantidadePorPagina() {
    return quantidadePorPagina;
  }

  /**
   * @param quantidadePorPagina the quantidadePorPagina to set
   */
  public void setQuantidadePorPagina(Long quantidadePorPagina) {
    this.quantidadePorPagina = quantidadePorPagina;
  }

  

  

}
