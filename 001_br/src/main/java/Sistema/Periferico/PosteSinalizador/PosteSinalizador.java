/*
 * Singleton front end that shows checkout states on a signal pole. inicializar must run first: it
 * picks a PosteSinalizadorDispositivo for the configured brand and port through
 * PosteSinalizadorFactory, loads its library and opens the port. The state methods (standBy,
 * venda, ajuda, cancelarAjuda, reset) combine light and siren calls. Each call goes through
 * executarFuncao, which logs the call and its result and does nothing until inicializado is true.
 * finalizar turns the lights off and closes the port.
 */
package Sistema.Periferico.PosteSinalizador;

import Sistema.Control.PdvControl;
import Sistema.RN.ValidaDavPdv;
import Sistema.View.BannerImagemProduto;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.util.function.IntSupplier;

public class PosteSinalizador
{
	/**
	 * Created when the class loads, which also runs the pc initializer below and so calls
	 * PdvControl.getPdvControl at that moment.
	 */
	private static final PosteSinalizador instance = new PosteSinalizador();

	public static PosteSinalizador getInstance()
	{
		return instance;
	}

	public void inicializar()
	{
		MarcaPosteSinalizador pss = EnumUtils.getPorId(MarcaPosteSinalizador.class, pc.getConfiguracao().getInt(BannerImagemProduto.IIiiIiiIIiIi("")));

		dispositivo = PosteSinalizadorFactory.getIt(pss, pc.getConfiguracao().getString(ValidaDavPdv.IIiiIiiIIiIi("")));

		// With the Dummy device, configurado and inicializado stay false, so every later command
		// is skipped.
		if (dispositivo instanceof PosteSinalizadorDummy)
			return;

		configurado = true;
		pc.getLog().escreve(Log.INFO, BannerImagemProduto.IIiiIiiIIiIi(""), pss);
		pc.getLog().escreve(Log.INFO, ValidaDavPdv.IIiiIiiIIiIi(""));

		// If the library fails to load, inicializado stays false and erro holds the reason.
		if (!dispositivo.loadLibrary())
		{
			erro = BannerImagemProduto.IIiiIiiIIiIi("");
		}
		else
		{
			abrirPortaSerial();
			// abrirPortaSerial set inicializado to true so its open call would run; this clears it
			// again if the open recorded an error.
			inicializado = erro == null;
		}
	}

	private PdvControl pc = PdvControl.getPdvControl();

	private PosteSinalizadorDispositivo dispositivo;

	private String erro;

	private boolean inicializado;
	private boolean configurado;

	private void abrirPortaSerial()
	{
		// Must be set before executarFuncao, otherwise the open would be skipped and report 0.
		inicializado = true;

		if (executarFuncao(dispositivo::abrirPortaSerial, ValidaDavPdv.IIiiIiiIIiIi("")) != 0)
			erro = BannerImagemProduto.IIiiIiiIIiIi("");
	}

	private void fecharPortaSerial()
	{
		executarFuncao(dispositivo::fecharPortaSerial, ValidaDavPdv.IIiiIiiIIiIi(""));
	}

	public void finalizar()
	{
		// Without a successful inicializar there is no open port to switch off or close.
		if (!inicializado)
			return;

		desligarVerde();
		desligarVermelho();
		desligarAmarelo();
		fecharPortaSerial();
	}

	public void reset()
	{
		// reset, standBy, venda and cancelarAjuda log even when not initialised; only their device
		// calls are skipped.
		pc.getLog().escreve(Log.INFO, BannerImagemProduto.IIiiIiiIIiIi(""));
		desligarVerde();
		desligarAmarelo();
		desligarVermelho();
	}

	public void standBy()
	{
		pc.getLog().escreve(Log.INFO, ValidaDavPdv.IIiiIiiIIiIi(""));
		desligarAmarelo();
		ligarVerde();
	}

	public void venda()
	{
		pc.getLog().escreve(Log.INFO, BannerImagemProduto.IIiiIiiIIiIi(""));
		desligarVerde();
		ligarAmarelo();
	}

	public void ajuda()
	{
		// Checked here as well, so an uninitialised pole also skips the wait below.
		if (!inicializado)
			return;

		pc.getLog().escreve(Log.INFO, ValidaDavPdv.IIiiIiiIIiIi(""));
		desligarVerde();
		desligarAmarelo();
		ligarVermelho();
		ligarSirene();

		// The configured value is in seconds and is passed to Util.espera times 1000 (3 becomes
		// 3000), holding the calling thread before the siren is switched off.
		Util.espera(pc.getConfiguracao().getInt(BannerImagemProduto.IIiiIiiIIiIi("")) * 1000);

		desligarSirene();
	}

	public void cancelarAjuda()
	{
		pc.getLog().escreve(Log.INFO, ValidaDavPdv.IIiiIiiIIiIi(""));
		desligarVermelho();
		ligarAmarelo();
	}

	private void ligarVerde()
	{
		executarFuncao(dispositivo::ligarVerde, BannerImagemProduto.IIiiIiiIIiIi(""));
	}

	private void desligarVerde()
	{
		executarFuncao(dispositivo::desligarVerde, ValidaDavPdv.IIiiIiiIIiIi(""));
	}

	private void ligarAmarelo()
	{
		executarFuncao(dispositivo::ligarAmarelo, BannerImagemProduto.IIiiIiiIIiIi(""));
	}

	private void desligarAmarelo()
	{
		executarFuncao(dispositivo::desligarAmarelo, ValidaDavPdv.IIiiIiiIIiIi(""));
	}

	private void ligarVermelho()
	{
		executarFuncao(dispositivo::ligarVermelho, BannerImagemProduto.IIiiIiiIIiIi(""));
	}

	private void desligarVermelho()
	{
		executarFuncao(dispositivo::desligarVermelho, ValidaDavPdv.IIiiIiiIIiIi(""));
	}

	private void ligarSirene()
	{
		executarFuncao(dispositivo::ligarSirene, BannerImagemProduto.IIiiIiiIIiIi(""));
	}

	private void desligarSirene()
	{
		executarFuncao(dispositivo::desligarSirene, ValidaDavPdv.IIiiIiiIIiIi(""));
	}

	/**
	 * Returns 0 without calling the device when not initialised, so callers see a skipped call as
	 * a success. After a real call, any non-empty error text from the device goes to the serial
	 * log.
	 */
	private int executarFuncao(IntSupplier funcao, String nome)
	{
		if (!inicializado)
			return 0;

		pc.getLog().escreve(Log.INFO, BannerImagemProduto.IIiiIiiIIiIi(""), nome);
		int res = funcao.getAsInt();
		pc.getLog().escreve(Log.INFO, ValidaDavPdv.IIiiIiiIIiIi(""), nome, BannerImagemProduto.IIiiIiiIIiIi(""), res);

		String ultimoErro;

		if (!Util.stringNullOrEmpty(ultimoErro = dispositivo.getErro()))
			pc.getLog().escreve(Log.SERIAL, ultimoErro);

		return res;
	}

	public String getErro()
	{
		return erro;
	}

	public boolean isInicializado()
	{
		return inicializado;
	}

	public boolean isConfigurado()
	{
		return configurado;
	}
}
