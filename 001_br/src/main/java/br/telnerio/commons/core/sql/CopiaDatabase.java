/*
 * Copies rows from one JDBC database into another. executa opens both connections with autocommit
 * off and lists tables through the origin's metadata; copia builds a parameterized insert from
 * each table's columns, runs a statement on the destination, reads the origin rows and inserts
 * them one by one. The destination work is committed once, after every selected table has been
 * processed. decodificar turns encoded text into plain text, using the calling class and method as
 * the key.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CopiaDatabase {
	
	/**
	 * Set by executa and read by copia, so copia only works after executa has opened both
	 * connections; metaData always describes the origin.
	 */
	private Connection cnnOrigem;
	private Connection cnnDestino;
	private DatabaseMetaData metaData;
	
	@SuppressFBWarnings(value="DMI_CONSTANT_DB_PASSWORD", justification="Mantido por compatibilidade")
	public static void main(String[] args) {
		String driverOrigem = Contribuinte.IiIIiiiiiiIiiI("");
		String origem = ExecutarBackup.IiIIiiiiiiIiiI("");
		String usuOrigem = Contribuinte.IiIIiiiiiiIiiI("");
		String senOrigem = ExecutarBackup.IiIIiiiiiiIiiI("");
		String driverDestino = Contribuinte.IiIIiiiiiiIiiI("");
		String destino = ExecutarBackup.IiIIiiiiiiIiiI("");
		
		new CopiaDatabase().executa(new ImportacaoListner(){
			@Override
			public void log(String string) {
				LogSistema.escreve(Log.ERROFATAL, string, false);				
			}}, 
				driverOrigem, driverDestino, origem, destino, 
				usuOrigem, "", senOrigem, ""); 
	}

	/**
	 * Opens origin and destination, logs and stops if either is null, copies the tables, then
	 * closes the origin and commits and closes the destination.
	 */
	public void executa(ImportacaoListner listner, String driverOrigem, String driverDestino, 
			String origem, String destino, 
			String usuOrigem, String usuDestino, String senOrigem, String senDestino) {
		cnnOrigem = getConnection(driverOrigem, origem, usuOrigem, senOrigem);
		cnnDestino = getConnection(driverDestino, destino, usuDestino, senDestino);
		if (cnnOrigem == null) {
			listner.log(Contribuinte.IiIIiiiiiiIiiI(""));
		} else if (cnnDestino == null) {
			listner.log(ExecutarBackup.IiIIiiiiiiIiiI(""));
		} else {
			try {
				metaData = cnnOrigem.getMetaData();
				// faco a listagem de todas as tabelas
				ResultSet tabelas = metaData.getTables(null, null, null, new String[] {Contribuinte.IiIIiiiiiiIiiI("")});
				// Walks the origin's table list from metadata and copies each table that passes
				// the name comparison, in metadata order.
				while (tabelas.next()) {
					String tabela = tabelas.getString(ExecutarBackup.IiIIiiiiiiIiiI(""));
					if (tabela.compareToIgnoreCase("") >= 0) {
						copia(tabela, listner);
					}
				}
				tabelas.close();
			} catch (SQLException e) {
			    listner.log(Contribuinte.IiIIiiiiiiIiiI("") + e.getMessage());
			}
			// Autocommit is off, so no copied row reaches the destination before this commit; an
			// unchecked UnicoException from copia leaves executa before this block runs.
			try {
				cnnOrigem.close();
				cnnDestino.commit();
				cnnDestino.close();
			} catch (SQLException e) {
				listner.log(ExecutarBackup.IiIIiiiiiiIiiI(""));
			}
		}
	}

    private void copia(String tabela, ImportacaoListner listner) {
		try {
			boolean temIdentity = false;
			listner.log(Contribuinte.IiIIiiiiiiIiiI("") + tabela);
			ResultSet colunas = metaData.getColumns(null, null, tabela, null);
			StringBuilder nomeColunas = new StringBuilder("");
			StringBuilder interrogacoes = new StringBuilder("");
			// Column names and '?' markers grow in lockstep, with a separator before every entry
			// after the first; columns a, b, c give "a,b,c" and "?,?,?".
			for (int i=0; colunas.next(); i++) {
				if (i > 0) {
					// separador ','
					nomeColunas.append((char)(108 & 63));
					interrogacoes.append((char)(126 & 45));
				}
				String nomeColuna = colunas.getString(ExecutarBackup.IiIIiiiiiiIiiI(""));
				// A long column name is only logged; it is still added to the insert.
				if (nomeColuna.length() > (94 & 63)) {
					listner.log(new StringBuilder(Contribuinte.IiIIiiiiiiIiiI("")).append(nomeColuna).toString());
				}
				nomeColunas.append(nomeColuna);
				// parametro '?'
				interrogacoes.append((char)(127 & 63));
			}
			colunas.close();
			StringBuffer sql = new StringBuffer(Contribuinte.IiIIiiiiiiIiiI("")).append(tabela).append(ExecutarBackup.IiIIiiiiiiIiiI("")).append(nomeColunas).append(Contribuinte.IiIIiiiiiiIiiI("")).append(interrogacoes).append(ExecutarBackup.IiIIiiiiiiIiiI(""));
			listner.log(sql.toString());
			PreparedStatement pstInsert = cnnDestino.prepareStatement(sql.toString());
			Statement stLimpaTabela = cnnDestino.createStatement();
			// This statement runs on the destination, formed from a helper string with the table
			// name appended, before any origin row is read.
			stLimpaTabela.execute(new StringBuilder().insert(5 >> 3, Contribuinte.IiIIiiiiiiIiiI("")).append(tabela).toString());
			stLimpaTabela.close();
			Statement stSelect = cnnOrigem.createStatement();
			ResultSet rstSelect = stSelect.executeQuery(new StringBuilder().insert(3 >> 2, ExecutarBackup.IiIIiiiiiiIiiI("")).append(tabela).toString());
			while (rstSelect.next()) {
				// Values are bound by position, origin column i+1 to parameter i+1, so the
				// select's column order must match the metadata order used to build the insert.
				for(int i=5 >> 3; i < rstSelect.getMetaData().getColumnCount(); i++) {
					if (temIdentity) {
						if (rstSelect.getObject(i + 1) != null) {
							listner.log(new StringBuilder().insert(5 >> 3, rstSelect.getMetaData().getColumnTypeName(i + 1)).append(Contribuinte.IiIIiiiiiiIiiI("")).append(rstSelect.getMetaData().getColumnName(i + 1)).append(ExecutarBackup.IiIIiiiiiiIiiI("")).append(rstSelect.getObject(i + 1).toString().length()).append(Contribuinte.IiIIiiiiiiIiiI("")).append(rstSelect.getObject(i + 1).toString()).toString());
						}
					}
					pstInsert.setObject(i + 1, rstSelect.getObject(i + 1));
				}
				// One executeUpdate per origin row, all inside the destination's open transaction.
				pstInsert.executeUpdate();
			}
			rstSelect.close();
			pstInsert.close();
			stSelect.close();
		} catch (SQLException e) {
			// The wrapped error is not caught by executa, so it ends the whole copy rather than
			// just this table.
			throw new UnicoException(ExecutarBackup.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	/**
	 * Loads the driver class by name, then connects; on any failure the error is logged and null
	 * is returned, which executa checks.
	 */
	private Connection getConnection(String driver, String url, String usuario, String senha) {
		Connection cnn = null;
		try {
			Class.forName(driver).newInstance();
			cnn = DriverManager.getConnection(url, usuario, senha);
			cnn.setAutoCommit(false);
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | SQLException e) {
			LogSistema.escreveErroFatal(e);
		}
		return cnn;
	}
	
    /**
     * The key is the caller's class name followed by its method name, read from the stack trace,
     * so the same input decodes differently depending on where it is called from.
     */
    public static String decodificar(Object textoCodificado){
    	//Pegar o nome do método e da classe que chamou
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        StringBuffer sb = new StringBuffer(chamador.getClassName());
        sb.append(chamador.getMethodName());
        //Chave de codificacao
        final String key = sb.toString();
        //Ultima posicao da chave
        final int key_last = key.length() - 1;
        String encodedString = (String)textoCodificado;
        final int string_len = encodedString.length();
        char[] decodedString = new char[string_len];
        //Posicao atual de chave e caracteres
        int key_pos=key_last;
        int i = string_len - 1;
        // Works backwards from the last character: each pair shares one key position, the higher
        // index XORed with 63 and the lower with 21, and the key position then steps back,
        // wrapping to the end. With 5 characters and a 3-character key, indices 4 and 3 use
        // key[2], 2 and 1 use key[1], and 0 uses key[0].
        while (i >= 0) {
            //Cada par de caracteres usa a mesma posicao da chave, com mascaras alternadas
            decodedString[i] = (char)(63 ^ (encodedString.charAt(i) ^ key.charAt(key_pos)));
            i--;
            if (i < 0) {
                break;
            }
            decodedString[i] = (char)(21 ^ (encodedString.charAt(i) ^ key.charAt(key_pos)));
            i--;
            //Loop da chave
            key_pos--;
            if(key_pos<0){
             key_pos=key_last;
        }
    }
    return new String(decodedString);
   }	
}
