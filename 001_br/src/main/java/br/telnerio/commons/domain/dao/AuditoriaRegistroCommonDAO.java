/*
 * Reads record-level audit entries. getObjeto adds a transaction description and the user's name
 * after the base mapping. buscarListaPorTabelaIdRegistro lists the entries for one table and
 * record id with a fixed ordering.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.AuditoriaRegistro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.List;

public class AuditoriaRegistroCommonDAO extends AbstractDAO<AuditoriaRegistro> {

	@Override
	protected AuditoriaRegistro getObjeto(Sql sql) {
		AuditoriaRegistro objeto = super.getObjeto(sql);
		if (objeto != null) {
			// Codes 0, 1 (2 ^ 3) and 2 (-(-2)) get fixed descriptions; other codes keep what the
			// base mapping set.
			if (objeto.getTransacao() == 0)
				objeto.setDescTransacao(PdfParaLeitura.IiIIiiiiiiIiiI(""));
			else if (objeto.getTransacao() == (2 ^ 3))
				objeto.setDescTransacao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
			else if (objeto.getTransacao() == -(-2))
				objeto.setDescTransacao(PdfParaLeitura.IiIIiiiiiiIiiI(""));

			// Each mapped record triggers its own user lookup by idUsuario. When no user is found,
			// the name stays unset.
			Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(objeto.getIdUsuario());
			if (usuario != null) {
				objeto.setUsuario(usuario.getNome());
			}
		}
		return objeto;
	}

	public List<AuditoriaRegistro> buscarListaPorTabelaIdRegistro(String tabela, Long idRegistro) {
		Long l = idRegistro;

		AuditoriaRegistroCommonDAO auditoriaRegistroCommonDAO = this;

		// The second Ordem argument is (3 & 5) != 0, which is true.
		Ordem ordem = new Ordem(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), (3 & 5) != 0);

		// Two slots (1 ^ 3 = 2): index 0 holds the tabela condition and index 1 holds the
		// idRegistro condition.
		Condicao[] condicaoArr = new Condicao[1 ^ 3];

		// mais de uma condicao
		condicaoArr[5 >> 3] = new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela);

		condicaoArr[-(-1)] = new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, l);

		return auditoriaRegistroCommonDAO.buscarLista(ordem, condicaoArr);
	}

}
