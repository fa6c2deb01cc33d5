/*
 * Serves product lookups to price-check terminals and shows each product's name and price as two
 * 20-character lines. On Linux it opens a plain TCP server and runs one daemon thread per
 * connected terminal; each thread reads codes ending in a carriage return and writes back the two
 * lines. On other systems it loads the SKAccessTcp native library instead, and a state-2 callback
 * fetches the code and draws the lines through disp. Both paths set the executando flag and run
 * until it is cleared, then mark the server finalizado.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.dll;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.SKAccessTcp;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import com.sun.jna.Pointer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class CPSmakSklMtc extends CPServidor {

   /**
    * Default listening port for both paths; on Linux a system property can override it.
    */
   private static final int TCP_PORT = 250;
   private static final byte APAGA_DISPLAY = (byte) 12;
   private static final byte APAGA_LINHA1 = (byte) 31;
   private static final byte APAGA_LINHA2 = (byte) 30;
   private static final byte FIM_CODIGO = (byte) 13;
   /**
    * Stays null on the Linux path, so disp and enviarProduto only work after the native library
    * has loaded.
    */
   SKAccessTcp instance;
   /**
    * The callbacks are kept in fields because JNA callbacks must stay strongly reachable while
    * native code holds them; otherwise they could be garbage-collected.
    */
   private SKAccessTcp.Tproc estado1CallBack;
   private SKAccessTcp.Tproc estado2CallBack;

   public CPSmakSklMtc( CPLogListener log ) {
      super( log );
   }

   @Override
   public void run() {
      if (Util.isLinux()) {
         executarRede();
      } else {
         estado1CallBack = new SKAccessTcp.Tproc() {
            @Override
            public void invoke( int Channel,
                                int State ) {
               // State-1 callback asks the library to collect a string terminated by FIM_CODIGO.
               instance.Get_State_String( State, -1, FIM_CODIGO );
            }
         };

         estado2CallBack = new SKAccessTcp.Tproc() {
            @Override
            public void invoke( int Channel,
                                int State ) {
               String cpuData;

               // The code read here is looked up even when it is empty, in which case the channel
               // is first set to state 0; afterwards it always moves to state 50.
               if (Util.stringNullOrEmpty( cpuData = instance.State_String( null ) )) {
                  instance.Set_State( 1, 3 >> 2 );
               }
               enviarProduto( cpuData );
               instance.Set_State( 1, 50 );
            }
         };

         instance = SKAccessTcp.loadLibrary();

         if (instance == null) {
            log.erro( GoConfigCampo.IIiiIiiiiIIii( "" ) );
         } else {
            CPSmakSklMtc me = this;

            // The port is set before the server starts, and states 1 and 2 are registered before
            // Start_Machine.
            me.instance.Set_Port( TCP_PORT );
            me.instance.Start_Server( Pointer.NULL, 3 >> 2, 3 >> 2 );
            me.instance.Register_State( 3 & 5, me.estado1CallBack );
            me.instance.Register_State( -(-2), me.estado2CallBack );
            me.instance.Start_Machine();
            setExecutando( (-(-1)) != 0 );
            // Polls every 500 ms until another thread clears executando; only then is the library
            // freed.
            while (isExecutando()) {
               Util.espera( 500 );
            }
            log.info( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) );
            instance.Free_Sk_Access();
            log.info( GoConfigCampo.IIiiIiiiiIIii( "" ) );
            setFinalizado( (-(-1)) != 0 );
         }
      }
   }

   private void executarRede() {
      CPSmakSklMtc me = this;
      // Integer.getInteger falls back to 250 when the property is absent or not a valid integer.
      int port = Integer.getInteger( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ), TCP_PORT );
      AtomicInteger clienteIndex = new AtomicInteger();

      try (ServerSocket serverSocket = new ServerSocket( port )) {
         me.log.info( GoConfigCampo.IIiiIiiiiIIii( "" ) + port );
         me.setExecutando( (-(-1)) != 0 );
         // The flag is only re-checked after accept returns with a new connection.
         while (me.isExecutando()) {
            Socket terminalSocket = serverSocket.accept();
            // Thread numbers start at 1 and are used in the thread name and in every log line for
            // that terminal.
            int threadId = clienteIndex.incrementAndGet();
            Thread thread = new Thread( () -> me.atenderTerminal( terminalSocket, threadId ), ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + threadId );

            // Daemon threads do not keep the JVM alive on shutdown.
            thread.setDaemon( (5 ^ 4) != 0 );
            thread.start();
         }
      } catch (IOException e) {
         me.log.erro( GoConfigCampo.IIiiIiiiiIIii( "" ) + port + ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + e.getMessage() );
         me.log.erro( e );
      }
      me.log.info( GoConfigCampo.IIiiIiiiiIIii( "" ) );
      me.setFinalizado( (-(-1)) != 0 );
   }

   private void atenderTerminal( Socket terminalSocket,
                                 int threadId ) {
      CPSmakSklMtc me = this;
      String terminalAddress = terminalSocket.getInetAddress().getHostAddress();

      me.log.info( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + threadId + GoConfigCampo.IIiiIiiiiIIii( "" ) + terminalAddress );
      // Try-with-resources closes the socket at end of stream or on an I/O error.
      try (Socket terminal = terminalSocket) {
         InputStream in = terminal.getInputStream();
         OutputStream out = terminal.getOutputStream();

         out.write( me.comando( APAGA_DISPLAY, ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + threadId ) );
         // each code arrives as printable characters terminated by a carriage return
         StringBuilder codigo = new StringBuilder();
         // read returns -1 at end of stream, which ends the loop.
         for (int ch; (ch = in.read()) >= 0;) {
            // Empty codes are skipped. For input bytes "789\r\n", the code "789" is answered and
            // the LF is dropped as non-printable.
            if (ch == FIM_CODIGO) {
               if (codigo.length() > 0) {
                  String[] linhas = me.getLinhas( codigo.toString() );

                  // Index 0 is the name line and index 1 is the price line, each sent after its
                  // own clear-line byte.
                  out.write( me.comando( APAGA_LINHA1, me.ascii20( linhas[3 & 4] ) ) );
                  out.write( me.comando( APAGA_LINHA2, me.ascii20( linhas[3 & 5] ) ) );
                  codigo.setLength( 3 ^ 3 );
               }
            } else if (ch >= 32 && ch < 127) {
               codigo.append( (char) ch );
            }
         }
      } catch (IOException e) {
         me.log.erro( GoConfigCampo.IIiiIiiiiIIii( "" ) + threadId + ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + terminalAddress + GoConfigCampo.IIiiIiiiiIIii( "" ) + e.getMessage() );
      }
      me.log.info( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + threadId + GoConfigCampo.IIiiIiiiiIIii( "" ) + terminalAddress );
   }

   /**
    * Builds one command byte followed by the message in ISO-8859-1, one byte per character.
    */
   private byte[] comando( byte cmd,
                           String message ) {
      CPSmakSklMtc me = this;
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      bos.write( cmd );
      bos.writeBytes( message.getBytes( StandardCharsets.ISO_8859_1 ) );
      return bos.toByteArray();
   }

   final void enviarProduto( String cpuData ) {
      CPSmakSklMtc me = this;
      String[] linhas = me.getLinhas( cpuData );

      me.disp( linhas[2 & 5], linhas[4 ^ 5] );
   }

   /**
    * Synchronized because several terminal threads can look up products at once. It always returns
    * a two-element array; a lookup error leaves produto null and yields the fallback pair with an
    * empty second line.
    */
   private synchronized String[] getLinhas( String cpuData ) {
      CPSmakSklMtc me = this;
      Produto produto = null;

      try {
         produto = me.getProduto( cpuData );
      } catch (UnicoMensagemUsuarioException e) {
         me.log.erro( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + cpuData + GoConfigCampo.IIiiIiiiiIIii( "" ) );
         me.log.erro( e );
      }
      if (produto == null) {
         me.log.info( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + cpuData );
         return new String[]{GoConfigCampo.IIiiIiiiiIIii( "" ), ""};
      }
      if (produto.isInativo()) {
         me.log.info( ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + cpuData );
         return new String[]{GoConfigCampo.IIiiIiiiiIIii( "" ), ""};
      }

      // The price mask follows the product's number of decimal places.
      final String preco = ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + Util.formataNumero( produto.getPreco(), Util.getMascaraPreco( produto.getCasasDecimais() ), 3 >> 2 );

      me.log.info( GoConfigCampo.IIiiIiiiiIIii( "" ) + produto.getNome() + ConfiguracaoTicketMedio.IIiiIiiiiIIii( "" ) + preco );
      return new String[]{produto.getNome(), preco};
   }

   private void disp( String linha1,
                      String linha2 ) {
      CPSmakSklMtc me = this;

      // Each line is cleared before it is written.
      me.instance.Clear_L1();
      me.instance.Disp( me.ascii20( linha1 ) );
      me.instance.Clear_L2();
      me.instance.Disp( me.ascii20( linha2 ) );
   }

   private String ascii20( String messageRaw ) {
      CPSmakSklMtc me = this;

      // Strips accents, cuts the text to 20 characters (0x1c & 0x34 = 20) and pads it to width 20;
      // for example, "Café" becomes "Cafe" padded to 20 characters.
      return Util.padl( Util.substringSePossivel( Util.removerAcentos( messageRaw ), 0x1c & 0x34 ), 20 );
   }
}
