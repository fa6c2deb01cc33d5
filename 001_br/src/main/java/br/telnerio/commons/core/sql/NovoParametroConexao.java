/*
 * Builds ParametroConexao objects for database connections from settings read through a
 * UnicoProperties instance held by the object. Each public getter first calls novo, which fills
 * host, port, database type and database name, then adds its own user and password pairs, pool
 * sizes and connection-test flag. getUniplusUser and getUniplusTask differ in which helper class
 * supplies each credential and in idle time. getTabelaPreco sets no pool values and turns off the
 * old-user login. The static descriptografar rebuilds text by XOR with a key taken from its
 * caller.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public class NovoParametroConexao {

	/**
	 * A single properties instance is read by every getter and by novo, and getProperties hands
	 * the same instance out.
	 */
	private final UnicoProperties properties = new UnicoProperties();

	public ParametroConexao getUniplusUser(String nomeAplicacao) {
		String utilizarFetchSize;
		String usuario = null;
		String senha = null;
		String usuarioAntigo;
		String senhaAntiga;

		utilizarFetchSize = this.properties.getProperty("base.utilizarfetchsize");

		ParametroConexao _parametroConexao = this.novo();
		_parametroConexao.setNomeAplicacao(nomeAplicacao);
		// The flag is true only when the property value equals the literal compared here.
		_parametroConexao.setTestarConexaoAtiva(this.properties.getProperty("base.testarconexao").equals(""));
		// The null check makes a missing fetch-size property give false instead of failing on
		// equals.
		_parametroConexao.setFetchSize(utilizarFetchSize != null
				&& utilizarFetchSize.equals(""));

		usuario = PerfilItemEdicao.descriptografar("");
		senha = new SenhaBanco().getPwd();
		usuarioAntigo = TipoAnuncioMercadoLivreWeb.descriptografar("");
		senhaAntiga = PerfilItemEdicao.descriptografar("");

		_parametroConexao.setUsuario(usuario);
		_parametroConexao.setSenha(senha);
		_parametroConexao.setUsuarioAntigo(usuarioAntigo);
		_parametroConexao.setSenhaAntiga(senhaAntiga);
		// The pool starts with one connection, grows one at a time and stops at ten. The idle time
		// of 30000 here compares with 300 in getUniplusTask, in whatever unit ParametroConexao
		// uses.
		_parametroConexao.setMinPoolSize(1);
		_parametroConexao.setAcquireIncrement(1);
		_parametroConexao.setMaxPoolSize(10);
		_parametroConexao.setMaxIdleTime(30000);

		return _parametroConexao;
	}

	public ParametroConexao getUniplusTask(String nomeAplicacao) {
		String senhaAntiga;
		String usuarioAntigo;
		ParametroConexao _parametroConexao = this.novo();
		// One variable drives both the minimum pool size and the acquire increment, so they change
		// together.
		int tamanhoPool = 1;
		_parametroConexao.setNomeAplicacao(nomeAplicacao);

		String usuario = TipoAnuncioMercadoLivreWeb.descriptografar("");
		String senha = new SenhaBanco().getPwd();
		usuarioAntigo = PerfilItemEdicao.descriptografar("");
		senhaAntiga = TipoAnuncioMercadoLivreWeb.descriptografar("");

		_parametroConexao.setUsuario(usuario);
		_parametroConexao.setSenha(senha);
		_parametroConexao.setUsuarioAntigo(usuarioAntigo);
		_parametroConexao.setSenhaAntiga(senhaAntiga);
		_parametroConexao.setMinPoolSize(tamanhoPool);
		_parametroConexao.setAcquireIncrement(tamanhoPool);
		_parametroConexao.setMaxPoolSize(10);
		_parametroConexao.setMaxIdleTime(300);
		_parametroConexao.setTestarConexaoAtiva(this.properties.getProperty("base.testarconexao").equals(""));

		return _parametroConexao;
	}

	public ParametroConexao getTabelaPreco() {
		String tabela;
		String senha;
		String usuario;

		ParametroConexao _parametroConexao = this.novo();

		tabela = PerfilItemEdicao.descriptografar("");
		usuario = TipoAnuncioMercadoLivreWeb.descriptografar("");
		senha = PerfilItemEdicao.descriptografar("");

		_parametroConexao.setNomeAplicacao(tabela);
		_parametroConexao.setUsuario(usuario);
		_parametroConexao.setSenha(senha);
		// No pool values are set here, so this connection keeps whatever ParametroConexao holds by
		// default.
		_parametroConexao.setLoginUsuarioAntigo(false);
		_parametroConexao.setTestarConexaoAtiva(this.properties.getProperty("base.testarconexao").equals(""));

		return _parametroConexao;
	}

	private ParametroConexao novo() {
		String nomeservidor;
		String nomeBanco;
		String portaStr;
		SGBD sgdb;

		nomeBanco = this.properties.getProperty("base.nome");
		// When the property matches no SGBD id, the lookup returns null and POSTGRES is used. Its
		// default port then applies if no port is configured.
		if ((sgdb = EnumUtils.getPorId(SGBD.class, this.properties.getProperty(""))) == null)
			sgdb = SGBD.POSTGRES;
		nomeservidor = this.properties.getProperty("base.ip");
		portaStr = this.properties.getProperty("base.porta");

		ParametroConexao parametroConexao = new ParametroConexao();
		parametroConexao.setHost(nomeservidor);
		// If the port property is null or empty, the default port of the chosen database type is
		// used, written as a string.
		parametroConexao.setPorta((!Util.stringNullOrEmpty(portaStr)) ? portaStr : String.valueOf(sgdb.getPortaPadrao()));
		parametroConexao.setSgdb(sgdb);
		parametroConexao.setBaseDados((!Util.stringNullOrEmpty(nomeBanco)) ? nomeBanco : TipoAnuncioMercadoLivreWeb.descriptografar(""));

		return parametroConexao;
	}

	public UnicoProperties getProperties() {
		return this.properties;
	}

	/*
	 * Decifra o texto usando como chave o nome da classe e do metodo que chamou este metodo.
	 */
	public static String descriptografar(Object a)
	{
		// Element 1 of a freshly created throwable's stack trace is the method that called
		// descriptografar. The key is therefore the caller's class name followed by its method
		// name, and the same input read from a different method gives different output.
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();
		int ultimoIndiceChave = chave.length() - 1;

		String texto = (String) a;
		int tamanho = texto.length();
		char caracteres[] = new char[tamanho];

		int mascaraImpar = 59;
		int mascaraPar = 45;
		int indiceChave = ultimoIndiceChave;
		int indiceTexto = tamanho - 1;

		// Walks from the last character to the first, using two characters per key character. The
		// higher position is XORed with the key character and 45, the one below it with the same
		// key character and 59, then the key index steps back and wraps to the key's end. With a
		// key of length 3 and text of length 5, positions 4 and 3 use key index 2, positions 2 and
		// 1 use index 1, and position 0 uses index 0.
		while (indiceTexto >= 0)
		{
			caracteres[indiceTexto] = (char) (mascaraPar ^ (texto.charAt(indiceTexto) ^ chave.charAt(indiceChave)));
			indiceTexto--;
			// Odd-length text ends here, after position 0 has been handled with the even mask.
			if (indiceTexto < 0) break;
			caracteres[indiceTexto] = (char) (mascaraImpar ^ (texto.charAt(indiceTexto) ^ chave.charAt(indiceChave)));
			indiceTexto--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		// The result always has the same length as the input.
		return new String(caracteres);
	}
}
