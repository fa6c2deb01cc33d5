/*
 * Binds a native stdcall TCP server library. Tproc is the callback it calls with a socket and a
 * command. loadLibrary returns null when a file is absent, so every caller must check the result
 * before use.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;

public interface SKAccessTcp extends StdCallLibrary {

    public interface Tproc extends StdCallCallback {

    	public void invoke(int sock, int cmd);

    }

	public void Set_Port(int port);

	public void Start_Server(Pointer param, int max_con, int num_port);

	/**
	 * Keep the Tproc passed here referenced from Java for as long as native code may call it. JNA
	 * does not keep a callback alive on the native side's behalf, so a collected callback can no
	 * longer be invoked.
	 */
	public void Register_State(int lState, Tproc fp);

	public Void Start_Machine();

	public void Free_Sk_Access();

	public void Get_State_String(int sock, int tl, byte ts);

	public String State_String(byte[] ts);

	public void Set_State(int sock, int cmd);

	public boolean Clear_L1();

	public boolean Clear_L2();

	public boolean Disp(String s);

    /**
     * Carrega a biblioteca nativa se o arquivo da biblioteca existir, caso contrário retorna <code>null</code>.
     * @return {@link SKAccessTcp} ou <code>null</code>
     */
    public static SKAccessTcp loadLibrary() {
        // The file checked here and the name passed to Native.load come from two separate helper
        // calls.
        File arquivo = new File(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        if(!arquivo.exists()) {
            return null;
        }
        return Native.load(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), SKAccessTcp.class);
    }
}
