/*
 * Looks up one stored integration critique of the product-not-found kind. It matches on a key, an
 * integration type and a code. It relies on the generic lookup inherited from
 * CriticaIntegracaoEvlarixDAO.
 */
package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class CriticaIntegracaoEvlarixProdutoInexistenteDAO
    extends CriticaIntegracaoEvlarixDAO<CriticaIntegracaoEvlarixProdutoInexistente> {
  /**
   * All four conditions go into one buscarPor call, and the last one fixes the critique type to
   * PRODUTO_INEXISTENTE, so callers choose only key, integration type and code. tipoIntegracao
   * must be non-null, because its id is unboxed with intValue before any query runs.
   */
  public CriticaIntegracaoEvlarixProdutoInexistente buscar(
      final String chave, final TipoIntegracaoEvlarix tipoIntegracao, final String codigo) {
    return buscarPor(
        new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            chave),
        new Condicao(
            TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            tipoIntegracao.getId().intValue()),
        new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo),
        new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            TipoCriticaIntegracaoEvlarix.PRODUTO_INEXISTENTE.getId().intValue()));
  }
}
