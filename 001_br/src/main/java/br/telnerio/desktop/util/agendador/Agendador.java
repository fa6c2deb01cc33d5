/*
 * Manages operating-system scheduled tasks by building command lines, launching them with
 * Runtime.exec and, where a result is needed, reading the process's standard output line by line.
 * The daily and weekly setters first call tarefaJaAgendada, and if it finds a match they launch a
 * removal command for the same task before issuing the new schedule. Existence and status checks
 * search that output for ID_TAREFA_BACKUP. The OS and locale probes choose which argument variants
 * are appended. Apart from isAgendamentoAtivo, an IOException is rethrown as UnicoException.
 */
package br.telnerio.desktop.util.agendador;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import unnamed.IIiIiiiiiIIII;

public class Agendador {

	/**
	 * Picked once at class load from the edition flags. isGnio is tested before isPlus, so an
	 * edition reporting both gets the first value.
	 */
	public static final String ID_TAREFA_BACKUP = UnicoSistema.isGnio() ? IIiIiiiiiIIII.IiiIIiiiiiiii("") : UnicoSistema.isPlus() ? IIiIiiiiiIIII.IiiIIiiiiiiii("") : "";
	
	/**
	 * Returns true only when the launch succeeds and postgresRodando finds its directory. A failed
	 * launch yields false instead of an exception.
	 */
	public static Boolean isAgendamentoAtivo(){
		try {
			Process process = Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			if(process!=null){
				if(postgresRodando()){					
					return true;		
				}				
			}	
			return false;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Builds the full command line in this order: parametro3, tarefa, the caller's comando, then
	 * horario. parametro1 and parametro2 are added only on XP.
	 */
	public static void setAgendamentoDiario(String tarefa, String comando, String horario, String parametro1, String parametro2){
		try{
		// An existing task is removed first, so the new schedule replaces it rather than sitting
		// beside it.
		if(tarefaJaAgendada(tarefa)){
			Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		String parametro3=IIiIiiiiiIIII.IiiIIiiiiiiii("");
		// The alternative parametro3 applies only when the system is XP and the default locale's
		// language also matches.
		if(isWindowsXP() && isLinguagemPortugues()){
			parametro3=IIiIiiiiiIIII.IiiIIiiiiiiii("");
		}
		// The comando parameter is reassigned here, so from this point it holds the whole command
		// line and not the caller's text.
		comando = IIiIiiiiiIIII.IiiIIiiiiiiii("")+parametro3+IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii("")+comando+IIiIiiiiiIIII.IiiIIiiiiiiii("")+horario+IIiIiiiiiIIII.IiiIIiiiiiiii("");
		if(isWindowsXP()){
			comando=comando+IIiIiiiiiIIII.IiiIIiiiiiiii("")+parametro1+IIiIiiiiiIIII.IiiIIiiiiiiii("")+parametro2;
		}
		// Runtime.exec(String) splits the line on whitespace, so any argument that contains spaces
		// becomes several tokens.
		Runtime.getRuntime().exec(comando);
		} catch (IOException e) {
			throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
		}
	}
	
	/**
	 * Same remove-then-create sequence as the daily variant. The fixed parts go in this order:
	 * diaSemana2, horario, tarefa, comando, then diaSemana.
	 */
	public static void setAgendamentoSemanal(String tarefa, String comando, String horario, String diaSemana, String parametro1, String parametro2){
		try{			
		if(tarefaJaAgendada(tarefa)){
			Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		String diaSemana2=IIiIiiiiiIIII.IiiIIiiiiiiii("");
		if(isWindowsXP() && isLinguagemPortugues()){
			diaSemana2 = IIiIiiiiiIIII.IiiIIiiiiiiii("");
		}
		comando = IIiIiiiiiIIII.IiiIIiiiiiiii("")+diaSemana2+IIiIiiiiiIIII.IiiIIiiiiiiii("")+horario+IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii("")+comando+IIiIiiiiiIIII.IiiIIiiiiiiii("")+diaSemana+IIiIiiiiiIIII.IiiIIiiiiiiii("");	
		// XP and 2003 get parametro1 and parametro2. Every other system gets a single fixed suffix
		// instead.
		if(isWindowsXP() || isWindows2003()){
			comando = comando +IIiIiiiiiIIII.IiiIIiiiiiiii("")+parametro1+IIiIiiiiiIIII.IiiIIiiiiiiii("")+parametro2;
		}else{
			comando=comando+IIiIiiiiiIIII.IiiIIiiiiiiii("");
		}
		Runtime.getRuntime().exec(comando);
		} catch (IOException e) {
			throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
		}
	}
	
	/**
	 * Returns a map of schedule details. The map stays empty when nothing in the output matches.
	 */
	public static HashMap<String, Object> getStatusAgendamento(String tarefa){
			
		HashMap<String, Object> agendamento = new HashMap<String, Object>();

		BufferedReader reader=null;
		
		// On XP the full task list is read, and only lines containing ID_TAREFA_BACKUP are kept.
		// The tarefa argument is not used in this branch.
		if(isWindowsXP()){
			try{				
				Process process = Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
				reader = new BufferedReader(new InputStreamReader(process.getInputStream(), IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				StringBuilder sbOutput = new StringBuilder();		
				String s = null;				
				while ((s = reader.readLine()) != null) {
					if(s.contains(ID_TAREFA_BACKUP)){						
						sbOutput.append(s+ IIiIiiiiiIIII.IiiIIiiiiiiii(""));
					}
				}
				
				if(sbOutput.length()>0){					
					String conteudoTemp = sbOutput.toString().toLowerCase().trim();
					// The offsets are fixed. The hour starts 3 characters past its marker, and the
					// date runs from 12 past one marker to 50 past another. A marker at index 10
					// puts the hour start at 13. An absent marker gives -1, and substring then
					// throws StringIndexOutOfBoundsException, which is not caught here.
					int i_iniHora = conteudoTemp.indexOf(IIiIiiiiiIIII.IiiIIiiiiiiii("")) + 3;
					int i_fimHora = conteudoTemp.indexOf(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
					int i_iniData = conteudoTemp.indexOf(IIiIiiiiiIIII.IiiIIiiiiiiii("")) + 12;
					int i_fimData = conteudoTemp.indexOf(IIiIiiiiiIIII.IiiIIiiiiiiii("")) + 50;
					String horarioIni = conteudoTemp.substring(i_iniHora, i_fimHora);
					// replaceAll treats its first argument as a regular expression, not as plain
					// text.
					horarioIni = horarioIni.replaceAll(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""));
					String data = conteudoTemp.substring(i_iniData, i_fimData);
					agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), data.trim());
					agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), horarioIni.trim());
				}
				
			} catch (IOException e) {
				throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
			}finally{
				try {
					if(reader!=null)
						reader.close();
				} catch (IOException e) {
					throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
				}
			}		
			
		}else{
			
			try{			
				// The other systems query the named task directly.
				Process process =Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii(""));			
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				StringBuilder sbOutput = new StringBuilder();		
				String s = null;				
				while ((s = reader.readLine()) != null) {
					sbOutput.append(s + IIiIiiiiiIIII.IiiIIiiiiiiii(""));
				}
				String saida = new String(sbOutput.toString().getBytes(), IIiIiiiiiIIII.IiiIIiiiiiiii(""));		

				// The whole raw output is shown to the user before any parsing.
				MensagemSistema.showMensagemAtencao(IIiIiiiiiIIII.IiiIIiiiiiiii(""), saida);
				
				Scanner scan = new Scanner(process.getInputStream());
				scan.useDelimiter(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
				while (scan.hasNext()) {
					String linha = scan.next();	
					String reg = "";
					if (linha.contains(reg)) {
						// Only lines longer than 55 characters are parsed. The field name is the
						// text before reg, cleaned, and the value is everything from index 57. A
						// 60-character line therefore gives a 3-character value.
						if(linha.length()>55){
							String campo = linha.split(reg)[0].replaceAll(IIiIiiiiiIIII.IiiIIiiiiiiii(""), "");
							String valor = linha.substring(57);
							agendamento.put(campo, valor);						
						}
					}
				}
				scan.close();
				
				
				// Copies entries into the key names the caller expects. When a source key is
				// absent, get returns null and null is stored.
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
				agendamento.put(IIiIiiiiiIIII.IiiIIiiiiiiii(""), agendamento.get(IIiIiiiiiIIII.IiiIIiiiiiiii("")));
			} catch (IOException e) {
				throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
			}finally{
				try {
					if(reader!=null)
						reader.close();
				} catch (IOException e) {
					throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
				}
			}
			
		}

		return agendamento;
	}
	
	/**
	 * Launches the removal directly, with no existence check and no wait for completion.
	 */
	public static void excluirAgendamento(String tarefa){
		try {
			Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		} catch (IOException e) {
			throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
		}
	}
	
	/**
	 * Starts the task's process without waiting for it to finish or reading its output.
	 */
	public static void executarTarefa(String tarefa){
		try {
			Runtime.getRuntime().exec(IIiIiiiiiIIII.IiiIIiiiiiiii("")+tarefa+IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		} catch (IOException e) {
			throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
		}
	}
	
	/**
	 * True only when the path under the application directory exists and is a directory. A
	 * NullPointerException or SecurityException on the way yields false.
	 */
	public static Boolean postgresRodando(){	
		try{
			File arquivoPostgres = new File(Util.getDiretorioAplicacao()+Util.fileSeparator+IIiIiiiiiIIII.IiiIIiiiiiiii("")+Util.fileSeparator+IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			if(arquivoPostgres.exists() && arquivoPostgres.isDirectory()){
				return true;
			}else{
				return false;
			}
		}catch(NullPointerException|SecurityException e){
			return false;
		}
	}
	
	/**
	 * XP and 2003 list every task, while other systems query tarefa by name. In both cases the
	 * answer is whether the output contains ID_TAREFA_BACKUP, not tarefa.
	 */
	public static Boolean tarefaJaAgendada(String tarefa){
		
		BufferedReader reader = null;

		try{			
			String comando;
			Process process;
			if(isWindowsXP() || isWindows2003()){
				comando = IIiIiiiiiIIII.IiiIIiiiiiiii("");
				process = Runtime.getRuntime().exec(comando);
			}else{
				comando = IIiIiiiiiIIII.IiiIIiiiiiiii("")+ tarefa;
				process = Runtime.getRuntime().exec(comando);
			}			
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder sbOutput = new StringBuilder();		
			String s = null;
			
			while ((s = reader.readLine()) != null) {
				sbOutput.append(s + IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			}

			// Output lines are concatenated first, so the match can only span lines through the
			// separator added at each join.
			return sbOutput.toString().contains(ID_TAREFA_BACKUP);	
		} catch (IOException e) {
			throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);				
		}finally{
			try {
				if(reader!=null)
					reader.close();
			} catch (IOException e) {
				throw new UnicoException(IIiIiiiiiIIII.IiiIIiiiiiiii(""), e);
			}
		}		
	}
	
	public static Boolean isWindowsXP(){    	
    	// A case-sensitive substring test on a system property value.
    	return System.getProperty(IIiIiiiiiIIII.IiiIIiiiiiiii("")).contains(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
    }

	public static Boolean isWindows2003(){    	
    	return System.getProperty(IIiIiiiiiIIII.IiiIIiiiiiiii("")).contains(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
    }
	
	public static Boolean isLinguagemPortugues(){
		// Only the default locale's language code is compared, ignoring case, so the region has no
		// effect.
		return Locale.getDefault().getLanguage().equalsIgnoreCase(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
	}
	
}
