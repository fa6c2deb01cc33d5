/*
 * Holds a list of report periods and builds fresh zero-valued copies of it, then fills those
 * copies by summing detail values dated inside each period, or by adding or subtracting other
 * period lists matched on month-year. setListaPeriodo must run first; until then the builders
 * return empty results. A static helper rebuilds a string by XORing it with a key taken from its
 * caller.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDRE {

	private List<DREPeriodo> listaPeriodo;
	
	/**
	 * Decodifica textos <br>
	 * A chave e o nome do metodo seguido do nome da classe que chamou este metodo.
	 */
	public static String decodeText(Object entrada) {
		// Index 1 is the direct caller, so the key depends on which method and class call this;
		// the same input yields different text from different callers.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName())
			.insert(0, chamador.getMethodName()).toString();
		int ultimaPosChave = chave.length() - 1;
		int posChave = ultimaPosChave;

		String clone = (String) entrada;
		char clonechar[] = new char[clone.length()];

		// cada par de caracteres, do fim para o inicio, usa a mesma posicao da chave
		for (int i = clonechar.length - 1; i >= 0; ) {
			clonechar[i] = (char) (37 ^ (clone.charAt(i) ^ chave.charAt(posChave)));
			i--;

			if (i < 0) {
				break;
			}

			clonechar[i] = (char) (67 ^ (clone.charAt(i) ^ chave.charAt(posChave)));
			i--;
			posChave--;

			if (posChave < 0) {
				posChave = ultimaPosChave;
			}
		}
		return new String(clonechar);
	}

	public void setListaPeriodo(List<DREPeriodo> lista) {
		if (!Util.listNullOrEmpty(lista)){
			// The copy is shallow, so zeroing below also changes the caller's period objects; a
			// null or empty list keeps the previous list.
			this.listaPeriodo = (List<DREPeriodo>)((ArrayList) new ArrayList<>(lista)).clone();
			if (!Util.listNullOrEmpty(listaPeriodo)) {
				listaPeriodo.forEach(dre -> dre.setValor(BigDecimal.ZERO));
			}
		}
	}

	public List<DREPeriodo> getListaPeriodo() {
		return listaPeriodo;
	}
	
	public List<DREPeriodo> getNovaListaPeriodo() {
		List<DREPeriodo> ret = new ArrayList<>();
		if (listaPeriodo != null) {
			for (DREPeriodo dre : this.listaPeriodo) {
				DREPeriodo aux = new DREPeriodo();
				aux.setDataInicial(dre.getDataInicial());
				aux.setDataFinal(dre.getDataFinal());
				aux.setValor(BigDecimal.ZERO);
				ret.add(aux);
			}
		}
		return ret;
	}
	

	public Map<String, DREPeriodo> mapNovaListaPeriodo(boolean belongsAllYear) {
		Map<String, DREPeriodo> ret = new HashMap<>();
		if (listaPeriodo != null) {
			for (DREPeriodo dre : this.getNovaListaPeriodo()) {
				dre.setValor(BigDecimal.ZERO);
				// Periods with equal keys overwrite each other, so the last one wins.
				ret.put(belongsAllYear ? dre.getMesAno() : dre.getChaveSimples(), dre);
			}
		}
		return ret;
	}
	
	
	

	public List<DREPeriodo> carregaListaPeriodo(List<DREDetalhe> listaDetalhe) {
		List<DREPeriodo> periodos = getNovaListaPeriodo();
		if (Util.listNullOrEmpty(getListaPeriodo()) || Util.listNullOrEmpty(listaDetalhe)) {
			return periodos;
		}
		// Both bounds are inclusive and undated details are skipped; a period with no matching
		// detail gains zero.
		periodos.forEach(periodo -> periodo.addValor(listaDetalhe.stream()
					.filter(detalhe -> isDataNoPeriodo(detalhe, periodo))
					.map(DREDetalhe::getValor)
					.reduce(BigDecimal.ZERO, BigDecimal::add)));
		return periodos;
	}
	
	protected boolean isDataNoPeriodo(DREDetalhe detalhe, DREPeriodo periodo) {
		return detalhe.getData() != null
				&& detalhe.getData().compareTo(periodo.getDataInicial()) >= 0
				&& detalhe.getData().compareTo(periodo.getDataFinal()) <= 0;
	}
	
	public void somaListaDREPeriodo(List<DREPeriodo> listSoma, List<DREPeriodo> listDreAPeriodo) {
		if (listSoma == null || Util.listNullOrEmpty(listDreAPeriodo)) {
			return;
		}
		// Each target gains the sum of every source period with the same month-year, ignoring
		// case; unmatched targets gain zero.
		listSoma.forEach(atual -> atual.addValor(listDreAPeriodo.stream()
			.filter(dreAPeriodo -> dreAPeriodo.getMesAno().equalsIgnoreCase(atual.getMesAno()))
			.map(DREPeriodo::getValor)
			.reduce(BigDecimal.ZERO, BigDecimal::add)));
	}	
	
	
	public void subtraiListaDREPeriodo(List<DREPeriodo> listSoma, List<DREPeriodo> listDreAPeriodo) {
		if (listSoma == null || Util.listNullOrEmpty(listDreAPeriodo)) {
			return;
		}
		listSoma.forEach(atual -> atual.subtractValor(listDreAPeriodo.stream()
			.filter(dreAPeriodo -> dreAPeriodo.getMesAno().equalsIgnoreCase(atual.getMesAno()))
			.map(DREPeriodo::getValor)
			.reduce(BigDecimal.ZERO, BigDecimal::add)));
	}
	
}
