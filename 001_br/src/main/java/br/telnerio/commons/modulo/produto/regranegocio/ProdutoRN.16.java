package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import java.math.BigDecimal;
import java.util.Collections;

public class ProdutoRN extends ProdutoCommonRN {

    public Produto produtoNMLNFE2Produto(Sessao sessao, Long idFornecedor, Long idHierarquia, DetalheNFE detalhe, Unidademedida un, BigDecimal precoUnitario, boolean produtoComNumerodeSerie,
                                         ModoCalculoIPI modoCalculoIpi, CstIPI
                                                 situacaoTributariaIpiEntrada, Integer casasDecimais, CstPisCofins cstPisCofinsEntrada, BigDecimal
                                                 aliquotaPisEntrada, BigDecimal aliquotaCofinsEntrada, Long idTipoCredito, Long idReceitaSemContribuicao,
                                         Long idGradeColunaProduto, Long idGradeLinhaProduto, boolean produtoComVariacao, Long idFamilia,
                                         String codigoCest, Long idCest,
                                         Long idFabricante, Long idNcm, String CSOSN, CstSNICMS tributacaoSN, BigDecimal aliquotaIcmsInterna
            , CstICMS tributacaoEspecialNfceSat, CstICMS situacaoTributaria, CstSNICMS situacaoTributariaSN, CstIPI cstIpi, CstPisCofins cstPisCofins
            , BigDecimal aliquotaPis, BigDecimal aliquotaCofins, boolean pesavel, Integer diasVencimento, Integer departamento, String porcao
            , TipoPorcao tipoPorcao, boolean imprimeDataValidade, boolean imprimeDataEmbalagem, BigDecimal lucroBruto, boolean enviaMobile
            , BigDecimal precoPauta1, BigDecimal precoPauta2, BigDecimal precoPauta3, BigDecimal precoPauta4,
                                         IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String codigoBeneficioFiscalUF,
                                         String eanTributavel, BigDecimal aliquotaFcp, BigDecimal aliquotaReducaoIcmsNfceSat, boolean possuiLote
            , Integer prazoVencimentoLote, TipoDataControleLote tipoDataControleLote, Long idBeneficioFiscalNf, Long idBeneficioFiscalOperacao
            , MotivoDesoneracaoIcms motivoDesoneracaoIcms, MotivoDesoneracaoIcms motivoDesoneracaoNf, BigDecimal percentualReducaoICMS
            , BigDecimal aliquotaIcmsNf, BigDecimal aliquotaFcpNf, boolean possuiAliquotaCombatePobreza) throws UnicoMensagemUsuarioException {

        BigDecimal margemValorAdicionado = null;
        ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST = null;
        CstICMS cstIcm = null;
        CstSNICMS cstSnIcm = null;
        OrigemProduto cstICMSOrigem = null;
        IcmsNFE icmsNFE = detalhe.getImposto().getIcms().getiIcmsNFE();

        if (icmsNFE != null) {
            cstICMSOrigem = icmsNFE.getOrigem();
            cstIcm = icmsNFE.getSituacaoTributaria();
            if (icmsNFE instanceof IcmsStNFE) {
                modalidadeBaseST = ((IcmsStNFE) icmsNFE).getModalidadeBaseST();
                margemValorAdicionado = ((IcmsStNFE) icmsNFE).getPercentualMargemValorAdicionado();
            }
        } else {
            IcmsSnNFE icmsSnNFE = detalhe.getImposto().getIcms().getIcmsSnNFE();
            if (icmsSnNFE != null) {
                cstICMSOrigem = icmsSnNFE.getOrigem();
                cstSnIcm = icmsSnNFE.getSituacaoTributariaSN();
                cstIcm = cstSnIcm.getCstIcmsEquivalente();
                if (icmsSnNFE instanceof IcmsStNFE) {
                    modalidadeBaseST = ((IcmsStNFE) icmsSnNFE).getModalidadeBaseST();
                    margemValorAdicionado = ((IcmsStNFE) icmsSnNFE).getPercentualMargemValorAdicionado();
                }
            }
        }

        BigDecimal percentualIPI = null;
        if (detalhe.getImposto().getIpi() != null) {
            percentualIPI = detalhe.getImposto().getIpi().getDetalheImpostoIpiNFE().getPercentual();
        }

        ProdutoNFE produtoNFE = detalhe.getProduto();
        String ean = Util.apenasNumeros(produtoNFE.getEan());
        String cod = produtoNFE.getCodigo();
        String nome = produtoNFE.getDescricao();
        String ncm = produtoNFE.getNcm();
        String numeroFCI = produtoNFE.getNumeroFCI();
        BigDecimal precoCusto = produtoNFE.getPreco();
        HierarquiaGrupoProduto hierarqiaAux = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia);

