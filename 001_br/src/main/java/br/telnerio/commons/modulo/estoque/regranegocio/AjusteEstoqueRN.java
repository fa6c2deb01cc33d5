package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueDAO;

public class AjusteEstoqueRN extends AbstractRegraNegocio<AjusteEstoque, AjusteEstoqueDAO> {

	public AjusteEstoqueRN() {
		super(new AjusteEstoqueDAO());
	}

	@Override
	protected AjusteEstoqueDAO getDao() {
		return (AjusteEstoqueDAO) super.getDao();
	}

	public String buscarCodigoAjusteEstoque(Long idAjuste) {
		return getDao().buscarCodigoAjusteEstoque(idAjuste);
	}

	public static AjusteEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueRN.class);
	}

	/** Unties the stock adjustments whose loss-control invoice is the given one. */
	public void excluirReferenciaNotaFiscalControlePerda(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		for (AjusteEstoque ajuste : getDao().buscarLista(new Condicao("idnotafiscalcontroleperda", Operador.IGUAL, idNotaFiscal))) {
			ajuste.setIdNotaFiscalControlePerda(null);
			alterar(ajuste, sessao);
		}
	}
}
