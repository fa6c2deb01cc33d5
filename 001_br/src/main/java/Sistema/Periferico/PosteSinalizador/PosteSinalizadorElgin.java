/*
 * Elgin pole that passes each command to a PosteE1 implementation: PosteE1Serial on Linux, or a
 * library loaded through JNA on other systems. All calls run on one single-thread executor, so
 * they reach the pole in the order submitted. Only abrirPortaSerial waits for its result. The
 * other commands are queued and return 0 at once, and the worker pauses 250 ms after each one.
 */
package Sistema.Periferico.PosteSinalizador;

import Sistema.Control.PdvControl;
import Sistema.JNA.PosteE1;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.util.Util;

import com.sun.jna.Native;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.IntSupplier;

public class PosteSinalizadorElgin implements PosteSinalizadorDispositivo
{
	/**
	 * Milliseconds the worker waits after each queued command before starting the next one.
	 */
	private static final int ATRASO_CHAMADA = 250;

	private String portaSerial;
	private PosteE1 instance;
	private ExecutorService executor;

	public PosteSinalizadorElgin(String portaSerial)
	{
		this.portaSerial = portaSerial;
		// One worker thread per device keeps the open, the commands and the close strictly
		// ordered.
		this.executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public boolean loadLibrary()
	{
		if (Util.isLinux())
		{
			instance = new PosteE1Serial();

			return true;
		}
		else
		{
			File f = new File(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

			// If the file is missing, instance stays null and loadLibrary returns false.
			if (f.exists())
				instance = Native.loadLibrary(TesteImpressao.IIiiIiiIIiIi(""), PosteE1.class);

			return instance != null;

		}
	}

	@Override
	public int abrirPortaSerial()
	{
		// Queued behind any pending commands; the caller blocks until the open has run.
		Future<Integer> resultado = executor.submit(() -> instance.AbrePortaSerial(portaSerial));

		try
		{
			return resultado.get();
		}
		catch (InterruptedException | ExecutionException e)
		{
			PdvControl.getPdvControl().getLog().escreveErro(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), e);
		}

		// Returned when the wait is interrupted or the open throws.
		return -1;
	}

	@Override
	public int fecharPortaSerial()
	{
		// 0 is returned before the queued call has run, and its own result is not examined here.
		executarAsync(instance::FechaPortaSerial);

		return 0;
	}

	@Override
	public int ligarVerde()
	{
		executarAsync(instance::LigaLedVerde);

		return 0;
	}

	@Override
	public int desligarVerde()
	{
		executarAsync(instance::DesligaLedVerde);

		return 0;
	}

	@Override
	public int ligarAmarelo()
	{
		executarAsync(instance::LigaLedAmarelo);

		return 0;
	}

	@Override
	public int desligarAmarelo()
	{
		executarAsync(instance::DesligaLedAmarelo);

		return 0;
	}

	@Override
	public int ligarVermelho()
	{
		executarAsync(instance::LigaLedVermelho);

		return 0;
	}

	@Override
	public int desligarVermelho()
	{
		executarAsync(instance::DesligaLedVermelho);

		return 0;
	}

	@Override
	public int ligarSirene()
	{
		executarAsync(instance::LigaSirene);

		return 0;
	}

	@Override
	public int desligarSirene()
	{
		executarAsync(instance::DesligaSirene);

		return 0;
	}

	@Override
	public String getErro()
	{
		// This device never reports error text, so executarFuncao logs nothing extra for it.
		return "";
	}

	private Future<Integer> executarAsync(IntSupplier funcao)
	{
		return executor.submit(() ->
		{
			int res = funcao.getAsInt();

			// Sleeps on the worker thread, not the caller's, delaying only the next queued call.
			Util.espera(ATRASO_CHAMADA);

			return res;
		});
	}
}
