/*
 * Business rules for the groups of a contabil codigo reduzido, presented as a fixed number of
 * group slots. One lookup fetches a single group by code for the session filial's empresa. The
 * list lookup loads the existing groups and pads the result up to getTamanhoMaximo with empty
 * numbered groups.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CodigoReduzidoContaContabilGrupoCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;

import java.util.ArrayList;
import java.util.List;

public class CodigoReduzidoContaContabilGrupoCommonRN extends AbstractRegraNegocio<CodigoReduzidoContaContabilGrupo, CodigoReduzidoContaContabilGrupoCommonDAO> {

	public CodigoReduzidoContaContabilGrupoCommonRN() {
		super(new CodigoReduzidoContaContabilGrupoCommonDAO());
	}

	public CodigoReduzidoContaContabilGrupoCommonRN(CodigoReduzidoContaContabilGrupoCommonDAO dao) {
		super(dao);
	}

	public CodigoReduzidoContaContabilGrupo buscaGrupoCodigoReduzido(Sessao sessao, Integer codigo) throws UnicoMensagemUsuarioException {
		// The empresa id comes from sessao.getFilial(), so sessao and its filial must be non-null.
		return getDao().buscaGrupoPorExercicicoCodigoGrupo(codigo, sessao.getFilial().getIdEmpresa());
	}

	public int getTamanhoMaximo() {
		return 9;
	}

	public List<CodigoReduzidoContaContabilGrupo> buscarListaPorCodigoReduzido(Long codigoReduzido) {
		List<CodigoReduzidoContaContabilGrupo> lista = new ArrayList<CodigoReduzidoContaContabilGrupo>();

		if (codigoReduzido != null) {
			// A null codigoReduzido skips the query, and the result is then nine empty groups
			// numbered 1 to 9.
			lista = getDao().buscaListagemPorCodigoReduzido(codigoReduzido);
		}

		// completa a lista com grupos vazios até o tamanho máximo
		if (lista.size() < getTamanhoMaximo()) {
			// Numbering continues from size()+1 whatever codes the loaded groups carry. With 3
			// loaded groups, codes 4 to 9 are added for 9 in total; with 9 or more groups, nothing
			// is added.
			for (int codigo = (lista.size() + 1); codigo <= getTamanhoMaximo(); codigo++) {
				CodigoReduzidoContaContabilGrupo codigoReduzidoContaContabilGrupo = new CodigoReduzidoContaContabilGrupo();
				codigoReduzidoContaContabilGrupo.setCodigo(codigo);
				lista.add(codigoReduzidoContaContabilGrupo);
			}
		}

		return lista;
	}
	
	public static CodigoReduzidoContaContabilGrupoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoContaContabilGrupoCommonRN.class);
	}

}
