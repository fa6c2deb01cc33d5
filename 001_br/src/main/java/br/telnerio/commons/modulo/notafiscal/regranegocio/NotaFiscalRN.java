package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.ColunaCustomizavelNotasRelacionadasConhecimento;
import br.telnerio.commons.modulo.notafiscal.dao.ColunaCustomizavelVencimentoConhecimentoTransporte;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDAO;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.AtivoNotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.ManifestoNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.comissao.regranegocio.DevolucaoComissaoFinanceiroRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.DavItemBaixaRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemBaixaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoNotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalDiarioMeiosPagamentoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoOrigemRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Optional;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoFaturamentoRN;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.nfe.StatusNfePDV;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import evdemex.dto.pdv.TransmissaoNFeResponse;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComplementoViagemRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSFedRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSUfRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesValores;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import java.util.Objects;
import static br.telnerio.commons.core.util.Util.bigDecimalNullOrZero;
import static br.telnerio.commons.core.util.Util.listNullOrEmpty;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;
import static java.util.Optional.ofNullable;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosDuplicata;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.BeneficioMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TotalTributacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValorTributosAproximados;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValoresNFSe;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import java.util.function.Predicate;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoAlterarNotaFiscal;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import java.util.Arrays;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import java.util.Iterator;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCodigoCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelNotaPossuiDevolucao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelStatusCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelUsuarioCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaAntigoRN;
import br.telnerio.commons.modulo.conhecimento.regranegocio.ConhecimentoEntradaNotaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import java.util.Set;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaRN;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import java.util.HashSet;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorRegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import java.util.Collection;
import java.util.stream.Stream;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemNotaFiscal;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemNotaFiscalRN;
import br.telnerio.commons.domain.pojo.LocalRetirada;
import br.telnerio.commons.domain.pojo.ParametroNFE;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import java.time.LocalDateTime;
import java.util.Comparator;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import java.util.LinkedHashSet;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.FilialCidadeCPOMCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoCabecalho;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraAuxMercaFacil;
import java.io.ByteArrayInputStream;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoPesavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.vendas.CargaItemRelatorio;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavRankingREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Servico;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.NotaFiscalObsLancamentoFiscalCommonRN;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.NotaFiscalEntradaAccera;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import java.time.temporal.TemporalAdjusters;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.regranegocio.ImportacaoXmlNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoItemRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoRateioKitEntradaTerceiros;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GeradorKitVendaNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;

@SuppressWarnings({"unchecked", "rawtypes"})
public class NotaFiscalRN extends NotaFiscalCommonRN {

	public NotaFiscalRN() {
		super(new NotaFiscalDAO());
	}

	public GridControler getGridConhecimentoTransporteEntrada(Sessao sessao) {
		NotaFiscalRN rnNotaFiscal = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""),
				0, false));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 30, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 50, true));
		GridControler grid = new GridControler<NotaFiscal>(sessao,
				rnNotaFiscal, colunas, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

		grid.addReferenciaDefault(new Referencia(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, sessao.getFilial().getId()));

		if (FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)) {
			grid.addColunaCustomizavel(new ColunaCustomizavelVencimentoConhecimentoTransporte(
					sessao));
		}
		grid.addColunaCustomizavel(new ColunaCustomizavelNotasRelacionadasConhecimento(
				sessao));
		return grid;
	}

	public GridControler getGridConhecimentoRelacionados(Sessao sessao,
			Long idNotaFiscal) {
		NotaFiscalRN rnNotaFiscal = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				0, false));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 30, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 50, true));
		GridControler grid = new GridControler<NotaFiscal>(sessao,
				rnNotaFiscal, colunas, FinalizadorFacade.IiIIiiiiiiIiiI(""));
		grid.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, sessao.getFilial().getId()));

		USelect select = new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idNotaFiscal));
		grid.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, select));
		return grid;
	}

	public int getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(
			Long idFilial, String numerodoc, String modelo,
			String serie) {
		return this.getDao()
				.getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(idFilial,
						numerodoc, modelo, serie);
	}

	public NotaFiscal buscarPorNumeroModeloIdFilial(String numerodoc,
			String modelo, Long idFilial) {
		return this.getDao().buscarPorNumeroModeloIdFilial(numerodoc, modelo,
				idFilial);
	}

	public NotaFiscal buscarPorNumeroModeloIdFilialIdEntidade(
			String numerodoc, String modelo,
			String tipoEntidade, Long idEntidade, Long idFilial) {
		return this.getDao()
				.buscarPorNumeroModeloIdFilialIdEntidade(numerodoc, modelo,
						tipoEntidade, idEntidade, idFilial);
	}

	public NotaFiscal buscarPorNumeroModeloSerieIdFilial(String numerodoc,
			String modelo, String serie, Long idFilial,
			TipoNotaFiscal tipoNota) {
		return this.getDao().buscarPorNumeroModeloSerieIdFilial(numerodoc,
				modelo, serie, idFilial, tipoNota);
	}

	public NotaFiscal buscarNota(String numeroNota, String modelo,
			String serie, Long idFilial, Long idFornecedor) {
		return this.getDao().buscarNota(numeroNota, modelo, serie, idFilial,
				idFornecedor);
	}

	public NotaFiscal buscarNota(String numeroDocumento, String modelo,
			String tipoEntidade, Long idFilial,
			TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		return this.getDao().buscarNota(numeroDocumento, modelo, tipoEntidade,
				idFilial, tipoNotaFiscal, idEntidade);
	}

	public List<NotaFiscal> buscarListaNota(String numeroNota, String modelo,
			String serie, Long[] idFiliais,
			TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		return this.getDao().buscarListaNota(numeroNota, modelo, serie,
				idFiliais, tipoNotaFiscal, idEntidade);
	}

	public NotaFiscal buscarNotaTransferencia(String numeroNota, String serie,
			Long idFilialSaida) {
		return this.getDao().buscarNotaTransferencia(numeroNota, serie,
				idFilialSaida);
	}

	public void cancelaNotaFiscal(Sessao sessao, Long idNota,
			TipoAcaoExcluir tipoAcaoExcluir, boolean validarDataPlanilha)
			throws UnicoMensagemUsuarioException {
		this.cancelaNotaFiscal(sessao, idNota, tipoAcaoExcluir,
				validarDataPlanilha, null, new CacheLocal());
	}

	public void cancelaNotaFiscal(Sessao sessao, Long idNota,
			TipoAcaoExcluir tipoAcaoExcluir, boolean validarDataPlanilha,
			CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
		this.cancelaNotaFiscal(sessao, idNota, tipoAcaoExcluir,
				validarDataPlanilha, null, cacheLocal);
	}


    public void cancelaNotaFiscal(Sessao sessao, Long idNotaFiscal, TipoAcaoExcluir tipoAcao, boolean alterarStatus, NotaFiscal notaFiscalAlterada, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = buscarPorId(idNotaFiscal);
        if (notaFiscal == null) {
            throw new UnicoException(
                    FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idNotaFiscal + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Filial filial = cacheLocal.getFilial(notaFiscal.getIdFilial());
        NotaFiscalObsContribuinteRN.getInstance().excluirPorIdNotaFiscal(sessao, idNotaFiscal);

        if (AtivoNotaFiscalItemCommonRN.getInstance().verificaSeNotaFiscalPossuiAtivo(idNotaFiscal)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                    FinalizadorFacade.IiIIiiiiiiIiiI("") +
                            tipoAcao.getDescricao().toLowerCase() +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Long idBonificacao = BonificacaoOrigemRN.getInstance().buscarBonificacaoPorNotaFiscal(idNotaFiscal);
        if (
                !Util.longNullOuZero(idBonificacao)
        ) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (!TipoAcaoExcluir.NENHUMA.equals(tipoAcao) ? tipoAcao.getDescricao().toLowerCase() : FinalizadorFacade.IiIIiiiiiiIiiI("")) +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            idBonificacao
                            + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        List listaMovimentoEstoque = new ArrayList<>();
        if (!TipoAcaoExcluir.NENHUMA.equals(tipoAcao)) {
            boolean geraRastreioEntradasSaidas = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 718);
            if (geraRastreioEntradasSaidas) {
                listaMovimentoEstoque = MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(2, idNotaFiscal);
            }
            List<ManifestoNotaFiscal> listaManifestos = ManifestoNotaFiscalRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
            if (!Util.listNullOrEmpty(listaManifestos)) {
                for (ManifestoNotaFiscal mtnf : listaManifestos) {
                    ManifestoDocumento md = ManifestoDocumentoRN.getInstance().buscarPorId(mtnf.getIdManifesto());
                    if (md != null) {
                        if (!md.getStatus().isPermiteCancelarDocumentos()) {
                            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") + tipoAcao.getDescricao()
                                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                        }
                    }

                }
            }
        }

        String acao = tipoAcao.getDescricao().toLowerCase();
        if (TipoAcaoExcluir.NENHUMA.equals(tipoAcao)) {
            acao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO) &&
                notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) &&
                !getStatusNotaFiscalDesagregada(notaFiscal).equals(StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO)
        ) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            acao +
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            acao +
                            FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            CargaDocumento cargaDocumento = CargaDocumentoCommonRN.getInstance().buscarDocumentoPorNotaFiscal(notaFiscal.getId());
            if (cargaDocumento != null) {
                // Se nao estiver sendo cancelada
                if (!tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                                    acao +
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (!cargaDocumento.getStatus().equals(StatusCargaDocumento.NAO_ENTREGUE)) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") +
                                    acao +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") +
                                    cargaDocumento.getStatus().getDescricao() +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
            }
            /*
                Validando se a NF possui um vinculo com uma retirada de expedicao,
                em caso positivo, impede a operacao
            */
            boolean retiradaExpedicao = NotaFiscalItemRN.getInstance().isNotaFiscalPossuiRetiradaExpedicao(notaFiscal.getId());
            if (retiradaExpedicao) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                                acao +
                                FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR) && notaFiscal.isNotaSaida()) {
                getDao().removerRelacionamentoNotaExpedicao(sessao, notaFiscal.getId());
            }
        }

        verificaInicioTransacao();

        if (ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
            ConhecimentoTransporteRN.getInstance().estornarBaixaConhecimentoTransporteComplementoViagem(sessao, idNotaFiscal);
        }

        List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
        TransacaoFinanceira transacaoFinanceira = !Util.longNullOuZero(notaFiscal.getIdTransacaoFinanceira())
                ? TransacaoFinanceiraRN.getInstance().buscarPorId(notaFiscal.getIdTransacaoFinanceira()) : null;
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA) &&
                !Util.longNullOuZero(notaFiscal.getIdTransacaoFinanceira()) &&
                transacaoFinanceira != null &&
                !Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroCadastro())) {
            // Dereferenciando o evento financeiro gerado no cadastro da transacao financeira
            EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(transacaoFinanceira.getIdEventoFinanceiroCadastro());
            if (eventoFinanceiro != null) {
                eventoFinanceiro.setIdOrigem(null);
                eventoFinanceiro.setTipoOrigem(32);
                EventoFinanceiroRN.getInstance().alterar(eventoFinanceiro, sessao);
            }
        }

        if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA) ||
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) &&
                notaFiscal.getOrigemPrincipal() == 18) {
            estornaLancamentosFinanceiroEntregaFuturaProgramada(sessao, notaFiscal, itens);
        }

        boolean atualizarFinanceiro = notaFiscalAlterada == null || !notaFiscalAlterada.isNaoEstornarFinanceiro();
        if ((tipoAcao.equals(TipoAcaoExcluir.NENHUMA) && transacaoFinanceira != null && !transacaoFinanceira.isFinanceiroProprio())) {
            atualizarFinanceiro = false;
        }

        if (atualizarFinanceiro) {
            // Estornando o financeiro
            List<EventoFinanceiro> listaEvento = EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idNotaFiscal, 2);
            if (!Util.listNullOrEmpty(listaEvento)) {
                for (EventoFinanceiro evento : listaEvento) {
                    if (EventoFinanceiroCommonRN.getInstance().podeEstornarDocumento(evento, true, sessao)) {
                        EventoFinanceiroCommonRN.getInstance().estornaDocumentoNota(sessao, evento, tipoAcao.equals(TipoAcaoExcluir.CANCELAR));
                    } else {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        } else if (notaFiscalAlterada != null) {
            BigDecimal total = NotaFiscalDocumentoFinanceiroCommonRN.getInstance().calcularValorTotalFinanceiro(notaFiscalAlterada.getNotaFiscalItens(), filial, notaFiscal.getValorVendor());
            BigDecimal totalNotaFiscal = notaFiscal.getAPrazo().add(notaFiscal.getAVista());
            boolean mesmaEntidade = notaFiscalAlterada.getIdEntidade().equals(notaFiscal.getIdEntidade());
            if (total.compareTo(totalNotaFiscal) != 0 || notaFiscalAlterada.getValorTotalNota().compareTo(notaFiscal.getValorTotalNota()) != 0 || !mesmaEntidade) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
        }

        RegistroProducaoRN.getInstance().estornaRegistroProducaoOriginadoNotaFiscal(sessao, idNotaFiscal);

        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            ManifestoNotaFiscalCommonRN.getInstance().excluirPorNotaFiscalManifestoCancelado(sessao, idNotaFiscal);
        }
        if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
            ComissaoVendedorRN.getInstance().excluirComissoesPorNotaFiscal(sessao, idNotaFiscal);
            if (notaFiscal.isNotaEntrada()) {
                DevolucaoComissaoFinanceiroRN.getInstance().excluirPorIdNotaFiscalDevolucao(sessao, notaFiscal.getId(), false, false, null);
            }
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.CONTRATO) && !tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            ContratoVendaNotaFiscalRN.getInstance().extornaContratoFaturamento(sessao, notaFiscal);
        }
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            CustoProdutoRN.getInstance().excluirListaPorNotaFiscal(sessao, idNotaFiscal);
            if (notaFiscal.isTransmissaoPdv()) {
                List<NotaFiscalOrigem> notasFiscaisOrigemPDV = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(idNotaFiscal, 1);
                if (!Util.listNullOrEmpty(notasFiscaisOrigemPDV)) {
                    List<Long> idsOperacao = notasFiscaisOrigemPDV.stream().map(NotaFiscalOrigem::getIdOrigem).collect(Collectors.toList());

                    //Estornando operacao do PDV vinculada a nota fiscal
                    OperacaoRN.getInstance().cancelarOperacaoNotaFiscalPDV(idsOperacao, sessao.getUsuario().getCodigo());
                }
            }
        }

        //estornar saldo estoque venda
        MovimentoEstoqueRN.getInstance().cancela(sessao, idNotaFiscal, tipoAcao.equals(TipoAcaoExcluir.EXCLUIR), 2);

        // Estornando remessa estoque terceiros
        NotaFiscalItemRN.getInstance().estornaRemessaTerceiros(sessao, itens);

        Long idNotaFiscalOrigem = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
            List<NotaFiscalOrigem> notasFiscaisOrigem = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(idNotaFiscal, 37);
            if (!Util.listNullOrEmpty(notasFiscaisOrigem)) {
                Optional<NotaFiscalOrigem> optionalNotaOrigem = notasFiscaisOrigem.stream().filter(nfo -> !Util.longNullOuZero(nfo.getIdOrigem())).findFirst();
                if (optionalNotaOrigem.isPresent()) {
                    idNotaFiscalOrigem = optionalNotaOrigem.get().getIdOrigem();
                }
            }
        }

        NotaFiscalOrigemRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
            DesmontagemOrigemRN.getInstance().validaCancelamentoItensVendidos(EnumUtils.getPorId(ModeloNotaFiscal.class, notaFiscal.getSerie()),
                    itens.stream().map(NotaFiscalItem::getId).toArray(Long[]::new));
        }

        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            NotaFiscalDocumentoReferenciadoRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);
        }
        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            NotaFiscalObsFiscoRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
                ConferenciaDocumentoRN.getInstance().excluirConferenciaPorDocumento(sessao, notaFiscal);
            }
        }
        //remove as notas fiscais relacionadas como entrada de terceiros
        if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) &&
                notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS) && !tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            DocumentoFiscalFornecedorRN.getInstance().removerNotaFiscalRelacionada(sessao, notaFiscal.getId());
            //nula referencia da nota como transferencia_destino quando fiscal possuir referencia de tranferencia
            getDao().removerNotaFiscalTransferenciaDestino(notaFiscal.getId());
        }

        List<Long> idsRequisicao = new ArrayList<>();
        for (NotaFiscalItem item : itens) {
            if (!Util.longNullOuZero(item.getIdRequisicaoTransferenciaItem())) {
                // Atualizar o saldo da baixa e atualizar o status da requisicao
                idsRequisicao.add(item.getIdRequisicaoTransferenciaItem());
                if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
                    RequisicaoTransferenciaItemBaixaRN.getInstance().incluirLancamentoEntradaSaida(
                            sessao,
                            item.getIdRequisicaoTransferenciaItem(),
                            TipoMovimento.ENTRADA,
                            item.getId(),
                            null,
                            item.getQuantidade(),
                            VariacaoRN.getInstance().mapToString(item.getVariacoes()));
                } else {
                    // Caso contrario, apenas exclui a baixa da requisicao
                    RequisicaoTransferenciaItemBaixaRN.getInstance().excluiBaixaPorIdNotaFiscalItem(sessao, item.getId());
                }
            }
            if (item.getListaNumeroSeries() != null) {
                if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
                    MovimentoNumeroSerieRN.getInstance().excluirMovimentoPorIdOrigemTipoOrigem(sessao, item.getId(), 2);
                } else if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR) || tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
                    MovimentoNumeroSerieRN.getInstance().cancelarMovimento(sessao, item.getId(), 2);
                }
                for (String numeroSerie : item.getListaNumeroSeries()) {
                    if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                        ProdutoNumeroSerieRN.getInstance().estornaNumeroSerie(sessao, item.getIdProduto(), numeroSerie);
                    } else if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)) {
                        ProdutoNumeroSerieRN.getInstance().atualizaNumeroSerie(sessao, item.getId(), item.getIdProduto(), numeroSerie, 2);
                    }
                }
            }

        }
        if (!Util.listNullOrEmpty(idsRequisicao)) {
            RequisicaoTransferenciaRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsRequisicao);
        }
        if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
            PedidoRN.getInstance().estornarPedidoNotaFiscalGerada(sessao, idNotaFiscal);
            if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
                OrdemServicoRN.getInstance().estornarOrdemServicoFaturada(sessao, idNotaFiscal);
            }
            DavItemBaixaRN.getInstance().excluiBaixaPorIdNotaFiscal(sessao, idNotaFiscal);
            NotaFiscalItemRN.getInstance().removerReferenciaItemNotaFiscal(idNotaFiscal);
        } else if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)) {
            PedidoCompraRN.getInstance().estornarBaixaPedidoCompraPelaNotaFiscal(sessao, idNotaFiscal);
            DevolucaoRN.getInstance().estornarDevolucaoPorIDNotaFiscal(sessao, idNotaFiscal);
        }
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            if (notaFiscal.isNotaSaida()) {
                ParametrosNotaFiscalInterface pn = getParametrosNotaFiscal(notaFiscal);
                if (pn != null) {
                    if (pn.isConsideravenda()) {
                        TotalDiarioMeiosPagamentoRN.getInstance().estornaTotalDiaMeiosPagamento(sessao, notaFiscal, cacheLocal);
                    }
                }
            }

            List<String> produtos = itens.stream().map(NotaFiscalItem::getProduto).filter(p -> !Util.stringNullOrEmpty(p)).collect(Collectors.toList());
            if (!Util.listNullOrEmpty(produtos) && notaFiscal.isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                ItemRN.getInstance().apagarReferenciaNotaFiscalExpedicao(idNotaFiscal, produtos);
            }
        }
        AjusteEstoqueRN.getInstance().excluirReferenciaNotaFiscalControlePerda(sessao, idNotaFiscal);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            CentroCustoRateioRN.getInstance().excluirRateios(sessao, OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscal.getId());
        }

        if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_TERCEIROS)) {
                SaldoFiscalBaixaRN.getInstance().cancelaBaixaSaldoFiscal(notaFiscal, sessao);
            }
            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                GnreRN.getInstance().cancelarPorIdNotaFiscal(sessao, idNotaFiscal);
            }
            DavItemBaixaRN.getInstance().cancelaBaixaPedido(sessao, notaFiscal);
            if (alterarStatus) {
                notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
                notaFiscal.setCancelamento(DataHoraFactory.getData());
                notaFiscal.setCodigoStatusProtocoloNfe(0);
            }
            notaFiscal.setIdUsuarioCancelamento(sessao.getIdUsuario());
            alterar(notaFiscal, sessao);
            for (NotaFiscalItem item : itens) {
                if (!Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {
                    item.setIdNotaFiscalItemDevolvido(null);
                    NotaFiscalItemRN.getInstance().alterar(item, sessao);
                }
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
                atualizaStatusReclassificacaoNotasFiscais(sessao, idNotaFiscalOrigem);
                DesmontagemRN.getInstance().estornaStatusDesmontagemPorNotaFiscal(sessao, idNotaFiscal);
            }
        } else if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            NotaFiscalDefensivoAgricolaRN.getInstance().excluirPorNotaFiscal(sessao, notaFiscal.getId());

            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                GnreRN.getInstance().excluirPorIdNotaFiscal(notaFiscal.getId(), sessao);
            }

            // Se a serie for propria e for a ultima nota, o sequencial da serie
            // volta para o numero desta nota
            if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                if (getDao().isUltimaNotaEmitida(notaFiscal)) {
                    Serie serie = SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie());
                    if (serie != null) {
                        serie.setSequencialnotafiscal(BigDecimal.valueOf(Long.parseLong(notaFiscal.getNumeroNotaFiscal())));
                        SerieRN.getInstance().gravar(1, serie, sessao);
                    }
                }
            }

            alterarStatusOrdemServico(sessao, idNotaFiscal);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
                atualizaStatusReclassificacaoNotasFiscais(sessao, idNotaFiscalOrigem);
                DesmontagemRN.getInstance().estornaStatusDesmontagemPorNotaFiscal(sessao, idNotaFiscal);
            }
            excluir(notaFiscal, sessao);
        } else if (tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            excluirFilhosNotaFiscal(sessao, notaFiscal, cacheLocal, tipoAcao, notaFiscalAlterada != null ? notaFiscalAlterada.getNotaFiscalItens() : new ArrayList<>());
        }

        if (notaFiscal.isTransferencia() && notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)
                && !Util.longNullOuZero(notaFiscal.getIdNotaFiscalTransfDestino())) {
            NotaFiscal nfTransfDestino = buscarPorId(notaFiscal.getIdNotaFiscalTransfDestino());
            if (nfTransfDestino != null) {
                if (!tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
                    notaFiscal.setIdNotaFiscalTransfDestino(null);
                    alterar(notaFiscal, sessao);
                }
                cancelaNotaFiscal(sessao, nfTransfDestino.getId(), TipoAcaoExcluir.EXCLUIR, alterarStatus, cacheLocal);
            }
        } else if (notaFiscal.isNotaDesagregacaoInsumos() && notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)
                && !Util.longNullOuZero(notaFiscal.getIdNotaDesagregacaoInsumos())) {
            // aplica a mesma acao a nota de desagregacao de insumos
            cancelaNotaFiscal(sessao, notaFiscal.getIdNotaDesagregacaoInsumos(), tipoAcao, alterarStatus, cacheLocal);
        }

        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR) || tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
            if (!Util.listNullOrEmpty(listaMovimentoEstoque)) {
                LoteCommonRN.getInstance().validarSaldoLote(sessao.getFilial(), listaMovimentoEstoque);
            }
            for (NotaFiscalItem item : itens) {
                if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                    NotaFiscalItemRN.getInstance().atualizarDataUltimaVendaProduto(item.getIdnotafiscal(), item.getIdProduto());
                }
            }
        }
        if (!notaFiscal.isTransferencia() && !notaFiscal.isTransferenciaEntradaAutomatica()) {
            boolean gestaoPrecoCusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
            for (NotaFiscalItem notaFiscalItem : itens) {
                Integer geraProducao = (Integer) NaturezaOperacaoRN.getInstance().buscarValorPorID(
                        notaFiscalItem.getIdCfop(), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0);
                Produto produto = ProdutoCommonRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto());

                if (notaFiscal.isNotaEntrada() && geraProducao.equals(1)) {
                    if (!gestaoPrecoCusto) {
                        boolean gerarMovimentoEstoque = true;
                        HashMap model = MovimentoEstoqueRN.getInstance().buscarCustoAplicavelParaDesmontagem(produto.getId(), notaFiscal.getDataHoraEmissao(), null);
                        if ((Boolean) model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), false)) {
                            gerarMovimentoEstoque = false;
                        }
                        BigDecimal custoUnitario = (BigDecimal) model.getOrDefault(FinalizadorFacade.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        String idRegistroProducao = model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "").toString();
                        String idDesmontagem = model.getOrDefault(FinalizadorFacade.IiIIiiiiiiIiiI(""), "").toString();
                        LocalDate dataCusto = (LocalDate) model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), DataHoraFactory.getData());
                        boolean preencherDadosProduto = !Util.bigDecimalNullOrZero(custoUnitario) && !(Boolean) model.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                        if (preencherDadosProduto) {
                            if (!Util.stringNullOrEmpty(idRegistroProducao)) {
                                produto.setOrigemCusto(OrigemCusto.REGISTRO_PRODUCAO);
                                produto.setCustoAlteradoPor(EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idRegistroProducao);
                            } else if (!Util.stringNullOrEmpty(idDesmontagem)) {
                                produto.setOrigemCusto(OrigemCusto.DESMONTAGEM);
                                produto.setCustoAlteradoPor(FinalizadorFacade.IiIIiiiiiiIiiI("") + idDesmontagem);
                            }
                            FormacaoPrecoRN.getInstance().aplicaFormacaoPrecoProducao(sessao, produto,
                                    custoUnitario, idRegistroProducao, produto.getOrigemCusto(),
                                    produto.getCustoAlteradoPor(), null, dataCusto, idDesmontagem);
                            gerarMovimentoEstoque = false;
                        }

                        if (gerarMovimentoEstoque) {
                            NotaFiscalItemRN.getInstance().atualizaCustoUltimaNota(sessao, notaFiscal, notaFiscalItem, produto,
                                    notaFiscal.getEmissao(), tipoAcao, filial,
                                    notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEntradaSaida(), cacheLocal);
                        }
                    }
                }
            }
        }

    }


    private void alterarStatusOrdemServico(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        List<OrdemServicoFaturamento> listaOrdemServicFat = OrdemServicoFaturamentoRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
        if (!Util.listNullOrEmpty(listaOrdemServicFat)) {
            for (OrdemServicoFaturamento ordemServicoFaturamento : listaOrdemServicFat) {
                OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(ordemServicoFaturamento.getIdOrdemServico());
                if (ordemServico != null) {
                    ordemServico.setIdDocumentoFiscal(null);
                    ordemServico.setStatus(StatusOrdemServico.FINALIZADA.getId());
                    OrdemServicoRN.getInstance().alterar(ordemServico, sessao);
                }
            }
        }
        OrdemServicoFaturamentoRN.getInstance().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }

    public NotaFiscal importarPedidosFaturamento(Sessao sessao, List<Long> idsPedidosFaturamento, int tipoDocFinanceiro, Long idCarga, String cfop) throws UnicoMensagemUsuarioException {
        return new GeradorPedidoNotaFiscalRN(sessao, idsPedidosFaturamento, idCarga, cfop, tipoDocFinanceiro, null).getNotaFiscal();
    }

    public NotaFiscal importarPedidosCarga(Sessao sessao, List<Long> idsPedidosFaturamento, Long idCarga, Long idTipoNota) throws UnicoMensagemUsuarioException {
        return new GeradorPedidoNotaFiscalRN(sessao, idsPedidosFaturamento, idTipoNota, "", -26, CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga)).getNotaFiscal();
    }

    public Long importarPedidoEcommerce(Sessao sessao, Long idPedidoFaturamento) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        if (Util.longNullOuZero(idPedidoFaturamento)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        boolean gerarFinanceiroMestre = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372);
        if (gerarFinanceiroMestre) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        NotaFiscal notaFiscal = importarPedidosFaturamento(sessao, Collections.singletonList(idPedidoFaturamento), 18, null, null);
        notaFiscal.setIdSerie(serie.getId());
        notaFiscal.setModelo(serie.getModelo());
        notaFiscal.setSerie(serie.getCodigo());
        getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
        return notaFiscal.getId();
    }

    public List<Long> importarPedidosEmLote(Sessao sessao, List<Long> idsPedidosFaturamento, Long idCarga) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        if (Util.listNullOrEmpty(idsPedidosFaturamento)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        boolean gerarFinanceiroMestre = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372);
        List<Long> notaFiscalGerada = new ArrayList<>();
        for (Long idPedidoFaturamento : idsPedidosFaturamento) {
            Map<?, ?> valuesByMap = PedidoRN.getInstance().buscarValoresPorID(idPedidoFaturamento, new String[] {
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), "",
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") });
            Long idEntidade = null;
            if (gerarFinanceiroMestre) {
                idEntidade = (Long) valuesByMap.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                if (idEntidade == null) {
                    Long idEntidadeFilha = (Long) valuesByMap.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    idEntidade = (Long) EntidadeRN.getInstance().buscarValoresPorID(idEntidadeFilha, new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") })
                            .get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                if (idEntidade == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + valuesByMap.get("") + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
            }
            if (!Util.longNullOuZero(idCarga)) {
                validarPedidoParcialCarga(idCarga, PedidoItemRN.getInstance().buscarListaPorIdFaturamento(idPedidoFaturamento));
            }
            NotaFiscal notaFiscal = new GeradorPedidoNotaFiscalRN(sessao, Collections.singletonList(idPedidoFaturamento), idEntidade, "", !Util.longNullOuZero(idCarga) ? -26 : 18,
                    !Util.longNullOuZero(idCarga) ? CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga) : null).getNotaFiscal();
            BigDecimal totalFinanceiro = NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(notaFiscal.getNotaFiscalItens(), sessao.getFilial(), notaFiscal.getValorVendor());
            if (totalFinanceiro.compareTo(((BigDecimal) valuesByMap.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))).add((BigDecimal) valuesByMap.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) != 0) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + valuesByMap.get("") + FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            notaFiscal.setTotalFinanceiroItens(totalFinanceiro);
            if (totalFinanceiro.compareTo(notaFiscal.getAPrazo().add(notaFiscal.getAVista())) != 0) {
                notaFiscal.setAPrazo(totalFinanceiro.subtract(notaFiscal.getAVista()));
            }
            List<NotaFiscalDocumentoFinanceiro> listDocFinal = Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro()) ? new ArrayList<>() : notaFiscal.getListaDocumentoFinanceiro();
            if (!AbstractDocumentoFinanceiroCommonRN.isParcelasConferem(listDocFinal, notaFiscal.getAPrazo(), notaFiscal.getPosAPrazo())) {
                BigDecimal totalAPrazoVendas = AbstractDocumentoFinanceiroCommonRN.calcularValorParaParcelar(notaFiscal.getAPrazo(), notaFiscal.getPosAPrazo());
                List<NotaFiscalDocumentoFinanceiro> cartoes = listDocFinal.stream().filter(AbstractDocumentoFinanceiro::isCartaoDebitoCredito).collect(Collectors.toList());
                cartoes.addAll(NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(notaFiscal.getIdCondicaoPagto(), totalAPrazoVendas, TipoNotaFiscal.SAIDA.equals(notaFiscal.getTipoDocumento()),
                        notaFiscal.getIdEntidade(), notaFiscal.getIdTipoDocumento(), notaFiscal.getDataPedido(), notaFiscal.getEmissao(), notaFiscal.getDiaFaturamentoContrato(), notaFiscal.getDataVencimentoContrato(), sessao.getFilial(), notaFiscal.getIcmsSubstituicao()));
                notaFiscal.setListaDocumentoFinanceiro(cartoes);
            }
            notaFiscal.setIdSerie(serie.getId());
            notaFiscal.setModelo(serie.getModelo());
            notaFiscal.setSerie(serie.getCodigo());
            getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
            notaFiscalGerada.add(notaFiscal.getId());
        }
        return notaFiscalGerada;
    }

    // Every order item must be present in the load with the same quantity.
    private void validarPedidoParcialCarga(Long idCarga, List<PedidoItem> listPedidoItens) throws UnicoMensagemUsuarioException {
        Map<Long, CargaItem> cargaItemMap = CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga).stream()
                .filter(cargaItem -> !Util.longNullOuZero(cargaItem.getIdPedidoItem()))
                .collect(Collectors.toMap(CargaItem::getIdPedidoItem, Function.identity()));

        for (PedidoItem pedidoItem : listPedidoItens) {
            CargaItem cargaItem = cargaItemMap.get(pedidoItem.getId());
            if (cargaItem == null || cargaItem.getQuantidade().compareTo(pedidoItem.getQuantidade()) != 0) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
    }


    /**
     * método responsavél por importar as informações do contrato para a nota
     * fiscal.
     */
    public NotaFiscal importarContrato(Sessao sessao, TipoContrato contrato, Entidade cliente, Long idCondicaoPagamento,
            List<ContratoVenda> contratos, Long idOperacao, Long cfopReload, Serie serie, LocalDate dataEmissao,
            HashMap<Long, Produto> cachedProdutos,
            HashMap<Long, TipoContrato> cachedTiposContrato) throws UnicoMensagemUsuarioException {

        GeradorNotaFiscal geradorNF = null;
        if (cachedProdutos == null) {
            cachedProdutos = new HashMap<>();
        }
        if (cachedTiposContrato == null) {
            cachedTiposContrato = new HashMap<>();
        }

        if (Util.longNullOuZero(idCondicaoPagamento)) {
            idCondicaoPagamento = CondicaoPagamentoRN.getInstance().buscarCondicaoAVista();
        }

        HashMap<Integer, List<Long>> referenciaContrato = new HashMap<>();
        referenciaContrato.put(20, contratos.stream().map(ContratoVenda::getId).collect(Collectors.toList()));

        // o gerador é criado a partir do primeiro contrato
        for (ContratoVenda cv : contratos) {
            TipoContrato tipoContratoVenda = cachedTiposContrato.get(cv.getIdTipoContrato());
            if (tipoContratoVenda == null) {
                tipoContratoVenda = TipoContratoRN.getInstance().buscarPorId(cv.getIdTipoContrato());
                cachedTiposContrato.put(cv.getIdTipoContrato(), tipoContratoVenda);
            }
            if (cliente == null) {
                cliente = EntidadeRN.getInstance().buscarPorId(cv.getIdCliente());
            }
            if (Util.longNullOuZero(cfopReload) && Util.longNullOuZero(idOperacao) && cliente != null
                    && tipoContratoVenda != null) {
                if (cliente.getEndereco().getIdEstado().compareTo(sessao.getFilial().getIdEstado()) == 0) {
                    // Dentro do estado
                    cfopReload = tipoContratoVenda.getIdCfopDentroEstado();
                } else {
                    // Fora do Estado
                    cfopReload = tipoContratoVenda.getIdCfopForaEstado();
                }
                idOperacao = tipoContratoVenda.getIdOperacaoFiscal();
            }

            geradorNF = new GeradorNotaFiscal(cliente, idCondicaoPagamento, null, null, null, TipoNotaFiscal.SAIDA,
                    idOperacao, 20, 20, 20, TipoEmissaoNotaFiscal.PROPRIA, cv.getIdFilial(), serie,
                    sessao.getUsuario().getId(), cv.getDiaFaturamento(), tipoContratoVenda, cfopReload, dataEmissao,
                    null, null, referenciaContrato);

            break;

        }

        if (geradorNF != null) {
            // GERAR OS ITENS
            for (ContratoVenda cv : contratos) {
                List<ContratoVendaItem> itens = cv.getItens();
                if (Util.listNullOrEmpty(itens)) {
                    itens = ContratoVendaItemRN.getInstance().buscaListaPorContrato(cv.getId());

                }
                TipoContrato tipoContratoVenda = cachedTiposContrato.get(cv.getIdTipoContrato());
                if (tipoContratoVenda == null) {
                    tipoContratoVenda = TipoContratoRN.getInstance().buscarPorId(cv.getIdTipoContrato());
                    cachedTiposContrato.put(cv.getIdTipoContrato(), tipoContratoVenda);
                }
                Long idCfopItem = null;
                if (tipoContratoVenda != null && cliente != null && Util.longNullOuZero(idOperacao)) {
                    if (cliente.getEndereco().getIdEstado().compareTo(sessao.getFilial().getIdEstado()) == 0) {
                        // Dentro do estado
                        idCfopItem = tipoContratoVenda.getIdCfopDentroEstado();
                    } else {
                        // Fora do Estado
                        idCfopItem = tipoContratoVenda.getIdCfopForaEstado();
                    }
                }
                for (ContratoVendaItem contratoItem : itens) {
                    Produto prod = cachedProdutos.get(contratoItem.getIdServico());
                    if (prod == null) {
                        prod = CacheSistema.getInstance().getProduto(contratoItem.getIdServico());
                        cachedProdutos.put(contratoItem.getIdServico(), prod);
                    }
                    BigDecimal valorItem = contratoItem.getValorParaFaturar();
                    BigDecimal valorBase = valorItem.divide(contratoItem.getQuantidade(), 6, RoundingMode.HALF_EVEN)
                            .setScale(2, RoundingMode.HALF_EVEN);
                    geradorNF.adicicionarItem(prod, contratoItem.getQuantidade(), valorBase, valorItem, idCfopItem);
                }
            }

            NotaFiscal notaFiscal = null;

            if (idOperacao != null) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 351, idOperacao);
            }

            notaFiscal = geradorNF.getNotaFiscal(true, true);
            notaFiscal.setAPrazo(notaFiscal.getValorTotalNota());
            notaFiscal.setTotalFinanceiroItens(notaFiscal.getAPrazo());

            return notaFiscal;
        }

        return null;

    }

    /**
     * método responsavél por importar as informações da devolução para a nota
     * fiscal.
     */
    public NotaFiscal importarDevolucao(Sessao sessao, List<Long> idsDevolucao, Long cfopReload)
            throws UnicoMensagemUsuarioException {
        HashMap<Integer, List<Long>> referenciaDevolucao = new HashMap<>();
        referenciaDevolucao.put(3, idsDevolucao);

        GeradorNotaFiscal geradorNF = null;
        // o gerador é criado a partir da primeira devolução encontrada
        for (Long id : idsDevolucao) {
            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(id);
            if (devolucao == null) {
                continue;
            }

            Long idcliente = devolucao.getIdcliente();
            Long idrepresentante = devolucao.getIdrepresentante();
            Long idrepresentante2 = devolucao.getIdrepresentante2();
            String observacao = devolucao.getObservacao();

            geradorNF = new GeradorNotaFiscal(idcliente, null, idrepresentante, idrepresentante2, observacao,
                    TipoNotaFiscal.ENTRADA, cfopReload, 3, 3, 3,
                    TipoEmissaoNotaFiscal.PROPRIA, devolucao.getIdfilial(), referenciaDevolucao);

            geradorNF.setLocalEstoque(devolucao.getIdLocalEstoque());
            geradorNF.setDadosComissaoNotaFiscal(devolucao.getPercentualComissaoFaturamento(),
                    devolucao.getPercentualComissaoQuitacao());

            if (devolucao.getOrigem() == 2) {
                geradorNF.adicionaNotaReferenciada(devolucao.getIdOrigem());
            } else if (devolucao.getOrigem() == 1) {
                geradorNF.adicionarIdCupomFiscalReferenciado(devolucao.getIdOrigem());
            } else if (devolucao.getOrigem() == 35) {
                geradorNF.adicionarIdNfceReferenciada(devolucao.getIdOrigem());
            } else {
                geradorNF.setDocumentoFiscalReferenciadoManual(devolucao.getModelo(),
                        devolucao.getNumeroNotaFiscal(), devolucao.getSerieNotaFiscal(),
                        devolucao.getChaveNfeReferenciada(), devolucao.getCooImportado(),
                        devolucao.getPdvImportado(), devolucao.getDataVenda(), devolucao.getEcfSerieImportado());
            }

            break;

        }

        if (geradorNF != null) {
            // GERAR OS ITENS
            Map<NotaFiscalItem, DevolucaoItem> itensGerados = new LinkedHashMap<>();
            for (Long idDevolucao : idsDevolucao) {
                Devolucao devolucao = CacheSistema.getInstance().getDevolucao(idDevolucao);
                List<DevolucaoItem> itens = DevolucaoItemRN.getInstance().buscarListaPorIdDevolucao(idDevolucao);
                for (DevolucaoItem di : itens) {
                    BigDecimal total = di.getQuantidade().multiply(di.getPreco()).setScale(2, RoundingMode.HALF_EVEN);
                    Produto produto = CacheSistema.getInstance().getProduto(di.getIdproduto());
                    List lotes = DevolucaoItemCommonRN.getInstance()
                            .buscaLotesItemDevolucao(produto, devolucao, di);
                    GeradorNotaFiscalItem itemNotaFiscal = geradorNF.adicionarItem(produto, di.getQuantidade(),
                            di.getPreco(), BigDecimal.ZERO, null, di.getIdUnidadeMedida(), di.getIdEmbalagem(),
                            di.getDesconto(), di.getPercentualdesconto(), di.getDescontoSubTotal(), total,
                            di.getTotal(), di.getTipoKit(), di.getIdProdutoKit(), lotes, di.getFatorConversao(),
                            null, null, false, 0l, null, di.getVariacoes(), false, di,
                            Util.string2List(new String[] { di.getNumeroSerie() }), null,
                            null, null);
                    itemNotaFiscal.setDadosComissaoManual(di.getComissao(), di.getComissaoAVista(),
                            di.getComissaoAPrazo(), di.getComissaoQuitacao());
                    itemNotaFiscal.setDadosFreteSeguroOutrasDespesas(di.getFrete(), BigDecimal.ZERO,
                            di.getOutrasDespesas());
                    preencherReferenciaPorItemDevolucao(devolucao, di, itemNotaFiscal.getItem());
                    itensGerados.put(itemNotaFiscal.getItem(), di);
                }
            }

            if (!Util.longNullOuZero(cfopReload)) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 378, cfopReload);
            }

            NotaFiscal nova = geradorNF.getNotaFiscal();
            espelharIbsCbsDevolucao(itensGerados);
            return nova;
        }

        return null;

    }

    private void espelharIbsCbsDevolucao(Map<NotaFiscalItem, DevolucaoItem> itensGerados) {

        itensGerados.keySet().forEach(this::espelharIbsCbsItemDevolucao);
    }

    private void preencherReferenciaPorItemDevolucao(Devolucao devolucao, DevolucaoItem di, NotaFiscalItem notaItem) {
        if (devolucao.getOrigem() == 2) {
            if (isNotaOrigemEletronica(devolucao)) {
                notaItem.setIdNotaFiscalItemReferenciado(di.getIdNotaFiscalItem());
            }
        } else if (devolucao.getOrigem() == 35) {
            notaItem.setIdOperacaoItemReferenciado(di.getIdOperacaoItem());
        } else if (devolucao.getOrigem() != 1
                && isModeloDevolucaoReferenciadaPorItem(devolucao.getModelo())) {
            String chave = !Util.stringNullOrEmpty(di.getChaveNfeReferenciada()) ? di.getChaveNfeReferenciada()
                    : devolucao.getChaveNfeReferenciada();
            if (!Util.stringNullOrEmpty(chave)) {
                notaItem.setChaveNfeReferenciada(chave);
                notaItem.setNumeroItemReferenciado(di.getNumeroItemReferenciado());
                notaItem.setDetalheNfeReferenciado(di.getDetalheNfeReferenciado());
            }
        }
    }

    private boolean isNotaOrigemEletronica(Devolucao devolucao) {
        if (devolucao.getModelo() != null) {
            return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(devolucao.getModelo());
        }

        return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()
                .equals(buscarValorPorID(devolucao.getIdOrigem(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
    }

    private boolean isModeloDevolucaoReferenciadaPorItem(ModeloNotaFiscal modelo) {
        return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo)
                || ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo);
    }

    private boolean possuiItemComDocumentoReferenciado(List<NotaFiscalItem> listaItens) {
        return !Util.listNullOrEmpty(listaItens) && listaItens.stream().anyMatch(nota -> {
            if (!Util.longNullOuZero(nota.getIdNotaFiscalItemReferenciado())
                    || !Util.longNullOuZero(nota.getIdOperacaoItemReferenciado())
                    || !Util.stringNullOrEmpty(nota.getChaveNfeReferenciada())) {
                return true;
            }
            return false;
        });
    }

    public NotaFiscal importarCupomFiscal(Sessao sessao, List<Long> idsCupom, Long cfopReload)
            throws UnicoMensagemUsuarioException {
        GeradorPDVNotaFiscalRN gerador = new GeradorPDVNotaFiscalRN(sessao, idsCupom, cfopReload);
        NotaFiscal nf = gerador.gerarNotaFiscal();
        return nf;

    }

    public TransmissaoNFeResponse transmitirNfePDV(Sessao sessao, Operacao operacao) {
        TransmissaoNFeResponse resposta = gravarOperacao(operacao, sessao);
        if (resposta != null) {
            return resposta;
        }

        TransmissaoPDVNotaFiscalRN transmissaoNFe = new TransmissaoPDVNotaFiscalRN(sessao, operacao.getId(),
                operacao.getIdOperacaoFiscal());
        return transmissaoNFe.gravarTransmitirNotaFiscal();
    }

    /**
     * @return o objeto com o possivel erro ou nulo em caso de nenhum erro
     */
    private TransmissaoNFeResponse gravarOperacao(Operacao operacao, Sessao sessao) {
        if (operacao.isOperacaoLocal()) {
            // operação local não é gravada aqui
            return null;
        }
        Operacao operacaoNuvem = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
        if (operacaoNuvem != null) {
            // operação já gravada: reaproveita o id existente
            operacao.setId(operacaoNuvem.getId());
        } else {
            try {
                UnicoTransacao.beginTransaction();
                operacao.setCancelado(Boolean.TRUE);
                operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
                operacao.setCanceladoUsuario(operacao.getUsuario());
                operacao.setCanceladoData(operacao.getHoraInicial());
                OperacaoCommonRN.getInstance().incluirOperacaoCompleta(operacao, sessao);
                UnicoTransacao.commit();
                return null;
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                String msgErro = null;
                String errorStack = null;
                if (e instanceof UnicoMensagemUsuarioException) {
                    msgErro = e.getMessage();
                } else {
                    errorStack = Util.getStackTrace(e);
                }
                return new TransmissaoNFeResponse(StatusNfePDV.ERRO, //
                        msgErro, errorStack, //
                        this.getClass().getPackage().getImplementationVersion());
            }
        }
        return null;
    }


	public NotaFiscal gerarNfseDeRps(Sessao sessao, Operacao operacao, NaturezaOperacao naturezaOperacao, Serie serie, Entidade entidade) throws UnicoMensagemUsuarioException {
		Long idVendedor = null;
		Map filtrosModal = new HashMap<>();
		filtrosModal.put(3 & 5, Collections.singletonList(operacao.getId()));

		// all items must share the same seller
		String codigoVendedor = null;
		for (Item item : operacao.getItens()) {
			if (Util.stringNullOrEmpty(codigoVendedor)) {
				codigoVendedor = item.getVendedor();
			} else {
				if (!codigoVendedor.equals(item.getVendedor())) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}
		}
		if (!Util.stringNullOrEmpty(codigoVendedor)) {
			List idsVendedor = EntidadeRN.getInstance().buscaIdsPorCodigos(Collections.singletonList(codigoVendedor));
			idVendedor = Util.listNullOrEmpty(idsVendedor) ? null : (Long) idsVendedor.get(3 & 4);
		}

		Usuario vendedor = UsuarioRN.getInstance().buscarPorCodigo(operacao.getUsuario());
		String observacao = getObervacaoOrdemServico(operacao.getItens());

		GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidade, null, idVendedor, null, observacao, TipoNotaFiscal.SAIDA, null,
				0x5f & 0x3f, 0x5f & 0x3f, 0x5f & 0x3f, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(),
				serie, vendedor.getId(), 3 >> 2, null, naturezaOperacao.getId(), null, null, Long.valueOf(3 & 4), filtrosModal);
		for (Item item : operacao.getItens()) {
			if (item.isCancelado()) {
				continue;
			}
			Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
			BigDecimal precoUnitario = item.getPrecoUnitario().setScale(ProdutoRN.getInstance().getCasasDecimais(produto), RoundingMode.HALF_EVEN);
			BigDecimal precoBruto = item.getPrecoBruto();
			BigDecimal acrescimoTotal = item.getAcrescimoItem();
			BigDecimal descontoTotal = item.getDescontoItem().add(item.getDescontoSubtotal()).add(item.getDescontoPromocao())
					.add(item.getDescontoPromocaoSubtotal());
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
				acrescimoTotal = acrescimoTotal.add(item.getArredondamento());
			}
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) < 0) {
				descontoTotal = descontoTotal.add(item.getArredondamento().multiply(new BigDecimal(-4 >> 2)));
			}
			descontoTotal = descontoTotal.setScale(5 >> 1, RoundingMode.HALF_EVEN);
			Long idMotivoDesconto = null;
			MotivoDesconto motivoDesconto = MotivoDescontoRN.getInstance().buscarPorCodigo(item.getMotivoDescontoItem());
			if (motivoDesconto != null) {
				idMotivoDesconto = motivoDesconto.getId();
			}
			Long idUnidadeMedida = null;
			if (!Util.stringNullOrEmpty(item.getUnidadeMedida())) {
				Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(item.getUnidadeMedida());
				if (unidadeMedida != null) {
					idUnidadeMedida = unidadeMedida.getId();
				}
			}
			GeradorNotaFiscalItem geradorItem = geradorNotaFiscal.adicionarItem(produto, item.getQuantidade(), precoUnitario,
					item.getDescontoPromocao(), null, idUnidadeMedida, item.getIdEmbalagem(), descontoTotal,
					Util.percentual(descontoTotal, precoBruto), null, precoBruto, precoBruto.subtract(descontoTotal), TipoKit.SEM_KIT.getId(),
					null, null, BigDecimal.ONE, null, item.getDescricaoAdicional(), 3 >> 2 != 0, (long) (3 >> 2),
					item.getVariacao(), item.getVariacoes(), 5 >> 3 != 0, item, null, idMotivoDesconto, naturezaOperacao.getId(), null);
			if (!Util.bigDecimalNullOrZero(acrescimoTotal)) {
				geradorItem.setDadosFreteSeguroOutrasDespesas(BigDecimal.ZERO, BigDecimal.ZERO, acrescimoTotal);
			}
		}

		return geradorNotaFiscal.getNotaFiscal();
	}

	private String getObervacaoOrdemServico(List<Item> itens) {
		String observacao = "";
		Item item = itens.stream().filter((item1) -> {
			if (TipoDocumentoDAV.DAV_OS.getId().compareTo(item1.getTipoDav()) == 0) {
				return 5 >> 2 != 0;
			} else {
				return false;
			}
		}).findFirst().orElse(null);
		if (item != null) {
			OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorCodigo(Long.valueOf(item.getNumeroDav()));
			if (ordemServico != null) {
				if (!Util.stringNullOrEmpty(ordemServico.getObservacao())) {
					String prefixo = FinalizadorFacade.IiIIiiiiiiIiiI("");
					observacao = prefixo + ordemServico.getCodigo() + "\n" + ordemServico.getObservacao();
				}
			}
		}
		return observacao;
	}

	public NotaFiscal importarOrcamento(Sessao sessao, Long idOrcamentoFaturamento, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal)
			throws UnicoMensagemUsuarioException {
		NotaFiscal nota = null;
		OrcamentoFaturamento orcamentoFaturamento = OrcamentoFaturamentoRN.getInstance().buscarPorId(idOrcamentoFaturamento);
		if (orcamentoFaturamento != null) {
			boolean utilizarOperacaoOrcamento = FuncionalidadeManager.getInstance()
					.isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
			if (idOperacaoFiscal == null && utilizarOperacaoOrcamento) {
				idOperacaoFiscal = orcamentoFaturamento.getIdOperacaoFiscal();
			}
			boolean pautaItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
			Map filtros = new HashMap<>();
			List<Object> idOrcamentosFaturamentos = new ArrayList<>();
			idOrcamentosFaturamentos.add(idOrcamentoFaturamento);
			filtros.put(0x7b & 0x2f, idOrcamentosFaturamentos);
			GeradorNotaFiscal gerador = new GeradorNotaFiscal(EntidadeRN.getInstance().buscarPorId(orcamentoFaturamento.getIdCliente()),
					orcamentoFaturamento.getIdcondicaopagamento(), orcamentoFaturamento.getIdRepresentante(),
					orcamentoFaturamento.getIdRepresentante2(), orcamentoFaturamento.getObservacao(), tipoNotaFiscal, idOperacaoFiscal,
					0x6f & 0x3b, -(-5), -(-2),
					TipoEmissaoNotaFiscal.PROPRIA, sessao.getFilial().getId(), null, null, 3 >> 2, null,
					orcamentoFaturamento.getIdCfop(), null, orcamentoFaturamento.getIdTipoDocumentoFinanceiro(),
					orcamentoFaturamento.getPautaPreco(), filtros);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_PEDIDO)) {
				gerador.setDadosTransporte(orcamentoFaturamento.getTipoFrete(), BigDecimal.ZERO, orcamentoFaturamento.getIdTransportadora(),
						orcamentoFaturamento.getCnpjCpfTransportadora(), orcamentoFaturamento.getIdEstadoTransportadora(),
						orcamentoFaturamento.getIdCidadeTransportadora(), orcamentoFaturamento.getEnderecoTransportadora(),
						orcamentoFaturamento.getIeTransportadora(), orcamentoFaturamento.getNumeroEnderecoTransportadora(),
						orcamentoFaturamento.getPlacaVeiculoTransportadora(), orcamentoFaturamento.getIdEstadoVeiculoTransportadora(),
						orcamentoFaturamento.getQuantidadeTransportadora(), orcamentoFaturamento.getPesoBrutoTransportadora(),
						orcamentoFaturamento.getPesoLiquidoTransportadora(), orcamentoFaturamento.getEspecieTransportadora(),
						orcamentoFaturamento.getMarcaTransportadora(), orcamentoFaturamento.getNumeroTransportadora());
			}
			gerador.setLocalRetirada(orcamentoFaturamento.getIdLocalRetiradaNf());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF)) {
				MapResultSet result = PedidoRN.getInstance().buscarInformacoesCarga(Collections.singletonList(orcamentoFaturamento.getId()));
				if (result != null) {
					gerador.setInformacoesCarga((BigDecimal) result.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
							(BigDecimal) result.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
							(BigDecimal) result.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					gerador.setRecalcularCarga((2 & 5) != 0);
				}
			}
			gerador.setLocalEstoque(orcamentoFaturamento.getIdLocalEstoque());
			List<OrcamentoFaturamentoItem> items = OrcamentoFaturamentoItemRN.getInstance().buscarListaPorIdFaturamento(idOrcamentoFaturamento);

			for (OrcamentoFaturamentoItem orcamentoFaturamentoItem : items) {
				Long pautaPreco = pautaItem ? orcamentoFaturamentoItem.getPautaPreco() : orcamentoFaturamento.getPautaPreco();
				if (!orcamentoFaturamentoItem.isImpostosCalculados()) {
					utilizarOperacaoOrcamento = false;
				}
				Produto produto = CacheSistema.getInstance().getProduto(orcamentoFaturamentoItem.getIdproduto());
				BigDecimal quantidade = orcamentoFaturamentoItem.getQuantidade();
				BigDecimal preco = orcamentoFaturamentoItem.getPreco();
				BigDecimal descontoPromocao = orcamentoFaturamentoItem.getDescontoPromocao();
				Long promocao = orcamentoFaturamentoItem.getIdPromocao();
				Long unidadeMedida = orcamentoFaturamentoItem.getIdUnidadeMedida();
				Long embalagem = orcamentoFaturamentoItem.getIdEmbalagem();
				BigDecimal desconto = orcamentoFaturamentoItem.getDesconto();
				BigDecimal percentualDesconto = orcamentoFaturamentoItem.getPercentualdesconto();
				BigDecimal descontoSubtotal = orcamentoFaturamentoItem.getDescontoSubTotal();
				BigDecimal descontoSubtotal2 = orcamentoFaturamentoItem.getDescontoSubTotal();
				BigDecimal total = orcamentoFaturamentoItem.getTotal();
				int tipoKit = orcamentoFaturamentoItem.getTipoKit();
				Long idProdutoKit = orcamentoFaturamentoItem.getIdProdutoKit();
				List lotes = orcamentoFaturamentoItem.getLotes();
				BigDecimal fatorConversao = orcamentoFaturamentoItem.getFatorConversao();
				String complementoItem = orcamentoFaturamentoItem.getComplementoItem();
				String informacaoAdicional = orcamentoFaturamentoItem.getInformacaoAdicional();
				int podeEditarPreco = 3 & 5;
				String variacoes = orcamentoFaturamentoItem.getVariacoes();
				int brinde = orcamentoFaturamentoItem.getBrinde() == 5 >> 2 ? 3 >> 1 : 0;
				GeradorNotaFiscalItem geradorNotaFiscalItem = gerador.adicionarItem(produto, quantidade, preco, descontoPromocao, promocao,
						unidadeMedida, embalagem, desconto, percentualDesconto, descontoSubtotal, descontoSubtotal2, total, tipoKit,
						idProdutoKit, lotes, fatorConversao, complementoItem, informacaoAdicional, podeEditarPreco != 0, pautaPreco, null,
						variacoes, brinde != 0, orcamentoFaturamentoItem, null, null, orcamentoFaturamentoItem.getIdCfop(), null);
				geradorNotaFiscalItem.setDadosDimensao(orcamentoFaturamentoItem.getQuantidadepeca(), orcamentoFaturamentoItem.getAltura(),
						orcamentoFaturamentoItem.getLargura(), orcamentoFaturamentoItem.getComprimento());
				geradorNotaFiscalItem.setDadosPrecoMinimo(orcamentoFaturamentoItem.getIdSupervisorVenda(),
						orcamentoFaturamentoItem.getPrecoMinimoVenda());
				geradorNotaFiscalItem.setDadosFreteSeguroOutrasDespesas(orcamentoFaturamentoItem.getFrete(),
						orcamentoFaturamentoItem.getSeguro(), orcamentoFaturamentoItem.getOutrasDespesas());
				geradorNotaFiscalItem.setTipoProdutoEspecifico(orcamentoFaturamentoItem.getTipoProdutoEspecifico());
				geradorNotaFiscalItem.setDadosProdutoEspecifico(orcamentoFaturamentoItem);
				geradorNotaFiscalItem.setDadosControleEntrega(orcamentoFaturamentoItem.getTipoRetiradaEntregaItem(),
						orcamentoFaturamentoItem.getIdFilialRetirada(), orcamentoFaturamentoItem.getIdLocalEstoqueRetirada());
				NotaFiscalItem item = geradorNotaFiscalItem.getItem();
				item.setIdUnidadeMedidaTributavel(orcamentoFaturamentoItem.getIdUnidadeMedidaTributavel());
				item.setIdEmbalagemTributavel(orcamentoFaturamentoItem.getIdEmbalagemTributavel());
				item.setQuantidadeTributavel(orcamentoFaturamentoItem.getQuantidadeTributavel());
				item.setDecimaisQuantidade(orcamentoFaturamentoItem.getDecimaisQuantidade());
				item.setTipoRetiradaEntregaItem(orcamentoFaturamentoItem.getTipoRetiradaEntregaItem());
				item.setNumeroItemPedidoCompra(orcamentoFaturamentoItem.getNumeroItemPedidoCompra());
				item.setNumeroPedidoCompra(orcamentoFaturamentoItem.getNumeroPedidoCompra());
			}
			if (!Util.longNullOuZero(idOperacaoFiscal)) {
				PropriedadeRN.getInstance().setPropriedade(sessao, 0x5def & 0x2376, idOperacaoFiscal);
			}
			boolean calcularImpostos = (3 & 4) != 0;
			boolean calcularFrete = !utilizarOperacaoOrcamento ? (3 & 5) != 0 : false;
			nota = gerador.getNotaFiscal(calcularImpostos, calcularFrete);
			if (utilizarOperacaoOrcamento) {
				boolean forcarValor = 3 >> 2 != 0;
				gerador.forcarValoresImpostos((4 ^ 5) != 0, forcarValor, forcarValor, forcarValor);
                for (NotaFiscalItem item : nota.getNotaFiscalItens()) {
                    CalculoImpostoIbsCbsIs calculo = new CalculoImpostoIbsCbsIs(sessao.getFilial(), nota.getEmissao(), item,
                            ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA);
                    calculo.calcular();
                }
			}
		}
		return nota;
	}


    public NotaFiscal importarNotaFiscal(Sessao sessao, Long idNotaFiscal, TipoNotaFiscal tipoDocumento,
                                         NaturezaOperacao naturezaOperacao, Map<Long, NaturezaOperacao> mapNaturezaOperacao, Long idParametrosGeracao)
            throws UnicoMensagemUsuarioException {
        NotaFiscal nfOrigem = getDao().buscarPorId(idNotaFiscal);
        if (nfOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        TipoEmissaoNotaFiscal tipoEmissao;
        tipoEmissao = tipoDocumento.equals(TipoNotaFiscal.SAIDA) ? TipoEmissaoNotaFiscal.PROPRIA : TipoEmissaoNotaFiscal.TERCEIROS;
        if (!utilizaOperacaoFiscal(TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao), nfOrigem.getIdFilial()) && naturezaOperacao == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        Map<Integer, List<Long>> listasIdsPorOrigem = new HashMap<>();
        List<Long> modelo = new ArrayList<>();
        modelo.add(idNotaFiscal);
        listasIdsPorOrigem.put(2, modelo);
        Entidade entidade = CacheSistema.getInstance().getEntidade(nfOrigem.getIdEntidade());
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(entidade, nfOrigem.getIdCondicaoPagto(), nfOrigem.getIdRepresentante(),
                nfOrigem.getIdRepresentante2(), nfOrigem.getInfoCompPersonalizada(), tipoDocumento,
                idParametrosGeracao, 2,
                2, 2, tipoEmissao, nfOrigem.getIdFilial(),
                null, null, null, null, naturezaOperacao != null ? naturezaOperacao.getId() : null,
                null, null, 0L, listasIdsPorOrigem);
        gerador.setIdMotivoDesconto(nfOrigem.getIdMotivoDesconto());
        List<NotaFiscalItem> nfItems = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        for (NotaFiscalItem nfItemOrigem : nfItems) {
            NaturezaOperacao naturezaOpItem = null;
            if (mapNaturezaOperacao != null) {
                naturezaOpItem = mapNaturezaOperacao.get(nfItemOrigem.getId());
            }
            Long idNatOperacao = naturezaOpItem != null ? naturezaOpItem.getId() : null;
            GeradorNotaFiscalItem notaFiscalItem = gerador.adicionarItem(CacheSistema.getInstance().getProduto(nfItemOrigem.getIdProduto()),
                    nfItemOrigem.getQuantidade(), nfItemOrigem.getPrecoUnitario(), nfItemOrigem.getDescontoPromocao(), nfItemOrigem.getIdPromocao(),
                    nfItemOrigem.getIdUnidadeMedida(), nfItemOrigem.getIdEmbalagem(), nfItemOrigem.getDesconto(), nfItemOrigem.getPercentualDesconto(),
                    nfItemOrigem.getDescontoSubtotal(), nfItemOrigem.getTotalBruto(), nfItemOrigem.getTotal(), nfItemOrigem.getTipoKit(),
                    nfItemOrigem.getIdProdutoKit(), nfItemOrigem.getLotes(), nfItemOrigem.getEmbalagem(), null, nfItemOrigem.getInformacaoAdicional(),
                    false, 0L, nfItemOrigem.getVariacao(),
                    VariacaoRN.getInstance().mapToString(nfItemOrigem.getVariacoes()),
                    false, nfItemOrigem, nfItemOrigem.getListaNumeroSeries(), nfItemOrigem.getIdMotivoDesconto(),
                    idNatOperacao, null);
            if (UnicoSistema.isWeb()) {
                notaFiscalItem.setItemPermiteDescontoWeb(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), nfItemOrigem,
                        nfItemOrigem.getIdPromocao() != null ? PromocaoRN.getInstance().buscarPorId(nfItemOrigem.getIdPromocao()) : null));
            }
            notaFiscalItem.setDadosFreteSeguroOutrasDespesas(nfItemOrigem.getFrete(), nfItemOrigem.getSeguro(), nfItemOrigem.getOutrasDespesas());
        }
        if (!Util.longNullOuZero(idParametrosGeracao)) {
            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 355, idParametrosGeracao);
            } else {
                PropriedadeRN.getInstance().setPropriedade(sessao, 356, idParametrosGeracao);
            }
        }
        boolean isCopiarCFOPCliente = nfOrigem.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && tipoDocumento.equals(TipoNotaFiscal.SAIDA);
        boolean isCopiarCFOPIgual = !nfOrigem.getTipoDocumento().equals(tipoDocumento);
        NotaFiscal nFiscal = gerador.getNotaFiscal();
        gerador.forcarValoresImpostos(false, isCopiarCFOPCliente, isCopiarCFOPIgual, false);
        if (isCopiarIbsCbsDaOrigem(nfOrigem, tipoDocumento)) {
            gerador.copiarIbsCbsDaOrigem();
        }
        List<NotaFiscalDocumentoFinanceiro> listaDocFinan = NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
        if (!Util.listNullOrEmpty(listaDocFinan)) {
            listaDocFinan.removeIf(docPOS -> docPOS.getTipoPOS() != null);
        }
        nFiscal.setListaDocumentoFinanceiro(listaDocFinan);
        return nFiscal;
    }

    private boolean isCopiarIbsCbsDaOrigem(NotaFiscal notaFiscalOrigem, TipoNotaFiscal tipoDestino) {
        /* nos casos que a NF origem for EMISSAO PROPRIA e a NF destino for diferente da origem entao
         * copia Ibs Cbs para destino, senao deve deixar o motor fazer os calculos*/
        if (!notaFiscalOrigem.isEmissaoPropria()) {
            return false;
        }
        if (!notaFiscalOrigem.getTipoDocumento().equals(tipoDestino)) {
            return true;
        }
        return false;
    }

    public NotaFiscal importarNotaFiscalTransferencia(Long idNotaFiscal, Filial filialDestino) throws UnicoMensagemUsuarioException {
        NotaFiscal nfOrigem = buscarPorId(idNotaFiscal);
        if (nfOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Filial filialOrigem = FilialCommonRN.getInstance().buscarPorId(nfOrigem.getIdFilial());
        if (filialOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Entidade emitenteOrigem = null;
        if (!Util.longNullOuZero(filialOrigem.getIdEntidade())) {
            emitenteOrigem = CacheSistema.getInstance().getEntidade(filialOrigem.getIdEntidade());
        }
        if (emitenteOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialOrigem.getRazaoSocialCompleta());
        }
        //Compara se o CNPJ da Filial é o mesmo da Entidade que representa a Filial.
        if (!emitenteOrigem.getCnpjCpf().equals(filialOrigem.getCnpj())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    + CPFCNPJ.formataCpfCnpj(filialOrigem.getCnpj()) + FinalizadorFacade.IiIIiiiiiiIiiI("")
                    + CPFCNPJ.formataCpfCnpj(emitenteOrigem.getCnpjCpf()) + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Map<Integer, List<Long>> listasIdsPorOrigem = new HashMap<>();
        List<Long> modelo = new ArrayList<>();
        modelo.add(idNotaFiscal);
        listasIdsPorOrigem.put(12, modelo);
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(emitenteOrigem, nfOrigem.getIdCondicaoPagto(), null,
                null, null, TipoNotaFiscal.ENTRADA, null, 12, 2,
                12, TipoEmissaoNotaFiscal.TERCEIROS, filialDestino.getId(), null, null, null, null, null,
                null, null, 0L, listasIdsPorOrigem);

        gerador.setNumeracaoNotaFiscal(null, nfOrigem.getNumeroNotaFiscal(), nfOrigem.getModelo(), nfOrigem.getSerie());
        gerador.setChaveAcesso(nfOrigem.getChaveNfe());
        List<NotaFiscalItem> nfItems = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        for (NotaFiscalItem nfItemOrigem : nfItems) {
            gerador.adicionarItem(CacheSistema.getInstance().getProduto(nfItemOrigem.getIdProduto()),
                    nfItemOrigem.getQuantidade(), nfItemOrigem.getPrecoUnitario(), nfItemOrigem.getDescontoPromocao(), nfItemOrigem.getIdPromocao(),
                    nfItemOrigem.getIdUnidadeMedida(), nfItemOrigem.getIdEmbalagem(), nfItemOrigem.getDesconto(), nfItemOrigem.getPercentualDesconto(),
                    nfItemOrigem.getDescontoSubtotal(), nfItemOrigem.getTotalBruto(), nfItemOrigem.getTotal(), nfItemOrigem.getTipoKit(),
                    nfItemOrigem.getIdProdutoKit(), nfItemOrigem.getLotes(), nfItemOrigem.getEmbalagem(), null, nfItemOrigem.getInformacaoAdicional(),
                    false, 0L, nfItemOrigem.getVariacao(),
                    VariacaoRN.getInstance().mapToString(nfItemOrigem.getVariacoes()),
                    false, nfItemOrigem, nfItemOrigem.getListaNumeroSeries(), nfItemOrigem.getIdMotivoDesconto(), null, null);
        }
        return gerador.getNotaFiscal(true, true);
    }

    public NotaFiscal importarPedidosCompra(Sessao sessao, List<Long> listaIdsPC, Map<Long, List<String>> mapIdItensVariacao, Long idNaturezaOpeacao) throws UnicoMensagemUsuarioException {
        Map<Integer, List<Long>> listaIdsPorOrigem = new HashMap<>();
        listaIdsPorOrigem.put(10, listaIdsPC);
        GeradorNotaFiscal gerador = null;
        Map<Long, Long> codigosPedido = new HashMap<>();
        boolean calculaImposto = true;
        for (Long idPedidoCompra : listaIdsPC) {
            PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(idPedidoCompra);
            if (pedidoCompra != null) {
                if (gerador == null) {
                    Entidade emitente = EntidadeRN.getInstance().buscarPorId(pedidoCompra.getIdFornecedor());
                    gerador = new GeradorNotaFiscal(emitente, pedidoCompra.getIdCondicaoPagamento(), null, null,
                            pedidoCompra.getObservacao(), TipoNotaFiscal.ENTRADA, idNaturezaOpeacao, 10,
                            10, 0, TipoEmissaoNotaFiscal.TERCEIROS,
                            pedidoCompra.getIdFilial(), null, null, Integer.valueOf(0), null,
                            pedidoCompra.getIdCfop(), null, null, null, listaIdsPorOrigem);
                    gerador.setDadosTransporte(pedidoCompra.getTipoFrete(), BigDecimal.ZERO, pedidoCompra.getIdTransportadora());
                }
                codigosPedido.put(idPedidoCompra, pedidoCompra.getCodigo());
            }
        }
        if (gerador != null) {
            for (Long idPC : listaIdsPC) {
                List<PedidoCompraItem> itensPC = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(new Long[]{idPC});
                for (PedidoCompraItem pcItem : itensPC) {
                    BigDecimal quantidade = pcItem.getQuantidade();
                    boolean saldoTotal = true;
                    String variacao = pcItem.getVariacoes();
                    if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
                        BigDecimal saldoItem = PedidoCompraItemRN.getInstance().buscaSaldoItemPedido(pcItem);
                        BigDecimal fatorConversaoQtdeEmbalagem = saldoItem.divide(pcItem.getFatorConversao(), 10, RoundingMode.HALF_EVEN);
                        if (fatorConversaoQtdeEmbalagem.compareTo(BigDecimal.ZERO) == 0) {
                            // ignora o item sem saldo a atender
                            continue;
                        }
                        String variacaoSaldo = PedidoCompraItemRN.getInstance().buscaSaldoVariacaoItemPedido(pcItem);
                        quantidade = fatorConversaoQtdeEmbalagem;
                        variacao = variacaoSaldo;
                        saldoTotal = pcItem.getQuantidade().compareTo(fatorConversaoQtdeEmbalagem) == 0;
                    }
                    if (!pcItem.isImpostoCalculado() || !saldoTotal) {
                        calculaImposto = false;
                    }
                    GeradorNotaFiscalItem item = gerador.adicionarItem(CacheSistema.getInstance().getProduto(pcItem.getIdProduto()),
                            quantidade, pcItem.getPreco(), pcItem.getDescontopromocao(), null, pcItem.getIdUnidadeMedida(),
                            pcItem.getIdEmbalagem(), pcItem.getDesconto(), pcItem.getPercentualdesconto(), BigDecimal.ZERO, BigDecimal.ZERO, pcItem.getTotal(), TipoKit.SEM_KIT.getId(), null,
                            null, pcItem.getFatorConversao(), null, pcItem.getInformacaoAdicional(), false, 0L,
                            null, variacao, pcItem.getBrinde() == 1, pcItem, mapIdItensVariacao.get(pcItem.getId()),
                            null, pcItem.getIdCfop(), null);
                    item.setDadosPedidoCompra(codigosPedido.get(idPC).toString(), pcItem.getNrItem().toString());
                    item.setDadosFreteSeguroOutrasDespesas(pcItem.getFrete(), BigDecimal.ZERO, BigDecimal.ZERO);
                    // preenche o saldo previsto em estoque do produto no item.
                    Long idProduto = pcItem.getIdProduto();
                    item.getItem().setSaldoProduto(ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), idProduto));
                }
            }
            NotaFiscal nFiscalGerada = gerador.getNotaFiscal(false, !calculaImposto);
            if (calculaImposto) {
                gerador.forcarValoresImpostos(true, false, false, false);
            }
            ParametrosNotaFiscalInterface parametro = getParametrosNotaFiscal(nFiscalGerada, new CacheLocal());
            if (parametro != null) {
                nFiscalGerada.setIdPlanoContas(parametro.getIdplanocontas());
            }
            return nFiscalGerada;
        } else {
            return null;
        }
    }


    /**
     * Importa os itens de um Requisição de Transferencia. para uma notafiscal.
     * 
     * @param ids
     *            lista de Códigos da Requisição de Transferencia.
     * @param itens
     *            itens da Requisição de Transferencia.
     * @throws UnicoMensagemUsuarioException 
     */
    public NotaFiscal importarRequisicaoTransferencia(Sessao userSession, List<Long> ids, List<RequisicaoTransferenciaItem> itens, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal, Long idOperacaoFiscalEntrada) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(itens)) {
            return null;
        }
        CacheLocal cacheLocal = new CacheLocal();

        Map<Integer, List<Long>> mapIdOperacaoByIdNota = new HashMap<>();
        mapIdOperacaoByIdNota.put(21, ids);
        RequisicaoTransferencia reqTransfer = RequisicaoTransferenciaRN.getInstance().buscarPorId(ids.get(0));

        Filial filial = FilialRN.getInstance().buscarPorId(reqTransfer.getIdFilial());
        if (filial == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Entidade entidade = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());

        // O CNPJ da filial deve ser igual ao da entidade da mesma para que a nota possa
        // ser emitida...
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        } else if (!entidade.getCnpjCpf().equals(filial.getCnpj())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj()) + FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf()) + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(entidade.getId(), null, null, null, null, tipoNotaFiscal, idOperacaoFiscal, 21, 21, 12, TipoEmissaoNotaFiscal.PROPRIA, userSession.getFilial().getId(),
                                                          mapIdOperacaoByIdNota);
        for (RequisicaoTransferenciaItem item : itens) {
            Produto produto = cacheLocal.getProduto(item.getIdProduto());
            // natureza da operacao pela regra fiscal, quando a funcionalidade esta ativa...
            Long idNaturezaOperation = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
                RegraFiscal rf = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP,
                                                                         userSession.getFilial(),
                                                                         produto,
                                                                         entidade,
                                                                         tipoNotaFiscal,
                                                                         entidade.getEndereco().getEstado(),
                                                                         OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal),
                                                                         21,
                                                                         entidade.getTipoContribuinte());
                idNaturezaOperation = rf != null ? rf.getIdNaturezaOperacaoAplicacao() : null;
            }

            gerador.adicionarItem(produto,
                    item.getQuantidadeAtenderAjustada(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    null,
                    item.getIdUnidadeMedida(),
                    item.getIdEmbalagem(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    TipoKit.SEM_KIT.getId(),
                    null,
                    null,
                    item.getFatorConversao(),
                    null,
                    null,
                    false,
                    (long) 0,
                    0,
                    item.getVariacoes(),
                    false,
                    item,
                    null,
                    null,
                    idNaturezaOperation,
                    null);
            
            if (!Util.longNullOuZero(idOperacaoFiscal)) {
                // PROPRIEDADE DA OPERACAO FISCAL USADA...
                PropriedadeRN.getInstance().setPropriedade(userSession, 361, idOperacaoFiscal);
            }
            if (!Util.longNullOuZero(idOperacaoFiscalEntrada)) {
                // PROPRIEDADE DA OPERACAO FISCAL DE ENTRADA USADA...
                PropriedadeRN.getInstance().setPropriedade(userSession, 889, idOperacaoFiscalEntrada);
            }
        }
        NotaFiscal notaFiscal = gerador.getNotaFiscal();
        notaFiscal.setIdOperacaoFiscalEntradaAutomatica(idOperacaoFiscalEntrada);
        atualizarPrecoNotaRequisicaoTransferencia(userSession, cacheLocal, entidade, notaFiscal);

        return notaFiscal;
    }

    private void atualizarPrecoNotaRequisicaoTransferencia(Sessao userSession, CacheLocal cacheLocal, Entidade entidade, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(notaFiscal, cacheLocal);
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(userSession.getFilial(), item.getIdProduto(), null, item.getIdEmbalagem());
            consultaPreco.setTipoValorPreco(parametros != null && parametros.getTipoValorPreco() != null ? parametros.getTipoValorPreco() : TipoValorPreco.CUSTO);
            item.setPrecoUnitario(ProdutoRN.getInstance().getPreco(consultaPreco).getPreco());
            CalculoImposto ci = new CalculoImposto();
            ci.calcularImpostos(item,
                                entidade,
                                TipoCalculoImposto.getTipoCalculoInicialImposto(TipoRegistroProduto.PRODUTO),
                                notaFiscal.getTipoDocumento(),
                                notaFiscal.getEmissao(),
                                EntidadeRN.getInstance().resolverCodigoEstadoFiscal(notaFiscal, entidade, userSession.getFilial()),
                                notaFiscal.getTipoEmissao(),
                                parametros,
                                userSession.getFilial(),
                                notaFiscal.getOrigemPrincipal());
        }

    }

    public NotaFiscal importarComplementosViagemConhecimento(Sessao userSession, Long idConhecimento, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
        Map<Integer, List<Long>> mapIdOperacaoByIdNota = new HashMap<>();

        List<Long> l = new ArrayList<>();
        l.add(idConhecimento);
        mapIdOperacaoByIdNota.put(22, l);

        ConhecimentoTransporte conhecimento = ConhecimentoTransporteRN.getInstance().buscarPorId(idConhecimento);
        if (conhecimento != null) {
            Long idTomadorServico = ConhecimentoTransporteRN.getInstance().getIdTomadorServico(conhecimento);

            GeradorNotaFiscal gerador = new GeradorNotaFiscal(idTomadorServico, null, null, null, null, tipoNotaFiscal, idOperacaoFiscal, 22, 22, 2, TipoEmissaoNotaFiscal.PROPRIA, conhecimento.getIdFilial(),
                                                              mapIdOperacaoByIdNota);
            for (ConhecimentoComplementoViagem complemento : ConhecimentoComplementoViagemRN.getInstance().buscarComplementosPorConhecimento(idConhecimento)) {
                gerador.adicicionarItem(CacheSistema.getInstance().getProduto(complemento.getIdServico()), BigDecimal.ONE, complemento.getValor(), complemento.getValor());
            }
            if (!Util.longNullOuZero(idOperacaoFiscal)) {
                PropriedadeRN.getInstance().setPropriedade(userSession, 360, idOperacaoFiscal);
            }
            return gerador.getNotaFiscal();
        }
        return null;
    }

    public void setNotaFiscalImpressa(Sessao userSession, Long id) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = this.buscarPorId(id);
        if (nota != null) {
            if (!nota.isImpresso()) {
                UUpdate up = new UUpdate(this.getTabela(), this.getDao().getClazz(), id, new ColunaUPD[] { new ColunaUPD(FinalizadorFacade.IiIIiiiiiiIiiI(""), "") });
                Sql sql = new Sql(up);
                sql.executaUpdate();
                sql.close();
            }
        }
    }

    /**
     * 
     * @param chave
     * @see NotaFiscalDAO#buscarPorChaveNFeEmissaoPropria(java.lang.String)
     */
    public NotaFiscal buscarPorChaveNFeEmissaoPropria(String chave) {
        return this.getDao().buscarPorChaveNFeEmissaoPropria(chave);
    }

    /*
     * Singleton
     */
    public static NotaFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalRN.class);
    }

    public ModalidadeDeterminacaoBcIcmsSt buscarModalidadeIcmsSTPorId(Integer modalidadeBCICMS) {
        if (modalidadeBCICMS != null) {

            if (modalidadeBCICMS.equals(new Integer(0))) {
                return ModalidadeDeterminacaoBcIcmsSt.NENHUMA;
            }
            if (modalidadeBCICMS.equals(new Integer(4))) {
                return ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
            }
            if (modalidadeBCICMS.equals(new Integer(5))) {
                return ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR;
            }
        }

        return null;
    }

    public boolean isNotaFiscalImpressa(Long id) {
        return this.getDao().isNotaFiscalImpressa(id);
    }

    public StatusNotaFiscal getStatusNotaFiscal(Long id) {
        return this.getDao().getStatusNotaFiscal(id);
    }

    public boolean isNotaFiscalTransferencia(Long id) {
        return this.getDao().isNotaFiscalTransferencia(id);
    }

    public TipoEmissaoNotaFiscal getTipoEmissasoNotaFiscal(Long id) {
        return this.getDao().getTipoEmissasoNotaFiscal(id);
    }



    public List<NotaFiscal> buscaNotasFiscaisPorVendedor(Long id, LocalDate dataInicio, LocalDate dataFim, boolean mostrarProdutoItens)
        throws UnicoMensagemUsuarioException {
        if (mostrarProdutoItens) {
            if (dataInicio == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (dataFim == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
        return this.getDao().buscaNotasFiscaisPorVendedor(id, dataInicio, dataFim);
    }

    public boolean temNotaFiscalTransmitidaPeloPdvComVendedor(Long idVendedor) {
        return this.getDao().temNotaFiscalTransmitidaPeloPdvComVendedor(idVendedor);
    }

    public List<Long> buscaNotasFiscaisEntradaOriginadasDeDevolucao(Long id, LocalDate dataInicio, LocalDate dataFim, boolean mostrarProdutoItens)
            throws UnicoMensagemUsuarioException {
        if (mostrarProdutoItens) {
            if (dataInicio == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (dataFim == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
        return this.getDao().buscaNotasFiscaisEntradaOriginadasDeDevolucao(id, dataInicio, dataFim);
    }
    
    public List<NotaFiscal> buscaNotasFiscaisEletronicasSaida(LocalDate dataInicio, LocalDate dataFim, Long idOperacao){
        return this.getDao().buscaNotasFiscaisEletronicasSaida(dataInicio, dataFim, idOperacao);        
    }

    public List<MapResultSet> buscaNotasFiscais(Long id, LocalDate dataInicio, LocalDate dataFim, Long idOperacao) {
        List<MapResultSet> notas = this.getDao().buscaNotasFiscais(id, dataInicio, dataFim, idOperacao);

        for (MapResultSet nota : notas) {
            if (Util.stringNullOrEmpty((nota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString()))) {
                nota.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), nota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            }
            nota.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        }
        return notas;
    }

    public void atualizarICMSCst1070(Sessao userSession, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        this.getDao().atualizarICMSCst1070(userSession, dataInicio, dataFim);
    }


	@Override
	public NotaFiscal buscarPorChaveNFe(final String chave, Long idFilial) {
		return this.getDao().buscarPorChaveNFe(chave, idFilial);
	}

	public NotaFiscal buscarPorSerieNumeroFilialTipo(final String serie, final String numero, final TipoNotaFiscal tipo, Long idFilial, String cnpj) {
		return this.getDao().buscarPorSerieNumeroFilialTipo(serie, numero, tipo, idFilial, cnpj);
	}
	
	public HashMap<String, Object> geraConhecimentoAPartirXmlCTe(Entidade entidade, CTeDistribuicaoInterface ctdi, Sessao sessao, byte[] xml) {
	    HashMap<String, Object> retorno = new HashMap<String, Object>();
	    
	    // Dados gerais
	    IdentificacaoCTeInterface ide = ctdi.getCteXML().getIdentificacao();

	    // Conhecimento de transporte
	    NotaFiscal conhecimento = new NotaFiscal();
	    conhecimento.setIdEntidade(entidade.getId());
	    
	    conhecimento.setNumeroNotaFiscal(ide.getNumeroConhecimento());
	    conhecimento.setModelo(ide.getSerie());
	    conhecimento.setChaveNfe(ctdi.getCteXML().getChaveAcesso());
	    conhecimento.setDataHoraEntradaSaida(ide.getDataHoraEmissao());
	    conhecimento.setTipoCte(ide.getTipoCte());
	    conhecimento.setArquivoXmlAutorizada(xml);
	    
	    // Chave do CT-e substituido (apenas CT-e de substuicao)
	    if (ide.getTipoCte() != null && ide.getTipoCte().isSubstituto()) {
	    	if (ctdi.getCteXML() instanceof CTeXMLNormal) {
	    		final CTeXMLNormal infCte = (CTeXMLNormal) ctdi.getCteXML();
	    		if (infCte.getInformacaoNormalSubstituto() != null && infCte.getInformacaoNormalSubstituto().getInformacaoCTeSubstituicao() != null) {
					final String chaveSubstituto = infCte.getInformacaoNormalSubstituto().getInformacaoCTeSubstituicao().getChaveCteOriginal();
					conhecimento.setChaveSubstituido(chaveSubstituto);
				}
	    	}
	    }
	    
	    conhecimento.setVencimento(getInstance().buscarPrimeiroVencimentoCteEntrada(ctdi));
	    
	    if (!Util.stringNullOrEmpty(ide.getCodigoMunicipioInicio())) {
	    	Long codigoIBGE = Long.valueOf(ide.getCodigoMunicipioInicio());
	    	Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorCodigoIBGE(codigoIBGE);
	    	if (cidadeOrigem != null) {
	    		conhecimento.setIdCidadeOrigemConhec(cidadeOrigem.getId());
	    	}
	    }
	    Estado estadoOrigem = EstadoRN.getInstance().buscarPorCodigo(ide.getUfInicio());
	    if (estadoOrigem != null) {
	    	conhecimento.setIdEstadoOrigemConhec(estadoOrigem.getId());
	    }

	    if (!Util.stringNullOrEmpty(ide.getCodigoMunicipioFim())) {
	    	Long codigoIBGE = Long.valueOf(ide.getCodigoMunicipioFim());
	    	Cidade cidadeDestino = CidadeRN.getInstance().buscarPorCodigoIBGE(codigoIBGE);
	    	if (cidadeDestino != null) {
	    		conhecimento.setIdCidadeDestinoConhec(cidadeDestino.getId());
	    	}
	    }
	    Estado estadoDestino = EstadoRN.getInstance().buscarPorCodigo(ide.getUfFim());
	    if (estadoDestino != null) {
	    	conhecimento.setIdEstadoDestinoConhec(estadoDestino.getId());
	    }
	    
	    String cnpjParceiro = "";
	    TipoNotaFiscal tipoNota = null;
	    
	    final TipoFrete tipoFrete = ctdi.getCteXML().getTomadorServico() != null ? ctdi.getCteXML().getTomadorServico().getTipoFrete() : null;
	    conhecimento.setTipoFrete(tipoFrete);
	    
	    if (ctdi.getCteXML() instanceof CTeXMLNormal && ide.getModelo().equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId())) {
		    final CTeXMLNormal infCte = (CTeXMLNormal) ctdi.getCteXML();
		    final InformacaoCTe cteXML = infCte.getInformacaoCTe();
		    final String cnpjRemetente = Optional.ofNullable(cteXML.getRemetenteCTe().getCnpj()).orElse("");
		    final String cnpjDestinatario = Optional.ofNullable(cteXML.getDestinatarioCTe().getCnpj()).orElse("");
		    
		    final String cnpjFilial = sessao.getFilial().getCnpj();		    
		    // Emitido para mim como remetente
		    if (cnpjFilial.equals(cnpjRemetente)) {
		    	tipoNota = TipoNotaFiscal.SAIDA;
		    	cnpjParceiro = cnpjDestinatario;
		    	
		    // Emitido para mim, como destinatario
		    } else if (cnpjFilial.equals(cnpjDestinatario)) {
		    	tipoNota = TipoNotaFiscal.ENTRADA;
		    	cnpjParceiro = cnpjRemetente;
		    }
	    }
	    
	    // Valor total do servico informado no xml do CTe
	    conhecimento.setTotalServicos(ctdi.getCteXML().getValorPrestacao().getValorTotalPrestacaoServico());

	    // Valores do icms
	    importarIcmsCteEntrada(ctdi, conhecimento, sessao);

	    // Observacoes do conhecimento
	    final DadosComplementaresCTeInterface complementares = ctdi.getCteXML().getDadosComplementares();
	    if (complementares != null && complementares.getObservacoesGerais() != null) {
	    	conhecimento.setObservacao(complementares.getObservacoesGerais());
	    }

	    // Numero do modelo
	    conhecimento.setSerie(ide.getModelo());
	    
	    // Cst do pis.cofins do conhecimento
	    conhecimento.setCstPisCofinsConhecimento(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO);
	    
	    // CFOP do conhecimento
	    NaturezaOperacaoConhecimentoTransporte cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_1351;
	    final Estado estadoEmitente = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
	    if (estadoEmitente != null) {
	    	if (estadoEmitente.getCodigo().equals(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
		    	cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_3351;
		    } else if (!estadoEmitente.getCodigo().equals(sessao.getFilial().getEstado())) {
		    	cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_2351;
		    }
	    }	    
	    conhecimento.setCfopConhecimentoTransporte(cfopCon);
	    
	    // Informacoes dos documentos relacionados aos CTe
	    final List<NotaFiscal> notasRelacionadas = new ArrayList<>();
	    
	    Optional.ofNullable(ctdi.getCteXML().getNFesTransportadas()).ifPresent((notasEletronicas) -> {
	    	notasRelacionadas.addAll(notasEletronicas.stream().map((infcti) -> {
	    		return getInstance().buscarPorChaveNFe(infcti.getChave(), sessao.getIdFilial());
			}).filter(Objects::nonNull).collect(Collectors.toList()));
	    });
	    
	    List<InformacaoNFCTe> informacoesNF = ctdi.getCteXML().getNotasTransportadas();
	    if (informacoesNF != null) {
	    	final TipoNotaFiscal tipoNotaFinal = tipoNota;
	    	final String cnpjParceiroFinal = cnpjParceiro;
	    	notasRelacionadas.addAll(informacoesNF.stream().map((infcti) -> {
	    		return getInstance().buscarPorSerieNumeroFilialTipo(infcti.getSerie(), infcti.getNumero(), tipoNotaFinal, sessao.getIdFilial(), cnpjParceiroFinal);
			}).filter(Objects::nonNull).collect(Collectors.toList()));
	    }
	    
	    retorno.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), notasRelacionadas);
	    retorno.put(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), conhecimento);
	    
	    return retorno;
	}
	
	/* ============================================================================
	 * NFS-e
	 * ============================================================================ */
	
	/**
	 * Gera uma NotaFiscal a partir do XML de NFS-e.
	 * Todos os dados necessarios (Entidade, Sessao, Produto, NaturezaOperacao)
	 * sao fornecidos pelo chamador, que e responsavel por resolve-los.
	 *
	 * @param entidade     Entidade (emitente/prestador de servicos) ja buscada pelo chamador.
	 * @param nfse         Objeto NFSe desserializado do XML.
	 * @param sessao       Sessao (contexto do usuario logado).
	 * @param xml          Bytes do XML original (armazenado em arquivoXmlAutorizada).
	 * @param produto      Produto de servico ja resolvido.
	 * @param natureza     Natureza de operacao (CFOP) ja resolvida.
	 * @return NotaFiscal populada e pronta para ser persistida pelo chamador.
	 */
	public NotaFiscal geraNotaFiscalAPartirXmlNFSe(Entidade entidade, NFSe nfse, Sessao sessao, byte[] xml, Produto produto, NaturezaOperacao natureza) throws UnicoMensagemUsuarioException {

		final InformacoesNFSe  infNFSe   = nfse.getInfNFSe();
		final InformacoesValores valores = infNFSe.getDps().getInfDPS().getValores();

		final BigDecimal valorServico = valores.getvServPrest() != null
				? zeroSeNulo(valores.getvServPrest().getvServ()) : BigDecimal.ZERO;
		final BigDecimal valorDesconto = valores.getvDescCondIncond() != null
				? zeroSeNulo(valores.getvDescCondIncond().getvDescIncond()) : BigDecimal.ZERO;
		final BigDecimal valorLiquido = valorServico.subtract(valorDesconto);
		final BigDecimal valorFinanceiro = valores.getvServPrest() != null
				? valores.getvServPrest().getvReceb() : null;
		
		// Se o valorFinanceiro for nulo ou zero, pegar o vLiq
		final BigDecimal valorTotalFinanceiro = Util.bigDecimalNullOrZero(valorFinanceiro)
				? zeroSeNulo(infNFSe.getValores().getvLiq())
				: valorFinanceiro;

		// --- Montagem da NotaFiscal ---
		final NotaFiscal nf = new NotaFiscal();

		// Dados internos do sistema
		nf.setIdFilial(sessao.getIdFilial());
		nf.setTipoDocumento(TipoNotaFiscal.ENTRADA);
		nf.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
		nf.setOrigemPrincipal(11);

		// Emitente
		nf.setIdEntidade(entidade.getId());
		if (entidade.getEndereco() != null) {
			nf.setCep(entidade.getEndereco().getCep());
			nf.setEndereco(entidade.getEndereco().getEndereco());
			nf.setNumeroEndereco(entidade.getEndereco().getNumero());
			nf.setComplemento(entidade.getEndereco().getComplemento());
			nf.setBairro(entidade.getEndereco().getBairro());
			nf.setIdEstado(entidade.getEndereco().getIdEstado());
			nf.setEstado(entidade.getEndereco().getEstado());
			nf.setIdPais(entidade.getEndereco().getIdPais());
			nf.setIdCidade(entidade.getEndereco().getIdCidade());
			nf.setCidade(entidade.getEndereco().getCidade());
		}
		nf.setCnpjCpf(entidade.getCnpjCpf());
		nf.setTipoContribuinte(entidade.getTipoContribuinte());
		nf.setInscricaoEstadual(entidade.getInscricaoEstadual());
		nf.setTipoTelefone((TipoTelefone) EnumUtils.getPorId(TipoTelefone.class, Integer.valueOf(entidade.getTipoTelefone())));
		nf.setTelefone(entidade.getTelefone());

		// Identificacao da NFS-e
		nf.setNumeroNotaFiscal(infNFSe.getnNFSe());
		nf.setSerie(ModeloNotaFiscal.NFS_E.getId());
		nf.setModelo(infNFSe.getDps().getInfDPS().getSerie());
		// Descarta os 3 primeiros caracteres do Id da NFS-e
		nf.setChaveNfe(infNFSe.getId().substring(3));
		nf.setDataHoraEmissao(DataHoraFactory.string2LocalDateTime(
				infNFSe.getDhProc(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		nf.setArquivoXmlAutorizada(xml);

		// Valores
		nf.setTotalServicos(valorLiquido);
		nf.setDescontoServicos(valorDesconto);
		nf.setValorTotalNota(valorLiquido);
		nf.setTotalFinanceiro(valorTotalFinanceiro);

		// Natureza de operacao (fornecida pelo chamador)
		nf.setIdCfop(natureza.getId());
		nf.setCodigoCfop(natureza.getCodigo());
		nf.setDescricaoCfop(natureza.getDescricao());

		// --- Item unico de servico ---
		final NotaFiscalItem item = new NotaFiscalItem();
		item.setTipo(TipoRegistroProduto.SERVICO.getId());
		item.setIdCfop(natureza.getId());
		item.setCfop(natureza.getCodigo());
		item.setIdProduto(produto.getId());
		item.setProduto(produto.getCodigo());
		item.setNomeProduto(produto.getNome());
		item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		item.setEmbalagem(BigDecimal.ONE);
		item.setUnidade(produto.getUnidadeMedida());
		item.setQuantidade(BigDecimal.ONE);
		item.setPrecoUnitario(valorServico);
		item.setDesconto(valorDesconto);
		item.setTotal(valorLiquido);
		item.setInformacaoAdicional(getDescricaoServicoNfse(infNFSe));

		// --- Impostos ---
		carregarImpostosNFSe(nf, item, infNFSe);

		// --- IBS + CBS ---
		carregarIbsCbsNFSe(nf, item, infNFSe);

		nf.setNotaFiscalItens(Collections.singletonList(item));

		return nf;
	}
	
	/**
	 * Carrega os valores de IBS e CBS do XML NFS-e no item de nota fiscal.
	 *
	 * <p>Mapeia os campos do {@link IBSCBSRetorno} para os campos correspondentes
	 * em {@link NotaFiscalItem}:</p>
	 * <ul>
	 *   <li>IBS Município – aliquotas e valor</li>
	 *   <li>IBS Estado – aliquotas e valor</li>
	 *   <li>CBS Federal – aliquota e valor</li>
	 *   <li>Base de cálculo do IBS/CBS</li>
	 * </ul>
	 *
	 * <p>Se o grupo {@code IBSCBS} estiver ausente ou nulo, nenhum campo é preenchido.</p>
	 *
	 * @param nota    nota fiscal de destino (para chamada ao {@code accumulateAll})
	 * @param item    item de nota fiscal que receberá os valores de IBS/CBS
	 * @param infNfse informacoes da NFS-e desserializadas do XML
	 */
	private void carregarIbsCbsNFSe(NotaFiscal nota, NotaFiscalItem item, InformacoesNFSe infNfse) {
		final IBSCBSRetorno retorno = infNfse.getIbsCbsRetorno();
		if (retorno == null) {
			return;
		}

		// Valores verificados, pois nao sao obrigatorios na tag e podem vir nulos. 
		final IBSCBSValoresRetorno valores = retorno.getValores() != null
			    ? retorno.getValores()
			    : new IBSCBSValoresRetorno();

		final IBSCBSUfRetorno ibsUf = valores.getUf() != null
			    ? valores.getUf()
			    : new IBSCBSUfRetorno();

		final IBSCBSMunRetorno ibsMun = valores.getMun() != null
			    ? valores.getMun()
			    : new IBSCBSMunRetorno();

		final IBSCBSFedRetorno cbs = valores.getFed() != null
			    ? valores.getFed()
			    : new IBSCBSFedRetorno();
		
		final IBSTotalRetorno ibsTotal = retorno.getTotCIBS() != null && retorno.getTotCIBS().getgIBS() != null
			    ? retorno.getTotCIBS().getgIBS()
			    : new IBSTotalRetorno();
		final BigDecimal vCbs = retorno.getTotCIBS() != null && retorno.getTotCIBS().getgCBS() != null
			    ? retorno.getTotCIBS().getgCBS().getvCBS() : null;

		// Aliquotas IBS Estado (UF)
		item.setAliquotaIbsUf(ibsUf.getpIBSUF());
		item.setAliquotaEfetivaIbsUf(ibsUf.getpAliqEfetUF());

		// Aliquotas IBS Municipio
		item.setAliquotaIbsMun(ibsMun.getpIBSMun());
		item.setAliquotaEfetivaIbsMun(ibsMun.getpAliqEfetMun());

		// Aliquotas CBS Federal
		item.setAliquotaCbs(cbs.getpCBS());
		item.setAliquotaEfetivaCbs(cbs.getpAliqEfetCBS());

		// Base de calculo
		item.setBaseCalculoIbsCbs(zeroSeNulo(valores.getvBC()));

		// Valores de IBS/CBS
		item.setValorIbs(zeroSeNulo(ibsTotal.getvIBSTot()));
		item.setValorIbsUf(zeroSeNulo(ibsTotal.getgIBSUFTot() != null ? ibsTotal.getgIBSUFTot().getvIBSUF() : null));
		item.setValorIbsMun(zeroSeNulo(ibsTotal.getgIBSMunTot() != null ? ibsTotal.getgIBSMunTot().getvIBSMun() : null));
		item.setValorCbs(zeroSeNulo(vCbs));

		nota.accumulateAllIbsCbsIs(Collections.singletonList(item));
	}


	private void carregarImpostosNFSe(NotaFiscal nota, NotaFiscalItem nfi, InformacoesNFSe info)
			throws UnicoMensagemUsuarioException {
		ValoresNFSe valoresNFSe = info.getValores() != null ? info.getValores() : null;
		if (nonNull(valoresNFSe)) {
			BigDecimal baseCalculo = zeroSeNulo(valoresNFSe.getvBC());
			BigDecimal aliquota = zeroSeNulo(valoresNFSe.getpAliqAplic());
			BigDecimal valor = zeroSeNulo(valoresNFSe.getvISSQN());

			nota.setBaseIss(baseCalculo);
			nota.setIss(valor);
			nfi.setBaseIss(baseCalculo);
			nfi.setPercentualIss(aliquota);
			nfi.setIss(valor);
		}

		InformacoesValores valores = info.getDps().getInfDPS().getValores() != null
				? info.getDps().getInfDPS().getValores()
				: null;

		if (nonNull(valores) && nonNull(valores.getTrib())) {
			Optional<TributacaoMunicipal> optionalTribMun = ofNullable(valores.getTrib().getTribMun());

			if (optionalTribMun.isPresent()) {
				TributacaoMunicipal tribMun = optionalTribMun.get();

				nfi.setTributacaoISSNacional(tribMun.getTribISSQN());
				nfi.setTipoImunidadeISSNacional(tribMun.getTpImunidade());
				nfi.setTipoRetencaoISSNacional(tribMun.getTpRetISSQN());

				TipoRetencaoISS tpRetISSQN = ofNullable(tribMun.getTpRetISSQN()).orElse(null);

				if (nonNull(tpRetISSQN) && tpRetISSQN.isRetido()) {
					nota.setRetencaoISS((zeroSeNulo(nota.getIss())));
				}

				BigDecimal aliquotaTributacaoMunicipal = ofNullable(tribMun.getpAliq()).orElse(tribMun.getpAliqBetha());

				if (!bigDecimalNullOrZero(aliquotaTributacaoMunicipal)
						&& bigDecimalNullOrZero(nfi.getPercentualIss())) {
					nfi.setPercentualIss(aliquotaTributacaoMunicipal);
				}

				ExigibilidadeSuspensa exigSusp = tribMun.getExigSusp();

				if (nonNull(exigSusp)) {
					nfi.setTipoSuspensaoISSNacional(exigSusp.getTpSusp());
					nfi.setNumeroProcessoISSNacional(exigSusp.getnProcesso());
				}

				BeneficioMunicipal bm = tribMun.getBm();

				if (nonNull(bm)) {
					nfi.setNumeroBeneficioISSNacional(bm.getnBM());

					if (!Util.bigDecimalNullOrZero(bm.getpRedBCBM())) {
						nfi.setPercentualReducaoIss(bm.getpRedBCBM());
					}
				}
			}

			Optional<TributacaoNacional> optionalTribNac = ofNullable(valores.getTrib().getTribNac());

			if (optionalTribNac.isPresent()) {

				TributacaoNacional tribNac = optionalTribNac.get();

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetCP())) {
					nota.setInss(tribNac.getvRetCP());
					nfi.setInss(tribNac.getvRetCP());
				}

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetIRRF())) {
					nota.setImpostoRenda(tribNac.getvRetIRRF());
					nfi.setImpostoRenda(tribNac.getvRetIRRF());
				}

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetCSLL())) {
					nota.setContribuicaoSocial(tribNac.getvRetCSLL());
					nfi.setContribuicaoSocial(tribNac.getvRetCSLL());
				}

			}

			Optional<TotalTributacao> optionalTotalTributacao = ofNullable(valores.getTrib().getTotTrib());

			if (optionalTotalTributacao.isPresent()) {
				TotalTributacao totalTributos = optionalTotalTributacao.get();
				ValorTributosAproximados valoresPorUnidade = totalTributos.getvTotTrib();

				if (nonNull(valoresPorUnidade)) {

					nfi.setImpostoAproximadoFederal(zeroSeNulo(valoresPorUnidade.getvTotTribFed()));
					nfi.setImpostoAproximadoEstadual(zeroSeNulo(valoresPorUnidade.getvTotTribEst()));
					nfi.setImpostoAproximadoMunicipal(zeroSeNulo(valoresPorUnidade.getvTotTribMun()));
					nfi.setImpostoAproximado(zeroSeNulo(valoresPorUnidade.getvTotTribFed())
							.add(zeroSeNulo(valoresPorUnidade.getvTotTribEst()))
							.add(zeroSeNulo(valoresPorUnidade.getvTotTribMun())));
				}
			}

			NotaFiscalItem itemTributado = (NotaFiscalItem) nfi.clonar();

			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(nota.getIdEntidade());

			Filial filial = FilialCommonRN.getInstance().buscarPorId(nota.getIdFilial());

			new CalculoImposto().calcularImpostos(itemTributado, entidade, TipoCalculoImposto.CST_PIS,
					nota.getTipoDocumento(), nota.getEmissao(),
					EntidadeRN.getInstance().resolverCodigoEstadoFiscal(nota, entidade, filial), nota.getTipoEmissao(),
					getParametrosNotaFiscal(nota), filial, nota.getOrigemPrincipal());

			for (String atributo : itemTributado.getAtributosPisCofins()) {
				Object getValue = BeanUtil.get(itemTributado, atributo, new Object[0]);
				BeanUtil.set(nfi, atributo, getValue);
			}

			nota.setPis(nfi.getPis());
			nota.setCofins(nfi.getCofins());

		}
	}

	private static BigDecimal zeroSeNulo(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	private void importarIcmsCteEntrada(CTeDistribuicaoInterface cteD, NotaFiscal nota, Sessao sessao) {
		IcmsCTe icms = cteD.getCteXML().getImpostoCte().getIcms();

		BigDecimal baseCalculo = BigDecimal.ZERO;
		BigDecimal aliquota = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal percentualReducao = BigDecimal.ZERO;
		CstICMS cst = null;

		if (nonNull(icms.getIcms00())) {
			baseCalculo = icms.getIcms00().getBase();
			aliquota = icms.getIcms00().getAliquota();
			valor = icms.getIcms00().getValor();
			cst = icms.getIcms00().getCst();
		} else if (isNull(icms.getIcms00()) && nonNull(icms.getIcms20())) {
			baseCalculo = icms.getIcms20().getBase();
			aliquota = icms.getIcms20().getAliquota();
			valor = icms.getIcms20().getValor();
			percentualReducao = icms.getIcms20().getPercentualReducaoBase();
			cst = icms.getIcms20().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20())) && nonNull(icms.getIcms45())) {
			cst = icms.getIcms45().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45()))
				&& nonNull(icms.getIcms60())) {
			baseCalculo = icms.getIcms60().getBaseSTRetido();
			aliquota = icms.getIcms60().getAliquotaSTRetido();
			cst = icms.getIcms60().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60())) && nonNull(icms.getIcms90())) {
			baseCalculo = icms.getIcms90().getBase();
			aliquota = icms.getIcms90().getAliquota();
			valor = icms.getIcms90().getValor();
			percentualReducao = icms.getIcms90().getPercentualReducaoBase();
			cst = icms.getIcms90().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60()) && isNull(icms.getIcms90())) && nonNull(icms.getIcmsOutraUF())) {
			baseCalculo = icms.getIcmsOutraUF().getBase();
			aliquota = icms.getIcmsOutraUF().getAliquota();
			valor = icms.getIcmsOutraUF().getValor();
			percentualReducao = icms.getIcmsOutraUF().getPercentualReducaoBase();
			cst = icms.getIcmsOutraUF().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60()) && isNull(icms.getIcms90()) && isNull(icms.getIcmsOutraUF()))
				&& nonNull(icms.getIcmsSN())) {
			cst = icms.getIcmsSN().getCst();
		}

		// No Simples Nacional só calcula ICMS se o CST convertido prevê cálculo
		boolean calculaIcms = false;

		if (!sessao.getFilial().isSimplesNacional()) {
			calculaIcms = true;
			nota.setCstIcmsConhecimento(cst);
		} else {
			TabelaConversaoCst tabelaCst = TabelaConversaoCstRN.getInstance()
					.buscarTabelaConversaoCstPorCstDe(cst.getId());
			if (nonNull(tabelaCst) && !Util.stringNullOrEmpty(tabelaCst.getCstPara())) {
				CstSNICMS cstSn = EnumUtils.getPorId(CstSNICMS.class, tabelaCst.getCstPara());
				nota.setCstIcmsSnConhecimento(cstSn);
				calculaIcms = nonNull(cstSn) && cstSn.isPossuiCalculoIcms();
			}
		}

		if (calculaIcms) {
			nota.setBaseIcms(baseCalculo);
			nota.setAliquotaIcms(aliquota);
			nota.setIcms(valor);
			nota.setPercentualRedBaseIcmsConhec(percentualReducao);
		}

		if (bigDecimalNullOrZero(nota.getIcms())) {
			nota.setBaseIcms(BigDecimal.ZERO);
		}

	}

	public LocalDate buscarPrimeiroVencimentoCteEntrada(CTeDistribuicaoInterface cteD) {
		LocalDate vencimento = null;
		List<DadosDuplicata> duplicatas = cteD.getCteXML().getDuplicatas();

		if (!listNullOrEmpty(duplicatas)) {
			vencimento = duplicatas.stream().map(DadosDuplicata::getVencimento).filter(Objects::nonNull)
					.min(LocalDate::compareTo).orElse(null);
		}

		return vencimento;
	}

	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(Long id) throws UnicoMensagemUsuarioException {
		return getAcaoExcluirCancelar(buscarPorId(id), true);
	}

	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(NotaFiscal notaFiscal, boolean ultimaNotaEmitida)
			throws UnicoMensagemUsuarioException {
		return getAcaoExcluirCancelar(notaFiscal, ultimaNotaEmitida ? getDao()::isUltimaNotaEmitida : null);
	}

	public boolean isPermiteAlterar(Long notaFiscalId) throws UnicoMensagemUsuarioException {
		return isPermiteAlterar(buscarPorId(notaFiscalId));
	}


	/**
	 * Verifica, para uma saida com a propriedade 166 ativa na filial, se a matriz nao tem incidencia tributaria.
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException
	 */
	public boolean incidenciaTributariaSpedNaoValida(Sessao sessao, TipoNotaFiscal tipoNotaFiscal) throws UnicoMensagemUsuarioException {
		if ((tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 166))) {
			if (FilialRN.getInstance().buscaIncidenciaTributariaMatriz(sessao) == null) {
				return true;
			}
		}
		return false;
	}

	public AcaoAlterarNotaFiscal getAcaoPermiteAlterar(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		AcaoAlterarNotaFiscal acaoAlterarNotaFiscal = new AcaoAlterarNotaFiscal();
		if (notaFiscal != null) {
			String epilogo = new StringBuilder().append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
									.append(notaFiscal.getNumeroNotaFiscal())
									.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
			StatusNotaFiscal status = notaFiscal.getStatus();
			if (status != null) {
				if (!status.isPermiteAlterar()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
							.append(status.getDescricao()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				boolean temGnre = ModuloManager.getInstance().isAtivo(Modulo.GNRE);
				if (temGnre) {
					if (!GnreRN.getInstance().isPermiteExcluir(notaFiscal.getId())) {
						acaoAlterarNotaFiscal.setPermite(false);
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (NotaFiscalOrigemRN.getInstance().buscaOrigem(notaFiscal.getId(), 1) != null) {
					boolean bloqueiaAlterarExcluirEstornada = PropriedadeRN.getInstance().getPropriedadeBoolean(
							FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial()), 325);
					acaoAlterarNotaFiscal.setPermite(!bloqueiaAlterarExcluirEstornada);
					if (bloqueiaAlterarExcluirEstornada) {
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString());
					}
				}
				else if (NotaFiscalOrigemRN.getInstance().buscaOrigem(notaFiscal.getId(), 3) != null) {
					boolean estaContabilidadeDevolucaoControladoAtiva = FuncionalidadeManager.getInstance().isAtiva(
							Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO);
					acaoAlterarNotaFiscal.setPermite(!estaContabilidadeDevolucaoControladoAtiva);
					if (estaContabilidadeDevolucaoControladoAtiva) {
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && notaFiscal.isTransferencia()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).
							append(FinalizadorFacade.IiIIiiiiiiIiiI("")).
							toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.isNotaDesagregacaoInsumos()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).append(
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.isImpresso() && !isNotaMei(notaFiscal)) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).
							append(FinalizadorFacade.IiIIiiiiiiIiiI("")).
							toString());
				}
			}
		}
		return acaoAlterarNotaFiscal;
	}

	/**
	 * Verifica se pode excluir notas fiscais que estao na inutilizacao
	 * @param inutilizacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void verificarSePodeExcluirNotasPorInutilizacao(InutilizacaoNfe inutilizacao) throws UnicoMensagemUsuarioException {
		Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial( inutilizacao.getModelo(), inutilizacao.getSerie(), inutilizacao.getIdFilial());
		if (serie != null) {
			List<NotaFiscal> lista = getDao().buscarListaPorFaixaNumeracaoFilialModelo(inutilizacao.getIdFilial(), serie.getId(),
					inutilizacao.getSequenciaInicial(), inutilizacao.getSequenciaFinal() );
			if (!Util.listNullOrEmpty(lista)) {
				AcaoExcluirNotaFiscal acaoExcluirNotaFiscal;
				for (NotaFiscal notaFiscal : lista) {
					acaoExcluirNotaFiscal = getAcaoExcluirCancelar(notaFiscal, false);
					if (!acaoExcluirNotaFiscal.getAcao().equals(TipoAcaoExcluir.EXCLUIR)) {
						throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), acaoExcluirNotaFiscal.getJustificativa());
					}
				}
			}
		}
	}

	/**
	 * Exclui notas fiscais que estao na inutilizacao
	 * @param sessao
	 * @param inutilizacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void excluirNotasPorInutilizacao(Sessao sessao, InutilizacaoNfe inutilizacao) throws UnicoMensagemUsuarioException {
		Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(inutilizacao.getModelo(), inutilizacao.getSerie(), inutilizacao.getIdFilial());
		if (serie != null) {
			List<NotaFiscal> lista = getDao().buscarListaPorFaixaNumeracaoFilialModelo( inutilizacao.getIdFilial(), serie.getId(),
					inutilizacao.getSequenciaInicial(), inutilizacao.getSequenciaFinal());
			if (!Util.listNullOrEmpty(lista)) {
				for (NotaFiscal notaFiscal : lista) {
					cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.EXCLUIR, true, new CacheLocal());
				}
			}
		}
	}

	/**
	 * Busca o valor faturado por entidade
	 * @param idEntidade
	 * @return total
	 */
	public BigDecimal buscaValorFaturadoPorEntidade(Long idEntidade) {
		return getDao().buscaValorFaturadoPorEntidade(idEntidade);
	}


    /**
     * Gera as notas fiscais de preparação (entrada e saída) a partir dos itens
     * vendidos com ficha técnica na data informada. A nota de entrada recebe os
     * produtos reclassificados e a nota de saída os insumos das suas fichas
     * técnicas.
     *
     * @param sessao - instância da sessão do usuário
     * @param data - instância da data para buscar os itens vendidos.
     * @param idEntrada
     * @param idSaida
     * @return Uma lista com a nota de preparação de entrada e a de saída.
     * @throws UnicoMensagemUsuarioException
     */
    public List<NotaFiscal> gravarNotaFiscalPreparacao(Sessao sessao, LocalDate data, Long idEntrada, Long idSaida) throws UnicoMensagemUsuarioException {

        Filial filial = sessao.getFilial();
        List<NotaFiscal> notasFiscaisPreparacao = this.buscaNotasFiscaisPreparacaoPorData(filial.getId(), data);

        if (!Util.listNullOrEmpty(notasFiscaisPreparacao)) {
            StringBuilder notasFiscais = new StringBuilder();

            for (NotaFiscal notaFiscalPreparacao : notasFiscaisPreparacao) {
                if (notasFiscais.length() > 0)
                    notasFiscais.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));

                notasFiscais.append(notaFiscalPreparacao.getNumeroNotaFiscal());
            }

            throw new UnicoMensagemUsuarioException(
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(data, ""))
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(notasFiscais)
                            .toString()
            );
        }

        List<ItemReclassificacaoInterface> itens = new ArrayList<>();
        itens.addAll(ItemRN.getInstance().buscarItensVendidosComFichaTecnica(sessao, data));
        itens.addAll(NotaFiscalItemRN.getInstance().buscarItensVendidosComFichaTecnica(sessao, data));

        if (Util.listNullOrEmpty(itens))
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(data, ""))
                            .toString());

        Long idEntidade = sessao.getFilial().getIdEntidade();

        if (Util.longNullOuZero(idEntidade))
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());

        if (serie == null)
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

        NaturezaOperacao operacaoEntrada = null;
        NaturezaOperacao operacaoSaida = null;

        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372)) {

            operacaoEntrada = NaturezaOperacaoRN.getInstance().buscarPorCodigo(FinalizadorFacade.IiIIiiiiiiIiiI(""));

            if (operacaoEntrada == null)
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));

            operacaoSaida = NaturezaOperacaoRN.getInstance().buscarPorCodigo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

            if (operacaoSaida == null)
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        GeradorNotaFiscal geradorSaida = new GeradorNotaFiscal(CacheSistema.getInstance().getEntidade(idEntidade), null, null, null, null, TipoNotaFiscal.SAIDA, idSaida, 36, 36, 36, TipoEmissaoNotaFiscal.PROPRIA, filial.getId(), serie,
                sessao.getUsuario().getId(), null, null, operacaoSaida != null ? operacaoSaida.getId() : null, null, null, null, null);
        geradorSaida.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
        geradorSaida.setDataPreparacao(data);

        GeradorNotaFiscal geradorEntrada = new GeradorNotaFiscal(CacheSistema.getInstance().getEntidade(idEntidade), null, null, null, null, TipoNotaFiscal.ENTRADA, idEntrada, 36, 36, 36, TipoEmissaoNotaFiscal.PROPRIA, filial.getId(), serie,
                sessao.getUsuario().getId(), null, null, operacaoEntrada != null ? operacaoEntrada.getId() : null, null, null, null, null);
        geradorEntrada.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
        geradorEntrada.setDataPreparacao(data);

        Map<String, Produto> mCodigoProduto = new LinkedHashMap<>();
        Map<Long, Produto> mIdProduto = new LinkedHashMap<>();

        Produto produtoReclassificado = null;

        for (ItemReclassificacaoInterface itemReclassificacao : itens) {

            if (!itemReclassificacao.isEnviarItemReclassificacao())
                continue;

            if (!Util.stringNullOrEmpty(itemReclassificacao.getCodigoProdutoReclassificacao())) {
                produtoReclassificado = mCodigoProduto.get(itemReclassificacao.getCodigoProdutoReclassificacao());

                if (produtoReclassificado == null) {
                    produtoReclassificado = ProdutoRN.getInstance().buscarPorCodigo(itemReclassificacao.getCodigoProdutoReclassificacao());

                    if (produtoReclassificado != null)
                        mCodigoProduto.put(itemReclassificacao.getCodigoProdutoReclassificacao(), produtoReclassificado);
                }
            } else {
                produtoReclassificado = mIdProduto.get(itemReclassificacao.getIdProdutoReclassificacao());

                if (produtoReclassificado == null) {
                    produtoReclassificado = ProdutoRN.getInstance().buscarPorId(itemReclassificacao.getIdProdutoReclassificacao());

                    if (produtoReclassificado != null)
                        mIdProduto.put(itemReclassificacao.getIdProdutoReclassificacao(), produtoReclassificado);
                }
            }

            if (produtoReclassificado == null) {
                String codigoMensagem = !Util.stringNullOrEmpty(itemReclassificacao.getCodigoProdutoReclassificacao()) ? itemReclassificacao.getCodigoProdutoReclassificacao() : itemReclassificacao.getIdProdutoReclassificacao().toString();
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), new StringBuilder()
                        .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .append(codigoMensagem)
                        .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                        .toString());
            }

            geradorEntrada.adicionarItem(produtoReclassificado, itemReclassificacao.getQuantidade(), itemReclassificacao.getPrecoReclassificacao(), itemReclassificacao.getDescontoPromocaoReclassificacao(), null, null, null, itemReclassificacao.getDescontoReclassificacao(),
                    itemReclassificacao.getPercentualDescontoReclassificacao(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, itemReclassificacao.getIdTipoKitReclassificacao(), null, null, BigDecimal.ONE, null, null, (3 ^ 3) != 0, (long) (2 & 5), itemReclassificacao.getVariacaoReclassificacao(), itemReclassificacao.getVariacoesReclassificacao(), (2 & 5) != 0, (AbstractPojo) itemReclassificacao, null, null,
                    operacaoEntrada != null ? operacaoEntrada.getId() : null, null);

            boolean apenasProdutoFinal = (3 & 4) != 0;
            boolean isOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filial);

            List<FichaTecnicaProduto> fichasTecnicas = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProdutoComEstrutura(produtoReclassificado.getId(), null, filial.getId(), apenasProdutoFinal, isOrdemProducao);

            for (FichaTecnicaProduto fichaTecnicaProduto : fichasTecnicas) {
                Produto produtoFicha = CacheSistema.getInstance().getProduto(fichaTecnicaProduto.getIdProduto());

                if (produtoFicha == null)
                    continue;

                if (FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(produtoFicha.getId()))
                    continue;

                BigDecimal quantidade = fichaTecnicaProduto.getQuantidade().multiply(itemReclassificacao.getQuantidade()).setScale(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(produtoFicha.getIdUnidadeMedida()).intValue(), RoundingMode.HALF_EVEN);

                // Quantidade zerada após o arredondamento passa a ser a menor fração da escala
                if (quantidade.compareTo(BigDecimal.ZERO) == 0) {
                    if (quantidade.scale() == 0)
                        quantidade = BigDecimal.ONE;
                    else {
                        String quantidadeFormatada = new StringBuilder()
                                .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                                .append(Util.replicate("", quantidade.scale() - (3 >> 1)))
                                .append("")
                                .toString();
                        quantidade = new BigDecimal(quantidadeFormatada);
                    }
                }

                CustoInterface custo = CustoFactory.getCusto(produtoFicha.getId(), sessao.getFilial());

                if (custo.getCusto().compareTo(BigDecimal.ZERO) <= 0)
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), new StringBuilder()
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(produtoFicha)
                            .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                            .toString());

                geradorSaida.adicicionarItem(produtoFicha, quantidade, custo.getCusto(), BigDecimal.ZERO, (operacaoSaida != null ? operacaoSaida.getId() : null));
            }
        }

        NotaFiscal notaFiscalEntrada = geradorEntrada.getNotaFiscal();
        NotaFiscal notaFiscalSaida = geradorSaida.getNotaFiscal();

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());

        notaFiscalEntrada.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscalEntrada.getIdSerie(), notaFiscalEntrada.getIdFilial()), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (0x66 & 0x1f)));

        gravarNotaFiscal((2 & 5), notaFiscalEntrada, sessao);

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());

        notaFiscalSaida.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscalSaida.getIdSerie(), notaFiscalSaida.getIdFilial()), FinalizadorFacade.IiIIiiiiiiIiiI(""), (7 & 0x7e)));
        notaFiscalSaida.setIdNotaDesagregacaoInsumos(notaFiscalEntrada.getId());

        gravarNotaFiscal((3 & 4), notaFiscalSaida, sessao);

        return Arrays.asList(notaFiscalEntrada, notaFiscalSaida);
    }

    /**
     * Pegar a data da última venda de um cliente
     */
    public LocalDate getUltimaDataCompraDoCliente(Long idCliente) {
        return getDao().getUltimaDataCompraDoCliente(idCliente);
    }


	public Consignacao getConsignacao(Sessao sessao, Long idNotaFiscal, List<NotaFiscalItem> listaItensDevolucaoConsignacao, TipoDocumentoConsignacao tipoDocumentoDevolucao, Long idNaturezaEntrada, Long idNaturezaSaida) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscal = this.buscarPorId(idNotaFiscal);
		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}
		notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		Long idNatureza = null;
		if (Util.longNullOuZero(idNaturezaEntrada)) {
			NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopConsignacaoEntrada(notaFiscal.getEstado(), filial);
			if (naturezaOperacao == null) {
				throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
			}
			idNatureza = naturezaOperacao.getId();
		}
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.ENTRADA, idNaturezaEntrada, 1, 1, 1, TipoEmissaoNotaFiscal.PROPRIA, notaFiscal.getIdFilial(), SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie()), null, null, null, idNatureza, null, null, null, null);
		Iterator iterator = notaFiscal.getNotaFiscalItens().iterator();
		while (iterator.hasNext()) {
			NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator.next();
			Produto produto = CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto());
			List<NotaFiscalItemLote> itemLotes = notaFiscalItem.getLotes();
			if (LoteRN.getInstance().isLoteAutomatico(filial, produto) && Util.listNullOrEmpty(itemLotes)) {
				// rebuild the lots from the stock movements of the original document
				MovimentoEstoqueRN.getInstance().buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(2, notaFiscal.getId(), notaFiscalItem.getId()).stream().filter(m -> (!Util.longNullOuZero(m.getIdLote()) && m.getCancelado().intValue() == 0)).forEach(ms -> {
					NotaFiscalItemLote notaFiscalItemLote = new NotaFiscalItemLote();
					notaFiscalItemLote.setIdLote(ms.getIdLote());
					notaFiscalItemLote.setCodigoLote((String) LoteRN.getInstance().buscarValorPorID(ms.getIdLote(), ""));
					notaFiscalItemLote.setQuantidade(ms.getQuantidadeSaida());
					itemLotes.add(notaFiscalItemLote);
				});
			}
			geradorNotaFiscal.adicionarItem(produto, notaFiscalItem.getQuantidade(), notaFiscalItem.getPrecoUnitario(), notaFiscalItem.getDescontoPromocao(), notaFiscalItem.getIdPromocao(), notaFiscalItem.getIdUnidadeMedida(), notaFiscalItem.getIdEmbalagem(), notaFiscalItem.getDesconto(), notaFiscalItem.getPercentualDesconto(), notaFiscalItem.getDescontoSubtotal(), notaFiscalItem.getTotalBruto(), notaFiscalItem.getTotal(), notaFiscalItem.getTipoKit(), notaFiscalItem.getIdProdutoKit(), itemLotes, notaFiscalItem.getEmbalagem(), null, notaFiscalItem.getInformacaoAdicional(), false, 0L, notaFiscalItem.getVariacao(), VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()), false, notaFiscalItem, notaFiscalItem.getListaNumeroSeries(), notaFiscalItem.getIdMotivoDesconto(), idNatureza, null);
		}
		Consignacao consignacao = new Consignacao();
		consignacao.setTipoDocumentoConsignacao(tipoDocumentoDevolucao);
		consignacao.setNotaFiscalOriginal(notaFiscal);
		consignacao.setNotaFiscalEntrada(geradorNotaFiscal.getNotaFiscal());
		Long longNull = idNaturezaEntrada;
		if (!Util.listNullOrEmpty(listaItensDevolucaoConsignacao)) {
			if (tipoDocumentoDevolucao.equals(TipoDocumentoConsignacao.NOTAFISCAL)) {
				Entidade entidade2 = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
				Long idRepresentante = notaFiscal.getIdRepresentante();
				Long idRepresentante2 = notaFiscal.getIdRepresentante2();
				GeradorNotaFiscal geradorNotaFiscal2 = new GeradorNotaFiscal(entidade2, null, idRepresentante, idRepresentante2, null, TipoNotaFiscal.SAIDA, idNaturezaSaida, 1, 1, 1, TipoEmissaoNotaFiscal.PROPRIA, notaFiscal.getIdFilial(), null, null, null, null, notaFiscal.getIdCfop(), null, null, null, null);
				Iterator iterator2 = listaItensDevolucaoConsignacao.iterator();
				while (iterator2.hasNext()) {
					NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator2.next();
					geradorNotaFiscal2.adicionarItem(CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto()), notaFiscalItem.getQuantidade(), notaFiscalItem.getPrecoUnitario(), notaFiscalItem.getDescontoPromocao(), notaFiscalItem.getIdPromocao(), notaFiscalItem.getIdUnidadeMedida(), notaFiscalItem.getIdEmbalagem(), notaFiscalItem.getDesconto(), notaFiscalItem.getPercentualDesconto(), notaFiscalItem.getDescontoSubtotal(), notaFiscalItem.getTotalBruto(), notaFiscalItem.getTotal(), notaFiscalItem.getTipoKit(), notaFiscalItem.getIdProdutoKit(), this.getLotesVendaConsignacao(notaFiscalItem, notaFiscal.getNotaFiscalItens()), notaFiscalItem.getEmbalagem(), null, notaFiscalItem.getInformacaoAdicional(), false, 0L, notaFiscalItem.getVariacao(), VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()), false, notaFiscalItem, notaFiscalItem.getListaNumeroSeries(), notaFiscalItem.getIdMotivoDesconto(), null, null);
				}
				consignacao.setNotaFiscalSaida(geradorNotaFiscal2.getNotaFiscal());
			} else if (tipoDocumentoDevolucao.equals(TipoDocumentoConsignacao.PREVENDA)) {
				Dav preVenda = new Dav();
				preVenda.setIdCliente(notaFiscal.getIdEntidade());
				preVenda.setIdRepresentante(notaFiscal.getIdRepresentante());
				preVenda.setIdRepresentante2(notaFiscal.getIdRepresentante2());
				preVenda.setIdcondicaopagamento(notaFiscal.getIdCondicaoPagto());
				preVenda.setPautaPreco(notaFiscal.getPautaPreco());
				preVenda.setIdTipoDocumentoFinanceiro(notaFiscal.getIdTipoDocumento());
				preVenda.setData(DataHoraFactory.getData());
				preVenda.setDataInclusao(DataHoraFactory.getDataHora());
				preVenda.setDataAlteracao(DataHoraFactory.getDataHora());
				ArrayList<DavItem> itens = new ArrayList<DavItem>();
				Iterator iterator3 = listaItensDevolucaoConsignacao.iterator();
				while (iterator3.hasNext()) {
					NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iterator3.next();
					DavItem davItem = new DavItem();
					davItem.setIdproduto(notaFiscalItem.getIdProduto());
					davItem.setCodigoProduto(notaFiscalItem.getProduto());
					davItem.setProduto(notaFiscalItem.getProduto());
					davItem.setNomeProduto(notaFiscalItem.getDescricao());
					davItem.setUnidadeMedida(notaFiscalItem.getUnidade());
					davItem.setPreco(notaFiscalItem.getPrecoUnitario());
					davItem.setPrecoOriginal(notaFiscalItem.getPrecoUnitario());
					davItem.setPrecoComAcrecimo(notaFiscalItem.getPrecoUnitario());
					davItem.setQuantidade(notaFiscalItem.getQuantidade());
					davItem.setDesconto(notaFiscalItem.getDesconto());
					davItem.setTotal(notaFiscalItem.getTotalBruto());
					davItem.setVariacoes(VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()));
					itens.add(davItem);
				}
				preVenda.setItens(itens);
				consignacao.setPreVenda(preVenda);
			}
		}
		// store the chosen operation natures as session properties
		if (!Util.longNullOuZero(longNull)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 419, idNaturezaEntrada);
		}
		if (!Util.longNullOuZero(idNaturezaSaida)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 420, idNaturezaSaida);
		}
		return consignacao;
	}

	private List<NotaFiscalItemLote> getLotesVendaConsignacao(NotaFiscalItem notaFiscalItemDevolucao, List<NotaFiscalItem> notaFiscalItenOriginal) {
		List<NotaFiscalItemLote> lotesParaVenda = new ArrayList<NotaFiscalItemLote>();
		List<NotaFiscalItemLote> itemLotes = notaFiscalItemDevolucao.getLotes();
		if (Util.listNullOrEmpty(itemLotes)) {
			return itemLotes;
		}
		BigDecimal quantidadeTotalLotes = this.getQuantidadeLotes(itemLotes);
		BigDecimal quantidade = notaFiscalItenOriginal.stream().filter(notaFIt -> this._lambda$getLotesVendaConsignacao$0(notaFiscalItemDevolucao, quantidadeTotalLotes, notaFIt)).map(NotaFiscalItem::getQuantidade).findFirst().orElse(notaFiscalItemDevolucao.getQuantidade());
		BigDecimal embalagem = Util.bigDecimalNullOrZero(notaFiscalItemDevolucao.getEmbalagem()) ? BigDecimal.ONE : notaFiscalItemDevolucao.getEmbalagem();
		// lots given in base units: convert the sold quantity by the package factor
		BigDecimal quantidadeVenda = quantidadeTotalLotes.compareTo(quantidade) != 0 && quantidadeTotalLotes.compareTo(quantidade.multiply(embalagem)) == 0 ? notaFiscalItemDevolucao.getQuantidade().multiply(embalagem) : notaFiscalItemDevolucao.getQuantidade();
		Iterator iterator = itemLotes.iterator();
		while (iterator.hasNext()) {
			NotaFiscalItemLote nfiLote = (NotaFiscalItemLote)iterator.next();
			if (quantidadeVenda.signum() <= 0) break;
			BigDecimal qtd = nfiLote.getQuantidade().min(quantidadeVenda);
			NotaFiscalItemLote lote = (NotaFiscalItemLote)nfiLote.clonar();
			lote.setQuantidade(qtd);
			lotesParaVenda.add(lote);
			quantidadeVenda = quantidadeVenda.subtract(qtd);
		}
		return lotesParaVenda;
	}

	private BigDecimal getQuantidadeLotes(List<NotaFiscalItemLote> notaFiscalItemLotes) {
		return notaFiscalItemLotes.stream().map(AbstractItemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
	}


    public GridControler getGridComboConsignacao(Sessao sessao, Long notaFiscalId) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 >> 2, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x3e & 0x7d, (4 ^ 5) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x79 & 0x7e, (4 ^ 5) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x36cb & 0x49fc, 5 >> 2 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x5f & 0x7a, 5 >> 2 != 0));

        GridControler gc = new GridControler<>(sessao, this, listaColunas, false);
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , FinalizadorFacade.IiIIiiiiiiIiiI("")
                , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM
                , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId()}));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, Long.valueOf(3 ^ 3)));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IS_NULL));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

        if (!Util.longNullOuZero(notaFiscalId)) {
            gc.addReferencia(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            gc.addCondicao(new Condicao(OperadorLogico.E));
            gc.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCondicao(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL
                    , notaFiscalId));
            gc.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        }

        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 % 2 != 2));
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 >> 1 == 1));
        return gc;
    }

    /**
     * Invoices of the filial of the given type and emission, issued in the period, for the patch
     * and maintenance windows.
     */
    public GridControler getGridNotaFiscalPatch(Sessao sessao, int tipoNotaFiscal, LocalDate dataInicial, LocalDate dataFinal, TipoEmissaoNotaFiscal tipoEmissao) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 50, true));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 300, true));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 80, true));
        GridControler gc = new GridControler<>(sessao, this, listaColunas, false);

        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal));
        if (tipoEmissao != null) {
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmissao.getId()));
        }
        if (dataInicial != null && dataFinal != null) {
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.ENTRE, dataInicial, dataFinal));
        }
        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        return gc;
    }

    public GridControler getGridComboNotaFiscalGnre(Sessao sessao, boolean iibFiltrar) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 >> 2, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x3c & 0x7f, (2 ^ 3) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x7c & 0x7b, 3 >> 1 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x16cc & 0x69fb, 3 >> 1 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x7e & 0x5b, (3 & 5) != 0));
        GridControler gc = new GridControler<>(sessao, this, listaColunas, (3 ^ 3) != 0);

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM
                , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId()}));

        if (iibFiltrar) {
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, ""));

        }
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 % 2 == 1));
        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 4 >> 3 == 0));
        return gc;
    }

    public GridControler getGridPorTipoNotaFiscalManifesto(Sessao sessao , TipoNotaFiscalManifesto tnfm){
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 & 4, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x3d & 0x7e, (3 % 2) == 1));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x7f & 0x78, (3 % 2) == 1));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x79ec & 0x6db, 5 >> 2 != 0));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x5f & 0x7a, (3 % 2) == 1));

        GridControler gc = new GridControler<>(sessao, this, listaColunas, (2 & 5) != 0);

        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, sessao.getFilial().getId()));
        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));

        if (tnfm.equals(TipoNotaFiscalManifesto.NFE)){
            gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_EMITIDA_EPEC.getId()}));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

            gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId()}));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IS_NOT_NULL));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.DIFERENTE, ""));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        }else {
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , FinalizadorFacade.IiIIiiiiiiIiiI("")));

            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoPessoa.JURIDICA.getId().intValue()));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
            gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new String[]{"", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , FinalizadorFacade.IiIIiiiiiiIiiI("")}));
        }

        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0));
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 >> 1 == 1));
        return gc;
    }


    public GridControler getGridNotaFiscalReclassificacao(Sessao sessao) {
        NotaFiscalRN rn = this;

        USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        select.setDistinct(true);
        select.add(new ColunaSQL("", "", FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, false,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            10, false, new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                80, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                30, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            10, true, new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 90, true,
            new String[]{FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                100, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                250, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            120, true,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            120, true,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));

        ArrayList lista = new ArrayList<>(select.getColunas());

        // a coluna encontrada passa a ser exibida como enum
        ColunaSQL colunaEnum = (ColunaSQL) lista.stream()
            .filter(
                col -> ((ColunaSQL) col).getNome()
                    .equalsIgnoreCase(FinalizadorFacade.IiIIiiiiiiIiiI("")))
            .findFirst().get();
        colunaEnum.setClasseEnum(StatusDesagregacaoNotaFiscal.class);
        colunaEnum.setNaoAlterarValorEnum(false);

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoNotaFiscal.ENTRADA.getId()));

        select.add(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        select.add(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoProdutoReclassificacao.MESTRE.getId().intValue()));

        GridControler gridPadrao = new GridControler(sessao, rn, lista, false);
        gridPadrao.setSelect(select);
        return gridPadrao;
    }


    public GridControler getGridPin(final Sessao sessao, final TipoNotaFiscal tipoNotaFiscal,
        final LocalDate dataInicial, final LocalDate dataFinal, final Long idPin) {
        NotaFiscalRN rn = this;
        List lista = new ArrayList<>();
        lista.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 200, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        GridControler gridPadrao = new GridControler(sessao, rn, lista,
            rn.getTabela() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        gridPadrao.setUsarCheckbox(true);
        gridPadrao.setPaginado(PropriedadeRN.getInstance()
            .getPropriedadeBoolean(sessao.getFilial(), 183));

        gridPadrao.addReferenciaDefault(
            new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                tipoNotaFiscal.getId()));

        gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));

        gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));

        gridPadrao.addReferenciaDefault(
            new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
                Long.valueOf(0L)));

        if (dataInicial != null) {
            gridPadrao.addCodicaoDefault(
                new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            gridPadrao.addCodicaoDefault(
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                    dataFinal));
        }
        if (idPin != null) {
            gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gridPadrao.addCodicaoDefault(
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idPin));
        }

        gridPadrao.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridPadrao.addOrdemDefault(
            new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        return gridPadrao;
    }


    public GridControler<NotaFiscalRN> getGrid(final Sessao sessao, final TipoNotaFiscal tipo) {
        String colunaTotal = "";
        if (tipo.equals(TipoNotaFiscal.ENTRADA)) {
            colunaTotal = FinalizadorFacade.IiIIiiiiiiIiiI("");
        } else if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            colunaTotal = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        }

        final List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        if (tipo.equals(TipoNotaFiscal.SAIDA) && LicencaManager.getInstance().isNfse()) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        }
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        final String nomeColuna = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String descricaoColuna = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String[] valoresColuna = new String[1];
        valoresColuna[0] = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL("", nomeColuna, descricaoColuna, 90, true, valoresColuna));

        String secondColName = "";
        if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            secondColName = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), secondColName, 100, true));

        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), colunaTotal, 250, true));

        final ColunaSQL colTotal = new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true);
        colTotal.setTotalizar(true);
        listaColunas.add(colTotal);

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                (TipoNotaFiscal.ENTRADA.equals(tipo) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 906) ||
                TipoNotaFiscal.SAIDA.equals(tipo) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 907))) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 200, true));
        }

        final String stringOrdemCol = tipo.equals(TipoNotaFiscal.SAIDA) ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI("");
        final GridControler<NotaFiscalRN> gridControler = new GridControler(sessao, this, listaColunas, stringOrdemCol);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NOTA_FISCAL_EM_LOTE)) {
            gridControler.setUsarCheckbox(true);
        }
        gridControler.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        gridControler.addColunaCustomizavel(new ColunaCustomizavelNotaPossuiDevolucao(sessao));
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && tipo.equals(TipoNotaFiscal.SAIDA)) {
            gridControler.addColunaCustomizavel(new ColunaCustomizavelUsuarioCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelDataCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelStatusCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelCodigoCargaNotaFiscal(sessao));
        }

        UsuarioRN.getInstance().adicionarFiltroVendedorFaturamento(sessao, gridControler, FinalizadorFacade.IiIIiiiiiiIiiI(""));

        return gridControler;
    }

    public GridControler<NotaFiscalRN> getGridPrompt(final Sessao sessao, final TipoNotaFiscal tipo, final boolean naoEncaminhada, final LocalDate dataDe, final LocalDate dataAte) {
        String colunaTotal = "";
        if (tipo.equals(TipoNotaFiscal.ENTRADA)) {
            colunaTotal = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        } else if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            colunaTotal = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        final List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0, false));
        final String tabelaNumero = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String nomeNumero = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String[] valoresNumero = new String[1];
        valoresNumero[0] = FinalizadorFacade.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL(tabelaNumero, nomeNumero, "", 90, false, valoresNumero));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        if (tipo.equals(TipoNotaFiscal.SAIDA) && LicencaManager.getInstance().isNfse()) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        }
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        final String nomeColuna = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String descricaoColuna = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String[] valoresColuna = new String[1];
        valoresColuna[0] = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL("", nomeColuna, descricaoColuna, 90, true, valoresColuna));

        String secondColName = "";
        if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            secondColName = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), secondColName, 100, true));

        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), colunaTotal, 250, true));

        final ColunaSQL colTotal = new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true);
        colTotal.setTotalizar(true);
        listaColunas.add(colTotal);

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        final GridControler<NotaFiscalRN> gridControler = new GridControler(sessao, this, listaColunas, false);
        gridControler.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        if (naoEncaminhada) {
            gridControler.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        }
        if (dataDe != null && dataAte != null) {
            gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.ENTRE, dataDe, dataAte));
        }

        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));

        return gridControler;
    }


	public String validarGravacaoNotafiscal(Sessao sessao, NotaFiscal notaFiscal, int analise) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> notaFiscalItens = notaFiscal.getNotaFiscalItens();
		if ((analise == 0) || (analise == 1)) {
			if (Util.listNullOrEmpty(notaFiscalItens)) {
				throw new UnicoMensagemUsuarioException(
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						FinalizadorFacade.IiIIiiiiiiIiiI(""));
			}

			// Kit parents are not counted as items
			int quantidadeItens = notaFiscalItens.stream()
					.filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
					.mapToInt(item -> 1)
					.sum();
			validarQuantidadeItensNotafiscal(notaFiscal.getTipoEmissao(), notaFiscal.getIdSerie(), quantidadeItens);
			if (notaFiscal.isNotaEntrada()) {
				List<String> descricoesUnicas = new ArrayList<>();

				for (NotaFiscalItem item : notaFiscalItens) {
					if ((BigDecimal.ZERO.compareTo(item.getPrecoVendaAjustado()) < 0)) {
						String descricaoKitsPorIdComponente = KitRN.getInstance().getDescricaoKitsPorIdComponente(item.getIdProduto());
						if (!Util.stringNullOrEmpty(descricaoKitsPorIdComponente)) {
							String[] linhas = descricaoKitsPorIdComponente.split(Util.newLine());
							for (String linha : linhas) {
								if (!descricoesUnicas.contains(linha)) {
									descricoesUnicas.add(linha);
								}
							}
						}
					}
				}
				if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) == false)
						&& (!descricoesUnicas.isEmpty())) {
					if ((PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 243))
							|| (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 244))) {
						return EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
								+ Util.newLine() + String.join(Util.newLine(), descricoesUnicas);
					}
				}
			}
		}
		return null;
	}

	public void validarQuantidadeItensNotafiscal(TipoEmissaoNotaFiscal tipoEmissaoNota, Long idSerie, int quantidadeItens) throws UnicoMensagemUsuarioException {
		if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNota)) {
			Serie serie = SerieRN.getInstance().buscarPorId(idSerie);
			if (serie != null && ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equalsIgnoreCase(serie.getCodigo())) {
				if (quantidadeItens > 990) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}

		}
	}


    public void gravarNotaFiscal
            (
                    int transacao,
                    NotaFiscal notaFiscal,
                    Sessao sessao
            ) throws UnicoMensagemUsuarioException {
        // transacao: 0 inclui, 1 altera, 2 exclui (cancela) a nota fiscal
        final Serie serieTrocarNumero = TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao()) ? SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie()) : null;
        if (TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao()) && (serieTrocarNumero == null || !serieTrocarNumero.getIdfilial().equals(notaFiscal.getIdFilial()))) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        if (transacao != 2 && notaFiscal.isEmissaoTerceiros() && Util.stringNullOrEmpty(notaFiscal.getSerie())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        notaFiscal.setTransacao(transacao);
        final CacheLocal cache = new CacheLocal();
        if (transacao == 2) {
            cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.EXCLUIR, true, cache);
            return;
        }
        SemaforoRN.getInstance().travarTabela(sessao, FinalizadorFacade.IiIIiiiiiiIiiI(""));
        if (transacao == 0 || transacao == 1) {
            if (transacao == 1 && AtivoNotaFiscalItemCommonRN.getInstance().verificaSeNotaFiscalPossuiAtivo(notaFiscal.getId())) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            complementarOrigensPedidoFaturamento(notaFiscal);
            final Filial filial = cache.getFilial(notaFiscal.getIdFilial());
            final Entidade entidade = cache.getEntidade(notaFiscal.getIdEntidade());
            if (entidade == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            ParametrosNotaFiscalInterface parametros;
            final boolean bUtilizaOperacaoFiscal = utilizaOperacaoFiscal(notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA), notaFiscal.getIdFilial());
            if (bUtilizaOperacaoFiscal) {
                notaFiscal.setCodigoCfop(null);
                notaFiscal.setIdCfop(null);
            } else {
                notaFiscal.setIdOperacaoFiscal(null);
            }
            parametros = this.getParametrosNotaFiscal
                    (
                            notaFiscal,
                            cache
                    );
            if (parametros == null) {
                String sOperacaoFiscal = utilizaOperacaoFiscal(notaFiscal.isEmissaoPropria(), notaFiscal.getIdFilial()) ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI("");
                throw new UnicoMensagemUsuarioException
                        (
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                sOperacaoFiscal + FinalizadorFacade.IiIIiiiiiiIiiI("")
                        );
            }
            notaFiscal.setFinalidadeEmissaoNfe(getFinalidadeEmissaoNfe(notaFiscal, parametros));
            atualizarTipoNotaDebitoCredito(notaFiscal, parametros);
            final boolean isAtivaGestaoCusto = notaFiscal.isNotaSaida() ? PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 907) : PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 906);
            notaFiscal.atualizarStatusConferencia(parametros, isAtivaGestaoCusto);
            atualizarMovimentacaoConferenciaNF(transacao, notaFiscal);
            if (entidade.getTipoContribuinte() == null) {
                throw new UnicoMensagemUsuarioException(
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        FinalizadorFacade.IiIIiiiiiiIiiI("") + entidade + EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                );
            }
            notaFiscal.setTipoContribuinte(entidade.getTipoContribuinte());
            notaFiscal.setConsumidorFinal(entidade.getTipoContribuinte().isConsumidorFinal() || parametros.isConsumidorFinal());
            if (!Util.longNullOuZero(notaFiscal.getIdTransportadora()) && !Util.longNullOuZero(notaFiscal.getIdEstadoTransportadora())) {
                notaFiscal.setEstadotransportadora
                        (
                                (String) (EstadoRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdEstadoTransportadora(),
                                                new String[]{""}
                                        )).get("")
                        );
            }
            if (!Util.longNullOuZero(notaFiscal.getIdTransportadora()) && !Util.longNullOuZero(notaFiscal.getIdCidadeTransportadora())) {
                notaFiscal.setCidadeTransportadora
                        (
                                (String) (CidadeRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdCidadeTransportadora(),
                                                new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}
                                        )).get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        );
            }
            if (!Util.longNullOuZero(notaFiscal.getIdEstadoVeiculo())) {
                notaFiscal.setEstadoVeiculo
                        (
                                (String) (EstadoRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdEstadoVeiculo(),
                                                new String[]{""}
                                        )).get("")
                        );
            }
            if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA) && notaFiscal.getSerie().equals("")) {
                if (Util.stringNullOrEmpty(notaFiscal.getEndereco())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (notaFiscal.getDataEmissaoNotaProdutor() != null) {
                    LocalDate ldData = null;
                    if (notaFiscal.isNotaEntrada()) {
                        ldData = notaFiscal.getEntradaSaida();
                        if (ldData == null) {
                            ldData = notaFiscal.getEmissao();
                        }
                    } else {
                        ldData = notaFiscal.getEmissao();
                    }
                    if (ldData != null && ldData.isBefore(notaFiscal.getDataEmissaoNotaProdutor())) {
                        throw new UnicoMensagemUsuarioException(
                                FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                        );
                    }
                }
                if (Util.stringNullOrEmpty(notaFiscal.getNumeroEndereco())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.stringNullOrEmpty(notaFiscal.getBairro())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdPais())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdEstado())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdCidade())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                final String sNumeroTelefone = Util.apenasNumeros(notaFiscal.getTelefone());
                if (
                        !Util.stringNullOrEmpty(sNumeroTelefone)
                                && (
                                sNumeroTelefone.length() < 6
                                        || sNumeroTelefone.length() > 14
                        )
                ) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    );
                } else if (
                        !FinalizadorFacade.IiIIiiiiiiIiiI("").equals(notaFiscal.getEstado())
                                && Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf()))
                ) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
            }
            final boolean bPossuiItemComDocumentoRef = possuiItemComDocumentoReferenciado(notaFiscal.getNotaFiscalItens());
            final boolean bSemDocumentoRef =
                    Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosOperacao())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosCteTerceiros())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNfce())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosSat())
                            && notaFiscal.getModeloDocumentoReferenciado() == null
                            && Util.stringNullOrEmpty(notaFiscal.getNumeroNotaProdutor())
                            && !bPossuiItemComDocumentoRef;
            final boolean bValidarDevolucaoDeveExigirDocumentoRef =
                    NaturezaOperacaoCommonRN.getInstance().verificaSeDevolucaoDeveExigirDocumentoReferenciado(
                            parametros,
                            notaFiscal.getNotaFiscalItens()
                    );
            final boolean bExigirDocumentoReferenciado = parametros.isExigirDocumentoReferenciado();
            if (bSemDocumentoRef && (bValidarDevolucaoDeveExigirDocumentoRef || bExigirDocumentoReferenciado)) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            boolean bInformarNotaDevolucao = false;
            final boolean bFinalidadeComplementar = parametros.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.COMPLEMENTAR);
            if (!(Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())) || !Util.stringNullOrEmpty(notaFiscal.getChaveDocumentoReferenciado())) {
                bInformarNotaDevolucao = true;
            }
            boolean bInformarNfce = false;
            if (!(Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNfce()))) {
                bInformarNfce = true;
            }
            if (bFinalidadeComplementar && !bInformarNotaDevolucao && !bInformarNfce) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            boolean bInfoCompGerada = !Util.stringNullOrEmpty(notaFiscal.getInfoCompGerada()) || !Util.stringNullOrEmpty(notaFiscal.getInfoCompPersonalizada());
            if (!bInfoCompGerada && !bSemDocumentoRef) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (notaFiscal.isNotaEntrada()
                    && !StatusNotaFiscalConsignacaoEntrada.CONCLUIDA.equals(notaFiscal.getStatusConsignacaoEntrada())
                    && TipoCfopConsignacaoEntrada.ENTRADA.equals(parametros.getConsignacaoEntrada())
            ) {
                notaFiscal.setStatusConsignacaoEntrada(StatusNotaFiscalConsignacaoEntrada.PENDENTE);
            }
            validarInformacoesAgropecuarias(notaFiscal);
            final boolean sGravaFinanceiro = !notaFiscal.isNaoEstornarFinanceiro();
            TipoIntegracaoFinanceiro tipoIntegracaoFinanceiro = parametros.getIntegracao();
            if (sGravaFinanceiro && !TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(notaFiscal.getIdTransacaoFinanceira())) {
                if (!TipoIntegracaoFinanceiro.NENHUM.equals(tipoIntegracaoFinanceiro)) {
                    if (notaFiscal.getAPrazo().add(notaFiscal.getAVista()).compareTo(notaFiscal.getTotalFinanceiroItens()) != 0) {
                        throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }
                    BigDecimal totalAVistaSoma = notaFiscal.getDinheiro()
                            .add(notaFiscal.getCheque()).add(notaFiscal.getOutros())
                            .add(notaFiscal.getDevolucao())
                            .add(notaFiscal.getPosAVista())
                            .add(notaFiscal.getDeposito())
                            .add(notaFiscal.getPix())
                            .add(notaFiscal.getCarteiraDigital());
                    if (notaFiscal.getAVista().compareTo(totalAVistaSoma) != 0) {
                        throw new UnicoMensagemUsuarioException
                                (
                                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                        FinalizadorFacade.IiIIiiiiiiIiiI("")
                                );
                    }
                } else {
                    notaFiscal.setAPrazo(BigDecimal.ZERO);
                    notaFiscal.setAVista(BigDecimal.ZERO);
                }
            }
            SemaforoRN.getInstance().travarTabela(sessao, getTabela());
            SemaforoRN.getInstance().travarTabela(sessao, ProdutoRN.getInstance().getTabela());
            if (transacao == 0 && notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                BigDecimal sProxSerie = SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial());
                if (sProxSerie.compareTo(new BigDecimal(Util.string2int(notaFiscal.getNumeroNotaFiscal()))) > 0) {
                    notaFiscal.setNumeroNotaFiscal(Util.formataNumero(sProxSerie, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 6));
                }
            }
            zerarImpostosMei(entidade, parametros, notaFiscal, filial, sessao);
            Map lIdsDevolucaoCompra = null;
            List movimentoEstoque = new ArrayList<>();
            if (transacao == 1) {
                if (ModuloManager.getInstance().isAtivo(Modulo.CONTRATO)) {
                }
                lIdsDevolucaoCompra = NotaFiscalItemRN.getInstance().removerRelacionamentoDevolucaoCompra(notaFiscal.getId());
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 718)) {
                    movimentoEstoque = MovimentoEstoqueRN.getInstance()
                            .buscarListaPorProdutoTipoDocumentoIdOriginal
                                    (
                                            2,
                                            notaFiscal.getId()
                                    );
                }
                this.cancelaNotaFiscal
                        (
                                sessao,
                                notaFiscal.getId(),
                                TipoAcaoExcluir.NENHUMA,
                                true,
                                notaFiscal,
                                cache
                        );
            }
            Long idNotaFiscal = notaFiscal.getId();
            notaFiscal.setPrecoPendente(notaFiscal.getNotaFiscalItens().stream().anyMatch(NotaFiscalItem::isPrecoPendente));
            if (transacao == 0) {
                idNotaFiscal = getInstance().incluir(notaFiscal, sessao);
                notaFiscal.setId(idNotaFiscal);
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento
                            (
                                    sessao,
                                    notaFiscal,
                                    cache
                            );
                }
            } else if (transacao == 1) {
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    final NotaFiscal nfAnterior = buscarPorId(idNotaFiscal);
                    final ParametrosNotaFiscalInterface parametrosAnterior = getParametrosNotaFiscal(nfAnterior, cache);
                    if (parametrosAnterior != null && parametrosAnterior.isConsideravenda()) {
                        TotalDiarioMeiosPagamentoRN.getInstance().estornaTotalDiaMeiosPagamento
                                (
                                        sessao,
                                        nfAnterior,
                                        cache
                                );
                    }
                }
                getInstance().alterar(notaFiscal, sessao);
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento
                            (
                                    sessao,
                                    notaFiscal,
                                    cache
                            );
                }
            }
            boolean bPossuiGnre = false;
            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                bPossuiGnre = GnreRN.getInstance().gerarGnrePorNotaFiscal(notaFiscal, sessao);
            }
            if (!bInfoCompGerada && bPossuiGnre) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (transacao == 0) {
                this.incrementaNumeroNotaFiscal(sessao, notaFiscal);
            }
            if (notaFiscal.getConsignacao() != null) {
                this.gravarConsignacao(sessao, notaFiscal.getConsignacao(), idNotaFiscal);
            }
            if (notaFiscal.isNotaEntrada() && !Util.stringNullOrEmpty(notaFiscal.getChaveNfe())) {
                DocumentoDestinadoRN.getInstance().atualizaIdNotaFiscalDocumentoPorChaveAcesso
                        (
                                sessao,
                                notaFiscal.getChaveNfe(),
                                idNotaFiscal,
                                notaFiscal.getIdFilial()
                        );
            }
            NotaFiscalItemRN.getInstance().gravarItens
                    (
                            sessao,
                            notaFiscal,
                            notaFiscal.getFinalidadeEmissaoNfe(),
                            transacao,
                            filial,
                            cache
                    );
            verificarResumoDashBoard(sessao, notaFiscal);
            boolean bTransferenciaExpedicao = isGeraTransferenciaExpedicao(notaFiscal, transacao);
            if (
                    !bTransferenciaExpedicao
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 718)
            ) {
                movimentoEstoque.addAll(
                        MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(
                                2,
                                notaFiscal.getId()
                        )
                );
                if (!Util.listNullOrEmpty(movimentoEstoque)) {
                    LoteCommonRN.getInstance().validarSaldoLote(filial, movimentoEstoque);
                }
            }
            if (transacao == 1 && !Util.mapNullOrEmpty(lIdsDevolucaoCompra)) {
                NotaFiscalItemRN.getInstance().referenciarDevolucaoCompraAnteriorAoAlterarNF(
                        notaFiscal.getNotaFiscalItens(),
                        lIdsDevolucaoCompra
                );
            }
            this.incluirRegistroProducao
                    (
                            sessao,
                            notaFiscal,
                            notaFiscal.getNotaFiscalItens(),
                            parametros,
                            cache
                    );
            if (sGravaFinanceiro) {
                gravarFinanceiro
                        (
                                sessao,
                                filial,
                                notaFiscal,
                                parametros,
                                entidade,
                                tipoIntegracaoFinanceiro,
                                cache
                        );
            }
            NotaFiscalDefensivoAgricolaRN.getInstance().gravarLista(
                    sessao,
                    notaFiscal.getId(),
                    notaFiscal.getDefensivosAgricolas()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaNotas(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosNotaFiscal()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaCupons(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosOperacao()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaNfces
                    (
                            sessao,
                            idNotaFiscal,
                            notaFiscal.getDocumentosReferenciadosNfce()
                    );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaSats(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosSat()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaCTesTerceiros(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosCteTerceiros()
            );
            NotaFiscalObsFiscoRN.getInstance().gravarLista(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getObservacoesFisco()
            );
            NotaFiscalObsContribuinteRN.getInstance().incluirLista(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getObservacoesContribuinte()
            );
            gravarDadosOutrasOrigensAoGravarNotaFiscal(
                    transacao,
                    notaFiscal,
                    sessao,
                    cache
            );
            if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && notaFiscal.isNotaSaida()) {
                ComissaoVendedorRN.getInstance().verificaGeraComissaoFaturamento
                        (
                                sessao,
                                notaFiscal,
                                false,
                                null,
                                cache
                        );
            }
            if (notaFiscal.getIdFilial().equals(sessao.getIdFilial())) {
                this.gravarPreferenciasDiversasAoGravarNotaFiscal
                        (
                                sessao,
                                parametros,
                                notaFiscal
                        );
            }
            if (notaFiscal.isNotaEntrada()) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA)) {
                    PedidoCompraRN.getInstance().baixarPedidoCompra
                            (
                                    sessao,
                                    notaFiscal.getId(),
                                    notaFiscal.getNotaFiscalItens()
                            );
                }
                if (
                        transacao == 0
                                && notaFiscal.getOrigemPrincipal() == 11
                                && notaFiscal.isEmissaoTerceiros()
                ) {
                    ImportacaoXmlNotaFiscalRN.getInstance().alterarStatusPorChave
                            (
                                    sessao,
                                    notaFiscal.getChaveNfe(),
                                    StatusImportacaoXMLNotaFiscal.NOTA_IMPORTADA
                            );
                }
            }
            if (
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)
                            && notaFiscal.isNotaEntrada()
                            && !Util.bigDecimalNullOrZero(notaFiscal.getValorTotalNota())
            ) {
                FinanceiroDadoRN.getInstance().geraFinanceiroConhecimentoTransporte(
                        notaFiscal,
                        sessao
                );
            }
            if (LicencaManager.getInstance().isNfeGestao(filial.getCnpj())) {
                if (TipoEmissaoNotaFiscal.TERCEIROS.equals(notaFiscal.getTipoEmissao())) {
                    DocumentoFiscalFornecedorRN.getInstance().atualizarNotaFiscalGravada
                            (
                                    sessao,
                                    notaFiscal.getId(),
                                    notaFiscal.getChaveNfe(),
                                    notaFiscal.getIdFilial()
                            );
                }
            }
            if (
                    transacao == 1
                            && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
            ) {
                final NotaFiscal nfConhecimento = buscarConhecimentoPorNotaFiscal(notaFiscal.getId());
                List lNotas = null;
                if (nfConhecimento != null && !Util.listNullOrEmpty(
                        (lNotas = ConhecimentoEntradaNotaRN.getInstance().buscarListaPorIdConhecimento(nfConhecimento.getId()))
                )
                ) {
                    RateioConhecimentoItemNotaAntigoRN.getInstance().ratearConhecimento(
                            sessao,
                            nfConhecimento,
                            lNotas,
                            cache
                    );
                }
            }
            if (bTransferenciaExpedicao) {
                this.importarNotaFiscalTransferenciaExpedicao(notaFiscal, sessao);
            }
            if (
                    transacao == 0
                            && notaFiscal.isNotaSaida()
                            && parametros.isConsideravenda()
            ) {
                Entidade clienteAtualizarUltimaCompra = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
                if (clienteAtualizarUltimaCompra.getCliente().equals(EnumSimNao.SIM.getId())) {
                    clienteAtualizarUltimaCompra.setDataUltCompra(notaFiscal.getEmissao());
                    EntidadeRN.getInstance().alterar(clienteAtualizarUltimaCompra, sessao);
                }
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                if (notaFiscal.isMovimentacaoGravadaConferencia()) {
                    gravarCustoCustoNotaFiscal
                            (
                                    transacao,
                                    notaFiscal,
                                    sessao,
                                    cache,
                                    filial
                            );
                }
            }
            if (!Util.longNullOuZero(notaFiscal.getIdCarga())) {
                CargaRN.getInstance().atualizarCargaAposGravarNotaFiscal
                        (
                                sessao,
                                notaFiscal.getIdCarga(),
                                notaFiscal.getId(),
                                notaFiscal.getMapOrigens()
                        );
            }
            this.gravarNotaFiscalTransferenciaEntradaAutomatica(
                    notaFiscal,
                    sessao,
                    transacao,
                    cache
            );
            if (
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 257)
                            && notaFiscal.isEmissaoTerceiros()
                            && !notaFiscal.isTransferencia()
                            && !notaFiscal.isTransferenciaEntradaAutomatica()
            ) {
                final Set<Long> lIdsProdutos = notaFiscal.getNotaFiscalItens()
                        .stream()
                        .filter(item -> cache.getNaturezaOperacao(item.getIdCfop())
                                .isConsideravenda())
                        .map(NotaFiscalItem::getIdProduto)
                        .collect(Collectors.toSet());
                ProdutoRN.getInstance().atualizarFornecedorProdutos(lIdsProdutos, notaFiscal.getIdEntidade());
            }
        }
    }


	private void validarInformacoesAgropecuarias(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		boolean possuiInfTrasEntrada = notaFiscal.getTipoGuiaTransito() != null;
		boolean possuiInfTrasSaida = !Util.stringNullOrEmpty(notaFiscal.getNumeroGuiaTransito());
		if (possuiInfTrasEntrada != possuiInfTrasSaida) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}
		if (!Util.listNullOrEmpty(notaFiscal.getDefensivosAgricolas()) && possuiInfTrasEntrada) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}
	}

	private void gravarCustoCustoNotaFiscal(int operacao, NotaFiscal notaFiscal, Sessao sessaoBanco, CacheLocal cacheLocal, Filial filial) throws UnicoMensagemUsuarioException {
		if (operacao == 1 && notaFiscal.getOrigem() != 39) {
			RateioConhecimentoItemNotaRN.getInstance().alterarNotaFiscal(sessaoBanco, notaFiscal.getId(), notaFiscal.getNotaFiscalItens());
		}
		CustoProdutoRN.getInstance().gravarCustoNotaFiscal(notaFiscal.getOrigemPrincipal(), cacheLocal, sessaoBanco, notaFiscal.getDataHoraEmissao(), filial, notaFiscal.getId(), notaFiscal.getNotaFiscalItens(), operacao);

	}

	public void movimentarNotaFiscalConferencia(Sessao sessaoBanco, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		CacheLocal cacheLocal = new CacheLocal();
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId()));
		gravarCustoCustoNotaFiscal(1, notaFiscal, sessaoBanco, cacheLocal, filial);
		for (NotaFiscalItem nfi : notaFiscal.getNotaFiscalItens()) {
			Produto produto = cacheLocal.getProduto(nfi.getIdProduto());
			int casasDecimais = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida()).getCasasdecimais().intValue();
			BigDecimal quantidade = nfi.getQuantidade().multiply(nfi.getEmbalagem()).setScale(casasDecimais, RoundingMode.HALF_EVEN);
			if (produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
				NotaFiscalItemRN.getInstance().geraMovimentoEstoqueNotaFiscal(sessaoBanco, notaFiscal, nfi, produto, notaFiscal.getDataHoraEmissao(), nfi.getId(), quantidade, nfi.getEmbalagem(), cacheLocal, filial);
			}
		}
	}

	private boolean isNotaImportadaXml(NotaFiscal notaFiscal) {
		return notaFiscal.getOrigemPrincipal() == 11;
	}

	private void atualizarTipoNotaDebitoCredito(NotaFiscal notaFiscal, ParametrosNotaFiscalInterface parametrosEmpresa) {
		// Notas importadas de XML mantêm a informação do próprio XML
		if (isNotaImportadaXml(notaFiscal)) {
			return;
		}

		notaFiscal.setTipoNotaDebito(null);
		notaFiscal.setTipoNotaCredito(null);
		notaFiscal.setDestacarTributosLegados(false);
		if (FinalidadeEmissaoNfeCFOP.DEBITO.equals(parametrosEmpresa.getFinalidadeEmissaoNfe())) {
			notaFiscal.setTipoNotaDebito(parametrosEmpresa.getTipoNotaDebito());
			notaFiscal.setDestacarTributosLegados(parametrosEmpresa.isDestacarTributosLegados());
		} else if (FinalidadeEmissaoNfeCFOP.CREDITO.equals(parametrosEmpresa.getFinalidadeEmissaoNfe())) {
			notaFiscal.setTipoNotaCredito(parametrosEmpresa.getTipoNotaCredito());
			notaFiscal.setDestacarTributosLegados(parametrosEmpresa.isDestacarTributosLegados());
		}
	}


    private void gravarFinanceiro(Sessao sessao, Filial filial, NotaFiscal notaFiscal,
                                  ParametrosNotaFiscalInterface parametros, Entidade entidade,
                                  TipoIntegracaoFinanceiro integracao, CacheLocal cache) throws UnicoMensagemUsuarioException {
        final NotaFiscal notaFiscalDB = notaFiscal;
        final NotaFiscalRN rn = this;
        boolean rateioHabilitado = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
        boolean planoDeContasAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS);

        if (TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(notaFiscalDB.getIdTransacaoFinanceira())) {
            if (TipoIntegracaoFinanceiro.NENHUM.equals(parametros.getIntegracao())) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(notaFiscalDB.getIdTransacaoFinanceira());
            if (transacaoFinanceira == null) throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            boolean isEventoCadastroDefault = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.DEFAULT.equals(transacaoFinanceira.getMeioPagamento());

            EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(transacaoFinanceira.getIdEventoFinanceiroCadastro());
            if (eventoFinanceiro == null && !isEventoCadastroDefault) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (isEventoCadastroDefault) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (eventoFinanceiro != null) {
                eventoFinanceiro.setIdOrigem(notaFiscalDB.getId());
                eventoFinanceiro.setTipoOrigem(2);
                EventoFinanceiroRN.getInstance().alterar(eventoFinanceiro, sessao);

                Long idPlanoContas = null;
                if (planoDeContasAtivo) {
                    idPlanoContas = rn.buscarIdPlanoContasNotaFiscal(notaFiscalDB, entidade, parametros);
                }
                FinanceiroDado finan = null;
                ContaCorrenteLancamento contaCorrenteLancamento = null;
                for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId())) {
                    finan = FinanceiroDadoRN.getInstance().buscarPorId(destino.getIdFinanceiroLancamento());
                    if (finan != null) {
                        finan.setIdCodigoContabil(idPlanoContas);
                        finan.setVerificaFinanceiroCliente(false);
                        if (rateioHabilitado) {
                            finan.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(finan.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                        }
                        FinanceiroDadoRN.getInstance().alterar(finan, sessao);
                        notaFiscalDB.setIdTipoDocumento(finan.getTipoDocumento().getId());
                    }
                    if (!Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
                        contaCorrenteLancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(destino.getIdContaCorrenteLancamento());
                        if (contaCorrenteLancamento != null) {
                            contaCorrenteLancamento.setIdplanocontas(idPlanoContas);
                            if (rateioHabilitado) {
                                contaCorrenteLancamento.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(contaCorrenteLancamento.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                            }
                            ContaCorrenteLancamentoRN.getInstance().alterar(contaCorrenteLancamento, sessao);
                        }
                    }
                }

                if (contaCorrenteLancamento == null && !Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroBaixa())) {
                    for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(transacaoFinanceira.getIdEventoFinanceiroBaixa())) {
                        if (!Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
                            contaCorrenteLancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(destino.getIdContaCorrenteLancamento());
                            if (contaCorrenteLancamento != null) {
                                contaCorrenteLancamento.setIdplanocontas(idPlanoContas);
                                if (rateioHabilitado) {
                                    contaCorrenteLancamento.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(contaCorrenteLancamento.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                                }
                                ContaCorrenteLancamentoRN.getInstance().alterar(contaCorrenteLancamento, sessao);
                            }
                        }
                    }
                }

                boolean isBoleto = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.BOLETO.equals(transacaoFinanceira.getMeioPagamento());
                boolean isCarteiraDigital = transacaoFinanceira.getEntidade().in(new AbstractEnum[]{TransacaoFinanceiraEntidade.MERCADOPAGO, TransacaoFinanceiraEntidade.PAGSEGURO, TransacaoFinanceiraEntidade.CIELO, TransacaoFinanceiraEntidade.OUTROS});
                boolean isPix = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.PIX.equals(transacaoFinanceira.getMeioPagamento());

                if ((isBoleto && (finan == null || contaCorrenteLancamento == null)) || (finan == null && isCarteiraDigital) || (contaCorrenteLancamento == null && isPix)) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                if (isBoleto) {
                    if (!TipoAcaoFinanceiro.RECEBER.equals(finan.getTipoDocumento().getAcao())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    NotaFiscalDocumentoFinanceiro documento = new NotaFiscalDocumentoFinanceiro();
                    documento.setVencimento(finan.getVencimento());
                    documento.setValor(finan.getValor());
                    notaFiscalDB.setListaDocumentoFinanceiro(Collections.singletonList(documento));
                    NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(sessao, notaFiscalDB.getId(), notaFiscalDB.getListaDocumentoFinanceiro());
                } else if (isCarteiraDigital) {
                    if (!TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(finan.getTipoDocumento().getAcao())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    if (Util.longNullOuZero(transacaoFinanceira.getIdEntidade())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    notaFiscalDB.setCarteiraDigital(transacaoFinanceira.getValor());
                    notaFiscalDB.setIdAdmCarteiraDigital(transacaoFinanceira.getIdAdmCarteiraDigital());
                } else if (isPix) {
                    notaFiscalDB.setPix(transacaoFinanceira.getValor());
                    notaFiscalDB.setIdContaCorrentePix(contaCorrenteLancamento.getIdcontacorrente());
                } else {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (transacaoFinanceira.getEntidade() != null ? transacaoFinanceira.getEntidade().getDescricao() : "") + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                notaFiscalDB.setAVista(transacaoFinanceira.getValor());
                rn.alterar(notaFiscalDB, sessao);
            }

            if (rateioHabilitado) {
                CentroCustoRateioRN.getInstance().gravarRateios(sessao, notaFiscalDB.getRateiosCentroCusto(), OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscalDB.getId());
            }
        } else if (!TipoIntegracaoFinanceiro.NENHUM.equals(parametros.getIntegracao())) {
            if (notaFiscalDB.isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 314)) {
                EntidadeRN.getInstance().atualizaDadosFinanceiroDaNotaFiscal(sessao, notaFiscalDB, entidade);
            }

            /**
             * Princípio: O Financeiro gerado não pode ser diferente do financeiro enviado na REMESSA BANCÁRIA.
             * Verificação: Quando existir FINANCEIROS DA REMESSA BANCÁRIA é feita a validação pelo nº documento/dt vencimento/valor.
             */
            if (!Util.listNullOrEmpty(notaFiscalDB.getDocumentosEmRemessaBancaria())) {
                for (int i = 0; i < notaFiscalDB.getListaDocumentoFinanceiro().size(); i++) {
                    NotaFiscalDocumentoFinanceiro doc = notaFiscalDB.getListaDocumentoFinanceiro().get(i);
                    String numeroDocFinanceiro = notaFiscalDB.getNumeroNotaFiscal() + "" + Integer.valueOf(i + 1);
                    LocalDate dtVencDocFinanceiro = doc.getVencimento();
                    BigDecimal vlrDocFinanceiro = doc.getValor();
                    for (FinanceiroDado _finanRemessa : notaFiscalDB.getDocumentosEmRemessaBancaria()) {
                        if (numeroDocFinanceiro.equals(_finanRemessa.getDocumento())) {
                            if (dtVencDocFinanceiro.compareTo(_finanRemessa.getVencimento()) != 0) {
                                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + numeroDocFinanceiro + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                            } else if (vlrDocFinanceiro.compareTo(_finanRemessa.getValor()) != 0) {
                                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + numeroDocFinanceiro + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                            }
                            break;
                        }
                    }
                }
            }

            if (notaFiscalDB.getAPrazo().compareTo(BigDecimal.ZERO) > 0 && Util.listNullOrEmpty(notaFiscalDB.getListaDocumentoFinanceiro())) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(sessao, notaFiscalDB.getId(), notaFiscalDB.getListaDocumentoFinanceiro());
            if (rateioHabilitado) {
                CentroCustoRateioRN.getInstance().gravarRateios(sessao, notaFiscalDB.getRateiosCentroCusto(), OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscalDB.getId());
            }

            boolean gerarFinanceiro = true;
            if (notaFiscalDB.isTransmissaoPdv() && !Util.bigDecimalNullOrZero(notaFiscalDB.getTotalFinanceiro())) {
                gerarFinanceiro = notaFiscalDB.getTotalFinanceiro().compareTo(notaFiscalDB.getDinheiro()) != 0;
            }
            if (gerarFinanceiro) {
                FinanceiroDadoRN.getInstance().geraFinanceiroNotaFiscal(sessao, notaFiscalDB, planoDeContasAtivo ? rn.buscarIdPlanoContasNotaFiscal(notaFiscalDB, entidade, parametros) : null, integracao, cache);
            }
        } else if (!Util.listNullOrEmpty(notaFiscalDB.getDocumentosEmRemessaBancaria())) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
    }

    public Long buscarIdPlanoContasNotaFiscal(NotaFiscal notaFiscal, Entidade entidade, ParametrosNotaFiscalInterface parametros) {
        Long idPlanoContas = notaFiscal.getIdPlanoContas();
        if (Util.longNullOuZero(idPlanoContas)) {
            idPlanoContas = parametros.getIdplanocontas();
            if (notaFiscal.isNotaEntrada() && !Util.longNullOuZero(entidade.getIdPlanoContas())) {
                idPlanoContas = entidade.getIdPlanoContas();
            }
        }
        return idPlanoContas;
    }


    private void gravarPreferenciasDiversasAoGravarNotaFiscal(Sessao sessao, ParametrosNotaFiscalInterface cfop, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (notaFiscal.isEmissaoPropria()) {
            if (LicencaManager.getInstance().isMEI(sessao.getFilial().getCnpj())) {
                if (notaFiscal.getSerie().equals(ModeloNotaFiscal.MEI.getId())) {
                    sessao.getUsuario().getPreferenciaUsuario().setIdModeloSaida(notaFiscal.getIdSerie());
                }
            } else {
                sessao.getUsuario().getPreferenciaUsuario().setIdModeloSaida(notaFiscal.getIdSerie());
            }
        }
        if (notaFiscal.isNotaSaida()) {
            if (cfop instanceof NaturezaOperacao) {
                sessao.getUsuario().getPreferenciaUsuario().setIdCfopSaida(cfop.getId());
            }
        } else if (notaFiscal.isNotaEntrada()) {
            if (cfop instanceof NaturezaOperacao) {
                sessao.getUsuario().getPreferenciaUsuario().setIdCfopEntrada(cfop.getId());
            }
        }
        UsuarioRN usuarioRN = UsuarioRN.getInstance();
        usuarioRN.gravar(1, sessao.getUsuario(), sessao);
    }

    private void zerarImpostosMei(Entidade cliente, ParametrosNotaFiscalInterface natureza, NotaFiscal notaFiscal, Filial filial, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (LicencaManager.getInstance().isMEI(sessao.getFilial().getCnpj())) {
            if (ModeloNotaFiscal.MEI.getId().equals(notaFiscal.getSerie())) {
                for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
                    HashSet<String> impostos = (HashSet<String>) item.getAtributosIcms();
                    impostos.addAll(item.getAtributosPisCofins());
                    impostos.addAll(item.getAtributosIPI());
                    impostos.addAll(item.getAtributosIcmsSubstituicao());
                    for (String imposto : impostos) {
                        Object value = BeanUtil.get(item, imposto, new Object[0]);

                        if (value instanceof BigDecimal && !Util.bigDecimalNullOrZero((BigDecimal) value)) {
                            BeanUtil.set(item, imposto, BigDecimal.ZERO);
                        }
                    }

                    if (filial.isSimplesNacional()) {
                        item.setSituacaotributaria(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    } else {
                        item.setSituacaotributaria(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }

                    item.setCstPis(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    item.setCstCofins(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    item.setSituacaoTributariaIPI(null);

                    new CalculoImposto().calcularImpostos(item, cliente, TipoCalculoImposto.TOTAL_ITEM,
                            notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(), EntidadeRN.getInstance()
                                    .resolverCodigoEstadoFiscal(notaFiscal, cliente, filial),
                            notaFiscal.getTipoEmissao(), natureza, filial, notaFiscal.getOrigemPrincipal());
                }
                recalculaValoresSubtotal(notaFiscal, notaFiscal.getNotaFiscalItens());
            }
        }
    }

    private void complementarOrigensPedidoFaturamento(NotaFiscal notaFiscal) {
        if (notaFiscal.isNotaSaida() && !Util.listNullOrEmpty(notaFiscal.getNotaFiscalItens())) {
            Long[] idsItens = notaFiscal.getNotaFiscalItens().stream()
                    .map(NotaFiscalItem::getIdDavItem)
                    .filter(itemDav -> !Util.longNullOuZero(itemDav))
                    .distinct().toArray(Long[]::new);

            if (idsItens.length == 0) {
                return;
            }

            Long[] idsPedidos = PedidoItemRN.getInstance().buscarValoresPorIDs(idsItens, new String[] {EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}).stream()
                    .map(d -> (Long) d.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
                    .filter(id -> !Util.longNullOuZero(id))
                    .distinct().toArray(Long[]::new);

            if (idsPedidos.length == 0) {
                return;
            }

            List<Long> idsPedidosFaturamento = PedidoRN.getInstance().buscarValoresPorIDs(idsPedidos, new String[] {"", FinalizadorFacade.IiIIiiiiiiIiiI("")}).stream()
                    .filter(dav -> TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(EnumUtils.getPorId(TipoDocumentoDAV.class, (Integer) dav.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), null)))
                    .map(d -> (Long) d.get(""))
                    .collect(Collectors.toList());

            if (idsPedidosFaturamento.isEmpty()) {
                return;
            }

            Map<Integer, List<Long>> mapOrigens = notaFiscal.getMapOrigens() != null
                    ? notaFiscal.getMapOrigens()
                    : new HashMap<>();
            // chave das origens de pedido de faturamento
            List<Long> listOrigens = mapOrigens.get(18) != null
                    ? new ArrayList<>(mapOrigens.get(18))
                    : new ArrayList<>();

            idsPedidosFaturamento.stream()
                    .filter(l -> !listOrigens.contains(l))
                    .forEach(listOrigens::add);

            mapOrigens.put(18, listOrigens);
            notaFiscal.setMapOrigens(mapOrigens);
        }
    }

    /**
     * Links the saved note to each origin document listed in its origin map, then updates those
     * documents by origin code. A null or empty map does nothing, and an origin whose list is null
     * is skipped entirely.
     */
    private void gravarDadosOutrasOrigensAoGravarNotaFiscal(int tipoNota, NotaFiscal notaFiscal, Sessao sessao, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException
    {
        Long idNotaFiscal = notaFiscal.getId();
        if (!Util.mapNullOrEmpty(notaFiscal.getMapOrigens()))
        {
            for (Integer origem : notaFiscal.getMapOrigens().keySet())
            {
                List<Long> lista = (List<Long>) notaFiscal.getMapOrigens().get(origem);
                if (lista != null)
                {
                    // The link is written for every non-null list, so an origin code with no
                    // branch below still gets its link.
                    NotaFiscalOrigemRN.getInstance().gravaLista(sessao, idNotaFiscal, lista, origem);

                    if (origem == 5)  // pedido
                    {
                        for (Long id : lista)
                        {
                            Pedido pedido = CacheSistema.getInstance().getPedido(id);
                            pedido.setIdNotaFiscal(idNotaFiscal);
                            pedido.setStatus(StatusDAV.NOTAFISCAL_GERADA);
                            pedido.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            pedido.setIgnoraValidacaoEstoque(true);
                            pedido.setIgnoraValidacaoValorZerado(true);
                            PedidoRN.getInstance().alterar(pedido, sessao);
                        }
                    }
                    else if (origem == 10)  // pedido de compra
                    {
                        // With purchase-order balance control active, this origin only gets the
                        // link above.
                        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA))
                        {
                            for (Long id : lista)
                            {
                                PedidoCompraRN.getInstance().baixarPedidoCompraComPedidoSaldo(sessao, id, idNotaFiscal, notaFiscal.getNotaFiscalItens(), notaFiscal.isGeraNovoPedidoSaldo());
                            }
                        }
                    }
                    else if (origem == 6)  // ordem de servico
                    {
                        ConfiguracaoOrdemServico configuracao = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);
                        for (Long id : lista)
                        {
                            OrdemServico ordemServico;
                            // The clone is taken before any setter runs, so the audit below
                            // records the state before invoicing against the changed one.
                            OrdemServico backup = (OrdemServico) (ordemServico = OrdemServicoRN.getInstance().buscarPorId(id)).clonar();

                            ordemServico.setIdDocumentoFiscal(idNotaFiscal);
                            ordemServico.setFaturouParaNota(true);

                            // In CUPOM_NFSE mode the order counts as fully billed only if the
                            // coupon was already issued or it has no product value; otherwise it
                            // is marked partially billed. In every other mode it is marked billed.
                            if (configuracao.getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE))
                            {
                                if (ordemServico.isFaturouParaCupom() || Util.bigDecimalNullOrZero(ordemServico.getValorProdutos()))
                                {
                                    ordemServico.setStatus(StatusOrdemServico.FATURADA.getId());
                                }
                                else
                                {
                                    ordemServico.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
                                }
                            }
                            else
                            {
                                ordemServico.setStatus(StatusOrdemServico.FATURADA.getId());
                            }

                            // Only in NFE mode does the order record whether this note generated
                            // financial documents.
                            if (TipoGeracaoFaturamentoOrdemServico.NFE.equals(configuracao.getTipoGeracaoFaturamentoOS()))
                            {
                                ordemServico.setGerouFinanceiro(!Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro()));
                            }

                            OrdemServicoRN.getInstance().alterar(ordemServico, sessao);

                            // The audit runs after alterar, so it is written only if the update
                            // did not throw.
                            OrdemServicoRN.getInstance().gravaAuditoria(sessao, OrdemServicoRN.getInstance().getTabela(), 1, backup, ordemServico);
                        }
                        // One billing id is fetched after the loop, and all orders in the list are
                        // recorded under it for this note.
                        if (TipoGeracaoFaturamentoOrdemServico.NFE.equals(configuracao.getTipoGeracaoFaturamentoOS()))
                        {
                            Long ultimoId = OrdemServicoFaturamentoRN.getInstance().buscarIdFaturamento();
                            OrdemServicoFaturamentoRN.getInstance().gravarListaOsPorNotaFiscal(sessao, ultimoId, notaFiscal.getId(), lista);
                        }
                    }
                    else if (origem == 20)  // contrato de venda
                    {
                        // Contracts are recorded only for note type 0; other types keep just the
                        // link.
                        if (tipoNota == 0)
                        {
                            // When the note carries contract objects, those are used and the ids
                            // in the list are ignored. Otherwise each contract is loaded by id.
                            if (Util.listNullOrEmpty(notaFiscal.getListaContratosOrigem()))
                            {
                                for (Long idContrato : lista)
                                {
                                    ContratoVendaNotaFiscalRN.getInstance().gravaContratoNotaFiscal(sessao, ContratoVendaRN.getInstance().buscarPorId(idContrato),
                                            idNotaFiscal, notaFiscal.getMesAnoReferenciaContrato());
                                }
                            }
                            else
                            {
                                for (ContratoVenda contrato : notaFiscal.getListaContratosOrigem())
                                {
                                    ContratoVendaNotaFiscalRN.getInstance().gravaContratoNotaFiscal(sessao, contrato, idNotaFiscal, notaFiscal.getMesAnoReferenciaContrato());
                                }
                            }
                        }
                    }
                    else if (origem == 43)  // orcamento
                    {
                        for (Long id : lista)
                        {
                            OrcamentoFaturamento orcamento = OrcamentoFaturamentoRN.getInstance().buscarPorId(id);
                            orcamento.setIdNotaFiscal(idNotaFiscal);
                            orcamento.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            orcamento.setStatus(StatusDAV.NOTAFISCAL_GERADA);
                            orcamento.setIgnoraValidacaoValorZerado(true);
                            OrcamentoFaturamentoRN.getInstance().alterar(orcamento, sessao);
                        }
                    }

                    else if (origem == 3)  // devolucao
                    {
                        for (Long id : lista)
                        {
                            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(id);
                            // A return that is not found is not updated, but the commission check
                            // below still runs for its id.
                            if (devolucao != null)
                            {
                                devolucao.setIdNotaFiscal(idNotaFiscal);
                                devolucao.setIdUsuarioFaturamento(sessao.getUsuario().getId());
                                devolucao.setNotaFiscalGerada(true);
                                devolucao.setStatus(StatusDevolucao.NOTA_FISCAL);

                                DevolucaoRN.getInstance().alterar(devolucao, sessao);
                            }

                            if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))
                            {
                                // This call gets the note, not the return, so it runs once per id
                                // in the list with the same arguments.
                                ComissaoVendedorRN.getInstance().verificaGeraEstornoDevolucaoComissao(sessao, notaFiscal, false, null, cacheLocal, false);
                            }
                        }
                    }
                    else if (origem == 18)  // pedidos de venda
                    {
                        for (Long id : lista)
                        {
                            Pedido pedidoVenda = CacheSistema.getInstance().getPedido(id);

                            pedidoVenda.setIdNotaFiscal(idNotaFiscal);
                            pedidoVenda.setVerificarCredito(false);
                            // The note id and credit flag are set on this object before its status
                            // is computed. The status is taken from that computation rather than
                            // fixed, so an order may stay partial.
                            StatusDAV status = PedidoRN.getInstance().buscaStatusPedidoAtualizado(pedidoVenda);
                            // The billing time is stamped only when the computed status is
                            // NOTAFISCAL_GERADA or PARCIAL.
                            if (status.equals(StatusDAV.NOTAFISCAL_GERADA) || status.equals(StatusDAV.PARCIAL))
                            {
                                pedidoVenda.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            }
                            pedidoVenda.setStatus(status);
                            pedidoVenda.setGravandoNotaFiscal(true);
                            pedidoVenda.setIgnoraValidacaoEstoque(true);
                            pedidoVenda.setIgnoraValidacaoValorZerado(true);
                            PedidoRN.getInstance().alterar(pedidoVenda, sessao);
                        }
                    }
                    else if (origem == 21)  // requisicoes de transferencia
                    {
                        // This origin ignores its id list and collects transfer-request item ids
                        // from the note items, dropping null and zero ids. For example, items with
                        // ids 7, 0 and null give [7].
                        List<Long> idsRequisicao = notaFiscal.getNotaFiscalItens()
                                .stream()
                                .map(NotaFiscalItem::getIdRequisicaoTransferenciaItem)
                                .filter(idRequisicao -> !Util.longNullOuZero(idRequisicao))
                                .collect(Collectors.toList());

                        // The status update runs once for all collected ids, and only if at least
                        // one remains.
                        if (!Util.listNullOrEmpty(idsRequisicao))
                        {
                            RequisicaoTransferenciaRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsRequisicao);
                        }
                    }
                    else if (origem == 22)  // complemento de viagem do conhecimento de transporte
                    {
                        for (Long id : lista)
                        {
                            // Each travel complement is closed and tied to this note.
                            ConhecimentoTransporteRN.getInstance().alterarStatusComplementoViagem(sessao, id, StatusConhecimentoComplementoViagem.FECHADO, idNotaFiscal);
                        }
                    }
                }
            }
        }
    }


	public void incluirRegistroProducao(Sessao sessao, NotaFiscal notaFiscal, List<NotaFiscalItem> itens, ParametrosNotaFiscalInterface pni, CacheLocal cache) throws UnicoMensagemUsuarioException {
		if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA) && (pni.isConsideravenda() || 
				isCFOPTransferenciaSaida(pni)) && !ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial())) {
			
			GeradorRegistroProducao gerador = null;
			
			Map<String, NotaFiscalItem> itensPorChave = new LinkedHashMap<>();
			Map<String, BigDecimal> saldosProducao = new HashMap<>(itens.size());
			
			// Groups the items by product and stock location, summing quantities in base units
			for (NotaFiscalItem item : itens) {
				String chaveSaldoProducao = getChaveSaldoProducao(item.getIdProduto(), getIdLocalEstoqueBaixa(sessao, notaFiscal, item));
				NotaFiscalItem itemAgrupado = itensPorChave.get(chaveSaldoProducao);
				BigDecimal quantidade = BigDecimal.ZERO;
				if (itemAgrupado == null) {
					itemAgrupado = (NotaFiscalItem) item.clonar();
					itensPorChave.put(chaveSaldoProducao, itemAgrupado);
				} else {
					quantidade = itemAgrupado.getQuantidade();
					itemAgrupado.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(itemAgrupado.getVariacoes(), item.getMapVariacoes()));
				}
				
				quantidade = quantidade.add(item.getQuantidade().multiply(item.getEmbalagem()));
				itemAgrupado.setQuantidade(quantidade);
				itemAgrupado.setEmbalagem(BigDecimal.ONE);
			}
			
			List<NotaFiscalItem> listaItens = new ArrayList<>(itensPorChave.values());
			
			for (NotaFiscalItem item : listaItens) {
				NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
				if (natureza == null) {
					throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
				Produto produto = cache.getProduto(item.getIdProduto());
				if (produto == null) {
					throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + item.getIdProduto() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
				
				if (!natureza.isRegistrarProducaoVenda() || 
						natureza.isNaoBaixarEstoque() || 
						!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt()) || 
						!FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId()) || 
						!Util.listNullOrEmpty(item.getIdLotes())) {
					continue;
				}
				
				if (produto.getTipoQuantidadeProducao() == null) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto
							+ FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal quantidade = item.getQuantidade();
				Long idLocalBaixa = getIdLocalEstoqueBaixa(sessao, notaFiscal, item);
				BigDecimal saldoEstoque = getSaldoProduto(notaFiscal.getIdFilial(), idLocalBaixa, produto.getId(), saldosProducao);
				
				if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.equals(produto.getTipoGeracaoProducao())) {
					if(saldoEstoque.add(quantidade).compareTo(quantidade) >= 0) {
						continue;
					}
				}
				
				if (TipoGeracaoProducao.MANUALMENTE.equals(produto.getTipoGeracaoProducao())) {
					continue;
				}
				
				// Only the missing stock is produced
				if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.equals(produto.getTipoGeracaoProducao())
						&& saldoEstoque.compareTo(BigDecimal.ZERO) < 0) {
					quantidade = saldoEstoque.abs();
					saldosProducao.put(getChaveSaldoProducao(produto.getId(), idLocalBaixa), BigDecimal.ZERO);
				}

				if (gerador == null) {
					gerador = new GeradorRegistroProducao(sessao, RegistroProducaoRN.getInstance().getCodigoUnico(sessao),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + "" + notaFiscal.getModelo(),
							DataHoraFactory.getDataHora(), null, 
							!Util.longNullOuZero(notaFiscal.getIdLocalEstoque()) ? notaFiscal.getIdLocalEstoque() : sessao.getUsuario().getIdLocalEstoqueTrabalho(),
							RegistroProducaoInsumoRN.getInstance().buscaLocalDeEstoqueMovimentacaoInsumos(sessao), notaFiscal.getId(), null, null, null, null);
				}
				
				BigDecimal quantidadeSolicitada = FichaTecnicaProdutoRN.getInstance().buscaQuantidadeSolicitadaAtravesVenda(produto, quantidade);
				BigDecimal quantidadeProduzir = FichaTecnicaProdutoRN.getInstance().buscaQuantidadeProduzidaParaSolicitacao(produto, quantidadeSolicitada);
				TipoQuantidadeRegistroProducao tipoQuantidade = produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao();
				
				List<RegistroProducaoItemLote> lotesItem = null;
				if (RegistroProducaoRN.getInstance().isProdutoControlaLote(produto)) {
					RegistroProducaoItemLote lote = RegistroProducaoRN.getInstance().sugerirLoteProducao(sessao,
							"" + notaFiscal.getNumeroNotaFiscal(), produto, quantidadeProduzir, null);
					lotesItem = RegistroProducaoRN.getInstance().prepararLotesItemProducao(sessao, produto, Collections.singletonList(lote), quantidadeProduzir, 
							tipoQuantidade, produto.getQuantidadePadrao());
				}
				
				gerador.addItem(item.getIdProduto(), tipoQuantidade, quantidadeSolicitada, quantidadeProduzir, produto.getQuantidadePadrao(), 
						VariacaoCommonRN.getInstance().mapToString(item.getVariacoes()), lotesItem, null, null, item.getId(), null, null);
			}
			
			if (gerador != null) {
				RegistroProducaoRN.getInstance().gravar(2 & 5, gerador.getRegistroProducao(), sessao);
			}
		}
	}
	
	private boolean isCFOPTransferenciaSaida(ParametrosNotaFiscalInterface pni) {
		String codigoCFOP = "";
		if(pni instanceof NaturezaOperacao) {
			// first four characters of the CFOP code
			codigoCFOP = ((NaturezaOperacao)pni).getCodigo().substring(5 >> 3, -(-4));
		}

		return UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(codigoCFOP);
	}


	/**
	 * Gera automaticamente a nota de entrada na filial destino a partir de
	 * uma nota de saida de transferencia.
	 * 
	 * @param notaSaida
	 * @param sessao
	 * @param tipoOperacao
	 * @param cache
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gravarNotaFiscalTransferenciaEntradaAutomatica(
			NotaFiscal notaSaida, Sessao sessao, int tipoOperacao, CacheLocal cache)
			throws UnicoMensagemUsuarioException {

		if (notaSaida.isTransferencia() && notaSaida.isNotaSaida()) {

			Filial filial = FilialRN.getInstance().buscarPorId(
					notaSaida.getIdFilial());
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 98)) {

				Long idOperFiscal = notaSaida.getIdOperacaoFiscalEntradaAutomatica();
				
				if(tipoOperacao == 1) {
					NotaFiscal notaDestinoCanc = buscarPorId(notaSaida.getIdNotaFiscalTransfDestino());
					if (notaDestinoCanc != null) {
						idOperFiscal = notaDestinoCanc.getIdOperacaoFiscal();
						Long idNdestino = notaSaida.getIdNotaFiscalTransfDestino();
						notaSaida.setIdNotaFiscalTransfDestino(null);
						getInstance().alterar(notaSaida, sessao);
						cancelaNotaFiscal(sessao, idNdestino, TipoAcaoExcluir.EXCLUIR, false, cache);
					}
				}
				
				Filial fOrigem = null;
				Entidade eOrigem = null;

				if ((fOrigem = FilialRN.getInstance().buscarPorId(
						notaSaida.getIdFilial())) != null) {
					eOrigem = CacheSistema.getInstance().getEntidade(
							fOrigem.getIdEntidade());
				}

				if (eOrigem == null)
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				if (!eOrigem.getCnpjCpf().equals(fOrigem.getCnpj())) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE
									.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(fOrigem
											.getCnpj())
									+ FinalizadorFacade.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(eOrigem.getCnpjCpf())
									+ EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				Filial fDestino = null;
				Entidade eDestino = null;

				if ((eDestino = CacheSistema.getInstance().getEntidade(
						notaSaida.getIdEntidade())) != null) {
					fDestino = FilialCommonRN.getInstance()
							.buscarFilialPorEntidade(notaSaida.getIdEntidade());
				}

				if (fDestino == null)
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				if (!eDestino.getCnpjCpf().equals(fDestino.getCnpj())) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE
									.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(fDestino
											.getCnpj())
									+ FinalizadorFacade.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(eDestino.getCnpjCpf())
									+ EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				Long idCondPagto = notaSaida.getIdCondicaoPagto();

				GeradorNotaFiscal gerador = new GeradorNotaFiscal(//
						eOrigem, // idEntidadeBase
						idCondPagto,// idCondicaoPagto
						null,// idFornecedor
						null,// tipoPessoa
						null,// cnpjCpfTransportadora
						TipoNotaFiscal.ENTRADA, // tipoNota
						idOperFiscal, // idOperFiscal
						39, // modelo
						2, // serie
						39, // finalidadeEmissaoNfe
						TipoEmissaoNotaFiscal.TERCEIROS,// tipoDestino
						fDestino.getId(), // idFilial
						null,// idTransportadoraPrevista
						null,// nomeTransportadora
						null,// cnpjCpfTransPrevista
						null, // dtEmissao
						null, // horaEmissao
						null, // dtsaida
						notaSaida.getIdTipoDocumento(),
						null, // idVendedor
						null); // indicadorPresenca

				gerador.setNumeracaoNotaFiscal(null, notaSaida
						.getNumeroNotaFiscal(), notaSaida.getModelo(), notaSaida
						.getSerie());

				for (NotaFiscalItem item : notaSaida.getNotaFiscalItens()) {

					LoteRN.getInstance().atualizarLoteParaNotaTransferencia(
							sessao, item, fDestino);

					GeradorNotaFiscalItem geradorItem = gerador.adicionarItem(//
							CacheSistema.getInstance().getProduto(item.getIdProduto()), // idProduto,
							item.getQuantidade(), // quantidade,
							item.getPrecoUnitario(), // precoUnitario,
							item.getDescontoPromocao(), // descontoPromocao,
							item.getIdPromocao(), // idPromocao,
							item.getIdUnidadeMedida(), // idUnidadeMedida,
							item.getIdEmbalagem(), // idEmbalagem,
							item.getDesconto(), // desconto,
							item.getPercentualDesconto(), // percentualDesconto,
							item.getDescontoSubtotal(), // descontoSubRealizado,
							item.getTotalBruto(), // totalBruto,
							item.getTotal(), // total,
							item.getTipoKit(), // tipoKit,
							item.getIdProdutoKit(), // idProdutoKit,
							item.getLotes(), // lotes,
							item.getEmbalagem(), // embalagem,
							null, // idOperacaoFiscal,
							item.getInformacaoAdicional(),// informacaoAdicional,
							false, // consultarEstoque,
							0L, // quantidadeOrdemCompra,
							item.getVariacao(), // variacao,
							VariacaoRN.getInstance().mapToString(
									item.getVariacoes()), // idsVariacoesVinculadas,
							false, // consultaTabelaPreco,
							item, // itemCopiar,
							item.getListaNumeroSeries(), // itensAdd,
							item.getIdMotivoDesconto(),// idMotivoDesconto,
							null, // idNotaFiscalEntradaOrigem,
							null);// notaOrigem)

					geradorItem.setDadosFreteSeguroOutrasDespesas(//
							item.getFrete(), //
							item.getSeguro(), //
							item.getOutrasDespesas());//
					
					NotaFiscalItem notaItemGerado = geradorItem.getItem();
					notaItemGerado.setItemOriginal(item);
					
					if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)){
						notaItemGerado.setPrecoVendaModificado(item.isPrecoVendaModificado());
						notaItemGerado.setPrecoVendaAjustado(item.getPrecoVendaAjustado());
						notaItemGerado.setDataProgramacaoPreco(item.getDataProgramacaoPreco());
					}
				}

				gerador.setDadosFinanceiroDetalhado(notaSaida.getAVista(), //
						notaSaida.getAPrazo(), //
						notaSaida.getDinheiro(), //
						notaSaida.getCheque(), //
						notaSaida.getDevolucao(), //
						notaSaida.getOutros(), //
						notaSaida.getPosAVista(), //
						notaSaida.getPosAPrazo(), //
						notaSaida.getTotalFinanceiroItens(),//
						notaSaida.getNumeroCheque(), //
						notaSaida.getVencimentoCheque(), //
						notaSaida.getIdBancoCheque(), //
						notaSaida.getAgenciaBancoCheque(), //
						notaSaida.getNumeroContaCorrenteBancoCheque(), //
						notaSaida.getCpfCnpjEmitenteCheque(), //
						notaSaida.getNomeEmitenteCheque(), //
						notaSaida.getDeposito(), //
						notaSaida.getIdContaCorrenteDeposito(), //
						notaSaida.getPix(), //
						notaSaida.getIdContaCorrentePix(), //
						notaSaida.getCarteiraDigital(), //
						notaSaida.getIdAdmCarteiraDigital(), //
						notaSaida.getCodigoAutorizacaoPix()//
				);//

				List<NotaFiscalDocumentoFinanceiro> listaNotaDoc = NotaFiscalDocumentoFinanceiroRN
						.getInstance().buscarListaPorIdNotaFiscal(notaSaida.getId());
				for (NotaFiscalDocumentoFinanceiro doc : listaNotaDoc) {
					gerador.adicionarDocumentoFinanceiro(//
							doc.getVencimento(), //
							doc.getValor(), //
							doc.getCodigoBanco(), //
							doc.getIdBanco(), //
							doc.getAgencia(), //
							doc.getNumeroContaCorrente(), //
							doc.getNumeroCheque(), //
							doc.getCpfCnpjEmitente(), //
							doc.getNomeEmitente(), //
							doc.getIdAdministradoraPOS(), //
							doc.getIdBandeiraPOS(), //
							doc.getAutorizacaoPOS(), //
							doc.getParcelasPOS(), //
							doc.getTipoPOS(), //
							doc.getTipoPagamentoPOS(), //
							doc.getNomeAdministradoraPOS(), //
							doc.getNomeBandeiraPOS());
				}

				NotaFiscal notaFiscal = gerador.getNotaFiscal(false, true);

				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
					boolean statusConferenciaWAppTransf = PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 1033);
					notaFiscal.atualizarStatusConferencia(getParametrosNotaFiscal(notaFiscal), statusConferenciaWAppTransf);
				}
				
				atualizarMovimentacaoConferenciaNF(0, notaFiscal);
				
				replicarTributosNotaTransferenciaAutomatica(notaFiscal, fOrigem, fDestino);
				
				notaFiscal.setIdLocalEstoqueEntradaTransf(notaSaida.getIdLocalEstoqueEntradaTransf());
				notaFiscal.setIdLocalEstoque(notaSaida.getIdLocalEstoqueEntradaTransf());

				notaFiscal.setTransferenciaEntradaAutomatica(true);
				notaFiscal.setFinalidadeEmissaoNfe(getFinalidadeEmissaoNfe(notaFiscal));
				
				notaFiscal.setId(getInstance().incluir(notaFiscal, sessao));
				
				NotaFiscalItemRN.getInstance().gravarItens(
						sessao, notaFiscal, notaSaida.getFinalidadeEmissaoNfe(),
						tipoOperacao, fDestino, cache);

				if (TipoIntegracaoFinanceiro.PAGAR.equals(gerador
						.getParametrosNotaFiscal().getIntegracao())) {
					NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(
							sessao, notaFiscal.getId(),
							notaFiscal.getListaDocumentoFinanceiro());

					Long idPlanoContas = notaSaida.getIdPlanoContas();
					if (Util.longNullOuZero(idPlanoContas)) {
						if (Util.longNullOuZero(eOrigem.getIdPlanoContas())) {
							idPlanoContas = gerador.getParametrosNotaFiscal()
									.getIdplanocontas();
						} else {
							idPlanoContas = eOrigem.getIdPlanoContas();
						}
					}

					FinanceiroDadoRN.getInstance()
							.geraFinanceiroNotaFiscal(sessao, notaFiscal, idPlanoContas,
									TipoIntegracaoFinanceiro.PAGAR, cache);
				}
				notaSaida.setIdNotaFiscalTransfDestino(notaFiscal.getId());

				getInstance().alterar(notaSaida, sessao);
				
				// Inserir notas no Controle de Custo
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&  notaFiscal.isMovimentacaoGravadaConferencia()){
					gravarCustoCustoNotaFiscal(tipoOperacao, notaFiscal, sessao, cache, fDestino);
				}
				
			}
		}
	}

	/**
	 * Replica valores de tributos para nota de transferencia automatica
	 * entre entidades diferentes com mesma raiz do CNPJ e mesmo enquadramento.
	 * 
	 * @param nf
	 */
	private void replicarTributosNotaTransferenciaAutomatica(NotaFiscal nf, Filial fOrigem, Filial fDestino) {

		boolean sinal = false;

		String cnpjOrigem = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(fOrigem.getCnpj());
		String cnpjDestino = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(fDestino.getCnpj());

		if (cnpjOrigem.length() > 8 && cnpjDestino.length() > 8) {

			if (cnpjOrigem.substring(0,8).equals(cnpjDestino.substring(0, 8))
					&& fOrigem.getTipoEnquadramento() != null 
					&& fOrigem.getTipoEnquadramento().equals(fDestino.getTipoEnquadramento())) {				
				sinal = true;
			}
			
		}
		
		if (sinal) {
			for (NotaFiscalItem itemDestino : nf.getNotaFiscalItens()) {
				// recuperar tributos
				Long idTipoCredito = itemDestino.getIdTipoCredito();
				CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, itemDestino.getCstPis());
				CstIPI situacaoTributariaIPI = itemDestino.getSituacaoTributariaIPI();

				Stream<Set<String>> stream = Stream
						.of(itemDestino.getAtributosIcms(), itemDestino.getAtributosPisCofins(),
								itemDestino.getAtributosIPI());

				Set<String> uniqueTributos = stream.flatMap(Collection::stream).collect(Collectors.toSet());
				for (Iterator<?> iterator = uniqueTributos.iterator(); iterator.hasNext();) {
					String tributo = (String) iterator.next();
					// cópia de tributos do item da nota de saida
					BeanUtil.set(itemDestino, tributo,
							BeanUtil.get(itemDestino.getItemOriginal(),
									tributo, new Object[0]));
				}

				boolean itemDestinoPossuiPisCofins = !(Util.bigDecimalNullOrZero(itemDestino.getPis())
						&& Util.bigDecimalNullOrZero(itemDestino.getCofins()));
				boolean replicarCSTNotaDestinoTributado = (itemDestinoPossuiPisCofins && (cstPisCofins == null
						|| (cstPisCofins.getTributado() != null && !cstPisCofins.getTributado())));
				boolean replicarCSTNotaDestinoNaoTributado = (!itemDestinoPossuiPisCofins
						&& (cstPisCofins == null
								|| (cstPisCofins.getTributado() != null && cstPisCofins.getTributado())));
				if (replicarCSTNotaDestinoTributado || replicarCSTNotaDestinoNaoTributado) {
					CstPisCofins cstPis = EnumUtils.getPorId(CstPisCofins.class,
							itemDestino.getItemOriginal().getCstPis());
					CstPisCofins cstCofins = cstPis;
					itemDestino.setCstPis(cstPis.getCstEntrada());
					itemDestino.setCstCofins(cstCofins.getCstEntrada());
				} else {
					itemDestino.setCstPis(cstPisCofins.getId());
					itemDestino.setCstCofins(cstPisCofins.getId());
				}

				if ((!Util.bigDecimalNullOrZero(itemDestino.getPis()) || !Util.bigDecimalNullOrZero(itemDestino.getCofins()))) {
					if (PropriedadeRN.getInstance().getPropriedadeBoolean(fDestino, 166)) {
						TipoCredito tc = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
								EnumUtils.getPorId(CstPisCofins.class, itemDestino.getCstPis()),
								itemDestino.getAliquotaPis(), itemDestino.getAliquotaCofins());
						if (tc != null) {
							itemDestino.setIdTipoCredito(tc.getId());
						} else {
							itemDestino.setIdTipoCredito(idTipoCredito);
						}
					}
				}

				if (itemDestino.getItemOriginal().getSituacaoTributariaIPI() != null) {
					boolean existeIPI = !(Util.bigDecimalNullOrZero(itemDestino.getIpi()));
					boolean replicarIPINotaDestinoTributado = (existeIPI && !(situacaoTributariaIPI != null && situacaoTributariaIPI.isTributado()));

					boolean replicarIPINotaDestinoNaoTributado = (!existeIPI && (situacaoTributariaIPI == null
							|| situacaoTributariaIPI.isTributado()));

					if ((replicarIPINotaDestinoTributado || replicarIPINotaDestinoNaoTributado)
							&& itemDestino.getItemOriginal().getSituacaoTributariaIPI() != null) {
						itemDestino.setSituacaoTributariaIPI(
								EnumUtils.getPorId(CstIPI.class,
										itemDestino.getItemOriginal().getSituacaoTributariaIPI().getCstEntrada()));
					} else {
						if (situacaoTributariaIPI != null) {
							itemDestino.setSituacaoTributariaIPI(situacaoTributariaIPI);
						}
					}
				}
			}

			// resincroniza tributos do item ao
			// cabecalho da nota de transferencia
			recalculaValoresSubtotal(nf, nf.getNotaFiscalItens());
		}
	}


	public String buscarNotasExpedicaoVinculadas(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		List<MapResultSet> listaNotas = notaFiscalRN.getDao().buscarNotasExpedicaoVinculadas(idNotaFiscal);
		StringBuilder html = null;

		if (!listaNotas.isEmpty()) {

			html = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));

			for (MapResultSet mapNotas : listaNotas) {
				notaFiscalRN.escreveDadosNotaExpedicao(html,
						(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), 
						(String) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
						(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

				if (!Util.longNullOuZero((Long) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))
					notaFiscalRN.escreveDadosNotaExpedicao(html,
							(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
							(String) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
							(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			}
			html.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}

		String result = html != null ? html.toString() : null;

		if (UnicoSistema.isWeb() && result != null)
			result = result.replaceAll("\n", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		return result;
	}

	private void escreveDadosNotaExpedicao(StringBuilder html, String n,
			String serie, String tipo) {
		NotaFiscalRN notaFiscalRN = this;
		html.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(n)
				.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
				.append(serie)
				.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(
						tipo
								.equals(TipoNotaFiscal.ENTRADA.getId()) ? ""
								: EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
	}
	
	private void incrementaNumeroNotaFiscal(Sessao sessao, NotaFiscal nf) {
		NotaFiscalRN notaFiscalRN = this;
		if (nf.isEmissaoPropria()) {
			if (Util.longNullOuZero(nf.getIdSerie()))
				return;
			SerieRN.getInstance().incrementaSequencialNotaFiscal(sessao,
					nf.getIdSerie(), nf.getNumeroNotaFiscal());
		}
	}

	public String buscarNumerosNotaFiscalPorListaId(List<Long> ids) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNumerosNotaFiscalPorListaId(ids);
	}

	public String buscarNumerosNotaFiscalPorIdsItens(List<Long> idsItens) {
		NotaFiscalRN notaFiscalRN = this;
		if (!Util.listNullOrEmpty(idsItens)) {
			return notaFiscalRN.getDao().buscarNumerosNotaFiscalPorIdsItens(
					idsItens);
		}
		return null;
	}

	public List<NotaFiscal> buscarNfePorEmissao(LocalDate de, LocalDate ate,
			Filial filial, Entidade fornecedor) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNfePorEmissao(de, ate, filial, fornecedor);
	}

	public List<NotaFiscal> buscarNfsePorEmissao(LocalDate de, LocalDate ate,
			Filial filial, Entidade fornecedor) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNfsePorEmissao(de, ate, filial,
				fornecedor);
	}

	public boolean isNotaEmitida(Long idNota) {
		NotaFiscalRN notaFiscalRN = this;
		return TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscalRN.getTipoEmissasoNotaFiscal(idNota));
	}

	public boolean isNfeAutorizada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscalRN
				.getStatusNotaFiscal(idNotaFiscal));
	}

	public boolean isNfeContingencia(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.equals(notaFiscalRN
				.getStatusNotaFiscal(idNotaFiscal));

	}

	public boolean isNfseAutorizada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFSE_AUTORIZADA.equals(notaFiscalRN.getStatusNotaFiscal(idNotaFiscal));
	}

	public boolean isNfse(Long id) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal notaFiscal = notaFiscalRN.buscarPorId(id);
		return notaFiscalRN.isNfse(notaFiscal);
	}

	public boolean isNfse(Long idSerie, String serie) {
		NotaFiscalRN notaFiscalRN = this;
		if (!Util.longNullOuZero(idSerie)) {
			Serie objSerie = SerieRN.getInstance().buscarPorId(idSerie);
			if (objSerie != null) {
				return objSerie.isNotaFiscalServico();
			}
		} else {
			Serie objSerie = SerieRN.getInstance().buscarPorCodigo(serie);
			if (objSerie != null) {
				return objSerie.isNotaFiscalServico();
			}
		}
		return false;
	}

	public void validarSePermiteSalvarXmlEmDisco(NotaFiscal nf)
			throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;

		boolean isNfeNfse = notaFiscalRN.isNfe(nf)
				|| (notaFiscalRN.isNfse(nf) && nf
						.getArquivoXmlAutorizada() != null);

		boolean isNotaEntradaNfeNfse = false;

		if (!TipoEmissaoNotaFiscal.PROPRIA.equals(nf.getTipoEmissao()))
			isNfeNfse = false;

		if (!isNfeNfse && nf.isNotaEntrada()
				&& nf.getArquivoXmlNotaOriginal() != null) {
			isNotaEntradaNfeNfse = true;
		}

		if (!isNfeNfse && !isNotaEntradaNfeNfse) {
			throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}
	}

	public boolean isNfe(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal nf = notaFiscalRN.buscarPorId(idNotaFiscal);
		return notaFiscalRN.isNfe(nf);
	}

	public void validarTransmissaoNFe(List<Long> idsNotaFiscal)
			throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;
		for (Long id : idsNotaFiscal) {
			NotaFiscal nf;
			if ((nf = notaFiscalRN.buscarPorId(id)) != null) {
				if (!notaFiscalRN.isNfe(nf) || notaFiscalRN.isNfse(nf)
						|| !nf.getStatus().isPermiteTransmitir()) {
					throw new UnicoMensagemUsuarioException(
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
							FinalizadorFacade.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	public void validarTransmissaoNFse(List<Long> idsNotaFiscal,
			boolean isRetransmicao) throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;
		for (Long id : idsNotaFiscal) {
			NotaFiscal nf;
			if ((nf = notaFiscalRN.buscarPorId(id)) != null) {
				boolean permiteTransmitir = (isRetransmicao && nf.getStatus()
						.isPermiteRetransmitirNfse())
						|| (!isRetransmicao && nf.getStatus()
								.isPermiteTransmitir());
				if (!notaFiscalRN.isNfse(nf) || notaFiscalRN.isNfe(nf)
						|| !permiteTransmitir) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	private boolean isNfeTransferencia(String serie, boolean transferencia,
			boolean saida) {
		NotaFiscalRN notaFiscalRN = this;
		if (serie.equalsIgnoreCase("") && transferencia
				&& saida)
			return true;
		return false;
	}

	public boolean isPermiteGeracaoNFe(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal nf;
		if ((nf = notaFiscalRN.buscarPorId(idNotaFiscal)) != null) {

			if (nf.isTransferencia()) {
				return notaFiscalRN.isNfeTransferencia(nf.getSerie(), nf.isTransferencia(),
						nf.isNotaSaida());
			}

			StatusNotaFiscal status = notaFiscalRN.getStatusNotaFiscal(idNotaFiscal);
			if (status != null && status.isPermiteTransmitir()
					&& nf.isEmissaoPropria()) {
				if (notaFiscalRN.isNfse(nf) || nf.getSerie().equals(""))
					return true;
			}
		}
		return false;
	}

	public boolean isPermiteGeracaoNFeWeb(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		Map<String, Object> dados = notaFiscalRN.getDao()
				.isPermiteGeracaoNFeWeb(idNotaFiscal);

		if (dados != null) {

			Long idSerie = (Long) dados.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			String serie = (String) dados.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));

			if (((Boolean) dados.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
				return notaFiscalRN.isNfeTransferencia(serie, ((Boolean) dados
						.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))), ((Boolean) dados
						.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
			}

			StatusNotaFiscal status;
			if ((status = (StatusNotaFiscal) dados
					.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))) != null) {
				boolean permiteTransmitir = status.isPermiteTransmitir();
				boolean isPropria = ((Boolean) dados
						.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
				if (permiteTransmitir && isPropria) {
					if (notaFiscalRN.isNfse(idSerie, serie) || serie.equals(""))
						return true;
				}
			}
		}
		return false;
	}

	public boolean isNotaCancelada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.CANCELADA.equals(notaFiscalRN.getStatusNotaFiscal(idNotaFiscal));
	}

	public List<MapResultSet> buscarNotasFiscaisDIA(int mes, int ano,
			Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNotasFiscaisDIA(mes, ano, filial);
	}

	public List<NotaFiscal> buscaNotasFiscaisNaoTransmitidas(Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		LocalDate dataCorteEmissao;
		List<NotaFiscal> list = null;
		// 321: código da propriedade com a data de corte da emissão
		if ((dataCorteEmissao = PropriedadeRN.getInstance().getPropriedadeDate(filial, 321)) != null
				&& dataCorteEmissao.compareTo(DataHoraFactory.getData()) < 0) {
			list = notaFiscalRN.buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(dataCorteEmissao, filial);
		}
		return list;
	}

	public List<NotaFiscal> buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(LocalDate dataEmissao, Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(dataEmissao, filial);
	}

	public Map<String, Object> buscarDadosNotaFiscalMovimentoEstoque(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarDadosNotaFiscalMovimentoEstoque(idNotaFiscal);

	}

	public int getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(Long idFornecedor, String numeroConhecimento, String serie, String subSerie, Long idNota) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(idFornecedor, numeroConhecimento, serie, subSerie, idNota);
	}

	public boolean isGeraTransferenciaExpedicao(NotaFiscal nota, int modeloDocumentoFiscal) {
		NotaFiscalRN notaFiscalRN = this;

		int origemPrincipalParaTransferencia = nota.getOrigemPrincipal();

		if (modeloDocumentoFiscal == 0) {
			// Se não for uma nota de entrada e não for transferência e se está ativo o módulo expedição
			if (nota.isNotaSaida() && !nota.isTransferencia()
					&& ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				// Apenas as origens principais 18 e 43 geram transferência
				if (origemPrincipalParaTransferencia == 18
						|| origemPrincipalParaTransferencia == 43)
					return true;
			}
		}
		return false;
	}

    
    public void importarNotaFiscalTransferenciaExpedicao(NotaFiscal notaFiscal, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (notaFiscal != null) {
            Filial filial = sessao.getFilial();
            HashMap<String, List<NotaFiscalItem>> agrupa = this.agrupaItensPorFilial(notaFiscal.getNotaFiscalItens(), sessao.getFilial());
            for (Map.Entry<String, List<NotaFiscalItem>> entrySet : agrupa.entrySet()) {
                String chaveEntrySet = entrySet.getKey();
                Long idFilialDestino = Long.parseLong(chaveEntrySet.split("")[0]);
                Long idLocalEstoqueSaida = null;
                try {
                    idLocalEstoqueSaida = Long.parseLong(chaveEntrySet.split("")[1]);
                } catch (NumberFormatException ex) {
                    //fazer nada
                }
                Filial filialDestino = FilialRN.getInstance().buscarPorId(idFilialDestino);
                if (filialDestino == null) {
                    continue;
                }
                Entidade entidadeVinculadaFilial = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
                if (entidadeVinculadaFilial == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialDestino.getNome() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                } else if (!entidadeVinculadaFilial.getCnpjCpf().equals(filial.getCnpj())) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj())
                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidadeVinculadaFilial.getCnpjCpf()) + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }

                Long idConfiguracaoNatOp = null;
                Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(352, idFilialDestino);
                if (configuracao != null && !Util.stringNullOrEmpty(configuracao.getValor())) {
                    idConfiguracaoNatOp = Util.string2Long(configuracao.getValor());
                }

                Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilialDestino);
                if (serie == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + filialDestino.getNome() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidadeVinculadaFilial, null, null, null, null, TipoNotaFiscal.SAIDA,
                        idConfiguracaoNatOp, 38, 2, 38, TipoEmissaoNotaFiscal.PROPRIA,
                        idFilialDestino, serie, null, null, null, null, null, null, Long.valueOf(0), null);
                for (NotaFiscalItem notaFiscalItem : entrySet.getValue()) {
                    LoteRN.getInstance().atualizarLoteParaNotaTransferencia(sessao, notaFiscalItem, filialDestino);
                    geradorNotaFiscal.adicionarItem(
                            CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto()),
                            notaFiscalItem.getQuantidade(),
                            notaFiscalItem.getPrecoUnitario(),
                            notaFiscalItem.getDescontoPromocao(),
                            notaFiscalItem.getIdPromocao(),
                            notaFiscalItem.getIdUnidadeMedida(),
                            notaFiscalItem.getIdEmbalagem(),
                            notaFiscalItem.getDesconto(),
                            notaFiscalItem.getPercentualDesconto(),
                            notaFiscalItem.getDescontoSubtotal(),
                            notaFiscalItem.getTotalBruto(),
                            notaFiscalItem.getTotal(),
                            notaFiscalItem.getTipoKit(),
                            notaFiscalItem.getIdProdutoKit(),
                            notaFiscalItem.getLotes(),
                            notaFiscalItem.getEmbalagem(),
                            null,
                            notaFiscalItem.getInformacaoAdicional(),
                            false,
                            0L,
                            notaFiscalItem.getVariacao(),
                            VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()),
                            false,
                            notaFiscalItem,
                            notaFiscalItem.getListaNumeroSeries(),
                            notaFiscalItem.getIdMotivoDesconto(),
                            null,
                            null
                    );
                }
                NotaFiscal notaFiscalGerada = geradorNotaFiscal.getNotaFiscal();
                notaFiscalGerada.setIdNotaFiscalVendaExpedicao(notaFiscal.getId());
                notaFiscalGerada.setIdLocalEstoqueEntradaTransf(sessao.getUsuario().getIdLocalEstoqueTrabalho());
                notaFiscalGerada.setIdLocalEstoqueSaidaTransf(idLocalEstoqueSaida);
                this.gravarNotaFiscal(0, notaFiscalGerada, sessao);
            }
        }
    }
    
    public void importarCuponsTransferenciaExpedicao(Sessao sessao, List<Item> itens) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(itens)) {
            Filial filial = sessao.getFilial();
            HashMap<String, List<Item>> agrupa = this.agrupaItensCupomPorFilial(itens, sessao.getFilial());
            for (Map.Entry<String, List<Item>> entrySet : agrupa.entrySet()) {
                String chaveEntrySet = entrySet.getKey();
                Long idFilialDestino = Long.parseLong(chaveEntrySet.split("")[0]);
                Long idLocalEstoqueSaida = null;
                try {
                    idLocalEstoqueSaida = Long.parseLong(chaveEntrySet.split("")[1]);
                } catch (NumberFormatException ex) {
                    //fazer nada
                }
                Filial filialDestino = FilialRN.getInstance().buscarPorId(idFilialDestino);
                if (filialDestino == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                Entidade entidadeVinculadaFilial = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
                if (entidadeVinculadaFilial == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialDestino.getNome() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                } else if (!entidadeVinculadaFilial.getCnpjCpf().equals(filial.getCnpj())) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj())
                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidadeVinculadaFilial.getCnpjCpf()) + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }

                Long idConfiguracaoNatOp = null;
                Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(352, idFilialDestino);
                if (configuracao != null && !Util.stringNullOrEmpty(configuracao.getValor())) {
                    idConfiguracaoNatOp = Util.string2Long(configuracao.getValor());
                }

                Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilialDestino);
                if (serie == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + filialDestino.getNome() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                Estado estadoFilialDestino = EstadoRN.getInstance().buscarPorId(filialDestino.getIdEstado());
                String ufEstadoFilialDestino = "";
                if (estadoFilialDestino != null) {
                    ufEstadoFilialDestino = estadoFilialDestino.getCodigo();
                }
                
                Estado estadoDestinatario = EstadoRN.getInstance().buscarPorId(entidadeVinculadaFilial.getEndereco().getIdEstado());
                String ufEstadoDestinatario = "";
                if (estadoDestinatario != null) {
                    ufEstadoDestinatario = estadoDestinatario.getCodigo();
                }
                
                boolean mesmoEstado = ufEstadoDestinatario.equals(ufEstadoFilialDestino) ? true : false;

                GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidadeVinculadaFilial, null, null, null, null, TipoNotaFiscal.SAIDA,
                        idConfiguracaoNatOp, 38, 2, 38, TipoEmissaoNotaFiscal.PROPRIA,
                        idFilialDestino, serie, null, null, null, null, null, null, Long.valueOf(0), null);
                for (Item item : entrySet.getValue()) {
                    Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
                    Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(sessao.getIdFilial(),
                            produto, TipoMovimento.SAIDA, entidadeVinculadaFilial.getTipoContribuinte() != null
                            ? entidadeVinculadaFilial.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM, mesmoEstado ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL,
                            TipoNaturezaOperacaoProduto.TRANSFERENCIA);
                    NaturezaOperacao natOp = null;
                    if (!Util.longNullOuZero(idCfop)) {
                        natOp = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
                    }
                    if (natOp == null) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }
                    String numeroSerie = null;
                    if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
                        numeroSerie = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + item.getNumeroSerie();
                    }
                    BigDecimal precoUnitario = BigDecimal.ZERO;
                    TipoValorPreco tipoValorPreco = natOp.getTipoValorPreco();
                    if (tipoValorPreco == null) {
                        tipoValorPreco = TipoValorPreco.CUSTO;
                    }
                    if (tipoValorPreco.isCusto()) {
                        CustoInterface custoInterface = CustoFactory.getCusto(produto.getId(), filialDestino);
                        if (tipoValorPreco.equals(TipoValorPreco.CUSTO)) {
                            precoUnitario = custoInterface.getCusto();
                        } else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_MEDIO)) {
                            precoUnitario = custoInterface.getCustoMedio();
                        } else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_AQUISICAO)) {
                            precoUnitario = custoInterface.getCustoAquisicao();
                        }
                    } else {
                        ProdutoPreco obterPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(),
                                Long.valueOf(0), VariacaoRN.getInstance().stringToMap(item.getVariacoes()), produto.getIdUnidadeMedida()));
                        precoUnitario = obterPreco.getPreco();
                    }
                    if (Util.bigDecimalNullOrZero(precoUnitario)) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (tipoValorPreco.isCusto() ? FinalizadorFacade.IiIIiiiiiiIiiI("") : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("") + produto.getCodigo() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    BigDecimal quantidade = item.getQuantidade();
                    if (!Util.bigDecimalNullOrZero(item.getFatorConversao()) && item.getFatorConversao().compareTo(BigDecimal.ONE) != 0) {
                        quantidade = item.getFatorConversao().multiply(item.getQuantidade());
                    }
                    List lotes = this.getLotesItemCupom(item, quantidade);
                    LoteRN.getInstance().atualizarLoteParaNotaTransferencia(sessao, lotes, produto.getId(), quantidade, filialDestino);

                    geradorNotaFiscal.adicionarItem(
                            produto,
                            quantidade,
                            precoUnitario,
                            item.getDescontoPromocao(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            TipoKit.SEM_KIT.getId(),
                            null,
                            lotes,
                            null,
                            null,
                            numeroSerie,
                            false,
                            0L,
                            item.getVariacao(),
                            item.getVariacoes(),
                            false,
                            item,
                            null,
                            null,
                            null,
                            null
                    );
                }
                NotaFiscal notaFiscal = geradorNotaFiscal.getNotaFiscal();
                notaFiscal.setIdLocalEstoqueEntradaTransf(sessao.getUsuario().getIdLocalEstoqueTrabalho());
                notaFiscal.setIdLocalEstoqueSaidaTransf(idLocalEstoqueSaida);
                this.gravarNotaFiscal(0, notaFiscal, sessao);
                for (Item item : entrySet.getValue()) {
                    item.setIdNotaFiscalExpedicao(notaFiscal.getId());
                    ItemRN.getInstance().gravar(1, item, sessao);
                }
            }
        }
    }


    /**
     * Groups note items by pickup filial and stock location; an empty list gives an empty map.
     */
    public HashMap<String, List<NotaFiscalItem>> agrupaItensPorFilial(List<NotaFiscalItem> itensNota, Filial filialLigacao) {
        HashMap<String, List<NotaFiscalItem>> mapItensAgrupados = new HashMap<>();

        for (NotaFiscalItem itemNota : itensNota) {
            // The grouped lists hold what clonar returns, not the entries of itensNota.
            itemNota = (NotaFiscalItem) itemNota.clonar();
            // Only items picked up or delivered at a filial other than filialLigacao are grouped;
            // a null or zero filial is skipped.
            if (Util.longNullOuZero(itemNota.getIdFilialRetiradaEntrega()) || filialLigacao.getId().equals(itemNota.getIdFilialRetiradaEntrega())) {
                continue;
            }

            // The key is "filial-local", e.g. filial 5 and local 12 give "5-12"; a null local
            // still forms a key, "5-null".
            List<NotaFiscalItem> itensAgrupados = mapItensAgrupados.getOrDefault(itemNota.getIdFilialRetiradaEntrega() + "-" + itemNota.getIdLocalEstoqueRetiradaEntrega(), new ArrayList<>());

            itensAgrupados.add(itemNota);
            // The put is needed because getOrDefault does not store the new list in the map.
            mapItensAgrupados.put(itemNota.getIdFilialRetiradaEntrega() + "-" + itemNota.getIdLocalEstoqueRetiradaEntrega(), itensAgrupados);
        }

        return mapItensAgrupados;
    }

    public HashMap<String, List<Item>> agrupaItensCupomPorFilial(List<Item> itensCupom, Filial filialLigacao) {
        HashMap<String, List<Item>> mapItensAgrupados = new HashMap<>();

        for (Item item : itensCupom) {
            item = (Item) item.clonar();
            // Cancelled items and kit parents are never grouped.
            if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            // Items that already have an expedition note are left out, so they are not grouped a
            // second time.
            if (Util.longNullOuZero(item.getIdNotaFiscalExpedicao())) {
                if (Util.longNullOuZero(item.getIdFilialRetirada()) || filialLigacao.getId().equals(item.getIdFilialRetirada())) {
                    continue;
                }

                List<Item> itensAgrupados = mapItensAgrupados.getOrDefault(item.getIdFilialRetirada() + "-" + item.getIdLocalEstoqueRetirada(), new ArrayList<>());

                itensAgrupados.add(item);
                mapItensAgrupados.put(item.getIdFilialRetirada() + "-" + item.getIdLocalEstoqueRetirada(), itensAgrupados);
            }
        }

        return mapItensAgrupados;
    }

    public boolean isStatusValidoParaAdicionarConhecimento(Long idNotaFiscal) {
        return getDao().isStatusValidoParaAdicionarConhecimento(idNotaFiscal);
    }

    /**
     * Verifica se utiliza Operacões Fiscais: a propriedade 372 se a nota for NOVA
     * ou a 747 caso contrário deve estar ativa, e a funcionalidade
     * OPERACAO_FISCAL também
     */
    public boolean utilizaOperacaoFiscal(boolean notaNova, Long idEmpresa) {
        int propriedadeVerificar = notaNova ? 372 : 747;
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, propriedadeVerificar)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_FISCAL)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the item has no lot; otherwise one lot carrying the
     * given quantity.
     */
    private List<NotaFiscalItemLote> getLotesItemCupom(Item item, BigDecimal quantidade) {
        if (Util.longNullOuZero(item.getIdLote())) {
            return null;
        }

        NotaFiscalItemLote lote = new NotaFiscalItemLote();
        lote.setIdLote(item.getIdLote());
        lote.setCodigoLote(item.getNumeroLote());
        lote.setEmissao(item.getFabricacaoLote());
        lote.setVencimento(item.getVencimentoLote());
        lote.setQuantidade(quantidade);

        List<NotaFiscalItemLote> lstProcessar = new ArrayList<>();
        lstProcessar.add(lote);

        return lstProcessar;
    }

    private void atualizaStatusReclassificacaoNotasFiscais(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = buscarPorId(idNota);
        // An id with no note is ignored without error.
        if (nota != null) {
            nota.setStatusDesagregacao(NotaFiscalReclassificacaoRN.getInstance().getStatusNotaFiscalDesagregada(nota));
            alterar(nota, sessao);
        }
    }


	public List<NotaFiscal> gerarNotasFiscaisDesmontagem(Sessao sessao, List<Desmontagem> desmontagens) throws UnicoMensagemUsuarioException {
		List<NotaFiscal> notasAss = new ArrayList<NotaFiscal>();
		if (Util.listNullOrEmpty(desmontagens)) {
			throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}

		// primeiro agrupar por filial
		Map<Long, List<Desmontagem>> desmontagensPorFilial = desmontagens.stream().collect(Collectors.groupingBy(Desmontagem::getIdFilial));

		// processar cada filial e seus grupos como uma nota Fiscal
		for (Map.Entry<Long, List<Desmontagem>> entryFilial : desmontagensPorFilial.entrySet()) {
			Long idFilial = entryFilial.getKey();
			List<Desmontagem> itensDesmontagens = entryFilial.getValue();

			Long idOperacaoSaida = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 382);
			Long idOperacaoEntrada = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 383);
			Long idOperacaoPerda = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 384);

			Long idNaturezaSaida = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 961);
			Long idNaturezaEntrada = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 962);
			Long idNaturezaPerda = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 963);

			boolean gerarNotaSaida = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 999);
			boolean gerarNotaEntrada = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 998);
			boolean gerarNotaPerda = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 385);

			// preparar naturezas de operacao
			NaturezaOperacao naturezaSaida = null;
			NaturezaOperacao naturezaEntrada = null;
			NaturezaOperacao naturezaPerda = null;

			if ((!Util.longNullOuZero(idOperacaoSaida)) && gerarNotaSaida) {
				naturezaSaida = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoSaida);
			}

			if ((!Util.longNullOuZero(idOperacaoEntrada)) && gerarNotaEntrada) {
				naturezaEntrada = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoEntrada);
			}

			if ((!Util.longNullOuZero(idOperacaoPerda)) && gerarNotaPerda) {
				naturezaPerda = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoPerda);
			}

			Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilial);

			if (serie == null) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}

			Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
			Entidade emitente = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
			if (emitente == null) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}
			// o CNPJ da entidade emitente deve ser o mesmo da filial
			if (!emitente.getCnpjCpf().equals(filial.getCnpj())) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
						CPFCNPJ.formataCpfCnpj(filial.getCnpj()) +
						FinalizadorFacade.IiIIiiiiiiIiiI("") +
						CPFCNPJ.formataCpfCnpj(emitente.getCnpjCpf()) +
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}

			Map mapOrigens = new HashMap<>();

			// Monta chaves e dados das origens
			mapOrigens.put(-27, desmontagens.stream().map(Desmontagem::getId).collect(Collectors.toList()));

			// preparar nota de saida
			GeradorNotaFiscal geradorNFSaida = null;
			if (gerarNotaSaida) {
				geradorNFSaida = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.SAIDA,
					idNaturezaSaida, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoSaida,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFSaida.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// preparar nota de entrada
			GeradorNotaFiscal geradorNFEntrada = null;
			if (gerarNotaEntrada) {
				geradorNFEntrada = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.ENTRADA,
					idNaturezaEntrada, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoEntrada,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFEntrada.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// preparar nota de perda
			GeradorNotaFiscal geradorNFPerda = null;
			if (gerarNotaPerda) {
				geradorNFPerda = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.SAIDA,
					idNaturezaPerda, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoPerda,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFPerda.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// processa grupos gerando itens
			for (Desmontagem desmontagem : itensDesmontagens) {
				List<DesmontagemItem> itensSubDesmontagens = DesmontagemItemRN.getInstance().buscarListaItensPorDesmontagem(desmontagem.getId());
				desmontagem.setItens(itensSubDesmontagens);
				// item da desmontagem principal - gera como item de saida
				if (gerarNotaSaida) {
					// dados do item de saida
					Long idUnidadeMedidaProduto = null;
					Produto produto = null;
					int casasDecimais = 2;
					if ((produto = ProdutoRN.getInstance().buscarPorId(desmontagem.getIdProduto())) != null) {
						idUnidadeMedidaProduto = produto.getIdUnidadeMedida();
						if ((naturezaSaida != null && naturezaSaida.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaSaida.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}
					}

					BigDecimal quantidade = desmontagem.getQuantidade();
					BigDecimal precoUnitario = desmontagem.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
					BigDecimal acrescimo = BigDecimal.ZERO;
					BigDecimal valorTributavel = BigDecimal.ZERO;
					BigDecimal percICMS = BigDecimal.ZERO;
					BigDecimal percIPI = BigDecimal.ZERO;
					BigDecimal percPIS = BigDecimal.ZERO;
					BigDecimal percCOFINS = BigDecimal.ZERO;
					int isKit = TipoKit.SEM_KIT.getId();
					List lotes = desmontagem.getLotes();
					BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
					boolean isAutorizaEsgotaEstoque = false;
					Long idMotivoNaoEmissao = 0L;
					boolean isProdutoRTV = false;
					geradorNFSaida.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
						null, idUnidadeMedidaProduto, null,
						valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
						isKit, null, lotes,
						qtdePorPaiProduto,
						null, null,
						isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
						0, null, isProdutoRTV,
						null, null, null,
						idOperacaoSaida, null);
				}

				// adicionar itens desmontagem
				for (DesmontagemItem itemDesmontado : itensSubDesmontagens) {
					Produto produto = CacheSistema.getInstance().getProduto(itemDesmontado.getIdProduto());
					// preparar item de entrada
					if (gerarNotaEntrada) {
						int casasDecimais;
						// natureza que nao usa o preco de venda: casas decimais do preco de custo
						if ((naturezaEntrada != null && naturezaEntrada.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaEntrada.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}

						BigDecimal quantidade = itemDesmontado.getQuantidade();
						BigDecimal precoUnitario = itemDesmontado.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
						BigDecimal acrescimo = BigDecimal.ZERO;
						Long idUnidadeMedidaProduto = itemDesmontado.getIdUnidadeMedida();
						BigDecimal valorTributavel = BigDecimal.ZERO;
						BigDecimal percICMS = BigDecimal.ZERO;
						BigDecimal percIPI = BigDecimal.ZERO;
						BigDecimal percPIS = BigDecimal.ZERO;
						BigDecimal percCOFINS = BigDecimal.ZERO;
						int isKit = TipoKit.SEM_KIT.getId();
						BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
						boolean isAutorizaEsgotaEstoque = false;
						Long idMotivoNaoEmissao = 0L;
						boolean isProdutoRTV = false;
						geradorNFEntrada.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
							null, idUnidadeMedidaProduto, null,
							valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
							isKit, null, null,
							qtdePorPaiProduto,
							null, null,
							isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
							0, null, isProdutoRTV,
							null, null, null,
							idOperacaoEntrada, null);
					}

					// preparar item de perda
					if (gerarNotaPerda && TipoProdutoReclassificacao.PERDA.equals(produto.getTipoProdutoReclassificacao())) {
						int casasDecimais;
						// natureza que nao usa o preco de venda: casas decimais do preco de custo
						if ((naturezaPerda != null && naturezaPerda.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaPerda.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}

						BigDecimal quantidade = itemDesmontado.getQuantidade();
						BigDecimal precoUnitario = itemDesmontado.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
						BigDecimal acrescimo = BigDecimal.ZERO;
						Long idUnidadeMedidaProduto = itemDesmontado.getIdUnidadeMedida();
						BigDecimal valorTributavel = BigDecimal.ZERO;
						BigDecimal percICMS = BigDecimal.ZERO;
						BigDecimal percIPI = BigDecimal.ZERO;
						BigDecimal percPIS = BigDecimal.ZERO;
						BigDecimal percCOFINS = BigDecimal.ZERO;
						int isKit = TipoKit.SEM_KIT.getId();
						BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
						boolean isAutorizaEsgotaEstoque = false;
						Long idMotivoNaoEmissao = 0L;
						boolean isProdutoRTV = false;
						geradorNFPerda.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
							null, idUnidadeMedidaProduto, null,
							valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
							isKit, null, null,
							qtdePorPaiProduto,
							null, null,
							isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
							0, null, isProdutoRTV,
							null, null, null,
							idOperacaoPerda, null);
					}
				}
			}

			if (geradorNFSaida != null) {
				NotaFiscal notaFiscal = geradorNFSaida.getNotaFiscal();
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}

			if (geradorNFEntrada != null) {
				NotaFiscal notaFiscal = geradorNFEntrada.getNotaFiscal();
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}

			// a nota de perda so e gravada quando recebeu itens
			NotaFiscal notaFiscal;
			if (geradorNFPerda != null && !Util.listNullOrEmpty((notaFiscal = geradorNFPerda.getNotaFiscal()).getNotaFiscalItens())) {
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}
		}

		for (Desmontagem desmontagem : desmontagens) {
			DesmontagemNotaFiscalRN.getInstance().gravarNotasPorDesmontagem(sessao, desmontagem, desmontagem.getNotasFiscaisGeradas());
			desmontagem.setStatus(StatusDesmontagem.NF_GERADA);
			DesmontagemRN.getInstance().alterar(desmontagem, sessao);
		}

		return notasAss;
	}


	/**
	 * gera observação
	 * 
	 * @param notaFiscal
	 *            NotaFiscal
	 * @param idsPorOrigem
	 *            Map<Integer, List<Long>>
	 * @return texto
	 */
	public String gerarObservacaoNotaFiscal(NotaFiscal notaFiscal, Map<Integer, List<Long>> idsPorOrigem) {
		if (notaFiscal == null) {
			return "";
		}

		StringBuilder obs = new StringBuilder();

		final boolean ehModeloNfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaFiscal.getSerie());
		ParametrosNotaFiscalInterface parametro = getParametrosNotaFiscal(notaFiscal);
		boolean ehDocumentoSaida = notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA);
		// quando verdadeiro, o próximo valor de pagamento não recebe quebra de linha
		boolean primeiroNode = false;
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		Entidade representante = CacheSistema.getInstance().getEntidade(notaFiscal.getIdRepresentante());
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		boolean nfeV4 = false;

		ParametroNFE parametroNFE = filial.getParametroNFE();
		if (parametroNFE != null) {
			VersaoLayoutNfe layout = parametroNFE.getVersaoLayoutNfe();
			nfeV4 = VersaoLayoutNfe.V4.equals(layout);
		}

		if (parametro != null) {
			// Aproveitamento de crédito de ICMS
			obs.append(gerarObservacaoNotaFiscalAproveitamentoICMS(filial, notaFiscal));

			// Declarar valores das importações na observação
			if (!ehDocumentoSaida && ehModeloNfe && parametro.isImportacao()) {
				String mensagemInformacoesImportacao = "";
				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroDI())) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getNumeroDI() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				}
				if (notaFiscal.getDataDI() != null) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.formataDataHora(notaFiscal.getDataDI(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (notaFiscal.getTipoDocumentoImportacao() != null) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getTipoDocumentoImportacao().getDescricao()
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroDrawback())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getNumeroDrawback() + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getLocalDesembaraco())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getLocalDesembaraco();
				}
				if (!Util.longNullOuZero(notaFiscal.getIdEstadoDesembaraco())) {
					Estado estadoObservacaoImportacao = EstadoRN.getInstance()
							.buscarPorId(notaFiscal.getIdEstadoDesembaraco());
					if (estadoObservacaoImportacao != null) {
						mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
						mensagemInformacoesImportacao += estadoObservacaoImportacao.getCodigo()
								+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					}
				}
				if (notaFiscal.getDataDesembaraco() != null) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.formataDataHora(notaFiscal.getDataDesembaraco(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getCodigoExportador())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getCodigoExportador() + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getTaxaSiscomex())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.bigDecimal2String(notaFiscal.getTaxaSiscomex(), "")
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getValorAFRMM())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.bigDecimal2String(notaFiscal.getValorAFRMM(), "")
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(mensagemInformacoesImportacao)) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(mensagemInformacoesImportacao);
				}
			}

			if (parametro.isAdicionarPisCofinsInfComp()) {
				if (!Util.bigDecimalNullOrZero(notaFiscal.getPis())) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(notaFiscal.getPis(), ""));
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCofins())) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(notaFiscal.getCofins(), ""));
				}
			}
		}

		// Inserir valor do ICMS Destino em observação
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 739)
				&& ((!Util.bigDecimalNullOrZero(notaFiscal.getIcmsDestino()))
						|| (!Util.bigDecimalNullOrZero(notaFiscal.getIcmsRemetente())))) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getIcmsDestino(), ""));
			if (!Util.bigDecimalNullOrZero(notaFiscal.getIcmsFundoPobreza())) {
				obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
						.append(Util.bigDecimal2String(notaFiscal.getIcmsFundoPobreza(), ""));
			}
			obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getIcmsRemetente(), ""))
					.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}

		gerarObservacaoProduto(notaFiscal, obs);

		// Deve inserir o funrural inf complementares
		if (!Util.bigDecimalNullOrZero(notaFiscal.getFunrural())) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getFunrural(), ""));
		}

		// Verificar se a entidade nao possui I.E
		boolean naoContribuinteICMS = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);
		boolean nfseNacional;
		String impostoAproximado;

		// campo não aceito para NFSe no layout Nacional
		nfseNacional = FinalizadorFacade.IiIIiiiiiiIiiI("").equals(notaFiscal.getSerie()) && filial.isNFSeNacional();
		if (!nfseNacional) {
			if (!Util
					.stringNullOrEmpty(impostoAproximado = gerarObservacaoNotaFiscalValorAproximadoImposto(notaFiscal, filial))) {
				obs.append(obs.length() == 0 ? "" : Util.newLine());
				obs.append(impostoAproximado);
			}
		}

		Map<Long, NaturezaOperacao> mapNatOpItens = getMapNaturezaOperacaoItens(notaFiscal, naoContribuinteICMS);

		String informacaoAdicionalCfop = getInformacaoAdicionalGeradaCfop(notaFiscal, entidade, mapNatOpItens,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), idsPorOrigem);

		if (!Util.stringNullOrEmpty(informacaoAdicionalCfop)) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(informacaoAdicionalCfop);
		}

		String infoImportacao = null;
		if (notaFiscal.getOrigemPrincipal() == -27) {
			// Reclassificação
			List<Long> idsReclassificacao;
			if (!Util.listNullOrEmpty(idsReclassificacao = idsPorOrigem.get(-27))) {
				infoImportacao = gerarObservacaoNotaFiscalReclassificacao(filial, notaFiscal, idsReclassificacao);
			}
		} else {
			infoImportacao = gerarObservacaoNotaFiscalIdsImportados(filial, idsPorOrigem);
		}

		if (!Util.stringNullOrEmpty(infoImportacao)) {
			if (obs.length() == 0) {
				obs = new StringBuilder(infoImportacao);
			} else {
				obs.append(Util.newLine());
				obs.append(infoImportacao);

				primeiroNode = true;
			}
		}

		// Valores pagamentos em nota fiscal
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 110)) {
			if (!nfseNacional) {
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDinheiro())) {
					obs.append(Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDinheiro(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCheque())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getCheque(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDevolucao())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDevolucao(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getOutros())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getOutros(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCarteiraDigital())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getCarteiraDigital(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDeposito())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDeposito(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getPix())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getPix(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
				}

				if (!Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro())) {
					StringBuilder obsPos = new StringBuilder();

					for (TipoPagamentoPOS tipoPos : TipoPagamentoPOS.values()) {
						List<NotaFiscalDocumentoFinanceiro> lista = notaFiscal.getListaDocumentoFinanceiro().stream()
								.filter(d -> tipoPos.equals(d.getTipoPagamentoPOS()))
								.sorted(Comparator.comparing(d -> d.getTipoPOS().getId()))
								.collect(Collectors.toList());

						if (!Util.listNullOrEmpty(lista)) {
							BigDecimal total = BigDecimal.ZERO;
							StringBuilder obsTipoPos = new StringBuilder();

							for (NotaFiscalDocumentoFinanceiro d : lista) {
								StringBuilder obsQuebra = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));
								obsQuebra.append(d.getTipoPOS().getDescricao());

								AdministradoraCartao adm = AdministradoraCartaoRN.getInstance()
										.buscarPorId(d.getIdAdministradoraPOS());
								obsQuebra.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
								obsQuebra.append(adm.getNome());

								BandeiraCartao band = BandeiraCartaoRN.getInstance().buscarPorId(d.getIdBandeiraPOS());
								if (band != null) {
									obsQuebra.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
									obsQuebra.append(band.getNome());
								}

								obsQuebra.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
								obsQuebra.append(d.getParcelasPOS());

								obsQuebra.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
								obsQuebra.append(Util.bigDecimal2String(d.getValor(), ""));

								total = total.add(d.getValor());

								obsTipoPos.append(Util.newLine()).append(obsQuebra);
							}

							obsPos.append(obsPos.length() == 0 ? "" : Util.newLine());
							obsPos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
							obsPos.append(tipoPos.getDescricao());

							obsPos.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
							obsPos.append(Util.bigDecimal2String(total, ""));

							obsPos.append(obsTipoPos);
						}
					}

					if (obsPos.length() > 0) {
						obs.append(obs.length() > 0 ? Util.newLine() : "");
						obs.append(obsPos);
					}
				}
			}

		}

		// Inserir na observação os dados da nota referenciada
		if (!Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())) {
			StringBuilder observacaoNotaReferenciada = new StringBuilder();

			boolean ehEmissaoComplementar = (parametro != null
					&& FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.equals(parametro.getFinalidadeEmissaoNfe()));
			boolean multiplosDocumentosReferenciados = notaFiscal.getDocumentosReferenciadosNotaFiscal()
					.size() > 1;

			if (ehEmissaoComplementar) {
				if (multiplosDocumentosReferenciados) {
					observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				} else {
					observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			} else {
				if (multiplosDocumentosReferenciados) {
					observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				} else {
					observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			}

			for (int contador = 0; contador < notaFiscal.getDocumentosReferenciadosNotaFiscal()
					.size(); contador++) {
				boolean ultimoItem = contador == (notaFiscal.getDocumentosReferenciadosNotaFiscal()
						.size() - 1);
				NotaFiscalDocumentoReferenciado docFinan = notaFiscal.getDocumentosReferenciadosNotaFiscal()
						.get(contador);
				NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(docFinan.getIdDocumentoReferenciado());
				if (nota != null) {
					if (ehEmissaoComplementar) {
						observacaoNotaReferenciada.append(nota.getNumeroNotaFiscal());

						if (!Util.stringNullOrEmpty(nota.getChaveNfe())) {
							observacaoNotaReferenciada.append("").append(nota.getChaveNfe());
						}

						observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoNotaReferenciada.append(Util.formataDataHora(nota.getEmissao(), ""));
					} else {
						observacaoNotaReferenciada.append(nota.getNumeroNotaFiscal())
								.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
								.append(nota.getModelo())
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
								.append(nota.getSerie());

						if (nota.getChaveNfe() != null && !nota.getChaveNfe().isEmpty()) {
							observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
									.append(nota.getChaveNfe());
						}
					}

					if (!ultimoItem) {
						observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
					} else {
						observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					}
				}
			}

			obs.append(obs.length() > 0 ? (Util.newLine() + observacaoNotaReferenciada.toString())
					: observacaoNotaReferenciada.toString());
		}

		String obsISSRetido;
		boolean naturezaISSRetido;

		naturezaISSRetido = mapNatOpItens.values().stream().anyMatch(nat -> {
			if ((!Util.stringNullOrEmpty(nat.getObservacaonotafiscal())
					&& nat.getObservacaonotafiscal().contains(FinalizadorFacade.IiIIiiiiiiIiiI("")))
					|| (!Util.stringNullOrEmpty(nat.getObservacaoNotaFiscalFisco())
							&& nat.getObservacaoNotaFiscalFisco().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
				return true;
			}
			return false;
		});

		if (!Util.stringNullOrEmpty(obsISSRetido = gerarObservacaoRetencaoISS(notaFiscal, naturezaISSRetido, filial))) {
			obs.append(obs.length() > 0 ? (Util.newLine() + obsISSRetido) : obsISSRetido);
		}

		if (entidade != null && entidade.getTipoEnquadramento() == TipoEnquadramentoEntidade.SIMPLESNACIONAL
				&& filial.getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL
				&& filial.getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {

			BigDecimal PercentualReducao = BigDecimal.ZERO;
			int cont = 0;
			for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
				if (Util.bigDecimalNullOrZero(item.getPercentualReducaoMVA())) {
					continue;
				}
				cont++;
				PercentualReducao = PercentualReducao.add(item.getPercentualReducaoMVA());
			}

			if (cont > 0) {
				PercentualReducao = PercentualReducao.divide(new BigDecimal(cont), 10, RoundingMode.HALF_EVEN)
						.setScale(2, RoundingMode.HALF_EVEN);
			}

			if (!Util.bigDecimalNullOrZero(PercentualReducao)) {
				String calculoSimplesNacional = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				calculoSimplesNacional += (Util.bigDecimal2String(
						Util.CEM.subtract(PercentualReducao), FinalizadorFacade.IiIIiiiiiiIiiI("")));
				calculoSimplesNacional += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

				obs.append((obs.length() > 0) ? (Util.newLine() + calculoSimplesNacional) : calculoSimplesNacional);
			}
		}

		// ENDEREÇO DE ENTREGA
		boolean isServico = false;
		Serie serie = null;
		if (notaFiscal.getIdSerie() != null) {
			serie = CacheSistema.getInstance().getSerie(notaFiscal.getIdSerie());
			if (serie != null) {
				isServico = serie.isNotaFiscalServico();
			}
		}

		String tituloEnderecoEntrega;
		if (Util.longNullOuZero(notaFiscal.getIdCidadeEntrega()) || isServico
				|| Util.stringNullOrEmpty(tituloEnderecoEntrega = gerarEnderecoParaObsNotaFiscal(
						FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getIdCidadeEntrega(),
						notaFiscal.getEnderecoEntrega(), notaFiscal.getNumeroEnderecoEntrega(),
						notaFiscal.getComplementoEntrega(), notaFiscal.getBairroEntrega(),
						notaFiscal.getCepEntrega(), notaFiscal.getIdEstadoEntrega(), notaFiscal.getCnpjCpfEntrega(),
						notaFiscal.getTelefoneEntrega(), notaFiscal.getCelularEntrega(),
						notaFiscal.getRazaoSocialNomeEntrega()))) {
		} else {
			// Se possuir endereço de entrega
			obs.append(obs.length() > 0 ? (Util.newLine() + tituloEnderecoEntrega) : tituloEnderecoEntrega);
		}

		// LOCAL DE RETIRADA
		if (!Util.longNullOuZero(notaFiscal.getIdLocalRetirada())) {
			LocalRetirada localRetirada = LocalRetiradaRN.getInstance()
					.buscarPorId(notaFiscal.getIdLocalRetirada());
			if (localRetirada != null) {
				String representanteObservacaoRetidada = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				Long idCidade = localRetirada.getIdCidade();
				String enderecoRetidada = localRetirada.getLogradouro();
				String numeroEnderecoRetidada = localRetirada.getNumero();
				String complementoRetidada = localRetirada.getComplemento();
				String bairroRetidada = localRetirada.getBairro();
				String cepRetidada = localRetirada.getCep();
				Long idEstado = localRetirada.getIdEstado();
				String cpfCnpjRetidada = localRetirada.getCnpjCpf();
				String telefoneFixo = TipoTelefone.TELEFONE.equals(localRetirada.getTipoTelefone())
						? localRetirada.getTelefone()
						: "";
				String celularRetidada = TipoTelefone.CELULAR.equals(localRetirada.getTipoTelefone())
						? localRetirada.getTelefone()
						: "";
				String razaoSocialRetidada = localRetirada.getRazaoSocialNome();

				String tituloEnderecoRetidada;
				if (!Util.stringNullOrEmpty(tituloEnderecoRetidada = gerarEnderecoParaObsNotaFiscal(
						representanteObservacaoRetidada, idCidade, enderecoRetidada, numeroEnderecoRetidada,
						complementoRetidada, bairroRetidada, cepRetidada, idEstado, cpfCnpjRetidada, telefoneFixo,
						celularRetidada, razaoSocialRetidada))) {
					obs.append(
							obs.length() > 0 ? (Util.newLine() + tituloEnderecoRetidada) : tituloEnderecoRetidada);
				}
			}
		}

		// Inserir o nome do representando na observação da nota
		if (ehDocumentoSaida && (representante != null) && PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 219)) {
			obs.append(obs.length() > 0
					? (Util.newLine() + FinalizadorFacade.IiIIiiiiiiIiiI("") + representante.getNome())
					: EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + representante.getNome());
		}

		if (ehDocumentoSaida && (entidade != null)) {
			if (!Util.stringNullOrEmpty(entidade.getObservacaoNotaFiscal())) {
				obs.append(obs.length() > 0 ? Util.newLine() : "");
				obs.append(entidade.getObservacaoNotaFiscal());
			}
		}

		obs.append(gerarObsNfseCPOM(ehDocumentoSaida, isServico, notaFiscal, filial));

		TipoDocumentoFinanceiro tipoDocFinan;
		List<NotaFiscalDocumentoFinanceiro> listaNotaFiscalDocumentoFinanceiro;

		if (ehDocumentoSaida && ehModeloNfe && nfeV4) {
			if (!Util.longNullOuZero(notaFiscal.getIdTipoDocumento())) {
				tipoDocFinan = TipoDocumentoFinanceiroRN.getInstance()
						.buscarPorId(notaFiscal.getIdTipoDocumento());
				if ((tipoDocFinan != null) && TipoAcaoFinanceiro.CHEQUE.equals(tipoDocFinan.getAcao())
						&& (!Util.listNullOrEmpty(
								listaNotaFiscalDocumentoFinanceiro = notaFiscal.getListaDocumentoFinanceiro()))) {
					StringBuilder observacaoCheque = new StringBuilder();
					observacaoCheque.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					for (NotaFiscalDocumentoFinanceiro notaFiscalDocumentoFinanceiro : listaNotaFiscalDocumentoFinanceiro) {
						observacaoCheque.append(Util.newLine());
						observacaoCheque.append(notaFiscalDocumentoFinanceiro.getNumeroCheque());
						observacaoCheque.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoCheque.append(Util.formataDataHora(notaFiscalDocumentoFinanceiro.getVencimento(),
								FinalizadorFacade.IiIIiiiiiiIiiI("")));
						observacaoCheque.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoCheque.append(Util.formataNumero(notaFiscalDocumentoFinanceiro.getValor(), ""));
					}

					obs.append(obs.length() > 0
							? (Util.newLine() + observacaoCheque.toString()) : observacaoCheque.toString());
				}
			}
		}

		if (notaFiscal.getFormaEmissaoNfe().equals(FormaEmissaoNfe.CONTINGENCIA_EPEC)
				|| !Util.stringNullOrEmpty(notaFiscal.getProtocoloEpec())) {
			String obsContigenciaEPEC = FinalizadorFacade.IiIIiiiiiiIiiI("");
			obsContigenciaEPEC += ((notaFiscal.getProtocoloEpec() + Util.newLine()));
			if (!Util.stringNullOrEmpty(notaFiscal.getDataContingencia())) {
				LocalDateTime dataHoraContingencia = DataHoraFactory
						.string2LocalDateTime(notaFiscal.getDataContingencia() + " "
								+ notaFiscal.getHoraContingencia(), "");

				obsContigenciaEPEC += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				obsContigenciaEPEC += Util.formataDataHora(dataHoraContingencia,
						FinalizadorFacade.IiIIiiiiiiIiiI("")) + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				obsContigenciaEPEC += notaFiscal.getMotivoContingencia() + Util.newLine();
			}
			obs.append(obs.length() > 0 ? (Util.newLine() + obsContigenciaEPEC) : obsContigenciaEPEC);
		}

		// Informa a matéria prima utilizadas;
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 175)) {
			for (NotaFiscalItem nfItem : notaFiscal.getNotaFiscalItens()) {
				Produto produto = CacheSistema.getInstance().getProduto(nfItem.getIdProduto());
				if (produto == null) {
					continue;
				}

				if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
					continue;
				}

				List<FichaTecnicaProduto> listaFichaTecnicaItem = FichaTecnicaProdutoRN.getInstance()
						.buscarListaPorIdProduto(nfItem.getIdProduto(), filial.getId(), false,
								ProducaoOrdemRN.getInstance().isOrdemProducao(filial));
				if (Util.listNullOrEmpty(listaFichaTecnicaItem)) {
					continue;
				}

				obs.append(obs.length() == 0 ? "" : Util.newLine()).append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo()).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				StringBuilder observacaoItemUtilizado = new StringBuilder();
				for (FichaTecnicaProduto itemFichaTecnica : listaFichaTecnicaItem) {
					Produto mp = CacheSistema.getInstance().getProduto(itemFichaTecnica.getIdProduto());

					BigDecimal quantidadeUtilizada = nfItem.getQuantidade()
							.multiply(itemFichaTecnica.getQuantidade());
					String codigo = mp.getCodigo();
					String nome = mp.getNome();
					String unidade = mp.getUnidadeMedida();

					if (observacaoItemUtilizado.length() > 0) {
						observacaoItemUtilizado.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					}
					observacaoItemUtilizado
							.append(Util.formataNumero(quantidadeUtilizada, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					observacaoItemUtilizado.append(" ").append(unidade);
					observacaoItemUtilizado.append("").append(nome);
					observacaoItemUtilizado.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(codigo)
							.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				obs.append(observacaoItemUtilizado);
			}
		}

		// Transportador Redespacho
		if (!Util.longNullOuZero(notaFiscal.getIdTranspRedesp())) {
			String transportador = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNomeTranspRedesp()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getCnpjCpfTranspRedesp();

			if (!Util.stringNullOrEmpty(notaFiscal.getIeTranspRedesp())) {
				transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getIeTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getEnderecoTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getEnderecoTranspRedesp();

				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroEnderecoTranspRedesp())) {
					transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroEnderecoTranspRedesp();
				}
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getCidadeTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getCidadeTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getEstadoTranspRedesp())) {
				transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getEstadoTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getObsTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getObsTranspRedesp();
			}

			obs.append(obs.length() > 0 ? (Util.newLine() + transportador) : transportador);
		}

		return obs.toString();
	}


	private void gerarObservacaoProduto(NotaFiscal notaFiscal, StringBuilder informacoes) {
		Set<Long> produtoIds = notaFiscal.getNotaFiscalItens().stream().map(NotaFiscalItem::getIdProduto).collect(Collectors.toSet());
		if(produtoIds.isEmpty())
			return;

		Set<String> obs = new Sql(new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(""))
				.add(new Condicao("", Operador.CONTIDO_EM, produtoIds.toArray(new Long[0])))
				.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
				.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""))
				).executaQuery(rs -> rs.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).stream().map(String::trim).collect(Collectors.toSet());
		if(obs.isEmpty())
			return;
		informacoes.append(String.join(Util.newLine(), obs)).append(Util.newLine());
	}

	private String gerarEnderecoParaObsNotaFiscal(String label, Long idCidade, String logradouro, String numero, String complemento, String bairro, String referencia, Long idEstado, String telefone, String celular, String fax, String observacao){
		String endereco;
		endereco = "";
		Cidade cidade = CidadeRN.getInstance().buscarPorId(idCidade);

		if(cidade != null){
			String enderecoCompleto = "";
			if(!Util.stringNullOrEmpty(logradouro))
				enderecoCompleto = new StringBuilder().insert(3 & 4, enderecoCompleto).append(logradouro).toString();
			if(!Util.stringNullOrEmpty(numero))
				enderecoCompleto = new StringBuilder().insert(2 & 5, enderecoCompleto).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(numero).toString();
			if(!Util.stringNullOrEmpty(complemento))
				enderecoCompleto = new StringBuilder().insert(5 >> 3, enderecoCompleto).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(complemento).toString();
			if(!Util.stringNullOrEmpty(bairro))
				enderecoCompleto = new StringBuilder().insert(3 ^ 3, enderecoCompleto).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(bairro).toString();
			String enderecoCompleto2 = "";
			if(!Util.stringNullOrEmpty(referencia))
				enderecoCompleto2 = new StringBuilder().insert(3 >> 2, enderecoCompleto2).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(referencia).toString();
			enderecoCompleto2 = new StringBuilder().insert(3 >> 2, enderecoCompleto2).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(cidade.getNome()).toString();
			if(!Util.longNullOuZero(idEstado)){
				Estado estado = EstadoRN.getInstance().buscarPorId(idEstado);
				if(estado != null){
					enderecoCompleto2 = new StringBuilder().insert(2 & 5, enderecoCompleto2).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(estado.getCodigo()).toString();
				}
			}
			String enderecoAuxiliar = "";
			if(!Util.stringNullOrEmpty(telefone))
				enderecoAuxiliar = new StringBuilder().insert(2 & 5, enderecoAuxiliar).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(telefone).toString();
			if(!Util.stringNullOrEmpty(celular))
				enderecoAuxiliar = new StringBuilder().insert(3 ^ 3, enderecoAuxiliar).append(enderecoAuxiliar.isEmpty() ? "" : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(celular.trim()).toString();
			if(!Util.stringNullOrEmpty(fax))
				enderecoAuxiliar = new StringBuilder().insert(3 ^ 3, enderecoAuxiliar).append(enderecoAuxiliar.isEmpty() ? "" : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(fax.trim()).toString();

			String enderecoCompleto3 = new StringBuilder().insert(2 & 5, label).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString();

			if(!Util.stringNullOrEmpty(observacao))
				enderecoCompleto3 = new StringBuilder().insert(3 ^ 3, enderecoCompleto3).append(observacao).append(Util.newLine()).toString();
			endereco = new StringBuilder().insert(5 >> 3, enderecoCompleto3).append(enderecoCompleto).append((!Util.stringNullOrEmpty(enderecoCompleto2) ? new StringBuilder().insert(3 ^ 3, Util.newLine()).append(enderecoCompleto2).toString() : "")).append((!Util.stringNullOrEmpty(enderecoAuxiliar) ? new StringBuilder().insert(2 & 5, Util.newLine()).append(enderecoAuxiliar).toString() : "")).toString();
		}
		return endereco;
	}

	public Map<Long, NaturezaOperacao> getMapNaturezaOperacaoItens(NotaFiscal notaFiscal, boolean isNaoContribuinte){
		CacheLocal cacheLocal = new CacheLocal();
		Map<Long, NaturezaOperacao> naturezasOperacao = new HashMap<>();
		for(NotaFiscalItem notaFiscalItem : notaFiscal.getNotaFiscalItens()){
			NaturezaOperacao naturezaOperacao = cacheLocal.getNaturezaOperacao(notaFiscalItem.getIdCfop());
			if(naturezaOperacao != null){
				naturezasOperacao.put(notaFiscalItem.getIdCfop(), naturezaOperacao);

				if(!Util.longNullOuZero(naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel()) && isNaoContribuinte){
					naturezaOperacao = cacheLocal.getNaturezaOperacao(naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel());
					if(naturezaOperacao != null)
						naturezasOperacao.put(naturezaOperacao.getId(), naturezaOperacao);
				}
			}
		}
		return naturezasOperacao;
	}

	public String gerarObservacaoFiscoNotaFiscal(NotaFiscal notaFiscal) {
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		boolean isNaoContribuinte = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);
		return getInformacaoAdicionalGeradaCfop(notaFiscal, entidade, getMapNaturezaOperacaoItens(notaFiscal, isNaoContribuinte), FinalizadorFacade.IiIIiiiiiiIiiI(""), null);
	}

	public String getInformacaoAdicionalGeradaCfop(NotaFiscal notaFiscal, Entidade entidade, Map<Long, NaturezaOperacao> mapNaturezas, String propriedade, Map<Integer, List<Long>> devolucoesOS) {
		LinkedHashSet<String> observacoes = new LinkedHashSet<>();
		for(NaturezaOperacao naturezaOperacao : mapNaturezas.values()){
			String observacao = (String)BeanUtil.get(naturezaOperacao, propriedade, new Object[0]);
			if(!Util.stringNullOrEmpty(observacao)){
				String nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String nome = "";
					if(entidade != null)
						nome = entidade.getNome();

					if(!Util.stringNullOrEmpty(nome))
						observacao = observacao.replace(nomeTag, new StringBuilder().append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(nome).toString());
				}

				nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String suframa = "";
					if(entidade != null)
						suframa = entidade.getInscricaoSuframa();

					observacao = observacao.replace(nomeTag, suframa);
				}

				nomeTag = FinalizadorFacade.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String textoIncentivoFiscal = "";
					if(entidade != null && !Util.longNullOuZero(entidade.getIdIncentivofiscal())){
						IncentivoFiscal incentivoFiscal = IncentivoFiscalRN.getInstance().buscarPorId(entidade.getIdIncentivofiscal());
						if(incentivoFiscal != null)
							textoIncentivoFiscal = incentivoFiscal.getNome();
					}
					observacao = observacao.replace(nomeTag, textoIncentivoFiscal);
				}

				nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String telefone = "";

					if(entidade != null && ((!Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getTelefone())) || TipoTelefone.TELEFONE.equals(notaFiscal.getTipoTelefone())) && !Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getCelular())))){
						telefone = new StringBuilder().insert(5 >> 3, telefone).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(entidade.getCelular()).toString();
					}
					observacao = observacao.replace(nomeTag, telefone);
				}

				String tagProduto = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				String tagServico = FinalizadorFacade.IiIIiiiiiiIiiI("");
				String tagObjeto = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if((observacao.contains(tagProduto) || observacao.contains(tagServico) || observacao.contains(tagObjeto)) && !Util.mapNullOrEmpty(devolucoesOS)){
					StringBuilder objetos = new StringBuilder();
					StringBuilder objetosServicos = new StringBuilder();
					StringBuilder produtos = new StringBuilder();
					labelIntegracao: for(Map.Entry<Integer, List<Long>> integracao : devolucoesOS.entrySet()){
						if(!integracao.getKey().equals(0x36 & 0x4f))
							continue labelIntegracao;
						List<OrdemServico> ordensServico = OrdemServicoRN.getInstance().buscarListaPorIds(integracao.getValue());
						if(Util.listNullOrEmpty(ordensServico))
							continue labelIntegracao;
						for(OrdemServico ordemServico : ordensServico){
							if(!Util.longNullOuZero(ordemServico.getIdObjeto())){
								Objeto objeto = ObjetoRN.getInstance().buscarPorId(ordemServico.getIdObjeto());
								if(objeto != null && !objetos.toString().contains(objeto.getCampoChave())){
									if(objetos.length() > 0){
										objetos.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
										objetosServicos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
									}
									objetos.append(objeto.getCampoChave());
									objetosServicos.append(objeto.getCampoChave()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(objeto.getDescricao());
								}
							}

							if(!Util.longNullOuZero(ordemServico.getIdProduto())){
								Produto p = ProdutoRN.getInstance().buscarPorId(ordemServico.getIdProduto());
								if(p != null && !produtos.toString().contains(p.toString())){
									if(produtos.length() > 0)
										produtos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
									produtos.append(p);
								}
							}

						}
					}
					String titulo = null;
					ConfiguracaoOrdemServico config = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(notaFiscal.getIdFilial());
					if(config != null)
						titulo = config.getDescricao();
					String complemento;
					if(!Util.stringNullOrEmpty(titulo))
						complemento = new StringBuilder().insert(3 >> 2, titulo).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
					else
						complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					if(observacao.contains(tagProduto))
						observacao = observacao.replace(tagProduto, (objetos.length() > 0 ? new StringBuilder().insert(2 & 5, complemento).append(objetos).toString() : ""));
					if(observacao.contains(tagServico))
						observacao = observacao.replace(tagServico, (objetosServicos.length() > 0 ? new StringBuilder().insert(2 & 5, complemento).append(objetosServicos).toString() : ""));
					if(observacao.contains(tagObjeto))
						observacao = observacao.replace(tagObjeto, (produtos.length() > 0 ? new StringBuilder().insert(5 >> 3, FinalizadorFacade.IiIIiiiiiiIiiI("")).append(produtos).toString() : ""));
				}
				observacao = GeradorObservacao.getObservacao(observacao, notaFiscal, notaFiscal.getNotaFiscalItens());
				if(!Util.stringNullOrEmpty(observacao)){
					observacoes.add(observacao);
				}
			}
		}
		List<String> observacoesList = new ArrayList<>(observacoes);
		int posicaoParaRemover = 0;
		List<String> aRemover = new ArrayList<>();
		// descarta as observações que já estão contidas em outra
		for(int i = posicaoParaRemover; i < observacoesList.size(); i++){
			String apagar = observacoesList.get(i);
			for(int j = 0; j < observacoesList.size(); j++)
				if(j != i && observacoesList.get(j).contains(apagar))
					aRemover.add(apagar);

		}

		observacoesList.removeAll(aRemover);
		return observacoesList.stream().collect(Collectors.joining(Util.newLine()));
	}


	private String gerarObsNfseCPOM(final boolean gerandoArqTxt, final boolean nfseOuCupomValido,
			final NotaFiscal notaFiscal, final Filial filial) {
		String obsCPOM = "";
		if (gerandoArqTxt && nfseOuCupomValido && LicencaManager.getInstance().isNfse()
				&& !ModeloNfse.NFSE_NACIONAL.equals(filial.getParametroNFSE().getModeloNfse())) {
			if (!(Util.longNullOuZero(notaFiscal.getIdFilial())
					|| Util.longNullOuZero(notaFiscal.getIdCidade()))
					&& FilialCidadeCPOMCommonRN.getInstance().buscarCidadeCPOMPorFilialCidade(
							notaFiscal.getIdFilial(), notaFiscal.getIdCidade()) != null) {
				obsCPOM = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
			}
		}
		return obsCPOM;
	}

	public String gerarObservacaoNotaFiscalIdsImportados(Filial filial, Map<Integer, List<Long>> idsPorTipo) {
		if (!PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 0x3ebb & 0x41d4)) {
			return null;
		}
		StringBuilder obsSB = new StringBuilder();
		if (!Util.mapNullOrEmpty(idsPorTipo)) {
			for (Map.Entry<Integer, List<Long>> idsList : idsPorTipo.entrySet()) {
				final Integer tipoDocOrigem = idsList.getKey();
				final List<Long> ids = idsList.getValue();
				if (ids == null) {
					continue;
				}
				ids.sort(Util::compararObjetos);
				String tipoDocOrigemTxt = "";
				String numerosImportados;
				if (tipoDocOrigem.intValue() == (5 >> 1)) {
					numerosImportados = FinalizadorFacade.IiIIiiiiiiIiiI("") + buscarNumerosNotaFiscalPorListaId(
							ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == -(-5)) {
					numerosImportados = EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("")
							+ DavRN.getInstance().buscarCodigosPorListaId(ids, TipoDocumentoDAV.PEDIDO);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x36 & 0x5b)) {
					numerosImportados = PedidoCommonRN.getInstance().buscarObservacaoCodigosPedidosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x6f & 0x3b)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + OrcamentoFaturamentoCommonRN
									.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == -(-3)) {
					numerosImportados = EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("") + DevolucaoRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x46 & 0x3f)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + OrdemServicoRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x16 & 0x7d)) {
					numerosImportados = "";
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == 3 >> 1) {
					String coos = OperacaoRN.getInstance().buscarCoosPorListaId(ids);
					if (!Util.stringNullOrEmpty(coos)) {
						tipoDocOrigemTxt = EventoEncerrarMDFE
								.IiIIiiiiiiIiiI("") + coos;
					}
					String nFces = OperacaoRN.getInstance().buscarNFcesPorListaId(ids);
					if (!Util.stringNullOrEmpty(nFces)) {
						tipoDocOrigemTxt = tipoDocOrigemTxt
								+ FinalizadorFacade.IiIIiiiiiiIiiI("") + nFces;
					}
					String chavesSats = OperacaoRN.getInstance().buscarChavesSatsPorListaId(ids);
					if (!Util.stringNullOrEmpty(chavesSats)) {
						tipoDocOrigemTxt = tipoDocOrigemTxt
								+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + chavesSats;
					}
					numerosImportados = tipoDocOrigemTxt;
				} else if (tipoDocOrigem.intValue() == (0x3e & 0x4b)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + PedidoCompraCommonRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else {
					tipoDocOrigemTxt = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					numerosImportados = tipoDocOrigemTxt;
				}
				if (!Util.stringNullOrEmpty(numerosImportados)) {
					obsSB.append(tipoDocOrigemTxt);
				}
			}
		}
		return obsSB.toString();
	}

	public String gerarObservacaoNotaFiscalReclassificacao(Filial filial, NotaFiscal nota,
			List<Long> idsItensNotasFiscais) {
		String obsReclassificacao = null;
		boolean reclassificacaoEstimativa = PropriedadeRN
				.getInstance().getPropriedadeBoolean(filial, 0x79b7 & 0x6d8)
				&& FormaGeracaoDesmontagem.ESTIMATIVA.getId().equals(Integer.valueOf(PropriedadeRN
						.getInstance().getPropriedadeInt(filial, 0x57c6 & 0x2bff)));
		if (reclassificacaoEstimativa) {
			Long idOperacaoFiscal = PropriedadeRN
					.getInstance().getPropriedadeLong(filial, 0x5fff & 0x23c1);
			Long idCfop = PropriedadeRN
					.getInstance().getPropriedadeLong(filial, 0x67ff & 0x197e);
			StringBuilder obsReclassificacaoSB = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			if (TipoNotaFiscal.SAIDA.equals(nota.getTipoDocumento())
					&& ((nota.getIdOperacaoFiscal() != null && nota.getIdOperacaoFiscal().equals(idOperacaoFiscal))
							|| (nota.getIdCfop() != null && nota.getIdCfop().equals(idCfop)))) {
				List<Long> idsItensNotaEntrada = DesmontagemOrigemRN.getInstance()
						.buscarIdsItensNotasFiscaisEntradaPorDesmontagem(idsItensNotasFiscais);
				String numerosNotaEntrada = buscarNumerosNotaFiscalPorIdsItens(idsItensNotaEntrada);
				if (Util.stringNullOrEmpty(numerosNotaEntrada)) {
					return null;
				}
				obsReclassificacaoSB.append(numerosNotaEntrada);
			} else {
				int idOrigemTipo = 3 >> 2;
				Long idOrigem = idsItensNotasFiscais.get(idOrigemTipo);
				List<NotaFiscalOrigem> notafiscalOrigens = NotaFiscalOrigemCommonRN.getInstance()
						.buscaNotasFiscaisOrigemPorIdOrigem(idOrigem, ~0xa & ~0x10);
				if (Util.listNullOrEmpty(notafiscalOrigens)) {
					return obsReclassificacaoSB.toString();
				}
				for (NotaFiscalOrigem notaOrigem : notafiscalOrigens) {
					final NotaFiscal notaSaida = getInstance().buscarPorId(notaOrigem.getIdNotaFiscal());
					if (notaSaida == null || !TipoNotaFiscal.SAIDA.equals(notaSaida.getTipoDocumento())
							|| ((notaSaida.getIdOperacaoFiscal() == null
									|| !notaSaida.getIdOperacaoFiscal().equals(idOperacaoFiscal))
									&& (notaSaida.getIdCfop() == null || !notaSaida.getIdCfop().equals(idCfop)))) {
						continue;
					}
					obsReclassificacaoSB.append(EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("") + notaSaida.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obsReclassificacao = obsReclassificacaoSB.toString();
					break;
				}
			}
			obsReclassificacao = obsReclassificacaoSB.toString();
		}
		return obsReclassificacao;
	}

	@Override
	public NotaFiscalDAO getDao() {
		return (NotaFiscalDAO) super.getDao();
	}

	private String gerarObservacaoNotaFiscalAproveitamentoICMS(Filial filial, NotaFiscal notaFiscal) {
		StringBuilder obsSB = new StringBuilder();
		if (filial.getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			Stream<NotaFiscalItem> stream = notaFiscal.getNotaFiscalItens().stream();
			Map<BigDecimal, BigDecimal> icmsAliquotaValorMap = stream.filter(item -> {
				 if (!Util.bigDecimalNullOrZero(item.getPercentualIcmsAproveitamento())) {
					 return (3 >> 1) != 0;
				 }
				 return false;
			}).collect(Collectors.groupingBy(NotaFiscalItem::getPercentualIcmsAproveitamento,
							Collectors.mapping(NotaFiscalItem::getValorIcmsAproveitamento,
										Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			for (Map.Entry<BigDecimal, BigDecimal> item : icmsAliquotaValorMap.entrySet()) {
				String obs = "";
				obs = obs.replace(EventoEncerrarMDFE
								.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(item.getKey(),
										FinalizadorFacade.IiIIiiiiiiIiiI("")));
				obs = obs.replace(EventoEncerrarMDFE
								.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(item.getValue(), ""));
				if (obsSB.length() > 0) {
					obsSB.append(Util.newLine());
				}
				obsSB.append(obs);
			}
		}
		return obsSB.toString();
	}

	private String gerarObservacaoRetencaoISS(NotaFiscal notaFiscal, boolean gerarArquivoTxt, Filial filial) {
		StringBuilder obsRetencaoISS = new StringBuilder();
		if (!gerarArquivoTxt && !Util.bigDecimalNullOrZero(notaFiscal.getRetencaoISS())
				&& PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 0x7772 & 0xc8f)) {
			Stream<NotaFiscalItem> stream = notaFiscal.getNotaFiscalItens().stream();
			Map<BigDecimal, BigDecimal> aliquotaValorRetencao = stream.filter(o -> {
				 if (!Util.bigDecimalNullOrZero(o.getPercentualRetencaoISS())) {
					 return (4 ^ 5) != 0;
				 }
				 return false;
			}).collect(Collectors.groupingBy(NotaFiscalItem::getPercentualRetencaoISS,
							Collectors.mapping(NotaFiscalItem::getRetencaoISS,
										Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			for (Map.Entry<BigDecimal, BigDecimal> aliquotaValor : aliquotaValorRetencao.entrySet()) {
				String obs;
				if (obsRetencaoISS.length() > 0) {
					obsRetencaoISS.append(Util.newLine());
				}
				obs = FinalizadorFacade
						.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(aliquotaValor.getKey(),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade
										.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(aliquotaValor.getValue(),
												EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				obsRetencaoISS.append(obs);
			}
		}
		return obsRetencaoISS.toString();
	}


    private String gerarObservacaoNotaFiscalValorAproximadoImposto(final NotaFiscal notaFiscal, final Filial filial) {
        String observacao = "";
        BigDecimal impostoFederal = BigDecimal.ZERO;
        BigDecimal impostoEstadual = BigDecimal.ZERO;
        BigDecimal impostoMunicipal = BigDecimal.ZERO;

        String chave = "";
        String fonte = "";

        for (final NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                continue;
            }

            impostoFederal = impostoFederal.add(item.getImpostoAproximadoFederal());
            impostoEstadual = impostoEstadual.add(item.getImpostoAproximadoEstadual());
            impostoMunicipal = impostoMunicipal.add(item.getImpostoAproximadoMunicipal());

            if (Util.stringNullOrEmpty(chave)) {
                chave = item.getChaveIbpt();
            }

            if (Util.stringNullOrEmpty(fonte)) {
                fonte = item.getFonteIbpt();
            }
        }

        final boolean temImpostoMunicipal = !Util.bigDecimalNullOrZero(impostoMunicipal);
        final boolean temImpostoEstadual = !Util.bigDecimalNullOrZero(impostoEstadual);
        final boolean temImpostoFederal = !Util.bigDecimalNullOrZero(impostoFederal);

        if (temImpostoMunicipal || temImpostoEstadual || temImpostoFederal) {
            if (temImpostoFederal) {
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoFederal, "")
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }

            if (temImpostoEstadual) {
                if (!Util.stringNullOrEmpty(observacao)) {
                    observacao += temImpostoMunicipal ? FinalizadorFacade.IiIIiiiiiiIiiI("")
                            : EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
                }
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoEstadual, "")
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }

            if (temImpostoMunicipal) {
                if (!Util.stringNullOrEmpty(observacao)) {
                    observacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
                }
                observacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoMunicipal, "")
                        + FinalizadorFacade.IiIIiiiiiiIiiI("");
            }

            // Frase inicial antes dos valores dos impostos
            observacao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + observacao;

            if (!Util.stringNullOrEmpty(fonte)) {
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + fonte + " ";
            }
            if (!Util.stringNullOrEmpty(filial.getEstado())) {
                observacao += filial.getEstado() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }
            if (!Util.stringNullOrEmpty(chave)) {
                observacao += chave;
            }
        }
        return observacao;
    }

    public NotaFiscal recalculaValoresSubtotal(final NotaFiscal notaFiscal, final List<NotaFiscalItem> itens) {

        BigDecimal acrescimos = BigDecimal.ZERO;
        BigDecimal baseIcms = BigDecimal.ZERO;
        BigDecimal icms = BigDecimal.ZERO;
        BigDecimal ipi = BigDecimal.ZERO;
        BigDecimal impostoImportacao = BigDecimal.ZERO;
        BigDecimal totalProduto = BigDecimal.ZERO;
        BigDecimal totalServicos = BigDecimal.ZERO;
        BigDecimal descontoProduto = BigDecimal.ZERO;
        BigDecimal descontoServicos = BigDecimal.ZERO;
        BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;
        BigDecimal icmsSubstituicao = BigDecimal.ZERO;
        BigDecimal baseIcmsSTPresumido = BigDecimal.ZERO;
        BigDecimal valorIcmsSTPresumido = BigDecimal.ZERO;
        BigDecimal descontoSubtotal = BigDecimal.ZERO;
        BigDecimal pis = BigDecimal.ZERO;
        BigDecimal cofins = BigDecimal.ZERO;
        BigDecimal contribuicaoSocial = BigDecimal.ZERO;
        BigDecimal impostoRenda = BigDecimal.ZERO;
        BigDecimal baseImpostoRenda = BigDecimal.ZERO;
        BigDecimal baseContribuicaoSocial = BigDecimal.ZERO;
        BigDecimal baseInss = BigDecimal.ZERO;
        BigDecimal basePisRetido = BigDecimal.ZERO;
        BigDecimal baseCofinsRetido = BigDecimal.ZERO;
        BigDecimal pisRetido = BigDecimal.ZERO;
        BigDecimal cofinsRetido = BigDecimal.ZERO;
        BigDecimal inss = BigDecimal.ZERO;
        BigDecimal despesasAduaneiras = BigDecimal.ZERO;
        BigDecimal impostoAproximado = BigDecimal.ZERO;
        BigDecimal valorTotalNota = BigDecimal.ZERO;

        BigDecimal valorImpostosIncentivados = BigDecimal.ZERO;
        BigDecimal valorPisIncentivado = BigDecimal.ZERO;
        BigDecimal valorCofinsIncentivado = BigDecimal.ZERO;
        BigDecimal valorIcmsIncentivado = BigDecimal.ZERO;

        BigDecimal mediaAliquotaPis = BigDecimal.ZERO;
        BigDecimal mediaAliquotaCofins = BigDecimal.ZERO;
        BigDecimal mediaAliquotaIcms = BigDecimal.ZERO;

        BigDecimal somaAliquotaPisIncentivado = BigDecimal.ZERO;
        BigDecimal somaAliquotaCofinsIncentivado = BigDecimal.ZERO;
        BigDecimal somaAliquotaIcmsIncentivado = BigDecimal.ZERO;

        BigDecimal baseIcmsSTAnterior = BigDecimal.ZERO;
        BigDecimal valorIcmsSTAnterior = BigDecimal.ZERO;

        BigDecimal baseFcpSTAnterior = BigDecimal.ZERO;
        BigDecimal valorFcpSTAnterior = BigDecimal.ZERO;

        BigDecimal icmsDiferido = BigDecimal.ZERO;
        BigDecimal icmsRemetente = BigDecimal.ZERO;
        BigDecimal icmsFundoPobreza = BigDecimal.ZERO;

        BigDecimal icmsFundoPobrezaInterno = BigDecimal.ZERO;

        BigDecimal valorFcpInternoDiferido = BigDecimal.ZERO;

        BigDecimal icmsFundoPobrezaST = BigDecimal.ZERO;

        BigDecimal icmsDestino = BigDecimal.ZERO;

        BigDecimal baseCalculoIcmsDifal = BigDecimal.ZERO;

        BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;

        BigDecimal valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
        
        // CAMPOS ICMS MONOFASICO
        BigDecimal baseIcmsMonoProprio = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoProprio = BigDecimal.ZERO;
        BigDecimal baseIcmsMonoRetencao = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoRetencao = BigDecimal.ZERO;
        BigDecimal baseIcmsMonoRetAnterior = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoRetAnterior = BigDecimal.ZERO;

        // CAMPOS Ipi, Icms-ST DEVOLUCAO
        BigDecimal ipiOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal baseIpiOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal icmsStOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal baseIcmsStOrigemDevolucao = BigDecimal.ZERO;

        int countIcmsIncentivado = 0;
        int countPisIncentivado = 0;
        int countCofinsIncentivado = 0;

        for (final NotaFiscalItem nfi : itens) {
            if (nfi.getTipoKit() != TipoKit.KIT_PAI.getId()) {
                acrescimos = acrescimos.add(nfi.getAcrescimo());

                baseIcms = baseIcms.add(nfi.getBaseIcms());
                icms = icms.add(nfi.getIcms());
                ipi = ipi.add(nfi.getIpi());
                impostoImportacao = impostoImportacao.add(nfi.getImpostoImportacao());
                baseIcmsSubstituicao = baseIcmsSubstituicao.add(nfi.getBaseIcmsSubstituicao());
                icmsSubstituicao = icmsSubstituicao.add(nfi.getIcmsSubstituicao());
                baseIcmsSTPresumido = baseIcmsSTPresumido.add(nfi.getBaseIcmsSTPresumido());
                valorIcmsSTPresumido = valorIcmsSTPresumido.add(nfi.getValorIcmsSTPresumido());
                descontoSubtotal = descontoSubtotal.add(nfi.getDescontoSubtotal());
                contribuicaoSocial = contribuicaoSocial.add(nfi.getContribuicaoSocial());
                impostoRenda = impostoRenda.add(nfi.getImpostoRenda());
                despesasAduaneiras = despesasAduaneiras.add(nfi.getDespesasAduaneiras());
                baseInss = baseInss.add(nfi.getBaseInss());
                baseImpostoRenda = baseImpostoRenda.add(nfi.getBaseImpostoRenda());
                baseContribuicaoSocial = baseContribuicaoSocial.add(nfi.getBaseContribuicaoSocial());
                pisRetido = pisRetido.add(nfi.getPisRetido());
                cofinsRetido = cofinsRetido.add(nfi.getCofinsRetido());
                basePisRetido = basePisRetido.add(nfi.getBasePisRetido());
                baseCofinsRetido = baseCofinsRetido.add(nfi.getBaseCofinsRetido());
                inss = inss.add(nfi.getInss());
                impostoAproximado = impostoAproximado.add(nfi.getImpostoAproximado());

                valorImpostosIncentivados = valorImpostosIncentivados.add(nfi.getValorImpostosIncentivados());
                valorPisIncentivado = valorPisIncentivado.add(nfi.getValorPisIncentivado());
                valorCofinsIncentivado = valorCofinsIncentivado.add(nfi.getValorCofinsIncentivado());
                valorIcmsIncentivado = valorIcmsIncentivado.add(nfi.getValorIcmsIncentivado());

                baseIcmsSTAnterior = baseIcmsSTAnterior.add(nfi.getBaseICMSSTAnterior());
                valorIcmsSTAnterior = valorIcmsSTAnterior.add(nfi.getValorICMSSTAnterior());

                baseFcpSTAnterior = baseFcpSTAnterior.add(nfi.getBaseFcpSTAnterior());
                valorFcpSTAnterior = valorFcpSTAnterior.add(nfi.getValorFcpSTAnterior());

                icmsDiferido = icmsDiferido.add(nfi.getIcmsDiferido());

                icmsDestino = icmsDestino.add(nfi.getIcmsDestino());
                icmsRemetente = icmsRemetente.add(nfi.getIcmsRemetente());
                icmsFundoPobreza = icmsFundoPobreza.add(nfi.getIcmsFundoPobreza());

                icmsFundoPobrezaInterno = icmsFundoPobrezaInterno.add(nfi.getIcmsFundoPobrezaInterno());

                valorFcpInternoDiferido = valorFcpInternoDiferido.add(nfi.getValorFcpInternoDiferido());

                icmsFundoPobrezaST = icmsFundoPobrezaST.add(nfi.getIcmsFundoPobrezaST());

                baseCalculoIcmsDifal = baseCalculoIcmsDifal.add(nfi.getBaseCalculoIcmsDifal());

                valorIcmsEfetivo = valorIcmsEfetivo.add(nfi.getValorIcmsEfetivo());
                baseIcmsEfetivo = baseIcmsEfetivo.add(nfi.getBaseIcmsEfetivo());

                valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto
                        .add(nfi.getValorIcmsDesoneradoSemDesconto());
                
                // CAMPOS ICMS MONOFASICO
                baseIcmsMonoProprio = baseIcmsMonoProprio.add(nfi.getBaseIcmsMonoProprio());
                valorIcmsMonoProprio = valorIcmsMonoProprio.add(nfi.getValorIcmsMonoProprio());
                baseIcmsMonoRetencao = baseIcmsMonoRetencao.add(nfi.getBaseIcmsMonoRetencao());
                valorIcmsMonoRetencao = valorIcmsMonoRetencao.add(nfi.getValorIcmsMonoRetencao());
                baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior.add(nfi.getBaseIcmsMonoRetAnterior());
                valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior.add(nfi.getValorIcmsMonoRetAnterior());
                
                // CAMPOS Ipi, Icms-ST DEVOLUCAO
                ipiOrigemDevolucao = ipiOrigemDevolucao.add(nfi.getIpiOrigemDevolucao());
                baseIpiOrigemDevolucao = baseIpiOrigemDevolucao.add(nfi.getBaseIpiOrigemDevolucao());
                icmsStOrigemDevolucao = icmsStOrigemDevolucao.add(nfi.getIcmsStOrigemDevolucao());
                baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao.add(nfi.getBaseIcmsStOrigemDevolucao());

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaIcmsIncentivado())) {
                    somaAliquotaIcmsIncentivado = somaAliquotaIcmsIncentivado.add(nfi.getAliquotaIcmsIncentivado());
                    countIcmsIncentivado += 1;
                }

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaPisIncentivado())) {
                    somaAliquotaPisIncentivado = somaAliquotaPisIncentivado.add(nfi.getAliquotaPisIncentivado());
                    countPisIncentivado += 1;
                }

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaCofinsIncentivado())) {
                    somaAliquotaCofinsIncentivado = somaAliquotaCofinsIncentivado.add(nfi.getAliquotaCofinsIncentivado());
                    countCofinsIncentivado += 1;
                }

                pis = pis.add(nfi.getPis());
                cofins = cofins.add(nfi.getCofins());

                valorTotalNota = valorTotalNota.add(nfi.getTotal());

                if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.PRODUTO.getId())) {
                    descontoProduto = descontoProduto.add(nfi.getDesconto());
                }
            }

            if (nfi.getTipoKit() != TipoKit.KIT_COMPONENTE.getId()) {
                if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.PRODUTO.getId())) {
                    if (!nfi.isNaoConsiderarValorTotalNota()) {
                        totalProduto = totalProduto.add(nfi.getTotalBruto());
                    }
                } else if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
                    if (!nfi.isNaoConsiderarValorTotalNota()) {
                        totalServicos = totalServicos.add(nfi.getTotalBruto());
                    }
                    descontoServicos = descontoServicos.add(nfi.getDesconto());
                }
            }
        }

        if (countIcmsIncentivado > 0) {
            mediaAliquotaIcms = somaAliquotaIcmsIncentivado.divide(new BigDecimal(countIcmsIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        if (countPisIncentivado > 0) {
            mediaAliquotaPis = somaAliquotaPisIncentivado.divide(new BigDecimal(countPisIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        if (countCofinsIncentivado > 0) {
            mediaAliquotaCofins = somaAliquotaCofinsIncentivado.divide(new BigDecimal(countCofinsIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        int escalaQuantidade = 2;
        notaFiscal.setAcrescimosProduto(acrescimos);

        notaFiscal.setBaseIcms(baseIcms);
        notaFiscal.setIcms(icms);
        notaFiscal.setIpi(ipi);
        notaFiscal.setImpostoImportacao(impostoImportacao);
        notaFiscal.setTotalProduto(totalProduto);
        notaFiscal.setTotalServicos(totalServicos);
        notaFiscal.setDescontoProduto(descontoProduto);
        notaFiscal.setDescontoServicos(descontoServicos);
        notaFiscal.setBaseIcmsSubstituicao(baseIcmsSubstituicao);
        notaFiscal.setIcmsSubstituicao(icmsSubstituicao);
        notaFiscal.setBaseIcmsSTPresumido(baseIcmsSTPresumido);
        notaFiscal.setValorIcmsSTPresumido(valorIcmsSTPresumido);
        notaFiscal.setDescontoSubtotal(descontoSubtotal);
        notaFiscal.setPis(pis);
        notaFiscal.setCofins(cofins);
        notaFiscal.setContribuicaoSocial(contribuicaoSocial);
        notaFiscal.setImpostoRenda(impostoRenda);
        notaFiscal.setBaseInss(baseInss);
        notaFiscal.setBaseContribuicaoSocial(baseContribuicaoSocial);
        notaFiscal.setBaseImpostoRenda(baseImpostoRenda);
        notaFiscal.setPisRetido(pisRetido);
        notaFiscal.setCofinsRetido(cofinsRetido);
        notaFiscal.setBasePisRetido(basePisRetido);
        notaFiscal.setBaseCofinsRetido(baseCofinsRetido);
        notaFiscal.setInss(inss);
        notaFiscal.setDespesasImportacao(despesasAduaneiras);
        notaFiscal.setImpostoAproximado(impostoAproximado);
        notaFiscal.setValorTotalNota(valorTotalNota);

        notaFiscal.setValorImpostosIncentivados(valorImpostosIncentivados);
        notaFiscal.setValorPisIncentivado(valorPisIncentivado);
        notaFiscal.setValorCofinsIncentivado(valorCofinsIncentivado);
        notaFiscal.setValorIcmsIncentivado(valorIcmsIncentivado);

        notaFiscal.setMediaAliquotaPisIncentivado(mediaAliquotaPis);
        notaFiscal.setMediaAliquotaCofinsIncentivado(mediaAliquotaCofins);
        notaFiscal.setMediaAliquotaIcmsIncentivado(mediaAliquotaIcms);

        notaFiscal.setBaseICMSSTAnterior(baseIcmsSTAnterior);
        notaFiscal.setValorICMSSTAnterior(valorIcmsSTAnterior);

        notaFiscal.setBaseFCPSTAnterior(baseFcpSTAnterior);
        notaFiscal.setValorFCPSTAnterior(valorFcpSTAnterior);

        notaFiscal.setIcmsDiferido(icmsDiferido);

        notaFiscal.setIcmsDestino(icmsDestino);
        notaFiscal.setIcmsRemetente(icmsRemetente);
        notaFiscal.setIcmsFundoPobreza(icmsFundoPobreza);

        notaFiscal.setIcmsFundoPobrezaInterno(icmsFundoPobrezaInterno);

        notaFiscal.setValorFcpInternoDiferido(valorFcpInternoDiferido);

        notaFiscal.setBaseCalculoIcmsDifal(baseCalculoIcmsDifal);

        notaFiscal.setIcmsFundoPobrezaST(icmsFundoPobrezaST);

        notaFiscal.setBaseIcmsEfetivo(baseIcmsEfetivo);
        notaFiscal.setValorIcmsEfetivo(valorIcmsEfetivo);

        notaFiscal.setValorIcmsDesoneradoSemDesconto(valorIcmsDesoneradoSemDesconto);

        // CAMPOS ICMS MONOFASICO
        notaFiscal.setTotalQtdIcmsMonofasicoProprio(baseIcmsMonoProprio);
        notaFiscal.setTotalIcmsMonofasicoProprio(valorIcmsMonoProprio);
        notaFiscal.setTotalQtdIcmsMonofasicoRetencao(baseIcmsMonoRetencao);
        notaFiscal.setTotalIcmsMonofasicoRetencao(valorIcmsMonoRetencao);
        notaFiscal.setTotalQtdIcmsMonoRetAnterior(baseIcmsMonoRetAnterior.setScale(escalaQuantidade, RoundingMode.HALF_EVEN));
        notaFiscal.setTotalIcmsMonoRetAnterior(valorIcmsMonoRetAnterior);

        // CAMPOS Ipi, Icms-ST DEVOLUCAO
        notaFiscal.setIpiOrigemDevolucao(ipiOrigemDevolucao);
        notaFiscal.setBaseIpiOrigemDevolucao(baseIpiOrigemDevolucao);
        notaFiscal.setIcmsStOrigemDevolucao(icmsStOrigemDevolucao);
        notaFiscal.setBaseIcmsStOrigemDevolucao(baseIcmsStOrigemDevolucao);

        // ISS dos itens antes do recálculo dos impostos
        List<BigDecimal> issOrigemList = itens.stream()
                .map(NotaFiscalItem::getIss)
                .collect(Collectors.toList());

        // Recalcula os impostos do cabeçalho e o IBS/CBS dos itens com ISS alterado
        CalculoImpostoCabecalho.getInstance().calcularImpostos(notaFiscal, itens);
        recalcularIbsCbsItensComIssAlterado(notaFiscal, itens, issOrigemList);
        notaFiscal.accumulateAllIbsCbsIs(itens); // Acumula totais de IBS, CBS e IS no cabeçalho

        return notaFiscal;
    }


	private void recalcularIbsCbsItensComIssAlterado(NotaFiscal nota,
			List<NotaFiscalItem> listaItens, List<BigDecimal> listaIssOriginal) {
		if (TipoEmissaoNotaFiscal.PROPRIA.equals(nota.getTipoEmissao())) {
			if (nota.getOrigemPrincipal() != 11) {
				List<NotaFiscalItem> listaItensAlterados = new ArrayList<>();
				for(int i = 0; i < listaItens.size(); i++) {
					if (listaItens.get(i).getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
						if (Util.isBigDecimalDiferente(listaIssOriginal.get(i), listaItens.get(i).getIss())) {
							listaItensAlterados.add(listaItens.get(i));
						}
					}
				}
				if (Util.listNullOrEmpty(listaItensAlterados)) {
					return;
				}
				Filial filialCalculoImposto = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
				ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(nota);
				boolean espelharIbsCbs = parametros != null 
						&& parametros.getFinalidadeEmissaoNfe() != null
						&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(parametros.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe());
				for(NotaFiscalItem item : listaItensAlterados) {
					try {
						new CalculoImpostoIbsCbsIs(filialCalculoImposto, nota.getEmissao(), item, 
								ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA).calcular();
					} catch (UnicoMensagemUsuarioException e) {
						throw new IllegalStateException(e.getMessage(), e);
					}
					if (espelharIbsCbs) {
						NotaFiscalCommonRN.getInstance().espelharIbsCbsItemDevolucao(item);
					}
				}
			}
		}		
	}

	public void calcularImpostosNotaFiscal(NotaFiscal nota) throws UnicoMensagemUsuarioException  {

		Entidade entidade = CacheSistema.getInstance().getEntidade(nota.getIdEntidade());
		ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(nota);
		Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
		String uf = EntidadeRN.getInstance().resolverCodigoEstadoFiscal(nota, entidade, filial);

		for (NotaFiscalItem item : nota.getNotaFiscalItens()) {
			TipoCalculoImposto tipoCalculoImposto = TipoCalculoImposto.getTipoCalculoInicialImposto(
					EnumUtils.getPorId(TipoRegistroProduto.class, item.getTipo()));
			if(item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()){
			new CalculoImposto().calcularImpostos(item, entidade, tipoCalculoImposto, nota.getTipoDocumento(), 
					nota.getEmissao(), uf, nota.getTipoEmissao(), parametros, filial, nota.getOrigemPrincipal());
			}
		}
	}

	public void salvarXMLDisco(List<Long> xmlsEncerramento) {
		if (!Util.listNullOrEmpty(xmlsEncerramento)) {
			for (Long id : xmlsEncerramento) {
				NotaFiscal nota = getInstance().buscarPorId(id);
				if (nota != null && nota.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
					if (nota.getArquivoXmlAutorizada() != null) {
						String nomeArquivo = new StringBuilder().insert(0, nota.getChaveNfe()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
						Util.salvarInputStreamEmDisco(new ByteArrayInputStream(nota.getArquivoXmlAutorizada()),
								new StringBuilder().insert(0, Util.getDiretorioAplicacao()).append(Util.fileSeparator).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(Util.fileSeparator).append(nomeArquivo).toString());
					}
				}
			}
		}

	}

	public void agruparFinanceiro(Sessao sessao, List<NotaFiscal> itensNotasFiscais)
			throws UnicoMensagemUsuarioException {

		List<FinanceiroDado> dados = new ArrayList<>();
		Long idTipoDocumento = null;
		Long idCondicaoPagamento = null;
		Long idEntidade = null;
		LocalDate dataBaixa = null;
		Long idCodigoContabil = null;
		Long idFilial = null;
		StringBuilder documento = new StringBuilder();
		for (NotaFiscal notafiscal : itensNotasFiscais) {

			EventoFinanceiro bx = EventoFinanceiroCommonRN.getInstance().buscarPorIdOrigem(
					notafiscal.getId(), 2);

			if (bx != null) {
				for (FinanceiroDado de : bx.getListaDestinos()) {
					de.setValorPago(de.getValor());

					if (idCodigoContabil == null && !Util.longNullOuZero(de.getIdCodigoContabil())) {
						idCodigoContabil = de.getIdCodigoContabil();
					}
				}
				dados.addAll(bx.getListaDestinos());

				if (idTipoDocumento == null) {
					idTipoDocumento = notafiscal.getIdTipoDocumento();
				}
				if (idCondicaoPagamento == null) {
					idCondicaoPagamento = notafiscal.getIdCondicaoPagto();
				}
				if (idEntidade == null) {
					idEntidade = notafiscal.getIdEntidade();
				}
				if (idFilial == null) {
					idFilial = notafiscal.getIdFilial();
				}
				if (dataBaixa == null) {
					dataBaixa = notafiscal.getEmissao();
				}

				documento.append(documento.length() == 0 ? "" : "").append(notafiscal.getNumeroNotaFiscal()).append(notafiscal.getSerie()).append(notafiscal.getModelo());
			}
		}

		if (Util.listNullOrEmpty(dados)) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}

		BigDecimal valorTotal = dados.stream().map(FinanceiroDado::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		List<NotaFiscalDocumentoFinanceiro> documentos = NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(
				idCondicaoPagamento, valorTotal, true, idEntidade, idTipoDocumento, null, dataBaixa, 0, null, FilialRN.getInstance().buscarPorId(idFilial), null);

		List<FinanceiroDado> destinos = new ArrayList<>();

		for (AbstractPojo doc : documentos) {
			NotaFiscalDocumentoFinanceiro documentofinanceiro = (NotaFiscalDocumentoFinanceiro) doc;
			FinanceiroDado d = new FinanceiroDado();
			d.setTipo(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			d.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento));
			d.setEmissao(DataHoraFactory.getData());
			d.setEntrada(DataHoraFactory.getData());
			d.setRegistro(DataHoraFactory.getDataHora());
			d.setValor(documentofinanceiro.getValor());
			d.setIdFilial(idFilial);
			d.setIdEntidade(idEntidade);
			d.setIdCodigoContabil(idCodigoContabil);
			d.setVencimento(documentofinanceiro.getVencimento());
			// Numero da parcela comeca em 1
			d.setDocumento(new StringBuilder().append(documento).append("").append(documentos.indexOf(documentofinanceiro) + 1).toString());
			d.setHistorico(new StringBuilder().insert(0, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(documento).toString());
			destinos.add(d);
		}

		EventoFinanceiro financeiro = new EventoFinanceiro();
		financeiro.setListaDocumentos(dados);
		financeiro.setListaDestinos(destinos);
		financeiro.setLancamento(DataHoraFactory.getDataHora());
		financeiro.setDataEvento(DataHoraFactory.getData());
		financeiro.setHistorico(new StringBuilder().insert(0, FinalizadorFacade.IiIIiiiiiiIiiI("")).append(documento).toString());
		financeiro.setIdEntidade(idEntidade);
		financeiro.setIdUsuario(sessao.getIdUsuario());
		financeiro.setTipoOrigem(0);
		financeiro.setStatus(StatusEvento.NORMAL.getId());
		financeiro.setTipo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		financeiro.setTipoevento(TipoEventoFinanceiro.BAIXA.getId());
		EventoFinanceiroRN.getInstance().grava(financeiro, false, sessao);

	}

	public List<CompraAuxMercaFacil> buscaNotasEntradasMercaFacil(List<Filial> filiais, LocalDate dataInicial,
			LocalDate dataFinal) {

		List<CompraAuxMercaFacil> compraAuxMercaFacildtoList = new ArrayList<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			CompraAuxMercaFacil compraAuxMercaFacil = new CompraAuxMercaFacil();
			compraAuxMercaFacil.setId(sql.getLong(""));
			compraAuxMercaFacil.setFilial(sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setFornecedor(sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setNumeroNotaFiscal(sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setDataCompra(sql.getDate(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setValor(sql.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setValorFrete(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacildtoList.add(compraAuxMercaFacil);
		}
		sql.close();
		return compraAuxMercaFacildtoList;
	}

	public StatusDesagregacaoNotaFiscal getStatusNotaFiscalDesagregada(
			NotaFiscal notaFiscal) {

		return getStatusNotaFiscalDesagregada(notaFiscal,
				NotaFiscalItemRN.getInstance().buscarItensParaReclassificacao(notaFiscal.getId()));
	}

	public StatusDesagregacaoNotaFiscal getStatusNotaFiscalDesagregada(
			NotaFiscal notaFiscal, List<NotaFiscalItem> itensNotaFiscal) {
		StatusDesagregacaoNotaFiscal statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO;

		if (!Util.listNullOrEmpty(itensNotaFiscal) && notaFiscal != null) {
			BigDecimal quantidade = BigDecimal.ZERO;
			BigDecimal saldoDesagregar = BigDecimal.ZERO;
			for (NotaFiscalItem item : itensNotaFiscal) {
				quantidade = quantidade.add(item.getQuantidade());
				saldoDesagregar = saldoDesagregar.add(item.getSaldoReclassificacao());
			}

			boolean isNotaFiscalDeVinculacaoDeTitulos = false;
			if(!Util.longNullOuZero(notaFiscal.getIdCfop())) {
				NaturezaOperacao cfopEscolhido = NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscal.getIdCfop());
				if(cfopEscolhido != null) {
					isNotaFiscalDeVinculacaoDeTitulos = FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.equals(cfopEscolhido.getFinalidadeEmissaoNfe());
				}
			}
			
			if (isNotaFiscalDeVinculacaoDeTitulos || saldoDesagregar.compareTo(BigDecimal.ZERO) > 0) {
				if (saldoDesagregar.compareTo(quantidade) == 0) {
					statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO;
				} else {
					statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.DESAGREGADO_PARCIALMENTE;
				}
			} else {
				statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.DESAGREGADO;
			}
			
		}
		return statusDesagregacaoNotaFiscal;
	}


	public BigDecimal buscarBaseDescontoDosItens(List<NotaFiscalItem> itens, Filial filial) {
		BigDecimal baseDesconto = BigDecimal.ZERO;
		for (NotaFiscalItem item : itens) {
			// kit components and gifts do not take part in the subtotal discount
			if (TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit()) || item.isBrinde())
				continue;
			if (NotaFiscalItemRN.getInstance().permiteDescontoSubtotal(item, filial))
				baseDesconto = baseDesconto.add(item.getTotalBruto());
		}
		return baseDesconto;
	}

	public void atualizarInformacoesCargaNotaFiscal(DocumentoPesavelInterface documento, List<? extends ItemTributavelInterface>itens) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF) 
				|| documento instanceof CargaItemRelatorio){
			BigDecimal pesoBruto = BigDecimal.ZERO;
			BigDecimal pesoLiquido = BigDecimal.ZERO;
			BigDecimal quantidadeVolume = BigDecimal.ZERO;

			for(ItemTributavelInterface iti : itens) {
				Produto produto = ProdutoRN.getInstance().buscarPorId(iti.getIdProduto());
				if(produto == null) continue;

				BigDecimal fatorEmbalagem = BigDecimal.ONE;

				if (iti instanceof CargaItemRelatorio) {
					if (((CargaItemRelatorio)iti).getEmbalagem() != null) {
						fatorEmbalagem = ((CargaItemRelatorio)iti).getEmbalagem();
					} else {
						Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(iti.getIdEmbalagem());
						if (embalagem != null) {
							fatorEmbalagem = embalagem.getFatorConversao();
						}
					}
				} else if (iti instanceof NotaFiscalItem) {
					fatorEmbalagem = ((NotaFiscalItem) iti).getEmbalagem();
				} else {
					Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(iti.getIdEmbalagem());
					if (embalagem != null) {
						fatorEmbalagem = embalagem.getFatorConversao();
					}
				}

				BigDecimal quantidade = iti.getQuantidade().multiply(fatorEmbalagem);
				
				if(!Util.bigDecimalNullOrZero(produto.getPeso()))
					pesoBruto = pesoBruto.add(quantidade.multiply(produto.getPeso()));
				
				if(!Util.bigDecimalNullOrZero(produto.getPesoLiquido()))
					pesoLiquido = pesoLiquido.add(quantidade.multiply(produto.getPesoLiquido()));
				
				if (!Util.intNullOuZero(produto.getQuantidadeVolume()) && produto.getTipoVolume() != null) {
					if (produto.getTipoVolume().equals(TipoVolume.EMBALAGEM))
						quantidadeVolume = quantidadeVolume.add(quantidade.divide(
								new BigDecimal(produto.getQuantidadeVolume().intValue()), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.CEILING));
					else quantidadeVolume = quantidadeVolume.add(quantidade.multiply(new BigDecimal(produto.getQuantidadeVolume().intValue())));
				}
			}
			documento.setPesoBruto(pesoBruto);
			documento.setPesoLiquido(pesoLiquido);
			documento.setQuantidade(quantidadeVolume);
		}
	}

	public List<Long> buscaIdsNotasCanceladas(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscaIdsNotasCanceladas(filiais, dataInicial, dataFinal);
	}
	
	@Override
	public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idNota) {
		List<RastreabilidadeDocumento> retorno = 
				NotaFiscalOrigemCommonRN.getInstance().buscarListaRastreabilidadeOrigem(idNota);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_TERCEIROS)) {
			retorno.addAll(SaldoFiscalRN.getInstance().buscarListaRastreabilidadeOrigem(idNota));
		}
		retorno.addAll(NotaFiscalItemRN.getInstance().buscarListaRastreabilidadeTerceiros(idNota));
		List<NotaFiscal> notasReferenciadas = new ArrayList<NotaFiscal>();
		NotaFiscalDocumentoReferenciadoRN.getInstance().buscarListaNotasQueReferenciaramNotaFiscal(idNota)
			.forEach((referenciado) -> _lambda$buscarListaRastreabilidade$0(notasReferenciadas,referenciado));
		notasReferenciadas.forEach(
				(nota) -> retorno.add(new RastreabilidadeDocumento(
						nota, 
						TipoRastreabilidadeDocumento.NOTAFISCAL
					))
		);
		CacheLocal cache = new CacheLocal();
		this.getDao().buscarListaValores(
				Arrays.asList(FinalizadorFacade.IiIIiiiiiiIiiI(""), 
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null,
				new Condicao("", Operador.IGUAL, idNota)
			).forEach((referenciado) -> {
				Long idNotaRef;
				NotaFiscal notaRef;
				if (!Util.longNullOuZero((idNotaRef = (Long) referenciado.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaRef = this.getDao().buscarPorId(idNotaRef);
					retorno.add(new RastreabilidadeDocumento(
							notaRef, 
							TipoRastreabilidadeDocumento.NOTAFISCAL,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaRef.getIdFilial()).getCodigo()
						));
				}
				idNotaRef = (Long) referenciado.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				if (!Util.longNullOuZero(idNotaRef)) {
					notaRef = this.getDao().buscarPorId(idNotaRef);
					retorno.add(new RastreabilidadeDocumento(
							notaRef, 
							TipoRastreabilidadeDocumento.NOTAFISCAL,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaRef.getIdFilial()).getCodigo()
						));
				}
			});
		List<MapResultSet> result = this.getDao().buscarNotasExpedicaoVinculadas(idNota);
		if (!Util.listNullOrEmpty(result)) {
			for(MapResultSet rs : result) {
				Long idNotaExp;
				NotaFiscal notaExp;
				if(!Util.longNullOuZero((idNotaExp = (Long) rs.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaExp = this.getDao().buscarPorId(idNotaExp);
					retorno.add(new RastreabilidadeDocumento(
							notaExp, 
							TipoRastreabilidadeDocumento.NOTAFISCAL, 
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + cache.getFilial(notaExp.getIdFilial()).getCodigo()
						));
				}
				if (!Util.longNullOuZero((idNotaExp = (Long)rs.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))) {
					notaExp = this.getDao().buscarPorId(idNotaExp);
					try {
						Filial filial = FilialRN.getInstance().buscarFilialPorEntidade(notaExp.getIdEntidade());
						retorno.add(new RastreabilidadeDocumento(
								notaExp, 
								TipoRastreabilidadeDocumento.NOTAFISCAL,
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (filial != null ? FinalizadorFacade.IiIIiiiiiiIiiI("") + filial.getCodigo() : "")
							));
					} catch (UnicoMensagemUsuarioException e) {
						retorno.add(new RastreabilidadeDocumento(notaExp, TipoRastreabilidadeDocumento.NOTAFISCAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					}
				}
			}
		} else {
			result = this.getDao().buscarNotaTransferenciaVinculada(idNota);
			for(MapResultSet rs : result) {
				NotaFiscal notaNormal = this.getDao().buscarPorId((Long)rs.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
				Filial filial = cache.getFilial(notaNormal.getIdFilial());
				retorno.add(new RastreabilidadeDocumento(notaNormal, 
						TipoRastreabilidadeDocumento.NOTAFISCAL, 
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (filial != null ? FinalizadorFacade.IiIIiiiiiiIiiI("") + filial.getCodigo() : "")
					));
			}
		}
		retorno.addAll(CargaDocumentoCommonRN.getInstance().buscarListaRastreabilidadeNota(Collections.singletonList(idNota)));
		RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoNotaFiscal(idNota);
		if (registroProducao != null) {
			retorno.add(new RastreabilidadeDocumento(registroProducao, TipoRastreabilidadeDocumento.ENTRADA_PRODUCAO));
		}
		return retorno;
	}

	private void estornaLancamentosFinanceiroEntregaFuturaProgramada(Sessao sessao, NotaFiscal nota, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		List<Long> idsDavItem = itens.stream().map(NotaFiscalItem::getIdDavItem)
				.filter(idDavItem -> !Util.longNullOuZero(idDavItem))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(idsDavItem)) {
			Map<Pedido, ?> itensPorDav = DavItemBaixaCommonRN.getInstance().agrupaItensPorDav(idsDavItem);
			Pedido dav;
			for (Map.Entry<Pedido, ?> e : itensPorDav.entrySet()) {
				dav = e.getKey();
				if (dav.getTipoVenda() == TipoVenda.ENTREGA_FUTURA
						|| dav.getTipoVenda() == TipoVenda.PROGRAMADA) {
					FinanceiroDado fin = FinanceiroDadoRN.getInstance()
							.buscaDocumentoEntregaFuturaProgramada(dav.getIdOperacao());
					if (fin == null)
						continue;
					List<FinanceiroLancamento> listaLanc = 
							FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(fin.getId());
					if (Util.listNullOrEmpty(listaLanc))
						continue;
					EventoFinanceiro ev;
					for (FinanceiroLancamento lanc : listaLanc) {
						ev = EventoFinanceiroRN.getInstance().buscarPorId(lanc.getEvento());
						// only events originated by this fiscal note (origin type 2)
						if (ev != null && ev.getTipoOrigem().intValue() == 2 && ev.getIdOrigem().equals(nota.getId())) {
							EventoFinanceiroRN.getInstance().estornaBaixa(ev, sessao);
						}
					}
				}
			}
		}
	}

	public List<DavUltimaVendaREST> buscarUltimasVendasPorCliente(Sessao sessao, Long idCliente,
			int quantidade, Long[] ids, List<Long> list) {
		return getDao().buscarUltimasVendasPorCliente(sessao, idCliente, quantidade, ids, list);
	}

	public List<NotaFiscal> buscarListaPorIds(Long[] ids) {
		return getDao().buscarListaPorIds(ids);
	}

	public List<DavRankingREST> buscaNotasFiscaisPorVendedorMobile(Long idVendedor, LocalDate dataInicial,
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		return getDao().buscaNotasFiscaisPorVendedorMobile(idVendedor, dataInicial, dataFinal);
	}


  public NotaFiscal gravarNotaFiscalControlePerdaPorIdAjusteEstoque(final Sessao sessao, final Long idAjusteEstoque)
      throws UnicoMensagemUsuarioException {
    final AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(idAjusteEstoque);
    if (ajuste == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
          FinalizadorFacade.IiIIiiiiiiIiiI("") + idAjusteEstoque + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    if (!StatusAjusteEstoque.FINALIZADO.equals(ajuste.getStatus())) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    if (!Util.longNullOuZero(ajuste.getIdNotaFiscalControlePerda())) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
          EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + ajuste.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final List<AjusteEstoqueItem> listaItens = AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(idAjusteEstoque);
    if (Util.listNullOrEmpty(listaItens)) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
          FinalizadorFacade.IiIIiiiiiiIiiI("") + idAjusteEstoque + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    final MotivoAjusteEstoque motivo = MotivoAjusteEstoqueRN.getInstance().buscarPorId(ajuste.getIdMotivo());
    if (motivo == null || !motivo.isControlePerda()) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
          EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idAjusteEstoque + FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    // Validar CFOP da nota.
    final NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance().buscarPorId(motivo.getIdCfopControlePerda());
    if (cfop == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final Long idEntidadeFilialLogada = sessao.getFilial().getIdEntidade();
    if (Util.longNullOuZero(idEntidadeFilialLogada)) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final Serie serieFilialLogada = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
    if (serieFilialLogada == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final String observacao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + ajuste.getCodigo();

    final Entidade entidadeFilial = CacheSistema.getInstance().getEntidade(idEntidadeFilialLogada);

    final GeradorNotaFiscal ger = new GeradorNotaFiscal(entidadeFilial, null, null, null, observacao, TipoNotaFiscal.SAIDA, null,
        -13, -13, -13, TipoEmissaoNotaFiscal.PROPRIA,
        sessao.getFilial().getId(), serieFilialLogada, sessao.getUsuario().getId(), null, null, cfop.getId(), null, null, null, null);

    ger.setDadosTransporte(TipoFrete.SEMFRETE, null, null);

    // Verifica se preenche com custo ou preço.
    final TipoValorPreco tipoValorPreco = cfop.getTipoValorPreco() == null ? TipoValorPreco.CUSTO : cfop.getTipoValorPreco();

    for (AjusteEstoqueItem item : listaItens) {
      final Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
      if (produto == null) {
        continue;
      }

      final BigDecimal quantidadeDigitada = item.getQuantidade();
      BigDecimal quantidade = quantidadeDigitada.setScale(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);

      final ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), null);
      final ProdutoPreco preco = ProdutoRN.getInstance().getPrecoPorTipoPreco(tipoValorPreco, consulta);

      if (preco.getPreco().compareTo(BigDecimal.ZERO) <= 0) {
        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), tipoValorPreco.getDescricao() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto
            + FinalizadorFacade.IiIIiiiiiiIiiI(""));
      }

      final EnumSimNao contribuinteICMS =
          entidadeFilial.getTipoContribuinte() != null ? entidadeFilial.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM;

      // verifica se tem parametro de cfop por produto
      Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(sessao.getIdFilial(), produto, TipoMovimento.SAIDA,
          contribuinteICMS, LocalDestinoOperacaoNFE.INTERNA, TipoNaturezaOperacaoProduto.PERDAS);

      if (Util.longNullOuZero(idCfop)) {
        idCfop = cfop.getId();
      }

      ger.adicionarItem(produto, quantidade, preco.getPreco(), BigDecimal.ZERO, null, null, null, BigDecimal.ZERO, BigDecimal.ZERO,
          BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, TipoKit.SEM_KIT.getId(), null, item.getLotes(), BigDecimal.ZERO, null, null,
          false, Long.valueOf(0L), 0, item.getVariacoes(), false, null, item.getListaNumeroSeries(), null,
          idCfop, preco.getCasasDecimais());
    }

    final NotaFiscal notaFiscal = ger.getNotaFiscal();
    final Set<Long> cfops = Stream.concat(notaFiscal.getNotaFiscalItens().stream().map(NotaFiscalItem::getIdCfop).filter(idCfopItem -> !Util.longNullOuZero(idCfopItem)),
        Stream.of(notaFiscal.getIdCfop())).collect(Collectors.toSet());

    for (Long idCfopItem : cfops) {
      NaturezaOperacaoRN.getInstance().validarCfopControlePerda(idCfopItem);
    }

    SemaforoRN.getInstance().travarTabela(sessao, getTabela());

    notaFiscal.setNumeroNotaFiscal(Util.formataNumero(
        SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial()),
        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
        6));
    gravarNotaFiscal(0, notaFiscal, sessao);

    ajuste.setIdNotaFiscalControlePerda(notaFiscal.getId());
    AjusteEstoqueRN.getInstance().gravar(1, ajuste, sessao);

    return notaFiscal;
  }


    /**
     * Grava a nota fiscal de estorno de crédito do regime especial
     *
     * @param sessao
     * @param filial
     * @param regimeEspecial
     * @param valorUtilizado
     * @param dataReferencia
     * @return
     * @throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException
     */
    public NotaFiscal gravarNotaFiscalEstornoCreditoRegimeEspecial(Sessao sessao, Filial filial, RegimeEspecial regimeEspecial, BigDecimal valorUtilizado, LocalDate dataReferencia) throws UnicoMensagemUsuarioException {

        // Valida Utilização de Operações Fiscais
        if (utilizaOperacaoFiscal(true, filial.getId())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        // Valida se existe natureza operação de entrada para gerar o documento
        if (Util.longNullOuZero(regimeEspecial.getIdNaturezaOperacaoEntrada())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        // Recupera Entidade da Filial
        Long idEntidade = filial.getIdEntidade();
        if (Util.longNullOuZero(idEntidade)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(filial.getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filial.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        // Verifica Produto para o estorno
        Produto produto = ProdutoRN.getInstance().buscarPorId(regimeEspecial.getIdProdutoEntrada());
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        Entidade entidade = CacheSistema.getInstance().getEntidade(idEntidade);

        GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(
                entidade, // Entidade da Filial
                null, //Entidade de Cobrança
                null, // Entidade de Entrega
                null, // Centro de Custo
                null, // Tipo de Tributação
                TipoNotaFiscal.SAIDA, // Saida
                null, // Tipo de Operação
                -13,
                -13,
                -13,
                TipoEmissaoNotaFiscal.PROPRIA, // Propria
                filial.getId(), // Id Filial
                serie, // Serie
                sessao.getUsuario().getId(), //Id Usuario
                null,
                null,
                regimeEspecial.getIdNaturezaOperacaoEntrada(), // Id Natureza Operação
                null,
                null,
                null,
                null);

        geradorNotaFiscal.setDadosTransporte(TipoFrete.SEMFRETE, null, null);

        geradorNotaFiscal.adicionarItem(
                produto,
                BigDecimal.ONE,
                valorUtilizado,
                BigDecimal.ZERO,
                null,
                null,
                null,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                TipoKit.SEM_KIT.getId(),
                null,
                null,
                BigDecimal.ZERO,
                null,
                null,
                false,
                0L,
                0,
                null,
                false,
                null,
                null,
                null,
                regimeEspecial.getIdNaturezaOperacaoEntrada(),
                null);

        LocalDateTime now = DataHoraFactory.getDataHora();
        LocalDateTime novaData = DataHoraFactory.of(dataReferencia.with(TemporalAdjusters.lastDayOfMonth()), now.toLocalTime());
        if (novaData.compareTo(now) > 0) {
            novaData = now;
        }

        // Atualiza dados - Data e Regime Especial
        NotaFiscal notaFiscal = geradorNotaFiscal.getNotaFiscal();
        notaFiscal.setDataHoraEmissao(novaData);
        notaFiscal.setDataHoraEntradaSaida(novaData);
        notaFiscal.setDataInclusao(novaData);
        notaFiscal.setIdRegimeEspecial(regimeEspecial.getId());
        notaFiscal.setTipoEmissaoRegimeEspecial(TipoEmissaoRegimeEspecial.ESTORNO_CREDITO);

        // Gera as observações da nota
        notaFiscal.setInfoCompGerada(getInstance().gerarObservacaoNotaFiscal(notaFiscal, notaFiscal.getMapOrigens()));
        notaFiscal.setInfoFiscoGerada(getInstance().gerarObservacaoFiscoNotaFiscal(notaFiscal));

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());
        notaFiscal.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial()), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 6));

        gravarNotaFiscal(0, notaFiscal, sessao);

        NotaFiscalObsLancamentoFiscalCommonRN.getInstance().gerarEstornoCreditoRegimeEspecial(sessao, regimeEspecial, valorUtilizado, produto, notaFiscal);

        return notaFiscal;
    }

    public List<ProdutoRankingREST> getRankingProdutosMobile(Entidade pVendedor, Filial pFilial, LocalDate pDataInicial, LocalDate pDataFinal) {
        return getDao().buscaRankingProdutosPorVendedorMobile(pVendedor, pFilial, pDataInicial, pDataFinal);
    }

    /**
     * Verifica se algum evento financeiro da nota fiscal não pode ser estornado
     *
     * @param idOrigem
     * @param sessao
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public boolean possuiBaixaFinanceiro(Long idOrigem, Sessao sessao) throws UnicoMensagemUsuarioException {
        boolean possuiBaixa = false;
        List<EventoFinanceiro> listaEvento = EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idOrigem, 2);
        if (!Util.listNullOrEmpty(listaEvento)) {
            for (EventoFinanceiro evento : listaEvento) {
                if (!EventoFinanceiroCommonRN.getInstance().podeEstornarDocumento(evento, true, sessao)) {
                    return true;
                }
            }
        }
        return possuiBaixa;
    }

    /**
     * Busca na commons o financeiro da nota que está em remessa bancária
     *
     * @param idOrigem
     * @return
     */
    public List<FinanceiroDado> buscarFinanceiroNotaFiscalEmRemessaBancaria(Long idOrigem) {
        List<FinanceiroDado> lista = new ArrayList<>();
        EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(idOrigem, 2);
        if (evento != null) {
            for (FinanceiroDado dado : evento.getListaDestinos()) {
                if (dado.isRemessaGerada()) {
                    lista.add(dado);
                }
            }
        }
        return lista;
    }

    /**
     * Lista notas de entrada de um período para integrar com o Accera
     *
     * @param pDataInicial
     * @param pDataFinal
     * @return
     */
    public List<NotaFiscalEntradaAccera> buscarListaNFEntradaIntegracaoAccera(LocalDate pDataInicial, LocalDate pDataFinal) {
        return getDao().buscarListaNFEntradaIntegracaoAccera(pDataInicial, pDataFinal);
    }

    public boolean possuiNotaComStatusEpec() {
        return getDao().possuiNotaComStatusEpec();
    }

    public boolean permiteTransmissaoEpec(NotaFiscal pNotaFiscal) {
        boolean isModelo = pNotaFiscal.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId());
        boolean isStatusCorreto = pNotaFiscal.getStatus().isPermiteTransmissaoEPEC();
        boolean isPropia = pNotaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA);

        return isModelo && isStatusCorreto && isPropia;
    }

    /**
     * Obtem o XML do conhecimento de transporte e gera o conhecimento de
     * transporte
     *
     * @param sessao
     * @param xml
     * @throws UnicoMensagemUsuarioException
     * @return Map com dados do CT-e que foram convertidos
     */
    public HashMap<String, Object> importarXmlConhecimentoTransporte(Sessao sessao, byte[] xml) throws UnicoMensagemUsuarioException {
        CTeDistribuicaoInterface cte;

        try {
            String xmlString = Util.byteArrayToString(xml);
            cte = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(xmlString);
        } catch (CannotResolveClassException e) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        if (cte != null) {
            NotaFiscal notaDuplicada = buscarPorChaveNFe(cte.getCteXML().getChaveAcesso(), sessao.getIdFilial());
            if (notaDuplicada != null) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaDuplicada.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            // Ativando a Entidade e Verificando a mesma
            Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cte.getCteXML().getCnpjCpfEmitente(), new TipoEntidade[0]);
            if (entidade == null) {
                entidade = EntidadeRN.getInstance().cadastraTransportadoraNaoEncontradaXmlCTe(sessao, cte);
            } else {
                if (entidade.getTransportadora().equals(EnumSimNao.NAO.getId())) {
                    entidade.setTransportadora(EnumSimNao.SIM.getId());
                    EntidadeRN.getInstance().alterar(entidade, sessao);
                }
            }

            return geraConhecimentoAPartirXmlCTe(entidade, cte, sessao, xml);
        }

        return null;
    }

    /**
     * Gera uma nota de serviço a partir do arquivo XMl da NFSe
     */
    public NotaFiscal importarXmlNfse(Sessao sessao, byte[] xml, Entidade pEntidade, Produto pProduto, NaturezaOperacao pNatOper)
            throws UnicoMensagemUsuarioException {
        NFSe infNFSe;
        String xmlString;
        NotaFiscal notaDuplicada;
        //Valida entidade
        if (pEntidade == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        //Valida produto
        if (pProduto == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        //Valida Natureza de Operação
        if (pNatOper == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        try {
            xmlString = Util.byteArrayToString(xml);
            infNFSe = (NFSe) XStreamUtil.toObject(xmlString, NFSe.class);
        } catch (CannotResolveClassException e) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        NotaFiscal retorno = null;
        if (infNFSe != null) {
            notaDuplicada = buscarPorChaveNFe(infNFSe.getInfNFSe().getId().substring(3), sessao.getIdFilial());
            if (notaDuplicada != null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        FinalizadorFacade.IiIIiiiiiiIiiI("")
                        + notaDuplicada.getNumeroNotaFiscal()
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }

            retorno = geraNotaFiscalAPartirXmlNFSe(pEntidade, infNFSe, sessao, xml, pProduto, pNatOper);
        }
        return retorno;
    }

    /**
     * Recupera o nó descritivo do serviço
     *
     * @param xml
     * @return
     */
    public String getDescricaoServicoNfse(final byte[] xml) {
        if (xml == null) {
            return "";
        }
        try {
            String xmlString = Util.byteArrayToString(xml);
            NFSe servico = (NFSe) XStreamUtil.toObject(xmlString, NFSe.class);
            if (servico != null) {
                return getDescricaoServicoNfse(servico.getInfNFSe());
            }
            return "";
        } catch (CannotResolveClassException e) {
            return "";
        }
    }

    /**
     * Verifica se a nota fiscal emitida é a última emitida no sistema.
     *
     * @param pNotaFiscal
     *
     * @return
     */
    public boolean isUltimaNotaEmitida(NotaFiscal pNotaFiscal) {
        return getDao().isUltimaNotaEmitida(pNotaFiscal);
    }

    /**
     * Valida se a nota fiscal é a última emitida para realizar estorno, etc.
     *
     * @param pNotaFiscal
     * @param pUltimaNE
     * @return
     */
    public boolean isUltimaNotaEmitida(NotaFiscal pNotaFiscal, Integer pUltimaNE) {
        return !(pUltimaNE != null
                && Util.string2int(pNotaFiscal.getNumeroNotaFiscal()) < pUltimaNE);
    }

    /**
     * Retorna o maior número de nota de uma série
     *
     * @param pIdSerie
     * @param pIdFilial
     * @return Integer com o número da última nota emitida de uma série.
     */
    public Integer buscarMaiorNumeroNotaSerie(Long pIdSerie, Long pIdFilial) {
        return getDao().buscarMaiorNumeroNotaSerie(pIdSerie, pIdFilial);
    }

    /**
     * Define o predicado para verificar se uma nota é a mais recente de sua série.
     */
    public Predicate<NotaFiscal> criarVerificadorUltimaNotaPorSerie() {
        Map<Long, Integer> notasPorSerie = new HashMap<>();

        return notaFiscal -> {
            Integer ultimaNumeracao = notasPorSerie.computeIfAbsent(notaFiscal.getIdSerie(),
                    idSerie -> buscarMaiorNumeroNotaSerie(idSerie, notaFiscal.getIdFilial()));

            return this.isUltimaNotaEmitida(notaFiscal, ultimaNumeracao);
        };
    }


    public void atualizarNotaFisalPrecoPendente(Sessao sessao, long idNotaFiscal) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idNotaFiscal)) {
            NotaFiscal notaFiscal = getInstance().buscarPorId(idNotaFiscal);

            List<NotaFiscalItem> listaNotaFiscalItem = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
            notaFiscal.setPrecoPendente(listaNotaFiscalItem.stream().anyMatch(NotaFiscalItem::isPrecoPendente));
			getInstance().alterar(notaFiscal, sessao);
        }
    }

    
    public String getNumeroNotaFiscal(Long idNotaFiscal){
        return getDao().getNumeroNotaFiscal(idNotaFiscal);
    }

    public String validarNotasParaAcertoConsignacao(List<Long> idsNfes) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        if (!isTodasNotasComStatusDeConsignacao(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        if (!isTodasNotasPertencemAoMesmoFornecedor(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        return buscarNumerosNotasConsignadasConcluidas(idsNfes);
    }

    public String buscarNumerosNotasConsignadasConcluidas(List<Long> idsNfes) {
        return getDao().buscarNumerosNotasConsignadasConcluidas(idsNfes);
    }

    public boolean isTodasNotasComStatusDeConsignacao(List<Long> idsNfes) {
        return getDao().isTodasNotasComStatusDeConsignacao(idsNfes);
    }

    public boolean isTodasNotasPertencemAoMesmoFornecedor(List<Long> idsNfes) {
        return getDao().isTodasNotasPertencemAoMesmoFornecedor(idsNfes);
    }

    public LocalDate buscarDataPrimeiraEntrada(List<Long> idsNfes) {
        return getDao().buscarDataPrimeiraEntrada(idsNfes);
    }

    public void gerarAcertoConsignacao(Sessao sessao, List<MapResultSet> listaNfEntradaEItensNota, List<Long> idsNfesEscolhida) throws UnicoMensagemUsuarioException {
        // Notas que ainda possuem item com saldo não acertado; estas não são concluídas
        Set<Long> notasComSaldoPendente = new HashSet<>();
        for (MapResultSet notaEItemNota : listaNfEntradaEItensNota) {
            BigDecimal totalDevolvido = notaEItemNota.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI(""));
            BigDecimal totalItem = notaEItemNota.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            BigDecimal totalDevolvidoENegociado = totalDevolvido.add(notaEItemNota.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            if (totalItem.compareTo(totalDevolvidoENegociado) > 0) {
                notasComSaldoPendente.addAll((List<Long>) notaEItemNota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            }
        }

        Serie serieDefault = SerieRN.getInstance().buscaSerieDefaultNotaFiscal(sessao.getFilial());

        String uf = "";
        Entidade entidade = EntidadeRN.getInstance().buscarPorId((Long) NotaFiscalRN.getInstance().buscarValoresPorID(idsNfesEscolhida.get(0), new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}).get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        if (entidade != null) {
            if (entidade.getCliente() == 0) {
                entidade.setCliente(1);
                EntidadeRN.getInstance().alterar(entidade, sessao);
            }
            Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
            if (estado != null) {
                uf = estado.getCodigo();
            }
        }

        String estadoOrigem = "";
        Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
        if (estado != null) {
            estadoOrigem = estado.getCodigo();
        }

        List<MapResultSet> itensComSaldo = listaNfEntradaEItensNota.stream()
                .filter(itemNf -> !Util.bigDecimalNullOrZero(itemNf.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))))
                .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(itensComSaldo)) {
            NaturezaOperacao naturezaOperacaoDefault = NaturezaOperacaoRN.getInstance().buscarCfopAcertoConsignacaoEntrada(sessao.getFilial(), TipoMovimento.SAIDA, estadoOrigem, uf, TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA);
            if (naturezaOperacaoDefault == null) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }

            Map<Integer, Object> referenciados = new HashMap<>();
            referenciados.put(2, idsNfesEscolhida);

            GeradorNotaFiscal notaFiscalGeradora = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.SAIDA, null, 2, 2, 2, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serieDefault, null, null, null, naturezaOperacaoDefault.getId(), null, null, null, referenciados);
            notaFiscalGeradora.adicionaNotasReferenciadas(idsNfesEscolhida);
            for (MapResultSet itemComSaldo : itensComSaldo) {
                BigDecimal saldoDevolucaoSimbolica = (BigDecimal) itemComSaldo.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                adicionaItemAcertoConsignacao(itemComSaldo, notaFiscalGeradora, saldoDevolucaoSimbolica, naturezaOperacaoDefault);
            }
            gravarNotaFiscal(0, notaFiscalGeradora.getNotaFiscal(), sessao);
        }

        List<MapResultSet> itensSemSaldo = listaNfEntradaEItensNota.stream()
                .filter(itemNf -> !Util.bigDecimalNullOrZero(itemNf.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI(""))))
                .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(itensSemSaldo)) {

            NaturezaOperacao naturezaOperacaoDefault = NaturezaOperacaoRN.getInstance().buscarCfopAcertoConsignacaoEntrada(sessao.getFilial(), TipoMovimento.SAIDA, estadoOrigem, uf, TipoCfopConsignacaoEntrada.DEVOLUCAO);
            if (naturezaOperacaoDefault == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            Map<Integer, Object> referenciados = new HashMap<>();
            referenciados.put(2, idsNfesEscolhida);

            GeradorNotaFiscal notaFiscalGeradora = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.SAIDA, null, 2, 2, 2, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serieDefault, null, null, null, naturezaOperacaoDefault.getId(), null, null, null, referenciados);
            notaFiscalGeradora.adicionaNotasReferenciadas(idsNfesEscolhida);
            for (MapResultSet itemSemSaldo : itensSemSaldo) {
                BigDecimal saldoDevolucao = (BigDecimal) itemSemSaldo.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                adicionaItemAcertoConsignacao(itemSemSaldo, notaFiscalGeradora, saldoDevolucao, naturezaOperacaoDefault);
            }
            gravarNotaFiscal(0, notaFiscalGeradora.getNotaFiscal(), sessao);

        }


        for (Long idNfConsignadaEscolhida : idsNfesEscolhida) {
            if (!notasComSaldoPendente.contains(idNfConsignadaEscolhida)) {
                getDao().atualizaStatusConsignacaoEntrada(sessao, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA, idNfConsignadaEscolhida);
            }
        }
    }

    private void adicionaItemAcertoConsignacao(MapResultSet itemNf, GeradorNotaFiscal notaFiscalGeradora, BigDecimal saldoDevolucaoSimbolica, NaturezaOperacao naturezaOperacaoDefault) throws UnicoMensagemUsuarioException {

        Produto produto = ProdutoRN.getInstance().buscarPorId((Long) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        BigDecimal valor = (BigDecimal) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        Long idEntidade = (Long) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
        Long idEntidadeEndereco = (Long) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        BigDecimal percentualDesconto = (BigDecimal) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
        List rastreabilidades = (List) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        String variacao = VariacaoRN.getInstance().mapToString((Map) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        List produtoSerie = (List) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        BigDecimal percentualTributo = (BigDecimal) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));

        BigDecimal valorDesconto = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(percentualDesconto)) {
            valorDesconto = Util.valorDesconto(valor.multiply(saldoDevolucaoSimbolica).setScale(2, RoundingMode.HALF_EVEN), percentualDesconto, 2);
        }
        notaFiscalGeradora.adicionarItem(produto, saldoDevolucaoSimbolica, valor, null, null, idEntidade, idEntidadeEndereco, valorDesconto, percentualDesconto, null, null, null, TipoKit.SEM_KIT.getId(), null, produtoSerie, percentualTributo, null, null, false, 0L, 0, variacao, false, null, rastreabilidades, null, naturezaOperacaoDefault.getId(), null);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteMDFEWeb(Long cnpjFilial, int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteMDFEWeb(cnpjFilial, tipo, texto, idEntidadeEndereco);
    }
    
    public List<NotaFiscal> buscarNotasFiscalAutoCompleteGNREWeb(Long cnpjFilial, int tipo, String texto, Long idEntidadeEndereco, boolean saida) {
        return getDao().buscarNotasFiscalAutoCompleteGNREWeb(cnpjFilial, tipo, texto, idEntidadeEndereco, saida);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteExportacaoWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteExportacaoWeb(tipo, texto, idEntidadeEndereco);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteTerceirosWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteTerceirosWeb(tipo, texto, idEntidadeEndereco);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteEntradaWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteEntradaWeb(tipo, texto, idEntidadeEndereco);
    }

    public Long buscarIdPorChaveNfeEmissaoPropria(String chaveNfe) {
        return getDao().buscarIdPorChaveNfeEmissaoPropria(chaveNfe);
    }

    public List<Map<String, Object>> buscarListaComCbsPorFiliais(List<Long> idsFiliais, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, List<FinalidadeEmissaoNfeCFOP> finalidadesDevolucao, LocalDate dataInicial, LocalDate dataFinal) {
        if (Util.listNullOrEmpty(idsFiliais)) {
            return new ArrayList<>();
        }
        List<Integer> idsFinalidadesDevolucao = finalidadesDevolucao.stream().map(FinalidadeEmissaoNfeCFOP::getId).collect(Collectors.toList());
        Long[] filiaisArray = idsFiliais.toArray(new Long[0]);
        return getDao().buscarListaComCbsPorFiliais(filiaisArray, tipoNotaFiscal, tipoEmissaoNotaFiscal, dataInicial, dataFinal)
                .stream().filter(notaFiscal -> {
                    if (notaFiscal.get(FinalizadorFacade.IiIIiiiiiiIiiI("")) instanceof Number
                            && idsFinalidadesDevolucao.contains(((Number) notaFiscal.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).intValue())) {
                        return false;
                    }
                    return true;
                }).collect(Collectors.toList());
    }

    public List<Map<String, Object>> buscarListaPorFinalidadesComCbs(List<Long> idsFiliais, List<FinalidadeEmissaoNfeCFOP> finalidadesDevolucao, LocalDate dataInicial, LocalDate dataFinal) {
        if (Util.listNullOrEmpty(idsFiliais) || Util.listNullOrEmpty(finalidadesDevolucao)) {
            return new ArrayList<>();
        }

        Long[] filiaisArray = idsFiliais.toArray(new Long[0]);
        Integer[] idsFinalidadesArray = finalidadesDevolucao.stream().map(FinalidadeEmissaoNfeCFOP::getId).toArray(Integer[]::new);

        return getDao().buscarListaPorFinalidadesComCbs(filiaisArray, idsFinalidadesArray, dataInicial, dataFinal);
    }

    public Long buscarIdPorChaveNfeTerceiros(String chaveNfe) {
        return getDao().buscarIdPorChaveNfeTerceiros(chaveNfe);
    }

    public Map<String, Long> buscarIdsPorChavesNfeEmissaoPropria(List<String> chavesNfe) {
        return buscarIdsPorChavesNfe(chavesNfe, TipoEmissaoNotaFiscal.PROPRIA);
    }

    private int getTamanhoLoteChaves() {
        return 1000;
    }

    public Map<String, Long> buscarIdsPorChavesNfeTerceiros(List<String> chavesNfe) {
        return buscarIdsPorChavesNfe(chavesNfe, TipoEmissaoNotaFiscal.TERCEIROS);
    }


    private Map<String, Long> buscarIdsPorChavesNfe(List<String> chaves, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
        Map<String, Long> mapaChaveId = new HashMap<>();
        Util.particionarLista(chaves, this.getTamanhoLoteChaves())
                .forEach(lote -> this._lambda$buscarIdsPorChavesNfe$0(tipoEmissaoNotaFiscal, mapaChaveId, lote));
        return mapaChaveId;
    }

    public List<MapResultSet> buscarMapPorChaveDeTerceiros(String chaveAcessoNfe) {
        return this.getDao().buscarMapPorChaveDeTerceiros(chaveAcessoNfe);
    }

    public NotaFiscal gerarNotaFiscalImportacaoGestaoNfe(Filial filial, Sessao sessao,
                                                         String chaveAcesso) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = null;
        ImportacaoXmlNotaFiscal importacaoXmlNotaFiscal = ImportacaoXmlNotaFiscalCommonRN.getInstance().buscarPorChaveAcessoSemUsuario(chaveAcesso);
        if (importacaoXmlNotaFiscal != null) {
            DocumentoNFeImportadoXML nfeImportadoImpostos =
                    (DocumentoNFeImportadoXML) Util.getObjetoSerializadoDeInputStream(importacaoXmlNotaFiscal.getObjetoNfeImportacao());
            notaFiscal = new GeradorXMLParaNotaFiscal2(sessao, importacaoXmlNotaFiscal.getArquivoXml(), nfeImportadoImpostos,
                    TipoImportacaoXML.PADRAO).getNotaFiscal();
            new ValidadorXMLEntradaImpostos(TipoImportacaoXML.PADRAO, notaFiscal, filial);
            new GeradorXMLParaNotaFiscalImpostos(TipoImportacaoXML.PADRAO, filial,
                                                 nfeImportadoImpostos.getListaCriticasImpostos(), notaFiscal, false);
        }
        return notaFiscal;
    }

    public void calcularComponentesKitNotaTerceiros(Sessao sessao, NotaFiscal notaFiscal)
            throws UnicoMensagemUsuarioException {
        // Agrupa os itens de kit da nota
        notaFiscal.setNotaFiscalItens(KitRN.getInstance().agruparItensKit(notaFiscal.getNotaFiscalItens()));

        if (TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao())) return;

        GeradorKitVendaNotaFiscal geradorKit = new GeradorKitVendaNotaFiscal(notaFiscal.getTipoDocumento());
        ProdutoItemRN produtoItemRN = new ProdutoItemRN();
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) continue;

            for (NotaFiscalItem componenteKit : item.getFilhosKit()) {
                ProdutoDTOWeb produto = ProdutoRN.getInstance().buscarProdutoDTOWeb(sessao, componenteKit.getIdProduto());
                produtoItemRN.atualizarPreco(sessao, null, produto, componenteKit,
                        TipoValorPreco.PRECO, notaFiscal.getIdCondicaoPagto(),
                        notaFiscal.getPautaPreco(), true, true, false, false, null, notaFiscal.getIdEntidade());
                calcularImpostosComponenteKit(sessao, notaFiscal, componenteKit);
            }
            CalculoRateioKitEntradaTerceiros.getInstance().divideImpostosKitNotaTerceiros(item, item.getFilhosKit());
            geradorKit.calcularRateioKit(sessao, item, item.getFilhosKit(), notaFiscal.getIdCondicaoPagto(), null, false);
            CalculoRateioKitEntradaTerceiros.getInstance()
                    .acertaBaseAliquotaItensKitNotaTerceiros(sessao.getFilial(), notaFiscal.getTipoDocumento(),
                                                             item, item.getFilhosKit());
        }
    }

    private void calcularImpostosComponenteKit(Sessao sessao, NotaFiscal notaFiscal,
                                               NotaFiscalItem componenteKit) throws UnicoMensagemUsuarioException {
        ParametrosNotaFiscalInterface parametros;
        if (!Util.longNullOuZero(notaFiscal.getIdOperacaoFiscal())) {
            parametros = CacheSistema.getInstance().getOperacaoFiscal(notaFiscal.getIdOperacaoFiscal());
        } else {
            parametros = CacheSistema.getInstance().getNaturezaOperacao(notaFiscal.getIdCfop());
        }
        if (FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe())
                || FinalidadeEmissaoNfeCFOP.CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe())) {
            return;
        }
        Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
        String uf = "";
        Estado estado;
        if (!Util.longNullOuZero(notaFiscal.getIdEstado())) {
            estado = CacheSistema.getInstance().getEstado(notaFiscal.getIdEstado());
            if (estado != null) {
                uf = estado.getCodigo();
            }
        }

        new CalculoImposto().calcularImpostos(componenteKit, fornecedor, TipoCalculoImposto.CST_IPI,
                                              notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(), uf,
                                              notaFiscal.getTipoEmissao(), parametros, sessao.getFilial(), false, 11);
    }

    public boolean isNotaMei(Long idNota) {
        if (!Util.longNullOuZero(idNota) && this.isNotaMei(this.buscarPorId(idNota))) {
            return true;
        }else{
            return false;
        }
    }

    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal notaFiscal, Long idTextoGenerico){
        return this.getMensagemCompartilhamentoNFe(filial, notaFiscal, idTextoGenerico, TipoNotificacao.EMAIL);
    }

    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal notaFiscal, Long idTextoGenerico,
                                                 TipoNotificacao tipoNotificacao) {
        if (tipoNotificacao == null) tipoNotificacao = TipoNotificacao.EMAIL;
        String corpoMsg = null;
        String filialRazaoSocial = filial.getRazaoSocialCompleta();
        if (!Util.longNullOuZero(idTextoGenerico)) {
            TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
            if (textoGenerico != null) {
                corpoMsg = this.getMensagemCompartilhamentoNFe(filial, notaFiscal, textoGenerico.getLocalUso(),
                                                               textoGenerico.getTexto());
            }
        } else {
            boolean isNFSe = !ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(notaFiscal.getModeloNotaFiscal());
            boolean isHabilitadoImprimirNumLinkNFSe = isNFSe && !Util.stringNullOrEmpty(notaFiscal.getLinkNfse());
            String labelNumero = isNFSe ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                    FinalizadorFacade.IiIIiiiiiiIiiI("");
            String msg = new StringBuilder(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(labelNumero)
                    .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                    .toString();

            AnexoEmailNfe anexoEmailNfe;
            AnexoEmailNfe anexoEmailNfse;
            if (isNFSe) {
                anexoEmailNfse = filial.getParametroNFSE().getAnexoEmailNfse();
                anexoEmailNfe = anexoEmailNfse;
            } else {
                anexoEmailNfe = filial.getParametroNFE().getAnexoEmailNfe();
                anexoEmailNfse = anexoEmailNfe;
            }

            boolean isAnexoNfseXml = anexoEmailNfse.in(AnexoEmailNfe.XML, AnexoEmailNfe.PDF_XML,
                                                       AnexoEmailNfe.PDF_XML_BOLETO);
            boolean isAnexoNfePdf = anexoEmailNfe.in(AnexoEmailNfe.PDF, AnexoEmailNfe.PDF_XML,
                                                     AnexoEmailNfe.PDF_XML_BOLETO);
            boolean isLinkNFSe = (filial.getParametroNFSE() != null && filial.getParametroNFSE().isImpressaoNfsePrefeitura());
            if (isAnexoNfseXml) {
                String valorNumero = TipoNotificacao.EMAIL.equals(tipoNotificacao)
                        ? msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") +
                            (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe) ?
                             EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI(""))
                        : msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") +
                            (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe) ?
                             (UnicoSistema.isWeb() ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                              FinalizadorFacade.IiIIiiiiiiIiiI("")) :
                             UnicoSistema.isWeb() ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                             FinalizadorFacade.IiIIiiiiiiIiiI(""));
                msg = valorNumero + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            } else if (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe)) {
                String valorNumero;
                if (TipoNotificacao.EMAIL.equals(tipoNotificacao)) {
                    valorNumero = msg + Util.newLine() + Util.newLine() + FinalizadorFacade.IiIIiiiiiiIiiI("") +
                            (isNFSe ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : "") +
                            FinalizadorFacade.IiIIiiiiiiIiiI("");
                } else {
                    valorNumero = msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") + (UnicoSistema.isWeb() ?
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                            FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                msg = valorNumero;
            }
            if (isHabilitadoImprimirNumLinkNFSe && isLinkNFSe) {
                msg = msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                        notaFiscal.getLinkNfse();
            }
            corpoMsg = isNFSe ? msg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNfse()) :
                    msg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNotaFiscal());
            corpoMsg = corpoMsg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getSerie());
            corpoMsg = corpoMsg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), notaFiscal.getModelo());
            corpoMsg = corpoMsg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), filialRazaoSocial);
            corpoMsg = corpoMsg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(
                    notaFiscal.getValorTotalNota(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        return corpoMsg;
    }


    /**
     * Método responsável por obter / atualizar  o saldo do produto em produção.
     * @param idFilial
     * @param idLocalEstoque
     * @param idProduto
     * @param cacheSaldoProducao cache dos saldos já consultados
     * @return saldo do produto
     */
    public BigDecimal getSaldoProduto(Long idFilial, Long idLocalEstoque, Long idProduto, Map<String, BigDecimal> cacheSaldoProducao) {
        BigDecimal saldoProducao;
        String chavePesquisa = getChaveSaldoProducao(idProduto, idLocalEstoque);
        if ((saldoProducao = cacheSaldoProducao.get(chavePesquisa)) == null) {
            // Busca o saldo e guarda no cache
            saldoProducao = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, 0, idProduto);
            cacheSaldoProducao.put(chavePesquisa, saldoProducao);
        }
        return saldoProducao;
    }

    private Long getIdLocalEstoqueBaixa(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {
        return MovimentoEstoqueRN.getInstance().getIdLocalEstoqueNotaFiscal(sessao,
                NotaFiscalItemRN.getInstance().buscarLocalEstoqueNotaFiscal(notaFiscal, notaFiscalItem));
    }

    /**
     * Monta a chave para o cache do saldo de produção.
     * @param idProduto
     * @param idLocalEstoqueBaixaNota
     * @return chave do cache
     */
    private String getChaveSaldoProducao(Long idProduto, Long idLocalEstoqueBaixaNota) {
        return idProduto + "" + (Util.longNullOuZero(idLocalEstoqueBaixaNota) ? 0 : idLocalEstoqueBaixaNota);
    }

    /**
     * Método responsável por buscar as Notas Fiscais de Preparação de produtos de acordo com a data.
     * @param idFilial Filial.
     * @param data Data de Exibição.
     * @return Lista de Notas Fiscais que atendendo à data passada.
     */
    public List<NotaFiscal> buscaNotasFiscaisPreparacaoPorData(Long idFilial, LocalDate data) {
        return getDao().buscaNotasFiscaisPreparacaoPorData(idFilial, data);
    }

    /**
     * Busca Informação do Documento de Origem para a Nota Fiscal
     * @param idNotaFiscal id do NotaFiscal
     * @return Texto com Informação encontrada
     */
    public String buscaInformacaoDaOrigem(Long idNotaFiscal){
        if(Util.longNullOuZero(idNotaFiscal)){
            return "";
        }
        return getDao().buscarOrigemDocumento(idNotaFiscal);
    }

    /**
     * Método responsável por verificar se a Nota Fiscal permite que o ICMS Desonerado esteja inválido.
     * @param ufEmissor ufEmissor UF do Emissor
     * @param valorIcms Valor do ICMS
     * @param valorIcmsDesonerado Valor do ICMS Desonerado
     * @return True caso permita o ICMS para o item
     */
    public boolean permiteIcmsDesoneradoInvalido (String ufEmissor, BigDecimal valorIcms, BigDecimal valorIcmsDesonerado) {
        return !Util.stringNullOrEmpty(ufEmissor) && ufEmissor.equals(FinalizadorFacade.IiIIiiiiiiIiiI("")) && Util.bigDecimalNullOrZero(valorIcms) && !Util.bigDecimalNullOrZero(valorIcmsDesonerado);
    }

    /**
     * Busca no banco o ultimo numero de nota transmitida de acordo com os parametros passados
     */
    public Long getUltimoNumeroNfseTransmitido(Long idFilial, String serie, String modelo){
        return getDao().getUltimoNumeroNfseTransmitido(idFilial, serie ,modelo);
    }

    /**
     * Busca no banco o ultimo numero de nota transmitida de acordo com os parametros passados
     */
    public Long getUltimoNumeroNotaFiscalTransmitido(Long idFilial, String serie, String modelo){
        return getDao().getUltimoNumeroNfeTransmitido(idFilial, serie ,modelo);
    }

    /**
     * Verifica se as notas fiscais ou seus itens estão relacionados com pedidos de compra.
     * @param documentos Documentos a serem verificados.
     * @return Booleano que indica se as notas estão ou não relacionadas com pedidos de compra.
     */
    public boolean isNotaFiscalRelacionadaComPedidoCompra(DocumentoConferidoInterface... documentos){
        boolean isNotaRelacionadaComPedidoCompra = false;
        if(!Util.arrayNullOrEmpty(documentos)){
            for (DocumentoConferidoInterface documentoConferidoInterface : documentos) {
                isNotaRelacionadaComPedidoCompra = NotaFiscalOrigemRN.getInstance().isNotaFiscalOrigemDe(documentoConferidoInterface.getId(), 10);

                // Sem origem ligada: verifica os itens da nota
                if(!isNotaRelacionadaComPedidoCompra){
                    List<NotaFiscalItem> itensDaNota = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(documentoConferidoInterface.getId());

                    if (!Util.listNullOrEmpty(itensDaNota)) {
                            isNotaRelacionadaComPedidoCompra = itensDaNota.stream().anyMatch(item -> !Util.longNullOuZero(item.getIdPedidoCompraItem()));
                    }
                }
                
                if(isNotaRelacionadaComPedidoCompra){
                    break;
                }
            }
        }
        return isNotaRelacionadaComPedidoCompra;
    }

    /**
     * Busca os pedidos de compra relacionados a nota. A busca é feita nos itens das notas.
     * @param documentos Documentos de onde deverá ser buscado os pedidos de compras.
     * @return Listagem de ids de pedidos de compra contendo nos itens os itens referenciados nos itens das notas.
     */
    public List<Long> buscaIdsPedidosCompraRelacionadoComNotaFiscal(DocumentoConferidoInterface... documentos){
        return buscaIdsPedidosCompraRelacionadoComNotaFiscalPorListaId(Arrays.stream(documentos).map(DocumentoConferidoInterface::getId).toArray(Long[]::new));
    }

    /**
     * Busca os pedidos de compra relacionados a nota. A busca é feita nos itens das notas.
     * @param documentos Ids das notas fiscais de onde deverá ser buscado os pedidos de compras.
     * @return Listagem de ids de pedidos de compra contendo nos itens os itens referenciados nos itens das notas.
     */
    public List<Long> buscaIdsPedidosCompraRelacionadoComNotaFiscalPorListaId(Long... documentos){
        List<Long> idsPedidoComprasEncontrado = new ArrayList<>();
        if(!Util.arrayNullOrEmpty(documentos)){
            for (Long idNotaFiscal : documentos) {
                List<NotaFiscalItem> itemNotasFiscais = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
                if(!Util.listNullOrEmpty(itemNotasFiscais)){
                    List<Long> idsPedidoCompraItens = itemNotasFiscais.stream().map(NotaFiscalItem::getIdPedidoCompraItem).filter(id -> !Util.longNullOuZero(id)).collect(Collectors.toList());
                    if(!Util.listNullOrEmpty(idsPedidoCompraItens)){
                        idsPedidoComprasEncontrado.addAll(PedidoCompraItemRN.getInstance().buscarIdsPedidoCompraPorIdsItens(idsPedidoCompraItens));
                    }
                }
            }
        }
        return idsPedidoComprasEncontrado;
    }

    public String buscarDescricaoNFPorIdItem(Long idItemNotaFiscal){
        return getDao().buscarDescricaoNFPorIdItem(idItemNotaFiscal);
    }

    /**
     * @param filialId - id da filial
     * @return - Texto com a lista caso encontre, ou null
     */
    public String verificaNotasTransferenciaVinculadas(Long filialId) {
        StringBuilder builder = null;
        List<MapResultSet> resultList;
        resultList = getDao().buscarNotasExpedicaoVinculadas(filialId);
        if (resultList.size() > 0) {
            Long idNotaFiscal = (Long) resultList.stream().map((x) -> x.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);
            if (!Util.longNullOuZero(idNotaFiscal)) {
            	 boolean isNotaTransferencia = isNotaFiscalTransferencia(idNotaFiscal);
            	 if (isNotaTransferencia) {
            		builder = new StringBuilder(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                 	for (MapResultSet resultSet : resultList) {
                 		escreveDadosNotaExpedicao(builder, (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), (String) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
                 		if (!Util.longNullOuZero((Long) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))))
                 			escreveDadosNotaExpedicao(builder, (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), (String) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
                 	}
                 	builder.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            	 }
            }
        	
        }
        return builder != null? builder.toString() : null;
    }

    public boolean isVersao4_1_5OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2018, 5, 16), 654, filial);
    }

    public boolean isVersaoNT2020_006OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2021, 4, 5), 802, filial);
    }

    public boolean isVersaoNT2023_004OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2024, 7, 1), 991, filial);
    }

    public boolean isVersaoNT2025_001OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2025, 7, 16), 1073, filial);
    }

    public boolean isVersaoNT2024_003OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2025, 10, 6), 1075, filial);
    }

    public boolean isVersaoNT2025_002_V150OuSuperior(Filial filial) {
        return isVersaoNT2025_002_V150OuSuperior(filial.getParametroNFE().getTipoAmbienteNfe());
    }

    /**
     * Vigente pela data e habilitado pela propriedade da filial de chave informada.
     */
    private boolean isVersaoOuSuperior(LocalDate dataRequer, int chaveLocalVigencia, Filial filial) {
        return isVigente(dataRequer, filial.getParametroNFE().getTipoAmbienteNfe(), DataHoraFactory.getData())
                && PropriedadeRN.getInstance().getPropriedade(filial, chaveLocalVigencia).equals(FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    /**
     * Em homologacao e sempre vigente; em producao, a partir da data requerida.
     * @param dataRequer
     * @param tipoAmbiente
     * @param dataAtual
     * @return true se vigente
     */
    static boolean isVigente (LocalDate dataRequer, TipoAmbienteNfe tipoAmbiente, LocalDate dataAtual) {
        boolean conditionForcaHomologacao = (tipoAmbiente == TipoAmbienteNfe.HOMOLOGACAO);
        boolean conditionProducao = (tipoAmbiente == TipoAmbienteNfe.PRODUCAO && dataAtual.compareTo(dataRequer) >= 0);
        if (!conditionForcaHomologacao && !conditionProducao) {
            return false;
        }
        return true;
    }


    public List<Coluna> getColunaGridCustomizavelNotaFiscalWW2(TipoNotaFiscal tipoNotaFiscal) {
        List<Coluna> listaColuna = new ArrayList<>();
        listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 10, FinalizadorFacade.IiIIiiiiiiIiiI("")));

        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.DATETIME, 100, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 100, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, 2, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 20, FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        return listaColuna;
    }

    public List<Coluna> getColunaGridCustomizavelConhecimentoTransporteWW() {
        List<Coluna> listaColuna = new ArrayList<>();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)) {
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.DATE, FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 200, FinalizadorFacade.IiIIiiiiiiIiiI("")));


        return listaColuna;
    }

    public String buscarNotaFiscalEstornoCreditoRegimeEspecial(Long idFilial, LocalDate dataInicial, TipoEmissaoRegimeEspecial tipoEmissao) {
        return getDao().buscarNotaFiscalEstornoCreditoRegimeEspecial(idFilial, dataInicial, tipoEmissao);
    }

    public List<MapResultSet> buscaNotasFiscaisConciliacao(Long idFilial, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscaNotasFiscaisConciliacao(idFilial, dataInicial, dataFinal);
    }

    public String buscarInformacaoAdicionalReducaoBeneficioPisCofins(Filial filial, LocalDate dataVigenciaMinima, List<Produto> listaProduto) {
        boolean possuiReducaoBeneficio = false;
        if (!filial.isSimplesNacional() && dataVigenciaMinima.isBefore(DataHoraFactory.of(2027, 1, 1)) && !Util.listNullOrEmpty(listaProduto)) {

            possuiReducaoBeneficio = listaProduto.stream().anyMatch(p -> !Util.bigDecimalNullOrZero(p.getAliquotaPisRedBeneficio()) || !Util.bigDecimalNullOrZero(p.getAliquotaCofinsRedBeneficio()));
            if (!possuiReducaoBeneficio) {
                // Sem redução nos produtos: verifica as alíquotas cadastradas nos NCMs
                Long[] idNcmArray = listaProduto.stream().map(Produto::getIdNcm).filter(Objects::nonNull).distinct().toArray(Long[]::new);
                possuiReducaoBeneficio = NcmRN.getInstance().buscarValoresPorIDs(idNcmArray, new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") }).stream().anyMatch(ncm -> !Util.bigDecimalNullOrZero(ncm.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(ncm.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
            }
        }

        if (possuiReducaoBeneficio) {
            return getMensagemReducaoBeneficioPisCofins();
        }
        return null;
    }

    public String getMensagemReducaoBeneficioPisCofins() {
        return EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
    }

    private void _lambda$buscarIdsPorChavesNfe$0(TipoEmissaoNotaFiscal tipoEmissao, Map idsPorChave, List chaves) {
        getDao().buscarIdsPorChavesNfe((String[]) chaves.toArray(new String[0]), tipoEmissao).forEach(registro -> {
            Map linha = registro;
            idsPorChave.put((String) linha.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), ((Number) linha.get("")).longValue());
        });
    }

    private boolean _lambda$criarVerificadorUltimaNotaPorSerie$0(Map maiorNumeroPorSerie, NotaFiscal notaFiscal) {
        // O maior número é buscado uma única vez por filial e série
        String chave = notaFiscal.getIdFilial() + FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getIdSerie();
        return isUltimaNotaEmitida(notaFiscal, (Integer) maiorNumeroPorSerie.computeIfAbsent(chave,
                (Function<String, Integer>) chaveSerie -> _lambda$criarVerificadorUltimaNotaPorSerie$1(notaFiscal, chaveSerie)));
    }

    private Integer _lambda$criarVerificadorUltimaNotaPorSerie$1(NotaFiscal notaFiscal, String chaveSerie) {
        return buscarMaiorNumeroNotaSerie(notaFiscal.getIdFilial(), notaFiscal.getIdSerie());
    }


	public boolean isPermiteAlterar(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		return getAcaoPermiteAlterar(notaFiscal).isPermite();
	}


	public boolean isNfse(NotaFiscal notaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		if (notaFiscal != null) {
			return notaFiscalRN.isNfse(notaFiscal.getIdSerie(),
					notaFiscal.getSerie());
		}
		return false;
	}

	public boolean isNfe(NotaFiscal notaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		if (notaFiscal != null) {
			return notaFiscal.getSerie().equalsIgnoreCase("");
		}
		return false;
	}


    /**
     * Recupera o nó descritivo do serviço
     *
     * @param servico
     * @return
     */
    private String getDescricaoServicoNfse(InformacoesNFSe servico) {
        if (servico != null
                && servico.getDps() != null
                && servico.getDps().getInfDPS() != null
                && servico.getDps().getInfDPS().getServ() != null
                && servico.getDps().getInfDPS().getServ().getcServ() != null) {
            Servico serv = servico.getDps().getInfDPS().getServ();
            String descricao = Util.substringSePossivel(serv.getcServ().getxDescServ(), 500);
            if (descricao != null) {
                return descricao;
            }
        }
        return "";
    }


    public boolean isNotaMei(NotaFiscal nota) {
        return (nota != null && ModeloNotaFiscal.MEI.getId().equals(nota.getSerie())) ? true : false;
    }



    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal nf, LocalUsoTextoGenerico localUsoTextoGenerico, String mensagem) {
        String novoTexto = mensagem;
        String razaoSocialEmpresa = filial.getRazaoSocialCompleta();
        String cnpjEmpresa = filial.getCnpj();
        if (!Util.stringNullOrEmpty(novoTexto)) {
            novoTexto = novoTexto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), razaoSocialEmpresa);
            novoTexto = novoTexto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), cnpjEmpresa);
            novoTexto = novoTexto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
            if (LocalUsoTextoGenerico.EMAIL_NFSE.equals(localUsoTextoGenerico)) {
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFSE.getId(), nf.getChaveNfe());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CODIGO_VALIDACAO.getId(), nf.getCodigoAutenticidadeNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.LINK_NFSE.getId(), nf.getLinkNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFSE.getId(), nf.getRazaoSocial());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFSE.getId(), nf.getNumeroNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_RPS.getId(), nf.getNumeroNotaFiscal());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFSE.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
                novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFSE.getId(),  nf.getSerie());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFSE.getId(),  nf.getModelo());
                return novoTexto;
            }
            if (LocalUsoTextoGenerico.EMAIL_NFSE_CANCELADA.equals(localUsoTextoGenerico)) {
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFSE_CANCELADA.getId(), nf.getChaveNfe());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CODIGO_VALIDACAO_CANCELADA.getId(), nf.getCodigoAutenticidadeNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.LINK_NFSE_CANCELADA.getId(), nf.getLinkNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFSE_CANCELADA.getId(), nf.getRazaoSocial());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFSE_CANCELADA.getId(), nf.getNumeroNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_RPS_CANCELADA.getId(), nf.getNumeroNotaFiscal());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFSE_CANCELADA.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
                novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFSE_CANCELADA.getId(),  nf.getSerie());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFSE_CANCELADA.getId(),  nf.getModelo());
                return novoTexto;
            }
            novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFE.getId(), nf.getChaveNfe());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFE.getId(), nf.getRazaoSocial());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFE.getId(), nf.getNumeroNotaFiscal());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFE.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFE.getId(),  nf.getSerie());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFE.getId(),  nf.getModelo());
        }
        return novoTexto;
    }

    /**
     * Verifica a vigencia da NT2025_002 V1.50 para o tipo de ambiente informado.
     * @param tipoAmbienteNfe
     * @return true se vigente
     */
    public boolean isVersaoNT2025_002_V150OuSuperior(TipoAmbienteNfe tipoAmbienteNfe) {
        return isVigente(DataHoraFactory.of(2026, 11, 16), tipoAmbienteNfe, DataHoraFactory.getData());
    }


    private void _lambda$buscarListaRastreabilidade$0(List listaNotaFiscal, NotaFiscalDocumentoReferenciado referenciado) {
        NotaFiscal notaFiscal = getDao().buscarPorId(referenciado.getIdNotaFiscal());
        if (notaFiscal != null) {
            listaNotaFiscal.add(notaFiscal);
        }
    }

    private boolean _lambda$getLotesVendaConsignacao$0(NotaFiscalItem itemReferencia, BigDecimal quantidadeLotes, NotaFiscalItem item) {
        if (itemReferencia.getId() != null) {
            return itemReferencia.getId().equals(item.getId());
        }
        return item.getIdProduto().equals(itemReferencia.getIdProduto())
                && getQuantidadeLotes(item.getLotes()).compareTo(quantidadeLotes) == 0;
    }


	/**
	 * Retorna se pode excluir ou cancelar a nota fiscal.
	 *
	 * @param notaFiscal        nota fiscal.
	 * @param notaFiscalEmitida o predicate que verifica se é a última nota emitida,
	 *                          para liberar excluir uma nota não emitida. Usar como
	 *                          parametro null para desativar a verificação.
	 * @return {@link AcaoExcluirNotaFiscal}
	 * @throws UnicoMensagemUsuarioException
	 */
	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(NotaFiscal notaFiscal, Predicate<NotaFiscal> notaFiscalEmitida)
			throws UnicoMensagemUsuarioException {

		if (isNull(notaFiscal)) {

			return new AcaoExcluirNotaFiscal(TipoAcaoExcluir.NENHUMA, FinalizadorFacade.IiIIiiiiiiIiiI(""));

		}

		String complemento = null;

		TipoAcaoExcluir acao = TipoAcaoExcluir.EXCLUIR;
		StatusNotaFiscal status = notaFiscal.getStatus();
		if (nonNull(status)) {
			acao = status.getTipoAcaoExcluirNotaFiscal();
			if (!Util.stringNullOrEmpty(status.getJustificativa())) {
				complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
						+ FinalizadorFacade.IiIIiiiiiiIiiI("") + status.getJustificativa();
			}
		}

		if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && notaFiscal.isTransferencia()) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ FinalizadorFacade.IiIIiiiiiiIiiI("");
		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && notaFiscal.isImpresso()
				&& !notaFiscal.getSerie().equals("")) {
			acao = TipoAcaoExcluir.CANCELAR;
			complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
		}

		if (acao.equals(TipoAcaoExcluir.EXCLUIR) && notaFiscalEmitida != null
				&& notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)
				&& notaFiscal.getSerie().equals("")
				&& !notaFiscalEmitida.test(notaFiscal)
				&& !InutilizacaoNfeRN.getInstance().isNotaFiscalPertenceUmaInutilizacao(notaFiscal)) {

			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && ModuloManager.getInstance().isAtivo(Modulo.GNRE)
				&& !GnreRN.getInstance().isPermiteExcluir(notaFiscal.getId())) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && notaFiscal.isTransmissaoPdv()
				&& !PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 1000)) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

		}

		return new AcaoExcluirNotaFiscal(acao, complemento);

	}

	public NotaFiscal buscarPorIdTransacaoFinanceira(Long idSave) {
		return getDao().buscarPorIdTransacaoFinanceira(idSave);
	}

	/** The outgoing note traced from the given one (through the third-party traceability of its items), null if none. */
	public NotaFiscal buscarNotaSaidaParaRastreabilidade(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		if (notaFiscal == null || notaFiscal.getId() == null) {
			return null;
		}
		for (Long id : NotaFiscalItemRN.getInstance().getDao().buscarIdNotaRastreabilidadeTerceiros(notaFiscal.getId())) {
			NotaFiscal nota = buscarPorId(id);
			if (nota != null && nota.isNotaSaida()) {
				return nota;
			}
		}
		return null;
	}

	/** Purpose of the NF-e: the one of its nature of operation parameters, else the one it already has. */
	public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe(NotaFiscal notaFiscal, ParametrosNotaFiscalInterface parametros) {
		if (parametros != null && parametros.getFinalidadeEmissaoNfe() != null) {
			return parametros.getFinalidadeEmissaoNfe();
		}
		return notaFiscal.getFinalidadeEmissaoNfe();
	}

	public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe(NotaFiscal notaFiscal) {
		return getFinalidadeEmissaoNfe(notaFiscal, getParametrosNotaFiscal(notaFiscal));
	}

	/** The parameters of the note (its fiscal operation, else its CFOP), read through the cache. */
	public ParametrosNotaFiscalInterface getParametrosNotaFiscal(NotaFiscal nota, CacheLocal cache) {
		if (nota == null) {
			return null;
		}
		if (cache == null) {
			return getParametrosNotaFiscal(nota);
		}
		if (nota.getIdOperacaoFiscal() != null) {
			OperacaoFiscal operacao = cache.getOperacaoFiscal(nota.getIdOperacaoFiscal());
			if (operacao != null) {
				return operacao;
			}
		}
		return nota.getIdCfop() == null ? null : cache.getNaturezaOperacao(nota.getIdCfop());
	}

	/** The transport document (CT-e entry note) that carries the invoice; null when none does. */
	public NotaFiscal buscarConhecimentoPorNotaFiscal(Long idNotaFiscal) {
		List<ConhecimentoEntradaNota> conhecimentos = ConhecimentoEntradaNotaRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
		if (Util.listNullOrEmpty(conhecimentos)) {
			return null;
		}
		return buscarPorId(conhecimentos.get(0).getIdConhecimentoEntrada());
	}

	/** On changing a note, removes its items (written again afterwards) and what hangs on them. */
	private void excluirFilhosNotaFiscal(Sessao sessao, NotaFiscal notaFiscal, CacheLocal cacheLocal, TipoAcaoExcluir tipoAcao,
			List<NotaFiscalItem> itensNovos) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> itensAntigos = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
		if (!Util.listNullOrEmpty(itensAntigos)) {
			NotaFiscalItemRN.getInstance().excluirLista(sessao, itensAntigos);
		}
		for (NotaFiscalItem item : itensNovos) {
			item.setId(null);
		}
	}

	/** Links the consignment return note to the consignment note it returns. */
	public void gravarConsignacao(Sessao sessao, Consignacao consignacao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal original = consignacao.getNotaFiscalOriginal();
		if (original != null && !Util.longNullOuZero(original.getId()) && !Util.longNullOuZero(idNotaFiscal) && !original.getId().equals(idNotaFiscal)) {
			NotaFiscalOrigemRN.getInstance().gravaLista(sessao, idNotaFiscal, Collections.singletonList(original.getId()), 2);
		}
	}

	/** An incoming note waiting for its conference does not move stock yet; a changed note keeps a movement already written. */
	private void atualizarMovimentacaoConferenciaNF(int transacao, NotaFiscal notaFiscal) {
		if (transacao == 1 && notaFiscal.isMovimentacaoGravadaConferencia()) {
			return;
		}
		boolean aguardandoConferencia = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)
				&& notaFiscal.isNotaEntrada() && StatusConferencia.PENDENTE.equals(notaFiscal.getStatusConferencia());
		notaFiscal.setMovimentacaoGravadaConferencia(!aguardandoConferencia);
	}

	/**
	 * Percentual do desconto no subtotal, conforme o campo que o usuario alterou: o proprio
	 * percentual, o valor do desconto ou o valor liquido.
	 */
	public BigDecimal calcularPercentualDescontoSubtotal(BigDecimal base, BigDecimal percentual, BigDecimal valorDesconto,
			BigDecimal valorLiquido, boolean alterouPercentual, boolean alterouValor) {
		if (base == null || base.signum() <= 0) {
			return BigDecimal.ZERO;
		}
		if (alterouPercentual) {
			return percentual == null ? BigDecimal.ZERO : percentual;
		}
		if (alterouValor) {
			return Util.percentual(valorDesconto == null ? BigDecimal.ZERO : valorDesconto, base, 10);
		}
		BigDecimal liquido = valorLiquido == null ? base : valorLiquido;
		return Util.percentual(base.subtract(liquido), base, 10);
	}
}
