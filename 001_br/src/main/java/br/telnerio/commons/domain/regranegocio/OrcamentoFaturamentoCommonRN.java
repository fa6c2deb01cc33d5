package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.util.List;
import java.util.StringJoiner;

public class OrcamentoFaturamentoCommonRN extends AbstractFaturamentoRN<OrcamentoFaturamento, OrcamentoFaturamentoCommonDAO, OrcamentoFaturamentoItemCommonRN> {

	public OrcamentoFaturamentoCommonRN() {
		super(new OrcamentoFaturamentoCommonDAO());
	}

	public OrcamentoFaturamentoCommonRN(OrcamentoFaturamentoCommonDAO dao) {
		super(dao);
	}

	public static OrcamentoFaturamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoCommonRN.class);
	}

	/** Codes of the given quotations joined by ", " (ids not found are skipped). */
	public String buscarCodigosPorListaId(List<Long> ids) {
		StringJoiner codigos = new StringJoiner(", ");
		if (ids != null) {
			for (Long id : ids) {
				OrcamentoFaturamento orcamento = buscarPorId(id);
				if (orcamento != null && orcamento.getCodigo() != null) {
					codigos.add(orcamento.getCodigo().toString());
				}
			}
		}
		return codigos.toString();
	}

	/** The closed DAV quotation becomes a billing quotation; the DAV is marked as transformed. Returns the id of the quotation. */
	public Long importarDav(Sessao sessao, Long idDav) throws UnicoMensagemUsuarioException {
		return gerarDocumentoAPartirDe(sessao, idDav, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO, StatusDAV.TRANSFORMADO);
	}

	/** A DAV quotation made from the closed billing quotation, which is marked as transformed. */
	public Dav gerarDavOrcamento(Sessao sessao, OrcamentoFaturamento orcamento) throws UnicoMensagemUsuarioException {
		Long idDav = gerarDocumentoAPartirDe(sessao, orcamento.getId(), TipoDocumentoDAV.ORCAMENTO, StatusDAV.TRANSFORMADO);
		return DavRN.getInstance().buscarPorId(idDav);
	}

	/** The closed quotation becomes a billing order; the quotation gets PEDIDO_GERADO. Returns the id of the order. */
	public Long transformarOrcamentoEmPedido(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		return gerarDocumentoAPartirDe(sessao, idOrcamento, TipoDocumentoDAV.PEDIDO_FATURAMENTO, StatusDAV.PEDIDO_GERADO);
	}

	/**
	 * Stock of the quotation's items checked as for the order it will become (a question or a notice when the
	 * branch only warns about negative stock).
	 */
	public void validarEstoqueGeracaoPedido(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		Dav orcamento = DavRN.getInstance().buscarPorId(idOrcamento);
		if (orcamento == null) {
			return;
		}
		orcamento.setItens(DavItemRN.getInstance().buscarListaPorIdDav(idOrcamento));
		EstoqueNegativoRN.getInstance().validaEstoquePedido(sessao, orcamento, 1, false);
	}
}
