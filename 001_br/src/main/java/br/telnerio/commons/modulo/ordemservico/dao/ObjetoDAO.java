/*
 * Checks and generates the key field of Objeto records, on top of the common Objeto DAO.
 * validarCampoChave loads the branch's service-order configuration to name the field in its
 * messages. It rejects an empty key, and a key already held by another row.
 * buscarProximoCampoChave reads the highest stored key and returns the next number as text.
 */
package br.telnerio.commons.modulo.ordemservico.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ObjetoCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

@SuppressWarnings("serial")
public class ObjetoDAO extends ObjetoCommonDAO {

	public void validarCampoChave(Sessao sessaoAtiva, String valorCampoChave, Objeto objetoAtual) throws UnicoMensagemUsuarioException {
		// The configuration is loaded before the empty check because both error messages are built
		// from its getDescricaoCampoChave text.
		ConfiguracaoOrdemServico config = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessaoAtiva);

		if (Util.stringNullOrEmpty(valorCampoChave)) {
			throw new UnicoMensagemUsuarioException(Coordinates.IiIIiiiiiiIiiI(""), config.getDescricaoCampoChave() + ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
		}

		Condicao cond = new Condicao(Coordinates.IiIIiiiiiiIiiI(""), Operador.IGUAL, valorCampoChave);
		// A single lookup on the key column: at most one conflicting row is examined, and its
		// description is quoted in the duplicate message.
		Objeto objetoBanco = (Objeto) this.buscarPor(cond);

		if (objetoBanco != null) {
			boolean jaCadastrado = false;

			// nesse caso deve ser diferente a inserção e a atualização
			// objetoAtual null = inserção
			if (objetoAtual == null) {
				jaCadastrado = true;

			} else {
				// Comparing ids lets an update keep its own key: editing row 7 whose key is found
				// on row 7 passes, while the same key found on row 9 throws.
				if (!objetoBanco.getId().equals(objetoAtual.getId())) {
					jaCadastrado = true;
				}
			}

			if (jaCadastrado) {
				throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), config.getDescricaoCampoChave() + Coordinates.IiIIiiiiiiIiiI("")
						+ valorCampoChave + ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + config.getDescricao() + " " + objetoBanco.getDescricao());
			}
		}

	}

	/**
	 * Método criado para retornar o próximo código escalável
	 */
	public String buscarProximoCampoChave() {
		// Selects the MAXSTR aggregate of the key column, skipping rows whose key is empty. The
		// result is parsed to a Long and incremented, so a stored maximum of "41" yields "42".
		// With no result row the default 1 is returned as "1".
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(Funcao.MAXSTR, Coordinates.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.TRIM, Coordinates.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Coordinates.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

		Long ret = 1l;

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			ret = Util.string2Long(sql.getString(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))) + 1l;
		}
		sql.close();
		return ret.toString();
	}

}
