package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {

    // **************** INFORMAÇÃO ADICIONAL DO PRODUTO ***************************

    /**
     * INFORMAÇÃO ADICIONAL DO PRODUTO
     */
    public String gerarInformacaoAdicional(
            NotaFiscalItem item, Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal,
            Filial filial, NaturezaOperacao naturezaOperacao, boolean ignorarLocalEstoque) throws UnicoMensagemUsuarioException {
        String sbInfAdicional = "";
        String informacaoFundoPobrezaInterno = "";

        if (!Util.bigDecimalNullOrZero(item.getBaseFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getBaseFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getPercIcmsFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getPercIcmsFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getIcmsFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getIcmsFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getBaseFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getBaseFundoPobrezaST(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getPercentualIcmsFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getPercentualIcmsFundoPobrezaST(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getIcmsFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getIcmsFundoPobrezaST(), "");
        }

        TipoExibicaoLoteVendas tipoExibicaoLoteVendas = (TipoExibicaoLoteVendas) PropriedadeRN.getInstance()
                .getPropriedadeEnum(filial, 1010);

        if (TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas) || TipoExibicaoLoteVendas.IMPRIMIR_SEM_VENCIMENTO.equals(tipoExibicaoLoteVendas)) {
            if (!Util.listNullOrEmpty(item.getLotes())) {
                StringBuilder sbLote = new StringBuilder();

                for (NotaFiscalItemLote lote : item.getLotes()) {
                    sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(lote.getCodigoLote());

                    if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
                        sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                .append(Util.bigDecimal2String(lote.getQuantidade(), Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()))));
                        Lote loteEntity = LoteRN.getInstance().buscarPorId(lote.getIdLote());

                        if (loteEntity != null && TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas)) {
                            if (loteEntity.getFabricacao() != null) {
                                sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(loteEntity.getFabricacao(), ""));
                            }
                            if (loteEntity.getVencimento() != null) {
                                sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(loteEntity.getVencimento(), ""));
                            }
                        }
                    }
                }

                sbInfAdicional += sbLote.toString();

            } else if (item.isItemPeps() && !Util.longNullOuZero(item.getIdnotafiscal()) && !Util.longNullOuZero(item.getId())) {
                List<String> listLote = new ArrayList<>();
                List<Lote> lotes = MovimentoEstoqueRN.getInstance().buscarListaLote(2, item.getIdnotafiscal(), item.getId());

                if (!Util.listNullOrEmpty(lotes)) {
                    for (Lote lote : lotes) {
                        StringBuilder sbLote = new StringBuilder();
                        sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(lote.getCodigo())
                                .append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                .append(Util.bigDecimal2String(lote.getSaldo(), Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()))));

                        if (TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas)) {
                            if (lote.getFabricacao() != null) {
                                sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(lote.getFabricacao(), ""));
                            }

                            if (lote.getVencimento() != null) {
                                sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(lote.getVencimento(), ""));
                            }
                        }

                        listLote.add(sbLote.toString());
                    }
                }

                sbInfAdicional += String.join(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listLote);
            }
        }

        if (item.getListaNumeroSeries() != null) {
            StringBuilder sbNumeroSerie = new StringBuilder();
            for (String numeroSerie : item.getListaNumeroSeries()) {
                if (sbNumeroSerie.length() == 0) {
                    sbNumeroSerie = new StringBuilder(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + numeroSerie);
                } else {
                    sbNumeroSerie.append("").append(numeroSerie);
                }
            }

            sbInfAdicional += ((sbNumeroSerie.length() == 0) ? "" : Util.newLine()) + sbNumeroSerie;
        }

        sbInfAdicional = sbInfAdicional.replace(Util.newLine(), "").trim();

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 598) && !Util.bigDecimalNullOrZero(item.getEmbalagem())) {
            if (item.getEmbalagem().compareTo(BigDecimal.ONE) != 0 || !Util.longNullOuZero(item.getIdEmbalagem())) {
                String descricaoEmbalagem = null;
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1078)) {
                    if (!ignorarLocalEstoque) {
                        Embalagem embVenda = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem());
                        if (embVenda != null) {
                            descricaoEmbalagem = embVenda.getDescricao();
                        }
                    }
                }

                sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "")
                        + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")
                        + Util.formataNumero(item.getEmbalagem(), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                        + ((descricaoEmbalagem == null) ? "" : AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + descricaoEmbalagem + "");
            }
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 964) &&
                !Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {

            String descricaoNotaFiscalDevolvida = NotaFiscalRN.getInstance().buscarDescricaoNFPorIdItem(item.getIdNotaFiscalItemDevolvido());
            if (!Util.stringNullOrEmpty(descricaoNotaFiscalDevolvida)) {
                sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "") +
                        StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                        descricaoNotaFiscalDevolvida + "";
            }
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 826)) {
            if (!Util.longNullOuZero(item.getIdBeneficioFiscal())) {
                BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarPorId(item.getIdBeneficioFiscal());
                if (beneficioFiscal != null) {
                    sbInfAdicional += (sbInfAdicional.isEmpty() || sbInfAdicional.endsWith("") ? "" : "") +
                            beneficioFiscal.getDescricao() + "";
                }
            }
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 737) &&
                !Util.bigDecimalNullOrZero(item.getBaseIcmsSubstituicao()) &&
                !Util.bigDecimalNullOrZero(item.getQuantidade())) {

            BigDecimal valorBaseST = item.getBaseIcmsSubstituicao()
                    .divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                    .setScale(2, RoundingMode.HALF_EVEN);

            sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "") +
                    AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.formataNumero(valorBaseST, "");
        }

        if (item.getProdutoEspecifico() != null && item.getProdutoEspecifico().intValue() == 1) {

            String informacaoVeiculo = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + item.getNumeroMotor();
            informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + item.getChassi();
            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + item.getDescricaoCor();

            if (!Util.stringNullOrEmpty(item.getRenavam())) {
                informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + item.getRenavam();
            }


            TipoCombustivel tipoCombustivel = EnumUtils.getPorId(TipoCombustivel.class, item.getTipoCombustivel());

            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    ((tipoCombustivel != null) ? tipoCombustivel.getDescricao() : item.getTipoCombustivel());

            informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    item.getAnoModeloFabricacao();

            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    item.getAnoFabricacao();

            if (!Util.stringNullOrEmpty(item.getPlacaVeiculo())) {
                informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                        item.getPlacaVeiculo();
            }

            if (!Util.stringNullOrEmpty(item.getMarcaVeiculo())) {
                informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                        item.getMarcaVeiculo();
            }

            informacaoVeiculo += "" +
                    ((!Util.stringNullOrEmpty(sbInfAdicional)) ? "" : "");

            sbInfAdicional += informacaoVeiculo;
        }

        Map<Integer, ?> variacoes = item.getVariacoes();
        if (variacoes != null && variacoes.values().size() > 0) {
            String stringVariacoes = "";
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<Integer, ?> me : variacoes.entrySet()) {
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(item.getIdProduto(), TipoVariacao.TIPO_VARIACAO.getId(), me.getKey(), null, true);
                String descricao = me.getKey().toString();
                if (variacao != null)
                    descricao = variacao.getDescricao();
                builder.append(" " + descricao + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + me.getValue() + StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
            }
            if (builder.length() != 0)
                stringVariacoes = builder.toString();

            sbInfAdicional += (!sbInfAdicional.isEmpty() ? Util.newLine() : "") + stringVariacoes;
        }

        if (entidade != null && tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 330)) {
            String codigoEntidade = getReferenciaFornecedor(produto.getId(), entidade.getId(), false, true);
            if (!Util.stringNullOrEmpty(codigoEntidade)) {
                if (!sbInfAdicional.isEmpty())
                    sbInfAdicional += "";
                sbInfAdicional += codigoEntidade;
            }
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 318)) {
            BigDecimal pesoItem = item.getQuantidadepeca();
            if (pesoItem.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal largura = item.getLargura();
                BigDecimal altura = item.getAltura();
                BigDecimal comprimento = item.getComprimento();

                sbInfAdicional = AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + pesoItem;
                if (comprimento.compareTo(BigDecimal.ZERO) > 0) {
                    sbInfAdicional += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + comprimento;
                }
                sbInfAdicional += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + largura +
                        StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + altura;
            }
        }

        if (!Util.stringNullOrEmpty(produto.getNumeroFCI())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : Util.newLine()) + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + produto.getNumeroFCI();
        }

        if (!Util.stringNullOrEmpty(informacaoFundoPobrezaInterno)) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : " ") + informacaoFundoPobrezaInterno.trim() + "";
        }

        if (naturezaOperacao != null && !Util.stringNullOrEmpty(naturezaOperacao.getObservacaoItemNotaFiscal())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : " ") + GeradorObservacao.getObservacao(naturezaOperacao.getObservacaoItemNotaFiscal(), item);
        }

        if (!Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : (ignorarLocalEstoque ? "" : " ")) + Util.removerAcentos(item.getInformacaoAdicional());
        }

        if (sbInfAdicional.length() > 500) {
            sbInfAdicional = sbInfAdicional.substring(0, 500);
        }

        return sbInfAdicional;
    }

}
