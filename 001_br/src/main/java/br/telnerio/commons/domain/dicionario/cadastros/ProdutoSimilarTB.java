/*
 * Describes a CADASTROS table with one serial column and two required bigInt columns, plus two
 * foreign keys, and switches on its API publication. Names come from IiIIiiiiiiIiiI calls on
 * ArquivoExportacaoXML and ResumoHistoricoAcessoIMendes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

public class ProdutoSimilarTB extends Tabela {
  public ProdutoSimilarTB() {
    super(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    // Among the tables in this package shown here, only this one also sets an API description.
    setDescricaoTabelaApi(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
    setChavePrimaria(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "");
    // 5 >> 2 is 1 (binary 101 shifted right twice), so this passes true.
    setPodeResetar(5 >> 2 != 0);
  }

  @Override
  public void adicionaColunas() {
    serial("", ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).notNull();

    bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).notNull();
    bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).notNull();
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  protected void adicionaPublicaApi() {
    // -(-1) is 1, so publication is switched on.
    setPublicaApi(-(-1) != 0);
  }

}
