/*
 * Base for exporting products to a scale file: `getArquivos` checks the promotion settings and
 * then calls the subclass's `geraRemessa`, which reads product rows through the helpers here. The
 * row helpers pick the code, name and price for each row. Generated lines go into a shared list
 * through `addLinhaArquivoItem`, and `escreveArquivoItem` sorts them by code and writes them to a
 * byte stream. Rows that cannot be exported are recorded with `addNaoExportado` and can later be
 * printed as a PDF by `imprimirNaoExportados`. The supplier map is loaded once per instance and
 * reused afterwards.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import com.lowagie.text.Font;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class ExportarBalancaRN extends AbstractRegraNegocioSimplificada {

  private final Sessao sessao;

  private final boolean exportarPeloEAN;

  private final boolean exportarNomeEcf;

  private final boolean usandoPromocao;

  private final LocalDate dataPromocao;

  /**
   * Only grows: nothing clears it, so the report lists everything recorded over this instance's
   * life.
   */
  private final List<String> naoExportados = new ArrayList<>();

  /**
   * Stays null until the first `getMapaFornecedores` call fills it.
   */
  private Map<Long, FornecedorProdutoBalancaPOJO> mapaFornecedores;

  /**
   * Null until the first line is added; `escreveArquivoItem` treats null as nothing to write.
   */
  private List<LinhaArquivoItemBalanca> linhasArquivoItem;

  public ExportarBalancaRN(Sessao sessao, boolean exportarPeloEAN, boolean exportarNomeEcf, boolean usandoPromocao,
                           LocalDate dataPromocao) {
    this.sessao = sessao;
    this.exportarPeloEAN = exportarPeloEAN;
    this.exportarNomeEcf = exportarNomeEcf;
    this.usandoPromocao = usandoPromocao;
    this.dataPromocao = dataPromocao;
  }

  public Sessao getSessao() {
    return sessao;
  }

  public boolean isExportarPeloEAN() {
    return exportarPeloEAN;
  }

  public boolean isExportarNomeEcf() {
    return exportarNomeEcf;
  }

  public LocalDate getDataPromocao() {
    return dataPromocao;
  }

  public Remessa getArquivos() throws UnicoMensagemUsuarioException {
    // Promotion mode needs a date, so this check runs before `geraRemessa` does any work.
    if (usandoPromocao && dataPromocao == null) {
      throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""),
          CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
    }
    return this.geraRemessa();
  }

  protected abstract Remessa geraRemessa();

  /**
   * Reads the current row into a `Produto` used only for the price lookup, so `sql` must already
   * be positioned on a row.
   */
  protected Produto getProdutoParaConsultarPreco(Sql sql) {
    Produto produto = new Produto();
    produto.setId(sql.getLong(""));
    produto.setCasasDecimais(sql.getInt(PDVControlFacade.IiIIiiiiiiIiiI("")));
    produto.setCasasDecimaisPrecoCusto(sql.getInt(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
    produto.setPreco(sql.getBigDecimal(PDVControlFacade.IiIIiiiiiiIiiI("")));
    produto.setIdHierarquia(sql.getLong(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
    produto.setIdFornecedor(sql.getLong(PDVControlFacade.IiIIiiiiiiIiiI("")));
    produto.setIdFamilia(sql.getLong(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
    return produto;

  }

  /**
   * Asks `ProdutoCommonRN` for the price of this product and packaging. The promotional price is
   * used only in promotion mode and when it is non-null and non-zero; otherwise the regular price
   * is used. A zero result falls back to `precoPadrao`: for example, promo 0 and regular 0 give
   * `precoPadrao`.
   */
  protected BigDecimal getPrecoProduto(Long idProduto, Long idEmbalagem, BigDecimal precoPadrao, Produto produtoConsulta) {
    BigDecimal precoTemp = BigDecimal.ZERO;
    ConsultaPrecoProduto consulta =
        new ConsultaPrecoProduto(sessao.getFilial(), idProduto, Long.valueOf(0), idEmbalagem);
    consulta.setDataPromocao(dataPromocao);
    consulta.setBuscarPrecoPromocao(usandoPromocao);
    consulta.setProduto(produtoConsulta);
    consulta.setForcarBuscaPrecoFormacaoPreco(false);
    consulta.setIdEmbalagem(idEmbalagem);

    ProdutoPreco precoDTO = ProdutoCommonRN.getInstance().getPreco(consulta);

    if (precoDTO != null) {
      if (usandoPromocao && !Util.bigDecimalNullOrZero(precoDTO.getPrecoPromocao())) {
        precoTemp = precoDTO.getPrecoPromocao();
      } else {
        precoTemp = precoDTO.getPreco();
      }
    }

    // `compareTo` ignores scale, so 0.00 also counts as zero here, whereas `equals` would not
    // match it.
    if (precoTemp.compareTo(BigDecimal.ZERO) == 0) {
      precoTemp = precoPadrao;
    }
    return precoTemp;
  }

  protected String getCodigoProduto(Sql sql) {
    String temp;
    // The EAN column wins only when the flag is on and the value is non-empty; otherwise the other
    // code column is returned.
    if (isExportarPeloEAN() && !Util.stringNullOrEmpty(temp = sql.getString(PDVControlFacade.IiIIiiiiiiIiiI(""))))
      return temp;
    else
      return sql.getString("");
  }

  protected String getNomeProduto(Sql sql) {
    String temp;
    // Three-step fallback: the first name column if it is non-empty, then the ECF name if that
    // flag is on and the value is non-empty, and finally the last column even if it is empty.
    if (!Util.stringNullOrEmpty(temp = sql.getString(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))))
      return temp;
    else if (isExportarNomeEcf() &&
        !Util.stringNullOrEmpty(temp = sql.getString(PDVControlFacade.IiIIiiiiiiIiiI(""))))
      return temp;
    else
      return sql.getString(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
  }

  public void addNaoExportado(String participante) {
    this.naoExportados.add(participante);
  }

  public Remessa imprimirNaoExportados()
      throws UnicoMensagemUsuarioException {
    // Returns null when nothing was recorded, so callers must handle null instead of an empty
    // report.
    if (naoExportados.isEmpty()) {
      return null;
    }

    UViewer viewer = new UViewer(SaidaRelatorio.PDF, PDVControlFacade.IiIIiiiiiiIiiI(""), new int[]{200});
    viewer.setFonte(new Font(1, 7, 0));
    viewer.inicioRelatorio();

    // One single-column line per entry, in the order the entries were added.
    for (String naoExportado : this.naoExportados) {
      viewer.inicioLinha();
      viewer.escreveColuna(naoExportado);
      viewer.fimLinha();
    }
    viewer.fimRelatorio();

    return viewer.getRemessa();
  }

  public Map<Long, FornecedorProdutoBalancaPOJO> getMapaFornecedores() {
    return getMapaFornecedores(0);
  }

  /**
   * `controle` only matters on the first load; later calls return the cached map whatever argument
   * they pass. `Collectors.toMap` throws `IllegalStateException` if two suppliers share an id.
   */
  public Map<Long, FornecedorProdutoBalancaPOJO> getMapaFornecedores(int controle) {
    if (mapaFornecedores == null)
      mapaFornecedores = ProdutoRN.getInstance().buscaFornecedoresProdutoBalanca(controle).stream()
          .collect(Collectors.toMap(FornecedorProdutoBalancaPOJO::getId, Function.identity()));
    return mapaFornecedores;
  }

  /**
   * The argument is passed on as `controle`, so because of the cache the first call's argument
   * decides the result.
   */
  public boolean isGerarArquivoFornecedores(int numeroMapaFormasPagamento) {
    return !getMapaFornecedores(numeroMapaFormasPagamento).isEmpty();
  }

  public boolean isGerarArquivoFornecedores() {
    return !getMapaFornecedores().isEmpty();
  }

  public void addLinhaArquivoItem(LinhaArquivoItemBalanca linhaArquivoItemBalanca) {
    if (linhasArquivoItem == null)
      linhasArquivoItem = new ArrayList<>();
    linhasArquivoItem.add(linhaArquivoItemBalanca);
  }

  @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Erro de importação no software da balança")
  public void escreveArquivoItem(ByteArrayOutputStream arquivoItem) throws IOException {
    if (linhasArquivoItem != null) {
      //Verificar a necessidade do sort na exportacao de produtos para a balanca
      linhasArquivoItem.sort(Comparator.comparing(LinhaArquivoItemBalanca::getCodigo));
      for (LinhaArquivoItemBalanca linhaArquivoItemBalanca : linhasArquivoItem) {
        arquivoItem.write(linhaArquivoItemBalanca.getLinha().getBytes(Util.CHARSET_WINDOWS_1252));
        // A line break is added only when the line does not already end in `\r` or `\n`, so no
        // line ever gets a doubled break.
        if (!linhaArquivoItemBalanca.getLinha().endsWith("\r") && !linhaArquivoItemBalanca.getLinha().endsWith("\n"))
          arquivoItem.write(Util.newLine().getBytes(Util.CHARSET_WINDOWS_1252));
      }
    }
  }

  /**
   * Same as the Windows-1252 version, but the bytes are encoded with the caller's charset.
   */
  public void escreveArquivoItem(ByteArrayOutputStream arquivoItem, Charset charset) throws IOException {
    if (linhasArquivoItem != null) {
      //Verificar a necessidade do sort na exportacao de produtos para a balanca
      linhasArquivoItem.sort(Comparator.comparing(LinhaArquivoItemBalanca::getCodigo));
      for (LinhaArquivoItemBalanca linhaArquivoItemBalanca : linhasArquivoItem) {
        arquivoItem.write(linhaArquivoItemBalanca.getLinha().getBytes(charset));
        if (!linhaArquivoItemBalanca.getLinha().endsWith("\r") && !linhaArquivoItemBalanca.getLinha().endsWith("\n"))
          arquivoItem.write(Util.newLine().getBytes(charset));
      }
    }
  }

}
