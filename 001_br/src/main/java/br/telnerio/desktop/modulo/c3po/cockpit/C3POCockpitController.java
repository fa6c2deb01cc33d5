/*
 * Builds one Controle per enabled Widget from WidgetRN, keyed by widget id, then starts a named
 * thread that keeps queuing refreshes of those controls on a four-thread pool. iniciar raises the
 * flag and builds everything; parar clears the flag and shuts the pool down. The loop reads the
 * flag and the map straight from this object. parar needs a prior iniciar, since the pool is
 * created only there.
 */
package br.telnerio.desktop.modulo.c3po.cockpit;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.modulo.cadastros.regranegocio.WidgetRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitLogger;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class C3POCockpitController {
	
	/**
	 * Widget id to control; rebuilt from scratch on each iniciar, so only widgets enabled at that
	 * moment are present.
	 */
	ConcurrentHashMap<Long, Controle> controles;
	
	ExecutorService executors;
	
	/**
	 * Loop condition read by the update thread; set true before the thread starts and false by
	 * parar.
	 */
	boolean rodando;
	
	public void iniciar() {
		
		this.rodando = true;
		
		this.iniciarUpdateThread();
		
	}
	
	public void parar() {
		
		this.rodando = false;
		
		// shutdown lets queued refreshes finish but accepts no new ones; a round already in
		// progress may still try to submit.
		this.executors.shutdown();
		
	}
	
	private void iniciarUpdateThread() {
		
		this.controles = new ConcurrentHashMap<>();
		
		// Disabled widgets are skipped entirely and get no entry in the map.
		List<Widget> widgets = WidgetRN.getInstance().buscarLista();
		
		for ( Widget widget : widgets ) {
			
			if ( widget.isHabilitado() ) {
				
				this.construirControle(widget);
				
			}
			
		}
		
		// At most four refreshes run at once; the rest wait in the pool's queue.
		this.executors = Executors.newFixedThreadPool(4);
		
		Thread updateThread = new Thread(new C3POCockpitController$1(this));
		
		updateThread.setName(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		
		updateThread.start();
		
	}
	
	private void construirControle(Widget widget) {
		
		Controle controle = ControleFactory.construirControleViewTabela(widget);
		
		// A widget whose factory call yields null is logged together with the widget and left out
		// of the map.
		if ( controle != null ) {
			
			this.controles.put(widget.getId(), controle);
			
		}
		
		else {
			
			CockpitLogger.erro(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + widget);
			
		}
		
	}
	
	/**
	 * Decodes a string using the calling class and method name as key.
	 */
	public static String decodeText(Object o) {
		// The error is created inside this method, so stack frame 1 is whoever called decodeText,
		// and that caller's class and method names form the key.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyLast = key.length() - 1;
		String text = (String) o;
		int length = text.length();
		char[] cs = new char[length];
		int keyIndex = keyLast;
		int index = length - 1;
		// Walks from the last character backwards in pairs: the first of each pair is xored with
		// 0x3F and the key character, the second with 0x6B and the same key character; the key
		// index then steps back one and wraps to its end. With text length 3 and key length 2,
		// index 2 and index 1 use key[1], and index 0 uses key[0].
		while (index >= 0) {
			cs[index] = (char) (0x3F ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			cs[index] = (char) (0x6B ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyLast;
			}
		}
		return new String(cs);
	}
	
}
