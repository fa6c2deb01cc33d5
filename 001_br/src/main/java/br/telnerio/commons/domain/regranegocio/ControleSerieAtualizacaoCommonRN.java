/*
 * Business rules for ControleSerieAtualizacao records. The class supplies the combo and grid used
 * to list them and, before saving, rejects a record whose pair of codigo and versao is already
 * held by another record. The check reads through buscaControle, which delegates to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.ControleSerieAtualizacaoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;

import java.util.ArrayList;
import java.util.List;

public class ControleSerieAtualizacaoCommonRN
		extends AbstractRegraNegocio<ControleSerieAtualizacao, ControleSerieAtualizacaoCommonDAO> {

	public ControleSerieAtualizacaoCommonRN() {
		super(new ControleSerieAtualizacaoCommonDAO());
	}

	public ControleSerieAtualizacaoCommonRN(ControleSerieAtualizacaoCommonDAO dao) {
		super(dao);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo's query comes from the DAO rather than being assembled here.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
        // Builds four grid columns. The first has width 0 and is passed false; the others are
        // passed true, with widths 50, 50 and 300.
        List select = new ArrayList();
        select.add(new ColunaSQL("", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 0, false));
        select.add(new ColunaSQL("", ClientPinbankURL.IiIIiiiiiiIiiI(""), 50, true));
        select.add(new ColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 50, true));
        select.add(new ColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 300, true));
        return new GridControler(sessao, this, select);
	}

	@Override
	public void validarObjeto(int action, ControleSerieAtualizacao controleAtualizacaoProduto, Sessao sessao) throws UnicoMensagemUsuarioException {
		ControleSerieAtualizacao controleCarrega = buscaControle(controleAtualizacaoProduto.getCodigo(), controleAtualizacaoProduto.getVersao());
		// Fails when another record already holds this codigo and versao. For example, saving id 5
		// with codigo X and versao 2 passes if the stored match is id 5 but throws if it is id 7.
		// A new object with no id throws on any match. The action argument is not consulted, so
		// the same check runs for every action.
		if(controleCarrega != null && (controleAtualizacaoProduto.getId() == null || !controleAtualizacaoProduto.getId().equals(controleCarrega.getId()))) {
			throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
		}
	}

	public ControleSerieAtualizacao buscaControle(String codigoAtualizacao, String versao) {
		return getDao().buscaControle(codigoAtualizacao, versao);
	}

	public static ControleSerieAtualizacaoCommonRN getInstance() {
		return (ControleSerieAtualizacaoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleSerieAtualizacaoCommonRN.class);
	}
}
