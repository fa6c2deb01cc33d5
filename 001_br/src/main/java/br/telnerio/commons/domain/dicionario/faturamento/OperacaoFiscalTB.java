/*
 * Declares one table to the Tabela schema layer. The constructor sets the table's two identifying
 * strings, files it under TipoTabela.CADASTROS and gives it a one-column primary key.
 * adicionaColunas declares the columns in a fixed order. adicionaChavesEstrangeiras links four of
 * them to other tables, and adicionaPublicaApi turns on API publication with a description and a
 * field list. Each name and label, apart from a few empty literals, comes from a static
 * IiIIiiiiiiIiiI call on Token or ConfiguracaoBandoDadosImportacao, so the actual text lives in
 * those calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfse.CodigoNaturezaOperacaoG2ka;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;

import evlarix.integracao.ifood.jsonv2.Token;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

/**
 * Holds no fields of its own; the key, columns, foreign keys and API settings are all handed to
 * Tabela through the setter and builder calls below.
 */
public class OperacaoFiscalTB extends Tabela {

    public OperacaoFiscalTB() {
        // Both identifying strings are computed when the object is built, and CADASTROS sets the
        // table type that Tabela records for it.
        super(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        // 0b01 is 1, so the primary key is made of exactly one column.
        String[] chaves = new String[0b01];
        // Index 0 is the array's only slot, so the whole key is this one entry; without this
        // assignment the array would hold a null element.
        chaves[0] = "";
        setChavePrimaria(Token.IiIIiiiiiiIiiI(""), chaves);
    }

    public void adicionaColunas() {
        // The first column is a serial that is marked not null and hidden from the grid through
        // the chained calls.
        serial("", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // A variable-length text column limited to 40 characters.
        varChar(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 40);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));

        // classeEnum binds the stored small integer to EnumSimNao; most smallInt columns below use
        // the same yes/no binding.
        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // This column maps to TipoCfopConsignacaoEntrada instead of the yes/no enum, so its stored
        // values follow that enum.
        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(TipoCfopConsignacaoEntrada.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(FinalidadeEmissaoNfeCFOP.class);

        // 0b00000101 >> 0b01 shifts 5 right by one bit, which gives a length of 2, the same as the
        // literal used for the next column.
        varChar(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0b00000101 >> 0b01).classeEnum(TipoNotaDebito.class);

        varChar(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoNotaCredito.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // The stored number selects a PresencaConsumidorNFE value, and the next column selects a
        // TipoIntegracaoFinanceiro value.
        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(PresencaConsumidorNFE.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(TipoIntegracaoFinanceiro.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // The name argument here is an empty literal, and from this column on the two helper
        // classes swap argument positions for a few columns.
        smallInt("", Token.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));

        bigInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));

        smallInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // This is the only column here that also calls grid, giving it one extra computed grid
        // setting before its enum binding.
        smallInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")).grid(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // Binds to TipoValorPreco, so the stored small integer is read as one of that enum's
        // price-value kinds.
        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(TipoValorPreco.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // 0b00000100 ^ 0b00000101 is 4 XOR 5, which gives 1, so this enum-backed code is one
        // character long.
        varChar(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0b00000100 ^ 0b00000101).classeEnum(CodigoNaturezaOperacaoG2ka.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));

        // The widest text column in the table, at 100 characters.
        varChar(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 100);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // The next two columns are plain bigInt columns with no enum binding.
        bigInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));

        bigInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));

        smallInt(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    /**
     * Each of the four calls passes three computed strings and an empty fourth argument to
     * addChaveEstrangeira.
     */
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Gathers the three API settings that Tabela stores for this table.
     */
    protected void adicionaPublicaApi() {
        // 0b1111 >> 0b01 is 15 >> 1, which is 7, and 7 != 0 is true, so publication is always
        // enabled.
        setPublicaApi(0b1111 >> 0b01 != 0);
        setDescricaoTabelaApi(Token.IiIIiiiiiiIiiI(""));
        setListaCamposApi(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
    }

}
