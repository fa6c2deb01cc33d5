/*
 * Builds the linked coupons of an operation from a distinct, ordered query filtered by the
 * operation id. Consecutive rows that share a finalizer are grouped into one CupomVinculado with a
 * sequence number, summed value, finalizer and installment count. getCupons runs the query and the
 * grouping, while adicionacupomVinculado resolves the finalizer code through FinalizadorPdv and
 * appends the entry.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CuponsVinculados {

	public List<CupomVinculado> getCupons(Long idOperacao) {
		
		List<CupomVinculado> result = new ArrayList<CupomVinculado>();
		
		int numero = 0;
		int finalizadorAnterior = 0;
		int finalizador = 0;
		int parcelas = 1;
		BigDecimal valor = BigDecimal.ZERO;
		
		USelect select = new USelect(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""))
				.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi("")))
				.add(new ColunaSQL(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")))
				.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi("")))
				.add(new ColunaSQL(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")))
				.add(new Referencia(TecladoNumericoParam.IIiiIiiIIiIi("")))
				.add(new Condicao(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao))
				.add(new Condicao(TecladoNumericoParam.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 0))
				.add(new Ordem(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
		select.setDistinct(true);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while (sql.next()) {
			
			int finalizadorAtual = sql.getInt(TecladoNumericoParam.IIiiIiiIIiIi(""));
			
			// A row with finalizer zero advances the number and remembers its finalizer and
			// installments, but it adds no value and emits nothing.
			if (finalizadorAtual == 0) {
				numero++;
				finalizador = sql.getInt(TecladoNumericoParam.IIiiIiiIIiIi(""));
				parcelas = sql.getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
				finalizadorAnterior = finalizadorAtual;
				continue;
			}
			
			// A change of finalizer closes the previous group, using the finalizer and
			// installments still held from its last row. For example, finalizers 3, 3, 5 with
			// values 10, 20, 7 emit coupon 1 with 30 for finalizer 3 here, and coupon 2 with 7 for
			// finalizer 5 after the loop.
			if (finalizadorAtual != finalizadorAnterior) {
				numero++;
				if (finalizadorAnterior > 0) {
					adicionacupomVinculado(numero - 1, valor, finalizador, parcelas, result);
					valor = BigDecimal.ZERO;
				}
			}
			valor = valor.add(sql.getBigDecimal(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 2));
			
			finalizador = sql.getInt(TecladoNumericoParam.IIiiIiiIIiIi(""));
			parcelas = sql.getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
			finalizadorAnterior = finalizadorAtual;
		}
		
		// The last group is emitted only when the last row read had a nonzero finalizer; an empty
		// result gives an empty list.
		if (finalizadorAnterior > 0) {
			adicionacupomVinculado(numero, valor, finalizador, parcelas, result);
		}
		
		sql.close();
		
		return result;
	}
	
	private void adicionacupomVinculado(int numero, BigDecimal valor, int finalizador, int parcelas, List<CupomVinculado> result) {
		CupomVinculado cupomVinculado = new CupomVinculado();
		cupomVinculado.setNumero(numero);
		cupomVinculado.setValor(valor);
		cupomVinculado.setFinalizador(FinalizadorPdv.getFinalizador(PdvControl.getPdvControl(), finalizador));
		cupomVinculado.setTotalParcelas(parcelas);
		result.add(cupomVinculado);
	}
	
	// Decodifica o texto usando como chave o nome da classe e do metodo chamador,
	// percorrendo-o do fim para o inicio e alternando duas mascaras XOR
	public static String IIiiIiiIIiIi(Object codificado) {
		// Element 1 of the new error's stack trace is the calling method, and the key is its class
		// name followed by its method name, so the result depends on where the call is made.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int mascaraPenultimo = 86;
		int mascaraUltimo = 87;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// Reading from the end, each pair of characters shares one key character; the key index
		// then steps back and wraps to the key's end, and an empty input gives an empty string.
		while (indice >= 0) {
			caracteres[indice] = (char) (mascaraUltimo ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (mascaraPenultimo ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		
		return new String(caracteres);
	}
	
}
