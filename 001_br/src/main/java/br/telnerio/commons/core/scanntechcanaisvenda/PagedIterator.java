/*
 * Iterates over records fetched page by page through the subclass's buscarPagina. Pages of up to
 * 100 are requested with an optional timestamp filter and the id of the last record already read.
 * hasNext loads the next page once the current one is used up, and next only reads from the loaded
 * page. Because of that, hasNext must run before each next.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.Iterator;
import java.util.List;

public abstract class PagedIterator<T extends AbstractPojo> implements Iterator<T> {

  /**
   * 0x7f & 0x64 is 0x64, which is 100.
   */
  private static final int TAMANHO_PAGINA = 0x7f & 0x64;

  private Long filtroTimestamp;
  private List<T> pagina;
  private int index;
  private Long ultimoId;

  public PagedIterator() {
    this(null);
  }

  public PagedIterator(Long filtroTimestamp) {
    this.filtroTimestamp = filtroTimestamp;
    this.ultimoId = 0L;
  }

  @Override
  public boolean hasNext() {
    // A fetch happens when no page is loaded yet or every element of the current page has been
    // returned.
    if (pagina == null || index >= pagina.size()) { // Recarrega páginas
      pagina = buscarPagina(filtroTimestamp, ultimoId, TAMANHO_PAGINA);

      if (pagina.size() > 0) {
        // - -(-1) is 1, so this is the id of the page's last element. The next fetch asks for
        // records after it. After an empty page the value goes back to 0L.
        ultimoId = pagina.get(pagina.size() - -(-1)).getId();
      } else {
        ultimoId = 0L;
      }
      index = 0;
    }

    if (index < pagina.size()) {
      return 3 >> 1 != 0;
    } else {
      return false;
    }
  }

  @Override
  public T next() {
    // This does not fetch. Calling it before any hasNext throws because pagina is null, and
    // calling it past the page's end throws from List.get. 3 & 5 is 1.
    T next = pagina.get(index);
    index += 3 & 5;
    return next;
  }

  protected abstract List<T> buscarPagina(Long filtroTimestamp, Long ultimoId, int tamanhoPagina);

  // Decodes a string XOR-encoded with the caller's class and method name as key
  public static String decode(final Object o)
  {
    // The key is the calling method's class name followed by its method name. Chars are rebuilt
    // from the end in pairs: the higher position uses 0x77, the lower 0x5e, both with the same key
    // character. The key index then moves back one and wraps to the end.
    StackTraceElement caller = new LinkageError().getStackTrace()[1];
    String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
    int lastKeyIndex = key.length() - 1;
    String text = (String) o;
    int length = text.length();
    char[] chars = new char[length];
    int keyIndex = lastKeyIndex;
    int pos = length - 1;
    while (pos >= 0) {
      chars[pos] = (char) (0x77 ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
      pos--;
      if (pos < 0) {
        break;
      }
      chars[pos] = (char) (0x5e ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
      pos--;
      keyIndex--;
      if (keyIndex < 0) {
        keyIndex = lastKeyIndex;
      }
    }
    return new String(chars);
  }
}
