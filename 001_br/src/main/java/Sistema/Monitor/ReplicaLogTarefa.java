/*
 * Pulls replication log records from the remote client in batches and replays each one against the
 * local database through plain JDBC statements. It then saves the last applied id in the control
 * record, so the next run resumes from there. executar drives the loop, and
 * aplicarAtualizacaoReplicador picks a statement shape for each action using exists, insert and
 * validarInformacao. On a secondary PDV server each record is also stored locally, and per-table
 * counts plus optional raw records go to the PdvControl log.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReplicadorLogRN;

import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ReplicaLogTarefa extends PdvTarefa
{
	private final PdvControl pc;
	private final boolean logarSql;
	
	public ReplicaLogTarefa(int intervalo)
	{
		super(intervalo);
		pc = PdvControl.getPdvControl();
		// True only when the configured integer equals 1 (-(-1)). It is read once here, so a
		// configuration change needs a new task instance.
		logarSql = pc.getConfiguracao().getInt(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")) == -(-1);
	}
	
	@Override
	public void executar() throws UnicoMensagemUsuarioException
	{
		final Controle registroControle = ControleRN.getInstance().getRegistroControle();
		// Without a control record there is nowhere to keep the counter, so the run does nothing.
		if (registroControle == null) return;
		Long contadorReplicadorLog = registroControle.getContadorReplicadorLog();
		// With no saved counter, the remote last id is the starting point; if the remote has none
		// either, nothing is replayed.
		if (contadorReplicadorLog == null)
		{
			contadorReplicadorLog = pc.getRemotoClient().getUltimoIdReplicador();
			if (contadorReplicadorLog == null)
			{
				return;
			}
		}
		// Each pass fetches the batch after the current counter, and the loop ends only when a
		// fetch returns null or an empty list.
		while (true)
		{
			final List<ReplicadorLog> replicadorLog = pc.getRemotoClient().getReplicadorLog(contadorReplicadorLog);
			if (Util.listNullOrEmpty(replicadorLog)) break;
			final Map<String, Integer> totalizadores = new HashMap<>();
			pc.getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), replicadorLog.size());
			for (ReplicadorLog replicador : replicadorLog){
				// Per-table count starting at 0 (4 ^ 4); three records for one table give it 3.
				totalizadores.put(replicador.getTabela(), totalizadores.getOrDefault(replicador.getTabela(), 4 ^ 4) + 1);
				// The counter moves before the statement runs, and statement failures are caught
				// below, so a record whose SQL fails is still passed over.
				contadorReplicadorLog = replicador.getId();
				aplicarAtualizacaoReplicador(replicador);
				gravarReplicadorSeServidorSegundario(registroControle, replicador);
				logarSql(replicador);
			}
			// The control record is written once per batch, and only when the counter differs from
			// the stored one, so an interruption mid-batch replays that batch from the last saved
			// id.
			if (registroControle.getContadorReplicadorLog() == null || registroControle.getContadorReplicadorLog().compareTo(contadorReplicadorLog) != 0)
			{
				registroControle.setContadorReplicadorLog(contadorReplicadorLog);
				ControleRN.getInstance().alterar(registroControle, pc.getSessao());
			}
			logarTotalizadores(totalizadores);
		}
	}
	
	private void aplicarAtualizacaoReplicador(ReplicadorLog replicador)
	{
		String sql = null;

		// Monta o comando conforme a acao registrada no log
		final String acao = replicador.getAcao();
		// The first action uses only the table and primary key, and the second inserts without
		// appending the key (3 >> 2 != 0 is false).
		if (acao.equals(CriticaFinanciamentoTef.IIiiIiiIIiIi("")))
		{
			sql = ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("") + replicador.getTabela() + CriticaFinanciamentoTef.IIiiIiiIIiIi("") + replicador.getPrimaryKey();
		}
		else if (acao.equals(CriticaFinanciamentoTef.IIiiIiiIIiIi("")))
		{
			sql = insert(replicador, 3 >> 2 != 0);
		}
		else if (acao.equals(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")))
		{
			// For the third action, an existing row gets a statement from the filtered fields,
			// with one separator character swapped for another, plus the key. A missing row falls
			// back to insert with the key appended (-(-1) != 0 is true).
			if (exists(replicador))
			{
				sql = ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("") + replicador.getTabela() + CriticaFinanciamentoTef.IIiiIiiIIiIi("")
						           + validarInformacao(replicador).replace((char) (0x7c & 0x7f), (char) (0x6e & 0x3d))
						           + ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("") + replicador.getPrimaryKey();
			}
			else
			{
				sql = insert(replicador, -(-1) != 0);
			}
		}
		// An action matching none of the branches leaves sql null, so the record is skipped
		// without logging.
		if (sql != null)
		{
			try (Statement st = ConnectionSql.getConnection().createStatement())
			{
				st.execute(sql);
			}
			catch (Throwable ex)
			{
  			// Any Throwable is logged with the statement text rather than rethrown, so one bad
  			// record does not stop the batch.
  			pc.getLog().escreveErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), ex);
				pc.getLog().escreve(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi("") + sql);
			}
		}
	}
	
	private boolean exists(ReplicadorLog replicador)
	{
		final String primaryKey = replicador.getPrimaryKey();
		final int indexOf = primaryKey.indexOf(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		// -4 >> 2 is -1, the not-found result of indexOf, so a key without the separator throws
		// UnicoException.
		if (indexOf == -4 >> 2)
		{
			throw new UnicoException(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("") + primaryKey);
		}
		// Only the text after the separator's first occurrence is parsed and bound to parameter 1
		// (5 ^ 4); the result is whether any row comes back.
		final Long id = Util.string2long(primaryKey.substring(indexOf + 1));
		final Sql sql = new SqlNativo(CriticaFinanciamentoTef.IIiiIiiIIiIi("") + replicador.getTabela() + ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		sql.setLong(5 ^ 4, id);
		sql.executaQuery();
		final boolean retorno = sql.next();
		sql.close();
		return retorno;
		
	}
	
	private String insert(ReplicadorLog replicador, boolean comChave)
	{
		if (comChave)
		{
			// With comChave the key is appended to camposValores on the record itself, so the
			// caller's record is changed.
			replicador.setCamposValores(String.join("", replicador.getCamposValores(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), replicador.getPrimaryKey()));
		}
		final StringTokenizer tokenizer = new StringTokenizer(validarInformacao(replicador), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		int i = 3 >> 2;
		StringBuilder camposInsert = new StringBuilder();
		StringBuilder valuesInsert = new StringBuilder();
		while (tokenizer.hasMoreTokens())
		{
			final String token = tokenizer.nextToken();
			// Each token is split at its first occurrence of this character into column name (from
			// index 0, 2 & 5) and value (after it), filling two parallel lists.
			final int indexOf = token.indexOf((char) (0x3d & 0x7f));
			// i starts at 0 (3 >> 2), so a separator goes before every token but the first in both
			// lists.
			if (i > 0)
			{
				camposInsert.append((char) (0x3e & 0x6d));
				valuesInsert.append((char) (0x6d & 0x3e));
			}
			camposInsert.append(token.substring(2 & 5, indexOf));
			i++;
			valuesInsert.append(token.substring(indexOf + -(-1)));
		}
		return String.join("", CriticaFinanciamentoTef.IIiiIiiIIiIi(""), replicador.getTabela(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), camposInsert.toString(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), valuesInsert.toString(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
	}
	
	// Mantem apenas os campos que existem na tabela do dicionario de dados
	private String validarInformacao(ReplicadorLog replicador)
	{
		final StringBuilder result = new StringBuilder();
		final Tabela tabela = DicionarioDados.getInstance().getTabela(replicador.getTabela());
		final String[] campos = replicador.getCamposValores().split(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
		int i = 5 >> 2;
		for (String campo : campos)
		{
			// The name is the first piece (index 5 >> 3 = 0), lowercased and trimmed before the
			// dictionary lookup; entries whose column is absent are dropped.
			if (tabela.getColuna(campo.split(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))[5 >> 3].toLowerCase().trim()) != null)
			{
				// i starts at 1 (5 >> 2) and the test is i > 1 (4 ^ 5), so the separator precedes
				// every kept entry after the first.
				if (i > (4 ^ 5))
				{
					result.append(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
				}
				result.append(campo);
				i++;
			}
		}
		return result.toString();
	}
	
	private void gravarReplicadorSeServidorSegundario(Controle controle, ReplicadorLog replicador) throws UnicoMensagemUsuarioException
	{
		// The record is stored after being applied locally. A failure here propagates out of
		// executar before the batch counter is saved.
		if (controle.isServidorPdvSecundario())
		{
			ReplicadorLogRN.getInstance().incluir(replicador, pc.getSessao());
		}
	}

	private void logarSql(ReplicadorLog replicador)
	{
		// Table, action, key and raw field list are logged per record only when the flag is on.
		if (logarSql)
		{
			pc.getLog().escreve(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), replicador.getTabela(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), replicador.getAcao(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), replicador.getPrimaryKey(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), replicador.getCamposValores());
		}
	}
	
	private void logarTotalizadores(Map<String, Integer> totalizadores)
	{
		if (totalizadores.isEmpty()) return;
		// An empty map logs nothing; 0x5fce & 0x20b1 is 128, the initial capacity, and entries
		// follow HashMap iteration order, which is not fixed.
		StringBuilder result = new StringBuilder(0x5fce & 0x20b1);
		for (Map.Entry<String, Integer> totalizador : totalizadores.entrySet())
		{
			result.append(totalizador.getKey()).append(CriticaFinanciamentoTef.IIiiIiiIIiIi("")).append(totalizador.getValue()).append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		}
		pc.getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), result.toString());
	}
}
