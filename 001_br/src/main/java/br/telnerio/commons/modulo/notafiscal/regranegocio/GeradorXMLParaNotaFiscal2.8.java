package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {
    private NotaFiscal notaFiscal;
    private String estadoTransportadoraAssociado;
    private Sessao sessao;

    private void setDadosTransporte(NfeXML nfeXML) throws UnicoMensagemUsuarioException {
        TipoFrete tipoFrete = nfeXML.getInformacao().getInformacaoTransporte().getTipoFrete();
        this.notaFiscal.setTipoFrete(tipoFrete);
        TransportadoraNFE transportadora = nfeXML.getInformacao().getInformacaoTransporte().getTransportadora();
        if (!TipoFrete.SEMFRETE.equals(tipoFrete) && transportadora != null) {
            String cpfCnpj = transportadora.getCnpj();
            if (cpfCnpj == null) {
                cpfCnpj = transportadora.getCpf();
            }

            Entidade tEntidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(this.sessao, cpfCnpj, new TipoEntidade[0]);
            if (tEntidade != null && tEntidade.getTransportadora().intValue() != 1) {
                tEntidade.setTransportadora(EnumSimNao.SIM.getId());
                EntidadeRN.getInstance().alterar(tEntidade, this.sessao);
            }

            VeiculoTransportadoraNFE veiculoTransportadoraNFE = nfeXML.getInformacao().getInformacaoTransporte().getVeiculoTransportadoraNFE();
            if (cpfCnpj != null && tEntidade == null && !Util.stringNullOrEmpty(transportadora.getNome())) {
                if (!Util.stringNullOrEmpty(this.getEstadoTransportadoraAssociado())) {
                    transportadora.setEstado(this.getEstadoTransportadoraAssociado());
                }

                tEntidade = EntidadeRN.getInstance().cadastrarTransportadorNaoEncontradoXmlNfe(this.sessao, transportadora, veiculoTransportadoraNFE);
            }

            Long tIdEstado;
            if (tEntidade != null) {
                this.notaFiscal.setIdTransportadora(tEntidade.getId());
                this.notaFiscal.setNomeTransportadora(transportadora.getNome());
                this.notaFiscal.setCnpjCpfTransportadora(transportadora.getCnpj());
                this.notaFiscal.setIeTransportadora(transportadora.getInscricaoEstadual());
                this.notaFiscal.setEnderecoTransportadora(transportadora.getEndereco());
                tIdEstado = null;
                if (!Util.stringNullOrEmpty(transportadora.getEstado())) {
                    String tTranspoEstado = transportadora.getEstado();
                    this.notaFiscal.setEstadotransportadora(tTranspoEstado);
                    Estado estado;
                    if (tTranspoEstado != null && (estado = EstadoRN.getInstance().buscarPorCodigo(tTranspoEstado)) != null) {
                        this.notaFiscal.setIdEstadoTransportadora(estado.getId());
                        this.notaFiscal.setEstadotransportadora(tTranspoEstado);
                        tIdEstado = estado.getId();
                    }
                } else {
                    // Without a state in the XML, use the registered address or fall back to the associated state
                    Entidade tEntidadeCadastrada = EntidadeRN.getInstance().buscarPorId(tEntidade.getId());
                    if (tEntidadeCadastrada.getEndereco() != null && !Util.longNullOuZero(tEntidadeCadastrada.getEndereco().getIdEstado())) {
                        tIdEstado = EntidadeRN.getInstance().buscarPorId(tEntidadeCadastrada.getId()).getEndereco().getIdEstado();
                        this.notaFiscal.setIdEstadoTransportadora(tIdEstado);
                        this.notaFiscal.setEstadotransportadora(EstadoRN.getInstance().buscarPorId(tIdEstado).getCodigo());
                    } else {
                        Estado estado = EstadoRN.getInstance().buscarPorCodigo(this.getEstadoTransportadoraAssociado());
                        if (estado != null) {
                            this.notaFiscal.setIdEstadoTransportadora(estado.getId());
                            this.notaFiscal.setEstadotransportadora(estado.getCodigo());
                            this.estadoTransportadoraAssociado = estado.getCodigo();
                            tIdEstado = estado.getId();
                            EntidadeRN.getInstance().updadeEstado(this.sessao, tEntidadeCadastrada, estado.getId());
                        }
                    }
                }

                this.notaFiscal.setCidadeTransportadora(transportadora.getCidade());
                String tNomeCidadeTransp = transportadora.getCidade();
                Cidade cidadeTransportadora;
                if (tNomeCidadeTransp != null && tIdEstado != null && (cidadeTransportadora = CidadeRN.getInstance().buscarPorNome(tNomeCidadeTransp, tIdEstado)) != null) {
                    this.notaFiscal.setIdCidadeTransportadora(cidadeTransportadora.getId());
                }
            }

            if (veiculoTransportadoraNFE != null) {
                this.notaFiscal.setPlacaVeiculo(veiculoTransportadoraNFE.getPlaca());
                this.notaFiscal.setEstadoVeiculo(veiculoTransportadoraNFE.getUf());
                String tEstadoTranspo = veiculoTransportadoraNFE.getUf();
                Estado estado;
                if (tEstadoTranspo != null && (estado = EstadoRN.getInstance().buscarPorCodigo(tEstadoTranspo)) != null) {
                    this.notaFiscal.setIdEstadoVeiculo(estado.getId());
                }
            }

            if (!Util.listNullOrEmpty(nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE())) {
                for(int i = 0; i < nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().size(); ++i) {
                    VolumeTransportadoraNFE volumeTransportadora = (VolumeTransportadoraNFE)nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().get(i);
                    if (i == 0) {
                        this.notaFiscal.setEspecie(volumeTransportadora.getEspecie());
                        this.notaFiscal.setMarca(volumeTransportadora.getMarca());
                        this.notaFiscal.setNumero(volumeTransportadora.getNumeracaoVolume());
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getPesoLiquido())) {
                        this.notaFiscal.setPesoLiquido(this.notaFiscal.getPesoLiquido().add(volumeTransportadora.getPesoLiquido()));
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getPesoBruto())) {
                        this.notaFiscal.setPesoBruto(this.notaFiscal.getPesoBruto().add(volumeTransportadora.getPesoBruto()));
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getQuantidade())) {
                        this.notaFiscal.setQuantidade(this.notaFiscal.getQuantidade().add(volumeTransportadora.getQuantidade()));
                    }
                }
            }
        }

    }

    private void atualizarProdutoServico(Produto produto, NotaFiscalItem notaFiscalItem, ProdutoNFE produtoNFE, BigDecimal valorUnitario) {
        if (produto != null) {
            List<ColunaUPD> colunas = new ArrayList();
            if (!notaFiscalItem.getIdUnidadeMedida().equals(produto.getIdUnidadeMedidaCompra())) {
                colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getIdUnidadeMedida()));
                produto.setIdUnidadeMedidaCompra(notaFiscalItem.getIdUnidadeMedida());
            }

            int qtdDecimaisValorUnitario = Util.getCasasDecimais(valorUnitario);
            if (produto.getCasasDecimaisPrecoCusto() != null && qtdDecimaisValorUnitario > produto.getCasasDecimaisPrecoCusto() && produto.getCasasDecimaisPrecoCusto() < 6) {
                if (qtdDecimaisValorUnitario > 6) {
                    qtdDecimaisValorUnitario = 6;
                }

                colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), qtdDecimaisValorUnitario));
                produto.setCasasDecimaisPrecoCusto(qtdDecimaisValorUnitario);
            }

            if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIpi())) {
                if (!notaFiscalItem.getModoCalculoIPI().equals(produto.getModoCalculoIPIEntrada())) {
                    colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getModoCalculoIPI().getId()));
                    produto.setModoCalculoIPIEntrada(notaFiscalItem.getModoCalculoIPI());
                }

                if (ModoCalculoIPI.UNIDADE.equals(notaFiscalItem.getModoCalculoIPI())) {
                    if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPercentualIpi())) {
                        colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN)));
                        produto.setIpiEntrada(notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
                    }
                } else {
                    colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getPercentualIpi()));
                    produto.setIpiEntrada(notaFiscalItem.getPercentualIpi());
                }

                if (produto.getSituacaoTributariaIPIEntrada() == null || produto.getSituacaoTributariaIPIEntrada().isSaida()) {
                    colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), CstIPI.OUTRAS_ENTRADAS.getId()));
                    produto.setSituacaoTributariaIPI(CstIPI.OUTRAS_ENTRADAS);
                }
            }

            if (!Util.stringNullOrEmpty(produtoNFE.getNumeroFCI()) && !produtoNFE.getNumeroFCI().equals(produto.getNumeroFCI())) {
                colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), produtoNFE.getNumeroFCI()));
                produto.setNumeroFCI(produtoNFE.getNumeroFCI());
            }

            if (!Util.listNullOrEmpty(colunas)) {
                UUpdate update = new UUpdate(StatusServidor.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(), Util.lista2Array(ColunaUPD.class, colunas));
                Sql sql = new Sql(update);
                sql.executaUpdate();
                sql.close();
            }
        }

    }

    protected BigDecimal getValorUnitarioItem(BigDecimal tQuandidadeItem, ProdutoNFE produto, BigDecimal totalAcrescimos) {
        BigDecimal unitario = produto.getPreco();
        BigDecimal tValorTotalItemCalculado = unitario.multiply(tQuandidadeItem).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal tValorTotalItemXML = produto.getValorBruto();
        if (Util.isDiferencaMaiorQueDoisCentavos(tValorTotalItemCalculado, tValorTotalItemXML) && tQuandidadeItem.compareTo(BigDecimal.ZERO) > 0) {
            unitario = tValorTotalItemXML.add(totalAcrescimos).divide(tQuandidadeItem, 6, RoundingMode.HALF_EVEN);
        }

        return unitario;
    }

    private void setVeiculoItem(ProdutoNFE produtoNFE, NotaFiscalItem notaFiscalItem) {
        VeiculoNFE veiculoNFE = produtoNFE.getVeiculoNFE();
        if (veiculoNFE != null) {
            notaFiscalItem.setTipoOperacao(veiculoNFE.getTipoOperacao().getId());
            notaFiscalItem.setChassi(veiculoNFE.getChassi());
            notaFiscalItem.setCor(veiculoNFE.getCor());
            notaFiscalItem.setDescricaoCor(veiculoNFE.getDescricaoCor());
            notaFiscalItem.setPotenciaMotor(veiculoNFE.getPotenciaMotor());
            notaFiscalItem.setCilindrada(veiculoNFE.getCilindrada());
            notaFiscalItem.setPesoLiquidoVeiculo(veiculoNFE.getPesoLiquidoVeiculo());
            notaFiscalItem.setPesoBrutoVeiculo(veiculoNFE.getPesoBrutoVeiculo());
            notaFiscalItem.setSerial(veiculoNFE.getSerial());
            notaFiscalItem.setTipoCombustivel(veiculoNFE.getTipoCombustivel() != null ? veiculoNFE.getTipoCombustivel().getId() : null);
            notaFiscalItem.setNumeroMotor(veiculoNFE.getNumeroMotor());
            notaFiscalItem.setCmkg(veiculoNFE.getCapacidadeMaximaTracao());
            notaFiscalItem.setDistanciaEixos(veiculoNFE.getDistanciaEixos());
            notaFiscalItem.setAnoModeloFabricacao(veiculoNFE.getAnoModeloFabricacao());
            notaFiscalItem.setAnoFabricacao(veiculoNFE.getAnoFabricacao());
            notaFiscalItem.setTipoPintura(veiculoNFE.getTipoPintura());
            if (veiculoNFE.getTipoVeiculo() != null) {
                notaFiscalItem.setTipoVeiculo(veiculoNFE.getTipoVeiculo().getId());
            }

            notaFiscalItem.setEspecieVeiculo(veiculoNFE.getEspecieVeiculo().getId());
            notaFiscalItem.setVim(veiculoNFE.getVim().getId());
            notaFiscalItem.setCondicaoVeiculo(veiculoNFE.getCondicaoVeiculo().getId());
            notaFiscalItem.setCodigoMarcaModelo(veiculoNFE.getCodigoMarcaModelo());
            notaFiscalItem.setCorDenatran(veiculoNFE.getCorDenatran() != null ? veiculoNFE.getCorDenatran().getId() : null);
            notaFiscalItem.setLotacao(veiculoNFE.getLotacao());
            notaFiscalItem.setTipoRestricao(veiculoNFE.getTipoRestricao().getId());
        }

    }
}
