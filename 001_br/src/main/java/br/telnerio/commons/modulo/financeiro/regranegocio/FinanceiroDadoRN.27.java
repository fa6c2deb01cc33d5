package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoCobranca;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FinanceiroDadoRN
    extends FinanceiroDadoCommonRN
{
    
    @FunctionalInterface
    public interface FornecedorBytesAnexo
    {
        byte[] getBytes( FinanceiroImagem imagem );
    }
    
    private void registrarAgendamentoCanceladoNoBanco( Sessao sessao,
                                                      ContaCorrente conta, FinanceiroDado dado )
    {
        registraLogPagamentoOnline( sessao, ValoresCbsIPM.IiIIiiiiiiIiiI( "" ), dado, conta,
            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) + dado.getIdPagamentoAPI() );
        atualizarColunas( dado.getId(),
            new ColunaUPD( ValoresCbsIPM.IiIIiiiiiiIiiI( "" ), StatusCobrancaOnline.AGENDAMENTO_CANCELADO.getId() ),
            new ColunaUPD( PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ), (LocalDate) null ));
    }
    
    /***
     * Método que cancela o agendamento do pagamento, e registra em log.
     * Caso alguma situação não esperada for encontrada (ex. pagamento já processado e sem agendamento)
     * lança uma mensagem de usuário
     * @param sessao sessão do usuário do sistema
     * @param contaCorrente conta corrente do pagamento, também usada no log
     * @param financeiro documento com o pagamento agendado
     * @return BancoOnlineRetornoPagamento com o resultado da ação no gateway de pagamento
     * @throws UnicoMensagemUsuarioException se o pagamento não estiver agendado
     */
    public BancoOnlineRetornoPagamento cancelarAgendamentoPagamento( Sessao sessao, ContaCorrente contaCorrente,
                                                                    FinanceiroDado financeiro )
        throws UnicoMensagemUsuarioException
    {
        if( StatusCobrancaOnline.PAGAMENTO_AGENDADO.equals( financeiro.getStatusCobrancaOnline() ) &&
            !Util.stringNullOrEmpty( financeiro.getIdPagamentoAPI() ) )
        {
            IntegracaoBancoOnline integracaoBancoOnline = new IntegracaoBancoOnline( sessao, contaCorrente );
            BancoOnlineRetorno retorno = integracaoBancoOnline.removerPagamentoAgendado(
                java.util.Collections.singletonList( financeiro ) );
            BancoOnlineRetornoPagamento pagamento = retorno != null && !Util.listNullOrEmpty( retorno.getPagamentos() ) ? retorno.getPagamentos().get( 0 ) : null;
            
            if( pagamento != null && pagamento.isSucesso() )
            {
                registraLogPagamentoOnline( sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ), financeiro, contaCorrente,
                    ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + financeiro.getIdPagamentoAPI() );
                financeiro.setStatusCobrancaOnline( StatusCobrancaOnline.AGENDAMENTO_CANCELADO );
                financeiro.setDataAgendamentoPagamento( null );
                atualizarColunas( financeiro.getId(),
                    new ColunaUPD( PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ), StatusCobrancaOnline.AGENDAMENTO_CANCELADO.getId() ),
                    new ColunaUPD( ValoresCbsIPM.IiIIiiiiiiIiiI( "" ), (LocalDate) null ));
            }
            
            return pagamento;
        }
        else
        {
            throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI( "" ),
                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) + financeiro.getDocumento() + ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) );
        }
    }
    
    private void registraLogPagamentoOnline( Sessao sessao, String operacao, FinanceiroDado dado,
                                            ContaCorrente contaCorrente, String mensagem )
    {
        LogSistema.escreve( Log.ACAO, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" )
            + operacao + ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + dado.getDocumento()
            + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) + Util.formataNumero( dado.getValor(), "" )
            + ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + ( contaCorrente != null ? contaCorrente.getDescricao() : "" )
            + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) + ( sessao != null ? sessao.getUsuario() : "" )
            + ( Util.stringNullOrEmpty( mensagem ) ? "" : ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + mensagem ) );
    }
    
    private BancoOnlineRetornoPagamento getPagamentoRecusado( FinanceiroDado item, String motivo )
    {
        BancoOnlineRetornoPagamento pagamentoRecusado = new BancoOnlineRetornoPagamento();
        pagamentoRecusado.setIdFinanceiro( item.getId() );
        pagamentoRecusado.setNumeroDocumento( item.getDocumento() );
        pagamentoRecusado.setSucesso( false );
        pagamentoRecusado.setMensagem( motivo );
        return pagamentoRecusado;
    }
    
    private FinanceiroDado getDocumentoDoPagamento( List<FinanceiroDado> dados, BancoOnlineRetornoPagamento pagamento )
    {
        if( !Util.longNullOuZero( pagamento.getIdFinanceiro() ) )
        {
            return dados.stream().filter( dado -> pagamento.getIdFinanceiro().equals( dado.getId() ) ).findFirst().orElse( null );
        }
        else
        {
            return dados.stream().filter( dado -> {
                if( dado.getDocumento() != null )
                {
                    return dado.getDocumento().equals( pagamento.getNumeroDocumento() );
                }
                return false;
            } ).findFirst().orElse( null );
        }
    }
    
    private void atualizarColunas( Long idFinanceiro, ColunaUPD... colunas )
    {
        try( final Sql sql = new Sql(
            new UUpdate( PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ),
                FinanceiroDado.class, idFinanceiro, colunas ) ) )
        {
            sql.executaUpdate();
        }
        catch( Throwable erro )
        {
            throw rethrow$( erro );
        }
    }
    
    public CodigoBarrasBoleto getCodigoBarrasDoTitulo( FinanceiroDado financeiroDado )
        throws UnicoMensagemUsuarioException
    {
        CodigoBarrasBoleto codigoBarras;
        
        codigoBarras = CodigoBarrasBoleto.deCodigoDeBarrasOuNulo( financeiroDado.getCodigoBarras() );
        if( codigoBarras != null )
        {
            return codigoBarras;
        }
        
        if( Util.stringNullOrEmpty( financeiroDado.getCodigoDigitado() ) )
        {
            return null;
        }
        
        return CodigoBarrasBoleto.deLinhaDigitavel( financeiroDado.getCodigoDigitado() );
    }
    
    public CodigoBarrasBoleto extrairCodigoBarrasDosAnexos( FinanceiroDado dado, FornecedorBytesAnexo bytesAnexo )
    {
        List<FinanceiroImagem> anexos;
        
        anexos = FinanceiroImagemCommonRN.getInstance().buscarListaPorIdFinanceiroTipoArquivo( dado.getId(), TipoArquivoOS.ARQUIVO );
        if( Util.listNullOrEmpty( anexos ) )
        {
            return null;
        }
        
        // anexos do tipo boleto são lidos primeiro
        Comparator<FinanceiroImagem> comparator = java.util.Comparator
            .comparing( docs -> !TipoDocumentoCobranca.BOLETO.equals( docs.getTipoDocumento() ) );
        return anexos.stream().sorted( comparator )
                     .map( anexo -> _lambda$extrairCodigoBarrasDosAnexos$1( bytesAnexo, dado, anexo ) )
                     .filter( Objects::nonNull ).findFirst().orElse( null );
    }
    
    private CodigoBarrasBoleto getBoletoDoDocumento( List<CodigoBarrasBoleto> boletos, FinanceiroDado dado )
    {
        return boletos.stream()
                      .filter( boleto -> boleto.isVencimentoCompativel( dado.getVencimento() ) && boleto.isValorCompativel( dado.getValor() ) )
                      .findFirst().orElse( null );
    }
    
    public void gravarCodigoBarrasDoTitulo( FinanceiroDado financeiroDado, CodigoBarrasBoleto codigoBarras )
    {
        String codigoDigitado;
        
        codigoDigitado = Util.formatarString( codigoBarras.getLinhaDigitavel(), TipoMascara.CODIGO_BARRAS_TITULO.getId() );
        financeiroDado.setCodigoDigitado( codigoDigitado );
        financeiroDado.setCodigoBarras( codigoBarras.getCodigoDeBarras() );
        atualizarColunas( financeiroDado.getId(), new ColunaUPD( ValoresCbsIPM.IiIIiiiiiiIiiI( "" ), codigoDigitado ),
            new ColunaUPD( PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ), codigoBarras.getCodigoDeBarras() ) );
    }
    
    private byte[] getBytesAnexo( FinanceiroImagem financeiroImagem, FornecedorBytesAnexo bytesAnexo )
    {
        if( financeiroImagem.getArquivo() != null && financeiroImagem.getArquivo().length > 0 )
        {
            return financeiroImagem.getArquivo();
        }
        else
        {
            return bytesAnexo != null ? bytesAnexo.getBytes( financeiroImagem ) : null;
        }
    }
    
    
    public void validarCodigoBarrasContraDocumento( CodigoBarrasBoleto codigoBarras, FinanceiroDado financeiroDado )
        throws UnicoMensagemUsuarioException
    {
        if( !codigoBarras.isValorCompativel( financeiroDado.getValor() ) )
        {
            throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI( "" ),
                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) + Util.formataNumero( codigoBarras.getValor(), "" ) +
                ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + financeiroDado.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) +
                Util.formataNumero( financeiroDado.getValor(), "" ) + ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) );
        }
        
        if( !codigoBarras.isVencimentoCompativel( financeiroDado.getVencimento() ) )
        {
            throw new UnicoMensagemUsuarioException( PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ),
                ValoresCbsIPM.IiIIiiiiiiIiiI( "" ) + financeiroDado.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI( "" ) );
        }
    }
    
    public List<CentroCustoRateio> getRateiosParaValor( Long idFinanceiro, Long idPlanoContas, BigDecimal valor )
    {
        if( Util.longNullOuZero( idFinanceiro ) || Util.bigDecimalNullOrZero( valor ) )
        {
            return null;
        }
        
        HierarquiaPlanoContas hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId( idPlanoContas );
        if( hierarquiaPlanoContas == null || !hierarquiaPlanoContas.isCentroCustoObrigatorio() )
        {
            return null;
        }
    
        List<CentroCustoRateio> rateiosDoDocumento = CentroCustoRateioRN.getInstance()
                                                                        .buscaRateios( OrigemRateioCentroCusto.FINANCEIRO, idFinanceiro );
        if( Util.listNullOrEmpty( rateiosDoDocumento ) )
        {
            return null;
        }
        
        rateiosDoDocumento = rateiosDoDocumento.stream().map( (r) -> {
            CentroCustoRateio result = new CentroCustoRateio();
            result.setIdEmpresa( r.getIdEmpresa() );
            result.setIdCentroCusto( r.getIdCentroCusto() );
            result.setPercentual( r.getPercentual() );
            BigDecimal porcento = r.getPercentual().divide( Util.CEM, 10, RoundingMode.HALF_EVEN );
            result.setValor( valor.multiply( porcento ).setScale( 2, RoundingMode.HALF_EVEN ) );
            return result;
        } ).collect( Collectors.toList() );
        
        // a diferença de arredondamento fica no rateio de maior valor
        BigDecimal total = rateiosDoDocumento.stream().map( CentroCustoRateio::getValor ).reduce( BigDecimal.ZERO, BigDecimal::add );
        if( total.compareTo( valor ) != 0 )
        {
            rateiosDoDocumento.sort( Comparator.comparing( CentroCustoRateio::getValor ).reversed() );
            rateiosDoDocumento.get( 0 ).setValor( rateiosDoDocumento.get( 0 ).getValor().add( valor.subtract( total ) ) );
        }
        
        return rateiosDoDocumento;
    }
    
    public List<FinanceiroDado> buscarFinanceiroPedidoEcommerce( Long codigoEmpresa, LocalDate ultimaExecucao, Long codigoSistemaOrigem )
    {
        return getDao().buscarFinanceiroPedidoEcommerce( codigoEmpresa, ultimaExecucao, codigoSistemaOrigem );
    }
    
    public List<FinanceiroDado> buscarFinanceiroNotaFiscalEcommerce( Long codigoEmpresa, LocalDate ultimaExecucao, Long codigoSistemaOrigem )
    {
        return getDao().buscarFinanceiroNotaFiscalEcommerce( codigoEmpresa, ultimaExecucao, codigoSistemaOrigem );
    }
    
    public List<FinanceiroDado> buscarFinanceiroManualEcommerce( Long codigoEmpresa, LocalDate ultimaExecucao, Long codigoSistemaOrigem )
    {
        return getDao().buscarFinanceiroManualEcommerce( codigoEmpresa, ultimaExecucao, codigoSistemaOrigem );
    }
    
    /**
     * Busca os documentos financeiros dos IDs informados, consultando em lotes
     * @param listaIdFinanceiro IDs dos documentos financeiros
     * @return lista dos documentos encontrados
     */
    public List<FinanceiroDado> buscarListaFinanceiroPorIds( List<Long> listaIdFinanceiro )
    {
        List<FinanceiroDado> listaRetorno = new ArrayList<>();
        List<List<Long>> listaListaIDs = Lists.partition( listaIdFinanceiro, 500 );
        
        for( List<Long> listaIDs : listaListaIDs )
        {
            listaRetorno.addAll( getDao().buscarListaFinanceiroPorId( listaIDs ) );
        }
        
        return listaRetorno;
    }
    
    
    public void atualizaDadosBoletoFinanceiro( BancoOnlineRetorno retorno )
    {
        atualizaDadosBoletoFinanceiro( retorno, false );
    }
    
}
