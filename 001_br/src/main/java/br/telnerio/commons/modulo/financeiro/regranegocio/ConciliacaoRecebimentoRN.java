package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.IConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;
import java.util.ArrayList;
import java.util.List;

/**
 * Business rules for receivables reconciliation: sending, deleting and resending sales
 * to the reconciliation service.
 */
public class ConciliacaoRecebimentoRN
	extends AbstractRegraNegocio< ConciliacaoRecebimento, ConciliacaoRecebimentoDAO > {

	public ConciliacaoRecebimentoRN() {
		super( new ConciliacaoRecebimentoDAO() );
	}

	public static ConciliacaoRecebimentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio( ConciliacaoRecebimentoRN.class );
	}

	public ConciliacaoRecebimentoRetorno enviarVendas( Sessao sessao,
													   IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		List documentos = new ArrayList<>();
		List lancamentos = new ArrayList<>();

		ConfiguracaoConciliadoraRecebimento configuracao =
			ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao( sessao );
		if ( configuracao != null ) {
			List acoesPermitidas = conciliacao.getAcoesPermitidas();
			documentos = FinanceiroDadoRN.getInstance().buscarDocumentosParaConciliacao( configuracao, acoesPermitidas );
			lancamentos = ContaCorrenteLancamentoRN.getInstance().buscarLancamentosParaConciliacao( configuracao, acoesPermitidas );
		}
		return conciliacao.enviarVendas( sessao, documentos, lancamentos );
	}

	public void excluirVendaEnviada( Sessao sessao, List< ConciliacaoRecebimento > vendaEnviadas,
									 IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		if ( Util.listNullOrEmpty( vendaEnviadas ) ) {
			return;
		}

		boolean naoPermitido = vendaEnviadas.stream()
			.anyMatch( item -> item == null ||
				!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals( item.getStatusConciliacaoRecebimento() ) );

		if ( naoPermitido ) {
			throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
				CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
		}
		List< String > cupons = new ArrayList<>();
		for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
			String numeroCupom = null;
			if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
				numeroCupom = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdFinanceiro();
			} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
				numeroCupom = CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdContaCorrenteLancamento();
			}
			if ( Util.stringNullOrEmpty( numeroCupom ) ) {
				throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
					CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
			}
			cupons.add( numeroCupom );
		}
		ConciliacaoRecebimentoRetorno retorno = conciliacao.excluirVendasSistema( cupons );
		if ( retorno == null || !retorno.isSucesso() ) {
			throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
				CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + ( retorno != null && !Util.stringNullOrEmpty( retorno.getMensagem() )
					? ( " " + retorno.getMensagem() ) : "" ) );
		}
		try {
			UnicoTransacao.beginTransaction();
			for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
				if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
					SqlNativo sql = new SqlNativo( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) +
						EnumSimNao.NAO.getId() +
						CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + DataHoraFactory.getValorMillisParaSqlNativo() +
						PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdFinanceiro() );
					sql.executaUpdate();
					sql.close();
				} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
					Sql sql =
						new Sql( new UUpdate( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ), ContaCorrenteLancamento.class,
							vendaEnviada.getIdContaCorrenteLancamento(), new ColunaUPD[] { new ColunaUPD(
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
							EnumSimNao.NAO.getId() ) } ) );
					sql.executaUpdate();
					sql.close();
				}
				excluir( vendaEnviada, sessao );
			}
			UnicoTransacao.commit();
		} catch ( Throwable e ) {
			UnicoTransacao.rollback();
			throw new UnicoMensagemUsuarioException( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ), e );
		}
	}

	public ConciliacaoRecebimentoRetorno reenviarVendas( List< ConciliacaoRecebimento > vendaEnviadas,
														 IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();

		List< Long > idsFinanceiro = new ArrayList<>();
		List< Long > idsLancamento = new ArrayList<>();
		if ( !Util.listNullOrEmpty( vendaEnviadas ) ) {
			for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
				if ( vendaEnviada == null ||
					!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals( vendaEnviada.getStatusConciliacaoRecebimento() ) ) {
					continue;
				}
				if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
					idsFinanceiro.add( vendaEnviada.getIdFinanceiro() );
				} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
					idsLancamento.add( vendaEnviada.getIdContaCorrenteLancamento() );
				}
			}
		}
		if ( Util.listNullOrEmpty( idsFinanceiro ) && Util.listNullOrEmpty( idsLancamento ) ) {
			retorno.setSucesso( false );
			retorno.setMensagem( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
			return retorno;
		}

		return conciliacao.reenviarVendas(
			Util.listNullOrEmpty( idsFinanceiro ) ? new ArrayList<>() :
				FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds( idsFinanceiro ),
			Util.listNullOrEmpty( idsLancamento ) ? new ArrayList<>() :
				ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds( idsLancamento ) );
	}

}
