/*
 * Validates one imported row that links a barcode (EAN) to a product code and, if it passes,
 * stores a ProdutoEan in the shared model under that EAN. processarLayout first checks the
 * required fields. It then refuses the EAN if the model already holds it, or if the model's maps
 * or the product store tie it to a different product. The first failing check records an error for
 * the row and returns. A variation order from the row is resolved through
 * buscarVariacaoPorCodigoProdutoTipoOrdem, with VariacaoRN as the fallback, to fill the variation
 * fields.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import unico.importacao.TabelaProdutoEan;

public class ProcessamentoLayoutProdutoEan extends ProcessamentoLayout<TabelaProdutoEan>
{

  @Override
  public void processarLayout(Sessao sessao, TabelaProdutoEan itemImportar, int linha, boolean atualizarAvancado)
  {
    // Product code and EAN are both required, and each missing field gets its own error.
    if(itemImportar.getProduto().isEmpty())
    {
      addErro(linha, PdfParaLeitura.decodificar(""));
      return;
    }
    if(itemImportar.getEan().isEmpty())
    {
      addErro(linha, PaginacaoBanrisul.decodificar(""));
      return;
    }

    disparaListener(PdfParaLeitura.decodificar("") + itemImportar.getEan());

    // An EAN accepted earlier in this import is refused, so the first row for a given EAN wins.
    if(getModel().getProdutosEan().containsKey(itemImportar.getEan()))
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar(""));
      return;
    }

    // The product code must resolve to an id through the model; without an id the row cannot be
    // linked.
    Long id_produto = getModel().getIdProduto(sessao, itemImportar.getProduto());
    if(id_produto == null)
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getProduto() + PdfParaLeitura.decodificar(""));
      return;
    }

    // The next three checks look the EAN up in the model's maps and fail only when it is bound to
    // a different code; an entry for the same product passes.
    Produto produto = (Produto)getModel().getProdutos().get(itemImportar.getEan());
    if(produto != null && !produto.getCodigo().equals(itemImportar.getProduto()))
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + produto);
      return;
    }

    String referencia = (String)getModel().getReferencias().get(itemImportar.getEan());
    if(referencia != null && !referencia.equals(itemImportar.getProduto()))
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + referencia);
      return;
    }

    String codigoBarra = (String)getModel().getCodigoBarras().get(itemImportar.getEan());
    if(codigoBarra != null && !codigoBarra.equals(itemImportar.getProduto()))
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + codigoBarra);
      return;
    }

    // The stored products are checked too: the EAN may not be the code of another product.
    Produto produtoCodigo = ProdutoRN.getInstance().buscarPorCodigo(itemImportar.getEan());
    if(produtoCodigo != null && !produtoCodigo.getCodigo().equals(itemImportar.getProduto()))
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + produtoCodigo);
      return;
    }

    // Each of these calls returns a non-null value when the EAN is already registered as a
    // reference or barcode elsewhere, and that value is shown in the error.
    String prodRef = ProdutoRN.getInstance().isReferenciaCadastrada(itemImportar.getProduto(), itemImportar.getEan());
    if(prodRef != null)
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + prodRef);
      return;
    }
    String prodCod = ProdutoRN.getInstance().isCodigoBarraCadastrado(itemImportar.getProduto(), itemImportar.getEan());
    if(prodCod != null)
    {
      addErro(linha, PaginacaoBanrisul.decodificar("") + itemImportar.getEan() + PdfParaLeitura.decodificar("") + prodCod);
      return;
    }

    ProdutoEan prod = new ProdutoEan();
    prod.setIdProduto(id_produto);
    prod.setEan(itemImportar.getEan());
    prod.setCodigoProduto(itemImportar.getProduto());

    String varTxt = (itemImportar.getVariacao().isEmpty() ? "" : itemImportar.getVariacao());

    // The in-memory lookup runs first, and the store is queried by product id only when it finds
    // nothing; if neither finds a variation, the ProdutoEan keeps no variation data.
    Variacao var = buscarVariacaoPorCodigoProdutoTipoOrdem(itemImportar.getProduto(), TipoVariacao.TIPO_VARIACAO.getId(), Integer.valueOf(varTxt));
    if(var == null)
    {
      var = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(id_produto, TipoVariacao.TIPO_VARIACAO.getId(), Integer.valueOf(varTxt));
    }
    if(var != null)
    {
      prod.setVariacao(var.getOrdem());
      prod.setDescricaoVariacao(var.getDescricao());
    }

    // Registering the entry makes a later row with the same EAN fail the duplicate check above.
    getModel().getProdutosEan().put(itemImportar.getEan(), prod);
  }

  /**
   * Resolves a variation from a product code, type and order. For the grade type, the order
   * encodes a line and a column that are looked up separately, and any other type is read from the
   * model's variation map.
   */
  public Variacao buscarVariacaoPorCodigoProdutoTipoOrdem(String codigoProduto, Integer tipo, Integer ordem)
  {
    Variacao relVariacao = null;

    if(TipoVariacao.TIPO_VARIACAO.getId().equals(tipo) && (ordem != null))
    {
      // ordem em grade: coluna = resto da divisão por 100, linha = quociente + 1
      int colunas = ordem % 100;
      // Example: order 305 gives column 5 and line (305 - 5) / 100 + 1 = 4.
      int linhas = (ordem - colunas) / 100 + 1;
      Variacao varTamanho = buscarVariacaoPorCodigoProdutoTipoOrdem(codigoProduto, TipoVariacao.TIPO_COLUNA.getId(), colunas);
      Variacao varCor = buscarVariacaoPorCodigoProdutoTipoOrdem(codigoProduto, TipoVariacao.TIPO_LINHA.getId(), linhas);
      // Both parts must be found; otherwise null is returned.
      if((varCor != null) && (varTamanho != null))
      {
        // The result is built here rather than loaded, so both ids are zero and the description is
        // the line description followed by the column description.
        relVariacao = new Variacao();
        relVariacao.setId(0L);
        relVariacao.setIdProduto(0L);
        relVariacao.setCodigoProduto(codigoProduto);
        relVariacao.setOrdem(ordem);
        relVariacao.setDescricao(varCor.getDescricao() + "" + varTamanho.getDescricao());
      }
    }
    else
    {
      StringBuilder key = new StringBuilder();
      key.append(codigoProduto).append(tipo).append(ordem);
      // The key joins code, type and order with no separator; for example, code P10, type 2 and
      // order 3 give P1023.
      relVariacao = (Variacao)getModel().getVariacoes().get(key.toString());
    }

    return relVariacao;
  }
}
