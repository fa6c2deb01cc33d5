/*
 * Loads the local database from a package built by the server. It sends the local table columns
 * and asks the server to generate the package, then polls until a file name comes back and
 * downloads the file with DownloadArquivo. It unpacks the file into DIRETORIO, reads the index
 * into the inherited table, delete and load lists, and runs them table by table in one
 * transaction. Progress text goes to the process panel when one exists and always to the log.
 * Every failure ends in a log entry and a false result rather than an exception.
 */
package Sistema.BaseLocal;

import Sistema.Control.PdvControl;
import Sistema.Remoto.Cargabase.ClientCargaBase;
import Sistema.Remoto.Cargabase.ClientCargaBaseFactory;
import Sistema.Util.DownloadArquivo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import evdemex.ZipUtil;
import evdemex.dto.pdv.CargaBaseRequest;
import evdemex.dto.pdv.ColunaCargaBase;
import evdemex.helper.InfoCargaBase;
import evdemex.helper.ScriptCargaBaseUnico;

/**
 * Carga da base local a partir do servidor: pede ao servidor o pacote da carga (tabelas e colunas da base
 * local), espera que fique pronto, baixa, descompacta e aplica numa transacao os deletes e as leituras de cada
 * tabela listadas no indice do pacote.
 */
public class CargaBaseLocalUnico extends RotinaCargaBaseLocal
{
	/**
	 * Polling waits 2000 ms before each of up to 900 queries, so baixarPacote waits at most 900 ×
	 * 2 s = 1800 s (30 minutes), plus the time of each call.
	 */
	private static final long ESPERA_ARQUIVO = 2000;
	private static final int TENTATIVAS_ARQUIVO = 900;

	public CargaBaseLocalUnico(PdvControl pdvControl)
	{
		super(pdvControl);
	}

	@Override
	public boolean executaCarga(boolean ignorarBackups, boolean benchmark)
	{
		// Start time for the benchmark figure, which covers the whole sequence from request to
		// commit in milliseconds.
		long inicio = System.currentTimeMillis();
		try
		{
			File pacote = baixarPacote(ignorarBackups);
			// Null means the server returned no file name within the polling limit; baixarPacote
			// has already reported this.
			if (pacote == null)
				return false;
			File diretorio = new File(DIRETORIO);
			Util.criarDiretorio(diretorio);
			ZipUtil.descompactar(diretorio, pacote);
			// lerIndice must run before aplicarCarga, which only walks the lists lerIndice fills.
			lerIndice(new File(diretorio, ARQUIVO));
			aplicarCarga(diretorio);
			if (benchmark)
				escreveProcesso(IIiiIiiIIiIi("") + (System.currentTimeMillis() - inicio));
			return true;
		}
		catch (UnicoMensagemUsuarioException e)
		{
			getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
			// Server-side user errors are shown in the panel without their error code.
			escreveProcesso(e.getMensagemSemCodigoDeErro());
			return false;
		}
		catch (IOException | RuntimeException e)
		{
			// I/O and runtime failures, including the exception aplicarCarga rethrows after its
			// rollback, also end the load with false.
			getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
			escreveProcesso(e.getMessage());
			return false;
		}
	}

	private File baixarPacote(boolean forcar) throws UnicoMensagemUsuarioException, IOException
	{
		PdvControl pc = getPdvControl();
		CargaBaseRequest request = new CargaBaseRequest();
		request.setFilial(pc.getSessao().getCodigoFilial());
		// Each run sends a new random UUID as the hash, and the same request object is reused
		// below for polling.
		request.setHash(UUID.randomUUID().toString());
		// The ignorarBackups flag from executaCarga is sent as forcar.
		request.setForcar(forcar);
		request.setLocacaoPDV(pc.getLocacaoPdv());
		request.setColunasCargaBase(getColunasLocais(request.getFilial()));

		ClientCargaBase client = ClientCargaBaseFactory.getIt(pc);
		escreveProcesso(IIiiIiiIIiIi(""));
		client.gerarArquivo(request);

		String nomeArquivo = "";
		// The loop stops at the first non-blank answer; null and whitespace both count as not
		// ready yet.
		for (int tentativa = 0; nomeArquivo.isEmpty() && tentativa < TENTATIVAS_ARQUIVO; tentativa++)
		{
			Util.espera(ESPERA_ARQUIVO);
			String retorno = client.getArquivo(request);
			nomeArquivo = retorno == null ? "" : retorno.trim();
		}
		if (nomeArquivo.isEmpty())
		{
			escreveProcesso(IIiiIiiIIiIi(""));
			return null;
		}

		escreveProcesso(IIiiIiiIIiIi("") + nomeArquivo);
		File destino = new File(DIRETORIO, nomeArquivo);
		// The download address is the configured server address and port, joined with fixed
		// fragments and the returned file name.
		String endereco = pc.getConfigServidor().getEndereco() + IIiiIiiIIiIi("") + pc.getConfigServidor().getPorta()
				+ IIiiIiiIIiIi("") + nomeArquivo;
		// The file is saved in DIRETORIO under the name the server returned, and that File is
		// returned for unpacking.
		new DownloadArquivo().download(endereco, destino, (SSLSocketFactory) SSLSocketFactory.getDefault());
		return destino;
	}

