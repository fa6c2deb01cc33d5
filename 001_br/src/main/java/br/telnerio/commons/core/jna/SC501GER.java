/*
 * Binds a native stdcall terminal-server library, loaded into INSTANCE when the interface is first
 * initialized. It also declares the TTABSOCK record that GetTabConectados returns by value.
 * bReceiveBarcode returns its outputs through caller-supplied arrays, which must be allocated
 * before the call.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evlarix.pojo.ParametrosProducaoEvlarix;

@SuppressFBWarnings(value="URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification="Mantido por compatibilidade")
public interface SC501GER extends StdCallLibrary {

    SC501GER INSTANCE = Native.loadLibrary(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), SC501GER.class);
    void vInitialize();
    void vFinalize();
    int tc_startserver();
    void _TermGertecServer();
    void bSendAllwaysLive(int endereco);
    int bReceiveBarcode(int[] tipo, int[] tamanho, byte[] conteudo, int[] plu);
    int bSendProdNotFound(int endereco);
    int bSendProdPrice(int endereco, String preco, String descricao);
    void TCinet_ntoa(int address, byte[] result);
    int iTypeTerm(int endereco);
    void bEnviaVivo(int endereco);
    TTABSOCK.ByValue GetTabConectados(int num_conec);

    @Structure.FieldOrder({"tabSock", "tabIP", "numSockConec"})
    public static class TTABSOCK extends Structure {
        public int[] tabSock;
        public int[] tabIP;
        public int numSockConec;

        public TTABSOCK() {
            tabSock = new int[1024];
            tabIP = new int[1024];
        }

        public TTABSOCK(int[] tabSock, int[] tabIP, int numSockConec) {
            this();
            // Rejects arrays of any other length, because swapping in a shorter or longer array
            // would change the record's size and field offsets.
            if (tabSock.length != this.tabSock.length) throw new IllegalArgumentException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
            this.tabSock = tabSock;
            if (tabIP.length != this.tabIP.length) throw new IllegalArgumentException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
            this.tabIP = tabIP;
            this.numSockConec = numSockConec;
        }

        /// C type : TTABSOCK*

        protected TTABSOCK.ByReference newByReference() {
            // Builds a by-reference view on the same native memory. The new object adopts this
            // record's memory, write() pushes this object's Java fields into it, and read() loads
            // them into the copy. Reading before writing would give the copy whatever the memory
            // held before, and both objects keep sharing that memory afterwards.
            TTABSOCK.ByReference referencia = new TTABSOCK.ByReference();
            referencia.useMemory(getPointer());
            write();
            referencia.read();
            return referencia;
        }

        /// C type : TTABSOCK

        protected TTABSOCK.ByValue newByValue() {
            // Same adopt, write, read sequence as newByReference, producing the by-value variant
            // used as GetTabConectados' return type.
            TTABSOCK.ByValue valor = new TTABSOCK.ByValue();
            valor.useMemory(getPointer());
            write();
            valor.read();
            return valor;
        }

        /// C type : TTABSOCK
        protected TTABSOCK newInstance() {
            // Same sequence again, producing a plain TTABSOCK that shares this record's memory.
            TTABSOCK instancia = new TTABSOCK();
            instancia.useMemory(getPointer());
            write();
            instancia.read();
            return instancia;
        }

        /// C type : TTABSOCK*

        public static class ByReference extends TTABSOCK implements Structure.ByReference {

        };

        /// C type : TTABSOCK

        public static class ByValue extends TTABSOCK implements Structure.ByValue {

        };
    };
}
