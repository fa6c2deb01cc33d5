/*
 * Base class for the tab-separated layout files. gerar builds the file name from the param's date,
 * its Dotz tag and the subclass's getTipo. It then runs the subclass's getSql query and writes a
 * header from getCabecalho. After that it writes one line per row through the subclass's
 * gravarValores, and the array overload lets each line start with the partner id. The file is
 * UTF-8 and its lines end in CRLF.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public abstract class LayoutDotz {

	private static final String TAB = "\t";

	private static final String CRLF = "\r\n";

	private final DateTimeFormatter dtf = DateTimeFormatter.ofPattern(TotalizadorMDFE.IiIIiiiiiiIiiI(""));

	private LayoutDotzParam param;

	public LayoutDotz(LayoutDotzParam param) {
		this.param = param;
	}

	protected abstract String getTipo();

	protected abstract String[] getCabecalho();

	protected abstract void gravarValores(BufferedWriter bw, Sql c) throws IOException;

	protected abstract USelect getSql();

	protected File gerar() {
		try {
			File result = new File(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					new StringBuilder().append(
							Util.formataDataHora(param.getData(), TotalizadorMDFE.IiIIiiiiiiIiiI("")))
							.append(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
							.append(param.getTagDotz()).append(TotalizadorMDFE.IiIIiiiiiiIiiI(""))
							.append(getTipo()).append(
									ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
							.toString());

			// The query runs before the writer opens. The finally block closes the cursor whether
			// writing ends normally or with an IOException, which is wrapped in UnicoException.
			Sql sql = new Sql(getSql());
			sql.executaQuery();
			try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(result), StandardCharsets.UTF_8))) {
				gravarCabecalho(bw, result);
				while (sql.next()) {
					gravarValores(bw, sql);
				}
			} catch (IOException e) {
				throw new UnicoException(TotalizadorMDFE.IiIIiiiiiiIiiI(""), e);
			} finally {
				sql.close();
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * obj must hold at least one value, because the last element is read without a check. For
	 * example, {a, b} writes partnerId TAB a TAB b CRLF, with no trailing tab.
	 */
	protected void gravarValores(BufferedWriter bw, Object obj[]) throws IOException {
		int i = 0;
		bw.write(param.getPartnerId());
		bw.write(TAB);
		for (; i < obj.length - 1; i++) {
			gravarValor(bw, obj[i]);
			bw.write(TAB);
		}
		gravarValor(bw, obj[obj.length - 1]);
		bw.write(CRLF);
	}

	private void gravarValor(BufferedWriter bw, Object val) throws IOException {
		// Null becomes an empty field. A LocalDateTime is turned into a zoned time and formatted
		// with dtf. Anything else is written as its text with the accents removed.
		if (val == null) {
			bw.write("");
		} else if (val instanceof LocalDateTime) {
			bw.write(dtf.format(DataHoraFactory.ofZonedDateTime(((LocalDateTime) val))));
		} else {
			bw.write(Util.removerAcentos(val.toString()));
		}
	}

	protected void gravarCabecalho(BufferedWriter bw, File file) throws IOException {
		String[] header = getCabecalho();
		// The first header line is the file name up to the first occurrence of the separator, in
		// upper case. The second line is a fixed label followed by the column names, separated by
		// tabs like the values.
		int tipoPosition = file.getName().indexOf(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		String tipo = file.getName().substring(0, tipoPosition).toUpperCase();
		bw.write(tipo);
		bw.write(CRLF);
		bw.write(TotalizadorMDFE.IiIIiiiiiiIiiI(""));
		bw.write(TAB);
		int i = 0;
		for (; i < header.length - 1; i++) {
			bw.write(header[i]);
			bw.write(TAB);
		}
		bw.write(header[header.length - 1]);
		bw.write(CRLF);
	}

	public LayoutDotzParam getParam() {
		return param;
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
