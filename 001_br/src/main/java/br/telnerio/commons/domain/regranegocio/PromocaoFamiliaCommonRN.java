/*
 * Manages the product-family rows attached to a promotion. It builds the grid that lists them for
 * one promotion, inserts a batch under a promotion, and deletes all rows of a promotion. The
 * validarObjeto override rejects rows that carry neither a value nor a percentage, for operation
 * codes 0 and 1 only. Promotion lookup by family, branch, date, type and price list is handed to
 * the DAO and returned as a query object rather than a result.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PromocaoFamiliaCommonDAO;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;
import evlarix.integracao.food99.json.SponsorshipValue;

public class PromocaoFamiliaCommonRN extends AbstractRegraNegocio<PromocaoFamilia, PromocaoFamiliaCommonDAO> {
	
	public PromocaoFamiliaCommonRN() {
		super (new PromocaoFamiliaCommonDAO());
	}

	public PromocaoFamiliaCommonRN(PromocaoFamiliaCommonDAO dao) {
		super(dao);
	}

	public GridControler getGrid(Sessao sessao, Long idPromocao) {
		// Builds five columns: the first two with width 0 and a false flag, then widths 40, 40 and
		// 50 with a true flag, the third also carrying a string array.
		List<ColunaSQL> campos = new ArrayList<ColunaSQL>();
		campos.add(new ColunaSQL("", TableResult.IiIIiiiiiiIiiI(""), 0, false));
		campos.add(new ColunaSQL(SponsorshipValue.IiIIiiiiiiIiiI(""), TableResult.IiIIiiiiiiIiiI(""), 0, false));
		campos.add(new ColunaSQL(SponsorshipValue.IiIIiiiiiiIiiI(""), TableResult.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), 40, true, new String[] { TableResult.IiIIiiiiiiIiiI("") }));
		campos.add(new ColunaSQL("", SponsorshipValue.IiIIiiiiiiIiiI(""), 40, true));
		campos.add(new ColunaSQL(TableResult.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), 50, true));
		// The default reference and the equality condition on idPromocao limit the grid to the
		// given promotion, so other promotions' families never appear.
		GridControler grid = new GridControler<>(sessao, this, campos);
		grid.addReferenciaDefault(new Referencia(TableResult.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
		return grid;
	}

	public void incluirLista(final Sessao sessao, final Promocao promocao, final List<PromocaoFamilia> lista) throws UnicoMensagemUsuarioException {
		if (lista != null) {
			for(final PromocaoFamilia promocaoFamilia : lista) {
				// Both the promotion's id and its code are copied onto each row, so the promotion
				// needs its id set before this is called. A null list does nothing.
				promocaoFamilia.setIdPromocao(promocao.getId());
				promocaoFamilia.setCodigoPromocao(promocao.getCodigo());
				incluir(promocaoFamilia, sessao);
			}
		}
	}

	public USelect getPromocaoPorFamiliaPeriodoPauta(final Long idFamilia, final Long idFilial, final LocalDate data, final TipoPromocao tipo, final Long idPauta) {
		return getDao().getPromocaoPorFamiliaPeriodoPauta(idFamilia, idFilial, data, tipo, idPauta);
	}

	@Override
	public void validarObjeto(final int tipoOperacao, final PromocaoFamilia promocaoFamilia, final Sessao sessao) throws UnicoMensagemUsuarioException {
		// Rejects a row only when both value and percentage compare equal to zero. A value of 0
		// with a percentage of 5.00 passes. A value of 0.00 with a percentage of 0 fails, because
		// compareTo ignores scale. Other operation codes skip the check.
		if ((tipoOperacao == 0 || tipoOperacao == 1)
			&& promocaoFamilia.getValor().compareTo(BigDecimal.ZERO) == 0
			&& promocaoFamilia.getPercentual().compareTo(BigDecimal.ZERO) == 0) {
			throw new UnicoMensagemUsuarioException(
					TableResult.IiIIiiiiiiIiiI(""),
					SponsorshipValue.IiIIiiiiiiIiiI(""));
		}
	}

	public void excluirPorIdPromocao(final Sessao sessao, final Long idPromocao) throws UnicoMensagemUsuarioException {
		// Loads the rows first and deletes them one at a time through excluir rather than in bulk.
		// A null list means nothing is deleted.
		final List<PromocaoFamilia> lista = getDao().buscarPorIdPromocao(idPromocao);
		if (lista != null) {
			for(final PromocaoFamilia promocaoFamilia : lista) {
				excluir(promocaoFamilia, sessao);
			}
		}
	}

	public static PromocaoFamiliaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFamiliaCommonRN.class);
	}

}
