/*
 * Maps and writes field-level audit rows. getObjeto fills display fields after the base mapping,
 * and buscarListaPorIdAuditoriaRegistro filters by one id through the inherited buscarLista.
 * incluirLista turns a whole list into a single native SQL text and runs it with one call.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AuditoriaCampo;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class AuditoriaCampoCommonDAO extends AbstractDAO<AuditoriaCampo> {

	@Override
	protected AuditoriaCampo getObjeto(Sql sql) {
		// The base mapping may return null; in that case nothing is set and null is passed on.
		AuditoriaCampo auditoriaCampo = super.getObjeto(sql);
		if (auditoriaCampo != null) {
			// Transaction codes 0, 1 (3 & 5) and 2 (5 >> 1) each get a fixed description; any
			// other code leaves descTransacao as mapped.
			if (auditoriaCampo.getTransacao() == 0)
				auditoriaCampo.setDescTransacao(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
			else if (auditoriaCampo.getTransacao() == (3 & 5))
				auditoriaCampo.setDescTransacao(PedidoEvento.IiIIiiiiiiIiiI(""));
			else if (auditoriaCampo.getTransacao() == 5 >> 1)
				auditoriaCampo.setDescTransacao(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

			// descCampo is a plain copy of nomeCampo.
			auditoriaCampo.setDescCampo(auditoriaCampo.getNomeCampo());
		}
		return auditoriaCampo;
	}

	public List<AuditoriaCampo> buscarListaPorIdAuditoriaRegistro(Long idAuditoriaRegistro) {
		Long l = idAuditoriaRegistro;

		AuditoriaCampoCommonDAO auditoriaCampoCommonDAO = this;

		// One condition (-(-1) = 1, stored at index 0) of equality with the given id.
		Condicao[] condicaoArr = new Condicao[-(-1)];

		condicaoArr[5 >> 3] = new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, l);
		return auditoriaCampoCommonDAO.buscarLista(condicaoArr);
	}

	public void incluirLista(List<AuditoriaCampo> lista) throws UnicoMensagemUsuarioException {
		AuditoriaCampoCommonDAO auditoriaCampoCommonDAO = this;
		StringBuilder sb = new StringBuilder(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

		// Read once before the loop, so every row in the batch carries the same timestamp.
		long time = DataHoraFactory.getCurrentTimeMillisServidor(3 >> 1 != 0);
		// x counts the rows already written. Starting it at 0 (3 & 4) keeps the separator out
		// before the first row and puts one before every later row.
		int x = 3 & 4;
		Iterator<AuditoriaCampo> iterator = lista.iterator();
		while (iterator.hasNext()) {
			AuditoriaCampo auditoriaCampo = iterator.next();
			if (x > 0)
				sb.append(PedidoEvento.IiIIiiiiiiIiiI(""));

			sb.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).append(auditoriaCampo.getIdAuditoriaRegistro())
					.append(PedidoEvento.IiIIiiiiiiIiiI(""));
			// Text fields go through commons-lang escapeSql, which doubles single quotes, because
			// the values are spliced straight into the statement text. Numeric fields are appended
			// as they are.
			sb.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
					.append(StringEscapeUtils.escapeSql(auditoriaCampo.getNomeCampo())).append(PedidoEvento.IiIIiiiiiiIiiI(""));
			sb.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
					.append(StringEscapeUtils.escapeSql(auditoriaCampo.getTabela())).append(PedidoEvento.IiIIiiiiiiIiiI(""));
			sb.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
					.append(StringEscapeUtils.escapeSql(auditoriaCampo.getValorOriginal())).append(PedidoEvento.IiIIiiiiiiIiiI(""));
			sb.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
					.append(StringEscapeUtils.escapeSql(auditoriaCampo.getValorNovo())).append(PedidoEvento.IiIIiiiiiiIiiI(""));
			sb.append(auditoriaCampo.getTransacao()).append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
			// A null idOriginal writes a fixed string in place of the value, so that position is
			// never empty.
			sb.append(auditoriaCampo.getIdOriginal() == null ? (Object) PedidoEvento.IiIIiiiiiiIiiI("") : (Object) auditoriaCampo.getIdOriginal())
					.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).append(time).append(PedidoEvento.IiIIiiiiiiIiiI(""));
			x++;
		}
		// With an empty list the loop adds nothing, and only the starting text is sent.
		SqlNativo.executaComandoSql(sb.toString());
	}

}
