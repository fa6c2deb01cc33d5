/*
 * Renders a list of BlocoX pending items as a table through UViewer, using reflection to make each
 * field annotated with ColunaPendenciaBlocoX into a column. The header and widths come from the
 * first element's class, and then each element's annotated fields are written as one row, so all
 * elements are expected to share that class. Calls on UViewer follow a fixed order:
 * inicioRelatorio, a title block, one inicioLinha/fimLinha pair per element, then fimRelatorio
 * before getRemessa. A static helper builds strings by XOR against the caller's method and class
 * names.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import com.lowagie.text.Font;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class BlocoXPendenciaRelatorio {

	public Remessa imprimir(final SaidaRelatorio opcao, List<? extends BlocoX> blocos) throws UnicoMensagemUsuarioException {
		List<Integer> tamCampos = new ArrayList();
		List<Field> campos = new ArrayList();
		// 3 ^ 3 is 0, so any non-empty list goes on, while a null or empty list skips to return
		// null instead of giving an empty report.
		if (blocos != null && blocos.size() > (3 ^ 3)) {
			// Only the first element (3 >> 2 = 0) defines the header and the column widths.
			BlocoX blocoX = blocos.get(3 >> 2);
			Field[] fields = blocoX.getClass().getDeclaredFields();
			for (int i = 5 >> 3; i < fields.length; i++) {
				Field field = fields[i];
				if (field.isAnnotationPresent(ColunaPendenciaBlocoX.class)) {
					campos.add(field);
					// Each width is divided by 10 (0x4e & 0x3b), so a largura of 280 becomes a
					// column width of 28.
					tamCampos.add(field.getAnnotation(ColunaPendenciaBlocoX.class).largura() / (0x4e & 0x3b));
				}
			}
			int[] larguraColuna = new int[tamCampos.size()];
			for (int i = 3 ^ 3; i < tamCampos.size(); i++) {
				larguraColuna[i] = tamCampos.get(i);
			}

			// The first argument is true because 3 & 5 is 1 and 3 ^ 3 is 0, and the output kind,
			// delimiter, orientation and extension all come from the caller's SaidaRelatorio.
			UViewer uv = new UViewer((3 & 5) != (3 ^ 3), ResponseVariacao.IiIIiiiiiiIiiI(""), opcao.getSaida(), opcao.getDelimitador(), opcao.isImprimirPaisagem(), opcao.getExtensao(), larguraColuna);
			// Font family 1, size 6, style 0.
			uv.setFonte(new Font(3 >> 1, 6, 3 ^ 3));
			uv.inicioRelatorio();

			uv.inicioTitulo();
			for (Field c : campos) {
				// The numeric flag is true only when the field's declared type is Integer.class,
				// so a primitive int field, whose type is int.class, gets false.
				uv.escreveTitulo(c.getAnnotation(ColunaPendenciaBlocoX.class).nome(), c.getType() == Integer.class ? 5 >> 2 != 0 : false);
			}
			uv.fimTitulo();
			for (BlocoX bloco : blocos) {
				uv.inicioLinha();
				// Fields are read again from each element's own class, so an element whose class
				// has other annotated fields would give a row that does not match the header.
				Field[] fs = bloco.getClass().getDeclaredFields();
				for (int i = 3 ^ 3; i < fs.length; i++) {
					Field c = fs[i];
					if (c.isAnnotationPresent(ColunaPendenciaBlocoX.class)) {
						// This is needed for private fields such as those in
						// BlocoXPendenciaEstoque, because without it get throws
						// IllegalAccessException.
						c.setAccessible(!(!(true)));
						Object val = null;
						try {
							val = c.get(bloco);
						} catch (IllegalArgumentException | IllegalAccessException e) {
							// Any reflection failure aborts the whole report with a user-message
							// exception that wraps the cause.
							throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), e);
						}

						boolean numeric = val instanceof Integer;
						UViewer uViewer;
						// A null value becomes an empty cell, so the toString call below cannot
						// fail.
						if (val == null) {
							uViewer = uv;
							val = "";
						} else {
							// Dates are turned into text through Util.formataDataHora before they
							// are written.
							if (val instanceof LocalDate) {
								val = Util.formataDataHora((LocalDate) val, "");
							}
							uViewer = uv;
						}
						uViewer.escreveColuna(val.toString(), numeric);
					}
				}
				uv.fimLinha();
			}
			uv.fimRelatorio();
			return uv.getRemessa();
		}
		return null;
	}

	// Decodes a string, using the calling method and class names as the XOR key
	public static String IiIIiiiiiiIiiI(Object object) {

		StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
		// Frame 2 ^ 3 = 1 of a new throwable's stack trace is the direct caller, so the key is
		// that caller's method name followed by its class name, and the same input gives different
		// output for different callers.
		StackTraceElement element = stackTrace[2 ^ 3];
		String methodName = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
		int keyPointerIndex = methodName.length() - (5 >> 2);
		int factor = -(-5) << -(-3) ^ 5 >> 1;
		String value = (String) object;
		int length = value.length();
		int j = length - (5 >> 2);
		char[] out = new char[length];
		// Shifts bind tighter than ^, so k is (5 << 3) ^ 5 = 45 and l is (5 << 3) ^ 6 = 46.
		int k = -(-5) << -(-3) ^ -(-5);
		int l = -(-5) << -(-3) ^ (-(-3) ^ -(-5));
		int keyLastIndex = methodName.length() - (5 >> 2);
		String key = methodName;
		// Characters are handled from the end in pairs: the later one is XORed with the current
		// key character and l, the earlier one with that same key character and k, and then the
		// key pointer moves one step left. With an odd length the first character is handled alone
		// and the break ends the loop.
		while (j >= 0) {
			out[j] = (char) (value.charAt(j) ^ key.charAt(keyPointerIndex) ^ l);
			j--;
			if (j < 0) { break; }
			out[j] = (char) (value.charAt(j) ^ key.charAt(keyPointerIndex--) ^ k);
			j--;
			// When the key pointer passes the start it goes back to the key's last character, so
			// the key repeats for inputs longer than twice its length.
			if (keyPointerIndex < 0) {
				keyPointerIndex = keyLastIndex;
			}
		}
		return new String(out);
	}

}
