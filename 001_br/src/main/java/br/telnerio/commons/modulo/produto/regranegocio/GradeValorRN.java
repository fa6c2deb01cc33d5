/*
 * Validates the line and column grades chosen for a product, and the grade values attached to
 * them. It throws UnicoMensagemUsuarioException at the first rule that fails. A product with stock
 * movement, DAV sales or service-order sales cannot change its grades.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.dao.GradeValorDAO;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;

import java.util.List;

public class GradeValorRN extends GradeValorCommonRN {
	public GradeValorRN() {
		super(new GradeValorDAO());
	}

	/**
	 * The rules are checked in this order: no grade change once the product has movement, a column
	 * grade is required, each chosen grade needs values, line and column must differ, and the
	 * values must belong to their grade.
	 */
	public void validar(Produto produto, Long idGradeLinha, Long idGradeColuna, List<GradeValor> valoresLinha, List<GradeValor> valoresColuna) throws UnicoMensagemUsuarioException {
		// Nulls become 0 so they compare equal to a product's null or zero grade, and the equals
		// checks below never see null.
		if (idGradeLinha == null) {
			idGradeLinha = 0L;
		}

		if (idGradeColuna == null) {
			idGradeColuna = 0L;
		}

		if (produto != null) {
			Long idGradeLinhaAntiga = Util.longNullOuZero(produto.getIdGradeLinha())? 0L : produto.getIdGradeLinha();
			Long idGradeColunaAntiga = Util.longNullOuZero(produto.getIdGradeColuna()) ? 0L : produto.getIdGradeColuna();
			if ((!idGradeLinhaAntiga.equals(idGradeLinha) || !idGradeColunaAntiga.equals(idGradeColuna))
					&& isProdutoPossuiMovimentacao(produto.getId())) {
				throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));
			}
		}

		if (Util.longNullOuZero(idGradeColuna))
			throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));

		// A line grade of 0 needs no line values. The column side always needs values here,
		// because a zero column was already rejected above.
		if ((!Util.longNullOuZero(idGradeLinha) && (Util.listNullOrEmpty(valoresLinha))) || (!Util.longNullOuZero(idGradeColuna) && (Util.listNullOrEmpty(valoresColuna))))
			throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));

		if (!Util.longNullOuZero(idGradeLinha) && (idGradeLinha.equals(idGradeColuna)))
			throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));


		// Only the first value of each list is checked against its grade
		if (!Util.longNullOuZero(idGradeLinha)) {
			// The list is non-empty here because of the check above, so the loop always inspects
			// exactly one value.
			for (GradeValor gradeValor : valoresLinha) {
				if ((!Util.longNullOuZero(idGradeLinha)) && (!idGradeLinha.equals(gradeValor.getIdGrade())))
					throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));
				break;

			}
		}

		if (!Util.longNullOuZero(idGradeColuna)) {
			for (GradeValor gradeValor : valoresColuna) {
				if ((!Util.longNullOuZero(idGradeColuna)) && (!idGradeColuna.equals(gradeValor.getIdGrade())))
					throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""),XStreamNfe3Util.IiIIiiiiiiIiiI(""));
				break;

			}
		}

	}

	/**
	 * The three lookups run in order and stop at the first one that finds the product.
	 */
	private boolean isProdutoPossuiMovimentacao(Long idProduto) {
		if (MovimentoEstoqueRN.getInstance().isExisteMovimento(idProduto)
				|| DavItemRN.getInstance().verificarProdutoFoiVendido(idProduto)
				|| OrdemServicoItemCommonRN.getInstance().verificarProdutoFoiVendido(idProduto)) {
			return true;
		}
		return false;
	}

	public static GradeValorRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GradeValorRN.class);
	}

	@Override
	public GradeValorDAO getDao() {
		return (GradeValorDAO) super.getDao();
	}
}
