/*
 * Builds lookup tables that turn constants of six domain enums into small case numbers, 1 through
 * n in the order listed, for switch statements over those enums. Each table is an int array
 * indexed by ordinal and sized from values().length, so every constant's ordinal is a valid index.
 * Constants not named here keep the default 0, which matches no case. All tables are filled once,
 * in the static initializer, when the class is first used, and nothing in this class writes to
 * them afterwards.
 */
package evdemex.nfce.importacao;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;

/**
 * Tabelas de mapeamento usadas pelos switch sobre enums do importador.
 */
/*default*/class ImportadorXmlNfce$1
{

    /**
     * Assigned in the static block rather than here; only the TipoCriticaImportacaoXmlNfe table is
     * created at its declaration, and each of the others is created just before its entries are
     * set.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS;
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS;
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoXml;
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoCfopXmlNfe;
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoCfopXmlNfe;
    /**
     * Maps PRODUTO_NAO_CADASTRADO to 1, SERVICO_NAO_CADASTRADO to 2, UNIDADEMEDIDA_NAO_CADASTRADA
     * to 3 and UNIDADE_MEDIDA_DIFERENTE to 4; any other constant of this enum reads 0.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoXmlNfe = new int[TipoCriticaImportacaoXmlNfe.values().length];

    static
    {
        // Each assignment sits in its own try. If a named constant is absent from the enum loaded
        // at run time, the resulting NoSuchFieldError only leaves that slot at 0, and the
        // remaining entries are still set.
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoXmlNfe[TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoXmlNfe[TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoXmlNfe[TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoXmlNfe[TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }

        // Only one constant is mapped: CFOP_NAO_CADASTRADA becomes 1, and every other constant
        // stays 0.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoCfopXmlNfe = new int[TipoCriticaImportacaoCfopXmlNfe.values().length];
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoCriticaImportacaoCfopXmlNfe[TipoCriticaImportacaoCfopXmlNfe.CFOP_NAO_CADASTRADA.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }

        // ASSOCIAR, CADASTRAR and SEM_ACAO map to 1, 2 and 3. TipoAcaoImportacaoXml below uses the
        // same numbers in its own array, because the ordinals of the two enums need not line up.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoCfopXmlNfe = new int[TipoAcaoImportacaoCfopXmlNfe.values().length];
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoCfopXmlNfe[TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoCfopXmlNfe[TipoAcaoImportacaoCfopXmlNfe.CADASTRAR.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoCfopXmlNfe[TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoXml = new int[TipoAcaoImportacaoXml.values().length];
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoXml[TipoAcaoImportacaoXml.ASSOCIAR.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoXml[TipoAcaoImportacaoXml.CADASTRAR.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoImportacaoXml[TipoAcaoImportacaoXml.SEM_ACAO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        // Six constants are mapped to 1 through 6. For example, if ISENTA had ordinal 4, slot 4
        // would hold 3, and a switch on ISENTA would take case 3.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS = new int[CstICMS.values().length];
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.TRIBUTADO_INTEGRALMENTE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.REDUCAO_BASE_CALCULO.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.ISENTA.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.NAO_TRIBUTADO.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.SUBSTITUICAO_TRIBUTARIA.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstICMS[CstICMS.OUTROS.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }

        // Six entries, 1 through 6, ending with OUTROS. These numbers are independent of the
        // CstICMS table even though both enums have an OUTROS constant mapped to 6, since each
        // array is indexed by its own enum's ordinals.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS = new int[CstSNICMS.values().length];
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.IMUNE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.NAO_TRIBUTADO_SIMPLES.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$CstSNICMS[CstSNICMS.OUTROS.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
    }

}
