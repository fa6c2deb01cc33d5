package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractFaturamentoDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoCabecalho;

import java.util.List;

public abstract class AbstractFaturamentoRN<E extends AbstractFaturamento, DAO extends AbstractFaturamentoDAO<E>, IRN extends AbstractFaturamentoItemRN<?, ?>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFaturamentoRN(DAO dao) {
		super(dao);
	}

	/** The document sent by the mobile app with this code. */
	public E buscarPorCodigoMobile(String codigoMobile) {
		return getDao().buscarPorCodigoMobile(codigoMobile);
	}

	public void calcularImpostosMobileAPI(E documento) throws UnicoMensagemUsuarioException {
		calcularImpostosMobileAPI(documento, false);
	}

	/**
	 * Taxes of the items of a document that came from the mobile API or an import, by the fiscal operation (or
	 * the CFOP) of the document for its customer, then the taxes of the document; kit parents carry none. With
	 * semImpostos nothing is calculated and only the totals are worked out again.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void calcularImpostosMobileAPI(E documento, boolean semImpostos) throws UnicoMensagemUsuarioException {
		List<AbstractFaturamentoItem> itens = documento.getItens();
		if (!semImpostos && !Util.listNullOrEmpty(itens)) {
			CacheLocal cache = new CacheLocal();
			Entidade entidade = documento.getIdCliente() != null ? cache.getEntidade(documento.getIdCliente()) : null;
			Filial filial = FilialCommonRN.getInstance().buscarPorId(documento.getIdFilial());
			ParametrosNotaFiscalInterface parametros = documento.getIdOperacaoFiscal() != null ? cache.getOperacaoFiscal(documento.getIdOperacaoFiscal()) : null;
			if (parametros == null && documento.getIdCfop() != null) {
				parametros = cache.getNaturezaOperacao(documento.getIdCfop());
			}
			for (AbstractFaturamentoItem item : itens) {
				if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
					continue;
				}
				TipoCalculoImposto tipoCalculo = TipoCalculoImposto.getTipoCalculoInicialImposto(EnumUtils.getPorId(TipoRegistroProduto.class, item.getTipo()));
				new CalculoImposto().calcularImpostos(item, entidade, tipoCalculo, TipoNotaFiscal.SAIDA, documento.getData(), null,
						TipoEmissaoNotaFiscal.PROPRIA, parametros, filial, 0);
			}
			new CalculoImpostoCabecalho().calcularImpostos(documento, itens);
		}
		totalizarMobileAPI(documento);
	}

	/**
	 * Works out the totals of the document again from its items after its taxes were calculated.
	 */
	protected void totalizarMobileAPI(E documento) {
	}
}
