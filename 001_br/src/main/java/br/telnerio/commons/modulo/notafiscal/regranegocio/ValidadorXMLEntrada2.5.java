package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLFornecedor;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2  extends AbstractRegraNegocioSimplificada
{
    private EmitenteNFE emitente;
    private Entidade fornecedor;
    private String estadoFornecedor;
    private Long idFornecedor;
    private Filial filialNotaFiscal;
    private DocumentoNFeImportadoXML nfeImportadoAnteriormente;

    private Produto getDadosProdutoXml(DetalheNFE detalheNfe, DetalheImportacaoXMLProduto detalhe, String referenciaProduto,
                                       String descricaoProduto, ItemImportadoXML item) throws UnicoMensagemUsuarioException {
        ProdutoNFE produtoXml = detalheNfe.getProduto();
        String numeroFCI = produtoXml.getNumeroFCI();
        BigDecimal preco = produtoXml.getPreco();
        Unidademedida unidade = null;
        int tamanho = Dominio.NOME_PRODUTO.getTamanho();
        if (descricaoProduto.length() > tamanho) {
            descricaoProduto = descricaoProduto.substring(0, tamanho);
        }
        Produto produto = new Produto();
        produto.setProdutoNovo(true);
        produto.setTipo(TipoRegistroProduto.PRODUTO);
        produto.setNome(descricaoProduto);
        produto.setEan(detalhe.getEanXml());

        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 1027)) {
            produto.setPreco(detalheNfe.getProduto().getPreco());
        }
        
        produto.setCnpjFabricante(detalhe.getCnpjFabricanteXml());
        produto.setEanTributavel(detalhe.getEanTributavelXml());
        produto.setEscalaRelevante(detalhe.getEscalaXml());
        produto.setCodigoBeneficioFiscalUF(detalhe.getCodigoBeneficioXml());
        produto.setOrigem(detalhe.getOrigemProdutoXml());
        
        // reference taken from the XML is cut to 60 characters
        if(PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 276)){
            produto.setReferencia(referenciaProduto != null && referenciaProduto.length() > 60 ? referenciaProduto.substring(0, 60) : referenciaProduto);
        }
        
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_ESPECIFICO_VEICULO) && produtoXml.getVeiculoNFE() != null){
            VeiculoNFE veiculoNFE = produtoXml.getVeiculoNFE();
            produto.setProdutoEspecifico(TipoProdutoEspecifico.VEICULO);
            produto.setTipoOperacao(veiculoNFE.getTipoOperacao());
            produto.setChassi(veiculoNFE.getChassi());
            produto.setNumeroMotor(veiculoNFE.getNumeroMotor());
            produto.setSerial(veiculoNFE.getSerial());
            produto.setCmkg(veiculoNFE.getCapacidadeMaximaTracao());
            produto.setPotenciaMotor(veiculoNFE.getPotenciaMotor());
            produto.setCilindrada(veiculoNFE.getCilindrada());
            produto.setPesoLiquidoVeiculo(veiculoNFE.getPesoLiquidoVeiculo());
            produto.setPesoBrutoVeiculo(veiculoNFE.getPesoBrutoVeiculo());
            produto.setTipoCombustivel(veiculoNFE.getTipoCombustivel());
            produto.setDistanciaEixos(veiculoNFE.getDistanciaEixos());
            produto.setCodigoMarcaModelo(veiculoNFE.getCodigoMarcaModelo());
            produto.setAnoModeloFabricacao(veiculoNFE.getAnoModeloFabricacao());
            produto.setAnoFabricacao(veiculoNFE.getAnoFabricacao());
            produto.setTipoVeiculo(veiculoNFE.getTipoVeiculo());
            produto.setEspecieVeiculo(veiculoNFE.getEspecieVeiculo());
            produto.setLotacao(veiculoNFE.getLotacao());
            produto.setTipoPintura(veiculoNFE.getTipoPintura());
            produto.setCor(veiculoNFE.getCor());
            produto.setDescricaoCor(veiculoNFE.getDescricaoCor());
            produto.setCorDenatran(veiculoNFE.getCorDenatran());
            produto.setTipoRestricao(veiculoNFE.getTipoRestricao());
            produto.setVim(veiculoNFE.getVim());
            produto.setCondicaoVeiculo(veiculoNFE.getCondicaoVeiculo());
        }
        
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)) {
            produto.setPrecoCusto(preco);
        }

        // decimal places kept between 2 and 6
        int casasDecimais = Util.getCasasDecimais(preco);
        if (casasDecimais < 2){
            casasDecimais = 2;
        } else if (casasDecimais > 6){
            casasDecimais = 6;
        }

        produto.setCasasDecimais(casasDecimais);
        produto.setCasasDecimaisPrecoCusto(casasDecimais);

        if (!Util.stringNullOrEmpty(numeroFCI)){
            produto.setNumeroFCI(numeroFCI);
        }
        
        DetalheImportacaoXMLEanEmbalagem detalheEan = getDetalheEmbalagemPorItem(item);
        if(detalheEan != null && detalheEan.getUnidadeMedidaEscolhida() != null){
           unidade = detalheEan.getUnidadeMedidaEscolhida();
        }
        else{
            unidade = verificarUnidadeMedidaXML(item, detalhe.getDescricaoUnidadeMedidaXml(), null);
        }
        if(unidade != null){
            produto.setIdUnidadeMedida(unidade.getId());
            produto.setIdUnidadeMedidaCompra(unidade.getId());
        }
        
        if(!Util.stringNullOrEmpty(detalhe.getCestXml())){
            Cest cest = CestRN.getInstance().buscarPorCodigo(detalhe.getCestXml());
            produto.setIdCest(cest != null ? cest.getId() : null);
        }

        if(!Util.stringNullOrEmpty(detalhe.getNcmXml())){
            Ncm ncm = NcmRN.getInstance().buscarNcm(detalhe.getNcmXml(), "");
            produto.setIdNcm(ncm != null ? ncm.getId() : null);
        }
        
        return produto;
    }
    
    private void verificarServico(final ItemImportadoXML item, DetalheNFE detalheNfe, String codigo, String descricao) {
        DetalheImportacaoXMLServico servico = new DetalheImportacaoXMLServico();
        servico.setConteudoArquivo(codigo + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + descricao);

        Produto produto = ProdutoRN.getInstance().buscarPorCodigoTipo(codigo, TipoRegistroProduto.SERVICO);
        // an association chosen in a previous import of the same document takes precedence
        if(this.nfeImportadoAnteriormente != null) {
            Optional<ItemImportadoXML> optional = this.nfeImportadoAnteriormente.getListaItens().stream().filter(itemImportado -> itemImportado.getId().equals(item.getId())).findFirst();
            if(optional.isPresent()) {
                ItemImportadoXML itemImportadoXML = optional.get();
                Optional<DetalheImportacaoXML> detalheOptional = itemImportadoXML.getListaDetalhes().stream().filter(detalheImportacao -> detalheImportacao instanceof DetalheImportacaoXMLServico).findFirst();
                if(detalheOptional.isPresent()) {
                    DetalheImportacaoXMLServico detalheImportacaoXMLServico = (DetalheImportacaoXMLServico) detalheOptional.get();
                    if(!Util.longNullOuZero(detalheImportacaoXMLServico.getIdAssociado()) && (produto == null || !produto.getId().equals(detalheImportacaoXMLServico.getIdAssociado()))) {
                        produto = ProdutoRN.getInstance().buscarPorId(detalheImportacaoXMLServico.getIdAssociado());
                    }
                }
            }
        }
        if (produto == null) {
            servico.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            servico.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            servico.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

            produto = new Produto();
            produto.setNome(descricao);
            produto.setTipo(TipoRegistroProduto.SERVICO);
            produto.setPreco(detalheNfe.getProduto().getPreco());
            servico.setServicoNovo(produto);

        } else {
            servico.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
            servico.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            servico.setIdAssociado(produto.getId());
            servico.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + produto);
            servico.setStatus(StatusDetalheItemImportacaoXML.OK);
        }

        item.addDetalhe(servico);
    }

    private void verificarFornecedor(DocumentoNFeImportadoXML nfeImportadoXml, NfeXML nfeXML) {
        this.emitente = nfeXML.getInformacao().getEmitente();
        String cnpjCpf = emitente.getCnpj() != null ? emitente.getCnpj() : emitente.getCpf();
        this.estadoFornecedor = emitente.getEndereco().getEstado();
        this.idFornecedor = null;
        
        if (cnpjCpf != null) {
            DetalheImportacaoXMLFornecedor fornecedor = new DetalheImportacaoXMLFornecedor();
            
            fornecedor.setConteudoArquivo(cnpjCpf + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + emitente.getRazaoSocial());
            fornecedor.setStatus(StatusDetalheItemImportacaoXML.OK);
            this.fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpj(cnpjCpf);
            if (this.fornecedor == null) {
                fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
                fornecedor.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            } else {
                this.idFornecedor = this.fornecedor.getId();
                Estado estado = EstadoRN.getInstance().buscarPorId(this.fornecedor.getEndereco().getIdEstado());
                
                if (estado != null){
                    this.estadoFornecedor = estado.getCodigo();
                }
                
                fornecedor.setIdAssociado(this.idFornecedor);
                if(this.fornecedor.isInativo()) {
                    fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
                    fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ATIVAR);
                } else {
                    fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
                    fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
                    fornecedor.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + this.fornecedor);
                }
            }
            nfeImportadoXml.addDetalhe(fornecedor);
        }
    }

    private void setarOperacaoFiscal(DocumentoNFeImportadoXML nfeImportadoXml) {
        if (usarOperacaoFiscal()) {
            Long idOperacaoFiscalEntidade = this.getFornecedor() != null ? this.getFornecedor().getIdOperacaoFiscal() : null;
            if(this.nfeImportadoAnteriormente != null) {
                Optional<DetalheImportacaoXML> detalheOptional = this.nfeImportadoAnteriormente.getListaDetalhes().stream().filter(detalheImportacao -> detalheImportacao instanceof DetalheImportacaoXMLOperacaoFiscal).findFirst();
                if(detalheOptional.isPresent()) {
                    DetalheImportacaoXML detalheImportacaoXMLOperacaoFiscal = detalheOptional.get();
                    if(!Util.longNullOuZero(detalheImportacaoXMLOperacaoFiscal.getIdAssociado())) {
                        idOperacaoFiscalEntidade = detalheImportacaoXMLOperacaoFiscal.getIdAssociado();
                    }
                }
            }
            DetalheImportacaoXMLOperacaoFiscal detalhe = new DetalheImportacaoXMLOperacaoFiscal();
            if (!Util.longNullOuZero(idOperacaoFiscalEntidade)) {
                OperacaoFiscal operacaoFiscal = OperacaoFiscalCommonRN.getInstance().buscarPorId(idOperacaoFiscalEntidade);
                if(operacaoFiscal != null){
                    detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
                    detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
                    detalhe.setIdAssociado(operacaoFiscal.getId());
                    detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + operacaoFiscal.getNome());
                    detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
                }
            } else {
                detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                detalhe.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            }
                
            nfeImportadoXml.addDetalhe(detalhe);
        }
    }

    public boolean usarOperacaoFiscal() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(this.filialNotaFiscal, 747);
    }
}
