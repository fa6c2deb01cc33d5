/*
 * Defines the database schema of one registry table through the Tabela framework. The constructor
 * names the table, marks it as a CADASTROS table, sets its API description and gives it a
 * single-column primary key. adicionaColunas then declares the columns one after another through
 * inherited typed helpers such as varChar, smallInt, bigInt, numeric and dominio, binding many of
 * them to enum classes. adicionaColunaListener attaches fifteen per-column hooks whose afterAction
 * runs SQL, copies column data, drops a view or calls a business-rule singleton. The remaining
 * overrides register twenty foreign keys and one candidate key, and publish the table through the
 * API; the class keeps no fields, so all state lives in the inherited Tabela.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRemessaTerceiros;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;
import evlarix.unipluspos.CacheTemporario;
import evlarix.unipluspos.ContaMesaStatusPos;
import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.ContaClienteLocker;

/**
 * Every table, column, caption, key and SQL string in this class comes from a static
 * IiIIiiiiiiIiiI call made at run time with an empty-string argument. A column's identity
 * therefore can't be read from the source, and its position in adicionaColunas plus the helper and
 * size used are the only stable clues when editing.
 */
public class NaturezaOperacaoTB extends Tabela {

    /**
     * The three arguments to super are the table name, a caption and TipoTabela.CADASTROS. The
     * primary key below is given a one-element column array, so the key has exactly one column.
     */
    public NaturezaOperacaoTB() {
        // The table name and caption come from two different classes' IiIIiiiiiiIiiI calls, a
        // pattern repeated through every column declaration below.
        super(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // The String array holds a single entry, so the primary key is built from one column only;
        // adding a second entry would make it composite.
        setChavePrimaria(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    // Captions and column names are kept encoded and decoded when the columns are declared.
    @Override
    public void adicionaColunas() {

        // This is the first column declared and the only one that chains notNull(). It also chains
        // notMostrarGrid(). Its first argument is a literal rather than an IiIIiiiiiiIiiI call,
        // unlike almost every other column.
        serial("", ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // Typed through the Dominio.CODIGOCFOP constant, so its SQL type and limits come from that
        // domain instead of a size passed here. Changing the domain changes the column definition
        // wherever this table is created or altered.
        dominio("", Dominio.CODIGOCFOP, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // The two leading varChar columns allow up to 1024 and, next, 320 characters; longer text
        // won't fit the declared width.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1024);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 320);

        // PERCENTUAL4 is used for this column and the next one, a different domain from the
        // PERCENTUAL and PERCENTUAL6 columns further down, so swapping domains changes the stored
        // precision.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // Declared with 12 and 6, read as SQL precision and scale: six digits stay before the
        // decimal point and six after, so 123456.123456 fits while 1234567.0 does not.
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 6);

        // Three text columns follow, declared without a length, unlike the bounded varChar columns
        // around them.
        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // A six-character varChar; the same width appears again near the end of the method.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 6);

        // Repeated groups: rate, percentage and a three-character code
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        // The code column of each triple is limited to three characters, so whatever value is
        // stored here must fit that width.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        // Last of the thirty-two triples; the block of plain smallInt and bigInt columns starts
        // after it.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        // Eight numeric columns follow, six smallInt and two bigInt, with no enum bound. Values
        // here are stored as raw integers without the value set a classeEnum call would attach.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // bigInt rather than smallInt, so this column takes the full 64-bit range, up to
        // 9223372036854775807.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // Twenty-eight PERCENTUAL domain columns run from here in an unbroken block, followed
        // immediately by twenty-eight PERCENTUAL6 columns. The two blocks have the same length but
        // use different domains, so a column moved between them changes precision.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // First of the twenty-eight PERCENTUAL6 columns; the block ends before the first
        // enum-bound column.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // First column chained with classeEnum(EnumSimNao.class). Most of the remaining smallInt
        // columns repeat this pairing, so they hold values of that enum rather than arbitrary
        // small integers.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A one-character varChar bound to PosseItem, so the stored form of each PosseItem value
        // has to fit in a single character.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(PosseItem.class);

        // Also bound to EnumSimNao, but as a one-character varChar rather than a smallInt, so its
        // stored values are characters while the other EnumSimNao columns store small integers.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(EnumSimNao.class);

        // Bound to TipoRemessaTerceiros through a smallInt; the column next to it is a smallInt
        // with no enum.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoRemessaTerceiros.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // One PERCENTUAL4 column sits among the flag columns; it is the third use of that domain
        // after the two near the top.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // This declaration and the next also chain grid(...) with a further IiIIiiiiiiIiiI result
        // before classeEnum; grid is called on the column builder, and classeEnum is still applied
        // afterwards.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).grid(ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Here the name and caption calls swap their source classes, with
        // DocumentoAnteriorCTeSimplificado first; the same swap repeats for the run of columns
        // that starts a few declarations below.
        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).grid(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Bound to TipoCalculoDifaST instead of EnumSimNao, so this smallInt takes that enum's
        // value set.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoCalculoDifaST.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // A lone bigInt among flag columns, with no enum and no grid setting.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).grid(ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // From here through the one-character varChar below, the name and caption come from the
        // swapped pair of classes. The first two columns of the run are three-character varChars
        // without an enum.
        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);

        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        // Declared with integer, sitting between the smallInt and bigInt sizes used elsewhere in
        // this method.
        integer(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        dominio(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 1);

        // Its first argument is a literal rather than an IiIIiiiiiiIiiI call, one of the few
        // places outside the first column where this happens.
        smallInt("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Bound to TipoValorPreco; the flags on either side use EnumSimNao.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoValorPreco.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Six bigInt columns in a row, none chained to an enum or to notMostrarGrid.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // Twelve EnumSimNao smallInt flags follow without a break, ending before the first
        // two-character varChar.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Four pairs follow, each a two-character varChar followed by a numeric with 12 and 4,
        // which as precision and scale leave eight integer digits, e.g. 12345678.1234. Only the
        // codes of the last two pairs are bound to CstPisCofins.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        // The CstPisCofins value stored here must fit in two characters, the width declared for
        // this column.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two smallInt columns with no enum, then a 100-character varChar.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 100);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Bound to FinalidadeEmissaoNfeCFOP.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(FinalidadeEmissaoNfeCFOP.class);

        // TipoNotaDebito and, next, TipoNotaCredito are both stored in two-character varChars, so
        // their stored forms must fit two characters.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoNotaDebito.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoNotaCredito.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Bound to PresencaConsumidorNFE; a few lines down, TipoCfopConsignacaoEntrada is bound
        // the same way.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(PresencaConsumidorNFE.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoCfopConsignacaoEntrada.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // From here flags and PERCENTUAL columns alternate three times, then a second PERCENTUAL
        // closes the group, giving seven columns.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A single bigInt sits inside the flag run, followed by a flag and a
        // TipoEnquadramentoEntidade column.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // TipoEnquadramentoEntidade is bound here and again further down, to two distinct columns.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoEnquadramentoEntidade.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // This bigInt and the next one chain notMostrarGrid(), the same call used on the first
        // serial column.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Five bigInt columns in a row, none bound to an enum.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // TipoProduto values go in a two-character varChar; the next two columns hold CstICMS and
        // CstSNICMS in three characters each.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoProduto.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstSNICMS.class);

        // Second column bound to TipoEnquadramentoEntidade in this method.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoEnquadramentoEntidade.class);

        // Declared with integer but bound to EnumSimNao, while most EnumSimNao columns use
        // smallInt.
        integer(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A three-character varChar with no enum, followed by a bigInt.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A smallInt with no enum, between two EnumSimNao flags.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two CstIPI columns in three-character varChars, then two numerics with 12 and 4, then
        // two ModoCalculoIPI smallInts, giving three matching pairs in a row.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstIPI.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstIPI.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        // ModoCalculoIPI is bound to this column and the next one.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two bigInts and a plain smallInt separate the flag runs here.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Three ten-character varChars, then a seven-character one bound to TributacaoServico,
        // whose stored form must fit seven characters.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 7).classeEnum(TributacaoServico.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two more bigInt columns between flag runs.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two PERCENTUAL columns, then three numerics with 12 and 2, which leave ten integer
        // digits and two decimals, e.g. 1234567890.12.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        // A bigInt and, after two flags, another two bigInts.
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        // A smallInt chained with notMostrarGrid() but without an enum.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A smallInt with no enum inside a run of EnumSimNao flags.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Two more CstICMS columns, each three characters wide like the earlier one.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // This column and the ones after it form a group: TributacaoISS,
        // TipoExigibilidadeSuspensa, TipoImunidade and TipoRetencaoISS all sit in one-character
        // varChars, mixed with a 14-character varChar, two PERCENTUAL columns and a 30-character
        // varChar.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TributacaoISS.class);

        // Fourteen characters wide, with no enum bound.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 14);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoExigibilidadeSuspensa.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoImunidade.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoRetencaoISS.class);

        // The widest varChar in this group, thirty characters, with no enum bound.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 30);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A six-character varChar and a one-character varChar with no enum, before the last two
        // flags.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 6);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Last column declared; new columns added after it keep every earlier position unchanged.
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }


	
	/**
	 * Registers fifteen ColunaListener instances, one per addColunaListener call, each keyed by a
	 * column name. In every one beforeAction is empty, so all the work happens in afterAction.
	 * Three listeners act on any action code; the other twelve act only when tipoAcao is 0.
	 */
	@Override
	protected void adicionaColunaListener()
	{
		// This listener has no guard on tipoAcao, so its afterAction runs a SqlNativo update for
		// every action code it is invoked with.
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			// Left empty here and in every listener below, so nothing runs before the action.
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				// The SqlNativo is built from a single IiIIiiiiiiIiiI result and executed with
				// executaUpdate in the same call path; no result is read back.
				SqlNativo sqlNativo = new SqlNativo(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
			}
		});
		
		// Keyed by a literal rather than an IiIIiiiiiiIiiI call. Its afterAction has no tipoAcao
		// check, so dropView on the SGBDManager singleton runs after every action.
		addColunaListener("", new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna column, int tipoAcao)
			{
				SGBDManager.getInstance().dropView(TomadorModerna.IiIIiiiiiiIiiI(""));
			}
		});
		
		// From here on, most listeners guard on tipoAcao == 0 and copy data with
		// SqlNativo.copiaDadosColunaTabela. The first and third arguments of each copy come from
		// the same class's IiIIiiiiiiIiiI call.
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				// Only action code 0 triggers the copy; because beforeAction is empty, any other
				// code leaves this listener doing nothing.
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""),
							EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
							CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Same copy pattern with a different pair of classes; nothing runs unless
					// tipoAcao is 0.
					SqlNativo.copiaDadosColunaTabela(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 
							ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
							AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Another guarded copy; the semicolon after afterAction's closing brace is an
					// empty member declaration and has no effect.
					SqlNativo.copiaDadosColunaTabela(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
							CompraCresceVendas.IiIIiiiiiiIiiI(""),
							AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
				}
			};
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Each SQL command runs only if existeColuna returns true for its pair of
					// arguments. The two checks use the same two classes in swapped order, so for
					// a given database state either command, both or neither may run.
					if (SGBDManager.getInstance().existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")))
					{
						// Runs only after the first existeColuna check has passed; the second
						// check is made whether or not this command ran.
						SqlNativo.executaComandoSql(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
					}
					if (SGBDManager.getInstance().existeColuna(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")))
					{
						SqlNativo.executaComandoSql(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
					}
				}
			};
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Guarded copy using a third pair of classes; the copy runs only when tipoAcao
					// is 0.
					SqlNativo.copiaDadosColunaTabela(CacheTemporario.IiIIiiiiiiIiiI(""), 
							PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
							CacheTemporario.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Guarded copy, same shape as the previous listeners.
					SqlNativo.copiaDadosColunaTabela(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 
							BaixaPorComprovante.IiIIiiiiiiIiiI(""),
							LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce supplies the
					// first and third arguments here, and the same class supplies a SQL command in
					// a later listener.
					SqlNativo.copiaDadosColunaTabela(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
							ContaClienteLocker.IiIIiiiiiiIiiI(""),
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Guarded copy with its own pair of classes; nothing runs for codes other than
					// 0.
					SqlNativo.copiaDadosColunaTabela(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 
							ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
							ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// This listener copies first and then runs a SQL command, so the command only
					// starts after the copy call has returned.
					SqlNativo.copiaDadosColunaTabela(GoWebPdvRequests.IiIIiiiiiiIiiI(""), 
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
							GoWebPdvRequests.IiIIiiiiiiIiiI(""));
	
					// Runs after the copy within the same tipoAcao == 0 branch.
					SqlNativo.executaComandoSql(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// This guarded listener runs a single SQL command and copies nothing.
					SqlNativo.executaComandoSql(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
			}
		});

		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}

			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Also a single guarded SQL command, with its text from a different class.
					SqlNativo.executaComandoSql(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}

			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					// Calls atualizarNaturezasOperacaoParaImpostoAproximado on the
					// NaturezaOperacaoCommonRN singleton returned by getInstance, so the work is
					// done in that class and not through SqlNativo.
					NaturezaOperacaoCommonRN.getInstance().atualizarNaturezasOperacaoParaImpostoAproximado();
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				// The last listener, like the first, has no tipoAcao guard, so it builds and runs
				// this SqlNativo update after every action.
				SqlNativo sqlNativo = new SqlNativo(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
			}
		});
	}



	/**
	 * Registers twenty foreign keys, each with four arguments whose last is a literal. Five of
	 * them chain descricao(...) with a further IiIIiiiiiiIiiI result; the rest keep no
	 * description.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// The only foreign key whose third argument is also a literal rather than an
		// IiIIiiiiiiIiiI call.
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// This key and the next three chain descricao(...); the same chaining appears again only
		// on the last key.
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// Last foreign key, the fifth to carry descricao.
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChaveCandidata() {
		// The candidate key array has one entry, so the key covers exactly one column.
		addChaveCandidata(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	protected void adicionaPublicaApi() {
		// By operator precedence 1 * 4 is 4, 1 + 4 is 5 and 5 == 5 holds, so setPublicaApi always
		// receives true.
		setPublicaApi(5 == 1 + 1 * 4);
		// The list of fields exposed through the API comes from one IiIIiiiiiiIiiI call, so it is
		// a single value and not assembled per column.
		setListaCamposApi(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}
}