        Produto produto = new Produto();
        produto.setIdFornecedor(idFornecedor);
        produto.setCodigo(getCodigoUnico(sessao));
        produto.setEan(ean);
        if (!Util.stringNullOrEmpty(ean)) {
            getInstance().validarCodigoEAN(sessao, ean, null, false);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 276)) {
            produto.setReferencia(cod != null && cod.length() > 60 ? cod.substring(0, 60) : cod);
        }

        int size = Dominio.NOME_PRODUTO.getTamanho();
        produto.setNome(nome.length() > size ? nome.substring(0, size) : nome);

        produto.setIdUnidadeMedidaCompra(un == null ? 0L : un.getId().longValue());
        produto.setIdUnidadeMedida(un == null ? 0L : un.getId().longValue());
        produto.setUnidadeMedida(un == null ? EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") : un.getCodigo());
        if (Util.longNullOuZero(idNcm)) {
            Ncm ncmCadastrado = NcmRN.getInstance().buscarPorCodigo(Util.apenasNumeros(ncm));
            if (ncmCadastrado == null) {
                ncmCadastrado = new Ncm();
                ncmCadastrado.setCodigo(ncm);
                ncmCadastrado.setTipo(TipoRegistroNcm.PRODUTO);
                ncmCadastrado.setId(NcmRN.getInstance().incluir(ncmCadastrado, sessao));
            }
            produto.setIdNcm(ncmCadastrado.getId());
        } else {
            produto.setIdNcm(idNcm);
        }

        if (Util.longNullOuZero(idCest)) {
            if (!Util.stringNullOrEmpty(codigoCest)) {
                produto.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, codigoCest).getId());
            }
        } else {
            produto.setIdCest(idCest);
        }

        produto.setPossuiLote(possuiLote);
        if (possuiLote) {
            produto.setPrazoVencimentoLote(prazoVencimentoLote);
            produto.setTipoDataControleLote(tipoDataControleLote);
        }

        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)) {
                produto.setPrecoCusto(precoCusto);
            }

            produto.setDataProgramacaoAlteracaoPreco(DataHoraFactory.getData());
            if (!isProgramarPreco(produto, sessao)) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    produto.setFormacaoPrecosPorFilial(Collections.singletonList(new FormacaoPrecoProduto(sessao.getIdFilial(), precoUnitario)));
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
                        produto.setPreco(BigDecimal.ZERO);
                        produto.setPrecoUltimaCompra(BigDecimal.ZERO);
                        produto.setPrecoCusto(BigDecimal.ZERO);
                    } else {
                        produto.setPreco(precoUnitario);
                    }
                } else {
                    produto.setPreco(precoUnitario);
                }
            }

            if (!isProgramarPreco(produto, sessao)) {
                produto.setPrecoAlterado(true);
            }
        }

        produto.setTipo(TipoRegistroProduto.PRODUTO);
        produto.setNumeroSerie(produtoComNumerodeSerie);
        produto.setPossuiVariacao(produtoComVariacao);
        produto.setIdBeneficioFiscalNf(idBeneficioFiscalNf);
        produto.setIdBeneficioFiscalOperacao(idBeneficioFiscalOperacao);
        produto.setMotivoDesoneracaoNf(motivoDesoneracaoNf);
        produto.setPercentualReducaoICMS(percentualReducaoICMS);
        produto.setAliquotaIcmsNf(aliquotaIcmsNf);
        produto.setAliquotaFcpNf(aliquotaFcpNf);
        produto.setPossuiAliquotaCombatePobreza(possuiAliquotaCombatePobreza);

        boolean ignorarCampos = IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaRelevante) && Util.stringNullOrEmpty(cnpjFabricante);
        if (!ignorarCampos) {
            produto.setEscalaRelevante(escalaRelevante);
            produto.setCnpjFabricante(cnpjFabricante);
        }

        produto.setCodigoBeneficioFiscalUF(codigoBeneficioFiscalUF);
        produto.setEanTributavel(eanTributavel);

        CstICMS cst = null;
        CstICMS situacoesTributarias = null;
        CstSNICMS situacaoTributariaSNHierarquia = null;
        CstSNICMS situacaoTributariaSNEntrada = null;
        String tributacao = null;
        BigDecimal aliquotaIcmsInternaHierarquia = null;
        BigDecimal aliquotaFcpHierarquia = null;
        BigDecimal aliquotaReducaoIcmsNfceSatHierarquia = null;
        CstSNICMS csosn = null;
        String tributacaoEspecial = null;
        BigDecimal ipiEntradaHierarquia = null;
        CstIPI cstIpiHierarquia = null;
        ModoCalculoIPI modoCalculoIpiHierarquia = null;
        BigDecimal ipiSaidaHierarquia = null;

        TipoProduto tipo = null;
        IPPT ippt = null;
        IAT iat = null;
        ModalidadeDeterminacaoBcIcmsSt modalidade = null;
        BigDecimal valorICMSST = null;

        if (hierarqiaAux != null) {
            tipo = hierarqiaAux.getTipoProduto();
            ippt = hierarqiaAux.getIppt();
            iat = hierarqiaAux.getIat();
            cst = hierarqiaAux.getCstICMS();
            situacoesTributarias = hierarqiaAux.getSituacaoTributariaEntrada();
            situacaoTributariaSNHierarquia = hierarqiaAux.getCstSNICMS();
            situacaoTributariaSNEntrada = hierarqiaAux.getSituacaoTributariaSNEntrada();
            modalidade = hierarqiaAux.getModalidadeIcmsST();
            valorICMSST = hierarqiaAux.getValorIcmsST();
            aliquotaIcmsInternaHierarquia = hierarqiaAux.getAliquotaIcmsInterna();
            aliquotaFcpHierarquia = hierarqiaAux.getAliquotaFcp();
            aliquotaReducaoIcmsNfceSatHierarquia = hierarqiaAux.getAliquotaReducaoIcmsNfceSat();
            if (Util.stringNullOrEmpty(CSOSN)) {
                CSOSN = hierarqiaAux.getTributacao();//tributacao ICMS
            }
            csosn = hierarqiaAux.getTributacaoSN();
            tributacaoEspecial = hierarqiaAux.getTributacaoEspecial();
            produto.setIdHierarquia(idHierarquia);
            ipiEntradaHierarquia = hierarqiaAux.getIpiEntrada();
            cstIpiHierarquia = hierarqiaAux.getSituacaoTributariaIPI();
            if (modoCalculoIpi == null) {
                modoCalculoIpi = hierarqiaAux.getModoCalculoIPIEntrada();
            }
            modoCalculoIpiHierarquia = hierarqiaAux.getModoCalculoIPI();
            ipiSaidaHierarquia = hierarqiaAux.getIpi();
            produto.setCstCofins(hierarqiaAux.getCstCofins());
            produto.setCstCofinsEntrada(hierarqiaAux.getCstCofinsEntrada());
            produto.setCstPis(hierarqiaAux.getCstPis());
            produto.setCstPisEntrada(hierarqiaAux.getCstPisEntrada());
            produto.setAliquotaCofins(hierarqiaAux.getAliquotaCofins());
            produto.setAliquotaCofinsEntrada(hierarqiaAux.getAliquotaCofinsEntrada());
            produto.setAliquotaPis(hierarqiaAux.getAliquotaPis());
            produto.setAliquotaPisEntrada(hierarqiaAux.getAliquotaPisEntrada());
            produto.setIdContribuicaoPrevidenciaria(hierarqiaAux.getIdContribuicaoPrevidenciaria());
            produto.setIdTipoCredito(hierarqiaAux.getIdTipoCredito());
            produto.setIdContribuicaoSocialApurada(hierarqiaAux.getIdContribuicaoSocialApurada());
            produto.setIdReceitaSemContribuicao(hierarqiaAux.getIdReceitaSemContribuicao());
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 253)) {
                produto.setIdContribuicaoSocialApurCofins(hierarqiaAux.getIdContribuicaoSocialApurCofins());
            }
        }

        if (!Util.longNullOuZero(idTipoCredito)) {
            produto.setIdTipoCredito(idTipoCredito);
        }

        if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
            produto.setIdReceitaSemContribuicao(idReceitaSemContribuicao);
        }

        if (cstPisCofinsEntrada != null) {
            produto.setCstCofinsEntrada(cstPisCofinsEntrada);
            produto.setCstPisEntrada(cstPisCofinsEntrada);
            produto.setAliquotaCofinsEntrada(aliquotaCofinsEntrada);
            produto.setAliquotaPisEntrada(aliquotaPisEntrada);
        }

        if (cstPisCofins != null) {
            produto.setCstCofins(cstPisCofins);
            produto.setCstPis(cstPisCofins);
            produto.setAliquotaCofins(aliquotaCofins);
            produto.setAliquotaPis(aliquotaPis);
        }

        if (situacaoTributaria != null) {
            cst = situacaoTributaria;
        } else {
            cst = cst == null ? cstIcm == null ? CstICMS.OUTROS : cstIcm : cst;
        }
        if (situacaoTributariaSN != null) {
            cstSnIcm = situacaoTributariaSN;
        } else {
            cstSnIcm = situacaoTributariaSNHierarquia == null ? cstSnIcm : situacaoTributariaSNHierarquia;
        }
        modalidade = modalidade == null ? modalidadeBaseST : modalidade;
        valorICMSST = valorICMSST == null ? margemValorAdicionado : valorICMSST;
        ipiEntradaHierarquia = ipiEntradaHierarquia == null ? percentualIPI : ipiEntradaHierarquia;

        produto.setSituacaoTributaria(cst);
        produto.setSituacaoTributariaSN(cstSnIcm);
        produto.setSituacaoTributariaEntrada(situacoesTributarias);
        produto.setSituacaoTributariaSNEntrada(situacaoTributariaSNEntrada);
        produto.setOrigem(cstICMSOrigem);
        produto.setModalidadeIcmsST(modalidade);
        produto.setValorIcmsST(valorICMSST);
        produto.setIdHierarquia(idHierarquia);
        produto.setSituacaoTributariaIPIEntrada(situacaoTributariaIpiEntrada);
        produto.setModoCalculoIPIEntrada(modoCalculoIpi);
        produto.setIpiEntrada(ipiEntradaHierarquia);
        produto.setSituacaoTributariaIPI(cstIpi != null ? cstIpi : cstIpiHierarquia);
        produto.setModoCalculoIPI(modoCalculoIpiHierarquia);
        produto.setIpi(ipiSaidaHierarquia);
        tributacao = !Util.stringNullOrEmpty(CSOSN) ? CSOSN : cst != null ? cst.getTributacaoProduto().getId() : tributacao;
        tributacaoSN = csosn == null ? tributacaoSN : csosn;
        produto.setTributacao(tributacao);
        produto.setTributacaoSN(tributacaoSN);
        produto.setMotivoDesoneracaoIcms(motivoDesoneracaoIcms);
        produto.setAliquotaIcmsInterna(aliquotaIcmsInterna != null ? aliquotaIcmsInterna : aliquotaIcmsInternaHierarquia);
        produto.setAliquotaFcp(aliquotaFcp != null ? aliquotaFcp : aliquotaFcpHierarquia);
        produto.setAliquotaReducaoIcmsNfceSat(aliquotaReducaoIcmsNfceSat != null ? aliquotaReducaoIcmsNfceSat : aliquotaReducaoIcmsNfceSatHierarquia);
        produto.setTributacaoEspecial(tributacaoEspecial);
        produto.setTributacaoEspecialNfceSat(tributacaoEspecialNfceSat);
        produto.setIat(iat == null ? IAT.TRUNCAMENTO : iat);
        produto.setTipoProduto(tipo != null ? tipo : TipoProduto.MERCADORIA_PARA_REVENDA);
        produto.setIppt(ippt != null ? ippt : IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS);

        // limita as casas decimais do preço de custo entre 2 e 6
        int casasDecimaisPrecoCusto = Util.getCasasDecimais(precoCusto);
        if (casasDecimaisPrecoCusto < 2) {
            casasDecimaisPrecoCusto = 2;
        } else if (casasDecimaisPrecoCusto > 6) {
            casasDecimaisPrecoCusto = 6;
        }
        produto.setCasasDecimais(casasDecimais != null ? casasDecimais : casasDecimaisPrecoCusto);
        produto.setCasasDecimaisPrecoCusto(casasDecimaisPrecoCusto);

        if (!Util.stringNullOrEmpty(numeroFCI)) {
            produto.setNumeroFCI(numeroFCI);
        }

        if (!Util.longNullOuZero(idGradeColunaProduto)) {
            produto.setIdGradeColuna(idGradeColunaProduto);
        }
        if (!Util.longNullOuZero(idGradeLinhaProduto)) {
            produto.setIdGradeLinha(idGradeLinhaProduto);
        }
        if (!Util.longNullOuZero(idFamilia)) {
            produto.setIdFamilia(idFamilia);
        }

        produto.setIdFabricante(idFabricante);
        produto.setPesavel(pesavel);
        produto.setDiasVencimento(diasVencimento);
        produto.setDepartamento(departamento);
        produto.setPorcao(porcao);
        produto.setTipoPorcao(tipoPorcao);
        produto.setImprimeDataEmbalagem(imprimeDataEmbalagem);
        produto.setImprimeDataValidade(imprimeDataValidade);
        produto.setLucroBruto(lucroBruto);
        produto.setEnviamobile(enviaMobile);

        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            produto.setPrecoPauta1(precoPauta1);
            produto.setPrecoPauta2(precoPauta2);
            produto.setPrecoPauta3(precoPauta3);
            produto.setPrecoPauta4(precoPauta4);
        }

        produto.setProdutoNovo(true);
        produto.setCnpjFabricante(detalhe.getProduto().getCnpjFabricante());
        produto.setCodigoBeneficioFiscalUF(detalhe.getProduto().getCodigoBeneficio());

        return produto;
    }
}
