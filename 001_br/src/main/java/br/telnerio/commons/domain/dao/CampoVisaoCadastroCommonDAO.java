/*
 * Handles the CampoVisaoCadastro rows that belong to one visão cadastro: it lists all of them by
 * the visão id and deletes them within a caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.util.List;

public class CampoVisaoCadastroCommonDAO extends AbstractDAO<CampoVisaoCadastro> {

   public List<CampoVisaoCadastro> buscarListaPorIdVisao(Long idVisaoCadastro) {
      return buscarLista(
         new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisaoCadastro)
      );
   }

   /**
    * Removes every row whose compared column equals idVisaoCadastro in a single excluir call,
    * passing the sessao through.
    */
   public void excluirPorIdVisao(Sessao sessao, Long idVisaoCadastro) {
      excluir(sessao,
         new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisaoCadastro)
      );
   }
}