	/**
	 * Colunas de cada tabela da carga como existem na base local, para que o servidor so envie o que cabe nela.
	 */
	private List<ColunaCargaBase> getColunasLocais(String filial)
	{
		List<ColunaCargaBase> colunas = new ArrayList<>();
		try
		{
			// An SQLException while reading the metadata ends the scan, and the columns gathered
			// up to then are still returned.
			DatabaseMetaData metaData = ConnectionSql.getConnection().getMetaData();
			for (InfoCargaBase info : ScriptCargaBaseUnico.getScript(filial))
			{
				List<String> nomes = new ArrayList<>();
				// With null catalog, schema and column patterns, every column of the matching
				// local table is listed; index 4 of the result set is COLUMN_NAME.
				try (ResultSet rs = metaData.getColumns(null, null, info.getTabelaLocal(), null))
				{
					while (rs.next())
						nomes.add(rs.getString(4));
				}
				// A table missing from the local base gets no entry, so the server receives no
				// columns for it.
				if (nomes.isEmpty())
					continue;
				ColunaCargaBase coluna = new ColunaCargaBase();
				coluna.setTabela(info.getTabelaLocal());
				// Column names are sent comma-joined, so columns A, B and C become "A,B,C".
				coluna.setColunas(String.join(",", nomes));
				colunas.add(coluna);
			}
		}
		catch (SQLException e)
		{
			getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
		}
		return colunas;
	}

	/**
	 * Le o indice do pacote: cada linha traz a tabela, o delete e a leitura (copia) da tabela.
	 */
	private void lerIndice(File indice) throws IOException
	{
		// The three lists are cleared together and filled in step, so index i refers to the same
		// table in all of them.
		getTabelas().clear();
		getDeletes().clear();
		getLeituras().clear();
		String separador = IIiiIiiIIiIi("");
		for (String linha : Files.readAllLines(indice.toPath(), StandardCharsets.UTF_8))
		{
			if (linha.trim().isEmpty())
				continue;
			// Pattern.quote makes the separator literal, and the limit of 3 keeps any further
			// separators inside the load command.
			String[] partes = separador.isEmpty() ? new String[] {linha} : linha.split(java.util.regex.Pattern.quote(separador), 3);
			// Lines with fewer than three parts are skipped instead of failing the load.
			if (partes.length < 3)
				continue;
			getTabelas().add(partes[0]);
			getDeletes().add(partes[1]);
			getLeituras().add(partes[2]);
		}
	}

	private void aplicarCarga(File diretorio)
	{
		// All deletes and loads share one transaction: commit happens only after every table
		// succeeds.
		ConnectionSql.inicioTransacao();
		try
		{
			for (int i = 0; i < getTabelas().size(); i++)
			{
				escreveProcesso(i + 1, getTabelas().get(i));
				// Each table is cleared by its delete before its load command runs.
				SqlNativo.executaComandoSql(getDeletes().get(i));
				SqlNativo.executaComandoSql(getLeituras().get(i).replace(IIiiIiiIIiIi(""), diretorio.getAbsolutePath()));
			}
			ConnectionSql.commit();
		}
		catch (RuntimeException e)
		{
			// A RuntimeException rolls back the whole load and is rethrown, so executaCarga logs
			// it and returns false.
			ConnectionSql.rollback();
			throw e;
		}
	}

	protected void escreveProcesso(int tabela, String corpo)
	{
		// The message holds the position, the total and the table name; for the 3rd of 12 tables,
		// tabela is 3 and the size is 12.
		escreveProcesso(IIiiIiiIIiIi("") + tabela + IIiiIiiIIiIi("") + getTabelas().size() + IIiiIiiIIiIi("") + corpo);
	}

	protected void escreveProcesso(String corpo)
	{
		// Without a process panel, the text still reaches the log.
		if (getPdvControl().getPainelProcesso() != null)
			getPdvControl().getPainelProcesso().escreveSaida(corpo);
		getPdvControl().getLog().escreve(IIiiIiiIIiIi(""), corpo);
	}

	public static String IIiiIiiIIiIi(Object texto)
	{
		return (String) texto;
	}
}
