package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;

import java.util.Arrays;
import java.util.List;

public class ArquivoRemessaCommonDAO extends AbstractDAO<ArquivoRemessa> {

	@Override
	protected ArquivoRemessa getObjeto(Sql sql) {
		ArquivoRemessa arquivo = super.getObjeto(sql);
		// The loaded object is used without a null check, so this override expects super.getObjeto
		// to return a row.
		Long idContaCorrente = arquivo.getIdContaCorrente();
		// The account lookup runs only when Util.longNullOuZero is false for the id, and a missing
		// account leaves the description unset.
		if (!Util.longNullOuZero(idContaCorrente)) {
			ContaCorrente cc = ContaCorrenteCommonRN.getInstance().buscarPorId(idContaCorrente);
			if (cc != null) {
				arquivo.setDescricaoContaCorrente(cc.getDescricao());
			}
		}
		return arquivo;
	}
	
	public List<ArquivoRemessa> buscarListaParaTransmissao(StatusTransmissao... statusTransmissao) {
		// Each status becomes its Integer id for a CONTIDO_EM condition; for example, two statuses
		// with ids 1 and 3 become {1, 3}.
		return buscarLista(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,Arrays.stream(statusTransmissao).map(StatusTransmissao::getId).toArray(Integer[]::new)));
	}
}
