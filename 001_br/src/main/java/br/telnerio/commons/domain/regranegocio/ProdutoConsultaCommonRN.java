/*
 * Business rules for product lookup log entries. incluirConsulta records one lookup stamped with
 * the session's branch, the current date-time and a not-printed label flag. buscarListaPorPeriodo
 * reads entries from the DAO and fills in the product code, the product name and a user label by
 * querying ProdutoCommonRN and UsuarioCommonRN for each row.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoConsultaCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.pojo.Usuario;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ProdutoConsultaCommonRN extends AbstractRegraNegocio<ProdutoConsulta, ProdutoConsultaCommonDAO>{
 
	public ProdutoConsultaCommonRN() {
		super(new ProdutoConsultaCommonDAO());
	}
	
	public ProdutoConsultaCommonRN(ProdutoConsultaCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * Enrichment makes two lookups per row, one for the product and one for the user. When a
	 * product or user is not found, those fields are left untouched rather than raising an error.
	 */
	public List<ProdutoConsulta> buscarListaPorPeriodo(Long filial, LocalDateTime inicio, LocalDateTime fim, Long idProduto, EnumEtiquetasImpressas etiquetasImpressas) {
		List<ProdutoConsulta> lista = getDao().buscarListaPorPeriodo(filial, inicio, fim, idProduto, etiquetasImpressas);
		
		// A null or empty DAO result is returned as is.
		if (Util.listNullOrEmpty(lista)) {
			return lista;
		}
		
		for (ProdutoConsulta pc : lista) {
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(pc.getIdProduto());
			
			if (produto != null) {
				pc.setCodigoProduto(produto.getCodigo());
				pc.setNomeProduto(produto.getNome());
			}
			
			Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(pc.getIdUsuario());
			
			if (usuario != null) {
				// The user label joins the user's code and name, with a separator string between
				// them.
				pc.setUsuario(usuario.getCodigo() + InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("") + usuario.getNome());
			}
		}

		return lista;
	}
	
	/**
	 * Short form that passes no user and no code, so both stay unset on the new record.
	 */
	public void incluirConsulta(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		incluirConsulta(sessao, idProduto, null, null);
	}
	
	public void incluirConsulta(Sessao sessao, Long idProduto, Long idUsuario, String cod) throws UnicoMensagemUsuarioException {
		ProdutoConsultaCommonRN regra = this;
		
		ProdutoConsulta pc = new ProdutoConsulta();
		pc.setIdFilial(sessao.getIdFilial());
		pc.setIdProduto(idProduto);
		pc.setDataHora(DataHoraFactory.getDataHora());
		// New entries always start with the label flag at EnumEtiquetasImpressas.NAO. The user id
		// and scanned code are set only when given, and a null or empty code is skipped.
		pc.setEtiquetaImpressa(EnumEtiquetasImpressas.NAO.getId());
		
		if (idUsuario != null) {
			pc.setIdUsuario(idUsuario);
		}
		if (!Util.stringNullOrEmpty(cod)) {
			pc.setEanProduto(cod);
		}
		
		regra.gravar(0, pc, sessao);
	}
	
	public List<ProdutoConsulta> buscarEtiquetasSolicitadasMobile(Long idFilial, LocalDate data) {
		return getDao().buscarEtiquetasSolicitadasMobile(idFilial, data);
	}
}
