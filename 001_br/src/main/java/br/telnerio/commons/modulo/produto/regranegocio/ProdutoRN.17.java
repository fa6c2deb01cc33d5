package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import java.math.BigDecimal;

/**
 * Business rules for products: creates products that were not found
 * while importing fiscal documents, both goods and services, and runs a product
 * update for a group inside a transaction.
 */
public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Cria o produto quando o mesmo não é encontrado durante a importação do xml
     * @param sessao
     * @param produtoXml item do xml
     * @param idNcm
     * @return id produto inserido
     * @throws UnicoMensagemUsuarioException
     */
    public Long cadastraProdutoNaoEncontradoXml(Sessao sessao, Long idEmpresa, Long codigoGrupo, DetalheNFE produtoXml, 
                                                Unidademedida unidadeMedida, BigDecimal icmsDestino, boolean isST, ModoCalculoIPI modoCalculoIPI, CstIPI cstipi, Integer classeEnquandrametoIPI, 
                                                CstPisCofins cstPisCofins, BigDecimal aliquotaPis, BigDecimal aliquotaCofins, Long idNcm, Long idCest, 
                                                Long idOrigemMercadoria, Long idTipoItemTributavel, boolean controlaLote, 
                                                Long idLeiComplementar, String itemListaServico, Long idSituacaoTributaria, Long idCategoria, Long idFabricante, 
                                                String descricaoAdicional, CstSNICMS cstSNEntrada, BigDecimal aliquotaIcms, CstICMS cstIcms, CstICMS cstIcmsSTDevolucao, 
                                                CstSNICMS cstSNICMSDevolucao, CstIPI classeEnquadramentoIpi, CstPisCofins cstPisCofins2, BigDecimal aliquotaIpi, BigDecimal aliquotaCofins2, 
                                                boolean indicadorProdutoEspecial, Integer casasDecimais, Integer casasDecimaisPrecoCusto, String nome, TipoPorcao tipoPorcao, boolean mantemControleSerie, 
                                                boolean ativoParaVendas, BigDecimal valorFrete, boolean incluirIpiNaBase, BigDecimal valorSeguro, BigDecimal valorOutroDebito, 
                                                BigDecimal valorDesonerado, BigDecimal percReducao, IndicadorEscalaRelevante indicadorEscala, String codigoBarras, 
                                                String referenciacaoProduto, String idCodigoANTP, BigDecimal pesoBruto, BigDecimal pesoLiquido, boolean controlaValidade, 
                                                Integer prazoValidade, TipoDataControleLote tipoDataControleLote, Long idLocalEstoque, Long idDeposito, 
                                                MotivoDesoneracaoIcms motivoDesonCompra, MotivoDesoneracaoIcms motivoDesonVenda, BigDecimal mvaOriginal, BigDecimal percentualReducaoST, 
                                                BigDecimal porcentagemSTRetidoAnterior, boolean calculaIcmsGrupoEntrada) throws UnicoMensagemUsuarioException {
        Long idProduto = gravar(0,
                             produtoNMLNFE2Produto(sessao, idEmpresa, codigoGrupo,  produtoXml, unidadeMedida,  icmsDestino, isST,   modoCalculoIPI,   cstipi,  classeEnquandrametoIPI,  cstPisCofins,
                                                   aliquotaPis,   aliquotaCofins,   idNcm,   idCest,   idOrigemMercadoria,   idTipoItemTributavel,   controlaLote,   idLeiComplementar,
                                                   itemListaServico,   idSituacaoTributaria, idCategoria,   idFabricante,  descricaoAdicional,   cstSNEntrada,   aliquotaIcms,   cstIcms,   cstIcmsSTDevolucao,   cstSNICMSDevolucao,
                                                   classeEnquadramentoIpi,   cstPisCofins2,   aliquotaIpi,   aliquotaCofins2,   indicadorProdutoEspecial,   casasDecimais,   casasDecimaisPrecoCusto,   nome,   tipoPorcao,   mantemControleSerie,
                                                   ativoParaVendas,   valorFrete,   incluirIpiNaBase,   valorSeguro,   valorOutroDebito, valorDesonerado, percReducao, indicadorEscala, codigoBarras, 
                                                   referenciacaoProduto, idCodigoANTP ,pesoBruto, pesoLiquido, controlaValidade, prazoValidade, tipoDataControleLote, idLocalEstoque, 
                                                   idDeposito,  motivoDesonCompra,   motivoDesonVenda,   mvaOriginal,   percentualReducaoST,  porcentagemSTRetidoAnterior, calculaIcmsGrupoEntrada
                                               ), sessao);
        return idProduto;
    }
    
    /**
     * Cadastra um produto do tipo serviço
     * @param descricao
     * @param item
     * @param valorUnitario
     * @param aliqISS
     * @return id do serviço inserido
     * @throws UnicoMensagemUsuarioException 
     */
    public Long cadastraServicoNaoEncontradoXml(Sessao sessao, String descricao, String item, Unidademedida unidademedida, BigDecimal valorUnitario, 
                                                String aliqISS) throws UnicoMensagemUsuarioException {
        Produto pro = new Produto();
        pro.setTipo(TipoRegistroProduto.SERVICO);
        pro.setCodigo(getInstance().getCodigoUnico(sessao));        
        int tamanho = Dominio.NOME_PRODUTO.getTamanho();
        pro.setNome(((descricao.length() > tamanho) ? descricao.substring(0,tamanho) : descricao));
        pro.setIdUnidadeMedida(unidademedida.getId());
        pro.setUnidadeMedida(unidademedida.getCodigo());
                
        if(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)){
            pro.setPrecoCusto(valorUnitario);
            pro.setPreco(valorUnitario);
        }
        
        Ncm ncm = NcmRN.getInstance().buscarNcm(item,"");
        if(ncm == null){
            ncm = NcmRN.getInstance().buscarNcm(Util.apenasNumeros(item),"");
        }
        if(ncm != null)
            pro.setIdLeiComplementar(ncm.getId());
        
        TributacaoServico tributado = TributacaoServico.NAO_TRIBUTADO;
        if(!Util.stringNullOrEmpty(aliqISS)){
            if(aliqISS.equalsIgnoreCase(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")))
                tributado = TributacaoServico.ISENTO;
            else if(aliqISS.equalsIgnoreCase(""))
                tributado = TributacaoServico.SUBSTITUICAO_TRIBUTARIA;
            else if(aliqISS.equalsIgnoreCase(""))
                tributado = TributacaoServico.TRIBUTADO;
        }        
        pro.setTributacao(tributado.getId());
        pro.setCasasDecimais(2);
        pro.setCasasDecimaisPrecoCusto(2);
                
        return incluir(pro,sessao);
    }
  
    
    public int atualizarProdutosPorGrupo(Sessao sessao, HierarquiaGrupoProduto grupoOriginal, boolean atualizarCodigo) throws UnicoMensagemUsuarioException {
        int result = 0;
        ConnectionSql.inicioTransacao();
        result = atualizarProdutos(sessao, grupoOriginal, atualizarCodigo);
        ConnectionSql.commit();
        return result;
    }
}
