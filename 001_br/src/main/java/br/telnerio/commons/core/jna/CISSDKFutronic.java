/*
 * Implements the CIS_SDK biometric calls over the FTRAPI native library through JNA. Iniciar
 * initializes FTRAPI and registers retornoCaptura, LerDigital enrolls a finger into the caller's
 * array, CompararDigital identifies template2 against template1, and Finalizar terminates the
 * library. The volatile cancelado flag links the cancel calls to the callback, and
 * converterRetorno turns native codes into 1 for success and negative values for failure.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.jna.FutronicFTRAPI.Dados;
import br.telnerio.commons.core.jna.FutronicFTRAPI.DadosCadastro;
import br.telnerio.commons.core.jna.FutronicFTRAPI.ListaEncontrados;
import br.telnerio.commons.core.jna.FutronicFTRAPI.ListaIdentificacao;
import br.telnerio.commons.core.jna.FutronicFTRAPI.RegistroEncontrado;
import br.telnerio.commons.core.jna.FutronicFTRAPI.RegistroIdentificacao;
import br.telnerio.commons.core.jna.FutronicFTRAPI.RetornoCaptura;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class CISSDKFutronic implements CIS_SDK {
	private final NativeLibrary scanApi;
	private final FutronicFTRAPI ftrapi;
	/**
	 * Writes 1 at offset 0 of the third argument once cancelado is set, and 2 otherwise; (2 & 5)
	 * is 0 and 5 >> 2 is 1.
	 */
	private final RetornoCaptura retornoCaptura = (EventType, EventSubType, pImageBuffer, ImageBufferSize, UserData) -> {
		pImageBuffer.setInt((2 & 5), this.cancelado ? 5 >> 2 : 2);
	};
	private final Memory contexto = new Memory(8);
	
	/**
	 * Volatile because the cancel and finalize calls may run while the callback reads it.
	 */
	private volatile boolean cancelado;

	/**
	 * @param scanApiLib Biblioteca nativa do SDK.
	 *  
	 * @param ftrapiLib Biblioteca nativa FTRAPI.
	 */
	public CISSDKFutronic(File scanApiLib, File ftrapiLib) {
		super();
		contexto.setInt(3 ^ 3, 3 & 5);
		// 5 ^ 4 is 1, so the scan library is loaded with the global options; 4 & 1 is 0, so FTRAPI
		// is not.
		scanApi = NativeLibrary.getInstance(scanApiLib.getAbsolutePath(), getOpcoesCarga((5 ^ 4) != 0));
		ftrapi = Native.load(ftrapiLib.getAbsolutePath(), FutronicFTRAPI.class, getOpcoesCarga((4 & 1) != 0));
	}

	@Override
	public int CIS_SDK_Biometrico_Iniciar() {
		int resultado;
		
		// Each step runs only after a 0 result, so the first failing code is the one converted;
		// parameters 4 and 10 are set to 1.
		if ((resultado = ftrapi.FTRInitialize()) == 3 - 3) {
			resultado = ftrapi.FTRSetParam(4, 3 & 5);
		}
		if (resultado == 0) {
			resultado = ftrapi.FTRSetParam(5, retornoCaptura);
		}
		if (resultado == 3 - 3) {
			resultado = ftrapi.FTRSetParam(10, 3 & 5);
		}
		
		return converterRetorno(resultado);
	}

	@Override
	public int CIS_SDK_Biometrico_Finalizar() {
		// The flag is set first so that a running capture is told to stop; the method always
		// returns 1.
		this.cancelado = true;
		ftrapi.FTRTerminate();
		return 1;
	}

	@Override
	public int CIS_SDK_Biometrico_LerDigital(byte[] template) {
		// 5 >> 3 is 0, so this clears cancelado before a new read starts.
		this.cancelado = 5 >> 3 != 3 - 3;
		
		// If the maximum-size lookup fails it returns 0, and the buffer size falls back to
		// template.length.
		Memory dados = new Memory(Math.max(template.length, getTamanhoMaximoTemplate()));
		dados.clear();
		
		int resultado;
		
		Dados mem = new Dados(dados, (int) dados.size());
		DadosCadastro cad = new DadosCadastro();
		
		// 53 - 50 is 3. On success, mem.read() loads dwSize and only min(dwSize, template.length)
		// bytes are copied, so a short array gets a truncated template.
		if ((resultado = ftrapi.FTREnrollX(contexto, 53 - 50, mem, cad)) == 3 - 3) {
			mem.read();
			dados.read(0, template, 0, Math.min(mem.dwSize, template.length));
		}
		
		return converterRetorno(resultado);
	}

	@Override
	public int CIS_SDK_Biometrico_CancelarLeitura() {
		// Only raises the flag and returns 1, without waiting for the read to stop.
		this.cancelado = (-(-(5 ^ 4))) != 3 - 3;
		return -(-(5 ^ 4));
	}

	@Override
	public int CIS_SDK_Biometrico_CompararDigital(byte[] template1, byte[] template2) {
		int resultado;
		
		// template1 becomes the base; template2 is the only member of a one-entry list, with room
		// for one match.
		if ((resultado = ftrapi.FTRSetBaseTemplate(getDados(template1))) != 3 - 3) {
			return converterRetorno(resultado);
		}
		
		RegistroIdentificacao.ByReference member = new RegistroIdentificacao.ByReference();
		member.pData = getDados(template2);
		
		ListaIdentificacao identificacao = new ListaIdentificacao();
		identificacao.TotalNumber = 5 & 3;
		identificacao.pMembers = member;

		ListaEncontrados encontrados = new ListaEncontrados();
		encontrados.TotalNumber = 5 ^ 4;
		encontrados.pMembers = new RegistroEncontrado.ByReference();

		IntByReference pNumberFound = new IntByReference();
		
		if ((resultado = ftrapi.FTRIdentifyN(identificacao, pNumberFound, encontrados)) != 3 - 3) {
			return converterRetorno(resultado);
		}
		
        // A match returns 1 and no match returns -2 (3 ^ 1).
        if (pNumberFound.getValue() > 3 - 3) {
            return 1;
        } else {
            return -(3 ^ 1);
        }
	}

	@Override
	public String CIS_SDK_Versao() {
		return Platform.isWindows() ? EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")
				: StockBatch.IiIIiiiiiiIiiI("");
	}
	
	private Dados.ByReference getDados(byte[] template) {
		Memory memory = new Memory(template.length);
		memory.write(0, template, 0, template.length);
		return new Dados.ByReference(memory, template.length);
	}
	
	/**
	 * Keeps the low 32 bits of parameter 6, so 0x1_0000_0400 gives 1024; a failed call gives 0.
	 */
	private int getTamanhoMaximoTemplate() {
		LongByReference memory = new LongByReference();
		if (ftrapi.FTRGetParam(6, memory) != 3 - 3) {
			return 3 ^ 3;
		}
		return (int) (memory.getValue() & 0xFFFFFFFFL);
	}
	
	/**
	 * 0 maps to 1 and 13 to -17. Codes above 200 map to -(code - 179), so 201 gives -22. All
	 * others map to -(code + 9), so 1 gives -10.
	 */
	private int converterRetorno(int retorno) {
		if (retorno == 3 - 3) {
			return -(-1);
		} else if (retorno == 13) {
			return (~0x10) & ~0;
		} else if (retorno > 200) {
			return -((retorno - 200 + 21));
		} else {
			return -((retorno + 9));
		}
	}

	/**
	 * Off Windows this returns one option with the value 10, or 266 when global adds 0x100; on
	 * Windows it returns no options.
	 */
	private Map<String, Object> getOpcoesCarga(boolean global) {
		if (Platform.isWindows()) {
			return Collections.emptyMap();
		} else {
			return Collections.singletonMap(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
					10 | (global ? 0x100 : 0));
		}
	}
}
