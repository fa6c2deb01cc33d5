/*
 * Builds three layout files, LayoutDotz1300, 1301 and 1302, for the branches and the layout send
 * id held in LayoutDotzParam. Before generating anything, it queries for any record of those
 * branches with that send id whose status is not ENVIADO. If one exists, it throws a
 * UnicoMensagemUsuarioException naming that record's branch, so no files are produced while
 * earlier data is still pending.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.File;

public class GeraLayoutDotz1To1 {

	private LayoutDotzParam param;

	public GeraLayoutDotz1To1(LayoutDotzParam param) {
		this.param = param;
	}

	public File[] gerar() throws UnicoMensagemUsuarioException {
		lancarExcecaoSeTiverPendenciaDeEnvio();
		// Files are created in a fixed order, so index 0, 1 and 2 always hold the output of
		// LayoutDotz1300, 1301 and 1302.
		File[] files = new File[3];
		files[0] = new LayoutDotz1300(param).gerar();
		files[1] = new LayoutDotz1301(param).gerar();
		files[2] = new LayoutDotz1302(param).gerar();
		return files;
	}

	private void lancarExcecaoSeTiverPendenciaDeEnvio() throws UnicoMensagemUsuarioException {
		USelect sql = new USelect(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(Parametros.IiIIiiiiiiIiiI("")));
		// Every branch id in param.getFiliais() is passed as an array, and a match on any one of
		// them is enough to block generation.
		sql.add(new Condicao(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				param.getFiliais().toArray(new Long[0])));
		sql.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, param.getIdEnvioLayout()));
		sql.add(new Condicao(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				StatusEnvioDotz.ENVIADO.getId().intValue()));
		// Only existence matters, so a single row is fetched, and that row's branch id is kept for
		// the message.
		sql.setLimit(1);
		boolean pendencia = false;
		Long idFilial = null;
		Sql c = new Sql(sql);
		c.executaQuery();
		if (c.next()) {
			pendencia = true;
			idFilial = c.getLong(Parametros.IiIIiiiiiiIiiI(""));
		}
		// The cursor is closed before the branch lookup and the throw, so the query's resources
		// are released even when a pending record is found.
		c.close();
		if (pendencia)
			throw new UnicoMensagemUsuarioException(
					InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
					Parametros.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial));
	}

	// Decodes a string by XOR-ing its characters alternately with two fixed keys
	public static String IiIIiiiiiiIiiI(final Object string) {
		final String str = (String) string;
		final int length = str.length();
		final char[] text = new char[length];

		int i = length - 1;
		while (i >= 0) {
			text[i] = (char) (str.charAt(i) ^ 72);
			i--;
			if (i < 0)
				break;
			text[i] = (char) (str.charAt(i) ^ 38);
			i--;
		}

		return new String(text);
	}


	public static String lerTexto(Object texto) {
		return (String) texto;
	}
}
