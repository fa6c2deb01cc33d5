package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MetaVendaCommonDAO;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class MetaVendaCommonRN extends AbstractRegraNegocio<MetaVenda, MetaVendaCommonDAO> {

    public MetaVendaCommonRN() {
		super(new MetaVendaCommonDAO());
	}
	
	public MetaVendaCommonRN(MetaVendaCommonDAO dao) {
		super(dao);
	}
	
	public static MetaVendaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MetaVendaCommonRN.class);
	}
	
	/**
	 * Retorna a meta de venda válida para a data atual (currentDate)
	 * @param idEntidade
	 * @return <i>MetaVenda</i>
	 * @throws UnicoMensagemUsuarioException 
	 */
	public MetaVenda buscaMetaVendaAtual(Long idEntidade) throws UnicoMensagemUsuarioException {
		MetaVenda metaVenda = getDao().buscaMetaVendaAtual(idEntidade);
		if (metaVenda != null) {
			atualizaMetaVenda(metaVenda);
		}
		return metaVenda;
	}
	
	/**
	 * 	Atualiza os atributos mutáveis da meta de venda <b>metaVenda</b><br />
	 * 	(<i>valorVendasDoDia, valorVendasDoPeriodo, saldoMeta, percentualMetaAlcancada</i>)
	 * @param metaVenda
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void atualizaMetaVenda(MetaVenda metaVenda) throws UnicoMensagemUsuarioException {
		LocalDate currentDate = DataHoraFactory.getData();

		if(isMetaVendaAtual(metaVenda)){
			BigDecimal totalVendaDia = NotaFiscalCommonRN.getInstance().buscaTotalNotasFiscaisPorVendedor(metaVenda.getIdEntidade(),currentDate,currentDate);
			metaVenda.setValorVendasDoDia(totalVendaDia);
			metaVenda.setValorVendasDoPeriodo(NotaFiscalCommonRN.getInstance().buscaTotalNotasFiscaisPorVendedor(metaVenda.getIdEntidade(),metaVenda.getPeriodoInicial(),metaVenda.getPeriodoFinal()));
		}else{
			metaVenda.setValorVendasDoPeriodo(NotaFiscalCommonRN.getInstance().buscaTotalNotasFiscaisPorVendedor(metaVenda.getIdEntidade(),metaVenda.getPeriodoInicial(),metaVenda.getPeriodoFinal()));
		}
		
		if (metaVenda.getValorMeta().compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal saldoMeta = metaVenda.getValorMeta().subtract(metaVenda.getValorVendasDoPeriodo());
			if (saldoMeta.compareTo(BigDecimal.ZERO) < 0) {
				saldoMeta = BigDecimal.ZERO;
			}
			
			BigDecimal percentualMetaAlcancada = metaVenda.getValorVendasDoPeriodo().divide(metaVenda.getValorMeta(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM);
			
			metaVenda.setSaldoMeta(saldoMeta);
			metaVenda.setPercentualMetaAlcancada(percentualMetaAlcancada.setScale(2, RoundingMode.HALF_EVEN));
			
		}
	}	

	/**
	 * Verifica se a meta de venda apontada pelo id <b>idMetaVenda</b> é válida para a data atual.
	 * @param idMetaVenda
	 * @return <i>true</i> se a meta for válida para a data atual, caso contrário será retornado <i>false</i>
	 */
	public boolean isMetaVendaAtual(Long idMetaVenda) {
		MetaVenda metaVenda = buscarPorId(idMetaVenda);
		return isMetaVendaAtual(metaVenda);
	}
		
	/**
	 * Verifica se a meta de venda <b>metaVenda</b> é válida para a data atual.
	 * 
	 * @param metaVenda Uma deternimada <i>MetaVenda</i>.<br />
	 * @return <i>true</i> se a meta for válida para a data atual, caso contrário será retornado <i>false</i>
	 */
	public boolean isMetaVendaAtual(MetaVenda metaVenda) {
		if (metaVenda == null) {
			return false;
		}
		
		return isMetaVendaAtual(metaVenda.getPeriodoInicial(), metaVenda.getPeriodoFinal());
	}
		
	/**
	 * Verifica se um determinado período de uma meta de venda é válida para a data atual.
	 * 
	 * @param inicioPeriodo Uma data ínicial de uma determinada <i>MetaVenda</i>.<br />
	 * @param finalPeriodo Uma data final de uma determinada <i>MetaVenda</i>.<br />
	 * @return <i>true</i> se a meta for válida para a data atual, caso contrário será retornado <i>false</i>
	 */
	public boolean isMetaVendaAtual(LocalDate inicioPeriodo, LocalDate finalPeriodo) {		
		LocalDate currentDate = DataHoraFactory.getData();
		if (currentDate.compareTo(inicioPeriodo) >= 0 && currentDate.compareTo(finalPeriodo) <= 0) {
			return true;
		} else {
			return false;		
		}		
	}
	
	/**
	 * 	Persiste as metas de venda passadas em <b>metas</b> relacionadas ao vendedor <b>idEntidade</b>.
	 * @param sessao
	 * @param idEntidade
	 * @param metas
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void incluirMetas(Sessao sessao, Long idEntidade, List<MetaVenda> metas) throws UnicoMensagemUsuarioException {
		if (Util.longNullOuZero(idEntidade)) {
			throw new UnicoMensagemUsuarioException(Contribuinte.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		if (metas != null) {	    	
	    	for (MetaVenda meta : metas) {
	    		meta.setIdEntidade(idEntidade);
	    		incluir(meta, sessao);
	    	}
		}		
	}
	
	/**
	 *  Remove as metas de venda do vendedor <b>idVendedor</b>.
	 * @param sessao
	 * @param idVendedor
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void excluirMetasPorVendedor(Sessao sessao, Long idVendedor) throws UnicoMensagemUsuarioException {
		List<MetaVenda> metasVendedor = buscaMetasPorVendedor(idVendedor);
		if (metasVendedor != null) {
			for (MetaVenda meta : metasVendedor) {
				excluir(meta, sessao);
			}
		}
	}	
	
	/**
	 * 	Retorna as metas de vendas do vendedor <b>idVendedor</b>.
	 * @param idVendedor
	 * @return <i>List<MetaVenda></i>
	 */
	public List<MetaVenda> buscaMetasPorVendedor(Long idVendedor) {
		return getDao().buscaMetasPorVendedor(idVendedor);
	}
	
}
