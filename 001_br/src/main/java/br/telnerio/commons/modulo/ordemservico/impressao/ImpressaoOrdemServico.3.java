package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ValorCampoExtra;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.LocalAtendimento;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGarantia;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.ValorCampoExtraCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemNumeroSerieRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

public class ImpressaoOrdemServico extends ImpressaoDocumentoConfigurado {

    private final boolean davOS;

    private List<ValorCampoExtra> valoresExtra;

    private BigDecimal totalPesoBruto;
    private BigDecimal totalPesoLiquido;
    private BigDecimal totalDescontoBrutoProduto;
    private BigDecimal totalDescontoBrutoServico;

    @Override
    public Object trataValor(final Sessao sessao, final VariavelLayout variavel, Object valor, Sql sql) {
        switch (variavel.getTratamento()) {
            case ARREDONDAR_OUTRA_ALIQUOTA:
                int decimais = sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                valor = ((BigDecimal) valor).setScale((decimais == 0 ? 2 : decimais), RoundingMode.HALF_EVEN);
                break;
            case ARREDONDAR_CASAS_DECIMAIS:
                // A text value stored for the item takes precedence over the rounded number
                final String valorTexto = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                if(!Util.stringNullOrEmpty(valorTexto)) {
                    return valorTexto;
                }
                return ((BigDecimal) valor).setScale(sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
            case ECONTROLE_UNIDADE_EMBALAGEM:
                valor = Util.getUnidadeMedidaEmbalagem(
                    (String) valor,
                    sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")),
                    sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case CONCATENA_DESCRICAO_VARIACAO:
                final String strVariacoes    = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                final String variacoes       = VariacaoRN.getInstance().stringToMap(strVariacoes)
                                                   .entrySet().stream()
                                                   .map(
                                                       entrada -> {
                                                           final Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(
                                                                   sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")),
                                                                   TipoVariacao.TIPO_VARIACAO,
                                                                   entrada.getKey());
                                                           return (variacao != null ? variacao.getDescricao() + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + entrada.getValue() : "");
                                                       }).collect(Collectors.joining(" "));
                String       numerosSerie    = sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                if(Util.stringNullOrEmpty(numerosSerie)) {
                    numerosSerie = OrdemServicoItemNumeroSerieRN.getInstance().buscarNumerosSerieParaImpressao(sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")));
                }
                valor = valor + " " + variacoes + (numerosSerie.isEmpty() ? "" : Util.newLine() + numerosSerie);
                break;
            case CONVERTE_STATUS_ORDEM_SERVICO_STRING:
                valor = EnumUtils.getPorId(StatusOrdemServico.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case CONVERTE_LOCAL_ATENDIMENTO_STRING:
                valor = EnumUtils.getPorId(LocalAtendimento.class, sql.getInt(ShipayResponse.IiIIiiiiiiIiiI("")));
                break;
            case CONVERTE_TIPO_GARANTIA_STRING:
                valor = EnumUtils.getPorId(TipoGarantia.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case IMPRESSAO_VALOR_SE_VAZIO:
                if(Util.stringNullOrEmpty((String) valor)) {
                    valor = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                }
                break;
            case MONTA_CODIGO_DAV:
                if(davOS) {
                    final Long codigo = valor != null ? Long.parseLong(String.valueOf(valor)) : 0L;
                    valor = OrdemServicoRN.getInstance().getCodigoDavFormatado(codigo);
                }
                break;
            case TRATAR_VALOR_EXTRA:
                if(valoresExtra == null) {
                    valoresExtra = ValorCampoExtraCommonRN.getInstance().buscarPorProgramaIdRegistro(602, sql.getLong(""));
                }

                if(!Util.listNullOrEmpty(valoresExtra)) {
                    final ValorCampoExtra valorCampoExtra = valoresExtra.stream()
                                                                .filter(extra -> extra.getCampo().equalsIgnoreCase(variavel.getCodigo()))
                                                                .findFirst().orElse(null);

                    if(valorCampoExtra != null) {
                        valor = valorCampoExtra.getValor();
                    }
                }
                break;
            case PRODUTO:
                if(!TipoRegistroProduto.PRODUTO.getId().equals(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))) {
                    return null;
                }
                break;
            case SERVICO:
                if(!TipoRegistroProduto.SERVICO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                    return null;
                }
                break;
            case OS_FATURADA_SUBTOTAL:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(""));
            case OS_FATURADA_VALOR_MARGEM_CUSTO:
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(""));
            case TOTAL_PESO_BRUTO:
                return totalPesoBruto;
            case TOTAL_PESO_LIQUIDO:
                return totalPesoLiquido;
            case SUBTOTAL_DESCONTO_BRUTO:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).add(this.totalDescontoBrutoProduto);
            case SUBTOTAL_DESCONTO_BRUTO_SERVICO:
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")).add(this.totalDescontoBrutoServico);
            case SUBTOTAL_DESCONTO_LIQUIDO:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case VALOR_FRETE_DESCONTO_LIQUIDO:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case TOTAL_NOTA:
                return sql.getBigDecimal("")
                           .add(this.totalDescontoBrutoServico)
                           .add(this.totalDescontoBrutoProduto)
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            case VALOR_DESCONTO_BRUTO_TOTAL:
                return this.totalDescontoBrutoProduto.add(this.totalDescontoBrutoServico);
            case VALOR_DESCONTO_BRUTO_PRODUTO:
                return this.totalDescontoBrutoProduto;
            case VALOR_DESCONTO_BRUTO_SERVICO:
                return this.totalDescontoBrutoServico;
            case TOTAL_PRODUTOS:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(this.totalDescontoBrutoProduto)
                           .add(this.totalDescontoBrutoServico);
            case IMPOSTO_TOTAL:
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI(""))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case SITUACAO_ORCAMENTO:
                return EnumUtils.getPorId(EnumSituacaoOrcamento.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            case ESTOQUE_CCUSTO:
                valor = BigDecimal.ZERO;
                final String utilza_estoque_centro_custo = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                if(!Util.stringNullOrEmpty(utilza_estoque_centro_custo) && utilza_estoque_centro_custo.equalsIgnoreCase("")) {
                    if(sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")) != TipoKit.KIT_PAI.getId()) {
                        return ProdutoRN.getInstance().getSaldoEstoque(
                            sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")),
                            sql.getLong(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")),
                            0,
                            sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")));
                    }
                }
                break;
            case ENDERECO_PADRAO:
                return ComplementoProdutoFilialRN.getInstance().buscarConfiguracaoEstoque(
                    sessao.getIdFilial(),
                    sql.getLong(ShipayResponse.IiIIiiiiiiIiiI(""))).getEndereco();
            case DATA_HORA_ATUAL:
                return DataHoraFactory.getDataHora();
            case DATA_ATUAL:
                return DataHoraFactory.getData();
            case IMAGEM_ARQUIVO_BANCO:
                byte[] imagemArquivo = sql.getBytes(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                if(UnicoSistema.isWeb()) {
                    final String arquivo = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                    try {
                        if(getTrataImagemWeb() != null) {
                            imagemArquivo = getTrataImagemWeb().downloadImagem(arquivo);
                        }
                    } catch(final UnicoMensagemUsuarioException e) {
                        throw new UnicoException(e.getCodigoErro(), e);
                    }
                } else {
                    if((imagemArquivo == null || imagemArquivo.length == 0) && !Util.stringNullOrEmpty(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))) {
                        final File file = new File(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                        if(file.exists()) {
                            try {
                                imagemArquivo = Util.file2ByteArray(file);
                            } catch(final UnicoMensagemUsuarioException e) {
                                throw new UnicoException(ShipayResponse.IiIIiiiiiiIiiI(""), e);
                            }
                        }
                    }
                }
                return imagemArquivo;
            case EMAIL_PADRAO:
                return CaixaEmailRN.getInstance().getEmailPadrao(Contexto.getInstance().getUsuario(), sessao.getFilial());
            case LIMPA_TAG_QUANDO_VALOR_VAZIO:
                if(valor == null || Util.bigDecimalNullOrZero(Util.string2BigDecimal(valor.toString()))) {
                    return null ;
                }
                break;
            default:
                break;
        }

        return valor;
    }

}
