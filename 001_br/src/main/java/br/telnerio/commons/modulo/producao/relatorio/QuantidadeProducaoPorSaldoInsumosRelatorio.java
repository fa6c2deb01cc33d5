/*
 * Builds a production report that, for each record, prints the product header, optionally its
 * standard and alternative quantities, a column title block, one row per technical-sheet input
 * showing the required quantity and the stock balance at the session's branch, and a footer
 * holding the quantity that can be produced. Records are HashMaps whose product and variation
 * entries are read with keys from the static string helpers. Null or empty input raises a
 * user-message exception instead of producing a report.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QuantidadeProducaoPorSaldoInsumosRelatorio
  extends AbstractRelatorio
{
  public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<HashMap<String, Object>> registros)
    throws UnicoMensagemUsuarioException{
    // Keyed by unit id and local to one call; only non-null lookups are stored, so a unit that is
    // not found is queried again for each record.
    HashMap unidadesCache = new HashMap();
  
      if (registros != null && !registros.isEmpty()) {
        // The five widths match the five escreveColuna calls per row (code, description, unit,
        // quantity, balance), so adding a column needs a width here too.
        int[] larguras = new int[5];
        larguras[0] = 10;
        larguras[1] = 40;
        larguras[2] = 10;
        larguras[3] = 10;
        larguras[4] = 10;
        UViewer viewer = new UViewer(saida, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), larguras);
        // 6-point font with style 0, the normal style.
        viewer.setFonte(new Font(1, 6.0F, 0));

      viewer.inicioRelatorio();
        for (Iterator iterator = registros.iterator(); iterator.hasNext();)
        {
          HashMap registro = (HashMap)iterator.next();

          // Either entry may be absent; a null product still gets a header and a footer, but no
          // unit lines and no input rows.
          Variacao variacao = (Variacao)registro.get(TokenCorreios.IiIIiiiiiiIiiI(""));
          Produto produto = (Produto)registro.get(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

          viewer.escreveTexto(TokenCorreios.IiIIiiiiiiIiiI("") + (produto != null ? produto.getCodigo() : "") + AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + (produto != null ? produto.getNome() : ""));

          // Unit lines print only when the RECEITA functionality is active.
          if (null != produto && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECEITA))
          {
            Unidademedida unidadeMedida;

            // The quantity is rounded to the unit's decimal places with HALF_EVEN, so 2.345 at 2
            // places prints 2.34 and 2.355 prints 2.36; if the unit is not found, its line is
            // skipped.
            if (null != (unidadeMedida = buscaUnidadeMedida(unidadesCache, produto.getIdUnidadeMedida())))
              viewer.escreveTexto(TokenCorreios.IiIIiiiiiiIiiI("") + produto.getQuantidadePadrao().setScale(unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN) + " " + unidadeMedida.getNome());
            Unidademedida unidadeMedidaAlternativa;
            if (null != (unidadeMedidaAlternativa = buscaUnidadeMedida(unidadesCache, produto.getIdUnidadeMedidaAlternativa()))) {
              viewer.escreveTexto(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + produto.getQuantidadeAlternativa().setScale(unidadeMedidaAlternativa.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN) + " " + unidadeMedidaAlternativa.getNome());
            }
          }

        // The title block sits inside the record loop, so it repeats before every product's rows.
        viewer.inicioTitulo(true);
          viewer.escreveTitulo(TokenCorreios.IiIIiiiiiiIiiI(""), false);
          viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false, 20);
          viewer.escreveTitulo(TokenCorreios.IiIIiiiiiiIiiI(""), false);
          viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), true);
          viewer.escreveTitulo(TokenCorreios.IiIIiiiiiiIiiI(""), true);
          viewer.fimTitulo();

          //Começar a montar a lista para impressão
          if (produto != null) {
            Filial filial = sessao.getFilial();
            List fichas;
            // Without a variation, order 0 is passed; a null list yields no rows.
            if (null != (fichas = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(produto.getId(), variacao != null ? variacao.getOrdem().intValue() : 0, filial.getId(), false, false)))
              for (Iterator fichaIterator = fichas.iterator(); fichaIterator.hasNext(); ) {
                FichaTecnicaProduto ficha = (FichaTecnicaProduto)fichaIterator.next();

                Unidademedida unidadeMedidaInsumo = UnidademedidaRN.getInstance().buscarPorId(ficha.getIdUnidadeMedida());

                // The balance is for the input product and its variation at the session's branch,
                // not for the finished product.
                BigDecimal saldo = SaldoEstoqueRN.getInstance().getQuantidade(ficha.getIdProduto(), filial.getId(), Integer.valueOf(ficha.getVariacaoProduto()));

                viewer.inicioLinha();
                viewer.escreveColuna(ficha.getCodigoProduto());
                viewer.escreveColuna(ficha.getDescricaoProduto());
                viewer.escreveColuna(ficha.getUnidadeMedida());
                // Falls back to 2 decimal places when the input's unit lookup returns null; the
                // balance column uses the same precision.
                viewer.escreveColuna(ficha.getQuantidade(), unidadeMedidaInsumo != null ? unidadeMedidaInsumo.getCasasdecimais().intValue() : 2);

                viewer.escreveColuna(saldo, unidadeMedidaInsumo != null ? unidadeMedidaInsumo.getCasasdecimais().intValue() : 2);
                viewer.fimLinha();
              }
          }

        viewer.inicioRodape();
          viewer.escreveRodape(1, "");
          viewer.escreveRodape(4, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
          // The producible quantity is computed per product and variation and written in the fifth
          // footer position.
          viewer.escreveRodape(5, FichaTecnicaProdutoRN.getInstance().buscaQuantidadePossivelASerProduzida(sessao, produto, variacao));
          viewer.fimRodape();
          viewer.saltaLinha();
        }
      viewer.fimRelatorio();

      // The Remessa is taken after fimRelatorio, once every record has been written.
      return viewer.getRemessa();
    }

    // Reached only when registros is null or empty.
    throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));

  }

  /**
   * Checks the cache first, then UnidademedidaRN, and stores a found unit so later records with
   * the same id reuse it.
   */
  private Unidademedida buscaUnidadeMedida(HashMap<Long, Unidademedida> cache, Long idUnidadeMedida)
  {
    Unidademedida unidadeMedida;
      if (null == (unidadeMedida = cache.get(idUnidadeMedida)))
        if (null != (unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida)))
          cache.put(idUnidadeMedida, unidadeMedida);

    return unidadeMedida;
  }
}
