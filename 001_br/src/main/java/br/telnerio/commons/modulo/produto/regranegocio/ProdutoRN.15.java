package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import java.math.BigDecimal;

/**
 * Product lookup and validation helpers used when importing fiscal documents: barcode checks,
 * product code building, and product searches by barcode, supplier reference and NFe detail.
 */
public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Valida um código de barras EAN-13 (tamanho, ausência de letras e dígito verificador).
     */
    public void validarCodigoBarrasEan13(String codigoEan, String mensagem, String mensagem2)
            throws UnicoMensagemUsuarioException {

        if (codigoEan.length() != 13) {
            throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + codigoEan + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
                            + mensagem + (mensagem2 != null ? TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + mensagem2 : "") + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        } else {
            char[] codigoEan13 = codigoEan.toCharArray();
            int tamanhoEan = codigoEan13.length;

            for (int i = 0; i < tamanhoEan; i++) {
                if (Character.isLetter(codigoEan13[i])) {
                    throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
                            + codigoEan + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + mensagem
                            + (mensagem2 != null ? EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + mensagem2 : "") + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
                }
            }

            if (!Gtin.isGtinOk(codigoEan)) {
                throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")
                        + codigoEan + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + mensagem
                        + (mensagem2 != null ? TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + mensagem2 : ""));
            }
        }
    }

    /**
     *
     * @param sessao sessão usada para gerar um código único quando nenhum é informado
     * @param hgp hierarquia de grupo cujo prefixo é aplicado ao código
     * @param codigoUnico código base do produto
     * @return código do produto com o prefixo do grupo
     */
    public String getCodigoProduto(Sessao sessao, HierarquiaGrupoProduto hgp, String codigoUnico) {
        StringBuilder sb = new StringBuilder();
        if (Util.stringNullOrEmpty(codigoUnico)) {
            codigoUnico = this.getCodigoUnico(sessao);
        }
        if (!Util.stringNullOrEmpty(hgp.getPrefixoGrupoProduto())) {
            if (codigoUnico.startsWith(hgp.getPrefixoGrupoProduto()) && !codigoUnico.equals(hgp.getPrefixoGrupoProduto())) {
                return codigoUnico;
            } else {
                sb.append(hgp.getPrefixoGrupoProduto());
            }
        }

        sb.append(codigoUnico);

        return sb.toString();
    }

    public Produto buscaProdutoXml(Filial filial, String barCode, String reference, Long idCadpes) throws UnicoMensagemUsuarioException {
        Produto produtoCorrespondente = null;
        if (this.isCodigoBarrasValido(barCode)) {
            produtoCorrespondente = this.buscarPorEan(barCode);
        }

        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 418)) {

            if (produtoCorrespondente == null) {
                produtoCorrespondente = this.buscarPorReferenciaFornecedor(reference, idCadpes);
            }

            if (produtoCorrespondente == null) {
                // Validando se existe relacionamento de referencia de fornecedor cliente
                ProdutoFornecedor prodFORN = ProdutoFornecedorRN.getInstance().buscarPorReferenciaFornecedorCliente(reference, idCadpes);
                if (prodFORN != null) {
                    produtoCorrespondente = this.buscarPorId(prodFORN.getIdProduto());
                }
            }
        }

        return produtoCorrespondente;
    }

    /**
     *
     * @param tipoImportacaoXML tipo da importação do XML
     * @param referenciaFornecedor referência do produto no fornecedor
     * @return utilizar código produto xml
     */
    public boolean utilizarCodigoProdutoXML(TipoImportacaoXML tipoImportacaoXML, String referenciaFornecedor) {

        boolean retorno = true;
        if (TipoImportacaoXML.XML_55_DI.equals(tipoImportacaoXML)
                && (Util.stringNullOrEmpty(referenciaFornecedor) || referenciaFornecedor.equals(""))) {
            retorno = false;
        }

        return retorno;
    }

    public Produto buscaProdutoXml2(Filial filial, String barCode, String reference, Long idCadpes, String eanTributavel) throws UnicoMensagemUsuarioException {
        Produto produtoCorrespondente = null;
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 808) && this.isCodigoBarrasValido(barCode)) {
            produtoCorrespondente = this.buscarPorEan(barCode);
        } else {
            // Validando se existe relacionamento de referencia de fornecedor cliente
            ProdutoFornecedor prodFORN = ProdutoFornecedorRN.getInstance().buscarPorReferenciaFornecedorCliente(reference, idCadpes);
            if (prodFORN != null) {
                produtoCorrespondente = this.buscarPorId(prodFORN.getIdProduto());
            }
            if (produtoCorrespondente == null && this.isCodigoBarrasValido(barCode)) {
                produtoCorrespondente = this.buscarPorEan(barCode);
            }
            if (produtoCorrespondente == null) {
                produtoCorrespondente = this.buscarPorReferenciaFornecedor(reference, idCadpes);
            }
        }

        if (produtoCorrespondente == null && !Util.stringNullOrEmpty(eanTributavel)) {
            if ((produtoCorrespondente = this.buscarPorEanTributavel(eanTributavel)) == null) {
                produtoCorrespondente = this.buscarPorEan(eanTributavel);
            }
        }

        return produtoCorrespondente;
    }

    public boolean isCodigoBarrasValido(String codigo) {
        boolean retorno = Boolean.FALSE;

        retorno = !Util.stringNullOrEmpty(codigo);

        if (retorno) {
            // Códigos numéricos precisam ser positivos; códigos não numéricos são aceitos
            try {
                BigDecimal codigoBarrasBigDecimal = new BigDecimal(codigo);
                retorno = (codigoBarrasBigDecimal.compareTo(BigDecimal.ZERO)) > 0;
            } catch (NumberFormatException e) {
                retorno = Boolean.TRUE;
            }
        }

        return retorno;
    }

    public Produto produtoNMLNFE2Produto(Sessao sessao, Long idGempresa, Long idFilial, DetalheNFE detalheNFE, Unidademedida unidademedidaProduto, BigDecimal percentualMVA, boolean produtoInativo, ModoCalculoIPI calculoIPI,
                                         CstIPI cstIPI, Integer combate, CstPisCofins csPisCofinsSaida, BigDecimal aliqPIS, BigDecimal aliqCOFINS, Long secao, Long grupo, Long marca, Long linhaProduto, boolean geraEstoque, Long contaOrcamento,
                                         String naturezaCodigoFiscal, IndicadorEscalaRelevante idescalarelevante, String freeText1, String freeText2, String freeText3, boolean promocao, Integer prazovalidade, TipoDataControleLote tipoDataControleLote,
                                         Long idEmbalagem, Long idCategoriaFiscal, MotivoDesoneracaoIcms motivoDesoneracaoIcms, BigDecimal freteRateio, BigDecimal seguroRateio, BigDecimal despesasRateio, boolean consideraEdicao) throws UnicoMensagemUsuarioException {

        return this.produtoNMLNFE2Produto(sessao, idGempresa, idFilial, detalheNFE, unidademedidaProduto, percentualMVA, produtoInativo, calculoIPI, cstIPI, combate, csPisCofinsSaida, aliqPIS, aliqCOFINS, secao, grupo, marca, linhaProduto, geraEstoque,
                contaOrcamento, naturezaCodigoFiscal, null, null, null, null, null, null, null, null, null, null, null, BigDecimal.ZERO, BigDecimal.ZERO, false, null, null, null,
                null, false, false, BigDecimal.ZERO, false, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, idescalarelevante, freeText1, freeText2, freeText3, BigDecimal.ZERO, BigDecimal.ZERO, promocao, prazovalidade, tipoDataControleLote,
                idEmbalagem, idCategoriaFiscal, null, motivoDesoneracaoIcms, freteRateio, seguroRateio, despesasRateio, consideraEdicao);

    }
}
