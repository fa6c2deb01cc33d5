/*
 * Business rules for TipoOrdemServicoEvento records whose ids come from the constants of
 * TipoOrdemServicoEventoEnum. popularTabelaComEnum inserts a row for each constant missing from
 * the table, validarObjeto blocks operation type 2 for ids a constant uses, and
 * buscarTipoEventoPorEnum reads a row back by its constant's id. A grid with a default order and a
 * combo serve listing screens.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.TipoOrdemServicoEventoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import java.util.ArrayList;
import java.util.List;

public class TipoOrdemServicoEventoCommonRN extends AbstractRegraNegocio<TipoOrdemServicoEvento, TipoOrdemServicoEventoCommonDAO> {

	public TipoOrdemServicoEventoCommonRN() {
		super(new TipoOrdemServicoEventoCommonDAO());
	}

	public TipoOrdemServicoEventoCommonRN(TipoOrdemServicoEventoCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		listaColunas.add(new ColunaSQL("", RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));
		listaColunas.add(new ColunaSQL(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 100, true));
		GridControler grid = new GridControler(sessao, this, listaColunas);
		grid.setOrdemDefault(new Ordem(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
		return grid;
	}
	
	
	@Override
	public void validarObjeto(int tipoOperacao, TipoOrdemServicoEvento objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		// for operation type 2, ids already taken by the enum are rejected
		if (tipoOperacao == 2) {
			// getId() must be non-null, since intValue() is called on it; the Long id is narrowed
			// to int and boxed to look the constant up.
			TipoOrdemServicoEventoEnum toose = EnumUtils.getPorId(TipoOrdemServicoEventoEnum.class, Integer.valueOf(objeto.getId().intValue()));
			if (toose != null) {
				// The message joins a prefix string, the matching constant's description and a
				// suffix string.
				throw new UnicoMensagemUsuarioException(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),  IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + toose.getDescricao() + RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
			}
		}
		
	}

	public void popularTabelaComEnum() throws UnicoMensagemUsuarioException {
		// Set once any row is inserted, so the sequence refresh below runs at most once and only
		// when something was added.
		boolean atualizaId = false;

		for (TipoOrdemServicoEventoEnum toose : TipoOrdemServicoEventoEnum.values()) {
			TipoOrdemServicoEvento tipoOrdemServicoEvento = buscarPorId(toose.getId().longValue());
			// Rows already present are left untouched, even if their description or colour differ
			// from the constant.
			if (tipoOrdemServicoEvento == null) {
				tipoOrdemServicoEvento = new TipoOrdemServicoEvento();
				tipoOrdemServicoEvento.setId(toose.getId().longValue());
				tipoOrdemServicoEvento.setDescricao(toose.getDescricao());
				// toHexString writes no leading zeros and substring(2) drops the first two hex
				// digits: 0xFFFF0000 gives ffff0000, then ff0000, appended to the prefix string.
				tipoOrdemServicoEvento.setCor(IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + Integer.toHexString(toose.getPaleta().getCor().getRGB()).substring(2));
				getDao().insertComSqlNatigo(tipoOrdemServicoEvento);
				atualizaId = true;
			}
		}
		if (atualizaId) {
			// Runs once after the loop, as the inserted ids were set explicitly from the
			// constants.
			SGBDManager.getInstance().atualizaSequences();
		}
	}
	
	public TipoOrdemServicoEvento buscarTipoEventoPorEnum(TipoOrdemServicoEventoEnum toose) {
		// Returns null when no row has that id, such as before popularTabelaComEnum has created
		// it.
		return buscarPorId(toose.getId().longValue());
	}
	
	//// COMBO
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The session is not used; the combo comes only from the DAO's combo select.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	
	public static TipoOrdemServicoEventoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoOrdemServicoEventoCommonRN.class);
	}

}
