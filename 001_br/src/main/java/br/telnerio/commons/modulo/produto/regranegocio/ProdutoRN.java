package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;
import br.telnerio.commons.modulo.produto.dao.ProdutoDAO;
import java.util.UUID;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCmvAtual;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCusto;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoAquisicao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedioInicial;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelEan;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelEnviaEcommerce;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelICMSEntradaComporPrecoAntigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCodigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCst;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsNome;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIsImagemEcommerce;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIsPossuiFichaTecnica;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelNomeEmpresa;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualLucro;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualMarkup;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPontoEquilibrio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPreco;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPrecoUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPromocaoVigente;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import java.util.Optional;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.stream.Collectors;
import evlarix.regranegocio.ContaClienteItemRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import java.math.RoundingMode;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import java.util.Map;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.domain.dao.SaldoEstoqueCommonDAO;
import br.telnerio.commons.domain.dao.SaldoLocalEstoqueCommonDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoEstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
import java.time.LocalDateTime;
import java.util.Collection;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumTipoRecalculoPath;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import java.util.Comparator;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import java.util.Set;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import java.util.Collections;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.AbstractTributacaoEstado;
import br.telnerio.commons.domain.pojo.GrupoProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.GrupoProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.GrupoProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.modulo.fiscal.regranegocio.GrupoProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import java.lang.reflect.Field;
import java.util.Arrays;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.regranegocio.GrupoProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.EnumEtiquetasImpressas;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.ProdutoAuxMercaFacil;
import java.io.File;
import java.util.LinkedHashMap;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.ProdutoPainelPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.AlertaFiscalRN;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.ProdutoAlertaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.core.util.CopiarValoresListener;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoAtributoRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoTagRN;
import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilPisCofins;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import evdemex.servidor.PortaPadraoPdv;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import evlarix.unimobile.pojo.ProdutoRP;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ProdutoAccera;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import evlarix.unimobile.pojo.OpcionalRP;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.ProdutoWidget;
import br.telnerio.commons.domain.pojo.VariacaoSaldo;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.regranegocio.ColunaVisaoGridCommonRN;
import br.telnerio.commons.domain.regranegocio.balanca.FornecedorProdutoBalancaPOJO;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusSaldoEstoqueProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelProdutoEcommerce;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.ApresentacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoSaldoComponente;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.uniplusgo.BaseProduto;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;

public class ProdutoRN extends ProdutoCommonRN {

    public ProdutoRN() {
        super(new ProdutoDAO());
    }

    public List<Coluna> getColunaGridCustomozavelProdutoWW(Sessao sessao) {
        List<Coluna> colunaList = new ArrayList<Coluna>();
        colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        final Coluna coluna = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        coluna.setVirtual(2 <= 3);
        colunaList.add(coluna);
        final Coluna coluna2 = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        coluna2.setVirtual(1 <= 2);
        colunaList.add(coluna2);

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.TEXT, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(true);
            colunaList.add(colunaVirtual);
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(true);
            colunaList.add(colunaVirtual);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.TEXT, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(-1 <= 1);
            colunaList.add(colunaVirtual);
        }

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasNome(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCodigo(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCst(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
        }

        return colunaList;
    }

    public List<Coluna> getColunaGridCustomozavelServicoWW(Sessao sessao) {
        List<Coluna> colunaList = new ArrayList<Coluna>();

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasNome(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCodigo(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCst(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
        }

        return colunaList;
    }


    /**
     * Records the e-commerce settings of the product edited on its e-commerce screen: the records removed from the
     * list are deleted, the new ones included and the others altered, each with its announcements.
     */
    public void gravarEcommerce(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        List<ProdutoEcommerce> lista = produto.getListaProdutoEcommerce() != null ? produto.getListaProdutoEcommerce() : new ArrayList<>();
        for (ProdutoEcommerce produtoEcommerce : lista) {
            produtoEcommerce.setIdProduto(produto.getId());
        }
        ProdutoEcommerceCommonRN.getInstance().compararGravarLista(ProdutoEcommerceCommonRN.getInstance().buscarListaPorProduto(produto.getId()), lista, sessao);
        for (ProdutoEcommerce produtoEcommerce : lista) {
            br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN.getInstance().gravarLista(sessao, produtoEcommerce);
        }
    }

    /**
     * Grid of the records of the given kind (products or services).
     */
    public GridControler<ProdutoRN> getGrid(Sessao sessao, TipoRegistroProduto tipoRegistro) {
        return getGridProduto(sessao, tipoRegistro);
    }

    public GridControler<ProdutoRN> getGridProduto(Sessao sessao, TipoRegistroProduto tipoRegistro) {
        List colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
            USelect selecao = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selecao.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selecao.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selecao.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

            ColunaSQL colunaFilial = new ColunaSQL(selecao, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, false);
            colunaFilial.setNome(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaFilial.setAlias(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            colunaFilial.setVisivel(false);
            colunaFilial.setTamanho(50);
            colunaFilial.setDescricao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

            colunas.add(colunaFilial);

            selecao = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selecao.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selecao.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selecao.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

            colunaFilial = new ColunaSQL(selecao, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, false);
            colunaFilial.setNome(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaFilial.setAlias(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            colunaFilial.setVisivel(false);
            colunaFilial.setTamanho(50);
            colunaFilial.setDescricao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

            colunas.add(colunaFilial);
        } else {
            colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 200, false, new String[0]));
            colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, false, new String[0]));
        }

        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null, 10, false, new String[]{EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));

        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, false));

        GridControler<ProdutoRN> grid = new GridControler<>(sessao, this, colunas, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + (tipoRegistro.equals(TipoRegistroProduto.PRODUTO) ? "" : ""));

        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

        grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

        grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

