/*
 * Declares the XML document export feature. It contributes one directory preference and runs a
 * native SQL command in executarTarefasAposAtivacao, while the startup hook executarTarefas stays
 * empty. Two products may license it, and activation needs both inherited checks to pass.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class FuncionalidadeExportarDocumentoXML
  implements InterfaceFuncionalidade
{
  public List<ProdutoLicenca> getLicencas() {
    return Arrays.asList(new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS, ProdutoLicenca.UNIPLUS_START });
  }

  public void carregarMenu(BaseUnicoMenu menu) {}

  public void carregarAtalhoMenu(BaseUnicoMenu menu) {}

  public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    // Adds a String preference of type DIRETORIO with an empty-string default and an empty
    // ProdutoLicenca array; its label texts come from helper lookups on two other classes.
    propriedades.add(new Propriedade(863, ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), String.class, ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), PropriedadeTipo.DIRETORIO, "", new ProdutoLicenca[0]));
  }

  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {}

  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {}

  public boolean isAtivado() {
    return (isLicenciado() && isFuncionalidadeAtivo());
  }

  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.EXPORTAR_DOCUMENTO_XML;
  }

  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Returns an empty list, not null as the sibling features do, so callers can iterate without a
    // null check.
    return Collections.emptyList();
  }

  public boolean isValorDefault() {
    // Returns false as the default value, the same as the contingency feature.
    return false;
  }

  public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
    // Runs the SQL command directly, and any exception from SqlNativo passes to the caller because
    // this method adds no handling.
    SqlNativo.executaComandoSql(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
  }
}
