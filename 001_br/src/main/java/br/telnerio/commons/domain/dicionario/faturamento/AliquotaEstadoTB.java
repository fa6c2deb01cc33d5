/*
 * Describes a NOTAS_FISCAIS table and is the only table here that overrides more than columns. It
 * also overrides the hooks for foreign keys, indices, candidate keys and API publication. The
 * constructor calls setDescricaoTabelaApi after super, then sets the primary key and enables
 * reset. Its columns are a required serial flagged notMostrarGrid, a smallInt given
 * TipoAliquotaEstado, a bigInt and a PERCENTUAL column.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

public class AliquotaEstadoTB
extends Tabela
{

   public AliquotaEstadoTB() {
      super( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
               TcNfse2.IiIIiiiiiiIiiI(""),
               TipoTabela.NOTAS_FISCAIS
      );
      // Called after super, so it is applied on top of the second constructor argument. The
      // abstract tables' constructors name that parameter descricaoTabelaApi.
      setDescricaoTabelaApi( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      setChavePrimaria(
               TcNfse2.IiIIiiiiiiIiiI(""),
               
               			new String[] { "" }
      );

      setPodeResetar( -1 != 0 );
   }


   @Override
   public void adicionaColunas()
   {
      serial( "",
               			FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
      .notNull().notMostrarGrid();

      smallInt( TcNfse2.IiIIiiiiiiIiiI(""),
               		FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")
               	).classeEnum( TipoAliquotaEstado.class);

      bigInt( TcNfse2.IiIIiiiiiiIiiI(""),
               		FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      dominio( TcNfse2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
               FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
   }

   @Override
   public void adicionaChavesEstrangeiras() {
      // addChaveEstrangeira takes four strings and returns an object whose descricao is then set,
      // chained onto the same call.
      addChaveEstrangeira(
               							TcNfse2.IiIIiiiiiiIiiI(""),
               							FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
               												TcNfse2.IiIIiiiiiiIiiI(""),
               										"")
      .descricao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
   }

   @Override
   public void adicionaIndices() {
      // The index lists two columns, in this order.
      addIndice(
               TcNfse2.IiIIiiiiiiIiiI(""),
               				new String[] {
               						FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
               
               							TcNfse2.IiIIiiiiiiIiiI("") });
   }


   @Override
   public void adicionaChaveCandidata() {
      addChaveCandidata( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
               
               							new String[] { "" });
   }

   @Override
   protected void adicionaPublicaApi() {
      // Passes true unconditionally, so the flag never varies between instances.
      setPublicaApi( true );
   }

}
