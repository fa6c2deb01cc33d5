package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.NcmDAO;

import java.util.HashSet;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;

public class NcmRN extends NcmCommonRN {

	public NcmRN() {
		super(new NcmDAO());
	}
	
	public Ncm buscarNcm(final String ncm, final String descricao) {
		return getDao().buscarNcm(ncm, descricao, null);
	}

	public static NcmRN getInstance() {
		return (NcmRN) PoolRegraNegocio.getInstance().getRegraNegocio(NcmRN.class);
	}

	@Override
	public NcmDAO getDao() {
		return (NcmDAO) super.getDao();
	}
	
	public HashSet<String> buscarListaCodigos() {
		return getDao().buscarListaCodigos();
	}
	
    public List<Long> buscarIdsPorCodigo(String ncm, EnumSimNao ativo) {
        return getDao().buscarIdsPorCodigo(ncm, ativo);
    }

	public void importarNcmProdutoGrupoProduto(Sessao sessao) throws UnicoMensagemUsuarioException {
		getDao().importarNcmProdutoGrupoProduto(sessao);
	}
}
