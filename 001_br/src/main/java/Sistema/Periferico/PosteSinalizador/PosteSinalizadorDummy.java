/*
 * No-op device for a disabled pole. loadLibrary reports false, every command returns 0, and
 * getErro returns null, which executarFuncao treats as no error to log.
 * PosteSinalizador.inicializar recognises this type and never configures or opens it.
 */
package Sistema.Periferico.PosteSinalizador;

public class PosteSinalizadorDummy implements PosteSinalizadorDispositivo
{

	@Override
	public boolean loadLibrary()
	{
		return false;
	}

	@Override
	public int abrirPortaSerial()
	{
		return 0;
	}

	@Override
	public int fecharPortaSerial()
	{
		return 0;
	}

	@Override
	public int ligarVerde()
	{
		return 0;
	}

	@Override
	public int desligarVerde()
	{
		return 0;
	}

	@Override
	public int ligarAmarelo()
	{
		return 0;
	}

	@Override
	public int desligarAmarelo()
	{
		return 0;
	}

	@Override
	public int ligarVermelho()
	{
		return 0;
	}

	@Override
	public int desligarVermelho()
	{
		return 0;
	}

	@Override
	public int ligarSirene()
	{
		return 0;
	}

	@Override
	public int desligarSirene()
	{
		return 0;
	}

	@Override
	public String getErro()
	{
		return null;
	}

}
