/*
 * Holds one imported product row as plain fields. Each annotated field carries its description,
 * size, decimals and, for lookups, a column name and foreign key, and getters and setters move the
 * values in and out. Several tax and classification fields start with ids taken from enums. Two
 * getters replace a missing value when read and write that default back into the field.
 * getDescricaoCampoAdicional finds a label for a name listed in camposExtras by reading an Extras
 * record fetched through ExtrasRN. getInformacaoExtraBalancaImportada prefers
 * informacaoExtraBalanca and otherwise joins the twelve extraBalanca fields one per line.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Subclass of LayoutTabela. Only getDescricaoCampoAdicional overrides a base method; everything
 * else is field data with accessors. Field initializers below run only after the LayoutTabela
 * constructor returns, so any overridden method called from that constructor would still see null
 * or 0 in these fields.
 */
public class TabelaProduto extends LayoutTabela {

    /**
     * If the class is Serializable through LayoutTabela, Java serialization compares this value
     * with the one stored in a serialized instance. Changing it makes rows serialized earlier fail
     * to load with InvalidClassException.
     */
    public static final long serialVersionUID = 1l;
    /**
     * Marked required, but as a String it stays null until setCodigo runs. Nothing in this class
     * generates a value for it.
     */
    @AnotacaoImportacaoCampo(descricao = "Código", tamanho=20,obrigatorio=true, observacao = "Se deixar em branco o sistema gera um sequencial")
    private String codigo;
    @AnotacaoImportacaoCampo(descricao = "Referência", tamanho=60)
    private String referencia;
    @AnotacaoImportacaoCampo(descricao = "Código EAN", tamanho=20)
    private String ean;
    /**
     * Starts at 0. Because it is an Integer wrapper, setInativo can still store null, and
     * getInativo returns that null unchanged.
     */
    @AnotacaoImportacaoCampo(descricao = "Inativo", observacao="1=inativo 0=ativo")
    private Integer inativo = 0;
    /**
     * Required, with size 120. No code in this class enforces either rule, so a row built in code
     * can hold null or a longer name.
     */
    @AnotacaoImportacaoCampo(descricao = "Nome",obrigatorio=true, tamanho=120)
    private String nome;
    /**
     * Left null at construction and stored under column name tipo. getTipoRegistro swaps a value
     * that Util.stringNullOrEmpty flags for TipoRegistroProduto.PRODUTO's id on the first read.
     */
    @AnotacaoImportacaoCampo(descricao = "Tipo do registro", tamanho=1, nomeColuna="tipo", observacao = "P=Produto S=Serviço")
    private String tipoRegistro;
    /**
     * codigoFornecedor and nomeFornecedor name the same foreign key, fk_produto_fornecedor. The
     * first uses column codigo and the second uses column nome, so either value is declared
     * against the one relation.
     */
    @AnotacaoImportacaoCampo(descricao = "Código do fornecedor", tamanho=10, nomeColuna="codigo", chavesEstrangeiras= "fk_produto_fornecedor")
    private String codigoFornecedor;
    /**
     * Linked through fk_produto_unidademedida by its codigo column. Size 6 fits short codes like
     * those in the example.
     */
    @AnotacaoImportacaoCampo(descricao = "Unidade de medida", tamanho=6, nomeColuna="codigo", chavesEstrangeiras= "fk_produto_unidademedida", observacao = "Ex: UN,PC,CX")
    private String unidadeMedida;
    /**
     * Size 5 with 2 decimals, the same shape as the IPI and ICMS rates and the outgoing PIS and
     * Cofins rates further down.
     */
    @AnotacaoImportacaoCampo(descricao = "% Lucro", tamanho=5, decimais=2)
    private BigDecimal lucroBruto;
    /**
     * Size 15 with 6 decimals, matching the four precoPauta fields. It is required in the
     * annotation but stays null until setPreco runs.
     */
    @AnotacaoImportacaoCampo(descricao = "Preço", tamanho=15, decimais=6,obrigatorio=true, observacao="Preço (Venda)")
    private BigDecimal preco;
    @AnotacaoImportacaoCampo(descricao = "Peso", tamanho=12, decimais=3)
    private BigDecimal peso;
    @AnotacaoImportacaoCampo(descricao = "Número de série", observacao="Controlar o produto por número de série 1=Sim 0=Não")
    private Integer numeroSerie;
    /**
     * Declared under column tributacao. One field takes either the product letters or the service
     * codes, and the longest code, two letters, fits well inside size 7.
     */
    @AnotacaoImportacaoCampo(descricao = "Tributação ICMS", tamanho=7, nomeColuna="tributacao", observacao = "Para produto: T=Tributado N=Não tributado I=Isento F=Substituição tributária.\nPara serviço: S=Tributado, NS=Não tributado, IS=Isento, FS=substituição tributária")
    private String tributacaoICMS;
    @AnotacaoImportacaoCampo(descricao = "Alíquota IPI", tamanho=5, decimais=2, nomeColuna = "ipi")
    private BigDecimal aliquotaIPI;
    /**
     * Defaults to CstICMS.TRIBUTADO_INTEGRALMENTE's id. A row that never sets it keeps that code
     * instead of null, and getSituacaoTributaria returns it as is.
     */
    @AnotacaoImportacaoCampo(descricao = "Código da situação tributária", tamanho=3)
    private String situacaoTributaria = CstICMS.TRIBUTADO_INTEGRALMENTE.getId();
    /**
     * Declared under column precocusto with 6 decimals, the same precision as preco. The field is
     * independent of custoMedioInicial.
     */
    @AnotacaoImportacaoCampo(descricao = "Custo", tamanho=12, decimais=6, nomeColuna="precocusto")
    private BigDecimal custo;
    /**
     * iat and ippt both start from enum ids, IAT.TRUNCAMENTO and
     * IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS. Rows that never set them carry those codes.
     */
    @AnotacaoImportacaoCampo(descricao = "IAT", tamanho=1, observacao="A=Arredondamento T=Truncamento")
    private String iat = IAT.TRUNCAMENTO.getId();
    @AnotacaoImportacaoCampo(descricao = "IPPT", tamanho=1, observacao="P=fabricação própria T=fabricação por terceiros")
    private String ippt = IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId();
    /**
     * Defaults to OrigemProduto.NACIONAL's id. As an Integer it can still be set to null.
     */
    @AnotacaoImportacaoCampo(descricao = "Origem", observacao="0=Nacional 1=Importado")
    private Integer origem = OrigemProduto.NACIONAL.getId();
    /**
     * Starts as an empty String, unlike nomeFornecedor, which starts as null. It shares
     * fk_produto_hierarquia with codigoGrupoProduto, but this field is declared under column nome
     * and that one under column codigo.
     */
    @AnotacaoImportacaoCampo(descricao = "Nome do grupo do produto", tamanho=40, nomeColuna="nome", chavesEstrangeiras = "fk_produto_hierarquia", observacao = "Nome do grupo. Caso não informado será usado GERAL")
    private String nomeGrupoProduto = "";
    @AnotacaoImportacaoCampo(descricao = "Nome do fornecedor", tamanho=50, nomeColuna="nome", chavesEstrangeiras= "fk_produto_fornecedor")
    private String nomeFornecedor;
    