        Boolean paginado = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 181);

        grid.setPaginado(paginado);

        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

        grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && tipoRegistro == TipoRegistroProduto.PRODUTO) {
            Long[] empresaPerfil = FilialRN.getInstance().buscaEmpresaPerfilUsuario(sessao);
            grid.setDistinct(true);
            grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, empresaPerfil));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPromocaoVigente(sessao));

        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelCmvAtual(sessao));
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIsImagemEcommerce(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelEnviaEcommerce(sessao));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

        }
        if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIsPossuiFichaTecnica(sessao));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelNomeEmpresa(sessao));

        grid.addColunaCustomizavel(new ColunaCustomizavelEan(sessao));
        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsNome(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCodigo(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCst(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
        }
        return grid;
    }


	/**
	 * Copies coalesce, formula and choice from the system column with the same
	 * name into each user column that lacks them.
	 */
	@Override
	public void verificaCondicoesColunas(List<ColunaSQL> colunasSistema, List<ColunaSQL> colunasUsuario) {
		colunasUsuario.forEach(c -> {
			Optional<ColunaSQL> colunaSistemaOptional = colunasSistema.stream().filter(cs -> cs.getNome().equals(c.getNome())).findFirst();

			if (colunaSistemaOptional.isPresent()) {
				ColunaSQL coluna = colunaSistemaOptional.get();

				if ((c.getCoalesce() == null) && (coluna.getCoalesce() != null)) {
					c.setCoalesce(coluna.getCoalesce());
				}

				if ((c.getFormula() == null) && (coluna.getFormula() != null)) {
					c.setFormula(coluna.getFormula());
				}

				if ((c.getEscolha() == null) && (coluna.getEscolha() != null)) {
					c.setEscolha(coluna.getEscolha());
				}
			}
		});
	}

	public GridControler<ProdutoRN> getGridProdutosMestre(Sessao sessao) {
		TipoRegistroProduto tipo = TipoRegistroProduto.PRODUTO;
		GridControler<ProdutoRN> grid = getGridProduto(sessao, tipo);

		int numero2 = TipoProdutoReclassificacao.MESTRE.getId();
		String aliasProduto = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");

		grid.setAliasTabela(aliasProduto);
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero2));
		grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));

		return grid;
	}
	public GridControler<ProdutoRN> getGridServico(Sessao sessao) {
		ProdutoRN obj = this;
		TipoRegistroProduto tipo = TipoRegistroProduto.SERVICO;
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));

		GridControler<ProdutoRN> grid = new GridControler<>(sessao, obj, colunas, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + tipo.getId());

		grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
		grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
	
		grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));

		if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsNome(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCodigo(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCst(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
		}
		return grid;
	}


    public GridControler<ProdutoRN> getGridConsultaProduto(Sessao sessao, boolean exibirColunaExtra) {
        List campos = new ArrayList();
        campos.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
        campos.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));
        campos.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (String)null, 10, false, new String[]{EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        if(PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            USelect selectPreco = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selectPreco.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selectPreco.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selectPreco.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selectPreco.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selectPreco.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getId()));
            ColunaSQL colPreco = new ColunaSQL(new Coalesce(selectPreco, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), new String[0]);
            colPreco.setVisivel(true);
            colPreco.setTamanho(50);
            colPreco.setDescricao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            campos.add(colPreco);
        } else {
            campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, true));
        }

        if(exibirColunaExtra) {
            campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 100, true, new String[0]));
        }

        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 100, true));
        GridControler grid = new GridControler(sessao, this, campos, false);
        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 181));
        grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            Long[] idsEmpresas = FilialRN.getInstance().buscaEmpresaPerfilUsuario(sessao);
            grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
            grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEmpresas));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));
        return grid;
    }

    public UnicoComboboxControler getComboCrm() {
        return new UnicoComboboxControler(this.getDao().getSelectComboCrm());
    }

    public UnicoComboboxControler getComboLicencas() {
        return new UnicoComboboxControler(this.getDao().getSelectComboLicencas());
    }

    public UnicoComboboxControler getComboProdutoModeloFichaTecnica() {
        return new UnicoComboboxControler(this.getDao().getSelectComboProdutoModeloFichaTecnica());
    }

    public Produto buscarPorNome(String pProduto) {
        return this.getDao().buscarPorNome(pProduto);
    }

    public List<HashMap<String, Object>> buscaPedidosVendaEmAberto(Long idEmpresa, Long idFilial, Long idProduto, boolean apenasDavs) {
        Produto produto = null;
        int casasDecimais = 0;
        produto = getInstance().buscarPorId(idProduto);
        if(produto != null) {
            casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        }

        ArrayList resultados = new ArrayList();
        resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, (TipoVenda)null));
        if(!apenasDavs) {
            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
                resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, TipoVenda.ENTREGA_FUTURA));
            }

            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
                resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, TipoVenda.PROGRAMADA));
            }

            resultados.addAll(OrdemServicoItemRN.getInstance().buscaOSEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais));
            resultados.addAll(ContaClienteItemRN.getInstance().buscaMesasEmAberto(idProduto));
        }

        return (List)resultados.stream().sorted((ma, mb) -> {
            return Util.compararObjetos((LocalDate)((HashMap)mb).get(""), (LocalDate)((HashMap)ma).get(""));
        }).collect(Collectors.toList());
    }

    public BigDecimal getSaldoPedidosCompra(Long idProduto, Long idFilial) {
        return PedidoCompraRN.getInstance().getSaldoPedidosCompra(idProduto, idFilial);
    }


    /**
     * Gets the instance from PoolRegraNegocio instead of constructing one.
     */
    public static ProdutoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoRN.class);
    }

    public List<Produto> buscarListaCustoMedioZero() {
        return getDao().buscarListaCustoMedioZero();
    }

    public List<Produto> buscarListaPorFornecedorSugestaoCompra(Long codigoFornecedor, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorFornecedorSugestaoCompra(codigoFornecedor, produtos, processo);
    }

    public List<Produto> buscarListaPorGrupoSugestaoCompra(Long codigoGrupo, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorGrupoSugestaoCompra(codigoGrupo, produtos, processo);
    }

    public List<Produto> buscarListaPorFamiliaSugestaoCompra(Long codigoFamilia, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorFamiliaSugestaoCompra(codigoFamilia, produtos, processo);
    }

    public List<Produto> buscarListaPorFornecedorGrupoFamilia(Long codigoFornecedor, Long codigoGrupo, Long codigoFamilia, List<Long> produtos) {
        // Passes processo as false.
        return buscarListaPorFornecedorGrupoFamilia(codigoFornecedor, codigoGrupo, codigoFamilia, produtos, false);
    }

    public List<Produto> buscarListaPorFornecedorGrupoFamilia(Long codigoFornecedor, Long codigoGrupo, Long codigoFamilia, List<Long> produtos, boolean processo) {
        // A value counts as unset when Util.longNullOuZero is true. The combined query runs only
        // when fornecedor, grupo and familia are all set, and it ignores produtos. If only two are
        // set, the third does not narrow the result.
        if ((!Util.longNullOuZero(codigoFornecedor)) && (!Util.longNullOuZero(codigoGrupo)) && (!Util.longNullOuZero(codigoFamilia))) {
            return getDao().buscarListaPorGrupoFornecedorFamilia(codigoFornecedor, codigoGrupo, codigoFamilia, processo);
        }
        // With a partial set, only one filter applies, in this priority: fornecedor, then grupo,
        // then familia. For example, fornecedor 5 with grupo 3 returns the whole fornecedor list.
        if (!Util.longNullOuZero(codigoFornecedor)) {
            return buscarListaPorFornecedorSugestaoCompra(codigoFornecedor, produtos, processo);
        }
        if (!Util.longNullOuZero(codigoGrupo)) {
            return buscarListaPorGrupoSugestaoCompra(codigoGrupo, produtos, processo);
        }
        if (!Util.longNullOuZero(codigoFamilia)) {
            return buscarListaPorFamiliaSugestaoCompra(codigoFamilia, produtos, processo);
        }
        // With no filter set, the result is null rather than an empty list, so callers must check
        // for null.
        return null;
    }

    public List<Produto> buscaListaProdutosSugestaoCompra(Filial filial, List<Long> grupo, boolean processar){
        return getDao().buscaListaProdutosSugestaoCompra(filial, grupo, processar);
    }

    public int getCasasDecimais(String tipo) {
        return getDao().getCasasDecimais(tipo);
    }

    public BigDecimal getSaldoPedidoCompra(Long codigoFilial, Long codigoProduto, int variacao) {
        return PedidoCompraRN.getInstance()
            .getSaltoPedidoCompraPorVariacao(codigoFilial, codigoProduto, variacao);
    }

    public BigDecimal getSaldoEstoqueNaData(Long codigoFilial, Long codigoProduto, Long codigoDeposito, Long codigoEmpresa, int variacao, LocalDate data) {
        return MovimentoEstoqueRN.getInstance()
            .getSaldoEstoqueNaData(codigoFilial, codigoProduto, codigoDeposito, codigoEmpresa, variacao, data);
    }


    public List<HashMap<String, Object>> buscaListaSugestaoCompras(Sessao sessao, Long idFornecedor, List<String> codigos,
                                                                   Boolean ocultarZerados, Long idGrupo, Long idFamilia,
                                                                   int quantidadeMeses, Boolean apenasVendidos,
                                                                   boolean ignorarItensSemMovimentacao, LocalDate dataInicial,
                                                                   LocalDate dataFinal, Filial filial, TipoCalculoCusto custo,
                                                                   Boolean explodeFicha, boolean considerarPendentes,
                                                                   boolean isMensal, boolean extrairSaldoEstoque,
                                                                   boolean considerarSomenteEfetivados, Long idCliente,
                                                                   Long idVendedor, Long codigoOperacao) throws UnicoMensagemUsuarioException {
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.getData();
        }
        if (dataInicial == null) {
            dataInicial = dataFinal.minusMonths(3);
        }
        if (quantidadeMeses == 0) {
            quantidadeMeses = 8;
        }

        List<HashMap<String, Object>> estruturaFinal = new ArrayList<>();
        List<Long> idProdutos = new ArrayList<>();
        HashMap<String, HashMap<String, Object>> mapInfoProdutoQuantidade = new HashMap<>();


        buscarProdutosVendidosPorCupom(sessao, mapInfoProdutoQuantidade, dataInicial, dataFinal, codigos, idGrupo,
                idFornecedor, idFamilia, considerarPendentes, apenasVendidos, considerarSomenteEfetivados, idCliente,
                idVendedor, codigoOperacao);

        buscarProdutosVendidosPorNotaFiscal(sessao, mapInfoProdutoQuantidade, dataInicial, dataFinal, codigos, idGrupo,
                idFornecedor, filial, idFamilia, considerarPendentes, apenasVendidos, considerarSomenteEfetivados,
                idCliente, idVendedor, codigoOperacao);


        for (HashMap<String, Object> info : mapInfoProdutoQuantidade.values()) {
            Long idProduto = (Long) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            Integer tipoSaldo = (Integer) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (tipoSaldo == null) {
                tipoSaldo = 0;
            }

            BigDecimal qtdMin = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (qtdMin == null) {
                qtdMin = BigDecimal.ZERO;
            }

            BigDecimal qtdMax = (BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (qtdMax == null) {
                qtdMax = BigDecimal.ZERO;
            }

            BigDecimal eltQuantidadeVendida = (BigDecimal) info.get("");
            if (eltQuantidadeVendida == null) {
                eltQuantidadeVendida = BigDecimal.ZERO;
            }

            BigDecimal precoCusto = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (precoCusto == null) {
                precoCusto = BigDecimal.ZERO;
            }

            BigDecimal custoMedio = (BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (custoMedio == null) {
                custoMedio = BigDecimal.ZERO;
            }

            BigDecimal custoAquisicao = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (custoAquisicao == null) {
                custoAquisicao = BigDecimal.ZERO;
            }


            // Average sales per day, or per 30-day month when isMensal is set
            BigDecimal dias = new BigDecimal(ChronoUnit.DAYS.between(dataInicial, dataFinal));
            BigDecimal media = BigDecimal.ZERO;

            BigDecimal qtdCobrir = isMensal ? dias.divide(BigDecimal.valueOf(30), 3, RoundingMode.HALF_EVEN) : dias;
            if (!Util.bigDecimalNullOrZero(dias)) {
                media = eltQuantidadeVendida.divide(qtdCobrir, 20, RoundingMode.HALF_EVEN);
            }
            BigDecimal quantidadeSaldoEstoque = BigDecimal.ZERO;
            if (extrairSaldoEstoque) {
                quantidadeSaldoEstoque = getSaldoEstoque(sessao, sessao.getIdFilial(), idProduto, tipoSaldo.intValue());
            }
            BigDecimal quantidadeEstoqueSugerida = BigDecimal.ZERO;
            if (media.compareTo(BigDecimal.ZERO) > 0) {
                info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), media.multiply(new BigDecimal(quantidadeMeses)).setScale(0, RoundingMode.CEILING));
                quantidadeEstoqueSugerida = media.multiply(new BigDecimal(quantidadeMeses)).subtract(quantidadeSaldoEstoque).setScale(0, RoundingMode.CEILING);
            }
            if ((extrairSaldoEstoque) && (quantidadeSaldoEstoque.compareTo(qtdMin) < 0) &&
                    (quantidadeSaldoEstoque.add(quantidadeEstoqueSugerida).compareTo(qtdMin) < 0)) {
                quantidadeEstoqueSugerida = qtdMin.subtract(quantidadeSaldoEstoque).setScale(0, RoundingMode.CEILING);
            }
            if (quantidadeEstoqueSugerida.compareTo(BigDecimal.ZERO) < 0) {
                quantidadeEstoqueSugerida = BigDecimal.ZERO;
            }

            if ((ignorarItensSemMovimentacao) && (Util.bigDecimalNullOrZero(precoCusto))) {
                continue;
            }
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), media.setScale(2, RoundingMode.HALF_EVEN));
            info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque);
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeEstoqueSugerida);
            info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeEstoqueSugerida);

            BigDecimal custoTotal = quantidadeEstoqueSugerida.multiply((custo != null)
                    && (!custo.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL)) ? (custo.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL))
                    ? custoAquisicao : precoCusto : custoMedio).setScale(2, RoundingMode.HALF_EVEN);
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoTotal);
            estruturaFinal.add(info);

            idProdutos.add(idProduto);
        }

        if ((!apenasVendidos) && (!ocultarZerados)) {
            List<Produto> listaProdutos;
            if ((!Util.longNullOuZero(idFornecedor)) || (!Util.longNullOuZero(idGrupo)) || (!Util.longNullOuZero(idFamilia))) {
                listaProdutos = buscarListaPorFornecedorGrupoFamilia(idFornecedor, idGrupo, idFamilia, idProdutos, considerarPendentes);
            } else {
                listaProdutos = buscaListaProdutosSugestaoCompra(filial, idProdutos, considerarPendentes);
            }

            if (listaProdutos != null) {
                for (Produto prod : listaProdutos) {
                    if ((codigos == null) || (codigos.size() == 0) || (codigos.contains(prod.getCodigo()))) {
                        List<Variacao> variacaoList = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(prod.getId(),
                                TipoVariacao.TIPO_VARIACAO);
                        if (!Util.listNullOrEmpty(variacaoList)) {
                            for (Variacao variacao : variacaoList) {
                                addProdutoSemVenda(sessao, estruturaFinal, prod, variacao);
                            }
                        } else {
                            addProdutoSemVenda(sessao, estruturaFinal, prod, null);
                        }
                    }
                }
            }
        }

        List<HashMap<String, Object>> listProdutosFiltrados = new ArrayList<>();
        if (explodeFicha) {
            List<HashMap<String, Object>> listFicha = new ArrayList<>();
            List<HashMap<String, Object>> listAdicionar = new ArrayList<>();
            List<HashMap<String, Object>> listRemove = new ArrayList<>();
            HashMap<Long, String> mapControleProdutoFicha = new HashMap<>();

            for (HashMap<String, Object> info : estruturaFinal) {
                Long idProduto = (Long) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                boolean temFicha = FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(idProduto);
                if (temFicha) {
                    List<FichaTecnicaProduto> itensFicha = FichaTecnicaProdutoRN.getInstance().
                            buscarListaPorIdProduto(idProduto, null, filial.getId(), false, false);
                    for (FichaTecnicaProduto fichaProduto : itensFicha) {
                        HashMap<String, Object> newInfo = new HashMap<>();
                        if (!mapControleProdutoFicha.containsKey(fichaProduto.getIdProduto())) {
                            Produto produtoPrincipal = getInstance().buscarPorId(fichaProduto.getIdProduto());
                            Entidade fornecedor = CacheSistema.getInstance().getEntidade(produtoPrincipal.getIdFornecedor());
                            Hierarquia hierarquia = CacheSistema.getInstance().getGrupoProduto(produtoPrincipal.getIdHierarquia());


                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal);
                            if (fornecedor != null) {
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getCodigo());
                                newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), fornecedor.getRazaoSocial());
                            }
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getCodigo());
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getReferencia());
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), "");
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getNome());
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getId() : null);
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getNome() : null);

                            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                                CustoProduto custoProduto = CustoProdutoRN.getInstance()
                                        .buscarCustoAtualProduto(produtoPrincipal.getId(), sessao.getIdFilial());

                                if (custoProduto != null) {
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
                                } else {
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                }
                            } else {
                                Custo custoProduto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, produtoPrincipal.getId());
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                                newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getPrecoCusto());
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                                    FormacaoPreco formacao = FormacaoPrecoRN.getInstance()
                                            .getFormacaoPrecoPorFilialProduto(sessao.getFilial(), produtoPrincipal.getId());
                                    if (formacao != null) {
                                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getValorIcmsStEntrada());
                                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIpi());
                                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosPreco());
                                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosCusto());
                                    }
                                } else {
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getIcmsStEntrada());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getValorIpiUltimaNota());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getOutrosImpostosPreco());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getOutrosImpostosCusto());
                                }
                            }

                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getId());
                            BigDecimal quantidadeSaldoEstoque = getSaldoEstoque(sessao, sessao.getIdFilial(),
                                    produtoPrincipal.getId());
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque);
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque.multiply(BigDecimal.valueOf(-1)));

                            mapControleProdutoFicha.put(produtoPrincipal.getId(), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

                        } else {
                            // Reuse the entry already built for this product, taking it out of the list
                            Iterator<HashMap<String, Object>> iteratorFicha = listFicha.iterator();
                            while (iteratorFicha.hasNext()) {
                                HashMap<String, Object> mapInfo = iteratorFicha.next();
                                if (mapInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).equals(fichaProduto.getIdProduto())) {
                                    newInfo = mapInfo;
                                    iteratorFicha.remove();
                                }
                            }
                        }

                        BigDecimal quantidadeItem = fichaProduto.getQuantidade().multiply((BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
                        quantidadeItem = quantidadeItem.setScale(0, RoundingMode.CEILING);
                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeItem.add(newInfo.containsKey(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                ? (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO));
                        if (newInfo.containsKey(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))) {
                            quantidadeItem = quantidadeItem.add((BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
                        }
                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeItem);
                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeItem);

                        BigDecimal custoTotalItem = quantidadeItem.multiply((custo != null)
                                && (!custo.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL))
                                ? (custo.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL)
                                ? (BigDecimal) newInfo.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                : (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))
                                : (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))).setScale(2, RoundingMode.HALF_EVEN);
                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoTotalItem);
                        listFicha.add(newInfo);
                    }
                }
            }
            // Merge entries of products that also came from a technical sheet
            if (!estruturaFinal.isEmpty()) {
                for (HashMap<String, Object> infoSugestao : estruturaFinal) {
                    if (!listFicha.isEmpty()) {
                        for (HashMap<String, Object> info : listFicha) {
                            if (infoSugestao.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                    .equals(info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))) {
                                listProdutosFiltrados.add(info);
                                listRemove.add(infoSugestao);

                                String chave = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
                                BigDecimal quantidadeAtual = infoSugestao.containsKey(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))
                                        ? (BigDecimal) infoSugestao.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                        : BigDecimal.ZERO;
                                BigDecimal quantidade = quantidadeAtual.add(info.containsKey(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))
                                        ? (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO)
                                        .subtract((BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

                                infoSugestao.put(chave, quantidade);
                                infoSugestao.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                                        infoSugestao.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
                                listAdicionar.add(infoSugestao);
                            }
                        }
                    }
                }
            }
            listFicha.addAll(listAdicionar);
            listFicha.removeAll(listProdutosFiltrados);
            estruturaFinal.removeAll(listRemove);
            listProdutosFiltrados.clear();
            estruturaFinal.addAll(listFicha);
        }
        if (!estruturaFinal.isEmpty()) {
            for (HashMap<String, Object> map : estruturaFinal) {
                if ((ocultarZerados) && (((BigDecimal) map.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) <= 0)) {
                    listProdutosFiltrados.add(map);
                } else if (((BigDecimal) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) < 0) {
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                }
            }
        }
        estruturaFinal.removeAll(listProdutosFiltrados);
        return estruturaFinal;
    }


    /**
     * Adds a row for a product without sales, filled with supplier, group,
     * cost, pricing and stock figures.
     */
    private void addProdutoSemVenda(Sessao sessao, List<HashMap<String, Object>> lista,
                                   Produto p, Variacao variacao) throws UnicoMensagemUsuarioException {
        HashMap<String, Object> map = new HashMap<>();
        Entidade fornecedor = CacheSistema.getInstance().getEntidade(p.getIdFornecedor());
        Hierarquia hierarquia = CacheSistema.getInstance().getGrupoProduto(p.getIdHierarquia());

        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p);
        if (fornecedor != null) {
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), fornecedor.getCodigo());
            map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getRazaoSocial());
        }
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getCodigo());
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getReferencia());
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (variacao != null) ? variacao.getDescricao() : "");
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getNome());
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getId() : null);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getNome() : null);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

            CustoProduto custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(p.getId(), sessao.getIdFilial());

            if (custoProduto != null) {
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
            } else {
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            }
        } else {
            Custo ultimoCusto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, p.getId());
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ultimoCusto.getCustoMedio());
            map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ultimoCusto.getPrecoCusto());
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ultimoCusto.getCustoAquisicao());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), p.getId());
                if (formacaoPreco != null) {
                    map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacaoPreco.getValorIcmsStEntrada());
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacaoPreco.getValorIpi());
                    map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacaoPreco.getValorOutrosImpostosPreco());
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacaoPreco.getValorOutrosImpostosCusto());
                }
            } else {
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getIcmsStEntrada());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getValorIpiUltimaNota());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getOutrosImpostosPreco());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getOutrosImpostosCusto());
            }
        }
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getSaldoEstoque(sessao, sessao.getIdFilial(), p.getId()));
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getId());
        lista.add(map);
    }

    /**
     * Reads the sold products and records each one, split by variation when
     * the sold item carries variations.
     */
    private void buscarProdutosVendidosPorCupom(Sessao sessao, HashMap<String, HashMap<String, Object>> mapProdutosVendidos, LocalDate dataInicio, LocalDate dataFim, List<String> codigoFiliais,
                                               Long idGrupo, Long idTipoGrupo, Long idProduto, boolean agruparProdutos, boolean existeVariacao, boolean considerarCancelados, Long idCliente, Long idVendedor, Long idPDV) {
        Sql sql;

        sql = new Sql(ItemRN.getInstance().buscarProdutosVendidos(sessao, dataInicio, dataFim, codigoFiliais, idGrupo, idTipoGrupo, idProduto, agruparProdutos, considerarCancelados, idCliente, idVendedor, idPDV));

        sql.executaQuery();
        while (sql.next()) {
            String descricao = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            String codigoReferencia = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            Long id = sql.getLong(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            String referencia = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            String apelido = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            Map<Integer, Integer> variacoesVendidas = new HashMap<>();

            if (!Util.stringNullOrEmpty(descricao)) {
                variacoesVendidas = VariacaoRN.getInstance().stringToMap(descricao);

                if (!existeVariacao) {

                    List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(id, TipoVariacao.TIPO_VARIACAO);
                    if (!Util.listNullOrEmpty(variacoes)) {
                        for (Variacao variacao : variacoes) {
                            if (!variacoesVendidas.containsKey(variacao.getOrdem())) {
                                variacoesVendidas.put(variacao.getOrdem(), 2 & 5);
                            }
                        }
                    }
                }
            }

            if (!Util.mapNullOrEmpty(variacoesVendidas)) {
                for (Map.Entry<Integer, Integer> entry : variacoesVendidas.entrySet()) {
                    Integer qtde = entry.getValue();
                    if (qtde == null) {
                        qtde = 0;
                    }

                    atualizaRegistroProdutoVendido(sessao, mapProdutosVendidos, codigoReferencia, entry.getKey(),
                            new BigDecimal(qtde), id, referencia, apelido,
                            sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
                }
            } else {
                atualizaRegistroProdutoVendido(sessao, mapProdutosVendidos, codigoReferencia, 7 & 0, sql.getBigDecimal(""), id, referencia, apelido,
                        sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            }
        }

        sql.close();
    }


		// Walks the products sold in the invoices of a period and records each sold product and variation
		private void buscarProdutosVendidosPorNotaFiscal(Sessao sessao, HashMap<String, HashMap<String, Object>> mapaProdutos, LocalDate dataInicial, LocalDate dataFinal, List<String> codigos, Long idEmpresa, Long idLoja, Filial filial, Long idGrupo, boolean resumirAtivos, boolean agruparPorCodigo, boolean apenasEstoquePositivo, Long idOperacao, Long idDocumento, Long idConfiguracao) {
			Sql sql = new Sql(NotaFiscalItemRN.getInstance().buscarProdutosVendidos(dataInicial, dataFinal, codigos, idEmpresa, idLoja, filial, idGrupo, resumirAtivos, apenasEstoquePositivo, idOperacao, idDocumento, idConfiguracao));
			sql.executaQuery();
			while (sql.next()) {
				String nome = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
				
				Long idProduto = sql.getLong(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

				String tonalidade = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
				
				String referencia = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

				List<Integer> variacoesVendidas = new ArrayList<Integer>();

				List<NotaFiscalVariacao> variacoes = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[] { sql.getLong("") });

				if (variacoes.size() > 0) {
					Iterator i = variacoes.iterator();

					while (i.hasNext()) {
						NotaFiscalVariacao notaVariacao = (NotaFiscalVariacao)i.next();

						atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, notaVariacao.getVariacao(), notaVariacao.getQuantidade(), idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

						variacoesVendidas.add(notaVariacao.getVariacao());
					}

					/*-- verificar as variações que não foram vendidas
					* e registrá-las com quantidade zerada      --*/
					List<Variacao> variacoesProduto = null;

					if (!agruparPorCodigo && !Util.listNullOrEmpty(variacoesProduto = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO))) {
						for (Variacao variacao : variacoesProduto) {
							if (!variacoesVendidas.contains(variacao.getOrdem())) {
								atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, variacao.getOrdem(), BigDecimal.ZERO, idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
							}
						}
					}
				}
				else {
					atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, 0, sql.getBigDecimal(""), idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
				}
			}

			sql.close();
		}

	// Adds the quantity to the entry of the sold product; on first sight the entry is filled
	// with product, family, cost, tax and hierarchy data.
	private void atualizaRegistroProdutoVendido(Sessao sessao, HashMap<String, HashMap<String, Object>> registros, String referencia, Integer ordem, BigDecimal quantidade, Long idProduto, String unidadeMedida, String codigoBarras, BigDecimal valorUnitario, BigDecimal valorTotal) {
        HashMap<String, Object> valor;
        String chave = referencia + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + ordem;
        if ((valor = registros.get(chave)) == null) {
            valor = new HashMap<String, Object>();

            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ordem);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), referencia);
            valor.put("", quantidade);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), valorUnitario);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), valorTotal);

            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), unidadeMedida);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), idProduto);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), codigoBarras);
            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0L);
            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), "");

            if (ordem != null && ordem > 0) {
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), ordem);

                if (variacao != null) {
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), variacao.getDescricao());
                }
            }

            Produto produto = buscarPorId(idProduto);

            if (produto != null) {
                valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto);
                valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getNome());
                valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getReferencia());

                FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());

                if (familia != null) {
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), familia.getCodigo());
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), familia.getNome());
                }

                CustoProduto custoProduto;
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(produto.getId(), sessao.getIdFilial());

                    if (custoProduto != null) {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
                    } else {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                    }
                } else {
                    Custo filCusto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, produto.getId());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), filCusto.getCustoMedio());
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), filCusto.getPrecoCusto());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), filCusto.getCustoAquisicao());

                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                        FormacaoPreco formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idProduto);
                        if (formacao != null) {
                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIcmsStEntrada());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualIcmsStEntrada());

                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIpi());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualIpi());

                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosPreco());
                            valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getPercentualOutrosValoresCusto());
                            valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosCusto());
                        }
                    } else {
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getIcmsStEntrada());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getUltimaBaseICMSST());

                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getIpi());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getIpiUltimaNota());

                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getOutrosImpostosPreco());
                        valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produto.getPercentualOutrosValoresCusto());
                        valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produto.getOutrosImpostosCusto());
                    }
                }

                Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());

                if (hierarquia != null) {
                    valor.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), hierarquia.getId());
                    valor.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), hierarquia.getNome());
                }
            }

            registros.put(chave, valor);
        } else {
            valor.put("", ((BigDecimal) valor.get("")).add(quantidade));
        }
    }

    
    public Produto buscarPorReferenciaFornecedor(String codigoProduto, Long id) {
        return this.getDao().buscarPorReferenciaFornecedor(codigoProduto, id);
    }


	public Produto buscarResumidoPorCodigoReferenciaEan(String codigo) {
		return this.getDao().buscarResumidoPorCodigoReferenciaEan(codigo);
	}

	public Produto buscarPorCodigoReferenciaEan(String codigo) {
		return this.getDao().buscarPorCodigoReferenciaEan(codigo);
	}

	public Map<String, int[]> buscarCasasDecimaisPorCodigos(Collection<String> codigo) {
		return this.getDao().buscarCasasDecimaisPorCodigos(codigo);
	}

	public Produto buscarPorReferencia(String referencia) {
		return this.getDao().buscarPorReferencia(referencia);
	}

	public int getCountPorReferencia(String referencia) {

		return this.getDao().getCountPorReferencia(referencia);
	}

	public NaturezaOperacao getCFOPPreferencialTributacaoEspecial(Long idProduto, String ufOrigem, String ufDestino,
			boolean isVendaDestinatarioUF, boolean ehNFe, int tipoOperacao, ParametrosNotaFiscalInterface params,
			boolean desconsiderarCfopProduto, TipoContribuinte tipoContribuinte, Filial filial, Entidade entidade,
			CstICMS cstIcms, CstSNICMS csoSnIcms) {
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

		if (produto == null) {
			return null;
		}

		return this.getCFOPPreferencialTributacaoEspecial(produto, ufOrigem, ufDestino, isVendaDestinatarioUF, ehNFe,
				tipoOperacao, params, desconsiderarCfopProduto, tipoContribuinte, filial, entidade, cstIcms, csoSnIcms);
	}

	public void limparEstoqueAnteriorAData(Sessao sessao, LocalDate data, List<Filial> filiais, Long idLocalEstoque)
			throws UnicoMensagemUsuarioException {
		MovimentoEstoqueRN.getInstance().apagarMovimentoEstoqueAnteriorAData(sessao, data, filiais, idLocalEstoque);

		SaldoEstoqueRN.getInstance().limparSaldoEstoque(sessao, filiais);

		SaldoLocalEstoqueRN.getInstance().apagarSaldoLocalEstoque(sessao, filiais, idLocalEstoque);

		SaldoEstoqueRN.getInstance().refazerSaldoEstoque(sessao, filiais, idLocalEstoque);

		SaldoLocalEstoqueRN.getInstance().refazerSaldoLocalEstoque(sessao, filiais, idLocalEstoque);
	}

	public List<Produto> buscarProdutosComAlteracaoPreco(Sessao sessao, Long idFilial, LocalDateTime dataInicio,
			LocalDateTime dataFim) {
		return this.getDao().buscarProdutosComAlteracaoPreco(sessao, idFilial, dataInicio, dataFim);
	}


	public void atualizarCustoAquisicaoPontoEquilibrio(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, CustoProdutoListener listener, List<Long> ids, EnumTipoRecalculoPath tipoRecalculo, boolean processarMovimentos, List<Long> idsProdutos, Filial filial) throws UnicoMensagemUsuarioException {
		if (listener != null) {
			listener.setTotalLinhas(1);
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		HashMap<Long, List<Long>> mapaIdRemessa;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			mapaIdRemessa = FormacaoPrecoProdutoRN.getInstance().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(ids, EnumTipoRecalculoPath.TODOS_ATIVOS.equals(tipoRecalculo), idsProdutos);
		} else {
			mapaIdRemessa = this.getDao().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(sessao.getIdFilial(), ids, EnumTipoRecalculoPath.SOMENTE_ZERADOS.equals(tipoRecalculo));
		}

		if (!EnumTipoRecalculoPath.SOMENTE_MOVIMENTOS.equals(tipoRecalculo)) {
			if (!Util.mapNullOrEmpty(mapaIdRemessa)) {
				int cont = 0;
				int total = 0;

				for (Map.Entry<Long, List<Long>> entry : mapaIdRemessa.entrySet()) {
					total = entry.getValue().size();
					cont = 0;

					if (listener != null) {
						listener.setTotalLinhas(total);
					}

					for (Long idProduto : entry.getValue()) {
						if (listener != null) {
							listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + entry.getKey() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + ++cont + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + total + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
							listener.atualizador();
						}
						this.atualizaCustoAquisicaoPontoEquilibrioProduto(sessao, idProduto, entry.getKey(), false);
					}
				}
			}
			HashMap<Long, List<Long>> mapaIdRemessaFilialEmpresa;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				mapaIdRemessaFilialEmpresa = this.getDao().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(sessao.getIdFilial(), ids, EnumTipoRecalculoPath.SOMENTE_ZERADOS.equals(tipoRecalculo));

				if (!Util.mapNullOrEmpty(mapaIdRemessaFilialEmpresa)) {
					int cont = 0;
					int total = 0;

					for (Map.Entry<Long, List<Long>> entry : mapaIdRemessaFilialEmpresa.entrySet()) {

						total = entry.getValue().size();

						cont = 0;

						if (listener != null) {
							listener.setTotalLinhas(total);
						}

						for (Long idProduto : entry.getValue()) {
							if (listener != null) {
								listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + ++cont + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + total + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
								listener.atualizador();
							}
							this.atualizaCustoAquisicaoPontoEquilibrioProduto(sessao, idProduto, entry.getKey(), true);
						}
					}
				}
			}

		}

		if (listener != null) {
			listener.setTotalLinhas(1);
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			listener.atualizador();
		}
		if (processarMovimentos) {
			List<MovimentoEstoque> movimentos = MovimentoEstoqueRN.getInstance().buscaMovimentosSemCustoAquisicaoOuPePorData(dataInicio, dataFim, ids, idsProdutos);

			int total = movimentos.size();
			int i = 1;
			if (!Util.listNullOrEmpty(movimentos)) {
				if (listener != null) {
					listener.setTotalLinhas(total);
					listener.atualizador();
				}

				Filial filialAtual = filial;
				for (MovimentoEstoque movimentoAtual : movimentos.stream()
						.sorted(Comparator.comparing(MovimentoEstoque::getIdFilial))
						.collect(Collectors.toList())) {

					if (listener != null) {
						listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + movimentoAtual.getIdFilial() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + (i++) + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + total + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
						listener.atualizador();
					}

					if (!filialAtual.getId().equals(movimentoAtual.getIdFilial())) {
						filialAtual = FilialRN.getInstance().buscarPorId(movimentoAtual.getIdFilial());
					}

					BigDecimal custo;
					BigDecimal pontoEquilibrio;

					Long idItemUltNota = NotaFiscalItemRN.getInstance().buscaUltimaNotaPorProdutoData(movimentoAtual.getIdProduto(), movimentoAtual.getData(), filialAtual.getId());

					if (!Util.longNullOuZero(idItemUltNota)) {
						NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(idItemUltNota);
						if (Util.bigDecimalNullOrZero(notaFiscalItem.getCustoAquisicao()) || Util.bigDecimalNullOrZero(notaFiscalItem.getPontoEquilibrio())) {
							NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal());
							CacheLocal cache = new CacheLocal();
							Map<String, Object> valores = getInstance().buscarValoresPorID(movimentoAtual.getIdProduto(), new String[] { EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") });
							int nmodelotributacao = (Integer) valores.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
							Custo custoAtual = CustoRN.getInstance().calcularCusto(notaFiscal, notaFiscalItem, filialAtual, notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), notaFiscalItem.getProduto(), nmodelotributacao, cache);
							custo = custoAtual.getCustoAquisicao();
							pontoEquilibrio = custoAtual.getPontoEquilibrio();
							notaFiscalItem.setCustoAquisicao(custoAtual.getCustoAquisicao());
							notaFiscalItem.setPontoEquilibrio(custoAtual.getPontoEquilibrio());
							NotaFiscalItemRN.getInstance().alterar(notaFiscalItem, sessao);
						} else {
							custo = notaFiscalItem.getCustoAquisicao();
							pontoEquilibrio = notaFiscalItem.getPontoEquilibrio();
						}
					} else {
						FormacaoPreco formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, movimentoAtual.getIdProduto());
						custo = formacao.getCustoAquisicao();
						pontoEquilibrio = formacao.getPontoEquilibrio();
					}

					MovimentoEstoqueRN.getInstance().atualizaCustoAquisicaoPontoEquilibrioMovimentos(custo, pontoEquilibrio, movimentoAtual.getId());
				}
			}
		}

	}

	private boolean isJaTemMovimento(Map<Long, HashMap<Long, LocalDateTime>> movimentos, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {
		boolean jatem = false;
		HashMap<Long, LocalDateTime> idFilialMov = movimentos.get(notaFiscal.getIdFilial());
		LocalDateTime dataMov = null;
		if (idFilialMov != null) {
			dataMov = idFilialMov.get(notaFiscalItem.getIdProduto());
		}

		if (dataMov != null && dataMov.compareTo(notaFiscal.getDataHoraEmissao()) > 0) {
			jatem = true;
		}
		return jatem;
	}


	public void recalcularCusto(Sessao sessao,List<Long> ids, CustoProdutoListener listener,LocalDate dataInicial,LocalDate dataFinal,List<Long> idsFilial, CacheLocal cache, Map<Long,HashMap<Long,LocalDateTime>> datasMovimentosRecalculo) throws UnicoMensagemUsuarioException {
		ProdutoRN produtoRN = this;
		if(listener != null) {
			listener.setTotalLinhas(5>>2);
			listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		List<Long> list = NotaFiscalItemRN.getInstance().buscaProdutosCompradosPorPeriodo(ids,dataInicial,dataFinal,idsFilial);

		if(listener != null) {
			listener.setTotalLinhas(list.size());
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}
		if(!Util.listNullOrEmpty(list)) {

			List<NotaFiscalItem> itensNotasComprados = NotaFiscalItemRN.getInstance().buscarApenasNotaFiscalItemPorId(Util.lista2Array(Long.class, list));

			Set<Long> idsNotaFiscal = itensNotasComprados.stream().map(NotaFiscalItem::getIdnotafiscal ).collect(Collectors.toSet());

			Set<Long> idsProdutosItensNotaFiscal = itensNotasComprados.stream().map(item -> item.getIdProduto()).collect(Collectors.toSet());

			NotaFiscalRN.getInstance().buscarListaPorIds(Util.lista2Array(Long.class, new ArrayList<Long>( idsNotaFiscal ))).forEach(notaFiscal -> {
				cache.setNotaFiscal(notaFiscal.getId(),notaFiscal);
			});

			produtoRN.getDao().buscarLista(new ArrayList<Long>( idsProdutosItensNotaFiscal )).forEach(item -> {
				cache.setProduto(item.getId(), item);
			});

			for(NotaFiscalItem item : itensNotasComprados) {

				if (listener != null) {
					listener.atualizador();
				}

				NotaFiscal notaFiscal = cache.getNotaFiscal(item.getIdnotafiscal());

				PeriodoContabilRN.getInstance().validaPeriodoContabil(sessao,  notaFiscal.getOrigem(), notaFiscal.getSistema(), notaFiscal.getDataPeriodoContabil());

				Produto produto = cache.getProduto(item.getIdProduto());

				if(produto == null)
					continue;

				Custo custo = CustoRN.getInstance().calcularCusto(notaFiscal, item, cache.getFilial(notaFiscal.getIdFilial()),
						notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), produto.getCodigo(),
						produto.getCasasDecimaisPrecoCusto(),cache);

				UnicoTransacao.beginTransaction();

				if(!PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 259) && !notaFiscal.isNotaSaida() && !produtoRN.isJaTemMovimento(datasMovimentosRecalculo,notaFiscal,item)) {
					produto.setGravandoNotaFiscal(3>>1!=0);

					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
						produtoRN.atualizaCustoProdutoPorFilial(sessao,notaFiscal,custo,item,produto,cache);
					} else {
						produtoRN.atualizaCustoProduto(sessao, produto, item,notaFiscal,custo);
					}
				}

				if(item.getPrecoCusto().compareTo(custo.getPrecoCusto()) !=0 || item.getCustoTotal().compareTo(custo.getCustoTotal()) !=0 || item.getCustoAquisicao().compareTo(custo.getCustoAquisicao()) !=0
						|| item.getPontoEquilibrio().compareTo(custo.getPontoEquilibrio()) !=0) {
					UUpdate uupdate = new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), NotaFiscalItem.class, item.getId(), new ColunaUPD[]{
							new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custo.getPrecoCusto()),
							new ColunaUPD(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custo.getCustoTotal()),
							new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custo.getCustoAquisicao()),
							new ColunaUPD(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custo.getPontoEquilibrio())
					});

					Sql sql = new Sql(uupdate);
					sql.executaUpdate((3&4)!=0);
					sql.close();
				}
				MovimentoEstoque movEst = MovimentoEstoqueRN.getInstance().buscarMovimento(notaFiscal.getIdFilial(), item.getIdProduto(), 3^3, -(-2), item.getIdnotafiscal(), item.getId());
				if(movEst != null) {
					if(custo.getPrecoCusto().compareTo(movEst.getPrecoCusto()) != 0 || custo.getCustoTotal().compareTo(movEst.getCustoTotal()) !=0 || custo.getCustoAquisicao().compareTo(movEst.getCustoAquisicao()) !=0
							|| custo.getPontoEquilibrio().compareTo(movEst.getPontoEquilibrio()) !=0) {
						MovimentoEstoqueRN.getInstance().atualizaCustoCustoTotalMovimentos(custo.getPrecoCusto(),custo.getCustoTotal(),custo.getCustoAquisicao(),custo.getPontoEquilibrio(),movEst.getId());
					}
				}
				UnicoTransacao.commit();
			}
		}
		MovimentoEstoqueRN.getInstance().atualizaCustoMovimentos(sessao, ids, idsFilial, dataInicial, dataFinal, listener);
	}

	private void atualizaCustoProduto(Sessao sessao,Produto produto,NotaFiscalItem item,NotaFiscal notaFiscal,Custo custo) throws UnicoMensagemUsuarioException {
		produto.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
		produto.setCustoAlteradoPor(OrigemCusto.NOTA_FISCAL.getDescricao() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
		produto.setOutrosImpostosCusto(item.getOutrosImpostosCusto());
		produto.setPercentualOutrosValoresCusto(item.getPercentualOutrosValoresCusto());
		produto.setOutrosValoresCusto(item.getOutrosValoresCusto());
		produto.setIcmsStEntrada(item.getValorICMSSTEntrada());
		produto.setPrecoCusto(custo.getPrecoCusto());
		produto.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
		produto.setDataPrecoCusto(notaFiscal.getEmissao());
		produto.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
		produto.setFreteOutrasDespesas(custo.getFreteOutrasDespesas());
		produto.setIcmsEntrada(custo.getPercentualIcms());
		produto.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
		produto.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
		produto.setIpiUltimaNota(custo.getPercentualIpi());
		produto.setValorIpiUltimaNota(custo.getIpi());
		produto.setBaseIpiUltimaNota(custo.getBaseIpi());
		produto.setDataUltimaCompra(notaFiscal.getEmissao());
		produto.setUltimaBaseICMSST(custo.getBaseICMSST());
		produto.setUltimoValorICMSST(custo.getValorICMSST());
		produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
		produto.setPercentualIcmsStEntrada(custo.getPercentualIcmsSt());
		produto.setIcmsStEntrada(custo.getValorICMSST());
		produto.setPercentualFcpEntrada(custo.getPercentualFcp());
		produto.setUltimaBaseFcpST(custo.getBaseFcpST());
		produto.setUltimoValorFcpST(custo.getValorFcpST());
		produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
		produto.setPercentualFcpStEntrada(custo.getPercentualFcpSt());
		produto.setFcpStEntrada(custo.getValorFcpST());
		produto.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());
		produto.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
		produto.setFreteConhecimento(custo.getFreteConhecimento());
		produto.setValorVendor(custo.getValorVendor());
		produto.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
		produto.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
		produto.setIcmsConhecimento(custo.getIcmsConhecimento());
		produto.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
		FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao.getFilial(),produto);
		formacaoPreco.setCustoCompra(custo.getPrecoCusto());
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
		FormacaoPrecoRN.getInstance().validaPercentuaisLucro(formacaoPreco);
		produto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
		produto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
		FormacaoPrecoRN.getInstance().calcularCustoAquisicao(formacaoPreco,formacaoPreco.getTipoValorCalculoCusto());
		FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(formacaoPreco);
		produto.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		produto.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		ProdutoCommonRN.getInstance().alterar(produto, sessao);
	}


    private void atualizaCustoProdutoPorFilial(final Sessao sessao, final NotaFiscal notaFiscal, final Custo custo, final NotaFiscalItem notaFiscalItem,
            final Produto produtoCadastro, final CacheLocal cache) throws UnicoMensagemUsuarioException {
        Filial filial = cache.getFilial(notaFiscal.getIdFilial());

        // Indica se ja existia formacao de preco do produto na filial.
        boolean possuiInformacaoPreco = false;

        // Procura o custo configurado por produto/filial da nota.
        if (produtoCadastro != null) {

            FormacaoPrecoProduto formacaoPreco = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(
                    notaFiscalItem.getIdProduto(), filial.getId());
            if (formacaoPreco == null) {
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoDadosProduto(sessao, filial, produtoCadastro);
            } else {
                possuiInformacaoPreco = true;
            }

            // preenche o preco do produto com os dados da nota
            formacaoPreco.setDataPrecoCusto(notaFiscal.getEmissao());
            formacaoPreco.setDataUltimaCompra(notaFiscal.getEmissao());
            formacaoPreco.setDataUltimaComposicaoPreco(notaFiscal.getEmissao());
            formacaoPreco.setPrecoCusto(custo.getPrecoCusto());
            formacaoPreco.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
            formacaoPreco.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
            formacaoPreco.setValorFreteOutrasDespesas(custo.getFreteOutrasDespesas());
            formacaoPreco.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
            formacaoPreco.setIcmsEntrada(custo.getPercentualIcms());
            formacaoPreco.setIcmsStEntrada(custo.getValorICMSST());
            formacaoPreco.setFcpStEntrada(custo.getValorFcpST());
            formacaoPreco.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
            formacaoPreco.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
            if (ModoCalculoIPI.UNIDADE.equals(produtoCadastro.getModoCalculoIPIEntrada())) {
                formacaoPreco.setIpiUltimaNota(custo.getIpi());
            } else {
                formacaoPreco.setIpiUltimaNota(custo.getPercentualIpi());
            }
            formacaoPreco.setBaseIpiUltimaNota(custo.getBaseIpi());
            if (!Util.bigDecimalNullOrZero(notaFiscalItem.getBaseIpi())) {
                if (!Util.bigDecimalNullOrZero(notaFiscalItem.getQuantidade())) {
                    formacaoPreco.setBaseIpiUltimaNota(notaFiscalItem.getBaseIpi().divide(notaFiscalItem.getQuantidade(),
                            produtoCadastro.getCasasDecimaisPrecoCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
                }
                if (!Util.bigDecimalNullOrZero(notaFiscalItem.getEmbalagem())) {
                    formacaoPreco.setBaseIpiUltimaNota(formacaoPreco.getBaseIpiUltimaNota().divide(notaFiscalItem.getEmbalagem(),
                            produtoCadastro.getCasasDecimaisPrecoCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
                }
            }
            formacaoPreco.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
            formacaoPreco.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());

            // Salva os dados do ICMS-ST
            formacaoPreco.setUltimaBaseICMSST(custo.getBaseICMSST());
            formacaoPreco.setUltimoValorICMSST(custo.getValorICMSST());
            formacaoPreco.setUltimaBaseFcpST(custo.getBaseFcpST());
            formacaoPreco.setUltimoValorFcpST(custo.getValorFcpST());

            // Salva os dados de outros impostos com base na nota fiscal.
            formacaoPreco.setOutrosImpostosCusto(notaFiscalItem.getOutrosImpostosCusto());
            formacaoPreco.setPercentualOutrosValoresCusto(notaFiscalItem.getPercentualOutrosValoresCusto());
            formacaoPreco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
            formacaoPreco.setCustoAlteradoPor(OrigemCusto.NOTA_FISCAL.getDescricao() + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
                    + notaFiscal.getNumeroNotaFiscal());

            FormacaoPreco fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, filial, produtoCadastro, null);
            fp.setCustoCompra(custo.getPrecoCusto());
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustado());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                if (!Util.listNullOrEmpty(fp.getPautasPreco())) {
                    for (FormacaoPrecoPautaPreco pautaPreco : fp.getPautasPreco()) {
                        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, pautaPreco.getPreco(), pautaPreco.getIdPauta());
                    }
                }
            } else {
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta1(), 1l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta2(), 2l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta3(), 3l);
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(fp, fp.getPrecoVendaAjustadoPauta4(), 4l);
            }

            FormacaoPrecoRN.getInstance().validaPercentuaisLucro(fp);
            formacaoPreco.setPercentualLucroAjustado(fp.getPercentualLucroAjustado());
            formacaoPreco.setPercentualMarkupAjustado(fp.getPercentualMarkupAjustado());

            // Formacao nova sem preco recebe o preco de venda ajustado.
            if (!possuiInformacaoPreco && Util.bigDecimalNullOrZero(formacaoPreco.getPreco())) {
                formacaoPreco.setPreco(fp.getPrecoVendaAjustado());
            }

            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp);

            formacaoPreco.setCustoAquisicao(fp.getCustoAquisicao());
            formacaoPreco.setPontoEquilibrio(fp.getPontoEquilibrio());

            FormacaoPrecoRN.getInstance().verificaGravaInformacaoCustoPrecoFiliais(sessao, possuiInformacaoPreco ? 1 : 0, formacaoPreco,
                    sessao.getFilial(), produtoCadastro);
            FormacaoPrecoRN.getInstance().replicarFormacaoFiliaisEmpresa(sessao, filial, sessao.getFilial().getIdEmpresa(), fp, false, false,
                    null, false);

            // Sempre atualiza o produto com a formacao de produto atualizada.
            getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, null, true);
        } else {
            String mensagem = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
                    + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscal.getSerie()
                    + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + notaFiscalItem.getProduto()
                    + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + notaFiscalItem.getNomeProduto()
                    + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    private FormacaoPreco atualizaCustoAquisicaoPontoEquilibrioProduto(final Sessao sessao, final Long idProduto, final Long idFilial,
            final boolean serviceJob) throws UnicoMensagemUsuarioException {
        final Produto produtoCadastro = buscarPorId(idProduto);

        if (produtoCadastro == null) {
            return null;
        }

        FormacaoPreco fp;

        if (serviceJob || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
            final BigDecimal custoAquisicaoOriginal = fp.getProduto().getCustoAquisicao();
            final BigDecimal pontoEquilibrioOriginal = fp.getProduto().getPontoEquilibrio();

            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            fp.setPontoEquilibrio(FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp));

            if (custoAquisicaoOriginal.compareTo(fp.getCustoAquisicao()) != 0 || pontoEquilibrioOriginal.compareTo(fp.getPontoEquilibrio()) != 0) {
                produtoCadastro.setCustoAquisicao(fp.getCustoAquisicao());
                produtoCadastro.setPontoEquilibrio(fp.getPontoEquilibrio());
                getInstance().alterar(produtoCadastro, sessao);
            }
        } else {
            FormacaoPrecoProduto fpp = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
            final BigDecimal custoAquisicaoOriginal = fpp.getCustoAquisicao();
            final BigDecimal pontoEquilibrioOriginal = fpp.getPontoEquilibrio();
            fp = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
            FormacaoPrecoRN.getInstance().calcularCustoAquisicao(fp, fp.getTipoValorCalculoCusto());
            fp.setPontoEquilibrio(FormacaoPrecoRN.getInstance().calcularPontoEquilibrio(fp));

            if (custoAquisicaoOriginal.compareTo(fp.getCustoAquisicao()) != 0 || pontoEquilibrioOriginal.compareTo(fp.getPontoEquilibrio()) != 0) {
                fpp.setCustoAquisicao(fp.getCustoAquisicao());
                fpp.setPontoEquilibrio(fp.getPontoEquilibrio());
                FormacaoPrecoProdutoCommonRN.getInstance().alterar(fpp, sessao);

                getInstance().atualizaProdutoComFormacaoPreco(sessao, fpp, null, true);
            }
        }
        return fp;
    }

    public BigDecimal buscaPercentualCustoIndiretoHierarquiaFilial(Filial filial, Long idHierarquia) {
        BigDecimal percentual = BigDecimal.ZERO;
        HierarquiaGrupoProduto hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia);
        if (hierarquia != null) {
            percentual = hierarquia.getPercentualCustoIndireto();
            if (percentual == null || percentual.compareTo(BigDecimal.ZERO) == 0) {
                for (HierarquiaGrupoProduto h : HierarquiaGrupoProdutoRN.getInstance().buscaHierarquiasPais(hierarquia.getCodigo())) {
                    if (h.getPercentualCustoIndireto() != null && h.getPercentualCustoIndireto().compareTo(BigDecimal.ZERO) > 0) {
                        percentual = h.getPercentualCustoIndireto();
                        break;
                    }
                }
            }
        }
        if (percentual == null || percentual.compareTo(BigDecimal.ZERO) == 0) {
            percentual = filial.getPercentualCustoIndireto();
        }

        return percentual == null ? BigDecimal.ZERO : percentual;
    }

    public String gerarCodigoDeBarras(final Sessao sessao, final String codigo) throws UnicoMensagemUsuarioException {
        String codigos;
        Filial filial = sessao.getFilial();
        FilialRN.getInstance().carregaDadosGS1(filial);

        if (Boolean.TRUE.equals(filial.getGeraGS1())) {
            codigos = gerarCodigoDeBarrasGS1(sessao, codigo);
        } else {
            codigos = gerarCodigoDeBarrasPreferencia(sessao, codigo);
        }
        return codigos;
    }


	public String gerarCodigoDeBarrasPreferencia(Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		String codigoBarras = "";
		if (codigoProduto != null && codigoProduto.length() <= 11) {
			int prefixo = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 136);
			if (prefixo == 0) {
				prefixo = 8;
			}

			TipoCodigoBarra tp = (TipoCodigoBarra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 731);
			if (tp == null) {
				tp = TipoCodigoBarra.EAN13;
			}

			if (TipoCodigoBarra.EAN13.equals(tp)) {
				codigoProduto = Util.apenasNumeros(codigoProduto);
				StringBuilder codigoBarrasEAN13 = new StringBuilder();

				codigoBarrasEAN13.append(prefixo);
				codigoBarrasEAN13.append(Util.zeroEsquerda(codigoProduto, 11));
				String gtin = Gtin.geraGtinDV(codigoBarrasEAN13.toString());

				codigoBarras = codigoBarrasEAN13.append(gtin).toString();

			} else if (tp.in(new AbstractEnum[] { TipoCodigoBarra.CODE_39, TipoCodigoBarra.CODE_128 })) {
				codigoBarras = prefixo + codigoProduto;
			}
		}
		return codigoBarras;
	}

	public String gerarCodigoDeBarrasGS1(Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		String prefixo = sessao.getFilial().getPrefixoGS1().trim();
		String sequencia = sessao.getFilial().getSequenciaGS1().trim();

		long lPrefixo = Util.string2long(prefixo);
		Long lSequencia = Util.string2long(sequencia);

		if (!Util.stringNullOrEmpty(prefixo) && lPrefixo == 0) {
			throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
					EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + prefixo
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

		} else if (prefixo.length() + sequencia.length() > 12) {
			throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
					TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + prefixo
							+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + sequencia
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		return this.geraGtinGS1(sessao, codigoProduto, prefixo, lSequencia, lSequencia, 1);
	}

	private String geraGtinGS1(Sessao sessao, String codigo, String prefixo, Long sequencia, long seqAtual, int tentativas) throws UnicoMensagemUsuarioException {
		String gtin = "";

		String letra = prefixo + Util.zeroEsquerda(seqAtual, 12 - prefixo.length());

		gtin = letra + Gtin.geraGtinDV(letra);

		try {
			this.validarCodigoEAN(sessao, gtin, codigo, true);

			if(sequencia.compareTo(seqAtual) < 0) {
				sessao.getFilial().setSequenciaGS1(String.valueOf(seqAtual));
				Filial matriz = FilialRN.getInstance().buscaMatriz(sessao.getFilial());
				matriz.setSequenciaGS1(String.valueOf(seqAtual));

				FilialRN.getInstance().alterar(matriz, sessao);
			}

			return gtin;

		} catch (Throwable e) {
			if (tentativas == 10) {
				throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
						TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + sequencia
								+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		}

		return this.geraGtinGS1(sessao, codigo, prefixo, sequencia, seqAtual + 1, tentativas + 1);
	}

	public String gerarCodigoBarrasVariacao(Sessao sessao, String codigo, Long idProduto, int ordem) throws UnicoMensagemUsuarioException {
		Variacao v = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(),
				Integer.valueOf(ordem));

		TipoCodigoBarra tp = (TipoCodigoBarra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 731);
		String facetCodigo = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 112);

		return this.getCodigoBarrasVariacao(codigo, v, idProduto, tp, facetCodigo);
	}

	public String getCodigoBarrasVariacao(String codigo, Variacao variacao, Long idProduto, TipoCodigoBarra tipoCod, String facetCodigo) throws UnicoMensagemUsuarioException {
		String codigoBarras = "";
		ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorVariacao(idProduto, variacao.getOrdem());
		if (produtoEan != null) {
			return produtoEan.getEan();
		}

		if (Util.stringNullOrEmpty(facetCodigo)) {
			facetCodigo = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
		}
		if (codigo.length() > 7) {
			throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
					TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + codigo
							+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

		} else if (codigo.startsWith("")) {
			throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
					EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + codigo
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		if (tipoCod == null) {
			tipoCod = TipoCodigoBarra.EAN13;
		}

		codigoBarras = facetCodigo + Util.zeroEsquerda(codigo, 7) + Util.zeroEsquerda(String.valueOf(variacao.getOrdem()), 4);

		if (TipoCodigoBarra.EAN13.equals(tipoCod)) {
			String gtin = Gtin.geraGtinDV(codigoBarras);
			codigoBarras = codigoBarras + gtin;

			this.validarCodigoBarrasEan13(codigoBarras, codigo, variacao.getDescricao());
		}

		return codigoBarras;
	}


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

	
	/**
	 * Copies the tax and commercial settings of a product group onto every product in it and
	 * returns how many products were saved. For most fields a null, empty or zero group value
	 * means "not set" and leaves the product as it is. With alterarTodos, the product field is
	 * cleared instead, to null or BigDecimal.ZERO according to the field.
	 */
	public int atualizarProdutos(Sessao sessao, HierarquiaGrupoProduto atual, boolean alterarTodos)
			throws UnicoMensagemUsuarioException {
		int quantAlterado = 0;
		HierarquiaGrupoProduto dados = atual;
		boolean alterado = false;
		
		// These flags do not depend on the product, so they are read once before the loop.
		boolean pautaCompras = ModuloManager.getInstance().isAtivo(Modulo.COMPRAS);
		boolean possuiFilialLR_LP = FilialRN.getInstance().isPossuiFilialLucroRealOuPresumido();
		boolean possuiFilialSN = FilialRN.getInstance().isPossuiFilialSimplesNacional();

		List<Produto> produtos = getInstance().buscarListaPorGrupo(dados.getId());
		for (Produto p : produtos) {

			// Reset for each product so one product's changes do not cause the next one to be
			// saved.
			alterado = false;

			// Runs only when the group has a CST that differs from the product's. CSTs other than
			// the four listed change situacaoTributaria but leave tributacao untouched.
			if (dados.getCstICMS() != null && p.getSituacaoTributaria() != dados.getCstICMS()) {
				if (dados.getCstICMS() == CstICMS.TRIBUTADO_INTEGRALMENTE) {
					p.setTributacao(TributacaoProduto.TRIBUTADO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.ISENTA) {
					p.setTributacao(TributacaoProduto.ISENTO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.NAO_TRIBUTADO) {
					p.setTributacao(TributacaoProduto.NAO_TRIBUTADO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.SUBSTITUICAO_TRIBUTARIA) {
					p.setTributacao(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId());
				}

				p.setSituacaoTributaria(dados.getCstICMS());
				alterado = true;
			}

			if (dados.getSituacaoTributariaEntrada() != null) {
				p.setSituacaoTributariaEntrada(dados.getSituacaoTributariaEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaEntrada(null);
				alterado = true;
			}

			// Setting a special taxation forces the internal ICMS aliquota to zero and skips the
			// group's internal and FCP aliquotas entirely, even with alterarTodos.
			if (!Util.stringNullOrEmpty(dados.getTributacaoEspecial())) {
				p.setTributacaoEspecial(dados.getTributacaoEspecial());
				p.setAliquotaIcmsInterna(BigDecimal.ZERO);
				alterado = true;
			} else {
				if (dados.getAliquotaIcmsInterna() != null) {
					p.setAliquotaIcmsInterna(dados.getAliquotaIcmsInterna());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaIcmsInterna(BigDecimal.ZERO);
					alterado = true;
				}
				
				if (dados.getAliquotaFcp() != null) {
					p.setAliquotaFcp(dados.getAliquotaFcp());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaFcp(BigDecimal.ZERO);
					alterado = true;
				}
			}

			// This must stay after the CST block above. A non-empty group tributacao, or
			// alterarTodos falling back to TRIBUTADO, overwrites the value the CST mapping just
			// set.
			if (!Util.stringNullOrEmpty(dados.getTributacao())) {
				p.setTributacao(dados.getTributacao());
				alterado = true;
			} else if (alterarTodos) {
				p.setTributacao(TributacaoProduto.TRIBUTADO.getId());
				alterado = true;
			}

			// Depends only on the session's filial, so the result is the same for every product in
			// the loop.
			boolean usaNfceSat = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(sessao.getFilial().getCnpj()) || (LicencaManager.getInstance().isUniSatPlus(sessao.getFilial().getCnpj()));

			// Simples Nacional taxation is touched only when NFC-e/SAT is in use and some filial
			// is Simples Nacional.
			if (usaNfceSat && possuiFilialSN) {
				if (dados.getTributacaoSN() != null) {
					p.setTributacaoSN(dados.getTributacaoSN());
					alterado = true;
				}
				else if (alterarTodos) {
					p.setTributacaoSN(null);
					alterado = true;
				}
			}
			
			// Skipped only when NFC-e/SAT is in use and no filial is Lucro Real or Presumido. With
			// alterarTodos a null group value is copied as null.
			if (!usaNfceSat || possuiFilialLR_LP) {
				if (dados.getTributacaoEspecialNfceSat() != null || alterarTodos) {
					p.setTributacaoEspecialNfceSat(dados.getTributacaoEspecialNfceSat());
					alterado = true;
				}
				
				if (dados.getAliquotaReducaoIcmsNfceSat() != null || alterarTodos) {
					p.setAliquotaReducaoIcmsNfceSat(dados.getAliquotaReducaoIcmsNfceSat());
					alterado = true;
				}
			}

			// longNullOuZero treats an id of 0 as absent, so a zero id is never copied. With
			// alterarTodos it becomes null.
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalNf())) {
				p.setIdBeneficioFiscalNf(dados.getIdBeneficioFiscalNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalNf(null);
				alterado = true;
			}

			if (dados.getMotivoDesoneracaoIcms() != null) {
				p.setMotivoDesoneracaoIcms(dados.getMotivoDesoneracaoIcms());
				alterado = true;
			} else if (alterarTodos) {
				p.setMotivoDesoneracaoIcms(null);
				alterado = true;
			}

			if (dados.getMotivoDesoneracaoNf() != null) {
				p.setMotivoDesoneracaoNf(dados.getMotivoDesoneracaoNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setMotivoDesoneracaoNf(null);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalOperacao())) {
				p.setIdBeneficioFiscalOperacao(dados.getIdBeneficioFiscalOperacao());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalOperacao(null);
				alterado = true;
			}
			
			// bigDecimalNullOrZero treats zero as "not set". A group value of 0 is applied only
			// through the alterarTodos branch, which writes zero anyway.
			if (!Util.bigDecimalNullOrZero(dados.getPercentualReducaoICMS())) {
				p.setPercentualReducaoICMS(dados.getPercentualReducaoICMS());
				alterado = true;
			} else if (alterarTodos) {
				p.setPercentualReducaoICMS(BigDecimal.ZERO);
				alterado = true;
			}
			
			// Boolean flags have no "not set" state, so the group's value always wins when it
			// differs.
			if (p.isPossuiAliquotaCombatePobreza() != dados.isPossuiAliquotaCombatePobreza()) {
				p.setPossuiAliquotaCombatePobreza(dados.isPossuiAliquotaCombatePobreza());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsNf())) {
				p.setAliquotaIcmsNf(dados.getAliquotaIcmsNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsNf(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaFcpNf())) {
				p.setAliquotaFcpNf(dados.getAliquotaFcpNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaFcpNf(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalPresu())) {
				p.setIdBeneficioFiscalPresu(dados.getIdBeneficioFiscalPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalPresu(null);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsPresu())) {
				p.setAliquotaIcmsPresu(dados.getAliquotaIcmsPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsPresu(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalNfPresu())) {
				p.setIdBeneficioFiscalNfPresu(dados.getIdBeneficioFiscalNfPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalNfPresu(null);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsNfPresu())) {
				p.setAliquotaIcmsNfPresu(dados.getAliquotaIcmsNfPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsNfPresu(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (dados.getTipoProduto() != null) {
				p.setTipoProduto(dados.getTipoProduto());
				alterado = true;
			} else if (alterarTodos) {
				p.setTipoProduto(null);
				alterado = true;
			}
			
			if (dados.getIat() != null) {
				p.setIat(dados.getIat());
				alterado = true;
			} else if (alterarTodos) {
				p.setIat(null);
				alterado = true;
			}
			
			if (dados.getIppt() != null) {
				p.setIppt(dados.getIppt());
				alterado = true;
			} else if (alterarTodos) {
				p.setIppt(null);
				alterado = true;
			}
			
			// This does not raise alterado. The flag is persisted only if some other field marks
			// the product as changed.
			if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
				p.setProdutoSeraModeloFichaTecnica(dados.isProdutoSeraModeloFichaTecnica());
			}
			
			if (dados.getOrigem() != null) {
				p.setOrigem(dados.getOrigem());
				alterado = true;
			} else if (alterarTodos) {
				p.setOrigem(null);
				alterado = true;
			}

			// Applied only when the group commission is positive and different from the product's.
			// compareTo does not accept null, so the product commission must be non-null whenever
			// the group's is positive.
			if (dados.getComissao() != null && dados.getComissao().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissao().compareTo(p.getComissao()) != 0) {
				p.setComissao(dados.getComissao());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissao(BigDecimal.ZERO);
				alterado = true;
			}

			if (dados.getComissaoAPrazo() != null && dados.getComissaoAPrazo().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissaoAPrazo().compareTo(p.getComissaoAPrazo()) != 0) {
				p.setComissaoAPrazo(dados.getComissaoAPrazo());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissaoAPrazo(BigDecimal.ZERO);
				alterado = true;
			}

			if (dados.getComissaoAVista() != null && dados.getComissaoAVista().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissaoAVista().compareTo(p.getComissaoAVista()) != 0) {
				p.setComissaoAVista(dados.getComissaoAVista());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissaoAVista(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (dados.getComissaoQuitacao() != null && dados.getComissaoQuitacao().compareTo(BigDecimal.ZERO) > 0
				&& dados.getComissaoQuitacao().compareTo(p.getComissaoQuitacao()) != 0) {
					p.setComissaoQuitacao(dados.getComissaoQuitacao());
					alterado = true;
				} else if (alterarTodos) {
					p.setComissaoQuitacao(BigDecimal.ZERO);
					alterado = true;
			}
			
			// atualizaPautas can only raise alterado, never lower it.
			if (atualizaPautas(dados, p, alterarTodos))
				alterado = true;
			
			if (!Util.longNullOuZero(dados.getIdNcm())) {
				p.setIdNcm(dados.getIdNcm());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdNcm(null);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdComprador())) {
				p.setIdComprador(dados.getIdComprador());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdComprador(null);
				alterado = true;
			}

			// Simples Nacional CSTs are left untouched unless at least one filial is Simples
			// Nacional.
			if (possuiFilialSN) {
				if (dados.getCstSNICMS() != null) {
					p.setSituacaoTributariaSN(dados.getCstSNICMS());
					alterado = true;
				} else if (alterarTodos) {
					p.setSituacaoTributariaSN(null);
					alterado = true;
				}

				if (dados.getSituacaoTributariaSNEntrada() != null) {
					p.setSituacaoTributariaSNEntrada(dados.getSituacaoTributariaSNEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setSituacaoTributariaSNEntrada(null);
					alterado = true;
				}
			}

			if (dados.getModalidadeIcmsST() != null) {
				p.setModalidadeIcmsST(dados.getModalidadeIcmsST());
				alterado = true;
			} else if (alterarTodos) {
				p.setModalidadeIcmsST(null);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdCest())) {
				p.setIdCest(dados.getIdCest());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdCest(null);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getValorIcmsST())) {
				p.setValorIcmsST(dados.getValorIcmsST());
				alterado = true;
			} else if (alterarTodos) {
				p.setValorIcmsST(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getPercentualReducaoMVA())) {
				p.setPercentualReducaoMVA(dados.getPercentualReducaoMVA());
				alterado = true;
			} else if (alterarTodos) {
				p.setPercentualReducaoMVA(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdTabelaMVA())) {
				p.setIdTabelaMVA(dados.getIdTabelaMVA());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdTabelaMVA(null);
				alterado = true;
			}

			if (dados.getSituacaoTributariaIPI() != null) {
				p.setSituacaoTributariaIPI(dados.getSituacaoTributariaIPI());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaIPI(null);
				alterado = true;
			}

			if (dados.getSituacaoTributariaIPIEntrada() != null) {
				p.setSituacaoTributariaIPIEntrada(dados.getSituacaoTributariaIPIEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaIPIEntrada(null);
				alterado = true;
			}

			if (dados.getModoCalculoIPI() != null) {
				p.setModoCalculoIPI(dados.getModoCalculoIPI());
				alterado = true;
			} else if (alterarTodos) {
				p.setModoCalculoIPI(null);
				alterado = true;
			}

			if (dados.getModoCalculoIPIEntrada() != null) {
				p.setModoCalculoIPIEntrada(dados.getModoCalculoIPIEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setModoCalculoIPIEntrada(null);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getIpi())) {
				p.setIpi(dados.getIpi());
				alterado = true;
			} else if (alterarTodos) {
				p.setIpi(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getIpiEntrada())) {
				p.setIpiEntrada(dados.getIpiEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setIpiEntrada(BigDecimal.ZERO);
				alterado = true;
			}

			// One CST is written to both PIS and COFINS. Here a group aliquota of zero is copied,
			// because the test is only for null. This differs from the branch below, which ignores
			// zero. alterado is already true, so the aliquota lines need not raise it.
			if (dados.getCstPis() != null) {
				p.setCstPis(dados.getCstPis());
				p.setCstCofins(dados.getCstPis());
				alterado = true;

				if (dados.getAliquotaPis() != null) {
					p.setAliquotaPis(dados.getAliquotaPis());
				} else if (alterarTodos) {
					p.setAliquotaPis(BigDecimal.ZERO);
					alterado = true;
				}

				if (dados.getAliquotaCofins() != null) {
					p.setAliquotaCofins(dados.getAliquotaCofins());
				} else if (alterarTodos) {
					p.setAliquotaCofins(BigDecimal.ZERO);
					alterado = true;
				}
			} else {
				// The CSTs are cleared without raising alterado. With alterarTodos the aliquota
				// branches below always raise it, so the product is still saved.
				if (alterarTodos) {
					p.setCstPis(null);
					p.setCstCofins(null);
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaPis())) {
					p.setAliquotaPis(dados.getAliquotaPis());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaPis(BigDecimal.ZERO);
					alterado = true;
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaCofins())) {
					p.setAliquotaCofins(dados.getAliquotaCofins());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaCofins(BigDecimal.ZERO);
					alterado = true;
				}
			}
			
			// This has to run after the PIS/COFINS block so it reads the final aliquotas. It never
			// raises alterado, so on its own it is not saved.
			p.setAliquotaPisCofinsSaidaPreco(this.getAliquotaPisCofinsSaida(p));
			
			if (dados.getCstPisEntrada() != null) {
				p.setCstPisEntrada(dados.getCstPisEntrada());
				p.setCstCofinsEntrada(dados.getCstPisEntrada());
				alterado = true;

				if (dados.getAliquotaPisEntrada() != null) {
					p.setAliquotaPisEntrada(dados.getAliquotaPisEntrada());
				} else if (alterarTodos) {
					p.setAliquotaPisEntrada(BigDecimal.ZERO);
					alterado = true;
				}

				if (dados.getAliquotaCofinsEntrada() != null) {
					p.setAliquotaCofinsEntrada(dados.getAliquotaCofinsEntrada());
				} else if (alterarTodos) {
					p.setAliquotaCofinsEntrada(BigDecimal.ZERO);
					alterado = true;
				}
			} else {
				if (alterarTodos) {
					p.setCstPisEntrada(null);
					p.setCstCofinsEntrada(null);
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaPisEntrada())) {
					p.setAliquotaPisEntrada(dados.getAliquotaPisEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaPisEntrada(BigDecimal.ZERO);
					alterado = true;
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaCofinsEntrada())) {
					p.setAliquotaCofinsEntrada(dados.getAliquotaCofinsEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaCofinsEntrada(BigDecimal.ZERO);
					alterado = true;
				}
			}
			
			// These percentages are only ever overwritten, never cleared, even with alterarTodos.
			// The product's current value must be non-null for compareTo.
			if (!Util.bigDecimalNullOrZero(dados.getPercentualCustoIndireto()) 
					&& dados.getPercentualCustoIndireto().compareTo(p.getCustoIndireto()) != 0) {
				p.setCustoIndireto(dados.getPercentualCustoIndireto());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getPercentualMarkupMinimo())
					&& dados.getPercentualMarkupMinimo().compareTo(p.getPercentualMarkupMinimo()) != 0) {
				p.setPercentualMarkupMinimo(dados.getPercentualMarkupMinimo());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getPercentualMarkupMaximo())
					&& dados.getPercentualMarkupMaximo().compareTo(p.getPercentualMarkupMaximo()) != 0) {
				p.setPercentualMarkupMaximo(dados.getPercentualMarkupMaximo());
				alterado = true;
			}
						
			if (p.isEnviamobile() != dados.isEnviamobile()) {
				p.setEnviamobile(dados.isEnviamobile());
				alterado = true;
			}
			
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				if (p.isPrecoDiferenciado() != dados.isPrecoDiferenciado()) {
					p.setPrecoDiferenciado(dados.isPrecoDiferenciado());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getCustoVariavelGestaoPreco())
						&& dados.getCustoVariavelGestaoPreco().compareTo(p.getCustoVariavelGestaoPreco()) != 0) {
					p.setCustoVariavelGestaoPreco(dados.getCustoVariavelGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrasDespesasGestaoPreco())
						&& dados.getOutrasDespesasGestaoPreco().compareTo(p.getOutrasDespesasGestaoPreco()) != 0) {
					p.setOutrasDespesasGestaoPreco(dados.getOutrasDespesasGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosImpostosGestaoPreco())
						&& dados.getOutrosImpostosGestaoPreco().compareTo(p.getOutrosImpostosGestaoPreco()) != 0) {
					p.setOutrosImpostosGestaoPreco(dados.getOutrosImpostosGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getComissaoGestaoPreco()) && 
						dados.getComissaoGestaoPreco().compareTo(p.getComissaoGestaoPreco()) != 0) {
					p.setComissaoGestaoPreco(dados.getComissaoGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getDiferencialIcmsGestaoCusto()) 
						&& dados.getDiferencialIcmsGestaoCusto().compareTo(p.getDiferencialIcmsGestaoCusto()) != 0) {
					p.setDiferencialIcmsGestaoCusto(dados.getDiferencialIcmsGestaoCusto());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosValoresCredGestaoCusto()) 
						&& dados.getOutrosValoresCredGestaoCusto().compareTo(p.getOutrosValoresCredGestaoCusto()) != 0) {
					p.setOutrosValoresCredGestaoCusto(dados.getOutrosValoresCredGestaoCusto());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosValoresDebGestaoCusto()) 
						&& dados.getOutrosValoresDebGestaoCusto().compareTo(p.getOutrosValoresDebGestaoCusto()) != 0) {
					p.setOutrosValoresDebGestaoCusto(dados.getOutrosValoresDebGestaoCusto());
					alterado = true;
				}
			}
			
			// propriedades da filial identificadas pelo codigo numerico
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 166)) {				
				// The group id is applied only when filial property 253 is also on. Otherwise
				// alterarTodos clears it, even if the group has a value.
				if (!Util.longNullOuZero(dados.getIdContribuicaoSocialApurCofins()) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 253)) {
					p.setIdContribuicaoSocialApurCofins(dados.getIdContribuicaoSocialApurCofins());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoSocialApurCofins(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdContribuicaoSocialApurada())) {
					p.setIdContribuicaoSocialApurada(dados.getIdContribuicaoSocialApurada());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoSocialApurada(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdReceitaSemContribuicao())) {
					p.setIdReceitaSemContribuicao(dados.getIdReceitaSemContribuicao());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdReceitaSemContribuicao(null);
					alterado = true;
				}
				
				if (!Util.longNullOuZero(dados.getIdTipoCredito())) {
					p.setIdTipoCredito(dados.getIdTipoCredito());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdTipoCredito(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdContribuicaoPrevidenciaria())) {
					p.setIdContribuicaoPrevidenciaria(dados.getIdContribuicaoPrevidenciaria());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoPrevidenciaria(null);
					alterado = true;
				}
			}
			
			// While this feature is active, every product is marked changed and saved. A null or
			// zero group id becomes null on the product.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
		        if(Util.longNullOuZero(dados.getIdRepositor())) {
					p.setIdRepositor(null);
				} else
					p.setIdRepositor(dados.getIdRepositor());
		        
				alterado = true;
			}
			
			// Unlike other id fields, alterarTodos copies the group value as it is here, so a zero
			// id stays zero instead of becoming null.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 747)) {
				if (!Util.longNullOuZero(dados.getIdCfopEntrada()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntrada(dados.getIdCfopEntrada());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaExterna(dados.getIdCfopEntradaExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaDevolucaoInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaDevolucaoInterna(dados.getIdCfopEntradaDevolucaoInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaDevolucaoExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaDevolucaoExterna(dados.getIdCfopEntradaDevolucaoExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaTransfInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaTransfInterna(dados.getIdCfopEntradaTransfInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaTransfExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaTransfExterna(dados.getIdCfopEntradaTransfExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaida()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaida(dados.getIdCfopSaida());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaExterna(dados.getIdCfopSaidaExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaDevolucaoInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaDevolucaoInterna(dados.getIdCfopSaidaDevolucaoInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaDevolucaoExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaDevolucaoExterna(dados.getIdCfopSaidaDevolucaoExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaTransfInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaTransfInterna(dados.getIdCfopSaidaTransfInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaTransfExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaTransfExterna(dados.getIdCfopSaidaTransfExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaExternaNaoContrib()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaExternaNaoContrib(dados.getIdCfopSaidaExternaNaoContrib());
				}
				if (!Util.longNullOuZero(dados.getIdCfopControlePerda()) || alterarTodos) {
					alterado = true;
					p.setIdCfopControlePerda(dados.getIdCfopControlePerda());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaNfce()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaNfce(dados.getIdCfopSaidaNfce());
				}
			}
			
			// Whenever the COMPRAS module is active, every product is marked changed, so every
			// product in the group is saved.
			if (pautaCompras) {				
				p.setCompraPorCotacao(dados.getProdutoTeraCotacao());
				alterado = true;
			}
			
			// The group's state taxation is written straight away through updateTributacoes,
			// separate from the save at the end. When the group has no rows, the product's rows
			// are left alone even with alterarTodos.
			List<GrupoProdutoTributacaoEstado> trib = GrupoProdutoTributacaoEstadoRN.getInstance().buscarListaPorGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(trib)) {
				// Only fields declared directly on AbstractTributacaoEstado are copied, because
				// getDeclaredFields leaves out fields of its superclasses and of
				// GrupoProdutoTributacaoEstado. Leaving out id makes each copy a new row instead
				// of one that points at the group's row. A field added to the group subclass is
				// therefore never carried over.
				List<Field> fields = Arrays.stream(AbstractTributacaoEstado.class.getDeclaredFields())
					.filter(x -> {
						return !x.getName().equals("id");
					}).collect(Collectors.toList());
				
				this.updateTributacoes(sessao, p.getId(), trib.stream()
						.map(x -> {
							ProdutoTributacaoEstado result = new ProdutoTributacaoEstado();
							
							for (Field field : fields) {
								BeanUtil.set(result, field.getName(), BeanUtil.get(x, field.getName(), new Object[0]));
							}
												
							return result;
						}).collect(Collectors.toList()));			
				
				alterado = true;
			}
			
			List<GrupoProdutoNaturezaOperacao> naturezas = GrupoProdutoNaturezaOperacaoRN.getInstance().buscarListaPorIdGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(naturezas)) {
				// The product's existing rows are deleted and rebuilt at once, outside the save
				// below, and alterado is not raised. The id is nulled so each copy is inserted as
				// a new row. An empty group list leaves the product's rows as they are, even with
				// alterarTodos.
				ProdutoNaturezaOperacaoRN.getInstance().excluirListaPorProduto(sessao, p.getId());
				
				for (GrupoProdutoNaturezaOperacao natureza : naturezas) {
					
					ProdutoNaturezaOperacao natOperacao = new ProdutoNaturezaOperacao();
		    		natOperacao.setIdFilial(natureza.getIdFilial());
		    		natOperacao.setCodigoFilial(natureza.getCodigoFilial());
		    		natOperacao.setDescricaoFilial(natureza.getDescricaoFilial());
		    		natOperacao.setIdCfop(natureza.getIdCfop());
		    		natOperacao.setCodigoCfop(natureza.getCodigoCfop());
		    		natOperacao.setTipo(natureza.getTipo());
		    		natOperacao.setDestino(natureza.getDestino());
		    		natOperacao.setMovimento(natureza.getMovimento());
		    		natOperacao.setContribuinteICMS(natureza.getContribuinteICMS());
		    		natOperacao.setIdProduto(p.getId());
		    		natOperacao.setId(null);
		    		
		    		ProdutoNaturezaOperacaoRN.getInstance().incluir(natOperacao, sessao);
				}
			}
			
			// With alterarTodos and no group classifications, gravarLista receives null instead of
			// an empty list.
			List<GrupoProdutoClassificacaoTributaria> classificacoes = GrupoProdutoClassificacaoTributariaRN.getInstance().buscarPorIdGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(classificacoes)) {
				ProdutoClassificacaoTributariaRN.getInstance().gravarLista(sessao, p, classificacoes.stream()
						.map(x -> {
							return new ProdutoClassificacaoTributaria(x.getIdClassificacaoTributaria(), x.getIdClassificacaoTributacaoReg()
									, x.getObjClassificacao(), x.getObjClassificacaoRegular());											
						})
						.collect(Collectors.toList()));	
			} else if (alterarTodos){
				ProdutoClassificacaoTributariaRN.getInstance().gravarLista(sessao, p, null);
			}
			
			// Only the product record itself depends on alterado. The taxation,
			// nature-of-operation and classification writes above have already happened.
			if (alterado) {
				getInstance().alterar(p, sessao);
				quantAlterado++;
			}
		}
		return quantAlterado;
	}


    // Copies the commission values of the hierarchy group's price tables onto a product,
    // either per product price table or through the four pauta levels, and reports whether
    // anything changed.
    private boolean atualizaPautas(HierarquiaGrupoProduto hierarquia, Produto produtoTela, boolean limparValoresNaoPreenchidos) {
        boolean alteradoPauta = false;

        // The license feature picks where commissions live: with it active they go into per-table
        // ProdutoPautaPreco records, and without it into the sixteen fixed pauta 1 to 4 fields on
        // the product itself.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            List<GrupoProdutoPautaPreco> pautas = GrupoProdutoPautaPrecoRN.getInstance().buscarListaPorIdGrupoProduto(
                    hierarquia.getId());

            // When the group has no price tables, the product's tables are neither read nor
            // replaced, and the method returns false.
            if (!Util.listNullOrEmpty(pautas)) {
                Map<Long, List<ProdutoPautaPreco>> pautasProduto = ProdutoPautaPrecoRN.getInstance()
                        .buscarListaPorIdProduto(produtoTela.getId());

                // When the product has no stored tables, nothing is copied, but the map is still
                // set on the product below.
                if (!Util.mapNullOrEmpty(pautasProduto)) {

                    Set<Map.Entry<Long, List<ProdutoPautaPreco>>> ps = pautasProduto.entrySet();
                    // Every list in the product's map receives the same group values, so each key
                    // ends up with a record for every group pauta.
                    for (Map.Entry<Long, List<ProdutoPautaPreco>> pp : ps) {
                        List<ProdutoPautaPreco> pps = pp.getValue();

                        for (GrupoProdutoPautaPreco pgp : pautas) {
                            ProdutoPautaPreco pop = null;
                            // Records are matched by pauta id. If a list holds two records with
                            // the same id, only the first one is updated.
                            Optional<ProdutoPautaPreco> o = pps.stream()
                                    .filter((p) -> p.getIdPauta().equals(pgp.getIdPauta())).findFirst();

                            if (o.isPresent()) {
                                pop = o.get();
                            } else {
                                // The new record goes into the product's own list, so it is kept
                                // in the map that is set on the product at the end. Adding it does
                                // not set the changed flag by itself; only a commission assignment
                                // below does.
                                pop = new ProdutoPautaPreco();
                                pps.add(pop);
                                pop.setIdPauta(pgp.getIdPauta());
                            }

                            // Each commission follows the same rule. A positive group value counts
                            // as filled and overwrites the product value. Zero or negative counts
                            // as not filled and leaves the product value alone unless clearing was
                            // requested.
                            if (pgp.getComissao().compareTo(BigDecimal.ZERO) > 0) {
                                // compareTo ignores scale, so a group value of 3.50 against a
                                // product value of 3.5 is not a change and does not raise the
                                // flag.
                                if (pgp.getComissao().compareTo(pop.getComissao()) != 0) {
                                    pop.setComissao(pgp.getComissao());
                                    alteradoPauta = true;
                                }
                            } else {
                                // Clearing always raises the flag, even when the product value is
                                // already zero. With clearing requested and any non-positive group
                                // value, the result is true.
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissao(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoAPrazo().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoAPrazo().compareTo(pop.getComissaoAPrazo()) != 0) {
                                    pop.setComissaoAPrazo(pgp.getComissaoAPrazo());
                                    alteradoPauta = true;
                                }
                            } else {
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoAPrazo(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoAVista().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoAVista().compareTo(pop.getComissaoAVista()) != 0) {
                                    pop.setComissaoAVista(pgp.getComissaoAVista());
                                    alteradoPauta = true;
                                }
                            } else {

                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoAVista(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoQuitacao().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoQuitacao().compareTo(pop.getComissaoQuitacao()) != 0) {
                                    pop.setComissaoQuitacao(pgp.getComissaoQuitacao());
                                    alteradoPauta = true;
                                }
                            } else {
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoQuitacao(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }
                        }
                    }

                }
                // This runs for every group with tables, even when the map is null or empty, so
                // the product ends up holding exactly what the lookup returned plus any records
                // added above.
                produtoTela.setPautasPreco(pautasProduto);
            }
        } else {
            // This path uses the same positive, overwrite or clear rule as the per-table path,
            // applied field by field: the general, cash, term and settlement commissions for
            // pautas 1 to 4, read from the hierarchy instead of from a table record.
            if (hierarquia.getComissaoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta1().compareTo(produtoTela.getComissaoPauta1()) != 0) {
                    produtoTela.setComissaoPauta1(hierarquia.getComissaoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta1().compareTo(produtoTela.getComissaoAVistaPauta1()) != 0) {
                    produtoTela.setComissaoAVistaPauta1(hierarquia.getComissaoAVistaPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta1().compareTo(produtoTela.getComissaoAPrazoPauta1()) != 0) {
                    produtoTela.setComissaoAPrazoPauta1(hierarquia.getComissaoAPrazoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta1().compareTo(produtoTela.getComissaoQuitacaoPauta1()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta1(hierarquia.getComissaoQuitacaoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta2().compareTo(produtoTela.getComissaoPauta2()) != 0) {
                    produtoTela.setComissaoPauta2(hierarquia.getComissaoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta2().compareTo(produtoTela.getComissaoAVistaPauta2()) != 0) {
                    produtoTela.setComissaoAVistaPauta2(hierarquia.getComissaoAVistaPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta2().compareTo(produtoTela.getComissaoAPrazoPauta2()) != 0) {
                    produtoTela.setComissaoAPrazoPauta2(hierarquia.getComissaoAPrazoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta2().compareTo(produtoTela.getComissaoQuitacaoPauta2()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta2(hierarquia.getComissaoQuitacaoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta3().compareTo(produtoTela.getComissaoPauta3()) != 0) {
                    produtoTela.setComissaoPauta3(hierarquia.getComissaoPauta3());
                    alteradoPauta = true;
                }
            } else {

                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta3().compareTo(produtoTela.getComissaoAVistaPauta3()) != 0) {
                    produtoTela.setComissaoAVistaPauta3(hierarquia.getComissaoAVistaPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta3().compareTo(produtoTela.getComissaoAPrazoPauta3()) != 0) {
                    produtoTela.setComissaoAPrazoPauta3(hierarquia.getComissaoAPrazoPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta3().compareTo(produtoTela.getComissaoQuitacaoPauta3()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta3(hierarquia.getComissaoQuitacaoPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta4().compareTo(produtoTela.getComissaoPauta4()) != 0) {
                    produtoTela.setComissaoPauta4(hierarquia.getComissaoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta4().compareTo(produtoTela.getComissaoAVistaPauta4()) != 0) {
                    produtoTela.setComissaoAVistaPauta4(hierarquia.getComissaoAVistaPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta4().compareTo(produtoTela.getComissaoAPrazoPauta4()) != 0) {
                    produtoTela.setComissaoAPrazoPauta4(hierarquia.getComissaoAPrazoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta4().compareTo(produtoTela.getComissaoQuitacaoPauta4()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta4(hierarquia.getComissaoQuitacaoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }
        }

        // True means at least one commission was assigned, either a differing positive value or a
        // clear. It is false when every positive value already matched and clearing was not
        // requested.
        return alteradoPauta;

    }


    public void atualizaDataEmissaoEtiqueta(Sessao sessao, Long idPauta, List<EtiquetaProduto> etiquetas) {
        FormacaoPrecoProduto formacaoPreco;
        Produto produto;
        List<Long> idProdutos = new ArrayList<>();

        for (EtiquetaProduto ep : etiquetas) {
            formacaoPreco = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(ep.getProduto().getId(), sessao.getFilial().getId());
            if (formacaoPreco != null) {
                Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, formacaoPreco.getId(),
                        new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                sql.executaUpdate();
                sql.close();
            }

            produto = buscarPorId(ep.getProduto().getId());
            if (produto != null) {
                if (Util.longNullOuZero(idPauta)) {
                    Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), produto.getId(),
                            new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                    sql.executaUpdate();
                    sql.close();
                } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    ProdutoPautaPreco p = ProdutoPautaPrecoRN.getInstance().buscarPorIdProdutoPauta(produto.getId(), sessao.getIdFilial(), idPauta);
                    if (p != null) {
                        Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoPautaPreco.class, p.getId(),
                                new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())}));
                        sql.executaUpdate();
                        sql.close();
                    }
                } else {
                    // coluna da pauta no proprio produto: nome base seguido do id da pauta
                    Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), produto.getId(),
                            new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + idPauta, DataHoraFactory.getDataHora())}));
                    sql.executaUpdate();
                    sql.close();
                }
            }
            idProdutos.add(ep.getProduto().getId());
        }

        for (ProdutoConsulta c : ProdutoConsultaRN.getInstance().getDao().buscarListaPorIdsProdutos(idProdutos)) {
            Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoConsulta.class, c.getId(),
                    new ColunaUPD[]{new ColunaUPD(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnumEtiquetasImpressas.SIM.getId())}));
            sql.executaUpdate();
            sql.close();
        }
    }

    public USelect buscaDadosAlteracaoPreco(
            Filial f, 
            String text, 
            Long idCategoria, 
            Long idGrupo, 
            Long idSubGrupo, 
            Long idMarca, 
            Long idFornecedor, 
            boolean insumos, 
            BigDecimal pInicial, 
            BigDecimal pFinal
    ) {
        return getDao().buscaDadosAlteracaoPreco(f, text, idCategoria, idGrupo, idSubGrupo, idMarca, idFornecedor, insumos, pInicial, pFinal);
    }

    public boolean ajustarPrecos(Sessao s, Long idPauta, List<ProgramacaoAlteracaoPrecoItem> itens) throws UnicoMensagemUsuarioException {
        return ajustarPrecos(s, idPauta, itens, s.getFilial());
    }

    private boolean validaPrecoReajuste(ProgramacaoAlteracaoPrecoItem item) {
        if (item == null) {
            return Boolean.FALSE;
        }
        BigDecimal preco = item.getNovoPrecoProduto();
        return (preco != null && preco.compareTo(BigDecimal.ZERO) > 0);
    }

    private void atualizaPautaPrecoReajuste(Sessao s, Long idPauta, Long idProduto, Long idFilial, BigDecimal preco, boolean replicaMultiloja, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idPauta)) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                ProdutoPautaPrecoRN.getInstance().alterarPrecoPauta(s, idProduto, idFilial, idPauta, preco, null, null);
                if (replicaMultiloja) {
                    for (Filial f : filiais) {
                        if (!f.getId().equals(idFilial)) {
                            ProdutoPautaPrecoRN.getInstance().alterarPrecoPauta(s, idProduto, f.getId(), idPauta, preco, null, null);
                        }
                    }
                }
            } else {
                Sql sql = new Sql(new UUpdate(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), getDao().getClazz(), idProduto,
                        new ColunaUPD[]{new ColunaUPD("" + idPauta, preco)}));
                sql.executaUpdate(false);
                sql.close();
            }
        }
    }

    private void atualizaPrecoReajuste(Sessao s, Filial f, Produto idProduto, ModoCalculoPreco modo, BigDecimal novoPreco, boolean replicaMultiloja, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(s.getFilial(), f, idProduto, modo);
        formacaoPreco.setPrecoVendaAjustado(novoPreco);
        formacaoPreco.setPrecoAlterado(true);

        if (ModoCalculoPreco.MARKUP.equals(formacaoPreco.getModoCalculoPreco()) && !Util.bigDecimalNullOrZero(formacaoPreco.getPercentualMarkupAjustado())) {
            formacaoPreco.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
        }

        // preenche valores de preco, markup/margem, valor dos custos, antes de aplicar o preco
        FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

        // recalcula o lucro markup/margem de acordo com o novo preco/markup ajustado
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        //Atualiza dados do Produto
        if (formacaoPreco.getModoCalculoPreco() == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
            idProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
        } else {
            idProduto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
        }
        idProduto.setPreco(novoPreco);

        aplicarAlteracaoPreco(s, formacaoPreco.getIdFilial(), formacaoPreco, null, false, false, replicaMultiloja, null, filiais);
    }

    public boolean ajustarPrecos(Sessao s, Long idPauta, List<ProgramacaoAlteracaoPrecoItem> itens, Filial f) throws UnicoMensagemUsuarioException {
        boolean possuiFalha = false;

        ModoCalculoPreco modoCalculoPreco = FormacaoPrecoRN.getInstance().getModoCalculoPreco(f);
        boolean replicaMultiloja = TipoReplicacaoPrecoCusto.isReplicaPreco(f);
        List<Filial> filiais = FilialRN.getInstance().buscarLista();

        List<Produto> produtos;
        if (UnicoSistema.isWebOrYoda()) {
            produtos = buscarListaPorIdsSqlUnico(
                    itens.stream().map(ProgramacaoAlteracaoPrecoItem::getIdProduto).collect(Collectors.toList())
            );
        } else {
            produtos = buscarListaPorIds(
                    itens.stream().map(ProgramacaoAlteracaoPrecoItem::getIdProduto).collect(Collectors.toList())
            );
        }

        for (Produto produto : produtos) {
            final Optional<ProgramacaoAlteracaoPrecoItem> option = itens.stream()
                    .filter(item -> item.getIdProduto().equals(produto.getId()))
                    .findFirst();
            final ProgramacaoAlteracaoPrecoItem produtoReajuste = option.orElse(null);

            // Item sem novo preco valido: registra a falha e segue para o proximo
            if (!validaPrecoReajuste(produtoReajuste)) {
                possuiFalha = true;
                continue;
            }
            if (!Util.longNullOuZero(idPauta)) {
                // Atualiza o preço do produto na pauta, se houver
                atualizaPautaPrecoReajuste(s, idPauta, produto.getId(), f.getId(), produtoReajuste.getNovoPrecoProduto(), replicaMultiloja, filiais);
            } else {
                atualizaPrecoReajuste(s, f, produto, modoCalculoPreco, produtoReajuste.getNovoPrecoProduto(), replicaMultiloja, filiais);
            }
        }
        return possuiFalha;
    }


	// Applies a scheduled price change to a product, writing the pricing figures to the product
	// (per branch when the branch-price feature is on) and then updating packaging, kits and price history.
	public void aplicarAlteracaoPrecoProgramado(Sessao sessao, Long filialId, FormacaoPreco formacaoPreco) throws UnicoMensagemUsuarioException {

		
		FormacaoPreco formacao = formacaoPreco;	

		// 0 when the branch price record is new, 1 when it already exists
		int tipoAlteracao = 0;
		BigDecimal precoOriginal = null;
		
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

			FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacao.getProduto().getId(), filialId);
			if(formacaoPrecoProduto == null) {
				tipoAlteracao = 0;
			}else {
				tipoAlteracao = 1;
			}
			
			if(1 == tipoAlteracao) {
				precoOriginal = formacaoPrecoProduto.getPreco();
			}
			if(formacaoPrecoProduto == null){
				formacaoPrecoProduto = new FormacaoPrecoProduto();
				formacaoPrecoProduto.setIdProduto(formacao.getProduto().getId());
				formacaoPrecoProduto.setIdFilial(filialId);
			}
			
			formacaoPrecoProduto.setTipoValorCustoFormPrecoVenda(formacao.getTipoValorCalculoCusto().getId());
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoCompra())){
				formacaoPrecoProduto.setPrecoCusto(formacao.getCustoCompra());
			}
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoAquisicao())){
				formacaoPrecoProduto.setCustoAquisicao(formacao.getCustoAquisicao());
			}
			
			formacaoPrecoProduto.setPontoEquilibrio(formacao.getPontoEquilibrio());
			
			if (!Util.bigDecimalNullOrZero(formacao.getPrecoUltimaCompra())){
				formacaoPrecoProduto.setPrecoUltimaCompra(formacao.getPrecoUltimaCompra());
			}
			
			formacaoPrecoProduto.setValorFreteConhecimento(formacao.getValorFreteConhecimento());
			formacaoPrecoProduto.setValorVendor(formacao.getValorVendor());
			formacaoPrecoProduto.setValorLancamentoSpedCusto(formacao.getValorLancamentoSpedCusto());
			formacaoPrecoProduto.setValorLancamentoSpedCustoDebito(formacao.getValorLancamentoSpedCustoDebito());
			formacaoPrecoProduto.setBaseIcmsConhecimento(formacao.getBaseIcmsConhecimento());
			formacaoPrecoProduto.setBasePisCofinsConhecimento(formacao.getBasePisCofinsConhecimento());
			formacaoPrecoProduto.setPisConhecimento(formacao.getPisConhecimento());
			formacaoPrecoProduto.setCofinsConhecimento(formacao.getCofinsConhecimento());
			formacaoPrecoProduto.setIcmsConhecimento(formacao.getIcmsConhecimento());
			formacaoPrecoProduto.setUltimoDescontoNotaEntrada(formacao.getDesconto());
			formacaoPrecoProduto.setValorFreteOutrasDespesas(formacao.getValorFreteOutrasDespesas());
			formacaoPrecoProduto.setIcmsEntrada(formacao.getPercentualIcmsEntrada());
			formacaoPrecoProduto.setReducaoIcmsEntrada(formacao.getPercentualReducaoIcmsEntrada());
			formacaoPrecoProduto.setDiferidoIcmsEntrada(formacao.getPercentualDiferidoIcmsEntrada());
			
			// The product is loaded by id because its entry IPI mode decides what goes into
			// ipiUltimaNota. The instance carried by formacao is not used for this.
			Produto produto = buscarPorId(formacaoPrecoProduto.getIdProduto());
			
			// The same field holds an amount when IPI is charged per unit and a percentage
			// otherwise. Readers of ipiUltimaNota must check the product's IPI mode to interpret
			// it.
			if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada())) {
				formacaoPrecoProduto.setIpiUltimaNota(formacao.getValorIpi());
			} else {
				formacaoPrecoProduto.setIpiUltimaNota(formacao.getPercentualIpi());
			}
			
			formacaoPrecoProduto.setBaseIpiUltimaNota(formacao.getValorBaseIpi());
			formacaoPrecoProduto.setIcmsStEntrada(formacao.getValorIcmsStEntrada());
			formacaoPrecoProduto.setFcpStEntrada(formacao.getValorFcpStEntrada());
			formacaoPrecoProduto.setOutrosImpostosCusto(formacao.getPercentualOutrosImpostosCusto());
			formacaoPrecoProduto.setAliquotaPisCofinsEntradaPreco(formacao.getPercentualPisCofinsEntrada());
			
			formacaoPrecoProduto.setPercentualOutrosValoresCusto(formacao.getPercentualOutrosValoresCusto());
			
			if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
				
				formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
				formacaoPrecoProduto.setPercentualMarkup(formacao.getPercentualMarkupCalculado());
				formacaoPrecoProduto.setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
				formacaoPrecoProduto.setLucroBruto(formacao.getPercentualMarkupCalculado());
				
				// Property 798 is read from the session's branch, not from filialId. When it is
				// off, the product's stored markup limits stay as they were.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setPercentualMarkupMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setPercentualMarkupMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
				
			} else {
				
				formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
				formacaoPrecoProduto.setIcmsSaida(formacao.getPercentualIcmsSaida());
				formacaoPrecoProduto.setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
				formacaoPrecoProduto.setPercentualIpiSaida(formacao.getPercentualDespesasVariaveisVenda());
				formacaoPrecoProduto.setCustoIndireto(formacao.getPercentualCustoIndireto());
				formacaoPrecoProduto.setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
				formacaoPrecoProduto.setComissao(formacao.getPercentualComissao());
				formacaoPrecoProduto.setLucroBruto(formacao.getPercentualLucroCalculado());
				formacaoPrecoProduto.setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setLucroBrutoMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setLucroBrutoMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
			}
			
			if (Util.isBigDecimalDiferente(precoOriginal, formacao.getPrecoVendaAjustado())){
				formacaoPrecoProduto.setDataAlteracaoPreco(DataHoraFactory.getDataHora());
			}
			
			formacaoPrecoProduto.setPreco(formacao.getPrecoVendaAjustado());
			formacaoPrecoProduto.setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
			formacaoPrecoProduto.setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			formacaoPrecoProduto.setOrigemCusto(formacao.getOrigemCusto());
			formacaoPrecoProduto.setCustoAlteradoPor(formacao.getCustoAlteradoPor());
			
			// In the branch path the composition and purchase dates are set on formacao, not on
			// the product. The purchase date moves only when the cost came from an invoice.
			if (FormacaoPrecoRN.getInstance().isAlterouPrecoCompra(sessao, formacao)){
				formacao.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
				
				if (OrigemCusto.NOTA_FISCAL.equals(formacao.getOrigemCusto())){
					formacao.setDataUltimaCompra(DataHoraFactory.getData());
				}
			}
			
			if (PautaPreco.getInstance().isPautaAtivaSistema()) {
				
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
					atualizaPautasProdutoComFormacaoPreco(formacao.getProduto(), formacao);
					updatePrecoPautas(sessao, formacao.getProduto().getId(), formacao.getProduto().getPautasPreco());
				} else {
					
					formacao.getProduto().setPrecoPauta1(formacao.getPrecoVendaAjustadoPauta1());
					formacao.getProduto().setPrecoPauta2(formacao.getPrecoVendaAjustadoPauta2());
					formacao.getProduto().setPrecoPauta3(formacao.getPrecoVendaAjustadoPauta3());
					formacao.getProduto().setPrecoPauta4(formacao.getPrecoVendaAjustadoPauta4());
					
					formacao.getProduto().setQuantidadePauta1(formacao.getQuantidadePauta1());
					formacao.getProduto().setQuantidadePauta2(formacao.getQuantidadePauta2());
					formacao.getProduto().setQuantidadePauta3(formacao.getQuantidadePauta3());
					formacao.getProduto().setQuantidadePauta4(formacao.getQuantidadePauta4());
					
					formacao.getProduto().setPercentualPauta1(formacao.getPercentualAjustadoPauta1());
					formacao.getProduto().setPercentualPauta2(formacao.getPercentualAjustadoPauta2());
					formacao.getProduto().setPercentualPauta3(formacao.getPercentualAjustadoPauta3());
					formacao.getProduto().setPercentualPauta4(formacao.getPercentualAjustadoPauta4());
					
					// In the branch path the product is saved only here, when levels are kept as
					// the four fixed price/quantity/percent columns.
					ProdutoRN.getInstance().alterar(formacao.getProduto(), sessao);
				}
			}
			
			// tipoAlteracao tells this call whether the branch record is being created (0) or
			// updated (1). The branch passed is the session's branch, not filialId.
			FormacaoPrecoRN.getInstance().verificaGravaInformacaoCustoPrecoFiliais(sessao, tipoAlteracao, formacaoPrecoProduto, sessao.getFilial(), produto);
			
			// This runs after the branch record is fully filled and recorded, so the product is
			// refreshed from the final figures.
			getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPrecoProduto, null, true, true);
		} else {
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoCompra())){
				formacao.getProduto().setPrecoCusto(formacao.getCustoCompra());
			}
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoAquisicao())){
				formacao.getProduto().setCustoAquisicao(formacao.getCustoAquisicao());
			}
			
			formacao.getProduto().setPontoEquilibrio(formacao.getPontoEquilibrio());
			formacao.getProduto().setTipoValorCustoFormPrecoVenda(formacao.getTipoValorCalculoCusto().getId());
			
			// Only the figure behind the chosen cost type is copied. Last purchase price is copied
			// only when non-zero, average cost even when null, and any other type leaves both
			// untouched.
			if (formacao.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
				if (!Util.bigDecimalNullOrZero(formacao.getPrecoUltimaCompra())){
					formacao.getProduto().setPrecoUltimaCompra(formacao.getPrecoUltimaCompra());
				}
			}else if(formacao.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
				formacao.getProduto().setCustoMedio(formacao.getCustoMedio());
			}
			
			// The non-branch path stamps the composition date on the product itself, and never
			// touches the last purchase date.
			if (FormacaoPrecoRN.getInstance().isAlterouPrecoCompra(sessao, formacao)){
				formacao.getProduto().setDataUltimaComposicaoPreco(DataHoraFactory.getData());
			}
			
			formacao.getProduto().setUltimoDescontoNotaEntrada(formacao.getDesconto());
			formacao.getProduto().setFreteOutrasDespesas(formacao.getValorFreteOutrasDespesas());
			formacao.getProduto().setPercentualFreteOutrasDespesas(formacao.getPercentualFreteOutrasDespesas());
			formacao.getProduto().setIcmsEntrada(formacao.getPercentualIcmsEntrada());
			
			formacao.getProduto().setReducaoIcmsEntrada(formacao.getPercentualReducaoIcmsEntrada());
			formacao.getProduto().setDiferidoIcmsEntrada(formacao.getPercentualDiferidoIcmsEntrada());
			formacao.getProduto().setPercentualFcpEntrada(formacao.getPercentualFcpEntrada());
			
			formacao.getProduto().setIpiUltimaNota(formacao.getPercentualIpi());
			formacao.getProduto().setValorIpiUltimaNota(formacao.getValorIpi());
			formacao.getProduto().setPercentualIcmsStEntrada(formacao.getPercentualIcmsStEntrada());
			formacao.getProduto().setIcmsStEntrada(formacao.getValorIcmsStEntrada());
			formacao.getProduto().setPercentualFcpStEntrada(formacao.getPercentualFcpStEntrada());
			formacao.getProduto().setFcpStEntrada(formacao.getValorFcpStEntrada());
			formacao.getProduto().setOutrosImpostosCusto(formacao.getPercentualOutrosImpostosCusto());
			formacao.getProduto().setOutrosValoresCusto(formacao.getValorOutrosValoresCusto());
			
			formacao.getProduto().setPercentualOutrosValoresCusto(formacao.getPercentualOutrosValoresCusto());
			
			formacao.getProduto().setBasePisCofinsEntradaPreco(formacao.getBasePisCofinsEntrada());
			formacao.getProduto().setAliquotaPisCofinsEntradaPreco(formacao.getPercentualPisCofinsEntrada());
			
			formacao.getProduto().setPreco(formacao.getPrecoVendaAjustado());
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				atualizaPautasProdutoComFormacaoPreco(formacao.getProduto(), formacao);
			}else {
			
				formacao.getProduto().setPrecoPauta1(formacao.getPrecoVendaAjustadoPauta1());
				formacao.getProduto().setPrecoPauta2(formacao.getPrecoVendaAjustadoPauta2());
				formacao.getProduto().setPrecoPauta3(formacao.getPrecoVendaAjustadoPauta3());
				formacao.getProduto().setPrecoPauta4(formacao.getPrecoVendaAjustadoPauta4());
				
				formacao.getProduto().setQuantidadePauta1(formacao.getQuantidadePauta1());
				formacao.getProduto().setQuantidadePauta2(formacao.getQuantidadePauta2());
				formacao.getProduto().setQuantidadePauta3(formacao.getQuantidadePauta3());
				formacao.getProduto().setQuantidadePauta4(formacao.getQuantidadePauta4());
				
				formacao.getProduto().setPercentualPauta1(formacao.getPercentualAjustadoPauta1());
				formacao.getProduto().setPercentualPauta2(formacao.getPercentualAjustadoPauta2());
				formacao.getProduto().setPercentualPauta3(formacao.getPercentualAjustadoPauta3());
				formacao.getProduto().setPercentualPauta4(formacao.getPercentualAjustadoPauta4());
			}
			
			formacao.getProduto().setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
			formacao.getProduto().setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			
			if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
				
				formacao.getProduto().setModoCalculoPreco(ModoCalculoPreco.MARKUP);
				formacao.getProduto().setPercentualMarkup(formacao.getPercentualMarkupCalculado());
				formacao.getProduto().setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
				formacao.getProduto().setLucroBruto(formacao.getPercentualMarkupCalculado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setPercentualMarkupMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setPercentualMarkupMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
				
			} else {
				
				formacao.getProduto().setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
				formacao.getProduto().setIcmsSaida(formacao.getPercentualIcmsSaida());
				formacao.getProduto().setCustoIndireto(formacao.getPercentualCustoIndireto());
				formacao.getProduto().setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
				formacao.getProduto().setPercentualIPISaida(formacao.getPercentualDespesasVariaveisVenda());
				formacao.getProduto().setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
				formacao.getProduto().setComissao(formacao.getPercentualComissao());
				formacao.getProduto().setLucroBruto(formacao.getPercentualLucroCalculado());
				formacao.getProduto().setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setLucroBrutoMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setLucroBrutoMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
			}
			
			formacao.getProduto().setOrigemCusto(formacao.getOrigemCusto());
			formacao.getProduto().setCustoAlteradoPor(formacao.getCustoAlteradoPor());
			
			ProdutoRN.getInstance().alterar(formacao.getProduto(), sessao);
			
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				updatePrecoPautas(sessao, formacao.getProduto().getId(), formacao.getProduto().getPautasPreco());
			}
		}
		
		// Packaging is written for both paths, only when formacao carries at least one packaging
		// entry.
		if (!Util.listNullOrEmpty(formacao.getEmbalagens())){
			EmbalagemRN.getInstance().gravarEmbalagens(1, formacao.getEmbalagens(), sessao);
		}	
		
		// The kit description serves only as a presence check. A null or empty result means the
		// product is a component of no kit, and parent kit prices are left alone.
		final String kits = KitCommonRN.getInstance().getDescricaoKitsPorIdComponente(formacao.getProduto().getId());
		
    	if (!Util.stringNullOrEmpty(kits)) {
    		
			// Either property, 243 or 244 of the session branch, is enough to reprice the parent
			// kits.
			if ( PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 243)
					|| PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 244)) {
				
				alterarPrecoKitPaiPorProdutoComponente(sessao, formacao.getProduto().getId());
			}
			
			}
		
		// The history entry is written last, once per call, after all price writes, and only when
		// price history is enabled.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_PRECO)) FormacaoPrecoLogRN.getInstance().insert(sessao, formacao);
	}


	public boolean isProdutoInativo(String codigo) {
		return getDao().isProdutoInativo(codigo);
	}

	public List<Map<String, Object>> buscarListaProdutoCompradosForaEstado(String uf, LocalDate date) {
		return getDao().buscarListaProdutoCompradosForaEstado(uf, date);
	}

	public boolean podeEditarIcmsSaida(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 302);
	}

	public boolean mostraEnderecoProdutoPedidoVenda(Sessao sessao) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 454);
	}

	public boolean isProdutoUsoConsumoAtivoImobilizado(Long id) {
		return getDao().isProdutoAtivoImobilizadoUsoConsumo(id);
	}

	public boolean isPermiteAlterarTipoProduto(Long id) {
		if (!MovimentoEstoqueRN.getInstance().isExisteMovimento(id)) {
			return true;
		}
		return false;
	}

	public List<Long> buscaProdutosNumeroSerie() {
		return getDao().buscaProdutosNumeroSerie();
	}

	@Override
	protected void alterarObjeto(Produto obj, boolean forceRecursividadeInativarFilhotes, Sessao sessao) throws UnicoMensagemUsuarioException {
		marcarReativacao(obj);
		super.alterarObjeto(obj, forceRecursividadeInativarFilhotes, sessao);
	}

	private void marcarReativacao(Produto obj) {
		obj.setReativado(false);

		if (!obj.isInativo() && !obj.isIgnorarEnvioIntegracaoFiscal() && !Util.longNullOuZero(obj.getId())) {
			Long id = obj.getId();
			Map<String, Object> value = buscarValoresPorID(id, new String[] { TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") });
			if (isSim(value.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")))
					|| isSim(value.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))) {
				obj.setTipoIntegracaoFiscal(null);
				obj.setReativado(true);
			}
		}
	}

	private boolean isSim(Object valor) {
		return valor instanceof Number && ((Number) valor).intValue() == EnumSimNao.SIM.getId().intValue();
	}

	public void ativaProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
		produto.setInativo(false);
		alterar(produto, sessao);
	}

	public List<Produto> buscarListaPorNome(String nome) {
		return getDao().buscarListaPorNome(nome);
	}

	public List<Produto> buscarListaProdutosNovos(Integer de, Integer para) {
		return getDao().buscarListaProdutosNovos(de, para);
	}

	public List<RProdutoCustoMedio> getProdutosCustoMedioMensal(Long idFilial, String[] orderBy) {
		return getDao().getProdutosCustoMedioMensal(idFilial, orderBy);
	}

	public HashMap<Long, Produto> getProdutosAjusteEstoque(List<Long> listaIds) {
		return getDao().getProdutosAjusteEstoque(listaIds);
	}

	public boolean isPossuiGradeAntiga(Long id) {
		Produto produto;

		if ((produto = buscarPorId(id)) != null && Util.longNullOuZero(produto.getIdGradeColuna())) {
			if (VariacaoRN.getInstance().isVariacao(id)) {
				return true;
			}
		}
		return false;
	}

	public List<Produto> buscarLista(Integer rows, Integer first) {
		return getDao().buscarLista(rows, first);
	}

	public List<Produto> buscarListaECommerce() {
		return getDao().buscarListaECommerce();
	}

	public List<Produto> buscarProdutosEnvioIfood() {
		return getDao().buscarListaEnvioIfood();
	}

	public List<Produto> buscarListaAbrahao() {
		return getDao().buscarListaAbrahao();
	}

	public List<Produto> buscarListaDelivery() {
		return getDao().buscarListaDelivery();
	}
	
	@Override
	public ProdutoDAO getDao() {
		return (ProdutoDAO) super.getDao();
	}

	public Produto buscarPorCodigoBarrasEmbalagem(String codigoBarras) {
		Embalagem embalagem;
		if ((embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigoBarras)) != null) {
			return buscarPorId(embalagem.getIdProduto());
		}
		return null;
	}

	public List<Produto> buscarListaPorGrupoEvlarix(Long idGrupo, Long idSubGrupoEvlarix) {
		return getDao().buscarListaPorGrupoEvlarix(idGrupo, idSubGrupoEvlarix);
	}

	public List<Produto> buscarListaItemRapidoEvlarix() {
		return getDao().buscarListaItemRapido(false);
	}

	public List<Produto> buscarListaItemRapidoWeb() {
		return getDao().buscarListaItemRapido(true);
	}

	public byte[] buscarIcone(Long id) {
		return getDao().buscarIcone(id);
	}

	public List<Produto> buscarListaComercializavelComEstoque(Sessao sessao, Integer rows, Integer first) {
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		return getDao().buscarListaComercializavelComEstoque(filial, rows, first);
	}

	public HashMap<Produto, BigDecimal> buscarListaComercializavelComEstoquePorCodigo(Sessao sessao, String... codigo) {
		HashMap<Produto, BigDecimal> lista = new LinkedHashMap<>();
		BigDecimal saldo;
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		for (Produto p : getDao().buscarListaComercializavelComEstoquePorCodigo(sessao.getFilial(), codigo)) {
			try {
				saldo = getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), p.getId());
				// propriedade 401: inclui também produtos com saldo zero ou negativo
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 401)) {
					lista.put(p, saldo);
				} else {
					if (saldo.compareTo(BigDecimal.ZERO) > 0) {
						lista.put(p, saldo);
					}
				}
			} catch (UnicoMensagemUsuarioException ex) {
				lista.put(p, null);
			}
		}
		return lista;
	}

	public List<ProdutoAuxMercaFacil> buscaProdutosIntegracaoMercaFacil(List<Filial> listaFiliais, Long idtabelaPreco) {
		return getDao().buscaProdutosIntegracaoMercaFacil(listaFiliais, idtabelaPreco);
	}
	
	public byte[] getImagem(Long idProduto) {
		byte[] imagem;
		if ((imagem = getDao().getImagem(idProduto)) == null) {
			String pathImagem;
			String caminhoImagem = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
			if (!Util.stringNullOrEmpty(
					pathImagem = (String) buscarValoresPorID(idProduto, new String[] { caminhoImagem }).get(caminhoImagem))) {
				try {
					imagem = Util.file2ByteArray(new File(pathImagem), false);
				} catch (UnicoMensagemUsuarioException ignore) {
				}
			}
		}
		return imagem;
	}
	
	public List<ProdutoImagem> buscaImagens(Produto prod) {
		List<ProdutoImagem> result = new ArrayList<>();
		if (prod == null) {
			return result;
		}
		
		if (prod.getImagem() == null) {
			prod.setImagem(getInstance().getImagem(prod.getId()));
		}
		
		byte[] imagem = prod.getImagem();
		String caminhoImagem = prod.getCaminhoImagem();
		if (!Util.stringNullOrEmpty(caminhoImagem) || (imagem != null && imagem.length > 0)) {
			ProdutoImagem pi = new ProdutoImagem();
			pi.setIdProduto(prod.getId());
			pi.setImagem(imagem);
			pi.setTipoImagem(TipoProdutoImagem.PADRAO);
			pi.setCaminhoImagem(caminhoImagem);
			pi.setDescricao(TipoProdutoImagem.PADRAO.getDescricao());
			result.add(pi);
		}
		
		imagem = prod.getIcone();
		caminhoImagem = prod.getCaminhoIcone();
		if (!Util.stringNullOrEmpty(caminhoImagem) || (imagem != null && imagem.length > 0)) {
			ProdutoImagem pi = new ProdutoImagem();
			pi.setIdProduto(prod.getId());
			pi.setImagem(imagem);
			pi.setTipoImagem(TipoProdutoImagem.ICONE);
			pi.setCaminhoImagem(caminhoImagem);
			pi.setDescricao(TipoProdutoImagem.ICONE.getDescricao());
			result.add(pi);
		}
		
		List<ProdutoImagem> imgs;
		try {
			imgs = ProdutoImagemCommonRN.getInstance().buscarListaPorIdProduto(prod.getId()).stream()
					.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem()))).collect(Collectors.toList());
			result.addAll(imgs);
		} catch (UnicoMensagemUsuarioException e) {}
		
		for (ProdutoImagem pi : result) {
			if (!Util.stringNullOrEmpty(pi.getCaminhoImagem())) {
				pi.setImagem(Util.getArrayFromImage(Util.getImageFromArquivo(pi.getCaminhoImagem())));
			}
			
			if (Util.stringNullOrEmpty(pi.getDescricao())) {
				pi.setDescricao(pi.getTipoImagem().getDescricao());
			}
		}
		
		return result;
	}
	
	public ProdutoImagem buscaImagemPorTipo(Produto prod, TipoProdutoImagem tipoImagem) {
		final List<ProdutoImagem> imagens = buscaImagens(prod);
		ProdutoImagem result;
		result = imagens.stream()
				.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem())) && pi.getTipoImagem().equals(tipoImagem))
				.findFirst().orElse(null);
		if (result == null) {
			result = imagens.stream()
					.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem())) && pi.getTipoImagem().equals(TipoProdutoImagem.PADRAO))
					.findFirst().orElse(null);
		}
		return result;
	}

	public List<Produto> buscarListaComercializavelNovosComEstoque(Sessao sessao, Integer rows, Integer first, String[] codigos) {
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		return getDao().buscarListaComercializavelComEstoquePorCodigoNaoContidos(filial, rows, first, codigos);
	}

	public USelect getSelectProdutoResumoReposicao(Sessao sessao, Long[] categoria) {
		return getDao().getSelectProdutoResumoReposicao(sessao, categoria);
	}


    public List<ProdutoPainelPreco> buscarListaPorTabelaPreco(Long idTabelaPreco, Filial filial) {

        List<ProdutoPainelPreco> listaProdutoPainelPreco = new ArrayList<ProdutoPainelPreco>();

        List<TabelaPrecoProduto> itensTabelaPrecoProduto = TabelaPrecoProdutoRN.getInstance().buscarPorIdTabelaPreco(idTabelaPreco, true);

        if (Util.listNullOrEmpty(itensTabelaPrecoProduto)) {

            itensTabelaPrecoProduto = new ArrayList<TabelaPrecoProduto>();

            List produtos = getDao().buscarListPorTabelaPreco(idTabelaPreco);
            for (Object item : produtos) {
                Map map = (Map) item;
                Long id = (Long) map.get("");
                String codigoProduto = (String) map.get("");
                String eanProduto = (String) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                String nomeProduto = (String) map.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
                String nomeProdutoPdv = (String) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

                TabelaPrecoProduto itemTabelaPrecoProduto = new TabelaPrecoProduto();
                itemTabelaPrecoProduto.setIdProduto(id);
                itemTabelaPrecoProduto.setCodigoProduto(codigoProduto);
                itemTabelaPrecoProduto.setEanProduto(eanProduto);
                itemTabelaPrecoProduto.setNomeProduto(nomeProduto);
                itemTabelaPrecoProduto.setNomeProdutoPdv(nomeProdutoPdv);

                itensTabelaPrecoProduto.add(itemTabelaPrecoProduto);
            }
        }

        // Para cada produto, criar o item do painel de preços com o preço encontrado para o produto
        // Se existir preço em promoção, este será utilizado
        for (TabelaPrecoProduto itemTabelaPrecoProduto : itensTabelaPrecoProduto) {
            Long idProduto = itemTabelaPrecoProduto.getIdProduto();
            String codigo = itemTabelaPrecoProduto.getCodigoProduto();
            String ean = itemTabelaPrecoProduto.getEanProduto();
            String nome = Util.stringNullOrEmpty(itemTabelaPrecoProduto.getNomeProdutoPdv()) ? itemTabelaPrecoProduto.getNomeProduto() : itemTabelaPrecoProduto.getNomeProdutoPdv();

            BigDecimal preco = null;
            boolean promocao = false;

            ProdutoPreco produtoPreco = getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, 0L));
            if (produtoPreco != null) {
                if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                    preco = produtoPreco.getPrecoPromocao();
                    promocao = true;
                } else {
                    preco = produtoPreco.getPreco();
                    promocao = false;
                }
            }

            if (preco != null && preco.compareTo(BigDecimal.ZERO) > 0) {
                ProdutoPainelPreco produtoPainelPreco = new ProdutoPainelPreco();
                produtoPainelPreco.setId(idProduto);
                produtoPainelPreco.setCodigo(codigo);
                produtoPainelPreco.setEan(ean);
                produtoPainelPreco.setNome(nome);
                produtoPainelPreco.setPreco(preco);
                produtoPainelPreco.setPromocao(promocao);

                listaProdutoPainelPreco.add(produtoPainelPreco);
            }
        }

        return listaProdutoPainelPreco;
    }

    public Collection<Produto> buscarProdutosOpcionais() {
        return getDao().buscarProdutosOpcionais();
    }

    public List<Produto> buscaDadosProdutoExportacaoAlertaFiscal() {
        return getDao().buscaDadosProdutoExportacaoAlertaFiscal();
    }

    public void atualizarProdutosAlertaFiscal(Sessao sessao, Long idAlertaFiscal, Long idEstado) throws UnicoMensagemUsuarioException {
        boolean forcarCsosn = FilialRN.getInstance().isPossuiFilialSimplesNacional();
        List<ProdutoAlertaFiscal> lstProdutoAlertaFiscal = ProdutoAlertaFiscalRN.getInstance().buscarListaPorAlertaFiscal(idAlertaFiscal);

        for (ProdutoAlertaFiscal produtoAlertaFiscal : lstProdutoAlertaFiscal) {
            Produto produto = buscarPorId(produtoAlertaFiscal.getIdProduto());
            if (produto != null) {
                OrigemProduto origem = ProdutoAlertaFiscalRN.getInstance().buscarOrigemAlertaFiscal(produtoAlertaFiscal);
                if (origem != null) {
                    produto.setOrigem(origem);
                }

                Long ncm = ProdutoAlertaFiscalRN.getInstance().buscarNcmAlertaFiscal(produtoAlertaFiscal);
                if (!Util.longNullOuZero(ncm)) {
                    produto.setIdNcm(ncm);
                }

                ProdutoTributacaoEstado produtoTributacaoEstado = ProdutoTributacaoEstadoRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), sessao.getIdFilial(), idEstado);

                TributacaoProduto tributacaoPaf = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoPafAlertaFiscal(sessao.getFilial(), produtoAlertaFiscal);
                CstICMS tributacaoNfce = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfceSat(sessao.getFilial(), produtoAlertaFiscal);
                CstSNICMS tributacaoNfceFilialSN = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfceSatSimplesNacional(sessao.getFilial(), produtoAlertaFiscal);
                Long benficioFiscalVenda = ProdutoAlertaFiscalRN.getInstance().buscarBeneficioFiscalConsumidorFinal(produtoAlertaFiscal);
                MotivoDesoneracaoIcms desoneracaoVenda = produtoAlertaFiscal.getSaida().getMotivoDesoneracaoIcmsConsu();

                if (produtoTributacaoEstado != null && !Util.stringNullOrEmpty(produtoTributacaoEstado.getTributacao())) {
                    produtoTributacaoEstado.setAliquota(produtoAlertaFiscal.getSaida().getIcmsSaidaConsFinalSemFecp());
                    produtoTributacaoEstado.setAliquotaFcp(produtoAlertaFiscal.getSaida().getFecpConsumidorFinal());
                    produtoTributacaoEstado.setAliquotaReducaoIcmsNfceSat(produtoAlertaFiscal.getSaida().getReducaoBaseConsumidorFinal());
                    if (tributacaoPaf != null) {
                        produtoTributacaoEstado.setTributacao(tributacaoPaf.getId());
                    }
                    produtoTributacaoEstado.setTributacaoEspecialNfceSat(tributacaoNfce);
                    produtoTributacaoEstado.setMotivoDesoneracaoIcms(desoneracaoVenda);

                    if (!forcarCsosn) {
                        produtoTributacaoEstado.setIdBeneficioFiscal(benficioFiscalVenda);
                    }

                    ProdutoTributacaoEstadoRN.getInstance().alterar(produtoTributacaoEstado, sessao);

                } else {
                    produto.setAliquotaIcmsInterna(produtoAlertaFiscal.getSaida().getIcmsSaidaConsFinalSemFecp());
                    produto.setAliquotaFcp(produtoAlertaFiscal.getSaida().getFecpConsumidorFinal());
                    produto.setAliquotaReducaoIcmsNfceSat(produtoAlertaFiscal.getSaida().getReducaoBaseConsumidorFinal());
                    if (tributacaoPaf != null) {
                        produto.setTributacao(tributacaoPaf.getId());
                    }
                    produto.setTributacaoEspecialNfceSat(tributacaoNfce);
                    if (tributacaoNfceFilialSN != null) {
                        produto.setTributacaoSN(tributacaoNfceFilialSN);
                    }
                    produto.setMotivoDesoneracaoIcms(desoneracaoVenda);
                    if (!forcarCsosn) {
                        produto.setIdBeneficioFiscalOperacao(benficioFiscalVenda);
                    }
                }

                // Dados de revenda do alerta para o produto
                produto.setPercentualReducaoICMS(produtoAlertaFiscal.getSaida().getReducaoBaseRevenda());
                produto.setPossuiAliquotaCombatePobreza(!Util.bigDecimalNullOrZero(produtoAlertaFiscal.getSaida().getFecpRevenda()) ? true : false);
                produto.setMotivoDesoneracaoNf(produtoAlertaFiscal.getSaida().getMotivoDesoneracaoIcmsRevenda());

                // Quando existe filial do simples nacional o beneficio fiscal da nota não é alterado
                if (!forcarCsosn) {
                    produto.setIdBeneficioFiscalNf(ProdutoAlertaFiscalRN.getInstance().buscarBeneficioFiscalRevenda(produtoAlertaFiscal));
                }

                // Tributação da NF-e do produto
                CstICMS tributacao = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNFe(sessao.getFilial(), produtoAlertaFiscal);
                if (tributacao != null) {
                    produto.setSituacaoTributaria(tributacao);
                }

                CstSNICMS tributacaoSN = ProdutoAlertaFiscalRN.getInstance().buscarTributacaoNfeSimplesNacional(sessao.getFilial(), produtoAlertaFiscal);
                if (tributacaoSN != null) {
                    produto.setSituacaoTributariaSN(tributacaoSN);
                }

                CstPisCofins cstPisCofins = ProdutoAlertaFiscalRN.getInstance().buscarCstPisCofinsSaida(produtoAlertaFiscal);
                if (cstPisCofins != null) {
                    produto.setCstPis(cstPisCofins);
                    produto.setCstCofins(cstPisCofins);
                }
                produto.setAliquotaPis(produtoAlertaFiscal.getFederal().getPisSaida());
                produto.setAliquotaCofins(produtoAlertaFiscal.getFederal().getCofinsSaida());

                CstPisCofins cstPisCofinsEntrada = ProdutoAlertaFiscalRN.getInstance().buscarCstPisCofinsEntrada(produtoAlertaFiscal);
                if (cstPisCofinsEntrada != null) {
                    produto.setCstPisEntrada(cstPisCofinsEntrada);
                }

                produto.setAliquotaPisEntrada(produtoAlertaFiscal.getFederal().getPisEntrada());
                produto.setAliquotaCofinsEntrada(produtoAlertaFiscal.getFederal().getCofinsEntrada());

                produto.setIdReceitaSemContribuicao(ProdutoAlertaFiscalRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(produtoAlertaFiscal));

                produto.setIdCest(ProdutoAlertaFiscalRN.getInstance().buscarCestAlertaFiscal(sessao, produtoAlertaFiscal));

                getInstance().alterar(produto, sessao);
            }
        }

        // Marca o alerta fiscal como processado
        AlertaFiscalRN.getInstance().atualizaProcessamentoAlertaFiscal(idAlertaFiscal, sessao);
    }

    public List<ProdutoREST> buscarListaComercializavelComEstoqueMobile(Filial filial, Integer idDeposito, Integer lote) {
        return getDao().buscarListaComercializavelComEstoqueMobile(filial, idDeposito, lote);
    }

    public Long buscaTabelaFinanciamento(Sessao sessao, Produto produto, Long idPromocao) throws UnicoMensagemUsuarioException {

        Long resultado = null;

        TabelaFinanciamento tabelaFinanciamentoDefault = TabelaFinanciamentoRN.getInstance().buscaTabelaFinanciamentoDefault();
        if (tabelaFinanciamentoDefault != null) {
            resultado = tabelaFinanciamentoDefault.getId();
        }

        HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
        if (hierarquiaGrupoProduto != null) {
            if (!Util.longNullOuZero(hierarquiaGrupoProduto.getIdTabelaFinanciamento())) {
                resultado = hierarquiaGrupoProduto.getIdTabelaFinanciamento();
            }
        }

        if (!Util.longNullOuZero(produto.getIdTabelaFinanciamento())) {
            resultado = produto.getIdTabelaFinanciamento();
        }

        if (!Util.longNullOuZero(idPromocao)) {
            Promocao promocao = PromocaoRN.getInstance().buscarPorId(idPromocao);
            if (promocao != null) {
                if (!Util.longNullOuZero(promocao.getIdTabelaFinanciamento())) {
                    resultado = promocao.getIdTabelaFinanciamento();
                }
                PromocaoFilial promocaoFilial = PromocaoFilialRN.getInstance().buscaPorPromocaoFilial(idPromocao, sessao.getIdFilial());
                if (promocaoFilial != null) {
                    //Verifica se existe uma condição de financiamento associada, caso não exista mantém a tabela já encontrada.
                    if (!Util.longNullOuZero(promocaoFilial.getIdTabelaFinanciamento())) {
                        resultado = promocaoFilial.getIdTabelaFinanciamento();
                    }
                }
            }
        }

        if (Util.longNullOuZero(resultado)) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        }

        return resultado;
    }


    /**
     * Applies a mass change to each product in the list: stock, e-commerce, options, attributes,
     * tags, fiscal data and tax classification; saves each product and replaces the companies.
     * Returns the messages of the bar codes that could not be generated.
     */
    public List<String> gravarAlteracaoEmMassa(Sessao sessao, ProdutoAlteracaoEmMassa alteracaoEmMassa)throws UnicoMensagemUsuarioException {
        List<String> erros = new ArrayList<String>();
        UtilPisCofins.getInstance().validarPisCofins(sessao.getFilial(), alteracaoEmMassa.getCstPisCofins(), alteracaoEmMassa.getAliquotaPis(), alteracaoEmMassa.getAliquotaCofins(), alteracaoEmMassa.getIdReceitaSemContribuicao(), alteracaoEmMassa.getCstPisCofinsEntrada(), alteracaoEmMassa.getAliquotaPisEntrada(), alteracaoEmMassa.getAliquotaCofinsEntrada());
        BeneficioFiscalRN.getInstance().validarBeneficioFiscal(sessao, alteracaoEmMassa);
        boolean mostrarEstoqueFilial =  FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL);
        boolean usaEcommerce = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE);
        Map<Long, Set<Long>> idsPautasLiberadasPorFilial = getIdsPautasLiberadasPorFilial(alteracaoEmMassa.getPautasPrecoAlteracaoMassa());
        for (Long idProduto : alteracaoEmMassa.getListaIdsProdutos()) {
            Produto produto = this.buscarPorId(idProduto);
            produto.setImagensProduto(ProdutoImagemRN.getInstance().buscarListaPorIdProduto(idProduto));
            produto.setAlteracaoMassa(true);
            List<Tag> tags = alteracaoEmMassa.getTags();
            if (mostrarEstoqueFilial) {
                produto.setConfiguracoesEstoqueFilial(ComplementoProdutoFilialRN.getInstance().buscarListaConfiguracaoEstoqueProduto(produto.getId()));
            }
            if (usaEcommerce) {
                produto.setListaProdutoEcommerce(ProdutoEcommerceCommonRN.getInstance().buscarListaPorProduto(produto.getId()));
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getListaOutrasCategoriasEcommerce())) {
                    List<Long> categorias = new ArrayList<Long>(alteracaoEmMassa.getListaOutrasCategoriasEcommerce());
                    List<CategoriaEcommerce> categoriasPorProduto = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());
                    categorias.removeIf(x -> categoriasPorProduto.stream().anyMatch(y -> y.getIdGrupoShop().compareTo(x) == 0));
                    if (!Util.longNullOuZero(alteracaoEmMassa.getIdGrupoShop())) {
                        categorias.removeIf(x->x.compareTo(alteracaoEmMassa.getIdGrupoShop()) == 0);
                    } else if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
                        categorias.removeIf(x->x.compareTo(produto.getIdGrupoShop()) == 0);
                    }
                    if (!Util.listNullOrEmpty(categorias)) {
                        List<CategoriaEcommerce> listaCategoria = new ArrayList<CategoriaEcommerce>();
                        for (Long id : categorias) {
                            CategoriaEcommerce categoria = new CategoriaEcommerce();
                            categoria.setIdProduto(produto.getId());
                            categoria.setIdGrupoShop(id);
                            listaCategoria.add(categoria);
                        }
                        produto.setListaCategoriaEcommerce(listaCategoria);
                    }
                }
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getListaConfiguracaoEcommerce())) {
                    List<Long> listaIdsConfiguracao = new ArrayList<Long>(alteracaoEmMassa.getListaConfiguracaoEcommerce());
                    List<ProdutoEcommerce> produtoEcommerces = produto.getListaProdutoEcommerce();
                    if (!Util.listNullOrEmpty(produtoEcommerces)) {
                        listaIdsConfiguracao.removeIf(idConfiguracao -> produtoEcommerces.stream().anyMatch(x -> x.getIdConfiguracaoEcommerce().compareTo(idConfiguracao)==0));
                    }
                    if (!Util.listNullOrEmpty(listaIdsConfiguracao)) {
                        for(Long idConfiguracao : listaIdsConfiguracao) {
                            ProdutoEcommerce produtoEcommerce = new ProdutoEcommerce();
                            produtoEcommerce.setIdProduto(produto.getId());
                            produtoEcommerce.setIdFilial(sessao.getIdFilial());
                            produtoEcommerce.setIdConfiguracaoEcommerce(idConfiguracao);
                            produtoEcommerce.setEnviarEcommerce(true);
                            produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                            produto.getListaProdutoEcommerce().add(produtoEcommerce);
                        }
                    }
                }
            }
            if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && !Util.listNullOrEmpty(alteracaoEmMassa.getListProdutoOpcional())) {
                for (ProdutoOpcional o : alteracaoEmMassa.getListProdutoOpcional()) o.setIdProduto(idProduto);
                ProdutoOpcionalRN.getInstance().compararGravarLista(ProdutoOpcionalRN.getInstance().buscarPorIdProduto(idProduto), alteracaoEmMassa.getListProdutoOpcional(), sessao);
            }
            if (UnicoSistema.isWeb() && ModuloManager.getInstance().isAtivo(Modulo.UNIPLUS_SHOP)) {
                if (!Util.listNullOrEmpty(alteracaoEmMassa.getAtributosShop())) {
                    List produtoAtributos = ProdutoAtributoRN.getInstance().buscarAtributosProduto(idProduto);
                    produtoAtributos.addAll(alteracaoEmMassa.getAtributosShop());
                    ProdutoAtributoRN.getInstance().gravar(sessao, idProduto, produtoAtributos);
                }
                if (Util.listNullOrEmpty(alteracaoEmMassa.getTags())) {
                    alteracaoEmMassa.setTags(new ArrayList<>());
                }
                List<Tag> listaTagAnterior = TagRN.getInstance().buscarListaPorIds(ProdutoTagRN.getInstance().getTagsId(idProduto));
                if (!Util.listNullOrEmpty(listaTagAnterior)) {
                    alteracaoEmMassa.getTags().forEach(tagNova -> {
                        if (listaTagAnterior.stream().noneMatch(tagAntiga -> tagAntiga.getCodigo().equals(tagNova.getCodigo()))) {
                            listaTagAnterior.add(tagNova);
                        }
                    });
                    alteracaoEmMassa.setTags(listaTagAnterior);
                }
            }
            BeanUtil.copiarValores(alteracaoEmMassa, produto, false, new CopiarValoresListener<ProdutoAlteracaoEmMassa, Produto>() {

                public Object converteValor(String campo, Object valor) {

                    if (valor instanceof EnumSimNao) {

                        return ((EnumSimNao) valor).getValorBoolean();

                    }

                    return valor;

                }

                public void copiandoValor(ProdutoAlteracaoEmMassa origem, Produto destino, String campo, Object valor) {

                }

                public void valorNaoEncontrado(ProdutoAlteracaoEmMassa origem, Produto destino, String campo, Object valor) {
                    if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                        destino.setCstCofins(origem.getCstPisCofins());
                        destino.setCstPis(origem.getCstPisCofins());
                    } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                        destino.setCstCofinsEntrada(origem.getCstPisCofinsEntrada());
                        destino.setCstPisEntrada(origem.getCstPisCofinsEntrada());
                    } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                        destino.setProdutoSeraModeloFichaTecnica(((EnumSimNao) valor).equals(EnumSimNao.SIM));
                    } else if (campo.endsWith(PortaPadraoPdv.IiIIiiiiiiIiiI("")) && valor != null) {
                        EnumSimNao valorAtual = (EnumSimNao) valor;
                        if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setNutricionais(valorAtual.getId());
                            if (EnumSimNao.NAO.equals(valorAtual)) {
                                destino.setIdValorNutricional(null);
                                destino.setValorEnergetico(null);
                                destino.setCarboidratos(null);
                                destino.setProteinas(null);
                                destino.setGordurasSaturadas(null);
                                destino.setGordurastotais(null);
                                destino.setGordurasTrans(null);
                                destino.setFibraalimentar(null);
                                destino.setSodio(null);
                            }
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setEnviamobile(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setImprimeDataValidade(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setImprimeDataEmbalagem(EnumSimNao.SIM.equals(valorAtual));
                        } else if (!campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            BeanUtil.set(destino, campo.replace(PortaPadraoPdv.IiIIiiiiiiIiiI(""), ""), EnumSimNao.SIM.equals(valor));
                        } else if (campo.equalsIgnoreCase(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
                            destino.setMultiplicavel(EnumSimNao.SIM.equals(valorAtual));
                        } else if (campo.equalsIgnoreCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
                            destino.setItemRapido(EnumSimNao.SIM.equals(valorAtual));
                        }
                    }
                }
            });
            if (!Util.listNullOrEmpty(alteracaoEmMassa.getCfops())) {
                List<ProdutoNaturezaOperacao> naturezaOperacaoNova = alteracaoEmMassa.getCfops().stream().map(naturezaOperacao -> (ProdutoNaturezaOperacao) naturezaOperacao.clonar()).collect(Collectors.toList());
                List<ProdutoNaturezaOperacao> listaNaturezaOperacao = ProdutoNaturezaOperacaoRN.getInstance().buscarListaPorIdProduto(idProduto);
                if (!Util.listNullOrEmpty(listaNaturezaOperacao) && alteracaoEmMassa.isIncluirOuAlterarCfop()) {

                    for (ProdutoNaturezaOperacao naturezaNova : naturezaOperacaoNova) {

                        listaNaturezaOperacao.removeIf((antiga) -> ProdutoNaturezaOperacaoRN.getInstance().cfopJaCadastrada(antiga, naturezaNova));

                    }

                    listaNaturezaOperacao.addAll(naturezaOperacaoNova);
                    produto.setCfops(listaNaturezaOperacao);

                } else if (!Util.listNullOrEmpty(alteracaoEmMassa.getCfops()) && alteracaoEmMassa.isSubstituirCfop()) {

                    produto.setCfops(naturezaOperacaoNova);

                }
            } else if (alteracaoEmMassa.isSubstituirCfop()) {
                produto.setCfops(null);
            }
            if (EnumSimNao.SIM.equals(alteracaoEmMassa.getGerarCodigosBarraOuter()) && Util.stringNullOrEmpty(produto.getEan()))  {
                try {
                    String codigoBarra = gerarCodigoDeBarras(sessao, produto.getCodigo());
                    validarCodigoEAN(sessao, codigoBarra, produto.getCodigo(), true, null);
                    produto.setEan(codigoBarra);
                } catch (UnicoMensagemUsuarioException erro) {
                    erros.add(erro.getMensagemSemCodigoDeErro());
                }
            }
            if (!Util.longNullOuZero(alteracaoEmMassa.getIdMarca()) &&  Util.longNullOuZero(alteracaoEmMassa.getIdFabricante())) {
                produto.setIdFabricante(null);
            }
            if(!Util.listNullOrEmpty(alteracaoEmMassa.getListaClassificacaoTributariaIbsCbs())){
                produto.setListaClassificacaoTributariaIbsCbs(alteracaoEmMassa.getListaClassificacaoTributariaIbsCbs());
            }else{
                produto.setListaClassificacaoTributariaIbsCbs(ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(produto.getId()));
            }
            aplicarPautasAlteracaoEmMassa(produto, alteracaoEmMassa.getPautasPrecoAlteracaoMassa(), idsPautasLiberadasPorFilial);
            produto.setProdutoNovo(false);
            this.gravar(1, produto, sessao);
            if(produto.isReativado()) {
                alteracaoEmMassa.getIdsProdutosReativados().add(produto.getId());
            }
            alteracaoEmMassa.setTags(tags);

            List tributacoes = alteracaoEmMassa.getTributacoes();
            if (tributacoes != null && !tributacoes.isEmpty()) {
                alteracaoTributacaoEstado(produto, sessao, tributacoes);
            }

            List<ProdutoNaturezaOperacao> cfops = alteracaoEmMassa.getCfops();
            if (cfops != null && !cfops.isEmpty()) {
                alteracaoNaturezaOperacao(produto, sessao, cfops);

            }
        }
        ProdutoEmpresaRN.getInstance().substituirEmpresas(sessao, alteracaoEmMassa.getListaIdsProdutos(), alteracaoEmMassa.getIdsEmpresaSubstituir());
        return erros;
    }


	private void aplicarPautasAlteracaoEmMassa(final Produto produto, final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco, final Map<Long, Set<Long>> idsPautasDaFilialMap) {
		if (!isAplicaPautasAlteracaoEmMassa(mapaFilialListaAlteraPautaPreco)) {
			return;
		}

		Map<Long, List<ProdutoPautaPreco>> mapaFilialListaPautaPrecoFinal = ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(produto.getId());
		if (mapaFilialListaPautaPrecoFinal == null) {
			mapaFilialListaPautaPrecoFinal = new HashMap<>();
		}

		for (Map.Entry<Long, List<ProdutoPautaPreco>> entretyFilial : mapaFilialListaAlteraPautaPreco.entrySet()) {
			if (Util.listNullOrEmpty(entretyFilial.getValue())) {
				continue;
			}
			// ignora as pautas nao ligadas a filial

			final Long idFilial = entretyFilial.getKey();
			List<ProdutoPautaPreco> listaPrecoFinalFilialAtual = mapaFilialListaPautaPrecoFinal.computeIfAbsent(idFilial, (chave) -> new ArrayList<>());

			entretyFilial.getValue().stream().filter(pauta -> Util.longNullOuZero(idFilial) || idsPautasDaFilialMap.getOrDefault(idFilial, Collections.emptySet()).contains(pauta.getIdPauta()))
			.forEach(pauta -> mesclarPautaAlteracaoEmMassa(listaPrecoFinalFilialAtual, idFilial, pauta));

		}
		produto.setPautasPreco(mapaFilialListaPautaPrecoFinal);
	}

	private boolean isAplicaPautasAlteracaoEmMassa(final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco) {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && !Util.mapNullOrEmpty(mapaFilialListaAlteraPautaPreco);
	}

	private Map<Long, Set<Long>> getIdsPautasLiberadasPorFilial(final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco) {
		if (!isAplicaPautasAlteracaoEmMassa(mapaFilialListaAlteraPautaPreco)) {
			return Collections.emptyMap();
		}

		return mapaFilialListaAlteraPautaPreco.keySet().stream().filter(idFilial -> !Util.longNullOuZero(idFilial)).collect(Collectors.toMap(idFilial -> idFilial, idFilial -> PautaPrecoRN.getInstance().buscarListaPorFilial(idFilial).stream().map(pauta -> pauta.getId()).collect(Collectors.toSet())));
	}

	/**
	 * Adiciona ou atualiza pauta de preco na lista de pauta de preco final
	 *
	 * @param listaPrecoFinalFilialAtual	lista de pauta de preco final
	 * @param idFilial	id da filial
	 * @param pautaFinal	pauta de preco alterada
	 */
	private void mesclarPautaAlteracaoEmMassa(final List<ProdutoPautaPreco> listaPrecoFinalFilialAtual, final Long idFilial, final ProdutoPautaPreco pautaFinal) {
		Optional<ProdutoPautaPreco> optionalPautaAtual = listaPrecoFinalFilialAtual.stream().filter(pauta -> pautaFinal.getIdPauta().equals(pauta.getIdPauta())).findFirst();
		if (optionalPautaAtual.isPresent()) {
			atualizarPautaAlteracaoEmMassa(optionalPautaAtual.get(), pautaFinal);
		}else{
			ProdutoPautaPreco produtoPautaPrecoPersist = (ProdutoPautaPreco) pautaFinal.clonar();
			produtoPautaPrecoPersist.setId(null);

			// seta a filial original
			produtoPautaPrecoPersist.setIdFilial(idFilial);

			// tratar itens que podem estar nulos
			if (produtoPautaPrecoPersist.getPreco() == null) {
				produtoPautaPrecoPersist.setPreco(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissao() == null) {
				produtoPautaPrecoPersist.setComissao(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoAVista() == null) {
				produtoPautaPrecoPersist.setComissaoAVista(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoAPrazo() == null) {
				produtoPautaPrecoPersist.setComissaoAPrazo(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoQuitacao() == null) {
				produtoPautaPrecoPersist.setComissaoQuitacao(BigDecimal.ZERO);
			}

			listaPrecoFinalFilialAtual.add(produtoPautaPrecoPersist);
		}
	}

	/**
	 * Atualizar dados da pauta de destino
	 *
	 * Regra de comissão
	 *
	 * - Se comissao nao nula e nao zero atualiza comissao geral e zera comissoes avista e a prazo
	 *
	 * - Se comissao vista e/ou a prazo nao for nula nem zero, zera a comissao geral e atualiza
	 * de acordo.
	 *
	 *
	 * @param pautaDestino	pauta que recebe os valores
	 * @param pautaAlterada	pauta com os valores alterados
	 */
	private void atualizarPautaAlteracaoEmMassa(final ProdutoPautaPreco pautaDestino, final ProdutoPautaPreco pautaAlterada) {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && !Util.bigDecimalNullOrZero(pautaAlterada.getPreco())) {
			pautaDestino.setPreco(pautaAlterada.getPreco());
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) && pautaAlterada.isQuantidadeInformada()) {
			pautaDestino.setQuantidade(pautaAlterada.getQuantidade());
		}

		atualizarComissaoGeralOuAVistaAPrazoAlteracaoEmMassa(pautaDestino, pautaAlterada);

		if (pautaAlterada.getComissaoQuitacao() != null) {
			pautaDestino.setComissaoQuitacao(pautaAlterada.getComissaoQuitacao());
		}
	}

	/**
	 * Atualiza comissao geral ou comissao a vista e a prazo
	 *
	 * Regra de comissão
	 *
	 * - Se comissao geral nao nula e nao zero atualiza comissao geral e zera comissoes avista e a prazo
	 *
	 * - Se comissao a vista e/ou a prazo nao for nula nem zero, zera a comissao geral e atualiza de acordo.
	 *
	 * @param pautaDestino	pauta que recebe os valores
	 * @param pautaAlterada	pauta com os valores alterados
	 **/
	private void atualizarComissaoGeralOuAVistaAPrazoAlteracaoEmMassa(final ProdutoPautaPreco pautaDestino, final ProdutoPautaPreco pautaAlterada) {
		if (!Util.bigDecimalNullOrZero(pautaAlterada.getComissao())) {
			pautaDestino.setComissao(pautaAlterada.getComissao());

			// zerar comissoes avista e a prazo
			pautaDestino.setComissaoAVista(BigDecimal.ZERO);
			pautaDestino.setComissaoAPrazo(BigDecimal.ZERO);

			return;
		}

		// Se comissao nula ou zero, verificar a vista e a prazo
		if (!Util.bigDecimalNullOrZero(pautaAlterada.getComissaoAVista()) || !Util.bigDecimalNullOrZero(pautaAlterada.getComissaoAPrazo())) {
			//Zerar comissao geral
			pautaDestino.setComissao(BigDecimal.ZERO);

		} else if (pautaAlterada.getComissao() != null) {
			pautaDestino.setComissao(pautaAlterada.getComissao());
		}

		if (pautaAlterada.getComissaoAVista() != null) {
			pautaDestino.setComissaoAVista(pautaAlterada.getComissaoAVista());
		}

		if (pautaAlterada.getComissaoAPrazo() != null) {
			pautaDestino.setComissaoAPrazo(pautaAlterada.getComissaoAPrazo());
		}

		if (pautaAlterada.getComissaoQuitacao() != null) {
			pautaDestino.setComissaoQuitacao(pautaAlterada.getComissaoQuitacao());
		}
	}

	/**
	 * Exclui todos dados relacionados as Tributações e insert com as novas informações
	 *
	 * @param produto	produto alterado
	 * @param dadosSessao	sessao atual
	 * @param listaTributacaoEstado	novas tributacoes por estado
	 * @throws UnicoMensagemUsuarioException
	 */

	private void alteracaoTributacaoEstado(final Produto produto, final Sessao dadosSessao, final List<ProdutoTributacaoEstado> listaTributacaoEstado) throws UnicoMensagemUsuarioException {
		ProdutoTributacaoEstadoRN.getInstance().excluirPorProduto(dadosSessao, produto.getId());

		for (ProdutoTributacaoEstado tribut : listaTributacaoEstado) {
			tribut = (ProdutoTributacaoEstado) tribut.clonar();
			tribut.setId(null);
			tribut.setIdProduto(produto.getId());
			ProdutoTributacaoEstadoRN.getInstance().gravar(0, tribut, dadosSessao);
		}
	}

	/**
	 * Exclui todos dados relacionados a Natureza de operação e insert novas informações
	 *
	 * @param produto	produto alterado
	 * @param dadosSessao	sessao atual
	 * @param listaNatureza	novas naturezas de operacao
	 * @throws UnicoMensagemUsuarioException
	 */

	private void alteracaoNaturezaOperacao(final Produto produto, final Sessao dadosSessao, final List<ProdutoNaturezaOperacao> listaNatureza) throws UnicoMensagemUsuarioException {
		ProdutoNaturezaOperacaoRN.getInstance().excluirListaPorProduto(dadosSessao, produto.getId());

		for (ProdutoNaturezaOperacao nat : listaNatureza) {
			nat = (ProdutoNaturezaOperacao) nat.clonar();
			nat.setId(null);
			nat.setIdProduto(produto.getId());
			ProdutoNaturezaOperacaoRN.getInstance().gravar(0, nat, dadosSessao);
		}
	}

	public Produto buscarProduto(final String codigo, final Sessao sessao) {
		Produto produto = buscarPorCodigoReferenciaEan(codigo);
		Long idEmbalagem = 0L;

		if (produto == null) {
			ProdutoEan ean;
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
				ean = ProdutoEanRN.getInstance().buscarPorEan(codigo);
				if (ean != null) {
					produto = buscarPorId(ean.getIdProduto());
				}
			}

			Embalagem embalagem;
			if ((produto == null) && ((embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigo)) != null)) {
				idEmbalagem = embalagem.getId();
				produto = buscarPorId(embalagem.getIdProduto());
				produto.setUnidadeMedida(embalagem.getCodigoUnidadeMedida());
				produto.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
				produto.setProdutoEmbalagem(true);
			}
		}

		if (produto != null) {
			ProdutoPreco precoProduto = getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), 0L, idEmbalagem));
			if (precoProduto.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
				produto.setPreco(precoProduto.getPrecoPromocao());
			} else {
				produto.setPreco(precoProduto.getPreco());
			}
		}

		carregarAtributosLazy(produto);
		return produto;
	}

	public List<RProdutoCustoMedio> buscarProdutosCalculoCustoMedio(final List<Long> listaProdutos, final Long idFilial) {
		return getDao().buscarProdutosCalculoCustoMedioDiario(listaProdutos, idFilial);
	}

	public void validarPrecoAbaixoCusto(final Sessao dadosSessao, final Produto produto, final BigDecimal precoInformado, final Long idEmbalagem) throws UnicoMensagemUsuarioException {
		if (produto.getTipo().equals(TipoRegistroProduto.PRODUTO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(dadosSessao.getFilial(), 584)) {
			BigDecimal custoProduto = CustoFactory.getValorCusto(produto.getId(), dadosSessao.getFilial());

			if (!Util.longNullOuZero(idEmbalagem)) {
				Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
				if (embalagem != null && embalagem.getFatorConversao().compareTo(BigDecimal.ZERO) > 0) {
					custoProduto = custoProduto.multiply(embalagem.getFatorConversao()).setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
				}
			}

			if (precoInformado.compareTo(custoProduto) < 0) {
				throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + Util.formataNumero(precoInformado, Util.getMascaraPreco(produto.getCasasDecimais())) + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + Util.formataNumero(custoProduto, Util.getMascaraPreco(produto.getCasasDecimaisPrecoCusto())) + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public boolean isPrecoMinimoValido(final Long idFilial, final Usuario usuario, final BigDecimal precoProduto, final BigDecimal precoMinimo, final Long idCliente, final Long idGrupoFinanceiro, final Long idSubGrupoFinanceiro, final boolean isTabelaPromocao, final BigDecimal adicionarAosValores, final BigDecimal divisor) {
		boolean precoValido = true;
		boolean permitirSemCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 1067);

		if (!Util.bigDecimalNullOrZero(precoMinimo) && !isTabelaPromocao && (Util.longNullOuZero(idCliente) || permitirSemCliente) && Util.longNullOuZero(idGrupoFinanceiro) && Util.longNullOuZero(idSubGrupoFinanceiro)) {
			BigDecimal precoFinal = precoProduto;
			if (!Util.bigDecimalNullOrZero(adicionarAosValores) && !Util.bigDecimalNullOrZero(divisor)) {
				precoFinal = precoFinal.subtract(adicionarAosValores.divide(divisor, 10, RoundingMode.HALF_EVEN).setScale(precoFinal.scale(), RoundingMode.HALF_EVEN));
			}
			precoValido = precoFinal.compareTo(precoMinimo) >= 0;
		}
		return precoValido;
	}

	public List<ProdutoPrecoREST> buscarListaPrecoProdutoMobile(final Sessao dadosSessao, final Long[] listaPautas) {
		return getDao().buscarListaPrecoProdutoMobile(dadosSessao.getFilial(), listaPautas);
	}

	public List<ProdutoRP> buscarListaMobileComanda(final Sessao dadosSessao, final Long idEtiqueta, final Long idPauta, final List<PautaPreco> listaAdicionaisPauta) {
		return getDao().buscarListaMobileComanda(dadosSessao, idEtiqueta, idPauta, listaAdicionaisPauta);
	}



    public List<OpcionalRP> dadosProdutoOpcionalComanda(List<Long> produtosId) throws UnicoMensagemUsuarioException {
        return getDao().dadosProdutoOpcionalComanda(produtosId);
    }

    public Produto getProdutoScanntech(String ean) {
        Sql sql = null;
        Produto produto = null;
        // where:
        Condicao condicao = new Condicao("", Operador.IGUAL, ean);
        // colunas:
        ColunaSQL colId = new ColunaSQL("");
        ColunaSQL colCodigo = new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
        ColunaSQL colDescricao = new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        // usql:
        USelect usql = new USelect(getTabela(), null, condicao, new ColunaSQL[]{colId, colCodigo, colDescricao});
        sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            produto = new Produto();
            produto.setCodigo(sql.getString(""));
            produto.setEan(sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            produto.setNome(sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return produto;
    }

    public BigDecimal getQuantidadePorPrecoTotalWeb(Long idUnidadeMedida, BigDecimal preco, BigDecimal preco1) {
        BigDecimal resultado = BigDecimal.ZERO;
        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
        if (!Util.bigDecimalNullOrZero(preco1) && !Util.bigDecimalNullOrZero(preco)) {
            resultado = preco1.divide(preco, casasDecimais, RoundingMode.HALF_EVEN);
            BigDecimal bigDecimal = resultado;
            boolean maisVoltas = true;
            // incrementa a quantidade até que quantidade x preço alcance o preço total
            while (maisVoltas) {
                BigDecimal resultadoAux = bigDecimal.multiply(preco.setScale(2, RoundingMode.HALF_EVEN));
                if (resultadoAux.compareTo(preco1) == 0) {
                    maisVoltas = false;
                    resultado = bigDecimal;
                } else if (resultadoAux.compareTo(preco1) < 0) {
                    bigDecimal = bigDecimal.add(BigDecimal.ONE.movePointLeft(casasDecimais));
                } else {
                    maisVoltas = false;
                }
            }
        }
        if (resultado.compareTo(BigDecimal.ZERO) == 0) {
            resultado = BigDecimal.ONE.movePointLeft(casasDecimais);
        }
        return resultado;
    }

    public List<SaldoEstoqueAccera> buscarSaldoEstoqueIntegracaoAccera(List<Long> lojasId, LocalDate de, LocalDate ate) {
        List<SaldoEstoqueAccera> resultado = new ArrayList<>();
        List<Map<String, Object>> saldoEstoque = getDao().buscarIDsProdutosIntegracaoAccera(lojasId);
        for (Map<String, Object> s : saldoEstoque) {
            Long produtoId = (Long) s.get("");
            boolean isGradeLote = s.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")) != null && s.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).equals(1);
            if (isGradeLote && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
                List<SaldoEstoqueAccera> resultadoAux = LoteRN.getInstance().buscarSaldoLoteIntegracaoAccera(produtoId, de, ate);
                resultado.addAll(resultadoAux);
            } else {
                List<SaldoEstoqueAccera> resultadoAux = SaldoEstoqueRN.getInstance().buscarSaldoEstoqueIntegracaoAccera(produtoId, de, ate);
                resultado.addAll(resultadoAux);
            }
        }
        resultado.sort(Comparator.comparing(SaldoEstoqueAccera::getCnpjFornecedor).thenComparing(Comparator.comparing(SaldoEstoqueAccera::getCnpjFilial).thenComparing(Comparator.comparing(SaldoEstoqueAccera::getCodigoBarras))));
        return resultado;
    }

    public List<ProdutoAccera> buscarProdutosIntegracaoAccera(List<Long> idsPedidoVenda, LocalDate now) {
        return getDao().buscarProdutosIntegracaoAccera(idsPedidoVenda, now);
    }

    public Map<String, String> buscarCaminhoImagemIconeWeb(Long produtoId) {
        return getDao().buscarCaminhoImagemIconeWeb(produtoId);
    }

    public List<String> buscarImagemIconeWeb() {
        return getDao().buscarImagemIconeWeb();
    }

    /**
     * Considerando o prefixo enviado, busca o produto aplicando a seguinte lógica:
     * Se tiver apenas 1 registro retorna ele
     * Se tiver +1 registros e o extra10 for preenchido, procura pelo primeiro onde o extra10 do produto contém o extra procurado
     *
     * @return Produto principal para interagir com a licença
     */
    public Produto buscarPorPrefixoLicenca(String prefixo, String extra10) {
        Produto produto = null;
        if (prefixo != null) {
            if (prefixo.contains(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))) {
                prefixo = prefixo.substring(0, prefixo.indexOf(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            }
            List<Produto> produtosRetorno = getDao().buscarPorPrefixoLicenca(prefixo);
            if (produtosRetorno.size() == 1) {
                produto = produtosRetorno.get(0);
            } else if (produtosRetorno.size() > 1 && !Util.stringNullOrEmpty(extra10)) {
                for (Produto p : produtosRetorno) {
                    List<String> extras = !Util.stringNullOrEmpty(p.getExtra10()) ? Arrays.asList(p.getExtra10().split("")) : new ArrayList<>();
                    if (extras.size() > 0) {
                        if (extras.contains(extra10)) {
                            produto = p;
                            break;
                        }
                    }
                }
            }
        }
        return produto;
    }

    public Produto buscarPorPrefixoLicenca(String prefixoLicenca, Integer modelo, boolean isFaturamento) {
        Long codigo = null;
        if (modelo != null) {
            switch (modelo) {
                case 99:
                    codigo = isFaturamento ? 3103L : 161L;
                    break;
                case 263:
                    codigo = isFaturamento ? 3114L : 2532L;
                    break;
                case 291:
                    codigo = isFaturamento ? 3179L : 3178L;
                    break;
                case 292:
                    codigo = isFaturamento ? 3198L : 3199L;
                    break;
                case 293:
                    codigo = isFaturamento ? 3205L : 3204L;
                    break;
                case 294:
                    codigo = isFaturamento ? 3203L : 3202L;
                    break;
                case 295:
                    codigo = isFaturamento ? 3201L : 3200L;
                    break;
                case 296:
                    codigo = isFaturamento ? 3210L : 3209L;
                    break;
                case 297:
                    codigo = isFaturamento ? 3212L : 3211L;
                    break;
                case 299:
                    codigo = isFaturamento ? 3218L : 3217L;
                    break;
                case 300:
                    codigo = isFaturamento ? 3214L : 3213L;
                    break;
                case 301:
                    codigo = isFaturamento ? 3216L : 3215L;
                    break;
            }
        }
        if (codigo != null) {
            return buscarPorId(codigo);
        } else {
            Produto produto = buscarPorPrefixoLicenca(prefixoLicenca, "");
            if (isFaturamento && produto != null && !Util.stringNullOrEmpty(produto.getCodigoLicencaFaturamento())) {
                produto = buscarPorCodigo(produto.getCodigoLicencaFaturamento());
            }
            return produto;
        }
    }

    public Produto buscarProdutoFaturamento(Long idProduto) throws UnicoMensagemUsuarioException {
        Produto produtoLicenca = buscarPorId(idProduto);
        Produto produto = buscarPorCodigoFaturamento(produtoLicenca.getCodigo());
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + produtoLicenca.getNome());
        }
        return produto;
    }

    private Produto buscarPorCodigoFaturamento(String codigoLicenca) {
        return getDao().buscarPorCodigoFaturamento(codigoLicenca);
    }

    public List<Produto> buscaDadosProdutoExportacao(
            Long lojaId,
            TipoProduto tipoProduto,
            List<Long> idsProdutos,
            TipoIntegracaoFiscal tipoIntegracaoFiscal) {
        return buscaDadosProdutoExportacao(lojaId, tipoProduto, idsProdutos, tipoIntegracaoFiscal, null);
    }

    public List<Produto> buscaDadosProdutoExportacao(
            Long lojaId,
            TipoProduto tipoProduto,
            List<Long> idsProdutos,
            TipoIntegracaoFiscal tipoIntegracaoFiscal,
            Operador operadorDataUltimaAlteracao) {
        return getDao().buscaDadosProdutoExportacao(lojaId, tipoProduto, idsProdutos, tipoIntegracaoFiscal, operadorDataUltimaAlteracao);
    }

    public List<Produto> buscaDadosProdutoExportacao(Long lojaId, TipoProduto tipoProduto,
                                                     List<Long> produtosId, TipoIntegracaoFiscal tipoIntegracaoFiscal,
                                                     Operador operadorDataUltimaAlteracao, LocalDate ultimaExportacao) {
        return getDao().buscaDadosProdutoExportacao(lojaId, tipoProduto, produtosId, tipoIntegracaoFiscal, operadorDataUltimaAlteracao, ultimaExportacao);
    }

    public List<String> buscaProdutosInconsistentesBlocoX() {
        List<Produto> produtos = getDao().buscaProdutosInconsistentesBlocoX();
        List<String> mensagens = new ArrayList<>();
        String msg;
        if (!produtos.isEmpty()) {
            for (Produto p : produtos) {
                int layout = 1;
                msg = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + p.getCodigo() + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + p.getNome();
                if (Util.longNullOuZero(p.getIdNcm())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).toString();
                }

                if (p.getTributacao().equals("") && Util.bigDecimalNullOrZero(p.getAliquotaIcmsInterna())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).toString();
                }
                if (p.getAliquotaIcmsInterna().compareTo(Util.CEM) >= 0) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).toString();
                }
                if (p.getTributacao().equals("") && Util.longNullOuZero(p.getIdCest())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).toString();
                }
                mensagens.add(new StringBuilder().insert(0, msg).append("\r\n").toString());
            }
        }
        return mensagens;
    }

    public void validarMercadoriaManufaturadaContribuinte(Long idProduto) throws UnicoMensagemUsuarioException {
        getDao().validarMercadoriaManufaturadaContribuinte(idProduto);
    }


	/**
	 * Builds the stock balance rows of a product, per filial or per storage location,
	 * optionally broken down by variation.
	 */
	public List<HashMap<String, Object>> buscarSaldoPorFilial(Long idProduto, List<Long> idFiliais, List<Variacao> listVariacoes, List<Filial> filiais, List<LocalEstoque> locaisEstoque, boolean porVariacao, boolean incluirLocalEstoque, boolean incluirPrevisto, boolean ocultarSemSaldo, boolean calcularPrevisto) {
		
		List<HashMap<String, Object>> result = new ArrayList<>();
		ProdutoRN produtoRN = this;
		
		Integer quantidadeDecimais = CacheSistema.getInstance().getUnidadeMedida(CacheSistema.getInstance().getProduto(idProduto).getIdUnidadeMedida()).getCasasdecimais();
		
		HashMap<Long, String> mapCodigoFiliais = new HashMap<>();
		filiais.forEach(filial -> mapCodigoFiliais.put(filial.getId(), filial.getCodigo()));
		
		if(porVariacao){
			Map<Integer, VariacaoSaldo> mapSaldos = new HashMap<>();
			SqlNativo sql = null;
			if(incluirLocalEstoque){
				sql = new SqlNativo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			}else{
				sql = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			}
			
			sql.setLong(1, idProduto);
			sql.executaQuery();
			while(sql.next()){
				Integer ordem = sql.getInt(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
				VariacaoSaldo saldo = mapSaldos.get(ordem);
				if(saldo == null){
					saldo = new VariacaoSaldo();
					mapSaldos.put(sql.getInt(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), saldo);
				}
				
				saldo.getMapSaldo().put(sql.getLong(1), sql.getBigDecimal(""));
			}	
			sql.close();
			
			for (Variacao variacao : listVariacoes) {
				HashMap<String, Object> linha = new HashMap<>();
				linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), variacao.getOrdem());
				linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), variacao.getDescricao());
				linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeDecimais);

				boolean saldoZerado = true;
				boolean semFilial = true;
				
				VariacaoSaldo saldosVariacao = mapSaldos.getOrDefault(variacao.getOrdem(), new VariacaoSaldo());
				
				if(incluirLocalEstoque){
					for (LocalEstoque localEstoque : locaisEstoque) {
						if((idFiliais.stream().anyMatch(id -> id.equals(localEstoque.getIdFilial())))) {
							semFilial = false;
						}
						BigDecimal saldo = saldosVariacao.getMapSaldo().getOrDefault(localEstoque.getId(), BigDecimal.ZERO);
						if(saldo.compareTo(BigDecimal.ZERO) > 0) {
							saldoZerado = false;
						}
						
						linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).toString(), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						
						if(incluirPrevisto) {
							if(calcularPrevisto){
								linha.put(new StringBuilder().append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).toString(), produtoRN.getSaldoPrevistoEstoque(localEstoque.getIdFilial(), localEstoque.getId(), idProduto, variacao.getOrdem().intValue(), (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							} else{
								linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).append("").append(localEstoque.getIdFilial()).toString(), null);
							}
						}
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), mapCodigoFiliais.get(localEstoque.getIdFilial()));
					}
					
				}else {
					for (Filial filial : filiais) {
						if(filial.getInativo().equals(InativoFilial.NAO)) {
							semFilial = false;
							BigDecimal saldo = saldosVariacao.getMapSaldo().getOrDefault(filial.getId(), BigDecimal.ZERO);
							if(saldo.compareTo(BigDecimal.ZERO) > 0) {
								saldoZerado = false;
							}
							linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							if(incluirPrevisto) {
								if(calcularPrevisto){
									linha.put(new StringBuilder().insert(0, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), produtoRN.getSaldoPrevistoEstoque(filial.getId(), null, idProduto, variacao.getOrdem().intValue(), (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
								} else {
									linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), null);
								}
							}
						}
					}
				}
				
				if((saldoZerado && ocultarSemSaldo) || semFilial) {
					continue;
				}
				
				result.add(linha);
			}
		}else{
			Map<Long, BigDecimal> mapSaldos = new HashMap<>();
			SqlNativo sql = null;
			if(incluirLocalEstoque){
				sql = new SqlNativo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			}else {
				sql = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			};
			sql.setLong(1, idProduto);
			sql.executaQuery();
			while(sql.next()){				
				mapSaldos.put(sql.getLong(1), sql.getBigDecimal(""));
			}
			sql.close();
			
			if(incluirLocalEstoque){
				if(!Util.listNullOrEmpty(locaisEstoque)){
					for (LocalEstoque localEstoque : locaisEstoque) {
						if(idFiliais.stream().noneMatch(f -> f.equals(localEstoque.getIdFilial()))){
							continue;
						}
						
						BigDecimal saldo = mapSaldos.getOrDefault(localEstoque.getId(), BigDecimal.ZERO);
						if(saldo.compareTo(BigDecimal.ZERO) <= 0 && ocultarSemSaldo) {
							continue;
						}
						
						HashMap<String, Object> linha = new HashMap<>();
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), localEstoque.getIdFilial());
						linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), localEstoque.getId());
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, localEstoque.getCodigo()).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getDescricao()).toString());
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						if(incluirPrevisto) {
							if(calcularPrevisto){
								linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoRN.getSaldoPrevistoEstoque(localEstoque.getIdFilial(), localEstoque.getId(), idProduto, 0, (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							}else {
								linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null);
							}
						}
						
						linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), mapCodigoFiliais.get(localEstoque.getIdFilial()));
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeDecimais);
						result.add(linha);
					}
				}
			} else {
				for (Filial filial : filiais) {	
					if(!filial.getInativo().equals(InativoFilial.NAO)) {
						continue;
					}
					
					BigDecimal saldo = mapSaldos.getOrDefault(filial.getId(), BigDecimal.ZERO);
					if(saldo.compareTo(BigDecimal.ZERO) <= 0 && ocultarSemSaldo) {
						continue;
					}
					
					HashMap<String, Object> linha = new HashMap<>();
					linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), filial.getId());
					linha.put("", new StringBuilder().insert(0, filial.getCodigo()).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(filial.getRazaoSocialCompleta()).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getCnpj()).toString());
					linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
					if(incluirPrevisto) {
						if(calcularPrevisto){
							linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoRN.getSaldoPrevistoEstoque(filial.getId(), null, idProduto, 0, (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						}else {
							linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null);
						}
					}
					
					linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeDecimais);
					result.add(linha);
				}
			}
		}
		return result;
	}
	
	public ProdutoWidget getNumeroProdutosServicosAtivosWidgetWeb() {
		return this.getDao().getNumeroProdutosServicosAtivosWidgetWeb();
	}

	public List<ProdutoREST> buscarProdutosPorListaMobile(Long id, List<Long> ids) {
		return this.getDao().buscarProdutosPorListaMobile(id, ids);
	}
	
	public Long buscarIdPorEanCodigo(String codigoBarra) {
		return this.getDao().buscarIdPorEanCodigo(codigoBarra);
	}


    /**
     * Considerando a preferência de replicação do preço de venda entre as filiais, associa a lista
     * de preços da filial da sessão ao ID de cada filial envolvida.
     * @param sessao Objeto sessão
     * @param precosPorFilial Mapa com os preços por filial
     * @return o próprio Map recebido, com a lista de preços associada às filiais
     */
    public Map<Long, List<ProdutoPautaPreco>> getPrecosPautaFiliais(Sessao sessao, Map<Long, List<ProdutoPautaPreco>> precosPorFilial) {
        List<Filial> inscricoesAliquotas;
        List<ProdutoPautaPreco> preco = precosPorFilial.get(sessao.getIdFilial());
        if (PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(sessao.getFilial())){
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)||
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 4877)){
                inscricoesAliquotas = FilialRN.getInstance().getFiliais();
            }else{
                inscricoesAliquotas = FilialRN.getInstance().getFiliaisPorEmpresa(sessao.getFilial().getIdEmpresa());
            }
        }else{
            inscricoesAliquotas = Collections.singletonList(sessao.getFilial());
        }
        for (Filial filial : inscricoesAliquotas) {
            precosPorFilial.put(filial.getId(), preco);
        }
        return precosPorFilial;
    }




    public List<Map<String, Object>> buscarProdutosEnvioShop(Sessao sessao, List<Long> listaProdutos, Long idComposto, long limit){
        return this.getDao().buscarProdutosEnvioShop(sessao, listaProdutos,idComposto,limit);

    }

    public void ajustaPercentuaisMargemMarkup(Sessao sessao, CustoProdutoListener listener, List<Long> idsProduto, boolean log){
        if (listener != null){
            listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            listener.atualizador();
        }

        // Quando não são passados IDs específicos, carrega os IDs por consulta nativa
        List<Long> idsProdutoFinal;
        if (Util.listNullOrEmpty(idsProduto)) {
            SqlNativo p = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            idsProdutoFinal = p.executaQuery(rs -> rs.getLong(1));
        } else {
            idsProdutoFinal = idsProduto;
        }
        
        // Processar em ordem consistente
        idsProdutoFinal = idsProdutoFinal.stream().sorted().collect(Collectors.toList());

        // Lista todas as filiais do sistema em ordem consistente
        List<Filial> filiais = FilialRN.getInstance().getFiliais().stream()
                .sorted(Comparator.comparing(Filial::getId))
                .collect(Collectors.toList());


        if (listener != null) {
            listener.setTotalLinhas(idsProdutoFinal.size() * filiais.size());
            listener.atualizador();
        }
        Map<String, String> erros = new HashMap<>();
        Long nenhumErro = 0L;
        // Percorrer todas as filiais em ordem consistente
        for (Filial filial : filiais) {
            String estrategia = (String) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 203);
            ModoCalculoPreco modoCalculoPreco = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
            if (ModoCalculoPreco.MARKUP.getId().toString().equals(estrategia)) {
                modoCalculoPreco = ModoCalculoPreco.MARKUP;
            }
            if (log){
                LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + filial.getCodigo()
                        + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            }
            int timerPercentualProduto = 0;
            int precoVendaTotalProdutos = idsProdutoFinal.size();
            // Percorrer todos os produtos em ordem consistente
            for (Long idProduto : idsProdutoFinal) {
                timerPercentualProduto++;
                if (listener != null) {
                    listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + filial.getId()
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + timerPercentualProduto
                            + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + precoVendaTotalProdutos
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                    listener.atualizador();
                }
                if (log){
                    LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + idProduto
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                }
                
                FormacaoPreco formacaoPreco = null;
                FormacaoPrecoProduto formacaoPrecoProduto = null;
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    // Caso não exista formação de preço para o produto na filial, vai consultar formação de preço central ou cadastro do produto
                    formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance()
                            .buscarFormacaoPrecoPorProdutoFilial(idProduto, filial.getId());
                    if(formacaoPrecoProduto != null){
                        if ((formacaoPrecoProduto.getPreco().compareTo(BigDecimal.ZERO) > 0 && formacaoPrecoProduto.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (formacaoPrecoProduto.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && formacaoPrecoProduto.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)){
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, formacaoPrecoProduto.getIdProduto());
                        }
                    }else{
                        Produto p = ProdutoRN.getInstance().buscarPorId(idProduto);
                        if ((p.getPreco().compareTo(BigDecimal.ZERO) > 0 && p.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (p.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && p.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)){
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, p.getId());
                        }
                    }
                } else {
                    // Para cada produto, se existe uma formação de preço, calcula os valores de margem ou markup
                    Produto p = null;
                    if (filial.getId().equals(1L)) {
                        p = ProdutoRN.getInstance().buscarPorId(idProduto);
                        if ((p.getPreco().compareTo(BigDecimal.ZERO) > 0 && p.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (p.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && p.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)) {
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, p.getId());
                        }
                    }
                }

                if (formacaoPreco != null) {
                    try{
                        atualizaPercentuaisMargemMarkup(sessao, formacaoPreco, modoCalculoPreco, formacaoPrecoProduto, filial);
                    }catch (UnicoMensagemUsuarioException e){
                    	nenhumErro++;
                        erros.put(filial.getId().toString() + "" + nenhumErro, e.getMessage());
                    }

                    
                }
            }
        }
    }




    public void atualizaPercentuaisMargemMarkup(Sessao sessao, FormacaoPreco formacaoPreco, ModoCalculoPreco modoCalculoPreco, FormacaoPrecoProduto formacaoPrecoProduto, Filial filial) throws UnicoMensagemUsuarioException {
        if (formacaoPreco != null) {
            formacaoPreco.setModoCalculoPreco(modoCalculoPreco);
            BigDecimal percentualAtual;
            if (ModoCalculoPreco.MARKUP.getId().equals(modoCalculoPreco.getId())) {
                percentualAtual = formacaoPreco.getPercentualMarkupAjustado();
            } else {
                percentualAtual = formacaoPreco.getPercentualLucroAjustado();
            }
            if (isHabilitaPisCofins(filial)){
                formacaoPreco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
            }
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

            // Caso percentualAtual cadastrado possua valor diferente ao ajustado (em formacaoPreco), atualiza a lista de produtos
            if (ModoCalculoPreco.MARKUP.getId().equals(modoCalculoPreco.getId())) {
                if (percentualAtual.compareTo(formacaoPreco.getPercentualMarkupAjustado()) != 0) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                        if (formacaoPrecoProduto == null) {
                            FormacaoPrecoProduto fp = FormacaoPrecoProdutoCommonRN.getInstance()
                                    .buscarPorFormacaoPreco(sessao, filial.getId(), formacaoPreco.getIdProduto());
                            fp.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            FormacaoPrecoProdutoRN.getInstance().gravar(0, fp, sessao);
                        } else {
                            formacaoPrecoProduto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            FormacaoPrecoProdutoRN.getInstance().alterar(formacaoPrecoProduto, sessao);
                        }
                    } else {
                        formacaoPreco.getProduto().setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                        ProdutoRN.getInstance().alterar(formacaoPreco.getProduto(), sessao);
                    }                                       
                }
            } else {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                        if (formacaoPrecoProduto == null) {
                            formacaoPrecoProduto = FormacaoPrecoProdutoCommonRN.getInstance()
                                    .buscarPorFormacaoPreco(sessao, filial.getId(), formacaoPreco.getProduto().getId());
                            if (formacaoPrecoProduto != null) {
                                formacaoPrecoProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                                FormacaoPrecoProdutoRN.getInstance().gravar(0, formacaoPrecoProduto, sessao);
                            }
                        } else {
                            if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                                formacaoPrecoProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                                FormacaoPrecoProdutoRN.getInstance().alterar(formacaoPrecoProduto, sessao);
                            }
                        }
                    }
                } else {
                    if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                        formacaoPreco.getProduto().setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                        ProdutoRN.getInstance().alterar(formacaoPreco.getProduto(), sessao);
                    }
                }
            }
        }
    }



    public TipoRegistroProduto getTipoRegistroProduto(Long idProduto){
        String campo[] = new String[]{ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") };
        Map<String, Object> produto = ProdutoRN.getInstance().buscarValoresPorID(idProduto, campo);
        TipoRegistroProduto tipo = null;
        if (!Util.mapNullOrEmpty(produto)) {
            tipo = EnumUtils.getPorId(TipoRegistroProduto.class, produto.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        return tipo;
    }

    public boolean isHabilitaPisCofins(Filial filial) {
        boolean desabilitado = (filial.getTipoEnquadramento() !=  TipoEnquadramentoFilial.SIMPLESNACIONAL)
                &&
                PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170);
        return desabilitado;
    }

    public List<Produto> buscarListaScanntech(Long idMarca, Long idDepartamento, int numeroPagina) {
        return getDao().buscarListaScanntech(idMarca, idDepartamento, numeroPagina);
    }

    public List<Produto> buscarListaInativadosScanntech(Long idMarca, Long idDepartamento, int numeroPagina) {
        return getDao().buscarListaInativadosScanntech(idMarca, idDepartamento, numeroPagina);
    }

    public List<MapResultSet> buscarProdutosParaCalculoCustoMedio(Long idProduto) {
        return getDao().buscarProdutosParaCalculoCustoMedio(idProduto);
    }

    public List<MapResultSet> buscarProdutosDaMesmaFamilia(Long idProduto) {
        return getDao().buscarProdutosDaMesmaFamilia(idProduto);
    }

    public void atualizarCustoMedioProduto(Long idProduto, EnumSimNao atualizado, LocalDate dataMovimentoEntrada) {
        getDao().atualizarCustoMedioProduto(idProduto, atualizado, dataMovimentoEntrada);
    }

    public void atualizarFornecedorProdutos(Set<Long> idsProdutos, Long idFornecedorAtualizado) {
        getDao().atualizarFornecedorProdutos(idsProdutos, idFornecedorAtualizado);
    }


    public void verificaVisaoGridGestao(Sessao sessao) {
		List lista = ColunaVisaoGridCommonRN.getInstance().buscarListaPorTabelaColuna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
				new String[] { EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") });
		if (!Util.listNullOrEmpty(lista)) {
			ColunaVisaoGridCommonRN.getInstance().excluirPorListaId(sessao, lista);
		}
	}

    public Map<Long, BigDecimal> buscarPrecoCadastroProdutos(List<Long> idsProdutos) {
        return getDao().buscarPrecoCadastroProdutos(idsProdutos);
    }

    public List<ProdutoPautaPreco> buscarListaPautaPrecoProduto(Sessao sessao, Long idProduto) {
    	
		List<ProdutoPautaPreco> pautasProduto = new ArrayList<>();
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			return ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProdutoFilial(idProduto, sessao.getIdFilial());
			
		} else {
			Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
			
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 7))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 7);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(1L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta1());
				pautaProduto.setComissao(produto.getComissaoPauta1());
				pautaProduto.setQuantidade(produto.getQuantidadePauta1());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta1());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta1());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta1());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 10))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 10);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(2L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta2());
				pautaProduto.setComissao(produto.getComissaoPauta2());
				pautaProduto.setQuantidade(produto.getQuantidadePauta2());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta2());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta2());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta2());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 13))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 13);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(3L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta3());
				pautaProduto.setComissao(produto.getComissaoPauta3());
				pautaProduto.setQuantidade(produto.getQuantidadePauta3());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta3());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta3());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta3());
				
				pautasProduto.add(pautaProduto);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15)) {
				ProdutoPautaPreco pautaProduto = new ProdutoPautaPreco();
				String nomePauta = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty((String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 16))) {
					nomePauta = (String)PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 16);
				}
				
				pautaProduto.setIdProduto(idProduto);
				pautaProduto.setIdPauta(4L);
				pautaProduto.setNomePauta(nomePauta);
				pautaProduto.setPreco(produto.getPrecoPauta4());
				pautaProduto.setComissao(produto.getComissaoPauta4());
				pautaProduto.setQuantidade(produto.getQuantidadePauta4());
				pautaProduto.setComissaoAVista(produto.getComissaoAVistaPauta4());
				pautaProduto.setComissaoAPrazo(produto.getComissaoAPrazoPauta4());
				pautaProduto.setComissaoQuitacao(produto.getComissaoQuitacaoPauta4());
				
				pautasProduto.add(pautaProduto);
			}
			
			return pautasProduto;
		}
	}

	public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes) throws UnicoMensagemUsuarioException {
    	return this.atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, produto, salvarAlteracoes, false);
    }

	public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes,
        boolean ignorarUltimaComposicaoPreco) throws UnicoMensagemUsuarioException {
        return atualizaProdutoComFormacaoPreco(sessao, formacaoPreco, produto, salvarAlteracoes, ignorarUltimaComposicaoPreco, false);
    }

    public Produto atualizaProdutoComFormacaoPreco(Sessao sessao, FormacaoPrecoProduto formacaoPreco, Produto produto, boolean salvarAlteracoes,
        boolean ignorarUltimaComposicaoPreco, boolean ignorarUltimoST) throws UnicoMensagemUsuarioException {
    	
    	if (produto == null) {
			produto = ProdutoRN.getInstance().buscarPorId(formacaoPreco.getIdProduto());
		}
    	
        if (produto != null &&
        	!TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588))) {

    		if (!ignorarUltimaComposicaoPreco) {
				produto.setOrigemCusto(formacaoPreco.getOrigemCusto());
				produto.setCustoAlteradoPor(formacaoPreco.getCustoAlteradoPor());
				produto.setOutrosImpostosCusto(formacaoPreco.getOutrosImpostosCusto());
				produto.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());
				produto.setIcmsStEntrada(formacaoPreco.getIcmsStEntrada());
				produto.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
				produto.setDataPrecoCusto(formacaoPreco.getDataPrecoCusto());
				produto.setPercentualFreteOutrasDespesas(formacaoPreco.getPercentualFreteOutrasDespesas());
				produto.setFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
				produto.setIcmsEntrada(formacaoPreco.getIcmsEntrada());

				produto.setReducaoIcmsEntrada(formacaoPreco.getReducaoIcmsEntrada());
				produto.setDiferidoIcmsEntrada(formacaoPreco.getDiferidoIcmsEntrada());
				produto.setPercentualFcpEntrada(formacaoPreco.getPercentualFcpEntrada());
				produto.setIpiUltimaNota(formacaoPreco.getIpiUltimaNota());
				produto.setDataUltimaCompra(formacaoPreco.getDataUltimaCompra());

				produto.setDataUltimaComposicaoPreco(formacaoPreco.getDataUltimaComposicaoPreco());
                if (!ignorarUltimoST) {
					produto.setUltimaBaseICMSST(formacaoPreco.getUltimaBaseICMSST());
					produto.setUltimoValorICMSST(formacaoPreco.getUltimoValorICMSST());
					produto.setUltimaBaseFcpST(formacaoPreco.getUltimaBaseFcpST());
					produto.setUltimoValorFcpST(formacaoPreco.getUltimoValorFcpST());
				}

				produto.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
				produto.setFcpStEntrada(formacaoPreco.getFcpStEntrada());
				produto.setBasePisCofinsEntradaPreco(formacaoPreco.getBasePisCofinsEntradaPreco());
				produto.setAliquotaPisCofinsEntradaPreco(formacaoPreco.getAliquotaPisCofinsEntradaPreco());

				produto.setFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
				produto.setValorVendor(formacaoPreco.getValorVendor());
				produto.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
				produto.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
				produto.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());
				produto.setUltimoDescontoNotaEntrada(formacaoPreco.getUltimoDescontoNotaEntrada());

				produto.setValorIcmsDiferencialEntrada(formacaoPreco.getValorIcmsDiferencialEntrada());
				produto.setAliquotaIcmsDiferencialEntrada(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
				produto.setCmvAtual(formacaoPreco.getCmvAtual());
				produto.setDataImpEtiquetaPreco(formacaoPreco.getDataImpEtiquetaPreco());

				produto.setSaldoEstoqueRebaixa(formacaoPreco.getRebaixa());
				produto.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());

				produto.setPrecoOriginal(formacaoPreco.getPrecoOriginal());
				produto.setPrecoCusto(formacaoPreco.getPrecoCusto());
			}
			
			if (!this.isProgramarPreco(produto, sessao) || ignorarUltimaComposicaoPreco) {

				// the product's own commission is only taken over when no billing commission is configured
				boolean semComissaoFaturamento = Util.bigDecimalNullOrZero(ComissaoRN.getInstance().getComissao(sessao.getFilial(), null, produto.getId(),
						null, Long.valueOf(0L), null).getTaxaComissaoFaturamento(true));

				produto.setRebaixa(formacaoPreco.getRebaixa());
				produto.setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
				produto.setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
				produto.setCustoIndireto(formacaoPreco.getCustoIndireto());

				produto.setIcmsSaida(formacaoPreco.getIcmsSaida());
				produto.setOutrosImpostosPreco(formacaoPreco.getOutrosImpostosPreco());
				

				if (semComissaoFaturamento) {
					produto.setComissao(formacaoPreco.getComissao());
				}

				produto.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());

				produto.setAliquotaPisCofinsSaidaPreco(formacaoPreco.getAliquotaPisCofinsSaidaPreco());
				produto.setPercentualIPISaida(formacaoPreco.getPercentualIpiSaida());

				produto.setTipoValorCustoFormPrecoVenda(formacaoPreco.getTipoValorCustoFormPrecoVenda());
				produto.setLucroBruto(formacaoPreco.getLucroBruto());
				produto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
				produto.setPercentualMarkup(formacaoPreco.getPercentualMarkup());
				produto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
				produto.setPreco(formacaoPreco.getPreco());
				produto.setPercentualPrecoMinimoVenda(
						formacaoPreco.getPercentualPrecoMinimoVenda());
				produto.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());
				produto.setPrecoOriginal(formacaoPreco.getPrecoOriginal());

				produto.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
				produto.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
				produto.setPisConhecimento(formacaoPreco.getPisConhecimento());
				produto.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
				produto.setBaseIpiUltimaNota(formacaoPreco.getBaseIpiUltimaNota());

				produto.setCustoMedio(formacaoPreco.getCustoMedio());

				produto.setPontoEquilibrio((formacaoPreco.getPontoEquilibrio()));
			}
			
			if (salvarAlteracoes) {
				getDao().alterar(sessao, produto);
			}
		}

        return produto;
	}

    public List<FornecedorProdutoBalancaPOJO> buscaFornecedoresProdutoBalanca(int consulta) {
        return getDao().buscaFornecedoresProdutoBalanca(consulta);
    }
    
    public FeedGoogle buscarFeedGooglePorIdProduto(Long idProduto) {
    	return this.getDao().buscarFeedGooglePorIdProduto(idProduto);
    }
    
    public List<Produto> buscarListaComboLicencaTelnerio() {
    	return getDao().buscarListaComboLicencaTelnerio();
    }


	public GridControler getGridComboVasilhame(Sessao sessao) {

		List<ColunaSQL> columnsGrid = new ArrayList<ColunaSQL>();
		columnsGrid.add(new ColunaSQL("", "", 0, false));
		columnsGrid.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		columnsGrid.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0x5ec9 & 0x21fe, true));

		GridControler grid = new GridControler(sessao, this, columnsGrid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoEspecifico.VASILHAME.getId().intValue()));
		grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		return grid;
	}

	public HashMap<Long, String> getEanPorIdProduto(List<Long> ids) {

		return getDao().getEanPorIdProduto(ids);
	}

	public Produto buscaProdutoPorEanAdicional(String codigoEan) {
		Produto produto = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorEan(codigoEan);
			if (produtoEan != null) {
				produto = ProdutoRN.getInstance().buscarPorId(produtoEan.getIdProduto());
				if (produto != null && produtoEan.getVariacao() > 0) {
					produto.setVariacaoCodigoBarras(VariacaoRN.getInstance().buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(produto.getId(), produtoEan.getVariacao(), true));
					produto.setCodigoBarrasVariacao(produtoEan.getEan());
				}
			}
		}
		return produto;
	}

	public StatusSaldoEstoqueProduto getStatusSaldoEstoqueProduto(BigDecimal novoSaldo,BigDecimal minimo, BigDecimal maximo, Object saldoEstoque, Integer casaDecimal) {
		if(novoSaldo != null) {
			if(casaDecimal != null) {
				BigDecimal novoSaldoTruncado;
				novoSaldoTruncado = novoSaldo.setScale(casaDecimal,RoundingMode.HALF_EVEN);

				novoSaldo = novoSaldoTruncado;
			}

			if(novoSaldo.compareTo(BigDecimal.ZERO) < 0) {
				return StatusSaldoEstoqueProduto.MENOR_ZERO;
			}
			
			if(novoSaldo.compareTo(BigDecimal.ZERO) == 0) {
				return StatusSaldoEstoqueProduto.ZERO;
			}
			
			if((!Util.bigDecimalNullOrZero(minimo) && (minimo.compareTo(novoSaldo)) > 0) || (!Util.bigDecimalNullOrZero(maximo) && (maximo.compareTo(novoSaldo) < 0))) {
				return StatusSaldoEstoqueProduto.FORA_DO_LIMITE;
			}
			
			return StatusSaldoEstoqueProduto.MAIOR_ZERO;
		}else if(saldoEstoque != null) {
			return StatusSaldoEstoqueProduto.MENOR_ZERO;
		}
		
		return null;
	}

	public boolean possuiServico() {

		return getDao().possuiServico();
	}

	public Integer buscaPontosFidelidadePorUnidade(Long idUnidadeEmpresarial, String valorChave, boolean inicioProximoAno) {

		return getDao().buscaPontosFidelidadePorUnidade(idUnidadeEmpresarial, valorChave, inicioProximoAno);
	}

	public String gerarMenorCodigoDeProdutoDisponivel(List<String> lCodigosEmpresaDevPadrao) throws UnicoMensagemUsuarioException {
		String codigo = "";
		String where = "";
		if (!Util.listNullOrEmpty(lCodigosEmpresaDevPadrao)) {
			where = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + lCodigosEmpresaDevPadrao.stream().map(s -> TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + s + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).collect(Collectors.joining(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")))
					+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
		}

		String sql = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + where + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + where + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

		SqlNativo consulta = new SqlNativo(sql);
		consulta.executaQuery();

		while (consulta.next()) {

			codigo = consulta.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

		}
		consulta.close();

		if (Util.stringNullOrEmpty(codigo)) {
			return "";
		} else {
			return codigo;
		}
	}

	private void adicionaColunasCostumizavelProdutoEcommerce(List<Coluna> lColunas, String order, String title) {

		List<ConfiguracaoEcommerce> lConfiguracaoEcommerces = ConfiguracaoEcommerceCommonRN.getInstance().buscarLista();
		if (Util.listNullOrEmpty(lConfiguracaoEcommerces)) {
			return;
		}

		for (ConfiguracaoEcommerce conf : lConfiguracaoEcommerces) {
			String campoChave = conf.chaveConfiguracaoEcommerceGrid(order);
			Coluna coluna = new Coluna(campoChave, TipoDadoBase.CHARACTER_VARYING, title.trim() + " " + conf.getNome());
			lColunas.add(coluna);
		}
	}

	public void alterarPrecoMobile(Sessao sessao, String codigoProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			PrecoProdutoRN.getInstance().gerarPrecoMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), preco);
		} else {
			ProdutoCommonRN.getInstance().gerarPrecoMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), preco);
		}
	}

	public void alterarEnderecoProdutoMobile(Sessao sessao, String codigoProduto, String endereco) throws UnicoMensagemUsuarioException {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {

			ComplementoProdutoFilialRN.getInstance().alteraConfiguracaoEstoqueProdutoFilialMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), endereco);
		} else {

			Produto produto = getDao().buscarPorCodigo(codigoProduto);
			produto.setEndereco(endereco);
			getDao().alterar(sessao, produto);
		}
	}

	public Map<Long, Map<String, Object>> buscaDadosAtuaisCarregarCotacao(List<Long> lIdsProdutos) {

		if (Util.listNullOrEmpty(lIdsProdutos)) {
			return new HashMap<Long, Map<String, Object>>();
		}
		return this.getDao().buscaDadosAtuaisCarregarCotacao(lIdsProdutos);
	}

	public String buscaProdutosFiltradosUniplusMobile(boolean loadAll) {

		return getDao().buscaProdutosFiltradosUniplusMobile(loadAll);
	}

	public BigDecimal arrendondarCasaDecimalParaNove(BigDecimal valor,int casas, boolean ultimoDigito) {
		if(casas == -(-2)) {
			BigDecimal result = valor.setScale(casas, RoundingMode.HALF_EVEN);
			if(ultimoDigito) {
				Integer inteiro = result.setScale(casas, RoundingMode.HALF_EVEN).intValue();
				final BigDecimal tmp = new BigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
				BigDecimal resT1 = new BigDecimal(inteiro);
				BigDecimal resT2 = resT1.add(tmp);
				result = resT2.setScale(casas, RoundingMode.HALF_EVEN);
			}else {
				final BigDecimal tmp = result.movePointRight(casas - -(-1));
				final BigDecimal sub = tmp.subtract(new BigDecimal(tmp.intValue()));
				// complement of the last decimal digit up to 9
				final Integer isEven = 9 - sub.setScale(casas, RoundingMode.HALF_EVEN).movePointRight((3 >> 1)).intValue();
				result = result.add(new BigDecimal(isEven).movePointLeft(casas));
			}
			return result;
		} else {
			return valor;
		}
	}


	/**
	 * Faz o arredondamento para zero. Ex.: calcula o valor do produto que deu
	 * em orcamento. parcelou entao este valor em X vezes. Quando este valor for
	 * decimal pode quebrar a venda no caixa pos, faz o arredondamento para o
	 * zero do decimal.
	 */
	public BigDecimal arrendondarCasaDecimalParaZero(BigDecimal num, int casaDecimais, boolean arredondarValorNormal) {
		if (casaDecimais != 2) {
			return num;
		}
		num = num.setScale(casaDecimais, RoundingMode.HALF_EVEN);
		if (!arredondarValorNormal) {
			// Isola a ultima casa decimal e a subtrai do valor
			BigDecimal numDeslocado = num.movePointRight(casaDecimais - 1);
			BigDecimal mult = numDeslocado.subtract(new BigDecimal(numDeslocado.intValue()));
			mult = mult.setScale(casaDecimais, RoundingMode.HALF_EVEN);
			int casaUnidade = mult.movePointRight(1).intValue();
			BigDecimal numSubtract = new BigDecimal(casaUnidade).movePointLeft(casaDecimais);
			return num.subtract(numSubtract);
		} else {
			int resultInteiro = num.setScale(casaDecimais, RoundingMode.HALF_EVEN).intValue();
			BigDecimal somar = new BigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			return (new BigDecimal(resultInteiro)).add(somar).setScale(casaDecimais, RoundingMode.HALF_EVEN);
		}

	}

	/**
	 * Busca o produto pelo codigo de barras gerado pela balanca ou pelo
	 * codigo do fabricante.
	 *
	 * @param codigoBarras
	 * @param filial
	 */
	public Produto buscaProdutoPorCodigoBarrasGerado(String codigoBarras, Filial filial) {
		// Gera a Pesquisa
		List<Condicao> lstPesquisa = new ArrayList<Condicao>();
		String codFabricante = "";
		int tamanhoDoCodigoPro = 0;

		if (codigoBarras != null) {
			// Obtem o tipo de identificacao de balanca
			String tipoIdentificacaoBalanca = String
					.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 332));
			if (Util.stringNullOrEmpty(tipoIdentificacaoBalanca)) {
				tipoIdentificacaoBalanca = "2";
			}

			// Obtem o codigo do fabricante de codigos de barras
			codFabricante = PropriedadeRN.getInstance().getPropriedadeString(filial, 112);

			if (codigoBarras.length() == 13
					&& codigoBarras.substring(0, 1).equals(tipoIdentificacaoBalanca)) {
				// Obtem o tamanho do Codigo
				String tamanhoCodigo = String.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 333));
				String usarCodigoExternoProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
						335) ? "1" : "0";

				if (Util.stringNullOrEmpty(tamanhoCodigo)) {
					tamanhoCodigo = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				}
				tamanhoDoCodigoPro = Util.string2Integer(tamanhoCodigo);
				// Verifica se o DV e valido
				String gtinDV = codigoBarras.substring(12, 13);
				String gtinDVCalculado = Gtin.geraGtinDV(codigoBarras.substring(0, 12));
				if (gtinDV.equals(gtinDVCalculado)) {
					String codigoBarra = codigoBarras.substring(1, 1 + tamanhoDoCodigoPro);
					if (usarCodigoExternoProduto.equalsIgnoreCase("1")) {
						codigoBarra = String.valueOf(Util.string2int(codigoBarra));
					}

					lstPesquisa.add(new Condicao(Separador.ABRE_PARENTESIS));
					lstPesquisa.add(new Condicao("codigo", Operador.IGUAL, codigoBarra));
					lstPesquisa.add(new Condicao(OperadorLogico.OU));
					lstPesquisa.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							codigoBarra));
					lstPesquisa.add(new Condicao(Separador.FECHA_PARENTESIS));
				}
			} else if (codigoBarras.substring(0, 1).equals(codFabricante)
					&& codigoBarras.length() >= 12) {
				// Obtem o codigo gerado
				String codigoGerado = String.valueOf(Util.string2int(codigoBarras.substring(1, 8)));

				if (codigoGerado.equalsIgnoreCase("0")) {
					codigoGerado = codigoBarras.substring(1, 8)
							.replaceAll(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
				}
				lstPesquisa.add(new Condicao(Separador.ABRE_PARENTESIS));
				lstPesquisa.add(new Condicao("codigo", Operador.IGUAL, codigoGerado));
				lstPesquisa.add(new Condicao(OperadorLogico.OU));
				lstPesquisa.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						codigoGerado));
				lstPesquisa.add(new Condicao(Separador.FECHA_PARENTESIS));
			}

		}

		Produto produto = null;

		if (!Util.listNullOrEmpty(lstPesquisa)) {
			produto = getDao().buscarProdutoPorCondicao(lstPesquisa.toArray(new Condicao[0]));
			if (produto != null) {

				if (!Util.stringNullOrEmpty(codigoBarras)) {

					if (produto.isPossuiVariacao()) {
						String parteVariacao = codigoBarras.substring(8, 12);
						int tipoOrdem = Util.string2Integer(parteVariacao);

						VariacaoDistribuida variacaoDistribuida = VariacaoRN.getInstance()
								.buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(produto.getId(), tipoOrdem, true);

						if (variacaoDistribuida != null) {
							produto.setVariacaoCodigoBarras(variacaoDistribuida);
						}
					} else {

						// Obtem o tipo de codigo de barras.
						String tipoCodigoBarras = String
								.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 331));
						if (Util.stringNullOrEmpty(tipoCodigoBarras)) {
							tipoCodigoBarras = "1";
						}
						// Setar Peso/Preco produto.
						String tempPesoPreco = codigoBarras.substring(tamanhoDoCodigoPro + 1,
								(codigoBarras.length() - 1));
						if (tipoCodigoBarras.equals("1")) {
							BigDecimal peso = new BigDecimal(tempPesoPreco);
							produto.setPeso(peso);
						} else if (tipoCodigoBarras.equals("2")) {

							BigDecimal precoProduto = new BigDecimal(tempPesoPreco);
							produto.setPrecoUnitario(precoProduto);
						}
					}
				}
			}
		}

		return produto;
	}

	public void atualizaDataUltimoCustoPorEstorno(Long idProduto, Long idFilial, boolean flagAtualizaCusto,
			boolean flagAtualizarDataCusto, LocalDate dtUltimaCompra) {
		getDao().atualizaDataUltimoCustoPorEstorno(idProduto, idFilial, flagAtualizaCusto, flagAtualizarDataCusto,
				dtUltimaCompra);
	}

	public List<Long> buscaNaListaSomenteTipoProduto(List<Long> lstIdsProdutos) {

		return getDao().buscaNaListaSomenteTipoProduto(lstIdsProdutos);
	}

	/**
	 * Verifica as preferencias de saldo de componentes conforme a propriedade
	 * da filial e a preferencia do usuario.
	 */
	public ComponenteSaldoPreferencias verificaTipoSaldoComponente(Sessao sessao, boolean montarProducao) {

		ComponenteSaldoPreferencias componente = new ComponenteSaldoPreferencias();
		ApresentacaoSaldoEstoque tipoSaldoUsuario = sessao.getUsuario().getPreferenciaUsuario()
				.getApresentacaoSaldoEstoque();
		TipoSaldoComponente tipoSaldoComponente = (TipoSaldoComponente) PropriedadeRN.getInstance()
				.getPropriedadeEnum(sessao.getFilial(), montarProducao ? 1039 : 1035);

		// Caso a propriedade nao esteja definida, considera o saldo previsto.
		TipoSaldoComponente tipoSaldoIntermediario = TipoSaldoComponente.PREVISTO;
		if (tipoSaldoComponente != null) {
			tipoSaldoIntermediario = tipoSaldoComponente;
		}

		boolean tipoSaldoNenhum = ApresentacaoSaldoEstoque.NAO_APRESENTA.equals(tipoSaldoUsuario)
				|| TipoSaldoComponente.NENHUM.equals(tipoSaldoIntermediario);

		boolean tipoSaldoAmbos = TipoSaldoComponente.AMBOS.equals(tipoSaldoIntermediario);
		componente.setSaldoFiliais(!tipoSaldoNenhum && ApresentacaoSaldoEstoque.APRESENTA_POR_LOJA.equals(tipoSaldoUsuario)
				&& LicencaManager.getInstance().isEnterprise());
		componente.setAtual(!tipoSaldoNenhum && (tipoSaldoAmbos || TipoSaldoComponente.ATUAL.equals(tipoSaldoIntermediario)));
		componente.setPrevisto(
				!tipoSaldoNenhum && (tipoSaldoAmbos || TipoSaldoComponente.PREVISTO.equals(tipoSaldoIntermediario)));
		componente.setEstoqueTotal(!tipoSaldoNenhum && ApresentacaoSaldoEstoque.APRESENTA_DO_ESTOQUE_TOTAL.equals(tipoSaldoUsuario));

		return componente;
	}

	public ComponenteSaldoQuantidade buscaSaldoQuantidadeComponente(Sessao sessao, Long idFilial, Long idProduto,
																	Long idVariacao, Long idLocal, boolean montarProducao) throws UnicoMensagemUsuarioException {

		if (Util.longNullOuZero(idFilial)) {
			idFilial = sessao.getIdFilial();
		}

		ComponenteSaldoQuantidade componente = new ComponenteSaldoQuantidade();
		ComponenteSaldoPreferencias componenteTipoSaldo = verificaTipoSaldoComponente(sessao, montarProducao);

		if (componenteTipoSaldo.isEstoqueTotal()) {

			if (componenteTipoSaldo.isAtual()) {
				componente.setSaldoAtual(getInstance().getSaldoEstoque(null, null, 0, idProduto));
			}
			if (componenteTipoSaldo.isPrevisto()) {
				componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque((Long) null, null, idProduto, 0,
						null, (Long) null, null));
			}

		} else {

			if (componenteTipoSaldo.isAtual()) {
				if (!Util.longNullOuZero(idLocal)) {
					componente.setSaldoAtual(getInstance().getSaldoEstoque(idFilial, idLocal, 0, idProduto));
				} else {
					componente.setSaldoAtual(getInstance().getSaldoEstoque(sessao, idFilial, idProduto));
				}
			}
			if (componenteTipoSaldo.isPrevisto()) {
				if (!Util.longNullOuZero(idLocal)) {
					componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque(idFilial, idLocal, idProduto, 0,
							idVariacao, null));
				} else {
					componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque(sessao, idFilial, idProduto));
				}
			}

		}

		return componente;
	}

	public TipoValidacaoSaldo buscaTipoValidacaoSaldo(Long idFilial) {
		TipoValidacaoSaldo tipo = (TipoValidacaoSaldo) PropriedadeRN.getInstance().getPropriedadeEnum(idFilial,
				1040);
		if (tipo == null) {
			tipo = TipoValidacaoSaldo.PREVISTO;
		}
		return tipo;
	}

	public TipoValidacaoSaldo buscaTipoValidacaoSaldoOSPedidos(Long idFilial) {
		TipoValidacaoSaldo tipo = (TipoValidacaoSaldo) PropriedadeRN.getInstance().getPropriedadeEnum(idFilial,
				1041);
		if (tipo == null) {
			tipo = TipoValidacaoSaldo.PREVISTO;
		}
		return tipo;
	}

	public List<Produto> buscarListaProdutoPos(Sessao sessao) {
		return getDao().buscarListaProdutoPos(sessao);
	}

	public Long buscarNcmPorCodigoProduto(String codigo) {
		return getDao().buscarNcmPorCodigoProduto(codigo);
	}

	public BaseProduto carregarBaseProduto(BaseProduto baseProduto, Sessao sessao) {
		return carregarBaseProduto(baseProduto, ProdutoRN.getInstance().buscarPorId(baseProduto.getIdProduto()),
				sessao);
	}

	/**
	 * Carrega o preco do baseProduto, caso nao tenha produto vai retornar o
	 * mesmo baseProduto
	 */
	public BaseProduto carregarBaseProduto(BaseProduto baseProduto, Produto produto, Sessao sessao) {
		if (produto != null) {
			baseProduto.setProduto(produto);
			
			ProdutoPreco pPrecoUnitario;
			if ((pPrecoUnitario = getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), null))) != null) {
				baseProduto.setPrecoProduto(pPrecoUnitario.getPrecoOuPromocao());
				baseProduto.setPrecoOriginal(pPrecoUnitario.getPreco());
				if (!Util.bigDecimalNullOrZero(pPrecoUnitario.getPrecoPromocao())) {
					baseProduto.setDescontoPromocao(pPrecoUnitario.getPreco().subtract(pPrecoUnitario.getPrecoPromocao()));
				}
			}
		}
		return baseProduto;
	}

	/**
	 * Faz a busca de produtos da empresa passada; sem a funcionalidade de
	 * produto por empresa ativa, a empresa nao e considerada.
	 */
	public List<Produto> buscarListaProdutoPorEmpresa(Map<String, String> filtros, String valorPesquisar, Long idEmpresa,
													  boolean flagDesativar) {

		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			idEmpresa = null;
		}
		return getDao().buscarListaProdutoPorEmpresa(filtros, valorPesquisar, idEmpresa, flagDesativar);
	}

	public void popularInformacaoExtraBalanca() throws UnicoMensagemUsuarioException {
		getDao().popularInformacaoExtraBalanca();

	}


	public NaturezaOperacao getCFOPPreferencialTributacaoEspecial(Produto produto, String ufOrigem, String ufDestino,
			boolean isVendaDestinatarioUF, boolean ehNFe, int tipoOperacao, ParametrosNotaFiscalInterface params,
			boolean desconsiderarCfopProduto, TipoContribuinte tipoContribuinte, Filial filial, Entidade entidade,
			CstICMS cstIcms, CstSNICMS csoSnIcms) {

		if (produto == null) {
			return null;
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			RegraFiscal regra = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, filial, produto,
					entidade, isVendaDestinatarioUF ? TipoNotaFiscal.SAIDA : TipoNotaFiscal.ENTRADA, ufOrigem, params,
					tipoOperacao, tipoContribuinte);
			if (regra != null && !Util.longNullOuZero(regra.getIdNaturezaOperacaoAplicacao())) {
				return NaturezaOperacaoRN.getInstance().buscarPorId(regra.getIdNaturezaOperacaoAplicacao());
			}
		}

		FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe = null;
		if (params != null) {
			finalidadeEmissaoNfe = params.getFinalidadeEmissaoNfe();
		}

		Long idNaturezaOperacao = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO)
				&& LicencaManager.getInstance().isEnterprise()) {
			idNaturezaOperacao = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(produto.getId(), ufOrigem,
					ufDestino, isVendaDestinatarioUF, tipoOperacao, finalidadeEmissaoNfe, tipoContribuinte, filial);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO)) {
			if (Util.longNullOuZero(idNaturezaOperacao)) {

				boolean isVendaDestinatarioMesmaUF = ufOrigem.equalsIgnoreCase(ufDestino);

				boolean isOperacaoRemessa = tipoOperacao == 12;

				boolean isOperacaoRetorno = tipoOperacao == 3;

				boolean isOperacaoDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidadeEmissaoNfe)
						|| FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissaoNfe);

				String prefixo = isVendaDestinatarioUF ? "" : "";
				String sufixoUf = isVendaDestinatarioMesmaUF ? EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")
						: TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

				// CFOPs padrão configurados como propriedades da filial
				Long idCfopVendaSFRevendaEncomendaDentroUF = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 1095);

				Long idCfopVendaSFRevendaEncomendaFora = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 1096);

				Long idCfopVendaSFRevendaDentroDaUf = PropriedadeRN
						.getInstance().getPropriedadeLong(filial, 678);

				boolean isContribuinteConsumidorFinal = TipoContribuinte.NAO_CONTRIBUINTE.equals(tipoContribuinte);

				Long idCfopVendaSFRevendaForaDaUf = PropriedadeRN.getInstance()
						.getPropriedadeLong(filial, 680);

				Long idCfopVendaFRevendaForaDaUF = PropriedadeRN.getInstance()
						.getPropriedadeLong(filial, 679);

				boolean isICMSSubstituicaoTributaria = CstICMS.SUBSTITUICAO_TRIBUTARIA.equals(cstIcms)
						|| CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA.equals(csoSnIcms);

				// o CFOP é lido do campo do produto cujo nome é montado a partir da operação
				if (!produto.getTipo().equals(TipoRegistroProduto.PRODUTO) && isVendaDestinatarioUF) {

					String campoCodigoCfop = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("").concat(
							isVendaDestinatarioMesmaUF ? "" : EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

					idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

				} else if (!isOperacaoRemessa && !desconsiderarCfopProduto) {

					if (isOperacaoRetorno || isOperacaoDevolucao) {

						String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
								.concat(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).concat(sufixoUf);

						idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

					} else {

						String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
								.concat(isVendaDestinatarioMesmaUF ? ""
										: EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

						if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF && isContribuinteConsumidorFinal) {

							campoCodigoCfop += TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

						}

						idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

						if (Util.longNullOuZero(idNaturezaOperacao)) {

							if (isICMSSubstituicaoTributaria && isVendaDestinatarioUF && isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaSFRevendaEncomendaDentroUF)) {

								idNaturezaOperacao = idCfopVendaSFRevendaEncomendaDentroUF;

							} else if (isICMSSubstituicaoTributaria && isVendaDestinatarioUF
									&& !isVendaDestinatarioMesmaUF && !Util.longNullOuZero(idCfopVendaSFRevendaEncomendaFora)) {

								idNaturezaOperacao = idCfopVendaSFRevendaEncomendaFora;

							} else if (isVendaDestinatarioUF && isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaSFRevendaDentroDaUf)) {

								idNaturezaOperacao = idCfopVendaSFRevendaDentroDaUf;

							} else if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF && isContribuinteConsumidorFinal
									&& !Util.longNullOuZero(idCfopVendaSFRevendaForaDaUf)) {

								idNaturezaOperacao = idCfopVendaSFRevendaForaDaUf;

							} else if (isVendaDestinatarioUF && !isVendaDestinatarioMesmaUF
									&& !Util.longNullOuZero(idCfopVendaFRevendaForaDaUF)) {

								idNaturezaOperacao = idCfopVendaFRevendaForaDaUF;

							}

						}

					}

				} else {
					String campoCodigoCfop = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("").concat(prefixo)
							.concat(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).concat(sufixoUf);

					idNaturezaOperacao = (Long) BeanUtil.get(produto, campoCodigoCfop, new Object[0]);

				}

			}
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_ESTADO)
				&& Util.longNullOuZero(idNaturezaOperacao)) {
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				idNaturezaOperacao = NaturezaOperacaoEstadoRN.getInstance().getIdNaturezaOperacaoPorEstado(
						ncm.getIdNaturezaOperacaoEstado(),
						isVendaDestinatarioUF ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA, ufOrigem);
			}
		}

		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);

		if (naturezaOperacao != null && (Util.longNullOuZero(naturezaOperacao.getIdFilial())
				|| naturezaOperacao.getIdFilial().equals(filial.getId()))) {
			return naturezaOperacao;
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)
				&& !ehNFe) {

			String tributacaoEspecial = null;

			if (!Util.stringNullOrEmpty(produto.getTributacaoEspecial())) {
				tributacaoEspecial = produto.getTributacaoEspecial();
			} else if (produto.getTributacao() != null && produto.getTributacao().startsWith("")) {
				tributacaoEspecial = produto.getTributacao();
			}

			if (tributacaoEspecial != null) {

				NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance()
						.buscarPorTributacaoEspecial(tributacaoEspecial.replace("", ""));

				if (cfop != null) {
					return cfop;
				}
			}

		}

		return null;
	}


	private void adicionaColunasCostumizavelProdutoEcommerce(Sessao sessao, GridControler<?> grid, String title) {

		List<ConfiguracaoEcommerce> lConfiguracaoEcommerces = ConfiguracaoEcommerceCommonRN.getInstance().buscarLista();
		if (Util.listNullOrEmpty(lConfiguracaoEcommerces)) {
			return;
		}

		for (ConfiguracaoEcommerce conf : lConfiguracaoEcommerces) {
			ColunaCustomizavelProdutoEcommerce colunaImpostoCustomizavelVenda = new ColunaCustomizavelProdutoEcommerce(sessao, conf, title);
			grid.addColunaCustomizavel(colunaImpostoCustomizavelVenda);
		}
	}

	public List<Produto> buscarListaPorTipoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
		return getDao().buscarListaPorTipoEspecifico(tipoProdutoEspecifico);
	}

	public Produto buscarPorCodigoTipo(String codigo, TipoRegistroProduto tipo) {
		return getDao().buscarPorCodigoTipo(codigo, tipo);
	}

	public Custo getCustoAtualProdutoFilial(Long idProduto, Long idFilial) {
		return getDao().getCustoAtualProdutoFilial(idProduto, idFilial);
	}

	public List<Long> buscarIdsProdutosRelacionados(Long[] idsSubQuery, Long idProdutoExcecao, String campoTabelaUniao, int limite) {
		return getDao().buscarIdsProdutosRelacionados(idsSubQuery, idProdutoExcecao, campoTabelaUniao, limite);
	}

	public List<Produto> buscaListaPorFamilia(Long idFamilia) {
		return getDao().buscaListaPorFamilia(idFamilia);
	}

	public List<Produto> buscarListaPorFornecedor(Long idProdutoFornecedor) {
		return getDao().buscarListaPorFornecedor(idProdutoFornecedor);
	}

	public Produto buscarResumidoPorReferencia(String referencia) {
		return getDao().buscarResumidoPorReferencia(referencia);
	}

	public Produto buscarResumidoPorId(Long idProduto) {
		return getDao().buscarResumidoPorId(idProduto);
	}

	/**
	 * The commercial EAN (GTIN) of a sold item: the synonym it was sold by when that is a valid GTIN, else the bar
	 * code of its packaging, else the EAN of the product; null when none is a valid GTIN. The product and the
	 * packaging are looked up when not given.
	 */
	public String getEANComercial(String codigoProduto, Long idEmbalagem, String sinonimo, Produto produto, Embalagem embalagem) {
		if (!Util.stringNullOrEmpty(sinonimo) && Gtin.isGtinOk(sinonimo.trim())) {
			return sinonimo.trim();
		}
		if (embalagem == null && !Util.longNullOuZero(idEmbalagem)) {
			embalagem = EmbalagemCommonRN.getInstance().buscarPorId(idEmbalagem);
		}
		if (embalagem != null && !Util.stringNullOrEmpty(embalagem.getCodigoBarras()) && Gtin.isGtinOk(embalagem.getCodigoBarras().trim())) {
			return embalagem.getCodigoBarras().trim();
		}
		if (produto == null && !Util.stringNullOrEmpty(codigoProduto)) {
			produto = buscarPorCodigo(codigoProduto);
		}
		if (produto != null && !Util.stringNullOrEmpty(produto.getEan()) && Gtin.isGtinOk(produto.getEan().trim())) {
			return produto.getEan().trim();
		}
		return null;
	}

	public Produto buscarResumidoPorEan(String ean) {
		return getDao().buscarResumidoPorEan(ean);
	}

	public void addSubQueryCustomedioInicial(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryCustomedioInicial(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public ProdutoDTOWeb buscarProdutoDTOWeb(Sessao sessao, Long id) {
		return getDao().buscarProdutoDTOWeb(sessao, id);
	}

	public void addSubQueryPrecoUltimaCompra(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryPrecoUltimaCompra(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public int countRegistrosFamilia(Long id) {
		return getDao().countRegistrosFamilia(id);
	}

	public int countRegistrosPorIdHierarquia(Long id) {
		return getDao().countRegistrosPorIdHierarquia(id);
	}

	public int countRegistrosPorIdGrupoShop(Long id) {
		return getDao().countRegistrosPorIdGrupoShop(id);
	}

	public List<MapResultSet> buscaMapProdutosParaAtualizarCest(boolean exibirProdutosJaComCestCadastrado) {
		return getDao().buscaMapProdutosParaAtualizarCest(exibirProdutosJaComCestCadastrado);
	}

	public void atualizarCestProduto(Long idProduto, Cest cest) {
		getDao().atualizarCestProduto(idProduto, cest);
	}

	public String isReferenciaCadastrada(String codigo, String referencia) {
		return getDao().isReferenciaCadastrada(codigo, referencia);
	}

	public String isCodigoBarraCadastrado(String ean, String codigo) {
		return getDao().isCodigoBarraCadastrado(ean, codigo);
	}

	public BigDecimal getPrecoCustoAtualCoalesceFilial(Long id, Long idFilial) {
		return getDao().getPrecoCustoAtualCoalesceFilial(id, idFilial);
	}

	public BigDecimal getPrecoCustoAquisicaoAtualCoalesceFilial(Long id, Long idFilial) {
		return getDao().getPrecoCustoAquisicaoAtualCoalesceFilial(id, idFilial);
	}

	public BigDecimal getPrecoCustoMedioAtualCoalesceFilial(Long id, Long idFilial) {
		return getDao().getPrecoCustoMedioAtualCoalesceFilial(id, idFilial);
	}

	public void addSubQueryDataUltimaCompra(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryDataUltimaCompra(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public Produto buscarPorCodigoGestor(String gestor) {
		return getDao().buscarPorCodigoGestor(gestor);
	}

	public Map<Long, Produto> getDadosProdutos(List<Long> listaIdProdutos) {
		return getDao().getDadosProdutos(listaIdProdutos);
	}

	public Map<String, Map<Long, BigDecimal>> buscarCustoMedioInicialProdutos(Long[] idsProdutos) {
		return getDao().buscarCustoMedioInicialProdutos(idsProdutos);
	}

	/**
	 * Sale price of the product's register: with price per filial, the price of the session's
	 * filial when it has one; otherwise the product's own price.
	 */
	public BigDecimal getPrecoBaseCadastroProduto(Sessao sessao, Produto produto) {
		if (produto == null) {
			return BigDecimal.ZERO;
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && sessao != null) {
			FormacaoPrecoProduto formacao = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), sessao.getIdFilial());
			if (formacao != null && formacao.getPreco() != null) {
				return formacao.getPreco();
			}
		}
		return produto.getPreco() != null ? produto.getPreco() : BigDecimal.ZERO;
	}

	/** Preco de venda do produto na filial da sessao (preco do cadastro ou da formacao de preco da filial). */
	public BigDecimal buscaPrecoProduto(Sessao sessao, Produto produto) {
		return getPrecoBaseCadastroProduto(sessao, produto);
	}

	/** Preco de venda do produto na filial informada; sem filial, na filial da sessao. */
	public BigDecimal buscaPrecoProduto(Sessao sessao, Produto produto, Filial filial) {
		return filial != null ? getPrecoBaseCadastroProduto(filial, produto) : buscaPrecoProduto(sessao, produto);
	}

	/** Como o da sessao, pelo preco da filial informada. */
	public BigDecimal getPrecoBaseCadastroProduto(Filial filial, Produto produto) {
		if (produto == null) {
			return BigDecimal.ZERO;
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filial != null) {
			FormacaoPrecoProduto formacao = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());
			if (formacao != null && formacao.getPreco() != null) {
				return formacao.getPreco();
			}
		}
		return produto.getPreco() != null ? produto.getPreco() : BigDecimal.ZERO;
	}

	/** Sale price of the query, or the product's cost, average cost or acquisition cost, by the type asked. */
	public ProdutoPreco getPrecoPorTipoPreco(TipoValorPreco tipoValorPreco, ConsultaPrecoProduto consulta) {
		if (tipoValorPreco == null || TipoValorPreco.PRECO.equals(tipoValorPreco)) {
			return getPreco(consulta);
		}
		Produto produto = buscarPorId(consulta.getIdProduto());
		BigDecimal valor = null;
		if (produto != null) {
			switch (tipoValorPreco) {
				case CUSTO_MEDIO:
					valor = produto.getCustoMedio();
					break;
				case CUSTO_AQUISICAO:
					valor = produto.getCustoAquisicao();
					break;
				default:
					valor = produto.getPrecoCusto();
					break;
			}
		}
		return new ProdutoPreco(valor != null ? valor : BigDecimal.ZERO, getCasasDecimaisCusto(consulta.getIdProduto()));
	}

	public IAT getIATProduto(Long idProduto) {
		Produto produto = idProduto != null ? buscarPorId(idProduto) : null;
		return produto != null ? produto.getIat() : null;
	}

	/** Stock place the session works on: the user's working place. */
	public Long getIdLocalEstocagem(Sessao sessao) {
		return sessao != null && sessao.getUsuario() != null ? sessao.getUsuario().getIdLocalEstoqueTrabalho() : null;
	}

	/** Saves the product with its new price (and its level prices when it has them). */
	public void gravarPrecoProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
		produto.setPrecoAlterado(true);
		alterar(produto, sessao);
		if (produto.getPautasPreco() != null) {
			updatePrecoPautas(sessao, produto.getId(), produto.getPautasPreco());
		}
	}

	public Produto buscarPorEanTributavel(String eanTributavel) {
		return getDao().buscarPorEanTributavel(eanTributavel);
	}

	public List<Produto> buscarListaPorGrupo(Long idGrupo) {
		HierarquiaGrupoProduto grupo = new HierarquiaGrupoProduto();
		grupo.setId(idGrupo);
		return buscarListaPorGrupo(Collections.singletonList(grupo));
	}

	public void validarCodigoEAN(Sessao sessao, String ean, String codigoProduto, boolean validarDigito) throws UnicoMensagemUsuarioException {
		validarCodigoEAN(sessao, ean, codigoProduto, validarDigito, null);
	}

	/**
	 * The barcode must be a valid GTIN (when validarDigito) and belong to no other product than
	 * codigoProduto or idProdutoIgnorar.
	 */
	public void validarCodigoEAN(Sessao sessao, String ean, String codigoProduto, boolean validarDigito, Long idProdutoIgnorar) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(ean)) {
			return;
		}
		if (validarDigito && !Gtin.isGtinOk(ean)) {
			throw new UnicoMensagemUsuarioException("PRO0101", "Código de barras " + ean + " inválido.");
		}
		Produto existente = buscarPorEan(ean);
		if (existente != null && (codigoProduto == null || !codigoProduto.equals(existente.getCodigo()))
				&& (idProdutoIgnorar == null || !idProdutoIgnorar.equals(existente.getId()))) {
			throw new UnicoMensagemUsuarioException("PRO0102", "Código de barras " + ean + " já cadastrado no produto " + existente.getCodigo() + ".");
		}
	}

	/**
	 * The price change of the product is programmed when its programming date lies after today.
	 */
	public boolean isProgramarPreco(Produto produto, Sessao sessao) {
		LocalDate dataProgramacao = produto != null ? produto.getDataProgramacaoAlteracaoPreco() : null;
		return dataProgramacao != null && dataProgramacao.isAfter(DataHoraFactory.getData());
	}

	public BigDecimal getSaldoEstoque(Sessao sessao, Long idFilial, Long idProduto, int tipo) {
		return getSaldoEstoque(idFilial, null, tipo, idProduto);
	}

	public BigDecimal getSaldoPrevistoEstoque(Sessao sessao, Long idFilial, Long idProduto) throws UnicoMensagemUsuarioException {
		return getSaldoPrevistoEstoque(idFilial, null, idProduto, 0, (Long) null, (Long) null);
	}

	public BigDecimal getSaldoPrevistoEstoque(Sessao sessao, Long idFilial, Long idProduto, int variacao, Long idDavIgnorado, Long idOrdemServicoIgnorada) {
		return getSaldoPrevistoEstoque(idFilial, null, idProduto, variacao, idDavIgnorado, idOrdemServicoIgnorada);
	}

	public BigDecimal getSaldoPrevistoEstoque(Long idFilial, Long idLocalEstoque, Long idProduto, int variacao, Long idDavIgnorado, Long idOrdemServicoIgnorada) {
		return getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProduto, variacao, idDavIgnorado, idOrdemServicoIgnorada, null);
	}

	/** Expected stock of the product, leaving out the reservations of the given DAVs and service orders. */
	public BigDecimal getSaldoPrevistoEstoque(Long idFilial, Long idLocalEstoque, Long idProduto, Integer variacao, List<Long> idsDavsIgnorar, List<Long> idsOrdensServicoIgnorar) {
		return getSaldoEstoqueAtualOuPrevisto(true, null, idFilial, idLocalEstoque, idProduto, variacao != null ? variacao : 0, idsDavsIgnorar, idsOrdensServicoIgnorar, null);
	}

	/**
	 * Stock minus the quantities reserved in DAVs and service orders. The DAV and the service order
	 * being edited are left out. A sale still open at a PDV (uuidVendaLocal) reserves nothing yet.
	 */
	public BigDecimal getSaldoPrevistoEstoque(Long idFilial, Long idLocalEstoque, Long idProduto, int variacao, Long idDavIgnorado, Long idOrdemServicoIgnorada, UUID uuidVendaLocal) {
		return getSaldoEstoqueAtualOuPrevisto(true, null, idFilial, idLocalEstoque, idProduto, variacao,
				idDavIgnorado != null ? Collections.singletonList(idDavIgnorado) : null,
				idOrdemServicoIgnorada != null ? Collections.singletonList(idOrdemServicoIgnorada) : null, uuidVendaLocal);
	}

	/**
	 * Current stock of the product, or (previsto) the stock minus the quantities reserved in DAVs
	 * and service orders, leaving out the given DAVs and service orders.
	 */
	public BigDecimal getSaldoEstoqueAtualOuPrevisto(boolean previsto, Sessao sessao, Long idFilial, Long idLocalEstoque, Long idProduto, int variacao,
			List<Long> idsDavsIgnorar, List<Long> idsOrdensServicoIgnorar, UUID uuidVendaLocal) {
		BigDecimal saldo = getSaldoEstoque(idFilial, idLocalEstoque, variacao, idProduto);
		if (!previsto) {
			return saldo;
		}
		return descontarPrevisao(saldo, idFilial, idLocalEstoque, idProduto, variacao, idsDavsIgnorar, idsOrdensServicoIgnorar);
	}

	/** The stock less the quantities reserved in DAVs and service orders, leaving out the given ones. */
	private BigDecimal descontarPrevisao(BigDecimal saldo, Long idFilial, Long idLocalEstoque, Long idProduto, int variacao,
			List<Long> idsDavsIgnorar, List<Long> idsOrdensServicoIgnorar) {
		Long idDavIgnorado = Util.listNullOrEmpty(idsDavsIgnorar) ? null : idsDavsIgnorar.get(0);
		BigDecimal previstoDav = DavItemCommonRN.getInstance().buscaPrevisaoVendaPorProduto(idProduto, idsDavsIgnorar, idFilial, variacao, null, idLocalEstoque, false, null);
		BigDecimal previstoOs = OrdemServicoItemCommonRN.getInstance().buscaPrevisaoOSPorProduto(idsOrdensServicoIgnorar, idDavIgnorado, variacao, null, idProduto, idLocalEstoque);
		return saldo.subtract(Util.seBigDecimalNullOrZeroEntao(previstoDav, BigDecimal.ZERO)).subtract(Util.seBigDecimalNullOrZeroEntao(previstoOs, BigDecimal.ZERO));
	}

	/** Expected stock of each product at the filial, for the mobile app. */
	public Map<Long, BigDecimal> getSaldoPrevistoEstoqueMobile(Sessao sessao, Long idFilial, Long[] idsProdutos) {
		return getSaldoPrevistoEstoqueMobile(null, sessao, idFilial, idsProdutos);
	}

	/** Expected stock of each product at the stock place of the filial (the whole filial when no place is given), for the mobile app. */
	public Map<Long, BigDecimal> getSaldoPrevistoEstoqueMobile(Long idLocalEstoque, Sessao sessao, Long idFilial, Long[] idsProdutos) {
		Map<Long, BigDecimal> saldos = new HashMap<>();
		for (Long idProduto : idsProdutos) {
			saldos.put(idProduto, getSaldoEstoqueAtualOuPrevisto(true, sessao, idFilial, idLocalEstoque, idProduto, 0, null, null, null));
		}
		return saldos;
	}

	/**
	 * Stock of each product per stock place (keys: the places) or, when no places are given, per filial
	 * (keys: the filiais), for the mobile app.
	 */
	public Map<Long, Map<Long, BigDecimal>> getQuantidadeMobileFilialLocal(List<Long> idsFiliais, List<Long> idsLocaisEstoque, Long[] idsProdutos) {
		Map<Long, Map<Long, BigDecimal>> quantidades = new HashMap<>();
		List<Long> produtos = Arrays.asList(idsProdutos);
		Long[] filiais = idsFiliais.toArray(new Long[0]);
		if (Util.listNullOrEmpty(idsLocaisEstoque)) {
			Map<Long, Map<Long, BigDecimal>> porProduto = new SaldoEstoqueCommonDAO().getQuantidadeMobileFilial(produtos, 0, filiais);
			if (porProduto != null) {
				porProduto.forEach((idProduto, porFilial) -> porFilial.forEach((idFilial, quantidade) ->
						quantidades.computeIfAbsent(idFilial, k -> new HashMap<>()).put(idProduto, quantidade)));
			}
		} else {
			SaldoLocalEstoqueCommonDAO dao = new SaldoLocalEstoqueCommonDAO();
			for (Long idLocalEstoque : idsLocaisEstoque) {
				quantidades.put(idLocalEstoque, dao.getQuantidadeMobile(produtos, idLocalEstoque.intValue(), filiais));
			}
		}
		return quantidades;
	}

	/**
	 * Expected stock of each product per stock place or, when no places are given, per filial (same keys
	 * as getQuantidadeMobileFilialLocal): the given stock less the reservations of DAVs and service orders.
	 * A place is taken in its own filial, in the working filial when its filial is unknown.
	 */
	public Map<Long, Map<Long, BigDecimal>> buscarSaldoEstoqueProdutoList(List<Long> idsLocaisEstoque, List<Long> idsFiliais, List<Long> idsProdutos,
			Map<Long, Map<Long, BigDecimal>> quantidades, Long idFilialTrabalho) {
		if (quantidades == null) {
			quantidades = getQuantidadeMobileFilialLocal(idsFiliais, idsLocaisEstoque, idsProdutos.toArray(new Long[0]));
		}
		boolean porLocal = !Util.listNullOrEmpty(idsLocaisEstoque);
		Map<Long, Map<Long, BigDecimal>> saldos = new HashMap<>();
		for (Long chave : porLocal ? idsLocaisEstoque : idsFiliais) {
			Long idFilial = chave;
			Long idLocalEstoque = null;
			if (porLocal) {
				LocalEstoque local = LocalEstoqueRN.getInstance().buscarPorId(chave);
				idFilial = local != null && local.getIdFilial() != null ? local.getIdFilial() : idFilialTrabalho;
				idLocalEstoque = chave;
			}
			Map<Long, BigDecimal> quantidadesChave = quantidades.getOrDefault(chave, Collections.emptyMap());
			Map<Long, BigDecimal> saldosChave = new HashMap<>();
			for (Long idProduto : idsProdutos) {
				BigDecimal quantidade = Util.seBigDecimalNullOrZeroEntao(quantidadesChave.get(idProduto), BigDecimal.ZERO);
				saldosChave.put(idProduto, descontarPrevisao(quantidade, idFilial, idLocalEstoque, idProduto, 0, null, null));
			}
			saldos.put(chave, saldosChave);
		}
		return saldos;
	}

	/** Stock of each product summed over all filiais, for the mobile app. */
	public Map<Long, BigDecimal> getSaldoEstoqueTotalMobile(Sessao sessao, Long[] idsProdutos) {
		Map<Long, BigDecimal> saldos = new HashMap<>();
		List<Long> idsFiliais = FilialRN.getInstance().buscarListaIdFiliais(true, null);
		for (Long idProduto : idsProdutos) {
			BigDecimal total = BigDecimal.ZERO;
			for (Long idFilial : idsFiliais) {
				total = total.add(getSaldoEstoque(idFilial, null, 0, idProduto));
			}
			saldos.put(idProduto, total);
		}
		return saldos;
	}

	/** Replaces the state taxation rows of the product with the given ones. */
	public void updateTributacoes(Sessao sessao, Long idProduto, List<ProdutoTributacaoEstado> tributacoes) throws UnicoMensagemUsuarioException {
		ProdutoTributacaoEstadoRN.getInstance().excluirLista(sessao, ProdutoTributacaoEstadoRN.getInstance().buscarListaPorProduto(idProduto));
		for (ProdutoTributacaoEstado tributacao : tributacoes) {
			tributacao.setId(null);
			tributacao.setIdProduto(idProduto);
			ProdutoTributacaoEstadoRN.getInstance().incluir(tributacao, sessao);
		}
	}

	/**
	 * Carries the adjusted prices, quantities and percentages of the price formation levels into
	 * the product's level prices of the formation's filial.
	 */
	public void atualizaPautasProdutoComFormacaoPreco(Produto produto, FormacaoPreco formacao) {
		if (Util.listNullOrEmpty(formacao.getPautasPreco())) {
			return;
		}
		Map<Long, List<ProdutoPautaPreco>> pautas = produto.getPautasPreco();
		if (pautas == null) {
			pautas = new HashMap<>();
			produto.setPautasPreco(pautas);
		}
		Long idFilial = formacao.getIdFilial() != null ? formacao.getIdFilial() : 0L;
		List<ProdutoPautaPreco> precos = pautas.computeIfAbsent(idFilial, k -> new ArrayList<>());
		for (FormacaoPrecoPautaPreco pautaFormacao : formacao.getPautasPreco()) {
			ProdutoPautaPreco preco = precos.stream().filter(x -> pautaFormacao.getIdPauta().equals(x.getIdPauta())).findFirst().orElse(null);
			if (preco == null) {
				preco = new ProdutoPautaPreco();
				preco.setIdPauta(pautaFormacao.getIdPauta());
				preco.setIdProduto(produto.getId());
				preco.setIdFilial(formacao.getIdFilial());
				precos.add(preco);
			}
			preco.setPreco(pautaFormacao.getPrecoVendaAjustado());
			preco.setQuantidade(pautaFormacao.getQuantidade());
			preco.setPercentualPrecoBase(pautaFormacao.getPercentualAjustado());
		}
	}

	/** Writes each level price of the map (keyed by filial) to the product. */
	public void updatePrecoPautas(Sessao sessao, Long idProduto, Map<Long, List<ProdutoPautaPreco>> pautasPreco) throws UnicoMensagemUsuarioException {
		if (pautasPreco == null) {
			return;
		}
		for (Map.Entry<Long, List<ProdutoPautaPreco>> entry : pautasPreco.entrySet()) {
			Long idFilial = Util.longNullOuZero(entry.getKey()) ? null : entry.getKey();
			for (ProdutoPautaPreco preco : entry.getValue()) {
				ProdutoPautaPrecoRN.getInstance().alterarPrecoPauta(sessao, idProduto, idFilial, preco.getIdPauta(), preco.getPreco(), preco.getIdUltimoPrecoDerivadoAplicado(), preco.getQuantidade());
			}
		}
	}

	/**
	 * Reprices the kits that hold the product: each kit costs the sum of its components' prices
	 * times their quantities.
	 */
	public void alterarPrecoKitPaiPorProdutoComponente(Sessao sessao, Long idProdutoComponente) throws UnicoMensagemUsuarioException {
		for (Long idKit : KitRN.getInstance().buscarKitsPaiParaAtualizarPreco(idProdutoComponente)) {
			Produto kit = buscarPorId(idKit);
			if (kit == null) {
				continue;
			}
			BigDecimal preco = BigDecimal.ZERO;
			for (Kit componente : KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idKit)) {
				Produto produto = buscarPorId(componente.getIdproduto());
				if (produto != null && produto.getPreco() != null && componente.getQuantidade() != null) {
					preco = preco.add(produto.getPreco().multiply(componente.getQuantidade()));
				}
			}
			kit.setPreco(preco.setScale(kit.getCasasDecimais(), RoundingMode.HALF_EVEN));
			kit.setPrecoAlterado(true);
			alterar(kit, sessao);
		}
	}

	/** Reprices the kit itself: the sum of its components' prices times their quantities. */
	public void alterarPrecoKitPai(Sessao sessao, Long idKit) throws UnicoMensagemUsuarioException {
		Produto kit = buscarPorId(idKit);
		if (kit == null) {
			return;
		}
		BigDecimal preco = BigDecimal.ZERO;
		for (Kit componente : KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idKit)) {
			Produto produto = buscarPorId(componente.getIdproduto());
			if (produto != null && produto.getPreco() != null && componente.getQuantidade() != null) {
				preco = preco.add(produto.getPreco().multiply(componente.getQuantidade()));
			}
		}
		kit.setPreco(preco.setScale(kit.getCasasDecimais(), RoundingMode.HALF_EVEN));
		kit.setPrecoAlterado(true);
		alterar(kit, sessao);
	}

	/** Reprices the kits of each changed item and returns the codes of the repriced kits, one a line. */
	public String alterarPrecoKitPaiPorProdutoComponente(Sessao sessao, List<ProgramacaoAlteracaoPrecoItem> itens) throws UnicoMensagemUsuarioException {
		StringBuilder kits = new StringBuilder();
		for (ProgramacaoAlteracaoPrecoItem item : itens) {
			List<Long> idsKits = KitRN.getInstance().buscarKitsPaiParaAtualizarPreco(item.getIdProduto());
			if (!Util.listNullOrEmpty(idsKits)) {
				alterarPrecoKitPaiPorProdutoComponente(sessao, item.getIdProduto());
				for (String codigo : KitRN.getInstance().buscarCodigoProdutoKitPai(Collections.singletonList(item.getIdProduto()))) {
					kits.append(codigo).append(Util.newLine());
				}
			}
		}
		return kits.toString();
	}

	public void aplicarAlteracaoPreco(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean alterarKits,
			boolean programarPreco, boolean precoPorFilial) throws UnicoMensagemUsuarioException {
		aplicarAlteracaoPreco(sessao, idFilial, formacaoPreco, dataProgramada, alterarKits, programarPreco, precoPorFilial, false, null);
	}

	public void aplicarAlteracaoPreco(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean alterarKits,
			boolean programarPreco, boolean precoPorFilial, boolean liberarImediatamente) throws UnicoMensagemUsuarioException {
		aplicarAlteracaoPreco(sessao, idFilial, formacaoPreco, dataProgramada, alterarKits, programarPreco, precoPorFilial, liberarImediatamente, null);
	}

	public void aplicarAlteracaoPreco(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean alterarKits,
			boolean programarPreco, boolean precoPorFilial, Long[] idsFiliais) throws UnicoMensagemUsuarioException {
		aplicarAlteracaoPreco(sessao, idFilial, formacaoPreco, dataProgramada, alterarKits, programarPreco, precoPorFilial, false,
				idsFiliais != null ? FilialRN.getInstance().getFiliais(Arrays.asList(idsFiliais)) : null);
	}

	/**
	 * Applies the price formation to the product at the filial and, with price per filial, at the
	 * other given filiais. A programmed change (not released at once) is recorded as a price
	 * change programme for its date instead.
	 */
	public void aplicarAlteracaoPreco(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean alterarKits,
			boolean programarPreco, boolean precoPorFilial, Boolean liberarImediatamente, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		List<Long> idsFiliais = new ArrayList<>();
		idsFiliais.add(idFilial);
		if (precoPorFilial && filiais != null) {
			for (Filial filial : filiais) {
				if (!idsFiliais.contains(filial.getId())) {
					idsFiliais.add(filial.getId());
				}
			}
		}
		if (programarPreco && !Boolean.TRUE.equals(liberarImediatamente)) {
			for (Long idFilialProgramacao : idsFiliais) {
				ProgramacaoAlteracaoPreco programacao = new ProgramacaoAlteracaoPreco();
				programacao.setDataProgramada(dataProgramada != null ? dataProgramada : DataHoraFactory.getData());
				programacao.setStatus(StatusProgramacaoAlteracaoPreco.AGENDADO);
				programacao.setIdUsuario(sessao.getIdUsuario());
				programacao.setIdFilial(idFilialProgramacao);
				programacao.setItens(new ArrayList<>(Collections.singletonList(ProgramacaoAlteracaoPrecoItemRN.getInstance()
						.getItemProgramacao(formacaoPreco.getProduto(), formacaoPreco.getPrecoVendaAjustado()))));
				ProgramacaoAlteracaoPrecoRN.getInstance().incluir(programacao, sessao);
			}
			return;
		}
		for (Long idFilialAlteracao : idsFiliais) {
			aplicarAlteracaoPrecoProgramado(sessao, idFilialAlteracao, formacaoPreco);
		}
		if (alterarKits) {
			alterarPrecoKitPaiPorProdutoComponente(sessao, formacaoPreco.getProduto().getId());
		}
	}

	/**
	 * Links the product to the given companies, for the control of products per company.
	 */
	public void incluirProdutoEmpresa(Sessao sessao, Long idProduto, List<Long> idsEmpresa) throws UnicoMensagemUsuarioException {
		ProdutoEmpresaRN.getInstance().gravar(sessao, idsEmpresa, idProduto);
	}

	/**
	 * Applies the price formation of a product to the other products of its family (at the filiais given, else at the
	 * session's filial): each gets the adjusted sale price, and the cost when replicarCusto. Returns the products changed.
	 */
	public List<Produto> atualizaPrecosPorFamilia(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial) throws UnicoMensagemUsuarioException {
		return atualizaPrecosPorFamilia(sessao, formacaoPreco, dataProgramada, replicarCusto, programarPreco, precoPorFilial, null, null);
	}

	public List<Produto> atualizaPrecosPorFamilia(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial, Long[] idsFiliais, br.telnerio.commons.core.util.ListenerProgresso progresso)
			throws UnicoMensagemUsuarioException {
		Produto produto = formacaoPreco != null ? formacaoPreco.getProduto() : null;
		if (produto == null || Util.longNullOuZero(produto.getIdFamilia())) {
			return new ArrayList<>();
		}
		return atualizarPrecosProdutos(sessao, formacaoPreco, buscaListaPorFamilia(produto.getIdFamilia()), dataProgramada, replicarCusto,
				programarPreco, precoPorFilial, idsFiliais, progresso);
	}

	/** As atualizaPrecosPorFamilia, for the products of the same group hierarchy. */
	public List<Produto> atualizarPrecosPorHierarquia(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial) throws UnicoMensagemUsuarioException {
		return atualizarPrecosPorHierarquia(sessao, formacaoPreco, dataProgramada, replicarCusto, programarPreco, precoPorFilial, null, null);
	}

	public List<Produto> atualizarPrecosPorHierarquia(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial, Long[] idsFiliais, br.telnerio.commons.core.util.ListenerProgresso progresso)
			throws UnicoMensagemUsuarioException {
		Produto produto = formacaoPreco != null ? formacaoPreco.getProduto() : null;
		if (produto == null || Util.longNullOuZero(produto.getIdHierarquia())) {
			return new ArrayList<>();
		}
		return atualizarPrecosProdutos(sessao, formacaoPreco, getDao().buscarLista(new Condicao("idhierarquia", Operador.IGUAL, produto.getIdHierarquia())),
				dataProgramada, replicarCusto, programarPreco, precoPorFilial, idsFiliais, progresso);
	}

	/** As atualizaPrecosPorFamilia, for the products of the same supplier. */
	public List<Produto> atualizarPrecosPorFornecedor(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial) throws UnicoMensagemUsuarioException {
		return atualizarPrecosPorFornecedor(sessao, formacaoPreco, dataProgramada, replicarCusto, programarPreco, precoPorFilial, null, null);
	}

	public List<Produto> atualizarPrecosPorFornecedor(Sessao sessao, FormacaoPreco formacaoPreco, LocalDate dataProgramada, boolean replicarCusto,
			boolean programarPreco, boolean precoPorFilial, Long[] idsFiliais, br.telnerio.commons.core.util.ListenerProgresso progresso)
			throws UnicoMensagemUsuarioException {
		Produto produto = formacaoPreco != null ? formacaoPreco.getProduto() : null;
		if (produto == null || Util.longNullOuZero(produto.getIdFornecedor())) {
			return new ArrayList<>();
		}
		return atualizarPrecosProdutos(sessao, formacaoPreco, buscarListaPorFornecedor(produto.getIdFornecedor()), dataProgramada, replicarCusto,
				programarPreco, precoPorFilial, idsFiliais, progresso);
	}

	private List<Produto> atualizarPrecosProdutos(Sessao sessao, FormacaoPreco formacaoBase, List<Produto> produtos, LocalDate dataProgramada,
			boolean replicarCusto, boolean programarPreco, boolean precoPorFilial, Long[] idsFiliais,
			br.telnerio.commons.core.util.ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
		List<Produto> alterados = new ArrayList<>();
		if (produtos == null) {
			return alterados;
		}
		Long idProdutoBase = formacaoBase.getProduto().getId();
		List<Long> filiais = idsFiliais != null && idsFiliais.length > 0 ? Arrays.asList(idsFiliais) : Collections.singletonList(sessao.getIdFilial());
		if (progresso != null) {
			progresso.setProgressoMaximo(produtos.size());
		}
		int etapa = 0;
		for (Produto produto : produtos) {
			if (progresso != null) {
				progresso.setProgresso(++etapa);
			}
			if (produto == null || produto.getId() == null || produto.getId().equals(idProdutoBase)) {
				continue;
			}
			for (Long idFilial : filiais) {
				FormacaoPreco formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, produto.getId());
				if (formacao == null) {
					continue;
				}
				if (replicarCusto) {
					formacao.setOrigemCusto(formacaoBase.getOrigemCusto());
					formacao.setCustoAlteradoPor(formacaoBase.getCustoAlteradoPor());
					formacao.setPrecoUltimaCompra(formacaoBase.getPrecoUltimaCompra());
					FormacaoPrecoRN.getInstance().calcularValoresCustoPorPrecoUltimaCompra(sessao, formacao, formacao.getPrecoUltimaCompra());
					FormacaoPrecoRN.getInstance().calcularCustoCompra(formacao, formacao.getTipoValorCalculoCusto());
				}
				formacao.setPrecoVendaAjustado(formacaoBase.getPrecoVendaAjustado());
				FormacaoPrecoRN.getInstance().recalculaPercentuaisValoresPreco(formacao, formacao.getPrecoVendaAjustado());
				formacao.setPrecoAlterado(true);
				aplicarAlteracaoPreco(sessao, idFilial, formacao, dataProgramada, true, programarPreco, precoPorFilial);
			}
			alterados.add(produto);
		}
		return alterados;
	}

	/**
	 * Applies the price formations of a pricing (each at its filial, at once): returns the ids of the products priced;
	 * a formation that cannot be applied goes with its message to the exceptions and the others go on.
	 */
	public List<Long> aplicarAlteracoesPrecoPrecificacao(Sessao sessao, List<FormacaoPreco> formacoes, boolean precoPorFilial,
			br.telnerio.commons.modulo.custo.CustoProdutoListener listener, List<String> excecoes) {
		List<Long> idsProdutos = new ArrayList<>();
		if (formacoes == null) {
			return idsProdutos;
		}
		if (listener != null) {
			listener.setTotalLinhas(formacoes.size());
		}
		for (FormacaoPreco formacao : formacoes) {
			try {
				Long idFilial = formacao.getIdFilial() != null ? formacao.getIdFilial() : sessao.getIdFilial();
				aplicarAlteracaoPreco(sessao, idFilial, formacao, null, true, false, precoPorFilial);
				if (formacao.getIdProduto() != null && !idsProdutos.contains(formacao.getIdProduto())) {
					idsProdutos.add(formacao.getIdProduto());
				}
			} catch (UnicoMensagemUsuarioException e) {
				if (excecoes != null) {
					excecoes.add(e.getMessage());
				}
			}
			if (listener != null) {
				listener.atualizador();
			}
		}
		return idsProdutos;
	}
	/**
	 * Tells whether the four price levels of the product changed against the stored copy
	 * (a level with no price counts as zero; scale is ignored).
	 */
	public boolean isAlterouPrecoPauta(Sessao sessao, Produto produto, Produto original) {
		if (produto == null || original == null) {
			return false;
		}
		BigDecimal[] novos = {produto.getPrecoPauta1(), produto.getPrecoPauta2(), produto.getPrecoPauta3(), produto.getPrecoPauta4()};
		BigDecimal[] antigos = {original.getPrecoPauta1(), original.getPrecoPauta2(), original.getPrecoPauta3(), original.getPrecoPauta4()};
		for (int i = 0; i < novos.length; i++) {
			BigDecimal novo = novos[i] == null ? BigDecimal.ZERO : novos[i];
			BigDecimal antigo = antigos[i] == null ? BigDecimal.ZERO : antigos[i];
			if (novo.compareTo(antigo) != 0) {
				return true;
			}
		}
		return false;
	}
}
