/*
 * Describes a CADASTROS table built on AbstractTributacaoEstadoTB, whose constructor takes two
 * names, a flag and a further name besides the category. The column override keeps the inherited
 * columns and appends one required bigInt. The table also gets a unique key, five foreign keys and
 * a candidate key, each declared in its own override.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

public class ProdutoTributacaoEstadoTB extends AbstractTributacaoEstadoTB {
  public ProdutoTributacaoEstadoTB() {
    // 3 & 5 is 1, so the flag passed to the base constructor is true.
    super(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), (3 & 5) != 0,
        ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    setChavePrimaria(Autorizadora.IiIIiiiiiiIiiI(""), "");
    // 3 >> 1 is 1, so this passes true.
    setPodeResetar(3 >> 1 != 0);
  }

  @Override
  public void adicionaColunas() {
    // Calling super first keeps the columns declared by AbstractTributacaoEstadoTB; without it
    // this override would declare only the single bigInt below.
    super.adicionaColunas();
    bigInt(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI("")).notNull();
  }

  @Override
  public void adicionaChavesUnicas() {
    addChaveUnica(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), "");
    // Only this last foreign key also sets a descricao, on the object that addChaveEstrangeira
    // returns.
    addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "").descricao(Autorizadora.IiIIiiiiiiIiiI(""));
  }

  @Override
  public void adicionaChaveCandidata() {
    // The candidate key is declared in its own hook, apart from the unique key above.
    addChaveCandidata(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
  }

}
