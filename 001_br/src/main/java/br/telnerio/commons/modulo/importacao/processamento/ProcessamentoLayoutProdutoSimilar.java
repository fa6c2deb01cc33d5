/*
 * Validates one imported row that relates a parent product to a similar child product and, if it
 * is valid, stores a ProdutoSimilar in the shared model under the parent code followed by the
 * child code. Missing codes and a product paired with itself are errors. A pair already seen in
 * this import, a code with no id, or a pair already stored only produces a warning. In every
 * failing case the row is skipped.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoSimilarRN;

import unico.importacao.TabelaProdutoSimilar;

public class ProcessamentoLayoutProdutoSimilar extends ProcessamentoLayout<TabelaProdutoSimilar>
{

  @Override
  public void processarLayout(Sessao sessao, TabelaProdutoSimilar itemImportar, int linha, boolean atualizarAvancado)
  {
    if(itemImportar.getCodigoProdutoPai().isEmpty())
    {
      addErro(linha, InformacaoAgropecuariaNFE.decodificar(""));
      return;
    }
    if(itemImportar.getCodigoProdutoFilho().isEmpty())
    {
      addErro(linha, GrupoTotalIbsMunicipio.decodificar(""));
      return;
    }

    if(itemImportar.getCodigoProdutoPai().equals(itemImportar.getCodigoProdutoFilho()))
    {
      addErro(linha, InformacaoAgropecuariaNFE.decodificar("") + itemImportar.getCodigoProdutoFilho());
      return;
    }

    // The key is the plain concatenation of both codes, so a repeat of the same pair in a later
    // row is caught here, while the reversed pair gives a different key.
    if(getModel().getProdutosSimilares().containsKey(itemImportar.getCodigoProdutoPai() + itemImportar.getCodigoProdutoFilho()))
    {
      addAviso(linha, GrupoTotalIbsMunicipio.decodificar("") + itemImportar.getCodigoProdutoPai() + InformacaoAgropecuariaNFE.decodificar("") + itemImportar.getCodigoProdutoFilho());
      return;
    }

    // Both ids are resolved before either is checked, and a missing parent id is reported ahead of
    // a missing child id.
    Long id_produtoPai = getModel().getIdProduto(sessao, itemImportar.getCodigoProdutoPai());
    Long id_produtoFilho = getModel().getIdProduto(sessao, itemImportar.getCodigoProdutoFilho());
    if(id_produtoPai == null)
    {
      addAviso(linha, GrupoTotalIbsMunicipio.decodificar("") + itemImportar.getCodigoProdutoPai() + InformacaoAgropecuariaNFE.decodificar(""));
      return;
    }
    if(id_produtoFilho == null)
    {
      addAviso(linha, GrupoTotalIbsMunicipio.decodificar("") + itemImportar.getCodigoProdutoFilho() + InformacaoAgropecuariaNFE.decodificar(""));
      return;
    }

    // A pair that is already stored is skipped with a warning instead of being added again.
    ProdutoSimilar produtoSimilarJaCadastrado = ProdutoSimilarRN.getInstance().getProdutoSimilarPorIds(id_produtoPai, id_produtoFilho);
    if(produtoSimilarJaCadastrado != null)
    {
      addAviso(linha, GrupoTotalIbsMunicipio.decodificar("") + itemImportar.getCodigoProdutoFilho() + InformacaoAgropecuariaNFE.decodificar("") + itemImportar.getCodigoProdutoPai());
      return;
    }

    // codigo receives the child code and codigoPai the parent code, alongside both ids.
    ProdutoSimilar similar = new ProdutoSimilar();
    similar.setIdProduto(id_produtoPai);
    similar.setIdProdutoFilho(id_produtoFilho);
    similar.setCodigo(itemImportar.getCodigoProdutoFilho());
    similar.setCodigoPai(itemImportar.getCodigoProdutoPai());

    getModel().getProdutosSimilares().put(itemImportar.getCodigoProdutoPai() + itemImportar.getCodigoProdutoFilho(), similar);
  }
}
