/*
 * Turns a closed point-of-sale shift (FechamentoPdv) into financial events. The constructor loads
 * the branch, the branch's default cash account and the closing user. gerar() then runs four steps
 * in a fixed order: positive cash entries from the closing report, the surplus, the shortage, and
 * finally an open receivable for the discounted amount. The first three go through
 * gravarEventoCaixa, which derives the receive/pay type from the sign of the amount and attaches a
 * cash document built by getDocumentoCaixa. Each step saves its own event, so an exception in a
 * later step stops only the steps after it.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.contabil.PlanoContaOperacao;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.PlanoContaOperacaoRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoHistoricoOperacao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;

import java.math.BigDecimal;

import evlarix.integracao.anotaai.json.Response;
import evlarix.unipluspos.CacheTemporario;

public class GeraFinanceiroFechamentoPdv
{
	/**
	 * Passed to each EventoFinanceiroRN.grava call, so every event is saved with the session given
	 * at construction.
	 */
	private Sessao sessao;
	private FechamentoPdv fechamento;
	/**
	 * Cash account id read once in the constructor; getDocumentoCaixa puts it on every cash
	 * document as the origin/destination account, and gerar refuses to run without it.
	 */
	private Long idCaixa;
	private Filial filial;
	private Usuario usuario;
	
	public GeraFinanceiroFechamentoPdv(Sessao sessao, FechamentoPdv fechamento)
	{
		this.sessao = sessao;
		this.fechamento = fechamento;
		
		// The branch must be loaded first, because the property lookup below and
		// getTipoDocFinSobraFalta both read properties from this object.
		this.filial = FilialRN.getInstance().buscarPorId( fechamento.getIdFilial() );
		
		// propriedade da filial com o caixa padrao
		idCaixa = PropriedadeRN.getInstance().getPropriedadeLong( filial, 637 );
		
		// The user's name goes into every history text, and the user's entity and code drive
		// lancarFinanceiro.
		this.usuario = UsuarioCommonRN.getInstance().buscarPorId( fechamento.getIdUsuario() );
	}
	
	public void gerar()
		throws UnicoMensagemUsuarioException
	{
		// Checked before any posting, so a missing cash account aborts the whole run with nothing
		// saved.
		if ( Util.longNullOuZero( idCaixa ) )
			throw new UnicoMensagemUsuarioException( CacheTemporario.IiIIiiiiiiIiiI( "" ), 
				Response.IiIIiiiiiiIiiI( "" ) );
		
		lancarCaixa();
		
		lancarSobra();
		
		lancarFalta();
		
		lancarFinanceiro();
	}	
	
	private void lancarCaixa()		
		throws UnicoMensagemUsuarioException
	{
		// Rebuilds the closing report from the closing id alone; only the entries in its history
		// are posted here.
		GeraFechamentoPdv gera = new GeraFechamentoPdv( 
			new FechamentoPdvParam( fechamento.getId() ) );
		
		for ( FechamentoHistoricoOperacao operacao : gera.gerar().getHistorico().getEntradas() )
		{
			// Zero and negative entries are skipped, so every event from this loop is a receipt.
			if ( operacao.getValor().compareTo( BigDecimal.ZERO ) <= 0 )
				continue;
			
			String hist = CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
					
				fechamento.getCodigo() + 
				
				Response.IiIIiiiiiiIiiI( "" ) + 
					
				operacao.getDescricao() + 
				
				CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
					
				fechamento.getPdv() + 
				
				Response.IiIIiiiiiiIiiI( "" ) + 
					
				usuario.getNome();
			
			// Plan account comes from the entry's own operation type and may be null when the
			// branch has no mapping; -5 is the document type id looked up in getDocumentoCaixa.
			gravarEventoCaixa( operacao.getValor(), hist,
				getPlanoConta( operacao.getTipoOperacao() ), 
					-5L );
		}
	}

	private void lancarSobra()		
		throws UnicoMensagemUsuarioException
	{
		// A surplus of zero or less means nothing to post; the same rule applies to the shortage
		// below.
		if ( fechamento.getSobra().compareTo( BigDecimal.ZERO ) <= 0 )
			return;
			
		String hist = CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
			
			fechamento.getCodigo() + 
			
			Response.IiIIiiiiiiIiiI( "" ) + 
				
			fechamento.getPdv() + 
			
			CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
				
			usuario.getNome();
		
		// The surplus stays positive, so gravarEventoCaixa records it as RECEBER under document
		// type -7.
		gravarEventoCaixa( fechamento.getSobra(), hist,
			getPlanoConta( TipoOperacao.SOBRA_CAIXA ), 
				-7L );		
	}

	private void lancarFalta()		
		throws UnicoMensagemUsuarioException
	{
		if ( fechamento.getFalta().compareTo( BigDecimal.ZERO ) <= 0 )
			return;
			
		String hist = Response.IiIIiiiiiiIiiI( "" ) + 
			
			fechamento.getCodigo() + 
			
			CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
				
			fechamento.getPdv() + 
			
			Response.IiIIiiiiiiIiiI( "" ) + 
				
			usuario.getNome();
		
		// Negating the shortage makes it a payment: a shortage of 12.50 becomes -12.50, giving
		// type PAGAR, with 12.50 as the event value.
		gravarEventoCaixa( fechamento.getFalta().negate(), hist,
			getPlanoConta( TipoOperacao.FALTA_CAIXA ), 
				-8L );
	}
	
	private void gravarEventoCaixa( BigDecimal valor, String historico,
		Long codigoContabil, Long tipoDoc )		
		throws UnicoMensagemUsuarioException
	{
		// The sign rule is repeated in getDocumentoCaixa, so the event and its document always
		// agree on the type.
		String tipo = valor.compareTo( BigDecimal.ZERO ) > 0 ? 
			TipoFinanceiro.RECEBER.getId() : TipoFinanceiro.PAGAR.getId(); 
					
		// Dated with the closing's own date and time, not the current clock. The value is stored
		// unsigned, because the direction is carried by the type.
		EventoFinanceiro evento = new EventoFinanceiro(			
			fechamento.getDataHora(), //Data Hora
			fechamento.getData(), //Data 1
			historico, //Historico
			Integer.valueOf( 49 ), //Origem
			valor.abs(), //Valor
			null, //idEntidade
			StatusEvento.NORMAL.getId(), //Status
			fechamento.getId(), //Id da Origem
			fechamento.getIdUsuarioFechamento(), //Usuario
			tipo, //Tipo
			TipoEventoFinanceiro.CADASTRO.getId() );//Tipo evento
		
		evento.addListaDestinos( getDocumentoCaixa( fechamento, valor, historico, 
			codigoContabil, tipoDoc ) );
		
		EventoFinanceiroRN.getInstance().grava( evento, false, sessao );
	}
	
    private void lancarFinanceiro()
    	throws UnicoMensagemUsuarioException
	{
		// The discounted amount is what the cashier is charged; when it is zero or less, no
		// receivable is created.
		BigDecimal valor = fechamento.getValorDescontado();	
		
		if ( valor.compareTo( BigDecimal.ZERO ) <= 0 )
			return;
		
		Entidade entidade = (Entidade)EntidadeRN.getInstance().
			buscarPorId( usuario.getIdEntidade() );
		
		// The receivable belongs to the user's entity, so a user without one stops this step after
		// the three cash steps have already been saved.
		if ( entidade == null )
			throw new UnicoMensagemUsuarioException(
				CacheTemporario.IiIIiiiiiiIiiI( "" ), Response.IiIIiiiiiiIiiI( "" ) );
		
		// Only a positive surplus counts as surplus; every other case, including zero, is treated
		// as a shortage for the message, plan account and document type.
		boolean sobra = fechamento.getSobra().compareTo( BigDecimal.ZERO ) > 0;		
		
		String msg = CacheTemporario.IiIIiiiiiiIiiI( "" ) + 
			
			( sobra ? Response.IiIIiiiiiiIiiI( "" ) : CacheTemporario.IiIIiiiiiiIiiI( "" ) ) + 
					
				Response.IiIIiiiiiiIiiI( "" );
		
		// Unlike the cash events, this one is stamped with the current date and time and is always
		// RECEBER, whatever the sobra flag.
		EventoFinanceiro evento = new EventoFinanceiro(			
			DataHoraFactory.getDataHora(), //Data Hora
			DataHoraFactory.getData(), //Data 1
			msg, //Historico
			Integer.valueOf( 49 ), //Origem
			valor, //Valor
			usuario.getIdEntidade(), //idEntidade
			StatusEvento.NORMAL.getId(), //Status
			fechamento.getId(), //Id da Origem
			fechamento.getIdUsuarioFechamento(), //Usuario
			TipoFinanceiro.RECEBER.getId(), //Tipo
			TipoEventoFinanceiro.CADASTRO.getId() );//Tipo evento
		
		// The document number is built from three parts: the user code passed through zeroEsquerda
		// with width 5, then the hash code of today's date, then the closing code added further
		// down.
		String doc = Util.zeroEsquerda( 
			usuario.getCodigo(), 5 ) + "";
		
		doc += DataHoraFactory.getData().hashCode();
		
		FinanceiroDado dado = new FinanceiroDado();
    	
    	// A single instalment whose saldo equals its valor, so the full amount is still open and
    	// falls due on the closing date.
    	dado.setParcela( 1 );
    	dado.setStatus( StatusDocumentoFinanceiro.ABERTO.getId() );
    	dado.setIdFilial( fechamento.getIdFilial() );
    	dado.setIdEntidade( usuario.getIdEntidade() );    	
    	dado.setIdCodigoContabil( 
    		getPlanoConta( sobra ? TipoOperacao.SOBRA_CAIXA : 
    			TipoOperacao.FALTA_CAIXA ) );
    	dado.setTipo( TipoFinanceiro.RECEBER.getId() );
    	dado.setTipoOrigem( 49 );
    	dado.setIdOrigem( fechamento.getId() );
    	dado.setTipoDocumento( getTipoDocFinSobraFalta( sobra ) );    	
    	dado.setEmissao( fechamento.getData() );
    	dado.setEntrada( fechamento.getData() );
    	dado.setRegistro( DataHoraFactory.getDataHora() );
    	dado.setVencimento( fechamento.getData() );
    	dado.setValor( valor );
    	dado.setSaldo( valor );
    	dado.setHistorico( msg + CacheTemporario.IiIIiiiiiiIiiI( "" ) + fechamento.getCodigo() );
    	dado.setIdUsuario( fechamento.getIdUsuarioFechamento() );
    	dado.setDocumento( doc + "" + fechamento.getCodigo() );
    	
		evento.addListaDestinos( dado );
		
		EventoFinanceiroRN.getInstance().grava( evento, false, sessao );
	}
    
    /**
     * Both branches work the same way: they read a branch property id and look up the document
     * type, and a missing type throws instead of returning null.
     */
    private TipoDocumentoFinanceiro getTipoDocFinSobraFalta( 
		boolean sobra ) 
		throws UnicoMensagemUsuarioException
	{
		long id;
		
		TipoDocumentoFinanceiro tipo = null;
		
		if ( sobra )
		{
			// propriedade da filial com o tipo de documento da sobra
			id = PropriedadeRN.getInstance().getPropriedadeLong( 
				filial, 640 );
			
			tipo = (TipoDocumentoFinanceiro)TipoDocumentoFinanceiroRN.
				getInstance().buscarPorId( id );
			
			if ( tipo == null )
				throw new UnicoMensagemUsuarioException( 
					Response.IiIIiiiiiiIiiI( "" ), 
					CacheTemporario.IiIIiiiiiiIiiI( "" ) );
		}
		else
		{
			// propriedade da filial com o tipo de documento da falta
			id = PropriedadeRN.getInstance().getPropriedadeLong( 
				filial, 641 );
			
			tipo = (TipoDocumentoFinanceiro)TipoDocumentoFinanceiroRN.
				getInstance().buscarPorId( id );
			
			if ( tipo == null )
				throw new UnicoMensagemUsuarioException( 
					Response.IiIIiiiiiiIiiI( "" ), 
					CacheTemporario.IiIIiiiiiiIiiI( "" ) );
		}
		
		return tipo;
	}
	
	/**
	 * The document is dated entirely from the closing and carries a pagamento date, unlike the
	 * open receivable in lancarFinanceiro.
	 */
	private FinanceiroDado getDocumentoCaixa( FechamentoPdv fechamento, 
		BigDecimal valor, String historico, Long codigoContabil, Long tipoDoc )
	{
		String tipo = valor.compareTo( BigDecimal.ZERO ) > 0 ? 
			TipoFinanceiro.RECEBER.getId() : TipoFinanceiro.PAGAR.getId(); 
		
		FinanceiroDado financeiro = new FinanceiroDado();
		
		financeiro.setIdOrigem( fechamento.getId() );
		
		financeiro.setIdFilial( fechamento.getIdFilial() );
		
		financeiro.setIdUsuario( fechamento.getIdUsuario() );
		
		financeiro.setStatus( StatusFinanceiro.ABERTO.getId() );
		
		financeiro.setTipo( tipo );		
		
		financeiro.setTipoOrigem( 49 );
		
		financeiro.setTipoDocumento( 
			TipoDocumentoFinanceiroRN.getInstance().buscarPorId( tipoDoc ) );
		
		financeiro.setEmissao( fechamento.getData() );
		
		financeiro.setEntrada( fechamento.getData() );
		
		financeiro.setPagamento( fechamento.getData() );
		
		financeiro.setVencimento( fechamento.getData() );
		
		financeiro.setRegistro( DataHoraFactory.getDataHora() );
		
		// Valor holds the absolute amount, while valorPago below keeps the sign: a shortage shows
		// 12.50 in valor and -12.50 in valorPago.
		financeiro.setValor( valor.abs() );
		
		financeiro.setHistorico( historico );
		
		financeiro.setValorPago( valor );
		
		financeiro.setIdContaCorrenteOrigemDestino( idCaixa );
		
		// May be null when getPlanoConta found no mapping for the branch and operation.
		financeiro.setIdCodigoContabil( codigoContabil );
		
		return financeiro;
	}
	
	/**
	 * Returns null instead of throwing when the branch has no plan account for the operation type,
	 * so callers store the document without an accounting code.
	 */
	private Long getPlanoConta( TipoOperacao tipo )
	{
		Long idPlanoConta = null;
		
		PlanoContaOperacao operacao = (PlanoContaOperacao)PlanoContaOperacaoRN.
			getInstance().getPlanoContaPorTipo( 
				fechamento.getIdFilial(), tipo );
		
		if ( operacao != null )
			idPlanoConta = operacao.getIdPlanoConta();
		
		return idPlanoConta;
	}	
}
