package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.InscricaoEstadualContribuinteSubstitutoDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class InscricaoEstadualContribuinteSubstitutoRN extends InscricaoEstadualContribuinteSubstitutoCommonRN {

	public InscricaoEstadualContribuinteSubstitutoRN() {
		super(new InscricaoEstadualContribuinteSubstitutoDAO());
	}

	@Override
	public InscricaoEstadualContribuinteSubstitutoDAO getDao() {
		return (InscricaoEstadualContribuinteSubstitutoDAO) super.getDao();
	}

	public static InscricaoEstadualContribuinteSubstitutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InscricaoEstadualContribuinteSubstitutoRN.class);
	}

	public InscricaoEstadualContribuinteSubstituto buscaPorFilialEstado(Long idFilial, Long idEstado) {
		return getDao().buscaPorFilialEstado(idFilial, idEstado);
	}

	public boolean possuiIncricaoEstadualSubstituto(Long idFilial, Long idEstado) {
		InscricaoEstadualContribuinteSubstituto substituto = buscaPorFilialEstado(idFilial, idEstado);
		// True whenever the DAO finds a record for the filial and estado pair, and false when it
		// returns null.
		return substituto != null ? (3 >> 1) != 0 : false;
	}

	@Override
	public GridControler<InscricaoEstadualContribuinteSubstitutoRN> getGrid(Sessao sessao) {
		final InscricaoEstadualContribuinteSubstitutoRN rn = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 2 & 5, (2 & 5) != 0));

		colunas.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
				0x32 & 0x7f, (-1) != 0));

		colunas.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				0x65 & 0x7e, (4 ^ 5) != 0, new String[] { TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") })
		);
		// The controller gets this object as its rule class, so it works through these methods and
		// this DAO.
		return new GridControler<InscricaoEstadualContribuinteSubstitutoRN>(sessao, rn, colunas);
	}
}
