/*
 * Technical-sheet entry extended for reports with two free-text fields: descriptions of the lots
 * used and a description of the production operation. It adds only plain getters and setters, with
 * no logic.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;

public class RegistroProducaoOperacaoProdutoRelatorio extends FichaTecnicaProduto
{
  private String descricoesLotes;
  private String descricaoOperacaoProducao;

  public String getDescricoesLotes()
  {
    return this.descricoesLotes;
  }

  public void setDescricoesLotes(String descricoesLotes)
  {
    this.descricoesLotes = descricoesLotes;
  }

  public String getDescricaoOperacaoProducao()
  {
    return this.descricaoOperacaoProducao;
  }

  public void setDescricaoOperacaoProducao(String descricaoOperacaoProducao)
  {
    this.descricaoOperacaoProducao = descricaoOperacaoProducao;
  }
}
