/*
 * Takes a payment made with a document to pay, at a payment finalizer, from the typed or scanned
 * document number through to the payment buffer. executa opens the menu and, through
 * habilitaStatus, asks for the document. trataEntradaDados then either looks the document up in
 * the background when online or, offline, asks for its value and a supervisor release before
 * building one locally. Both paths end in lancaDocumentoPagar. It checks the client, the
 * finalizer's maximum value and its days of use, builds the receipt lines, fills the payment
 * buffer and hands control to the next finalization action. The fields status, documento,
 * documentoPagar and podeCancelar carry this state between the calls.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.PagamentoUtil;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.View.JanelaCliente;
import Sistema.View.JanelaMotivoLiberacaoPagamento;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.pafecf.MotivoLiberacaoPagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoLiberacaoPagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoPagar;

public class DocumentoPagarAcao
   implements Acao {

   private static final String PERGUNTA_DOCUMENTO_UTILIZADO = ValidaConfiguracoes.IIiiIiiIIiIi( "" );
   /**
    * Steps of the entry flow held in status; trataEntradaDados and habilitaStatus branch on them.
    */
   private static final int STATUS_DOCUMENTO = 0;
   private static final int STATUS_VALOR_OFFLINE = 1;
   private static final int STATUS_DAC_OFFLINE = 2;

   /**
    * Release reason and supervisor code from the last successful isDocumentoLiberadoPeloSupervisor
    * call. Both are copied into the payment buffer on launch.
    */
   private int motivoLiberacaoPagamento;
   private final List<MotivoLiberacaoPagamento> motivosLiberacao;
   private String usuarioLiberacaoPagamento;

   private final boolean onLine;
   private final OperacaoContexto operacaoContexto;
   final PdvControl pdvControl;
   private int status = 0;
   DocumentoPagar documentoPagar;
   private BigDecimal valorSendoLancado;
   String documento;
   /**
    * Cleared while the online lookup runs, so ESC cannot leave the screen until done() sets it
    * back.
    */
   boolean podeCancelar = true;

   public DocumentoPagarAcao( boolean online ) {
      pdvControl = PdvControl.getPdvControl();
      operacaoContexto = pdvControl.getOperacaoContexto();
      onLine = online;
      motivosLiberacao = MotivoLiberacaoPagamentoRN.getInstance().buscarLista();
      // Reasons are sorted by description, compared through Util.compararObjetos, before they are
      // offered in the release window.
      motivosLiberacao.sort( ( pagamento, pagamento1 ) -> {
         MotivoLiberacaoPagamento atual = pagamento;
         MotivoLiberacaoPagamento anterior = pagamento1;
         return Util.compararObjetos( atual.getDescricao(), anterior.getDescricao() );
      } );
   }

   @Override
   public void setaPdvControl( PdvControl control ) {
   }

   @Override
   public void executa() {
      pdvControl.getLog().escreve( ValidaConfiguracoes.IIiiIiiIIiIi( "" ),
              BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
      pdvControl.getPainelMenu().iniciaMenu();
      pdvControl.getPainelMenu().habilitaESC( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );
      pdvControl.getPainelMenu().habilitaDEL( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
      habilitaStatus();
   }

   @Override
   public void trataRequisicaoFuncao( int funcao ) {
   }

   @Override
   public void trataEntradaDados( String entrada ) {
      if ( status == STATUS_DOCUMENTO ) {
         pdvControl.getLeitorCodigoBarrasSerial().setHabilitado( false );
         if ( !entrada.isEmpty() ) {
            boolean bloqueio = false;
            // A document already used needs the operator's confirmation and then a supervisor
            // login. Declining either one blocks it.
            if ( PagamentoUtil.getInstance().isUtilizado( entrada ) ) {
               if ( pdvControl.confirma( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), BalcaoCommonAcao.IIiiIiiIIiIi( "" ),
                       ValidaConfiguracoes.IIiiIiiIIiIi( "" ) ) ) {
                  // A null user from the login counts as a refusal.
                  bloqueio = LoginUtil.executaLogin( TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO, 1, BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )== null;
               } else {
                  bloqueio = true;
               }
            }
            if ( bloqueio ) {
               pdvControl.getPainelEntradaSaida().retomaLeituraComErro( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), true );
               return;
            }
            // The entry is kept in a field because the background lookup, the offline value step
            // and the buffer all read it later.
            documento = entrada;
            if ( onLine ) {
               buscaDocumentoPagar();
            } else {
               // Offline there is nothing to look up, so the flow moves on to asking for the
               // document's value.
               status = STATUS_VALOR_OFFLINE;
               habilitaStatus();
            }
         } else {
            // An empty entry is rejected with a message prefixed by the current finalizer's name.
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro( new StringBuilder()
                    .insert( 0, operacaoContexto.getBufferPagamento().getFinalizador().getNome() )
                    .append( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )
                    .toString(), true );
         }
      } else if ( status == STATUS_VALOR_OFFLINE ) {
         // Only a value above zero goes on. Zero or a negative amount resumes reading with an
         // error.
         valorSendoLancado = Util.string2BigDecimal( entrada, 2 );
         if ( valorSendoLancado.compareTo( BigDecimal.ZERO ) > 0 ) {
            if ( isDocumentoLiberadoPeloSupervisor( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) ) ) {
               // The offline document is built with criticado false, so the maximum-value check in
               // lancaDocumentoPagar still applies to it.
               documentoPagar = new DocumentoPagar();
               documentoPagar.setCriticado( false );
               documentoPagar.setValor( valorSendoLancado );
               documentoPagar.setDocumento( documento );
               lancaDocumentoPagar();
            } else {
               pdvControl.getPainelEntradaSaida().retomaLeituraComErro( BalcaoCommonAcao.IIiiIiiIIiIi( "" ), true );
            }
         } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), true );
         }
      }
   }

   @Override
   public void trataRequisicaoControle( int codigo ) throws UnicoMensagemUsuarioException {
      // Delete abandons this entry and runs FinalizaAcao instead.
      if ( codigo == pdvControl.getTeclaDelete() ) {
         pdvControl.getLeitorCodigoBarrasSerial().setHabilitado( false );
         pdvControl.executaAcao( new FinalizaAcao() );
      }
      // tecla ESC
      if ( codigo == 27 && podeCancelar ) {
         pdvControl.getLeitorCodigoBarrasSerial().setHabilitado( false );
         pdvControl.limpaVisor();
         pdvControl.retomaPainelCaptura();
      }
   }

   private void buscaDocumentoPagar() {
      pdvControl.limpaVisor();
      pdvControl.getPainelInfo().setaMensagem( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
      // Cleared first, so a document from an earlier lookup is never launched if this one fails.
      documentoPagar = null;
      podeCancelar = false;
      new SwingWorker<DocumentoPagar, Void>() {
         @Override
         public DocumentoPagar doInBackground() {
            // The lookup is limited to active documents when the configuration value equals 1.
            boolean apenasAtivos = pdvControl.getConfiguracao(). getInt( CancelaCompraCresceVendas.IIiiIiiIIiIi( "" ) )== 1;
            return pdvControl.getClientEntidade().getDocumentoPagar( Contexto.getInstance().getFilial().getCodigo(), documento, apenasAtivos );
         }

         @Override
         public void done() {
            try {
               // Reset before get(), so cancelling is allowed again even when the lookup threw.
               // Errors from get() are rethrown wrapped in UnicoException.
               podeCancelar = true;
               documentoPagar = get();
            } catch ( InterruptedException | ExecutionException ex ) {
               throw new UnicoException( LibCashSafe.IIiiIiiIIiIi( "" ), ex );
            }
            pdvControl.limpaVisor();
            // No document found resumes reading with an error. Otherwise it is launched on the
            // Swing event thread, where done() runs.
            if ( documentoPagar == null ) {
               pdvControl.getPainelEntradaSaida().retomaLeituraComErro( CancelaCompraCresceVendas.IIiiIiiIIiIi( "" ), true );
            } else {
               lancaDocumentoPagar();
            }
         }
      }.execute();
   }

   private void habilitaStatus() {
      if ( status == STATUS_DOCUMENTO ) {
         leDocumento();
      } else if ( status == STATUS_VALOR_OFFLINE ) {
         // The numeric arguments evaluate to 12 and 2 (111 & 0x1c = 12, 5 >> 1 = 2).
         pdvControl.getPainelEntradaSaida().leituraNumerica( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), ( 111 & 0x1c ), 5 >> 1, true, false );
      } else if ( status == STATUS_DAC_OFFLINE ) {
         pdvControl.getPainelEntradaSaida().leituraAlfanumerica( BalcaoCommonAcao.IIiiIiiIIiIi( "" ), 4, false );
      }
   }

   private void leDocumento() {
      // Because & binds tighter than |, the argument evaluates to true, so the barcode reader is
      // switched on.
      pdvControl.getLeitorCodigoBarrasSerial().setHabilitado( true | false & true );
      pdvControl.getPainelEntradaSaida().leituraAlfanumerica( new StringBuilder()
              .insert( 0, ValidaConfiguracoes.IIiiIiiIIiIi( "" ) )
              .append(operacaoContexto.getBufferPagamento().getFinalizador().getNome())
              .append(BalcaoCommonAcao.IIiiIiiIIiIi( ""))
              .toString(), 20 );
   }

   /**
    * Returns true only when a supervisor logs in. The reason window appears only if reasons exist.
    * Otherwise motivoLiberacaoPagamento keeps its earlier value, 0 on a fresh instance. A later
    * successful call overwrites both the user and the reason.
    */
   public boolean isDocumentoLiberadoPeloSupervisor( String s ) {
      UsuarioPdv pdv;
      if ( ( pdv = LoginUtil.executaLogin( TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO, 1, s ) )!= null ) {
         usuarioLiberacaoPagamento = pdv.getCodigo();
         if ( !Util.collectionNullOrEmpty( motivosLiberacao ) ) {
            JanelaMotivoLiberacaoPagamento pagamento = new JanelaMotivoLiberacaoPagamento( pdvControl, motivosLiberacao );
            pagamento.setVisible( true );
            motivoLiberacaoPagamento = ((MotivoLiberacaoPagamento) pagamento.getComboMotivos().getSelectedItem()).getCodigo();
         }
         return true;
      }
      return false;
   }

   public boolean isClienteDefault( Cliente cliente, PdvControl control ) {
      // The client counts as default when its code equals the configured string.
      return cliente.getCodigo().equals( control.getConfiguracao().getString( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) ) );
   }

   final void lancaDocumentoPagar() {
      // The client must be confirmed unless isUnico is set, the document has no client, or the
      // client is the default one. If the operator does not confirm, the document prompt is shown
      // again.
      if ( !pdvControl.isUnico() && (documentoPagar.getCliente() != null) && !isClienteDefault( documentoPagar.getCliente(), pdvControl ) ) {
         JanelaCliente janelaCliente = new JanelaCliente( pdvControl, documentoPagar.getCliente() );
         janelaCliente.setVisible( true );
         if ( !janelaCliente.isConfirma() ) {
            leDocumento();
            return;
         }
      }
      BigDecimal valorMaximo = operacaoContexto.getBufferPagamento().getFinalizador().getValorMaximo();
      // Applies only to documents not yet flagged and a finalizer maximum above zero. Example:
      // maximum 200, already launched on this finalizer 150, document 80 gives 230 > 200, so a
      // supervisor release is required. Without one the document is flagged.
      if ( ( !documentoPagar.isCriticado() && valorMaximo.compareTo( BigDecimal.ZERO ) > 0 )
              && (documentoPagar.getValor().add( operacaoContexto.getTotalizadores().getValorFinalizadorLancado( operacaoContexto.getBufferPagamento().getFinalizador() ) ).compareTo( valorMaximo ) > 0) ) {
         if ( !isDocumentoLiberadoPeloSupervisor( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) ) ) {
            documentoPagar.setCriticado( true );
            documentoPagar.setCritica( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );
         }
      }
      LocalDate dataEmissao = documentoPagar.getDataEmissao();
      int diasUso = operacaoContexto.getBufferPagamento().getFinalizador().getDiasUso();
      // A missing emission date or diasUso of 0 skips this check.
      if ( (dataEmissao != null) && (diasUso > 0) ) {
         int diasDecorridos;
         // Example: issued 10 days ago with diasUso 7 gives 10 > 7, so a release is needed. At
         // exactly 7 days it passes.
         if ( ( diasDecorridos = (int) ChronoUnit.DAYS.between( dataEmissao, DataHoraFactory.getData() ) ) > diasUso ) {
            if ( !isDocumentoLiberadoPeloSupervisor( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) ) ) {
               documentoPagar.setCriticado( true );
               documentoPagar.setCritica( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );
            }
         }
      }
      // A flagged document shows its critique message and changes nothing in the payment buffer.
      if ( documentoPagar.isCriticado() ) {
         pdvControl.getPainelEntradaSaida().retomaLeituraComErro( documentoPagar.getCritica(), true );
      } else {
         List<String> list = new ArrayList<>();
         BigDecimal valor = documentoPagar.getValor();
         BigDecimal valorSaldo;
         BigDecimal valorLancado;
         BigDecimal valorExcedente;
         // The launched amount is capped by the remaining balance. Balance 100 and document 30
         // launch 30 with no excess. Balance 50 and document 80 launch 50 with 30 excess. Balance
         // 50 and document 50 take the else branch: 50 launched, excess 0.
         if ( ( valorSaldo = operacaoContexto.getTotalizadores().getValorSaldo() ).compareTo( valor ) > 0 ) {
            valorLancado = valor;
            valorExcedente = BigDecimal.ZERO;
         } else {
            valorLancado = valorSaldo;
            valorExcedente = valor.subtract( valorSaldo );
         }
         boolean temExcedente = false;
         // Lines describing the excess, with its value formatted to width 15, are added only when
         // some excess exists.
         if ( valorExcedente.compareTo( BigDecimal.ZERO ) > 0 ) {
            list.add( "" );
            list.add( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
            list.add( "" );
            list.add( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) + operacaoContexto.getBufferPagamento().getFinalizador().getNome() );
            list.add( "" );
            // 2 & 5 is 0, so this inserts at the start of the empty builder.
            list.add( new StringBuilder().insert( 2 & 5, BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )
                    .append(documentoPagar.getDocumento()).toString() );
            list.add( "" );
            list.add( new StringBuilder().insert( 0, ValidaConfiguracoes.IIiiIiiIIiIi( "" ) )
                    .append(Util.formataNumero( valorExcedente, BalcaoCommonAcao.IIiiIiiIIiIi( "" ), 15 ) )
                    .toString() );
            list.add( "" );
            if ( documentoPagar.getCliente() != null ) {
               list.add( new StringBuilder().insert( 0, ValidaConfiguracoes.IIiiIiiIIiIi( "" ) )
                       .append(documentoPagar.getCliente().getCodigo())
                       .append(BalcaoCommonAcao.IIiiIiiIIiIi( "" ))
                       .append(documentoPagar.getCliente().getNome())
                       .toString() );
               list.add( "" );
            }
            list.add( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );
            list.add( "" );
            list.add( "" );
            list.add( "" );
            temExcedente = true;
         }
         // Lines for the launched amount are added only for print type 0. A leading line is added
         // when excess lines come before them.
         if ( operacaoContexto.getBufferPagamento().getFinalizador().getTipoImpressao() == 0 ) {
            if ( temExcedente ) {
               list.add( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
            }
            list.add( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );
            // 3 >> 2 is 0, so the text goes at index 0 of the empty builder.
            list.add( new StringBuilder()
                    .insert( 3 >> 2, BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )
                    .append(operacaoContexto.getBufferPagamento().getFinalizador().getNome())
                    .toString() );
            list.add( new StringBuilder().insert( 2 & 5, ValidaConfiguracoes.IIiiIiiIIiIi( "" ) )
                    .append(documentoPagar.getDocumento())
                    .toString() );
            list.add( new StringBuilder()
                    .insert( ( 3 >> 2 ), BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )
                    .append(Util.formataNumero( valorLancado, ValidaConfiguracoes.IIiiIiiIIiIi( "" ), 15 ) )
                    .toString() );
            if ( documentoPagar.getCliente() != null ) {
               // 0x4 & 0x2 is 0, again inserting at the start.
               list.add( new StringBuilder()
                       .insert( ( 0x4 & 0x2 ), BalcaoCommonAcao.IIiiIiiIIiIi( "" ) )
                       .append(documentoPagar.getCliente().getCodigo())
                       .append(ValidaConfiguracoes.IIiiIiiIIiIi( "" ))
                       .append(documentoPagar.getCliente().getNome())
                       .toString() );
            }
            list.add( BalcaoCommonAcao.IIiiIiiIIiIi( "" ) );
         }
         // The buffer gets valorLancado, not the full document value, so any excess beyond the
         // balance is not charged here.
         operacaoContexto.getBufferPagamento().setComprovante( list );
         operacaoContexto.getBufferPagamento().setMotivoLiberacao( motivoLiberacaoPagamento );
         operacaoContexto.getBufferPagamento().setUsuarioLiberacao( usuarioLiberacaoPagamento );
         operacaoContexto.getBufferPagamento().setValor( valorLancado );
         // Under isGnio the number from the document record is stored. Otherwise the number as
         // typed is stored. Offline both are the same, since the local document copies documento.
         if ( LicencaEvdeMex.getInstance().isGnio() ) {
            operacaoContexto.getBufferPagamento().setDocumento( documentoPagar.getDocumento() );
         } else {
            operacaoContexto.getBufferPagamento().setDocumento( documento );
         }
         // Control passes to whichever action FinalizaAcao picks for the updated context.
         pdvControl.executaAcao( FinalizaAcao.getProximaAcaoFinalizacao( operacaoContexto ) );
      }
   }
}
