/*
 * Looks up and deletes NFS-e provider parameter rows for one company and one ProvedorUnicoNfse.
 * Every method filters on the same two conditions: the company id and the provider id narrowed to
 * int. buscarParametroControleLote adds a third condition and returns a single row through
 * buscarPor instead of a list.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProvedorUnicoNfseParametro;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;

import java.util.List;

public class ProvedorUnicoNfseParametroCommonDAO extends AbstractDAO<ProvedorUnicoNfseParametro> {

  /**
   * provedor must not be null, because getId() is called on it to build the second condition;
   * idEmpresa is passed through unchanged.
   */
  public List<ProvedorUnicoNfseParametro> buscarParametrosPorProvedor(Long idEmpresa,
                                                                      ProvedorUnicoNfse provedor) {
    return buscarLista(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
        new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, provedor.getId().intValue()));
  }

  public void excluirParametrosPorProvedor(Sessao sessao, Long idEmpresa, ProvedorUnicoNfse provedor) {
    excluirLista(sessao, new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
        new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, provedor.getId().intValue()));
  }

  public ProvedorUnicoNfseParametro buscarParametroControleLote(Long idEmpresa, ProvedorUnicoNfse provedor) {
    // The third condition compares a column with a value that is itself a string from a helper
    // call, so buscarPor yields one parameter instead of the whole list.
    return buscarPor(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
        new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, provedor.getId().intValue()),
        new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
  }
}
