/*
 * Deletes or lists QuantidadeFichaTecnica rows for a given product id; the delete runs inside the
 * caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.util.List;

public class QuantidadeFichaTecnicaCommonDAO extends AbstractDAO<QuantidadeFichaTecnica> {

  public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
    excluirLista(sessao, new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
  }

  public List<QuantidadeFichaTecnica> buscaListaPorIdProduto(Long idProduto) {
    // The Ordem is passed ahead of the condition, so the inherited buscarLista returns the rows in
    // a set order rather than in whatever order the database yields.
    return buscarLista(new Ordem(""),
        new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
  }
}
