package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.lang.exception.ExceptionUtils;

public class Util {

	public static String substringSePossivel(String texto, int inicio, int fim) {
		if (stringNullOrEmpty(texto)) {
			return texto;
		}
		if (fim > texto.length() || fim <= 0) {
			return texto;
		}
		return texto.substring(inicio, fim);
	}

	public static boolean arrayNullOrEmpty(Object[] array) {
		if (array == null || array.length == 0) {
			return true;
		}
		return false;
	}

	public static boolean byteArrayNullOrEmpty(byte[] array) {
		if (array == null || array.length == 0) {
			return true;
		}
		return false;
	}

	public static boolean listNullOrEmpty(List<?> lista) {
		if (lista == null || lista.isEmpty()) {
			return true;
		}
		return false;
	}

	public static boolean setNullOrEmpty(Set<?> conjunto) {
		if (conjunto == null || conjunto.isEmpty()) {
			return true;
		}
		return false;
	}

	public static <T> List<List<T>> particionarLista(List<T> lista, int tamanho) {
		List<List<T>> particoes = new ArrayList<>();
		if (listNullOrEmpty(lista) || tamanho <= 0) {
			return particoes;
		}
		int indice = 0;
		while (indice < lista.size()) {
			particoes.add(new ArrayList<T>(lista.subList(indice, Math.min(indice + tamanho, lista.size()))));
			indice += tamanho;
		}
		return particoes;
	}

