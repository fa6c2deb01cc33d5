/*
 * Times named sections of code in milliseconds and reports the elapsed time together with how
 * often each name was started. iniciarBenchmark stores a start timestamp and bumps a per-name
 * counter. finalizarBenchmark reads that timestamp, splits the elapsed time into hours, minutes,
 * seconds and milliseconds, and writes the message to the system log and to standard output.
 * testarRunnable wraps a Runnable between those two calls. adicionarBenchmark uses Javassist to
 * insert source before and after each method named in its item list and then loads the changed
 * class.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.LoaderClassPath;

public class BenchmarkUtil {

	/**
	 * Start time per name. A later start with the same name overwrites it, so the measurement
	 * always runs from the most recent start.
	 */
	private static Map<String, Long> benchmarks = new HashMap<String, Long>();
	/**
	 * Counts the starts for each name and is never reset, so the count that is logged is
	 * cumulative.
	 */
	private static Map<String,Integer> benchmarksQtdChamada = new HashMap<String,Integer>();
	
	public static void iniciarBenchmark(final String nome) {
		benchmarks.put(nome, System.currentTimeMillis());
		if(!benchmarksQtdChamada.containsKey(nome)) {
			benchmarksQtdChamada.put(nome,1);
		}else {
			benchmarksQtdChamada.put(nome,benchmarksQtdChamada.get(nome)+1);
		}			
	}

	/**
	 * Does nothing for a name that was never started. The entry is kept, so a second call measures
	 * from the same start again. For example, a diff of 3723456 gives 1 hour, 62-60=2 minutes,
	 * 3723-3720=3 seconds and 456 ms.
	 */
	public static void finalizarBenchmark(final String nome) {
		if (benchmarks.containsKey(nome)) {
			final Long time = benchmarks.get(nome);
			final long diff = System.currentTimeMillis() - time;
			final long hrs = TimeUnit.MILLISECONDS.toHours(diff);
			final long min = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(hrs);
			final long sec = TimeUnit.MILLISECONDS.toSeconds(diff)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff));
			final long mlm = diff % 1000;
			StringBuilder mensagem = new StringBuilder();
			mensagem.append(nome)
			.append(ProdutoGestor.IiIIiiiiiiIiiI(""))
			.append(String.format		(
					ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
					hrs, min, sec, mlm
					))
			.append(ProdutoGestor.IiIIiiiiiiIiiI(""))
			.append(benchmarksQtdChamada.get(nome));
			LogSistema.escreve(Log.INFO, mensagem.toString(),false,true);
			System.out.println(mensagem.toString());
		}
	}
	
	public static void testarRunnable(final String nome, final Runnable operacao) {
		iniciarBenchmark(nome);
		// If the operation throws, finalizarBenchmark is skipped, but the start time and the
		// counter have already been updated.
		operacao.run();
		finalizarBenchmark(nome);
	}

	public static void adicionarBenchmark() {
		
		List<ItemBenchmark> metodos=new ArrayList<ItemBenchmark>();
		
		// The default pool searches only the system class path. Adding the context class loader
		// lets pool.get find application classes.
		ClassPool pool = ClassPool.getDefault();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		LoaderClassPath classPath = new LoaderClassPath(cl);
		pool.appendClassPath(classPath);

		for(ItemBenchmark item:metodos) {
			try {
				final String iniciar  = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")	+ item.getMetodo()+ ProdutoGestor.IiIIiiiiiiIiiI("");
				final String finalizar  = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + item.getMetodo()+ ProdutoGestor.IiIIiiiiiiIiiI("");
				CtClass classe = pool.get(item.getClasse());
				CtMethod m = classe.getDeclaredMethod(item.getMetodo());
				m.insertBefore(iniciar);
				m.insertAfter(finalizar);
				// Defines the modified class in the JVM so the inserted calls take effect.
				classe.toClass();			
			}catch (Throwable e) {
				// Any Throwable, including a compile error in the inserted source, stops the loop
				// at the first failing item.
				throw new UnicoException(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("") + e.getMessage(), e);
			} 
		}
		
	}

}
