/*
 * Holds the business rules for IPI framing codes (EnquadramentoIPI): it builds the listing and
 * combo grids, imports or updates code records from a text stream, and checks that a framing code
 * lies in the numeric range for a given IPI CST. Persistence goes through the
 * EnquadramentoIPICommonDAO handed to the parent class, and the import relies on the inherited
 * buscarPorCodigo, incluir and alterar.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EnquadramentoIPICommonDAO;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EnquadramentoIPICommonRN extends AbstractRegraNegocio<EnquadramentoIPI, EnquadramentoIPICommonDAO> {

	public EnquadramentoIPICommonRN() {
		super(new EnquadramentoIPICommonDAO());
	}

	public EnquadramentoIPICommonRN(EnquadramentoIPICommonDAO dao) {
		super(dao);
	}

	/**
	 * Listing grid with four columns whose labels come from calls on CobrancaMercadoLivre and
	 * PedidoFaturamentoMercosEcommerce; the first has width 0 and false, the others widths 50, 50
	 * and 300 with true.
	 */
	@Override
	public GridControler<EnquadramentoIPICommonRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
			PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
			PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 300, true));

		GridControler<EnquadramentoIPICommonRN> grid = new GridControler<EnquadramentoIPICommonRN>(sessao, this,
																								colunas);
		grid.setOrdemDefault(new Ordem(""));

		return grid;
	}

	@Override
	public GridControler<EnquadramentoIPICommonRN> getGridCombo(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
			PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 300, true));

		// Three columns instead of four; 1 == (4 & 6) is 1 == 4, so the extra argument is always
		// false.
		GridControler<EnquadramentoIPICommonRN> grid = new GridControler<EnquadramentoIPICommonRN>(sessao, this,
																								colunas, 1 == (4 & 6));
		grid.setOrdemDefault(new Ordem(""));

		return grid;
	}

	/**
	 * Upserts one EnquadramentoIPI per line of the stream, keyed by code; a line with fewer than
	 * three fields throws ArrayIndexOutOfBoundsException.
	 */
	public void importarTabela(Sessao sessao, InputStream fluxo) throws UnicoMensagemUsuarioException {
		EnquadramentoIPI ipi;
		for (String linha : Util.inputStream2List(fluxo)) {
			String[] colunas = linha.split(Pattern.quote(""));

			String codigo = colunas[0];
			// (2 ^ 5) - 6 is 7 - 6 = 1, so the group is the second field.
			String grupo = colunas[(2 ^ 5) - 6];
			String descricao = colunas[2];

			// A known code only gets its group and description overwritten; the code itself is
			// never changed.
			if ((ipi = buscarPorCodigo(codigo)) == null) {
				incluir(new EnquadramentoIPI(codigo, grupo, descricao), sessao);
			} else {
				ipi.setGrupoCST(grupo);
				ipi.setDescricao(descricao);
				alterar(ipi, sessao);
			}
		}
	}

	public void validarEnquadramentoCSTIPI(CstIPI cstIPI, Long idEnquadramento)
		throws UnicoMensagemUsuarioException {
		validarEnquadramentoCSTIPI(cstIPI, idEnquadramento, null);
	}

	public void validarEnquadramentoCSTIPI(CstIPI cstIPI, Long idEnquadramento, TipoEmissaoNotaFiscal tipoEmissao)
		throws UnicoMensagemUsuarioException {
		// Checks run only for a non-null, non-zero id with no emission type or PROPRIA; a null CST
		// or an unknown id also skips them.
		if (!Util.longNullOuZero(idEnquadramento) && (tipoEmissao == null || TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao))) {
			EnquadramentoIPI enq = buscarPorId(idEnquadramento);

			if (enq != null && cstIPI != null) {
				// A non-numeric stored code makes parseInt throw NumberFormatException.
				int codigoEnq = Integer.parseInt(enq.getCodigo());

				// o código 999 não tem faixa a validar
				if (codigoEnq == 999)
					return;

				// Exempt CSTs need 301 to 399: 305 passes, 105 throws.
				if (cstIPI.equals(CstIPI.ENTRADA_ISENTA) || cstIPI.equals(CstIPI.SAIDA_ISENTA)) {
					if (codigoEnq < 301 || codigoEnq > 399) {
						throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
					}
				} else if (cstIPI.equals(CstIPI.ENTRADA_IMUNE) || cstIPI.equals(CstIPI.SAIDA_IMUNE)) {
					// (3 >> 1) is 1, so immune CSTs need 1 to 99.
					if (codigoEnq < (3 >> 1) || codigoEnq > 99) {
						throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
					}
				} else if (cstIPI.equals(CstIPI.ENTRADA_COM_SUSPENSAO)
					|| cstIPI.equals(CstIPI.SAIDA_COM_SUSPENSAO)) {
					// Suspension CSTs need 101 to 199; any other CST accepts every code.
					if (codigoEnq < 101 || codigoEnq > 199) {
						throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
					}
				}
			}
		}
	}

	/**
	 * Fetched from PoolRegraNegocio instead of created.
	 */
	public static EnquadramentoIPICommonRN getInstance() {
		return PoolRegraNegocio.getInstance()
			.getRegraNegocio(EnquadramentoIPICommonRN.class);
	}
}
