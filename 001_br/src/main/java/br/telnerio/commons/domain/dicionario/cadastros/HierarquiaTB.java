/*
 * Defines one database table by subclassing Tabela. The constructor sets the table's names, its
 * TipoTabela.CADASTROS kind, its primary key and a reset flag. The overridden hooks then add
 * columns, one unique key, foreign keys, one candidate key and API publication settings. Each
 * column comes from a single fluent builder call that picks a SQL type or a Dominio and may chain
 * modifiers such as notNull, notMostrarGrid, grid, classeEnum, modulo or funcionalidade. Every
 * name and label is the result of a call to Evento204207.IiIIiiiiiiIiiI or
 * OrderResult.IiIIiiiiiiIiiI. The class holds no logic beyond these declarations.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import evlarix.integracao.abrahao.json.OrderResult;

/**
 * Declares no fields of its own, so all of its state is set through inherited Tabela methods
 * called from the constructor and the hook overrides.
 */
public class HierarquiaTB extends Tabela {

    /**
     * setChavePrimaria and setPodeResetar run after super returns, so they act on an object the
     * Tabela constructor has already set up.
     */
    public HierarquiaTB() {
        // The third argument, 4 >= 4, evaluates to true. The last argument places the table under
        // TipoTabela.CADASTROS.
        super(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 4 >= 4, Evento204207.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(OrderResult.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 evaluates to true, so podeResetar is switched on for this table.
        setPodeResetar(1 == 1);
    }

    /**
     * Every column is added in this method, in the order of the calls below. Each call returns a
     * builder so modifiers can be chained onto it.
     */
    @Override
    public void adicionaColunas() {
        // The serial column and the varChar after it are the only columns marked notNull, and both
        // are hidden from the grid.
        serial("", Evento204207.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Explicit varChar widths in this part are 30 and 40, then 6 for the short column hidden
        // from the grid.
        varChar("", OrderResult.IiIIiiiiiiIiiI(""), 30).notNull().notMostrarGrid();
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 40);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));

        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // Dominio.PERCENTUAL columns get their type from that Dominio constant instead of a length
        // or precision passed in the call.
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).notMostrarGrid();

        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        // 2*1+1 evaluates to 3, so this varChar holds up to three characters, and classeEnum ties
        // its values to CstICMS. The three CstSNICMS columns below use 2+1, which is also 3.
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2*1+1).classeEnum(CstICMS.class);

        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2+1).classeEnum(CstSNICMS.class);
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2+1).classeEnum(CstSNICMS.class);
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2+1).classeEnum(CstSNICMS.class);


        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // grid(...) is chained before classeEnum here, so this smallInt gets a grid setting as
        // well as the ModalidadeDeterminacaoBcIcmsSt mapping.
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).grid(Evento204207.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
        // numeric(..., 12, 2) gives precision 12 and scale 2. In this call the OrderResult name
        // comes first and the Evento204207 name second, the reverse of most calls in the method.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), 12, 2).grid(OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // Two groups of three columns share one shape: a CstIPI varChar of width 3 (2*1+1), a
        // ModoCalculoIPI smallInt and a PERCENTUAL domain.
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2*1+1).classeEnum(CstIPI.class);
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2*1+1).classeEnum(CstIPI.class);
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        // Four pairs follow, each a CstPisCofins varChar of width 2 and then a numeric with
        // precision 12 and scale 4.
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 4);
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 4);

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 10);
        // modulo(Modulo.SPED_CONTRIBUICOES) attaches that Modulo constant to this bigInt. It is
        // the only column carrying it.
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).modulo(Modulo.SPED_CONTRIBUICOES);
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // 2*1+5 evaluates to 7, the width of this TributacaoProduto varChar. The plain varChar
        // after the PRODUCAO column also uses 7.
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2*1+5).classeEnum(TributacaoProduto.class);
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2+1).classeEnum(CstSNICMS.class);
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2+1).classeEnum(CstICMS.class);
        // PERCENTUAL4 is a separate Dominio constant from PERCENTUAL. Three more columns further
        // down use it.
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoProduto.class);
        // character(..., 1) declares fixed one-character columns for IAT and IPPT, and each also
        // gets a grid setting. The OrigemProduto column after them is a smallInt instead.
        character(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 1).grid(Evento204207.IiIIiiiiiiIiiI("")).classeEnum(IAT.class) ;
        character(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), 1).grid(OrderResult.IiIIiiiiiiIiiI("")).classeEnum(IPPT.class);
        // Unlike its neighbours, this call passes a literal as its first argument and the
        // Evento204207 call second.
        smallInt("", Evento204207.IiIIiiiiiiIiiI("")).grid(OrderResult.IiIIiiiiiiIiiI("")).classeEnum(OrigemProduto.class);


        // The only column tagged with Modulo.PRODUCAO.
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).modulo(Modulo.PRODUCAO);
        varChar(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2*1+5);

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // Sixteen PERCENTUAL domain columns in a row, none with modifiers, so a new one can be
        // added to this run without other changes.
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        // The only bytea column, hidden from the grid like the key-like columns at the top.
        bytea(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // The only column declared with integer rather than smallInt or bigInt.
        integer(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));

        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, OrderResult.IiIIiiiiiiIiiI(""));
        // Six numeric columns, each with precision 12 and scale 2. The expressions 6*1+6 and 7*1+5
        // both evaluate to 12 and 1+1 to 2, so they match the columns that pass the literal 12.
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 1+1);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 6*1+6, 1+1);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 7*1+5, 1+1);

        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 7*1+5, 1+1);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 1+1);
        numeric(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 12, 1+1);

        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));

        // smallInt mapped to MotivoDesoneracaoIcms through classeEnum.
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(MotivoDesoneracaoIcms.class);

        // Each of the two EnumSimNao smallInt columns heads a run of PERCENTUAL domains, with two
        // after the first and seven after the second.
        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        smallInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderResult.IiIIiiiiiiIiiI(""));

        // Thirteen bigInt columns, each tagged with funcionalidade(Funcionalidade.CFOP_PRODUTO).
        // They are the only columns in the table that carry a Funcionalidade.
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CFOP_PRODUTO);

        // Three plain bigInt columns, then a PERCENTUAL4 domain, then one more bigInt.
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));

        // The last column declared, which is the fourth PERCENTUAL4 domain in the table.
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, OrderResult.IiIIiiiiiiIiiI(""));
    }

    /**
     * Registers a single unique key through addChaveUnica.
     */
    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica("", "");
    }

    /**
     * Declares fifteen foreign keys through addChaveEstrangeira, each with four arguments. Eight
     * chain descricao(...) to attach a description and seven do not.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "");
        // Five foreign keys in a row chain descricao, each taking its text from
        // Evento204207.IiIIiiiiiiIiiI.
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        // Here descricao takes its text from OrderResult.IiIIiiiiiiIiiI, while the key's first
        // argument comes from Evento204207.
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "").descricao(OrderResult.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "");
        // The last two foreign keys both chain descricao.
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
    }

    /**
     * Declares one candidate key through addChaveCandidata.
     */
    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(OrderResult.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Unlike the other hooks, which are public, this override is protected.
     */
    @Override
    protected void adicionaPublicaApi() {
        // Publication is switched on first, and then the table's API description and field list
        // are set.
        setPublicaApi(true);
        setDescricaoTabelaApi(Evento204207.IiIIiiiiiiIiiI(""));
        setListaCamposApi(OrderResult.IiIIiiiiiiIiiI(""));
    }
}
