/*
 * Writes product data in the Urano scale's format. It first groups the exportable packagings by
 * product id, then walks the product query. For each row it emits one line for the product itself
 * and one more line for each of its packagings, resolving prices through the base class. When the
 * loop ends, the collected lines are sorted and written into `produtos`, which is placed in a
 * `Malote` and returned as a `Remessa`. An `IOException` is rethrown as `UnicoException`.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ExportarBalancaUranoRN extends ExportarBalancaRN {

  /**
   * Buffer for the item file; nothing resets it, so each `geraRemessa` call appends to what is
   * already there.
   */
  private final ByteArrayOutputStream produtos = new ByteArrayOutputStream();

  private final DecimalFormat df;

  public ExportarBalancaUranoRN(Sessao sessao, boolean exportarPeloEAN, boolean exportarNomeEcf, boolean usandoPromocao,
                                LocalDate dataPromocao) {
    super(sessao, exportarPeloEAN, exportarNomeEcf, usandoPromocao, dataPromocao);
    // Custom symbols for `df`, which formats prices in `escreverProduto`.
    final DecimalFormatSymbols s = new DecimalFormatSymbols();
    s.setGroupingSeparator((char) 0);
    s.setDecimalSeparator((char) (0x7e & 0x2f));
    df = new DecimalFormat("", s);
  }

  @Override
  protected Remessa geraRemessa() {
    Malote malote = new Malote();
    try {
      final List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarEmbalagensExportarBalanca();
      Map<Long, List<Embalagem>> embByProdId = new HashMap<>();
      // Stays an empty map when there are no packagings, so `getOrDefault` below still works.
      if (!Util.listNullOrEmpty(embalagens))
        embByProdId = embalagens.stream().collect(Collectors.groupingBy(Embalagem::getIdProduto));
      Sql sql = new Sql(new ProdutoCommonDAO().getProdutosExportarBalanca(getSessao()));
      for (sql.executaQuery(); sql.next(); ) {
        final Long idProduto = sql.getLong("");
        final String codigo = getCodigoProduto(sql);
        // The column is read at scale 3 and used as the fallback when the price lookup returns
        // zero.
        BigDecimal preco = getPrecoProduto(sql.getLong(""), null,
            sql.getBigDecimal(Autorizadora.IiIIiiiiiiIiiI(""), 3),
            getProdutoParaConsultarPreco(sql));
        final String nomeProduto = getNomeProduto(sql);
        escreverProduto(sql, codigo, nomeProduto, preco, sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")), "");
        // Each packaging adds a line with its own barcode and units. Its price is looked up by
        // packaging id and falls back to the packaging's stored price.
        for (final Embalagem emb : embByProdId.getOrDefault(idProduto, new ArrayList<>())) {
          String descricao = nomeProduto;
          // The packaging description is appended after a space, and only when it is non-empty.
          if (!Util.stringNullOrEmpty(emb.getDescricao()))
            descricao = nomeProduto + " " + emb.getDescricao();
          preco = getPrecoProduto(sql.getLong(""), emb.getId(), emb.getPreco(), getProdutoParaConsultarPreco(sql));
          escreverProduto(sql, emb.getCodigoBarras(), descricao, preco, emb.getCasasDecimais(), emb.getCodigoUnidadeMedida());
        }
      }
      sql.close();
      // Written only after the loop, because all lines must be collected before they are sorted.
      escreveArquivoItem(produtos);
      malote.inclui(Autorizadora.IiIIiiiiiiIiiI(""), produtos);
      return new Remessa(malote);
    } catch (IOException e) {
      throw new UnicoException(ImpostoNFE.IiIIiiiiiiIiiI(""), e);
    }
  }

  private void escreverProduto(Sql sql, String codigo, String descricao, BigDecimal preco, int casasDecimais, String codigoUnidadeMedida)
      throws IOException {
    // A code longer than 5 characters is recorded as not exported and skipped. Shorter codes are
    // zero-padded to 5, so "123" becomes "00123".
    if (codigo.length() > 5) {
      this.addNaoExportado(Autorizadora.IiIIiiiiiiIiiI("") + codigo + ImpostoNFE.IiIIiiiiiiIiiI("") + descricao +
          (codigoUnidadeMedida.isEmpty() ? "" : Autorizadora.IiIIiiiiiiIiiI("") + codigoUnidadeMedida) +
          (ImpostoNFE.IiIIiiiiiiIiiI("")));
      return;
    }
    codigo = Util.zeroEsquerda(codigo, 5);
    // Read from the current row, so packaging lines reuse their product's value; `sql` must still
    // be on that row.
    int blockSize = sql.getInt(Autorizadora.IiIIiiiiiiIiiI(""));
    // The description is cut to 20 characters and then padded, so this field is always exactly 20
    // long.
    if (descricao.length() > 20)
      descricao = descricao.substring(0, 20);
    descricao = Util.padl(descricao, 20);
    // The formatted price is left-padded with zeros to 9 characters, and the block count to 5.
    String valor = Util.zeroEsquerda(df.format(preco), 9);
    String blocos = Util.zeroEsquerda(String.valueOf(blockSize), 5);
    StringBuilder result = new StringBuilder(55);
    result.append("");
    result.append(codigo);
    result.append(" ");
    // The marker text depends only on whether `casasDecimais` is positive.
    result.append(casasDecimais > 0 ? "" : ImpostoNFE.IiIIiiiiiiIiiI(""));
    result.append(descricao);
    result.append(valor);
    result.append(blocos);
    result.append("");
    result.append(Autorizadora.IiIIiiiiiiIiiI(""));

    LinhaArquivoItemBalanca linhaArquivoItemBalanca = new LinhaArquivoItemBalanca();
    // The padded code is stored separately as the sort key used by `escreveArquivoItem`.
    linhaArquivoItemBalanca.setCodigo(codigo);
    linhaArquivoItemBalanca.setLinha(result.toString());
    this.addLinhaArquivoItem(linhaArquivoItemBalanca);
  }
}
