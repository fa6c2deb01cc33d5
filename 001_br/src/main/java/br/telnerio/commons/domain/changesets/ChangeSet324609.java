/*
 * Creates one table named through RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI and then adds four
 * columns. Each column takes its first argument from AtualizarStatusPedidoEcommerceTrayCommerce
 * and its second from RecepcionarDpsRespostaBetha. The class has no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

@DBChangeset( value = "6.11.126" )
public class ChangeSet324609 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // The table call runs first in executa, followed by the four column calls in the order
      // written.
      adicionarTabela( RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI( "" ), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI( "" ), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI( "" ), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI( "" ), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI( "" ) );
      }
   }