    /**
     * Size 200 holds a file path. This class only stores the path and never opens the file.
     */
    @AnotacaoImportacaoCampo(descricao = "Caminho da imagem", tamanho=200, observacao="Ex: c:\\exporta\\arquivo.jpg")
    private String caminhoImagem;
    
    @AnotacaoImportacaoCampo(descricao = "Alíquota ICMS", tamanho=5, decimais=2, nomeColuna="aliquotaicmsinterna", observacao = "Caso for serviço informar a alíquota do ISS")
    private BigDecimal aliquotaICMS;                  
    @AnotacaoImportacaoCampo(descricao = "Tributação especial", tamanho=10)
    private String tributacaoEspecial;
    /**
     * Null until set. getCasasDecimais writes 0 into it on the first read that finds null.
     */
    @AnotacaoImportacaoCampo(descricao = "Casas decimais", observacao="Número de casas decimais da unidade de medida")
    private Integer casasDecimais;
    @AnotacaoImportacaoCampo(descricao = "Código do grupo de produto", tamanho=30, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_hierarquia")
    private String  codigoGrupoProduto;
    @AnotacaoImportacaoCampo(descricao = "Pesável", observacao="1=produto pesável 0=produto não pesável")
    private Integer pesavel;
    @AnotacaoImportacaoCampo(descricao = "Tipo produto", tamanho=2, observacao="00=Mercadoria p/ revenda 01=Mat.Prim 02=Embalagem 03=Prod. Em Processo 04=Prod. Acabado 05=SubProduto 06=Prod.Intermediario 07=Mat.Uso Consumo 08=Ativo Imobilizado 09=Serviços 10=Outros insumos 99=Outros")
    private String tipoProduto;
    /**
     * The only field whose descricao is empty. Size 4096 is the same as descricaoShop and
     * infoShop.
     */
    @AnotacaoImportacaoCampo(descricao = "", tamanho=4096)
    private String observacao;
    
    /**
     * precoPauta1 through precoPauta4 share preco's layout, size 15 with 6 decimals. Nothing here
     * copies a value between them and preco.
     */
    @AnotacaoImportacaoCampo(descricao = "Pauta preço 1", tamanho=15, decimais=6, observacao = "Preço na pauta 1")
    private BigDecimal precoPauta1;
    @AnotacaoImportacaoCampo(descricao = "Pauta preço 2", tamanho=15, decimais=6, observacao = "Preço na pauta 2")
    private BigDecimal precoPauta2;
    @AnotacaoImportacaoCampo(descricao = "Pauta preço 3", tamanho=15, decimais=6, observacao = "Preço na pauta 3")
    private BigDecimal precoPauta3;
    @AnotacaoImportacaoCampo(descricao = "Pauta preço 4", tamanho=15, decimais=6, observacao = "Preço na pauta 4")
    private BigDecimal precoPauta4;
    /**
     * Declared against fk_produto_ncm under column codigo, with size 10.
     */
    @AnotacaoImportacaoCampo(descricao = "NCM", tamanho=10, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_ncm")
    private String ncm;
    /**
     * The two Simples Nacional defaults differ. This one starts from
     * CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO, while tributacaoSN starts from
     * TRIBUTADO_SEM_PERMISSAO_CREDITO, and setting one leaves the other untouched.
     */
    @AnotacaoImportacaoCampo(descricao = "Situação tributária Simples Nacional NF-e", tamanho=3)
    private String situacaoTributariaSN = CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO.getId();
    /**
     * Outgoing PIS and Cofins share one CST, stored under column cstpis. The outgoing rates that
     * follow use size 5 with 2 decimals.
     */
    @AnotacaoImportacaoCampo(descricao = "CST Pis/Cofins saída", tamanho=2, nomeColuna = "cstpis")
    private String cstPisCofins;
    @AnotacaoImportacaoCampo(descricao = "Alíquota Pis saída", tamanho=5, decimais=2)
    private BigDecimal aliquotaPis;
    @AnotacaoImportacaoCampo(descricao = "Alíquota Cofins saída", tamanho=5, decimais=2)
    private BigDecimal aliquotaCofins;
    /**
     * The incoming CST is stored under column cstpisentrada. The incoming rates use size 12 with 4
     * decimals, two more decimals than the outgoing pair.
     */
    @AnotacaoImportacaoCampo(descricao = "CST Pis/Cofins Entrada", tamanho=2, nomeColuna = "cstpisentrada")
    private String cstPisCofinsEntrada;
    @AnotacaoImportacaoCampo(descricao = "Alíquota Pis Entrada", tamanho=12, decimais=4)
    private BigDecimal aliquotaPisEntrada;
    @AnotacaoImportacaoCampo(descricao = "Alíquota Cofins Entrada", tamanho=12, decimais=4)
    private BigDecimal aliquotaCofinsEntrada;
    /**
     * An Integer flag declared under column informardimensao with size 1. Its observacao is empty.
     */
    @AnotacaoImportacaoCampo(descricao = "Informar dimensões", tamanho=1, nomeColuna = "informardimensao", observacao = "")
    private Integer informarDimensoes;

    /**
     * Each of the four plain CFOP fields names its own foreign key and uses column codigo. None of
     * them has an alias.
     */
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de entrada", tamanho=6, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_natopentrada")
    private String codigoCfopEntrada;
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de saída", tamanho=6, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_natopsaida")
    private String codigoCfopSaida;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de entrada", tamanho=6, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_natopentradaext")
    private String codigoCfopEntradaExterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de saída", tamanho=6, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_natopsaidaext")
    private String codigoCfopSaidaExterna;
    /**
     * The return and transfer CFOP fields each carry an alias, and their chavesEstrangeiras is
     * empty, unlike the four fields above.
     */
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de entrada devolução", tamanho=6, alias = "cfopEntradaDevInt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopEntradaDevolucaoInterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de saída devolução", tamanho=6, alias = "cfopSaidaDevInt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopSaidaDevolucaoInterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de entrada devolução", tamanho=6, alias = "cfopEntradaDevExt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopEntradaDevolucaoExterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de saída devolução", tamanho=6, alias = "cfopSaidaDevExt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopSaidaDevolucaoExterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de entrada transferência", tamanho=6, alias = "cfopEntradaTrasnfInt",nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopEntradaTransfInterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP interna de saída transferência", tamanho=6, alias = "cfopSaidaTrasnfInt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopSaidaTransfInterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de entrada transferência", tamanho=6, alias = "cfopEntradaTrasnfExt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopEntradaTransfExterna;
    @AnotacaoImportacaoCampo(descricao = "CFOP externa de saída transferência", tamanho=6, alias = "cfopSaidaTrasnfExt", nomeColuna="codigo", chavesEstrangeiras = "")
    private String codigoCfopSaidaTransfExterna;  
    /**
     * The only CFOP field with both an alias and its own foreign key,
     * fk_produto_natopsaidaextnaocon.
     */
    @AnotacaoImportacaoCampo(descricao = "CFOP Externa de saída para não contribuinte", tamanho=6, alias = "cfopSaidaExternaNaoContrib", nomeColuna="codigo", chavesEstrangeiras = "fk_produto_natopsaidaextnaocon")
    private String codigoCfopSaidaExternaNaoContribuinte;
    
    /**
     * Six free-text fields, size 50 each. They are stored and returned exactly as given.
     */
    @AnotacaoImportacaoCampo(descricao = "extra1", tamanho=50)
    private String extra1;
    @AnotacaoImportacaoCampo(descricao = "extra2", tamanho=50)
    private String extra2;
    @AnotacaoImportacaoCampo(descricao = "extra3", tamanho=50)
    private String extra3;
    @AnotacaoImportacaoCampo(descricao = "extra4", tamanho=50)
    private String extra4;
    @AnotacaoImportacaoCampo(descricao = "extra5", tamanho=50)
    private String extra5;
    @AnotacaoImportacaoCampo(descricao = "extra6", tamanho=50)
    private String extra6;
    /**
     * Declared against fk_produto_cest under column codigo.
     */
    @AnotacaoImportacaoCampo(descricao = "Código do CEST", tamanho=10, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_cest")
    private String cest;
    @AnotacaoImportacaoCampo(descricao = "Informação Adicional ", tamanho = 500)
    private String informacaoAdicional;

    /**
     * Starts from CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO. It is kept apart from
     * situacaoTributariaSN.
     */
    @AnotacaoImportacaoCampo(descricao = "Situação tributária Simples Nacional NFC-e e SAT", tamanho=3)
    private  String tributacaoSN = CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO.getId();

    /**
     * Size 15 with 6 decimals, like preco. It has no link to custo, which keeps its own value.
     */
    @AnotacaoImportacaoCampo(descricao = "Custo médio inicial", tamanho=15, decimais=6)
    private BigDecimal custoMedioInicial;

    @AnotacaoImportacaoCampo(descricao = "Código da Lei complementar", tamanho=10, nomeColuna="codigo", chavesEstrangeiras = "fk_produto_ncm")
    private String codigoLeiComplementar;
    
    /**
     * Declared with size 1 and decimals 0. It is stored as an Integer with no range check.
     */
    @AnotacaoImportacaoCampo(descricao = "Indicador da exigibilidade do ISS", tamanho=1, decimais=0)
    private Integer exigibilidadeIss;

    @AnotacaoImportacaoCampo(descricao = "Código da Receita sem contribuição", tamanho = 10)
    private String codigoReceitaSemContribuicao;

    @AnotacaoImportacaoCampo(descricao = "Situação tributária especial para NFC-e/SAT", tamanho = 3)
    private String tributacaoEspecialNfceSat;

    /**
     * 3 & 4 is a bitwise AND. Binary 011 and 100 share no bit, so the field starts at 0. As a
     * primitive int it can never be null, and setEnviaECommerce stores any int.
     */
    @AnotacaoImportacaoCampo(descricao = "Enviar produto ao E-Commerce", observacao = "")
    private int enviaECommerce = 3 & 4;
    
    /**
     * Size 120, the same as nome. It is held separately, so setting nome leaves it unchanged.
     */
    @AnotacaoImportacaoCampo(descricao = "Nome PDV", tamanho=120)
    private String nomeEcf;
    
    @AnotacaoImportacaoCampo(descricao = "Descrição Uniplus Shop", tamanho=4096)
    private String descricaoShop;
    
    @AnotacaoImportacaoCampo(descricao = "Informações no Uniplus Shop", tamanho=4096)
    private String infoShop;
    
    /**
     * Declared against fk_produto_fabricante under column codigo, with size 10.
     */
    @AnotacaoImportacaoCampo(descricao = "Código do fabricante", tamanho = 10, nomeColuna = "codigo", chavesEstrangeiras = "fk_produto_fabricante")
    private String codigoFabricante;
    /**
     * pesoShop keeps 3 decimals, like peso. The three dimensions below keep 1 decimal each.
     */
    @AnotacaoImportacaoCampo(descricao = "Peso shop", tamanho=12, decimais=3)
    private BigDecimal pesoShop;
    @AnotacaoImportacaoCampo(descricao = "Altura shop", tamanho=12, decimais=1)
    private BigDecimal alturaShop;
    @AnotacaoImportacaoCampo(descricao = "Largura shop", tamanho=12, decimais=1)
    private BigDecimal larguraShop;
    @AnotacaoImportacaoCampo(descricao = "Comprimento shop", tamanho=12, decimais=1)
    private BigDecimal comprimentoShop;
    /**
     * An Integer declared with size 1. It is stored as given, so values outside the three listed
     * options are not rejected here.
     */
    @AnotacaoImportacaoCampo(descricao = "Tipo embalagem shop", tamanho=1, observacao="0=Pode despachar na própria embalagem 1=Sempre despachar na própria embalagem 2=Sempre reembalar para despachar")
    private Integer tipoEmbalagemShop;
    
    /**
     * extraBalanca1 through extraBalanca12, size 100 each, are joined in numeric order by
     * getInformacaoExtraBalancaImportada. That join happens only when informacaoExtraBalanca is
     * flagged null or empty.
     */
    @AnotacaoImportacaoCampo(descricao = "extraBalanca1", tamanho=100)
    private String extraBalanca1;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca2", tamanho=100)
    private String extraBalanca2;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca3", tamanho=100)
    private String extraBalanca3;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca4", tamanho=100)
    private String extraBalanca4;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca5", tamanho=100)
    private String extraBalanca5;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca6", tamanho=100)
    private String extraBalanca6;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca7", tamanho=100)
    private String extraBalanca7;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca8", tamanho=100)
    private String extraBalanca8;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca9", tamanho=100)
    private String extraBalanca9;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca10", tamanho=100)
    private String extraBalanca10;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca11", tamanho=100)
    private String extraBalanca11;
    @AnotacaoImportacaoCampo(descricao = "extraBalanca12", tamanho=100)
    private String extraBalanca12;
    /**
     * Its annotation declares no size, unlike the twelve extraBalanca parts.
     * getInformacaoExtraBalanca returns it raw, without falling back to the parts.
     */
    @AnotacaoImportacaoCampo(descricao = "Informação extra para balança",
                             observacao = "Até 4760 caracteres; use <br> para quebrar a linha. "
                                     + "Quando informada, os campos extraBalanca1 a 12 são ignorados; "
                                     + "vazia, eles são juntados aqui, um por linha")
    private String informacaoExtraBalanca;
    
    /**
     * precoOriginal and pesoLiquido have no import annotation, so they declare no column metadata.
     * Only their accessors reach them.
     */
    private BigDecimal precoOriginal;
    private BigDecimal pesoLiquido;

    /**
     * The only field flagged isTransient and retornadoNaLeitura in its annotation. It is still a
     * plain String with ordinary accessors.
     */
    @AnotacaoImportacaoCampo(descricao = "lista de códigos de empresas", tamanho=10, isTransient = true, retornadoNaLeitura = true)
    private String codigosEmpresas;

    /**
     * Six entries built once when the class loads, alternating calls to EmailData.IiIIiiiiiiIiiI
     * and UF.IiIIiiiiiiIiiI. getDescricaoCampoAdicional accepts only names found in this array.
     * Static fields are never part of instance serialization, whatever their modifiers.
     */
    private static final transient String[] camposExtras = {
            EmailData.IiIIiiiiiiIiiI(""), 
            UF.IiIIiiiiiiIiiI(""), 
            EmailData.IiIIiiiiiiIiiI(""), 
            UF.IiIIiiiiiiIiiI(""), 
            EmailData.IiIIiiiiiiIiiI(""),
            UF.IiIIiiiiiiIiiI("")
        };
    
    /**
     * Hands LayoutTabela three values: a UF.IiIIiiiiiiIiiI result, a literal, and an
     * EmailData.IiIIiiiiiiIiiI result. The defaults declared above are assigned after this call
     * returns.
     */
    public TabelaProduto() {
        super(UF.IiIIiiiiiiIiiI(""), "", EmailData.IiIIiiiiiiIiiI(""));
    }

    public BigDecimal getAliquotaICMS() {
        return aliquotaICMS;
    }

    public void setAliquotaICMS(BigDecimal aliquotaICMS) {
        this.aliquotaICMS = aliquotaICMS;
    }

    public BigDecimal getAliquotaIPI() {
        return aliquotaIPI;
    }

    public void setAliquotaIPI(BigDecimal aliquotaIPI) {
        this.aliquotaIPI = aliquotaIPI;
    }

    public String getCaminhoImagem() {
        return caminhoImagem;
    }

    public void setCaminhoImagem(String caminhoImagem) {
        this.caminhoImagem = caminhoImagem;
    }

    /**
     * A getter that mutates: the first read of a null value stores 0 in the field, and every later
     * read returns that 0.
     */
    public Integer getCasasDecimais() {
        if (casasDecimais == null)
            casasDecimais = 0;
        return casasDecimais;
    }

    /**
     * Accepts null, which the getter then turns back into 0. No range check is applied to the
     * decimal count.
     */
    public void setCasasDecimais(Integer casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoGrupoProduto() {
        return codigoGrupoProduto;
    }

    public void setCodigoGrupoProduto(String codigoGrupoProduto) {
        this.codigoGrupoProduto = codigoGrupoProduto;
    }

    public BigDecimal getCusto() {
        return custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getIat() {
        return iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    /**
     * Returns the stored value without defaulting. It is 0 unless setInativo stored null or
     * another number.
     */
    public Integer getInativo() {
        return inativo;
    }

    public void setInativo(Integer inativo) {
        this.inativo = inativo;
    }

    public String getIppt() {
        return ippt;
    }

    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    public BigDecimal getLucroBruto() {
        return lucroBruto;
    }

    public void setLucroBruto(BigDecimal lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeFornecedor() {
        return nomeFornecedor;
    }

    public void setNomeFornecedor(String nomeFornecedor) {
        this.nomeFornecedor = nomeFornecedor;
    }

    /**
     * Returns the empty String default until setNomeGrupoProduto runs. After a
     * setNomeGrupoProduto(null) it returns null.
     */
    public String getNomeGrupoProduto() {
        return nomeGrupoProduto;
    }

    public void setNomeGrupoProduto(String nomeGrupoProduto) {
        this.nomeGrupoProduto = nomeGrupoProduto;
    }

    public Integer getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(Integer numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getOrigem() {
        return origem;
    }

    public void setOrigem(Integer origem) {
        this.origem = origem;
    }

    public Integer getPesavel() {
        return pesavel;
    }

    public void setPesavel(Integer pesavel) {
        this.pesavel = pesavel;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    /**
     * Returns null for a row where preco was never set, even though the annotation marks the field
     * required.
     */
    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * Returns the CstICMS default until setSituacaoTributaria runs, after which it returns
     * whatever was stored, null included.
     */
    public String getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public void setSituacaoTributaria(String situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    public String getSituacaoTributariaSN() {
        return situacaoTributariaSN;
    }

    public void setSituacaoTributariaSN(String situacaoTributariaSN) {
        this.situacaoTributariaSN = situacaoTributariaSN;
    }

    public String getTipoProduto() {
        return tipoProduto;
    }

    public void setTipoProduto(String tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    /**
     * Writes the default back as well as returning it. For example, after setTipoRegistro(""), the
     * next call stores and returns PRODUTO's id, so reading the field directly afterwards no
     * longer shows the empty value.
     */
    public String getTipoRegistro() {
        if (Util.stringNullOrEmpty(tipoRegistro)) {
            this.tipoRegistro = TipoRegistroProduto.PRODUTO.getId();
        }
        return tipoRegistro;
    }

    /**
     * Stores the value unchecked. Null or empty input is corrected only later, by the getter.
     */
    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    public String getTributacaoEspecial() {
        return tributacaoEspecial;
    }

    public void setTributacaoEspecial(String tributacaoEspecial) {
        this.tributacaoEspecial = tributacaoEspecial;
    }

    public String getTributacaoICMS() {
        return tributacaoICMS;
    }

    public void setTributacaoICMS(String tributacaoICMS) {
        this.tributacaoICMS = tributacaoICMS;
    }

    public BigDecimal getPrecoPauta1() {
        return precoPauta1;
    }

    public void setPrecoPauta1(BigDecimal precoPauta1) {
        this.precoPauta1 = precoPauta1;
    }

    public BigDecimal getPrecoPauta2() {
        return precoPauta2;
    }

    public void setPrecoPauta2(BigDecimal precoPauta2) {
        this.precoPauta2 = precoPauta2;
    }

    public BigDecimal getPrecoPauta3() {
        return precoPauta3;
    }

    public void setPrecoPauta3(BigDecimal precoPauta3) {
        this.precoPauta3 = precoPauta3;
    }

    public BigDecimal getPrecoPauta4() {
        return precoPauta4;
    }

    public void setPrecoPauta4(BigDecimal precoPauta4) {
        this.precoPauta4 = precoPauta4;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCstPisCofins() {
        return cstPisCofins;
    }

    public void setCstPisCofins(String cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public String getCstPisCofinsEntrada() {
        return cstPisCofinsEntrada;
    }

    public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
        this.cstPisCofinsEntrada = cstPisCofinsEntrada;
    }

    public BigDecimal getAliquotaPisEntrada() {
        return aliquotaPisEntrada;
    }

    public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
        this.aliquotaPisEntrada = aliquotaPisEntrada;
    }

    public BigDecimal getAliquotaCofinsEntrada() {
        return aliquotaCofinsEntrada;
    }

    public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
        this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
    }

    public Integer getInformarDimensoes() {
        return informarDimensoes;
    }

    public void setInformarDimensoes(Integer informarDimensoes) {
        this.informarDimensoes = informarDimensoes;
    }


    public String getCodigoCfopEntrada() {
        return codigoCfopEntrada;
    }

    public void setCodigoCfopEntrada(String codigoCfopEntrada) {
        this.codigoCfopEntrada = codigoCfopEntrada;
    }

    public String getCodigoCfopSaida() {
        return codigoCfopSaida;
    }

    public void setCodigoCfopSaida(String codigoCfopSaida) {
        this.codigoCfopSaida = codigoCfopSaida;
    }

    public String getCodigoCfopEntradaExterna() {
        return codigoCfopEntradaExterna;
    }

    public void setCodigoCfopEntradaExterna(String codigoCfopEntradaExterna) {
        this.codigoCfopEntradaExterna = codigoCfopEntradaExterna;
    }

    public String getCodigoCfopSaidaExterna() {
        return codigoCfopSaidaExterna;
    }

    public void setCodigoCfopSaidaExterna(String codigoCfopSaidaExterna) {
        this.codigoCfopSaidaExterna = codigoCfopSaidaExterna;
    }

    public String getCodigoCfopEntradaDevolucaoInterna() {
        return codigoCfopEntradaDevolucaoInterna;
    }

    public void setCodigoCfopEntradaDevolucaoInterna(String codigoCfopEntradaDevolucaoInterna) {
        this.codigoCfopEntradaDevolucaoInterna = codigoCfopEntradaDevolucaoInterna;
    }

    public String getCodigoCfopSaidaDevolucaoInterna() {
        return codigoCfopSaidaDevolucaoInterna;
    }

    public void setCodigoCfopSaidaDevolucaoInterna(String codigoCfopSaidaDevolucaoInterna) {
        this.codigoCfopSaidaDevolucaoInterna = codigoCfopSaidaDevolucaoInterna;
    }

    public String getCodigoCfopEntradaDevolucaoExterna() {
        return codigoCfopEntradaDevolucaoExterna;
    }

    public void setCodigoCfopEntradaDevolucaoExterna(String codigoCfopEntradaDevolucaoExterna) {
        this.codigoCfopEntradaDevolucaoExterna = codigoCfopEntradaDevolucaoExterna;
    }

    public String getCodigoCfopSaidaDevolucaoExterna() {
        return codigoCfopSaidaDevolucaoExterna;
    }

    public void setCodigoCfopSaidaDevolucaoExterna(String codigoCfopSaidaDevolucaoExterna) {
        this.codigoCfopSaidaDevolucaoExterna = codigoCfopSaidaDevolucaoExterna;
    }

    public String getCodigoCfopEntradaTransfInterna() {
        return codigoCfopEntradaTransfInterna;
    }

    public void setCodigoCfopEntradaTransfInterna(String codigoCfopEntradaTransfInterna) {
        this.codigoCfopEntradaTransfInterna = codigoCfopEntradaTransfInterna;
    }

    public String getCodigoCfopSaidaTransfInterna() {
        return codigoCfopSaidaTransfInterna;
    }

    public void setCodigoCfopSaidaTransfInterna(String codigoCfopSaidaTransfInterna) {
        this.codigoCfopSaidaTransfInterna = codigoCfopSaidaTransfInterna;
    }

    public String getCodigoCfopEntradaTransfExterna() {
        return codigoCfopEntradaTransfExterna;
    }

    public void setCodigoCfopEntradaTransfExterna(String codigoCfopEntradaTransfExterna) {
        this.codigoCfopEntradaTransfExterna = codigoCfopEntradaTransfExterna;
    }

    public String getCodigoCfopSaidaTransfExterna() {
        return codigoCfopSaidaTransfExterna;
    }

    public void setCodigoCfopSaidaTransfExterna(String codigoCfopSaidaTransfExterna) {
        this.codigoCfopSaidaTransfExterna = codigoCfopSaidaTransfExterna;
    }

    public String getCodigoCfopSaidaExternaNaoContribuinte() {
        return codigoCfopSaidaExternaNaoContribuinte;
    }

    public void setCodigoCfopSaidaExternaNaoContribuinte(String codigoCfopSaidaExternaNaoContribuinte)
    {
        this.codigoCfopSaidaExternaNaoContribuinte = codigoCfopSaidaExternaNaoContribuinte;
    }

    public String getInformacaoAdicional() {
        return informacaoAdicional;
    }

    public void setInformacaoAdicional(String informacaoAdicional) {
        this.informacaoAdicional = informacaoAdicional;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    /**
     * Independent of getSituacaoTributariaSN. The two hold different Simples Nacional defaults.
     */
    public String getTributacaoSN() {
        return tributacaoSN;
    }

    public void setTributacaoSN(String tributacaoSN) {
        this.tributacaoSN = tributacaoSN;
    }

    /**
     * Builds a label for an extra field. The name must be in camposExtras. The Extras record that
     * ExtrasRN finds for the table name is then read through BeanUtil.get, using the property
     * named nomeCampo. Jackson skips this method.
     */
    @JsonIgnore
    @Override
    public String getDescricaoCampoAdicional(String nomeCampo) {
        // Names outside camposExtras return null straight away, so ExtrasRN is queried only for
        // the listed names.
        if (Util.stringExistsIn(nomeCampo, camposExtras)) {
            // Each call fetches the record again through ExtrasRN's instance. Nothing is cached in
            // this class.
            Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(UF.IiIIiiiiiiIiiI(""));
            if (extras != null) {
                // BeanUtil.get receives nomeCampo as the property name and an empty argument
                // array. The cast throws ClassCastException if that property holds a non-String
                // object.
                return (String) BeanUtil.get(extras, nomeCampo, new Object[0]);
            }
        }
        // Reached both when the name is not listed and when no Extras record exists. Callers
        // cannot tell these two cases apart.
        return null;
    }

    public BigDecimal getCustoMedioInicial() {
        return custoMedioInicial;
    }

    public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
        this.custoMedioInicial = custoMedioInicial;
    }

    public Integer getExigibilidadeIss() {
        return exigibilidadeIss;
    }

    public void setExigibilidadeIss(Integer exigibilidadeIss) {
        this.exigibilidadeIss = exigibilidadeIss;
    }

    public String getCodigoLeiComplementar() {
        return codigoLeiComplementar;
    }

    public void setCodigoLeiComplementar(String codigoLeiComplementar) {
        this.codigoLeiComplementar = codigoLeiComplementar;
    }

    public String getCodigoReceitaSemContribuicao() {
        return codigoReceitaSemContribuicao;
    }

    public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
        this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
    }

    public String getTributacaoEspecialNfceSat() {
        return tributacaoEspecialNfceSat;
    }

    public void setTributacaoEspecialNfceSat(String tributacaoEspecialNfceSat) {
        this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
    }

    /**
     * Returns 0 unless a value was set, because 3 & 4 evaluates to 0.
     */
    public int getEnviaECommerce() {
        return enviaECommerce;
    }

    public void setEnviaECommerce(int enviaECommerce) {
        this.enviaECommerce = enviaECommerce;
    }

    public String getNomeEcf() {
        return nomeEcf;
    }

    public void setNomeEcf(String nomeEcf) {
        this.nomeEcf = nomeEcf;
    }

    public String getDescricaoShop() {
        return descricaoShop;
    }

    public void setDescricaoShop(String descricaoShop) {
        this.descricaoShop = descricaoShop;
    }

    public String getInfoShop() {
        return infoShop;
    }

    public void setInfoShop(String infoShop) {
        this.infoShop = infoShop;
    }

    public String getCodigoFabricante() {
        return codigoFabricante;
    }

    public void setCodigoFabricante(String codigoFabricante) {
        this.codigoFabricante = codigoFabricante;
    }

    public BigDecimal getPesoShop() {
        return pesoShop;
    }

    public void setPesoShop(BigDecimal pesoShop) {
        this.pesoShop = pesoShop;
    }

    public BigDecimal getAlturaShop() {
        return alturaShop;
    }

    public void setAlturaShop(BigDecimal alturaShop) {
        this.alturaShop = alturaShop;
    }

    public BigDecimal getLarguraShop() {
        return larguraShop;
    }

    public void setLarguraShop(BigDecimal larguraShop) {
        this.larguraShop = larguraShop;
    }

    public BigDecimal getComprimentoShop() {
        return comprimentoShop;
    }

    public void setComprimentoShop(BigDecimal comprimentoShop) {
        this.comprimentoShop = comprimentoShop;
    }

    public Integer getTipoEmbalagemShop() {
        return tipoEmbalagemShop;
    }

    public void setTipoEmbalagemShop(Integer tipoEmbalagemShop) {
        this.tipoEmbalagemShop = tipoEmbalagemShop;
    }

    /**
     * Not annotated, so this value comes only from setPrecoOriginal. It has no link to preco.
     */
    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public String getExtraBalanca1() {
        return extraBalanca1;
    }

    public void setExtraBalanca1(String extraBalanca1) {
        this.extraBalanca1 = extraBalanca1;
    }

    public String getExtraBalanca2() {
        return extraBalanca2;
    }

    public void setExtraBalanca2(String extraBalanca2) {
        this.extraBalanca2 = extraBalanca2;
    }

    public String getExtraBalanca3() {
        return extraBalanca3;
    }

    public void setExtraBalanca3(String extraBalanca3) {
        this.extraBalanca3 = extraBalanca3;
    }

    public String getExtraBalanca4() {
        return extraBalanca4;
    }

    public void setExtraBalanca4(String extraBalanca4) {
        this.extraBalanca4 = extraBalanca4;
    }

    public String getExtraBalanca5() {
        return extraBalanca5;
    }

    public void setExtraBalanca5(String extraBalanca5) {
        this.extraBalanca5 = extraBalanca5;
    }

    public String getExtraBalanca6() {
        return extraBalanca6;
    }

    public void setExtraBalanca6(String extraBalanca6) {
        this.extraBalanca6 = extraBalanca6;
    }

    public String getExtraBalanca7() {
        return extraBalanca7;
    }

    public void setExtraBalanca7(String extraBalanca7) {
        this.extraBalanca7 = extraBalanca7;
    }

    public String getExtraBalanca8() {
        return extraBalanca8;
    }

    public void setExtraBalanca8(String extraBalanca8) {
        this.extraBalanca8 = extraBalanca8;
    }

    public String getExtraBalanca9() {
        return extraBalanca9;
    }

    public void setExtraBalanca9(String extraBalanca9) {
        this.extraBalanca9 = extraBalanca9;
    }

    public String getExtraBalanca10() {
        return extraBalanca10;
    }

    public void setExtraBalanca10(String extraBalanca10) {
        this.extraBalanca10 = extraBalanca10;
    }

    public String getExtraBalanca11() {
        return extraBalanca11;
    }

    public void setExtraBalanca11(String extraBalanca11) {
        this.extraBalanca11 = extraBalanca11;
    }

    public String getExtraBalanca12() {
        return extraBalanca12;
    }

    public void setExtraBalanca12(String extraBalanca12) {
        this.extraBalanca12 = extraBalanca12;
    }

    /**
     * Returns the raw String. Nothing here splits it into separate codes.
     */
    public String getCodigosEmpresas() {
        return codigosEmpresas;
    }

    public void setCodigosEmpresas(String codigosEmpresas) {
        this.codigosEmpresas = codigosEmpresas;
    }

    /**
     * Returns only the field itself. The text composed from the twelve parts comes from
     * getInformacaoExtraBalancaImportada.
     */
    public String getInformacaoExtraBalanca() {
        return informacaoExtraBalanca;
    }
    
    public void setInformacaoExtraBalanca(final String informacaoExtraBalanca) {
        this.informacaoExtraBalanca = informacaoExtraBalanca;
    }
    
    /**
     * Jackson leaves this derived value out of JSON, so it is not serialized next to
     * informacaoExtraBalanca.
     */
    @JsonIgnore
    public String getInformacaoExtraBalancaImportada() {
        // A non-empty informacaoExtraBalanca is returned as is, untrimmed, and the twelve parts
        // are then not read.
        if (!Util.stringNullOrEmpty(informacaoExtraBalanca)) {
            return informacaoExtraBalanca;
        }
        
        // Example: extraBalanca1 holds " A ", extraBalanca2 is null, extraBalanca3 holds only
        // spaces, extraBalanca4 holds "B", and the rest are null. The result is A, a newline, then
        // B, because trim runs only on values the first filter kept, and the second filter drops
        // the ones that became empty. If every part is dropped, the join returns an empty String,
        // not null.
        return Stream
                .of(extraBalanca1,
                        extraBalanca2,
                        extraBalanca3,
                        extraBalanca4,
                        extraBalanca5,
                        extraBalanca6,
                        extraBalanca7,
                        extraBalanca8,
                        extraBalanca9,
                        extraBalanca10,
                        extraBalanca11,
                        extraBalanca12)
                .filter(texto -> !Util.stringNullOrEmpty(texto))
                .map(String::trim)
                .filter(texto -> !texto.isEmpty())
                .collect(Collectors.joining("\n"));
    }
}