	public static boolean bigDecimalNullOrZero(BigDecimal valor) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
			return true;
		}
		return false;
	}

	public static boolean bigDecimalNullOrZeroOrMenorZero(BigDecimal valor) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) <= 0) {
			return true;
		}
		return false;
	}

	public static BigDecimal seBigDecimalNullOrZeroEntao(BigDecimal valor, BigDecimal valorPadrao) {
		if (bigDecimalNullOrZero(valor)) {
			return valorPadrao;
		}
		return valor;
	}

	public static boolean stringContem(CharSequence texto, CharSequence busca) {
		if (stringIndexOf(texto, busca) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Posição da primeira ocorrência de {@code busca} em {@code texto}, sem
	 * diferenciar maiúsculas de minúsculas; -1 quando não há ocorrência.
	 */
	public static int stringIndexOf(CharSequence texto, CharSequence busca) {
		if (texto == busca) {
			return 0;
		}
		if (busca.length() == 0) {
			return 0;
		}
		if (texto.length() < busca.length()) {
			return -1;
		}
		char primeiro = Character.toUpperCase(busca.charAt(0));
		int i = 0;
		while (i < texto.length()) {
			// avança até a próxima ocorrência do primeiro caractere
			while (i < texto.length() && Character.toUpperCase(texto.charAt(i)) != primeiro) {
				i++;
			}

			if (texto.length() - i < busca.length()) {
				break;
			}

			int inicio = i;
			int iguais = 1;
			for (int j = 1; j < busca.length(); j++) {
				i++;
				if (Character.toUpperCase(texto.charAt(i)) != Character.toUpperCase(busca.charAt(j))) {
					break;
				}
				iguais++;
			}

			if (iguais == busca.length()) {
				return inicio;
			}

			i = inicio + 1;
		}
		return -1;
	}

	/**
	 * Quebra o texto em linhas de até {@code tamanho} caracteres, sem partir
	 * palavras; cada quebra de linha do texto encerra a linha corrente.
	 */
	public static List<String> wrapStr(String texto, int tamanho) {
		List<String> linhas = new ArrayList<>();
		StringBuilder linha = new StringBuilder();
		StringBuilder palavra = new StringBuilder();
		char caractere;
		for (int i = 0; i < texto.length(); i++) {
			caractere = texto.charAt(i);
			if (caractere == '\n') {
				if (linha.length() + palavra.length() > tamanho) {
					linhas.add(linha.toString());
					linhas.add(palavra.toString());
				} else {
					linha.append(palavra);
					linhas.add(linha.toString());
				}

				linha.delete(0, linha.length());
				palavra.delete(0, palavra.length());
			} else {
				palavra.append(caractere);
				if (caractere == ' ') {
					if (linha.length() + palavra.length() > tamanho) {
						linhas.add(linha.toString());
						linha.delete(0, linha.length());
					}
					linha.append(palavra);
					palavra.delete(0, palavra.length());
				}
			}
		}
		if (palavra.length() > 0) {
			if (linha.length() + palavra.length() > tamanho) {
				linhas.add(linha.toString());
				linha.delete(0, linha.length());
			}
			linha.append(palavra);
		}
		if (linha.length() > 0) {
			linhas.add(linha.toString());
		}

		return linhas;
	}

	/**
	 * Divide o texto em no máximo {@code qtdLinhas} linhas de até
	 * {@code qtdColunas} caracteres, cortando os trechos em posições fixas.
	 */
	public static List<String> formataLinhasStringSemEspaco(String texto, int qtdLinhas, int qtdColunas) {
		List<String> linhas = new ArrayList<>(qtdLinhas);

		if (qtdLinhas == 1) {
			if (texto.length() > qtdColunas) {
				linhas.add(texto.substring(0, qtdColunas));
			} else {
				linhas.add(texto);
			}
			return linhas;
		}

		for (String trecho : texto.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
			List<String> partes = new ArrayList<>();
			String resto = trecho;

			while (!stringNullOrEmpty(resto) && partes.size() < qtdLinhas) {
				if (resto.length() > qtdColunas) {
					partes.add(resto.substring(0, qtdColunas));
					resto = resto.substring(qtdColunas);
				} else {
					partes.add(resto);
					resto = "";
				}
			}

			StringBuilder linha = new StringBuilder(trecho.length());

			for (String parte : partes) {
				if (parte.length() > qtdColunas) {
					linhas.add(parte);
				} else {
					if (linha.length() + parte.length() > qtdColunas) {
						linhas.add(linha.toString());
						linha = new StringBuilder();
					}
					linha.append(parte);
					linha.append(" ");
				}
			}

			if (linha.length() > 0) {
				linhas.add(linha.toString());
			}
		}

		if (linhas.size() > qtdLinhas) {
			List<String> linhasLimitadas = new ArrayList<>(qtdLinhas);
			for (int i = 0; i < qtdLinhas;) {
				linhasLimitadas.add(linhas.get(i++));
			}
			linhas = linhasLimitadas;
		}

		return linhas;
	}

	/**
	 * Divide o texto em no máximo {@code qtdLinhas} linhas de até
	 * {@code qtdColunas} caracteres, quebrando nos espaços entre as palavras.
	 */
	public static List<String> formataLinhasStringComEspaco(String texto, int qtdLinhas, int qtdColunas) {
		List<String> linhas = new ArrayList<>(qtdLinhas);

		if (qtdLinhas == 1) {
			if (texto.length() > qtdColunas) {
				linhas.add(texto.substring(0, qtdColunas));
			} else {
				linhas.add(texto);
			}
			return linhas;
		}

		for (String trecho : texto.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
			List<String> palavras = new ArrayList<>(Arrays.asList(trecho.split(" ")));

			StringBuilder linha = new StringBuilder(trecho.length());

			// palavras maiores que a linha são partidas em duas
			for (ListIterator<String> iterador = palavras.listIterator(); iterador.hasNext();) {
				String palavra = iterador.next();
				if (palavra.length() > qtdColunas) {
					String inicio = palavra.substring(0, qtdColunas);
					String restante = palavra.substring(qtdColunas);
					iterador.set(inicio);
					iterador.add(restante);
				}
			}

			for (String palavra : palavras) {
				if (linha.length() + palavra.length() > qtdColunas) {
					linhas.add(linha.toString());
					linha = new StringBuilder();
				}
				linha.append(palavra);
				if (linha.length() < qtdColunas) {
					linha.append(" ");
				}

			}

			if (linha.length() > 0) {
				linhas.add(linha.toString());
			}
		}

		if (linhas.size() > qtdLinhas) {
			List<String> linhasLimitadas = new ArrayList<>(qtdLinhas);
			for (int i = 0; i < qtdLinhas;) {
				linhasLimitadas.add(linhas.get(i++));
			}
			linhas = linhasLimitadas;
		}

		return linhas;
	}

	public static <E> List<E> array2List(Object[] array) {
		if (array == null) {
			return null;
		}

		List<E> lista = new ArrayList<>();
		for (Object elemento : array) {
			lista.add((E) elemento);
		}

		return lista;
	}

	public static String array2String(Object[] array, String separador) {
		if (arrayNullOrEmpty(array)) {
			return "";
		}

		return Stream.of(array).map(Object::toString).collect(Collectors.joining(separador));
	}

	public static <E> E[] lista2Array(Class<E> classe, List<E> lista) {
		if (lista == null) {
			return null;
		}

		Object[] array = (Object[]) Array.newInstance(classe, lista.size());
		for (int i = 0; i < lista.size();) {
			array[i] = lista.get(i++);
		}

		return (E[]) array;
	}

	/**
	 * Copia os elementos para uma nova lista, removendo-os da coleção de origem.
	 */
	public static <E> List<E> criarLista(Collection<E> colecao) {
		List<E> lista = new ArrayList<>(colecao.size());
		Iterator<E> iterador = colecao.iterator();
		while (iterador.hasNext()) {
			lista.add(iterador.next());
			iterador.remove();
		}

		return lista;
	}

	public static String capitalizarString(String texto) {
		if (texto != null && texto.length() > 0) {
			StringBuilder builder = new StringBuilder(texto);
			builder.setCharAt(0, Character.toTitleCase(texto.charAt(0)));
			texto = builder.toString();
		}

		return texto;
	}

	public static void gravarObjetoSerializadoEmArquivo(Object objeto, String caminho) {
		ObjectOutputStream saida = null;
		try {
			saida = new ObjectOutputStream(new FileOutputStream(caminho));
			saida.writeObject(objeto);
		} catch (IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		} finally {
			try {
				if (saida != null) {
					saida.close();
				}
			} catch (IOException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	public static byte[] serializarObjeto(Object objeto) {
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			ObjectOutputStream saida = new ObjectOutputStream(bytes);
			saida.writeObject(objeto);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		}
	}

	public static <E> E getObjetoSerializadoDeArquivo(String caminho) throws UnicoMensagemUsuarioException {
		File arquivo = new File(caminho);
		if (!arquivo.exists()) {
			throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(caminho).append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).toString());
		}

		try (FileInputStream entrada = new FileInputStream(caminho)) {
			return getObjetoSerializadoDeInputStream(entrada);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).append(caminho).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).toString());
		}
	}

	public static <E> E getObjetoSerializadoDeInputStream(byte[] bytes) {
		return getObjetoSerializadoDeInputStream(new ByteArrayInputStream(bytes));
	}

	public static <E> E getObjetoSerializadoDeInputStream(InputStream entrada) {
		ObjectInputStream entradaObjeto = null;
		Object objeto = null;
		try {
			entradaObjeto = new ObjectInputStream(entrada);
			objeto = entradaObjeto.readObject();
		} catch (ClassNotFoundException | IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		} finally {
			try {
				if (entradaObjeto != null) {
					entradaObjeto.close();
				}
			} catch (IOException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}

		return (E) objeto;
	}

	public static String tiraZerosDaFrente(String texto) {
		try {
			texto = Long.valueOf(texto).toString();
		} catch (NumberFormatException e) {
			while (texto.startsWith("")) {
				texto = texto.substring(1);
			}
		}
		return texto;
	}

	public static boolean longNullOuZero(Long valor) {
		if (valor == null || valor.equals(0L)) {
			return true;
		}

		return false;
	}

	public static boolean longNullOuZeroOuNegativo(Long valor) {
		if (valor == null || valor.equals(0L) || valor < 0L) {
			return true;
		}

		return false;
	}

	public static boolean intNullOuZero(Integer valor) {
		if (valor == null || valor.equals(0)) {
			return true;
		}

		return false;
	}

	public static String getStackTrace(Throwable erro) {
		return ExceptionUtils.getFullStackTrace(erro);
	}

}
