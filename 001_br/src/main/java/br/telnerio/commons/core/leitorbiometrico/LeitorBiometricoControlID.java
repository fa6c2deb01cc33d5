/*
 * Drives a fingerprint reader through a native library loaded with JNA, behind the
 * LeitorBiometrico interface. iniciar loads the library, calls CIDBIO_Init, then has configurar
 * adjust the detection timeout parameter. lerDigital captures one reading and returns it as bytes,
 * and isDigitaisIguais asks the library to match two stored readings. Every native status code
 * goes through tratarRetorno, which turns any nonzero code into a UnicoMensagemUsuarioException.
 * The inicializado and leitura flags are shared with finalizar, which uses them to cancel a
 * capture in progress and wait for it to end before terminating the library.
 */
package br.telnerio.commons.core.leitorbiometrico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.CIDBio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.nio.charset.StandardCharsets;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class LeitorBiometricoControlID implements LeitorBiometrico {
	/**
	 * Parameter id used by configurar with CIDBIO_GetParameter and CIDBIO_SetParameter to read and
	 * replace the detection timeout.
	 */
	private static final int PARAM_DETECT_TIMEOUT = 7;

	private CIDBio instance;
	/**
	 * Volatile so a change made on one thread is seen by the others, including the unsynchronized
	 * iniciar and lerDigital.
	 */
	private volatile boolean inicializado;
	/**
	 * True only while CIDBIO_CaptureImageAndTemplate is blocked in lerDigital; the wait loop in
	 * finalizar polls it.
	 */
	private volatile boolean leitura;

	@Override
	public void iniciar() throws UnicoMensagemUsuarioException {
		// A repeated call does nothing until finalizar clears the flag, so the library is loaded
		// and initialized once per cycle.
		if (inicializado) {
			return;
		}

		File dll = getBiblioteca();
		if (!dll.exists()) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
					PaginacaoBanrisul.IiIIiiiiiiIiiI("") + dll.getName() + ComandaItem.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// On Linux the exact file checked above is loaded by absolute path; elsewhere JNA resolves
		// a library name through its own search path.
		instance = Native.loadLibrary(Util.isLinux() ? dll.getAbsolutePath() : PaginacaoBanrisul.IiIIiiiiiiIiiI(""), CIDBio.class);
		tratarRetorno(instance.CIDBIO_Init());
		configurar();

		// Set only after Init and configurar have finished; if Init fails, tratarRetorno throws
		// first, the flag stays false, and the next call retries.
		inicializado = true;
	}

	@Override
	public synchronized void finalizar() throws UnicoMensagemUsuarioException {
		if (inicializado) {
			if (leitura) {
				// Cancelling makes the blocking capture return; the loop then waits in 100 ms
				// steps until lerDigital clears leitura, so Terminate never runs during a capture.
				tratarRetorno(instance.CIDBIO_CancelCapture());

				// aguarda a captura em andamento terminar
				while (leitura) {
					Util.espera(100);
				}
			}

			tratarRetorno(instance.CIDBIO_Terminate());

			inicializado = false;
		}
	}

	@Override
	public byte[] lerDigital() throws UnicoMensagemUsuarioException {
		if (!inicializado) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
		}

		PointerByReference ppucImage = new PointerByReference();
		PointerByReference ppucTemplate = new PointerByReference();
		IntByReference piImageSize = new IntByReference();
		IntByReference piTemplateSize = new IntByReference();
		IntByReference piSensorStatus = new IntByReference();

		// Set before the blocking native call so finalizar can tell that a capture is in progress.
		leitura = true;

		int status = instance.CIDBIO_CaptureImageAndTemplate(ppucImage, ppucTemplate, piImageSize, piTemplateSize, piSensorStatus);
		// Cleared before tratarRetorno so a failing status cannot leave the flag stuck at true and
		// hang finalizar.
		leitura = false;
		tratarRetorno(status);

		// The template buffer is released unused; only the image string is returned to the caller.
		instance.CIDBIO_FreeByteArray(ppucTemplate.getValue());

		return getBytesFromString(ppucImage.getValue());
	}

	@Override
	public boolean isDigitaisIguais(byte[] digitalA, byte[] digitalB) throws UnicoMensagemUsuarioException {
		// The score is filled in but never read; only the return code decides the result.
		IntByReference pulMatchingScore = new IntByReference();
		String stringA = new String(digitalA, StandardCharsets.UTF_8);
		String stringB = new String(digitalB, StandardCharsets.UTF_8);
		// The extra byte holds the terminating NUL that setString writes after the characters.
		Pointer puszTemplate1 = new Memory(stringA.length() + 1);
		Pointer puszTemplate2 = new Memory(stringB.length() + 1);
		puszTemplate1.setString(0, stringA);
		puszTemplate2.setString(0, stringB);

		int retorno = instance.CIDBIO_MatchTemplates(puszTemplate1, puszTemplate2, pulMatchingScore);

		// Code -11 is treated as a plain mismatch, so the method returns false instead of
		// throwing; for example, 0 gives true, -11 gives false, and -3 throws.
		if (retorno != 0 && retorno != -11) {
			tratarRetorno(retorno);
		}

		return (retorno == 0) ? true : false;
	}

	@Override
	public String getVersaoDll() {
		return null;
	}

	@Override
	public MarcaLeitorBiometrico getMarca() {
		return MarcaLeitorBiometrico.CONTROL_ID;
	}

	private byte[] getBytesFromString(Pointer retorno) {
		String teste;
		// The text is copied into a Java String first, because the native buffer must not be read
		// after CIDBIO_FreeString.
		teste = retorno.getString(0);
		instance.CIDBIO_FreeString(retorno);

		return teste.getBytes(StandardCharsets.UTF_8);
	}

	private void tratarRetorno(int codigo) throws UnicoMensagemUsuarioException {
		// Zero is success; codes 1 to 3 and -1 to -21 each pick their own text, any other code
		// picks a shared one, and the exception message joins the code with that text.
		if (codigo == 0) {
			return;
		}

		String mensagem;
		if (codigo == 1) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == 2) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == 3) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -1) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -2) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -3) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -4) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -5) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -6) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -7) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -8) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -9) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -10) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -11) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -12) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -13) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -14) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -15) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -16) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -17) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -18) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -19) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -20) {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else if (codigo == -21) {
			mensagem = PaginacaoBanrisul.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		} else {
			mensagem = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
		}

		throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI("") + codigo + PaginacaoBanrisul.IiIIiiiiiiIiiI("") + mensagem); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private void configurar() {
		PointerByReference resposta = new PointerByReference();
		// The returned status is ignored; a null value means no setting could be read, so the
		// device is left as it is.
		instance.CIDBIO_GetParameter(PARAM_DETECT_TIMEOUT, resposta);

		if (resposta.getValue() == null) {
			return;
		}

		String timeout = resposta.getValue().getString(0);
		instance.CIDBIO_FreeString(resposta.getValue());

		String defaultTimeout = ComandaItem.IiIIiiiiiiIiiI(""); //$NON-NLS-1$

		// The parameter is only written when the current value differs, so an already correct
		// setting is left alone.
		if (timeout != null && !timeout.equals(defaultTimeout)) {
			Pointer puszParameterValue = new Memory(defaultTimeout.length() + 1);
			puszParameterValue.setString(0, defaultTimeout);
			instance.CIDBIO_SetParameter(PARAM_DETECT_TIMEOUT, puszParameterValue);
		}
	}

	private File getBiblioteca() {
		// Linux resolves the library file through Util.getArquivo; other systems use a fixed file
		// name.
		if (Util.isLinux()) {
			return new File(Util.getArquivo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))); //$NON-NLS-1$
		}
		return new File(ComandaItem.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
	}
}
