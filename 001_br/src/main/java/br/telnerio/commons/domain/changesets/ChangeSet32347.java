/*
 * Schema change tagged 6.11.34 that adds seven columns in executa and, in executarPatch, fills in
 * an enumerated e-commerce status on order rows. executarPatch pages through a USelect and loads
 * each row into a Pedido. It derives a StatusPedidoEcommerce from the DAV status, the textual
 * e-commerce status and the invoice id, then writes it back with a separate UUpdate per row
 * against Dav. After the cursor is closed, two native SQL commands run. Table and column names
 * come from IiIIiiiiiiIiiI calls on FeedGoogle and TcDadosTomador1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;

import java.util.ArrayList;
import java.util.List;

@DBChangeset( value = "6.11.34" )
public class ChangeSet32347 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      
      // Seven column additions through the inherited adicionarColuna helper, one per call, in this
      // order.
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FeedGoogle.IiIIiiiiiiIiiI( "" ), TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      }
   
   @Override
   public void executarPatch() throws UnicoMensagemUsuarioException 
      {
      USelect select;
      select = new USelect( FeedGoogle.IiIIiiiiiiIiiI( "" ) );
      select.add( new ColunaSQL( "" ) );
      select.add( new ColunaSQL( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) ) );
      select.add( new ColunaSQL( FeedGoogle.IiIIiiiiiiIiiI( "" ) ) );
      select.add( new ColunaSQL( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) ) );
      select.add( new ColunaSQL( FeedGoogle.IiIIiiiiiiIiiI( "" ) ) );
      select.add( new Referencia( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) ) );
      // These three filters narrow the rows the cursor returns, and the loop screens the rows it
      // gets a second time.
      select.add( new Condicao( FeedGoogle.IiIIiiiiiiIiiI( "" ), Operador.IS_NOT_NULL ) );
      select.add( new Condicao( TcDadosTomador1.IiIIiiiiiiIiiI( "" ), Operador.DIFERENTE, 0L ) );
      select.add( new Condicao( FeedGoogle.IiIIiiiiiiIiiI( "" ), Operador.IS_NULL ) );

      // The second, numeric argument is passed to SqlPaginado as given, and the loop below calls
      // next() until it returns false.
      Sql sql = new SqlPaginado( select, 0x63F6 & 0x8DFD );
      
      // Converte o status textual do e-commerce para o status enumerado, somente onde ainda não foi definido
      for (sql.executaQuery(); sql.next();)
         {
         // A new Pedido per row only carries the values the decision reads. It is not saved
         // itself, and the update is built from its getters.
         Pedido pedido = new Pedido();
         pedido.setId(sql.getLong( "" ));
         // EnumUtils.getPorId turns the stored numeric id back into the enum, and the null check
         // just below relies on this lookup.
         pedido.setIdStatusPedidoEcommerce( (StatusPedidoEcommerce)
            EnumUtils.getPorId(StatusPedidoEcommerce.class, sql.getLong( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) )));
         pedido.setStatusECommerce(sql.getString( FeedGoogle.IiIIiiiiiiIiiI( "" ) ));
         pedido.setStatus( (StatusDAV) EnumUtils.getPorId(StatusDAV.class, sql.getInt( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) ) ) );
         pedido.setIdNotaFiscal(sql.getLong( FeedGoogle.IiIIiiiiiiIiiI( "" ) ));

         // A row that already has an enumerated status is left as it is, so running the patch
         // again does not overwrite earlier results.
         if ( pedido.getIdStatusPedidoEcommerce() != null )
            {
            continue;
            }
         
         // With null or empty text there is nothing to convert, so the row is skipped.
         if ( Util.stringNullOrEmpty( pedido.getStatusECommerce() ) )
            {
            continue;
            }
         
         // This default is kept when no branch below matches, e.g. a row with no invoice id and a
         // DAV status other than cancelled, delivered or shipped.
         StatusPedidoEcommerce statusPedidoEcommerce = StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
         // For a cancelled DAV, text equal (ignoring case) to CANCELADO's previous description
         // gives CANCELADO, and any other text gives CANCELAMENTO_PENDENTE.
         if ( StatusDAV.CANCELADO.equals( pedido.getStatus() ) )
            {
            if ( StatusPedidoEcommerce.CANCELADO.getDescricaoAnterior().equalsIgnoreCase( pedido.getStatusECommerce() ) )
               {
               statusPedidoEcommerce = StatusPedidoEcommerce.CANCELADO;
               }
            else
               {
               statusPedidoEcommerce = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
               }
            }
         else if ( StatusPedidoEcommerce.CANCELADO.getDescricaoAnterior().equalsIgnoreCase( pedido.getStatusECommerce() ) )
            {
            // This branch is reached only when the DAV is not cancelled, so text that reads as
            // cancelled gives CANCELAMENTO_PENDENTE.
            if ( !StatusDAV.CANCELADO.equals( pedido.getStatus() ) )
               {
               statusPedidoEcommerce = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
               }
            }
         else if ( !Util.longNullOuZero( pedido.getIdNotaFiscal() ) )
            {
            // An invoice id that is neither null nor zero leads here. Text matching NF_EMITIDA's
            // previous description gives NF_EMITIDA, while invoice 15 with non-matching text gives
            // NF_EMITIDA_NAO_SINC.
            if ( StatusPedidoEcommerce.NF_EMITIDA.getDescricaoAnterior()
                 .equalsIgnoreCase( pedido.getStatusECommerce() ) )
               {
               statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
               }
            else
               {
               statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
               }
            }
         else if ( StatusDAV.PEDIDO_ENTREGUE.equals( pedido.getStatus() ) || StatusDAV.PEDIDO_ENVIADO.equals( pedido.getStatus() ) )
            {
            // A delivered or shipped DAV with no invoice id still counts as NF_EMITIDA.
            statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
            }
         
         pedido.setIdStatusPedidoEcommerce(statusPedidoEcommerce);
         List listaColunas = new ArrayList();
         // The update writes the enum id and writes the textual status back unchanged.
         listaColunas.add(new ColunaUPD( TcDadosTomador1.IiIIiiiiiiIiiI( "" ), pedido.getIdStatusPedidoEcommerce().getId()));
         listaColunas.add(new ColunaUPD( FeedGoogle.IiIIiiiiiiIiiI( "" ), pedido.getStatusECommerce()));
         // A closed DAV is moved to AGUARDANDO_FATURAMENTO in the same update, and other statuses
         // are not touched.
         if ( StatusDAV.FECHADO.equals( pedido.getStatus() ) )
            {
            listaColunas.add(new ColunaUPD( TcDadosTomador1.IiIIiiiiiiIiiI( "" ), StatusDAV.AGUARDANDO_FATURAMENTO.getId()));
            }
         // The row is addressed by the pedido id through the Dav mapping, and the raw list is
         // copied into the ColunaUPD array the constructor takes.
         UUpdate uUpdate = new UUpdate( FeedGoogle.IiIIiiiiiiIiiI( "" ), Dav.class, pedido.getId(), (ColunaUPD[]) listaColunas.toArray( new ColunaUPD[0] ));
         Sql sql2 = new Sql( uUpdate );
         // Each row uses its own Sql, which is executed and closed before the next row, while the
         // paged cursor in sql stays open.
         sql2.executaUpdate();
         sql2.close();
         }
      sql.close();
      // These run once after the loop, whether or not any row was converted.
      SqlNativo.executaComandoSql( TcDadosTomador1.IiIIiiiiiiIiiI( "" ) );
      SqlNativo.executaComandoSql( FeedGoogle.IiIIiiiiiiIiiI( "" ) );
      }
   }
